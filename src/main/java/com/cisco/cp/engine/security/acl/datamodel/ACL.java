/*
 * Models a named or numbered access list with a type, a remark, a category value and a list of
 * StandardACE entries. Scalar setters and the associate and dissociate methods notify a helper
 * before changing the field or list, so the helper is called while the old state is still in
 * place. The helper is loaded by class name on first use and cached. Name and type are fixed by
 * the constructor and have no setters. clearAllChangeset clears this list's own changes and then
 * calls clearAllChangeset on a fresh bridge around each contained entry. Equality compares all
 * fields, checks the entries by size and containment, and then requires equal hash codes.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("serial")
public class ACL extends ManagedResource {
	/**
	 * Ordinals are the attribute keys passed to the helper: STRNAMEORNUMBER 0, ACLTYPE 1,
	 * STRREMARK 2, CATEGORIES 3, ACES 4.
	 */
	public enum ATTRIBUTE{
		STRNAMEORNUMBER,
		ACLTYPE,
		STRREMARK,
		CATEGORIES,
		ACES
	}
    /**
     * Static constant.
     */
    public static final String RESERVED_KEYWORDS[] = {"in", "out"};

    /**
     * Static constant.
     */
    public static final int STANDARD_ACL = 0;
    
    /**
     * Static constant.
     */
    public static final int EXTENDED_ACL = 1;

    /**
     * Static constant.
     */
    public static final int ACCESS_RULES = 1;
    
    /**
     * Static constant.
     */
    public static final int NAT_RULES = 2;
    
    /**
     * Static constant.
     */
    public static final int IPSEC_RULES = 3;
    
    /**
     * Static constant.
     */
    public static final int UNSUPPORTED_RULES = 4;
    
    /**
     * Static constant.
     */
    public static final int EXTERNAL_RULES = 5;
    
    /**
     * Static constant.
     */
    public static final int XDM_DEFAULT_RULES = 6;
    
    /**
     * Static constant.
     */
    public static final int NAC_RULES = 7;
    
    /**
     * Static constant.
     */
    public static final int FIREWALL_RULES = 8;
    
    /**
     * Static constant.
     */
    public static final int QOS_RULES = 9;
    
    /**
     * Static constant.
     */
    public static final int MAC_EXTENDED = 2;
    
    /**
     * Attribute constant.
     */
    public static final String ACLTYPE = "aclType";
    
    /**
     * Attribute constant.
     */
    public static final String STRREMARK = "strRemark";
    
    /**
     * Attribute constant.
     */
    public static final String CATEGORIES = "categories";
    
    /**
     * Attribute constant.
     */
    public static final String STRNAMEORNUMBER = "strNameOrNumber";
    
    /**
     * Attribute constant.
     */
    public static final String ACES = "aces";

    private String strNameOrNumber;

    protected int aclType = STANDARD_ACL;

    private String strRemark = new String("");

    private int categories = 0;
    /**
     * Null until the first associateAces call; it holds StandardACE objects without duplicates,
     * because associateAces checks contains first.
     */
    private List aces;
    
    /**
     * Transient, so after deserialization it is null and rebuilt on the next setter or association
     * call.
     */
    private transient CounterPointObjectHelper ACLHelper;

    /**
     * Constructs a new ACL instance.
     */
    public ACL() {
        super();
    }

    /**
     * Constructs a new ACL instance with the specified values.
     * @param strNameOrNumber    The strNameOrNumber.
     * @param aclType            The aclType.
     */
    public ACL(String strNameOrNumber,
               int aclType) {
        super();
        // Assigned directly without the helper, so no change is recorded for the name or type.
        this.strNameOrNumber = strNameOrNumber;
        this.aclType = aclType;
    }

    public String getStrNameOrNumber() {
        return strNameOrNumber;
    }
    
    public int getAclType() {
        return aclType;
    }

    public String getStrRemark() {
        return strRemark;
    }
    
    public void setStrRemark(String strRemark) {
    	getHelper().setAttribute(ATTRIBUTE.STRREMARK.ordinal(), strRemark);
        this.strRemark = strRemark;
    }

    public int getCategories() {
        return categories;
    }
    
    public void setCategories(int categories) {
    	getHelper().setAttribute(ATTRIBUTE.CATEGORIES.ordinal(), categories);
        this.categories = categories;
    }

    public List getAces() {
        return aces;
    }
    
    public void associateAces(StandardACE standardACE) {
        // The list is created even when the argument is null, so associateAces(null) turns a null
        // list into an empty one, and equals treats null and empty as different.
        if (aces == null) {
            aces = new ArrayList();
        }
        if (standardACE != null) {
            // The duplicate check uses List.contains, which relies on StandardACE.equals; an entry
            // equal to an existing one is skipped and not reported to the helper.
            if (!aces.contains(standardACE)) {
            	// The helper is called before the list changes, the same order the setters use.
            	getHelper().addToCollection(ATTRIBUTE.ACES.ordinal(), standardACE);
                aces.add(standardACE);
            }
        }
    }

    public void dissociateAces(StandardACE standardACE) {
        // A null list or null argument is a no-op, and so is an absent entry, so the helper hears
        // only about real removals.
        if ((aces != null) && (standardACE != null)) {
            if (aces.contains(standardACE)) {
            	getHelper().removeFromCollection(ATTRIBUTE.ACES.ordinal(), standardACE);
                aces.remove(standardACE);
            }
        }
    }

    /**
     * Check for equality of this object with the given object.
     * 
     * @param obj The object to compare to
     * @return boolean True if the objects are equivalent. False otherwise.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ACL rhs = (ACL)obj;
        if (strNameOrNumber == null) {
            if (rhs.strNameOrNumber != null)
                return false;
        } else if (!strNameOrNumber.equals(rhs.strNameOrNumber))
            return false;
        if (aclType != rhs.aclType)
            return false;
        if (strRemark == null) {
            if (rhs.strRemark != null)
                return false;
        } else if (!strRemark.equals(rhs.strRemark))
            return false;
        if (categories != rhs.categories)
            return false;
        if (aces == null) {
            if (rhs.aces != null)
                return false;
        } else {
            // Sizes must match first. The loop then checks that each of this list's entries is
            // contained in the other; for example, [a, b] against [a, c] passes a and fails on b.
            if ((rhs.aces == null) || (aces.size() != rhs.aces.size()))
                return false;
            
            for (Iterator iter = aces.iterator(); iter.hasNext();) {
                Object element = iter.next();
                if (!rhs.aces.contains(element))
                    return false;
            }
            
        }
        return hashCode() == obj.hashCode() ? true : false;
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((strNameOrNumber == null) ? 0 : strNameOrNumber.hashCode());
        result = PRIME * result + aclType;
        result = PRIME * result + ((strRemark == null) ? 0 : strRemark.hashCode());
        result = PRIME * result + categories;
        // Uses List.hashCode, which folds in every element's hash in list order.
        result = PRIME * result + ((aces == null) ? 0 : aces.hashCode());
        return result;
    }
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge=null;
        super.clearAllChangeset();
        // After this object's own changes are cleared, each entry that is a CounterPointObject is
        // wrapped in a new bridge whose clearAllChangeset is called.
        if (this.getAces() != null) {
            Iterator iter = this.getAces().iterator();
            while(iter.hasNext()){
                Object cpObj =iter.next();
                if(cpObj instanceof CounterPointObject && cpObj !=null)
                {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
    }    
    
    private CounterPointObjectHelper getHelper()
    {
    	if(ACLHelper == null)
    	{
    		/*
    		 * get the ACL Helper here
    		 */
    		String helperName = "com.cisco.cp.engine.security.acl.datamodel.ACLHelper";
    		Object obj = null;
    		try {
    			// Expects a public constructor taking an ACL; any reflection failure leaves obj
    			// null and triggers the RuntimeException below.
    			obj = Class.forName(helperName).getConstructor(ACL.class).newInstance(this);
    		}catch (InstantiationException e) {
    		}catch (IllegalAccessException e) {
    		}catch (ClassNotFoundException e ) {
    		} catch (IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch (SecurityException e) {
    			e.printStackTrace();
    		} catch (InvocationTargetException e) {
    			e.printStackTrace();
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
    		}
    		if (!(obj instanceof CounterPointObjectHelper)) {
    			throw new RuntimeException("Could not find class " + helperName);
    		} else {
    			ACLHelper = (CounterPointObjectHelper)obj;
    		}
    	}
    	
    	return ACLHelper;
    }
}
