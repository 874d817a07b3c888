package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Permission granting a role on a module interface to a single user or a user group.
 */
public class GalacticaPermission extends  ManagedResource
{
    /**
     *The User Object has name as String param with single user
     */
    public static final int TYPE_SINGLE_USER = 0;
    /**
     *The User Object has name as String param with group
     */
    public static final int TYPE_USER_GROUP  = 1;
    /**
     * Module Intf Name
     */
    public static final String MODULEINTFNAME ="moduleIntfName";
    /**
     * Role the user or group is associated with.
     */
    public static final String ROLE ="role";
    /**
     * username or group name
     */
    public static final String USERORGROUPNAME ="userOrGroupName";
    /**
     * propogate true or false.
     */
    public static final String PROPOGATE ="propogate";
    /**
     * user type group or single user
     */
    public static final String USERTYPE ="userType";
    /**
     *virtual machine name
     */
    public static final String VIRTUALMACHINE ="virtualMachine";


    /**
     * moduleIntfName is set only by the constructor; no setter records a change for it.
     */
    private String moduleIntfName;
    private String role;
    private String userOrGroupName;
    /**
     * Defaults to true, so both constructors start with propagation on.
     */
    private boolean propogate = true;
    /**
     * Meant to hold TYPE_SINGLE_USER (0) or TYPE_USER_GROUP (1); setUserType accepts any int
     * without checking.
     */
    private int userType;
    private String virtualMachine;

    /**
     * This should be transient. It will be created only once, on the first update
     */
    private transient CounterPointObjectHelper GalacticaPermissionHelper;

	/**
	 * default constructor
	 *
	 */
    public GalacticaPermission () {
        super();
    }
	/**
	 *constructor
	 * @param moduleIntfName
	 * @param role
	 * @param userOrGroupName
	 */
    public GalacticaPermission (String moduleIntfName, String role, String userOrGroupName) {
        super();
        this.moduleIntfName = moduleIntfName;
        this.role = role;
        this.userOrGroupName = userOrGroupName;
    }
	/**
	*
	* @return String
	*/
    public String getModuleIntfName() {
        return moduleIntfName;
    }
	
	  /**
     * Java bean Getter for "role"
     * @return String
     */
    public String getRole() {
        return role;
    } 
		  /**
     * Java bean Setter for "role"
     * @param role
     */
    public void setRole(String role) {
        // The helper reads the old value through getRole(), so it must run before the field is
        // assigned. In the reverse order, old and new would match and no change would be recorded.
        getHelper().setAttribute(ATTRIBUTE.ROLE.ordinal(),role);
        this.role = role;
    }
		  /**
     * Java bean Getter for "userOrGroupName"
     * @return String
     */
    public String getUserOrGroupName() {
        return userOrGroupName;
    }
		  /**
     * Java bean Setter for "userOrGroupName"
     * @param userOrGroupName
     */
    public void setUserOrGroupName(String userOrGroupName) {
        getHelper().setAttribute(ATTRIBUTE.USERORGROUPNAME.ordinal(),userOrGroupName);
        this.userOrGroupName = userOrGroupName;
    } 
	
	  /**
     * Java bean Getter for "propogate"
     * @return boolean
     */
    public boolean isPropogate() {
        return propogate;
    }
		  /**
     * Java bean Setter for "propogate"
     * @param propogate
     */
    public void setPropogate(boolean propogate) {
        getHelper().setAttribute(ATTRIBUTE.PROPOGATE.ordinal(),propogate);
        this.propogate = propogate;
    }

	
	  /**
     * Java bean Getter for "userType"
     * @return int
     */
	
    public int getUserType() {
        return userType;
    }
		  /**
     * Java bean Setter for "userType"
     * @param userType
     */
    public void setUserType(int userType) {
        getHelper().setAttribute(ATTRIBUTE.USERTYPE.ordinal(),userType);
        this.userType = userType;
    } 
	
	  /**
     * Java bean Getter for "virtualMachine"
     * @return String
     */
    public String getVirtualMachine() {
        return virtualMachine;
    }
		  /**
     * Java bean Setter for "virtualMachine"
     * @param virtualMachine
     */
    public void setVirtualMachine(String virtualMachine) {
        getHelper().setAttribute(ATTRIBUTE.VIRTUALMACHINE.ordinal(),virtualMachine);
        this.virtualMachine = virtualMachine;
    } 	
	
	
    /**
     * Besides the field checks, equality also requires equal hashCode() results, which fold in
     * super.hashCode(). Objects with identical fields can still compare unequal when their
     * superclass hashes differ.
     */
    public boolean equals(Object obj){
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final GalacticaPermission rhs = (GalacticaPermission)obj;
        if (this.moduleIntfName == null) {
            if (rhs.moduleIntfName != null) return false;
        }
        else if (!this.moduleIntfName.equals(rhs.moduleIntfName)) return false;
        if (this.role == null) {
            if (rhs.role != null) return false;
        }
        else if (!this.role.equals(rhs.role)) return false;
        if (this.userOrGroupName == null) {
            if (rhs.userOrGroupName != null) return false;
        }
        else if (!this.userOrGroupName.equals(rhs.userOrGroupName)) return false;
        if (propogate != rhs.propogate) return false;
        if(userType != rhs.userType) return false;
        if (this.virtualMachine == null) {
            if (rhs.virtualMachine != null) return false;
        }
        else if (!this.virtualMachine.equals(rhs.virtualMachine)) return false;
        return (hashCode() == obj.hashCode());
    }

    /**
     * Standard 31-multiplier fold starting from the superclass hash; 1231 and 1237 are the values
     * Boolean.hashCode() uses for true and false. Every setter changes the hash, so do not mutate
     * an instance while it is a key in a hash-based collection.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((this.moduleIntfName == null) ? 0 : this.moduleIntfName.hashCode());
        result = PRIME * result + ((this.role == null) ? 0 : this.role.hashCode());
        result = PRIME * result + ((this.userOrGroupName == null) ? 0 : this.userOrGroupName.hashCode());
        result = PRIME * result + (( propogate ) ? 1231	: 1237);
        result = PRIME * result + userType;
        result = PRIME * result + ((this.virtualMachine == null) ? 0 : this.virtualMachine.hashCode());
        return result;
    }

    /**
     * Reset the changeset for all the parent and its bridge object entries in this hierarchy
     */
    protected void clearAllChangeset(){
        BridgeCounterPointObject bridge = null;
        // Only the superclass reset runs here.
        super.clearAllChangeset();
    }

    /**
     * Gets the property helper for this class
     * @return the helper, created by reflection on first use
     */
    private CounterPointObjectHelper getHelper() {
        // Created lazily on the first setter call, with this instance passed to the helper's
        // constructor. Because the field is transient, it is null again after deserialization and
        // is rebuilt here.
        if (GalacticaPermissionHelper == null) {
            final String helperName = "com.cisco.cp.engine.srev.datamodel.GalacticaPermissionHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(new Class[] { GalacticaPermission.class }).newInstance(new Object[] { this });
            } catch (InstantiationException inEx) {

            } catch (IllegalAccessException inAcEx) {

            } catch (ClassNotFoundException inNfEx) {

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Any reflective failure leaves obj null, and instanceof is false for null. Every
            // failure therefore ends in this RuntimeException, whichever catch block ran.
            if(!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class "+helperName);
            }
            GalacticaPermissionHelper = (CounterPointObjectHelper)obj;
        }
        return GalacticaPermissionHelper;
    }

    /**
     * Constants for referring Attribute of {@link GalacticaPermission}
     */
    public static enum ATTRIBUTE {
        /**
         * Ordinals are the attribute keys passed to the helper and stored in each SimpleChangeset;
         * reordering or inserting constants changes the keys.
         */
        MODULEINTFNAME,
        ROLE,
        USERORGROUPNAME,
        PROPOGATE,
        USERTYPE,
        VIRTUALMACHINE
    }


}
