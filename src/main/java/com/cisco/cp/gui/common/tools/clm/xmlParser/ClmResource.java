package com.cisco.cp.gui.common.tools.clm.xmlParser;

/** The class represents a CLM Resource XML element from the documents. */
public class ClmResource
{
	String _Key = null;
	String _Value = null;

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Key:" + _Key + "\n");
		sb.append("Value:" + _Value + "\n");
		return sb.toString();
	}

	public ClmResource(String Key, String Value)
	{
		_Key = Key;
		_Value = Value;
	}

}
