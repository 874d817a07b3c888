package com.cisco.cp.engine.security.vpn.common.util;

import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributeUtil;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.frwk.ne.CPCommonDevice;

import java.util.List;

/**
 * This is a utility class which implements the utility methods related to
 * Security functions such as IKE, IPSec and so on.
 */
public class VPNUtils {

    /**
     * An upfront definition of what the separator for CLI
     * of multiple select items should look like
     */
    public static final String CLI_SEPARATOR = "?";

    /**
     * char of what the separator for CLI of multiple select items should look like
     */    
    public static final char CLI_SEPARATOR_CHAR = '?';

    /**
     * Static definition for <code>AES_DEFAULT_STRENGTH=128</code> for AES encyrption.
     */
    public static final int AES_DEFAULT_STRENGTH = 128;

    public static String CRYPTO_MODENAME_DEFAULT = "tunnel";
    
    
    /**
     * @param tsList the List of Crypto TransformSet objects
     * @param name name of the transform set to find
     * 
     * @return a TransformSet instance if its name matches the given name
     * 
     */
    public static TransformSet getTransformSetFromList(List tsList, String name) {
        // A null list or name returns null. Entries that are not TransformSets are skipped, and
        // the first entry whose name matches exactly, case-sensitive, is returned.
        if( tsList == null | name == null ) {
            return null;
        }
        TransformSet tset = null;
        for ( Object obj : tsList ) {
            if (!(obj instanceof TransformSet))
                continue;
            tset = (TransformSet) obj;
            // Each TransformSet in the list must have a non-null name, since equals is called on
            // it.
            if (tset.getStrName().equals(name)) {
                return tset;
            }
        }
        
        return null;
    }
    
    
    /**
    * @param cmapList the List of Crypto AbstractCryptoMapSet objects
    * @param name name of the crypto map set to find
    * 
    * @return a CryptoMapSet object if its name matches the given name
    * 
    */
    public static AbstractCryptoMapSet getCryptoMapSetFromList(List cmapList, String name) {
        // A null list or name returns null. Entries of other types are skipped, and the first
        // exact name match is returned.
        if( cmapList == null | name == null ) {
            return null;
        }
        AbstractCryptoMapSet cmapSet = null;
        for ( Object obj : cmapList ) {
            if (!(obj instanceof AbstractCryptoMapSet))
                continue;
            cmapSet = (AbstractCryptoMapSet) obj;
            // Each crypto map set in the list must have a non-null name.
            if (cmapSet.getName().equals(name)) {
                return cmapSet;
            }
        }
        
        return null;
    }
    
    /**
     * This method looks up the SecurityDiscoveryAttributes and retrieves
     * the status of the "GETVPN" flag. Based on this it decides whether to use the
     * GETVPN CLI or use the older crypto CLI's to support this older device.
     * @param device this VPN device
     * @return boolean
     */
    public static boolean isGetvpnCLISupported(CPCommonDevice device){
        // This defaults to true, so a device with no discovery attributes is treated as supporting
        // the GETVPN CLI.
        boolean getvpnSupported = true;
        SecurityDiscoveryAttributes sec = SecurityDiscoveryAttributeUtil.getSecurityAttributes(device);
        if (null != sec ){
            // The "GETVPN" attribute must hold a Boolean; any other type throws
            // ClassCastException.
            Boolean bSupp = (Boolean)sec.getAttribute("GETVPN");
            getvpnSupported = bSupp.booleanValue();
        }
        return getvpnSupported;
    }     
}
