/*
 * Represents a line identified by a nullable Integer number, with change tracking on that number.
 * setNumber first has a lazily created helper record the change, then writes the field, so the
 * helper still sees the old value. The helper is found by reflection from a fixed class name and
 * cached in a transient field. Every read and write of a field goes through an accessor pair that
 * forwards to a FieldHandler when one is set, and otherwise touches the field directly. Equality
 * and hashing use the number together with the superclass hash code.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/** 
 * This class represents the object for storing line information.
 */

public class Line extends CounterPointObject implements FieldHandled {
	
	/**
	 * Attribute name for the number. The key actually passed to the helper is ATTRIBUTE.NUMBER's
	 * ordinal, which is 0.
	 */
	public static final String NUMBER = "number";

	
	public enum ATTRIBUTE implements FieldHandled {
		NUMBER;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}
		
	/* Number that identifies this line */	
	private Integer number;
	
	/**
	 * Default constructor.
	 */
	public Line() {
		// Leaves number null.
		super();
	}
	
	/**
	 * Constructor with parameters.
	 */
	public Line(Integer number) {
		super();
		// The number is written through the accessor and not through setNumber, so no change is
		// recorded for the initial value.
		$javassist_write_number(number);
	}

	/**
	 * Get the number.
	 */
	public Integer getNumber() {
		return $javassist_read_number();
	}

	/**
	 * Set the number.
	 * 
	 * @param number - Number that identifies the line.
	 */
	public void setNumber(Integer number) {
		// This order is required: the helper reads the old value through getNumber. If the write
		// came first, old and new would match and nothing would be recorded.
		getHelper().setAttribute(ATTRIBUTE.NUMBER.ordinal(), number);
		$javassist_write_number(number);
	}

	/**
	 * @param obj
	 * 		Returns if two Line object instances are equal by checking the
	 * 		underlying attributes. If both objects are same it returns true else
	 * 		false.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		Line rhs = (Line) obj;
		// Null-safe comparison, in which two null numbers count as matching.
		if (this.$javassist_read_number() == null) {
			if (rhs.$javassist_read_number() != null)
				return false;
		} else if (!(this.$javassist_read_number().equals(rhs.$javassist_read_number())))
			return false;
		// Once the numbers match, the hash codes must also agree, and those include
		// super.hashCode(), so the superclass hash also affects the result.
		return hashCode() == obj.hashCode();
	}

	/**
	 * @return Returns the hash code for this Line object instance on the underlying
	 *         attributes.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// With superclass hash h and number 5 the result is 31*h + 5, and a null number adds 0.
		result = PRIME * result
			+ ((this.$javassist_read_number() == null) ? 0 : this.$javassist_read_number().hashCode());
		return result;
	}

	/**
	 * Cached helper, created on the first setNumber call and excluded from serialization.
	 */
	private transient CounterPointObjectHelper LineHelper;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	protected void clearAllChangeset() {

		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();

	}

	private CounterPointObjectHelper getHelper() {

		// The helper is built only once per instance. Later calls reuse the cached one.
		if ($javassist_read_LineHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.LineHelper";
			Object obj = null;
			try {
				// Invokes LineHelper's constructor that takes a Line and passes this object, so
				// the helper tracks this instance.
				obj = Class.forName(helperName).getConstructor(Line.class).newInstance(this);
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
			// Any caught reflection failure leaves obj null, which fails this test and leads to a
			// RuntimeException naming the helper class.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_LineHelper((CounterPointObjectHelper) obj);
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}

		return $javassist_read_LineHelper();
	}

	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/* Field accessors that go through the field handler when one is set. */

	public Integer $javassist_read_number() {
		Integer number = this.number;
		// Without a handler, the field value is returned as it is.
		if (getFieldHandler() == null) {
			return number;
		}
		// With a handler, the handler receives the current value and returns the one callers see.
		return (Integer) getFieldHandler().readObject(this, "number", number);
	}

	public void $javassist_write_number(Integer number) {
		if (getFieldHandler() == null) {
			this.number = number;
			return;
		}
		// The stored value is whatever the handler returns.
		this.number = (Integer) getFieldHandler().writeObject(this, "number", this.number, number);
	}

	public CounterPointObjectHelper $javassist_read_LineHelper() {
		CounterPointObjectHelper helper = LineHelper;
		if (getFieldHandler() == null) {
			return helper;
		}
		// The cached helper is read through the handler in the same way as data fields.
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "LineHelper", helper);
	}

	public void $javassist_write_LineHelper(CounterPointObjectHelper helper) {
		if (getFieldHandler() == null) {
			LineHelper = helper;
			return;
		}
		LineHelper = (CounterPointObjectHelper) getFieldHandler()
				.writeObject(this, "LineHelper", LineHelper, helper);
	}
}
