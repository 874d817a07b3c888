/*
 * Declares what a terminal must report (its type name, whether a window size is set, the width and
 * height) and lets callers switch local echo.
 */
package com.cisco.vpnsc.dcs;

public interface TerminalInterface
{
    //---------------------------------------------------------------------------------
    // INTERFACE METHODS
    //---------------------------------------------------------------------------------
    public String getTerminalType();

    public boolean isWindowSizeSet();
    public int getWindowWidth();
    public int getWindowHeight();

    public void setLocalEcho(boolean localEcho);

}
