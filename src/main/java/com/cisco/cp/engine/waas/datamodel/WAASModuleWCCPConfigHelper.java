/*
 * Turns setter calls on a WAASModuleWCCPConfig into SimpleChangeset entries. setAttribute picks a
 * branch by ordinal, reads the current value through the config's getter, and appends key, old
 * value and new value only when DatamodelHelperUtil.isEquals reports a difference. The entries go
 * into the changeset of a BridgeCounterPointObject built around the same config. Collection add
 * and remove calls record nothing here.
 */
package com.cisco.cp.engine.waas.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class WAASModuleWCCPConfigHelper extends CounterPointObjectHelper {	
		
	/**
	 * Read only for old values; this helper never writes to it.
	 */
	private WAASModuleWCCPConfig wAASModuleWCCPConfig;
	private BridgeCounterPointObject bridge;
	
	public WAASModuleWCCPConfigHelper (WAASModuleWCCPConfig wAASModuleWCCPConfig) {
		this.wAASModuleWCCPConfig = wAASModuleWCCPConfig;
		bridge = new BridgeCounterPointObject(wAASModuleWCCPConfig);		
	}

	public void addToCollection(int attrKey,  CounterPointObject value) {
		
		
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}		
	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
		
	}

	/**
	 * Keys 0 to 3 match the four ATTRIBUTE constants, and any other key is ignored. Example:
	 * changing version from null to "2" records (1, null, "2"); once the field holds "2", setting
	 * "2" again records nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		
		if (WAASModuleWCCPConfig.ATTRIBUTE.ROUTERLIST.ordinal() == attrKey) {
			Object newRouterList =  value;
			Object oldRouterList =  wAASModuleWCCPConfig.getRouterList();
			if (! DatamodelHelperUtil.isEquals(newRouterList,oldRouterList ) ){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldRouterList, newRouterList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleWCCPConfig.ATTRIBUTE.VERSION.ordinal() == attrKey) {
			Object newVersion =  value;				
			Object oldVersion =  wAASModuleWCCPConfig.getVersion();
			if (! DatamodelHelperUtil
					.isEquals(newVersion, oldVersion)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldVersion, newVersion);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleWCCPConfig.ATTRIBUTE.TCPPROMISCUOUSENABLED.ordinal() == attrKey) {
			Object newTcpPromiscuousEnabled =  value;
			// The getter's primitive is boxed to Boolean, the same form in which the setter's
			// autoboxed argument arrives.
			Object oldTcpPromiscuousEnabled =  wAASModuleWCCPConfig.isTcpPromiscuousEnabled();
			if (! DatamodelHelperUtil
					.isEquals(newTcpPromiscuousEnabled, oldTcpPromiscuousEnabled)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldTcpPromiscuousEnabled, newTcpPromiscuousEnabled);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleWCCPConfig.ATTRIBUTE.ROUTERLISTNUM.ordinal() == attrKey) {
			Object newRouterListNum =  value;
			Object oldRouterListNum =  wAASModuleWCCPConfig.getRouterListNum();
			if (! DatamodelHelperUtil
					.isEquals(newRouterListNum, oldRouterListNum)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldRouterListNum, newRouterListNum);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
	

}
