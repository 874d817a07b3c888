/*
 * Moves telephony-service settings for the current device between the persisted TelephonySystem
 * record and the TelephonySystemBean form model. getTelephonySystemBean starts from the day-0
 * bean, which holds the CME version, supported max DN, date formats, licenses and interface
 * addresses, and then overlays the stored record if one exists. updateTelephonySystem and
 * setResetRestart copy form values back onto the record. Each method gets the device and the query
 * interface from UIUtils, so it works on whichever device that returns. getCMEdetais and
 * readTelephonyLicense replace the license choices with counts read from the device for certain
 * router families, and getCMEdetais overwrites the shared static series field on every call.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.dao.TelephonySystemReader;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TelephonySystemUIUtil 
{
    public static final CPLogger cpLogger = new CPLogger(TelephonySystemUIUtil.class.getName());
    
    private CPNetworkEntity device = null;
    
    /** name for unknowninterface */
    private static final String UNKNOWN_STR = "Unknown";
    
    /** for router series **/
    private static  String series = "";
    
    /**for 39 model **/
    private static String[] model_39 = {"CISCO3925-CHASSIS","CISCO3945-CHASSIS","CISCO3925E","CISCO3945E"
	                          ,"CISCO3925/K9","CISCO3925-E/K9","CISCO3945/K9","CISCO3945-E/K9"};
    
    /**for 29 Model **/
    private static String[] model_29 = {"CISCO2951/K9","CISCO2921/K9","CISCO2911/K9","CISCO2901/K9"};
    
    /**
     * Writes form values onto the record passed in and returns that same instance. Max phones
     * comes from LicenseServiceUtil, based on the selected license and the custom ephone count.
     * The bean's source IP bean must be non-null. Its configured max DN must be a decimal integer
     * string, otherwise Integer.parseInt throws NumberFormatException.
     */
    public static TelephonySystem updateTelephonySystem( TelephonySystem telephony,
                                                     TelephonySystemBean bean) 
    throws Exception 
    {
        // temp is an alias of the argument, not a copy, so the caller's object is modified.
        TelephonySystem temp=telephony;
        InterfaceAddressBean intfBean = bean.getSourceIP();
        int maxPhones = LicenseServiceUtil.getMaxPhones( bean.getSelectedLicense(), bean.getMaxEphoneConfig(),
                                                        1,
                                                        (CPCommonIOSRouter)UIUtils.getDevice() );
        String srcIP = intfBean.getInterfaceIP();
        temp.setSupportedEndPoints( bean.getEndpoints() );
        temp.setMaxExtensions( Integer.parseInt( bean.getConfiguredMaxDn() ) );
        temp.setMaxPhones( maxPhones );
        temp.setSourceIPAddress( srcIP );
        temp.setDateFormat( bean.getDateFormat() );
        temp.setTimeFormat( bean.getTimeFormat() );
        temp.setEnableFlash( bean.isEnableFlash() );
        temp.setEnableHlog( bean.isEnableHlog() );
        // A null or empty secondary dial tone clears the setting to null, and "5" is stored as
        // Integer 5. A non-numeric string throws NumberFormatException out of this method.
        String secDialTone = bean.getSecondaryDialTone(); 
        if(null != secDialTone && secDialTone.length() > 0)
        {
        	temp.setSecondaryDialtone(new Integer(secDialTone)); 
        }else
        {
        	temp.setSecondaryDialtone(null);
        }
        
        //IPPhone Auto Registration.
        if( UCFeaturesUtil.getInstance().isUCFeatureConfigured( 4, UIUtils.getDevice() ) )
        {
        	temp.setAutoRegEphone( true );
        }
        else
        {
        	temp.setAutoRegEphone( false );
        }
        return temp;
    }

    /**
     * Copies the reset and restart flags and sets configuration creation to true on every call. It
     * returns the same instance it was given.
     */
    public static TelephonySystem setResetRestart( TelephonySystem telephony, TelephonySystemBean bean ) 
    {
        telephony.setRestart( bean.isRestart() );
        telephony.setReset( bean.isReset() );
        telephony.setCnfCreation(true);
        return telephony;
    }

    /**
     * Builds the bean the form shows. Day-0 defaults come first, then fields from the device's
     * first non-deleted TelephonySystem record replace them. When no record exists, the caller
     * gets the pure day-0 bean. Any exception is logged and rethrown unchanged.
     */
    public static TelephonySystemBean getTelephonySystemBean() 
    throws Exception 
    {
        TelephonySystemBean bean = new TelephonySystemBean();
        TelephonySystem telephony = null;
        try
        {
            // This replaces the empty bean created above, so the defaults are present whether or
            // not a stored record is found.
            bean = getDay0TelephonySystemBean();
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            CPCommonDevice dev = UIUtils.getDevice();
            // Only records not flagged deleted count. If the query returns several, only the first
            // is used.
            List tmpList = sIface.Query("from "+TelephonySystem.class.getName()+" where device = "+ dev.getOID() + " and isDeleted = false");
            if( (tmpList != null) && (tmpList.size() != 0) )
            {
                telephony = (TelephonySystem) tmpList.get(0);
            }
            if( telephony != null )
            {
                bean.setOid( telephony.getOID() );
                bean.setEnableFlash( telephony.isEnableFlash() );
                bean.setEnableHlog( telephony.isEnableHlog() );
                bean.setSourceIP( getSourceIPInterface( telephony.getSourceIPAddress() ) );
                // A stored max extension count of zero or less is shown as an empty field, while
                // 48 becomes "48".
                int maxDn = telephony.getMaxExtensions();
                String maxDnStr = "";
                if( maxDn > 0 ) 
                {
                    maxDnStr = Integer.toString( maxDn );
                }
                bean.setConfiguredMaxDn( maxDnStr );
                bean.setEndpoints( telephony.getSupportedEndPoints() );
                String timeFormat = telephony.getTimeFormat();
                // Records without a stored time format are shown as the 12-hour format "12".
                if( timeFormat == null ) 
                {
                	timeFormat = "12";
                }
                bean.setTimeFormat( timeFormat );
                bean.setDateFormat( telephony.getDateFormat() );
                // The license name is derived back from the stored max phones. When it resolves to
                // "Other", the raw count is put into the custom field (for example 37 becomes
                // "37") so the form can show a non-standard number.
                bean.setSelectedLicense( LicenseServiceUtil.getSelecetdLicense(
                                                               1, telephony.getMaxPhones(),
                                                               (CPCommonIOSRouter)dev ) );
                if( "Other".equalsIgnoreCase( bean.getSelectedLicense() ) ) 
                {
                    bean.setMaxEphoneConfig( String.valueOf( telephony.getMaxPhones() ) );
                }
                // Replaces the day-0 address list with one that also contains the stored source
                // address, even when no current interface carries it.
                bean.setSouceIPs( getAllSouceIPs( telephony ) );
                
                //Secondary dial tone 
                if(null != telephony.getSecondaryDialtone())
                {
                    // A negative stored value is not shown, so the bean keeps its default dial
                    // tone value.
                    int secondarydt = telephony.getSecondaryDialtone();
                    if(secondarydt >= 0)
                    {
                        bean.setSecondaryDialTone(telephony.getSecondaryDialtone().toString());
                    }
                }
            }
            return bean;
        }
        catch( Exception ex )
        {
            cpLogger.error("Error while retrieving telephony-service." );
            throw ex;
        }
    }

    /**
     * Builds defaults for a device that has no telephony record yet. The OID -1 marks the bean as
     * not backed by a stored record.
     */
    public static TelephonySystemBean getDay0TelephonySystemBean() 
    throws Exception 
    {
        TelephonySystemBean bean = new TelephonySystemBean();
        List dateFormatList = Arrays.asList( TelephonySystem.DATE_FORMATS );
        try 
        {
            CPCommonDevice dev = UIUtils.getDevice();
            bean.setOid(-1);
            bean.setCmeVersion( getCMEVersion( dev ) );
            bean.setSupportedMaxDn( getMaxDn( dev ) );
            bean.setDateFormats( dateFormatList );
            bean.setLicenses( LicenseServiceUtil.getAllLicenses( (CPCommonIOSRouter)dev, 1  ) );
            // Passing null means no stored source address is added to the list.
            bean.setSouceIPs( getAllSouceIPs( null ) );
            bean.setMaxEphoneLimit(LicenseServiceUtil.getMaxEphoneLimit( 1, (CPCommonIOSRouter)dev ) );
            return bean;
        }
        catch( Exception ex )
        {
            cpLogger.error("Error while retrieving telephony-service." );
            throw ex;
        }
    }

    /**
     * used as per telephony instance, to find all source ip available from this
     * device interfaces
     * 
     * @param telephony
     * @return
     * @throws DatabaseException
     */
    private static List getAllSouceIPs( TelephonySystem telephony ) 
    throws DatabaseException 
    {
        CPCommonDevice dev = UIUtils.getDevice();
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        List interfaceBeanList = new ArrayList();
        String telephonyIPSrcAddr = null;
        if( telephony != null ) 
        {
            telephonyIPSrcAddr = telephony.getSourceIPAddress();
        }
        boolean flag = false;
        List sourceIPList = sIface.Query("from "+ InterfaceAddress.class.getName()+ " where device = " + dev.getOID() );
        if( null != sourceIPList ) 
        {
            Iterator it = sourceIPList.iterator();
            while( it.hasNext() ) 
            {
                InterfaceAddress intf = (InterfaceAddress) it.next();
                InterfaceAddressBean intfBean = new InterfaceAddressBean();
                // flag records whether any interface carries the stored address, and once set it
                // is not re-evaluated.
                if( ( !flag ) && (telephonyIPSrcAddr != null ) && 
                		telephonyIPSrcAddr.equals( intf.getIPAddress()))
                {
                    flag = true;
                }
                intfBean.setInterfaceIP( intf.getIPAddress() );
                intfBean.setInterfaceName( intf.getInterfaceType());
                interfaceBeanList.add( intfBean );
            }
        }
        if( !flag && telephonyIPSrcAddr != null) 
        {
            InterfaceAddressBean intfBean = new InterfaceAddressBean();
            intfBean.setInterfaceIP( telephonyIPSrcAddr );
            intfBean.setInterfaceName( TelephonySystemUIUtil.UNKNOWN_STR  );
            interfaceBeanList.add(intfBean);
        }
        return interfaceBeanList;
    }
    
   /**
    * used to get InterfaceAddressBean for sorceIP
    * @param sourceIP
    * @return
    * @throws DatabaseException
    */
    private static InterfaceAddressBean getSourceIPInterface( String sourceIP ) 
    throws DatabaseException 
    {
        // A null address yields null, which leaves the bean's source IP unset. Exactly one
        // matching interface gives its real name. Zero matches, or more than one, give the raw
        // address with the name "Unknown".
        if( sourceIP == null ) 
        {
            return null;
        }
        InterfaceAddressBean intfBean = new InterfaceAddressBean();
        CPCommonDevice dev = UIUtils.getDevice();
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // quotes are doubled so the address cannot break out of the query literal
        List sourceIPList = sIface.Query("from "+ InterfaceAddress.class.getName()+ " where device = " + dev.getOID()+" and ipaddress = '"+ sourceIP.replace("'", "''") +"'");
        if( (null != sourceIPList) && ( sourceIPList.size() == 1)) 
        {
            InterfaceAddress intf = (InterfaceAddress) sourceIPList.get(0);
            intfBean.setInterfaceIP( intf.getIPAddress() );
            intfBean.setInterfaceName( intf.getInterfaceType() );
        }
        else 
        {
            intfBean.setInterfaceIP( sourceIP );
            intfBean.setInterfaceName( TelephonySystemUIUtil.UNKNOWN_STR );
        }
        return intfBean;
    }

    /**
     * used to find max dn supported by this device
     * 
     * @param device
     * @return
     */
    private static String getMaxDn( CPCommonDevice device ) 
    {
        // Returns an empty string when the license lookup reports zero or a negative count,
        // otherwise the count as decimal text.
        String maxExtn = "";
        String installedLicense = LicenseServiceUtil.getInstalledLicense( 1, 
                                                                         (CPCommonIOSRouter)device );
        int maxExtensions = LicenseServiceUtil.getMaxDn( 1, "CCME", 
                                                         device, installedLicense );
        if( maxExtensions <= 0 ) 
        {
            return maxExtn;
        }
        maxExtn = Integer.toString( maxExtensions );
        return maxExtn;
    }
    
    /**
     * used to get CME version
     * 
     * @param device
     * @return
     */
    private static String getCMEVersion( CPCommonDevice device ) 
    {
        // Reads the version from a device attribute and falls back to "Unknown" when the attribute
        // is missing or empty.
        String cmeVersion = (String)device.getAttribute( "_cpcir._ATTR_CME_VERSION" );
        if( ( cmeVersion == null ) || cmeVersion.equalsIgnoreCase("") ) 
        {
            if( cpLogger.isDebugEnabled() )
            {
                cpLogger.error("CME version info is unavailable.");
            }
            cmeVersion = UNKNOWN_STR;
        }
        return cmeVersion;
    }
    
    /**
     * Reads the valid, allowance and max user license counts from the device
     * into the bean.
     */
    public static TelephonySystemBean readTelephonyLicense( TelephonySystemBean bean )
    throws Exception 
    {
    	// The reader's array is used positionally: index 0 is the valid count, 1 the allowance
    	// count and 2 the max user count. The first two must parse as integers. Their sum becomes
    	// the total, so 50 and 10 give "60", and a sum of zero is shown as an empty string.
    	CPCommonDevice dev = UIUtils.getDevice();
        TelephonySystemReader telephony_reader = new TelephonySystemReader();
        String[] array = telephony_reader.readTelephonyLicense(dev);
        bean.setValidLicense(array[0]);
        bean.setAllowanceLicense(array[1]);
        bean.setMaxUserLicense(array[2]);
        int total = ( Integer.parseInt(array[0]) + Integer.parseInt(array[1]) );
        if(total == 0 )
        {
        	bean.setTotalLicense("");
        }
        else
        {
        	bean.setTotalLicense(Integer.toString(total));
        }
        return bean;
    }


    /**
     * Applies the device license details
     * for 39XX and 29XX with CME version >= 8.5
    */
	public static TelephonySystemBean getCMEdetais( TelephonySystemBean bean, int maxphone )
                   throws Exception 
	{
		CPCommonDevice dev = UIUtils.getDevice();
        // series is reset from the device type on each call. The loop then maps known model
        // strings to "29XX" or "39XX", and any other type stays as the raw device type string.
        // model_29 is shorter than model_39, so the length guard stops index overruns while the
        // loop runs over all eight model_39 entries.
        series = (String)dev.getAttribute( "_cpcd._ATTR_DEVICE_TYPE" );
	    for( int i = 0; i<model_39.length;i++)
	    {
	    	if( model_29.length > i && series.equalsIgnoreCase(model_29[i]))
	    	{
	    		series = "29XX";
	    		break;
	    	}
	    	else if(series.equalsIgnoreCase(model_39[i]))
	    	{
      		   series = "39XX";
      		   break;
      	    }
        }
		
        List licenseList= new ArrayList();
		// The first three characters of the CME version are parsed as a number, so "8.6.1" gives
		// 8.6 and passes the 8.5 check. The version must therefore begin with three characters
		// that form a number.
		if( (Double.parseDouble(bean.getCmeVersion().substring(0, 3)) >= 8.5) 
				&& ( series.equalsIgnoreCase("39XX") || series.equalsIgnoreCase("29XX") ))
		{
			// For these routers, the license list collapses to the single choice "Other", which is
			// also preselected below.
			readTelephonyLicense(bean);
		    licenseList.add( "Other" );
		    bean.setLicenses( licenseList );
		    bean.setLicenseCheck(true);
		    if( bean.getValidLicense() != null)
		    {
		    	// A nonzero valid count makes the max user count the ephone limit. A valid count
		    	// of exactly 1200 also makes it the displayed total.
		    	if(Integer.parseInt(bean.getValidLicense()) != 0 )
		    	{
		    		bean.setMaxEphoneLimit(bean.getMaxUserLicense());
		    	}
		    	if(Integer.parseInt(bean.getValidLicense()) == 1200)
		    	{
		    		bean.setTotalLicense(bean.getMaxUserLicense());
		    	}
		     }
		     bean.setSelectedLicense( "Other" );
		 }
		 return bean;
	}
	

	/**
	 * Get the EULA
	 * @return the EULA
	 * @throws Exception
	 */
	public static String getTelephonyLicense( ) throws Exception
	{
		// Returns the license text read from the device. Any exception from the reader is wrapped
		// in a new Exception that keeps it as the cause.
		String retval = "";
		CPCommonDevice dev = UIUtils.getDevice();
	    TelephonySystemReader telephony_reader = new TelephonySystemReader();
		try {
			retval = telephony_reader.getTelephonyLicense( dev );
		} catch (Exception e) {
			throw new Exception( e );
		}
		return retval;
	}
}
