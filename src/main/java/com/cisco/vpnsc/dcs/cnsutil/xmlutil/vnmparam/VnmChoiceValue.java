/*
 * Holds a choice as a discriminator string plus the VnmParamValue chosen under it, and prints both
 * as debug text.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import java.io.Serializable;

/**
 * XML param value
 */
public class VnmChoiceValue
  extends VnmPrintable implements Serializable
{
	private String discriminator;
    private VnmParamValue value;

	public void setChoice(String a_discriminator, VnmParamValue a_value)
	{
		discriminator = a_discriminator;
		value = a_value;

	}
	public void setDescriminator(String a_discriminator)
	{
		discriminator = a_discriminator;
	}
	public void setValue( VnmParamValue a_value )
	{
		value = a_value;
	}
	public VnmParamValue getValue()
	{
        return value;
    }
	public String getDiscriminator()
	{
		return(discriminator);
	}


	/**
	 * Writes the discriminator one tab deeper than tab, then the value's toString on a further
	 * line; a null value leaves only the discriminator.
	 */
	public void toStringBuffer( StringBuffer a_strbuf, int tab )
	{
		nltabEq( a_strbuf, tab + 1, discriminator);
		if ( value != null )
		{
			nltab(a_strbuf, tab + 1, value.toString());
		}
	}

}
