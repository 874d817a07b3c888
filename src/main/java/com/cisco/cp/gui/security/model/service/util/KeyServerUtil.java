/*
 * Picks unused default names for a GETVPN key server group, an ACL, an IPSec profile and a
 * transform set on the device currently selected in the UI. Each name method builds an empty
 * object of the wanted type and gives it that device, then asks ServiceAccessInterface for every
 * object of that type. It scans that list with a matching private name check. Starting from a base
 * name, it appends "-1", "-2" and so on until a candidate matches no existing name. If the lookup
 * throws or yields null, it returns the base name without checking it.
 */
package com.cisco.cp.gui.security.model.service.util;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.CryptoGDOIBase;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.KeyServer;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.gui.common.util.UIUtils;

import java.util.Iterator;
import java.util.List;

public class KeyServerUtil {



    public List getSourceInterfaces(String deviceIP) {
        return null;
    }

    /**
     * Returns the first of "CCP-GETVPN", "CCP-GETVPN-1", "CCP-GETVPN-2", ... that no existing
     * group uses. For example, with "CCP-GETVPN" and "CCP-GETVPN-1" present, the loop tests the
     * base (taken, moves to -1, i=2), then -1 (taken, moves to -2, i=3), then -2 (free), and
     * returns "CCP-GETVPN-2".
     */
    public static String getAvailableKeyServerName() {

        String groupNamePattern = "CCP-GETVPN";
        String groupName = "CCP-GETVPN";

        // The KeyServer carries only the device, and serves as the query template telling
        // getAllObjects which type and device to list.
        KeyServer keyServer = new KeyServer();
        keyServer.setDevice(UIUtils.getDevice());
        boolean isNameUsed = false;
        List getVPNList = null;
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        try {
            getVPNList = serviceInterface.getAllObjects(keyServer);
        } catch (Exception e) {
            // On any lookup failure the base name comes back without being compared against the
            // device's groups.
            e.printStackTrace();
            return groupNamePattern;
        }
        if( getVPNList == null)
            return groupName;
        if (!isGroupNameUsed(getVPNList, groupName))
            return groupName;
        isNameUsed = isGroupNameUsed(getVPNList, groupName);
        int i=1 ;

        // On entry groupName is known to be taken; each pass either moves to the next suffix or
        // exits holding a free name. The counter starts at 1, so suffixes begin at "-1".
        while(isNameUsed) {
            if (isGroupNameUsed(getVPNList, groupName)) {
                isNameUsed = true;
                groupName =  groupNamePattern + "-" + (i);
                i++;
            } else {
                isNameUsed = false;
            }
        }

        return groupName;
    }

    /**
     * Linear scan with exact, case-sensitive String.equals on each element's group name; an empty
     * list gives false. Every element must be a CryptoGDOIBase, or the cast throws
     * ClassCastException.
     */
    private static boolean isGroupNameUsed(List list,String groupName) {

        Iterator itr = list.iterator();
        CryptoGDOIBase gdoi = null;
        while(itr.hasNext()) {
            gdoi = (CryptoGDOIBase)itr.next();
            if (gdoi.getGroupName().equals(groupName))
                return true;            
        }
        return false;
    }

    /**
     * Same search as the key server name, with base "getvpn-traffic" over the device's ACLs. On
     * the free path, returning aclNamePattern equals returning aclName, since both hold the same
     * text at that point.
     */
    public static String getAvailableACLName() {

        String aclNamePattern = "getvpn-traffic";
        String aclName = "getvpn-traffic";

        ACL acl = new ACL();
        acl.setDevice(UIUtils.getDevice());
        boolean isNameUsed = false;
        List aclList = null;
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        try {
            aclList = serviceInterface.getAllObjects(acl);
        } catch (Exception e) {
            e.printStackTrace();
            return aclNamePattern;
        }
        if( aclList == null)
            return aclNamePattern;
        if (!isACLNameUsed(aclList, aclName))
            return aclNamePattern;
        isNameUsed = isACLNameUsed(aclList, aclName);
        int i=1 ;

        while(isNameUsed) {
            if (isACLNameUsed(aclList, aclName)) {
                isNameUsed = true;
                aclName =  aclNamePattern + "-" + (i);
                i++;
            } else {
                isNameUsed = false;
            }
        }

        return aclName;
    }

    /**
     * The first candidate checked is aclName, but every suffixed candidate is built from
     * aclNamePattern. If aclName is taken and "p-1" is free, the result is "p-1". If aclName is
     * free, it is returned. If the lookup throws or the list is null, aclNamePattern itself is returned.
     */
    public static String getAvailableACLName(String aclNamePattern, String aclName) {

        ACL acl = new ACL();
        acl.setDevice(UIUtils.getDevice());
        boolean isNameUsed = false;
        List aclList = null;
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        try {
            aclList = serviceInterface.getAllObjects(acl);
        } catch (Exception e) {
            e.printStackTrace();
            return aclNamePattern;
        }
        if( aclList == null)
            return aclNamePattern;
        if (!isACLNameUsed(aclList, aclName))
            return aclName;
        isNameUsed = isACLNameUsed(aclList, aclName);
        int i=1 ;

        while(isNameUsed) {
            if (isACLNameUsed(aclList, aclName)) {
                isNameUsed = true;
                aclName =  aclNamePattern + "-" + (i);
                i++;
            } else {
                isNameUsed = false;
            }
        }

        return aclName;
    }

    /**
     * Compares against getStrNameOrNumber, so a numbered ACL whose number text equals the
     * candidate also counts as used.
     */
    private static boolean isACLNameUsed(List list,String aclName) {

        Iterator itr = list.iterator();
        ACL acl = null;
        while(itr.hasNext()) {
            acl = (ACL)itr.next();
            if (acl.getStrNameOrNumber().equals(aclName))
                return true;
        }
        return false;
    }

    /**
     * Matches IPSec profiles by getName; elements must be IPSecProfile instances.
     */
    private static boolean isProfileNameUsed(List list,String profileName) {

        Iterator itr = list.iterator();
        IPSecProfile profile = null;
        while(itr.hasNext()) {
            profile = (IPSecProfile)itr.next();
            if (profile.getName().equals(profileName))
                return true;
        }
        return false;
    }

    /**
     * Matches transform sets by getStrName; elements must be TransformSet instances.
     */
    private static boolean isTsNameUsed(List list,String tsName) {

        Iterator itr = list.iterator();
        TransformSet tset = null;
        while(itr.hasNext()) {
            tset = (TransformSet)itr.next();
            if (tset.getStrName().equals(tsName))
                return true;
        }
        return false;
    }

    public static boolean isMulticastEnabled(String deviceIP) {
        return false;
    }

    public static String getIPSecProfileFor(String encrAlg, String integrAlg) {

        return "";
    }


    /**
     * Same search over the device's IPSec profiles with base "ccp-getvpn-profile". If only the
     * base is taken, the result is "ccp-getvpn-profile-1".
     */
    public static String getAvailableIPSecProfileName() {

        String profileNamePattern = "ccp-getvpn-profile";
        String profileName = "ccp-getvpn-profile";

        IPSecProfile profile = new IPSecProfile();
        profile.setDevice(UIUtils.getDevice());
        boolean isNameUsed = false;
        List profileList = null;
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        try {
            profileList = serviceInterface.getAllObjects(profile);
        } catch (Exception e) {
            e.printStackTrace();
            return profileNamePattern;
        }
        if( profileList == null)             
            return profileNamePattern;
        if (!isProfileNameUsed(profileList, profileName))
            return profileNamePattern;
        isNameUsed = isProfileNameUsed(profileList, profileName);
        int i=1 ;

        while(isNameUsed) {
            if (isProfileNameUsed(profileList, profileName)) {
                isNameUsed = true;
                profileName =  profileNamePattern + "-" + (i);
                i++;
            } else {
                isNameUsed = false;
            }
        }

        return profileName;
    }

    /**
     * Same search over the device's transform sets with base "ccp-getvpn-ts", e.g.
     * "ccp-getvpn-ts-2" when the base and "-1" both exist.
     */
    public static String getAvailableTransformSetName() {

        String tsNamePattern = "ccp-getvpn-ts";
        String tsName = "ccp-getvpn-ts";

        TransformSet ts = new TransformSet();
        ts.setDevice(UIUtils.getDevice());
        boolean isNameUsed = false;
        List tsList = null;
        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        try {
            tsList = serviceInterface.getAllObjects(ts);
        } catch (Exception e) {
            e.printStackTrace();
            return tsNamePattern;
        }
        if( tsList == null)
            return tsNamePattern;
        if (!isTsNameUsed(tsList, tsName))
            return tsNamePattern;
        isNameUsed = isTsNameUsed(tsList, tsName);
        int i=1 ;

        while(isNameUsed) {
            if (isTsNameUsed(tsList, tsName)) {
                isNameUsed = true;
                tsName =  tsNamePattern + "-" + (i);
                i++;
            } else {
                isNameUsed = false;
            }
        }

        return tsName;
    }

    public static boolean isAnyGroupMemberActive(String deviceIP, String keyServerName) {

        return false;
    }
}
