/*
 * Specializes a port for Gigabit Ethernet with a media type and speed codes up to 1000 Mbps. The
 * media type setter hands the new value to a reflectively created helper while the field still
 * holds the old one, then stores it. Equality requires the same class and media type and then
 * equal hash codes, which combine the parent's hash with the media type.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * A physical interface type supporting 10 Mbps,100Mbps and 1000Mbps switchports, with an RJ45 or SFP media type.
 */
public class GigEthernetPort extends Port {

  /*----------------------------------------------------------------------------
   Attributes
  -----------------------------------------------------------------------------*/

  public enum ATTRIBUTE {
    /**
     * MEDIATYPE is appended last, so its ordinal is 19 and the earlier keys match
     * FastEthernetPort's.
     */
    INTERFACENAME, DESCRIPTION, STATUSENABLED, FLOWCONTROL, ADMINISTRATIVEMODE, PORTTYPE, RUNTIMESTATUS, PORTFAST, DUPLEX, SPEED, AUTOMDIXENABLED, INBOUNDACL, OUTBOUNDACL, AUTOMDIXSUPPORTED, MACINBOUNDACL, MACACLNAME, ORDERINDEX, GROUPNO, SMARTPORTROLE, MEDIATYPE
  };

  /**
   * Media type codes are AUTO_SELECT 0, RJ45 1 and SFP 2; the field defaults to 0, auto select.
   */
  public static final int AUTO_SELECT = 0;

  public static final int RJ45 = 1;

  public static final int SFP = 2;

  /**
   * Speed codes 0 to 8 overlap numerically with the media codes and with FastEthernetPort's speed
   * codes, so each must be read with its own field and class.
   */
  public static final int AUTO_SPEED = 0;

  public static final int SPEED_10 = 1;

  public static final int SPEED_100 = 2;

  public static final int SPEED_1000 = 3;

  public static final int AUTO_10_SPEED = 4;

  public static final int AUTO_100_SPEED = 5;

  public static final int AUTO_1000_SPEED = 6;

  public static final int AUTO_10_100_SPEED = 7;

  public static final int AUTO_10_100_1000_SPEED = 8;

  public static final String MEDIATYPE = "mediaType";

  private int mediaType = 0;

  /*----------------------------------------------------------------------------
   Constructor
  -----------------------------------------------------------------------------*/

  public GigEthernetPort() {
  }

  public GigEthernetPort(String interfaceName) {
    super(interfaceName);
  }

  /*----------------------------------------------------------------------------
   						Getters and Setters
  -----------------------------------------------------------------------------*/

  public int getMediaType() {
    return mediaType;
  }

  /**
   * The helper is called while the field still holds the old value. The value is not
   * range-checked, so codes outside 0 to 2 are stored as given.
   */
  public void setMediaType(int mediaType) {
    getHelper().setAttribute(ATTRIBUTE.MEDIATYPE.ordinal(), mediaType);
    this.mediaType = mediaType;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final GigEthernetPort rhs = (GigEthernetPort) obj;
    // Media type is checked first for a quick mismatch; the hash check that follows also brings in
    // the parent's state.
    if (mediaType !=(rhs.mediaType)) {
      return false;
    }
    return hashCode() == obj.hashCode();
  }

  /**
   * With parent hash h and media type SFP (2), the result is h*31+2, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result + mediaType;
    return result;
  }

  // Clear the ChangeSets for this CounterPoint Object and all its sub-objects
  @Override
  protected void clearAllChangeset() {
    // Only the parent's changesets are cleared; media type is a plain int with no sub-objects.
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();

  }

  /**
   * Transient, so it is rebuilt by getHelper after deserialization.
   */
  private transient CounterPointObjectHelper GigEthernetPortHelper;

  /**
   * Builds the helper on first use by reflection, which requires a public constructor taking a
   * GigEthernetPort. Any failure ends in a RuntimeException naming the class.
   */
  private CounterPointObjectHelper getHelper() {
    if (GigEthernetPortHelper == null) {
      final String helperName =
        "com.cisco.cp.engine.switching.port.datamodel.GigEthernetPortHelper";
      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(GigEthernetPort.class).newInstance(this);
      }
      catch (InstantiationException e) {}
      catch (IllegalAccessException e) {}
      catch (ClassNotFoundException e) {}
      catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      catch (SecurityException e) {
        e.printStackTrace();
      }
      catch (InvocationTargetException e) {
        e.printStackTrace();
      }
      catch (NoSuchMethodException e) {
        e.printStackTrace();
      }

      if (!(obj instanceof CounterPointObjectHelper)) {
        throw new RuntimeException("Could not find class " + helperName);
      }

      GigEthernetPortHelper = (CounterPointObjectHelper) obj;
    }
    return GigEthernetPortHelper;
  }

}
