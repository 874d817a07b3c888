package com.cisco.cp.common.xmlutil;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes an XML document as a string, SAX style: attributes are added to a cache first and go on
 * the next element started. The cache is kept until resetAttributeCache, so callers reset it
 * before adding the attributes of each element. Adding a name already in the cache replaces its
 * value; an attribute with a null value is left out.
 */
public class XMLDocumentBuilder {

  private StringWriter _writer = new StringWriter();
  private TransformerHandler _handler = null;
  private AttributesImpl _attributes = new AttributesImpl();
  /**
   * The first element failure, kept for endDocument to throw.
   */
  private CPXmlDocumentBuilderException _elementFailure = null;

  public void startDocument() throws CPXmlDocumentBuilderException {
    try {
      SAXTransformerFactory factory = (SAXTransformerFactory) TransformerFactory.newDefaultInstance();
      _handler = factory.newTransformerHandler();
      _handler.getTransformer().setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      _handler.setResult(new StreamResult(_writer));
      _handler.startDocument();
    } catch (Exception exp) {
      throw new CPXmlDocumentBuilderException("Can not start the XML document", exp);
    }
  }

  /**
   * Also reports the first element that could not be written.
   */
  public void endDocument() throws CPXmlDocumentBuilderException {
    if (null != _elementFailure) {
      throw _elementFailure;
    }
    try {
      _handler.endDocument();
    } catch (SAXException exp) {
      throw new CPXmlDocumentBuilderException("Can not end the XML document", exp);
    }
  }

  public void startElement(String name) {
    try {
      _handler.startElement("", name, name, _attributes);
    } catch (SAXException exp) {
      elementFailed("Can not start element " + name, exp);
    }
  }

  public void endElement(String name) {
    try {
      _handler.endElement("", name, name);
    } catch (SAXException exp) {
      elementFailed("Can not end element " + name, exp);
    }
  }

  private void elementFailed(String message, SAXException exp) {
    if (null == _elementFailure) {
      _elementFailure = new CPXmlDocumentBuilderException(message, exp);
    }
  }

  public void addAttribute(String name, String value) {
    if (null == value) {
      return;
    }
    int index = _attributes.getIndex(name);
    if (index >= 0) {
      _attributes.setValue(index, value);
    } else {
      _attributes.addAttribute("", name, name, "CDATA", value);
    }
  }

  public void resetAttributeCache() {
    _attributes.clear();
  }

  /**
   * The text written so far; complete once endDocument has run.
   */
  public String getDocument() {
    return _writer.toString();
  }
}
