/*
 * Reads the changesets recorded on the CellularInterface that the stored command manages and steps
 * through each one, taking no action on any entry. The command is set in the constructor and is
 * read only when the framework calls runBusinessLogic.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * A generated update rule for {@link CellularInterface}.
 * 
 */
public class CellularInterfaceDissociateCellularDialerConfigUpdateRuleGen extends BusinessLogicTask{

	private AbstractCommand cellularInterfaceCommand = null;

	public CellularInterfaceDissociateCellularDialerConfigUpdateRuleGen(AbstractCommand cellularInterfaceCmd)
			throws BusinessLogicException {
		this.cellularInterfaceCommand = cellularInterfaceCmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// The cast assumes the command manages a CellularInterface. Any other resource type throws
		// ClassCastException here, before any changeset is read.
		CellularInterface cellularInterface = (CellularInterface) this.cellularInterfaceCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(cellularInterface);
		for (Changeset change : changes) {
		}
	}
}
