/*
 * Holds one QoS class definition and logs every setter change as a changeset. The definition is a
 * name, a description, an int match-type code and six string match values. Each setter first
 * passes the new value to a helper, built by reflection on first use. The helper compares that
 * value with the one still in the field and records the old/new pair; only then is the field
 * overwritten. The ATTRIBUTE enum supplies the integer keys that the setters and the helper must
 * agree on, and equality and hashing cover all nine fields plus the parent's hash.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class QoSClass extends ManagedResource {

	/**
	 * Match-type codes 0 through 7; setMatchType accepts any int and makes no check against these
	 * values.
	 */
	public static final int DCSP = 0;
	public static final int IP_PRECEDENCE = 1;
	public static final int STANDARD_ACL = 2;
	public static final int EXTENDED_ACL = 3;
	public static final int MAC_ACL = 4;
	public static final int VLAN802_Q = 5;
	public static final int VLAN = 6;
	public static final int COS_GROUP = 7;
	
	/**
	 * Each string constant equals the name of the field it stands for, e.g. MATCHTYPE is
	 * "matchType".
	 */
	public static final String DESCRIPTION = "description";
	public static final String MATCHTYPE = "matchType";
	public static final String DSCPVALUE = "dscpValue";
	public static final String IPPRECEDENCE = "ipPrecedence";
	public static final String VLANVAL = "vlanval";
	public static final String VLAN8Q = "vlan8q";
	public static final String ACLVALUE = "aclValue";
	public static final String QOSGROUPVALUE = "qosGroupValue";
	public static final String NAME = "name";

	public QoSClass() {
	}

	/**
	 * Assigns the field directly rather than through setName, so the initial name is not recorded
	 * as a change.
	 */
	public QoSClass(String name) {
		this.name = name;
	}

	/**
	 * The fields are public, so writing them directly leaves no changeset entry; only the setters
	 * go through the helper.
	 */
	public String name;
    public String description;
    public int matchType;
    public String dscpValue;
    public String ipPrecedence;
    public String vlanval;
    public String vlan8q;
    public String aclValue;
    public String qosGroupValue;
    
    public String getName() {
        return this.name;
    }

    /**
     * The helper call must come before the assignment, because the helper reads the old value
     * through getName(). A rename from "gold" to "silver" records key 0, "gold", "silver"; with
     * the lines swapped, "silver" would be compared with itself and nothing would be recorded.
     */
    public void setName(String name) {
        getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
        this.name = (name);
    }
    
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
    	getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
        this.description = (description);
    }
    
    public int getMatchType() {
        return this.matchType;
    }

    /**
     * The int is boxed to Integer for setAttribute, and the helper boxes getMatchType() too, so
     * setting 3 over 3 compares equal and records nothing.
     */
    public void setMatchType(int matchType) {
        getHelper().setAttribute(ATTRIBUTE.MATCHTYPE.ordinal(), matchType);
        this.matchType = (matchType);
    }
    
    public String getDscpValue() {
        return this.dscpValue;
    }

    public void setDscpValue(String dscpValue) {
    	getHelper().setAttribute(ATTRIBUTE.DSCPVALUE.ordinal(), dscpValue);
        this.dscpValue = (dscpValue);
    }
    
    public String getIpPrecedence() {
        return this.ipPrecedence;
    }

    public void setIpPrecedence(String ipPrecedence) {
    	getHelper().setAttribute(ATTRIBUTE.IPPRECEDENCE.ordinal(), ipPrecedence);
        this.ipPrecedence = (ipPrecedence);
    }
    
    public String getVlanval() {
        return this.vlanval;
    }

    public void setVlanval(String vlanval) {
    	getHelper().setAttribute(ATTRIBUTE.VLANVAL.ordinal(), vlanval);
        this.vlanval = (vlanval);
    }
    
    public String getVlan8q() {
        return this.vlan8q;
    }

    public void setVlan8q(String vlan8q) {
    	getHelper().setAttribute(ATTRIBUTE.VLAN8Q.ordinal(), vlan8q);
        this.vlan8q = (vlan8q);
    }
    
    public String getAclValue() {
        return this.aclValue;
    }

    public void setAclValue(String aclValue) {
    	getHelper().setAttribute(ATTRIBUTE.ACLVALUE.ordinal(), aclValue);
        this.aclValue = (aclValue);
    }
    
    public String getQosGroupValue() {
        return this.qosGroupValue;
    }

    public void setQosGroupValue(String qosGroupValue) {
    	getHelper().setAttribute(ATTRIBUTE.QOSGROUPVALUE.ordinal(), qosGroupValue);
        this.qosGroupValue = (qosGroupValue);
    }
    
	/**
	 * Compares the nine fields one by one, treating two nulls as equal, and then also requires
	 * equal hash codes. Because hashCode starts from super.hashCode(), two objects with identical
	 * fields are equal only if the parent's hash agrees as well.
	 */
	public boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QoSClass rhs = (QoSClass) obj;

        if (this.name == null) {
            if (rhs.name != null) {
				return false;
			}
        } else if (!name.equals(rhs.name)){
			return false;
		}

        if (this.description == null) {
            if (rhs.description != null) {
				return false;
			}
        } else if (!description.equals(rhs.description)){
			return false;
		}

		if (this.matchType != rhs.matchType) {
			return false;
		}

        if (this.dscpValue == null) {
            if (rhs.dscpValue != null) {
				return false;
			}
        } else if (!dscpValue.equals(rhs.dscpValue)){
			return false;
		}

        if (this.ipPrecedence == null) {
            if (rhs.ipPrecedence != null) {
				return false;
			}
        } else if (!ipPrecedence.equals(rhs.ipPrecedence)){
			return false;
		}

        if (this.vlanval == null) {
            if (rhs.vlanval != null) {
				return false;
			}
        } else if (!vlanval.equals(rhs.vlanval)){
			return false;
		}

        if (this.vlan8q == null) {
            if (rhs.vlan8q != null) {
				return false;
			}
        } else if (!vlan8q.equals(rhs.vlan8q)){
			return false;
		}

        if (this.aclValue == null) {
            if (rhs.aclValue != null) {
				return false;
			}
        } else if (!aclValue.equals(rhs.aclValue)){
			return false;
		}

        if (this.qosGroupValue == null) {
            if (rhs.qosGroupValue != null) {
				return false;
			}
        } else if (!qosGroupValue.equals(rhs.qosGroupValue)){
			return false;
		}

		return (this.hashCode() == obj.hashCode());
	}

	/**
	 * Folds all nine fields with multiplier 31, starting from the parent's hash. Null strings add
	 * 0, matchType adds its own value, and int overflow simply wraps.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
        result = PRIME * result + ((this.name == null) ? 0: this.name.hashCode());
        result = PRIME * result + ((this.description == null) ? 0: this.description.hashCode());
        result = PRIME * result + ((this.matchType == 0) ? 0: this.matchType);
        result = PRIME * result + ((this.dscpValue == null) ? 0: this.dscpValue.hashCode());
        result = PRIME * result + ((this.ipPrecedence == null) ? 0: this.ipPrecedence.hashCode());
        result = PRIME * result + ((this.vlanval == null) ? 0: this.vlanval.hashCode());
        result = PRIME * result + ((this.vlan8q == null) ? 0: this.vlan8q.hashCode());
        result = PRIME * result + ((this.aclValue == null) ? 0: this.aclValue.hashCode());
        result = PRIME * result + ((this.qosGroupValue == null) ? 0: this.qosGroupValue.hashCode());
		return result;
	}

    /**
     * Delegates to the parent only; every QoSClass field is a String or int, so there are no child
     * objects whose changesets need clearing.
     */
    protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
	}

    /**
     * The ordinals are the attribute keys passed to the helper, from NAME at 0 to QOSGROUPVALUE at
     * 8. Reordering or inserting constants changes the keys both classes use and the meaning of
     * keys already held in changesets.
     */
    public enum ATTRIBUTE {
        NAME, DESCRIPTION, MATCHTYPE, DSCPVALUE, IPPRECEDENCE, VLANVAL, VLAN8Q, ACLVALUE, QOSGROUPVALUE
    }

    /**
     * Transient, so it is not serialized, and a deserialized object builds a fresh helper on its
     * next setter call.
     */
    private transient CounterPointObjectHelper QoSClassHelper;

    /**
     * Loads the helper class by its fully qualified name, calls its constructor that takes a
     * QoSClass with this object, and caches the result. The first three caught exceptions are
     * dropped and the rest print a stack trace; in each case obj stays null.
     */
    private CounterPointObjectHelper getHelper() {
        if (QoSClassHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.qos.datamodel.QoSClassHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { QoSClass.class }).newInstance(
                        new Object[] { this });
            } catch (InstantiationException e) {
                // OK
            } catch (IllegalAccessException e) {
                // OK
            } catch (ClassNotFoundException e) {
                // OK
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // A null obj fails instanceof, so this one check turns every caught exception, and a
            // loaded class that is not a CounterPointObjectHelper, into a RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            QoSClassHelper = (CounterPointObjectHelper) obj;
        }
        return QoSClassHelper;
    }

}
