/*
 * Records changes to a ModuleLicenseHost as changesets in that host's changeset, reached through a
 * BridgeCounterPointObject wrapped around it once. ModuleLicenseHost creates this helper by
 * reflection and calls it before each field or map update. setAttribute adds a SimpleChangeset
 * with old and new values when they differ, while addToCollection and removeFromCollection add
 * CollectionChangeset entries with operation ADD or DELETE. Keys are ModuleLicenseHost.ATTRIBUTE
 * ordinals, and a key without a branch records nothing.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ModuleLicenseHostHelper extends CounterPointObjectHelper {

	private ModuleLicenseHost moduleLicenseHost;
	private BridgeCounterPointObject bridge;
	
    /**
     * ModuleLicenseHost.getHelper looks up exactly this public one-argument constructor by
     * reflection, so its signature must stay as it is.
     */
    public ModuleLicenseHostHelper(ModuleLicenseHost moduleLicenseHost) {
        this.moduleLicenseHost = moduleLicenseHost;
        bridge = new BridgeCounterPointObject(moduleLicenseHost);
    }

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Both the license map key (6) and the parent key (7) record the same shape: no old
		// element and the added value as new. ModuleLicenseHost checks for a duplicate license key
		// before calling, so a repeated association adds no second ADD entry.
		if (ModuleLicenseHost.ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (ModuleLicenseHost.ATTRIBUTE.LICENSEHOSTPARENT.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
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
		// Mirror of addToCollection: the removed value becomes the old element, the new element is
		// null, and the operation is DELETE.
		if (ModuleLicenseHost.ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (ModuleLicenseHost.ATTRIBUTE.LICENSEHOSTPARENT.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
        // The old value is read from the host's getter, which still returns the previous value
        // because each ModuleLicenseHost setter calls this method before assigning its field.
        if (ModuleLicenseHost.ATTRIBUTE.MODULEPRODUCTID.ordinal() == attrKey) {
            Object newModuleproductId = value;
            Object oldModuleproductId = moduleLicenseHost.getModuleproductId();
            if (!DatamodelHelperUtil.isEquals(newModuleproductId, oldModuleproductId)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleproductId, newModuleproductId);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModuleLicenseHost.ATTRIBUTE.MODULESERIALNO.ordinal() == attrKey) {
            Object newModuleserialno = value;
            Object oldModuleserialno = moduleLicenseHost.getModuleserialno();
            if (!DatamodelHelperUtil.isEquals(newModuleserialno, oldModuleserialno)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleserialno, newModuleserialno);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModuleLicenseHost.ATTRIBUTE.MODULEHOSTNAME.ordinal() == attrKey) {
            Object newModulehostName = value;
            Object oldModulehostName = moduleLicenseHost.getModulehostName();
            // Example: host name "a" changed to "b" records SimpleChangeset(2, "a", "b"); setting
            // "b" again records nothing.
            if (!DatamodelHelperUtil.isEquals(newModulehostName, oldModulehostName)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldModulehostName, newModulehostName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModuleLicenseHost.ATTRIBUTE.MODULELICENSEKEY.ordinal() == attrKey) {
            Object newModulelicensekey = value;
            Object oldModulelicensekey = moduleLicenseHost.getModulelicensekey();
            if (!DatamodelHelperUtil.isEquals(newModulelicensekey, oldModulelicensekey)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldModulelicensekey, newModulelicensekey);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModuleLicenseHost.ATTRIBUTE.MODULEDISPLAYNAME.ordinal() == attrKey) {
            Object newModuledisplayname = value;
            Object oldModuledisplayname = moduleLicenseHost.getModuledisplayname();
            if (!DatamodelHelperUtil.isEquals(newModuledisplayname, oldModuledisplayname)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldModuledisplayname, newModuledisplayname);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModuleLicenseHost.ATTRIBUTE.MODULEINTERFACENAME.ordinal() == attrKey) {
            Object newModuleInterfacename = value;
            Object oldModuleInterfacename = moduleLicenseHost.getModuleInterfacename();
            // Last branch; collection keys such as LICENSEINFOCOLLECTION fall through here with
            // nothing recorded, since collection changes go through addToCollection and
            // removeFromCollection.
            if (!DatamodelHelperUtil.isEquals(newModuleInterfacename, oldModuleInterfacename)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleInterfacename, newModuleInterfacename);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } 
	}

}
