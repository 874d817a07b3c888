/*
 * Parses a received XML string with JDOM and logs the text of the elements below the root, walking
 * the tree depth first. External entities and DTD loading are turned off before parsing. A null
 * input is logged and ignored, and parse or I/O errors are logged instead of thrown.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.logger.CPLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class JMSMessageProcessor {
	private static final CPLogger _cpLogger = new CPLogger(
		JMSMessageProcessor.class.getName());
	
	public void parseMessage(String xmlMessage){
		 
	     if(xmlMessage == null){
	    	_cpLogger.debug("The received XML Message is null ");
	    	return;
	     }
	     SAXBuilder builder= new SAXBuilder();
	     // do not resolve external entities or DTDs from received messages
	     builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	     builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	     builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		 Document doc;
		 try {
			StringBuffer buffer = new StringBuffer(xmlMessage);
			// The padding spaces that the sender appends after the closing root tag are trailing
			// whitespace, which XML allows after the root element.
			ByteArrayInputStream stream = new ByteArrayInputStream(buffer.toString().getBytes("UTF-8"));
			doc = builder.build(stream);
			Element root = doc.getRootElement();
			listChildElements(root,0);
		} catch (JDOMException je) {
			_cpLogger.error("Exception in ParseMessage",je);
			
		} catch (IOException ioe) {
			_cpLogger.error("Exception",ioe);
		}
	}
	
	/**
	 * Logs an indentation line for this level, then recurses into each child before logging the
	 * concatenated own text of the direct children. For the sender's note, the four leaf children
	 * each log a one-space line and an empty line first, and the root then logs "From SDMTo
	 * CPsending alert messageHi How are you".
	 */
	public void listChildElements(Element root,int depth)
	{
		printSpaces(depth); 
		List childElements=root.getChildren();
		Iterator it=childElements.iterator();
		StringBuffer stringBuffer = new StringBuffer();
		while(it.hasNext())
		{
			Element elem=(Element)it.next(); 
			stringBuffer.append(elem.getText());
			listChildElements(elem, depth+1);  
		}
		_cpLogger.debug(stringBuffer);
	}
 	
	/**
	 * The indentation is logged as its own debug line, not prefixed to the text that follows.
	 */
	private static void printSpaces(int n)  {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < n; ++i)	{
			stringBuffer.append(' ');
		}
		_cpLogger.debug(stringBuffer);
	}

}
