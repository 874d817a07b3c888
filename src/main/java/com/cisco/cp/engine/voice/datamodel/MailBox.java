/*
 * Holds a voice mailbox record (owner id, description, size and expiration limits, greeting type,
 * password, PIN and three flags) plus links to a RegularExtension and an ExtensionNumber. Every
 * public setter and every associate/dissociate call first reports the change to a per-instance
 * CounterPointObjectHelper, which is loaded by reflection on first use, and then stores the value
 * through a matching $javassist_write_ accessor. The read and write accessors go straight to the
 * field when no Hibernate FieldHandler is installed and through the handler when one is. The
 * password field is kept encrypted and decrypted on read. equals and hashCode compare the scalar
 * attributes but not the two linked objects.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.encryption.EncryptionUtil;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implements FieldHandled so that Hibernate can install a FieldHandler through setFieldHandler.
 * The ATTRIBUTE enum's ordinals are the keys passed to the helper.
 */
@SuppressWarnings("serial")
public class MailBox extends CounterPointObject implements FieldHandled{



	/**
	 * Greeting values. The constructors set the literal "standard", which equals
	 * GREETING_TYPE_STANDARD. setGreetingType accepts any string without checking it against these
	 * two.
	 */
	public static final String GREETING_TYPE_ALTERNATE = "alternate";
	public static final String GREETING_TYPE_STANDARD  = "standard";

	/**
	 * Property names, each spelled like the field it names. ISUPDATED, for example, is
	 * "isUpdated", the same string the accessors pass to the field handler.
	 */
	public static final String USERID = "userId";
	public static final String DESCRIPTION    = "description";
	public static final String EXPIRATIONTIME = "expirationTime";
	public static final String MAILBOXSIZE    = "mailBoxSize";
	public static final String MESSAGESIZE    = "messageSize";
	public static final String GREETINGTYPE   = "greetingType";
	public static final String PASSWORD       = "password";
	public static final String PIN            = "pin";
	public static final String MAILBOXENABLE   = "mailboxEnable";
	public static final String TUTORIALENABLE  = "tutorialEnable";
	public static final String ISUPDATED      = "isUpdated";
	public static final String MBEXTENSION      = "mbExtension";
	public static final String ZEROOUTNUMBER    = "zeroOutNumber";


	
	private String userId;

    /**
     * Public, so code that assigns description or greetingType directly skips both the helper and
     * the field handler. Only the setters record a change.
     */
    public String description;

	private int expirationTime;	
    private int mailBoxSize;
    private int messageSize;

    public String greetingType;

    /**
     * Holds the output of EncryptionUtil.encrypt, not the text given to setPassword.
     */
    private String password;
    private String pin;

    private boolean mailboxEnable;
    private boolean tutorialEnable;
    private boolean isUpdated;

	/**
	 * Written only by associateMbExtension and dissociateMbExtension, never by a plain setter.
	 */
	private RegularExtension  mbExtension;

	private ExtensionNumber zeroOutNumber;
	
	// Lazily created helper that records attribute changes
	private transient CounterPointObjectHelper MailBoxHelper;
	/**
	 * Stays null until setFieldHandler is called. While it is null, every accessor reads and
	 * writes the raw field.
	 */
	private transient FieldHandler fieldHandler;



	//Initialize
	public MailBox() {
		super();
        // Defaults are written through the accessors rather than the setters, so they never reach
        // the helper and are not recorded as changes. The PIN starts as an empty string, not null.
        $javassist_write_greetingType(new String("standard"));
        $javassist_write_pin(new String(""));
        $javassist_write_mailboxEnable(false);
        $javassist_write_tutorialEnable(true);
        $javassist_write_isUpdated(false);
	}


	/**
	 * Applies the same defaults as the no-argument constructor, then the three limits. All of them
	 * go through the write accessors, so none is logged with the helper.
	 */
	public MailBox(int expirationTime, int mailBoxSize, int messageSize) {
		super();

        $javassist_write_greetingType(new String("standard"));
        $javassist_write_pin(new String(""));
        $javassist_write_mailboxEnable(false);
        $javassist_write_tutorialEnable(true);
        $javassist_write_isUpdated(false);


		$javassist_write_expirationTime(expirationTime);
		$javassist_write_mailBoxSize(mailBoxSize);
		$javassist_write_messageSize(messageSize);
		
	}
    

	// Getters and Setters
    public String getUserId() {
    	// Reads through the accessor so that a value supplied by an installed field handler is
    	// returned instead of the raw field.
    	return this.$javassist_read_userId();
    }


    public void setUserId(String  userId) {
    	// The helper is called before the field is written. If getHelper throws because the helper
    	// class cannot be loaded, the field keeps its old value.
    	getHelper().setAttribute(ATTRIBUTE.USERID.ordinal(), userId); 
    	this.$javassist_write_userId(userId);
    }

    public String getDescription() {
    	return this.$javassist_read_description();
    }


    public void setDescription(String  description) {
    	getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description); 
    	this.$javassist_write_description(description);
    }


    public int getExpirationTime() {
    	return this.$javassist_read_expirationTime();
    }


    public void setExpirationTime(int  expirationTime) {
    	getHelper().setAttribute(ATTRIBUTE.EXPIRATIONTIME.ordinal(), expirationTime); 
    	this.$javassist_write_expirationTime(expirationTime);
    }


    public int getMailBoxSize() {
    	return this.$javassist_read_mailBoxSize();
    }


    public void setMailBoxSize(int  mailBoxSize) {
    	getHelper().setAttribute(ATTRIBUTE.MAILBOXSIZE.ordinal(), mailBoxSize); 
    	this.$javassist_write_mailBoxSize(mailBoxSize);
    }


    public int getMessageSize() {
    	return this.$javassist_read_messageSize();
    }


    public void setMessageSize(int  messageSize) {
    	getHelper().setAttribute(ATTRIBUTE.MESSAGESIZE.ordinal(), messageSize); 
    	this.$javassist_write_messageSize(messageSize);
    }


    public String getGreetingType() {
    	return this.$javassist_read_greetingType();
    }


    public void setGreetingType(String  greetingType) {
    	getHelper().setAttribute(ATTRIBUTE.GREETINGTYPE.ordinal(), greetingType); 
    	this.$javassist_write_greetingType(greetingType);
    }


    public String getPassword() {
    	// Decrypts the stored value on each call. equals and hashCode also go through this getter,
    	// so they compare decrypted passwords.
    	return EncryptionUtil.decrypt(this.$javassist_read_password());
    }


    public void setPassword(String  password) {
    	getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password); 
    	// The helper above receives the password as passed, while the field receives its encrypted
    	// form.
    	this.$javassist_write_password(EncryptionUtil.encrypt((password)));
    }


    public String getPin() {
    	return this.$javassist_read_pin();
    }


    public void setPin(String  pin) {
    	getHelper().setAttribute(ATTRIBUTE.PIN.ordinal(), pin); 
    	this.$javassist_write_pin(pin);
    }


    public boolean isMailboxEnable() {
    	return this.$javassist_read_mailboxEnable();
    }


    public void setMailboxEnable(boolean  mailboxEnable) {
    	getHelper().setAttribute(ATTRIBUTE.MAILBOXENABLE.ordinal(), mailboxEnable); 
    	this.$javassist_write_mailboxEnable(mailboxEnable);
    }


    public boolean isTutorialEnable() {
    	return this.$javassist_read_tutorialEnable();
    }


    public void setTutorialEnable(boolean  tutorialEnable) {
    	getHelper().setAttribute(ATTRIBUTE.TUTORIALENABLE.ordinal(), tutorialEnable); 
    	this.$javassist_write_tutorialEnable(tutorialEnable);
    }


    public boolean isIsUpdated() {
    	return this.$javassist_read_isUpdated();
    }


    public void setIsUpdated(boolean  isUpdated) {
    	getHelper().setAttribute(ATTRIBUTE.ISUPDATED.ordinal(), isUpdated); 
    	this.$javassist_write_isUpdated(isUpdated);
    }


	public RegularExtension getMbExtension() {
		return $javassist_read_mbExtension();
	}

    public void associateMbExtension(RegularExtension  mbExtension) {
    	// A null argument is ignored, so associating null never clears the link;
    	// dissociateMbExtension does that.
    	if (mbExtension != null) {
    		getHelper().addToCollection(ATTRIBUTE.MBEXTENSION.ordinal(), mbExtension); 
    		this.$javassist_write_mbExtension(mbExtension);
    	}
    }

    public void dissociateMbExtension() {
    	if ($javassist_read_mbExtension() != null) {
    		// The current extension is removed from the helper's collection before the field is
    		// nulled, so the helper is given the object that is leaving.
    		getHelper().removeFromCollection(ATTRIBUTE.MBEXTENSION.ordinal(), $javassist_read_mbExtension());
    		this.$javassist_write_mbExtension(null);
    	}
    }


	public ExtensionNumber getZeroOutNumber() {
		return $javassist_read_zeroOutNumber();
	}
	
    public void associateZeroOutNumber(ExtensionNumber zeroOutNumber) {
    	// Null is ignored here as well, leaving any existing zero-out number in place.
    	if (zeroOutNumber != null) {
    		getHelper().addToCollection(ATTRIBUTE.ZEROOUTNUMBER.ordinal(), zeroOutNumber); 
    		this.$javassist_write_zeroOutNumber(zeroOutNumber);
    	}
    }
    
    public void dissociateZeroOutNumber() {
    	// Does nothing when no number is linked. Otherwise the helper is told which object is
    	// removed, and then the field is cleared.
    	if ($javassist_read_zeroOutNumber() != null) {
    		getHelper().removeFromCollection(ATTRIBUTE.ZEROOUTNUMBER.ordinal(), $javassist_read_zeroOutNumber());
    		this.$javassist_write_zeroOutNumber(null);
    	}
    }
	

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Because this compares exact classes, a subclass instance never equals a MailBox, even
        // when every attribute matches.
        if (getClass() != obj.getClass()) {
            return false;
        }

        MailBox rhs = (MailBox) obj;

	    // Null-safe comparison: two nulls match, and a null on only one side fails. The same
	    // pattern repeats for each String attribute.
	    if (this.$javassist_read_userId() == null) {
		   if (rhs.$javassist_read_userId() != null) {
		     return false;
		   }
	    } else if (!this.$javassist_read_userId().equals(rhs.$javassist_read_userId())) {
		    return false;
	    }

	    if (this.$javassist_read_description() == null) {
		   if (rhs.$javassist_read_description() != null) {
		     return false;
		   }
	    } else if (!this.$javassist_read_description().equals(rhs.$javassist_read_description())) {
		    return false;
	    }

	    if (this.$javassist_read_expirationTime() != rhs.$javassist_read_expirationTime()) {
	         return false;
	    }

	    if (this.$javassist_read_mailBoxSize() != rhs.$javassist_read_mailBoxSize()) {
	         return false;
	    }

	    if (this.$javassist_read_messageSize() != rhs.$javassist_read_messageSize()) {
	         return false;
	    }

	    if (this.$javassist_read_greetingType() == null) {
		   if (rhs.$javassist_read_greetingType() != null) {
		     return false;
		   }
	    } else if (!this.$javassist_read_greetingType().equals(rhs.$javassist_read_greetingType())) {
		    return false;
	    }

	    // Compares decrypted passwords, so two mailboxes match on the password only if both
	    // ciphertexts decrypt to the same text.
	    if (this.getPassword() == null) {
		   if (rhs.getPassword() != null) {
		     return false;
		   }
	    } else if (!this.getPassword().equals(rhs.getPassword())) {
		    return false;
	    }

	    if (this.$javassist_read_pin() == null) {
		   if (rhs.$javassist_read_pin() != null) {
		     return false;
		   }
	    } else if (!this.$javassist_read_pin().equals(rhs.$javassist_read_pin())) {
		    return false;
	    }

	    if (this.$javassist_read_mailboxEnable() != rhs.$javassist_read_mailboxEnable()) {
	         return false;
	    }

	    if (this.$javassist_read_tutorialEnable() != rhs.$javassist_read_tutorialEnable()) {
	         return false;
	    }

	    if (this.$javassist_read_isUpdated() != rhs.$javassist_read_isUpdated()) {
	         return false;
	    }

	    
	    // After every attribute matches, equality still requires equal hash codes. hashCode starts
	    // from super.hashCode(), so state hashed by the base class also decides equality.
	    return hashCode() == obj.hashCode();

    }	

    @Override
    public int hashCode() {
        final int PRIME = 31;
    	// Each attribute is folded in as result = 31 * result + value. For example, if
    	// super.hashCode() is 1 and userId is "a" (hash 97), the first step gives 31 * 1 + 97 =
    	// 128.
    	int result = super.hashCode();

	    result = PRIME * result + ((this.$javassist_read_userId() == null) ? 0 : this.$javassist_read_userId().hashCode()); 

	    result = PRIME * result + ((this.$javassist_read_description() == null) ? 0 : this.$javassist_read_description().hashCode()); 

	    result = PRIME * result + this.$javassist_read_expirationTime();  

	    result = PRIME * result + this.$javassist_read_mailBoxSize();  

	    result = PRIME * result + this.$javassist_read_messageSize();  

	    result = PRIME * result + ((this.$javassist_read_greetingType() == null) ? 0 : this.$javassist_read_greetingType().hashCode()); 

	    result = PRIME * result + ((this.getPassword() == null) ? 0 : this.getPassword().hashCode()); 

	    result = PRIME * result + ((this.$javassist_read_pin() == null) ? 0 : this.$javassist_read_pin().hashCode()); 

	    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
	    // uses.
	    result = PRIME * result + (this.$javassist_read_mailboxEnable() ? 1231 : 1237); 

	    result = PRIME * result + (this.$javassist_read_tutorialEnable() ? 1231 : 1237); 

	    result = PRIME * result + (this.$javassist_read_isUpdated() ? 1231 : 1237); 


	    return result;
   }
    
    @Override
    protected void clearAllChangeset() {
           BridgeCounterPointObject bridge = null;
            // Clears the base changeset first. Only zeroOutNumber is then cleared through a
            // BridgeCounterPointObject; the linked mbExtension is left untouched here.
            super.clearAllChangeset();

            if ($javassist_read_zeroOutNumber() != null) {
                bridge = new BridgeCounterPointObject($javassist_read_zeroOutNumber());
                bridge.clearAllChangeset();
            }
    }    
    

    /**
     * Returns the cached helper, or creates one on the first call. Creation always throws a
     * RuntimeException if no helper can be built, so callers never receive null.
     */
    private CounterPointObjectHelper getHelper( ) {
	       if ($javassist_read_MailBoxHelper() == null) {
		        // Resolved by name at runtime. The class must have a public constructor that takes
		        // a MailBox.
		        String helperName = "com.cisco.cp.engine.voice.datamodel.MailBoxHelper";
		        
		        Object obj = null;

		// Failures leave obj null and are reported by the check below
		try {
			// The new helper is given this instance, so each MailBox gets its own helper bound to
			// it.
			obj = Class.forName(helperName).getConstructor(MailBox.class).newInstance(this);
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		// Also catches the null left by a failed creation, and a loaded class that is not a
		// CounterPointObjectHelper.
		if( !( obj instanceof CounterPointObjectHelper )) {
			throw new RuntimeException("Could not find class " + helperName);
	        }
	        // Cached through the write accessor, so later calls skip reflection unless the field
	        // handler returns null for this field.
	        $javassist_write_MailBoxHelper((CounterPointObjectHelper) obj);
	   }
	        return  $javassist_read_MailBoxHelper();    
	    
    }

	@Override
	public FieldHandler getFieldHandler() {
		// Null means no handler is installed. Every read and write accessor checks this first.
		return this.fieldHandler;
	}


	@Override
	public void setFieldHandler(FieldHandler handler) {
		// Once set, all later accessor calls, including those made by the setters, are routed
		// through this handler.
		this.fieldHandler = handler;
		
	}

 	

	/**
	 * Reads the userId attribute, routed through the field handler when one is set.
	 */
	public String $javassist_read_userId( ){
        // The handler receives the current field value and returns the value to expose, which need
        // not be the stored one.
        if (getFieldHandler()==null) {    
            return userId;
        }
        else {
            return (String) getFieldHandler().readObject(this, "userId",  userId);
        }
	}
	/**
	 * Writes the userId attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_userId(String userId) {
		if (getFieldHandler()==null) {    
			this.userId =  userId;
	    return;
		} 
		// The field takes whatever writeObject returns, which may differ from the argument passed
		// in.
		this.userId = (String) getFieldHandler().writeObject(this, "userId", this.userId, userId);
	}
	/**
	 * Reads the description attribute, routed through the field handler when one is set.
	 */
	public String $javassist_read_description( ){
        if (getFieldHandler()==null) {    
            return description;
        }
        else {
            return (String) getFieldHandler().readObject(this, "description",  description);
        }
	}
	/**
	 * Writes the description attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_description(String description) {
		if (getFieldHandler()==null) {    
			this.description =  description;
	    return;
		} 
		this.description = (String) getFieldHandler().writeObject(this, "description", this.description, description);
	}
	/**
	 * Reads the expirationTime attribute, routed through the field handler when one is set.
	 */
	public int $javassist_read_expirationTime( ){
        if (getFieldHandler()==null) {    
            return expirationTime;
        }
        else {
            // Int attributes use readInt and writeInt, so the value is passed without boxing.
            return getFieldHandler().readInt(this, "expirationTime",  expirationTime);
        }
	}
	/**
	 * Writes the expirationTime attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_expirationTime(int expirationTime) {
		if (getFieldHandler()==null) {    
			this.expirationTime =  expirationTime;
	    return;
		} 
		// As with the object fields, the stored int is the handler's return value.
		this.expirationTime = getFieldHandler().writeInt(this, "expirationTime", this.expirationTime, expirationTime);
	}
	/**
	 * Reads the mailBoxSize attribute, routed through the field handler when one is set.
	 */
	public int $javassist_read_mailBoxSize( ){
        if (getFieldHandler()==null) {    
            return mailBoxSize;
        }
        else {
            return getFieldHandler().readInt(this, "mailBoxSize",  mailBoxSize);
        }
	}
	/**
	 * Writes the mailBoxSize attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_mailBoxSize(int mailBoxSize) {
		if (getFieldHandler()==null) {    
			this.mailBoxSize =  mailBoxSize;
	    return;
		} 
		this.mailBoxSize = getFieldHandler().writeInt(this, "mailBoxSize", this.mailBoxSize, mailBoxSize);
	}
	/**
	 * Reads the messageSize attribute, routed through the field handler when one is set.
	 */
	public int $javassist_read_messageSize( ){
        if (getFieldHandler()==null) {    
            return messageSize;
        }
        else {
            return getFieldHandler().readInt(this, "messageSize",  messageSize);
        }
	}
	/**
	 * Writes the messageSize attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_messageSize(int messageSize) {
		if (getFieldHandler()==null) {    
			this.messageSize =  messageSize;
	    return;
		} 
		this.messageSize = getFieldHandler().writeInt(this, "messageSize", this.messageSize, messageSize);
	}
	/**
	 * Reads the greetingType attribute, routed through the field handler when one is set.
	 */
	public String $javassist_read_greetingType( ){
        if (getFieldHandler()==null) {    
            return greetingType;
        }
        else {
            return (String) getFieldHandler().readObject(this, "greetingType",  greetingType);
        }
	}
	/**
	 * Writes the greetingType attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_greetingType(String greetingType) {
		if (getFieldHandler()==null) {    
			this.greetingType =  greetingType;
	    return;
		} 
		this.greetingType = (String) getFieldHandler().writeObject(this, "greetingType", this.greetingType, greetingType);
	}
	/**
	 * Reads the password attribute, routed through the field handler when one is set.
	 */
	public String $javassist_read_password( ){
        if (getFieldHandler()==null) {    
            return password;
        }
        else {
            return (String) getFieldHandler().readObject(this, "password",  password);
        }
	}
	/**
	 * Writes the password attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_password(String password) {
		if (getFieldHandler()==null) {    
			this.password =  password;
	    return;
		} 
		this.password = (String) getFieldHandler().writeObject(this, "password", this.password, password);
	}
	/**
	 * Reads the pin attribute, routed through the field handler when one is set.
	 */
	public String $javassist_read_pin( ){
        if (getFieldHandler()==null) {    
            return pin;
        }
        else {
            return (String) getFieldHandler().readObject(this, "pin",  pin);
        }
	}
	/**
	 * Writes the pin attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_pin(String pin) {
		if (getFieldHandler()==null) {    
			this.pin =  pin;
	    return;
		} 
		this.pin = (String) getFieldHandler().writeObject(this, "pin", this.pin, pin);
	}
	/**
	 * Reads the mailboxEnable attribute, routed through the field handler when one is set.
	 */
	public boolean $javassist_read_mailboxEnable( ){
        if (getFieldHandler()==null) {    
            return mailboxEnable;
        }
        else {
            // Boolean attributes go through readBoolean and writeBoolean in the same way as the
            // int attributes.
            return getFieldHandler().readBoolean(this, "mailboxEnable",  mailboxEnable);
        }
	}
	/**
	 * Writes the mailboxEnable attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_mailboxEnable(boolean mailboxEnable) {
		if (getFieldHandler()==null) {    
			this.mailboxEnable =  mailboxEnable;
	    return;
		} 
		this.mailboxEnable = getFieldHandler().writeBoolean(this, "mailboxEnable", this.mailboxEnable, mailboxEnable);
	}
	/**
	 * Reads the tutorialEnable attribute, routed through the field handler when one is set.
	 */
	public boolean $javassist_read_tutorialEnable( ){
        if (getFieldHandler()==null) {    
            return tutorialEnable;
        }
        else {
            return getFieldHandler().readBoolean(this, "tutorialEnable",  tutorialEnable);
        }
	}
	/**
	 * Writes the tutorialEnable attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_tutorialEnable(boolean tutorialEnable) {
		if (getFieldHandler()==null) {    
			this.tutorialEnable =  tutorialEnable;
	    return;
		} 
		this.tutorialEnable = getFieldHandler().writeBoolean(this, "tutorialEnable", this.tutorialEnable, tutorialEnable);
	}
	/**
	 * Reads the isUpdated attribute, routed through the field handler when one is set.
	 */
	public boolean $javassist_read_isUpdated( ){
        if (getFieldHandler()==null) {    
            return isUpdated;
        }
        else {
            return getFieldHandler().readBoolean(this, "isUpdated",  isUpdated);
        }
	}
	/**
	 * Writes the isUpdated attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_isUpdated(boolean isUpdated) {
		if (getFieldHandler()==null) {    
			this.isUpdated =  isUpdated;
	    return;
		} 
		this.isUpdated = getFieldHandler().writeBoolean(this, "isUpdated", this.isUpdated, isUpdated);
	}
	/**
	 * Reads the mbExtension attribute, routed through the field handler when one is set.
	 */
	public RegularExtension $javassist_read_mbExtension( ){
        if (getFieldHandler()==null) {    
            return mbExtension;
        }
        else {
            // The handler's result is cast back to RegularExtension. An object of another type
            // would fail here with a ClassCastException.
            return (RegularExtension) getFieldHandler().readObject(this, "mbExtension",  mbExtension);
        }
	}
	/**
	 * Writes the mbExtension attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_mbExtension(RegularExtension mbExtension) {
		if (getFieldHandler()==null) {    
			this.mbExtension =  mbExtension;
	    return;
		} 
		this.mbExtension = (RegularExtension) getFieldHandler().writeObject(this, "mbExtension", this.mbExtension, mbExtension);
	}
	/**
	 * Reads the zeroOutNumber attribute, routed through the field handler when one is set.
	 */
	public ExtensionNumber $javassist_read_zeroOutNumber( ){
        if (getFieldHandler()==null) {    
            return zeroOutNumber;
        }
        else {
            return (ExtensionNumber) getFieldHandler().readObject(this, "zeroOutNumber",  zeroOutNumber);
        }
	}
	/**
	 * Writes the zeroOutNumber attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_zeroOutNumber(ExtensionNumber zeroOutNumber) {
		if (getFieldHandler()==null) {    
			this.zeroOutNumber =  zeroOutNumber;
	    return;
		} 
		// Writing null is how dissociateZeroOutNumber clears the link, and with a handler
		// installed the null is passed through writeObject too.
		this.zeroOutNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "zeroOutNumber", this.zeroOutNumber, zeroOutNumber);
	}

	/**
	 * Reads the MailBoxHelper attribute, routed through the field handler when one is set.
	 */
	public CounterPointObjectHelper $javassist_read_MailBoxHelper( ){
        if (getFieldHandler()==null) {    
            return MailBoxHelper;
        }
        else {
            // The helper field is transient, yet it is still routed through the handler under the
            // name "MailBoxHelper".
            return (CounterPointObjectHelper) getFieldHandler().readObject(this, "MailBoxHelper",  MailBoxHelper);
        }
	}
	/**
	 * Writes the MailBoxHelper attribute, routed through the field handler when one is set.
	 */
	public void $javassist_write_MailBoxHelper(CounterPointObjectHelper MailBoxHelper) {
		if (getFieldHandler()==null) {    
			this.MailBoxHelper =  MailBoxHelper;
	    return;
		} 
		// getHelper stores its newly created helper through this method, so a handler sees that
		// write as well.
		this.MailBoxHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "MailBoxHelper", this.MailBoxHelper,  MailBoxHelper);
	}
	

    /**
     * Keys for the helper. Each setter passes a constant's ordinal() as the attribute index.
     */
    public enum ATTRIBUTE implements FieldHandled  {
    		
    	 /**
    	  * Order matters: ordinals follow declaration order, so USERID is 0 and ZEROOUTNUMBER is
    	  * 12. Reordering or inserting constants changes the indices the helper receives, while
    	  * appending at the end keeps the existing ones.
    	  */
    	 USERID,  DESCRIPTION,  EXPIRATIONTIME,  MAILBOXSIZE,  MESSAGESIZE,  GREETINGTYPE,  PASSWORD,  PIN,  MAILBOXENABLE,  TUTORIALENABLE,  ISUPDATED,  MBEXTENSION,  ZEROOUTNUMBER, ; 
    	 
    	 /**
    	  * Each constant keeps its own handler slot. MailBox never reads or sets it.
    	  */
    	 private transient FieldHandler fieldHandler;


    	 @Override
    	 public FieldHandler getFieldHandler() {
    		 return fieldHandler;
		}

    	 @Override
    	 public void setFieldHandler(FieldHandler handler) {
    		 this.fieldHandler = handler;
    	 }

    	
    } 	   

}
