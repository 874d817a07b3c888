/*
 * Builds an MGCPGateway from a device's parsed CLI configuration. getMGCP first checks that MGCP
 * is active, then pulls the mgcp call-agent, ccm-manager config, ccm-manager mgcp and ccm-manager
 * redundant-host command groups, and returns null when a mandatory group is absent.
 * processMGCPConfig then reads the primary call agent, version, TFTP server and optional redundant
 * hosts. Missing or unsupported commands are reported through logOOBWarningMessage, which attaches
 * a discovery warning to the device that getMGCP stored in a static field before any warning can
 * be logged.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class MGCPReaderUtil {

  public static final CPLogger cpLogger = new CPLogger(MGCPReaderUtil.class.getName());

  /**
   * The only accepted MGCP version; a call-agent command naming any other version makes
   * processMGCPConfig return null with a warning.
   */
  private static final String  VERSION  = "0.1";

  /**
   * Shared by all callers and written by each getMGCP call; logOOBWarningMessage reads it and
   * casts it to CPCommonDevice, and the synchronized entry point keeps one call's device from
   * being swapped mid-run by another.
   */
  private static CPNetworkEntity cpne = null;

  /**
   * Warnings are reported under the feature name looked up for RouterModeReader, not for this
   * class.
   */
  private static final String featureName = OrderingInfoUtil.getFeatureName(RouterModeReader.class
      .getName());

  /**
   * gets MGCP from the config values.
   * 
   * @param configValues has MGCP contents.
   * @param device device the configuration was read from.
   * @return MGCP gateway, or null if the configuration is missing or not supported
   * @throws DataAccessException Data Access Exception.
   */
  public final static synchronized MGCPGateway getMGCP(ConfigValues configValues, CPNetworkEntity device)
      throws DataAccessException {

    ConfigValues mgcpConfig = null;
    ConfigValues ccmConfig = null;
    ConfigValues ccmOptionalConfig = null;
    ConfigValues ccmMgcpConfig = null;

    // Must be stored before any logOOBWarningMessage call below, so every warning of this run
    // lands on this device.
    cpne = device;

    try {
      // ignore MGCP profile if it is not active.
      UCFeaturesUtil.getInstance();

      // Checked before any command lookup, so an inactive device yields null with an error log but
      // no discovery warning.
      if (UCFeaturesUtil.isMgcpActive(device) == false) {
        cpLogger.error("Ignoring MGCP configuration as MGCP is not active");
        return null;
      }

      // Each group is null-checked below; a null result is treated as the command being absent
      // from the device.
      mgcpConfig = configValues.getCmds("mgcp",
          "call-agent", ".*", false);
      ccmConfig = configValues.getCmds("ccm-manager",
          "config", ".*", false);
      ccmMgcpConfig = configValues.getCmds("ccm-manager",
          "mgcp", ".*", false);
      // The redundant-host group is optional and is passed on even when null; processMGCPConfig
      // skips the redundant hosts in that case.
      ccmOptionalConfig = configValues.getCmds("ccm-manager",
          "redundant-host", ".*", false);
    } catch (CliGPBException cliexception) {
      if (cpLogger.isDebugEnabled()) cpLogger.debug("Error in reading MGCP configuration from device.");

      String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
          "cliparsingfailed", new Object[] {"mgcp"});
      throw new DataAccessException(errorMessage, cliexception);
    }

    // The checks run in this order and each returns at once, so only the first missing mandatory
    // command is reported.
    if (mgcpConfig == null) {
      logOOBWarningMessage("mandatorycliismissinginmgcpconfig", new String[] {"mgcp call-agent"});
      if (cpLogger.isDebugEnabled()) cpLogger.debug("MGCP configValues is null.");
      return null;
    }
    if (ccmMgcpConfig == null) {
      logOOBWarningMessage("mandatorycliismissinginmgcpconfig", new String[] {"ccm-manager mgcp"});
      if (cpLogger.isDebugEnabled()) cpLogger.debug("ccm-manager mgcp cli is missing.");
      return null;
    }
    if (ccmConfig == null) {
      logOOBWarningMessage("mandatorycliismissinginmgcpconfig", new String[] {"ccm-manager config"});
      if (cpLogger.isDebugEnabled()) cpLogger.debug("CCM configValues is null.");
      return null;
    }

    return processMGCPConfig(mgcpConfig, ccmConfig, ccmOptionalConfig, ccmMgcpConfig);
  }

  /**
   * Checks whether a ccm-manager config command with exactly two tokens is present.
   * 
   * @param ccmConfig has ccm-manager config CLIs.
   * @return true if such a command is found
   */
  private final static boolean checkForCcmManagerConfig(ConfigValues ccmConfig) {
    boolean flag = false;

    for (int i = 0; i < ccmConfig.numCmds(); i++) {
      CmdValues ccmCmdValues = ccmConfig.getCmdValues(i);

      // Only a command with exactly two tokens sets the flag; ccm-manager config commands with any
      // other token count are ignored here.
      if (ccmCmdValues != null && ccmCmdValues.getCmdName() != null
          && ccmCmdValues.numOfTokens() == 2) {
        flag = true;
        break;
      }
    }
    return flag;
  }

  private final static MGCPGateway processMGCPConfig(ConfigValues mgcpConfig,
      ConfigValues ccmConfig, ConfigValues ccmOptionalConfig, ConfigValues ccmMgcpConfig)
      throws DataAccessException {

    String tftpIPAddress = null;
    String ccmIPAddress = null;
    String secIPAddress = null;
    String terIPAddress = null;
    String version = null;

    // get primary CCM IP addresss from mgcp call-agent
    for (int i = 0; i < mgcpConfig.numCmds(); i++) {
      CmdValues mgcpCmdValues = mgcpConfig.getCmdValues(i);

      if (mgcpCmdValues != null && mgcpCmdValues.getCmdName() != null) {
        if (mgcpCmdValues.containsKey("call-agent")) {
          ccmIPAddress = mgcpCmdValues.getValue("callAgentIpAddrORhostName");
        }

        // A command without a version key leaves version unchanged, so a missing version is
        // accepted; only an explicit mismatch rejects the gateway.
        if (mgcpCmdValues.containsKey("version")) {
          version = mgcpCmdValues.getValue("versionNumber");

          if (VERSION.equals(version) == false) {
            logOOBWarningMessage("unsupportedmgcpversion", new String[] {
                "mgcp call-agent " + ccmIPAddress + " service-type mgcp version " + version});

            return null;
          }
        }

        // The scan stops once both values are known; otherwise a later call-agent command
        // overwrites ccmIPAddress, so the last one seen wins.
        if (ccmIPAddress != null && version != null) {
          break;
        }
      }
    }

    // Unlike the other null returns, a missing call-agent address logs no warning.
    if (ccmIPAddress == null) {
      return null;
    }

    if (checkForCcmManagerConfig(ccmConfig) == false) {
      logOOBWarningMessage("mandatorycliismissinginmgcpconfig",
          new String[] {"ccm-manager config "});
      return null;
    }

    // get TFTP Server address from ccm manager
    for (int i = 0; i < ccmConfig.numCmds(); i++) {
      CmdValues ccmCmdValues = ccmConfig.getCmdValues(i);

      if (ccmCmdValues != null && ccmCmdValues.getCmdName() != null) {
        // The first command with a server key supplies the TFTP address; later ones are not read.
        if (ccmCmdValues.containsKey("server")) {
          tftpIPAddress = ccmCmdValues.getValue("tftpIpAddrORhostName");
          break;
        }
      }
    }

    if (tftpIPAddress == null) {
      logOOBWarningMessage("mandatorycliismissinginmgcpconfig", new String[] {
          "ccm-manager config server "});
      return null;
    }

    MGCPGateway mgcp = new MGCPGateway();
    mgcp.setProtocolType(new Integer(1));
    mgcp.setPrimaryCUCMIPAddress(ccmIPAddress);
    mgcp.setTftpIPAddress(tftpIPAddress);

    if (ccmOptionalConfig != null) {
      for (int i = 0; i < ccmOptionalConfig.numCmds(); i++) {
        CmdValues ccmCmdValues = ccmOptionalConfig.getCmdValues(i);

        if (ccmCmdValues != null && ccmCmdValues.getCmdName() != null) {
          // Only the first redundant-host command is read; the secondary address is set even when
          // null, while the tertiary is set only when non-empty, so an empty string leaves the
          // gateway's tertiary field untouched.
          if (ccmCmdValues.containsKey("redundant-host")) {
            secIPAddress = ccmCmdValues.getValue("secondaryCUCMIPAddress");
            terIPAddress = ccmCmdValues.getValue("tertiaryCUCMIPAddress");

            break;
          }
        }
      }
      mgcp.setSecondaryCUCMIPAddress(secIPAddress);

      if (terIPAddress != null && !"".equals(terIPAddress)) {
        mgcp.setTertiaryCUCMIPAddress(terIPAddress);
      }
      return mgcp;
    }
    return mgcp;
  }

  private static void logOOBWarningMessage(String exceptionKey, String[] clis) {
    String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", exceptionKey, clis);
    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) cpne, cpWarning);
  }

}
