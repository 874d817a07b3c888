/*
 * Validates a new or changed call-park definition and, when it asks for several slots, expands it
 * into extra park-slot records. runBusinessLogic checks that a name being created is unique on the
 * device, that the name length is within 1..30, and that the type is general or directed. It then
 * hands off to prepareCallParkObjects through hanldeCallParkCreationSet, which queues one CREATE
 * command for each additional slot. The slot-number map hmap is shared state: validateStartNumber
 * fills it from the database, and getNextAvailableNumber then reads it to skip numbers already in
 * use.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParkSlotCreationRule extends BusinessLogicTask
{

	/**
	 * Matches any non-zero digit; when it finds none, an incremented number has wrapped round to
	 * all zeros.
	 */
	private final Pattern numberPattern = Pattern.compile("[1-9]");

	/**
	 * Inclusive bounds for the call-park name length, so names of 0 or 31 characters are rejected.
	 */
	private static final int MAX_LENGTH_CALL_PARK_NAME = 30;

	private static final int MIN_LENGTH_CALL_PARK_NAME = 1;

	/**
	 * Command being evaluated; runBusinessLogic casts its managed resource to CallParking.
	 */
	private AbstractCommand command = null;

	public ParkSlotCreationRule(AbstractCommand cmd)
	throws BusinessLogicException
	{

		this.command = cmd;
	}

	@Override
	protected void runBusinessLogic()
	throws CPException
	{
		// initialize the command list
		this.commandList = getAllCommands(command.getManagedResource().getDevice());
		logger.debug("ParkSlotCreationRule:runBusinessLogic: for managed resource " + this.command.getManagedResource().getClass().getCanonicalName());
		CallParking cpark = (CallParking)this.command.getManagedResource();

		ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
		// The duplicate-name check runs only when the device's first command is a CREATE. Single
		// quotes in the name are doubled so the name stays one string literal in the query.
		if(cpark != null && (this.commandList.get(0).getOperationType() == Command.OPERATION_TYPE.CREATE) )
		{
			List callParks = saIf.Query("select callparkname from CallParking as cname where cname.callparkname = '"+cpark.getCallparkname().replace("'", "''")
					+"' and cname.device.OID = " + cpark.getDevice().getOID());
			if(callParks != null && callParks.size() > 0)
			{
				throw new CPException("CallPark already exist with Name "+cpark.getCallparkname());
			}
		}

		if(cpark != null && (cpark.getCallparkname().length() < MIN_LENGTH_CALL_PARK_NAME
				|| cpark.getCallparkname().length() > MAX_LENGTH_CALL_PARK_NAME))
		{
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"businessrulecallparknamelengthrange", null);
			throw createBusinessLogicException(errorMessage, this.command, null);
		}


		// The type comparison ignores case, so "General" and "DIRECTED" both pass.
		if (!cpark.getCallparktype().equalsIgnoreCase ("general")
				&& !cpark.getCallparktype().equalsIgnoreCase ("directed")) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"businessruleinvalidcallparktype", new String[] {"Creation", "CallParking"});
			throw createBusinessLogicException(errorMessage, this.command, null);
		}

		// Extra slots are built only when at least one slot is requested and the device is not in
		// READING mode.
		if( cpark.getNoOfSlots().intValue() > 0 &&
				!CPSettings.getInstance().getCPMode(cpark.getDevice()).equals(CPSettings.CPMODE.READING))
				hanldeCallParkCreationSet(cpark);

	}

	/**
	 * Wraps each extra slot object in a CREATE command and submits them together; nothing is
	 * submitted for a single-slot park.
	 */
	private void hanldeCallParkCreationSet(CallParking cpark) throws CPException {

		// The returned list holds only the clones (slots minus one). The original record is
		// changed in place but is not in the list.
		List cparks = prepareCallParkObjects(cpark);
		AbstractCommand internalCmd = null;
		List internalCmds = new ArrayList();

		for(int i=0;i<cparks.size();i++)
		{
			internalCmd = new Command();
			internalCmd.setManagedResource((ManagedResource) cparks.get(i));
			internalCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
			internalCmds.add(internalCmd);
		}
		if(!internalCmds.isEmpty())
			assertOrModifyCommands(internalCmds,null);
	}

	/**
	 * Builds the additional slot records. Example, general with fromRange "100" and 3 slots: the
	 * original gets 100, and the clones get 101 and 102, or the next numbers not already in hmap.
	 * Example, directed with 3 slots: all share the original's slot number, and the clones get
	 * preference 1 and 2.
	 */
	private List prepareCallParkObjects(CallParking cpark)
	throws CPException {


		// Must run first: besides rejecting a taken start number, it fills hmap, which
		// getNextAvailableNumber relies on.
		validateCallParkTypeNumbers(cpark);
		List cmdList = new ArrayList();

		if( cpark.getCallparktype().equalsIgnoreCase ("general")) {
			cpark.associateParkSlotNumber(new ExtensionNumber(cpark.getFromRange().toString(), 1));
		}
		// In a multi-slot directed chain the original is not the last entry, so its hunt stop is
		// cleared.
		if( cpark.getCallparktype().equalsIgnoreCase ("directed") && cpark.getNoOfSlots() > 1) {
			cpark.setHuntstop(false);
		}

		int nSize = cpark.getNoOfSlots().intValue();
		if(nSize > 1)
		{
			String number = "";
			if( cpark.getCallparktype().equalsIgnoreCase ("general")) {
				number = cpark.getFromRange().toString();
			}

			for (int i = 1; i < nSize; i++)
			{
				CallParking tempCpark = cloneCallPark(cpark);

				if( cpark.getCallparktype().equalsIgnoreCase ("general")) {
					number = getNextAvailableNumber(number);
					tempCpark.associateParkSlotNumber(new ExtensionNumber(number, 1));
				}
				else {
					tempCpark.associateParkSlotNumber(new ExtensionNumber(cpark.getParkSlotNumber().getNumber(), 1));
					tempCpark.setPreference(i);
					// Only the last directed clone (i equal to nSize - 1) stops the hunt.
					if (i < (nSize - 1)) {
						tempCpark.setHuntstop(false);
					} else {
						tempCpark.setHuntstop(true);
					}
				}
				// With zero slots, a clone that later passes through runBusinessLogic is not
				// expanded again.
				tempCpark.setNoOfSlots(new Integer(0));
				tempCpark.setTag(new Integer(-1));

				cmdList.add(tempCpark);
			} // end slot creation
		}
		return cmdList;
	}

	// Validate whether number is already present
	private void validateCallParkTypeNumbers(CallParking cpark)
	throws BusinessLogicException, ImproperInputException, DatabaseException {
		// General parks start at fromRange; directed parks start at their own slot number.
		String startNumber = null;
		if (cpark.getCallparktype().equalsIgnoreCase ("general")) {
			startNumber = cpark.getFromRange();
		} else {
			startNumber = cpark.getParkSlotNumber().getNumber();
		}
		boolean success = validateStartNumber(startNumber, cpark.getDevice());
		if (success == false) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"businessrulestartnumberalreadypresent", new String[] {"Creation", "CallParking"});
			throw createBusinessLogicException(errorMessage, this.command, null);
		}
	}


	/**
	 * Loads every CallParking on the device into hmap, keyed by slot number, and returns false
	 * when fromRange is already a key.
	 */
	private boolean validateStartNumber(String fromRange, CPNetworkEntity device)
	throws DatabaseException, ImproperInputException
	{
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		CallParking cparkQueryObj = new CallParking();
		cparkQueryObj.setDevice(device);
		List list = sIface.getAllObjects(cparkQueryObj);
		Iterator itr = list.iterator();
		while (itr.hasNext()) {
			CallParking cparkDB = (CallParking) itr.next();
			hmap.put(cparkDB.getParkSlotNumber().getNumber(),cparkDB);
		}
		if (hmap.containsKey(fromRange)) {
			return false;
		}
		return true;
	}


	/**
	 * Adds one to a decimal digit string, carrying from the right, and repeats until the result is
	 * not in hmap. Example: "199" becomes "200", and "99" becomes "00", which is then widened to
	 * "100".
	 */
	private String getNextAvailableNumber(String number)
	throws BusinessLogicException
	{
		char[] chars = null;
		int integer = 0;

		do
		{
			chars = number.toCharArray();
			for(int length = chars.length -1 ; length >= 0; length--)
			{
				integer = (int)chars[length];
				// 57 is the character code of '9'. A '9' becomes '0' and the carry moves one digit
				// left; any other digit is incremented and the loop stops.
				if(integer != 57)
				{
					chars[length]++;
					break;
				}
				chars[length] = '0';
			}
			number = String.copyValueOf(chars);
			Matcher matcher = this.numberPattern.matcher(number);
			if(!matcher.find() )
			{
				// Widening is refused once the number already has 15 or more characters, and the
				// message shows the widened value that was rejected.
				if( chars.length >= 15)
				{
					String errorMessage =
						ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
								"parkexceedslotnumberlength",
								new String[] {"create", "1"+ number, String.valueOf(15)});
					throw createBusinessLogicException(errorMessage, this.command, null);
				}
				else
				{
					number = "1" + number;
				}
			}
		}
		while(hmap.containsKey(number));
		return number;

	}

	/**
	 * Deep-copies the park by serializing it to a byte array and reading it back, so each clone is
	 * a separate object graph. Any IO or class-loading failure is logged and rethrown as a
	 * BusinessLogicException.
	 */
	private synchronized CallParking cloneCallPark(CallParking cparkMain)
	throws BusinessLogicException
	{
		ObjectOutputStream oos = null;
		ObjectInputStream ois = null;

		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);
			oos.writeObject(cparkMain);
			oos.flush();

			ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
			ois = new ObjectInputStream(bin);
			return (CallParking) ois.readObject();
		}
		catch (IOException ie)
		{
			logger.error("Error while cloning call park for create operation." + ie);

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
				"parkcloningfailed", new String[] {cparkMain.getNoOfSlots().toString()});
			throw createBusinessLogicException(errorMessage, this.command, null);
		}
		catch (ClassNotFoundException ce)
		{
			logger.error("Error while cloning call park for create operation."+ ce);

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"parkcloningfailed", new String[] {cparkMain.getNoOfSlots().toString()});
			throw createBusinessLogicException(errorMessage, this.command, null);
		}
		finally
		{
			// A failure while closing either stream is also reported as a cloning failure.
			try
			{
				if (oos != null)
					oos.close();
				if (ois != null)
					ois.close();
			}
			catch (IOException ie)
			{
				logger.error("Error while cloning call park for create operation."+ ie);

				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
						"parkcloningfailed", new String[] {cparkMain.getNoOfSlots().toString()});
				throw createBusinessLogicException(errorMessage, this.command, null);
			}
		}
	}

	/**
	 * Slot number to CallParking map. Entries stay for the life of this rule instance.
	 */
	HashMap hmap = new HashMap();
}
