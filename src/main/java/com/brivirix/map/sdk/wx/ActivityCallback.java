package com.brivirix.map.sdk.wx;

import com.brivirix.map.sdk.IThirdCallback;

public abstract interface ActivityCallback
{
  public abstract void Result(String data, boolean success, String code);
  
  public abstract void Succ();
  
  public abstract void setPaCallback(IThirdCallback thirdCallback);
}
