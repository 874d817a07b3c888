/*
 * Stores the menu model that MenuExtensionObjectBuilder builds: root path nodes for the top menu
 * and for the navigation pane, a list of registered items, and the toolbar entries. Roots sit in
 * TreeSets, so they come out in position order. generateMessage walks the model once and writes
 * one XML document. Its sections element holds, in order, the menuBar, navPaneBar and toolBar
 * sections.
 */
package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.common.xmlutil.CPXmlDocumentBuilderException;
import com.cisco.cp.common.xmlutil.XMLDocumentBuilder;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The management class for all the menu elements
 */
public class MenuModel
{
    private static final String       MESSAGE_SECTION_ELEMENT_NAME      = "section";

    private static final String       MESSAGE_SECTIONS_ELEMENT_NAME     = "sections";

    private static final String       MESSAGE_ID_ATTRIBUTE              = "id";

    private static final String       MESSAGE_TOP_SECTION_VALUE         = "menuBar";

    private static final String       MESSAGE_SIDE_BAR_SECTION_VALUE    = "navPaneBar";

    private static final String       MESSAGE_TOOLBAR_SECTION_VALUE     = "toolBar";

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.menu.MenuModel");

    // top menu roots
    private Set<MenuPathElement>      topMenuRoots;

    // navigation pane roots
    private Set<MenuPathElement>      sideBarRoots;

    // all of the menu items
    private List<MenuItemElement>     menuItems;

    // all the toolbar items.
    // note - all the roots are also its leaves.
    private Set<ToolbarItemElement>   toolbarItems;
    
    MenuModel()
    {
        // Roots are ordered by their position numbers through MenuElement.compareTo.
        this.topMenuRoots =  new TreeSet<MenuPathElement>();
        this.sideBarRoots =  new TreeSet<MenuPathElement>();
        // A list, so the duplicate checks in isMenuItemElementExist and registerMenuItemElement go
        // by equals: label, position and item type.
        this.menuItems = new ArrayList<MenuItemElement>();
        this.toolbarItems = new TreeSet<ToolbarItemElement>();
    }

    boolean isMenuItemElementExist(MenuItemElement itemElem)
    {
        return this.menuItems.contains(itemElem);
    }

    /**
     * Linear scan for the first root matching label and position, or null; the builder uses it to
     * reuse a root before creating one.
     */
    private MenuPathElement getRootElement(Set<MenuPathElement> roots, Map<String, String> attributes)
    {
        Iterator<MenuPathElement> iter = roots.iterator();
        MenuPathElement result = null;
        while (iter.hasNext())
        {
            MenuPathElement item = iter.next();
            if (item.matchedWith(attributes))
            {
                result = item;
                break;
            }
        }
        return result;
    }
    
    void addToolbarItemElement(ToolbarItemElement toolbarItem)
    {
        this.toolbarItems.add(toolbarItem);
    }

    MenuPathElement getSideBarRootElement(Map<String, String> attributes)
    {
        return getRootElement(this.sideBarRoots, attributes);
    }
    
    void addSideBarRootElement(MenuPathElement rootElem)
    {
        this.sideBarRoots.add(rootElem);
    }

    void addTopMenuRootElement(MenuPathElement rootElem)
    {
        this.topMenuRoots.add(rootElem);
    }

    MenuPathElement getTopMenuRootElement(Map<String, String> attributes)
    {
        return getRootElement(this.topMenuRoots, attributes);
    }
    
    void registerMenuItemElement(MenuItemElement itemElem)
    {
        if(!this.menuItems.contains(itemElem))
        {
            this.menuItems.add(itemElem);
        }        
    }

    /**
     * Writes a section element whose section attribute holds the given ID, then each root in set
     * order. Each root writes its whole subtree, so one call renders a full menu.
     */
    private void generateMessagePartForSection(String sectionIDValue, Set<MenuPathElement> sectionElementSet, XMLDocumentBuilder docBuilder) throws CPXmlDocumentBuilderException
    {
        docBuilder.resetAttributeCache();            
        docBuilder.addAttribute(MESSAGE_SECTION_ELEMENT_NAME, sectionIDValue);
        docBuilder.startElement(MESSAGE_SECTION_ELEMENT_NAME);
        Iterator<MenuPathElement> iter = sectionElementSet.iterator();
        while(iter.hasNext())
        {
            MenuPathElement elem = iter.next();
            elem.generateMessage(docBuilder);
        }
        docBuilder.endElement(MESSAGE_SECTION_ELEMENT_NAME);        
    }

    /**
     * Same layout as a menu section, with toolBar as the ID, but the entries are written flat, in
     * the toolbar set's iteration order.
     */
    private void generateToolbarMessagePart(XMLDocumentBuilder docBuilder) throws CPXmlDocumentBuilderException
    {
        docBuilder.resetAttributeCache();            
        docBuilder.addAttribute(MESSAGE_SECTION_ELEMENT_NAME, MenuModel.MESSAGE_TOOLBAR_SECTION_VALUE);
        docBuilder.startElement(MESSAGE_SECTION_ELEMENT_NAME);
        Iterator<ToolbarItemElement> iter = this.toolbarItems.iterator();
        while(iter.hasNext())
        {
            ToolbarItemElement elem = iter.next();
            elem.generateMessage(docBuilder);
        }
        docBuilder.endElement(MESSAGE_SECTION_ELEMENT_NAME);        
    }

    String generateMessage()
    {
        XMLDocumentBuilder docBuilder = new XMLDocumentBuilder();
        try {
            // The call order fixes the output shape: sections opens first and closes last, with
            // the three sections in between. A builder exception is logged and yields an empty
            // string instead of a partial document.
            docBuilder.startDocument();
            docBuilder.startElement(MESSAGE_SECTIONS_ELEMENT_NAME);
            generateMessagePartForSection(MESSAGE_TOP_SECTION_VALUE, this.topMenuRoots, docBuilder);
            generateMessagePartForSection(MESSAGE_SIDE_BAR_SECTION_VALUE, this.sideBarRoots, docBuilder); 
            generateToolbarMessagePart(docBuilder);
            docBuilder.endElement(MESSAGE_SECTIONS_ELEMENT_NAME);
            docBuilder.endDocument();
        } catch (CPXmlDocumentBuilderException ce) {
            _cpLogger.debug(ce.getMessage());
            ce.printStackTrace();
            return "";
        }
        return docBuilder.getDocument();
    }
}
