/*
 * Records attribute and collection edits on a CellularInterface as changesets instead of applying
 * them. The constructor wraps the interface in a BridgeCounterPointObject. Every change is then
 * added to that bridge's changeset through DatamodelHelperUtil.addToChangeSet. setAttribute
 * handles nine scalar attributes by comparing the incoming value with what the interface's getter
 * returns now, and the collection methods record ADD and DELETE entries for the dialer-config
 * collection. Keys are CellularInterface.ATTRIBUTE ordinals; any other key is ignored.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CellularInterfaceHelper extends CounterPointObjectHelper {

	/**
	 * Its getters supply the old value in each setAttribute comparison.
	 */
	private CellularInterface cellularInterface;
	/**
	 * Built once around the same interface; its changeset receives every change this helper
	 * records.
	 */
	private BridgeCounterPointObject bridge;
	
	public CellularInterfaceHelper(CellularInterface cellularInterface)
	{
		this.cellularInterface = cellularInterface;
		bridge = new BridgeCounterPointObject(cellularInterface);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the dialer-config collection is tracked here. An ADD entry has a null old value and
		// the added object as its new value, and any other key records nothing.
		if (CellularInterface.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(
							attrKey, null,
							value,
							CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Mirror of addToCollection: a DELETE entry carries the removed object as its old value
		// and null as its new value.
		if(CellularInterface.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(
							attrKey, value,
							null,
						    CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch below follows one pattern. It reads the current value from the interface and
		// records a SimpleChangeset of (key, old, new) only when DatamodelHelperUtil.isEquals
		// reports a difference. For example, if getAsyncMode() returns "a" and value is "b", the
		// changeset holds old "a" and new "b"; with value "a", nothing is added. Keys that match
		// no branch are dropped silently.
		if(CellularInterface.ATTRIBUTE.ENCAPSULATIONTYPE.ordinal() == attrKey)
		{
			Object newEncapsulationType = value;
			// The old value comes from the live getter, so this must run before the interface
			// stores the new value. Otherwise old and new match and no change is recorded.
			Object oldEncapsulationType = cellularInterface.getEncapsulationType();
			if(!DatamodelHelperUtil.isEquals(newEncapsulationType, oldEncapsulationType)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldEncapsulationType,newEncapsulationType);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.PPPCHAPHOSTNAME.ordinal() == attrKey)
		{
			Object newPppChapHostname = value;
			Object oldPppChapHostname = cellularInterface.getPppChapHostname();
			if(!DatamodelHelperUtil.isEquals(newPppChapHostname, oldPppChapHostname)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPppChapHostname,newPppChapHostname);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.PPPCHAPPASSWORD.ordinal() == attrKey)
		{
			// Both the old and the new password are placed into the changeset as given.
			Object newPppChapPassword = value;
			Object oldPppChapPassword = cellularInterface.getPppChapPassword();
			if(!DatamodelHelperUtil.isEquals(newPppChapPassword, oldPppChapPassword)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPppChapPassword,newPppChapPassword);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.PPPCHAPENCRYPTIONTYPE.ordinal() == attrKey)
		{
			Object newPppChapEncryptionType = value;
			Object oldPppChapEncryptionType = cellularInterface.getPppChapEncryptionType();
			if(!DatamodelHelperUtil.isEquals(newPppChapEncryptionType, oldPppChapEncryptionType)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPppChapEncryptionType,newPppChapEncryptionType);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.ASYNCMODE.ordinal() == attrKey)
		{
			Object newAsyncMode = value;
			Object oldAsyncMode = cellularInterface.getAsyncMode();
			if(!DatamodelHelperUtil.isEquals(newAsyncMode, oldAsyncMode)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldAsyncMode,newAsyncMode);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.PAPUSERNAME.ordinal() == attrKey)
		{
			Object newPapUserName = value;
			Object oldPapUserName = cellularInterface.getPapUserName();
			if(!DatamodelHelperUtil.isEquals(newPapUserName, oldPapUserName)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPapUserName,newPapUserName);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.PAPPASSWORD.ordinal() == attrKey)
		{
			Object newPapPassword = value;
			Object oldPapPassword = cellularInterface.getPapPassword();
			if(!DatamodelHelperUtil.isEquals(newPapPassword, oldPapPassword)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPapPassword,newPapPassword);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.PAPENCRYPTIONTYPE.ordinal() == attrKey)
		{
			Object newPapEncryptionType = value;
			Object oldPapEncryptionType = cellularInterface.getPapEncryptionType();
			if(!DatamodelHelperUtil.isEquals(newPapEncryptionType, oldPapEncryptionType)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldPapEncryptionType,newPapEncryptionType);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
		else if(CellularInterface.ATTRIBUTE.IPCPDNSOPTION.ordinal() == attrKey)
		{
			// Last branch; a new tracked attribute needs its own branch here, with its matching
			// getter.
			Object newIpcpDnsOption = value;
			Object oldIpcpDnsOption = cellularInterface.getIpcpDnsOption();
			if(!DatamodelHelperUtil.isEquals(newIpcpDnsOption, oldIpcpDnsOption)){
			   SimpleChangeset change 
		   = new SimpleChangeset(attrKey, oldIpcpDnsOption,newIpcpDnsOption);
			   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change); 
			}
		}
	}
	

}
