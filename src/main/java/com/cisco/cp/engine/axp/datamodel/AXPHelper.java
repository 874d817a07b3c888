/*
 * Records attribute changes of an AXP object as change entries instead of storing values itself.
 * The constructor wraps the AXP in a BridgeCounterPointObject, whose changeset collects every
 * entry. setAttribute reads the current value through the AXP getter for the given key and
 * compares it with the proposed value. Only when they differ does it append a SimpleChangeset
 * holding key, old value and new value. Because the old value comes from the AXP's getter,
 * setAttribute has to run before the AXP field itself is overwritten; otherwise old and new would
 * match and nothing would be recorded.
 */
package com.cisco.cp.engine.axp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 *  
 * AXPHelper  - Helper class for AXP
 * 
 */
public class AXPHelper extends CounterPointObjectHelper {

	/**
	 * The AXP whose getters supply the old values; assigned only in the constructor.
	 */
	private AXP aXP;
	/**
	 * Wrapper built around the same AXP; its getChangeset() is the collection that every recorded
	 * change in setAttribute is added to.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Binds the helper to one AXP, so all changes this helper records go into the changeset of
	 * that AXP's bridge only.
	 */
	public AXPHelper(AXP aXP){
		this.aXP = aXP;
		bridge = new BridgeCounterPointObject(aXP);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		return;		
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		return;
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		return;		
	}

	/**
	 * Dispatches on attrKey through an if/else chain of AXP.ATTRIBUTE ordinals, each branch doing
	 * the same compare-then-record steps with its own getter. An attribute added to the enum needs
	 * its own branch here, or changes to it are not recorded.
	 */
	public void setAttribute(int attrKey, Object value) {

		if (AXP.ATTRIBUTE.PASSWORD.ordinal() == attrKey) {
			Object newPassword = value;
			// Read before anything changes the AXP, because this is the value the change entry
			// reports as the old one.
			Object oldPassword = aXP.getPassword();
			if (!DatamodelHelperUtil.isEquals(newPassword, oldPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPassword, newPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}

		//policy
		} else if (AXP.ATTRIBUTE.HASHALGORITHMSUPPORTED.ordinal() == attrKey) {
			Object newHashAlgorithmSupported = value;
			// Boolean getter results are autoboxed to Boolean here, so flags are compared and
			// stored as wrapper objects just like the other attributes.
			Object oldHashAlgorithmSupported = aXP.isHashAlgorithmSupported();
			if (!DatamodelHelperUtil.isEquals(newHashAlgorithmSupported, oldHashAlgorithmSupported)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHashAlgorithmSupported, newHashAlgorithmSupported);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}

		} else if (AXP.ATTRIBUTE.NTPSERVERIPADDRESS.ordinal() == attrKey) {
			Object newNtpServerIPAddress = value;
			Object oldNtpServerIPAddress = aXP.getNtpServerIPAddress();
			if (!DatamodelHelperUtil.isEquals(newNtpServerIPAddress, oldNtpServerIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNtpServerIPAddress, newNtpServerIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}

		} else if (AXP.ATTRIBUTE.ENABLESSH.ordinal() == attrKey) {
			Object newEnableSSH = value;
			Object oldEnableSSH = aXP.isEnableSSH();
			if (!DatamodelHelperUtil.isEquals(newEnableSSH, oldEnableSSH)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableSSH, newEnableSSH);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}

		} else if (AXP.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {
				Object newDomainName = value;
				Object oldDomainName = aXP.getDomainName();
				if (!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName)) {
					SimpleChangeset change = new SimpleChangeset(attrKey, oldDomainName, newDomainName);
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
				}
			
		} else if (AXP.ATTRIBUTE.DNSSERVERIPADDRESS.ordinal() == attrKey) {
			Object newDnsServerIPAddress = value;
			Object oldDnsServerIPAddress = aXP.getDnsServerIPAddress();
			if (!DatamodelHelperUtil.isEquals(newDnsServerIPAddress, oldDnsServerIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDnsServerIPAddress, newDnsServerIPAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}

		} else if (AXP.ATTRIBUTE.LOGFILESIZE.ordinal() == attrKey) {
			// Example: with a current log file size of 10 and value 20, a SimpleChangeset(key, 10,
			// 20) is appended. With value 10, nothing is appended, so setting an unchanged value
			// leaves the changeset as it was.
			Object newLogfileSize = value;
			Object oldLogfileSize = aXP.getLogfileSize();
			if (!DatamodelHelperUtil.isEquals(newLogfileSize, oldLogfileSize)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLogfileSize, newLogfileSize);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}

		} else if (AXP.ATTRIBUTE.FILEROTATIONLIMIT.ordinal() == attrKey) {
			Object newFileRotationLimit = value;
			Object oldFileRotationLimit = aXP.getFileRotationLimit();
			if (!DatamodelHelperUtil.isEquals(newFileRotationLimit, oldFileRotationLimit)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFileRotationLimit, newFileRotationLimit);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		} else if (AXP.ATTRIBUTE.APPLICATIONLIST.ordinal() == attrKey) {
			Object newApplicationList = value;
			// The list is handled as one value: the change entry carries the complete old and new
			// lists, not per-element additions or removals.
			Object oldApplicationList = aXP.getApplicationList();
			if (!DatamodelHelperUtil.isEquals(newApplicationList, oldApplicationList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplicationList, newApplicationList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		    
			
		} else if (AXP.ATTRIBUTE.SUBINTERFACELIST.ordinal() == attrKey) {
			Object newSubinterfaceList = value;
			Object oldSubinterfaceList = aXP.getSubinterfaceList();
			if (!DatamodelHelperUtil.isEquals(newSubinterfaceList, oldSubinterfaceList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSubinterfaceList, newSubinterfaceList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		    
		//basic
		} else if (AXP.ATTRIBUTE.MODULENAME.ordinal() == attrKey) {
			Object newModuleName = value;
			Object oldModuleName = aXP.getModuleName();
			if (!DatamodelHelperUtil.isEquals(newModuleName, oldModuleName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleName, newModuleName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
	
		} else if (AXP.ATTRIBUTE.FACTORYSETTING.ordinal() == attrKey) {
			Object newFactorySetting = value;
			Object oldFactorySetting = aXP.isFactorySetting();
			if (!DatamodelHelperUtil.isEquals(newFactorySetting, oldFactorySetting)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFactorySetting, newFactorySetting);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		
		} else if (AXP.ATTRIBUTE.DISCOVERED.ordinal() == attrKey) {
			Object newDiscovered = value;
			Object oldDiscovered = aXP.isDiscovered();
			if (!DatamodelHelperUtil.isEquals(newDiscovered, oldDiscovered)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDiscovered, newDiscovered);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		
		} else if (AXP.ATTRIBUTE.SLOTNUMBER.ordinal() == attrKey) {
			Object newSlotNumber = value;
			Object oldSlotNumber = aXP.getSlotNumber();
			if (!DatamodelHelperUtil.isEquals(newSlotNumber, oldSlotNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSlotNumber, newSlotNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		//License
		} else if (AXP.ATTRIBUTE.LICENSESTATUS.ordinal() == attrKey) {
			Object newLicenseStatus = value;
			Object oldLicenseStatus = aXP.getLicenseStatus();
			if (!DatamodelHelperUtil.isEquals(newLicenseStatus, oldLicenseStatus)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseStatus, newLicenseStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		} else if (AXP.ATTRIBUTE.EULACONTENT.ordinal() == attrKey) {
			Object newEulaContent = value;
			Object oldEulaContent = aXP.getEulaContent();
			if (!DatamodelHelperUtil.isEquals(newEulaContent, oldEulaContent)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEulaContent, newEulaContent);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		} else if (AXP.ATTRIBUTE.ENABLEEVALUATIONLIC.ordinal() == attrKey) {
			Object newEnableEvaluationLic = value;
			Object oldEnableEvaluationLic = aXP.isEnableEvaluationLic();
			if (!DatamodelHelperUtil.isEquals(newEnableEvaluationLic, oldEnableEvaluationLic)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableEvaluationLic, newEnableEvaluationLic);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		    
		} else if (AXP.ATTRIBUTE.CHKLICENSESTATUS.ordinal() == attrKey) {
			Object newChkLicenseStatus = value;
			Object oldChkLicenseStatus = aXP.isChkLicenseStatus();
			if (!DatamodelHelperUtil.isEquals(newChkLicenseStatus, oldChkLicenseStatus)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldChkLicenseStatus, newChkLicenseStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		} else if (AXP.ATTRIBUTE.AXPFEATURELICNAME.ordinal() == attrKey) {
			Object newAxpFeatureLicName = value;
			Object oldAxpFeatureLicName = aXP.getAxpFeatureLicName();
			if (!DatamodelHelperUtil.isEquals(newAxpFeatureLicName, oldAxpFeatureLicName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAxpFeatureLicName, newAxpFeatureLicName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		} else if (AXP.ATTRIBUTE.TIMEZONE.ordinal() == attrKey) {
			Object newTimezone = value;
			Object oldTimezone = aXP.getTimezone();
			if (!DatamodelHelperUtil.isEquals(newTimezone, oldTimezone)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTimezone, newTimezone);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		//rediscover
		} else if (AXP.ATTRIBUTE.AXPREDISCOVER.ordinal() == attrKey) {
			// As with the other flags, a rediscover request is recorded only when it differs from
			// the current flag, so setting true while already true produces no entry.
			Object newAxpRediscover = value;
			Object oldAxpRediscover = aXP.isAxpRediscover();
			if (!DatamodelHelperUtil.isEquals(newAxpRediscover, oldAxpRediscover)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAxpRediscover, newAxpRediscover);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
		} else if (AXP.ATTRIBUTE.SYSLOGENABLED.ordinal() == attrKey) {
			// Last branch of the chain; an attrKey that matched none of the branches above reaches
			// the end of the method without touching the changeset.
			Object newSyslogEnabled = value;
			Object oldSyslogEnabled = aXP.isSyslogEnabled();
			if (!DatamodelHelperUtil.isEquals(newSyslogEnabled, oldSyslogEnabled)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSyslogEnabled, newSyslogEnabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
