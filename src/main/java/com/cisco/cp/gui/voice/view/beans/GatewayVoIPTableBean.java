/*
 * Holds one flattened table row. Destination numbers and remote target are kept as ready-to-show
 * strings, not as the structured beans that GatewayVoIPBean uses. The row also carries the
 * dial-peer OIDs.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * GatewayVoIPTableBean is used in the list page and contains all the necessary information
 * to display in the table.
 */
public class GatewayVoIPTableBean extends CPUIBean implements Serializable {

  private static final long serialVersionUID = 2323847L;

  private String name;
  private String destinationNumbers;
  private String remoteTarget;

  /**
   * Raw list, null until setDialPeerOids is called.
   */
  private List dialPeerOids = null;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDestinationNumbers() {
    return destinationNumbers;
  }

  public void setDestinationNumbers(String destinationNumbers) {
    this.destinationNumbers = destinationNumbers;
  }

  public String getRemoteTarget() {
    return remoteTarget;
  }

  public void setRemoteTarget(String remoteTarget) {
    this.remoteTarget = remoteTarget;
  }

  public List getDialPeerOids() {
    return dialPeerOids;
  }

  public void setDialPeerOids(List oids) {
    this.dialPeerOids = oids;
  }
}
