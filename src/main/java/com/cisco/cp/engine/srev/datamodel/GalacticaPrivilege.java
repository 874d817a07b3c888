package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
* Privilege defined on a module interface, with its parent and child privileges.
*/
public class GalacticaPrivilege extends  ManagedResource
{
    /**
     *Module Intf  Name
     */
    public static final String MODULEINTFNAME ="moduleIntfName";
    /**
     *Privilage ID
     */
    public static final String PRIVILEGEID ="privilegeId";
    /**
     *Privilage Name
     */
    public static final String NAME ="name";
    /**
     *Parent Privilage ID
     */
    public static final String PARENTPRIVILEGE ="parentPrivilege";
    /**
     *Childrens of the privilage
     */
    public static final String CHILDREN ="children";
    /**
     *Privilage Name as complete name
     */
    public static final String PRIVNAMEASCOMPLETESTR ="privNameAsCompleteStr";


    /**
     * moduleIntfName and privilegeId are set only by the constructor; no setter records changes to
     * them.
     */
    private String moduleIntfName;
    private int privilegeId;
    private String name;
    private int parentPrivilege;	
    /**
     * Starts as an empty list, but setChildren can replace it with null; equals and hashCode
     * handle null.
     */
    private List children = new ArrayList();
    private String privNameAsCompleteStr;

    /**
     * This should be transient. It will be created only once, on the first update
     */
    private transient CounterPointObjectHelper GalacticaPrivilegeHelper;

    /**
     * default constructor
     */
    public GalacticaPrivilege () {
        super();
    }
    /**
     * Constructor
     * @param moduleIntfName
     * @param privilegeId
     * @param name
     */
    public GalacticaPrivilege (String moduleIntfName, int privilegeId, String name) {
        super();
        this.moduleIntfName = moduleIntfName;
        this.privilegeId = privilegeId;
        this.name = name;
    }
	/**
     * Java bean Getter for "moduleIntfName"
     * @return String
     */
    public String getModuleIntfName() {
        return moduleIntfName;
    }
	 /**
     * Java bean Getter for "privilegeId"
     *
     * @return int
     */
    public int getPrivilegeId() {
        return privilegeId;
    }
	  /**
     * Java bean Getter for "name"
     *
     * @return String
     */
    public String getName() {
        return name;
    } 
	  /**
    * Java bean Setter for "name"*
    * @param name
    */
    public void setName(String name) {
        // Helper first, then field: the helper reads the old name through getName() to record the
        // old and new values.
        getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(),name);
        this.name = name;
    }
	  /**
    * Java bean getter for "parentPrivilege"
    *
    * @return int
    */
    public int getParentPrivilege() {
        return parentPrivilege;
    }
	  /**
    * Java bean Setter for "parentPrivilege" *
    * @param parentPrivilege
    */
    public void setParentPrivilege(int parentPrivilege) {
        getHelper().setAttribute(ATTRIBUTE.PARENTPRIVILEGE.ordinal(),parentPrivilege);
        this.parentPrivilege = parentPrivilege;
    } 

	  /**
    * Java bean getter for "children" *
    * @return List
    */
    public List getChildren() {
        // Returns the live list, so adding or removing elements through it bypasses the helper and
        // records no change. Such edits also change hashCode().
        return children;
    } 
	  /**
    * Java bean Setter for "children"
    * @param children
    */

    public void setChildren(List children) {
        // The list is stored by reference, so later edits the caller makes to it show up here
        // without a changeset entry.
        getHelper().setAttribute(ATTRIBUTE.CHILDREN.ordinal(),children);
        this.children = children;
    } 
	/**
	* Java bean getter for "privNameAsCompleteStr" *
	* @return String
	*/
    public String getPrivNameAsCompleteStr() {
        return privNameAsCompleteStr;
    }
	/**
	*  Java bean Setter for "privNameAsCompleteStr" *
	* @param privNameAsCompleteStr
	*/

    public void setPrivNameAsCompleteStr(String privNameAsCompleteStr) {
        getHelper().setAttribute(ATTRIBUTE.PRIVNAMEASCOMPLETESTR.ordinal(),privNameAsCompleteStr);
        this.privNameAsCompleteStr = privNameAsCompleteStr;
    } 

    /**
     * Compares all six fields, with the children lists compared element by element. Equality then
     * also requires equal hashCode() results, which include super.hashCode().
     */
    public boolean equals(Object obj){
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final GalacticaPrivilege rhs = (GalacticaPrivilege)obj;
        if (this.moduleIntfName == null) {
            if (rhs.moduleIntfName != null) return false;
        }
        else if (!this.moduleIntfName.equals(rhs.moduleIntfName)) return false;
        if (privilegeId != rhs.privilegeId) return false;
        if (this.name == null) {
            if (rhs.name != null) return false;
        }
        else if (!this.name.equals(rhs.name)) return false;
        if( parentPrivilege != rhs.parentPrivilege ) return false;
        if (this.children == null) {
            if (rhs.children != null) return false;
        }
        else if (!this.children.equals(rhs.children)) return false;
        if (this.privNameAsCompleteStr == null) {
            if (rhs.privNameAsCompleteStr != null) return false;
        }
        else if (!this.privNameAsCompleteStr.equals(rhs.privNameAsCompleteStr)) return false;
        return (hashCode() == obj.hashCode());
    }

    /**
     * 31-multiplier fold starting from the superclass hash. Example: with superclass hash 0,
     * privilegeId 5, an empty children list (hash 1) and the other fields null or 0, the steps
     * give 0, 5, 155, 4805, 148956, 4617636.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((this.moduleIntfName == null) ? 0 : this.moduleIntfName.hashCode());
        result = PRIME * result + privilegeId;
        result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = PRIME * result + parentPrivilege;
        result = PRIME * result + ((this.children == null) ? 0 : this.children.hashCode());
        result = PRIME * result + ((this.privNameAsCompleteStr == null) ? 0 : this.privNameAsCompleteStr.hashCode());
        return result;
    }

    /**
     * Reset the changeset for all the parent and its bridge object entries in this hierarchy
     */
    protected void clearAllChangeset(){
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Gets the property helper for this class
     * @return the helper, created by reflection on first use
     */
    private CounterPointObjectHelper getHelper() {
        // Created on the first setter call by reflection and rebuilt after deserialization, since
        // the field is transient. Any failure leaves obj null and ends in the RuntimeException
        // below.
        if (GalacticaPrivilegeHelper == null) {
            final String helperName = "com.cisco.cp.engine.srev.datamodel.GalacticaPrivilegeHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(new Class[] { GalacticaPrivilege.class }).newInstance(new Object[] { this });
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
            if(!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class "+helperName);
            }
            GalacticaPrivilegeHelper = (CounterPointObjectHelper)obj;
        }
        return GalacticaPrivilegeHelper;
    }


    public static enum ATTRIBUTE {
        /**
         * Ordinals serve as the attribute keys in the helper and in recorded changesets; keep the
         * order stable.
         */
        MODULEINTFNAME,
        PRIVILEGEID,
        NAME,
        PARENTPRIVILEGE,
        CHILDREN,
        PRIVNAMEASCOMPLETESTR
    }


}
