/*
 * Persistent model of codec availability: a list of supported codecs and an int maximum
 * preference. Each setter reports the new value to a helper, created lazily by reflection from a
 * fixed class name, before writing the field. All field access goes through $javassist accessors
 * that defer to a Hibernate FieldHandler when one is set. equals compares the list, the preference
 * and finally the hash codes, and hashCode folds in the superclass hash, the list hash and the
 * preference.
 */
package com.cisco.cp.engine.voice.datamodel;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * A CounterPoint Voice Class Codec Availability. 
 */
public class VoiceClassCodecAvailability extends com.cisco.cp.engine.datamodel
		.ManagedResource implements org.hibernate.bytecode.javassist.FieldHandled {
	
	// //////////////////////////////////////////////////////////////////
	//
	// C o n s t a n t s
	//
	// //////////////////////////////////////////////////////////////////
	
	public static final int DEFAULT_MAXIMUM_PREFERENCE = 19;
	
	/**
	 * The relationship between this object and SupportedCodecs. 
	 */
	public static final String SUPPORTEDCODECS = "supportedCodecs";
	
	/**
	 * Property name string, matching the field name used by the maximumPreference accessors.
	 */
	public static final String MAXIMUMPREFERENCE = "maximumPreference";

	/**
	 * Raw List; List.equals is positional, so two availabilities with the same codecs in a
	 * different order are not equal.
	 */
	private List supportedCodecs;
	/**
	 * A primitive int that starts at 0, not DEFAULT_MAXIMUM_PREFERENCE, until setMaximumPreference
	 * is called.
	 */
	private int maximumPreference;
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper VoiceClassCodecAvailabilityHelper;

	public VoiceClassCodecAvailability() {
		// The no-argument form starts with an empty ArrayList, so getSupportedCodecs returns a
		// non-null list until it is replaced.
		$javassist_write_supportedCodecs(new java.util.ArrayList());
	}
	public VoiceClassCodecAvailability(List supportedCodecs) {
		$javassist_write_supportedCodecs(new java.util.ArrayList());
		// The given list replaces the empty one. With no handler set, it is stored by reference,
		// so a null argument leaves the field null, and later changes to the caller's list show
		// through here.
		$javassist_write_supportedCodecs(supportedCodecs);
	}

	public List getSupportedCodecs() {
		return $javassist_read_supportedCodecs();
	}
	public void setSupportedCodecs(List supportedCodecs) {
		// The helper sees the new list before it is stored, under key SUPPORTEDCODECS (ordinal 0).
		getHelper().setAttribute(ATTRIBUTE.SUPPORTEDCODECS.ordinal(), supportedCodecs); 
		$javassist_write_supportedCodecs(supportedCodecs);
	}
	public int getMaximumPreference() {
		return $javassist_read_maximumPreference();
	}
	public void setMaximumPreference(int maximumPreference) {
		// The int is boxed because setAttribute takes an Object; the key is the MAXIMUMPREFERENCE
		// ordinal, 1.
		getHelper().setAttribute(ATTRIBUTE.MAXIMUMPREFERENCE.ordinal(), new Integer(maximumPreference)); 
		$javassist_write_maximumPreference(maximumPreference);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VoiceClassCodecAvailability rhs = (VoiceClassCodecAvailability) obj;
		// A null list equals only another null list.
		if ($javassist_read_supportedCodecs() == null) {
			if (rhs.$javassist_read_supportedCodecs() != null) {
				return false;
			}
		} else if (!$javassist_read_supportedCodecs().equals(rhs.$javassist_read_supportedCodecs())) {
			return false;
		}
		if($javassist_read_maximumPreference() != rhs.$javassist_read_maximumPreference()) {
			return false;
		}
		// The last check compares hash codes, which include super.hashCode(), so matching lists
		// and preferences alone do not make two objects equal.
		return (this.hashCode() == obj.hashCode());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result
				+ (($javassist_read_supportedCodecs() == null) ? 0 : $javassist_read_supportedCodecs().hashCode());
		// For a superclass hash h, an empty list (hash 1) and preference 19, the result is
		// 31*(31*h + 1) + 19.
		result = PRIME * result + $javassist_read_maximumPreference();
		return result;
	}

	/**
	 * Clears all the changesets related to this object.
	 */
	protected void clearAllChangeset() {
		com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
		// Only the superclass changesets are cleared; neither field holds child objects that are
		// cleared here.
		super.clearAllChangeset();
	}

	private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {

		// On the first call, the helper class is loaded by name and its constructor taking a
		// VoiceClassCodecAvailability is invoked with this object.
		if($javassist_read_VoiceClassCodecAvailabilityHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailabilityHelper";
			Object helper = null;
			try {
				helper = Class.forName(helperName).getConstructor(new Class[] {com.cisco.cp.engine.voice.datamodel.VoiceClassCodecAvailability.class}).newInstance(new Object[] {this});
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
			// Any failure above leaves helper null and ends in this RuntimeException, so setters
			// fail if the helper class cannot be built.
			if(helper instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper) {
				$javassist_write_VoiceClassCodecAvailabilityHelper((com.cisco.cp.engine.datamodel.CounterPointObjectHelper) helper);
			}
			else
			{
				throw new RuntimeException("Could not find class "+helperName);
			}

		}
		return $javassist_read_VoiceClassCodecAvailabilityHelper();
	}

	/**
	 * The ordinals are the attrKey values sent to the helper: SUPPORTEDCODECS is 0 and
	 * MAXIMUMPREFERENCE is 1.
	 */
	public static enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {
	    SUPPORTEDCODECS,
	    MAXIMUMPREFERENCE;

	    private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

	    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
	        return fieldHandler;
	    }

	    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) {
	        this.fieldHandler = fieldHandler;
	    }
	}

	/**
	 * While null, the accessors below read and assign the fields directly.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	public java.util.List $javassist_read_supportedCodecs() {
		java.util.List result = this.supportedCodecs;
		if (this.getFieldHandler() == null) {
			return result;
		} 
		return (java.util.List) this.getFieldHandler().readObject(this, "supportedCodecs", result);
	}

	public void $javassist_write_supportedCodecs(java.util.List newValue) {
		if (this.getFieldHandler() == null) {
			this.supportedCodecs = newValue;
		} else {
			this.supportedCodecs = (java.util.List) this.getFieldHandler().writeObject( this, "supportedCodecs", this.supportedCodecs, newValue);
		}
	}

	public int $javassist_read_maximumPreference() {
		int result = this.maximumPreference;
		if (this.getFieldHandler() == null) {
			return result;
		} 
		// Primitive fields use readInt, which is given the stored int as the current value.
		return this.getFieldHandler().readInt(this, "maximumPreference", result);
	}

	public void $javassist_write_maximumPreference(int newValue) {
		if (this.getFieldHandler() == null) {
			this.maximumPreference = newValue;
		} else {
			// The stored preference is writeInt's return value, given both the old and the
			// requested int.
			this.maximumPreference = this.getFieldHandler().writeInt( this, "maximumPreference", this.maximumPreference, newValue);
		}
	}

	public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_VoiceClassCodecAvailabilityHelper() {
		com.cisco.cp.engine.datamodel.CounterPointObjectHelper result = this.VoiceClassCodecAvailabilityHelper;
		if (this.getFieldHandler() == null) {
			return result;
		} 
		// The cached helper is read through the handler under the field name
		// VoiceClassCodecAvailabilityHelper.
		return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().readObject(this, "VoiceClassCodecAvailabilityHelper", result);
	}

	public void $javassist_write_VoiceClassCodecAvailabilityHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper newValue) {
		if (this.getFieldHandler() == null) {
			this.VoiceClassCodecAvailabilityHelper = newValue;
		} else {
			this.VoiceClassCodecAvailabilityHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().writeObject( this, "VoiceClassCodecAvailabilityHelper", this.VoiceClassCodecAvailabilityHelper, newValue);
		}
	}


}
