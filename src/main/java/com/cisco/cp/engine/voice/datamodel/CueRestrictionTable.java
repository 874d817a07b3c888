/*
 * Holds a restriction table's name plus two sets, one of linked voicemail applications and one of
 * restriction patterns, and reports every change to a helper that is created by reflection. Each
 * mutator calls the helper first, while the field still holds the old state, and only then updates
 * the field, so the helper can record old/new pairs or ADD/DELETE entries. Equality combines the
 * table name with the hash code. Clearing changesets also clears the changesets of every pattern
 * held in the pattern set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class CueRestrictionTable extends ManagedResource{


	public static final String TABLENAME = "tableName";
	
	private String tableName;
	
	public String getTableName() {
		return tableName;
	}
	/**
	 * Order matters: the helper reads getTableName to obtain the old value, so assigning the field
	 * first would make old and new equal and no change would be recorded.
	 */
	public void setTableName(String value){
		getHelper().setAttribute(ATTRIBUTE.TABLENAME.ordinal(), value);
		tableName = value;
	}
	
	public Set getApplicationList(){
		return applicationList;
	}
	public static final String APPLICATIONLIST = "applicationList";
	
	/**
	 * Created lazily on the first associate call, so getApplicationList returns null until then; a
	 * TreeSet without a comparator needs its elements to be mutually comparable.
	 */
	private Set applicationList = null;
	
    public void associateApplicationList(VoicemailApplication voicemailApplication) {
        if (applicationList == null) {
			applicationList = new TreeSet();
		}
        
        // A null application is ignored, although the empty set has already been created. A
        // duplicate is skipped, so no second ADD entry is recorded.
        if (voicemailApplication != null) {
			if (! applicationList.contains(voicemailApplication)) {
			    CounterPointObjectHelper helper = getHelper();
			    helper.addToCollection(ATTRIBUTE.APPLICATIONLIST.ordinal(), voicemailApplication);
				applicationList.add(voicemailApplication);
			}
		}
    }
    
    /**
     * Returns quietly for a missing set, a null argument or an element that is not present, so a
     * DELETE entry is recorded only for an element that is actually held.
     */
    public void dissociateApplicationList(VoicemailApplication voicemailApplication){
        if ((applicationList == null) || (voicemailApplication == null) || (! applicationList.contains(voicemailApplication)))
            return;
        CounterPointObjectHelper helper = getHelper();
        helper.removeFromCollection(ATTRIBUTE.APPLICATIONLIST.ordinal(), voicemailApplication);
        applicationList.remove(voicemailApplication);
    }
	
	
	public Set getPatternList(){
		return patternList;
	}
	public static final String PATTERNLIST = "patternList";
	
	private Set patternList=null;
	
    /**
     * Follows the same lazy-create, skip-null and skip-duplicate rules as
     * associateApplicationList, but for patterns.
     */
    public void associatePatternList(CueRestrictionTablePattern cueRestrictionTablePattern){
        if ( patternList == null ) {
			patternList = new java.util.TreeSet();
		}
        if (cueRestrictionTablePattern != null) {
			if (! patternList.contains(cueRestrictionTablePattern)) {
			    CounterPointObjectHelper helper = getHelper();
			    helper.addToCollection(ATTRIBUTE.PATTERNLIST.ordinal(), cueRestrictionTablePattern);
				patternList.add(cueRestrictionTablePattern);
			}
		}
    }
    
    public void dissociatePatternList(CueRestrictionTablePattern cueRestrictionTablePattern){
        if ((patternList == null) || (cueRestrictionTablePattern == null) || ( ! patternList.contains(cueRestrictionTablePattern)))
            return;
        CounterPointObjectHelper helper = getHelper();
        helper.removeFromCollection(ATTRIBUTE.PATTERNLIST.ordinal(), cueRestrictionTablePattern);
        patternList.remove(cueRestrictionTablePattern);
    }
    
	
	@Override
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CueRestrictionTable rhs = (CueRestrictionTable) obj;
        if (tableName == null) {
            if (rhs.tableName != null)
                return false;
        } else if (!tableName.equals(rhs.tableName))
            return false;
        return (hashCode() == obj.hashCode());

	}
	
	@Override
	public int hashCode() {
		// Example: with super.hashCode() of 7 and a null tableName, the result is 31*7+0=217.
		final int PRIME = 31;
	        int result = super.hashCode();
	        result = PRIME * result	+ ((tableName == null) ? 0 : tableName.hashCode());

	        return result;
	}
	
	
	
	/*
	 * Implementation of enum ATTRIBUTE 
	 */
	public static enum ATTRIBUTE {
		TABLENAME,
		APPLICATIONLIST,
		PATTERNLIST;
	}
	
	
	// also clears the changesets of the contained patterns
	@Override
	protected void clearAllChangeset() {
		super.clearAllChangeset();

		BridgeCounterPointObject bridge = null;
		
		// Each pattern is wrapped in a new bridge to reach its clearAllChangeset; entries that are
		// not CounterPointObjects are skipped.
		if(this.getPatternList() != null){
			for ( Object cpObj : this.getPatternList())
			if (cpObj instanceof CounterPointObject)
			if ( cpObj != null ) {
				bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
				bridge.clearAllChangeset();
			}
		}
	}
	
	
	// HELPER RELATED
	private transient CounterPointObjectHelper CueRestrictionTableHelper;

	/**
	 * Loads the helper class by name and calls its constructor that takes this table. Exceptions
	 * are caught, some with a printed stack trace, and leave obj null; the instanceof check then
	 * throws a RuntimeException, so callers never receive null.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.CueRestrictionTableHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.CueRestrictionTableHelper";
			Object obj = null;
			try {
				obj = (Class.forName(helperName)).getConstructor(new Class[] { CueRestrictionTable.class })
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
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}

			// Cached so that later calls reuse the same helper and, with it, the same bridge
			// changeset.
			this.CueRestrictionTableHelper = ((CounterPointObjectHelper) obj);
		}
		return this.CueRestrictionTableHelper;
	}


	

}
