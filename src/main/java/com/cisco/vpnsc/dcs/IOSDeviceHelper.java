/*
 * Carries IOS-specific settings on top of DeviceHelper and sets the inherited target device type
 * to 1 at construction. The two numeric settings are range-checked on set, accept only 1 or 2, and
 * log and throw code 7001 otherwise. String, boolean and array settings are stored as given, null
 * included, and the parsed interactive-command structure is held next to the raw command array.
 */
package com.cisco.vpnsc.dcs;

import java.io.Serializable;

public class IOSDeviceHelper extends DeviceHelper implements Serializable {

    /**
     * IOS Device Helper attributes
     */

    /**
     * Private storage of IOS config attributes
     */
    private int configTarget = 1;
    /**
     * Defaults: config target 1, privilege mode 2 and processor "1"; slot number and reload
     * argument start as null.
     */
    private int privilegeMode = 2;
    private boolean copyRunningConfigToStartupConfig = false;
    private String reloadCommandArgument = null;
    private String slotNum = null;
    private String processorNum = "1";

    private String[] _iCmdArray = null;

    public void setInteractiveExecCmds(String[] cmdArray) {
        // Stores the caller's array itself, not a copy, so later changes to its elements show
        // through getInteractiveExecCmds.
        _iCmdArray = cmdArray;
    }

    public String[] getInteractiveExecCmds() {
        return _iCmdArray;
    }

    /**
     * Stored struct from Interactive Command Parser
     */
    private DCSUtil.ICmdStruct interactiveCommandStructure;


    public IOSDeviceHelper() {
        super.setTargetDeviceType(1);
    }


    /**
     * IOS DeviceHelper methods
     */

    public void setSlotNum(String num) {
    this.slotNum = num;
    }
    
    public String getSlotNum() {
    return slotNum;
    }

    public void setProcessorNum(String num) {
        this.processorNum = num;
    }
    
    public String getProcessorNum() {
        return processorNum;
    }

    public void setConfigTarget(int confTarg) throws DCSException {
        // A bad value is logged and 7001 is thrown before the assignment, so the earlier target, 1
        // by default, stays in place; e.g. setConfigTarget(3) leaves it unchanged.
        if (confTarg != 2 && confTarg != 1)
            {
            DCSLogger.error("Unknown Config Target Specified:" + Integer.toString(confTarg));
            throw new DCSException(7001, "Invalid Config Target");
            }
        this.configTarget = confTarg;
    }

    public int getConfigTarget() {
        return this.configTarget;
    }

    public void setPrivilegeMode(int mode) throws DCSException {
        // Same rule as setConfigTarget: only 1 or 2 are accepted, and a rejected value leaves the
        // default 2 or the last accepted mode.
        if (mode != 1 && mode != 2)
            {
            DCSLogger.error("Unknown privilege Level Specified:" + Integer.toString(mode));
            throw new DCSException(7001, "Invalid Privilege Level");
            }
        this.privilegeMode = mode;
    }

    public int getPrivilegeMode() {
        return privilegeMode;
    }

    public void setCopyRunningConfigToStartupConfig(boolean copyRunToStart) {
        this.copyRunningConfigToStartupConfig = copyRunToStart;
    }

    public boolean isCopyRunningConfigToStartupConfigSet() {
        return this.copyRunningConfigToStartupConfig;
    }

    public void setReloadCommandArgument(String subCmd) {
        this.reloadCommandArgument = subCmd;
    }

    public String getReloadCommandArgument() {
        return reloadCommandArgument;
    }

    public String toString() {
        // Adds only the config target, privilege mode, copy flag and reload argument to the
        // parent's text; slot, processor and interactive-command data are left out.
        StringBuffer objState = new StringBuffer(super.toString());
        objState.append("\nIOS Config Target:" + this.configTarget);
        objState.append("\nPrivilege Mode:" + this.privilegeMode);
        objState.append("\nCopy Running Config to Startup:" + this.copyRunningConfigToStartupConfig);
        objState.append("\nReload Command Argument:" + this.reloadCommandArgument);
        objState.append("\n---- End of DeviceHelper Object State ----\n");
        return objState.toString();
    }

    public DCSUtil.ICmdStruct getInteractiveCommandStructure() {
        return interactiveCommandStructure;
    }

    public void setInteractiveCommandStructure(DCSUtil.ICmdStruct commandStructure) {
        this.interactiveCommandStructure = commandStructure;
    }


}
