/*
 * Holds one template's scalar settings, a sorted set of extensions and single-valued links to two
 * CorPermissions, two VoiceTranslationRules, two VoiceTranslationProfiles and a CallForward. Each
 * public setter, associate or dissociate call first reports the change to a lazily built helper,
 * keyed by an ATTRIBUTE ordinal, and then stores the value. Every field read or write goes through
 * a read/write accessor pair that uses Hibernate's FieldHandler when one is attached and the plain
 * field otherwise. Equality and hashing cover only the scalar fields. Clearing the changeset also
 * reaches the linked CallForward.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implements FieldHandled so Hibernate can attach a FieldHandler, which then intercepts every
 * field access made through the accessor methods below.
 */
public class ExtensionTemplate extends ManagedResource implements FieldHandled
{

	/**
	 * The ordinal of each constant is the attribute index passed to the helper, from TEMPLATEID =
	 * 0 to CALLFORWARD = 16, with EXTENSION = 9. Reordering or inserting constants changes the
	 * indices the helper receives.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		TEMPLATEID,
		PICKUPGRPNUMBER,
		STATUSWATCH,
		BLOCKCALLEDID,
		MESSAGEWAITING,
		HOLDTIMEOUT,
		HUNTSTOPCHANNEL,
		ALERTMODE,
		DESCRIPTION,
		EXTENSION,
		INCOMINGCORPERMISSION,
		OUTGOINGCORPERMISSION,
		TROUTGOING,
		TRINCOMING,
		TPOUTGOING,
		TPINCOMING,
		CALLFORWARD;

		/**
		 * Each enum constant is a single shared instance, so a handler set on one constant is seen
		 * by every user of that constant.
		 */
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler fieldHandler) {
			this.fieldHandler = fieldHandler;
		}
	}

	/**
	 * These strings are the keys passed to the FieldHandler for each field. Each one matches the
	 * name of the private field it guards, so keep them in step if a field is renamed.
	 */
	public static final String TEMPLATEID = "templateId";
	public static final String PICKUPGRPNUMBER = "pickupGrpNumber";
	public static final String STATUSWATCH = "statusWatch";
	public static final String BLOCKCALLEDID = "blockCalledID";
	public static final String MESSAGEWAITING = "messageWaiting";
	public static final String HOLDTIMEOUT = "holdTimeout";
	public static final String HUNTSTOPCHANNEL = "huntstopChannel";
	public static final String ALERTMODE = "alertMode";
	public static final String DESCRIPTION = "description";
	public static final String EXTENSION = "extension";
	public static final String INCOMINGCORPERMISSION = "incomingCORPermission";
	public static final String OUTGOINGCORPERMISSION = "outgoingCORPermission";
	public static final String TROUTGOING = "trOutgoing";
	public static final String TRINCOMING = "trIncoming";
	public static final String TPOUTGOING = "tpOutgoing";
	public static final String TPINCOMING = "tpIncoming";
	public static final String CALLFORWARD = "callForward";
	
	private Integer templateId;
	private String pickupGrpNumber;
	private boolean statusWatch;
	private boolean blockCalledID;
	private boolean messageWaiting;
	private Integer holdTimeout;
	private Integer huntstopChannel;
	private String alertMode;
	private String description;
	/**
	 * Raw Set. It stays null until the first associateExtension call, which creates a TreeSet.
	 */
	private Set extension;
	private CorPermission incomingCORPermission;
	private CorPermission outgoingCORPermission;
	private VoiceTranslationRule trOutgoing;
	private VoiceTranslationRule trIncoming;
	private VoiceTranslationProfile tpOutgoing;
	private VoiceTranslationProfile tpIncoming;
	private CallForward callForward;

	/**
	 * Transient, so it is not serialized; after deserialization, getHelper rebuilds it on first
	 * use.
	 */
	private transient CounterPointObjectHelper ExtensionTemplateHelper;
    
   	/**
   	 * The flags are written through the accessors rather than assigned directly, so a handler that
   	 * is already attached also sees the defaults.
   	 */
   	public ExtensionTemplate()
    {
		$javassist_write_statusWatch(false);
		$javassist_write_blockCalledID(false);
		$javassist_write_messageWaiting(false);
    }
    
    /**
     * Unlike the setters, this does not notify the helper, so building with an id records no
     * attribute change.
     */
    public ExtensionTemplate(Integer templateId)
    {
    	$javassist_write_statusWatch(false);
    	$javassist_write_blockCalledID(false);
    	$javassist_write_messageWaiting(false);
    	$javassist_write_templateId(templateId);    
    }
    
    public Integer getTemplateId() {
    	return $javassist_read_templateId();
    }
    
    /**
     * The helper is told before the field is written, so if getHelper throws, the field keeps its
     * old value. The other scalar setters follow the same order.
     */
    public void setTemplateId(Integer templateId) {
    	getHelper().setAttribute(ATTRIBUTE.TEMPLATEID.ordinal(), templateId);
    	$javassist_write_templateId(templateId);
    }
    
    public String getPickupGrpNumber() {
    	return $javassist_read_pickupGrpNumber();
    }
    
    public void setPickupGrpNumber(String pickupGrpNumber) {
    	getHelper().setAttribute(ATTRIBUTE.PICKUPGRPNUMBER.ordinal(), pickupGrpNumber);
    	$javassist_write_pickupGrpNumber(pickupGrpNumber);
    }
    
    public boolean isStatusWatch() {
    	return $javassist_read_statusWatch();
    }
    
    public void setStatusWatch(boolean statusWatch) {
    	getHelper().setAttribute(ATTRIBUTE.STATUSWATCH.ordinal(), statusWatch);
    	$javassist_write_statusWatch(statusWatch);
    }
    
    public boolean isBlockCalledID() {
    	return $javassist_read_blockCalledID();
    }
    
    public void setBlockCalledID(boolean blockCalledID) {
    	getHelper().setAttribute(ATTRIBUTE.BLOCKCALLEDID.ordinal(), blockCalledID);
    	$javassist_write_blockCalledID(blockCalledID);
    }
    
    public boolean isMessageWaiting() {
    	return $javassist_read_messageWaiting();
    }
    
    public void setMessageWaiting(boolean messageWaiting) {
    	getHelper().setAttribute(ATTRIBUTE.MESSAGEWAITING.ordinal(), messageWaiting);
    	$javassist_write_messageWaiting(messageWaiting);
    }
    
    public Integer getHoldTimeout() {
    	return $javassist_read_holdTimeout();
    }
    
    public void setHoldTimeout(Integer holdTimeout) {
    	getHelper().setAttribute(ATTRIBUTE.HOLDTIMEOUT.ordinal(), holdTimeout);
    	$javassist_write_holdTimeout(holdTimeout);
    }
    
    public Integer getHuntstopChannel() {
    	return $javassist_read_huntstopChannel();
    }
    
    public void setHuntstopChannel(Integer huntstopChannel) {
    	getHelper().setAttribute(ATTRIBUTE.HUNTSTOPCHANNEL.ordinal(), huntstopChannel);
    	$javassist_write_huntstopChannel(huntstopChannel);
    }
    
    public String getAlertMode() {
    	return $javassist_read_alertMode();
    }
    
    public void setAlertMode(String alertMode) {
    	getHelper().setAttribute(ATTRIBUTE.ALERTMODE.ordinal(), alertMode);
    	$javassist_write_alertMode(alertMode);
    }
    
    public String getDescription() {
    	return $javassist_read_description();
    }
    
    public void setDescription(String description) {
    	getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
    	$javassist_write_description(description);
    }
    
    /**
     * Returns the live set, not a copy, or null if no extension has ever been associated.
     */
    public Set getExtension() {
    	return $javassist_read_extension();
    }
    
    /**
     * A null argument still creates the empty set but adds nothing. A duplicate causes neither a
     * helper call nor a set change.
     */
    public void associateExtension(Extension extension) {
		// TreeSet orders its elements by their natural ordering, so Extension must be Comparable
		// or add throws ClassCastException. contains also uses compareTo, not equals, to detect
		// duplicates.
		if ($javassist_read_extension() == null) {
			$javassist_write_extension(new TreeSet());
		}  
	    if (extension != null &&  
	    	!$javassist_read_extension().contains(extension)) {
			// The helper is notified only for a genuinely new element, which keeps its change
			// record free of repeats.
			getHelper().addToCollection(ATTRIBUTE.EXTENSION.ordinal(), extension);
	   		$javassist_read_extension().add(extension);
	    }    	
    }
    
    /**
     * Removing the last element leaves an empty set rather than null.
     */
    public void dissociateExtension(Extension extension) {		
	    // Each guard makes the call a no-op: no set yet, a null argument, or an element not
	    // present.
	    if ($javassist_read_extension() != null &&  
	    	extension != null &&
	    	$javassist_read_extension().contains(extension)) {
		getHelper().removeFromCollection(ATTRIBUTE.EXTENSION.ordinal(), extension);
	    	$javassist_read_extension().remove(extension);	    		    	
	    }
    }
    
    public CorPermission getIncomingCORPermission() 
    {
    	return $javassist_read_incomingCORPermission();
    }

	/**
	 * A null argument is ignored, so this cannot clear the link; use
	 * dissociateIncomingCORPermission for that. A non-null value overwrites any current one
	 * without a removeFromCollection call for the old value.
	 */
	public void associateIncomingCORPermission(CorPermission incomingCORPermission) 
	{
	    if (incomingCORPermission != null) {
			getHelper().addToCollection(ATTRIBUTE.INCOMINGCORPERMISSION.ordinal(), incomingCORPermission);
	    	$javassist_write_incomingCORPermission(incomingCORPermission);
	    }
	}

	public void dissociateIncomingCORPermission() 
	{		
	    if ($javassist_read_incomingCORPermission() != null) {
			// The current value is read and passed to the helper before the field is nulled;
			// reversing the order would hand the helper null.
			getHelper().removeFromCollection(ATTRIBUTE.INCOMINGCORPERMISSION.ordinal(), $javassist_read_incomingCORPermission());
	    	$javassist_write_incomingCORPermission(null);
	    }
	}

    public CorPermission getOutgoingCORPermission() 
    {
    	return $javassist_read_outgoingCORPermission();
    }

	/**
	 * Same rules as the incoming variant: null is ignored and an existing value is overwritten
	 * without being reported as removed.
	 */
	public void associateOutgoingCORPermission(CorPermission outgoingCORPermission) 
	{
	    if (outgoingCORPermission != null) {
			getHelper().addToCollection(ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal(), outgoingCORPermission);
	    	$javassist_write_outgoingCORPermission(outgoingCORPermission);
	    }
	}

	public void dissociateOutgoingCORPermission() 
	{		
	    if ($javassist_read_outgoingCORPermission() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal(), $javassist_read_outgoingCORPermission());
	    	$javassist_write_outgoingCORPermission(null);
	    }
	}

	public VoiceTranslationRule getTrOutgoing() {
		return $javassist_read_trOutgoing();
	}

	/**
	 * The translation rule and profile associate methods below all share this shape: null is
	 * ignored and the helper is told of the new value before it is stored.
	 */
	public void associateTrOutgoing(VoiceTranslationRule trOutgoing) {
	    if (trOutgoing != null) {
			getHelper().addToCollection(ATTRIBUTE.TROUTGOING.ordinal(), trOutgoing);
	    	$javassist_write_trOutgoing(trOutgoing);
	    }
	}

	/**
	 * The helper receives the value being removed, then the field is cleared; calling it when
	 * nothing is linked does nothing.
	 */
	public void dissociateTrOutgoing() {		
	    if ($javassist_read_trOutgoing() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.TROUTGOING.ordinal(), $javassist_read_trOutgoing());
	    	$javassist_write_trOutgoing(null);
	    }
	}

	public VoiceTranslationRule getTrIncoming() {
		return $javassist_read_trIncoming();
	}

	public void associateTrIncoming(VoiceTranslationRule trIncoming) {
	    if (trIncoming != null) {
			getHelper().addToCollection(ATTRIBUTE.TRINCOMING.ordinal(), trIncoming);
	    	$javassist_write_trIncoming(trIncoming);
	    }
	}

	public void dissociateTrIncoming() {		
	    if ($javassist_read_trIncoming() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.TRINCOMING.ordinal(), $javassist_read_trIncoming());
	    	$javassist_write_trIncoming(null);
	    }
	}

	public VoiceTranslationProfile getTpOutgoing() {
		return $javassist_read_tpOutgoing();
	}

	public void associateTpOutgoing(VoiceTranslationProfile tpOutgoing) {
	    if (tpOutgoing != null) {
			getHelper().addToCollection(ATTRIBUTE.TPOUTGOING.ordinal(), tpOutgoing);
	    	$javassist_write_tpOutgoing(tpOutgoing);
	    }
	}

	public void dissociateTpOutgoing() {		
	    if ($javassist_read_tpOutgoing() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.TPOUTGOING.ordinal(), $javassist_read_tpOutgoing());
	    	$javassist_write_tpOutgoing(null);
	    }
	}

	public VoiceTranslationProfile getTpIncoming() {
		return $javassist_read_tpIncoming();
	}

	public void associateTpIncoming(VoiceTranslationProfile tpIncoming) {
	    if (tpIncoming != null) {
			getHelper().addToCollection(ATTRIBUTE.TPINCOMING.ordinal(), tpIncoming);
	    	$javassist_write_tpIncoming(tpIncoming);
	    }
	}

	public void dissociateTpIncoming() {		
	    if ($javassist_read_tpIncoming() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.TPINCOMING.ordinal(), $javassist_read_tpIncoming());
	    	$javassist_write_tpIncoming(null);
	    }
	}

    public CallForward getCallForward() 
    {
    	return $javassist_read_callForward();
    }

	/**
	 * A null argument is ignored. The stored CallForward is also the one clearAllChangeset
	 * reaches.
	 */
	public void associateCallForward(CallForward callForward) 
	{
	    if (callForward != null) {
			getHelper().addToCollection(ATTRIBUTE.CALLFORWARD.ordinal(), callForward);
	    	$javassist_write_callForward(callForward);
	    }
	}

	/**
	 * Reads the current CallForward for the helper before nulling it, so the helper learns which
	 * object was removed.
	 */
	public void dissociateCallForward() 
	{		
	    if ($javassist_read_callForward() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CALLFORWARD.ordinal(), $javassist_read_callForward());
	    	$javassist_write_callForward(null);
	    }
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		// Equality compares the template id, pickup group number, three flags, hold timeout,
		// huntstop channel, alert mode and description; the extension set and linked objects are
		// ignored.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so an instance of a subclass is never equal to an ExtensionTemplate.
		if (getClass() != obj.getClass())
			return false;
		final ExtensionTemplate rhs = (ExtensionTemplate) obj;

		// Each nullable field follows the same rule: two nulls match, and one null against a value
		// does not.
		if ($javassist_read_templateId() == null) {
			if (rhs.$javassist_read_templateId() != null)
				return false;
		} else if (!$javassist_read_templateId().equals(rhs.$javassist_read_templateId()))
			return false;
    	if ($javassist_read_pickupGrpNumber() == null) {
    		if (rhs.$javassist_read_pickupGrpNumber() != null)
    			return false;
    	} else if (!$javassist_read_pickupGrpNumber().equals(rhs.$javassist_read_pickupGrpNumber()))
    		return false;
    	
    	// The boolean flags are primitives, so they are compared directly with no null case.
    	if ($javassist_read_statusWatch() != rhs.$javassist_read_statusWatch())
    		return false;
    	
    	if ($javassist_read_blockCalledID() != rhs.$javassist_read_blockCalledID())
    		return false;

    	if ($javassist_read_messageWaiting() != rhs.$javassist_read_messageWaiting())
    		return false;

    	if ($javassist_read_holdTimeout() == null) {
    		if (rhs.$javassist_read_holdTimeout() != null)
    			return false;
    	} else if (!$javassist_read_holdTimeout().equals(rhs.$javassist_read_holdTimeout()))
    		return false;
    	
    	if ($javassist_read_huntstopChannel() == null) {
    		if (rhs.$javassist_read_huntstopChannel() != null)
    			return false;
    	} else if (!$javassist_read_huntstopChannel().equals(rhs.$javassist_read_huntstopChannel()))
    		return false;
    	
    	if ($javassist_read_alertMode() == null) {
    		if (rhs.$javassist_read_alertMode() != null)
    			return false;
    	} else if (!$javassist_read_alertMode().equals(rhs.$javassist_read_alertMode()))
    		return false;
    	
    	if ($javassist_read_description() == null) {
    		if (rhs.$javassist_read_description() != null)
    			return false;
    	} else if (!$javassist_read_description().equals(rhs.$javassist_read_description()))
    		return false;
    	
		// After all fields match, the result still depends on hashCode, which mixes in
		// ManagedResource's hashCode. Two objects with identical fields are therefore equal only
		// if their superclass hashes also agree.
		return hashCode() == obj.hashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the 31-multiplier scheme. Starting from super hash h with a null id and null pickup
		// number, the result is 31h, then 961h. A false statusWatch then gives 31·961h + 1237 =
		// 29791h + 1237.
		final int PRIME = 31;
		// Seeding with super.hashCode ties the result to whatever ManagedResource hashes. Int
		// overflow wraps silently, which is harmless here.
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_templateId() == null) ? 0 : $javassist_read_templateId().hashCode());
		
		result = PRIME * result + (($javassist_read_pickupGrpNumber() == null) ? 0 : $javassist_read_pickupGrpNumber().hashCode());
		
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = PRIME * result + ($javassist_read_statusWatch() ? 1231 : 1237);
		
		result = PRIME * result + ($javassist_read_blockCalledID() ? 1231 : 1237);
		
		result = PRIME * result + ($javassist_read_messageWaiting() ? 1231 : 1237);
		
		result = PRIME * result + (($javassist_read_holdTimeout() == null) ? 0 : $javassist_read_holdTimeout().hashCode());
		
		result = PRIME * result + (($javassist_read_huntstopChannel() == null) ? 0 : $javassist_read_huntstopChannel().hashCode());
		
		result = PRIME * result + (($javassist_read_alertMode() == null) ? 0 : $javassist_read_alertMode().hashCode());
		
		result = PRIME * result + (($javassist_read_description() == null) ? 0 : $javassist_read_description().hashCode());
		
		return result;
	}	

	/**
	 * Clears this object's changeset and then the linked CallForward's. Extensions, permissions,
	 * translation rules and profiles are not touched here.
	 */
	protected void clearAllChangeset()
	{
		// Clears the base changeset first, whether or not a CallForward is linked.
		super.clearAllChangeset();
		
		BridgeCounterPointObject o = null;			
		
		if ($javassist_read_callForward() != null) {
			// The CallForward is wrapped in a BridgeCounterPointObject to reach its
			// clearAllChangeset.
			o = new BridgeCounterPointObject($javassist_read_callForward());
			o.clearAllChangeset();
		}
		
	}	
	
	/**
	 * Builds the helper once and caches it. On a class or constructor lookup failure, every
	 * setter, associate and dissociate method throws a RuntimeException.
	 */
	private CounterPointObjectHelper getHelper() {
	String helperClassName = null;
	Object helperInstance = null;

		if ($javassist_read_ExtensionTemplateHelper() == null) {
			// Looked up by name at run time, so the class must be on the classpath in this
			// package.
			helperClassName = "com.cisco.cp.engine.voice.datamodel.ExtensionTemplateHelper";
			try {
				Constructor tmpconstructor = null;		
				Class tmpclass;
				tmpclass = Class.forName(helperClassName);
				// The helper needs a public constructor taking exactly one ExtensionTemplate; it
				// receives this object.
				tmpconstructor = tmpclass.getConstructor(new Class[]{ExtensionTemplate.class} );				
				// Any exception caught below leaves helperInstance null. Instantiation, access and
				// class-not-found failures are caught without output; the others print a stack
				// trace.
				helperInstance = tmpconstructor.newInstance(new Object[] {this} );
            }
            catch (java.lang.InstantiationException e) {
            }
            catch (java.lang.IllegalAccessException iae) {
            }
            catch (java.lang.ClassNotFoundException cnfe) {
            }
            catch (java.lang.IllegalArgumentException iae) { iae.printStackTrace(); }
            catch (java.lang.SecurityException se) { se.printStackTrace(); }
            catch (InvocationTargetException ite) { ite.printStackTrace();  }
            catch (java.lang.NoSuchMethodException nsme) { nsme.printStackTrace();  }			

			
			// A null instance, or one that is not a CounterPointObjectHelper, fails this test and
			// ends in the exception below.
			if (helperInstance instanceof CounterPointObjectHelper) {
				$javassist_write_ExtensionTemplateHelper((CounterPointObjectHelper) helperInstance);
			} else {
				// The message says the class could not be found even when the real cause was a
				// missing constructor or a failure inside the constructor.
				throw new RuntimeException("Could not find class " + helperClassName);
			}
		}
		
		// Reading back through the accessor returns whatever the handler supplied on write, not
		// necessarily helperInstance itself.
		return $javassist_read_ExtensionTemplateHelper();
	}     

	/**
	 * Null until Hibernate or another caller sets it; while null, every accessor below works on
	 * the raw field.
	 */
	private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
    	return fieldHandler;
    }

    public void setFieldHandler(FieldHandler fieldHandler) {
    	this.fieldHandler = fieldHandler;
    }

    /**
     * With a handler attached, the handler's return value is what callers see, and it may differ
     * from the stored field.
     */
    public Integer $javassist_read_templateId() {
    	if (getFieldHandler() == null) {
    		return this.templateId;
    	}
    	return (Integer) getFieldHandler().readObject(this, TEMPLATEID, this.templateId);
    }

    /**
     * With a handler attached, the field stores the handler's return value rather than the
     * argument, and the handler receives both the old and new values.
     */
    public void $javassist_write_templateId(Integer templateId) {
    	if (getFieldHandler() == null) {
    		this.templateId = templateId;
    	} else {
    		this.templateId = 
		    	(Integer) getFieldHandler().writeObject(this, 
		    		TEMPLATEID, 
		    		this.templateId,
		    		templateId);
    		
		}
    }

    public String $javassist_read_pickupGrpNumber() {
    	if (getFieldHandler() == null) {
    		return this.pickupGrpNumber;
    	}
    	return (String) getFieldHandler().readObject(this, PICKUPGRPNUMBER, this.pickupGrpNumber);
    }

    public void $javassist_write_pickupGrpNumber(String pickupGrpNumber) {
    	if (getFieldHandler() == null) {
    		this.pickupGrpNumber = pickupGrpNumber;
    	} else {
    		this.pickupGrpNumber = 
		    	(String) getFieldHandler().writeObject(this, 
		    		PICKUPGRPNUMBER, 
		    		this.pickupGrpNumber,
		    		pickupGrpNumber);
    		
		}
    }

    /**
     * Boolean fields use readBoolean and writeBoolean, which avoids boxing the primitive.
     */
    public boolean $javassist_read_statusWatch() {
    	if (getFieldHandler() == null) {
    		return this.statusWatch;
    	}
    	return getFieldHandler().readBoolean(this, STATUSWATCH, this.statusWatch);
    }

    public void $javassist_write_statusWatch(boolean statusWatch) {
    	if (getFieldHandler() == null) {
    		this.statusWatch = statusWatch;
    	} else {
    		this.statusWatch = 
		    	getFieldHandler().writeBoolean(this, 
		    		STATUSWATCH, 
		    		this.statusWatch,
		    		statusWatch);
    		
		}
    }

    public boolean $javassist_read_blockCalledID() {
    	if (getFieldHandler() == null) {
    		return this.blockCalledID;
    	}
    	return getFieldHandler().readBoolean(this, BLOCKCALLEDID, this.blockCalledID);
    }

    public void $javassist_write_blockCalledID(boolean blockCalledID) {
    	if (getFieldHandler() == null) {
    		this.blockCalledID = blockCalledID;
    	} else {
    		this.blockCalledID = 
		    	getFieldHandler().writeBoolean(this, 
		    		BLOCKCALLEDID, 
		    		this.blockCalledID,
		    		blockCalledID);
    		
		}
    }

    public boolean $javassist_read_messageWaiting() {
    	if (getFieldHandler() == null) {
    		return this.messageWaiting;
    	}
    	return getFieldHandler().readBoolean(this, MESSAGEWAITING, this.messageWaiting);
    }

    public void $javassist_write_messageWaiting(boolean messageWaiting) {
    	if (getFieldHandler() == null) {
    		this.messageWaiting = messageWaiting;
    	} else {
    		this.messageWaiting = 
		    	getFieldHandler().writeBoolean(this, 
		    		MESSAGEWAITING, 
		    		this.messageWaiting,
		    		messageWaiting);
    		
		}
    }

    public Integer $javassist_read_holdTimeout() {
    	if (getFieldHandler() == null) {
    		return this.holdTimeout;
    	}
    	return (Integer) getFieldHandler().readObject(this, HOLDTIMEOUT, this.holdTimeout);
    }

    public void $javassist_write_holdTimeout(Integer holdTimeout) {
    	if (getFieldHandler() == null) {
    		this.holdTimeout = holdTimeout;
    	} else {
    		this.holdTimeout = 
		    	(Integer) getFieldHandler().writeObject(this, 
		    		HOLDTIMEOUT, 
		    		this.holdTimeout,
		    		holdTimeout);
    		
		}
    }

    public Integer $javassist_read_huntstopChannel() {
    	if (getFieldHandler() == null) {
    		return this.huntstopChannel;
    	}
    	return (Integer) getFieldHandler().readObject(this, HUNTSTOPCHANNEL, this.huntstopChannel);
    }

    public void $javassist_write_huntstopChannel(Integer huntstopChannel) {
    	if (getFieldHandler() == null) {
    		this.huntstopChannel = huntstopChannel;
    	} else {
    		this.huntstopChannel = 
		    	(Integer) getFieldHandler().writeObject(this, 
		    		HUNTSTOPCHANNEL, 
		    		this.huntstopChannel,
		    		huntstopChannel);
    		
		}
    }

    public String $javassist_read_alertMode() {
    	if (getFieldHandler() == null) {
    		return this.alertMode;
    	}
    	return (String) getFieldHandler().readObject(this, ALERTMODE, this.alertMode);
    }

    public void $javassist_write_alertMode(String alertMode) {
    	if (getFieldHandler() == null) {
    		this.alertMode = alertMode;
    	} else {
    		this.alertMode = 
		    	(String) getFieldHandler().writeObject(this, 
		    		ALERTMODE, 
		    		this.alertMode,
		    		alertMode);
    		
		}
    }

    public String $javassist_read_description() {
    	if (getFieldHandler() == null) {
    		return this.description;
    	}
    	return (String) getFieldHandler().readObject(this, DESCRIPTION, this.description);
    }

    public void $javassist_write_description(String description) {
    	if (getFieldHandler() == null) {
    		this.description = description;
    	} else {
    		this.description = 
		    	(String) getFieldHandler().writeObject(this, 
		    		DESCRIPTION, 
		    		this.description,
		    		description);
    		
		}
    }

    /**
     * associateExtension and dissociateExtension call this read repeatedly, so with a handler
     * attached each call goes through the handler.
     */
    public Set $javassist_read_extension() {
    	if (getFieldHandler() == null) {
    		return this.extension;
    	}
    	return (Set) getFieldHandler().readObject(this, EXTENSION, this.extension);
    }

    /**
     * Used by associateExtension to install the TreeSet; whatever the handler returns becomes the
     * stored set.
     */
    public void $javassist_write_extension(Set extension) {
    	if (getFieldHandler() == null) {
    		this.extension = extension;
    	} else {
    		this.extension = 
		    	(Set) getFieldHandler().writeObject(this, 
		    		EXTENSION, 
		    		this.extension,
		    		extension);
    		
		}
    }

    public CorPermission $javassist_read_incomingCORPermission() {
    	if (getFieldHandler() == null) {
    		return this.incomingCORPermission;
    	}
    	return (CorPermission) getFieldHandler().readObject(this, INCOMINGCORPERMISSION, this.incomingCORPermission);
    }

    public void $javassist_write_incomingCORPermission(CorPermission incomingCORPermission) {
    	if (getFieldHandler() == null) {
    		this.incomingCORPermission = incomingCORPermission;
    	} else {
    		this.incomingCORPermission = 
		    	(CorPermission) getFieldHandler().writeObject(this, 
		    		INCOMINGCORPERMISSION, 
		    		this.incomingCORPermission,
		    		incomingCORPermission);
    		
		}
    }

    public CorPermission $javassist_read_outgoingCORPermission() {
    	if (getFieldHandler() == null) {
    		return this.outgoingCORPermission;
    	}
    	return (CorPermission) getFieldHandler().readObject(this, OUTGOINGCORPERMISSION, this.outgoingCORPermission);
    }

    public void $javassist_write_outgoingCORPermission(CorPermission outgoingCORPermission) {
    	if (getFieldHandler() == null) {
    		this.outgoingCORPermission = outgoingCORPermission;
    	} else {
    		this.outgoingCORPermission = 
		    	(CorPermission) getFieldHandler().writeObject(this, 
		    		OUTGOINGCORPERMISSION, 
		    		this.outgoingCORPermission,
		    		outgoingCORPermission);
    		
		}
    }

    public VoiceTranslationRule $javassist_read_trOutgoing() {
    	if (getFieldHandler() == null) {
    		return this.trOutgoing;
    	}
    	return (VoiceTranslationRule) getFieldHandler().readObject(this, TROUTGOING, this.trOutgoing);
    }

    public void $javassist_write_trOutgoing(VoiceTranslationRule trOutgoing) {
    	if (getFieldHandler() == null) {
    		this.trOutgoing = trOutgoing;
    	} else {
    		this.trOutgoing = 
		    	(VoiceTranslationRule) getFieldHandler().writeObject(this, 
		    		TROUTGOING, 
		    		this.trOutgoing,
		    		trOutgoing);
    		
		}
    }

    public VoiceTranslationRule $javassist_read_trIncoming() {
    	if (getFieldHandler() == null) {
    		return this.trIncoming;
    	}
    	return (VoiceTranslationRule) getFieldHandler().readObject(this, TRINCOMING, this.trIncoming);
    }

    public void $javassist_write_trIncoming(VoiceTranslationRule trIncoming) {
    	if (getFieldHandler() == null) {
    		this.trIncoming = trIncoming;
    	} else {
    		this.trIncoming = 
		    	(VoiceTranslationRule) getFieldHandler().writeObject(this, 
		    		TRINCOMING, 
		    		this.trIncoming,
		    		trIncoming);
    		
		}
    }

    public VoiceTranslationProfile $javassist_read_tpOutgoing() {
    	if (getFieldHandler() == null) {
    		return this.tpOutgoing;
    	}
    	return (VoiceTranslationProfile) getFieldHandler().readObject(this, TPOUTGOING, this.tpOutgoing);
    }

    public void $javassist_write_tpOutgoing(VoiceTranslationProfile tpOutgoing) {
    	if (getFieldHandler() == null) {
    		this.tpOutgoing = tpOutgoing;
    	} else {
    		this.tpOutgoing = 
		    	(VoiceTranslationProfile) getFieldHandler().writeObject(this, 
		    		TPOUTGOING, 
		    		this.tpOutgoing,
		    		tpOutgoing);
    		
		}
    }

    public VoiceTranslationProfile $javassist_read_tpIncoming() {
    	if (getFieldHandler() == null) {
    		return this.tpIncoming;
    	}
    	return (VoiceTranslationProfile) getFieldHandler().readObject(this, TPINCOMING, this.tpIncoming);
    }

    public void $javassist_write_tpIncoming(VoiceTranslationProfile tpIncoming) {
    	if (getFieldHandler() == null) {
    		this.tpIncoming = tpIncoming;
    	} else {
    		this.tpIncoming = 
		    	(VoiceTranslationProfile) getFieldHandler().writeObject(this, 
		    		TPINCOMING, 
		    		this.tpIncoming,
		    		tpIncoming);
    		
		}
    }

    public CallForward $javassist_read_callForward() {
    	if (getFieldHandler() == null) {
    		return this.callForward;
    	}
    	return (CallForward) getFieldHandler().readObject(this, CALLFORWARD, this.callForward);
    }

    public void $javassist_write_callForward(CallForward callForward) {
    	if (getFieldHandler() == null) {
    		this.callForward = callForward;
    	} else {
    		this.callForward = 
		    	(CallForward) getFieldHandler().writeObject(this, 
		    		CALLFORWARD, 
		    		this.callForward,
		    		callForward);
    		
		}
    }

    /**
     * The helper's key is a string literal here; unlike the other fields it has no constant above.
     */
    public CounterPointObjectHelper $javassist_read_ExtensionTemplateHelper() {
    	if (getFieldHandler() == null) {
    		return this.ExtensionTemplateHelper;
    	}
    	return (CounterPointObjectHelper) getFieldHandler().readObject(this, "ExtensionTemplateHelper", this.ExtensionTemplateHelper);
    }

    /**
     * Called only by getHelper after a successful build.
     */
    public void $javassist_write_ExtensionTemplateHelper(CounterPointObjectHelper ExtensionTemplateHelper) {
    	if (getFieldHandler() == null) {
    		this.ExtensionTemplateHelper = ExtensionTemplateHelper;
    	} else {
    		this.ExtensionTemplateHelper = 
		    	(CounterPointObjectHelper) getFieldHandler().writeObject(this, 
		    		"ExtensionTemplateHelper", 
		    		this.ExtensionTemplateHelper,
		    		ExtensionTemplateHelper);
    		
		}
    }
}
