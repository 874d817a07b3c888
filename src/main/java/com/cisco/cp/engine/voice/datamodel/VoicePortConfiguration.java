/*
 * Models a voice port's configuration as a managed resource holding two flags and an optional
 * audio tuning configuration. Every field read and write goes through accessor methods that hand
 * off to a Hibernate FieldHandler when one is set. Each public setter first reports the change to
 * a helper and only then stores the value, keyed by an ATTRIBUTE ordinal; the helper reads the
 * still-old value to build the change entry, so this order matters. Associating and dissociating
 * the tuning configuration record collection ADD and DELETE entries the same way. Equality covers
 * the two flags and the hash; clearing changesets also clears the tuning configuration's.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoicePortConfiguration extends ManagedResource implements FieldHandled {

	/**
	 * The ordinals are the attribute keys the helper matches on: NEEDDEFAULT is 0,
	 * DEFAULTCHANGEDBYUSER 1 and AUDIOTUNINGCONFIGURATION 2, so reordering or inserting constants
	 * changes the keys recorded in changesets.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		NEEDDEFAULT, DEFAULTCHANGEDBYUSER, AUDIOTUNINGCONFIGURATION;
		
		private transient FieldHandler fieldHandler;
		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}		
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}		
	}

	/**
	 * These strings equal the field names the accessors below pass, as literals, to the
	 * FieldHandler.
	 */
	public static final String NEEDDEFAULT = "needDefault";
	public static final String DEFAULTCHANGEDBYUSER = "defaultChangedByUser";

	public static final String AUDIOTUNINGCONFIGURATION = "audioTuningConfiguration";

	private boolean needDefault;
	
	private boolean defaultChangedByUser;
	
	private AudioTuningConfiguration audioTuningConfiguration;
	
  	/**
  	 * Transient, so after deserialization it is null and getHelper builds a new helper on first
  	 * use.
  	 */
  	private transient CounterPointObjectHelper VoicePortConfigurationHelper;
  	/**
  	 * While null, every accessor below reads and writes the plain field directly.
  	 */
  	private transient FieldHandler fieldHandler;

	/**
	 * Constructor 
	 */
	public VoicePortConfiguration(){
		// Defaults are written through the accessors rather than the setters, so construction
		// records no changeset entries.
		this.$javassist_write_needDefault(true);
		this.$javassist_write_defaultChangedByUser(false);
	}
 
	public boolean isNeedDefault() {
		return this.$javassist_read_needDefault();
	}

	public void setNeedDefault(boolean needDefault) {
		// The helper must run before the write: it reads isNeedDefault() as the old value, so
		// writing first would make old equal new and nothing would be recorded. With the flag
		// true, setNeedDefault(false) records a SimpleChangeset with key 0, old true and new
		// false.
		this.getHelper().setAttribute(ATTRIBUTE.NEEDDEFAULT.ordinal(), needDefault);
		this.$javassist_write_needDefault(needDefault);
	}

	public boolean isDefaultChangedByUser() {
		return this.$javassist_read_defaultChangedByUser();
	}

	public void setDefaultChangedByUser(boolean defaultChangedByUser) {
		this.getHelper().setAttribute(ATTRIBUTE.DEFAULTCHANGEDBYUSER.ordinal(), defaultChangedByUser);
		this.$javassist_write_defaultChangedByUser(defaultChangedByUser);
	}
 
	public AudioTuningConfiguration getAudioTuningConfiguration() {
		return this.$javassist_read_audioTuningConfiguration();
	}

	public void associateAudioTuningConfiguration(AudioTuningConfiguration audioTuningConfiguration){
		// A null argument is ignored: nothing is recorded and the current association stays.
		if(audioTuningConfiguration != null){
			this.getHelper().addToCollection(ATTRIBUTE.AUDIOTUNINGCONFIGURATION.ordinal(), audioTuningConfiguration);
			this.$javassist_write_audioTuningConfiguration(audioTuningConfiguration);
		}
	}

	public void dissociateAudioTuningConfiguration() {
		// A no-op when nothing is associated; otherwise the DELETE entry carries the current
		// object before the field is cleared.
		if (this.$javassist_read_audioTuningConfiguration() != null){
			this.getHelper().removeFromCollection(ATTRIBUTE.AUDIOTUNINGCONFIGURATION.ordinal(), this.$javassist_read_audioTuningConfiguration());
			this.$javassist_write_audioTuningConfiguration(null);
		}
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		// Exact class match, so an instance of a subclass never equals a plain
		// VoicePortConfiguration.
		if (this.getClass() != obj.getClass())
			return false;
						
		final VoicePortConfiguration rhs = (VoicePortConfiguration) obj;
		
		if(this.$javassist_read_needDefault() != rhs.$javassist_read_needDefault())
			return false;
		if(this.$javassist_read_defaultChangedByUser() != rhs.$javassist_read_defaultChangedByUser())
			return false;		
		
		// The hash folds in super.hashCode(), so this check also brings the superclass's hash
		// contribution into equality.
		if( this.hashCode() != obj.hashCode() ) 
			return false;		

		return true;
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();		
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false. With a super hash
		// h and both flags false, the result is 31 * (31 * h + 1237) + 1237.
		result = PRIME * result + (this.$javassist_read_needDefault() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_defaultChangedByUser() ? 1231 : 1237);
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		// The tuning configuration's changeset is cleared through a bridge wrapping it; nothing
		// more happens when none is associated.
		if( this.$javassist_read_audioTuningConfiguration() != null) {
			bridge = new BridgeCounterPointObject(this.$javassist_read_audioTuningConfiguration());
			bridge.clearAllChangeset();
		}
	} 
 
	// The helper is created lazily by reflection and cached.
	private CounterPointObjectHelper getHelper() {
		
		// The helper class is loaded by name and built through its constructor that takes this
		// configuration, so the helper can read the current values back.
		if( this.$javassist_read_VoicePortConfigurationHelper() == null ){
			
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoicePortConfigurationHelper";
			Object obj = null;
			
			try {
				obj = Class.forName(helperName).getConstructor(VoicePortConfiguration.class).newInstance(this);
			} catch (InstantiationException ie) {			
			} catch (IllegalAccessException iae) {			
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
		
			// Any caught failure leaves obj null, which fails this test, as does a class that is
			// not a CounterPointObjectHelper; either way a RuntimeException ends the call.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			
			this.$javassist_write_VoicePortConfigurationHelper((CounterPointObjectHelper) obj);
		}
		
		return this.$javassist_read_VoicePortConfigurationHelper();
	}	
	
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}
	
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;		
	}

	/**
	 * The handler receives the stored value and returns the value to use, so a set handler decides
	 * what callers see.
	 */
	public boolean $javassist_read_needDefault() {
	    boolean needDefault = this.needDefault;
	    if (this.getFieldHandler() == null) {
	        return needDefault;
	    }
	    return this.getFieldHandler().readBoolean(this, "needDefault", needDefault);
	}

	public void $javassist_write_needDefault(boolean needDefault) {
	    if (this.getFieldHandler() == null) {
	        this.needDefault = needDefault;
	        return;
	    }
	    // The handler gets both the current and the new value, and whatever it returns is what
	    // gets stored.
	    this.needDefault = this.getFieldHandler().writeBoolean(this, "needDefault", this.needDefault, needDefault);
	}

	public boolean $javassist_read_defaultChangedByUser() {
	    boolean defaultChangedByUser = this.defaultChangedByUser;
	    if (this.getFieldHandler() == null) {
	        return defaultChangedByUser;
	    }
	    return this.getFieldHandler().readBoolean(this, "defaultChangedByUser", defaultChangedByUser);
	}

	public void $javassist_write_defaultChangedByUser(boolean defaultChangedByUser) {
	    if (this.getFieldHandler() == null) {
	        this.defaultChangedByUser = defaultChangedByUser;
	        return;
	    }
	    this.defaultChangedByUser = this.getFieldHandler().writeBoolean(this, "defaultChangedByUser", this.defaultChangedByUser, defaultChangedByUser);
	}

	/**
	 * Same pattern as the boolean accessors, using readObject and a cast back to
	 * AudioTuningConfiguration.
	 */
	public AudioTuningConfiguration $javassist_read_audioTuningConfiguration() {
	    AudioTuningConfiguration audioTuningConfiguration = this.audioTuningConfiguration;
	    if (this.getFieldHandler() == null) {
	        return audioTuningConfiguration;
	    }
	    return (AudioTuningConfiguration) this.getFieldHandler().readObject(this, "audioTuningConfiguration", audioTuningConfiguration);
	}

	public void $javassist_write_audioTuningConfiguration(AudioTuningConfiguration audioTuningConfiguration) {
	    if (this.getFieldHandler() == null) {
	        this.audioTuningConfiguration = audioTuningConfiguration;
	        return;
	    }
	    this.audioTuningConfiguration = (AudioTuningConfiguration) this.getFieldHandler().writeObject(this, "audioTuningConfiguration", this.audioTuningConfiguration, audioTuningConfiguration);
	}

	/**
	 * The cached helper also goes through the handler, under the name
	 * "VoicePortConfigurationHelper".
	 */
	public CounterPointObjectHelper $javassist_read_VoicePortConfigurationHelper() {
	    CounterPointObjectHelper VoicePortConfigurationHelper = this.VoicePortConfigurationHelper;
	    if (this.getFieldHandler() == null) {
	        return VoicePortConfigurationHelper;
	    }
	    return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "VoicePortConfigurationHelper", VoicePortConfigurationHelper);
	}

	public void $javassist_write_VoicePortConfigurationHelper(CounterPointObjectHelper VoicePortConfigurationHelper) {
	    if (this.getFieldHandler() == null) {
	        this.VoicePortConfigurationHelper = VoicePortConfigurationHelper;
	        return;
	    }
	    this.VoicePortConfigurationHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "VoicePortConfigurationHelper", this.VoicePortConfigurationHelper, VoicePortConfigurationHelper);
	}

}
