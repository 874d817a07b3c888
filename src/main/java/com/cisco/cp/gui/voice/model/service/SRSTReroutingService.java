/*
 * Connects the SRST rerouting screens to the stored SRSTRerouting records of the device that
 * UIUtils reports. It lists, fetches, saves and deletes those records, and it previews the CLI
 * those changes would produce. Public methods check the argument type and turn any non-CPException
 * failure into a CPException that keeps only the message. They then call private static helpers,
 * which load records through ServiceAccessInterface and convert Range model objects to RangeBean
 * view objects and back. Each write helper takes a preview flag: when it is set the helper returns
 * a PreviewResult, and otherwise it persists the Command and returns a Boolean.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.NumberRange;
import com.cisco.cp.engine.voice.datamodel.PatternRange;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SRSTRerouting;
import com.cisco.cp.engine.voice.datamodel.SingleNumberRange;
import com.cisco.cp.engine.voice.taggen.CallManagerFallbackAliasTagGenerator;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.NumberRangeBean;
import com.cisco.cp.gui.voice.view.beans.PatternRangeBean;
import com.cisco.cp.gui.voice.view.beans.RangeBean;
import com.cisco.cp.gui.voice.view.beans.SRSTReroutingBean;
import com.cisco.cp.gui.voice.view.beans.SRSTReroutingTableBean;
import com.cisco.cp.gui.voice.view.beans.SingleNumberRangeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * UI service for SRST rerouting entries.
 */
@SuppressWarnings("unchecked")
public class SRSTReroutingService implements ExtendedUIServiceInterface,
		UIPreviewServiceInterface {

	/**
	 * preview method 
	 */
	public Object preview(CommandBean[] crudCommand) throws Exception {
		// If no preview need to do, just return null: 
	
		if(crudCommand == null || crudCommand.length == 0) return null;
		// In a batch, only beans with operation type 3 are collected, so creates and updates in
		// the same batch are dropped. If no delete is found, control falls through to the final
		// null.
		if(crudCommand.length > 1) {//Only DELETE for SRST reroute service can be batched
			List beanList = new ArrayList();
			for(CommandBean bean : crudCommand) {
				if(null != bean && bean.getOperationType() == 3) {
					beanList.add(bean.getBeanObj());
				}
			}
			// Yields null if any listed oid is not found in storage; otherwise yields one preview
			// covering every DELETE command.
			if(!beanList.isEmpty()) { //return the preview result for batched deletion
				return this.deleteItems(beanList, true);
			}
			
		}
		else if(crudCommand.length == 1) {
			// A single command is previewed only if its bean object is present; a null bean or a
			// null bean object yields null.
			CommandBean bean = crudCommand[0];
			if(null != bean && null != bean.getBeanObj()) {
				int opType = bean.getOperationType();
				// 1 = create, 2 = update, 3 = delete
				if(opType == 1) {
					// Creation gets no preview here; new entries are saved through updateItem with
					// an oid below 1.
					return null;
				}
				else if(opType == 2) {
					return this.updateItem(bean.getBeanObj(), true);
				}
				else if(opType == 3) {
					return this.deleteItem(bean.getBeanObj(), true);
				}
			}
		}
		// by default returns null
		return null;
	}

	/** 
	 * Get all SRSTReroutingTableBeans
	 * return beans in List obj, else
	 * throw exception, means not success.
	 */
	public List getAllItems(List idList) throws Exception {
		try {
			// Only the first element's type is checked; the list is not otherwise read, because
			// every entry for the device is returned.
			if(idList == null || idList.size() == 0
					|| !(idList.get(0) instanceof SRSTReroutingTableBean)) {
				throw new CPException(
						"Invalid argument to getAllItems in SRSTReroutingService");
			}
			return getSRSTReroutingTableBeans();
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			throw new CPException(e.getMessage());
		}
	}

	/** 
	 * Get a SRSTReroutingBean
	 * return a SRSTReroutingBean, else
	 * throw exception
	 */
	public Object getItem(Map id) throws Exception {
		try {
			// The map must hold an Integer under "oid"; any other type causes a
			// ClassCastException, which is rewrapped as a CPException below.
			Integer oid = (Integer) id.get("oid");
			if(oid == null) {
				throw new CPException(
						"OID is null in the map passed to getItem");
			}
			//oid is 0, create a new SRSTReroutingBean, new number
			return oid.intValue() == 0 ? getSRSTReroutingBean()
					: getSRSTReroutingBean(oid.intValue());
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			throw new CPException(e.getMessage());
		}
	}

	/** 
	 * create a SRSTReroutingBean
	 * always returns null
	 */
	public Object createItem(Object obj) throws Exception {
		// Never stores anything.
		return null;
	}

	/**
	 * delete a list of SRSTReroutingBeans 
	 */
	public boolean deleteItems(List objlst) throws Exception {
		// A null or false result maps to false, for example when any listed oid is not found.
		return Boolean.TRUE.equals(deleteItems(objlst, false));
	}

	/**
	 * A null list gives null, which the public deleteItems turns into false.
	 */
	private Object deleteItems(List objList, boolean isPreviewCommand) throws Exception{
		if(objList == null) {
			return null;
		}
		try {
			return deleteSRSTReroutingBeans(objList, isPreviewCommand);
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			throw new CPException(e.getMessage());
		}
	}

	
	/**
	 * delete a SRSTReroutingBean with a input SRSTReroutingTableBean.
	 * return boolean
	 */
	public boolean deleteItem(Object obj) throws Exception {
		// Both a null result (oid not found) and a false persist result become false.
		return Boolean.TRUE.equals(deleteItem(obj, false));
	}
	
	private Object deleteItem(Object itmOrg, boolean isPreviewCommand) throws Exception {
		try {
			// The null test is redundant with instanceof, which is already false for null; either
			// way a CPException is thrown.
			if(itmOrg == null || !(itmOrg instanceof SRSTReroutingTableBean)) {
				throw new CPException("Invalid object to deleteItem " + itmOrg);
			}
			SRSTReroutingTableBean bean = (SRSTReroutingTableBean) itmOrg;
			return deleteSRSTReroutingBean(bean.getOid(), isPreviewCommand);
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			throw new CPException(e.getMessage());
		}
	}

	/** 
	 * update a SRSTReroutingBean
	 * return boolean
	 */
	public boolean updateItem(Object obj) throws Exception {
		// Save without preview; a null result, such as for an oid that is no longer stored,
		// becomes false.
		return Boolean.TRUE.equals(updateItem(obj, false));
	}
	
	private Object updateItem(Object objToSave, boolean isPreviewCommand) throws Exception {
		//if isPreviewCommand - return command
		//else - return boolean for success or failure
		try {
			// Null also fails this check and throws.
			if(!(objToSave instanceof SRSTReroutingBean)) {
				throw new CPException(
						"Invalid object to updateItem " + objToSave);
			}
			SRSTReroutingBean bean = (SRSTReroutingBean) objToSave;
			// Example: a bean from getItem with oid 0 has an oid below 1, so it is created; a bean
			// with oid 7 is edited.
			return bean.getOid() < 1 ? createSRSTReroutingBean(bean,
					isPreviewCommand) : editSRSTReroutingBean(bean,
					isPreviewCommand);
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			throw new CPException(e.getMessage());
		}
	}
	
	/** 
	 * update a SRSTReroutingBean
	 * always returns false
	 */
	public boolean updateItem(Object newObject, Object oldObject, List fieldList)
			throws Exception {
		// Never applies any change.
		return false;
	}

	//first create a new list of SRSTReroutingTableBeans 
	//then fill into the list with data from method.
	//then return list.
	private static List getSRSTReroutingTableBeans() throws CPException {
		List returnList = new ArrayList();
		List fallbacks = getSRSTReroutingsFromDB(getDevice());
		// With no stored records, an empty list is returned, never null.
		if(fallbacks == null || fallbacks.size() == 0) {
			return returnList;
		}
		SRSTReroutingTableBean aBean = null;
		SRSTRerouting aFallback = null;
		for(int i = 0; i < fallbacks.size(); i++) {
			aFallback = (SRSTRerouting) fallbacks.get(i);
			aBean = new SRSTReroutingTableBean();
			aBean.setOid(aFallback.getOID());
			aBean.setRerouteNumberRange(getRangeBean(aFallback.getMatchingNumber()));
			// Records are skipped when the matching range is of no known kind or the destination
			// is not a SingleNumberRange. The table can therefore be shorter than the stored list.
			if(aBean.getRerouteNumberRange() != null && aFallback.getDestinationNumber() instanceof SingleNumberRange) {
				aBean.setExtensionNumberString(((SingleNumberRange)aFallback.getDestinationNumber()).getNumber());
				returnList.add(aBean);
			}
		}
		return returnList;
	}

	//get a new SRSTReroutingBean in this method.
	private static SRSTReroutingBean getSRSTReroutingBean() throws CPException {
		CPNetworkEntity aDevice = getDevice();		
		SRSTReroutingBean aBean = new SRSTReroutingBean();
		// Oid 0 is what makes updateItem choose the create path for this bean.
		aBean.setOid(0);
		NumberRangeBean nrb = new NumberRangeBean();
		aBean.setRerouteNumberRange(nrb);
		aBean.setRerouteNumberRangeType(2);
		// Index 0 of the prepopulated list is always the ".*" pattern, so the index set below
		// selects it.
		aBean.setPrepopulatedRerouteNumberRanges(getPrepopulatedRerouteNumbers(aDevice));
		aBean.setPrepopulatedRerouteNumberRangeIndex(0);
		aBean.setNumberOfAllowedAlias(50);
		// The remaining count comes from the alias tag generator for this device, not from the 50
		// set above.
		aBean.setNumberOfRemainingAlias(CallManagerFallbackAliasTagGenerator.getInstance(aDevice).getNumberOfAvailableTags());
		return aBean;
	}

	//get a new SRSTReroutingBean with an input oid
	private static SRSTReroutingBean getSRSTReroutingBean(int oid)
			throws CPException {
		CPNetworkEntity aDevice = getDevice();
		// Yields null when no record has this oid, and getItem passes that null to its caller.
		SRSTRerouting aFallback = getSRSTReroutingFromDB(aDevice, oid);
		if(aFallback == null) {
			return null;
		}
		SRSTReroutingBean aBean = new SRSTReroutingBean();
		aBean.setOid(oid);
		aBean.setRerouteNumberRange(getRangeBean(aFallback.getMatchingNumber()));
		// The same display rule as the table: a record whose ranges cannot be shown yields null
		// rather than a partly filled bean.
		if(aBean.getRerouteNumberRange() != null && aFallback.getDestinationNumber() instanceof SingleNumberRange) {
			aBean.setExtensionNumberString(((SingleNumberRange)aFallback.getDestinationNumber()).getNumber());
			aBean.setPrepopulatedRerouteNumberRanges(getPrepopulatedRerouteNumbers(aDevice));
			// Yields -1 when the stored range matches no prepopulated entry; a stored PatternRange
			// ".*" yields 0.
			aBean.setPrepopulatedRerouteNumberRangeIndex(getIndexFromPrepopulatedRerouteNumber(aBean.getPrepopulatedRerouteNumberRanges(),aFallback.getMatchingNumber()));
			aBean.setNumberOfAllowedAlias(50);
			aBean.setNumberOfRemainingAlias(CallManagerFallbackAliasTagGenerator.getInstance(aDevice).getNumberOfAvailableTags());
		}
		else {
			return null;
		}
		return aBean;
	}

	//return preview Command
	//else return Boolean.
	private static Object createSRSTReroutingBean(SRSTReroutingBean aBean, boolean isPreviewCommand) throws CPException {
		//use this device
		CPNetworkEntity aDevice = getDevice();
		SRSTRerouting aFallback = new SRSTRerouting();
		// getRange yields null for a null or unknown bean type, and that null is passed to
		// associateMatchingNumber.
		Range aRange = getRange(aBean.getRerouteNumberRange());
		aFallback.associateMatchingNumber(aRange);
		SingleNumberRange snr = new SingleNumberRange();
		snr.setNumber(aBean.getExtensionNumberString());
		aFallback.associateDestinationNumber(snr);
		// The record has no oid yet; persisting it as CREATE is what stores it.
		return isPreviewCommand ? previewCLI(aFallback, Command.OPERATION_TYPE.CREATE, aDevice) : Boolean.valueOf(persistManagedResource(aFallback, Command.OPERATION_TYPE.CREATE, aDevice));
	}

	//update it.
	//return preview Command
	//else Boolean		
	private static Object editSRSTReroutingBean(SRSTReroutingBean aBean, boolean isPreviewCommand)
			throws CPException {
		// Unreachable through updateItem, which routes oids below 1 to create.
		if(aBean.getOid() < 1) {
			return null;
		}
		CPNetworkEntity aDevice = getDevice();
		// The record is edited in place, so only fields that differ are replaced.
		SRSTRerouting anOrgFallback = getSRSTReroutingFromDB(aDevice, aBean.getOid());
		if(anOrgFallback == null) {
			return null;
		}
		boolean filesChanged = false;
		// The cast assumes a SingleNumberRange destination; any other type throws
		// ClassCastException, which updateItem rewraps.
		if(!((SingleNumberRange) anOrgFallback.getDestinationNumber()).getNumber().equals(aBean.getExtensionNumberString())) {
			SingleNumberRange snr = new SingleNumberRange();
			snr.setNumber(aBean.getExtensionNumberString());
			anOrgFallback.associateDestinationNumber(snr);
			filesChanged = true;
		}
		// A change of range kind or of any value replaces the whole matching range with a new
		// object built from the bean.
		if(!compareRangeAndRangeBean(anOrgFallback.getMatchingNumber(), aBean.getRerouteNumberRange())) {
			Range aRange = getRange(aBean.getRerouteNumberRange());
			anOrgFallback.associateMatchingNumber(aRange);
			filesChanged = true;
		}
		if(!filesChanged) {
			// When nothing changed, preview gives a result with no commands and save gives true
			// without calling storage.
			return isPreviewCommand ? (Object)(new CLIPreviewResult(new Command[0], new ArrayList())) : Boolean.valueOf(true);
		}
		else {
			return isPreviewCommand ? previewCLI(anOrgFallback, Command.OPERATION_TYPE.UPDATE, aDevice) : Boolean.valueOf(persistManagedResource(anOrgFallback, Command.OPERATION_TYPE.UPDATE,
							aDevice));
		}

	}

	//delete
	private static Object deleteSRSTReroutingBean(int oid,
			boolean isPreviewCommand) throws CPException {
		CPNetworkEntity aDevice = getDevice();
		// A missing record yields null, so deleteItem reports false.
		SRSTRerouting anOrgFallback = getSRSTReroutingFromDB(aDevice, oid);
		if(anOrgFallback == null) {
			return null;
		}
		return isPreviewCommand ? previewCLI(anOrgFallback, Command.OPERATION_TYPE.DELETE, aDevice) : Boolean.valueOf(persistManagedResource(anOrgFallback, Command.OPERATION_TYPE.DELETE, aDevice));
	}

	
	/**
	 * All-or-nothing lookup: one missing oid returns null before any command is previewed or
	 * persisted. Otherwise every DELETE is sent in one call.
	 */
	private static Object deleteSRSTReroutingBeans(List aBeanList, boolean isPreviewCommand) throws CPException {
		//batch deletion
		CPNetworkEntity aDevice = getDevice();
		List deleteList = new ArrayList();
		SRSTRerouting anOrgFallback = null;
		for(int i = 0; i < aBeanList.size(); i++) {
			// Each element must be a SRSTReroutingTableBean; any other type throws
			// ClassCastException.
			anOrgFallback = getSRSTReroutingFromDB(aDevice, ((SRSTReroutingTableBean)aBeanList.get(i)).getOid());
			if(anOrgFallback == null) {
				return null;
			}
			else deleteList.add(getCommand(anOrgFallback, Command.OPERATION_TYPE.DELETE, aDevice));
		}
		
		// Example: three found records give a three-element Command array, passed once to preview
		// or persist.
		return isPreviewCommand ? previewCLI((Command[]) deleteList.toArray(new Command[deleteList.size()])) : Boolean.valueOf(persistCommands((Command[]) deleteList.toArray(new Command[deleteList.size()])));
	}

	/**
	 * Maps each model range kind to its bean; the first matching instanceof check wins, and an
	 * unknown kind gives null.
	 */
	private static RangeBean getRangeBean(Range range) {
		if(range == null) {
			return null;
		}
		RangeBean rb = null;
		if(range instanceof SingleNumberRange) {
			SingleNumberRangeBean snrb = new SingleNumberRangeBean();
			snrb.setNumber(((SingleNumberRange)range).getNumber());
			rb = snrb;
		}
		else if(range instanceof PatternRange) {
			PatternRangeBean prb = new PatternRangeBean();
			prb.setPattern(((PatternRange)range).getPattern());
			rb = prb;
		}
		else if(range instanceof NumberRange) {
			NumberRangeBean nrb = new NumberRangeBean();
			nrb.setStartNumber(((NumberRange)range).getStartNumber());
			nrb.setEndNumber(((NumberRange)range).getEndNumber());
			rb = nrb;
		}
		return rb;
	}
	
	/**
	 * Reverse of getRangeBean, used when a bean is saved; an unknown bean kind gives null.
	 */
	private static Range getRange(RangeBean rangeBean) {
		if(rangeBean == null) {
			return null;
		}
		Range ran = null;
		if(rangeBean instanceof SingleNumberRangeBean) {
			SingleNumberRange snr = new SingleNumberRange();
			snr.setNumber(((SingleNumberRangeBean)rangeBean).getNumber());
			ran = snr;
		}
		else if(rangeBean instanceof PatternRangeBean) {
			PatternRange pr = new PatternRange();
			pr.setPattern(((PatternRangeBean)rangeBean).getPattern());
			ran = pr;
		}
		else if(rangeBean instanceof NumberRangeBean) {
			NumberRange nr = new NumberRange();
			nr.setStartNumber(((NumberRangeBean)rangeBean).getStartNumber());
			nr.setEndNumber(((NumberRangeBean)rangeBean).getEndNumber());
			ran = nr;
		}
		return ran;
	}
	
	/**
	 * Gives true only when both sides are the same kind and every field is equal; a null on either
	 * side fails instanceof and gives false. Bean-side values must be non-null, or equals throws
	 * NullPointerException.
	 */
	private static boolean compareRangeAndRangeBean(Range range, RangeBean rangeBean) {
		// return true if they are the same false else
		boolean ifSame = false;
		if(rangeBean instanceof SingleNumberRangeBean && range instanceof SingleNumberRange
				&& ((SingleNumberRangeBean)rangeBean).getNumber().equals(((SingleNumberRange)range).getNumber())) {
			ifSame = true;
		}
		else if(rangeBean instanceof NumberRangeBean && range instanceof NumberRange
				&& ((NumberRangeBean)rangeBean).getStartNumber().equals(((NumberRange)range).getStartNumber()) && ((NumberRangeBean)rangeBean).getEndNumber().equals(((NumberRange)range).getEndNumber())) {
			ifSame = true;
		}
		else if(rangeBean instanceof PatternRangeBean && range instanceof PatternRange
				&& ((PatternRangeBean)rangeBean).getPattern().equals(((PatternRange)range).getPattern())) {
			ifSame = true;
		}
		return ifSame;
	}
	
	/**
	 * Gives the position of the first entry equal to the range, or -1 for a null list, an empty
	 * list or no match.
	 */
	private static int getIndexFromPrepopulatedRerouteNumber(List rerouteList, Range range) {
		if(rerouteList == null || rerouteList.size() == 0) return -1;
		RangeBean rb = null;
		for(int i = 0; i < rerouteList.size(); i++) {
			rb = (RangeBean)rerouteList.get(i);
			if(compareRangeAndRangeBean(range, rb)) return i;
		}
		return -1;
	}
	
	/**
	 * The ".*" pattern is put at index 0 ahead of any dial-plan numbers. The helper below gives an
	 * empty list, so the result here has one element.
	 */
	private static List getPrepopulatedRerouteNumbers(CPNetworkEntity aDevice) throws CPException {
		List returnList = getIncomingDialPlanDestinationNumbers(aDevice);
		if(returnList == null) returnList = new ArrayList();
		PatternRangeBean prb = new PatternRangeBean();
		prb.setPattern(".*");
		returnList.add(0, prb);
		return returnList;
	}

	/**
	 * Gives a new empty list each time, so the caller may add to it.
	 */
	private static List getIncomingDialPlanDestinationNumbers(
			CPNetworkEntity aDevice) throws CPException {
		//returns an empty list
		List returnList = new ArrayList();
		return returnList;		
	}
	
	
	/**
	 * Query by example: a blank record carrying only the device selects that device's records.
	 */
	private static List getSRSTReroutingsFromDB(CPNetworkEntity aDevice) throws CPException {
		ServiceAccessInterface saif = ServiceAccessInterface.getInstance();
		SRSTRerouting aFallback = new SRSTRerouting();
		aFallback.setDevice(aDevice);
		return saif.getAllObjects(aFallback);
	}
	
	/**
	 * Looks up by oid and type name only; the device argument is not used in the query.
	 */
	private static SRSTRerouting getSRSTReroutingFromDB(CPNetworkEntity aDevice, int oid) throws CPException {
		ServiceAccessInterface saif = ServiceAccessInterface.getInstance();
		return (SRSTRerouting)saif.findByIDandType(oid, SRSTRerouting.class.getCanonicalName());		
	}
	
	//builds a command for the managed resource
	private static Command getCommand(ManagedResource mrInstance,
			Command.OPERATION_TYPE operationType, CPNetworkEntity device) throws CPException {
		// Gives null when the resource or device is missing, and the batch delete then adds that
		// null to its list.
		if(mrInstance == null || device == null) {
			return null;
		}
		// A device already set on the resource is kept; the current device only fills a gap.
		if(mrInstance.getDevice() == null) {
			mrInstance.setDevice(device);
		}
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(operationType);
		return cmdOne;
	}
	
	//persists the data
	private static boolean persistCommands(Command[] commands)
			throws CPException {
		//check if there are commands. if not return okay.
		if(commands == null || commands.length == 0) {
			// With no commands, nothing is sent to storage and the result counts as success.
			return true;
		}
		ServiceAccessInterface sInterface = ServiceAccessInterface
				.getInstance();
		return sInterface.persist(commands);
	}

	//previews the CLI for the commands
	private static PreviewResult previewCLI(Command[] commands)
			throws CPException {
		//check if there are commands. if not return null
		if(commands == null || commands.length == 0) {
			// With no commands there is nothing to preview, so null is returned instead of an
			// empty result.
			return null;
		}
		ServiceAccessInterface sInterface = ServiceAccessInterface
				.getInstance();
		return sInterface.preview(commands);
	}

	// persists the data
	private static boolean persistManagedResource(
			ManagedResource mrInstance,
			Command.OPERATION_TYPE operationType, CPNetworkEntity device)
			throws CPException {
		// Without a resource or device, nothing is sent and the result is failure.
		if(mrInstance == null || device == null) {
			return false;
		}
		// As in getCommand, the current device is set only when the resource has none.
		if(mrInstance.getDevice() == null) {
			mrInstance.setDevice(device);
		}
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(operationType);
		Command[] commands = new Command[1];
		commands[0] = cmdOne;
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		return sInterface.persist(commands);
	}

	// previews the CLI for the managed resource
	private static PreviewResult previewCLI(
			ManagedResource mrInstance,
			Command.OPERATION_TYPE operationType, CPNetworkEntity device) throws CPException {
		// Same checks and single-command build as persistManagedResource, but the command is sent
		// to preview instead of persist.
		if(mrInstance == null || device == null) {
			return null;
		}
		if(mrInstance.getDevice() == null) {
			mrInstance.setDevice(device);
		}
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(operationType);
		Command[] commands = new Command[1];
		commands[0] = cmdOne;
		ServiceAccessInterface sInterface = ServiceAccessInterface
				.getInstance();
		return sInterface.preview(commands);
	}

	// gets the device
	private static CPNetworkEntity getDevice() {
		// Each helper calls this on its own, so one request can use several lookups of the device.
		return UIUtils.getDevice();
	}
}
