/*
 * Turns a text message into a flat string. Null or blank input yields null. Input whose trimmed
 * form does not start with "<" comes back unchanged. XML is parsed with JDOM, and
 * listChildElements collects element text depth first, adding indentation spaces for each level.
 * If parsing fails, the error is logged and null is returned.
 */
package com.cisco.cp.jms.message;

import com.cisco.cp.logger.CPPLogger;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This class provides the CPJMSMessageProcessor events.
 *
 */
public class CPJMSMessageProcessor     
{

    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.jms.message.CPJMSMessageProcessor");

    /**
	 * Method parseMessage.
	 * @param textMessage String
     * @return status String
	 */
    public String parseMessage(String textMessage)
	{
		_cpLogger.start("CPJMSMessageProcessor.parseMessage");
		
		/* Check to see if the message is not empty
		 * Return if empty
		 */
		String message = (textMessage == null) ? null : textMessage.trim();
		// The trimmed copy is used only for these checks and for parsing. The non-XML branch
		// returns the original, untrimmed text, so "  hello " comes back as "  hello ".
		if((message == null) || "".equals(message))
		{
			_cpLogger.debug("The received Text Message is empty.");
			_cpLogger.abort("CPJMSMessageProcessor.parseMessage");
			return null;
		}

		/* Check to see if the message is in XML format
		 */
		if(message.indexOf("<") != 0)
		{
			return textMessage;
		}

		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		String result = null;
		try
		{
			StringBuffer documentStringBuffer = new StringBuffer(message);

			ByteArrayInputStream inputStream = new ByteArrayInputStream(documentStringBuffer.toString().getBytes("UTF-8"));

			Document doc = builder.build(inputStream);

			Element root = doc.getRootElement();

            result = listChildElements(root, 0);
            _cpLogger.debug("CPJMSMessageProcessor.parseMessage="+result);
        }
		catch (Exception exp)
		{
			_cpLogger.error("CPJMSMessageProcessor.parseMessage.exp="+exp);
			_cpLogger.abort("CPJMSMessageProcessor.parseMessage");
			// When build throws, result has not been assigned yet, so null is returned.
			return result;
        }
		_cpLogger.stop("CPJMSMessageProcessor.parseMessage");

		return result;
	}

	/**
	 * Method listChildElements.
	 * @param root Element
     * @param level int
     * @return strBuffer String
	 */
	public String listChildElements(Element root, int level) 
	{
		if (null == root)
		{
			return("");
		}

		List childElements = root.getChildren();
		
		if (null == childElements)
		{
			return("");
		}

		StringBuffer stringBuffer = new StringBuffer();

		// The spaces are added once per call, before the children, even for an element with no
		// children. The root's own text is never included. For example, parsing
		// <a>x<b>y<c>z</c></b><d>w</d></a> gives "y" + " z  " + "w" + " ", which is "y z  w ".
		stringBuffer.append(getSpaces(level));
		for (Iterator it = childElements.iterator() ; it.hasNext(); ) 
		{
			Element elem = (Element)it.next();

			// getText returns only this element's direct text; text in nested elements comes from
			// the recursive call on the next line.
			stringBuffer.append(elem.getText());
			stringBuffer.append(listChildElements(elem, level + 1));
		}

		return(stringBuffer.toString());
	}	

	
	/**
	 * Builds a string of level spaces. A level of zero or less gives an empty string.
	 */
	static private String getSpaces(int level) 
	{
		StringBuffer stringBuffer = new StringBuffer();
		
		for(int index = 0; index < level; index++)
		{
			stringBuffer.append(' ');
		}
		return stringBuffer.toString();
	}

} // class CPJMSMessageProcessor
