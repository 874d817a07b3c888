/*
 * Data-model entity holding a blocked dial pattern string, an always-on flag and an integer tag.
 * Each setter first reports the change to a helper and then stores the value. The helper is
 * located by class name, created by reflection on first use and cached in a transient field. It
 * reads the current value through the getters, so the report must come before the write. All field
 * access goes through read/write accessors that route through a Hibernate FieldHandler when one is
 * installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AfterHoursTollbarBlockedPattern extends CounterPointObject implements FieldHandled {

	/**
	 * Property names that match the field names; CALLINGRESTRICTIONS has no field in this class.
	 */
	public static final String PATTERNSTRING = "patternString";
	public static final String ALWAYSON = "alwaysOn";
	public static final String TAG = "tag";
	/**
	 * Ordinals of this enum are the attribute keys sent to the helper: PATTERNSTRING 0, ALWAYSON
	 * 1, TAG 2, CALLINGRESTRICTIONS 3. Adding or reordering constants shifts every later key.
	 */
	public enum ATTRIBUTE implements FieldHandled{PATTERNSTRING, ALWAYSON, TAG, CALLINGRESTRICTIONS;
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}
		
		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}

	};
	private String patternString;
	private boolean alwaysOn;
	private int tag;
	/**
	 * Cached helper built by getHelper. Because it is transient it is null after deserialization
	 * and is rebuilt on the next setter call.
	 */
	private transient CounterPointObjectHelper AfterHoursTollbarBlockedPatternHelper;

	public static final String CALLINGRESTRICTIONS = "callingRestrictions";
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public AfterHoursTollbarBlockedPattern() {
		
	    // Defaults are set through the write accessors, not the setters, so construction records
	    // no changes; patternString stays null.
	    $javassist_write_alwaysOn(false);
	    $javassist_write_tag(-1);

	  }

	  public String getPatternString () {
		  return $javassist_read_patternString();
	  }

	  public void setPatternString(final String patternString) {
		  // The report must precede the write: the helper reads getPatternString as the old value,
		  // so storing first would make old equal new and no change would be recorded.
		  getHelper().setAttribute(ATTRIBUTE.PATTERNSTRING.ordinal(), patternString);
		  $javassist_write_patternString(patternString);
	  }

	  public boolean isAlwaysOn () {
		  return $javassist_read_alwaysOn();
	  }

	  public void setAlwaysOn(final boolean alwaysOn) {
		  // Same report-then-store order as setPatternString; the boolean is boxed to an Object
		  // for the helper.
		  getHelper().setAttribute(ATTRIBUTE.ALWAYSON.ordinal(), alwaysOn);
		  $javassist_write_alwaysOn(alwaysOn);
	  }

	  public int getTag () {
		  return $javassist_read_tag();
	  }

	  public void setTag(final int tag) {
		  getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
		  $javassist_write_tag(tag);
	  }
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AfterHoursTollbarBlockedPattern rhs = (AfterHoursTollbarBlockedPattern) obj;
		// Null-safe comparison: two null pattern strings match, while null against non-null does
		// not.
		if ($javassist_read_patternString() == null) {
			if (rhs.$javassist_read_patternString() != null)
				return false;
		} else if (!$javassist_read_patternString().equals(rhs.$javassist_read_patternString()))
			return false;
		if ($javassist_read_alwaysOn() != rhs.$javassist_read_alwaysOn())
			return false;
		if ($javassist_read_tag() != rhs.$javassist_read_tag())
			return false;
		// Also requires equal hash codes, which include super.hashCode(), so two patterns with the
		// same three values can still compare unequal when the superclass hashes differ.
		if (hashCode() != obj.hashCode())
			return false;

		return true;
	}
	
	@Override
	public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash and folds in each field with multiplier 31, using
        // 1231/1237 for true/false as Boolean.hashCode does. With super hash h, a null pattern,
        // false and tag -1 the result is ((h*31+0)*31+1237)*31-1, and int overflow wraps silently.
        int result = super.hashCode();
        result = PRIME * result + (($javassist_read_patternString() == null) ? 0 : $javassist_read_patternString().hashCode());
        result = PRIME * result + ($javassist_read_alwaysOn() ?  1231 : 1237);
        result = PRIME * result + $javassist_read_tag();
        return result;
    }

    @Override
    protected void clearAllChangeset() {
	BridgeCounterPointObject bridge = null;
	super.clearAllChangeset();
    }
    
    // Creates the helper lazily by reflection on first use.
    private CounterPointObjectHelper getHelper() {
    	if($javassist_read_AfterHoursTollbarBlockedPatternHelper() == null) {
    		// The helper class is resolved by fully qualified name, so renaming or moving it
    		// breaks this lookup at run time, not at compile time.
    		String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarBlockedPatternHelper";
    		Object obj = null;
    		try {
    			// Requires a public constructor taking exactly an AfterHoursTollbarBlockedPattern;
    			// this instance is passed so the helper reads current values from it.
    			obj = Class.forName(helperName).getConstructor(new Class<?>[]{AfterHoursTollbarBlockedPattern.class}).newInstance(new Object[]{this});
    		} catch(InstantiationException e) {	    				
    		} catch(IllegalAccessException e) {	    				
    		} catch(ClassNotFoundException e) {	    				
    		} catch(IllegalArgumentException e) {
    			e.printStackTrace();
    		} catch(SecurityException e) {
    			e.printStackTrace();
    		} catch(InvocationTargetException e) {
    			e.printStackTrace();
    		} catch (NoSuchMethodException e) {
    			e.printStackTrace();
			}
    		// Every reflection failure leaves obj null, and null fails instanceof, so whichever
    		// catch block ran, the result is this RuntimeException.
    		if(!(obj instanceof CounterPointObjectHelper)) throw new RuntimeException("Could not find class " + helperName);
    		$javassist_write_AfterHoursTollbarBlockedPatternHelper((CounterPointObjectHelper)obj);
    	}
    	// Read back through the accessor so a field handler, if set, supplies the value.
    	return $javassist_read_AfterHoursTollbarBlockedPatternHelper();
    }
    
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.$JAVASSIST_READ_WRITE_HANDLER = fieldHandler;
	}

	public String $javassist_read_patternString() {
		String rc = this.patternString;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		rc = (String) this.getFieldHandler().readObject(this, "patternString", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_patternString(String patternString) {
		if (this.getFieldHandler() == null) {
			this.patternString = patternString;
			return;
		}
		this.patternString = (String) this.getFieldHandler().writeObject(this, "patternString", this.patternString, patternString);
		
	}
	
	public boolean $javassist_read_alwaysOn() {
		boolean rc = this.alwaysOn;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		// Primitive fields use the handler's typed readBoolean/writeBoolean and readInt/writeInt
		// calls rather than readObject.
		rc = this.getFieldHandler().readBoolean(this, "alwaysOn", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_alwaysOn(boolean alwaysOn) {
		if (this.getFieldHandler() == null) {
			this.alwaysOn = alwaysOn;
			return;
		}
		this.alwaysOn = this.getFieldHandler().writeBoolean(this, "alwaysOn", this.alwaysOn, alwaysOn);
		
	}
	
	public int $javassist_read_tag() {
		int rc = this.tag;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		rc = this.getFieldHandler().readInt(this, "tag", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_tag(int tag) {
		if (this.getFieldHandler() == null) {
			this.tag = tag;
			return;
		}
		this.tag = this.getFieldHandler().writeInt(this, "tag", this.tag, tag);
		
	}
	
	public CounterPointObjectHelper $javassist_read_AfterHoursTollbarBlockedPatternHelper() {
		CounterPointObjectHelper rc = this.AfterHoursTollbarBlockedPatternHelper;
		if (this.getFieldHandler() == null) {
			return rc;
		}

		// The handler is asked with the field's exact name, which starts with an upper-case letter
		// here.
		rc = (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "AfterHoursTollbarBlockedPatternHelper", rc);
		
		return rc;
		
	}
	
	public void $javassist_write_AfterHoursTollbarBlockedPatternHelper(CounterPointObjectHelper helper) {
		if (this.getFieldHandler() == null) {
			this.AfterHoursTollbarBlockedPatternHelper = helper;
			return;
		}
		this.AfterHoursTollbarBlockedPatternHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "AfterHoursTollbarBlockedPatternHelper", this.AfterHoursTollbarBlockedPatternHelper, helper);
		
	}

	
}
