/*
 * Records pending edits to a DialPeer as changeset entries on a bridge object, instead of writing
 * them into the dial peer itself. setAttribute reads the dial peer's current value for the given
 * attribute and compares it with the new one. It records an old/new SimpleChangeset only when the
 * two differ. addToCollection and removeFromCollection record CollectionChangeset entries marked
 * ADD or DELETE for seven collection attributes, and both first load the nested collection of COR
 * permissions. Every entry goes through DatamodelHelperUtil.addToChangeSet into the changeset of
 * the one bridge made in the constructor. Keys are matched against DialPeer.ATTRIBUTE ordinals,
 * and keys that match no branch are ignored without error.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * One helper wraps one DialPeer: the dial peer supplies the current values that setAttribute
 * compares against, and the bridge receives every change this helper records.
 */
public class DialPeerHelper extends CounterPointObjectHelper
{
    /**
     * Read-only here: only its getters are called, so recording a change never alters the values
     * these methods compare against.
     */
    private DialPeer dialPeer;
    /**
     * Built around the same dial peer in the constructor and never replaced, so every branch in
     * this class writes to the changeset of this one bridge.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Each helper creates its own BridgeCounterPointObject, so two helpers made for the same dial
     * peer hold two separate bridge objects.
     */
    public DialPeerHelper(DialPeer dial)
    {
        super();
        this.dialPeer = dial;
        // This local has the same name as the field and hides it, so the field is only set by the
        // assignment on the next line.
        BridgeCounterPointObject bridge = new BridgeCounterPointObject(dial);
        this.bridge = bridge;
    }

    /**
     * Each handled key records an ADD entry with no old value and the given object as the new
     * value. The dial peer's own collection is not checked, so adding an object it already holds
     * still records an entry. Keys other than the seven tested here record nothing.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // Example: attrKey equal to INCOMINGTRANSLATIONPROFILE.ordinal() records
        // CollectionChangeset(attrKey, null, value, ADD) on the bridge's changeset and returns.
        if (DialPeer.ATTRIBUTE.INCOMINGTRANSLATIONPROFILE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.OUTGOINGTRANSLATIONPROFILE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.BLOCKINGTRANSLATIONPROFILE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == attrKey)
        {
            // The cast requires the value to be a CorPermission: any other type throws
            // ClassCastException and a null throws NullPointerException on the next line, in both
            // cases before any entry is recorded.
            CorPermission cor = (CorPermission) value;
            // Hibernate.initialize loads the lazily fetched corCustoms collection now, so whoever
            // reads this entry later gets a loaded collection rather than an uninitialized proxy.
            Hibernate.initialize(cor.getCorCustoms());
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }

        else if (DialPeer.ATTRIBUTE.DIALPLANENDPOINT.ordinal() == attrKey)
        {
            // Dial plan endpoints are recorded as a plain ADD with no type check and no loading
            // step, unlike the COR permission branches.
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.VOICECLASSCODEC.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == attrKey)
        {
            CorPermission cor = (CorPermission) value;
            Hibernate.initialize(cor.getCorCustoms());
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }

    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject,
            Changeset[] detachedChanges)
    {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {

        return false;
    }

    /**
     * The reverse of addToCollection: the object goes into the old-value slot, the new value is
     * null and the operation is DELETE. Nothing checks that the object is actually in the dial
     * peer's collection, so removing an absent object still records an entry. Unknown keys record
     * nothing.
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        // Example: removing profile P under INCOMINGTRANSLATIONPROFILE.ordinal() records
        // CollectionChangeset(attrKey, P, null, DELETE).
        if (DialPeer.ATTRIBUTE.INCOMINGTRANSLATIONPROFILE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.OUTGOINGTRANSLATIONPROFILE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.BLOCKINGTRANSLATIONPROFILE.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == attrKey)
        {
            // The same cast as in addToCollection: a value that is not a CorPermission fails here,
            // before anything is recorded.
            CorPermission cor = (CorPermission) value;
            // The removed permission's corCustoms are loaded too, so the DELETE entry carries a
            // fully loaded object, just as an ADD entry does.
            Hibernate.initialize(cor.getCorCustoms());
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }

        else if (DialPeer.ATTRIBUTE.DIALPLANENDPOINT.ordinal() == attrKey)
        {
            // Dial plan endpoint removal needs no cast or loading step.
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.VOICECLASSCODEC.ordinal() == attrKey)
        {
            // Codec class removal follows the same plain DELETE pattern.
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
        else if (DialPeer.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == attrKey)
        {
            // Same cast and loading as the outgoing COR removal branch, applied to the incoming
            // collection.
            CorPermission cor = (CorPermission) value;
            Hibernate.initialize(cor.getCorCustoms());
            CollectionChangeset change = new CollectionChangeset(attrKey, value,
                    null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                    change);
        }
    }

    /**
     * Every branch has the same shape: take the old value from the matching dial peer getter,
     * compare it with the new value using DatamodelHelperUtil.isEquals, and record
     * SimpleChangeset(attrKey, old, new) only when they differ. Because the dial peer is never
     * updated, calling this twice with the same differing value compares against the same old
     * value both times and adds one entry per call. The value is taken as Object and not
     * type-checked. Unmatched keys do nothing.
     */
    @Override
    public void setAttribute(int attrKey, Object value)
    {
        // Example: if getType() returns A and value is B, this records SimpleChangeset(attrKey, A,
        // B). If value is also A, nothing is recorded.
        if (DialPeer.ATTRIBUTE.TYPE.ordinal() == attrKey)
        {
            Object newType = value;
            Object oldType = this.dialPeer.getType();
            // Skipping equal values keeps the changeset free of entries that would change nothing.
            if (!DatamodelHelperUtil.isEquals(newType, oldType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldType,
                        newType);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.TAG.ordinal() == attrKey)
        {
            // Example: with a current tag of 100 and a value of 200, the entry holds old 100 and
            // new 200. Setting 100 again records nothing.
            Object newTag = value;
            Object oldTag = this.dialPeer.getTag();
            if (!DatamodelHelperUtil.isEquals(newTag, oldTag))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTag,
                        newTag);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey)
        {
            // Same compare-then-record pattern, with getDescription() as the source of the old
            // value.
            Object newDescription = value;
            Object oldDescription = this.dialPeer.getDescription();
            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.PREFERENCE.ordinal() == attrKey)
        {
            // Example: if getPreference() returns 0 and the caller passes 0, isEquals reports them
            // equal and no entry is added.
            Object newPreference = value;
            Object oldPreference = this.dialPeer.getPreference();
            if (!DatamodelHelperUtil.isEquals(newPreference, oldPreference))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldPreference, newPreference);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.INCOMINGCALLEDNUMBERPATTERN.ordinal() == attrKey)
        {
            // The old value comes from getIncomingCalledNumberPattern(), and the key stored in the
            // entry is the caller's attrKey.
            Object newIncomingCalledNumberPattern = value;
            Object oldIncomingCalledNumberPattern = this.dialPeer
                    .getIncomingCalledNumberPattern();
            if (!DatamodelHelperUtil.isEquals(newIncomingCalledNumberPattern,
                    oldIncomingCalledNumberPattern))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldIncomingCalledNumberPattern,
                        newIncomingCalledNumberPattern);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.DESTINATIONPATTERN.ordinal() == attrKey)
        {
            // The destination pattern follows the same pattern: old value read from the dial peer,
            // entry only on a difference.
            Object newDestinationPattern = value;
            Object oldDestinationPattern = this.dialPeer
                    .getDestinationPattern();
            if (!DatamodelHelperUtil.isEquals(newDestinationPattern,
                    oldDestinationPattern))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldDestinationPattern, newDestinationPattern);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.FORWARDDIGITS.ordinal() == attrKey)
        {
            // Forward digits: compared and recorded the same way as the other scalar attributes.
            Object newForwardDigits = value;
            Object oldForwardDigits = this.dialPeer.getForwardDigits();
            if (!DatamodelHelperUtil.isEquals(newForwardDigits,
                    oldForwardDigits))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldForwardDigits, newForwardDigits);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SESSIONTARGET.ordinal() == attrKey)
        {
            // Session target: an entry is added only when the new value differs from
            // getSessionTarget().
            Object newSessionTarget = value;
            Object oldSessionTarget = this.dialPeer.getSessionTarget();
            if (!DatamodelHelperUtil.isEquals(newSessionTarget,
                    oldSessionTarget))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSessionTarget, newSessionTarget);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SESSIONPROTOCOL.ordinal() == attrKey)
        {
            // Session protocol is compared against getSessionProtocol() before anything is
            // recorded.
            Object newSessionProtocol = value;
            Object oldSessionProtocol = this.dialPeer
                    .getSessionProtocol();
            if (!DatamodelHelperUtil.isEquals(newSessionProtocol,
                    oldSessionProtocol))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSessionProtocol, newSessionProtocol);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.DTMFRELAYTYPE.ordinal() == attrKey)
        {
            // The DTMF relay type uses the same compare-and-record steps.
            Object newDtmfRelayType = value;
            Object oldDtmfRelayType = this.dialPeer
                    .getDtmfRelayType();
            if (!DatamodelHelperUtil.isEquals(newDtmfRelayType,
                    oldDtmfRelayType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldDtmfRelayType, newDtmfRelayType);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.CODECTYPE.ordinal() == attrKey)
        {
            // The codec type is a single value read with getCodecType(), separate from the
            // VOICECLASSCODEC collection handled in addToCollection.
            Object newCodecType = value;
            Object oldCodecType = this.dialPeer.getCodecType();
            if (!DatamodelHelperUtil.isEquals(newCodecType, oldCodecType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldCodecType, newCodecType);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.EXTRACOMMANDS.ordinal() == attrKey)
        {
            // Extra commands are compared as whole values, so any difference records one entry
            // holding both the full old value and the full new value.
            Object newExtraCommands = value;
            Object oldExtraCommands = this.dialPeer.getExtraCommands();
            if (!DatamodelHelperUtil.isEquals(newExtraCommands,
                    oldExtraCommands))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldExtraCommands, newExtraCommands);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SHUTDOWN.ordinal() == attrKey)
        {
            // Shutdown is read with a get-style getter, unlike the is-style flags further down.
            Object newShutdown = value;
            Object oldShutdown = this.dialPeer.getShutdown();
            if (!DatamodelHelperUtil.isEquals(newShutdown, oldShutdown))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldShutdown, newShutdown);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SUPPORTED.ordinal() == attrKey)
        {
            // The old value comes from the is-style getter isSupported(), so the comparison is
            // between that getter's result and whatever object the caller passed.
            Object newSupported = value;
            Object oldSupported = this.dialPeer.isSupported();
            if (!DatamodelHelperUtil.isEquals(newSupported, oldSupported))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSupported, newSupported);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.VAD.ordinal() == attrKey)
        {
            // Same flag handling as SUPPORTED, with isVad() supplying the old value.
            Object newVad = value;
            Object oldVad = this.dialPeer.isVad();
            if (!DatamodelHelperUtil.isEquals(newVad, oldVad))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVad,
                        newVad);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }

        }
        else if (DialPeer.ATTRIBUTE.PREFIX.ordinal() == attrKey)
        {
            // The prefix is compared against getPrefix(), and an entry is added only on a change.
            Object newPrefix = value;
            Object oldPrefix = this.dialPeer.getPrefix();
            if (!DatamodelHelperUtil.isEquals(newPrefix, oldPrefix))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldPrefix, newPrefix);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SERVICE.ordinal() == attrKey)
        {
            // Service: same compare-then-record steps as the other scalar attributes.
            Object newService = value;
            Object oldService = this.dialPeer.getService();
            if (!DatamodelHelperUtil.isEquals(newService, oldService))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldService, newService);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.DID.ordinal() == attrKey)
        {
            // Example: an old getDid() value X and a new value Y give SimpleChangeset(attrKey, X,
            // Y). Passing X again adds nothing.
            Object newDid = value;
            Object oldDid = this.dialPeer.getDid();
            if (!DatamodelHelperUtil.isEquals(newDid, oldDid))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDid,
                        newDid);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.PERMISSIONTYPE.ordinal() == attrKey)
        {
            // The permission type is read with getPermissionType(). This branch does not touch the
            // COR permission collections handled in addToCollection.
            Object newPermissionType = value;
            Object oldPermissionType = this.dialPeer
                    .getPermissionType();
            if (!DatamodelHelperUtil.isEquals(newPermissionType,
                    oldPermissionType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldPermissionType, newPermissionType);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.ANSWERADDRESS.ordinal() == attrKey)
        {
            // The answer address uses the same pattern, with getAnswerAddress() supplying the old
            // value.
            Object newAnswerAddress = value;
            Object oldAnswerAddress = this.dialPeer.getAnswerAddress();
            if (!DatamodelHelperUtil.isEquals(newAnswerAddress,
                    oldAnswerAddress))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldAnswerAddress, newAnswerAddress);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.DIGITSTRIP.ordinal() == attrKey)
        {
            // Digit strip is compared against getDigitStrip() before recording.
            Object newDigitStrip = value;
            Object oldDigitStrip = this.dialPeer.getDigitStrip();
            if (!DatamodelHelperUtil.isEquals(newDigitStrip, oldDigitStrip))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldDigitStrip, newDigitStrip);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.CONTROLINTERFACENAME.ordinal() == attrKey)
        {
            // The control interface name follows the same steps as the media interface name below.
            Object newControlInterfaceName = value;
            Object oldControlInterfaceName = this.dialPeer
                    .getControlInterfaceName();
            if (!DatamodelHelperUtil.isEquals(newControlInterfaceName,
                    oldControlInterfaceName))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldControlInterfaceName, newControlInterfaceName);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.MEDIAINTERFACENAME.ordinal() == attrKey)
        {
            // Media interface name: an entry is added only when the value differs from
            // getMediaInterfaceName().
            Object newMediaInterfaceName = value;
            Object oldMediaInterfaceName = this.dialPeer
                    .getMediaInterfaceName();
            if (!DatamodelHelperUtil.isEquals(newMediaInterfaceName,
                    oldMediaInterfaceName))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldMediaInterfaceName, newMediaInterfaceName);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SIPEARLYOFFERFORCED.ordinal() == attrKey)
        {
            // Another is-style flag: the old value comes from isSipEarlyOfferForced().
            Object newSipEarlyOfferForced = value;
            Object oldSipEarlyOfferForced = this.dialPeer
                    .isSipEarlyOfferForced();
            if (!DatamodelHelperUtil.isEquals(newSipEarlyOfferForced,
                    oldSipEarlyOfferForced))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSipEarlyOfferForced, newSipEarlyOfferForced);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.VOICECLASSCODECOFFERALL.ordinal() == attrKey)
        {
            // The old value comes from isVoiceClassCodecOfferAll(), and a change is recorded only
            // when the new value differs from it.
            Object newVoiceClassCodecOfferAll = value;
            Object oldVoiceClassCodecOfferAll = this.dialPeer
                    .isVoiceClassCodecOfferAll();
            if (!DatamodelHelperUtil.isEquals(newVoiceClassCodecOfferAll,
                    oldVoiceClassCodecOfferAll))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldVoiceClassCodecOfferAll, newVoiceClassCodecOfferAll);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SUPPLEMENTRYSERVICE.ordinal() == attrKey)
        {
            // The old value comes from isSupplementryService(). The getter is called with its name
            // as spelled.
            Object newSupplementryService = value;
            Object oldSupplementryService = this.dialPeer
                    .isSupplementryService();
            if (!DatamodelHelperUtil.isEquals(newSupplementryService,
                    oldSupplementryService))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSupplementryService, newSupplementryService);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.G729ANNEXBALL.ordinal() == attrKey)
        {
            // The G729 annex B flag uses the same is-style getter pattern.
            Object newG729annexbAll = value;
            Object oldG729annexbAll = this.dialPeer.isG729annexbAll();
            if (!DatamodelHelperUtil.isEquals(newG729annexbAll,
                    oldG729annexbAll))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldG729annexbAll, newG729annexbAll);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.TSPROTOCOL.ordinal() == attrKey)
        {
            // The TS protocol is compared against getTsProtocol() before recording.
            Object newTsProtocol = value;
            Object oldTsProtocol = this.dialPeer.getTsProtocol();
            if (!DatamodelHelperUtil.isEquals(newTsProtocol, oldTsProtocol))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldTsProtocol, newTsProtocol);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
        else if (DialPeer.ATTRIBUTE.SIGNALINGFORWARD.ordinal() == attrKey)
        {
            Object newSignalingForward = value;
            Object oldSignalingForward = this.dialPeer
                    .getSignalingForward();
            if (!DatamodelHelperUtil.isEquals(newSignalingForward,
                    oldSignalingForward))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldSignalingForward, newSignalingForward);
                DatamodelHelperUtil.addToChangeSet(
                        this.bridge.getChangeset(), change);
            }
        }
    }
}
