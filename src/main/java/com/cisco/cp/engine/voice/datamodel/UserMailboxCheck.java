/*
 * Holds two raw lists of user IDs, userIdHasMb and userIdNoMb, as a managed resource whose changes
 * are tracked. Each setter first hands the new list to a helper, created by reflection on first
 * use, which compares it with the stored list and records a changeset entry; only then is the list
 * stored. Every field read and write goes through an accessor pair that defers to a Hibernate
 * FieldHandler when one is attached and otherwise touches the field directly.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("rawtypes")
public class UserMailboxCheck extends ManagedResource implements FieldHandled {

    /**
     * Changeset helper, transient and null until getHelper() first builds it, so a deserialized
     * instance rebuilds it on its next setter call.
     */
    private transient CounterPointObjectHelper UserMailboxCheckHelper;

	/**
	 * Attribute keys are passed to the helper as ordinals (USERIDHASMB is 0, USERIDNOMB is 1), so
	 * reordering or inserting constants changes the keys that the helper's setAttribute matches
	 * on.
	 */
	public enum ATTRIBUTE implements FieldHandled {

		/**
		 * <c><userIdHasMb/></c> attribute.
		 */
		USERIDHASMB,
        /**
		 * <c><userIdNoMb/></c> attribute.		 
		 */
		USERIDNOMB;

	 private transient FieldHandler fieldHandler;


	    @Override
	    public FieldHandler getFieldHandler() {
	        return fieldHandler;
	    }

	    @Override
	    public void setFieldHandler(FieldHandler fieldHandler) {
	        this.fieldHandler = fieldHandler;
	    }
	}
	
	private List userIdHasMb;
    public static final String USERIDHASMB = "userIdHasMb";

	private List userIdNoMb;
    public static final String USERIDNOMB = "userIdNoMb";

    public UserMailboxCheck() {
    	super();
    	// The empty lists go through the write accessors, not the setters, so construction records
    	// no changeset entries and never creates the helper.
    	this.$javassist_write_userIdHasMb(new ArrayList()); 
    	this.$javassist_write_userIdNoMb(new ArrayList()); 
    }

	public List getUserIdHasMb() {
		return $javassist_read_userIdHasMb();
	}

	public void setUserIdHasMb(List userIdHasMb) {
        // The helper must run before the write: it reads the current list through getUserIdHasMb()
        // as the old value, so writing first would make old and new equal and no change would be
        // recorded.
        getHelper().setAttribute(ATTRIBUTE.USERIDHASMB.ordinal(), userIdHasMb);
		$javassist_write_userIdHasMb(userIdHasMb);
	}

	public List getUserIdNoMb() {
		return $javassist_read_userIdNoMb();
	}

	public void setUserIdNoMb(List userIdNoMb) {
        // Same order as setUserIdHasMb: record the change against the old list, then store the new
        // one.
        getHelper().setAttribute(ATTRIBUTE.USERIDNOMB.ordinal(), userIdNoMb);
		$javassist_write_userIdNoMb(userIdNoMb);
	}

    /**
	 * <p>Compares with the specified object for equality.
	 */
    public boolean equals(Object obj) {
		if (this == obj) {
		    return true;
		}
        if (obj == null) {
            return false;		
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        UserMailboxCheck rhs = (UserMailboxCheck)obj;
        
        // Null-safe comparison: two null lists match, a null and a non-null list do not, and
        // otherwise List.equals compares elements in order.
        if (this.$javassist_read_userIdHasMb() == null) {
            if (rhs.$javassist_read_userIdHasMb() != null) {
                return false;
            }
        } else if (!this.$javassist_read_userIdHasMb().equals(rhs.$javassist_read_userIdHasMb())){
		    return false;
        }
        if (this.$javassist_read_userIdNoMb() == null) {
            if (rhs.$javassist_read_userIdNoMb() != null) {
                return false;
            }
        } else if (!this.$javassist_read_userIdNoMb().equals(rhs.$javassist_read_userIdNoMb())){
		    return false;
        }
		// Even when both lists match, the hash codes must agree too, and since hashCode() folds in
		// super.hashCode() the result also depends on the ManagedResource part.
		return hashCode() == obj.hashCode();
	}

	/**
	 * <p>Returns a hash code value for this object.  This method satisfies the
	 * <i>general contract</i> of the <code>java.lang.Object.hashCode</code> 
	 * method.</p>
	 */
	public int hashCode() {
		int result;
		final int PRIME = 31;
		// Starts from the parent's hash and folds in each list, with null counting as 0. Example:
		// a parent hash of 1 and two empty ArrayLists (hash 1 each) give 31*1+1 = 32, then 31*32+1
		// = 993.
		result = super.hashCode();

		result = PRIME * result +
                         (this.$javassist_read_userIdHasMb() == null ? 0 : this.$javassist_read_userIdHasMb().hashCode());
		result = PRIME * result +
                         (this.$javassist_read_userIdNoMb() == null ? 0 : this.$javassist_read_userIdNoMb().hashCode());
		return result;
	}

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
     */
    protected void clearAllChangeset() {
    	BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Retrieves a reference to the helper specific to this UserMailboxCheck,
     * instantiating it on the first call and returning that object on follow-on calls.
     *
     * @return CounterPointObjectHelper Counterpoint object changed set helper.
     */
    private CounterPointObjectHelper getHelper() {
        // The helper is looked up by class name and built through its constructor that takes this
        // object, so it can read the current values and record changes against it.
        if (this.$javassist_read_UserMailboxCheckHelper() == null) {
            // Create change set helper object and save reference in CounterPointObject
            String helperName = "com.cisco.cp.engine.voice.datamodel.UserMailboxCheckHelper";
            Object obj = null;
			try {
				// Each reflective failure is rethrown unchecked with the class name, so a missing
				// or broken helper stops the setter before the field is written.
				obj = Class.forName(helperName).getConstructor(UserMailboxCheck.class).newInstance(this);
			} catch (InstantiationException e) {
				throw new RuntimeException("Could not create helper " + helperName, e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("Could not create helper " + helperName, e);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Could not find class " + helperName, e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException("Could not create helper " + helperName, e);
			} catch (SecurityException e) {
				throw new RuntimeException("Could not create helper " + helperName, e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Could not create helper " + helperName, e);
			} catch (NoSuchMethodException e) {
				throw new RuntimeException("Could not create helper " + helperName, e);
			}
            // A created object that is not a helper fails this check, so it ends in an exception
            // rather than a null helper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.$javassist_write_UserMailboxCheckHelper((CounterPointObjectHelper)obj);
        }
        return this.$javassist_read_UserMailboxCheckHelper();
    }
	//~ Methods ///////////////////////////////////////////////////////////////////////////////////
	private transient FieldHandler fieldHandler;


	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;

	}

	/**
	 * With no field handler attached the raw field is returned; otherwise the handler receives
	 * this object, the field name and the current value, and its return value is what callers see.
	 */
	public List $javassist_read_userIdHasMb() {
		List userIdHasMb = this.userIdHasMb;
		if (getFieldHandler() == null) {
			return userIdHasMb;
		}
		return (List)getFieldHandler().readObject(this, "userIdHasMb"
				, userIdHasMb);
	}

	/**
	 * With a handler attached the field is set to whatever writeObject returns for the old and new
	 * values, which need not be the value passed in.
	 */
	public void $javassist_write_userIdHasMb(List userIdHasMb) {
		if (getFieldHandler() == null) {
			this.userIdHasMb = userIdHasMb;
			return;
		}
		this.userIdHasMb = (List)getFieldHandler().writeObject(this,
				"userIdHasMb", this.userIdHasMb, userIdHasMb);
	}




	public List $javassist_read_userIdNoMb() {
		List userIdNoMb = this.userIdNoMb;
		if (getFieldHandler() == null) {
			return userIdNoMb;
		}
		return (List)getFieldHandler().readObject(this, "userIdNoMb"
				, userIdNoMb);
	}

	public void $javassist_write_userIdNoMb(List userIdNoMb) {
		if (getFieldHandler() == null) {
			this.userIdNoMb = userIdNoMb;
			return;
		}
		this.userIdNoMb = (List)getFieldHandler().writeObject(this,
				"userIdNoMb", this.userIdNoMb, userIdNoMb);
	}




	/**
	 * Same handler-or-field pattern, used by getHelper() both for its null check and for its
	 * result.
	 */
	public CounterPointObjectHelper $javassist_read_UserMailboxCheckHelper() {
		CounterPointObjectHelper UserMailboxCheckHelper = this.UserMailboxCheckHelper;
		if (getFieldHandler() == null) {
			return UserMailboxCheckHelper;
		}
		return (CounterPointObjectHelper)getFieldHandler().readObject(this,
				"UserMailboxCheckHelper", UserMailboxCheckHelper);
	}

	public void $javassist_write_UserMailboxCheckHelper(
			CounterPointObjectHelper UserMailboxCheckHelper) {
		if (getFieldHandler() == null) {
			this.UserMailboxCheckHelper = UserMailboxCheckHelper;
			return;
		}
		this.UserMailboxCheckHelper = (CounterPointObjectHelper)getFieldHandler().writeObject(
				this, "UserMailboxCheckHelper", this.UserMailboxCheckHelper
				, UserMailboxCheckHelper);
	}



}
