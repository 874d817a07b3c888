/*
 * Records pending edits to an InterfaceBase as changesets; it never writes them into the object.
 * The helper holds the InterfaceBase it was built for and a BridgeCounterPointObject wrapping that
 * same object. Each recorded change is passed to DatamodelHelperUtil.addToChangeSet together with
 * the bridge's changeset. Scalar attributes go through setAttribute, which reads the current value
 * from the InterfaceBase, compares it with the new one and records a SimpleChangeset of old and
 * new only when they differ. The IFID and IPADDRESS collections go through addToCollection and
 * removeFromCollection, which record CollectionChangeset entries without reading current state.
 * Attributes are picked by the int ordinal of an InterfaceBase.ATTRIBUTE constant, and each method
 * ignores keys it does not handle without any error.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper bound to one InterfaceBase for its whole life. The constructor sets both fields and no
 * method reassigns them, so each helper records changes for exactly one object. The shown methods
 * only read the InterfaceBase through its getters and never write attribute values back. The
 * object therefore keeps returning its old values until something else applies the collected
 * changeset.
 */
public class InterfaceBaseHelper extends CounterPointObjectHelper {

	/**
	 * Source of the current values that setAttribute compares against. It must be non-null before
	 * setAttribute is called with a handled key: each handled branch calls a getter on it, and a
	 * null reference there throws NullPointerException.
	 */
	private InterfaceBase interfaceBase;
	/**
	 * Wraps the same InterfaceBase. Through getChangeset it supplies the changeset that every add,
	 * remove and set in this helper records into.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Takes the object whose edits are to be tracked. The same reference is stored and wrapped, so
	 * the helper and its bridge always refer to one object.
	 */
	public InterfaceBaseHelper(InterfaceBase interfaceBase) {
		super();
		this.interfaceBase = interfaceBase;
		// Built from the constructor argument, which is the same reference as the field at this
		// point. Each helper constructs a new bridge of its own rather than receiving one.
		bridge = new BridgeCounterPointObject(interfaceBase);
	}

	/**
	 * Records that value is being added to the collection attribute named by attrKey. Only IFID
	 * and IPADDRESS are handled; any other key records nothing and raises no error. No membership
	 * or duplicate check is made here, so adding the same value twice passes two separate ADD
	 * changes to addToChangeSet.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

		// attrKey is compared with the enum constant's ordinal, so callers must pass that
		// constant's position within InterfaceBase.ATTRIBUTE. Inserting or reordering constants in
		// that enum changes which int selects this branch, here and in every other method of this
		// helper.
		if (InterfaceBase.ATTRIBUTE.IFID.ordinal() == attrKey ) {
			// An addition has no previous element, so the old-value slot is null. The added value
			// goes in the new-value slot, tagged ADD.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			// The change is not applied to the InterfaceBase here; it is only handed on with the
			// bridge's changeset, and the collection read from the object stays as it was.
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

		else if (InterfaceBase.ATTRIBUTE.IPADDRESS.ordinal() == attrKey ) {
			// Same shape as the IFID branch. Only attrKey tells the two collections apart in the
			// recorded change, so passing the wrong ordinal files the value under the other
			// collection.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * The body is empty. A call leaves cpObject, the wrapped InterfaceBase and the bridge's
	 * changeset as they were, whatever changes array is passed, including null or an empty array.
	 */
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	/**
	 * Returns false for every pair of arguments, even when both refer to the same object or both
	 * are null; neither argument is inspected.
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * Mirror of addToCollection for removals. It handles only IFID and IPADDRESS, ignores other
	 * keys without error, and does not check that value is actually present before recording its
	 * removal.
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (InterfaceBase.ATTRIBUTE.IFID.ordinal() == attrKey ) {
			// For a deletion the removed value goes in the old-value slot and the new-value slot
			// is null, the reverse of the ADD layout, tagged DELETE.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

		else if (InterfaceBase.ATTRIBUTE.IPADDRESS.ordinal() == attrKey ) {
			// Removal from the IPADDRESS collection, recorded with the same DELETE layout as the
			// IFID branch above.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Records a change to one scalar attribute. The branches are tested top to bottom; enum
	 * ordinals are distinct, so at most one branch matches. Each branch reads the current value,
	 * compares it with value through DatamodelHelperUtil.isEquals and, only if they differ,
	 * records a SimpleChangeset of attrKey, old value and new value. value is not type-checked, so
	 * whatever object is passed is stored as the new value. Keys matching no branch are ignored
	 * without error, including the collection keys IFID and IPADDRESS.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {

		// Every branch below follows this layout: read the old value, compare it, record only on a
		// difference. An attribute with no branch in this chain is dropped by setAttribute without
		// notice.
		if (InterfaceBase.ATTRIBUTE.ISCONFIGURABLE.ordinal() == attrKey) {
			Object newIsConfigurable = value;
			// The old value is read before any comparison and held as Object, so a primitive
			// result from the getter is boxed and the comparison works on two objects.
			Object oldIsConfigurable = interfaceBase.isIsConfigurable();
			// Equal values record nothing, so setting an attribute to its current value leaves the
			// changeset as it was. For example, an old true against a new true produces no change.
			if (!DatamodelHelperUtil.isEquals(newIsConfigurable, oldIsConfigurable)){
				// The old value is passed before the new one; the same key, old, new order is used
				// in every branch of the chain.
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIsConfigurable, newIsConfigurable);
				// Reached only when the values differ. Afterwards the InterfaceBase still returns
				// the old value, because this helper does not write to it.
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

		else if (InterfaceBase.ATTRIBUTE.SHUTDOWN.ordinal() == attrKey) {
			Object newShutdown = value;
			// Worked case: if isShutdown yields false and value is Boolean true, isEquals is asked
			// about true against false. If it reports them unequal, SimpleChangeset(key, false,
			// true) is recorded.
			Object oldShutdown = interfaceBase.isShutdown();
			if (!DatamodelHelperUtil.isEquals(newShutdown, oldShutdown)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldShutdown, newShutdown);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

		else if (InterfaceBase.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
			Object newDescription = value;
			// Example: an old description "wan link" and a new "uplink" are unequal, so
			// SimpleChangeset(key, "wan link", "uplink") is recorded. A null value is put through
			// the same comparison, and isEquals alone decides whether it counts as a change.
			Object oldDescription = interfaceBase.getDescription();
			if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

		else if (InterfaceBase.ATTRIBUTE.ZONENAME.ordinal() == attrKey) {
			Object newZoneName = value;
			// The zone name is compared as an Object. A value of a type other than the one the
			// getter returns is judged by isEquals and is not rejected here.
			Object oldZoneName = interfaceBase.getZoneName();
			if (!DatamodelHelperUtil.isEquals(newZoneName, oldZoneName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldZoneName, newZoneName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPPROXYARP.ordinal() == attrKey) {
			Object newIpProxyArp = value;
			// The proxy ARP setting is read through an is-prefixed accessor. A Boolean value is
			// compared against that result exactly as in the other flag branches.
			Object oldIpProxyArp = interfaceBase.isIpProxyArp();
			if (!DatamodelHelperUtil.isEquals(newIpProxyArp, oldIpProxyArp)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpProxyArp, newIpProxyArp);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

		else if (InterfaceBase.ATTRIBUTE.IPDIRECTEDBCAST.ordinal() == attrKey) {
			Object newIpDirectedBCast = value;
			// This flag and IPDIRECTEDBCASTACL below are separate keys. Setting both needs two
			// calls, each with its own ordinal, and records up to two independent changes.
			Object oldIpDirectedBCast = interfaceBase.isIpDirectedBCast();
			if (!DatamodelHelperUtil.isEquals(newIpDirectedBCast, oldIpDirectedBCast)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpDirectedBCast, newIpDirectedBCast);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPDIRECTEDBCASTACL.ordinal() == attrKey) {
			Object newIpDirectedBCastAcl = value;
			// The ACL value is recorded on its own key. Nothing here checks it against the
			// directed-broadcast flag above.
			Object oldIpDirectedBCastAcl = interfaceBase.getIpDirectedBCastAcl();
			if (!DatamodelHelperUtil.isEquals(newIpDirectedBCastAcl, oldIpDirectedBCastAcl)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpDirectedBCastAcl, newIpDirectedBCastAcl);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.CDP.ordinal() == attrKey) {
			Object newCdp = value;
			// CDP is an ordinary flag branch; a change is recorded only when the new value differs
			// from what isCdp returns.
			Object oldCdp = interfaceBase.isCdp();
			if (!DatamodelHelperUtil.isEquals(newCdp, oldCdp)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCdp, newCdp);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPACCESSGROUPIN.ordinal() == attrKey) {
			Object newIpAccessGroupIn = value;
			// Inbound and outbound access groups are distinct keys. Setting IPACCESSGROUPIN
			// records nothing for the outbound group, which has its own branch next.
			Object oldIpAccessGroupIn = interfaceBase.getIpAccessGroupIn();
			if (!DatamodelHelperUtil.isEquals(newIpAccessGroupIn, oldIpAccessGroupIn)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAccessGroupIn, newIpAccessGroupIn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPACCESSGROUPOUT.ordinal() == attrKey) {
			Object newIpAccessGroupOut = value;
			Object oldIpAccessGroupOut = interfaceBase.getIpAccessGroupOut();
			if (!DatamodelHelperUtil.isEquals(newIpAccessGroupOut, oldIpAccessGroupOut)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAccessGroupOut, newIpAccessGroupOut);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DDNSMETHOD.ordinal() == attrKey) {
			Object newDdnsMethod = value;
			// DDNSMETHOD, DDNSHOSTNAME, DDNSREADONLY, DDNSDHCPCMDPRESENT and DDNSDHCPCMDREQD are
			// five independent keys. A change to one records nothing for the others, and no
			// consistency between them is checked here.
			Object oldDdnsMethod = interfaceBase.getDdnsMethod();
			if (!DatamodelHelperUtil.isEquals(newDdnsMethod, oldDdnsMethod)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDdnsMethod, newDdnsMethod);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DDNSHOSTNAME.ordinal() == attrKey) {
			Object newDdnsHostName = value;
			Object oldDdnsHostName = interfaceBase.getDdnsHostName();
			if (!DatamodelHelperUtil.isEquals(newDdnsHostName, oldDdnsHostName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDdnsHostName, newDdnsHostName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DDNSREADONLY.ordinal() == attrKey) {
			Object newDdnsReadOnly = value;
			Object oldDdnsReadOnly = interfaceBase.isDdnsReadOnly();
			if (!DatamodelHelperUtil.isEquals(newDdnsReadOnly, oldDdnsReadOnly)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDdnsReadOnly, newDdnsReadOnly);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DDNSDHCPCMDPRESENT.ordinal() == attrKey) {
			Object newDdnsDHCPCmdPresent = value;
			Object oldDdnsDHCPCmdPresent = interfaceBase.isDdnsDHCPCmdPresent();
			if (!DatamodelHelperUtil.isEquals(newDdnsDHCPCmdPresent, oldDdnsDHCPCmdPresent)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDdnsDHCPCmdPresent, newDdnsDHCPCmdPresent);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DDNSDHCPCMDREQD.ordinal() == attrKey) {
			Object newDdnsDHCPCmdReqd = value;
			Object oldDdnsDHCPCmdReqd = interfaceBase.isDdnsDHCPCmdReqd();
			if (!DatamodelHelperUtil.isEquals(newDdnsDHCPCmdReqd, oldDdnsDHCPCmdReqd)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDdnsDHCPCmdReqd, newDdnsDHCPCmdReqd);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.WCCPREDIRECT61IN.ordinal() == attrKey) {
			Object newWccpRedirect61In = value;
			// The redirect attributes WCCPREDIRECT61IN, 61OUT, 62IN, 62OUT and WCCPREDIRECTON each
			// have their own key and getter, and each is compared and recorded separately.
			Object oldWccpRedirect61In = interfaceBase.getWccpRedirect61In();
			if (!DatamodelHelperUtil.isEquals(newWccpRedirect61In, oldWccpRedirect61In)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWccpRedirect61In, newWccpRedirect61In);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.WCCPREDIRECT61OUT.ordinal() == attrKey) {
			Object newWccpRedirect61Out = value;
			Object oldWccpRedirect61Out = interfaceBase.getWccpRedirect61Out();
			if (!DatamodelHelperUtil.isEquals(newWccpRedirect61Out, oldWccpRedirect61Out)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWccpRedirect61Out, newWccpRedirect61Out);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.WCCPREDIRECT62IN.ordinal() == attrKey) {
			Object newWccpRedirect62In = value;
			Object oldWccpRedirect62In = interfaceBase.getWccpRedirect62In();
			if (!DatamodelHelperUtil.isEquals(newWccpRedirect62In, oldWccpRedirect62In)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWccpRedirect62In, newWccpRedirect62In);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.WCCPREDIRECT62OUT.ordinal() == attrKey) {
			Object newWccpRedirect62Out = value;
			Object oldWccpRedirect62Out = interfaceBase.getWccpRedirect62Out();
			if (!DatamodelHelperUtil.isEquals(newWccpRedirect62Out, oldWccpRedirect62Out)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWccpRedirect62Out, newWccpRedirect62Out);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.WCCPREDIRECTON.ordinal() == attrKey) {
			Object newWccpRedirectOn = value;
			Object oldWccpRedirectOn = interfaceBase.getWccpRedirectOn();
			if (!DatamodelHelperUtil.isEquals(newWccpRedirectOn, oldWccpRedirectOn)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldWccpRedirectOn, newWccpRedirectOn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NAT.ordinal() == attrKey) {
			Object newNat = value;
			// The NAT value is compared as returned by getNat. Whether an old and a new value of
			// differing types count as equal rests entirely on isEquals.
			Object oldNat = interfaceBase.getNat();
			if (!DatamodelHelperUtil.isEquals(newNat, oldNat)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNat, newNat);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPEZVPNOUT.ordinal() == attrKey) {
			Object newIpEzVPNOut = value;
			// The EZVPN out and in values are separate keys handled by two adjacent branches of
			// identical shape.
			Object oldIpEzVPNOut = interfaceBase.getIpEzVPNOut();
			if (!DatamodelHelperUtil.isEquals(newIpEzVPNOut, oldIpEzVPNOut)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpEzVPNOut, newIpEzVPNOut);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPEZVPNIN.ordinal() == attrKey) {
			Object newIpEzVPNIn = value;
			Object oldIpEzVPNIn = interfaceBase.getIpEzVPNIn();
			if (!DatamodelHelperUtil.isEquals(newIpEzVPNIn, oldIpEzVPNIn)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpEzVPNIn, newIpEzVPNIn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPINSPECTIN.ordinal() == attrKey) {
			Object newIpInspectIn = value;
			// IPINSPECTIN and IPINSPECTINMODIFIED are unrelated keys here. Setting the inspect
			// value does not touch the modified flag, so recording both takes two calls.
			Object oldIpInspectIn = interfaceBase.getIpInspectIn();
			if (!DatamodelHelperUtil.isEquals(newIpInspectIn, oldIpInspectIn)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpInspectIn, newIpInspectIn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPINSPECTOUT.ordinal() == attrKey) {
			Object newIpInspectOut = value;
			Object oldIpInspectOut = interfaceBase.getIpInspectOut();
			if (!DatamodelHelperUtil.isEquals(newIpInspectOut, oldIpInspectOut)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpInspectOut, newIpInspectOut);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPINSPECTINMODIFIED.ordinal() == attrKey) {
			Object newIpInspectInModified = value;
			// The modified flag is recorded like any other flag. Only its own old and new values
			// are compared, never the inspect value it sits beside.
			Object oldIpInspectInModified = interfaceBase.isIpInspectInModified();
			if (!DatamodelHelperUtil.isEquals(newIpInspectInModified, oldIpInspectInModified)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpInspectInModified, newIpInspectInModified);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPINSPECTOUTMODIFIED.ordinal() == attrKey) {
			Object newIpInspectOutModified = value;
			Object oldIpInspectOutModified = interfaceBase.isIpInspectOutModified();
			if (!DatamodelHelperUtil.isEquals(newIpInspectOutModified, oldIpInspectOutModified)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpInspectOutModified, newIpInspectOutModified);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPIPSIN.ordinal() == attrKey) {
			Object newIpIpsIn = value;
			// The inbound IPS value is compared and recorded on its own key; IPIPSOUT follows as a
			// separate branch.
			Object oldIpIpsIn = interfaceBase.getIpIpsIn();
			if (!DatamodelHelperUtil.isEquals(newIpIpsIn, oldIpIpsIn)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpIpsIn, newIpIpsIn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPIPSOUT.ordinal() == attrKey) {
			Object newIpIpsOut = value;
			Object oldIpIpsOut = interfaceBase.getIpIpsOut();
			if (!DatamodelHelperUtil.isEquals(newIpIpsOut, oldIpIpsOut)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpIpsOut, newIpIpsOut);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.VIRTUALREASSEMBLY.ordinal() == attrKey) {
			Object newVirtualReassembly = value;
			// VIRTUALREASSEMBLY and DROPFRAGMENTS are independent flags. No combination of the two
			// is checked or rejected here.
			Object oldVirtualReassembly = interfaceBase.isVirtualReassembly();
			if (!DatamodelHelperUtil.isEquals(newVirtualReassembly, oldVirtualReassembly)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVirtualReassembly, newVirtualReassembly);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DROPFRAGMENTS.ordinal() == attrKey) {
			Object newDropFragments = value;
			Object oldDropFragments = interfaceBase.isDropFragments();
			if (!DatamodelHelperUtil.isEquals(newDropFragments, oldDropFragments)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDropFragments, newDropFragments);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.HELPERADDRESS.ordinal() == attrKey) {
			Object newHelperAddress = value;
			// The helper address is held as a single scalar value here, so replacing it records
			// one old/new pair, unlike IPADDRESS, which goes through the collection methods.
			Object oldHelperAddress = interfaceBase.getHelperAddress();
			if (!DatamodelHelperUtil.isEquals(newHelperAddress, oldHelperAddress)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHelperAddress, newHelperAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPUNICASTRPF.ordinal() == attrKey) {
			Object newIpUnicastRPF = value;
			// This flag and IPUNICASTRPFACL below are separate keys, recorded independently like
			// the directed-broadcast pair above.
			Object oldIpUnicastRPF = interfaceBase.isIpUnicastRPF();
			if (!DatamodelHelperUtil.isEquals(newIpUnicastRPF, oldIpUnicastRPF)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnicastRPF, newIpUnicastRPF);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPUNICASTRPFACL.ordinal() == attrKey) {
			Object newIpUnicastRPFAcl = value;
			Object oldIpUnicastRPFAcl = interfaceBase.getIpUnicastRPFAcl();
			if (!DatamodelHelperUtil.isEquals(newIpUnicastRPFAcl, oldIpUnicastRPFAcl)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnicastRPFAcl, newIpUnicastRPFAcl);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPDHCPTRACKOBJNO.ordinal() == attrKey) {
			Object newIpDHCPTrackObjNo = value;
			// Numbers are not converted before comparison. A value boxed as a different type from
			// the getter's result, such as a Long against an Integer, is judged by isEquals as
			// given.
			Object oldIpDHCPTrackObjNo = interfaceBase.getIpDHCPTrackObjNo();
			if (!DatamodelHelperUtil.isEquals(newIpDHCPTrackObjNo, oldIpDHCPTrackObjNo)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpDHCPTrackObjNo, newIpDHCPTrackObjNo);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DNVPNBANDWIDTH.ordinal() == attrKey) {
			Object newDnvpnBandwidth = value;
			Object oldDnvpnBandwidth = interfaceBase.getDnvpnBandwidth();
			if (!DatamodelHelperUtil.isEquals(newDnvpnBandwidth, oldDnvpnBandwidth)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDnvpnBandwidth, newDnvpnBandwidth);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NHRPAUTH.ordinal() == attrKey) {
			Object newNhrpAuth = value;
			// The NHRP authentication value is stored in the changeset as passed, with the
			// previous value kept in the old-value slot.
			Object oldNhrpAuth = interfaceBase.getNhrpAuth();
			if (!DatamodelHelperUtil.isEquals(newNhrpAuth, oldNhrpAuth)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNhrpAuth, newNhrpAuth);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NHRPSVRONLY.ordinal() == attrKey) {
			Object newNhrpSvrOnly = value;
			Object oldNhrpSvrOnly = interfaceBase.isNhrpSvrOnly();
			if (!DatamodelHelperUtil.isEquals(newNhrpSvrOnly, oldNhrpSvrOnly)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNhrpSvrOnly, newNhrpSvrOnly);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NHRPREGNOQ.ordinal() == attrKey) {
			Object newNhrpRegNoQ = value;
			Object oldNhrpRegNoQ = interfaceBase.isNhrpRegNoQ();
			if (!DatamodelHelperUtil.isEquals(newNhrpRegNoQ, oldNhrpRegNoQ)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNhrpRegNoQ, newNhrpRegNoQ);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.RIPRCVVERSION.ordinal() == attrKey) {
			Object newRipRcvVersion = value;
			// The RIP receive version is compared as an Object against getRipRcvVersion. A
			// matching value records nothing.
			Object oldRipRcvVersion = interfaceBase.getRipRcvVersion();
			if (!DatamodelHelperUtil.isEquals(newRipRcvVersion, oldRipRcvVersion)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRipRcvVersion, newRipRcvVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NHRPID.ordinal() == attrKey) {
			Object newNhrpID = value;
			Object oldNhrpID = interfaceBase.getNhrpID();
			if (!DatamodelHelperUtil.isEquals(newNhrpID, oldNhrpID)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNhrpID, newNhrpID);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NHRPHOLDTIME.ordinal() == attrKey) {
			Object newNhrpHoldTime = value;
			// Example: an old hold time of 300 and a new one of 600 differ, giving
			// SimpleChangeset(key, 300, 600). A new value of 300 records nothing.
			Object oldNhrpHoldTime = interfaceBase.getNhrpHoldTime();
			if (!DatamodelHelperUtil.isEquals(newNhrpHoldTime, oldNhrpHoldTime)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNhrpHoldTime, newNhrpHoldTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NHRPNHS.ordinal() == attrKey) {
			Object newNhrpNHS = value;
			Object oldNhrpNHS = interfaceBase.getNhrpNHS();
			if (!DatamodelHelperUtil.isEquals(newNhrpNHS, oldNhrpNHS)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNhrpNHS, newNhrpNHS);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.RIPSPLITHORIZON.ordinal() == attrKey) {
			Object newRipSplitHorizon = value;
			// RIP split horizon is read through an is-prefixed accessor, while the EIGRP branch
			// next uses getEigrpSplitHorizon. The two old values can differ in type, and each is
			// compared only with its own new value.
			Object oldRipSplitHorizon = interfaceBase.isRipSplitHorizon();
			if (!DatamodelHelperUtil.isEquals(newRipSplitHorizon, oldRipSplitHorizon)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRipSplitHorizon, newRipSplitHorizon);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.EIGRPSPLITHORIZON.ordinal() == attrKey) {
			Object newEigrpSplitHorizon = value;
			Object oldEigrpSplitHorizon = interfaceBase.getEigrpSplitHorizon();
			if (!DatamodelHelperUtil.isEquals(newEigrpSplitHorizon, oldEigrpSplitHorizon)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEigrpSplitHorizon, newEigrpSplitHorizon);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.EIGRPNHSELF.ordinal() == attrKey) {
			Object newEigrpNHSelf = value;
			// The EIGRP next-hop-self value is read through a get-prefixed accessor and recorded
			// like the other scalars.
			Object oldEigrpNHSelf = interfaceBase.getEigrpNHSelf();
			if (!DatamodelHelperUtil.isEquals(newEigrpNHSelf, oldEigrpNHSelf)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEigrpNHSelf, newEigrpNHSelf);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.OSPFNETWORKTYPE.ordinal() == attrKey) {
			Object newOspfNetworkType = value;
			Object oldOspfNetworkType = interfaceBase.getOspfNetworkType();
			if (!DatamodelHelperUtil.isEquals(newOspfNetworkType, oldOspfNetworkType)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOspfNetworkType, newOspfNetworkType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.OSPFPRIORITY.ordinal() == attrKey) {
			Object newOspfPriority = value;
			// Example: with an old OSPF priority of 1, a new value of 0 differs and records
			// SimpleChangeset(key, 1, 0). Another 1 records nothing.
			Object oldOspfPriority = interfaceBase.getOspfPriority();
			if (!DatamodelHelperUtil.isEquals(newOspfPriority, oldOspfPriority)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOspfPriority, newOspfPriority);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.DELAY.ordinal() == attrKey) {
			Object newDelay = value;
			Object oldDelay = interfaceBase.getDelay();
			if (!DatamodelHelperUtil.isEquals(newDelay, oldDelay)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDelay, newDelay);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.OSPFHELLOINT.ordinal() == attrKey) {
			Object newOspfHelloInt = value;
			// The hello and dead intervals are separate keys. No check relating one to the other
			// is made here, so each is recorded as given.
			Object oldOspfHelloInt = interfaceBase.getOspfHelloInt();
			if (!DatamodelHelperUtil.isEquals(newOspfHelloInt, oldOspfHelloInt)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOspfHelloInt, newOspfHelloInt);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.OSPFDEADINT.ordinal() == attrKey) {
			Object newOspfDeadInt = value;
			Object oldOspfDeadInt = interfaceBase.getOspfDeadInt();
			if (!DatamodelHelperUtil.isEquals(newOspfDeadInt, oldOspfDeadInt)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOspfDeadInt, newOspfDeadInt);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.OSPFDEADMUX.ordinal() == attrKey) {
			Object newOspfDeadMux = value;
			// OSPFDEADMUX is yet another independent key, compared only against getOspfDeadMux.
			Object oldOspfDeadMux = interfaceBase.getOspfDeadMux();
			if (!DatamodelHelperUtil.isEquals(newOspfDeadMux, oldOspfDeadMux)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOspfDeadMux, newOspfDeadMux);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.ISBACKUPNEEDTODELETE.ordinal() == attrKey) {
			Object newIsBackupNeedToDelete = value;
			Object oldIsBackupNeedToDelete = interfaceBase.isIsBackupNeedToDelete();
			if (!DatamodelHelperUtil.isEquals(newIsBackupNeedToDelete, oldIsBackupNeedToDelete)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIsBackupNeedToDelete, newIsBackupNeedToDelete);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.MTU.ordinal() == attrKey) {
			Object newMtu = value;
			// Example: an old MTU of 1500 and a new 1400 differ, so SimpleChangeset(key, 1500,
			// 1400) is recorded. No range check is applied to the new value.
			Object oldMtu = interfaceBase.getMtu();
			if (!DatamodelHelperUtil.isEquals(newMtu, oldMtu)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMtu, newMtu);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPREDIRECTS.ordinal() == attrKey) {
			Object newIpRedirects = value;
			Object oldIpRedirects = interfaceBase.isIpRedirects();
			if (!DatamodelHelperUtil.isEquals(newIpRedirects, oldIpRedirects)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpRedirects, newIpRedirects);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPUNREACHABLES.ordinal() == attrKey) {
			Object newIpUnreachables = value;
			Object oldIpUnreachables = interfaceBase.isIpUnreachables();
			if (!DatamodelHelperUtil.isEquals(newIpUnreachables, oldIpUnreachables)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpUnreachables, newIpUnreachables);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPMASKREPLY.ordinal() == attrKey) {
			Object newIpMaskReply = value;
			Object oldIpMaskReply = interfaceBase.isIpMaskReply();
			if (!DatamodelHelperUtil.isEquals(newIpMaskReply, oldIpMaskReply)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpMaskReply, newIpMaskReply);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPROUTECACHEFLOW.ordinal() == attrKey) {
			Object newIpRouteCacheFlow = value;
			Object oldIpRouteCacheFlow = interfaceBase.isIpRouteCacheFlow();
			if (!DatamodelHelperUtil.isEquals(newIpRouteCacheFlow, oldIpRouteCacheFlow)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpRouteCacheFlow, newIpRouteCacheFlow);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPROUTECACHECEF.ordinal() == attrKey) {
			Object newIpRouteCacheCef = value;
			// IPROUTECACHEFLOW, IPROUTECACHECEF and IPROUTECACHE are three distinct keys. Setting
			// one records nothing for the other two.
			Object oldIpRouteCacheCef = interfaceBase.isIpRouteCacheCef();
			if (!DatamodelHelperUtil.isEquals(newIpRouteCacheCef, oldIpRouteCacheCef)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpRouteCacheCef, newIpRouteCacheCef);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPROUTECACHE.ordinal() == attrKey) {
			Object newIpRouteCache = value;
			Object oldIpRouteCache = interfaceBase.isIpRouteCache();
			if (!DatamodelHelperUtil.isEquals(newIpRouteCache, oldIpRouteCache)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpRouteCache, newIpRouteCache);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.MOP.ordinal() == attrKey) {
			Object newMop = value;
			Object oldMop = interfaceBase.isMop();
			if (!DatamodelHelperUtil.isEquals(newMop, oldMop)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMop, newMop);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IDSMONITORING.ordinal() == attrKey) {
			Object newIdsMonitoring = value;
			// The IDS monitoring flag and MONITORINGMODE below are separate keys, each with its
			// own comparison.
			Object oldIdsMonitoring = interfaceBase.isIdsMonitoring();
			if (!DatamodelHelperUtil.isEquals(newIdsMonitoring, oldIdsMonitoring)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIdsMonitoring, newIdsMonitoring);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.MONITORINGMODE.ordinal() == attrKey) {
			Object newMonitoringMode = value;
			Object oldMonitoringMode = interfaceBase.getMonitoringMode();
			if (!DatamodelHelperUtil.isEquals(newMonitoringMode, oldMonitoringMode)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMonitoringMode, newMonitoringMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.IPSMODULEACLNO.ordinal() == attrKey) {
			Object newIpsModuleAclNo = value;
			Object oldIpsModuleAclNo = interfaceBase.getIpsModuleAclNo();
			if (!DatamodelHelperUtil.isEquals(newIpsModuleAclNo, oldIpsModuleAclNo)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIpsModuleAclNo, newIpsModuleAclNo);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.SERVICEPOLICYIN.ordinal() == attrKey) {
			Object newServicePolicyIN = value;
			// Inbound and outbound service policies are separate keys handled by two adjacent
			// branches.
			Object oldServicePolicyIN = interfaceBase.getServicePolicyIN();
			if (!DatamodelHelperUtil.isEquals(newServicePolicyIN, oldServicePolicyIN)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServicePolicyIN, newServicePolicyIN);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.SERVICEPOLICYOUT.ordinal() == attrKey) {
			Object newServicePolicyOUT = value;
			Object oldServicePolicyOUT = interfaceBase.getServicePolicyOUT();
			if (!DatamodelHelperUtil.isEquals(newServicePolicyOUT, oldServicePolicyOUT)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldServicePolicyOUT, newServicePolicyOUT);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.NBARENABLED.ordinal() == attrKey) {
			Object newNbarEnabled = value;
			Object oldNbarEnabled = interfaceBase.isNbarEnabled();
			if (!DatamodelHelperUtil.isEquals(newNbarEnabled, oldNbarEnabled)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNbarEnabled, newNbarEnabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.FAIRQUEUE.ordinal() == attrKey) {
			Object newFairQueue = value;
			Object oldFairQueue = interfaceBase.isFairQueue();
			if (!DatamodelHelperUtil.isEquals(newFairQueue, oldFairQueue)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFairQueue, newFairQueue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.FLOWOUT.ordinal() == attrKey) {
			Object newFlowOut = value;
			Object oldFlowOut = interfaceBase.isFlowOut();
			if (!DatamodelHelperUtil.isEquals(newFlowOut, oldFlowOut)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFlowOut, newFlowOut);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.FLOWIN.ordinal() == attrKey) {
			Object newFlowIn = value;
			Object oldFlowIn = interfaceBase.isFlowIn();
			if (!DatamodelHelperUtil.isEquals(newFlowIn, oldFlowIn)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFlowIn, newFlowIn);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.BRIDGEGROUP.ordinal() == attrKey) {
			Object newBridgeGroup = value;
			// The bridge group value belongs to the InterfaceBase attribute set. It is unrelated
			// to the bridge field, which only supplies the changeset.
			Object oldBridgeGroup = interfaceBase.getBridgeGroup();
			if (!DatamodelHelperUtil.isEquals(newBridgeGroup, oldBridgeGroup)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBridgeGroup, newBridgeGroup);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.TCPSIZE.ordinal() == attrKey) {
			Object newTcpsize = value;
			Object oldTcpsize = interfaceBase.getTcpsize();
			if (!DatamodelHelperUtil.isEquals(newTcpsize, oldTcpsize)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTcpsize, newTcpsize);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.ADMISSION.ordinal() == attrKey) {
			Object newAdmission = value;
			Object oldAdmission = interfaceBase.getAdmission();
			if (!DatamodelHelperUtil.isEquals(newAdmission, oldAdmission)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAdmission, newAdmission);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.M_NHOLDPERIOD.ordinal() == attrKey) {
			Object newM_nHoldPeriod = value;
			// M_NHOLDPERIOD, M_NRETRANSMIT, M_NREVALIDATE and M_NSTATUSQUERY are four separate
			// keys, each compared against its own getter and recorded independently.
			Object oldM_nHoldPeriod = interfaceBase.getM_nHoldPeriod();
			if (!DatamodelHelperUtil.isEquals(newM_nHoldPeriod, oldM_nHoldPeriod)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldM_nHoldPeriod, newM_nHoldPeriod);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.M_NRETRANSMIT.ordinal() == attrKey) {
			Object newM_nRetransmit = value;
			Object oldM_nRetransmit = interfaceBase.getM_nRetransmit();
			if (!DatamodelHelperUtil.isEquals(newM_nRetransmit, oldM_nRetransmit)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldM_nRetransmit, newM_nRetransmit);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.M_NREVALIDATE.ordinal() == attrKey) {
			Object newM_nRevalidate = value;
			Object oldM_nRevalidate = interfaceBase.getM_nRevalidate();
			if (!DatamodelHelperUtil.isEquals(newM_nRevalidate, oldM_nRevalidate)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldM_nRevalidate, newM_nRevalidate);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.M_NSTATUSQUERY.ordinal() == attrKey) {
			Object newM_nStatusQuery = value;
			Object oldM_nStatusQuery = interfaceBase.getM_nStatusQuery();
			if (!DatamodelHelperUtil.isEquals(newM_nStatusQuery, oldM_nStatusQuery)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldM_nStatusQuery, newM_nStatusQuery);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.MAXRESBANDWIDTH.ordinal() == attrKey) {
			Object newMaxResBandwidth = value;
			// The bandwidth value is compared as an Object. No unit conversion or bound check
			// happens before the change is recorded.
			Object oldMaxResBandwidth = interfaceBase.getMaxResBandwidth();
			if (!DatamodelHelperUtil.isEquals(newMaxResBandwidth, oldMaxResBandwidth)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxResBandwidth, newMaxResBandwidth);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.ISSUPPORTED.ordinal() == attrKey) {
			Object newIsSupported = value;
			// The old value comes from getIsSupported, a get-prefixed accessor unlike the
			// is-prefixed ones used for several other flags.
			Object oldIsSupported = interfaceBase.getIsSupported();
			if (!DatamodelHelperUtil.isEquals(newIsSupported, oldIsSupported)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIsSupported, newIsSupported);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.INTFNAME.ordinal() == attrKey) {
			Object newIntfName = value;
			// A rename is handled like any other scalar: it is recorded as an old/new pair on the
			// INTFNAME key, with no check against other interfaces' names.
			Object oldIntfName = interfaceBase.getIntfName();
			if (!DatamodelHelperUtil.isEquals(newIntfName, oldIntfName)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIntfName, newIntfName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (InterfaceBase.ATTRIBUTE.CRYPTOMAP.ordinal() == attrKey) {
			// Last branch of the chain. An attrKey matching none of the branches falls past this
			// one, and setAttribute returns without recording anything or signalling the unknown
			// key.
			Object newCryptoMap = value;
			Object oldCryptoMap = interfaceBase.getCryptoMap();
			if (!DatamodelHelperUtil.isEquals(newCryptoMap, oldCryptoMap)){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCryptoMap, newCryptoMap);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
