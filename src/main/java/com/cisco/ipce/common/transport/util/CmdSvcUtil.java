package com.cisco.ipce.common.transport.util;

import com.cisco.ipce.common.transport.DeviceAccessPath;
import com.cisco.ipce.common.transport.DeviceInfo;
import com.cisco.nm.dice.daa.DAA;
import com.cisco.nm.dice.daa.DAAType;
import com.cisco.nm.dice.daa.SimpleRepository;
import com.cisco.nm.lib.cmdsvc.Env;

/**
 * Utility that factors out DICE related functionality.
 */
public class CmdSvcUtil 
{
    /**
     * Runs once when the class is first initialized, so the command service and DICE switches are
     * set before any repository built here is used.
     */
    static
    {
    	// disable command service debug/trace output and DICE UI creation
        Env._dbg          = false;
        Env._trace        = false;
        Env._TraceRecPlay = false;
        com.cisco.nm.dice.Env.createUI = false;
    }

    /**
     * Retrieve a <code>SimpleRepository</code> that contains the username, 
     * password and enable password for each device credential of the given 
     * <code>DeviceAccessPath</code>.   This should only be 
     * used in conjunction with the DICE command service classes themselves.
     *  
     * @param access the device access path to use.
     * @return the repository for the given access path, or null if it is null.
     */
    public static SimpleRepository getRespository(DeviceAccessPath access)
    {
        SimpleRepository repository = null;
        
        // A null access path gives a null repository, not an empty one.
        if (access != null)
        {
        	repository = new SimpleRepository();
            DeviceInfo[] creds = access.getDeviceCredentials();
            // Each credential adds three attributes under its device ID, and an empty credential
            // array leaves the repository empty.
            for (int i = 0; i < creds.length; i++)
            {
        		String deviceAddr = creds[i].getDeviceID();
        		String userName  = creds[i].getUsername();
        		String password  = creds[i].getPassword();
        		String enablePassword = creds[i].getEnablePassword();
        		DAA    userDaa = new DAA(deviceAddr, DAAType.PRIMARY_USERNAME, userName);
        		DAA    passDaa = new DAA(deviceAddr, DAAType.PRIMARY_PASSWORD, password);
        		DAA   	enableDaa = new DAA(deviceAddr, DAAType.ENABLE_PASSWORD, enablePassword);
        		// All three attributes are keyed by the same device ID that each DAA also holds.
        		repository.setAttr(deviceAddr, userDaa);
        		repository.setAttr(deviceAddr, passDaa);
        		repository.setAttr(deviceAddr, enableDaa);
            }

        }
        return repository;
    }
}
