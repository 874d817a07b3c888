package com.cisco.cp.frwk.fdm;

/**
 * <p>
 * Title: CPFDMExtensionConstants.java
 * </p>
 * 
 */
public class CPFDMExtensionConstants
{
	/**
	 * EP Constant.
	 */
	public static final String _EXTENSION_POINT_CP_FDM = "com.cisco.cpp.loader.ep.cpfdm.cpfdmfunctions";
	
	/**
	 *  EP Function name
	 */
	public static final String FUNCTION_NAME_ATTRIBUTE = "name";

	/**
	 *  EP Function Impl.
	 */
	public static final String CLASS_ATTRIBUTE = "class";

	/**
	 *  EP Function Operations.
	 */
	public static final String OPERATIONS_ATTRIBUTE = "operations";
	
	/**
	 * static Func to get FDM EP Name.
	 * @return String
	 */
	public static String getCPFDMEPName()
	{
		// Returns the same fixed extension point id held in _EXTENSION_POINT_CP_FDM.
		return _EXTENSION_POINT_CP_FDM;
	}

}
