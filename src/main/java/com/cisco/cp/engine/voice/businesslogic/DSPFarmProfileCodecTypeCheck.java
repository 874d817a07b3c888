/*
 * Rejects an ad hoc conference command whose DSP farm profile lists no codec starting with "g711".
 * runBusinessLogic scans the profile's codec set and throws a business logic exception tied to the
 * command when nothing matches, and a null or empty set fails the same way.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.Set;

public class DSPFarmProfileCodecTypeCheck extends BusinessLogicTask {

	/**
	 * Set only by the constructor and read as the conference resource when the check runs.
	 */
	private AbstractCommand adhocConfCmd = null;

	public DSPFarmProfileCodecTypeCheck(AbstractCommand cmd)
			throws BusinessLogicException {

		adhocConfCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		logger.debug("DSPFarmProfileCodecTypeCheck:runBusinessLogic: for managed resource "
				+ adhocConfCmd.getManagedResource().getClass()
						.getCanonicalName());
		AdHocConference adhocConf = (AdHocConference) adhocConfCmd
				.getManagedResource();
		String G711_CODEC_TYPE = "g711";
		boolean g711Exists = false;
		Set codecs = adhocConf.getDspFarmProfile().getCodecType();
		if (codecs != null && codecs.size() > 0) {
			Iterator itr = codecs.iterator();
			while (itr.hasNext()) {
				String codec = (String) itr.next();
				// A prefix test, so both "g711ulaw" and "g711alaw" satisfy the check and the scan
				// stops at the first hit.
				if (codec.startsWith(G711_CODEC_TYPE)) {
					g711Exists = true;
					break;
				}
			}
		}

		if (g711Exists == false) {
			if (logger.isDebugEnabled()) {
				logger.error("Default codec Type g711 not set on the conference related dspfarm profile. ");
			}
			// The message key takes no real argument, so the error does not name the offending
			// profile.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"invalidconferencedspfarmprofile",
					new Object[] { null });
			throw createBusinessLogicException(errorMessage, adhocConfCmd, null);
		}

	}

}
