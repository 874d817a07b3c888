package com.cisco.cp.common.conversion;

/**
* CLIConversionFunctions determines the behaviour of a CLI conversion CPP set.
*
*/
public interface CLIConversionFunctions extends ConversionFunctions
{
	// No special methods for a CLI set
}
