package com.cisco.cp.engine.router.base;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.router.dictionary.HWDevice;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.parser.VersionInfo;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.SerializationHelper;
import com.cisco.cp.frwk.nedm.CPNEDMException;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.logger.CPPLogger;

import java.util.Collection;
import java.util.Iterator;

/**
 * Static driver that turns a discovery job into a CPCommonIOSRouter, plus hardware-dictionary
 * lookups for supported devices and features.
 */
public class RouterDiscovery
{

	/**
	 * get an instance of CPPLogger
   */
  private static final CPPLogger _cpLogger  = new CPPLogger(
    "com.cisco.cp.engine.router.base.RouterDiscovery");

	public static final String _UNKNOWN_DEVICE_TYPE = "unknown";
	
	//Hardware type used for SRST routers
	public static final String _HWTYPE_SRST_ROUTER = "_HWTYPE_SRST_ROUTER";

	//These are parameters in the HW dictionary
	public static final String _HW_NOT_VOICE_SUPPORTED = "_HW_NOT_VOICE_SUPPORTED";
  /**
   * Feature attribute names from the HW dictionary, meant as the hwType argument of
   * supported(hwName, hwType).
   */
  public static final String _HW_NOT_PFR_SUPPORTED = "_HW_NOT_PFR_SUPPORTED";
  /**
   * This defines whether we call DiscoveryUtil.getVersionInfo to get some system info
   * from the IOS version command. This will be done during discovery. Set this
   * to false to skip the IOS version check.
   */
  private static boolean _mustCheckIOSVersion = true;

	private RouterDiscovery()
	{
        // This class should not be instantiated.
    }
	
  /**
   * The flag is static, so it applies to every later discoverNE call. When false, no version
   * attributes are set, and the device type comes only from the hardware config or falls back to
   * "unknown".
   */
  public static void setMustCheckIOSVersion(boolean mustCheckIOSVersion)
  //-----------------------------------------------------------------------
  {
    _mustCheckIOSVersion = mustCheckIOSVersion;
  }

  /**
	 * add an attribute if both the router and the attribute object are present
	 * @param cpRouter = the base NE
	 * @param key = the attribute key string
	 * @param obj = the attribute object
	 */
	private static void addAttribute(
    final CPCommonIOSRouter cpRouter,
		final String key,
		final Object obj)
	{
		// A null router or value is skipped, so a missing version field leaves the attribute
		// absent instead of storing null.
		if ((null == cpRouter) || 
		     (null == obj))
    {
      return;
    }
      cpRouter.addAttribute(key,obj);
  }

  
  /**
   * sets version information attributes in CPNE
   * @param cpRouter     CPNE object to which we will set attributes
   * @param versionInfo  version information                   
   * @return true if the attributes were set
   */
   private static boolean setVersionInfoAttributes(
    final CPCommonIOSRouter cpRouter,
    final VersionInfo versionInfo)
   {
    if (null == versionInfo)
    {
      return false;
    }
	
    // Any exception is logged and reported as false. Attributes added before the failure stay on
    // the router.
    try
    {
      // Save common ios router attributes. Values missing from the version
      // info are skipped.
    	addAttribute(cpRouter,"_cpcid._ATTR_PROCESSOR",
                   versionInfo._cpu);
      
      addAttribute(cpRouter,"_cpcid._ATTR_IOS_VERSION",
                   versionInfo._iosVersion);

      addAttribute(cpRouter,"_cpcid._ATTR_SYSTEM_IMAGE",
                   versionInfo._imageName);

      addAttribute(cpRouter, "_cpcid._ATTR_BOOT_LOCATION", 
                 versionInfo._bootLocation);	

      	addAttribute(cpRouter, "_cpcid._ATTR_TOTAL_MEMORY",  
                 versionInfo._totalMem);	

      addAttribute(cpRouter,"_cpcid._ATTR_TOTAL_FLASH",
                 versionInfo._flash);

      addAttribute(cpRouter, "_cpcid._ATTR_CONFIG_REGISTER", 
                 versionInfo._configReg);	

      addAttribute(cpRouter,"_cpcd._ATTR_HOST_NAME",
                 versionInfo._hostname);

      addAttribute(cpRouter,"_cpcid._ATTR_INSTALLED_LICENSE",
                 versionInfo._license);

      addAttribute(cpRouter, "_cpcid._ATTR_IMAGE_TYPE", 
                 versionInfo._imageType);

      //return good status if here
      return true;
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X RouterDiscovery.setVersionInfoAttributes.exp=" + exp);
      return false;
    }
  }

  //--------------------------------------------------------------------------
  public static boolean supported(final String hwName)
  //--------------------------------------------------------------------------
	{

		//Lookup the hw device
		HWDictionary dict = HWDictionary.GetInstance();
		// A device is supported only if the dictionary knows the name and its category is not 1.
		// Unknown names give false.
		HWDevice dev = (HWDevice)dict.getDevice(hwName);		

		// supported only if found and its category is not 1 (not supported)
		if ((dev != null) && (dev.getCategory() != 1))
		    {
				return true;
	    }
	    else
	    	{
	   			return false;
	    }

	}

  //--------------------------------------------------------------------------
  public static boolean supported(
  	final String hwName,
  	final String hwType) throws CPNEDMException
  //--------------------------------------------------------------------------
	{

		// A null attribute name gives false before any dictionary lookup.
		if (null == hwType)
			return false;	
		//Lookup the hw device
		HWDictionary dict = HWDictionary.GetInstance();
		HWDevice dev = (HWDevice)dict.getDevice(hwName);		

		//if hw device not in our database, return false.
		if (dev == null) return false;
			
		//look up the attribute - return false if not found
		String attr = dev.getAttr(hwType);
		// The value must equal "yes", ignoring case. A missing or other value means not supported.
		if((attr != null) && attr.equalsIgnoreCase("yes"))
			{
				return true;
			}
		else return false;
	
	}

	/**
	 * driver which discovers and fills in CPNE object
	 * 
	 * @param job this is the job to discover a particular device
	 * @return  CPCommonIOSRouter object describing IP device
	 *
	 */
	public static CPCommonIOSRouter discoverNE(
		final CPNEDSJob job) throws TransportException 
	{
		// Every early return below aborts this logger timer so that start is always closed by
		// abort or stop.
		_cpLogger.start("RouterDiscovery.discoveryNE");

		CPCommonIOSRouter cpRouter = null;

		// if we already have the CPNE, just process its info.
    CPNetworkEntity discoveredNE = job.getDiscoveredNE();
    // A router already on the job is reused. Any other NE type is ignored, and a new router is
    // built below.
    if (null != discoveredNE)
    {
      if (discoveredNE instanceof CPCommonIOSRouter)
      {
        cpRouter = (CPCommonIOSRouter)discoveredNE;
      }
    }

    //get hardware configuration
    HWConfig hwConfig = DiscoveryUtil.getHWConfig(job);

    // Hardware config is required. Without it discovery stops before any router is created or
    // recorded.
    if (null == hwConfig)
    {
      _cpLogger.debug("-X discoveryNE.hwConfig=null");
      _cpLogger.abort("RouterDiscovery.discoveryNE");
      return null;
    }

    _cpLogger.debug("-. discoverNE.hwConfig=" + hwConfig);

    _cpLogger.debug("-. discoverNE._mustCheckIOSVersion=" +
                    _mustCheckIOSVersion);

    VersionInfo versionInfo = null;
    if (_mustCheckIOSVersion)
    {
      // go get version info
      versionInfo = DiscoveryUtil.getVersionInfo(job);
    }
    else
    {
      _cpLogger.info("IOS version was not checked.");
    }

    String deviceType = null;
    if (null != versionInfo)
    {
      boolean isSupportedIOSVersion = false;
      if (versionInfo._iosVersion != null)
      {
        Object [] msgArguments = new Object[1];
        msgArguments[0] = versionInfo._iosVersion;

        // The IOS version is added to the job's execution info only when the version output
        // contained one.
        CPRDLocaleHelper.getLocaleModule().addJobExecutionInfo(job,
            102,
            CPRDLocaleMsg._DEVICE_IOS_VERSION,
            msgArguments);
      }    
      // the device type comes from the version info
      deviceType = versionInfo._hardware;
    }
    else
    {
      _cpLogger.debug("-. discoverNE.versionInfo=null");
    }
    
    String hostIPAddress = job.getCommAddress();
    // This step may replace or fill in the device type from the hardware config. If it fails, the
    // type from the version info, possibly null, is kept.
    try
    {
      // this method determines the hardware type for Steelers.
      deviceType = DiscoveryUtil.processHWConfigForSteelers(
                               deviceType,
                               hwConfig);
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X discoverNE.processHWConfigForSteelers.exp=" + exp);
      //do not return null here; continue with discovery.
    }

    // The fallback means the router constructor always gets a non-null type.
    if (null == deviceType)
    {
      // any hardware type should be acceptable. If
      // we don't know it, use "unknown".
      deviceType = new String(_UNKNOWN_DEVICE_TYPE);
    }

		//In non-demo mode a new router is created and the job caches are
		//copied into it. In demo mode the router is read from its
		//serialized XML file.

		if (null == cpRouter) 
		{
			try 
			{
				// Demo mode is looked up by the job's communication address, the same key used
				// again before component discovery.
				if (!CPDeviceHelper.getInstance().getDemoModeFlag(job.getCommAddress()))
  				{
    					cpRouter = new CPCommonIOSRouter(deviceType, hostIPAddress);
    					
							job.copyCaches(cpRouter);		
						}
            else
              {

                String hostName = CPDeviceHelper.getInstance().getDemoModeObject(job.getCommAddress()).getHostName();
                boolean demoDevFlag=CPDeviceHelper.getInstance().getDemoModeObject(job.getCommAddress()).isDemoDevice();
                // The router is loaded from XML by host name. The restore must run on the router
                // and on each embedded module, or their transient values stay unset.
                cpRouter=(CPCommonIOSRouter)SerializationHelper.readFomXML(hostName, demoDevFlag);
								//Perform the post-serialization actions, like restoring
								//values for transient objects, on the parent router and
								//all the embedded modules.
								cpRouter.restoreFromOfflineMode();
                Collection modules=cpRouter.getAllEmbeddedNE();
                Iterator itr = modules.iterator();
                while(itr.hasNext())
                  {
                   CPNetworkEntity module =
                       (CPNetworkEntity)itr.next();
                   module.restoreFromOfflineMode();
                  }
           	}	
      }
		catch (Exception exp) 
		{
			// Any failure while creating or loading the router, including a failed cast of the XML
			// object, ends discovery with null.
			_cpLogger.error("-X discoverNE.copyCaches.exp=" + exp);
			_cpLogger.abort("RouterDiscovery.discoveryNE");
			return null;
		}
		}

		//record NE
		job.setDiscoveredNE(cpRouter);

		// The result is ignored. Missing version info only leaves those attributes unset.
		setVersionInfoAttributes(cpRouter,
		                         versionInfo);

		//save hardware configuration
	 	addAttribute(cpRouter,"DiscoveryUtil._ATTR_HW_CONFIG",
                 hwConfig);

  	//****************************************************************
  		
  	//base router is always at position zero.
	  cpRouter.setDevicePosition(0);

  	//****************************************************************
	
		// parse the 'show running-config' output to populate the interfaces
    // and cache VTY-related info
		try
    {
      // The show running-config output is fetched once and shared by interface and VTY parsing.
      // Failures are only logged, and discovery continues without those details.
      String showRunOutput = CPDeviceHelper.getInstance().getCLICommandOutput(cpRouter,DiscoveryUtil.getShowRunCmd(cpRouter));
      InterfaceUtil.populateInterfaceViaHWConfig(cpRouter, hwConfig,showRunOutput);
			//parse the 'show running-config' output and cache VTY-related info
			DiscoveryUtil.cacheVTYDetails(cpRouter, showRunOutput);            
		}
    catch(Exception exp)
    {
			_cpLogger.error("-X discoverNE.populateInterfaceViaHWConfig.exp=" + exp);
		}

  	// cache the hardware configuration
	  DiscoveryUtil.cacheHWConfig(cpRouter, hwConfig);

    // discover the components only when not in demo mode
    if (!CPDeviceHelper.getInstance().getDemoModeFlag(job.getCommAddress()))
    {
      // Only live devices get component discovery. Demo routers already carry the embedded modules
      // read from XML.
      ComponentDiscovery.discoverComponents(cpRouter, job);
    }
   
    // set unsupported device flag in NE if we think so
    if (hwConfig.isUnsupportedDevice())
    {
      // The flag is only ever set here, never cleared, so a reused router keeps an earlier
      // setting.
      cpRouter.setUnsupportedDevice();
    }

    _cpLogger.stop("RouterDiscovery.discoveryNE");
    return cpRouter;

	}

	}
