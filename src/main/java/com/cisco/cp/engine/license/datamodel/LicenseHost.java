/*
 * Holds the license state of one host device as plain fields and mirrors every change to a helper
 * object. Each setter first passes the new value to the helper under the ordinal of the matching
 * ATTRIBUTE constant, then stores it locally. The associate and dissociate methods do the same for
 * two keyed child collections through addToCollection and removeFromCollection. The helper is
 * built by reflection on first need, so any setter or collection change can throw a
 * RuntimeException if it cannot be created. clearAllChangeset clears the superclass changeset
 * first, then that of every child in both collections.
 */
package com.cisco.cp.engine.license.datamodel;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Getters read only the local fields and never touch the helper. equals, hashCode and
 * clearAllChangeset don't use it either, so they work even when the helper class cannot be loaded.
 */
public class LicenseHost extends com.cisco.cp.engine.datamodel.ManagedResource {

    // LicenseHost datamodel contant

    public static final String SERIALNUMBER = "serialNumber";

    /**
     * Each value spells the matching field name exactly, case included; for example FTPIPADDRESS
     * is "ftpipaddress" for the field ftpipaddress.
     */
    public static final String PRODUCTID = "productId";

    public static final String HOSTNAME = "hostName";

    public static final String DEVICEINTFNAME = "deviceIntfname";

    public static final String LICENSEAVAILABLE = "licenseAvailable";

    public static final String LICENSEEULACOLL = "licenseEulaColl";

    public static final String FTPIPADDRESS = "ftpipaddress";

    public static final String LICENSEFILENAME = "licensefilename";

    public static final String LICENSEFILEPATH = "licensefilepath";

    public static final String DEVICETYPE = "deviceType";

    public static final String INSTALLLICENSEFILE = "installLicensefile";

    public static final String LICENSEFILEINFO = "licenseFileinfo";

    public static final String BOOTCMDLICENSESMAP = "bootcmdlicensesmap";

    public static final String IOSIMAGEADVANCED = "iosimageAdvanced";

    public static final String EVALLICNAME = "evalLicname";

    public static final String ENABLEEVALLICENSE = "enableEvallicense";

    public static final String EULAREQUIRED = "eularequired";

    public static final String INSTALLSUCCESS = "installSuccess";

    public static final String LICINSTALLMSG = "licinstallmsg";

    public static final String LICENSEFILEFEATURE = "licenseFilefeature";

    public static final String LICENSEINFOCOLLECTION = "licenseInfoCollection";

    public static final String MODULELICENSECOLLECTION = "modulelicensecollection";

    /**
     * Setters and collection methods send ordinal() to the helper, so declaration order is part of
     * the contract: SERIALNUMBER is 0, DEVICETYPE is 9 and MODULELICENSECOLLECTION is 21, across
     * 22 constants. Inserting, removing or reordering a constant shifts every later index the
     * helper receives. The order matches the String constants and the field declarations.
     */
    public static enum ATTRIBUTE {
        SERIALNUMBER, PRODUCTID, HOSTNAME, DEVICEINTFNAME, LICENSEAVAILABLE, LICENSEEULACOLL, FTPIPADDRESS, LICENSEFILENAME, LICENSEFILEPATH, DEVICETYPE, INSTALLLICENSEFILE, LICENSEFILEINFO, BOOTCMDLICENSESMAP, IOSIMAGEADVANCED, EVALLICNAME, ENABLEEVALLICENSE, EULAREQUIRED, INSTALLSUCCESS, LICINSTALLMSG, LICENSEFILEFEATURE, LICENSEINFOCOLLECTION, MODULELICENSECOLLECTION
    }

    private String serialNumber;

    private String productId;

    private String hostName;

    private String deviceIntfname;

    private boolean licenseAvailable;

    /**
     * Starts as an empty raw map, but setLicenseEulaColl may replace it with null; equals and
     * hashCode handle that case.
     */
    private HashMap licenseEulaColl = new HashMap();

    private String ftpipaddress;

    private String licensefilename;

    private String licensefilepath;

    /**
     * Added to hashCode as is, without transformation.
     */
    private int deviceType;

    private boolean installLicensefile;

    private HashMap licenseFileinfo = new HashMap();

    private HashMap bootcmdlicensesmap = new HashMap();

    private boolean iosimageAdvanced;

    private String evalLicname;

    private boolean enableEvallicense;

    private boolean eularequired;

    private boolean installSuccess;

    private String licinstallmsg;

    private String licenseFilefeature;

    /**
     * Unlike the other maps, this one starts null, so getLicenseInfoCollection returns null until
     * associateLicenseInfoCollection has been called once.
     */
    private java.util.Map licenseInfoCollection;

    /**
     * Starts empty, so getModulelicensecollection returns an empty map rather than null on a new
     * instance.
     */
    private java.util.Map modulelicensecollection = new java.util.HashMap();

    /**
     * Transient, so it is not serialized; after deserialization it is null again and getHelper
     * rebuilds it on the next write.
     */
    private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper LicenseHostHelper;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        // The helper is updated before the field. If building the helper throws, the field keeps
        // its old value. Every setter below follows this order.
        getHelper().setAttribute(ATTRIBUTE.SERIALNUMBER.ordinal(), serialNumber);
        this.serialNumber = serialNumber;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        getHelper().setAttribute(ATTRIBUTE.PRODUCTID.ordinal(), productId);
        this.productId = productId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
        this.hostName = hostName;
    }

    public String getDeviceIntfname() {
        return deviceIntfname;
    }

    public void setDeviceIntfname(String deviceIntfname) {
        getHelper().setAttribute(ATTRIBUTE.DEVICEINTFNAME.ordinal(), deviceIntfname);
        this.deviceIntfname = deviceIntfname;
    }

    public boolean isLicenseAvailable() {
        return licenseAvailable;
    }

    public void setLicenseAvailable(boolean licenseAvailable) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEAVAILABLE.ordinal(), licenseAvailable);
        this.licenseAvailable = licenseAvailable;
    }

    /**
     * Returns the live map, not a copy; changing its entries bypasses the helper entirely.
     */
    public HashMap getLicenseEulaColl() {
        return licenseEulaColl;
    }

    public void setLicenseEulaColl(HashMap licenseEulaColl) {
        // Stores the caller's map by reference, so later changes the caller makes to it show up
        // here without reaching the helper.
        getHelper().setAttribute(ATTRIBUTE.LICENSEEULACOLL.ordinal(), licenseEulaColl);
        this.licenseEulaColl = licenseEulaColl;
    }

    public String getFtpipaddress() {
        return ftpipaddress;
    }

    public void setFtpipaddress(String ftpipaddress) {
        getHelper().setAttribute(ATTRIBUTE.FTPIPADDRESS.ordinal(), ftpipaddress);
        this.ftpipaddress = ftpipaddress;
    }

    public String getLicensefilename() {
        return licensefilename;
    }

    public void setLicensefilename(String licensefilename) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEFILENAME.ordinal(), licensefilename);
        this.licensefilename = licensefilename;
    }

    public String getLicensefilepath() {
        return licensefilepath;
    }

    public void setLicensefilepath(String licensefilepath) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEFILEPATH.ordinal(), licensefilepath);
        this.licensefilepath = licensefilepath;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        getHelper().setAttribute(ATTRIBUTE.DEVICETYPE.ordinal(), deviceType);
        this.deviceType = deviceType;
    }

    public boolean isInstallLicensefile() {
        return installLicensefile;
    }

    public void setInstallLicensefile(boolean installLicensefile) {
        getHelper().setAttribute(ATTRIBUTE.INSTALLLICENSEFILE.ordinal(), installLicensefile);
        this.installLicensefile = installLicensefile;
    }

    /**
     * Also returns the live map, so entry changes skip the helper.
     */
    public HashMap getLicenseFileinfo() {
        return licenseFileinfo;
    }

    public void setLicenseFileinfo(HashMap licenseFileinfo) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEFILEINFO.ordinal(), licenseFileinfo);
        this.licenseFileinfo = licenseFileinfo;
    }

    /**
     * Same as the other map getters: the live map, with no helper involvement.
     */
    public HashMap getBootcmdlicensesmap() {
        return bootcmdlicensesmap;
    }

    public void setBootcmdlicensesmap(HashMap bootcmdlicensesmap) {
        getHelper().setAttribute(ATTRIBUTE.BOOTCMDLICENSESMAP.ordinal(), bootcmdlicensesmap);
        this.bootcmdlicensesmap = bootcmdlicensesmap;
    }

    public boolean isIosimageAdvanced() {
        return iosimageAdvanced;
    }

    public void setIosimageAdvanced(boolean iosimageAdvanced) {
        getHelper().setAttribute(ATTRIBUTE.IOSIMAGEADVANCED.ordinal(), iosimageAdvanced);
        this.iosimageAdvanced = iosimageAdvanced;
    }

    public String getEvalLicname() {
        return evalLicname;
    }

    public void setEvalLicname(String evalLicname) {
        getHelper().setAttribute(ATTRIBUTE.EVALLICNAME.ordinal(), evalLicname);
        this.evalLicname = evalLicname;
    }

    public boolean isEnableEvallicense() {
        return enableEvallicense;
    }

    public void setEnableEvallicense(boolean enableEvallicense) {
        getHelper().setAttribute(ATTRIBUTE.ENABLEEVALLICENSE.ordinal(), enableEvallicense);
        this.enableEvallicense = enableEvallicense;
    }

    public boolean isEularequired() {
        return eularequired;
    }

    public void setEularequired(boolean eularequired) {
        getHelper().setAttribute(ATTRIBUTE.EULAREQUIRED.ordinal(), eularequired);
        this.eularequired = eularequired;
    }

    public boolean isInstallSuccess() {
        return installSuccess;
    }

    public void setInstallSuccess(boolean installSuccess) {
        getHelper().setAttribute(ATTRIBUTE.INSTALLSUCCESS.ordinal(), installSuccess);
        this.installSuccess = installSuccess;
    }

    public String getLicinstallmsg() {
        return licinstallmsg;
    }

    public void setLicinstallmsg(String licinstallmsg) {
        getHelper().setAttribute(ATTRIBUTE.LICINSTALLMSG.ordinal(), licinstallmsg);
        this.licinstallmsg = licinstallmsg;
    }

    public String getLicenseFilefeature() {
        return licenseFilefeature;
    }

    public void setLicenseFilefeature(String licenseFilefeature) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEFILEFEATURE.ordinal(), licenseFilefeature);
        this.licenseFilefeature = licenseFilefeature;
    }

    /**
     * May return null; see the field. The returned map is live, so putting into it directly skips
     * the helper and the duplicate check.
     */
    public java.util.Map getLicenseInfoCollection() {
        return licenseInfoCollection;
    }

    /**
     * Entries are keyed by getLicenseinfokey(). A null argument is ignored, and a second object
     * with a key already present is ignored too: the first object stays and the helper is not
     * told. For example, associating A and then B, both with key "k", leaves only A.
     */
    public void associateLicenseInfoCollection(LicenseInfo licenseInfo) {
        // Runs before the argument check, so even a call with null leaves an empty map behind
        // instead of null.
        if (licenseInfoCollection == null) {
            licenseInfoCollection = new java.util.HashMap<Object, Object>();
        }
        if (licenseInfo != null && !licenseInfoCollection.containsKey(licenseInfo.getLicenseinfokey())) {
            // The helper is told before the map changes, so a helper failure leaves the map
            // without the new entry.
            getHelper().addToCollection(ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal(), licenseInfo);
            licenseInfoCollection.put(licenseInfo.getLicenseinfokey(), licenseInfo);
        }
    }

    /**
     * Matches by key only, so an argument that differs from the stored object but has the same key
     * removes the stored entry. The helper receives the argument, not the stored instance. Missing
     * keys, a null argument or a null map make this a no-op.
     */
    public void dissociateLicenseInfoCollection(LicenseInfo licenseInfo) {
        if (licenseInfoCollection != null && licenseInfo != null && licenseInfoCollection.containsKey(licenseInfo.getLicenseinfokey())) {
            getHelper().removeFromCollection(ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal(), licenseInfo);
            licenseInfoCollection.remove(licenseInfo.getLicenseinfokey());
        }
    }

    public java.util.Map getModulelicensecollection() {
        return modulelicensecollection;
    }

    /**
     * Same rules as associateLicenseInfoCollection, keyed by getModulelicensekey(): null and
     * duplicate keys are ignored, and the helper is updated before the map.
     */
    public void associateModulelicensecollection(ModuleLicenseHost moduleLicenseHost) {
        if (modulelicensecollection == null) {
            modulelicensecollection = new java.util.HashMap<Object, Object>();
        }
        // A duplicate key keeps the existing module entry and skips the helper call.
        if (moduleLicenseHost != null && !modulelicensecollection.containsKey(moduleLicenseHost.getModulelicensekey())) {
            getHelper().addToCollection(ATTRIBUTE.MODULELICENSECOLLECTION.ordinal(), moduleLicenseHost);
            modulelicensecollection.put(moduleLicenseHost.getModulelicensekey(), moduleLicenseHost);
        }
    }

    /**
     * Removes by key and passes the argument, not the stored instance, to the helper; an unknown
     * key does nothing.
     */
    public void dissociateModulelicensecollection(ModuleLicenseHost moduleLicenseHost) {
        if (modulelicensecollection != null && moduleLicenseHost != null && modulelicensecollection.containsKey(moduleLicenseHost.getModulelicensekey())) {
            getHelper().removeFromCollection(ATTRIBUTE.MODULELICENSECOLLECTION.ordinal(), moduleLicenseHost);
            modulelicensecollection.remove(moduleLicenseHost.getModulelicensekey());
        }
    }

    /**
     * Compares the scalar fields and the three HashMap fields one by one, then requires equal hash
     * codes. The two child collections and the helper are never compared, so hosts that differ
     * only in their children can still be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // LicenseHost, even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LicenseHost rhs = (LicenseHost) obj;
        // Null-safe check used for every reference field: two nulls match, one null against a
        // value does not, and otherwise String.equals decides.
        if (this.serialNumber == null) {
            if (rhs.serialNumber != null) {
                return false;
            }
        } else if (!serialNumber.equals(rhs.serialNumber)) {
            return false;
        }

        if (this.productId == null) {
            if (rhs.productId != null) {
                return false;
            }
        } else if (!productId.equals(rhs.productId)) {
            return false;
        }

        if (this.hostName == null) {
            if (rhs.hostName != null) {
                return false;
            }
        } else if (!hostName.equals(rhs.hostName)) {
            return false;
        }

        if (this.deviceIntfname == null) {
            if (rhs.deviceIntfname != null) {
                return false;
            }
        } else if (!deviceIntfname.equals(rhs.deviceIntfname)) {
            return false;
        }

        // Primitive booleans and ints are compared directly.
        if (licenseAvailable != rhs.licenseAvailable) {
            return false;
        }

        // Map.equals compares entries by content, so two maps with the same pairs are equal
        // whatever their insertion order.
        if (licenseEulaColl == null) {
            if (rhs.licenseEulaColl != null) {
                return false;
            }
        } else if (!licenseEulaColl.equals(rhs.licenseEulaColl)) {
            return false;
        }
        if (this.ftpipaddress == null) {
            if (rhs.ftpipaddress != null) {
                return false;
            }
        } else if (!ftpipaddress.equals(rhs.ftpipaddress)) {
            return false;
        }

        if (this.licensefilename == null) {
            if (rhs.licensefilename != null) {
                return false;
            }
        } else if (!licensefilename.equals(rhs.licensefilename)) {
            return false;
        }

        if (this.licensefilepath == null) {
            if (rhs.licensefilepath != null) {
                return false;
            }
        } else if (!licensefilepath.equals(rhs.licensefilepath)) {
            return false;
        }

        if (deviceType != rhs.deviceType) {
            return false;
        }

        if (installLicensefile != rhs.installLicensefile) {
            return false;
        }

        if (licenseFileinfo == null) {
            if (rhs.licenseFileinfo != null) {
                return false;
            }
        } else if (!licenseFileinfo.equals(rhs.licenseFileinfo)) {
            return false;
        }
        if (bootcmdlicensesmap == null) {
            if (rhs.bootcmdlicensesmap != null) {
                return false;
            }
        } else if (!bootcmdlicensesmap.equals(rhs.bootcmdlicensesmap)) {
            return false;
        }
        if (iosimageAdvanced != rhs.iosimageAdvanced) {
            return false;
        }
        if (this.evalLicname == null) {
            if (rhs.evalLicname != null) {
                return false;
            }
        } else if (!evalLicname.equals(rhs.evalLicname)) {
            return false;
        }
        if (enableEvallicense != rhs.enableEvallicense) {
            return false;
        }
        if (eularequired != rhs.eularequired) {
            return false;
        }
        if (installSuccess != rhs.installSuccess) {
            return false;
        }
        if (this.licinstallmsg == null) {
            if (rhs.licinstallmsg != null) {
                return false;
            }
        } else if (!licinstallmsg.equals(rhs.licinstallmsg)) {
            return false;
        }
        if (this.licenseFilefeature == null) {
            if (rhs.licenseFilefeature != null) {
                return false;
            }
        } else if (!licenseFilefeature.equals(rhs.licenseFilefeature)) {
            return false;
        }
        // hashCode also folds in the superclass state
        return hashCode() == obj.hashCode();
    }

    /**
     * Folds each field into a running value with result = 31 * result + fieldHash, starting from
     * super.hashCode(). A null contributes 0 and a boolean contributes 1231 or 1237, as
     * Boolean.hashCode does. The child collections are left out, so associating children never
     * changes the hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Example: if super.hashCode() were 0 and the four string fields were null, result would
        // still be 0. Then a false licenseAvailable gives 31 * 0 + 1237 = 1237.
        int result = super.hashCode();
        result = PRIME * result + ((serialNumber == null) ? 0 : serialNumber.hashCode());
        result = PRIME * result + ((productId == null) ? 0 : productId.hashCode());
        result = PRIME * result + ((hostName == null) ? 0 : hostName.hashCode());
        result = PRIME * result + ((deviceIntfname == null) ? 0 : deviceIntfname.hashCode());
        result = PRIME * result + (licenseAvailable ? 1231 : 1237);
        // Includes the map's current contents, so changing entries changes the hash. An instance
        // kept in a hash-based set or as a map key must not have these fields or maps altered
        // while it is stored there.
        result = PRIME * result + ((licenseEulaColl == null) ? 0 : licenseEulaColl.hashCode());
        result = PRIME * result + ((ftpipaddress == null) ? 0 : ftpipaddress.hashCode());
        result = PRIME * result + ((licensefilename == null) ? 0 : licensefilename.hashCode());
        result = PRIME * result + ((licensefilepath == null) ? 0 : licensefilepath.hashCode());
        // With deviceType 5, this step yields 31 * result + 5. Integer overflow here wraps
        // silently, which a hash value tolerates.
        result = PRIME * result + deviceType;
        result = PRIME * result + (installLicensefile ? 1231 : 1237);
        result = PRIME * result + ((licenseFileinfo == null) ? 0 : licenseFileinfo.hashCode());
        result = PRIME * result + ((bootcmdlicensesmap == null) ? 0 : bootcmdlicensesmap.hashCode());
        result = PRIME * result + (iosimageAdvanced ? 1231 : 1237);
        result = PRIME * result + ((evalLicname == null) ? 0 : evalLicname.hashCode());
        result = PRIME * result + (enableEvallicense ? 1231 : 1237);
        result = PRIME * result + (eularequired ? 1231 : 1237);
        result = PRIME * result + (installSuccess ? 1231 : 1237);
        result = PRIME * result + ((licinstallmsg == null) ? 0 : licinstallmsg.hashCode());
        result = PRIME * result + ((licenseFilefeature == null) ? 0 : licenseFilefeature.hashCode());
        return result;
    }

    /**
     * Clears this object's own changeset through the superclass first, then walks both child
     * collections. The children are reached only through BridgeCounterPointObject wrappers.
     */
    @Override
    protected void clearAllChangeset() {
        com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
        // Needed because licenseInfoCollection stays null until the first associate call.
        if (getLicenseInfoCollection() != null) {
            for (Object cpObj : getLicenseInfoCollection().values()) {
                // Values that are not CounterPointObject instances are skipped without error.
                if (cpObj instanceof com.cisco.cp.engine.datamodel.CounterPointObject && cpObj != null) {
                    // A fresh bridge wraps each child; the bridge variable is only a temporary
                    // reused across both loops.
                    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject((com.cisco.cp.engine.datamodel.CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
        // The module map is walked the same way, after the license info map.
        if (getModulelicensecollection() != null) {
            for (Object cpObj : getModulelicensecollection().values()) {
                if (cpObj instanceof com.cisco.cp.engine.datamodel.CounterPointObject && cpObj != null) {
                    bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject((com.cisco.cp.engine.datamodel.CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
    }

    // The helper class is loaded by name and created lazily on first use
    private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {
        // The helper is built once and then reused for every later write on this instance.
        if (LicenseHostHelper == null) {
            String helperName = "com.cisco.cp.engine.license.datamodel.LicenseHostHelper";
            Object obj = null;
            try {
                // Needs a public constructor on the helper class that takes a LicenseHost. Passing
                // this binds the helper to this instance.
                obj = Class.forName(helperName).getConstructor(LicenseHost.class).newInstance(this);
            } catch (InstantiationException e) {
                // do nothing
            } catch (IllegalAccessException e) {
                // do nothing
            } catch (ClassNotFoundException e) {
                // do nothing
            } catch (IllegalArgumentException e) {
                // For all eight caught exceptions, obj stays null; some are printed and some are
                // silently dropped, but every path reaches the check below.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Any failure above leaves obj null, so this throws with the helper's class name. The
            // field stays null, so the next call tries to load the helper again.
            if (!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Cached only after the type check passes, so a later call never sees a partly built
            // helper.
            LicenseHostHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) obj;
        }
        return LicenseHostHelper;
    }

}
