/*
 * Records changes to a T1E1Controller as changeset entries instead of applying them. setAttribute
 * compares an incoming value with the controller's current one and queues a SimpleChangeset only
 * when the two differ. addToCollection and removeFromCollection queue CollectionChangeset ADD or
 * DELETE entries for three collection attributes. Every entry goes into the changeset of the
 * BridgeCounterPointObject that the constructor builds around the same controller. setAttribute
 * can only see a difference if it is called before the controller's own field is overwritten.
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
 * Helper class for T1E1Controller
 *
 */
@SuppressWarnings("serial")
public class T1E1ControllerHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * @param t1e1Controller
	 *            : t1e1Controller reference to T1E1Controller for which helper
	 *            class is created
	 */
	public T1E1ControllerHelper(T1E1Controller t1e1Controller) {
		// The controller is stored first, and the bridge wraps that same controller. Every
		// changeset entry this helper produces lands in that bridge's changeset.
		$javassist_write_t1E1Controller(t1e1Controller);
		$javassist_write_bridge(new BridgeCounterPointObject(t1e1Controller));

	}

	/**
	 * @param attrKey  key of the attribute
	 * @param value value of the attribute
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Attribute keys are ordinals of T1E1Controller.ATTRIBUTE. A key that matches none of the
		// three collection attributes is ignored and records nothing. An ADD entry carries null as
		// the old value and the added element as the new value.
		CollectionChangeset change = null;
		if (T1E1Controller.ATTRIBUTE.TIMESLOTS.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (T1E1Controller.ATTRIBUTE.DETAILCONFIGURATION.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (T1E1Controller.ATTRIBUTE.CREATEDVOICEPORTS.ordinal() == attrKey) {
			// The value is cast to VoicePort, so a created voice port of any other type fails here
			// with ClassCastException. Initializing both associations makes Hibernate load them
			// now, so the port recorded in the changeset already carries its voice-port and
			// physical-port configurations.
			Hibernate.initialize(((VoicePort) value)
					.getVoicePortConfiguration());
			Hibernate.initialize(((VoicePort) value)
					.getPhysicalPortConfiguration());
			change = new CollectionChangeset(attrKey, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		}

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	/**
	 * @return FALSE always until overriden
	 * @param cpObj1
	 *            , cpObj2
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * @param attrKey  key of the attribute
	 * @param value value of the attribute
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Mirrors addToCollection, with the removed element as the old value and null as the new
		// value, so a DELETE entry names what was taken out. Unknown keys record nothing.
		CollectionChangeset change = null;
		if (T1E1Controller.ATTRIBUTE.TIMESLOTS.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (T1E1Controller.ATTRIBUTE.DETAILCONFIGURATION.ordinal() == attrKey) {
			change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		}

		else if (T1E1Controller.ATTRIBUTE.CREATEDVOICEPORTS.ordinal() == attrKey) {
			// Same forced loading as in addToCollection, and the same ClassCastException if the
			// value is not a VoicePort.
			Hibernate.initialize(((VoicePort) value)
					.getVoicePortConfiguration());
			Hibernate.initialize(((VoicePort) value)
					.getPhysicalPortConfiguration());
			change = new CollectionChangeset(attrKey, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}

	}

	/**
	 * @param attrKey  key of the attribute
	 * @param value value of the attribute
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each of the nine branches reads the controller's current value and records
		// SimpleChangeset(key, old, new) only when DatamodelHelperUtil.isEquals reports a
		// difference. Setting a value equal to the current one leaves the changeset untouched.
		// Keys outside these nine attributes are ignored.
		SimpleChangeset change = null;
		if (T1E1Controller.ATTRIBUTE.CARDTYPE.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.getCardType();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.DESCRPTION.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.getDescrption();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.LOCATION.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.getLocation();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.DAY0CONFIG.ordinal() == attrKey) {
			Object newVal = value;
			// isDay0Config() and the other flag getters below return a primitive, which is
			// autoboxed into oldVal before the comparison.
			Object oldVal = $javassist_read_t1E1Controller()
					.isDay0Config();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.MODE.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller().getMode();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.VOICEENABLED.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.isVoiceEnabled();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.SHUTDOWNFLAG.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.isShutDownFlag();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.ISPRIORITYSET.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.isIsPrioritySet();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		} else if (T1E1Controller.ATTRIBUTE.T1E1WICINT1E1NM.ordinal() == attrKey) {
			Object newVal = value;
			Object oldVal = $javassist_read_t1E1Controller()
					.isT1e1WICinT1E1NM();
			if (!DatamodelHelperUtil.isEquals(newVal, oldVal)) {
				change = new SimpleChangeset(attrKey, oldVal, newVal);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
		}

	}

	/**
	 * field handler for T1E1Controller class
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	/**
	 * field handler for T1E1Controller class
	 */
	@Override
	public void setFieldHandler(FieldHandler handler) {
		// When non-null, every read and write accessor below routes its field access through this
		// handler instead of touching the field directly.
		this.fieldHandler = handler;
	}

	/**
	 * @return t1E1Controller reference to t1E1Controller
	 */
	public T1E1Controller $javassist_read_t1E1Controller() {
		// With no handler, returns the raw field. With a handler, readObject receives this object,
		// the field name and the raw value, and its result is returned instead, so the caller may
		// get a different object than the one stored.
		T1E1Controller returnVal = this.t1E1Controller;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (T1E1Controller) this.getFieldHandler().readObject(this,
				"t1E1Controller", returnVal);
	}

	/**
	 * @param t1E1Controller :
	 *            t1E1Controller reference to t1E1Controller which needs to
	 *            set
	 */
	public void $javassist_write_t1E1Controller(T1E1Controller t1E1Controller) {
		if (this.getFieldHandler() == null) {
			this.t1E1Controller = t1E1Controller;
		} else {
			// With a handler, the field takes whatever writeObject returns for the old and new
			// values, which is not necessarily the argument passed in.
			this.t1E1Controller = (T1E1Controller) this.getFieldHandler()
					.writeObject(this, "t1E1Controller", this.t1E1Controller,
							t1E1Controller);
		}
	}

	/**
	 * @return bridge reference to bridge
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		// Same handler routing as the controller accessors, keyed by the field name "bridge".
		BridgeCounterPointObject returnVal = this.bridge;
		if (this.getFieldHandler() == null) {
			return returnVal;
		}
		return (BridgeCounterPointObject) this.getFieldHandler().readObject(
				this, "bridge", returnVal);
	}

	/**
	 * @param bridge :
	 *            bridge reference to bridge which needs to set
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		// Same write routing as for the controller field; the constructor calls this once to
		// install the bridge.
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
		} else {
			this.bridge = (BridgeCounterPointObject) this.getFieldHandler()
					.writeObject(this, "bridge", this.bridge, bridge);
		}
	}

	/**
	 * Set once in the constructor; setAttribute reads current values from it through the read
	 * accessor.
	 */
	private T1E1Controller t1E1Controller;
	private BridgeCounterPointObject bridge;
	/**
	 * Transient, so it is not serialized with the helper. After deserialization it is null, and
	 * the accessors fall back to the raw fields until a handler is set again.
	 */
	private transient FieldHandler fieldHandler;
}
