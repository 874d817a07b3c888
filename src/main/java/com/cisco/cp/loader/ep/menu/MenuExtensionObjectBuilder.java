/*
 * Creates the menu model's nodes and registers them in its MenuModel. Where label and position
 * match, it reuses existing nodes, so items contributed separately merge into shared menu paths.
 * Items are registered before they are placed, roots are kept per section, and child path nodes
 * are attached to their parent as they are created.
 */
package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.logger.CPLogger;

import java.util.Map;

public class MenuExtensionObjectBuilder
{
    /**
     * Section value that selects the top menu; in createRootPathElement, any other value, not only
     * navPaneBar, selects the side bar.
     */
    final static String LOCATION_TOP_MENU          = "menuBar";

    final static String LOCATION_NAVIGATION_PANE   = "navPaneBar";

    private final static CPLogger _cpLogger        = new CPLogger("com.cisco.cp.loader.ep.menu.MenuExtensionObjectBuilder");

    private MenuModel             menuModel;

    public MenuExtensionObjectBuilder()
    {
        this.menuModel = new MenuModel();
    }

    /**
     * Returns null when an equal item (same label, position and item type) is already registered,
     * and callers treat that as skip; otherwise it registers and returns the new item.
     */
    MenuItemElement createMenuItemElement(final Map<String, String> attributes, final String menuElemExtID)
    {
        MenuItemElement itemElem = new MenuItemElement(attributes, menuElemExtID);
        if (this.menuModel.isMenuItemElementExist(itemElem))
        {
            return null;
        }
        this.menuModel.registerMenuItemElement(itemElem);
        return itemElem;
    }

    /**
     * root path element
     * 
     * @param attributes
     *            the attribute map
     * @param location
     *            determine if it is for side bar or top menu
     * @return
     */
    MenuPathElement createRootPathElement(final Map<String, String> attributes, final String location)
    {
        MenuPathElement rootElem;
        // location must not be null, because equals is called on it.
        if (location.equals(MenuExtensionObjectBuilder.LOCATION_TOP_MENU))
        {
            rootElem = this.menuModel.getTopMenuRootElement(attributes);
            if (rootElem == null)
            {
                rootElem = new MenuPathElement(attributes);
                this.menuModel.addTopMenuRootElement(rootElem);
            }
        }
        else
        {
            rootElem = this.menuModel.getSideBarRootElement(attributes);
            if (rootElem == null)
            {
                rootElem = new MenuPathElement(attributes);
                this.menuModel.addSideBarRootElement(rootElem);
            }
        }
        return rootElem;
    }

    /**
     * @param attributes
     *            key/value pairs for attributes
     * @return
     */
    MenuPathElement createChildPathElement(final MenuPathElement parent, final Map<String, String> attributes)
    {
        if (parent == null)
        {
            MenuExtensionObjectBuilder._cpLogger.debug("The parent path element should not be null");
            return null;
        }
        // A matching child that is an item rather than a path is not reused; a new path node is
        // created for these attributes instead.
        MenuElement matchedElment = parent.getMatchedChild(attributes);
        MenuPathElement pathElem = null;
        if ((matchedElment != null) && (matchedElment instanceof MenuPathElement))
        {
            pathElem = (MenuPathElement) matchedElment;
        }
        else
        {
            pathElem = new MenuPathElement(attributes);
            parent.addChild(pathElem);
        }
        return pathElem;
    }

    ToolbarItemElement createToolbarItemElement(Map<String, String> attributes, MenuItemElement hostingItem)
    {
        ToolbarItemElement toolbarItem = new ToolbarItemElement(attributes, hostingItem);
        this.menuModel.addToolbarItemElement(toolbarItem);
        return toolbarItem;
    }

    /**
     * Register menu item element to its hosting menu path
     * 
     * @param item
     * @param parent
     */
    void setMenuItemElement(MenuItemElement item, MenuPathElement parent)
    {
        // leaf path element
        if (parent == null)
        {
            return;
        }
        // A null parent means the item's path could not be built; the item stays registered but is
        // not placed.
        if (parent.getChildren().contains(item))
        {
            return;
        }
        parent.addChild(item);
    }

    MenuModel getMenuModel()
    {
        return menuModel;
    }
}
