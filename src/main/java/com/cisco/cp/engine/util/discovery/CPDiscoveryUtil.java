/*
 * Drives discovery of one network device by IP address and keeps the community members that
 * describe devices in step with it. doDiscover is the main path. It resets the member's active
 * results and queues the old device for deletion, waiting until that is done. It then obtains a
 * discovery job, swapping in pending replacement credentials first, authenticates unless offline
 * or demo mode is set, discovers the device and merges the job's results back into the member,
 * reporting start, error or end over a JMS topic. The static helpers summarise a member's
 * execution results as text or severity labels, create members, and change their credentials,
 * ports and community names, optionally persisting through the shared service access handle.
 * Timing is recorded per IP through the logger's start, stop and abort calls and a performance
 * monitor that load creates and unload clears.
 */
package com.cisco.cp.engine.util.discovery;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.execution.CPExecutionResult;
import com.cisco.cp.common.execution.CPExecutionResultList;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.banner.CPBannerUtil;
import com.cisco.cp.engine.util.credential.CredentialUtil;
import com.cisco.cp.engine.util.device.CPDeviceDeletionThread;
import com.cisco.cp.engine.util.device.CPDeviceUtilThread;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.jms.topic.CPJMSTopicHelper;
import com.cisco.cp.jms.topic.CPJMSTopicSession;
import com.cisco.cp.loader.system.CPDiscoveryManager;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystemException;
import com.cisco.cp.loader.system.CPSystemLocaleHelper;
import com.cisco.cp.loader.system.CPSystemLocaleMsg;
import com.cisco.cp.loader.system.CPTransportManager;
import com.cisco.cp.logger.CPMLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every field is static, so all instances share the monitor, the brevity and timestamp switches
 * and the service access handle; an instance only adds the discovery methods that use them.
 */
public class CPDiscoveryUtil {
    private static final CPMLogger cpLogger = new CPMLogger(
        "com.cisco.cp.engine.util.discovery.CPDiscoveryUtil");
    /**
     * Created lazily by load and set back to null by unload; because it is static, a second
     * instance reuses the watches registered by the first unless unload ran in between.
     */
    private static CPPMonitor _engineCPPMonitor = null;

    /**
     * Messages sent with the device IP through notifyUI; doDiscover sends the start message first,
     * then the error message from either failure path or the end message on success.
     */
    public static final String _START_DEVICE_DISCOVERY = "START_DEVICE_DISCOVERY";
    public static final String _END_DEVICE_DISCOVERY = "END_MULTI_DEVICE_DISCOVERY";
    public static final String _ERROR_DEVICE_DISCOVERY = "ERROR_DEVICE_DISCOVERY";

    /**
     * Separator written before the IP in the notifyUI debug line.
     */
    private static final String _IP_PREFIX = " _ip="; //$NON-NLS-1$

    /**
     * Integer spliced into the offline-mode query text in checkOfflineModeSupport.
     */
    private static final int TRUE = 1;

    /**
     * When brief results are requested, true selects getResultDescription and false selects
     * getBrief; setExtremelyBrief changes it for every caller at once.
     */
    private static boolean _extremelyBrief = true;
    /**
     * When true, getAllExecutionResults prefixes each string with the result's localized time and
     * a space.
     */
    private static boolean _okToAddTimestamp = false;
    
    /**
     * Passed as the deferral flag when deleteCPCommonDevice starts the deletion thread.
     */
    private static boolean _deferDBDeletion = false;

    /**
     * Compared ignoring case with both login and password; when both match, the create and change
     * methods store the new credentials as pending NEW_* attributes.
     */
    private static final String CISCO = "CISCO";
    /**
     * Watch names used as logger timing keys per IP; the job, banner and discover names are also
     * registered with the performance monitor in load.
     */
    private static final String _LOAD = "CPDiscoveryUtil.load";
    private static final String _UNLOAD = "CPDiscoveryUtil.unload";
    private static final String _DO_GET_JOB = "CPDiscoveryUtil.doGetJob";
    private static final String _DO_DISCOVER = "CPDiscoveryUtil.doDiscover";
    private static final String _RE_DISCOVER = "CPDiscoveryUtil.reDiscover";
    private static final String _DO_BANNER_CHECKING = "CPDiscoveryUtil.doBannerChecking";
    private static final String _START_DEVICE_DELETION_THREAD = "CPDiscoveryUtil.startDeviceDeletionThread";
    private static final String _DELETE_CP_COMMON_DEVICE = "CPDiscoveryUtil.deleteCPCommonDevice";
    
    /**
     * Severity labels returned by the level methods, ranked Info, Warning, Error, Failure in
     * getMaxExecutionResultsLevel; that method only ever assigns these constants, so its reference
     * comparisons see matching objects.
     */
    public static final String OP_INFO = "Info";
    public static final String OP_WARNING = "Warning";
    public static final String OP_ERROR = "Error";
    public static final String OP_FAILURE = "Failure";
    
    /**
     * Shared service access handle obtained once when the class loads and used for every query and
     * persist call here.
     */
    public static final ServiceAccessInterface sInterface
            = ServiceAccessInterface.getInstance();     
    
    /**
     * Registers the three watches only when no monitor is held, so repeated calls add no
     * duplicates; after unload the next call fetches the monitor and registers them again.
     */
    public void load() {
        cpLogger.start(_LOAD);
        
        if (null == _engineCPPMonitor) {
            _engineCPPMonitor =
                CPSPerformanceMonitor.getInstance().getMonitor(
                    "Engine Discovery Performance"); //$NON-NLS-1$
            _engineCPPMonitor.addWatch(_DO_GET_JOB);
            _engineCPPMonitor.addWatch(_DO_BANNER_CHECKING);
            _engineCPPMonitor.addWatch(_DO_DISCOVER);
        }

        cpLogger.stop(_LOAD);
    }

    public void unload() {
        cpLogger.start(_UNLOAD);

        // Only drops the static reference; watches already added to the monitor object stay where
        // they are.
        _engineCPPMonitor = null;

        cpLogger.stop(_UNLOAD);
    }

    public CPDiscoveryUtil() {
        // Each construction calls load, so the monitor exists before doDiscover runs on this
        // instance.
        load();
    }

    public static void setExtremelyBrief(boolean value) {
        _extremelyBrief = value;
    }

    /**
     * Turns each non-null result of the member into one string and returns them in list order; a
     * null or empty list gives null rather than an empty collection, and any exception is rethrown
     * as a CPException carrying only its message.
     */
    public static Collection getAllExecutionResults(CPCommunityMember member,
                                                    boolean failureOnly,
                                                    boolean briefOnly)
        throws CPException {
        CPExecutionResultList cpExecutionResultList = null;

        try {
            // failureOnly selects the member's feature failures; otherwise the full execution
            // result list is read.
            if (failureOnly)
                cpExecutionResultList =
                        CPCommunityHelper.getInstance().getFeatureFailures(member); //throws exception
            else
                cpExecutionResultList =
                        CPCommunityHelper.getInstance().getExecutionResultList(member);
            
            if (null == cpExecutionResultList) {
                cpLogger.debug("-. getAllExecutionResults.cpExecutionResultList=null");
                return null;
            }
            
            int listSize = cpExecutionResultList.size();
            if (listSize <= 0) {
                cpLogger.debug("-. getAllExecutionResults.cpExecutionResultList=empty");
                return null;
            }
            Collection collection = new ArrayList();

            CPExecutionResult cpExecutionResult = null;
            String resultStr = null;
            Object resultObj = null;

            // Null entries are skipped, so the collection can be shorter than listSize; three
            // entries with one null give two strings.
            for (int index = 0; index < listSize; index++) {
                resultObj = cpExecutionResultList.get(index);
                if (null != resultObj) {
                    cpExecutionResult = (CPExecutionResult)resultObj;
                    resultStr = null;
                    // Three cases: brief with _extremelyBrief gives the description, brief alone
                    // gives the brief text, otherwise the details.
                    if(briefOnly){
                        if(_extremelyBrief){
                            resultStr = cpExecutionResult.getResultDescription();
                        }
                        else{
                            resultStr = cpExecutionResult.getBrief();                            
                        }
                    }
                    else{
                        resultStr = cpExecutionResult.getDetails();
                    }
                    
                    if (_okToAddTimestamp)
                        resultStr = new String(cpExecutionResult.getLocalizedTime() + " " +
                            resultStr);
                    
                    collection.add(resultStr);
                }
            }
            return collection;
        } catch (Exception exp) {
            cpLogger.error("ERROR: CPDiscoveryUtil.getAllExecutionResults.exception = " +
                exp.getMessage());
            // The cause is logged by message only and is not chained into the new exception.
            throw new CPException(exp.getMessage());
        }
    }
    
    /**
     * A module only loses its cached transport connector and returns. Any other entity must
     * already hold its transport config list; the first CLI transport functions matched for that
     * list are cached under the functions key. A missing list or no match throws a
     * CPSystemException with the localized transport-config message and leaves the cache
     * unchanged.
     */
    public static void setTransportFunctions(CPNetworkEntity device)
        throws CPSystemException {
        //The transportConfs must exist in the device at this moment.
        if (device instanceof CPCommonModule) {
            device.removeTempCache("_cpcd._CACHE_TRANSPORT_CONNECTOR");
            return;
        } else {
            TransportConfList transportConfList = 
                    (TransportConfList) device.getAttribute("_cpcd._ATTR_TRANSPORT_CONFIGS_LIST");
            if (null == transportConfList) {
                String expMessage =
                    CPSystemLocaleHelper.getLocaleModule().getL10NMessage(
                        CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE);
                throw new CPSystemException(expMessage);
            }

            // The transport manager picks the first match, so the order of configs in the list
            // decides which functions are cached.
            CLITransportFunctions cliTransportFunctions =
                    CPTransportManager.getInstance().getFirstMatchedCLITransportFunctions(transportConfList);
            if (null == cliTransportFunctions) {
                cpLogger.error("Missing CLI transport function.");
                String expMessage =
                    CPSystemLocaleHelper.getLocaleModule().getL10NMessage(
                        CPSystemLocaleMsg._TRANSPORT_CONFIG_ISSUE);
                throw new CPSystemException(expMessage);
            }
            
            device.addTempCache("_cpcd._CACHE_TRANSPORT_FUNCTIONS",
                                cliTransportFunctions);
        }
    }

    /**
     * Same list choice and null or empty handling as getAllExecutionResults, but each non-null
     * result becomes a label: code 1 or 3 gives Failure, 5 gives Error, 4 gives Warning, any other
     * code Info. Codes [3, 0, 4] give [Failure, Info, Warning].
     */
    public static Collection getAllExecutionResultLevels(CPCommunityMember member,
                                                         boolean failureOnly,
                                                         boolean briefOnly)
        throws CPException {
        CPExecutionResultList cpExecutionResultList = null;

        try {
            if (failureOnly)
                cpExecutionResultList =
                        CPCommunityHelper.getInstance().getFeatureFailures(member); //throws exception
            else
                cpExecutionResultList =
                        CPCommunityHelper.getInstance().getExecutionResultList(member);
            
            if (null == cpExecutionResultList) {
                cpLogger.debug("-. getAllExecutionResultLevels.cpExecutionResultList=null");
                return null;
            }
            
            int listSize = cpExecutionResultList.size();
            if (listSize <= 0) {
                cpLogger.debug("-. getAllExecutionResultLevels.cpExecutionResultList=empty");
                return null;
            }
            Collection collection = new ArrayList();

            CPExecutionResult cpExecutionResult = null;
            Object resultObj = null;

            for (int index = 0; index < listSize; index++) {
                resultObj = cpExecutionResultList.get(index);
                if (null != resultObj) {
                    cpExecutionResult = (CPExecutionResult)resultObj;
                    if(cpExecutionResult.getResultCode() == 1
                       || cpExecutionResult.getResultCode() == 3){
                        collection.add(OP_FAILURE);
                    }
                    else if(cpExecutionResult.getResultCode() == 5){
                        collection.add(OP_ERROR);                        
                    }
                    else if(cpExecutionResult.getResultCode() == 4){
                        collection.add(OP_WARNING);                        
                    }
                    else{
                        collection.add(OP_INFO);                        
                    }
                }
            }
            return collection;
        } catch (Exception exp) {
            cpLogger.error("ERROR: CPDiscoveryUtil.getAllExecutionResultLevels.exception = " +
                exp.getMessage());
            throw new CPException(exp.getMessage());
        }
    }

    /**
     * Reads the full result list, never the failures-only list, and returns the highest label
     * reached, starting from Info; a null or empty list gives null. Codes 4, 5, 4 move Info to
     * Warning to Error, and the last 4 leaves Error in place.
     */
    public static String getMaxExecutionResultsLevel(CPCommunityMember member)
        throws CPException {
        CPExecutionResultList cpExecutionResultList = null;
        
        // Starting at Info means a list whose codes match no branch, for example all 0, returns
        // Info rather than null.
        String maxResultsLevel = OP_INFO;

        try {
            cpExecutionResultList =
                    CPCommunityHelper.getInstance().getExecutionResultList(member);
            if (null == cpExecutionResultList) {
                return null;
            }
            int listSize = cpExecutionResultList.size();
            if (listSize <= 0) {
                return null;
            }

            CPExecutionResult cpExecutionResult = null;
            Object resultObj = null;

            for (int index = 0; index < listSize; index++) {
                resultObj = cpExecutionResultList.get(index);
                if (null != resultObj) {
                    cpExecutionResult = (CPExecutionResult)resultObj;
                    // Each branch first checks the current level, so a result can only raise it;
                    // once Failure is set no later entry changes it.
                    if(maxResultsLevel != OP_FAILURE
                       && (cpExecutionResult.getResultCode() == 1
                           || cpExecutionResult.getResultCode() == 3)){
                        maxResultsLevel = OP_FAILURE;
                    }
                    else if(maxResultsLevel != OP_FAILURE && maxResultsLevel != OP_ERROR
                       && cpExecutionResult.getResultCode() == 5){
                        maxResultsLevel = OP_ERROR;                        
                    }
                    else if(maxResultsLevel != OP_FAILURE && maxResultsLevel != OP_ERROR
                            && maxResultsLevel != OP_WARNING
                            && cpExecutionResult.getResultCode() == 4){
                         maxResultsLevel = OP_WARNING;                        
                     }
                }
            }
            return maxResultsLevel;
        } catch (Exception exp) {
            cpLogger.error("ERROR: CPDiscoveryUtil.getMaxExecutionResultsLevel.exception = " +
                exp.getMessage());
            throw new CPException(exp.getMessage());
        }
    }

    /**
     * True only when the active member at this IP has a result with code 1 whose original content
     * carries the given op type; no member or no list gives false. doDiscover uses it to decide
     * whether to record another failure for the same IP.
     */
    private boolean hasAnyAuthenticationExecutionFailure(String ipAddress,
                                                         int executionOpType) {
        CPCommunityMember _communityMember =
            CPCommunityHelper.getInstance().getActiveMemberByIPAddress(ipAddress);
        if(_communityMember == null) {
            return false;
        } else {
            CPExecutionResultList cpExecutionResultList =
                CPCommunityHelper.getInstance().getExecutionResultList(_communityMember);
            int cpExecutionResultListSize =
                (cpExecutionResultList == null) ? 0 : cpExecutionResultList.size();
            boolean hasAuthenticationFailure = false;
            CPExecutionResult cpExecutionResult = null;
            for(int i = 0; i < cpExecutionResultListSize; i++) {
                cpExecutionResult = (CPExecutionResult)cpExecutionResultList.get(i);
                if(cpExecutionResult.getResultCode() == 1 &&
                   cpExecutionResult.getOriginalCPExecutionContent().getOpType() ==
                   executionOpType) {
                    hasAuthenticationFailure = true;
                    break;
                }
            }
            return hasAuthenticationFailure;
        }
    }

    /**
     * Sends textMsg with the IP over the JMS topic session named FlexTopic. Returns false when the
     * session cannot be obtained or the send throws; both exceptions are logged, not propagated,
     * so a notification problem never interrupts discovery.
     */
    private boolean notifyUI(String textMsg, String ipAddress) {
        CPJMSTopicSession flexTopicSession = null;

        try {
            flexTopicSession =
                    CPJMSTopicHelper.getInstance().getCPJMSTopicSession("FlexTopic"); //$NON-NLS-1$
        } catch (Exception exp) {
            cpLogger.error("-X CPDiscoveryUtil.notifyUI.exp=" + exp); //$NON-NLS-1$
        }

        // A lookup exception is logged above and leaves the session null, which ends up here.
        if (null == flexTopicSession) {
            cpLogger.error("-X CPDiscoveryUtil.notifyUI.flexTopicSession=null"); //$NON-NLS-1$
            return false;
        }

        boolean notifyOK = true;
        try {
            flexTopicSession.sendTextMessage(textMsg, ipAddress);
            cpLogger.debug("-. CPDiscoveryUtil.notifyUI=" + textMsg + _IP_PREFIX +
                           ipAddress);
        } catch (Exception exp) {
            notifyOK = false;
            cpLogger.error("-X CPDiscoveryUtil.notifyUI.exp=" + exp); //$NON-NLS-1$
        }
        return notifyOK;
    }

    /**
     * Reads the last elapsed time stored under the discover watch for this IP and reports a zero
     * or negative reading as 1 millisecond; the total is logged through the error method.
     */
    private void addDiscoveryElapsedTime(String _ip) {
        long _elapsed_time =
            cpLogger.getCPPStats(_ip, _DO_DISCOVER).getLastElapsedTime();
        if (_elapsed_time <= 0L)
            _elapsed_time = 1L;
        cpLogger.error("Total device " + _ip + " discovery elapsed time was " + _elapsed_time +
                       " milliseconds.");
    }

    /**
     * Times job allocation for the IP: looks up the active member and delegates to
     * getJobAfterManagingDefaultCredential. An exception there propagates before mstop, so neither
     * the stop nor the timing log happens for that call.
     */
    private CPNEDSJob doGetJob(String _ip) throws Exception {
        cpLogger.mstart(_ip, _DO_GET_JOB);

        CPCommunityMember cpCommunityMember =
            CPCommunityHelper.getInstance().getActiveMemberByIPAddress(_ip);

        CPNEDSJob _job =
            getJobAfterManagingDefaultCredential(cpCommunityMember, _ip);
        
        cpLogger.mstop(_ip, _DO_GET_JOB);

        long _elapsed_time = cpLogger.getCPPStats(_ip, _DO_GET_JOB).getLastElapsedTime();
        // Same clamp as the other timers: a reading of 0 is logged as 1 millisecond.
        if (_elapsed_time <= 0L)
            _elapsed_time = 1L;
        cpLogger.info("Discovery job allocation elapsed time was " + _elapsed_time +
                      " milliseconds.");

        return _job;
    }

    /**
     * Updates the banner for the job through a new CPBannerUtil and times it under the banner
     * watch; a TransportException from the update skips mstop and the log.
     */
    private void doBannerChecking(String _ip,
                                  CPNEDSJob _job) throws TransportException {
        cpLogger.mstart(_ip, _DO_BANNER_CHECKING);

        CPBannerUtil cpBannerUtil = new CPBannerUtil();
        cpBannerUtil.updateCPBanner(_job);

        cpLogger.mstop(_ip, _DO_BANNER_CHECKING);

        long _elapsed_time =  cpLogger.getCPPStats(_ip, _DO_BANNER_CHECKING).getLastElapsedTime();
        if (_elapsed_time <= 0L)
            _elapsed_time = 1L;
        cpLogger.debug("Banner checking elapsed time was " + _elapsed_time + " milliseconds.");
    }

    /**
     * Compares the worst memory usage recorded for discovery with the JVM's currently free heap
     * and only logs the outcome at debug; discovery goes on either way. freeMemory does not count
     * heap the JVM could still grow into.
     */
    private void checkMemoryUsage(String _ip) {
        long _worstMemoryUsage = cpLogger.getWorst(_DO_DISCOVER);
        long _currentFreeMemory = Runtime.getRuntime().freeMemory();

        if (_worstMemoryUsage > _currentFreeMemory)
            cpLogger.debug("-X Free memory left (" + _currentFreeMemory +
                           " bytes) might not be enough for the worst discovery usage (" +
                           _worstMemoryUsage + " bytes).");
        else
            cpLogger.debug("-. Free memory left (" + _currentFreeMemory +
                           " bytes) should be enough for the worst discovery usage (" +
                           _worstMemoryUsage + " bytes).");
    }

    /**
     * Invalidates every CLI transport connector of the device now registered for this IP, so
     * discovery does not reuse old connections; a null IP returns at once and any exception is
     * logged at debug and swallowed.
     */
    private void invalidateObsoleteConnectors(String ipAddress) {
        if (null == ipAddress) {
            return;
        }

        CPCommonDevice cpCommonDevice = null;
        try {
            cpCommonDevice =
                    CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
            if (null != cpCommonDevice) {
                CPDeviceHelper.getInstance().invalidateAllCLITransportConnectors(cpCommonDevice);
            }
        } catch (Exception exp) {
            cpLogger.debug("THIS EXCEPTION SHOULD BE IGNORED - " + exp.getMessage(),
                           exp);
        }
    }
    
    /**
     * Synchronized on the class, so concurrent discoveries run these queries and cache updates one
     * at a time. Each DemoMode row flagged offline turns the global offline switch on and is
     * cached by hostname; this method only ever sets that switch to true. In demo mode, rows for
     * three fixed hostnames are then cached whatever their offline flag.
     */
    private static synchronized void checkOfflineModeSupport() throws CPException {
        List<DemoMode> list =
            sInterface.Query(" from " + DemoMode.class.getName() +
                             " where offlineMode = " + TRUE);
        // A null or empty result leaves the offline switch as it was.
        if (null != list && list.size() > 0) {
            for (DemoMode dm: list) {
                boolean isOfflineMode = dm.isOfflineMode();
                cpLogger.debug("==> CPDiscoveryUtil.checkOfflineModeSupport ..isOfflineMode: " +
                               isOfflineMode);
                if (isOfflineMode) {
                    CPEngineUtil.isOffLineMode = true;
                    //Cache this for future knowledge
                    CPDeviceHelper.addDemoModeFlag(dm.getHostName(), true);
                    CPDeviceHelper.addDemoModeObject(dm.getHostName(), dm);
                }
            }
        }
        //Check for demo mode
        //Don't check for dm.isOfflineMode() here: ALL the matching objects are cached
        //.. and not just those with "offline mode" set to TRUE.
        if (CPEngineUtil.isDemoMode) {
            // The hostnames are fixed in the query text; each matching row is cached under its
            // hostname with the demo flag set.
            List<DemoMode> demoList =
                sInterface.Query(" from " + DemoMode.class.getName() +
                                 " where hostname IN (" + "'" + "CISCO-887-1" +
                                 "', '" + "CISCO-2921-1" + "', '" +
                                 "CISCO-1861-W" + "'" + " )");
            if (null != demoList && demoList.size() > 0) {
                for (DemoMode dm: demoList) {
                    //Cache this for future knowledge
                    CPDeviceHelper.addDemoModeFlag(dm.getHostName(), true);
                    CPDeviceHelper.addDemoModeObject(dm.getHostName(), dm);
                }
            }
        }
    }
    
    /**
     * Runs one full discovery for the IP. The member argument is discarded; the member is found
     * again by IP when the job is fetched. A failure before or during discovery returns null. A
     * failure found after discovery, such as active feature failures, still returns the discovered
     * device, so callers must check the recorded results and not only the return value. Every exit
     * aborts or stops the discover watch and logs the total elapsed time.
     */
    public CPNetworkEntity doDiscover(String _ip,
                                      CPCommunityMember member) {
        cpLogger.mustart(_ip, _DO_DISCOVER);
        checkMemoryUsage(_ip);
        
        member = null;
        notifyUI(_START_DEVICE_DISCOVERY, _ip);
        // Clears the member's active results, so this run's messages and the job results merged
        // later start from an empty list.
        CPCommunityHelper.getInstance().resetActiveExecutionResultList(_ip);
        Object[] msgArguments = new Object[] {_ip};
        // The informational discovering message is added right after the reset, before any step
        // that can fail.
        CPSystemLocaleHelper.getLocaleModule().addActiveExecutionInfo(_ip,
                101,
                CPSystemLocaleMsg._DISCOVERING_DEVICE, msgArguments);
        CPCommonDevice device = null;
        CPNEDSJob job = null;
        boolean authenticationOK = false;
        CPExecutionResultList jobResultList = null;
        CPExecutionResultList jobErrList = null;
        CPExecutionResultList memberErrList = null;
        String failureMsg = null;
        CPDeviceUtilThread cpDeviceUtilThread = null;
        boolean exceptionFound = false;
        String expMsg = null;

        try {
            cpLogger.debug("-. Begin Discovery for IP....= " + _ip);
            
            //Check if this ip is to be set to OffLine mode or not
            checkOfflineModeSupport();
            
            invalidateObsoleteConnectors(_ip);
            // Raises the calling thread to maximum priority; nothing here restores the old
            // priority on return.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            // Queues the IP for deletion and resets the member to NOT_DISCOVERED before a job is
            // fetched. The old device is deleted before the new one takes its IP address in the
            // device manager.
            startDeviceDeletionThread(_ip, false, false);
            // Blocks until the deletion thread has handled this IP, so the job fetched next is
            // built after the old device is gone.
            CPDeviceDeletionThread.getInstance().waitForDeletion(_ip);

                // With no active member for the IP the job comes back null and is passed on as it
                // is.
                job = doGetJob(_ip);

                // Authentication is skipped when either offline or demo mode is set, and counts as
                // passed.
                if (!CPEngineUtil.isOffLineMode && !CPEngineUtil.isDemoMode) {
                    authenticationOK =
                    CPDiscoveryManager.getInstance().authenticateDevice(job);
                    // On denial the failure is recorded with op type 104 only if no code-1 result
                    // with that op type exists yet, then an exception is thrown; failureMsg is
                    // already set, so the catch below adds no second generic failure.
                    if (!authenticationOK) {
                        failureMsg = CPSystemLocaleMsg._AUTHENTICATION_DENIED;
                        //.. Avoid adding the authentication failure twice for the same device
                        if(!hasAnyAuthenticationExecutionFailure(_ip, 104)) {
                            msgArguments = new Object[] {_ip};
                            CPSystemLocaleHelper.getLocaleModule().addActiveExecutionFailure(_ip,
                                    104,
                                    failureMsg, msgArguments);
                        }
                        throw new Exception("Device " + _ip + //$NON-NLS-1$
                                            " authentication failed."); //$NON-NLS-1$
                    }
                } else { //it is OffLine or demo mode
                    authenticationOK = true;
                }
                
                cpLogger.debug("-. CPDiscoveryUtil.doDiscover.join.ip=" +
                               _ip);
                
                // discoverDevice can return null without throwing; the branch below records that
                // as a failure and throws, so it takes the same error path.
                device = (CPCommonDevice)
                        CPDiscoveryManager.getInstance().discoverDevice(job);
                
                if (null == device) {
                    failureMsg = CPSystemLocaleMsg._DEVICE_CANT_BE_DISCOVERED;
                    
                    // Check if any previous failure of this kind occurred.
                    if(!hasAnyAuthenticationExecutionFailure(_ip, 102)) {
                        msgArguments = new Object[] {_ip};
                        CPSystemLocaleHelper.getLocaleModule().addActiveExecutionFailure(_ip,
                                101, failureMsg,
                                msgArguments);
                    } //fi hasAnyAuthenticationExecutionFailure.
                    
                    throw new Exception("Could not discover the device."); //$NON-NLS-1$
                }
        } catch (Exception exp) {
            // Marks the failure for the finally block. An exception with no failureMsg, for
            // example from doGetJob or the deletion wait, is recorded generically through
            // CPSNEDMHelper.
            exceptionFound = true;
            if (failureMsg == null)
                CPSNEDMHelper.getInstance().addActiveExecutionFailure(_ip, exp);
            expMsg = ExceptionUtil.exGetStackTrace(exp, _DO_DISCOVER);
            cpLogger.error(expMsg, exp);
            notifyUI(_ERROR_DEVICE_DISCOVERY, _ip);
            cpLogger.muabort(_ip, _DO_DISCOVER);
            addDiscoveryElapsedTime(_ip);
            // device is still null on every path into this catch, so the caller receives null.
            return device;
        } finally {
            // Runs on both outcomes: the job's results are merged into the member's active list
            // even when discovery failed, so the failure details stay visible; the job is
            // invalidated here only after a failure.
            if (null != job) {
                jobResultList = job.getExecutionResultList();
                CPCommunityHelper.getInstance().mergeActiveExecutionResults(_ip,
                                                                            jobResultList);
                if(exceptionFound) {
                    job.invalidate(true);
                }
            }
        }
        
        // Becomes true only when the checks below fail, and is then passed to job.invalidate;
        // failureMsg is cleared so this block tracks its own failures.
        boolean mustRemoveInstance = false;
        failureMsg = null;

        try {
            if (null == device) {
                if (jobErrList != null && jobErrList.size() > 0)
                    failureMsg = CPSystemLocaleMsg._DEVICE_CANT_BE_DISCOVERED;
                else
                    failureMsg = CPSystemLocaleMsg._DEVICE_HARDWARE_NOT_SUPPORTED;
                msgArguments = new Object[] {_ip};
                CPSystemLocaleHelper.getLocaleModule().addActiveExecutionFailure(_ip,
                        101, failureMsg,
                        msgArguments);
                throw new Exception("Either hardware is not supported or device discovery has error");
            }
            // A discovered device still counts as failed when the member has any active feature
            // failures after the merge above.
            memberErrList = CPCommunityHelper.getInstance().getActiveFeatureFailures(_ip);
            if (memberErrList != null && memberErrList.size() > 0) {
                failureMsg = CPSystemLocaleMsg._DEVICE_CANT_BE_DISCOVERED;
                msgArguments = new Object[] {_ip};
                CPSystemLocaleHelper.getLocaleModule().addActiveExecutionFailure(_ip,
                        101, failureMsg,
                        msgArguments);
                throw new Exception("Device discovery failed.");
            }
        } catch (Exception exp) {
            // Failure after discovery: the job is invalidated with removal, the error message is
            // sent and the discovered device is still returned.
            mustRemoveInstance = true;
            if (failureMsg == null)
                CPSNEDMHelper.getInstance().addActiveExecutionFailure(_ip, exp);
            expMsg = ExceptionUtil.exGetStackTrace(exp, _DO_DISCOVER);
            cpLogger.error(expMsg);
            notifyUI(_ERROR_DEVICE_DISCOVERY, _ip);
            cpLogger.muabort(_ip, _DO_DISCOVER);
            addDiscoveryElapsedTime(_ip);
            return device;
        } finally {
            // Runs on both outcomes: resets the device's own result list, its results having been
            // merged into the member above, and invalidates the job, removing the instance only on
            // failure.
            CPDeviceHelper.getInstance().resetExecutionResultList(device);
            
            job.invalidate(mustRemoveInstance);
        }

        // Success path: end message, stop of the watch opened by mustart, then the total time.
        notifyUI(_END_DEVICE_DISCOVERY, _ip);

        cpLogger.mustop(_ip, _DO_DISCOVER);
        addDiscoveryElapsedTime(_ip);
        return device;
    }

    /**
     * Finds the member in the active community and runs doDiscover, which ignores the member it is
     * given. A null IP returns null at once; with no active community the watch is aborted and
     * null is returned.
     */
    public CPNetworkEntity reDiscover(String _ip) {
        if (null == _ip) {
            cpLogger.error("-X CPDiscoveryUtil.reDiscover.ip=null");
            return null;
        }

        cpLogger.mstart(_ip, _RE_DISCOVER);
        CPCommunityMember member = null;
        CPCommunityManager cman = null;
        CPNetworkEntity device = null;
        cman =
                CPCommunityDirector.getInstance().getActiveCommunity();
        if (cman != null) {
            member = cman.getMemberByIPAddress(_ip);
            device = doDiscover(_ip, member);
            cpLogger.mstop(_ip, _RE_DISCOVER);
        } else {
            cpLogger.mabort(_ip, _RE_DISCOVER);
        }

        return device;
    }

    /**
     * Synchronized on the class, so the running check and start are not raced by other callers of
     * this method. Queues the IP on the singleton deletion thread, starts the thread at minimum
     * priority if it is not running yet, then resets the member to NOT_DISCOVERED. Exceptions are
     * logged at debug and swallowed; the returned instance is null only when getInstance itself
     * failed.
     */
    public static synchronized CPDeviceDeletionThread startDeviceDeletionThread(String _ip,
                                                                                boolean deferDBDeletion,
                                                                                boolean okToUpdateState)
        throws Exception {
        cpLogger.mstart(_ip, _START_DEVICE_DELETION_THREAD);
        cpLogger.debug("-. CPDiscoveryUtil.startDeviceDeletionThread.ip=" +
                       _ip);

        boolean noExceptionFound = true;
        CPDeviceDeletionThread cpDevDeleteTh = null;
        try {
            cpDevDeleteTh =
                    CPDeviceDeletionThread.getInstance();
            cpDevDeleteTh.addDeviceForDeletion(_ip);
            if (!CPDeviceDeletionThread.isRunning) {
                cpDevDeleteTh.start();
                cpDevDeleteTh.setPriority(Thread.MIN_PRIORITY);
            }
            
            // Reset db to set device state to NOT_DISCOVERED
            resetMemberToNotDiscovered(_ip);
        } catch (Exception exp) {
            cpLogger.debug("-X startDeviceDeletionThread.exp=" + exp);
            noExceptionFound = false;
        }

        if (noExceptionFound){
            cpLogger.mstop(_ip, _START_DEVICE_DELETION_THREAD);
        }
        else{
            cpLogger.mabort(_ip, _START_DEVICE_DELETION_THREAD);
        }
        
        return cpDevDeleteTh;
    }

    /**
     * Returns false and changes nothing when no active member exists for the IP, when the member
     * is scheduled or discovering, or on any exception; otherwise sets the member's discovery
     * state to 101 and returns true.
     */
    public static boolean resetMemberToNotDiscovered(String _ipAddress) {
        CPCommunityMember member = null;
        try {
          member = CPCommunityHelper.getInstance().getActiveMemberByIPAddress(_ipAddress);
          if(null == member) {
              cpLogger.debug(" The CPCommunityMember is null for "+_ipAddress+" Hence this will not be marked as NOT_DISCOVERED");
              return false;              
          }
          // A member that is scheduled or discovering keeps its state, so this reset does not
          // overwrite a run that is under way.
          if(CPCommunityHelper.getInstance().scheduled(member) || CPCommunityHelper.getInstance().discovering(member)){
              cpLogger.debug(" The device "+_ipAddress+" can not be marked as NOT_DISCOVERED as it is either in scheduling state or discovering state");
              return false;
          }

          CPCommunityHelper.getInstance().setActiveMemberDiscoveryState(_ipAddress, 101);
          return true;
        }
        catch (Exception exp) {
            cpLogger.error(" The device "+_ipAddress+" can not be marked as NOT_DISCOVERED due to some error ", exp);
            return false;
        }   
    }
    
    /**
     * Queues the IP for deletion using the class-wide _deferDBDeletion flag. Returns true unless
     * startDeviceDeletionThread throws; that method already catches exceptions raised inside its
     * own try block.
     */
    public static boolean deleteCPCommonDevice(String _ip){
        cpLogger.mstart(_ip, _DELETE_CP_COMMON_DEVICE);

        boolean noExceptionFound = true;
        CPDeviceDeletionThread cpDeviceUtilThread = null;
        
        try {
            startDeviceDeletionThread(_ip, _deferDBDeletion, true);
        } catch (Exception exp) {
            cpLogger.debug("-X deleteCPCommonDevice.exp=" + exp);
            noExceptionFound = false;
        }

        if(noExceptionFound){
            cpLogger.mstop(_ip, _DELETE_CP_COMMON_DEVICE);
        }
        else{
            cpLogger.mabort(_ip, _DELETE_CP_COMMON_DEVICE);
        }
        
        return noExceptionFound;
    }

    /**
     * A null member returns a null job without error. Otherwise, in offline mode an IP with no
     * cached DemoMode object cannot be discovered and a localized exception is thrown. A member
     * with NEW_USER_NAME first gets a job, then its credentials are swapped and a fresh job is
     * fetched; other members get a job directly. A null job at the end throws the localized
     * connection-failure message.
     */
    private CPNEDSJob getJobAfterManagingDefaultCredential(CPCommunityMember cmember, String deviceIPAddress) throws Exception, CPCommonException, CPSystemException {
        
        cpLogger.start("CPDiscoveryUtil.getJobAfterManagingDefaultCredential");
        CPNEDSJob job = null;
        
        if(cmember != null) {
            DemoMode dm =
                CPDeviceHelper.getInstance().getDemoModeObject(deviceIPAddress);
            if (CPEngineUtil.isOffLineMode && null == dm) {
                Object[] msgArguments = new Object[] {deviceIPAddress};
                String failureMsg =
                    CPSystemLocaleHelper.getLocaleModule().getL10NMessage(CPSystemLocaleMsg._CANNOT_DISCOVER_IN_OFFLINE_MODE,
                            msgArguments);
                throw new Exception(failureMsg);
            }
            //Otherwise continue
            cpLogger.debug("-. Changing credentials from default....");

            // Only NEW_USER_NAME decides the path; a pending password without a pending user name
            // is ignored.
            Object userNameObj = cmember.getAttribute("NEW_USER_NAME");
            CredentialUtil credentialUtil = new CredentialUtil();
            if (userNameObj != null) {
                job = CPSNEDMHelper.getInstance().getJob(cmember, false, true);
                if (job != null) {
                    // Replace default credential
                    job = changeDefaultCredentialIfRequired(cmember, job, deviceIPAddress);
                }
            } else {
                job = CPSNEDMHelper.getInstance().getJob(cmember, false, false);
            }
            
            // Also reached when the first job was null, because the credential swap runs only for
            // a non-null job.
            if (job == null) {
                Object[] msgArguments = new Object[] {deviceIPAddress};
                String failureMsg =
                    CPSystemLocaleHelper.getLocaleModule().getL10NMessage(CPSystemLocaleMsg._CONNECTION_FAILURE,
                            msgArguments);
                throw new Exception(failureMsg);
            }
        }
        
        cpLogger.stop("CPDiscoveryUtil.getJobAfterManagingDefaultCredential");
        return job;
    }
    

    /**
     * Applies the pending NEW_* credentials: replaces the default credential on the device through
     * the job, copies the new user name and password into USER_NAME and PASSWORD, clears all three
     * NEW_* attributes so the swap runs once, resets results and persists the member as an UPDATE.
     * The changed credentials need a new job, and a null one throws. Without NEW_USER_NAME, or
     * with a null member or job, the job comes back unchanged.
     */
    private CPNEDSJob changeDefaultCredentialIfRequired(CPCommunityMember cmember, CPNEDSJob job, String deviceIPAddress) throws Exception, CPCommonException {
        cpLogger.start("CPDiscoveryUtil.changeDefaultCredentialIfRequired");
        
        if(cmember != null && job != null) {
            cpLogger.debug("-. Changing credentials from default....");

            Object userNameObj = cmember.getAttribute("NEW_USER_NAME");
            CredentialUtil credentialUtil = new CredentialUtil();
            if (userNameObj != null) {
                String userName = (String)userNameObj;
                Object passwordObj = cmember.getAttribute("NEW_PASSWORD");
                String password = null;
                if (passwordObj != null) {
                    password = (String)passwordObj;
                }

                Object passwordEnableObj = cmember.getAttribute("NEW_ENABLE_PASSWORD");
                String passwordEnable = null;
                if (passwordEnableObj != null) {
                    passwordEnable = (String)passwordEnableObj;
                }

                String hostIPAddress = cmember.getHostIPAddress();
                boolean mustSecure = cmember.getMustSecure().booleanValue();
               
                // Replace default credential
                credentialUtil.replaceDefaultCredential(cmember, userName,
                                                        password, job);
                // Set only after replaceDefaultCredential returns; if it throws, the member keeps
                // its NEW_* attributes and the next discovery tries again.
                cmember.addAttribute("USER_NAME", userName);
                cmember.addAttribute("PASSWORD", password);

                cmember.addAttribute("NEW_USER_NAME", null);
                cmember.addAttribute("NEW_PASSWORD", null);
                cmember.addAttribute("NEW_ENABLE_PASSWORD", null);

                CPNEHelper.resetExecutionResultList(cmember);
                
                sInterface.persistDevice(cmember, Command.OPERATION_TYPE.UPDATE);

                // Query job again
                job = CPSNEDMHelper.getInstance().getJob(cmember, false, false);
                if (job == null) {
                    String failureMsg =
                        new String("Connection Failure: " +
                                   "Device" + deviceIPAddress +
                                   " could not connect to the device."+
                                   "  Verify the IP address and " +
                                   "credentials are correct.");
                    throw new Exception(failureMsg);
                }
            }
        }
        cpLogger.stop("CPDiscoveryUtil.changeDefaultCredentialIfRequired");
        return job;
    }

    /**
     * Builds a member for the community and IP, sets its credentials and NAME_TYPE, and persists
     * it as a CREATE. When login and password both equal CISCO ignoring case, newLogin and
     * newPassword become pending NEW_* attributes, together with the current enable password, for
     * discovery to apply later; a null login or password skips this.
     */
    public static CPCommunityMember createCommunityMember(String community,
            String ip,
            String login, String password, String enablePassword, boolean isSecure,
            String newLogin,
            String newPassword, String nameType)
            throws Exception, CPCommonException {
        CPCommunityMember cmember = new CPCommunityMember(community, ip);

        cmember.setMustSecure(isSecure);
        CPTransportManager.getInstance().setCredentials(cmember, login,
                password, enablePassword, isSecure);
        cmember.addAttribute("NAME_TYPE", nameType);

        if (login != null && login.equalsIgnoreCase(CISCO) && password != null &&
            password.equalsIgnoreCase(CISCO)) {
            cmember.addAttribute("NEW_USER_NAME", newLogin);
            cmember.addAttribute("NEW_PASSWORD", newPassword);
            cmember.addAttribute("NEW_ENABLE_PASSWORD",
                                 enablePassword);
        }
        sInterface.persistDevice(cmember, Command.OPERATION_TYPE.CREATE);
        
        return cmember;
    }

    /**
     * Delegates to the full overload with isUserProfileDevice set to false.
     */
    public static CPCommunityMember createCommunityMemberEx(String community,
            String ip,
            String login, String password, String enablePassword, boolean isSecure,
            String newLogin,
            String newPassword, String nameType,
            CPCommunityManager commmanager)
            throws Exception, CPCommonException {
        return
            createCommunityMemberEx(community, ip, login, password,
                                    enablePassword, isSecure, newLogin, newPassword, nameType,
                                    false, commmanager);
    }

    /**
     * Same steps as createCommunityMember, but also sets the user-profile flag and persists
     * through persistDeviceEx with the given community manager.
     */
    public static CPCommunityMember createCommunityMemberEx(String community,
            String ip,
            String login, String password, String enablePassword, boolean isSecure,
            String newLogin,
            String newPassword, String nameType,
            boolean isUserProfileDevice,
            CPCommunityManager commmanager)
            throws Exception, CPCommonException {
        CPCommunityMember cmember = new CPCommunityMember(community, ip);

        cmember.setMustSecure(isSecure);
        CPTransportManager.getInstance().setCredentials(cmember, login,
                password, enablePassword, isSecure);
        cmember.addAttribute("NAME_TYPE", nameType);

        cmember.setUserProfileDevice(isUserProfileDevice);

        if (login != null && login.equalsIgnoreCase(CISCO) && password != null &&
            password.equalsIgnoreCase(CISCO)) {
            cmember.addAttribute("NEW_USER_NAME", newLogin);
            cmember.addAttribute("NEW_PASSWORD", newPassword);
            cmember.addAttribute("NEW_ENABLE_PASSWORD",
                                 enablePassword);
        }
        sInterface.persistDeviceEx(cmember, commmanager, Command.OPERATION_TYPE.CREATE);
        
        return cmember;
    }

    /**
     * Resets the member's active results and queues its device for deletion before the lookup, so
     * both happen even when the member is missing and false is returned. When the login pair
     * matches CISCO, the new credentials are only stored as pending NEW_* attributes and the
     * transport configs keep their credentials; otherwise every transport config takes the login,
     * password and enable password just set on the member.
     */
    public static boolean changeCommunityMemberCredentials(String community,
            String ip,
            String login, String password,
            String enablePassword,
            boolean isSecure, String newLogin,
            String newPassword,
            String newEnablePassword,
            String nameType,
            boolean doPersistence)
            throws Exception, CPCommonException {
        CPCommunityHelper.getInstance().resetActiveExecutionResultList(ip);
        startDeviceDeletionThread(ip, 
                true,
                true
        );

        CPCommunityMember cmember =
            CPCommunityDirector.getInstance().getCommunity(community).getMemberByIPAddress(ip);
        
        if (null == cmember) {
            return false;
        }

        cmember.setMustSecure(isSecure);
        CPTransportManager.getInstance().setCredentials(cmember, login,
                password, enablePassword, isSecure);
        cmember.addAttribute("NAME_TYPE", nameType);

        boolean newCredentialEnforced = false;
        if (login != null && login.equalsIgnoreCase(CISCO) && password != null &&
            password.equalsIgnoreCase(CISCO)) {
            newCredentialEnforced = true;
            cmember.addAttribute("NEW_USER_NAME", newLogin);
            cmember.addAttribute("NEW_PASSWORD", newPassword);
            cmember.addAttribute("NEW_ENABLE_PASSWORD",
                                 newEnablePassword);
        }
        
        // A member with no transport config list skips the credential update on its configs.
        Object listObj =
            CPNEHelper.getTransportConfList(cmember);
        TransportConfList transportConfList = null;
        if (null != listObj) {
            transportConfList = (TransportConfList)listObj;
            if(!newCredentialEnforced) {
                transportConfList.changeAllCredentials(login, password,
                                                    enablePassword);
            }
        }

        // Without doPersistence the changes stay in memory only.
        if(doPersistence) {
            sInterface.persistDevice(cmember, Command.OPERATION_TYPE.UPDATE);
        }
        
        return true;
    }
    
    /**
     * Looks up the member first and returns false with no side effects when it is absent.
     * Otherwise resets results, queues the old device for deletion, sets every transport config
     * port of the given protocol to newPort, and persists through the given community's manager
     * when asked.
     */
    public static boolean changeCommunityMemberPortsByProtocol(CPCommunityManager community,
            String ip,
            String protocol,
            int newPort,
            boolean doPersistence)
            throws Exception, CPCommonException {

        CPCommunityMember cmember =
            CPCommunityDirector.getInstance().getCommunity(community.getName()).getMemberByIPAddress(ip);
        
        if (null == cmember) {
            return false;
        }

        CPCommunityHelper.getInstance().resetActiveExecutionResultList(ip);
        startDeviceDeletionThread(ip, 
                true,
                true
        );
        
        Object listObj = 
            CPNEHelper.getTransportConfList(cmember);
        if (null != listObj) {
            TransportConfList transportConfList = (TransportConfList)listObj;
            transportConfList.changeAllPortsByProtocol(protocol, newPort);
        }
        
        if(doPersistence) {
            sInterface.persistDeviceEx(cmember, community, Command.OPERATION_TYPE.UPDATE);
        }
        
        return true;
    }        
    

    /**
     * Renames the member's community in memory and persists through persistDeviceEx with mgr when
     * asked; a null member or name returns false without changes.
     */
    public static boolean changeCommunityNameForMember(CPCommunityManager mgr,
                                                       CPCommunityMember cmember,
                                                       String newName,
                                                       boolean doPersistence)
        throws Exception, CPCommonException {
        if (null == cmember) {
            return false;
        }
        if (null == newName) {
            return false;
        }
        
        cmember.setCommunityName(newName);
    
        if(doPersistence) {
            sInterface.persistDeviceEx(cmember, mgr, Command.OPERATION_TYPE.UPDATE);
        }

        return true;
    }

    /**
     * Finds the member by IP in the old community and renames it with the manager; a null or
     * unchanged name returns false before any lookup.
     */
    public static boolean changeCommunityNameForMember(CPCommunityManager mgr,
                                                       String ip,
                                                       String oldName, String newName,
                                                       boolean doPersistence)
        throws Exception, CPCommonException {
        if (null == newName) {
            return false;
        }
        if(newName.equals(oldName)) {
            return false;
        }
        
        CPCommunityMember cmember =
            CPCommunityDirector.getInstance().getCommunity(oldName).getMemberByIPAddress(ip);
        
        return
            changeCommunityNameForMember(mgr, cmember, newName, doPersistence);
    }

    /**
     * Sets the new name on the old community's manager, then renames each member with that
     * manager. The loop goes on past a member that returns false, and the overall result is false
     * if any did.
     */
    public static boolean changeCommunityName(CPCommunityManager mgr,
                                              String oldName, String newName,
                                              boolean doPersistence)
        throws Exception, CPCommonException {
        if (null == newName) {
            return false;
        }
        
        CPCommunityManager communityManaber = CPCommunityDirector.getInstance().getCommunity(oldName);
        communityManaber.setNewName(newName);
        
        CPNEList memberList =
            communityManaber.getAllMembers();
        int size = 0;
        CPCommunityMember cmember = null;
        int index = 0;
        boolean retCode = true;
        
        if (null != memberList) {
            size = memberList.size();
            for (index = 0; index < size; index++) {
                cmember = (CPCommunityMember)memberList.get(index);
                // newName is already known to be non-null, so only a null member entry makes this
                // return false.
                if(!changeCommunityNameForMember(communityManaber, cmember, newName, doPersistence)) {
                    retCode = false;
                }
            }
        }
        
        return retCode;
    }

    /**
     * Same as the manager overload, but persists through persistDevice without a community
     * manager.
     */
    public static boolean changeCommunityNameForMember(CPCommunityMember cmember,
                                                       String newName,
                                                       boolean doPersistence)
        throws Exception, CPCommonException {
        if (null == cmember) {
            return false;
        }
        if (null == newName) {
            return false;
        }
        
        cmember.setCommunityName(newName);
    
        if(doPersistence) {
            sInterface.persistDevice(cmember, Command.OPERATION_TYPE.UPDATE);
        }

        return true;
    }

    /**
     * Finds the member by IP in the old community and delegates to the rename without a manager; a
     * null or unchanged name returns false first.
     */
    public static boolean changeCommunityNameForMember(String ip,
                                                       String oldName, String newName,
                                                       boolean doPersistence)
        throws Exception, CPCommonException {
        if (null == newName) {
            return false;
        }
        if(newName.equals(oldName)) {
            return false;
        }
        
        CPCommunityMember cmember =
            CPCommunityDirector.getInstance().getCommunity(oldName).getMemberByIPAddress(ip);
        
        return
            changeCommunityNameForMember(cmember, newName, doPersistence);
    }

    /**
     * Renames every member of the old community and persists each through persistDevice; the
     * manager's own name is not changed here. A null member list counts as zero members and
     * returns true.
     */
    public static boolean changeCommunityName(String oldName, String newName,
                                              boolean doPersistence)
        throws Exception, CPCommonException {
        if (null == newName) {
            return false;
        }
        CPCommunityManager communityManaber = CPCommunityDirector.getInstance().getCommunity(oldName);
        
        CPNEList memberList =
            communityManaber.getAllMembers();
        int size = 0;
        size = (null == memberList) ? 0 : memberList.size();
        CPCommunityMember cmember = null;
        int index = 0;
        boolean retCode = true;
        
        for (index = 0; index < size; index++) {
            cmember = (CPCommunityMember)memberList.get(index);
            if(!changeCommunityNameForMember(cmember, newName, doPersistence)) {
                retCode = false;
            }
        }
        
        return retCode;
    }
}
