/*
 * Deletes an AudioTuningConfiguration that has been removed from a VoicePortConfiguration's audio
 * tuning collection. The task reads the change set of the command's VoicePortConfiguration. It
 * acts only on delete entries for the AUDIOTUNINGCONFIGURATION attribute. For each entry it
 * prefers the session copy of the removed object, deletes it, and updates the parent, all without
 * object tracking. The constructor stores the command, and runBusinessLogic reads it.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AudioTuningConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class VoicePortConfigurationDissociateAudioTuningConfigurationUpdateRuleGen extends BusinessLogicTask {

	/**
	 * Holds the command whose managed resource must be a VoicePortConfiguration, since
	 * runBusinessLogic casts it without a type check.
	 */
	private AbstractCommand voicePortConfigurationCommand = null;
	public VoicePortConfigurationDissociateAudioTuningConfigurationUpdateRuleGen(AbstractCommand voicePortConfigurationCommand) throws BusinessLogicException {
    
        this.voicePortConfigurationCommand = voicePortConfigurationCommand;	
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
	@Override
    protected void runBusinessLogic() throws CPException {
        VoicePortConfiguration voicePortConfiguration = (VoicePortConfiguration)voicePortConfigurationCommand.getManagedResource();

        Changeset[] changes = ChangesetUtil.getChangeset(voicePortConfiguration);
        for (Changeset change : changes) {
            // The attribute is identified by enum ordinal against the change's attribute id. Only
            // changes on the audio tuning attribute are cast to CollectionChangeset; other
            // attributes are ignored.
            if (VoicePortConfiguration.ATTRIBUTE.AUDIOTUNINGCONFIGURATION.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    AudioTuningConfiguration audiotuningconfiguration = (AudioTuningConfiguration)change.getOldValue();
					//Get session managed copy. If none is returned, proceed with original instance.
                    AudioTuningConfiguration audiotuningconfigurationInSession = (AudioTuningConfiguration)CounterPointDBDAO.reAcquire(audiotuningconfiguration);
                    if(audiotuningconfigurationInSession != null)
                    {
                        audiotuningconfiguration = audiotuningconfigurationInSession;
                    }
                    // The removed child is deleted first and the parent is written afterwards.
                    // With several removed entries in one change set, the parent update repeats
                    // once per entry.
                    CounterPointDBDAO.deleteWithoutObjectTracking(audiotuningconfiguration);
                    CounterPointDBDAO.updateWithoutObjectTracking(voicePortConfiguration);
                }
            }
        }
    }

}
