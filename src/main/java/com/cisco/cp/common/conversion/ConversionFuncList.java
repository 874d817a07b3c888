package com.cisco.cp.common.conversion;

import java.util.LinkedList;

/**
* ConversionFuncList stores all the available conversion functions.
*
*/
public class ConversionFuncList extends LinkedList
{
	/**
	 * A fixed serialVersionUID keeps serialized lists readable while the class shape stays the
	 * same.
	 */
	private static final long serialVersionUID = -5608391625640860169L;

	public ConversionFuncList() {}

}
