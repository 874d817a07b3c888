/*
 * Fills a ConfigValues with the crypto ipsec transform-set command needed to add, delete or modify
 * a transform set. Every path builds that command through generateTransformSetCli. It joins the
 * set's AH, ESP and compression choices into the '?'-separated 'TransformSetNames' value, using
 * the keys TransformSetReaderUtil reads, and returns null when the set has no transforms. The add
 * and modify paths can then attach a 'mode' subcommand through generateTunnelTypeCli.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

public class TransformSetWriterUtil
{


    public static void generateAddTransformSet(TransformSet tSet, ConfigValues values)
    {
    	CmdValues tsetMode = null;
 
		tsetMode = generateTransformSetCli(tSet, 1);
		
		ConfigValues subcfg = new ConfigValues();
		
	    generateTunnelTypeCli(tSet.getStrMode(), tsetMode, subcfg);
	    
	    values.addCmdValues(tsetMode);
    }
    
    public static void generateDeleteTransformSet(TransformSet tSet, ConfigValues values)
    {

    	// The delete path passes 2 as the action; a set with no transforms adds nothing.
    	CmdValues cmdVal = generateTransformSetCli(tSet, 2);
    	
    	if(cmdVal!=null)
    		values.addCmdValues(cmdVal);	
    }
    
    
    /**
     * Only mode and transform attributes trigger output; other changes, or none, add nothing.
     * Rebuilding on several matching changes is harmless because each build reads the current set
     * and the last one is kept.
     */
    public static void generateModifyTransformSet(TransformSet tSet, ConfigValues values) throws ChangesetProcessException
    {

    	Changeset[] changes = ChangesetUtil.getChangeset(tSet);
		
    	if(changes.length == 0)
    		return;
    	
    	CmdValues tsetMode = null;
    	
		boolean tunnelModeModified=false;

		for (Changeset change : changes)
		{
		
			if (change.getAttrId() == TransformSet.ATTRIBUTE.STRMODE.ordinal())
			{

				tunnelModeModified = true;
			
			}
			else if (change.getAttrId() == TransformSet.ATTRIBUTE.STRAHTYPE.ordinal() || 
					change.getAttrId() == TransformSet.ATTRIBUTE.STRESPAUTHTYPE.ordinal() ||
					change.getAttrId() == TransformSet.ATTRIBUTE.STRESPENCRTYPE.ordinal() ||
					change.getAttrId() == TransformSet.ATTRIBUTE.USEIPCOMPRESSION.ordinal())
			{
				
				tsetMode = generateTransformSetCli(tSet, 1);
				
			}
		}
		
		// A changed mode always gets a command, built here if no transform change already built
		// one, so the new mode subcommand has a command to attach to.
		if(tunnelModeModified)
		{
			ConfigValues subcfg = new ConfigValues();
			
			if(tsetMode==null)
			{
				tsetMode = generateTransformSetCli(tSet, 1);
			}
			
		    generateTunnelTypeCli(tSet.getStrMode(), tsetMode,  subcfg);
		    
		}
		else if("transport".equals(tSet.getStrMode()))
		{
			if(tsetMode!=null)
			{
				ConfigValues subcfg = new ConfigValues();
			    generateTunnelTypeCli(tSet.getStrMode(), tsetMode, subcfg);
			}
		}
		
		if(tsetMode!=null)
		{
            values.addCmdValues(tsetMode);
		}
    }

    /**
     * action is passed unchanged to ParserUtils; add and modify pass 1, delete passes 2.
     */
    private static CmdValues generateTransformSetCli(TransformSet tSet, int action)
    {

    	String cliCommand = "crypto";			
    	String[] keywordNames = {"ipsec", "transform-set"};
    			
		Hashtable valuesTable = new Hashtable();
		
		valuesTable.put("Name", tSet.getStrName());
		String transformSetNames = getTransformSetValues(tSet); 

		if(transformSetNames==null)
		{
			//no transform sets selected, this could happen if the 
			//only transform set was deleted 
			return null;
		}
		
		valuesTable.put("TransformSetNames", transformSetNames);

		CmdValues cmdVal = ParserUtils.createCLICommand(cliCommand, keywordNames, action, valuesTable, null);
		
		return cmdVal;
    }

    /**
     * Entries are joined in this order: AH, ESP authentication, ESP encryption, then 'comp-lzs'.
     * Example: no AH, 'esp-sha-hmac', 'esp-aes 256' and no compression build 'esp-sha-hmac?esp-aes
     * 256?'. The trailing '?' is then cut, leaving 'esp-sha-hmac?esp-aes 256'. If every field is
     * empty, the result is null.
     */
    private static String getTransformSetValues(TransformSet tSet)
    {

    	StringBuffer tsetBuf = new StringBuffer();
    	
    	if(tSet.getStrAHType()!=null)
    	{
    		tsetBuf.append(tSet.getStrAHType());
            tsetBuf.append("?");
    	}
    	
    	if(tSet.getStrESPAuthType()!=null)
    	{
    		tsetBuf.append(tSet.getStrESPAuthType());
            tsetBuf.append("?");
    	}
    	
    	if(tSet.getStrESPEncrType()!=null)
    	{
    		tsetBuf.append(tSet.getStrESPEncrType());
            tsetBuf.append("?");
    	}
    	
    	if(tSet.isUseIPCompression())
    	{
    		tsetBuf.append("comp-lzs");
    	}
    	
    	String transformSetNames = tsetBuf.toString();
    	
    	if(transformSetNames.length()==0)
    	{
    		return null;
    	}
    	
    	// Drop the trailing separator
    	if(transformSetNames.charAt(transformSetNames.length()-1)=='?')
    	{
    		transformSetNames = transformSetNames.substring(0, transformSetNames.length()-1);
    	}
    	
    	return transformSetNames;
    }
    
    /**
     * Callers pass a fresh ConfigValues each time, so the attached holder contains only this mode
     * line.
     */
    private static void generateTunnelTypeCli(String mode, CmdValues transformSetMode, 
            ConfigValues subComandHolder)
    {
    	ParserUtils.generateSubModeCli("mode", "ModeName", mode, subComandHolder);
        transformSetMode.setModeCmdsValues(subComandHolder);    	
    }
}
