package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * VoiceClassCodecMemberInfo is used to contain information on a member codec of a VoiceClassCodec
 *
 */
public class VoiceClassCodecMemberInfo extends CounterPointObject implements FieldHandled {
	/**
	 * Name for the "preference" string constant for the object.
	 */
	public static final String PREFERENCE = "preference";

	/**
	 * Name for the "codec" string constant for the object.
	 */
	public static final String CODEC = "codec";

	/**
	 * Name of the parent VoiceClassCodec.
	 */
	public static final String VOICECLASSCODEC = "voiceClassCodec";



	/**
	 * Attribute names for the datamodel.
	 * 
	 *
	 */
	public enum ATTRIBUTE implements FieldHandled {
		/**
		 * The ordinals of these constants are the attribute keys the helper checks, so inserting
		 * or reordering constants changes the keys.
		 */
		PREFERENCE, CODEC, VOICECLASSCODEC;
		
		// begin of generated code by the tool - please don't change manually: don't edit or make change
    private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			fieldHandler = handler;
		}

// end of generated code by the tool - please don't change manually: don't edit or make change
    
	};

	/**
	 * Constructor - empty
	 */
	public VoiceClassCodecMemberInfo() {
		super();
	}

	/**
	 * Constructor - parameterized
	 */
	public VoiceClassCodecMemberInfo(Integer preference, String codec) {
		// These writes go through the field accessors, not the setters, so no change is recorded
		// for the initial values.
		super();
		$javassist_write_preference(preference);
		$javassist_write_codec(codec);
	}
	


  /**
   * Preference for the Codec in its VoiceClassCodec
   * 
   */
  private Integer preference;

  /**
   * Getter/Setter for property preference.
   * 
   */
  public Integer getPreference() {
    return $javassist_read_preference();
  }

  public void setPreference(Integer preference) {
    // Record the change first. The helper reads the current preference as the old value, so after
    // the write it would see no difference and log nothing.
    getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), preference);
    $javassist_write_preference(preference);
  }

	
  /**
   * Codec's name
   * 
   */
  private String codec;

  /**
   * Getter/Setter for property codec.
   * 
   */
  public String getCodec() {
    return $javassist_read_codec();
  }

  public void setCodec(String codec) {
    // This follows the same order as setPreference: record first, then store.
    getHelper().setAttribute(ATTRIBUTE.CODEC.ordinal(), codec);
    $javassist_write_codec(codec);
  }

	/**
	 * Override equals method to determine if an object is equal.
	 * 
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VoiceClassCodecMemberInfo rhs = (VoiceClassCodecMemberInfo) obj;
		// A null preference is equal only to another null preference; the same rule applies to
		// codec below.
		if ($javassist_read_preference() == null) {
			if (rhs.$javassist_read_preference() != null)
				return false;
		} else if (!$javassist_read_preference().equals(rhs.$javassist_read_preference()))
			return false;
		if ($javassist_read_codec() == null) {
			if (rhs.$javassist_read_codec() != null)
				return false;
		} else if (!$javassist_read_codec().equals(rhs.$javassist_read_codec()))
			return false;
		// Matching fields are not enough. The hash codes must also agree, and they include
		// super.hashCode().
		return hashCode() == obj.hashCode();
	}
  
	

  /**
	 * Override hashCode() to define the hashCode for this object. Any two objects 
	 * equal to one another (using equals method), should have same hashCode. If the
	 * class is extended, and it overrides equals method, it should define it's own 
	 * hashCode method to distinguish the object from others.
	 * 
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31; // Using a prime number
		// Example: with a base hash h, preference 5 and a null codec, the result is 31 * (31 * h +
		// 5) + 0 = 961h + 155.
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_preference() == null) ? 0 : $javassist_read_preference().hashCode());
		result = PRIME * result + (($javassist_read_codec() == null) ? 0 : $javassist_read_codec().hashCode());
		return result; 
	}
     
  protected void clearAllChangeset(){
  	BridgeCounterPointObject bridge = null;
  	super.clearAllChangeset();
  }
	/**
	 * @return Helper for this object.
	 */
  private CounterPointObjectHelper getHelper() {
    // The helper is created on first use and then reused for this object.
    if($javassist_read_VoiceClassCodecMemberInfoHelper() == null) {
      String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceClassCodecMemberInfoHelper";
			Object obj = null;		//Use reflection to instantiate the helper
			try {
				// This needs a public constructor on the named class that takes a
				// VoiceClassCodecMemberInfo.
				obj = Class.forName(helperName).getConstructor(VoiceClassCodecMemberInfo.class).newInstance(this);
			}
			catch (InstantiationException e) {	}
			catch(IllegalAccessException e)	{	}
			catch(ClassNotFoundException e)	{	}
			catch (IllegalArgumentException e) {e.printStackTrace();}
			catch (SecurityException e) {e.printStackTrace();}
			catch (InvocationTargetException e) {e.printStackTrace();}
			catch (NoSuchMethodException e) {e.printStackTrace();}
			// If lookup or construction failed, obj is still null and a RuntimeException is
			// thrown.
			if(obj instanceof CounterPointObjectHelper) {
				$javassist_write_VoiceClassCodecMemberInfoHelper((CounterPointObjectHelper)obj);
			} else {
        throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return $javassist_read_VoiceClassCodecMemberInfoHelper();
	}

	/**
	 * This field is transient, so it is null after Java deserialization, and getHelper creates a
	 * new helper.
	 */
	private transient CounterPointObjectHelper VoiceClassCodecMemberInfoHelper;

	private transient FieldHandler fieldHandler;

	// begin of generated code by the tool - please don't change manually: don't edit or make change
  @Override
  public FieldHandler getFieldHandler() {
    return fieldHandler;
  }

  @Override
  public void setFieldHandler(FieldHandler handler) {
    fieldHandler = handler;
  }

  /**
   * Getter/Setter for property preference.
   * 
   */
  public Integer $javassist_read_preference() {
    Integer preference = this.preference;
    if (this.getFieldHandler() == null) {
      return preference;
    }
    return (Integer)this.getFieldHandler().readObject(this, "preference", preference);
  }

  public void $javassist_write_preference(Integer preference) {
    if (this.getFieldHandler() == null) {
      this.preference = preference;
      return;
    }
    this.preference = (Integer)this.getFieldHandler().writeObject(this, "preference", this.preference, preference);
  }

  /**
   * Getter/Setter for property codec.
   * 
   */
  public String $javassist_read_codec() {
    String codec = this.codec;
    if (this.getFieldHandler() == null) {
      return codec;
    }
    return (String)this.getFieldHandler().readObject(this, "codec", codec);
  }

  public void $javassist_write_codec(String codec) {
    if (this.getFieldHandler() == null) {
      this.codec = codec;
      return;
    }
    this.codec = (String)this.getFieldHandler().writeObject(this, "codec", this.codec, codec);
  }

  /**
   * Getter/Setter for the helper property.
   * 
   */
  public CounterPointObjectHelper $javassist_read_VoiceClassCodecMemberInfoHelper() {
    CounterPointObjectHelper helper = VoiceClassCodecMemberInfoHelper;
    if (this.getFieldHandler() == null) {
      return helper;
    }
    // The field name passed to the handler as a string must match the field's actual name.
    return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "VoiceClassCodecMemberInfoHelper", helper);
  }

  public void $javassist_write_VoiceClassCodecMemberInfoHelper(CounterPointObjectHelper helper) {
    if (this.getFieldHandler() == null) {
      VoiceClassCodecMemberInfoHelper = helper;
      return;
    }
    VoiceClassCodecMemberInfoHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "VoiceClassCodecMemberInfoHelper", VoiceClassCodecMemberInfoHelper, helper);
  }

// end of generated code by the tool - please don't change manually: don't edit or make change
}
