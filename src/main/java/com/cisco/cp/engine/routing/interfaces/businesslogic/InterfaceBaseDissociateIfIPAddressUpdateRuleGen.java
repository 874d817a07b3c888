/*
 * Turns removals from an interface's IP address collection into database deletes. It scans the
 * changesets of the interface the command manages and keeps only DELETE operations on the
 * IPADDRESS attribute. For each one, it deletes the removed address and then saves the interface
 * through the WithoutObjectTracking DAO calls. Additions to the collection and changes to other
 * attributes are ignored.
 */
package com.cisco.cp.engine.routing.interfaces.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * A generated update rule for {@link InterfaceBase} that deletes IP addresses removed from the interface.
 * 
 */
public class InterfaceBaseDissociateIfIPAddressUpdateRuleGen extends BusinessLogicTask{

	private AbstractCommand interfaceBaseCommand = null;

	public InterfaceBaseDissociateIfIPAddressUpdateRuleGen(AbstractCommand interfaceBaseCommand)
			throws BusinessLogicException {
		this.interfaceBaseCommand = interfaceBaseCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		InterfaceBase interfaceBase = (InterfaceBase) this.interfaceBaseCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(interfaceBase);
		for (Changeset change0 : changes) {
			// Attribute ids are matched against the enum ordinal, so reordering the ATTRIBUTE
			// constants would change which changesets this rule acts on.
			if (InterfaceBase.ATTRIBUTE.IPADDRESS.ordinal() == change0.getAttrId()) {
				CollectionChangeset change = ((CollectionChangeset) change0);
				if (change.getOperation()==CollectionChangeset.OPERATION.DELETE){
					IfIPAddress ipaddress = (IfIPAddress) change.getOldValue();	
					// The copy that reAcquire returns is preferred. When it returns null, the old
					// value from the changeset is deleted as it is.
					IfIPAddress ipaddressInSession = (IfIPAddress)CounterPointDBDAO.reAcquire(ipaddress);
					if (ipaddressInSession!=null){
						ipaddress = ipaddressInSession;
					}
					CounterPointDBDAO.deleteWithoutObjectTracking(ipaddress);	
					// The interface is saved after every deletion, so removing two addresses in
					// one change updates it twice.
					CounterPointDBDAO.updateWithoutObjectTracking(interfaceBase);
				}
			}
		}
	}
}
