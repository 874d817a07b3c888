/*
 * Records edits to one VoIPSIPParameters object as changeset entries. Each method matches the
 * integer key against the ordinals of VoIPSIPParameters.ATTRIBUTE. Scalar attributes get a
 * SimpleChangeset holding the old and new value, and the two source-interface collections get a
 * CollectionChangeset marked ADD or DELETE. Every entry is appended through
 * DatamodelHelperUtil.addToChangeSet to the changeset of a BridgeCounterPointObject that wraps the
 * same object. A key that matches no branch is silently ignored. setAttribute takes the old value
 * from the object's getter at call time, so the object must still hold its previous value when
 * this helper is called.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.voice.datamodel.VoIPSIPParameters.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class VoIPSIPParametersHelper extends CounterPointObjectHelper {
	/**
	 * The object whose getters supply the old values in setAttribute; it is also the object the
	 * bridge wraps.
	 */
	private VoIPSIPParameters voIPSIPParameters;
	private BridgeCounterPointObject bridge;

	public VoIPSIPParametersHelper(VoIPSIPParameters voIPSIPParameters) {
		this.voIPSIPParameters = voIPSIPParameters;
		// The bridge is built once here, so every entry from this helper lands in the same
		// bridge.getChangeset() for the object's lifetime.
		bridge = new BridgeCounterPointObject(voIPSIPParameters);
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * Only the control and media source-interface keys are handled; any other key, such as the
	 * SESSIONTRANSPORT ordinal, adds nothing.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (ATTRIBUTE.CONTROLSOURCEINTERFACE.ordinal() == attrKey) {
			// For an add, the old slot is null and the new slot carries the element.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ATTRIBUTE.MEDIASOURCEINTERFACE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * This mirrors addToCollection: the element goes in the old slot, null in the new slot, and
	 * the operation is DELETE; unknown keys are ignored.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (ATTRIBUTE.CONTROLSOURCEINTERFACE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (ATTRIBUTE.MEDIASOURCEINTERFACE.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Every branch has the same shape: read the current value through the matching getter, compare
	 * it with the incoming value, and record both only if they differ. For example, if
	 * getSessionTransport() returns A and value is B, the changeset gains
	 * SimpleChangeset(SESSIONTRANSPORT ordinal, A, B). If value is also A, nothing is added. This
	 * means repeated sets of an unchanged value leave no entries.
	 */
	public void setAttribute(int attrKey, Object value) {
		if (ATTRIBUTE.SESSIONTRANSPORT.ordinal() == attrKey) {
			// The incoming value is not type-checked against the attribute; it is stored in the
			// changeset as given.
			Object newSessionTransport = value;
			Object oldSessionTransport = voIPSIPParameters.getSessionTransport();
			if (!DatamodelHelperUtil.isEquals(newSessionTransport, oldSessionTransport)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSessionTransport, newSessionTransport);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEEARLYOFFERFORCED.ordinal() == attrKey) {
			Object newEnableEarlyOfferForced = value;
			Object oldEnableEarlyOfferForced = voIPSIPParameters.isEnableEarlyOfferForced();
			if (!DatamodelHelperUtil.isEquals(newEnableEarlyOfferForced, oldEnableEarlyOfferForced)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableEarlyOfferForced,
						newEnableEarlyOfferForced);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEMIDCALLSIGNALINGPASSTHRU.ordinal() == attrKey) {
			Object newEnableMidCallSignalingPassthru = value;
			Object oldEnableMidCallSignalingPassthru = voIPSIPParameters.isEnableMidCallSignalingPassthru();
			if (!DatamodelHelperUtil.isEquals(newEnableMidCallSignalingPassthru, oldEnableMidCallSignalingPassthru)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableMidCallSignalingPassthru,
						newEnableMidCallSignalingPassthru);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEHEADERPASSINGERRORPASSTHRU.ordinal() == attrKey) {
			Object newEnableHeaderPassingErrorPassthru = value;
			Object oldEnableHeaderPassingErrorPassthru = voIPSIPParameters.isEnableHeaderPassingErrorPassthru();
			if (!DatamodelHelperUtil.isEquals(newEnableHeaderPassingErrorPassthru,
					oldEnableHeaderPassingErrorPassthru)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableHeaderPassingErrorPassthru,
						newEnableHeaderPassingErrorPassthru);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEPRIVACYPOLICYPASSTHRU.ordinal() == attrKey) {
			Object newEnablePrivacyPolicyPassthru = value;
			Object oldEnablePrivacyPolicyPassthru = voIPSIPParameters.isEnablePrivacyPolicyPassthru();
			if (!DatamodelHelperUtil.isEquals(newEnablePrivacyPolicyPassthru, oldEnablePrivacyPolicyPassthru)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnablePrivacyPolicyPassthru,
						newEnablePrivacyPolicyPassthru);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEG729ANNEXBALL.ordinal() == attrKey) {
			Object newEnableG729AnnexbAll = value;
			Object oldEnableG729AnnexbAll = voIPSIPParameters.isEnableG729AnnexbAll();
			if (!DatamodelHelperUtil.isEquals(newEnableG729AnnexbAll, oldEnableG729AnnexbAll)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableG729AnnexbAll, newEnableG729AnnexbAll);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ASSERTEDID.ordinal() == attrKey) {
			Object newAssertedId = value;
			Object oldAssertedId = voIPSIPParameters.getAssertedId();
			if (!DatamodelHelperUtil.isEquals(newAssertedId, oldAssertedId)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAssertedId, newAssertedId);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEPASSTHRUCONTENTSDP.ordinal() == attrKey) {
			Object newEnablePassthruContentSdp = value;
			Object oldEnablePassthruContentSdp = voIPSIPParameters.isEnablePassthruContentSdp();
			if (!DatamodelHelperUtil.isEquals(newEnablePassthruContentSdp, oldEnablePassthruContentSdp)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnablePassthruContentSdp,
						newEnablePassthruContentSdp);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEREL1XXDISABLE.ordinal() == attrKey) {
			Object newEnableRel1xxDisable = value;
			Object oldEnableRel1xxDisable = voIPSIPParameters.isEnableRel1xxDisable();
			if (!DatamodelHelperUtil.isEquals(newEnableRel1xxDisable, oldEnableRel1xxDisable)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableRel1xxDisable, newEnableRel1xxDisable);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.LOCALHOST.ordinal() == attrKey) {
			Object newLocalhost = value;
			Object oldLocalhost = voIPSIPParameters.getLocalhost();
			if (!DatamodelHelperUtil.isEquals(newLocalhost, oldLocalhost)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLocalhost, newLocalhost);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.OUTBOUNDPROXY.ordinal() == attrKey) {
			Object newOutboundProxy = value;
			Object oldOutboundProxy = voIPSIPParameters.getOutboundProxy();
			if (!DatamodelHelperUtil.isEquals(newOutboundProxy, oldOutboundProxy)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOutboundProxy, newOutboundProxy);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLEREGISTRARSERVER.ordinal() == attrKey) {
			Object newEnableRegistrarServer = value;
			Object oldEnableRegistrarServer = voIPSIPParameters.isEnableRegistrarServer();
			if (!DatamodelHelperUtil.isEquals(newEnableRegistrarServer, oldEnableRegistrarServer)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableRegistrarServer,
						newEnableRegistrarServer);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.ENABLINGHEADERTOFROMSIP.ordinal() == attrKey) {
			Object newEnablingHeaderToFromSIP = value;
			Object oldEnablingHeaderToFromSIP = voIPSIPParameters.isEnablingHeaderToFromSIP();
			if (!DatamodelHelperUtil.isEquals(newEnablingHeaderToFromSIP, oldEnablingHeaderToFromSIP)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnablingHeaderToFromSIP,
						newEnablingHeaderToFromSIP);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (ATTRIBUTE.MINVALUEOFSESSIONEXPIRE.ordinal() == attrKey) {
			Object newMinValueOfSessionExpire = value;
			Object oldMinValueOfSessionExpire = voIPSIPParameters.getMinValueOfSessionExpire();
			if (!DatamodelHelperUtil.isEquals(newMinValueOfSessionExpire, oldMinValueOfSessionExpire)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMinValueOfSessionExpire,
						newMinValueOfSessionExpire);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
