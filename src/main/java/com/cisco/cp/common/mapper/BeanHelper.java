/*
 * Finds classes, constructors and methods by reflection from a package name, class name and
 * attribute tag, and calls bean-style accessors on a given object so string-keyed data can be
 * written into it or read from it. Each accessor helper strips surrounding quotes from the tag and
 * asks one of the find*Method lookups for a public method whose signature text contains a prefix
 * (init, get, set or do) plus the tag. It then invokes that method on thisObj with the size, value
 * or index. Every lookup resolves the class again through findClass, so nothing is cached between
 * calls. Checked reflection failures are logged through the shared CPLogger and reported as null
 * or false instead of being thrown.
 */
package com.cisco.cp.common.mapper;

import com.cisco.cp.logger.CPLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public final class BeanHelper {
    /**
     * Prefix added to most diagnostic messages written by this class.
     */
    private static final String _diagStr = "_BH_:";
    /**
     * Strips package and class qualifiers from a signature for logging: "public java.lang.String
     * com.x.Foo.getName()" loses "java.", "lang.", "com.", "x." and "Foo.", leaving "public String
     * getName()".
     */
    private static final Pattern _pattern = Pattern.compile("\\w+\\.");
    /**
     * Compile-time switch for debugln; while it stays false, debugln writes nothing, though
     * callers still build the message string.
     */
    private static final boolean _doDebug = false;
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.common.mapper.BeanHelper");

    /**
     * Despite the name, nothing goes to standard output; every message is sent to the logger's
     * debug method.
     */
    public static void println(String outStr) {
        _cpLogger.debug(outStr);
    }

    /**
     * Extra tracing used by the lookups and invoke helpers, gated by _doDebug.
     */
    public static void debugln(String outStr) {
        if (_doDebug) {
            _cpLogger.debug(outStr);
        }
    }

    /**
     * Removes exactly one pair of surrounding double quotes: "\"Name\"" becomes "Name", while
     * "Name" or a string quoted at one end only is returned unchanged.
     */
    public static String getUnquoted(String str) {
        if (str == null) {
            return null;
        }
        int len = str.length();
        // A two-character string such as two quote marks is kept as is rather than reduced to an
        // empty string.
        if (len <= 2) {
            return str; // not quoted if only 2 or less chars
        }
        if (str.charAt(0) == '"' && str.charAt(len - 1) == '"') {
            return str.substring(1, len - 1);
        } else {
            return str;
        }
    }

    /**
     * Joins the names with a dot, so packageName "a.b" and className "Foo" load "a.b.Foo"; a
     * missing class is logged and gives null instead of an exception.
     */
    public static Class findClass(String packageName, String className) {
        Class whatClass = null;
        try {
            whatClass = Class.forName(packageName + "." + className);
            return whatClass;
        } catch (ClassNotFoundException exc) {
            println(_diagStr + "No such class <" + exc + ">");
            return null;
        }
    }

    /**
     * Returns the first public constructor reflection reports; when a class has several, which one
     * comes first is not fixed by the reflection API.
     */
    public static Constructor findConstructor(String packageName, String className) {
        Constructor[] methods = null;
        try {
            Class whatClass = findClass(packageName, className);
            if (whatClass == null) {
                return null;
            }
            // Any exception while listing constructors is swallowed here and reported as null,
            // with no log line.
            methods = whatClass.getConstructors();
        } catch (Exception exp) {
            return null;
        }
        if (methods.length > 0) {
            debugln(_pattern.matcher(methods[0].toString()).replaceAll(""));
            return methods[0];
        } else {
            println(_diagStr + "No constructor for <" + className + ">");
            return null;
        }
    }

    /**
     * Creates an instance through the class's accessible no-argument constructor; instantiation or
     * access failures are logged and give null.
     */
    public static Object getObject(String packageName, String className) {
        Object whatObj = null;
        try {
            Class whatClass = findClass(packageName, className);
            if (whatClass == null) {
                return null;
            }
            whatObj = whatClass.newInstance();
            return whatObj;
        } catch (InstantiationException ie) {
            println(_diagStr + "GetObjectError <" + ie + ">");
            return null;
        } catch (IllegalAccessException iae) {
            println(_diagStr + "GetObjectError <" + iae + ">");
            return null;
        }
    }

    /**
     * Searches all public methods, inherited ones included, and returns the first whose full
     * signature text contains "init" plus the attribute name; nothing is logged when the class
     * itself cannot be found beyond findClass's own message.
     */
    public static Method findInitMethod(String packageName, String className,
            String attributeName) {
        Method[] methods = null;
        try {
            Class whatClass = findClass(packageName, className);
            if (whatClass == null) {
                return null;
            }
            methods = whatClass.getMethods();
        } catch (Exception exp) {
            return null;
        }
        for (int index = 0; index < methods.length; index++) {
            // Matching is a case-sensitive substring test on the whole signature, so with
            // attribute Size both initSize and initSizeList qualify and the one earlier in the
            // reflection array wins.
            if (methods[index].toString().indexOf("init" + attributeName) != -1) {
                debugln(_diagStr + _pattern.matcher(methods[index].toString()).replaceAll(""));
                return methods[index];
            }
        }
        println(_diagStr + "No such method: <init" + attributeName + ">");
        return null;
    }

    /**
     * Used by both getField helpers, which call the result with zero or one argument respectively;
     * the parameter count of the match is not checked.
     */
    public static Method findGetMethod(String packageName, String className,
            String attributeName) {
        Method[] methods = null;
        try {
            Class whatClass = findClass(packageName, className);
            if (whatClass == null) {
                return null;
            }
            methods = whatClass.getMethods();
        } catch (Exception exp) {
            return null;
        }
        for (int index = 0; index < methods.length; index++) {
            // With tag Name, getName and getNameList both qualify; whichever appears first in
            // getMethods order is returned.
            if (methods[index].toString().indexOf("get" + attributeName) != -1) {
                debugln(_diagStr + _pattern.matcher(methods[index].toString()).replaceAll(""));
                return methods[index];
            }
        }
        println(_diagStr + "No such method: <get" + attributeName + ">");
        return null;
    }

    /**
     * One lookup serves both setFieldViaAttrTVPair (one argument) and
     * setFieldViaAttrTVPairWithIndex (index and value), so a class needing both forms gets
     * whichever setter matches first.
     */
    public static Method findSetMethod(String packageName, String className,
            String attributeName) {
        Method[] methods = null;
        try {
            Class whatClass = findClass(packageName, className);
            if (whatClass == null) {
                return null;
            }
            methods = whatClass.getMethods();
        } catch (Exception exp) {
            return null;
        }
        for (int index = 0; index < methods.length; index++) {
            if (methods[index].toString().indexOf("set" + attributeName) != -1) {
                debugln(_diagStr + _pattern.matcher(methods[index].toString()).replaceAll(""));
                return methods[index];
            }
        }
        println(_diagStr + "No such method: <set" + attributeName + ">");
        return null;
    }

    /**
     * Same search as the other lookups with prefix "do"; used only by invokeDoMethod, which calls
     * the match with no arguments.
     */
    public static Method findDoMethod(String packageName, String className,
            String attributeName) {
        Method[] methods = null;
        try {
            Class whatClass = findClass(packageName, className);
            if (whatClass == null) {
                return null;
            }
            methods = whatClass.getMethods();
        } catch (Exception exp) {
            return null;
        }
        for (int index = 0; index < methods.length; index++) {
            if (methods[index].toString().indexOf("do" + attributeName) != -1) {
                debugln(_diagStr + _pattern.matcher(methods[index].toString()).replaceAll(""));
                return methods[index];
            }
        }
        println(_diagStr + "No such method: <do" + attributeName + ">");
        return null;
    }

    /** Convenient method to initialize a bean field's size via string tag.
    * @return true if field gets initialized.
    */
    public static boolean initFieldViaAttrTSPair(String packageName, String className,
            String attrTag, Object attrSize, Object thisObj) {
        if (attrTag == null) {
            return false;
        }
        // The tag is unquoted for the lookup, but the debug line below prints the tag as passed
        // in.
        Method method = findInitMethod(packageName, className, getUnquoted(attrTag));
        if (method == null) {
            return false;
        }
        debugln(_diagStr + "Init method=" + method.getName() + ", tag=" + attrTag + ", size="
                + attrSize);
        try {
            Object[] parameterArg = new Object[1];
            // Reflection unboxes a wrapper such as Integer when the init method takes a primitive
            // int; an argument that does not fit raises IllegalArgumentException, which is not
            // caught here.
            parameterArg[0] = attrSize;
            method.invoke(thisObj, parameterArg);
            return true;
        } catch (IllegalAccessException iaExc) {
            println(iaExc.toString());
            return false;
        } catch (InvocationTargetException itExc) {
            // An exception thrown inside the bean's method arrives wrapped in
            // InvocationTargetException; only the wrapper's text is logged.
            println(itExc.toString());
            return false;
        }
    }

    /** Convenient method to use the string tag to set a bean field.
    * @return true if field gets set.
    */
    public static boolean setFieldViaAttrTVPair(String packageName, String className,
            String attrTag, Object attrValue, Object thisObj) {
        if (attrTag == null) {
            return false;
        }
        // The setter is looked up on the named class, so thisObj must be an instance of that class
        // or the invoke fails.
        Method method = findSetMethod(packageName, className, getUnquoted(attrTag));
        if (method == null) {
            return false;
        }
        debugln(_diagStr + "Set method=" + method.getName() + ", tag=" + attrTag + ", value="
                + attrValue);
        try {
            Object[] parameterArg = new Object[1];
            parameterArg[0] = attrValue;
            method.invoke(thisObj, parameterArg);
            return true;
        } catch (IllegalAccessException iaExc) {
            println(iaExc.toString());
            return false;
        } catch (InvocationTargetException itExc) {
            println(itExc.toString());
            return false;
        }
    }

    /** Convenient method to use the string tag to set a bean field array member.
    * @return true if field gets set.
    */
    public static boolean setFieldViaAttrTVPairWithIndex(String packageName,
            String className, String attrTag, Object attrIndex, Object attrValue,
            Object thisObj) {
        if (attrTag == null) {
            return false;
        }
        Method method = findSetMethod(packageName, className, getUnquoted(attrTag));
        if (method == null) {
            return false;
        }
        debugln(_diagStr + "Set method=" + method.getName() + ", tag=" + attrTag + ", index="
                + attrIndex + ", value=" + attrValue);
        try {
            // Index goes first and value second, so the setter must take (index, value) in that
            // order.
            Object[] parameterArg = new Object[2];
            parameterArg[0] = attrIndex;
            parameterArg[1] = attrValue;
            method.invoke(thisObj, parameterArg);
            return true;
        } catch (IllegalAccessException iaExc) {
            println(iaExc.toString());
            return false;
        } catch (InvocationTargetException itExc) {
            println(itExc.toString());
            return false;
        }
    }

    /** Convenient method to use the string tag to get a bean field value.
    * @return the String value, or null on failure.
    */
    public static String getFieldViaAttrTag(String packageName, String className,
            String attrTag, Object thisObj) {
        if (attrTag == null) {
            return null;
        }
        Method method = findGetMethod(packageName, className, getUnquoted(attrTag));
        if (method == null) {
            return null;
        }
        debugln(_diagStr + "Get method=" + method.getName() + ", tag=" + attrTag);
        String infoValue = null;
        try {
            // A null argument array is accepted for a method with no parameters; the getter's
            // result is cast to String, so a getter returning another type fails with
            // ClassCastException.
            infoValue = (String) method.invoke(thisObj, null);
            return infoValue;
        } catch (IllegalAccessException iaExc) {
            println(iaExc.toString());
            return null;
        } catch (InvocationTargetException itExc) {
            println(itExc.toString());
            return null;
        }
    }

    /** Convenient method to use the string tag to get a bean field array member.
    * @return String array member, or null on failure.
    */
    public static String getFieldViaAttrTagWithIndex(String packageName, String className,
            String attrTag, Object attrIndex, Object thisObj) {
        if (attrTag == null) {
            return null;
        }
        Method method = findGetMethod(packageName, className, getUnquoted(attrTag));
        if (method == null) {
            return null;
        }
        debugln(_diagStr + "Get method=" + method.getName() + ", tag=" + attrTag + ", index="
                + attrIndex);
        String infoValue = null;
        try {
            Object[] parameterArg = new Object[1];
            parameterArg[0] = attrIndex;
            // The index object is passed as the single argument, for a getter that takes an array
            // position.
            infoValue = (String) method.invoke(thisObj, parameterArg);
            return infoValue;
        } catch (IllegalAccessException iaExc) {
            println(iaExc.toString());
            return null;
        } catch (InvocationTargetException itExc) {
            println(itExc.toString());
            return null;
        }
    }

    /** Convenient method to invoke a bean method to do additional work.
     * @return true if call is successful.
     */
    public static boolean invokeDoMethod(String packageName, String className,
            String attrTag, Object thisObj) {
        if (attrTag == null) {
            return false;
        }
        Method method = findDoMethod(packageName, className, getUnquoted(attrTag));
        if (method == null) {
            return false;
        }
        debugln(_diagStr + "Do method=" + method.getName() + ", tag=" + attrTag);
        try {
            // Any return value of the do method is discarded; true means only that the call
            // completed without a reflection error.
            method.invoke(thisObj, null);
            return true;
        } catch (IllegalAccessException iaExc) {
            println(iaExc.toString());
            return false;
        } catch (InvocationTargetException itExc) {
            println(itExc.toString());
            return false;
        }
    }
}
