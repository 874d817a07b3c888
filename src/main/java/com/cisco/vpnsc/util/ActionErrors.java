package com.cisco.vpnsc.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Errors are grouped by key string, each key holding a list in insertion order. Order across keys
 * follows HashMap iteration.
 */
public class ActionErrors {

public ActionErrors()
{
    super();
}
/**
 * Adds all errors of the given collection.
 * @param errors com.cisco.vpnsc.util.ActionErrors
 */
public void add(ActionErrors errors){
    if (errors != null) 
    {
           Iterator i = errors.get();
           while (i.hasNext()) 
           {
                  add((ActionError)i.next());
           }
    }
}
/**
 * Adds an error under its own key.
 * @param error com.cisco.vpnsc.util.ActionError
 */
public void add(ActionError error){
    // The key comes from getKey().toString(). newError results go under "error" and newWarning
    // results under "warning".
    add(error.getKey().toString(), error);
}
/**
 * Adds an error under the given key.
 * @param key java.lang.String
 * @param error com.cisco.vpnsc.util.ActionError
 */
public void add(String key, ActionError error){
    if (error == null)
           throw new IllegalArgumentException("Error can not be null");

    if (key == null)
           throw new IllegalArgumentException("Property can not be null");

    // A key's list is created when its first error arrives. Adding the same error twice stores it
    // twice.
    ArrayList mList = (ArrayList)mErrors.get(key);
    if (mList == null) 
    {
           mList = new ArrayList();
           mErrors.put(key, mList);
    }
    mList.add(error);
}
/**
 * Creates an error whose message is looked up in the given resource bundle.
 *
 * @param id  id of the message in the resource bundle
 */
public static ActionError newError(String id,Object[] values,ResourceBundle r)
{
  // Uses ERROR as the key so that getErrors finds it once added.
  return new ActionError(ERROR, id, values,r);
}
/**
 * Creates a warning whose message is looked up in the given resource bundle.
 *
 * @param id  id of the message in the resource bundle
 */
public static ActionError newWarning(String id,Object[] values,ResourceBundle r)
{
  return new ActionError(WARNING, id, values,r);
}
public void clear() {
    mErrors.clear();
}
public boolean empty() {
    return mErrors.isEmpty();
}
/**
 * Returns all errors of all keys.
 * @return java.util.Iterator
 */
public Iterator get() {
    Iterator iter;
    if (!empty()) 
    {
           // Copies every key's list into a new list, so callers cannot change the stored lists
           // through it.
           ArrayList total = new ArrayList();

           Iterator propertyIter = properties();
           while (propertyIter.hasNext()) 
           {
                  total.addAll((ArrayList)mErrors.get(propertyIter.next()));
           }

           iter = total.iterator();
    }
    else 
           iter = Collections.EMPTY_LIST.iterator();
    return iter;
}
/**
 * Returns the errors stored under the given key.
 * @return java.util.Iterator
 */
public Iterator get(String property) {
    ArrayList errorList = (ArrayList)mErrors.get(property);

    Iterator errorIter;
    if (errorList != null) 
           errorIter = errorList.iterator();
    else 
           errorIter = Collections.EMPTY_LIST.iterator();

    return errorIter;
}
/**
 * @return java.util.Iterator
 */
public Iterator getErrors(){
    return get(ERROR);
}
/**
 * @return java.util.Iterator
 */
public Iterator getWarnings(){
    return get(WARNING);
}
/**
 * @return boolean
 */
public boolean isEmpty() {
    return empty();
}
/**
 * Returns the keys under which errors are stored.
 * @return java.util.Iterator
 */
public Iterator properties() {
    Iterator props;
    Set keys = mErrors.keySet();

    if (keys != null) 
           props = keys.iterator();
    else 
           props = Collections.EMPTY_LIST.iterator();

    return props;
}
/**
 * Returns the number of errors over all keys.
 * @return int
 */
public int size() {
    int size = 0;

    Set keys = mErrors.keySet();
    if (keys != null) 
    {
           Iterator keyIter = keys.iterator();
           while (keyIter.hasNext()) 
           {
                  size += size((String)keyIter.next());
           }
    }
    return size;
}
/**
 * Returns the number of errors stored under the given key.
 * @return int
 * @param property java.lang.String
 */
public int size(String property) {
    int size;

    ArrayList errorList = (ArrayList)mErrors.get(property);
    if (errorList != null) 
           size = errorList.size();
    else 
           size = 0;

    return size;
}
    HashMap mErrors = new HashMap();
      
    /**
     * One shared instance.
     */
    public static final ActionErrors Empty = new ActionErrors();
    public static final String       ERROR   = "error";
    public static final String       WARNING = "warning";
}
