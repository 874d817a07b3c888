/*
 * Holds mailbox-wide default settings and usage totals as a managed resource in which any field
 * access can be intercepted. Each public getter reads through a matching $javassist_read_ method.
 * Each setter first reports the new value to a lazily built CounterPointObjectHelper, keyed by the
 * ATTRIBUTE ordinal, and then stores it through a $javassist_write_ method. Those read and write
 * methods use the installed Hibernate FieldHandler when one is set and plain field access
 * otherwise. The constructors fill fields directly through the write methods, so they never create
 * the helper or report to it, and equals and hashCode cover all fourteen value fields.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets a Hibernate FieldHandler be attached through setFieldHandler;
 * once attached, that handler takes part in every field read and write made through the
 * $javassist_ methods below.
 */
public  class MailboxDefaults extends ManagedResource implements FieldHandled{
	/**
	 * Bounds and default for the greeting size: the no-argument constructor starts it at 900,
	 * inside the 10 to 3600 range. No setter in this class checks values against any of these
	 * bounds.
	 */
	public static final int MAX_USER_GREETING_SIZE_MIN = 10;
	public static final int MAX_USER_GREETING_SIZE_MAX = 3600;
	public static final int MAX_USER_GREETING_SIZE_DEFAULT  = 900;
	
	/**
	 * Only a lower bound is declared for capacity; the default is 6000 and there is no upper-bound
	 * constant.
	 */
	public static final Integer MAX_MAILBOX_CAPACITY_MIN = 1;
	public static final int MAX_MAILBOX_CAPACITY_DEFAULT = 6000;
	
	/**
	 * Lower bound 10 and default 600 for the mailbox size, with no upper-bound constant.
	 */
	public static final int MAX_MAILBOX_SIZE_MIN = 10;
	public static final int MAX_MAILBOX_SIZE_DEFAULT = 600;
	
	/**
	 * Caller message size runs from 10 to 3600 and starts at 60 in the no-argument constructor.
	 */
	public static final int MAX_CALLER_MESSAGE_SIZE_MIN = 10;
	public static final int MAX_CALLER_MESSAGE_SIZE_MAX = 3600;
	public static final int MAX_CALLER_MESSAGE_SIZE_DEFAULT = 60;

	/**
	 * Message expiry runs from 1 to 365 and starts at 30 in the no-argument constructor.
	 */
	public static final int MAX_MESSAGE_EXPIRY_MIN = 1;
	public static final int MAX_MESSAGE_EXPIRY_MAX = 365;
	public static final int MAX_MESSAGE_EXPIRY_DEFAULT = 30;
		
	/**
	 * Each string equals the name of a field below, which is also the literal name that field's
	 * read and write methods pass to the field handler.
	 */
	public static final String MAXUSERGREETINGSIZE = "maxUserGreetingSize";
	public static final String MAILBOXCAPACITY = "mailboxCapacity";
	public static final String PLAYCALLERID = "playCallerId";
	public static final String MAXMAILBOXSIZE = "maxMailboxSize";
	public static final String MAXCALLERMESSAGESIZE = "maxCallerMessageSize";
	public static final String MESSAGEEXPIRYTIME = "messageExpiryTime";
	public static final String LICENSEMAILBOXCAPACITY = "licenseMailboxCapacity";
	public static final String TOTALUSEDMAILBOXSIZE = "totalUsedMailboxSize";
	public static final String LICENSECUEMAXPORTS = "licenseCueMaxPorts";
	public static final String VOICEMAILOPERATOREXTENSION = "voicemailOperatorExtension";
	public static final String ORPHANMAILBOXES = "orphanMailboxes";
	public static final String DEFNUMCONFIGURABLEMBOX = "defNumConfigurableMbox";
	public static final String DEFNUMPERSONALMBOX = "defNumPersonalMbox";
    public static final String TOTALUSEDGREETINGSSIZE = "totalUsedGreetingsSize";

	
		
	
	/**
	 * The setters pass a constant's ordinal, not its name, to the helper's setAttribute. The
	 * constants follow the same order as the field-name strings above, so inserting or reordering
	 * one shifts the index passed for every later constant.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		MAXUSERGREETINGSIZE, 
		MAILBOXCAPACITY, 
		PLAYCALLERID, 
		MAXMAILBOXSIZE, 
		MAXCALLERMESSAGESIZE, 
		MESSAGEEXPIRYTIME, 
		LICENSEMAILBOXCAPACITY,
		TOTALUSEDMAILBOXSIZE,
		LICENSECUEMAXPORTS,
		VOICEMAILOPERATOREXTENSION,
		ORPHANMAILBOXES,
		DEFNUMCONFIGURABLEMBOX,
		DEFNUMPERSONALMBOX,
		TOTALUSEDGREETINGSSIZE;

		/**
		 * Each enum constant is a single shared instance, so a handler set on a constant applies
		 * wherever that constant is used; transient keeps it out of default serialization.
		 */
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}


	/**
	 * Integer and String fields may be null. The no-argument constructor leaves
	 * licenseMailboxCapacity, totalUsedMailboxSize, voicemailOperatorExtension,
	 * defNumConfigurableMbox, defNumPersonalMbox and totalUsedGreetingsSize null, and equals and
	 * hashCode treat null as an ordinary value.
	 */
	private Integer maxUserGreetingSize;
	private Integer mailboxCapacity;
	/**
	 * A primitive, so it is never null; it starts false, as licenseCueMaxPorts starts at 0.
	 */
	private boolean playCallerId;
	private Integer maxMailboxSize;
	private Integer maxCallerMessageSize;
	private Integer messageExpiryTime;
	private Integer licenseMailboxCapacity;
	private Integer totalUsedMailboxSize; 
	private int licenseCueMaxPorts;
	private String voicemailOperatorExtension;
	private Integer orphanMailboxes;
	private Integer defNumConfigurableMbox;
	private Integer defNumPersonalMbox;
	private Integer totalUsedGreetingsSize;
	
	/**
	 * Created by getHelper on the first setter call and reused afterwards. The transient marker
	 * leaves it out of default serialization, so a deserialized copy starts with null and builds a
	 * fresh helper on its next set.
	 */
	private transient CounterPointObjectHelper MailboxDefaultsHelper;
		

	/**
	 * Seeds the bounded settings with their default constants, orphanMailboxes with 0,
	 * playCallerId with false and licenseCueMaxPorts with 0. Writes go through the write methods
	 * rather than the setters, so nothing is reported to the helper during construction.
	 */
	public MailboxDefaults(){
		
		$javassist_write_maxUserGreetingSize(new Integer(MAX_USER_GREETING_SIZE_DEFAULT));
		$javassist_write_mailboxCapacity(new Integer(MAX_MAILBOX_CAPACITY_DEFAULT));
		$javassist_write_playCallerId(false);
		$javassist_write_maxMailboxSize(new Integer(MAX_MAILBOX_SIZE_DEFAULT));
		$javassist_write_maxCallerMessageSize(new Integer(MAX_CALLER_MESSAGE_SIZE_DEFAULT));
		$javassist_write_messageExpiryTime(new Integer(MAX_MESSAGE_EXPIRY_DEFAULT));
		$javassist_write_licenseCueMaxPorts(0);
		$javassist_write_orphanMailboxes(new Integer(0));
		
	}
	
	/**
	 * Convenience constructor.   Note that the unique ID is not set in this
	 * constructor.
	 */
	public MailboxDefaults(Integer maxUserGreetingSize, Integer mailboxCapacity, boolean playCallerId, Integer maxMailboxSize, 
			Integer maxCallerMessageSize, Integer messageExpiryTime, Integer licenseMailboxCapacity, Integer totalUsedMailboxSize,
			int licenseCueMaxPorts, String voicemailOperatorExtension, Integer orphanMailboxes, Integer defNumConfigurableMbox,
			Integer defNumPersonalMbox){
        // Runs the no-argument constructor first, so each write below overwrites a default.
        // Passing null, for example for maxUserGreetingSize, leaves that field null rather than
        // 900. totalUsedGreetingsSize has no parameter and stays null.
        this();
        $javassist_write_maxUserGreetingSize(maxUserGreetingSize);
        $javassist_write_mailboxCapacity(mailboxCapacity);
        $javassist_write_playCallerId(playCallerId);
        $javassist_write_maxMailboxSize(maxMailboxSize);
        $javassist_write_maxCallerMessageSize(maxCallerMessageSize);
        $javassist_write_messageExpiryTime(messageExpiryTime);
        $javassist_write_licenseMailboxCapacity(licenseMailboxCapacity);
        $javassist_write_totalUsedMailboxSize(totalUsedMailboxSize);
        $javassist_write_licenseCueMaxPorts(licenseCueMaxPorts);
        $javassist_write_voicemailOperatorExtension(voicemailOperatorExtension);
        $javassist_write_orphanMailboxes(orphanMailboxes);
        $javassist_write_defNumConfigurableMbox(defNumConfigurableMbox);
        $javassist_write_defNumPersonalMbox(defNumPersonalMbox);
   	}

	
	/**
	 * Reads go through the read method so that an installed field handler can supply the value in
	 * place of the raw field.
	 */
	public Integer getMaxUserGreetingSize() {
		return $javassist_read_maxUserGreetingSize();
	}

	/**
	 * Reports the value to the helper under the attribute's ordinal before storing it. If the
	 * helper cannot be built, getHelper throws and the field keeps its old value. The value is not
	 * checked, so null or an out-of-range size reaches both the helper and the field.
	 */
	public void setMaxUserGreetingSize(Integer maxUserGreetingSize) {

		this.getHelper().setAttribute(ATTRIBUTE.MAXUSERGREETINGSIZE.ordinal(), maxUserGreetingSize);
		$javassist_write_maxUserGreetingSize(maxUserGreetingSize);

	}

	public Integer getMailboxCapacity() {
		return $javassist_read_mailboxCapacity();
	}

	public void setMailboxCapacity(Integer mailboxCapacity) {
 
		// Same report-then-store order as the other setters, here under the MAILBOXCAPACITY
		// ordinal.
		this.getHelper().setAttribute(ATTRIBUTE.MAILBOXCAPACITY.ordinal(), mailboxCapacity);
	 	$javassist_write_mailboxCapacity(mailboxCapacity);
	}

	public boolean isPlayCallerId() {
		return $javassist_read_playCallerId();
	}

	public void setPlayCallerId(boolean playCallerId) {

		this.getHelper().setAttribute(ATTRIBUTE.PLAYCALLERID.ordinal(), playCallerId);
		$javassist_write_playCallerId(playCallerId);

	}

	public Integer getMaxMailboxSize() {
		return $javassist_read_maxMailboxSize();
	}

	public void setMaxMailboxSize(Integer maxMailboxSize) {
   
		this.getHelper().setAttribute(ATTRIBUTE.MAXMAILBOXSIZE.ordinal(), maxMailboxSize);
		$javassist_write_maxMailboxSize(maxMailboxSize);

	}

	public Integer getMaxCallerMessageSize() {
		return $javassist_read_maxCallerMessageSize();
	}

	public void setMaxCallerMessageSize(Integer maxCallerMessageSize) {

		this.getHelper().setAttribute(ATTRIBUTE.MAXCALLERMESSAGESIZE.ordinal(), maxCallerMessageSize);
		$javassist_write_maxCallerMessageSize(maxCallerMessageSize);

	}

	public Integer getMessageExpiryTime() {
		return $javassist_read_messageExpiryTime();
	}

	public void setMessageExpiryTime(Integer messageExpiryTime) {
		// A null or out-of-range expiry is reported and stored as given.
		this.getHelper().setAttribute(ATTRIBUTE.MESSAGEEXPIRYTIME.ordinal(), messageExpiryTime);
		$javassist_write_messageExpiryTime(messageExpiryTime);

	}
	public Integer getLicenseMailboxCapacity() {
		return $javassist_read_licenseMailboxCapacity();
	}
	public void setLicenseMailboxCapacity(Integer licenseMailboxCapacity) {
		// Neither constructor sets this by default, so until this setter runs it holds null or the
		// convenience constructor's argument.
		this.getHelper().setAttribute(ATTRIBUTE.LICENSEMAILBOXCAPACITY.ordinal(), licenseMailboxCapacity);
		$javassist_write_licenseMailboxCapacity(licenseMailboxCapacity);
	}

	public Integer getTotalUsedMailboxSize() {
		return $javassist_read_totalUsedMailboxSize();
	}
	public void setTotalUsedMailboxSize(Integer totalUsedMailboxSize) {
		this.getHelper().setAttribute(ATTRIBUTE.TOTALUSEDMAILBOXSIZE.ordinal(), totalUsedMailboxSize);
		$javassist_write_totalUsedMailboxSize(totalUsedMailboxSize);
	}

	public int getLicenseCueMaxPorts() {
		return $javassist_read_licenseCueMaxPorts();
	}

	public void setLicenseCueMaxPorts(int licenseCueMaxPorts) {
		this.getHelper().setAttribute(ATTRIBUTE.LICENSECUEMAXPORTS.ordinal(), licenseCueMaxPorts);
		$javassist_write_licenseCueMaxPorts(licenseCueMaxPorts);
	}

	public String getVoicemailOperatorExtension() {
		return $javassist_read_voicemailOperatorExtension();
	}

	/**
	 * A null or empty extension is reported and stored as given.
	 */
	public void setVoicemailOperatorExtension(String voicemailOperatorExtension) {
		this.getHelper().setAttribute(ATTRIBUTE.VOICEMAILOPERATOREXTENSION.ordinal(), voicemailOperatorExtension);
		$javassist_write_voicemailOperatorExtension(voicemailOperatorExtension);
	} 
	
	public Integer getOrphanMailboxes() {
		return $javassist_read_orphanMailboxes();
	}

	/**
	 * The no-argument constructor starts this at 0 rather than null, so it reads null only if a
	 * caller sets null.
	 */
	public void setOrphanMailboxes(Integer orphanMailboxes) {
 
		this.getHelper().setAttribute(ATTRIBUTE.ORPHANMAILBOXES.ordinal(), orphanMailboxes);
		$javassist_write_orphanMailboxes(orphanMailboxes);
	}
	
	   public Integer getDefNumConfigurableMbox() {
			return $javassist_read_defNumConfigurableMbox();
		}

	   public void setDefNumConfigurableMbox(Integer defNumConfigurableMbox) {
		   this.getHelper().setAttribute(ATTRIBUTE.DEFNUMCONFIGURABLEMBOX.ordinal(), defNumConfigurableMbox);
		   $javassist_write_defNumConfigurableMbox(defNumConfigurableMbox);
	   }
	   
	   public Integer getDefNumPersonalMbox() {
			return $javassist_read_defNumPersonalMbox();
		}

	   public void setDefNumPersonalMbox(Integer defNumPersonalMbox) {
		   this.getHelper().setAttribute(ATTRIBUTE.DEFNUMPERSONALMBOX.ordinal(), defNumPersonalMbox);
		   $javassist_write_defNumPersonalMbox(defNumPersonalMbox);
	   }
	   
	   public Integer getTotalUsedGreetingsSize() {
	   		return $javassist_read_totalUsedGreetingsSize();
	   	}
	   
	   /**
	    * The only way in this class to give this field a value, because neither constructor sets
	    * it.
	    */
	   public void setTotalUsedGreetingsSize(Integer totalUsedGreetingsSize) {
	   		this.getHelper().setAttribute(ATTRIBUTE.TOTALUSEDGREETINGSSIZE.ordinal(), totalUsedGreetingsSize);
	   		$javassist_write_totalUsedGreetingsSize(totalUsedGreetingsSize);
	   	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Identity short-circuits first. After that, null and exact runtime class are checked, so
		// an instance of any subclass never equals a plain MailboxDefaults.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MailboxDefaults rhs = (MailboxDefaults) obj;
		// Each object field is compared null-safely: both null counts as a match, one null as a
		// mismatch, and otherwise equals decides.
		if ($javassist_read_maxUserGreetingSize() == null) {
			if ((rhs.$javassist_read_maxUserGreetingSize()) != null)
				return false;
		} else if (!($javassist_read_maxUserGreetingSize().equals(rhs
				.$javassist_read_maxUserGreetingSize())))
			return false;
		if ($javassist_read_mailboxCapacity() == null) {
			if ((rhs.$javassist_read_mailboxCapacity()) != null)
				return false;
		} else if (!($javassist_read_mailboxCapacity().equals(rhs
				.$javassist_read_mailboxCapacity())))
			return false;
		// The ternaries reduce to the flags themselves, so this compares the two playCallerId
		// values directly.
		if (($javassist_read_playCallerId() ? true
				: false) != (rhs.$javassist_read_playCallerId() ? true
				: false))
			return false;
		if ($javassist_read_maxMailboxSize() == null) {
			if ((rhs.$javassist_read_maxMailboxSize()) != null)
				return false;
		} else if (!($javassist_read_maxMailboxSize().equals(rhs
				.$javassist_read_maxMailboxSize())))
			return false;
		if ($javassist_read_maxCallerMessageSize() == null) {
			if ((rhs.$javassist_read_maxCallerMessageSize()) != null)
				return false;
		} else if (!($javassist_read_maxCallerMessageSize()
				.equals(rhs.$javassist_read_maxCallerMessageSize())))
			return false;
		if ($javassist_read_messageExpiryTime() == null) {
			if ((rhs.$javassist_read_messageExpiryTime()) != null)
				return false;
		} else if (!($javassist_read_messageExpiryTime().equals(rhs
				.$javassist_read_messageExpiryTime())))
			return false;

		if ($javassist_read_licenseMailboxCapacity() == null) {
			if ((rhs.$javassist_read_licenseMailboxCapacity()) != null)
				return false;
		} else if (!($javassist_read_licenseMailboxCapacity().equals(rhs
				.$javassist_read_licenseMailboxCapacity())))
			return false;
		
		if ($javassist_read_totalUsedMailboxSize() == null) {
			if ((rhs.$javassist_read_totalUsedMailboxSize()) != null)
				return false;
		} else if (!($javassist_read_totalUsedMailboxSize().equals(rhs
				.$javassist_read_totalUsedMailboxSize())))
			return false;
		
		// licenseCueMaxPorts is a primitive int, so it is compared with != and needs no null
		// check.
		if ($javassist_read_licenseCueMaxPorts() != (rhs
				.$javassist_read_licenseCueMaxPorts()))
			return false;

		if ($javassist_read_voicemailOperatorExtension() == null) {
			if ((rhs.$javassist_read_voicemailOperatorExtension()) != null)
				return false;
		} else if (!($javassist_read_voicemailOperatorExtension()
				.equals(rhs.$javassist_read_voicemailOperatorExtension())))
			return false;	
	
	   if ($javassist_read_orphanMailboxes() == null) {
			if ((rhs.$javassist_read_orphanMailboxes()) != null)
				return false;
		} else if (!($javassist_read_orphanMailboxes().equals(rhs
				.$javassist_read_orphanMailboxes())))
			return false;
	   
	   if ($javassist_read_defNumConfigurableMbox() == null) {
			if ((rhs.$javassist_read_defNumConfigurableMbox()) != null)
				return false;
		} else if (!($javassist_read_defNumConfigurableMbox().equals(rhs
				.$javassist_read_defNumConfigurableMbox())))
			return false;
	   
	   if ($javassist_read_defNumPersonalMbox() == null) {
			if ((rhs.$javassist_read_defNumPersonalMbox()) != null)
				return false;
		} else if (!($javassist_read_defNumPersonalMbox().equals(rhs
				.$javassist_read_defNumPersonalMbox())))
			return false;

	   if ($javassist_read_totalUsedGreetingsSize() == null) {
			if ((rhs.$javassist_read_totalUsedGreetingsSize()) != null)
				return false;
		} else if (!($javassist_read_totalUsedGreetingsSize().equals(rhs
				.$javassist_read_totalUsedGreetingsSize())))
			return false;

		// Once all fields match, the hash codes must also agree. hashCode folds in
		// super.hashCode(), so state held by the parent class can still make two objects with
		// equal fields unequal.
		return ((hashCode() == obj.hashCode()));
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Folds super.hashCode() and then every field, in the order equals checks them, with the
		// 31 multiplier; a null field adds 0. With the defaults, the first step gives 31 * s +
		// 900, where s is the parent's hash, because an Integer hashes to its own value.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME
				* result
				+ (($javassist_read_maxUserGreetingSize() == null) ? 0
						: $javassist_read_maxUserGreetingSize().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_mailboxCapacity() == null) ? 0
						: $javassist_read_mailboxCapacity().hashCode());
		// Adds 1231 for true and 1237 for false, the same constants Boolean.hashCode uses.
		result = PRIME * result
				+ ($javassist_read_playCallerId() ? 1231 : 1237);
		result = PRIME
				* result
				+ (($javassist_read_maxMailboxSize() == null) ? 0
						: $javassist_read_maxMailboxSize().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_maxCallerMessageSize() == null) ? 0
						: $javassist_read_maxCallerMessageSize().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_messageExpiryTime() == null) ? 0
						: $javassist_read_messageExpiryTime().hashCode());
		result = PRIME
		* result
		+ (($javassist_read_licenseMailboxCapacity() == null) ? 0
				: $javassist_read_licenseMailboxCapacity().hashCode());
		
		result = PRIME
		* result
		+ (($javassist_read_totalUsedMailboxSize() == null) ? 0
				: $javassist_read_totalUsedMailboxSize().hashCode());
		
		// The primitive port count is added directly, and int overflow simply wraps.
		result = PRIME	* result + $javassist_read_licenseCueMaxPorts();
		
		result = PRIME * result
		+ (($javassist_read_voicemailOperatorExtension() == null) ? 0
				: $javassist_read_voicemailOperatorExtension().hashCode());
		
		result = PRIME * result
		+ (($javassist_read_orphanMailboxes() == null) ? 0
				: $javassist_read_orphanMailboxes().hashCode());
		
		result = PRIME * result
		+ (($javassist_read_defNumConfigurableMbox() == null) ? 0
				: $javassist_read_defNumConfigurableMbox().hashCode());
		
		result = PRIME * result
		+ (($javassist_read_defNumPersonalMbox() == null) ? 0
				: $javassist_read_defNumPersonalMbox().hashCode());

		result = PRIME * result
		+ (($javassist_read_totalUsedGreetingsSize() == null) ? 0
				: $javassist_read_totalUsedGreetingsSize().hashCode());

		return result;
	}
	

	/**
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject<MailboxDefaults> bridge = null;
		// Only delegates to the parent; no field of this class is reset here.
		super.clearAllChangeset();
	}
	
	/**
	 * Builds the helper on first use and caches it through the write method, so later calls reuse
	 * the same instance.
	 */
	private CounterPointObjectHelper getHelper(){
		if($javassist_read_MailboxDefaultsHelper() == null){
			// The helper class is looked up by name at run time. It must have a public constructor
			// taking a MailboxDefaults, and it receives this object.
			String helperName = "com.cisco.cp.engine.voice.datamodel.MailboxDefaultsHelper";
			Object obj = null;
			try {
					// getConstructor finds only public constructors, so a missing one raises
					// NoSuchMethodException. An exception thrown inside the helper's constructor
					// arrives wrapped in InvocationTargetException.
					obj = Class.forName(helperName).getConstructor(MailboxDefaults.class).newInstance(this);
				}
			catch (InstantiationException e) {}
			 catch (IllegalAccessException e) {}
			 catch (ClassNotFoundException e) {}
			 catch(IllegalArgumentException e){
				 // Whichever exception is caught, obj stays null. The first three catches discard
				 // the exception silently and the rest print a stack trace, but every case ends in
				 // the RuntimeException below.
				 e.printStackTrace();
			 } 
			 catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			 
			// Also rejects a class that loads but is not a CounterPointObjectHelper; the thrown
			// message names the class in either case.
			if(obj instanceof CounterPointObjectHelper){
				$javassist_write_MailboxDefaultsHelper((CounterPointObjectHelper) obj);
			}else{
				//We didnt find a helper we were expecting.
				throw new RuntimeException("Could not find class "+helperName);
			}
		}
		// Read back through the read method so that an installed field handler also sees this
		// access.
		return $javassist_read_MailboxDefaultsHelper();
	}
	
	

	/**
	 * Null until setFieldHandler is called; while it is null, every read and write method below
	 * touches the raw field directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;

	}

	/**
	 * Copies the raw field first and passes it to readObject as the current value. The handler's
	 * return, cast to Integer, becomes the result, so a handler returning another type raises
	 * ClassCastException.
	 */
	public Integer $javassist_read_maxUserGreetingSize() {
		 Integer maxUserGreetingSize = this.maxUserGreetingSize;
		 if (getFieldHandler() == null) return maxUserGreetingSize;
		   else return (Integer)getFieldHandler().readObject
		        (this, "maxUserGreetingSize", maxUserGreetingSize);
	}

	/**
	 * writeObject receives the old and new values, and its return is what gets stored, so the
	 * handler decides the final field value. The literal name must match the field exactly.
	 */
	public void $javassist_write_maxUserGreetingSize(Integer maxUserGreetingSize) {
		if (getFieldHandler() == null) this.maxUserGreetingSize = maxUserGreetingSize;
		  else this.maxUserGreetingSize = (Integer)getFieldHandler().writeObject
		       (this, "maxUserGreetingSize", this.maxUserGreetingSize, maxUserGreetingSize);
	
	}

	public Integer $javassist_read_mailboxCapacity() {
		 Integer mailboxCapacity = this.mailboxCapacity;
		 if (getFieldHandler() == null) return mailboxCapacity;
		   else return (Integer)getFieldHandler().readObject
		        (this, "mailboxCapacity", mailboxCapacity);
		
	}

	public void $javassist_write_mailboxCapacity(Integer mailboxCapacity) {
		if (getFieldHandler() == null) this.mailboxCapacity = mailboxCapacity;
		  else this.mailboxCapacity = (Integer)getFieldHandler().writeObject
		       (this, "mailboxCapacity", this.mailboxCapacity, mailboxCapacity);
		
	}

	/**
	 * Primitive fields use readBoolean and writeBoolean, so no boxing or cast is needed.
	 */
	public boolean $javassist_read_playCallerId() {
		boolean playCallerId = this.playCallerId;
		  if (getFieldHandler() == null) return playCallerId;
		    else return getFieldHandler().readBoolean
		         (this, "playCallerId", playCallerId);
		
	}

	public void $javassist_write_playCallerId(boolean playCallerId) {
		if (getFieldHandler() == null) this.playCallerId = playCallerId;
		  else this.playCallerId = getFieldHandler().writeBoolean
		       (this, "playCallerId", this.playCallerId, playCallerId);
		
	}

	public Integer $javassist_read_maxMailboxSize() {
		 Integer maxMailboxSize = this.maxMailboxSize;
         if (getFieldHandler() == null) return maxMailboxSize;
		   else return (Integer)getFieldHandler().readObject
		        (this, "maxMailboxSize", maxMailboxSize);
		
	}
 

	public void $javassist_write_maxMailboxSize(Integer maxMailboxSize) {
		if (getFieldHandler() == null) this.maxMailboxSize = maxMailboxSize;
		  else this.maxMailboxSize = (Integer)getFieldHandler().writeObject
		       (this, "maxMailboxSize", this.maxMailboxSize, maxMailboxSize);
		
	}

	public Integer $javassist_read_maxCallerMessageSize() {
		 Integer maxCallerMessageSize = this.maxCallerMessageSize;
         if (getFieldHandler() == null) return maxCallerMessageSize;
		   else return (Integer)getFieldHandler().readObject
		        (this, "maxCallerMessageSize", maxCallerMessageSize);
		
	}

	public void $javassist_write_maxCallerMessageSize(Integer maxCallerMessageSize) {
		if (getFieldHandler() == null) this.maxCallerMessageSize = maxCallerMessageSize;
		  else this.maxCallerMessageSize = (Integer)getFieldHandler().writeObject
		       (this, "maxCallerMessageSize", this.maxCallerMessageSize, maxCallerMessageSize);
		
	}

	public Integer $javassist_read_messageExpiryTime() {
		 Integer messageExpiryTime = this.messageExpiryTime;
         if (getFieldHandler() == null) return messageExpiryTime;
		   else return (Integer)getFieldHandler().readObject
		        (this, "messageExpiryTime", messageExpiryTime);
		
	}

	public void $javassist_write_messageExpiryTime(Integer messageExpiryTime) {
		if (getFieldHandler() == null) this.messageExpiryTime = messageExpiryTime;
		  else this.messageExpiryTime = (Integer)getFieldHandler().writeObject
		       (this, "messageExpiryTime", this.messageExpiryTime, messageExpiryTime);
		
	}
	public Integer $javassist_read_licenseMailboxCapacity() {
		 Integer licenseMailboxCapacity = this.licenseMailboxCapacity;
		 if (getFieldHandler() == null) return licenseMailboxCapacity;
		   else return (Integer)getFieldHandler().readObject
		        (this, "licenseMailboxCapacity", licenseMailboxCapacity);
		
	}
	public void $javassist_write_licenseMailboxCapacity(Integer licenseMailboxCapacity) {
		if (getFieldHandler() == null) this.licenseMailboxCapacity = licenseMailboxCapacity;
		  else this.licenseMailboxCapacity = (Integer)getFieldHandler().writeObject
		       (this, "licenseMailboxCapacity", this.licenseMailboxCapacity, licenseMailboxCapacity);
		
	}


	public Integer $javassist_read_totalUsedMailboxSize() {
		 Integer totalUsedMailboxSize = this.totalUsedMailboxSize;
		 if (getFieldHandler() == null) return totalUsedMailboxSize;
		   else return (Integer)getFieldHandler().readObject
		        (this, "totalUsedMailboxSize", totalUsedMailboxSize);
		
	}
	
	public void $javassist_write_totalUsedMailboxSize(Integer totalUsedMailboxSize) {
		if (getFieldHandler() == null) this.totalUsedMailboxSize = totalUsedMailboxSize;
		  else this.totalUsedMailboxSize = (Integer)getFieldHandler().writeObject
		       (this, "totalUsedMailboxSize", this.totalUsedMailboxSize, totalUsedMailboxSize);
		
	}
	
	/**
	 * The int field uses readInt and writeInt in the same way.
	 */
	public int $javassist_read_licenseCueMaxPorts() {
		int licenseCueMaxPorts = this.licenseCueMaxPorts;
		if (getFieldHandler() == null) return licenseCueMaxPorts;
		  else return getFieldHandler().readInt(this, "licenseCueMaxPorts", licenseCueMaxPorts);
	}
	

	public void $javassist_write_licenseCueMaxPorts(int licenseCueMaxPorts) {
		if (getFieldHandler() == null) this.licenseCueMaxPorts = licenseCueMaxPorts;
		  else this.licenseCueMaxPorts = getFieldHandler().writeInt(this, "licenseCueMaxPorts", this.licenseCueMaxPorts, licenseCueMaxPorts);
	}		
	
	/**
	 * Same pattern as the Integer fields, but the handler's result is cast to String.
	 */
	public String $javassist_read_voicemailOperatorExtension() {
		 String voicemailOperatorExtension = this.voicemailOperatorExtension;
		 if (getFieldHandler() == null) return voicemailOperatorExtension;
		   else return (String)getFieldHandler().readObject
		        (this, "voicemailOperatorExtension", voicemailOperatorExtension);
		
	}

	
	public void $javassist_write_voicemailOperatorExtension(String voicemailOperatorExtension) {
		if (getFieldHandler() == null) this.voicemailOperatorExtension = voicemailOperatorExtension;
		  else this.voicemailOperatorExtension = (String)getFieldHandler().writeObject
		       (this, "voicemailOperatorExtension", this.voicemailOperatorExtension, voicemailOperatorExtension);
		
	} 
	
	public Integer $javassist_read_orphanMailboxes() {
		Integer orphanMailboxes = this.orphanMailboxes;
		 if (getFieldHandler() == null) return orphanMailboxes;
		   else return (Integer)getFieldHandler().readObject
		        (this, "orphanMailboxes", orphanMailboxes);
		
	}

	
	public void $javassist_write_orphanMailboxes(Integer orphanMailboxes) {
		if (getFieldHandler() == null) this.orphanMailboxes = orphanMailboxes;
		  else this.orphanMailboxes = (Integer)getFieldHandler().writeObject
		       (this, "orphanMailboxes", this.orphanMailboxes, orphanMailboxes);
		
	} 
	
	   /**
	    * Passes the literal name defNumConfigurableMbox to the handler, matching the field and the
	    * DEFNUMCONFIGURABLEMBOX string above.
	    */
	   public Integer $javassist_read_defNumConfigurableMbox() {
			Integer defNumConfigurableMbox = this.defNumConfigurableMbox;
			 if (getFieldHandler() == null) return defNumConfigurableMbox;
			   else return (Integer)getFieldHandler().readObject
			        (this, "defNumConfigurableMbox", defNumConfigurableMbox);
			
		}

	   public void $javassist_write_defNumConfigurableMbox(Integer defNumConfigurableMbox) {
			if (getFieldHandler() == null) this.defNumConfigurableMbox = defNumConfigurableMbox;
			  else this.defNumConfigurableMbox = (Integer)getFieldHandler().writeObject (this, "defNumConfigurableMbox", this.defNumConfigurableMbox, defNumConfigurableMbox);
	   }
	   
	   public Integer $javassist_read_defNumPersonalMbox() {
			Integer defNumPersonalMbox = this.defNumPersonalMbox;
			 if (getFieldHandler() == null) return defNumPersonalMbox;
			   else return (Integer)getFieldHandler().readObject
			        (this, "defNumPersonalMbox", defNumPersonalMbox);
			
		}
	   
	   public void $javassist_write_defNumPersonalMbox(Integer defNumPersonalMbox) {
			if (getFieldHandler() == null) this.defNumPersonalMbox = defNumPersonalMbox;
			  else this.defNumPersonalMbox = (Integer)getFieldHandler().writeObject (this, "defNumPersonalMbox", this.defNumPersonalMbox, defNumPersonalMbox);
	   }


	   /**
	    * Neither constructor sets this field, so it reads null until setTotalUsedGreetingsSize
	    * runs or a handler supplies a value.
	    */
	   public Integer $javassist_read_totalUsedGreetingsSize() {
		   Integer totalUsedGreetingsSize = this.totalUsedGreetingsSize;
			 if (getFieldHandler() == null) return totalUsedGreetingsSize;
			   else return (Integer)getFieldHandler().readObject
			        (this, "totalUsedGreetingsSize", totalUsedGreetingsSize);
	   }
	   
	   public void $javassist_write_totalUsedGreetingsSize(Integer totalUsedGreetingsSize) {
		   if (getFieldHandler() == null) this.totalUsedGreetingsSize = totalUsedGreetingsSize;
			  else this.totalUsedGreetingsSize = (Integer)getFieldHandler().writeObject
			       (this, "totalUsedGreetingsSize", this.totalUsedGreetingsSize, totalUsedGreetingsSize);
	   }
	/**
	 * getHelper relies on this read to decide whether to build a helper, so a handler that returns
	 * null here makes every setter build a new one.
	 */
	public CounterPointObjectHelper $javassist_read_MailboxDefaultsHelper() {
		 CounterPointObjectHelper MailboxDefaultsHelper = this.MailboxDefaultsHelper;
		 if (getFieldHandler() == null) return MailboxDefaultsHelper;
         else return (CounterPointObjectHelper)getFieldHandler().readObject
	        (this, "MailboxDefaultsHelper", MailboxDefaultsHelper);
	
	}

	/**
	 * The cast on the handler's return means any stored value is either a CounterPointObjectHelper
	 * or null.
	 */
	public void $javassist_write_MailboxDefaultsHelper(CounterPointObjectHelper helper) {
		if (getFieldHandler() == null) this.MailboxDefaultsHelper = helper;
		  else this.MailboxDefaultsHelper = (CounterPointObjectHelper)getFieldHandler().writeObject
		       (this, "MailboxDefaultsHelper", this.MailboxDefaultsHelper, helper);
	
	}
	
}
