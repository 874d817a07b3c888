/*
 * Holds six modem properties, four strings and two booleans. Each setter reports the call to a
 * change-tracking helper before storing the value. The helper is a ModemHelper created lazily by
 * reflection and kept in a transient field, so Java serialization skips it and it is rebuilt on
 * first use after deserialization. equals compares the six fields and then the hash codes, and
 * hashCode also folds in super.hashCode().
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Implementation class of Modem object.
 */
public class Modem extends ManagedResource {
    public static final String MODEMTYPE = "modemType";
    public static final String ASSOCIATEDINTERFACETYPE = "associatedInterfaceType";
    public static final String PORTLOCATION = "portLocation";
    public static final String HARDWARENAME = "hardwareName";
    public static final String SUPPORTEDIOS = "supportedIos";
    public static final String SUPPORTEDDEVICE = "supportedDevice";

    /**
     * The ordinals of these constants are the integer keys handed to the helper; ModemHelper
     * dispatches on the same ordinals, so a new constant needs a matching branch there or its
     * changes go unrecorded.
     */
    public enum ATTRIBUTE {
        MODEMTYPE, ASSOCIATEDINTERFACETYPE, PORTLOCATION, HARDWARENAME, SUPPORTEDIOS, SUPPORTEDDEVICE,
    };

    private String modemType;
    private String associatedInterfaceType;
    private String portLocation;
    private String hardwareName;
    private boolean supportedIos;
    private boolean supportedDevice;

    // Transient Helper
    private transient CounterPointObjectHelper helper;

    /**
     * @return the modemType
     */
    public String getModemType() {
        return modemType;
    }

    /**
     * @param modemType
     *            the modemType to set
     */
    public void setModemType(String modemType) {
        // The helper is called while the field still holds the old value so it can compare old and
        // new; swapping these two lines would make every call look like no change.
        getHelper().setAttribute(ATTRIBUTE.MODEMTYPE.ordinal(), modemType);
        this.modemType = modemType;
    }

    /**
     * @return the associatedInterfaceType
     */
    public String getAssociatedInterfaceType() {
        return associatedInterfaceType;
    }

    /**
     * @param associatedInterfaceType
     *            the associatedInterfaceType to set
     */
    public void setAssociatedInterfaceType(String associatedInterfaceType) {
        getHelper().setAttribute(ATTRIBUTE.ASSOCIATEDINTERFACETYPE.ordinal(), associatedInterfaceType);
        this.associatedInterfaceType = associatedInterfaceType;
    }

    /**
     * @return the portLocation
     */
    public String getPortLocation() {
        return portLocation;
    }

    /**
     * @param portLocation
     *            the portLocation to set
     */
    public void setPortLocation(String portLocation) {
        getHelper().setAttribute(ATTRIBUTE.PORTLOCATION.ordinal(), portLocation);
        this.portLocation = portLocation;
    }

    /**
     * @return the hardwareName
     */
    public String getHardwareName() {
        return hardwareName;
    }

    /**
     * @param hardwareName
     *            the hardwareName to set
     */
    public void setHardwareName(String hardwareName) {
        getHelper().setAttribute(ATTRIBUTE.HARDWARENAME.ordinal(), hardwareName);
        this.hardwareName = hardwareName;
    }

    /**
     * @return the supportedIos
     */
    public boolean isSupportedIos() {
        return supportedIos;
    }

    /**
     * @param supportedIos
     *            the supportedIos to set
     */
    public void setSupportedIos(boolean supportedIos) {
        // The primitive is autoboxed to Boolean when passed as the Object value.
        getHelper().setAttribute(ATTRIBUTE.SUPPORTEDIOS.ordinal(), supportedIos);
        this.supportedIos = supportedIos;
    }

    /**
     * @return the supportedDevice
     */
    public boolean isSupportedDevice() {
        return supportedDevice;
    }

    /**
     * @param supportedDevice
     *            the supportedDevice to set
     */
    public void setSupportedDevice(boolean supportedDevice) {
        getHelper().setAttribute(ATTRIBUTE.SUPPORTEDDEVICE.ordinal(), supportedDevice);
        this.supportedDevice = supportedDevice;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Strings are compared null-safely, so two null fields count as equal; booleans are
        // compared directly.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Modem.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Modem rhs = (Modem) obj;
        if (modemType == null) {
            if (rhs.modemType != null) {
                return false;
            }
        } else if (!modemType.equals(rhs.modemType)) {
            return false;
        }
        if (associatedInterfaceType == null) {
            if (rhs.associatedInterfaceType != null) {
                return false;
            }
        } else if (!associatedInterfaceType.equals(rhs.associatedInterfaceType)) {
            return false;
        }
        if (portLocation == null) {
            if (rhs.portLocation != null) {
                return false;
            }
        } else if (!portLocation.equals(rhs.portLocation)) {
            return false;
        }
        if (hardwareName == null) {
            if (rhs.hardwareName != null) {
                return false;
            }
        } else if (!hardwareName.equals(rhs.hardwareName)) {
            return false;
        }
        if (supportedIos != rhs.supportedIos) {
            return false;
        }
        if (supportedDevice != rhs.supportedDevice) {
            return false;
        }
        // hashCode includes super.hashCode(), so this check can still return false when all six
        // fields match but the superclass hashes differ.
        if (hashCode() != obj.hashCode()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into the running total with the multiplier 31: null strings add 0, true
        // adds 1231 and false adds 1237. With superclass hash h, all strings null and both flags
        // false, the result is 31^6·h + 1237·31 + 1237, and int overflow wraps silently.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((modemType == null) ? 0 : modemType.hashCode());
        result = PRIME * result + ((associatedInterfaceType == null) ? 0 : associatedInterfaceType.hashCode());
        result = PRIME * result + ((portLocation == null) ? 0 : portLocation.hashCode());
        result = PRIME * result + ((hardwareName == null) ? 0 : hardwareName.hashCode());
        result = PRIME * result + (supportedIos ? 1231 : 1237);
        result = PRIME * result + (supportedDevice ? 1231 : 1237);
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * On first use, loads ModemHelper by name and calls its constructor that takes a Modem,
     * passing this; later calls return the cached instance.
     */
    private CounterPointObjectHelper getHelper() {
        if (helper == null) {
            String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.ModemHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(Modem.class).newInstance(this);
            } catch (InstantiationException e) {} catch (IllegalAccessException e) {} catch (ClassNotFoundException e) {} catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Any of the caught failures leaves obj null, so this throws and the field stays null,
            // which makes the next call try again.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.helper = (CounterPointObjectHelper) obj;
        }
        return helper;
    }
}
