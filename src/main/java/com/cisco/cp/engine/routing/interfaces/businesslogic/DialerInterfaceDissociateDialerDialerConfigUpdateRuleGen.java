/*
 * Fetches the changesets of the DialerInterface managed by the stored command and loops over them,
 * doing nothing with each entry. The command comes in through the constructor and is consulted
 * only when the rule runs.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * A generated update rule for {@link DialerInterface}.
 * 
 */
public class DialerInterfaceDissociateDialerDialerConfigUpdateRuleGen extends BusinessLogicTask{

	private AbstractCommand dialerInterfaceCommand = null;

	public DialerInterfaceDissociateDialerDialerConfigUpdateRuleGen(AbstractCommand dialerInterfaceCmd)
			throws BusinessLogicException {
		this.dialerInterfaceCommand = dialerInterfaceCmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// The command must manage a DialerInterface, or this cast throws ClassCastException before
		// the changesets are fetched.
		DialerInterface dialerInterface = (DialerInterface) this.dialerInterfaceCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(dialerInterface);
		for (Changeset change : changes) {
		}
	}
}
