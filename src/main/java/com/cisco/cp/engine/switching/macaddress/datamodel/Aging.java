/*
 * Holds four aging settings as a managed resource whose setters report each change before storing
 * it: an enable flag, an apply-to-other-VLANs flag, an aging time and a VLAN id. Each setter
 * passes its ATTRIBUTE ordinal and the new value to a helper that getHelper builds once by
 * reflection. Only then does the setter assign the field, so the helper can still read the old
 * value through the getter. Constructors assign fields directly and record nothing. equals and
 * hashCode cover all four fields plus the superclass hash.
 */
package com.cisco.cp.engine.switching.macaddress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Datamodel class for Aging
 */
public class Aging extends ManagedResource {
    
	
	    /**
	     * Attribute name strings, spelled exactly like the fields, including case.
	     */
	    public static final String ENABLEAGING ="enableaging";
	
	    public static final String APPLYOTHERVLANS ="applyothervlans";
	
	    public static final String AGINGTIME ="agingTime";
	
	    public static final String VLANID ="vlanId";
	

	private boolean enableaging = false ;
	
	private boolean applyothervlans = false ;
	
	private  int agingTime ;
	
	private  int vlanId ;
	
	
    /**
     * The managedobject helper
     */
    private transient CounterPointObjectHelper AgingHelper;

    public Aging() {	
    }

    /**
     * Sets agingTime without going through the helper, so no change is recorded for the initial
     * value; the other fields keep their defaults of false and 0.
     */
    public Aging(int agingTime) {    	
    	this.agingTime = agingTime;
    }
    

	public boolean isEnableaging() {
		return enableaging;
	}

	
	public void setEnableaging(boolean enableaging) {
    	// The helper is called before the field is assigned because it reads the current value
    	// through isEnableaging as the old value; swapping the two lines would make old and new
    	// equal, and no change would be recorded.
    	getHelper().setAttribute(ATTRIBUTE.ENABLEAGING.ordinal(), enableaging);		
		this.enableaging = enableaging;
	}

	public boolean isApplyothervlans() {
		return applyothervlans;
	}

	
	public void setApplyothervlans(boolean applyothervlans) {
    	getHelper().setAttribute(ATTRIBUTE.APPLYOTHERVLANS.ordinal(), applyothervlans);		
		this.applyothervlans = applyothervlans;
	}

	public int getAgingTime() {
		return agingTime;
	}

	
	public void setAgingTime(int agingTime) {
    	// For example, with agingTime 0, setAgingTime(300) passes key 2 and the boxed 300; the
    	// helper reads 0 as the old value and, as they differ, records a change from 0 to 300.
    	getHelper().setAttribute(ATTRIBUTE.AGINGTIME.ordinal(), agingTime);		
		this.agingTime = agingTime;
	}

	public int getVlanId() {
		return vlanId;
	}

	
	public void setVlanId(int vlanId) {
    	getHelper().setAttribute(ATTRIBUTE.VLANID.ordinal(), vlanId);		
		this.vlanId = vlanId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;

		final Aging rhs = (Aging)obj;
		if(enableaging != rhs.enableaging) {
			return false;
		}
		if(applyothervlans != rhs.applyothervlans) {
			return false;
		}
		if(agingTime != rhs.agingTime) {
			return false;
		}
		if(vlanId != rhs.vlanId) {
			return false;
		}		

		// Reached only when all four fields match; it then also compares hash codes, which include
		// super.hashCode(), so equal fields alone do not make two instances equal.
		return hashCode() == obj.hashCode();
	}

    @Override
	public int hashCode() {
    final int PRIME = 31;
        int result = super.hashCode();
        	
	        // 1231 and 1237 are the values Boolean.hashCode uses for true and false; with a
	        // superclass hash h and enableaging true, result becomes 31*h + 1231.
	        result = PRIME * result + (enableaging ? 1231 : 1237);   
	        	
	        result = PRIME * result + (applyothervlans ? 1231 : 1237);   
	        	
	        result = PRIME * result + agingTime;   
	        	
	        result = PRIME * result + vlanId;   
	        
        return result;
    }

    @Override
	protected void clearAllChangeset() {		
		BridgeCounterPointObject bridge =  null;
    	super.clearAllChangeset();    	    				
	}
	
	/**
	 * Lazily builds the helper once per instance by loading the class named below and calling its
	 * constructor that takes an Aging, passing this; because the field is transient it is null
	 * again after deserialization and is rebuilt on first use.
	 */
	private CounterPointObjectHelper getHelper() {
        if(null == this.AgingHelper) {
        	String helperName = "com.cisco.cp.engine.switching.macaddress.datamodel.AgingHelper";
    		
    		Object obj = null;
    		
    		try {    			
    			obj = Class.forName(helperName).
    			getConstructor(new Class[] {Aging .class}).newInstance(new Object[] {this});			
    		}  catch (InstantiationException e) {    			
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
    		
    		// Any reflection failure leaves obj null: the first three exceptions are caught with
    		// no output and the rest only print a stack trace, so this check is where a failure
    		// surfaces, as a RuntimeException.
    		if(!(obj instanceof CounterPointObjectHelper)){
    			throw new RuntimeException("Could not find class "+helperName);
    		}
    		this.AgingHelper= (CounterPointObjectHelper)obj;    		
        }
        return this.AgingHelper;
    }
	
	/**
	 * Only the ordinals are used as attribute keys, so constant order fixes the keys: ENABLEAGING
	 * 0, APPLYOTHERVLANS 1, AGINGTIME 2, VLANID 3; reordering the constants changes the keys.
	 */
	public static enum ATTRIBUTE { ENABLEAGING,APPLYOTHERVLANS,AGINGTIME,VLANID};
	
}
