package com.cisco.cp.engine.security.vpn.rsakeys.dao;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPLogger;

import java.util.Map;

/**
 * Builds RSA key CLI commands and sends them directly to the device.
 */
public class RSAKeysWriterUtil {

	
	private static CPLogger cplog = new CPLogger("com.cisco.cp.engine.security.vpn.rsakeys.dao.RSAKeysWriterUtil");
	/**
	 * Always generates a general-purpose key with a fixed label and a 1024-bit modulus. Returns
	 * false when the device reports that the key could not be generated.
	 */
	public static boolean generateAddRSAKey(Command command) throws Exception{
		CPCommonDevice device = (CPCommonDevice)command.getManagedResource().getDevice();
		String configCommands[] = new String[1];
		configCommands[0] = "crypto key generate rsa general-keys label ccp-rekeyrsa modulus 1024";
		
		Map output = sendCLIConfigCommands(device, configCommands);
		return output == null || getResult(output.toString());
	}
	
	/**
	 * Sends the zeroize command interactively, then answers "yes" with CR LF once for each
	 * interactive result that shows the removal prompt.
	 */
	public static void generateDeleteRSAKey(Command command) {
		CPCommonDevice device = (CPCommonDevice)command.getManagedResource().getDevice();
		String configCommands[] = new String[1];
		configCommands[0] = "crypto key zeroize rsa ";
		
		TransportResult result = CPDeviceHelper.getInstance().sendCLIConfigCommands(device,configCommands,true,true);
		InteractiveCommandResults[] Icmdresult = result.getInteractiveCommandResult();

		for(int i = 0 ; i<Icmdresult.length ; i++){
			String cmdOutput =Icmdresult[i].getRawCommandOutput();
			if(cmdOutput != null && cmdOutput.indexOf("Do you really want to remove these keys?") != -1){
				String s[] = new String[1];
				s[0] = "yes"+"\r"+"\n";
				sendCLIConfigCommands(device,s);
			}
			
		}
		
	}
	
	/**
	 * Builds the "crypto key generate rsa" command from the key settings,
	 * sends it to the device and returns it; a failure the device reports throws.
	 * @param command
	 * @param rsakeyconf
	 * @return the generated command
	 */
	public static String generateModifyRSAKey(Command command, RSAKeyConfig rsakeyconf) {
		CPCommonDevice device = (CPCommonDevice)command.getManagedResource().getDevice();
		StringBuffer sb = new StringBuffer("crypto key generate rsa ");
		// Purpose 1 maps to usage-keys, 0 to general-keys and 2 to encryption. Other values add no
		// key type.
		if(1 ==rsakeyconf.getPurpose()){
			sb.append("usage-keys ");
		}
		else if(0 ==rsakeyconf.getPurpose()){
			sb.append("general-keys ");
		}
		else if(2 ==rsakeyconf.getPurpose()){
			sb.append("encryption ");
		}
		if(null!=rsakeyconf.getName()&&0!=rsakeyconf.getName().length()){
			sb.append("label ").append(rsakeyconf.getName()).append(" ");
		}
		// The modulus is always added. Example: purpose 0, name "k1", modulus 2048, exportable and
		// no token give "crypto key generate rsa general-keys label k1 modulus 2048 exportable ".
		sb.append("modulus ").append(Integer.toString(rsakeyconf.getModulus())).append(" ");
		
		if(rsakeyconf.isExport()){
			sb.append("exportable").append(" ");
		}
		// Storage comes last and carries no trailing space.
		if(null!=rsakeyconf.getUsbtoken()&&0!=rsakeyconf.getUsbtoken().length()){
			sb.append("storage ").append(rsakeyconf.getUsbtoken());
		}
		cplog.debug("generateModifyRSAKey"+sb.toString());
		String configCommands[] = new String[1];
		configCommands[0] = sb.toString();
		Map output = sendCLIConfigCommands(device, configCommands); 
		if (output != null && !getResult(output.toString())) {
			throw new IllegalStateException("RSA key generation failed: " + output.values());
		}
		return sb.toString();
	}
	/**
	 * Sends the configuration commands to the device and returns the raw output.
	 * @param device
	 * @param configCommands
	 * @return
	 */
	private static Map sendCLIConfigCommands(CPCommonDevice device, String[] configCommands){
		return CPDeviceHelper.getInstance().getCLICommandRawOutput(device,configCommands,false,true);
	}

	/**
	 * Returns false if the output reports a key generation failure.
	 */
	private static boolean getResult(String cmdOutput){
		// True only when none of the three failure messages appears in the output.
		if(-1 == cmdOutput.toString().indexOf("Error in generating keys:hardware error")&&
				-1 == cmdOutput.toString().indexOf("Rsa keys cannot be generated")&&
				-1 == cmdOutput.toString().indexOf("crypto_lib_keypair_get failed")){
			return true;
		}
		return false;
	}
}
