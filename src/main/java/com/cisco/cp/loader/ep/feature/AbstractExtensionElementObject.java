/*
 * Serves as the base of the element tree. setParent records the parent and then calls the parent's
 * setChild with this element, which is how each subclass collects its children. The default
 * setAttributes and setChild ignore their input.
 */
package com.cisco.cp.loader.ep.feature;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class represents the element of the feature extension point XML.
 * 
 */
abstract class AbstractExtensionElementObject implements ExtensionElement {
    protected ExtensionElement parent = null;
    protected List<ExtensionElement> children = Collections.emptyList();

    public void setAttributes(Map<String, String> attributes) {
    }

    public void setChild(ExtensionElement child) {
    }

    public void setParent(ExtensionElement parent) {
        this.parent = parent;
        if (parent != null) {
            parent.setChild(this);
        }
    }
}
