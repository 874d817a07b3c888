/*
 * Represents one interface entry with five string fields. Each setter records its change through a
 * lazily reflected helper before it assigns the field, using the same pattern as PfRMcShow. The
 * argument constructor assigns the fields directly, so initial values are not recorded as changes.
 * equals and hashCode cover all five strings plus the base hash. Entries are stored in PfRMcShow's
 * sorted set, and they are added, removed and found there by ordering.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class PfRMcShowIntf extends CounterPointObject {

	/**
	 * The ordinals are the helper's keys: TXUTIL 0, RXUTIL 1, TXMAXUTIL 2, RXMAXUTIL 3, IFNAME 4
	 * and MCSTATS 5. MCSTATS has no matching field; the helper uses it only for collection
	 * changes.
	 */
	public enum ATTRIBUTE { TXUTIL, RXUTIL, TXMAXUTIL, RXMAXUTIL, IFNAME, MCSTATS };
	public static final String TXUTIL = "txUtil";
	public static final String RXUTIL = "rxUtil";
	public static final String TXMAXUTIL = "txMaxUtil";
	public static final String RXMAXUTIL = "rxMaxUtil";
	public static final String IFNAME = "ifName";
    public static final String MCSTATS = "mcStats";

	/**
	 * These fields are public, so writing them directly bypasses the changeset that the setters
	 * record.
	 */
	public String txUtil;
	public String rxUtil;
	public String txMaxUtil;
	public String rxMaxUtil;
	public String ifName;
	
	private transient CounterPointObjectHelper PfRMcShowIntfHelper;
	

	///////////////////////////////// Constructors ////////////////////////////////

	public PfRMcShowIntf() {}

	public PfRMcShowIntf(
		String txUtil,
		String rxUtil,
		String txMaxUtil,
		String rxMaxUtil,
		String ifName
	)
	{
					// Plain assignment: no helper is created and no change is recorded for these
					// starting values.
					this.txUtil = txUtil;
					this.rxUtil = rxUtil;
					this.txMaxUtil = txMaxUtil;
					this.rxMaxUtil = rxMaxUtil;
					this.ifName = ifName;
			}


	///////////////////////////////// Getters and Setters ////////////////////////////////
	
	public String getTxUtil() {
		return this.txUtil;
	}
	
	public void setTxUtil(String txUtil) {
        // Must run before the assignment so the helper sees the old value.
        getHelper().setAttribute(PfRMcShowIntf.ATTRIBUTE.TXUTIL.ordinal(), txUtil);
		this.txUtil = txUtil;
	}

	public String getRxUtil() {
		return this.rxUtil;
	}
	
	public void setRxUtil(String rxUtil) {
        getHelper().setAttribute(PfRMcShowIntf.ATTRIBUTE.RXUTIL.ordinal(), rxUtil);
		this.rxUtil = rxUtil;
	}

	public String getTxMaxUtil() {
		return this.txMaxUtil;
	}
	
	public void setTxMaxUtil(String txMaxUtil) {
        getHelper().setAttribute(PfRMcShowIntf.ATTRIBUTE.TXMAXUTIL.ordinal(), txMaxUtil);
		this.txMaxUtil = txMaxUtil;
	}

	public String getRxMaxUtil() {
		return this.rxMaxUtil;
	}
	
	public void setRxMaxUtil(String rxMaxUtil) {
        getHelper().setAttribute(PfRMcShowIntf.ATTRIBUTE.RXMAXUTIL.ordinal(), rxMaxUtil);
		this.rxMaxUtil = rxMaxUtil;
	}

	public String getIfName() {
		return this.ifName;
	}
	
	public void setIfName(String ifName) {
        getHelper().setAttribute(PfRMcShowIntf.ATTRIBUTE.IFNAME.ordinal(), ifName);
		this.ifName = ifName;
	}

  

	@Override	
	public boolean equals(Object obj){

		if(this == obj) 
			return true;
		
		if(obj == null) 
			return false;
		
		if(this.getClass() != obj.getClass()) 
			return false;
		
		final PfRMcShowIntf rhs = (PfRMcShowIntf) obj;
		// Compare fields, treating two nulls as equal
		if(txUtil == null) {
			if(rhs.txUtil != null) return false;
		}
		else if( ! txUtil.equals(rhs.txUtil) ) 
			return false;
		if(rxUtil == null) {
			if(rhs.rxUtil != null) return false;
		}
		else if( ! rxUtil.equals(rhs.rxUtil) ) 
			return false;
		if(txMaxUtil == null) {
			if(rhs.txMaxUtil != null) return false;
		}
		else if( ! txMaxUtil.equals(rhs.txMaxUtil) ) 
			return false;
		if(rxMaxUtil == null) {
			if(rhs.rxMaxUtil != null) return false;
		}
		else if( ! rxMaxUtil.equals(rhs.rxMaxUtil) ) 
			return false;
		if(ifName == null) {
			if(rhs.ifName != null) return false;
		}
		else if( ! ifName.equals(rhs.ifName) ) 
			return false;

		// After all five strings match, equal hashes are still required, which adds the state that
		// super.hashCode covers.
		return this.hashCode() == obj.hashCode();
	}
	
	@Override
	public int hashCode(){
		 final int PRIME = 31;
		 // For example, with super.hashCode() of 1 and all fields null, the result is 31^5 =
		 // 28629151.
		 int result = super.hashCode();		 
		result = PRIME * result + ((txUtil == null) ? 0 : txUtil.hashCode());
		result = PRIME * result + ((rxUtil == null) ? 0 : rxUtil.hashCode());
		result = PRIME * result + ((txMaxUtil == null) ? 0 : txMaxUtil.hashCode());
		result = PRIME * result + ((rxMaxUtil == null) ? 0 : rxMaxUtil.hashCode());
		result = PRIME * result + ((ifName == null) ? 0 : ifName.hashCode());
		return result;
	}
	
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		// Clears only this entry's own changes; the entry holds no child collection to walk.
		super.clearAllChangeset();
	}
	 /**
	  * Works like PfRMcShow.getHelper: it needs a PfRMcShowIntfHelper constructor taking this
	  * class, and it throws a RuntimeException if construction yields nothing usable.
	  */
	 private CounterPointObjectHelper getHelper()
	 {
		 if(PfRMcShowIntfHelper == null)
		 {
			 String helperName  = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowIntfHelper";
			 Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[]{PfRMcShowIntf.class}).newInstance( new Object[]{this});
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
			  PfRMcShowIntfHelper = (CounterPointObjectHelper)obj;	
		 }
		 return PfRMcShowIntfHelper;
	 }
}
