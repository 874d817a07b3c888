/*
 * Holds one gateway dial-peer definition for a form. It combines a remote-site bean, a
 * destination-number bean, protocol and codec text, and the chosen voice-class codec given by
 * index. Its accessors only store and return values.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GatewayVoIPBean extends CPUIBean implements Serializable {

  private static final long serialVersionUID = 11123454315L;

  /**
   * Values for gatewayType. The field's initial -1 matches none of them, so -1 means no type has
   * been chosen.
   */
  public static final int MGCP_GATEWAY = 1;
  public static final int H323_GATEWAY = 2;
  public static final int SIP_GATEWAY  = 3;
  
  /**
   * Used when gateway is of type H323 or SIP.
   */
  public static final String H323_PROTOCOL = "H323";
  public static final String SIP_PROTOCOL  = "SIP";

  private String name;
  private GatewayVoIPRemoteSiteBean remoteSite;
  private int gatewayType = -1;
  private GatewayVoIPDestinationNumberBean destinationNumber;
  private String protocol;
  private String codec;
  /**
   * Null until set. It is the list that voiceClassCodec indexes into, so the two are set together.
   */
  private List availableVoiceClassCodecs = null;
  /**
   * Index into availableVoiceClassCodecs.
   */
  private int voiceClassCodec = -1;
  
  /**
   * Starts at -1, and no setter is called during construction.
   */
  private int priority = -1;
  /**
   * Raw list, null until setDialPeerOids supplies one.
   */
  private List dialPeerOids = null;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public GatewayVoIPRemoteSiteBean getRemoteSite() {
    return remoteSite;
  }

  public void setRemoteSite(GatewayVoIPRemoteSiteBean remoteSite) {
    this.remoteSite = remoteSite;
  }

  public int getGatewayType() {
    return gatewayType;
  }

  public void setGatewayType(int gatewayType) {
    this.gatewayType = gatewayType;
  }

  public GatewayVoIPDestinationNumberBean getDestinationNumber() {
    return destinationNumber;
  }

  public void setDestinationNumber(GatewayVoIPDestinationNumberBean destinationNumber) {
    this.destinationNumber = destinationNumber;
  }

  public String getProtocol() {
    return protocol;
  }

  public void setProtocol(String protocol) {
    this.protocol = protocol;
  }

  public String getCodec() {
    return codec;
  }

  public void setCodec(String codec) {
    this.codec = codec;
  }

  public List getAvailableVoiceClassCodecs() {
    return availableVoiceClassCodecs;
  }

  public void setAvailableVoiceClassCodecs(List classCodecs) {
    this.availableVoiceClassCodecs = classCodecs;
  }

  public int getVoiceClassCodec() {
    return voiceClassCodec;
  }

  public void setVoiceClassCodec(int classCodec) {
    this.voiceClassCodec = classCodec;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public List getDialPeerOids() {
    return dialPeerOids;
  }

  public void setDialPeerOids(List oids) {
    this.dialPeerOids = oids;
  }
}
