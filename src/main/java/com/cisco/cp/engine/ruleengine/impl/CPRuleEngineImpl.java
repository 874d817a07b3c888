/*
 * Keeps one shared Drools rule base and, for each device id and thread name, a stateful session
 * that commands are inserted into or updated in before its rules fire. The singleton's constructor
 * scans the business-rules directories on disk into ruleFileMap and then builds the rule base from
 * framework packages and those compiled rule files. prepare, or the first assert for a device,
 * creates the calling thread's session with a validationExceptionMap global; reset drops that
 * session, and getAllCommands reads its commands back in handle order. Exceptions raised while
 * rules fire are mapped to CPException subtypes before they reach the caller.
 */
package com.cisco.cp.engine.ruleengine.impl;

import com.cisco.cp.common.umgesrst.ESRSTUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.DataIntegrityException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineTaskFactory;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngineTask;
import com.cisco.cp.engine.util.CPRuleUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.InternalCommand;
import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drools.FactHandle;
import org.drools.RuleBase;
import org.drools.RuleBaseFactory;
import org.drools.WorkingMemory;
import org.drools.spi.ConsequenceException;

/**
 * The private constructor means instances come only from getInstance. prepare, reset,
 * getAllCommands and getCurrentWorkingMemory are synchronized on the engine, while the assert
 * methods are not and take the lock only while getCurrentWorkingMemory fetches the session.
 */
public class CPRuleEngineImpl implements CPRuleEngine {
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.ruleengine.impl.CPRuleEngineImpl");

    /**
     * Assigned once by getInstanceSync; volatile so a thread reading it without the lock in
     * getInstance sees a fully constructed engine.
     */
    static private volatile CPRuleEngineImpl instance = null;

    private static final String _KEY_RuleBase = "_cpec_RuleBase";

    // devWorkingMemoryMap is a map of <devId, Map<threadName, workingMemory>>.
    @SuppressWarnings("rawtypes")
    private Map<Object, Hashtable<String, WorkingMemory>> devWorkingMemoryMap = new Hashtable<Object, Hashtable<String, WorkingMemory>>();

    /**
     * Framework packages gathered from the rule engine tasks on the first getRuleBase call and
     * reused afterwards; once the list is set it is not rebuilt, even if the tasks returned
     * nothing.
     */
    private List<org.drools.rule.Package> frameworkRulePackages = null;
    /**
     * Holds the feature rule file URLs found on disk, stored under _KEY_VoiceFeatureRuleFiles by
     * populateRuleFileMap; getRuleBase compiles every list in it on each call.
     */
    @SuppressWarnings("rawtypes")
    Map ruleFileMap = new HashMap();

    private static final String _KEY_VoiceFeatureRuleFiles = "_cpec_VoiceFeatureRuleFiles";

    /**
     * Appended to the resource root only when ESRSTUtil.BUSINESSRULESPATH is null.
     */
    private static final String cpOutputPath = "/output/newsrc/engine/ext/conf/businessrules/";

    /**
     * Static and shared by every device; each getRuleBase call replaces it, and prepare and
     * getCurrentWorkingMemory draw every new session from whichever object is current.
     */
    private static RuleBase ruleBase = null;

    /**
     * Loading failures are logged, not thrown, so getInstance still returns an engine even when
     * building the rule base failed.
     */
    private CPRuleEngineImpl() {
        try {
            // The rule consequences run through MVEL; its bytecode optimizer needs sun.misc.Unsafe.defineClass,
            // which JDK 17 no longer has.
            org.mvel2.optimizers.OptimizerFactory.setDefaultOptimizer("reflective");
            loadRuleBase();
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);

            cpLogger.error(errorMessage, e);
        }
    }

    /**
     * populateRuleFileMap has to run first because getRuleBase compiles the URL lists it stores. A
     * CPRuleEngineException passes through unchanged; any other exception is wrapped in one
     * carrying the localized ruleenginefailed message.
     */
    private void loadRuleBase() throws CPRuleEngineException {
        try {
            populateRuleFileMap();
            getRuleBase(null);
        } catch (CPRuleEngineException e) {
            throw e;
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            throw new CPRuleEngineException(errorMessage, e);
        }
    }

    /** Get one CPRuleEngine instance */
    static public CPRuleEngineImpl getInstance() {
        // Fast path with no locking; only while instance is still null does the caller enter the
        // synchronized getInstanceSync, which checks again so two racing threads create just one
        // engine.
        if (instance == null) {
            // First time instance is null then do synced block
            return getInstanceSync();
        }

        return instance;
    }

    static synchronized private CPRuleEngineImpl getInstanceSync() {
        if (instance == null) {
            instance = new CPRuleEngineImpl();
        }
        return instance;
    }

    /**
     * Causes a rete network to be built for the passed device.
     */
    @Override
    public synchronized void prepare(CPNetworkEntity device) throws CPRuleEngineException {
        try {
            // A null device is a no-op here, unlike the assert paths, which reject a command whose
            // managed resource has no device.
            if (device == null) {
                // nothing necessary to do if no device information is passed.
                return;
            }
            // check to see if the device already has a working memory for the current thread.
            if ((getWorkingMemory(device)) == null) {

                // Calling prepare twice on one thread for the same device keeps the first session;
                // a new one is created only when none is registered for this thread.
                cpLogger.info("Rule based received.");
                WorkingMemory workingMemory = ruleBase.newStatefulSession();
                cpLogger.info("Working memory created. ");
                if (workingMemory != null) {
                    // setting up map to get/set validation exceptions for command groups
                    HashMap validationExceptionMap = new HashMap();
                    cpLogger.info("New hashmap created for validation map.");
                    // Each session gets its own empty map under the global name
                    // validationExceptionMap, so validation results from one device or thread are
                    // not mixed with another's.
                    workingMemory.setGlobal("validationExceptionMap", validationExceptionMap);
                    cpLogger.info("Working memory validation map assigned. ");

                    // register the working memory used for the device
                    populateWorkingMemory(device, workingMemory);
                    cpLogger.info("deviceWorkingMemoryMap updated. ");
                } else {
                    cpLogger.info("prepare : new working memory is null.");
                }
            }
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            throw new CPRuleEngineException(errorMessage, e);
        }
    }

    /**
     * Looks up the session in two steps, device id and then current thread name, so a device
     * prepared on one thread has no session on another thread. Returns null when either level is
     * missing.
     */
    private WorkingMemory getWorkingMemory(CPNetworkEntity device) {

        Hashtable threadHash = devWorkingMemoryMap.get(device.getId());
        if (threadHash == null) {
            return null;
        }
        return devWorkingMemoryMap.get(device.getId()).get(Thread.currentThread().getName());
    }

    /**
     * Creates the inner thread table on first use for a device and adds or replaces this thread's
     * entry; the put back into devWorkingMemoryMap is what registers a newly created table. It has
     * no lock of its own and is called only from prepare and getCurrentWorkingMemory, which are
     * synchronized.
     */
    private void populateWorkingMemory(CPNetworkEntity device, WorkingMemory workingMemory) {
        // devWorkingMemoryMap is a map of <devId, Map<threadName, workingMemory>>.
        Hashtable<String, WorkingMemory> threadWorkingMemory = devWorkingMemoryMap.get(device.getId());
        if (threadWorkingMemory == null) {
            threadWorkingMemory = new Hashtable<String, WorkingMemory>();
        }
        // Keyed by thread name, so threads that share a name share one session for the device.
        threadWorkingMemory.put(Thread.currentThread().getName(), workingMemory);
        devWorkingMemoryMap.put(device.getId(), threadWorkingMemory);
    }

    /**
     * Same lookup-or-create as prepare, without the logging, so asserting a command works for a
     * device that was never prepared on this thread. Any exception is wrapped in
     * CPRuleEngineException.
     */
    private synchronized WorkingMemory getCurrentWorkingMemory(CPNetworkEntity device) throws CPRuleEngineException {
        // first try to retrieve a working memory for the device
        WorkingMemory workingMemory = null;
        try {
            workingMemory = getWorkingMemory(device);

            if (workingMemory == null) {
                // create a working memory with a map for validation exceptions
                workingMemory = ruleBase.newStatefulSession();
                HashMap validationExceptionMap = new HashMap();
                workingMemory.setGlobal("validationExceptionMap", validationExceptionMap);
                populateWorkingMemory(device, workingMemory);
            }
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            throw new CPRuleEngineException(errorMessage, e);
        }
        return workingMemory;
    }

    /**
     * Packages are added in a fixed order: framework packages, then compiled resources attached to
     * the device, then each URL list in ruleFileMap. The new object replaces the static ruleBase,
     * while sessions already registered stay with the rule base they were created from.
     */
    private RuleBase getRuleBase(CPNetworkEntity device) throws CPRuleEngineException {
        // Builds a new rule base from the framework rule packages, the device's rule resources
        // and the feature rule files found on disk.
        try {
            
            ruleBase = RuleBaseFactory.newRuleBase();  // start with clean slate every time.
            List<CPRuleEngineTask> ruleEngineTasks = null;
            CPRuleEngineTask ruleEngineTask = null;
            List<URL> ruleURLList = null;
            List<org.drools.rule.Package> rulePackageList = null;
            int rulePackageListSize = -1;

            //Load static framework packages if not done already.
            if (frameworkRulePackages == null) {
                frameworkRulePackages = new ArrayList<org.drools.rule.Package>();
                // Each task's packages are appended in the order the factory returns the tasks; a
                // null task list or a null package list adds nothing.
                ruleEngineTasks = CPRuleEngineTaskFactory.getRuleEngineTasks();

                if (ruleEngineTasks != null) {
                    for (int i = 0; i < ruleEngineTasks.size(); i++) {
                        ruleEngineTask = ruleEngineTasks.get(i);
                        rulePackageList = ruleEngineTask.getRulePackages();
                        if (rulePackageList != null) {
                            frameworkRulePackages.addAll(rulePackageList);
                        }
                    }
                }
            }
            
            rulePackageListSize = frameworkRulePackages.size();
            //Loading static packages into rule engine
            for (int j = 0; j < rulePackageListSize; j++) {
                cpLogger.info("Adding a framework rule package " + frameworkRulePackages.get(j).getName());
                ruleBase.addPackage(frameworkRulePackages.get(j));
            }

            //Load the CompiledRules for present in Resource Entity
            try{
                // With a null device, as loadRuleBase passes, this call throws and the catch below
                // only logs at debug level, leaving framework and on-disk packages in place. A
                // missing attribute lands in the same catch, since iterating a null list throws.
                List<CPResourceEntity> resources = (List) device.getAttribute("ATTR_RULE_ENGINE_RESOURCES");
                Iterator<CPResourceEntity> iter = resources.iterator();
                ruleURLList = new ArrayList<URL>();
                URL url = null;
                CPResourceEntity rEntity = null;
                while (iter.hasNext()) {
                    rEntity = iter.next();
                    url = rEntity.getResourceURL();
                    // Resources without a URL are skipped and logged instead of failing the whole
                    // load.
                    if (url == null) {
                        cpLogger.debug("URL is null for:" + rEntity);
                        continue;
                    }
                    ruleURLList.add(url);
                    cpLogger.debug("++++++++++++++ URL:" + url);
                }
                
                // Compilation runs only when at least one URL was found, so an empty resource list
                // adds no packages.
                if(ruleURLList!=null && ruleURLList.size()>0){
                    rulePackageList = CPRuleUtil.getPackageListFromCompiledRuleFileURLs(ruleURLList);
                    
                    if (rulePackageList != null) {
                        rulePackageListSize = rulePackageList.size();
    
                        for (int j = 0; j < rulePackageListSize; j++) {
                            cpLogger.info("Adding a feature rule package " + rulePackageList.get(j).getName());
                            ruleBase.addPackage(rulePackageList.get(j));
                        }
                    }
                }
            }catch(Exception e){
                ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);

                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);

                // Failures in this block are logged at debug level only, and loading continues
                // with the ruleFileMap packages below.
                cpLogger.debug("CPRuleEngineImpl.getRuleBase : Error message: " + errorMessageLog + " Exception : " + e);
                cpLogger.debug("CPRuleEngineImpl.getRuleBase : Above error is expected behavior in non plug-in environment.");
            }
            
            // now to handle all the feature specific rule files from domain
            // this approach will re-load the resource everytime.
            Iterator ruleURLListIter = ruleFileMap.values().iterator();
            ruleURLList = null;
            rulePackageList = null;
            rulePackageListSize = -1;
            // Each stored URL list is compiled again on every call; if the directory scan failed,
            // the map is empty and this loop adds nothing.
            while (ruleURLListIter.hasNext()) {
                ruleURLList = (List<URL>) ruleURLListIter.next();
                rulePackageList = CPRuleUtil.getPackageListFromCompiledRuleFileURLs(ruleURLList);
                if (rulePackageList != null) {
                    rulePackageListSize = rulePackageList.size();

                    for (int j = 0; j < rulePackageListSize; j++) {
                        cpLogger.info("Adding afeature rule package " + rulePackageList.get(j).getName());
                        ruleBase.addPackage(rulePackageList.get(j));
                    }
                }
            }
                
        } catch (CPRuleEngineException e) {
            // A CPRuleEngineException from compiling is logged and rethrown unchanged; anything
            // else is logged with the non-localized message and wrapped with the localized one.
            cpLogger.error("CPRuleEngineImpl.getRuleBase : Exception : " + e);
            throw e;
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            cpLogger.error("CPRuleEngineImpl.getRuleBase : Error message: " + errorMessageLog + " Exception : " + e);
            throw new CPRuleEngineException(errorMessage, e);
        }

        return ruleBase;
    }

    /**
     * Removes the current thread's working memory for the passed device.
     */
    @Override
    public synchronized void reset(CPNetworkEntity device) throws CPRuleEngineException {
        // removes the working memory for the device
        if (devWorkingMemoryMap != null) {
            // Removes only the calling thread's session; when that leaves the device's table
            // empty, the device entry is dropped too, so a later getWorkingMemory finds no table
            // at all. Sessions other threads hold for the same device stay registered.
            Hashtable<String, WorkingMemory> hash = devWorkingMemoryMap.get(device.getId());
            if (hash != null && hash.elements().hasMoreElements())
                hash.remove(Thread.currentThread().getName());

            if (hash != null && !hash.elements().hasMoreElements())
                devWorkingMemoryMap.remove(device.getId());
        }
    }

    /**
     * Inserts or updates the command, then fires the rules of that device's session for the
     * current thread. Validation errors from the helper propagate before any rule fires, and any
     * exception from firing, including one thrown inside a rule consequence, goes through
     * processAndReturnProperCPException before it is logged and rethrown.
     */
    @Override
    public void assertOrModifyCommand(AbstractCommand command) throws CPException {
        WorkingMemory curWorkingMemory = assertOrModifyCommandHelper(command);
        // fire all the rules on the working memory.
        try {
            curWorkingMemory.fireAllRules();
        } catch (Exception e) {
            CPException cpe = processAndReturnProperCPException(e);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommand : Exception : " + cpe);
            throw cpe;
        }
    }

    /**
     * A null array is rejected, but an empty array is accepted and fires nothing. Every command is
     * inserted or updated before any rule fires, so the rules see the whole batch; an invalid
     * command partway through stops the method after earlier commands were asserted but before
     * anything fired.
     */
    @Override
    public void assertOrModifyCommands(AbstractCommand[] commands) throws CPException {
        if (commands == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "commandarraynull", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages", "commandarraynull", null);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommands : error message : " + errorMessageLog);
            throw new ImproperInputException(errorMessage);
        }

        List<WorkingMemory> curWorkingMemories = new ArrayList<WorkingMemory>();

        AbstractCommand command = null;
        for (int i = 0; i < commands.length; i++) {
            command = commands[i];
            curWorkingMemories.add(assertOrModifyCommandHelper(command));
        }

        // fire all the rules on the working memory.
        try {
            // The list has one entry per command, not per session: three commands on the same
            // device and thread put the same session in it three times, and fireAllRules is called
            // on it three times. The first exception ends the loop, so sessions later in the list
            // are not fired.
            for (int i = 0; i < curWorkingMemories.size(); i++) {
                curWorkingMemories.get(i).fireAllRules();
            }
        } catch (Exception e) {
            CPException cpe = processAndReturnProperCPException(e);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommands : Exception : " + cpe);
            throw cpe;
        }
    }

    /**
     * Same as the array form, with its own null-list message key; the size is read once before the
     * loop.
     */
    @Override
    public void assertOrModifyCommands(List<AbstractCommand> commandList) throws CPException {
        if (commandList == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "commandlistnull", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages", "commandlistnull", null);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommands : error message : " + errorMessageLog);
            throw new ImproperInputException(errorMessage);
        }

        List<WorkingMemory> curWorkingMemories = new ArrayList<WorkingMemory>();

        AbstractCommand command = null;
        int commandListSize = commandList.size();
        for (int i = 0; i < commandListSize; i++) {
            command = commandList.get(i);
            curWorkingMemories.add(assertOrModifyCommandHelper(command));
        }

        // fire all the rules on the working memory.
        try {
            for (int i = 0; i < curWorkingMemories.size(); i++) {
                curWorkingMemories.get(i).fireAllRules();
            }
        } catch (Exception e) {
            CPException cpe = processAndReturnProperCPException(e);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommands : Exception : " + cpe);
            throw cpe;
        }
    }

    /**
     * Checks the command, its managed resource and that resource's device in that order, each
     * failure raising ImproperInputException with its own message key. The session comes from
     * getCurrentWorkingMemory, which creates one if prepare was not called on this thread.
     */
    private WorkingMemory assertOrModifyCommandHelper(AbstractCommand command) throws CPException {

        WorkingMemory curWorkingMemory = null;

        // get the device
        if (command == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "commandnull", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages", "commandnull", null);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommandHelper : error message : " + errorMessageLog);
            throw new ImproperInputException(errorMessage);
        }
        ManagedResource managedResource = command.getManagedResource();

        if (managedResource == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "mrnull", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages", "mrnull", null);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommandHelper : error message : " + errorMessageLog);
            throw new ImproperInputException(errorMessage);
        }

        CPNetworkEntity device = managedResource.getDevice();
        if (device == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "deviceisnotsetinmr", null);
            cpLogger.error("CPRuleEngineImpl.assertOrModifyCommandHelper : error message : " + errorMessage);
            throw new ImproperInputException(errorMessage);
        }

        curWorkingMemory = getCurrentWorkingMemory(device);
        // check if the command is already in the working memory
        FactHandle factHandle = curWorkingMemory.getFactHandle(command);

        // if factHandle isn't null, the command was asserted into workingMemory, thus it is updated in place.
        if (factHandle != null) {
            AbstractCommand newCommand = command;
            // Updating through the existing handle keeps a single fact per command object instead
            // of inserting it a second time, and keeps the handle id that getAllCommands sorts on.
            curWorkingMemory.update(factHandle, newCommand);
        } else {
            // A command not yet known to the session becomes a new fact with a new handle.
            curWorkingMemory.insert(command);
        }

        return curWorkingMemory;
    }

    private AbstractCommand convertToInternalCommand(AbstractCommand command) throws ImproperInputException {
        // get the device
        if (command == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "commandnull", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages", "commandnull", null);
            cpLogger.error("CPRuleEngineImpl.convertToInternalCommand : error message : " + errorMessageLog);
            throw new ImproperInputException(errorMessage);
        }

        if (command.getManagedResource() == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "mrnull", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages", "mrnull", null);
            cpLogger.error("CPRuleEngineImpl.convertToInternalCommand : error message : " + errorMessageLog);
            throw new ImproperInputException(errorMessage);
        }

        InternalCommand internalCommand = null;
        if (command instanceof InternalCommand) {
            // if the command is internalCommand, use it as is.
            internalCommand = (InternalCommand) command;
        } else {
            // if the command is externalCommand, create a new internalCommand and set the relevant properties from the external command
            internalCommand = new InternalCommand();
            internalCommand.setManagedResource(command.getManagedResource());
            internalCommand.setOperationType(command.getOperationType());
            internalCommand.setExSupport(command.getExSupport());
        }
        return internalCommand;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized List<AbstractCommand> getAllCommands(CPNetworkEntity device) throws CPException {
        // Reads only the calling thread's session for the device; a device with no session on this
        // thread yields an empty list, not an error. Every fact must be an AbstractCommand,
        // otherwise a CPRuleEngineException is thrown and no partial list is returned.
        List<AbstractCommand> commandList = new ArrayList<AbstractCommand>();
        // get the working memory of the current device
        WorkingMemory curWorkingMemory = getWorkingMemory(device);
        if (curWorkingMemory == null) {
            return commandList;
        }

        // get all the commands (Abstract Command objects) stored in the working memory, in the order
        // they were asserted (a delete before the create of the same name, as the caller ordered them)
        List<org.drools.common.InternalFactHandle> handles = org.apache.commons.collections.IteratorUtils.toList(curWorkingMemory.iterateFactHandles());
        // Ordering comes from sorting handle ids ascending rather than from the session's
        // iterator; for example, handles reached as ids 3, 1, 2 yield their objects in the order
        // 1, 2, 3.
        java.util.Collections.sort(handles, (a, b) -> Integer.compare(a.getId(), b.getId()));
        List objectList = new ArrayList();
        for (org.drools.common.InternalFactHandle handle : handles) {
            objectList.add(handle.getObject());
        }

        int objectListSize = objectList.size();
        Object object = null;
        for (int i = 0; i < objectListSize; i++) {
            object = objectList.get(i);
            if (object == null || !(object instanceof AbstractCommand)) {
                // this should never occur since everything is an abstractCommand
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "notinstanceofabstractcommand",
                        new Object[] { object.getClass().getSimpleName() });
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_Common_ErrorMessages", "notinstanceofabstractcommand",
                        new Object[] { object.getClass().getSimpleName() });
                cpLogger.error("CPRuleEngineImpl.getAllCommands : error message : " + errorMessageLog);
                throw new CPRuleEngineException(errorMessage);
            }

            commandList.add((AbstractCommand) object);
        }

        return commandList;
    }

    //
    // Maps an exception thrown while firing rules to the CPException reported to the caller
    //
    private CPException processAndReturnProperCPException(Exception e) {
        // Three shapes are handled: a ConsequenceException whose cause is a CPException, a
        // CPException thrown directly, and anything else. For example, a consequence that throws a
        // FieldValidationException carrying a failed command comes back wrapped by
        // createRootExceptionWithNestedErrorMessage, while one without a failed command is
        // returned as it is.
        cpLogger.error("processAndReturnProperCPException::Unprocessed exception: " + e.getMessage(), e);
        CPException cpe = null;
        if (e instanceof ConsequenceException) {
            ConsequenceException cc = (ConsequenceException) e;
            // A ConsequenceException whose cause is not a CPException leaves cpe null and falls
            // through to the generic wrapping at the end.
            if (cc.getCause() instanceof CPException) {
                cpe = (CPException) cc.getCause();

                if (cpe instanceof FieldValidationException) {
                    FieldValidationException fve = (FieldValidationException) cpe;
                    AbstractCommand failedCommand = fve.getFailedCommand();
                    if (failedCommand == null) {
                        return cpe;
                    }

                    // wrap the FieldValidationException in the pattern of failedCommand execption and rule failure nesting.
                    cpe = ExceptionHandlerUtil.createRootExceptionWithNestedErrorMessage(cpe);
                } else if (cpe instanceof DataIntegrityException) {
                    // exceptions triggered by an InternalCommand are wrapped in rule failure.
                    DataIntegrityException die = (DataIntegrityException) cpe;
                    // DataIntegrityException and BusinessLogicException are wrapped only when an
                    // InternalCommand triggered them; otherwise the cause is returned unwrapped.
                    if (die.isTriggeredByInternalCommand()) {
                        cpe = ExceptionHandlerUtil.createRootExceptionWithNestedErrorMessage(die);
                    }
                } else if (cpe instanceof BusinessLogicException) {
                    BusinessLogicException ble = (BusinessLogicException) cpe;
                    if (ble.isTriggeredByInternalCommand()) {
                        cpe = ExceptionHandlerUtil.createRootExceptionWithNestedErrorMessage(ble);
                    }
                }
            }
        } else if (e instanceof CPException) {
            // A CPException arriving directly is not checked for FieldValidationException, so only
            // the two triggered-by-internal-command cases are wrapped here.
            cpe = (CPException) e;

            if (e instanceof DataIntegrityException) {
                // exceptions triggered by an InternalCommand are wrapped in rule failure.
                DataIntegrityException die = (DataIntegrityException) e;
                if (die.isTriggeredByInternalCommand()) {
                    cpe = ExceptionHandlerUtil.createRootExceptionWithNestedErrorMessage(die);
                }
            } else if (e instanceof BusinessLogicException) {
                BusinessLogicException ble = (BusinessLogicException) e;
                if (ble.isTriggeredByInternalCommand()) {
                    cpe = ExceptionHandlerUtil.createRootExceptionWithNestedErrorMessage(ble);
                }
            }
        }
        // For example, a NullPointerException, or a ConsequenceException caused by one, becomes a
        // CPRuleEngineException with the ruleenginefailed message and the original exception as
        // its cause.
        if (cpe == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            cpe = new CPRuleEngineException(errorMessage, e);
        }
        return cpe;
    }

    /**
     * A missing or empty resource root skips the scan and leaves ruleFileMap empty, so getRuleBase
     * adds only framework and device packages. The rule directory is the root plus
     * ESRSTUtil.BUSINESSRULESPATH, or cpOutputPath when that is null.
     */
    private void populateRuleFileMap() {
        String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();
        if (cpRootDir == null || cpRootDir.equals("")) {
            // rootCPDir not set and hence skip rule file map creation
            return;
        }
        List<URL> rulePackageURLs = null;
        try {
            ArrayList dirList = new ArrayList(4);
            File dir = null;
            if(ESRSTUtil.BUSINESSRULESPATH!=null)
                dir = new File(cpRootDir + ESRSTUtil.BUSINESSRULESPATH);
            else
                dir = new File(cpRootDir + cpOutputPath);
            // For example, if the rule directory holds voice/a and voice/b with no deeper
            // subdirectories, dirList gets the rule directory, voice, a and b, and only the paths
            // of a and b are kept. A rule directory with no subdirectories at all is itself the
            // only leaf.
            getAllDirs(dir, dirList);
            // only the leaf directories hold rule files
            List<String> modList = dirsWithnoSubDirs(dirList);

            String[] featureRuleFilePaths = null;
            featureRuleFilePaths = modList.toArray(new String[0]);
            rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);
            // All leaf-directory URLs go into one list under a single key, replacing any list
            // stored there before; a failure anywhere in the scan is caught below, so the engine
            // still starts.
            ruleFileMap.put(_KEY_VoiceFeatureRuleFiles, rulePackageURLs);
        } catch (Exception e) {
            // rules file not loading is OK and is the expected behavior in plug-in environment.
            cpLogger.error("Unable to load feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error."
                    + e);
        }
    }

    /**
     * Depth first, adding each directory before its children; a path that is not a directory,
     * including one that does not exist, adds nothing.
     */
    private void getAllDirs(File dir, List dirList) {
        if (dir.isDirectory()) {
            dirList.add(dir);
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                getAllDirs(new File(dir, children[i]), dirList);
            }
        }
    }

    /**
     * Keeps the paths of directories that have no subdirectory, in the order getAllDirs found
     * them; files inside them make no difference.
     */
    private List<String> dirsWithnoSubDirs(List dirList) {
        ArrayList<String> modList = new ArrayList<String>(4);
        Iterator it = dirList.iterator();
        while (it.hasNext()) {
            File dir = (File) it.next();
            if (!checkForDirs(dir)) {
                modList.add(dir.getPath());
            }
        }
        return modList;
    }

    /**
     * Stops at the first subdirectory found; a directory holding only files counts as having none.
     */
    private boolean checkForDirs(File dir) {
        File[] files = dir.listFiles();
        boolean foundDir = false;
        for (File f : files) {
            if (f.isDirectory()) {
                foundDir = true;
                break;
            }
        }
        return foundDir;
    }

}
