/*
 * Mutable holder that pairs a component name with the platform models added to it; getPlatforms
 * returns the backing list itself, so changes made through it affect this object.
 */
package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.List;

public class PlatformInfo
{
  private String component = null;
  private List platforms = new ArrayList();
  
  public void setComponent(String componentName){
      this.component = componentName;
  }
  
  public String getComponent(){
     return this.component;
 }

  public void addPlatformModel(PlatformModel platform){
    this.platforms.add(platform);
  }
  
  public List getPlatforms(){
    return this.platforms;
  }
}
