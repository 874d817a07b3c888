/*
 * Groups extensions read from device config by pickup group. For each ephone-dn entry that carries
 * a pickup-group subcommand, processAllPickupGroups looks up the matching RegularExtension records
 * in the database and appends them to a caller-supplied map keyed by group number. Entries that
 * also hold a paging subcommand, or whose group number is not all digits, are not added. Instead,
 * a CPFeatureDiscoveryWarning with the rendered CLI is recorded on the device. The CliBuilder is
 * fetched lazily through getBuilder and cached for later warnings.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PickupGroupExtensionUtil {
    private CPNetworkEntity device;
	private CliBuilder _cliBuilder;
	/**
	 * Feature name attached to every warning, taken from PickupGroupReader's class name rather
	 * than this class.
	 */
	private static final String featureName = OrderingInfoUtil.getFeatureName(PickupGroupReader.class.getName());

	public PickupGroupExtensionUtil(CPNetworkEntity device) {
        this.device = device;
    }

	/**
	 * pickupGrpEphoneDnMap maps a group number string to a Collection of RegularExtension objects
	 * and is filled in place, while extnType limits the query to extensions of that type. A null
	 * ephoneDNConfigs leaves the map unchanged.
	 */
	public void processAllPickupGroups(ConfigValues ephoneDNConfigs, 
                                       HashMap pickupGrpEphoneDnMap,
                                       int extnType)
        throws CommandGenerationException, DatabaseException
    {
        if(ephoneDNConfigs == null)
            return;
        CmdValues cmdValues = null;
        for(int i = 0; i < ephoneDNConfigs.numCmds(); i++)
        {
            cmdValues = ephoneDNConfigs.getCmdValues(i);
            if(cmdValues == null || !cmdValues.containsKey("ephoneDNTag"))
                continue;
            String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
            if(ephoneDNTagStr != null)
            {
                // A non-numeric tag makes parseInt throw NumberFormatException, which is not
                // caught here.
                int ephoneDNTag = Integer.parseInt(ephoneDNTagStr);
                String pickupGroupNumber = getPickupGroupNumber(cmdValues.getModeCmdsValues());
                if(pickupGroupNumber == null || pickupGroupNumber.length() == 0)
                    continue;
                // A paging entry skips only itself after its warning; it is neither queried nor
                // added to the map.
                if(isPagingExtension(cmdValues.getModeCmdsValues()))
                {
                    String message;
                    _cliBuilder = getBuilder();
                    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, cmdValues);
                    message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "pagingextensionnumberandpickupgroupcannotbetogether", 
                            new String[] { "ephone-dn"+ephoneDNTagStr});
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message
                    , cli);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                    // Skips only this entry; the remaining configs are still processed.
                    continue;
                }
                // Matches on the tag, this device's OID and extnType, and every match found is
                // added to the group below.
                List reExtns = ServiceAccessInterface.getInstance().Query("from RegularExtension as extn where extn.tag=" + ephoneDNTag
			    		+ " and device = " +device.getOID() + " and extn.type=" + extnType);
                // Any character outside 0-9, as in group number A1, produces a warning instead of
                // a map entry. An empty number never reaches here because it was skipped above.
                if(!pickupGroupNumber.matches("[0-9]*")) {
                	ExtensionNumber extnNumber = null;
	            	// Only the last matched extension's primary number survives the loop for the
	            	// message. With no match, the message falls back to ephone-dn plus the tag.
	            	for(Iterator extnsIter = reExtns.iterator(); extnsIter.hasNext(); ) {
	            		RegularExtension extn = (RegularExtension) extnsIter.next();
	            		extnNumber = extn.getPrimaryExtensionNumber();
	   				}
        	        _cliBuilder = getBuilder();
            	    String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder, cmdValues);
                	String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "pickupgroupnumbercannotbealphanumeric", 
                    	new String[] {extnNumber != null ? extnNumber.getNumber() : "ephone-dn" + ephoneDNTagStr, pickupGroupNumber});
	                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, cli);
            	    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);
                }
                else if(pickupGrpEphoneDnMap.containsKey(pickupGroupNumber))
                {
                    Collection ephoneDnList = (Collection)pickupGrpEphoneDnMap.get(pickupGroupNumber);
                    if(reExtns != null)
                        ephoneDnList.addAll(reExtns);
                } else
                {
                    // The first extensions seen for a number start a new ArrayList, and later
                    // entries with the same number append to it in the branch above.
                    Collection ephoneDnTagList = new ArrayList();
					ephoneDnTagList.addAll(reExtns);
                    pickupGrpEphoneDnMap.put(pickupGroupNumber, ephoneDnTagList);
                }
            }
        }
    }

    /**
     * Creates the builder for this device on first use and reuses it afterwards.
     */
    private CliBuilder getBuilder() throws CommandGenerationException {
        if(_cliBuilder == null)
            _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        return _cliBuilder;
    }

    /**
     * True as soon as any submode command is named paging; a null config counts as no paging.
     */
    private boolean isPagingExtension(ConfigValues configValues)
    {
        if(configValues == null)
            return false;
        boolean isPageExtension = false;
        for(int k = 0; k < configValues.numCmds(); k++)
        {
            CmdValues subCmdValues = configValues.getCmdValues(k);
            if(subCmdValues != null && subCmdValues.getCmdName() != null && "paging".equals(subCmdValues.getCmdName()))
            {
                isPageExtension = true;
                break;
            }
        }

        return isPageExtension;
    }

    /**
     * Returns the value of the last pickup-group subcommand, but returns null as soon as it meets
     * a null or unnamed subcommand, even after a match. For example, submodes [pickup-group 5,
     * null] return null.
     */
    private String getPickupGroupNumber(ConfigValues configValues)
    {
        if(configValues == null)
            return null;
        String pickupGrpNumber = null;
        for(int k = 0; k < configValues.numCmds(); k++)
        {
            CmdValues subCmdValues = configValues.getCmdValues(k);
            if(subCmdValues == null || subCmdValues.getCmdName() == null)
                return null;
            if(subCmdValues.getCmdName().equals("pickup-group"))
                pickupGrpNumber = subCmdValues.getValue("pickupGroupNumber");
        }
        return pickupGrpNumber;
    }
}
