package com.cisco.cp.common.conversion;

/**
 * ConversionResult stores related information to conversion result.
 *
 */
public class ConversionResult
{

	/*
	 * Constants
	 */
	public final static int _OK = 0;
	/**
	 * Result codes are plain ints. Constructors store any value unchecked, so codes outside 0 to 3
	 * are kept as they are.
	 */
	public final static int _FAILED = 1;
	public final static int _IGNORED = 2;
	public final static int _ABORT = 3;


	/*
	 * Data members
	 */
	private int _resultCode = _OK;
	private String _resultDescription = null;
	private ConversionContent _originalConversionContent = null;
	private ConversionContent _returnedConversionContent = null;
	/**
	 * Links results into a singly linked chain, where null marks the end. Only append sets it.
	 */
	private ConversionResult _next = null;


	/**
 	* Constructs a ConversionResult.
 	*
 	* @param resultCode the code of the conversion result
 	*/
	public ConversionResult(int resultCode)
	{

		// Only the code is set; the description and both contents stay null.
		_resultCode = resultCode;
	}


	/*
         * Constructs a ConversionResult.
         *
         * @param resultCode the code of the conversion result
         * @param originalConversionContent content thats supplied to the conversion
         */
        public ConversionResult(int resultCode, ConversionContent originalConversionContent)
        {

		// The description and returned content stay null.
		_resultCode = resultCode;
                _originalConversionContent = originalConversionContent;
        }


	/*
	 * Constructs a ConversionResult.
	 *
	 * @param resultCode the code of the conversion result
	 * @param resultDescription the description of a conversion code, if applicable
	 */
	public ConversionResult(int resultCode, String resultDescription, ConversionContent originalConversionContent)
	{

		_resultCode = resultCode;
		_resultDescription = resultDescription;
                _originalConversionContent = originalConversionContent;
	}


	/**
         * Constructs a ConversionResult.
         *
         * @param resultCode the code of the conversion result
         */
        public ConversionResult(int resultCode, ConversionContent originalConversionContent, ConversionContent returnedConversionContent)
        {

		_resultCode = resultCode;
                _originalConversionContent = originalConversionContent;
                _returnedConversionContent = returnedConversionContent;
        }


	/**
         * Constructs a ConversionResult.
         *
         * @param resultCode the code of the conversion result
         * @param resultDescription the description of a conversion code, if applicable
         */
        public ConversionResult(int resultCode, String resultDescription, ConversionContent originalConversionContent, ConversionContent returnedConversionContent)
        {

		_resultCode = resultCode;
		_resultDescription = resultDescription;
                _originalConversionContent = originalConversionContent;
		_returnedConversionContent = returnedConversionContent;
        }


	/**
	 * getOriginalConversionContent
	 */
	public ConversionContent getOriginalConversionContent()
	{

		return _originalConversionContent;
	}


	/**
         * getReturnedConversionContent
         */
        public ConversionContent getReturnedConversionContent()
        {	

		return _returnedConversionContent;
        }


	/**
 	* Gets the result code.
 	*
 	* @return resultCode
 	*/
	public int getResultCode()
	{
		return _resultCode;
	}

	
	/**
 	 * Gets the result description.
 	 *
 	 * @return resultDescription
 	 */
	public String getResultDescription()
	{
		return _resultDescription;
	}
	
	
	/*
	 * getNext
	 */
	public ConversionResult getNext()
	{
		return _next;
	}


	/*
	 * append
	 */
	public void append(ConversionResult conversionResult)
	{
		// Walks to the tail and attaches there, so append order is kept: a.append(b) then
		// a.append(c) gives a -> b -> c. Each step is a recursive call, so a very long chain can
		// overflow the stack. Appending a result already in the chain makes a cycle, and later
		// appends and toString then never end. Appending null at the tail changes nothing.
		if (_next == null)
		{
			_next = conversionResult;
		}
		else
		{
			_next.append(conversionResult);
		}
	}

	
	/*
 	* toString
 	*/
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ConversionResult");
		stringBuffer.append("\n _resultCode=" + _resultCode);
		stringBuffer.append("\n _resultDescription=" + _resultDescription);	
		stringBuffer.append("\n _originalConversionContent=" + _originalConversionContent);
		stringBuffer.append("\n _returnedConversionContent=" + _returnedConversionContent);
		// Calls toString on _next, so the text includes the whole rest of the chain, nested.
		stringBuffer.append("\n _next=" + _next);

		return stringBuffer.toString();

	}
}
