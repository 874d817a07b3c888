package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrIfConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcGlobalConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnListConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

/**
 * This class parses the given ConfigValues object for pfr commands
 * and returns the corresponding data model objects.
 */

public class PfRMcUtil
{

  /**
   * The ordinals of this enum are what gets stored as the interface type (NONE=0, EXT=1, INT=2),
   * so reordering the constants changes the stored values.
   */
  public static enum pfrIntfTypes
  {
    PFR_IFTYPE_NONE,
    PFR_IFTYPE_EXT,
    PFR_IFTYPE_INT;
  }

  /**
   * The ordinals are stored as the learn type (NONE=0, TT=1, TD=2), so the constant order must not
   * change.
   */
  public static enum pfrLrnTypes
  {
    PFR_LEARN_TYPE_NONE,
    PFR_LEARN_TYPE_TT,
    PFR_LEARN_TYPE_TD;
  }

  public static final int PFR_LEARN_LIST_VOIP_SEQ = 100;
  public static final String PFR_LEARN_LIST_VOIP_NAME = "VoIP";
  public static final String PFR_LEARN_LIST_VOIP_APPL = "rtp:audio";
  public static final String PFR_MC_BR_IPADDR = "10.255.1.1";
  public static final String PFR_MC_BR_KEYCHAIN = "PfR_DM";
  public static final String PFR_MC_BR_KEYSTRING = "PfR_DM";
  public static final String PFR_MC_MAP_NAME = "PfR_DM_MAP";
  public static final int PFR_MC_DEF_RANGE = 20;

  public static final CPLogger cpLogger =
      new CPLogger("com.cisco.cp.engine.routing.pfr.dao.PfrPolicyUtil");

  public PfRMcUtil(CPNetworkEntity dev)
  {
    device = dev;
  }

  /**
   * Keeps only top-level commands whose name is exactly "oer"; null commands and null names are
   * rejected rather than throwing.
   */
  public static class PfRFilter implements FilterIf
  {

    public boolean accept(CmdValues cmdVals)
    {
      return ((cmdVals != null) && (cmdVals.getCmdName() != null) && (cmdVals.getCmdName().equals(
          "oer")));
    }

    /**
     * A single stateless instance, shared by every getMc call.
     */
    private static PfRFilter pfrFilter = new PfRFilter();
  }

  /**
   * Returns null when there is no config, no "oer master" command, or any parse failure. Returns a
   * default config when master has no mode commands.
   */
  public PfRMcConfig getMc(ConfigValues deviceConfig) throws DataAccessException
  {
    PfRMcConfig mc = null;

    // if the device config is null return null

    if (deviceConfig == null)
    {
      if (cpLogger.isDebugEnabled())
        cpLogger.debug("configValues is null");
      return null;
    }

    ConfigValues pfrConfigs = null;

    // filter the configs for pfr commands

    try
    {
      // Any exception from here on, including a NumberFormatException from a non-numeric value, is
      // logged and turns into a null result instead of a DataAccessException.
      pfrConfigs = deviceConfig.getCmds(PfRFilter.pfrFilter);

      // no pfr commands found

      if (pfrConfigs == null)
      {
        return null;
      }

      // get the cmdValues for the mc
      for (int i = 0; i < pfrConfigs.numCmds(); i++)
      {
        // get the pfr command values
        CmdValues cmdValues = pfrConfigs.getCmdValues(i);

        // skip null entries

        if (cmdValues == null)
        {
          if (cpLogger.isDebugEnabled())
            cpLogger.debug("oer cmdValues is null.");
          continue;
        }

        // only the first oer master command is processed
        if (cmdValues.containsKey("master"))
        {

          // get the subCmdValues for oer master configs
          ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();

          // if null return default master config

          if (modeConfigValues == null)
          {
            if (cpLogger.isDebugEnabled())
              cpLogger.debug("oer master modeConfigValues is null.");
            mc = createDefaultMcConfig();
            return mc;
          }

          // call the mc processor method to process mode commands and get
          // the mc data model objects
          mc = processMcValues(modeConfigValues);

          // Returns a config that may have the invalid flag set; callers must check that flag as
          // well as null.
          if (mc != null && validateMc(mc))
            return mc;
          else
            return null;

        } else
          continue;
      }

      return null;
    } catch (Exception exception)
    {
      String errorMessage =
          ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
              "cliparsingfailed", new Object[] { "oer master" });
      cpLogger.error(errorMessage + ": " + exception);
      return null;
    }
  }

  /**
   * Max range starts at PFR_MC_DEF_RANGE (20) and stays there unless a max-range-utilization
   * command overrides it.
   */
  private PfRMcConfig createDefaultMcConfig()
  {

    PfRMcConfig mc = new PfRMcConfig();
    PfRMcGlobalConfig mc_glb = new PfRMcGlobalConfig();
    mc_glb.setMaxRange(PFR_MC_DEF_RANGE);

    mc.associateGlobalset(mc_glb);

    return mc;
  }

  private PfRMcConfig processMcValues(ConfigValues mcValues) throws DataAccessException
  {
    // Starts from the defaults so a config without max-range-utilization still carries 20.
    PfRMcConfig mc = createDefaultMcConfig();

    // retrieve all the mode commands and process them

    for (int i = 0; i < mcValues.numCmds(); i++)
    {

      // get the pfr command values
      CmdValues subCmdValues = mcValues.getCmdValues(i);

      // if it is null we cannot proceed, return null

      if (subCmdValues == null)
      {
        // A single null sub-command discards the whole master config, not just that entry.
        if (cpLogger.isDebugEnabled())
          cpLogger.error("oer master subCmdValues is null");
        return null;
      }

      if (subCmdValues.getCmdName().equals("policy-rules"))
      {
        mc.getGlobalset().setPolicyRules(subCmdValues.getValue("PfRMapName"));
        // Any policy map other than PFR_MC_MAP_NAME is kept but marks the config invalid.
        if (!mc.getGlobalset().getPolicyRules().equals(PFR_MC_MAP_NAME))
          mc.setInvalidConfigDetected(true);
      } else if (subCmdValues.getCmdName().equals("max-range-utilization"))
      {
        String rng_pct = subCmdValues.getValue("PfRMaxRangePct");
        mc.getGlobalset().setMaxRange(Integer.valueOf(rng_pct));
      } else if (subCmdValues.getCmdName().equals("border"))
      {
        PfRMcBrConfig mc_br = new PfRMcBrConfig();
        processMcBrConfig(mc_br, subCmdValues);

        // A rejected border is left out of the config, and the config is flagged invalid rather
        // than dropped.
        if (validateMcBr(mc_br))
          mc.associateBr(mc_br);
        else
        {
          mc_br = null;
          mc.setInvalidConfigDetected(true);
        }
      } else if (subCmdValues.getCmdName().equals("learn"))
      {
        PfRMcLearnConfig mc_lrn = new PfRMcLearnConfig();
        processMcLearnConfig(mc_lrn, subCmdValues);
        if (validateMcLearn(mc_lrn))
          mc.associateLearn(mc_lrn);
        else
        {
          mc_lrn = null;
          mc.setInvalidConfigDetected(true);
        }
      } else
      {
        if (cpLogger.isDebugEnabled())
          cpLogger.debug("unsupported oer master sub command" + subCmdValues.getCmdName());
        // Unknown master sub-commands flag the config invalid, unlike unknown learn or border
        // sub-commands, which are ignored.
        mc.setInvalidConfigDetected(true);
        continue;
      }
    }

    return mc;

  }

  private void processMcBrConfig(PfRMcBrConfig mc_br, CmdValues mcBrSubCmdValues)
      throws DataAccessException
  {
    mc_br.setIpAddress(mcBrSubCmdValues.getValue("PfRMCBRIpaddr"));
    mc_br.setKeyChainName(mcBrSubCmdValues.getValue("PfRMCBRKeyChainName"));

    ConfigValues mcBrConfigValues = mcBrSubCmdValues.getModeCmdsValues();

    // if border does not have any mode config just return
    if (mcBrConfigValues == null)
      return;

    // Only "interface" sub-commands are read; anything else under border is skipped without
    // flagging.
    for (int i = 0; i < mcBrConfigValues.numCmds(); i++)
    {

      // get the pfr command values
      CmdValues subCmdValues = mcBrConfigValues.getCmdValues(i);

      // if it is null we cannot proceed, stop processing

      if (subCmdValues == null)
      {
        // Stops at a null entry but keeps the interfaces already attached to the border.
        if (cpLogger.isDebugEnabled())
          cpLogger.error("oer mc-br subCmdValues is null");
        return;
      }

      // now take each command and populate the datamodel objects
      if (subCmdValues.getCmdName().equals("interface"))
      {
        PfRMcBrIfConfig br_if = new PfRMcBrIfConfig();

        br_if.setIfName(subCmdValues.getValue("PfRMCBRIntfName"));

        String ifType = subCmdValues.getValue("PfRMCBRIntfType");

        // A type other than external or internal leaves the interface type as the data model sets
        // it.
        if (ifType.equalsIgnoreCase("external"))
          br_if.setIfType(pfrIntfTypes.PFR_IFTYPE_EXT.ordinal());
        else if (ifType.equalsIgnoreCase("internal"))
          br_if.setIfType(pfrIntfTypes.PFR_IFTYPE_INT.ordinal());

        mc_br.associateIfCfg(br_if);
      }
    }
  }

  private void processMcLearnConfig(PfRMcLearnConfig mc_lrn, CmdValues mcLrnSubCmdValues)
      throws DataAccessException
  {
    ConfigValues mcLrnConfigValues = mcLrnSubCmdValues.getModeCmdsValues();

    // if learn does not have any mode config just return
    if (mcLrnConfigValues == null)
      return;

    for (int i = 0; i < mcLrnConfigValues.numCmds(); i++)
    {

      // get the pfr command values
      CmdValues subCmdValues = mcLrnConfigValues.getCmdValues(i);

      // if it is null we cannot proceed, stop processing

      if (subCmdValues == null)
      {
        if (cpLogger.isDebugEnabled())
          cpLogger.error("oer mc-lrn subCmdValues is null");
        return;
      }

      // Sub-commands are matched by exact, case-sensitive name.
      if (subCmdValues.getCmdName().equals("aggregation-type"))
      {
        // get the value of prefix-length if present.
        if (subCmdValues.containsKey("prefix-length"))
        {
          String pfxLen = subCmdValues.getValue("PfRLrnAggPfxLen");
          mc_lrn.setPrefixLength(Integer.valueOf(pfxLen));
        }
      } else if (subCmdValues.getCmdName().equals("list"))
      {
        PfRMcLearnListConfig lrnList = new PfRMcLearnListConfig();
        processMcLearnListConfig(lrnList, subCmdValues);
        // An invalid list is dropped without setting the invalid flag, so a learn block with no
        // valid list still passes.
        if (validateMcLearnList(lrnList))
          mc_lrn.associateLearnList(lrnList);
        else
          lrnList = null;
      } else if (subCmdValues.getCmdName().equals("throughput"))
      {
        // Top-level throughput sets the learn type on the learn block, separate from any type set
        // on a list.
        mc_lrn.setLearnType(pfrLrnTypes.PFR_LEARN_TYPE_TT.ordinal());
      } else if (subCmdValues.getCmdName().equals("periodic-interval"))
      {
        // we don't care what the value is
        continue;
      } else if (subCmdValues.getCmdName().equals("monitor-period"))
      {
        // we don't care what the value is
        continue;
      }

      else
      {
        if (cpLogger.isDebugEnabled())
          cpLogger.debug("unsupported oer master learn sub command" + subCmdValues.getCmdName());
        continue;
      }
    }

  }

  private void processMcLearnListConfig(PfRMcLearnListConfig lrnList,
      CmdValues mcLrnListSubCmdValues) throws DataAccessException
  {

    // these are key value types for sequence and name
    String seq = mcLrnListSubCmdValues.getValue("PfRLrnListSeq");
    // Sequence is parsed as a Long so validateMcLearnList can compare it against 100.
    lrnList.setSequence(Long.valueOf(seq));

    lrnList.setRefname(mcLrnListSubCmdValues.getValue("PfRLrnListName"));

    // process the mode commands
    ConfigValues mcLrnListConfigValues = mcLrnListSubCmdValues.getModeCmdsValues();

    // if the learn list does not have any mode config just return
    if (mcLrnListConfigValues == null)
      return;

    for (int i = 0; i < mcLrnListConfigValues.numCmds(); i++)
    {

      // get the pfr command values
      CmdValues subCmdValues = mcLrnListConfigValues.getCmdValues(i);

      // if it is null we cannot proceed, stop processing

      if (subCmdValues == null)
      {
        if (cpLogger.isDebugEnabled())
          cpLogger.error("oer mc-lrn-list subCmdValues is null");
        return;
      }

      // now take each command and populate the datamodel objects
      if (subCmdValues.getCmdName().equals("throughput"))
      {
        lrnList.setLearnType(pfrLrnTypes.PFR_LEARN_TYPE_TT.ordinal());
      } else if (subCmdValues.getCmdName().equals("traffic-class"))
      {
        // really go deeper only if we are using nbar

        if (subCmdValues.containsKey("nbar"))
        {
          lrnList.setApplication(subCmdValues.getValue("PfRLrnListTCNbarName"));
        } else
        {
          if (cpLogger.isDebugEnabled())
            cpLogger.debug("unsupported oer master learn list traffic-class command"
                + subCmdValues.getCmdName());
          continue;
        }
      } else if (subCmdValues.getCmdName().equals("aggregation-type"))
      {
        // we don't care about the values
        continue;
      } else
      {
        if (cpLogger.isDebugEnabled())
          cpLogger.debug("unsupported oer master learn list sub command"
              + subCmdValues.getCmdName());
        continue;
      }
    }
  }

  private boolean validateMc(PfRMcConfig mc) throws DataAccessException
  {
    return true;
  }

  /**
   * Only a border at PFR_MC_BR_IPADDR using key chain PFR_MC_BR_KEYCHAIN is accepted; the key
   * string is not checked.
   */
  private boolean validateMcBr(PfRMcBrConfig mcBr) throws DataAccessException
  {
    // check for the specific configuration
    if (mcBr.getIpAddress().equals(PFR_MC_BR_IPADDR)
        && mcBr.getKeyChainName().equals(PFR_MC_BR_KEYCHAIN))
      return true;
    else
      return false;
  }

  private boolean validateMcLearn(PfRMcLearnConfig mcLrn) throws DataAccessException
  {
    return true;
  }

  private boolean validateMcLearnList(PfRMcLearnListConfig lrnList) throws DataAccessException
  {
    // check for the specific configuration
    if (lrnList.getSequence() == PFR_LEARN_LIST_VOIP_SEQ
        && lrnList.getRefname().equals(PFR_LEARN_LIST_VOIP_NAME)
        && PFR_LEARN_LIST_VOIP_APPL.equals(lrnList.getApplication()))
    {
      return true;
    } else
    {
      return false;
    }
  }

  private CPNetworkEntity device;

}
