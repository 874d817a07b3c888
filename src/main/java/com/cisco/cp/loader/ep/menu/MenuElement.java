/*
 * Holds the attributes every menu tree node shares, and the rules that place a node among its
 * siblings. Label and position come from the attribute map, and together they decide both equality
 * and matching. The dot-separated position string is parsed once into numbers. Those numbers drive
 * compareTo, which orders the TreeSets used for children and roots. Subclasses supply
 * generateMessage to write themselves through an XMLDocumentBuilder, and addChild sets each
 * child's parent link.
 */
package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.common.xmlutil.CPXmlDocumentBuilderException;
import com.cisco.cp.common.xmlutil.XMLDocumentBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.xml.sax.helpers.AttributesImpl;

/**
 * Base menu element wrapping the common menu element attributes (label, position, icon, tooltip).
 */
public abstract class MenuElement implements Comparable<MenuElement>
{
    protected static final String ELEM_ATTR_LABEL     = "label";

    protected static final String ELEM_ATTR_POSITION  = "position";

    protected static final String ELEM_ATTR_ICON      = "icon";

    protected static final String ELEM_ATTR_TOOLTIP   = "tooltip";

    protected String              label;
    protected String              positionWeight;
    protected String              icon;
    protected String              tooltip;
    protected int                 hashCode;
    /**
     * Numbers parsed from positionWeight; filled on the first call to getPositionNumberSet and
     * reused afterwards.
     */
    private int[]                 numberSet;

    /**
     * An empty set by default; a subclass that takes children swaps in a mutable set in its
     * constructor, as MenuPathElement does with a TreeSet.
     */
    protected Set<MenuElement>    children            = Collections.emptySet();
    
    protected MenuElement parent;
    
    protected boolean markFlag = true;
    
    /**
     * A missing key leaves its field null; label and position must be present, because equals,
     * matchedWith and compareTo call methods on them.
     */
    public MenuElement(final Map<String, String> attributes )
    {
        this.label = attributes.get(ELEM_ATTR_LABEL);
        this.positionWeight = attributes.get(ELEM_ATTR_POSITION);
        this.icon = attributes.get(ELEM_ATTR_ICON);
        this.tooltip = attributes.get(ELEM_ATTR_TOOLTIP);
    }

    /**
     * @return the child set, never null.
     */
    public Set<MenuElement> getChildren()
    {
        return children;
    }

    /**
     * True only when both label and position equal the map's values; a map lacking either key
     * never matches, since String.equals(null) is false.
     */
    boolean matchedWith(Map<String, String> attributes)
    {
        String labelValue = attributes.get(ELEM_ATTR_LABEL);
        String positionValue = attributes.get(ELEM_ATTR_POSITION);
        boolean result = false;
        if (this.label.equals(labelValue) && this.positionWeight.equals(positionValue))
        {
            result = true;
        }
        return result;
    }

    public MenuElement getParent() {
        return parent;
    }

    public void addChild(MenuElement child)
    {
        if (child == null)
        {
            return;
        }
        // With a TreeSet of children, contains goes by compareTo, so a child whose position
        // numbers equal an existing child's counts as present and is neither added nor reparented.
        if (this.children.contains(child))
        {
            return;
        }
        this.children.add(child);
        child.setParent(this);  
    }

    public void setParent(MenuElement parent) {
        this.parent = parent;
    }

    /**
     * Compare the position weight
     */
    public int compareTo(final MenuElement target)
    {
        // Compares position numbers level by level, then by depth: "1.2" [1,2] against "1.10"
        // [1,10] gives 2-10 = -8, so 1.2 sorts first; "1.2" against "1.2.1" ties on both shared
        // numbers and returns 2-3 = -1, so a position sorts before its sub-positions.
        final int[] sourceSet = this.getPositionNumberSet();
        final int[] targetSet = target.getPositionNumberSet();
        int sourceLength = sourceSet.length;
        int targetLength = targetSet.length;
        int commonLength = Math.min(sourceLength, targetLength);
        int result = 0;
        for (int i = 0; i < commonLength; i++)
        {
            result = sourceSet[i] - targetSet[i];
            if (result != 0)
            {
                return result;
            }
        }
        return sourceLength - targetLength;
    }

    public int hashCode()
    {
        if (this.hashCode != -1)
        {
            return this.hashCode;
        }

        int result = 17;
        result = 37 * result + this.label.hashCode();
        result = 37 * result + this.positionWeight.hashCode();
        this.hashCode = result;
        return this.hashCode;
    }

    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof MenuElement))
        {
            return false;
        }

        MenuElement target = (MenuElement) obj;
         if (!this.label.equals(target.label))
            return false;

        if (!this.positionWeight.equals(target.positionWeight))
            return false;

        return true;
    }
    
    int[] getPositionNumberSet()
    {
        if (this.numberSet == null)
        {
            // Splits on dots, so "2.10.3" becomes [2,10,3]; StringTokenizer skips empty pieces
            // ("1..2" gives [1,2]), and a non-numeric piece makes parseInt throw
            // NumberFormatException.
            StringTokenizer tokenizer = new StringTokenizer(this.positionWeight, ".");
            this.numberSet = new int[tokenizer.countTokens()];
            int index = 0;
            while (tokenizer.hasMoreTokens())
            {
                this.numberSet[index] = Integer.parseInt(tokenizer.nextToken());
                index++;
            }
        }
        return this.numberSet;
    }

    MenuElement getMatchedChild(Map<String, String> attributes)
    {
        // Returns the first child in iteration order that matches by label and position, or null
        // when none does.
        Iterator<MenuElement> iter = children.iterator();
        MenuElement result = null;
        while (iter.hasNext())
        {
            MenuElement child = iter.next();
            if (child.matchedWith(attributes))
            {
                result = child;
                break;
            }
        }
        return result;
    }
    
    void unMark()
    {
        this.markFlag = false;
    }
    
    void resetMark()
    {
        this.markFlag = true;
    }

    abstract void generateMessage(XMLDocumentBuilder docBulder) throws CPXmlDocumentBuilderException;

    /**
     * Adds the attribute as CDATA with an empty namespace and local name, skipping null or empty
     * values; it returns the same attrs so calls can be chained.
     */
    protected AttributesImpl setTranformerAttribute(String name, String value, AttributesImpl attrs)
    {
        if ((value != null) && (!value.equals("")))
        {
            attrs.addAttribute("", "", name, "CDATA", value);
        }
        return attrs;
    }
    
    protected StringBuffer appendAttributeToMsg(String name, String value, StringBuffer buffer)
    {
        // Appends a leading space plus name="value"; for example, tooltip and Help give
        // tooltip="Help". Null or empty values append nothing.
        if ((value != null) && (!value.equals("")))
        {
            buffer.append(" ");
            buffer.append(name);
            buffer.append("=");
            buffer.append("\"");
            buffer.append(value);
            buffer.append("\"");
        }
        return buffer;
    }
}
