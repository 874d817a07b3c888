/*
 * Switches off ephone-dn MWI configuration when a CUE module on a device is marked for reload. It
 * looks for the perform-reload attribute in the module's changeset with its current value true.
 * When the device's first MWI server object allows MWI configuration, it clears
 * configure-ephone-dn on that object and saves it without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * Business Logic Task that updates the MWIServerConfiguration object to decide
 * not to execute MWIConfiguration when CUE reload is set.
 * 
 */
public class MWIDisableRuleWhenCUEReload extends BusinessLogicTask {

	private AbstractCommand command = null;

	/**
	 * Default Constructor
	 * 
	 * @param initCommand
	 * @throws BusinessLogicException
	 */
	public MWIDisableRuleWhenCUEReload(AbstractCommand initCommand)
			throws BusinessLogicException {
		this.command = initCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		CUEModule cueModule = (CUEModule) command.getManagedResource();
		CPNetworkEntity device = cueModule.getDevice();

		// In READING mode nothing is changed.
		if (CPSettings.getInstance().getCPMode(device)
				.equals(CPSettings.CPMODE.READING))
			return;

		Changeset[] changes = null;

		try {
			// A failure to compute the changeset becomes a CommandGenerationException with a
			// localized message.
			changes = ChangesetUtil.getChangeset(cueModule);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[] {
							"MWI Server Configuration", "updation",
							e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}
		for (Changeset change : changes) {
			// Both conditions are required: the reload attribute must be among the changes and
			// must now be true. Setting it to false is ignored.
			if (CUEModule.ATTRIBUTE.PERFORMRELOAD.ordinal() == change
					.getAttrId()
					&& cueModule.isPerformReload()) {
				MWIServer mwiServer = new MWIServer();
				mwiServer.setDevice(device);
				ServiceAccessInterface sal = ServiceAccessInterface
						.getInstance();
				// The device is used as a query-by-example template. If the device has no MWI
				// server object there is nothing to change; otherwise only the first result is
				// used.
				List mwiList = sal.getAllObjects(mwiServer);
				if (mwiList.isEmpty()) {
					return;
				}
				mwiServer = (MWIServer) mwiList.get(0);
				// When MWI configuration is not allowed on this server, configure-ephone-dn is
				// left as it is.
				if (!mwiServer.isAllowMWIConfiguration()) {
					return;
				}
				mwiServer.setConfigureEphoneDN(false);
				CounterPointDBDAO.updateWithoutObjectTracking(mwiServer);
				// Every path out of the reload branch returns, so at most one save happens per
				// run.
				return;
			}
		}
	}
}
