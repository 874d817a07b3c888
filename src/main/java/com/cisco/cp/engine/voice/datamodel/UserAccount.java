/*
 * Holds a user account's user id, first, last and display names, a restart flag and at most one
 * mailbox, and records every change before storing it. Each setter first hands the new value to a
 * helper, which compares it with the field's current value and records the difference, so the
 * helper call must come before the field is assigned. The helper is created on first use by
 * loading a named class through reflection. Associating or dissociating the mailbox goes through
 * the helper's collection methods. clearAllChangeset also clears the mailbox's own changes.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class UserAccount extends ManagedResource{
    //-------------------------------------------------------------------------
    // inner ENUMS
    public enum ATTRIBUTE {
        /**
         * The ordinal of each constant is the integer key passed to the helper, and the helper
         * matches on these ordinals, so reordering the constants changes every key.
         */
        USERID, FIRSTNAME, LASTNAME, DISPLAYNAME, RESTART, MAILBOX
    };

    //-------------------------------------------------------------------------
    // constants
    public static final int END_USER = 1;
    
    public static final int MAX_LENGTH_OF_USER_ID = 28;
    public static final int MIN_LENGTH_OF_USER_ID = 1;
    //attributes
    public static final String USERID = "userId";
    public static final String FIRSTNAME = "firstName";
    public static final String LASTNAME = "lastName";
    public static final String DISPLAYNAME = "displayName";
    public static final String RESTART = "restart";
    public static final String MAILBOX = "mailbox";
    
    //-------------------------------------------------------------------------
    // attributes
    private String userId;
        
    private String firstName;
    
    private String lastName;
    
    private String displayName;
    
    private boolean restart;
    
    private MailBox mailbox;
    
    /**
     * Transient, so it is not serialized; because getHelper checks for null, it is rebuilt the
     * next time a setter needs it.
     */
    private transient CounterPointObjectHelper UserAccountHelper;
    
    /**
     * Leaves the strings and the mailbox null.
     */
    public UserAccount() {
        //initialize all boolean values to false
        super();
        restart = false;
    }
    
    
    /**
     * Assigns the fields directly rather than through the setters, so these starting values are
     * never recorded as changes.
     */
    public UserAccount(String userId, String firstName, String lastName, String displayName) {
        super();
        
        restart = false;
        
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;      
        this.displayName = displayName;
    }
    
    /**
     * @return Returns the userId.
     */
    public String getUserId() {
        return userId;
    }

    
    /**
     * @param userId The userId to set.
     */
    public void setUserId(String userId) {  
    	//Update changeset
        getHelper().setAttribute(UserAccount.ATTRIBUTE.USERID.ordinal(), userId);
        // Assigned only after the helper call, because the helper reads getUserId as the old
        // value; assigning first would make old and new equal, and the change would be dropped.
        this.userId = userId;
    }

    /**
     * @return Returns the firstName.
     */
    public String getFirstName() {
        return firstName;
    }
    
    /**
     * @param firstName The firstName to set.
     */
    public void setFirstName(String firstName) {     
    	//Update changeset
        getHelper().setAttribute(UserAccount.ATTRIBUTE.FIRSTNAME.ordinal(), firstName);
        // Same order as in setUserId: the helper compares against the first name that is still
        // stored here.
        this.firstName = firstName;
    }
    
    /**
     * @return Returns the lastName.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The lastName to set.
     */
    public void setLastName(String lastName) {      
    	//Update changeset
        getHelper().setAttribute(UserAccount.ATTRIBUTE.LASTNAME.ordinal(), lastName);
        this.lastName = lastName;
    }

    /**
     * @return Returns the displayName.
     */
    public String getDisplayName() {
        return displayName;
    }
    
    /**
     * @param displayName The displayName to set.
     */
    public void setDisplayName(String displayName) {      
        //Update changeset
    	getHelper().setAttribute(UserAccount.ATTRIBUTE.DISPLAYNAME.ordinal(), displayName);
    	this.displayName = displayName;
    }
    
    public boolean isRestart() {
        return restart;
    }

    public void setRestart(boolean restart) {
		//Update changeset
        getHelper().setAttribute(UserAccount.ATTRIBUTE.RESTART.ordinal(), restart);
        // The boolean is boxed when it is passed to the helper, and the helper compares it against
        // the boxed result of isRestart.
        this.restart = restart;
    }
    
    /**
     * @return Returns the mailbox.
     */
    public MailBox getMailbox() {
        return mailbox;
    }
    
    /**
     * A null argument is ignored and keeps the current mailbox. A non-null one is recorded as an
     * ADD and overwrites the field; an earlier mailbox's removal is recorded only through
     * dissociateMailbox.
     */
    public void associateMailbox(MailBox mailbox) {
    	//Update changeset
    	if (mailbox != null)  {
    		getHelper().addToCollection(UserAccount.ATTRIBUTE.MAILBOX.ordinal(), mailbox);
	        this.mailbox = mailbox;
    	}
    }
    
    /**
     * Dis-Associate the mailbox that is being removed
     *
     */
    public void dissociateMailbox() {
    	//Update changeset
    	if (mailbox != null) {
    		// The current mailbox is passed as the removed value before the field is cleared; with
    		// no mailbox, nothing is recorded.
    		getHelper().removeFromCollection(UserAccount.ATTRIBUTE.MAILBOX.ordinal(), this.mailbox);
	        this.mailbox = null;
    	}
    }

    /*---------------------------------------------------------------------
     Define the equals methods
     ---------------------------------------------------------------------*/
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {
        // Compares userId, the names, displayName and restart, treating two nulls as equal; the
        // mailbox is not compared.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserAccount rhs = (UserAccount) obj;
        if (userId == null) {
            if (rhs.userId != null)
                return false;
        } else if (!userId.equals(rhs.userId))
            return false;
        if (firstName == null) {
            if (rhs.firstName != null)
                return false;
        } else if (!firstName.equals(rhs.firstName))
            return false;
        if (lastName == null) {
            if (rhs.lastName != null)
                return false;
        } else if (!lastName.equals(rhs.lastName))
            return false;       
        if (displayName == null) {
            if (rhs.displayName != null)
                return false;
        } else if (!displayName.equals(rhs.displayName))
            return false;       
        if (restart != rhs.restart)
            return false;
        // Also requires equal hashCode, which starts from super.hashCode(), so accounts with
        // matching fields are unequal if their inherited hashes differ.
        return hashCode() == obj.hashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        final int PRIME = 31;
        // Folds each field in as result = 31 * result + fieldHash, with a null field counted as 0.
        int result = super.hashCode();
        result = PRIME * result
                + ((userId == null) ? 0 : userId.hashCode());
        result = PRIME * result
                + ((firstName == null) ? 0 : firstName.hashCode());
        result = PRIME * result
                + ((lastName == null) ? 0 : lastName.hashCode());
        result = PRIME * result
                + ((displayName == null) ? 0 : displayName.hashCode()); 
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = PRIME * result + (restart ? 1231 : 1237);
        return result;
    }

    /**
     * Clears this object's own changes through the superclass, then wraps the mailbox in a bridge
     * to clear its changes too; with no mailbox, only the account's changes are cleared.
     */
    protected void clearAllChangeset() {
    	BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
        
        if (mailbox != null) {
            bridge = new BridgeCounterPointObject(mailbox);
            bridge.clearAllChangeset();
        }
        
    }
    
    private CounterPointObjectHelper getHelper() {
    	if (UserAccountHelper == null)
		{
    		final String helperName = "com.cisco.cp.engine.voice.datamodel.UserAccountHelper";
            Object obj = null;
            
            try {
                // The helper class must have a public constructor that takes a UserAccount; this
                // account is passed to it.
                obj = Class.forName(helperName).getConstructor(UserAccount.class).newInstance(this);
            } catch (final InstantiationException e) {
            } catch (final IllegalAccessException e) {
            } catch (final ClassNotFoundException e) {
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Every caught reflection failure leaves obj null, and null fails instanceof, so any
            // failure ends in this RuntimeException; a loaded class that is not a
            // CounterPointObjectHelper fails the same way.
            if (!(obj instanceof CounterPointObjectHelper)) {                
                throw new RuntimeException("Could not find class " + helperName);
            } else {
            	UserAccountHelper = (CounterPointObjectHelper) obj;
            }
		}
    	
    	return UserAccountHelper;
    }
    
}
