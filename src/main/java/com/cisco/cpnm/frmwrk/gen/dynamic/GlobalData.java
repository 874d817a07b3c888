package com.cisco.cpnm.frmwrk.gen.dynamic;

/**
 * Wraps the access to global data knowledge. This access mechanism
 * is somewhat isolated from black box service acquisition facility.
 * 
 * 
 */
public class GlobalData
{
    /**
     * One cache for the whole process, keyed by class. A second putData for the same class
     * replaces the first value.
     */
    private static InstanceCache cache = new InstanceCache();

    /**
     * Stores a global/runtime data.
     * 
     * @param dataClass is the class interface.
     * @param dataInstance is the instance
     */
    public static void putData(Class dataClass, Object dataInstance)
    {
        cache.putInstance(dataClass, dataInstance);
    }

    /**
     * Returns global/runtime data.
     * 
     * @param dataClass is the class interface.
     * @return the runtime data
     */
    public static Object getData(Class dataClass)
    {
        // Null when nothing has been stored for this class.
        Object data = cache.getInstance(dataClass);
        return data;
    }
}
