/*
 * Abstract unit of configuration for one device and module, giving its commands both as objects
 * and as CLI text lines.
 */
package com.cisco.cp.frwk.common.salcmd;

import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public abstract class Configlet {

    abstract public CPNetworkEntity getDevice();

    abstract public Object[] getCommands();

    abstract public String[] getCLICommands();

    abstract public CPCommonModule getModule();
}
