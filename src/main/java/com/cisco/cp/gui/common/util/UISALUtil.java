/*
 * Runs a batch of SAL commands either as a preview, collecting the preview results, or as a
 * persist. A persist can be wrapped in a device configuration backup that is restored when it
 * fails. One instance serves one operation: callers invoke previewOrPersist any number of times,
 * then getResult. getResult either merges the previews or, after a persist, discards the backup
 * data. The nested helper tracks three flags: whether rollback was requested, whether the device
 * supports it, and whether a backup is currently held. Each of its steps acts only when those
 * flags allow.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.RollbackException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.RollbackService;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class UISALUtil {

	/** The CPLogger helper Class for logging */
	private static final CPLogger CP_LOGGER = new CPLogger(UISALUtil.class
			.getName());

	/**
	 * Filled only in preview mode, one entry for each non-null result from the service layer.
	 */
	private List<PreviewResult> previewResults = new ArrayList<PreviewResult>();

	private boolean isPreview = false;
	
	private RollbackUISALUtil rollbackUISALUtil = null;

	/**
	 * Instance representing one shot usage preview or persist.
	 * 
	 * @param isPrev
	 */
	public UISALUtil(boolean isPrev) {
		// No rollback support is requested here, so the null device is never dereferenced.
		this(isPrev, false, null);
	}

    /**
     * Instance representing one shot usage preview or persist.
     * 
     * @param isPrev
     */
    public UISALUtil(boolean isPrev, boolean addRollbackSupportIfPoss, CPCommonDevice device) {
        this.isPreview = isPrev;
        // When rollback support is requested, the device must be non-null, because the helper
        // reads its host IP.
        this.rollbackUISALUtil = new RollbackUISALUtil(addRollbackSupportIfPoss, device);
    }

	/**
	 * Previews or persists the given commands. When persisting, the
	 * configuration is backed up first if requested and rolled back on failure.
	 * 
	 * @param cmds
	 * @throws CPException
	 */
	public void previewOrPersist(List<AbstractCommand> cmds) throws CPException {
		// Null or empty input does nothing in either mode, so an empty batch takes no backup.
		if (cmds == null || cmds.isEmpty())
			return;

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		if (isPreview) {
			PreviewResult previewResult = sal.preview(cmds
					.toArray(new AbstractCommand[cmds.size()]));
			
			if (previewResult != null)
			    this.previewResults.add(previewResult);
		} else {
		    try {
                // A failed backup is only logged, and the persist still goes ahead without a
                // backup to restore.
                this.rollbackUISALUtil.backupConfigurationIfNecessary();                
            } catch(Exception e) {
                CP_LOGGER.error(e.getMessage(), e);
            }
		    try {
		        sal.persist(cmds.toArray(new AbstractCommand[cmds.size()]));
		    } catch (CPException e) {
		        CP_LOGGER.error(e.getMessage(), e);
		        this.rollbackUISALUtil.rollbackConfigurationIfNecessary();
		        throw e;
		    }
		}
	}

	public void previewOrPersist(AbstractCommand cmd) throws CPException {
		if (cmd == null)
			return;

		List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
		cmds.add(cmd);

		previewOrPersist(cmds);
	}

	/**
	 * Returns a PreviewResult in preview mode and Boolean true otherwise; the persist branch also
	 * drops any backup still held, so call it after the last persist.
	 */
	public Object getResult() {
		if (isPreview) {
			PreviewResult previewResult = null;
			if (previewResults == null || previewResults.isEmpty()) {

				// Example: no previews gives an empty CLIPreviewResult rather than null; one
				// preview is returned as is; two or more are merged.
				previewResult = new CLIPreviewResult(new AbstractCommand[0],
						new ArrayList<>());
			} else if (previewResults.size() == 1) {
				previewResult = previewResults.get(0);
			} else {
				previewResult = PreviewResultUtil
						.combineResults(previewResults
								.toArray(new PreviewResult[previewResults
										.size()]));
			}
			return previewResult;
		} else {
		    try {
		        rollbackUISALUtil.cleanupIfNecessary();
		    }catch(Exception e) {
                CP_LOGGER.error(e.getMessage(), e);
            }
			return true;
		}
	}

	public static Command getCommand(ManagedResource mrInstance,
			Command.OPERATION_TYPE type, CPNetworkEntity device) throws CPException {

		if (mrInstance == null || device == null) {
			return null;
		}

		// A device already assigned is kept; the given one only fills a missing value.
		if (mrInstance.getDevice() == null)
			mrInstance.setDevice(device);

		Command cmd = new Command();
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(type);

		return cmd;
	}

	/**
	 * @return CPException
	 */
	public static CPException getGenericUIException(Exception e) {
		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"CP_GUI_ErrorMessages",
				"genericguierror",
				null);
		// The message comes from the genericguierror key in the CP_GUI_ErrorMessages bundle, and
		// the cause is attached only when one is given.
		return (e == null ? new CPException(errorMessage) : new CPException(
				errorMessage, e));
	}
	
	private static class RollbackUISALUtil {
	    
        private boolean addRollbackSupport = false;

        private boolean isRollbackSupported = false;
        
        private boolean isBackupAlreadyDone = false;

        private RollbackInfoBean rollbackInfoBean = null;

        private RollbackService rollbackService = null;

        private RollbackUISALUtil(boolean addRollbackSup,
                CPCommonDevice device) {
            
            CP_LOGGER.debug("Rollback support is " + ((addRollbackSup)? "": "NOT ") + "requested.");
            
            this.addRollbackSupport = addRollbackSup;

            if (this.addRollbackSupport) {
                this.rollbackInfoBean = new RollbackInfoBean();
                rollbackInfoBean.setDeviceIP(device.getHostIPAddress());
                rollbackInfoBean.setRollbackEnabled(true);

                this.rollbackService = new RollbackService();
            }
        }

        private void backupConfigurationIfNecessary() throws RollbackException {
            // Skips when rollback was not requested or a backup is already held, so several
            // persists share one backup until a rollback or cleanup clears the flag.
            if (!(this.addRollbackSupport && !this.isBackupAlreadyDone)) return;

            // Device support is queried on each attempt until a backup succeeds;
            // isBackupAlreadyDone is set only after backupConfiguration returns.
            this.isRollbackSupported
                    = this.rollbackService.isRollbackSupported(rollbackInfoBean);
            
            CP_LOGGER.debug("Rollback is " + ((isRollbackSupported)? "": "NOT ") + "supported by device.");

            if (this.isRollbackSupported) {
                CP_LOGGER.debug("Backing up configuration.");
                this.rollbackService.backupConfiguration(rollbackInfoBean);
                this.isBackupAlreadyDone = true;
                CP_LOGGER.debug("Back up of configuration done.");
            }
        }

        private void rollbackConfigurationIfNecessary() throws RollbackException {
            if (this.addRollbackSupport
                    && this.isRollbackSupported
                    && this.isBackupAlreadyDone) {
                CP_LOGGER.debug("Rolling back configuration.");
                this.rollbackService.rollback(rollbackInfoBean);
                // Clearing the flag lets a later persist take a new backup, and it keeps getResult
                // from cleaning up a backup that was already used.
                this.isBackupAlreadyDone = false;
                CP_LOGGER.debug("Roll back of configuration done.");
            }
        }

        private void cleanupIfNecessary() throws RollbackException {
            if (this.addRollbackSupport
                    && this.isRollbackSupported
                    && this.isBackupAlreadyDone) {
                CP_LOGGER.debug("Cleaning up rollback configuration data.");
                this.rollbackService
                        .cleanupRollbackGarbage(rollbackInfoBean);
                this.isBackupAlreadyDone = false;
                CP_LOGGER.debug("Clean up of rollback configuration data done.");
            }
        }
	}
}
