/*
 * Records edits to a MailBox as changeset entries instead of applying them to the mailbox. Each
 * call compares or wraps the given value and appends a SimpleChangeset or CollectionChangeset to
 * the changeset of a BridgeCounterPointObject built around the same mailbox. Scalar attributes go
 * through setAttribute, which takes the mailbox's current value as the old side and skips values
 * that compare equal. The two collection attributes go through addToCollection and
 * removeFromCollection. Reads and writes of the mailbox and bridge fields pass through accessor
 * pairs that defer to a Hibernate FieldHandler when one is set.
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

public class MailBoxHelper extends CounterPointObjectHelper implements FieldHandled
{
    /**
     * Creates a helper that records changes to the given mailbox in a changeset.
     * @param mailBox
     */
    public MailBoxHelper(MailBox mailBox)
    {
        // The mailbox is stored first and then wrapped in a new bridge, so every change recorded
        // later lands in the changeset of a bridge around this same mailbox.
        $javassist_write_mailBox(mailBox);
        $javassist_write_bridge(new BridgeCounterPointObject(mailBox));
    }
    
    /**
     * Keys are compared with enum ordinals, so attrKey must be a MailBox.ATTRIBUTE value's
     * ordinal(). Any key other than MBEXTENSION or ZEROOUTNUMBER is ignored without error.
     */
    public void addToCollection(int attrKey, CounterPointObject value)
    {
    	// For MBEXTENSION the value must be a RegularExtension. Any other type throws
    	// ClassCastException, and null throws NullPointerException at the first getter call.
    	if (MailBox.ATTRIBUTE.MBEXTENSION.ordinal() == attrKey) {
    		// Hibernate.initialize loads the extension's lazy primary-number and
    		// incoming-COR-permission associations now, so the recorded value can be read later
    		// without an open session.
    		Hibernate.initialize(((RegularExtension) value).getPrimaryExtensionNumber());
    		Hibernate.initialize(((RegularExtension) value).getIncomingCORPermission());
    		// An add entry has a null old side and the value as its new side.
    		CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
    		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    	} else if (MailBox.ATTRIBUTE.ZEROOUTNUMBER.ordinal() == attrKey) {
    		// There is no cast or initialization here, so any CounterPointObject, including null,
    		// is recorded as it is.
    		CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
    		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    	}
    }
    
    /**
     * Takes no action on the given object or changes.
     */
    public void mergeChangeset(
			CounterPointObject cpObject, Changeset[] changes) {
	}
    
    /**
     * Returns false for every pair, even the same object passed twice.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

    /**
     * Uses the same key checks, cast and lazy loading as addToCollection. Keys other than the two
     * collection attributes are ignored.
     */
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
    	if (MailBox.ATTRIBUTE.MBEXTENSION.ordinal() == attrKey) {
    		Hibernate.initialize(((RegularExtension) value).getPrimaryExtensionNumber());
    		Hibernate.initialize(((RegularExtension) value).getIncomingCORPermission());
    		// A delete entry puts the value on the old side and null on the new side, the reverse
    		// of an add entry.
    		CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
    		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    	} else if (MailBox.ATTRIBUTE.ZEROOUTNUMBER.ordinal() == attrKey) {
    		CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
    		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    	}
    }
    
    /**
     * Each recognised key follows one pattern: read the mailbox's current value, compare it with
     * the new value through DatamodelHelperUtil.isEquals, and append SimpleChangeset(key, old,
     * new) only if they differ. Keys that match no branch record nothing.
     */
    public void setAttribute(int attrKey, Object value)
    {
    	if (MailBox.ATTRIBUTE.USERID.ordinal() == attrKey) {
    		Object newUserId = value;
    		// The old value is whatever the mailbox holds at call time. If the mailbox field has
    		// already been set to the new value, both sides of the comparison carry the new value.
    		Object oldUserId = $javassist_read_mailBox().getUserId();
    		if (!DatamodelHelperUtil.isEquals(newUserId, oldUserId)) {
    			// Example: with userId "u1" on the mailbox, a call with "u2" records old "u1" and
    			// new "u2". The helper never updates the mailbox, so a second call with "u2"
    			// passes another change to addToChangeSet.
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldUserId,newUserId);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
    		Object newDescription = value;
    		Object oldDescription = $javassist_read_mailBox().getDescription();
    		if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldDescription,newDescription);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.EXPIRATIONTIME.ordinal() == attrKey) {
    		Object newExpirationTime = value;
    		Object oldExpirationTime = $javassist_read_mailBox().getExpirationTime();
    		if (!DatamodelHelperUtil.isEquals(newExpirationTime, oldExpirationTime)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldExpirationTime,newExpirationTime);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.MAILBOXSIZE.ordinal() == attrKey) {
    		Object newMailBoxSize = value;
    		Object oldMailBoxSize = $javassist_read_mailBox().getMailBoxSize();
    		if (!DatamodelHelperUtil.isEquals(newMailBoxSize, oldMailBoxSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMailBoxSize,newMailBoxSize);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.MESSAGESIZE.ordinal() == attrKey) {
    		Object newMessageSize = value;
    		Object oldMessageSize = $javassist_read_mailBox().getMessageSize();
    		if (!DatamodelHelperUtil.isEquals(newMessageSize, oldMessageSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMessageSize,newMessageSize);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.GREETINGTYPE.ordinal() == attrKey) {
    		Object newGreetingType = value;
    		Object oldGreetingType = $javassist_read_mailBox().getGreetingType();
    		if (!DatamodelHelperUtil.isEquals(newGreetingType, oldGreetingType)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldGreetingType,newGreetingType);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.PASSWORD.ordinal() == attrKey) {
    		Object newPassword = value;
    		Object oldPassword = $javassist_read_mailBox().getPassword();
    		if (!DatamodelHelperUtil.isEquals(newPassword, oldPassword)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldPassword,newPassword);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.PIN.ordinal() == attrKey) {
    		Object newPin = value;
    		Object oldPin = $javassist_read_mailBox().getPin();
    		if (!DatamodelHelperUtil.isEquals(newPin, oldPin)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldPin,newPin);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.MAILBOXENABLE.ordinal() == attrKey) {
    		Object newMailboxEnable = value;
    		// The boolean attributes use the mailbox's is-getters, and their results are held as
    		// Object, so the comparison sees boxed values.
    		Object oldMailboxEnable = $javassist_read_mailBox().isMailboxEnable();
    		if (!DatamodelHelperUtil.isEquals(newMailboxEnable, oldMailboxEnable)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMailboxEnable,newMailboxEnable);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.TUTORIALENABLE.ordinal() == attrKey) {
    		Object newTutorialEnable = value;
    		Object oldTutorialEnable = $javassist_read_mailBox().isTutorialEnable();
    		if (!DatamodelHelperUtil.isEquals(newTutorialEnable, oldTutorialEnable)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldTutorialEnable,newTutorialEnable);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailBox.ATTRIBUTE.ISUPDATED.ordinal() == attrKey) {
    		Object newIsUpdated = value;
    		Object oldIsUpdated = $javassist_read_mailBox().isIsUpdated();
    		if (!DatamodelHelperUtil.isEquals(newIsUpdated, oldIsUpdated)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldIsUpdated,newIsUpdated);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	}
    }
    
    /**
     * Part of Hibernate's FieldHandled contract. The accessors below consult the handler returned
     * here.
     */
    public FieldHandler getFieldHandler()
    {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler)
    {
        this.fieldHandler = handler;        
    }  

    /**
     * Read and written only through the accessors below, which can substitute a value supplied by
     * the field handler.
     */
    private MailBox mailBox;    
    private BridgeCounterPointObject bridge;
    /**
     * Transient, so a deserialized helper has no handler, and the accessors fall back to the plain
     * fields.
     */
    private transient FieldHandler fieldHandler;
    
    /**
     * With no handler this returns the stored field. Otherwise it returns the handler's readObject
     * result, which may differ from the stored field.
     */
    public MailBox $javassist_read_mailBox() {
        MailBox tempvar = this.mailBox;
        return (MailBox)(this.getFieldHandler() == null?tempvar:this.getFieldHandler().readObject(this, "mailBox", tempvar));
    }
    
    public void $javassist_write_mailBox(MailBox value) {
        // With a handler set, the field receives writeObject's return value rather than the
        // argument itself.
        this.mailBox = (MailBox)(this.getFieldHandler() == null?value:this.getFieldHandler().writeObject(this, "mailBox", this.mailBox, value));
    }
    
    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject tempvar = this.bridge;
        return (BridgeCounterPointObject)(this.getFieldHandler() == null?tempvar:this.getFieldHandler().readObject(this, "bridge", tempvar));
    }
    
    public void $javassist_write_bridge(BridgeCounterPointObject value) {
        this.bridge = (BridgeCounterPointObject)(this.getFieldHandler() == null?value:this.getFieldHandler().writeObject(this, "bridge", this.bridge, value));
    }
}
