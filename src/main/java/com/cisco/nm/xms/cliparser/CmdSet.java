package com.cisco.nm.xms.cliparser;

import java.io.Serializable;
import java.util.Vector;

/**
 * The command trees of one grammar level: the whole grammar, or the commands of one mode. Trees
 * keep the order in which they were added, and several trees may share one command name.
 * GrammarBuilder serializes the top level set into a .ser file.
 */
public class CmdSet implements Serializable
{
    static final long serialVersionUID = 1000L;

    public CmdSet()
    {
    }

    public boolean isModeSection() { return _bModeSection; }

    void setModeSection(boolean value) { _bModeSection = value; }

    void addCmdTree(CmdTree cmdTree)
    {
        _cmdTrees.addElement(cmdTree);
    }

    /**
     * Returns the trees named cmd, in the order they were added; an empty Vector when none.
     */
    public Vector findCmdTrees(String cmd)
    {
        Vector result = new Vector();
        for (int i = 0; i < _cmdTrees.size(); i++)
        {
            CmdTree cmdTree = (CmdTree) _cmdTrees.elementAt(i);
            if (cmdTree.matchCmd(cmd))
                result.addElement(cmdTree);
        }
        return result;
    }

    /**
     * Applies one tree of a diff syntax file: a '+' tree is added, a '-' tree removes the tree
     * with exactly the same nodes, and any other tree replaces the nodes of the tree with its name
     * (narrowed by the first node when several share the name). A tree with a mode node keeps its
     * mode node and has it updated from the new one.
     */
    void updateCmdTree(CmdTree cmdTree) throws CliGPBException
    {
        if (cmdTree.addCmd())
        {
            addCmdTree(cmdTree);
            return;
        }

        Vector candidates = findCmdTrees(cmdTree.getCmdName());
        Vector matching = new Vector();
        for (int i = 0; i < candidates.size(); i++)
        {
            CmdTree oldTree = (CmdTree) candidates.elementAt(i);
            if (cmdTree.removeCmd())
            {
                if (oldTree.matchCmdTree(cmdTree))
                    matching.addElement(oldTree);
            }
            else if (candidates.size() == 1 || oldTree.isEmpty() && cmdTree.isEmpty()
                     || !oldTree.isEmpty() && oldTree.getNode(0).matchNode(cmdTree.getNode(0)))
            {
                matching.addElement(oldTree);
            }
        }

        if (matching.size() == 0)
            throw new CliGPBException(ParserConst.ERR_NO_MATCHING_TREES + " " + cmdTree);
        if (matching.size() > 1)
            throw new CliGPBException(ParserConst.ERR_MULTIPLE_MATCHING_TREES + " " + cmdTree);

        CmdTree oldTree = (CmdTree) matching.elementAt(0);
        if (cmdTree.removeCmd())
            _cmdTrees.removeElement(oldTree);
        else if (oldTree.getModeNode() != null && cmdTree.getModeNode() != null)
            oldTree.replaceNodesWithModeNode(cmdTree);
        else
            oldTree.replaceNodes(cmdTree);
    }

    /**
     * Applies every tree of cmdSet to this set as updateCmdTree does.
     */
    void update(CmdSet cmdSet) throws CliGPBException
    {
        for (int i = 0; i < cmdSet._cmdTrees.size(); i++)
            updateCmdTree((CmdTree) cmdSet._cmdTrees.elementAt(i));
    }

    /**
     * Returns a new set with this set's trees followed by those of cmdSet, and this set's priority
     * and mode section flag. Neither set is changed.
     */
    CmdSet append(CmdSet cmdSet)
    {
        CmdSet result = new CmdSet();
        result._priority = _priority;
        result._bModeSection = _bModeSection;
        result._cmdTrees.addAll(_cmdTrees);
        result._cmdTrees.addAll(cmdSet._cmdTrees);
        return result;
    }

    /**
     * Returns the first parameter node with this key, searching the trees in order (see
     * CmdTree.getKeywordParamNode), or null.
     */
    public KeywordParamNode getParamNode(String cmd, String key, boolean checkCmdName,
                                         boolean isSearchCaseSensitive)
    {
        for (int i = 0; i < _cmdTrees.size(); i++)
        {
            CmdTree cmdTree = (CmdTree) _cmdTrees.elementAt(i);
            KeywordParamNode result =
                cmdTree.getKeywordParamNode(cmd, key, checkCmdName, isSearchCaseSensitive);
            if (result != null)
                return result;
        }
        return null;
    }

    /**
     * Logs each tree at level 2, indented by nestedLevel spaces, followed by the commands of its
     * modes one level deeper.
     */
    public void print(int nestedLevel)
    {
        for (int i = 0; i < _cmdTrees.size(); i++)
        {
            CmdTree cmdTree = (CmdTree) _cmdTrees.elementAt(i);
            StringBuffer strBuf = new StringBuffer();
            for (int j = 0; j < nestedLevel; j++)
                strBuf.append(ParserConst.SPACE);
            strBuf.append(cmdTree.toString());
            Debug.log(this, strBuf.toString(), 2);

            ModeNode modeNode = cmdTree.getModeNode();
            if (modeNode != null)
                modeNode.print(nestedLevel + 1);
        }
    }

    Vector _cmdTrees = new Vector();
    boolean _bModeSection = false;
    /**
     * Set by ModeNode.getCmdSet to the index of the mode; CliBuilder adds it to the priority of
     * the command that opens the mode.
     */
    int _priority = 0;
}
