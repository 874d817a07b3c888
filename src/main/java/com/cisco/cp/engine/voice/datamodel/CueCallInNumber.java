/*
 * Holds one call-in number record: the number, application name, locale, enabled/complete flags, a
 * session limit, dial-peer and out-of-band flags, and a trigger type code. Each public setter
 * first reports the new value to a lazily built helper, keyed by the ATTRIBUTE ordinal, and then
 * stores it through a write accessor; each getter returns a read accessor's result. Every accessor
 * hands the access to a Hibernate FieldHandler when one is attached and otherwise uses the field
 * directly. equals and hashCode cover all nine fields, and hashCode also folds in the base class
 * hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Cue Call In Number Class
 * 
 */
public class CueCallInNumber extends ManagedResource implements FieldHandled {

	/**
	 * Trigger type codes held in triggerType; both constructors start it at
	 * CUE_TRIGGER_TYPE_INVALID (0), and setTriggerType stores whatever int it is given without
	 * comparing it to these codes.
	 */
	public static final int CUE_MAX_TRIGGER_LIMIT=8;
	public static final int CUE_TRIGGER_TYPE_SIP=1;
	public static final int CUE_TRIGGER_TYPE_JTAPI=2;
	public static final int CUE_TRIGGER_TYPE_HTTP=3;
	public static final int CUE_TRIGGER_TYPE_INVALID=0;
	
	/**
	 * The attributes of the ATTRIBUTE enum
	 * so that we have them readily available as strings
	 * to include in the JSON.
	 */
	public static final String CALLINNUMBER = "callInNumber"; 
	/**
	 * Each key string spells the same name as its field and as the name the accessors pass to the
	 * field handler, so renaming one of them means renaming all three.
	 */
	public static final String APPLICATIONNAME = "applicationName"; 
	public static final String LOCALE = "locale"; 
	public static final String ENABLED = "enabled";
	public static final String MAXSESSIONS = "maxSessions";
	public static final String COMPLETE = "complete";
	public static final String DIALPEERREQUIRED = "dialPeerRequired";
	public static final String OUTOFBANDDISABLED = "outOfBandDisabled";
	public static final String TRIGGERTYPE = "triggerType";
	 
	/**
	 * Outside the $javassist accessors no method reads or writes these fields directly; equals and
	 * hashCode also go through the accessors, so an attached handler sees every access.
	 */
	private String callInNumber;			//Stores Call in number
	private String applicationName;			//Stores Application name 
	private String locale;					//Stores Locale
	private boolean enabled;				//Enable the call in number
	private int maxSessions;				//Maximum sessions for the call in number
	private boolean complete;				//Configuration completed or not
	private boolean dialPeerRequired;		//dial peer is required on the router?	
	private boolean outOfBandDisabled;		//Disable out of band dtmf signals?
	private int triggerType;				//Trigger Type
	
	/**
	 * The helper receives each constant's ordinal as the attribute index, so inserting or
	 * reordering constants shifts the index every setter sends (CALLINNUMBER is 0, TRIGGERTYPE is
	 * 8).
	 */
	static public enum ATTRIBUTE implements FieldHandled {
		CALLINNUMBER, APPLICATIONNAME, LOCALE, ENABLED,
		MAXSESSIONS, COMPLETE,DIALPEERREQUIRED,OUTOFBANDDISABLED,TRIGGERTYPE;

		/**
		 * An enum constant is a single shared instance, so a handler set on one constant applies
		 * everywhere that constant is used.
		 */
		private transient FieldHandler fieldHandler;

		@Override
		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}

		public void setFieldHandler(final FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}
	/**
	 * Built on first use by getHelper and cached; being transient, Java serialization leaves it
	 * out and it is rebuilt on the next setter call.
	 */
	private transient CounterPointObjectHelper CueCallInNumberHelper;
	/**
	 * Constructor
	 */
	public CueCallInNumber() {
		// Defaults are written through the write accessors rather than the setters, so no
		// attribute change reaches the helper; maxSessions keeps the int default 0.
		super();

		//Initialize Values
		$javassist_write_enabled(true);
		$javassist_write_complete(false);
		$javassist_write_dialPeerRequired(false);
		$javassist_write_outOfBandDisabled(false);
		$javassist_write_triggerType(CUE_TRIGGER_TYPE_INVALID);
	}
	
	/**
	 * Constructor
	 * @param pcallInNumber
	 * @param papplicationName
	 * @param plocale
	 */
	public CueCallInNumber(final String pcallInNumber, final String papplicationName, 
			final String plocale) {
		// Same defaults as the no-argument constructor, followed by the three identifying strings,
		// none of which is checked for null.
		super();

		//Initialize Values
		$javassist_write_enabled(true);
		$javassist_write_complete(false);
		$javassist_write_dialPeerRequired(false);
		$javassist_write_outOfBandDisabled(false);
		$javassist_write_triggerType(CUE_TRIGGER_TYPE_INVALID);
		
		// Written after the defaults and, like them, without a helper call, so a newly built
		// record reports no changes.
		$javassist_write_callInNumber(pcallInNumber);
		$javassist_write_applicationName(papplicationName);
		$javassist_write_locale(plocale);
	}

	/**
	 * @return Returns the Call In Number
	 */
	public String getCallInNumber() {
		return $javassist_read_callInNumber();
	}

	/**
	 * @param pcallInNumber
	 */
	public void setCallInNumber(final String pcallInNumber) {
		// Every setter follows this order: report the value to the helper under the attribute
		// ordinal, then store it. A failure in getHelper throws before the field is written,
		// leaving the old value in place.
		getHelper().setAttribute(ATTRIBUTE.CALLINNUMBER.ordinal(), pcallInNumber);
		$javassist_write_callInNumber(pcallInNumber);        
	}

	/**
	 * @return Returns the Application name
	 */
	public String getApplicationName() {
		return $javassist_read_applicationName();
	}

	/**
	 * @param papplicationName
	 */
	public void setApplicationName(final String papplicationName) {
		getHelper().setAttribute(ATTRIBUTE.APPLICATIONNAME.ordinal(), papplicationName);
		$javassist_write_applicationName(papplicationName);        
	}        

	/**
	 * @return Returns the Locale
	 */
	public String getLocale() {
		return $javassist_read_locale();
	}

	/**
	 * @param plocale
	 */
	public void setLocale(final String plocale) {
		getHelper().setAttribute(ATTRIBUTE.LOCALE.ordinal(), plocale);
		$javassist_write_locale(plocale);        
	} 

	/**
	 * @return Returns enabled
	 */
	public boolean isEnabled() {
		return $javassist_read_enabled();
	}

	/**
	 * @param penabled
	 */
	public void setEnabled(final boolean penabled) {
		// The boolean is passed as the attribute value in the same way the String setters pass
		// their strings.
		getHelper().setAttribute(ATTRIBUTE.ENABLED.ordinal(), penabled);
		$javassist_write_enabled(penabled);        
	}        

	/**
	 * @return Returns max sessions
	 */
	public int getMaxSessions() {
		return $javassist_read_maxSessions();
	}

	/**
	 * @param maxSessions
	 */
	public void setMaxSessions(int maxSessions) {
		// No range check here; zero or negative values are stored and reported as they are.
		getHelper().setAttribute(ATTRIBUTE.MAXSESSIONS.ordinal(), maxSessions);
		$javassist_write_maxSessions(maxSessions);        
	}
	
	/**
	 * @return Returns complete
	 */
	public boolean isComplete() {
		return $javassist_read_complete();
	}

	/**
	 * @param complete
	 */
	public void setComplete(final boolean complete) {
		getHelper().setAttribute(ATTRIBUTE.COMPLETE.ordinal(), complete);
		$javassist_write_complete(complete);        
	} 
	
	/**
	 * @return Returns dialPeerRequired
	 */
	public boolean isDialPeerRequired() {
		return $javassist_read_dialPeerRequired();
	}

	/**
	 * @param dialPeerRequired
	 */
	public void setDialPeerRequired(final boolean dialPeerRequired) {
		getHelper().setAttribute(ATTRIBUTE.DIALPEERREQUIRED.ordinal(), dialPeerRequired);
		$javassist_write_dialPeerRequired(dialPeerRequired);        
	} 
	
	/**
	 * @return Returns outOfBandDisabled
	 */
	public boolean isOutOfBandDisabled() {
		return $javassist_read_outOfBandDisabled();
	}

	/**
	 * @param outOfBandDisabled
	 */
	public void setOutOfBandDisabled(final boolean outOfBandDisabled) {
		getHelper().setAttribute(ATTRIBUTE.OUTOFBANDDISABLED.ordinal(), outOfBandDisabled);
		$javassist_write_outOfBandDisabled(outOfBandDisabled);        
	} 	
	
	/**
	 * @return Returns triggerType
	 */
	public int getTriggerType() {
		return $javassist_read_triggerType();
	}

	/**
	 * @param triggerType
	 */
	public void setTriggerType(final int triggerType) {
		// Any int is stored; for example 2 matches CUE_TRIGGER_TYPE_JTAPI, while 9 matches none of
		// the codes.
		getHelper().setAttribute(ATTRIBUTE.TRIGGERTYPE.ordinal(), triggerType);
		$javassist_write_triggerType(triggerType);        
	} 	

	@Override
	public boolean equals(Object obj) {
		if ( this == obj ) 
			return true;

		if ( obj == null )
			return false;

		if ( getClass() != obj.getClass() )
			return false;

		// The exact getClass comparison above makes this cast safe and means a subclass instance
		// never equals a base instance.
		final CueCallInNumber rhs = (CueCallInNumber) obj;

		// Two nulls count as equal here; a null on only one side makes the objects unequal.
		if ( this.$javassist_read_callInNumber() == null ) {
			if ( rhs.$javassist_read_callInNumber() != null )
				return false;
		} else if ( !this.$javassist_read_callInNumber().equals(rhs.$javassist_read_callInNumber()) )
			return false;

		if ( this.$javassist_read_applicationName() == null ) {
			if ( rhs.$javassist_read_applicationName() != null )
				return false;
		} else if ( !this.$javassist_read_applicationName().equals(rhs.$javassist_read_applicationName()) )
			return false;

		if ( this.$javassist_read_locale() == null ) {
			if ( rhs.$javassist_read_locale() != null )
				return false;
		} else if ( !this.$javassist_read_locale().equals(rhs.$javassist_read_locale()) )
			return false;

		// Primitive fields are compared with != through the read accessors, so an attached handler
		// decides the values that are compared.
		if ( this.$javassist_read_enabled() != rhs.$javassist_read_enabled() )
			return false;

		if ( this.$javassist_read_maxSessions() != rhs.$javassist_read_maxSessions() )
			return false;
		
		if ( this.$javassist_read_complete() != rhs.$javassist_read_complete() )
			return false;
		
		if ( this.$javassist_read_dialPeerRequired() != rhs.$javassist_read_dialPeerRequired() )
			return false;
		
		if ( this.$javassist_read_outOfBandDisabled() != rhs.$javassist_read_outOfBandDisabled() )
			return false;
		
		if ( this.$javassist_read_triggerType() != rhs.$javassist_read_triggerType() )
			return false;
		
		// Reached only when all nine fields match; since hashCode starts from super.hashCode(),
		// two records whose fields all match are still unequal if their base hashes differ.
		if ( hashCode() != obj.hashCode() )
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Standard 31-multiplier fold, seeded with the base class hash so that base state also
		// affects the result.
		int result = super.hashCode();
		result = PRIME * result + (( this.$javassist_read_callInNumber() == null ) ? 0 : this.$javassist_read_callInNumber().hashCode());
		result = PRIME * result + (( this.$javassist_read_applicationName() == null ) ? 0 : this.$javassist_read_applicationName().hashCode());
		result = PRIME * result + (( this.$javassist_read_locale() == null ) ? 0 : this.$javassist_read_locale().hashCode());
		// Booleans add 1231 for true and 1237 for false, the values Boolean.hashCode uses; for
		// example, a running result of 0 with enabled true becomes 31*0+1231 = 1231.
		result = PRIME * result + (this.$javassist_read_enabled() ? 1231 : 1237);
		// Ints are added as they are: a running result r with maxSessions 5 becomes 31*r+5, and
		// int overflow wraps silently.
		result = PRIME * result + this.$javassist_read_maxSessions();
		result = PRIME * result + (this.$javassist_read_complete() ? 1231 : 1237);		
		result = PRIME * result + (this.$javassist_read_dialPeerRequired() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_outOfBandDisabled() ? 1231:1237);
		result = PRIME * result + this.$javassist_read_triggerType();
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		// Clearing recorded changes is left entirely to the base class.
		super.clearAllChangeset();
	}

	private CounterPointObjectHelper getHelper() {
		// The helper is created once per object and then reused, and it is read through the
		// accessor so an attached handler can supply it.
		if ($javassist_read_CueCallInNumberHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.CueCallInNumberHelper";
			Object obj = null;
			try {
				// The named class must have a constructor taking a CueCallInNumber; it receives
				// this object, so the helper is tied to the record that created it.
				obj = (Object) Class.forName(helperName).getConstructor(CueCallInNumber.class).newInstance(this);                           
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
			// Any exception caught above leaves obj null, and so does a class that is not a
			// CounterPointObjectHelper; both cases end in the RuntimeException below.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_CueCallInNumberHelper((CounterPointObjectHelper) obj);  

			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		// Read back through the accessor, so an attached handler can replace what was just stored.
		return $javassist_read_CueCallInNumberHelper();
	}

	/**
	 * While this is null, every $javassist accessor reads and writes the plain field; once set,
	 * all field access passes through it.
	 */
	private transient FieldHandler fieldHandler;
	
	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}
	
	@Override
	public void setFieldHandler(final FieldHandler handler) {
		this.fieldHandler = handler;
	}
	
	/**
	 * @return Returns the Call In Number
	 */
	public String $javassist_read_callInNumber() {
		String result = this.callInNumber;
		// The raw field value is read first and passed to the handler, which returns the value the
		// caller actually gets.
		if (this.getFieldHandler() == null) {
			return(result);
		}
		else {
			return (java.lang.String) this.getFieldHandler().readObject(this, "callInNumber", result);
		}				
	}

	/**
	 * @param newValue
	 */
	public void $javassist_write_callInNumber(java.lang.String newValue) {
		// With a handler, the handler receives the old and new values and its return value is what
		// gets stored, which may differ from newValue.
		if (this.getFieldHandler() == null) {
			this.callInNumber = newValue;
		}
		else {
			this.callInNumber = (java.lang.String) this.getFieldHandler().writeObject(this,"callInNumber",this.callInNumber, (newValue));    
		}
	}
	
	/**
	 * @return Returns the Application name
	 */
	public String $javassist_read_applicationName() {
		String result = this.applicationName;
		if (this.getFieldHandler() == null) {
			return(result);
		}
		else {
			return (java.lang.String) this.getFieldHandler().readObject(this, "applicationName", result);
		}	
	}

	/**
	 * @param papplicationName
	 */
	public void $javassist_write_applicationName(final String papplicationName) {
		if (this.getFieldHandler() == null) {
			this.applicationName = papplicationName;
		}
		else {
			this.applicationName = (java.lang.String) this.getFieldHandler().writeObject(this,"applicationName",this.applicationName, (papplicationName));    
		}          
	}        

	/**
	 * @return Returns the Locale
	 */
	public String $javassist_read_locale() {
		String result = this.locale;
		if (this.getFieldHandler() == null) {
			return(result);
		}
		else {
			return (java.lang.String) this.getFieldHandler().readObject(this, "locale", result);
		}	
	}

	/**
	 * @param plocale
	 */
	public void $javassist_write_locale(final String plocale) {
		if (this.getFieldHandler() == null) {
			this.locale = plocale;
		}
		else {
			this.locale = (java.lang.String) this.getFieldHandler().writeObject(this,"locale",this.locale, (plocale));    
		}        
	}
	
	
	
	/**
	 * @return Returns enabled
	 */
	public boolean $javassist_read_enabled() {
		boolean result = this.enabled;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			// Primitive fields use the typed handler calls (readBoolean, readInt), so no casting
			// or unboxing happens.
			return this.getFieldHandler().readBoolean(this, "enabled", result);
		}        
	}


	/**
	 * @param newValue
	 */
	public void $javassist_write_enabled(boolean newValue) {
		if (this.getFieldHandler() == null) {
			this.enabled = newValue;
		}
		else {
			this.enabled = this.getFieldHandler().writeBoolean(this, "enabled", this.enabled, newValue);    
		}        
	}
	
	
	
	/**
	 * @return Returns max sessions
	 */
	public int $javassist_read_maxSessions() {
		int result = this.maxSessions;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			// Same pattern as the boolean readers, using readInt with the current raw value.
			return this.getFieldHandler().readInt(this, "maxSessions", result);
		}        
	}

	/**
	 * @param newValue
	 */
	public void $javassist_write_maxSessions(int newValue) {
		if (this.getFieldHandler() == null) {
			this.maxSessions = newValue;
		}
		else {
			this.maxSessions = this.getFieldHandler().writeInt(this, "maxSessions", this.maxSessions, newValue);    
		}        
	}	
	
	/**
	 * @return Returns complete
	 */
	public boolean $javassist_read_complete() {
		boolean result = this.complete;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			return this.getFieldHandler().readBoolean(this, "complete", result);
		}				
	}

	/**
	 * @param complete
	 */
	public void $javassist_write_complete(final boolean complete) {
		if (this.getFieldHandler() == null) {
			this.complete = complete;
		}
		else {
			this.complete = this.getFieldHandler().writeBoolean(this, "complete", this.complete, complete);    
		} 
	}
	
	/**
	 * @return Returns dialPeerRequired
	 */
	public boolean $javassist_read_dialPeerRequired() {
		boolean result = this.dialPeerRequired;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			return this.getFieldHandler().readBoolean(this, "dialPeerRequired", result);
		}				
	}

	/**
	 * @param dialPeerRequired
	 */
	public void $javassist_write_dialPeerRequired(final boolean dialPeerRequired) {
		if (this.getFieldHandler() == null) {
			this.dialPeerRequired = dialPeerRequired;
		}
		else {
			this.dialPeerRequired = this.getFieldHandler().writeBoolean(this, "dialPeerRequired", this.dialPeerRequired, dialPeerRequired);    
		} 
	}
	
	/**
	 * @return Returns outOfBandDisabled
	 */
	public boolean $javassist_read_outOfBandDisabled() {
		boolean result = this.outOfBandDisabled;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			return this.getFieldHandler().readBoolean(this, "outOfBandDisabled", result);
		}				
	}

	/**
	 * @param outOfBandDisabled
	 */
	public void $javassist_write_outOfBandDisabled(final boolean outOfBandDisabled) {
		if (this.getFieldHandler() == null) {
			this.outOfBandDisabled = outOfBandDisabled;
		}
		else {
			this.outOfBandDisabled = this.getFieldHandler().writeBoolean(this, "outOfBandDisabled", this.outOfBandDisabled, outOfBandDisabled);    
		} 
	}
	
	/**
	 * @return Returns triggerType
	 */
	public int $javassist_read_triggerType() {
		int result = this.triggerType;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			return this.getFieldHandler().readInt(this, "triggerType", result);
		}				
	}

	/**
	 * @param triggerType
	 */
	public void $javassist_write_triggerType(final int triggerType) {
		if (this.getFieldHandler() == null) {
			this.triggerType = triggerType;
		}
		else {
			this.triggerType = this.getFieldHandler().writeInt(this, "triggerType", this.triggerType, triggerType);    
		} 
	}
	
	/**
	 * @return Returns the helper object
	 */
	public CounterPointObjectHelper $javassist_read_CueCallInNumberHelper() {
		// The helper reference goes through the handler under the name "CueCallInNumberHelper",
		// like the data fields do.
		CounterPointObjectHelper result = this.CueCallInNumberHelper;
		if (this.getFieldHandler() == null) {
			return result;
		}
		else {
			return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().readObject(this, "CueCallInNumberHelper", result);
		}      
	}

	/**
	 * getHelper calls this once, after building the helper; the stored value is whatever the
	 * handler returns.
	 */
	public void $javassist_write_CueCallInNumberHelper(CounterPointObjectHelper newValue) {
		if (this.getFieldHandler() == null) {
			this.CueCallInNumberHelper = newValue;
		}
		else {
			this.CueCallInNumberHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "CueCallInNumberHelper", this.CueCallInNumberHelper, newValue);    
		}      
	}
}
