package com.cisco.cp.common.conversion;

/**
* ConversionContent stores related information to conversion that goes into and out of the conversion.
*
*/
public class ConversionContent
{


	/*
         * Data members
         */
	private Object _data = null;
	/**
	 * Stays _OPERATION_DONT_CARE (0) when the one-argument constructor is used.
	 */
	private int _operation = ConversionOperation._OPERATION_DONT_CARE;


	/**
	 * Constructs a ConversionContent.
	 *
	 * @param data Object that stores all the data
	 */
	public ConversionContent(Object data)
	{
		// Data is stored by reference and may be null.
		_data = data;
	}


	/**
	 * Constructs a ConversionContent.
	 *
	 * @param data Object that stores all the data
	 * @param operation specifies the operation. See ConversionOperation for operations.
	 */
	public ConversionContent(Object data, int operation)
	{
		_data = data;
		// Any int is stored unchecked. The CLI and JMX ranges are in ConversionOperation.
		_operation = operation;
	}


	/**
         * Gets the data. 
         *
	 * @return Object content 
         */
       public Object getData()
       {
		return _data;
      	}


	/**
         * Gets the operation. 
         *
	 * @return int operation
         */
        public int getOperation()
        {
        	return _operation;
        }

	
	/**
	 * toString
	 */
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ConversionContent");
		stringBuffer.append("\n _data=" + _data);
		stringBuffer.append("\n _operation=" + _operation);

		return stringBuffer.toString();
	}
}
