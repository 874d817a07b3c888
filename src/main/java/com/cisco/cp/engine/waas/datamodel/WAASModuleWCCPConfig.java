/*
 * Holds one WCCP configuration: a router list, a version string, a TCP promiscuous flag and a
 * router list number. Each setter reports the new value to a helper, loaded by class name on first
 * use, before storing it. Because the helper reads the old value through the getter, the helper
 * call has to come before the field assignment. equals and hashCode cover all four fields plus the
 * superclass hash.
 */
package com.cisco.cp.engine.waas.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class WAASModuleWCCPConfig extends CounterPointObject{
	

	
	public static final int ROUTER_LIST_SIZE = 4;
	public static final String WCCP_VERSION = "2";
	public static final String DEFAULT_ROUTER_LIST_ID = "7";
	
	
	public static final String ROUTERLIST = "routerList";
	public static final String VERSION = "version";
	public static final String TCPPROMISCUOUSENABLED = "tcpPromiscuousEnabled";
	public static final String ROUTERLISTNUM = "routerListNum";
	
	
	private List routerList = new ArrayList();
	private String version;
	private boolean tcpPromiscuousEnabled;
	/**
	 * Starts as "7", so a fresh config already has a router list number, while version starts null
	 * and the flag false.
	 */
	private String routerListNum = new String (DEFAULT_ROUTER_LIST_ID );
	/**
	 * Transient, so it is left out of serialization; getHelper rebuilds it whenever it is null.
	 */
	private transient CounterPointObjectHelper WAASModuleWCCPConfigHelper;
	
	/**
	 * The ordinals are the attrKey values the helper matches on: ROUTERLIST 0, VERSION 1,
	 * TCPPROMISCUOUSENABLED 2, ROUTERLISTNUM 3. Reordering or inserting constants changes these
	 * keys.
	 */
	public enum ATTRIBUTE {
		ROUTERLIST,
		VERSION,
		TCPPROMISCUOUSENABLED,
		ROUTERLISTNUM};
	
	
	public List getRouterList() {
		return routerList;
	}
	public void setRouterList(List routerList) {
		// Comes before the assignment so the helper still sees the previous list as the old value.
		getHelper().setAttribute(ATTRIBUTE.ROUTERLIST.ordinal(), routerList);
		this.routerList = routerList;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		getHelper().setAttribute(ATTRIBUTE.VERSION.ordinal(), version);
		this.version = version;
	}
	public boolean isTcpPromiscuousEnabled() {
		return tcpPromiscuousEnabled;
	}
	public void setTcpPromiscuousEnabled(boolean tcpPromiscuousEnabled) {
		getHelper().setAttribute(ATTRIBUTE.TCPPROMISCUOUSENABLED.ordinal(), tcpPromiscuousEnabled);
		this.tcpPromiscuousEnabled = tcpPromiscuousEnabled;
	}
	
	
	public String getRouterListNum() {
		return routerListNum;
	}
	public void setRouterListNum(String routerListNum) {
		getHelper().setAttribute(ATTRIBUTE.ROUTERLISTNUM.ordinal(), routerListNum);
		this.routerListNum = routerListNum;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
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

		WAASModuleWCCPConfig rhs = (WAASModuleWCCPConfig)obj;
		if (this.routerList == null) {
			if (rhs.routerList != null) {
				return false;
			}
		} else {
			if(!this.routerList.equals(rhs.routerList)){
				return false;
			}
		}
		
		if (this.version == null) {
			if (rhs.version != null) {
				return false;
			}
		} else {
			if(!this.version.equals(rhs.version)){
				return false;
			}
		}
		
		if(this.tcpPromiscuousEnabled != rhs.tcpPromiscuousEnabled){
			return false;
		}
		
		if (this.routerListNum == null) {
			if (rhs.routerListNum != null) {
				return false;
			}
		} else {
			if(!this.routerListNum.equals(rhs.routerListNum)){
				return false;
			}
		}	
				
		// Reached only when all four fields match; because hashCode includes super.hashCode(), two
		// configs with equal fields still compare unequal when their superclass hashes differ.
		if(hashCode() != obj.hashCode() ) {
			return false;
		}
		return true;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.routerList == null) ? 0 : this.routerList.hashCode());
		result = PRIME * result + ((this.version == null) ? 0 : this.version.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false; if result were 0
		// before this line, it would become 1231 when enabled and 1237 when not.
		result = PRIME * result + (this.tcpPromiscuousEnabled ? 1231 : 1237);
		result = PRIME * result + ((this.routerListNum == null) ? 0 : this.routerListNum.hashCode());
		return result;
	}
	
	
	protected void clearAllChangeset() {	
		BridgeCounterPointObject bridge = null;	
		super.clearAllChangeset();	
	}
	
	/**
	 * On first use, finds the helper class by name and calls its public constructor that takes a
	 * WAASModuleWCCPConfig, passing this. Any failure leaves obj null, and the instanceof test
	 * turns it into a RuntimeException naming the class, so a setter stops before assigning its
	 * field.
	 */
	private CounterPointObjectHelper getHelper () {			
		if (WAASModuleWCCPConfigHelper == null )  {
			String helperName = "com.cisco.cp.engine.waas.datamodel.WAASModuleWCCPConfigHelper";
			Object obj = null;
			try {				
				obj = Class.forName(helperName).getConstructor(WAASModuleWCCPConfig.class).newInstance(this);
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
			WAASModuleWCCPConfigHelper  = (CounterPointObjectHelper) obj;			
		}			
		return WAASModuleWCCPConfigHelper;
	}
	
}
