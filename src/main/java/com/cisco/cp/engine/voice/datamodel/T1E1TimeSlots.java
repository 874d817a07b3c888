package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * @generated
 */
public class T1E1TimeSlots extends CounterPointObject implements FieldHandled{

	/**
	 * @generated
	 */
	public enum ATTRIBUTE implements FieldHandled{
		GROUPNUMBER,
		SLOTS,
		T1E1CONTROLLER;

		/**
		 * @generated
		 */
		private transient FieldHandler fieldHandler;
		/**
		 * @generated
		 */
		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}
		/**
		 * @generated
		 */
		public void setFieldHandler(FieldHandler fieldHandler) {
			this.fieldHandler = fieldHandler;
		}

	}
	
	/**
	 * Default Constructor
	 * 
	 * @generated
	 */
	public T1E1TimeSlots() {
		// DO NOT CALL setSlots() because it causes another bridge entry to
		// be created. Replace with $javassist_write_slots directly
		$javassist_write_slots(new ArrayList<>());
	}

	/**
	 * @generated
	 */
	public String getGroupNumber() {
        return $javassist_read_groupNumber();
    }

	/**
	 * @generated
	 */
    public void setGroupNumber(String groupNumber) {
		getHelper().setAttribute(ATTRIBUTE.GROUPNUMBER.ordinal(), groupNumber);
		$javassist_write_groupNumber(groupNumber);
	}

	/**
	 * @generated
	 */
	public List getSlots() {
		return $javassist_read_slots();
	}

	/**
	 * @generated
	 */
	public void setSlots(List slots) {
		getHelper().setAttribute(ATTRIBUTE.SLOTS.ordinal(), slots);
		$javassist_write_slots(slots);
	}


	/**
	 * @generated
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

		T1E1TimeSlots rhs = (T1E1TimeSlots) obj;

		if ($javassist_read_groupNumber() == null) {
			if (rhs.$javassist_read_groupNumber() != null) {
				return false;
			}
		} else if (!$javassist_read_groupNumber().equals(rhs.$javassist_read_groupNumber())) {
			return false;
		}

		if ($javassist_read_slots() == null) {
			if (rhs.$javassist_read_slots() != null) {
				return false;
			}
		} else if (!$javassist_read_slots().equals(rhs.$javassist_read_slots())) {
			return false;
		}

		return this.hashCode() == obj.hashCode();
	}

	/**
	 * @generated
	 */
	@Override
	public int hashCode() {

		final int PRIME = 31;
		int result = super.hashCode();

		result = PRIME * result
				+ (($javassist_read_groupNumber() == null) ? 0 : $javassist_read_groupNumber().hashCode());

		result = PRIME * result
				+ (($javassist_read_slots() == null) ? 0 : $javassist_read_slots().hashCode());

		return result;
	}

	public static final String GROUPNUMBER = "groupNumber";
	public static final String SLOTS = "slots";
	public static final String T1E1CONTROLLER = "t1e1Controller";

	/**
	 * @generated
	 */
	private CounterPointObjectHelper getHelper() {
	    String h = "com.cisco.cp.engine.voice.datamodel.T1E1TimeSlotsHelper";

		if ($javassist_read_T1E1TimeSlotsHelper() == null) {

            Object obj = null;

            try {
                obj = (Class.forName(h)).getConstructor(new Class[] {
                        T1E1TimeSlots.class }).newInstance(new Object[] { this });
            } catch (java.lang.InstantiationException e) {
                // reported by the check below
            } catch (java.lang.IllegalAccessException e) {
                // reported by the check below
            } catch (java.lang.ClassNotFoundException e) {
                // reported by the check below
            } catch (java.lang.IllegalArgumentException e) {
                e.printStackTrace();
            } catch (java.lang.SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (java.lang.NoSuchMethodException e) {
                e.printStackTrace();
            }

            if(!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + h);
            }

            $javassist_write_T1E1TimeSlotsHelper((CounterPointObjectHelper)obj);
        }

		return $javassist_read_T1E1TimeSlotsHelper();
	}

	/**
	 * @generated
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject dummy = null;
		super.clearAllChangeset();
	}

	public String groupNumber;
	public List slots;
	private transient FieldHandler fieldHandler;
	private transient CounterPointObjectHelper T1E1TimeSlotsHelper;

	/**
	 * @generated
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	/**
	 * @generated
	 */
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	/**
	 * @generated
	 */
	public String $javassist_read_groupNumber() {
		String localGroupNumber = groupNumber;
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			return localGroupNumber;
		}
		return (String) handler.readObject(this, "groupNumber", localGroupNumber);
	}


	/**
	 * @generated
	 */
	public void $javassist_write_groupNumber(String groupNumber) {
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			this.groupNumber = groupNumber;
			return;
		}
		this.groupNumber = (String) handler.writeObject(this, "groupNumber",
				this.groupNumber, groupNumber);
	}

	/**
	 * @generated
	 */
	public List $javassist_read_slots() {
		List localSlots = slots;
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			return localSlots;
		}
		return (List) handler.readObject(this, "slots", localSlots);
	}


	/**
	 * @generated
	 */
	public void $javassist_write_slots(List slots) {
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			this.slots = slots;
			return;
		}
		this.slots = (List) handler.writeObject(this, "slots",
				this.slots, slots);
	}

	/**
	 * @generated
	 */
	public CounterPointObjectHelper $javassist_read_T1E1TimeSlotsHelper() {
		CounterPointObjectHelper localT1E1TimeSlotsHelper = T1E1TimeSlotsHelper;
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			return localT1E1TimeSlotsHelper;
		}
		return (CounterPointObjectHelper) handler.readObject(this,
				"T1E1TimeSlotsHelper", localT1E1TimeSlotsHelper);
	}

	/**
	 * @generated
	 */
	public void $javassist_write_T1E1TimeSlotsHelper(
			CounterPointObjectHelper t1E1TimeSlotsHelper) {
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			this.T1E1TimeSlotsHelper = t1E1TimeSlotsHelper;
			return;
		}
		this.T1E1TimeSlotsHelper = (CounterPointObjectHelper) handler
				.writeObject(this, "T1E1TimeSlotsHelper",
						this.T1E1TimeSlotsHelper, t1E1TimeSlotsHelper);
	}

	/**
	 * The default list of time slots.
	 */
	public static final String[] DEFAULT_TIMESLOTS = new String[]{"1","23"};

}
