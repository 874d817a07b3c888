package com.cisco.nm.xms.cliparser;

import java.util.Vector;

/**
 * Stores the data for a mode node.
 */
public class ModeNode extends ParamNode
{
    static final long serialVersionUID = 1000L;

    /**
     * Create a ModeNode.
     */
    public ModeNode(int paramType)
    {
        // The key stays null. ParamNode.matchNode calls equals on this node's key.
        this(paramType, null);
    }

    /**
     * Create a ModeNode.
     */
    public ModeNode(int paramType, String key)
    {
        super(paramType, key);
    }

    //
    // ACCESSORS
    //
    public boolean isDummy()
    {
        // A node is a dummy when any listed mode equals "dummy" exactly.
        return _modes.indexOf(ModeNode.DUMMY_MODE) >= 0;
    }

    public boolean hasCommonCommands()
    {
        return _modes.indexOf(ParserConst.COMMON_MODE) >= 0;
    }

    public int numModes()
    {
        return _modes.size();
    }

    /**
     * The entry may still be the "" placeholder added by addMode, and the cast then throws
     * ClassCastException.
     */
    public CmdSet getCmdSet(int i)
    {
        return (CmdSet) _cmdSets.elementAt(i);
    }

    //
    // conditional accessors
    //
    boolean matchNode(BaseNode nodeObj)
    {
        if (!(nodeObj instanceof ModeNode))
            return false;

        return super.matchNode(nodeObj);
    }

    //
    // cli tree nav.
    //
    /**
     * Adds a mode name to the existing set. This method along with
     * addCmdSet() should be used in a balanced way.
     */
    public void addMode(String mode)
    {
        // _modes and _cmdSets are parallel. The "" placeholder keeps the indexes aligned until
        // addCmdSet replaces it, and update() reads a String entry as "no cmd set yet".
        _modes.addElement(mode);
        _cmdSets.addElement("");
    }

    /**
     * Adds a cmd set to the specific mode. If the mode doesn't exist in the
     * node, it does nothing.
     *
     * Return true if succeeded, false otherwise.
     */
    public boolean addCmdSet(String mode, CmdSet cmdSet)
    {
        // Only the first mode with exactly this name is set. Unknown names are ignored.
        int index = _modes.indexOf(mode);
        if (index >= 0)
        {
            _cmdSets.setElementAt(cmdSet, index);
            return true;
        }

        return false;
    }

    /**
     * Returns the cmdSet of the specific match mode.
     * e.g. Only "interface" commands if mode is "interface".
     */
    public CmdSet getCmdSet(String mode)
    {
        // This is a prefix match in insertion order, so the first listed mode that prefixes the
        // name wins; "interface" matches "interface Vlan1". The returned CmdSet is the stored one,
        // and its _priority is overwritten on every call.
        int numModes = _modes.size();
        for (int i=0; i<numModes; i++)
        {
            // the mode matches when it starts with one of the mode names.
            if (mode.startsWith((String) _modes.elementAt(i)))
            {
                CmdSet cset = (CmdSet) _cmdSets.elementAt(i);
                // priority = the index of modes in vector _modes.
                cset._priority = i;
                return (cset);
            }
        }

        return null;
    }

    /**
     * Returns a cmdSet representative of the entire mode (pushing common
     * commands to the beginning).
     */
    public CmdSet getFullCmdSet(String mode)
    {
        // return empty CmdSet object
        CmdSet modeCmdSet = new CmdSet();
        // The common CmdSet is the stored object, not a copy, so the _priority assignment below
        // changes it. The result is null for an unknown mode even when common commands exist.
        if (hasCommonCommands())
        {
            modeCmdSet = getCmdSet(ParserConst.COMMON_MODE);
        }

        CmdSet cmdSet = getCmdSet(mode);
        if (cmdSet != null)
        {
            modeCmdSet._priority = cmdSet._priority;
            return modeCmdSet.append(cmdSet);
        }
        // mode not found.
        return null;
    }

    /**
     * Update this node with another node.
     * This only replaces the cmdSets and
     * keeps the mode&identifaction the same.
     */
    public void update(ModeNode modeNode) throws CliGPBException
    {
        // Modes from modeNode that are missing here are dropped, because addCmdSet only fills
        // modes already added to this node. Lookup uses the same prefix match as getCmdSet.
        int numModes = modeNode._modes.size();
        for (int i=0; i<numModes; i++)
        {
            String mode = (String) modeNode._modes.elementAt(i);
            CmdSet cmdSet = getCmdSet(mode);
            CmdSet newCmdSet = null;

            // skip modes that have no cmd set yet.
            if (!(modeNode._cmdSets.elementAt(i) instanceof String))
            {
                newCmdSet = (CmdSet) modeNode._cmdSets.elementAt(i);

                if (cmdSet == null)
                {
                    addCmdSet(mode, newCmdSet);
                }
                else
                {
                    //  Only cmdSet updated.
                    cmdSet.update(newCmdSet);
                }
            }
        }
    }

    /**
     * override the print method to print out the mode name
     * corresponding with its cmdSet
     */
    public void print(int nestedLevel)
    {
        // Every mode must already have a CmdSet. A "" placeholder makes the cast throw.
        for (int i=0; i < _cmdSets.size(); i++)
        {
            //print out the mode name
            StringBuffer strBuf = new StringBuffer();

            for (int j=0; j<nestedLevel; j++)
                strBuf.append(String.valueOf(ParserConst.SPACE));
            strBuf.append(ParserConst.MODE_CMDS);
            strBuf.append(((String) _modes.elementAt(i)));
            Debug.log(this, strBuf.toString(), 2);

            // print out the corresponding CmdSet
            ((CmdSet) _cmdSets.elementAt(i)).print(nestedLevel);
        }

        // print out the mode end marker
        StringBuffer strBuf = new StringBuffer();
        // add leading spaces
        for (int j=0; j<nestedLevel; j++)
            strBuf.append(String.valueOf(ParserConst.SPACE));

        strBuf.append(ParserConst.MODE);
        Debug.log(this, strBuf.toString(), 2);
    }

    /**
     * Example: key "m" with modes "exec" and "config" prints "(<3,m,exec| config>)".
     */
    public String toString()
    {
        String retStr = "";

        retStr += String.valueOf(ParserConst.PARAM_START);
        retStr += (super.toString());

        for (int countModes = 0; countModes < _modes.size(); countModes++)
        {
            if (countModes > 0)
                retStr +=
                    (String.valueOf(ParserConst.CHOICE) +
                    String.valueOf(ParserConst.SPACE));
            retStr += ((String) _modes.elementAt(countModes));
        }

        retStr += (String.valueOf(ParserConst.PARAM_FIELDS_END));
        retStr += (String.valueOf(ParserConst.PARAM_END));
        return retStr;
    }

    // cmdsets for each mode.
    Vector _cmdSets = new Vector();;

    // string name of each mode for thematching.
    Vector _modes = new Vector();;

    public static final String DUMMY_MODE = "dummy";
}
