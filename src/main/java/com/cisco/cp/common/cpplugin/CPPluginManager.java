/*
 * Registry of plugin instances kept in two views: a map from function name to the CPPluginList of
 * instances for that function, and one list of every instance in add order. Both structures start
 * null and are created on the first successful addPlugin, so readers must handle null results. All
 * instance methods are synchronized on the manager, and addPlugin and removePlugin update both
 * views together so they stay in step.
 */
package com.cisco.cp.common.cpplugin;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;

public class CPPluginManager
{
    private static final CPLogger _cpLogger  = new CPLogger("com.cisco.cp.common.cpplugin.CPPluginManager");

    /**
     * Keys are function names and values are CPPluginList objects; an entry stays in the map,
     * possibly empty, after its last instance is removed.
     */
    private HashMap           _cppluginInstanceMap = null;
    private CPPluginList      _allPluginsList      = null;

    /**
     * - A null value will be returned if plugin instances do not exist.
     */
    public synchronized CPPluginList getFunctionPluginsList(String functionName)
    {
        if( functionName == null || _cppluginInstanceMap == null )
        {
            return null;
        }

        Object functionPluginsList = _cppluginInstanceMap.get(functionName);
        if ( functionPluginsList == null )
        {
            return null;
        }

        // Returns the live list held in the map, not a copy, so a caller that changes it changes
        // the registry.
        return (CPPluginList) functionPluginsList;
    }

    public synchronized boolean addPlugin(CPPluginInstance cppluginInstance)
    {
        if ( cppluginInstance == null )
        {
            return false;
        }

        String functionName = cppluginInstance.getFunctionName();
        if ( functionName == null )
        {
            return false;
        }

        // Reuses the function's existing list or creates and registers a new one; adding the same
        // instance twice stores it twice in both views.
        CPPluginList functionPluginsList = getFunctionPluginsList(functionName);
        if ( functionPluginsList == null )
        {
            functionPluginsList = new CPPluginList();

            if ( _cppluginInstanceMap == null )
            {
                _cppluginInstanceMap = new HashMap();
            }

            _cppluginInstanceMap.put( functionName, functionPluginsList );
        }

        functionPluginsList.add(cppluginInstance);

        if ( _allPluginsList == null )
        {
            _allPluginsList = new CPPluginList();
        }

        _allPluginsList.add(cppluginInstance);

        return true;
    }

    /**
     * Removes the first matching occurrence from both views; a null instance or null function name
     * counts as success, and every path returns true.
     */
    public synchronized boolean removePlugin(CPPluginInstance cppluginInstance)
    {
        if ( cppluginInstance == null )
        {
            return true;
        }

        String functionName = cppluginInstance.getFunctionName();
        if ( functionName == null )
        {
            return true;
        }

        CPPluginList functionPluginsList = getFunctionPluginsList(functionName);
        if ( functionPluginsList != null )
        {
            functionPluginsList.remove(cppluginInstance);
        }

        if ( _allPluginsList != null )
        {
            _allPluginsList.remove(cppluginInstance);
        }

        return true;
    }

    public synchronized CPPluginList getAllPlugins()
    {
        if ( _allPluginsList == null )
        {
            return null;
        }

        // Returns a shallow copy that keeps the CPPluginList runtime type, so callers may change
        // the list without touching the registry; the instances themselves are shared.
        return (CPPluginList) _allPluginsList.clone();
    }

    public static void main(String[] args)
    {
        _cpLogger.debug("CPPluginManager.start");

        // A fresh manager holds no plugins, so getAllPlugins returns null and the empty message is
        // logged; the exit status becomes 1 only when an exception is caught.
        CPPluginManager cppluginManager = new CPPluginManager();
        int status = 0;

        try
        {
            CPPluginList pluginsList = cppluginManager.getAllPlugins();

            if ( pluginsList == null )
            {
                _cpLogger.debug("CPPluginManager.pluginsList is empty.");
            }
            else
            {
                _cpLogger.debug("CPPluginManager.pluginsList "+pluginsList);
            }
            
        }
        catch(Exception exp)
        {
            _cpLogger.debug("CPPluginManager.exception=" + ExceptionUtil.exGetStackTrace(exp));
            status = 1;
        }

        _cpLogger.debug("CPPluginManager.end");
        System.exit(status);
    }
}
