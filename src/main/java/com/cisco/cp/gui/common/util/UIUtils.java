/*
 * Static facade for the GUI layer. Device, community and module selection is mostly passed on to
 * CPUIDeviceUtils and CPUICommunityUtils, while this class runs its own queries through one shared
 * ServiceAccessInterface for switching modules, license rules, telephony systems, phones and
 * demo-mode records. Calls share two pieces of static state: the selected module name, which is
 * cleared when a device is selected by IP and read by the module-type checks, and the first-load
 * flag for the SDM device lookup. Queries filtered by device read getDevice().getOID(), so they
 * depend on a device having been selected first.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.engine.common.datamodel.SwitchingModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.license.datamodel.LicenseRule;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.discovery.CPDiscoveryThreadManager;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.gui.common.model.service.CommunityService;
import com.cisco.cp.gui.common.model.service.DemoModeService;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.gui.common.view.beans.LicenseRuleBean;
import com.cisco.cp.gui.common.view.beans.SelectedDeviceBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.loader.system.CPSDBManager;
import com.cisco.cp.loader.system.CPSJMSManager;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class to which have all the utility methods related to device and community access etc.
 */

public class UIUtils
{
    /**
     * All state is static; an instance is needed only to reach the instance methods
     * checkDiscovery, discoveryStateChanged, isDBReady, isDeviceInReadingMode and isVoiceDisabled.
     */
    public UIUtils()
    {
        super();
    }

    /**
     * Compared with the parsed demo-mode argument in createOrDeleteDemoCommunity: the value 1
     * creates demo devices, and any other integer takes the delete path.
     */
    private static final int TRUE = 1;
    private static final CPPLogger cpLogger = new CPPLogger(
                                                  "com.cisco.cp.gui.common.util.UIUtils");
    /**
     * Interface name of the selected module, as produced by getAllModuleNames. The empty string
     * means no module is selected, and the module checks below test for it with "".equals.
     */
    private static String _selectedModule = "";
    /**
     * Single service-access object used by every query in this class; getSALInf hands out this
     * same instance.
     */
    public static final ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    /**
     * Public and mutable. getSelectedDeviceForSDM sets it to false on its first call, so only that
     * first call skips the SDM liveness check.
     */
    public static boolean sdmLoadFirstTime = true;

    public static ServiceAccessInterface getSALInf()
    {
        return sInterface;
    }

    public static CPCommonDevice getDeviceByIP(String ip)
    {
        return CPUIDeviceUtils.getDeviceByIP(ip);
    }

    public static CPCommonDevice getDeviceByIP()
    {
        return CPUIDeviceUtils.getDeviceByIP();
    }

    /**
     * Each call constructs and starts a new UIKeepAliveThread. If construction or start throws,
     * the error is logged and not rethrown, so callers cannot tell whether a sender is running.
     */
    public static void startJmsKeepAliveSender()
    {
        cpLogger.debug("startJmsKeepAliveSender: Entered");
        //start the UI JMS interface keep alive sender
        UIKeepAliveThread uiKeepAliveThread = null;
        try
        {
            uiKeepAliveThread = new UIKeepAliveThread();
            uiKeepAliveThread.start();
        }
        catch (Exception e)
        {
            cpLogger.error("-X startJmsKeepAliveSender: Exception occurred, unable to start keepAlive sender. e = " +
                    e);
        }
        cpLogger.debug("startJmsKeepAliveSender: Exiting");
    }

    // get active community
    public static String getActiveCommunity()
    {
        return CPUICommunityUtils.getActiveCommunity();
    }

    public static void setActiveCommunity(String community)
        throws CPException
    {
        CPUICommunityUtils.setActiveCommunity(community);
    }

    // remove devices.
    public static synchronized void removeDevices(CPCommunityManager current)
        throws CPException
    {
        CPUICommunityUtils.removeDevices(current);
    }

    // set device
    public static void setDevice(CPCommonDevice selectedDevice)
    {
        CPUIDeviceUtils.setDevice(selectedDevice);
    }

    // set device
    public static void setDevice(String ip)
    {
        CPUIDeviceUtils.setDevice(ip);
        // clear the selected module for the newly selected device
        setModule("");
    }

    // set device
    public static SelectedDeviceBean setDeviceWithResult(String ip)
    {        
        UIUtils.setDevice(ip);
        
        SelectedDeviceBean bean=null;
        String cachedDevice_ip = CPUIDeviceUtils.getCachedDevIP();
        CPCommunityMember member = CPUICommunityUtils.getActiveMemberByIPAddress(cachedDevice_ip);
        
        // Without an active member for the cached IP the method returns null and no license rules
        // are queried.
        if (member != null)
        {
            bean = new SelectedDeviceBean();
            bean.setIpAddress(member.getHostIPAddress());
            bean.setSecure(member.getMustSecure());

            //Query and get licenserule objects for the selected device.
                LicenseRule licRule = new LicenseRule();
                licRule.setDevice(UIUtils.getDevice());
                try
                {
                    List<LicenseRule> licruleList =  sInterface.getAllObjects(licRule);
                    List<LicenseRuleBean> licruleBeanList = populateLicenseRuleBeanList(licruleList);
                    // set List of licenserulebeans on Selected Device Bean
                    bean.setLicruleBeanList(licruleBeanList);
                } catch (DatabaseException e)
                {
                    // When either query exception occurs, the stack trace is printed and the bean
                    // is still returned with its IP and secure flag set, but without a license
                    // rule list.
                    e.printStackTrace();
                } catch (ImproperInputException e)
                {
                    e.printStackTrace();
                }
        }        
        return bean;
    }
    
    /**
     * Builds one bean per rule, in the same order as the input. An empty list gives an empty list,
     * and a null list throws NullPointerException from the for-each loop.
     */
    public static List<LicenseRuleBean> populateLicenseRuleBeanList(List<LicenseRule> licruleList) {
        List<LicenseRuleBean> licruleBeanList = new ArrayList<LicenseRuleBean>();
        LicenseRuleBean licruleBean = null;
        for ( LicenseRule licRule : licruleList ) {
            licruleBean = new LicenseRuleBean();
            populateLicenseRuleBean(licruleBean, licRule);
            licruleBeanList.add(licruleBean);
        }
        
        return licruleBeanList;
    }
    
    /**
     * Fills the caller's existing bean in place by copying eleven rule properties one to one, with
     * no conversion or defaulting.
     */
    public static void populateLicenseRuleBean(LicenseRuleBean licruleBean, LicenseRule licRule ) {
        licruleBean.setOid(licRule.getOID());
        licruleBean.setLicenserulename(licRule.getLicenseruleName());
        licruleBean.setTechpackAvailable(licRule.isTechpackAvailable());
        licruleBean.setFeaturelicAvailable(licRule.isFeatureLicAvailable());
        licruleBean.setEvaluationLic(licRule.isEvaluationLic());
        licruleBean.setLicenseenabled(licRule.isLicenseEnabled());
        licruleBean.setPermanentLic(licRule.isPermanentLic());
        licruleBean.setAvaliableTechpack(licRule.getAvaliableTechpack());
        licruleBean.setAvaliableFeaturelic(licRule.getAvaliableFeaturelic());
        licruleBean.setUnavaliableTechpack(licRule.getUnavaliableTechpack());
        licruleBean.setUnavaliableFeaturelic(licRule.getUnavaliableFeaturelic());
    }

    // get current device
    public static CPCommonDevice getDevice()
    {
        return CPUIDeviceUtils.getDevice();
    }

    // get current device IP
    public static String getSelectedDevice()
        throws CPException
    {
        return CPUIDeviceUtils.getSelectedDevice();
    }

    // get current cached selectd device object
    public static SelectedDeviceBean getSelectedDeviceObject()
        throws CPException
    {
        UIUtils.getDevice();
        // Same lookup as in setDeviceWithResult but without selecting a device first: the member
        // comes from the cached IP, and the bean is null when no active member matches.
        String cachedDevice_ip = CPUIDeviceUtils.getCachedDevIP();
        CPCommunityMember member = CPUICommunityUtils.getActiveMemberByIPAddress(cachedDevice_ip);
        SelectedDeviceBean bean = null;
        
        if (member != null)
        {
            bean = new SelectedDeviceBean();
            bean.setIpAddress(member.getHostIPAddress());
            bean.setSecure(member.getMustSecure());
            
            LicenseRule licRule = new LicenseRule();
            licRule.setDevice(UIUtils.getDevice());
            try
            {
                // Same query-by-example as in setDeviceWithResult. A DatabaseException or
                // ImproperInputException leaves the returned bean without a license rule list.
                List<LicenseRule> licruleList =  sInterface.getAllObjects(licRule);
                List<LicenseRuleBean> licruleBeanList = populateLicenseRuleBeanList(licruleList);
                // set List of licenserulebeans on Selected Device Bean
                bean.setLicruleBeanList(licruleBeanList);
            } catch (DatabaseException e)
            {
                e.printStackTrace();
            } catch (ImproperInputException e)
            {
                e.printStackTrace();
            }
            
        }    
        
        return bean;
    }

    // get the selected member IP address.
    public static String getSelectedMemberIPAddress()
    {
        return CPUICommunityUtils.getSelectedMemberIPAddress();
    }

    public static List getAllDevices()
    {
        return CPUICommunityUtils.getAllDevices();
    }

    /**
     * Returns the interface names that setModule and getSelectedModuleCPNE work with, one per
     * online, non-deleted switching module of the current device.
     */
    public static List getAllModuleNames()
    {
        List<String> moduleNames = new ArrayList<String>();
        try
        {
            // The query is built by concatenating the class name and the current device's OID.
            // With no device selected, getOID is called on null, and the resulting exception lands
            // in the catch below.
            List modules = getSALInf().Query(
                "from "
                        + com.cisco.cp.engine.common.datamodel.SwitchingModule.class.getName()
                        + " where online=true and isDeleted=false and device="
                        + UIUtils.getDevice().getOID());
            Iterator modulesIt = modules.iterator();
            while (modulesIt.hasNext())
            {
                SwitchingModule mod = (SwitchingModule) modulesIt.next();
                moduleNames.add(mod.getServiceEngine().getInterfaceName());
            }
        }
        catch (Exception exp)
        {
            // Any failure is logged and the names collected so far are returned, which is an empty
            // list when the query itself fails.
            cpLogger.error("-X CPUICommunityUtils.getSelectedMemberIPAddress.exp="
                           + ExceptionUtil.exGetStackTrace(exp));
        }
        return moduleNames;
    }

    public static void setModule(String selectedModule)
    {
        _selectedModule = selectedModule;
    }

    public static String getSelectedModule()
    {
        return _selectedModule;
    }

    public static CPCommonModule getSelectedModuleCPNE()
    {
        // Resolves the stored name against the current device. What comes back for an empty or
        // unknown name depends on CPModuleHelperUtil.
        return CPModuleHelperUtil.getModuleByInterfaceName(UIUtils.getDevice(),
                                                           _selectedModule);
    }

    // Get all Devices IP address.
    public static List getAllDeviceIP()
    {
        return CPUIDeviceUtils.getAllDeviceIP();
    }

    // Is any of the devices in the Community discovered.
    public static boolean isAnyDeviceDiscovered()
    {
        return CPUIDeviceUtils.isAnyDeviceDiscovered();
    }

    /**
     * Signals Switching Studio UI Status
     *
     * @param statusMsg
     */

    public static void signalUIStatus(String statusMsg)
    {
        // Passes the message unchanged to the resource manager singleton. The other signal methods
        // below call the matching no-argument notify methods on the same singleton.
        CPResourceManager.getInstance().notifyUIStatus(statusMsg);
    }

    /**
     * Signals Switching Studio that UI is loaded
     */
    public static void signalUILoaded()
    {
        CPResourceManager.getInstance().notifyUIReady();
    }

    /**
     * Signals Device Selector of CCP Launch UI Applet
     */
    public static void signalCCPLaunched()
    {
        CPResourceManager.getInstance().notifyCCPLaunch();
    }

    /**
     * Signals Switching Studio of UI Failure
     */

    public static void signalUIFailure()
    {
        CPResourceManager.getInstance().notifyUIFailure();
    }

    /**
     * returns true if the polling is done. false if polling is not done
     */
    public boolean checkDiscovery()
        throws CPException
    {
    	// Starts as false and takes the discovery manager's completion flag when that call
    	// succeeds; the finally block returns this variable.
    	boolean discovering = false;
        try
        {

            discovering = CPDiscoveryThreadManager.getInstance().discoveryComplete();
            return discovering;
        }
        catch (Exception exp)
        {
            cpLogger.error("-X UIUtil.checkDiscovery.exp="
                           + ExceptionUtil.exGetStackTrace(exp));
            String errorMessage = "";
            if (exp instanceof CPException)
                throw (CPException) exp;
            else
            {
                // A non-CPException failure is logged and replaced by a CPException carrying the
                // localized generic GUI error text; the log gets the logging form of the same
                // message key.
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                   "genericguierror",
                                                                   null);
                cpLogger.error("-X UIUtil.checkDiscovery.errorMessage=" + ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                                                                                  "genericguierror",
                                                                                                                  null));

                throw new CPException(errorMessage);
            }
        }finally{
        	return discovering;
        }
    }

    /**
     * returns true if discovery state is changed false if discovery state is not
     * changed
     */

    public boolean discoveryStateChanged()
        throws CPException
    {
        return CPUICommunityUtils.discoveryStateChanged();
    }

    /**
     * returns selected device ip address
     *
     * @return String - device IP address
     * @throws CPException
     */
    public static String getSelectedDeviceForSDM()
        throws CPException
    {

        // Only the first call after load returns the selected device without asking the applet
        // whether it is alive.
        if (sdmLoadFirstTime)
        {
            sdmLoadFirstTime = false;
            return CPUIDeviceUtils.getSelectedDevice();
        }
        
        // else if the applet is there and no exception
        else if (isSDMAlive())
            return CPUIDeviceUtils.getSelectedDevice();
        else
            // else the sdm applet has crashed, report it
            throw new CPException(ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                      "sdmAppletCrashMessage",
                                                                      null));

    }

    public static boolean isSDMAlive()
        throws CPException
    {
        // Starts as true, so if the JMS manager call throws, this variable still holds true when
        // the finally block returns it.
        boolean sdmAlive = true;
        try
        {
            // Liveness comes from the JMS manager singleton's view of the SDM applet.
            sdmAlive = CPSJMSManager.getInstance().isSDMAppletAlive();
            return sdmAlive;
        }
        catch (Exception exp)
        {
            cpLogger.error("-X UIUtil.isSDMAlive.exp="
                           + ExceptionUtil.exGetStackTrace(exp));
            String errorMessage = "";
            if (exp instanceof CPException)
                throw (CPException) exp;
            else
            {
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                   "genericguierror",
                                                                   null);
                cpLogger.error("-X UIUtil.isSDMAlive.errorMessage=" + ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                                                                                  "genericguierror",
                                                                                                                  null));

                throw new CPException(errorMessage);
            }
        }finally{
        	return sdmAlive;
        }
    }

    /**
     * returns boolean and id the applet is running in the demo mode
     * then sets the community based upon the demomode value
     *
     * @return isDBReady
     */

    public boolean isDBReady(String inDemoMode)
    {
    	// Blocks on CPSDBManager.waitForReady. Its result is passed to createOrDeleteDemoCommunity
    	// and also returned, so demo setup runs only after the database reports ready.
    	boolean flag = false;
        try
        {
            cpLogger.debug(".- UIUtil.isDBReady: Waiting for DB to be ready.....: ");
            flag = CPSDBManager.getInstance().waitForReady();
            cpLogger.debug(".- UIUtil.isDBReady: DB is ready with return value: " +
                           flag);
            // A non-numeric inDemoMode, such as "abc", throws NumberFormatException inside
            // createOrDeleteDemoCommunity and ends up in the catch below, where it is logged only
            // at debug level.
            createOrDeleteDemoCommunity(flag, inDemoMode);
        }
        catch (Exception e)
        {
            cpLogger.debug("ERROR: UIUtil.isDBReady: exp=" +
                           ExceptionUtil.exGetStackTrace(e));
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                      "genericguierror",
                                                                      null);
            throw new CPCommonException(errorMessage);
        }finally{
        	return flag;
        }
    }
    
    public void isDeviceInReadingMode(){
    	// With no current device the method returns at once; otherwise it blocks the calling
    	// thread until the device leaves reading mode.
    	CPCommonDevice device = getDevice();
    	if(device == null){
    		return;
    	}else{
    		cpLogger.debug("switch module sync--checking if device is in reading mode");
	    	while(true){
	    		try {
					// The sleep comes before each check, so the call takes at least two seconds
					// even when the device is not in reading mode. The only way out of the loop is
					// a mode other than READING.
					Thread.sleep(2000);
					if(CPSettings.getInstance().getCPMode(device) != CPSettings.CPMODE.READING)
						break;
				} catch (ImproperInputException e) {
					cpLogger.debug(".- UIUtil.isDeviceInReadingMode: Exception: " +e.getMessage());
				} catch (DatabaseException e) {
					cpLogger.debug(".- UIUtil.isDeviceInReadingMode: Exception: " +e.getMessage());
				}catch (Exception e) {
					cpLogger.debug(".- UIUtil.isDeviceInReadingMode: Exception: " +e.getMessage());
				}
	    		
	    	}
    	}
    	
    }

    // if the applet is running in the demo mode
    // then creates the community based upon the demomode value

    private void createOrDeleteDemoCommunity(boolean flag, String inDemoMode)
        throws Exception
    {
        // Nothing happens when the database did not report ready, whatever the demo-mode value.
        if (flag)
        {
            // A null argument fails the null check and takes the delete path. "1" creates demo
            // devices, while "0" or "2" delete the demo community.
            if (inDemoMode != null && Integer.parseInt(inDemoMode) == TRUE)
            {
                DemoModeService demoModeSerice = new DemoModeService();
                demoModeSerice.createDemoDevices();
            }
            else
            {
                // The demo community is found by the fixed name "Demo Community"; if it does not
                // exist, only the engine flag below is reset.
                CPCommunityManager cman =
                    CPCommunityDirector.getInstance().getCommunity("Demo Community");
                if (cman != null)
                {
                    CommunityService comunityService = new CommunityService();
                    comunityService.deleteCommunity(cman);
                }
                // the demo devices' persisting set the engine's demo mode, in which new devices start offline
                CPEngineUtil.isDemoMode = false;
            }
        }
    }

    public boolean isVoiceDisabled()
    {
    	boolean flag = false;
        try
        {
        	// The member is looked up by the cached device IP. With no member, voice is reported
        	// as enabled (false); otherwise CPFeatureHelper decides.
        	CPCommunityMember member = CPUICommunityUtils.getMemberByCachedDevIP();
        	if (member != null)
        	{
        	   flag = CPFeatureHelper.voiceFeatureDisabled(member);
        	}
            cpLogger.debug(".- UIUtil.isVoiceDisabled: voice disabled return value: " +
                           flag);
        }
        catch (Exception e)
        {
            cpLogger.debug("ERROR: UIUtil.isVoiceDisabled: exp=" +
                           ExceptionUtil.exGetStackTrace(e));
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                                      "genericguierror",
                                                                      null);
            throw new CPCommonException(errorMessage);
        }finally{
        	return flag;
        }
    }

    /**
     * Deletes the collection of DeviceBeans from the community
     * @param members -
     *            community members to be removed
     * @throws CPException
     */
    public static void deleteMemberList(Collection members)
        throws CPException
    {
        // Removes all the given devices from the community.
        cpLogger.debug("DeviceDiscoveryService.deleteMemberList: " + members);
        // A null collection is a no-op. Null elements are skipped, and an element that is not a
        // DeviceBean throws ClassCastException from the cast.
        if (members != null)
        {
            DeviceBean bean = null;
            for (Iterator iter = members.iterator(); iter.hasNext();)
            {
                bean = (DeviceBean)iter.next();

                if (bean != null)
                {
                    cpLogger.debug("Got bean: " + bean.toString());
                    cpLogger.debug("deleting member: " + bean.getIp());
                    
                    //delete the discovered device info in memory
                    CPDiscoveryUtil.deleteCPCommonDevice(bean.getIp());          
                    cpLogger.debug("deleted member: " + bean.getIp());
                    
                    //delete the member from the community manager
                    deleteMember(bean);
                }
               
            }
        }
    }

    public static boolean deleteMember(Object itm)
        throws DatabaseException, CPException
    {
        // Casts without checking, then removes the member by the bean's IP and returns
        // CPUICommunityUtils's result.
        DeviceBean bean = (DeviceBean)itm;
        return CPUICommunityUtils.deleteMember(bean.getIp());
    }

    /*
     * This function will check if the user has already configured telephony
     * service for a particular device
     */
    public static boolean checkTelephonyService()
        throws CPException
    {
        boolean telephonyService = false;
        try
        {
            TelephonySystem telephony = null;
            ServiceAccessInterface sInterface = UIUtils.getSALInf();
            // Only the first non-deleted TelephonySystem row for the current device is considered;
            // further rows are ignored.
            List list =
                sInterface.Query("from " + TelephonySystem.class.getName() +
                                 " where isDeleted = false and device=" +
                                 UIUtils.getDevice().getOID());
            if (list != null && !list.isEmpty() && list.get(0) != null)
            {
                telephony = (TelephonySystem)list.get(0);
                // All three must hold for a true result. For example, a source IP with
                // maxExtensions 20 but maxPhones 0 gives false.
                if (telephony.getSourceIPAddress() != null &&
                    telephony.getMaxExtensions() != 0 &&
                    telephony.getMaxPhones() != 0)
                {
                    telephonyService = true;
                }

            }
            cpLogger.debug("Telephone service is set? = " + telephonyService);
        }
        catch (Exception exp)
        {
            cpLogger.error("-X UIUtil.checkTelephonyService.exp=" +
                           ExceptionUtil.exGetStackTrace(exp));

            if (exp instanceof CPException)
                throw (CPException)exp;
            else
            {

                // Non-CPException failures, including a null current device, are replaced by a
                // CPException carrying the localized generic GUI error text.
                String errorMessage =
                    ExceptionHandlerUtil.getLocalizedErrorMessage("CP_GUI_ErrorMessages",
                                                                  "genericguierror",
                                                                  null);
                cpLogger.error("-X UIUtil.checkTelephonyService.errorMessage=" +
                               errorMessage);
                throw new CPException(errorMessage);
            }
        }finally{
        	return telephonyService;
        }
    }

    /*
     * This function will get the remaining phone licenses
     */
    public static int checkRemainingPhoneLicense()
        throws CPException
    {
        int remaining = 0;
        // phone type 0 is SCCP, 1 is SIP
        int sccpLicenseCount =
            UIUtils.checkRemainingPhoneLicense(0);
        int sipLicenseCount =
            UIUtils.checkRemainingPhoneLicense(1);
        // Each type is measured separately against the full maxPhones. For example, with supported
        // end points 2, maxPhones 10, 3 SCCP and 4 SIP phones, the totals are 7 + 6 = 13.
        remaining = sccpLicenseCount + sipLicenseCount;
        return remaining;
    }

    public static int checkRemainingPhoneLicense(int phoneType)
        throws CPException
    {
        // Stays 0 when there is no telephony system, when its supported end points are neither
        // phoneType nor 2, or when the phone count already reaches the limit.
        int remaining = 0;
        try
        {
            TelephonySystem telephony = null;
            ServiceAccessInterface sInterface = UIUtils.getSALInf();
            List list =
                sInterface.Query("from " + TelephonySystem.class.getName() +
                                 " where isDeleted = false and device=" +
                                 UIUtils.getDevice().getOID());
            if (list != null && !list.isEmpty() && list.get(0) != null)
            {
                telephony = (TelephonySystem)list.get(0);
            }
            // supported end points value 2 means both phone types
            if ((telephony != null) &&
                ((telephony.getSupportedEndPoints() == phoneType) ||
                 (telephony.getSupportedEndPoints() == 2)))
            {
                int phoneLicense = telephony.getMaxPhones();
                // Counts the non-deleted phones of the requested type on the current device, using
                // the same device OID as the telephony query.
                List phones =
                    sInterface.Query("from " + Phone.class.getName() +
                                     " as phone where phone.device.OID = " +
                                     UIUtils.getDevice().getOID() +
                                     " and phone.isDeleted = false" +
                                     " and type = " + phoneType);
                if (phones != null)
                {
                    int phoneCount = phones.size();
                    // The result is never negative: maxPhones 5 with 7 phones of that type gives
                    // 0, not -2.
                    if (phoneCount < phoneLicense)
                    {
                        remaining = phoneLicense - phoneCount;
                    }
                }
            }
            cpLogger.debug("Remaining licenses for phones = " + remaining);
        }
        catch (Exception exp)
        {
            cpLogger.error("-X UIUtil.checkRemainingPhoneLicense.exp=" +
                           ExceptionUtil.exGetStackTrace(exp));

            if (exp instanceof CPException)
                throw (CPException)exp;
            else
            {

                String errorMessage =
                    ExceptionHandlerUtil.getLocalizedErrorMessage("CP_GUI_ErrorMessages",
                                                                  "genericguierror",
                                                                  null);
                cpLogger.error("-X UIUtil.checkRemainingPhoneLicense.errorMessage=" +
                               errorMessage);
                throw new CPException(errorMessage);
            }
        }finally{
        	return remaining;
        }
    }


    /**
     * @return true if the application is running in offline mode
     */
    public static boolean isApplicationInOfflineMode()
        throws CPException
    {
        return ServiceAccessInterface.isApplicationInOfflineMode();
    }

    /**
     * Gets the offline device community
     */
    public static void getOfflineDeviceCommunity()
        throws CPException
    {
        // Acts only when no community is active yet; an existing active community is left as it
        // is.
        String activeComm = getActiveCommunity();
        if (null == activeComm)
        {
            // Selects demo-mode records flagged with offlineMode 1 and uses the first one. The
            // query sets no order, so the database decides which matching record comes first.
            List list =
                sInterface.Query(" from " + DemoMode.class.getName() +
                                 " where offlineMode = " +
                                 1);
            if ((null != list) && (list.size() > 0))
            {
                // Now set the default community
                String activeCommunity = null;
                DemoMode demoDevice = (DemoMode)list.get(0);
                String comm = demoDevice.getCommunityName();
                // A null or empty community name leaves the active community unset.
                if ((null != comm) && (comm.length() > 0))
                {
                    activeCommunity = comm;
                    if ((null != activeCommunity) &&
                        (activeCommunity.length() > 0))
                    {
                        setActiveCommunity(activeCommunity);
                    }
                }
            }
        }
    }

    public static boolean isWanapum()
    {
        // True only when a module is selected and resolves to a CPCommonWICModule; with no module
        // selected, it is always false.
        if (!"".equals(UIUtils.getSelectedModule()))
        {
            CPCommonModule cpm = getSelectedModuleCPNE();
            if (cpm instanceof com.cisco.cp.frwk.ne.CPCommonWICModule)
            	return true;
        }
        return false;
    }

    public static int isSurge()
    {
    	// With a module selected, the result is 0 for a CPCommonWICModule and 4 for anything else,
    	// including a null lookup result, because instanceof is false for null.
    	if (!"".equals(UIUtils.getSelectedModule()))
        {
    		CPCommonModule cpm = getSelectedModuleCPNE();
    		if (cpm instanceof com.cisco.cp.frwk.ne.CPCommonWICModule)
    			return 0;
    		else
    			return 4;
        }
    	
    	CPCommonDevice device = getDevice();
    	DeviceTypeUtil deviceUtil=new DeviceTypeUtil();
    	// With no module selected, the answer comes from DeviceTypeUtil.isSurge for the current
    	// device.
    	int deviceType = DeviceTypeUtil.isSurge(device);
    	return deviceType;
    }

    public static String getWanapumModule()
    {
        // Returns the display name of the selected CPCommonWICModule, or null when no module is
        // selected or the module is of another kind.
        if (!"".equals(UIUtils.getSelectedModule()))
        {
            CPCommonModule cpm = getSelectedModuleCPNE();
            if (cpm instanceof com.cisco.cp.frwk.ne.CPCommonWICModule)
            {
                String displayName =
                    ((com.cisco.cp.frwk.ne.CPCommonWICModule)cpm).getDisplayName();
                return displayName;
            }
        }
        return null;
    }

    public static int isSwitchModule() throws InterruptedException, CPException
    {
    	String module = null;
	    // wait up to 20 seconds for a module to be selected
	    for (int i=0; i<20; i++)
	    {
	    	// Polls the selected module once per second for up to 20 attempts. The sleep comes
	    	// before each read, so even an already-selected module costs one second.
	    	try
	    	{
		    	Thread.sleep(1000);
		    	module = getSelectedModule();
		    	if (module != "")
		    		break;
	    	}
	    	catch (InterruptedException ie)
	    	{
	    		// Interruption is not retried: it ends the wait and reaches the caller.
	    		throw ie;
	    	}
	    }
	    // If no module was selected within the wait, the call fails with a CPException instead of
	    // returning a value.
	    if (module == "")
	    	throw new CPException("unable to refresh");
        if (!"".equals(module))
        {
        	// Same mapping as isSurge with a module selected: 0 for a CPCommonWICModule and 4 for
        	// anything else.
        	CPCommonModule cpm = getSelectedModuleCPNE();
            if (cpm instanceof com.cisco.cp.frwk.ne.CPCommonWICModule)
            {
                return 0;
            }
            return 4;
        }
        return 0;
    }

    public static boolean isSurgeModel()
    {
    	CPCommonDevice device = getDevice();

    	// Any selected module makes the result false, so DeviceTypeUtil.isSurgeModel is asked only
    	// at device level.
    	if (!"".equals(UIUtils.getSelectedModule()))
    	{
    		return false;
    	}

 	   	DeviceTypeUtil deviceUtil=new DeviceTypeUtil();
    	return DeviceTypeUtil.isSurgeModel(device);
    }

    /**
     * Get the demo mode community and set active community to demo mode community
     */
    public static void getDemoCommunity()
            throws CPException {
        // Same steps as getOfflineDeviceCommunity, but the demo-mode records are chosen by a fixed
        // list of three hostnames instead of the offline flag.
        String activeComm = getActiveCommunity();
        if (null == activeComm) {
            List list =
                    sInterface.Query(" from " + DemoMode.class.getName() +
                                     " where hostname IN (" +
                                     "'CISCO-887-1', 'CISCO-2921-1', 'CISCO-1861-W'" +
                                     " )");
            if ((null != list) && (list.size() > 0)) {
                // Now set the default community
                String activeCommunity = null;
                // The query sets no order, so which matching record supplies the community name is
                // left to the database.
                DemoMode demoDevice = (DemoMode)list.get(0);
                String comm = demoDevice.getCommunityName();
                if ((null != comm) && (comm.length() > 0)) {
                    activeCommunity = comm;
                    if ((null != activeCommunity) &&
                        (activeCommunity.length() > 0)) {
                        setActiveCommunity(activeCommunity);
                    }
                }
            }
        }
    }

    public static List getAllDeviceList()
    {
        // Delegates to getAllDevicesList, a different CPUICommunityUtils method from the one
        // behind getAllDevices.
        return CPUICommunityUtils.getAllDevicesList();
    }

    /**
     * Forwards the selected device to the SDM Applet
     */
    public static void forwardSDMDeviceToApplet()
    {
        try
        {
            // Passes the selected device IP to the loader thread singleton. A CPException from
            // getSelectedDevice ends the call without forwarding anything; the trace string built
            // in the catch is not logged.
            SDMDeviceLoaderThread.getInstance().forwardSDMDevToApplet(getSelectedDevice());
        }
        catch (CPException _cpex)
        {
            ExceptionUtil.exGetStackTrace(_cpex);
        }
    }

}
