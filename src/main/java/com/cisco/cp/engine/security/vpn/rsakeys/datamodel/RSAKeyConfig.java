/*
 * Holds one RSA key configuration as plain fields and records each setter change through a helper.
 * Each setter first passes the new value to a CounterPointObjectHelper, keyed by the ordinal of
 * the matching ATTRIBUTE constant, and only then stores it, so the helper can still read the old
 * value through the getters. The helper is built lazily by reflection from a class named in
 * getHelper and cached in a transient field. equals and hashCode cover all ten fields, and
 * hashCode also folds in the superclass hash.
 */
package com.cisco.cp.engine.security.vpn.rsakeys.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Instances of this class represent system-level representations of RSA Key configuration
 * <p>
 */

@SuppressWarnings("unchecked")
public class RSAKeyConfig extends ManagedResource {

	/**
	 * Integer codes for the purpose field; setPurpose accepts any int and does not check it
	 * against these.
	 */
	public static final int PURPOSE_GENERAL = 0;
	public static final int PURPOSE_USAGE = 1;
	public static final int PURPOSE_SIGNATURE = 1;
	public static final int PURPOSE_ENCRYPTION = 2;
	public static final int PURPOSE_UNKNOWN = 3;

	/**
	 * Attribute names as text, each paired with the ATTRIBUTE constant of the same name below.
	 */
	public static final String MODULUS = "modulus";
	public static final String PURPOSE = "purpose";
	public static final String EXPORT = "export";
	public static final String SUCCESS = "success";
	public static final String USBTOKEN = "usbtoken";
	public static final String TIME = "time";
	public static final String ENCRYPTED = "encrypted";
	public static final String LOCKED = "locked";
	public static final String CERTIFICATESTORAGE = "certificateStorage";
	public static final String NAME = "name";

    // Enumerate all PROPERTIES present in this class
    // This will determine the respective Attribute Key
    public enum ATTRIBUTE {
        /**
         * Ordinals serve as attribute keys, from MODULUS 0 through NAME 9. The helper matches on
         * them, so reordering or inserting constants changes the key each setter sends and the key
         * stored in recorded changes.
         */
        MODULUS,
        PURPOSE,
        EXPORT,
        SUCCESS,
        USBTOKEN,
        TIME,
        ENCRYPTED,
        LOCKED,
        CERTIFICATESTORAGE,
        NAME,
    }

	/**
	 * Instantiates a new RSA Key Configuration.
	 */
	public RSAKeyConfig() {
		// Leaves modulus at its default of 1024 and every other field at its initializer or Java
		// default; no change is recorded because no setter runs.
		super();
	}
	
	/**
	 * Field initializers run before either constructor body, whatever their position in the
	 * source, so the int constructor overwrites this 1024.
	 */
	private int modulus = 1024;
	private int purpose;
	private boolean export;
	private boolean success;
	private String usbtoken;
	private String time;
	private boolean encrypted = false;
	private boolean locked = false;
	private String certificateStorage;
	private String name;

	public RSAKeyConfig(int modulus) {
		// Assigns the field directly, bypassing setModulus, so the helper is not created and no
		// change is recorded for the initial modulus.
		this.modulus = modulus;
	}

	/**
	 * @return the modulus
	 */
	public int getModulus() {
		return modulus;
	}

	/**
	 * @param modulus
	 *            the modulus to set
	 */
	public void setModulus(int modulus) {
		// The helper must see the value before the field changes, because it reads getModulus for
		// the old value: with modulus 1024, setModulus(2048) records a change from 1024 to 2048,
		// while setModulus(1024) records nothing.
		getHelper().setAttribute(ATTRIBUTE.MODULUS.ordinal(), modulus);
		this.modulus = modulus;
	}
	
	/**
	 * @return the purpose
	 */
	public int getPurpose() {
		return purpose;
	}
	
	/**
	 * @param purpose
	 *            the purpose to set
	 */
	public void setPurpose(int purpose) {
		// Same order as setModulus; if getHelper throws, the field keeps its old value.
		getHelper().setAttribute(ATTRIBUTE.PURPOSE.ordinal(), purpose);
		this.purpose = purpose;
	}
	
		/**
	 * @return the export
	 */
	public boolean isExport() {
		return export;
	}
	
	/**
	 * @param export
	 *            the export to set
	 */
	public void setExport(boolean export) {
		getHelper().setAttribute(ATTRIBUTE.EXPORT.ordinal(), export);
		this.export = export;
	}
	
		/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * @param success
	 *            the success to set
	 */
	public void setSuccess(boolean success) {
		getHelper().setAttribute(ATTRIBUTE.SUCCESS.ordinal(), success);
		this.success = success;
	}
	
		/**
	 * @return the usbtoken
	 */
	public String getUsbtoken() {
		return usbtoken;
	}
	
	/**
	 * @param usbtoken
	 *            the usbtoken to set
	 */
	public void setUsbtoken(String usbtoken) {
		getHelper().setAttribute(ATTRIBUTE.USBTOKEN.ordinal(), usbtoken);
		this.usbtoken = usbtoken;
	}
	
		/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	
	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		getHelper().setAttribute(ATTRIBUTE.TIME.ordinal(), time);
		this.time = time;
	}
	
	/**
	 * @return the encrypted
	 */
	public boolean isEncrypted() {
		return encrypted;
	}
	
	/**
	 * @param encrypted
	 *            the encrypted to set
	 */
	public void setEncrypted(boolean encrypted) {
		getHelper().setAttribute(ATTRIBUTE.ENCRYPTED.ordinal(), encrypted);
		this.encrypted = encrypted;
	}
	
		/**
	 * @return the locked
	 */
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * @param locked
	 *            the locked to set
	 */
	public void setLocked(boolean locked) {
		getHelper().setAttribute(ATTRIBUTE.LOCKED.ordinal(), locked);
		this.locked = locked;
	}
	
		/**
	 * @return the certificateStorage
	 */
	public String getCertificateStorage() {
		return certificateStorage;
	}
	
	/**
	 * @param certificateStorage
	 *            the certificateStorage to set
	 */
	public void setCertificateStorage(String certificateStorage) {
		getHelper().setAttribute(ATTRIBUTE.CERTIFICATESTORAGE.ordinal(), certificateStorage);
		this.certificateStorage = certificateStorage;
	}
	
	    /**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals an RSAKeyConfig even
		// with identical fields; the superclass equals is not called.
		if (getClass() != obj.getClass())
			return false;
		RSAKeyConfig rhs = (RSAKeyConfig) obj;
		if (modulus != rhs.modulus)
			return false;
		if (purpose != rhs.purpose)
			return false;
		if (export != rhs.export)
			return false;
		if (success != rhs.success)
			return false;
		// String fields are compared null-safely: two nulls are equal, and a null against a
		// non-null is not.
		if (usbtoken == null) {
			if (rhs.usbtoken != null)
				return false;
		} else if (!usbtoken.equals(rhs.usbtoken))
			return false;
		if (time == null) {
			if (rhs.time != null)
				return false;
		} else if (!time.equals(rhs.time))
			return false;
		if (encrypted != rhs.encrypted)
			return false;
		if (locked != rhs.locked)
			return false;
		if (certificateStorage == null) {
			if (rhs.certificateStorage != null)
				return false;
		} else if (!certificateStorage.equals(rhs.certificateStorage))
			return false;
		if (name == null) {
			if (rhs.name != null)
				return false;
		} else if (!name.equals(rhs.name))
			return false;
		// also compares the superclass state folded into hashCode()
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Each step multiplies by 31 and adds one field, starting from the superclass hash, so the
		// order of this chain affects the result.
		result = PRIME * result + modulus;
		result = PRIME * result + purpose;
		// Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses; null strings contribute 0.
		result = PRIME * result + (export ? 1231 : 1237);
		result = PRIME * result + (success ? 1231 : 1237);
		result = PRIME * result + ((usbtoken == null) ? 0 : usbtoken.hashCode());
		result = PRIME * result + ((time == null) ? 0 : time.hashCode());
		result = PRIME * result + (encrypted ? 1231 : 1237);
		result = PRIME * result + (locked ? 1231 : 1237);
		result = PRIME * result + ((certificateStorage == null) ? 0 : certificateStorage.hashCode());
		result = PRIME * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
    /**
     * Transient, so Java serialization skips it; after deserialization it is null and getHelper
     * builds a new one.
     */
    private transient CounterPointObjectHelper RSAKeyConfigHelper;
    
    // Loads the helper reflectively on first use
    private CounterPointObjectHelper getHelper() {
        // The first setter call builds the helper, and later calls reuse the cached instance.
        if (RSAKeyConfigHelper == null) {
            String helperName = "com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfigHelper";
            Object obj = null;
            try {
                // Looks up a public constructor taking RSAKeyConfig and passes this instance, so
                // the helper reads and tracks this object.
                obj = Class.forName(helperName).getConstructor(RSAKeyConfig.class)
                        .newInstance(this);
            } catch (InstantiationException ie) {
            } catch (IllegalAccessException iae) {
            } catch (ClassNotFoundException cnfe) {
                
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Each caught exception leaves obj null, and null is never an instance of any type, so
            // every reflective failure ends here as a RuntimeException; the first three exception
            // kinds are swallowed without output, the others print a stack trace first.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
            RSAKeyConfigHelper = (CounterPointObjectHelper)obj;
        };
        return RSAKeyConfigHelper;
    }
}
