/*
 * Turns a PfR master-controller model into CLI lines for one device. generateConfiguration takes
 * the device's CliBuilder and stores it in a field. It then passes the command's resource to
 * create, update or delete by operation type. Each of those builds a tree of CmdValues nested
 * through ConfigValues sub-modes, asks the stored builder for the CLI text and wraps it in a
 * CLIDeviceConfiglet. The populate helpers each build one command under the oer master sub-mode
 * from one part of the model: global range and policy rules, border, and learn. create and update
 * share these helpers, so changing one helper changes both outputs.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrIfConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcGlobalConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnListConfig;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class PfRMcDAO implements DeviceWriter {

	private static final int DELETE_DELAY = 550;
	/**
	 * Key chain name written by create and removed by delete; both read this one field, so the
	 * removal names the same chain that creation wrote.
	 */
	private String PFRKEYCHAIN = "PfR_DM";
    /**
     * Set at the start of every generateConfiguration call and read by create, update and delete
     * through the field rather than a parameter, so those methods depend on that call having run
     * first for the same device.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * Returns a one-element array; for an operation type other than CREATE, DELETE or UPDATE the
     * element stays null. The managed resource is cast to PfRMcConfig in every branch, so another
     * resource type fails with ClassCastException.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
    	throws DataAccessException {
		
		CPNetworkEntity device = null;
	    	    
	    device = command.getManagedResource().getDevice();
	    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

	    DeviceConfiglet[] config = new DeviceConfiglet[1];
	    	    
	    switch(command.getOperationType()) {
	        // Create PfR Master Controller Configuration
	        case CREATE:
	            config[0] = create((PfRMcConfig)command.getManagedResource(), device);
	            break;
	        
	        // Delete PfR Master Controller Configuration
	        case DELETE:
	            config[0] = delete((PfRMcConfig)command.getManagedResource(), device);
	            break;
	            
	        // Update PfR Master Controller Configuration
	        case UPDATE:
	            config[0] = update((PfRMcConfig)command.getManagedResource(), device);
	            break;
	        // Do Nothing for other operations
	        default:
	            break;
	    }
		return config;
    }
    
    /**
     * Builds the full configuration from scratch, adding top-level commands in this order: global
     * CEF, the Loopback100 interface, the PfR key chain, then the oer master sub-mode holding the
     * model-driven commands.
     */
    private DeviceConfiglet create(PfRMcConfig mc, CPNetworkEntity device)
		throws DataAccessException {
		ConfigValues  configValues = new ConfigValues();
		CmdValues mcSubCmd = null;
	    ConfigValues mcSubCfg = null;
	    CmdValues	cmd = null;
		
		cmd = new CmdValues("ip");
		cmd.addValue("cef", "cef");
		cmd.setAction(1);
	    configValues.addCmdValues(cmd);
	    
		cmd = new CmdValues("interface");
		cmd.addValue("interfacename", "Loopback100"); 
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		ConfigValues ifSubCfg = new ConfigValues();
		cmd.setModeCmdsValues(ifSubCfg);
		
		CmdValues ifSubCmd = new CmdValues("ip");
		ifSubCmd.addValue("address", "address");
		// Fixed address with a single-host mask; delete later addresses the same Loopback100 by
		// name only, without the address.
		ifSubCmd.addValue("interfaceIP", "10.255.1.1"); 
		ifSubCmd.addValue("interfaceSubnet", "255.255.255.255"); 
		ifSubCfg.addCmdValues(ifSubCmd);

        ifSubCmd = new CmdValues("shutdown");
        // shutdown uses action 2, the same action delete puts on the oer master, interface and
        // key-chain commands.
        ifSubCmd.setAction(2);
        ifSubCfg.addCmdValues(ifSubCmd);
		
		cmd = new CmdValues("key");
		cmd.addValue("chain", "chain");
		cmd.addValue("PfRKeyChainStr", PFRKEYCHAIN);
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		ConfigValues keySubCfg = new ConfigValues();
		cmd.setModeCmdsValues(keySubCfg);
		
		CmdValues keySubCmd = new CmdValues("key");
		// Key id 1 is the only key in the chain and holds the generated key string.
		keySubCmd.addValue("PfRKeyChainKeyId", "1");
		keySubCfg.addCmdValues(keySubCmd);
		
		ConfigValues keyIDSubCfg = new ConfigValues();
		keySubCmd.setModeCmdsValues(keyIDSubCfg);
		
		// Long.toHexString prints the draw as unsigned without leading zeros, so the key string is
		// 1 to 16 hex digits; a draw of 255 gives ff, and any negative draw gives 16 digits.
		CmdValues keyIDSubCmd = new CmdValues("key-string");
		// The key is drawn for each configuration, so no key written in the source authenticates to
		// this router's master controller and border.
		keyIDSubCmd.addValue("PfRKeyChainKeyStr", Long.toHexString(new SecureRandom().nextLong()));
		keyIDSubCfg.addCmdValues(keyIDSubCmd);

		cmd = new CmdValues("oer");
		cmd.addValue("master", "master");
        cmd.setAction(1);
        configValues.addCmdValues(cmd);
	    
	    mcSubCfg = new ConfigValues();
	    cmd.setModeCmdsValues(mcSubCfg);

	    PfRMcUtil mcUtil = new PfRMcUtil(device);
	    
	    PfRMcGlobalConfig mcGlb = mc.getGlobalset();
	    // Sub-mode order is range, policy rules, border, a second border entry from
	    // populateMcBrNoCmd, then learn.
	    mcSubCmd = populateMcGlbRangeCmd(mcGlb, mcUtil);
	    mcSubCfg.addCmdValues(mcSubCmd);

	    mcSubCmd = populateMcGlbPolicyRulesCmd(mcGlb, mcUtil);
	    mcSubCfg.addCmdValues(mcSubCmd);
	    
	    PfRMcBrConfig mcBr = mc.getBr();
	    mcSubCmd = populateMcBrCmd(mcBr, mcUtil);
	    mcSubCfg.addCmdValues(mcSubCmd);
	    
	    mcSubCmd = populateMcBrNoCmd(mcBr, mcUtil);
	    mcSubCfg.addCmdValues(mcSubCmd);
	    
	    PfRMcLearnConfig   mcLrn = mc.getLearn();
	    mcSubCmd = populateMcLrnCmd(mcLrn, mcUtil);
	    mcSubCfg.addCmdValues(mcSubCmd);

        Vector clis = null;
        try {
            // A builder failure becomes a CommandGenerationException whose localized message names
            // oer master and the operation; the cause is kept.
            clis = _cliBuilder.getClis(configValues);
        }catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"oer master", "creation"});
            throw new CommandGenerationException(errorMessage, e);
        }

        // The Vector is raw, so toArray with a String[] seed is what yields the typed array the
        // configlet takes.
        String[] commands = (String[]) clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * Emits only selected parts under oer master, which carries action 3: max range when the
	 * global changeset has a MAXRANGE entry, the whole learn block on every call, and a
	 * delete-then-add of the border when the border changeset has an IFCFG entry. Policy rules are
	 * not handled here.
	 */
	private DeviceConfiglet update(PfRMcConfig mc, CPNetworkEntity device) 
		throws DataAccessException {
		
		ConfigValues configValues = new ConfigValues();

		CmdValues cmd = new CmdValues("oer");
		cmd.addValue("master", "master");
		cmd.setAction(3);
        ConfigValues mcSubCfg = new ConfigValues();
        cmd.setModeCmdsValues(mcSubCfg);
        
        CmdValues mcSubCmd = null;
        Changeset[] changesLearn = null;
        Changeset[] changesBr = null;
        Changeset[] changesMcGlb=null;
        	        
        // All three changesets are read before any command is built, so a failure on any of them
        // aborts the update with no CLI produced.
        try {
            changesLearn = ChangesetUtil.getChangeset(mc.getLearn());
            changesBr    = ChangesetUtil.getChangeset(mc.getBr());
            changesMcGlb = ChangesetUtil.getChangeset(mc.getGlobalset());
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                          "DataAccess_ErrorMessages", "clicomgenfaileddueto", new Object[] {"Policy","updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }

        PfRMcUtil mcUtil = new PfRMcUtil(device);
        // MaxRange found in changeset, update.
    	for (Changeset change : changesMcGlb) {
            // Attribute ids are compared with enum ordinals, so reordering ATTRIBUTE changes which
            // entries match; each matching entry adds one range command.
            if (PfRMcGlobalConfig.ATTRIBUTE.MAXRANGE.ordinal()== 
            change.getAttrId()) {
                PfRMcGlobalConfig mcGlb = mc.getGlobalset();
                mcSubCmd = populateMcGlbRangeCmd(mcGlb, mcUtil);
                mcSubCfg.addCmdValues(mcSubCmd);
            }
    	}

    	// Delete and add everything pertaining to learn.
        PfRMcLearnConfig   mcLrn = mc.getLearn();
        // The learn block is rebuilt from the current model each time; its leading list command
        // with action 2 comes before the current lists.
        mcSubCmd = populateMcLrnCmd(mcLrn, mcUtil);
        mcSubCfg.addCmdValues(mcSubCmd);

        // Delete and add everything pertaining to border.
        for (Changeset change : changesBr) {
            if (PfRMcBrConfig.ATTRIBUTE.IFCFG.ordinal()== 
            change.getAttrId()) {
                PfRMcBrConfig mcBr = mc.getBr();

                // The border removal goes first so the re-added border carries the full current
                // interface set; the break makes the pair appear once even when several IFCFG
                // entries are present.
                mcSubCmd = populateDelMcBrCmd(mcBr, mcUtil);
                mcSubCfg.addCmdValues(mcSubCmd);

                mcSubCmd = populateMcBrCmd(mcBr, mcUtil);
                mcSubCfg.addCmdValues(mcSubCmd);
                break;

            }
        }
        if (!mcSubCfg.isEmpty()) {
            configValues.addCmdValues(cmd);
        }

        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues);
        }catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"oer master", "Updation"});
            throw new CommandGenerationException(errorMessage, e);
        }
       
        String[] commands = (String[]) clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * Builds two trees: addConfigValues issues Loopback100 and the key chain with action 1, and
	 * configValues carries oer master, Loopback100 and the key chain, in that order, with action
	 * 2. The first tree's CLI lines precede the second's in the result.
	 */
	private DeviceConfiglet delete(PfRMcConfig mc, CPNetworkEntity device)
		throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		ConfigValues    addConfigValues = new ConfigValues();
		CmdValues cmd = new CmdValues("oer");
		cmd.addValue("master", "master");
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
        
		cmd = new CmdValues("interface");
		cmd.addValue("interfacename", "Loopback100"); 
		cmd.setAction(1);
        addConfigValues.addCmdValues(cmd);
		
		cmd = new CmdValues("interface");
		cmd.addValue("interfacename", "Loopback100"); 
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		
		cmd = new CmdValues("key");
		cmd.addValue("chain", "chain");
		cmd.addValue("PfRKeyChainStr", PFRKEYCHAIN);
        cmd.setAction(1);
        addConfigValues.addCmdValues(cmd);
		
		cmd = new CmdValues("key");
		cmd.addValue("chain", "chain");
		cmd.addValue("PfRKeyChainStr", PFRKEYCHAIN);
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		
		Vector  clis = null;
		try {
		    // deleting the interface is done in a two step process, make sure its done in sequence. The following call will change/add the interface
		    // and add the key chain
		    clis = _cliBuilder.getClis(addConfigValues);
		    // the following call will delete the interface and other elements
            clis.addAll(_cliBuilder.getClis(configValues));
        }catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"oer master", "deletion"});
            throw new CommandGenerationException(errorMessage, e);
        }
        String[] commands = (String[]) clis.toArray(new String[0]);
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Same border address and key chain as populateMcBrCmd but with action 2 and no interface
	 * sub-mode; create adds it directly after the full border entry.
	 */
	private CmdValues populateMcBrNoCmd(PfRMcBrConfig  mcBr, PfRMcUtil mcUtil)
	    throws DataAccessException {

	    CmdValues subCmdNo = null;
        subCmdNo = new CmdValues("border");
        subCmdNo.addValue("PfRMCBRIpaddr", mcBr.getIpAddress());
        subCmdNo.addValue("key-chain", "key-chain");
        subCmdNo.addValue("PfRMCBRKeyChainName", mcBr.getKeyChainName());
        subCmdNo.setAction(2);
        return subCmdNo;
	}

	private CmdValues populateMcBrCmd(PfRMcBrConfig  mcBr, PfRMcUtil mcUtil) 
	throws DataAccessException {
        
        CmdValues subCmd = null;
	    
        subCmd = new CmdValues("border");
        subCmd.addValue("PfRMCBRIpaddr", mcBr.getIpAddress());

        subCmd.addValue("key-chain", "key-chain");
        subCmd.addValue("PfRMCBRKeyChainName", mcBr.getKeyChainName());

        // getIfCfg must not return null; an empty set leaves the border without an interface
        // sub-mode.
        Set intfSet = mcBr.getIfCfg();
        int numOfIntf = intfSet.size();

        if(numOfIntf > 0) {
	        ConfigValues mcBrSubCfg = new ConfigValues();
            subCmd.setModeCmdsValues(mcBrSubCfg);
            
			CmdValues mcBrSubCmd = null;
			PfRMcBrIfConfig	intf = null;
	        for( Iterator iter = intfSet.iterator(); iter.hasNext() ; ) {
	            intf = (PfRMcBrIfConfig)iter.next();
		        mcBrSubCmd = new CmdValues("interface");
		    	mcBrSubCmd.addValue("PfRMCBRIntfName", intf.getIfName());
		    	
		    	// Only the PFR_IFTYPE_EXT ordinal yields external; every other type value,
		    	// including values outside the enum, is written as internal.
		    	if(intf.getIfType() == PfRMcUtil.pfrIntfTypes.PFR_IFTYPE_EXT.ordinal()) {
    				mcBrSubCmd.addValue("PfRMCBRIntfType", "external");
    			}
    			else {
    				mcBrSubCmd.addValue("PfRMCBRIntfType", "internal");
    			}
		    	mcBrSubCfg.addCmdValues(mcBrSubCmd);
	        }
        }
        return subCmd;
    }

	/**
	 * Carries only the border address, with no key chain or interfaces; update sends it before
	 * rebuilding the border with populateMcBrCmd.
	 */
	private CmdValues populateDelMcBrCmd(PfRMcBrConfig  mcBr, PfRMcUtil mcUtil) 
	throws DataAccessException {
        
        CmdValues subCmd = null;
	    
        subCmd = new CmdValues("border");
        subCmd.addValue("PfRMCBRIpaddr", mcBr.getIpAddress());
        subCmd.setAction(2);
        
        return subCmd;
    }

	
	/**
	 * The learn block always holds throughput, aggregation by prefix length, periodic-interval 1,
	 * monitor-period 1 and a list command with action 2, followed by one list per learn-list
	 * entry. A null or empty learn list yields only the fixed commands.
	 */
	private CmdValues populateMcLrnCmd(PfRMcLearnConfig   mcLearn, PfRMcUtil mcUtil) 
		throws DataAccessException {

        CmdValues subCmd = null;
		
        subCmd = new CmdValues("learn");
        ConfigValues mcLrnSubCfg = new ConfigValues();
        subCmd.setModeCmdsValues(mcLrnSubCfg);
        CmdValues mcLrnSubCmd = null;

	    mcLrnSubCmd = new CmdValues("throughput");
	    mcLrnSubCfg.addCmdValues(mcLrnSubCmd);

	    mcLrnSubCmd = new CmdValues("aggregation-type");
    	mcLrnSubCmd.addValue("prefix-length", "prefix-length");
    	// For example, prefix length 24 writes 24 here and again in each list entry below.
    	mcLrnSubCmd.addValue("PfRLrnAggPfxLen", String.valueOf(mcLearn.getPrefixLength()));
    	mcLrnSubCfg.addCmdValues(mcLrnSubCmd);

        mcLrnSubCmd = new CmdValues("periodic-interval");
    	mcLrnSubCmd.addValue("PfRLrnPeriodic", "1");
    	mcLrnSubCfg.addCmdValues(mcLrnSubCmd);

    	mcLrnSubCmd = new CmdValues("monitor-period");
    	mcLrnSubCmd.addValue("PfRLrnMonitor", "1");
    	mcLrnSubCfg.addCmdValues(mcLrnSubCmd);

        mcLrnSubCmd = new CmdValues("list");
        mcLrnSubCmd.setAction(2);
        mcLrnSubCfg.addCmdValues(mcLrnSubCmd);
    	
    	Set lrnListSet = mcLearn.getLearnList();
        if(lrnListSet != null && lrnListSet.size() > 0) {
			PfRMcLearnListConfig lrnList = null;
	        for( Iterator iter = lrnListSet.iterator(); iter.hasNext() ; ) {
	            lrnList = (PfRMcLearnListConfig)iter.next();
	        
	        	// Each list carries its sequence and refname, repeats throughput and the parent's
	        	// prefix length, and matches traffic by the entry's NBAR application name. Lists
	        	// appear in the Set's iteration order.
	        	mcLrnSubCmd = new CmdValues("list");
	    		mcLrnSubCmd.addValue("seq", "seq");
	    		mcLrnSubCmd.addValue("PfRLrnListSeq", String.valueOf(lrnList.getSequence()));
	    		mcLrnSubCmd.addValue("refname", "refname");
	    		mcLrnSubCmd.addValue("PfRLrnListName", String.valueOf(lrnList.getRefname()));
	    		mcLrnSubCfg.addCmdValues(mcLrnSubCmd);
	    		
	            ConfigValues mcLrnListSubCfg = new ConfigValues();
	            mcLrnSubCmd.setModeCmdsValues(mcLrnListSubCfg);
	            CmdValues mcLrnListSubCmd = null;
	    		
	    		mcLrnListSubCmd = new CmdValues("throughput");
	    		mcLrnListSubCfg.addCmdValues(mcLrnListSubCmd);
	    		
	    		mcLrnListSubCmd = new CmdValues("aggregation-type");
	    		mcLrnListSubCmd.addValue("prefix-length", "prefix-length");
	    		mcLrnListSubCmd.addValue("PfRLrnAggPfxLen", String.valueOf(mcLearn.getPrefixLength()));
	    		mcLrnListSubCfg.addCmdValues(mcLrnListSubCmd);
	    		
	    		mcLrnListSubCmd = new CmdValues("traffic-class");
	    		mcLrnListSubCmd.addValue("application", "application");
	    		mcLrnListSubCmd.addValue("nbar", "nbar");
	    		mcLrnListSubCmd.addValue("PfRLrnListTCNbarName", lrnList.getApplication());
	    		mcLrnListSubCfg.addCmdValues(mcLrnListSubCmd);
    		}	//	Iteration for each LrnList
        }	// LrnList set exist and not empty
        return subCmd;
    }

	/**
	 * For example, a max range of 80 writes percent 80; update calls this again only when MAXRANGE
	 * changes.
	 */
	private CmdValues populateMcGlbRangeCmd(PfRMcGlobalConfig mcGlb, PfRMcUtil mcUtil) 
		throws DataAccessException {
        CmdValues subCmd = null;
	    
	    subCmd = new CmdValues("max-range-utilization");
	    subCmd.addValue("percent", "percent");
	    subCmd.addValue("PfRMaxRangePct", String.valueOf(mcGlb.getMaxRange()));
	    
	    return subCmd;
	}

	/**
	 * The policy-rules name is written as the model holds it; only create emits this command.
	 */
	private CmdValues populateMcGlbPolicyRulesCmd(PfRMcGlobalConfig mcGlb, PfRMcUtil mcUtil) 
		throws DataAccessException {
	    CmdValues subCmd = null;
	    
	    subCmd = new CmdValues("policy-rules");
	    subCmd.addValue("PfRMapName", mcGlb.getPolicyRules());
	    
	    return subCmd;

	}

}
