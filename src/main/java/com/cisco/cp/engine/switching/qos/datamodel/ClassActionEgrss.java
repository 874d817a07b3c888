/*
 * Models an egress class action: an integer class type plus single links to a QoSClass, a
 * CongestionManagement and a CongestionAvoidance. Each setter and each associate or dissociate
 * method first reports the change to a helper, then updates its own field. The helper is created
 * reflectively on first use. Because the report comes first, the helper can still read the old
 * class type through the getter. clearAllChangeset clears the changes recorded for this object and
 * for the linked congestion objects.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class ClassActionEgrss extends CounterPointObject{
	
	public static final int priorityQueuing = 0;
	public static final int CBWQueuing = 1;
	public static final int shaping = 2;
	// Queuing choices 
	//  - Priority queuing
	//  - CBW queuing
	//  - Shaping
    
	public enum ATTRIBUTE {
		/**
		 * The ordinals of these constants are the integer attribute keys passed to the helper and
		 * stored in each changeset: CLASSTYPE 0, QOSCLASS 1, CONGESTIONMANAGEMENT 2,
		 * CONGESTIONAVOIDANCE 3, EGRESSPOLICY 4. Adding or reordering constants changes the
		 * recorded keys.
		 */
		CLASSTYPE, 
		QOSCLASS, 
		CONGESTIONMANAGEMENT, 
		CONGESTIONAVOIDANCE, 
		EGRESSPOLICY 
	}
	
	public final static String CLASSTYPE = "classType"; // any type of classification
	public final static String QOSCLASS = "qosClass"; // association to "class map"
	public final static String CONGESTIONMANAGEMENT = "congestionManagement"; // egress congestion management
	public final static String CONGESTIONAVOIDANCE = "congestionAvoidance"; // association to "congestion avoidance"
	public final static String EGRESSPOLICY = "egressPolicy"; // association to egressPolicy

	/**
	 * These fields are public, so writing one directly bypasses the helper and records no change.
	 * Use the setter or the associate and dissociate methods to have the change tracked.
	 */
	public int classType;
	public QoSClass qosClass;
	public CongestionManagement congestionManagement;
	public CongestionAvoidance congestionAvoidance;
	
	public int getClassType() {
		return classType;
	}
	/**
	 * The helper is called first because it compares the new value with getClassType(). Assigning
	 * the field first would make the old and new values equal, and no change would be recorded.
	 */
	public void setClassType(int classType) {
		getHelper().setAttribute(ATTRIBUTE.CLASSTYPE.ordinal(), classType);
		this.classType = classType;
	}
	public QoSClass getQosClass() {
		return qosClass;
	}
	/**
	 * A null argument is ignored, so it cannot clear the link; dissociateQosClass does that.
	 * Associating while a class is already linked records another ADD under key 1 and replaces the
	 * field without a DELETE for the previous class.
	 */
	public void associateQosClass(QoSClass qosClass) {
		if (qosClass != null) {
			getHelper().addToCollection(ATTRIBUTE.QOSCLASS.ordinal(), qosClass);
			this.qosClass = qosClass;
		}
	}
	/**
	 * Does nothing when no class is linked, so repeated calls record only one DELETE.
	 */
	public void dissociateQosClass() {
		if (qosClass != null) {
			getHelper().removeFromCollection(ATTRIBUTE.QOSCLASS.ordinal(), qosClass);
			this.qosClass = null;
		}
	}
	public CongestionManagement getCongestionManagement() {
		return congestionManagement;
	}
	/**
	 * Follows the same null rule as associateQosClass; the helper records an ADD under key 2.
	 */
	public void associateCongestionManagement(CongestionManagement congestionManagement) {
		if (congestionManagement != null) {
			getHelper().addToCollection(ATTRIBUTE.CONGESTIONMANAGEMENT.ordinal(), congestionManagement);
			this.congestionManagement = congestionManagement;
		};
	}
	public void dissociateCongestionManagement() {
		if (congestionManagement != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CONGESTIONMANAGEMENT.ordinal(), congestionManagement);
			this.congestionManagement = null;
		}
	}
	public CongestionAvoidance getCongestionAvoidance() {
		return congestionAvoidance;
	}
	/**
	 * Follows the same null rule; the helper records an ADD under key 3.
	 */
	public void associateCongestionAvoidance(CongestionAvoidance congestionAvoidance) {
		if (congestionAvoidance != null) {
			getHelper().addToCollection(ATTRIBUTE.CONGESTIONAVOIDANCE.ordinal(), congestionAvoidance);
			this.congestionAvoidance = congestionAvoidance;
		}
	}
	public void dissociateCongestionAvoidance() {
		if (congestionAvoidance != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CONGESTIONAVOIDANCE.ordinal(), congestionAvoidance);
			this.congestionAvoidance = null;
		}
	}
	
	/**
	 * Two actions are equal when their class types match, their QoS classes are both null or
	 * equal, and finally their hash codes match. Because hashCode mixes in super.hashCode(), the
	 * result also depends on the superclass's hash.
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
		ClassActionEgrss rhs = (ClassActionEgrss) obj;
		if (this.classType != rhs.classType) {
			return false;
		}
		if (this.qosClass == null) {
            if (rhs.qosClass != null)
            	return false;
        } else if (!this.qosClass.equals(rhs.qosClass))
        	return false;

		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		// Uses the usual multiply-by-31 mix. If super.hashCode() were 1, classType 2 and qosClass
		// null, then result = 31*1+2 = 33, and then 31*33+0 = 1023.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + classType;
		result = PRIME * result + ((qosClass == null) ? 0 : qosClass.hashCode());
		return result;
	}
	
	/**
	 * The superclass clears this object's own changes first. Each linked congestion object is then
	 * wrapped in a BridgeCounterPointObject and cleared through it. The linked QoSClass is not
	 * visited.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
	    super.clearAllChangeset();
	    if (congestionManagement != null) {
	      bridge = new BridgeCounterPointObject((CounterPointObject)this.congestionManagement);
	      bridge.clearAllChangeset();
	    }
	    if (congestionAvoidance != null) {
		  bridge = new BridgeCounterPointObject((CounterPointObject)this.congestionAvoidance);
		  bridge.clearAllChangeset();
   		}
	}
	
	 /**
	  * This field is transient, so after deserialization it is null and getHelper builds a new
	  * helper.
	  */
	 private transient CounterPointObjectHelper ClassActionEgrssHelper;
	  
	  /**
	   * On the first call, loads the class named below and invokes its public constructor that
	   * takes a ClassActionEgrss, passing this object. Any reflective failure leaves obj null, so
	   * callers either get a helper or the RuntimeException at the end.
	   */
	  private CounterPointObjectHelper getHelper() {
	    if (ClassActionEgrssHelper == null) {
	      String helperName = "com.cisco.cp.engine.switching.qos.datamodel.ClassActionEgrssHelper";
	    	Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { ClassActionEgrss.class }).newInstance(new Object[] { this });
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
			    ClassActionEgrssHelper = (CounterPointObjectHelper)obj;
			else {
				throw new RuntimeException("Could not find class " + helperName);
			}
	    }
	    return ClassActionEgrssHelper;
	 }
}
