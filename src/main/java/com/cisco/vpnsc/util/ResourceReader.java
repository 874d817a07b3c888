package com.cisco.vpnsc.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The ResourceReader class provides an abstraction view of .properties or .xml
 * files packaged with a class to store key-value pair resource data. This class
 * optimize the access to that data and keeps from calling ClassLoader
 * functions every time a value is needed.
 */
public class ResourceReader {

    /**
     * Diagnostic entry point. It prints load time in milliseconds, a dump of both maps, and both
     * lookups for each argument.
     */
    public static void main(String args[]) {
	try {
	    long startTime = System.currentTimeMillis();
	    ResourceReader cfg = getInstance(ResourceReader.class);
	    System.out.println(System.currentTimeMillis() - startTime);
	    System.out.println(ResourceReader.class.getName() + " "
		    + cfg);
	    for (int i = 0; i < args.length; i++) {
		System.out.println("Prop : " + i + " " + args[i] + " "
			+ cfg.getProperty(args[i]));
		System.out.println("Res  : " + i + " " + args[i] + " "
			+ cfg.getResource(args[i]));
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	    System.exit(1);
	}
    }

    private static final String DEFAULT_XML_FILE = "PkgResources.xml";

    private static final String DEFAULT_PROP_FILE = "PkgResources.properties";

    /**
     * Keyed by package name. Each key is a newly built substring, so an entry may be cleared by
     * garbage collection and the files reloaded later.
     */
    private static WeakHashMap msInstanceMap = new WeakHashMap();

    /**
     * One reader per package. All classes in a package share the files found next to whichever
     * class asked first.
     */
    public synchronized static ResourceReader getInstance(Class callingClass) {
	String name = callingClass.getName();
	// The class must be in a named package. In the default package this is -1, and substring
	// throws StringIndexOutOfBoundsException.
	int ind = name.lastIndexOf('.');
	String pkg = name.substring(0, ind);
	ResourceReader rr = (ResourceReader) msInstanceMap.get(pkg);
	if (rr == null){
	    try{
	    rr = new ResourceReader(callingClass);
	    }catch(Exception ex){
		ex.printStackTrace();
	    }
	    // If construction threw, null is cached and returned.
	    msInstanceMap.put(pkg, rr);
	}
	return rr;
    }

    private ResourceReader(Class callingClass) {

	try{
	    
	// A relative name resolves against the class's package directory, such as
	// com/x/PkgResources.properties.
	InputStream is = callingClass
		.getResourceAsStream(DEFAULT_PROP_FILE);
	if (is != null) {
	    Properties tmp = new Properties();
	    try {
		tmp.load(is);
	    } finally {
		is.close();
	    }
	    mProperties = tmp;
	} else {
	    // With no properties file, every getProperty call returns its default.
	    mProperties = null;
	}

	is = callingClass.getResourceAsStream(DEFAULT_XML_FILE);
	// The XML file is optional and loaded independently of the properties file.
	if (is != null) {
	    PropFormatter pf = new PropFormatter();
	    Map resources;
	    try {
		resources = pf.parse(is);
	    } finally {
		is.close();
	    }
	    if (resources != null) {
		// Wrapped because getResourceList writes converted arrays back into this map.
		mResources = Collections.synchronizedMap(resources);
	    }
	}
	}catch(Exception ex){
	    ex.printStackTrace();
	}
    }

    private Map mProperties;

    private Map mResources;

    public String toString() {

	StringBuffer sb = new StringBuffer(256);
	sb.append("Properties : \n");
	if (mProperties == null) {
	    sb.append("<NULL>");
	} else {
	    sb.append(mProperties);
	}
	sb.append("\n");
	sb.append("Resources : \n");
	if (mResources == null) {
	    sb.append("<NULL>");
	} else {
	    sb.append(mResources);
	}

	return sb.toString();
    }

    /**
         * This method returns a property corresponding to the <code>name</code>
         * parameter.
         * 
         * @param name
         *                the requested property name.
         * 
         * @return the property identified by name or null if no property
         *              exists by that name.
         */
    public String getProperty(String name) {
	return getProperty(name, null);
    }

    /**
         * This method returns a property corresponding to the <code>name</code>
         * parameter or the default value specified if it does not exists.
         * 
         * @param name
         *                the property name to return.
         * @param defaultValue
         *                the default value to return if the named property does
         *                not exist.
         * 
         * @return the property identified by name or defaultValue
         */
    public String getProperty(String name, String defaultValue) {

	if (mProperties == null)
	    return defaultValue;

	String str = (String) mProperties.get(name);

	if (str == null) {
	    return defaultValue;
	} else
	    return str;
    }

    /**
         * This method returns a resource corresponding to the <code>name</code>
         * parameter. If multiple values are defined for this resource name, the
         * string form of the stored value is returned.
         * 
         * @param name
         *                the property name to return.
         * 
         * @return the property identified by name.
         */
    public String getResource(String name) {
	return getResource(name, null);
    }

    /**
         * This method returns a resource corresponding to the <code>name</code>
         * parameter. If multiple values are defined for this resource name, the
         * string form of the stored value is returned. If the requested resource
         * name does not exists the default value is returned.
         * 
         * @param name
         *                the property name to return.
         * 
         * @param defaultValue
         *                the default value to return if the named property does
         *                not exist.
         * 
         * @return the property identified by name or defaultValue if name is
         *              an undefined resource name.
         */
    public synchronized String getResource(String name, String defaultValue) {
	
	if(mResources == null)
	    return defaultValue;
	
	// Stored keys include the root element, so the root must be named "Resources". For example,
	// <Resources><db><host><value>x</value></host></db></Resources> is stored as
	// "Resources.db.host".
	name = "Resources." + name;

	Object obj = mResources.get(name);
	if (obj == null) {
	    return defaultValue;
	} else {
	    // A key with several values holds a List or a String[], which prints in list form, such as "[a, b]".
	    if (obj instanceof String[])
		return Arrays.asList((String[]) obj).toString();
	    return obj.toString();
	}
    }

    /**
         * This method returns a resource corresponding to the <code>name</code>
         * parameter. This <code>array String</code> will contains all the
         * values associated to the same resource name.
         * 
         * @param name
         *                the resource name of the resources you want to get.
         * 
         * @return the resource identified by name or null if name does not
         *              correspond to any key in the resource hash.
         */
    public String[] getResourceList(String name) {
	return getResourceList(name, null);
    }

    /**
         * This method returns a resource corresponding to the <code>name</code>
         * parameter. This <code>array String</code> will contains all the
         * values associated to the same resource name.
         * 
         * @param name
         *                the resource name of the resources you want to get.
         * 
         * @param defaultValue
         *                the value to return if the resource does not exist.
         * 
         * @return the resource identified by name or defaultValue if name does not
         *              correspond to any key in the resource hash.
         */
    public synchronized String[] getResourceList(String name, String[] defaultValue) {
	
	if(mResources == null)
	    return defaultValue;
	
	name = "Resources." + name;

	Object obj = mResources.get(name);
	if (obj == null) {
	    return defaultValue;
	} else if (obj instanceof String[]) {
	    return (String[])obj;
	} else if (obj instanceof String) {
	    return new String[] { (String) obj };
	} else if (obj instanceof List) {
	    // The first list lookup converts the List to a String[] and stores it back. Later calls
	    // return that same array instance, so changes to it alter the stored value.
	    String[] arr = (String[]) ((List) obj).toArray(new String[0]);
	    mResources.put(name, arr);
	    return arr;
	}else{
	    return defaultValue;
	}
    }

    /**
         * Implementation of the super-SAX DefaultHandler
         */
    private static class PropFormatter extends DefaultHandler {

	// **************************************************************
	// **** Variables to handle key creation
	// **** and to handle the output result
	// **************************************************************

  private Map mResources = new HashMap();

	/**
         * Parses the specified stream and build the map
         * 
         * @param is
         *                the stream to parse
         */
  Map parse(InputStream is) {

	    SAXParserFactory factory = SAXParserFactory.newInstance();
	    // Turns off external entity resolution so the parser does not fetch outside content.
	    // Unsupported features are skipped.
	    try {
		// keep external entities from being resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    } catch (Exception ex) {
	    }
	    try {
		SAXParser saxParser = factory.newSAXParser();
		// This handler collects results into mResources as elements arrive.
		saxParser.parse(is, this);
	    }

	    catch (org.xml.sax.SAXParseException spe) {
		// Error generated by the parser
		System.err.println("\n** Parsing error" + ", line "
			+ spe.getLineNumber() + ", uri " + spe.getSystemId());
		System.err.println("   " + spe.getMessage());

		// Use the contained exception, if any
		Exception ex = spe;
		// Errors are printed, not thrown. The map returned holds whatever was collected before the
		// error.
		if (spe.getException() != null)
		    ex = spe.getException();
		ex.printStackTrace();

	    } catch (org.xml.sax.SAXException sxe) {
		// Error generated by this application
		// (or a parser-initialization error)
		Exception ex = sxe;
		if (sxe.getException() != null)
		    ex = sxe.getException();
		ex.printStackTrace();

	    } catch (ParserConfigurationException pce) {
		// Parser with specified options can't be built
		pce.printStackTrace();

	    } catch (IOException ioe) {
		// I/O error
		ioe.printStackTrace();
	    }
	    // Never null; an empty map if nothing was parsed.
	    return mResources;
	}

	// Variables to handle the resources being built
    private Vector mCompVector = new Vector();

    private StringBuffer mPrefixBuffer = new StringBuffer(80);

    private StringBuffer mValueBuffer = new StringBuffer(80);

    private boolean mMarkChars = false;

    private boolean mPrefixDirty = true;

	// **************************************************************
	// **** SAX implementation for the parser to create a "flatview" of
	// **** the resource tree.
	// **** Layout will only support hash where all key components will
	// **** be appended together by point, & the child resource is the
	// **** value.
	// **************************************************************

    public void setDocumentLocator(Locator l) {
	}

	/**
	 * SAX2 - Receive notification of the beginning of the document.
	 */
  public void startDocument() throws SAXException {
	}

  public void endDocument() throws SAXException {
	}

	/** SAX2 - Ignorable whitespace */
  public void ignorableWhitespace(char[] buf, int offset, int len)
		throws SAXException {
	}

	/**
	 * SAX2 - Receive notification of a processing instruction.
	 */
  public void processingInstruction(String target, String data)
                throws SAXException {
	}

	/**
	 * SAX2 - Begin Element start handler
	 */
  public void startElement(String namespaceURI, String localName,
		String qualifiedName, Attributes attrs) throws SAXException {

	    // Only "value" elements carry data. Every other element name becomes one key component,
	    // and attributes are ignored.
	    mMarkChars = false;
	    if (qualifiedName.equals("value")) {
		// Text is collected only inside a value element; text elsewhere is dropped.
		mMarkChars = true;
	    } else {
		addComponent(qualifiedName);
	    }
	}

  private void addComponent(String s) {
	    mCompVector.add(s);
	    mPrefixDirty = true;
	}

  private void delComponent() {
	    int sz = mCompVector.size();
	    if (sz > 0) {
		mCompVector.remove(sz - 1);
	    }
	    mPrefixDirty = true;
	}

  private void buildPrefix() {

	    // Rebuilt only after the component stack changed, so sibling values under one element
	    // reuse the prefix.
	    if (!mPrefixDirty)
		return;

	    mPrefixBuffer.setLength(0);

	    int sz = mCompVector.size();

	    // Joins the components with dots; for example, [Resources, db, host] gives
	    // "Resources.db.host".
	    for (int i = 0; i < (sz - 1); i++) {
		mPrefixBuffer.append(mCompVector.elementAt(i)).append(".");
	    }

	    // Needs at least one component, so a value element must be nested inside another element.
	    mPrefixBuffer.append(mCompVector.elementAt(sz - 1));

	    mPrefixDirty = false;
	}

	/**
	 * SAX2 - End element handler
	 */
  public void endElement(String namespaceURI, String localName,
		String qualifiedName) throws SAXException {

	    if (qualifiedName.equals("value")) {

		if (mMarkChars) {

		    buildPrefix();
		    String pref = mPrefixBuffer.toString();

		    Object obj = mResources.get(pref);

		    // A repeated key keeps every value. The first is a String, the second turns it into a
		    // List, and later ones are appended. For example, two values under hosts give [a, b].
		    if (obj == null) {
			mResources.put(pref, mValueBuffer.toString());
		    } else if (obj instanceof String) {
			List values = new ArrayList();
			values.add(obj);
			values.add(mValueBuffer.toString());
			mResources.put(pref, values);
		    } else if (obj instanceof List) {
			List values = (List) obj;
			values.add(mValueBuffer.toString());
		    } else { // unexpected type, replaced
			mResources.put(pref, mValueBuffer.toString());
		    }

		    mMarkChars = false;
		    // Cleared so the next value starts empty.
		    mValueBuffer.setLength(0);
		}
	    } else {
		// Closing a non-value element pops its component. An empty stack is tolerated.
		delComponent();
	    }
	}

	/** SAX2 - Character data handler */
  public void characters(char[] buf, int offset, int len) throws SAXException {
	    if (mMarkChars) {
		// A parser may deliver one text node in several chunks, so text is appended, not assigned.
		mValueBuffer.append(buf, offset, len);
	    }
	}

	/** Error handler to report errors and warnings */
  public void error(SAXParseException e) throws SAXParseException {
	    // Rethrow the error
	    throw e;
	}

	/** Warning. */
  public void warning(SAXParseException err) throws SAXParseException {
	    // Warning handler to report errors and warnings
	    System.err.println("** Warning" + ", line " + err.getLineNumber()
		    + ", uri " + err.getSystemId());
	    // Warnings are only printed; parsing continues.
	    System.err.println("   " + err.getMessage());
	}
    }
}
