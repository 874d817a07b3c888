package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Entity whose only own association is a single DSP farm profile. Every change to that link is
 * first reported to a lazily built helper, and only then is the field itself written.
 */
public class AdHocConference extends HardwareConference implements
		FieldHandled {

	/**
	 * The ordinals of these constants are the attribute keys passed to the helper and kept in
	 * change sets. Reordering or inserting constants changes those keys.
	 */
	public enum ATTRIBUTE implements FieldHandled {


	    MAXCONFERENCEPARTICIPANTS, 


	    /**
	     * The maximum number of ad hoc conferences that are supported by
	     * the conference bridge.
	     */
	    MAXIMUMSESSIONS, 


	    /**
	     * The extensions that may be used to initiate a conference
	     */
	    CALLCONFERENCEEXTENSIONS, 


	    /**
	     * The DSP farm profile with which the ad hoc conference is associated
	     */
	    DSPFARMPROFILE, ;

	
	private transient FieldHandler fieldHandler;

	 /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     */
    public void setFieldHandler( final FieldHandler handler ) {
        this.fieldHandler = handler;
    }
	};

	
	/**
	 *The DSP farm profile with which the ad hoc conference is associated
	 */
	public static final String DSPFARMPROFILE = "dspFarmProfile";

	/**
	 * Read and written only through the $javassist_read/write methods, so that an installed field
	 * handler sees every access.
	 */
	private DSPFarmProfileConference dspFarmProfile;

	/**
	 * Transient, so it is null after deserialization until getHelper rebuilds it.
	 */
	private transient CounterPointObjectHelper AdHocConferenceHelper;

	/**
	 * The hibernate-injected field handler callback.
	 */
	private transient FieldHandler fieldHandler;

	
	/**
	 * 	The DSP farm profile with which the ad hoc conference is associated
	 * @return dspFarmProfile
	 */
	public DSPFarmProfileConference getDspFarmProfile() {
		return $javassist_read_dspFarmProfile();
	}

	/**
	 * Association for dspFarmProfile
	 * @param dspFarmProfile
	 */
	public void associateDspFarmProfile(final DSPFarmProfileConference dspFarmProfile) {
		// A null argument is ignored and never clears the current profile. Replacing an existing
		// profile records an ADD for the new one but no DELETE for the old one.
		if( dspFarmProfile != null)
		{
			getHelper().addToCollection(ATTRIBUTE.DSPFARMPROFILE.ordinal(), dspFarmProfile);
			$javassist_write_dspFarmProfile(dspFarmProfile);
		}
	}

	/**
	 * Dissociation for dspFarmProfile (clear the existing dspFarmProfile)
	 */
	public void dissociateDspFarmProfile(){
		// With no profile set, nothing is recorded.
		if($javassist_read_dspFarmProfile() != null)
		{
			// The DELETE has to be recorded with the current value before the field is nulled,
			// because afterwards that value can no longer be read.
			getHelper().removeFromCollection(ATTRIBUTE.DSPFARMPROFILE.ordinal(), $javassist_read_dspFarmProfile());
			$javassist_write_dspFarmProfile(null);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if( this == obj)
		{
			return true;
		}
		if( obj == null)
		{
			return false;
		}
		if( getClass() != obj.getClass())
		{
			return false;
		}
		final AdHocConference rhs = (AdHocConference)obj;
		if( !super.equals(obj))
		{
			return false;
		}
		final DSPFarmProfileConference profile = getDspFarmProfile();
		return profile == null ? rhs.getDspFarmProfile() == null : profile.equals(rhs.getDspFarmProfile());
	}

	/**
	 * hashcode implementation
	 */
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();
	}

	/**
	 * Clear the Change set, including Collection Membership and Single Values 
	 */
	@Override
	protected void clearAllChangeset(){

		BridgeCounterPointObject bridge = null;
		// Only the inherited change state is cleared here; the profile's own change set is left as
		// it is.
		super.clearAllChangeset();

	}	
	/**
	 * Method to return an instance of the helper class.  If no helper yet exists then a new one
	 * is instantiated.
	 * @return an instance of AdHocConferenceHelper
	 */
	private CounterPointObjectHelper getHelper(){
		// Creates the helper by class name on first use. That class must have a public constructor
		// taking an AdHocConference.
		if ($javassist_read_AdHocConferenceHelper() == null){
			String helperName = "com.cisco.cp.engine.voice.datamodel.AdHocConferenceHelper";
			Object obj = null;
			try {
				// Any reflective failure leaves obj null, so the check below turns every failure
				// into a RuntimeException naming the helper class.
				obj = Class.forName(helperName).getConstructor(AdHocConference.class)
			    .newInstance(this);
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

			if (! (obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not find class " + helperName);
			}
			else{
				$javassist_write_AdHocConferenceHelper((CounterPointObjectHelper)obj);
			}	
		}
		return $javassist_read_AdHocConferenceHelper();
	}

	

	/**
	 * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	/**
	 * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
	 */
	public void setFieldHandler( final FieldHandler handler ) {
		this.fieldHandler = handler;
	}
public DSPFarmProfileConference $javassist_read_dspFarmProfile() {DSPFarmProfileConference retValue;
	    retValue = this.dspFarmProfile;
	    // With a handler installed, the handler's return value replaces the raw field value;
	    // without one, the field is read directly.
	    if ( getFieldHandler() != null) {
	        retValue = (DSPFarmProfileConference) getFieldHandler().readObject(this, "dspFarmProfile", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_dspFarmProfile( DSPFarmProfileConference newValue) {
	    // The handler receives both the old and the new value, and whatever it returns is what
	    // gets stored.
	    if ( getFieldHandler() != null) {
	        this.dspFarmProfile = (DSPFarmProfileConference) getFieldHandler().writeObject(this, "dspFarmProfile", this.dspFarmProfile, newValue);
	    } else {
	this.dspFarmProfile = newValue;	    }

	}
public CounterPointObjectHelper $javassist_read_AdHocConferenceHelper() {
	    CounterPointObjectHelper retValue;
	    retValue = this.AdHocConferenceHelper;
	    if ( getFieldHandler() != null) {
	        retValue = (CounterPointObjectHelper) getFieldHandler().readObject(this, "AdHocConferenceHelper", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_AdHocConferenceHelper( CounterPointObjectHelper newValue) {
	    if ( getFieldHandler() != null) {
	        this.AdHocConferenceHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "AdHocConferenceHelper", this.AdHocConferenceHelper, newValue);
	    } else {
	this.AdHocConferenceHelper = newValue;	    }

	}
}
