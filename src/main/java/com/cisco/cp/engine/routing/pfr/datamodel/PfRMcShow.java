/*
 * Holds three string attributes and a sorted set of per-interface entries for a managed resource,
 * and records each change to them in a changeset before it updates the field. Every setter and the
 * associate/dissociate methods go through a helper that is built lazily by reflection. The helper
 * reads the field's current value to build the change, so each helper call comes before the field
 * is assigned. clearAllChangeset clears the resource's own changes and then those of each
 * interface entry. Equality and hashing cover the three strings plus whatever the superclass hash
 * covers; the interface set takes no part in them.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class PfRMcShow extends ManagedResource {
	

	/**
	 * The ordinals of these constants are the attribute keys passed to the helper: MCSTATUS is 0,
	 * TCOTHER 1, TCINPOLICY 2 and IFSTATS 3. Reordering the constants changes every key.
	 */
	public enum ATTRIBUTE { MCSTATUS, TCOTHER, TCINPOLICY, IFSTATS };
	public static final String MCSTATUS = "mcStatus";
	public static final String TCOTHER = "tcOther";
	public static final String TCINPOLICY = "tcInpolicy";
    public static final String IFSTATS = "ifStats";
	private String mcStatus;
	private String tcOther;
	private String tcInpolicy;
	/**
	 * Created as a TreeSet on the first association and null until then, so its elements are kept
	 * in natural order and must be comparable to each other. Because the field is public, adding
	 * to it directly skips the changeset.
	 */
	public Set ifStats;
	
	/**
	 * Transient, so it is not serialized; when it is null, getHelper rebuilds it on the next use.
	 */
	private transient CounterPointObjectHelper PfRMcShowHelper;
	

	///////////////////////////////// Getters and Setters ////////////////////////////////
	
	public String getMcStatus() {
		return this.mcStatus;
	}
	
	public void setMcStatus(String mcStatus) {
        // The helper compares the new value with the field while the field still holds the old
        // value, so this call has to come before the assignment. Setting the same value again
        // records nothing.
        getHelper().setAttribute(PfRMcShow.ATTRIBUTE.MCSTATUS.ordinal(), mcStatus);
		this.mcStatus = mcStatus;
	}

	public String getTcOther() {
		return this.tcOther;
	}
	
	public void setTcOther(String tcOther) {
        getHelper().setAttribute(PfRMcShow.ATTRIBUTE.TCOTHER.ordinal(), tcOther);
		this.tcOther = tcOther;
	}

	public String getTcInpolicy() {
		return this.tcInpolicy;
	}
	
	public void setTcInpolicy(String tcInpolicy) {
        getHelper().setAttribute(PfRMcShow.ATTRIBUTE.TCINPOLICY.ordinal(), tcInpolicy);
		this.tcInpolicy = tcInpolicy;
	}


	///////////////////////////////// Getters and associate, disassociate Collection Associations ////////////////////////////////


	public Set getIfStats() {
		// Returns the live set, or null if nothing has been associated yet; changes made through
		// it are not recorded.
		return this.ifStats;
	}
	
	public void associateIfStats(PfRMcShowIntf pfRMcShowIntf) {
		if(this.ifStats == null) {
			this.ifStats = new TreeSet();
		}
		// Null entries and entries already present are ignored, so no second ADD is recorded. For
		// a TreeSet, membership is decided by ordering.
		if(pfRMcShowIntf != null && !this.ifStats.contains(pfRMcShowIntf)) {
			getHelper().addToCollection(PfRMcShow.ATTRIBUTE.IFSTATS.ordinal(), pfRMcShowIntf);
			this.ifStats.add(pfRMcShowIntf);
		}
	}
	
	public void dissociateIfStats(PfRMcShowIntf pfRMcShowIntf) {
		// A DELETE is recorded only for an entry that is currently in the set; null or absent
		// entries change nothing.
		if(this.ifStats != null && pfRMcShowIntf != null && this.ifStats.contains(pfRMcShowIntf)) {
			getHelper().removeFromCollection(PfRMcShow.ATTRIBUTE.IFSTATS.ordinal(), pfRMcShowIntf);
			this.ifStats.remove(pfRMcShowIntf);
		}
	}
  

	@Override	
	public boolean equals(Object obj){

		if(this == obj) 
			return true;
		
		if(obj == null) 
			return false;
		
		if(this.getClass() != obj.getClass()) 
			return false;
		
		final PfRMcShow rhs = (PfRMcShow) obj;
		// Compare fields, treating two nulls as equal
		if(mcStatus == null) {
			if(rhs.mcStatus != null) return false;
		}
		else if( ! mcStatus.equals(rhs.mcStatus) ) 
			return false;
		if(tcOther == null) {
			if(rhs.tcOther != null) return false;
		}
		else if( ! tcOther.equals(rhs.tcOther) ) 
			return false;
		if(tcInpolicy == null) {
			if(rhs.tcInpolicy != null) return false;
		}
		else if( ! tcInpolicy.equals(rhs.tcInpolicy) ) 
			return false;

		// Once the three strings match, the hashes must also agree, which brings in the state that
		// super.hashCode covers.
		return this.hashCode() == obj.hashCode();
	}
	
	@Override
	public int hashCode(){
		 final int PRIME = 31;
		 // Each null field adds 0. For example, with super.hashCode() of 1 and all three fields
		 // null: ((1*31+0)*31+0)*31+0 = 29791.
		 int result = super.hashCode();		 
		result = PRIME * result + ((mcStatus == null) ? 0 : mcStatus.hashCode());
		result = PRIME * result + ((tcOther == null) ? 0 : tcOther.hashCode());
		result = PRIME * result + ((tcInpolicy == null) ? 0 : tcInpolicy.hashCode());
		return result;
	}
	
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		// The resource's own changes are cleared first, then those of each child entry.
		super.clearAllChangeset();
			Object cpObj = null;
if(getIfStats() != null)
			{
				for(Iterator iter = getIfStats().iterator(); iter.hasNext();)
				{
					cpObj = iter.next();
					// Null entries, and entries that are not CounterPointObjects, are skipped.
					if((cpObj instanceof CounterPointObject) && cpObj != null)
					{
						// Each entry is cleared through a new BridgeCounterPointObject that wraps
						// it.
						bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
					}
	 /**
	  * Loads PfRMcShowHelper by name, calls its constructor that takes this object, and caches the
	  * result. Some reflection failures print a stack trace and others are silent, but in each
	  * case obj stays null and the check below throws a RuntimeException.
	  */
	 private CounterPointObjectHelper getHelper()
	 {
		 if(PfRMcShowHelper == null)
		 {
			 String helperName  = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowHelper";
			 Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[]{PfRMcShow.class}).newInstance( new Object[]{this});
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
			  // This also throws if the class loads but is not a CounterPointObjectHelper.
			  if(!(obj instanceof CounterPointObjectHelper))
				  throw new RuntimeException("Could not find class " + helperName);
			  PfRMcShowHelper = (CounterPointObjectHelper)obj;	
		 }
		 return PfRMcShowHelper;
	 }
}
