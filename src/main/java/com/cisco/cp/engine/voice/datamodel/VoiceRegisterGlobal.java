/*
 * Holds voice register global settings on a managed resource: a mode, which defaults to MODE_SRST
 * (0), and an authenticateRegister flag, which defaults to false. Each setter first reports the
 * change to a helper and only then stores the value, because the helper reads the still-unchanged
 * field as the old value. The helper is created on first use by loading VoiceRegisterGlobalHelper
 * by name. All field reads and writes go through accessors that defer to a Hibernate FieldHandler
 * once one is set. ATTRIBUTE ordinals are the keys shared with the helper.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceRegisterGlobal extends ManagedResource implements FieldHandled {

  public static final int MODE_SRST = 0;
  public static final int MODE_CME = 1;

  /**
   * These strings equal the field names mode and authenticateRegister.
   */
  public static final String MODE = "mode";
  public static final String AUTHENTICATEREGISTER = "authenticateRegister";

  /**
   * setMode stores any int without checking it against the MODE_ constants.
   */
  private int mode;

  private boolean authenticateRegister;

  /**
   * Transient, and null until the first setter call, when getHelper fills it.
   */
  private transient CounterPointObjectHelper VoiceRegisterGlobalHelper;

  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * The ordinals, MODE 0 and AUTHENTICATEREGISTER 1, are the keys passed to the helper, so
   * reordering the constants changes them. Enum constants are single shared instances, so a
   * handler set on one applies wherever that constant is used.
   */
  public enum ATTRIBUTE implements FieldHandled {
    MODE,
    AUTHENTICATEREGISTER;

    private transient FieldHandler fieldHandler;

    @Override
    public FieldHandler getFieldHandler() {
      return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
      this.fieldHandler = handler;
    }

  }

  /**
   * Defaults are written through the accessors rather than the setters, so construction records no
   * changeset and does not create the helper.
   */
  public VoiceRegisterGlobal() {
    super();
    $javassist_write_mode(MODE_SRST);
    $javassist_write_authenticateRegister(false);
  }

  public int getMode() {
    return $javassist_read_mode();
  }

  /**
   * The helper must run before the write because it compares against getMode(). For mode 0 and
   * setMode(1) it records (0, 0, 1); if the order were reversed, both sides would be 1 and nothing
   * would be recorded. The write happens even when the value is unchanged.
   */
  public void setMode(int mode) {
    getHelper().setAttribute(ATTRIBUTE.MODE.ordinal(), mode);
    $javassist_write_mode(mode);
  }

  public boolean isAuthenticateRegister() {
    return $javassist_read_authenticateRegister();
  }

  public void setAuthenticateRegister(boolean authenticateRegister) {
    getHelper().setAttribute(ATTRIBUTE.AUTHENTICATEREGISTER.ordinal(), authenticateRegister);
    $javassist_write_authenticateRegister(authenticateRegister);
  }

  /**
   * Besides mode and the flag, the final hashCode comparison brings in super.hashCode(), so two
   * objects with equal fields but different inherited hash values are not equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    VoiceRegisterGlobal rhs = (VoiceRegisterGlobal) obj;
    if ($javassist_read_mode() != rhs.$javassist_read_mode()) {
      return false;
    }

    if ($javassist_read_authenticateRegister() != rhs.$javassist_read_authenticateRegister()) {
      return false;
    }
    return hashCode() == obj.hashCode();
  }

  @Override
  public int hashCode() {
    final int PRIME = 31;
    int result = super.hashCode();
    result = PRIME * result + $javassist_read_mode();
    // 1231 and 1237 are the values Boolean.hashCode uses. With mode 1, flag true and an inherited
    // hash h, the result is 31*(31*h+1)+1231.
    result = PRIME * result + ($javassist_read_authenticateRegister() ? 1231 : 1237);
    return result;
  }

  @Override
  protected void clearAllChangeset() {
    BridgeCounterPointObject bridge = null;
    super.clearAllChangeset();
  }

  // Creates the helper lazily, loading its class by name.
  private CounterPointObjectHelper getHelper() {
    // The helper is built once and cached in the field, so later calls skip reflection.
    if ($javassist_read_VoiceRegisterGlobalHelper() == null) {
      String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceRegisterGlobalHelper";
      Object obj = null;
      try {
        // The helper class needs a public constructor that takes a VoiceRegisterGlobal; this
        // object is passed as its argument.
        obj =
            Class.forName(helperName).getConstructor(VoiceRegisterGlobal.class).newInstance(this);
      } catch (InstantiationException e) {
      } catch (IllegalAccessException e) {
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
      // If any caught exception left obj null, the instanceof check fails and a RuntimeException
      // naming the class is thrown instead.
      if (obj instanceof CounterPointObjectHelper) {
      } else {
        throw new RuntimeException("Could not find class " + helperName);
      }
      this.$javassist_write_VoiceRegisterGlobalHelper((CounterPointObjectHelper) obj);
    }
    return this.$javassist_read_VoiceRegisterGlobalHelper();
  }

  @Override
  public FieldHandler getFieldHandler() {
    return $JAVASSIST_READ_WRITE_HANDLER;
  }

  @Override
  public void setFieldHandler(FieldHandler handler) {
    $JAVASSIST_READ_WRITE_HANDLER = handler;
  }

  // Field accessors go through the Hibernate field handler when one is set.
  public int $javassist_read_mode() {
    int mode = this.mode;
    if (getFieldHandler() == null) {
      return mode;
    }
    return getFieldHandler().readInt(this, "mode", mode);
  }

  public void $javassist_write_mode(int mode) {
    if (getFieldHandler() == null) {
      this.mode = mode;
      return;
    }
    // writeInt receives the current and the new value, and its return value is what gets stored.
    this.mode = getFieldHandler().writeInt(this, "mode", this.mode, mode);
  }

  public boolean $javassist_read_authenticateRegister() {
    boolean authenticateRegister = this.authenticateRegister;
    if (getFieldHandler() == null) {
      return authenticateRegister;
    }
    return getFieldHandler().readBoolean(this, "authenticateRegister", authenticateRegister);
  }

  public void $javassist_write_authenticateRegister(boolean authenticateRegister) {
    if (getFieldHandler() == null) {
      this.authenticateRegister = authenticateRegister;
      return;
    }
    this.authenticateRegister = getFieldHandler()
        .writeBoolean(this, "authenticateRegister", this.authenticateRegister, authenticateRegister);
  }

  public CounterPointObjectHelper $javassist_read_VoiceRegisterGlobalHelper() {
    CounterPointObjectHelper helper = VoiceRegisterGlobalHelper;
    if (getFieldHandler() == null) {
      return helper;
    }
    // Keyed by the field name "VoiceRegisterGlobalHelper", capitalized as the field is.
    return (CounterPointObjectHelper) getFieldHandler()
        .readObject(this, "VoiceRegisterGlobalHelper", helper);
  }

  public void $javassist_write_VoiceRegisterGlobalHelper(CounterPointObjectHelper helper) {
    if (getFieldHandler() == null) {
      VoiceRegisterGlobalHelper = helper;
      return;
    }
    VoiceRegisterGlobalHelper = (CounterPointObjectHelper) getFieldHandler()
        .writeObject(this, "VoiceRegisterGlobalHelper", VoiceRegisterGlobalHelper, helper);
  }

}
