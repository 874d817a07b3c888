/*
 * Leaf node of the menu tree for one contributed command. Besides the shared attributes, it
 * carries the swf attribute and the contributing extension's ID. It refuses children and writes
 * itself as a single empty itemNode element, whose enabled attribute reflects the mark flag.
 */
package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.common.xmlutil.CPXmlDocumentBuilderException;
import com.cisco.cp.common.xmlutil.XMLDocumentBuilder;
import com.cisco.cp.logger.CPLogger;

import java.util.Map;

public class MenuItemElement extends MenuElement
{
    private static final String MESSAGE_ELEMENT_NAME        = "itemNode";

    private static final String MESSAGE_LABEL_ATTRIBUTE     = "label";

    private static final String MESSAGE_ICON_ATTRIBUTE      = "icon";

    private static final String MESSAGE_ENABLED_ATTRIBUTE   = "enabled";

    private static final String MESSAGE_SWF_ATTRIBUTE       = "command";

    private static final String MESSAGE_MENU_EXT_ID_ATTRIBUTE = "menuID";

    private static final String MESSAGE_TOOLTIP_ATTRIBUTE = "tooltip";

    private static final CPLogger _cpLogger                 = new CPLogger(
                                                                            "com.cisco.cp.loader.ep.feature.MenuItemElement");

    protected static final String ELEM_ATTR_SWF             = "swf";
    
    protected String              swf;
    protected String menuElemExtensionID;
    
    public MenuItemElement(final Map<String, String> attributes, final String menuElemExtID)
    {
        super(attributes);
        // Written out under the attribute name command, not swf.
        this.swf = attributes.get(ELEM_ATTR_SWF);
        this.menuElemExtensionID = menuElemExtID;
    }

    /**
     * The MenuItemElement is a leaf in the element tree. No child element is allowed.
     */
    public void addChild(MenuElement child)
    {
        // only log it and do nothing
        MenuItemElement._cpLogger.debug("MenuItemElement doesn't hold any child element.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object target)
    {
        // Equal only to another item with the same label and position, so a path node with those
        // values never equals an item.
        boolean result = super.equals(target);
        if (result == false)
            return result;

        if (!(target instanceof MenuItemElement))
        {
            return false;
        }
        return true;
    }

    void generateMessage(XMLDocumentBuilder docBuilder) throws CPXmlDocumentBuilderException
    {
        // The cache is reset, then this item's attributes are added before startElement opens
        // itemNode. markFlag true gives enabled="true"; after unMark it gives "false".
        docBuilder.resetAttributeCache();
        docBuilder.addAttribute(MenuItemElement.MESSAGE_LABEL_ATTRIBUTE, this.label);
        docBuilder.addAttribute(MenuItemElement.MESSAGE_ICON_ATTRIBUTE, this.icon);
        docBuilder.addAttribute(MenuItemElement.MESSAGE_SWF_ATTRIBUTE, this.swf);
        docBuilder.addAttribute(MenuItemElement.MESSAGE_MENU_EXT_ID_ATTRIBUTE, this.menuElemExtensionID);
        docBuilder.addAttribute(MenuItemElement.MESSAGE_TOOLTIP_ATTRIBUTE, this.tooltip);
        docBuilder.addAttribute(MenuItemElement.MESSAGE_ENABLED_ATTRIBUTE, (markFlag?"true":"false"));    
        
        docBuilder.startElement(MenuItemElement.MESSAGE_ELEMENT_NAME);
        docBuilder.endElement(MenuItemElement.MESSAGE_ELEMENT_NAME);
    }
}
