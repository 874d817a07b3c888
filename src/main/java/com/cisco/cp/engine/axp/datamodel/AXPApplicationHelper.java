/*
 * Records attribute changes for one application object as change-set entries. Every setter on the
 * application calls setAttribute with the attribute's enum ordinal and the new value before it
 * assigns its field. setAttribute finds the matching attribute, reads the value still stored
 * through the application's getter, and when old and new differ adds a change entry holding the
 * key, the old value and the new value to the change set of a bridge object that wraps the same
 * application.
 */
package com.cisco.cp.engine.axp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class AXPApplicationHelper extends CounterPointObjectHelper 
{

	/**
	 * Refers back to the application whose getters supply the old values; set once in the
	 * constructor.
	 */
	private AXPApplication aXPApplication = null;
	/**
	 * Made once per helper, and the application caches its helper, so all change entries for one
	 * application go into the change set of this one bridge.
	 */
	private BridgeCounterPointObject bridge = null;
	/**
	 * @param aXPApplication
	 */
	public AXPApplicationHelper(AXPApplication aXPApplication) {
		this.aXPApplication = aXPApplication;
		// Wraps the same application instance, so the bridge's change set belongs to that object.
		bridge = new BridgeCounterPointObject(aXPApplication);
	}

	/**
	 * @param cpObj1
	 * @param cpObj2
	 * @return
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * @param attrKey
	 * @param value
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	/**
	 * @param attrKey
	 * @param value
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	/**
	 * @param attrKey
	 * @param value
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey, Object value) {
		
		// Tests the key against each attribute's ordinal in turn; a key that matches none falls
		// through every branch and records nothing.
		if (AXPApplication.ATTRIBUTE.APPLICATIONNAME.ordinal() == attrKey) {
			Object newApplicationName= value;
			// Read before the setter assigns the field, so this is still the value being replaced.
			Object oldApplicationName = aXPApplication.getApplicationName();
			// Equal old and new values produce no entry, so setting a value it already holds
			// leaves the change set untouched.
			if (!DatamodelHelperUtil.isEquals(newApplicationName, oldApplicationName)) {
				// e.g. setHealth("up") while health is "down" reaches the next branch with key 1
				// and yields an entry of (1, "down", "up").
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplicationName, newApplicationName );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.HEALTH.ordinal() == attrKey) {
			Object newHealth= value;
			Object oldHealth = aXPApplication.getHealth();
			if (!DatamodelHelperUtil.isEquals(newHealth, oldHealth)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldHealth, newHealth );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.PKGLOCALPC.ordinal() == attrKey) {
			Object newPkgLocalPC= value;
			// The primitive getter result is boxed to a Boolean here, so it can be compared with
			// the boxed value the setter passed in.
			Object oldPkgLocalPC = aXPApplication.isPkgLocalPC();
			if (!DatamodelHelperUtil.isEquals(newPkgLocalPC, oldPkgLocalPC)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPkgLocalPC, newPkgLocalPC );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.PKGREMOTEPC.ordinal() == attrKey) {
			Object newPkgRemotePC= value;
			Object oldPkgRemotePC = aXPApplication.isPkgRemotePC();
			if (!DatamodelHelperUtil.isEquals(newPkgRemotePC, oldPkgRemotePC)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPkgRemotePC, newPkgRemotePC );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.PKGMODULE.ordinal() == attrKey) {
			Object newPkgModule= value;
			Object oldPkgModule = aXPApplication.isPkgModule();
			if (!DatamodelHelperUtil.isEquals(newPkgModule, oldPkgModule)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPkgModule, newPkgModule );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.PKGDIR.ordinal() == attrKey) {
			Object newPkgDir= value;
			Object oldPkgDir = aXPApplication.getPkgDir();
			if (!DatamodelHelperUtil.isEquals(newPkgDir, oldPkgDir)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPkgDir, newPkgDir );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.PKGNAME.ordinal() == attrKey) {
			Object newPkgName= value;
			Object oldPkgName = aXPApplication.getPkgName();
			if (!DatamodelHelperUtil.isEquals(newPkgName, oldPkgName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPkgName, newPkgName );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.FTPIPADDRESS.ordinal() == attrKey) {
			Object newFtpIPAddress= value;
			Object oldFtpIPAddress = aXPApplication.getFtpIPAddress();
			if (!DatamodelHelperUtil.isEquals(newFtpIPAddress, oldFtpIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFtpIPAddress, newFtpIPAddress );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.FTPUSERNAME.ordinal() == attrKey) {
			Object newFtpUserName= value;
			Object oldFtpUserName = aXPApplication.getFtpUserName();
			if (!DatamodelHelperUtil.isEquals(newFtpUserName, oldFtpUserName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFtpUserName, newFtpUserName );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.FTPPASSWORD.ordinal() == attrKey) {
			Object newFtpPassword= value;
			Object oldFtpPassword = aXPApplication.getFtpPassword();
			if (!DatamodelHelperUtil.isEquals(newFtpPassword, oldFtpPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFtpPassword, newFtpPassword );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.CPU.ordinal() == attrKey) {
			Object newCpu= value;
			Object oldCpu = aXPApplication.getCpu();
			if (!DatamodelHelperUtil.isEquals(newCpu, oldCpu)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCpu, newCpu );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.MEMORY.ordinal() == attrKey) {
			Object newMemory= value;
			Object oldMemory = aXPApplication.getMemory();
			if (!DatamodelHelperUtil.isEquals(newMemory, oldMemory)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMemory, newMemory );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.DISK.ordinal() == attrKey) {
			Object newDisk= value;
			Object oldDisk = aXPApplication.getDisk();
			if (!DatamodelHelperUtil.isEquals(newDisk, oldDisk)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDisk, newDisk );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.BINDINGINTERFACELIST.ordinal() == attrKey) {
			Object newBindingInterfacelist= value;
			// This is the list currently stored in the application, compared with the new list as
			// a whole.
			Object oldBindingInterfacelist = aXPApplication.getBindingInterfacelist();
			if (!DatamodelHelperUtil.isEquals(newBindingInterfacelist, oldBindingInterfacelist)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBindingInterfacelist, newBindingInterfacelist );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (AXPApplication.ATTRIBUTE.UID.ordinal() == attrKey) {
			// UID is the last enum constant (ordinal 14), so this is the final branch checked.
			Object newUid= value;
			Object oldUid = aXPApplication.getUid();
			if (!DatamodelHelperUtil.isEquals(newUid, oldUid)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldUid, newUid );
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
	}
	
	/**
	 * @param cpObject
	 * @param changes
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

}
