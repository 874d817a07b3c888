/*
 * Holds the name of a parameter definition and is the base for definitions that add constraints.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import java.io.ObjectStreamField;
import java.io.Serializable;

/**
 * XML param value
 */
public class VnmParamDef
	extends VnmPrintable implements Cloneable, Serializable
{
	private String name;
	public VnmParamDef( String a_name )
	{
		name = a_name;
	}

	/**
	 * Delegates to the superclass clone; VnmConstrainedParamDef builds its own clone on this call.
	 */
	public Object clone()
		 throws CloneNotSupportedException
	{

		VnmParamDef p = (VnmParamDef) super.clone();
		return p;
	}
	public String getName()
	{
		return name;
	}
     /**
      * Writes the NAME label followed by the name.
      */
     public void toStringBuffer( StringBuffer a_strbuf, int tab )
    {
    	nltabEq( a_strbuf, tab, VnmParamXmlDef.NAME);
    	a_strbuf.append(name);
    }

	private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField( "name", java.lang.String.class )
    };
}
