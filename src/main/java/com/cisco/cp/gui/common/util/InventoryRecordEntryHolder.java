/*
 * Builds the inventory records for the usage activity tracker: one inventory entity that holds,
 * for each device, a device entity with two software entries, followed by two "endpoints" groups
 * listing the device's phones and its module names. writeToUAT drives it. buildChildHolders walks
 * the device list, and buildHolderForDevice stores three device attributes in the outer fields,
 * collects module names recursively and then constructs the inner holders. Those constructors do
 * the writing themselves through startEntity, addAttribute and endEntity on the tracker singleton,
 * and they copy the outer fields when created, so the fields must be set first.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.featuretrack.UATRecordEntryHolder;
import com.cisco.cp.featuretrack.UsageActivityTracker;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class creates the inventory records/entities for the usage activity tracker.
 *
 */
public class InventoryRecordEntryHolder  extends UATRecordEntryHolder {

    /**
     * Per-device state shared with the inner holders, overwritten for each device in
     * buildHolderForDevice.
     */
    String  cmeVersion   = "";
    String  deviceType   = "";
    String  iosVersion   = "";
	
	/**
     * 
     * This method builds the child records and writes them to the tracker
     * @param uat
     */
	@Override
	public void writeToUAT(UsageActivityTracker uat) {
		// Any exception is only printed, and super.writeToUAT is then skipped, so a failure while
		// building writes nothing.
		try {
			buildChildHolders();
			super.writeToUAT(uat);
		}catch(Exception exc) {
			exc.printStackTrace();
		}
	}

    public InventoryRecordEntryHolder() {
        super(UsageActivityTracker.INVENTORY_TAG);
    }

    private void buildChildHolders() {
        super.startEntity(UsageActivityTracker.getInstance(), UsageActivityTracker.INVENTORY_TAG);

        List deviceList = UIUtils.getAllDeviceList();

        for (int i=0;i<deviceList.size();i++) {
            CPCommonDevice device = (CPCommonDevice) (deviceList.get(i));
            buildHolderForDevice(device);
        }
        super.endEntity(UsageActivityTracker.getInstance());
    }

    /**
     * The attribute reads must come before the holders are constructed, because their field
     * initializers copy deviceType, cmeVersion and iosVersion at construction.
     */
    private void buildHolderForDevice(CPCommonDevice device) {
        cmeVersion = ((String)device.getAttribute("_cpcir._ATTR_CME_VERSION"));
        deviceType = ((String)device.getAttribute("_cpcd._ATTR_DEVICE_TYPE"));
        iosVersion = ((String)device.getAttribute("_cpcid._ATTR_IOS_VERSION"));

        List allSKU = new ArrayList();
        getAllEmbeddedModules(device,allSKU);

        // Construction order sets the output order: device and software first, then phones, then
        // SKUs.
        new DeviceRecordEntryHolder();
        new PhoneRecordEntryHolder(device);
        new SKURecordEntryHolder(device, allSKU);
        // Closes the device entity, which DeviceRecordEntryHolder's constructor opens and leaves
        // open so the endpoint groups written after it fall inside it.
        super.endEntity(UsageActivityTracker.getInstance());
    }

    /**
     * Depth-first walk that appends display names in visiting order and keeps duplicates, for
     * example a module A holding B gives [A, B].
     */
    private void getAllEmbeddedModules(CPNetworkEntity device, List allSKU) {
        Collection modules = device.getAllEmbeddedNE();
        Iterator  itr = modules.iterator();
        while(itr.hasNext()) {
            String moduleName = "";
            CPNetworkEntity module = (CPNetworkEntity)(itr.next());

            moduleName = module.getDisplayName();

            // Null or empty names are not added and their children are not visited.
            if (moduleName != null && !moduleName.isEmpty() ) {
                // skip internal entity names such as cpne.RouterAD.Module.uBRF3FPIM
                if (!moduleName.contains("cpne.")) {
                    allSKU.add(moduleName);
                }
                else {continue;}
                // Only reached for names kept above. The continue skips a "cpne." module's whole
                // subtree, so a name under it is never collected.
                if (module.getAllEmbeddedNE().size() > 0) {
                    getAllEmbeddedModules(module, allSKU);
                }
            }
        }
    }

    /**
     * Class  DeviceRecordEntryHolder
     * 
     * This takes care of the device attribute
     *
     */
    private class DeviceRecordEntryHolder extends UATRecordEntryHolder {
        /**
         * Copied from the outer field at construction, so later devices do not change it.
         */
        String type = deviceType;

        public DeviceRecordEntryHolder() {
            super(UsageActivityTracker.DEVICE_TAG);
            UsageActivityTracker uat = UsageActivityTracker.getInstance();

            super.startEntity(uat, UsageActivityTracker.DEVICE_TAG);

            //add the attributes
            writeAttributes(uat);

            //add the child entity.
            new SoftwareHolder();

        }

        @Override
        protected void writeAttributes(UsageActivityTracker uat) {
            // A null device type produces an entity with no type attribute.
            if (type!=null)
                addAttribute(UsageActivityTracker.TYPE_ATT, deviceType,uat);
        }
    }


    private class SoftwareHolder extends UATRecordEntryHolder {
        String softwarePackAtt = "software_pack";
        String thisCMEversion = cmeVersion;
        String thisIOSversion = iosVersion;
        String IOSAtt = "IOS";

        /**
         * Writes two sibling software entities, each opened and closed here: a software pack with
         * the CME version and locale, then IOS with the IOS version.
         */
        public SoftwareHolder() {
            super(UsageActivityTracker.SOFTWARE_TAG);
            UsageActivityTracker uat = UsageActivityTracker.getInstance();
            super.startEntity(uat, UsageActivityTracker.SOFTWARE_TAG);

            addAttribute (UsageActivityTracker.TYPE_ATT, softwarePackAtt,uat);
            addAttribute (UsageActivityTracker.VERSION_ATT, cmeVersion, uat);
            addAttribute ("locale","US",uat);
            super.endEntity(UsageActivityTracker.getInstance());

            super.startEntity(uat, UsageActivityTracker.SOFTWARE_TAG);
            addAttribute (UsageActivityTracker.TYPE_ATT, IOSAtt,uat);
            addAttribute (UsageActivityTracker.VERSION_ATT, thisIOSversion, uat);
            super.endEntity(UsageActivityTracker.getInstance());
        }


    }

    private class PhoneRecordEntryHolder extends UATRecordEntryHolder {
        private String phoneType = "";
        private CPCommonDevice device = null;

        public PhoneRecordEntryHolder(CPCommonDevice thisDevice) {
            super("endpoints");

            super.startEntity(UsageActivityTracker.getInstance(), "endpoints");
            device = thisDevice;
            // Tracks whether a "phone" entity is open, so the catch block can close it before it
            // closes "endpoints".
            boolean phoneOpen = false;
            try {
                List deviceList = new ArrayList();
                deviceList.add(device);
                List<Phone> phoneList = getAllphones(device);
                for (int i=0;i<phoneList.size();i++) {
                    Phone infoBean = phoneList.get(i);
                    phoneType = infoBean.getPhoneModel();

                    UsageActivityTracker uat = UsageActivityTracker.getInstance();
                    super.startEntity(uat, "phone");
                    phoneOpen = true;
                        //add the attributes
                    writeAttributes(uat);
                    super.endEntity(uat);
                    phoneOpen = false;
                    }
                // Closes "endpoints". An empty phone list still yields an empty group.
                super.endEntity(UsageActivityTracker.getInstance());

            }catch (Exception exc) {
                // close the entities opened above so later records keep their nesting
                exc.printStackTrace();
                // If the failure happened inside a phone entity, it is closed first, then the
                // endpoints group.
                if (phoneOpen)
                    super.endEntity(UsageActivityTracker.getInstance());
                super.endEntity(UsageActivityTracker.getInstance());
            }
        }

        @Override
        protected void writeAttributes(UsageActivityTracker uat) {
            if (phoneType!=null)
                addAttribute(UsageActivityTracker.TYPE_ATT,phoneType, uat);
        }
    }

    private class SKURecordEntryHolder extends UATRecordEntryHolder {
        private String SKUType = "";

        private CPCommonDevice device = null;

        public SKURecordEntryHolder(CPCommonDevice thisDevice, List allSKU) {
            super("endpoints");

            super.startEntity(UsageActivityTracker.getInstance(), "endpoints");
            device = thisDevice;
            try {
                List deviceList = new ArrayList();
                deviceList.add(device);

                // Writes one "sku" entity per collected name in list order, so a repeated name is
                // written twice.
                for (int i=0;i<allSKU.size();i++) {
                    SKUType = (String) allSKU.get(i);

                    UsageActivityTracker uat = UsageActivityTracker.getInstance();
                    super.startEntity(uat, "sku");
                        //add the attributes
                    writeAttributes(uat, SKUType);
                    super.endEntity(uat);
                    }
                super.endEntity(UsageActivityTracker.getInstance());
            }catch (Exception exc) {
                // Do nothing
            }
        }

        /**
         * A null name produces an "sku" entity with no type attribute.
         */
        protected void writeAttributes(UsageActivityTracker uat, String SKUType) {
            if (SKUType!=null)
                addAttribute(UsageActivityTracker.TYPE_ATT,SKUType, uat);
        }
    }

    public List getAllphones(CPCommonDevice device) throws CPException {
        List uiBeans = new ArrayList();
        ServiceAccessInterface serviceInterface  = UIUtils.getSALInf();
        CPCommonDevice deviceMgd = UIUtils.getDevice();
        // When UIUtils reports no device, an empty list is returned without querying, even though
        // the query uses the passed device.
        if (deviceMgd == null)
            return uiBeans;
        // Selects the phones whose device OID matches this device and that are not flagged
        // deleted. The OID is concatenated straight into the query text.
        List phones = serviceInterface.Query("from "
                                             +Phone.class.getName()
                                             +" as phone where phone.device.OID = "
                                             +device.getOID()+" and phone.isDeleted = false");
        return phones;
    }


}
