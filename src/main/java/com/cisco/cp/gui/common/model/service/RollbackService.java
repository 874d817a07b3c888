package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.RollbackException;
import com.cisco.cp.gui.common.util.RollbackDeviceUtil;
import com.cisco.cp.gui.common.util.RollbackManager;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;

/**
 * Service to interact with the cp-engine rollback. This class acts as a bridge
 * between the model and cp-engine
 * 
 * <p> This class will interact with the cp-engine to get hold of the proper
 * rollback instance.
 */

public class RollbackService {

    /**
     * Each operation resolves the device's RollbackDeviceUtil by IP through the RollbackManager
     * singleton.
     */
    private RollbackDeviceUtil getRollbackDeviceUtil(String ipAddress) {
        RollbackManager rollbackMgr = RollbackManager.getInstance();
        return rollbackMgr.getRollbackDeviceUtil(ipAddress);
    }

    public boolean isRollbackSupported(RollbackInfoBean rbib)  throws RollbackException {
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        return rollbackUtil.isRollbackSupported();
    }
    
    public boolean isBackupSupported(RollbackInfoBean rbib)  throws RollbackException {
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        return rollbackUtil.isBackupSupported();
    }    

    /**
     * The whole bean is passed on to the device backup.
     */
    public void backupConfiguration(RollbackInfoBean rbib) throws RollbackException {
          RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
          rollbackUtil.backupConfiguration(rbib);
    }
    
    /**
     * This one declares TransportException rather than RollbackException.
     */
    public boolean doesBackupExist(RollbackInfoBean rbib) throws TransportException {
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        return rollbackUtil.doesBackupExist(rbib);
    }
    
    /**
     * Here the bean only selects the device. The file name and overwrite choice are passed
     * directly to backupIOSConfiguration.
     */
    public void backupConfigurationStaticFileName(RollbackInfoBean rbib, boolean overwrite) throws RollbackException {
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        rollbackUtil.backupIOSConfiguration(false, overwrite);    	
    }
    
    /**
     * Unlike rollback, no bean is passed on; the device's IOS configuration rollback runs with its
     * own state.
     */
    public void restore(RollbackInfoBean rbib) throws RollbackException {
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        rollbackUtil.rollbackIOSConfiguration();
    }    

    /**
     * Rolls back the configuration of the device described by the given
     * rollback info.
     */
    public void rollback(RollbackInfoBean rbib) throws RollbackException {
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        rollbackUtil.rollbackConfiguration(rbib);
    }  

    /**
     * This method should be called by the model after a successful rollback of
     * the device due to transaction errors. This would ensure that there is no
     * garbage left on the device by the rollback (backup routines in rollback).
     * 
     * <br>
     * Note: The model/wizard will have to decide on how long they need to wait
     * before they can make this call.
     */
    public void cleanupRollbackGarbage(RollbackInfoBean rbib) {
        // No checked exception is declared, unlike the other operations.
        RollbackDeviceUtil rollbackUtil = getRollbackDeviceUtil( rbib.getDeviceIP());
        rollbackUtil.deleteBackupFile();
   }
}
