package com.cisco.vpnsc.util;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides utility methods for performing DOM style
 * operations on an XML document.
 */
public class XMLUtil {

	/*
	 * This class cannot be instantiated.
	 */
	private XMLUtil() {}


	/**
     * Get the attribute value named 'attrname' for a particular node.
     */	
	public static String getAttrValue(Node node, String attrname) {
		Node node2;
		NamedNodeMap nnm;

		if (null == node) 
			return null;

		if (null == attrname) 
			return null;
						
		// Names are stored encoded, so the lookup must use the encoded form. The value found is
		// decoded before it is returned.
		attrname = encode(attrname);

		nnm = node.getAttributes();
		node2 = nnm.getNamedItem(attrname);			
			
		if (null == node2)
			return null;
	
		return decode(node2.getNodeValue());
	}			


	/**
     * Get the value of an attribute inside of a child node.
     * this is used for such XML ....
     * <four-o-four version="3.0"/>
     * where getChildAttrValue(doc, "four-o-four", "version")
     * would return the a 3.0
     */	
	public static String getChildAttrValue(Node node, String childname, String attrname) {
		
		int i;
		Node node2;
		NodeList nl;

		if (null == node) 
			return null;

		if (null == childname) 
			return null;

		childname = encode(childname);
		// getAttrValue encodes the name again, which leaves an already encoded name unchanged.
		attrname = encode(attrname);

		nl = node.getChildNodes();							
		// Only direct children are searched, names match case-insensitively, and the first match
		// wins.
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			if (childname.equalsIgnoreCase(node2.getNodeName())) {
				return getAttrValue(node2, attrname);
			}
		}
		return null;
	}


	/**
     * Get the value of a child node.
     */	
	public static String getChildNodeValue(Node node, String childname) {
		
		int i;
		Node node2;
		NodeList nl;

		if (null == node) 
			return null;

		if (null == childname) 
			return null;

		childname = encode(childname);

		nl = node.getChildNodes();							
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			if (childname.equalsIgnoreCase(node2.getNodeName())) {
				return getNodeTextValue(node2);
			}
		}
		return null;
	}

	public static Node getChildByName(Node node, String childname) {
		int i;
		Node node2;
		NodeList nl;

		if (null == node)	return null;
		if (null == childname) return null;

		childname = encode(childname);
			
		nl = node.getChildNodes();							
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			if (childname.equalsIgnoreCase(node2.getNodeName())) {
				return node2;
			}
		}
		return null;
	}

	public static Vector getChildrenByName(Node node, String childname)	{
		Vector children = new Vector();
		int i;
		Node node2;
		NodeList nl;

		// Null arguments give null, while a node with no matching child gives an empty Vector.
		if (null == node) return null;
		if (null == childname) return null;

		childname = encode(childname);

		nl = node.getChildNodes();
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			
			if (childname.equalsIgnoreCase(node2.getNodeName())) {
				children.add(node2);
			}
		}
		return children;
	}

	public static int getNumberOfChildrenWithName(Node node, String childname) {

		int childCount=0;
		int i;
		Node node2;
		NodeList nl;

		if (null == node) 
			return 0;

		if (null == childname) 
			return 0;

		childname = encode(childname);

		nl = node.getChildNodes();							
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			if (childname.equalsIgnoreCase(node2.getNodeName())) {
				childCount++;
			}
		}
		return childCount;
	}


	public static Node getChildByNameAndValue(Node node, String childname, String childvalue) {

		int i;
		Node node2;
		NodeList nl;

		if (null == node) 
			return null;

		if (null == childname) 
			return null;

		if (null == childvalue) 
			return null;

		childname = encode(childname);
						
		nl = node.getChildNodes();							

		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			// Unlike the other lookups here, the name match is case-sensitive, and the child's
			// text is decoded before the exact comparison.
			if (childname.equals(node2.getNodeName())) {
				if (childvalue.equals(decode(getNodeTextValue(node2)))) {
					return node2;
				}
			}
		}
		return null;
	}


	/**
     * Get a child node whose name is 'childname' and whose 
	 * attribute 'attrname' has value 'attrvalue'
     */	
	public static Node getChildNodeValue(Node node, String childname, String attrname, String attrvalue) {
        
		int i;
		Node node2;
		NodeList nl;

		if (null == node) 
			return null;

		if (null == childname) 
			return null;

		if (null == attrname) 
			return null;

		if (null == attrvalue) 
			return null;

		childname = encode(childname);
		attrname = encode(attrname);
						
		nl = node.getChildNodes();							
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			if (childname.equalsIgnoreCase(node2.getNodeName())) {

				// The attribute value is decoded before the case-sensitive comparison with
				// attrvalue.
				if (attrvalue.equals(getAttrValue(node2, attrname))) {
					return node2;
				}
			}
		}
		return null;
	}


	/**
	 * get the value of a node .... should it have one. 
	 */
	public static String getNodeTextValue(Node node) {
		Node 		node2;
		NodeList	nl;

		if (null == node) 
			return null;
	
		nl = node.getChildNodes();
		// A node with no children gives an empty string, while children without any text node give
		// null. Only the first text node is returned.
		if (nl.getLength() == 0)
			return "";

		for (int i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			// CDATA sections have a different node type, so an element holding only CDATA yields
			// null here.
			if (node2.getNodeType() == Node.TEXT_NODE) {
				return node2.getNodeValue();
			}
		}
		return null;
	}

	
	/**
     * Get the first node defined in a document with the tagname of 'nodename'.
     */
	public static Node getNodeByName(Element root, String nodename) {
	
		Node 		node;
		NodeList 	nl;

		if (null == nodename) 
			return null;
		
		nodename = encode(nodename);

		// Searches all descendants of root in document order and returns the first. Root must not
		// be null.
		nl = root.getElementsByTagName(nodename);
		for (int i=0; i<nl.getLength(); i++) {
			node = nl.item(i);
			return node;
		}
		return null;
	}


	/**
     * Get the node defined by 'nodename' that has a descendant 'childname'
     * whose text is 'childvalue'.  The nodename can appear anywhere
	 * in the document.
     */	
	public static Node getNodeByChild(Element root, String nodename, String childname, String childvalue) {
        
		Node n2;
		Node n3;
		NodeList nl;
		NodeList nl2;

		if (null == root) 
			return null;

		if (null == nodename) 
			return null;

		if (null == childname) 
			return null;

		if (null == childvalue) 
			return null;

		nodename = encode(nodename);
		childname = encode(childname);
						
		nl = root.getElementsByTagName(nodename);
		for (int x=0; x<nl.getLength(); x++) {
			n2 = nl.item(x);
			if (n2.getNodeType() == Node.ELEMENT_NODE) {
				// The child may sit at any depth below the outer node, and its text is compared
				// case-insensitively.
				nl2 = ((Element)n2).getElementsByTagName(childname);
				for (int i=0; i<nl2.getLength(); i++) {
					n3 = nl2.item(i);
					if (childvalue.equalsIgnoreCase(getNodeTextValue(n3))) 
						return n2;
				}
			}
		}
		return null;
	}

	
	/**
     * Get the node defined by 'nodename' whose sub-elements 'childname'
     * and 'childname2' have values 'childvalue' and 'childvalue2' respectively.
	 */
	public static Node getNodeByChild(Element root, String nodename, String childname, String childvalue, String childname2, String childvalue2) {
		
		int i;
		Node n2;
		NodeList nl;

		if (null == root) 
			return null;

		if (null == nodename) 
			return null;

		if (null == childname) 
			return null;

		if (null == childvalue) 
			return null;

		if (null == childname2) 
			return null;

		if (null == childvalue2) 
			return null;

		nodename = encode(nodename);
		childname = encode(childname);
		childname2 = encode(childname2);
						
		nl = root.getElementsByTagName(nodename);
		for(i=0; i<nl.getLength(); i++) {
			n2 = nl.item(i);
			if (n2.getNodeType() == Node.ELEMENT_NODE) {

				// Unlike the four-argument form, both children must be direct children of the
				// outer node. Both values are compared case-insensitively.
				if (childvalue.equalsIgnoreCase(getChildNodeValue(n2, childname)) &&
					childvalue2.equalsIgnoreCase(getChildNodeValue(n2, childname2))) 
					return n2;
			}
		}
		return null;
	}
	
	
	/**
     * Get the value of a child node's CDATA.
     */	
	public static String getChildCDATA(Node node, String childname) {
		
		int i;
		Node node2;
		NodeList nl;

		if (null == node) 
			return null;

		if (null == childname) 
			return null;

		childname = encode(childname);

		nl = node.getChildNodes();							
		for (i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			if (childname.equalsIgnoreCase(node2.getNodeName())) {
				return getNodeCDATA(node2);
			}
		}
		return null;
	}


	/**
	 * get the CDATA of a node .... should it have one. 
	 */
	public static String getNodeCDATA(Node node) {
		Node node2;
		NodeList nl;

		if (null == node) 
			return null;
	
		nl = node.getChildNodes();
		for (int i=0; i<nl.getLength(); i++) {
			node2 = nl.item(i);
			// Only CDATA sections count, so plain text children give null.
			if (node2.getNodeType() == Node.CDATA_SECTION_NODE) {
				return node2.getNodeValue();
			}
		}
		return null;
	}
	

	/**
     * Creates a child element of "node" whose name is "name"
     * and whose value is "value".
     */	
	public static Element createChildNode(Document doc, Node node, String name, String value) {
		Node textnode;
		Element child;

		if (null == doc)
			return null;

		if (null == node) 
			return null;

		if (null == name) 
			return null;

		if (null == value) 
			return null;

		child = doc.createElement(encode(name));
		// Only the element name is encoded; the text value is stored as given.
		textnode = doc.createTextNode(value);

		child.appendChild(textnode);
		node.appendChild(child);
		
		return child;
	}


	/**
     * This method creates a child element of "node" whose name is "name"
     * and whose value is "value".  AND also created an attribute
	 * whose name is "attributename" with value "attributevalue"
     */	
	public static Element createChildNodeWithAttribute(Document doc, Node node, String name, 
												String value, String attributename, 
												String attributevalue) {

		// These are checked before createChildNode so that a null attribute name or value leaves
		// the tree unchanged.
		if (null == attributename) 
			return null;

		if (null == attributevalue) 
			return null;

		Element child = createChildNode(doc, node, name, value);

		if (child!=null) {
			Attr attr = doc.createAttribute(encode(attributename));
			attr.setValue(attributevalue);
			child.setAttributeNode(attr);
			return child;
		}
		return null;
	}


	/**
	 * Replaces every space with three underscores so a name can be used as an XML tag or attribute
	 * name; "vpn site" becomes "vpn___site". Running it twice gives the same result, since the
	 * first pass leaves no spaces.
	 */
	public static String encode(String str) {
		if (str == null) return null;

		int i = str.indexOf(" ");
		while (i >=0) {
			str = str.substring(0,i) + "___" + str.substring(i+1, str.length());
			i = str.indexOf(" ");
		}
		return str;
	}

	/**
	 * Reverses encode, so "vpn___site" becomes "vpn site". Every run of three underscores turns
	 * into a space, including any that were in the text before encoding.
	 */
	public static String decode(String str) {
		if (str == null) return null;

		int i = str.indexOf("___");
		while (i >=0) {
			str = str.substring(0,i) + " " + str.substring(i+3, str.length());
			i = str.indexOf("___");
		}
		return str;
	}
}
