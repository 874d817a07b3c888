/*
 * Reads the RSA key pairs of a device by running "show crypto key mypubkey rsa" and parsing the
 * text into RSAKeyConfig objects keyed by key name. parse cuts the output at each '%' character.
 * getKey turns one such block into a key by matching labeled lines, and getNextWord extracts the
 * value that follows a label. Blocks that yield no name are dropped.
 */
package com.cisco.cp.engine.security.vpn.rsakeys.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfig;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPLogger;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class RSAKeysReaderUtil {
   
   static CPLogger logger = new CPLogger("com.cisco.cp.engine.security.vpn.ipsec.dao.RSAKeysReaderUtil");
	public static Hashtable<String, RSAKeyConfig> getRSAKeysCollection(DeviceConfig deviceConfig) throws TransportException{
		Hashtable<String, RSAKeyConfig> rsaKeyCollection = new Hashtable<String, RSAKeyConfig>();
		CPCommonDevice device = (CPCommonDevice)deviceConfig.getDevice();

		String configCommands = "show crypto key mypubkey rsa";
		// A TransportException from the device reaches the caller; a null or empty response leaves
		// the collection empty.
		String response = sendCLIConfigCommands(device, configCommands);
		if(null!=response && !"".equals(response)){
			rsaKeyCollection = parse(response);
		}
		return rsaKeyCollection;
	}
	
	private static String sendCLIConfigCommands(CPCommonDevice device, String configCommands) throws TransportException{
		String response = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device, configCommands, false);
		return response;
	}
	public static Hashtable parse(String showCommandOutput){
		Vector tokens = new Vector();
		Hashtable rsakeyColn = new Hashtable();
		// Each '%' starts a new key block, so any text before the first '%' is parsed as a block
		// of its own and is kept only if it yields a name.
		StringTokenizer tokenizer =new StringTokenizer(showCommandOutput,"%");
		while(tokenizer.hasMoreTokens()){
			tokens.addElement(tokenizer.nextToken());
		}
		for(int i = 0;i<tokens.size();i++){
			String token = (String)tokens.elementAt(i);
			RSAKeyConfig rsakey = getKey(token);
			if(null!= rsakey && rsakey.getName() != null && 0!=rsakey.getName().length()){
				logger.debug("rsakey.getName():"+rsakey.getName());
				// Keys with the same name overwrite each other, so the last block with that name
				// is the one kept.
				rsakeyColn.put(rsakey.getName(),rsakey);
			}
		}
		logger.debug("rsakeyColn.size:"+rsakeyColn.size());
		return rsakeyColn;
	}
	/**
	 * Scans the block line by line and tests each line for the labels in a fixed order: generation
	 * time, key name, storage device, usage, then the exportable and protected/locked markers. The
	 * first label found decides what the line sets, and lines matching none are skipped. An
	 * exception is logged and the partly filled key is still returned.
	 */
	private static RSAKeyConfig getKey(String token ){
		if(null==token||0==token.length())
			return null;
		RSAKeyConfig key = new RSAKeyConfig();
		try{
			logger.debug("on getKey");
			StringReader strReader  = new StringReader(token);
			LineNumberReader lineReader = new LineNumberReader(strReader);
			//read line by line
			String line = lineReader.readLine();
			logger.debug("on getKey line"+line);
			while(null != line ){
				// A blank line is replaced by the one after it; if that reaches the end of the
				// block, the key built so far is returned.
				if(0==line.length()||line.equals("\n")){
					line = lineReader.readLine();
				}
				logger.debug("on getKey line: "+line);
				if(null==line){
					return key;
				}
				line.trim();			
			//next word
			String time = getNextWord(line,"Key pair was generated at:");
							
			if(null==time ||0==time.length()){
				String name = getNextWord(line,"Key name:");
		               if(null==name||0 == name.length()){
		               	String storageDevice = getNextWord(line,"Storage Device:");
		               	if(null==storageDevice||0==storageDevice.length()){
		               		String usage = getNextWord(line,"Usage:");
		               		if(null==usage ||0==usage.length()){
		               			//exportability of the key		       			
		               			if((-1!=line.indexOf("Key is"))&&(-1!=line.indexOf("exportable"))){
		               				//if key is not exportable
		               				if(-1!=line.indexOf("Key is not exportable"))
		               				{
		               					key.setExport(false);
		               				}
		               				else
		               				{
		               					key.setExport(true);
		               				}
	               					logger.debug("isExport"+key.isExport());
		               				line = lineReader.readLine();
		               				continue;
		               			}
		               			//protected and locked state of the key
		               			if(-1!= line.indexOf("*** The key is protected")){
		               				key.setEncrypted(true);
		               				logger.debug("Encrypted"+key.isEncrypted());
		               			}
		               			if(-1!= line.indexOf("and LOCKED. ***")){
		               				key.setLocked(true);
		               				logger.debug("Locked"+key.isLocked());
		               			}
		               			line = lineReader.readLine();
		               			continue;
		               		}
		               		usage.trim();
		               		// Usage text maps to purpose codes: General Purpose Key 0, Signature
		               		// Key 1, Encryption Key 2, Unknown Usage 3. Any other text leaves the
		               		// purpose unchanged.
		               		if(usage.equals("General Purpose Key")){
		               			key.setPurpose(0);
		               		}
		               		else if (usage.equals("Signature Key")){
		               			key.setPurpose(1);
		               		}
		               		else if(usage.equals("Encryption Key")){
		               			key.setPurpose(2);
		               		}
		               		else if(usage.equals("Unknown Usage")){
		               			key.setPurpose(3);
		               		}
		               		logger.debug("purpose"+key.getPurpose());
		               		line = lineReader.readLine();
		               		continue;
		   	       	   }
		               	key.setCertificateStorage(storageDevice);
		               	logger.debug(storageDevice);
	              	   line = lineReader.readLine();
	              	   continue;
	              }
	              key.setName(name);
	              logger.debug("name"+name);
                 line = lineReader.readLine();
                 continue;
			}
			key.setTime(time);
			logger.debug("time"+time);
			line = lineReader.readLine();
			continue;
			}
		}catch(Exception e){
			logger.error("Exception at getKeys");
			e.printStackTrace();
		}
		return key;
	}
	/**
	 * Returns the text after the first occurrence of pattern, up to the next comma or the end of
	 * the line, trimmed. It returns null when the pattern is absent. For example, "Key name: k1,
	 * x" with pattern "Key name:" gives "k1".
	 */
	public static String getNextWord(final String toBeChecked,final String pattern){
		try
	    {
			logger.debug("getNextWord");
			logger.debug("toBeChecked:"+toBeChecked);
			logger.debug("pattern:"+pattern);
	    	// begIndex is computed before the absence check but used only after it, so a missing
	    	// pattern never reaches substring.
	    	int begIndex =  toBeChecked.indexOf(pattern)+pattern.length();
	    	int endIndex = -1;
	    	 if(-1 == toBeChecked.indexOf(pattern)){
	    		 return null;
	    	 }
	         endIndex = toBeChecked.indexOf(",",begIndex);
	         if(-1 == endIndex){
	             endIndex = toBeChecked.length();
	         }
	         logger.debug("endIndex:"+endIndex);
	         return toBeChecked.substring(begIndex,endIndex).trim();
	    }
	    catch(Exception e)
	    {
	        logger.error("Exception at getNextWord");
	    }
	    return null;
	}
}
