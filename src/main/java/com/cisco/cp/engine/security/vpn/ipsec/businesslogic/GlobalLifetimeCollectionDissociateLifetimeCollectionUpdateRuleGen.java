package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GlobalLifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollection;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
* Changeset Rule for GlobalLifetimeCollection on dissociating its LifetimeCollection
*/
public class GlobalLifetimeCollectionDissociateLifetimeCollectionUpdateRuleGen extends BusinessLogicTask {
         
	private AbstractCommand globalLifetimeCollectionCommand = null;
	
	public GlobalLifetimeCollectionDissociateLifetimeCollectionUpdateRuleGen(AbstractCommand globalLifetimeCollectionCommand) throws BusinessLogicException {
		this.globalLifetimeCollectionCommand = globalLifetimeCollectionCommand;
	}

	protected void runBusinessLogic() throws CPException{
		// Each dissociation of a LifetimeCollection from this global collection also deletes that
		// LifetimeCollection from the database and persists the parent.
		GlobalLifetimeCollection globalLifetimeCollection = (GlobalLifetimeCollection)globalLifetimeCollectionCommand.getManagedResource();
		/**
		 * Get the changeSet of the global lifetime collection
		 */
		Changeset[] changes = ChangesetUtil.getChangeset(globalLifetimeCollection);
		
		/**
		 * Respond to each of those changeSet
		 */
		for(Changeset change : changes){
			/**
			 * Check if the attribute changed is globallifetime
			 */
			if (GlobalLifetimeCollection.ATTRIBUTE.GLOBALLIFETIME.ordinal() == change.getAttrId()){
				/**
				 * Check if the operation is DELETE
				 */ 
				CollectionChangeset collectionChange = (CollectionChangeset)change;
				// Changes to GLOBALLIFETIME are expected to be collection changesets; any other
				// changeset type makes the cast fail. Only DELETE operations act; additions are
				// ignored.
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
					/**
					 * If the LifetimeCollection being dissociated returns instance in session, 
					 * use it to delete otherwise use the one passed on the changeset.
					 */
					LifetimeCollection globallifetime = (LifetimeCollection)change.getOldValue();
					// The old value may not be the instance held in the session. Re-acquiring it
					// yields that instance, and the value from the changeset is used when null
					// comes back.
					LifetimeCollection globallifetimeInSession = (LifetimeCollection)CounterPointDBDAO.reAcquire(globallifetime);
					if (globallifetimeInSession != null)
						globallifetime = globallifetimeInSession;
					// Both the delete and the parent update run once per deleted entry.
					CounterPointDBDAO.deleteWithoutObjectTracking(globallifetime);
					//Update the parent forcefully
					CounterPointDBDAO.updateWithoutObjectTracking(globalLifetimeCollection);					
				}
			}
		}
	}
}
