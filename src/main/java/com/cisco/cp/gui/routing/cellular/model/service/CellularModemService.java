/*
 * Reads the current device's cellular interfaces, modems, GSM profiles, chat scripts, dialer
 * interfaces, dialer lists, modem lines and static routes through ServiceAccessInterface, turns
 * them into UI beans, and builds Command objects that create, update or delete those resources.
 * Reads go from the public getters into the private query helpers near the end, which filter by
 * the device OID from UIUtils.getDevice() and by isDeleted=false. Writes enter through createItem,
 * updateItem or preview, choose branches from the bean's persistent-connection and primary or
 * backup WAN flags, gather commands from builder methods and hand the arrays to preview or
 * persist. Builders pass values to later builders through the instance fields dialerGroupNo and
 * dIntfName and through the bean's dialer pool member, so the call order within a branch matters.
 * Activation, PRL and network-alert paths persist a modem change, sleep, then reread the modem to
 * report its state.
 */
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
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.routing.cellular.view.beans.BackupConfigBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularGSMProfileTableBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.gui.routing.cellular.view.beans.InterfaceBean;
import com.cisco.cp.gui.routing.cellular.view.beans.ModemBean;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.routing.interfaces.dao.InterfaceCmdUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.engine.routing.cellular.taggen.DialerListTagGenerator;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerInterfaceTagGenerator;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerPoolTagGenerator;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import java.util.Hashtable;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.Modem;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.view.beans.CommandBean;

/**
 * Cellular modem service: builds the cellular interface and modem
 * information lists shown in the UI.
 */
public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName());
    /**
     * Source of every localised label and error text in this class, looked up by key; the three
     * status strings below are resolved from it when an instance is built, so they are fixed per
     * instance.
     */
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
    /**
     * Holds the same number that createBackupRoute and createBackupRouteForInterface test and
     * assign literally as the admin distance of the backup default route; changing this constant
     * alone changes neither method.
     */
    private static final int DEF_TRACK_ROUTE_ADMIN_DIST = 253;
    private static final String STEELERS_88_STR = "88";
    private static final String BILLS_C819_STR = "C819";
    private static final String STEELERS_C88_STR = "C88";
    private static final String BILLS_C812_STR = "C812";
    private static final String STEELERS_G_STR = "G";
    private static final String STEELERS_DEFAULT_LINE = "3";
    /**
     * The NAT builders and getCellInterfaceBeanForNAT use the literals 0 and 2 that these
     * constants name; a stored NAT value other than these two leaves the bean's ANAT flag as it
     * was.
     */
    public static final int NAT_NONE = 0;
    public static final int NAT_OUTSIDE = 2;
    /**
     * Status labels for interfaces: getAllCellularInterfaces, getAllInterfaces and getCellIfStatus
     * pick UP or DOWN from the shutdown flag, and getAllInterfaces shows NO_IP_ADDRESS when an
     * address object carries no address string.
     */
    private String INTERFACE_UP  = featureLocale.getI18NString("CELL_WAN_24_UP");
    private String INTERFACE_DOWN  = featureLocale.getI18NString("CELL_WAN_25_DOWN");
    private String NO_IP_ADDRESS  = featureLocale.getI18NString("CELL_WAN_26_NO_IP");
    /**
     * Name of the dialer interface most recently prepared by createDialerInterface or
     * updateDialerInterface. createItem and updateCellularInterfaceConfig read it right after
     * those calls to point the default or backup route at that dialer. It is instance state, so it
     * keeps its value between requests served by the same service object.
     */
    public String dIntfName = null;
    /**
     * Dialer-list group number recorded by createDialerList, and by updateDialerList when it has
     * to create a list. createCellularInterface writes it into the cellular dialer config, and
     * updateCellularInterface falls back to it when the database has no dialer list yet, so the
     * list builder has to run before the interface builder in the same request.
     */
    private String dialerGroupNo = null;
    /**
     * Hardware-name fragments that getModemHWVersion looks for with contains; a modem whose
     * hardware version contains either entry gets the post-persist status polling in updateItem.
     */
    private String[] cdmaSprintModemsList = {"MC5727", "MC5728"};
    /**
     * Handle used for HQL queries, findByIDandType lookups, transactions, preview and persist.
     * Several methods use UIUtils.sInterface or UIUtils.getSALInf() instead, mostly for their own
     * transactions or for preview and persist.
     */
    private ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();

    public String testMethod(String test) {
        String testStr = "TestString";
        return testStr;
    }
	
    /**
     * Ignores args and returns the rows of getAllCellularInterfaces, one CellularInterfaceBean per
     * listed cellular interface.
     */
    @Override
    public List getAllItems(List args) throws Exception {

        List cellInterfaceList = getAllCellularInterfaces();

        return cellInterfaceList;
    }
    
    /**
     * Builds one table row per cellular interface of the device, leaving out interfaces on port 1.
     * Each row gets the device type, the interface OID, a localised name built from the interface
     * location, the address string, a modem type label from getModemType, the slot, an up or down
     * label from the shutdown flag and the description. A null or empty query result returns an
     * empty list, never null.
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

        // Read once before the loop and copied into every row, so all rows report the same device
        // type.
        String devType = UIUtils.getDevice().getDeviceType();

        for (int i = 0; i < queryList.size(); i++) {

            cellularInterfaceBean = new CellularInterfaceBean();
            
            cellularInterfaceBean.setDevType(devType);
            cellInterface = (CellularInterface) queryList.get(i);
            cellularInterfaceBean.setOid(cellInterface.getOID());

            InterfaceID interfaceID = cellInterface.getIfID();
            
            // Rows are produced only for ports other than 1; an interface on port 1 adds nothing
            // to the list.
            if (interfaceID.getPort() != 1) {
            	// The location string serves twice: as the argument of the localised name and as
            	// the port location that getModemType matches against stored modems.
            	cellIfPort = InterfaceCommonUtils.getIntfLocation(interfaceID);
            	String cellIf = featureLocale.getI18NStringWithArgs( "CELL_WAN_27_WITH_ARGS", featureLocale.getI18NArgs2(CELLULAR_INTERFACE, cellIfPort));
                cellularInterfaceBean.setCellularInterface(cellIf);
                
                // Only the IP address string is copied; when the interface has no address object
                // the column stays null.
                if (cellInterface.getIpAddress() != null) {
                	IfIPAddress cellIfIPAddress = cellInterface.getIpAddress();
                	String cellIP = cellIfIPAddress.getIpAddress();
                    cellularInterfaceBean.setCellIfIPAddress(cellIP);
                }
                
                // getModemType returns null when no modem is stored at this location, which leaves
                // the type column unset.
                String modemType = getModemType(cellIfPort);
                
                if (modemType != null){
                	cellularInterfaceBean.setCellIfType(modemType);
                }
                
                // A slot of -1 means the interface has none, so the slot column stays null; any
                // other slot is shown as its decimal text, e.g. 0 as "0".
                if (interfaceID.getSlot() != -1) {
                	String cellInterfaceSlot = Integer.toString(interfaceID.getSlot());
                    cellularInterfaceBean.setCellIfSlot(cellInterfaceSlot);
                }
                
                String cellIfStatus = null;
                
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
     * Produces the modem label shown in the interface table. For each modem at the port location
     * the provider text is adjusted by hardware name, then LTE modems give "LTE" and the rest "3G
     * <type> <provider>". With several modems the last one decides the result; with none it is
     * null. Example: type GSM, provider P and a hardware name containing HSPA-G give "3G GSM
     * Global".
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
    		
    		// The checks run in the order HSPA-A, HSPA-G, HSPA-U, so a name containing more than
    		// one fragment takes the first; HSPA-A keeps the stored provider behind the "Americas
    		// " prefix while the other two replace it.
    		if (cellModemHWName.contains(HSPA_a)){
    			serviceProvider =  "Americas " +  serviceProvider;
    		}else if(cellModemHWName.contains(HSPA_g)){
    			serviceProvider =  "Global";
    		}else if(cellModemHWName.contains(HSPA_u)){
    			serviceProvider =  "Universal";
    		}
    		
    		// LTE needs an exact type match; a type that merely contains LTE gets the 3G label.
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
        // With no space in the input the split yields one element and reading params[1] throws
        // ArrayIndexOutOfBoundsException; with more spaces everything after the first stays
        // together, e.g. "Cellular 0/0 x" gives "0/0 x".
        String portLocation = params[1];
        return portLocation;
    }

	/**
	 * Returns the text after the first "Cellular", so "Cellular0/3/0" gives "0/3/0" and "Cellular
	 * 0/3/0" gives " 0/3/0" with its leading space. A name without "Cellular" throws
	 * ArrayIndexOutOfBoundsException at params[1].
	 */
	private String parseCellInterface1(String cellInterfaceStr) {
		// Example: Cellular2/0
		String[] params = cellInterfaceStr.split(CELLULAR_INTERFACE, 2);
		String portLocation = params[1];
		return portLocation;
	}
    
    /**
     * Builds the modem information table for one interface. The port location is the text after
     * the first space of cellIfStr, every modem stored there becomes one ModemInfoTableBean, and
     * each bean holds localised "label = value" lines in a fixed order, one per non-null property.
     * The modem type line is built in plain English rather than from the locale. A null query
     * result gives an empty list.
     */
    public List getAllModemInformation(String cellIfStr) throws Exception {

    	List<ModemInfoTableBean> modemInfoTableBeanList = new ArrayList<ModemInfoTableBean>();
    	// The parameter is replaced by its port part, which both the query and the exact
    	// comparison below use; "Cellular 0/0/0" becomes "0/0/0".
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
    			
    			// The query already filters on this location; the string comparison keeps only
    			// rows whose stored location is exactly equal.
    			if(cellIfStr.equals(portLocation)) {
    				modemInfoTableBean = new ModemInfoTableBean();
    				// Fresh placeholder instances are made so that only the variable of the chosen
    				// family gets replaced by the real modem; neither variable is null after this
    				// point.
    				cdmaCellModem = new CDMACellularModem();
    				gsmCellModem = new GSMCellularModem(); 
    				
    				String modemClassName = cellModem.getClass().getName();
    				
    				// The family is chosen by exact runtime class name: only a modem whose class
    				// is exactly CDMACellularModem is treated as CDMA, and every other class goes
    				// through the GSMCellularModem cast.
    				if(modemClassName.equals(cdmaCellModem.getClass().getName())) {
    					cdmaCellModem = (CDMACellularModem) cellModem;
    				} else {
    					gsmCellModem = (GSMCellularModem) cellModem;
    				}
    				
    				List<String> modemInfoList = new ArrayList<String>();
    				
    				// Both this block and the GSM block below run for every modem, because neither
    				// variable is null; the block holding the untouched placeholder adds lines
    				// only for properties a newly constructed modem already has set.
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
    		            
    					// Presence is tested on cdmaCellModem while type, provider and firmware
    					// are read from cellModem; for a CDMA modem both name the same object.
    					if(cdmaCellModem.getHardwareName() != null) {
    						
    						String cellularModemType = cellModem.getCellModemType();
    			    		String serviceProvider = cellModem.getServiceProvider();
    			    		// No provider adjustment is made here, unlike the GSM block and
    			    		// getModemType; e.g. type CDMA and provider P give "Modem Type = 3G
    			    		// CDMA P".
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

	    				// The label rules match getModemType: hardware-name fragments adjust the
	    				// provider, and an exact LTE type gives "Modem Type = LTE".
	    				if(gsmCellModem.getHardwareName() != null) {
	    					
	    					String cellModemHWName = cellModem.getHardwareName();
	    					String cellularModemType = cellModem.getCellModemType();
	    		    		String serviceProvider = cellModem.getServiceProvider();
	    		    		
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

					// The bean is added even when no property produced a line, so each matching
					// modem yields exactly one row.
					modemInfoTableBean.setModemPropertyValue(modemInfoList);
					modemInfoTableBeanList.add(modemInfoTableBean);
    			}
    		}
    	}
    	
    	return modemInfoTableBeanList;
    }


    



    
    /**
     * To retrieve all the interfaces
     */
    public List getAllInterfaces(String str) throws Exception {
        // Lists the interfaces returned by getAllInterfacesFromDB as InterfaceBean rows; str is
        // not used. Interfaces with type 0 are skipped. Each row gets an address or the no-IP
        // label, type name and phrase from HWDictionary, slot, module slot and port as text, an up
        // or down label and the description.
        List<InterfaceBean> interfaceBeansList = 
            new ArrayList<InterfaceBean>();
        
        List queryList = getAllInterfacesFromDB();
        
        InterfaceBean interfaceBean = null;
        MainInterface mainInterface = null;
        
        for (int i=0; i < queryList.size(); i++) {
        	
        	mainInterface = (MainInterface) queryList.get(i);
        	// An interface whose type number is 0 produces no row.
        	if (mainInterface.getIfID().getType() != 0) {

        		interfaceBean = new InterfaceBean();
        		
        		// The address column is written only when an address object exists: with an
        		// address string that string is shown, with a null string the localised no-IP
        		// label, and with no address object at all the column stays null.
        		if (mainInterface.getIpAddress() != null) {
        			IfIPAddress interfaceIPAddress = mainInterface.getIpAddress();
        			if (interfaceIPAddress.getIpAddress() != null) {
        				String ipAddress = interfaceIPAddress.getIpAddress();
        				interfaceBean.setInterfaceIPAddress(ipAddress);
        			} else {
        				interfaceBean.setInterfaceIPAddress(NO_IP_ADDRESS);
        			}
        		}

        		if (mainInterface.getIfID() != null) { 
        			InterfaceID interfaceID = mainInterface.getIfID();  

        			String interfaceTypeName = null;
        			String interfacePhrase = null;
        			String interfaceSlotStr = null;
        			String interfaceModuleSlotStr = null;
        			String interfacePortStr = null;

        			if (interfaceID.getType() != -1) {
        				int interfaceTypeNo = interfaceID.getType();
        				HWDictionary dict = HWDictionary.GetInstance();
        				// HWDictionary maps the numeric type to an IfType; its name fills the type
        				// column and its phrase becomes the row's interface name. For type -1
        				// neither is read and the name stays null.
        				IfType iftype = dict.getif(interfaceTypeNo);

        				interfaceTypeName = iftype.getName();
        				interfacePhrase = iftype.getPhrase();

        				interfaceBean.setInterfaceType(interfaceTypeName);
        			}

        			// Each location part equal to -1 is left null; the others become decimal text,
        			// e.g. slot 0, module slot -1, port 1 give "0", null, "1".
        			if (interfaceID.getSlot() != -1) {
        				interfaceSlotStr = Integer.toString(interfaceID.getSlot());
        			}
        			if (interfaceID.getModuleSlot() != -1) {
        				interfaceModuleSlotStr = Integer.toString(interfaceID.getModuleSlot());
        			}
        			if (interfaceID.getPort() != -1) {
        				interfacePortStr = Integer.toString(interfaceID.getPort());
        			}

        			interfaceBean.setInterfaceName(interfacePhrase);
        			interfaceBean.setInterfaceSlot(interfaceSlotStr);
        			interfaceBean.setInterfaceModuleSlot(interfaceModuleSlotStr);
        			interfaceBean.setInterfacePort(interfacePortStr);

        		}

        		boolean interfaceShutDown = mainInterface.isShutdown();
        		String interfaceStatus = null;
        		if (interfaceShutDown){
        			interfaceStatus = INTERFACE_DOWN;
        		} else {
        			interfaceStatus = INTERFACE_UP;
        		}
        		interfaceBean.setInterfaceStatus(interfaceStatus);

        		if (mainInterface.getDescription() != null) {
        			String interfaceDescription = mainInterface.getDescription();
        			interfaceBean.setInterfaceDescription(interfaceDescription);
        		}

        		interfaceBeansList.add(interfaceBean);
        	}
        }
        
        return interfaceBeansList;
    }
        
    /**
     * Lists the GSM profiles of the modems stored at the port location taken after the first space
     * of cellInterfaceStr. It runs in its own transaction on serviceInterface: stopped on both
     * normal returns, rolled back before a CPException is rethrown. Each non-null profile becomes
     * one row carrying the owning modem OID, the profile OID, and the APN, PDP type,
     * authentication, profile id and username where set; the password is not copied into the
     * table.
     */
    public List getAllGSMModemProfiles(String cellInterfaceStr) throws CPException {
        List<CellularGSMProfileTableBean> gsmProfilesTableBeanList = 
            new ArrayList<CellularGSMProfileTableBean>();
        cellInterfaceStr = parseCellInterface(cellInterfaceStr);
        try {
            serviceInterface.startTransaction();
            // This is the String overload, a query by port location returning a list, not the OID
            // lookup of the same name.
            List queryList = getGSMCellularModemFromDB(cellInterfaceStr);
            // An empty or null result still closes the transaction before the empty list is
            // returned.
            if (queryList == null || queryList.size() == 0) {
                 serviceInterface.stopTransaction();
                return gsmProfilesTableBeanList;    
            }

            GSMCellularModem gsmModem = null;
            GSMProfile gsmProfile = null;
            CellularGSMProfileTableBean gsmProfileTableBean = null;
            
            if (queryList != null) {
                for (int i=0; i < queryList.size(); i++) {
                    gsmModem = (GSMCellularModem) queryList.get(i);
                    
                    Set gsmProfilesSet = gsmModem.getProfiles();
                    Iterator it = gsmProfilesSet.iterator();
                    while(it.hasNext()){
                        gsmProfile = (GSMProfile)it.next();
                        if (gsmProfile != null) {
                            gsmProfileTableBean = new CellularGSMProfileTableBean();
                            // The owning modem OID is kept on each row so later edit and delete
                            // requests can reload the modem that holds the profile.
                            gsmProfileTableBean.setGsmModemOID(gsmModem.getOID());
                            gsmProfileTableBean.setOid(gsmProfile.getOID());
                            if (gsmProfile.getApn() != null) {
                                gsmProfileTableBean.setGsmAccAPN(gsmProfile.getApn());
                            }
                            if (gsmProfile.getPdpType() != null) {
                                gsmProfileTableBean.setGsmPDPType(gsmProfile.getPdpType());
                            }
                            if (gsmProfile.getAuthentication() != null) {
                                gsmProfileTableBean.setGsmAuthentication(gsmProfile.getAuthentication());
                            }
                            if (gsmProfile.getProfileId() != null) {
                                gsmProfileTableBean.setGsmProfileNumber(gsmProfile.getProfileId());
                            }
                            if (gsmProfile.getUsername() != null) {
                                gsmProfileTableBean.setGsmUsername(gsmProfile.getUsername());                                
                            }

                            gsmProfilesTableBeanList.add(gsmProfileTableBean);
                        }
                    }
                }
            }
            serviceInterface.stopTransaction();
            return gsmProfilesTableBeanList;
        } catch (CPException e) {
            cpLogger.error("ERROR: CellularModemService.getAllGSMModemProfiles: " + e.getMessage(), e);
            serviceInterface.rollbackTransaction();
            throw e;
        }
     
    }
    
    /**
     * Fills the bean with the details of the modems found for its port location.
     */
    public CellularInterfaceUIBean getCellularModemType(CellularInterfaceUIBean cellInterfaceUIBean) throws Exception {

        // Fills the bean with the hardware name, modem type and provider of the modems at its port
        // location, plus the hardware version for a CDMA modem or the two PDP support flags
        // otherwise. Values of later modems overwrite earlier ones; with no modems the bean is
        // returned as received.
        List queryList = null;
        String cellIfStr = cellInterfaceUIBean.getPortLocation();

        CDMACellularModem cdmaCellModem = null;
        GSMCellularModem gsmCellModem = null;
        queryList = getAllModemInfoFromDB(cellIfStr);

        CellularModem cellularModem = null;

        for (int i = 0; i < queryList.size(); i++) {

            cellularModem = (CellularModem) queryList.get(i);

            cdmaCellModem = new CDMACellularModem();
            gsmCellModem = new GSMCellularModem();

            String modemClassName = cellularModem.getClass().getName();

            // Same exact class-name test as getAllModemInformation; any modem class other than
            // CDMACellularModem is cast to GSMCellularModem.
            if (modemClassName.equals(cdmaCellModem.getClass().getName())) {
                cdmaCellModem = (CDMACellularModem) cellularModem;
                cellInterfaceUIBean.setCellModemHWName(cdmaCellModem
                        .getHardwareName());
                cellInterfaceUIBean.setCellModemType(cdmaCellModem
                        .getCellModemType());
                cellInterfaceUIBean.setServiceProvider(cdmaCellModem
                        .getServiceProvider());
                cellInterfaceUIBean.setCellModemHWVersion(cdmaCellModem
                        .getHardwareVersion());

            } else {
                gsmCellModem = (GSMCellularModem) cellularModem;
                cellInterfaceUIBean.setCellModemHWName(gsmCellModem
                        .getHardwareName());
                cellInterfaceUIBean.setCellModemType(gsmCellModem
                        .getCellModemType());
                cellInterfaceUIBean.setServiceProvider(gsmCellModem
                        .getServiceProvider());
                cellInterfaceUIBean.setPdpSupported(gsmCellModem.isPdpSupported());
                cellInterfaceUIBean.setPdpNewSupported(gsmCellModem.isPdpNewSupported());

            }
        }
        return cellInterfaceUIBean;
    }
    
    /**
     * Fills the bean with the OID, type and provider of the modems found for its port location.
     */
    public ModemBean getCellularModemOID(ModemBean modemBean) throws Exception {
        // Copies OID, type and provider of each modem at the bean's port location, choosing a
        // branch by substring of the modem type in the order CDMA, GSM, HSPA, LTE, so a type
        // containing two of them takes the earlier one. modemStr receives the family tag; the
        // hardware version is copied for CDMA and HSPA and the PDP flags for GSM, HSPA and LTE. A
        // type matching none changes nothing, and later modems overwrite earlier ones.
        List queryList = null;
        String cellIfStr = modemBean.getPortLocation();

        CellularModem cellularModem = null;
        CDMACellularModem cdmaCellModem = null;
        GSMCellularModem gsmCellModem = null;
        queryList = getCellularModemFromDB(cellIfStr);

        for (int i = 0; i < queryList.size(); i++) {

            cellularModem = (CellularModem) queryList.get(i);

            String cellModemType = cellularModem.getCellModemType();
            String serviceProvider = cellularModem.getServiceProvider();

            if (cellModemType.contains("CDMA")) {
                cdmaCellModem = (CDMACellularModem) cellularModem;
                modemBean.setModemOID(cdmaCellModem.getOID());
                modemBean.setModemType(cellModemType);
                modemBean.setServiceProvider(serviceProvider);
                modemBean.setCellModemHWVersion(cdmaCellModem.getHardwareVersion());
                modemBean.setModemStr("CDMA");
            } else if (cellModemType.contains("GSM")) {
                gsmCellModem = (GSMCellularModem) cellularModem;
                modemBean.setModemOID(gsmCellModem.getOID());
                modemBean.setModemType(cellModemType);
                modemBean.setServiceProvider(serviceProvider);
                modemBean.setPdpSupported(gsmCellModem.isPdpSupported());
                modemBean.setPdpNewSupported(gsmCellModem.isPdpNewSupported());
                modemBean.setModemStr("GSM");
            } else if (cellModemType.contains("HSPA")) {
                gsmCellModem = (GSMCellularModem) cellularModem;
                modemBean.setModemOID(gsmCellModem.getOID());
                modemBean.setModemType(cellModemType);
                modemBean.setServiceProvider(serviceProvider);
                modemBean.setPdpSupported(gsmCellModem.isPdpSupported());
                modemBean.setPdpNewSupported(gsmCellModem.isPdpNewSupported());
                modemBean.setCellModemHWVersion(gsmCellModem.getHardwareVersion());
                modemBean.setModemStr("HSPA");
            } else if (cellModemType.contains("LTE")) {
                gsmCellModem = (GSMCellularModem) cellularModem;
                modemBean.setModemOID(gsmCellModem.getOID());
                modemBean.setModemType(cellModemType);
                modemBean.setServiceProvider(serviceProvider);
                modemBean.setPdpSupported(gsmCellModem.isPdpSupported());
                modemBean.setPdpNewSupported(gsmCellModem.isPdpNewSupported());
                modemBean.setModemStr("LTE");
            }
        }
        return modemBean;
    }
    
    /**
     * To retrieve Chat-Script OID
     */
    public ModemBean getChatScriptOID(ModemBean modemBean, String cellIfName) throws Exception {

        // Within one transaction on UIUtils.sInterface, sets modemBean.oid to the OID of the chat
        // script named by the modem line's dialer script and modemOID to the dialer interface that
        // serves cellIfName's dialer pool. Each field is written only when something is found, so
        // previous values survive otherwise. Any exception rolls the transaction back and is
        // rethrown.
        try {
            UIUtils.sInterface.startTransaction();

            DialerInterface dialer = null;
            ChatScript chatScript = null;
            // The chat script name comes from the modem line at the slot resolved by
            // getChatScriptNameFromPortLocation, not from the modem type.
            String chatScriptName = getChatScriptNameFromPortLocation(modemBean);

            List queryList = getChatScriptFromDB(chatScriptName);

            if (queryList != null) {
                // With several scripts of the same name the OID of the last one returned is kept.
                for (int i = 0; i < queryList.size(); i++) {
                    chatScript = (ChatScript) queryList.get(i);
                    modemBean.setOid(chatScript.getOID());
                }
            }
            
            // cellIfName must have the spaced form "Cellular <port>", which
            // getDialerInterfaceFromCellIntf reduces to the stored name.
            dialer= getDialerInterfaceFromCellIntf(cellIfName);
            if (dialer != null) {
                modemBean.setModemOID(dialer.getOID());
            }
            UIUtils.sInterface.stopTransaction();
            return modemBean;

        } catch (Exception ex) {
            UIUtils.sInterface.rollbackTransaction();
            cpLogger.error("ERROR: CellularModemService.getItem: " + ex.getMessage(), ex);
            throw ex;
        }
    }

    /**
     * Resolves the dialer interface bound to a cellular interface named like "Cellular 0/0/0". It
     * picks the cellular interface whose intfName equals the name with its first space removed,
     * collects the pool member numbers of its dialer config, and returns the first dialer
     * interface whose dialer pool number equals one of them. Example: members {1, 3} and dialers
     * with pool numbers 2 then 3 return the second dialer. Null is returned when any link in that
     * chain is missing.
     */
    private DialerInterface getDialerInterfaceFromCellIntf(String cellIfName) throws CPException {
        // Finds the dialer interface whose pool number is one of the cellular interface's dialer pool members.
        Set poolMemberConfig = null;
        // The helper returns every non-deleted cellular interface of the device whatever name is
        // passed, which is why the loop below matches by name.
        List cellularIntfList =getCellularInterfaceFromDB(cellIfName);
        CellularInterface cellIntf=null;
        if (cellularIntfList != null) {
            for (int i = 0; i < cellularIntfList.size(); i++) {
                CellularInterface cellIntface = (CellularInterface) cellularIntfList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if (cellInfname.equals(getCellInfName(cellIfName))) {
                    cellIntf = cellIntface;
                    break;
                }
            }
        }
        
       // Without a dialer config the pool set stays null and the dialer scan below can return
       // nothing.
       if(cellIntf != null && cellIntf.getDialerConfig()!=null){
           CellularDialerConfig dialerConfig =cellIntf.getDialerConfig();
           poolMemberConfig=dialerConfig.getPoolMemberConfig();
       }
        
        DialerInterface dialerInterface = null;
        List dialerList = getDialerInterfaceFromDB();
        if (dialerList != null) {
            for (int i = 0; i < dialerList.size(); i++) {
                dialerInterface = (DialerInterface) dialerList.get(i);
                if (dialerInterface != null && dialerInterface.getDialerConfig() != null) {
                    int poolNumber = dialerInterface.getDialerConfig().getPoolNumber();
                    
                    if (poolMemberConfig != null) {
                        Iterator itr = poolMemberConfig.iterator();
                        while (itr.hasNext()) {
                            DialerPoolMember dialerPoolMember = (DialerPoolMember) itr.next();
                            // Pool numbers are compared as ints after unboxing the member's
                            // Integer.
                            if (dialerPoolMember.getNumber().intValue() == poolNumber) {
                                return dialerInterface;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the given bean unchanged.
     */
    public ModemBean getCellularInterfaceOID(ModemBean modemBean) throws Exception {

        // Returns the bean exactly as received; no lookup is made.
        return modemBean;

    }

    /**
     * To retrieve Dialer Interface OID
     */
    public ModemBean getDialerInterfaceOID(ModemBean modemBean) throws Exception {

        // Sets modemOID to the OID of the last dialer interface returned for the device, without
        // matching it to any modem or cellular interface; with no dialer interfaces the bean keeps
        // its previous value.
        DialerInterface dialerInterface = null;
        List queryList = getDialerInterfaceFromDB();

        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++) {
                dialerInterface = (DialerInterface) queryList.get(i);
                    modemBean.setModemOID(dialerInterface.getOID());
            }
        }
        
        return modemBean;

    }
    
    /**
     * Builds the edit-form bean for a modem OID: 0 gives a blank bean, any other value loads the
     * modem through getCellularInterfaceBean with the bean's port location as fallback. The device
     * type is copied in. A null OID raises the localised CELL_WAN_1 error; CPException passes
     * through unchanged and other exceptions become CPException with the same message.
     */
    public Object getCellItem(Integer id, ModemBean modemBean) throws CPException
            {
        cpLogger.info("Inside CellularModemService.getItem(Map id)" + id);

        try {
            Integer oid = id;
            String portLoc = modemBean.getPortLocation();

            if (oid == null) {
                throw new CPException(featureLocale
                        .getI18NString("CELL_WAN_1_OID_IS"));
            }

            CellularInterfaceUIBean bean = null;
            if (oid.intValue() == 0) {
                bean = getNewCellularInterfaceBean();
            } else {

               bean = getCellularInterfaceBean(oid, portLoc);
            }
            String devType = UIUtils.getDevice().getDeviceType();
            bean.setDevType(devType);
            return bean;
        }
        catch (CPException e) {
            throw e;
        }catch (Exception e) {
            cpLogger.error("ERROR: CellularModemService.getItem: " + e.getMessage(), e);
            throw new CPException(e.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface#getItem(java.util.Map)
     */
    @Override
    public Object getItem(Map id) throws CPException {
        cpLogger.info("Inside CellularModemService.getItem(Map id)" + id);

        try {
            // A value under "oid" that is not an Integer throws ClassCastException, which the
            // generic catch below wraps in RuntimeException.
            Integer oid = (Integer) id.get("oid");
           
            if (oid == null) {
                throw new CPException(featureLocale
                        .getI18NString("CELL_WAN_1_OID_IS"));
            }

            CellularInterfaceUIBean bean = null;
            if (oid.intValue() == 0) {
                bean = getNewCellularInterfaceBean();
            } else {
               String portLoc = (String) id.get("portLoc");
               bean = getCellularInterfaceBean(oid, portLoc);

                // No space is inserted here, so the name has the stored form, e.g. port "0/0/0"
                // gives "Cellular0/0/0", which getCellIntf matches exactly.
                String routeIntfName = "Cellular" + bean.getPortLocation();
                CellularInterface intf = getCellIntf(routeIntfName);

                if (null != intf) {
                    CellularDialerConfig dialer = intf.getDialerConfig();
                    if (null != dialer) {
                        Set poolMemberSet = dialer.getPoolMemberConfig();
                        if (poolMemberSet != null && !(poolMemberSet.isEmpty())) {
                            // Pool numbers are joined with commas in iteration order, e.g. members
                            // 1 and 3 give "1,3", which getMatchingDialerIntf splices into an HQL
                            // "in" list.
                            StringBuffer poolNumStr = new StringBuffer();
                            Iterator it = poolMemberSet.iterator();
                            while (it.hasNext()) {
                                DialerPoolMember poolMem = (DialerPoolMember) it.next();
                                if (poolNumStr.length() == 0) {
                                    poolNumStr.append(poolMem.getNumber());
                                } else {
                                    poolNumStr.append(",").append(poolMem.getNumber());
                                }
                            }

                            if (poolNumStr.length() != 0) {
                                // Only a dialer marked persistent can match, because
                                // getMatchingDialerIntf filters on isPersistent = true.
                                DialerInterface dIntf = getMatchingDialerIntf(poolNumStr.toString());
                                if (dIntf != null) {
                                    routeIntfName = dIntf.getIntfName();
                                }
                            }
                        }
                    }

                    CPNetworkEntity cpdevice = UIUtils.getDevice();
                    BackupConfigUtil util = new BackupConfigUtil();
                    // The backup lookup is keyed by the route interface name, so a matching
                    // persistent dialer takes precedence over the cellular interface name.
                    BackupConfigBean backupBean = util.findBackupConfig(cpdevice, routeIntfName);
                    if (backupBean != null) {
                        bean.setBackupConfBean(backupBean);
                        bean.setBackupWANInterface(true);
                        bean.setPrimaryWANInterface(false);
                        bean.setDoNotConfigureNow(false);
                    }
                } else {
                    cpLogger.debug("getItem: cellular interface is not found in db");
                }
                }
               String devType = UIUtils.getDevice().getDeviceType();
               bean.setDevType(devType);
               // default values for probe options
               bean.setDefExternalIP("74.125.39.99");
               // getCellInterfaceBeanForWAN sets the same three probe values, so a change here
               // belongs there as well.
               bean.setDefTimeout(5000);
               bean.setDefFreq(60);
            return bean;
        }
        catch (CPException e) {
            throw e;
        }
        catch (Exception e) {
            cpLogger.error("ERROR: CellularModemService.getItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }


    /**
     * A new-configuration bean: OID 0, which getCellItem, getItem and createItem treat as new,
     * with the CDMA account fields explicitly null.
     */
    private CellularInterfaceUIBean getNewCellularInterfaceBean()
        throws CPException {
        CellularInterfaceUIBean cellularInterfaceUIBean = 
            new CellularInterfaceUIBean();
        cellularInterfaceUIBean.setOid(0);
        cellularInterfaceUIBean.setActivationNumber(null);
        cellularInterfaceUIBean.setMdn(null);
        cellularInterfaceUIBean.setMsid(null);
        cellularInterfaceUIBean.setMsl(null);
        return cellularInterfaceUIBean;
    }

    /*
     * portLoc is used as the port location when no modem is found for the OID.
     */

    private CellularInterfaceUIBean getCellularInterfaceBean(Integer oid, String portLoc)
        throws CPException {
        // Loads the modem by OID through findByIDandType as CellularModem. When found, its OID and
        // port location are copied, plus activation number, MDN, MSID and MSL for a CDMA modem.
        // When the lookup returns null, OID 1 is used and the given port location is applied if
        // non-null. Either way the bean starts as primary WAN; getItem may later switch it to
        // backup.
        CellularInterfaceUIBean cellularInterfaceUIBean = 
            new CellularInterfaceUIBean();
        
        cellularInterfaceUIBean.setPrimaryWANInterface(true);

        CellularModem cellModem = getCellularModemFromDB(oid);

        if (cellModem != null) {
        	cellularInterfaceUIBean.setOid(cellModem.getOID());
            cellularInterfaceUIBean.setPortLocation(cellModem.getPortLocation());

            // instanceof is used here, so a subclass of CDMACellularModem also gets the account
            // fields, unlike the exact class-name tests in the listing methods.
            if (cellModem instanceof CDMACellularModem) {
                CDMACellularModem cdmaCellModem = (CDMACellularModem) cellModem;
                
                cellularInterfaceUIBean.setActivationNumber(cdmaCellModem.getActivationNumber());
               
                cellularInterfaceUIBean.setMdn(cdmaCellModem.getMdn());
                
                cellularInterfaceUIBean.setMsid(cdmaCellModem.getMsid());
                
                cellularInterfaceUIBean.setMsl(cdmaCellModem.getMsl());

            } 
        }else {
            // With OID 1 the bean is not treated as new: getCellItem and getItem only build a
            // blank bean for 0, and createItem only builds commands for an OID below 1.
            cellularInterfaceUIBean.setOid(1);
            if (null != portLoc){
             cellularInterfaceUIBean.setPortLocation(portLoc);
            }

            else {
                cpLogger.debug("getCellularInterfaceBean(): port location is null");
            }
        }
        return cellularInterfaceUIBean;
    }




	/**
	 * Assembles the WAN edit bean for one modem. modemBean supplies port, type, PDP flags and
	 * hardware version; the primary interface becomes "Cellular <port>" with a space.
	 * getChatScriptOID runs first and reuses modemBean's oid and modemOID fields to return the
	 * chat script and dialer interface OIDs, which then drive getCellInterfaceBeanForDialer. The
	 * WAN, NAT and dialer steps run in that order. Failures roll back UIUtils.sInterface and are
	 * rethrown.
	 */
	public CellularInterfaceUIBean getCellularWANItems(ModemBean modemBean, CellularInterfaceUIBean cellularInterfaceUIBean) throws Exception {
		
		String portLoc  = modemBean.getPortLocation() ;
		// The spaced form is what getCellInfName expects; the NAT and dialer steps strip the space
		// to compare with stored names.
		String cellIfName = "Cellular "+portLoc ;
		
		String cellModemType = modemBean.getModemType() ;
		boolean pdpSupported = modemBean.isPdpSupported()  ;
		boolean pdpNewSupported = modemBean.isPdpNewSupported()  ;
		String cellModemHWVersion =  modemBean.getCellModemHWVersion() ;
		
		try {
			modemBean = getChatScriptOID(modemBean, cellIfName) ;
			
			// If no chat script was found, this is whatever oid modemBean held before the call.
			int chatScriptOID = modemBean.getOid() ;
			Integer dialerIfOID = modemBean.getModemOID() ;
			
			cellularInterfaceUIBean.setPortLocation(portLoc);
			cellularInterfaceUIBean.setCellModemType(cellModemType) ;
			cellularInterfaceUIBean.setPdpSupported(pdpSupported) ;
			cellularInterfaceUIBean.setPdpNewSupported(pdpNewSupported) ;
			cellularInterfaceUIBean.setCellModemHWVersion(cellModemHWVersion) ;
			cellularInterfaceUIBean.setPrimaryInterface(cellIfName) ;

			// The NAT and dialer steps that follow do not touch the primary and backup WAN flags
			// this step decides.
			cellularInterfaceUIBean = getCellInterfaceBeanForWAN(cellularInterfaceUIBean);

			cellularInterfaceUIBean = getCellInterfaceBeanForNAT(cellularInterfaceUIBean);
			
			cellularInterfaceUIBean = getCellInterfaceBeanForDialer(chatScriptOID, dialerIfOID, cellIfName,cellularInterfaceUIBean);
			
		} catch (CPException ex) {
            UIUtils.sInterface.rollbackTransaction();
            cpLogger.error("ERROR: CellularModemService.getItem: " + ex.getMessage(), ex);
            throw ex ;
        } catch (Exception ex) {	
        		UIUtils.sInterface.rollbackTransaction();
                cpLogger.error("ERROR: CellularModemService.getItem: " + ex.getMessage(), ex);
                throw ex;
        }
		
		return cellularInterfaceUIBean ;
	}
	
	/**
	 * Fills chat script name and timeout, persistence and idle timeout inside one transaction on
	 * UIUtils.sInterface. The chat script loaded by OID survives only if its name appears among
	 * the dialer strings of the dialer interface loaded by dialerIfOid and, when that dialer is
	 * not persistent, also among the cellular interface's dialer strings; otherwise name and
	 * timeout are cleared. Any exception rolls back and becomes a CPException built from the
	 * exception's toString. getCellInterfaceBeanForDialer performs the same steps.
	 */
	public CellularInterfaceUIBean getCellInterfaceBean(Integer chatScriptOid, Integer dialerIfOid, String cellIfName, CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		ChatScript chatScript = null;
		DialerInterface dialerInterface = null;
		Set dialerStringConfig;

		boolean isPersistent = false;
		try {

			UIUtils.sInterface.startTransaction();

			// OID overload; when it returns null both membership checks below find no match, so
			// chat script values already on the bean are cleared wherever a dialer config exists.
			chatScript = getChatScriptFromDB(chatScriptOid);
			if (chatScript != null) {
				cellularInterfaceUIBean.setChatScriptName(chatScript.getName());
				cellularInterfaceUIBean.setChatScriptTimeoutVal(chatScript.getTimeOut());
			}
			
			// check if the chat script is same in case of dialer 
			boolean isChatScriptSameInDialer = false;
			dialerInterface = getDialerInterfaceFromDB(dialerIfOid);
			if (dialerInterface!= null && dialerInterface.getDialerConfig() != null) {
				DialerDialerConfig dialerConfig = dialerInterface.getDialerConfig();
				
				dialerStringConfig= dialerConfig.getDialerStrConfig();
				// isPersistent stays false when no dialer or dialer config was found, which makes
				// the cellular-side check below run.
				isPersistent = dialerConfig.isIsPersistent();
				
				cellularInterfaceUIBean.setPerstentConnection(isPersistent);
				
				// check if the chat script is same in case of dialer
				if(chatScript!=null){
					String chatScriptName = chatScript.getName();
					DialerStringConfig dialerStr = null;
					Iterator itr = dialerStringConfig.iterator();
					while (itr.hasNext()) {
						dialerStr = (DialerStringConfig) itr.next();
						// Names are compared with equals, so the match is exact and
						// case-sensitive; e.g. script "gsm" matches dialer string "gsm" but not
						// "GSM".
						if (dialerStr.getDialerString().equals(chatScriptName)) {
							isChatScriptSameInDialer = true;
						}
					}
				}
				// Clearing here happens only inside the found-dialer branch; without a dialer
				// config the chat script passes this stage untouched.
				if (!isChatScriptSameInDialer) {
                    cellularInterfaceUIBean.setChatScriptName(null);
                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
                }
			}
			

			// fetch the cellular interface and retrieve the idle timeout value
			List queryList = getCellularInterfaceFromDB(cellIfName);
			CellularInterface cellIntf = null;
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					CellularInterface cellIntface = (CellularInterface) queryList
							.get(i);
					String cellInfname = cellIntface.getIntfName();
					
					// No break, so the last interface with the stripped name is the one kept.
					if (cellInfname.equals(getCellInfName(cellIfName))) {
						cellIntf = cellIntface;
					}
				}
			}
			
			if (cellIntf.getDialerConfig()!= null) {
				CellularDialerConfig dialerConfig = cellIntf.getDialerConfig();
				
				// if persistent connection not enabled, check if the chat script is same
				// as in cellular interface
				if (!isPersistent) {
					dialerStringConfig= dialerConfig.getDialerStrConfig();
					
					boolean isChatScriptSameInCellular = false;
					// check if the chat script is same in case of cellular interface
					if(chatScript!=null) {
						String chatScriptName = chatScript.getName();
						DialerStringConfig dialerStr = null;
						Iterator itr = dialerStringConfig.iterator();
						while (itr.hasNext()) {
							dialerStr = (DialerStringConfig) itr.next();
							if (dialerStr.getDialerString().equals(chatScriptName)) {
								isChatScriptSameInCellular = true;
							}
						}
					}
					
					if (!isChatScriptSameInCellular) {
						cellularInterfaceUIBean.setChatScriptName(null);
	                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
	                }
				}
				
				int dialerIdleTimeOut = dialerConfig.getIdleTimeout();
				// Stored as decimal text, e.g. an idle timeout of 120 becomes "120".
				String idleTimeOut = (Integer.toString(dialerIdleTimeOut)).trim();
				
				cellularInterfaceUIBean.setDialerIdleTimeout(idleTimeOut);
				
			}

			UIUtils.sInterface.stopTransaction();
			
		} catch (Exception ex) {
			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw new CPException(ex.toString());
		}

		return cellularInterfaceUIBean;
		
	}

	/**
	 * This method retrieves NAT mode for cellular modem
	 */
	public CellularInterfaceUIBean getCellInterfaceBeanForNAT(CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		
		// Sets the ANAT flag from the NAT mode stored on the cellular interface named by
		// primaryInterface: 2 gives true, 0 gives false, any other value leaves the flag as
		// received. It opens no transaction of its own.
		String cellIfName = cellularInterfaceUIBean.getPrimaryInterface();
		
		List queryList = getCellularInterfaceFromDB(cellIfName);
		CellularInterface cellIntf = null;
		if (queryList != null) {
			for (int i = 0; i < queryList.size(); i++) {
				CellularInterface cellIntface = (CellularInterface) queryList
						.get(i);
				String cellInfname = cellIntface.getIntfName();
				
				// primaryInterface must contain a space for getCellInfName; the stripped form is
				// compared with the stored name, and the last match wins.
				if (cellInfname.equals(getCellInfName(cellIfName))) {
					cellIntf = cellIntface;
				}
			}
		}
		
		if (cellIntf.getNat() == 2) {
			cellularInterfaceUIBean.setANAT(true) ;
		} else if (cellIntf.getNat() == 0) {
			cellularInterfaceUIBean.setANAT(false) ;
		}
			
		return cellularInterfaceUIBean;
		
	}
	
	/**
	 * Same steps and results as the four-argument getCellInterfaceBean; getCellularWANItems calls
	 * this one with the OIDs produced by getChatScriptOID.
	 */
	public CellularInterfaceUIBean getCellInterfaceBeanForDialer(Integer chatScriptOid, Integer dialerIfOid, String cellIfName, CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		
		DialerInterface dialerInterface=null;
		ChatScript chatScript=null;
		Set dialerStringConfig;

		boolean isPersistent = false;
		try {
			// This transaction is separate from those opened and closed by getChatScriptOID and
			// getCellInterfaceBeanForWAN earlier in getCellularWANItems.
			UIUtils.sInterface.startTransaction();

			chatScript = getChatScriptFromDB(chatScriptOid);
			if (chatScript != null) {
				cellularInterfaceUIBean.setChatScriptName(chatScript.getName());
				cellularInterfaceUIBean.setChatScriptTimeoutVal(chatScript.getTimeOut());
			}
			
			// check if the chat script is same in case of dialer 
			boolean isChatScriptSameInDialer = false;
			// The dialer OID was filled by getChatScriptOID only when a dialer serving the
			// cellular pool was found; otherwise it is the bean's earlier modemOID.
			dialerInterface = getDialerInterfaceFromDB(dialerIfOid);
			if (dialerInterface!= null && dialerInterface.getDialerConfig() != null) {
				DialerDialerConfig dialerConfig = dialerInterface.getDialerConfig();
				
				dialerStringConfig= dialerConfig.getDialerStrConfig();
				isPersistent = dialerConfig.isIsPersistent();
				
				cellularInterfaceUIBean.setPerstentConnection(isPersistent);
				
				// check if the chat script is same in case of dialer
				if(chatScript!=null){
					String chatScriptName = chatScript.getName();
					DialerStringConfig dialerStr = null;
					Iterator itr = dialerStringConfig.iterator();
					while (itr.hasNext()) {
						dialerStr = (DialerStringConfig) itr.next();
						if (dialerStr.getDialerString().equals(chatScriptName)) {
							isChatScriptSameInDialer = true;
						}
					}
				}
				if (!isChatScriptSameInDialer) {
                    cellularInterfaceUIBean.setChatScriptName(null);
                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
                }
			}
			
			// fetch the cellular interface and retrieve the idle timeout value
			List queryList = getCellularInterfaceFromDB(cellIfName);
			CellularInterface cellIntf = null;
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					CellularInterface cellIntface = (CellularInterface) queryList
							.get(i);
					String cellInfname = cellIntface.getIntfName();
					
					if (cellInfname.equals(getCellInfName(cellIfName))) {
						cellIntf = cellIntface;
					}
				}
			}
			
			if (cellIntf.getDialerConfig()!= null) {
				CellularDialerConfig dialerConfig = cellIntf.getDialerConfig();
				
				// if persistent connection not enabled, check if the chat script is same
				// as in cellular interface
				if (!isPersistent) {
					// Reached only for a non-persistent dialer; with a persistent one the chat
					// script is checked against the dialer alone and the cellular interface's own
					// dialer strings are not consulted.
					dialerStringConfig= dialerConfig.getDialerStrConfig();
					
					boolean isChatScriptSameInCellular = false;
					// check if the chat script is same in case of cellular interface
					if(chatScript!=null) {
						String chatScriptName = chatScript.getName();
						DialerStringConfig dialerStr = null;
						Iterator itr = dialerStringConfig.iterator();
						while (itr.hasNext()) {
							dialerStr = (DialerStringConfig) itr.next();
							if (dialerStr.getDialerString().equals(chatScriptName)) {
								isChatScriptSameInCellular = true;
							}
						}
					}
					
					if (!isChatScriptSameInCellular) {
						cellularInterfaceUIBean.setChatScriptName(null);
	                    cellularInterfaceUIBean.setChatScriptTimeoutVal(null);
	                }
				}
				
				// The idle timeout is read from the cellular interface's config in both the
				// persistent and non-persistent case.
				int dialerIdleTimeOut = dialerConfig.getIdleTimeout();
				String idleTimeOut = (Integer.toString(dialerIdleTimeOut)).trim();
				
				cellularInterfaceUIBean.setDialerIdleTimeout(idleTimeOut);
				
			}

			UIUtils.sInterface.stopTransaction();
			
		} catch (Exception ex) {
			UIUtils.sInterface.rollbackTransaction();
			cpLogger.error(ex.getMessage());
			throw new CPException(ex.toString());
		}

		return cellularInterfaceUIBean;
		
	}

	/**
     * This method retrieves backup configuration for backup WAN
     */
	public CellularInterfaceUIBean getCellInterfaceBeanForWAN(
			CellularInterfaceUIBean cellularInterfaceUIBean) throws CPException {
		// Starts as primary WAN and, in its own transaction on UIUtils.sInterface, applies the
		// same backup detection as getItem: route name "Cellular<port>" or the persistent dialer
		// serving its pools, and a backup configuration found under that name marks the bean as
		// backup WAN. The device type and probe defaults are set whether or not the interface
		// exists. CPException is rethrown after rollback; other exceptions roll back and become
		// CPException.
		cellularInterfaceUIBean.setPrimaryWANInterface(true);
		try {
			UIUtils.sInterface.startTransaction();
			
			String routeIntfName = "Cellular" + cellularInterfaceUIBean.getPortLocation();
			CellularInterface intf = getCellIntf(routeIntfName);
			if (null != intf) {
				CellularDialerConfig dialer = intf.getDialerConfig();
				if (null != dialer) {
					Set poolMemberSet = dialer.getPoolMemberConfig();
					if (poolMemberSet != null && !poolMemberSet.isEmpty()) {
						StringBuffer poolNumStr = new StringBuffer();
						Iterator it = poolMemberSet.iterator();
						while (it.hasNext()) {
							DialerPoolMember poolMem = (DialerPoolMember)it.next();
							if (poolNumStr.length() == 0) {
								poolNumStr.append(poolMem.getNumber());
							} else {
								poolNumStr.append(",").append(poolMem.getNumber());
							}
						}
						
						if (poolNumStr.length() != 0) {
							DialerInterface dIntf = getMatchingDialerIntf(poolNumStr.toString());
							if (dIntf != null) {
							   routeIntfName=dIntf.getIntfName();
							}				
						}
						
					}
				}

				// Check for mapped back up configurations
				CPNetworkEntity cpdevice = UIUtils.getDevice();
				BackupConfigUtil util = new BackupConfigUtil();
				BackupConfigBean backupBean = util.findBackupConfig(cpdevice,routeIntfName);
				if(backupBean != null){
					cellularInterfaceUIBean.setBackupConfBean(backupBean);
					cellularInterfaceUIBean.setBackupWANInterface(true);
					cellularInterfaceUIBean.setPrimaryWANInterface(false);
					cellularInterfaceUIBean.setDoNotConfigureNow(false);
				}
				
			} else {
				// A missing interface is only logged; the bean keeps the primary WAN setting made
				// at the start.
				cpLogger.debug("getItem: cellular interface is not found in db");
			}
			
			String devType =   UIUtils.getDevice().getDeviceType();
			cellularInterfaceUIBean.setDevType(devType) ;
			cellularInterfaceUIBean.setDefExternalIP("74.125.39.99") ;
			cellularInterfaceUIBean.setDefTimeout(5000) ;
			cellularInterfaceUIBean.setDefFreq(60) ;	

			
			
			UIUtils.sInterface.stopTransaction();
		} catch (CPException e) {
			UIUtils.sInterface.rollbackTransaction();
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: CellularModemService.getItem: "+ e.getMessage(), e);
			UIUtils.sInterface.rollbackTransaction();
			throw new CPException(e.getMessage());
		}
		
		return cellularInterfaceUIBean;
	}
	
	/**
	 * Loads the GSM modem by OID inside a transaction and returns a bean holding APN, username,
	 * password, authentication, PDP type and profile id of the profile whose OID equals
	 * selGsmProfileOid. The result is null when the lookup returns no modem, after a rollback, or
	 * when no profile matches, after a normal stop. Unlike the profile table rows, this bean
	 * carries the password.
	 */
	public CellularInterfaceUIBean getGSMCellularInterfaceBean(Integer oid, Integer selGsmProfileOid) throws CPException {

		serviceInterface.startTransaction() ;
		// get the GSM Cellular modem for the associated OID
		CellularInterfaceUIBean cellularInterfaceUIBean = null ;
		
		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(oid);
		if (gsmCellModem != null) {
			
			// check profileID
			if (gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
				Set profiles = gsmCellModem.getProfiles();
				Iterator it = profiles.iterator();
				while (it.hasNext()) {

					GSMProfile gsmProfile = (GSMProfile) it.next();
					int gsmProfileOID = gsmProfile.getOID();
					
					// Each match builds a new bean, so the last matching profile is the one
					// returned.
					if (gsmProfileOID == selGsmProfileOid.intValue()) {

						cellularInterfaceUIBean = new CellularInterfaceUIBean();
						
						cellularInterfaceUIBean.setOid(gsmProfile.getOID());
						cellularInterfaceUIBean.setGsmAccAPN(gsmProfile
								.getApn());
						cellularInterfaceUIBean.setGsmAccUsername(gsmProfile
								.getUsername());
						cellularInterfaceUIBean.setGsmAccPassword(gsmProfile
								.getPassword());
						cellularInterfaceUIBean.setGsmAuthentication(gsmProfile
								.getAuthentication());
						cellularInterfaceUIBean.setGsmPDPType(gsmProfile
								.getPdpType());

						cellularInterfaceUIBean.setGsmProfileNumber(gsmProfile
								.getProfileId());

					}
				}

			}

			serviceInterface.stopTransaction() ;
		} else {
			cpLogger.error("CellularInterface with oid " + oid + " does not exist!");
			serviceInterface.rollbackTransaction() ;
		}

		return cellularInterfaceUIBean;
	}

	/**
	 * Reports success without removing anything; removal of a cellular configuration goes through
	 * updateItem with a CellularInterfaceBean.
	 */
	@Override
	public boolean deleteItem(Object itm) throws CPException {
		return true;
	}

	/**
	 * Same as deleteItem: nothing is removed and true is returned for any list.
	 */
	@Override
	public boolean deleteItems(List itemList) throws Exception {
		return true;
	}


    /**
     * Returns commands that delete the dialer interface bound to this cellular interface and the
     * default route through that dialer. The name is rebuilt as "Cellular <port>" from the stored
     * intfName so getDialerInterfaceFromCellIntf can strip the space again and match. Returns null
     * when no dialer is bound, otherwise one or two commands. Any exception becomes the localised
     * CELL_WAN_2 error.
     */
    public Command[] unConfigureDialerInterface(CellularInterface cellularInterface, CPNetworkEntity cpdevice) throws CPException {
    	
    	cpLogger.debug("inside unConfigureDialerInterface.");
    	List<Command> commandList = new ArrayList<Command>();
		Command command=null;
		Command[] commands=null;
		DialerInterface dialerInterface=null;
		
		// E.g. stored "Cellular0/0/0" gives "Cellular 0/0/0".
		String cellIfName="Cellular "+parseCellInterface1(cellularInterface.getIntfName());
		try {
			
			dialerInterface=getDialerInterfaceFromCellIntf(cellIfName);
			
			if(dialerInterface==null) { 
				return null;
			}
			String dialerIfName=dialerInterface.getIntfName();
			
			// unconfigure dialer interface.
			command =  persistManagedResource(dialerInterface, Command.OPERATION_TYPE.DELETE);
			if(command!=null){
				commandList.add(command);
			}
			
			
			// Passing the dialer name makes the route lookup use the dialer as next hop instead of
			// the cellular interface.
			command = unConfigureStaticIPRoute(cellularInterface, dialerIfName, cpdevice);
			if(command!=null){
				commandList.add(command);
			}
			
			commands=new Command[commandList.size()];
			commands=commandList.toArray(commands);
			
		}catch(Exception e){
			cpLogger.error("ERROR: CellularModemService.unConfigureDialerInterface: "	+ e.getMessage(), e);
			throw new CPException((featureLocale.getI18NString("CELL_WAN_2_ERROR_WHILE")));
		}
		return commands;
	
	}
    
    /**
     *  unconfigure cellular interface
     * 
     */
	public Command unConfigureCellIf(CellularInterface cellularInterface, CPNetworkEntity cpdevice) throws CPException {
		
		// Returns an UPDATE command for the cellular interface after
		// InterfaceCmdUtil.prepareUnconfigure has prepared it; null for a null interface or when
		// prepareUnconfigure returns false. Failures roll back serviceInterface and raise the
		// localised CELL_WAN_3 error.
		cpLogger.debug("inside unConfigureCellIf.");
		new InterfaceCmdUtil();
		
		try{
			// unconfigure cellular interface
			if(cellularInterface==null){
				return null;
			}
			boolean isCellIf=InterfaceCmdUtil.prepareUnconfigure(cellularInterface);
			if(!isCellIf){
				return null;
			}
			cellularInterface.setDevice(cpdevice);
			return persistManagedResource(cellularInterface, Command.OPERATION_TYPE.UPDATE);
	    	
		}catch (Exception e)	{
			serviceInterface.rollbackTransaction();
			cpLogger.error("ERROR: CellularModemService.unConfigureCellIf: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NString("CELL_WAN_3_ERROR_WHILE"));
		}
		
	}
	
	/**
	 * unconfigure modem line
	 */
	public Command unConfigureModemLine(CellularInterface cellularInterface, CPNetworkEntity cpdevice) throws CPException {
		// Clears the dialer script, modem in/out flag and transport input type on the modem line
		// for this interface and returns an UPDATE. The slot is "3" on device types that start
		// with one of the four listed prefixes and contain "G", otherwise the port text after
		// "Cellular". Returns null for a null interface, when no modem line exists, or when none
		// of the three settings is set. Only CPException is translated; unchecked exceptions
		// propagate.
		try{
			if(cellularInterface==null){
				return null;
			}
			String slotStr = null;
			// getting device type
			String devType = UIUtils.getDevice().getDeviceType();
			//This should be done for 880 and C88 and C819 and C812
	    	if((devType.startsWith("88") || devType.startsWith("C88") || devType.startsWith("C819") || devType.startsWith("C812")) && devType.contains("G")){
	    		slotStr = "3";
	    	}else{
	    		// E.g. intfName "Cellular0/3/0" gives slot "0/3/0".
	    		slotStr = parseCellInterface1(cellularInterface.getIntfName());
	    	}
	    	
			List queryList = getModemLineFromDB(slotStr);
			ModemLine modemLine = null;
			
			if (queryList != null) {
				// When several lines share the slot, the last one returned is used.
				for (int i = 0; i < queryList.size(); i++) {
					modemLine = (ModemLine) queryList.get(i);	
				}
			}
			
			
			if(modemLine==null){
				return null;
			}
			
			// nothing to unconfigure on the modem line
			if((modemLine.getDialerScript()==null) && !modemLine.isModemInOut() && (modemLine.getTransportInputType()==null)){
				// Returning null here keeps an update with nothing to clear out of the batch.
				return null;
			}

			modemLine.setDialerScript(null);
			modemLine.setModemInOut(false);
			modemLine.setTransportInputType(null);
			modemLine.setDevice(cpdevice);
	    	return persistManagedResource(modemLine, Command.OPERATION_TYPE.UPDATE);

		}catch (CPException e)	{
			serviceInterface.rollbackTransaction() ;
			throw new CPException(featureLocale.getI18NString("CELL_WAN_4_ERROR_WHILE"));
		}
		
	}







	/**
	 * This method will be called when removing Cellular modem config.
	 *
	 * @param cellularInterface the cellular interface.
	 * @param cpdevice the device.
	 * @return the chat script removal commands or null.
	 * @throws CPException
	 */

	public Command[] unConfigureChatScript(
		CellularInterface cellularInterface,
		CPNetworkEntity cpdevice) throws CPException
	
	{
		// Returns DELETE commands for the chat scripts tied to this interface. When the
		// interface's dialer config lists dialer strings, each string's first stored chat script
		// is deleted and the method returns there, with null if none matched. Otherwise it reads
		// the dialer script of the modem line at the slot and deletes every chat script of that
		// name. Returns null for a null interface or when no script is found. CPException rolls
		// back serviceInterface and becomes the localised CELL_WAN_4 error.
		String dialerScriptStr = null;
		List<Command> commandList = new ArrayList<Command>();

		Command command = null;
		Command[] commands = null;

		try {

			if (cellularInterface == null) {

				return null;
			}

			String slotStr = null;

			String devType = UIUtils.getDevice().getDeviceType();

			// Same slot rule as unConfigureModemLine.
			if ((devType.startsWith("88") ||
				 devType.startsWith("C88") ||
				 devType.startsWith("C819") ||
				 devType.startsWith("C812")) &&
				devType.contains("G")) {

				slotStr = "3";
			} 
			else {

				slotStr = parseCellInterface1(cellularInterface.getIntfName());
			}

			if (cellularInterface.getDialerConfig() != null) {
				
				CellularDialerConfig cellDialerConfig =cellularInterface.getDialerConfig();
				
				// check whether dialer is attached or not

				Set dialerStringSet = cellDialerConfig.getDialerStrConfig();

				ChatScript chatScript = null;

				// A non-empty dialer string set decides the outcome: the modem line fallback below
				// is not reached even when none of the strings names a stored script.
				if (dialerStringSet != null && dialerStringSet.size() > 0) {

					Iterator dialerStrIter = dialerStringSet.iterator();

					while (dialerStrIter.hasNext()) {

						DialerStringConfig dialerStringConfig =  (DialerStringConfig) dialerStrIter.next();
						String dialerString = dialerStringConfig.getDialerString();
						if (dialerString != null) {

							List chatScriptList1 =getChatScriptFromDB(dialerString);

							if (chatScriptList1.size() > 0) {

								// Only the first script of each name is deleted on this path,
								// while the fallback path deletes all of them.
								chatScript = (ChatScript)chatScriptList1.get(0);

								chatScript.setDevice(cpdevice);

								command =persistManagedResource(chatScript,Command.OPERATION_TYPE.DELETE);

								if (command != null) {

									commandList.add(command);
								}
								// The array is rebuilt after each addition, so it always holds
								// every command collected so far.
								commands = new Command[commandList.size()];
								commands = commandList.toArray(commands);
							}
						}

					}
					return commands;
				}
			}

			// Fallback path, reached when the interface has no dialer config or an empty dialer
			// string set.
			List queryList = getModemLineFromDB(slotStr);

			ModemLine modemLine = null;

			if (queryList != null) {

				for (int i = 0; i < queryList.size(); i++) {

					modemLine = (ModemLine)queryList.get(i);
				}
			}

			// get dialerScript from ModemLine
			if (modemLine == null) {

				return null;

			}
			else {

				dialerScriptStr = modemLine.getDialerScript();

				if (dialerScriptStr == null) {

					return null;
				}
			}

			// get Chat Script entity from DB

			List chatScriptList =getChatScriptFromDB(dialerScriptStr);

			ChatScript chatScript = null;

			if (chatScriptList != null) {

				for (int i = 0; i < chatScriptList.size(); i++) {

					chatScript = (ChatScript)chatScriptList.get(i);

					if (chatScript.getName() != null) {

							chatScript.setDevice(cpdevice);

							command =persistManagedResource(chatScript,Command.OPERATION_TYPE.DELETE);

							if (command != null) {

								commandList.add(command);
							}

							commands = new Command[commandList.size()];
							commands = commandList.toArray(commands);
					}
				}
			}
		}
		catch (CPException e) {

			serviceInterface.rollbackTransaction();

			throw new CPException(featureLocale.getI18NString("CELL_WAN_4_ERROR_WHILE"));
		}

		return commands;
	}

	/**
	 * This method will be called when removing dialerlist config.
	 *
	 * @param cellularInterface the cellular interface.
	 * @param cpdevice the device.
	 * @return the dialerlist field removal command or null.
	 * @throws CPException
	 */

	public Command unConfigureDialerList(
		CellularInterface cellularInterface,
		CPNetworkEntity cpdevice) throws CPException
	
	{

		 // Returns a DELETE for the dialer list whose group number equals the cellular interface's
		 // dialer group; null when the interface, its dialer config, the group or a matching list
		 // is missing. Example: dialer group "5" loads the lists with group "5", and the last one
		 // returned is deleted. CPException rolls back and becomes the localised CELL_WAN_5 error.
		 String dialerGroupNumber = null;

		 String dialerListGrpNumber = null;

		try {

			if (cellularInterface == null) {

				return null;
			}

			CellularDialerConfig dialerConfig =
				cellularInterface.getDialerConfig();

			if ((dialerConfig != null) &&
				(dialerConfig.getDialerGroup() != null)) {

				dialerGroupNumber = dialerConfig.getDialerGroup();
			}

			DialerList dialerList = null;

			 if (dialerGroupNumber != null) {

					List queryList = getDialerListFromDB(dialerGroupNumber);

					if (queryList != null) {

						for (int i = 0; i < queryList.size(); i++) {

							dialerList = (DialerList)queryList.get(i);
						}
					}
			}

			if (dialerList == null) {

				return null;
			}
			else {

				if (dialerList.getGroupNumber() != null) {

					 dialerListGrpNumber = dialerList.getGroupNumber();
				}

				// The query already filters by group; this re-check compares the chosen row's
				// group with the interface's and returns null on any mismatch or missing value.
				if ((dialerListGrpNumber == null) || (dialerGroupNumber == null) ||
					!dialerListGrpNumber.equals(dialerGroupNumber)) {

					return null;
				}
			}
			dialerList.setDevice(cpdevice);

			Command command =persistManagedResource(dialerList,Command.OPERATION_TYPE.DELETE);

			return command;
		}
		catch (CPException e) {

			serviceInterface.rollbackTransaction();

			throw new CPException(featureLocale.getI18NString("CELL_WAN_5_ERROR_WHILE"));
		}
	}

	/**
	 * This method will be called when removing static route.
	 *
	 * @param cellularInterface the cellular interface.
	 * @param dialerIfName the dialer interface.
	 * @param cpdevice the device.
	 * @return the static route removal command or null.
	 * @throws CPException
	 */

	public Command unConfigureStaticIPRoute(
		CellularInterface cellularInterface,
		String dialerIfName,
		CPNetworkEntity cpdevice) throws CPException
	{
		try {

			if (cellularInterface != null) {

				StaticRoute staticRoute = null;

				String defIPAddr = "0.0.0.0";

				String intfName = null;
				
      			if (dialerIfName != null) {
      			    
      				intfName = dialerIfName;
      				
      			} else {
      				
      				intfName = cellularInterface.getIntfName();
      			}

				List staticRouteList =getStaticIPRouteFromDB(defIPAddr, intfName);

				if ((staticRouteList != null) && (staticRouteList.size() > 0)) {

					for (Iterator stRouteIter = staticRouteList.iterator();
											stRouteIter.hasNext();) {

						staticRoute = (StaticRoute)stRouteIter.next();

						if (staticRoute == null) {

							continue;
						}
						else {

							staticRoute.setDevice(cpdevice);

							Command command =persistManagedResource(staticRoute,Command.OPERATION_TYPE.DELETE);

							return command;
						}
					}
				}
			}
		}
		catch (Exception e) {

			serviceInterface.rollbackTransaction();

			throw new CPException(featureLocale.getI18NString("CELL_WAN_6_ERROR_WHILE"));
		}
		return null;
	}


	/**
	 * Toggles the enable/disable state of the cellular interface.
	 * When enabled, the shutdown command is removed.
	 *
	 * @param itm CellularInterfaceBean
	 * @param isPreview Preview or update.
	 * @return PreviewResult on preview, otherwise the new state
	 * @throws CPException
	 */
	public Object disableCellIf(Object itm, boolean isPreview) throws CPException {
		// Flips the shutdown flag of the cellular interface loaded by the bean's OID and previews
		// or persists a single UPDATE. Returns the PreviewResult when previewing, otherwise
		// "enabled" or "disabled". A non-CellularInterfaceBean argument or any failure rolls back
		// and raises CELL_WAN_8 naming the attempted action. When no interface is found nothing
		// changes and "enabled" is returned.
		cpLogger.info("Inside CellularModemService.disableCellIf(Object itm)");
		
		// Get service access interface to update the entries
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		// serviceInterface owns the transaction while sIface, fetched from UIUtils above, carries
		// the preview and persist.
		serviceInterface.startTransaction();
		// These defaults also fill the error text when a failure happens before the flag is read.
		String newState = "enabled";
		String newStateError = "enabling";
		
		try {
			if(!(itm instanceof CellularInterfaceBean)) {
				throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_7_ERROR_INVALID",featureLocale.getI18NArgs1(itm)));
			}

			CellularInterfaceBean cellularInterfaceBean = (CellularInterfaceBean)itm;
			if (cellularInterfaceBean != null) {

				CellularInterface cellularInterface = getCellularInterfaceFromDB(Integer.valueOf(cellularInterfaceBean.getOid()));
				if (cellularInterface != null) {
					// E.g. a shut-down interface becomes enabled and returns "enabled"; a running
					// one becomes shut down and returns "disabled".
					if (cellularInterface.isShutdown()){
						cellularInterface.setShutdown(false);
						newState = "enabled";
						newStateError =  "enabling";
					} else {
						cellularInterface.setShutdown(true);
						newState = "disabled";
						newStateError = "disabling";
					}

					Command command = new Command();
					command.setManagedResource(cellularInterface);
					command.setOperationType(Command.OPERATION_TYPE.UPDATE);

					if(isPreview){
						PreviewResult result = sIface.preview(new Command[]{command});
						serviceInterface.stopTransaction();
						return result;
					}
					else{
						sIface.persist(new Command[]{command});
					}
				}
			}
			
			serviceInterface.stopTransaction();
			return newState;
			
		} catch (CPException e) {
			serviceInterface.rollbackTransaction();
			throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_8_ERROR_WHILE",featureLocale.getI18NArgs1(newStateError)));
		} catch (Exception e) {
			serviceInterface.rollbackTransaction();
			cpLogger.error("ERROR: CellularModemService.disableCellIf: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_8_ERROR_WHILE",featureLocale.getI18NArgs1(newStateError)));
		}
	}
	
    
  /**
   * Create a new Cellular Interface instance and persist it.
   * @param itm CellularInterfaceUIBean.
   * @throws Exception
   */
  @Override
  public Object createItem(Object itm) throws Exception {

    // Persists rather than previews, returning whatever the two-argument form returns.
    return createItem(itm, false);
  }
  /**
   * Create a new Cellular Interface instance and get the preview or persist it.
   * @param itm CellularInterfaceUIBean
   * @param isPreview preview or update.
   * @throws CPException
   */
	public Object createItem(Object itm, boolean isPreview) throws CPException
	{
		// Builds the full command set for a new cellular WAN setup and previews or persists it.
		// Commands are produced only for a bean whose OID is below 1; any other bean leaves the
		// list empty and gets the CELL_WAN_11 error. Inside, four branches test the
		// persistent-connection flag against the primary and backup WAN flags; when both WAN flags
		// are set, two branches run. Returns the preview, combined with backup previews when
		// present, or the Boolean of the last persist; non-CPException failures become
		// CELL_WAN_10.
		boolean flag = false;
		Command[] commands = null; 
		Command[] cmds = null; 
		PreviewResult result = null;
		PreviewResult pResult1 = null;
		PreviewResult pResult2 = null;
		
		boolean primaryWANPersist = false;
                Command[] ipRouteArr = null; 
		
		List<Command> commandList = new ArrayList<Command>();		
		List<Command> cmdList = new ArrayList<Command>();		

		// Get service access interface to be persisted
		ServiceAccessInterface sIface = UIUtils.getSALInf();

		try 
		{
			//  turn the object to the real type
			if(!(itm instanceof CellularInterfaceUIBean)) 
			{
				throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_9_ERROR_INVALID",featureLocale.getI18NArgs1(itm)));
			}
			CellularInterfaceUIBean cellInterfaceUIBean = (CellularInterfaceUIBean) itm;

			Command command = null;

			if (cellInterfaceUIBean.getOid() < 1) 
			{
				// All branches below sit inside this OID check and share cpdevice and
				// isModemPresent.
				CPNetworkEntity cpdevice = UIUtils.getDevice();

				// A non-blank modem type counts as a present modem; it gates the chat script and
				// modem line commands.
				boolean isModemPresent = isModemConfigurable(cellInterfaceUIBean);

				if (isModemPresent) {
					
					// createChatScript deletes the existing script of the same name and recreates
					// it, so its one or two commands go first in the batch.
					Command[] commandArr = createChatScript(cellInterfaceUIBean,cpdevice);

					if (commandArr != null) {

						for (int i = 0; i < commandArr.length; i++) {

							commandList.add(commandArr[i]);
						}

					}
				}

			if (!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface()) {					
				
					// createDialerList must run before createCellularInterface: it stores the new
					// group number in dialerGroupNo, which the interface's dialer config reads.
					command = createDialerList(cellInterfaceUIBean, cpdevice);

				if (command != null) {

					commandList.add(command);
				}


				command =
					createCellularInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) {

					commandList.add(command);
				}

				if (isModemPresent) {

					command =
						createModemLine(cellInterfaceUIBean, cpdevice);

						if (command != null) 
						{
							commandList.add(command);
						}
				}

				// For a non-persistent primary WAN the null route name makes the new default route
				// point at "Cellular<port>".
				Command[] commandIpRouteArr =
					createStaticIPRoute(cellInterfaceUIBean, cpdevice,null,false);

				if (commandIpRouteArr != null) {

					for (int i = 0; i < commandIpRouteArr.length; i++) {

						commandList.add(commandIpRouteArr[i]);
					}
				}
			}

			if (cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface()) {
				primaryWANPersist = true;
				
				// createCellularInterfaceForDialer stores a fresh pool tag in the bean, which
				// createDialerInterface reads next to set the matching pool number on the dialer.
				command =
					createCellularInterfaceForDialer(cellInterfaceUIBean,cpdevice);
					
				if (command != null) 
				{
					commandList.add(command);
				}
			
				//  create dialer interface for cellular with persistent connection selected 

				command =
					createDialerInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}

				if (isModemPresent) 
				{
					command = createModemLine(cellInterfaceUIBean, cpdevice);

					if (command != null) 
					{
						commandList.add(command);
					}
				}
				
				// dIntfName was set by createDialerInterface just above and names the dialer the
				// new default route should use.
				ipRouteArr = createStaticIPRoute(cellInterfaceUIBean, cpdevice,dIntfName,false);

				if (ipRouteArr != null) 
				{

					for (int i = 0; i < ipRouteArr.length; i++) 
					{

						// In preview the route commands join the main list; in persist mode they
						// are held back and persisted in a separate call after the batch that
						// creates the dialer interface.
						if(isPreview){

							commandList.add(ipRouteArr[i]);
						}
					}
				}
				
			}
			
			if (!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface()) 
			{			

				command = createDialerList(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}
				command = createCellularInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}

				if (isModemPresent) 
				{

					command = createModemLine(cellInterfaceUIBean, cpdevice);

					if (command != null) 
					{
						commandList.add(command);
					}
				}

				//	config backup and backup route
				BackupConfigUtil util =	new BackupConfigUtil();
				// Backup configuration and the backup route receive isPreview and are handled
				// outside the command list; createBackupRoute persists its commands immediately
				// when not previewing, before the main batch is sent.
				BackupConfigBean backupBean =	util.populateBackupBean(cellInterfaceUIBean);
				pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
				pResult2 = createBackupRoute(cellInterfaceUIBean, cpdevice,null,isPreview);
			}
				
				
			if (cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface()) 
			{
				
				command = createCellularInterfaceForDialer(cellInterfaceUIBean, cpdevice);
				
				if (command != null) 
				{
					commandList.add(command);
				}

				command = createDialerInterface(cellInterfaceUIBean, cpdevice);

				if (command != null) 
				{
					commandList.add(command);
				}

				if (isModemPresent) 
				{

					command = createModemLine(cellInterfaceUIBean, cpdevice);

					if (command != null) 
					{
						commandList.add(command);
					}
				}
				
				BackupConfigUtil util =	new BackupConfigUtil();
				BackupConfigBean backupBean =	util.populateBackupBean(cellInterfaceUIBean);
				pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
				// These backup route commands are collected in cmdList and previewed or persisted
				// after the main batch.
				Command[] commandArr =	createBackupRouteForInterface(cellInterfaceUIBean, cpdevice,dIntfName,isPreview);
				
				if (commandArr != null) 
				{
					for (int i = 0; i < commandArr.length; i++) 
					{
						cmdList.add(commandArr[i]);
					}
				}
			}
		}
		

		commands = new Command[commandList.size()];

		commands = commandList.toArray(commands);

		if (cmdList.size() > 0) {
			
	  		cmds = new Command[cmdList.size()];
	
			cmds = cmdList.toArray(cmds);
		}

		// Also reached when the OID was 1 or more, since no command was built then.
		if (commands.length == 0) {

			throw new CPException(featureLocale.getI18NString("CELL_WAN_11_THIS_CELLULAR"));
		}

		if(isPreview) {
			
			result = sIface.preview(commands);

			if(cmds != null){
				pResult2 = sIface.preview(cmds);
			}
			
			if(pResult1 != null || pResult2 != null) {
				// Merges the main preview with those from the backup configuration and backup
				// route when either exists.
				result = PreviewResultUtil.combineResults(new PreviewResult[] { result, pResult1,pResult2 });
			}
		} 
		else 
		{
			// The main batch is persisted before the route and backup route batches that follow.
			flag = sIface.persist(commands);
			// With a persistent primary WAN the route batch is persisted next and its result
			// returned at once, so cmds is not sent on that path.
			if (primaryWANPersist && ipRouteArr != null){
				flag = sIface.persist(ipRouteArr);
				return flag;
			}
                        if(cmds != null){
                                flag = sIface.persist(cmds);
                        }
                }
			
		}
		catch (CPException e) {

			throw e;
		}
		catch (Exception e) {

			cpLogger.error("ERROR: CelularModemService.createCellularWANIf: " + e.getMessage(), e);

			throw new CPException(featureLocale.getI18NString("CELL_WAN_10_CELLULAR_INTERFACE"));
		}
		if (isPreview) {
			return result;
		} else {
			return flag;
		}
	}
	/**
	 * Creates backup route instance.
	 *
	 * @param cellInterfaceUIBean cellular interface UI bean
	 * @param dev network entity instance
	 * @param routeIntfName interface name for the route on persistent connection
	 * @param isPreview preview or update
	 * @return Preview result
	 */
        private PreviewResult createBackupRoute(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity dev,String routeIntfName,boolean isPreview)throws Exception
        {
		PreviewResult result = null;
		List routeList = null;
		StaticRoute route = null;
		String defIPAddr  = "0.0.0.0";

		String intfName = null;
		// get the cellular Interface name
      	
		if (cellInterfaceUIBean.isPerstentConnection() && (routeIntfName!= null)) {	
			// A persistent connection with a given dialer name routes through the dialer;
			// otherwise the route uses "Cellular<port>" without a space.
			intfName = routeIntfName;
		} else {
			intfName = "Cellular" + cellInterfaceUIBean.getPortLocation();
		}
		
		try {
			// quoteHqlLiteral doubles any single quote so the name stays inside the HQL string
			// literal.
			routeList = serviceInterface.Query("from " + 
												StaticRoute.class.getName() + 
												" where isDeleted = false" + 
												" and destPrefix='" + defIPAddr + 
                                                "' and destMask ='" + defIPAddr +
												"' and nextHopIntf = '" + quoteHqlLiteral(intfName) + "'" + 
												" and device = " + dev.getOID());
		} catch (Exception ex) {
			cpLogger.debug("Error occurred while rerieveing ip route for cellular interface from db: " + ex.getMessage());
			throw ex;
		}
		
		Command routeCmd = null;
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();

        // Delete existing default routes until an untracked one with distance 253 is found

        if(null != routeList && !routeList.isEmpty()){
        	for( Iterator it = routeList.iterator(); it.hasNext(); ){
        		route = (StaticRoute) it.next(); 
        		// Setting route to null after each delete is what triggers the creation below when
        		// the loop ends without a keeper.
        		if(route.isTrackFlag() || route.getAdminDistance() !=  253){
					routeCmd = new Command();
					routeCmd.setManagedResource(route);
					routeCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					commands.add(routeCmd);
					route = null;
				} else {
					break;
				}
        	}
        }
        
        if(route == null){
			route = new StaticRoute();
			route.setDestPrefix(defIPAddr);
			route.setDestMask(defIPAddr);
			route.setNextHopIntf(intfName);
			route.setAdminDistance(253);
			route.setDevice(dev);
			
			routeCmd = new Command();
			routeCmd.setManagedResource(route);
			routeCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands.add(routeCmd);
        } 

			StaticRoute staticRoute = null;

			String cellInterfaceName = "Cellular" + cellInterfaceUIBean.getPortLocation();

 			// getDialerInterfaceName gives the last named dialer interface of the device in query
 			// order, not necessarily one bound to this cellular interface.
 			String dialerIfName = getDialerInterfaceName();
			
			Command ipRouteDeleteCommand1 = null, ipRouteDeleteCommand2 = null;

			// Remove static routes via the dialer interface when the connection is not persistent
			List queryList = getStaticIPRouteFromDB();
			 			  
		 if (queryList != null) {

			for (int i = 0; i < queryList.size(); i++) {
				
				StaticRoute stRoute = (StaticRoute)queryList.get(i);
				
				if (stRoute.getNextHopIntf() != null) { 
					
					// Only for a non-persistent connection: every route via that dialer name is
					// deleted, whatever its destination.
					if (stRoute.getNextHopIntf() != null && !cellInterfaceUIBean.isPerstentConnection() &&  (dialerIfName != null) && (stRoute.getNextHopIntf().equals(dialerIfName))) {
						ipRouteDeleteCommand2 = deleteIPStaticRoute(stRoute, dev);
						commands.add(ipRouteDeleteCommand2);
					}
				}
			}
		} 
        
        // With nothing to do no preview or persist call is made and null is returned.
        if (commands.size() > 0){
	        
        	Command[] cmds = commands.toArray( new Command[commands.size()] );
	        
	        if(isPreview){
	           result = serviceInterface.preview(cmds);
	        } else {
	           serviceInterface.persist(cmds);
	        }
        }

		return result;
	}



    
	
	
	
	/**
	 * Escapes a value for an HQL string literal by doubling each single quote, e.g. a'b becomes
	 * a''b. A null value stays null and is concatenated by callers as the text null.
	 */
	private static String quoteHqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	
	/**
	 * Same backup-route reconciliation as createBackupRoute, but the commands are returned for the
	 * caller to send instead of being applied here. For a persistent connection it also deletes
	 * every route whose next hop is the plain "Cellular<port>" name. Returns null when there is
	 * nothing to change, e.g. when the untracked distance-253 route already exists and no cellular
	 * route needs removal.
	 */
	private Command[] createBackupRouteForInterface(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity dev,String routeIntfName, boolean isPreview) throws Exception {
		List routeList = null;
		String defIPAddr = "0.0.0.0";
		String intfName = null;
		if(cellInterfaceUIBean.isPerstentConnection() && routeIntfName !=null) {
			intfName = routeIntfName;
		}
		else {
    		intfName = "Cellular" + cellInterfaceUIBean.getPortLocation();
        }
		try {
			routeList = serviceInterface.Query("from " + StaticRoute.class.getName() + " where isDeleted = false and destPrefix='" + defIPAddr + "' and destMask ='" + 
			        defIPAddr + "' and nextHopIntf = '" + quoteHqlLiteral(intfName) + "' and device = " + dev.getOID());
		}
		catch(Exception ex) {
			cpLogger.debug("Error occurred while rerieveing ip route for cellular interface from db: " + ex.getMessage());
			throw ex;
		}
		Command routeCmd = null;
		StaticRoute route = null;
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();
		if(null != routeList && !routeList.isEmpty()){
			Iterator it = routeList.iterator();
			while(it.hasNext()) {
				route = (StaticRoute)it.next();
				// The loop stops at the first untracked route with distance 253 and keeps it;
				// every route before it gets a DELETE.
				if(!route.isTrackFlag() && route.getAdminDistance() == 253)
					break;
				routeCmd = new Command();
	            routeCmd.setManagedResource(route);
	            routeCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
	            commands.add(routeCmd);
	            route = null;				
			}
		}
		if(route == null) {
			route = new StaticRoute();
			route.setDestPrefix(defIPAddr);
			route.setDestMask(defIPAddr);
			route.setNextHopIntf(intfName);
            route.setAdminDistance(253);
			route.setDevice(dev);
			routeCmd = new Command();
            routeCmd.setManagedResource(route);
            routeCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            commands.add(routeCmd);
		}
		
		StaticRoute staticRoute = null;
		String cellInterfaceName = "Cellular" + cellInterfaceUIBean.getPortLocation();
		getDialerInterfaceName();
    	Command ipRouteDeleteCommand1 = null;
    	Command ipRouteDeleteCommand2 = null;	
    		List queryList = getStaticIPRouteFromDB();
    		if (queryList != null) {
    			for (int i = 0; i < queryList.size(); i++) {
    				StaticRoute stRoute = (StaticRoute) queryList.get(i); 
    				if(stRoute.getNextHopIntf() != null) {
    				    // In persistent mode routes through the cellular interface itself are
    				    // removed, whatever their destination.
    				    if(cellInterfaceUIBean.isPerstentConnection() && stRoute.getNextHopIntf().equals(cellInterfaceName)) {					
							ipRouteDeleteCommand1 = deleteIPStaticRoute(stRoute,dev);							
							commands.add(ipRouteDeleteCommand1);
						}
					}
					}						
			}
    	
        Command[] cmds = null;
        if(commands.size() > 0)
        	cmds = commands.toArray(new Command[commands.size()]);
		
		return cmds;
	}
	
    /**
     * Persists through the two-argument form and returns true regardless of its result.
     */
    @Override
	public boolean updateItem(Object itm) throws Exception {
		
		this.updateItem(itm, false);
		return true;
	}
	
	/**
	*  updateItem: removes the cellular interface configuration, updates the modem
	*  activation parameters (GSM/HSPA, CDMA Verizon, BSNL, Sprint) or PRL / network alerts
	*  from the account page, or configures the cellular interface.
	*/
	
	
	public Object updateItem(Object itm, boolean isPreview ) throws Exception{
		// Dispatches on the argument type. A CellularInterfaceBean removes the whole cellular
		// configuration of the interface with that OID in one batch. A CellularInterfaceUIBean
		// either updates the configuration (no edit page id) or, for the "Account" page, builds
		// one modem activation command chosen by modem type and provider. Anything else, and any
		// other page id, returns true without action. Preview returns a PreviewResult, null when
		// the chosen path does not preview; persist returns true or a polled status.
		cpLogger.info("Inside CelularModemService.updateItem(Object itm)");
		boolean flag = false;
		Command[] commands = null;
		PreviewResult result = null;
		CellularInterface cellularInterface = null;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		
		try {
			if (itm instanceof CellularInterfaceBean) {
				CellularInterfaceBean cellInterfaceBean = (CellularInterfaceBean)itm;
				if(cellInterfaceBean != null)
                {  		
                    cellularInterface = this.getCellularInterfaceFromDB(Integer.valueOf(cellInterfaceBean.getOid()));
                }
			    CPNetworkEntity cpdevice = UIUtils.getDevice();
				// The batch order is chat scripts, dialer list, dialer interface with its route,
				// cellular interface reset, modem line reset, then the cellular interface's own
				// default route.
				List<Command> commandList = new ArrayList<Command>();
				Command command = null;
				
				//Remove the Chat Script from the Cellular Interface Bean
				Command[] commandArr = this.unConfigureChatScript(cellularInterface,cpdevice);
				if(commandArr != null)
				{
					for(int i=0;i<commandArr.length;i++){
						commandList.add(commandArr[i]);
					}
				}
				
				//Remove the Dialer List from the Cellular Interface Bean
				command = this.unConfigureDialerList(cellularInterface,cpdevice);
				if(command != null)
				{
				    commandList.add(command);	
				}
				
				Command[] commandSet = this.unConfigureDialerInterface(cellularInterface,cpdevice);
				if(commandSet != null)
				{
					for(int i=0;i<commandSet.length;i++){
					    commandList.add(commandSet[i]);	
					}
				}
				
				//Remove the Cell-If from the Cellular Interface Bean
				command = this.unConfigureCellIf(cellularInterface,cpdevice);
				if(command !=null)
				{
				    commandList.add(command);
				}
				command = this.unConfigureModemLine(cellularInterface,cpdevice);
				if(command !=null)
                {
                    commandList.add(command);
                }
				// A null dialer name makes the lookup use the cellular interface's stored name.
				command = this.unConfigureStaticIPRoute(cellularInterface,null,cpdevice);
                if(command != null)
                {
                  commandList.add(command);
                }
				
				commands = new Command[commandList.size()];
				commands = commandList.toArray(commands);
				// Nothing configured to remove is reported as the CELL_WAN_11 error.
				if(commands.length == 0){
					throw new CPException(featureLocale.getI18NString("CELL_WAN_11_THIS_CELLULAR") );
				}

				if(isPreview){
					result = sIface.preview(commands);
	        		flag = true;
				}else{
	        		sIface.persist(commands);
	        		flag = true;
				}
			} else if(!(itm instanceof CellularInterfaceUIBean)){
				flag = true; 
			}else{
                CellularInterfaceUIBean cellInterfaceUIBean = (CellularInterfaceUIBean)itm;
                CPNetworkEntity cpdevice = UIUtils.getDevice();

                String editPageID = cellInterfaceUIBean.getEditPageID();
                if(editPageID==null){	/*Model Create-Update Operation */
                	return updateCellularInterfaceConfig(cellInterfaceUIBean,cpdevice,isPreview);
                }
                else if(editPageID.equals("Account")){/*ModemActivation */
                	// Exactly one slot, filled by whichever modem branch matches; when no branch
                	// matches, true is returned without filling it.
                	commands = new Command[1];
                	String cellModemType = cellInterfaceUIBean.getCellModemType();
                	String serviceProvider = cellInterfaceUIBean.getServiceProvider();
                	
                	// GSM and HSPA modems go to profile create, edit or delete, selected by the
                	// bean's operation type.
                	if(cellModemType.contains("GSM")||cellModemType.contains("HSPA")){	                
                		commands[0] = updateGSMModemActivation(cellInterfaceUIBean,cpdevice);
                		if(isPreview){
                		    result = sIface.preview(commands);
                            flag = true;
                		}else{
                		    sIface.persist(commands);
                		    flag = true;
                		}
                	}
                	else if(cellModemType.contains("CDMA") && serviceProvider.contains("Verizon")){  
                		commands[0] = updateCDMAVerizonModemActivation(cellInterfaceUIBean,cpdevice);
                		if(isPreview){
                    		result = sIface.preview(commands);
                            flag = true;
                		}else{
                            sIface.persist(commands);
                            flag = true;
                        }
                	}
                	else if(cellModemType.contains("CDMA") && serviceProvider.contains("BSNL")) {  
                	    commands[0] = updateCDMABSNLModemActivation(cellInterfaceUIBean,cpdevice);
                	    if(isPreview){
                		    result = sIface.preview(commands);
                            flag = true;
                	    }else{
                	        sIface.persist(commands);
                	        flag = true;
                	    }
                	}
					else if(cellModemType.contains("CDMA") && serviceProvider.contains("Sprint")) {  
				        // For this provider the bean's flags choose, in priority, a PRL update,
				        // allowing or denying network alerts, or a plain activation update.
				        if(cellInterfaceUIBean.isUpdatePRL())
				        {
				        	commands[0] = updateOMADMPRL(cellInterfaceUIBean,cpdevice);
				        }
				        else if(cellInterfaceUIBean.isAllowNIA())
				        {
				        	commands[0] = manageNetworkAlerts(cellInterfaceUIBean,cpdevice);	
				        }
				        else if(cellInterfaceUIBean.isDenyNIA()) {
				            commands[0] = manageNetworkAlerts(cellInterfaceUIBean,cpdevice);  
				        }
						else {
                             commands[0] = updateCellularModemActivation(cellInterfaceUIBean,cpdevice);
						}
				        if(isPreview){
				    		result = sIface.preview(commands);
				            flag = true;
				        }
					     else {
					    	 // In persist mode, a hardware version containing one of the listed
					    	 // hardware names leads to persist followed by polling: PRL status
					    	 // when a PRL update was asked, then the activation status unless a
					    	 // network-alert change was asked, and that boolean is returned
					    	 // directly. A PRL request therefore runs both polls, about 60 seconds
					    	 // of sleeping. Other hardware versions, or none, just persist and
					    	 // return true.
					    	 if(cellInterfaceUIBean.getCellModemHWVersion() != null)
					    	 {
					        String userModemHWVer = cellInterfaceUIBean.getCellModemHWVersion();
							boolean modemHWSupported = getModemHWVersion(userModemHWVer);
							if(modemHWSupported){
				        				boolean omadmResult =  sIface.persist(commands);
				        				
				        		//Show PRLUpdate Message Status		  
					           if(cellInterfaceUIBean.isUpdatePRL())
					           {
					        	   omadmResult = getPRLUpdateStatus(cellInterfaceUIBean.getPortLocation(),cellInterfaceUIBean.getCellModemType());
					        	   
					           }
					        	   
					           if(cellInterfaceUIBean.isAllowNIA() || cellInterfaceUIBean.isDenyNIA()) {
							     return omadmResult;	
							   }
					           else {
							     omadmResult = getModemStatus(cellInterfaceUIBean.getPortLocation(),cellInterfaceUIBean.getCellModemType());
							     return omadmResult;
					           }
					        	   
							}
							else
							{
								sIface.persist(commands);
								flag = true;
							}
					    	 }
					    	 else {
					    			sIface.persist(commands);
						            flag = true; 
					    		 }
							 
					      }	
				            
                	}
				else if(cellModemType.contains("CDMA") && serviceProvider.length() <= 0){
            		// An empty provider string uses the same builder as the second provider
            		// branch.
            		commands[0] = updateCDMABSNLModemActivation(cellInterfaceUIBean,cpdevice);
                	if(isPreview){
                		result = sIface.preview(commands);
                        flag = true;
                	}else{
	                	sIface.persist(commands);
	                	flag = true;
                	}
            	}else{
                    flag = true;                	
                }
            }else{
                flag = true;                     
            }//else-if editpage
        }//else-if             
        }//try
		catch (Exception e) {
			cpLogger.error("ERROR: CelularModemService.updateItem: " + e.getMessage(), e);
			throw e;
		}
		finally{
			cpLogger.debug("CellularModemService.updateItem <-");
		}
		if(isPreview)
            return result;
        else
            return flag;
	}


	/* getModemHWVersion: checks whether the modem hardware version contains one of the
	 * supported CDMA Sprint modems (MC5727 or MC5728).
	 * @param userModemHWVer
	 * @return true if the modem hardware version is supported, false otherwise
	 */
    private boolean getModemHWVersion(String userModemHWVer)
    {
    	// True when userModemHWVer contains either entry of the hardware-name list field, false
    	// for null or no match.
    	boolean hwSupported = false;
		
		for(int i = 0; i < cdmaSprintModemsList.length; i++) {
			if(userModemHWVer != null && userModemHWVer.contains(cdmaSprintModemsList[i]))
				hwSupported = true;
		}
		return hwSupported;
	}


    
    
    /**
     * Edit-page counterpart of createItem. It first replaces the chat script, then runs the same
     * four persistent-versus-WAN-role branches with update builders, and finally updates NAT and
     * the modem line for every combination. The main batch is previewed or persisted; route
     * commands of the persistent primary and persistent backup branches follow in separate persist
     * calls as in createItem. Returns the combined PreviewResult or the Boolean of the last
     * persist; non-CPException failures become CELL_WAN_10.
     */
    public Object updateCellularInterfaceConfig(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice,boolean isPreview) throws CPException {
        boolean flag = false;
        Command command = null;
        Command[] commands = null;
        Command[] cmds = null;
        PreviewResult result = null;
        PreviewResult pResult1 = null;
        PreviewResult pResult2 = null;
        Command[] ipRouteArr = null; 
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        List<Command> commandSet = new ArrayList<Command>();
        List<Command> cmdSet = new ArrayList<Command>();
        boolean primaryWANPersist = false;
        try {			
            //Adding ChatScript into the Cellular Interface bean
            Command[] tempCommandArray = null;
            // updateChatScript returns a fixed three-slot array padded with nulls, hence the null
            // filter.
            tempCommandArray = this.updateChatScript(cellInterfaceUIBean,cpdevice);                  
            if(tempCommandArray != null && tempCommandArray.length > 0)
            {
                for(int i=0;i<tempCommandArray.length;i++){
                    if(tempCommandArray[i] != null) {
                    commandSet.add(tempCommandArray[i]);
                    }
                } 
            }
            
           if(!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface())
           {
        	   // updateDialerList runs first because a newly created list is only visible to
        	   // updateCellularInterface through dialerGroupNo until the batch is persisted.
        	   command = this.updateDialerList(cellInterfaceUIBean,cpdevice);
               if(command != null)
                   commandSet.add(command);  
               
               // Added without a null check since updateCellularInterface returns a command on
               // every normal path.
               command = this.updateCellularInterface(cellInterfaceUIBean,cpdevice);
               commandSet.add(command);

               // Sets the idle timeout and dialer strings entered in the form on the interface's
               // dialer config.
               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
                
               Command[] commandIpRouteArr = this.createStaticIPRoute(cellInterfaceUIBean,cpdevice,null,false);
               if(commandIpRouteArr != null)
               {
                   for(int i=0;i<commandIpRouteArr.length;i++)
                   {
                       commandSet.add(commandIpRouteArr[i]);   
                   }
               }
           }
           
           if(cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isPrimaryWANInterface())
           {	   
        	   primaryWANPersist = true;
               // In persistent mode this call also gives the interface a fresh pool member and
               // stores it in the bean, which updateDialerInterface reads below.
               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               
               command = this.updateIpNegoWithCellularInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               
               // updateDialerInterface sets dIntfName, which the route builder uses on the next
               // call.
               command = this.updateDialerInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);            
               
               ipRouteArr = this.createStaticIPRoute(cellInterfaceUIBean,cpdevice,dIntfName,false);
               if(ipRouteArr != null)
               {
                   for(int i=0;i<ipRouteArr.length;i++)
                   {
                	    // As in createItem, these route commands join the batch only for preview;
                	    // in persist mode they are sent separately after it.
                	    if(isPreview)  
                	    {
                	    	commandSet.add(ipRouteArr[i]);
                	    }
                   }
               }
           }
          
           if(!cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface())
           {
               command = this.updateDialerList(cellInterfaceUIBean,cpdevice);
               if(command != null)
                   commandSet.add(command);  
               
               command = this.updateCellularInterface(cellInterfaceUIBean,cpdevice);
               commandSet.add(command);

               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
                   commandSet.add(command);
               
               BackupConfigUtil util = new BackupConfigUtil();
               BackupConfigBean backupBean = util.populateBackupBean(cellInterfaceUIBean);
               // As in createItem, the backup configuration and backup route are applied through
               // their own calls, and createBackupRoute persists immediately when not previewing.
               pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
               pResult2 = createBackupRoute(cellInterfaceUIBean,cpdevice,null,isPreview);
           }
           
           if(cellInterfaceUIBean.isPerstentConnection() && cellInterfaceUIBean.isBackupWANInterface()){
               command = this.updateCellInfIdleTimeout(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               
               command = this.updateIpNegoWithCellularInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               command = this.updateDialerInterface(cellInterfaceUIBean,cpdevice);
               if(command != null)
            	   commandSet.add(command);
               BackupConfigUtil util = new BackupConfigUtil();
               BackupConfigBean backupBean = util.populateBackupBean(cellInterfaceUIBean);
               pResult1 = util.configureBackUp(cpdevice, backupBean, isPreview);
               
               Command[] commandArr = this.createBackupRouteForInterface(cellInterfaceUIBean,cpdevice,dIntfName,isPreview);
               if(commandArr != null)
               {
                   for(int i=0;i<commandArr.length;i++)
                   {
                       cmdSet.add(commandArr[i]);   
                   }
               }
           }
  
           // NAT follows the bean's ANAT flag for every branch combination, after the branch
           // builders.
           command = this.updateNATwithCellularInterface(cellInterfaceUIBean,cpdevice);  
           if(command != null)
           commandSet.add(command);
                      
           command = this.updateModemLine(cellInterfaceUIBean,cpdevice);
           if(command != null)
           commandSet.add(command);

           commands = new Command[commandSet.size()];
           commands = commandSet.toArray(commands);

           if(cmdSet.size() > 0)
           {
               cmds = new Command[cmdSet.size()];
               cmds = cmdSet.toArray(cmds);
           }
           
           if(commands.length == 0){
               throw new CPException(featureLocale.getI18NString("CELL_WAN_11_THIS_CELLULAR"));
			} 
           if(isPreview){
                result = sIface.preview(commands);
                if(cmds != null)
                    pResult2 = sIface.preview(cmds);
                if(pResult1 != null || pResult2 != null)
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result,pResult1,pResult2});
                
           }else{
                flag = sIface.persist(commands);
                if(primaryWANPersist && ipRouteArr != null) {
        	   	    flag = sIface.persist(ipRouteArr);	
        	   	    return flag;
                }
                if(cmds != null)
                	flag = sIface.persist(cmds);
           }            
        }  //try 
        catch (CPException e) {
            cpLogger.error("ERROR: CelularModemService.updateCellularInterfaceConfig: " + e.getMessage(), e);
            throw e;
        }
	    catch (Exception e) {
            cpLogger.error("ERROR: CelularModemService.updateCellularInterfaceConfig: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NString("CELL_WAN_10_CELLULAR_INTERFACE") );
        }
        finally{
            cpLogger.debug("CellularModemService.updateCellularInterfaceConfig <-");
        }
	    if(isPreview)
            return result; 
	       else
    	   return flag;
   }
    

    
    /**
     * Creates or updates the CDMA modem with the bean's port, type, activation number, MDN, MSID
     * and MSL, copies SID and NID from the first CDMA modem found at the port, and persists in its
     * own transaction. Returns the persist result. A failure reading the account info, or a
     * CPException from persist, rolls back and raises the localised CELL_WAN_12 error.
     */
    public Object activateCellularModem(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {
        serviceInterface.startTransaction();
        CPNetworkEntity cpdevice = UIUtils.getDevice();
        CDMACellularModem cdmaCellModem = null;
        boolean newModem = false;
		// A lookup that returns null leads to a CREATE of a new modem instead of an UPDATE.
		cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getCdmaModemOID()));
        if (cdmaCellModem == null)
        {
        	cdmaCellModem = new CDMACellularModem();
        	newModem = true;
        }
        if (cellInterfaceUIBean.getPortLocation() != null)
            cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());

        if (cellInterfaceUIBean.getCellModemType() != null)
            cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
        if (cellInterfaceUIBean.getActivationNumber() != null)
        {
            cdmaCellModem.setActivationNumber(cellInterfaceUIBean.getActivationNumber());
        }
        
        try {
            // getAccountInfo returns the first stored CDMA modem at that port, which for an
            // existing modem can be the same record being updated.
            CDMACellularModem cdmaModem = getAccountInfo(cellInterfaceUIBean.getPortLocation());
            if (cdmaModem != null) {
                cdmaCellModem.setSid(cdmaModem.getSid());
                cdmaCellModem.setNid(cdmaModem.getNid());
            }
        }catch (Exception e) {
            serviceInterface.rollbackTransaction();
            e.printStackTrace();
            throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION") );
        }
                        
        if (cellInterfaceUIBean.getMdn() != null)
            cdmaCellModem.setMdn(cellInterfaceUIBean.getMdn());
        if (cellInterfaceUIBean.getMsid() != null)
            cdmaCellModem.setMsid(cellInterfaceUIBean.getMsid());
        if (cellInterfaceUIBean.getMsl() != null)
            cdmaCellModem.setMsl(cellInterfaceUIBean.getMsl());
        
        cdmaCellModem.setDevice(cpdevice);
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cdmaCellModem);

        if(newModem)
        	cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
        else
            cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
        
        
        Command[] commands = new Command[1];
        commands[0] = cmdOne;
        Object result = false;
        try {
            result = serviceInterface.persist(commands);
            serviceInterface.stopTransaction();
        } catch (CPException e) {
            cpLogger.error("ERROR: CelularModemService.activateCellularModem: " + e.getMessage(), e);
            serviceInterface.rollbackTransaction();
            throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION") );
        }
        return result;
    }




	/**
	 * Marks the CDMA modem for OMA DM activation when the bean asks, persists it, then blocks in
	 * getModemStatus for 30 seconds and returns its verdict. The bean's modem type is written into
	 * the hardware name here, not into the modem type. Errors roll back and raise CELL_WAN_61
	 * carrying the original message.
	 */
	public Object activateModemUsingOMADM(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {

		serviceInterface.startTransaction();
	    CPNetworkEntity cpdevice = UIUtils.getDevice();
	    
	    CDMACellularModem cdmaCellModem = null;
	    boolean  newModem = false;
	    cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getCdmaModemOID()));
	    
	    if(cdmaCellModem == null) { 
	    	cdmaCellModem = new CDMACellularModem();
	    	newModem = true;
		}

	    if (cellInterfaceUIBean.getPortLocation() != null) {
	    	cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}	    
	    if (cellInterfaceUIBean.getCellModemType() != null) {
	    	cdmaCellModem.setHardwareName(cellInterfaceUIBean.getCellModemType());
		}					
	    if (cellInterfaceUIBean.isOmadmActivation()) {
	    	cdmaCellModem.setOmadmActivation(true);
	    }
	    
	    cdmaCellModem.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(cdmaCellModem);

	    if (newModem) {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);		
	    }
	    else {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);		
	    }

	    Command[] commands = new Command[1];

	    commands[0] = cmdOne;

	    Object result = false;
	    
	    try { 
		    result = serviceInterface.persist(commands);
		    // getModemStatus opens and ends its own transaction before this method stops its own.
		    result = getModemStatus(cellInterfaceUIBean.getPortLocation(), cellInterfaceUIBean.getCellModemType());
		    serviceInterface.stopTransaction();
	    	return result;
	    	
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.activateModemUsingOMADM: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        String modemAcvtivationErrorMsg = featureLocale.getI18NStringWithArgs("CELL_WAN_61_MODEM_ACTIVATION", featureLocale.getI18NArgs1(e.getMessage()));
	        throw new CPException(modemAcvtivationErrorMsg);
	    	
		} catch (Exception e) {
	    
			cpLogger.error("ERROR: CelularModemService.activateModemUsingOMADM: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_61_MODEM_ACTIVATION", featureLocale.getI18NArgs1(e.getMessage())));
	   }
	}

	/**
	 * Sleeps 30 seconds, then in a new transaction loads the single modem stored at the port,
	 * calls refreshManagedResource on it and, for a CDMA type, returns readOMADMInfo's verdict;
	 * other types return false. Zero or several modems raise CELL_WAN_62. Errors roll back and are
	 * rethrown as CPException with the same message.
	 */
	public boolean getModemStatus(String cellIfStr, String cellModemType) throws CPException {

		try {	
	
	    	// Blocks the calling thread; the DELAY constant holds the same 30000.
	    	Thread.sleep(30000); 
	    	
	    	serviceInterface.startTransaction();
		    List modemList = getCellularModemFromDB(cellIfStr);
		    CellularModem cellModem = null;
		    
		    // Exactly one modem must be stored at the port; both none and several are rejected.
		    if (modemList != null && modemList.size() == 1) { 
		    	cellModem = (CellularModem) modemList.get(0);
		    }
		    else {
		    	throw new CPException(featureLocale.getI18NString("CELL_WAN_62_UNABLE_TO"));
		    }
		    
		    CDMACellularModem cdmaCellModem = null;
		    
		    serviceInterface.refreshManagedResource(cellModem);
		    
		    if (cellModemType.contains("CDMA")) {
		    	cdmaCellModem = (CDMACellularModem) cellModem;
		    }
		    
		    if (cdmaCellModem != null) {
		    	// readOMADMInfo ends the transaction itself, on success and on error.
		    	return readOMADMInfo(cdmaCellModem);
		    }
		    else {
		    	serviceInterface.stopTransaction();
		    	return false;
		    }
		 
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.getModemStatus: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(e.getMessage());
	        
	    }catch (Exception ex) {	    
	  	    serviceInterface.rollbackTransaction();
	        throw new CPException(ex.getMessage());
	    }
	  
	}

	/**
	 * True only when modemActivated is "YES", the last session result is "Success" and the session
	 * state is "Session not active". With "YES" and any other combination it throws CELL_WAN_63
	 * carrying the last result; the two branches on the session type raise the same error. That
	 * exception is caught below, the transaction rolled back, and rethrown with the same message.
	 */
	private boolean readOMADMInfo(CDMACellularModem cdmaCellModem) throws CPException {
		 boolean isModemActivated = false;
		
		try {
			
			if (cdmaCellModem.getModemActivated() != null) {
				 String modemActivated = cdmaCellModem.getModemActivated();
				 		
				 if (modemActivated != null && modemActivated.equals("YES")) {
					 String dmLastSessionState = cdmaCellModem.getDmSessionState();
					 String dmLastSessionType = cdmaCellModem.getDmLastSessionType();
					 String dmLastSessionResult = cdmaCellModem.getDmLastSessionResult();
					
					 // E.g. result "Success" with state "Session not active" returns true; result
					 // "Success" while a session is still active throws like a failure.
					 if (dmLastSessionResult.equals("Success") && dmLastSessionState.equals("Session not active")) {
						 isModemActivated = true; 
				     }	 		
					 else {
					 	 if (dmLastSessionType.equals("Device Configuration") && dmLastSessionResult.contains("Failed")) {
						 	 isModemActivated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_63_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 } 
					 	 else {
						 	 isModemActivated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_63_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 }
					 }
				 }
			}
	 
		} catch (CPException e) {
		    	cpLogger.error("ERROR: CelularModemService.getModemStatus: " + e.getMessage(), e);
		        serviceInterface.rollbackTransaction();
		        throw new CPException(e.getMessage());
		} catch (Exception ex) {	    
		  	    serviceInterface.rollbackTransaction();
		  	    throw new CPException(ex.getMessage());
		}
		serviceInterface.stopTransaction();
		
		// A null or non-"YES" activation flag reaches this throw. It sits outside the try, after the
		// read transaction has ended.
		if (!isModemActivated) {
            String activationErrorMsg = featureLocale.getI18NString("CELL_WAN_79_MODEM_ACTIVATION");
            throw new CPException(activationErrorMsg);		
		}
		return isModemActivated;
	}
	    
	/**
	 * When the bean asks for a PRL update, sets updatePRL and clears OMA DM activation on the CDMA
	 * modem, then sleeps 10 seconds, persists, and returns getPRLUpdateStatus after its further
	 * 30-second wait. Errors roll back and raise CELL_WAN_64 with the original message.
	 */
	public Object updatePRLVersion(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {

		serviceInterface.startTransaction();
	    CPNetworkEntity cpdevice = UIUtils.getDevice();
	    
	    CDMACellularModem cdmaCellModem = null;
	    boolean  newModem = false;
	    cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getCdmaModemOID()));
	    
	    if(cdmaCellModem == null) { 
	    	cdmaCellModem = new CDMACellularModem();
	    	newModem = true;
		}

	    if (cellInterfaceUIBean.getPortLocation() != null) {
	    	cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}	    
	    if (cellInterfaceUIBean.getCellModemType() != null) {
	    	// As in activateModemUsingOMADM, the modem type is written to the hardware name.
	    	cdmaCellModem.setHardwareName(cellInterfaceUIBean.getCellModemType());
		}			
	    
	    if (cellInterfaceUIBean.isUpdatePRL()) {
	    	cdmaCellModem.setUpdatePRL(true);
	    	cdmaCellModem.setOmadmActivation(false);
	    }
	    	
	    cdmaCellModem.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(cdmaCellModem);

	    if (newModem) {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);		
	    }
	    else {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);		
	    }

	    Command[] commands = new Command[1];

	    commands[0] = cmdOne;

	    Object result = false;
	    
	   	try {
	   		
			Thread.sleep(10000);
		    result = serviceInterface.persist(commands);
		    result = getPRLUpdateStatus(cellInterfaceUIBean.getPortLocation(), cellInterfaceUIBean.getCellModemType());
		    serviceInterface.stopTransaction();
	     	return result;  
	   	    
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.updatePRLVersion: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_64_PRL_UPDATED", featureLocale.getI18NArgs1(e.getMessage())));
	    	
		} catch (Exception e) {
	    
			cpLogger.error("ERROR: CelularModemService.updatePRLVersion: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_64_PRL_UPDATED", featureLocale.getI18NArgs1(e.getMessage())));
	   }
	    
	}
	
	/**
	 * Same flow as getModemStatus, ending in readPRLUpdateInfo; both error paths log before
	 * rolling back.
	 */
	public boolean getPRLUpdateStatus(String cellIfStr, String cellModemType) throws CPException {
		
		try {	
	
	    	Thread.sleep(30000); 
	    	
	    	serviceInterface.startTransaction();
		    List modemList = getCellularModemFromDB(cellIfStr);
		    CellularModem cellModem = null;
		    
		    if (modemList != null && modemList.size() == 1) { 
		    	cellModem = (CellularModem) modemList.get(0);
		    }
		    else {
		    	throw new CPException(featureLocale.getI18NString("CELL_WAN_62_UNABLE_TO"));
		    }
		    
		    CDMACellularModem cdmaCellModem = null;
		    
		    serviceInterface.refreshManagedResource(cellModem);
		    
		    if (cellModemType.contains("CDMA")) {
		    	cdmaCellModem = (CDMACellularModem) cellModem;
		    }
		    
		    if (cdmaCellModem != null) {
		    	return readPRLUpdateInfo(cdmaCellModem);
		    }
		    else {
		    	serviceInterface.stopTransaction();
		    	return false;
		    }
		 
	    } catch (CPException e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(e.getMessage());
	        
	    }catch (Exception e) {	    
	    	cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
	  	    serviceInterface.rollbackTransaction();
	        throw new CPException(e.getMessage());
	    }
	}
	
	/**
	 * True only with "YES", "Success" and "Session not active"; with "YES" and anything else it
	 * throws CELL_WAN_65 carrying the last result. Unlike readOMADMInfo, a null or non-"YES"
	 * activation flag returns false rather than throwing. The transaction is stopped on return and
	 * rolled back on error.
	 */
	private boolean readPRLUpdateInfo(CDMACellularModem cdmaCellModem) throws CPException {
		boolean isPRLUpdated = false;
		try {
			 
			if (cdmaCellModem.getModemActivated() != null) {
				 String modemActivated = cdmaCellModem.getModemActivated();
				 
				 if (modemActivated != null && modemActivated.equals("YES")) {
					 String dmLastSessionState = cdmaCellModem.getDmSessionState();
					 String dmLastSessionType = cdmaCellModem.getDmLastSessionType();
					 String dmLastSessionResult  = cdmaCellModem.getDmLastSessionResult();
					
					 if (dmLastSessionResult.equals("Success") && dmLastSessionState.equals("Session not active")) {
						 isPRLUpdated = true; 
				     }	 		
					 else {
					 	 if (dmLastSessionType.equals("PRL Update") && dmLastSessionResult.contains("Failed")) {
						 	 isPRLUpdated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_65_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 } 
					 	 else {
						 	 isPRLUpdated = false;
						 	 throw new CPException(featureLocale.getI18NStringWithArgs("CELL_WAN_65_OMA_DM", featureLocale.getI18NArgs1(dmLastSessionResult)));
					 	 }
					 }
				 }
			}	     
			serviceInterface.stopTransaction();
			return isPRLUpdated;
	 
		} catch (CPException e) {
		    	cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
		        serviceInterface.rollbackTransaction();
		        throw new CPException(e.getMessage());
		} catch (Exception e) {	    
		  	    cpLogger.error("ERROR: CelularModemService.getPRLUpdateStatus: " + e.getMessage(), e);
		        serviceInterface.rollbackTransaction();
		        throw new CPException(e.getMessage());
		}
  
	}

	/**
	 * Creates or updates the GSM modem and its profile with id "1": an existing profile with that
	 * id is reused, otherwise a new profile is associated. The APN is copied only when non-null,
	 * while username, password, PDP type and authentication are copied even when null. Persists in
	 * its own transaction; a persist failure rolls back and raises CELL_WAN_12.
	 */
	public Object activateGSMModem(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {

		serviceInterface.startTransaction();
	    CPNetworkEntity cpdevice = UIUtils.getDevice();
	    
	    GSMCellularModem gsmCellModem = null;	    
	    GSMProfile gsmProfile = null;  
	    boolean  newModem = false;
	    gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
	    
	    if(gsmCellModem == null) { 
	    	gsmCellModem = new GSMCellularModem();
	    	newModem = true;
		}

	    // reuse the existing profile with id "1", if there is one
	    if (gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
	    	Set gsmProfilesSet = gsmCellModem.getProfiles();
	    	Iterator it = gsmProfilesSet.iterator();
	    	while (it.hasNext()) {
	    		GSMProfile gProfile = (GSMProfile)it.next();
	    		String gsmProfileID = gProfile.getProfileId();
	    		if ("1".equals(gsmProfileID)) 
	    		{
	    			gsmProfile = gProfile;
	    			break;
	    		}
	    	}
	    }
	    	
	    if (gsmProfile == null) { 
	    	gsmProfile = new GSMProfile();
	    	gsmCellModem.associateProfiles(gsmProfile);
		}
	    
	    if (cellInterfaceUIBean.getPortLocation() != null) {
	    	gsmCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
	    if (cellInterfaceUIBean.getCellModemType() != null) {
	    	gsmCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}					

	    if (cellInterfaceUIBean.getGsmAccAPN() != null) {
	    	gsmProfile.setApn(cellInterfaceUIBean.getGsmAccAPN());
		}

	    gsmProfile.setUsername(cellInterfaceUIBean.getGsmAccUsername());
	    gsmProfile.setPassword(cellInterfaceUIBean.getGsmAccPassword());	    	
	    gsmProfile.setPdpType(cellInterfaceUIBean.getGsmPDPType());
	    gsmProfile.setAuthentication(cellInterfaceUIBean.getGsmAuthentication());	
	    gsmProfile.setProfileId("1");
	    
	    gsmCellModem.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(gsmCellModem);

	    if (newModem) {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);		
	    }
	    else {
	    	 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);		
	    }

	    Command[] commands = new Command[1];

	    commands[0] = cmdOne;

	    Object result = false;
	    
	    try { 
	    	result = serviceInterface.persist(commands);
	    	serviceInterface.stopTransaction();
	    	return result;
	    } catch (Exception e) {
	    	
	    	cpLogger.error("ERROR: CelularModemService.activateGSMModem: " + e.getMessage(), e);
	        serviceInterface.rollbackTransaction();
	        throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION"));
	    }
	}

    /**
     * Returns commands that delete the existing chat script and create a fresh one named for the
     * modem family, with timeout "60" and the family's script text. The script looked up is the
     * modem line's dialer script when set, else the family name; only the last matching row gets a
     * DELETE. The result has one or two commands, the delete first.
     */
    private Command[] createChatScript(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
	 
    	ChatScript chatScript = null;
	    Command chatDeleteCommand = null;
	    List queryList = null;

	    // "Cellular 0/0/0" gives "0/0/0", used as the modem line slot.
	    String cellPort = parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());
	    String dialerScript = getDialerScriptAssociatedWithModemLine(cellPort);
	    String chatScriptName = getChatScriptName(cellInterfaceUIBean);
	    
	    if (dialerScript != null) {
	    	queryList = getChatScriptFromDB(dialerScript);
	    }
	    else {
	    	queryList = getChatScriptFromDB(chatScriptName);
	    }
		    
	    if (queryList != null) {
	        for (int i=0; i<queryList.size(); i++) {
	        	chatScript = (ChatScript) queryList.get(i);
	        	
	        	if (chatScript.getName() != null) {
	        			String cName = chatScript.getName();
	        			if (cName.equals(dialerScript) || cName.equals(chatScriptName)) {
	        				chatDeleteCommand = deleteChatScript(chatScript, cpdevice);
	        			}	        			
	        	}
	        }
	    }
	    
	    chatScript = new ChatScript();
	    // The name is null for a modem type outside CDMA, GSM, HSPA and LTE.
	    chatScript.setName(chatScriptName);
	    chatScript.setTimeOut("60");	    		
	    String chatScriptStr = getChatScriptString(cellInterfaceUIBean);
	    chatScript.setScript(chatScriptStr);
	    chatScript.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(chatScript);
	    cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);	
	    
	    Command[] commands = null;
	    
	    if (chatDeleteCommand != null) {
		    commands = new Command[2];
		    commands[0] = chatDeleteCommand;
	    	commands[1] = cmdOne;
	    }
	    else {
		    commands = new Command[1];
		    commands[0] = cmdOne;
	    }
	    
	    return commands;
    }
    
    /**
     * Picks the script text by modem type substring. HSPA+R7 is tested before GSM and HSPA because
     * "HSPA+R7" also contains "HSPA"; LTE uses timeout 20 and expects OK; any other type, CDMA
     * included, gets the default script with timeout 60. updateChatScript builds the same texts
     * with the user's timeout instead of these fixed ones.
     */
    private String getChatScriptString(CellularInterfaceUIBean cellInterfaceUIBean) {
    	String chatScriptStr = null;
    	String modemType = cellInterfaceUIBean.getCellModemType();
    	
    	if (modemType.contains("HSPA+R7")) {    	 
    		chatScriptStr = " \"\" \"AT!SCACT=1,1\" TIMEOUT 60 \"OK\"";
    	}
    	else if (modemType.contains("GSM") || modemType.contains("HSPA")) {
    		chatScriptStr = " \"\" \"ATDT*98*1#\" TIMEOUT 60 \"CONNECT\"";
	    }
    	else if (modemType.contains("LTE")) {
    		chatScriptStr = " \"\" \"AT!CALL1\" TIMEOUT 20 \"OK\"";
    	}
    	else { 
    		chatScriptStr = " \"\" \"ATDT#777\" TIMEOUT 60 \"CONNECT\"";    	 
    	}
    	
    	return chatScriptStr;
    }

	/**
	 * Binds the script to the device and returns it wrapped in a single DELETE command.
	 */
	private Command deleteChatScript(ChatScript chatScript, CPNetworkEntity cpdevice) throws CPException {
	   
		chatScript.setDevice(cpdevice);
	    Command cmdOne = new Command();

	    cmdOne.setManagedResource(chatScript);
	    cmdOne.setOperationType(Command.OPERATION_TYPE.DELETE);	
	    
	    Command[] commands = new Command[1];
	    commands[0] = cmdOne;
	    
	    return cmdOne;
    }

    /**
     * Maps the modem type to a chat script name: CDMA first to "cdma", then GSM or HSPA to "gsm",
     * then LTE to "lte"; a null or other type gives null. The same name is used as the dialer
     * string on interfaces and as the modem line's dialer script.
     */
    private String getChatScriptName(CellularInterfaceUIBean cellInterfaceUIBean) {
    	String chatScriptName = null;
    	String cellModemType = cellInterfaceUIBean.getCellModemType();
    	
		if (null != cellModemType) {       
	        if (cellModemType.contains("CDMA")) {
	            chatScriptName = "cdma";
	        } else if (cellModemType.contains("GSM") || cellModemType.contains("HSPA")) {
	            chatScriptName = "gsm";
	        } else if (cellModemType.contains("LTE")) {
	            chatScriptName = "lte";
	        }   
		}    	
    	return chatScriptName;
    }

    /**
     * Removes the first space, e.g. "Cellular 0/0/0" becomes "Cellular0/0/0"; later spaces remain.
     * Input without a space throws ArrayIndexOutOfBoundsException.
     */
    private String getCellInfName(String cellInterfaceName) {
    	String[] params = cellInterfaceName.split(" ", 2);
		String param1 = params[0];
		String param2 = params[1];		
		String cellInfName = param1 + param2;
        return cellInfName;
     }


	
	
		
	
	/**
	 * This function is used to create  cellular interface
	 * 
	 * @param cellInterfaceUIBean
	 *            - contains CellularInterface UI specific information
	 * @return command - contains operation type and all the details required to
	 *         create a new entry inside the routing archieve.
	 * @exception CPException
	 *                this exception encapsulates all exception that occurs
	 *                during the execution of this methode
	 */
	private Command createCellularInterface(
			CellularInterfaceUIBean cellInterfaceUIBean,
			CPNetworkEntity cpdevice) throws CPException {
		// Reconfigures the existing cellular interface for a non-persistent setup and returns an
		// UPDATE. It sets encapsulation by modem type, CHAP credentials from the GSM profile for
		// GSM and HSPA, interactive async mode, DNS request, NAT 0, a new address object of type 3
		// and the feature flags. The old dialer config's pool numbers are copied into the bean
		// before it is dropped, and a new config gets the chat script name as dialer string, the
		// group from dialerGroupNo and idle timeout 120.
		String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
		CellularInterface cellIntf = null;
		
		// The port location argument is ignored by the helper; every cellular interface is
		// returned and filtered by name below.
		List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
		
		if (queryList != null) {
			for (int i = 0; i < queryList.size(); i++) {
				CellularInterface cellIntface = (CellularInterface) queryList.get(i);
				String cellInfname = cellIntface.getIntfName();
				// Either the stripped name or the literal primary name matches, so both
				// "Cellular0/0/0" and "Cellular 0/0/0" are found; the last match wins.
				if(cellInfname.equals(getCellInfName(cellInterfaceName))){
					cellIntf = cellIntface;
				} else if (cellInfname.equals(cellInterfaceName)){
					cellIntf = cellIntface;
				}
			}
		}	
		
		String modemTypeStr = cellInterfaceUIBean.getCellModemType();
		// HSPA+R7 and LTE get slip, every other type ppp.
		if((cellInterfaceUIBean.getCellModemType().contains("HSPA+R7"))) {
			cellIntf.setEncapsulationType("slip");
		}else if((cellInterfaceUIBean.getCellModemType().contains("LTE"))){
			cellIntf.setEncapsulationType("slip");
		} else {
			cellIntf.setEncapsulationType("ppp");
		}
		cellIntf.setPppChapEncryptionType("0");		
		
		if (modemTypeStr != null
				&& (modemTypeStr.contains("GSM") || modemTypeStr
						.contains("HSPA"))) {
			GSMProfile gsmProfile = getExistingGSMProfile(cellInterfaceUIBean);
			if (gsmProfile != null) {
				cellIntf.setPppChapHostname(gsmProfile.getUsername());
				cellIntf.setPppChapPassword(gsmProfile.getPassword());
			}
		}
		cellIntf.setAsyncMode("interactive");
		cellIntf.setIpcpDnsOption("request");
	
			cellIntf.setNat( 0 );
		
		IfIPAddress _ipAddr = new IfIPAddress();
        _ipAddr.setAddressType(3);
        cellIntf.associateIpAddress(_ipAddr);
		
		cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict(cellIntf));
		
		CellularDialerConfig dialer = null;
		if (cellIntf.getDialerConfig() != null) {
			dialer = cellIntf.getDialerConfig();
			if (dialer != null) {
				if(dialer.getPoolMemberConfig() != null) {
					Set dialerPoolMemberSet = dialer.getPoolMemberConfig();
					Iterator poolMemberIter = dialerPoolMemberSet.iterator();
					while (poolMemberIter.hasNext()) {
						 DialerPoolMember poolMember = (DialerPoolMember)poolMemberIter.next();
						 cellInterfaceUIBean.setDialerPoolMember(poolMember.getNumber());
					}
				}
				cellIntf.dissociateDialerConfig();
			}
		}
		dialer = new CellularDialerConfig();
		
		String dialerString = getChatScriptName(cellInterfaceUIBean);
		if (null != dialerString) {
			DialerStringConfig stringConfig = new DialerStringConfig();
			stringConfig.setDialerString(dialerString);
			dialer.associateDialerStrConfig(stringConfig);
		}
		
		
		// dialerGroupNo was set by createDialerList earlier in the same request, or keeps its
		// value from an earlier request when that builder did not run.
		String dialerGroupNumber = dialerGroupNo;
				
		
		dialer.setDialerGroup(dialerGroupNumber);
		dialer.setIdleTimeout(120);		
		
		cellIntf.associateDialerConfig(dialer);
        cellIntf.setDevice( cpdevice );
                        
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cellIntf);
        cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        
        return cmdOne;
	}
	
	/**
	 * Persistent-dialer counterpart of createCellularInterface. It sets encapsulation, clears any
	 * CHAP credentials for GSM and HSPA while createDialerInterface sets them on the dialer, sets
	 * NAT 2, replaces the address object and feature flags, and gives the interface a new dialer
	 * config holding one pool member numbered from DialerPoolTagGenerator. The number is also
	 * stored in the bean for createDialerInterface.
	 */
	private Command createCellularInterfaceForDialer(
			CellularInterfaceUIBean cellInterfaceUIBean,
			CPNetworkEntity cpdevice) throws CPException {
		String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
		CellularInterface cellIntf = null;
		
		List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
		if (queryList != null) {
			for (int i = 0; i < queryList.size(); i++) {
				CellularInterface cellIntface = (CellularInterface) queryList.get(i);
				String cellInfname = cellIntface.getIntfName();
				if(cellInfname.equals(getCellInfName(cellInterfaceName))){
					cellIntf = cellIntface;
				} else if (cellInfname.equals(cellInterfaceName)){
					cellIntf = cellIntface;
				}
			}
		}
		String modemTypeStr = cellInterfaceUIBean.getCellModemType();
		
		if((cellInterfaceUIBean.getCellModemType().contains("HSPA+R7"))) {
			cellIntf.setEncapsulationType("slip");
		} else if((cellInterfaceUIBean.getCellModemType().contains("LTE"))){
			cellIntf.setEncapsulationType("slip");
		} else {
			cellIntf.setEncapsulationType("ppp");
		}
		cellIntf.setPppChapEncryptionType("0");		
		
		if (modemTypeStr != null
				&& (modemTypeStr.contains("GSM") || modemTypeStr
						.contains("HSPA"))) {			
			 if (cellIntf.getPppChapHostname() != null) {
					cellIntf.setPppChapHostname(null);
				}
				if (cellIntf.getPppChapPassword() != null) {
					cellIntf.setPppChapPassword(null);
				}
		}
		cellIntf.setAsyncMode("interactive");
	
			cellIntf.setNat(2 );
		
			cellIntf.dissociateIpAddress();
			IfIPAddress _ipAddr = new IfIPAddress();
			_ipAddr.setAddressType(3);
	        cellIntf.associateIpAddress(_ipAddr);
						
		cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict(cellIntf));
		
		CellularDialerConfig dialer = null;
		if (cellIntf.getDialerConfig() != null) {
			dialer = cellIntf.getDialerConfig();
			if (dialer != null) {				
				cellIntf.dissociateDialerConfig();
			}
		}
		dialer = new CellularDialerConfig();
		
		DialerPoolTagGenerator dialerPoolTagGen = DialerPoolTagGenerator.getInstance(cpdevice);
		int dialerPoolTag = dialerPoolTagGen.getTag();
		DialerPoolMember dialerPoolMember = new DialerPoolMember();
		dialerPoolMember.setNumber(dialerPoolTag);
		dialer.associatePoolMemberConfig(dialerPoolMember);
		// The tag is released right after it is recorded; the pool member and the bean keep the
		// number.
		dialerPoolTagGen.releaseTag(dialerPoolTag);
		cellInterfaceUIBean.setDialerPoolMember(dialerPoolTag);
		
		cellIntf.associateDialerConfig(dialer);
        cellIntf.setDevice( cpdevice );
                        
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cellIntf);
        cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        
        return cmdOne;
	}
	
	/**
	 * This function is used to create global dialer list
	 * 
	 * @param cellInterfaceUIBean
	 *            - contains CellularInterface UI specific information
	 * @return command - contains operation type and all the details required to
	 *         create a new entry inside the routing archieve.
	 * @exception CPException
	 *                this exception encapsulates all exception that occurs
	 *                during the execution of this methode
	 */
	private Command createDialerList(
			CellularInterfaceUIBean cellInterfaceUIBean, 
			CPNetworkEntity cpdevice)
	throws CPException{
		
		// Creates a dialer list with a group number from DialerListTagGenerator, protocol ip and
		// action permit, and stores the group number in dialerGroupNo for createCellularInterface.
		// The tag is released as soon as it is read.
		DialerList dialerList = new DialerList();	
		
		
		DialerListTagGenerator dialerListTagGen = DialerListTagGenerator.getInstance(cpdevice);
		int tag = dialerListTagGen.getTag();
		dialerListTagGen.releaseTag(tag);
		dialerList.setGroupNumber(Integer.toString(tag));
		
		dialerList.setProtocol("ip");
		dialerList.setAction("permit");
		dialerList.setDevice( cpdevice );
                        
                        
        Command cmdOne = new Command();
        cmdOne.setManagedResource(dialerList);
        cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
         
        dialerGroupNo = dialerList.getGroupNumber();
        
		return cmdOne;
	}
	
    /**
     * This function is used to create ModemLine instance
     * 
     * @param cellInterfaceUIBean
     *            - contains CellularInterface UI specific information
     * @return command - contains operation type and all the details required to
     *         create a new entry inside the routing archieve.
     * @exception CPException
     *                this exception encapsulates all exception that occurs
     *                during the execution of this methode
     */
        
        private Command createModemLine(
        		CellularInterfaceUIBean cellInterfaceUIBean, 
        		CPNetworkEntity cpdevice)
        throws CPException{
        	// Creates or updates the modem line for the slot: "3" on device types starting with
        	// one of the four listed prefixes and containing "G", otherwise the port location. An
        	// existing row is reused with UPDATE, else a new line is created. The line gets the
        	// family chat script name as dialer script, modem in/out on and transport input "all".
        	ModemLine modemLine = new ModemLine();
        	
        	boolean isLineExists = false;
        	String slotStr = "";
        	String devType = UIUtils.getDevice().getDeviceType();
        	if((devType.startsWith("88") || devType.startsWith("C88") ||
       		 devType.startsWith("C819")|| devType.startsWith("C812")) && 
       		 devType.contains("G")){
							slotStr = "3";			
					        }else {
							slotStr = cellInterfaceUIBean.getPortLocation();						
						}
        	
        	int deviceId = UIUtils.getDevice().getOID();  
     		 // The slot value is escaped with quoteLiteral before going into the literal; the
     		 // first row returned is the one reused.
     		 List modemLines = serviceInterface.Query("from "
     					+ ModemLine.class.getName()
     					+ " where device=" + deviceId + " and isDeleted=false"+
     					" and slotStr=" + "'" + quoteLiteral(slotStr) +"'");
     			if (modemLines.size() > 0) {
     			  modemLine = (ModemLine)modemLines.get(0);
     			  isLineExists = true;
     			  
     			}
        	
     			  if((devType.startsWith("88") || devType.startsWith("C88") ||		
     					  devType.startsWith("C819")|| devType.startsWith("C812")) &&	
     					  devType.contains("G"))	{		
     				 modemLine.setSlotStr("3");
		        }else {
					if(cellInterfaceUIBean.getPortLocation() != null){
						modemLine.setSlotStr(cellInterfaceUIBean.getPortLocation());	
					}		
				}
     			 
        	String dialerScript = getChatScriptName(cellInterfaceUIBean);
        	
    		modemLine.setDialerScript(dialerScript);
        	modemLine.setModemInOut(true);
        	modemLine.setTransportInputType("all");
        	modemLine.setDevice( cpdevice );
     
        	Command cmdOne = new Command();
        	cmdOne.setManagedResource(modemLine);
        	if(isLineExists){
        		 cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE); 
        	 }else {
        		 cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);  
        	 }
         
        	return cmdOne;
        }
        
        /**
         * Same escaping as quoteHqlLiteral: single quotes doubled, null returned as null.
         */
        private static String quoteLiteral(String value) {
        	return value == null ? null : value.replace("'", "''");
        }
        
        /**
         * Group number of the last dialer list of the device that has one; null when there is
         * none.
         */
        private String getDialerListNumber() throws CPException{
        	DialerList dialerList = null;
        	String dialerGroupNumber = null;
    		List queryList = getDialerListFromDB();
    		if (queryList != null) {
    			for (int i = 0; i < queryList.size(); i++) {
    				 dialerList = (DialerList) queryList.get(i);
    				 if (dialerList.getGroupNumber() != null) {
     					dialerGroupNumber = dialerList.getGroupNumber();
     				 }
    			}
    		}	
    	    return dialerGroupNumber;
        }
        	
        
        /**
         * Finds a dialer interface whose pool number equals the bean's pool member, otherwise
         * builds a new one named "Dialer<tag>". Either way it sets CHAP credentials from the bean
         * for GSM and HSPA, encapsulation, NAT 2, DNS request, an address object, feature flags
         * and a new persistent dialer config with that pool number and the chat script dialer
         * string. The name goes to dIntfName and the command is CREATE for a new dialer, UPDATE
         * otherwise.
         */
        private Command createDialerInterface(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice)throws CPException
        {   
        	
        	boolean isNewDialerIf = false;
        	boolean dialerIfExists = false;        	
        	
	        DialerInterface dialerInterface = null; 
	        int dialerPoolMember = cellInterfaceUIBean.getDialerPoolMember();
	        
	        
	        List queryList = getDialerInterfaceFromDB();
			if (queryList != null) {
				for (int i = 0; i < queryList.size(); i++) {
					dialerInterface = (DialerInterface) queryList.get(i);
					if(dialerInterface != null){
						DialerDialerConfig dialerConfig = dialerInterface.getDialerConfig();
						if(dialerConfig != null) {
							int dialerPoolNumber = dialerConfig.getPoolNumber();
							// The bean's pool member was set by createCellularInterfaceForDialer
							// just before, so this matches a dialer already using that pool
							// number.
							if(dialerPoolMember == dialerPoolNumber) {
								dialerIfExists = true;
								break;
							}
						}
						
					}
				}
			}
			if(!dialerIfExists){
				
				dialerInterface = new DialerInterface();	 
		        isNewDialerIf = true;	        
		        DialerInterfaceTagGenerator dialerIfTagGen = DialerInterfaceTagGenerator.getInstance(cpdevice);
		        int dialerIfTag = dialerIfTagGen.getTag();
		        dialerIfTagGen.releaseTag(dialerIfTag);
		        // The tag is passed as the fourth InterfaceID argument and also forms the name,
		        // e.g. tag 2 gives "Dialer2".
		        InterfaceID intfId = new InterfaceID(
		        		1001,-1,-1, dialerIfTag, -1, 0);
		        dialerInterface.associateIfID(intfId);		      
		        
		        String dialerIfName = "Dialer" + dialerIfTag;
		        dialerInterface.setIntfName(dialerIfName);
			}						
		        String modemTypeStr = cellInterfaceUIBean.getCellModemType();
		       
				if (modemTypeStr != null
						&& (modemTypeStr.contains("GSM") || modemTypeStr
								.contains("HSPA"))) {					
						dialerInterface.setPppChapHostname(cellInterfaceUIBean.getGsmAccUsername());
						dialerInterface.setPppChapPassword(cellInterfaceUIBean.getGsmAccPassword());									
						
				}

				if((cellInterfaceUIBean.getCellModemType().contains(
						"HSPA+R7"))) {
					dialerInterface.setEncapsulationType("slip");
				} else if((cellInterfaceUIBean.getCellModemType().contains("LTE"))){
					dialerInterface.setEncapsulationType("slip");
				} else {
					dialerInterface.setEncapsulationType("ppp");
				}
		        
		        dialerInterface.setNat(2);
		      			       
		        dialerInterface.setIpcpDnsOption("request");
		        IfIPAddress _ipAddr = new IfIPAddress();
                _ipAddr.setAddressType(3);
                dialerInterface.associateIpAddress(_ipAddr);
		        
		        dialerInterface.setIsSupported(
		        		getFeatureSupportedFlagsFromDict(dialerInterface));
		        		        
		        // An existing dialer also has a new config object associated here rather than its
		        // current one edited.
		        DialerDialerConfig dialer = new DialerDialerConfig();
		        dialerInterface.associateDialerConfig(dialer);
		        dialer.setPoolNumber(dialerPoolMember);
		       
		        String dialerString = getChatScriptName(cellInterfaceUIBean);
				if (null != dialerString) {
					DialerStringConfig stringConfig = new DialerStringConfig();
					stringConfig.setDialerString(dialerString);
					dialer.associateDialerStrConfig(stringConfig);
				}
				
		        
				// setting the persistent flag on the dialer
				dialer.setIsPersistent(true);
				
		        
				dialerInterface.setDevice( cpdevice );
		                        
		        Command cmdOne = new Command();
		        cmdOne.setManagedResource(dialerInterface);
		        if (isNewDialerIf) {
		            cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
		        } else {
		            cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);
		        }
		        
		        dIntfName = dialerInterface.getIntfName();
		        
		        return cmdOne;
        }
        
        /**
         * Name of the last dialer interface of the device, in query order, whose name is non-null;
         * null when there is none.
         */
        private String getDialerInterfaceName()throws CPException{
        	String dialerIfName = null;  
        	
        	List queryList = getDialerInterfaceFromDB();
		      
		      for(int i=0; i<queryList.size(); i++)
		      {
		    	  DialerInterface dialerInterface = (DialerInterface) queryList.get(i);
		    	  if (dialerInterface.getIntfName() != null){
					   dialerIfName =  dialerInterface.getIntfName();
					}		        	 
		      }
        	return dialerIfName;
        }


        /**
         * True when the dialer named dialerInfName has a pool number that appears among the
         * cellular interface's pool members, or, when the cellular dialer config has no pool
         * member set, equals the bean's dialer pool member. The cellular check runs inside the
         * dialer loop using the pool number found so far, so it only succeeds from the iteration
         * of the named dialer onward. Example: a dialer with pool 4 and cellular members {4}
         * return true.
         */
        private boolean isDialerAssociated(String dialerInfName, CellularInterfaceUIBean cellInterfaceUIBean) throws CPException{
          
        	int dialerPoolNumber = -1;
        	boolean isDialerAssociated = false;
                	
        	CellularInterface cellIntf = null;          
            String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
            int preDialerPoolMember = cellInterfaceUIBean.getDialerPoolMember();        
            
            // As elsewhere, the helper returns all cellular interfaces and the name match selects
            // one, the last match winning.
            List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
			  	if (queryList != null) {
					for (int i = 0; i < queryList.size(); i++) {
						CellularInterface cellIntface = (CellularInterface) queryList
								.get(i);
						String cellInfname = cellIntface.getIntfName();
						if (cellInfname.equals(getCellInfName(cellInterfaceName))) {
							cellIntf = cellIntface;
						} else if (cellInfname.equals(cellInterfaceName)) {
							cellIntf = cellIntface;
						}
					}
				}

            DialerInterface dialerInterface = null;       
        
			List dialerQueryList = getDialerInterfaceFromDB();
			  for(int i=0; i<dialerQueryList.size(); i++)
			  	{
				  dialerInterface = (DialerInterface) dialerQueryList.get(i);
				  
				  String dialerIfName = dialerInterface.getIntfName();
				  if(dialerIfName.equals(dialerInfName)){
					 if (dialerInterface.getDialerConfig() != null) {
						DialerDialerConfig dialerConfig = dialerInterface
								.getDialerConfig();
						dialerPoolNumber = dialerConfig.getPoolNumber();
					 }
				  }
						
					 CellularDialerConfig dialer = cellIntf.getDialerConfig();
					 Set poolMemberSet = dialer.getPoolMemberConfig();
					 if (poolMemberSet != null) {
							Iterator it = poolMemberSet.iterator();
							while (it.hasNext()) {
							DialerPoolMember dialerPoolMember = (DialerPoolMember) it.next();
							Integer dialerPoolMemNumber = dialerPoolMember.getNumber();
						if (dialerPoolNumber != -1 && dialerPoolNumber == dialerPoolMemNumber.intValue()) {
								isDialerAssociated = true;
							}
						}
					}else {
						if (dialerPoolNumber != -1 && dialerPoolNumber == preDialerPoolMember){
							isDialerAssociated = true;
						}
						
					}					
			  	}
			
			  return isDialerAssociated;	  
        }
        
        private Command[] createStaticIPRoute(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice, String routeInfName, boolean backUp)throws CPException{
        	 StaticRoute staticRoute = null;
     		 String cellInterfaceName = "Cellular"+cellInterfaceUIBean.getPortLocation();
     		 
     		 Command ipRouteDeleteCommand1 = null;
     		 Command ipRouteDeleteCommand2 = null;
     		 
     		
     		 List queryList = getStaticIPRouteFromDB();
      		
      		if (queryList != null) {
      			for (int i = 0; i < queryList.size(); i++) {
      				StaticRoute stRoute = (StaticRoute) queryList.get(i);
      				if(stRoute.getNextHopIntf() != null) {
      					if(!(cellInterfaceUIBean.isPerstentConnection())){
      						if(stRoute.getNextHopIntf().equals(cellInterfaceName))
      	      				{					      				
      	      					ipRouteDeleteCommand1 = deleteIPStaticRoute(stRoute, cpdevice);
							}else if(stRoute.getNextHopIntf().contains("Dialer")) {		
				   				String dialerInfName = stRoute.getNextHopIntf();
								boolean isDialerAssociated = isDialerAssociated(dialerInfName, cellInterfaceUIBean);
								if (isDialerAssociated) {									
									ipRouteDeleteCommand2 = deleteIPStaticRoute(stRoute, cpdevice);
								}
      						}
      					}
      	      				
      					if((cellInterfaceUIBean.isPerstentConnection())){
      						String dialerIfName = getDialerInterfaceName();
      						if(dialerIfName != null) {
      							if(stRoute.getNextHopIntf().equals(dialerIfName)){						
      								ipRouteDeleteCommand2 = deleteIPStaticRoute(stRoute, cpdevice);
      							}
      						}
      						if(stRoute.getNextHopIntf().equals(cellInterfaceName))
      	      				{					      				
      	      					ipRouteDeleteCommand1 = deleteIPStaticRoute(stRoute, cpdevice);
      	      				}
      					} 
      				}	  				 				 				  
      			}
      		}	
      		
      		
        		
        		
      		    staticRoute = new StaticRoute();      			
    			staticRoute.setDestPrefix("0.0.0.0");
    			staticRoute.setDestMask("0.0.0.0");
      			
				// For a bean that is not primary WAN no next hop is set on the new route.
				if(!(cellInterfaceUIBean.isPerstentConnection())) {
					if(cellInterfaceUIBean.isPrimaryWANInterface()){
	      				staticRoute.setNextHopIntf(cellInterfaceName);	      				
	      			}
				}
				if((cellInterfaceUIBean.isPerstentConnection())) {
					if(cellInterfaceUIBean.isPrimaryWANInterface()){
	      				staticRoute.setNextHopIntf(routeInfName);	      				
	      			}
				}		
   			
				staticRoute.setDevice( cpdevice );
			
				Command cmdOne = new Command();
				cmdOne.setManagedResource(staticRoute);
				cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
				
				Command commands[] = null;	
				
				// The four cases cover every combination of the two delete slots, e.g. only a
				// dialer delete gives [delete, create].
				if(ipRouteDeleteCommand1 != null && ipRouteDeleteCommand2 != null ) {
					commands = new Command[3];
					
					commands[0] = ipRouteDeleteCommand1;
					commands[1] = ipRouteDeleteCommand2;
					commands[2] = cmdOne;
				}else if (ipRouteDeleteCommand1 != null && ipRouteDeleteCommand2 == null){
					commands = new Command[2];
					commands[0] = ipRouteDeleteCommand1;
					commands[1] = cmdOne;
				}else if (ipRouteDeleteCommand2 != null && ipRouteDeleteCommand1 == null){
					commands = new Command[2];
					commands[0] = ipRouteDeleteCommand2;
					commands[1] = cmdOne;
				}else {
					commands = new Command[1];
					commands[0] = cmdOne;
				}
				
			return commands;
        }
       
		private Command deleteIPStaticRoute(StaticRoute staticRoute,
				CPNetworkEntity cpdevice) {

			staticRoute.setDevice(cpdevice);

			Command cmdOne = new Command();
			cmdOne.setManagedResource(staticRoute);
			cmdOne.setOperationType(Command.OPERATION_TYPE.DELETE);

			return cmdOne;
		}



	

	/**
	 * Gets feature supported flags from the dictionary.
	 *
	 * @param newIf the new interface
	 * @return array of int elements to represent feature supported flags
	 */
	private static int[] getFeatureSupportedFlagsFromDict(InterfaceBase newIf) {
		// Returns 27 flags that start at 0; when the dictionary has an IfType with an attribute
		// table for the interface type, indexes 0 to 6, 18 and 19 are set to 1. The attribute
		// values themselves are not read, so every such type gets the same flags.
		HWDictionary dict = HWDictionary.GetInstance();
		IfType iftype = dict.getif(newIf.getIfID().getType());
		int[] featureSupport = new int[27];
		if (null != iftype) {
			Hashtable attrs = iftype.getAttrs();
			if (null != attrs) {
				featureSupport[0]= 1;
				featureSupport[1]= 1;
				featureSupport[4]= 1;
				featureSupport[2]= 1;
				featureSupport[3]= 1;
				featureSupport[5]= 1;
				featureSupport[6]= 1;
				featureSupport[18]= 1;
				featureSupport[19]= 1;
			}
		}
		return featureSupport;
	}
	
	
	/**This command updates the GSM Modem Activation feature where the change operation
	 * can be "Create" for new profile,"Edit" for existing profile modification or "Delete" to remove profiles mentioned.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateGSMModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Chooses profile create, edit or delete from the bean's operation type; any other type
		// returns null. CPException is logged and rethrown; other exceptions become CELL_WAN_12,
		// including the NullPointerException a null operation type causes.
		Command command = null;
		try {
			if (cellInterfaceUIBean.getOperationType().equals("Create")) {
				command = createGSMProfile(cellInterfaceUIBean, cpdevice);
			}else if(cellInterfaceUIBean.getOperationType().equals("Edit")) {
				command = editGSMProfile(cellInterfaceUIBean, cpdevice);
			}else if (cellInterfaceUIBean.getOperationType().equals("Delete")) {
				command = deleteGSMProfile(cellInterfaceUIBean, cpdevice);
			}
		} catch (CPException e) {
			cpLogger.error("ERROR: CelularModemService.updateGSMModemActivation: " + e.getMessage(), e);
			throw e;
		}catch (Exception e) {
			cpLogger.error("ERROR: CelularModemService.updateGSMModemActivation: " + e.getMessage(), e);
			throw new CPException(featureLocale.getI18NString("CELL_WAN_12_MODEM_ACTIVATION"));
		}
		return command;
	}
	
	/**This method will create a new GSM Profile and associate it to the modem
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command createGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Adds a new profile to the GSM modem loaded by the bean's GSM modem OID. Profile id, APN,
		// authentication and PDP type are copied when non-null; username and password only when
		// also non-empty. Returns an UPDATE on the modem, not on the profile.
		Command command = null;
		
		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
		GSMProfile gsmProfile = new GSMProfile();
		if(cellInterfaceUIBean.getGsmProfileNumber()!= null){
			gsmProfile.setProfileId(cellInterfaceUIBean.getGsmProfileNumber());
		}
		if(cellInterfaceUIBean.getGsmAccAPN() != null){
			gsmProfile.setApn(cellInterfaceUIBean.getGsmAccAPN());
		}
		if(cellInterfaceUIBean.getGsmAuthentication() != null){
			gsmProfile.setAuthentication(cellInterfaceUIBean.getGsmAuthentication());
		}
		if(cellInterfaceUIBean.getGsmPDPType() != null){
			gsmProfile.setPdpType(cellInterfaceUIBean.getGsmPDPType());
		}
		if(cellInterfaceUIBean.getGsmAccUsername()!= null && !cellInterfaceUIBean.getGsmAccUsername().isEmpty()){
			gsmProfile.setUsername(cellInterfaceUIBean.getGsmAccUsername());
		}
		if(cellInterfaceUIBean.getGsmAccPassword()!= null && !cellInterfaceUIBean.getGsmAccPassword().isEmpty() ){
			gsmProfile.setPassword(cellInterfaceUIBean.getGsmAccPassword());
		}
		gsmCellModem.associateProfiles(gsmProfile);
		gsmCellModem.setDevice(cpdevice);
		command = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE);
		
		return command;
	}
	
	/**This method will edit the existing profile
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command editGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Finds the profile whose OID equals the bean's OID and applies each non-null bean field
		// through the set…IfChanged helpers; the loop stops at that profile. When none matches,
		// the modem is still returned in an UPDATE with no change.
		Command command = null;

		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
		GSMProfile gsmProfile = null;
		if(gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
			Set profiles = gsmCellModem.getProfiles();
			for(Iterator it = profiles.iterator(); it.hasNext();) {
				gsmProfile = (GSMProfile) it.next();
				int gsmProfileOID = gsmProfile.getOID();
				// The bean's OID holds the profile OID here, the value getGSMCellularInterfaceBean
				// puts there.
				if(gsmProfileOID == cellInterfaceUIBean.getOid()) {
					if(cellInterfaceUIBean.getGsmProfileNumber()!= null){
						setProfileNoIfChanged(cellInterfaceUIBean, gsmCellModem, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAccAPN() != null){
						setAPNIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAuthentication() != null){
						setAuthenticationIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmPDPType() != null){
						setPDPTypeIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAccUsername()!= null){
						setUserNameIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					if(cellInterfaceUIBean.getGsmAccPassword()!= null){
						setPasswordIfChanged(cellInterfaceUIBean, gsmProfile);
					}
					break;
				}
			}
		}
		gsmCellModem.setDevice(cpdevice);
		command = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE);
		
		return command;
	}
	/**This method will remove the selected profiles from the modem.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command deleteGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Dissociates from the modem each profile whose OID appears in the bean's removal list;
		// unknown OIDs are ignored. Returns an UPDATE on the modem.
		Command command = null;

		GSMCellularModem gsmCellModem = getGSMCellularModemFromDB(new Integer(cellInterfaceUIBean.getGsmModemOID()));
		GSMProfile gsmProfile = null;
		List profilesToDelete = cellInterfaceUIBean.getGsmProfilesToRemove();
		for (Iterator itemIter = profilesToDelete.iterator(); itemIter
		.hasNext();) {
			CellularGSMProfileTableBean cellularGSMProfileTableBean = (CellularGSMProfileTableBean) itemIter.next();
			int profileOID = cellularGSMProfileTableBean.getOid(); 
			if(gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
				Set profiles = gsmCellModem.getProfiles();
				for(Iterator it = profiles.iterator(); it.hasNext();) {
					gsmProfile = (GSMProfile) it.next();
					int gsmProfileOID = gsmProfile.getOID();
					if(gsmProfileOID == profileOID) {
						//this removes the referred profile association to the modem
						gsmCellModem.dissociateProfiles(gsmProfile);
						break;
					}
				}
			}
		}
		gsmCellModem.setDevice(cpdevice);
		command = persistManagedResource(gsmCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}


	/**
	 * Writes the new value only when it differs; since equals is called on the new value, a null
	 * old value counts as changed. The caller has already checked the new value is non-null. The
	 * five helpers below follow the same pattern.
	 */
	private void setProfileNoIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMCellularModem gsmCellModem, GSMProfile gsmProfile) {
		String newGsmProfileNumber = cellInterfaceUIBean.getGsmProfileNumber();
		String oldGSMProfileNumber = gsmProfile.getProfileId();
		if (!newGsmProfileNumber.equals(oldGSMProfileNumber)) {
			gsmProfile.setProfileId(cellInterfaceUIBean.getGsmProfileNumber());
		}
	}

	private void setAPNIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmAPN = cellInterfaceUIBean.getGsmAccAPN();
		String oldGSMApn = gsmProfile.getApn();
		if (!newGsmAPN.equals(oldGSMApn)) {
			gsmProfile.setApn(cellInterfaceUIBean.getGsmAccAPN());
		}
	}

	private void setAuthenticationIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmAuthentication = cellInterfaceUIBean.getGsmAuthentication();
		String oldGsmAuthentication = gsmProfile.getAuthentication();
		if (!newGsmAuthentication.equals(oldGsmAuthentication)) {
			gsmProfile.setAuthentication(cellInterfaceUIBean.getGsmAuthentication());
		}
	}

	private void setPDPTypeIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmPDPType = cellInterfaceUIBean.getGsmPDPType();
		String oldGsmPDPType = gsmProfile.getPdpType();
		if (!newGsmPDPType.equals(oldGsmPDPType)) {
			gsmProfile.setPdpType(cellInterfaceUIBean.getGsmPDPType());
		}
	}

	private void setUserNameIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmUsername = cellInterfaceUIBean.getGsmAccUsername();
		String oldGsmUsername = gsmProfile.getUsername();
		if (!newGsmUsername.equals(oldGsmUsername)) {
			gsmProfile.setUsername(cellInterfaceUIBean.getGsmAccUsername());
		}
	}

	private void setPasswordIfChanged(CellularInterfaceUIBean cellInterfaceUIBean,GSMProfile gsmProfile) {
		String newGsmPassword = cellInterfaceUIBean.getGsmAccPassword();
		String oldGsmPassword = gsmProfile.getPassword();
		if (!newGsmPassword.equals(oldGsmPassword)) {
			gsmProfile.setPassword(cellInterfaceUIBean.getGsmAccPassword());
		}
	}
	
	/**Updates cellular modem by setting activation number, account info
	 * and OMA DM activation flags.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateCellularModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Updates the CDMA modem loaded by the bean's OID: port, type, activation number, SID and
		// NID from the first CDMA modem at the port, MDN, MSID, MSL and the OMA DM flag. Failures
		// reading the account info are printed and skipped, leaving SID and NID as they were.
		// Without OMA DM activation, the PRL and both network-alert flags are cleared as well.
		Command command = null;
		
		// The bean's OID is used as a CDMA modem OID here, as getCellularInterfaceBean sets it.
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}
		if(cellInterfaceUIBean.getActivationNumber() != null){
			cdmaCellModem.setActivationNumber(cellInterfaceUIBean.getActivationNumber());
		}
		try{
			CDMACellularModem cdmaModem = getAccountInfo(cellInterfaceUIBean.getPortLocation());
			cdmaCellModem.setSid(cdmaModem.getSid());
			cdmaCellModem.setNid(cdmaModem.getNid());
		}catch(Exception e){
			e.printStackTrace();
		} 
		//Assigning MDN/MSID/MSL into DB
		if(cellInterfaceUIBean.getMdn() != null){
			cdmaCellModem.setMdn(cellInterfaceUIBean.getMdn());
		}
		if(cellInterfaceUIBean.getMsid() != null){
			cdmaCellModem.setMsid(cellInterfaceUIBean.getMsid());
		}
		if(cellInterfaceUIBean.getMsl() != null){
			cdmaCellModem.setMsl(cellInterfaceUIBean.getMsl());
		}
		if (cellInterfaceUIBean.isOmadmActivation()) {
			cdmaCellModem.setOmadmActivation(true);
			cdmaCellModem.setUpdatePRL(false);
		} else {
			cdmaCellModem.setOmadmActivation(false);
			cdmaCellModem.setUpdatePRL(false);
			cdmaCellModem.setNiAlert(false);
			cdmaCellModem.setDenyNIAlert(false);
		}
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}
	
	/**This method updates the CDMACellularModem's portLocation,modemType with activation number.
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateCDMAVerizonModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Copies only port, type and activation number; no account info, MDN fields or action
		// flags are touched.
		Command command = null;
		
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}
		if(cellInterfaceUIBean.getActivationNumber() != null){
			cdmaCellModem.setActivationNumber(cellInterfaceUIBean.getActivationNumber());
		}
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}
	

	/**
	 * Like updateCellularModemActivation without the activation number and without touching OMA
	 * DM, PRL or alert flags.
	 */
	private Command updateCDMABSNLModemActivation(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		Command command = null;
		
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}
		try{
			CDMACellularModem cdmaModem = getAccountInfo(cellInterfaceUIBean.getPortLocation());
			cdmaCellModem.setSid(cdmaModem.getSid());
			cdmaCellModem.setNid(cdmaModem.getNid());
		}catch(Exception e){
			e.printStackTrace();
		} 
		//Assigning MDN/MSID/MSL into DB
		if(cellInterfaceUIBean.getMdn() != null){
			cdmaCellModem.setMdn(cellInterfaceUIBean.getMdn());
		}
		if(cellInterfaceUIBean.getMsid() != null){
			cdmaCellModem.setMsid(cellInterfaceUIBean.getMsid());
		}
		if(cellInterfaceUIBean.getMsl() != null){
			cdmaCellModem.setMsl(cellInterfaceUIBean.getMsl());
		}
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);
		return command;
	}
	
	/**This command sets the update prl flag on the modem when requested
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command updateOMADMPRL(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Sets updatePRL and clears OMA DM activation only when the bean asks; network-alert flags
		// are left as stored.
		Command command = null;
		
		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setCellModemType(cellInterfaceUIBean.getCellModemType());
		}

		//OMA DM PRL UPGRADE
		if(cellInterfaceUIBean.isUpdatePRL()){
			cdmaCellModem.setUpdatePRL(true);
			cdmaCellModem.setOmadmActivation(false);
		} 
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);		
		return command;
	}
	/**This method sets the flags for allow ni alerts / deny  ni alerts
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command manageNetworkAlerts(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException {
		// Sets allow or deny network alerts and clears the OMA DM and PRL flags. Deny is applied
		// second, so it wins when both are requested. The bean's modem type is written into the
		// hardware name.
		Command command = null;

		CDMACellularModem cdmaCellModem = getCDMACellularModemFromDB(new Integer(cellInterfaceUIBean.getOid()));
		
		if(cellInterfaceUIBean.getPortLocation() != null){
			cdmaCellModem.setPortLocation(cellInterfaceUIBean.getPortLocation());
		}
		if(cellInterfaceUIBean.getCellModemType() != null){
			cdmaCellModem.setHardwareName(cellInterfaceUIBean.getCellModemType());
		}

		if (cellInterfaceUIBean.isAllowNIA()) {
			cdmaCellModem.setNiAlert(true);
			cdmaCellModem.setDenyNIAlert(false);
			cdmaCellModem.setOmadmActivation(false);
			cdmaCellModem.setUpdatePRL(false);
		} 

		if (cellInterfaceUIBean.isDenyNIA()) {
			cdmaCellModem.setNiAlert(false);
			cdmaCellModem.setDenyNIAlert(true);
			cdmaCellModem.setOmadmActivation(false);
			cdmaCellModem.setUpdatePRL(false);
		} 
				
		cdmaCellModem.setDevice(cpdevice);
		command = persistManagedResource(cdmaCellModem, Command.OPERATION_TYPE.UPDATE);		
		return command;
	}
	
	/**Reloads the CDMAModem to get the ni alerts fields
	 * @param cellInterfaceUIBean
	 * @return
	 * @throws CPException
	 */
	public List getNetworkAlerts(CellularInterfaceUIBean cellInterfaceUIBean) throws CPException {
		// Waits 10 seconds, then in a transaction reads the first CDMA modem at the bean's port,
		// calls refreshManagedResource on it and returns a two-element list [niaState,
		// niSessionType]. An empty query result makes get(0) throw, which ends in rollback and a
		// CPException.
		List niAlertsList = new ArrayList();
		List queryList = null;
		CDMACellularModem cdmaCellModem = null;
		try{
			Thread.sleep(10000);
			serviceInterface.startTransaction();
			 queryList = getCDMACellularModemFromDB(cellInterfaceUIBean.getPortLocation());
			 if(queryList != null){
				 cdmaCellModem = (CDMACellularModem) queryList.get(0);
			 }
			serviceInterface.refreshManagedResource(cdmaCellModem);
			String niaState = cdmaCellModem.getNiaState();
			String niSessionType = cdmaCellModem.getNiSessionType();
			niAlertsList.add(niaState);
			niAlertsList.add(niSessionType);
			serviceInterface.stopTransaction();
		}catch (CPException e) {
			cpLogger.error("ERROR: CelularModemService.getModemStatus: " + e.getMessage(), e);
			serviceInterface.rollbackTransaction();
			throw new CPException(e.getMessage());
		}catch (Exception ex) {
			serviceInterface.rollbackTransaction();
			throw new CPException(ex.getMessage());
		}
		return niAlertsList;
	}
	/**This method stores the chat script into database and also removes the previous script
	 * and the script associated with the modem line
	 * @param cellInterfaceUIBean
	 * @param cpdevice
	 * @return
	 * @throws CPException
	 */
	private Command[] updateChatScript(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice) throws CPException{
		// Deletes the chat scripts named by the modem line's current dialer script, when it
		// differs from the bean's name, and by the bean's chat script name, then creates a new
		// script with the bean's name, timeout and the modem-type script text. The returned array
		// has three fixed slots: deletes first, then the create, unused slots null, which leaves
		// room for two deletes.
		ChatScript chatScript = null;
		String chatScriptName = null;
		String chatScriptTimeoutVal = null;
		Command command = null;
		Command chatDeleteCommand =null;
		Command[] commands = new Command[3]; 
		int commandPos = 0;

		if (cellInterfaceUIBean.getChatScriptName() != null){
			chatScriptName = cellInterfaceUIBean.getChatScriptName();
		}
		if (cellInterfaceUIBean.getChatScriptTimeoutVal() != null){
			chatScriptTimeoutVal = cellInterfaceUIBean.getChatScriptTimeoutVal();
		}
		//get cellular port number
		String cellPort = parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());
		//get relevant dialer script
		String dialerScript = getDialerScriptAssociatedWithModemLine(cellPort);
		List queryList = new ArrayList();
		//if dialer script associated is not the one from GUI(existing or previously defined)
		if(dialerScript != null && !dialerScript.equals(chatScriptName)){
			// Runs only when the modem line's script differs from the bean's name, so rows of a
			// shared name are listed once by the query below.
			queryList = getChatScriptFromDB(dialerScript);
		}
		//list will contain both dialerscript(db current) and chatscriptname(gui)
		queryList.addAll(getChatScriptFromDB(chatScriptName));
		if(queryList != null){
			for(int i=0;i<queryList.size();i++){
				//deleting the previous chat script if already existing
				chatScript = (ChatScript) queryList.get(i);
				if(chatScript.getName() != null){
					String cName = chatScript.getName();
					if(cName.equals(dialerScript) || cName.equals(chatScriptName)){
						chatDeleteCommand = deleteChatScript(chatScript, cpdevice);
						commands[commandPos] = chatDeleteCommand;
						commandPos++;
					}
				}
			}
		}
		//Creates New Chatscript in to the DB
		chatScript = new ChatScript();
		chatScript.setName(chatScriptName);
		chatScript.setTimeOut(chatScriptTimeoutVal);
		String chatScriptStr = null;
		String modemType = cellInterfaceUIBean.getCellModemType();
		//for umts modem chatscript is different
		if(modemType.contains("HSPA+R7")){
			 // HSPA+R7 is tested before the general HSPA case; the user's timeout is inserted
			 // after TIMEOUT, e.g. "30" gives "TIMEOUT 30" in the text.
			 chatScriptStr = " \"\" \"AT!SCACT=1,1\" TIMEOUT "+chatScriptTimeoutVal+" \"OK\"";
		}else if(modemType.contains("GSM") || modemType.contains("HSPA")){
			 chatScriptStr = " \"\" \"ATDT*98*1#\" TIMEOUT "+chatScriptTimeoutVal+" \"CONNECT\"";
		}//for lte modem
		else if(modemType.contains("LTE")) {
			chatScriptStr = " \"\" \"AT!CALL1\" TIMEOUT "+chatScriptTimeoutVal+" \"OK\"";
		}else{
			 chatScriptStr = " \"\" \"ATDT#777\" TIMEOUT "+chatScriptTimeoutVal+" \"CONNECT\"";
		}
		chatScript.setScript(chatScriptStr);		
		chatScript.setDevice(cpdevice);
		command = persistManagedResource(chatScript, Command.OPERATION_TYPE.CREATE);
		commands[commandPos] = command;
		return commands;
	}



    /* logger for this class */

    /* locale for the cellular and some GSM specific strings */

    /**
     * This method updates the dialer list associated to the dialer profile configured on the interface
     * @param cellInterfaceUIBean
     * @param cpdevice
     * @return
     * @throws CPException
     */
    private Command updateDialerList(CellularInterfaceUIBean cellInterfaceUIBean,
                                     CPNetworkEntity cpdevice) throws CPException {

        // Reuses the dialer list with the last group number on the device, returning an UPDATE
        // with nothing changed; otherwise creates a list as createDialerList does and stores its
        // group in dialerGroupNo. The tag is released right after reading.
        String dialerListNumber = getDialerListNumber();
        DialerList dialerList = null;

        if (dialerListNumber != null) {
            List queryList = getDialerListFromDB(dialerListNumber);
            if (queryList != null) {
                for (int i = 0; i < queryList.size(); i++) {
                    dialerList = (DialerList)queryList.get(i);
                }
            }
        }
        if (dialerList == null) {
            dialerList = new DialerList();
            DialerListTagGenerator dialerListTagGen = DialerListTagGenerator.getInstance(cpdevice);
            int tag = dialerListTagGen.getTag();
            dialerListTagGen.releaseTag(tag);
            dialerList.setGroupNumber(Integer.toString(tag));
            dialerList.setProtocol("ip");
            dialerList.setAction("permit");
            dialerList.setDevice(cpdevice);

            Command cmdOne = new Command();
            cmdOne.setManagedResource(dialerList);
            cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
            dialerGroupNo = dialerList.getGroupNumber();

            return cmdOne;
        } else {
            Command cmdOne = new Command();
            cmdOne.setManagedResource(dialerList);
            cmdOne.setOperationType(Command.OPERATION_TYPE.UPDATE);

            return cmdOne;
        }
    }


    /**
     * used to get the DialerScript associated with Modem Line
     * @param slotStr
     * @return dialerscript string
     * @throws CPException
     */
    private String getDialerScriptAssociatedWithModemLine(String slotStr)
    throws CPException {
        // Dialer script of the first modem line at the slot, or null when there is none.
        List modemLinesList = getModemLineFromDB(slotStr);
        String dialerScriptStr = null;
        ModemLine modemLine = null;
        if (modemLinesList.size() > 0) {
            modemLine = (ModemLine)modemLinesList.get(0);
            if (modemLine != null) {
                dialerScriptStr = modemLine.getDialerScript();
            }
        }
        return dialerScriptStr;
    }

    /**
     * method to retrieve gsm modem OID from cellular port slot
     * @param portLocation
     * @return oid
     * @throws Exception
     */
    public Integer getGSMModemOID(String portLocation) throws Exception {
        // OID of the last modem at the port whose hardware name, not modem type, contains GSM or
        // HSPA; 0 when there is none.
        CellularModem cellularModem = null;
        GSMCellularModem gsmCellModem = null;
        Integer gsmModemOID = 0;

        List queryList = getCellularModemFromDB(portLocation);

        for (int i = 0; i < queryList.size(); i++) {
            cellularModem = (CellularModem)queryList.get(i);
            String cellModemType = cellularModem.getHardwareName();
            if (cellModemType.contains("GSM") || cellModemType.contains("HSPA")) {
                gsmCellModem = (GSMCellularModem)cellularModem;
                gsmModemOID = gsmCellModem.getOID();
            }
        }
        return gsmModemOID;
    }

    /**
     * method to obtain an existing GSM profile
     * @param cellInterfaceUIBean
     * @return
     * @throws CPException
     */

    private GSMProfile getExistingGSMProfile(CellularInterfaceUIBean cellInterfaceUIBean)
    throws CPException {

        // Prefers the profile with id "1", otherwise the last profile iterated. A modem with no
        // profiles raises CELL_WAN_20, and every other exception in the lookup is turned into the
        // same error. Returns null when the GSM modem lookup returns null.
        GSMCellularModem gsmCellModem = null;
        GSMProfile gsmProfile = null;
        String portLocation =
            parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());

        try {
            gsmCellModem = getGSMCellularModemFromDB(getGSMModemOID(portLocation));

            if (gsmCellModem != null) {
                if (gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
                    Set gsmProfilesSet = gsmCellModem.getProfiles();
                    Iterator it = gsmProfilesSet.iterator();
                    while (it.hasNext()) {
                        GSMProfile gProfile = (GSMProfile)it.next();
                        String gsmProfileID = gProfile.getProfileId();
                        if ("1".equals(gsmProfileID)) {
                            gsmProfile = gProfile;
                            break;
                        } else {
                            gsmProfile = gProfile;
                        }
                    }
                } else {
                    throw new CPException(featureLocale.getI18NString("CELL_WAN_20_NO_GSM"));
                }
            }
        } catch (Exception e) {
            cpLogger.error("No GSM profiles available. Please create a profile 1 first.");
            throw new CPException(featureLocale.getI18NString("CELL_WAN_20_NO_GSM"));
        }

        return gsmProfile;
    }

    /**
     * This method updates the Cellular Interface
     * @param cellInterfaceUIBean
     * @param cpdevice
     * @return
     * @throws CPException
     */
    private Command updateCellularInterface(CellularInterfaceUIBean cellInterfaceUIBean,
                                            CPNetworkEntity cpdevice) throws CPException {
        // Update counterpart of createCellularInterface. It sets encapsulation, CHAP from the GSM
        // profile, async mode, DNS request, address object and flags; NAT is left to
        // updateNATwithCellularInterface. The old config is dropped only when it has a pool member
        // set, whose numbers go to the bean, and a new config carries the group from
        // getDialerListNumber, or dialerGroupNo when the database has none yet, with no idle
        // timeout or dialer string.
        String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
        CellularInterface cellIntf = null;
        List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++) {
                CellularInterface cellIntface = (CellularInterface)queryList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if (cellInfname.equals(getCellInfName(cellInterfaceName))) {
                    cellIntf = cellIntface;
                } else if (cellInfname.equals(cellInterfaceName)) {
                    cellIntf = cellIntface;
                }

            }
        }

        String modemTypeStr = cellInterfaceUIBean.getCellModemType();
        /* for different modem types, the encapsulation method is different.
           for GSM and CDMA EVDO modem, the encapsulation type would be set to PPP and in the case of HSPA+R7 the
           encapsulation should be SLIP */
        if (cellInterfaceUIBean.getCellModemType().contains("HSPA+R7")) {
            cellIntf.setEncapsulationType("slip");
        } else if (cellInterfaceUIBean.getCellModemType().contains("LTE")) {
            cellIntf.setEncapsulationType("slip");
        } else {
            cellIntf.setEncapsulationType("ppp");
        }
        cellIntf.setPppChapEncryptionType("0");
        if (modemTypeStr != null && (modemTypeStr.contains("GSM") || modemTypeStr.contains("HSPA"))) {
            GSMProfile gsmProfile = getExistingGSMProfile(cellInterfaceUIBean);
            if (gsmProfile != null) {
                cellIntf.setPppChapHostname(gsmProfile.getUsername());
                cellIntf.setPppChapPassword(gsmProfile.getPassword());
            }
        }
        cellIntf.setAsyncMode("interactive");
        cellIntf.setIpcpDnsOption("request");
        IfIPAddress _ipAddr = new IfIPAddress();
        _ipAddr.setAddressType(3);
        cellIntf.associateIpAddress(_ipAddr);
        cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict (cellIntf));
        /* check if there is any configured dialerpool on the cell inf & cleanup */
        CellularDialerConfig dialer = null;
        if ((cellIntf.getDialerConfig()) != null) {
            CellularDialerConfig dialerConfig = cellIntf.getDialerConfig();
            if ((dialerConfig.getPoolMemberConfig()) != null) {
                Set dialerPoolMemberSet = dialerConfig.getPoolMemberConfig();
                Iterator poolMemberIter = dialerPoolMemberSet.iterator();

                if (dialerPoolMemberSet.size() > 0) {
                    while (poolMemberIter.hasNext()) {
                        DialerPoolMember poolMember = (DialerPoolMember)poolMemberIter.next();
                        cellInterfaceUIBean.setDialerPoolMember(poolMember.getNumber());
                    }
                }

                cellIntf.dissociateDialerConfig();
            }
        }

        /* associate a new CellularDialerConfig carrying the dialer group */
        dialer= new CellularDialerConfig();
        String dialerGroupNumber = getDialerListNumber();
        if (dialerGroupNumber == null) {
            dialerGroupNumber = dialerGroupNo;
        }
        dialer.setDialerGroup(dialerGroupNumber);
        cellIntf.associateDialerConfig(dialer);
        cellIntf.setDevice(cpdevice);
        return persistManagedResource(cellIntf, Command.OPERATION_TYPE.UPDATE);
    }

    /**
     * This method updates the Cellular Interface
     * @param cellInterfaceUIBean
     * @param cpdevice
     * @return
     * @throws CPException
     */
    private Command updateIpNegoWithCellularInterface(CellularInterfaceUIBean cellInterfaceUIBean,
                                                      CPNetworkEntity cpdevice) throws CPException {
        // Attaches a new address object of type 3 to the cellular interface and returns an UPDATE;
        // only the persistent branches call it.
        String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
        CellularInterface cellIntf = null;
        List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++) {
                CellularInterface cellIntface = (CellularInterface)queryList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if (cellInfname.equals(getCellInfName(cellInterfaceName))) {
                    cellIntf = cellIntface;
                } else if (cellInfname.equals(cellInterfaceName)) {
                    cellIntf = cellIntface;
                }

            }
        }
        IfIPAddress _ipAddr = new IfIPAddress();
        _ipAddr.setAddressType(3);
        cellIntf.associateIpAddress(_ipAddr);
        cellIntf.setDevice(cpdevice);
        return  persistManagedResource(cellIntf, Command.OPERATION_TYPE.UPDATE);
    }

    /**
     * This method updates the Cellular Interface
     * @param cellInterfaceUIBean
     * @param cpdevice
     * @return
     * @throws CPException
     */
    private Command updateNATwithCellularInterface(CellularInterfaceUIBean cellInterfaceUIBean,
                                                   CPNetworkEntity cpdevice) throws CPException {
        // ANAT true stores 2, false stores 0, on the interface matched by name.
        String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
        CellularInterface cellIntf = null;
        List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++) {
                CellularInterface cellIntface = (CellularInterface)queryList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if (cellInfname.equals(getCellInfName(cellInterfaceName))) {
                    cellIntf = cellIntface;
                } else if (cellInfname.equals(cellInterfaceName)) {
                    cellIntf = cellIntface;
                }

            }
        }
        if (cellInterfaceUIBean.isANAT()) {
            cellIntf.setNat(2);
        } else if (!cellInterfaceUIBean.isANAT()) {
            cellIntf.setNat(0);
        }
        cellIntf.setDevice(cpdevice);
        return  persistManagedResource(cellIntf, Command.OPERATION_TYPE.UPDATE);
    }
    /**
     * @param cellInterfaceUIBean
     * @param cpdevice
     * If dialer interface is not configured, create the dialer interface bean.
     * @return
     * @throws CPException
     */
    private Command updateDialerInterface(CellularInterfaceUIBean cellInterfaceUIBean,
                                          CPNetworkEntity cpdevice)
    throws CPException {
        // Persistent mode: reuses the dialer bound to the cellular interface or builds
        // "Dialer<tag>" with CHAP from the GSM profile, encapsulation, NAT 2, DNS request, address
        // object and flags; then sets the pool number from the bean, adds the chosen dialer
        // string, removes the old one when renamed, marks it persistent and returns CREATE or
        // UPDATE. Non-persistent: deletes the bound dialer if one exists, else returns null.
        // dIntfName is set on every non-null return.
        boolean isDialerPresistent = cellInterfaceUIBean.isPerstentConnection();
        DialerInterface dialerInterface = null;
        DialerDialerConfig dialerConfig = null;
        String dialerString = null;
        boolean isExistsDialerIf = true;
        boolean isNewDialerIf = false;
        String cellIfName = cellInterfaceUIBean.getPrimaryInterface();

        // The primary interface name must have the spaced form that getDialerInterfaceFromCellIntf
        // strips.
        dialerInterface = getDialerInterfaceFromCellIntf(cellIfName);
        String oldDialerString = cellInterfaceUIBean.getOldChatScriptName();
        int dialerPoolMember = cellInterfaceUIBean.getDialerPoolMember();

        if (dialerInterface == null) {
            isExistsDialerIf = false;
        }
        if (isDialerPresistent) {
            /* If dialer interface doesn't exist, create the dialer interface bean.  */
            if (!isExistsDialerIf) {
                dialerInterface = new DialerInterface();
                isNewDialerIf = true;
                DialerInterfaceTagGenerator dialerIfTagGen = DialerInterfaceTagGenerator.getInstance(cpdevice);
                int dialerIfTag = dialerIfTagGen.getTag();
                dialerIfTagGen.releaseTag(dialerIfTag);
                InterfaceID intfId = new InterfaceID(1001,-1,-1,dialerIfTag,-1,0);
                dialerInterface.associateIfID(intfId);
                String dialerIfName = "Dialer" + dialerIfTag;
                dialerInterface.setIntfName(dialerIfName);

                String modemTypeStr = cellInterfaceUIBean.getCellModemType();
                if (modemTypeStr != null && (modemTypeStr.contains("GSM") || modemTypeStr.contains("HSPA"))) {
                    GSMProfile gsmProfile = getExistingGSMProfile(cellInterfaceUIBean);
                    if (gsmProfile != null) {
                        dialerInterface.setPppChapHostname(gsmProfile.getUsername());
                        dialerInterface.setPppChapPassword(gsmProfile.getPassword());
                    }
                }
                /* for different modem types, the encapsulation method is different.
                    for GSM and CDMA EVDO modem, the encapsulation type would be set to PPP and in the case of HSPA+R7 the encapsulation should be SLIP */
                if (cellInterfaceUIBean.getCellModemType().contains("HSPA+R7")) {
                    dialerInterface.setEncapsulationType("slip");
                } else if (cellInterfaceUIBean.getCellModemType().contains("LTE")) {
                    dialerInterface.setEncapsulationType("slip");
                } else {
                    dialerInterface.setEncapsulationType("ppp");
                }

                dialerInterface.setNat(2);
                dialerInterface.setIpcpDnsOption("request");
                IfIPAddress _ipAddr = new IfIPAddress();
                _ipAddr.setAddressType(3);
                dialerInterface.associateIpAddress(_ipAddr);
                dialerInterface.setIsSupported(getFeatureSupportedFlagsFromDict (dialerInterface));
            }
            if (dialerInterface.getDialerConfig() == null) {
                dialerConfig = new DialerDialerConfig();
                dialerInterface.associateDialerConfig(dialerConfig);
            } else {
                dialerConfig = dialerInterface.getDialerConfig();
            }

            dialerConfig.setPoolNumber(dialerPoolMember);
            DialerStringConfig str1 = new DialerStringConfig();

            /* if dialer script is selected from existing dialer profiles, cellUIBean will get it,
               else get from the auto generated one */
            if (cellInterfaceUIBean.getChatScriptName() != null) {
                // A chat script name chosen in the form takes precedence; otherwise the
                // modem-family name is used.
                dialerString = cellInterfaceUIBean.getChatScriptName();
            } else {
                dialerString = getChatScriptName(cellInterfaceUIBean);
            }

            if (null != dialerString) {
                str1.setDialerString(dialerString);
                dialerConfig.associateDialerStrConfig(str1);
            }

            /* If the dialer string changed, delete the old DialerString DM */
            if (null != oldDialerString && null != dialerString) {
                if (!oldDialerString.equals(dialerString)) {
                    str1 = new DialerStringConfig();
                    str1.setDialerString(oldDialerString);
                    dialerConfig.dissociateDialerStrConfig(str1);
                }
            }
            dialerConfig.setIsPersistent(true);
            dialerInterface.setDevice(cpdevice);
            dIntfName = dialerInterface.getIntfName();
            if (isNewDialerIf)
                return persistManagedResource(dialerInterface, Command.OPERATION_TYPE.CREATE);
            else
                return persistManagedResource(dialerInterface, Command.OPERATION_TYPE.UPDATE);
        } else {
            if (isExistsDialerIf) {
                /* There is an existing Dialer Interface which needs to be deleted */
                dIntfName = dialerInterface.getIntfName();
                dialerInterface.setDevice(cpdevice);
                return persistManagedResource(dialerInterface, Command.OPERATION_TYPE.DELETE);
            } else {
                return null;
            }
        }
    }

    /**
     * Non-persistent: keeps or creates the cellular dialer config, sets the idle timeout from the
     * bean, adds the chat script dialer string and drops the old one when renamed. When the
     * existing config has a pool member set, its numbers go to the bean and the config is detached
     * from the interface before these values are written to it. Persistent: removes address and
     * dialer config and attaches a new config with a fresh pool member tag, also stored in the
     * bean for updateDialerInterface.
     */
    private Command updateCellInfIdleTimeout(CellularInterfaceUIBean cellInterfaceUIBean,
                                             CPNetworkEntity cpdevice) throws CPException{

        String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
        CellularInterface cellIntf = null;
        List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
        boolean isDialerPresistent = cellInterfaceUIBean.isPerstentConnection();
        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++){
                CellularInterface cellIntface = (CellularInterface)queryList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if (cellInfname.equals(getCellInfName(cellInterfaceName))) {
                    cellIntf = cellIntface;
                } else if (cellInfname.equals(cellInterfaceName)) {
                    cellIntf = cellIntface;
                }
            }
        }
        if (!isDialerPresistent)
        {
            /* Now choose the idle timeout from raw UIBean */
            cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict (cellIntf));
            CellularDialerConfig dialer = null;
            if (cellIntf.getDialerConfig()!= null ) {
                dialer = cellIntf.getDialerConfig();
            }

            if (dialer != null ) {
                if ((dialer.getPoolMemberConfig()) != null) {
                    Set dialerPoolMemberSet = dialer.getPoolMemberConfig();
                    Iterator poolMemberIter = dialerPoolMemberSet.iterator();

                    if (dialerPoolMemberSet.size() > 0) {
                        while (poolMemberIter.hasNext()) {
                            DialerPoolMember poolMember = (DialerPoolMember)poolMemberIter.next();
                            cellInterfaceUIBean.setDialerPoolMember(poolMember.getNumber());
                        }
                    }
                    cellIntf.dissociateDialerConfig();
                }
            } else {
                dialer = new CellularDialerConfig();
                cellIntf.associateDialerConfig(dialer);
            }
            // A non-numeric or null timeout throws, which updateCellularInterfaceConfig turns into
            // its CELL_WAN_10 error; surrounding spaces are tolerated.
            int idleTimeOut = Integer.parseInt(cellInterfaceUIBean.getDialerIdleTimeout().trim());
            dialer.setIdleTimeout(idleTimeOut);
            String dialerString = cellInterfaceUIBean.getChatScriptName();
            String oldDialerString = cellInterfaceUIBean.getOldChatScriptName();
            if (null != dialerString) {
                DialerStringConfig str1 = new DialerStringConfig();
                str1.setDialerString(dialerString);
                dialer.associateDialerStrConfig(str1);
            }
            /* If the dialer string changed, delete the old DialerString DM */
            if (null != oldDialerString && null != dialerString) {

                if (!oldDialerString.equals(dialerString)) {
                    DialerStringConfig str1 = new DialerStringConfig();
                    str1.setDialerString(oldDialerString);
                    dialer.dissociateDialerStrConfig(str1);
                }
            }
        } else {
            if (cellIntf.getIpAddress() != null ) {
                cellIntf.dissociateIpAddress();
            }
            cellIntf.setIsSupported(getFeatureSupportedFlagsFromDict (cellIntf));

            CellularDialerConfig dialerconf = null;
            if (cellIntf.getDialerConfig()!= null ) {
                CellularDialerConfig dialerconfig = cellIntf.getDialerConfig();
                if (dialerconfig != null) {
                    cellIntf.dissociateDialerConfig();
                }
            }
            if (dialerconf == null) {
                dialerconf = new CellularDialerConfig();
            }
            // The pool tag is released as soon as it is recorded in the new member and the bean.
            DialerPoolTagGenerator dialerPoolTagGen = DialerPoolTagGenerator.getInstance(cpdevice);
            int dialerPoolTag = dialerPoolTagGen.getTag();
            DialerPoolMember dialerPoolMember = new DialerPoolMember();
            dialerPoolMember.setNumber(dialerPoolTag);
            dialerconf.associatePoolMemberConfig(dialerPoolMember);
            dialerPoolTagGen.releaseTag(dialerPoolTag);
            cellInterfaceUIBean.setDialerPoolMember(dialerPoolTag);
            cellIntf.associateDialerConfig(dialerconf);
        }

        cellIntf.setDevice(cpdevice);
        return persistManagedResource(cellIntf, Command.OPERATION_TYPE.UPDATE);
    }

    /**
     * @param cellInterfaceUIBean
     * This method updates the Modem parameters
     * @return
     * @throws CPException
     */
    private Command updateModemLine(CellularInterfaceUIBean cellInterfaceUIBean, CPNetworkEntity cpdevice)
    throws CPException {
        // Creates or updates the modem line for the slot: "3" on the listed device families with
        // "G", otherwise the text after the first space of the primary interface. The last line
        // found is reused with UPDATE, else a new one is created. The dialer script is set only
        // when the bean names a chat script; modem in/out and transport input "all" are set in
        // both cases.
        String slotStr = null;
        String devType = UIUtils.getDevice().getDeviceType();

        if ((devType.startsWith("88") || devType.startsWith("C88") || devType.startsWith("C819") || devType.startsWith("C812")) && devType.contains("G")) {
            slotStr = "3";
        } else {
            slotStr = parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());
        }
        List queryList = getModemLineFromDB(slotStr);
        ModemLine modemLine = null;
        boolean newModemLine = false;
        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++) {
                modemLine = (ModemLine)queryList.get(i);
            }
        }

        if (modemLine == null) {
            modemLine = new ModemLine();
            newModemLine = true;
        }

        if (slotStr != null) {
            modemLine.setSlotStr(slotStr);
        }
        /* set the dialer script under the modem line when one is chosen */
        if (cellInterfaceUIBean.getChatScriptName() != null) {
            String dialerScript = cellInterfaceUIBean.getChatScriptName();
            modemLine.setDialerScript(dialerScript);
        }
        modemLine.setModemInOut(true);
        modemLine.setTransportInputType("all");
        modemLine.setDevice(cpdevice);
        if (newModemLine)
            return persistManagedResource(modemLine, Command.OPERATION_TYPE.CREATE);
        else
            return persistManagedResource(modemLine, Command.OPERATION_TYPE.UPDATE);
    }


            
    
    
    /**
     * Returns the first modem at the port location whose runtime class is exactly
     * CDMACellularModem, or null when there is none.
     */
    private CDMACellularModem getAccountInfo(String cellIf) throws Exception
    {
         List queryList = getAllModemInfoFromDB(cellIf);
         CellularModem cellModem = null;
         CDMACellularModem cdmaCellModem = null;
         if(queryList != null)
         {
             for(int i = 0; i < queryList.size(); i++)
             {
                 cellModem =  (CellularModem)queryList.get(i);
                 cdmaCellModem = new CDMACellularModem();
                 String modemClassName = cellModem.getClass().getName();
                 if(modemClassName.equals(cdmaCellModem.getClass().getName()))
                 {
                     cdmaCellModem =  (CDMACellularModem) cellModem;                    
                 }
                 
                 else
                 {
                     cdmaCellModem = null;
                 }
                 
                 if (cdmaCellModem != null)
                 {
                     return cdmaCellModem;
                 }
             }
         }
         
        return cdmaCellModem;      
    }
       
    /**
     * Asks CPFlashHelper for the device's free flash space; TransportException is wrapped as
     * CPTransportException. A result of -1 is treated as a failed read and becomes a localised
     * CPException, and the log line for it is written only when debug logging is on.
     */
    public Long getAvailableFlashSpace() throws CPException 
    {
     CPNetworkEntity cpDevice = UIUtils.getDevice();
     CPFlashHelper flashHelper = new CPFlashHelper(cpDevice);
     Long size;
     try {
                size = flashHelper.getFreeSpace(false);
            } catch (TransportException te) {
                throw new CPTransportException(te.getMessage(), te);
            }
 
        if (size == -1L) 
        {
             String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "errorinreadingflashspace", null);
             String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "errorinreadingflashspace", null);
             if (cpLogger.isDebugEnabled()) 
             {
                 cpLogger.error(errorMessageLog);
             }
             throw new CPException(errorMessage);
        }
         
        return size;
    }
        
    
    /**
     *     This method gets the Cellular Interface Status
     * @param cellIfStr
     * @return
     * @throws cp exception 
     */
    public String getCellIfStatus(String cellIfStr) throws CPException 
    {
        // Up or down label for the cellular interface named like "Cellular 0/0/0", matched by its
        // stripped stored name; null when no interface matches.
        String cellIfStatus = null;
        List cellularIntfList = getCellularInterfaceFromDB(cellIfStr);
        CellularInterface cellIntf = null;
        if(cellularIntfList != null)
        {
            for(int i = 0; i < cellularIntfList.size(); i++)
            {
                CellularInterface cellIntface = (CellularInterface)cellularIntfList.get(i);
                String cellInfname = cellIntface.getIntfName();
                if(cellInfname.equals(getCellInfName(cellIfStr)))
                {
                    cellIntf = cellIntface;
                    break;
                }
            }
        }
        
        if (cellIntf != null)
        {
            boolean interfaceShutDown = cellIntf.isShutdown();
            if (interfaceShutDown == true)
            {
                cellIfStatus = INTERFACE_DOWN;
            }
            else
            {
                cellIfStatus = INTERFACE_UP;
            }
    	}
		
        return cellIfStatus;
    }
	

    /**
     * Sleeps 30 seconds, then reads the single modem at the port after the first space of
     * cellIfStr, calls refreshManagedResource and returns its firmware version. Zero or several
     * modems raise an exception; every failure rolls back and is rethrown as is.
     */
    public String getCurrentFWversion(String cellIfStr) throws Exception 
    {
        try 
        {
            // Wait 30 seconds before reading the modem again
            Thread.sleep(30000);
            serviceInterface.startTransaction();
            
            List modemList = getCellularModemFromDB(parseCellInterface(cellIfStr));
            CellularModem modem = null;
            if (modemList == null || modemList.size() != 1)
            {
                throw new CPException("Unable to retrieve modem object from the database.");
            }
             modem = (CellularModem) modemList.get(0);
            
             serviceInterface.refreshManagedResource(modem);       
             
            serviceInterface.stopTransaction();
            return modem.getFirmwareVersion();
        } 
        catch (Exception ex) 
        {
            serviceInterface.rollbackTransaction();
            throw ex;
        }
    }
     
    /**
     *     This method validates the host name provided by the user on GUI
     * @param hostAddr
     * @return
     * @throws cp exception 
     */
     public boolean validateHostName(String hostAddr) throws CPTransportException
     {
        // Pings hostAddr on the device and returns false when the output contains "%". The host
        // must be a single token without whitespace or control characters, so it cannot append
        // more text to the CLI command; a host failing that test returns false without a ping. A
        // null host returns true without pinging.
        CPNetworkEntity cpDevice = UIUtils.getDevice();		
		
        if (hostAddr != null) 
        {
            if (!isSingleCliToken(hostAddr))
            {
                cpLogger.error("Unable to lookup " + hostAddr);
                return false;
            }
            String cliResponse = null;
            try {
                       cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) cpDevice, "ping " + hostAddr);
                    } catch (TransportException te) {
                        throw new CPTransportException(te.getMessage(), te);
                    }
            if (cliResponse != null) 
            {
                if (cliResponse.indexOf("%") >= 0) 
                {
                    cpLogger.error("Unable to lookup " + hostAddr);
                    return false;
                } 
            }
        }
	return true;	
    }
	  
    /**
     *     This gets all the cellular interfaces from the database
     * @return List of cellular interfaces available in the database.
     * @throws CPException
     */
    private List getAllCellularModemInterfacesFromDB() throws CPException
    {
        // Every non-deleted cellular interface of the current device.
        int deviceId = UIUtils.getDevice().getOID();
        List cellInterfaceList = serviceInterface.Query("from " + CellularInterface.class.getName()
        		+ " where device=" + deviceId + " and isDeleted=false");
        return cellInterfaceList;
    }
    
    /**
     *     This gets all the interfaces from the database except those of types 1007, 5 and 6
     * @return List of interfaces available in the database.
     * @throws CPException
     */
    private List getAllInterfacesFromDB() throws CPException
    {
        // Non-deleted main interfaces of the device except the three listed type numbers.
        int deviceId = UIUtils.getDevice().getOID();
        List interfaceList = serviceInterface.Query("from " + MainInterface.class.getName()
        		+ " where device=" + deviceId + " and isDeleted=false and ifID.type NOT IN (" + 1007 + "," + 5 + "," + 6 + ")");
        return interfaceList;
    }
    

    /**
     * This method fetches all the modem entries from db corresponding to a
     * particular cellular interface
     * 
     * @param cellIfStr
     * @return
     * @throws cp
     *             exception
     */
    private List getAllModemInfoFromDB(String cellIfStr) throws CPException 
    {
        // Queries the Modem base type, so modems of any subtype at the exact port location are
        // returned; the location is escaped with quoteHqlLiteral.
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + Modem.class.getName()
                + " where device=" + deviceId + " and isDeleted=false"
                + " and portLocation=" +"'"+ quoteHqlLiteral(cellIfStr)+"'");
        return modems;
    }
    
    /**
     *     This gets the cellular modems at a particular port location from the database
     * @param cellIfStr
     * @return cellular modems at the port location.
     * @throws CPException
     */
    private List getCellularModemFromDB(String cellIfStr) throws CPException
    {
        // Cellular modems at the exact port location; callers pass the location without the
        // "Cellular" prefix, e.g. "0/0/0".
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + CellularModem.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and portLocation="
                            +"'"+ cellIfStr+"'");
        return modems;
    }
    
    /**
     * Same query shape restricted to the CDMA modem type; getNetworkAlerts uses it.
     */
    private List getCDMACellularModemFromDB(String cellIfStr) throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + CDMACellularModem.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and portLocation="
                            +"'"+ cellIfStr+"'");
        return modems;
    }
    
    
     /**
      * Same query shape restricted to the GSM modem type; getAllGSMModemProfiles uses it.
      */
     private List getGSMCellularModemFromDB(String cellIfStr) throws CPException
    {
        int deviceId = UIUtils.getDevice().getOID();
        List modems = serviceInterface.Query("from " + GSMCellularModem.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and portLocation="
                            +"'"+ cellIfStr+"'");
        return modems;
    }
    
    
    /**
     *     This gets all the cellular interfaces of the device from the database
     * @param cellIfStr
     * @return cellular interfaces of the device.
     * @throws CPException
     */
    private List getCellularInterfaceFromDB(String cellIfStr) throws CPException
    {
        // The cellIfStr argument is not part of the query: every non-deleted cellular interface of
        // the device is returned and callers select by name.
        int deviceId = UIUtils.getDevice().getOID();
        List cellInterfaces = serviceInterface.Query("from " + CellularInterface.class.getName()
				+ " where device=" + deviceId + " and isDeleted=false");
        return cellInterfaces;
    }
    
    /**
     *     This gets the cellular interface with the given name from the database
     * @param cellIfStr
     * @return the first matching cellular interface, or null if none.
     * @throws CPException
     */
    private CellularInterface getCellIntf(String cellIfStr) throws CPException
    {
        // Matches the stored intfName exactly, e.g. "Cellular0/0/0" with no space, and returns the
        // first row or null.
        CellularInterface intf = null;
        CPNetworkEntity dev = UIUtils.getDevice();
        List cellInterfaces = serviceInterface.Query("from " + CellularInterface.class.getName()
        		+ " where intfName = '"+quoteHqlLiteral(cellIfStr)+"'" + " and device=" + dev.getOID() + " and isDeleted=false");
        if(null != cellInterfaces && !cellInterfaces.isEmpty()){
        	intf =(CellularInterface)cellInterfaces.get(0); 
        }
        return intf;
    }
    
    /**
     * poolNumStr is spliced into the "in" list as is, so it must be comma-separated integers like
     * the strings getItem and getCellInterfaceBeanForWAN build; only persistent dialers match and
     * the first is returned.
     */
    private DialerInterface getMatchingDialerIntf(String poolNumStr) throws CPException
    {
    	DialerInterface intf = null;
    	CPNetworkEntity dev = UIUtils.getDevice();
        List dIntflist = serviceInterface.Query("from " + DialerInterface.class.getName()
        		+ " where dialerConfig.poolNumber in (" + poolNumStr + ") and dialerConfig.isPersistent = true and isDeleted = false and device ="+dev.getOID());
        if(null != dIntflist && !dIntflist.isEmpty()){
        	intf =(DialerInterface)dIntflist.get(0); 
        }
        return intf;
    }
    
    
    /**
     * This method gets the chat scripts with the given name from the ChatScript table
     * @param
     *            chatScriptName
     * @return specific ChatScripts for the chat script name
     * @throws CPException
     */
    private List getChatScriptFromDB(String chatScriptName) throws CPException 
    {
        // A null name is escaped to null and ends up compared with the literal text null.
        int deviceId = UIUtils.getDevice().getOID();
        List chatScripts = serviceInterface.Query("from "
                + ChatScript.class.getName() + " where device=" + deviceId
                + " and isDeleted=false" + " and name=" + "'" + quoteHqlLiteral(chatScriptName) + "'");

        return chatScripts;
    }

    /**
     *     This gets all the dialer interfaces of the device from the database
     * @return dialer interfaces of the device.
     * @throws CPException
     */
    private List getDialerInterfaceFromDB() throws CPException
    {
        // Every non-deleted dialer interface of the device; callers scan it for pool numbers or
        // names.
        int deviceId = UIUtils.getDevice().getOID();
        List dialerInterfaces = serviceInterface.Query("from " + DialerInterface.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false");
        return dialerInterfaces;
    }
    
    
    /**
     * The OID lookups below ask findByIDandType for the given class and cast the result to it.
     */
    private CDMACellularModem getCDMACellularModemFromDB(Integer oid) throws CPException
    {
      return (CDMACellularModem) serviceInterface.findByIDandType(oid, CDMACellularModem.class.getCanonicalName());  
    }
    
    private CellularModem getCellularModemFromDB(Integer oid) throws CPException
    {
      return (CellularModem) serviceInterface.findByIDandType(oid, CellularModem.class.getCanonicalName());  
    }
    
    
    private GSMCellularModem getGSMCellularModemFromDB(Integer oid) throws CPException
    {
      return (GSMCellularModem) serviceInterface.findByIDandType(oid, GSMCellularModem.class.getCanonicalName());  
    }
    
    private ChatScript getChatScriptFromDB(Integer oid) throws CPException
    {
      return (ChatScript) serviceInterface.findByIDandType(oid, ChatScript.class.getCanonicalName());  
    }
    
    private CellularInterface getCellularInterfaceFromDB(Integer oid) throws CPException
    {
      return (CellularInterface) serviceInterface.findByIDandType(oid, CellularInterface.class.getCanonicalName());  
    }
    
    private DialerInterface getDialerInterfaceFromDB(Integer oid) throws CPException
    {
      return (DialerInterface) serviceInterface.findByIDandType(oid, DialerInterface.class.getCanonicalName());  
    }
    

    /**
     * This method fetches all the static routes from db.
     * 
     * @return
     * @throws cp
     *             exception
     */
    private List getStaticIPRouteFromDB() throws CPException {
        // Every non-deleted static route of the device, whatever its destination; callers filter
        // by next hop.
        int deviceId = UIUtils.getDevice().getOID();
        List staticRoutes = serviceInterface.Query("from "
                + StaticRoute.class.getName() + " where device=" + deviceId
                + " and isDeleted=false");
        return staticRoutes;
    }
    
    
    
    /**
     * Default routes, with prefix and mask both equal to defIPAddr, whose next hop is intfName.
     */
    private List getStaticIPRouteFromDB(String defIPAddr, String intfName) throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List routeList = serviceInterface.Query("from "
                + StaticRoute.class.getName() + " where destPrefix="
                + "'" + defIPAddr + "'  and destMask ="
                + "'" + defIPAddr + "' and nextHopIntf = '"+intfName+"' and isDeleted = false and device = "+deviceId);
        return routeList;
    }

    /**
     * Every non-deleted dialer list of the device, scanned by getDialerListNumber.
     */
    private List getDialerListFromDB() throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List dialerLists = serviceInterface.Query("from "
                + DialerList.class.getName() + " where device=" + deviceId
                + " and isDeleted=false");
        return dialerLists;
    }
    
    /**
     * Dialer lists with the given group number; a null group becomes the text null inside the
     * literal.
     */
    private List getDialerListFromDB(String dialerGroupNumber) throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List dialerLists = serviceInterface.Query("from "
                + DialerList.class.getName() + " where device=" + deviceId
                + " and groupNumber="+"'"+dialerGroupNumber+"'"
                + " and isDeleted=false");
        return dialerLists;
    }

    /**
     * Modem lines at the exact slot text, e.g. "3" or "0/3/0".
     */
    private List getModemLineFromDB(String slotStr) throws CPException 
    {
        
        int deviceId = UIUtils.getDevice().getOID();
        List modemLineList = serviceInterface.Query("from " + ModemLine.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and slotStr="
                            +"'"+ slotStr+"'");
        return modemLineList;
    }
    
    /**
     * Only wraps the resource and operation in a Command; nothing is previewed or persisted until
     * the caller sends the array.
     */
    private Command persistManagedResource(ManagedResource mrInstance,Command.OPERATION_TYPE type)
   {
	Command cmdOne = new Command();
	cmdOne.setManagedResource(mrInstance);
	cmdOne.setOperationType(type);
        return cmdOne;	
   }
    
    /**
     * True for a non-null modem type with at least one non-blank character.
     */
    private boolean isModemConfigurable(CellularInterfaceUIBean bean){
    	
    	if(bean.getCellModemType() != null && bean.getCellModemType().trim().length() != 0){
    		return true;
    	}else{
    		return false;
    	}
    	
    }
    
    /**
     * Chat script name from the modem line at the slot: "3" on the listed device families with
     * "G", otherwise the bean's port location. When no line exists the result is the dialer script
     * of a newly constructed ModemLine.
     */
    private String getChatScriptNameFromPortLocation(ModemBean modemBean) throws Exception 
    {
        String chatScriptName = null;
        ModemLine modemLine = new ModemLine();
        String slotStr = "";
        String devType = UIUtils.getDevice().getDeviceType();
        if (devType.startsWith("88") || devType.startsWith("C88") || devType.startsWith("C819") || devType.startsWith("C812")) {
            if (devType.contains("G")) {
                slotStr = "3";
            } else {
            	slotStr = modemBean.getPortLocation();
            }
        } else {
            slotStr = modemBean.getPortLocation();
        }

        int deviceId = UIUtils.getDevice().getOID();
        List modemLines = serviceInterface.Query("from " + ModemLine.class.getName()
				+ " where device=" + deviceId
				+ " and isDeleted=false"
                            + " and slotStr="
                            +"'"+ slotStr+"'");
        
        
        if(modemLines.size() > 0) {
                modemLine = (ModemLine) modemLines.get(0);
            }
        chatScriptName = modemLine.getDialerScript();
     
        return chatScriptName;
    }
    
    
   /**
    * Previews a single create (operation 1) or update (operation 2) through the matching
    * two-argument method; operation 3, any other value, more than one command, a null array or a
    * null bean returns null.
    */
   @Override
   public Object preview(CommandBean[] commands) throws Exception {
        
         if (null != commands && commands.length == 1) 
         {
            for (CommandBean command : commands) 
            {
                if ((null != command) && (null!=command.getBeanObj())) 
                {
                        int opType = command.getOperationType();
                        if (opType == 1) {
                        return createItem(command.getBeanObj(), true);
                        }                
                        else if (opType == 2) 
                        {
                        return updateItem(command.getBeanObj(), true);
                        }    
                        else if (opType == 3) 
                        {
                       // Delete operation preview is not handled.
                         return null;
                        }    
                }      
            }
            
         }
         return null;
    }

   /**
    * Change-list updates are not supported and report false.
    */
   @Override
   public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
    return false;
   }    
   
   
    /**
     * Pings externalIP from the source interface chosen by CheckSourceInterfaceType and returns
     * true only when the text between "Success rate is" and "percent" ends in 100. Example:
     * "Success rate is 100 percent (5/5)" gives "Success rate is 100 ", trimmed to end in "100",
     * so true; "80 percent" gives false. A host that is not a single token, a null host or output
     * without the success text returns false.
     */
    public boolean testCellularConnection(String externalIP, String cellIfPortLocation) throws CPTransportException, CPException{
       
       boolean pingSuccess = false;
       CPNetworkEntity cpDevice = UIUtils.getDevice();
       int firstIndex = 0;
       int lastIndex = 0;
       String InterfaceType = null;
       
       if (externalIP != null) 
        {
          if (!isSingleCliToken(externalIP))
          {
              return false;
          }
          InterfaceType = CheckSourceInterfaceType(cellIfPortLocation); 
            
          String pingCmd = "ping " + externalIP + " source " + InterfaceType ;

            String cliResponse = null;
            try {
                    cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) cpDevice, pingCmd);
                    } catch (TransportException te) {
                        throw new CPTransportException(te.getMessage(), te);
                    }
            if (cliResponse != null) 
            {
                String resultStr = null;
                
                if (cliResponse.indexOf("Success rate is") >= 0) 
                {
                    firstIndex = cliResponse.indexOf("Success rate is", lastIndex);
                    if(firstIndex == -1){
                        return false;
                    }
                    lastIndex = cliResponse.indexOf("percent", firstIndex);
                    resultStr = cliResponse.substring(firstIndex, lastIndex);
                    String newResultStr = resultStr.trim(); 
                    if(newResultStr.endsWith("100"))
                    {
                    pingSuccess = true;
                    }
                }
             
         }
       
        }
             
         return pingSuccess;

    }
    
    /**
     * False when any character is whitespace or a control character; an empty string passes.
     * Callers check for null before calling.
     */
    private static boolean isSingleCliToken(String value)
    {
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Scans static routes in query order and returns "Cellular<port>" or a Dialer next hop from
     * the first route with admin distance 1 via either. With no such route the result is the next
     * hop of the last route that had one, and null when no route has a next hop. Any exception
     * becomes a CPException with the same message.
     */
    private String CheckSourceInterfaceType(String cellIfPortLocation) throws CPException{
        String cellInterfaceName = "Cellular" + cellIfPortLocation;
        String interfaceType = null;
        
        try 
        {
            List queryList = getStaticIPRouteFromDB();
           
            if(queryList != null)
            {
                for(int i = 0; i < queryList.size(); i++)
                {
                    StaticRoute stRoute =  (StaticRoute)queryList.get(i);
                    if (stRoute.getNextHopIntf() != null)
                    {
                    interfaceType = stRoute.getNextHopIntf();

                    if(stRoute.getNextHopIntf().equals(cellInterfaceName) && stRoute.getAdminDistance() == 1)
                      {
                        interfaceType = cellInterfaceName;
                        break;
                      }
                    
                     if(stRoute.getNextHopIntf().contains("Dialer") && stRoute.getAdminDistance() == 1)
                      {      
                        String dialerInfName = stRoute.getNextHopIntf();
                        interfaceType = dialerInfName;
                        break;
                      }
                     
                    }                 
                }
                
            }
                  
         }
        
         catch (Exception e) 
         {
             throw new CPException (e.getMessage());
         }
         return interfaceType;
    }

}
