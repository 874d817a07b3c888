/*
 * Holds the settings of a hunt group (type code, pilot and secondary pilot numbers, hops,
 * preferences, final number, tag, a list of non-extension numbers, and a set of regular-extension
 * associations) as an abstract managed resource. Each public setter first reports the new value to
 * a CounterPointObjectHelper under the matching ATTRIBUTE ordinal, then stores it. Every field
 * read and write goes through a $javassist_read_/$javassist_write_ pair, which defers to an
 * installed Hibernate FieldHandler when one is present. The helper is found by class name through
 * reflection on first use and cached in a transient field. equals and hashCode cover the scalar
 * fields and the number list, but not the association set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public abstract class HuntGroup extends ManagedResource implements FieldHandled {

	/**
	 * Integer codes with consecutive values 0 to 3, kept in the same public static final style as
	 * the numeric limits below.
	 */
	public static final int SEQUENTIAL_HUNTGROUP_TYPE = 0;
	public static final int PEER_HUNTGROUP_TYPE = 1;
	public static final int LONGESTIDLE_HUNTGROUP_TYPE = 2;
	public static final int PARALLEL_HUNTGROUP_TYPE = 3;
	
	public static final int MIN_TIMEOUT = 3;
	public static final int MAX_TIMEOUT = 60000;

	public static final int TAG_LIMIT = 100;

	public static final int MIN_HOPS = 1;
	public static final int MAX_HOPS = 20;

	public static final String SEQUENTIAL = "Sequential";
	public static final String PEER = "Peer";
	public static final String LONGEST_IDLE = "Longest Idle";
	public static final String PARALLEL = "Parallel";

	/**
	 * Each of these strings equals the property name the matching accessor passes to the
	 * FieldHandler, for example "huntGroupType" in readObject and writeObject.
	 */
	public static final String HUNTGROUPTYPE = "huntGroupType";
	public static final String PILOTNUMBER = "pilotNumber";
	public static final String SECONDARYPILOTNUMBER = "secondaryPilotNumber";
	public static final String HOPS = "hops";
	public static final String PREFERENCE = "preference";
	public static final String SECONDARYPREFERENCE = "secondaryPreference";
	public static final String FINALNUMBER = "finalNumber";
	public static final String TAG = "tag";
	public static final String NONEXTENSIONNUMBERS = "nonExtensionNumbers";

	public static final String HUNTGROUPREGULAREXTENSIONASSOC = "huntGroupRegularExtensionAssoc";
	
	private Integer huntGroupType;
	private String pilotNumber;
    private String secondaryPilotNumber;
	private Integer hops;
	private Integer preference;
	private Integer secondaryPreference;
	private String finalNumber;
	private Integer tag;
	/**
	 * Raw list with no element type, so the compiler checks nothing about what is stored in it.
	 */
	private List nonExtensionNumbers;
	/**
	 * Starts as null and becomes a TreeSet on the first associate call; see
	 * associateHuntGroupRegularExtensionAssoc.
	 */
	private Set huntGroupRegularExtensionAssoc;

	/**
	 * Cached result of getHelper(). Because it is transient it is not serialized, so after
	 * deserialization it is null and getHelper() builds a new one.
	 */
	private transient CounterPointObjectHelper HuntGroupHelper;
	/**
	 * While this is null, every accessor below reads and writes the raw field directly.
	 */
	private transient FieldHandler fieldHandler;
	
	/**
	 * The ordinal of each constant is the attribute index passed to the helper. Reordering or
	 * inserting constants changes the index sent for every later attribute.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		HUNTGROUPTYPE,PILOTNUMBER,SECONDARYPILOTNUMBER,HOPS,PREFERENCE,SECONDARYPREFERENCE,FINALNUMBER,TAG,
		NONEXTENSIONNUMBERS,HUNTGROUPREGULAREXTENSIONASSOC;
		
		/**
		 * Enum constants are singletons, so a handler set here is shared by every user of that
		 * constant.
		 */
		private transient FieldHandler fieldHandler;
		/* (non-Javadoc)
		 * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
		 */
		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}
		/* (non-Javadoc)
		 * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
		 */
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
		
	}

	public HuntGroup() {
		super();
		// Defaults are written through the raw write accessors rather than the setters, so
		// construction never calls getHelper() and does not report anything to the helper. The tag
		// starts at -1 and the number list starts empty.
		$javassist_write_tag(new Integer(-1));
		$javassist_write_nonExtensionNumbers(new ArrayList());
	}

	public HuntGroup(Integer huntGroupType, String pilotNumber) {
		super();
		$javassist_write_tag(new Integer(-1));
		$javassist_write_nonExtensionNumbers(new ArrayList());
		// Type and pilot number are stored without a null check, so either one may be null.
		$javassist_write_huntGroupType(huntGroupType);
		$javassist_write_pilotNumber(pilotNumber);

	}

	public Integer getHuntGroupType() {
		return $javassist_read_huntGroupType();
	}

	public void setHuntGroupType(Integer huntGroupType) {
		// The helper is notified before the field changes. If the helper cannot be created,
		// getHelper() throws and the field keeps its old value.
		getHelper().setAttribute(ATTRIBUTE.HUNTGROUPTYPE.ordinal(), huntGroupType);
		$javassist_write_huntGroupType(huntGroupType);
	}

	public String getPilotNumber() {
		return $javassist_read_pilotNumber();
	}

	public void setPilotNumber(String pilotNumber) {
		getHelper().setAttribute(ATTRIBUTE.PILOTNUMBER.ordinal(), pilotNumber);
		$javassist_write_pilotNumber(pilotNumber);
	}

    public String getSecondaryPilotNumber() {
        return $javassist_read_secondaryPilotNumber();
    }

    public void setSecondaryPilotNumber(String secondaryPilotNumber) {
        getHelper().setAttribute(ATTRIBUTE.SECONDARYPILOTNUMBER.ordinal(),
                secondaryPilotNumber);
        $javassist_write_secondaryPilotNumber(secondaryPilotNumber);
    }

	public Integer getHops() {
		return $javassist_read_hops();
	}

	public void setHops(Integer hops) {
		getHelper().setAttribute(ATTRIBUTE.HOPS.ordinal(), hops);
		$javassist_write_hops(hops);
	}

	public Integer getPreference() {
		return $javassist_read_preference();
	}

	public void setPreference(Integer preference) {
		getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), preference);
		$javassist_write_preference(preference);
	}

	public Integer getSecondaryPreference() {
        return $javassist_read_secondaryPreference();
    }

    public void setSecondaryPreference(Integer secondaryPreference) {
        getHelper().setAttribute(ATTRIBUTE.SECONDARYPREFERENCE.ordinal(),
                secondaryPreference);
        $javassist_write_secondaryPreference(secondaryPreference);
    }

	public String getFinalNumber() {
		return $javassist_read_finalNumber();
	}

	public void setFinalNumber(String finalNumber) {
		getHelper().setAttribute(ATTRIBUTE.FINALNUMBER.ordinal(), finalNumber);
		$javassist_write_finalNumber(finalNumber);
	}

	public Integer getTag() {
		return $javassist_read_tag();
	}

	public void setTag(Integer tag) {
		getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
		$javassist_write_tag(tag);
	}

	public List getNonExtensionNumbers() {
		return $javassist_read_nonExtensionNumbers();
	}

	public void setNonExtensionNumbers(List nonExtensionNumbers) {
		getHelper().setAttribute(ATTRIBUTE.NONEXTENSIONNUMBERS.ordinal(),
				nonExtensionNumbers);
		$javassist_write_nonExtensionNumbers(nonExtensionNumbers);
	}
	
    public Set getHuntGroupRegularExtensionAssoc()
    {
    	return $javassist_read_huntGroupRegularExtensionAssoc();
    }
    public void associateHuntGroupRegularExtensionAssoc( HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation )
    {
        // The set is created only when it is needed. A TreeSet orders its elements and checks
        // membership with compareTo, so associations must be mutually comparable or add and
        // contains will throw ClassCastException.
        if( $javassist_read_huntGroupRegularExtensionAssoc() == null )
        {
        	$javassist_write_huntGroupRegularExtensionAssoc(new TreeSet());
        }
        // A null argument or an association that is already present returns without telling the
        // helper, so the helper never records a duplicate addition.
        if( huntGroupRegularExtensionAssociation == null || $javassist_read_huntGroupRegularExtensionAssoc().contains(huntGroupRegularExtensionAssociation) )
        {
            return;
        }
		// The helper records the addition first, then the element is added to the local set.
		getHelper().addToCollection(ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC.ordinal(), huntGroupRegularExtensionAssociation);
        $javassist_read_huntGroupRegularExtensionAssoc().add( huntGroupRegularExtensionAssociation );
    }
    
    public void dissociateHuntGroupRegularExtensionAssoc(HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation )
    {
        // This does nothing when the set was never created, the argument is null, or the
        // association is absent. Only real removals reach the helper.
        if( $javassist_read_huntGroupRegularExtensionAssoc() == null || huntGroupRegularExtensionAssociation == null || !$javassist_read_huntGroupRegularExtensionAssoc().contains(huntGroupRegularExtensionAssociation) )
        {
            return;
        }
		getHelper().removeFromCollection(ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC.ordinal(), huntGroupRegularExtensionAssociation);
		$javassist_read_huntGroupRegularExtensionAssoc().remove( huntGroupRegularExtensionAssociation );
    }
    

	/**
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals( final Object obj )
	{
		if( this == obj )
		{
			return true;
		}
		if( obj == null )
		{
			return false;
		}
		// The classes must match exactly, so two different concrete subclasses with identical
		// fields are never equal.
		if( getClass() != obj.getClass() )
		{
			return false;
		}
		final HuntGroup rhs = (HuntGroup) obj;
		// Each field is compared null-safely: two nulls match, and a single null does not.
		if( $javassist_read_huntGroupType() == null )
		{
			if( rhs.$javassist_read_huntGroupType() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_huntGroupType().equals( rhs.$javassist_read_huntGroupType() ) )
		{
			return false;
		}
		if( $javassist_read_pilotNumber() == null )
		{
			if( rhs.$javassist_read_pilotNumber() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_pilotNumber().equals( rhs.$javassist_read_pilotNumber() ) )
		{
			return false;
		}
        if( $javassist_read_secondaryPilotNumber() == null )
        {
            if( rhs.$javassist_read_secondaryPilotNumber() != null )
            {
                return false;
            }
        }
        else if( !$javassist_read_secondaryPilotNumber().equals( rhs.$javassist_read_secondaryPilotNumber() ) )
        {
            return false;
        }
        if( $javassist_read_hops() == null )
		{
			if( rhs.$javassist_read_hops() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_hops().equals( rhs.$javassist_read_hops() ) )
		{
			return false;
		}
		if( $javassist_read_preference() == null )
		{
			if( rhs.$javassist_read_preference() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_preference().equals( rhs.$javassist_read_preference() ) )
		{
			return false;
		}
        if( $javassist_read_secondaryPreference() == null )
        {
            if( rhs.$javassist_read_secondaryPreference() != null )
            {
                return false;
            }
        }
        else if( !$javassist_read_secondaryPreference().equals( rhs.$javassist_read_secondaryPreference() ) )
        {
            return false;
        }
        if( $javassist_read_finalNumber() == null )
		{
			if( rhs.$javassist_read_finalNumber() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_finalNumber().equals( rhs.$javassist_read_finalNumber() ) )
		{
			return false;
		}
		if( $javassist_read_tag() == null )
		{
			if( rhs.$javassist_read_tag() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_tag().equals( rhs.$javassist_read_tag() ) )
		{
			return false;
		}
		// List equality compares the elements and their order. The association set is never
		// compared.
		if( $javassist_read_nonExtensionNumbers() == null )
		{
			if( rhs.$javassist_read_nonExtensionNumbers() != null )
			{
				return false;
			}
		}
		else if( !$javassist_read_nonExtensionNumbers().equals( rhs
				.$javassist_read_nonExtensionNumbers() ) )
		{
			return false;
		}
		// The hash includes super.hashCode(), so two groups with equal fields here can still be
		// unequal if the inherited hash differs.
		if (hashCode() != obj.hashCode()) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		final int PRIME = 31;
		// Starts from the inherited hash and folds in each field as 31 * result + field hash, with
		// 0 for a null field. Example: inherited hash 1 and huntGroupType 2 gives 31 * 1 + 2 = 33.
		// If pilotNumber is null, the next step gives 31 * 33 + 0 = 1023.
		int result = super.hashCode();
		result = PRIME * result + ( ( $javassist_read_huntGroupType() == null ) ? 0 : $javassist_read_huntGroupType().hashCode() );
		result = PRIME * result + ( ( $javassist_read_pilotNumber() == null ) ? 0 : $javassist_read_pilotNumber().hashCode() );
		result = PRIME * result + ( ( $javassist_read_secondaryPilotNumber() == null ) ? 0 : $javassist_read_secondaryPilotNumber().hashCode() );
		result = PRIME * result + ( ( $javassist_read_hops() == null ) ? 0 : $javassist_read_hops().hashCode() );
		result = PRIME * result + ( ( $javassist_read_preference() == null ) ? 0 : $javassist_read_preference().hashCode() );
		result = PRIME * result + ( ( $javassist_read_secondaryPreference() == null ) ? 0 : $javassist_read_secondaryPreference().hashCode() );
		result = PRIME * result + ( ( $javassist_read_finalNumber() == null ) ? 0 : $javassist_read_finalNumber().hashCode() );
		result = PRIME * result + ( ( $javassist_read_tag() == null ) ? 0 : $javassist_read_tag().hashCode() );
		result = PRIME * result + ( ( $javassist_read_nonExtensionNumbers() == null ) ? 0 : $javassist_read_nonExtensionNumbers().hashCode() );
		return result;
	}
	
	   /**
	    * Clears this object's own changeset through super, then clears the changeset of each
	    * associated object.
	    */
	   protected void clearAllChangeset()
	    {
	        super.clearAllChangeset();
	        BridgeCounterPointObject bridge=null;
	 		if( getHuntGroupRegularExtensionAssoc() != null ){
				for( Iterator i = getHuntGroupRegularExtensionAssoc().iterator(); i.hasNext(); )
				{ 
					Object cpObj = i.next();
					// Elements that are not CounterPointObject instances are skipped. Each match
					// is wrapped in a new BridgeCounterPointObject, whose clearAllChangeset is
					// then called.
					if( cpObj instanceof CounterPointObject && cpObj != null )
					{
					  bridge = new BridgeCounterPointObject( (CounterPointObject) cpObj );
					  bridge.clearAllChangeset();
					}
				}
	        }
	    }

	/**
	 * Builds the helper on first use and returns the cached instance after that.
	 */
	private CounterPointObjectHelper getHelper() {
		if ($javassist_read_HuntGroupHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.HuntGroupHelper";
			Object obj = null;
			try {
				// The helper class must have a public constructor that takes a HuntGroup; this
				// object is passed to it.
				obj = Class.forName(helperName).getConstructor(new Class[] { HuntGroup.class }).newInstance(
						new Object[] { this });
			}
			catch (InstantiationException ex) {
			}
			catch (IllegalAccessException ex) {
			}
			catch (ClassNotFoundException ex) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// If any exception was caught above, obj is still null and fails this instanceof test.
			// An object of a class that does not extend CounterPointObjectHelper fails the same
			// way. In both cases a RuntimeException naming the class is thrown.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			// The helper is stored through the write accessor, so an installed FieldHandler also
			// sees this assignment.
			$javassist_write_HuntGroupHelper((CounterPointObjectHelper) obj);
		}
		return $javassist_read_HuntGroupHelper();
	}

	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Copies the field to a local variable. Without a handler, that value is returned as is. With
	 * a handler, the value readObject returns is used, and it may differ from the stored one.
	 */
	public Integer $javassist_read_huntGroupType() {
		Integer huntGroupType = this.huntGroupType;
		if (getFieldHandler() == null) {
			return huntGroupType;
		}
		return (Integer) getFieldHandler().readObject(this, "huntGroupType", huntGroupType);
	}

	/**
	 * With a handler, writeObject receives both the old and the new value, and whatever it returns
	 * is what gets stored.
	 */
	public void $javassist_write_huntGroupType(Integer huntGroupType) {
		if (getFieldHandler() == null) {
			this.huntGroupType = huntGroupType;
			return;
		}
		this.huntGroupType = (Integer) getFieldHandler()
				.writeObject(this, "huntGroupType", this.huntGroupType, huntGroupType);
	}

	public String $javassist_read_pilotNumber() {
		String pilotNumber = this.pilotNumber;
		if (getFieldHandler() == null) {
			return pilotNumber;
		}
		return (String) getFieldHandler().readObject(this, "pilotNumber", pilotNumber);
	}

	public void $javassist_write_pilotNumber(String pilotNumber) {
		if (getFieldHandler() == null) {
			this.pilotNumber = pilotNumber;
			return;
		}
		this.pilotNumber = (String) getFieldHandler().writeObject(this, "pilotNumber", this.pilotNumber, pilotNumber);
	}

    public String $javassist_read_secondaryPilotNumber() {
        String secondaryPilotNumber = this.secondaryPilotNumber;
        if (getFieldHandler() == null) {
            return secondaryPilotNumber;
        }
        return (String) getFieldHandler().readObject(this, "secondaryPilotNumber",
                secondaryPilotNumber);
    }

    public void $javassist_write_secondaryPilotNumber(String secondaryPilotNumber) {
        if (getFieldHandler() == null) {
            this.secondaryPilotNumber = secondaryPilotNumber;
            return;
        }
        this.secondaryPilotNumber = (String) getFieldHandler().writeObject(this,
                "secondaryPilotNumber", this.secondaryPilotNumber, secondaryPilotNumber);
    }

	public Integer $javassist_read_hops() {
		Integer hops = this.hops;
		if (getFieldHandler() == null) {
			return hops;
		}
		return (Integer) getFieldHandler().readObject(this, "hops", hops);
	}

	public void $javassist_write_hops(Integer hops) {
		if (getFieldHandler() == null) {
			this.hops = hops;
			return;
		}
		this.hops = (Integer) getFieldHandler().writeObject(this, "hops", this.hops, hops);
	}

	public Integer $javassist_read_preference() {
		Integer preference = this.preference;
		if (getFieldHandler() == null) {
			return preference;
		}
		return (Integer) getFieldHandler().readObject(this, "preference", preference);
	}

	public void $javassist_write_preference(Integer preference) {
		if (getFieldHandler() == null) {
			this.preference = preference;
			return;
		}
		this.preference = (Integer) getFieldHandler().writeObject(this, "preference", this.preference, preference);
	}

	public Integer $javassist_read_secondaryPreference() {
        Integer secondaryPreference = this.secondaryPreference;
        if (getFieldHandler() == null) {
            return secondaryPreference;
        }
        return (Integer) getFieldHandler().readObject(this, "secondaryPreference",
                secondaryPreference);
    }
	
	public void $javassist_write_secondaryPreference(Integer secondaryPreference) {
        if (getFieldHandler() == null) {
            this.secondaryPreference = secondaryPreference;
            return;
        }
        this.secondaryPreference = (Integer) getFieldHandler().writeObject(this, "secondaryPreference",
                this.secondaryPreference, secondaryPreference);
    }

	   
    public String $javassist_read_finalNumber() {
		String finalNumber = this.finalNumber;
		if (getFieldHandler() == null) {
			return finalNumber;
		}
		return (String) getFieldHandler().readObject(this, "finalNumber", finalNumber);
	}

	public void $javassist_write_finalNumber(String finalNumber) {
		if (getFieldHandler() == null) {
			this.finalNumber = finalNumber;
			return;
		}
		this.finalNumber = (String) getFieldHandler().writeObject(this, "finalNumber", this.finalNumber, finalNumber);
	}

	public Integer $javassist_read_tag() {
		Integer tag = this.tag;
		if (getFieldHandler() == null) {
			return tag;
		}
		return (Integer) getFieldHandler().readObject(this, "tag", tag);
	}

	public void $javassist_write_tag(Integer tag) {
		if (getFieldHandler() == null) {
			this.tag = tag;
			return;
		}
		this.tag = (Integer) getFieldHandler().writeObject(this, "tag", this.tag, tag);
	}

	/**
	 * Returns the live list, not a copy, so callers who change it bypass setNonExtensionNumbers
	 * and the helper.
	 */
	public List $javassist_read_nonExtensionNumbers() {
		List nonExtensionNumbers = this.nonExtensionNumbers;
		if (getFieldHandler() == null) {
			return nonExtensionNumbers;
		}
		return (List) getFieldHandler().readObject(this, "nonExtensionNumbers", nonExtensionNumbers);
	}

	public void $javassist_write_nonExtensionNumbers(List nonExtensionNumbers) {
		if (getFieldHandler() == null) {
			this.nonExtensionNumbers = nonExtensionNumbers;
			return;
		}
		this.nonExtensionNumbers = (List) getFieldHandler().writeObject(this, "nonExtensionNumbers",
				this.nonExtensionNumbers, nonExtensionNumbers);
	}
	
	/**
	 * May return null until the first associate call creates the set.
	 */
	public Set $javassist_read_huntGroupRegularExtensionAssoc() {
		Set huntGroupRegularExtensionAssoc = this.huntGroupRegularExtensionAssoc;
		if (getFieldHandler() == null) {
			return huntGroupRegularExtensionAssoc;
		}
		return (Set) getFieldHandler().readObject(this, "huntGroupRegularExtensionAssoc", huntGroupRegularExtensionAssoc);
	}

	public void $javassist_write_huntGroupRegularExtensionAssoc(Set huntGroupRegularExtensionAssoc) {
		if (getFieldHandler() == null) {
			this.huntGroupRegularExtensionAssoc = huntGroupRegularExtensionAssoc;
			return;
		}
		this.huntGroupRegularExtensionAssoc = (Set) getFieldHandler().writeObject(this, "huntGroupRegularExtensionAssoc",
				this.huntGroupRegularExtensionAssoc, huntGroupRegularExtensionAssoc);
	}
	
	/**
	 * The helper cache goes through the handler the same way the persistent fields do, under the
	 * property name "HuntGroupHelper".
	 */
	public CounterPointObjectHelper $javassist_read_HuntGroupHelper() {
		CounterPointObjectHelper HuntGroupHelper = this.HuntGroupHelper;
		if (getFieldHandler() == null) {
			return HuntGroupHelper;
		}
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "HuntGroupHelper", HuntGroupHelper);
	}

	/**
	 * A null argument clears the cache, so the next getHelper() call builds the helper again.
	 */
	public void $javassist_write_HuntGroupHelper(CounterPointObjectHelper HuntGroupHelper) {
		if (getFieldHandler() == null) {
			this.HuntGroupHelper = HuntGroupHelper;
			return;
		}
		this.HuntGroupHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "HuntGroupHelper",
				this.HuntGroupHelper, HuntGroupHelper);
	}

}
