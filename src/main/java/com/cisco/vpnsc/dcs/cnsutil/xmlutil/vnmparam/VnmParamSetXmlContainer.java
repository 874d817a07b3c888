/*
 * Supplies an XML handler plus factories creating parameter sets and parameters from element
 * names.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml.VnmXmlHandler;

public interface VnmParamSetXmlContainer {  
  public VnmXmlHandler getXmlHandler();

  public VnmParamSet newParamSet();

  public VnmParam newParam(String a_elementname);

}
