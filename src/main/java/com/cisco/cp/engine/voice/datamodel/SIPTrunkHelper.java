/*
 * Records pending edits to a SIPTrunk as changeset entries; it does not change the trunk itself.
 * The constructor stores the trunk and a BridgeCounterPointObject built around it, and the
 * bridge's changeset is where every entry ends up. setAttribute compares the incoming value with
 * the trunk's current value and appends a SimpleChangeset holding both when they differ.
 * addToCollection and removeFromCollection append a CollectionChangeset for the registrar and
 * credential detail sets. Both fields are read and written through accessor methods that defer to
 * a Hibernate FieldHandler when one is installed and otherwise use the fields directly.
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
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets an installed FieldHandler see every read and write of the two
 * fields below, as long as those reads and writes go through the accessor methods at the end of
 * the class.
 */
public class SIPTrunkHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * The trunk whose current getter values become the old side of each attribute change; nothing
	 * in this class modifies it.
	 */
	private SIPTrunk sIPTrunk;

	/**
	 * Built from the same trunk in the constructor; every entry recorded by this helper is
	 * appended to its changeset, so all pending edits for one trunk collect in one place.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Being transient, the handler is left out of Java serialization, so a deserialized helper
	 * starts with a null handler and its accessors fall back to plain field access.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public SIPTrunkHelper(SIPTrunk cpObject) {
		super();
		// The trunk is stored before the bridge is created, and both writes go through the write
		// accessors so that any installed handler is told about them.
		$javassist_write_sIPTrunk(cpObject);
		// The bridge wraps cpObject directly rather than the value read back through the accessor,
		// so a handler that substitutes the stored trunk would leave the two fields pointing at
		// different objects.
		$javassist_write_bridge(new BridgeCounterPointObject(cpObject));
	}


	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public void addToCollection(final int attribute, final CounterPointObject counterPointObject) {
		// The attribute argument is matched against enum ordinals, so callers pass the ordinal
		// int. An ordinal for neither collection, such as REMOTEPARTYID, records nothing and
		// raises no error.
		if (SIPTrunk.ATTRIBUTE.REGISTRARDETAILSSET.ordinal() == attribute) {
			// The cast fails with ClassCastException, before anything is recorded, if the object
			// is not a SIPRegistrarDetails. Hibernate.initialize loads the back-reference to the
			// owning trunk if it is still a lazy proxy, so the entry can later be read without an
			// open session.
			Hibernate.initialize(((SIPRegistrarDetails) counterPointObject).getSipTrunkObject());
			// An ADD entry carries null as the old value and the added object as the new value;
			// the DELETE entries in removeFromCollection reverse this.
			CollectionChangeset chages = new CollectionChangeset(attribute, null, counterPointObject, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chages);
		}else if (SIPTrunk.ATTRIBUTE.CREDENTIALDETAILSSET.ordinal() == attribute) {
			// Same pattern for credential details; the cast requires a SIPCredentialDetails.
			Hibernate.initialize(((SIPCredentialDetails) counterPointObject).getSipTrunkObject());
			CollectionChangeset chages = new CollectionChangeset(attribute, null, counterPointObject, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chages);
		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	@Override
	public void mergeChangeset(CounterPointObject word, Changeset[] changesets) {
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, CounterPointObject)
	 */
	@Override
	public void removeFromCollection(final int attribute, 
			final CounterPointObject cpObject) {
		// Mirrors addToCollection: the same two collection ordinals, the same casts and lazy-load
		// step, and any other ordinal is ignored.
		if (SIPTrunk.ATTRIBUTE.REGISTRARDETAILSSET.ordinal() == attribute) {
			Hibernate.initialize(((SIPRegistrarDetails) cpObject).getSipTrunkObject());
			// A DELETE entry keeps the removed object as the old value and null as the new value,
			// so the object is still available from the entry after it has left the set.
			CollectionChangeset chages = new CollectionChangeset(attribute, cpObject, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chages);
		}else if (SIPTrunk.ATTRIBUTE.CREDENTIALDETAILSSET.ordinal() == attribute) {
			Hibernate.initialize(((SIPCredentialDetails) cpObject).getSipTrunkObject());
			CollectionChangeset chages = new CollectionChangeset(attribute, cpObject, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), chages);
		}
	}

	/**
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, Object)
	 */
	@Override
	public void setAttribute(final int attribute, final Object value) {
		// Every branch follows the same pattern. It reads the trunk's current value for the
		// attribute, asks DatamodelHelperUtil.isEquals whether the incoming value matches, and
		// only on a mismatch appends SimpleChangeset(attribute, old, new). For example, if
		// getRetryInvite returns 6, a value of 6 records nothing, while 10 records (RETRYINVITE
		// ordinal, 6, 10). An ordinal with no branch is ignored.
		if (SIPTrunk.ATTRIBUTE.REMOTEPARTYID.ordinal() == attribute) {
			final Object newValue = value;
			// The getter result is held as an Object, boxed if it is primitive, so it can be
			// compared with an incoming value of any type.
			final Object oldValue = $javassist_read_sIPTrunk().isRemotePartyId();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYINVITE.ordinal() == attribute) {
			final Object newValue = value;
			// The old value is read fresh on each call. Because the trunk is never updated here,
			// two calls with different new values both use the trunk's original value as the old
			// side.
			final Object oldValue = $javassist_read_sIPTrunk().getRetryInvite();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYREGISTER.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryRegister();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYOPTIONS.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryOptions();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.SIPSERVER.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getSipServer();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.TIMERSCONNECT.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getTimersConnect();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.HOSTREGISTRAR.ordinal() == attribute) {
			final Object newValue = value;
			// The boolean attributes use is-getters like REMOTEPARTYID, but the comparison and
			// recording are identical to the other branches.
			final Object oldValue = $javassist_read_sIPTrunk().isHostRegistrar();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.TOTALCALLSALLOWED.ordinal() == attribute) {
			final Object newValue = value;
			// An incoming value of a different boxed type than the getter returns, such as a Long
			// against an Integer, will record a change if isEquals does not treat the two as
			// equal.
			final Object oldValue = $javassist_read_sIPTrunk().getTotalCallsAllowed();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.SELECTEDSERVICEPROVIDER.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getSelectedServiceProvider();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.SERVICEPROVIDERCLILIST.ordinal() == attribute) {
			final Object newValue = value;
			// The value is passed through as it is, whatever its type, with no copy made here, so
			// a caller that mutates the object later also changes what the recorded entry holds.
			final Object oldValue = $javassist_read_sIPTrunk().getServiceProviderCLIList();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.DOMAINNAME.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getDomainName();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.DNSSERVERADDRESS.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getDnsServerAddress();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.OUTBOUNDSERVER.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getOutboundServer();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.NPANXXNUMBER.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getNpaNxxNumber();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYBYE.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryBye();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYCANCEL.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryCancel();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYREFER.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryRefer();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYINFO.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryInfo();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYKEEPALIVE.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryKeepalive();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYPRACK.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryPrack();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYSUBSCRIBE.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetrySubscribe();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYUPDATE.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryUpdate();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYNOTIFY.ordinal() == attribute) {
			final Object newValue = value;
			final Object oldValue = $javassist_read_sIPTrunk().getRetryNotify();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
		else if (SIPTrunk.ATTRIBUTE.RETRYRELIABLE1XX.ordinal() == attribute) {
			final Object newValue = value;
			// This is the last branch in the chain; an attribute ordinal that matches none of the
			// branches falls through and the method returns without recording anything.
			final Object oldValue = $javassist_read_sIPTrunk().getRetryReliable1xx();
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
				SimpleChangeset changeSet = new SimpleChangeset(attribute, oldValue, newValue); 
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeSet);
			}
		}
	}

	@Override
	public FieldHandler getFieldHandler() {
		// A null result means no handler is installed, and every accessor below checks for exactly
		// that.
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		// Installing or replacing the handler takes effect at the next accessor call; values
		// already stored in the fields are left as they are.
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors route through the field handler when one is installed.
	public SIPTrunk $javassist_read_sIPTrunk() {
		SIPTrunk current = this.sIPTrunk;
		// Without a handler, the stored field value is returned unchanged.
		if (getFieldHandler() == null) {
			return current;
		}
		// With a handler, the handler receives the field's current value and returns the value to
		// use. The result is cast back to SIPTrunk, so a handler returning another type causes a
		// ClassCastException.
		return (SIPTrunk) getFieldHandler().readObject(this, "sIPTrunk", current);
	}

	public void $javassist_write_sIPTrunk(SIPTrunk newSIPTrunk) {
		if (getFieldHandler() == null) {
			// Without a handler, the new value is stored directly.
			this.sIPTrunk = newSIPTrunk;
			return;
		}
		// With a handler, the field takes whatever writeObject returns, given the old and the new
		// value, and this need not be newSIPTrunk.
		this.sIPTrunk = (SIPTrunk) getFieldHandler().writeObject(this, "sIPTrunk", this.sIPTrunk, newSIPTrunk);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject current = this.bridge;
		// The bridge accessor follows the same rule as the trunk accessor; every changeset append
		// in this class goes through this read.
		if (getFieldHandler() == null) {
			return current;
		}
		// The cast to BridgeCounterPointObject means a handler returning another type breaks every
		// recording method in this class.
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", current);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject newBridge) {
		if (getFieldHandler() == null) {
			this.bridge = newBridge;
			return;
		}
		// As with the trunk write, the stored bridge is the handler's return value rather than
		// necessarily newBridge.
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, newBridge);
	}
}
