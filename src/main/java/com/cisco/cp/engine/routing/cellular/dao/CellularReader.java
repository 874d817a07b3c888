/*
 * Finds a device's cellular interfaces, queries each one with a batch of show commands, and turns
 * the replies into CDMA or GSM-style modem objects wrapped as CREATE commands. getManagedResources
 * drives the flow: allCellularInterfaces builds a location-to-hardware-model map, and
 * getShCellularCmdOutput sends five commands per interface in one batch. getAllCellularModems then
 * walks the same map a second time and reads the replies by fixed offsets. The two walks must
 * visit interfaces in the same order and add commands in the same order, because the only link
 * between an interface and its outputs is its position in the result array. For GSM and HSPA
 * modems, extra help queries probe PDP profile support after parsing.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.router.base.DiscoveryUtil;
import com.cisco.cp.engine.routing.cellular.dao.util.CellularParser;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads cellular modem state from a live device. Instances hold no fields; everything shared is a
 * static constant or the static logger, so each call works only on its arguments.
 */
public class CellularReader implements DeviceReader {

	// Data link layer Modem Type
	private static final String PCEX_3G_GSM = "PCEX-3G-GSM";
	/**
	 * Model type labels returned by getModelType and stored as the modem's hardware name on the
	 * platforms that read the model from controller output.
	 */
	private static final String PCEX_3G_CDMA_V = "PCEX-3G-CDMA-V";
	private static final String PCEX_3G_CDMA_S = "PCEX-3G-CDMA-S";
	private static final String PCEX_3G_CDMA_B = "PCEX-3G-CDMA-B";
	private static final String PCEX_3G_HSPA_G = "PCEX-3G-HSPA-G";
	private static final String PCEX_3G_HSPA_A = "PCEX-3G-HSPA-A";
	
	//Associated interface type: 
	private static final String HWIC = "HWIC";

	/**
	 * Keys looked up in the map that CellularParser returns. Each must match the parsed label text
	 * exactly, or containsKey fails and that setter is silently skipped.
	 */
	private static final String CURRENT_BAND = "Current Band";

	//GSM & UMTS specific parsable properties
	private static final String ACCESS_POINT_NAME_APN = "Access Point Name (APN)";
	/**
	 * GSM-side keys consumed only by setParsedGSMData. Adding a field here needs a matching
	 * containsKey block there.
	 */
	private static final String SIM_STATUS = "SIM Status";
	private static final String CARD_HOLDER_VERIFICATION_CHV1 = "Card Holder Verification (CHV1)";
	private static final String REGISTERED_PLMN = "Registered PLMN";
	private static final String PLMN_SELECTION = "PLMN Selection";
	private static final String AUTHENTICATION = "Authentication";
	private static final String MOBILE_NETWORK_CODE_MNC = "Mobile Network Code (MNC)";
	private static final String MOBILE_COUNTRY_CODE_MCC = "Mobile Country Code (MCC)";
	private static final String NETWORK = "Network";
	private static final String COUNTRY = "Country";
	private static final String NETWORK_SELECTION_MODE = "Network Selection Mode";
	private static final String PACKET_SERVICE = "Packet Service";
	private static final String SERVICE_ERROR = "Service Error";
	private static final String MODEM_STATUS = "Modem Status";
	private static final String FACTORY_SERIAL_NUMBER_FSN = "Factory Serial Number (FSN)";
	private static final String INTERNATIONAL_MOBILE_EQUIPMENT_IDENTITY_IMEI = "International Mobile Equipment Identity (IMEI)";
	private static final String INTERNATIONAL_MOBILE_SUBSCRIBER_IDENTITY_IMSI = "International Mobile Subscriber Identity (IMSI)";	

	//Other parsable properties
	private static final String CURRENT_ROAMING_STATUS = "Current Roaming Status";
	/**
	 * Keys shared by the CDMA and GSM setters. CURRENT_SERVICE feeds setCurrentServiceStatus for
	 * CDMA but setCurrentService for GSM, while GSM takes its service status from
	 * CURRENT_SERVICE_STATUS.
	 */
	private static final String CURRENT_SERVICE_STATUS = "Current Service Status";
	private static final String CURRENT_RSSI = "Current RSSI";
	private static final String CURRENT_SERVICE = "Current Service";	
	private static final String TOTAL_CALL_DURATION = "Total Call Duration";
	private static final String CURRENT_NETWORK_IDENTIFIER_NID = "Current Network Identifier (NID)";
	private static final String CURRENT_SYSTEM_IDENTIFIER_SID = "Current System Identifier (SID)";
	private static final String PREFERRED_ROAMING_LIST_PRL_VERSION = "Preferred Roaming List (PRL) Version";
	private static final String ELECTRONIC_SERIAL_NUMBER_ESN = "Electronic Serial Number (ESN)";
	private static final String MOBILE_STATION_IDENTIFIER_MSID = "Mobile Station Identifier (MSID)";
	private static final String PHONE_NUMBER_MDN = "Phone Number (MDN)";
	private static final String MODEM_ACTIVATED = "Modem activated";	
	private static final String CURRENT_MODEM_TEMPERATURE = "Current Modem Temperature";
	private static final String HARDWARE_VERSION = "Hardware Version";
	private static final String CURRENT_ROAMING_STATUS_1X_RTT  = "Current Roaming Status(1xRTT)";
	private static final String MODEM_FIRMWARE_VERSION = "Modem Firmware Version";
	private static final String CURRENT_CALL_STATUS = "Current Call Status";

	/**
	 * Fixed modem type written to every modem object, whatever cellModemType is detected.
	 */
	private static final String CELLULAR_3G_MODEM = "Cellular 3G Modem";
	private static final String SIM_USER_OPERATION_REQUIRED = "SIM User Operation Required";
	private static final String NO_OF_RETRIES_REMAINING = "Number of Retries remaining";
	private static final String INTEGRATED_CIRCUIT_CARD_ID = "Integrated Circuit Card ID (ICCID)";
	private static final String MOBILE_SUBSCRIBER_INRTL_SUBSCRIBER_IDENTITY_NUMBER = "IDentity Number (MSISDN)";
	private static final String ACTIVE_SIM = "Active SIM";
	private static final String DM_LAST_SESSION_TYPE = "Last session type";
	private static final String DM_LAST_SESSION_RESULT = "Last session result";
	private static final String DM_SESSION_STATE = "DM session state";
	private static final String DM_LAST_SESSION_UPDATED = "Last session updated";
	private static final String NIA_STATE = "NIA state";
	private static final String NI_SESSION_TYPE = "Session type";	
	/**
	 * Presence phrases searched in the SIM controller output by getDualSIMInfo. SIM_0 and SIM_1
	 * are the slot labels stored when the matching phrase is found.
	 */
	private static final String SIM_0_IS_PRESENT = "SIM 0 is present";
	private static final String SIM_1_IS_PRESENT = "SIM 1 is present";
	private static final String SIM_0 = "SIM 0";
	private static final String SIM_1 = "SIM 1";

	/**
	 * Public and static, so every instance and any outside caller shares this one logger.
	 */
	public static final CPLogger cpLogger = new CPLogger(CellularReader.class.getName());

	/**
	 * Prefix compared with startsWith against each interface's endpoint label, so the match is
	 * case-sensitive.
	 */
	private static final String CELLULAR_INTERFACE = "Cellular";
	/**
	 * Building blocks of the per-interface commands. Location and filter are appended directly, so
	 * the filters must start with a space.
	 */
	private static final String SH_CELLULAR_CMD = "sh Cellular ";
	private static final String SH_ALL_PARAM = " all";
	private static final String SH_CONTROLLER_CMD = "sh controllers Cellular ";
	/**
	 * Include filter appended to the controller command. The text after "| inc" is a pattern the
	 * device applies to trim the output, and the alternatives are separated by "|".
	 */
	private static final String MODEM_NAME = " | inc Sierra Wireless | Modem- | Modem - | GRWIC - | EHWIC -";
	private static final String CDMA_SERVICE_PROVIDER_NAME = " | inc DuoBand | Modem- | Modem - | GRWIC - | EHWIC -";
	private static final String HSPA_SERVICE_PROVIDER_NAME = " | inc QuadBand";
	private static final String SHOW_SIM_PARAM = " | inc SIM";
	/**
	 * Base modem identifiers that supportedModem looks for with contains in controller output.
	 */
	private static final String SUPPORTED_BASE_GSM_MODEM = "MC8775";
	private static final String SUPPORTED_BASE_CDMA_MODEM = "MC5725";
	private static final String SUPPORTED_BASE_CDMA_5727_MODEM = "MC5727";
	private static final String SUPPORTED_BASE_HSPA_MODEM = "MC8790";
	private static final String SUPPORTED_BASE_HSPA_G_MODEM = "MC8792V";
	/**
	 * Device type prefixes that select the controller-output path. Each is tested with startsWith,
	 * and the device type must also contain STEELERS_G_STR.
	 */
	private static final String STEELERS_88_STR = "88";
	private static final String STEELERS_C88_STR = "C88";
	private static final String BILLS_C819_STR  = "C819";
	private static final String CISCO_BILLS_C819_STR = "CISCO819";
	private static final String BILLS_C812_STR = "C812";
	private static final String CISCO_BILLS_C812_STR = "CISCO812";
	private static final String STEELERS_G_STR = "G";
	/**
	 * Modem type tokens found by substring match. HSPA_PLUS_R7 contains HSPA, so the order of the
	 * checks decides which one wins.
	 */
	private static final String CDMA = "CDMA";
	private static final String GSM = "GSM";
	private static final String HSPA = "HSPA";
	private static final String LTE = "LTE";
	private static final String HSPA_PLUS_R7 = "HSPA+R7";
	private static final String UMTS = "UMTS";
	private static final String HSPA_A = "HSPA-A";
	private static final String HSPA_G = "HSPA-G" ;
	/**
	 * Hardware model suffixes that getServiceProvider tests in a fixed order. The first suffix
	 * that matches picks the provider.
	 */
	private static final String LETTER_S = "-S";
	private static final String LETTER_V = "-V";
	private static final String LETTER_B = "-B";
	private static final String LETTER_U = "-U";
	private static final String Key_HSPA = "-HSPA";
	private static final String Key_GSM = "-GSM";
	private static final String _SPRINT = "Sprint";
	private static final String _VERIZON = "Verizon";
	private static final String _BSNL = "BSNL";
	private static final String _ATT = "ATT";
	private static final String _UNIVERSAL = "Universal";
	/**
	 * Error text a device prints for an unrecognised command. checkCellularCmdSupport treats its
	 * presence as "command set not available".
	 */
	private static final String INVALID_CMD_STR = "% Invalid input detected at";
	/**
	 * Both flags are true constants, so every modem built here is marked as running on supported
	 * software and hardware.
	 */
	private static final boolean isSupportedIOS = true;
	private static final boolean isSupportedRouter = true;
	
	/**
	 * Substring whose presence in a profile-create help reply counts as PDP support.
	 */
	private static final String IPV4_STR = "ipv4";
    
	//GSM PDP support related
	private static final String CELLULAR = "cellular ";
	/**
	 * Pieces of the two profile-create probes. apn1, user1 and pass1 are fixed filler arguments,
	 * and the trailing "?" in checkForPDPSupport turns each string into a help query for the next
	 * argument.
	 */
	private static final String PROFILE_CREATE_STR = " gsm profile create ";
	private static final String APN_STR = "apn1";
	private static final String CHAP_STR = "chap";
	private static final String USER_STR = "user1";
	private static final String PASS_STR = "pass1";
	/**
	 * @return Command
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		// Stays null when the device has no cellular interface. Callers therefore get null rather
		// than an empty array in that case.
		Command[] cmdArray = null;

		CPNetworkEntity device = deviceConfig.getDevice();

		//		First get all valid Cellular interfaces + corresponding hw models
		HashMap<String, String> cInterface = allCellularInterfaces(device);

		// allCellularInterfaces returns null, not an empty map, when nothing matches, so both
		// checks are needed.
		if (null != cInterface && cInterface.size() > 0) {
			//			Iterate through them now and get modem related data
			List<CellularModem> cellularModems = getAllCellularModems(cInterface, device);
			// The array is sized from the modems actually built, not from the interfaces found.
			// Interfaces whose modem type is unrecognised or whose parse returns null produce no
			// entry.
			int size = cellularModems.size();
			cmdArray = new Command[size];

			for(int i = 0; i < size; i++ ) {

				CellularModem cModem = cellularModems.get(i);
				// Links each modem back to its device before it is wrapped in a command.
				cModem.setDevice(device);

				cmdArray[i] = new Command();
				cmdArray[i].setManagedResource(cModem);
				cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);

			}
			// With interfaces present but no modem built, this returns an empty array, unlike the
			// null returned below.
			return cmdArray;
		}
		
		return cmdArray;
	}
	
        /*
	 * @param cInterface
	 * @param device
	 * @return all supported CellularModems
	 * @throws CPTransportException
	 */
        private List<CellularModem> getAllCellularModems(HashMap<String, String> cInterface,
                        CPNetworkEntity device) throws CPTransportException {

		HashMap<String, String> parsedData = new HashMap<String, String>();
		List<CellularModem> cellularModems = new ArrayList<CellularModem>();

		String ifLocation = null;
		String hwModel = null;
		String cellModemType = null;
		String modelNumber = null;
		String serviceProvider = null;

		String[] simSlots = null;
		CellularModem modem = null;
		boolean isSupportedModem = false;
		
		// Five show commands are issued per interface, in this order
		int shCntrlIndex = 0;
		int shAllIndex = 1;
		int shSIMCntrlIndex = 2;
		int shCDMACntrlIndex = 3;
		// Each offset moves by five per interface, matching the add order in
		// getShCellularCmdOutput. For the third interface, for example, the "sh Cellular ... all"
		// output sits at 1 + 2*5 = 11.
		int shHSPACntrlIndex = 4;

		try {
			// All commands for every interface go out in one batch call, so a single transport
			// failure aborts the whole read.
			String[] result = getShCellularCmdOutput(device, cInterface);
			// Only the first interface's first two outputs are checked. An error there records a
			// localized message on the device and returns an empty list, so no interface is
			// processed.
			if(! checkCellularCmdSupport(result)) {

				String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobcellularcmdunsupported", null);
				CPExecutionInfo cpInfo = new CPExecutionInfo(0, message, null);
				CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpInfo);

				return cellularModems;
			}
			
			// Iterates the same unchanged HashMap as getShCellularCmdOutput did, so the visiting
			// order lines up with the result offsets.
			Iterator<String> iterator = cInterface.keySet().iterator();
			while (iterator.hasNext()) {

				ifLocation = iterator.next();
				hwModel = cInterface.get(ifLocation);
				
				// The cast assumes the entity is a CPCommonDevice. A ClassCastException falls to
				// the generic catch below and is rethrown as CPTransportException.
				String devType = ((CPCommonDevice) device).getDeviceType();
				cpLogger.debug("sh controllers output: "+result[shCntrlIndex]);
				// On these platforms hardware model and provider come from the controller output
				if((devType.startsWith(STEELERS_88_STR) || devType.startsWith(STEELERS_C88_STR) ||
						devType.startsWith(BILLS_C819_STR) || devType.startsWith(CISCO_BILLS_C819_STR) ||
						devType.startsWith(BILLS_C812_STR) || devType.startsWith(CISCO_BILLS_C812_STR)) && 
						devType.contains(STEELERS_G_STR)){
					
					// Both helpers return "" instead of null on empty output, so the equals calls
					// below cannot hit a null.
					cellModemType = getCellularModemType(result[shCntrlIndex]);
					modelNumber = getModelNumber(result[shCntrlIndex]);
					
					serviceProvider = null;
					// For CDMA, the provider and hardware model come from the DuoBand-filtered
					// output at offset 3.
					if(cellModemType.equals(CDMA)) {
						serviceProvider = getCDMAServiceProviderType(result[shCDMACntrlIndex]);
						hwModel = getModelType(result[shCDMACntrlIndex]);
					}
					// GSM, HSPA and HSPA+R7 all read the QuadBand-filtered output at offset 4.
					// Both carrier branches there return the same provider constant whenever HSPA
					// or GSM appears.
					if(cellModemType.equals(HSPA) || cellModemType.equals(GSM) || cellModemType.equals(HSPA_PLUS_R7)) {
						serviceProvider = getHSPAServiceProviderType(result[shHSPACntrlIndex]);
						hwModel = getModelType(result[shHSPACntrlIndex]);
					}
					
					// LTE sets no provider here. serviceProvider stays null, so the fallback below
					// also runs and sets the same value again.
					if(cellModemType.equals(LTE)) {
						
						hwModel = getModelType(result[shCntrlIndex]);
					}
					// When no provider was found, the hardware model is taken from the main
					// controller output instead. This overwrites any value picked from the CDMA or
					// HSPA outputs above.
					if(serviceProvider == null || "".equals(serviceProvider)) {
						hwModel = getModelType(result[shCntrlIndex]);
					}
					
					// Dual-SIM slots are read only on this platform path.
					simSlots = getDualSIMInfo(result[shSIMCntrlIndex]);
				} else {
					// On other platforms the hardware model stays the inventory value from
					// allCellularInterfaces, and the provider is derived from that model's suffix.
					cellModemType = getCellularModemType(result[shCntrlIndex]);
					modelNumber = getModelNumber(result[shCntrlIndex]);
					serviceProvider = getServiceProvider(hwModel);
				}
				if(modelNumber != null) { 
					isSupportedModem = true;
				}

				if (isSupportedModem) {
					// create a CellularParser and get all the data
					CellularParser p = new CellularParser();
					// Parses the full "sh Cellular <location> all" reply into a label-to-value map
					// for this interface.
					parsedData = p.parser(ifLocation,result[shAllIndex]);

					if (null != parsedData) {

						//Check the type of Modem supported
						// Segregate CDMA & GSM related data
						if(cellModemType.equals(CDMA)) {

							// CDMA must match exactly, while the branches below use contains. A
							// cellModemType of "" matches none of them and reaches the
							// unknown-type log.
							modem = setParsedCDMAData(parsedData, ifLocation, hwModel, cellModemType, serviceProvider, isSupportedModem);

							// Radio service details are written straight into the modem from the
							// raw output, outside the map.
							p.parseRadioService((CDMACellularModem)modem,result[shAllIndex]);

							cellularModems.add(modem);

						} else if(cellModemType.contains(GSM)) {

							// GSM and HSPA share the GSM model. Profile parsing and the PDP probe
							// both need the port location set by setParsedGSMData.
							modem = setParsedGSMData(parsedData, ifLocation, hwModel, cellModemType, serviceProvider, simSlots, isSupportedModem);

							p.parseGSMProfile((GSMCellularModem)modem, result[shAllIndex]);
							// Sends up to two more device commands for this modem. A transport
							// failure here aborts the whole read.
							checkForPDPSupport(device, (GSMCellularModem)modem);

							cellularModems.add(modem);

						} else if(cellModemType.contains(HSPA)) {

							// Also catches HSPA+R7, because contains(HSPA) is true for that token.
							modem = setParsedGSMData(parsedData, ifLocation, hwModel, cellModemType, serviceProvider, simSlots, isSupportedModem);

							p.parseGSMProfile((GSMCellularModem)modem, result[shAllIndex]);
							checkForPDPSupport(device, (GSMCellularModem)modem);

							cellularModems.add(modem);

						} else if(cellModemType.contains(LTE)) {
							// LTE modems use the GSM model but get no profile parsing and no PDP
							// probe.
							modem = setParsedGSMData(parsedData, ifLocation, hwModel, cellModemType, serviceProvider, simSlots, isSupportedModem);
							cellularModems.add(modem);

						} else {
							// Something went wrong w/ fetching the ModemType details
							cpLogger.debug("Unknown cellular hardware type found:"+hwModel);
						}
					}
				} 
				
				// The offsets advance on every pass, even when no modem was added, so later
				// interfaces still read their own outputs.
				shCntrlIndex +=5;
				shAllIndex += 5;
				shSIMCntrlIndex += 5;
				shCDMACntrlIndex += 5;
				shHSPACntrlIndex += 5;
			}
		} catch (TransportException te){
			// Wraps transport failures so callers handle one exception type.
			throw new CPTransportException(te.getMessage(), te);
		} catch (Exception e) {
			// Any other failure, such as a cast or index error, is logged with the last hardware
			// model seen and rethrown wrapped, so the modems built so far are discarded.
			cpLogger.debug("Unknown cellular hardware type found:"+hwModel);
			throw new CPTransportException(e.getMessage(), e);
		}
		
		return cellularModems;
	}

    /**
     * Returns the product ID held by DiscoveryUtil and ignores the device and interface data used
     * elsewhere.
     */
    private String getHWModel() {
        String hwModel;
        hwModel = DiscoveryUtil.getProductID();
        return hwModel;
    }
	
    /**
     * Checks only result[0] and result[1], the first interface's controller and "all" outputs. A
     * null result or fewer than two outputs counts as supported.
     */
    private boolean checkCellularCmdSupport(String[] result) {

    	String output = null;
        if (null != result) {
			if (result.length >= 2) {
			   	output = result[0];
				if (null != output ) {
					if(output.contains(INVALID_CMD_STR)) {
						cpLogger.debug(
								"Cellular cmd is not supported by device IOS version");
						return false;
					}
				}
				output = result[1];
				if (null != output ) {
					if(output.contains(INVALID_CMD_STR)) {
						cpLogger.debug(
								"Cellular cmd is not supported by device IOS version");
						return false;
					}
				}
        	 }
        }
    	return true;
    }

	/**
	 * Builds five commands per interface in a fixed order. For location "0/0/0", the last of the
	 * five is "sh controllers Cellular 0/0/0 | inc QuadBand". The caller reads replies purely by
	 * position.
	 */
	private String[] getShCellularCmdOutput(CPNetworkEntity device, 
			HashMap<String, String> cInterface) throws TransportException {

		String ifLocation = null, shCmdCell = null, shCmdCntrl = null, shCmdSIMCntrl = null, shCDMACntrl = null, shHSPACntrl = null;

		List<String> commands = new ArrayList<String>();
		
		Iterator iterator = cInterface.keySet().iterator();
		while (iterator.hasNext()) {

			ifLocation = (String) iterator.next();
			shCmdCntrl = SH_CONTROLLER_CMD + ifLocation+MODEM_NAME;
			shCmdCell = SH_CELLULAR_CMD + ifLocation+SH_ALL_PARAM;
			shCmdSIMCntrl = SH_CONTROLLER_CMD + ifLocation+SHOW_SIM_PARAM;
			shCDMACntrl = SH_CONTROLLER_CMD + ifLocation+CDMA_SERVICE_PROVIDER_NAME;
			shHSPACntrl = SH_CONTROLLER_CMD + ifLocation+HSPA_SERVICE_PROVIDER_NAME;
				commands.add(shCmdCntrl);
				commands.add(shCmdCell);
				commands.add(shCmdSIMCntrl);
				commands.add(shCDMACntrl);
				commands.add(shHSPACntrl);
			}

		// One batch call sends every command built above.
		return deliverShowCmd(device, commands.toArray(new String[commands.size()]));
	}

	/**
	 * Maps endpoint location to hardware model for each interface whose label starts with
	 * "Cellular". Two interfaces with the same location keep only the later model. When none
	 * match, the result is null rather than an empty map.
	 */
	private HashMap<String, String> allCellularInterfaces(CPNetworkEntity device) {
		HashMap<String, String> cellularMap = null;
		// Get all Cellular interfaces
		List ifList = CPNEHelper.getAllInterface(device, null);
		CPNEHelper.getAllModules(device, null);

		if (null != ifList) {
			Iterator it = ifList.iterator();
			String name = null;
			while (it.hasNext()) {
				CPCommonInterface intf = (CPCommonInterface) it.next();
				name = intf.getEndpointLabel();
				if((name != null) && (name.startsWith(CELLULAR_INTERFACE))) {
					String location = intf.getEndpointLocation();
					String hwModel = intf.getEndpointHardwareModel();
					if (cellularMap == null) {
						cellularMap = new HashMap<String, String>();
					}
					cellularMap.put(location, hwModel);
				}
			}
		}
		return cellularMap;

	}

	/**
	 * Returns true immediately for device types starting with "88" that contain "G". Otherwise it
	 * decides support from the controller output. cellModemType must be non-null, and hwModel must
	 * be non-null whenever the CDMA test fails. Each rejection records a localized message on the
	 * device.
	 */
	public boolean supportedModem(CPCommonDevice device, String ifLocation, String hwModel, String cellModemType, String modelNuumber, String output) {

		boolean isSupported = false;
		String modemSupport = null;
		String hwModelStr = null;

    	String message = null;
        // Null or empty output means false, with only a debug log and no device message.
        if(null != output && !"".equals(output)) {
        	
        	String devType = device.getDeviceType();
        	if(devType.startsWith(STEELERS_88_STR) && devType.contains(STEELERS_G_STR)) {
        		cpLogger.debug("Skipping modem model number check for external modem");
        		return true;
        	}
        	
        	// CDMA is tested on cellModemType and accepts the reported model number or either base
        	// CDMA modem. The GSM and HSPA branches test hwModel instead.
        	if (cellModemType.equals(CDMA)) {
        		if (output.contains(modelNuumber) || output.contains(SUPPORTED_BASE_CDMA_MODEM) || output.contains(
        				SUPPORTED_BASE_CDMA_5727_MODEM)) {
        			isSupported = true;
               } else {
        				// The message arguments are the modem family, the interface location and
        				// the expected base modem.
        				message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobunsupportedcellularmodem", new String[]{CDMA,ifLocation, SUPPORTED_BASE_CDMA_MODEM});
                	CPExecutionInfo cpInfo = new CPExecutionInfo(0, message, null);
                	CPDeviceHelper.getInstance().addExecutionResult(device, cpInfo);
                }
        	} else if (hwModel.contains(GSM)) {
                if (output.contains(SUPPORTED_BASE_GSM_MODEM)) {
                	isSupported = true;
                 } else {
        				message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobunsupportedcellularmodem", new String[]{GSM,ifLocation, SUPPORTED_BASE_GSM_MODEM});
                	CPExecutionInfo cpInfo = new CPExecutionInfo(0, message, null);
                	CPDeviceHelper.getInstance().addExecutionResult(device, cpInfo);
                }
        	}  else if (hwModel.contains(HSPA)) {
                if (output.contains(SUPPORTED_BASE_HSPA_MODEM)) {
                	isSupported = true;
                	modemSupport = SUPPORTED_BASE_HSPA_MODEM;
                	if(hwModel.contains(HSPA_A)) {
                		hwModelStr = HSPA_A ;
                	} else {
                		hwModelStr = HSPA ;
                	}
                } else if(output.contains(SUPPORTED_BASE_HSPA_G_MODEM)){
                	isSupported = true;
                	modemSupport = SUPPORTED_BASE_HSPA_G_MODEM;
                	hwModelStr = HSPA_G;
                } else {
        				message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages","oobunsupportedcellularmodem", new String[]{HSPA,ifLocation, SUPPORTED_BASE_HSPA_MODEM});
                	CPExecutionInfo cpInfo = new CPExecutionInfo(0, message, null);
                	CPDeviceHelper.getInstance().addExecutionResult(device, cpInfo);
                }
        	}
        	else {
        		cpLogger.debug("Unable to detect cellular modem type. This modem will be skipped.");
        	}
		} else {
			cpLogger.debug("sh controllers Cellular " + ifLocation + " output is null.");
		}
		return isSupported;
	}

	/**
	 * Checks substrings in a fixed order, and the first match wins. For example, output with "NA"
	 * and "HSPA" gives PCEX-3G-HSPA-A. Because the "G" test matches any capital G, it only acts
	 * when no earlier test hit. Returns "" when nothing matches.
	 */
	private String getModelType(String output) {

		String model="";

		if(null != output && !"".equals(output)) {

			if (output.contains("Global")) {
				if(output.contains("Global") && output.contains("HSPA")) {
					model = PCEX_3G_HSPA_G;
				} else {
					model = PCEX_3G_GSM;
				}
			} else if(output.contains("NA") && output.contains("HSPA")) {
				model = PCEX_3G_HSPA_A;
			} else if (output.contains("VZ")) {
				model = PCEX_3G_CDMA_V;
			} else if (output.contains("SP")) {
				model = PCEX_3G_CDMA_S;
			} else if (output.contains("G")) {
				model = PCEX_3G_CDMA_B ;
			}
			// The LTE check runs after the chain and overrides it. Output containing both "VZ" and
			// "LTE" yields LTE.
			if (output.contains(LTE)) {
				model = LTE;			
			}
        } else {
        	cpLogger.error("Unable to find cellular modem type");
        }
		return model;
	}
	
	/**
	 * Expects non-null output. A null input throws here and reaches the caller's generic catch.
	 * Unmatched output yields "".
	 */
	private String getCDMAServiceProviderType(String output) {

		String serviceProviderType="";

		if (output.contains("VZ")) {
			serviceProviderType = _VERIZON;
		} else if (output.contains("SP")) {
			serviceProviderType = _SPRINT;
		} else if (output.contains("G")) {
			serviceProviderType = _BSNL ;
		}
		return serviceProviderType;
	}
	
	/**
	 * Both tests map to the same provider constant, so the result is either that constant or "".
	 */
	private String getHSPAServiceProviderType(String output) {
		
		String serviceProviderType="";

		if (output.contains(HSPA)) {
			serviceProviderType = _ATT;
		} else if (output.contains(GSM)) {
			serviceProviderType = _ATT;
		} 
		return serviceProviderType;
	}

	/**
	 * Order matters here. "UMTS" counts as GSM only without "HSPA", and HSPA+R7 is tested before
	 * HSPA because it contains it. For example, output with "UMTS" and "HSPA+R7" gives HSPA+R7. A
	 * later LTE match overrides everything.
	 */
	private String getCellularModemType(String output) {

		String modemType = "";

		if (null != output && !"".equals(output)) {
			if (output.contains(CDMA)) {
				modemType = CDMA;
			} else if (output.contains(UMTS) && !output.contains(HSPA)) {
				modemType = GSM;
			}else if (output.contains(HSPA_PLUS_R7)) {
				modemType = HSPA_PLUS_R7;
			} else if (output.contains(HSPA)) {
				modemType = HSPA;
			} 
			if (output.contains(LTE)) {
				modemType = LTE;			
			}
		} else {
			cpLogger.error("Unable to find cellular modem type");
		}
		return modemType;
	}
	
	/**
	 * Returns the third space-separated token, so "a b c d" gives "c". LTE output returns the
	 * literal LTE. Empty or missing input gives "", never null.
	 */
	private String getModelNumber(String output) {
		
		String modelNumber = "";
		String[] outputArr;

		if (null != output && !"".equals(output)) {
			if (output.contains(LTE)) {
				modelNumber = LTE;			
			} else {
				outputArr = output.split(" ");
				// A single leading space produces an empty first token and shifts the result.
				// Fewer than three tokens leaves the model number empty.
				if (outputArr.length > 2) {
					modelNumber = outputArr[2];
				} else {
					cpLogger.error("Unable to find model number");
				}
			}
		} else {
			cpLogger.error("Unable to find model number");
		}
		return modelNumber;
	}

	/**
	 * Only a null model yields null, and no match yields "". Suffixes are tested in order, so
	 * "PCEX-3G-CDMA-S" hits "-S" first, and "PCEX-3G-HSPA-A" falls through to "-HSPA".
	 */
	private String getServiceProvider(String hwModel) {
		String serviceProvider="";
		if(hwModel == null) { return null; }

		if (hwModel.contains(LETTER_S)) {
			serviceProvider = _SPRINT;
		} else if (hwModel.contains(LETTER_V)) {
			serviceProvider = _VERIZON;
		} else if (hwModel.contains(LETTER_B)) {
			serviceProvider = _BSNL;
		} else if (hwModel.contains(LETTER_U)) {
			serviceProvider = _UNIVERSAL;
		} else if (hwModel.contains(Key_HSPA)) {
			serviceProvider = _ATT;
		} else if (hwModel.contains(Key_GSM)) {
			serviceProvider = _ATT;
		}

		return serviceProvider;
	}

	/**
	 * Returns null for null input. Non-empty input yields a two-slot array in which each slot
	 * holds its label only when the matching presence phrase appears. For example, output with
	 * only "SIM 1 is present" gives {null, "SIM 1"}.
	 */
	private String[] getDualSIMInfo(String shSIMCntrlCmd) {
		String[] simSlots = null;
		
		if(shSIMCntrlCmd != null && shSIMCntrlCmd != "")
		{
			simSlots = new String[2];
			if (shSIMCntrlCmd.contains(SIM_0_IS_PRESENT)) {
				simSlots[0] = SIM_0;
			} 
			if (shSIMCntrlCmd.contains(SIM_1_IS_PRESENT)) {
				simSlots[1] = SIM_1;
			}
		}

		return simSlots;
	}

	/**
	 * Batch form. The other overload sends one command and returns a single string.
	 */
	private String[] deliverShowCmd(CPNetworkEntity device,	String[] commands) throws TransportException {

		return 	CPDeviceHelper.getInstance().getCLICommandOutputs((CPCommonDevice)device,commands);
	}
		
	/**
	 * Sets the fixed base fields, then copies each parsed value that is present. A key missing
	 * from parsedData leaves that field at the model's default. parsedData must be non-null.
	 */
	private CellularModem setParsedCDMAData(HashMap<String, String> parsedData, 
			String ifLocation, String hwModel, String cellModemType, String serviceProvider, boolean isSupportedModem) {

		String value = null;

		CDMACellularModem cdmaModemOb = new CDMACellularModem();


		// Populate base class object w/ relevant details
		cdmaModemOb.setModemType(CELLULAR_3G_MODEM);
		cdmaModemOb.setAssociatedInterfaceType(HWIC);
		cdmaModemOb.setPortLocation(ifLocation);
		cdmaModemOb.setHardwareName(hwModel);
		cdmaModemOb.setSupportedIos(isSupportedIOS);
		cdmaModemOb.setSupportedDevice(isSupportedRouter);
		cdmaModemOb.setSupportedModem(isSupportedModem);
		cdmaModemOb.setCellModemType(cellModemType);
		cdmaModemOb.setServiceProvider(serviceProvider);

//		 & now populate corresponding child class w/ parsed data
		if(parsedData.containsKey(CURRENT_CALL_STATUS)) {
			value = parsedData.get(CURRENT_CALL_STATUS);
			cdmaModemOb.setCurrentCallStatus(value);
		}
		if(parsedData.containsKey(MODEM_FIRMWARE_VERSION)) {
			value = parsedData.get(MODEM_FIRMWARE_VERSION);
			cdmaModemOb.setFirmwareVersion(value);
		}
		if(parsedData.containsKey(CURRENT_ROAMING_STATUS_1X_RTT)) {
			value = parsedData.get(CURRENT_ROAMING_STATUS_1X_RTT);
			cdmaModemOb.setCurrentRoaming(value);
		}
		if(parsedData.containsKey(HARDWARE_VERSION)) {
			value = parsedData.get(HARDWARE_VERSION);
			cdmaModemOb.setHardwareVersion(value);
		}
		if(parsedData.containsKey(CURRENT_MODEM_TEMPERATURE)) {
			value = parsedData.get(CURRENT_MODEM_TEMPERATURE);
			cdmaModemOb.setModemTemperature(value);
		}		
		if(parsedData.containsKey(MODEM_ACTIVATED)) {
			value = parsedData.get(MODEM_ACTIVATED);
			cdmaModemOb.setModemActivated(value);
		}

		if(parsedData.containsKey(PHONE_NUMBER_MDN)) {
			value = parsedData.get(PHONE_NUMBER_MDN);
			cdmaModemOb.setMdn(value);
		}

		if(parsedData.containsKey(MOBILE_STATION_IDENTIFIER_MSID)) {
			value = parsedData.get(MOBILE_STATION_IDENTIFIER_MSID);
			cdmaModemOb.setMsid(value);
		}

		if(parsedData.containsKey(ELECTRONIC_SERIAL_NUMBER_ESN)) {
			value = parsedData.get(ELECTRONIC_SERIAL_NUMBER_ESN);
			cdmaModemOb.setEsn(value);
		}

		if(parsedData.containsKey(PREFERRED_ROAMING_LIST_PRL_VERSION)) {
			value = parsedData.get(PREFERRED_ROAMING_LIST_PRL_VERSION);
			cdmaModemOb.setPrl(value);
		}

		if(parsedData.containsKey(CURRENT_SYSTEM_IDENTIFIER_SID)) {
			value = parsedData.get(CURRENT_SYSTEM_IDENTIFIER_SID);
			cdmaModemOb.setSid(value);
		}

		if(parsedData.containsKey(CURRENT_NETWORK_IDENTIFIER_NID)) {
			value = parsedData.get(CURRENT_NETWORK_IDENTIFIER_NID);
			cdmaModemOb.setNid(value);
		}

		if(parsedData.containsKey(TOTAL_CALL_DURATION)) {
			value = parsedData.get(TOTAL_CALL_DURATION);
			cdmaModemOb.setTotalCallDuration(value);
		}

		if(parsedData.containsKey(CURRENT_SERVICE)) {
			value = parsedData.get(CURRENT_SERVICE);
			cdmaModemOb.setCurrentServiceStatus(value);
		}

		// Network initiated session data
		if(parsedData.containsKey(DM_LAST_SESSION_TYPE)) {
			value = parsedData.get(DM_LAST_SESSION_TYPE);
			cdmaModemOb.setDmLastSessionType(value);
		}		
		if(parsedData.containsKey(DM_LAST_SESSION_RESULT)) {
			value = parsedData.get(DM_LAST_SESSION_RESULT);
			cdmaModemOb.setDmLastSessionResult(value);
		}
		if(parsedData.containsKey(DM_SESSION_STATE)) {
			value = parsedData.get(DM_SESSION_STATE);
			cdmaModemOb.setDmSessionState(value);
		}
		if(parsedData.containsKey(DM_LAST_SESSION_UPDATED)) {
			value = parsedData.get(DM_LAST_SESSION_UPDATED);
			cdmaModemOb.setDmLastSessionUpdated(value);
		}
		if(parsedData.containsKey(NIA_STATE)) {
			value = parsedData.get(NIA_STATE);
			cdmaModemOb.setNiaState(value);
		}		
		if(parsedData.containsKey(NI_SESSION_TYPE)) {
			value = parsedData.get(NI_SESSION_TYPE);
			cdmaModemOb.setNiSessionType(value);
		}		

		return cdmaModemOb;
	}	

	/**
	 * Fills the GSM model the same way as the CDMA setter, with a GSM-specific key set. LTE and
	 * HSPA modems also come through here.
	 */
	private CellularModem setParsedGSMData(HashMap<String, String> parsedData, 
			String ifLocation, String hwModel, String cellModemType, String serviceProvider, 
			String[] simSlots, boolean isSupportedModem) {

		String value = null;

		GSMCellularModem gsmModemOb = new GSMCellularModem();

		// Populate base class object w/ relevant details
		gsmModemOb.setModemType(CELLULAR_3G_MODEM);
		gsmModemOb.setAssociatedInterfaceType(HWIC);
		gsmModemOb.setPortLocation(ifLocation);
		gsmModemOb.setHardwareName(hwModel);
		gsmModemOb.setSupportedIos(isSupportedIOS);
		gsmModemOb.setSupportedDevice(isSupportedRouter);
		gsmModemOb.setSupportedModem(isSupportedModem);
		gsmModemOb.setCellModemType(cellModemType);
		gsmModemOb.setServiceProvider(serviceProvider);

		// & now populate corresponding child class w/ parsed data
		if(parsedData.containsKey(CURRENT_RSSI)) {
			value = parsedData.get(CURRENT_RSSI);
			gsmModemOb.setCurrentRssi(value);
		}
		if(parsedData.containsKey(MODEM_FIRMWARE_VERSION)) {
			value = parsedData.get(MODEM_FIRMWARE_VERSION);
			gsmModemOb.setFirmwareVersion(value);
		}
		if(parsedData.containsKey(CURRENT_SERVICE_STATUS)) {
			value = parsedData.get(CURRENT_SERVICE_STATUS);
			gsmModemOb.setCurrentServiceStatus(value);
		}
		if(parsedData.containsKey(CURRENT_ROAMING_STATUS)) {
			value = parsedData.get(CURRENT_ROAMING_STATUS);
			gsmModemOb.setCurrentRoaming(value);
		}
		if(parsedData.containsKey(HARDWARE_VERSION)) {
			value = parsedData.get(HARDWARE_VERSION);
			gsmModemOb.setHardwareVersion(value);
		}		
		if(parsedData.containsKey(CURRENT_MODEM_TEMPERATURE)) {
			value = parsedData.get(CURRENT_MODEM_TEMPERATURE);
			gsmModemOb.setModemTemperature(value);
		}
		if(parsedData.containsKey(INTERNATIONAL_MOBILE_SUBSCRIBER_IDENTITY_IMSI)) {
			value = parsedData.get(INTERNATIONAL_MOBILE_SUBSCRIBER_IDENTITY_IMSI);
			gsmModemOb.setImsi(value);
		}
		if(parsedData.containsKey(INTERNATIONAL_MOBILE_EQUIPMENT_IDENTITY_IMEI)) {
			value = parsedData.get(INTERNATIONAL_MOBILE_EQUIPMENT_IDENTITY_IMEI);
			gsmModemOb.setImei(value);
		}
		if(parsedData.containsKey(FACTORY_SERIAL_NUMBER_FSN)) {
			value = parsedData.get(FACTORY_SERIAL_NUMBER_FSN);
			gsmModemOb.setFsn(value);
		}
		if(parsedData.containsKey(MODEM_STATUS)) {
			value = parsedData.get(MODEM_STATUS);
			gsmModemOb.setModemStatus(value);
		}
		if(parsedData.containsKey(SERVICE_ERROR)) {
			value = parsedData.get(SERVICE_ERROR);
			gsmModemOb.setServiceError(value);
		}
		if(parsedData.containsKey(PACKET_SERVICE)) {
			value = parsedData.get(PACKET_SERVICE);
			gsmModemOb.setPacketService(value);
		}		
		if(parsedData.containsKey(NETWORK_SELECTION_MODE)) {
			value = parsedData.get(NETWORK_SELECTION_MODE);
			gsmModemOb.setNetworkSelectionMode(value);
		}
		if(parsedData.containsKey(COUNTRY)) {
			value = parsedData.get(COUNTRY);
			gsmModemOb.setCountry(value);
		}
		if(parsedData.containsKey(NETWORK)) {
			value = parsedData.get(NETWORK);
			gsmModemOb.setNetwork(value);
		}
		if(parsedData.containsKey(MOBILE_COUNTRY_CODE_MCC)) {
			value = parsedData.get(MOBILE_COUNTRY_CODE_MCC);
			gsmModemOb.setMcc(value);
		}
		if(parsedData.containsKey(MOBILE_NETWORK_CODE_MNC)) {
			value = parsedData.get(MOBILE_NETWORK_CODE_MNC);
			gsmModemOb.setMnc(value);
		}
		if(parsedData.containsKey(AUTHENTICATION)) {
			value = parsedData.get(AUTHENTICATION);
			gsmModemOb.setAuthenticationType(value);
		}
		if(parsedData.containsKey(PLMN_SELECTION)) {
			value = parsedData.get(PLMN_SELECTION);
			gsmModemOb.setPlmnSelection(value);
		}
		if(parsedData.containsKey(REGISTERED_PLMN)) {
			value = parsedData.get(REGISTERED_PLMN);
			gsmModemOb.setRegisteredPlmn(value);
		}
		if(parsedData.containsKey(CURRENT_SERVICE)) {
			value = parsedData.get(CURRENT_SERVICE);
			gsmModemOb.setCurrentService(value);
		}
		if(parsedData.containsKey(CARD_HOLDER_VERIFICATION_CHV1)) {
			value = parsedData.get(CARD_HOLDER_VERIFICATION_CHV1);
			gsmModemOb.setChv(value);
		}
		if(parsedData.containsKey(SIM_STATUS)) {
			value = parsedData.get(SIM_STATUS);
			gsmModemOb.setSimStatus(value);
		}
		if(parsedData.containsKey(ACCESS_POINT_NAME_APN)) {
			value = parsedData.get(ACCESS_POINT_NAME_APN);
			gsmModemOb.setApn(value);
		}	
		if(parsedData.containsKey(CURRENT_BAND)) {
			value = parsedData.get(CURRENT_BAND);
			gsmModemOb.setCurrentBand(value);
		}

		if(parsedData.containsKey(SIM_USER_OPERATION_REQUIRED)) {
			value = parsedData.get(SIM_USER_OPERATION_REQUIRED);
			gsmModemOb.setSimUserOpRequired(value);
		}

		if(parsedData.containsKey(NO_OF_RETRIES_REMAINING)) {
			value = parsedData.get(NO_OF_RETRIES_REMAINING);
			gsmModemOb.setNoOfRetriesRemaining(value);
		}

		if(parsedData.containsKey(INTEGRATED_CIRCUIT_CARD_ID)) {
			value = parsedData.get(INTEGRATED_CIRCUIT_CARD_ID);
			gsmModemOb.setIccid(value);
		}

		if(parsedData.containsKey(MOBILE_SUBSCRIBER_INRTL_SUBSCRIBER_IDENTITY_NUMBER)) {
			value = parsedData.get(MOBILE_SUBSCRIBER_INRTL_SUBSCRIBER_IDENTITY_NUMBER);
			gsmModemOb.setMsisdn(value);
		}

		if(parsedData.containsKey(ACTIVE_SIM)) {
			value = parsedData.get(ACTIVE_SIM);
			gsmModemOb.setActiveSIM(value);
		}

		// A non-null slot array is always stored, even when both entries are null, because
		// getDualSIMInfo returns length two.
		if (simSlots != null && simSlots.length > 0) {
			gsmModemOb.setSimSlots(simSlots);
		}	
		return gsmModemOb;
	}

	/**
	 * Looks up a single value in the modem property map.
	 */
	private String getCellularModemProperty(Map modemProperties, String modemProperty) {

		String modemVal = null;

		// Walks every entry comparing keys with equals and keeps the last match. Returns null when
		// the property is absent. A null key in the map would throw.
		Set s =  modemProperties.entrySet();

		Iterator it = s.iterator();
		while (it.hasNext()) {
			Map.Entry m = (Map.Entry) it.next();
			if (m.getKey().equals(modemProperty)) {
				modemVal = (String) m.getValue();
			}
		}

		return modemVal;
	}
	
	/**
	 * This method is to add the PDP support system property .
	 *@param modem
	 */
	 public void checkForPDPSupport(CPNetworkEntity device,
			GSMCellularModem modem) throws CPTransportException {
		
		 	// The port location must already be set, because it is spliced into both probe
		 	// commands.
		 	String ifLocation = modem.getPortLocation();
		 	// For location "0/0/0", the first probe is "cellular 0/0/0 gsm profile create 1 apn1
		 	// ?". The second adds "chap user1 pass1" before the "?".
		 	String profileCreateCmdOne = CELLULAR + ifLocation
					+ PROFILE_CREATE_STR + "1" + " " + APN_STR + " " + "?";
			String profileCreateCmdTwo = CELLULAR + ifLocation
					+ PROFILE_CREATE_STR + "1" + " " + APN_STR + " " + CHAP_STR
					+ " " + USER_STR + " " + PASS_STR + " " + "?";
			String result = null;
			try {
				// An ipv4 hit on the first probe sets pdpSupported. Otherwise the longer probe may
				// set pdpNewSupported. A null first reply sets neither flag and skips the second
				// probe.
				result = deliverShowCmd(device, profileCreateCmdOne);
				if (result != null) {
					if (result.contains(IPV4_STR)) {
						modem.setPdpSupported(true);
					} else {
						result = deliverShowCmd(device, profileCreateCmdTwo);
						parseOutput(result, modem);
					}
				}
			} catch (TransportException te) {
				cpLogger.error(
						"Error occurred while pushing GSM Profile creation command ",
						te);
				// The error is logged here and rethrown wrapped. In getAllCellularModems this ends
				// the read for every interface.
				throw new CPTransportException(te.getMessage(), te);
			}
			
		}
	
	 /**
	  * Sets the newer-PDP flag only when the reply contains ipv4. A null reply leaves the flag
	  * untouched.
	  */
	 private void parseOutput(String output, GSMCellularModem modem) {
		 if(output != null && output.contains(IPV4_STR)) {
			 modem.setPdpNewSupported(true);
		 }
	 }
	 
	 /**
	  * Single-command form used by the PDP probes, one round trip per call.
	  */
	 private String deliverShowCmd(CPNetworkEntity device,
				String command) throws TransportException {

			return 	CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)device,command);

		}
}
