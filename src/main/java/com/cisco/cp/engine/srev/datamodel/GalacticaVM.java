package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * A managed resource with a module or interface name and a list of VMs. Changes made through its
 * setters are reported to a GalacticaVMHelper.
 */
public class GalacticaVM extends ManagedResource {

	public static final String MODULEINTFNAME = "moduleIntfName";
	public static final String VMLIST = "vmList";
	
	/**
	 * Enum of all the attribute of the class which will help to keep track of modification of attributes 
	 * 
	 * if any modification happens then this helps to maintain the modification made
	 */
	public enum ATTRIBUTE {
		/**
		 * Ordinals are the attribute keys passed to the helper, so inserting or reordering
		 * constants changes the keys.
		 */
		MODULEINTFNAME,
		VMLIST
	}

	/**
	 * set this if you want to set attribute based on the constructor 
	 * 
	 * @param moduleIntfName - set this if you want to set moduleIntfName attribute based on the constructor
	 */
	public GalacticaVM(String moduleIntfName) {
		// Assigns the field directly, so no change is recorded for this initial value.
		this.moduleIntfName = moduleIntfName;
	}
	
	/**
	 * 
	 * Empty constructor should be used when you don't intend to pass any arguments 
	 * 
	 * to the constructor and will manually set the attributes using setters. 
	 * 
	 */
	public GalacticaVM() {
	}
	/**
	 * moduleIntfName
	 */
	private String moduleIntfName;
	/**
	 *vmList
	 */
	private List vmList = new ArrayList();
	
	/**
	 *  Getter for MODULEINTFNAME
	 */
	public String getModuleIntfName() {
		return moduleIntfName;
	}
	
	/**
	 * Getter for VMLIST
	 */
	public List getVmList() {
		// Returns the held list itself. Changes made through it bypass the helper and record
		// nothing.
		return vmList;
	}
	/**
	 * Setter for the VMLIST which is of type List
	 */
	public void setVmList(List vmList) {
		// The helper is called before assignment, so it still sees the previous list as the old
		// value.
		getHelper().setAttribute(ATTRIBUTE.VMLIST.ordinal(), vmList);
		this.vmList = vmList;
	}
	
	/**
	 * Equals method
	 */
	public boolean equals(Object obj) {
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        if (getClass() != obj.getClass())
	            return false;
	        final GalacticaVM rhs = (GalacticaVM) obj;
	        if (moduleIntfName == null) {
	            if (rhs.moduleIntfName != null)
	                return false;
	        } else if (!moduleIntfName.equals(rhs.moduleIntfName))
	            return false;
	        if (vmList == null) {
	            if (rhs.vmList != null)
	                return false;
	        } else if (!vmList.equals(rhs.vmList))
	            return false;
	        // The hash check brings in super.hashCode(), so objects with equal fields here can
	        // still differ through base-class state.
	        return hashCode() == obj.hashCode();
	    }

	/**
	 * hashCode 
	 */
	public int hashCode() {
			final int PRIME = 31;
			// Example: with super hash h, a null moduleIntfName and an empty list (hash 1), the
			// result is 31*(31*h + 0) + 1 = 961h + 1.
			int result = super.hashCode();
			result = PRIME * result + ((moduleIntfName == null) ? 0 : moduleIntfName.hashCode());
			result = PRIME * result + ((vmList == null) ? 0 : vmList.hashCode());
	
	        return result;
	    }

	/**
	 * To clear changeset attributes
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
	
		super.clearAllChangeset();
	}
	/*
	 * Helper instance, created lazily by getHelper()
	 */
	private transient CounterPointObjectHelper GalacticaVMHelper;
	/**
	 * Getting the helper for this class to get helper class name
	 */
	private CounterPointObjectHelper getHelper() {
		// The helper is created once per instance on first use. It is loaded by name and needs a
		// public constructor taking a GalacticaVM.
		if (GalacticaVMHelper == null) {
			String helperName = "com.cisco.cp.engine.srev.datamodel.GalacticaVMHelper";
	
			Object helper = null;
	
			try {
				helper = Class.forName(helperName).getConstructor(new Class[] {GalacticaVM.class}).newInstance(new Object[] {this});
			}catch (InstantiationException e) {
			}catch (IllegalAccessException e) {
				} catch (ClassNotFoundException e) {
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (SecurityException e) {
					e.printStackTrace();
				}
				catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				catch (NoSuchMethodException e) {
					e.printStackTrace();
				} 
			// If construction produced no helper, the first setter call fails here. The field
			// stays null, so the next call tries again.
			if (helper instanceof CounterPointObjectHelper) {
				GalacticaVMHelper = (CounterPointObjectHelper) helper;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return GalacticaVMHelper;
	}
}
