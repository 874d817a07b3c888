/*
 * Inner node of the menu tree. It holds sub-paths and items in a TreeSet, which keeps children in
 * position order. It writes itself as a pathNode element enclosing its children's output.
 */
package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.common.xmlutil.CPXmlDocumentBuilderException;
import com.cisco.cp.common.xmlutil.XMLDocumentBuilder;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * A node of a menu path. Its children (sub paths and menu items) are kept ordered by position weight.
 */
public class MenuPathElement extends MenuElement
{
    private static final String MESSAGE_ELEMENT_NAME           = "pathNode";

    private static final String MESSAGE_LABEL_ATTRIBUTE        = "label";

    private static final String MESSAGE_ICON_ATTRIBUTE         = "icon";

    private static final String MESSAGE_TOOLTIP_ATTRIBUTE      = "tooltip";

    public MenuPathElement(final Map<String, String> attributes)
    {
        super(attributes);
        // Replaces the shared empty set with a mutable one, so addChild works; ordering and
        // duplicate checks then go by compareTo.
        this.children = new TreeSet<MenuElement>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object target)
    {
        // Requires a path node on the other side too, so an item with the same label and position
        // is not equal.
        boolean result = super.equals(target);
        if (result == false)
            return result;
        if (!(target instanceof MenuPathElement))
        {
            return false;
        }
        return true;
    }

    void generateMessage(XMLDocumentBuilder docBuilder) throws CPXmlDocumentBuilderException
    {
        docBuilder.resetAttributeCache();
        docBuilder.addAttribute(MenuPathElement.MESSAGE_LABEL_ATTRIBUTE, this.label);
        docBuilder.addAttribute(MenuPathElement.MESSAGE_ICON_ATTRIBUTE, this.icon);
        docBuilder.addAttribute(MenuPathElement.MESSAGE_TOOLTIP_ATTRIBUTE, this.tooltip);
        docBuilder.startElement(MenuPathElement.MESSAGE_ELEMENT_NAME);
        
        // Children are written inside this pathNode after its start tag, depth first in position
        // order; for example, children at 1.10 and 1.2 come out as 1.2, then 1.10.
        Iterator<MenuElement> iter = this.children.iterator();
        while(iter.hasNext())
        {
            MenuElement child = iter.next();
            child.generateMessage(docBuilder);
        }
        docBuilder.endElement(MenuPathElement.MESSAGE_ELEMENT_NAME);
    }
}
