/*
 * Holds a port's operational readings as strings plus a supported flag, and routes every setter
 * through a helper so that each change is recorded before the field is overwritten. The helper is
 * a PortMonitorHelper loaded by class name on first use. Each setter passes its ATTRIBUTE ordinal
 * and the new value to the helper, which reads the old value back through the matching getter;
 * that is why the helper call precedes the assignment. equals compares all seven fields and then
 * also requires equal hashCode values.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class PortMonitor extends ManagedResource {
    /**
     * Attribute name strings. Neither the enum below nor the helper refers to them, since both
     * identify attributes by ordinal.
     */
    public static final String DESCRIPTION = "description";
    public static final String OPERSTATUS = "operStatus";
    public static final String INTERFACENAME = "interfaceName";
    public static final String OPERSPEED = "operSpeed";
    public static final String OPERDUPLEX = "operDuplex";
    public static final String OPERAUTOMDIX = "operAutoMDIX";
    public static final String OPERAUTOMDIXSUPPORTED = "operAutoMDIXSupported";
    private String description;
    private String operStatus;
    private String interfaceName;
    private String operSpeed;
    private String operDuplex;
    private String operAutoMDIX;
    /**
     * Starts true, so a new instance reports support until the setter changes it.
     */
    private boolean operAutoMDIXSupported = true;
    /**
     * Being transient, this field is skipped by Java serialization, so a deserialized instance
     * starts with null here and getHelper builds a fresh helper.
     */
    private transient CounterPointObjectHelper PortMonitorHelper;
    public String getDescription(){
        return description;
    }
    public void setDescription(String description) {
        // The helper must still see the old description through getDescription(), so this call has
        // to precede the assignment. Swapping the two lines would make old and new equal and drop
        // the change.
        getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(),description);
        this.description = description;
    }
    public String getOperStatus(){
        return operStatus;
    }
    public void setOperStatus(String operStatus) {
        getHelper().setAttribute(ATTRIBUTE.OPERSTATUS.ordinal(),operStatus);
        this.operStatus = operStatus;
    }
    public String getInterfaceName(){
        return interfaceName;
    }
    public void setInterfaceName(String interfaceName) {
        getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(),interfaceName);
        this.interfaceName = interfaceName;
    }
    public String getOperSpeed(){
        return operSpeed;
    }
    public void setOperSpeed(String operSpeed) {
        getHelper().setAttribute(ATTRIBUTE.OPERSPEED.ordinal(),operSpeed);
        this.operSpeed = operSpeed;
    }
    public String getOperDuplex(){
        return operDuplex;
    }
    public void setOperDuplex(String operDuplex) {
        getHelper().setAttribute(ATTRIBUTE.OPERDUPLEX.ordinal(),operDuplex);
        this.operDuplex = operDuplex;
    }
    public String getOperAutoMDIX(){
        return operAutoMDIX;
    }
    public void setOperAutoMDIX(String operAutoMDIX) {
        getHelper().setAttribute(ATTRIBUTE.OPERAUTOMDIX.ordinal(),operAutoMDIX);
        this.operAutoMDIX = operAutoMDIX;
    }
    public boolean isOperAutoMDIXSupported(){
        return operAutoMDIXSupported;
    }
    public void setOperAutoMDIXSupported(boolean operAutoMDIXSupported) {
        // The cast boxes the primitive, so the helper receives a Boolean that it can compare with
        // the boxed result of isOperAutoMDIXSupported().
        getHelper().setAttribute(ATTRIBUTE.OPERAUTOMDIXSUPPORTED.ordinal(),(Boolean) operAutoMDIXSupported);
        this.operAutoMDIXSupported = operAutoMDIXSupported;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PortMonitor rhs = (PortMonitor) obj;
        // Each String field is compared null-safely: two nulls match, a null and a non-null
        // differ, and otherwise String.equals decides.
        if (description == null) {
            if (rhs.description != null)
                return false;
        } else if (!description.equals(rhs.description))
            return false;
        if (operStatus == null) {
            if (rhs.operStatus != null)
                return false;
        } else if (!operStatus.equals(rhs.operStatus))
            return false;
        if (interfaceName == null) {
            if (rhs.interfaceName != null)
                return false;
        } else if (!interfaceName.equals(rhs.interfaceName))
            return false;
        if (operSpeed == null) {
            if (rhs.operSpeed != null)
                return false;
        } else if (!operSpeed.equals(rhs.operSpeed))
            return false;
        if (operDuplex == null) {
            if (rhs.operDuplex != null)
                return false;
        } else if (!operDuplex.equals(rhs.operDuplex))
            return false;
        if (operAutoMDIX == null) {
            if (rhs.operAutoMDIX != null)
                return false;
        } else if (!operAutoMDIX.equals(rhs.operAutoMDIX))
            return false;
        if (operAutoMDIXSupported != rhs.operAutoMDIXSupported)
            return false;
        // Even when every field matches, equality also requires matching hash codes. hashCode
        // folds in super.hashCode(), so inherited state that affects that hash can still make two
        // instances unequal.
        return (this.hashCode() == obj.hashCode()) ? true : false;
    }
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Seeds the hash with the superclass value, then folds each field in with multiplier 31.
        // With all six strings null, those six steps just multiply by 31, so the result is 31^7
        // times the seed plus 1231 when the flag is true or plus 1237 when false, wrapping on int
        // overflow. A seed of 0 gives 1231.
        int result = super.hashCode();
        result = PRIME * result + ((description == null) ? 0 : description.hashCode());
        result = PRIME * result + ((operStatus == null) ? 0 : operStatus.hashCode());
        result = PRIME * result + ((interfaceName == null) ? 0 : interfaceName.hashCode());
        result = PRIME * result + ((operSpeed == null) ? 0 : operSpeed.hashCode());
        result = PRIME * result + ((operDuplex == null) ? 0 : operDuplex.hashCode());
        result = PRIME * result + ((operAutoMDIX == null) ? 0 : operAutoMDIX.hashCode());
        result = PRIME * result + (operAutoMDIXSupported ? 1231 : 1237);
        return result;
    }
    @Override
    protected void clearAllChangeset(){
        BridgeCounterPointObject bridge = null;
        // Clearing is delegated wholly to ManagedResource.
        super.clearAllChangeset();
    }
    // Creates the helper reflectively on first use.
    private CounterPointObjectHelper getHelper(){
        // The lookup needs a public constructor taking exactly a PortMonitor, which
        // PortMonitorHelper provides. Because the class name is a string, renaming or moving that
        // class fails only at run time.
        if(PortMonitorHelper == null){
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.PortMonitorHelper";
                Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(new Class[] {PortMonitor.class}).newInstance(new Object[] { this });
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
            // Every caught failure leaves obj null, and null is never an instance of anything, so
            // any reflective failure ends in this RuntimeException rather than leaving a null
            // helper.
            if(!(obj instanceof CounterPointObjectHelper)){
                throw new RuntimeException("Could not find class " + helperName);
            }
            PortMonitorHelper = (CounterPointObjectHelper) obj;
        }
        return PortMonitorHelper;
    }
    /**
     * The ordinals are the attribute keys handed to the helper: DESCRIPTION is 0 and
     * OPERAUTOMDIXSUPPORTED is 6. Reordering or inserting constants changes the keys, which the
     * helper reads from this same enum.
     */
    public enum ATTRIBUTE{
        DESCRIPTION,
        OPERSTATUS,
        INTERFACENAME,
        OPERSPEED,
        OPERDUPLEX,
        OPERAUTOMDIX,
        OPERAUTOMDIXSUPPORTED,
    }
}
