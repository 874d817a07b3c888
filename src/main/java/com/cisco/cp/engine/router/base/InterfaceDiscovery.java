/*
 * Caches a list of IfIDs as attributes of a network entity, then rebuilds one cached entry as an
 * embedded interface child of that entity. doInterfacesCaching writes a count and, for each index,
 * the type code and the IfID under key prefixes with the index appended. discoverEmbedded reads
 * both keys for one index, so it must run after caching on the same entity. It names the child
 * through HWDictionary and records the child on its parent.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.engine.router.dictionary.ControllerType;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class InterfaceDiscovery {

    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.engine.router.base.InterfaceDiscovery");

    /**
     * Each of these three constants is a key prefix; the index is appended, so entry 0's type is
     * stored under the type prefix followed by "0".
     */
    public static final String _ATTR_EMBEDDED_INTERFACE_SIZE = "ComponentDiscovery"
            + "._ATTR_EMBEDDED_INTERFACE_SIZE";

    public static final String _ATTR_EMBEDDED_INTERFACE_TYPE_ = "ComponentDiscovery"
            + "._ATTR_EMBEDDED_INTERFACE_TYPE_";

    public static final String _ATTR_EMBEDDED_INTERFACE_CONFIG_ = "ComponentDiscovery"
            + "._ATTR_EMBEDDED_INTERFACE_CONFIG_";

    /**
     * Only static members are used, so instances are never created.
     */
    private InterfaceDiscovery() {
    }

    /**
     * A null entity or list only logs and writes nothing; an empty list stores just a size of 0.
     * Every element must be an IfID, or the cast throws ClassCastException.
     */
    public static void doInterfacesCaching(CPNetworkEntity cpne, List interfaces) {
        if (null != cpne && null != interfaces) {
            int interfacesSize = interfaces.size();
            cpne.addAttribute(_ATTR_EMBEDDED_INTERFACE_SIZE, new Integer(
                    interfacesSize));
            _cpLogger.debug("-. doInterfacesCaching." + "interfacesSize="
                    + interfacesSize);
            for (int index = 0; index < interfacesSize; ++index) {
                IfID embeddedInterface = (IfID) interfaces.get(index);
                // Both the type code and the IfID are stored per index, so discoverEmbedded can
                // fail early on a missing type before it reads the IfID.
                String attrKey = _ATTR_EMBEDDED_INTERFACE_TYPE_ + index;
                int embeddedInterfaceType = embeddedInterface.getType();
                cpne.addAttribute(attrKey, new Integer(embeddedInterfaceType));
                _cpLogger.debug("-. doInterfacesCaching.embeddedInterface."
                        + index + ".type=" + embeddedInterfaceType);
                _cpLogger.debug("-. doInterfacesCaching.embeddedInterface."
                        + index + ".name=" + embeddedInterface.toString());
                if (null != embeddedInterface) {
                    attrKey = _ATTR_EMBEDDED_INTERFACE_CONFIG_ + index;
                    cpne.addAttribute(attrKey, embeddedInterface);
                }
            }
        } else
            _cpLogger.debug("-X doInterfacesCaching.error=unexpected null");
    }

    /**
     * Returns null when either cached attribute for the index is missing. Otherwise it builds a
     * named child interface carrying location, label and hardware model attributes, and registers
     * it on currentNE.
     */
    public static CPCommonInterface discoverEmbedded(CPNetworkEntity currentNE,
            int embeddedNumber, CPNEDSJob job) {

        _cpLogger.debug("-> InterfaceDiscovery.discoverEmbedded");
        String hwConfKey = null;
        // The hardware model comes from the parent entity's hardware config attribute; without a
        // parent, the model attribute is still added, with a null value.
        if (null != currentNE.getParentNE()) {
          hwConfKey = (String) currentNE.getParentNE().getAttribute(
                    "_cpcd._ATTR_HW_CONFIG_NAME");
          	currentNE.addAttribute(
                    "_cpce._ATTR_ENDPOINT_HARDWAREMODEL", hwConfKey);
        }
        else{
        	currentNE.addAttribute(
                    "_cpce._ATTR_ENDPOINT_HARDWAREMODEL", hwConfKey);
        }
        String attrKey = InterfaceDiscovery._ATTR_EMBEDDED_INTERFACE_TYPE_
                + embeddedNumber;
        Object attrObj = currentNE.getAttribute(attrKey);
        if (null == attrObj) {
            _cpLogger
                    .debug("-X InterfaceDiscovery.discoverEmbedded: missing interface type");
            return null;
        }
        // The stored type must be an Integer, as doInterfacesCaching writes it; another type
        // throws ClassCastException.
        int interfaceType = ((Integer) attrObj).intValue();
        _cpLogger.debug("-. discoverEmbedded." + "interface." + embeddedNumber
                + ".type=" + interfaceType);
        String subAttrKey = InterfaceDiscovery._ATTR_EMBEDDED_INTERFACE_CONFIG_
                + embeddedNumber;
        Object subAttrObj = currentNE.getAttribute(subAttrKey);
        if (null == subAttrObj) {
            return null;
        }

        IfID embeddedInterface = (IfID) subAttrObj;
        HWDictionary hwDictionary = HWDictionary.GetInstance();
        // Name comes from the interface dictionary but is overwritten when the controller
        // dictionary also knows the type; a type neither knows keeps the IfID's own name.
        IfType ifType = hwDictionary.getif(embeddedInterface.getType());
        String embeddedInterfaceName = null;
        if (ifType != null) {
            embeddedInterfaceName = ifType.getName();
        }
        ControllerType conType = hwDictionary.getController(embeddedInterface
                .getType());
        if (conType != null) {
            embeddedInterfaceName = conType.getName();
        }
        if (embeddedInterfaceName == null) {
            embeddedInterfaceName = embeddedInterface.getTypeString();
        }
        CPCommonInterface cpCommonInterface = new CPCommonInterface(
                embeddedInterfaceName);
        if (null == cpCommonInterface) {
            return null;
        }

        // The location is the IfID's bare location string, while the label adds the type phrase,
        // for example "P0/1" for location "0/1".
        cpCommonInterface.addAttribute(
                "_cpce._ATTR_ENDPOINT_LOCATION", embeddedInterface
                        .getLocation());
        cpCommonInterface.addAttribute(
                "_cpce._ATTR_ENDPOINT_LABEL", embeddedInterface
                        .toString());
       
        cpCommonInterface 
		.addAttribute("_cpce._ATTR_ENDPOINT_HARDWAREMODEL", hwConfKey);
        
        // The parent is set before the position, and the key returned by setEndpointPosition is
        // the one under which the child is registered on currentNE.
        cpCommonInterface.setParentNE(currentNE);
        String embeddedKey = cpCommonInterface
                .setEndpointPosition(embeddedNumber);
        currentNE.addEmbeddedNE(embeddedKey, cpCommonInterface);
        _cpLogger.debug("<- InterfaceDiscovery.discoverEmbedded");
        return cpCommonInterface;
    }
}
