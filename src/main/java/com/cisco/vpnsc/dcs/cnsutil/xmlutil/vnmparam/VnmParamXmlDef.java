/*
 * Defines the element and attribute names for parameter XML, which VnmParamSet and VnmParamValue
 * write and VnmParamValue also reuses as type names. Each constant is made with new String, so it
 * is a separate object from the equal literal. Compare these names with equals, because == against
 * a literal is false.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

public class VnmParamXmlDef {

  /* XML Elements (local) */
  public static final String PARAM_DEF = new String("paramDef");
  public static final String PARAM_DEF_CONSTRAINT = new String("paramDefConstraint");

  public static final String PARAM_SET_DEF = new String("paramSetDef");
  public static final String PARAM_SET_ITEM = new String("paramSetItem");

  /* XML Attributes (local) */
  public static final String MODULE = new String("module");
  public static final String TYPE = new String("type");
  public static final String NAME = new String("name");
  public static final String LABEL = new String("label");
  public static final String DATA_TYPE = new String("datatype");
  public static final String DEFAULT = new String("default");

  /* XML Elements (local) */
  public static final String RANGE = new String("range");
  /* XML Attributes (local) */
  public static final String MIN = new String("min");
  public static final String MAX = new String("max");

  /* XML Elements (local) */
  public static final String PARAM_SET = new String("paramSet");
  public static final String PARAM = new String("param");
  /**
   * Used as the attribute holding a scalar's text on the int, float and string elements written by
   * VnmParamValue.toXmlBuffer.
   */
  public static final String VALUE = new String("value");

  /**
   * Type element names; VnmParamValue copies them into its type names, so changing one changes
   * both the XML element and the printed type label.
   */
  public static final String INT = new String("int");
  public static final String FLOAT = new String("float");
  public static final String ENUM = new String("enum");
  public static final String STR_ENUM = new String("strenum");
  public static final String BITMAP = new String("bitmap");
  public static final String STRING = new String("string");
  public static final String SEQ = new String("seq");
  public static final String SEQ_ITEM = new String("seqItem");
  public static final String SEQ_OF = new String("seqOf");
  public static final String SET = new String("set");
  public static final String SET_ITEM = new String("setItem");
  public static final String SET_OF = new String("setOf");
  public static final String MEMBER = new String("member");
  public static final String CHOICE = new String("choice");
}
