/*
 * Converts between a T1/E1 controller data model and the UI beans that show it, in both
 * directions. assembleT1E1Bean reads the controller, its detail configuration and its time slots
 * into a T1E1UIBean. updateDBObject writes edited values from a TrunksUIBean back into that same
 * controller. getVoicePortCommands then rewrites the controller's created voice ports from the
 * bean and returns three UPDATE commands. assembleDummyPRI attaches a placeholder PRI port to the
 * controller, so later calls to assemblePRIBean and getVoicePortCommands find it; the two change
 * checks rebuild beans and return true when they are equal.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.AudioTuningConfiguration;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.EchoCancellationSettings;
import com.cisco.cp.engine.voice.datamodel.JitterBufferSettings;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1DetailConfiguration;
import com.cisco.cp.engine.voice.datamodel.T1E1TimeSlots;
import com.cisco.cp.engine.voice.datamodel.VoiceLevelSettings;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.voice.view.beans.BRISettingsBean;
import com.cisco.cp.gui.voice.view.beans.GeneralSettingsBean;
import com.cisco.cp.gui.voice.view.beans.T1E1DetailConfigurationBean;
import com.cisco.cp.gui.voice.view.beans.T1E1TimeSlotsBean;
import com.cisco.cp.gui.voice.view.beans.T1E1UIBean;
import com.cisco.cp.gui.voice.view.beans.TrunksUIBean;
import com.cisco.cp.gui.voice.view.beans.VoicePortBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class T1E1ServiceUtil {
	/**
	 * Shared by assemblePRIBean and assembleDummyPRI to turn a VoicePort into a VoicePortBean;
	 * each instance of this class makes its own.
	 */
	VoicePortService voicePortServiceObj = new VoicePortService();

	/**
	 * The controller must have a detail configuration and a time slot set, because both helpers
	 * call methods on them without null checks.
	 */
	public T1E1UIBean assembleT1E1Bean(T1E1Controller controller) throws CPException {
		T1E1UIBean bean = new T1E1UIBean();
		bean.setOid(controller.getOID());
		bean.setLocation(controller.getLocation());
		bean.setCardType(controller.getCardType());
		bean.setDay0Config(controller.isDay0Config());
		bean.setDescription(controller.getDescrption());
		bean.setMode(controller.getMode());
		bean.setVoiceEnabled(controller.isVoiceEnabled());
		T1E1DetailConfigurationBean detailConfigBean = assembleDetailConfigBean(controller);
		List<T1E1TimeSlotsBean> timeSlotsBean = assembleTimeSlotsBean(controller);
		bean.setDetailConfig(detailConfigBean);
		bean.setTimeSlots(timeSlotsBean);
		return bean;
	}

	/**
	 * The VoicePortBean made first is thrown away and replaced by whatever assemblePRIBean
	 * returns.
	 */
	public VoicePortBean getAttachedVoicePortBeans(T1E1Controller controller) throws CPException {
		VoicePortBean vpBean = new VoicePortBean();
		vpBean = assemblePRIBean(controller);
		return vpBean;
	}

	private T1E1DetailConfigurationBean assembleDetailConfigBean(T1E1Controller controller) {
		T1E1DetailConfigurationBean detailBean = new T1E1DetailConfigurationBean();
		T1E1DetailConfiguration detailConfig = controller.getDetailConfiguration();
		detailBean.setOid(detailConfig.getOID());
		detailBean.setClockSource(detailConfig.getClockSource());
		detailBean.setFraming(detailConfig.getFraming());
		detailBean.setLineCode(detailConfig.getLineCode());
		detailBean.setPriority(detailConfig.getPriority());
		detailBean.setSwitchType(detailConfig.getSwitchType());
		return detailBean;
	}

	/**
	 * Each created port overwrites the result, so only the last port the set's iterator yields is
	 * returned; with no created ports the result is an empty new VoicePortBean.
	 */
	public VoicePortBean assemblePRIBean(T1E1Controller controller) throws CPException {
		VoicePortBean voiceportbean = new VoicePortBean();
		Set vp = controller.getCreatedVoicePorts();
		Iterator itr = vp.iterator();

		while (itr.hasNext()) {
			VoicePort voicePort = (VoicePort) itr.next();
			voiceportbean = voicePortServiceObj.assembleVoicePortBean(voicePort);
		}
		return voiceportbean;
	}

	/**
	 * Builds an unsaved PRI port with fresh audio, echo, voice level, jitter and overlap settings,
	 * with OID 0 on the port and both configurations, then converts it to a bean and attaches it
	 * to the controller.
	 */
	public VoicePortBean assembleDummyPRI(T1E1Controller controller) throws CPException {
		VoicePortBean voiceportbean = new VoicePortBean();
		VoicePort voiceport = new VoicePort();
		BRIPhysicalPortConfig physicalPortConfig = new BRIPhysicalPortConfig();
		BRITrunkConfiguration voicePortConfig = new BRITrunkConfiguration();
		AudioTuningConfiguration audioConfig = new AudioTuningConfiguration();
		EchoCancellationSettings echoConfig = new EchoCancellationSettings();
		VoiceLevelSettings voiceLevelSetting = new VoiceLevelSettings();
		JitterBufferSettings jitterSetting = new JitterBufferSettings();
		OverlapReceiving overLap = new OverlapReceiving();

		String location = null;
		String portNumber = "23";
		// Port 23 is always appended here whatever the card type; a controller at "0/1/0" gives
		// "0/1/0:23".
		location = controller.getLocation() + ":" + portNumber;
		voiceport.setLocation(location);
		voiceport.setTrunkType("PRI");
		voiceport.setDevice(controller.getDevice());

		audioConfig.associateEchoCancellationSettings(echoConfig);
		audioConfig.associateVoiceLevelSettings(voiceLevelSetting);
		audioConfig.associateJitterBufferSettings(jitterSetting);

		voicePortConfig.associateAudioTuningConfiguration(audioConfig);
		voicePortConfig.associateOverlapReceiving(overLap);
		voicePortConfig.setDevice(controller.getDevice());

		physicalPortConfig.setDevice(controller.getDevice());
		physicalPortConfig.setSwitchType(controller.getDetailConfiguration().getSwitchType());

		voiceport.associatePhysicalPortConfiguration(physicalPortConfig);
		voiceport.associateVoicePortConfiguration(voicePortConfig);
		voiceport.setOID(0);
		voicePortConfig.setOID(0);
		physicalPortConfig.setOID(0);
		voiceport.setHardwareModel("NA");

		voiceportbean = voicePortServiceObj.assembleVoicePortBean(voiceport);
		// This runs after the bean is built, but from now on the controller's created ports
		// include the placeholder, so assemblePRIBean and getVoicePortCommands can pick it up.
		controller.associateCreatedVoicePorts(voiceport);
		return voiceportbean;
	}

	/**
	 * Makes one bean per time slot entry of the controller, in the set's iteration order, and
	 * carries each entry's OID and raw slot list over.
	 */
	private List<T1E1TimeSlotsBean> assembleTimeSlotsBean(T1E1Controller controller) {
		List<T1E1TimeSlotsBean> list = new ArrayList<T1E1TimeSlotsBean>();
		Set<T1E1TimeSlots> timeSlots = controller.getTimeSlots();
		List<String> slots = null;
		Iterator<T1E1TimeSlots> i = timeSlots.iterator();
		while (i.hasNext()) {
			T1E1TimeSlots newTimeSlot = i.next();
			T1E1TimeSlotsBean slotBean = new T1E1TimeSlotsBean();
			slots = newTimeSlot.getSlots();
			// The check scans every entry of the controller, not only this one, so one empty slot
			// list sends all entries to the defaults: 1 to 30 for "E1" and 1 to 24 for any other
			// card type.
			if (!isTimeSlotsConfigured(controller)) {
				if ("E1".equals(controller.getCardType())) {
					slotBean.setFromTimeSlot("1");
					slotBean.setToTimeSlot("30");
				} else {
					slotBean.setFromTimeSlot("1");
					slotBean.setToTimeSlot("24");
				}
				slotBean.setTimeSlots(slots);
			} else {
				// slots holds the start slot and, if present, the end slot.
				String fromTimeSlot = null;
				String toTimeSlot = null;
				// This branch runs only when no entry has an empty list, so get(0) cannot fail;
				// ["5"] gives 5 to 5 and ["1","15"] gives 1 to 15.
				if (slots.size() == 1) {
					fromTimeSlot = slots.get(0);
					toTimeSlot = slots.get(0);
				} else {
					fromTimeSlot = slots.get(0);
					toTimeSlot = slots.get(1);
				}
				slotBean.setFromTimeSlot(fromTimeSlot);
				slotBean.setToTimeSlot(toTimeSlot);
				slotBean.setTimeSlots(slots);
			}
			slotBean.setOid(newTimeSlot.getOID());
			list.add(slotBean);
		}
		return list;
	}

	/**
	 * Method to check for the start and end time slots whether configured or
	 * not.
	 *
	 * @param controller
	 * @return boolean
	 */
	public boolean isTimeSlotsConfigured(T1E1Controller controller) {
		// Starts true and turns false once any entry has an empty slot list; a controller with no
		// time slot entries counts as configured.
		boolean flag = true;
		Set<T1E1TimeSlots> timeSlots = controller.getTimeSlots();
		Iterator<T1E1TimeSlots> i = timeSlots.iterator();
		List<String> slots = null;
		while (i.hasNext()) {
			T1E1TimeSlots newTimeSlot = i.next();
			slots = newTimeSlot.getSlots();
			if (slots.size() == 0 && slots.isEmpty()) {
				flag = false;
			}

		}
		return flag;
	}

	/**
	 * Changes the controller and its detail configuration in place and returns the same
	 * controller; the bean's T1E1 bean and its detail configuration must both be non-null.
	 */
	public T1E1Controller updateDBObject(T1E1Controller controller, TrunksUIBean bean) throws CPException {
		T1E1DetailConfiguration detailConfig = controller.getDetailConfiguration();
		controller.setCardType(bean.getT1e1Bean().getCardType());
		controller.setDescrption(bean.getT1e1Bean().getDescription());
		controller.setDay0Config(bean.getT1e1Bean().isDay0Config());
		detailConfig.setClockSource(bean.getT1e1Bean().getDetailConfig().getClockSource());
		detailConfig.setFraming(bean.getT1e1Bean().getDetailConfig().getFraming());
		detailConfig.setLineCode(bean.getT1e1Bean().getDetailConfig().getLineCode());
		detailConfig.setSwitchType(bean.getT1e1Bean().getDetailConfig().getSwitchType());
		// With clock source "internal" the stored priority is left unchanged; a null clock source
		// does not equal "internal", so the priority is copied.
		if (!"internal"
				.equals(bean.getT1e1Bean().detailConfig.getClockSource())) {
			detailConfig.setPriority(bean.getT1e1Bean().getDetailConfig().getPriority());
		}
		// This also clears the shutdown flag on created ports whenever a time slot OID matches.
		controller = updateT1E1TimeSlots(controller, bean.getT1e1Bean());
		return controller;
	}

	/**
	 * Every created port is renamed and refreshed from the bean, but commands are built only for
	 * the last one. With no created ports, an empty array is returned.
	 */
	public AbstractCommand[] getVoicePortCommands(T1E1Controller controller, TrunksUIBean bean)
			throws CPException {
		// The three-slot array is never filled; it is always replaced below.
		AbstractCommand[] commands = new AbstractCommand[3];
		Set attachedPorts = controller.getCreatedVoicePorts();
		Iterator i = attachedPorts.iterator();
		VoicePort oldPortFromDB = null;
		while (i.hasNext()) {
			oldPortFromDB = (VoicePort) i.next();
			// Takes the controller's current description, so the port name follows the bean only
			// when updateDBObject ran before this call.
			oldPortFromDB.setName(controller.getDescrption());
			oldPortFromDB = replacePortFromMemory(oldPortFromDB, bean);
		}
		if (oldPortFromDB == null) {
			return new AbstractCommand[0];
		}
		// The cast holds because updatePRIPort returns a Command array typed as AbstractCommand[].
		commands = (AbstractCommand[]) updatePRIPort(oldPortFromDB);
		return commands;
	}

	/**
	 * The fixed order is physical port configuration, then voice port configuration, then the port
	 * itself, all marked UPDATE.
	 */
	private Object updatePRIPort(VoicePort voiceport) throws CPException {
		AbstractCommand[] commands = new Command[3];
		Command cmd = new Command();
		cmd.setManagedResource(voiceport.getPhysicalPortConfiguration());
		cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands[0] = cmd;
		Command cmdOne = new Command();
		cmdOne.setManagedResource(voiceport.getVoicePortConfiguration());
		cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands[1] = cmdOne;
		Command cmdtwo = new Command();
		cmdtwo.setManagedResource(voiceport);
		cmdtwo.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands[2] = cmdtwo;
		return commands;
	}

	/**
	 * Updates the given port in place and returns that same instance.
	 */
	private VoicePort replacePortFromMemory(VoicePort oldPort, TrunksUIBean bean) {
		updateOldPort(oldPort, bean);
		return oldPort;
	}

	/**
	 * The port's configurations must be the BRI types cast here, and the bean must hold general
	 * and BRI settings; every value is copied from the bean into the existing objects.
	 */
	private void updateOldPort(VoicePort voiceport, TrunksUIBean bean) {
		String location = null;
		BRITrunkConfiguration voicePortConfig = (BRITrunkConfiguration) voiceport
				.getVoicePortConfiguration();
		BRIPhysicalPortConfig physicalPortConfig = (BRIPhysicalPortConfig) voiceport
				.getPhysicalPortConfiguration();
		GeneralSettingsBean generalBean = bean.getVoicePortBean().getGeneralSetting();
		BRISettingsBean briBean = bean.getVoicePortBean().getBriSettings();

		// Location gets port 23 for "T1" and port 15 for "E1"; for "0/1/0" and E1 the result is
		// "0/1/0:15".
		if ("T1".equals(bean.getT1e1Bean().getCardType())) {
			location = bean.getT1e1Bean().getLocation() + ":"
					+ "23";
		} else if ("E1".equals(bean.getT1e1Bean().getCardType())) {
			location = bean.getT1e1Bean().getLocation() + ":"
					+ "15";
		}
		// For any other card type, location is still null here and is stored as null.
		voiceport.setLocation(location);
		voiceport.setIsday0config(false);

		AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
		EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();
		VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();
		OverlapReceiving overLapReceive = voicePortConfig.getOverlapReceiving();

		// set echo configuration
		echoConfig.setEchoCancellation(briBean.isEchoCancel());
		echoConfig.setEchoCancellationCoverage(briBean.getEchoTrail());
		echoConfig.setNonLinearProcessing(briBean.isNonLinearProcess());

		// overlap receive settings
		overLapReceive.setEnabled(briBean.isOverLapReceive());
		overLapReceive.setT302Timer(briBean.getTimeOut302());

		// voice level configuration
		voiceLevelConfig.setInputGainValue(briBean.getInputGain());
		voiceLevelConfig.setOutputAttenuationValue(briBean.getOutputAttenuation());

		// set voiceport configuration bean value
		voicePortConfig.setOID(generalBean.getBriVoiceOid());
		voicePortConfig.setCoNumber(briBean.getCallerIdNumber());
		// The same clock type value feeds both layer 1 emulation and protocol mode.
		voicePortConfig.setLayer1Emulation(briBean.getClockType());
		voicePortConfig.setProtocolMode(briBean.getClockType());

		// set physical port configuration values
		physicalPortConfig.setOID(generalBean.getBriPhysicalOid());
		physicalPortConfig.setCompandType(briBean.getCompandingType());
		physicalPortConfig.setSwitchType(bean.getT1e1Bean().getDetailConfig().getSwitchType());
		voiceport.setHardwareModel("Logical Port");
		voiceport.setShutDownFlag(briBean.isShutdownFlag());
	}

	/**
	 * For each bean, finds the controller entry with the same OID and replaces its slot list with
	 * exactly [from, to]; "1" to "1" stores ["1","1"]. Beans with no matching OID change nothing.
	 */
	private T1E1Controller updateT1E1TimeSlots(T1E1Controller controller, T1E1UIBean bean) {
		List<T1E1TimeSlotsBean> beanList = bean.getTimeSlots();
		Set<T1E1TimeSlots> timeSlotList = controller.getTimeSlots();
		List<String> slot = null;

		for (int index = 0; index < beanList.size(); index++) {
			T1E1TimeSlotsBean slotBean = beanList.get(index);
			Iterator<T1E1TimeSlots> i = timeSlotList.iterator();
			while (i.hasNext()) {
				T1E1TimeSlots timeSlot = i.next();
				slot = timeSlot.getSlots();
				// Every stored time slot needs a non-null OID, since intValue is called on it
				// directly.
				if (timeSlot.getOID().intValue() == slotBean.getOid()) {
					List<String> updateSlots = new ArrayList<String>();
					String beanFromTime = slotBean.getFromTimeSlot();
					String beanToTime = slotBean.getToTimeSlot();
					updateSlots.add(beanFromTime);
					updateSlots.add(beanToTime);
					timeSlot.setSlots(updateSlots);
					// Runs once per matching entry, so the shutdown flags are cleared again for
					// each match.
					updateLogicalVoicePorts(controller);
				}
			}
		}
		return controller;
	}

	/**
	 * Clears the shutdown flag on every created port; a null set or null entries are skipped.
	 */
	private void updateLogicalVoicePorts(T1E1Controller controller) {
		Set vpList = controller.getCreatedVoicePorts();
		if (null != vpList) {
			Iterator i = vpList.iterator();
			VoicePort voiceport = null;
			while (i.hasNext()) {
				voiceport = (VoicePort) i.next();
				if (null != voiceport) {
					if (voiceport.isShutDownFlag()) {
						voiceport.setShutDownFlag(false);
					}
				}
			}
		}
	}

	/**
	 * Returns true when the bean rebuilt from the controller equals newBean, so true means no
	 * difference under T1E1UIBean.equals.
	 */
	public boolean isControllerBeanChanged(T1E1Controller controller, T1E1UIBean newBean)
			throws CPException {
		boolean flag = false;
		T1E1UIBean oldBean = assembleT1E1Bean(controller);
		if (oldBean.equals(newBean)) {
			return true;
		}
		return flag;
	}

	/**
	 * Compares against the bean of the last created port, or against an empty bean when there are
	 * none; true means equal.
	 */
	public boolean isVoicePortBeanChanged(T1E1Controller controller, VoicePortBean bean)
			throws CPException {
		boolean flag = false;
		VoicePortBean oldBean = assemblePRIBean(controller);
		if (oldBean.equals(bean)) {
			return true;
		}
		return flag;
	}
}
