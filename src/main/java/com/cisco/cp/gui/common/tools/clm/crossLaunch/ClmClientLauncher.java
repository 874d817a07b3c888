package com.cisco.cp.gui.common.tools.clm.crossLaunch;

import at.jta.Regor;

import com.cisco.cp.gui.common.tools.clm.xmlParser.XmlParser;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * This is a CLM Launcher. This launches the CLM Client Software as determined
 * in the XML code properties.
 * */

public class ClmClientLauncher {

	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.tools.clm.crossLaunch.ClmClientLauncher");

	public static final int HKEY_CLASSES_ROOT = 0x80000000;

	public static final int HKEY_CURRENT_USER = 0x80000001;

	public static final int HKEY_LOCAL_MACHINE = 0x80000002;

	/**
	 * This method invokes the CLM client software, using the command read
	 * from the registry by getClient().
	 * 
	 * @return true if launched, false otherwise
	 */
	public boolean launchCLM() {
		String command = getClient();
		if (command == null) {
			cpLogger.debug("No CLM client found on the system");
			return false;
		}
		try {
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			cpLogger.error("CLM client executable not found", e);
			return false;
		}

		return true;
	}

	/**
	 * Reads the CLM client command from the registry.
	 * 
	 * @return the command, or null if not found or on failure
	 * 
	 */
	public String getClient()
	{
		Regor regor = null;
		int key1 = -1;
		int key2 = -1;
		try {
			String clmStr = XmlParser.getInstance()
					.runParser("clmStr");
			String clmRegPathClient = XmlParser.getInstance().runParser("clmRegPathClient");
			
			//usage of regor
			regor = new Regor();
			
			//open key 
			key1 = regor.openKey(HKEY_LOCAL_MACHINE,clmRegPathClient);
			
			//list string keys
			List list=regor.listKeys(key1);
			
			// each subkey is examined
			for(int xKey=0;list!=null && xKey!=list.size();xKey++){
				String xRegKey = (String)list.get(xKey);
				if(null!=xRegKey && xRegKey.equalsIgnoreCase(clmStr)){
					key2=regor.openKey(key1, (String)list.get(xKey));
					list = regor.listValueNames(key2);
					
					for(int iKey=0;list!=null && iKey!=list.size();iKey++){
						String iRegKey = (String)list.get(iKey);
						if(null!=iRegKey && iRegKey.equalsIgnoreCase(clmStr))
						{
							byte[] buf = regor.readValue(key2, (String)list.get(iKey));		
							String jRegKey = (String)list.get(iKey);
							String pValue = Regor.parseValue(buf);
							
							if(null!=jRegKey && jRegKey.equalsIgnoreCase(clmStr))
							{
								return pValue;
							}
						}
					}
					return null;
				}
			}
		} catch (Exception e) {
			cpLogger.error("CLM Launch Exception", e);
			return null;
		} finally {
			if (regor != null) {
				try {
					if (key2 != -1) regor.closeKey(key2);
				} catch (Exception e) {
					cpLogger.error("CLM registry close failed", e);
				}
				try {
					if (key1 != -1) regor.closeKey(key1);
				} catch (Exception e) {
					cpLogger.error("CLM registry close failed", e);
				}
			}
		}
		return null; 
	}		
}
