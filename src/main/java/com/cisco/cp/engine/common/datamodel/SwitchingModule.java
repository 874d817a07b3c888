/*
 * Subclass of ServiceEngineModule that adds no fields, so its state, setters and change tracking
 * are all inherited. Equality and hashing defer to the parent, with a class check keeping it apart
 * from a plain ServiceEngineModule. Inherited setters reach the parent's private getHelper, which
 * builds a ServiceEngineModuleHelper around this object.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

//------------------------------------------------------------------------------
// SwitchingModule is the DataModel
//------------------------------------------------------------------------------

public class SwitchingModule extends ServiceEngineModule {

	private transient CounterPointObjectHelper SwitchingModuleHelper; 

	/**
	 * Repeats the parent's constants in the same order, so ordinals 0 to 14 coincide with
	 * ServiceEngineModule.ATTRIBUTE, which the inherited setters use.
	 */
	public enum ATTRIBUTE {
		DISAPLYNAME,
		APPLICATIONNAME,
		APPLICATIONOTHERNAME,
		APPLICATIONVERSION,
		STEADYSTATE,
		ERRORMESSAGE,
		ONLINE,
		PERFORMRELOAD,
		SAVECONFIG,
		ROUTEADDRESS,
		DNSIPADDRESS,
		CURRENTSTATUSCODE,
		PERFORMRESET,
		STATUSDETAILS,
		SERVICEENGINE,
	}


	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// Rejects a plain ServiceEngineModule here, before the parent compares fields.
		if (this.getClass() != obj.getClass())
			return false;

		final SwitchingModule rhs = (SwitchingModule) obj;

		return super.equals(obj);
		
	}

	/**
	 * Returns the parent's value unchanged, matching equals, which adds no fields.
	 */
	public int hashCode() {
		final int PRIME = 31;
		return super.hashCode();		
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}


	/**
	 * Loads SwitchingModuleHelper by name through a constructor taking SwitchingModule. Caught
	 * exceptions are dropped or only printed, and a missing helper raises a RuntimeException with
	 * no cause attached.
	 */
	private CounterPointObjectHelper getHelper() {
		if (SwitchingModuleHelper == null) {
			// The helper is loaded reflectively by class name
			String helperName = "com.cisco.cp.engine.common.datamodel.SwitchingModuleHelper";
			Object obj = null;
			try { 
				obj = Class.forName(helperName).getConstructor(SwitchingModule.class).newInstance(this);
			} catch(InstantiationException ee){
			} catch(IllegalAccessException ee){
			} catch(ClassNotFoundException ee){
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (!(obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not find class " + helperName);
			}
			SwitchingModuleHelper = (CounterPointObjectHelper) obj;
		}
		return SwitchingModuleHelper;
	}

}
