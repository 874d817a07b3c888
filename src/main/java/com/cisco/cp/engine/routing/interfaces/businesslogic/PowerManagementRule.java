/*
 * Fills in blank occurrence and policy-list names on a power management module's schedules, then
 * queues update commands for the changes. runBusinessLogic reads each schedule's changeset through
 * populateNames, and a name set to the empty string is replaced by a same-level policy name reused
 * from the module or by a generated one. generateName and uniqueName share the lookupObj field,
 * the device's names record, loaded lazily on first need. They also share newCmdList, which gets
 * one names update per generated name ahead of the module's own update.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementNames;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementSchedule;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PowerManagementRule extends BusinessLogicTask
{
	
	/**
	 * Command whose managed resource is the PowerManagementModule being processed;
	 * runBusinessLogic casts it without checking its type.
	 */
	private AbstractCommand powerManagementCmd;
	
	public static enum KronNameType { OCCURRENCE, POLICY };
	/**
	 * Device-wide record of names already handed out; null until uniqueName first loads it, then
	 * reused and extended by generateName for the rest of this task.
	 */
	private PowerManagementNames lookupObj = null;
	/**
	 * Submitted as one batch at the end of runBusinessLogic; names-record updates from
	 * generateName land here before the module update is appended.
	 */
	private List<AbstractCommand> newCmdList = new ArrayList<AbstractCommand>();
	
	public PowerManagementRule(AbstractCommand cmd) throws BusinessLogicException 
	{
		powerManagementCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException 
	{
		PowerManagementModule mod = (PowerManagementModule) 
						powerManagementCmd.getManagedResource();
		CPNetworkEntity device = mod.getDevice();
		// Nothing is submitted when no schedule needed a name; the Boolean from populateNames is
		// unboxed for this comparison.
		if (mod == null || populateNames(mod, device) == false)
			return;
		// The module already carries the names set by populateNames, so an UPDATE on it is enough;
		// being added last, it follows any names-record updates queued during generation.
		Command newCmd = getCommand(mod, device, Command.OPERATION_TYPE.UPDATE);
		newCmdList.add(newCmd);
		assertOrModifyCommands(newCmdList, null);
	}
	
	/**
	 * This method will construct a command on the passed in
	 * managed resource and network entity
	 * @param managedResource
	 * @param device
	 * @return command
	 */
	private static Command getCommand(ManagedResource managedResource, 
					CPNetworkEntity device, Command.OPERATION_TYPE opType)
	{
		
		if(managedResource == null || device == null)
		{
			return null;
		}
		Command command = new Command();
		
		// Only CREATE attaches the device to the resource; UPDATE leaves the resource's device as
		// it is.
		if(opType == Command.OPERATION_TYPE.CREATE)
			managedResource.setDevice(device);
		command.setManagedResource(managedResource);
		command.setOperationType(opType);
		return command;
		
	}
	
	/**
	 * Populates the names for occurence and policy list fields.
	 */
	private Boolean populateNames(PowerManagementModule mod, CPNetworkEntity device) 
			throws DatabaseException, ChangesetProcessException
	{
		boolean changed = false;
		Set<PowerManagementSchedule> schedules = mod.getSchedule();
		if (schedules != null) 
		{
			Iterator<PowerManagementSchedule> it = schedules.iterator();
			PowerManagementSchedule sched = null;
			
			while(it.hasNext()) 
			{
				sched = it.next();
						
				Changeset changes[] = ChangesetUtil.getChangeset(sched);
				
				String newOccurName = null;
				String newPolicyName = null;
				// Power level is the schedule's current one when the changeset does not carry it.
				int newLevel = sched.getPowerLevel();
					
				// Attributes are matched by the ordinal of the schedule's ATTRIBUTE enum, and a
				// later change to the same attribute overwrites an earlier one, so the last value
				// wins.
				for(Changeset change:changes) 
				{
					if (PowerManagementSchedule.ATTRIBUTE.OCCURENCENAME.ordinal() == 
						change.getAttrId())
					{
						newOccurName = (String) change.getNewValue();
					} 
					else if (PowerManagementSchedule.ATTRIBUTE.POLICYLISTNAME.ordinal() == 
						change.getAttrId())
					{
						newPolicyName = (String) change.getNewValue();
					} 
					else if (PowerManagementSchedule.ATTRIBUTE.POWERLEVEL.ordinal() == 
						change.getAttrId())
					{
						newLevel = (Integer) change.getNewValue();
					}
				}
				// A name is filled in only when the changeset explicitly sets it to the empty
				// string; null (unchanged) or non-empty values leave the schedule as is.
				if ("".equals(newPolicyName) &&  newPolicyName != null)
				{
					String policyListName;
					// Policy lists are shared by level: a non-empty policy name at the same level
					// in this module is reused if no other module on the device uses it.
					policyListName = policyLookup(mod, newLevel, device);
					if (policyListName == null)
					{
						policyListName = generateName(device, mod, newLevel, KronNameType.POLICY);
					}
					sched.setPolicyListName(policyListName);
					changed = true;
				}
				// Occurrence names are never reused; each blank one gets a freshly generated name.
				if ("".equals(newOccurName) &&  newOccurName != null)
				{
						sched.setOccurenceName(
						generateName(device, mod, newLevel, KronNameType.OCCURRENCE));
						changed = true;
				}
			}
		}
		return changed;
	}

	/**
	 * Looks in the module for an existing policy list name with the given
	 * power level that is unique on the device, ignoring this module.
	 */
	private String policyLookup(PowerManagementModule module, int level, CPNetworkEntity device) 
		throws DatabaseException
	{
		Set <PowerManagementSchedule> scheds = module.getSchedule();
		
		if (scheds != null)
		{
			for (PowerManagementSchedule sched : scheds)
			{	
					if (sched.getPolicyListName() != null && sched.getPowerLevel() == level) 
					{
						if (!(sched.getPolicyListName().equals("")))
						{
							String name = sched.getPolicyListName();
							// Passing the module's OID ignores this module's own schedules and
							// skips the names-record check, so a name already used in this module
							// can still be shared.
							if (uniqueName(name, device, KronNameType.POLICY, module.getOID().intValue()))
							{
								return name;
							}
						}
					}
				}
			}
		return null;
	}
	
	/**
	 * Generate a string for both policy name and occurence name
	 */
	private String generateName(CPNetworkEntity dev, PowerManagementModule mod, int newLevel, KronNameType type) 
		throws DatabaseException
	{
		
		// Example: location "A" gives "ccp_sA" for an occurrence and, at level 3, "ccp_sA_ewise3"
		// for a policy list.
		String location = mod.getLocation();
		String name = "ccp_";
		String appended = "";
		
		if (type.equals(KronNameType.OCCURRENCE))
			name += "s" + location;
		else
			name += "s" + location + "_ewise" + newLevel;
		
		appended = name;
		if (type.equals(KronNameType.OCCURRENCE))
		{	
			// Suffixes start at 2: if "ccp_sA" is taken, "ccp_sA_2" is tried, then "ccp_sA_3", and
			// so on until uniqueName accepts one.
			int i = 1;
			while (uniqueName(appended, dev, KronNameType.OCCURRENCE) != true)
			{
				i++;
				appended = name + "_" + Integer.toString(i);
			}
			if (i > 1)
				name = appended;
		}
		else
		{
			int i = 1;
			while (uniqueName(appended, dev, KronNameType.POLICY) != true)
			{
				i++;
				appended = name + "_" + Integer.toString(i);
			}
			if (i > 1)
				name = appended;
		}
		
		// lookupObj was loaded by the uniqueName calls above; it is still null only when the
		// device has no names record, and then nothing is recorded or queued.
		List <String> array = null;
		if (lookupObj != null)
		{
			if (type.equals(KronNameType.OCCURRENCE))
			{
				array = lookupObj.getOccurrenceNames();
			}
			else
			{
				array = lookupObj.getPolicyNames();
			}
			if (array != null)
			{
				// The extended list is stored back on lookupObj, the object later uniqueName calls
				// in this task scan, so a name generated here is rejected for the next schedule.
				array.add(name);
			}
			if (type.equals(KronNameType.OCCURRENCE))
			{
				lookupObj.setOccurrenceNames(array);
			}
			else
			{
				lookupObj.setPolicyNames(array);
			}
			Command newCmd = getCommand(lookupObj, dev, Command.OPERATION_TYPE.UPDATE);
			if (newCmd != null)
			{
				newCmdList.add(newCmd);
			}
		}
		
		return name;
	}
	
	/**
	 * Gets Kron names obj based on device
	 */
	private PowerManagementNames getPowerManagerNamesFromDB(CPNetworkEntity dev)
		throws DatabaseException
	{
		// The device OID is concatenated into the query text, and only the first row is used.
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(
				"from " + PowerManagementNames.class.getName() + " where device = " +
				dev.getOID());
		
		if (queryResult != null && !queryResult.isEmpty() && queryResult.get(0) != null)
		{
			return (PowerManagementNames)queryResult.get(0);
		}
		logger.error("PowerManagementRules ---> lookupObj DB query returns null");
		return null;	
	}
	
	private List<PowerManagementModule> getModulesFromDB(CPNetworkEntity dev)
		throws DatabaseException
	{
		// Returns every module on the device, including the one being processed, so uniqueName
		// compares OIDs to exclude it.
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(
				"from " + PowerManagementModule.class.getName() + 
				" where device = " + dev.getOID());
		
		if (queryResult != null)
		{
			return (List<PowerManagementModule>)queryResult;
		}
		logger.error("PowerManagementRules.getModulesFromDB ---> PowerManagementModules DB query returns null");
		return null;	
	}
	
	/**
	 * Checks to see if name is unique on the device, without excepting any module.
	 */
	private Boolean uniqueName(String name, CPNetworkEntity dev, KronNameType type)
		throws DatabaseException 
	{
		// -1 is the sentinel for no excepted module, and it also turns on the names-record check.
		return uniqueName(name, dev, type, -1);
	}

	
	/**
	 * Checks to see if name is unique.  Includes an exception for
	 * a module (based on OID) so that when checked for uniqueness,
	 * the name inside it is ignored.
	 */
	private boolean uniqueName(String name, CPNetworkEntity dev, KronNameType type, int exceptOID) 
		throws DatabaseException
	{
		boolean exception = true;
		
		// A real module OID disables the names-record check entirely and only excludes that module
		// from the module scan below.
		if (exceptOID == -1)
			exception = false;
		
		
		if (!exception)
		{
			
			if (lookupObj == null) 
			{
				lookupObj = getPowerManagerNamesFromDB(dev);
			}		
			
			List <String> array = null;
			if (lookupObj != null)
			{
				if (type == KronNameType.OCCURRENCE)
				{
					array = lookupObj.getOccurrenceNames();
				}
				else
				{
					array = lookupObj.getPolicyNames();
				}
				
				for (String s : array)
				{
					if (s.equals(name))
					{
						return false;
					}
				}
			}
			else
			{
				logger.error("PowerManagementRules ---> lookupObj should not be null, MR created in reader");
			}
		}
		
		// The persisted schedules of each module whose OID differs from exceptOID are compared
		// against the name.
		List<PowerManagementModule> mods = getModulesFromDB(dev);
		if (mods != null)
		{
			Iterator<PowerManagementModule> it = mods.iterator();
			while(it.hasNext())
			{
				PowerManagementModule mod = it.next();
				if (mod.getOID().intValue() != exceptOID)
				{
					Set<PowerManagementSchedule> scheds = mod.getSchedule();
					Iterator<PowerManagementSchedule> it2 = scheds.iterator();
					
					while (it2.hasNext())
					{
						PowerManagementSchedule sched = it2.next();
						
						if (type == KronNameType.OCCURRENCE)
						{
							if (sched.getOccurenceName().equals(name))
								return false;
						}
						else
						{
							if (sched.getPolicyListName().equals(name))
								return false;
						}
					}
				}
			}
		}
		else
		{
			logger.error("PowerManagementRules.uniqueName ---> getModulesFromDB return null");
		}
		// Reached when no checked source holds the name, including when both lookups came back
		// null.
		return true;
	}

}
