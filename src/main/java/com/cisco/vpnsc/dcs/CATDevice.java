/*
 * Gives CAT devices the DeviceConfiguration entry points by handing each call to a newly built
 * CATDeviceImpl and returning its result unchanged. Each operation replaces the implementation
 * held in _catDevImpl, so closeDeviceSession acts only on the implementation of the most recent
 * operation. The device-complex methods read the parent DeviceHelper from the complex first. The
 * command variant refuses a complex whose parent has both an IE2100 address and a CNS id.
 */
package com.cisco.vpnsc.dcs;

/**
 * The <code>CATDevice</code> class implements the configuration interface
 * for a CAT device. It is part of the DCS Device package which provides the
 * entry point for client applications to interact with Cisco devices.
 * <p>
 * <code>CATDevice</code> invokes CATDeviceImpl to accomplish device
 * operations.
 */
public class CATDevice implements DeviceConfiguration
{
    /**
     * Null until the first operation runs; only closeDeviceSession reads it.
     */
    protected CATDeviceImpl _catDevImpl = null;

    /**
     * {@link DeviceConfiguration#uploadConfiguration(DeviceHelper)}
     */
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper)
    throws DCSException
    {

        // Replacing the reference drops the implementation used by any earlier call on this
        // object.
        _catDevImpl = new CATDeviceImpl();
        return _catDevImpl.uploadConfiguration(devHelper);
    }

    /**
     * {@link DeviceConfiguration#downloadConfiguration(DeviceHelper, DeviceConfiglet)}
     */
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper,
                                                 DeviceConfiglet configLet)
    throws DCSException
    {

        _catDevImpl = new CATDeviceImpl();

        return _catDevImpl.downloadConfiguration(devHelper, configLet);
    }

    /**
     * {@link DeviceConfiguration#executeCommand(DeviceHelper, String)}
     */
    public DeviceResponse executeCommand( DeviceHelper devHelper,
                                           String command )
    throws DCSException
    {

        _catDevImpl = new CATDeviceImpl();
        return _catDevImpl.executeCommand(devHelper, command);
    }

    /**
     * {@link DeviceConfiguration#executeCommands(DeviceHelper, String[])}
     */
    public DeviceResponse[] executeCommands( DeviceHelper devHelper, String[] commands )
    throws DCSException
    {

        _catDevImpl = new CATDeviceImpl();
        return _catDevImpl.executeCommands(devHelper, commands);
    }
    /**
     * {@link DeviceConfiguration#reloadDevice(DeviceHelper)}
     */
    public DeviceResponse reloadDevice( DeviceHelper devHelper )
    throws DCSException
    {

        _catDevImpl = new CATDeviceImpl();
        return _catDevImpl.reloadDevice(devHelper);
    }

    /**
     * {@link DeviceConfiguration#pingDevice(DeviceHelper, String, String, int, int, int, String)}
     */
    public int pingDevice( DeviceHelper devHelper, String sourceIPAddress,
                            String targetIPAddress, int repeatCount,
                            int datagramSizeInBytes, int timeOutInSecs, String vrfName)
    throws DCSException
    {

        _catDevImpl = new CATDeviceImpl();
        return  _catDevImpl.pingDevice( devHelper, sourceIPAddress, targetIPAddress,
                                         repeatCount, datagramSizeInBytes, timeOutInSecs, vrfName);
    }

    public DeviceResponse downloadConfigToDeviceComplex(DeviceComplex devComplex)
    throws DCSException
    {
        // The parent is not used, but the call makes a null complex fail with NullPointerException
        // before any implementation is created.
        devComplex.getParent();

        _catDevImpl = new CATDeviceImpl();
        return _catDevImpl.downloadConfigToDeviceComplex(devComplex);
    }

    public DeviceResponse uploadConfigFromDeviceComplex(DeviceComplex devComplex)
    throws DCSException
    {
        devComplex.getParent();

        _catDevImpl = new CATDeviceImpl();
        return _catDevImpl.uploadConfigFromDeviceComplex(devComplex);
    }

    public DeviceResponse[] executeCommandsOnDeviceComplex(DeviceComplex devComplex)
    throws DCSException
    {
        DeviceResponse[] respArray = null;

        DeviceHelper devHelper = devComplex.getParent();
        // Both the IE2100 address and the CNS id must be set for this rejection. With only one of
        // them set, the commands still run through the implementation.
        if ((devHelper.getIE2100IPAddress() != null) && (devHelper.getCnsId() != null))
        {
            throw new DCSException(-3, "CNS not supported for device complexes");
        }

        _catDevImpl = new CATDeviceImpl();
        respArray = _catDevImpl.executeCommandsOnDeviceComplex(devComplex);

        return respArray;
    }

    public void closeDeviceSession()
    {
        // Does nothing if no operation has run yet on this object.
        if (_catDevImpl != null)
        {
            _catDevImpl.closeDeviceSession();
        }
    }
    public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException
    {
        // Only logs a debug message and opens no session. Each operation builds its own
        // implementation instead.
        DCSLogger.debug("-X CATDevice.openDeviceSession was missing...");

    }

}
