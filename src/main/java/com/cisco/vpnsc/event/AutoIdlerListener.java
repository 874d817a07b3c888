package com.cisco.vpnsc.event;

public interface AutoIdlerListener
{
  public void autoIdlerStateChange(AutoIdler idler, boolean isIdle);  // true : service is idled, false : service is activated
}
