package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.common.util.VPNUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapAssociation;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.StaticCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecReaderUtils;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Helper class for {@link ISAKMPCryptoMapSet} reader for retrieving the running configuration . 
 * directly from the device 
 */
public class ISAKMPCryptoMapSetReaderUtil
{
	/**
	 * Shared by every call. It is set at the start of getISAKMPCMapCollection and read by the
	 * populate methods, which therefore use the device of the most recent collection run.
	 */
	private static CPNetworkEntity device = null;

	/**
	 * Returns {@link Hashtable} of {@link ISAKMPCryptoMapSet}
	 * which is populated <br>
	 * from the device from the information retrieved using {@link ConfigValues}.
	 * @param deviceConfig <code>deviceConfig</code> object 	
	 * @return the <code>Hastable</code> of <code>ISAKMPCryptoMapSet</code>
	 * @throws DataAccessException  in case of some error
	 */	
	public static Hashtable<String, ISAKMPCryptoMapSet> getISAKMPCMapCollection
	(DeviceConfig deviceConfig) 	
	throws DataAccessException
	{
		Hashtable<String, ISAKMPCryptoMapSet> isakmpCryptoMaps = 
										new Hashtable<String, ISAKMPCryptoMapSet>();
		try
		{
			String keywords[] = { "IKEMapName" };
			FilterIf isakmpMapFilter= FilterFactory.getKeywordFilter(
															"crypto",
															keywords);
			
			// IPSecReaderUtils keeps its own device, so it is updated here along with the local
			// field before any entry is populated.
			device = deviceConfig.getDevice();
			//set the device for common ipsec reader utility class
			IPSecReaderUtils.setDevice(device);
			
			ConfigValues isakmpSets = deviceConfig.getConfigValues().getCmds(isakmpMapFilter);
			
			if ( isakmpSets != null )
			{
				CmdValues isakmpSet = null;
				ConfigValues singleCmapCfgVal = null;
				
				for ( int count = 0; count < isakmpSets.numCmds(); count++ )
				{
					isakmpSet = isakmpSets.getCmdValues(count);
					
					String mapName = isakmpSet.getValue("IKEMapName");
					ISAKMPCryptoMapSet isakmpCryptoMapSet = null;
					
					//check if an ISAKMP crypto map set with same name is already 
					//there in hash table. If so, then this crypto map set is a child of earlier added object.
					//So, associate the crypto map set to that 'earlier added parent object'
					if(!isakmpCryptoMaps.containsKey(mapName))
					{	
						// The set-level values are read once per map name, from all crypto
						// commands that carry this name.
						singleCmapCfgVal = isakmpSets.getCmds(  "crypto",
		  																  "IKEMapName",
		  																  mapName,
		  																  false);
						isakmpCryptoMapSet = new ISAKMPCryptoMapSet(mapName);
		
						// populate the AAA lists and mode configuration of the set
						populateISAKMPCryptoMapSet(isakmpCryptoMapSet, singleCmapCfgVal);
						
						isakmpCryptoMaps.put(isakmpCryptoMapSet.getName(), isakmpCryptoMapSet);
					}
					else // an entry is found for same name in the hash table
					{
						isakmpCryptoMapSet = isakmpCryptoMaps.get(mapName);
					}
					
					// CLI command: crypto map <ISAKMP map set name> <seq no> ipsec-isakmp [dynamic <dyn_map_name> [discover]] [profile <profile name>]
					if(isakmpSet.containsKey("ipsec-isakmp"))
					{
						//parse out the sequence number. In case, it is not defined, set it to -1.
						int seqNo = -1;
						// Integer.parseInt throws NumberFormatException for both a missing and a
						// non-numeric value, so either case leaves -1.
						try
						{
							seqNo = Integer.parseInt( isakmpSet.getValue("SeqNumber") );
						}
						catch(NumberFormatException nfe)
						{}
						//case of dynamic ISAKMP crypto map and so a new dynamic association entry is formed
						if(isakmpSet.containsKey("DynamicMapName"))
						{
							
							DynamicCryptoMapAssociation associationEntry = new DynamicCryptoMapAssociation(isakmpCryptoMapSet.getName(), seqNo);
							associationEntry.associateParent(isakmpCryptoMapSet);
							populateDynamicCryptoMapAssociation(associationEntry, isakmpSet);
							isakmpCryptoMapSet.associateCryptoMapEntries(associationEntry);
						}
						else
						{	//case of static ISAKMP crypto map and so new ISAKMP static entry is formed
							StaticCryptoMapEntry isakmpEntry = new StaticCryptoMapEntry(isakmpCryptoMapSet.getName(), seqNo);
							isakmpEntry.associateParent(isakmpCryptoMapSet);
							populateStaticCryptoMapEntry(isakmpEntry, isakmpSet);
							isakmpCryptoMapSet.associateCryptoMapEntries(isakmpEntry);
						}
					}					
				}
			}	
		return isakmpCryptoMaps;
		}
		catch(Exception e)
		{	
			throw new DataAccessException("Error in populate ISAKMP crypto maps");
		}
		
	}
		
	
	/**
	 * Clears the profile name when the command has none, then fills the rest of the entry using
	 * the shared device field.
	 */
	public static void populateStaticCryptoMapEntry(StaticCryptoMapEntry cmapEntry,
													CmdValues cmdVal)
	throws DataAccessException
	{
		//CLI: crypto map <mapname> <sequence_number> ipsec-isakmp profile <profileName>
		
		if(cmdVal.containsKey("ProfileName"))
			cmapEntry.setProfileName(cmdVal.getValue("ProfileName"));
		else
			cmapEntry.setProfileName(null);
			 
		IPSecReaderUtils.populateISAKMPCryptoMapEntry(device, cmapEntry, cmdVal);
	
	}
	
	
	
	/**
	 * Requires the dynamic crypto map sets to be already stored. It throws if retrieval fails, if
	 * none exist, or if the named map is missing or is not a dynamic set.
	 */
	private static void populateDynamicCryptoMapAssociation(DynamicCryptoMapAssociation cmapEntry,
															         CmdValues isakmpSet)
	throws DataAccessException
	{
		
		//CLI: crypto map <map_name> seq-num ipsec-isakmp dynamic <dynamic map name> [discover]
		
		if(isakmpSet.containsKey("discover"))
			cmapEntry.setDiscover(true);
		else
			cmapEntry.setDiscover(false);
		
		cmapEntry.setDynamicMap(isakmpSet.getValue("DynamicMapName"));
		
		// This empty set serves only as the query template for the device. It is replaced by the
		// matched set when one is found.
		DynamicCryptoMapSet dynCMapSet = new DynamicCryptoMapSet();
		dynCMapSet.setDevice(device);

		List dynCMapList = null;
		
		try
		{
			dynCMapList = ServiceAccessInterface.getInstance().getAllObjects(dynCMapSet);			
		}
		catch(Exception exp)
		{
			//if the exception occurs while retrieving the dynamic crypto map
			//from database, we cannot proceed any further.
			throw new DataAccessException("Unable to retrieve DynamicCryptoMap " +
					                      "sets from database");
		}
		
		//if the list is not populated. Then throw exception.
		if ( dynCMapList == null || dynCMapList.size() == 0 )
		{
			throw new DataAccessException("DynamicCryptoMap sets not populated");
		}
		
		AbstractCryptoMapSet cmap = VPNUtils.
						getCryptoMapSetFromList(dynCMapList, cmapEntry.getDynamicMap());

		if ( cmap != null && cmap instanceof DynamicCryptoMapSet )
		{
			dynCMapSet = (DynamicCryptoMapSet) cmap;
			cmapEntry.associateDynCMap( dynCMapSet );
		}
		else //if cmap is null or not a dynamic crypto map set, throw exception.
		{
			throw new DataAccessException("DynamicCryptoMap set used by dynamic association not found");
		}

	}
	
	
	private static void populateISAKMPCryptoMapSet(ISAKMPCryptoMapSet cryptoMapSet, 
												   ConfigValues configValues)
	{
		// isakmp authorization list <list_name>
		populateAAAList(configValues, cryptoMapSet, 1);
		// client authentication list <list_name>
		populateAAAList(configValues, cryptoMapSet, 2);
		//client configuration address 
		populateModeConfiguration(configValues, cryptoMapSet);
	}
	
	/**
	 * Type 1 reads the isakmp authorization list and type 2 the client authentication list. When
	 * several commands match, the last one wins.
	 */
	private static void populateAAAList(ConfigValues configValues, 
										ISAKMPCryptoMapSet cryptoMapSet, int type)
	{
		String []keywords = new String[3];
		
		if(type == 1)
		{
			keywords[0] = "isakmp";
			keywords[1] = "authorization";
			keywords[2] = "list";
		}
		else if(type == 2)
		{
			keywords[0] = "client";
			keywords[1] = "authentication";
			keywords[2] = "list";
		}
		
		FilterIf authorListFilter = FilterFactory.getKeywordFilter("crypto", keywords);
		
		ConfigValues aaaLists = configValues.getCmds(authorListFilter);
		
		if(aaaLists == null || aaaLists.numCmds() == 0)
			return;
		
		CmdValues aaaListCmd = null;
		
		for(int count =0; count < aaaLists.numCmds(); count++)
		{
			aaaListCmd = aaaLists.getCmdValues(count);
			
			if(type == 1)
				cryptoMapSet.setAuthorizationList(aaaListCmd.getValue("GroupListName"));
			else if(type == 2)
				cryptoMapSet.setAuthenticationList(aaaListCmd.getValue("UserListName"));
		}
	}
	
	/**
	 * Adds "initiate" and "respond" to the set's existing modes without duplicates and ignores any
	 * other value. A new list is created when the set has none.
	 */
	private static void populateModeConfiguration(ConfigValues configValues, 
												  ISAKMPCryptoMapSet cryptoMapSet)
	{
		String[] keywords= {"client", 
							"configuration",
							"address"};
		
		FilterIf modeConfigFilter = FilterFactory.getKeywordFilter("crypto", keywords);
		
		ConfigValues modeConfigLists = configValues.getCmds(modeConfigFilter);
		
		if(modeConfigLists == null || modeConfigLists.numCmds() == 0)
			return;
		
		CmdValues modeConfigCmd = null;
		
		List modes = cryptoMapSet.getModes();
		
		if(modes == null)
			modes = new ArrayList();
		
		for(int count =0; count < modeConfigLists.numCmds(); count++)
		{
			modeConfigCmd = modeConfigLists.getCmdValues(count);
		
			if(modeConfigCmd.getValue("ModeConfiguration").equals("initiate"))
			{
				if(!modes.contains("initiate"))
					modes.add("initiate");
			}
			else if(modeConfigCmd.getValue("ModeConfiguration").equals("respond"))
			{
				if(!modes.contains("respond"))
					modes.add("respond");
			}
		}
		cryptoMapSet.setModes(modes);
	}
}
