/*
 * Mutable holder for one platform's name, model, capacity limits and per-CME-version memory
 * entries. The three int limits stay 0 until set, and their setters take strings.
 */
package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;

public class PlatformModel
{
  private String name = null;
  private String model = null;
  private int numberOfSupportedIPphones;
  private int numberOfSupportedDNs;
  private int maxConferencesSupported;
  private ArrayList cmeVerMemInfo =new ArrayList();
 
 
  public String getName(){
      return this.name;
  }
  
  public void setName(String platformName){
      this.name = platformName;
  }
 
  public String getModel(){
      return this.model;
  }
  
  public void setModel(String platformModel){
      this.model = platformModel;
  }
  public int getNumberOfSupportedIPphones(){
    return this.numberOfSupportedIPphones;
  }

  /**
   * Parsed with Integer.parseInt, so a null or non-numeric string throws NumberFormatException and
   * keeps the old value; the other two int setters behave the same way.
   */
  public void setNumberOfSupportedIPphones(String numberOfIPphones){
    this.numberOfSupportedIPphones = Integer.parseInt(numberOfIPphones);
  }

  public int getNumberOfSupportedDNs(){
    return this.numberOfSupportedDNs;
  }

  public void setNumberOfSupportedDNs(String numberOfDNs){
    this.numberOfSupportedDNs = Integer.parseInt(numberOfDNs);
  }

  public int getMaxConferencesSupported(){
    return this.maxConferencesSupported;
  }

  public void setMaxConferencesSupported(String maxConferencesSupported){
    this.maxConferencesSupported = Integer.parseInt(maxConferencesSupported);
  }
  
  public void addCMEVerMemoryInfo(CMEVerMemoryInfo memInfo){
      this.cmeVerMemInfo.add(memInfo);
  }
  
  /**
   * Returns the backing list itself, so entries added through it or through addCMEVerMemoryInfo
   * are shared.
   */
  public ArrayList getCMEVerMemoryInfo(){
      return this.cmeVerMemInfo;
  }

}
