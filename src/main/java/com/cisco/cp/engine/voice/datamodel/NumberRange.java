/*
 * Holds a range as a start number and an end number, both strings, and reports each change to a
 * helper before storing it. Setters first pass the new value to a CounterPointObjectHelper, which
 * compares it with the value still stored and records a change; only then is the field written.
 * The helper is found by class name, built by reflection on first use and kept in a transient
 * field. Field reads and writes go through accessor pairs that defer to a Hibernate FieldHandler
 * when one is set and use the plain field otherwise. Equality and hash codes depend on both
 * numbers and on the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Class containg the variables and methods to work with number range object
 */
public class NumberRange extends Range implements
		FieldHandled {

	private String	startNumber;
	
	private String	endNumber;

	/**
	 * Created lazily by getHelper; transient, so after deserialization it is null and is rebuilt
	 * on the next setter call.
	 */
	private transient CounterPointObjectHelper	NumberRangeHelper;

        /**
         * While null, every read and write method uses the plain field directly.
         */
        private transient FieldHandler fieldHandler;

	/**
	 * Matches the field name passed to the FieldHandler for startNumber.
	 */
	public static final String STARTNUMBER = "startNumber";

	/**
	 * Matches the field name passed to the FieldHandler for endNumber.
	 */
	public static final String ENDNUMBER = "endNumber";
	
	/**
	 * attribute keys, identified by their ordinal in change tracking
	 */
	public enum ATTRIBUTE implements FieldHandled {
		
		/**
		 * Ordinals are the attribute keys sent to the helper and stored in each SimpleChangeset:
		 * STARTNUMBER is 0 and ENDNUMBER is 1, so reordering or inserting constants changes those
		 * keys.
		 */
		STARTNUMBER,
		ENDNUMBER,
		;

		/**
		 * Enum constants are single shared instances, so a handler set here applies to every use
		 * of that constant.
		 */
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}
	/**
	 * Leaves both numbers null.
	 */
	public NumberRange() {
	}

    /**
     * Stores through the write methods only, bypassing the helper, so construction records no
     * change.
     */
    public NumberRange(String startNumber, String endNumber) {
        this.$javassist_write_startNumber(startNumber);
        this.$javassist_write_endNumber(endNumber);
    }

	 public String getStartNumber() {
	        return this.$javassist_read_startNumber();
	    }

	 public void setStartNumber(String startNumber) {
		 
		 // The helper must run before the write because it reads the current start number as the
		 // old value; writing first would make old and new equal, and no change would be recorded.
		 getHelper().setAttribute(NumberRange.ATTRIBUTE.STARTNUMBER.ordinal(), startNumber);
	        
	        this.$javassist_write_startNumber(startNumber);
	    }

	 public String getEndNumber() {
	        return this.$javassist_read_endNumber();
	    }

	 public void setEndNumber(String endNumber) {
		 
		 // Same order as setStartNumber, keyed by the ENDNUMBER ordinal.
		 getHelper().setAttribute(NumberRange.ATTRIBUTE.ENDNUMBER.ordinal(), endNumber);
	        
	        this.$javassist_write_endNumber(endNumber);
	    }


	    @Override
	    public boolean equals(Object obj) {
	        if (this == obj) {
	            return true;
	        }
	       if (obj == null) {
	            return false;
	        }
	        // Requires the exact same class, so a subclass instance never equals a NumberRange.
	        if (this.getClass() != obj.getClass()) {
	            return false;
	        }
	        final NumberRange rhs = (NumberRange) obj;

	        // Null-safe comparison: two null start numbers match, while a null and a non-null one
	        // do not.
	        if (this.$javassist_read_startNumber() == null) {
	            if (rhs.$javassist_read_startNumber() != null) {
	                return false;
	            }
	        } else if (!this.$javassist_read_startNumber().equals(rhs.$javassist_read_startNumber())) {
	            return false;
	        }
	        if (this.$javassist_read_endNumber() == null) {
	            if (rhs.$javassist_read_endNumber() != null) {
	                return false;
	            }
	        } else if (!this.$javassist_read_endNumber().equals(rhs.$javassist_read_endNumber())) {
	            return false;
	        }
		// Matching numbers are not enough; the hash codes, which fold in super.hashCode(), must
		// also agree.
		return (this.hashCode() == obj.hashCode());
	    }

	    @Override
	    public int hashCode() {
	        final int PRIME = 31;
	        // Starts from the superclass hash, then folds in each number with 31. With superclass
	        // hash h and both numbers null, the result is 31 * (31 * h + 0) + 0 = 961 * h.
	        int result = super.hashCode();
	        result = PRIME * result + ((this.$javassist_read_startNumber() == null) ? 0 : this.$javassist_read_startNumber().hashCode());
	        result = PRIME * result + ((this.$javassist_read_endNumber() == null) ? 0 : this.$javassist_read_endNumber().hashCode());
	        return result;
	    }
	    
	    @Override
		protected void clearAllChangeset()
	{
		BridgeCounterPointObject	bridge=null;
		
		super.clearAllChangeset();
	}

		private CounterPointObjectHelper getHelper()
		{
			// Builds the helper only on the first call; later calls reuse the stored one.
			if ($javassist_read_NumberRangeHelper() == null)
			{
	    		String		helperName = "com.cisco.cp.engine.voice.datamodel.NumberRangeHelper";
	    		
	    		Object		obj = null;
	    		
	    		try
	    		{
	    			// Looks up NumberRangeHelper by name and calls its constructor that takes a
	    			// NumberRange, passing this range.
	    			obj = Class.forName(helperName).getConstructor(NumberRange.class).newInstance(this);

	    		}
	    		catch (InstantiationException e)
	    		{
	    		}
	    		catch (IllegalAccessException e)
	    		{
	    		}
	    		catch (ClassNotFoundException e)
	    		{
	    		}
	    		catch (IllegalArgumentException e)
	    		{
	    			e.printStackTrace();
	    		}
	    		catch (SecurityException e)
	    		{
	    			e.printStackTrace();
	    		}
	    		catch (InvocationTargetException e)
	    		{
	    			e.printStackTrace();
	    		}
	    		catch (NoSuchMethodException e)
	    		{
	    			e.printStackTrace();
	    		}
	    		// Any caught reflection failure leaves obj null, so each such failure ends in this
	    		// RuntimeException, some after a printed stack trace.
	    		if(obj instanceof CounterPointObjectHelper)
		   		{
		   			this.$javassist_write_NumberRangeHelper((CounterPointObjectHelper)obj);
		   		}
		   		else
		   		{
		   			throw new RuntimeException("Could not find class " + helperName);
		   		}
			}
			// Read back through the handler-aware reader, so a set FieldHandler decides which
			// helper is returned.
			return $javassist_read_NumberRangeHelper();
		}


    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }


        public String $javassist_read_startNumber() {
                 String result = startNumber;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 // With a handler set, its readObject result replaces the stored value.
                 return (String)this.getFieldHandler().readObject(this, "startNumber", result);
         }

        public void $javassist_write_startNumber( String value) {
                 if (this.getFieldHandler() == null) {
                         startNumber = value;
                         return;
                 }
         // The handler sees the old and new values, and the field stores what it returns.
         startNumber = (String)this.getFieldHandler().writeObject(this, "startNumber", startNumber, value);
         }

        public String $javassist_read_endNumber() {
                 String result = endNumber;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 return (String)this.getFieldHandler().readObject(this, "endNumber", result);
         }

        public void $javassist_write_endNumber( String value) {
                 if (this.getFieldHandler() == null) {
                         endNumber = value;
                         return;
                 }
         endNumber = (String)this.getFieldHandler().writeObject(this, "endNumber", endNumber, value);
         }

        public CounterPointObjectHelper $javassist_read_NumberRangeHelper() {
                 CounterPointObjectHelper result = NumberRangeHelper;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "NumberRangeHelper", result);
         }

        public void $javassist_write_NumberRangeHelper( CounterPointObjectHelper value) {
                 if (this.getFieldHandler() == null) {
                         NumberRangeHelper = value;
                         return;
                 }
         NumberRangeHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "NumberRangeHelper", NumberRangeHelper, value);
         }
}
