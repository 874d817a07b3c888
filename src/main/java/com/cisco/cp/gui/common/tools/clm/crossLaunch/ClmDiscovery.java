package com.cisco.cp.gui.common.tools.clm.crossLaunch;

import at.jta.Regor;

import com.cisco.cp.gui.common.tools.clm.xmlParser.XmlParser;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Map;

/**
 * This class is to maintain CLM detection and discovery.
 * 
 * It determines whether the CLM is installed on this computer, using the
 * environment or the registry.
 * */

public class ClmDiscovery {
	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.tools.clm.crossLaunch.ClmDiscovery");

	public static final int HKEY_CLASSES_ROOT = 0x80000000;

	public static final int HKEY_CURRENT_USER = 0x80000001;

	public static final int HKEY_LOCAL_MACHINE = 0x80000002;
	
	/** Registry path under which the CLM keys are looked up. */
	String clmRegPath = XmlParser.getInstance().runParser("clmRegPath");

	/**
	 * This method discovers whether CLM is found by looking for an
	 * environment variable with the given name.
	 * 
	 * @param str
	 * @return true if found
	 */
	public boolean dicoverCLM(String str) {
		Map<String, String> env = System.getenv();
		for (String envName : env.keySet()) {
			if (envName.equalsIgnoreCase(str)) {
				return true;
			}
		}
		return false;

	}

	/**
	 * Returns the value of the environment variable with the given name.
	 * 
	 * @param envStr
	 * @return value
	 */
	public String envValue(String envStr) {
		String path = null;
		Map<String, String> env = System.getenv();
		for (String envName : env.keySet()) {
			if (envName.equalsIgnoreCase(envStr)) {
				path = env.get(envStr);
			}
		}
		return path;

	}

	/**
	 * Use the regedit instead of envValue
	 */
	public boolean discoverCLMFromRegedit(String var) {
		if (getRegInfo(var))
			return true;
		else
			return false;
	}

	/**
	 * 
	 * The method discovers the CLM using the given XML parser values that stand
	 * in for either partial, variable or abbreviated paths not a fully resolved
	 * path for the CLM Server Path/executable (REG key value pair)
	 * 
	 * 
	 * @return true or false
	 */

	public boolean getRegInfo(String clmStr) {
		Regor regor = null;
		int key1 = -1;
		int key2 = -1;
		try {
			//usage of regor
			regor = new Regor();
			
			//open key 
			key1 = regor.openKey(HKEY_LOCAL_MACHINE,clmRegPath);
			
			//list string keys
			List list=regor.listKeys(key1);
					
			for(int xKey=0;list!=null && xKey!=list.size();xKey++){
				String xRegKey = (String)list.get(xKey);
				if(xRegKey.equalsIgnoreCase(clmStr)){
					key2=regor.openKey(key1, (String)list.get(xKey));
					list = regor.listValueNames(key2);
					
					for(int iKey=0;list!=null && iKey!=list.size();iKey++){
						String iRegKey = (String)list.get(iKey);
						if(iRegKey.equalsIgnoreCase(clmStr))
						{
							regor.readValue(key2, (String)list.get(iKey));		
							String jRegKey = (String)list.get(iKey);
							if(jRegKey.equalsIgnoreCase(clmStr))
							{
								return true;
							}						
						}
					}
				}
			}
		} catch (Exception e) {
			cpLogger.error("CLM Launch Exception", e);
			return false;
		} finally {
			closeKey(regor, key2);
			closeKey(regor, key1);
		}
		return false; 
	}

	private void closeKey(Regor regor, int key) {
		if (regor == null || key == -1) {
			return;
		}
		try {
			regor.closeKey(key);
		} catch (Exception e) {
			cpLogger.error("CLM Launch Exception", e);
		}
	}		
}
