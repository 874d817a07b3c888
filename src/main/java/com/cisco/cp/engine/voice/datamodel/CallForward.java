/*
 * Holds call-forwarding settings (a no-answer timeout, a maxLength string, a local-calls flag and
 * up to three ExtensionNumber targets) and reports each change to a helper before storing it.
 * Setters and associate/dissociate methods call the lazily created CallForwardHelper, loaded by
 * name through reflection, with an ATTRIBUTE ordinal as key. The helper either compares against
 * the still-unchanged value or logs a collection add or delete, and only then is the field
 * written. Outside the accessors themselves, every field access goes through $javassist accessors
 * that defer to a Hibernate FieldHandler when one is set. equals and hashCode cover only the three
 * scalar settings plus super.hashCode().
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CallForward extends CounterPointObject implements FieldHandled {

	public static final int NO_ANSWER_TIMEOUT_MIN = 3;
	public static final int NO_ANSWER_TIMEOUT_MAX = 60000;
	/**
	 * Starting timeout that the constructor writes without going through the helper.
	 */
	public static final int NO_ANSWER_TIMEOUT_DEFAULT = 18;

	

/**
 * Each string matches the property name the accessors below pass to the FieldHandler for the same
 * field.
 */
public static final String NOANSTIMEOUT="noAnsTimeout";
public static final String MAXLENGTH="maxLength";
public static final String NOFORWARDLOCALCALLS="noForwardLocalCalls";
public static final String BUSYNUMBER="busyNumber";
public static final String NOANSWERNUMBER="noAnswerNumber";
public static final String FWDALLNUMBER="fwdAllNumber";
	
	
	/**
	 * Ordinals serve as attribute keys for the helper and in recorded changesets: NOANSTIMEOUT is
	 * 0 through FWDALLNUMBER at 5, so reordering or inserting constants changes the keys. Each
	 * constant carries its own transient handler slot.
	 */
	public static enum ATTRIBUTE implements FieldHandled {NOANSTIMEOUT,MAXLENGTH,NOFORWARDLOCALCALLS,BUSYNUMBER,NOANSWERNUMBER,FWDALLNUMBER;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	};
	
	

    /**
     * Raw storage; reads and writes go through the $javassist accessors so that an installed
     * FieldHandler sees every access.
     */
    private int noAnsTimeout; //timeout
    private String maxLength;
    private boolean noForwardLocalCalls;
    private ExtensionNumber busyNumber;
    private ExtensionNumber fwdAllNumber;
    private ExtensionNumber noAnswerNumber;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    


    
    public int getNoAnsTimeout(){
    	return $javassist_read_noAnsTimeout();
    }
    /**
     * The helper is called before the write because it reads the current timeout from this object
     * as the old value. Changing 18 to 30 records a SimpleChangeset with key 0, old 18 and new 30;
     * writing first would make old equal new, and nothing would be recorded.
     */
    public void setNoAnsTimeout(int val){
    	this.getHelper().setAttribute(CallForward.ATTRIBUTE.NOANSTIMEOUT.ordinal(), val);
    	$javassist_write_noAnsTimeout(val);
    }
    
    public String getMaxLength(){
    	return $javassist_read_maxLength();
    	
    }
    
    /**
     * Same helper-then-write order as setNoAnsTimeout, under key 1.
     */
    public void setMaxLength(String maxLenJrny){
    	this.getHelper().setAttribute(CallForward.ATTRIBUTE.MAXLENGTH.ordinal(), maxLenJrny);
    	$javassist_write_maxLength(maxLenJrny);
    	
    }
    
    public boolean isNoForwardLocalCalls(){
    	return $javassist_read_noForwardLocalCalls();
    	
    }
    /**
     * Same helper-then-write order, under key 2; the boolean reaches the helper boxed.
     */
    public void setNoForwardLocalCalls(boolean noFwdLocalCalls){
    	this.getHelper().setAttribute(CallForward.ATTRIBUTE.NOFORWARDLOCALCALLS.ordinal(), noFwdLocalCalls);
    	$javassist_write_noForwardLocalCalls(noFwdLocalCalls);
    }
    
    /**
     * Defaults go straight to the fields rather than through the setters, so a new object starts
     * with timeout 18 and noForwardLocalCalls false but no changeset entries.
     */
    public CallForward() {
        super();

        $javassist_write_noAnsTimeout(NO_ANSWER_TIMEOUT_DEFAULT);
        $javassist_write_noForwardLocalCalls(false);
    }
    
    
    
    public ExtensionNumber getBusyNumber() {
		return $javassist_read_busyNumber();
	}
	/**
	 * A null argument is ignored. The helper logs an ADD under key 3 before the field is set; a
	 * number already held is simply replaced, with no DELETE logged for it.
	 */
	public void associateBusyNumber(ExtensionNumber busyNumber) {
		if(busyNumber != null){
			getHelper().addToCollection(ATTRIBUTE.BUSYNUMBER.ordinal(), busyNumber);
			
			$javassist_write_busyNumber(busyNumber);
			
		}
	}
	
	/**
	 * Does nothing when no number is set; otherwise it logs a DELETE carrying the current number,
	 * then clears the field.
	 */
	public void dissociateBusyNumber() {
		if($javassist_read_busyNumber() != null ) {
			getHelper().removeFromCollection(ATTRIBUTE.BUSYNUMBER.ordinal(), $javassist_read_busyNumber() );
			
			$javassist_write_busyNumber(null);
			
		}
	}

	
	
	public ExtensionNumber getNoAnswerNumber() {
		return $javassist_read_noAnswerNumber();
	}
	/**
	 * Same as associateBusyNumber, under key 4.
	 */
	public void associateNoAnswerNumber(ExtensionNumber noAnswerNumber) {
		if(noAnswerNumber != null){
			getHelper().addToCollection(ATTRIBUTE.NOANSWERNUMBER.ordinal(), noAnswerNumber);
			
			$javassist_write_noAnswerNumber(noAnswerNumber);
			
		}
	}
	
	/**
	 * Same as dissociateBusyNumber, for the no-answer target.
	 */
	public void dissociateNoAnswerNumber() {
		if($javassist_read_noAnswerNumber() != null ) {
			getHelper().removeFromCollection(ATTRIBUTE.NOANSWERNUMBER.ordinal(), $javassist_read_noAnswerNumber() );
			
			$javassist_write_noAnswerNumber(null);
			
		}
	}

	
	
	

    public ExtensionNumber getFwdAllNumber() {
		return $javassist_read_fwdAllNumber();
	}
	/**
	 * Same as associateBusyNumber, under key 5.
	 */
	public void associateFwdAllNumber(ExtensionNumber fwdAllNumber) {
		if(fwdAllNumber != null){
			getHelper().addToCollection(ATTRIBUTE.FWDALLNUMBER.ordinal(), fwdAllNumber);
			
			$javassist_write_fwdAllNumber(fwdAllNumber);
			
		}
	}
	
	/**
	 * Same as dissociateBusyNumber, for the forward-all target.
	 */
	public void dissociateFwdAllNumber() {
		if($javassist_read_fwdAllNumber() != null ) {
			getHelper().removeFromCollection(ATTRIBUTE.FWDALLNUMBER.ordinal(), $javassist_read_fwdAllNumber() );
			
			$javassist_write_fwdAllNumber(null);
			
		}
	}

    /**
     * Compares the timeout, maxLength (two nulls count as equal) and the local-calls flag; the
     * three ExtensionNumber targets are not compared. The last step also requires equal hash
     * codes, which brings in super.hashCode().
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final CallForward other = (CallForward) obj;
        if ($javassist_read_noAnsTimeout() != other.$javassist_read_noAnsTimeout())
            return false;
        if ($javassist_read_maxLength() == null) {
            if (other.$javassist_read_maxLength() != null)
                return false;
        } else if (!$javassist_read_maxLength().equals(other.$javassist_read_maxLength()))
            return false;
        if ($javassist_read_noForwardLocalCalls() != other.$javassist_read_noForwardLocalCalls())
            return false;
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination seeded with super.hashCode(); 1231 and 1237 are the
        // values Boolean.hashCode uses for true and false. With seed s, timeout 18, a null
        // maxLength and a false flag, the result is 31*(31*(31*s+18)+0)+1237.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + $javassist_read_noAnsTimeout();
        result = PRIME * result + (($javassist_read_maxLength() == null) ? 0 : $javassist_read_maxLength().hashCode());
        result = PRIME * result + ($javassist_read_noForwardLocalCalls() ? 1231 : 1237);
        return result;
    }
    
    /**
     * This method is used to clear data-models related changeset. The data-
     * model object can have child data-models to also cleanup, apart from the
     * current data-model object changeset
     */
    @Override
    protected void clearAllChangeset() {
        super.clearAllChangeset();
        // Each non-null target is wrapped in a new bridge only to clear that number's own
        // changeset; null targets are skipped.
        if (getBusyNumber() != null) {
            BridgeCounterPointObject bridge = new BridgeCounterPointObject(getBusyNumber());
            bridge.clearAllChangeset();
        }
        if (getNoAnswerNumber() != null) {
            BridgeCounterPointObject bridge = new BridgeCounterPointObject(getNoAnswerNumber());
            bridge.clearAllChangeset();
        }
        if (getFwdAllNumber() != null) {
            BridgeCounterPointObject bridge = new BridgeCounterPointObject(getFwdAllNumber());
            bridge.clearAllChangeset();
        }
    }
    
    
	/**
	 * Creates the helper on first use and caches it in the transient field, so after Java
	 * deserialization it is rebuilt on the next call. The class is looked up by name and must have
	 * a public constructor taking a CallForward.
	 */
	private CounterPointObjectHelper getHelper() {
		
    	String helperName = "com.cisco.cp.engine.voice.datamodel.CallForwardHelper";
    	
    	if( $javassist_read_CallForwardHelper() == null){
    		Object obj = null;
    		Exception cause = null;
			try {
				
				// Passes this object, so the helper reads its old values from the same instance
				// whose setters call it.
				obj = Class.forName(helperName).getConstructor(CallForward.class).newInstance(this);
						
				
			} catch (InstantiationException e) {
				cause = e;
			} catch (IllegalAccessException e) {
				cause = e;
			} catch (ClassNotFoundException e) {
				cause = e;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				cause = e;
			} catch (SecurityException e) {
				e.printStackTrace();
				cause = e;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				cause = e;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				cause = e;
			}
			// obj remains null after any caught exception, so the instanceof test fails and the
			// RuntimeException carries the recorded cause. A created object that is not a
			// CounterPointObjectHelper also ends here, with a null cause.
			if ((obj instanceof CounterPointObjectHelper)) {
				$javassist_write_CallForwardHelper((CounterPointObjectHelper) obj);
				// Returns through the read accessor so that a FieldHandler, if set, supplies the
				// final value of the cached helper.
				return $javassist_read_CallForwardHelper();
			} else {
				throw new RuntimeException("Could not create helper " + helperName, cause);
			}
    	}else{
    		return $javassist_read_CallForwardHelper();
    	}
	}
	/**
	 * Transient, so it is not part of Java serialization; null until getHelper first runs.
	 */
	private transient CounterPointObjectHelper CallForwardHelper;

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * Pattern shared by every accessor below: a reader starts from the raw field and, when a
	 * FieldHandler is set, lets it supply the value under the field's name. A writer stores
	 * whatever the handler's write call returns for the old and new values, or the argument
	 * directly when there is no handler.
	 */
	public int $javassist_read_noAnsTimeout() {
		int current = this.noAnsTimeout;
		if (getFieldHandler() != null) {
			current = getFieldHandler().readInt(this, "noAnsTimeout", current);
		}
		return current;
	}

	public void $javassist_write_noAnsTimeout(int noAnsTimeout) {
		if (getFieldHandler() != null) {
			this.noAnsTimeout = getFieldHandler().writeInt(this, "noAnsTimeout", this.noAnsTimeout, noAnsTimeout);
		} else {
			this.noAnsTimeout = noAnsTimeout;
		}
	}

	public String $javassist_read_maxLength() {
		String current = this.maxLength;
		if (getFieldHandler() != null) {
			current = (String) getFieldHandler().readObject(this, "maxLength", current);
		}
		return current;
	}

	public void $javassist_write_maxLength(String maxLength) {
		if (getFieldHandler() != null) {
			this.maxLength = (String) getFieldHandler().writeObject(this, "maxLength", this.maxLength, maxLength);
		} else {
			this.maxLength = maxLength;
		}
	}

	public boolean $javassist_read_noForwardLocalCalls() {
		boolean current = this.noForwardLocalCalls;
		if (getFieldHandler() != null) {
			current = getFieldHandler().readBoolean(this, "noForwardLocalCalls", current);
		}
		return current;
	}

	public void $javassist_write_noForwardLocalCalls(boolean noForwardLocalCalls) {
		if (getFieldHandler() != null) {
			this.noForwardLocalCalls = getFieldHandler().writeBoolean(this, "noForwardLocalCalls", this.noForwardLocalCalls, noForwardLocalCalls);
		} else {
			this.noForwardLocalCalls = noForwardLocalCalls;
		}
	}

	public ExtensionNumber $javassist_read_busyNumber() {
		ExtensionNumber current = this.busyNumber;
		if (getFieldHandler() != null) {
			current = (ExtensionNumber) getFieldHandler().readObject(this, "busyNumber", current);
		}
		return current;
	}

	public void $javassist_write_busyNumber(ExtensionNumber busyNumber) {
		if (getFieldHandler() != null) {
			this.busyNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "busyNumber", this.busyNumber, busyNumber);
		} else {
			this.busyNumber = busyNumber;
		}
	}

	public ExtensionNumber $javassist_read_noAnswerNumber() {
		ExtensionNumber current = this.noAnswerNumber;
		if (getFieldHandler() != null) {
			current = (ExtensionNumber) getFieldHandler().readObject(this, "noAnswerNumber", current);
		}
		return current;
	}

	public void $javassist_write_noAnswerNumber(ExtensionNumber noAnswerNumber) {
		if (getFieldHandler() != null) {
			this.noAnswerNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "noAnswerNumber", this.noAnswerNumber, noAnswerNumber);
		} else {
			this.noAnswerNumber = noAnswerNumber;
		}
	}

	public ExtensionNumber $javassist_read_fwdAllNumber() {
		ExtensionNumber current = this.fwdAllNumber;
		if (getFieldHandler() != null) {
			current = (ExtensionNumber) getFieldHandler().readObject(this, "fwdAllNumber", current);
		}
		return current;
	}

	public void $javassist_write_fwdAllNumber(ExtensionNumber fwdAllNumber) {
		if (getFieldHandler() != null) {
			this.fwdAllNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "fwdAllNumber", this.fwdAllNumber, fwdAllNumber);
		} else {
			this.fwdAllNumber = fwdAllNumber;
		}
	}

	/**
	 * Uses the property name "CallForwardHelper", matching the field's capitalised name.
	 */
	public CounterPointObjectHelper $javassist_read_CallForwardHelper() {
		CounterPointObjectHelper helper = CallForwardHelper;
		if (getFieldHandler() != null) {
			helper = (CounterPointObjectHelper) getFieldHandler().readObject(this, "CallForwardHelper", helper);
		}
		return helper;
	}

	public void $javassist_write_CallForwardHelper(CounterPointObjectHelper helper) {
		if (getFieldHandler() != null) {
			CallForwardHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "CallForwardHelper", CallForwardHelper, helper);
		} else {
			CallForwardHelper = helper;
		}
	}
	
}
