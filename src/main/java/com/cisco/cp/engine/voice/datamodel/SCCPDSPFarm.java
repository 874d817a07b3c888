/*
 * Holds an integer tag, starting at -1, and a lazily created sorted set of DSPFarmProfile objects,
 * and reports each change to a helper before applying it. The helper is loaded by class name
 * through reflection on first use and cached in a transient field. Tag changes go to setAttribute
 * while the old value is still in place. Set changes go to addToCollection or removeFromCollection
 * only when membership actually changes. equals requires the same class, equal tags and equal hash
 * codes, and each field goes through an optional Hibernate FieldHandler.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;

public class SCCPDSPFarm
     extends ManagedResource
     implements FieldHandled
{
	public static final String TAG = "tag";
	public static final String DSPFARMPROFILE = "dspFarmProfile";

	private Integer tag;

	/**
	 * Holds DSPFarmProfile objects; stays null until the first associateDspFarmProfile call
	 * creates a TreeSet.
	 */
	private Set dspFarmProfile;

	public SCCPDSPFarm() {
		// Written directly rather than through setTag, so construction reports nothing to the
		// helper.
		$javassist_write_tag(new Integer(-1));
	}

	public Integer getTag() {
		return $javassist_read_tag();
	}
	public void setTag(Integer tag) {
		// Called before the write, while getTag still returns the old tag.
		getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
		$javassist_write_tag(tag);
        
	}
	/**
	 * Without a FieldHandler this returns the stored set itself, which is null before any
	 * association; changes made through it bypass the helper.
	 */
	public Set getDspFarmProfile() {
		return $javassist_read_dspFarmProfile();
	}
	public void associateDspFarmProfile(DSPFarmProfile dSPFarmProfile) {
		if($javassist_read_dspFarmProfile() == null) {
			// A TreeSet keeps its elements in natural order, so each DSPFarmProfile must be
			// comparable with the others, and contains below matches by compareTo.
			$javassist_write_dspFarmProfile((Set)new TreeSet());
		}

		// Null or already-present profiles are ignored, so the helper hears only of real
		// additions, and it is told before the set changes.
		if(dSPFarmProfile != null && !$javassist_read_dspFarmProfile().contains(dSPFarmProfile)) {
			getHelper().addToCollection(ATTRIBUTE.DSPFARMPROFILE.ordinal(), dSPFarmProfile);
			$javassist_read_dspFarmProfile().add(dSPFarmProfile);
		}
	}
	public void dissociateDspFarmProfile(DSPFarmProfile dSPFarmProfile) {
		// With no set yet there is nothing to remove.
		if($javassist_read_dspFarmProfile() == null) {
			return;
		}
		if(dSPFarmProfile != null && $javassist_read_dspFarmProfile().contains(dSPFarmProfile)) {
			getHelper().removeFromCollection(ATTRIBUTE.DSPFARMPROFILE.ordinal(), dSPFarmProfile);
			$javassist_read_dspFarmProfile().remove(dSPFarmProfile);
		}
	}

 	/* (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object) */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SCCPDSPFarm rhs = (SCCPDSPFarm) obj;
		
		if ($javassist_read_tag() == null) {
		    if (rhs.$javassist_read_tag() != null) {
			return false;
		    }
		} else if (!$javassist_read_tag().equals(rhs.$javassist_read_tag())) {
		    return false;
		}
		// Once the tags match, the result rests on hashCode, which folds in super.hashCode(). With
		// tag 5, 31*h1+5 equals 31*h2+5 only when the inherited hashes h1 and h2 are equal.
		return hashCode() == obj.hashCode();
	}

	/* (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode() */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		
		// Example: an inherited hash h and tag -1 give 31*h - 1, and a null tag gives 31*h.
		result = PRIME * result + (($javassist_read_tag() == null) ? 0 : $javassist_read_tag().hashCode());
		return result;
	}

	    
    
   @Override
   protected void clearAllChangeset() {
       BridgeCounterPointObject bridge = null;
       super.clearAllChangeset();
   }

   private CounterPointObjectHelper getHelper() {
		String className = null;
		Object obj = null;
		// The helper is built only on first use and cached for later calls.
		if($javassist_read_SCCPDSPFarmHelper() == null) {
			className = "com.cisco.cp.engine.voice.datamodel.SCCPDSPFarmHelper";
			try {
				// Finds SCCPDSPFarmHelper's constructor that takes an SCCPDSPFarm and passes this
				// object to it.
				obj = (Class.forName(className).getConstructor(new Class[] { SCCPDSPFarm.class })).newInstance(new Object[] {this});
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


			// Any failure above leaves obj null, so every failed construction ends in this
			// RuntimeException.
			if(!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + className);
			}

			$javassist_write_SCCPDSPFarmHelper((CounterPointObjectHelper)obj);
		}



		return $javassist_read_SCCPDSPFarmHelper();
	}


    private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler()
    {
        return this.$JAVASSIST_READ_WRITE_HANDLER;

    }

    public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler)
    {
        this.$JAVASSIST_READ_WRITE_HANDLER = handler;

    }

    public java.lang.Integer $javassist_read_tag()
    {
        if (getFieldHandler() == null)
        {
            return this.tag;
        }
        return ((java.lang.Integer)getFieldHandler().readObject(this, "tag", this.tag));

    }

    /**
     * With a handler set, the value returned by writeObject is stored instead of the argument.
     */
    public void $javassist_write_tag(java.lang.Integer tag)
    {
        if (getFieldHandler() == null)
        {
            this.tag = tag;

        }
        else
        {
            this.tag = ((java.lang.Integer)getFieldHandler().writeObject(this, "tag", this.tag, tag));

        }
    }

    public java.util.Set $javassist_read_dspFarmProfile()
    {
        if (getFieldHandler() == null)
        {
            return this.dspFarmProfile;
        }
        return ((java.util.Set)getFieldHandler().readObject(this, "dspFarmProfile", this.dspFarmProfile));

    }

    public void $javassist_write_dspFarmProfile(java.util.Set dspFarmProfile)
    {
        if (getFieldHandler() == null)
        {
            this.dspFarmProfile = dspFarmProfile;

        }
        else
        {
            this.dspFarmProfile = ((java.util.Set)getFieldHandler().writeObject(this, "dspFarmProfile", this.dspFarmProfile, dspFarmProfile));

        }
    }

    public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_SCCPDSPFarmHelper()
    {
        if (getFieldHandler() == null)
        {
            return this.SCCPDSPFarmHelper;
        }
        return ((com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().readObject(this, "SCCPDSPFarmHelper", this.SCCPDSPFarmHelper));

    }

    public void $javassist_write_SCCPDSPFarmHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper SCCPDSPFarmHelper)
    {
        if (getFieldHandler() == null)
        {
            this.SCCPDSPFarmHelper = SCCPDSPFarmHelper;

        }
        else
        {
            this.SCCPDSPFarmHelper = ((com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().writeObject(this, "SCCPDSPFarmHelper", this.SCCPDSPFarmHelper, SCCPDSPFarmHelper));

        }
    }

    /**
     * Filled lazily by getHelper; because it is transient, it is rebuilt after deserialization on
     * the next getHelper call.
     */
    private transient CounterPointObjectHelper SCCPDSPFarmHelper;

	/**
	 * The ordinals serve as attribute ids passed to the helper, with TAG as 0 and DSPFARMPROFILE
	 * as 1, so reordering the constants changes them.
	 */
	public static enum ATTRIBUTE implements FieldHandled {

			TAG,
			DSPFARMPROFILE;

			private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

			public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
				return this.$JAVASSIST_READ_WRITE_HANDLER;
			}

			public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
				this.$JAVASSIST_READ_WRITE_HANDLER = handler;
			}
		}



}
