/*
 * Marks an SRST as using dual-line maximum extensions when its maximum-extensions attribute
 * appears in the changeset with no old value, which the code treats as a create.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class SRSTMaxExtensionType extends BusinessLogicTask {
	
	private AbstractCommand command = null;
	
	public SRSTMaxExtensionType(AbstractCommand cmd) 
		throws BusinessLogicException {
		command = cmd;		
	}
	
	@Override
	protected void runBusinessLogic() throws CPException {
		logger.debug("SRSTMaxExtensionType:runBusinessLogic: for managed resource " + ((Object) command.getManagedResource()).getClass().getCanonicalName());
		SRST srst = (SRST) command.getManagedResource(); 
		Changeset[] changes = ChangesetUtil.getChangeset( srst );
		for (Changeset change : changes) {
			// Null old value can mean CREATE operation. No old value is available.
			if( SRST.ATTRIBUTE.MAXEXTENSIONS.ordinal() == change.getAttrId() && 
					null == change.getOldValue()) {
				srst.setDualLineMaxExtensions(true);
				// Rebinds the command field to the command already in the rule list for this same
				// SRST, so later reads of the field see that command rather than the one passed to
				// the constructor.
				command = getCommandOfManagedResourceAlreadyPresentInRuleList( srst );
			}
		}
	}

}
