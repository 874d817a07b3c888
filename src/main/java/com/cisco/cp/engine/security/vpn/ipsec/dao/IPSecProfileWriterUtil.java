/*
 * Builds parser command values for a "crypto ipsec profile <name>" block whose sub-mode holds IKE
 * attribute, description, transform-set and IKE profile commands. The add path builds every
 * sub-command from the profile's current values. The modify path builds only those whose
 * attributes appear in the profile's changeset. The delete path emits just the negated header.
 * Sub-commands are collected in a fresh ConfigValues, attached to the header only when at least
 * one exists, and the header is then appended to the caller's values.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IPSecProfileWriterUtil
{	
	/* CLI keywords*/
	
	private static final String KEY_CRYPTO = "crypto";
	private static final String KEY_IPSEC  = "ipsec";
	private static final String KEY_PROFILE = "profile";
	private static final String KEY_TRANSFORM_SET = "transform-set";
	private static final String KEY_ISAKMP_PROFILE = "isakmp-profile";
	private static final String KEY_SET = "set";
	private static final String KEY_DESC = "description";
	
	/* CLI variables*/
	private static final String PROFILE_NAME = "ProfName";
	private static final String IKE_PROFILE_NAME = "ProfileName";
	private static final String TS_SET 	     = "TransformSet";
	private static final String DESC		 = "Description";
		
	/* Actions: 1 creates a command, 2 negates it */
	
	public static void generateDeleteIPSecProfile(IPSecProfile profile, ConfigValues values)
	{
		// A delete builds no sub-mode commands; only the negated header is added.
		CmdValues cmdVal = generateIPSecProfileCli(profile, 2);
						
		values.addCmdValues(cmdVal);
	}
	
	public static void generateAddIPSecProfile(IPSecProfile profile, ConfigValues values)
	{
		CmdValues ipsecprofileMode  = null;

        // Generate crypto ipsec profile CLI		
		ipsecprofileMode = generateIPSecProfileCli(profile, 1);
		
		ConfigValues subcfg = new ConfigValues();
		
		//IPsec IKE attribute CLI
		IPSecIKEAttributeWriterUtil.generateAddDelta(profile.getIpsecIKEAttributes() , subcfg);
		
		//Description Command
	
		profile.getDescription();
	  				
		// With action 1, generateDescriptionCli adds nothing when the description is null or
		// blank, so no check is needed here.
		generateDescriptionCli(profile, subcfg, 1);
	
		// Always called on add, so an empty ordered list or reference set yields a negated "set
		// transform-set" command even for a new profile.
		generateTransformSetCli(profile, subcfg);
		
		//IKE Profile command
		generateIKEProfileCli(profile, subcfg, 1);
				
		// An empty sub-mode is not attached, so the header is emitted alone.
		if (subcfg.numCmds() > 0)
			ipsecprofileMode.setModeCmdsValues(subcfg);
		
		values.addCmdValues(ipsecprofileMode);

	}
	
	public static void generateModifyIPSecProfile(IPSecProfile profile, ConfigValues values)
	throws ChangesetProcessException
	{
		CmdValues ipsecprofileMode  = null;

      // Generate crypto ipsec profile CLI		
		ipsecprofileMode = generateIPSecProfileCli(profile, 1);
		
		ConfigValues subcfg = new ConfigValues();
		
		IPSecIKEAttributeWriterUtil.generateModifyDelta(profile.getIpsecIKEAttributes() , subcfg);
				
		// Each changeset entry names one changed attribute by the ordinal of
		// IPSecProfile.ATTRIBUTE, and only those attributes get commands.
		Changeset changes[] = ChangesetUtil.getChangeset(profile);
		boolean tSetCLIgenerated = false;
		
		for (Changeset change : changes)
	  	{
	  		if (change.getAttrId() == IPSecProfile.ATTRIBUTE.DESCRIPTION.ordinal())
	  		{
	  			// A non-blank description is set again; a null or blank one means it was cleared,
	  			// so the command is negated.
	  			if (profile.getDescription() != null && profile.getDescription().trim().length() != 0)
	  				generateDescriptionCli(profile, subcfg, 1);
	  			else
	  				generateDescriptionCli(profile, subcfg, 2);
	  		}
	  		else if (change.getAttrId() == IPSecProfile.ATTRIBUTE.ORDEREDTSLIST.ordinal() ||
	  			     change.getAttrId()  == IPSecProfile.ATTRIBUTE.TRANSFORMSETLIST.ordinal())
	  		{
	  			//the transform set command is generated only once for changes of either list
	  			if (!tSetCLIgenerated)
	  			{
	  				generateTransformSetCli(profile, subcfg);
	  				tSetCLIgenerated = true;
	  			}
	  		}
	  		else if (change.getAttrId() == IPSecProfile.ATTRIBUTE.IKEPROFILE.ordinal())
	  		{	
	  			// As with the description, a blank IKE profile name is treated as removed and
	  			// negated.
	  			if (profile.getIkeProfile() != null && profile.getIkeProfile().trim().length() != 0)
	  				generateIKEProfileCli(profile, subcfg, 1);
	  			else
	  				generateIKEProfileCli(profile, subcfg, 2);
	  		}
	  	}
	  				
		if (subcfg.numCmds() > 0)
			ipsecprofileMode.setModeCmdsValues(subcfg);
		
		values.addCmdValues(ipsecprofileMode);
	}	
	
	
	/**
	 * Header is "crypto" with the keywords "ipsec" and "profile", and the profile name passed
	 * under the ProfName variable.
	 */
	private static CmdValues generateIPSecProfileCli(IPSecProfile profile, int action)
	{
		String cliCommand   = KEY_CRYPTO;
		String[] keywordNames = { KEY_IPSEC, KEY_PROFILE};
								  
		Hashtable valuesTable = new Hashtable();
		valuesTable.put(PROFILE_NAME, profile.getName());
		
		CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, action, valuesTable, null);
		return cmdVal;
	}
	
	private static void generateDescriptionCli(IPSecProfile profile, ConfigValues subComandHolder, int action)
	{
		String description = profile.getDescription();
		
		// Only a create with no text is skipped; a negation goes ahead, and with a null
		// description the table carries no Description value.
		if (description == null || description.trim().length() == 0)
		{
			if (action ==  1)
				return;
		}
		
		Hashtable valuesTable = new Hashtable();
		if (description != null)
			valuesTable.put(DESC, description);
		
		ParserUtils.generateSubModeCli(KEY_DESC, valuesTable, subComandHolder, action);
	}
	
	
	private static void generateTransformSetCli(IPSecProfile profile, ConfigValues subComandHolder)
	{
		List _transformSetList = profile.getOrderedTSList();
		Hashtable valuesTable = new Hashtable();
		StringBuffer transformSetList = new StringBuffer();
		String transformSetNames = null;
		
		// The keyword is entered as its own value so that it appears in the command.
		valuesTable.put(KEY_TRANSFORM_SET, KEY_TRANSFORM_SET);
		
		Set referenceTSList = profile.getTransformSetList();
		
		// Either list being empty means no transform set can be named, so the command is negated
		// instead.
		if (_transformSetList == null || _transformSetList.size() == 0||
			referenceTSList == null || referenceTSList.size() == 0)
		{
			ParserUtils.generateSubModeCli(KEY_SET, valuesTable, subComandHolder, 2);
			return;
		}
		else
		{		
			int count = 0;
			
			// Walks the ordered names and keeps only those matching a TransformSet in the
			// reference set by getStrName, preserving order. Example: ordered [A, B, C] with
			// reference {A, C} builds "A?C?", trimmed to "A?C".
			for (count = 0; count < _transformSetList.size(); count++)
			{
				String tsName = (String) _transformSetList.get(count);
				
				Iterator it = referenceTSList.iterator();
				
				while(it.hasNext())
				{
					TransformSet tSet = (TransformSet)it.next();
					
					if(tSet.getStrName().equals(tsName))
					{
						transformSetList.append(tsName);
						// "?" separates names in the TransformSet value.
						transformSetList.append("?");
						break;
					}
				}
			}
			
			transformSetNames = transformSetList.toString();
			
			// No ordered name matched the reference set, so this is treated like an empty list.
			if (transformSetNames.length() == 0)
			{
				ParserUtils.generateSubModeCli(KEY_SET, valuesTable, subComandHolder, 2);
				return;
			}
			
			// Drops the separator left after the last kept name.
			if(transformSetNames.charAt(transformSetNames.length() -1) == '?')
				transformSetNames = transformSetNames.substring(0, transformSetNames.length()-1);
			
			valuesTable.put(TS_SET, transformSetNames);
						
			ParserUtils.generateSubModeCli(KEY_SET, valuesTable, subComandHolder, 1);
			
			return;
		}

	}
	
	
	private static void generateIKEProfileCli( IPSecProfile profile, ConfigValues subCfg, int action)
	{
		// Built directly as CmdValues rather than through ParserUtils.
		CmdValues cmdVal = new CmdValues(KEY_SET);
		cmdVal.setValue(KEY_ISAKMP_PROFILE, KEY_ISAKMP_PROFILE);
					
		if(action == 1) // in case of CREATE set the value for ike profile
		{
			// A create with no IKE profile name adds no command.
			if(profile.getIkeProfile() == null || profile.getIkeProfile().trim().length() == 0)
				return;
			
			// Only a create sets the name; a negation carries just the "isakmp-profile" keyword.
			cmdVal.setValue(IKE_PROFILE_NAME, profile.getIkeProfile());
		}
		
		cmdVal.setAction(action);
		subCfg.addCmdValues(cmdVal);
	}

}
