package com.cisco.nm.clm.server;

import com.cisco.nm.clm.common.ClmConstants;
import com.cisco.nm.clm.common.EulaInfo;
import com.cisco.nm.clm.common.LicenseManagerInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * Stand-in for the license manager server (not in the repository), which CLMLauncher starts and
 * the SDK's LicenseManager reaches over Java RMI under the name "CiscoLicenseManager". This
 * stand-in holds no licenses and refuses every login: it answers the SDK version check and the
 * EULA status (not accepted), login fails with a RemoteException, and every other call, which
 * needs a logged-in user, fails the same way.
 * <p>
 * Start: {@code java com.cisco.nm.clm.server.LicenseManagerFacade [port]}; without a port it reads
 * SERVER_PORT from conf/clm.properties under the working directory, else uses 9610.
 */
public class LicenseManagerFacade implements InvocationHandler {

    public static final String BIND_NAME = "CiscoLicenseManager";
    public static final int DEFAULT_PORT = 9610;

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            if (name.equals("equals"))
                return proxy == args[0];
            if (name.equals("hashCode"))
                return System.identityHashCode(proxy);
            return "LicenseManagerFacade stand-in";
        }
        if (name.equals("isSDKVersionSupported"))
            return ClmConstants.MY_SDK_VERSION.equals(args[0]);
        if (name.equals("checkUserEULAStatus"))
            return new EulaInfo();
        if (name.equals("login"))
            throw new RemoteException("Login refused for user " + args[0] + ": no license manager is available");
        if (name.equals("logout"))
            return null;
        throw new RemoteException(name + " refused: not logged in");
    }

    /** Exports the stand-in and binds it in a registry on the port. */
    public static Registry start(int port) throws RemoteException {
        LicenseManagerInterface lm = (LicenseManagerInterface) Proxy.newProxyInstance(
            LicenseManagerInterface.class.getClassLoader(), new Class<?>[] { LicenseManagerInterface.class },
            new LicenseManagerFacade());
        UnicastRemoteObject.exportObject(lm, port);
        Registry registry = LocateRegistry.createRegistry(port);
        registry.rebind(BIND_NAME, lm);
        return registry;
    }

    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            File f = new File("conf", "clm.properties");
            if (f.isFile()) {
                Properties p = new Properties();
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
                port = Integer.parseInt(p.getProperty("SERVER_PORT", String.valueOf(DEFAULT_PORT)).trim());
            }
        }
        start(port);
        System.out.println("license manager stand-in (refuses every login) bound as " + BIND_NAME + " on port " + port);
    }
}
