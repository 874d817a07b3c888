/*
 * Gives each GSM profile of a cellular modem a distinct profile number when the modem is created,
 * or when an update adds to its profile collection. runBusinessLogic skips all work in READING
 * mode, reads the modem's changesets on update, and calls bindProfileNumber on the first ADD to
 * the PROFILES attribute. bindProfileNumber first collects the numbers already set and fails on
 * any duplicate. It then fills each profile whose number is null or "-1" with the lowest free
 * number from 1 to 16. Numbers are checked only against the modem's own profiles.
 */
package com.cisco.cp.engine.routing.cellular.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Business logic to bind profile numbers in a gsm modem
 */
public class GSMModemRule extends BusinessLogicTask {
    /**
     * Sentinel profile number meaning unset, matched by exact string comparison.
     */
    private static final String INVALID_TAG = "-1";
    private AbstractCommand gsmCmd;

    public GSMModemRule(AbstractCommand cmd) throws BusinessLogicException {
        gsmCmd = cmd;
    }

    @Override
    protected void runBusinessLogic() throws CPException {
        GSMCellularModem modem = (GSMCellularModem) gsmCmd.getManagedResource();
        CPNetworkEntity device = modem.getDevice();
        if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
        	return;
        }
        Enum opType = gsmCmd.getOperationType();
        
        if ( opType == Command.OPERATION_TYPE.CREATE) {
            bindProfileNumber(modem);
        } else if (opType== Command.OPERATION_TYPE.UPDATE) {
            Changeset[] changes = null;
            try {
                changes = ChangesetUtil.getChangeset(modem);
            } catch (ChangesetProcessException e) {
                // A failure to read the changes is rethrown as CommandGenerationException with a
                // localized message naming the GSM profile update.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                        "clicomgenfaileddueto", new Object[] { "GSM profile", "updation", e.getMessage() });
                throw new CommandGenerationException(errorMessage, e);
            }
            // Only an ADD to the PROFILES collection triggers numbering; removals and changes to
            // other attributes leave numbers as they are. The return stops after the first match,
            // since bindProfileNumber already walks the whole profile set.
            for (Changeset change : changes) {
                if (GSMCellularModem.ATTRIBUTE.PROFILES.ordinal() == change.getAttrId()) {
                    CollectionChangeset collectionChange = (CollectionChangeset) change;
                    if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                        bindProfileNumber(modem);
                        return;
                    }
                }
            }
        }
    }

    private void bindProfileNumber(GSMCellularModem gsmModem) throws CPException {
        Set<GSMProfile> profileSet = gsmModem.getProfiles();
        // A null or empty profile set leaves nothing to number.
        if (null == profileSet || profileSet.isEmpty()) {
            return;
        }
        List<String> tagList = new ArrayList<String>();
        String tag;

        // First pass gathers the numbers already set, compared as strings, so "1" and "01" count
        // as different; a repeated number fails the command before any profile is changed.
        for (GSMProfile profile : profileSet) {
            tag = profile.getProfileId();
            if((tag != null) && !tag.equals(INVALID_TAG)) {
                if(!tagList.contains(tag)) {
                    tagList.add(tag);
                } else {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            "businessrulegsmprofiletaginuse",
                            new String[]{tag});
                    throw createBusinessLogicException(errorMessage, gsmCmd, null);
               }
           }
        }

        // Second pass assigns the lowest free number, in the set's iteration order. For example,
        // with profiles set to "1" and "3" and two unset, the unset ones get "2" and "4". Each new
        // number joins tagList so later profiles skip it.
        for (GSMProfile profile : profileSet) {
            tag = profile.getProfileId();
            if( (tag == null) || tag.equals(INVALID_TAG) ){
                boolean tagSet = false;
                // A preset number outside 1 to 16, such as "20", occupies only its own string and
                // never blocks this range.
                for( int i=1; i <= 16; i++ ) {
                    String temp = Integer.toString(i);
                    if(!tagList.contains(temp)) {
                        logger.debug("Assigning profile number: " + temp);
                        tagSet = true;
                        tagList.add(temp);
                        profile.setProfileId(temp);
                        break;
                    }
                }
                if(!tagSet) {
                    //Profile numbers run from 1 to 16; when all are taken
                    //the rule fails
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            "businessrulegsmprofiletagfull",
                            new String[]{ Integer.toString(16)});
                    throw createBusinessLogicException(errorMessage, gsmCmd, null);
                }
            }
        }
    }

}
