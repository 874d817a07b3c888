/*
 * Holds two battery reversal flags: enableBatteryReversal, set to true on construction, and
 * initApplied, set to false. Each setter passes the attribute's ATTRIBUTE ordinal and the new
 * value to a BatteryReversalHelper, created by reflection on first use, and only then writes the
 * field. All field access goes through the $javassist_ accessors, which defer to a Hibernate
 * FieldHandler when one is set. equals and hashCode both cover the two flags plus the superclass
 * hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BatteryReversal extends CounterPointObject implements FieldHandled{

	private transient CounterPointObjectHelper BatteryReversalHelper;
	
	private static final int MAX_ATTRIBUTES = 1;
	private static final int ENABLE_BATTERY_REVERSAL = 1;
	
	public static final String ENABLEBATTERYREVERSAL = "enableBatteryReversal";
	private boolean enableBatteryReversal;
	
	public static final String INITAPPLIED = "initApplied";
	private boolean initApplied;

	//Default Constructor
	public BatteryReversal() {
		// Battery reversal is enabled by default.
		this.$javassist_write_enableBatteryReversal(true);
		this.$javassist_write_initApplied(false);
	}
	
	/**
	 * Returns enableBatteryReversal
	 */
	public boolean isEnableBatteryReversal() {
		return this.$javassist_read_enableBatteryReversal();
	}
	
	/**
	 * Set enableBatteryReversal 
	 */
	public void setEnableBatteryReversal(boolean enableBatteryReversal) {
		// Order matters here: the helper reads the current flag to build the old/new change entry.
		// Writing first would make both values equal, and no change would be recorded.
		this.getHelper().setAttribute(ATTRIBUTE.ENABLEBATTERYREVERSAL.ordinal(), enableBatteryReversal);
		this.$javassist_write_enableBatteryReversal(enableBatteryReversal);
	}
	
	/**
	 * Returns initApplied
	 */
	public boolean isInitApplied() {
		return this.$javassist_read_initApplied();
	}
	
	/**
	 * Set initApplied 
	 */
	public void setInitApplied(boolean initApplied) {
		this.getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), initApplied);
		this.$javassist_write_initApplied(initApplied);
	}
	
	 /**
     * Enum for attribute order
     */
    public static enum ATTRIBUTE implements FieldHandled {
        ENABLEBATTERYREVERSAL,
        INITAPPLIED;

        private transient FieldHandler fieldHandler;

        @Override
        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        @Override
        public void setFieldHandler(FieldHandler handler) {
            fieldHandler = handler;
        }
    }
    
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj == null)
            return false;

        if(getClass() != obj.getClass())
            return false;

        BatteryReversal rhs = (BatteryReversal) obj;

        if ($javassist_read_enableBatteryReversal() != rhs.$javassist_read_enableBatteryReversal())
            return false;
        
        if ($javassist_read_initApplied() != rhs.$javassist_read_initApplied())
            return false;
        
        // Once both flags match, the objects are equal only if their hash codes also agree, which
        // brings super.hashCode() into the comparison.
        if(hashCode() == obj.hashCode())
            return true;
            
    	return false;
    }
    
    @Override
    public int hashCode() {

        final int PRIME = 31; 
        int result = super.hashCode();

        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With
        // super.hashCode() of 0, enableBatteryReversal true and initApplied false, the result is
        // 31*(31*0+1231)+1237 = 39398.
        result = PRIME * result + (this.$javassist_read_enableBatteryReversal() ? 1231: 1237);

        result = PRIME * result + (this.$javassist_read_initApplied() ? 1231: 1237);
        
        
        return result;
    }
    
    /**
     * Clear all changeset
     * This method overrides the counterpointobject
     */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    /**
     * The helper is created once per object and cached. The field is transient, so after
     * deserialization it is null again and the next setter call recreates it.
     */
    private CounterPointObjectHelper getHelper() {
		if (this.$javassist_read_BatteryReversalHelper() == null) {
				
			String helperName = "com.cisco.cp.engine.voice.datamodel.BatteryReversalHelper";
			Object obj = null;
			try {
				// The helper class is looked up by name and must have a public constructor that
				// takes a BatteryReversal. This object is passed in so the helper can read its
				// current values.
				obj = Class.forName(helperName).getConstructor(new Class[] {BatteryReversal.class}).newInstance(new Object[] {this});
			} catch (InstantiationException e) {
				// pass
			} catch (IllegalAccessException e) {
				// pass
			} catch (ClassNotFoundException e) {
				// pass
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Every caught exception leaves obj null, and a class that is not a
			// CounterPointObjectHelper also fails this test, so each failure path ends in this
			// RuntimeException rather than returning a null helper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.$javassist_write_BatteryReversalHelper((CounterPointObjectHelper) obj);
			
		}
		return this.$javassist_read_BatteryReversalHelper();
	}
    
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }
 
    public boolean $javassist_read_enableBatteryReversal() {
        boolean enableBatteryReversal = this.enableBatteryReversal;
        if (getFieldHandler() == null) {
            return enableBatteryReversal;
        }
        // The name given to the handler is the ENABLEBATTERYREVERSAL constant, which spells the
        // field's name. Callers get the handler's return value, not the raw field.
        return getFieldHandler().readBoolean(this, ENABLEBATTERYREVERSAL, enableBatteryReversal);
    }

    public void $javassist_write_enableBatteryReversal(boolean enableBatteryReversal) {
        if (getFieldHandler() == null) {
            this.enableBatteryReversal = enableBatteryReversal;
            return;
        }
        // With a handler present, the field takes whatever writeBoolean returns for the old and
        // requested values.
        this.enableBatteryReversal = getFieldHandler().writeBoolean(this, ENABLEBATTERYREVERSAL, this.enableBatteryReversal, enableBatteryReversal);
    }
    
    public boolean $javassist_read_initApplied() {
        boolean initApplied = this.initApplied;
        if (getFieldHandler() == null) {
            return initApplied;
        }
        // As with the other flag, the INITAPPLIED constant supplies the field name, and the
        // handler's result is returned in place of the raw field.
        return getFieldHandler().readBoolean(this, INITAPPLIED, initApplied);
    }

    public void $javassist_write_initApplied(boolean initApplied) {
        if (getFieldHandler() == null) {
            this.initApplied = initApplied;
            return;
        }
        this.initApplied = getFieldHandler().writeBoolean(this, INITAPPLIED, this.initApplied, initApplied);
    }

    public CounterPointObjectHelper $javassist_read_BatteryReversalHelper() {
        CounterPointObjectHelper BatteryReversalHelper = this.BatteryReversalHelper;
        if (getFieldHandler() == null) {
            return BatteryReversalHelper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "BatteryReversalHelper", BatteryReversalHelper);
    }

    public void $javassist_write_BatteryReversalHelper(CounterPointObjectHelper BatteryReversalHelper) {
        if (getFieldHandler() == null) {
            this.BatteryReversalHelper = BatteryReversalHelper;
            return;
        }
        this.BatteryReversalHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "BatteryReversalHelper", this.BatteryReversalHelper, BatteryReversalHelper);
    }

    
}
