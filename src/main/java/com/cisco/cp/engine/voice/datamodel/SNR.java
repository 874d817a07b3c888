/*
 * Holds six single-number-reach attributes (number, delay, timeout, noAnswerNumber, mobility,
 * numberLocal) and reports every change made through a public setter to a helper before storing
 * it. Each setter passes the new value to SNRHelper.setAttribute, keyed by the matching ATTRIBUTE
 * ordinal. The helper is loaded by class name on first use and then cached. Because the setter
 * calls the helper first, the helper can still read the old value through the getter. Every field
 * read and write goes through a $javassist_read_/$javassist_write_ method, which delegates to a
 * Hibernate FieldHandler when one is set and uses the plain field otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This class holds the single number reach attributes.
 */
public class SNR extends CounterPointObject implements FieldHandled {

	/**
	 * Leaves both strings null, both ints 0 and both booleans false.
	 */
	public SNR() {
		super();
		
	}
	
	/**
	 * Writes straight through the field accessors without calling the helper, so these initial
	 * values never produce a changeset entry; noAnswerNumber stays null and both booleans stay
	 * false.
	 */
	public SNR(String number, int delay, int timeout) {
		$javassist_write_number(number);
		$javassist_write_delay(delay);
		$javassist_write_timeout(timeout);
	}
	
	/*
	 * This enumeration class carries all of the SNR attributes
	 * that are controllable via the setAttribute method.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		/**
		 * The ordinals (NUMBER 0 through NUMBERLOCAL 5) are the attribute keys that
		 * SNRHelper.setAttribute compares against, so reordering or inserting constants changes
		 * the keys.
		 */
		NUMBER, DELAY, TIMEOUT, NOANSWERNUMBER, MOBILITY, NUMBERLOCAL;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}
	
	/**
	 * These strings match the field names that the accessors below pass to the FieldHandler.
	 */
	public static final String NUMBER = "number";
	public static final String DELAY = "delay";
	public static final String TIMEOUT = "timeout";
	public static final String NOANSWERNUMBER = "noAnswerNumber";
	public static final String MOBILITY = "mobility";
	public static final String NUMBERLOCAL = "numberLocal";
	
	/**
	 * Each of these is read and written only through its $javassist_ accessor, so an attached
	 * FieldHandler sees every access.
	 */
	private String  number;
	private int delay;
	private int timeout;
	private String noAnswerNumber;
	private boolean mobility;
	private boolean numberLocal;
	
	/**
	 * @get Number
	 * @return the number
	 */
	public String getNumber() {
		return $javassist_read_number();
	}
	
	/**
	 * @set Number
	 * @param number
	 */
	public void setNumber(String number) {
		// The helper must run before the write, because it reads the current value with
		// getNumber() as the old value; swapping the two lines would make old and new always
		// equal.
		getHelper().setAttribute(ATTRIBUTE.NUMBER.ordinal(), number);
		$javassist_write_number(number);
	}
	
	/**
	 * @get Delay
	 * @return the delay
	 */
	public int getDelay() {
		return $javassist_read_delay();
	}
	
	/**
	 * @set Delay
	 * @param delay
	 */
	public void setDelay(int delay) {
		// The int is autoboxed to Integer here and compared by the helper against the boxed old
		// delay.
		getHelper().setAttribute(ATTRIBUTE.DELAY.ordinal(), delay);
		$javassist_write_delay(delay);
	}
	
	/**
	 * @get Timeout
	 * @return the timeout
	 */
	public int getTimeout() {
		return $javassist_read_timeout();
	}
	
	/**
	 * @set Timeout
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		getHelper().setAttribute(ATTRIBUTE.TIMEOUT.ordinal(), timeout);
		$javassist_write_timeout(timeout);
	}
	
	/**
	 * @get NoAnswerNumber
	 * @return the no-answer number
	 */
	public String getNoAnswerNumber() {
		return $javassist_read_noAnswerNumber();
	}
	
	/**
	 * @set NoAnswerNumber
	 * @param noAnswerNumber
	 */
	public void setNoAnswerNumber(String noAnswerNumber) {
		getHelper().setAttribute(ATTRIBUTE.NOANSWERNUMBER.ordinal(), noAnswerNumber);
		$javassist_write_noAnswerNumber(noAnswerNumber);
	}
	
	/**
	 * @get Mobility
	 * @return the mobility boolean
	 */
	public boolean isMobility() {
		return $javassist_read_mobility();
	}
	
	/**
	 * @set Mobility
	 * @param mobility
	 */
	public void setMobility(boolean mobility) {
		// Boxed to Boolean for the helper, which compares it with the boxed result of
		// isMobility().
		getHelper().setAttribute(ATTRIBUTE.MOBILITY.ordinal(), mobility);
		$javassist_write_mobility(mobility);
	}

	/**
	 * @get NumberLocal
	 * @return the numberLocal boolean
	 */
	public boolean isNumberLocal() {
		return $javassist_read_numberLocal();
	}
	
	/**
	 * @set NumberLocal
	 * @param numberLocal
	 */
	public void setNumberLocal(boolean numberLocal) {
		getHelper().setAttribute(ATTRIBUTE.NUMBERLOCAL.ordinal(), numberLocal);
		$javassist_write_numberLocal(numberLocal);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// check is this object is the same as the one passed for comparison
		if (this == obj)
			return true;

		// check if the passed object is a null pointer
		if (obj == null)
			return false;

		// check if the passed object is of the same class
		if (getClass() != obj.getClass())
			return false;

		// The getClass() check above makes this cast succeed; a subclass instance never reaches
		// it.
		final SNR rhs = (SNR) obj;

		// Two null numbers count as equal; a null and a non-null number do not.
		if ($javassist_read_number() == null) {
			if (rhs.$javassist_read_number() != null) {
				return false;
			}
		} else if (!$javassist_read_number().equals(rhs.$javassist_read_number())) {
			return false;
		}

		if ($javassist_read_delay() != rhs.$javassist_read_delay()) {
			return false;
		}

		if ($javassist_read_timeout() != rhs.$javassist_read_timeout()) {
			return false;
		}

		if ($javassist_read_noAnswerNumber() == null) {
			if (rhs.$javassist_read_noAnswerNumber() != null) {
				return false;
			}
		} else if (!$javassist_read_noAnswerNumber().equals(rhs.$javassist_read_noAnswerNumber())) {
			return false;
		}

		if ($javassist_read_mobility() != rhs.$javassist_read_mobility()) {
			return false;
		}
		
		if ($javassist_read_numberLocal() != rhs.$javassist_read_numberLocal()) {
			return false;
		}
		
		// hashCode() starts from super.hashCode(), so two SNRs that match on all six fields are
		// still unequal when the CounterPointObject part hashes differently.
		if (hashCode() != obj.hashCode())
			return false;
		
		return true;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Each field is folded in with result = 31 * result + fieldHash, where null strings count
		// as 0 and booleans count as 1231/1237. With super 0, number null, delay 5, timeout 10,
		// noAnswerNumber null, mobility true and numberLocal false, the steps are 0, 0, 5, 165,
		// 5115, 159796 and then 4954913. Larger values wrap as int.
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_number() == null) ? 0 : $javassist_read_number().hashCode());
		result = PRIME * result + $javassist_read_delay();
		result = PRIME * result + $javassist_read_timeout();
		result = PRIME * result + (($javassist_read_noAnswerNumber() == null) ? 0 : $javassist_read_noAnswerNumber().hashCode());
		result = PRIME * result + ($javassist_read_mobility() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_numberLocal() ? 1231 : 1237);
		return result;
	}
	
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Transient, so it is not serialized; it is created lazily by getHelper() and stored through
	 * the FieldHandler accessors under the name "SNRHelper".
	 */
	private transient CounterPointObjectHelper SNRHelper;

	/* returns helper object for this class, loading it reflectively on first use */
	private CounterPointObjectHelper getHelper() {
		// Built only on the first call; later calls return the cached instance.
		if($javassist_read_SNRHelper() == null) {
			final String helperName = "com.cisco.cp.engine.voice.datamodel.SNRHelper";
			Object obj = null;

			try {
				// Looks up the public constructor that takes an SNR and passes this object, so the
				// helper keeps a reference back to this SNR.
				obj = Class.forName(helperName).getConstructor(
						new Class[] { SNR.class }).newInstance(
								new Object[] { this });
			} catch (InstantiationException  e) {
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

			// If any exception above was caught, obj is still null and the instanceof test fails.
			// The same happens when the loaded class is not a CounterPointObjectHelper. In both
			// cases the setter aborts with a RuntimeException before the field is written.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_SNRHelper((CounterPointObjectHelper) obj);
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		
		return $javassist_read_SNRHelper();
	}

////////////////////
//
// Hibernate bean instrumentation  methods.
//
    private transient FieldHandler fieldHandler;

    /**
     * While this returns null, every accessor below reads and writes the plain field.
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

	/**
	 * Passes the current field value to the handler and returns whatever the handler returns, so
	 * with a handler attached the result may differ from the raw field.
	 */
	public String $javassist_read_number() {
		String INumber = number;
		return getFieldHandler()==null ? INumber : (String)getFieldHandler().readObject(this, "number", INumber);
	}
	
	/**
	 * With a handler, the handler receives both the old and the new value, and the field is set to
	 * what the handler returns rather than to value itself.
	 */
	public void $javassist_write_number(String value) {
		if (getFieldHandler()==null) number = value;
		else this.number = (String)getFieldHandler().writeObject(this, "number", this.number, value);
	}

	/**
	 * Uses readInt, so no cast or boxing is needed; the boolean accessors below use readBoolean in
	 * the same way.
	 */
	public int $javassist_read_delay() {
		int IDelay = delay;
		return getFieldHandler()==null ? IDelay : getFieldHandler().readInt(this, "delay", IDelay);
	}
	
	public void $javassist_write_delay(int value) {
		if (getFieldHandler()==null) this.delay = value;
		else this.delay = getFieldHandler().writeInt(this, "delay", this.delay, value);
	}

	public int $javassist_read_timeout() {
		int ITimeout = timeout;
		return getFieldHandler()==null ? ITimeout : getFieldHandler().readInt(this, "timeout", ITimeout);
	}
	
	public void $javassist_write_timeout(int value) {
		if (getFieldHandler()==null) this.timeout = value;
		else this.timeout = getFieldHandler().writeInt(this, "timeout", this.timeout, value);
	}

	public String $javassist_read_noAnswerNumber() {
		String INoAnswerNumber = noAnswerNumber;
		return getFieldHandler()==null ? INoAnswerNumber : (String)getFieldHandler().readObject(this, "noAnswerNumber", INoAnswerNumber);
	}
	
	public void $javassist_write_noAnswerNumber(String value) {
		if (getFieldHandler()==null) this.noAnswerNumber = value;
		else this.noAnswerNumber = (String)getFieldHandler().writeObject(this, "noAnswerNumber", this.noAnswerNumber, value);
	}

	public boolean $javassist_read_mobility() {
		boolean IMobility = mobility;
		return getFieldHandler()==null ? IMobility : getFieldHandler().readBoolean(this, "mobility", IMobility);
	}
	
	public void $javassist_write_mobility(boolean value) {
		if (getFieldHandler()==null) this.mobility = value;
		else this.mobility = getFieldHandler().writeBoolean(this, "mobility", this.mobility, value);
	}

	public boolean $javassist_read_numberLocal() {
		boolean INumberLocal = numberLocal;
		return getFieldHandler()==null ? INumberLocal : getFieldHandler().readBoolean(this, "numberLocal", INumberLocal);
	}
	
	public void $javassist_write_numberLocal(boolean value) {
		if (getFieldHandler()==null) this.numberLocal = value;
		else this.numberLocal = getFieldHandler().writeBoolean(this, "numberLocal", this.numberLocal, value);
	}

	/**
	 * The cached helper is also routed through the FieldHandler, so getHelper() sees whatever the
	 * handler returns for "SNRHelper".
	 */
	public CounterPointObjectHelper $javassist_read_SNRHelper() {
		CounterPointObjectHelper ISNRHelper = SNRHelper;
		return getFieldHandler()==null ? ISNRHelper : (CounterPointObjectHelper)getFieldHandler().readObject(this, "SNRHelper", ISNRHelper);
	}
	
	public void $javassist_write_SNRHelper(CounterPointObjectHelper value) {
		if (getFieldHandler()==null) this.SNRHelper = value;
		else this.SNRHelper = (CounterPointObjectHelper)getFieldHandler().writeObject(this, "SNRHelper", this.SNRHelper, value);
	}

}
