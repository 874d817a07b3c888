/*
 * Models an analog FXS port with DID as a datamodel object that extends AnalogPhysicalPortConfig
 * and adds no attribute fields of its own, so equality, hashing and changeset clearing all defer
 * to the superclass. A helper is loaded by class name through reflection on first use and cached
 * in a transient field. Reads and writes of that field go through a Hibernate FieldHandler
 * whenever one is set, and use the plain field otherwise. The nested ATTRIBUTE enum names the
 * port's attributes in a fixed order.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class FXSWithDIDPhysicalPortConfig extends AnalogPhysicalPortConfig
  implements FieldHandled
{
  /**
   * Cache for getHelper(); transient, so it is not serialized, reads back as null after
   * deserialization and is rebuilt on the next getHelper() call.
   */
  private transient CounterPointObjectHelper FXSWithDIDPhysicalPortConfigHelper;
  private transient FieldHandler fieldHandler;
  public static final int WINK_START = 0;
  public static final int IMMEDIATE_START = 1;
  public static final int DELAY_DIAL = 2;

  public FXSWithDIDPhysicalPortConfig()
  {
  }

  /**
   * Only passes the signalling type on to the superclass; nothing extra is stored here.
   */
  public FXSWithDIDPhysicalPortConfig(String signallingType)
  {
    super(signallingType);
  }

  /**
   * The exact class must match, so a superclass or subclass instance is never equal. Past that
   * check, the result rests on the superclass equals(), as this class adds no state of its own.
   */
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    FXSWithDIDPhysicalPortConfig rhs = (FXSWithDIDPhysicalPortConfig)obj;

    return super.equals(rhs);
  }

  /**
   * Returns the superclass hash unchanged, which matches equals() deferring wholly to the
   * superclass once the classes match.
   */
  public int hashCode() {
    int PRIME = 31;
    return super.hashCode();
  }

  /**
   * Delegates wholly to the superclass, since this class holds no attribute fields of its own.
   */
  protected void clearAllChangeset()
  {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }

  /**
   * On the first call, loads FXSWithDIDPhysicalPortConfigHelper by name, invokes its constructor
   * that takes this port object, and caches the result; later calls return the cached helper. Any
   * reflection failure leaves obj null, so the check below turns it into a RuntimeException naming
   * the class.
   */
  private CounterPointObjectHelper getHelper() {
    if ($javassist_read_FXSWithDIDPhysicalPortConfigHelper() == null) {
      String helperName = "com.cisco.cp.engine.voice.datamodel.FXSWithDIDPhysicalPortConfigHelper";

      Object obj = null;
      try {
        obj = Class.forName(helperName).getConstructor(new Class[] { FXSWithDIDPhysicalPortConfig.class }).newInstance(new Object[] { this }); } catch (InstantiationException e) {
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

      // instanceof is false both for null and for a loaded object of some other type, so either
      // case ends in the exception.
      if (!(obj instanceof CounterPointObjectHelper)) {
        throw new RuntimeException("Could not find class " + helperName);
      }
      $javassist_write_FXSWithDIDPhysicalPortConfigHelper((CounterPointObjectHelper)obj);
    }

    return $javassist_read_FXSWithDIDPhysicalPortConfigHelper();
  }

  public FieldHandler getFieldHandler()
  {
    return this.fieldHandler;
  }

  public void setFieldHandler(FieldHandler handler) {
    this.fieldHandler = handler;
  }

  /**
   * With no FieldHandler the raw field is returned; with one, the handler receives the object, the
   * field name and the current value, and its result is what callers see.
   */
  public CounterPointObjectHelper $javassist_read_FXSWithDIDPhysicalPortConfigHelper() {
    CounterPointObjectHelper FXSWithDIDPhysicalPortConfigHelper = this.FXSWithDIDPhysicalPortConfigHelper;

    if (getFieldHandler() == null) {
      return FXSWithDIDPhysicalPortConfigHelper;
    }
    return (CounterPointObjectHelper)getFieldHandler().readObject(this, "FXSWithDIDPhysicalPortConfigHelper", FXSWithDIDPhysicalPortConfigHelper);
  }

  /**
   * With a handler set, it receives the old and new values and whatever it returns is what gets
   * stored.
   */
  public void $javassist_write_FXSWithDIDPhysicalPortConfigHelper(CounterPointObjectHelper FXSWithDIDPhysicalPortConfigHelper) {
    if (getFieldHandler() == null) {
      this.FXSWithDIDPhysicalPortConfigHelper = FXSWithDIDPhysicalPortConfigHelper;
      return;
    }
    this.FXSWithDIDPhysicalPortConfigHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this, "FXSWithDIDPhysicalPortConfigHelper", this.FXSWithDIDPhysicalPortConfigHelper, FXSWithDIDPhysicalPortConfigHelper));
  }

  /**
   * Each constant's ordinal follows from its position, so inserting or reordering entries shifts
   * the ordinal of every later one.
   */
  public static enum ATTRIBUTE
    implements FieldHandled
  {
    INTERFACENUMBER, 
    NEEDDEFAULT, 
    DEFAULTCHANGEDBYUSER, 
    SIGNALLINGTYPE, 
    INITAPPLIED, 
    BATTERYREVERSAL;

    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
      return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
      this.fieldHandler = handler;
    }
  }
}
