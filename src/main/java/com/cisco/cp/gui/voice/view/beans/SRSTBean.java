/*
 * Holds the settings shown on an SRST form: time and date formats, a source interface address,
 * license data, ephone and directory-number limits, a system message, and reset and restart flags.
 * The full constructor fills only part of this state, while the license counts, ephone limits,
 * license flags and device type are filled through setters. The lists of date formats, licenses
 * and source addresses hold the choices, and dateFormat, selectedLicense and sourceIP hold the
 * chosen values. Nothing here checks that a chosen value appears in its list.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class SRSTBean extends CPUIBean implements Serializable {


 String timeFormat;
 String dateFormat; 
 InterfaceAddressBean sourceIP;
 String selectedLicense; 
 /**
  * The limits and license counts are kept as Strings, so no numeric parsing or range checking
  * happens in this class.
  */
 String maxEphoneConfig;
 String maxEphoneLimit;
 String systemMessage;
 String configuredMaxDn; 
 String supportedMaxDn;
 List dateFormats;
 List licenses;
 /**
  * souceIPs holds the choices for sourceIP, and the field keeps this spelling in its accessors
  * getSouceIPs and setSouceIPs.
  */
 List souceIPs;
 /**
  * Both flags are set explicitly to false, which matches the Java default.
  */
 boolean reset = false;
 boolean restart = false;
 String maxUserLicense;
 String validLicense;
 String allowanceLicense;
 String totalLicense;
 
 /**
  * licenseCheck and checkLicense are separate flags, each with its own accessor pair; nothing here
  * links their values.
  */
 boolean licenseCheck = false;
 boolean checkLicense = false;
 /**
  * licenseResponse starts as "no" rather than null, so reading it before any set gives "no".
  */
 String licenseResponse = "no";
 String deviceType;
 
 /**
  * Arguments are taken in a different order from the fields; for example, the reset and restart
  * flags come second and third. Fields not among the arguments keep their defaults: the ephone
  * limits, license counts and deviceType stay null, both license flags stay false and
  * licenseResponse stays "no".
  */
 public SRSTBean (String timeForm, boolean resete, boolean rstart, String sysMsg,
                                                String dForm, InterfaceAddressBean ip, String lic,
                                                List datef, List lic2, List ip2,
                                                String configMaxDn, String supportedMax ) 
    {
        
        timeFormat = timeForm;
        dateFormat = dForm; 
        sourceIP = ip;
        selectedLicense = lic; 
        systemMessage = sysMsg;
        dateFormats = datef;
        licenses = lic2;
        souceIPs = ip2;
        configuredMaxDn = configMaxDn; 
        supportedMaxDn = supportedMax;
        reset = resete;
        restart = rstart;
      
    }    
 /**
  * Leaves every reference null except licenseResponse, which stays "no", and both flags false.
  */
 public SRSTBean  () {}


   public String getDateFormat () {return dateFormat;}
   public void setDateFormat (String l) {dateFormat = l;} 
   public List getDateFormats () {return dateFormats;}
   public void setDateFormats (List l) {dateFormats = l;} 
   public List getLicenses () {return licenses;}
   public void setLicenses (List l) {licenses = l;} 
   public String getSelectedLicense () {return selectedLicense;}
   public void setSelectedLicense (String l) {selectedLicense = l;} 
   public String getSystemMessage () {return systemMessage;}
   public void setSystemMessage (String l) {systemMessage = l;} 
   public List getSouceIPs () {return souceIPs;}
   public void setSouceIPs (List l) {souceIPs = l;} 
   public InterfaceAddressBean getSourceIP () {return sourceIP;}
   public void setSourceIP (InterfaceAddressBean l) {sourceIP = l;} 
   public String getTimeFormat () {return timeFormat;}
   public void setTimeFormat (String l) {timeFormat = l;} 
   public String getConfiguredMaxDn () {return configuredMaxDn;}
   public void setConfiguredMaxDn (String l) {configuredMaxDn = l;} 
   
   public String getSupportedMaxDn () {return supportedMaxDn;}
   public void setSupportedMaxDn (String l) {supportedMaxDn = l;} 
   public String getMaxEphoneConfig () {return maxEphoneConfig;}
   public void setMaxEphoneConfig (String l) {maxEphoneConfig = l;}
   public String getMaxEphoneLimit () {return maxEphoneLimit;}
   public void setMaxEphoneLimit (String l) {maxEphoneLimit = l;} 
   public String getAllowanceLicense   () {return allowanceLicense;}
   public void setAllowanceLicense (String l) {allowanceLicense = l;}
   public String getTotalLicense () {return totalLicense;}
   public void setTotalLicense (String l) {totalLicense = l;} 
   public String getValidLicense   () {return validLicense;}
   public void setValidLicense (String l) {validLicense = l;}
   public String getMaxUserLicense () {return maxUserLicense;}
   public void setMaxUserLicense (String l) {maxUserLicense = l;}    
   public boolean isLicenseCheck  () {return licenseCheck;}
   public void setLicenseCheck (boolean l) {licenseCheck = l;} 
   public boolean isCheckLicense   () {return checkLicense;}
   public void setCheckLicense (boolean l) {checkLicense = l;}
   /**
    * Returns the same licenseResponse string as getLicenseResponse below; both read the one field
    * written by setLicenseResponse.
    */
   public String isLicenseResponse () {return licenseResponse;}
   public void setLicenseResponse (String l) {licenseResponse = l;}
   public String getLicenseResponse () {return licenseResponse;}
   
public String getDeviceType() {
	return deviceType;
}

/**
 * Stores deviceType as given, and neither constructor sets it.
 */
public void setDeviceType( String deviceType ) {
	this.deviceType = deviceType;
}
   

}
