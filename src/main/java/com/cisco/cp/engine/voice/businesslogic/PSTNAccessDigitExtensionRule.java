/*
 * Enforces a dial-plan rule on one device: the PSTN access digit must not be the leading digit of
 * any regular extension, paging extension, call-park slot, hunt group pilot or secondary pilot, or
 * CUE call-in number. runBusinessLogic loads the device's pending and committed commands into the
 * inherited commandList and skips every check in READING mode. It then dispatches on the type of
 * the command's resource, and an is...Changed method decides from the operation type and
 * changesets whether the relevant number was set. Only then does a validate method run. A digit
 * change scans every numbered resource, pending commands first and stored rows second, while a
 * number change compares that number with the device's current dial plan settings.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validates exactly one command per instance; all state lives in the command field and the
 * inherited commandList, which runBusinessLogic fills before any helper reads it.
 */
public class PSTNAccessDigitExtensionRule extends BusinessLogicTask
{
	/**
	 * The command under validation; it supplies the resource and operation type and is attached to
	 * any exception raised.
	 */
	private AbstractCommand command = null;

	/**
	 * Only stores the command; nothing is checked until runBusinessLogic runs.
	 */
	public PSTNAccessDigitExtensionRule(AbstractCommand cmd) throws BusinessLogicException
	{
		this.command = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException
	{
		logger.debug("PSTNAccessDigitExtensionRule.runBusinessLogic:->");
		
		// The resource decides which branch runs, and its device scopes both the command list and
		// every database query.
		ManagedResource	managedResource	= this.command.getManagedResource();
		CPNetworkEntity device = managedResource.getDevice();
		
		// pending and committed commands for this device
		this.commandList = getAllCommands(device);
		
		// No business rules validation for CounterPoint read.
		CPSettings.CPMODE cpMode = CPSettings.getInstance().getCPMode(device);
		// Returning here skips all checks and also the exit debug log; commandList has already
		// been filled by this point.
		if (cpMode.equals(CPSettings.CPMODE.READING)) return;
		
		// At most one branch matches, chosen by resource type, and any other resource type passes
		// unchecked. A branch validates only when its is...Changed method reports a new non-null
		// value, so deletes and updates of unrelated attributes never run the queries.
		if (managedResource instanceof DialPlanSettings)
		{
			// A digit change is checked against every numbered resource on the device, covering
			// both pending commands and the database.
			if (isPstnAccessDigitChanged((DialPlanSettings)managedResource, (Command.OPERATION_TYPE)command.getOperationType()))
			{
				validatePstnAccessDigit((DialPlanSettings)managedResource, device);
			}
		}
		else if (managedResource instanceof RegularExtension)
		{
			if (isRegularExtensionChanged((RegularExtension)managedResource, (Command.OPERATION_TYPE)command.getOperationType()))
			{
				// The dial plan settings may come from a pending command, so a digit changed in
				// the same batch is honoured; when the device has none, the validate method does
				// nothing.
				validateRegularExtension(getDialPlanSettings(device), (RegularExtension)managedResource);
			}
		}
		else if (managedResource instanceof PagingExtension)
		{
			if (isPagingExtensionChanged((PagingExtension)managedResource, (Command.OPERATION_TYPE)command.getOperationType()))
			{
				validatePagingExtension(getDialPlanSettings(device), (PagingExtension)managedResource);
			}
		}
		else if (managedResource instanceof CallParking)
		{
			if (isCallParkingNumberChanged((CallParking)managedResource, (Command.OPERATION_TYPE)command.getOperationType()))
			{
				validateCallParkingNumber(getDialPlanSettings(device), (CallParking)managedResource);
			}
		}
		else if (managedResource instanceof HuntGroup)
		{
			if (isHuntGroupPilotNumberChanged((HuntGroup)managedResource, (Command.OPERATION_TYPE)command.getOperationType()))
			{
				validateHuntGroupPilotNumber(getDialPlanSettings(device), (HuntGroup)managedResource);
			}
		}
		else if (managedResource instanceof CueCallInNumber)
		{
			if (isCueCallInNumberChanged((CueCallInNumber)managedResource, (Command.OPERATION_TYPE)command.getOperationType()))
			{
				validateCueCallInNumber(getDialPlanSettings(device), (CueCallInNumber)managedResource);
			}
		}
		logger.debug("PSTNAccessDigitExtensionRule.runBusinessLogic:<-");
	}

	/**
	 * Returns true for CREATE with a non-null digit, or for UPDATE when the changeset has a
	 * PSTNACCESSDIGIT entry with a non-null new value; DELETE and other operations return false.
	 * Clearing the digit to null never counts as a change, since a null digit cannot clash.
	 */
	private boolean isPstnAccessDigitChanged(DialPlanSettings dialPlanSettings, Command.OPERATION_TYPE opType) throws CPException
	{
		if (dialPlanSettings.getPstnAccessDigit() == null) return false;
		if (opType == Command.OPERATION_TYPE.CREATE)
		{
			return true;	//during create if PstnAccessDigit is not null then it is changed.
		}
		else if (opType == Command.OPERATION_TYPE.UPDATE)
		{
			Changeset[] changes = ChangesetUtil.getChangeset(dialPlanSettings);
			// With no changeset there is nothing to compare, so the update is treated as not
			// touching the digit.
			if (changes == null || changes.length == 0) return false;
			Changeset change = null;
			for (int i = 0; i < changes.length; i++)
			{
				change = changes[i];
				// Changeset attribute ids are compared with the enum ordinal, so reordering the
				// ATTRIBUTE enum would silently break this match.
				if (change.getAttrId() == DialPlanSettings.ATTRIBUTE.PSTNACCESSDIGIT.ordinal())
					if (change.getNewValue() != null) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * On UPDATE two levels are checked: the extension's own PRIMARYEXTENSIONNUMBER entry, for when
	 * the number object is replaced, and the nested ExtensionNumber's NUMBER entry, for when the
	 * number is edited in place. An update that only changes the digits of the existing number
	 * object finds no match in the first changeset and is caught by the second.
	 */
	private boolean isRegularExtensionChanged(RegularExtension regularExtension, Command.OPERATION_TYPE opType) throws CPException
	{
		if (regularExtension.getPrimaryExtensionNumber() == null) return false;
		if (regularExtension.getPrimaryExtensionNumber().getNumber() == null) return false;
		if (opType == Command.OPERATION_TYPE.CREATE) 
			return true;	//during create if RegularExtension is not null then it is changed.
		else if (opType == Command.OPERATION_TYPE.UPDATE)
		{
			Changeset[] changes = ChangesetUtil.getChangeset(regularExtension);
			// A null changeset becomes empty so the nested number's changeset is still inspected
			// instead of returning early.
			if (changes == null) changes = new Changeset[0];
			
			Changeset change = null;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == RegularExtension.ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
			
			changes = ChangesetUtil.getChangeset(regularExtension.getPrimaryExtensionNumber());
			if (changes == null) return false;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == ExtensionNumber.ATTRIBUTE.NUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Same two-level test as for regular extensions, applied to the paging extension number and
	 * its nested NUMBER attribute.
	 */
	private boolean isPagingExtensionChanged(PagingExtension pagingExtension, Command.OPERATION_TYPE opType) throws CPException
	{
		if (pagingExtension.getPagingExtensionNumber() == null) return false;
		if (pagingExtension.getPagingExtensionNumber().getNumber() == null) return false;
		if (opType == Command.OPERATION_TYPE.CREATE) 
			return true;	//during create if PagingExtensionNumber is not null then it is changed.
		else if (opType == Command.OPERATION_TYPE.UPDATE)
		{
			Changeset[] changes = ChangesetUtil.getChangeset(pagingExtension);
			if (changes == null) changes = new Changeset[0];
			
			Changeset change = null;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == PagingExtension.ATTRIBUTE.PAGINGEXTENSIONNUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
			
			changes = ChangesetUtil.getChangeset(pagingExtension.getPagingExtensionNumber());
			if (changes == null) return false;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == ExtensionNumber.ATTRIBUTE.NUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Same two-level test, applied to the park slot number and its nested NUMBER attribute.
	 */
	private boolean isCallParkingNumberChanged(CallParking callParking, Command.OPERATION_TYPE opType) throws CPException
	{
		if (callParking.getParkSlotNumber() == null) return false;
		if (callParking.getParkSlotNumber().getNumber() == null) return false;
		if (opType == Command.OPERATION_TYPE.CREATE)
			return true;	//during create if callParking is not null then it is changed.
		else if (opType == Command.OPERATION_TYPE.UPDATE)
		{
			Changeset[] changes = ChangesetUtil.getChangeset(callParking);
			if (changes == null) changes = new Changeset[0];
			
			Changeset change = null;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == CallParking.ATTRIBUTE.PARKSLOTNUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
			
			changes = ChangesetUtil.getChangeset(callParking.getParkSlotNumber());
			if (changes == null) return false;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == ExtensionNumber.ATTRIBUTE.NUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Either pilot number being present is enough to continue, and on UPDATE a non-null new value
	 * for either attribute counts. Unlike the nested checks, an empty or null changeset returns
	 * false at once.
	 */
	private boolean isHuntGroupPilotNumberChanged(HuntGroup huntGroup, Command.OPERATION_TYPE opType) throws CPException
	{
		if (huntGroup.getPilotNumber() == null && huntGroup.getSecondaryPilotNumber() == null) return false;
		if (opType == Command.OPERATION_TYPE.CREATE)
			return true;	//during create if pilotNumber is not null then it is changed.
		else if (opType == Command.OPERATION_TYPE.UPDATE)
		{
			Changeset[] changes = ChangesetUtil.getChangeset(huntGroup);
			if (changes == null || changes.length == 0) return false;
			
			Changeset change = null;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == HuntGroup.ATTRIBUTE.PILOTNUMBER.ordinal() ||
					change.getAttrId() == HuntGroup.ATTRIBUTE.SECONDARYPILOTNUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The call-in number is a plain string, so only the resource's own changeset is examined.
	 */
	private boolean isCueCallInNumberChanged(CueCallInNumber cueCallInNumber, Command.OPERATION_TYPE opType) throws CPException
	{
		if (cueCallInNumber.getCallInNumber() == null) return false;
		if (opType == Command.OPERATION_TYPE.CREATE)
			return true;	//during create if cueCallInNumber is not null then it is changed.
		else if (opType == Command.OPERATION_TYPE.UPDATE)
		{
			Changeset[] changes = ChangesetUtil.getChangeset(cueCallInNumber);
			if (changes == null || changes.length == 0) return false;
			
			Changeset change = null;
			for (int i=0; i<changes.length; i++)
			{
				change = changes[i];
				if (change.getAttrId() == CueCallInNumber.ATTRIBUTE.CALLINNUMBER.ordinal())
					if (change.getNewValue() != null) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks run in a fixed order and the first clash throws, so the message names only the first
	 * resource kind found even when several kinds clash.
	 */
	private void validatePstnAccessDigit(DialPlanSettings dialPlanSettings, CPNetworkEntity cpDevice) throws CPException
	{
		if (dialPlanSettings != null && 
				dialPlanSettings.getPstnAccessDigit() != null)
		{
			//check weather there are extensions that has the PSTNAccessDigit.
			if (isRegularExtensionWithPSTNAccessDigit(cpDevice, dialPlanSettings.getPstnAccessDigit()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitregularextensiondigitsame");

			if (isPagingExtensionWithPSTNAccessDigit(cpDevice, dialPlanSettings.getPstnAccessDigit()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitpagingextensiondigitsame");

			if (isCallParkingWithPSTNAccessDigit(cpDevice, dialPlanSettings.getPstnAccessDigit()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitcallparkingextensiondigitsame");

			if (isHuntGroupWithPSTNAccessDigit(cpDevice, dialPlanSettings.getPstnAccessDigit()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigithuntgroupdigitsame");

			if (isCueCallInNumberWithPSTNAccessDigit(cpDevice, dialPlanSettings.getPstnAccessDigit()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitcuecallindigitsame");
		}
	}

	/**
	 * Prefix test on the digit's decimal string: with digit 9, number "9001" throws while "1009"
	 * passes. Any null along the chain, including missing dial plan settings, skips the check.
	 */
	private void validateRegularExtension(DialPlanSettings dialPlanSettings, RegularExtension regularExtension) throws CPException
	{
		if (dialPlanSettings != null && 
				dialPlanSettings.getPstnAccessDigit() != null &&
				regularExtension != null &&
				regularExtension.getPrimaryExtensionNumber() != null &&
				regularExtension.getPrimaryExtensionNumber().getNumber() != null)
		{
			if (regularExtension.getPrimaryExtensionNumber().getNumber().startsWith(dialPlanSettings.getPstnAccessDigit().toString()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitregularextensiondigitsame");
		}
	}

	/**
	 * Same prefix test as for regular extensions, on the paging extension number.
	 */
	private void validatePagingExtension(DialPlanSettings dialPlanSettings, PagingExtension pagingExtension) throws CPException
	{
		if (dialPlanSettings != null && 
				dialPlanSettings.getPstnAccessDigit() != null &&
				pagingExtension != null &&
				pagingExtension.getPagingExtensionNumber() != null &&
				pagingExtension.getPagingExtensionNumber().getNumber() != null)
		{
			if (pagingExtension.getPagingExtensionNumber().getNumber().startsWith(dialPlanSettings.getPstnAccessDigit().toString()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitpagingextensiondigitsame");
		}
	}
	
	/**
	 * Same prefix test, on the park slot number.
	 */
	private void validateCallParkingNumber(DialPlanSettings dialPlanSettings, CallParking callParking) throws CPException
	{
		if (dialPlanSettings != null && 
				dialPlanSettings.getPstnAccessDigit() != null &&
				callParking != null &&
				callParking.getParkSlotNumber() != null &&
				callParking.getParkSlotNumber().getNumber() != null)
		{
			if (callParking.getParkSlotNumber().getNumber().startsWith(dialPlanSettings.getPstnAccessDigit().toString()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitcallparkingextensiondigitsame");
		}
	}
	
	/**
	 * Throws when either the pilot or the secondary pilot starts with the digit; a null one is
	 * ignored.
	 */
	private void validateHuntGroupPilotNumber(DialPlanSettings dialPlanSettings, HuntGroup huntGroup) throws CPException
	{
		if (dialPlanSettings != null && 
				dialPlanSettings.getPstnAccessDigit() != null &&
				huntGroup != null &&
				(huntGroup.getPilotNumber() != null || huntGroup.getSecondaryPilotNumber() != null))
		{
			if ((huntGroup.getPilotNumber() != null && huntGroup.getPilotNumber().startsWith(dialPlanSettings.getPstnAccessDigit().toString())) ||
					(huntGroup.getSecondaryPilotNumber() != null && huntGroup.getSecondaryPilotNumber().startsWith(dialPlanSettings.getPstnAccessDigit().toString())))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigithuntgroupdigitsame");
		}
	}
	
	/**
	 * Same prefix test, on the call-in number string.
	 */
	private void validateCueCallInNumber(DialPlanSettings dialPlanSettings, CueCallInNumber cueCallInNumber) throws CPException
	{
		if (dialPlanSettings != null && 
				dialPlanSettings.getPstnAccessDigit() != null &&
				cueCallInNumber != null &&
				cueCallInNumber.getCallInNumber() != null)
		{
			if (cueCallInNumber.getCallInNumber().startsWith(dialPlanSettings.getPstnAccessDigit().toString()))
				throw getPstnAccessDigitExtensionException("businessrulepstnaccessdigitcuecallindigitsame");
		}
	}
	
	/**
	 * Returns true when any pending non-delete command, or any stored undeleted row for the
	 * device, has a primary extension number starting with the digit.
	 */
	private boolean isRegularExtensionWithPSTNAccessDigit(CPNetworkEntity cpDevice, Integer pstnAccessDigit) throws CPException
	{
		//pending commands are checked first; stored rows covered by a pending command are skipped
		if (pstnAccessDigit == null) return false;
		else
		{
			ManagedResource	managedResource	= null;
			RegularExtension regularExtension = null;
			Map<Integer, RegularExtension> tempRegularExtensions = new HashMap<Integer, RegularExtension>();
			if (this.commandList != null)
			{
				for (int i=0; i<this.commandList.size(); i++)
				{
					managedResource	=	this.commandList.get(i).getManagedResource();
					if (managedResource instanceof RegularExtension)
					{
						regularExtension = (RegularExtension)managedResource;
						// Deleted extensions cannot clash, yet they still reach the OID map below
						// so their stored row is ignored too.
						if (this.commandList.get(i).getOperationType() != Command.OPERATION_TYPE.DELETE)
						{
							if (regularExtension.getPrimaryExtensionNumber() != null &&
									regularExtension.getPrimaryExtensionNumber().getNumber() != null &&
									regularExtension.getPrimaryExtensionNumber().getNumber().startsWith(pstnAccessDigit.toString()))
								return true;
						}
						// Only resources with a positive OID are recorded; their stored rows are
						// then ignored in favour of the pending state, whether that state is a new
						// number or a delete.
						if (regularExtension.getOID() != null && regularExtension.getOID().intValue() > 0)
							tempRegularExtensions.put(regularExtension.getOID(), regularExtension);
					}
				}
			}
			
			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT OID FROM RegularExtension as ext WHERE ");
			queryString.append("DEVICEID=").append(cpDevice.getOID());
			queryString.append(" AND ext.isDeleted=false AND ");
			queryString.append("ext.primaryExtensionNumber IS NOT NULL AND ");
			queryString.append("ext.primaryExtensionNumber.number IS NOT NULL AND ");
			// LIKE with a trailing wildcard applies the same leading-digit rule as startsWith in
			// the pending-command scan.
			queryString.append("ext.primaryExtensionNumber.number like '").append(pstnAccessDigit.toString()).append("%'");
			// The query selects OIDs only, so each result is looked up directly as a key in the
			// map built above.
			List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(queryString.toString());
			if (queryResult != null)
			{
				for (int i=0; i<queryResult.size(); i++)
				{
					// Example: stored extension 42 has number 9001, but a pending update changed
					// it to 2001; the pending scan passed and OID 42 is in the map, so this row is
					// skipped and no error is raised.
					if (!tempRegularExtensions.containsKey(queryResult.get(i)))
						return true;
				}
			}
			
			return false;
		}
	}

	/**
	 * Same pending-then-stored scan as for regular extensions, over paging extension numbers.
	 */
	private boolean isPagingExtensionWithPSTNAccessDigit(CPNetworkEntity cpDevice, Integer pstnAccessDigit) throws CPException
	{
		if (pstnAccessDigit == null) return false;
		else
		{
			ManagedResource	managedResource	= null;
			PagingExtension pagingExtension = null;
			Map<Integer, PagingExtension> tempPagingExtensions = new HashMap<Integer, PagingExtension>();
			if (this.commandList != null)
			{
				for (int i=0; i<this.commandList.size(); i++)
				{
					managedResource	=	this.commandList.get(i).getManagedResource();
					if (managedResource instanceof PagingExtension)
					{
						pagingExtension = (PagingExtension)managedResource;
						if (this.commandList.get(i).getOperationType() != Command.OPERATION_TYPE.DELETE)
						{
							if (pagingExtension.getPagingExtensionNumber() != null &&
									pagingExtension.getPagingExtensionNumber().getNumber() != null &&
									pagingExtension.getPagingExtensionNumber().getNumber().startsWith(pstnAccessDigit.toString()))
								return true;
						}
						if (pagingExtension.getOID() != null && pagingExtension.getOID().intValue() > 0)
							tempPagingExtensions.put(pagingExtension.getOID(), pagingExtension);
					}
				}
			}
			
			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT OID FROM PagingExtension as ext WHERE ");
			queryString.append("DEVICEID=").append(cpDevice.getOID());
			queryString.append(" AND ext.isDeleted=false AND ");
			queryString.append("ext.pagingExtensionNumber IS NOT NULL AND ");
			queryString.append("ext.pagingExtensionNumber.number IS NOT NULL AND ");
			queryString.append("ext.pagingExtensionNumber.number like '").append(pstnAccessDigit.toString()).append("%'");
			List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(queryString.toString());
			if (queryResult != null)
			{
				for (int i=0; i<queryResult.size(); i++)
				{
					if (!tempPagingExtensions.containsKey(queryResult.get(i)))
						return true;
				}
			}		
			return false;
		}
	}
	
	/**
	 * Same pending-then-stored scan, over park slot numbers.
	 */
	private boolean isCallParkingWithPSTNAccessDigit(CPNetworkEntity cpDevice, Integer pstnAccessDigit) throws CPException
	{
		if (pstnAccessDigit == null) return false;
		else
		{
			ManagedResource	managedResource	= null;
			CallParking callParking = null;
			Map<Integer, CallParking> tempCallParkings = new HashMap<Integer, CallParking>();
			if (this.commandList != null)
			{
				for (int i=0; i<this.commandList.size(); i++)
				{
					managedResource	=	this.commandList.get(i).getManagedResource();
					if (managedResource instanceof CallParking)
					{
						callParking = (CallParking)managedResource;
						if (this.commandList.get(i).getOperationType() != Command.OPERATION_TYPE.DELETE)
						{
							if (callParking.getParkSlotNumber() != null &&
									callParking.getParkSlotNumber().getNumber() != null &&
									callParking.getParkSlotNumber().getNumber().startsWith(pstnAccessDigit.toString()))
								return true;
						}
						if (callParking.getOID() != null && callParking.getOID().intValue() > 0)
							tempCallParkings.put(callParking.getOID(), callParking);
					}
				}
			}
			
			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT OID FROM CallParking as ext WHERE ");
			queryString.append("DEVICEID=").append(cpDevice.getOID());
			queryString.append(" AND ext.isDeleted=false AND ");
			queryString.append("ext.parkSlotNumber IS NOT NULL AND ");
			queryString.append("ext.parkSlotNumber.number IS NOT NULL AND ");
			queryString.append("ext.parkSlotNumber.number like '").append(pstnAccessDigit.toString()).append("%'");
			List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(queryString.toString());
			if (queryResult != null)
			{
				for (int i=0; i<queryResult.size(); i++)
				{
					if (!tempCallParkings.containsKey(queryResult.get(i)))
						return true;
				}
			}				
			
			return false;
		}
	}
	
	/**
	 * Hunt groups clash when either the pilot or the secondary pilot starts with the digit, in
	 * both the pending scan and the query.
	 */
	private boolean isHuntGroupWithPSTNAccessDigit(CPNetworkEntity cpDevice, Integer pstnAccessDigit) throws CPException
	{
		if (pstnAccessDigit == null) return false;
		else
		{
			ManagedResource	managedResource	= null;
			HuntGroup huntGroup = null;
			Map<Integer, HuntGroup> tempHuntGroups = new HashMap<Integer, HuntGroup>();
			if (this.commandList != null)
			{
				for (int i=0; i<this.commandList.size(); i++)
				{
					managedResource	=	this.commandList.get(i).getManagedResource();
					if (managedResource instanceof HuntGroup)
					{
						huntGroup = (HuntGroup)managedResource;
						if (this.commandList.get(i).getOperationType() != Command.OPERATION_TYPE.DELETE)
						{
							if ((huntGroup.getPilotNumber() != null &&
									huntGroup.getPilotNumber().startsWith(pstnAccessDigit.toString())) ||
									(huntGroup.getSecondaryPilotNumber() != null &&
										huntGroup.getSecondaryPilotNumber().startsWith(pstnAccessDigit.toString())))
								return true;
						}
						if (huntGroup.getOID() != null && huntGroup.getOID().intValue() > 0)
							tempHuntGroups.put(huntGroup.getOID(), huntGroup);
					}
				}
			}
			
			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT OID FROM HuntGroup as ext WHERE ");
			queryString.append("DEVICEID=").append(cpDevice.getOID());
			queryString.append(" AND ext.isDeleted=false AND ");
			// The OR is parenthesised so the device and isDeleted conditions apply to both pilot
			// tests.
			queryString.append("((ext.pilotNumber IS NOT NULL AND ext.pilotNumber like '").append(pstnAccessDigit.toString()).append("%') OR ");
			queryString.append("(ext.secondaryPilotNumber IS NOT NULL AND ext.secondaryPilotNumber like '").append(pstnAccessDigit.toString()).append("%'))");
			List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(queryString.toString());
			if (queryResult != null)
			{
				for (int i=0; i<queryResult.size(); i++)
				{
					if (!tempHuntGroups.containsKey(queryResult.get(i)))
						return true;
				}
			}			
			return false;
		}
	}

	/**
	 * Same pending-then-stored scan, over CUE call-in numbers.
	 */
	private boolean isCueCallInNumberWithPSTNAccessDigit(CPNetworkEntity cpDevice, Integer pstnAccessDigit) throws CPException
	{
		if (pstnAccessDigit == null) return false;
		else
		{
			ManagedResource	managedResource	= null;
			CueCallInNumber cueCallInNumber = null;
			Map<Integer, CueCallInNumber> tempCueCallInNumbers = new HashMap<Integer, CueCallInNumber>();
			if (this.commandList != null)
			{
				for (int i=0; i<this.commandList.size(); i++)
				{
					managedResource	=	this.commandList.get(i).getManagedResource();
					if (managedResource instanceof CueCallInNumber)
					{
						cueCallInNumber = (CueCallInNumber)managedResource;
						if (this.commandList.get(i).getOperationType() != Command.OPERATION_TYPE.DELETE)
						{
							if ((cueCallInNumber.getCallInNumber() != null &&
									cueCallInNumber.getCallInNumber().startsWith(pstnAccessDigit.toString())))
								return true;
						}
						if (cueCallInNumber.getOID() != null && cueCallInNumber.getOID().intValue() > 0)
							tempCueCallInNumbers.put(cueCallInNumber.getOID(), cueCallInNumber);
					}
				}
			}

			StringBuilder queryString = new StringBuilder();
			queryString.append("SELECT OID FROM CueCallInNumber as ext WHERE ");
			queryString.append("DEVICEID=").append(cpDevice.getOID());
			queryString.append(" AND ext.isDeleted=false AND ");
			queryString.append("ext.callInNumber IS NOT NULL AND ");
			queryString.append("ext.callInNumber like '").append(pstnAccessDigit.toString()).append("%'");
			List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(queryString.toString());
			if (queryResult != null)
			{
				for (int i=0; i<queryResult.size(); i++)
				{
					if (!tempCueCallInNumbers.containsKey(queryResult.get(i)))
						return true;
				}
			}						
			
			return false;
		}
	}


	/**
	 * Pending commands win: the first non-delete DialPlanSettings command in list order is
	 * returned, so an unsaved digit change is used. Otherwise the first undeleted stored row for
	 * the device is returned, or null when there is none, which makes every validate method skip
	 * its check.
	 */
	private DialPlanSettings getDialPlanSettings(CPNetworkEntity cpDevice) throws CPException
	{
		//first check in the current command list.
		if (this.commandList != null)
		{
			ManagedResource	managedResource	= null;
			for (int i=0; i<this.commandList.size(); i++)
			{
				// A pending delete is passed over here, so the stored row can still be returned by
				// the query below.
				if (this.commandList.get(i).getOperationType() != Command.OPERATION_TYPE.DELETE)
				{
					managedResource	=	this.commandList.get(i).getManagedResource();
					if (managedResource instanceof DialPlanSettings)
						return (DialPlanSettings)managedResource;
				}
			}
		}
		
		// Filter by device from database.		
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("FROM DialPlanSettings WHERE DEVICEID="+cpDevice.getOID()+" AND ISDELETED=false");
		if (queryResult == null || queryResult.size() == 0) return null;
		// Only the first row is used; any further undeleted rows for the device are ignored.
		return (DialPlanSettings)queryResult.get(0);

	}

	/**
	 * Builds but does not throw the exception; callers throw it. The key selects a message from
	 * the BusinessLogic_ErrorMessages bundle, and the command is passed along with it.
	 */
	private CPException getPstnAccessDigitExtensionException(String exceptionKey)
	{
		// Use ExceptionHandlerUtil to get the localized message
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
				exceptionKey, null);		
		
		return createBusinessLogicException(errorMessage, this.command, null);
	}
}
