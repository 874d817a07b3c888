/*
 * Finds out, for an IOS router, whether its image offers security features and which crypto and
 * object-group options it supports, and stores the results on the device entity. Only
 * discoverFeature does real work. It runs discoverSecurity and then discoverACLObjectGroupFeature.
 * Each of these sends one help-style CLI query and sets _cpcir._ATTR_securityfeature, taken from a
 * licence table in the device's temp cache or, when there is none, from whether the reply was
 * accepted. Each then records option support in the SecurityDiscoveryAttributes object fetched
 * from the device. The other lifecycle methods only log and return fixed values.
 */
package com.cisco.cp.engine.security.prefdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.Hashtable;

public class CPSecurityPreFeatureDM implements
		com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.engine.security.prefdm.CPSecurityPreFeatureDM");

	/**
	 * Keys into the licence table: the k9 key is tried first, and the plain key only when the k9
	 * key has no entry; NO is compared, ignoring case, with the value found.
	 */
	public static final String SECURITY_LIC_k9 = "securityk9";
	public static final String SECURITY_LIC = "security";
	public static final String NO = "no";

	private String getReports() {
		String presecurityFeaturePerformance = 
			CPSPerformanceMonitor.getInstance().getReport("PreSecurity Feature Discovery Performance");
		return presecurityFeaturePerformance;
	}

	/**
	 * No connector is created; callers get null.
	 */
	public CPPluginConnector load(CPPluginConfigs config) throws Exception {
		_cpLogger.start("CPSecurityPreFeatureDM.load");
		_cpLogger.stop("CPSecurityPreFeatureDM.load");
		return null;
	}

	public boolean shutdown(CPPluginConnector connector) throws Exception {
		_cpLogger.start("CPSecurityPreFeatureDM.shutdown");
		_cpLogger.stop("CPSecurityPreFeatureDM.shutdown");
		return true;
	}

	/**
	 * Returns null in every case; a null device or one that is not a CPCommonIOSRouter ends the
	 * log section with abort instead of stop, and nothing else differs.
	 */
	public CPNEFeature preDiscovery(CPNetworkEntity device)
			throws CPFDMException {
		_cpLogger.start("CPSecurityPreFeatureDM.preDiscovery");
		if (null == device) {
			_cpLogger.abort("CPSecurityPreFeatureDM.preDiscovery");
			return null;
		}
		
		//we will be discovering security feature only for IOS
		if (!(device instanceof CPCommonIOSRouter)) {
			_cpLogger.abort("CPSecurityPreFeatureDM.preDiscovery");
			return null;
		}
		

		_cpLogger.stop("CPSecurityPreFeatureDM.preDiscovery");
		return null;
	}

	public CPNEFeature discoverFeature(CPNetworkEntity device)
			throws CPFDMException {
		_cpLogger.start("CPSecurityPreFeatureDM.discoverFeature");
		
		
		// Order matters: if discoverSecurity throws, the object-group query never runs, and the
		// TransportException is wrapped in CPFDMException without reaching the stop log call.
		try{
			discoverSecurity(device);
			discoverACLObjectGroupFeature(device);
		}catch (TransportException e) {
            throw new CPFDMException(e);
        }

		_cpLogger.stop("CPSecurityPreFeatureDM.discoverFeature");
		return null;
	}

	public CPNEFeature postDiscovery(CPNetworkEntity device)
			throws CPFDMException {
		
		_cpLogger.start("CPSecurityPreFeatureDM.postDiscovery");
		_cpLogger.stop("CPSecurityPreFeatureDM.postDiscovery");
		return null;
	}

	/**
	 * Reports success without touching the device or its cached attributes.
	 */
	public boolean invalidateDiscovery(CPNetworkEntity device)
			throws CPFDMException {
		_cpLogger.start("CPSecurityPreFeatureDM.invalidateDiscovery");
		_cpLogger.stop("CPSecurityPreFeatureDM.invalidateDiscovery");
		return true;
	}
	
	public void discoverSecurity(CPNetworkEntity device) throws TransportException{
        
        // The trailing "?" asks the router to list the subcommands; that listing is checked for
        // errors and then searched for option names.
        String cli = "show crypto ?";
        // The cast throws ClassCastException for any entity that is not a CPCommonDevice, and
        // discoverFeature does no type check first.
        String cliResponse =
            CPDeviceHelper.getInstance().
                  getCLICommandOutput((CPCommonDevice) device, cli);
        
        _cpLogger.debug("-> CPSecurityPreFeatureDM.discoverSecurity : cli response of show crypto ? : " + cliResponse);
        boolean bSecurityImage = false;
        //set attribute _cpcir._ATTR_securityfeature
        
        
        if (SecurityDiscoveryUtil.isOKResponse(cliResponse))
        	bSecurityImage = true;
        
        // A licence table in the temp cache takes precedence, and the CLI result in bSecurityImage
        // is then ignored.
        Hashtable lic = (Hashtable) device.getTempCache("LicTable");
        if(lic != null){
        	//first check for securityk9 on the device
            String secDomain = (String) lic.get(SECURITY_LIC_k9);
            //secDomain = null means the device does not support the securityk9
            if(secDomain==null)
            	secDomain = (String) lic.get(SECURITY_LIC);
            // Only an explicit "no" gives false: with securityk9 absent and security = "No", the
            // result is "false"; an empty table makes secDomain null, and the attribute becomes
            // "true".
            if(NO.equalsIgnoreCase(secDomain))
            	device.addAttribute("_cpcir._ATTR_securityfeature", "false");
            else
            	device.addAttribute("_cpcir._ATTR_securityfeature", "true");
        }else{
        	// Without a licence table, the attribute is "true" only if isOKResponse accepted the
        	// reply.
        	String stIsSecurityImage = String.valueOf(bSecurityImage);
            device.addAttribute("_cpcir._ATTR_securityfeature", stIsSecurityImage);
        }
        
        
        //-----------------------------------------------------------------------------------------------------
        //now we can check supported crypto options like isakmp and get vpn 
        
        SecurityDiscoveryAttributes disc = SecurityDiscoveryAttributeUtil
                                .getSecurityAttributes(device);
        // A null here means getSecurityAttributes failed and logged it; the options are not
        // recorded, but the method still finishes normally.
        if (null == disc) {
            _cpLogger
                    .error("Unable to get security attributes from device");
        }
        else {
            // ISAKMP and GETVPN are stored as Booleans that are true only when the reply was
            // accepted and contains "isakmp" or "gdoi" in any letter case.
            disc
                    .setAttribute(SecurityDiscoveryAttributes.ISAKMP, SecurityDiscoveryUtil
                            .getOptionSupportedOnCmd(cliResponse, "isakmp"));
            
            //if gdoi parameter excute on crypto ? cmd 
            //			then version supports gdoi
            disc
            		.setAttribute(SecurityDiscoveryAttributes.GETVPN, (new Boolean(SecurityDiscoveryUtil
            					.getOptionSupportedOnCmd(cliResponse, "gdoi"))).booleanValue());
            
        }
    
        _cpLogger.debug("Security discovery done");
    }
	
	/**
	 * Works like discoverSecurity, but queries object-group support and also copies the result
	 * into the temp cache.
	 */
	public void discoverACLObjectGroupFeature(CPNetworkEntity device) throws TransportException{
        
        String cli = "show object-group ?";
        String cliResponse =
            CPDeviceHelper.getInstance().
                  getCLICommandOutput((CPCommonDevice) device, cli);
        
        _cpLogger.debug("-> CPSecurityPreFeatureDM.discoverSecurity : cli response of show object-group ? : " + cliResponse);
        boolean bSecurityImage = false;
        //set attribute _cpcir._ATTR_securityfeature
        
        
        if (SecurityDiscoveryUtil.isOKResponse(cliResponse))
        	bSecurityImage = true;
        
        // Because this method runs after discoverSecurity, its value is the one left in
        // _cpcir._ATTR_securityfeature; with a licence table both methods write the same value,
        // and without one it follows the object-group reply.
        Hashtable lic = (Hashtable) device.getTempCache("LicTable");
        if(lic != null){
        	//first check for securityk9 on the device
            String secDomain = (String) lic.get(SECURITY_LIC_k9);
            //secDomain = null means the device does not support the securityk9
            if(secDomain==null)
            	secDomain = (String) lic.get(SECURITY_LIC);
            if(NO.equalsIgnoreCase(secDomain))
            	device.addAttribute("_cpcir._ATTR_securityfeature", "false");
            else
            	device.addAttribute("_cpcir._ATTR_securityfeature", "true");
        }else{
        	String stIsSecurityImage = String.valueOf(bSecurityImage);
            device.addAttribute("_cpcir._ATTR_securityfeature", stIsSecurityImage);
        }
        
        //-----------------------------------------------------------------------------------------------------
        //now we can check if acl objectgroup command is supported
        
        SecurityDiscoveryAttributes disc = SecurityDiscoveryAttributeUtil
                                .getSecurityAttributes(device);
        if (null == disc) {
            _cpLogger
                    .error("Unable to get security attributes from device");
        }
        else {
            // The match is a case-insensitive substring test on "Object group", so a reply that
            // shows only "object-group" with a hyphen gives false; the temp-cache copy is made
            // only when disc is not null.
            disc
                    .setAttribute(SecurityDiscoveryAttributes.ACLOBJGROUP, SecurityDiscoveryUtil
                            .getOptionSupportedOnCmd(cliResponse, "Object group"));
            
            //Also add to temp cache
            device
            		.addTempCache(SecurityDiscoveryAttributes.ACLOBJGROUP, (new Boolean(SecurityDiscoveryUtil
            					.getOptionSupportedOnCmd(cliResponse, "Object group"))));
        }
    
        _cpLogger.debug("Security discovery done");
    }
}
