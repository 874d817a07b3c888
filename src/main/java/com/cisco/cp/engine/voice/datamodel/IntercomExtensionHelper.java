/*
 * Turns changes on an IntercomExtension into changeset entries. The extension calls setAttribute
 * before storing a scalar value, and addToCollection or removeFromCollection when linking or
 * unlinking an ExtensionNumber. Each call builds a SimpleChangeset or CollectionChangeset and
 * appends it to the changeset of a BridgeCounterPointObject created around that extension at
 * construction. Attribute keys are IntercomExtension.ATTRIBUTE ordinals, and keys not handled here
 * record nothing.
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

public class IntercomExtensionHelper extends CounterPointObjectHelper implements FieldHandled {

	private IntercomExtension intercomExtension;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * The bridge is created once here and reused, so every entry this helper records is appended
	 * through this one bridge of the wrapped extension.
	 */
	public IntercomExtensionHelper(IntercomExtension obj) {
		$javassist_write_intercomExtension(obj);
		$javassist_write_bridge(new BridgeCounterPointObject(obj));
	}

	/**
	 * Only the caller and intercom extension-number keys are handled. Both record an ADD with no
	 * old value and the added number as the new value; any other key records nothing.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

		if (IntercomExtension.ATTRIBUTE.CALLEREXTENSIONNUMBER.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (IntercomExtension.ATTRIBUTE.INTERCOMEXTENSIONNUMBER.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * Mirror of addToCollection: the removed number is the old value, the new value is null, and
	 * the operation is DELETE.
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

		if (IntercomExtension.ATTRIBUTE.CALLEREXTENSIONNUMBER.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if (IntercomExtension.ATTRIBUTE.INTERCOMEXTENSIONNUMBER.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * Each branch reads the current value through the extension's getter, which gives the old
	 * value only because the extension calls this before writing its field. Primitive getters are
	 * autoboxed, and a SimpleChangeset(key, old, new) is added only when
	 * DatamodelHelperUtil.isEquals reports a difference. For example, setMute(false) on a new
	 * extension compares old true with new false. Keys outside these five, such as the
	 * extension-number keys, are ignored.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		if (IntercomExtension.ATTRIBUTE.MUTE.ordinal() == attrKey) {
			final Object newMute = value;
			final Object oldMute = $javassist_read_intercomExtension().isMute();
			if (!DatamodelHelperUtil.isEquals(newMute, oldMute)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMute, newMute);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (IntercomExtension.ATTRIBUTE.INTERCOMLABEL.ordinal() == attrKey) {
			final Object newIntercomLabel = value;
			final Object oldIntercomLabel = $javassist_read_intercomExtension().getIntercomLabel();
			if (!DatamodelHelperUtil.isEquals(newIntercomLabel, oldIntercomLabel)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIntercomLabel, newIntercomLabel);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (IntercomExtension.ATTRIBUTE.AUTO_ANSWER.ordinal() == attrKey) {
			final Object newAuto_answer = value;
			final Object oldAuto_answer = $javassist_read_intercomExtension().isAuto_answer();
			if (!DatamodelHelperUtil.isEquals(newAuto_answer, oldAuto_answer)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAuto_answer, newAuto_answer);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (IntercomExtension.ATTRIBUTE.CALLERPHONEBUTTON.ordinal() == attrKey) {
			final Object newCallerPhoneButton = value;
			final Object oldCallerPhoneButton = $javassist_read_intercomExtension().getCallerPhoneButton();
			if (!DatamodelHelperUtil.isEquals(newCallerPhoneButton, oldCallerPhoneButton)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCallerPhoneButton, newCallerPhoneButton);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
		else if (IntercomExtension.ATTRIBUTE.BARGE_IN.ordinal() == attrKey) {
			final Object newBarge_in = value;
			final Object oldBarge_in = $javassist_read_intercomExtension().isBarge_in();
			if (!DatamodelHelperUtil.isEquals(newBarge_in, oldBarge_in)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBarge_in, newBarge_in);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * Reads the wrapped extension through the FieldHandler when one is set, using the same pattern
	 * as the accessors in IntercomExtension.
	 */
	public IntercomExtension $javassist_read_intercomExtension() {

		IntercomExtension intercomExtension = this.intercomExtension;
		if (getFieldHandler() == null) {
			return intercomExtension;
		}
		return (IntercomExtension) getFieldHandler().readObject(this, "intercomExtension", intercomExtension);
	}

	public void $javassist_write_intercomExtension(IntercomExtension value) {

		if (getFieldHandler() == null) {
			intercomExtension = value;
			return;
		}
		intercomExtension = (IntercomExtension) getFieldHandler()
				.writeObject(this, "intercomExtension", intercomExtension, value);
	}

	/**
	 * Every change recorded above reaches the changeset through the bridge returned here, so it
	 * must have been written by the constructor first.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {

		BridgeCounterPointObject bridge = this.bridge;
		if (getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject value) {

		if (getFieldHandler() == null) {
			bridge = value;
			return;
		}
		bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", bridge, value);
	}

}
