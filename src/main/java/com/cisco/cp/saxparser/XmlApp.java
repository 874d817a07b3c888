package com.cisco.cp.saxparser;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parse of an XML stream that hands every element, as a Frame, to a CPObjectHandler when the
 * element ends, together with the Frame of its parent element.
 */
public class XmlApp extends DefaultHandler
{
	private CPObjectHandler _handler;
	private Stack _frames = new Stack();

	public XmlApp(CPObjectHandler handler)
	{
		_handler = handler;
	}

	public void doParse(InputStream in) throws Exception
	{
		_frames.clear();
		SAXParserFactory.newInstance().newSAXParser().parse(in, this);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		Hashtable attrs = new Hashtable();
		for (int i = 0; i < attributes.getLength(); i++)
			attrs.put(attributes.getQName(i), attributes.getValue(i));
		_frames.push(new Frame(qName, attrs));
	}

	public void endElement(String uri, String localName, String qName)
	{
		Frame f = (Frame) _frames.pop();
		_handler.recieveXMLObject(f, _frames.isEmpty() ? null : _frames.peek());
	}
}
