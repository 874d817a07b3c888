/*
 * Records how a night service is handled. It holds a pickup type code, an optional
 * RegularExtension that takes the calls, and an optional ExtensionNumber used as the forward
 * target. Each mutator first reports the change to a lazily built NightServiceExtensionHelper,
 * keyed by an ATTRIBUTE ordinal, and only then writes the field, so the helper still sees the old
 * value. Every field access goes through paired read and write accessors that route through a
 * Hibernate FieldHandler when one is set. clearAllChangeset also clears the forward number's
 * changesets through a bridge.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/* The Night Service Extension class.
 * The Night Service has a reference to an Extension entity.
 */
public class NightServiceExtension extends ManagedResource implements FieldHandled {
	/**
	 * Codes stored in pickupType; nothing in this class rejects other values.
	 */
	public static final int CALL_PICKUP = 1;
    public static final int CALL_FORWARD = 2;
    /**
     * These strings equal the field names that the accessors pass to the FieldHandler for the same
     * fields.
     */
    public static final String PICKUPTYPE = "pickupType";
    public static final String NIGHTSERVICEEXTENSION = "nightServiceExtension";
    public static final String CALLFORWARDNUMBER = "callForwardNumber";
	/* pickupType - It indicates how the night service is to be handled. It can be call pickup or call forwarding
	 * (CALL_PICKUP or CALL_FORWARD).
	 */
	private int pickupType;
	// the extension handling the night service
	private RegularExtension nightServiceExtension;
	
	/* callForwardNumber
	 * It will represent the Call Forward All number if pickupType is CALL_FORWARD
	 */
	private ExtensionNumber callForwardNumber;
	
	/* returns the pick up type
	 */
	public int getPickupType() {
		return $javassist_read_pickupType();
	}
	 /**
		 * Sets the pick up type option for the night service.
		 * 
		 * CALL_PICKUP - Denotes the call pickup option.
		 * CALL_FORWARD - Denotes the call forward to extension option.
		 * 
		 */
	public void setPickupType(int pickupType) {
		// The helper must run before the write, because it reads the current pickupType as the old
		// value. For example, stored 1 and argument 2 record a change from 1 to 2 under key 0.
		// Swapping these lines would make old equal new, and nothing would be recorded.
		getHelper().setAttribute(ATTRIBUTE.PICKUPTYPE.ordinal(), pickupType);
		$javassist_write_pickupType(pickupType);
	}
	public RegularExtension getNightServiceExtension() {
		return $javassist_read_nightServiceExtension();
	}
	public void associateNightServiceExtension(RegularExtension nse) {
		// A null argument records nothing and leaves the field as it is. A non-null one records an
		// ADD for the new extension and replaces any current one, with no DELETE recorded for the
		// extension it replaces.
		if (nse != null) {			
			getHelper().addToCollection(ATTRIBUTE.NIGHTSERVICEEXTENSION.ordinal(), nse);
			$javassist_write_nightServiceExtension(nse);
		}
	}
	public void dissociateNightServiceExtension() {
		// Does nothing when no extension is set; otherwise the DELETE is recorded with the current
		// extension before the field is cleared, since afterwards the read would return null.
		if ($javassist_read_nightServiceExtension() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.NIGHTSERVICEEXTENSION.ordinal(), $javassist_read_nightServiceExtension());
			$javassist_write_nightServiceExtension(null);
		}
	}
	public ExtensionNumber getCallForwardNumber() {
		return $javassist_read_callForwardNumber();
	}

	public void associateCallForwardNumber(ExtensionNumber ext) {
		// Same pattern as the night service extension, under key CALLFORWARDNUMBER (ordinal 2);
		// the helper does no cast or initialization for this value.
		if (ext != null) {			
			getHelper().addToCollection(ATTRIBUTE.CALLFORWARDNUMBER.ordinal(), ext);
			$javassist_write_callForwardNumber(ext);
		}
	}
	public void dissociateCallForwardNumber() {
		// The current forward number is read before clearing, so the DELETE entry carries the
		// object being removed.
		if ($javassist_read_callForwardNumber() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CALLFORWARDNUMBER.ordinal(), $javassist_read_callForwardNumber());
			$javassist_write_callForwardNumber(null);
		}
	}

	 /* Public method equals
	  *
	  * Method to determine if this
	  * is equal to an object passed in.
	  *
	  * @param   Object  Object to compare to this object.
	  * @return  boolean Whether we're equal.
	  */
	 public boolean equals(Object obj) {
		 // Objects are equal only when they have the same runtime class, the same pickupType and
		 // the same hashCode. Neither the extension nor the forward number is compared by this
		 // method itself.
		 if (this == obj) return true;
		 if (obj == null) return false;
		 if (getClass() != obj.getClass()) return false;
		 final NightServiceExtension rhs = (NightServiceExtension) obj;
		 if ($javassist_read_pickupType() !=  rhs.$javassist_read_pickupType()) return false;
		 return this.hashCode() == obj.hashCode();
	 }

	 /* Public method hashCode
	  *
	  * Return a hashcode for this object.
	  *
	  * @return   int hashcode
	  */
	 public int hashCode() {
	     // Example: a super hash of 10 and pickupType 2 give 31 * 10 + 2 = 312; int overflow wraps
	     // silently.
	     final int PRIME = 31;
	     int result = super.hashCode();
	     result = PRIME * result + $javassist_read_pickupType() ;
	     return result;
	 }
	 
	 /**
		 * Clear the changesets of this object and its references
		 * 
		 */
	protected void clearAllChangeset() {
		// After the inherited clear, a throwaway bridge around the forward number clears that
		// object's changesets too; the night service extension gets no such step here.
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if ($javassist_read_callForwardNumber() != null) {
			bridge = new BridgeCounterPointObject($javassist_read_callForwardNumber());
			bridge.clearAllChangeset();
		}
	}
	 
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper NightServiceExtensionHelper;

	private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {
		// The helper is created on the first mutator call and cached in the transient field above,
		// so a deserialized object builds a new one.
		if($javassist_read_NightServiceExtensionHelper() == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.NightServiceExtensionHelper";
			try {
				// Calls the helper's constructor that takes a NightServiceExtension, passing this,
				// so both objects reference each other.
				obj = Class.forName(helperName).getConstructor(new Class[]{NightServiceExtension.class}).newInstance(new Object[]{this});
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
			// Every caught exception leaves obj null, so each of those failures ends here as a
			// RuntimeException rather than a null helper.
			if (!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper)) {
				throw new RuntimeException ("Could not find class " + helperName);
			}
			$javassist_write_NightServiceExtensionHelper((com.cisco.cp.engine.datamodel.CounterPointObjectHelper) obj);
		}
		return $javassist_read_NightServiceExtensionHelper();
	}
	/**
	 * While this is null, every accessor below reads and writes its field directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	public FieldHandler getFieldHandler() { return $JAVASSIST_READ_WRITE_HANDLER; }
	public void setFieldHandler(FieldHandler h) { $JAVASSIST_READ_WRITE_HANDLER = h; }
	
	/**
	 * Without a handler the stored int is returned; with one, readInt gets the field name and
	 * current value, and its result is returned instead.
	 */
	public int $javassist_read_pickupType() {
		int result = this.pickupType;
		if (getFieldHandler() == null) return result;
		else return getFieldHandler().readInt(this, "pickupType", result);
	}
	/**
	 * With a handler, writeInt receives the old and new values and its return value is stored.
	 */
	public void $javassist_write_pickupType(int value) {
		if (getFieldHandler() == null) this.pickupType = value;
		else this.pickupType = getFieldHandler().writeInt(this, "pickupType", this.pickupType, value);
	}
	public RegularExtension $javassist_read_nightServiceExtension() {
		RegularExtension result = this.nightServiceExtension;
		if (getFieldHandler() == null) return result;
		else return (RegularExtension) getFieldHandler().readObject(this, "nightServiceExtension", result);
	}
	public void $javassist_write_nightServiceExtension(RegularExtension value) {
		if (getFieldHandler() == null) this.nightServiceExtension = value;
		else this.nightServiceExtension = (RegularExtension) getFieldHandler().writeObject(this, "nightServiceExtension", this.nightServiceExtension, value);
	}
	public ExtensionNumber $javassist_read_callForwardNumber() {
		ExtensionNumber result = this.callForwardNumber;
		if (getFieldHandler() == null) return result;
		else return (ExtensionNumber) getFieldHandler().readObject(this, "callForwardNumber", result);
	}
	public void $javassist_write_callForwardNumber(ExtensionNumber value) {
		if (getFieldHandler() == null) this.callForwardNumber = value;
		else this.callForwardNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "callForwardNumber", this.callForwardNumber, value);
	}
	public CounterPointObjectHelper $javassist_read_NightServiceExtensionHelper() {
		CounterPointObjectHelper result = this.NightServiceExtensionHelper;
		if (getFieldHandler() == null) return result;
		else return (CounterPointObjectHelper) getFieldHandler().readObject(this, "NightServiceExtensionHelper", result);
	}
	public void $javassist_write_NightServiceExtensionHelper(CounterPointObjectHelper value) {
		if (getFieldHandler() == null) this.NightServiceExtensionHelper = value;
		else this.NightServiceExtensionHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "NightServiceExtensionHelper", this.NightServiceExtensionHelper, value);
	}
	
	/**
	 * The ordinals are the attrKey values that NightServiceExtensionHelper tests: PICKUPTYPE is 0,
	 * NIGHTSERVICEEXTENSION is 1 and CALLFORWARDNUMBER is 2. Reordering or inserting constants
	 * changes the keys both classes use.
	 */
	public enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {
		
		PICKUPTYPE, NIGHTSERVICEEXTENSION, CALLFORWARDNUMBER;
		
		private transient org.hibernate.bytecode.javassist.FieldHandler $$_hibernate_fieldHandler;

		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
			return $$_hibernate_fieldHandler;
		}

		public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
			$$_hibernate_fieldHandler = handler;
		}
	}
}
