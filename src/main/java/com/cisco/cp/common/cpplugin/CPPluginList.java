/*
 * Raw LinkedList subtype that CPPluginManager uses both for each function's plugin list and for
 * the list of all plugins.
 */
package com.cisco.cp.common.cpplugin;

import java.util.LinkedList;

public class CPPluginList
    extends LinkedList
{
    private static final long serialVersionUID = 1822945179624735973L;

    /**
     * - constructor
     */
    public CPPluginList()
    {
    }
}
