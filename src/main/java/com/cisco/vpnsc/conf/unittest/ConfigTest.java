/*
 * Command-line check that looks up each argument as a configuration property twice: first with no
 * default, printing either the value or the exception's class and message, then with the argument
 * itself as the default.
 */
package com.cisco.vpnsc.conf.unittest;

import com.cisco.vpnsc.conf.AppConfiguration;

public class ConfigTest
{
    public static void main(String args[]) throws Exception
    {
        System.out.println("No default values : ");
        System.out.println("====================");
        System.out.println();
        for (int i = 0; i < args.length; i++)
        {
            Object result = null;
            try
            {
                // The exception is kept as the result, so one failing key does not stop the loop.
                result = AppConfiguration.getProperty(args[i]);
            }
            catch (Exception ex)
            {
                result = ex;
            }
            System.out.print(i + " -> " + args[i] + " -- ");
            if (result instanceof Exception)
                System.out.println(result.getClass().getName() + " -> " + ((Exception)result).getMessage());
            else
                System.out.println(result);
        }
        System.out.println();
        System.out.println("With default values : ");
        System.out.println("====================");
        System.out.println();
        for (int i = 0; i < args.length; i++)
        {
            // The default equals the key, so a missing property echoes its own name; any exception
            // here ends main.
            Object result = AppConfiguration.getProperty(args[i], args[i]);
            System.out.println(i + " -> " + args[i] + " -- " + result);
        }
        System.out.println();
    }
}
