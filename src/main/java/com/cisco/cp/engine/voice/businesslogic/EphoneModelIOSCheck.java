/*
 * Logs whether the phone's model is in the list supported for the device's IOS version; it never
 * rejects the command. The device must be a CPCommonIOSDevice, because it is cast to read its IOS
 * version.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.util.PhoneModelInfoUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;

import java.util.List;

public class EphoneModelIOSCheck extends BusinessLogicTask {

    private AbstractCommand command;

    public EphoneModelIOSCheck(AbstractCommand cmd) throws BusinessLogicException {
        this.command = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        Phone ephone = (Phone) command.getManagedResource();
        IOSVersion currentVer = IOSVersion.getInstance(((CPCommonIOSDevice)ephone.getDevice()).getIOSVersion());
        String model_ = ephone.getPhoneModel();
        // The supported list is chosen by the parsed IOS version of the phone's device.
        List<String> phoneModelsList = PhoneModelInfoUtil.getSupportedPhoneModelsForVersion(currentVer);
        // A null model counts as compatible. The success message is logged at info level, but only
        // when debug logging is enabled.
        if (null != model_ && !phoneModelsList.contains(model_)) {
            logger.info("Phone: IP Phone model is either not compatible with IOS Version or not supported: "
                + ephone.getPhoneModel());
        }
        else
            if (logger.isDebugEnabled()) {
                logger.info("Phone model compatibilty with IOS passed for phone with model: "
                            + ephone.getPhoneModel());
            }
    }

}
