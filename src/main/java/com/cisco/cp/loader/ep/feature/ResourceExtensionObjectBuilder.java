/*
 * Builds the resource-specific objects for elements named resource, extensionBlocks and
 * extensionBlock, after giving the superclass builder the first chance at each element. It carries
 * two pieces of state between calls. One is the plugin ID stamped onto every ResourceElement. The
 * other is the most recently created extensionBlocks object, which callers read back after
 * building a tree.
 */
package com.cisco.cp.loader.ep.feature;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

class ResourceExtensionObjectBuilder extends ExtensionObjectBuilder{
    private static final String RESOURCE = "resource";

    private static final String EXT_BLOCKS = "extensionBlocks";
    private static final String EXT_BLOCK = "extensionBlock";

    /**
     * Must be set before building; it stays until changed, so every resource built afterwards
     * shares it.
     */
    private String pluginID;
    /**
     * Overwritten each time an extensionBlocks element is built.
     */
    private ResourceExtBlocksElement extBlocksElem;

    public ResourceExtensionObjectBuilder() {
    }

    public void setPluginID(String pluginID) {
        this.pluginID = pluginID;
    }

    public ResourceExtBlocksElement getElementObjectStructure() {
        return extBlocksElem;
    }

    @Override
    public ExtensionElement createElementObject(IConfigurationElement configElem, Map<String, String> attributes, ExtensionElement parentElemObject) {
        String elementName = configElem.getName();
        ExtensionElement elem;

        //Check with the parent class first
        elem = super.createElementObject(configElem, attributes, parentElemObject);
        if(elem != null) {
            return elem;
        }

        if(elementName.equals(RESOURCE)) {
            return createResourceElemObject(attributes, parentElemObject);
        }
        else if(elementName.equals(EXT_BLOCKS)) {
            return createExtBlocksElemObject(attributes, parentElemObject);
        }
        else if(elementName.equals(EXT_BLOCK)) {
            return createExtBlockElemObject(attributes, parentElemObject);
        }
        // Unknown names give null, which the caller passes down as the parent of that element's
        // children.
        return null;
    }

    private ExtensionElement createResourceElemObject(Map<String, String> attributes, ExtensionElement parentElemObject) {
        ResourceElement elem = new ResourceElement(pluginID);
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }

    private ExtensionElement createExtBlocksElemObject(Map<String, String> attributes, ExtensionElement parentElemObject) {
        ResourceExtBlocksElement elem = new ResourceExtBlocksElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        extBlocksElem = elem;
        return elem;
    }

    private ExtensionElement createExtBlockElemObject(Map<String, String> attributes, ExtensionElement parentElemObject) {
        ResourceExtBlockElement elem = new ResourceExtBlockElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);

        //extBlockElems included. May need to include the results into the extBlocksElem
        return elem;
    }
}
