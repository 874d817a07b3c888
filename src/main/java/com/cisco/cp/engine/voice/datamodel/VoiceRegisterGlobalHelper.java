/*
 * Records changes to a VoiceRegisterGlobal as SimpleChangesets held by a BridgeCounterPointObject
 * wrapped around that same object. setAttribute handles the MODE and AUTHENTICATEREGISTER keys: it
 * compares the incoming value with the object's current getter and appends an entry only when they
 * differ. The collection methods record nothing. VoiceRegisterGlobal.getHelper creates this helper
 * by reflection, and each of its setters calls setAttribute before storing the new value.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceRegisterGlobalHelper extends CounterPointObjectHelper implements FieldHandled {

  private VoiceRegisterGlobal voiceRegisterGlobal;

  private BridgeCounterPointObject bridge;

  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * getHelper looks this constructor up with getConstructor(VoiceRegisterGlobal.class), so it must
   * stay public with exactly this parameter type.
   */
  public VoiceRegisterGlobalHelper(VoiceRegisterGlobal voiceRegisterGlobal) {
    $javassist_write_voiceRegisterGlobal(voiceRegisterGlobal);
    $javassist_write_bridge(new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(voiceRegisterGlobal));
  }

  @Override
  public void addToCollection(int colAttrKey, CounterPointObject value) {}

  @Override
  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changesets) {}

  @Override
  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    return false;
  }

  @Override
  public void removeFromCollection(int colAttrKey, CounterPointObject value) {}

  @Override
  public void setAttribute(int key, Object value) {

    // Example: with mode 0, setMode(1) arrives here as key 0 and value 1 and records (0, 0, 1);
    // setMode(0) records nothing.
    if (VoiceRegisterGlobal.ATTRIBUTE.MODE.ordinal() == key) {
      Object newMode = value;
      // getMode returns an int, boxed to Integer here, and the value passed from setMode is also
      // an Integer, so isEquals compares two Integers.
      Object oldMode = this.$javassist_read_voiceRegisterGlobal().getMode();
      if (!DatamodelHelperUtil.isEquals(newMode, oldMode)) {
        SimpleChangeset change = new SimpleChangeset(key, oldMode, newMode);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
      }
    } else if (VoiceRegisterGlobal.ATTRIBUTE.AUTHENTICATEREGISTER.ordinal() == key) {
      Object newAuthenticateRegister = value;
      // Likewise, the current flag is boxed to Boolean and compared with the Boolean passed by
      // setAuthenticateRegister.
      Object oldAuthenticateRegister = this.$javassist_read_voiceRegisterGlobal().isAuthenticateRegister();
      if (!DatamodelHelperUtil.isEquals(newAuthenticateRegister, oldAuthenticateRegister)) {
        // Entries hold the key, then the old value, then the new one.
        SimpleChangeset change =
            new SimpleChangeset(key, oldAuthenticateRegister, newAuthenticateRegister);
        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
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

  // Field accessors go through the Hibernate field handler when one is set.
  public VoiceRegisterGlobal $javassist_read_voiceRegisterGlobal() {
    // The field is read first and then passed to the handler, whose return value is used when a
    // handler is set.
    VoiceRegisterGlobal voiceRegisterGlobal = this.voiceRegisterGlobal;
    if (getFieldHandler() == null) {
      return voiceRegisterGlobal;
    }
    return (VoiceRegisterGlobal) getFieldHandler()
        .readObject(this, "voiceRegisterGlobal", voiceRegisterGlobal);
  }

  public void $javassist_write_voiceRegisterGlobal(VoiceRegisterGlobal voiceRegisterGlobal) {
    if (getFieldHandler() == null) {
      this.voiceRegisterGlobal = voiceRegisterGlobal;
      return;
    }
    this.voiceRegisterGlobal = (VoiceRegisterGlobal) getFieldHandler()
        .writeObject(this, "voiceRegisterGlobal", this.voiceRegisterGlobal, voiceRegisterGlobal);
  }

  /**
   * Uses the same read pattern for "bridge"; with no handler, the field is returned as is.
   */
  public BridgeCounterPointObject $javassist_read_bridge() {
    BridgeCounterPointObject bridge = this.bridge;
    if (getFieldHandler() == null) {
      return bridge;
    }
    return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
  }

  public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
    if (getFieldHandler() == null) {
      this.bridge = bridge;
      return;
    }
    this.bridge =
        (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
  }
}
