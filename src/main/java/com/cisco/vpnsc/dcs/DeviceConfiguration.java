package com.cisco.vpnsc.dcs;

/**
 * Contract for one way of reaching a device. Every operation except closeDeviceSession takes the
 * DeviceHelper of the target device. All operations except closeDeviceSession report failure
 * through DCSException. closeDeviceSession declares no checked exception, so an implementation
 * must handle close errors itself. executeCommands takes its commands in array order and returns
 * an array of DeviceResponse. pingDevice returns a plain int instead of a response object.
 * Implementing classes also inherit every constant of DCSConstants, because this interface extends
 * it.
 */
public interface DeviceConfiguration extends DCSConstants
{
    /**
     * uploadConfiguration is a method in the DeviceConfiguration interface.
     * It is called to pull the raw configuration from the corresponding
     * device which is encapsulated in the DeviceHelper.  This method will
     * return a DeviceResponse object.
     *
     * @param devHelper an object encapsulating a device.
     * @return a DeviceResponse object encapsulating the results of the upload.
     * @exception DCSException
     */
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper) throws DCSException;

    /**
     * downloadConfiguration is a method in the DeviceConfiguration interface.
     * It is called to push a corresponding configlet down to the device which
     * is encapsulated in the DeviceHelper.  This method will return a
     * DeviceResponse object wrapping the response from the given device after
     * it has been configured.
     *
     *
     * @param devHelper an object encapsulating a device.
     * @param deviceConfiglet encapsulates a piece of configuration commands.
     * @return a DeviceResponse object encapsulating the results of the
     * download of a configlet down to the device.
     * @exception DCSException
     */
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper, DeviceConfiglet deviceConfiglet) throws DCSException;

    /**
     * executeCommand is a method in the DeviceConfiguration interface.
     * It is called to execute a single
     * command on the given device which is encapsulated by the DeviceHelper.
     * The parameter "command" represents the command to be executed.  A
     * DeviceResponse object will be returned to wrap the response from
     * the device after the command has been executed.
     *
     * @param devHelper an object encapsulating a device.
     * @param command a given command to be executed on the device.
     * @return a DeviceResponse object.
     * @exception DCSException
     */
    public DeviceResponse executeCommand(DeviceHelper devHelper, String command) throws DCSException;

    /**
     * executeCommands is a method in the DeviceConfiguration interface.
     * It is called to execute an
     * arbitrary number of commands on the given device which is encapsulated
     * by the DeviceHelper.  The parameter "commands" represents the commands to
     * be executed as a string array.
     *
     * @param devHelper an object encapsulating a device.
     * @param commands a string array representing commands to be executed
     * on the device in order, from index 0 through index <length - 1>.
     * @return an array of DeviceResponse objects.
     * @exception DCSException
     */
    public DeviceResponse[] executeCommands(DeviceHelper devHelper, String [] commands) throws DCSException;

    /**
     * reloadDevice instructs the device, encapsulated by the DeviceHelper,
     * to perform a reload.
     * The DeviceResponse object will represent the response from the device.
     *
     * @param devHelper an object encapsulating a device.
     * @return device response object.
     * @exception DCSException
     */
    public DeviceResponse reloadDevice(DeviceHelper devHelper) throws DCSException;


    /**
     * Pings the device specified in the parameter "hostName".  The
     * optionalParams field is to be used to specify additional
     * hardware/operating system specific parameters, which are to be
     * included in the ping command sent to the device.
     *
     * @exception DCSException
     */
     public int pingDevice(DeviceHelper devHelper, String hostName, String srcInterface, int numIcmpPkts, int pktSize, int timeout, String optionalParams) throws DCSException;

    /**
     * openDeviceSession is called to open a session with
     * a specific device.  This will require a DeviceHelper object for a given
     * device.
     *
     * @param devHelper an object encapsulating a device.
     * @exception DCSException
     */
    public void openDeviceSession(DeviceHelper devHelper) throws DCSException;

    /**
     * closeDeviceSession is called after a call has been
     * made to openDeviceSession.
     */
    public void closeDeviceSession();
}
