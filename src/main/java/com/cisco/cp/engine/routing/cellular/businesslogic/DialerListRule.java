/*
 * Keeps a device's dialer-list tag pool in step with dialer-list commands. A create binds the
 * list's group number in the per-device DialerListTagGenerator, or takes a tag from it when none
 * is set, and a delete releases the number. runBusinessLogic reads the managed DialerList and its
 * device from the command. It skips all work when the device is in READING mode and otherwise
 * picks the bind or release helper by operation type; other operation types do nothing. A group
 * number of null or "-1" means no tag has been chosen.
 */
package com.cisco.cp.engine.routing.cellular.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.taggen.DialerListTagGenerator;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * Business logic to bind and release a dialer-list(tag) value in a dialer-list
 */
public class DialerListRule extends BusinessLogicTask {
    /**
     * Sentinel group number meaning no tag has been chosen; it is compared as a string, so only
     * the exact text "-1" matches.
     */
    private static final String INVALID_TAG = "-1";
    private AbstractCommand dListCmd ;
    public DialerListRule(AbstractCommand cmd) throws BusinessLogicException{
        dListCmd = cmd;
    }
    @Override
    protected void runBusinessLogic()  throws CPException{
        DialerList dList = (DialerList)dListCmd.getManagedResource();
        CPNetworkEntity  device=dList.getDevice();
        // In READING mode the tag pool is left untouched, so neither bind nor release runs.
        if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
        	return;
        }
        if (dListCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {                      
          releaseDialerTag(dList,device);
        } else if (dListCmd.getOperationType() == Command.OPERATION_TYPE.CREATE) {
            bindDialerTag(dList,device);

        }
    }
    private void bindDialerTag(DialerList dList,CPNetworkEntity dev) throws CPException{
        
        DialerListTagGenerator tagGen = DialerListTagGenerator.getInstance(dev);
        String tagStr = dList.getGroupNumber();
        // A chosen number must be free. For example, a group number "5" that is already allocated
        // fails the command; otherwise 5 is bound. Integer.parseInt throws NumberFormatException
        // for non-numeric text.
        if( (tagStr != null) && !tagStr.equals(INVALID_TAG) ){
            int tagNum = Integer.parseInt(tagStr);
            if(tagGen.isNumberAllocated(tagNum)){
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruledialerlisttaginuse",
                        new Object[]{tagStr});
                throw createBusinessLogicException(errorMessage, dListCmd, null);
            }else{
                logger.debug("Binding dialer-list tag " + tagStr +" for dialer-list on the device " + dev.getDisplayName());
                tagGen.bind(tagNum);
            }
        }else {
            // With no chosen number, the generator supplies one and it is written back to the
            // dialer-list as its group number.
            String tag = Integer.toString(tagGen.getTag());
            dList.setGroupNumber(tag);
            logger.debug("Assigning dialer-list tag " + tag + " for device " + dev);
        }
    }
    
    private void releaseDialerTag(DialerList dList,CPNetworkEntity dev) throws CPException{
        DialerListTagGenerator tagGen = DialerListTagGenerator.getInstance(dev);
        String tag = dList.getGroupNumber();
        // An unset or "-1" group number releases nothing. Releasing a number the generator does
        // not report as allocated fails the command rather than passing quietly.
        if( (tag != null) && !tag.equals(INVALID_TAG) ){
            int tagNum = Integer.parseInt(tag);
            if(!tagGen.isNumberAllocated(tagNum)){
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruledialerlisttagnotinuse",
                        new Object[]{tag});
                throw createBusinessLogicException(errorMessage, dListCmd, null);
            }else{
                logger.debug("Releasing dialer-list tag " + tag + " for device " + dev);
                tagGen.releaseTag(tagNum);
            }
        }        
    }
}
