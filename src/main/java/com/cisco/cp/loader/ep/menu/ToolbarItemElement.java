package com.cisco.cp.loader.ep.menu;

import java.util.Map;

/**
 * Represents a shadow in the cp view for the model element called ToolbarItem defined in the cpmodel.
 * A shadow copy from a cp models.
 */
public class ToolbarItemElement extends MenuItemElement {

	public ToolbarItemElement(Map<String, String> attributes,
			MenuItemElement hostingItem) {
		// The empty second argument is passed as is; the swf and extension ID are then copied from
		// the hosting item, if there is one.
		super(attributes, "");
		initializeWith(hostingItem);
	}

	/**
	 * Copies the swf and extension ID from the hosting menu item, if any.
	 */
	private void initializeWith (MenuItemElement itemElem) {
		// With no hosting item, the values set by the superclass constructor are kept.
		if (itemElem == null)
			return;
		swf = itemElem.swf;
		menuElemExtensionID = itemElem.menuElemExtensionID;
	}

	/**
	 * Adds no field comparison of its own: equal only if the menu item comparison holds and the
	 * target is also a ToolbarItemElement.
	 */
	public boolean equals (Object target) {
		boolean result = super.equals(target);
		// fail fast if the menu item comparison already failed
		if (!result) return result;
		if (!(target instanceof ToolbarItemElement)) return false;
		return true;
	}
}
