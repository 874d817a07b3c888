/*
 * Holds a plugin's name and optional alias, copied at construction, and reports the configuration
 * usable when a name is present; CPPluginConnector extends it with an on/off switch.
 */
package com.cisco.cp.common.cpplugin;

public  class CPPluginConfigs
{
    private String _name       = null;
    private String _alias      = null;

    /**
     * - constructor
     */
    public CPPluginConfigs(String name, String alias)
    {
        // A null name or alias leaves the field null rather than failing; validate later reports
        // the missing name by returning false.
        if ( name != null )
        {
            _name = new String(name);
        }

        if ( alias != null )
        {
            _alias = new String(alias);
        }
    }

    public String getName()
    {
        return _name;
    }

    public String getAlias()
    {
        return _alias;
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("CPPluginConfigs");
        stringBuffer.append("\n _name=" + _name);
        stringBuffer.append("\n _alias=" + _alias);
        return stringBuffer.toString();
    }

    public boolean validate() throws Exception
    {
        if ( _name == null )
        {
            return false;
        }

        return true;
    }
}
