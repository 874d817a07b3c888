/*
 * Models a user as a managed resource with a module interface name, username, password, full name
 * and sets of groups and roles, and records changes made through its mutators. The setters and the
 * associate or dissociate methods report a change to a CounterPointObjectHelper, keyed by the
 * ordinal of ATTRIBUTE, before updating the field or set. The helper is created lazily by
 * reflection and kept in a transient field. Equality and hashing cover the four string fields, but
 * not groups or roles.
 */
package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class GalacticaUser extends ManagedResource {

    public static final String MODULEINTFNAME = "moduleIntfName";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String FULLNAME = "fullName";
    public static final String GROUPS = "groups";//GalacticaUserGroup
    public static final String ROLES = "roles";//GalacticaRole

	/** The moduleIntfName */
    private String moduleIntfName;

	/** The Username */
    private String username;
    /** The password */
    private String password;
    /** The fullName */
    private String fullName;
    /** The groups */
    private Set groups = new TreeSet();
    /** The roles */
    private Set roles = new TreeSet();

    /**
     * Not serialized; getHelper rebuilds it on first use after deserialization.
     */
    private transient CounterPointObjectHelper GalacticaUserHelper;

    public static enum ATTRIBUTE {

        /**
         * Ordinals are the helper keys: MODULEINTFNAME 0, USERNAME 1, PASSWORD 2, FULLNAME 3,
         * GROUPS 4, ROLES 5.
         */
        MODULEINTFNAME, USERNAME, PASSWORD, FULLNAME, GROUPS, ROLES
    };

    public GalacticaUser () {

    }
	
	/**
	 * Assigns the fields directly, recording no change; fullName stays null until setFullName is
	 * called.
	 */
	public GalacticaUser(String moduleIntfName, String username, String password) {
		 this.moduleIntfName = moduleIntfName;
		 this.username = username;
		 this.password = password;
	}

	public String getModuleIntfName() {
		return moduleIntfName;
	}

	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		// Reported before the assignment, so getUsername still returns the previous username
		// during the helper call.
		getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), username);
		this.username = username;
	}
	
	public String getPassword() {
		return password;
	}     
	
	public void setPassword(String password) {
		getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password);
		this.password = password;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		getHelper().setAttribute(ATTRIBUTE.FULLNAME.ordinal(), fullName);
		this.fullName = fullName;
	}
    /**
     * Returns the live TreeSet, so adding to it directly skips the helper and records nothing;
     * associateGroups and dissociateGroups record the change.
     */
    public Set getGroups() {
		return groups;
	}

	public void associateGroups(GalacticaUserGroup e) {
        if(groups == null){
            groups = new TreeSet();
        }
        // TreeSet.contains uses compareTo, so a group counts as present when it compares equal to
        // a member. Null or present groups are skipped.
        if(e != null && !groups.contains(e)){
            getHelper().addToCollection(ATTRIBUTE.GROUPS.ordinal(), e);
            groups.add(e);
        }
	}

	public void dissociateGroups(GalacticaUserGroup e) {
        // Only a present, non-null group reaches the helper, so removing an absent one records no
        // DELETE.
        if(groups != null && e != null && groups.contains(e)){
            getHelper().removeFromCollection(ATTRIBUTE.GROUPS.ordinal(), e);
            groups.remove(e);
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
     * Compares moduleIntfName, username, password and fullName, with null matching only null.
     * Groups and roles are left out, so the check never descends into linked groups or roles.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final GalacticaUser rhs = (GalacticaUser) obj;
		if (moduleIntfName == null) {
			if (rhs.moduleIntfName != null)
				return false;
		} else if (!moduleIntfName.equals(rhs.moduleIntfName))
			return false;
		if (username == null) {
			if (rhs.username != null)
				return false;
		} else if (!username.equals(rhs.username))
			return false;
		if (password == null) {
			if (rhs.password != null)
				return false;
		} else if (!password.equals(rhs.password))
			return false;
		if (fullName == null) {
			if (rhs.fullName != null)
				return false;
		} else if (!fullName.equals(rhs.fullName))
			return false;
        // The hash codes must also agree, and they include the inherited ManagedResource hash.
        return hashCode() == obj.hashCode();
    }

    /**
	 * This method also uses attributes of object instead of its reference to
	 * generate hashCode.
	 */
	@Override
	public int hashCode() {
		// Applies a 31-based fold seeded with the inherited hash, with null fields adding 0. For
		// example, seed 0, null module name, username "u" (117) and null password and fullName
		// give 0, 117, 3627, 112437.
		final int PRIME = 31;
		int result = super.hashCode();
        result = PRIME * result + ((moduleIntfName == null) ? 0 : moduleIntfName.hashCode());
		result = PRIME * result + ((username == null) ? 0 : username.hashCode());
		result = PRIME * result + ((password == null) ? 0 : password.hashCode());
		result = PRIME * result + ((fullName == null) ? 0 : fullName.hashCode());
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
     * Builds the helper once per instance through its constructor that takes this user. Every
     * failure path leaves obj null and ends in a RuntimeException naming the class.
     */
    private CounterPointObjectHelper getHelper() {

        if (GalacticaUserHelper == null) {

            // the helper is loaded reflectively by its class name
            String helperName =
                "com.cisco.cp.engine.srev.datamodel.GalacticaUserHelper";
            Object obj = null;
            try {
                Constructor constr =
                    Class.forName(helperName).getConstructor(GalacticaUser.class);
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

                GalacticaUserHelper = (CounterPointObjectHelper)obj;
            } else
                throw new RuntimeException("Could not find class " + helperName);
        }
        return GalacticaUserHelper;
    }
}
