/*
 * Holds one module's identity strings and a map of LicenseInfo objects, and reports every change
 * to them as changesets. Each setter and each associate or dissociate call first hands the
 * attribute's ATTRIBUTE ordinal and value to a helper created lazily by reflection. Only then does
 * it update the field, so the helper can still read the old value. Equality and hashing cover the
 * six string fields but not the license map. clearAllChangeset clears this object's changesets and
 * then those of each contained license object.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModuleLicenseHost extends CounterPointObject {

    public static final String MODULEPRODUCTID = "moduleproductId";

    public static final String MODULESERIALNO = "moduleserialno";

    public static final String MODULEHOSTNAME = "modulehostName";

    public static final String MODULELICENSEKEY = "modulelicensekey";

    public static final String MODULEDISPLAYNAME = "moduledisplayname";

    public static final String MODULEINTERFACENAME = "moduleInterfacename";

    public static final String LICENSEINFOCOLLECTION = "licenseinfocollection";
    
    public static final String LICENSEHOSTPARENT = "licensehostparent";

    /**
     * Ordinals of these constants are the attribute keys passed to the helper: MODULEPRODUCTID is
     * 0, MODULEINTERFACENAME is 5, LICENSEINFOCOLLECTION is 6 and LICENSEHOSTPARENT is 7. Adding
     * or reordering constants shifts these numbers, and changesets already recorded keep the old
     * ones.
     */
    public enum ATTRIBUTE {
        MODULEPRODUCTID, MODULESERIALNO, MODULEHOSTNAME, MODULELICENSEKEY, 
        MODULEDISPLAYNAME, MODULEINTERFACENAME, LICENSEINFOCOLLECTION, LICENSEHOSTPARENT;
    };

    /** module productid */
    private String moduleproductId;

    /** serial number of the module */
    private String moduleserialno;

    /** host name */
    private String modulehostName;

    /** license key */
    private String modulelicensekey;

    private String moduledisplayname;
    
    /** Interface name */
    private String moduleInterfacename;

    /** license infos of the module, keyed by license info key */
    private Map licenseinfocollection;

    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper rebuilds
     * it on the next change. The capitalised name is this field, not the helper class.
     */
    private transient CounterPointObjectHelper ModuleLicenseHostHelper;

    /**
     * @return moduleproductId
     */
    public String getModuleproductId() {
        return moduleproductId;
    }

    /**
     * @param moduleproductId
     */
    public void setModuleproductId(String moduleproductId) {
        // The helper is called before the assignment so it compares the new value with the one
        // still stored here; swapping these two lines would make every change look like no change.
        getHelper().setAttribute(ATTRIBUTE.MODULEPRODUCTID.ordinal(),
                moduleproductId);
        this.moduleproductId = moduleproductId;
    }

    /**
     * @return moduleserialno
     */
    public String getModuleserialno() {
        return moduleserialno;
    }

    /**
     * @param moduleserialno
     */
    public void setModuleserialno(String moduleserialno) {
        // Same order as in setModuleproductId: record first, assign second.
        getHelper().setAttribute(ATTRIBUTE.MODULESERIALNO.ordinal(),
                moduleserialno);
        this.moduleserialno = moduleserialno;
    }

    /**
     * @return modulehostName
     */
    public String getModulehostName() {
        return modulehostName;
    }

    /**
     * @param modulehostName
     */
    public void setModulehostName(String modulehostName) {
        getHelper().setAttribute(ATTRIBUTE.MODULEHOSTNAME.ordinal(),
                modulehostName);
        this.modulehostName = modulehostName;
    }

    /**
     * @return modulelicensekey
     */
    public String getModulelicensekey() {
        return modulelicensekey;
    }

    /**
     * @param modulelicensekey
     */
    public void setModulelicensekey(String modulelicensekey) {
        getHelper().setAttribute(ATTRIBUTE.MODULELICENSEKEY.ordinal(),
                modulelicensekey);
        this.modulelicensekey = modulelicensekey;
    }

    /**
     * @return moduledisplayname
     */
    public String getModuledisplayname() {
        return moduledisplayname;
    }

    /**
     * @param moduledisplayname
     */
    public void setModuledisplayname(String moduledisplayname) {
        // The display name takes part in equals and hashCode like the other five strings.
        getHelper().setAttribute(ATTRIBUTE.MODULEDISPLAYNAME.ordinal(),
                moduledisplayname);
        this.moduledisplayname = moduledisplayname;
    }

    /**
     * @return moduleInterfacename
     */
    public String getModuleInterfacename() {
        return moduleInterfacename;
    }

    /**
     * @param moduleInterfacename
     */
    public void setModuleInterfacename(String moduleInterfacename) {
        getHelper().setAttribute(ATTRIBUTE.MODULEINTERFACENAME.ordinal(),
                moduleInterfacename);
        this.moduleInterfacename = moduleInterfacename;
    }

    /**
     * @return Map 
     */
    public Map getLicenseinfocollection() {
        // Returns the map field itself, or null before the first association; it maps each license
        // info key to its LicenseInfo, and entries put into it directly are not recorded as
        // changesets.
        return licenseinfocollection;
    }

    /**
     * @param licenseInfo
     */
    public void associateLicenseinfocollection(
            LicenseInfo licenseInfo) {
        // The map is created on first use, so a host that never had a license associated keeps a
        // null map.
        if (licenseinfocollection == null) {
        	licenseinfocollection = new HashMap();
        }
        // A null argument or an already present key changes nothing: no ADD changeset is recorded
        // and the stored entry is not replaced, even if licenseInfo is a different object with the
        // same key.
        if (licenseInfo != null && !licenseinfocollection.containsKey(licenseInfo.getLicenseinfokey())) {
        	getHelper().addToCollection(
                    ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal(), licenseInfo);
        	licenseinfocollection.put(licenseInfo.getLicenseinfokey(), licenseInfo);
        }
    }

    /**
     * @param licenseInfo
     */
    public void dissociateLicenseinfocollection(
            LicenseInfo licenseInfo) {
        // Only an entry whose key is present is removed. Removal goes by key, so a different
        // LicenseInfo carrying the same key also removes the stored one, and the DELETE changeset
        // names the argument rather than the stored object.
        if (licenseinfocollection != null && licenseInfo != null && licenseinfocollection.containsKey(licenseInfo.getLicenseinfokey())) {
        	getHelper().removeFromCollection(
                    ATTRIBUTE.LICENSEINFOCOLLECTION.ordinal(), licenseInfo);
        	licenseinfocollection.remove(licenseInfo.getLicenseinfokey());
        }
    }

    /**
     * @return hashCode
     */
    public int hashCode() {
        // Folds super.hashCode() and the six strings in field order with multiplier 31, treating
        // null as 0; with all strings null the result is super.hashCode() times 31 to the sixth
        // power, wrapping on int overflow.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME
                * result
                + ((this.moduleproductId == null) ? 0 : this.moduleproductId
                        .hashCode());
        result = PRIME
                * result
                + ((this.moduleserialno == null) ? 0 : this.moduleserialno
                        .hashCode());
        result = PRIME
                * result
                + ((this.modulehostName == null) ? 0 : this.modulehostName
                        .hashCode());
        result = PRIME
                * result
                + ((this.modulelicensekey == null) ? 0 : this.modulelicensekey
                        .hashCode());
        result = PRIME
                * result
                + ((this.moduledisplayname == null) ? 0 : this.moduledisplayname
                        .hashCode());
        result = PRIME
                * result
                + ((this.moduleInterfacename == null) ? 0 : this.moduleInterfacename
                        .hashCode());
        return result;
    }

    /**
     * @return equals
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ModuleLicenseHost rhs = (ModuleLicenseHost) obj;
        // Compares the six strings pairwise, where null equals only null; the license map is not
        // compared.
        if (moduleproductId == null) {
            if (rhs.moduleproductId != null) {
                return false;
            }
        } else if (!moduleproductId.equals(rhs.moduleproductId)) {
            return false;
        }
        if (moduleserialno == null) {
            if (rhs.moduleserialno != null) {
                return false;
            }
        } else if (!moduleserialno.equals(rhs.moduleserialno)) {
            return false;
        }
        if (modulehostName == null) {
            if (rhs.modulehostName != null) {
                return false;
            }
        } else if (!modulehostName.equals(rhs.modulehostName)) {
            return false;
        }
        if (modulelicensekey == null) {
            if (rhs.modulelicensekey != null) {
                return false;
            }
        } else if (!modulelicensekey.equals(rhs.modulelicensekey)) {
            return false;
        }
        if (moduledisplayname == null) {
            if (rhs.moduledisplayname != null) {
                return false;
            }
        } else if (!moduledisplayname.equals(rhs.moduledisplayname)) {
            return false;
        }
        if (moduleInterfacename == null) {
            if (rhs.moduleInterfacename != null) {
                return false;
            }
        } else if (!moduleInterfacename.equals(rhs.moduleInterfacename)) {
            return false;
        }
        // After all strings match, the hash codes must also agree, which brings super.hashCode()
        // into the comparison.
        return this.hashCode() == obj.hashCode();
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        // This object's own changesets are cleared first, then each contained license object's,
        // through a bridge built per entry.
        super.clearAllChangeset();
        Object cpObj = null;
        // A null map means no license was ever associated, so only this object's changesets are
        // cleared.
        if (this.getLicenseinfocollection() != null) {
            for (Iterator iter = this.getLicenseinfocollection().values().iterator(); iter
                    .hasNext();) {
                cpObj = iter.next();
                // clear the changesets of contained datamodel objects,
                // other entries are skipped
                if (cpObj instanceof CounterPointObject && cpObj != null) {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }

    }

    /**
     * Lazily creates the helper by reflection from its class name.
     */
    private CounterPointObjectHelper getHelper() {
        if (ModuleLicenseHostHelper == null) {
            // The helper class is looked up by this exact name and must offer a public constructor
            // taking one ModuleLicenseHost; moving or renaming it, or changing that constructor,
            // makes the lookup fail.
            String helperName = "com.cisco.cp.engine.license.datamodel.ModuleLicenseHostHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { ModuleLicenseHost.class })
                        .newInstance(new Object[] { this });
            } catch (final InstantiationException e) {
            } catch (final IllegalAccessException e) {
            } catch (final ClassNotFoundException e) {
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }

            // When any of the caught exceptions occurred, obj is still null, so this check turns
            // each of those lookup failures into a RuntimeException naming the class.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            } else {
            	// Cached in the transient field, so later setters reuse the same helper and its
            	// bridge.
            	ModuleLicenseHostHelper = (CounterPointObjectHelper) obj;
            }
        }
        return ModuleLicenseHostHelper;

    }
}
