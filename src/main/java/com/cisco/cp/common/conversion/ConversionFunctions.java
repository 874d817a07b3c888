package com.cisco.cp.common.conversion;

import com.cisco.cp.common.cpplugin.CPPluginFunctions;

/**
 * ConversionFunctions determines the behaviour of a conversion CPP set.
 *
 */
public interface ConversionFunctions extends CPPluginFunctions
{

	/*
	 * init() defines the conversion initialization for connection. 
	 *
	 * @param conversionConfigs contains the related information to conversion.
	 * @return ConversionHandler
	 * @throws ConversionException
	 */
	public ConversionHandler init(ConversionConfigs conversionConfigs) throws ConversionException;


	/*
 	 * convert() defines the conversion function.
 	 *
 	 * @param conversionHandler contains the related information to conversion.
 	 * @param conversionContent is the content thats need to be converted.
 	 * @return conversionResult is the result after conversion.
 	 * @throws ConversionException
 	 */
	public ConversionResult convert(ConversionHandler conversionHandler, ConversionContent conversionContent) throws ConversionException;


	/*
	 * dispose() performs the necessarily cleanup to the conversion.
	 *
	 * @param conversionHandler contains the related information to conversion.
	 * @return conversionResult is the result after conversion.
	 * @throws ConversionException
	 */
	public ConversionResult dispose(ConversionHandler conversionHandler) throws ConversionException;

}
