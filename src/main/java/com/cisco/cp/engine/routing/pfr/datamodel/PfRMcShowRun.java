/*
 * Represents a resource that holds a sorted set of run-line entries. Associating or dissociating
 * an entry records an ADD or DELETE through a lazily reflected helper before the set is changed,
 * and null or duplicate entries are ignored. equals compares the deletion flag and the device OID,
 * not the run lines, and hashCode is the superclass hash. clearAllChangeset clears the resource's
 * own changes and then each line's.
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

public class PfRMcShowRun extends ManagedResource {

	/**
	 * RUNLINES has ordinal 0, which is the key passed to the helper.
	 */
	public enum ATTRIBUTE { RUNLINES };
    public static final String RUNLINES = "runLines";
	/**
	 * A TreeSet created on the first association and null until then. Being public, direct edits
	 * to it skip the changeset.
	 */
	public Set runLines;
	
	private transient CounterPointObjectHelper PfRMcShowRunHelper;
	

	///////////////////////////////// Getters and associate, disassociate Collection Associations ////////////////////////////////


	public Set getRunLines() {
		return this.runLines;
	}
	
	public void associateRunLines(PfRMcShowRunLines pfRMcShowRunLines) {
		if(this.runLines == null) {
			this.runLines = new TreeSet();
		}
		// Nulls and entries already present, as judged by the set's ordering, are ignored, so no
		// duplicate ADD is recorded.
		if(pfRMcShowRunLines != null && !this.runLines.contains(pfRMcShowRunLines)) {
			getHelper().addToCollection(PfRMcShowRun.ATTRIBUTE.RUNLINES.ordinal(), pfRMcShowRunLines);
			this.runLines.add(pfRMcShowRunLines);
		}
	}
	
	public void dissociateRunLines(PfRMcShowRunLines pfRMcShowRunLines) {
		// A DELETE is recorded only when the entry is currently in the set.
		if(this.runLines != null && pfRMcShowRunLines != null && this.runLines.contains(pfRMcShowRunLines)) {
			getHelper().removeFromCollection(PfRMcShowRun.ATTRIBUTE.RUNLINES.ordinal(), pfRMcShowRunLines);
			this.runLines.remove(pfRMcShowRunLines);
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
		
		final PfRMcShowRun rhs = (PfRMcShowRun) obj;

		// ManagedResource and CounterPointObject define no equals, so the state they hash (the
		// deleted flag and the device OID) is compared here.
		Integer oid = $javassist_read_device() == null ? null : $javassist_read_device().getOID();
		// A missing device counts as a null OID, so two resources without a device match on this
		// part.
		Integer rhsOid = rhs.$javassist_read_device() == null ? null : rhs.$javassist_read_device().getOID();
		// For example, two resources that are both not deleted and whose devices have OID 7 are
		// equal, whatever their run lines are.
		return getIsDeleted() == rhs.getIsDeleted() && (oid == null ? rhsOid == null : oid.equals(rhsOid));
	}
	
	@Override
	public int hashCode(){
		 final int PRIME = 31;
		 // Run lines are left out, matching equals, which does not compare them either.
		 return super.hashCode();
	}
	
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		// The resource's own changes are cleared before the loop clears each line.
		super.clearAllChangeset();
			Object cpObj = null;
if(getRunLines() != null)
			{
				for(Iterator iter = getRunLines().iterator(); iter.hasNext();)
				{
					cpObj = iter.next();
					// Nulls and entries that are not CounterPointObjects are skipped.
					if((cpObj instanceof CounterPointObject) && cpObj != null)
					{
						bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
					}
	 /**
	  * Loads PfRMcShowRunHelper by name with this object as the constructor argument and caches
	  * it. Any failure leaves obj null and ends in the RuntimeException below.
	  */
	 private CounterPointObjectHelper getHelper()
	 {
		 if(PfRMcShowRunHelper == null)
		 {
			 String helperName  = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowRunHelper";
			 Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[]{PfRMcShowRun.class}).newInstance( new Object[]{this});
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
			  if(!(obj instanceof CounterPointObjectHelper))
				  throw new RuntimeException("Could not find class " + helperName);
			  PfRMcShowRunHelper = (CounterPointObjectHelper)obj;	
		 }
		 return PfRMcShowRunHelper;
	 }
}
