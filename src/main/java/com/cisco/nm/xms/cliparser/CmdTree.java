/*
 * Models one command's syntax as an ordered list of parse nodes, plus a command name, flags for
 * the "no" form, mode, add and remove, and a single/multiple type. Each instance takes a priority
 * from a counter shared by the class when it is created. Trees are compared node by node with each
 * node's own matchNode. Keyword lookups walk the nodes and descend into choice sub-trees and into
 * the command sets of mode nodes. The replace methods take over another tree's node vector.
 */
package com.cisco.nm.xms.cliparser;

import java.io.Serializable;
import java.util.Vector;

public class CmdTree implements Serializable {
        static final long serialVersionUID = 1000L;

    public static final int SINGLE   = 1;
    public static final int MULTIPLE = 2;

    /**
     * Next priority to hand out; the _priority initializer reads and increments it, so trees built
     * later get higher numbers.
     */
    static public int NEXTPRIORITY = 1;

    public void CmdTree() {
    }

    public void CmdTree(String cmd, boolean hasNoCmd) {
        _cmdName = cmd;
        _hasNoCmd = hasNoCmd;
    }

    public int getPriority() { return _priority; }

    public int numNodes() { return _nodes.size(); }

    public boolean hasNoCmd() { return _hasNoCmd; }

    void setRemoveCmd(boolean value) { _removeCmd = value; }

    void setAddCmd(boolean value) { _addCmd = value; }

    void setModeCmd(boolean value)  { _bModeCmd = value; }

    public boolean isModeCmd()  { return _bModeCmd; }

    boolean removeCmd() { return _removeCmd; }

    boolean addCmd() { return _addCmd; }

    void setCmdType(int type) { _cmdType = type; }

    public int getCmdType() { return _cmdType; }

    void setHasNoCmd(boolean value) { _hasNoCmd = value; }

    public boolean isEmpty() { return _nodes.size() == 0; }

    void setCmdName(String cmd) { _cmdName = cmd; }

    public String getCmdName() { return _cmdName; }

    /**
     * Returns false when no name is set; with a name set, a null cmd throws NullPointerException.
     */
    boolean matchCmd(String cmd) {
        if (_cmdName != null)
            return cmd.equals(_cmdName);
        else
            return false;
    }

    /**
     * Compares only the node lists, not the command name: both must have equal counts and each
     * pair at the same index must match.
     */
    boolean matchCmdTree(CmdTree newCmdTree) {
        if (newCmdTree.numNodes() != numNodes())
            return false;

        for (int i=0; i < numNodes(); ++i) {
            if (!getNode(i).matchNode(newCmdTree.getNode(i)))
                return false;
        }

        return true;
    }

    void addNode(BaseNode node) {
        _nodes.addElement(node);
    }

    /**
     * An index at or past the end yields null, but a negative index makes Vector.elementAt throw.
     */
    public BaseNode getNode(int index) {
        if (index < _nodes.size())
            return (BaseNode) _nodes.elementAt(index);
        else
            return null;
    }

    void replaceNodes(CmdTree cmdTree) {
        // The Vector reference is shared, not copied, so later addNode calls on either tree change
        // both.
        _nodes = cmdTree._nodes;
        _hasNoCmd = cmdTree._hasNoCmd;
    }

    void replaceNodesWithModeNode(CmdTree cmdTree) throws CliGPBException {
        // Only the first ModeNode in the tree is replaced.

        ModeNode saveModeNode = getModeNode();

        _nodes = cmdTree._nodes;

        saveModeNode.update(cmdTree.getModeNode());

        // The first ModeNode from the incoming list is overwritten with our updated node, so the
        // existing mode object keeps its identity; the vector is shared, so cmdTree sees this too.
        for (int i = 0; i < numNodes(); ++i) {
            if (getNode(i) instanceof ModeNode) {
                _nodes.setElementAt(saveModeNode, i);
                break;
            }
        }

        _hasNoCmd = cmdTree._hasNoCmd;
    }

    public ModeNode getModeNode() {
        for (int i = 0; i < numNodes(); ++i) {
            if (getNode(i) instanceof ModeNode)
                return (ModeNode) getNode(i);
        }
        return null;
    }

    boolean isPartOfNoCmd() {
        for (int i = 0; i < numNodes(); ++i) {
            if (getNode(i).isPartOfNoCmd())
                return true;
        }

        return false;
    }

    /**
     * Returns an existing KeywordParamNode, or makes one for a plain KeywordNode using the node's
     * own key spelling, a -1 number, an empty string and vector, and -1 bounds. Choice sub-trees
     * are searched without a name check, and mode nodes pass the original cmd to
     * CmdSet.getParamNode. An empty tree returns null before any name check.
     */
    KeywordParamNode getKeywordParamNode(String cmd, String key, boolean checkCmdName, boolean isSearchCaseSensitive) {
        // This method does not handle SingleCmdNodes.
        if (numNodes() ==0)
            return null;

        if (checkCmdName){
	        if (isSearchCaseSensitive) {
	            if (!cmd.equals(_cmdName))
	                return null;
	        } else {
	        	// Case-insensitive compare, so "Interface" matches a name of "interface"; a null
	        	// _cmdName throws here.
	        	if (!cmd.toUpperCase().equals(_cmdName.toUpperCase()))
	                return null;
	        }
        }

        for (int i=0; i < numNodes(); ++i) {
            BaseNode node = getNode(i);

            if (node instanceof KeywordNode) {
                KeywordNode keyNode  = (KeywordNode)node;

                if (isSearchCaseSensitive) {
                    if (keyNode.getKey().equals(key)) {
                        boolean bOptional = keyNode.isOptional();
                        return new KeywordParamNode(keyNode.getKey(), -1, bOptional,"",new Vector(),-1,-1);

                    }
                } else {
                    if (keyNode.getKey().toUpperCase().equals(key.toUpperCase())) {
                        boolean bOptional = keyNode.isOptional();
                        return new KeywordParamNode(keyNode.getKey(), -1, bOptional,"",new Vector(),-1,-1);

                    }
                }
            } else if (node instanceof KeywordParamNode) {
                KeywordParamNode kpNode = (KeywordParamNode)node;

                if (isSearchCaseSensitive) {
                    if (kpNode.getKey().equals(key))
                        return kpNode;
                } else {
                    if (kpNode.getKey().toUpperCase().equals(key.toUpperCase()))
                        return kpNode;
                }
            } else if (node instanceof ChoiceNode) {
                ChoiceNode choiceNode = (ChoiceNode)node;
                choiceNode.isOptional();

                for (int j=0; j < choiceNode.numCmdTrees(); ++j) {
                    CmdTree ct = choiceNode.getCmdTree(j);

                    KeywordParamNode result = ct.getKeywordParamNode(ct.getCmdName(), key, false, isSearchCaseSensitive);

                    if (result != null)
                        return result;
                }
            } else if (node instanceof ModeNode) {
                ModeNode mnode = (ModeNode)node;
                for (int j = 0; j < mnode.numModes(); ++j) {
                    CmdSet cs = mnode.getCmdSet(j);

                    KeywordParamNode result = cs.getParamNode(cmd, key, false, isSearchCaseSensitive);

                    if (result != null) {
                        return result;
                    }
                }
            }
        }

        return null;
    }

    public String toString() {
        String outStr = "";

        // For example, priority 3, a "no" form, name "ip" and one node print as "(3) @no ip <node>
        // ".
        outStr += ("(" + _priority + ")" + ' ');

        if (hasNoCmd())
            outStr += ('@' + "no" + ' ');

        if (_cmdName != null)
            outStr += (_cmdName + ' ');

        for (int i=0; i < _nodes.size(); ++i)
            outStr += (_nodes.elementAt(i).toString() + ' ');

        return outStr;
    }

    String _cmdName = null;
    Vector _nodes = new Vector();
    boolean _hasNoCmd = false;
    boolean _bModeCmd = false;
    boolean _removeCmd = false;
    boolean _addCmd = false;
    int _cmdType = SINGLE;
    int _priority = NEXTPRIORITY++;
}
