/*
 * When a crypto map set is deleted, this rule goes through every main interface and then every
 * subinterface of the set's device. An interface counts as affected when it refers to the set now,
 * or as the old value of a pending crypto map change. For each affected interface it clears the
 * crypto map, saves the interface, and records the resulting change on the set as an association.
 * The interface's earlier pending changes are moved onto a bridge object so they stay apart from
 * that clearing update. Commands other than delete, and devices in reading mode, are left alone.
 */
package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

public class CryptoMapInterfaceDissociationRule
	extends BusinessLogicTask {
	
	private AbstractCommand cmapSetCmd;
	
	public CryptoMapInterfaceDissociationRule(AbstractCommand cmd)
	throws BusinessLogicException {
		this.cmapSetCmd = cmd;
	}
	
	/**
	 * Throws if the command or its managed resource is missing. Otherwise it acts only for DELETE
	 * commands and outside reading mode.
	 */
	public void runBusinessLogic() throws CPException {
		if ((cmapSetCmd == null) || (cmapSetCmd.getManagedResource() == null)) {
			throw new CPException("Invalid command");
		}

		if (cmapSetCmd.getOperationType() != Command.OPERATION_TYPE.DELETE)
			return;
		
		AbstractCryptoMapSet cmapSet = (AbstractCryptoMapSet)cmapSetCmd.getManagedResource();
		CPNetworkEntity device = cmapSet.getDevice();
		if (CPSettings.getInstance().getCPMode(device).
			equals(CPSettings.CPMODE.READING)) {
				logger.debug("CryptoMapSetValidationRule.runBusinessLogic: " +
					"Skipping the rule, since in reading mode.");
				return;
		}
		
		// get main Interface of the device
		InterfaceBase intf = new MainInterface();
		// Main interfaces are handled before subinterfaces. Both lists are fetched by passing
		// getAllObjects an interface object that carries only the device.
		intf.setDevice(device);
		List<InterfaceBase> mainIntfs = (List<InterfaceBase>)ServiceAccessInterface.getInstance().getAllObjects(intf);
		for (InterfaceBase mainIntf : mainIntfs)
			dissociateCryptoMap(mainIntf, cmapSet);

		// get Sub Interfaces of the device
		intf = new SubInterface();
		intf.setDevice(device);
		List<InterfaceBase> subIntfs = (List<InterfaceBase>)ServiceAccessInterface.getInstance().getAllObjects(intf);
		for (InterfaceBase subIntf : subIntfs)
			dissociateCryptoMap(subIntf, cmapSet);		
	}
	
	// removes the crypto map set from the interface and updates the bridge changeset of the interface
	private void dissociateCryptoMap(InterfaceBase intf, AbstractCryptoMapSet cmapSet)
		throws ChangesetProcessException, DatabaseException {
		
		if (cmapSet == null)
			return;
		
		boolean isCryptoAssociated = false;
		// An interface is affected when its current crypto map name equals the set name. Otherwise
		// its pending changes are searched for a crypto map change whose old value was the set
		// name.
		if (!cmapSet.getName().equals(intf.getCryptoMap())) {
			Changeset[] changes = ChangesetUtil.getChangeset(intf);
			for (Changeset change : changes) {
				// Only the first crypto map change is examined, because both branches below leave
				// the loop with break whether or not its old value matches.
				if (change.getAttrId() == InterfaceBase.ATTRIBUTE.CRYPTOMAP.ordinal()) {
					if (cmapSet.getName().equals(change.getOldValue())) {
						isCryptoAssociated = true;

						// Modify the bridge changeset to handle this change.
						BridgeCounterPointObject bridge = new BridgeCounterPointObject(intf);
						String newValue = (String)change.getNewValue();
						// For example, a change from the set name to "" or to spaces drops the
						// bridge's crypto map entry. A change to "mapB" stores a fresh change from
						// "" to "mapB" under the crypto map attribute id.
						if (newValue == null || newValue.trim().length() <= 0) {
							// no new crypto map, drop the crypto map change from the bridge
							bridge.getChangeset().remove(new Integer (InterfaceBase.ATTRIBUTE.CRYPTOMAP.ordinal()));
						} else {
							Changeset newChange = new SimpleChangeset(InterfaceBase.ATTRIBUTE.CRYPTOMAP.ordinal(),
																	  "", change.getNewValue());
							bridge.getChangeset().put(new Integer (newChange.getAttrId()), newChange);
						}
						break;
					}
					break;
				}
			}
		} else {
			isCryptoAssociated = true;
		}

		if (isCryptoAssociated) {
			// Clear the crypto map on the interface and record the resulting changes
			Changeset[] oldChangeset = ChangesetUtil.getChangeset(intf);
			ChangesetUtil.clearChangeset(intf);
			intf.setCryptoMap("");
			
			CounterPointDBDAO.updateWithoutObjectTracking(intf);

			Changeset[] newChangeset = ChangesetUtil.getChangeset(intf);
			
			// Update the cryptomap set object using associations
			Association association = new Association();
			// The association ties the set to this interface by OID and class name and carries the
			// changes produced by clearing the crypto map.
			association.setChangeset(newChangeset);
			association.setReferrerOID(intf.getOID());
			association.setReferrerClassName(intf.getClass().getName());
			ChangesetUtil.addAssociation(cmapSet, association);

			// copy the changeset onto the bridge object
			ChangesetUtil.clearChangeset(intf);
			BridgeCounterPointObject bridge = new BridgeCounterPointObject(intf);
			bridge.setChangeset(DatamodelHelperUtil.convertToChangeset(oldChangeset));
		}
	}
}
