package com.cisco.vpnsc.dcpl;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers for walking a DOM by dotted paths. lookupNode and its kin match element names,
 * while the DCP lookups match each child's "name" attribute.
 */
public class ExtUtil
{
    /**
     * Diagnostic routine. Traverses the DOM tree and prints out the
     * contents
     */
    public static void traverse(Node dNode)
    {
        traverse(0, dNode);
    }

    /**
     * Diagnostic routine. Traverses the DOM tree and prints out the
     * contents
     */
    public static void traverse(int depth, Node dNode)
    {
        System.out.print (dNode);
        NamedNodeMap nnm;
        nnm = dNode.getAttributes();
        if (nnm != null)
        {
            int len = nnm.getLength ();
            Node item = null;

            for (int i = 0; i < len; i++)
            {
                item = nnm .item( i );
                System.out.print(  " " );
                System.out.print(  item.getNodeName() );
                System.out.print( "=\"" );
                System.out.print( item.getNodeValue() );
                System.out.print( '"' );
            }
        }

        System.out.println ();

        NodeList nodeList = dNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i ++)
        {
            Node node = nodeList.item (i);
            traverse(depth + 1, node);
        }
    }


    /**
     * Prints out a Node to System.out.
     *
     * @param document The Node to print out
     */
    public static void printDocument(Document document)
    {
        printDocument(document,System.out);
    }

    /**
     * Prints out a Node to a PrintStream.
     *
     * @param document The Node to print out
     * @param ps The PrintStream to print to
     */
    public static void printDocument(Document document, PrintStream ps)
    {
        // Same header as printDocumentHeader. The DOCTYPE is written inside a comment, so it has
        // no effect when the output is parsed again.
        ps.println("<?xml version='1.0' encoding='us-ascii'?>");
        ps.println("<!-- DOCTYPE properties SYSTEM \"file:///vob/ntg/dev/etc/dcpl_properties.dtd\" -->");
        printNode(document,ps);
        ps.println();
    }

    /**
     * Prints out the xml header as a preamble to printing out Nodes.
     * The xml header is:
     * <code>
     * <?xml version='1.0' encoding='us-ascii'?>
     * <!-- DOCTYPE properties SYSTEM "file:///vob/ntg/dev/etc/dcpl_properties.dtd" -->
     * </code>
     *
     * @param ps The PrintStream to print to
     */
    public static void printDocumentHeader(PrintStream ps)
    {
        ps.println("<?xml version='1.0' encoding='us-ascii'?>");
        ps.println("<!-- DOCTYPE properties SYSTEM \"file:///vob/ntg/dev/etc/dcpl_properties.dtd\" -->");
        ps.println();
    }


    /**
     * Prints out a Node to System.out
     *
     */
    public static void printNode(Node dNode)
    {
        printNode(dNode,System.out);
    }

    // prints name value pair
    private static void printNameNodeValues(Node dNode, PrintStream ps)
    {
        NamedNodeMap nnm;
        nnm = dNode.getAttributes();
        if (nnm != null)
        {
            int len = nnm.getLength ();
            if (len == 0)
            {
                return;
            }
            Node item = null;

            for (int i = 0; i < len; i++)
            {
                item = nnm .item( i );
                ps.print(  " "                );
                ps.print( item.getNodeName()  );
                ps.print( "=\""               );
                ps.print( item.getNodeValue() );
                ps.print( '"'                 );
            }
        }
    }

    /**
     * Prints out a Node to a PrintStream.
     *
     * @param dNode The Node to print out
     * @param ps The PrintStream to print to
     */
    public static void printNode(Node dNode, PrintStream ps)
    {
        NodeList children = null;
        // Only document, element and text nodes are written; comments, CDATA and processing
        // instructions are dropped. Text and attribute values are printed exactly as stored.
        switch (dNode.getNodeType())
        {
            case Node.DOCUMENT_NODE:
                children = dNode.getChildNodes();
                int clength = children.getLength();
                for (int i = 0;i < clength; i++)
                {
                    Node n = children.item(i);
                    printNode(n, ps);
                }
                break;
            case Node.ELEMENT_NODE:
                ps.print('<');
                ps.print(dNode.getNodeName());
                printNameNodeValues(dNode, ps);
                ps.print('>');

                children = dNode.getChildNodes();
                clength = children.getLength();
                for (int i = 0;i < clength; i++)
                {
                    Node n = children.item(i);
                    if (n.getNodeType() == Node.TEXT_NODE)
                    {
                        ps.print(n.getNodeValue());
                    }
                    else
                    {
                        printNode(n, ps);
                    }
                }

                ps.print("</");
                ps.print(dNode.getNodeName());
                ps.print('>');
                break;

            case Node.TEXT_NODE:
                ps.print(dNode.getNodeValue());
                break;

             default:
                break;
        }
    }

   /**
     * Get a node's attributes as a Map.
     *
     * @param dNode The node whose attribute list is to be returned.
     */
   public static Map getAttributeMap(String nodeName,Node dNode)
   {
        Node node = findNode(nodeName,dNode);
        if (node == null)
        {
            return null;
        }
        return getAttributeMap(node);
   }

   /**
     * Get a node's attributes as a Map.
     *
     * @param dNode The node whose attribute list is to be returned.
     */
   public static Map getAttributeMap(Node dNode)
   {
        NamedNodeMap nnm;
        nnm = dNode.getAttributes();
        // DOM gives null attributes for non-element nodes, so null here means "not an element". An
        // element without attributes gets an empty map.
        if (nnm == null)
        {
            return null;
        }

        int len = nnm.getLength ();
        Map m = new HashMap();

        if (len == 0)
        {
            return m;
        }
        Node item = null;

        for (int i = 0; i < len; i++)
        {
            item  = nnm.item(i);
            m.put(item.getNodeName(), item.getNodeValue());
        }

        return m;
   }

   /**
     * Look for an attribute in the given node.
     *
     * @param attrName The attribute name.
     * @param dNode The node whose attribute list is being searched.
     * @return String The value of the node. Null is returned
     *                if the node cannot be found.
     *
     */
   public static String  getAttributeValue(String attrName, Node dNode)
   {
        NamedNodeMap nnm;
        nnm = dNode.getAttributes();

        if (nnm == null)
        {
            return null;
        }

        Node ni = nnm.getNamedItem(attrName);

        if (ni != null)
            return ni.getNodeValue();
        else
            return null;
   }


    /**
     * Set the text of a node. This assumes that the target node has
     * exactly one child of type Node.TEXT_NODE. If not, this
     * call will fail.
     *
     * @param nodeName List of name.values describing nodes
     *                 in the DOM.
     * @param dNode    The starting node for the search.
     * @param newValue The value to be set for the node.
     * @return boolean Whether the set was successful or not.
     *
     */
   public static boolean setTextNodeValue(String nodeName, Node dNode, String newValue)
   {
       // DOM names text nodes "#text", so the path ends at the first text child. For example,
       // "value" becomes "value.#text". Whitespace text counts as a child.
       Node textNode = lookupNode(nodeName+".#text",dNode);

       if (textNode != null)
       {
           textNode.setNodeValue(newValue);
           return true;
       }
       else
           return false;
   }

    /**
     * Get the text of a node. This assumes that the target node has
     * exactly one child of type Node.TEXT_NODE. If not, this
     * call will fail.
     *
     * @param nodeName List of name.values describing nodes
     *                 in the DOM.
     * @param dNode    The starting node for the search.
     * @return String  The text of the node, or null if not found.
     *
     */
   public static String getTextNodeValue(String nodeName, Node dNode)
   {
       Node textNode = lookupNode(nodeName+".#text",dNode);

       if (textNode != null)
       {
           return textNode.getNodeValue();
       }
       else
           return null;
   }

   // Get the text nodes of several resolved nodes.
   public static String[] getTextNodeValues(String nodeName, Node dNode)
   {
        // Returns null, not an empty array, when nothing matches.
        Node[] textNodes = lookupNodes(nodeName + ".#text", dNode);
        if (textNodes != null)
        {
            String[] ret = new String[textNodes.length];
            for (int i = 0; i < textNodes.length; i++)
            {
                ret[i] = textNodes[i].getNodeValue();
            }
            return ret;
        }
        else
            return null;
   }

    /**
     * Looks up the text of the "value" child of the node with the
     * given DCP name.
     *
     * @param   propName The DCP name of the node to be resolved.
     * @param   dNode The starting node for the search.
     * @return  String  The value text, or null if not found.
     *
     * @see     ExtUtil.lookupNodeByDCPName
     */
    public static String getDCPValue(String propName, Node dNode)
    {
        Node leafNode = lookupNodeByDCPName(propName, dNode);
        if (leafNode != null)
        {
            // The value is the text of a child element named "value". For <p
            // name="x"><value>7</value></p>, "x" yields "7".
            Node textNode = lookupNode("value.#text",leafNode);
            if (textNode != null)
            {
                return textNode.getNodeValue();
            }
            else
                return null;
        }
        else return null;
    }


    /**
     * Looks up a node by its hierarchical DCP name. The first part
     * of the name (before the first period) should be the
     * root node name.
     *
     * @param   nodeName The name of the node to be resolved.
     * @param   dNode The DOM root.
     * @return  Node  The Node itself.
     */
    public static Node lookupNodeByDCPName(String nodeName, Node dNode)
    {

        // StringTokenizer drops empty tokens, so "a..b" and ".a.b." resolve like "a.b", and an
        // empty name returns dNode itself. Matching starts among dNode's own children.
        StringTokenizer st = new StringTokenizer(nodeName, ".");
        String nextTok;

        while (st.hasMoreTokens())
        {
            nextTok = st.nextToken();
            dNode = findNodeByDCPName(nextTok, dNode);
            if (dNode == null)
                break;
        }
        return (dNode);
    }

    /**
     * Get the name tag of a node.
     *
     * @param dNode The current Node
     * @return      The name tag of the node.
     */
    private static String getDCPName(Node dNode)
    {
        return getAttributeValue("name",dNode);
    }

    /**
     * Find a node with a particular DcpName.
     *
     * @param nodeName The name to be looked up.
     * @param dNode    The starting node for the search.
     * @return         The node associated with the name.
     *
     */
    private static Node findNodeByDCPName(String nodeName, Node dNode)
    {

        // Both sides are trimmed, so name=" a " matches "a". The comparison stays case-sensitive,
        // and the first match in document order wins.
        nodeName = nodeName.trim();

        NodeList nodeList = dNode.getChildNodes();

        int nLength = nodeList.getLength();
        Node node;

        for (int i = 0; i < nLength; i ++)
        {
            node = nodeList.item(i);
            String str = getDCPName(node);
            if ((str != null) && (str.trim().equals(nodeName)))
            {
                return node;
            }
        }
        return null;
    }


    /**
     * Looks up a node by its hierarchical name. The first part
     * of the name (before the first period) should be the
     * root node name.
     *
     * @param   nodeName The name of the node to be resolved.
     * @param   dNode The DOM root.
     * @return  Node  The Node itself.
     */
    public static Node lookupNode(String nodeName, Node dNode)
    {

        // Follows only the first matching child at each step; lookupNodes returns every match.
        StringTokenizer st = new StringTokenizer (nodeName, ".");
        String nextTok;

        while (st.hasMoreTokens())
        {
            nextTok = st.nextToken();
            dNode = findNode(nextTok, dNode);
            if (dNode == null)
                break;
        }
        return (dNode);
    }

    /**
     * Looks up a vector of nodes by their hierarchical names. The
     * first part of the name (before the first period) should be the
     * root node name.
     *
     * @param   nodeName The name of the nodes to be resolved.
     * @param   dNode The DOM root.
     * @return  Node Array  The matching nodes.
     */
    public static Node[] lookupNodes(String nodeName, Node dNode)
    {
        // Expands every match at each level. For "a.b", two <a> children with three <b> each give
        // six nodes, grouped by parent in document order.
        StringTokenizer st = new StringTokenizer( nodeName, ".");
        Vector resolvedNodes = new Vector(1);
        resolvedNodes.addElement(dNode);

        while (st.hasMoreTokens())
        {
            String nextTok = st.nextToken();
            Vector tmpVector = new Vector(10 /* initial size */,
                                          5 /* grow buckets */);

            int len = resolvedNodes.size();
            for (int i = 0; i < len; i ++)
            {
               Node n = (Node) resolvedNodes.elementAt(i);
               Vector nV = findNodes(nextTok, n);
               if (nV != null)
               {
                   // Append the new nodes.
                   tmpVector.addAll(nV);
               }
            }

            // Refresh the loop
            resolvedNodes = tmpVector;
        }
        int finalLength = resolvedNodes.size();
        // Null instead of an empty array, matching lookupNodes callers that test for null.
        if (resolvedNodes.size() == 0)
        {
            return null;
        }
        Node[] arr = new Node[finalLength];
        resolvedNodes.copyInto(arr);
        return arr;
    }



    /**
     * Find a node with a particular name.
     *
     * @param nodeName The name to be looked up.
     * @param dNode    The starting node for the search.
     * @return         The node associated with the name.
     *
     */
    private static Node findNode( String nodeName, Node dNode)
    {
        NodeList nodeList = dNode.getChildNodes();
        int nLength = nodeList.getLength();
        Node node;

        for (int i = 0; i < nLength; i ++)
        {
            node = nodeList.item(i);
            // Exact, case-sensitive node-name comparison, so "#text" selects text nodes.
            if ( node.getNodeName().equals( nodeName) )
            {
                return node;
            }
        }

        return null;
    }


    /**
     * Find a vector of nodes with a particular name.
     *
     * @param nodeName The name to be looked up.
     * @param dNode    The starting node for the search.
     * @return         The nodes associated with the name.
     *
     */
    private static Vector findNodes( String nodeName, Node dNode)
    {
        NodeList nodeList = dNode.getChildNodes();
        int nLength = nodeList.getLength();
        Node node;

        Vector matchingNodes = new Vector(nLength);

        for (int i = 0; i < nLength; i ++)
        {
            node = nodeList.item(i);
            if ( node.getNodeName().equals( nodeName) )
            {
                matchingNodes.addElement(node);
            }
        }

        // Null instead of an empty Vector; lookupNodes checks for it.
        if (matchingNodes.size() > 0)
            return matchingNodes;
        else
            return null;
    }


    /**
     * The node's own value, which DOM gives as null for elements; append ".#text" to read element
     * text.
     */
    public static String getNodeValue(String nodeName, Node dNode)
    {
        Node targetNode = lookupNode(nodeName, dNode);
        if (targetNode != null)
        {
            return targetNode.getNodeValue();
        }
        else return null;
    }
}
