/*
 * Models a conference extension as a set of scalar settings (conference type, hunt stop,
 * preference, tag, line type) plus links to an ExtensionNumber and a PSTN ExtensionNumber. Each
 * public setter and association method first reports the change to a lazily created
 * CounterPointObjectHelper, keyed by an ATTRIBUTE ordinal, and then stores the new value. Every
 * field read or write goes through a read/write accessor pair, which defers to an installed
 * FieldHandler and otherwise touches the field directly. clearAllChangeset cascades a changeset
 * reset to both linked numbers.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This class represents Call Conference entity in the logical model.
 * 
 */
public  class CallConferenceExtension extends CounterPointObject implements FieldHandled
{
    
    
    /**
     * Constant for Single Line Type.
     */
    public static final int SINGLE_LINE_TYPE = 1;
    
    /**
     * Constant for Dual Line Type.
     */
	public static final int DUAL_LINE_TYPE = 2;
    
    /**
     * Constant for Octal Line Type.
     */
	public static final int OCTAL_LINE_TYPE = 3;
    
	
	/**
     * Constant for Ad-hoc Conference Type.
     */
    public static final int CONFERENCE_TYPE_AD_HOC= 1;
	
	/**
     * Constant for Meet-Me Conference Type.
     */
	public static final int CONFERENCE_TYPE_MEET_ME = 2;
	
    /**
     * Attributes for the Conference entity.
     */
    public static final String CONFERENCETYPE = "conferenceType";
    /**
     * Each string equals the field name that the accessors below pass to the FieldHandler, except
     * HARDWARECONFERENCE, which has no field in this class.
     */
    public static final String HUNTSTOP = "huntStop";
    public static final String PREFERENCE = "preference";
    public static final String TAG = "tag";
    public static final String LINETYPE = "lineType";
    public static final String NUMBER = "number";
    public static final String PSTNNUMBER = "pstnNumber";
    public static final String HARDWARECONFERENCE = "hardwareConference";
    
    /**
     * Identifier for the conference entity if it is an ad-hoc conference or
     * meet-me conference.
     */
    private int conferenceType;
    
    
    /**
     * Hunt stop flag of the conference.
     */
    private boolean huntStop;
	
    /**
     * Preference of this conference extension.
     */
    private int preference;
    
    /**
     * Tag of this conference extension.
     */
    private Integer tag;
	
    /**
     * Type of the line. For ex:SINGLE_LINE_TYPE etc.
     */
    private int lineType;
    
    /**
     * ExtensionNumber associated with this Call-conference object.
     */
    private ExtensionNumber number;
    
    /**
     * PSTN ExtensionNumber associated with this Call-conference object.
     */
    private ExtensionNumber pstnNumber;
    
    /**
     * CounterPointObjectHelper implementation that records the changes made
     * to this object.
     */
    private transient CounterPointObjectHelper CallConferenceExtensionHelper;

    /**
     * Stays null until setFieldHandler installs a handler, and while it is null every accessor
     * reads and writes the plain fields. Being transient, it is not kept by Java serialization.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Defaults go through the write accessors rather than the setters, so building an object
     * records no changeset entries and does not create the helper. Preference and both numbers
     * keep the language defaults, 0 and null.
     */
    public CallConferenceExtension()
    {
    	$javassist_write_conferenceType(-1);
        $javassist_write_huntStop(true);
        $javassist_write_tag(new Integer(-1));
        $javassist_write_lineType(DUAL_LINE_TYPE);
    }
    
    /**
     * The -1 default is written first and then replaced by conferenceTy, so afterwards the state
     * matches the no-argument constructor except for the conference type.
     */
    public CallConferenceExtension(int conferenceTy)
    {
    	$javassist_write_conferenceType(-1);
        $javassist_write_huntStop(true);
        $javassist_write_tag(new Integer(-1));
        $javassist_write_lineType(DUAL_LINE_TYPE);
        $javassist_write_conferenceType(conferenceTy);
    }
    
    
    /**
     * @return the conferenceType
     */
    public int getConferenceType() {

        // Reads through the accessor, so an installed FieldHandler can supply a different value
        // than the stored field.
        return $javassist_read_conferenceType();
    }

    /**
     * @param conferenceType the conferenceType to set
     */
    public void setConferenceType(final int conferenceType) {

        // The change must be reported before the write, because the helper reads the current value
        // through getConferenceType as the old value. Writing first would make old and new equal,
        // and no change would be recorded.
        getHelper().setAttribute(CallConferenceExtension.ATTRIBUTE.CONFERENCETYPE.ordinal(), conferenceType);
        $javassist_write_conferenceType(conferenceType);
    }

    /**
     * @return the huntStop
     */
    public boolean isHuntStop() {

        return $javassist_read_huntStop();
    }

    /**
     * @param huntStop the huntStop to set
     */
    public void setHuntStop(final boolean huntStop) {

        // Same order as setConferenceType: the helper compares against the value still held by
        // isHuntStop before it is overwritten.
        getHelper().setAttribute(CallConferenceExtension.ATTRIBUTE.HUNTSTOP.ordinal(), huntStop);
        $javassist_write_huntStop(huntStop);
    }

    /**
     * @return the preference
     */
    public int getPreference() {

        return $javassist_read_preference();
    }

    /**
     * @param preference the preference to set
     */
    public void setPreference(final int preference) {

        // Reported before the write so the helper sees the previous preference as the old value.
        getHelper().setAttribute(CallConferenceExtension.ATTRIBUTE.PREFERENCE.ordinal(), preference);
        $javassist_write_preference(preference);
    }

    /**
     * @return the tag
     */
    public Integer getTag() {

        return $javassist_read_tag();
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(final Integer tag) {

        // A null tag is allowed and is passed to the helper as the new value, and the helper then
        // compares it against the current tag.
        getHelper().setAttribute(CallConferenceExtension.ATTRIBUTE.TAG.ordinal(), tag);
        $javassist_write_tag(tag);
    }

    /**
     * @return the lineType
     */
    public int getLineType() {

        return $javassist_read_lineType();
    }

    /**
     * @param lineType the lineType to set
     */
    public void setLineType(final int lineType) {

        // Values are not range-checked against SINGLE_LINE_TYPE, DUAL_LINE_TYPE or
        // OCTAL_LINE_TYPE, so any int is recorded and stored.
        getHelper().setAttribute(CallConferenceExtension.ATTRIBUTE.LINETYPE.ordinal(), lineType);
        $javassist_write_lineType(lineType);
    }

    /**
     * @return the Extension Number object
     */
    public ExtensionNumber getNumber() {

        return $javassist_read_number();
    }

    /**
     * Creates an association with Extension the number.
     * 
     * @param number
     */
    public void associateNumber(final ExtensionNumber number) {

    	// A null argument is a no-op: nothing is recorded and any existing link stays. A non-null
    	// argument records an ADD and overwrites any number already held, without a DELETE entry
    	// for the earlier one.
    	if (number != null) {
            getHelper().addToCollection(CallConferenceExtension.ATTRIBUTE.NUMBER.ordinal(), number);
            $javassist_write_number(number);
        }
    }

    /**
     * Dissociate the Extension Number.
     */
    public void dissociateNumber() {

        // When nothing is linked, nothing is recorded. Otherwise the current number is passed as
        // the removed value before the field is cleared, because after the null write it could no
        // longer be named.
        if ($javassist_read_number() != null) {
            getHelper().removeFromCollection(CallConferenceExtension.ATTRIBUTE.NUMBER.ordinal(), $javassist_read_number());
            $javassist_write_number(null);
        }
    }
    
    /**
     * @return the PSTN Extension Number object
     */
    public ExtensionNumber getPstnNumber() {

        return $javassist_read_pstnNumber();
    }

    /**
     * Creates an association with PSTN Extension the number.
     * 
     * @param pstnNumber
     */
    public void associatePstnNumber(final ExtensionNumber pstnNumber) {

    	// Same rules as associateNumber, recorded under the PSTNNUMBER key: null is ignored, and a
    	// non-null value replaces any held PSTN number with an ADD entry only.
    	if (pstnNumber != null) {
            getHelper().addToCollection(CallConferenceExtension.ATTRIBUTE.PSTNNUMBER.ordinal(), pstnNumber);
            $javassist_write_pstnNumber(pstnNumber);
        }
    }

    /**
     * Dissociate the PSTN Extension Number.
     */
    public void dissociatePstnNumber() {

        // Records a DELETE naming the current PSTN number and then clears the field, and does
        // nothing when no PSTN number is linked.
        if ($javassist_read_pstnNumber() != null) {
            getHelper().removeFromCollection(CallConferenceExtension.ATTRIBUTE.PSTNNUMBER.ordinal(), $javassist_read_pstnNumber());
            $javassist_write_pstnNumber(null);
        }
    }
    

    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {

        // The steps exit on the first difference: identity, null, exact runtime class, then the
        // five scalar fields in turn. The number and pstnNumber links are never compared directly.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final CallConferenceExtension rhs = (CallConferenceExtension) obj;
        if ($javassist_read_conferenceType() != rhs.$javassist_read_conferenceType())
        {
            return false;
        }
        if ($javassist_read_huntStop() != rhs.$javassist_read_huntStop())
        {
            return false;
        }
        if ( $javassist_read_preference() != rhs.$javassist_read_preference())
        {
            return false;
        }
        // A null tag equals only another null tag; otherwise Integer.equals compares the values.
        if ($javassist_read_tag() == null) {
            if (rhs.$javassist_read_tag() != null) {
                return false;
            }
        }
        else if (!$javassist_read_tag().equals(rhs.$javassist_read_tag())) {
            return false;
        }
        if ( $javassist_read_lineType() != rhs.$javassist_read_lineType())
        {
            return false;
        }
        // The hash codes must also match, and hashCode folds in super.hashCode(), so state held by
        // the base class also decides equality.
        if (this.hashCode() != obj.hashCode())
        {
            return false;
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {

        // Standard 31-multiplier fold, with int overflow wrapping silently. Example, if
        // super.hashCode() returned 0, with type -1, hunt stop true, preference 0, tag -1 and line
        // type 2: -1, then -1*31+1231=1200, then 37200, then 1153199, then 35749171.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + $javassist_read_conferenceType();
        result = PRIME * result + ($javassist_read_huntStop() ? 1231 : 1237);
        result = PRIME * result + $javassist_read_preference();
        result = PRIME * result + (($javassist_read_tag() == null) ? 0 : $javassist_read_tag().hashCode());
        result = PRIME * result + $javassist_read_lineType();
        return result;
    }

    @Override
    protected void clearAllChangeset() {

        // Clears this object's own changeset first and then wraps each non-null linked number in a
        // fresh BridgeCounterPointObject to clear that number's changeset too. A null link is
        // skipped.
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        if ($javassist_read_number() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_number());
            bridge.clearAllChangeset();
        }
        
        if ($javassist_read_pstnNumber() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_pstnNumber());
            bridge.clearAllChangeset();
        }
    }

    /**
     * Get helper instance corresponding to the object.
     * 
     * @return
     */
    private CounterPointObjectHelper getHelper() {

    	// Created on first use and cached in the transient field, so a deserialized object builds
    	// a new helper on its next setter or association call.
    	if ($javassist_read_CallConferenceExtensionHelper() == null) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.CallConferenceExtensionHelper";
            Object obj = null;
            try {
                // Loads the helper by class name and calls its constructor that takes a
                // CallConferenceExtension, passing this object so the helper can read current
                // values back through the getters.
                obj =
                        Class.forName(helperName).getConstructor(
                                new Class[] { CallConferenceExtension.class }).newInstance(new Object[] { this });
            }
            catch (final InstantiationException e) {}
            catch (final IllegalAccessException e) {}
            catch (final ClassNotFoundException e) {}
            catch (final IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (final SecurityException e) {
                e.printStackTrace();
            }
            catch (final InvocationTargetException e) {
                e.printStackTrace();
            }
            catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Any exception above leaves obj null, which fails this instanceof check. So every
            // failure ends in this RuntimeException and nothing is cached.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
            $javassist_write_CallConferenceExtensionHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_CallConferenceExtensionHelper();
    }
    
    /**
     * Attributes belonging to Conference Bean.
     */
    public enum ATTRIBUTE implements FieldHandled
    {
        /**
         * Change keys are the declaration positions, CONFERENCETYPE=0 through
         * HARDWARECONFERENCE=7. Reordering or inserting constants changes the keys that the helper
         * matches on.
         */
        CONFERENCETYPE, HUNTSTOP, PREFERENCE, TAG, LINETYPE, NUMBER, PSTNNUMBER, HARDWARECONFERENCE;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        public FieldHandler getFieldHandler()
        {
           // Null unless setFieldHandler was called on that constant. Because enum constants are
           // single shared instances, a handler set here applies everywhere that constant is used.
           return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler)
        {
           $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    /* Generated by Javassist */
    public FieldHandler getFieldHandler() {
       // While this returns null, every accessor below falls back to direct field access.
       return $JAVASSIST_READ_WRITE_HANDLER;
    }

    /* Generated by Javassist */
    public void setFieldHandler(FieldHandler handler) {
       $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /* Generated by Javassist */
    public int $javassist_read_conferenceType() {
       // Copies the stored value and hands it to the handler as the current value, so the handler
       // may return a substitute. The same pattern is used for every field.
       int conferenceType = this.conferenceType;
       if (getFieldHandler() == null) {
          return conferenceType;
       } else {
          return getFieldHandler().readInt(this,"conferenceType",conferenceType);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_conferenceType(int conferenceType) {
       // With a handler, the handler receives both the stored and the incoming value, and whatever
       // it returns is stored, which may differ from the argument.
       if (getFieldHandler() == null) {
          this.conferenceType = conferenceType;
       } else {
          this.conferenceType = getFieldHandler().writeInt(this,"conferenceType",this.conferenceType,conferenceType);
       }
    }

    /* Generated by Javassist */
    public boolean $javassist_read_huntStop() {
       // Boolean form of the read pattern, using readBoolean.
       boolean huntStop = this.huntStop;
       if (getFieldHandler() == null) {
          return huntStop;
       } else {
          return getFieldHandler().readBoolean(this,"huntStop",huntStop);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_huntStop(boolean huntStop) {
       if (getFieldHandler() == null) {
          this.huntStop = huntStop;
       } else {
          this.huntStop = getFieldHandler().writeBoolean(this,"huntStop",this.huntStop,huntStop);
       }
    }

    /* Generated by Javassist */
    public int $javassist_read_preference() {
       // Integer read of preference; the field defaults to 0 because no constructor sets it.
       int preference = this.preference;
       if (getFieldHandler() == null) {
          return preference;
       } else {
          return getFieldHandler().readInt(this,"preference",preference);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_preference(int preference) {
       if (getFieldHandler() == null) {
          this.preference = preference;
       } else {
          this.preference = getFieldHandler().writeInt(this,"preference",this.preference,preference);
       }
    }

    /* Generated by Javassist */
    public Integer $javassist_read_tag() {
       // Object fields go through readObject, and the result is cast back to Integer. The value
       // may be null.
       Integer tag = this.tag;
       if (getFieldHandler() == null) {
          return tag;
       } else {
          return (Integer)getFieldHandler().readObject(this,"tag",tag);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_tag(Integer tag) {
       if (getFieldHandler() == null) {
          this.tag = tag;
       } else {
          this.tag = (Integer)getFieldHandler().writeObject(this,"tag",this.tag,tag);
       }
    }

    /* Generated by Javassist */
    public int $javassist_read_lineType() {
       // Reads the line type, which defaults to DUAL_LINE_TYPE from the constructors.
       int lineType = this.lineType;
       if (getFieldHandler() == null) {
          return lineType;
       } else {
          return getFieldHandler().readInt(this,"lineType",lineType);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_lineType(int lineType) {
       if (getFieldHandler() == null) {
          this.lineType = lineType;
       } else {
          this.lineType = getFieldHandler().writeInt(this,"lineType",this.lineType,lineType);
       }
    }

    /* Generated by Javassist */
    public ExtensionNumber $javassist_read_number() {
       // Returns null when no number is linked. associateNumber and dissociateNumber both rely on
       // this read to decide what to record.
       ExtensionNumber number = this.number;
       if (getFieldHandler() == null) {
          return number;
       } else {
          return (ExtensionNumber)getFieldHandler().readObject(this,"number",number);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_number(ExtensionNumber number) {
       if (getFieldHandler() == null) {
          this.number = number;
       } else {
          this.number = (ExtensionNumber)getFieldHandler().writeObject(this,"number",this.number,number);
       }
    }

    /* Generated by Javassist */
    public ExtensionNumber $javassist_read_pstnNumber() {
       // Returns null when no PSTN number is linked, which is what dissociatePstnNumber checks
       // before recording a DELETE.
       ExtensionNumber pstnNumber = this.pstnNumber;
       if (getFieldHandler() == null) {
          return pstnNumber;
       } else {
          return (ExtensionNumber)getFieldHandler().readObject(this,"pstnNumber",pstnNumber);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_pstnNumber(ExtensionNumber pstnNumber) {
       if (getFieldHandler() == null) {
          this.pstnNumber = pstnNumber;
       } else {
          this.pstnNumber = (ExtensionNumber)getFieldHandler().writeObject(this,"pstnNumber",this.pstnNumber,pstnNumber);
       }
    }

    /* Generated by Javassist */
    public CounterPointObjectHelper $javassist_read_CallConferenceExtensionHelper() {
       // The cached helper is itself read through the handler, so a handler returning null makes
       // getHelper build a new helper.
       CounterPointObjectHelper CallConferenceExtensionHelper = CallConferenceExtension.this.CallConferenceExtensionHelper;
       if (getFieldHandler() == null) {
          return CallConferenceExtensionHelper;
       } else {
          return (CounterPointObjectHelper)getFieldHandler().readObject(this,"CallConferenceExtensionHelper",CallConferenceExtensionHelper);
       }
    }

    /* Generated by Javassist */
    public void $javassist_write_CallConferenceExtensionHelper(CounterPointObjectHelper CallConferenceExtensionHelper) {
       // Stores the helper built by getHelper, and with a handler installed, the handler decides
       // the stored value.
       if (getFieldHandler() == null) {
          CallConferenceExtension.this.CallConferenceExtensionHelper = CallConferenceExtensionHelper;
       } else {
          CallConferenceExtension.this.CallConferenceExtensionHelper = (CounterPointObjectHelper)getFieldHandler().writeObject(this,"CallConferenceExtensionHelper",CallConferenceExtension.this.CallConferenceExtensionHelper,CallConferenceExtensionHelper);
       }
    }
}
