/*
 * Serves the PfR page by reading the current policies, targets, Mc settings and interfaces into
 * one PfRUIBean, and by turning an edited bean back into device commands. The commands are
 * persisted or previewed through the service access interface obtained from UIUtils. getItem does
 * the full read and flags the first Mc bean invalid when its checks fail, while getAllItems adds
 * CLI and monitor data on demand. Each write gathers Command objects from the three helper
 * services into lists, copies them into an array, and then persists them or returns the preview
 * result. preview dispatches a single CommandBean to the create, update or delete variant with
 * isPreview set.
 */
package com.cisco.cp.gui.routing.pfr.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcShowBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRPolicyBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PfRUIService implements UIPreviewServiceInterface, ExtendedUIServiceInterface {
	private static final CPLogger cpLogger = new CPLogger(PfRUIService.class.getName());
	/**
	 * The constructor creates these helpers once per instance, so every call on this service uses
	 * the same three objects. Any state they hold is shared across calls, such as the show
	 * service's cliList and monList, which are read after its retrieve calls.
	 */
	public PfRShowService pfrShowService;
	public PfRPolicyService pfrPolService;
	public PfRMcService pfrMcService;
	AbstractCommand[] commands = null;

	public PfRUIService() {
		pfrShowService = new PfRShowService();
		pfrPolService = new PfRPolicyService();
		pfrMcService = new PfRMcService();
	}

	/**
	 * Only the first element of itms is read and it must be a PfRUIBean, which is filled in place
	 * before the same list is returned; a null list comes back unchanged. With getCLI set, it
	 * copies the show service's CLI list and the device hostname into the bean. With getMonitor
	 * set, it copies monitor data and the interface list.
	 */
	@Override
	public List getAllItems(List itms) throws Exception {
		cpLogger.debug("getAllItem");

		PfRMcBean mcBean = null;
		PfRMcShowBean mcShow = null;

		if (itms != null) {
			PfRUIBean pfrBean = (PfRUIBean) itms.get(0);

			if (pfrBean.getGetCLI() == true) {
				pfrShowService.retrieveCLI();
				pfrBean.setCliList(pfrShowService.cliList);
				// hostname
				pfrBean.setHostname(UIUtils.getDevice().getHostname());
			}
			

			if (pfrBean.getGetMonitor() == true) {
				// retrieveMcMonitor must run first, because monList is read afterwards straight
				// from the show service's field.
				pfrShowService.retrieveMcMonitor();
				ArrayList mcList = pfrMcService.getMcGlobal();

				if (mcList != null && mcList.size() > 0) {
					mcBean = (PfRMcBean) mcList.get(0);
				}

				if (pfrShowService.monList.size() > 0) {
					mcShow = pfrShowService.monList.get(0);
				}

				// The displayed range comes from the first Mc bean's maxRangeUtilPct, and it is
				// copied only when both beans exist and the Mc bean is not flagged invalid. For
				// example, maxRangeUtilPct 80 gives range 80, while a flagged bean leaves range as
				// it was.
				if (mcShow != null && mcBean != null && mcBean.getInvalidConfigDetected() == false) {
					mcShow.setRange(mcBean.getMaxRangeUtilPct());
				}

				pfrBean.setMonList(pfrShowService.monList);
				
				
				pfrBean.setIntfList(pfrMcService.getInterface());
				
			}

		}
		return itms;
	}

	
	/**
	 * Rebuilds the PfR configuration. Delete commands for all existing policies are always
	 * gathered, and create commands for policies and the Mc are added only when both the policy
	 * and interface lists are non-null. Returns null for null input, after persisting, or when no
	 * commands were produced; otherwise returns the preview result.
	 */
	public Object createItem(Object itm, boolean isPreview) throws CPException {
		ArrayList<Command> addCmdArray = new ArrayList<Command>();
		ArrayList<Command> delCmdArray = new ArrayList<Command>();
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		Command[] commands = null;
		int i = 0;
		int j = 0;

		if (itm == null) {
			return null;
		}

		try {
			// delete the existing policies
	
			pfrPolService.deleteAllPolicies(delCmdArray);
			
			// get the PfR UI bean
			PfRUIBean pfrBean = (PfRUIBean) itm;

			// get the policy, interface and target lists
			ArrayList polList = pfrBean.getPolList();
			ArrayList intfList = pfrBean.getIntfList();
			ArrayList tgtList = pfrBean.getTgtList();
			
			
			// The target list is not checked here and is passed to createPolicy as it is.
			if (polList != null && intfList != null) {
				pfrPolService.createPolicy(polList, tgtList, addCmdArray);
				pfrMcService.createMc(intfList, polList, addCmdArray);
			}
			
			// define and initialize the command arrays 
			commands = new Command[addCmdArray.size() + delCmdArray.size()];
			//transfer the commands from addCmdArray and delCmdArray to commands. 
			for (j = 0; j < delCmdArray.size(); j++) {
				commands[j] = delCmdArray.get(j);
			}

			for (i = 0; i < addCmdArray.size(); i++) {
				// After the first loop, j equals the number of deletes, so adds follow them
				// directly. For example, with 2 deletes and 3 adds, indexes 0-1 hold the deletes
				// and indexes 2-4 hold the adds.
				commands[i + j] = addCmdArray.get(i);
			}

			// if there are commands, persist or preview them
			if (commands != null && commands.length > 0) {
				if (isPreview == false) {
					serviceInterface.persist(commands);
				} else {
					return serviceInterface.preview(commands);
				}
			}

		} catch (Exception ex) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error while creating PfR");
			}
			String errorMessage = null;
			// Every failure reaches the caller as a CPException carrying the trimmed message, or the
			// exception text when there is no message.
			errorMessage = ex.getMessage() != null ? ex.getMessage().trim() : ex.toString();

			throw new CPException(errorMessage);
		}

		return null;
	}

	/**
	 * Builds update commands without deleting anything first: policy updates when polList is
	 * non-null, then one of the two Mc updates. Because both Mc branches test intfList, at most
	 * one of them runs, and the interface update also receives the Mc list. When no commands were
	 * collected, the service is never called and null is returned.
	 */
	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		PfRUIBean bean = null;
		ArrayList<Command> commandArray = new ArrayList<Command>();
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		if (itm == null) {
			return null;
		}

		try {
			bean = (PfRUIBean) itm;

			if (bean != null) {

				//if policies exist, update them.
				if (bean.getPolList() != null) {
					pfrPolService.updatePolicies(bean.getPolList(),bean.getTgtList(), commandArray);
				}

				//two different Update, one if its just a Global monitor, and 
				//other if its an interface related monitor.
				if (bean.getMcList() != null && bean.getIntfList() == null) {
					pfrMcService.updateMcGlobal(bean.getMcList(), commandArray);
				}
				if (bean.getIntfList() != null) {
					pfrMcService.updateInterface(bean.getMcList(), bean.getIntfList(), commandArray);
				}

				Command[] commands = null;
				commands = new Command[commandArray.size()];
				for (int i = 0; i < commandArray.size(); i++) {
					commands[i] = commandArray.get(i);
				}

				if (commandArray.size() > 0) {

					if (isPreview == false) {
						serviceInterface.persist(commands);
					} else {
						return serviceInterface.preview(commands);
					}
				}

			}

		} catch (Exception ex) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error while updating Controller.");
			}

			String errorMessage = null;
			errorMessage = ex.getMessage() != null ? ex.getMessage().trim() : ex.toString();

			throw new CPException(errorMessage);
		}

		return null;
	}

	/**
	 * Removal happens only when the bean's Mc list is non-null: delete commands for all policies
	 * are gathered ahead of the Mc delete command. There is no catch here, so exceptions from the
	 * helpers or the service reach the caller as thrown.
	 */
	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		ArrayList<Command> commandArray = new ArrayList<Command>();
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		if (itm == null) {
			return null;
		}

		PfRUIBean pfrBean = (PfRUIBean) itm;

		ArrayList mcList = pfrBean.getMcList();
		Command[] commands = null;

		if (mcList != null) {
			pfrPolService.deleteAllPolicies(commandArray);
			pfrMcService.deleteMc(commandArray);

			commands = new Command[commandArray.size()];
			for (int i = 0; i < commandArray.size(); i++) {
				commands[i] = commandArray.get(i);
			}

			if (commandArray.size() > 0) {

				if (isPreview == false) {
					serviceInterface.persist(commands);
				} else {
					return serviceInterface.preview(commands);
				}
			}
		}

		return null;
	}

	/**
	 * Performs the same deletion as deleteItem, persisting only, and is driven by the first list
	 * element. Returns false for a null or empty list, a null first element or a null Mc list.
	 * Returns true once delete commands were gathered, even if none were produced.
	 */
	@Override
	public boolean deleteItems(List itms) throws Exception {
		ArrayList<Command> commandArray = new ArrayList<Command>();
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		if (itms == null || itms.size() == 0) {
			return false;
		}

		Boolean retval = false;

		PfRUIBean pfrBean = (PfRUIBean) itms.get(0);

		if (pfrBean == null) {
			return retval;
		} else {
			ArrayList mcList = pfrBean.getMcList();
			Command[] commands = null;

			if (mcList != null) {
				pfrPolService.deleteAllPolicies(commandArray);
				pfrMcService.deleteMc(commandArray);
				retval = true;

				commands = new Command[commandArray.size()];
				for (int i = 0; i < commandArray.size(); i++) {
					commands[i] = commandArray.get(i);
				}

				if (commandArray.size() > 0) {
					serviceInterface.persist(commands);
				}
			}
		}
		return retval;
	}

	/**
	 * Ignores the id map and reads the whole configuration into a new PfRUIBean, returned as the
	 * only element of a new list. Only the first Mc bean is marked, and only when the Mc list is
	 * non-empty. It is flagged invalid when there are no policies, when any policy carries its own
	 * invalid flag, or when checkIntfRequirement rejects the interfaces. Nothing here clears the
	 * flag.
	 */
	@Override
	public ArrayList getItem(Map id) throws Exception {
		cpLogger.debug("getItem");
		ArrayList pfrList = new ArrayList();
		PfRUIBean pfrBean = new PfRUIBean();

		ArrayList polList = pfrPolService.getAllPolicies();
		ArrayList tgtList = pfrPolService.getAllTarget();
		
		ArrayList mcList = pfrMcService.getMcGlobal();
		ArrayList intfList = pfrMcService.getInterface();
		
		if (mcList.size() > 0) {
			PfRMcBean mcBean = (PfRMcBean) mcList.get(0);
			
			//if no policy exist, Set as not valid
			if (polList.size() == 0) {
				mcBean.setInvalidConfigDetected(true);
			} else {

				//if obtained policies have invalid configuration, set as not valid
				PfRPolicyBean polBean = null;
				// The loop does not stop at the first invalid policy; later hits just set the same
				// flag again.
				for (int i = 0; i < polList.size(); i++) {
					polBean = (PfRPolicyBean) polList.get(i);

					if (polBean.getInvalidConfigDetected() == true) {
						mcBean.setInvalidConfigDetected(true);
					}
				}
			}

			if (pfrMcService.checkIntfRequirement(intfList) == false) {
				mcBean.setInvalidConfigDetected(true);
			}

		}

		pfrBean.setPolList(polList);
		pfrBean.setTgtList(tgtList);
		pfrBean.setMcList(mcList);
		pfrBean.setIntfList(intfList);

		// hostname
		pfrBean.setHostname(UIUtils.getDevice().getHostname());

		pfrList.add(pfrBean);

		return pfrList;
	}

	/**
	 * Accepts exactly one CommandBean; a null array, any other length, a null bean object or an
	 * unrecognised operation type yields null. The bean object is cast to PfRUIBean before
	 * dispatch.
	 */
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		Object previewObj = null;

		if (null == commands || commands.length != 1) {
			return null;
		}

		CommandBean command = commands[0];

		if (command != null && null != command.getBeanObj()) {
			// operation types: 2 = update, 3 = delete, 1 = create
			int opType = command.getOperationType();
			if(opType == 2){
				previewObj = updateItem((PfRUIBean) command.getBeanObj(), true);
			}else if(opType == 3){
				previewObj = deleteItem((PfRUIBean) command.getBeanObj(), true);
			}else if(opType == 1){
				previewObj = createItem((PfRUIBean) command.getBeanObj(), true);
			}
		}
		return previewObj;
	}

	/**
	 * This three-argument form builds no commands and always returns false.
	 */
	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception{
		return false;
	}

	/**
	 * Runs a persisting delete and returns true whenever no exception escapes, whether or not the
	 * Mc list allowed anything to be removed.
	 */
	@Override
	public boolean deleteItem(Object itm) throws CPException{
		deleteItem(itm, false);
		return true;

	}

	@Override
	public Object createItem(Object itm) throws CPException {
		return createItem(itm, false);
	}

	/**
	 * Persists the update and returns true whenever no exception escapes.
	 */
	@Override
	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm, false);
		return true;
	}

}
