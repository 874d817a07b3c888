/*
 * Deletes from the database each interface ID that a change removed from an interface's IFID
 * collection, then saves the interface. Only changesets whose attribute id equals the IFID ordinal
 * and whose collection operation is DELETE are handled. Additions and other attributes pass
 * through untouched. Both writes use the WithoutObjectTracking DAO calls.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * A generated update rule for {@link InterfaceBase} that deletes interface IDs removed from the interface.
 * 
 */
public class InterfaceBaseDissociateInterfaceIDUpdateRuleGen extends BusinessLogicTask{

	private AbstractCommand interfaceBaseCommand = null;

	public InterfaceBaseDissociateInterfaceIDUpdateRuleGen(AbstractCommand interfaceBaseCommand)
			throws BusinessLogicException {
		this.interfaceBaseCommand = interfaceBaseCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		InterfaceBase interfaceBase = (InterfaceBase) this.interfaceBaseCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(interfaceBase);
		for (Changeset change0 : changes) {
			if (InterfaceBase.ATTRIBUTE.IFID.ordinal() == change0.getAttrId()) {
				// Any changeset on the IFID attribute is cast to CollectionChangeset. A changeset
				// of another type would throw ClassCastException here.
				CollectionChangeset change = ((CollectionChangeset) change0);
				if (change.getOperation()==CollectionChangeset.OPERATION.DELETE){
					InterfaceID ifid = (InterfaceID) change.getOldValue();	
					// When reAcquire yields an instance, that instance is deleted in place of the
					// changeset's old value. A null result keeps the old value.
					InterfaceID ifidInSession = (InterfaceID)CounterPointDBDAO.reAcquire(ifid);
					if (ifidInSession!=null){
						ifid = ifidInSession;
					}
					CounterPointDBDAO.deleteWithoutObjectTracking(ifid);	
					// The interface is saved once per removed ID, not once per rule run.
					CounterPointDBDAO.updateWithoutObjectTracking(interfaceBase);
				}
			}
		}
	}
}
