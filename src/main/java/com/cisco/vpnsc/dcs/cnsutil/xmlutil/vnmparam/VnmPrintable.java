package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

/**
 * Base for values that print themselves as indented text. Subclasses implement only
 * toStringBuffer, and nested output indents by passing tab+1.
 */
public abstract class VnmPrintable 
{

	/**
	 * invokes toStringBuffer()
	 */
	public String toString()
	{
		// The plain toString starts at zero tabs.
		StringBuffer strbuf = new StringBuffer();
		toStringBuffer(strbuf, 0);
		return(strbuf.toString());
	}

	/**
	 * invokes toStringBuffer() starting at the given number of tabs
	 * 
	 * @param tab
	 */
	public String toString(int tab)
	{
		StringBuffer strbuf = new StringBuffer();
		toStringBuffer(strbuf, tab);
		return(strbuf.toString());
	}

	public final static String	EMPTY_STR	= "";
	public final static String	SPACE		= " ";
	public final static String	COMMA		= ", ";
	public final static String	DOT			= ".";
	public final static String	EQUAL		= " = ";
	public final static String	OPEN_BRACKET	= "[";
	public final static String	CLOSE_BRACKET	= "]";
	public final static String  OPEN_PAR    = "(";
	public final static String  CLOSE_PAR   = ")";
	
	/**
	 * method for printing out data
	 */
	public abstract void toStringBuffer(StringBuffer a_strbuf, int tab);
	/**
	 * This is a utility method for adding to a string buffer a newline,
	 * a specified number of tabs and an additional text.
	 */ 
	public void nltab (StringBuffer a_strbuf, int a_tab, String a_additionaltxt)
	{
		// The leading newline puts each field on its own line, so output built from nltab calls
		// starts with a newline. A zero or negative a_tab adds no tabs.
		a_strbuf.append('\n');
		for (int i=0;i<a_tab;i++)
		{
			a_strbuf.append('\t');
		}
		a_strbuf.append(a_additionaltxt);
	}
	/**
	 * This is a utility method for adding to a string buffer a specified
	 * number of tabs and an additional text.
	 */ 
	public void tab (StringBuffer a_strbuf, int a_tab, String a_additionaltxt)
	{
		// Adds no newline, so the text continues the current line.
		for (int i=0;i<a_tab;i++)
		{
			a_strbuf.append('\t');
		}
		a_strbuf.append(a_additionaltxt);
	}

	/**
	 * This is a utility method for adding to a string buffer a newline,
	 * a specified number of tabs and an additional text with an equal sign.
	 */ 
	public void nltabEq (StringBuffer a_strbuf, int a_tab, String a_additionaltxt)
	{
		a_strbuf.append('\n');
		for (int i=0;i<a_tab;i++)
		{
			a_strbuf.append('\t');
		}
		a_strbuf.append(a_additionaltxt);
		// Same text as EQUAL, written out literally. Keep the two matched if the separator
		// changes.
		a_strbuf.append(" = ");
	}
	/**
	 * This is a utility method for adding to a string buffer a specified
	 * number of tabs and an additional text with an equal sign.
	 */ 
	public void tabEq (StringBuffer a_strbuf, int a_tab, String a_additionaltxt)
	{
		for (int i=0;i<a_tab;i++)
		{
			a_strbuf.append('\t');
		}
		a_strbuf.append(a_additionaltxt);
		a_strbuf.append(" = ");
	}

}
