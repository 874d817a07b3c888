/*
 * Turns call parking form beans into create, update and delete commands for the current device and
 * either persists them or returns a preview of their effect. Each public create, update and delete
 * method delegates to a private variant with a preview flag, and preview() calls those same
 * variants with the flag set, so validation and bean conversion are shared. CallParkingAssembler
 * converts between the bean and the stored CallParking in both directions. Single commands go
 * through callPersist or callPreview, which overwrite the instance fields cmd and commands on
 * every call, so one instance holds state from whichever call ran last.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.CallParkingBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * CallParkingService - Service class for Call Parking slots, converting between
 * CallParkingBean and CallParking through CallParkingAssembler.
 * 
 */

public class CallParkingService implements ExtendedUIServiceInterface,UIPreviewServiceInterface{ 

	/**
	 * Shared scratch fields reassigned by each operation; callers should not rely on their
	 * contents between calls.
	 */
	AbstractCommand cmd = null;
	AbstractCommand[] commands = null;
	/**
	 * Supplies the localized error texts for slot-length validation.
	 */
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceCallParking");
	
	/**
	 * Creates a new CallParking.
	 */
  public Object createItem(Object itm) throws CPException {
    // Persists immediately and returns the caller's own object rather than anything built from the
    // stored entity.
    createItem(itm, false);
    return itm;
	}

	private Object createItem(Object itm, boolean isPreview) throws CPException {

		CallParkingBean cbean = null;
    
    cbean = (CallParkingBean)itm;
    CPNetworkEntity[] devices = new CPNetworkEntity[1];
    devices[0] = UIUtils.getDevice();
		// A from-range whose text exceeds 15 characters is rejected before any conversion;
		// "directed" (in any case) gets the single-slot message, every other type the
		// starting-slot message. For example, a 16-digit number fails.
		if(cbean.getFromRange().toString().length() > 15){
			if(cbean.getCallparktype().equalsIgnoreCase("directed")){
				String strExceLengthOfSlot = featureLocale.getI18NString("CPark_1_LENGTH_OF_SLOT") ;
				throw new CPException(strExceLengthOfSlot);
			}
			else{
				String strExceLengthOfStartingSlot = featureLocale.getI18NString("CPark_2_LENGTH_OF_STARTING") ;
				throw new CPException(strExceLengthOfStartingSlot);
			}
		}
		CallParkingAssembler assembler = new CallParkingAssembler();
		CallParking cparking = assembler.cbeantocpark(cbean);
		
    Command cmdPark = new Command();
    cmdPark.setManagedResource(cparking);
    cmdPark.setOperationType(Command.OPERATION_TYPE.CREATE);
		// In preview mode the PreviewResult is returned and nothing is persisted; otherwise the
		// bean is returned after persisting.
		if(isPreview) {
			return callPreview(cmdPark);
		} else {
			callPersist(cmdPark);
		}
		return cbean;
	}

	/**
	 * Deletes a Call Parking Slot.
	 */
  public boolean deleteItem(Object itm) throws CPException {
    // Returns true whenever no exception is raised, even if the private variant skipped the bean.
    deleteItem(itm, false);
    return true;
	}

  private Object deleteItem(Object itm, boolean isPreview) throws CPException {
    boolean flag = false;
    CallParkingBean bean = null;

    bean = (CallParkingBean) itm;
    // A null bean or OID 0 means no stored slot to delete, so nothing is sent and false is
    // returned.
    if (bean != null && bean.getOid() != 0)
    {
      // Deletion needs the stored entity, so it is loaded by OID rather than converted from the
      // bean.
      CallParking cpark = (CallParking) UIUtils.getSALInf().findByIDandType(bean.getOid(), CallParking.class.getName());
      cmd = new Command();
      cmd.setManagedResource(cpark);
      cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
      if(isPreview) {
        return callPreview(cmd);
      } else {
        callPersist(cmd);
        flag = true;
      }
    }
   
    return flag;
  }

  public boolean deleteItems(List itemList) throws Exception {
    deleteItems(itemList, false);
    return true;
  }

  /**
   * Builds one DELETE command per stored bean and sends them together in a single persist or
   * preview call.
   */
  private Object deleteItems(List itemList, boolean isPreview) throws Exception {
    if (itemList == null) {
      return false;
    }
    CallParkingBean bean = null;
    // Local list, separate from the commands field; only the last built command remains in the cmd
    // field.
    List commands = new ArrayList();

    if (!itemList.isEmpty()) {

      Iterator itemIter = itemList.iterator();
      while (itemIter.hasNext()) {
        bean = (CallParkingBean) itemIter.next();
        // Null beans and beans with OID 0 are skipped, so a list of only such beans sends nothing
        // and still returns true.
        if (bean != null && bean.getOid() != 0) {
          CallParking cpark = (CallParking) UIUtils.getSALInf().findByIDandType(bean.getOid(),
              CallParking.class.getName());
          cmd = new Command();
          cmd.setManagedResource(cpark);
          cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
          commands.add(cmd);
        }
      }
      if (!commands.isEmpty()) {
        if (isPreview) {
          return UIUtils.getSALInf().preview((AbstractCommand[]) commands.toArray(new Command[0]));
        } else {
          UIUtils.getSALInf().persist((AbstractCommand[]) commands.toArray(new Command[0]));
        }
      }
    }
    return true;
  }
	
	/**
	 * Get all Call Parking Slot.
	 */

  public List getAllItems(List args) throws CPException {
    List<CallParkingBean> cparklist = new ArrayList<CallParkingBean>();
    CPNetworkEntity device = UIUtils.getDevice();
    String callparktype = "";
    if (args != null) {
      CallParkingBean cparkbean = (CallParkingBean) args.get(0);
      callparktype = cparkbean.getCallparktype();
    }
    if (callparktype == null) {
      callparktype = "";
    }

    // Only slots on the current device that have at least one slot and are not marked deleted are
    // loaded.
    List cparks = UIUtils.getSALInf().Query(
        "from CallParking as cp where cp.noOfSlots > 0 and cp.device.OID = " + device.getOID()+ " and cp.isDeleted=false");

    CallParking cpark = null;
    if (cparks != null) {
      CallParkingAssembler assembler = new CallParkingAssembler();
      for (int x = 0; x < cparks.size(); x++) {
        cpark = (CallParking) cparks.get(x);
        // Re-checks the device OID on each result so a null entry or a slot from another device is
        // never returned.
        if (cpark != null && cpark.getDevice().getOID() == device.getOID()) {
          CallParkingBean bean = assembler.cparkTOcbean(cpark);
          cparklist.add(bean);
        }
      }
    }
    return cparklist;
  }

	/**
	 * Get a CallParkingBean for a given Call Parking Slot.
	 */
    	
public CallParkingBean getItem(Map id)throws CPException{

		
		CallParkingBean cbean = null;

		if(id != null)
		{
			Integer oid = (Integer)id.get("oid");
			// OID -1 asks for an empty bean for a new slot, filled with the timeout and limit
			// defaults of a freshly built CallParking.
			if(oid.intValue() == -1){
				//create blank CallParkingBean to be used in create plan
				cbean = new CallParkingBean();
				CallParking cpark = new CallParking();
				cbean.setTimeOut(cpark.getTimeOut().toString());
				cbean.setLimit(cpark.getLimit().toString());
				cbean.setRetryTimeOut(cpark.getRetryTimeOut().toString());
				cbean.setRetryLimit(cpark.getRetryLimit().toString());
			} 
			else{
				// Any other OID loads the stored slot and converts it through the assembler.
				CallParking cparking =(CallParking)UIUtils.getSALInf().findByIDandType(oid, CallParking.class.getName());
		    	CallParkingAssembler assembler = new CallParkingAssembler();
	      		cbean = assembler.cparkTOcbean(cparking);
			}	    	
		} 
		return cbean;
	}

public boolean updateItem(Object itm) throws CPException {
	updateItem(itm, false);
  return true;
	}
	
  private Object updateItem(Object itm, boolean isPreview) throws CPException {
    boolean flag = false;
    CallParkingBean cpark = (CallParkingBean) itm;
    CallParking cparking = (CallParking) UIUtils.getSALInf().findByIDandType(cpark.getOid(),
        CallParking.class.getName());
    // Only the slot count is copied from the bean onto the stored entity; other bean fields are
    // not applied.
    cparking.setNoOfSlots(new Integer(cpark.getNoOfSlots()));

    cmd = new Command();
    cmd.setManagedResource(cparking);
    cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
    if (isPreview) {
      return callPreview(cmd);
    } else {
      callPersist(cmd);
      flag = true;
    }
    return flag;
  }
	
	/**
	 * Looks up the slot by the old bean's OID and applies the new bean's slot count. CPException
	 * is rethrown; any other exception is printed and the method returns false.
	 */
	public boolean updateItem(Object newItm,Object oldItm,List changes) throws CPException {
		
		boolean flag = false;
		try {
			
			CallParkingBean cbeanOld = (CallParkingBean) oldItm;
			CallParkingBean cbeanNew = (CallParkingBean) newItm;
			
			CallParking cparking = (CallParking) UIUtils.getSALInf().findByIDandType(cbeanOld.getOid(), CallParking.class.getName());
			
			cparking.setNoOfSlots(new Integer(cbeanNew.getNoOfSlots()));

			cmd = new Command();
			cmd.setManagedResource(cparking);
			cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			
			callPersist(cmd);
			flag = true;
			
			}
			catch(CPException e){
				throw e;
			}
			catch(Exception e){
				e.printStackTrace();
			}
		return flag;
	}

	/**
	 * Wraps one command in a one-element array, as the SAL persist call takes an array.
	 */
	private void callPersist(AbstractCommand cmd) throws CPException {
		commands = new Command[1];
		commands[0] = cmd;
		UIUtils.getSALInf().persist(commands);
	}
	
	/**
	 * Same wrapping as callPersist, but returns the preview result without persisting.
	 */
	private PreviewResult callPreview(AbstractCommand cmd) throws CPException {
    commands = new Command[1];
		commands[0] = cmd;
		return UIUtils.getSALInf().preview(commands);
	}

  /**
   * Dispatches preview requests by operation type: 1 create, 2 update, 3 delete.
   */
  public Object preview(CommandBean[] commands) throws Exception {
    if (null != commands) {
      // With several commands only deletes are gathered and previewed as one batch; other types
      // are ignored.
      if (commands.length > 1) {
        List objects = new ArrayList();
        for (CommandBean command : commands) {
          if (null != command) {
            int opType = command.getOperationType();
            // 3 = delete
            if (opType == 3) {
              objects.add(command.getBeanObj());
            }
          }
        }
        if (!objects.isEmpty()) {
          return deleteItems(objects, true);
        } 
      } else if (commands.length == 1) {
          for (CommandBean command : commands) {
            if (null != command && null != command.getBeanObj()) {
              int opType = command.getOperationType();
              // 1 = create, 2 = update, 3 = delete
              if (opType == 1)
                return createItem(command.getBeanObj(), true);
              else if (opType == 2)
                return updateItem(command.getBeanObj(), true);
              else if (opType == 3)
                return deleteItem(command.getBeanObj(), true);
            }
          }
      }
    }

    // Returned when commands is null or empty, no delete is found among several, or a single
    // command has an unknown type or no bean.
    return null;
  }
}
