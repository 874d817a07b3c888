/*
 * Holds an ordered list of VnmParam entries and renders it as indented text or as a paramSet XML
 * element. Parameters keep insertion order. Lookups scan from the front and return the first name
 * match, and addParam does not check for duplicate names. setParamValue builds on getParam and
 * addParam, updating a value in place or appending a new parameter.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlBuffer;

import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

public class VnmParamSet extends VnmPrintable implements Serializable
{
  
  public static final String header = "";

  /**
   * Raw list of VnmParam objects; getParamList returns this same list, so callers' changes show up
   * in later lookups and output.
   */
  private LinkedList paramList;

  public VnmParamSet() {
    paramList = new LinkedList();
  }

  public LinkedList getParamList() {
    return paramList;
  }

  /**
   * Linear scan comparing VnmParam.getName; returns null when nothing matches, including on an
   * empty set.
   */
  public VnmParam getParam(String a_paramname) {
    /* find the param */
	ListIterator p_iter = paramList.listIterator(0);
    while (p_iter.hasNext()) {
      VnmParam p = (VnmParam) p_iter.next();
      if (p.getName().equals(a_paramname)) {
        return p;
      }
    }
    return null;
  }

  public void addParam(VnmParam a_par) {
    paramList.addLast(a_par);
  }

  /**
   * Removes at most the first entry whose parameter definition name matches, then stops; with no
   * match the list is unchanged.
   */
  public void removeParam(String a_name) {
	ListIterator iter = paramList.listIterator(0);
    while (iter.hasNext()) {
      VnmParam param = (VnmParam) iter.next();
      if (param.getParamDef().getName().equals(a_name)) {
        iter.remove();
        return;
      }
    }
  }

  /**
   * This function doesn't do type checking. This function forces the value
   * even if the type is wrong, e.g. using ENUM instead of INT.
   */
  public void setParamValue(String a_name, VnmParamValue a_val) {
    // find the param
    VnmParam par = getParam(a_name);
    // An existing entry keeps its list position, while an unknown name is appended at the end as a
    // new VnmParam.
    if (par != null) {
      par.setValue(a_val);
    } else {
      addParam(new VnmParam(a_name, a_val));
    }
  }

  /**
   * Each parameter prints one indentation level deeper than the given tab.
   */
  public void toStringBuffer(StringBuffer a_strbuf, int tab) {
    ListIterator p_iter = paramList.listIterator(0);
    while (p_iter.hasNext()) {
      VnmParam p = (VnmParam) p_iter.next();
      p.toStringBuffer(a_strbuf, tab+1);
    }
  }

  public String toXml() {
    VnmXmlBuffer strbuf = new VnmXmlBuffer(header);
    toXmlBuffer(strbuf);
    return strbuf.toString();
  }

  /**
   * Writes every parameter, in list order, between a paramSet start tag and its end tag; an empty
   * set still writes both tags.
   */
  public void toXmlBuffer(VnmXmlBuffer a_xmlbuf) {
    a_xmlbuf.beginStartElement(VnmParamXmlDef.PARAM_SET);
    a_xmlbuf.endStartElement();
    ListIterator p_iter = paramList.listIterator(0);
    while (p_iter.hasNext()) {
      VnmParam p = (VnmParam) p_iter.next();
      p.toXmlBuffer(a_xmlbuf);
    }
    a_xmlbuf.endElement(VnmParamXmlDef.PARAM_SET);
  }


  /* Serialization */
  private static final ObjectStreamField[] serialPersistentFields =
	{
		new ObjectStreamField("paramList", LinkedList.class)
	};
}
