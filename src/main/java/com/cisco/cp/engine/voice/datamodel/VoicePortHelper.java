/*
 * Records pending changes to a VoicePort as changesets held by a BridgeCounterPointObject built
 * around that same port. setAttribute reads the port's current value for the given key, and
 * appends a SimpleChangeset of old and new values when DatamodelHelperUtil.isEquals reports a
 * difference. addToCollection and removeFromCollection append CollectionChangeset ADD or DELETE
 * entries for three collection keys. Keys are ordinals of VoicePort.ATTRIBUTE, and keys that match
 * no branch record nothing. The old value is read from the port at call time, so a caller must
 * report a change before writing it into the port.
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

public class VoicePortHelper extends CounterPointObjectHelper implements FieldHandled {

  /**
   * Port whose getters supply the old side of each attribute change; it is set once, by the
   * constructor.
   */
  private VoicePort voicePort;

  /**
   * Wraps the same port; its changeset is the single list that every method here appends to.
   */
  private BridgeCounterPointObject bridge;

  /**
   * Transient, so it is not serialized; while it is null, every accessor below uses the plain
   * field.
   */
  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * Both fields are written through the accessors, so a handler already set at this point would
   * see these writes.
   */
  public VoicePortHelper(VoicePort voicePort) {
    $javassist_write_voicePort(voicePort);
    $javassist_write_bridge(new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(voicePort));
  }

  @Override
  public void addToCollection(int colAttrKey, CounterPointObject value) {
    // Keys are compared against enum ordinals, so reordering VoicePort.ATTRIBUTE changes which key
    // selects which branch.
    if (VoicePort.ATTRIBUTE.VOICEPORTCONFIGURATION.ordinal() == colAttrKey) {
      // The cast throws ClassCastException if a value under this key is not a
      // VoicePortConfiguration. Hibernate.initialize loads the audio tuning configuration if it is
      // an uninitialized proxy, so it is available when the changeset is read later.
      Hibernate.initialize(((VoicePortConfiguration) value).getAudioTuningConfiguration());
      // An ADD entry has no old value and has the added object as its new value.
      CollectionChangeset change =
          new CollectionChangeset(colAttrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
    } else if (VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal() == colAttrKey) {
      CollectionChangeset change =
          new CollectionChangeset(colAttrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
    } else if (VoicePort.ATTRIBUTE.ATTACHEDCONTROLLER.ordinal() == colAttrKey) {
      CollectionChangeset change =
          new CollectionChangeset(colAttrKey, null, value, CollectionChangeset.OPERATION.ADD);
      DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
    }
  }

  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changesets) {}

  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }

  @Override
  public void removeFromCollection(int colAttrKey, CounterPointObject value) {

    // Uses the same key dispatch as addToCollection, and loads the audio tuning configuration
    // before the removal is recorded.
    if (VoicePort.ATTRIBUTE.VOICEPORTCONFIGURATION.ordinal() == colAttrKey) {

      Hibernate.initialize(((VoicePortConfiguration) value).getAudioTuningConfiguration());
      // A DELETE entry mirrors ADD: the removed object is the old value and the new value is null.
      CollectionChangeset change =
          new CollectionChangeset(colAttrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
    } else if (VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal() == colAttrKey) {


      CollectionChangeset change =
          new CollectionChangeset(colAttrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
    } else if (VoicePort.ATTRIBUTE.ATTACHEDCONTROLLER.ordinal() == colAttrKey) {
      CollectionChangeset change =
          new CollectionChangeset(colAttrKey, value, null, CollectionChangeset.OPERATION.DELETE);
      DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
    }

  }

  /**
   * Each branch reads the port's current value and records a SimpleChangeset only if the new value
   * differs. For example, if the port's location is L1 and value is L2, the entry is (key, L1,
   * L2), while setting L1 again adds nothing. Unknown keys are ignored.
   */
  @Override
  public void setAttribute(int key, Object value) {
    if (VoicePort.ATTRIBUTE.HARDWAREMODEL.ordinal() == key) {
      Object newHardwareModel = value;
      Object oldHardwareModel = this.$javassist_read_voicePort().getHardwareModel();
      // Equality is decided by DatamodelHelperUtil.isEquals, so repeated writes of the same value
      // leave the changeset untouched.
      if (!DatamodelHelperUtil.isEquals(newHardwareModel, oldHardwareModel)) {
        SimpleChangeset change = new SimpleChangeset(key, oldHardwareModel, newHardwareModel);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoicePort.ATTRIBUTE.LOCATION.ordinal() == key) {
      Object newLocation = value;
      Object oldLocation = this.$javassist_read_voicePort().getLocation();
      if (!DatamodelHelperUtil.isEquals(newLocation, oldLocation)) {
        SimpleChangeset change = new SimpleChangeset(key, oldLocation, newLocation);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoicePort.ATTRIBUTE.PREFERENCE.ordinal() == key) {
      Object newPreference = value;
      Object oldPreference = this.$javassist_read_voicePort().getPreference();
      if (!DatamodelHelperUtil.isEquals(newPreference, oldPreference)) {
        SimpleChangeset change = new SimpleChangeset(key, oldPreference, newPreference);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoicePort.ATTRIBUTE.GROUPOID.ordinal() == key) {
      Object newGroupOID = value;
      Object oldGroupOID = this.$javassist_read_voicePort().getGroupOID();
      if (!DatamodelHelperUtil.isEquals(newGroupOID, oldGroupOID)) {
        SimpleChangeset change = new SimpleChangeset(key, oldGroupOID, newGroupOID);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoicePort.ATTRIBUTE.SHUTDOWNFLAG.ordinal() == key) {
      Object newShutDownFlag = value;
      // The flag getters use the is- form; the result is held as Object so it can be passed to
      // isEquals and SimpleChangeset like the other values.
      Object oldShutDownFlag = this.$javassist_read_voicePort().isShutDownFlag();
      if (!DatamodelHelperUtil.isEquals(newShutDownFlag, oldShutDownFlag)) {
        SimpleChangeset change = new SimpleChangeset(key, oldShutDownFlag, newShutDownFlag);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }

    } else if (VoicePort.ATTRIBUTE.ISEM4BRI.ordinal() == key) {
      Object newIsEM4BRI = value;
      Object oldIsEM4BRI = this.$javassist_read_voicePort().isIsEM4BRI();
      if (!DatamodelHelperUtil.isEquals(newIsEM4BRI, oldIsEM4BRI)) {
        SimpleChangeset change = new SimpleChangeset(key, oldIsEM4BRI, newIsEM4BRI);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoicePort.ATTRIBUTE.EM4BRILOCATION.ordinal() == key) {
      Object newEm4BRILocation = value;
      Object oldEm4BRILocation = this.$javassist_read_voicePort().getEm4BRILocation();
      if (!DatamodelHelperUtil.isEquals(newEm4BRILocation, oldEm4BRILocation)) {
        SimpleChangeset change = new SimpleChangeset(key, oldEm4BRILocation, newEm4BRILocation);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoicePort.ATTRIBUTE.ISDAY0CONFIG.ordinal() == key) {
      Object newIsday0config = value;
      Object oldIsday0config = this.$javassist_read_voicePort().isIsday0config();
      if (!DatamodelHelperUtil.isEquals(newIsday0config, oldIsday0config)) {
        SimpleChangeset change = new SimpleChangeset(key, oldIsday0config, newIsday0config);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    }

  }

  /**
   * The handler returned here is consulted by every accessor below.
   */
  @Override
  public FieldHandler getFieldHandler() {
    return $JAVASSIST_READ_WRITE_HANDLER;
  }

  @Override
  public void setFieldHandler(FieldHandler handler) {
    $JAVASSIST_READ_WRITE_HANDLER = handler;
  }

  // Field accessors go through the Hibernate field handler when one is set.
  public VoicePort $javassist_read_voicePort() {
    // The field is read first and handed to the handler, which may return a different value in its
    // place.
    VoicePort voicePort = this.voicePort;
    if (getFieldHandler() == null) {
      return voicePort;
    }
    return (VoicePort) getFieldHandler().readObject(this, "voicePort", voicePort);
  }

  /**
   * With a handler set, writeObject receives the current and the new value, and its return value
   * is what gets stored.
   */
  public void $javassist_write_voicePort(VoicePort voicePort) {
    if (getFieldHandler() == null) {
      this.voicePort = voicePort;
      return;
    }
    this.voicePort =
        (VoicePort) getFieldHandler().writeObject(this, "voicePort", this.voicePort, voicePort);
  }

  /**
   * Follows the same pattern as the voicePort reader, keyed by the field name "bridge".
   */
  public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;
    if (getFieldHandler() == null) {
      return bridge;
    }
    return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
  }

  /**
   * Follows the same pattern as the voicePort writer; the handler's return value becomes the
   * stored bridge.
   */
  public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
    if (getFieldHandler() == null) {
      this.bridge = bridge;
      return;
    }
    this.bridge =
        (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
  }

}
