/*
 * Describes where a gateway sends calls: the remote-site text and a type code that says whether
 * that text names a CCM, an IP address or a host.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class GatewayVoIPRemoteSiteBean extends CPUIBean implements Serializable {

  private static final long serialVersionUID = 11123454315L;

  public static final int CCM_TYPE = 1;
  public static final int IP_ADDRESS_TYPE = 2;
  public static final int HOST_TYPE = 3;
  
  /**
   * Starts at -1, outside the three type constants, until setRemoteSiteType is called.
   */
  private int remoteSiteType = -1;
  private String remoteSite;

  public int getRemoteSiteType() {
    return remoteSiteType;
  }

  public void setRemoteSiteType(int remoteSiteType) {
    this.remoteSiteType = remoteSiteType;
  }

  public String getRemoteSite() {
    return remoteSite;
  }

  public void setRemoteSite(String remoteSite) {
    this.remoteSite = remoteSite;
  }
}
