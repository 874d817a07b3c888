package com.cisco.cp.engine.security.vpn.isakmp.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.IsakmpPolicy;
import com.cisco.cp.engine.security.vpn.isakmp.util.IsakmpPolicyAvailableAlgorithmUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Hashtable;

/**
 * This class validates the DH group and encryption algorithm of an ISAKMP
 * Policy for Easy VPN server.
 * 
 */
public class IsakmpPolicyBusinessLogic extends BusinessLogicTask {
	public static final String IsakmpPolicyDHGroupBLForEasyVPN = "IsakmpPolicyDHGroupBLForEasyVPN";
	public static final String IsakmpPolicyEncryptionBLForEasyVPN = "IsakmpPolicyEncryptionBLForEasyVPN";
	public static final String IsakmpPolicyHashBLForEasyVPN = "IsakmpPolicyHashBLForEasyVPN";

	private AbstractCommand abstractCmd = null;

	public IsakmpPolicyBusinessLogic(AbstractCommand cmd) 
		throws BusinessLogicException {
		abstractCmd = cmd;
	}
	
	
	/**
	 * Gets error message.
	 * 
	 * @param resourceBundleKey bundle key
	 * @param params parameters
	 * @return Localized message.
	 */
	private String getErrorMessage(String resourceBundleKey, Object[] params) {
		return ExceptionHandlerUtil.getL10NMessage(
				"Security_ErrorMessages",
				resourceBundleKey, params);
	}


	/**
	 * Implementation of running business logic.
	 * 
	 * @throws BusinessLogicException
	 */
	@Override
	protected void runBusinessLogic() throws BusinessLogicException {
		// Errors are gathered first and thrown once at the end, so the user sees every rejected
		// field at the same time.
		boolean bError = false;
		StringBuffer sbErrorMsg = new StringBuffer();


		logger.debug("IsakmpPolicyBusinessLogic:runBusinessLogic: for managed resource "
						+ abstractCmd.getManagedResource().getClass()
								.getCanonicalName());
		
		// 
		// Business Logic to Validate scalar values
		//
	
		IsakmpPolicy policy = (IsakmpPolicy)abstractCmd.getManagedResource();
		Hashtable<Integer, Integer> alg = null;
		
		//check dh algo for easyvpn server
		alg = IsakmpPolicyAvailableAlgorithmUtil.getDHAlgorithmsForEasyVPNServer();
		// A type code missing from the table is not offered for an Easy VPN server. Both checks
		// always run, so one failure can report the DH and encryption messages together.
		if(null ==  alg.get(new Integer(policy.getDhGroupType()))){
			sbErrorMsg
				.append(getErrorMessage(IsakmpPolicyDHGroupBLForEasyVPN, null))
			    .append(System.getProperty("line.separator"));
			bError = true;
		}

		//check encr algo for easyvpn server
		alg = IsakmpPolicyAvailableAlgorithmUtil.getEncryptionAlgorithmsForEasyVPNServer(policy.getDevice());
		if(null == alg.get(new Integer(policy.getEncrAlgoType()))){
			sbErrorMsg
					.append(getErrorMessage(IsakmpPolicyEncryptionBLForEasyVPN,
							null));
			bError = true;
		}

		// A single exception carries all the collected messages.
		if (bError) {
			throw createBusinessLogicException(sbErrorMsg.toString(),
					abstractCmd, null);
		}

	}
}
