/*
 * Holds a trunk voice port's scalar settings (hardware model, location, preference, group id,
 * shutdown, EM4BRI and day-0 flags) plus one link to a voice port configuration and one to a
 * physical port configuration. Each public setter for a setting first reports the new value to a
 * lazily created helper, keyed by the ordinal of the matching ATTRIBUTE constant, and only then
 * stores it through a read/write accessor pair. Those accessors use the plain field when no
 * FieldHandler is installed and otherwise route the access through the handler with a
 * property-name string. The associate/dissociate methods follow the same order using the helper's
 * collection calls, and equals and hashCode cover only the scalar settings.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * A voice port holds two configurations: a voice port configuration and a physical port configuration.
 */
public class VoicePort extends TrunkElement implements FieldHandled {
    public static final int PREFERENCE_MIN = 1;
    public static final int PREFERENCE_MAX = 64;
    /**
     * One above the maximum, so 65; it marks a preference that was never set, and both
     * constructors start with it.
     */
    public static final int PREFERENCE_UNSET_VALUE = PREFERENCE_MAX + 1;

    /**
     * Setters and the association methods pass ordinal() of these constants to the helper, so
     * reordering or inserting constants changes the keys the helper receives.
     */
    public static enum ATTRIBUTE implements FieldHandled {
        ENDPOINTTYPE,
        NAME,
        TRUNKTYPE,
        HARDWAREMODEL,
        LOCATION,
        PREFERENCE,
        GROUPOID,
        SHUTDOWNFLAG,
        ISEM4BRI,
        EM4BRILOCATION,
        ISDAY0CONFIG,
        VOICEPORTCONFIGURATION,
        PHYSICALPORTCONFIGURATION,
        ATTACHEDCONTROLLER;

        /**
         * Transient, so it is not part of the enum's serialized form.
         */
        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    };

    private final static int NAME = 1;
    private final static int VOICEPORT_PREFERENCE = 2;
    private final static int VOICEPORT_CFG = 3;
    private final static int PHYSICALPORT_CFG = 4;

    /**
     * Property names passed to the FieldHandler on each read and write; each matches the name of
     * the field it guards.
     */
    public final static String HARDWAREMODEL = "hardwareModel";
    public final static String LOCATION = "location";
    public final static String PREFERENCE = "preference";
    public final static String GROUPOID = "groupOID";
    public final static String SHUTDOWNFLAG = "shutDownFlag";
    public final static String ISEM4BRI = "isEM4BRI";
    public final static String EM4BRILOCATION = "em4BRILocation";
    public final static String ISDAY0CONFIG = "isday0config";
    public final static String VOICEPORTCONFIGURATION = "voicePortConfiguration";
    public final static String PHYSICALPORTCONFIGURATION = "physicalPortConfiguration";
    public final static String ATTACHEDCONTROLLER = "attachedController";

    private String hardwareModel;

    private String location;

    private int preference;

    private Integer groupOID;

    private boolean shutDownFlag;

    boolean isEM4BRI;
    String em4BRILocation;

    private boolean isday0config;

    private VoicePortConfiguration voicePortConfiguration;

    private PhysicalPortConfiguration physicalPortConfiguration;

    /**
     * Null until getHelper first runs; being transient, a deserialized port starts with null here
     * and gets a new helper on its next change.
     */
    private transient CounterPointObjectHelper VoicePortHelper;

    /**
     * Starts preference at 65 (unset) and the three flags at false; these writes bypass the
     * helper, so they are not reported as attribute changes the way setter calls are.
     */
    public VoicePort() {
        super();
        $javassist_write_preference(PREFERENCE_UNSET_VALUE);
        $javassist_write_shutDownFlag(false);
        $javassist_write_isEM4BRI(false);
        $javassist_write_isday0config(false);
    }

    /**
     * Same defaults as the no-argument constructor, with the endpoint type handed to the
     * superclass.
     */
    public VoicePort(int endPointType) {
        super(endPointType);
        $javassist_write_preference(PREFERENCE_UNSET_VALUE);
        $javassist_write_shutDownFlag(false);
        $javassist_write_isEM4BRI(false);
        $javassist_write_isday0config(false);
    }

    public String getHardwareModel() {
        return $javassist_read_hardwareModel();
    }

    public void setHardwareModel(String hardwareModel) {
        // The helper is told before the field is stored, so if creating the helper throws, the
        // field keeps its old value.
        getHelper().setAttribute(ATTRIBUTE.HARDWAREMODEL.ordinal(), hardwareModel);
        $javassist_write_hardwareModel(hardwareModel);
    }

    public String getLocation() {
        return $javassist_read_location();
    }

    public void setLocation(String location) {
        getHelper().setAttribute(ATTRIBUTE.LOCATION.ordinal(), location);
        $javassist_write_location(location);
    }

    public int getPreference() {
        return $javassist_read_preference();
    }

    public void setPreference(int preference) {
        // Any int is forwarded and stored as given, including 65, the unset value.
        getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), preference);
        $javassist_write_preference(preference);
    }

    public Integer getGroupOID() {
        return $javassist_read_groupOID();
    }

    public void setGroupOID(Integer groupOID) {
        // Null is forwarded to the helper and stored like any other value.
        getHelper().setAttribute(ATTRIBUTE.GROUPOID.ordinal(), groupOID);
        $javassist_write_groupOID(groupOID);
    }

    public boolean isShutDownFlag() {
        return $javassist_read_shutDownFlag();
    }

    public void setShutDownFlag(boolean shutDownFlag) {
        // Primitive booleans and ints are boxed by the helper call, while the field write keeps
        // the primitive.
        getHelper().setAttribute(ATTRIBUTE.SHUTDOWNFLAG.ordinal(), shutDownFlag);
        $javassist_write_shutDownFlag(shutDownFlag);
    }

    public boolean isIsEM4BRI() {
        return $javassist_read_isEM4BRI();
    }

    public void setIsEM4BRI(boolean isEM4BRI) {
        getHelper().setAttribute(ATTRIBUTE.ISEM4BRI.ordinal(), isEM4BRI);
        $javassist_write_isEM4BRI(isEM4BRI);
    }

    public String getEm4BRILocation() {
        return $javassist_read_em4BRILocation();
    }

    public void setEm4BRILocation(String em4BRILocation) {
        getHelper().setAttribute(ATTRIBUTE.EM4BRILOCATION.ordinal(), em4BRILocation);
        $javassist_write_em4BRILocation(em4BRILocation);
    }

    public boolean isIsday0config() {
        return $javassist_read_isday0config();
    }

    public void setIsday0config(boolean isday0config) {
        getHelper().setAttribute(ATTRIBUTE.ISDAY0CONFIG.ordinal(), isday0config);
        $javassist_write_isday0config(isday0config);
    }

    public VoicePortConfiguration getVoicePortConfiguration() {
        return $javassist_read_voicePortConfiguration();
    }

    /**
     * A null argument is ignored rather than clearing the link; clearing is done by
     * dissociateVoicePortConfiguration.
     */
    public void associateVoicePortConfiguration(VoicePortConfiguration voicePortConfiguration) {
        if (voicePortConfiguration != null) {
            getHelper().addToCollection(VoicePort.ATTRIBUTE.VOICEPORTCONFIGURATION.ordinal(), voicePortConfiguration);
            $javassist_write_voicePortConfiguration(voicePortConfiguration);
        }
    }

    public void dissociateVoicePortConfiguration() {
        // Does nothing when no configuration is linked; otherwise the helper is given the current
        // object before the field is nulled, since that object is what it must remove.
        if ($javassist_read_voicePortConfiguration() != null) {
            getHelper().removeFromCollection(VoicePort.ATTRIBUTE.VOICEPORTCONFIGURATION.ordinal(), $javassist_read_voicePortConfiguration());
            $javassist_write_voicePortConfiguration(null);
        }
    }

    public PhysicalPortConfiguration getPhysicalPortConfiguration() {
        return $javassist_read_physicalPortConfiguration();
    }

    public void associatePhysicalPortConfiguration(PhysicalPortConfiguration physicalPortConfiguration) {
        // A null argument is ignored; clearing goes through dissociatePhysicalPortConfiguration.
        if (physicalPortConfiguration != null) {
            getHelper().addToCollection(VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal(), physicalPortConfiguration);
            $javassist_write_physicalPortConfiguration(physicalPortConfiguration);
        }
    }

    public void dissociatePhysicalPortConfiguration() {
        // The current object is removed from the helper first, while it can still be read, and
        // only then is the field set to null.
        if ($javassist_read_physicalPortConfiguration() != null) {
            getHelper().removeFromCollection(VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal(), $javassist_read_physicalPortConfiguration());
            $javassist_write_physicalPortConfiguration(null);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Compares the scalar settings with null-safe checks; the two configuration links are not
        // compared.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass is never equal to a plain
        // VoicePort.
        if (getClass() != obj.getClass())
            return false;

        VoicePort rhs = (VoicePort)obj;

        // Two nulls count as equal; one null and one non-null do not.
        if ($javassist_read_hardwareModel() == null) {
            if (rhs.$javassist_read_hardwareModel() != null)
                return false;
        }
        else if (!$javassist_read_hardwareModel().equals(rhs.$javassist_read_hardwareModel()))
            return false;

        if ($javassist_read_location() == null) {
            if (rhs.$javassist_read_location() != null)
                return false;
        }
        else if (!$javassist_read_location().equals(rhs.$javassist_read_location()))
            return false;

        if ($javassist_read_preference() != rhs.$javassist_read_preference())
            return false;

        if ($javassist_read_groupOID() == null) {
            if (rhs.$javassist_read_groupOID() != null)
                return false;
        }
        else if (!$javassist_read_groupOID().equals(rhs.$javassist_read_groupOID()))
            return false;

        if ($javassist_read_shutDownFlag() != rhs.$javassist_read_shutDownFlag())
            return false;

        if ($javassist_read_isEM4BRI() != rhs.$javassist_read_isEM4BRI())
            return false;

        if ($javassist_read_em4BRILocation() == null) {
            if (rhs.$javassist_read_em4BRILocation() != null)
                return false;
        }
        else if (!$javassist_read_em4BRILocation().equals(rhs.$javassist_read_em4BRILocation()))
            return false;

        if ($javassist_read_isday0config() != rhs.$javassist_read_isday0config())
            return false;
        
        // Reached only when every compared setting matches; equal hash codes are still required,
        // which brings in super.hashCode() and so whatever state the superclass hashes.
        return hashCode() == obj.hashCode();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Folds each setting into the superclass hash with a multiplier of 31, in the same order
        // equals compares them; null references add 0.
        int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + (($javassist_read_hardwareModel() == null) ? 0 : $javassist_read_hardwareModel().hashCode());
        result = PRIME * result + (($javassist_read_location() == null) ? 0 : $javassist_read_location().hashCode());
        // Worked example: with a superclass hash of 0 and null hardware model and location, the
        // result after this step is just the preference, 65 for an unset port.
        result = PRIME * result + $javassist_read_preference();
        result = PRIME * result + (($javassist_read_groupOID() == null) ? 0 : $javassist_read_groupOID().hashCode());
        // True adds 1231 and false adds 1237, the same constants Boolean.hashCode uses.
        result = PRIME * result + ($javassist_read_shutDownFlag() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isEM4BRI() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_em4BRILocation() == null) ? 0 : $javassist_read_em4BRILocation().hashCode());
        result = PRIME * result + ($javassist_read_isday0config() ? 1231 : 1237);
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // The helper class is loaded by name and created lazily on first use.
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_VoicePortHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.VoicePortHelper";

            Object obj=null;
			try {
				
				// Requires a public constructor taking a VoicePort and passes this port to it, so
				// each helper is bound to the port that created it.
				obj = Class.forName(helperName)
						    .getConstructor(new Class[] { VoicePort.class })
						    .newInstance(new Object[] {this});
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
            // Any caught reflection failure leaves obj null, and null fails instanceof, so those
            // failures surface here as a RuntimeException, as does a class that is not a helper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }

            // Stored through the write accessor, so later calls reuse this instance instead of
            // creating another.
            $javassist_write_VoicePortHelper((CounterPointObjectHelper)obj);
        }

        return $javassist_read_VoicePortHelper();
    }
    
	/**
	 * When null, every accessor below reads and writes its plain field; once set, all of them,
	 * including the helper reference, go through this handler.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}
	@Override
	public void setFieldHandler(FieldHandler $JAVASSIST_DELEGATE_HANDLER) {
		this.$JAVASSIST_READ_WRITE_HANDLER = $JAVASSIST_DELEGATE_HANDLER;
	}
	/**
	 * Without a handler returns the field; with one, the handler gets this object, the property
	 * name and the current field value and supplies the result.
	 */
	public String $javassist_read_hardwareModel() {
		if (getFieldHandler() == null)
			return hardwareModel;
		return (String) getFieldHandler().readObject(this, HARDWAREMODEL, hardwareModel);
	}
	/**
	 * With a handler, the field is set to whatever writeObject returns, which need not be val.
	 */
	public void $javassist_write_hardwareModel(String val) {
		if (getFieldHandler() == null)
			this.hardwareModel = val;
		else 
			this.hardwareModel = (String) getFieldHandler().writeObject(this, HARDWAREMODEL, this.hardwareModel, val);
	}
	public String $javassist_read_location() {
		if (getFieldHandler() == null)
			return location;
		return (String) getFieldHandler().readObject(this, LOCATION, location);
	}
	public void $javassist_write_location(String val) {
		if (getFieldHandler() == null)
			this.location = val;
		else 
			this.location = (String) getFieldHandler().writeObject(this, LOCATION, this.location, val);
	}
	/**
	 * The int variant uses readInt and writeInt, so the primitive preference is not boxed on this
	 * path.
	 */
	public int $javassist_read_preference() {
		if (getFieldHandler() == null)
			return preference;
		return getFieldHandler().readInt(this, PREFERENCE, preference);
	}
	public void $javassist_write_preference(int val) {
		if (getFieldHandler() == null)
			this.preference = val;
		else 
			this.preference = getFieldHandler().writeInt(this, PREFERENCE, this.preference, val);
	}
	public Integer $javassist_read_groupOID() {
		if (getFieldHandler() == null)
			return groupOID;
		return (Integer) getFieldHandler().readObject(this, GROUPOID, groupOID);
	}
	public void $javassist_write_groupOID(Integer val) {
		if (getFieldHandler() == null)
			this.groupOID = val;
		else 
			this.groupOID = (Integer) getFieldHandler().writeObject(this, GROUPOID, this.groupOID, val);
	}
	/**
	 * Boolean settings use readBoolean and writeBoolean, following the same null-handler shortcut.
	 */
	public boolean $javassist_read_shutDownFlag() {
		if (getFieldHandler() == null)
			return shutDownFlag;
		return getFieldHandler().readBoolean(this, SHUTDOWNFLAG, shutDownFlag);
	}
	public void $javassist_write_shutDownFlag(boolean val) {
		if (getFieldHandler() == null)
			this.shutDownFlag = val;
		else 
			this.shutDownFlag = getFieldHandler().writeBoolean(this, SHUTDOWNFLAG, this.shutDownFlag, val);
	}
	public boolean $javassist_read_isEM4BRI() {
		if (getFieldHandler() == null)
			return isEM4BRI;
		return getFieldHandler().readBoolean(this, ISEM4BRI, isEM4BRI);
	}
	public void $javassist_write_isEM4BRI(boolean val) {
		if (getFieldHandler() == null)
			this.isEM4BRI = val;
		else 
			this.isEM4BRI = getFieldHandler().writeBoolean(this, ISEM4BRI, this.isEM4BRI, val);
	}
	/**
	 * Same object-read pattern as the other String settings, keyed by EM4BRILOCATION.
	 */
	public String $javassist_read_em4BRILocation() {
		if (getFieldHandler() == null)
			return em4BRILocation;
		return (String) getFieldHandler().readObject(this, EM4BRILOCATION, em4BRILocation);
	}
	public void $javassist_write_em4BRILocation(String val) {
		if (getFieldHandler() == null)
			this.em4BRILocation = val;
		else 
			this.em4BRILocation = (String) getFieldHandler().writeObject(this, EM4BRILOCATION, this.em4BRILocation, val);
	}
	public boolean $javassist_read_isday0config() {
		if (getFieldHandler() == null)
			return isday0config;
		return getFieldHandler().readBoolean(this, ISDAY0CONFIG, isday0config);
	}
	public void $javassist_write_isday0config(boolean val) {
		if (getFieldHandler() == null)
			this.isday0config = val;
		else 
			this.isday0config = getFieldHandler().writeBoolean(this, ISDAY0CONFIG, this.isday0config, val);
	}
	/**
	 * The configuration links use the object accessors, with the handler's result cast back to the
	 * configuration type.
	 */
	public VoicePortConfiguration $javassist_read_voicePortConfiguration() {
		if (getFieldHandler() == null)
			return voicePortConfiguration;
		return (VoicePortConfiguration) getFieldHandler().readObject(this, VOICEPORTCONFIGURATION, voicePortConfiguration);
	}
	public void $javassist_write_voicePortConfiguration(VoicePortConfiguration val) {
		if (getFieldHandler() == null)
			this.voicePortConfiguration = val;
		else 
			this.voicePortConfiguration = (VoicePortConfiguration) getFieldHandler().writeObject(this, VOICEPORTCONFIGURATION, this.voicePortConfiguration, val);
	}
	public PhysicalPortConfiguration $javassist_read_physicalPortConfiguration() {
		if (getFieldHandler() == null)
			return physicalPortConfiguration;
		return (PhysicalPortConfiguration) getFieldHandler().readObject(this, PHYSICALPORTCONFIGURATION, physicalPortConfiguration);
	}
	public void $javassist_write_physicalPortConfiguration(PhysicalPortConfiguration val) {
		if (getFieldHandler() == null)
			this.physicalPortConfiguration = val;
		else 
			this.physicalPortConfiguration = (PhysicalPortConfiguration) getFieldHandler().writeObject(this, PHYSICALPORTCONFIGURATION, this.physicalPortConfiguration, val);
	}
	/**
	 * The helper's property name is passed as a literal string because no constant is declared for
	 * it.
	 */
	public CounterPointObjectHelper $javassist_read_VoicePortHelper() {
		if (getFieldHandler() == null)
			return VoicePortHelper;
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "VoicePortHelper", VoicePortHelper);
	}
	/**
	 * getHelper relies on this write; if a handler returns null here, the next getHelper call
	 * creates a new helper.
	 */
	public void $javassist_write_VoicePortHelper(CounterPointObjectHelper val) {
		if (getFieldHandler() == null)
			this.VoicePortHelper = val;
		else 
			this.VoicePortHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "VoicePortHelper", this.VoicePortHelper, val);
	}
	
}
