package com.cisco.ipce.common.transport.util;

/**
 * Utility to generate unique IDs.
 */
public class UniqueIdGenerator
{
    private static long mLast = 0;
    private static int mCount = 0;
    
    
    /**
     * Generate a unique string representation of a number.
     *  
     * @return the unique ID.
     */
    public synchronized static String generate()
    {
        String id = null;
        long value = System.currentTimeMillis();
        // Calls within one millisecond append a rising counter, so at 1000 ms the calls give
        // "1000", "10001" and "10002". A new millisecond resets the counter.
        if (value == mLast)
        {
            id = String.valueOf(value) + ++mCount;
        }
        else
        {
            id = String.valueOf(value);
            mLast = value;
            mCount = 0;
        }
        return id;
    }
    
    
    private UniqueIdGenerator()
    {
        super();
    }
}
