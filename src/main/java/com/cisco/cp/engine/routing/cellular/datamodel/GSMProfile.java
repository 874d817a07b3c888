/*
 * Holds one cellular data profile (identifier, status, PDP type, APN, authentication, username,
 * password and a default flag) plus a link to one modem. Each setter and associateGsmModem first
 * reports the change to a change-tracking helper and only then stores the value. The helper is
 * loaded by class name through reflection the first time it is needed, and kept in a transient
 * field. Setters pass the helper an integer key taken from the ATTRIBUTE enum's ordinal, and the
 * helper reads the still-unchanged field back through the getter as the old value. equals and
 * hashCode cover the scalar fields but not the modem link.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class GSMProfile extends CounterPointObject {
    /**
     * String names matching the fields below, one for each ATTRIBUTE entry and in the same order.
     */
    public static final String PROFILEID = "profileId";
    public static final String PROFILESTATUS = "profileStatus";
    public static final String PDPTYPE = "pdpType";
    public static final String APN = "apn";
    public static final String AUTHENTICATION = "authentication";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String DEFAULTPROFILE = "defaultProfile";
    public static final String GSMMODEM = "gsmModem";

    /**
     * Starts as "-1", and the no-argument constructor leaves it at that value until a setter
     * assigns one.
     */
    private String profileId = new String("-1");
    private String profileStatus;
    private String pdpType;
    private String apn;
    private String authentication;
    private String username;
    private String password;
    private boolean defaultProfile = false;
    /**
     * Single modem reference that equals and hashCode leave out.
     */
    private GSMCellularModem gsmModem;

    /**
     * Ordinals are the attribute keys shared with the helper, running from PROFILEID at 0 to
     * GSMMODEM at 8, so reordering or inserting entries changes the keys the helper dispatches on.
     */
    public enum ATTRIBUTE {
        PROFILEID, PROFILESTATUS, PDPTYPE, APN, AUTHENTICATION, USERNAME, PASSWORD, DEFAULTPROFILE, GSMMODEM
    };

    /**
     * Transient, so it is not serialized and a restored object builds a fresh helper on its next
     * tracked change.
     */
    private transient CounterPointObjectHelper GSMProfileHelper;
    
    public GSMProfile() {
    }

    /**
     * Assigns the field directly without the helper, so the initial identifier produces no change
     * record.
     */
    public GSMProfile(String profileId) {
        this.profileId = profileId;
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * The helper is called before the assignment because it compares the argument with the current
     * getProfileId() value; assigning first would make old and new equal, and no change would be
     * recorded. Every setter below keeps this order.
     */
    public void setProfileId(String _profileId) {
        getHelper().setAttribute(ATTRIBUTE.PROFILEID.ordinal(), _profileId);
        this.profileId = _profileId;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(String _profileStatus) {
        getHelper().setAttribute(ATTRIBUTE.PROFILESTATUS.ordinal(), _profileStatus);
        this.profileStatus = _profileStatus;
    }

    public String getPdpType() {
        return pdpType;
    }

    public void setPdpType(String _pdpType) {
        getHelper().setAttribute(ATTRIBUTE.PDPTYPE.ordinal(), _pdpType);
        this.pdpType = _pdpType;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String _apn) {
        getHelper().setAttribute(ATTRIBUTE.APN.ordinal(), _apn);
        this.apn = _apn;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String _authentication) {
        getHelper().setAttribute(ATTRIBUTE.AUTHENTICATION.ordinal(), _authentication);
        this.authentication = _authentication;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String _userName) {
        getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), _userName);
        this.username = _userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String _password) {
        getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), _password);
        this.password = _password;
    }

    public boolean isDefaultProfile() {
        return defaultProfile;
    }

    public void setDefaultProfile(boolean _defaultProfile) {
        // The primitive is boxed to Boolean when it is passed as an Object.
        getHelper().setAttribute(ATTRIBUTE.DEFAULTPROFILE.ordinal(), _defaultProfile);
        this.defaultProfile = _defaultProfile;
    }

    public GSMCellularModem getGsmModem() {
        return gsmModem;
    }

    /**
     * A null argument does nothing; a non-null modem is recorded as a collection ADD and then
     * replaces the held reference.
     */
    public void associateGsmModem(GSMCellularModem _gsmModem) {
        if (_gsmModem != null) {
            getHelper().addToCollection(ATTRIBUTE.GSMMODEM.ordinal(), _gsmModem);
            this.gsmModem = _gsmModem;
        }
    }

    /**
     * No-op when no modem is held; the DELETE record needs the current modem, so it is made before
     * the reference is cleared.
     */
    public void dissociateGsmModem() {
        if (gsmModem != null) {
            getHelper().removeFromCollection(ATTRIBUTE.GSMMODEM.ordinal(), gsmModem);
            gsmModem = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final GSMProfile rhs = ( GSMProfile ) obj;
        // Null-safe string comparison: two nulls match, exactly one null fails, otherwise
        // String.equals decides; the same pattern repeats for each string field.
        if (profileId == null) {
            if (rhs.profileId != null) {
                return false;
            }
        } else
        if (!profileId.equals(rhs.profileId)) {
            return false;
        }
        if (profileStatus == null) {
            if (rhs.profileStatus != null) {
                return false;
            }
        } else
        if (!profileStatus.equals(rhs.profileStatus)) {
            return false;
        }
        if (pdpType == null) {
            if (rhs.pdpType != null) {
                return false;
            }
        } else
        if (!pdpType.equals(rhs.pdpType)) {
            return false;
        }
        if (apn == null) {
            if (rhs.apn != null) {
                return false;
            }
        } else
        if (!apn.equals(rhs.apn)) {
            return false;
        }
        if (authentication == null) {
            if (rhs.authentication != null) {
                return false;
            }
        } else
        if (!authentication.equals(rhs.authentication)) {
            return false;
        }
        if (username == null) {
            if (rhs.username != null) {
                return false;
            }
        } else
        if (!username.equals(rhs.username)) {
            return false;
        }
        if (password == null) {
            if (rhs.password != null) {
                return false;
            }
        } else
        if (!password.equals(rhs.password)) {
            return false;
        }
        if (defaultProfile != rhs.defaultProfile) {
            return false;
        }
        // Even when every field matches, the hash codes must also agree, and hashCode is seeded
        // with super.hashCode(), so the superclass hash takes part in equality too.
        return (this.hashCode() == obj.hashCode());
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Fold with multiplier 31 seeded by the superclass hash h. Example with all seven strings
        // null and defaultProfile false: each null step only multiplies by 31, giving 31^7·h, and
        // the flag step yields 31^8·h + 1237 in wrapping int arithmetic, or + 1231 when the flag
        // is true, these being the Boolean.hashCode values.
        int result = super.hashCode();
        result = PRIME * result + ((profileId == null) ? 0 : profileId.hashCode());
        result = PRIME * result + ((profileStatus == null) ? 0 : profileStatus.hashCode());
        result = PRIME * result + ((pdpType == null) ? 0 : pdpType.hashCode());
        result = PRIME * result + ((apn == null) ? 0 : apn.hashCode());
        result = PRIME * result + ((authentication == null) ? 0 : authentication.hashCode());
        result = PRIME * result + ((username == null) ? 0 : username.hashCode());
        result = PRIME * result + ((password == null) ? 0 : password.hashCode());
        result = PRIME * result + (defaultProfile ? 1231 : 1237);
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // Creates the change-tracking helper by reflection on first use.
    private CounterPointObjectHelper getHelper() {

        if (GSMProfileHelper == null) {
            final String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.GSMProfileHelper";
            Object obj = null;
            try {
                // Loads the helper class by name and calls its public constructor that takes a
                // GSMProfile, handing it this object.
                obj = Class.forName(helperName).getConstructor(new Class[] { GSMProfile.class }).newInstance(new Object[] { this });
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
            // Every caught exception leaves obj null, and so does any result of another type, so
            // both cases reach the RuntimeException and the calling setter stops before storing
            // its value.
            if (obj instanceof CounterPointObjectHelper) {
                GSMProfileHelper = ( CounterPointObjectHelper ) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return GSMProfileHelper;
    }

}
