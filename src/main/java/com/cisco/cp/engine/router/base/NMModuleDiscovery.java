package com.cisco.cp.engine.router.base;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.router.parser.VersionInfo;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;

/**
 * Static helper that builds an NME module entity and attaches it to its parent NE; it has no
 * instances.
 */
public class NMModuleDiscovery
{
	private NMModuleDiscovery()
	{
    // This class should not be instantiated.
  }

  /**
   * gets info to determine type of NME and create an instance of CPCommonNMModule
   * @param currentNE = the current NE
   * @param embeddedNumber = the slot position of the NME in the router
   * @param job = the job to perform this method
   * @return the instance of CPCommonNMModule
   * @throws TransportException
   */
  public static CPCommonNMModule discoverEmbedded(
    final CPNetworkEntity currentNE,
    final int embeddedNumber,
    final CPNEDSJob job)
  throws TransportException
  {
    // The module type is the hardware string from the job's version output; without version info
    // the module is built with a null type.
    VersionInfo versionInfo = DiscoveryUtil.getVersionInfo(job);

    String deviceType = null;
    if (null != versionInfo)
    {
      // This is the Hardware: from the version command
      deviceType = versionInfo._hardware;
    }

    // Create the embedded NME and then connect it to the chain.
    CPCommonNMModule cpNMModule = new CPCommonNMModule(deviceType);
    if (null == cpNMModule)
    {
      return null;
    }
    cpNMModule.setParentNE(currentNE);
    // The key returned here is the one the parent stores the module under, so the position must be
    // set before adding it.
    String embeddedKey = cpNMModule.setDevicePosition(embeddedNumber);

    currentNE.addEmbeddedNE(embeddedKey,
                            cpNMModule);

    return cpNMModule;
  }
}
