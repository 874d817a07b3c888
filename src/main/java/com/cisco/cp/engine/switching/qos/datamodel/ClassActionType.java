/*
 * Models a class action holding four rate and burst numbers, an action type, a set of linked
 * PolicySet objects and an optional QoSClass. The file defines the action type codes POLICING 0
 * and MARKING 1. Each setter and association method first reports the change to a helper created
 * reflectively on first use, and only then updates its field. This order lets the helper read the
 * previous scalar value through the getter. equals and hashCode cover the scalar values and the
 * traffic set, and clearAllChangeset also clears the changes held by each object in that set.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class ClassActionType extends CounterPointObject{

	public enum ATTRIBUTE {
		/**
		 * The ordinals are the keys handed to the helper and stored in changesets: CIRVALUE 0,
		 * PIRVALUE 1, BCVALUE 2, BEVALUE 3, ACTIONTYPE 4, TRAFFIC 5, POLICY 6, QOSCLASS 7.
		 * Reordering the constants changes the recorded keys.
		 */
		CIRVALUE,
		PIRVALUE,
		BCVALUE,
		BEVALUE, 
		ACTIONTYPE, 
		TRAFFIC, 
		POLICY,
		QOSCLASS 
	}

	public static final int POLICING = 0;
	public static final int MARKING = 1;

	public final static String CIRVALUE = "cirValue"; // long
	public final static String PIRVALUE = "pirValue"; // integer
	public final static String BCVALUE =  "bcValue";// integer 	
	public final static String BEVALUE =  "beValue";// integer 
	public final static String ACTIONTYPE = "actionType"; // enum policing or marking
	public final static String TRAFFIC = "traffic"; // Traffic interface association
	public final static String POLICY = "policy"; // Policy association
	public final static String QOSCLASS = "qosClass"; // Qos Class interface association
	
	//rate of traffic allowed on the link within a established burst limit without incurring any penalties. 
	public long cirValue;

	//The PIR is the maximum traffic rate allowed on the interface. 
	public int pirValue;

	//Large burst sizes tend to clog up buffers. We need to regulate the flow to confirm to a fixed bit rate which is called the allowed burst size
	public int bcValue;
	
	//When the traffic rate exceeds this limit, all subsequent bytes are marked as exceed traffic
	public int beValue;
	
	/**
	 * Like the other value fields this is public, so a direct write skips the helper and leaves no
	 * changeset entry.
	 */
	public int actionType;
	
	/**
	 * This is a raw Set that stays null until the first associateTraffic call, which creates a
	 * TreeSet. getTraffic returns this live set, so callers that modify it bypass the helper.
	 */
	public Set traffic;
	
	public QoSClass qosClass;
	
	public long getCirValue() {
		return cirValue;
	}
	/**
	 * The long is boxed to Long for the helper. The helper compares it with the still-unchanged
	 * getter result, so the helper call must stay before the assignment; the int setters below
	 * follow the same rule.
	 */
	public void setCirValue(long cirValue) {
		getHelper().setAttribute(ATTRIBUTE.CIRVALUE.ordinal(), cirValue);
		this.cirValue = cirValue;
	}
	public int getPirValue() {
		return pirValue;
	}
	public void setPirValue(int pirValue) {
		getHelper().setAttribute(ATTRIBUTE.PIRVALUE.ordinal(), pirValue);
		this.pirValue = pirValue;
	}
	public int getBcValue() {
		return bcValue;
	}
	public void setBcValue(int bcValue) {
		getHelper().setAttribute(ATTRIBUTE.BCVALUE.ordinal(), bcValue);
		this.bcValue = bcValue;
	}
	public int getBeValue() {
		return beValue;
	}
	public void setBeValue(int beValue) {
		getHelper().setAttribute(ATTRIBUTE.BEVALUE.ordinal(), beValue);
		this.beValue = beValue;
	}
	public int getActionType() {
		return actionType;
	}
	public void setActionType(int actionType) {
		getHelper().setAttribute(ATTRIBUTE.ACTIONTYPE.ordinal(), actionType);
		this.actionType = actionType;
	}
	public Set getTraffic() {
		return traffic;
	}
	/**
	 * Creates the set even when policySet is null. A PolicySet already present, as judged by the
	 * TreeSet's natural ordering, is skipped, so repeated calls record one ADD under key 5.
	 * Elements must be mutually comparable for the TreeSet to accept them.
	 */
	public void associateTraffic(PolicySet policySet) {
		if (traffic == null) 
			traffic = new TreeSet();
		if (policySet != null && !traffic.contains(policySet)) {
			getHelper().addToCollection(ATTRIBUTE.TRAFFIC.ordinal(), policySet);
			traffic.add(policySet);
		}
	}
	/**
	 * Records a DELETE only for a member actually in the set, so removing an unknown or null
	 * PolicySet does nothing.
	 */
	public void dissociateTraffic(PolicySet policySet) {
		if (traffic != null && policySet != null && traffic.contains(policySet)) {
			getHelper().removeFromCollection(ATTRIBUTE.TRAFFIC.ordinal(), policySet);
			traffic.remove(policySet);
		}
	}
	public QoSClass getQosClass() {
		return qosClass;
	}
	/**
	 * Null is ignored. A second association replaces the field and records another ADD under key 7
	 * without a DELETE for the previous class.
	 */
	public void associateQosClass(QoSClass qosClass) {
		if (qosClass != null) {
			getHelper().addToCollection(ATTRIBUTE.QOSCLASS.ordinal(), qosClass);
			this.qosClass = qosClass;
		}
	}
	public void dissociateQosClass() {
		if (qosClass != null) {
			getHelper().removeFromCollection(ATTRIBUTE.QOSCLASS.ordinal(), qosClass);
			this.qosClass = null;
		}
	}
	
	/**
	 * Compares the five scalar values, then the traffic sets regardless of order: same size, and
	 * every element of this set contained in the other. Last, it requires equal hash codes, which
	 * include super.hashCode().
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ClassActionType rhs = (ClassActionType) obj;
		if (this.cirValue != rhs.cirValue) {
			return false;
		}
		if (this.pirValue != rhs.pirValue) {
			return false;
		}
		if (this.bcValue != rhs.bcValue) {
			return false;
		}
		if (this.beValue != rhs.beValue) {
			return false;
		}
		if (this.actionType != rhs.actionType) {
			return false;
		}
		if (this.traffic == null) {
            if (rhs.traffic != null)
            	return false;
        } else {
        	if (rhs.traffic == null)
        		return false;
        	if (this.traffic.size() != rhs.traffic.size())
        		return false;
		    for (Object element :  this.traffic) {
		    	if (!rhs.traffic.contains(element)) {
		    		return false;
		    	}
		    }
        }
		
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Folds the 64-bit cirValue into 32 bits by XORing its two halves. For cirValue 2^32 + 5,
		// the high half is 1 and the low half is 5, giving 4.
		result = PRIME * result + (int) (cirValue ^ (cirValue >>> 32));
		result = PRIME * result + pirValue;
		result = PRIME * result + bcValue;
		result = PRIME * result + beValue;
		result = PRIME * result + actionType;
		result = PRIME * result + ((traffic == null) ? 0 : traffic.hashCode());
		return result;
	}

	/**
	 * After the superclass clears this object's changes, each element of the traffic set that is a
	 * CounterPointObject is wrapped in a bridge and cleared as well. The linked QoSClass is not
	 * visited.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if (this.getTraffic() != null) {
			for (Object cpObj : this.getTraffic()) {
				if (cpObj instanceof CounterPointObject && cpObj != null) {
					bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
					bridge.clearAllChangeset();
				}
			}
		}
	}
	
	
	 /**
	  * This field is transient, so after deserialization it is null and getHelper builds a fresh
	  * helper.
	  */
	 private transient CounterPointObjectHelper ClassActionTypeHelper;
	  
	  /**
	   * Uses the same lazy reflective construction as ClassActionEgrss. The named class must offer
	   * a public constructor taking a ClassActionType. Any failure leaves obj null and ends in the
	   * RuntimeException.
	   */
	  private CounterPointObjectHelper getHelper() {
	    if (ClassActionTypeHelper == null) {
	      String helperName = "com.cisco.cp.engine.switching.qos.datamodel.ClassActionTypeHelper";
	    	Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { ClassActionType.class }).newInstance(new Object[] { this });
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
			if (obj instanceof CounterPointObjectHelper)
			    ClassActionTypeHelper = (CounterPointObjectHelper)obj;
			else {
				throw new RuntimeException("Could not find class " + helperName);
			}
	    }
	    return ClassActionTypeHelper;
	 }
	
}
