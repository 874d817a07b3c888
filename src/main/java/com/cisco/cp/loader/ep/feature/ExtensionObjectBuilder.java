/*
 * Turns one configuration element from the extension registry into the matching ExtensionElement
 * node, chosen by the element's tag name. Each factory method creates the node, applies the
 * attribute map and then links the node to the given parent. Because setParent calls the parent's
 * setChild, the node is added to its parent while it is being created, so a parent must exist
 * before its children are built. An unknown or null tag name yields null, and nothing is linked.
 */
package com.cisco.cp.loader.ep.feature;

import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * 
 * This class represents the element object builder for the feature extension point xml.
 * 
 */
class ExtensionObjectBuilder {
    private static final String CONDITION = "conditions";
    private static final String AND = "and";
    private static final String OR = "or";
    private static final String SOFTWARE_VERSION = "softwareVersion";
    private static final String SKU = "sku";
    private static final String MODULE = "module";
    private static final String EMBEDDED_APP = "embeddedApp";
    private static final String PORT = "port";
    
    /**
     * Only configElem.getName() is read, and the attributes arrive as a separate map. Tag matching
     * is exact and case-sensitive, so "And" yields null.
     */
    public ExtensionElement createElementObject(IConfigurationElement configElem,
            Map<String, String> attributes, ExtensionElement parentElemObject) {
        String elementName = configElem.getName();
        if (elementName == null) {
            return null;
        }

        // Each branch returns at once; the order of the checks doesn't matter because the tag
        // constants are all distinct.
        if (elementName.equals(CONDITION)) {
            return createConditionsElemObject(attributes, parentElemObject);
        } else if (elementName.equals(AND)) {
            return createAndElemObject(attributes, parentElemObject);
        } else if (elementName.equals(OR)) {
            return createOrElemObject(attributes, parentElemObject);
        } else if (elementName.equals(SOFTWARE_VERSION)) {
            return createSoftwareVersionElemObject(attributes, parentElemObject);
        } else if (elementName.equals(MODULE)) {
        	return createModuleElemObject(attributes, parentElemObject);
        } else if (elementName.equals(EMBEDDED_APP)) {
            return createEmbeddedAppElemObject(attributes, parentElemObject);
        } else if (elementName.equals(SKU)) {
            return createSkuElemObject(attributes, parentElemObject);
        } else if (elementName.equals(PORT)) {
            return createPortElemObject(attributes, parentElemObject);
        }
        return null;
    }

    private ExtensionElement createSoftwareVersionElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        SoftwareVersionElement elem = new SoftwareVersionElement();
        // Attributes are applied before setParent, so the node is fully configured by the time the
        // parent's setChild receives it.
        elem.setAttributes(attributes);
        // A null parent leaves the node unlinked, because setParent skips setChild for null. Under
        // an embeddedApp parent, this call is how EmbeddedAppElement gets its appVersion.
        elem.setParent(parentElemObject);
        return elem;
    }
    
    private ExtensionElement createModuleElemObject(Map<String, String> attributes,
    		ExtensionElement parentElemObject) {
        ModuleElement elem = new ModuleElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }

    private ExtensionElement createSkuElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        SKUElement elem = new SKUElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }
    
    private ExtensionElement createPortElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
    	PortElement elem = new PortElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }

    private ExtensionElement createEmbeddedAppElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        EmbeddedAppElement elem = new EmbeddedAppElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }

    private ExtensionElement createConditionsElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        // The conditions node becomes the root of a condition tree; when later passed as the
        // parent of and, or and leaf elements, it gathers them as its children.
        ConditionsElement elem = new ConditionsElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }

    private ExtensionElement createJavaSettingElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        return null;
    }

    private ExtensionElement createAndElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        AndConditionElement elem = new AndConditionElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }

    private ExtensionElement createOrElemObject(Map<String, String> attributes,
            ExtensionElement parentElemObject) {
        OrConditionElement elem = new OrConditionElement();
        elem.setAttributes(attributes);
        elem.setParent(parentElemObject);
        return elem;
    }
}
