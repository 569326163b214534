package com.brivirix.map.sdk.wx;

import org.json.JSONException;
import org.json.JSONObject;

public class WXJsonParser
{
  public static WXInfo parse(String json)
  {
    WXInfo info;
    try
    {
      JSONObject object = new JSONObject(json);
      info = null;
      if (object.has("Android"))
      {
        JSONObject androidObject = object.getJSONObject("Android");
        info = new WXInfo();
        String payType = androidObject.getString("payType");
        info.setPa_Type(payType);
        if (payType.equals("4"))
        {
          info.setPrepa_url(androidObject.getString("prepay_url"));
          info.setPrepay_id(androidObject.getString("prepay_id"));
          info.setOrderId(androidObject.getString("orderId"));
        }
        else if (payType.equals("7"))
        {
          info.setToken_ID(androidObject.getString("tokenId"));
          info.setAgentId(androidObject.getString("agent_id"));
          info.setOrderId(androidObject.getString("agent_bill_id"));
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      info = null;
    }
    return info;
  }
}
