package com.cisco.nm.xms.cliparser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * Static helpers: stored grammar objects and message formatting.
 */
public class Util
{
    /**
     * Reads one serialized object. Like MyProperties, fileName is tried as a class path resource
     * first ("/12.1-.ser" is at the class path root) and then as a file.
     */
    public static Object readStoredObject(String fileName) throws Exception
    {
        InputStream is = Util.class.getResourceAsStream(fileName);
        if (is == null)
            is = new FileInputStream(fileName);

        ObjectInputStream in;
        try
        {
            in = new ObjectInputStream(new BufferedInputStream(is));
        }
        catch (Exception e)
        {
            is.close();
            throw e;
        }
        try
        {
            return in.readObject();
        }
        finally
        {
            in.close();
        }
    }

    public static void writeObject(String fileName, Object obj) throws Exception
    {
        ObjectOutputStream out = new ObjectOutputStream(
            new BufferedOutputStream(new FileOutputStream(fileName)));
        try
        {
            out.writeObject(obj);
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Replaces each "%s" in format, in order, with the next element of args; "%s" with no
     * element left stays as it is.
     */
    public static String createString(String format, Vector args)
    {
        StringBuffer result = new StringBuffer();
        int from = 0;
        int argIndex = 0;
        int index;
        while ((index = format.indexOf("%s", from)) != -1 && argIndex < args.size())
        {
            result.append(format.substring(from, index));
            result.append(args.elementAt(argIndex++));
            from = index + 2;
        }
        result.append(format.substring(from));
        return result.toString();
    }
}
