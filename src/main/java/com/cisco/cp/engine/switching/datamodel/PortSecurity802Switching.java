/*
 * Represents one port security profile as a managed resource: profile name, policy, rule, three
 * boolean flags, radius host, key and one associated Port. Each setter passes the attribute's enum
 * ordinal and new value to a helper that records a changeset entry, then stores the value in the
 * field. associatePort and dissociatePort do the same for the port. The helper is created by
 * reflection on first use and then cached. equals and hashCode cover the eight scalar attributes
 * and the superclass hash, but not the port.
 */
package com.cisco.cp.engine.switching.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.switching.port.datamodel.Port;

import java.lang.reflect.InvocationTargetException;

public class PortSecurity802Switching extends ManagedResource {
	
	public static final String PROFILENAME		= "profileName";
	public static final String POLICY			= "policy";
	public static final String RULE				= "rule";
	public static final String CHANGEINAUTHPROFILE	= "changeInAuthProfile";
	public static final String DELIVERACLGLOBALCOMMAND	= "deliverAclGlobalCommand";
	public static final String DELIVERDOTXCOMMAND	= "deliverDotxCommand";
	public static final String RADIUSHOST		= "radiusHost";
	public static final String KEY				= "key";
	public static final String PORT				= "port";
	
	/**
	 * Attribute keys passed to the helper by ordinal; keep in step with the attribute name constants above.
	 */
	public enum ATTRIBUTE {PROFILENAME, POLICY, RULE, CHANGEINAUTHPROFILE, DELIVERACLGLOBALCOMMAND, DELIVERDOTXCOMMAND, RADIUSHOST, KEY, PORT};
	
	private String profileName;
	private String policy;
	private String rule;
	/**
	 * These three flags are public and default to false. Assigning them directly skips the helper,
	 * so no change gets recorded, unlike the setters.
	 */
	public boolean changeInAuthProfile = false;
	public boolean deliverAclGlobalCommand = false;
	public boolean deliverDotxCommand = false;
	private String radiusHost;
	private String key;
	/**
	 * Held as a single reference, while the helper tracks it as a collection attribute with ADD
	 * and DELETE entries.
	 */
	private Port port;
	
	
	/**
	 * Transient, so it is not serialized. After deserialization it is null, and getHelper rebuilds
	 * it on the next setter call.
	 */
	private transient CounterPointObjectHelper PortSecurity802SwitchingHelper;
	

	public String getProfileName() {
		return profileName;
	}



	public void setProfileName(String profileName) {
		// The helper call must come before the assignment because it reads the current value
		// through getProfileName as the old value. Every setter keeps this order; swapping the
		// lines would leave old equal to new, and no change would be recorded.
		getHelper().setAttribute(ATTRIBUTE.PROFILENAME.ordinal(), profileName);
		this.profileName = profileName;
	}



	public String getPolicy() {
		return policy;
	}



	public void setPolicy(String policy) {
		getHelper().setAttribute(ATTRIBUTE.POLICY.ordinal(), policy);
		this.policy = policy;
	}



	public String getRule() {
		return rule;
	}



	public void setRule(String rule) {
		getHelper().setAttribute(ATTRIBUTE.RULE.ordinal(), rule);
		this.rule = rule;
	}
	
	
	
	public boolean isChangeInAuthProfile() {
		return changeInAuthProfile;
	}
	public void setChangeInAuthProfile(boolean changeInAuthProfile) {
		// The boolean is autoboxed to a Boolean for setAttribute's Object parameter.
		getHelper().setAttribute(ATTRIBUTE.CHANGEINAUTHPROFILE.ordinal(), changeInAuthProfile);
		this.changeInAuthProfile = changeInAuthProfile;
	}
	public boolean isDeliverAclGlobalCommand() {
		return deliverAclGlobalCommand;
	}
	public void setDeliverAclGlobalCommand(boolean deliverAclGlobalCommand) {
		getHelper().setAttribute(ATTRIBUTE.DELIVERACLGLOBALCOMMAND.ordinal(), deliverAclGlobalCommand);
		this.deliverAclGlobalCommand = deliverAclGlobalCommand;
	}
	public boolean isDeliverDotxCommand() {
		return deliverDotxCommand;
	}
	public void setDeliverDotxCommand(boolean deliverDotxCommand) {
		getHelper().setAttribute(ATTRIBUTE.DELIVERDOTXCOMMAND.ordinal(), deliverDotxCommand);
		this.deliverDotxCommand = deliverDotxCommand;
	}
	public String getRadiusHost() {
		return radiusHost;
	}



	public void setRadiusHost(String radiusHost) {
		getHelper().setAttribute(ATTRIBUTE.RADIUSHOST.ordinal(), radiusHost);
		this.radiusHost = radiusHost;
	}



	public String getKey() {
		return key;
	}



	public void setKey(String key) {
		getHelper().setAttribute(ATTRIBUTE.KEY.ordinal(), key);
		this.key = key;
	}
	
	

	public Port getPort() {
		return port;
	}
	public void associatePort(Port port) {
		// A null port is ignored. Otherwise an ADD entry keyed by PORT's ordinal is recorded
		// before the field is set.
		if(port != null){
			//Call Helper to relate this object to the port
			getHelper().addToCollection(ATTRIBUTE.PORT.ordinal(), port);
			this.port = port;
		}
	}
	public void dissociatePort() {
		// Does nothing when no port is held. Otherwise it records a DELETE carrying the old port,
		// then clears the field.
		if(port != null){
			//Call Helper to dissociate the port from this object
			getHelper().removeFromCollection(ATTRIBUTE.PORT.ordinal(), port);
			this.port = null;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PortSecurity802Switching rhs = (PortSecurity802Switching)obj;
		if (profileName == null) {
			if (rhs.profileName != null)
				return false;
		} else if (!profileName.equals(rhs.profileName))
			return false;
		if (policy == null) {
			if (rhs.policy != null)
				return false;
		} else if (!policy.equals(rhs.policy))
			return false;
		if (rule == null) {
			if (rhs.rule != null)
				return false;
		} else if (!rule.equals(rhs.rule))
			return false;
		if(changeInAuthProfile!=rhs.changeInAuthProfile)
			return false;
		if(deliverAclGlobalCommand!=rhs.deliverAclGlobalCommand)
			return false;
		if(deliverDotxCommand!=rhs.deliverDotxCommand)
			return false;
		if (radiusHost == null) {
			if (rhs.radiusHost != null)
				return false;
		} else if (!radiusHost.equals(rhs.radiusHost))
			return false;
		if (key == null) {
			if (rhs.key != null)
				return false;
		} else if (!key.equals(rhs.key))
			return false;
		// After all fields match, this check also folds in super.hashCode(), so two objects with
		// identical fields are equal only if their superclass hashes also agree.
		return (this.hashCode() == obj.hashCode());
	}
	
	/**
	 * Starts from the superclass hash and adds each attribute, in the same order equals compares
	 * them, multiplying by 31 at each step; a null string contributes 0.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((profileName == null) ? 0 : profileName.hashCode());
		result = PRIME * result + ((policy == null) ? 0 : policy.hashCode());
		result = PRIME * result + ((rule == null) ? 0 : rule.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = PRIME * result + ((changeInAuthProfile == true) ? 1231 : 1237);
		result = PRIME * result + ((deliverAclGlobalCommand == true) ? 1231 : 1237);
		result = PRIME * result + ((deliverDotxCommand) == true ? 1231 : 1237);
		result = PRIME * result + ((radiusHost == null) ? 0 : radiusHost.hashCode());
		result = PRIME * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;
		//clear CounterPointObject changesets
		super.clearAllChangeset();
	}
	
	/**
	 * Builds the helper once by loading the named class and calling its constructor that takes a
	 * PortSecurity802Switching, passing this.
	 */
	private CounterPointObjectHelper getHelper(){
		if(this.PortSecurity802SwitchingHelper == null){
			String helperName = "com.cisco.cp.engine.switching.datamodel.PortSecurity802SwitchingHelper";
			Object obj = null;
			try {
				// Every caught failure leaves obj null, some silently and some after printing a
				// stack trace. The instanceof check below then turns any of them into a
				// RuntimeException.
				obj = Class.forName(helperName).getConstructor(PortSecurity802Switching.class).newInstance(this);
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
			this.PortSecurity802SwitchingHelper = (CounterPointObjectHelper)obj;
		}
		return this.PortSecurity802SwitchingHelper;
	}
}
