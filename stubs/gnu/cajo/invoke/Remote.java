package gnu.cajo.invoke;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Stand-in for the cajo library's gnu.cajo.invoke.Remote (cajo is not served by Maven Central).
 * Exports any object over Java RMI: a remote caller names a public method of the object and passes
 * its arguments (null for none, an Object[] for several, else the single argument). The static
 * config sets the local port objects are exported on and the host and port callers are told to use.
 */
public final class Remote implements RemoteInvoke {
    private static int serverPort = 0;
    private static String clientHost = null;
    private static int clientPort = 0;

    private final Object item;

    /**
     * Sets the port later exports and ItemServer's registry use (0: any free port), and the host and
     * port that callers are told to reach them on (null / 0: this host's name, the server port).
     * Objects are exported on all local interfaces, so serverHost is not used.
     */
    public static synchronized void config(String serverHost, int serverPort, String clientHost, int clientPort) {
        Remote.serverPort = serverPort;
        Remote.clientHost = clientHost;
        Remote.clientPort = clientPort;
        if (clientHost != null)
            System.setProperty("java.rmi.server.hostname", clientHost);
    }

    public static synchronized int getServerPort() {
        return serverPort;
    }

    public static synchronized String getClientHost() throws UnknownHostException {
        if (clientHost != null)
            return clientHost;
        String host = System.getProperty("java.rmi.server.hostname");
        return host != null ? host : InetAddress.getLocalHost().getHostName();
    }

    public static synchronized int getClientPort() {
        return clientPort != 0 ? clientPort : serverPort;
    }

    /** Exports the item on the configured server port. */
    public Remote(Object item) throws RemoteException {
        this.item = item;
        UnicastRemoteObject.exportObject(this, getServerPort());
    }

    public Object invoke(String method, Object args) throws Exception {
        Object[] a = args == null ? new Object[0] : args instanceof Object[] ? (Object[]) args : new Object[] { args };
        for (Method m : item.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != a.length)
                continue;
            Class<?>[] types = m.getParameterTypes();
            boolean fits = true;
            for (int i = 0; i < a.length && fits; i++)
                fits = a[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(a[i]);
            if (!fits)
                continue;
            try {
                if (!m.canAccess(item))
                    m.setAccessible(true);
                return m.invoke(item, a);
            } catch (InvocationTargetException x) {
                Throwable t = x.getCause();
                throw t instanceof Exception ? (Exception) t : x;
            }
        }
        throw new NoSuchMethodException(item.getClass().getName() + "." + method);
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
}
