/*
 * Derives the telephony system's CME timezone from the device's stored router timezone record.
 * When a matching CUE timezone and an online CUE module exist, it also queues an update that sets
 * the same zone on that module. The timezone is mapped in three steps: stored value to router
 * timezone, router timezone to CME timezone ID, then CME ID to CUE timezone. A missing record or
 * an unmapped step ends the rule quietly without error. Nothing is done in READING mode.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.RouterTimezoneInfo;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.CPTimezoneMappingUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

public class TelephonySystemTimezoneConfigurationRule extends BusinessLogicTask {

    private AbstractCommand abstractCmd;

    public TelephonySystemTimezoneConfigurationRule(AbstractCommand cmd)
            throws BusinessLogicException {
        super();
        this.abstractCmd = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        // The command's resource must be a TelephonySystem; any other type fails the cast.
        TelephonySystem ts = (TelephonySystem)abstractCmd.getManagedResource();
        CPNetworkEntity dev = ts.getDevice();

        if (CPSettings.getInstance().getCPMode(dev).equals(CPSettings.CPMODE.READING))
            return;

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        List routerTZList = sal.Query("from " + RouterTimezoneInfo.class.getName() + " where device = " +
                dev.getOID() + " and isDeleted = false");
        RouterTimezoneInfo routerTimezoneInfo = null;
        // Only the first non-deleted record for the device is used; an empty result or a null
        // first entry leaves the telephony timezone untouched.
        if (routerTZList == null || routerTZList.isEmpty() || routerTZList.get(0) == null)
            return;

        routerTimezoneInfo = (RouterTimezoneInfo)routerTZList.get(0);
        if (routerTimezoneInfo.getTimezone() == null)
            return;

        String routerTimezone = CPTimezoneMappingUtil.getRouterTimezoneFromPCTimezone(routerTimezoneInfo.getTimezone());
        String cmeTimezoneID = CPTimezoneMappingUtil.getCMETimezoneIDFromRouterTimezone(routerTimezone);
        if (cmeTimezoneID == null)
            return;

        logger.debug("CME Time Zone set to = " + cmeTimezoneID);
        // Set directly on the command's own resource; no separate command is created for the
        // telephony system.
        ts.setTimezoneID(cmeTimezoneID);

        String cueTimezone = CPTimezoneMappingUtil.getCUETimezoneforCMETimezoneID(cmeTimezoneID);

        logger.debug("CUE Time Zone set to = " + cueTimezone);
        if (cueTimezone != null) {
            Command command = new Command();
            CUEModule cueModel = null;
            List cueTimezoneList = sal.Query("from com.cisco.cp.engine.common.datamodel.CUEModule where device = " +
                    dev.getOID() + " and isDeleted = false");

            if (cueTimezoneList == null || cueTimezoneList.isEmpty() || cueTimezoneList.get(0) == null)
                return;

            cueModel = (CUEModule)cueTimezoneList.get(0);

            // An offline CUE module gets no update, while the CME timezone set above is kept.
            if (cueModel.isOnline()) {
                cueModel.setTimeZone(cueTimezone);
                command.setOperationType(Command.OPERATION_TYPE.UPDATE);
                command.setManagedResource(cueModel);
                // Passes the UPDATE for the CUE module to assertOrModifyCommand with the current
                // command as its second argument.
                assertOrModifyCommand(command, abstractCmd);
            }
        }
    }
}
