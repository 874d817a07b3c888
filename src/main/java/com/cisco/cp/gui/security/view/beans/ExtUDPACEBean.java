/*
 * Adds a source and a destination port bean to an extended entry; both stay null until set, and
 * the TCP entry reuses them through inheritance.
 */
package com.cisco.cp.gui.security.view.beans;

public class ExtUDPACEBean extends ExtendedACEBean
{
    private ACEPortBean sourcePort;
    private ACEPortBean destPort;

    public ExtUDPACEBean()
    {
    }

    public ACEPortBean getDestPort()
    {
        return destPort;
    }

    /**
     * Keeps the reference, so later edits to the passed port bean show through this entry.
     */
    public void setDestPort(ACEPortBean destPort)
    {
        this.destPort = destPort;
    }

    public ACEPortBean getSourcePort()
    {
        return sourcePort;
    }

    public void setSourcePort(ACEPortBean sourcePort)
    {
        this.sourcePort = sourcePort;
    }
}
