/*
 * Reads and creates COR permission records for a device through ServiceAccessInterface, using
 * DBUtil to de-escape stored names before they are shown or compared.
 * getCorDialPlanPermissionWithCorCustom is the main path. It first scans the device's permissions
 * for one bound to exactly one custom whose de-escaped name matches. If none is found, it loads
 * the named custom and builds a new CorPermission whose name comes from normalizePermissionName,
 * renaming until no stored permission on the device has that name. The other public methods return
 * display names of customs and the OIDs of non-deleted dial peers that use a permission as
 * outgoing COR. All data comes from the database; the class keeps only a name prefix constant.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class contains utility methods for COR Dial Plan Permission
 */
public class CorUtil {
    /**
     * normalizePermissionName prepends this to every name it builds, so each generated permission
     * name starts with it.
     */
    private static final String COR_PERMISSION_NAME_PREFIX = "call-";

    /**
     * This method return the name of the COR custom associated with the given COR permission.
     * 
     * @param dialPlanPermission CorPermission to get display name for
     * @return display name
     */
    public static String getCorPermissionDisplayName(CorPermission dialPlanPermission) {
        if (dialPlanPermission == null) {
            return null;
        }

        Set corCustoms = dialPlanPermission.getCorCustoms();
        // A null or empty custom set gives null, not an empty string, so callers must check for
        // null.
        if (corCustoms == null || corCustoms.size() == 0) {
            return null;
        }

        // Only the first element from the set's iterator is used, so for a permission with several
        // customs the result depends on the set's iteration order.
        Iterator corCustomIter = corCustoms.iterator();
        String callTypeName = null;
        if (corCustomIter.hasNext()) {
            callTypeName =
                            DBUtil.deescapeDBString(((CorCustom) corCustomIter.next())
                                            .getName());
        }

        return callTypeName;
    }

    /**
     * This method return the names of COR customs configured on the given device.
     * 
     * @param device the device
     * @return a list of COR custom names
     */
    public static List getCorCustomDisplayNameList(CPNetworkEntity device) throws CPException {
        List corCustoms = getCorCustomsFromDB(device);
        List corCustomStrList = new ArrayList();
        // A null result from the persistence layer becomes an empty list, so this method never
        // returns null.
        if (corCustoms == null) {
            return corCustomStrList;
        }

        // populate DISPLAYED name list
        for (int i = 0; i < corCustoms.size(); i++) {
            corCustomStrList
                            .add(DBUtil.deescapeDBString(((CorCustom) corCustoms.get(i))
                                            .getName()));
        }

        return corCustomStrList;
    }

    /**
     * This method return CorPermission with the given COR custom. If the specified CorPermission
     * does not exist, create a new one.
     * 
     * @param corCustomName name of the COR custom
     * @param device containing the COR custom
     * @return CorPermission associated with the COR custom
     */
    public static CorPermission getCorDialPlanPermissionWithCorCustom(String corCustomName,
                    CPNetworkEntity device) throws CPException {
        // A null or empty name returns null before any database access.
        if (corCustomName == null || corCustomName.length() == 0) {
            return null;
        }

        CorPermission corDialPlanPermission =
                        getCorDialPlanPermissionWithCorCustomFromDB(corCustomName, device);
        // Reaching here means no stored permission is bound to this custom alone; the object built
        // below is returned without being saved by this method.
        if (corDialPlanPermission == null) {
            // create a new corDialPlanPermission and return it here.
            CorCustom corCustom = getCorCustomFromDB(device, corCustomName);
            // The custom must already exist on the device; otherwise a CPException is thrown
            // instead of creating a permission with no custom.
            if (corCustom == null) {
                throw new CPException("Cannot find COR with name " + corCustomName);
            }

            String corDialPlanPermissionName = normalizePermissionName(corCustomName);
            CorPermission corPermission = null;
            // Each pass checks whether the candidate name is already taken on the device; if it
            // is, the candidate is normalized again, which adds another prefix. For example,
            // custom "Local Calls" first gives "call-Local-Calls"; if that is taken, the next
            // candidate is "call-call-Local-Calls". The loop ends only when a free name is found.
            while (true) {
                corPermission =
                                getCorPermissionFromDB(device,
                                                corDialPlanPermissionName);
                if (corPermission == null) {
                    corDialPlanPermission = new CorPermission();
                    corDialPlanPermission.setName(corDialPlanPermissionName);
                    corDialPlanPermission.setName(corDialPlanPermissionName);
                    // Binding the loaded custom lets getCorDialPlanPermissionWithCorCustomFromDB
                    // find this permission by custom name once it is stored.
                    corDialPlanPermission.associateCorCustoms(corCustom);
                    break;
                }
                corDialPlanPermissionName =
                                normalizePermissionName(corDialPlanPermissionName);
            }
        }

        return corDialPlanPermission;
    }
    
    /**
     * This method return OIDs of dial peers that use the given COR Dial Plan Permission as outgoing
     * COR permission.
     * 
     * @param device the device
     * @param corPermissionOID OID of the COR Dial Plan Permission
     * @return dial peer OIDs
     */
    public static Integer[] getDialPeerOIDsWithCorPermissionFromDB(
            CPNetworkEntity device, Integer corPermissionOID) throws CPException {
        // A null OID returns null, as does a query with no matching dial peers, so callers get
        // null instead of an empty array.
        if (corPermissionOID == null) {
            return null;
        }

        // The query keeps only dial peers not marked deleted whose outgoing permission is set and
        // has this OID; the OID is concatenated as a number.
        String queryStr =
                "SELECT OID FROM " + DialPeer.class.getSimpleName() + " AS odp"
                        + " WHERE odp.isDeleted=false"
                        + " AND odp.outgoingCorPermission IS NOT NULL"
                        + " AND odp.outgoingCorPermission.OID="
                        + corPermissionOID.toString();
        List queryResult =
                ServiceAccessInterface.getInstance().Query(queryStr);
        Integer[] oids = null;
        if (queryResult != null && queryResult.size() != 0) {
            // The cast relies on the query returning Integer OIDs; toArray fills the array that
            // was created with the right size.
            oids = (Integer[]) queryResult.toArray(new Integer[queryResult.size()]);
        }
        return oids;
    }

    private static CorPermission getCorDialPlanPermissionWithCorCustomFromDB(
            String corCustomName, CPNetworkEntity device) throws CPException {
        if (corCustomName == null || corCustomName.length() == 0) {
            return null;
        }

        List corDialPlanPermissions = getCorDialPlanPermissionsFromDB(device);
        if (corDialPlanPermissions == null || corDialPlanPermissions.size() == 0) {
            return null;
        }

        CorPermission corDialPlanPermission = null;
        Set corCustoms = null;
        Iterator corCustomIter = null;
        CorCustom corCustom = null;
        for (int i = 0; i < corDialPlanPermissions.size(); i++) {
            corDialPlanPermission = (CorPermission) corDialPlanPermissions.get(i);
            corCustoms = corDialPlanPermission.getCorCustoms();
            // Only permissions with exactly one custom qualify, so a permission that combines
            // several customs is never returned, even when one of them matches.
            if (corCustoms == null || corCustoms.size() != 1) {
                continue;
            }

            corCustomIter = corCustoms.iterator();
            if (corCustomIter.hasNext()) {
                corCustom = (CorCustom) corCustomIter.next();
                // The caller's raw name is compared with the de-escaped stored name; the first
                // match in list order is returned.
                if (corCustomName.equals(DBUtil.deescapeDBString(corCustom.getName()))) {
                    return corDialPlanPermission;
                }
            }
        }

        return null;
    }

    private static List getCorCustomsFromDB(CPNetworkEntity device)
                    throws CPException {
        // A CorCustom that carries only the device is passed to getAllObjects.
        // getCorCustomDisplayNameList treats the result as the device's customs.
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorCustom corCustom = new CorCustom();
        corCustom.setDevice(device);
        return sal.getAllObjects(corCustom);
    }

    @SuppressWarnings("unchecked")
    private static CorCustom getCorCustomFromDB(CPNetworkEntity device, String name)
                    throws CPException {
        // The name is passed through escapeStringForDB twice and then placed inside the quoted
        // literal, with the device matched by DEVICEID.
        List queryResult =
                        ServiceAccessInterface.getInstance().Query(
                                        "FROM " + CorCustom.class.getSimpleName()
                                                        + " WHERE DEVICEID="
                                                        + device.getOID()
                                                        + " AND NAME='"
                                                        + DBUtil
                                                                        .escapeStringForDB(DBUtil
                                                                                        .escapeStringForDB(name))
                                                        + "'");
        // Only the first row is used when several match; no rows or a null result gives null.
        return (queryResult == null || queryResult.size() == 0 ? null
                        : (CorCustom) queryResult.get(0));
    }

    private static List getCorDialPlanPermissionsFromDB(CPNetworkEntity device)
                    throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorPermission dialPlanPermission = new CorPermission();
        dialPlanPermission.setDevice(device);
        return sal.getAllObjects(dialPlanPermission);
    }

    @SuppressWarnings("unchecked")
    private static CorPermission getCorPermissionFromDB(CPNetworkEntity device, String name)
                    throws CPException {
        // The name is inserted as given. Its only caller passes names from
        // normalizePermissionName, which contain only ASCII letters, digits and hyphens.
        List queryResult =
                        ServiceAccessInterface.getInstance().Query(
                                        "FROM " + CorPermission.class.getSimpleName()
                                                        + " WHERE DEVICEID="
                                                        + device.getOID()
                                                        + " AND NAME='"
                                                        + name
                                                        + "'");
        // Returns the first matching row or null, which the creation loop reads as "name is free".
        return (queryResult == null || queryResult.size() == 0 ? null
                        : (CorPermission) queryResult.get(0));
    }

    private static String normalizePermissionName(String name) {
        // A null name gives null without adding the prefix.
        if (name == null) {
            return null;
        }

        // replace all non-alphabetic and non-digit and non-'-' chars with '-'
        String permissionName =
                        COR_PERMISSION_NAME_PREFIX
                                        + name.replaceAll("[\\D&&[^a-z]&&[^A-Z]&&[^\\-]]", "-");

        // Names longer than 31 characters are cut to their first 30, while a name of exactly 31 is
        // kept. A 26-character custom name plus the 5-character prefix gives 31 and stays whole;
        // 27 characters give 32, which is cut to 30.
        if (permissionName.length() > 31) {
            permissionName = permissionName.substring(0, 30);
        }

        return permissionName;
    }
}
