package com.cisco.ipce.common.transport.util;

/**
 * General utility class.
 */
public class GeneralUtil 
{
    public final static String END_OF_LINE = "\n";
    
    
    /**
     * Returns true if the given <code>String</code> is null or simply 
     * whitespace. 
     * 
     * @param aValue the <code>String</code> to test.
     * @return true if <code>aValue</code> is null or empty.
     */
    public static boolean isNullOrEmpty(String aValue)
    {
        // Trimming makes whitespace-only input count as empty, so "  " returns true.
        return (aValue == null || aValue.trim().length() == 0);
    }
    
    
    /**
     * Private so this static-only class is never instantiated.
     */
    private GeneralUtil()
    {
        super();
    }
}
