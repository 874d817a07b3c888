/*
 * Turns attribute changes on one SIPCredentialDetails into entries in a change set. The
 * constructor binds the helper to its entity and wraps the entity in a BridgeCounterPointObject,
 * whose change set receives every entry. setAttribute reads the entity's current value through its
 * getter and logs a SimpleChangeset(key, old, new) only when the values differ, while
 * addToCollection and removeFromCollection log ADD and DELETE CollectionChangesets for the trunk
 * link. Keys are ATTRIBUTE ordinals, and a key with no matching branch is ignored. The entity must
 * call in before it stores the new value, or the old value read back is already the new one.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class SIPCredentialDetailsHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled{
	/**
	 * This is the source of the old values; setAttribute reads it through the public getters.
	 */
	private SIPCredentialDetails sIPCredentialDetails;


	/**
	 * Created once in the constructor, so each entry from this helper lands in the same bridge's
	 * change set.
	 */
	private BridgeCounterPointObject bridge;
	
	public SIPCredentialDetailsHelper(SIPCredentialDetails sIPCredentialDetails) {
		
		$javassist_write_sIPCredentialDetails(sIPCredentialDetails);
		$javassist_write_bridge(new BridgeCounterPointObject(sIPCredentialDetails));	
		

	}
	/**
	 * Only the SIPTRUNKOBJECT key (ordinal 4) produces an entry, with a null old value and the
	 * trunk as the new value; any other key logs nothing.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		
		CollectionChangeset change = null;
		
		if (SIPCredentialDetails.ATTRIBUTE.SIPTRUNKOBJECT.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, null, value , CollectionChangeset.OPERATION.ADD);
		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}

	}


	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1,CounterPointObject cpObj2 ){
		return false;
	}
	
	/**
	 * This mirrors addToCollection: the entry has the trunk as its old value, null as its new
	 * value and a DELETE operation, and only key 4 is handled.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
		CollectionChangeset change = null;

		if (SIPCredentialDetails.ATTRIBUTE.SIPTRUNKOBJECT.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, value, null ,CollectionChangeset.OPERATION.DELETE);
		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}

	}
		
		/**
		 * Each branch compares the value before deciding to log; for example, with index 3 stored,
		 * a value of 3 logs nothing, while 5 logs SimpleChangeset(3, 3, 5), where the first 3 is
		 * the CREDENTIALINDEX ordinal.
		 */
		public void setAttribute(int attrKey, Object value) {
			SimpleChangeset change = null;
			Object newCredentialUsername;
			Object oldCredentialUsername;
			
			Object newCredentialPassword;
			Object oldCredentialPassword;

			Object newCredentialRealm;
			Object oldCredentialRealm;
			
			Object newCredentialIndex;
			Object oldCredentialIndex;
		
	
			if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALUSERNAME.ordinal() == attrKey) {
				newCredentialUsername = value;
				oldCredentialUsername = $javassist_read_sIPCredentialDetails().getCredentialUsername();;

				if (!DatamodelHelperUtil.isEquals(newCredentialUsername,
						oldCredentialUsername)) {
					change = new SimpleChangeset(attrKey,
							oldCredentialUsername, newCredentialUsername);
					DatamodelHelperUtil.addToChangeSet(
							$javassist_read_bridge().getChangeset(), change);
				}
			}else
	if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALPASSWORD.ordinal() == attrKey) {
		newCredentialPassword = value;
		oldCredentialPassword = $javassist_read_sIPCredentialDetails().getCredentialPassword();

		if (!DatamodelHelperUtil.isEquals(newCredentialPassword,
				oldCredentialPassword)) {
			change = new SimpleChangeset(attrKey,
					oldCredentialPassword, newCredentialPassword);
			DatamodelHelperUtil.addToChangeSet(
					$javassist_read_bridge().getChangeset(), change);
		}
	}
	else
		if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALREALM.ordinal() == attrKey) {
			newCredentialRealm= value;
			oldCredentialRealm = $javassist_read_sIPCredentialDetails().getCredentialRealm();

			if (!DatamodelHelperUtil.isEquals(newCredentialRealm,
					oldCredentialRealm)) {
				change = new SimpleChangeset(attrKey,
						oldCredentialRealm, newCredentialRealm);
				DatamodelHelperUtil.addToChangeSet(
						$javassist_read_bridge().getChangeset(), change);
			}
		}	
		else
			if (SIPCredentialDetails.ATTRIBUTE.CREDENTIALINDEX.ordinal() == attrKey) {
				newCredentialIndex = value;
				// The int from the getter is boxed here, so isEquals compares two Integers, not an
				// int with an Object.
				oldCredentialIndex= $javassist_read_sIPCredentialDetails().getCredentialIndex();

				if (!DatamodelHelperUtil.isEquals(newCredentialIndex,
						oldCredentialIndex)) {
					change = new SimpleChangeset(attrKey,
							oldCredentialIndex, newCredentialIndex);
					DatamodelHelperUtil.addToChangeSet(
							$javassist_read_bridge().getChangeset(), change);
				}
			}
			
	}

		
		/**
		 * As in the entity, a null handler means that both the entity and bridge accessors use the
		 * plain fields.
		 */
		private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {return fieldHandler;}
		public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {fieldHandler = handler;}
		
		/**
		 * The same read and write pattern as the entity's accessors: use the plain field when
		 * there is no handler, otherwise use whatever the handler returns.
		 */
		public SIPCredentialDetails $javassist_read_sIPCredentialDetails() {
			SIPCredentialDetails sIPCredentialDetails = this.sIPCredentialDetails;
			if (this.getFieldHandler() == null) {
				return sIPCredentialDetails;
			}
			return (SIPCredentialDetails)this.getFieldHandler().readObject(this, "sIPCredentialDetails", sIPCredentialDetails);
		}
		
		public void $javassist_write_sIPCredentialDetails(SIPCredentialDetails sIPCredentialDetails) {
			if (this.getFieldHandler() == null) {
				this.sIPCredentialDetails = sIPCredentialDetails;
			} else {
				this.sIPCredentialDetails = (SIPCredentialDetails)this.getFieldHandler().writeObject(this, "sIPCredentialDetails", this.sIPCredentialDetails, sIPCredentialDetails);
			}
		}
		
		public BridgeCounterPointObject $javassist_read_bridge() {
			BridgeCounterPointObject bridge = this.bridge;
			if (this.getFieldHandler() == null) {
				return bridge;
			}
			return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", bridge);
		}
		
		public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
			if (this.getFieldHandler() == null) {
				this.bridge = bridge;
			} else {
				this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
			}
		}



		
}
