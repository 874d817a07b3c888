/*
 * Reads menu item contributions from the Eclipse extension registry and builds them into the menu
 * model held by a MenuExtensionObjectBuilder, then renders that model as an XML string. For each
 * extension of the menu-elements point, it takes the menuItem element, registers a MenuItemElement
 * and adds any toolbar entry. It then walks the nested pathElem chain to build or reuse the menu
 * path, and hangs the item on the deepest path node. A menu path may instead be named by ID and
 * looked up in a second extension point; found results are cached per handler. Malformed
 * extensions are logged at debug level and skipped.
 */
package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class MenuExtensionHandler
{
    // Declare the constants
    private static final String MENU_ELEM_EXTENSION_POINT_ID        = "com.cisco.cpp.loader.ep.menu.menuElements";

    private static final String MENU_PATH_EXTENSION_POINT_ID        = "com.cisco.cpp.loader.ep.menu.menuPaths";

    private static final String MENU_ITEM_ELEMENT_NAME              = "menuItem";

    private static final String PATH_ELEM_ELEMENT_NAME              = "pathElem";

    private static final String MENU_PATH_ELEMENT_NAME              = "menuPath";

    private static final String TOOLBAR_ELEMENT_NAME                = "toolbar";

    private static final String PATH_ELEMENT_NAME                   = "path";

    private static final String MENU_PATH_LOCATION_ATTRIBUTE        = "section";

    private static final String MENU_PATH_ID_ATTRIBUTE              = "menuPathID";

    private static final CPLogger _cpLogger                         = new CPLogger("com.cisco.cp.loader.ep.menu.MenuExtensionHandler");
    
    /**
     * Owns the menu model; every create call below adds nodes to it or reuses nodes in it, so one
     * handler builds up one model.
     */
    private MenuExtensionObjectBuilder builder;
    
    /**
     * Maps a menuPathID to the first pathElem of that menu-path extension; only successful lookups
     * are stored.
     */
    private Map<String, IConfigurationElement> cachedMenuPathExtensions;

    public MenuExtensionHandler()
    {
        this.builder = new MenuExtensionObjectBuilder();
        this.cachedMenuPathExtensions = new HashMap<String, IConfigurationElement>();
    }
    
    /**
     * Returns the first top-level configuration element with the given name, or null when the
     * extension has no elements or none with that name.
     */
    private IConfigurationElement getBaseElement(IExtension extension, String elementName)
    {
        IConfigurationElement result = null;
        IConfigurationElement[] elements = extension.getConfigurationElements();
        if (elements.length == 0)
        {
            MenuExtensionHandler._cpLogger.debug("No element defined for the extension:"
                            + extension.getSimpleIdentifier() + " in plugin:"
                            + extension.getExtensionPointUniqueIdentifier());
            return null;
        }
        // Should only have one base element.
        for (int i = 0; i < elements.length; i++)
        {
            IConfigurationElement elem = elements[i];
            String name = elem.getName();
            if (name.equals(elementName))
            {
                result = elem;
                break;
            }
        }
        return result;
    }

    /**
     * Copies each attribute of the element into a new map keyed by attribute name; child elements
     * are not included.
     */
    private Map<String, String> buildAttributeMap(IConfigurationElement element)
    {
        String[] attrNames = element.getAttributeNames();
        Map<String, String> attrMap = new HashMap<String,String>();
        for (int i = 0; i < attrNames.length; i++)
        {
            String attrName = attrNames[i];
            String attrValue = element.getAttribute(attrName);
            attrMap.put(attrName, attrValue);
        }
        return attrMap;
    }

    public void processMenuElemExtensions()
    {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint(MenuExtensionHandler.MENU_ELEM_EXTENSION_POINT_ID);
        if (extensionPoint == null)
        {
            MenuExtensionHandler._cpLogger.debug("The menuElems extension point ID not found in the registry:"
                            + MenuExtensionHandler.MENU_ELEM_EXTENSION_POINT_ID);
            return;
        }
        IExtension extensions[] = extensionPoint.getExtensions();
        MenuExtensionHandler._cpLogger.debug("ProcessMenuElemExtension:" + extensions.length
                        + " for extension point ID:" + MenuExtensionHandler.MENU_ELEM_EXTENSION_POINT_ID);
        // Extensions are handled in registry order. The builder returns null for an item equal by
        // label and position to one already registered, and such an item is skipped whole, toolbar
        // and path included, so a repeated call adds nothing for those items.
        for (int i = 0; i < extensions.length; i++)
        {
            IExtension extension = extensions[i];
            // the extension must be a menuItem module. Other mudules are not allowed
            IConfigurationElement menuItemElement = getBaseElement(extension, MenuExtensionHandler.MENU_ITEM_ELEMENT_NAME);
            if (menuItemElement == null)
            {
                MenuExtensionHandler._cpLogger.debug("The menu item extension:"
                                + extension.getExtensionPointUniqueIdentifier() + "is not well-formed.");
            }
            else
            {
                MenuItemElement itemElemObject = this.builder.createMenuItemElement(buildAttributeMap(menuItemElement),
                                                extension.getUniqueIdentifier());
                if(itemElemObject != null)
                {
                    // build toolbarItem and it will be added into the model
                    buildToolbarForItem(menuItemElement, itemElemObject);
                    MenuPathElement leafMenuPathObject = buildMenuPathForItem(menuItemElement);

                    // A null leaf leaves the item in the model's item list but absent from both
                    // menu trees.
                    builder.setMenuItemElement(itemElemObject, leafMenuPathObject);
                }
            }
        }
    }

    /**
     * @param itemElem
     * @param hostingItemObject
     */
    private void buildToolbarForItem(IConfigurationElement itemElem, MenuItemElement hostingItemObject)
    {
        // for toolbar element
        IConfigurationElement[] toolbarElem = itemElem.getChildren(MenuExtensionHandler.TOOLBAR_ELEMENT_NAME);
        // Two or more toolbar children cause all of them to be ignored, not just the extras; zero
        // means the item has no toolbar entry.
        if (toolbarElem.length > 1)
        {
            MenuExtensionHandler._cpLogger.debug("The toolbar element is not unique for the menu element extension:"
                            + itemElem.getDeclaringExtension().getLabel());
            return;
        }
        if (toolbarElem.length == 1)
        {
            builder.createToolbarItemElement(buildAttributeMap(toolbarElem[0]), hostingItemObject);
        }
    }
    
    /**
     * @param itemElement
     * @return the leaf path object
     */
    private MenuPathElement buildMenuPathForItem(IConfigurationElement itemElement)
    {
        // for menuPath element
        IConfigurationElement[] menuPathElems = itemElement.getChildren(MenuExtensionHandler.MENU_PATH_ELEMENT_NAME);
        // Exactly one menuPath child is required; zero or several give no path, and the item is
        // not placed.
        if (menuPathElems.length != 1)
        {
            MenuExtensionHandler._cpLogger.debug("The menu path element is not unique for the menu element extension:"
                            + itemElement.getDeclaringExtension().getLabel());
            return null;
        }
        // now, only interested in menuPathElem[0]
        IConfigurationElement menuPathElem = menuPathElems[0];
        IConfigurationElement[] pathElemElems = menuPathElem.getChildren(MenuExtensionHandler.PATH_ELEM_ELEMENT_NAME);
        Map<String, String> menuPathAttributes = buildAttributeMap(menuPathElem);
        String location = menuPathAttributes.get(MenuExtensionHandler.MENU_PATH_LOCATION_ATTRIBUTE);
        String menuPathExtensionID = menuPathAttributes.get(MenuExtensionHandler.MENU_PATH_ID_ATTRIBUTE);
        IConfigurationElement pathElemElement = null;

        // A menuPathID reference takes precedence: inline pathElem children are ignored whenever
        // the ID is present, even if the lookup then fails.
        if (menuPathExtensionID != null)
        {
            // find the base pathElemElement from extension
            pathElemElement = getBasePathElemElementFromExtension(menuPathExtensionID);
        }
        else if (pathElemElems.length != 0)
        {
            pathElemElement = pathElemElems[0]; // we just want to the base of the path element
        }
        else
        {
            MenuExtensionHandler._cpLogger.debug("Path element is not defined in menu element extension:"
                            + itemElement.getAttribute("label"));
        }
        if (pathElemElement == null)
        {
            return null; // -- This is a bad menu Item extension.
        }
        // process path element
        MenuPathElement menuPathElemObject = null;
        Map<String, String> attributes = buildAttributeMap(pathElemElement);
        // The outermost pathElem becomes a root in the section named by the menuPath's section
        // attribute; an existing root with the same label and position is reused, so many items
        // can share one menu.
        menuPathElemObject = builder.createRootPathElement(attributes, location);

        boolean hasMoreChildPathElem = true;
        // Descends one level per pass, following only the first pathElem child each time, and
        // stops at the deepest level. Example: pathElem File/1 holding pathElem Open/1.2 yields
        // root File and child Open, and Open is returned to host the item.
        while (hasMoreChildPathElem)
        {
            pathElemElement = getChildPathElemElement(pathElemElement);
            if(pathElemElement == null)
            {
                hasMoreChildPathElem = false;
            }
            else
            {
                // createChildPathElement reuses a matching child path or creates and attaches a
                // new one, so this chain merges into the nodes earlier items built.
                menuPathElemObject = buildPathElementObject(menuPathElemObject, pathElemElement);
            }
        }
        return menuPathElemObject;
    }
    
    private IConfigurationElement getChildPathElemElement(IConfigurationElement parentPathElemElement)
    {
        IConfigurationElement[] childElems = parentPathElemElement.getChildren(MenuExtensionHandler.PATH_ELEM_ELEMENT_NAME);
        if(childElems.length == 0)
        {
            return null;
        }
        // only need to get one children
        return childElems[0];
    }
    
    private MenuPathElement buildPathElementObject(MenuPathElement parentPathElemObject, IConfigurationElement pathElem)
    {
        Map<String, String> attributes = buildAttributeMap(pathElem);
        MenuPathElement pathElemObject = builder.createChildPathElement(parentPathElemObject, attributes);
        return pathElemObject;
    }
    
    /**
     * Expects the referenced extension to have a path element with at least one pathElem child.
     * Otherwise this logs the problem and returns null, so only that item is left unplaced.
     */
    private IConfigurationElement getBasePathElemElementFromExtension(String menuPathExtensionID)
    {
        // first lookup the cache repository
        IConfigurationElement pathElemElement = cachedMenuPathExtensions.get(menuPathExtensionID);
        if(pathElemElement != null)
        {
            return pathElemElement;
        }
        // On a cache miss, the menu-path extension point is searched for the extension with this
        // unique ID. Each failure branch logs and returns null without caching, so a bad ID is
        // looked up again for every item that names it.
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint(MenuExtensionHandler.MENU_PATH_EXTENSION_POINT_ID);
        if (extensionPoint == null)
        {
            MenuExtensionHandler._cpLogger.debug("The menuElems extension point ID not found in the registry:"
                            + MenuExtensionHandler.MENU_PATH_EXTENSION_POINT_ID);
            return null;
        }
        IExtension menuPathExtension = extensionPoint.getExtension(menuPathExtensionID);
        if (menuPathExtension == null)
        {
            MenuExtensionHandler._cpLogger.debug("menuPath extension not found:" + menuPathExtensionID);
            return null;
        }
        IConfigurationElement pathElement = getBaseElement(menuPathExtension, MenuExtensionHandler.PATH_ELEMENT_NAME);
        // A missing path element is treated as an empty child list, so both cases fall into the
        // single check below.
        IConfigurationElement[] pathElemChildren = (pathElement == null) ? new IConfigurationElement[0]
                        : pathElement.getChildren(MenuExtensionHandler.PATH_ELEM_ELEMENT_NAME);
        if (pathElemChildren.length == 0)
        {
            MenuExtensionHandler._cpLogger.debug("menuPath extension has no path element:" + menuPathExtensionID);
            return null;
        }
        pathElemElement = pathElemChildren[0];
        // cache the extension
        cachedMenuPathExtensions.put(menuPathExtensionID, pathElemElement);
        return pathElemElement;
    }
    
    /**
     * Processes all extensions, then renders the model, in that order. Any exception from either
     * step is logged and printed, and an empty string is returned.
     */
    public String generateMessage()
    {
        String message = "";
        try
        {
            
            processMenuElemExtensions();
            MenuModel menuModel = builder.getMenuModel();
            message = menuModel.generateMessage();
        }
        catch(Exception e)
        {
            _cpLogger.debug(e.getMessage());
            e.printStackTrace();
        }

        return message;
    }
}
