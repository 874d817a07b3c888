package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * BusinessRule:
 * If the user changes MaxPhones of a device(CUCM/CME) then
 * CP should check if there are phones with tag more than Max Phones.
 * That means if someone set "Max Phones" as 600 and later updates
 * it to 200, then CP should check if any phones exists with
 * tag more than 200, if yes then prevent such updation and show an
 * error
 */
public class MaxEphonesMaxDnCheck extends BusinessLogicTask {

	private AbstractCommand telephonyCmd;

	/**
	 * Phone tags are checked only on CME versions below this one.
	 */
	private static final double CME_VER_7_1 = 7.1;

	/** 
	 * @param cmd
	 * @throws BusinessLogicException
	 */
	public MaxEphonesMaxDnCheck(AbstractCommand cmd)
			throws BusinessLogicException {
		super();
		telephonyCmd = cmd;
	}

	@SuppressWarnings("unchecked")
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
	 */
	protected void runBusinessLogic() throws CPException {

		ServiceAccessInterface sInterface = ServiceAccessInterface
				.getInstance();

		TelephonySystem telephony = (TelephonySystem) telephonyCmd
				.getManagedResource();

		CPNetworkEntity device = telephony.getDevice();

		Integer deviceOID = device.getOID();

		String cmeVersion = (String) device
				.getAttribute("_cpcir._ATTR_CME_VERSION");

		List list = null;

		// The version is read from its first three characters: "7.0.1" gives 7.0 and is checked,
		// "12.5" gives 12.0 and is not. With no version attribute the phone check is skipped.
		if (null != cmeVersion && Double.parseDouble(cmeVersion.substring(0,3)) < CME_VER_7_1) {
			// A phone tag equal to the maximum is allowed: with a maximum of 200, tag 200 passes
			// and 201 fails.
			list = sInterface.Query("from " + Phone.class.getName()
					+ " where isDeleted = false and tag > "
					+ telephony.getMaxPhones() + " and device=" + deviceOID);
			
			if (list != null && list.size() != 0) {
				
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"toomanyphonesexist", null);
				
				String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
						"BusinessLogic_ErrorMessages",
						"toomanyphonesexist", null);
				
				
				// Logged only with debug enabled; the exception is thrown regardless.
				if (logger.isDebugEnabled()) {
					logger.error(errorMessageLog);
				}
				throw createBusinessLogicException(errorMessage, telephonyCmd,
						null);
			}
		}

		// Extension tags are checked against the maximum for every version, with the same rule
		// that a tag equal to the maximum passes.
		list = sInterface.Query("from " + Extension.class.getName()
				+ " where isDeleted = false and tag > "
				+ telephony.getMaxExtensions() + " and device=" + deviceOID);

		if (list != null && list.size() != 0) {
			
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"cannotreducemaxdn",
					null);
			
			String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
					"BusinessLogic_ErrorMessages",
					"cannotreducemaxdn",
					null);
			
			if (logger.isDebugEnabled()) {
				logger.error(errorMessageLog);
			}			
			throw createBusinessLogicException(errorMessage, telephonyCmd, null);
			
		}
	}

}
