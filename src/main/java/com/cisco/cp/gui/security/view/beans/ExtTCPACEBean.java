/*
 * Extends the UDP entry, so it inherits the source and destination port beans and every extended
 * field, and adds seven TCP flags as booleans.
 */
package com.cisco.cp.gui.security.view.beans;

public class ExtTCPACEBean extends ExtUDPACEBean
{
    /**
     * All seven flags start false and are set one at a time; nothing checks combinations, such as
     * established together with SYN. They are protected, so subclasses read them directly.
     */
    protected boolean bEstablished;
    protected boolean bACK;
    protected boolean bFIN;
    protected boolean bPSH;
    protected boolean bRST;
    protected boolean bSYN;
    protected boolean bURG;

    public boolean isBACK()
    {
        return bACK;
    }

    public void setBACK(boolean back)
    {
        bACK = back;
    }

    public boolean isBEstablished()
    {
        return bEstablished;
    }

    public void setBEstablished(boolean established)
    {
        bEstablished = established;
    }

    public boolean isBFIN()
    {
        return bFIN;
    }

    public void setBFIN(boolean bfin)
    {
        bFIN = bfin;
    }

    public boolean isBPSH()
    {
        return bPSH;
    }

    public void setBPSH(boolean bpsh)
    {
        bPSH = bpsh;
    }

    public boolean isBRST()
    {
        return bRST;
    }

    public void setBRST(boolean brst)
    {
        bRST = brst;
    }

    public boolean isBSYN()
    {
        return bSYN;
    }

    public void setBSYN(boolean bsyn)
    {
        bSYN = bsyn;
    }

    public boolean isBURG()
    {
        return bURG;
    }

    public void setBURG(boolean burg)
    {
        bURG = burg;
    }
}
