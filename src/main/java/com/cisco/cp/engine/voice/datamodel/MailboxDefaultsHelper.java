/*
 * Turns proposed edits to a MailboxDefaults object into SimpleChangeset entries on the changeset
 * of a BridgeCounterPointObject built around the same object, and leaves the defaults object
 * unchanged. setAttribute is the only method that records anything. It covers fourteen scalar
 * attributes, takes each one's current value as the old side, and skips values that compare equal.
 * The collection, merge and equality methods have empty or constant bodies. Field access goes
 * through accessor pairs that defer to a Hibernate FieldHandler when one has been set.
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

public class MailboxDefaultsHelper extends CounterPointObjectHelper implements FieldHandled
{
    /**
     * Creates a helper that records changes to the given mailbox defaults in a changeset.
     * @param mailboxDefaults
     */
    public MailboxDefaultsHelper(MailboxDefaults mailboxDefaults)
    {
        // Stores the defaults object first and then wraps it in a new bridge. The changeset of
        // that bridge receives every entry this helper records afterwards.
        $javassist_write_mailboxDefaults(mailboxDefaults);
        $javassist_write_bridge(new BridgeCounterPointObject(mailboxDefaults));
    }
    
    /**
     * MailboxDefaults has no collection attributes handled here, so this records nothing for any
     * key or value.
     */
    public void addToCollection(int attrKey, CounterPointObject value)
    {
    	
    }
    
    /**
     * Takes no action on the given object or changes.
     */
    public void mergeChangeset(
			CounterPointObject cpObject, Changeset[] changes) {
	}
    
    /**
     * Returns false for every pair of objects.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

    /**
     * Like addToCollection, this records nothing.
     */
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
    	
    }
    
    /**
     * Keys are matched against MailboxDefaults.ATTRIBUTE ordinals, one branch at a time. A key
     * matching none of the fourteen branches is dropped silently. The value is never type-checked,
     * so any Object can become the new side of a change.
     */
    public void setAttribute(int attrKey, Object value)
    {
    	if (MailboxDefaults.ATTRIBUTE.MAXUSERGREETINGSIZE.ordinal() == attrKey) {
    		Object newMaxUserGreetingSize = value;
    		// The old side is read from the defaults object at call time. This helper never writes
    		// to that object, so repeated calls compare against the same old value each time.
    		Object oldMaxUserGreetingSize = $javassist_read_mailboxDefaults().getMaxUserGreetingSize();
    		if (!DatamodelHelperUtil.isEquals(newMaxUserGreetingSize, oldMaxUserGreetingSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMaxUserGreetingSize,newMaxUserGreetingSize);
    			// Entries go to the bridge's changeset through DatamodelHelperUtil.addToChangeSet
    			// rather than straight into the changeset.
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.MAILBOXCAPACITY.ordinal() == attrKey) {
    		Object newMailboxCapacity = value;
    		Object oldMailboxCapacity = $javassist_read_mailboxDefaults().getMailboxCapacity();
    		if (!DatamodelHelperUtil.isEquals(newMailboxCapacity, oldMailboxCapacity)) {
    			// Example: if getMailboxCapacity returns 100 and the new value is 200, a change
    			// keyed by MAILBOXCAPACITY.ordinal() with old 100 and new 200 is recorded. A new
    			// value that isEquals treats as equal to 100 records nothing.
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMailboxCapacity,newMailboxCapacity);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.PLAYCALLERID.ordinal() == attrKey) {
    		Object newPlayCallerId = value;
    		// PLAYCALLERID is read through an is-getter, and the result is held as an Object, so
    		// the comparison sees a boxed value.
    		Object oldPlayCallerId = $javassist_read_mailboxDefaults().isPlayCallerId();
    		if (!DatamodelHelperUtil.isEquals(newPlayCallerId, oldPlayCallerId)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldPlayCallerId,newPlayCallerId);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.MAXMAILBOXSIZE.ordinal() == attrKey) {
    		Object newMaxMailboxSize = value;
    		Object oldMaxMailboxSize = $javassist_read_mailboxDefaults().getMaxMailboxSize();
    		if (!DatamodelHelperUtil.isEquals(newMaxMailboxSize, oldMaxMailboxSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMaxMailboxSize,newMaxMailboxSize);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.MAXCALLERMESSAGESIZE.ordinal() == attrKey) {
    		Object newMaxCallerMessageSize = value;
    		Object oldMaxCallerMessageSize = $javassist_read_mailboxDefaults().getMaxCallerMessageSize();
    		if (!DatamodelHelperUtil.isEquals(newMaxCallerMessageSize, oldMaxCallerMessageSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMaxCallerMessageSize,newMaxCallerMessageSize);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.MESSAGEEXPIRYTIME.ordinal() == attrKey) {
    		Object newMessageExpiryTime = value;
    		Object oldMessageExpiryTime = $javassist_read_mailboxDefaults().getMessageExpiryTime();
    		if (!DatamodelHelperUtil.isEquals(newMessageExpiryTime, oldMessageExpiryTime)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldMessageExpiryTime,newMessageExpiryTime);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.LICENSEMAILBOXCAPACITY.ordinal() == attrKey) {
    		Object newLicenseMailboxCapacity = value;
    		Object oldLicenseMailboxCapacity = $javassist_read_mailboxDefaults().getLicenseMailboxCapacity();
    		if (!DatamodelHelperUtil.isEquals(newLicenseMailboxCapacity, oldLicenseMailboxCapacity)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldLicenseMailboxCapacity,newLicenseMailboxCapacity);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.TOTALUSEDMAILBOXSIZE.ordinal() == attrKey) {
    		Object newTotalUsedMailboxSize = value;
    		Object oldTotalUsedMailboxSize = $javassist_read_mailboxDefaults().getTotalUsedMailboxSize();
    		if (!DatamodelHelperUtil.isEquals(newTotalUsedMailboxSize, oldTotalUsedMailboxSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldTotalUsedMailboxSize,newTotalUsedMailboxSize);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.LICENSECUEMAXPORTS.ordinal() == attrKey) {
    		Object newLicenseCueMaxPorts = value;
    		Object oldLicenseCueMaxPorts = $javassist_read_mailboxDefaults().getLicenseCueMaxPorts();
    		if (!DatamodelHelperUtil.isEquals(newLicenseCueMaxPorts, oldLicenseCueMaxPorts)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldLicenseCueMaxPorts,newLicenseCueMaxPorts);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.VOICEMAILOPERATOREXTENSION.ordinal() == attrKey) {
    		Object newVoicemailOperatorExtension = value;
    		// Handled exactly like the numeric attributes. The stored value is compared as an
    		// Object, whatever its type.
    		Object oldVoicemailOperatorExtension = $javassist_read_mailboxDefaults().getVoicemailOperatorExtension();
    		if (!DatamodelHelperUtil.isEquals(newVoicemailOperatorExtension, oldVoicemailOperatorExtension)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldVoicemailOperatorExtension,newVoicemailOperatorExtension);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.ORPHANMAILBOXES.ordinal() == attrKey) {
    		Object newOrphanMailboxes = value;
    		Object oldOrphanMailboxes = $javassist_read_mailboxDefaults().getOrphanMailboxes();
    		if (!DatamodelHelperUtil.isEquals(newOrphanMailboxes, oldOrphanMailboxes)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldOrphanMailboxes,newOrphanMailboxes);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.DEFNUMCONFIGURABLEMBOX.ordinal() == attrKey) {
    		Object newDefNumConfigurableMbox = value;
    		Object oldDefNumConfigurableMbox = $javassist_read_mailboxDefaults().getDefNumConfigurableMbox();
    		if (!DatamodelHelperUtil.isEquals(newDefNumConfigurableMbox, oldDefNumConfigurableMbox)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldDefNumConfigurableMbox,newDefNumConfigurableMbox);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.DEFNUMPERSONALMBOX.ordinal() == attrKey) {
    		Object newDefNumPersonalMbox = value;
    		Object oldDefNumPersonalMbox = $javassist_read_mailboxDefaults().getDefNumPersonalMbox();
    		if (!DatamodelHelperUtil.isEquals(newDefNumPersonalMbox, oldDefNumPersonalMbox)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldDefNumPersonalMbox,newDefNumPersonalMbox);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	} else if (MailboxDefaults.ATTRIBUTE.TOTALUSEDGREETINGSSIZE.ordinal() == attrKey) {
    		// To track another attribute, add one more else-if with the same read, compare and
    		// record steps, keyed by that attribute's ordinal.
    		Object newTotalUsedGreetingsSize = value;
    		Object oldTotalUsedGreetingsSize = $javassist_read_mailboxDefaults().getTotalUsedGreetingsSize();
    		if (!DatamodelHelperUtil.isEquals(newTotalUsedGreetingsSize, oldTotalUsedGreetingsSize)) {
    			SimpleChangeset change = new SimpleChangeset(attrKey,oldTotalUsedGreetingsSize,newTotalUsedGreetingsSize);
    			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		}
    	}
    }
    
    /**
     * Part of Hibernate's FieldHandled contract. The accessors below check this handler on every
     * read and write.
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
     * Read and written only through the accessors below, so a handler can substitute values on
     * either path.
     */
    private MailboxDefaults mailboxDefaults;    
    private BridgeCounterPointObject bridge;
    /**
     * Transient, so after deserialization the handler is null, and the accessors use the plain
     * fields.
     */
    private transient FieldHandler fieldHandler;
    
    public MailboxDefaults $javassist_read_mailboxDefaults() {
        MailboxDefaults tempvar = this.mailboxDefaults;
        // Returns the stored field when no handler is set. Otherwise it returns the handler's
        // readObject result.
        return (MailboxDefaults)(this.getFieldHandler() == null?tempvar:this.getFieldHandler().readObject(this, "mailboxDefaults", tempvar));
    }
    
    public void $javassist_write_mailboxDefaults(MailboxDefaults value) {
        // With a handler set, the field stores whatever writeObject returns, given the current
        // value and the proposed one.
        this.mailboxDefaults = (MailboxDefaults)(this.getFieldHandler() == null?value:this.getFieldHandler().writeObject(this, "mailboxDefaults", this.mailboxDefaults, value));
    }
    
    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject tempvar = this.bridge;
        // The bridge is read the same way as the defaults object, through the handler if one is
        // present.
        return (BridgeCounterPointObject)(this.getFieldHandler() == null?tempvar:this.getFieldHandler().readObject(this, "bridge", tempvar));
    }
    
    public void $javassist_write_bridge(BridgeCounterPointObject value) {
        // The constructor calls this to store the newly created bridge.
        this.bridge = (BridgeCounterPointObject)(this.getFieldHandler() == null?value:this.getFieldHandler().writeObject(this, "bridge", this.bridge, value));
    }
}
