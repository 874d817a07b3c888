package com.cisco.nm.xms.cliparser;

import java.io.Serializable;

/**
 * Common part of the grammar nodes (ChoiceNode, KeywordNode, ParamNode): the optional, repeat and
 * "no" form flags that the parser and the cli builder test on every node.
 */
public abstract class BaseNode implements Serializable
{
    static final long serialVersionUID = 1000L;

    public boolean isOptional() { return _bOptional; }

    void setOptional(boolean value) { _bOptional = value; }

    public boolean isRepeat() { return _bRepeat; }

    void setRepeat(boolean value) { _bRepeat = value; }

    public boolean isPartOfNoCmd() { return _bPartOfNoCmd; }

    void setPartOfNoCmd(boolean value) { _bPartOfNoCmd = value; }

    /**
     * Two nodes match when their optional and repeat flags are equal; subclasses add their own
     * fields.
     */
    boolean matchNode(BaseNode node)
    {
        return (node != null) && (_bOptional == node._bOptional) && (_bRepeat == node._bRepeat);
    }

    boolean _bOptional = false;
    boolean _bRepeat = false;
    boolean _bPartOfNoCmd = false;
}
