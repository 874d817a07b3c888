/*
 * Hands out ids from one static counter: the first call seeds it with the current time in
 * milliseconds, and each later call adds one.
 */
package com.cisco.cp.common.credentials;

class CredentialUtil
{
    private static long _id = -1;

    /**
     * - get a unique id
     */
    public static long getId()
    {
        if ( _id < 0 )
        {
            _id =  System.currentTimeMillis();
        }
        else
        {    
            _id++;
        }

        return _id;
    }

}
