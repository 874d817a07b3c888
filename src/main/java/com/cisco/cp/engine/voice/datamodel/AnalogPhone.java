/*
 * Adds an FXS port string to the inherited phone data and records port changes through a helper
 * created on first use. setFxsPort hands the new port to the helper, which compares it with the
 * value still stored, and only then writes the field. The two-argument constructor writes the port
 * directly, so no change is recorded for the initial value. Field and helper access goes through
 * accessors that defer to a Hibernate FieldHandler when one is set. Equality needs the same class,
 * the same port and matching hash codes, and those hash codes also take in the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * <pre>
 * The definition of AnalogPhone data model object.
 * Refer to {@link com.cisco.cp.engine.datamodel.CounterPointObject} for details 
 * on usage of this data model object.
 * </pre>
 */
public class AnalogPhone extends Phone implements FieldHandled {
    public static final String FXSPORT = "fxsPort";

    private String fxsPort;

    /**
     * Transient and created by getHelper(), so a deserialized phone rebuilds its helper on the
     * next setFxsPort call.
     */
    private transient CounterPointObjectHelper AnalogPhoneHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public AnalogPhone() {
        super();
    }

    public AnalogPhone(String macAddress, String fxsPort) {
        super(macAddress);
        $javassist_write_fxsPort(fxsPort);
    }

    public String getFxsPort() {
        return $javassist_read_fxsPort();
    }

    public void setFxsPort(String fxsPort) {
        // This must come before the write, because the helper reads the old port back through
        // getFxsPort().
        getHelper().setAttribute(ATTRIBUTE.FXSPORT.ordinal(), fxsPort);
        $javassist_write_fxsPort(fxsPort);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        AnalogPhone rhs = (AnalogPhone)obj;

        // A null port matches only another null port. Otherwise String.equals compares the two
        // ports.
        if ($javassist_read_fxsPort() == null) {
            if (rhs.$javassist_read_fxsPort() != null) {
                return false;
            }
        } else if (!$javassist_read_fxsPort().equals(rhs.$javassist_read_fxsPort())) {
            return false;
        }

        // Once the ports match, the result rests on hashCode(), which mixes in super.hashCode().
        // Inherited state that changes the superclass hash therefore makes the two phones unequal.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // For example, a super hash of 1 and a null port give 31*1+0 = 31.
        result = PRIME * result + (($javassist_read_fxsPort() == null) ? 0 : $javassist_read_fxsPort().hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // Creates the helper lazily, looking its class up by name.
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_AnalogPhoneHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.AnalogPhoneHelper";
            Object obj = null;
            // If any reflective step fails, obj stays null and the call ends in the
            // RuntimeException below. The helper class needs a public constructor taking
            // AnalogPhone.
            try {
                Class<?> helperClass = Class.forName(helperName);
                Constructor<?> con = helperClass.getConstructor(AnalogPhone.class);
                obj = con.newInstance(this);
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
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_AnalogPhoneHelper((CounterPointObjectHelper)obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return $javassist_read_AnalogPhoneHelper();
    }

    /**
     * The ordinals are the attribute keys. FXSPORT is 28 because 28 constants come before it, so
     * adding a constant anywhere earlier shifts that key.
     */
    public enum ATTRIBUTE implements FieldHandled {
        MACADDRESS, PHONEMODEL, NUMBEROFLINES, REGISTRATIONSTATE, TAG, USERNAME, PASSWORD, PINNUMBER, UNICAST, CODECTYPE, MTP, MULTICASTMOH, DSPFARMASSIST, AFTERHOURSEXEMPT, AUTOREGISTERED, PAGINGCONFIGURED, RESET, RESTART, VIDEO, AUTOLINE, TRANSFERPATTERNBLOCKED, TYPE, USERACCOUNT, TEMPLATE, CORPERMISSIONFORSIP, PAGINGEXTENSION, NIGHTSERVICEPHONE, SPEEDDIALS, FXSPORT;
	    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}
		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;			
		}
    }

  /**
   * With no handler this returns the raw field. Otherwise the handler's result is returned in
   * place of the stored port.
   */
  public String $javassist_read_fxsPort()
  {
    if (getFieldHandler() == null) return this.fxsPort;
    return (String)getFieldHandler().readObject(this, "fxsPort", this.fxsPort);
  }

  public void $javassist_write_fxsPort(String fxsPort)
  {
    if (getFieldHandler() == null) { this.fxsPort = fxsPort; return; }
    this.fxsPort = ((String)getFieldHandler().writeObject(this, "fxsPort", this.fxsPort, fxsPort));
  }

  public CounterPointObjectHelper $javassist_read_AnalogPhoneHelper()
  {
    if (getFieldHandler() == null) return this.AnalogPhoneHelper;
    return (CounterPointObjectHelper)getFieldHandler().readObject(this, "AnalogPhoneHelper", this.AnalogPhoneHelper);
  }

  public void $javassist_write_AnalogPhoneHelper(CounterPointObjectHelper helper)
  {
    if (getFieldHandler() == null) { this.AnalogPhoneHelper = helper; return; }
    this.AnalogPhoneHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this, "AnalogPhoneHelper", this.AnalogPhoneHelper, helper));
  }

  /**
   * The handler is null after construction, so the accessors use the fields directly until one is
   * set.
   */
  @Override
  public FieldHandler getFieldHandler()
  {
    return this.$JAVASSIST_READ_WRITE_HANDLER;
  }

  @Override
  public void setFieldHandler(FieldHandler handler)
  {
    this.$JAVASSIST_READ_WRITE_HANDLER = handler;
  }
}
