/*
 * Callback receiving each member name, member value and caller data from invokeOnVisitor.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

public interface VnmParamValueVisitor {

  public void visit(String memberName, VnmParamValue value, Object userData);

}
