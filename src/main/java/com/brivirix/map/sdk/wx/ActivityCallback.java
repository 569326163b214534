package com.brivirix.map.sdk.wx;

import com.brivirix.map.sdk.IThirdCallback;

public interface ActivityCallback
{
  void Result(String data, boolean success, String code);
  
  void Succ();
  
  void setPaCallback(IThirdCallback thirdCallback);
}
