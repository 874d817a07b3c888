/*
 * Turns UserAccount updates into changeset entries. The constructor wraps the account in a
 * BridgeCounterPointObject, and every entry is appended to that bridge's changeset through
 * DatamodelHelperUtil. setAttribute reads the account's current value through its getter and
 * records a SimpleChangeset of old and new values only when they differ. The mailbox methods
 * record a CollectionChangeset ADD or DELETE. The comparisons are correct only if the account
 * calls in before it updates its own field.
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

/**
 * Helper class for making all changes to the UserAccount datamodel
 */
public class UserAccountHelper extends CounterPointObjectHelper{
    
    private UserAccount userAccount;
    private BridgeCounterPointObject bridge;
    

    public UserAccountHelper(UserAccount userAccount)
    {
        this.userAccount = userAccount;
        // The bridge is how this helper reaches the account's changeset; it is created once here
        // and used by every method that records a change.
        this.bridge = new BridgeCounterPointObject(userAccount);
    }
    
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(final int attrKey, final CounterPointObject value) {
		// Only the MAILBOX key records anything. The value is cast to MailBox, so any other object
		// type sent with this key throws ClassCastException.
		if (UserAccount.ATTRIBUTE.MAILBOX.ordinal() == attrKey) {
            //Newly added mailbox, so initialize it completely
            Hibernate.initialize(((MailBox)value).getMbExtension());
            // Hibernate.initialize has just forced the mailbox's lazily loaded extension to load.
            // The ADD entry carries null as the old value and the mailbox as the new one.
            final CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                                                                       CollectionChangeset.OPERATION.ADD);            
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

	}

	/**
     * Changes of sub-objects are not merged into the user account.
     */
    public void mergeChangeset(final CounterPointObject cpObject, final Changeset changes[]) {
    }

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(final CounterPointObject cpObj1,
			final CounterPointObject cpObj2) {
		// Returns false for every pair, even the same object passed twice.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(final int attrKey, final CounterPointObject value) {
		//Disassociate the mailbox from the user through updating the changeset
        if (UserAccount.ATTRIBUTE.MAILBOX.ordinal() == attrKey) {
            
            Hibernate.initialize(((MailBox)value).getMbExtension());
            // The reverse of the ADD entry: the mailbox is the old value and null is the new one.
            final CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);            
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

	}

	/**
	 * Each branch reads the old value from the account and records it only if isEquals reports a
	 * difference. For example, if the first name is "Ann", setting "Ann" records nothing, and
	 * setting "Bob" records (FIRSTNAME, "Ann", "Bob"). Keys without a branch, MAILBOX included,
	 * record nothing.
	 */
	public void setAttribute(final int attrKey, final Object value) {
		//Simple attributes
        if (UserAccount.ATTRIBUTE.USERID.ordinal() == attrKey) {
            final Object newUserId = value;
            final Object oldUserId = userAccount.getUserId();
    
            if (!DatamodelHelperUtil.isEquals(newUserId, oldUserId)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldUserId, newUserId);            
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }                
    
        } else if (UserAccount.ATTRIBUTE.FIRSTNAME.ordinal() == attrKey) {
            final Object newFirstName = value;
            final Object oldFirstName = userAccount.getFirstName();
    
            if (!DatamodelHelperUtil.isEquals(newFirstName, oldFirstName)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldFirstName, newFirstName);            
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }            
    
        } else if (UserAccount.ATTRIBUTE.LASTNAME.ordinal() == attrKey) {
            final Object newLastName = value;
            final Object oldLastName = userAccount.getLastName();
    
            if (!DatamodelHelperUtil.isEquals(newLastName, oldLastName)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldLastName, newLastName);            
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }            
    
        } else if (UserAccount.ATTRIBUTE.DISPLAYNAME.ordinal() == attrKey) {
            final Object newDisplayName = value;
            final Object oldDisplayName = userAccount.getDisplayName();
    
            if (!DatamodelHelperUtil.isEquals(newDisplayName, oldDisplayName)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldDisplayName, newDisplayName);            
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }            
    
        } else if (UserAccount.ATTRIBUTE.RESTART.ordinal() == attrKey) {
            final Object newRestart = value;
            // isRestart's boolean is boxed here, and the value arrives already boxed from
            // setRestart, so both sides are compared as Boolean objects.
            final Object oldRestart = userAccount.isRestart();
    
            if (!DatamodelHelperUtil.isEquals(newRestart, oldRestart)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldRestart, newRestart);            
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }            
    
        }
	}
	
	
}
