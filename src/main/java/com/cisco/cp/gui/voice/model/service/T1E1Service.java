/*
 * Serves the current device's T1E1 controllers to the UI as TrunksUIBean rows and writes edits
 * back. Listing queries the device's undeleted controllers through the service access layer and
 * has T1E1ServiceUtil assemble each bean. It fills in a derived priority and a joined time-slot
 * string, then appends the digital voice-port rows from VoicePortService. Updating reloads the
 * controller by OID and rejects a line-clocked priority that another controller already holds. It
 * then lets the utility apply the bean to the stored object and either previews or persists the
 * resulting commands.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1TimeSlots;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.T1E1TimeSlotsBean;
import com.cisco.cp.gui.voice.view.beans.T1E1UIBean;
import com.cisco.cp.gui.voice.view.beans.TrunksUIBean;
import com.cisco.cp.gui.voice.view.beans.VoicePortBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class T1E1Service implements UIPreviewServiceInterface {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.voice.model.service.T1E1Service");

	/**
	 * Holds the controller UPDATE command built by the latest two-argument updateItem call; each
	 * such call overwrites it.
	 */
	AbstractCommand[] commands = null;
	T1E1ServiceUtil t1e1ServiceUtil = new T1E1ServiceUtil();
	VoicePortService voicePortService = new VoicePortService();

	public List<TrunksUIBean> getAllDigitalTrunks() throws Exception {

		List<TrunksUIBean> itms = new ArrayList<TrunksUIBean>();

		try {
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			CPNetworkEntity dev = UIUtils.getDevice();

			// Restricts the query to the current device's OID and to rows not marked deleted.
			List tmpList = sIface.Query("from "
					+ T1E1Controller.class.getName() + " where device = "
					+ dev.getOID() + " and isDeleted = false");

			T1E1Controller ctlr = null;

			T1E1UIBean bean;

			List vpList = new ArrayList();

			if (tmpList != null) {
				for (int x = 0; x < tmpList.size(); x++) {
					ctlr = (T1E1Controller) tmpList.get(x);

					if (ctlr != null) {
						TrunksUIBean trunkBean = new TrunksUIBean();
						VoicePortBean voicePortBean = new VoicePortBean();
						bean = null;
						voicePortBean = t1e1ServiceUtil
								.getAttachedVoicePortBeans(ctlr);
						bean = t1e1ServiceUtil.assembleT1E1Bean(ctlr);

						// Priority is recomputed from the location whenever the controller is in
						// day-0 configuration or has an empty stored priority, so the UI always
						// shows a value in those cases.
						if ((ctlr.isDay0Config())
								|| ("".equals(ctlr.getDetailConfiguration()
										.getPriority()))) {
							bean.detailConfig
									.setPriority(calculatePriority(ctlr
											.getLocation()));
						}

						bean.setSlots(setTimeSlotsForCntl(ctlr));

						// vpList is never filled, so each bean gets an empty attached-port list;
						// the attached ports travel in the separate VoicePortBean instead.
						bean.setAttachedVoicePort(vpList);
						trunkBean.setOid(bean.getOid());
						trunkBean.setDigital(true);
						trunkBean.setT1e1Bean(bean);
						trunkBean.setVoicePortBean(voicePortBean);
						trunkBean.setTrunkType(bean.getCardType());
						itms.add(trunkBean);
					}
				}
			}
			// digital voiceport
			List digitalVP = voicePortService.getAllDigitalVoicePortBean();
			if (null != digitalVP) {
				for (int i = 0; i < digitalVP.size(); i++) {

					itms.add((TrunksUIBean) digitalVP.get(i));
				}
			}
		} catch (Exception ex) {

			// The error is logged only when debug is enabled, but the exception is rethrown in
			// every case, so callers always see the failure.
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error while retrieving Controllers." + ex);
			}

			throw ex;
		}

		return itms;
	}

	/**
	 * Takes the last character of the location, which must be a decimal digit or parseInt throws
	 * NumberFormatException, and adds one, plus two more for locations longer than three
	 * characters. For example "0/1" gives 1 + 1 = 2 and "0/0/1" gives 1 + 1 + 2 = 4. An empty
	 * location makes charAt throw.
	 */
	private String calculatePriority(String location) {
		String value = "";
		Character lastDigit = location.charAt(location.length() - 1);

		if (null != lastDigit) {

			String lastDigitString = String.valueOf(lastDigit);

			value = String.valueOf(Integer.parseInt(lastDigitString) + 1);
			if (location.length() > 3) {
				value = String.valueOf(Integer.parseInt(value) + 2);

			}

		}

		return value;
	}

	/**
	 * Keeps undeleted voice ports of the current device whose location contains a colon or whose
	 * trunk type is BRI or PRI. Any query failure is rethrown as an unchecked RuntimeException
	 * wrapping the cause.
	 */
	private List getAllDigitalTrunksFromDB() {
		List vpList = new ArrayList();
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity dev = UIUtils.getDevice();
		VoicePort voicePort = null;

		try {
			List tmpList = sIface.Query("from " + VoicePort.class.getName()
					+ " where device = " + dev.getOID()
					+ " and isDeleted = false");

			if (null != tmpList) {
				for (int i = 0; i < tmpList.size(); i++) {
					voicePort = (VoicePort) tmpList.get(i);
					if (null != voicePort
							&& (voicePort.getLocation().contains(":")
									|| ("BRI".equals(voicePort.getTrunkType())) || ("PRI"
										.equals(voicePort.getTrunkType())))) {
						vpList.add(voicePort);
					}
				}

			}

		} catch (Exception e) {
			throw new RuntimeException("", e);
		}
		return vpList;
	}

	/**
	 * Joins the slots of each time-slot entry with " - ", for example ["1", "24"] gives "1 - 24".
	 * Entries follow the set's iteration order and are concatenated with no separator between
	 * them, and a null or empty set gives "".
	 */
	private String setTimeSlotsForCntl(T1E1Controller cntl) {
		StringBuffer slot = new StringBuffer();
		Set timeSlots = cntl.getTimeSlots();

		if ((null != timeSlots) && (timeSlots.size() > 0)) {

			Iterator i = timeSlots.iterator();

			while (i.hasNext()) {
				T1E1TimeSlots t1e1Slot = (T1E1TimeSlots) i.next();

				List<String> slotArray = t1e1Slot.getSlots();

				for (int j = 0; j < slotArray.size(); j++) {
					slot.append(slotArray.get(j));
					if (j != (slotArray.size() - 1)) {
						slot.append(" - ");
					}
				}
			}
		}

		return slot.toString();
	}

	public T1E1UIBean createItem(Object itm) throws Exception {
		return null;
	}

	/**
	 * Delegates with isPreview false and returns true whatever the delegate returns; only a thrown
	 * exception signals failure.
	 */
	public boolean updateItem(TrunksUIBean bean) throws Exception {

		updateItem(bean, false);

		return true;
	}

	public Object updateItem(TrunksUIBean bean, boolean isPreview)
			throws Exception {
		boolean flag = false;
		AbstractCommand[] voicePortCmds = null;
		AbstractCommand[] previewCommands = null;
		T1E1Controller ctlr = null;

		try {
			if (bean != null) {
				T1E1UIBean trunkBean = null;
				ServiceAccessInterface sIface = UIUtils.getSALInf();

				trunkBean = bean.getT1e1Bean();
				// The stored controller is reloaded by the bean's OID, so the comparisons below
				// run against persisted state, not the UI copy.
				ctlr = (T1E1Controller) sIface.findByIDandType(bean.getOid(),
						(T1E1Controller.class).getName());

				boolean isT1E1BeanChanged = false;
				boolean isVoicePortBeanChanged = false;
				boolean checkPriority = false;

				isT1E1BeanChanged = t1e1ServiceUtil.isControllerBeanChanged(
						ctlr, bean.getT1e1Bean());
				isVoicePortBeanChanged = t1e1ServiceUtil.isVoicePortBeanChanged(
						ctlr, bean.getVoicePortBean());
				// When both utility checks return true, nothing is written and null is returned. A
				// false controller result builds the controller UPDATE command, and a false
				// voice-port result builds the voice-port commands.
				if (isT1E1BeanChanged && isVoicePortBeanChanged) {
					return null;
				} else {
					// Priority uniqueness is enforced only for line clocking. A clash throws a
					// localized CPCommonException before updateDBObject runs, so nothing is
					// changed.
					if (("line").equals(bean.getT1e1Bean().getDetailConfig()
							.getClockSource())) {
						checkPriority = checkUpdatedPriority(ctlr,
								bean.getT1e1Bean());
					}

					if (checkPriority) {
						String errorMsg = ExceptionHandlerUtil
								.getL10NMessage("CP_GUI_ErrorMessages",
										"networkpriorityexists", null);
						throw new CPCommonException(errorMsg);
					}

					ctlr = t1e1ServiceUtil.updateDBObject(ctlr, bean);

					// A null result from updateDBObject skips all commands and the method returns
					// false.
					if (ctlr != null) {
						if (!isT1E1BeanChanged) {
							Command cmd = new Command();
							cmd.setManagedResource(ctlr);
							cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
							commands = new Command[1];
							commands[0] = cmd;
							if (!isVoicePortBeanChanged) {
								voicePortCmds = t1e1ServiceUtil
										.getVoicePortCommands(ctlr, bean);
								// The first three voice-port commands are copied, so a non-empty
								// result must hold at least three or the copy throws
								// ArrayIndexOutOfBoundsException.
								if (voicePortCmds.length > 0) {
									previewCommands = new AbstractCommand[4];
									previewCommands[0] = commands[0];
									previewCommands[1] = voicePortCmds[0];
									previewCommands[2] = voicePortCmds[1];
									previewCommands[3] = voicePortCmds[2];
								}
							}

							if (previewCommands == null) {
								previewCommands = new AbstractCommand[1];
								previewCommands[0] = commands[0];
							}

							// Preview returns the combined preview and persists nothing. Otherwise
							// only the controller command is persisted here, and the voice-port
							// commands fetched above are persisted below.
							if (isPreview) {
								return sIface.preview(previewCommands);
							} else {

								sIface.persist(commands);
							}
						}
						if (!isVoicePortBeanChanged) {

							// associate voice ports with controllers
							VoicePort voiceport = null;
							// When the controller block was skipped, the voice-port commands are
							// fetched here. In preview mode the method returns their preview, or
							// null when there are none, so preview never reaches persist.
							if (isT1E1BeanChanged) {
								voicePortCmds = t1e1ServiceUtil
										.getVoicePortCommands(ctlr, bean);

								if (voicePortCmds.length > 0) {
									previewCommands = new AbstractCommand[3];
									previewCommands[0] = voicePortCmds[0];
									previewCommands[1] = voicePortCmds[1];
									previewCommands[2] = voicePortCmds[2];

									if (isPreview) {
										return sIface.preview(previewCommands);
									}
								}
								if (isPreview) {
									return null;
								}
							}
							sIface.persist(voicePortCmds);

							// The first command whose managed resource is a VoicePort supplies the
							// port to associate; if none qualifies, null is passed.
							for (int index = 0; index < voicePortCmds.length; index++) {
								if (voicePortCmds[index].getManagedResource() instanceof VoicePort) {
									voiceport = (VoicePort) voicePortCmds[index]
											.getManagedResource();
									break;
								}
							}

							ctlr.associateCreatedVoicePorts(voiceport);
						}
						flag = true;

					}
				}
			}
		} catch (Exception ex) {

			// flag is reset only under debug logging, but the rethrow means the return value is
			// never used on failure.
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error while updating Controllers." + ex);
				flag = false;
			}

			throw ex;
		}
		return flag;
	}

	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	/**
	 * Single-controller form of the listing loop. A null controller yields an empty TrunksUIBean
	 * rather than null.
	 */
	public Object getItem(T1E1Controller ctlr) throws Exception {
		Object value = null;
		TrunksUIBean trunkBean = new TrunksUIBean();

		if (ctlr != null) {
			T1E1UIBean bean = null;
			VoicePortBean voicePortBean = null;
			List<VoicePortBean> vpList = new ArrayList<VoicePortBean>();
			voicePortBean = t1e1ServiceUtil.getAttachedVoicePortBeans(ctlr);
			bean = t1e1ServiceUtil.assembleT1E1Bean(ctlr);

			if ((ctlr.isDay0Config())
					|| ("".equals(ctlr.getDetailConfiguration().getPriority()))) {
				bean.detailConfig.setPriority(calculatePriority(ctlr
						.getLocation()));
			}
			bean.setSlots(setTimeSlotsForCntl(ctlr));
			bean.setAttachedVoicePort(vpList);

			trunkBean.setOid(bean.getOid());
			trunkBean.setDigital(true);
			trunkBean.setTrunkType(bean.getCardType());
			trunkBean.setT1e1Bean(bean);
			trunkBean.setVoicePortBean(voicePortBean);
		}
		return trunkBean;
	}

	/**
	 * Returns the controller's T1E1TimeSlots entities in set iteration order; getTimeSlots must
	 * not return null or the iterator call throws.
	 */
	private List getTimeSlotsBean(T1E1Controller controller) {
		List<T1E1TimeSlots> list = new ArrayList<T1E1TimeSlots>();
		Set slots = controller.getTimeSlots();
		Iterator i = slots.iterator();

		while (i.hasNext()) {
			T1E1TimeSlots timeSlot = (T1E1TimeSlots) i.next();
			T1E1TimeSlotsBean bean = new T1E1TimeSlotsBean();
			bean.setOid(timeSlot.getOID());
			bean.setTimeSlots(timeSlot.getSlots());
			list.add(timeSlot);
		}
		return list;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	/**
	 * Handles only an array of exactly one command bean of operation type 2, forwarding it to
	 * updateItem in preview mode; any other input yields null.
	 */
	public Object preview(CommandBean[] commands) throws Exception {

		if (null != commands && commands.length == 1) {
			for (CommandBean command : commands) {
				if (null != command && null != command.getBeanObj()) {
					int opType = command.getOperationType();
					// operation type 2 is an update
					if (opType == 2) {
						return updateItem((TrunksUIBean) command.getBeanObj(),
								true);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Scans the device's undeleted controllers, skipping the one whose OID equals the bean's OID,
	 * and returns true at the first with the same non-empty priority. For example, another
	 * controller holding "2" while the bean asks for "2" gives true; an empty stored priority
	 * never matches.
	 */
	public boolean checkUpdatedPriority(T1E1Controller controller,
			T1E1UIBean bean) throws Exception {
		boolean flag = false;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity dev = UIUtils.getDevice();
		List tmpList = null;

		tmpList = sIface.Query("from " + T1E1Controller.class.getName()
				+ " where device = " + dev.getOID() + " and isDeleted = false");

		for (int index = 0; index < tmpList.size(); index++) {
			T1E1Controller ctlr = (T1E1Controller) tmpList.get(index);
			if (null != ctlr.getDetailConfiguration()
					&& ctlr.getOID().intValue() != bean.getOid()) {
				String priority = ctlr.getDetailConfiguration().getPriority();

				if ((null != priority && !("".equals(priority)))
						&& (priority).equals(bean.getDetailConfig()
								.getPriority())) {
					return true;
				}
			}
		}

		return flag;
	}
}
