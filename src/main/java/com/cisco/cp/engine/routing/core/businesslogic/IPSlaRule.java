/*
 * Removes the IP SLA scheduler records that belong to an IP SLA being deleted. runBusinessLogic
 * takes the IPSla from the command and does nothing when the device is in READING mode or the
 * operation is not DELETE. Otherwise deleteIPSla loads every scheduler stored for the device and
 * deletes each one whose entry number matches.
 */
package com.cisco.cp.engine.routing.core.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSla;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSlaScheduler;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

public class IPSlaRule extends BusinessLogicTask {
	
	/**
	 * Set only by the single-command constructor, and runBusinessLogic dereferences it, so only
	 * tasks built that way can run.
	 */
	private AbstractCommand ipslaCommand;
	private static final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.engine.routing.core.businesslogic.IPSlaTagGenRule");
	
	public IPSlaRule() throws BusinessLogicException {
		super();
	}
	
	public IPSlaRule(CPLogger logger) throws BusinessLogicException {
		super(logger);
	}
	
	public IPSlaRule(CPLogger cpLogger, List<AbstractCommand> cmdList,
			CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);
	}

	public IPSlaRule(AbstractCommand ipslaCmd) throws BusinessLogicException {
		ipslaCommand = ipslaCmd;
	}
	
	protected void runBusinessLogic() throws CPException {
		
		IPSla ipsla = (IPSla)ipslaCommand.getManagedResource();
		CPNetworkEntity device = ipsla.getDevice();
		// The mode check comes first, so in READING mode even a DELETE leaves the schedulers in
		// place.
		if (CPSettings.getInstance().getCPMode(
				       device).equals(CPSettings.CPMODE.READING)) {
			return;
		}	
		
		if (ipslaCommand.getOperationType() == Command.OPERATION_TYPE.DELETE){
		    deleteIPSla(device);
		}
	}
	
	private void deleteIPSla(CPNetworkEntity device)
        throws CPException {
		
		IPSla ips = (IPSla) ipslaCommand.getManagedResource();
		
		List ipSlaSchList = getIPSlaSchfromDB(device);
		// With no schedulers stored for the device there is nothing to remove.
		if(ipSlaSchList == null || ipSlaSchList.size() == 0) {
            return;
        }
		
		Iterator itr = ipSlaSchList.iterator();
		while (itr.hasNext()) {
			IPSlaScheduler ipss = (IPSlaScheduler) itr.next();
			// Every match is deleted, not just the first. Example: deleting entry 5 when the
			// device has schedulers for entries 3, 5 and 5 removes both schedulers numbered 5 and
			// keeps 3.
			if (ips.getIpslaEntryNo() == ipss.getIpslaEntryNo()){
				CounterPointDBDAO.deleteWithoutObjectTracking(ipss);
			}
		}
	}

	private List getIPSlaSchfromDB(CPNetworkEntity device)
        throws DatabaseException {
		
		// A new scheduler carrying only the device is passed to getAllObjects, and its results are
		// used as that device's schedulers.
		IPSlaScheduler ipss = new IPSlaScheduler();
        ipss.setDevice(device);
		return CounterPointDBDAO.getAllObjects(ipss);
    }
	
}
