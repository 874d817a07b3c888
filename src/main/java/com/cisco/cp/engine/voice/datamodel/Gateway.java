/*
 * Holds a voice gateway's primary, secondary and tertiary call-manager addresses, a protocol code
 * and an optional one-to-one RouterMode, as a ManagedResource in the datamodel. Each setter and
 * associate call first reports the change to a lazily created GatewayHelper, keyed by an ATTRIBUTE
 * ordinal, and only then stores the value. Every field read and write goes through accessors that
 * defer to a Hibernate FieldHandler when one is set. equals() and hashCode() cover the three
 * addresses and the protocol code but not the router mode, and hashCode() also folds in the
 * superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * <p>This class defines an object in the Counterpoint datamodel subsystem.</p>
 */
public class Gateway extends ManagedResource implements
  FieldHandled
{
  /**
   * Codes meant for protocolType; setProtocolType stores any int, so values other than these three
   * are kept as given.
   */
  public static final int MGCP = 1;
  public static final int H323 = 2;
  public static final int SIP = 3;
  /**
   * Property names that match the field names the accessors pass to the FieldHandler.
   */
  public static final String PRIMARYCUCMIPADDRESS = "primaryCUCMIPAddress";
  public static final String SECONDARYCUCMIPADDRESS = "secondaryCUCMIPAddress";

  public static final String TERTIARYCUCMIPADDRESS = "tertiaryCUCMIPAddress";
  public static final String PROTOCOLTYPE = "protocolType";
  public static final String ROUTERMODE = "routerMode";
  private String primaryCUCMIPAddress;
  private String secondaryCUCMIPAddress;
  private String tertiaryCUCMIPAddress;
  private int protocolType;
  /**
   * The single associated RouterMode, or null when none; associateRouterMode and
   * dissociateRouterMode change it.
   */
  private RouterMode routerMode;
  /**
   * Cache for getHelper(); transient, so it is null after deserialization and is rebuilt on next
   * use.
   */
  private transient CounterPointObjectHelper GatewayHelper;
  private transient FieldHandler fieldHandler;
  /**
   * <p>This is an empty constructor included as a convenience for code that 
   * needs the constructor. Assume that all attributes are unset.</p>
   */
  public Gateway()
  {
  }
  /**
   * <p>The constructor provided here allows the creation of an object with
   * the primary CUCM IP address and the protocol type set.</p>
   */
  public Gateway(String primaryCUCMIPAddress, int protocolType)
  {
    // These writes bypass the helper, so constructing a Gateway reports no attribute changes,
    // unlike calling the setters.
    $javassist_write_primaryCUCMIPAddress(primaryCUCMIPAddress);
    $javassist_write_protocolType(protocolType);
  }
  /**
   * <p>Get method for property: PrimaryCUCMIPAddress</p>
   * <p>The primary Cisco Unified CallManager IP address.</p>
   */
  public String getPrimaryCUCMIPAddress()
  {
    return $javassist_read_primaryCUCMIPAddress();
  }
  /**
   * <p>Set method for property: PrimaryCUCMIPAddress</p>
   * <p>The primary Cisco Unified CallManager IP address.</p>
   */
  public void setPrimaryCUCMIPAddress(String primaryCUCMIPAddress)
  {
    // The helper is told first, with key 0 (the PRIMARYCUCMIPADDRESS ordinal). If getHelper()
    // throws, the field keeps its old value.
    getHelper().setAttribute(ATTRIBUTE.PRIMARYCUCMIPADDRESS.ordinal(), primaryCUCMIPAddress);

    $javassist_write_primaryCUCMIPAddress(primaryCUCMIPAddress);
  }
  /**
   * <p>Get method for property: SecondaryCUCMIPAddress</p>
   * <p>The secondary Cisco Unified CallManager IP address.</p>
   */
  public String getSecondaryCUCMIPAddress()
  {
    return $javassist_read_secondaryCUCMIPAddress();
  }
  /**
   * <p>Set method for property: SecondaryCUCMIPAddress</p>
   * <p>The secondary Cisco Unified CallManager IP address.</p>
   */
  public void setSecondaryCUCMIPAddress(String secondaryCUCMIPAddress)
  {
    // Key 1 is the SECONDARYCUCMIPADDRESS ordinal. The helper call again comes before the field
    // write.
    getHelper().setAttribute(ATTRIBUTE.SECONDARYCUCMIPADDRESS.ordinal(), secondaryCUCMIPAddress);

    $javassist_write_secondaryCUCMIPAddress(secondaryCUCMIPAddress);
  }
  /**
   * <p>Get method for property: TertiaryCUCMIPAddress</p>
   * <p>The tertiary Cisco Unified CallManager IP address.</p>
   */
  public String getTertiaryCUCMIPAddress()
  {
    return $javassist_read_tertiaryCUCMIPAddress();
  }
  /**
   * <p>Set method for property: TertiaryCUCMIPAddress</p>
   * <p>The tertiary Cisco Unified CallManager IP address.</p>
   */
  public void setTertiaryCUCMIPAddress(String tertiaryCUCMIPAddress)
  {
    // Key 2 is the TERTIARYCUCMIPADDRESS ordinal.
    getHelper().setAttribute(ATTRIBUTE.TERTIARYCUCMIPADDRESS.ordinal(), tertiaryCUCMIPAddress);

    $javassist_write_tertiaryCUCMIPAddress(tertiaryCUCMIPAddress);
  }
  /**
   * <p>Get method for property: ProtocolType</p>
   * <p>One of MGCP, H323 or SIP.</p>
   */
  public int getProtocolType()
  {
    return $javassist_read_protocolType();
  }
  /**
   * <p>Set method for property: ProtocolType</p>
   * <p>One of MGCP, H323 or SIP.</p>
   */
  public void setProtocolType(int protocolType)
  {
    // Key 3 is the PROTOCOLTYPE ordinal; the int is boxed to an Integer because setAttribute takes
    // an Object.
    getHelper().setAttribute(ATTRIBUTE.PROTOCOLTYPE.ordinal(), protocolType);

    $javassist_write_protocolType(protocolType);
  }
  /**
   * <p>Get method for 1-to-1 associated object.</p> 
   */
  public RouterMode getRouterMode()
  {
    return $javassist_read_routerMode();
  }
  /**
   * <p>Associate method for 1-to-1 associated object. Allows the client
   * to associate the provided routerMode with this object in the datamodel.
   * A null routerMode is ignored.</p> 
   */
  public void associateRouterMode(RouterMode routerMode)
  {
    // Uses key 4 (the ROUTERMODE ordinal). A null argument leaves the current association in
    // place; only dissociateRouterMode() clears it.
    if (routerMode != null)
    {
      getHelper().addToCollection(ATTRIBUTE.ROUTERMODE.ordinal(), routerMode);

      $javassist_write_routerMode(routerMode);
    }
  }
  /**
   * <p>Dissociate method for 1-to-1 associated object. Allows the client to
   * disassociate the currently associated object with this object in the
   * datamodel.</p> 
   */
  public void dissociateRouterMode()
  {
    // When no router mode is set, nothing happens, so the helper is never asked to remove null.
    // The current object is passed to the helper before the field is cleared.
    if ($javassist_read_routerMode() != null)
    {
      getHelper().removeFromCollection(ATTRIBUTE.ROUTERMODE.ordinal(), $javassist_read_routerMode());

      $javassist_write_routerMode(null);
    }
  }
  /**
   * Compares the three addresses null-safely, with null equal only to null, then the protocol
   * code, and finally requires equal hash codes. The router mode takes no part in the comparison.
   */
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    Gateway rhs = (Gateway)obj;

    if ($javassist_read_primaryCUCMIPAddress() == null) {
      if (rhs.$javassist_read_primaryCUCMIPAddress() != null)
        return false;
    }
    else if (!$javassist_read_primaryCUCMIPAddress().equals(rhs.$javassist_read_primaryCUCMIPAddress()))
    {
      return false;
    }

    if ($javassist_read_secondaryCUCMIPAddress() == null) {
      if (rhs.$javassist_read_secondaryCUCMIPAddress() != null)
        return false;
    }
    else if (!$javassist_read_secondaryCUCMIPAddress().equals(rhs.$javassist_read_secondaryCUCMIPAddress()))
    {
      return false;
    }

    if ($javassist_read_tertiaryCUCMIPAddress() == null) {
      if (rhs.$javassist_read_tertiaryCUCMIPAddress() != null)
        return false;
    }
    else if (!$javassist_read_tertiaryCUCMIPAddress().equals(rhs.$javassist_read_tertiaryCUCMIPAddress()))
    {
      return false;
    }

    if ($javassist_read_protocolType() != rhs.$javassist_read_protocolType()) {
      return false;
    }
    // hashCode() includes super.hashCode(), so superclass state also counts: two Gateways with
    // equal fields but different superclass hashes are unequal.
    return (hashCode() == obj.hashCode());
  }

  /**
   * Starts from the superclass hash, then for each of the four fields in turn multiplies by 31 and
   * adds that field's hash: 0 for a null address and the raw int for protocolType. With a
   * superclass hash of 1, all addresses null and protocolType 2 (H323), the steps give 31, 961,
   * 29791, then 31*29791+2 = 923523. Larger values wrap silently in int arithmetic.
   */
  public int hashCode() {
    int PRIME = 31;
    int result = super.hashCode();
    result = 31 * result + (($javassist_read_primaryCUCMIPAddress() == null) ? 0 : $javassist_read_primaryCUCMIPAddress().hashCode());

    result = 31 * result + (($javassist_read_secondaryCUCMIPAddress() == null) ? 0 : $javassist_read_secondaryCUCMIPAddress().hashCode());

    result = 31 * result + (($javassist_read_tertiaryCUCMIPAddress() == null) ? 0 : $javassist_read_tertiaryCUCMIPAddress().hashCode());

    result = 31 * result + $javassist_read_protocolType();

    return result;
  }

  /**
   * Delegates wholly to the superclass.
   */
  protected void clearAllChangeset()
  {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }

  /**
   * On the first call, loads GatewayHelper by name, constructs it with this Gateway and caches it.
   * Every setter and association method calls this before storing, so if the helper cannot be
   * created they throw RuntimeException and leave the field unchanged.
   */
  private CounterPointObjectHelper getHelper() {
    if ($javassist_read_GatewayHelper() == null) {
      String helperName = "com.cisco.cp.engine.voice.datamodel.GatewayHelper";

      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(new Class[] { Gateway.class }).newInstance(new Object[] { this }); } catch (InstantiationException e) {
      }
      catch (IllegalAccessException e)
      {
      } catch (ClassNotFoundException e) {
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }

      // Covers both a null result from a caught reflection failure and an object that is not a
      // CounterPointObjectHelper.
      if (!(obj instanceof CounterPointObjectHelper)) {
        throw new RuntimeException("Could not find class " + helperName);
      }
      $javassist_write_GatewayHelper((CounterPointObjectHelper)obj);
    }

    return $javassist_read_GatewayHelper();
  }

  public FieldHandler getFieldHandler()
  {
    return this.fieldHandler;
  }

  public void setFieldHandler(FieldHandler handler) {
    this.fieldHandler = handler;
  }

  /**
   * Pattern shared by every accessor below: with no FieldHandler the raw field is used directly.
   * With one, the handler receives the object, the field name and the current value (and, on
   * writes, the new value), and its result is returned or stored.
   */
  public String $javassist_read_primaryCUCMIPAddress() {
    String primaryCUCMIPAddress = this.primaryCUCMIPAddress;

    if (getFieldHandler() == null) {
      return primaryCUCMIPAddress;
    }
    return (String)getFieldHandler().readObject(this, "primaryCUCMIPAddress", primaryCUCMIPAddress);
  }
  public void $javassist_write_primaryCUCMIPAddress(String primaryCUCMIPAddress) {
    if (getFieldHandler() == null) {
      this.primaryCUCMIPAddress = primaryCUCMIPAddress;
      return;
    }
    this.primaryCUCMIPAddress = ((String)getFieldHandler().writeObject(this, "primaryCUCMIPAddress", this.primaryCUCMIPAddress, primaryCUCMIPAddress));
  }
  public String $javassist_read_secondaryCUCMIPAddress() {
    String secondaryCUCMIPAddress = this.secondaryCUCMIPAddress;

    if (getFieldHandler() == null) {
      return secondaryCUCMIPAddress;
    }
    return (String)getFieldHandler().readObject(this, "secondaryCUCMIPAddress", secondaryCUCMIPAddress);
  }
  public void $javassist_write_secondaryCUCMIPAddress(String secondaryCUCMIPAddress) {
    if (getFieldHandler() == null) {
      this.secondaryCUCMIPAddress = secondaryCUCMIPAddress;
      return;
    }
    this.secondaryCUCMIPAddress = ((String)getFieldHandler().writeObject(this, "secondaryCUCMIPAddress", this.secondaryCUCMIPAddress, secondaryCUCMIPAddress));
  }
  public String $javassist_read_tertiaryCUCMIPAddress() {
    String tertiaryCUCMIPAddress = this.tertiaryCUCMIPAddress;

    if (getFieldHandler() == null) {
      return tertiaryCUCMIPAddress;
    }
    return (String)getFieldHandler().readObject(this, "tertiaryCUCMIPAddress", tertiaryCUCMIPAddress);
  }
  public void $javassist_write_tertiaryCUCMIPAddress(String tertiaryCUCMIPAddress) {
    if (getFieldHandler() == null) {
      this.tertiaryCUCMIPAddress = tertiaryCUCMIPAddress;
      return;
    }
    this.tertiaryCUCMIPAddress = ((String)getFieldHandler().writeObject(this, "tertiaryCUCMIPAddress", this.tertiaryCUCMIPAddress, tertiaryCUCMIPAddress));
  }
  public int $javassist_read_protocolType() {
    int protocolType = this.protocolType;

    if (getFieldHandler() == null) {
      return protocolType;
    }
    // readInt and writeInt handle the primitive field without boxing it.
    return getFieldHandler().readInt(this, "protocolType", protocolType);
  }
  public void $javassist_write_protocolType(int protocolType) {
    if (getFieldHandler() == null) {
      this.protocolType = protocolType;
      return;
    }
    this.protocolType = getFieldHandler().writeInt(this, "protocolType", this.protocolType, protocolType);
  }
  public RouterMode $javassist_read_routerMode() {
    RouterMode routerMode = this.routerMode;

    if (getFieldHandler() == null) {
      return routerMode;
    }
    return (RouterMode)getFieldHandler().readObject(this, "routerMode", routerMode);
  }
  public void $javassist_write_routerMode(RouterMode routerMode) {
    if (getFieldHandler() == null) {
      this.routerMode = routerMode;
      return;
    }
    this.routerMode = ((RouterMode)getFieldHandler().writeObject(this, "routerMode", this.routerMode, routerMode));
  }
  public CounterPointObjectHelper $javassist_read_GatewayHelper() {
    CounterPointObjectHelper GatewayHelper = this.GatewayHelper;

    if (getFieldHandler() == null) {
      return GatewayHelper;
    }
    return (CounterPointObjectHelper)getFieldHandler().readObject(this, "GatewayHelper", GatewayHelper);
  }
  public void $javassist_write_GatewayHelper(CounterPointObjectHelper GatewayHelper) {
    if (getFieldHandler() == null) {
      this.GatewayHelper = GatewayHelper;
      return;
    }
    this.GatewayHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this, "GatewayHelper", this.GatewayHelper, GatewayHelper));
  }

  /**
   * Ordinals 0 to 4 are the keys passed to the helper by the setters and association methods, so
   * the constants must stay in this order.
   */
  public static enum ATTRIBUTE
    implements FieldHandled
  {
    PRIMARYCUCMIPADDRESS, 
    SECONDARYCUCMIPADDRESS, 
    TERTIARYCUCMIPADDRESS, 
    PROTOCOLTYPE, 
    ROUTERMODE;

    /**
     * Each enum constant is a single shared instance, so a handler set on a constant applies to it
     * wherever it is used.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
      return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
      this.fieldHandler = handler;
    }
  }
}
