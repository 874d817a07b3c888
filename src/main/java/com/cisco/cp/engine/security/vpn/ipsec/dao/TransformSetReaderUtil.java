/*
 * Reads IPsec transform sets out of a parsed device configuration. getTransformSets selects the
 * top-level crypto ipsec transform-set commands, skips negated ones and builds a TransformSet from
 * each. getTransformSetFromCmdVal splits the command's '?'-separated transform list and feeds each
 * token through the two populateToken overloads. Those overloads sort the tokens into AH, ESP
 * authentication, ESP encryption and compression fields, and then the mode subcommand sets the
 * tunnel mode. The separator and the value keys 'Name' and 'TransformSetNames' are the same ones
 * TransformSetWriterUtil writes.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.common.util.VPNUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class TransformSetReaderUtil
{

    /**
     * Returns an empty vector when no transform-set command is found. Any exception raised while
     * reading is rethrown as a DataAccessException with a fixed message.
     */
    public static Vector<TransformSet> getTransformSets(ConfigValues config) throws DataAccessException
    {


        Vector<TransformSet> transformSets = new Vector<TransformSet>();
        
        try
        {

            String[] keywords = {"ipsec","transform-set"};

            FilterIf transformSetFilter = FilterFactory.getKeywordFilter("crypto", keywords);

            ConfigValues transformSetCV = config.getCmds(transformSetFilter);

            if(transformSetCV!=null)
            {
                CmdValues tsetCmdVal = null;
                
                for(int count=0; count<transformSetCV.numCmds(); count++)
                {
                    tsetCmdVal = transformSetCV.getCmdValues(count);
                    
                    if(tsetCmdVal.isNoCmd())
                    {
                        //this is a not-command, don't process
                        continue;
                    }
                    
                    TransformSet transformSet = getTransformSetFromCmdVal(tsetCmdVal);
                    
                    transformSets.add(transformSet);
                }
            }

            return transformSets;
            
        }
        catch(Exception e)
        {
            throw new DataAccessException("Error in populate VPN Transform sets");
        }

    }
    
    
    /**
     * The two populateToken overloads share one tokenizer, so an esp-aes token may consume the
     * entry after it. A later token in the same category overwrites an earlier one, and unknown
     * tokens are ignored. A null 'TransformSetNames' value makes StringTokenizer throw, which
     * getTransformSets wraps.
     */
    private static TransformSet getTransformSetFromCmdVal(CmdValues cmdVal)
    {
        TransformSet tSet = new TransformSet(cmdVal.getValue("Name"));
        tSet.setType(1);
        
        //Populate the transform names
        String transformSetNames = cmdVal.getValue("TransformSetNames");
        StringTokenizer tokenizer = new StringTokenizer(transformSetNames, "?");
        while(tokenizer.hasMoreElements())
        {
            String token = tokenizer.nextToken();
            
            //Special handling for esp-aes
            populateToken(tSet, token, tokenizer);
        }
        
        
        //populate the tunnel type
        populateTunnelType(tSet, cmdVal);
        
        return tSet;
    }

    /**
     * Populate the tunnel type from the mode subcommand of the transform set command
     * @param cmdVal
     */
    private static void populateTunnelType(TransformSet tSet, CmdValues cmdVal)
    {
        String tunnelType = null;
        
        // Only the first mode subcommand is read; with no subcommands or no mode command the
        // default mode constant is used.
        ConfigValues subcommands = cmdVal.getModeCmdsValues();
        if(subcommands!=null)
        {
            // Filter out the "mode" subcommand
            FilterIf subcommandFilter = FilterFactory.getCommandFilter("mode");
            ConfigValues modeCV = subcommands.getCmds(subcommandFilter);
            if(modeCV!=null)
            {
                CmdValues cmdval = modeCV.getCmdValues(0);
                tunnelType = cmdval.getValue("ModeName");
            }
        }
        
        if(tunnelType==null)
        {
            tunnelType = VPNUtils.CRYPTO_MODENAME_DEFAULT;      
        }
        
        // Any mode name other than 'tunnel' or 'transport' leaves the mode null.
        if(tunnelType.equals("tunnel"))
        {
            tSet.setStrMode("tunnel");
        }
        else if(tunnelType.equals("transport"))
        {
            tSet.setStrMode("transport");
        }
        else
        {
            tSet.setStrMode(null);
        }
    }
    
    /**
     * esp-aes may be followed by its key size as a separate entry. Example:
     * 'esp-aes?256?esp-sha-hmac' gives 'esp-aes 256' then 'esp-sha-hmac'. 'esp-aes?esp-sha-hmac'
     * gives 'esp-aes 128' and still applies 'esp-sha-hmac'. A trailing 'esp-aes' gives 'esp-aes
     * 128'.
     */
    private static void populateToken(TransformSet tSet, String token, StringTokenizer tokenizer)
    {
        if(token.equals("esp-aes"))
        {
            String nextToken=null;
            
            try
            {
                nextToken = tokenizer.nextToken();
            }
            catch(NoSuchElementException ex)
            {
                StringBuffer aesCommand = new StringBuffer(token);
                aesCommand.append(" ");
                aesCommand.append(Integer.toString(128));
                
                populateToken(tSet, aesCommand.toString());
                
                return;
            }

            try
            {
                // Any integer passes here, but the two-argument overload only knows 128, 192 and
                // 256, so 'esp-aes 512' sets nothing.
                int aesBitNo = Integer.parseInt(nextToken);
                
                StringBuffer aesCommand = new StringBuffer(token);
                aesCommand.append(" ");
                aesCommand.append(Integer.toString(aesBitNo));
                
                populateToken(tSet, aesCommand.toString());
                
                return;
            }
            catch(NumberFormatException ex)
            {
                //Wrong format, default is AES 128 Bit
                StringBuffer aesCommand = new StringBuffer(token);
                aesCommand.append(" ");
                aesCommand.append(Integer.toString(128));
                
                populateToken(tSet, aesCommand.toString());
                
                // The borrowed entry goes to the two-argument overload, so a second esp-aes taken
                // this way gets no key-size handling.
                populateToken(tSet, nextToken);
                
                return;
            }
        }
        
        populateToken(tSet, token);
        
    }
    
    /**
     * Tokens must match exactly, so AES entries must already carry their size, as in 'esp-aes
     * 192'. Compression can only be switched on here, never off.
     */
    private static void populateToken(TransformSet tSet, String token)
    {
        if(token.equals("ah-md5-hmac") || token.equals("ah-sha-hmac"))
        {
            tSet.setStrAHType(token);
        }
        else if(token.equals("esp-md5-hmac") || token.equals("esp-sha-hmac"))
        {
            tSet.setStrESPAuthType(token);
        }     
        else if(token.equals("esp-des") || token.equals("esp-3des") || token.equals("esp-aes 128")
                || token.equals("esp-aes 192") || token.equals("esp-aes 256") || token.equals("esp-null")
                || token.equals("esp-seal"))
        {
            tSet.setStrESPEncrType(token);
        }
        else if(token.equals("comp-lzs"))
        {
            tSet.setUseIPCompression(true);
        }
    }
    
}
