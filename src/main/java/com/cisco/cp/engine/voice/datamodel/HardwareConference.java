/*
 * Models a hardware conference resource with two int limits and a set of CallConferenceExtension
 * links, and reports each change to a helper before applying it. Setters and the
 * associate/dissociate methods first pass an ATTRIBUTE ordinal and the value to a
 * CounterPointObjectHelper, and only then write the field, so the helper can still read the old
 * value. That helper is created lazily by reflection as HardwareConferenceHelper, with this object
 * as its constructor argument. Field access goes through accessor pairs that use a Hibernate
 * FieldHandler when one is set and the plain field otherwise. equals and hashCode combine the two
 * limits with the parent's hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
* HardwareConference Modeling Object.
*/
public abstract class HardwareConference extends CallConference  implements FieldHandled {

// Keys
/** Key in String format. Also used by ParameterDescriptor. */
public static final String MAXCONFERENCEPARTICIPANTS = "maxConferenceParticipants";
/** Key in String format. Also used by ParameterDescriptor. */
public static final String MAXIMUMSESSIONS = "maximumSessions";
/** Key in String format. Also used by ParameterDescriptor. */
public static final String CALLCONFERENCEEXTENSIONS = "callConferenceExtensions";


// Attributes
	private int maxConferenceParticipants;

	private int maximumSessions;


// EndAttributes
 // Collections
    private Set callConferenceExtensions;

// EndCollections

	/**
	 * Constructor
	 */
	public HardwareConference() {
		// The defaults below are written through the accessors rather than the setters, so they
		// create no changeset entries; a new object starts with 8 participants and 0 sessions.
		super();

        this.$javassist_write_maxConferenceParticipants(8);
        this.$javassist_write_maximumSessions(0);
        
	}

// Accessors

// Attributes
	/**
	* maxConferenceParticipants.
	*/
	public int getMaxConferenceParticipants() {
		
		
		
        return this.$javassist_read_maxConferenceParticipants();

	}
	public void setMaxConferenceParticipants(int maxConferenceParticipants) {
        // The helper is told first, while the field still holds the old value; writing first would
        // make old and new equal and the change would go unrecorded. The int is boxed to an
        // Integer for the Object parameter.
        this.getHelper().setAttribute(HardwareConference.ATTRIBUTE.MAXCONFERENCEPARTICIPANTS.ordinal(), maxConferenceParticipants);
        this.$javassist_write_maxConferenceParticipants(maxConferenceParticipants);
	}
	/**
	* maximumSessions.
	*/
	public int getMaximumSessions() {
		
		
		
        return this.$javassist_read_maximumSessions();

	}
	public void setMaximumSessions(int maximumSessions) {
        // Same order as setMaxConferenceParticipants: report to the helper, then write.
        this.getHelper().setAttribute(HardwareConference.ATTRIBUTE.MAXIMUMSESSIONS.ordinal(), maximumSessions);
        this.$javassist_write_maximumSessions(maximumSessions);
	}
// EndAttributes

// Collections
	/**
	* callConferenceExtensions.
	*/
	
	
	public Set getCallConferenceExtensions() {
		// Can be null: the set starts unassigned and associateCallConferenceExtensions creates it
		// on first use.
		return this.$javassist_read_callConferenceExtensions();
	}
	public void associateCallConferenceExtensions(CallConferenceExtension callConferenceExtension) {
		// TreeSet uses natural ordering, so added extensions must be mutually Comparable, and its
		// contains and remove match by compareTo rather than equals.
		if (this.$javassist_read_callConferenceExtensions() == null) {
            this.$javassist_write_callConferenceExtensions(new TreeSet());
		}
        // Null and already-present extensions are skipped, so the helper never receives a
        // duplicate ADD for the same member.
        if (callConferenceExtension != null &&
			!this.$javassist_read_callConferenceExtensions().contains(callConferenceExtension)) {
            // The helper is notified before the set changes, matching the order the setters use.
            this.getHelper().addToCollection(HardwareConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal(), callConferenceExtension);
            this.$javassist_read_callConferenceExtensions().add(callConferenceExtension);
		}	
	}
	public void dissociateCallConferenceExtensions(CallConferenceExtension callConferenceExtension) {
        // Nothing happens when the set was never created, the argument is null, or it is not a
        // member; only real removals reach the helper.
        if (this.$javassist_read_callConferenceExtensions() != null &&
			callConferenceExtension != null &&
            this.$javassist_read_callConferenceExtensions().contains(callConferenceExtension)) {
            this.getHelper().removeFromCollection(HardwareConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal(), callConferenceExtension);
            this.$javassist_read_callConferenceExtensions().remove(callConferenceExtension);
		}
		
	}
// EndCollections
// EndAccessors

	/**
	 * equals - overridden
	 * 
	 * @param obj Object
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
        }
		// Requires an exact class match, so instances of two different subclasses are never equal.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
        final HardwareConference rhs = (HardwareConference) obj;

        // The cheap int comparisons run first; the extension set takes no part in equality.
        if (this.$javassist_read_maxConferenceParticipants() != rhs.$javassist_read_maxConferenceParticipants())
			return false;
        if (this.$javassist_read_maximumSessions() != rhs.$javassist_read_maximumSessions())
			return false;
		// The final hash check brings in the parent's hashCode, so state the parent hashes must
		// also agree, although equal hashes alone do not prove equality.
		return (this.hashCode() == obj.hashCode());
	}

	/**
	 * hashCode - overridden.
	 * @return int
	 */
	public int hashCode() {

		final int PRIME = 31;
		// Example: with the defaults 8 and 0 and a parent hash h, the result is 31*(31*h + 8) + 0
		// = 961h + 248; int overflow simply wraps.
		int result = super.hashCode();

        result = PRIME * result + this.$javassist_read_maxConferenceParticipants();
        result = PRIME * result + this.$javassist_read_maximumSessions();

		return result;
	}

    /**
	 * A system-generated method to clear all change sets
		 * used by this cpobject.
	 */
	protected void clearAllChangeset(){

		// The parent's changesets are cleared first, then those of each linked extension.
		super.clearAllChangeset();
		BridgeCounterPointObject bridge = null;
		if (this.getCallConferenceExtensions() != null) {
			for (Iterator iter = this.getCallConferenceExtensions().iterator(); iter.hasNext();) {
				Object cpObj = iter.next();
				// Elements that are not CounterPointObjects are skipped.
				if (cpObj instanceof CounterPointObject && (cpObj != null)) {
			       // A fresh bridge wraps each extension in turn to reach its changeset; the local
			       // variable is just reused per element.
			       bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
				   bridge.clearAllChangeset();
				}
			}
		}
	}
	   /**
     * Gets HardwareConferenceHelper of HardwareConference object.
     * @return - CounterPointObjectHelper.
     */
    private CounterPointObjectHelper getHelper() {
        // The helper is built once and cached; because the field is transient, it is rebuilt on
        // first use after deserialization.
        if (this.$javassist_read_HardwareConferenceHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.HardwareConferenceHelper";
            Object obj = null;
			try{
			    // Reflection needs a constructor taking exactly one HardwareConference, and it
			    // passes this object, which ties the helper to this instance.
			    obj = Class.forName(helperName).getConstructor(new Class[] {HardwareConference.class}).newInstance(new Object[] {this});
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
            // A failed lookup or construction leaves obj null and ends in the RuntimeException
            // below, so callers never receive a null helper.
            if (obj instanceof CounterPointObjectHelper) {
                this.$javassist_write_HardwareConferenceHelper((CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return this.$javassist_read_HardwareConferenceHelper();
    }
    /**
     * Ordinals 0, 1 and 2 are the attribute keys passed to the helper, and the helper checks the
     * same ordinals, so reordering or inserting constants changes the keys on both sides.
     */
    public enum ATTRIBUTE implements FieldHandled {
        MAXCONFERENCEPARTICIPANTS,
		MAXIMUMSESSIONS,
CALLCONFERENCEEXTENSIONS;
		/**
		 * Enum constants are singletons, so a handler set here is shared by every use of that
		 * constant.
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
	 * Transient cache filled by getHelper.
	 */
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper
	HardwareConferenceHelper;
	
		/**
	 * javassist FieldHandler. 
	 */
	private transient FieldHandler fieldHandler;
	
		
	/* (non-Javadoc)
	 * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
	 */
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	/* (non-Javadoc)
	 * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
	 */
	public void setFieldHandler(FieldHandler handler) {
		// Once set, every $javassist accessor in this class routes through the handler.
		this.fieldHandler = handler;

	}


    /**
     * Without a handler the field is returned directly; otherwise readInt may supply a different
     * value.
     */
    public int $javassist_read_maxConferenceParticipants() {
        int maxConferenceParticipants = this.maxConferenceParticipants;
        if (getFieldHandler() == null) {
            return maxConferenceParticipants;
        }
        return getFieldHandler().readInt(this, "maxConferenceParticipants", maxConferenceParticipants);
    }

    /**
     * With a handler, the field takes the value writeInt returns rather than the argument.
     */
    public void $javassist_write_maxConferenceParticipants(int maxConferenceParticipants) {
        if (getFieldHandler() == null) {
            this.maxConferenceParticipants = maxConferenceParticipants;
            return;
        }
        this.maxConferenceParticipants = getFieldHandler().writeInt(this, "maxConferenceParticipants",
                this.maxConferenceParticipants, maxConferenceParticipants);
    }


    /**
     * Same read pattern as maxConferenceParticipants.
     */
    public int $javassist_read_maximumSessions() {
        int maximumSessions = this.maximumSessions;
        if (getFieldHandler() == null) {
            return maximumSessions;
        }
        return getFieldHandler().readInt(this, "maximumSessions", maximumSessions);
    }

    /**
     * Same write pattern as maxConferenceParticipants.
     */
    public void $javassist_write_maximumSessions(int maximumSessions) {
        if (getFieldHandler() == null) {
            this.maximumSessions = maximumSessions;
            return;
        }
        this.maximumSessions = getFieldHandler().writeInt(this, "maximumSessions",
                this.maximumSessions, maximumSessions);
    }


    /**
     * Returns the raw set, which may be null, or the handler's replacement for it.
     */
    public Set $javassist_read_callConferenceExtensions() {
        Set callConferenceExtensions = this.callConferenceExtensions;
        if (getFieldHandler() == null) {
            return callConferenceExtensions;
        }
        return (Set) getFieldHandler().readObject(this, "callConferenceExtensions", callConferenceExtensions);
    }

    /**
     * With a handler, the stored set is whatever writeObject returns.
     */
    public void $javassist_write_callConferenceExtensions(Set callConferenceExtensions) {
        if (getFieldHandler() == null) {
            this.callConferenceExtensions = callConferenceExtensions;
            return;
        }
        this.callConferenceExtensions = (Set) getFieldHandler().writeObject(this, "callConferenceExtensions",
                this.callConferenceExtensions, callConferenceExtensions);
    }


    /**
     * Read side of the helper cache that getHelper checks for null.
     */
    public CounterPointObjectHelper $javassist_read_HardwareConferenceHelper() {
        CounterPointObjectHelper helper = this.HardwareConferenceHelper;
        if (getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "HardwareConferenceHelper", helper);
    }

    /**
     * Write side of the helper cache; getHelper calls it once after construction.
     */
    public void $javassist_write_HardwareConferenceHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            this.HardwareConferenceHelper = helper;
            return;
        }
        this.HardwareConferenceHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "HardwareConferenceHelper",
                this.HardwareConferenceHelper, helper);
    }


	

}
