/*
 * Records edits to a WAASModuleSetup as changeset entries, leaving the setup's own fields
 * untouched. Each call is keyed by an ordinal of WAASModuleSetup.ATTRIBUTE. setAttribute compares
 * the incoming value with what the setup's getter returns now, and appends a SimpleChangeset of
 * old and new values only when DatamodelHelperUtil.isEquals reports a difference. addToCollection
 * and removeFromCollection append ADD or DELETE CollectionChangeset entries for the two collection
 * keys. Every entry goes into the changeset of the one BridgeCounterPointObject that the
 * constructor builds around the setup, and keys no branch matches are ignored without error.
 */
package com.cisco.cp.engine.waas.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class WAASModuleSetupHelper extends CounterPointObjectHelper {	
	
	/**
	 * Supplies the old side of every SimpleChangeset through its getters; fixed at construction
	 * and only read, never written, by this helper.
	 */
	private WAASModuleSetup wAASModuleSetup;
	/**
	 * Built once per helper around the same setup, so every entry this helper records lands in the
	 * single changeset that getChangeset returns.
	 */
	private BridgeCounterPointObject bridge;
	
	public WAASModuleSetupHelper(WAASModuleSetup wAASModuleSetup) {
		this.wAASModuleSetup = wAASModuleSetup;
		bridge = new BridgeCounterPointObject(wAASModuleSetup);		
	}
	
	/**
	 * Records an addition without touching the setup's own collections: the entry carries null as
	 * the old value and the added object as the new one. Only the WCCPCONFIG and ROUTERCONFIG keys
	 * produce an entry, both in the same form; any other key does nothing.
	 */
	public void addToCollection(int attrKey,  CounterPointObject value) {
		if (WAASModuleSetup.ATTRIBUTE.WCCPCONFIG.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);		
		} else if (WAASModuleSetup.ATTRIBUTE.ROUTERCONFIG.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);		
		} 
	}		

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}	

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * Mirror of addToCollection: the removed object goes in the old slot, null in the new slot,
	 * and the operation is DELETE. Nothing here checks that the object is in the collection, and
	 * keys other than WCCPCONFIG and ROUTERCONFIG are ignored.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (WAASModuleSetup.ATTRIBUTE.WCCPCONFIG.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value,  null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (WAASModuleSetup.ATTRIBUTE.ROUTERCONFIG.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value,  null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		
	}

	/**
	 * Walks a chain of ordinal comparisons, and each branch records SimpleChangeset(attrKey, old,
	 * new) only when isEquals says the values differ. Because the old value comes from the getter,
	 * this must run before the setup's field is overwritten; called afterwards, old and new match
	 * and nothing is recorded. Example: with host name currently "a", a call with the HOSTNAME
	 * ordinal and "b" records old "a", new "b", while a call with "a" records nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		if (WAASModuleSetup.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			// The value is used as given; nothing checks its type against the attribute, so
			// whatever object arrives is what gets recorded.
			Object newHostName =  value;
			Object oldHostName =  wAASModuleSetup.getHostName();
			// A null on either side goes straight to isEquals; this branch makes no null check of
			// its own.
			if (! DatamodelHelperUtil.isEquals(newHostName,oldHostName ) ){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldHostName, newHostName);
				// Appended through DatamodelHelperUtil to the bridge's changeset; the helper keeps
				// no list of its own.
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {
			Object newDomainName =  value;				
			Object oldDomainName =  wAASModuleSetup.getDomainName();
			if (! DatamodelHelperUtil
					.isEquals(newDomainName, oldDomainName)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldDomainName, newDomainName);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.DNS.ordinal() == attrKey) {
			Object newDns =  value;
			Object oldDns =  wAASModuleSetup.getDns();
			if (! DatamodelHelperUtil
					.isEquals(newDns, oldDns)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldDns, newDns);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.NTP.ordinal() == attrKey) {
			Object newNtp =  value;
			Object oldNtp =  wAASModuleSetup.getNtp();
			if (! DatamodelHelperUtil
					.isEquals(newNtp, oldNtp)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldNtp, newNtp);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.TIMEZONE.ordinal() == attrKey) {
			Object newTimeZone =  value;
			Object oldTimeZone =  wAASModuleSetup.getTimeZone();
			if (! DatamodelHelperUtil
					.isEquals(newTimeZone, oldTimeZone)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldTimeZone, newTimeZone);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.CENTRALMANAGER.ordinal() == attrKey) {
			Object newCentralManager =  value;
			Object oldCentralManager =  wAASModuleSetup.getCentralManager();
			if (! DatamodelHelperUtil
					.isEquals(newCentralManager, oldCentralManager)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldCentralManager, newCentralManager);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.MGMTINTERFACE.ordinal() == attrKey) {
			Object newMgmtInterface =  value;
			Object oldMgmtInterface =  wAASModuleSetup.getMgmtInterface();
			if (! DatamodelHelperUtil
					.isEquals(newMgmtInterface, oldMgmtInterface)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldMgmtInterface, newMgmtInterface);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.EXTERNALINTERFACEIP.ordinal() == attrKey) {
			Object newExternalInterfaceIP =  value;
			Object oldExternalInterfaceIP =  wAASModuleSetup.getExternalInterfaceIP();
			if (! DatamodelHelperUtil
					.isEquals(newExternalInterfaceIP, oldExternalInterfaceIP)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldExternalInterfaceIP, newExternalInterfaceIP);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.EXTERNALINTERFACEGATEWAY.ordinal() == attrKey) {
			Object newExternalInterfaceGateway =  value;
			Object oldExternalInterfaceGateway =  wAASModuleSetup.getExternalInterfaceGateway();
			if (! DatamodelHelperUtil
					.isEquals(newExternalInterfaceGateway, oldExternalInterfaceGateway)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldExternalInterfaceGateway, newExternalInterfaceGateway);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.EXTERNALINTERFACESUBNET.ordinal() == attrKey) {
			Object newExternalInterfaceSubnet =  value;
			Object oldExternalInterfaceSubnet =  wAASModuleSetup.getExternalInterfaceSubnet();
			if (! DatamodelHelperUtil
					.isEquals(newExternalInterfaceSubnet, oldExternalInterfaceSubnet)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldExternalInterfaceSubnet, newExternalInterfaceSubnet);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.LICENSE.ordinal() == attrKey) {
			Object newLicense =  value;
			Object oldLicense =  wAASModuleSetup.getLicense();
			if (! DatamodelHelperUtil
					.isEquals(newLicense, oldLicense)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldLicense, newLicense);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.CMSENABLE.ordinal() == attrKey) {
			Object newCmsEnable =  value;
			// Held as Object like every other old value, so the comparison and the recorded entry
			// use object form, not primitives.
			Object oldCmsEnable =  wAASModuleSetup.isCmsEnable();
			if (! DatamodelHelperUtil
					.isEquals(newCmsEnable, oldCmsEnable)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldCmsEnable, newCmsEnable);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.SLOTNUMBER.ordinal() == attrKey) {
			Object newSlotNumber =  value;
			Object oldSlotNumber =  wAASModuleSetup.getSlotNumber();
			if (! DatamodelHelperUtil
					.isEquals(newSlotNumber, oldSlotNumber)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldSlotNumber, newSlotNumber);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.MODULENAME.ordinal() == attrKey) {
			Object newModuleName =  value;
			Object oldModuleName =  wAASModuleSetup.getModuleName();
			if (! DatamodelHelperUtil
					.isEquals(newModuleName, oldModuleName)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldModuleName, newModuleName);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey) {
			Object newInterfaceName =  value;
			Object oldInterfaceName =  wAASModuleSetup.getInterfaceName();
			if (! DatamodelHelperUtil
					.isEquals(newInterfaceName, oldInterfaceName)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldInterfaceName, newInterfaceName);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.DISCOVERED.ordinal() == attrKey) {
			Object newDiscovered =  value;
			Object oldDiscovered =  wAASModuleSetup.isDiscovered();
			if (! DatamodelHelperUtil
					.isEquals(newDiscovered, oldDiscovered)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldDiscovered, newDiscovered);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASModuleSetup.ATTRIBUTE.FACTORYSETTING.ordinal() == attrKey) {
			Object newFactorySetting =  value;
			Object oldFactorySetting =  wAASModuleSetup.isFactorySetting();
			if (! DatamodelHelperUtil
					.isEquals(newFactorySetting, oldFactorySetting)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldFactorySetting, newFactorySetting);
				DatamodelHelperUtil
						.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
	}
}
