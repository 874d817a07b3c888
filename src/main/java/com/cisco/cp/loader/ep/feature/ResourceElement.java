/*
 * Models one resource declaration: it keeps the name and type read from configuration plus the
 * contributing plugin ID. It registers a BundleResourceEntity either on a network entity or into a
 * caller-supplied holder map. Both paths file the entity under an attribute name derived from the
 * type.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description Represent the resource element in the resources extension point.
 */
class ResourceElement extends AbstractExtensionElementObject {
    private static final String ELEM_ATTR_NAME = "name";
    private static final String ELEM_ATTR_TYPE = "type";

    private static final CPLogger _cpLogger = new CPLogger(ResourceElement.class.getName());

    private String resourceName;
    private String pluginID;
    private String resourceType;

    /**
     * Static and shared by all instances; memoises each type's derived attribute name.
     */
    private static Map<String, String> keyAttributes = new HashMap<String, String>();

    public ResourceElement(String pluginID) {
        this.pluginID = pluginID;
    }

    @Override
    public void setAttributes(Map<String, String> attributes) {
        // Missing attributes leave these fields null.
        resourceName = attributes.get(ELEM_ATTR_NAME);
        resourceType = attributes.get(ELEM_ATTR_TYPE);
    }

    /**
     * Example: type RULE_ENGINE gives ATTR_RULE_ENGINE_RESOURCES. A null type is concatenated as
     * the text null, and HashMap accepts the null key.
     */
    private static String getResourceAttributeName(String aType) {
        String attr = keyAttributes.get(aType);
        if (attr != null) {
            return attr;
        } else {
            attr = "ATTR_" + aType + "_RESOURCES";
            keyAttributes.put(aType, attr);
            return attr;
        }
    }

    public void registerResource(CPNetworkEntity target) {
        String attrName = getResourceAttributeName(resourceType);
        List<CPResourceEntity> resourceEntityList = (List<CPResourceEntity>) target.getAttribute(attrName);
        // The first resource of a type creates the list and attaches it to the target; later
        // resources append to the list read back from the target.
        if (resourceEntityList == null) {
            resourceEntityList = new ArrayList<CPResourceEntity>();
            target.addAttribute(attrName, resourceEntityList);
        }
        BundleResourceEntity resourceEntity = new BundleResourceEntity(pluginID, resourceName, resourceType);
        resourceEntityList.add(resourceEntity);
    }

    public void registerSystemResource(Map<String, List<CPResourceEntity>> resourceHolder) {
        // Unlike registerResource, this path rejects a missing type.
        if (resourceType == null) {
            _cpLogger.debug("The system resource type is not specified.");
            return;
        }
        String resourceAttr = getResourceAttributeName(resourceType);
        List<CPResourceEntity> resourceList = resourceHolder.get(resourceAttr);
        if (resourceList == null) {
            resourceList = new ArrayList<CPResourceEntity>();
            resourceHolder.put(resourceAttr, resourceList);
        }
        BundleResourceEntity resourceEntity = new BundleResourceEntity(pluginID, resourceName, resourceType);
        _cpLogger.debug("++++++" + " plugin ID:" + pluginID);
        resourceList.add(resourceEntity);
    }
}
