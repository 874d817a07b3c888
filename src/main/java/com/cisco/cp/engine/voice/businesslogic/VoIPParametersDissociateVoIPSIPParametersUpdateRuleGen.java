/*
 * Deletes a VoIPSIPParameters record once it has been removed from its VoIPParameters. The task
 * scans the change set of the command's VoIPParameters resource for delete entries on the SIP
 * parameters collection. For each removed entry, it deletes the child row and then writes the
 * parent back, both through the DAO's non-tracking calls. The command is stored by the constructor
 * and only read when runBusinessLogic runs.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class VoIPParametersDissociateVoIPSIPParametersUpdateRuleGen extends BusinessLogicTask {

	/**
	 * Set once by the constructor; runBusinessLogic casts its managed resource to VoIPParameters.
	 */
	private AbstractCommand voIPParametersCommand = null;
	public VoIPParametersDissociateVoIPSIPParametersUpdateRuleGen(AbstractCommand voIPParametersCommand) throws BusinessLogicException {
    
        this.voIPParametersCommand = voIPParametersCommand;	
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
	@Override
    protected void runBusinessLogic() throws CPException {
        VoIPParameters voIPParameters = (VoIPParameters)voIPParametersCommand.getManagedResource();

        Changeset[] changes = ChangesetUtil.getChangeset(voIPParameters);
        for (Changeset change : changes) {
            // Entries are matched by comparing the SIPPARAMETERS enum ordinal with the change's
            // attribute id. Only a match is cast to CollectionChangeset, because only that
            // attribute is a collection here. Additions and other operations on the collection
            // fall through with no action.
            if (VoIPParameters.ATTRIBUTE.SIPPARAMETERS.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    VoIPSIPParameters sipparameters = (VoIPSIPParameters)change.getOldValue();
					//Get session managed copy. If none is returned, proceed with original instance.
                    VoIPSIPParameters sipparametersInSession = (VoIPSIPParameters)CounterPointDBDAO.reAcquire(sipparameters);
                    if(sipparametersInSession != null)
                    {
                        sipparameters = sipparametersInSession;
                    }
                    // The child is deleted before the parent is updated. The parent update runs
                    // once per deleted entry, so two SIP entries removed in one change set write
                    // the parent twice.
                    CounterPointDBDAO.deleteWithoutObjectTracking(sipparameters);
                    CounterPointDBDAO.updateWithoutObjectTracking(voIPParameters);
                }
            }
        }
    }

}
