/*
 * Sends one fixed UAT entry, tagged as the application menu's exit action, to a remote logger when
 * the application closes.
 */
package com.cisco.cp.test.gui.cpms2special;

import com.cisco.cp.gui.common.util.UIRemoteLoggerDest;

public class CPMS2SpecialApplicationWatch
{
    private UIRemoteLoggerDest remoteDest;
    public CPMS2SpecialApplicationWatch() {remoteDest = new UIRemoteLoggerDest ();}
    public void uatCcpClose() {remoteDest.uat("Application Menu","Exit","Closing CCP");}
}
