/*
 * Records pending edits to a LicenseHost as changeset entries rather than writing to the host
 * itself. setAttribute reads the host's current value for the chosen attribute and, when
 * DatamodelHelperUtil.isEquals reports a difference, appends a SimpleChangeset carrying the
 * attribute key, the old value and the new value. addToCollection and removeFromCollection append
 * CollectionChangeset ADD or DELETE entries for the two collection attributes. Every entry is
 * added to the changeset obtained from the bridge built around the same host in the constructor.
 * Attribute keys are matched against LicenseHost.ATTRIBUTE ordinals, and a key matching no branch
 * records nothing.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * LicenseHostHelper helper class used to modify the values of the different
 * attributes of LicenseHost class.
 * 
 * Use this class to modify the LicenseHost object.
 * 
 */
public class LicenseHostHelper extends CounterPointObjectHelper {

	/**
	 * Every method reaches its changeset through this bridge, so all entries from one helper go
	 * through the single bridge created for its host.
	 */
	private BridgeCounterPointObject bridge;
	/**
	 * Read only as the source of old values in setAttribute; no method here assigns any of its
	 * fields.
	 */
	private LicenseHost licenseHost;

	/**
	 * Binds the helper to one host for its whole life: the bridge wraps the same host, so the
	 * values compared in setAttribute and the changeset receiving entries refer to the same
	 * object.
	 */
	public LicenseHostHelper(LicenseHost licenseHost) {
		this.licenseHost = licenseHost;
		this.bridge = new BridgeCounterPointObject(licenseHost);
	}

	/**
	 * Appends an ADD entry with null as the old element and the given value as the new one, for
	 * example CollectionChangeset(key, null, value, ADD) when key equals
	 * LICENSEINFOCOLLECTION.ordinal(); any other key adds nothing.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

		// Keys are plain ints compared with enum ordinals, so callers must pass an ordinal of
		// LicenseHost.ATTRIBUTE, and reordering its constants changes which int reaches which
		// branch.
		if (LicenseHost.ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

		else if (LicenseHost.ATTRIBUTE.MODULELICENSECOLLECTION.ordinal() == attrKey) {
			// Builds the same kind of entry as the first branch; only the attribute key stored in
			// it differs.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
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

	/**
	 * Mirrors addToCollection with the element in the old slot and null in the new slot under
	 * DELETE; nothing here checks that the element is actually present in the collection.
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

		// As in addToCollection, only these two collection keys are handled and any other key
		// records nothing.
		if (LicenseHost.ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

		else if (LicenseHost.ATTRIBUTE.MODULELICENSECOLLECTION.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Each branch follows one pattern: take the host's current value from its getter, compare it
	 * with the given value, and append SimpleChangeset(key, old, new) only on a difference. For
	 * example, if getSerialNumber() returns "A" and value is "B", an entry (SERIALNUMBER ordinal,
	 * "A", "B") is added; if value is "A", nothing is added. The host is not modified here.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {

		if (LicenseHost.ATTRIBUTE.SERIALNUMBER.ordinal() == attrKey) {
			Object newSerialNumber = value;
			// The old value is captured at call time and stored in the entry, so the changeset
			// keeps both sides of the edit.
			Object oldSerialNumber = licenseHost.getSerialNumber();
			// Skipping equal values means setting an attribute to what the host already holds
			// produces no changeset entry.
			if (!DatamodelHelperUtil.isEquals(newSerialNumber, oldSerialNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSerialNumber, newSerialNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}

		} else if (LicenseHost.ATTRIBUTE.PRODUCTID.ordinal() == attrKey) {
			Object newProductId = value;
			Object oldProductId = licenseHost.getProductId();
			if (!DatamodelHelperUtil.isEquals(newProductId, oldProductId)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldProductId, newProductId);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (LicenseHost.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			Object newHostName = value;
			Object oldHostName = licenseHost.getHostName();
			if (!DatamodelHelperUtil.isEquals(newHostName, oldHostName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldHostName, newHostName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.DEVICEINTFNAME.ordinal() == attrKey) {
			Object newDeviceIntfname = value;
			Object oldDeviceIntfname = licenseHost.getDeviceIntfname();
			if (!DatamodelHelperUtil.isEquals(newDeviceIntfname,
					oldDeviceIntfname)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDeviceIntfname, newDeviceIntfname);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICENSEAVAILABLE.ordinal() == attrKey) {
			Object newLicenseAvailable = value;
			// The getter result is held as an Object, so a primitive boolean return is boxed
			// before the comparison and before it is stored in the entry.
			Object oldLicenseAvailable = licenseHost.isLicenseAvailable();
			if (!DatamodelHelperUtil.isEquals(newLicenseAvailable,
					oldLicenseAvailable)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicenseAvailable, newLicenseAvailable);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICENSEEULACOLL.ordinal() == attrKey) {
			Object newLicenseEulaColl = value;
			// Despite its collection-like name, this attribute is replaced as one whole value
			// through SimpleChangeset, not through addToCollection or removeFromCollection.
			Object oldLicenseEulaColl = licenseHost.getLicenseEulaColl();
			if (!DatamodelHelperUtil.isEquals(newLicenseEulaColl,
					oldLicenseEulaColl)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicenseEulaColl, newLicenseEulaColl);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.FTPIPADDRESS.ordinal() == attrKey) {
			Object newFtpipaddress = value;
			Object oldFtpipaddress = licenseHost.getFtpipaddress();
			if (!DatamodelHelperUtil
					.isEquals(newFtpipaddress, oldFtpipaddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldFtpipaddress, newFtpipaddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICENSEFILENAME.ordinal() == attrKey) {
			Object newLicensefilename = value;
			Object oldLicensefilename = licenseHost.getLicensefilename();
			if (!DatamodelHelperUtil.isEquals(newLicensefilename,
					oldLicensefilename)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicensefilename, newLicensefilename);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICENSEFILEPATH.ordinal() == attrKey) {
			Object newLicensefilepath = value;
			Object oldLicensefilepath = licenseHost.getLicensefilepath();
			if (!DatamodelHelperUtil.isEquals(newLicensefilepath,
					oldLicensefilepath)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicensefilepath, newLicensefilepath);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.DEVICETYPE.ordinal() == attrKey) {
			Object newDeviceType = value;
			Object oldDeviceType = licenseHost.getDeviceType();
			if (!DatamodelHelperUtil.isEquals(newDeviceType, oldDeviceType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDeviceType, newDeviceType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.INSTALLLICENSEFILE.ordinal() == attrKey) {
			Object newInstallLicensefile = value;
			// Like the other is-getters, the current flag is compared as an Object, so the value
			// passed for this key should be of the same type for isEquals to treat equal flags as
			// equal.
			Object oldInstallLicensefile = licenseHost.isInstallLicensefile();
			if (!DatamodelHelperUtil.isEquals(newInstallLicensefile,
					oldInstallLicensefile)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldInstallLicensefile, newInstallLicensefile);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICENSEFILEINFO.ordinal() == attrKey) {
			Object newLicenseFileinfo = value;
			Object oldLicenseFileinfo = licenseHost.getLicenseFileinfo();
			if (!DatamodelHelperUtil.isEquals(newLicenseFileinfo,
					oldLicenseFileinfo)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicenseFileinfo, newLicenseFileinfo);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.BOOTCMDLICENSESMAP.ordinal() == attrKey) {
			Object newBootcmdlicensesmap = value;
			// The map is compared and recorded as a single value; a change to one entry must be
			// expressed by passing a whole new map here.
			Object oldBootcmdlicensesmap = licenseHost.getBootcmdlicensesmap();
			if (!DatamodelHelperUtil.isEquals(newBootcmdlicensesmap,
					oldBootcmdlicensesmap)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldBootcmdlicensesmap, newBootcmdlicensesmap);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.IOSIMAGEADVANCED.ordinal() == attrKey) {
			Object newIosimageAdvanced = value;
			Object oldIosimageAdvanced = licenseHost.isIosimageAdvanced();
			if (!DatamodelHelperUtil.isEquals(newIosimageAdvanced,
					oldIosimageAdvanced)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldIosimageAdvanced, newIosimageAdvanced);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.EVALLICNAME.ordinal() == attrKey) {
			Object newEvalLicname = value;
			Object oldEvalLicname = licenseHost.getEvalLicname();
			if (!DatamodelHelperUtil.isEquals(newEvalLicname, oldEvalLicname)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEvalLicname, newEvalLicname);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.ENABLEEVALLICENSE.ordinal() == attrKey) {
			Object newEnableEvallicense = value;
			Object oldEnableEvallicense = licenseHost.isEnableEvallicense();
			if (!DatamodelHelperUtil.isEquals(newEnableEvallicense,
					oldEnableEvallicense)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEnableEvallicense, newEnableEvallicense);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.EULAREQUIRED.ordinal() == attrKey) {
			Object newEularequired = value;
			Object oldEularequired = licenseHost.isEularequired();
			if (!DatamodelHelperUtil.isEquals(newEularequired, oldEularequired)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEularequired, newEularequired);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.INSTALLSUCCESS.ordinal() == attrKey) {
			Object newInstallSuccess = value;
			Object oldInstallSuccess = licenseHost.isInstallSuccess();
			if (!DatamodelHelperUtil.isEquals(newInstallSuccess,
					oldInstallSuccess)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldInstallSuccess, newInstallSuccess);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICINSTALLMSG.ordinal() == attrKey) {
			Object newLicinstallmsg = value;
			Object oldLicinstallmsg = licenseHost.getLicinstallmsg();
			if (!DatamodelHelperUtil.isEquals(newLicinstallmsg,
					oldLicinstallmsg)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicinstallmsg, newLicinstallmsg);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

		else if (LicenseHost.ATTRIBUTE.LICENSEFILEFEATURE.ordinal() == attrKey) {
			Object newLicenseFilefeature = value;
			// Last branch of the chain: with no final else, a key matching none of the branches,
			// including the two collection keys, leaves the changeset untouched.
			Object oldLicenseFilefeature = licenseHost
					.getLicenseFilefeature();
			if (!DatamodelHelperUtil.isEquals(newLicenseFilefeature,
					oldLicenseFilefeature)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldLicenseFilefeature, newLicenseFilefeature);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

	}

}
