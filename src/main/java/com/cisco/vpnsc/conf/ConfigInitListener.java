/*
 * Callback interface that receives a Properties set through configInited.
 */
package com.cisco.vpnsc.conf;

import java.util.Properties;

public interface ConfigInitListener {

    public void configInited(Properties props);

}
