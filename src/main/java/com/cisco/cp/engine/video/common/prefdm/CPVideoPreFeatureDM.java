/*
 * Video feature discovery module run through the framework's lifecycle of load, preDiscovery,
 * discoverFeature, postDiscovery, invalidateDiscovery and shutdown. preDiscovery sets the video
 * feature flag on IOS routers. setModuleVersion walks a device's modules and marks video support
 * when it finds a surveillance module. For such a module it takes a service-engine interface
 * label, runs "service-module <label> status", parses the version from the output and attaches an
 * embedded-app record to the module. An int module type, chosen from interface endpoint type and
 * module display name, links these steps and selects the parse string.
 */
package com.cisco.cp.engine.video.common.prefdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPEmbeddedApp;
import com.cisco.cp.frwk.ne.CPEmbeddedAppList;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class CPVideoPreFeatureDM implements CPFeatureDiscoveryModule
{
	private static final CPPLogger	_cpLogger = new CPPLogger("com.cisco.cp.engine.video.common.prefdm.CPVideoPreFeatureDM");
	
	/**
	 * load returns this connector at once when it is set, and shutdown resets it to null.
	 */
	private CPPluginConnector cpPluginConnector = null;
	
	/**
	 * Returned unchanged by preDiscovery, discoverFeature and postDiscovery.
	 */
	private CPNEFeature cpneFeature = null;
	
	/**
	 * Embedded-app kinds for setModuleVersion. A type of 0 means no kind was found, and
	 * getModuleVersionFromCLIResponse then returns null.
	 */
	private int MODULE_TYPE_ARGUS =1;
	private int MODULE_TYPE_PANO =2;
	private int MODULE_TYPE_ISS =3;
	/**
	 * isVideoSurvModule accepts all seven names, isArgusModule four (VMSS-16, VMSS-HP16,
	 * VMSS-HP32, VMSS2-HP32), and isISSModule only NME-ISS. NME-VMSS2-16 and EVM-IPVS-16A can get
	 * a kind only from a Video-Service-Engine interface.
	 */
	public static final String _MODULE_TYPE_NME_VMSS_16 = "NME-VMSS-16";
	public static final String _MODULE_TYPE_NME_VMSS2_16 = "NME-VMSS2-16";
	public static final String _MODULE_TYPE_NME_VMSS_HP16 = "NME-VMSS-HP16";
	public static final String _MODULE_TYPE_NME_VMSS_HP32 = "NME-VMSS-HP32";
	public static final String _MODULE_TYPE_NME_VMSS2_HP32 = "NME-VMSS2-HP32";
	public static final String _MODULE_TYPE_EVM_IPVS_16A = "EVM-IPVS-16A";
	public static final String _MODULE_TYPE_NME_ISS = "NME-ISS";
	
	private String getReports()
    {
    	String prenewfeatureFeaturePerformance = null;

    	prenewfeatureFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport("PreVideo Feature Discovery Performance");
    	
    	return prenewfeatureFeaturePerformance;
    }

	public CPVideoPreFeatureDM() 
	{
	}

	@Override
	public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws Exception {
		if(null != cpPluginConnector)
		{
			return cpPluginConnector;
		}
		
		_cpLogger.start("CPVideoPreFeatureDM.load");

		_cpLogger.stop("CPVideoPreFeatureDM.load");
		return cpPluginConnector;
	}

	@Override
	public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception {
		// shutdownOK is never changed from true, so each shutdown clears the connector and reports
		// success.
		boolean shutdownOK= true;
		_cpLogger.start("CPVideoPreFeatureDM.shutdown");
		
		if (shutdownOK == true )
		{
			cpPluginConnector = null;
		}
		
		_cpLogger.stop("CPVideoPreFeatureDM.shutdown");
		return shutdownOK;
	}

	@Override
	public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException 
	{
		_cpLogger.start("CPVideoPreFeatureDM.preDiscovery");
		
		// Rejections end with abort instead of stop, so the timing log marks the run as not
		// completed.
		if (null == cpNetworkEntity)
		{
			_cpLogger.abort("CPVideoPreFeatureDM.preDiscovery");
			return null;
		}
		
		// The flag is set only on CPCommonIOSRouter entities. Other entity types return null with
		// no attribute written.
		if (!(cpNetworkEntity instanceof CPCommonIOSRouter)) {
			_cpLogger.abort("CPVideoPreFeatureDM.preDiscovery");
			return null;
		}
		
		//set the video feature flag to true
		cpNetworkEntity.addAttribute("_cpcir._ATTR_videofeature","true");
		_cpLogger.stop("CPVideoPreFeatureDM.preDiscovery");
		return	this.cpneFeature;
	}
	
	private boolean isVideoSurvModule(String name)
	{
		// equals is called on the constants, so a null name gives false instead of throwing.
		if ( !_MODULE_TYPE_NME_VMSS_16.equals(name) && !_MODULE_TYPE_NME_VMSS2_16.equals(name) 
		    && !_MODULE_TYPE_NME_VMSS_HP16.equals(name) && !_MODULE_TYPE_NME_VMSS_HP32.equals(name)
            && !_MODULE_TYPE_NME_VMSS2_HP32.equals(name) && !_MODULE_TYPE_EVM_IPVS_16A.equals(name)
            && !_MODULE_TYPE_NME_ISS.equals(name))
		{
			return false;
		}
		return true;
	}

	private boolean isArgusModule(String name)
	{
		if ( !_MODULE_TYPE_NME_VMSS_16.equals(name)  && !_MODULE_TYPE_NME_VMSS_HP16.equals(name) && !_MODULE_TYPE_NME_VMSS_HP32.equals(name)
		    && !_MODULE_TYPE_NME_VMSS2_HP32.equals(name))
			{
			return false;
	    }
		return true;
	}
	
	private boolean isISSModule(String name)
	{
		if (_MODULE_TYPE_NME_ISS.equals(name))
			{
			return true;
		}
	return false;
	}

	/*
	 * Marks the device as supporting video if it has a video surveillance module, and
	 * attaches the module's embedded application version, read from the output of
	 * "service-module <label> status", e.g. a line such as:
	 *    Cisco Foundation 3.2.9(09.00.01b) 10/30/08
	 */
	private void setModuleVersion(CPNetworkEntity cpNetworkEntity) throws TransportException 
	{
		// The helper's result is cast to LinkedList, so any other List type would throw
		// ClassCastException here.
		LinkedList moduleList = (LinkedList)CPNEHelper.getAllModules(cpNetworkEntity, null);
		Iterator modIterator = moduleList.iterator();
		CPCommonModule module;
		CPCommonInterface cinterface;
		LinkedList interfaceList;
		// The entity must be a CPCommonDevice. Otherwise the cast fails before any module is
		// looked at.
		CPCommonDevice cpDevice = (CPCommonDevice)cpNetworkEntity;
		cpDevice.getDeviceType();

		String cliCommand;
		String cliResponse;
		String commonModuleDisplayName;

		String moduleDisplayName;
		String version;
		int moduleType = 0;

		boolean support_video = false;		
		// Reset to "false" first, so a device without a surveillance module does not keep the
		// "true" written by preDiscovery.
		cpNetworkEntity.addAttribute("_cpcir._ATTR_videofeature","false");
		while ( modIterator.hasNext() ) 
		{
			String moduleLable = null;
			// Reset for each module, so a label or kind found on an earlier module never carries
			// over.
			moduleType = 0;
			CPCommonModule commonModule = null;
			module = (CPCommonModule)modIterator.next();
			moduleDisplayName = module.getDisplayName(); // For example, moduleDisplayName is "NME-VMSS-16" or "NME-VMSS-HP16"
			_cpLogger.debug("-> CPVideoPreFeatureDM.setModuleVersion");

			if ( isVideoSurvModule(moduleDisplayName) ) 
			{
				// The flag is written once, even when several modules qualify.
				if (!support_video)
				{
		    		cpNetworkEntity.addAttribute("_cpcir._ATTR_videofeature","true");// setting the feature on device. 
		    		_cpLogger.debug("-> CPVideoPreFeatureDM.setModuleVersion : support_video true ");
		    		support_video = true;
				}
				// Endpoint type "Integrated-Service-Engine" marks Argus/ISS modules, "Video-Service-Engine" marks PANO modules.
				commonModule = module;
				commonModuleDisplayName = moduleDisplayName;
				interfaceList = (LinkedList)CPNEHelper.getAllInterface(module , null);
				Iterator intIterator = interfaceList.iterator();  

				while ( intIterator.hasNext() ) 
				{
					cinterface  = (CPCommonInterface)intIterator.next();
					_cpLogger.debug("-> CPvideoPreFeatureDM.setModuleVersion : Interface Info : " + cinterface  );
					// Interfaces are scanned in order, and a null endpoint type throws. A
					// Video-Service-Engine interface records its label and PANO but the scan goes
					// on, so a later Integrated-Service-Engine interface overrides both. The first
					// Integrated-Service-Engine interface takes the label, picks Argus or ISS by
					// display name, and ends the scan. For example, NME-VMSS2-16 with only a
					// Video-Service-Engine interface ends as PANO.
					if (!cinterface.getEndpointType().equals("Integrated-Service-Engine")
							){
						if (cinterface.getEndpointType().equals("Video-Service-Engine")){
							moduleLable = cinterface.getEndpointLabel();
							moduleType = MODULE_TYPE_PANO;
						}
						_cpLogger.debug("-> CPVideoPreFeatureDM.setModuleVersion : Module Lable : " + moduleLable);
						continue;
					}
					moduleLable = cinterface.getEndpointLabel();
					// If the name is neither Argus nor ISS, the kind keeps its earlier value (PANO
					// or 0). With 0 no version is parsed and nothing is attached.
					if (isArgusModule(commonModuleDisplayName))
						{
						moduleType = MODULE_TYPE_ARGUS;
					} else if (isISSModule(commonModuleDisplayName)){
						moduleType = MODULE_TYPE_ISS;
					}
					break;
				}

				if (moduleLable!=null){
					cliCommand = "service-module " + moduleLable + " status";
					// A TransportException from this call leaves the method, and the remaining
					// modules are not processed.
					cliResponse = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)cpNetworkEntity, cliCommand);
					version = getModuleVersionFromCLIResponse(cliResponse, moduleType);   
					_cpLogger.debug("-> CPVideoPreFeatureDM.setModuleVersion : Module Version : " + version + " Module status CLI response : " + cliResponse);
					// The device type and embedded app are added only when a matching version line
					// was found.
					if (version != null) {
						commonModule.addAttribute("_cpcd._ATTR_DEVICE_TYPE",commonModuleDisplayName);
						if (moduleType == MODULE_TYPE_ARGUS)
						{
							CPEmbeddedApp embApp = new CPEmbeddedApp("ARGUS", version);
							addEmbeddedAppToNE(commonModule,embApp);
							
						} else if(moduleType == MODULE_TYPE_PANO)
						{
								
							CPEmbeddedApp embApp = new CPEmbeddedApp("PANO", version);
							addEmbeddedAppToNE(commonModule,embApp);

						}
						else if(moduleType == MODULE_TYPE_ISS)
						{
							CPEmbeddedApp embApp = new CPEmbeddedApp("ISS", version);
							addEmbeddedAppToNE(commonModule,embApp);
						}
					}
				}
			}
		}		
	}

	/*
	 * Return the version string from the last line containing the module type's search string.
	 * Return null if no such line is found in the input response or the module type is unknown.
	 */
	private String getModuleVersionFromCLIResponse(String cliResponse, int moduleType)
	{
		String version = null;
		// cliResponse must be non-null. Each separator character is a delimiter and empty tokens
		// are skipped, so blank lines never reach the loop, and a stray carriage return is removed
		// by trim.
		StringTokenizer st = new StringTokenizer(cliResponse, System.getProperty("line.separator"));
		String line=null;
		int columnIndex = 0;
		while (st.hasMoreTokens())
		{
			line = st.nextElement().toString();
			String searchString = null;
			if (moduleType == MODULE_TYPE_ARGUS) {
				// The Argus string ends with a space and the ISS string does not. Both give the
				// same version after trim, e.g. "Cisco Foundation 3.2.9(09.00.01b) ..." yields
				// "3.2.9(09.00.01b) ...", with any trailing fields kept.
				searchString = "Cisco Foundation ";
			}else if (moduleType == MODULE_TYPE_PANO){
				searchString = "Cisco IPVS";
			}else if (moduleType == MODULE_TYPE_ISS){
				searchString = "Cisco Foundation";
			}
			else{
				// An unknown kind returns null on the first line. An empty response has no tokens
				// and also yields null.
				return null;
			}
			
			columnIndex = line.indexOf(searchString);

			// The loop does not stop after a match, so the last matching line sets the result.
			if ( columnIndex != -1 )
			{
				// the version is the rest of the line after the search string
				version = line.substring(columnIndex + searchString.length()).trim();
			}
		}
		return version;
	}

	private void addEmbeddedAppToNE(CPNetworkEntity cpNetworkEntity, CPEmbeddedApp embeddedApp)
	{
		// Appends to any list already stored on the entity, or starts a new one. Another type
		// stored under this key would fail the cast.
		Object objNE = cpNetworkEntity.getAttribute("_cpcd._ATTR_EMBEDDED_APP");
	    CPEmbeddedAppList appList = null;
	    if(null != objNE)
	    {
	    	appList = (CPEmbeddedAppList)objNE;
	    }
	    else
	    {
	    	appList = new CPEmbeddedAppList();
	    }
	    _cpLogger.debug("-> CPVideoCommonPreFeatureDM.addEmbeddedAppToNE : EmbeddedApp Name : "
	    	+  embeddedApp.getName() +  " Version :" + embeddedApp.getVersion());
	    appList.add(embeddedApp);
	    // For a new list this call stores it. For an existing list it stores the same object
	    // again.
	    cpNetworkEntity.addAttribute("_cpcd._ATTR_EMBEDDED_APP", appList);
	}

	
	@Override
	public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity) throws CPFDMException 
	{
		_cpLogger.start("CPVideoPreFeatureDM.discoverFeature");

		discoverCPVideo(cpNetworkEntity);

		_cpLogger.stop("CPVideoPreFeatureDM.discoverFeature");
		return	this.cpneFeature;
	}

	@Override
	public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException
	{
		_cpLogger.start("CPVideoPreFeatureDM.postDiscovery");
		_cpLogger.stop("CPVideoPreFeatureDM.postDiscovery");
		return	this.cpneFeature;
	}

	@Override
	public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException 
	{
		_cpLogger.start("CPVideoPreFeatureDM.invalidateDiscovery");
		_cpLogger.stop("CPVideoPreFeatureDM.invalidateDiscovery");
		// Always reports success, and the entity's attributes are left as they are.
		return true;
	}

	public void discoverCPVideo(CPNetworkEntity device) 
	{
		// Only writes start and stop entries to the logger. The device argument is not read.
		_cpLogger.start("CPVideoPreFeatureDM.discoverCPVideo");

		_cpLogger.stop("CPVideoPreFeatureDM.discoverCPVideo");
	}
}
