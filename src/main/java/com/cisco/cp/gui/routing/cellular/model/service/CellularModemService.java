package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceBean;
import com.cisco.cp.gui.routing.cellular.view.beans.ModemInfoTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Cellular modem service: builds the cellular interface and modem
 * information lists shown in the UI.
 */
public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName());
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");	
	
	private static final int DELAY = 30000; // 30 Seconds
    
    private static final String CELLULAR_INTERFACE = "Cellular";
    public static final String _EXEC_PING = "ping ";
    public static final String SOURCE = " source ";
    public static final String CELLULAR = "cellular ";
    
	public static final String EXEC_SHOW_FLASH_SPACE = "show flash: | in bytes";
	public static final String STR_BYTES_AVAILABLE = "bytes available";
	public static final String STR_IN_BYTES = "in bytes";
	private static final String CDMA = "CDMA";
	private static final String GSM = "GSM";
	private static final String HSPA = "HSPA";
	private static final String LTE = "LTE";
	private static final String HSPA_PLUS_R7 = "HSPA+R7";
	private static final String HSPA_a = "HSPA-A";
	private static final String HSPA_g = "HSPA-G";
	private static final String HSPA_u = "HSPA-U";
    private static final String VERIZON = "Verizon";
    private static final String BSNL = "BSNL";
    private static final String SPRINT = "Sprint";
    private static final String DIALER_STR = "Dialer";
    private static final String CDMA_CHAT_SCRIPT_NAME = "cdma";
    private static final String GSM_CHAT_SCRIPT_NAME = "gsm";
    private static final String LTE_CHAT_SCRIPT_NAME = "lte";
    private static final String CHAT_SCRIPT_TEXT = " \"\" \"ATDT#777\" TIMEOUT ";
    private static final String GSM_CHAT_SCRIPT_TEXT = " \"\" \"ATDT*98*1#\" TIMEOUT ";
    private static final String HSPA_PLUS_CHAT_SCRIPT_TEXT = " \"\" \"AT!SCACT=1,1\" TIMEOUT ";
    private static final String LTE_CHAT_SCRIPT_TEXT = " \"\" \"AT!CALL1\" TIMEOUT ";
    private static final String CHAT_SCRIPT_TIMEOUT_VALUE = "60";
    private static final String LTE_CHAT_SCRIPT_TIMEOUT_VALUE = "20";
    private static final String CONNECT_STR = " \"CONNECT\"";
    private static final String OK_STR = " \"OK\"";
    private static final String PPP_STR = "ppp";
    private static final String SLIP_STR = "slip";
    private static final String ASYNC_MODE = "interactive";
    private static final String SUCCESS_STR = "Success";
    private static final String PRL_UPDATE_STR = "PRL Update";
    private static final String DM_SESSION_STATE = "Session not active";
    private static final String FAILED_STR = "Failed";
    private static final String IPCP_DNS_OPTION = "request";
    private static final String TRANSPORT_INPUT_ALL = "all";
    private static final String DIALER_INTERFACE_NAME = "Dialer";
    private static final String IP_PROTOCOL = "ip";
    private static final String PERMIT = "permit";
    private static final int DEF_TRACK_ROUTE_ADMIN_DIST = 253;
    private static final String STEELERS_88_STR = "88";
    private static final String BILLS_C819_STR = "C819";
    private static final String STEELERS_C88_STR = "C88";
    private static final String BILLS_C812_STR = "C812";
    private static final String STEELERS_G_STR = "G";
    private static final String STEELERS_DEFAULT_LINE = "3";
    public static final int NAT_NONE = 0;
    public static final int NAT_OUTSIDE = 2;
    /**
     * Labels are resolved once, when the service is constructed, in the locale active at that
     * time.
     */
    private String INTERFACE_UP  = featureLocale.getI18NString("CELL_WAN_24_UP");
    private String INTERFACE_DOWN  = featureLocale.getI18NString("CELL_WAN_25_DOWN");
    private String NO_IP_ADDRESS  = featureLocale.getI18NString("CELL_WAN_26_NO_IP");
    public String dIntfName = null;
    private String dialerGroupNo = null;
    private String[] cdmaSprintModemsList = {"MC5727", "MC5728"};
    private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();

    public String testMethod(String test) {
        String testStr = "TestString";
        return testStr;
    }
	
    /**
     * args is ignored; this always returns the full cellular interface list.
     */
    @Override
    public List getAllItems(List args) throws Exception {

        List cellInterfaceList = getAllCellularInterfaces();

        return cellInterfaceList;
    }
    
    /**
     * Lists the cellular interfaces shown in the UI, one bean per interface not on port 1. It
     * never returns null; if the query gives nothing, the list is empty.
     */
    public List getAllCellularInterfaces() throws Exception {

    	String cellIfPort = null;
        List<CellularInterfaceBean> cellularModemInterfacesList = new ArrayList<CellularInterfaceBean>();
        List queryList = getAllCellularModemInterfacesFromDB();
        
        if (queryList == null || queryList.size() == 0) {
            return cellularModemInterfacesList;		
        }

        CellularInterfaceBean cellularInterfaceBean = null;
        CellularInterface cellInterface = null;

        // The device type is read once, and every bean in this call gets the same value.
        String devType = UIUtils.getDevice().getDeviceType();

        for (int i = 0; i < queryList.size(); i++) {

            cellularInterfaceBean = new CellularInterfaceBean();
            
            cellularInterfaceBean.setDevType(devType);
            cellInterface = (CellularInterface) queryList.get(i);
            cellularInterfaceBean.setOid(cellInterface.getOID());

            InterfaceID interfaceID = cellInterface.getIfID();
            
            // Interfaces whose port is 1 produce no row at all.
            if (interfaceID.getPort() != 1) {
            	// The same location string names the interface and is the key for the modem-type
            	// lookup below.
            	cellIfPort = InterfaceCommonUtils.getIntfLocation(interfaceID);
            	String cellIf = featureLocale.getI18NStringWithArgs( "CELL_WAN_27_WITH_ARGS", featureLocale.getI18NArgs2(CELLULAR_INTERFACE, cellIfPort));
                cellularInterfaceBean.setCellularInterface(cellIf);
                
                // The IP address is set only when one is configured; otherwise the bean keeps its
                // default.
                if (cellInterface.getIpAddress() != null) {
                	IfIPAddress cellIfIPAddress = cellInterface.getIpAddress();
                	String cellIP = cellIfIPAddress.getIpAddress();
                    cellularInterfaceBean.setCellIfIPAddress(cellIP);
                }
                
                String modemType = getModemType(cellIfPort);
                
                // When no modem is found for the port, the type is left unset on the bean.
                if (modemType != null){
                	cellularInterfaceBean.setCellIfType(modemType);
                }
                
                // A slot of -1 leaves the slot unset on the bean instead of showing "-1".
                if (interfaceID.getSlot() != -1) {
                	String cellInterfaceSlot = Integer.toString(interfaceID.getSlot());
                    cellularInterfaceBean.setCellIfSlot(cellInterfaceSlot);
                }
                
                String cellIfStatus = null;
                
                // Status reflects only the shutdown flag: any interface that is not shut down is
                // labelled up.
                if(cellInterface.isShutdown()) {
                	cellIfStatus = INTERFACE_DOWN;
                } else {
                	cellIfStatus = INTERFACE_UP;
                }
                
                cellularInterfaceBean.setCellIfStatus(cellIfStatus);                

                if (cellInterface.getDescription() != null) {
                    cellularInterfaceBean.setCellIfDescription(cellInterface.getDescription());
                }
                                
                cellularModemInterfacesList.add(cellularInterfaceBean);
            }
        }      
        
        return cellularModemInterfacesList;
    }    

    /**
     * Returns the display type of the modem(s) on the given port, or null when the query returns
     * no modems. With several modems, each one overwrites modemType, so the last one in the list
     * wins.
     */
    private String getModemType(String cellIfPort) throws CPException {
    	
    	List queryList = getCellularModemFromDB(cellIfPort);
    	CellularModem cellularModem = null;
    	String modemType = null;
    	
    	for (int i = 0; i < queryList.size(); i++) {
    		cellularModem = (CellularModem) queryList.get(i);
    		String cellModemHWName = cellularModem.getHardwareName();
    		String cellularModemType = cellularModem.getCellModemType();
    		String serviceProvider = cellularModem.getServiceProvider();
    		
    		// The hardware-name markers are checked in order, and only the first match applies.
    		// HSPA-A keeps the provider and adds a prefix, so provider P gives "Americas P".
    		// HSPA-G and HSPA-U replace the provider entirely.
    		if (cellModemHWName.contains(HSPA_a)){
    			serviceProvider =  "Americas " +  serviceProvider;
    		}else if(cellModemHWName.contains(HSPA_g)){
    			serviceProvider =  "Global";
    		}else if(cellModemHWName.contains(HSPA_u)){
    			serviceProvider =  "Universal";
    		}
    		
    		// LTE modems are shown as plain "LTE" with no provider. Otherwise a GSM modem with an
    		// HSPA-G name gives "3G GSM Global".
    		if (cellularModemType.equals(LTE)) {
    			modemType = LTE;
    		}else {
    			modemType = "3G " + cellularModemType + " " + serviceProvider;
    		}
    	}
    	
	    return modemType;
    }
    
    /**
     * Method to parse cellular interface
     *
     * @param cellInterfaceStr
     */
    private String parseCellInterface(String cellInterfaceStr) {
        // Returns the part after the first space
        String[] params = cellInterfaceStr.split(" ", 2);
        String portLocation = params[1];
        return portLocation;
    }

	private String parseCellInterface1(String cellInterfaceStr) {
		// Example: Cellular2/0
		String[] params = cellInterfaceStr.split(CELLULAR_INTERFACE, 2);
		String portLocation = params[1];
		return portLocation;
	}
    
    /**
     * Builds one table row per modem whose port location equals the part of cellIfStr after its
     * first space. Each row holds that modem's labelled values, in the order they are added below;
     * a null query result gives an empty list.
     */
    public List getAllModemInformation(String cellIfStr) throws Exception {

    	List<ModemInfoTableBean> modemInfoTableBeanList = new ArrayList<ModemInfoTableBean>();
    	// cellIfStr must contain a space, or reading params[1] throws; for example, "Cellular
    	// 0/3/0" becomes "0/3/0".
    	cellIfStr = parseCellInterface(cellIfStr);
        List queryList = getAllModemInfoFromDB(cellIfStr);
    	ModemInfoTableBean modemInfoTableBean = null;	
        CellularModem cellModem = null;        
        CDMACellularModem  cdmaCellModem = null;
    	GSMCellularModem gsmCellModem = null;
    	
    	if (queryList != null) {
    		
    		for (int i = 0; i < queryList.size(); i++) {
    			
    			cellModem = (CellularModem) queryList.get(i);
    			
    			String portLocation = cellModem.getPortLocation();
    			
    			// Modems whose port location differs from the parsed string add no row, even
    			// though the query was made for that port.
    			if(cellIfStr.equals(portLocation)) {
    				modemInfoTableBean = new ModemInfoTableBean();
    				cdmaCellModem = new CDMACellularModem();
    				gsmCellModem = new GSMCellularModem(); 
    				
    				String modemClassName = cellModem.getClass().getName();
    				
    				// Comparing class names matches only the exact CDMACellularModem class; any
    				// other modem class takes the else branch and is cast to GSMCellularModem.
    				if(modemClassName.equals(cdmaCellModem.getClass().getName())) {
    					cdmaCellModem = (CDMACellularModem) cellModem;
    				} else {
    					gsmCellModem = (GSMCellularModem) cellModem;
    				}
    				
    				// Each property with a null value is left out rather than shown blank, so rows
    				// can differ in length and position.
    				List<String> modemInfoList = new ArrayList<String>();
    				
    				if(cdmaCellModem != null) {
    					
    		            String modemType = null;
    		            String modemFirmwareVer = null;
    		            String hardwareVer = null;
    		            String esn = null;
    		            String prl = null;
    		            String modemActivated = null;
    		            String activationDate = null;
    		            String mdn = null;
    		            String msid = null;
    		            String currentRssi = null;
    		            String ecio = null;
    		            
    					if(cdmaCellModem.getHardwareName() != null) {
    						
    						String cellularModemType = cellModem.getCellModemType();
    			    		String serviceProvider = cellModem.getServiceProvider();
    			    		// The CDMA type line skips the HSPA name adjustments and the LTE
    			    		// special case, and always reads "3G <type> <provider>".
    			    		modemType = "Modem Type" + " = " + "3G " + cellularModemType + " " + serviceProvider;
    					    modemInfoList.add(modemType);
    					}
    					
    					if(cdmaCellModem.getFirmwareVersion() != null) {
    						String firmwareVer = cellModem.getFirmwareVersion();
    				        modemFirmwareVer = featureLocale.getI18NStringWithArgs( "CELL_WAN_31_MODEM_FIRMWARE", featureLocale.getI18NArgs1(firmwareVer));
    					    modemInfoList.add(modemFirmwareVer);
    					}
    					
    					if(cdmaCellModem.getHardwareVersion() != null) {
    						String hardwareVersion = cdmaCellModem.getHardwareVersion();
        				    hardwareVer = featureLocale.getI18NStringWithArgs( "CELL_WAN_32_HARDWARE_VERSION", featureLocale.getI18NArgs1(hardwareVersion));
							modemInfoList.add(hardwareVer);    						
						}
    					
    					if(cdmaCellModem.getEsn() != null) {
    						String cdmaESN = cdmaCellModem.getEsn();
        					esn = featureLocale.getI18NStringWithArgs( "CELL_WAN_33_ELECTRONIC_SERIAL", featureLocale.getI18NArgs1(cdmaESN));
    						modemInfoList.add(esn);
						}
    					
    					if(cdmaCellModem.getPrl() != null) {
    						String cdmaPRL = cdmaCellModem.getPrl();
    						prl = featureLocale.getI18NStringWithArgs( "CELL_WAN_34_PREFERED_ROAMING", featureLocale.getI18NArgs1(cdmaPRL));
    						modemInfoList.add(prl);
						}
    					
    					if(cdmaCellModem.getModemActivated() != null) {
    						String cdmaModemStatus = cdmaCellModem.getModemActivated();
    						modemActivated = featureLocale.getI18NStringWithArgs( "CELL_WAN_35_MODEM_ACTIVATED", featureLocale.getI18NArgs1(cdmaModemStatus));
    						modemInfoList.add(modemActivated);
						}
    					
    					if(cdmaCellModem.getActivationDate() != null) {
    						String cdmaModemActivationDate = cdmaCellModem.getActivationDate();
    						activationDate = featureLocale.getI18NStringWithArgs( "CELL_WAN_36_ACTIVATION_DATE", featureLocale.getI18NArgs1(cdmaModemActivationDate));
    						modemInfoList.add(activationDate);
						}
    					
    					if(cdmaCellModem.getMdn() != null) {
    						String cdmaMDN = cdmaCellModem.getMdn();
    						mdn = featureLocale.getI18NStringWithArgs( "CELL_WAN_37_PHONE_NUMBER", featureLocale.getI18NArgs1(cdmaMDN));
    						modemInfoList.add(mdn);
						}
    					
    					if(cdmaCellModem.getMsid() != null) {
    						String cdmaMSID = cdmaCellModem.getMsid();
    						msid = featureLocale.getI18NStringWithArgs( "CELL_WAN_38_MOBILE_STATION", featureLocale.getI18NArgs1(cdmaMSID));
    						modemInfoList.add(msid);
						}
    					
    					if(cdmaCellModem.getCurrentRssi() != null) {
    						String cdmaRSSI = cdmaCellModem.getCurrentRssi();
    						currentRssi = featureLocale.getI18NStringWithArgs( "CELL_WAN_39_CURRENT_RSSI", featureLocale.getI18NArgs1(cdmaRSSI));
    						modemInfoList.add(currentRssi);
						}

    					if(cdmaCellModem.getEcio() != null) {
    						String cdmaECIO = cdmaCellModem.getEcio();
    						ecio = featureLocale.getI18NStringWithArgs( "CELL_WAN_40_ECIO_WITH", featureLocale.getI18NArgs1(cdmaECIO));
    						modemInfoList.add(ecio);
						}
    					
    				} 
    				
    				if (gsmCellModem != null) {
    					
    					String modemType = null;   
    					String firmwareVer = null;
    					String hardwareVersion = null;
    					String imsi = null;
    					String imei = null;
    					String currentSerStatus = null;
    					String servError = null;
    					String packetService = null;
    					String nwSelectionMode = null;
    					String country = null;
    					String mcc = null;
    					String mnc = null;
    					String currentBand = null;
    					String currRssi = null;

	    				if(gsmCellModem.getHardwareName() != null) {
	    					
	    					String cellModemHWName = cellModem.getHardwareName();
	    					String cellularModemType = cellModem.getCellModemType();
	    		    		String serviceProvider = cellModem.getServiceProvider();
	    		    		
	    		    		// Same provider rules as getModemType, so this row's type line matches
	    		    		// the interface list's type column.
	    		    		if (cellModemHWName.contains(HSPA_a)){
	    		    			serviceProvider =  "Americas " +  serviceProvider;
	    		    		}else if(cellModemHWName.contains(HSPA_g)){
	    		    			serviceProvider =  "Global";
	    		    		}else if(cellModemHWName.contains(HSPA_u)){
	    		    			serviceProvider =  "Universal";
	    		    		}
	    		    		
	    		    		if (cellularModemType.equals(LTE)) {
	    		    			modemType = "Modem Type" + " = " + LTE;
	    		    		}else {
	    		    			modemType = "Modem Type" + " = " + "3G " + cellularModemType + " " + serviceProvider;
	    		    		}
	    		    		
							modemInfoList.add(modemType);
						}
						
						if(gsmCellModem.getFirmwareVersion() != null) {
							String gsmFirmWareVer = gsmCellModem.getFirmwareVersion();
				            firmwareVer = featureLocale.getI18NStringWithArgs( "CELL_WAN_31_MODEM_FIRMWARE", featureLocale.getI18NArgs1(gsmFirmWareVer));
							modemInfoList.add(firmwareVer);
						}
						
						if(gsmCellModem.getHardwareVersion() != null) {
							String gsmHWVer = gsmCellModem.getHardwareVersion();
					        hardwareVersion = featureLocale.getI18NStringWithArgs( "CELL_WAN_32_HARDWARE_VERSION", featureLocale.getI18NArgs1(gsmHWVer));
							modemInfoList.add(hardwareVersion);
						}
						
						if(gsmCellModem.getImsi() != null) {
							String gsmIMSI = gsmCellModem.getImsi();
							imsi = featureLocale.getI18NStringWithArgs( "CELL_WAN_42_INTERNATIONAL_MOBILE", featureLocale.getI18NArgs1(gsmIMSI));
							modemInfoList.add(imsi);
						}
						
						if(gsmCellModem.getImei() != null) {
							String gsmIMEI = gsmCellModem.getImei();
					        imei = featureLocale.getI18NStringWithArgs( "CELL_WAN_43_INTERNATIONAL_MOBILE", featureLocale.getI18NArgs1(gsmIMEI));
					        modemInfoList.add(imei);
						}
						
						if(gsmCellModem.getCurrentServiceStatus() != null) {
							String gsmServiceStatus = gsmCellModem.getCurrentServiceStatus();
		    		        currentSerStatus = featureLocale.getI18NStringWithArgs( "CELL_WAN_44_CURRENT_SERVICE", featureLocale.getI18NArgs1(gsmServiceStatus));
							modemInfoList.add(currentSerStatus);
						}
						
						if(gsmCellModem.getServiceError() != null) {
							String gsmServError = gsmCellModem.getServiceError();
		    		        servError = featureLocale.getI18NStringWithArgs( "CELL_WAN_45_SERVICE_ERROR", featureLocale.getI18NArgs1(gsmServError));
							modemInfoList.add(servError);
						}
						
						if(gsmCellModem.getPacketService() != null) {
							String gsmPacketService = gsmCellModem.getPacketService();
							packetService = featureLocale.getI18NStringWithArgs( "CELL_WAN_46_PACKET_SERVICE", featureLocale.getI18NArgs1(gsmPacketService));
							modemInfoList.add(packetService);
						}
						
						if(gsmCellModem.getNetworkSelectionMode() != null) {
							String gsmNWSelMode = gsmCellModem.getNetworkSelectionMode();
							nwSelectionMode = featureLocale.getI18NStringWithArgs( "CELL_WAN_47_NETWORK_SELECTION", featureLocale.getI18NArgs1(gsmNWSelMode));
							modemInfoList.add(nwSelectionMode);
						}
						
						if(gsmCellModem.getCountry() != null) {
							String gsmCountry = gsmCellModem.getCountry();
							country = featureLocale.getI18NStringWithArgs( "CELL_WAN_48_COUNTRY_WITH", featureLocale.getI18NArgs1(gsmCountry));
							modemInfoList.add(country);
						}
						
						if(gsmCellModem.getMcc() != null) {
							String gsmMCC = gsmCellModem.getMcc();
							mcc = featureLocale.getI18NStringWithArgs( "CELL_WAN_49_MOBILE_COUNTRY", featureLocale.getI18NArgs1(gsmMCC));
							modemInfoList.add(mcc);
						}
						
						if(gsmCellModem.getMnc() != null) {
							String gsmMNC = gsmCellModem.getMnc();
							mnc = featureLocale.getI18NStringWithArgs( "CELL_WAN_50_MOBILE_NETWORK", featureLocale.getI18NArgs1(gsmMNC));
							modemInfoList.add(mnc);
						}
						
						if(gsmCellModem.getCurrentBand() != null) {
							String gsmCurrentBand = gsmCellModem.getCurrentBand();
							currentBand = featureLocale.getI18NStringWithArgs( "CELL_WAN_51_CURRENT_BAND", featureLocale.getI18NArgs1(gsmCurrentBand));
		    		        modemInfoList.add(currentBand);
						}
						
						if(gsmCellModem.getCurrentRssi() != null) {
							String gsmRSSI = gsmCellModem.getCurrentRssi();
							currRssi = featureLocale.getI18NStringWithArgs( "CELL_WAN_39_CURRENT_RSSI", featureLocale.getI18NArgs1(gsmRSSI));
							modemInfoList.add(currRssi);
						}
					
					}

					// The bean is added only after both property blocks have run, so one modem
					// yields exactly one row.
					modemInfoTableBean.setModemPropertyValue(modemInfoList);
					modemInfoTableBeanList.add(modemInfoTableBean);
    			}
    		}
    	}
    	
    	return modemInfoTableBeanList;
    }
           
}
