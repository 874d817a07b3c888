/*
 * Turns create, update and delete commands on a VoIP gateway resource into commands on up to three
 * dial peers, one each for the primary, secondary and tertiary CUCM address, and hands each
 * command to assertOrModifyCommand through persistManagedResources. The constructor copies the
 * gateway's addresses, stored dial-peer tags and preferences into parallel arrays indexed by
 * CucmTypes ordinal, and runBusinessLogic dispatches on the command's operation type. Creation
 * draws fresh tags from the device's tag generator and writes them back onto the gateway. It also
 * queues deletes for existing dummy-described dial peers ahead of the new creates. Updates walk
 * the gateway's changeset and touch only the dial peers each changed attribute affects, while
 * deletion queries the live dial peers by the gateway's stored tags.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;

public class VoIPGatewayCreationUpdationDeletionRule extends BusinessLogicTask {

    private AbstractCommand command = null;
    private CPNetworkEntity device = null;
    private VoIPGateway voipGw = null;
    /**
     * Slot count for the parallel arrays below, which are indexed 0 to 2 by CucmTypes ordinal:
     * primary, secondary, tertiary.
     */
    private static final int NO_OF_DIAL_PEERS = 3;
    private static final int MAX_DOMAIN_NAME_LENGTH = 63;
    /**
     * Sentinel -1 written as the secondary or tertiary tag when that address is cleared;
     * getTagQueryString and formDialPeersFromVoIPGateway treat any tag not above zero as absent,
     * while getCUCMDialPeerTags filters only null and so keeps it.
     */
    private static final Integer dummy_integer = new Integer(-1);
    /**
     * Initial sizes only; the constructor replaces all four arrays with values derived from the
     * gateway.
     */
    private String[] cucmIps = new String[NO_OF_DIAL_PEERS];
    private Integer[] cucmTags = new Integer[NO_OF_DIAL_PEERS];
    private String[] description = new String[NO_OF_DIAL_PEERS];
    private int[] pref = new int[NO_OF_DIAL_PEERS];
    private DialPeerTagGenerator dialPeerTagGen = null;

    /**
     * Ordinals 0, 1 and 2 double as slot indexes into the parallel arrays and drive the branch
     * choice in createVoIPGateway's loop.
     */
    public static enum CucmTypes {
        PRIMARY_CUCM, SECONDARY_CUCM, TERTIARY_CUCM
    };
    private static final String IV_TABLE = "IntersiteVoip";

    /**
     * The command's managed resource must be a VoIPGateway, since it is cast here; its device
     * selects the tag generator instance used for every new tag.
     */
    public VoIPGatewayCreationUpdationDeletionRule(AbstractCommand cmd) throws BusinessLogicException,
            InvalidTagException, DatabaseException {
        this.command = cmd;
        this.device = cmd.getManagedResource().getDevice();
        this.dialPeerTagGen = DialPeerTagGenerator.getInstance(device);
        this.voipGw = (VoIPGateway) command.getManagedResource();
        this.cucmIps = new String[] { voipGw.getPrimaryCUCMIPAddress(), voipGw.getSecondaryCUCMIPAddress(),
                voipGw.getTertiaryCUCMIPAddress() };
        this.cucmTags = new Integer[] { voipGw.getPrimaryCucmDPTag(), voipGw.getSecondaryCucmDPTag(),
                voipGw.getTertiaryCucmDPTag() };
        description = new String[] { "dummy_DialPeer_For_Primary_CUCM", "dummy_DialPeer_For_Secondary_CUCM",
                "dummy_DialPeer_For_Tertiary_CUCM" };
        // Preferences are consecutive from the primary one, e.g. a primary preference of 4 gives
        // 4, 5 and 6 for primary, secondary and tertiary.
        pref = new int[] { voipGw.getPrimaryCUCMPreference(), voipGw.getPrimaryCUCMPreference() + 1,
                voipGw.getPrimaryCUCMPreference() + 2 };

    }

    @Override
    protected void runBusinessLogic() throws CPException {
        // In READING mode for the device no dial-peer commands are queued at all.
        if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
            return;
        }
        // Any operation type other than these three falls through and does nothing.
        if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
            createVoIPGateway();
        } else if (command.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
            updateVoIPGateway();
        } else if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
            deleteVoIPGateway();
        }
    }

    /**
     * A null from the lookup means no tags, all tags already queued for deletion, or no matching
     * rows, so no commands are issued.
     */
    private void deleteVoIPGateway() throws CPException {
        // Bulk delete by tags
        DialPeer[] dps = getDialPeersForCUCMsForDelete();
        if (dps == null) {
            return;
        }
        persistManagedResources(dps, Command.OPERATION_TYPE.DELETE);
    }

    /**
     * dps starts empty and is filled by the first preference, codec or protocol change, then
     * reused by later ones in the same changeset, so those changes edit the same DialPeer objects
     * after a single query.
     */
    private void updateVoIPGateway() throws CPException {
        DialPeer[] dps = new DialPeer[0];
        Changeset[] changes = ChangesetUtil.getChangeset(voipGw);
        for (Changeset change : changes) {
            if (VoIPGateway.ATTRIBUTE.PRIMARYCUCMIPADDRESS.ordinal() == change.getAttrId()) {
                // A primary address change never creates or deletes: the dial peer under the
                // stored primary tag gets its session target rebuilt from the gateway's current
                // primary address.
                updateAndPersistDialPeerWithSessionTarget(null, null, Command.OPERATION_TYPE.UPDATE, CucmTypes.PRIMARY_CUCM);
            } else if (VoIPGateway.ATTRIBUTE.SECONDARYCUCMIPADDRESS.ordinal() == change.getAttrId()) {
                String oldIp = (String) change.getOldValue();
                String newIp = (String) change.getNewValue();

                // Create
                if ((oldIp == null || oldIp.length() <= 0) && (newIp != null && newIp.length() > 0)) {
                    Integer tag = dialPeerTagGen.getTag();
                    int prf = voipGw.getPrimaryCUCMPreference() + 1;
                    voipGw.setSecondaryCucmDPTag(tag.intValue());

                    DialPeer[] dp = formDialPeersFromVoIPGateway(voipGw, new String[] { newIp }, new Integer[] { tag },
                            new String[] { "dummy_DialPeer_For_Secondary_CUCM" }, new int[] { prf });

                    persistManagedResources(dp, Command.OPERATION_TYPE.CREATE);
                }
                // Delete
                else if ((oldIp != null && oldIp.length() > 0) && (newIp == null || newIp.length() <= 0)) {

                    updateAndPersistDialPeerWithSessionTarget(oldIp, null, Command.OPERATION_TYPE.DELETE,
                            CucmTypes.SECONDARY_CUCM);
                    voipGw.setSecondaryCucmDPTag(dummy_integer);

                }
                // Update
                else if ((oldIp != null && oldIp.length() > 0) && (newIp != null && newIp.length() > 0)) {

                    updateAndPersistDialPeerWithSessionTarget(oldIp, newIp, Command.OPERATION_TYPE.UPDATE,
                            CucmTypes.SECONDARY_CUCM);
                }
            } else if (VoIPGateway.ATTRIBUTE.TERTIARYCUCMIPADDRESS.ordinal() == change.getAttrId()) {
                String oldIp = (String) change.getOldValue();
                String newIp = (String) change.getNewValue();

                // Create
                if ((oldIp == null || oldIp.length() <= 0) && (newIp != null && newIp.length() > 0)) {
                    Integer tag = dialPeerTagGen.getTag();
                    int prf = voipGw.getPrimaryCUCMPreference() + 2;
                    voipGw.setTertiaryCucmDPTag(tag.intValue());

                    DialPeer[] dp = formDialPeersFromVoIPGateway(voipGw, new String[] { newIp }, new Integer[] { tag },
                            new String[] { "dummy_DialPeer_For_Tertiary_CUCM" }, new int[] { prf });
                    persistManagedResources(dp, Command.OPERATION_TYPE.CREATE);
                }
                // Delete
                else if ((oldIp != null && oldIp.length() > 0) && (newIp == null || newIp.length() <= 0)) {

                    // The tag reset must follow the call, which looks up the dial peer by the
                    // still-stored tertiary tag.
                    updateAndPersistDialPeerWithSessionTarget(oldIp, null, Command.OPERATION_TYPE.DELETE, CucmTypes.TERTIARY_CUCM);
                    voipGw.setTertiaryCucmDPTag(dummy_integer);
                }
                // Update
                else if ((oldIp != null && oldIp.length() > 0) && (newIp != null && newIp.length() > 0)) {

                    updateAndPersistDialPeerWithSessionTarget(oldIp, newIp, Command.OPERATION_TYPE.UPDATE, CucmTypes.TERTIARY_CUCM);
                }
            } else if (VoIPGateway.ATTRIBUTE.PRIMARYCUCMPREFERENCE.ordinal() == change.getAttrId()) {
                // Update preference for all the SIP/H323 type dial peers
                int prf = voipGw.getPrimaryCUCMPreference();
                // Which tags are fetched depends on getTagQueryString, so a secondary tag of -1
                // also drops the tertiary one.
                if (dps.length <= 0) {
                    dps = getDialPeersForCUCMs();
                }
                for (int i = 0; i < dps.length; i++) {
                    DialPeer dp = dps[i];
                    String descr = dp.getDescription();
                    if (descr != null && descr.length() > 0) {
                        if ("dummy_DialPeer_For_Secondary_CUCM".equals(descr)) {
                            dp.setPreference(prf + 1);
                        } else if ("dummy_DialPeer_For_Tertiary_CUCM".equals(descr)) {
                            dp.setPreference(prf + 2);
                        } else {
                            dp.setPreference(prf);
                        }
                    }
                    // Always update the Dial Peer here, do not delete
                    persistManagedResources(new DialPeer[] { dp }, Command.OPERATION_TYPE.UPDATE);
                }
            } else if (VoIPGateway.ATTRIBUTE.CODEC.ordinal() == change.getAttrId()) {
                // Update codec for all the SIP/H323 type dial peers
                if (dps.length <= 0) {
                    dps = getDialPeersForCUCMs();
                }

                // The gateway's current codec is copied onto every fetched dial peer, one UPDATE
                // command per dial peer.
                String codec = voipGw.getCodec();
                for (int i = 0; i < dps.length; i++) {
                    dps[i].setCodecType(codec);
                    persistManagedResources(new DialPeer[] { dps[i] }, Command.OPERATION_TYPE.UPDATE);
                }
            } else if (VoIPGateway.ATTRIBUTE.PROTOCOLTYPE.ordinal() == change.getAttrId()) {
                // If protocol was updated to/from H323 to/from SIP

                Integer oldProtocol = (Integer) change.getOldValue();
                Integer newProtocol = (Integer) change.getNewValue();
                // Only a switch between protocol values 2 and 3 touches the dial peers: 3 sets
                // session protocol sipv2 and 2 clears it to null. Any other transition leaves them
                // unchanged.
                if ((oldProtocol.intValue() == 2 && newProtocol.intValue() == 3)
                        || (oldProtocol.intValue() == 3 && newProtocol.intValue() == 2)) {
                    // Update the session protocol for the SIP/H323 type dial
                    // peers
                    if (dps.length <= 0) {
                        dps = getDialPeersForCUCMs();
                    }
                    for (int i = 0; i < dps.length; i++) {

                        if (newProtocol.intValue() == 3) {
                            dps[i].setSessionProtocol("sipv2");
                        } else {
                            dps[i].setSessionProtocol(null);
                        }
                        persistManagedResources(new DialPeer[] { dps[i] }, Command.OPERATION_TYPE.UPDATE);
                    }
                }
            }
        }
    }

    /**
     * The primary slot always gets a new tag; the secondary and tertiary slots get one only when
     * their address is non-empty, and otherwise keep the tag read in the constructor.
     */
    private void createVoIPGateway() throws CPException {
        // Assign tags to each DialPeer
        logger.debug("VoIPGatewayCreationUpdationDeletion:runBusinessLogic: for managed resource "
                + this.voipGw.getClass().getCanonicalName());

        for (int i = 0; i < NO_OF_DIAL_PEERS; i++) {
            if (i == CucmTypes.PRIMARY_CUCM.ordinal()) {
                cucmTags[i] = dialPeerTagGen.getTag();
                voipGw.setPrimaryCucmDPTag(cucmTags[i]);
            } else if (i == CucmTypes.SECONDARY_CUCM.ordinal()) {
                String ipAddr = voipGw.getSecondaryCUCMIPAddress();
                if (ipAddr != null && ipAddr.length() > 0) {
                    cucmTags[i] = dialPeerTagGen.getTag();
                    voipGw.setSecondaryCucmDPTag(cucmTags[i]);
                }
            } else if (i == CucmTypes.TERTIARY_CUCM.ordinal()) {
                String ipAddr = voipGw.getTertiaryCUCMIPAddress();
                if (ipAddr != null && ipAddr.length() > 0) {
                    cucmTags[i] = dialPeerTagGen.getTag();
                    voipGw.setTertiaryCucmDPTag(cucmTags[i]);
                }
            }
        }

        // If there is any dummy dialpeer then delete them all
        List dpList = ServiceAccessInterface
                .getInstance()
                .Query(
                        "FROM DialPeer as dp WHERE TYPE=2 AND description"
                                + " in ('dummy_DialPeer_For_Primary_CUCM','dummy_DialPeer_For_Secondary_CUCM','dummy_DialPeer_For_Tertiary_CUCM')"
                                + " AND dp.device = " + this.device.getOID());

        // The DELETE commands for existing dummy-described type-2 dial peers on this device are
        // queued before the CREATE commands below.
        if (null != dpList && dpList.size() > 0) {
            this.persistManagedResources((DialPeer[]) dpList.toArray(new DialPeer[dpList.size()]),
                    Command.OPERATION_TYPE.DELETE);
        }

        // Construct & Create DialPeers
        DialPeer[] dialPeers = formDialPeersFromVoIPGateway(voipGw, cucmIps, cucmTags, description, pref);
        // formDialPeersFromVoIPGateway skips slots whose address is empty or whose tag is null or
        // not positive, so one to three dial peers are created.
        this.persistManagedResources(dialPeers, Command.OPERATION_TYPE.CREATE);
    }

    /**
     * The dial peer is looked up by the gateway's currently stored tag for the given slot, and its
     * session target comes from the gateway's current address for that slot, not from oldIp or
     * newIp.
     */
    private void updateAndPersistDialPeerWithSessionTarget(String oldIp, String newIp, Command.OPERATION_TYPE opType,
            CucmTypes types) throws CPException {
        String sessionTarget = null;
        Integer tag = dummy_integer;
        if (types == CucmTypes.PRIMARY_CUCM) {
            sessionTarget = this.voipGw.getPrimaryCUCMIPAddress();
            tag = this.voipGw.getPrimaryCucmDPTag();
        } else if (types == CucmTypes.SECONDARY_CUCM) {
            sessionTarget = this.voipGw.getSecondaryCUCMIPAddress();
            tag = this.voipGw.getSecondaryCucmDPTag();
        } else if (types == CucmTypes.TERTIARY_CUCM) {
            sessionTarget = this.voipGw.getTertiaryCUCMIPAddress();
            tag = this.voipGw.getTertiaryCucmDPTag();
        }

        List dialPeers = ServiceAccessInterface.getInstance().Query("from DialPeer as dp where dp.tag=" + tag
                + " and dp.device=" + voipGw.getDevice().getOID());
        // With no match a BusinessLogicException carrying a localized message naming the tag is
        // thrown; the log line is written at error level, but only when debug logging is enabled.
        if (dialPeers.size() <= 0) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                    "nodialpeerexistswithgiventag", new String[] { tag == null ? null : tag.toString() });
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("BusinessLogic_ErrorMessages",
                    "nodialpeerexistswithgiventag", new String[] { tag == null ? null : tag.toString() });
            if (logger.isDebugEnabled()) {
                logger.error(errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage, this.command, null);
        }
        // Only the first row is used if several dial peers on the device share the tag.
        DialPeer dp = (DialPeer) dialPeers.get(0);
        // For a DELETE the gateway's address is already empty, so the target becomes null before
        // the delete command is queued.
        dp.setSessionTarget(getSessionTargetWithIPV4OrDNS(sessionTarget));
        this.persistManagedResources(new ManagedResource[] { dp }, opType);

        if ((types != CucmTypes.PRIMARY_CUCM) && oldIp != null && oldIp.length() > 0
                && (newIp == null || newIp.length() <= 0)) {
            sessionTarget = oldIp;
        }

    }

    /**
     * Returns null when there are no tags, when every tag already has a pending DialPeer DELETE
     * command for this device, or when the query finds nothing, so callers need only a null check.
     */
    private DialPeer[] getDialPeersForCUCMsForDelete() throws CPException {
        List<Integer> cucmTagsToDelete = getCUCMDialPeerTags();
        if (cucmTagsToDelete == null || cucmTagsToDelete.size() == 0) {
            return null;
        }

        // Skip tags whose dial peers are already queued for deletion

        List<AbstractCommand> cmdList = getAllCommands(this.device);
        AbstractCommand cmd = null;
        DialPeer dialPeer = null;
        if (cmdList != null) {
            for (int i = 0; i < cmdList.size(); i++) {
                cmd = cmdList.get(i);
                if (cmd.getOperationType() == Command.OPERATION_TYPE.DELETE && cmd.getManagedResource() != null
                        && cmd.getManagedResource() instanceof DialPeer) {
                    dialPeer = (DialPeer) cmd.getManagedResource();
                    // The tag is an object, so remove(Object) drops that value rather than an
                    // index.
                    if ((dialPeer.getTag() != null) && cucmTagsToDelete.contains(dialPeer.getTag())) {
                        cucmTagsToDelete.remove(dialPeer.getTag());
                    }
                }
            }
        }
        if (cucmTagsToDelete.size() > 0) {
            // Builds a parenthesized list, e.g. tags 10 and 11 give (10,11).
            String tagQuery = "(";
            for (int i = 0; i < cucmTagsToDelete.size(); i++) {
                tagQuery += (i == 0 ? "" : ",") + cucmTagsToDelete.get(i).toString();
            }
            tagQuery += ")";

            // Rows already flagged isDeleted are excluded, so dial peers deleted earlier are not
            // deleted twice.
            List dialPeers = ServiceAccessInterface.getInstance().Query(
                    "FROM " + DialPeer.class.getSimpleName() + " as dp" + " WHERE type = " + 2
                            + " AND tag in " + tagQuery + " AND isDeleted = false" + " AND dp.device = " + device.getOID());

            if (dialPeers != null && dialPeers.size() > 0) {
                return (DialPeer[]) dialPeers.toArray(new DialPeer[dialPeers.size()]);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Non-null stored tags in primary, secondary, tertiary order; a -1 sentinel is non-null and is
     * kept.
     */
    private List<Integer> getCUCMDialPeerTags() {
        List<Integer> tags = new ArrayList<Integer>();
        if (voipGw.getPrimaryCucmDPTag() != null) {
            tags.add(voipGw.getPrimaryCucmDPTag());
        }
        if (voipGw.getSecondaryCucmDPTag() != null) {
            tags.add(voipGw.getSecondaryCucmDPTag());
        }
        if (voipGw.getTertiaryCucmDPTag() != null) {
            tags.add(voipGw.getTertiaryCucmDPTag());
        }

        return tags;
    }

    /**
     * Unlike the delete lookup, this query does not filter on isDeleted; an empty result list
     * yields an empty array rather than null.
     */
    private DialPeer[] getDialPeersForCUCMs() throws DatabaseException {
        List dpList = ServiceAccessInterface.getInstance().Query(
                "FROM " + DialPeer.class.getSimpleName() + " as dp" + " WHERE TYPE=" + 2
                        + " AND tag in " + getTagQueryString() + " AND dp.device = " + device.getOID());
        return (DialPeer[]) dpList.toArray(new DialPeer[dpList.size()]);
    }

    /**
     * The tertiary tag is included only when the secondary one is positive too. E.g. tags 5, -1, 7
     * give (5); 5, 6, 7 give (5,6,7); 5, 6, null give (5,6). A null primary tag is written as the
     * text null.
     */
    private String getTagQueryString() {
        Integer primaryCUCMTag = voipGw.getPrimaryCucmDPTag();
        Integer secondaryCUCMTag = voipGw.getSecondaryCucmDPTag();
        Integer tertiaryCUCMTag = voipGw.getTertiaryCucmDPTag();

        boolean isSeconadryCUCMIpValid = ((secondaryCUCMTag != null) && (secondaryCUCMTag > 0));
        boolean isTertiaryCUCMIpValid = (isSeconadryCUCMIpValid && (tertiaryCUCMTag != null) && (tertiaryCUCMTag > 0));

        String tertIpStr = isTertiaryCUCMIpValid ? "," + secondaryCUCMTag + "," + tertiaryCUCMTag + ")" : ","
                + secondaryCUCMTag + ")";
        String secIpStr = isSeconadryCUCMIpValid ? tertIpStr : ")";
        return "(" + primaryCUCMTag + secIpStr;
    }

    private String getSessionTargetQueryString() {
        String primaryCUCMIp = voipGw.getPrimaryCUCMIPAddress();
        String secondaryCUCMIp = voipGw.getSecondaryCUCMIPAddress();
        String tertiaryCUCMIp = voipGw.getTertiaryCUCMIPAddress();

        boolean isSeconadryCUCMIpValid = ((secondaryCUCMIp != null) && (secondaryCUCMIp.length() > 0));
        boolean isTertiaryCUCMIpValid = (isSeconadryCUCMIpValid && (tertiaryCUCMIp != null) && (tertiaryCUCMIp.length() > 0));

        String tertIpStr = isTertiaryCUCMIpValid ? ",'" + secondaryCUCMIp + "','" + tertiaryCUCMIp + "')" : ",'"
                + secondaryCUCMIp + "')";
        String secIpStr = isSeconadryCUCMIpValid ? tertIpStr : ")";
        return "('" + primaryCUCMIp + "'" + secIpStr;
    }

    /**
     * Each resource gets its own new Command bound to this rule's device and is passed to
     * assertOrModifyCommand along with the triggering command. A null array does nothing; any
     * operation type other than the three leaves setOperationType uncalled.
     */
    private void persistManagedResources(ManagedResource[] mrs, Command.OPERATION_TYPE operType) throws CPException {
        if (mrs == null) {
            return;
        }

        for (int i = 0; i < mrs.length; i++) {
            AbstractCommand cmd = new Command();
            mrs[i].setDevice(device);
            cmd.setManagedResource(mrs[i]);
            if (operType == Command.OPERATION_TYPE.CREATE) {
                cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            } else if (operType == Command.OPERATION_TYPE.UPDATE) {
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            } else if (operType == Command.OPERATION_TYPE.DELETE) {
                cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            }
            assertOrModifyCommand(cmd, command);
        }
    }

    /**
     * The four arrays are read in parallel and must be at least as long as cucmIPs. E.g. with a
     * tertiary tag of -1 and three addresses, only two dial peers come back.
     */
    private DialPeer[] formDialPeersFromVoIPGateway(VoIPGateway voipGateway, String[] cucmIPs, Integer[] cucmTgs,
            String[] descr, int[] preferences) {
        List<DialPeer> cucmDialPeers = new ArrayList<DialPeer>();
        int protocol = voipGateway.getProtocolType();
        String dpProtocol = null;
        Boolean shutdown = Boolean.TRUE;

        // Protocol value 3 gives session protocol sipv2; any other value gives h323.
        if (protocol == 3) {
            dpProtocol = "sipv2";
        } else {
            dpProtocol = "h323";
        }
        String codecType = voipGateway.getCodec();

        for (int i = 0; i < cucmIPs.length; i++) {
            if (cucmIPs[i] == null || cucmIPs[i].length() <= 0 || cucmTgs[i] == null || cucmTgs[i] <= 0)
                continue;

            DialPeer dp = new DialPeer();
            // Create Dial Peer
            dp = new DialPeer();
            dp.setType(2);
            dp.setTag(cucmTgs[i]);
            dp.setDescription(descr[i]);
            dp.setSessionProtocol(dpProtocol);
            dp.setSessionTarget(getSessionTargetWithIPV4OrDNS(cucmIPs[i]));
            dp.setCodecType(codecType);
            dp.setPreference(preferences[i]);
            // Every dial peer is built with shutdown set to true.
            dp.setShutdown(shutdown);

            cucmDialPeers.add(dp);
        }
        return cucmDialPeers.toArray(new DialPeer[cucmDialPeers.size()]);
    }

    private String getSessionTargetWithIPV4OrDNS(String sessionTarget) {
        if (null == sessionTarget || !(sessionTarget.length() > 0)) {
            return null;
        }

        boolean isValidIP = IPUtil.getInstance().isValidIPAddress(sessionTarget);
        if (isValidIP) {
            sessionTarget = "ipv4" + ":" + sessionTarget;
        } else if (validateDomainName(sessionTarget)) {
            sessionTarget = "dns" + ":" + sessionTarget;
        }
        return sessionTarget;
    }

    /** Domain name validation. A null name or one longer than 63 chars is rejected. */
    static final String domainIdentifier = "((\\p{Alnum})" + "([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";
    /**
     * A name is one or more dot-separated labels, each either a single alphanumeric or
     * alphanumerics with inner hyphens, so no label starts or ends with a hyphen.
     */
    static final String domainNameRule = "(" + domainIdentifier + ")((\\.)(" + domainIdentifier + "))*";
    static final String oneAlpha = "(.)*((\\p{Alpha})|[-])(.)*";

    /**
     * String.matches must fit the whole name to each pattern. E.g. a-b.c passes, while -ab fails
     * on its leading hyphen and 123 fails for having no letter.
     */
    private static boolean validateDomainName(String domainName) {
        if ((domainName == null) || (domainName.length() > MAX_DOMAIN_NAME_LENGTH)) {
            return false;
        }
        return (domainName.matches(domainNameRule) && (domainName.matches(oneAlpha)));
    }

}
