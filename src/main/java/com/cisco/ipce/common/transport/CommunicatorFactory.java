/*
 * Maps a CommunicatorType's integer value to a new DeviceCommunicator. Telnet gets a
 * DCSBasedCommunicator, while SSH1 and SSH2 each get a ShellBasedCommunicator with the matching
 * SecureMode. Null arguments and unrecognised values are rejected with TransportException codes
 * before anything is built.
 */
package com.cisco.ipce.common.transport;

import com.cisco.ipce.common.transport.shell.ShellBasedCommunicator;
import com.cisco.ipce.common.transport.telnet.DCSBasedCommunicator;
import com.cisco.ipce.exception.ExceptionConstants;

/**
 * Factory for creating Communicators using CommunicatorType
 * as input.
 */
class CommunicatorFactory {

    // Factory method: create a Communicator, using the specified
    // CommunicatorType and DeviceAccessPath
    public static DeviceCommunicator
            createCommunicator(CommunicatorType commType, DeviceAccessPath devAccessPath)
            throws TransportException {
        if (commType == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_COMM_TYPE_NULL_CODE,
                "Communicator Type can not be NULL");
        if (devAccessPath == null)
            throw new TransportException(
                ExceptionConstants.TRANSPORT_DEV_ACCESS_PATH_NULL_CODE,
                "Device Access Path can not be NULL");

            DeviceCommunicator _comm = null;
            // Dispatch is on the int rather than the object, so new CommunicatorType(2) behaves
            // exactly like SSH2, and V_SSH equals V_SSH2, so SSH also lands in the SSH2 case.
            int _type = commType.getType();
            switch(_type) {
                case CommunicatorType.V_TELNET:
                  _comm = new DCSBasedCommunicator(devAccessPath);
                  break;
                case CommunicatorType.V_SSH1:
                  _comm = new ShellBasedCommunicator(devAccessPath, SecureMode.SSH1);
                  break;
                case CommunicatorType.V_SSH2:
                  _comm = new ShellBasedCommunicator(devAccessPath, SecureMode.SSH2);
                  break;
                default:
                    // Any other value, for example -1 or 3, ends here, so the method never returns
                    // null.
                    throw new TransportException(
                            ExceptionConstants.TRANSPORT_COMM_TYPE_UNKNOWN_CODE,
                            "Unknown Communicator Type: " + _type);
            }
          return _comm;
    }

    // Puts Constructor into private mode
    private CommunicatorFactory() { }
}
