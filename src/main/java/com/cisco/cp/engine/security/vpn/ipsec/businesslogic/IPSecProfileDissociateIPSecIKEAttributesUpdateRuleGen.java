package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecIKEAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
* Changeset Rule for IPSecProfile on dissociating its IPSecIKEAttributes
*/
public class IPSecProfileDissociateIPSecIKEAttributesUpdateRuleGen extends BusinessLogicTask {
         
	private AbstractCommand iPSecProfileCommand = null;
	
	public IPSecProfileDissociateIPSecIKEAttributesUpdateRuleGen(AbstractCommand iPSecProfileCommand) throws BusinessLogicException {
		this.iPSecProfileCommand = iPSecProfileCommand;
	}

	protected void runBusinessLogic() throws CPException{
		// Each IPSecIKEAttributes dissociated from this profile is also deleted from the database,
		// and the profile is persisted.
		IPSecProfile iPSecProfile = (IPSecProfile)iPSecProfileCommand.getManagedResource();
		/**
		 * Get the changeSet of the IPSec profile
		 */
		Changeset[] changes = ChangesetUtil.getChangeset(iPSecProfile);
		
		/**
		 * Respond to each of those changeSet
		 */
		for(Changeset change : changes){
			/**
			 * Check if the attribute changed is ipsecikeattributes
			 */
			if (IPSecProfile.ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal() == change.getAttrId()){
				/**
				 * Check if the operation is DELETE
				 */ 
				CollectionChangeset collectionChange = (CollectionChangeset)change;
				// Changes to IPSECIKEATTRIBUTES must be collection changesets or the cast fails.
				// Operations other than DELETE are ignored.
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
					/**
					 * If the IPSecIKEAttributes being dissociated returns instance in session, 
					 * use it to delete otherwise use the one passed on the changeset.
					 */
					IPSecIKEAttributes ipsecikeattributes = (IPSecIKEAttributes)change.getOldValue();
					// The session instance is preferred when one is returned; otherwise the object
					// from the changeset is deleted.
					IPSecIKEAttributes ipsecikeattributesInSession = (IPSecIKEAttributes)CounterPointDBDAO.reAcquire(ipsecikeattributes);
					if (ipsecikeattributesInSession != null)
						ipsecikeattributes = ipsecikeattributesInSession;
					CounterPointDBDAO.deleteWithoutObjectTracking(ipsecikeattributes);
					//Update the parent forcefully
					CounterPointDBDAO.updateWithoutObjectTracking(iPSecProfile);					
				}
			}
		}
	}
}
