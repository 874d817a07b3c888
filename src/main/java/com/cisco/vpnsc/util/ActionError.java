/*
 * Represents one message, keyed by an object such as ActionErrors.ERROR or WARNING. Its text is
 * either passed in ready-made or built on first request from a ResourceBundle entry whose {0},
 * {1}, ... placeholders are replaced by the given values. An error can own child errors: the
 * constructors that take a parent ActionError copy its key and add themselves to its child list,
 * which getChildren and remove then work on.
 */
package com.cisco.vpnsc.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.SimpleFormatter;
import java.util.regex.Matcher;

public class ActionError
{

public ActionError(ActionErrors parent,String key,String id,Object[] values,ResourceBundle resources)
{
    mHashKey = key;
    mID = id;
    mFormattedError = null;
    mValues         = values;
    mResources = resources;
    
    Iterator i = parent.get();
    while (i.hasNext()) 
    {
           i.next();
           
    }
}
public ActionError(ActionErrors parent,String key,String id,ResourceBundle resources)
{
    this(parent,key,id,null,resources);
}
/**
 * Looks up ID in the bundle and replaces every "{i}" with values[i].toString(), in index order;
 * with null values the bundle text is returned unchanged. For example, "Device {0} on {1}" with
 * ["r1","eth0"] gives "Device r1 on eth0".
 */
public static String getFormattedError(ResourceBundle resources,String ID,Object[] values)
{
    String message = resources.getString(ID);
    
    if (values != null) 
    {
           String replaceString;

           for (int i = 0; i < values.length; i++) 
           {
                  // The placeholder is escaped because braces are regex syntax, and
                  // quoteReplacement stops a '$' or '\' in a value from being read as a group
                  // reference.
                  replaceString = toSafePattern("{" + i + "}");
                  message = message.replaceAll(replaceString, Matcher.quoteReplacement(values[i].toString()));
           }

           return message;
    }
    else
           return message;
}
public ActionError(Object key,String id,String fmtErr)
{
    mHashKey = key;
    mID = id;
    mFormattedError = fmtErr;
    mValues         = null;
    
}
/**
 * A child error with ready text takes the parent's key instead of its own and appends itself to
 * the parent's children.
 */
public ActionError(ActionError parent,String id,String fmtErr)
{
    mHashKey = parent.getKey();
    mID = id;
    mFormattedError = fmtErr;
    mValues         = null;
    parent.add(this);
    
}
public ActionError(Object key,String id,Object[] values,ResourceBundle resources)
{
    mHashKey = key;
    mID = id;
    mFormattedError = null;
    mValues = values;
    mResources = resources;
    
}
public ActionError(ActionError parent,String id,Object[] values,ResourceBundle resources)
{
    mHashKey = parent.getKey();
    mID = id;
    mFormattedError = null;
    mValues         = values;
    mResources = resources;
    parent.add(this);
    
}
public boolean add(ActionError childError)
{
    if (mChildList == null)
        mChildList = new ArrayList();
    return mChildList.add(childError);
}
public Iterator getChildren()
{
    Iterator childIter;
    if (mChildList == null)
        childIter = Collections.EMPTY_LIST.iterator();
    else
        childIter = mChildList.iterator();
    return childIter;
}
/**
 * Text built from the bundle is cached in mFormattedError, so the lookup and substitution run only
 * once; errors created with ready text never touch the bundle.
 */
public String getFormattedError()
{
    if (mFormattedError != null) return mFormattedError;
    mFormattedError = getFormattedError(getResources(), getID(), getValues());
    return mFormattedError;
}
public String getID()
{
    return mID;
}
public Object getKey()
{
    return mHashKey;
}
public ResourceBundle getResources()
{
    return mResources;
}
public Object[] getValues()
{
    return mValues;
}
/**
 * Returns true when no child was ever added, treating the child as already absent; otherwise it
 * returns the list's own remove result.
 */
public boolean remove(ActionError childError)
{
    boolean rc;
    if (mChildList == null)
        rc = true; // already removed so its a success
    else
        rc = mChildList.remove(childError);
    return rc;
}
public String toString()
{
    return getFormattedError();

}
      /**
       * Puts a backslash before each regex metacharacter in the set below so the string matches
       * literally, so "{0}" becomes "\{0\}". The buffer starts at the input length plus five.
       */
      public static String toSafePattern(String in)
      {
             StringBuffer out = new StringBuffer(in.length() + 5);

             // escape all characters that have special meaning in a regular expression
             int i = 0;
             for (i = 0; i < in.length(); i++) 
             {
                    char c = in.charAt(i);
                    switch (c) 
                    {
                           case '.' :
                           case '*' :
                           case '?' :
                           case '+' :
                           case '\\' :
                           case '[' :
                           case ']' :
                           case '{' :
                           case '}' :
                           case '^' :
                           case '$' :
                                  out.append("\\").append(c);
                                  break;

                           default :
                                  out.append(c);
                    }
             }

             return out.toString();
      }
    
     protected static SimpleFormatter Formatter= new SimpleFormatter();

    private ArrayList mChildList = null;
    private String mFormattedError; 
    private Object mHashKey;
    private String mID;
    private ResourceBundle mResources;
    private Object[] mValues = null;

}
