package com.cisco.vpnsc.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface that must be implemented by the RMI object that VPNSCDaemon 
 * asks the system to bind under a name. When a JVM is started with VPNSCDaemon
 * component in it, instances of the implementation of this interface are 
 * passed to all registered service launchers to bind under a name unique to the
 * JVM
 */
public interface ServiceLauncher extends Remote {
    /**
     * The method is used to retrieve status of a particular VPNSC service
     * registered with ServiceLauncher
     *
     * @param serviceId The unique Id identifying a VPNSC Service.
     * @return The service Status.
     */
    ServiceStatus getStatus(int serviceId) throws RemoteException;

    /**
     * The method is used to shutdown remote JVM. VPNSCDaemon will try to shut
     * down the remote JVM gracefully but will not wait for that because the
     * activity may not support notification of when the shutdown is complete
     */
    void shutdown(long timeout) throws RemoteException;

    /**
     * The method is used by VPNSCDaemon to determine if remote JVM is still
     * alive. Simple calling the method for RMI is enough to determine if the
     * component is alive or not.
     */
    public void ping() throws RemoteException;    
    
    /**
     * The method is used to evaluate a java expression in the context of VPNSCDaemon
     * implementation and if successful return the result.
     * @param expr The expression to evaluate
     * @return the result of the evaluation of the expression, converted to string
     * @throws RemoteException 
     */
    String eval(String expr) throws RemoteException;        
}
