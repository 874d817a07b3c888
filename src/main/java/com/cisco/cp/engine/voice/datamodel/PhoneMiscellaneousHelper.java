/*
 * Turns attribute updates on a PhoneMiscellaneous into changeset entries. It is built with its
 * owning object, keeps a reference to it, and wraps it in a BridgeCounterPointObject whose
 * changeset collects the entries. The owner's setters call setAttribute before they store the new
 * value, so reading the owner's getter here still yields the old value. Its two own fields go
 * through the same handler-aware read and write accessors as the owner's fields.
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

public class PhoneMiscellaneousHelper extends CounterPointObjectHelper
implements FieldHandled {

 /**
  * The object whose current values are compared against incoming ones; set in the constructor.
  */
 private PhoneMiscellaneous phoneMiscellaneous;

 /**
  * Holds the changeset into which setAttribute adds entries; one bridge is created per helper.
  */
 private BridgeCounterPointObject bridge;

 // field handler
 private transient FieldHandler fieldHandler;

 public PhoneMiscellaneousHelper(PhoneMiscellaneous phoneMiscellaneous)
 {
	 $javassist_write_phoneMiscellaneous(phoneMiscellaneous);
  // The owner is stored first; the bridge is then created around the same owner that was passed
  // in.
  this.$javassist_write_bridge(new BridgeCounterPointObject(
		  phoneMiscellaneous));
 }

 /*
  * (non-Javadoc)
  *
  * @see
  * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection
  * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
  */
 public void addToCollection(int CollectionKey,
   CounterPointObject element) {

 }

 /*
  * (non-Javadoc)
  *
  * @see
  * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset
  * (com.cisco.cp.engine.datamodel.CounterPointObject,
  * com.cisco.cp.frwk.common.dmchangeset.Changeset[])
  */
 public void mergeChangeset(CounterPointObject cpObject,
   Changeset[] changes) {

 }

 /*
  * (non-Javadoc)
  *
  * @see
  * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco
  * .cp.engine.datamodel.CounterPointObject,
  * com.cisco.cp.engine.datamodel.CounterPointObject)
  */
 public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
  return false;
 }

 /*
  * (non-Javadoc)
  *
  * @see
  * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection
  * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
  */
 public void removeFromCollection(int CollectionKey,
   CounterPointObject element) {

 }

 /*
  * (non-Javadoc)
  *
  * @see
  * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
  * java.lang.Object)
  */
 public void setAttribute(int attributeKey, Object attributeValue) {
  // Each attribute branch follows the same steps: box the current value from the owner's getter as
  // the old value, compare it with the incoming value, and add a SimpleChangeset(key, old, new) to
  // the bridge's changeset only when they differ. A key matching no ATTRIBUTE ordinal falls
  // through every branch and nothing is recorded.
  SimpleChangeset change;
  Object newValue;
  Object oldValue;

  // Handle attributes for respective model objects
  if (PhoneMiscellaneous.ATTRIBUTE.MTP.ordinal() == attributeKey) {
   newValue = attributeValue;
   // Autoboxed to Boolean so it can be compared with the Object argument and stored in the
   // changeset.
   oldValue = $javassist_read_phoneMiscellaneous().isMtp();
   // Example: with mtp currently false, setMtp(true) arrives here with key 0 (the MTP ordinal),
   // new Boolean.TRUE and old Boolean.FALSE; when isEquals reports them different, the entry added
   // holds 0, false, true.
   if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
    change = new SimpleChangeset(attributeKey, oldValue,
      newValue);
    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
      change);
   }
  }
  else if (PhoneMiscellaneous.ATTRIBUTE.MULTICAST.ordinal() == attributeKey) {
	   newValue = attributeValue;
	   oldValue = $javassist_read_phoneMiscellaneous().isMulticast();
	   if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
	    change = new SimpleChangeset(attributeKey, oldValue,
	      newValue);
	    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
	      change);
	   }
      }
  else if (PhoneMiscellaneous.ATTRIBUTE.NIGHTSERVICE.ordinal() == attributeKey) {
	   newValue = attributeValue;
	   oldValue = $javassist_read_phoneMiscellaneous().isNightService();
	   if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
	    change = new SimpleChangeset(attributeKey, oldValue,
	      newValue);
	    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
	      change);
	   }
      }
  else if (PhoneMiscellaneous.ATTRIBUTE.BLOCKTRANSFERPATTERN.ordinal() == attributeKey) {
	   newValue = attributeValue;
	   oldValue = $javassist_read_phoneMiscellaneous().isBlockTransferPattern();
	   if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
	    change = new SimpleChangeset(attributeKey, oldValue,
	      newValue);
	    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
	      change);
	   }
      }
  else if (PhoneMiscellaneous.ATTRIBUTE.AFTERHOURSEXCEPT.ordinal() == attributeKey) {
	   newValue = attributeValue;
	   oldValue = $javassist_read_phoneMiscellaneous().isAfterHoursExcept();
	   if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
	    change = new SimpleChangeset(attributeKey, oldValue,
	      newValue);
	    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
	      change);
	   }
      }
 }

 /*
  * (non-Javadoc)
  *
  * @see
  * org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
  */
 public FieldHandler getFieldHandler() {
  return this.fieldHandler;
 }

 /*
  * (non-Javadoc)
  *
  * @see
  * org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate
  * .bytecode.javassist.FieldHandler)
  */
 public void setFieldHandler(FieldHandler fieldHandler) {
  this.fieldHandler = fieldHandler;
 }

 /**
  * Returns the plain field when no handler is installed, otherwise whatever the handler's
  * readObject yields for it.
  */
 public PhoneMiscellaneous $javassist_read_phoneMiscellaneous()
 {
  PhoneMiscellaneous phoneMiscellaneous = this.phoneMiscellaneous;

  FieldHandler handler = getFieldHandler();
  if (handler == null) {
   return phoneMiscellaneous;
  }
  return (PhoneMiscellaneous) handler.readObject(this,
    "phoneMiscellaneous", phoneMiscellaneous);
 }

 public void $javassist_write_phoneMiscellaneous(PhoneMiscellaneous phoneMiscellaneous)
 {
  FieldHandler handler = getFieldHandler();
  if (handler == null) {
   this.phoneMiscellaneous = phoneMiscellaneous;
   return;
  }
  // With a handler, the stored reference is the handler's writeObject result for the old and new
  // values.
  this.phoneMiscellaneous = (PhoneMiscellaneous) handler.writeObject(this,
    "phoneMiscellaneous", this.phoneMiscellaneous, phoneMiscellaneous);
 }

 public BridgeCounterPointObject $javassist_read_bridge() {
  BridgeCounterPointObject bridge = this.bridge;

  FieldHandler handler = getFieldHandler();
  if (handler == null) {
   return bridge;
  }
  return (BridgeCounterPointObject) handler.readObject(this, "bridge",
    bridge);
 }

 public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
  FieldHandler handler = getFieldHandler();
  if (handler == null) {
   this.bridge = bridge;
   return;
  }
  this.bridge = (BridgeCounterPointObject) handler.writeObject(this,
    "bridge", this.bridge, bridge);
 }
}
