/*
 * Turns the attribute changes of one VoicemailApplication into changeset entries. The constructor
 * binds the application and wraps it in a BridgeCounterPointObject, whose changeset receives every
 * entry through DatamodelHelperUtil.addToChangeSet. setAttribute handles the simple keys by
 * comparing the new value with the application's current one. addToCollection and
 * removeFromCollection handle the restriction table key. Keys are ordinals of
 * VoicemailApplication.ATTRIBUTE, and each method ignores keys it does not handle.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoicemailApplicationHelper extends CounterPointObjectHelper implements FieldHandled {
	
	private VoicemailApplication voicemailApplication;
	private BridgeCounterPointObject bridge; 
	
	/**
	 * Called reflectively by VoicemailApplication.getHelper() with that instance. The bridge is
	 * created once here and holds the changeset for the helper's whole life.
	 */
	public VoicemailApplicationHelper( VoicemailApplication voicemailApplication ) {
		$javassist_write_voicemailApplication(voicemailApplication);
		$javassist_write_bridge( new BridgeCounterPointObject( voicemailApplication ) );
	}

	public void addToCollection( int attrKey, CounterPointObject value ) {
		if( VoicemailApplication.ATTRIBUTE.RESTRICTIONTABLE.ordinal() == attrKey ) {
			// An ADD entry has a null old value and the table as its new value. Unlike
			// setAttribute, this method makes no equality check.
			CollectionChangeset change = new CollectionChangeset( attrKey, null, value, CollectionChangeset.OPERATION.ADD );
			DatamodelHelperUtil.addToChangeSet( $javassist_read_bridge().getChangeset(),  change );
		} 
	}

	public void mergeChangeset( CounterPointObject cpObject, Changeset[] changeSet ) {
	}

	public boolean equals( CounterPointObject cpObj1, CounterPointObject cpObj2 ) {
		return false;
	}

	public void removeFromCollection( int attrKey, CounterPointObject value ) {
		if( VoicemailApplication.ATTRIBUTE.RESTRICTIONTABLE.ordinal() == attrKey ) {
			// The DELETE mirrors the ADD: the table is the old value and the new value is null.
			CollectionChangeset change = new CollectionChangeset( attrKey, value, null, CollectionChangeset.OPERATION.DELETE );
			DatamodelHelperUtil.addToChangeSet( $javassist_read_bridge().getChangeset(),  change );
		} 
	}
	
	public void setAttribute(int attrKey, Object value) {
		if( VoicemailApplication.ATTRIBUTE.NAME.ordinal() == attrKey ) {
			Object newName = value;
			// Read through getName(), so this is the value before the setter writes. The caller
			// must therefore call setAttribute before storing the new name.
			Object oldName = $javassist_read_voicemailApplication().getName();

			// Only real changes are recorded, as decided by DatamodelHelperUtil.isEquals, so
			// setting an equal name again adds no entry.
			if( !DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);

				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),  change );
			}

		}else if( VoicemailApplication.ATTRIBUTE.ENABLED.ordinal() == attrKey ) {
			Object newEnabled = value;
			// isEnabled() is boxed to a Boolean here, matching the boxed value passed by
			// setEnabled, so isEquals compares two Booleans. Example: with enabled false,
			// setEnabled(true) records key 1, old false and new true.
			Object oldEnabled = $javassist_read_voicemailApplication().isEnabled();

			if( !DatamodelHelperUtil.isEquals(newEnabled, oldEnabled)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnabled, newEnabled);

				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),  change );
			}
		}
	}


	private transient FieldHandler fieldHandler;
	
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}
	
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Both field accessors follow the handler pattern used by VoicemailApplication: plain field
	 * access without a handler, and access through the handler otherwise.
	 */
	public VoicemailApplication $javassist_read_voicemailApplication() {
		VoicemailApplication voicemailApplication = this.voicemailApplication;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return voicemailApplication;
		}
		return (VoicemailApplication) ((FieldHandled) this).getFieldHandler().readObject(this, "voicemailApplication", voicemailApplication);
	}

	public void $javassist_write_voicemailApplication(VoicemailApplication voicemailApplication) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.voicemailApplication = voicemailApplication;
			return;
		}
		this.voicemailApplication = (VoicemailApplication) ((FieldHandled) this).getFieldHandler().writeObject(this, "voicemailApplication", this.voicemailApplication, voicemailApplication);
	}
	
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
	}
}
