package gnu.cajo.invoke;

/**
 * Stand-in for the cajo library's gnu.cajo.invoke.RemoteInvoke (cajo is not served by Maven
 * Central). The one remote method through which another JVM calls any public method of an object
 * exported with {@link Remote}.
 */
public interface RemoteInvoke extends java.rmi.Remote {
    Object invoke(String method, Object args) throws Exception;
}
