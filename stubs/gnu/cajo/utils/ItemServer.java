package gnu.cajo.utils;

import gnu.cajo.invoke.Remote;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cajo library's gnu.cajo.utils.ItemServer (cajo is not served by Maven Central).
 * Binds objects by name in an RMI registry that it creates on the port set by Remote.config, so
 * another JVM reaches them at //clientHost:clientPort/name.
 */
public final class ItemServer {
    private static final Map<Integer, Registry> registries = new HashMap<Integer, Registry>();

    private ItemServer() {
    }

    /**
     * Exports the item (unless it already is a Remote) and binds it under the name, replacing an
     * earlier binding. Throws RemoteException when the port cannot be used.
     */
    public static synchronized Remote bind(Object item, String name) throws RemoteException {
        Remote remote = item instanceof Remote ? (Remote) item : new Remote(item);
        int port = Remote.getServerPort();
        Registry registry = registries.get(port);
        if (registry == null) {
            registry = LocateRegistry.createRegistry(port);
            registries.put(port, registry);
        }
        registry.rebind(name, remote);
        return remote;
    }
}
