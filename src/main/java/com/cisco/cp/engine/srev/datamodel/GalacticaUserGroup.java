/*
 * Models a user group as a managed resource with a module interface name, a group name and sets of
 * member users and roles. The setter and the associate or dissociate methods report each change to
 * a lazily created, reflectively loaded helper before touching the field or set. Equality and
 * hashing depend only on the two names and the inherited hash.
 */
package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class GalacticaUserGroup extends ManagedResource {

    public static final String MODULEINTFNAME = "moduleIntfName";
    public static final String GROUPNAME = "groupName";
    public static final String USERS = "users";//GalacticaUser
    public static final String ROLES = "roles";//GalacticaRole

	/** The moduleIntfName */
    private String moduleIntfName;

	/** The groupName */
    private String groupName;
    /** The users */
    private Set users = new TreeSet();
    /** The roles */
    private Set roles = new TreeSet();

    /**
     * Transient; getHelper recreates it after deserialization.
     */
    private transient CounterPointObjectHelper GalacticaUserGroupHelper;

    public static enum ATTRIBUTE {

        /**
         * Ordinals are the helper keys: MODULEINTFNAME 0, GROUPNAME 1, USERS 2, ROLES 3. ROLES is
         * 3 here but 5 in GalacticaUser, so each helper must read keys against its own enum.
         */
        MODULEINTFNAME, GROUPNAME, USERS, ROLES
    };

    public GalacticaUserGroup () {

    }

    /**
     * Assigns the fields directly without recording a change.
     */
    public GalacticaUserGroup (String moduleIntfName, String groupName) {

		 this.moduleIntfName = moduleIntfName;
		 this.groupName = groupName;
    }

    public String getModuleIntfName() {
		return moduleIntfName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		// The helper must run while getGroupName still returns the old name, so it comes before
		// the assignment.
		getHelper().setAttribute(ATTRIBUTE.GROUPNAME.ordinal(), groupName);
		this.groupName = groupName;
	}

    /**
     * Returns the live set, so direct changes bypass the helper.
     */
    public Set getUsers() {
		return users;
	}

	public void associateUsers(GalacticaUser e) {
        if(users == null){
            users = new TreeSet();
        }
        // Null users, and users already present by compareTo (this is a TreeSet), are skipped, so
        // a repeat association records nothing.
        if(e != null && !users.contains(e)){
            getHelper().addToCollection(ATTRIBUTE.USERS.ordinal(), e);
            users.add(e);
        }
	}

	public void dissociateUsers(GalacticaUser e) {
        // A null set, null user or absent user makes this a no-op.
        if(users != null && e != null && users.contains(e)){
            getHelper().removeFromCollection(ATTRIBUTE.USERS.ordinal(), e);
            users.remove(e);
        }
	}

	public Set getRoles() {
		return roles;
	}

	public void associateRoles(GalacticaRole e) {
        if(roles == null){
            roles = new TreeSet();
        }
        if(e != null && !roles.contains(e)){
            getHelper().addToCollection(ATTRIBUTE.ROLES.ordinal(), e);
            roles.add(e);
        }
	}

	public void dissociateRoles(GalacticaRole e) {
        if(roles != null && e != null && roles.contains(e)){
            getHelper().removeFromCollection(ATTRIBUTE.ROLES.ordinal(), e);
            roles.remove(e);
        }
	}

    /**
     * Two groups are equal when both names match, with null matching only null, and their hash
     * codes agree. Member users and roles are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final GalacticaUserGroup rhs = (GalacticaUserGroup) obj;
		if (moduleIntfName == null) {
			if (rhs.moduleIntfName != null)
				return false;
		} else if (!moduleIntfName.equals(rhs.moduleIntfName))
			return false;
		if (groupName == null) {
			if (rhs.groupName != null)
				return false;
		} else if (!groupName.equals(rhs.groupName))
			return false;
        return hashCode() == obj.hashCode();
    }

    /**
	 * This method also uses attributes of object instead of its reference to
	 * generate hashCode.
	 */
	@Override
	public int hashCode() {
		// For example, seed 1, null module name and group name "g" (103) give 31, then 31*31+103 =
		// 1064.
		final int PRIME = 31;
		int result = super.hashCode();
        result = PRIME * result + ((moduleIntfName == null) ? 0 : moduleIntfName.hashCode());
		result = PRIME * result + ((groupName == null) ? 0 : groupName.hashCode());
		return result;
	}

	/**
	 * reset all the changeset
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

    /**
     * Instantiates GalacticaUserGroupHelper once through its constructor that takes this group.
     * Any reflective failure leaves obj null and causes a RuntimeException.
     */
    private CounterPointObjectHelper getHelper() {

        if (GalacticaUserGroupHelper == null) {

            // the helper is loaded reflectively by its class name
            String helperName =
                "com.cisco.cp.engine.srev.datamodel.GalacticaUserGroupHelper";
            Object obj = null;
            try {
                Constructor constr =
                    Class.forName(helperName).getConstructor(GalacticaUserGroup.class);
                obj = constr.newInstance(this);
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
            if (obj instanceof CounterPointObjectHelper) {

                GalacticaUserGroupHelper = (CounterPointObjectHelper)obj;
            } else
                throw new RuntimeException("Could not find class " + helperName);
        }
        return GalacticaUserGroupHelper;
    }
}
