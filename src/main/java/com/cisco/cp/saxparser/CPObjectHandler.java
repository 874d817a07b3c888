package com.cisco.cp.saxparser;

/**
 * Receives each element XmlApp parses, as a Frame, when the element ends: children reach the
 * handler before their parent element.
 */
public interface CPObjectHandler
{
	/**
	 * @param obj the Frame of the element that ended
	 * @param parent the Frame of the enclosing element, or null for the root element
	 */
	public void recieveXMLObject(Object obj, Object parent);
}
