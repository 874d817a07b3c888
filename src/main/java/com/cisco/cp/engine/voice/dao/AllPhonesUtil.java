/*
 * Builds the list of phones for one device from its parsed configuration, combining SCCP ephone
 * entries with SIP voice pool entries. For ephones, PhoneUtil supplies the configured phones.
 * These are merged by tag with phones parsed from the device's live "show ephone summary" output,
 * which can fill in a missing model, MAC address or registration state, or add phones that appear
 * only on the device. For both kinds, tags that PhoneUtil reports as orphans are bound in the
 * matching tag generator and persisted as orphan-tag records in one batch through the service
 * access layer. getPhones is the only public entry point; it runs the ephone path first, so SCCP
 * phones precede SIP phones in its result.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.OrphanEphoneTags;
import com.cisco.cp.engine.voice.datamodel.OrphanVoicePoolTags;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.taggen.PhoneTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipPhoneTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class which generates a list of phones from the given <code>ConfigValues</code> for a device.
 * 
 * <p>It processes the ephone commands (SCCP phones) and the voice pool commands (SIP phones) of the
 * configuration.
 * 
 * <p>Apart from the ephones in configuration, it also determines the ephones which have registered on
 * the device, as reported by "show ephone summary", and merges them with the configured ephones by tag.
 * 
 * @see Phone
 * @see com.cisco.cp.engine.voice.dao.PhoneUtil
 * 
 */
public class AllPhonesUtil {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.AllPhonesUtil");

	/**
	 * Device whose configuration is read; it is used for the tag generators, the CLI query, log
	 * text and as the owner of persisted orphan tags.
	 */
	private CPNetworkEntity device;
	private PhoneUtil phoneUtil;
	/**
	 * Ephone tag generator; binding an orphan ephone tag here marks its number as allocated.
	 */
	private PhoneTagGenerator tagGen;
	/**
	 * Voice pool tag generator, used for SIP phones the same way tagGen is used for ephones.
	 */
	private SipPhoneTagGenerator sipTagGen;
	/**
	 * Filled by PhoneUtil.markOrphanEphones inside retrieveAllPhones, then read by
	 * bindAndUpdateOrphanTags.
	 */
	private ArrayList<String> orphanEphoneTagList;
	/**
	 * Filled by PhoneUtil.markOrphanEphones inside retrieveAllVoicePools, then read by
	 * bindAndUpdateOrphanVoicePoolTags.
	 */
	private ArrayList<String> orphanVoicePoolTagList;

	/**
	 * Marks an entry in the summary; the tag text starts right after this prefix and ends at the
	 * next space.
	 */
	private static final String EPHONE_PREFIX = "ephone-";
	private static final int EPHONE_PREFIX_LENGTH = EPHONE_PREFIX.length();
	/**
	 * The MAC is read as exactly MAC_ADDRESS_LENGTH characters following this marker.
	 */
	private static final String MAC_ADDRESS_STRING = "Mac:";
	private static final int MAC_ADDRESS_STRING_LENGTH = MAC_ADDRESS_STRING.length();
	private static final int MAC_ADDRESS_LENGTH = 14;
	private static final String IP_ADDRESS_STRING = "IP:";
	/**
	 * In the model text, the token after this marker is returned as the model.
	 */
	private static final String TELECASTER_STRING = "Telecaster";
	private static final String REG_ANALOG_STR = "(AN)";
	private static final String KEEPALIVE_STRING = "keepalive";
	/**
	 * processEphonesSummary skips blocks that lack this text; UNREGISTERED also contains it, so
	 * unregistered entries are kept too.
	 */
	private static final String REGISTERED = "REGISTERED";
	private static final String SHOW_EPHONE_SUMMARY = "show ephone summary";

	public AllPhonesUtil(CPNetworkEntity device) throws InvalidTagException,
			DatabaseException {
		this.device = device;
		/*
		 * The tag generators are instantiated once and reused for all phones
		 * in the same configuration.
		 */
		tagGen = PhoneTagGenerator.getInstance(device);
		sipTagGen = SipPhoneTagGenerator.getInstance(device);
		orphanEphoneTagList = new ArrayList<String>();
		phoneUtil = new PhoneUtil(device);
		orphanVoicePoolTagList = new ArrayList<String>();
	}

	private List retrieveAllPhones(ConfigValues parsedValues)
			throws DataAccessException {

		// Configured ephones, keyed by tag string, as returned by PhoneUtil.
		HashMap phonesMap = phoneUtil.processAllEphones(parsedValues);

		HashMap registeredPhones = null;

		// Null when the CLI query fails or returns null; mergePhones then keeps only the
		// configured phones.
		registeredPhones = getAllRegisteredEphones();

		final HashMap allPhones = mergePhones(phonesMap, registeredPhones);

		// Runs after the merge so phones seen only on the device are included; it also fills
		// orphanEphoneTagList, which the next step reads.
		List phonesList = phoneUtil.markOrphanEphones(allPhones,orphanEphoneTagList);

		bindAndUpdateOrphanTags(orphanEphoneTagList);
		return phonesList;
	}

	private void bindAndUpdateOrphanTags(ArrayList tagArray)
			throws DataAccessException {
		// One CREATE command per tag, so every slot of the array is filled by the loop.
		Command[] cmdArray = new Command[tagArray.size()];
		for (int i = 0; i < tagArray.size(); i++) {
			String tag = (String) tagArray.get(i);
			// A tag already allocated in the generator is only logged, but an orphan record is
			// still created for it below.
			if (!tagGen.isNumberAllocated(Integer.parseInt(tag))) {
				cpLogger.debug("Binding phone tag " + tag
						+ " for Phone on the device "
						+ device.getDisplayName());
				try {
					tagGen.bind(Integer.parseInt(tag));
				} catch (InvalidTagException e) {
					String errorMessage = "AllPhonesUtil.java:bindAndUpdateOrphanTags: Bind tag "
							+ tag + " to PhoneTagGenerator failed ";

					cpLogger.error(errorMessage);
					throw new InvalidTagException(errorMessage);
				}
			} else {
				cpLogger.error("Ephone tag " + tag
						+ " already bound for Phone on the device "
						+ device.getDisplayName());
			}
			OrphanEphoneTags orphanTag = new OrphanEphoneTags();
			orphanTag.setTag(tag);
			orphanTag.setDevice(device);
			cmdArray[i] = new Command();
			cmdArray[i].setManagedResource(orphanTag);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		// An empty tag list gives a zero-length array, so persist is skipped; any persist failure
		// is rethrown as DataAccessException.
		if (null != cmdArray && cmdArray.length > 0) {
			try {
				ServiceAccessInterface.getInstance().persist(cmdArray);
			} catch (CPException e) {
				throw new DataAccessException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Returns registered ephones keyed by tag string, or null when the summary cannot be fetched
	 * or is null, so a device query failure never stops the phone listing.
	 */
	private HashMap getAllRegisteredEphones() {
		HashMap regPhones = null;
		String ephonesSummary = null;

		try {
			ephonesSummary = getEphoneSummary();
		} catch (DataAccessException e) {
			return regPhones;
		}

		if (ephonesSummary == null) {
			return regPhones;
		}

		regPhones = processEphonesSummary(ephonesSummary);

		return regPhones;
	}

	/**
	 * Mutates and returns allPhones. Configured values win: model and MAC are copied only when the
	 * configured phone lacks them. Example: configured tag "5" has no model, and the summary shows
	 * model 7960 with state 1; the entry gets model 7960 and state 1 and is marked
	 * auto-registered.
	 */
	private HashMap mergePhones(HashMap allPhones, HashMap regPhones) {
		if (regPhones == null || regPhones.size() == 0) {
			return allPhones;
		}
		if (allPhones == null || allPhones.size() == 0) {
			// When nothing is configured, the registered map itself becomes the result.
			allPhones = regPhones;
			return allPhones;
		}

		// merge reg phones.
		Iterator it = regPhones.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			Phone regPhone = (Phone) entry.getValue();

			Phone phone = (Phone) allPhones.get(key);
			if (phone != null) {
				boolean flag = false;
				// phone present
				if (phone.getPhoneModel() == null) {
					// An Analog model replaces the entry with the converted object, so the MAC and
					// state updates below apply to the new object.
					if ("Analog".equalsIgnoreCase(regPhone.getPhoneModel())) {
						phone = phoneUtil.convertToAnalogPhone(phone);
						allPhones.put(key, phone);
					} else {
						phone.setPhoneModel(regPhone.getPhoneModel());
					}
					flag = true;
				}
				if (phone.getMacAddress() == null) {
					phone.setMacAddress(regPhone.getMacAddress());
					flag = true;
				}
				// 4 means the registration state is unknown
				if (regPhone.getRegistrationState().intValue() != 4) {
					phone.setRegistrationState(regPhone.getRegistrationState());
				}
				// Only a model or MAC taken from the device sets autoRegistered; a state update
				// alone does not.
				if (flag) {
					phone.setAutoRegistered(true);
				}
			} else {
				// not present
				allPhones.put(key, regPhone);
			}
		}

		return allPhones;

	}

	/**
	 * <p>
	 * Returns a Phone[] consisting of all phones and overrides from the given
	 * <code>ConfigValues</code> for a device.
	 * </p>
	 * <p>
	 * If the given <code>ConfigValues</code> is <code>null</code>, the method
	 * call is ignored and a <code>null</code> value is returned.
	 * </p>
	 * 
	 * @param deviceConfig
	 *            <code>ConfigValues</code> containing the ephones and it's
	 *            overrides
	 * 
	 * @return Phone[] containing all the phone objects
	 * 
	 * @throws DataAccessException
	 * 
	 */

	public Phone[] getPhones(ConfigValues deviceConfig)
			throws DataAccessException {

		if (deviceConfig == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("configValues is null");
			}
			return null;
		}
		final String cliString = "ephone";
		ConfigValues ephoneConfigs = null;
		try {
			// On a parse failure the error is logged and ephoneConfigs stays null, and processing
			// continues with the voice pool commands.
			ephoneConfigs = deviceConfig.getCmds(cliString, ".*", false);
		} catch (CliGPBException exception) {
			final Object[] param = new Object[1];
			param[0] = cliString;
			ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"cliparsingfailed",
							param);

			final String errorMessageLog = ExceptionHandlerUtil
					.getLoggingMessage(
							"DataAccess_ErrorMessages",
							"cliparsingfailed",
							param);
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error(errorMessageLog);
			}
		}
		ConfigValues voicePoolConfigs = null;
		try {
			
			voicePoolConfigs = deviceConfig.getCmds("voice", "pool", ".*",
					false);
		} catch (CliGPBException exception) {
			final Object[] param = new Object[1];
			param[0] = cliString;
			ExceptionHandlerUtil
					.getL10NMessage("DataAccess_ErrorMessages",
							"cliparsingfailed",
							param);

			final String errorMessageLog = ExceptionHandlerUtil
					.getLoggingMessage(
							"DataAccess_ErrorMessages",
							"cliparsingfailed",
							param);
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error(errorMessageLog);
			}
		}
		// Null is returned only when both lookups yield nothing; if just one is null, it is still
		// passed to its retrieval method.
		if ((null == ephoneConfigs && null == voicePoolConfigs)) {
			return null;
		}

		List allPhones = new ArrayList();

		// The ephone path also queries the device, and its phones are added to the result before
		// the SIP phones.
		List sccpPhonesList = retrieveAllPhones(ephoneConfigs);

		List sipPhonesList = retrieveAllVoicePools(voicePoolConfigs);

		allPhones.addAll(sccpPhonesList);
		allPhones.addAll(sipPhonesList);

		return (Phone[]) allPhones.toArray(new Phone[allPhones.size()]);
	}

	/**
	 * Entries in the summary are separated by blank lines; LF-only blank lines are first rewritten
	 * to CRLF so both line-ending styles split the same way.
	 */
	private HashMap processEphonesSummary(String ephonesSummary) {
		ephonesSummary = ephonesSummary.replaceAll("\n\n", "\r\n\r\n");
		String[] allLines = ephonesSummary.split("\r\n\r\n");
		HashMap regPhonesMap = new HashMap();
		for (int i = 0; i < allLines.length; i++) {
			String line = allLines[i];
			if (line != null && line.indexOf(REGISTERED) != -1) {
				Phone phone = processEphoneLine(line);
				if (phone != null) {
					// A later block with the same tag replaces the earlier one in the map.
					regPhonesMap.put(phone.getTag().toString(), phone);
				}
			}
		}
		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("Number of phones read from ephone summary:"
					+ regPhonesMap.size());
		}
		return regPhonesMap;
	}

	/**
	 * A block without an ephone- tag or a Mac: marker yields null and is dropped. Otherwise the
	 * phone gets the uppercased MAC, the parsed model, tag and state, and is marked
	 * auto-registered.
	 */
	private Phone processEphoneLine(String line) {
		String tagStr = getTagString(line);
		if (tagStr == null) {
			return null;
		}

		String macAddress = getMacAdress(line);
		if (macAddress == null) {
			return null;
		}

		String phoneModel = getPhoneModel(line);
		Integer regState = getRegistrationState(line);
		Phone phone = null;

		if ("Analog".equalsIgnoreCase(phoneModel)) {
			phone = new AnalogPhone(macAddress.toUpperCase(), null);
		} else {
			phone = new Phone(macAddress.toUpperCase());
		}
		phone.setPhoneModel(phoneModel);
		phone.setTag(Integer.parseInt(tagStr));
		phone.setRegistrationState(regState);
		phone.setAutoRegistered(true);

		return phone;
	}

	/**
	 * Takes the text from the first space after the IP: marker up to keepalive and scans its
	 * tokens. Example: "* 7960" gives tokens "*" and "7960", so "7960" is returned. A Telecaster,
	 * ATA, CIPC, (AN) or Unknown token returns its mapped model at once. Returns null when the
	 * block has no IP: marker.
	 */
	private String getPhoneModel(String line) {
		int ipAddrIndex = line.indexOf(IP_ADDRESS_STRING);
		if (ipAddrIndex == -1) {
			return null;
		}

		ipAddrIndex = line.indexOf(" ", ipAddrIndex);

		int keepAliveIndex = line.indexOf(KEEPALIVE_STRING, ipAddrIndex);

		String modelInfo = line.substring(ipAddrIndex, keepAliveIndex).trim();

		String tokens[] = modelInfo.split(" ");
		String model = null;

		for (int i = 0; i < tokens.length; i++) {
			// Repeated spaces produce empty tokens, which are ignored.
			if (tokens[i] == null || tokens[i].length() == 0) {
				continue;
			}

			if (tokens[i].equalsIgnoreCase(TELECASTER_STRING)) {
				model = tokens[i + 1];
				return model;
			}

			if (tokens[i].equalsIgnoreCase("ATA")) {
				model = "ATA";
				return model;
			}

			if (tokens[i].equalsIgnoreCase("CIPC")) {
				model = "IP Communicator";
				return model;
			}

			if (tokens[i].equalsIgnoreCase(REG_ANALOG_STR)) {
				model = "Analog";
				return model;
			}
			if (tokens[i].equalsIgnoreCase("Unknown")) {
				model = "Unknown";
				return model;
			}
			// If no marker matches, the last non-empty token becomes the model.
			model = tokens[i];
		}

		return model;
	}

	/**
	 * Uses the first line containing ephone- and reads its last space-separated token. Example: a
	 * line ending in UNREGISTERED gives 2; any other word, or no such line, leaves 4.
	 */
	private Integer getRegistrationState(String line) {
		// 4: unknown, 2: unregistered, 1: registered, 3: deceased
		Integer regState = new Integer(4);
		String lines[] = line.split("\n");
		String state;
		for (int i = 0; i < lines.length; i++) {
			line = lines[i];
			if (line.indexOf(EPHONE_PREFIX) == -1) {
				continue;
			}
			line = line.split("\n")[0];
			String tokens[] = line.split(" ");
			state = tokens[tokens.length - 1].trim();
			if ("UNREGISTERED".equals(state)) {
				regState = new Integer(2);
			} else if (REGISTERED.equals(state)) {
				regState = new Integer(1);
			} else if ("DECEASED".equals(state)) {
				regState = new Integer(3);
			}
			break;
		}
		return regState;
	}

	/**
	 * Returns null when the block has no Mac: marker.
	 */
	private String getMacAdress(String line) {
		int macAddressStartIndex = line.indexOf(MAC_ADDRESS_STRING);
		if (macAddressStartIndex == -1) {
			return null;
		}

		macAddressStartIndex = macAddressStartIndex
				+ MAC_ADDRESS_STRING_LENGTH;
		return line.substring(macAddressStartIndex, macAddressStartIndex
				+ MAC_ADDRESS_LENGTH);
	}

	/**
	 * Example: "ephone-12[3] ..." takes "12[3]" up to the next space and cuts it at the bracket,
	 * giving "12".
	 */
	private String getTagString(String line) {
		int ephonePrefixIndex = line.indexOf(EPHONE_PREFIX);
		if (ephonePrefixIndex == -1) {
			return null;
		}
		int ephoneTagEndIndex = line.indexOf(" ", ephonePrefixIndex);

		String tag = line.substring(ephonePrefixIndex + EPHONE_PREFIX_LENGTH,
				ephoneTagEndIndex);
		int bracketIndex = tag.indexOf("[");
		if (bracketIndex != -1) {
			return tag.substring(0, bracketIndex);
		}
		return tag;
	}

	/**
	 * Any exception from the CLI call, including a failed cast of the device, is wrapped in
	 * CPTransportException.
	 */
	private String getEphoneSummary() throws CPTransportException {
		String cliCommand = SHOW_EPHONE_SUMMARY;
		try {
			String response = CPDeviceHelper.getInstance().getCLICommandOutput(
					(CPCommonDevice) device, cliCommand);
			return response;

		} catch (Exception te) {
			throw new CPTransportException(te.getMessage(), te);
		}
	}

	/**
	 * Voice pools go through the same PhoneUtil processing and orphan marking as ephones, but
	 * there is no device query and no merge.
	 */
	private List retrieveAllVoicePools(ConfigValues parsedValues)
			throws DataAccessException {

		HashMap phonesMap = phoneUtil.processAllEphones(parsedValues);
		HashMap allPhones = phonesMap;

		List phonesList = phoneUtil.markOrphanEphones(allPhones, orphanVoicePoolTagList) ;

		bindAndUpdateOrphanVoicePoolTags(orphanVoicePoolTagList);
		List finalPhoneList = new ArrayList();
		for (Object obj : phonesList) {
			Phone phone = (Phone) obj;
			// voice pool phones are SIP phones
			phone.setType(1);
			// Every returned voice pool phone has type 1 and DSP farm assist cleared.
			phone.setDspFarmAssist(false);
			finalPhoneList.add(phone);
		}

		return finalPhoneList;
	}

	/**
	 * Same binding and batch persisting as bindAndUpdateOrphanTags, but it uses the SIP tag
	 * generator and creates OrphanVoicePoolTags records.
	 */
	private void bindAndUpdateOrphanVoicePoolTags(ArrayList tagArray)
			throws DataAccessException {
		Command[] cmdArray = new Command[tagArray.size()];
		for (int i = 0; i < tagArray.size(); i++) {
			String tag = (String) tagArray.get(i);
			if (!sipTagGen.isNumberAllocated(Integer.parseInt(tag))) {
				cpLogger.debug("Binding voice pool tag " + tag
						+ " for Phone on the device "
						+ device.getDisplayName());
				try {
					sipTagGen.bind(Integer.parseInt(tag));
				} catch (InvalidTagException e) {
					String errorMessage = "AllPhonesUtil.java:bindAndUpdateOrphanVoicePoolTags: Bind tag "
							+ tag + " to SipPhoneTagGenerator failed ";

					cpLogger.error(errorMessage);
					throw new InvalidTagException(errorMessage);
				}
			} else {
				cpLogger.error("voice pool tag " + tag
						+ " already bound for Phone on the device "
						+ device.getDisplayName());
			}
			// Persist the orphan tag in the SAL
			OrphanVoicePoolTags orphanTag = new OrphanVoicePoolTags();
			orphanTag.setTag(tag);
			orphanTag.setDevice(device);
			cmdArray[i] = new Command();
			cmdArray[i].setManagedResource(orphanTag);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		if (null != cmdArray && cmdArray.length > 0) {
			try {
				ServiceAccessInterface.getInstance().persist(cmdArray);
			} catch (CPException e) {
				throw new DataAccessException(e.getMessage(), e);
			}
		}
	}
}
