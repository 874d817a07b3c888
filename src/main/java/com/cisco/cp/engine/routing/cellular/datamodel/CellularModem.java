/*
 * Holds a cellular modem's reported state (call and service status, roaming, RSSI, versions,
 * temperature, provider and similar values) as a Modem subclass whose setters report each change
 * before storing it. Every setter first hands the new value, keyed by an ATTRIBUTE ordinal, to a
 * lazily built helper. The helper then compares it with the value still in the field and may
 * record a changeset. Only after that call returns is the field overwritten. equals and hashCode
 * cover the twelve fields declared here, and hashCode is seeded with the superclass hash.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("all")
public class CellularModem
extends Modem
{
    /**
     * Each name string spells the matching field exactly, including case; for example CURRENTRSSI
     * is "currentRssi".
     */
    public static final String CURRENTCALLSTATUS = "currentCallStatus";
    public static final String FIRMWAREVERSION = "firmwareVersion";
    public static final String CURRENTSERVICESTATUS = "currentServiceStatus";
    public static final String CURRENTROAMING = "currentRoaming";
    public static final String HARDWAREVERSION = "hardwareVersion";
    public static final String MODEMTEMPERATURE = "modemTemperature";
    public static final String SUPPORTEDMODEM = "supportedModem";
    public static final String CURRENTRSSI = "currentRssi";
    public static final String CELLMODEMTYPE = "cellModemType";
    public static final String MODEMNUMBER = "modemNumber";
    public static final String SERVICEPROVIDER = "serviceProvider";
    public static final String ROUTERTYPE = "routerType";

    /**
     * Each field holds the last value set; the helper reads these through the getters as the "old"
     * value, so a field must not change before its helper call.
     */
    private String currentCallStatus;

    private String firmwareVersion;

    private String currentServiceStatus;

    private String currentRoaming;

    private String hardwareVersion;

    private String modemTemperature;

    /**
     * Primitive, so it defaults to false and can never be null; equals compares it with != and
     * hashCode maps it to 1231 or 1237.
     */
    private boolean supportedModem;

    private String currentRssi;

    private String cellModemType;

    private String modemNumber;

    private String serviceProvider;

    private String routerType;

    /**
     * Ordinals of this enum are the integer attribute keys sent to the helper. The first six
     * constants have no field in this class, so CURRENTCALLSTATUS has ordinal 6 and ROUTERTYPE has
     * ordinal 17. Inserting or reordering constants shifts every key after that point.
     */
    public enum ATTRIBUTE
    {
        MODEMTYPE ,        ASSOCIATEDINTERFACETYPE ,        PORTLOCATION ,        HARDWARENAME ,        SUPPORTEDIOS ,        SUPPORTEDDEVICE ,        CURRENTCALLSTATUS ,        FIRMWAREVERSION ,        CURRENTSERVICESTATUS ,        CURRENTROAMING ,        HARDWAREVERSION ,        MODEMTEMPERATURE ,        SUPPORTEDMODEM ,        CURRENTRSSI ,        CELLMODEMTYPE ,        MODEMNUMBER ,        SERVICEPROVIDER ,        ROUTERTYPE;
    }

    public String getCurrentCallStatus() {
        return currentCallStatus;
    }

    public void setCurrentCallStatus(String currentCallStatus)
    {
        // The helper call must come before the assignment, because the helper reads the old value
        // through getCurrentCallStatus(). For example, with the field at "A", setting "B" records
        // old "A" and new "B", while setting "A" again records nothing.
        this.getHelper().setAttribute(ATTRIBUTE.CURRENTCALLSTATUS.ordinal(), currentCallStatus);
        this.currentCallStatus = currentCallStatus;
    }


    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion)
    {
        this.getHelper().setAttribute(ATTRIBUTE.FIRMWAREVERSION.ordinal(), firmwareVersion);
        this.firmwareVersion = firmwareVersion;
    }


    public String getCurrentServiceStatus() {
        return currentServiceStatus;
    }

    public void setCurrentServiceStatus(String currentServiceStatus)
    {
        this.getHelper().setAttribute(ATTRIBUTE.CURRENTSERVICESTATUS.ordinal(), currentServiceStatus);
        this.currentServiceStatus = currentServiceStatus;
    }


    public String getCurrentRoaming() {
        return currentRoaming;
    }

    public void setCurrentRoaming(String currentRoaming)
    {
        this.getHelper().setAttribute(ATTRIBUTE.CURRENTROAMING.ordinal(), currentRoaming);
        this.currentRoaming = currentRoaming;
    }


    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion)
    {
        this.getHelper().setAttribute(ATTRIBUTE.HARDWAREVERSION.ordinal(), hardwareVersion);
        this.hardwareVersion = hardwareVersion;
    }


    public String getModemTemperature() {
        return modemTemperature;
    }

    public void setModemTemperature(String modemTemperature)
    {
        this.getHelper().setAttribute(ATTRIBUTE.MODEMTEMPERATURE.ordinal(), modemTemperature);
        this.modemTemperature = modemTemperature;
    }


    public boolean isSupportedModem() {
        return supportedModem;
    }

    public void setSupportedModem(boolean supportedModem)
    {
        // The boolean is autoboxed to a Boolean here, and the helper boxes the old value from
        // isSupportedModem() the same way, so both sides of its comparison are Boolean objects.
        this.getHelper().setAttribute(ATTRIBUTE.SUPPORTEDMODEM.ordinal(), supportedModem);
        this.supportedModem = supportedModem;
    }


    public String getCurrentRssi() {
        return currentRssi;
    }

    public void setCurrentRssi(String currentRssi)
    {
        this.getHelper().setAttribute(ATTRIBUTE.CURRENTRSSI.ordinal(), currentRssi);
        this.currentRssi = currentRssi;
    }


    public String getCellModemType() {
        return cellModemType;
    }

    public void setCellModemType(String cellModemType)
    {
        this.getHelper().setAttribute(ATTRIBUTE.CELLMODEMTYPE.ordinal(), cellModemType);
        this.cellModemType = cellModemType;
    }


    public String getModemNumber() {
        return modemNumber;
    }

    public void setModemNumber(String modemNumber)
    {
        this.getHelper().setAttribute(ATTRIBUTE.MODEMNUMBER.ordinal(), modemNumber);
        this.modemNumber = modemNumber;
    }


    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider)
    {
        this.getHelper().setAttribute(ATTRIBUTE.SERVICEPROVIDER.ordinal(), serviceProvider);
        this.serviceProvider = serviceProvider;
    }


    public String getRouterType() {
        return routerType;
    }

    public void setRouterType(String routerType)
    {
        this.getHelper().setAttribute(ATTRIBUTE.ROUTERTYPE.ordinal(), routerType);
        this.routerType = routerType;
    }



    /** {@inheritDoc} */
    public boolean equals(Object obj)
    {
        // Compares the twelve fields of this class with null-safe equality, then requires equal
        // hash codes.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        final CellularModem rhs = (CellularModem)obj;
        // i runs from 1 to 19, but only cases 8 to 19 exist, so passes 1 to 7 do nothing. Each of
        // the twelve cases checks one field and returns false at the first mismatch. Adding a
        // field needs both a new case and a higher loop bound.
        for (int i = 1; i < 20; i++)
        {
            switch(i)
            {
                case 8:
                    if (currentCallStatus == null)
                    {
                        if (rhs.currentCallStatus != null ) return false;
                    }
                    else if (!currentCallStatus.equals(rhs.currentCallStatus)) return false;
                break;
                case 9:
                    if (firmwareVersion == null)
                    {
                        if (rhs.firmwareVersion != null ) return false;
                    }
                    else if (!firmwareVersion.equals(rhs.firmwareVersion)) return false;
                break;
                case 10:
                    if (currentServiceStatus == null)
                    {
                        if (rhs.currentServiceStatus != null ) return false;
                    }
                    else if (!currentServiceStatus.equals(rhs.currentServiceStatus)) return false;
                break;
                case 11:
                    if (currentRoaming == null)
                    {
                        if (rhs.currentRoaming != null ) return false;
                    }
                    else if (!currentRoaming.equals(rhs.currentRoaming)) return false;
                break;
                case 12:
                    if (hardwareVersion == null)
                    {
                        if (rhs.hardwareVersion != null ) return false;
                    }
                    else if (!hardwareVersion.equals(rhs.hardwareVersion)) return false;
                break;
                case 13:
                    if (modemTemperature == null)
                    {
                        if (rhs.modemTemperature != null ) return false;
                    }
                    else if (!modemTemperature.equals(rhs.modemTemperature)) return false;
                break;
                case 14:
                    // The primitive is compared directly, with no null handling needed.
                    if (supportedModem != rhs.supportedModem) return false;
                break;
                case 15:
                    if (currentRssi == null)
                    {
                        if (rhs.currentRssi != null ) return false;
                    }
                    else if (!currentRssi.equals(rhs.currentRssi)) return false;
                break;
                case 16:
                    if (cellModemType == null)
                    {
                        if (rhs.cellModemType != null ) return false;
                    }
                    else if (!cellModemType.equals(rhs.cellModemType)) return false;
                break;
                case 17:
                    if (modemNumber == null)
                    {
                        if (rhs.modemNumber != null ) return false;
                    }
                    else if (!modemNumber.equals(rhs.modemNumber)) return false;
                break;
                case 18:
                    if (serviceProvider == null)
                    {
                        if (rhs.serviceProvider != null ) return false;
                    }
                    else if (!serviceProvider.equals(rhs.serviceProvider)) return false;
                break;
                case 19:
                    if (routerType == null)
                    {
                        if (rhs.routerType != null ) return false;
                    }
                    else if (!routerType.equals(rhs.routerType)) return false;
                break;
            }
        }
        // Reached only when all twelve fields match. Because hashCode starts from
        // super.hashCode(), whatever that superclass hash reflects affects equality only through
        // this final comparison.
        return this.hashCode() == obj.hashCode();
    }

    /** {@inheritDoc} */
    public int hashCode()
    {
        final int PRIME = 31;
        // Each step computes result = 31 * result + fieldHash, with 0 for a null field. A null
        // field still multiplies the running value by 31, so field order changes the result, and
        // int overflow simply wraps.
        int result = super.hashCode();
        result = PRIME * result + ((currentCallStatus == null) ? 0 : currentCallStatus.hashCode());
        result = PRIME * result + ((firmwareVersion == null) ? 0 : firmwareVersion.hashCode());
        result = PRIME * result + ((currentServiceStatus == null) ? 0 : currentServiceStatus.hashCode());
        result = PRIME * result + ((currentRoaming == null) ? 0 : currentRoaming.hashCode());
        result = PRIME * result + ((hardwareVersion == null) ? 0 : hardwareVersion.hashCode());
        result = PRIME * result + ((modemTemperature == null) ? 0 : modemTemperature.hashCode());
        // 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        result = PRIME * result + (supportedModem ? 1231 : 1237);
        result = PRIME * result + ((currentRssi == null) ? 0 : currentRssi.hashCode());
        result = PRIME * result + ((cellModemType == null) ? 0 : cellModemType.hashCode());
        result = PRIME * result + ((modemNumber == null) ? 0 : modemNumber.hashCode());
        result = PRIME * result + ((serviceProvider == null) ? 0 : serviceProvider.hashCode());
        result = PRIME * result + ((routerType == null) ? 0 : routerType.hashCode());
        return result;
    }


    /**
     * Delegates entirely to Modem's clearAllChangeset; no state declared in this class is reset
     * here.
     */
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Transient, so it is not serialized. After deserialization it is null and is rebuilt on the
     * next setter call.
     */
    private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper CellularModemHelper;
    private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper()
    {
        // The helper is created on first use and then cached in the field.
        if(CellularModemHelper == null)
        {
            String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.CellularModemHelper";
            Object obj = null;
             try
            {
                // Loads the helper class by name and calls its constructor that takes a
                // CellularModem, passing this instance so the helper can read current values
                // through the getters.
                obj = Class.forName(helperName).getConstructor(new Class[] { CellularModem.class }).newInstance(this);
            }
            catch(InstantiationException e)
            {}
            catch(IllegalAccessException e)
            {}
            catch(ClassNotFoundException e)
            {}
            catch(IllegalArgumentException e)
            {
                 e.printStackTrace();
            } catch (SecurityException e)
            {
                 e.printStackTrace();
            } catch (InvocationTargetException e)
            {
                 e.printStackTrace();
            } catch (NoSuchMethodException e)
            {
                 e.printStackTrace();
            }
            // Every caught exception leaves obj null and ends here in a RuntimeException. The
            // first three exception types are dropped silently, while the other four print a stack
            // trace first. InvocationTargetException wraps any exception thrown by the helper's
            // own constructor.
            if(!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Cached so that every later setter reuses the same helper, and with it the same
            // bridge changeset.
            CellularModemHelper = ((com.cisco.cp.engine.datamodel.CounterPointObjectHelper)obj);
        }
        return CellularModemHelper;
    }

   
}
