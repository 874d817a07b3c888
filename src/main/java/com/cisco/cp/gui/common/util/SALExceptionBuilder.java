/*
 * Turns a nested map of component errors into either an XML document or a comma-separated string.
 * The outer map's values are maps whose keys come in two kinds. CounterPointObject keys point to a
 * further nested map, which is walked recursively. Any other key is a component identifier whose
 * value is a list of error messages. The XML form puts one errorfield element per component id
 * inside a root Exception element and writes it without a declaration. The string form flattens
 * every message in iteration order. Both go through a lazily created shared instance.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Build the XML string for exception
 */
public class SALExceptionBuilder {

	private SALExceptionBuilder() {
		
	}

	public static SALExceptionBuilder getInstance() {

		if (expBuilder == null) {
			expBuilder = new SALExceptionBuilder();
		}
		return expBuilder;
	}

	/**
	 * Recursive walk that appends one errorfield element per non-CounterPointObject key to
	 * eleList; the returned element is only the last one built at this level, or null if none was
	 * built, so callers read eleList instead.
	 */
	private Element getExceptionDetailElement(HashMap errorStrs,
			ArrayList<Element> eleList) {

		Iterator keySets = errorStrs.keySet().iterator();
		Object key = null;
		ArrayList<String> errorList = null;
		Element errorItems = null, comID = null;
		while (keySets.hasNext()) {
			key = keySets.next();
			if (key instanceof CounterPointObject) {
				getExceptionDetailElement(
						(HashMap) errorStrs.get(key), eleList);
			} else {
				errorList = (ArrayList) errorStrs.get(key);
				cpLogger.debug("Key not of type CounterPointObject"
						+ key);
				cpLogger.debug("List value is " + errorList);
				errorItems = new Element(
						SALExceptionBuilder.XML_ERRORFIELD);
				comID = new Element(SALExceptionBuilder.XML_COMPID);
				comID.setText(key.toString());
				errorItems.addContent(comID);
				Element errorField = null;
				for (String err : errorList) {
					errorField = new Element(
							SALExceptionBuilder.XML_ERRORMSG);
					errorField.setText(err);
					errorItems.addContent(errorField);
				}
				eleList.add(errorItems);
			}
		}
		return errorItems;
	}

	/**
	 * Same walk as above, but it collects the message strings into the supplied list and returns
	 * that same list.
	 */
	private ArrayList<String> getExceptionDetails(HashMap errorStrs,
			ArrayList<String> list) {

		Iterator keySets = errorStrs.keySet().iterator();
		Object key = null;
		ArrayList<String> errorList = null;
		while (keySets.hasNext()) {
			key = keySets.next();
			if (key instanceof CounterPointObject) {
				getExceptionDetails(
						(HashMap) errorStrs.get(key), list);
			} else {
				errorList = (ArrayList) errorStrs.get(key);
				cpLogger.debug("Key not of type CounterPointObject"
						+ key);
				cpLogger.debug("List value is " + errorList);
				for (String err : errorList) {
					list.add(err);
				}
			}
		}
		return list;
	}

	public String generateExceptionXML(HashMap errorMap) {
		String strWriter = null;
		Element elemException = new Element(XML_EXCEPTION);
		Iterator keys = errorMap.values().iterator();
		HashMap values = null;
		ArrayList<Element> elemList = new ArrayList<Element>();
		while (keys.hasNext()) {
			// The list is reused for each outer value; its elements are handed to the root before
			// the list is cleared on the next pass.
			elemList.clear();
			values = (HashMap) keys.next();
			getExceptionDetailElement(values, elemList);
			elemException.addContent(elemList);
		}

		Document doc = new Document(elemException);
		try {
			// Changes the shared outputter's format so the result has no XML declaration and no
			// encoding attribute.
			Format format = xmlOutput.getFormat();
			format.setOmitEncoding(true);
			format.setOmitDeclaration(true);
			xmlOutput.setFormat(format);
			strWriter = xmlOutput.outputString(doc);
			cpLogger.debug("Generated XML " + strWriter);
		} catch (Exception exp) {
			cpLogger.debug("Error on XML generation ", exp);
		}
		return strWriter.toString();
	}

	public String generateExceptionString(HashMap errorMap) {
		String errorList = "";
		Iterator keys = errorMap.values().iterator();
		HashMap values = null;
		ArrayList<String> elemList = new ArrayList<String>();
		ArrayList<String> errList = new ArrayList<String>();
		while (keys.hasNext()) {
			elemList.clear();
			values = (HashMap) keys.next();
			elemList = getExceptionDetails(values, elemList);
			errList.addAll(elemList);
		}
		// Example: messages "a", null, "b" give "a, b", because null entries after the first are
		// skipped; no messages give the empty string.
		String val = "";
		if (!errList.isEmpty()) {
			errorList = errList.get(0);
			for (int x = 1; x < errList.size(); x++) {
				val = errList.get(x);
				if (val != null) {
					errorList += ", " + val;
				}
			}
		}
		return errorList;
	}

	public static String generateXML(HashMap errorMap)
			throws Exception {

		return SALExceptionBuilder.getInstance().generateExceptionXML(
				errorMap);
	}

	public static String generateString(HashMap errorMap)
			throws Exception {

		return SALExceptionBuilder.getInstance()
				.generateExceptionString(errorMap);
	}

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.util.SALExceptionBuilder");

	private XMLOutputter xmlOutput = new XMLOutputter();

	private static String XML_COMPID = "compid", XML_ERRORFIELD = "errorfield",
			XML_ERRORMSG = "errorMsg", XML_EXCEPTION = "Exception";

	private static SALExceptionBuilder expBuilder = null;
}
