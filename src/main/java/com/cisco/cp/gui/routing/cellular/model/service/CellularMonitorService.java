/*
 * Builds a cellular monitoring snapshot for the current device. getItem loads the device's
 * non-deleted CellularModem records and wraps each in a CellularModemBean, then picks one modem.
 * It runs "sh Cellular <port> all" fresh on the device and parses the output line by line into a
 * CellularMonitorInfoBean. Modem types containing GSM or HSPA use one set of line keys and a 110
 * signal floor; every other type uses another set and a 125 floor. Private helpers split "key =
 * value" text and turn RSSI numbers into a dBm label and a bar count. The create, delete, list and
 * update operations return fixed null, false or empty-list results.
 */
package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularModemBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularMonitorInfoBean;
import com.cisco.cp.gui.routing.cellular.view.beans.RadioServiceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class CellularMonitorService implements UIServiceInterface {
	private static final CPLogger cpLogger = new CPLogger(CellularMonitorService.class.getName());
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("CellularMonitoring");

	private static final String DATA_TRANSMITTED = "Data Transmitted";
	private static final String ASTERISK = "*";
	private static final String PROFILE = "Profile";
	/**
	 * Each full 15 dB above the low floor adds one signal bar in getSignalStrength.
	 */
	private static final int SIGNAL_DIVIDER = 15;
	/**
	 * Low floors: RSSI values at or below the negative of these give zero bars, 125 for CDMA-style
	 * modems and 110 for GSM/HSPA.
	 */
	private static final int CDMA_LOW_SIGNAL_VAL = 125;
	private static final int GSM_LOW_SIGNAL_VAL = 110;

	/**
	 * Localized label that getRSSI returns when no RSSI number was parsed.
	 */
	private static final String UNKNOWN = featureLocale.getI18NString("CELL_1_UNKNOWN");
	private static final String DBM = " dBm";
	/**
	 * When the selected modem's service provider contains one of these names, that name replaces
	 * any network parsed from the output.
	 */
	private static final String VERIZON = "Verizon";
	private static final String SPRINT = "Sprint";
	private static final String BSNL = "BSNL";
	private static final String INACTIVE = featureLocale.getI18NString("CELL_2_INACTIVE");
	private static final String ACTIVE = featureLocale.getI18NString("CELL_3_ACTIVE");
	private static final String NO = "NO";
	private static final String YES = "YES";

	/**
	 * Matched with contains on GSM lines; the text after the first ", " on such a line is then
	 * read as "key = value".
	 */
	private static final String NETWORK = ", Network";
	private static final String CURRENT_TRANSMITTED = "Current Transmitted";
	private static final String CURRENT_CALL_DURATION = "Current Call Duration";
	private static final String CURRENT_CALL_STATUS = "Current Call Status";
	private static final String CURRENT_RSSI = "Current RSSI";
	private static final String CURRENT_MODEM_TEMPERATURE = "Current Modem Temperature";
	private static final String MODEM_ACTIVATED = "Modem activated";
	private static final String MODEM_STATUS = "Modem Status";
	private static final String CURRENT_SERVICE = "Current Service";
	private static final String PACKET_SERVICE = "Packet Service";
	private static final String RELATED_INFO = " related info";
	private static final String NEW_LINE_CHAR = "\n";
	/**
	 * Used as a split regex, but it holds no metacharacters, so it matches literally.
	 */
	private static final String EQ_DELIMITER = " = ";
	private static final String COM_DELIMITER = ",";
	private static final String EMPTY_SPACE = " ";
	private static final String SH_CELLULAR_CMD = "sh Cellular ";
	private static final String SH_ALL_PARAM = " all";
	private static final String GSM = "GSM";
	private static final String HSPA = "HSPA";

	/**
	 * Reassigned from CPDeviceHelper.getInstance on every getItem call.
	 */
	private CPDeviceHelper helper;

	@Override
	public Object createItem(Object itm) throws Exception {
		return null;
	}

	@Override
	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	@Override
	public List getAllItems(List args) throws Exception {
		return new ArrayList();
	}

	/**
	 * Only the first entry of id is read, and its value must be an Integer modem OID, or -1 to
	 * take the first modem after sorting. Returns null when id is null or empty or the device has
	 * no modems. Throws CPException when the CLI output is null.
	 */
	@Override
	public Object getItem(Map id) throws Exception {
		Object value = null;
		String currCallStatus;
		String currCallDuration;
		String modemTemp;
		String modemState;
		String currDataTrans;
		String currDataRecv;
		String network;
		String modemStatus;
		String networkService;
		List<CellularModem> tmpList;
		if (id != null && !id.isEmpty()) {
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			List<CellularModemBean> cModemList = null;
			CellularMonitorInfoBean monitorBean = null;
			RadioServiceBean radioBean = null;
			CellularModemBean selectedModem = null;
			Set keys = id.entrySet();
			Iterator iter = keys.iterator();
			if (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				// A null value throws on unboxing at the -1 comparisons below.
				Integer oid = (Integer) entry.getValue();
				CPNetworkEntity dev = UIUtils.getDevice();
				// The query is built from the device OID and skips soft-deleted modems.
				tmpList = sIface.Query("from " + CellularModem.class.getName() + " where device = " + dev.getOID()
						+ " and isDeleted = false");
				if (tmpList != null && tmpList.size() > 0) {
					List<RadioServiceBean> services = new ArrayList<RadioServiceBean>();
					cModemList = new ArrayList<CellularModemBean>();
					monitorBean = new CellularMonitorInfoBean();
					for (CellularModem modem : tmpList) {
						if (modem != null) {
							CellularModemBean bean = new CellularModemBean();
							bean.setOid(modem.getOID());
							bean.setPortLocation(modem.getPortLocation());
							bean.setHwName(modem.getHardwareName());
							bean.setCellModemType(modem.getCellModemType());
							bean.setServiceProvider(modem.getServiceProvider());
							cModemList.add(bean);
							// The first bean whose OID equals the requested one is kept. Later
							// duplicates are ignored.
							if (oid != -1 && selectedModem == null) {
								if (modem.getOID().equals(oid)) {
									selectedModem = bean;
								}
							}
						}
					}
					// Uses CellularModemBean's natural ordering. Selection by OID happened before
					// sorting, so only the fallback to index 0 depends on the sort.
					Collections.sort(cModemList);
					if (oid == -1 || selectedModem == null) {
						selectedModem = cModemList.get(0);
					}
					monitorBean.setOid(1);
					monitorBean.setModemList(cModemList);
					monitorBean.setSelectedModem(selectedModem);
					// The same list object is filled during parsing, so radio beans added below
					// appear in monitorBean.
					monitorBean.setServices(services);
					helper = CPDeviceHelper.getInstance();
					// For example, port location "0/0/0" gives "sh Cellular 0/0/0 all".
					String shCmdCell = SH_CELLULAR_CMD + selectedModem.getPortLocation() + SH_ALL_PARAM;
					String cmdOutput = helper.getCLICommandFreshOutput((CPCommonDevice) dev, shCmdCell);
					// The null output is logged only when debug is enabled, at error level, and
					// then raised as a localized CPException.
					if (cmdOutput == null) {
						if (cpLogger.isDebugEnabled()) {
							cpLogger.error("output of " + shCmdCell + " cmd is null");
						}
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
								"errorinreadingcellularstatus", null);
						throw new CPException(errorMessage);
					}
					// Any value that no output line supplies stays null on the bean.
					modemStatus = null;
					modemTemp = null;
					modemState = null;
					currCallStatus = null;
					currCallDuration = null;
					currDataTrans = null;
					currDataRecv = null;
					network = null;
					networkService = null;
					String networkServiceStr;
					int lowRange = CDMA_LOW_SIGNAL_VAL;
					String modemStatusMatchStr = null;
					String networkServiceMatchStr = null;
					boolean isGSM = false;
					// The check uses contains, so a type such as "HSPA+" takes the GSM path.
					if (selectedModem.getCellModemType().contains(GSM) || selectedModem.getCellModemType().contains(HSPA)) {
						modemStatusMatchStr = MODEM_STATUS;
						networkServiceMatchStr = PACKET_SERVICE;
						lowRange = GSM_LOW_SIGNAL_VAL;
						isGSM = true;
					} else {
						modemStatusMatchStr = MODEM_ACTIVATED;
						networkServiceMatchStr = CURRENT_SERVICE;
					}
					cmdOutput = cmdOutput.trim();
					// StringTokenizer skips empty lines between newlines.
					StringTokenizer token = new StringTokenizer(cmdOutput, NEW_LINE_CHAR);
					while (token.hasMoreElements()) {
						String line = token.nextToken();
						line = line.trim();
						// Branch order matters. Temperature, status and service lines are tested
						// for both families before the family-specific branches, and a line stops
						// at its first matching branch.
						if (line.startsWith(CURRENT_MODEM_TEMPERATURE)) {
							// For example, "Current Modem Temperature = 35 deg C, State = Normal"
							// gives temp "35 deg C" and state "Normal". Without a comma the whole
							// line is read as the temperature.
							String[] splittedWords = getSplittedWords(line, COM_DELIMITER);
							if (splittedWords != null && splittedWords.length >= 2) {
								modemTemp = getValue(splittedWords[0]);
								modemState = getValue(splittedWords[1]);
							} else {
								modemTemp = getValue(line);
							}
						} else if (line.startsWith(modemStatusMatchStr)) {
							modemStatus = getValue(line);
						} else if (line.startsWith(networkServiceMatchStr)) {
							networkService = getValue(line);
						} else if (isGSM) {
							// The active GSM profile line is marked with an asterisk. For example,
							// "Profile 1 = ACTIVE*" gives call status "ACTIVE".
							if (line.startsWith(PROFILE) && line.contains(ASTERISK)) {
								currCallStatus = getValue(line);
								currCallStatus = currCallStatus.replace(ASTERISK, "");
							} else if (line.startsWith(DATA_TRANSMITTED)) {
								// For example, "Data Transmitted = 100 bytes, Received = 200
								// bytes" gives "100 bytes" and "200 bytes". Without a comma both
								// values stay unchanged.
								String[] splittedWords = getSplittedWords(line, COM_DELIMITER);
								if (splittedWords != null && splittedWords.length >= 2) {
									currDataTrans = getValue(splittedWords[0]);
									currDataRecv = getValue(splittedWords[1]);
								}
							} else if (line.contains(NETWORK)) {
								String networkStr = line.substring(line.indexOf(", ") + 2);
								network = getValue(networkStr);
							} else if (line.startsWith(CURRENT_RSSI)) {
								cpLogger.debug("RSSI info:" + line);
								// A new radio bean is made for each GSM RSSI line. It gets a name
								// only if a Packet Service line came earlier in the output.
								radioBean = new RadioServiceBean();
								// Keeps the text before " dBm" when present, so "Current RSSI = -80 dBm" yields
								// "-80". The first word of the packet service becomes the name.
								int dbmIndex = line.indexOf(DBM);
								String signalStr = dbmIndex >= 0 ? line.substring(0, dbmIndex) : line;
								String signalStrength = getValue(signalStr);
								radioBean.setRssiValue(getRSSI(signalStrength));
								radioBean.setSignalStrength(getSignalStrength(signalStrength, lowRange));
								if (networkService != null) {
									if (networkService.contains(EMPTY_SPACE)) {
										radioBean.setName(networkService.split(EMPTY_SPACE)[0]);
									} else {
										radioBean.setName(networkService);
									}
								}
								services.add(radioBean);
							}
						} else if (line.startsWith(CURRENT_CALL_STATUS)) {
							currCallStatus = getValue(line);
						} else if (line.startsWith(CURRENT_CALL_DURATION)) {
							currCallDuration = getValue(line);
						} else if (line.startsWith(CURRENT_TRANSMITTED)) {
							String[] splittedWords = getSplittedWords(line, COM_DELIMITER);
							if (splittedWords != null && splittedWords.length >= 2) {
								currDataTrans = getValue(splittedWords[0]);
								currDataRecv = getValue(splittedWords[1]);
							}
						} else {
							// For CDMA-style output, a "... related info" line starts a new radio
							// bean, which the next RSSI line completes and adds to services.
							if (line.contains(RELATED_INFO)) {
								cpLogger.debug("Attached Radio Service info:" + line);
								networkServiceStr = line.substring(0, line.indexOf(RELATED_INFO));
								radioBean = new RadioServiceBean();
								String serviceName = "";
								// One word is used as the name. With two words, the second is used
								// with its parentheses removed, so "HDR (1xEVDO) related info"
								// gives "1xEVDO". Three or more words leave the name empty, and
								// text with no space is used whole.
								String[] splittedWords = getSplittedWords(networkServiceStr, " ");
								if (splittedWords != null) {
									if (splittedWords.length == 1) {
										serviceName = splittedWords[0];
									} else if (splittedWords.length == 2) {
										serviceName = splittedWords[1];
										serviceName = serviceName.replace("(", "");
										serviceName = serviceName.replace(")", "");
									}
								} else {
									serviceName = networkServiceStr;
								}
								radioBean.setName(serviceName);
							} else if (line.startsWith(CURRENT_RSSI)) {
								cpLogger.debug("RSSI info:" + line);
								if (radioBean == null) {
									radioBean = new RadioServiceBean();
								}
								int dbmIndex = line.indexOf(DBM);
								String signalStr = dbmIndex >= 0 ? line.substring(0, dbmIndex) : line;
								String signalStrength = getValue(signalStr);
								radioBean.setRssiValue(getRSSI(signalStrength));
								radioBean.setSignalStrength(getSignalStrength(signalStrength, lowRange));
								services.add(radioBean);
							}
						}
					}
					// Compared case-insensitively. Any other value is kept as parsed, and null
					// stays null.
					if (YES.equalsIgnoreCase(modemStatus)) {
						modemStatus = ACTIVE;
					} else if (NO.equalsIgnoreCase(modemStatus)) {
						modemStatus = INACTIVE;
					}
					// Checked in order Sprint, Verizon, BSNL, so the first contained name wins.
					if (selectedModem.getServiceProvider().contains(SPRINT)) {
						network = SPRINT;
					} else if (selectedModem.getServiceProvider().contains(VERIZON)) {
						network = VERIZON;
					} else if (selectedModem.getServiceProvider().contains(BSNL)) {
						network = BSNL;
					}
					monitorBean.setModemStatus(modemStatus);
					monitorBean.setModemTemp(modemTemp);
					monitorBean.setModemState(modemState);
					monitorBean.setCallStatus(currCallStatus);
					monitorBean.setCallDuration(currCallDuration);
					monitorBean.setDataRecv(currDataRecv);
					monitorBean.setDataTrans(currDataTrans);
					monitorBean.setNetwork(network);
					monitorBean.setNwService(networkService);
				}
			}
			value = monitorBean;
		}
		return value;
	}

	@Override
	public boolean updateItem(Object itm) throws Exception {
		return false;
	}

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		return false;
	}

	/**
	 * Returns null when the delimiter is absent, so callers can tell "no split" from a one-part
	 * result. split treats the delimiter as a regex and drops trailing empty strings.
	 */
	private String[] getSplittedWords(String line, String delimiter) {
		String[] splittedWords = null;
		if (line.contains(delimiter)) {
			splittedWords = line.split(delimiter);
		}
		return splittedWords;
	}

	/**
	 * Returns the trimmed text between the first and second " = ", or null when there is none. For
	 * example, "A = B = C" gives "B".
	 */
	private String getValue(String line) {
		String value = null;
		String[] splittedWords = line.split(EQ_DELIMITER);
		if (splittedWords.length >= 2) {
			value = splittedWords[1];
			if (null != value) {
				value = value.trim();
			}
		}
		return value;
	}

	/**
	 * For example, "-80" gives "-80 dBm".
	 */
	private String getRSSI(String signal) {
		if (signal == null || signal.equals("")) {
			return UNKNOWN;
		} else {
			return signal + DBM;
		}
	}

	/**
	 * With the GSM floor 110 and a signal of -80, -80 > -110, so the difference is 30, 30/15 = 2,
	 * plus 1 gives 3 bars. A signal of -105 gives 1 bar and -110 gives 0. Non-numeric text throws
	 * NumberFormatException.
	 */
	private int getSignalStrength(String signal, int lowRange) {
		int signalBar = 0;
		if (signal == null || signal.equals("")) {
			signalBar = 0;
		} else {
			int signalVal = Integer.parseInt(signal);
			if (signalVal > -lowRange) {
				int difference = lowRange + signalVal;
				signalBar = (difference / SIGNAL_DIVIDER) + 1;
			}
		}
		return signalBar;
	}
}
