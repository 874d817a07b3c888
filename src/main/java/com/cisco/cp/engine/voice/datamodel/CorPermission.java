/*
 * Models a COR permission as a name plus a set of CorCustom entries, and reports each change to a
 * helper object that is built on first use. Mutators first tell the helper about the change
 * through setAttribute, addToCollection or removeFromCollection, keyed by an ATTRIBUTE ordinal,
 * and then update the local field. Outside the accessors themselves, reads and writes of name,
 * corCustoms and the helper go through the $javassist_read and $javassist_write accessors. Those
 * accessors defer to the installed FieldHandler when one is set and use the field directly
 * otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * A class to represent the COR permission object
 *
 */
public class CorPermission extends ManagedResource implements FieldHandled {

    // COR Custom permission max length
    public static final int COR_PERMISSION_NAME_MAX_LENGTH = 31;
    
    /**
     * String keys equal to the field names; the accessors below pass these same names to the
     * FieldHandler.
     */
    public static final String NAME = "name";
    public static final String CORCUSTOMS = "corCustoms";
      
    protected String name;
    
    /**
     * Raw Set that the constructors start as a TreeSet, so entries are kept in their natural order
     * and must be mutually comparable, or the TreeSet throws ClassCastException.
     */
    protected Set corCustoms;
    
    /**
     * Ordinals are the attribute indexes handed to the helper: NAME is 0 and CORCUSTOMS is 1, so
     * reordering or inserting constants changes what the helper receives.
     */
    public enum ATTRIBUTE implements FieldHandled {
        NAME, CORCUSTOMS;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }
    
    /**
     * Starts with an empty TreeSet so getCorCustoms does not return null; name stays null and the
     * helper is not contacted.
     */
    public CorPermission() {
        $javassist_write_corCustoms(new TreeSet());
    }
    
    public CorPermission(String name) {
        $javassist_write_corCustoms(new TreeSet());
        $javassist_write_name(name);
    }   
    
    /**
    * Returns name.
    * @return String
    */
    public String getName() {
        return $javassist_read_name();
    }

    /**
    * Sets the name.
    * @param name
    */
    public void setName(String name) {
        // The helper is told before the field changes; if getHelper throws, the stored name is
        // left as it was.
        getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
        $javassist_write_name(name);
    }
    
    /**
    * Returns the corCustoms.
    * @return Set
    */
    public Set getCorCustoms() {
        return $javassist_read_corCustoms();
    }
    
    /**
     * Associates a cor custom with the cor permission
     *
     * @param corCustom The corCustom to associate
     */
    public void associateCorCustoms(CorCustom corCustom) {
        // Recreates the set if it has been left null, so the contains check below cannot throw.
        if ($javassist_read_corCustoms() == null) {
            $javassist_write_corCustoms(new TreeSet());
        }
        // Null and already present entries are ignored, so the helper sees each addition once;
        // contains uses the TreeSet ordering, not equals.
        if (corCustom != null && !$javassist_read_corCustoms().contains(corCustom)) {
            getHelper().addToCollection(ATTRIBUTE.CORCUSTOMS.ordinal(), corCustom);
            $javassist_read_corCustoms().add(corCustom);
        }
    }
    
    /**
     * Disassociates a corCustom from the permission
     *
     * @param corCustom The corCustom to disassociate
     */
    public void dissociateCorCustoms(CorCustom corCustom) {
        // Only an entry that is currently in the set is reported and removed; a null set, a null
        // argument or an absent entry does nothing.
        if ($javassist_read_corCustoms() != null && corCustom != null
                && $javassist_read_corCustoms().contains(corCustom)) {
            getHelper().removeFromCollection(ATTRIBUTE.CORCUSTOMS.ordinal(), corCustom);
            $javassist_read_corCustoms().remove(corCustom);
        }
    }
    
    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CorPermission other = (CorPermission) obj;
		// Names are compared null-safely, so two null names match.
		if ($javassist_read_name() == null) {
			if (other.$javassist_read_name() != null)
				return false;
		} else if (!$javassist_read_name().equals(other.$javassist_read_name()))
			return false;
		// Equal hash codes are also required, and hashCode mixes in super.hashCode(), so equal
		// names alone do not make two instances equal.
		if (this.hashCode() != obj.hashCode())
			return false;

		return true;
	}
	
    @Override
	public int hashCode() {
		final int PRIME = 31;
		// Example: with super.hashCode() of 1 and a null name, the result is 31 * 1 + 0 = 31.
		int result = super.hashCode();
		result = PRIME * result
				+ (($javassist_read_name() == null) ? 0 : $javassist_read_name().hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject tempObject = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Returns the helper for this object
	 * @return CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		
		// Built only when no helper is stored yet; later calls reuse the stored one.
		if ($javassist_read_CorPermissionHelper() == null) {
			Object newObj = null;
			String fqcn = "com.cisco.cp.engine.voice.datamodel.CorPermissionHelper";
			try {
				// Looks up the helper class by name and calls its public constructor that takes a
				// CorPermission, passing this object.
				newObj = Class.forName(fqcn).getConstructor(new Class[] { CorPermission.class })
						.newInstance(new Object[] { this });			
				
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

			// Any caught failure leaves newObj null, which fails this check, so the method either
			// stores and returns a helper or throws RuntimeException.
			if (!(newObj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + fqcn);
			}

			$javassist_write_CorPermissionHelper((CounterPointObjectHelper) newObj);
		}

		return $javassist_read_CorPermissionHelper();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors that go through the field handler when one is set
	public String $javassist_read_name() {
		// With a handler set, the handler receives the current field value and its return value is
		// what callers see.
		String name = this.name;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return name;
		}
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "name", name);
	}

	public void $javassist_write_name(String name) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.name = name;
			return;
		}
		// The handler receives the old and new values, and whatever it returns is what gets
		// stored.
		this.name = (String) ((FieldHandled) this).getFieldHandler().writeObject(this, "name", this.name, name);
	}

	public Set $javassist_read_corCustoms() {
		Set corCustoms = this.corCustoms;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return corCustoms;
		}
		return (Set) ((FieldHandled) this).getFieldHandler().readObject(this, "corCustoms", corCustoms);
	}

	public void $javassist_write_corCustoms(Set corCustoms) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.corCustoms = corCustoms;
			return;
		}
		this.corCustoms = (Set) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "corCustoms", this.corCustoms, corCustoms);
	}

	public CounterPointObjectHelper $javassist_read_CorPermissionHelper() {
		CounterPointObjectHelper helper = CorPermissionHelper;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return helper;
		}
		return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
				.readObject(this, "CorPermissionHelper", helper);
	}

	public void $javassist_write_CorPermissionHelper(CounterPointObjectHelper helper) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			CorPermissionHelper = helper;
			return;
		}
		CorPermissionHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "CorPermissionHelper", CorPermissionHelper, helper);
	}
	
	/**
	 * Transient, so it is left out of Java serialization; a null helper is rebuilt by getHelper on
	 * next use.
	 */
	private transient CounterPointObjectHelper CorPermissionHelper;	

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
}
