/*
 * Holds the settings for registering with a registrar (user name, password, registrar, realm and
 * expiry) plus a many-to-one link to a SIPTrunk, and logs changes made through its setters. Each
 * setter first hands the new value to a helper, which compares it with the current value and logs
 * a changeset, and only then writes the field. The helper is built by reflection on first use and
 * cached. Field reads and writes go through $javassist_read_ and $javassist_write_ accessors,
 * which defer to a Hibernate FieldHandler when one is installed and use the plain field otherwise.
 * equals and hashCode use the five scalar values, not the trunk link.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Class SIPRegistrarDetails This class holds all the parameters and
 * configurations required to register on the Registrar server
 *
 */
public class SIPRegistrarDetails extends CounterPointObject implements FieldHandled {

    // Attributes
    public static final String AUTHUSERNAME        = "authUserName";
    /**
     * Together with AUTHUSERNAME above, these strings are the property names the matching
     * $javassist accessors below pass to the FieldHandler.
     */
    public static final String AUTHPASSWORD        = "authPassword";
    public static final String REGISTRAR           = "registrar";
    public static final String AUTHENTICATIONREALM = "authenticationRealm";
    public static final String EXPIREVALUE         = "expireValue";
    public static final String SIPTRUNKOBJECT      = "sipTrunkObject";

    /**
     * The code in this class reaches these fields only through the $javassist accessors, apart
     * from the accessors themselves, so an installed FieldHandler sees every access.
     */
    private String             authUserName;
    private String             authPassword;
    private String             registrar;
    private String             authenticationRealm;
    private int                expireValue;

    // Navigation methods
    public SIPTrunk            sipTrunkObject;

    // Public Interface methods

    public enum ATTRIBUTE implements FieldHandled
    {
        /**
         * Each constant's ordinal is the attribute key given to the helper, which tests keys
         * against these same ordinals. Reordering or inserting constants therefore changes the
         * keys used by the helper and by the changesets it builds.
         */
        AUTHUSERNAME, AUTHPASSWORD, REGISTRAR, AUTHENTICATIONREALM, EXPIREVALUE, SIPTRUNKOBJECT;

        /**
         * Enum constants are singletons, so there is one handler per constant, shared by every
         * user of that constant.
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
     * Method getAuthUserName.
     *
     * @return String
     */

    public String getAuthUserName() {
        // Goes through the read accessor, so an installed FieldHandler can supply a value
        // different from the stored field.
        return $javassist_read_authUserName();
    }

    /**
     * Method setAuthUserName.
     *
     * @param authUserName
     *            String
     */
    public void setAuthUserName(String authUserName) {
        // The helper must run before the write, because it reads the current value through
        // getAuthUserName to form the old side of the change. Writing first would make old and new
        // equal, and nothing would be logged.
        getHelper().setAttribute(SIPRegistrarDetails.ATTRIBUTE.AUTHUSERNAME.ordinal(), authUserName);
        $javassist_write_authUserName(authUserName);
    }

    public String getAuthPassword() {
        return $javassist_read_authPassword();
    }

    public void setAuthPassword(String authPassword) {
        // Same order as setAuthUserName: log the change against the current value, then store it.
        getHelper().setAttribute(SIPRegistrarDetails.ATTRIBUTE.AUTHPASSWORD.ordinal(), authPassword);
        $javassist_write_authPassword(authPassword);
    }

    public String getRegistrar() {
        return $javassist_read_registrar();
    }

    public void setRegistrar(String registrar) {
        getHelper().setAttribute(SIPRegistrarDetails.ATTRIBUTE.REGISTRAR.ordinal(), registrar);
        $javassist_write_registrar(registrar);
    }

    public String getAuthenticationRealm() {
        return $javassist_read_authenticationRealm();
    }

    public void setAuthenticationRealm(String authenticationRealm) {
        getHelper().setAttribute(SIPRegistrarDetails.ATTRIBUTE.AUTHENTICATIONREALM.ordinal(), authenticationRealm);
        $javassist_write_authenticationRealm(authenticationRealm);
    }

    public int getExpireValue() {
        return $javassist_read_expireValue();
    }

    public void setExpireValue(int expireValue) {
        // The int is boxed to Integer here and the helper boxes the current value too. Setting
        // 3600 when 3600 is already stored therefore logs nothing.
        getHelper().setAttribute(SIPRegistrarDetails.ATTRIBUTE.EXPIREVALUE.ordinal(), expireValue);
        $javassist_write_expireValue(expireValue);
    }

    // ManyToOne navigation methods

    public SIPTrunk getSipTrunkObject() {
        return $javassist_read_sipTrunkObject();
    }

    public void associateSipTrunkObject(SIPTrunk sipTrunkObject) {
        // A null trunk is ignored, so this method cannot clear the link; dissociateSipTrunkObject
        // does that. Otherwise an ADD change is logged before the field is set.
        if (sipTrunkObject != null) {
            getHelper().addToCollection(SIPRegistrarDetails.ATTRIBUTE.SIPTRUNKOBJECT.ordinal(), sipTrunkObject);
            $javassist_write_sipTrunkObject(sipTrunkObject);
        }
    }

    public void dissociateSipTrunkObject() {
        // Nothing is logged when no trunk is linked. Otherwise the DELETE change carries the
        // currently linked trunk, which is why it is read before the field is set to null.
        if ($javassist_read_sipTrunkObject() != null) {
            getHelper().removeFromCollection(SIPRegistrarDetails.ATTRIBUTE.SIPTRUNKOBJECT.ordinal(), $javassist_read_sipTrunkObject());
            $javassist_write_sipTrunkObject(null);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        // Needs the same runtime class, equal user name, password, registrar and realm (two nulls
        // count as equal), and equal expiry. The trunk link is not compared.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SIPRegistrarDetails rhs = (SIPRegistrarDetails) obj;
        if ($javassist_read_authUserName() == null) {
            if (rhs.$javassist_read_authUserName() != null) {
                return false;
            }
        }
        else if (!$javassist_read_authUserName().equals(rhs.$javassist_read_authUserName())) {
            return false;
        }
        if ($javassist_read_authPassword() == null) {
            if (rhs.$javassist_read_authPassword() != null) {
                return false;
            }
        }
        else if (!$javassist_read_authPassword().equals(rhs.$javassist_read_authPassword())) {
            return false;
        }
        if ($javassist_read_registrar() == null) {
            if (rhs.$javassist_read_registrar() != null) {
                return false;
            }
        }
        else if (!$javassist_read_registrar().equals(rhs.$javassist_read_registrar())) {
            return false;
        }
        if ($javassist_read_authenticationRealm() == null) {
            if (rhs.$javassist_read_authenticationRealm() != null) {
                return false;
            }
        }
        else if (!$javassist_read_authenticationRealm().equals(rhs.$javassist_read_authenticationRealm())) {
            return false;
        }
        if ($javassist_read_expireValue() != rhs.$javassist_read_expireValue()) {
            return false;
        }

        // Because hashCode starts from super.hashCode(), two objects with identical fields can
        // still be unequal if their superclass hashes differ.
        return hashCode() == obj.hashCode();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // A 31-multiplier fold seeded with super.hashCode(), where null strings add 0. With all
        // four strings null, expiry 3600 and super hash h, the result is 31^5·h + 3600, that is
        // 28629151·h + 3600, wrapping on int overflow.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ( ($javassist_read_authUserName() == null) ? 0 : $javassist_read_authUserName().hashCode());
        result = PRIME * result + ( ($javassist_read_authPassword() == null) ? 0 : $javassist_read_authPassword().hashCode());
        result = PRIME * result + ( ($javassist_read_registrar() == null) ? 0 : $javassist_read_registrar().hashCode());
        result = PRIME * result + ( ($javassist_read_authenticationRealm() == null) ? 0 : $javassist_read_authenticationRealm().hashCode());
        result = PRIME * result + $javassist_read_expireValue();

        return result;
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * The helper is created lazily by getHelper. It is transient, so after deserialization it is
     * null and is rebuilt on next use.
     */
    private transient CounterPointObjectHelper SIPRegistrarDetailsHelper;

    private CounterPointObjectHelper getHelper() {
        // The first call loads the class named below and calls its constructor that takes this
        // object; later calls return the cached instance.
        if ($javassist_read_SIPRegistrarDetailsHelper() == null) {
            /* IBD class name */
            String helperName = "com.cisco.cp.engine.voice.datamodel.SIPRegistrarDetailsHelper";

            Object obj = null;
            try {
                Class targetClass = Class.forName(helperName);

                Constructor constructor = targetClass.getConstructor(new Class[]
                { SIPRegistrarDetails.class });

                obj = constructor.newInstance(new Object[]
                { this });
            }
            catch (InstantiationException e) {
            }
            catch (IllegalAccessException e) {
            }
            catch (ClassNotFoundException e) {
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (SecurityException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Every caught exception leaves obj null, so any failure ends in this
            // RuntimeException, not only a missing class. Nothing is cached, and the next call
            // tries again.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Stored through the write accessor so an installed FieldHandler sees the assignment.
            $javassist_write_SIPRegistrarDetailsHelper((CounterPointObjectHelper)obj);
        }

        return $javassist_read_SIPRegistrarDetailsHelper();
    }
    /* : BEGIN FIELDHANDLED */

    private transient FieldHandler fieldHandler;

    /**
     * Until a non-null handler is set, every accessor below works on the plain fields.
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler fieldHandler) {
        this.fieldHandler = fieldHandler;
    }

    // ;property=authUserName
    public String $javassist_read_authUserName() {
        // Each read accessor copies the field first. When a handler is present, it returns
        // whatever the handler's readObject gives back for that property.
        String v1 = authUserName;
        if (getFieldHandler() == null) { return v1; }
        return (String)getFieldHandler().readObject(this, AUTHUSERNAME, v1);
    }

    public void $javassist_write_authUserName(String v) {
        if (getFieldHandler() == null) {
            this.authUserName = v;
        }
        else {
            // The handler receives the old and new values, and what it returns is what gets
            // stored.
            this.authUserName = (String)getFieldHandler().writeObject(this, AUTHUSERNAME, this.authUserName, v);
        }
    }

    // ;property=authPassword
    public String $javassist_read_authPassword() {
        String v = authPassword;
        if (getFieldHandler() == null) { return v; }
        return (String)getFieldHandler().readObject(this, AUTHPASSWORD, v);
    }

    public void $javassist_write_authPassword(String v) {
        if (getFieldHandler() == null) {
            this.authPassword = v;
        }
        else {
            this.authPassword = (String)getFieldHandler().writeObject(this, AUTHPASSWORD, this.authPassword, v);
        }
    }

    // ;property=registrar
    public String $javassist_read_registrar() {
        String v = registrar;
        if (getFieldHandler() == null) { return v; }
        return (String)getFieldHandler().readObject(this, REGISTRAR, v);
    }

    public void $javassist_write_registrar(String v) {
        if (getFieldHandler() == null) {
            this.registrar = v;
        }
        else {
            this.registrar = (String)getFieldHandler().writeObject(this, REGISTRAR, this.registrar, v);
        }
    }

    // ;property=authenticationRealm
    public String $javassist_read_authenticationRealm() {
        String v = authenticationRealm;
        if (getFieldHandler() == null) { return v; }
        return (String)getFieldHandler().readObject(this, AUTHENTICATIONREALM, v);
    }

    public void $javassist_write_authenticationRealm(String v) {
        if (getFieldHandler() == null) {
            this.authenticationRealm = v;
        }
        else {
            this.authenticationRealm = (String)getFieldHandler().writeObject(this, AUTHENTICATIONREALM, this.authenticationRealm, v);
        }
    }

    // ;property=expireValue
    public int $javassist_read_expireValue() {
        int v = expireValue;
        if (getFieldHandler() == null) { return v; }
        // The primitive expiry uses readInt and writeInt, so no boxing takes place on this path.
        return getFieldHandler().readInt(this, EXPIREVALUE, v);
    }

    public void $javassist_write_expireValue(int v) {
        if (getFieldHandler() == null) {
            this.expireValue = v;
        }
        else {
            this.expireValue = getFieldHandler().writeInt(this, EXPIREVALUE, this.expireValue, v);
        }
    }

    // ;property=sipTrunkObject
    public SIPTrunk $javassist_read_sipTrunkObject() {
        SIPTrunk v = sipTrunkObject;
        if (getFieldHandler() == null) { return v; }
        return (SIPTrunk)getFieldHandler().readObject(this, SIPTRUNKOBJECT, v);
    }

    public void $javassist_write_sipTrunkObject(SIPTrunk v) {
        if (getFieldHandler() == null) {
            this.sipTrunkObject = v;
        }
        else {
            this.sipTrunkObject = (SIPTrunk)getFieldHandler().writeObject(this, SIPTRUNKOBJECT, this.sipTrunkObject, v);
        }
    }

    // ;property=SIPRegistrarDetailsHelper
    public CounterPointObjectHelper $javassist_read_SIPRegistrarDetailsHelper() {
        CounterPointObjectHelper v = SIPRegistrarDetailsHelper;
        if (getFieldHandler() == null) { return v; }
        // The helper field has no name constant, so its property name is written as a literal here
        // and in the write accessor.
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "SIPRegistrarDetailsHelper", v);
    }

    public void $javassist_write_SIPRegistrarDetailsHelper(CounterPointObjectHelper v) {
        if (getFieldHandler() == null) {
            this.SIPRegistrarDetailsHelper = v;
        } else {
            this.SIPRegistrarDetailsHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "SIPRegistrarDetailsHelper", this.SIPRegistrarDetailsHelper, v);
        }
    }
}
