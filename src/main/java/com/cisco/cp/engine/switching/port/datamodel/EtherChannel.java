/*
 * Models a bundled logical switch interface holding a group number, a status code, a layer and a
 * sorted set of port associations. Each setter passes the new value to a reflectively created
 * helper before storing it, so the helper can compare old and new values and record a change. The
 * association methods do the same with collection add and delete changes. Equality and hashing use
 * the three numbers and the parent's hash but not the associations, and clearing changesets walks
 * into each associated object.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

/**
 * A logical interface created by bundling multiple switchports into a single logical switchport.
 */
public class EtherChannel extends ManagedResource {

  /*----------------------------------------------------------------------------
   Attributes
  -----------------------------------------------------------------------------*/

  public enum ATTRIBUTE {
    /**
     * Ordinals serve as attribute keys shared with the helper: GROUPNO is 0, STATUS 1, LAYER 2 and
     * PORTASSOCIATION 3.
     */
    GROUPNO, STATUS, LAYER, PORTASSOCIATION
  };

  /**
   * LAYER2 and LAYER3 are values for the layer field; the field's default of 2 equals LAYER2.
   */
  public static final int LAYER2 = 2;

  public static final int LAYER3 = 3;

  /**
   * The four status codes run from 0 to 3. IN_USE_LAYER2 and IN_USE_LAYER3 reuse the numbers of
   * LAYER2 and LAYER3, but they belong to the status field.
   */
  public static final int DOWN_LAYER2 = 0;

  public static final int DOWN_LAYER3 = 1;

  public static final int IN_USE_LAYER2 = 2;

  public static final int IN_USE_LAYER3 = 3;

  public static final String STATUS = "status";

  private int status;

  public static final String LAYER = "layer";

  private int layer = 2;

  public static final String GROUPNO = "groupNo";

  private int groupNo;

  public static final String PORTASSOCIATION = "portAssociation";

  /**
   * Raw set created as a TreeSet on the first association call, so its elements are ordered by
   * natural ordering and must be comparable with each other. It stays null until then, so
   * getPortAssociation may return null.
   */
  private Set portAssociation;

  /*----------------------------------------------------------------------------
   Constructor
  -----------------------------------------------------------------------------*/

  public EtherChannel() {
  }

  /**
   * Layer is not a parameter and keeps its default of 2.
   */
  public EtherChannel(int groupNo, int status) {
    this.groupNo = groupNo;
    this.status = status;
  }

  /*----------------------------------------------------------------------------
   						Getters and Setters
  -----------------------------------------------------------------------------*/

  public int getGroupNo() {
    return groupNo;
  }

  /**
   * The helper reads the current groupNo as the old value, so its call must come before the
   * assignment. Swapping them would make old and new equal, and no change would be recorded.
   */
  public void setGroupNo(int groupNo) {
    getHelper().setAttribute(ATTRIBUTE.GROUPNO.ordinal(), groupNo);
    this.groupNo = groupNo;
  }

  public int getStatus() {
    return status;
  }

  /**
   * Same order rule as setGroupNo: the change is recorded against the value still held in the
   * field.
   */
  public void setStatus(int status) {
    getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
    this.status = status;
  }

  public int getLayer() {
    return layer;
  }

  /**
   * No range check is made, so any int is stored, not just LAYER2 or LAYER3.
   */
  public void setLayer(int layer) {
    getHelper().setAttribute(ATTRIBUTE.LAYER.ordinal(), layer);
    this.layer = layer;
  }

  /**
   * Returns the field itself, so adding to or removing from it directly records no change.
   */
  public Set getPortAssociation() {
    return portAssociation;
  }

  /**
   * Null, or an element the TreeSet already contains, is skipped, so duplicates produce no change
   * record. The set is still created even when the argument is null.
   */
  public void associatePortAssociation(PortAssociation portAssociation) {
    if (this.portAssociation == null) {
      this.portAssociation = new TreeSet();
    }
    if ((portAssociation != null) && !this.portAssociation.contains(portAssociation)) {
      getHelper().addToCollection(ATTRIBUTE.PORTASSOCIATION.ordinal(), portAssociation);
      this.portAssociation.add(portAssociation);
    }
  }

  /**
   * Records a delete only when the set exists and contains the element, so removing something
   * absent does nothing.
   */
  public void dissociatePortAssociation(PortAssociation portAssociation) {
    if ((this.portAssociation != null) && (portAssociation != null) &&
        this.portAssociation.contains(portAssociation)) {
      getHelper().removeFromCollection(ATTRIBUTE.PORTASSOCIATION.ordinal(), portAssociation);
      this.portAssociation.remove(portAssociation);
    }
  }

  /**
   * Returns false on the first differing number, then also requires equal hash codes, which brings
   * the parent's hash into the comparison. For example, two channels with groupNo 5, status 2 and
   * layer 2 but different parent hashes are not equal.
   */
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
    final EtherChannel rhs = (EtherChannel) obj;
    if (groupNo !=(rhs.groupNo)) {
      return false;
    }
    if (status !=(rhs.status)) {
      return false;
    }
    if (layer !=(rhs.layer)) {
      return false;
    }
    return hashCode() == obj.hashCode();
  }

  /**
   * Folds the parent's hash with groupNo, status and layer in that order. For example, parent hash
   * h and values 1, 2, 2 give ((h*31+1)*31+2)*31+2, with int overflow wrapping.
   */
  @Override
  public int hashCode() {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result + groupNo;
    result = PRIME * result + status;
    result = PRIME * result + layer;
    return result;
  }

  // Clear the ChangeSets for this CounterPoint Object and all its sub-objects
  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();

    // Each association gets its own temporary bridge so its changesets are cleared as well;
    // elements that are not CounterPointObject instances are skipped.
    if (getPortAssociation() != null) {
      for (Object cpObj : getPortAssociation()) {
        if ((cpObj instanceof CounterPointObject) && (cpObj != null)) {
          bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
          bridge.clearAllChangeset();
        }
      }
    }

  }

  /**
   * Transient, so it is rebuilt by getHelper after deserialization.
   */
  private transient CounterPointObjectHelper EtherChannelHelper;

  /**
   * Same lazy reflective creation as the other data model classes. A missing class or a missing
   * public constructor taking an EtherChannel ends in a RuntimeException naming the class.
   */
  private CounterPointObjectHelper getHelper() {
    if (EtherChannelHelper == null) {
      final String helperName = "com.cisco.cp.engine.switching.port.datamodel.EtherChannelHelper";
      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(EtherChannel.class).newInstance(this);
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

      EtherChannelHelper = (CounterPointObjectHelper) obj;
    }
    return EtherChannelHelper;
  }

}
