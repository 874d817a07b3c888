/*
 * Static entry point for phone load data. The shared PhoneLoadReader instance is fetched once when
 * the class loads. Each method passes its CME version and phone type straight to that reader and
 * returns the reader's result unchanged.
 */
package com.cisco.cp.engine.voice.util;

import java.util.List;

public class PhoneTypeLoadInformation
{
	  private static PhoneLoadReader phoneTypeLoadInfo	=null;
	  static {
	      phoneTypeLoadInfo = PhoneLoadReader.getInstance();
	  }
	  
	  
	  public static List getCMEPhoneTypes(String CMEVersion){
	      return phoneTypeLoadInfo.getCMEPhoneTypes(CMEVersion);
	  }
	  
	  public static List getAllLoadObjects(String CMEVersion, String phoneType){
	      return phoneTypeLoadInfo.getLoadObjects(CMEVersion, phoneType);
	  }

      public static List getAllLoadNames(String CMEVersion, String phoneType){
          return phoneTypeLoadInfo.getLoadNames(CMEVersion, phoneType);
      }	  
      
      public static String getPreferredLoadName(String CMEVersion, String phoneType){
          return phoneTypeLoadInfo.getPreferredLoadName(CMEVersion, phoneType);
      }

}
