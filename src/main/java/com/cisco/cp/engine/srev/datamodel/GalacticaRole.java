/*
 * Models a role as a managed resource that holds a module interface name, a role name, two
 * privilege lists and sets of assigned users and user groups, and records changes made through its
 * mutators. The setters and the associate or dissociate methods first report a change to a
 * CounterPointObjectHelper, keyed by the ordinal of ATTRIBUTE, and only then update the field or
 * set, so the getters still return the old state during that call. The helper is built lazily by
 * reflection and kept in a transient field. Equality and hashing use the names and both privilege
 * lists, but not the assigned sets.
 */
package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class GalacticaRole extends ManagedResource {

    public static final String MODULEINTFNAME = "moduleIntfName";
    public static final String ROLENAME = "roleName";
    public static final String PRIVILEGES = "privileges";
    public static final String OLDPRIVILEGELIST = "oldPrivilegeList";
    public static final String USERSASSIGNED = "usersAssigned";//GalacticaUser
    public static final String USERGROUPSASSIGNED = "userGroupsAssigned";//GalacticaUserGroup

    private String moduleIntfName;
    private String roleName;
    /**
     * Both lists start empty rather than null. The getters return these live references, so
     * changing their contents directly records no changeset; only setPrivileges and
     * setOldPrivilegeList record one.
     */
    private List privileges = new ArrayList();
    private List oldPrivilegeList = new ArrayList();
    /**
     * TreeSet uses natural ordering, so contains, add and remove go through compareTo rather than
     * equals, and every element must be comparable with the others.
     */
    private Set    usersAssigned = new TreeSet();
    private Set    userGroupsAssigned = new TreeSet();

    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper builds a
     * new one on first use.
     */
    private transient CounterPointObjectHelper GalacticaRoleHelper;

    public static enum ATTRIBUTE {

        /**
         * Each ordinal is the integer key handed to the helper: MODULEINTFNAME 0, ROLENAME 1,
         * PRIVILEGES 2, OLDPRIVILEGELIST 3, USERSASSIGNED 4, USERGROUPSASSIGNED 5. Reordering the
         * constants changes the keys.
         */
        MODULEINTFNAME, ROLENAME, PRIVILEGES, OLDPRIVILEGELIST, USERSASSIGNED, USERGROUPSASSIGNED
    };
    
    public GalacticaRole () {

    }

    /**
     * Assigns the fields directly, so no change is recorded and no helper is created.
     */
    public GalacticaRole (String moduleIntfName, String roleName) {

         this.moduleIntfName = moduleIntfName;
		 this.roleName = roleName;
    }

    public String getModuleIntfName() {
		return moduleIntfName;
	}
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		// The helper runs before the assignment, so while it runs getRoleName still returns the
		// previous name. Swapping these two lines would give it identical old and new values.
		getHelper().setAttribute(ATTRIBUTE.ROLENAME.ordinal(), roleName);
		this.roleName = roleName;
	}
    public List getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List privileges) {
		getHelper().setAttribute(ATTRIBUTE.PRIVILEGES.ordinal(), privileges);
		this.privileges = privileges;
	}
	public List getOldPrivilegeList() {
		return oldPrivilegeList;
	}

	public void setOldPrivilegeList(List oldPrivilegeList) {
		getHelper().setAttribute(ATTRIBUTE.OLDPRIVILEGELIST.ordinal(), oldPrivilegeList);
		this.oldPrivilegeList = oldPrivilegeList;
	}

	public Set getUsersAssigned() {
		return usersAssigned;
	}

	public void associateUsersAssigned(GalacticaUser e) {
        if(usersAssigned == null){
            usersAssigned = new TreeSet();
        }
        // A null user, or one already present, is ignored, so repeating an association records no
        // second ADD.
        if(e != null && !usersAssigned.contains(e)){
            getHelper().addToCollection(ATTRIBUTE.USERSASSIGNED.ordinal(), e);
            usersAssigned.add(e);
        }
	}

	public void dissociateUsersAssigned(GalacticaUser e) {
        // A null set, a null user or an absent user makes this a no-op, so only a real removal
        // produces a DELETE.
        if(usersAssigned != null && e != null && usersAssigned.contains(e)){
            getHelper().removeFromCollection(ATTRIBUTE.USERSASSIGNED.ordinal(), e);
            usersAssigned.remove(e);
        }
	}


	public Set getUserGroupsAssigned() {
		return userGroupsAssigned;
	}

	public void associateUserGroupsAssigned(GalacticaUserGroup e) {
        if(userGroupsAssigned == null){
            userGroupsAssigned = new TreeSet();
        }
        if(e != null && !userGroupsAssigned.contains(e)){
            getHelper().addToCollection(ATTRIBUTE.USERGROUPSASSIGNED.ordinal(), e);
            userGroupsAssigned.add(e);
        }
	}

	public void dissociateUserGroupsAssigned(GalacticaUserGroup e) {
        if(userGroupsAssigned != null && e != null && userGroupsAssigned.contains(e)){
            getHelper().removeFromCollection(ATTRIBUTE.USERGROUPSASSIGNED.ordinal(), e);
            userGroupsAssigned.remove(e);
        }
	}

    /**
     * Compares both names and both privilege lists, with null matching only null. The assigned
     * sets take no part, so the check never descends into users or groups, which themselves hold
     * sets of roles.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final GalacticaRole rhs = (GalacticaRole) obj;
        if (moduleIntfName == null) {
			if (rhs.moduleIntfName != null)
				return false;
		} else if (!moduleIntfName.equals(rhs.moduleIntfName))
			return false;
		if (roleName == null) {
			if (rhs.roleName != null)
				return false;
		} else if (!roleName.equals(rhs.roleName))
			return false;
        if (privileges == null) {
			if (rhs.privileges != null)
				return false;
		} else if (!privileges.equals(rhs.privileges))
			return false;
        if (oldPrivilegeList == null) {
			if (rhs.oldPrivilegeList != null)
				return false;
		} else if (!oldPrivilegeList.equals(rhs.oldPrivilegeList))
			return false;

		// Matching fields are not enough: the hash codes must also agree, and they fold in the
		// inherited ManagedResource hash.
		return hashCode() == obj.hashCode();
    }

    /**
	 * This method also uses attributes of object instead of its reference to
	 * generate hashCode.
	 */
	@Override
	public int hashCode() {
		// Applies a 31-multiplier fold seeded with the inherited hash, with each null field adding
		// 0. For example, seed 1, null module name, role name "a" (97) and two empty lists (1
		// each) give 31, then 1058, then 32799, then 1016770.
		final int PRIME = 31;
		int result = super.hashCode();
        result = PRIME * result + ((moduleIntfName == null) ? 0 : moduleIntfName.hashCode());
		result = PRIME * result + ((roleName == null) ? 0 : roleName.hashCode());
        result = PRIME * result + ((privileges == null) ? 0 : privileges.hashCode());
        result = PRIME * result + ((oldPrivilegeList == null) ? 0 : oldPrivilegeList.hashCode());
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
      * Creates the helper once per instance by reflectively calling its constructor that takes
      * this role. Any loading or construction failure leaves obj null, sometimes after printing a
      * stack trace, and the instanceof test then throws a RuntimeException naming the class.
      */
     private CounterPointObjectHelper getHelper() {

        if (GalacticaRoleHelper == null) {

            // the helper is loaded reflectively by its class name
            String helperName =
                "com.cisco.cp.engine.srev.datamodel.GalacticaRoleHelper";
            Object obj = null;
            try {
                Constructor constr =
                    Class.forName(helperName).getConstructor(GalacticaRole.class);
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

                GalacticaRoleHelper = (CounterPointObjectHelper)obj;
            } else
                throw new RuntimeException("Could not find class " + helperName);
        }
        return GalacticaRoleHelper;
    }
}
