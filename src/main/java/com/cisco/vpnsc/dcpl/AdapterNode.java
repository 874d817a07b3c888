package com.cisco.vpnsc.dcpl;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** AdapterNode Class
 *
 * A DCPL DOM Model class.
 *
 *<p>
 *  This class reprsents the nodes of the DOM tree for the DCPL model. A
 *  typical DCPL model is built out of instances of this class. This is
 *  a generic node in the DCPL language. There are different kinds of 
 *  nodes allowed. They are:
 *
 *   ROOT_NODE (type 2) - The node which is at the root of the tree. This is
 *               usually not shown in the UI. It has "component" children.
 *
 *  COMPONENT_NODE (type 4) - This node represents a component. It has a name,
 *                   description, scope and can contain "property" or "component"
 *                   sub nodes. It does not have any properties other than name,
 *                   description.
 *  
 * PROPERTY_NODE (type 8) - This node represents a property. The properties are
 *                 name, type, description, enumerated types, range, etc.
 *                 This node type does not have any other nodes under it.
 * 
 * <p>
 * This class also has the ability to print itself, parse and create a model of itself.
 * Here is an example of how a "model" of the node looks like (currently).
 * <pre>
 * {@code
 * <properties>
 *   <component name="name1">
 *     <component name="name2">
 *       <property name="name3">
 *         ...
 *       </property>
 *       ...
 *     </component>
 *   </properties>
 *
 * }
 * </pre>
 */
public class AdapterNode {
    /** Display Name for the node 
     */
    private String mDisplayName;
    /**
     * Description of the component/property
     */
    private String mDescription;
    /**
     * Type of the node.
     */
    private int mNodeType = -1;
    /**
     * Value of the property at boot time.
     */
    private String mBootValue = null;
    /** the parent of this node. this can be null */
    private AdapterNode mParent = null;
    /** the current scope of the node */
    private Map mScope = null;
    /**
     * This hashmap has other properties that are stored in this node.
     * This is actually the meat of this node.
     */
    private HashMap mOtherProperties = null;
    /**
     * This Vector contains the child nodes of this node
     */
    private SortableVector mNodeVector = null;
    /**
     * The constructor of the class creates a new node of the given type,
     * assigns a null parent. Also creates and initializes all the might
     * be useful
     * @param type type of the node
     */
    public AdapterNode(int type) {
        // Nodes made here start with an empty property map and an empty child vector. The DOM
        // constructor below does not do this for every kind of node.
        mNodeType = type;
        mOtherProperties = new HashMap();
        // The vector starts with room for 5 children and grows by 2. Children are kept in order by
        // lower-cased name through ANComparator.
        mNodeVector = new SortableVector(5,2,new ANComparator());
    }
    /**
     * Create a node from a DOM Node. This constructor is used while parsing
     * a DOM.
     * This construction is fully recursive. This means that the entire tree is
     * - when the constructor returns this entire tree is built out of
     * instances of this class.
     * @param dNode the node from which this node is to be built
     */
    public AdapterNode(Node dNode) {
        // A Document becomes the root (type 2). Any other node becomes a component (4) or a
        // property (8), chosen by its element name. Any other element name leaves the type at -1,
        // with a null property map and a null child vector.
        if (dNode.getNodeType() == Node.DOCUMENT_NODE) {
            mNodeType = 2;
            // If this lookup gives null, setupNodes leaves the root with no children.
            dNode = ExtUtil.lookupNode("properties", dNode);
            // The root's display name is fixed here and is not read from the document.
            mDisplayName = "VPNSC 3.0 Property List";
            mDescription = "";
            mParent = null;
            setupNodes("component",Node.ELEMENT_NODE,dNode);
        }
        else {
            String name = dNode.getNodeName();
            if (name.equals("component") == true) {
                // Component nodes built from a DOM never get a property map, so mOtherProperties
                // stays null for them and for the root.
                mNodeType = 4;
                mDisplayName = getNodeName(dNode);
                mDescription = ExtUtil.getTextNodeValue("desc",dNode);
                mScope = ExtUtil.getAttributeMap("scope",dNode);
                // Children are added in document order, not sorted. Call sort() for name order.
                setupNodes("component|property",Node.ELEMENT_NODE,dNode);
            }
            else if (name.equals("property") == true) {
                // Property nodes never call setupNodes, so their child vector stays null.
                // getChildCount still reports 0 for them.
                mNodeType = 8;
                mDisplayName = getNodeName(dNode);
                mDescription = ExtUtil.getTextNodeValue("desc",dNode);
                // clear out the other properties
                mOtherProperties = new HashMap();
                String readonly = ExtUtil.getAttributeValue("readonly",dNode);
                if (readonly == null) mOtherProperties.put("readonly",Boolean.FALSE);
                else {
                    try {
                        // After trimming, any text other than "true" (in any case) gives FALSE, so
                        // "yes" or "1" reads as not read-only.
                        Boolean readOnly = Boolean.valueOf(readonly.trim());
                        mOtherProperties.put("readonly",readOnly);
                    }
                    catch (Exception ex) {
                        mOtherProperties.put("readonly",Boolean.FALSE);
                    }
                }
                String nullable = ExtUtil.getAttributeValue("nullable",dNode);
                if (nullable == null) mOtherProperties.put("nullable",Boolean.FALSE);
                else {
                    try {
                        // Same rule as readonly: only "true", in any case, makes the property
                        // nullable.
                        Boolean isNullable = Boolean.valueOf(nullable.trim());
                        mOtherProperties.put("nullable",isNullable);
                    }
                    catch (Exception ex) {
                        mOtherProperties.put("nullable",Boolean.FALSE);
                    }
                }
                
                String type = ExtUtil.getTextNodeValue("type",dNode);
                mOtherProperties.put("type",type);
                
                String value = ExtUtil.getTextNodeValue("value",dNode);
                // origValue and value start out equal, so a later difference between them shows an
                // edit made through setCurrentValue.
                mOtherProperties.put("origValue",value);
                mOtherProperties.put("value",value);
                
                Node tempNode = ExtUtil.lookupNode("range",dNode);
                if (tempNode != null) {
                    String start = ExtUtil.getTextNodeValue("min",tempNode);
                    String end = ExtUtil.getTextNodeValue("max",tempNode);
                    // Stored as {min, max}. Either may be null when that element is absent. print
                    // relies on index 0 being min and index 1 being max.
                    mOtherProperties.put("range", new String[] { start,end } );
                }
                
                tempNode = ExtUtil.lookupNode("enum",dNode);
                if (tempNode != null) {
                    String []values = ExtUtil.getTextNodeValues("val",tempNode);
                    mOtherProperties.put("enum", values);
                }
            }
        }
    }
    /**
     * Sets the parent of this node.
     * @param parentNode the parent node
     */
    void setParent(AdapterNode parentNode) {
        mParent = parentNode;
    }
    
    /**
     * Print the contents of this AdapterNode. 
     * @param indent level of indentation (depth)
     */
    public void print(int indent) {
        print(System.out,indent);
    }
    
    /**
     * Print the contents of this AdapterNode. 
     * @param ps the print stream on which to print this node.
     * @param indent level of indentation (depth)
     */
    public void print(PrintStream ps,int indent) {
        DCPLUI.getSpaces(indent);
        if (mNodeType == 2) {
            ps.println("<?xml version='1.0' encoding='us-ascii'?>");
            ps.println("<properties>");
            // The root prints only its children, one level deeper, between the properties tags. It
            // writes no name or desc of its own.
            int size = mNodeVector.size();
            for (int i = 0; i < size; i++) {
                AdapterNode an = (AdapterNode)mNodeVector.elementAt(i);
                an.print(ps,indent + 1);
            }
            ps.println("</properties>");
        }
        else if (mNodeType == 4) {
            String sp = DCPLUI.getSpaces(indent);
            String spp1 = DCPLUI.getSpaces(indent + 1);
            ps.print(sp);
            ps.print("<component name=\"");
            ps.print(escape(mDisplayName));
            ps.println("\">");
            ps.print(spp1);
            ps.print("<desc>");
            ps.print(escape(mDescription));
            ps.println("</desc>");
            // Depth 2 means a direct child of the root, so only top-level components write a scope
            // element. A key that is present is always written as "true", whatever value it maps
            // to, and in this fixed order.
            if (getDepth() == 2 && mScope != null && mScope.size() != 0) {
                ps.print(spp1);
                ps.print("<scope ");
                if (mScope.containsKey("CS")) ps.print("CS=\"true\" ");
                if (mScope.containsKey("DB")) ps.print("DB=\"true\" ");
                if (mScope.containsKey("GUI")) ps.print("GUI=\"true\" ");
                if (mScope.containsKey("Master")) ps.print("Master=\"true\" ");
                if (mScope.containsKey("PS")) ps.print("PS=\"true\" ");
                ps.println(" />");
            }
            int size = mNodeVector.size();
            for (int i = 0; i < size; i++) {
                AdapterNode an = (AdapterNode)mNodeVector.elementAt(i);
                an.print(ps,indent + 1);
            }
            ps.print(sp);
            ps.println("</component>");
        }
        else { // PROPERTY NODE
            String sp = DCPLUI.getSpaces(indent);
            String spp1 = DCPLUI.getSpaces(indent + 1);
            ps.print(sp);
            ps.print("<property name=\"");
            ps.print(escape(mDisplayName));
            ps.print("\"");
            if (isReadOnly() == true) 
                ps.print(" readonly=\"true\"");
            if (isNullable() == true) 
                ps.print(" nullable=\"true\"");            
            ps.println(">");
            ps.print(spp1);ps.print("<desc>");ps.print(escape(getDesc()));ps.println("</desc>");
            ps.print(spp1);ps.print("<type>");ps.print(getPropertyType());ps.println("</type>");
            // getCurrentValue gives "" when no value is stored, so an empty value element is
            // written instead of "null".
            ps.print(spp1);ps.print("<value>");ps.print(escape(getCurrentValue()));ps.println("</value>");
            if (hasRange() == true) {
                String []r = getRange();
                String spp2 = DCPLUI.getSpaces(indent + 2);
                ps.print(spp1); ps.println("<range>");
                ps.print(spp2); ps.print("<min>"); ps.print(r[0]); ps.println("</min>");
                ps.print(spp2); ps.print("<max>"); ps.print(r[1]); ps.println("</max>");
                ps.print(spp1); ps.println("</range>");
            }
            if (hasEnum() == true) {
                String val[] = getEnum();
                String spp2 = DCPLUI.getSpaces(indent + 2);
                ps.print(spp1);ps.println("<enum>");
                for (int i = 0; i < val.length; i++) {
                    ps.print(spp2);
                    ps.print("<val>");
                    ps.print(escape(val[i]));
                    ps.println("</val>");
                }
                ps.print(spp1);ps.println("</enum>");
            }
            ps.print(sp);
            ps.println("</property>");
        }
    }
    
    /**
     * Clears out only the component related properties of this node. It clears out
     * <pre>
     * 1. display name
     * 2. description
     * 3. scope
     * </pre>
     */
    public void clearComponentPart() {
        mDisplayName = null;
        mDescription = null;
        mScope = null;
    }
    
    /**
     * Clears out only the property related properties of this node. Clears out
     * <pre>
     * 1. other properties hashmap
     * 2. child node vector
     * The component's properties are unaffected.
     * </pre>
     */
    public void clearPropertyPart() {
        if (mOtherProperties != null) mOtherProperties.clear();
        if (mNodeVector != null) mNodeVector.removeAllElements();
    }
    /**
     * Clears out the entire node and agregates the clearComponentPart()
     * and the clearPropertyPart().
     */
    public void clear() {
        // The root is left untouched. A component keeps its children and its property map; only
        // its name, description and scope are cleared.
        if (mNodeType == 4) {
            clearComponentPart();
        }
        else if (mNodeType == 8) {
            clearComponentPart();
            clearPropertyPart();
        }
    }
    /**
     * Gets the name of the node.
     * @param dNode node whose name is to be got
     * @return the name of the node
     */
    private String getNodeName(Node dNode) {
        String name = ExtUtil.getAttributeValue("name",dNode);
        return name;
    }
    /**
     * Adds a child node to this node, keeping the children ordered by name.
     * @param childNode the child node to be added
     */
    public void addChild(AdapterNode childNode) {
        // A new child goes after every existing child whose name compares less than or equal to
        // it, ignoring case. For example, children "a", "B", "c" plus a new "b" gives "a", "B",
        // "b", "c". The child's parent is not set here; callers such as copy() call setParent
        // themselves.
        int childCount = getChildCount();
        int startIndex = 0;
        String newNodeName = childNode.toString();
        // The root's first child stays at index 0 and is never part of the name ordering. sort()
        // keeps the same rule.
        if (mNodeType == 2)
            startIndex = 1;
        int index = startIndex;
        while (index < childCount) {
            String name = child(index).toString();
            int comp = name.compareToIgnoreCase(newNodeName);
            if (comp <= 0) {
                index++;
            } else {
                  break;
            }
        }
        if (index >= childCount) {
            mNodeVector.addElement(childNode);
        }
        else {
            mNodeVector.insertElementAt(childNode, index);
        }
    }

    /**
     * Vector.remove compares with equals. AdapterNode does not override equals, so only this exact
     * instance is removed, and only its first occurrence. The removed node keeps its mParent.
     */
    public AdapterNode removeChild(AdapterNode child) {
        if (mNodeVector == null || child == null)
            return null;
        if (mNodeVector.remove(child) == true)
            return child;
        return null;
    }
    /**
     * Same removal as removeChild but without reporting whether the child was found.
     */
    public void unlinkChildNode(AdapterNode child) {
        if (mNodeVector == null || child == null)
            return ;
        mNodeVector.remove(child);
    }
    /**
     * This method is used while creating a tree based on a DOM tree.
     * This method takes 3 parameters. The 1st parameter specifies the filter
     * by which this function determines which of the nodes in the DOM tree it
     * must use to create the child nodes.
     *
     * <p>
     * The 2nd parameter specifies the type of the nodes that can be selected.
     * -1 means nodes of any type are considered.
     *
     *<p>
     * The 3rd parameter is the node whose children are looked at.
     * @param filter
     * @param lookForType
     * @param dNode
     */
    private void setupNodes(String filter,int lookForType,Node dNode) {
        // Any existing children are discarded before the DOM is read.
        mNodeVector = new SortableVector(5,2,new ANComparator());
        if (dNode == null) return ;
        NodeList nodeList = dNode.getChildNodes();
        for (int i = 0 ; i < nodeList.getLength();i++) {
            Node node = nodeList.item(i);
            int type = node.getNodeType();
            // With a type given, text and comment nodes are skipped. Either way, a name is
            // accepted when indexOf finds it in the filter string, so "component|property" accepts
            // both element names.
            if (lookForType != -1) {
                if (type == lookForType && filter.indexOf(node.getNodeName()) != -1) {
                    // The child's whole subtree is built before its parent link is set here.
                    mNodeVector.addElement(new AdapterNode(node));
                    ((AdapterNode)mNodeVector.lastElement()).setParent(this);
                }
            }
            else {
                if (filter.indexOf(node.getNodeName()) != -1) {
                    mNodeVector.addElement(new AdapterNode(node));
                    ((AdapterNode)mNodeVector.lastElement()).setParent(this);
                }
            }
        }
    }
    /**
     * Returns the HTML info of this node. The description might
     * be much easier to use if it is shown as HTML.
     */
    public String content() {
        // Only components show description and scope. Roots and properties show just their name.
        // The description and name go into the HTML as given.
        StringBuffer sb = new StringBuffer("<html><head></head><body>");
        if (mNodeType == 4) {
            sb.append("<b>").append("Name : </b>").append(mDisplayName).append("<br>\n");
            String desc = mDescription;
            // Already entity-encoded so the HTML shows the angle brackets literally.
            if (desc == null) desc = "&lt;not specified&gt;"; 
            sb.append("<b>").append("Description : </b>").append(desc).append("<br>\n");
            sb.append("<b>").append("Scope : </b>");
            // The scope may come from an ancestor. A null or empty map means no restriction and is
            // shown as "All".
            Map m = findScope();
            if (m == null || m.size() == 0) 
                sb.append("All<br>\n");
            else {
                // Here a scope entry counts only when its value is the string "true". print writes
                // any present key.
                if ("true".equals(m.get("Master")) == true)
                    sb.append("Master").append("  ");
                if ("true".equals(m.get("PS")) == true)
                    sb.append("PS").append("  ");
                if ("true".equals(m.get("CS")) == true)
                    sb.append("CS").append("  ");
                if ("true".equals(m.get("DB")) == true)
                    sb.append("DB").append("  ");
                if ("true".equals(m.get("GUI")) == true)
                    sb.append("GUI").append("  ");
                sb.append("<br>\n");
            }
        } else {
            sb.append("<b>").append("Name : </b>").append(mDisplayName).append("<br>\n");
        }
        sb.append("</body></html>");
           return sb.toString();
    }
    /**
     * Gets the number of children for this node.
     * @return the number of children
     */
    public int getChildCount() {
        // Property nodes always report no children, even if their vector holds some.
        if (mNodeType == 8) return 0;
        else {
            if (mNodeVector != null) return mNodeVector.size();
            else return 0;
        }
    }
    /**
     * The list of all children of this node is obatined. The children of this
     * node are stored in a Vector, hence the return type.
     * @return a Vector of all children of this node. This is not a copy
     *         and hence modifying this vector will cause the node itself to
     *         loose the child(ren).
     */
    public Vector getChildren() {
        return mNodeVector;
    }
    /**
     * The parent of this node.
     * @return the parent node of this node. null indicates no parent
     */
    public AdapterNode getParent() {
        return mParent;
    }
    /**
     * Gets the name of the node. The same value is returned by getName().
     * @return the name of this node
     */
    public String toString() {
        return mDisplayName;
    }
    /**
     * Gets the index of the child. This gets the index of the child node that
     * is passed as a paramter. If this child is not part of the children of
     * this node, then -1 is returned.
     * @param child - the child whose index is to be got.
     * @return the index of the child. -1 if not found.
     */
    public int index(AdapterNode child) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Compares by identity, not equals.
            if (mNodeVector.elementAt(i) == child)
                return i;
        }
        return -1;
    }
    /**
     * Gets the child node at the given index.
     * @param searchIndex the index of the child sought.
     * @return the AdapterNode object at the given index
     */
    public AdapterNode child(int searchIndex) {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from Vector.
        return (AdapterNode)mNodeVector.elementAt(searchIndex);
    }
    /**
     * Sets the name of the node.
     * @param newName new name of the node.
     */
    public void setName(String newName) {
        mDisplayName = newName;
    }
    /**
     * Gets the name of the node. Remember this method name makes better
     * sense than toString().
     * @return the name of the node.
     */
    public String getName() {
        return mDisplayName;
    }
    /**
     * Gets the description of the node.
     * @return the description of the node
     */
    public String getDesc() {
        return mDescription;
    }
    /**
     * Sets the description of the node.
     * @param newDesc the description of the node
     */
    public void setDesc(String newDesc) {
        mDescription = newDesc;
    }
    /**
     * Queries if the property is nullable or not.
     * @return true if the node is nullable, false if not
     */
    public boolean isNullable() {
        // A missing entry, or one set to null through setNullable, reads as false.
        Boolean bb = (Boolean)mOtherProperties.get("nullable");
        if (bb == null) return false;
        return bb.booleanValue();
    }
    /**
     * Sets if the node is nullable. Default is false.
     * If the node is nullable, it means the value might be null.
     * @param yesno true - means the node is nullable false otherwise.
     */
    public void setNullable(Boolean yesno) {
        // Ignored for anything but property nodes, so it never touches a null map on roots or
        // components.
        if (mNodeType != 8) return;
        mOtherProperties.put("nullable", yesno);
    }
    /**
     * Sets if the property is read-only or not. Default is false.
     * @param yesno if the node is read only or not. true the node is read-only
     */
    public void setReadOnly(Boolean yesno) {
        if (mNodeType != 8) return;
        mOtherProperties.put("readonly", yesno);
    }
    /**
     * Queries to see if the property is readonly or not.
     * @return true if the node is read-only, false otherwise
     */
    public boolean isReadOnly() {
        Boolean bb = (Boolean)mOtherProperties.get("readonly");
        if (bb == null) return false;
        return bb.booleanValue();
    }
    /**
     * Always false; no previous state is kept.
     */
    public boolean hasPrevState() {
        return false;
    }
    /**
     * Always false; no next state is kept.
     */
    public boolean hasNextState() {
        return false;
    }
    /**
     * Gets the current value of the node. This value is what any editor for the
     * node will begin editing with. This method is not valid for anything other
     * than the property node.
     * @return the current value of the node
     */
    public String getCurrentValue() {
        // Non-property nodes give null. A property without a stored value gives "", never null.
        if (mNodeType != 8) return null;
        String retValue = (String)mOtherProperties.get("value");
        if (retValue == null) return "";
        return retValue;
    }
    /**
     * Says whether this node is an enumerated property or not. This method is
     * not valid for nodes that are not of type PROPERTY_NODE
     * @return true if this node is an enumerated property, false if not
     */
    public boolean hasEnum() {
        if (mNodeType != 8) return false;
        return mOtherProperties.containsKey("enum");
    }
    /**
     * The list of all the enumerated values for property node. This method
     * is not valid for all nodes other than the ones of type PROPERTY_NODE.
     * @return - list of the values for the property node. null is returned if the
     *           node is not an enumerated node.
     */
    public String[] getEnum() {
        if (mNodeType != 8) return null;
        return (String[]) mOtherProperties.get("enum");
    }
    /**
     * Sets the different values of the enumerated property. This
     * method is not valid for nodes other than the one of type
     * PROPERTY_NODE.
     * @param values a list of enumerated values
     */
    public void setEnum(String[] values) {
        if (mNodeType != 8) return;
        mOtherProperties.put("enum", values);
    }
    /**
     * Says whether the property has a valid range. This method is valid
     * only for nodes of type PROPERTY_NODE.
     * @return true if this node has a valid range, false otherwise
     */
    public boolean hasRange() {
        if (mNodeType != 8) return false;
        return mOtherProperties.containsKey("range");
    }
    /**
     * Gets a list of properties specifiying the minimum and maximum value of
     * the range of the property. This method is valid only for nodes of type
     * PROPERTY_NODE.
     * @return the list of the minimum and maximum values. null is returned if the
     *         node is not ranged.
     */
    public String[] getRange() {
        if (mNodeType != 8) return null;
        return (String[])mOtherProperties.get("range");
    }
    /**
     * Sets the range of the property. The range needs to be set as a list of
     * strings.
     * 
     * This method is valid only for nodes of type PROPERTY_NODE.
     * @param range the range of the node
     */
    public void setRange(String[] range) {
        if (mNodeType != 8) return ;
        mOtherProperties.put("range",range);
    }
    /**
     * Gets the type of the property. This method is not valid for nodes
     * other than the nodes of type PROPERTY_NODE.
     * @return the property type of the node, null if the node is not a property
     */
    public String getPropertyType() {
        if (mNodeType != 8) return null;
        String type = (String)mOtherProperties.get("type");
        if (type == null) return null;
        return type;
    }
    /**
     * Sets the property type of the node. The properties types are encoded
     * as strings. This method is not valid for nodes other than the ones
     * of type PROPERTY_NODE.
     * @param ptype the type of the property.
     */
    public void setPropertyType(String ptype) {
        if (mNodeType != 8) return ;
        mOtherProperties.put("type", ptype);
    }
    /**
     * Gets the type of the node.
     *
     * @return the type of the node (root, component or property).
     */
    public int getNodeType() {
        return mNodeType;
    }
    /**
     * Set the current value fo the property. This method is valid only 
     * for nodes of type PROPERTY_NODE.
     * @param value the new current value
     * @return true if the value was set, false if this is not a property node
     */
    public boolean setCurrentValue(String value) {
        if (mNodeType != 8) return false;
        mOtherProperties.put("value", value);
        return true;
    }
    /**
     * Gets the original value for the property.
     * @return the original value of the property.
     */
    public String getOrigValue() {
        if (mNodeType != 8) return null;
        return (String)mOtherProperties.get("origValue");
    }
    /**
     * Set the original value for the property.
     * @param origValue the original value for the property.
     */
    public void setOrigValue(String origValue) {
        if (mNodeType != 8) return;
        mOtherProperties.put("origValue",origValue);
    }
    /**
     * Set the boot time value of the property.
     * @param value
     */
    public void setBootValue(String value) {
             // Kept for any node type and not reset by clear().
             mBootValue = value;
    }
    /**
     * Get the boot time value of the property.
     * @return
     */
    public String getBootValue() {
             return mBootValue;
    }
    /**
     * Set both the original and the current value of the property.
     * @param value
     */
    public void setValue(String value) {
        // Both setters ignore non-property nodes, so this does nothing for them.
        setCurrentValue(value);
        setOrigValue(value);
    }
    /**
     * Sorts all the children of this node. Also sorts the children of all
     * the children and so on.
     */
    public void sort() {
        if (mNodeType == 8) return ;
        if (mNodeVector == null) return ;
        int numNodes = mNodeVector.size();
        if (numNodes == 0) return ;
        // sort(1, numNodes) leaves the root's first child at index 0, matching addChild.
        if (mNodeType == 2) {
            mNodeVector.sort(1,numNodes);
        }
        else {
            mNodeVector.sort();
        }
        // Recurses into every child; property children return at once.
        for (int i = 0; i < numNodes; i++) {
            AdapterNode an = (AdapterNode) mNodeVector.elementAt(i);
            an.sort();
        }
    }
    /**
     * Sets the scope of this node. The scope, if specified for the node, indicates
     * that the properies under this node (including sub-components) can be set
     * only in the specified scope - else it cannot be set. If the scope is unspecified,
     * then the properties under this node can be set from anywhere.
     * @param scope - the scope value.
     */
    public void setScope(Map scope) {
        mScope = scope;
    }
    /**
     * Gets the depth of this node.
     * @return the depth of this node
     */
    public int getDepth() {
        // The root is depth 1. A component under it is 2, and a property in that component is 3.
        int i = 1;
        AdapterNode par = this.getParent();
        while (par != null) {
            par = par.getParent();
            i++;
        }
        return i;
    }
    /**
     * Gets the scope of this particular node, without checking if the parent has
     * any scope.
     * @return the scope of this node
     */
    public Map getScopeOfNode() {
        return mScope;
    }
    /**
     * Find a valid scope for this node. This routine looks at the current node
     * and then its parents for the first non-null scope.
     * @return a copy of the scope map that is currently used.
     */
    public Map findScope() {
        // A non-null but empty map still stops the search here and means "all scopes". Only a null
        // scope defers to the parent.
        if (mScope != null) {
            Map newMap = new HashMap();
            newMap.putAll(mScope);
            return newMap;
        }
        if (mParent == null) {
            return null;
        }
        else return mParent.findScope();
    }
    /**
     * Checks if the scope is all inclusive for this node. This function looks back all
     * the way to the top of the tree for the first node that has a scope.
     * @return true is scope is all inclusive, false otherwise
     */
    public boolean isScopeAllInclusive() {
        Map scope = findScope();
        if (scope == null || scope.size() == 0) return true;
        return false;
    }
    /**
     * Make a copy of thie node and all it's children. No children are shared
     * between this node and its copy.
     * @return a copy of this node - everything is recursively copied including properties,
     *         all children and so on.
     */
    public AdapterNode copy() {
        // The copy gets a fresh, empty map and vector from the int constructor, even where this
        // node's own were null.
        AdapterNode adpNode = new AdapterNode(mNodeType);
        adpNode.mDisplayName = mDisplayName;
        adpNode.mDescription = mDescription;
        adpNode.mBootValue = mBootValue;
        // The copy is detached. The caller must attach it with setParent and addChild if it
        // belongs in a tree.
        adpNode.mParent = null;
        if (mScope == null) adpNode.mScope = null;
        else {
            adpNode.mScope = new HashMap();
            adpNode.mScope.putAll(mScope);
        }
        if (mOtherProperties != null) {
            // putAll copies map entries only. The range and enum String arrays are the same array
            // objects in both nodes.
            adpNode.mOtherProperties.putAll(mOtherProperties);
        }
        if (mNodeVector == null) return adpNode;
        int siz = mNodeVector.size();
        for (int i = 0 ; i < siz ; i++) {
            AdapterNode an = (AdapterNode)mNodeVector.get(i);
            AdapterNode anCopy = an.copy();
            anCopy.setParent(adpNode);
            // Children go through addChild, so the copy's children end up in name order, whatever
            // their order in this node.
            adpNode.addChild(anCopy);
        }
        return adpNode;
    }
    /**
     * This class is used to convert a unsorted Vector of AdapterNode objects to
     * a sorted Vector.
     */
    private static class ANComparator implements java.util.Comparator {
        /**
         * Compares two AdapterNode objects. The names are first converted to lower case
         * and then compared.
         */
        public int compare(Object o1,Object o2) {
            AdapterNode an1 = (AdapterNode) o1;
            AdapterNode an2 = (AdapterNode) o2;
            // Names are lower-cased before comparing, so "Beta" and "beta" are equal. Arrays.sort
            // on objects is stable and keeps such ties in their current order.
            String s1 = an1.toString().toLowerCase();
            String s2 = an2.toString().toLowerCase();
            return s1.compareTo(s2);
        }
    }
    /**
     * Internal class inherited from a Vector. This class adds the ability
     * to sort the particular list. The element sorted currently in this vector
     * are all of type AdapterNode
     */
    private static class SortableVector extends java.util.Vector {
        Comparator cmp;
        /**
         * Constructor that takes in initial and increment size and initialises
         * the vector with a comparator
         * @param s - initial size of the vector
         * @param c - increment size of the vector
         * @param cmp comparator that is used for sorting
         */
        public SortableVector(int s,int c, Comparator cmp) {
            super(s,c);
            this.cmp = cmp;
        }
        /**
         * Sorts the Vector. This is used right now to sort the nodes. Since
         * they are currently AdapterNode objects, that comparator on the
         * string makes this class to easily fit in.
         *
         * This function sorts from start until just prior to end.
         * @param start - start index
         * @param end - end (1 more than the last element index).
         */
        public synchronized void sort(int start,int end) {
            // end is exclusive. sort(1, 5) sorts indices 1 to 4 in place in the backing array.
            if (cmp == null)
                Arrays.sort(elementData,start,end);
            else
                Arrays.sort(elementData,start,end,cmp);
        }
        /**
         * Sorts the entire vector using the given comparator
         */
        public synchronized void sort() {
            // Uses elementCount rather than the array length, because the unused capacity slots
            // past it hold null.
            sort(0,elementCount);
        }
    }
    /**
	 * Escapes the XML tags in text.
	 */
	private String escape(String text) {
        // Only <, > and & are replaced. Null and empty text are returned unchanged.
        if (text == null || text.length() == 0) return text;

        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            if (ch == '<') sb.append("&lt;"); 
            else if (ch == '>') sb.append("&gt;");
            else if (ch == '&') sb.append("&amp;");
            else sb.append(ch);
        }
        return sb.toString();
    }

}
