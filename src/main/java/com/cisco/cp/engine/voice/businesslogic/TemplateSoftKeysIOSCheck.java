/*
 * Rejects an SCCP phone template whose softkey list for the connected, hold, idle or seized call
 * state holds a key the rule treats as unsupported by IOS. The rejection is a thrown localized
 * business logic exception that names the keys.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

/**
 *   Businesslogic that examines SCCP phone template softkeys for IOS compatibility.
 *
 *   Templates using softkeys that IOS does not support are rejected.
 *
 */
public class TemplateSoftKeysIOSCheck extends BusinessLogicTask {
    private AbstractCommand phoneTemplateCmd;

    public TemplateSoftKeysIOSCheck(AbstractCommand cmd) throws BusinessLogicException{
        super();
        this.phoneTemplateCmd = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        // The command must carry an SCCPPhoneTemplate; any other resource fails the cast.
        SCCPPhoneTemplate template = (SCCPPhoneTemplate)this.phoneTemplateCmd.getManagedResource();

        List connectedList = template.getConnectedList();
        List holdList = template.getHoldList();
        List idleList = template.getIdleList();
        List seizedList = template.getSeizedList();

        // Used only as the argument of the error message; the checks below name their keys per
        // list on their own.
        String unsupported = "ConfList,Join,RmLstC,Select,Meetme";

        // Each state has its own forbidden set: connected rejects ConfList, Join, RmLstC and
        // Select; hold rejects Join and Select; idle rejects ConfList, Join and RmLstC; seized
        // rejects only Meetme. A null list passes, and contains matches by equals, so "join" would
        // not match "Join".
        if(
                (
                        (null != connectedList && (connectedList.contains("ConfList") || connectedList.contains("Join") || connectedList.contains("RmLstC") || connectedList.contains("Select")))
                                || (null != holdList && (holdList.contains("Join") || holdList.contains("Select")))
                                || (null != idleList && (idleList.contains("ConfList") || idleList.contains("Join") || idleList.contains("RmLstC")))
                                || (null != seizedList && seizedList.contains("Meetme"))
                )
                ){
            if (logger.isDebugEnabled()) {
                logger.error("SoftKeys: ConfList,Join,RmLstC,Select,Join,Meetme are not compatible with IOS for template: "+template.getTemplateId());
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "softkeysnotsupported", new Object[]{unsupported});
            throw createBusinessLogicException(errorMessage, this.phoneTemplateCmd, null);
        }

        if(logger.isDebugEnabled())
            logger.info("SoftKeys compatibilty with IOS passed for template with id: "+template.getTemplateId());

    }
}
