/*
 * Holds one phone template's settings (template id, blocked-feature list, conference list,
 * call-transfer max length and codec), a set of associated Phone objects and one
 * PhoneMiscellaneous. Every setter and every associate/dissociate method first passes the new
 * value to a helper that is created on first use, then writes the field. That order matters
 * because the helper reads the old value back through this object's getters to decide whether to
 * record a change. Field access goes through $javassist_read_/write_ methods, which defer to a
 * Hibernate FieldHandler when one is installed and use the plain field otherwise. The ATTRIBUTE
 * enum's ordinals are the integer keys the helper branches on.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Contains the properties that are common to the phones using this template,
 * such as the list of blocked features, the conference list, the call transfer
 * max length and the codec. The list of blocked features can be empty.
 */
public class PhoneTemplate extends ManagedResource implements FieldHandled
{
    /**
     * Call transfer max length MIN value
     */
    public static final int CALL_TRANSFER_MAX_LENGTH_MIN_VAL = 3;
    /**
     * Call transfer max length MAX value
     */
    public static final int CALL_TRANSFER_MAX_LENGTH_MAX_VAL = 16;
    /**
     * All blocked features
     */
    public static final String[] BLOCKED_LIST_ALL = new String[] { "CFwdAll",
        "Confrn",
        "GPickup",
        "Park",
        "Pickup",
        "Trnsfer"
    };
    /**
     * All conference list
     */
    public static final String[] CONFRENCE_LIST_ALL = 
    								new String[] { "drop-last",
    												"endcall",
    												"local-only" };
    /**
     * Property names, each spelled exactly like the string that the matching
     * $javassist_read_/write_ method passes to the FieldHandler.
     */
    public static final String TEMPLATEID = "templateId";
    public static final String BLOCKEDFEATURELIST = "blockedFeatureList";
    public static final String CONFERENCELIST = "conferenceList";
    public static final String CALLTRANSFERMAXLENGTH = "callTransferMaxLength";
    public static final String CODEC = "codec";
    public static final String PHONE = "phone";
    public static final String PHONEMISCELLANEOUS = "phoneMiscellaneous";
    
    /**
     * Primitive int, so it is 0 after the no-arg constructor and can never be null, unlike the
     * boxed callTransferMaxLength.
     */
    private int templateId;
    /**
     * Both constructors start this as an empty ArrayList, so it stays non-null unless a setter is
     * given null.
     */
    private List blockedFeatureList;
    private List conferenceList;
    /**
     * Boxed, so null can stand for an unset value; equals and hashCode handle the null case
     * explicitly.
     */
    private Integer callTransferMaxLength;
    private String codec;
    /**
     * Stays null until the first associatePhone call creates a TreeSet with no comparator. Phones
     * added to it must therefore be Comparable with one another, or TreeSet.add throws
     * ClassCastException, and contains/remove match by compareTo.
     */
    private Set phone;
    /**
     * A single related object with no setter: it is changed only through
     * associatePhoneMiscellaneous and dissociatePhoneMiscellaneous, and its changeset is cleared
     * together with this object's in clearAllChangeset.
     */
    private PhoneMiscellaneous phoneMiscellaneous;
    
    /**
     * Filled in by getHelper on first use; being transient, it is left out of Java serialization
     * and is rebuilt on demand afterward.
     */
    private transient CounterPointObjectHelper PhoneTemplateHelper;

    /**
     * Default Constructor
     */
    public PhoneTemplate() {
    	// Writing through the accessors instead of the setters means construction goes through no
    	// helper and records no change; the lists start empty rather than null, so callers can use
    	// them without a null check.
    	$javassist_write_blockedFeatureList(new ArrayList());
    	$javassist_write_conferenceList(new ArrayList());
    }
    
    /**
     * Constructor
     * 
     * @param templateId templateId value
     */
    public PhoneTemplate(final int templateId) {
    	$javassist_write_blockedFeatureList(new ArrayList());
    	$javassist_write_conferenceList(new ArrayList());
    	// Sets the id directly, bypassing setTemplateId, so the initial id is not recorded as a
    	// change.
    	$javassist_write_templateId(templateId);
    }
    
    /**
     * Gets the templateId
     * 
     * @return attribute templateId of type <code>int</code>
     */
    public int getTemplateId() {
        return $javassist_read_templateId();
    }

    /**
     * Sets the templateId
     * 
     * @param templateId templateId value
     */
    public void setTemplateId(int templateId) {
        // The helper is called while the field still holds the old value; it reads that value via
        // getTemplateId and compares it with the new one. If the two lines were swapped, old and
        // new would always match and no change would be recorded.
        getHelper().setAttribute(ATTRIBUTE.TEMPLATEID.ordinal(), templateId);
    	$javassist_write_templateId(templateId);
    }

    /**
     * Gets the blockedFeatureList
     * 
     * @return attribute blockedFeatureList list of java.lang.String
     */
    public List getBlockedFeatureList() {
        return $javassist_read_blockedFeatureList();
    }

    /**
     * Sets the blockedFeatureList
     * 
     * @param blockedFeatureList blockedFeatureList of type list of
     *            <code>java.lang.String</code>
     */
    public void setBlockedFeatureList(List blockedFeatureList) {
        // Same helper-first order as setTemplateId, so a recorded change carries the list being
        // replaced as its old value.
        getHelper().setAttribute(ATTRIBUTE.BLOCKEDFEATURELIST.ordinal(), blockedFeatureList);
    	$javassist_write_blockedFeatureList(blockedFeatureList);
    }

    /**
     * Gets the conferenceList
     * 
     * @return attribute conferenceList list of java.lang.String
     */
    public List getConferenceList() {
        return $javassist_read_conferenceList();
    }

    /**
     * Sets the conferenceList
     * 
     * @param conferenceList conferenceList of type list of
     *            <code>java.lang.String</code>
     */
    public void setConferenceList(List conferenceList) {
        // Helper-first order again; the conference list is compared and recorded the same way as
        // the blocked-feature list.
        getHelper().setAttribute(ATTRIBUTE.CONFERENCELIST.ordinal(), conferenceList);
    	$javassist_write_conferenceList(conferenceList);
    }

    /**
     * Gets the callTransferMaxLength
     * 
     * @return attribute callTransferMaxLength of type <code>java.lang.Integer</code>
     */
    public Integer getCallTransferMaxLength() {
        return $javassist_read_callTransferMaxLength();
    }

    /**
     * Sets the callTransferMaxLength
     * 
     * @param callTransferMaxLength callTransferMaxLength value
     */
    public void setCallTransferMaxLength(Integer callTransferMaxLength) {
        // Helper-first order; null may be passed and is stored as given.
        getHelper().setAttribute(ATTRIBUTE.CALLTRANSFERMAXLENGTH.ordinal(), callTransferMaxLength);
    	$javassist_write_callTransferMaxLength(callTransferMaxLength);
    }

    /**
     * Gets the codec
     * 
     * @return attribute codec of type <code>java.lang.String</code>
     */
    public String getCodec() {
        return $javassist_read_codec();
    }

    /**
     * Sets the codec
     * 
     * @param codec codec value
     */
    public void setCodec(String codec) {
    	// Helper-first order, so the old codec is still readable when the helper compares.
    	getHelper().setAttribute(ATTRIBUTE.CODEC.ordinal(), codec);
    	$javassist_write_codec(codec);
    }
    
    /**
     * Gets the phone
     * 
     * @return attribute phone set of {@link Phone}
     */
    public Set getPhone() {
        // May return null if no phone has been associated yet, since the set is only created by
        // associatePhone.
        return $javassist_read_phone();
    }

    /**
     * Associate Phone
     * 
     * @param phone phone
     */
    public void associatePhone(Phone phone) {
    	// The set is created on demand, so a template that never gets a phone keeps it null.
    	if ($javassist_read_phone() == null)
    		$javassist_write_phone(new TreeSet());
    	// Null phones and phones already present are ignored, so a repeated association records no
    	// second ADD. The helper is notified before the set is changed, matching the setter order.
    	if (phone != null && !$javassist_read_phone().contains(phone)) {
	        getHelper().addToCollection(ATTRIBUTE.PHONE.ordinal(), phone);
	    	$javassist_read_phone().add(phone);
    	}
    }

    /**
     * Dissociate Phone from the collection
     * 
     * @param phone phone
     */
    public void dissociatePhone(Phone phone) {
    	// Acts only when the set exists and already holds the phone, so removing a phone that was
    	// never added, or passing null, does nothing and records no DELETE.
    	if ($javassist_read_phone() != null && phone != null && $javassist_read_phone().contains(phone)) {
	        getHelper().removeFromCollection(ATTRIBUTE.PHONE.ordinal(), phone);
	    	$javassist_read_phone().remove(phone);
    	}
    }

    /**
     * Gets the phoneMiscellaneous
     * 
     * @return attribute phoneMiscellaneous of type {@link PhoneMiscellaneous}
     */
    public PhoneMiscellaneous getPhoneMiscellaneous() {
        return $javassist_read_phoneMiscellaneous();
    }

    /**
     * Associate PhoneMiscellaneous
     * 
     * @param phoneMiscellaneous phoneMiscellaneous
     */
    public void associatePhoneMiscellaneous(PhoneMiscellaneous phoneMiscellaneous) {
    	// A null argument is ignored. A non-null one records an ADD and then replaces whatever
    	// object was held before.
    	if (phoneMiscellaneous != null)  {
	        getHelper().addToCollection(ATTRIBUTE.PHONEMISCELLANEOUS.ordinal(), phoneMiscellaneous);
	        $javassist_write_phoneMiscellaneous(phoneMiscellaneous);
    	}
    }

    /**
     * Dissociate PhoneMiscellaneous
     */
    public void dissociatePhoneMiscellaneous() {
    	// Does nothing when none is set. Otherwise the DELETE is recorded with the current object
    	// before the field is cleared, because after the write it could no longer be read.
    	if ($javassist_read_phoneMiscellaneous() != null) {
	        getHelper().removeFromCollection(ATTRIBUTE.PHONEMISCELLANEOUS.ordinal(), $javassist_read_phoneMiscellaneous());
			$javassist_write_phoneMiscellaneous(null);
	    }
    }   
    
    /**
     * Equality method
     * 
     * @param obj Object to compare
     * @return <code>true</code> if the objects are logically equal
     */
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final PhoneTemplate rhs = (PhoneTemplate) obj;
        // Field checks use the read accessors, so a FieldHandler sees every access; the phone set
        // and phoneMiscellaneous take no part in these comparisons.
        if (this.$javassist_read_templateId() != rhs.$javassist_read_templateId())
            return false;

        if (this.$javassist_read_blockedFeatureList() == null) {
            if (rhs.$javassist_read_blockedFeatureList() != null)
                return false;
        } else if (!this.$javassist_read_blockedFeatureList().equals(rhs.$javassist_read_blockedFeatureList()))
            return false;

        if (this.$javassist_read_conferenceList() == null) {
            if (rhs.$javassist_read_conferenceList() != null)
                return false;
        } else if (!this.$javassist_read_conferenceList().equals(rhs.$javassist_read_conferenceList()))
            return false;

        if (this.$javassist_read_callTransferMaxLength() == null) {
            if (rhs.$javassist_read_callTransferMaxLength() != null)
                return false;
        } else if (!this.$javassist_read_callTransferMaxLength().equals(rhs.$javassist_read_callTransferMaxLength()))
            return false;

        if (this.$javassist_read_codec() == null) {
            if (rhs.$javassist_read_codec() != null)
                return false;
        } else if (!this.$javassist_read_codec().equals(rhs.$javassist_read_codec()))
            return false;

        // Last check: hashCode also mixes in super.hashCode(), so templates whose fields all match
        // still compare unequal here if their ManagedResource parts hash differently.
        return hashCode() == obj.hashCode();
    }

    /**
     * Generates hashCode of the object
     * 
     * @return <code>int</code> hash code
     */
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash and folds in each field with multiplier 31; phone and
        // phoneMiscellaneous are left out. Example with super hash 1, id 5, both lists empty (an
        // empty List hashes to 1), other fields null: 31+5=36, 36*31+1=1117, 1117*31+1=34628,
        // 34628*31=1073468, 1073468*31=33277508.
        int result = super.hashCode();

        result = PRIME * result + this.$javassist_read_templateId();
        result = PRIME * result + (this.$javassist_read_blockedFeatureList() == null ? 0 : this.$javassist_read_blockedFeatureList().hashCode());
        result = PRIME * result + (this.$javassist_read_conferenceList() == null ? 0 : this.$javassist_read_conferenceList().hashCode());
        result = PRIME * result + (this.$javassist_read_callTransferMaxLength() == null ? 0 : this.$javassist_read_callTransferMaxLength().hashCode());
        result = PRIME * result + (this.$javassist_read_codec() == null ? 0 : this.$javassist_read_codec().hashCode());

        return result;
    }

	/* 
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// The superclass clears this object's own changesets first. The PhoneMiscellaneous, if
		// present, is then wrapped in a BridgeCounterPointObject so its changeset can be cleared
		// too; phones in the phone set are not touched here.
		super.clearAllChangeset();
		
		if ($javassist_read_phoneMiscellaneous() != null) {
			bridge = new BridgeCounterPointObject($javassist_read_phoneMiscellaneous());
			bridge.clearAllChangeset();
		}
	}

	/**
	 * Return instance of the helper class. 
	 * 
	 * @return Instance of the helper class
	 */
    private CounterPointObjectHelper getHelper() {
    	// Builds the helper by reflection, through its constructor that takes this PhoneTemplate,
    	// and caches it in the field so the constructor runs once per instance.
    	if ($javassist_read_PhoneTemplateHelper() == null) {
    		String helperName = "com.cisco.cp.engine.voice.datamodel.PhoneTemplateHelper";
    		Object obj = null;
    		
    		try {
    			obj = Class.forName(helperName).getConstructor(new Class[]{PhoneTemplate.class}).newInstance(new Object[]{this});
    		} catch(InstantiationException ex) {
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
				
			// instanceof is false for null, so a missing class, a missing constructor or a
			// constructor that throws all leave obj null and end in this RuntimeException; callers
			// never receive a null helper.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_PhoneTemplateHelper((CounterPointObjectHelper) obj);
			} else
				throw new RuntimeException("Could not find class " + helperName);
    	}
    	
    	return $javassist_read_PhoneTemplateHelper();
    }

    /**
     * Installed from outside through setFieldHandler; while it is null, each accessor below reads
     * or writes the plain field.
     */
    private transient FieldHandler fieldHandler;
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    /**
     * Each read method hands the raw field value to the handler and returns what the handler gives
     * back; each write method stores the handler's return value, so an installed handler decides
     * what ends up in the field.
     */
    public int $javassist_read_templateId()
    {
        int res = this.templateId;
        if (this.getFieldHandler() == null)
            return res;
        else
            return this.getFieldHandler().readInt(this, "templateId", res);
    }

    public void $javassist_write_templateId(int arg)
    {
        if (this.getFieldHandler() == null)
            this.templateId = arg;
        else
            this.templateId = this.getFieldHandler().writeInt(this, "templateId", this.templateId, arg);
    }

    public List $javassist_read_blockedFeatureList()
    {
        List res = this.blockedFeatureList;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (List) this.getFieldHandler().readObject(this, "blockedFeatureList", res);
    }

    public void $javassist_write_blockedFeatureList(List arg)
    {
        if (this.getFieldHandler() == null)
            this.blockedFeatureList = arg;
        else
            this.blockedFeatureList = (List) this.getFieldHandler().writeObject(this, "blockedFeatureList", this.blockedFeatureList, arg);
    }

    public List $javassist_read_conferenceList()
    {
        List res = this.conferenceList;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (List) this.getFieldHandler().readObject(this, "conferenceList", res);
    }

    public void $javassist_write_conferenceList(List arg)
    {
        if (this.getFieldHandler() == null)
            this.conferenceList = arg;
        else
            this.conferenceList = (List) this.getFieldHandler().writeObject(this, "conferenceList", this.conferenceList, arg);
    }

    public Integer $javassist_read_callTransferMaxLength()
    {
        Integer res = this.callTransferMaxLength;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (Integer) this.getFieldHandler().readObject(this, "callTransferMaxLength", res);
    }

    public void $javassist_write_callTransferMaxLength(Integer arg)
    {
        if (this.getFieldHandler() == null)
            this.callTransferMaxLength = arg;
        else
            this.callTransferMaxLength = (Integer) this.getFieldHandler().writeObject(this, "callTransferMaxLength", this.callTransferMaxLength, arg);
    }

    public String $javassist_read_codec()
    {
        String res = this.codec;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (String) this.getFieldHandler().readObject(this, "codec", res);
    }

    public void $javassist_write_codec(String arg)
    {
        if (this.getFieldHandler() == null)
            this.codec = arg;
        else
            this.codec = (String) this.getFieldHandler().writeObject(this, "codec", this.codec, arg);
    }

    public Set $javassist_read_phone()
    {
        Set res = this.phone;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (Set) this.getFieldHandler().readObject(this, "phone", res);
    }

    public void $javassist_write_phone(Set arg)
    {
        if (this.getFieldHandler() == null)
            this.phone = arg;
        else
            this.phone = (Set) this.getFieldHandler().writeObject(this, "phone", this.phone, arg);
    }

    public PhoneMiscellaneous $javassist_read_phoneMiscellaneous()
    {
        PhoneMiscellaneous res = this.phoneMiscellaneous;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (PhoneMiscellaneous) this.getFieldHandler().readObject(this, "phoneMiscellaneous", res);
    }

    public void $javassist_write_phoneMiscellaneous(PhoneMiscellaneous arg)
    {
        if (this.getFieldHandler() == null)
            this.phoneMiscellaneous = arg;
        else
            this.phoneMiscellaneous = (PhoneMiscellaneous) this.getFieldHandler().writeObject(this, "phoneMiscellaneous", this.phoneMiscellaneous, arg);
    }

    /**
     * The helper reference also goes through the handler, under the field name exactly as
     * declared.
     */
    public CounterPointObjectHelper $javassist_read_PhoneTemplateHelper()
    {
        CounterPointObjectHelper res = this.PhoneTemplateHelper;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "PhoneTemplateHelper", res);
    }

    public void $javassist_write_PhoneTemplateHelper(CounterPointObjectHelper arg)
    {
        if (this.getFieldHandler() == null)
            this.PhoneTemplateHelper = arg;
        else
            this.PhoneTemplateHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "PhoneTemplateHelper", this.PhoneTemplateHelper, arg);
    }

    /**
     * Ordinals 0 to 6 are the attrKey values PhoneTemplate passes to its helper. Reordering or
     * inserting constants changes every key, so the helper's branches must change with them.
     */
    public static enum ATTRIBUTE implements FieldHandled
    {
    	TEMPLATEID,
        BLOCKEDFEATURELIST,
    	CONFERENCELIST,
    	CALLTRANSFERMAXLENGTH,
    	CODEC,
    	PHONE,
    	PHONEMISCELLANEOUS;

        /**
         * An enum constant is a single shared instance, so a handler set on one constant applies
         * wherever that constant is used.
         */
        private transient FieldHandler fieldHandler;
        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }    
}
