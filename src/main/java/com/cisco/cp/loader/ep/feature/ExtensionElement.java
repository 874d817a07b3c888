/*
 * Defines the contract for every node of the parsed feature extension tree. setAttributes applies
 * a node's attributes, and setParent links the node to its parent, which in the shared base class
 * then calls setChild on that parent. The ATTR_ constants are lookup keys; EmbeddedAppElement, for
 * example, reads ATTR_EMBEDDED_APP from the target through getAttribute.
 */
package com.cisco.cp.loader.ep.feature;

import java.util.Map;

/**
 * 
 * This interface represents the element of the feature extension point XML.
 * 
 */

public interface ExtensionElement {
    // The key values below are the target constants. They should be treated as the keyword from the registry
    public static final String ATTR_DEVICE_TYPE = "_cpcd._ATTR_DEVICE_TYPE";

    public static final String ATTR_IOS_VERSION = "_cpcid._ATTR_IOS_VERSION";
    public static final String ATTR_EMBEDDED_APP = "_cpcd._ATTR_EMBEDDED_APP";

    public static final String ATTR_IP_ADDRESS = "_cpcd._ATTR_HOST_IP_ADDRESS";

    public static final String ATTR_HOST_NAME = "_cpcd._ATTR_DEVICE_LABEL";

    public static final String ATTR_FRU = "_cpcm._ATTR_FRU";
    
    public static final String ATTR_INTERFACE_TYPE = "_cpce._ATTR_ENDPOINT_TYPE";

    /**
     * The keys from here down carry no dotted prefix, unlike the target keys above.
     */
    public static final String ATTR_ENGINE_FEATURE_MAP = "ATTR_ENGINE_FEATURE_MAP";

    public static final String ATTR_DATA_MODEL_FEATURE_ITEM = "ATTR_DATA_MODEL_FEATURE_ITEM";

    public static final String ATTR_UI_FEATURE_MAP = "ATTR_UI_FEATURE_MAP";

    public static final String ATTR_UI_COMP = "ATTR_UI_COMP";

    public static final String ATTR_UI_STATE = "ATTR_UI_STATE";



    public static final String ATTR_PLUGGABILITY_IDENTIFIER = "ATTR_PLUGGABILITY_IDENTIFIER";
    public static final String ATTR_CUSTOM_VALIDATION = "ATTR_CUSTOM_VALIDATION";
    public static final String ATTR_CUSTOM_DATA_INTEGRITY = "ATTR_CUSTOM_DATA_INTEGRITY";
    public static final String ATTR_DEVICE_READERS = "ATTR_DEVICE_READERS";
    public static final String ATTR_DEVICE_WRITERS = "ATTR_DEVICE_WRITERS";
    public static final String ATTR_DEVICE_DEFAULTS = "ATTR_DEVICE_DEFAULTS";


    /**
     * Receives the element's attributes by name; AbstractConditionElemObject reads name,
     * namePattern and toInclude from this map.
     */
    public void setAttributes(Map<String, String> attributes);

    public void setParent(ExtensionElement parent);

    /**
     * Called by the base setParent on the parent; each implementation decides which child types it
     * keeps.
     */
    public void setChild(ExtensionElement child);

}
