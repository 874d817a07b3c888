/*
 * Acts as the single gateway through which callers create, update, delete and query data-model
 * objects and devices, and switch devices between ONLINE and OFFLINE modes. Command batches go
 * through the rule engine, are sorted by data-model order, are written through CounterPointDBDAO,
 * and for ONLINE devices are turned into device configlets by TransitionUtil. Device-level methods
 * keep the database and the in-memory registries (CPDeviceManager, community managers, demo-mode
 * flags) in step. Most methods call startNewTransaction, which opens a transaction only when none
 * is active on the current session. The method then commits or rolls back only if it opened the
 * transaction itself, so calls can nest inside an outer transaction. A static flag records whether
 * a transaction is in progress, and isConfigurationInProgress reports it.
 */
package com.cisco.cp.engine.sal;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DataModelException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.exception.ImproperOperationModeException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineFactory;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CommandComparator;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.common.salcmd.Configlet;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.frwk.ne.SDMDevice;
import com.cisco.cp.frwk.ne.SerializationHelper;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.Session;

/**
 * ServiceAccessInterface is the main entry point to the Data Model layer for calling
 * applications. All the CRUD functionality required for data model classes is
 * provided in this class.
 * 
 */
@SuppressWarnings({"unchecked", "unused"})
public class ServiceAccessInterface {

	/** Private members */
	private static CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.sal.ServiceAccessInterface");
    
	// Set on the first getInstance call and returned by every later call. The constructor is
	// public, so instances can also be made directly; they all share the static monitors below.
	private static ServiceAccessInterface _SINGLETON = null;
	// Both monitors are static and filled by the first constructor call only. Later instances see
	// them non-null and skip registration, so each watch is added once.
	private static CPPMonitor _featureConsolidationCPPMonitor = null;
	private static CPPMonitor _dbCPPMonitor = null;
	public static boolean isBulkImporting = false; 
	/**
	 * String constant for cp_device_deletion_thread
	 */
	public static final String CP_DEVICE_DELETION_THREAD_NAME = "cp_device_deletion_thread";
	/** Constructors */
	public ServiceAccessInterface() {
		// The watch names are the same strings this class passes to _cpLogger.start and stop, for
		// example "ServiceAccessInterface.persist" in the command pipeline.
		if (null == _featureConsolidationCPPMonitor) {
			_featureConsolidationCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Feature Consolidation (RFR) Performance");
			_featureConsolidationCPPMonitor.addWatch("ServiceAccessInterface.persist");
			_featureConsolidationCPPMonitor.addWatch("ServiceAccessInterface.persistDevice");
		}
		
		if (null == _dbCPPMonitor) {
			_dbCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Database Performance");
			_dbCPPMonitor.addWatch("ServiceAccessInterface.getAllCommunityMembers");
            _dbCPPMonitor.addWatch("ServiceAccessInterface.Query");
            _dbCPPMonitor.addWatch("ServiceAccessInterface.startNewTransaction");
        }
	}
	
    /** Public API */

	/**
	 * Retrieves the singleton instance of this class.
	 * @return the singleton instance
	 */
	public static ServiceAccessInterface getInstance() {
		// Lazy creation: the first caller builds the instance, which also registers the
		// performance watches.
		if (null == _SINGLETON) {
			_SINGLETON = new ServiceAccessInterface();
		}
		return(_SINGLETON);
	}
	
	/**
	 * Performs a demo mode preview operation for the given device.
	 * 
	 * @param device
	 * @return the preview result
	 * @throws CPException
	 */
	public PreviewResult previewInDemoMode(CPNetworkEntity device) throws CPException {
	    // Preview form: isPreview is true and no connection is closed. Any transaction this call
	    // opens is rolled back, and the caller gets the demo-mode commands with their configlets.
	    return(persistInDemoMode(device, true, false));
	}
	
    // Commit form. The PreviewResult, which is null when not previewing, is dropped. Success
    // always returns true, and failures arrive only as exceptions.
    public boolean persistInDemoMode(CPNetworkEntity device, boolean closeConnectionBeforeProcess) throws CPException {
        persistInDemoMode(device, false, closeConnectionBeforeProcess);
        return(true);        
    }
    
    public PreviewResult persistInDemoMode(CPNetworkEntity device, boolean isPreview, boolean closeConnectionBeforeProcess)
            throws CPException {
        PreviewResult retVal = null;
        // True only when this call began the transaction. Every commit or rollback below is
        // guarded by it, so an outer caller's transaction is left for that caller to finish.
        boolean startedNewTransaction = startNewTransaction();
        try {
            // The CLI transport is closed only for a real, non-preview run and only when the
            // caller asks for it.
            if (!isPreview && closeConnectionBeforeProcess == true) {
                CPDeviceHelper.getInstance().closeCLITransportConnector((CPCommonDevice) device);
            } 
            TransitionUtil trans = new TransitionUtil(device);
            // TransitionUtil gets true when the change is to be applied and false for a preview.
            // Each DeviceConfiglet[] is also a Configlet[] through Java array covariance, so
            // addAll can widen the list to the type CLIPreviewResult takes.
            List<DeviceConfiglet[]> config = trans.transitionOnline(!isPreview);
            List<Configlet[]> configlets = new ArrayList<Configlet[]>();            
            configlets.addAll(config);
            if (isPreview) {
                // Tag generators are reset for the classes these commands touch, because the
                // preview's database work is rolled back just below.
                AbstractCommand[] newCommands = trans.getCommandsInDemoMode();
                resetTagGenerators(newCommands);
                retVal = new CLIPreviewResult(newCommands, configlets);
            }
            // A real run commits; a preview rolls back, so the database is left as it was before
            // the preview.
            if (startedNewTransaction) {
                if (!isPreview) {
                    stopTransaction();
                } else {
                    rollbackTransaction();
                }
            }
            return(retVal);
        } catch (CPException cpe) {
            if (startedNewTransaction) {
                rollbackTransaction();
            }
            String expStr = ExceptionUtil.exGetStackTrace(cpe, "ServiceAccessInterface.persistInDemoMode");
            _cpLogger.error(expStr);
            _cpLogger.abort("ServiceAccessInterface.persistInDemoMode");
            throw (cpe);
        } catch (Exception e) {
            if (startedNewTransaction) {
                rollbackTransaction();
            }
            String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.persistInDemoMode");
            _cpLogger.error(expStr);
            _cpLogger.abort("ServiceAccessInterface.persistInDemoMode");
            throw (new CPException("", e));
        }
    }
	/**
	 * Commits/persists the update/create/delete commands that are provided as input.
	 * 
	 * @param commands
	 * @return true
	 * @throws CPException
	 */
	public boolean persist(AbstractCommand[] commands) throws CPException {
        // Public commit entry into the shared pipeline. It always returns true, and errors come
        // only as exceptions.
        persist(commands, false);
        return(true);
    }
	
	// Shared pipeline for persist and preview. It checks read-only resources, reattaches existing
	// resources to the session, and lets the rule engine add derived commands. It then sorts the
	// full list, writes it, and builds configlets or sends an offline config push. Finally it
	// commits, or rolls back for a preview. The finally block always resets the rule engine for
	// the device and restores the thread name.
	private PreviewResult persist(AbstractCommand[] commands, boolean isPreview) throws CPException {
	    _cpLogger.start("ServiceAccessInterface.persist");
	    PreviewResult retVal = null;
        // Saved so the finally block can put the name back if any step renames the current thread.
        String threadName = Thread.currentThread().getName();
        boolean startedNewTransaction = startNewTransaction();	    
        // Read once so the per-command debug strings are built only when debug logging is on.
        boolean isDebugEnabled = _cpLogger.isDebugEnabled();
        Session session = null;
        CPNetworkEntity device = null;
	    try {
	        // A null or empty array skips every step below, and the method returns null.
	        if (commands != null && commands.length != 0) {
	            // The first command's device is used for rule-engine preparation, collection and
	            // reset, and for the mode checks. Every command in the batch is handled against
	            // this one device.
	            device = commands[0].getManagedResource().getDevice();  
	            for (AbstractCommand cmd : commands) {
	                if(isDebugEnabled) {
	                    _cpLogger.debug("Command info : class name : " + cmd.getManagedResource().getCLASS_NAME()
	                            + " oid : " +cmd.getManagedResource().getOID()+ " Device Display Name : "+ cmd.getManagedResource().getDevice().getDisplayName() +
	                            " Device ID : "+ cmd.getManagedResource().getDevice().getId()+" toString : "+cmd.getManagedResource().toString());
	                }
	                // Any non-CREATE command on a read-only resource aborts the whole batch before
	                // the session or rule engine is touched. A CREATE is allowed even when its
	                // resource reports read-only.
	                if (cmd.getOperationType() != OPERATION_TYPE.CREATE && cmd.getManagedResource().getIsReadOnly()) {
                        String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
                                "managedresourcereadonly", new String[] { cmd.getManagedResource().getClass()
                                        .getSimpleName() });
                        _cpLogger.error("This operation cannot be perfomed as ManagedResource "
                                + cmd.getManagedResource().getClass().getSimpleName() + " is read-only");
                        _cpLogger.abort("ServiceAccessInterface.persistObjectsInSession");
                        throw (new ImproperInputException(errorMessage));
                    }
	            }
	            // The session is fetched only after validation passes.
	            session = CounterPointDBDAO.getCurrentSession();
	            // Reattach the managed resources of the non-create commands to the current session.
	            for(AbstractCommand cmd  : commands) {
	                if (!cmd.getOperationType().equals(OPERATION_TYPE.CREATE)) {
	                    // With LockMode.NONE, Hibernate reassociates the detached object with the
	                    // session without taking a database lock or checking its version. CREATE
	                    // commands are skipped because their resources have no stored row yet.
	                    session.lock(cmd.getManagedResource().getClass().getName(), cmd.getManagedResource(), LockMode.NONE);
	                }
	            }
	            
	            // ask the rule engine to assert all MRs, then retrieve all commands
	            List<AbstractCommand> newCommandList = null;
	            // The rule engine is used in a fixed order: prepare the device, assert or modify
	            // the user commands, then getAllCommands. The finally block calls reset for the
	            // same device on every exit.
	            CPRuleEngine cpRuleEngine = CPRuleEngineFactory.getCPRuleEngine();
	            
	            cpRuleEngine.prepare(device);
	            cpRuleEngine.assertOrModifyCommands(commands);

                for (AbstractCommand cmd : commands) {
                    if(isDebugEnabled) {
                        _cpLogger.debug("Command info before getAllCommands : class name : " + cmd.getManagedResource().getCLASS_NAME()
                                + " oid : " +cmd.getManagedResource().getOID()+ " Device Display Name : "+ cmd.getManagedResource().getDevice().getDisplayName() +
                                " Device ID : "+ cmd.getManagedResource().getDevice().getId()+" toString : "+cmd.getManagedResource().toString());
                    }
                }
	            
	            
	            // Holds the user's commands together with any the rule engine derived from them.
	            // This list, not the input array, is what gets sorted, written and returned.
	            newCommandList = cpRuleEngine.getAllCommands(device);    
	            
	            AbstractCommand[] newCommands = null;              
	            
	            // sort all the commands including the new and the ones which user has performed into new commands
                for (AbstractCommand cmd : commands) {
                    if(isDebugEnabled) {
                        _cpLogger.debug("Command info before sorting : class name : " + cmd.getManagedResource().getCLASS_NAME()
                                + " oid : " +cmd.getManagedResource().getOID()+ " Device Display Name : "+ cmd.getManagedResource().getDevice().getDisplayName() +
                                " Device ID : "+ cmd.getManagedResource().getDevice().getId()+" toString : "+cmd.getManagedResource().toString());
                    }
                }
                
                _cpLogger.debug("New Command List size : " + newCommandList.size());
                for (Iterator newListIterator = newCommandList.iterator(); newListIterator.hasNext();) {
                    AbstractCommand cmd = (AbstractCommand) newListIterator.next();
                    if(isDebugEnabled) {
                        _cpLogger.debug("New Commands info before sorting : class name : " + cmd.getManagedResource().getCLASS_NAME()
                                + " oid : " +cmd.getManagedResource().getOID()+ " Device Display Name : "+ cmd.getManagedResource().getDevice().getDisplayName() +
                                " Device ID : "+ cmd.getManagedResource().getDevice().getId()+" toString : "+cmd.getManagedResource().toString());    
                    }                    
                }
                if (newCommandList != null) {
                    // The comparator is built from the global data-model order. The sorted array
                    // is what persistObjectsInSession writes in sequence and what the preview
                    // result carries.
                    Collections.sort(newCommandList, new CommandComparator(OrderingInfoUtil.getDatamodelOrder()));
                    newCommands = newCommandList.toArray(new AbstractCommand[newCommandList.size()]);
                }

                for (AbstractCommand cmd : commands) {
                    if(isDebugEnabled) {
                        _cpLogger.debug("Command info before persist : class name : " + cmd.getManagedResource().getCLASS_NAME()
                                + " oid : " +cmd.getManagedResource().getOID()+ " Device Display Name : "+ cmd.getManagedResource().getDevice().getDisplayName() +
                                " Device ID : "+ cmd.getManagedResource().getDevice().getId()+" toString : "+cmd.getManagedResource().toString());
                    }
                }
                for (AbstractCommand cmd : newCommands) {
                    if(isDebugEnabled) {
                        _cpLogger.debug("New Commands info before persist : class name : " + cmd.getManagedResource().getCLASS_NAME()
                                + " oid : " +cmd.getManagedResource().getOID()+ " Device Display Name : "+ cmd.getManagedResource().getDevice().getDisplayName() +
                                " Device ID : "+ cmd.getManagedResource().getDevice().getId()+" toString : "+cmd.getManagedResource().toString());    
                    }                    
                }
                      
                
	            // persist all the commands now
	            persistObjectsInSession(newCommands);
                // In ONLINE mode, configlets are built for both commit and preview; TransitionUtil
                // is told whether to apply them. In OFFLINE mode, only a real commit collects
                // configs and pushes them to the registered send listener. An OFFLINE preview
                // matches neither branch, so it returns null.
                if (CPSettings.getInstance().getCPMode(device) == CPSettings.CPMODE.ONLINE) {
	                TransitionUtil trans = new TransitionUtil(device);
	                List<DeviceConfiglet[]> config = trans.transitionOnline(!isPreview);
	                List<Configlet[]> configlets = new ArrayList<Configlet[]>();	               
                    configlets.addAll(config);	                
	                retVal = new CLIPreviewResult(newCommands, configlets);
	            }else if (CPSettings.getInstance().getCPMode(device) == CPSettings.CPMODE.OFFLINE && !isPreview){
                    TransitionUtil trans = new TransitionUtil(device); 
                    List<DeviceConfiglet[]> config = trans.collectConfigsForSDMSync();
                    // The push happens only when the pending-config flag is set, a listener is
                    // registered and at least one config array was collected.
                    if(CPEngineUtil.isConfigForSDMExists() && CPEngineUtil.getCPConfigSendListener() != null && config != null && config.size() > 0){
                        StringBuffer cliBuffer = new StringBuffer();
                        for (DeviceConfiglet[] deviceConfig : config) {
                            // Only the first configlet of each array is read, and empty arrays are
                            // skipped. Each CLI line ends with CRLF. Example: arrays holding
                            // ["a","b"] and ["c"] produce "a\r\nb\r\nc\r\n".
                            if(deviceConfig.length > 0 && deviceConfig[0].getCommands() != null){
                                String[] clis = (String[]) deviceConfig[0].getCommands();
                                for(int i=0; i<clis.length ; i++){
                                    cliBuffer.append(clis[i]+"\r\n");
                                }
                                
                                
                            }
                        }
                        CPEngineUtil.getCPConfigSendListener().sendConfig(cliBuffer.toString(),
                                            ((CPCommonDevice)device).getHostIPAddress());
                        // Cleared after sending, so the next persist sends nothing unless the flag
                        // is set again.
                        CPEngineUtil.setConfigForSDMExists(false);
                    }
                }
	            
	            // Preview work is rolled back and real work is committed, but only when this call
	            // opened the transaction.
	            if (startedNewTransaction) {
	                if (!isPreview) {
                        stopTransaction();
                    } else {
                        rollbackTransaction();
	                }
	            }
	            if (isPreview) {
	                // The reset runs after the rollback, so generators used while building the
	                // preview do not stay consumed.
	                resetTagGenerators(newCommands);
	            }	            
	        }
	    } catch (InvalidTagException ite) {
	        // The transaction is rolled back first, then the generators for the input commands are
	        // reset. The derived list may not exist when the tag error occurs.
	        if (startedNewTransaction) {
	            rollbackTransaction();
	        }
	        // reset the tag generators used by the original commands
	        if (commands != null && commands.length > 0) {
	            resetTagGenerators(commands); // Since no command generated so we will pass original commands list.
	        }
	        String expStr = ExceptionUtil.exGetStackTrace(ite, "ServiceAccessInterface.persist");
	        _cpLogger.error(expStr);
	        _cpLogger.abort("ServiceAccessInterface.persist");	        
	        throw ite;
	    } catch (CPException cpe) {
	        if (startedNewTransaction) {
	            rollbackTransaction();
	        }
	        String expStr = ExceptionUtil.exGetStackTrace(cpe, "ServiceAccessInterface.persist");
            _cpLogger.error(expStr);
            _cpLogger.abort("ServiceAccessInterface.persist");                      
            throw (cpe);
        } catch (Exception e) {
	        if (startedNewTransaction) {
	            rollbackTransaction();
	        }
	        String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.persist");
            _cpLogger.error(expStr);
            _cpLogger.abort("ServiceAccessInterface.persist");           
            throw (new CPException("", e));
        } finally {
            // Restores the name saved at entry if any step changed it.
            if (!Thread.currentThread().getName().equals(threadName)) {
                Thread.currentThread().setName(threadName);
            }
            // Remove all the Managed resources from the Virtual Session.
            CPRuleEngineFactory.getCPRuleEngine().reset(device);
        }	    
	    
	    // Reached only on success; the exception paths end the timer with abort instead.
	    _cpLogger.stop("ServiceAccessInterface.persist");
	    return(retVal);
	}
    
    // Runs the same pipeline with isPreview true. Returns a CLIPreviewResult for an ONLINE device
    // and null for an OFFLINE one.
    public PreviewResult preview(AbstractCommand[] commands) throws CPException {
        return(persist(commands, true));
    }
	
    /* This is the master API, which is used internally by ServiceAccessInterface to perform CRUD operations */
	private void persistObjectsInSession(AbstractCommand[] commands) throws ImproperInputException, DataModelException,
			DatabaseException {
	    // Counts CREATE commands first. Only a batch made entirely of creates takes the batched
	    // path below.
	    _cpLogger.start("ServiceAccessInterface.persistObjectsInSession");
	    int numOfCreateCmds = 0;
	    boolean batchCreateCmds = false;
        for (AbstractCommand absCmd : commands) {
            if (absCmd.getOperationType() == OPERATION_TYPE.CREATE) {
                numOfCreateCmds++;
            }
        }
        
        // Example: three CREATEs give a count of 3, equal to the length, so the batch path is
        // used. Two CREATEs and one UPDATE give a count of 2 against a length of 3, so each
        // command is handled on its own.
        if (numOfCreateCmds == commands.length) {
            batchCreateCmds = true;
        } 
        
	    for (AbstractCommand absCmd : commands) {
	        
            // Checked per command inside the loop, so earlier commands may already be written. The
            // caller's catch blocks roll back a transaction it opened.
            if (absCmd.getManagedResource() == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "mrinarraynull",
                        new Object[] { absCmd });
                _cpLogger.abort("ServiceAccessInterface.persistObjectsInSession");
                throw (new ImproperInputException(errorMessage));
            }

            if (absCmd.getManagedResource().getDevice() == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
                        "deviceisnotsetinmr", null);
                _cpLogger.abort("ServiceAccessInterface.persistObjectsInSession");
                throw (new ImproperInputException(errorMessage));
            }	        
            
	        if (!batchCreateCmds) {
		        if (absCmd.getOperationType() == OPERATION_TYPE.CREATE) {
	                // The resource's changeset is cleared before the create call, both here and on
	                // the batch path.
	                ChangesetUtil.clearChangeset(absCmd.getManagedResource());
	                CounterPointDBDAO.create(absCmd); 
	            } else if (absCmd.getOperationType() == OPERATION_TYPE.UPDATE) {
	                CounterPointDBDAO.update(absCmd);
	            } else if (absCmd.getOperationType() == OPERATION_TYPE.DELETE) {
	                // DELETE marks the resource as deleted instead of removing its row. Operation
	                // types other than CREATE, UPDATE and DELETE are passed over.
	                CounterPointDBDAO.markAsDeleted(absCmd);
	            }
	        } else {
	            // All commands are creates: only the last one goes through create(), the others are created in session
	            ChangesetUtil.clearChangeset(absCmd.getManagedResource());
	            // Counts down so only the last command goes through create(). Example with three
	            // creates: the count goes 3 to 2 and 2 to 1 for the first two (createInSession
	            // each), and the third sees 1 and calls create().
	            if (numOfCreateCmds > 1) {
	                CounterPointDBDAO.createInSession(absCmd);
	                --numOfCreateCmds;
	            } else {
	                CounterPointDBDAO.create(absCmd);
	            }
	        }
		}
	    _cpLogger.stop("ServiceAccessInterface.persistObjectsInSession");
	}

	/**
	 * A module stored as a device of its own (a switch module) points at the device through its
	 * parent: its managed resources and row go first. One in a WIC slot points at it through the
	 * mainboard module, so it goes before that.
	 */
	private void deleteModules(Session session, CPNetworkEntity device, List<Class> dataModelList) throws DatabaseException {
		// Both queries are bound by name to the device OID. The grandchild results are added
		// first, so they are deleted before the direct children in the loop.
		List modules = session.createQuery("from CPCommonModule m where m._parentNE._parentNE.OID = :oid")
				.setParameter("oid", device.getOID()).list();
		modules.addAll(session.createQuery("from CPCommonModule m where m._parentNE.OID = :oid")
				.setParameter("oid", device.getOID()).list());
		for (Object module : modules) {
			// Each module's managed resources and object trackers are removed in data-model order
			// before its own row is deleted without object tracking.
			new DeviceConfigReaderUtil().deleteManagedResourcesAndObjectTrackersForDevice(
					(CPNetworkEntity) module, dataModelList, true);
			CounterPointDBDAO.deleteWithoutObjectTracking(module);
		}
	}

	/**
	 * Saves the device information in the Counter Point DB.
	 * 
	 * @param device
	 *            CPNetworkEntity object to be persisted.
	 * @param operationType
	 *            operation to be performed (CREATE/UPDATE/DELETE)
	 */
	public void persistDevice(CPNetworkEntity device, OPERATION_TYPE operationType) throws DatabaseException {
		_cpLogger.start("ServiceAccessInterface.persistDevice");
		// A null device is logged and ignored. No transaction is opened and nothing is thrown.
		if (device == null) {
			_cpLogger.error("persistDevice invoked with null device");
			_cpLogger.abort("ServiceAccessInterface.persistDevice");
			return;
		}

        CPDeviceManager cpDevMgr = CPDeviceManager.getInstance();		
		// Read before the transaction starts. It can be null, and that case is handled in each
		// branch that needs it.
		CPCommunityManager cman = CPCommunityDirector.getInstance().getActiveCommunity();
		boolean startedNewTransaction = startNewTransaction();
		Session session = null;
		try {
			session = CounterPointDBDAO.getCurrentSession();

			// On CREATE, the row is written before any in-memory registration, so a database
			// failure leaves the registries untouched.
			if (operationType.equals(OPERATION_TYPE.CREATE)) {
				CounterPointDBDAO.createWithoutObjectTracking(device);
				if (device instanceof CPCommonIOSDevice) {
					// An IOS device starts OFFLINE when either the offline or the demo engine flag
					// is set, and ONLINE otherwise.
					if(CPEngineUtil.isOffLineMode){
						CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.OFFLINE);
					}else if(CPEngineUtil.isDemoMode){
					    CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.OFFLINE);
					} else {
					    CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.ONLINE);
					}
					// A device is added to the manager only if no device with the same host IP is
					// already registered. Duplicates by IP are not added twice.
					if (cpDevMgr.getDeviceByIPAddress(((CPCommonIOSDevice) device).getHostIPAddress()) == null) {
					    cpDevMgr.addDevice((CPCommonIOSDevice) device);
					}
				} else if (device instanceof CPCommunityMember) {
					if (cman != null) {
						if (_cpLogger.isDebugEnabled()) {
							_cpLogger.debug("Adding CPCommunityMember to CPCommunityManager");
						}
						cman.addMember((CPCommunityMember) device);
					} else {
						_cpLogger.error("Unable to obtain CPCommunityManager instance. Not adding CPCommunityMember to CPCommunityManager");
					}
				} else {
					_cpLogger.error("Unknown CPNetworkEntity instance encountered : " + device.getClass().getName());
				}
			} else if (operationType.equals(OPERATION_TYPE.UPDATE)) {
			    // validateDevice only rejects null, which the check at entry has already ruled
			    // out.
			    validateDevice(device);
				CounterPointDBDAO.updateWithoutObjectTracking(device);
			} else if (operationType.equals(OPERATION_TYPE.DELETE)) {
			    // A device that is not in the DB is only removed from the in-memory device manager
			    if (!isDeviceInDB(device) && device instanceof CPCommonIOSDevice) {
                    _cpLogger.info(((CPCommonIOSDevice)device).getHostIPAddress() + " device is not in DB, so removing only from in-memory device manager for 1.0.");
                    cpDevMgr.removeDevice((CPCommonDevice) device);
                } else {
                    validateDevice(device);
                    if (device instanceof CPCommonIOSDevice) {
                        // delete the managed resources of the device and their object trackers
                        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
                        deleteModules(session, device, dataModelList);
                        new DeviceConfigReaderUtil().deleteManagedResourcesAndObjectTrackersForDevice(device,
                                dataModelList, true);
                        List<Class> tagGenClasses = OrderingInfoUtil.getAllTagGeneratorClasses();
                        CPEngineUtil.resetAllTagGenerators(device, tagGenClasses);                        
                        cpDevMgr.removeDevice((CPCommonDevice) device);                        
					} else if (device instanceof CPCommunityMember) {
						if (cman != null) {
							cman.removeMember((CPCommunityMember) device);
						} else {
							_cpLogger.error("Unable to obtain CPCommunityManager instance. Not removing CPCommunityMember from CPCommunityManager");
						}
					} else {
						_cpLogger.error("Unknown CPNetworkEntity instance encountered : " + device.getClass().getName());
					}
					
					// Looks up the session's copy of this OID and evicts it, so the session holds
					// no second instance with the same identifier when the passed object is
					// deleted.
					CPNetworkEntity cne = (CPNetworkEntity) CounterPointDBDAO.getCurrentSession().get(device.getClass(), device.getOID());
					if (cne != null) {
					    CounterPointDBDAO.getCurrentSession().evict(cne);
					}
					CounterPointDBDAO.deleteWithoutObjectTracking(device);
				}
			}
			
            if (startedNewTransaction) {
                stopTransaction();
            }
        } catch (Exception e) {
        	_cpLogger.debug("ServiceAccessInterface:persistDevice Exception: " + e);
				if (startedNewTransaction) {
				rollbackTransaction();
			}

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "devicepersistfailed",null);
			String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.persistDevice");
			_cpLogger.error(expStr);
			_cpLogger.abort("ServiceAccessInterface.persistDevice");
			throw (new DatabaseException(errorMessage, e));
		} 
		_cpLogger.stop("ServiceAccessInterface.persistDevice");
	}
	
	
	
	
	// operationMode 1 drives the engine's demo flag; any other value drives its offline flag. Each
	// operation type also keeps the per-host demo flag and demo object in CPDeviceHelper in step.
	public void persistDeviceInDemoMode(DemoMode demoMode, OPERATION_TYPE operationType, int operationMode) throws DatabaseException {
		_cpLogger.start("ServiceAccessInterface.persistDeviceInDemoMode");
		if (demoMode == null) {
			_cpLogger.error("persistDevice invoked with null device");
			_cpLogger.abort("ServiceAccessInterface.persistDeviceInDemoMode");
			return;
		}

		boolean startedNewTransaction = startNewTransaction();
		Session session = null;
		try {
			session = CounterPointDBDAO.getCurrentSession();

			if (operationType.equals(OPERATION_TYPE.CREATE)) {
			    // Asks the helper to switch the host's working mode, then polls until it reports
			    // the change finished. The method does not go on until then.
			    CPEngineUtil.getOfflineModeSDMHelper().changeDeviceWorkingMode(demoMode.getHostName(), true);   
                while(!CPEngineUtil.getOfflineModeSDMHelper().isModeChangeFinished(demoMode.getHostName())){
                    // Do nothing                    
                }
                
                // An unsuccessful switch is thrown as a CPException before any row is written. The
                // catch below turns it into a DatabaseException.
                if(!CPEngineUtil.getOfflineModeSDMHelper().isModeChangeSuccessful(demoMode.getHostName())){
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "devicepersistfailed", null);
                    throw new CPException(errorMessage);
                }
                CPEngineUtil.getOfflineModeSDMHelper().addSecurityCLIToDemoTempCache(demoMode);
                
				// After the row is written, the temporary entity, if any, is serialized to XML
				// under the host name. UPDATE and DELETE later read it back from there.
				CounterPointDBDAO.createWithoutObjectTracking(demoMode);
				CPNetworkEntity cpne = null;
				if(demoMode.getTempCPNetworkEntity() != null){
				    cpne = demoMode.getTempCPNetworkEntity();  
				    SerializationHelper helper = new SerializationHelper();				    
				    helper.writeToXML(cpne, demoMode.getHostName());
				    
				}
                
				CPSettings.getInstance().setCPMode(cpne, CPSettings.CPMODE.OFFLINE);
				if(operationMode == 1){
	                CPEngineUtil.isDemoMode = true;
				}else{
	                CPEngineUtil.isOffLineMode = true;
				}
				
				// Registered under the host name, which every branch here uses as the key.
				CPDeviceHelper.addDemoModeFlag(demoMode.getHostName(),true);
				CPDeviceHelper.addDemoModeObject(demoMode.getHostName(), demoMode);
						
			} else if (operationType.equals(OPERATION_TYPE.UPDATE)) {
				CounterPointDBDAO.updateWithoutObjectTracking(demoMode);
				String hostName = demoMode.getHostName();
				boolean isDemoDevice = demoMode.isDemoDevice();
                // Reads the entity back from the XML written at CREATE time, keyed by host name
                // and the demo-device flag.
                CPNetworkEntity cpne = SerializationHelper.readFomXML(hostName, isDemoDevice);
				CPSettings.getInstance().setCPMode(cpne, CPSettings.CPMODE.OFFLINE);
				if(operationMode == 1){
	                CPEngineUtil.isDemoMode = true;
				}else{
	                CPEngineUtil.isOffLineMode = true;
				}
				
				CPDeviceHelper.addDemoModeFlag(demoMode.getHostName(),true);
				CPDeviceHelper.addDemoModeObject(demoMode.getHostName(), demoMode);
				// Undoes the flags just set, but only for a demo device that is not in offline
				// mode while the demo flag is false. Example: operationMode 2 sets isOffLineMode,
				// leaves isDemoMode false, and the condition holds. The host's flag and object are
				// cleared, isOffLineMode goes back to false, and its object trackers are cleared.
				// With operationMode 1, isDemoMode was just set true, so this block is skipped.
				if(demoMode.isDemoDevice() && !demoMode.isOfflineMode() && !CPEngineUtil.isDemoMode){
					
	                CPDeviceHelper.addDemoModeFlag(demoMode.getHostName(),false);
	                CPDeviceHelper.addDemoModeObject(demoMode.getHostName(), null);
					if(operationMode == 1){
		                CPEngineUtil.isDemoMode = false;
					}else{
		                CPEngineUtil.isOffLineMode = false;
					}
					
					// clear delta
					TransitionUtil trans = new TransitionUtil(cpne);
					trans.clearObjTrackersOnOnline(cpne);
				}
				
			} else if (operationType.equals(OPERATION_TYPE.DELETE)) {
                // DELETE reverses CREATE: it switches the working mode back and waits the same
                // way. A failed switch throws before anything is removed.
                CPEngineUtil.getOfflineModeSDMHelper().changeDeviceWorkingMode(demoMode.getHostName(), false);
                
                while(!CPEngineUtil.getOfflineModeSDMHelper().isModeChangeFinished(demoMode.getHostName())){
                    // Do nothing                    
                }
                
                if(!CPEngineUtil.getOfflineModeSDMHelper().isModeChangeSuccessful(demoMode.getHostName())){
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "devicepersistfailed", null);
                    throw new CPException(errorMessage);
                }
			    
				String hostName = demoMode.getHostName();
				boolean isDemoDevice = demoMode.isDemoDevice();
				// The XML is read before the file is deleted below. Reversing these steps would
				// leave nothing to read.
				CPNetworkEntity cpne = SerializationHelper.readFomXML(hostName, isDemoDevice);
				CPSettings.getInstance().setCPMode(cpne, CPSettings.CPMODE.ONLINE);	
				
				CounterPointDBDAO.deleteWithoutObjectTracking(demoMode);
				SerializationHelper.deletefile(hostName);
                CPDeviceHelper.addDemoModeFlag(demoMode.getHostName(),false);
                CPDeviceHelper.addDemoModeObject(demoMode.getHostName(), null);
                if(operationMode == 1){
	                CPEngineUtil.isDemoMode = false;
                }else{
                    CPEngineUtil.isOffLineMode = false;
                }
				}
			if (startedNewTransaction) {
				stopTransaction();
			}
        } catch (Exception e) {
        	_cpLogger.debug("ServiceAccessInterface:persistDeviceInDemoMode Exception: " + e);
				if (startedNewTransaction) {
				rollbackTransaction();
			}

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "devicepersistfailed",null);
			String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.persistDeviceInDemoMode");
			_cpLogger.error(expStr);
			_cpLogger.abort("ServiceAccessInterface.persistDeviceInDemoMode");
			throw (new DatabaseException(errorMessage, e));
		} 
	}	
	
	

	// Only CREATE and UPDATE write anything. Any other operation type changes nothing but still
	// ends a transaction this call opened.
	public void persistSDMDevice(SDMDevice sdmDevice, OPERATION_TYPE operationType) throws DatabaseException {

		Session session = null;
		boolean startedNewTransaction = startNewTransaction();
		try {
		    session = CounterPointDBDAO.getCurrentSession();
            if (operationType.equals(OPERATION_TYPE.CREATE)) {
                CounterPointDBDAO.createWithoutObjectTracking(sdmDevice);               
            }else if (operationType.equals(OPERATION_TYPE.UPDATE)){
                CounterPointDBDAO.updateWithoutObjectTracking(sdmDevice);       
            }
            if (startedNewTransaction) {
                stopTransaction();
            }
	    }
	    catch (Exception e) {
	    	_cpLogger.debug("ServiceAccessInterface:persistDeviceInDemoMode Exception: " + e);
	    	if (startedNewTransaction) {
	 			rollbackTransaction();
	 		}
	 		String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "devicepersistfailed",null);
	 		String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.persistDeviceInDemoMode");
	 		_cpLogger.error(expStr);
	 		_cpLogger.abort("ServiceAccessInterface.persistDeviceInDemoMode");
	 		throw (new DatabaseException(errorMessage, e));
	    }		
	}
	/**
	 * Saves the device information in the Counter Point DB.
	 * 
	 * @param device
	 *            CPNetworkEntity object to be persisted.
	 * @param operationType
	 *            operation to be performed (CREATE/UPDATE/DELETE)
	 */
	public void persistDeviceEx(CPNetworkEntity device, CPCommunityManager commmanager, OPERATION_TYPE operationType) 
			throws DatabaseException {
		// Behaves like persistDevice, except that the community manager is passed in rather than
		// taken from the director. On CREATE, an IOS device is always set ONLINE, whatever the
		// offline or demo flags say.
		_cpLogger.start("ServiceAccessInterface.persistDeviceEx");
		if (device == null) {
			_cpLogger.error("persistDevice invoked with null device");
			_cpLogger.abort("ServiceAccessInterface.persistDeviceEx");
			return;
		}

	    CPDeviceManager cpDevMgr = CPDeviceManager.getInstance();
 	
		boolean startedNewTransaction = startNewTransaction();
		Session session = null;
		try {
			session = CounterPointDBDAO.getCurrentSession();

			if (operationType.equals(OPERATION_TYPE.CREATE)) {				
				CounterPointDBDAO.createWithoutObjectTracking(device);
				if (device instanceof CPCommonIOSDevice) {
					CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.ONLINE);
					if (cpDevMgr.getDeviceByIPAddress(((CPCommonIOSDevice) device).getHostIPAddress()) == null) {
					    cpDevMgr.addDevice((CPCommonIOSDevice) device);
					}
				} else if (device instanceof CPCommunityMember) {
					if (commmanager != null) {
						if (_cpLogger.isDebugEnabled()) {
							_cpLogger.debug("Adding CPCommunityMember to CPCommunityManager");
						}
						commmanager.addMember((CPCommunityMember) device);						
					} else {
						_cpLogger.error("Unable to obtain CPCommunityManager instance. Not adding CPCommunityMember to CPCommunityManager");
					}
				} else {
					_cpLogger.error("Unknown CPNetworkEntity instance encountered : " + device.getClass().getName());
				}
				
			} else if (operationType.equals(OPERATION_TYPE.UPDATE)) {

			    validateDevice(device);
				CounterPointDBDAO.updateWithoutObjectTracking(device);
				
			} else if (operationType.equals(OPERATION_TYPE.DELETE)) {
			    // A device that is not in the DB is only removed from the in-memory device manager
			    if (!isDeviceInDB(device) && device instanceof CPCommonIOSDevice) {
                    _cpLogger.info(((CPCommonIOSDevice)device).getHostIPAddress() + " device is not in DB, so removing only from in-memory device manager for 1.0.");
                    cpDevMgr.removeDevice((CPCommonDevice) device);
                } else {
                    validateDevice(device);
                    if (device instanceof CPCommonIOSDevice) {						                    
                        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
                        deleteModules(session, device, dataModelList);
                        new DeviceConfigReaderUtil().deleteManagedResourcesAndObjectTrackersForDevice(device,dataModelList,true);
                        List<Class> tagGenClasses = OrderingInfoUtil.getAllTagGeneratorClasses();
                        CPEngineUtil.resetAllTagGenerators(device, tagGenClasses); 
                        cpDevMgr.removeDevice((CPCommonDevice) device);
                                             
					} else if (device instanceof CPCommunityMember) {
						if (commmanager != null) {
							commmanager.removeMember((CPCommunityMember) device);
						} else {
							_cpLogger.error("Unable to obtain CPCommunityManager instance. Not removing CPCommunityMember from CPCommunityManager");
						}
					} else {
						_cpLogger.error("Unknown CPNetworkEntity instance encountered : " + device.getClass().getName());
					}
					// Same evict-then-delete step as in persistDevice: the session's own copy for
					// this OID is removed before the delete.
					CPNetworkEntity cne = (CPNetworkEntity) CounterPointDBDAO.getCurrentSession().get(device.getClass(), device.getOID()); //evict device
					if (cne != null) {
					    CounterPointDBDAO.getCurrentSession().evict(cne);
					}
					CounterPointDBDAO.deleteWithoutObjectTracking(device);
				}
			}
			if (startedNewTransaction) {
				stopTransaction();
			}
        } catch (Exception e) {
        	_cpLogger.debug("ServiceAccessInterface:persistDevice Exception: " + e);
				if (startedNewTransaction) {
				rollbackTransaction();
			}

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "devicepersistfailed", null);
			String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.persistDevice");
			_cpLogger.error(expStr);
			_cpLogger.abort("ServiceAccessInterface.persistDevice");
			throw (new DatabaseException(errorMessage, e));
		} 
		_cpLogger.stop("ServiceAccessInterface.persistDevice");
	}	

	
	/**
	 * Retrieves the data object of the specified type and identifier.
	 * 
	 * @param oid
	 *            Integer identifier of the object.
	 * @param fqcn
	 *            Fully Qualified class name of the type of object to be retrieved.
	 * @return ManagedResource object of the type.
	 * @exception ImproperInputException
	 * @exception DatabaseException
	 */
	public ManagedResource findByIDandType(int oid, String fqcn) throws ImproperInputException, DatabaseException {
	
		// An empty or null class name is rejected before any transaction is opened.
		if (fqcn == null || fqcn.equals("")) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
					"nullinputtoquerrycpobject", null);
			throw (new ImproperInputException(errorMessage));
		}
		boolean startedNewTransaction = startNewTransaction();

		try {
			return (CounterPointDBDAO.findByIdAndType(oid, fqcn));
		} catch (Exception dbe) {
			// The finally block runs after this catch as well. By then the rollback has ended the
			// transaction, so the stop call there only clears the status flag.
			if (startedNewTransaction) {
				rollbackTransaction();
			}
			throw (new DatabaseException("", dbe));
		} finally {
			if (startedNewTransaction) {
				stopTransaction();
			}
		}
	}

    // Delegates to a new DeviceConfigReaderUtil for each call. The form below also passes a thread
    // group.
    public void readFromDevice(CPNetworkEntity device) throws CPException {
         new DeviceConfigReaderUtil().readDeviceConfig(device);
    }
	
    public void readFromDevice(CPNetworkEntity device, int threadGroup) throws CPException, TransportException {
        new DeviceConfigReaderUtil().readDeviceConfig(device, threadGroup);
   }
	
	/**
	 * Changes the mode from OFFLINE to ONLINE for all the devices.
	 */
	public synchronized void transitionOnline() {
	    // Moves every OFFLINE device ONLINE inside one transaction. The transaction is begun
	    // directly on the session, so the in-progress flag behind isConfigurationInProgress is not
	    // set.
	    _cpLogger.start("ServiceAccessInterface.transitionOnline");
	    CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode();
	    if (currentMode == CPSettings.CPMODE.ONLINE) {
	        _cpLogger.stop("ServiceAccessInterface.transitionOnline");
	        return;
	    }

	    // Any global mode other than ONLINE or OFFLINE is refused with a RuntimeException.
	    if (CPSettings.getInstance().getCPMode() != CPSettings.CPMODE.OFFLINE) {
	        _cpLogger.abort("ServiceAccessInterface.transitionOnline");
	        throw new RuntimeException("Cannot transition online since the current mode is not offline");
	    }

	    Session session = null;
	    List<CPNetworkEntity> switchedDevices = new ArrayList<CPNetworkEntity>();
	    try {
	        session = CounterPointDBDAO.getCurrentSession();
	        session.beginTransaction();
	        // Each offline device goes online with its stored changes pushed, as in the per-device form.
	        List devices = CPDeviceManager.getInstance().getAllNEs();
	        for (int i = 0; devices != null && i < devices.size(); i++) {
	            CPNetworkEntity device = (CPNetworkEntity) devices.get(i);
	            // Each device's mode is set ONLINE and recorded before its transition runs, so the
	            // catch below can restore every device touched, including the one that failed.
	            if (CPSettings.getInstance().getCPMode(device) == CPSettings.CPMODE.OFFLINE) {
	                CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.ONLINE);
	                switchedDevices.add(device);
	                new TransitionUtil(device).transitionOnline(true);
	            }
	        }
	        session.getTransaction().commit();
	    } catch (Exception e) {
	        // Example: devices A and C are OFFLINE and B is ONLINE. If A succeeds and C fails, the
	        // transaction rolls back and A and C are set back to OFFLINE, while B is untouched. An
	        // error while restoring is logged and does not hide the original exception.
	        session.getTransaction().rollback();
	        try {
	            for (CPNetworkEntity switched : switchedDevices) {
	                CPSettings.getInstance().setCPMode(switched, CPSettings.CPMODE.OFFLINE);
	            }
	        } catch (CPException ce) {
	            _cpLogger.error(ExceptionUtil.exGetStackTrace(ce, "ServiceAccessInterface.transitionOnline"));
	        }
	        String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.transitionOnline");
	        _cpLogger.error(expStr);
	        _cpLogger.abort("ServiceAccessInterface.transitionOnline");
	        throw (new RuntimeException("Error while transitioning online", e));
	    }

	    _cpLogger.stop("ServiceAccessInterface.transitionOnline");
	}

	/**
	 * Changes the mode of a specific CPNetworkEntity to ONLINE. Current mode
	 * must be OFFLINE.
	 * 
	 * @param device
	 * @exception ImproperOperationModeException
	 */
	public synchronized void transitionOnline(CPNetworkEntity device) throws ImproperOperationModeException, DataAccessException, ImproperInputException {
	    // A null device is rejected, an ONLINE device is left as it is, and any mode other than
	    // OFFLINE is refused with ImproperOperationModeException.
	    _cpLogger.start("ServiceAccessInterface.transitionOnline");
	    validateDevice(device);	    
	    CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);

	    if (currentMode == CPSettings.CPMODE.ONLINE) {
	        _cpLogger.stop("ServiceAccessInterface.transitionOnline");
	        return;
	    }

	    if (currentMode != CPSettings.CPMODE.OFFLINE) {
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
	                "offlinerequiredfortransition", null);
	        _cpLogger.abort("ServiceAccessInterface.transitionOnline");
	        throw (new ImproperOperationModeException(errorMessage));
	    }
	   
	    // The mode is switched before the transition runs, and the catch block sets it back to
	    // OFFLINE if the transition fails.
	    CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.ONLINE);

	    Session session = null;
	    try {
	        session = CounterPointDBDAO.getCurrentSession();
	        // startTransaction always begins a transaction and sets the in-progress flag. Unlike
	        // startNewTransaction, it does not look for one already open.
	        startTransaction();
	        TransitionUtil transUtil = new TransitionUtil(device);
	        transUtil.transitionOnline(true);
	        stopTransaction();
	    } catch (Exception e) {
	        rollbackTransaction();
	        CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.OFFLINE);
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
	                "transitionfailedaccessingdb", new String[] { "Online" });
	        String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.transitionOnline");
	        _cpLogger.error(expStr);
	        _cpLogger.abort("ServiceAccessInterface.transitionOnline");
	        throw (new DatabaseException(errorMessage, e));
	    }
	    _cpLogger.stop("ServiceAccessInterface.transitionOnline");
	}

	/**
	 * Changes the mode from ONLINE to OFFLINE for all the devices.
	 */
	public synchronized void transitionOffline() {
	    // Global offline mirrors global online. Unlike the per-device form, the loop does not set
	    // each device's mode itself, so a failure has no mode changes to undo here.
	    _cpLogger.start("ServiceAccessInterface.transitionOffline");
	    CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode();

	    if (currentMode == CPSettings.CPMODE.OFFLINE) {
	        _cpLogger.stop("ServiceAccessInterface.transitionOffline");
	        return;
	    }

	    if (currentMode != CPSettings.CPMODE.ONLINE) {
	        _cpLogger.abort("ServiceAccessInterface.transitionOffline");
	        throw new RuntimeException("Cannot transition offline since the current mode is not online");
	    }

	    Session session = null;
	    try {
	        session = CounterPointDBDAO.getCurrentSession();
	        session.beginTransaction();
	        // Each online device goes offline, as in the per-device form.
	        List devices = CPDeviceManager.getInstance().getAllNEs();
	        for (int i = 0; devices != null && i < devices.size(); i++) {
	            CPNetworkEntity device = (CPNetworkEntity) devices.get(i);
	            if (CPSettings.getInstance().getCPMode(device) == CPSettings.CPMODE.ONLINE) {
	                new TransitionUtil(device).transitionOffline();
	            }
	        }
	        session.getTransaction().commit();
	    } catch (Exception e) {
	        session.getTransaction().rollback();
	        String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.transitionOffline");
	        _cpLogger.error(expStr);
	        _cpLogger.abort("ServiceAccessInterface.transitionOffline");
	        throw (new RuntimeException("Error while transitioning offline", e));
	    }

	    _cpLogger.stop("ServiceAccessInterface.transitionOffline");
	}
	    
	    /**
	     * Changes the mode of a specific CPNetworkEntity to OFFLINE. Current mode 
	     * must be ONLINE.
	     * 
	     * @param device
	     * @exception ImproperOperationModeException
	     */
	     
	public synchronized void transitionOffline(CPNetworkEntity device) throws ImproperOperationModeException, DataAccessException, ImproperInputException {
	    _cpLogger.start("ServiceAccessInterface.transitionOffline");
	    // A null device is rejected, an OFFLINE device is left as it is, and any mode other than
	    // ONLINE is refused.
	    validateDevice(device);    
	    CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);

	    if (currentMode == CPSettings.CPMODE.OFFLINE) {
	        _cpLogger.stop("ServiceAccessInterface.transitionOffline");
	        return;
	    }

	    if (currentMode != CPSettings.CPMODE.ONLINE) {
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
	                "onlinerequiredfortransition", null);
	        _cpLogger.abort("ServiceAccessInterface.transitionOffline");
	        throw (new ImproperOperationModeException(errorMessage));
	    }

	    CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.OFFLINE);

	    Session session = null;
	    try {
	        session = CounterPointDBDAO.getCurrentSession();
	        startTransaction();
	        TransitionUtil transUtil = new TransitionUtil(device);
	        transUtil.transitionOffline();
	        stopTransaction();
	    } catch (Exception e) {
	        // On failure the device goes back to ONLINE before the rollback, and the error is
	        // rethrown as a DatabaseException.
	        CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.ONLINE);
	        rollbackTransaction();
	        String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
	                "transitionfailedaccessingdb", new String[] { "Offline" });
	        String expStr = ExceptionUtil.exGetStackTrace(e, "ServiceAccessInterface.transitionOffline");
	        _cpLogger.error(expStr);
	        _cpLogger.abort("ServiceAccessInterface.transitionOffline");
	        throw (new DatabaseException(errorMessage, e));
	    }

	    _cpLogger.stop("ServiceAccessInterface.transitionOffline");
	}

	/**
	 * Returns a list of all the objects in the DB of the type of the given
	 * managed resource.
	 * @param cpObject
	 *            ManagedResource instance to look for all the instances of its type.
	 * @exception DatabaseException
	 */
	public List getAllObjects(ManagedResource cpObject) throws DatabaseException, ImproperInputException {
		boolean startedNewTransaction = false;

		// A null example object is rejected before any transaction is opened.
		if (cpObject == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages", "mrinarraynull",
					new Object[] { cpObject });
			throw (new ImproperInputException(errorMessage));
		}

		try {
			// Committed only when this call opened the transaction; otherwise the result is read
			// inside the caller's transaction.
			startedNewTransaction = startNewTransaction();
			List result = CounterPointDBDAO.getAllObjects(cpObject);

			if (startedNewTransaction) {
				stopTransaction();
			}

			return result;
		} catch (Exception dbe) {
			if (startedNewTransaction) {
				rollbackTransaction();
			}
			throw (new DatabaseException("", dbe));
		}
	}

    /**
     * Executes an HQL query and returns the results.
     * 
     * @param hqlQuery String containing the entire query.
     * @return List of matching results
     * @throws DatabaseException
     */
    public List Query(String hqlQuery) throws DatabaseException {
        // Runs the HQL exactly as given. Both a DatabaseException and any other exception are
        // rolled back if this call started the transaction and rethrown as a new
        // DatabaseException. The finally block then only clears the flag.
        _cpLogger.start("ServiceAccessInterface.Query");
        boolean startedNewTransaction = false;
        List list = null;
        
        try {
            startedNewTransaction = startNewTransaction();
            list = CounterPointDBDAO.executeQueryInCurrentSession(hqlQuery);                        
        } catch (DatabaseException e) {
            if (startedNewTransaction) {
                rollbackTransaction();
            }
            _cpLogger.abort("ServiceAccessInterface.Query");
            _cpLogger.error("Database Exception", e);
            throw(new DatabaseException("", e));
        } catch (Exception dbe) {
            if (startedNewTransaction) {
                rollbackTransaction();
            }
            _cpLogger.abort("ServiceAccessInterface.Query");
            _cpLogger.error("Generic Exception", dbe);
            throw (new DatabaseException("", dbe));
        } finally {
            if (startedNewTransaction) {
                stopTransaction();
            }
        }
        _cpLogger.stop("ServiceAccessInterface.Query");
        return(list);
    }
	
	/**
	 * The basic query based on the attributes set in the instance object. This
	 * method is used to fetch all the CPCommonIOSDevices, if the instance of CPCommonIOSDevice is
	 * passed as a parameter. It will fetch all the CPCommonIOSDevices in db. If the instance of
	 * CPCmodule is passed as parameter, it will return all the CPCmodule
	 * instances. The attributes can be set called as instance object setter
	 * methods to filter out the results.
	 * 
	 * @param instance
	 *            Instance of a managed resource whose attributes are to be
	 *            queried.
	 * @return matching objects
	 */
	public List queryByExample(ManagedResource instance) throws DatabaseException, ImproperInputException {
		boolean startedNewTransaction = false;
		
		// A null example is rejected before any transaction is opened.
		if (instance == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
					"mrinarraynull", new Object[] { instance });
			throw (new ImproperInputException(errorMessage));
		}
		
        try {
            startedNewTransaction = startNewTransaction();
            return(CounterPointDBDAO.findByExample(instance));            
        } catch (Exception dbe) {
            if (startedNewTransaction) {
                rollbackTransaction();
            }
            throw (new DatabaseException("", dbe));
        } finally {
            // On the error path, the rollback has already ended the transaction, so this stop call
            // only clears the status flag.
            if (startedNewTransaction) {
                stopTransaction();
            }
        }
	}

    // Each stored device is replaced by the in-memory instance with the same host IP, which is
    // given the database OID. Rows with a null IP, or with no matching device in the manager, are
    // dropped. Example: three stored devices of which the manager knows two by IP return a list of
    // two.
    public List getAllDevices() throws DatabaseException {
        List list = Query("from CPCommonIOSDevice");
        ArrayList<CPCommonIOSDevice> newList = new ArrayList<CPCommonIOSDevice>();
        CPDeviceManager cpDevMgr = CPDeviceManager.getInstance();
        for (Object obj : list) {
            String ipAddress = ((CPCommonIOSDevice) obj).getHostIPAddress();
            if (ipAddress != null) {
                CPCommonIOSDevice cpne = (CPCommonIOSDevice) cpDevMgr.getDeviceByIPAddress(ipAddress);
                if (cpne != null) {
                    cpne.setOID(((CPNetworkEntity) obj).getOID());
                    newList.add(cpne);
                }
            }
        }
        return(newList);
    }
    
    /**
     * This static method is used to check whether counter point engine is in offline 
     * mode or not without initializing the CP engine,i.e. factory.
     * @return boolean, boolean value on the basis whether CPengine is offline mode or not
     * @throws CPException
     */
    public static boolean isApplicationInOfflineMode() throws CPException{
        // Static, so it can run before an instance exists. It opens a session mapped only for
        // DemoMode and reports true when any row has offlineMode = 1.
        boolean isOffline = false;
        List<String> demoModeHbms = new ArrayList();
        demoModeHbms.add("DemoMode.hbm.xml");
        _cpLogger.debug("---->ServiceAccessInterface.isApplicationInOfflineMode");
        Session sess = null;
        try {
            sess = CounterPointDBDAO.getSessionForMapper(demoModeHbms);
            sess.beginTransaction();

            List list = sess.createQuery(" from " + DemoMode.class.getName() + " where offlineMode = " + 1)
                    .list();
            if (null != list && list.size() > 0) {
                isOffline = true;
            }
            sess.getTransaction().commit();
            _cpLogger.debug("<----ServiceAccessInterface.isApplicationInOfflineMode");
        } finally {
            // Both the session and the factory it came from are closed on every exit.
            sess.close();
            sess.getSessionFactory().close();            
        }
        
        return (isOffline);
    }
    
	/**
     * Retrieves all the community members. It does not have any community context now. The
     * caller has to associate it with the community.
     */
    public final List<CPCommunityMember> getAllCommunityMembers() throws DatabaseException {
        // Uses its own session built from the network-entity mapping, which is closed along with
        // its factory in the finally block.
        _cpLogger.start("ServiceAccessInterface.getAllCommunityMembers");
        Session sess = null;
        ArrayList<CPCommunityMember> newList = new ArrayList<CPCommunityMember>();
        try {
            sess = CounterPointDBDAO.getSessionForMapper("CPNetworkEntity.hbm.xml");            
            sess.beginTransaction();
            List list = sess.createQuery("from CPCommunityMember").list();
            CPCommunityDirector director = CPCommunityDirector.getInstance();
            for (Object obj : list) {
                CPCommunityMember cpcm = (CPCommunityMember) obj;
                String communityName = cpcm.getCommunityName();
                String ipAddress = cpcm.getHostIPAddress();
                // The live member from the director is preferred and given the database OID. If
                // there is none, the member loaded from the database is returned as is.
                CPCommunityMember cpme = getCommunityMember(director, communityName, ipAddress);
                if (cpme != null) {
                    cpme.setOID(((CPNetworkEntity) obj).getOID());
                } else {
                    // If we do not find the community member from the community, then set the
                    // community Member retrieved from the DB.
                    cpme = (CPCommunityMember) obj;
                }
                newList.add(cpme);
            }
            sess.getTransaction().commit();
            _cpLogger.stop("ServiceAccessInterface.getAllCommunityMembers");
        } catch (Exception ex) {
            // The timer is stopped only on success, so this path ends with it still running.
            throw new DatabaseException("failed to getAllCommunityMembers", ex);
        } finally {
            sess.close();
            sess.getSessionFactory().close();                    
        }
        return (newList);
    }
    
    /** 'private/internal' methods */

    private static final CPCommunityMember getCommunityMember(CPCommunityDirector director, String communityName, String ipAddress) {

        // A null name or IP logs and returns null. An unknown community also yields null, because
        // no lookup is made.
        if (null == communityName || null == ipAddress) {
            _cpLogger.error("Null community Name or ip address passed to getCommunityMemberByIPAddress" + communityName
                    + ipAddress);
            return(null);
        }

        CPCommunityManager cpcm = director.getCommunity(communityName);
        CPCommunityMember cpcme = null;

        if (cpcm != null) {
            cpcme = cpcm.getMemberByIPAddress(ipAddress);
        }

        return (cpcme);
    }

	// Commits only if the session's transaction is still active. A call after rollbackTransaction
	// is therefore harmless and just clears the in-progress flag. The flag is cleared in every
	// case. A commit that fails leaves the transaction open; it is rolled back, so the thread's
	// next save gets a session of its own instead of joining the failed one.
	public void stopTransaction() {
		Session session = CounterPointDBDAO.getCurrentSession();
		if (session.getTransaction().isActive()){
			try {
				session.getTransaction().commit();
			} catch (RuntimeException e) {
				rollbackTransaction();
				throw e;
			}
		}
		markTransactionStatus(false);
	}
	
	// Rolls back only if a transaction is active, then always clears the flag. A second call finds
	// nothing active and only clears the flag.
	public void rollbackTransaction(){
		Session session = CounterPointDBDAO.getCurrentSession();
		if(session.getTransaction().isActive()){
			session.getTransaction().rollback();
		}
		markTransactionStatus(false);
	}
	// Begins unconditionally. Callers pair it with stopTransaction on success and
	// rollbackTransaction on failure.
	public void startTransaction(){
		CounterPointDBDAO.getCurrentSession().beginTransaction();
        markTransactionStatus(true);        
	}
	
	// A single static flag shared by every thread and instance. It is changed only by threads not
	// named CP_DEVICE_DELETION_THREAD_NAME. Example: if another thread sets it true and the
	// deletion thread then commits, it stays true.
	private static boolean isTransactionActive = false;
	private static void markTransactionStatus(boolean status) {  
        // thread_Name checking while marking transacation status
        if( !Thread.currentThread().getName().equals(CP_DEVICE_DELETION_THREAD_NAME))
            isTransactionActive = status ;         
    } 
    public boolean isConfigurationInProgress() {        
        return isTransactionActive;                
    }

	// Works on the session from CounterPointDBDAO.getCurrentSession. It begins a transaction and
	// sets the flag only when none is active, and the return value tells the caller whether it
	// owns the transaction.
	private boolean startNewTransaction() {
	    _cpLogger.start("ServiceAccessInterface.startNewTransaction");
		Session session = CounterPointDBDAO.getCurrentSession();
		boolean startedNewTrans = false;
		if (!session.getTransaction().isActive()) {
			session.beginTransaction();
			startedNewTrans = true;
	        markTransactionStatus(true);			
		} else {
			startedNewTrans = false;
		}
		_cpLogger.stop("ServiceAccessInterface.startNewTransaction");
		return (startedNewTrans);
	}

    /**
     * Checks by a DB query with the device object id whether the device is stored.
     * @param device CPNetworkEntity. 
     * @return true if the device is in the DB
     * @throws com.cisco.cp.engine.exception.DatabaseException
     */
    private boolean isDeviceInDB(CPNetworkEntity device) throws DatabaseException, ImproperInputException {

        if (device == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "nullobj", new Object[]{"Device"});
            throw (new ImproperInputException(errorMessage));
        }

        // The OID is placed directly into the HQL. Any returned row counts as present.
        List deviceList = this.Query("select OID from CPNetworkEntity where OID=" + device.getOID());
        return (deviceList.size() > 0);
    }

    // Only rejects null. No DatabaseException is raised by this body.
    public void validateDevice(CPNetworkEntity device) throws ImproperInputException, DatabaseException {
        if (device == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "nullobj",
                    new Object[] { "Device" });
            throw (new ImproperInputException(errorMessage));
        }
    }

    public void refreshModuleDataModels(CPNetworkEntity device, String serviceEngineInterfaceName, int threadGroup)
            throws CPException {
        // The device's mode is saved and set to READING for the refresh. The finally block
        // restores it, whether the refresh succeeds or fails.
        CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);

        try {
            CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
            ((CPCommonDevice) device).getHostIPAddress();
            // Fetches fresh running-config output over CLI, so the data models below are built
            // from the device's current state.
            String cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device,
                    CPDeviceHelper.getShowRunCmd((CPCommonDevice) device));
            DeviceConfig deviceConfig = new DeviceConfig(device, cliResponse);
            
            List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder(threadGroup);
            _cpLogger.debug("Data models to be refreshed during Rediscovery = " + dataModelList);
            List<Class> dataModelsWithNoRefreshReader = new ArrayList<Class>();
            for (Class datamodel : dataModelList) {
                              // A data model with a ModuleRefreshReader is refreshed on the spot,
                              // with the service-engine interface name. One without it is queued
                              // only if it has device readers; a model with neither is skipped.
                              Object refreshReaderIns = OrderingInfoUtil.getModuleRefreshReaderInstance(datamodel.getCanonicalName());
                              if(refreshReaderIns instanceof ModuleRefreshReader) {
                                  ((ModuleRefreshReader)refreshReaderIns).refreshModuleDataModel(deviceConfig, serviceEngineInterfaceName);
                              } else {
                                  // merge this list and call DeviceConfigReaderUtil.
                                  List<DeviceReader> readers = OrderingInfoUtil.getDeviceReaders(datamodel, device);
                                  if(readers != null && readers.size() > 0) {
                                  dataModelsWithNoRefreshReader.add(datamodel);
                              }
            }
            }
            if(dataModelsWithNoRefreshReader != null && dataModelsWithNoRefreshReader.size() > 0) {
                // All queued models are read in one DeviceConfigReaderUtil call, in the
                // thread-group order they were met.
                new DeviceConfigReaderUtil().readDeviceConfig(device, dataModelsWithNoRefreshReader);
            }

        } catch (Exception e) {
            // Every failure, including a CPException, is wrapped in a new CPException that keeps
            // the original message.
            throw (new CPException(e.getMessage(), e));
        } finally {
            CPSettings.getInstance().setCPMode(device, currentMode);
        }
    }

    public void refreshManagedResource(ManagedResource mr) throws CPException {
        // Does nothing unless an UpdateReader is registered for the resource's class.
        Object updateReaderIns = OrderingInfoUtil.getUpdateReaderInstance(mr.getClass().getCanonicalName());
        boolean startedNewTransaction = false;
        Session session = null;
        
        if(updateReaderIns instanceof UpdateReader) {
        	try {
        		startedNewTransaction = startNewTransaction();
        		session = CounterPointDBDAO.getCurrentSession();
        		UpdateReader updateReader = (UpdateReader) updateReaderIns;
        		updateReader.updateManagedResource(mr);
                // A positive OID means the resource is already stored, so it is updated; a null or
                // non-positive OID is created. Example: OID 0 leads to
                // createWithoutObjectTracking.
                if(mr.getOID() != null && mr.getOID().intValue() > 0) {
                    CounterPointDBDAO.updateWithoutObjectTracking(mr);
                }else {
                    CounterPointDBDAO.createWithoutObjectTracking(mr);
                }	
        		if (startedNewTransaction) {
        			stopTransaction();
        		}	
        	}catch(CPException cpe) {
        		if(startedNewTransaction){
        			rollbackTransaction();
        		}
        		String expStr = ExceptionUtil.exGetStackTrace(cpe,"ServiceAccessInterface.persist");
        		_cpLogger.error(expStr);
        		_cpLogger.abort("ServiceAccessInterface.persist");
        		throw(cpe);
        	}catch (Exception e) {
        		if(startedNewTransaction){
        			rollbackTransaction();
        		}
        		String expStr = ExceptionUtil.exGetStackTrace(e,"ServiceAccessInterface.persist");
        		_cpLogger.error(expStr);
        		_cpLogger.abort("ServiceAccessInterface.persist");
        		throw(new CPException("",e));
        	} 
        }
    }

    // Collects the distinct tag-generator classes of every command's resource class, then resets
    // them for the first command's device. Example: classes X and Y both map to G, and Y also to
    // H, giving [G, H]. If no generator is found, no reset is made.
    private void resetTagGenerators(AbstractCommand[] commands) throws DataAccessException {
        if (null != commands) {
            List<Class> tagGenerators = new ArrayList<Class>();
            Class tagGeneratorClass = null;
            for (AbstractCommand command : commands) {
                String objClassName = command.getManagedResource().getClass().getName();
                List<Class> tagGeneratorClasses = OrderingInfoUtil.getTagGeneratorClass(objClassName);
                    if(null != tagGeneratorClasses && tagGeneratorClasses.size() > 0) {                   
                        for (Class tagGenClass : tagGeneratorClasses) {
                            tagGeneratorClass = tagGenClass;                                                
                            if (null != tagGeneratorClass && !tagGenerators.contains(tagGeneratorClass)) {
                                tagGenerators.add(tagGeneratorClass);
                            }
                        }
                }
            }
            if (!tagGenerators.isEmpty()) {
                CPEngineUtil.resetAllTagGenerators(commands[0].getManagedResource().getDevice(), tagGenerators);
            }
        }
    }
    
    // Resets all of the device's tag generators, then builds delete-query text. Each NM or WIC
    // module that carries a slot-number attribute is resolved through the device manager by slot
    // on its root entity. A stored module is appended with its generators reset; the device's own
    // queries come last.
    public StringBuffer cleanupDeviceAndCreateDeleteQueryList(CPNetworkEntity device) throws DataAccessException {
        CPDeviceManager cpDevMgr = CPDeviceManager.getInstance();
        List<Class> tagGenClasses = OrderingInfoUtil.getAllTagGeneratorClasses();
        CPEngineUtil.resetAllTagGenerators(device, tagGenClasses);
        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
        Collection coll = device.getAllEmbeddedNE();
        StringBuffer buff = new StringBuffer();
        for (Object obj : coll) {
              CPNetworkEntity cpne = (CPNetworkEntity)obj;
              if(cpne instanceof CPCommonNMModule) {
                  String relativePosition = (String)cpne.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                  if(relativePosition != null) {
                  cpne = cpDevMgr.getModuleBySlotNumber(cpne.getRootNE(), relativePosition);
                  if(cpne != null && cpne.getOID() != null) {
                      CPEngineUtil.resetAllTagGenerators(cpne, tagGenClasses);                      
                      buff.append(new DeviceConfigReaderUtil().createDeviceDeleteQueryBuffer(cpne, dataModelList));
                  // Each entity's block ends with a line of "$" and its OID, so the text holds one
                  // block per module followed by one for the device.
                  buff.append("$" + cpne.getOID() + "\n");                      
              }
                  }
              }
              
              if(cpne instanceof CPCommonWICModule) {
                  String relativePosition = (String)cpne.getAttribute("_cpcd._CACHE_SERVICE_MODULE_SLOT_NUMBER");
                  if(relativePosition != null) {
                  cpne = cpDevMgr.getModuleBySlotNumber(cpne.getRootNE(), relativePosition);
                  if(cpne != null && cpne.getOID() != null) {
                      CPEngineUtil.resetAllTagGenerators(cpne, tagGenClasses);                      
                      buff.append(new DeviceConfigReaderUtil().createDeviceDeleteQueryBuffer(cpne, dataModelList));
                  buff.append("$" + cpne.getOID() + "\n");                      
              }
                  }
              }              
        }
        
        buff.append(new DeviceConfigReaderUtil().createDeviceDeleteQueryBuffer(device, dataModelList));
        buff.append("$" + device.getOID() + "\n");
        return buff;        
    }
    
    // Runs in a transaction of its own. The entity is evicted from the session before the delete,
    // and a CPException is rolled back without being passed to the caller.
    public void evictDeviceAndDelete(Integer deviceID) throws DataAccessException {
        try {
            startTransaction();
            CPNetworkEntity cne = (CPNetworkEntity) CounterPointDBDAO.getCurrentSession().get(CPNetworkEntity.class,deviceID);
            if (cne != null) {
                CounterPointDBDAO.getCurrentSession().evict(cne);
            }
            CounterPointDBDAO.deleteWithoutObjectTracking(cne);
            stopTransaction();
        }catch (CPException cpe) {
            rollbackTransaction();            
        }
    }

}
