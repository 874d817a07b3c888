package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.ChatScript;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.BackupConfigBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularGSMProfileTableBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.gui.routing.cellular.view.beans.InterfaceBean;
import com.cisco.cp.gui.routing.cellular.view.beans.ModemBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UI service for the cellular WAN screens. It reads modems, GSM profiles, chat scripts and dialer
 * interfaces from the device model and returns them as view beans.
 */
public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
    
    private static final CPLogger cpLogger = new CPLogger(
            CellularModemService.class.getName());

    private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");

        /**
         * Resolved per service instance from the feature's locale module when the service is
         * constructed.
         */
        private String INTERFACE_UP = featureLocale.getI18NString("CELL_WAN_24_UP");
    private String INTERFACE_DOWN = featureLocale.getI18NString("CELL_WAN_25_DOWN");
    private String NO_IP_ADDRESS = featureLocale.getI18NString("CELL_WAN_26_NO_IP");

    private ServiceAccessInterface serviceInterface = ServiceAccessInterface
            .getInstance();
    
    /**
     * To retrieve all the interfaces
     */
    public List getAllInterfaces(String str) throws Exception {
        List<InterfaceBean> interfaceBeansList = 
            new ArrayList<InterfaceBean>();
        
        List queryList = getAllInterfacesFromDB();
        
        InterfaceBean interfaceBean = null;
        MainInterface mainInterface = null;
        
        for (int i=0; i < queryList.size(); i++) {
        	
        	mainInterface = (MainInterface) queryList.get(i);
        	// Entries with interface type 0 produce no bean at all.
        	if (mainInterface.getIfID().getType() != 0) {

        		interfaceBean = new InterfaceBean();
        		
        		// With no address object the IP field stays unset. An address object without an
        		// address shows the localized no-IP text.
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

        			// -1 marks an unset ID part, and each such part stays null in the bean. The
        			// interface name comes from the dictionary phrase, so it is null when the type
        			// is -1.
        			if (interfaceID.getType() != -1) {
        				int interfaceTypeNo = interfaceID.getType();
        				HWDictionary dict = HWDictionary.GetInstance();
        				IfType iftype = dict.getif(interfaceTypeNo);

        				interfaceTypeName = iftype.getName();
        				interfacePhrase = iftype.getPhrase();

        				interfaceBean.setInterfaceType(interfaceTypeName);
        			}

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

        		// Status reflects only the shutdown flag.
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
        
    public List getAllGSMModemProfiles(String cellInterfaceStr) throws CPException {
        List<CellularGSMProfileTableBean> gsmProfilesTableBeanList = 
            new ArrayList<CellularGSMProfileTableBean>();
        // Queries use the parsed form of the argument, not the raw string.
        cellInterfaceStr = parseCellInterface(cellInterfaceStr);
        try {
            serviceInterface.startTransaction();
            List queryList = getGSMCellularModemFromDB(cellInterfaceStr);
            // With no modems, the transaction is closed before returning the empty list.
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
                    
                    // One row per non-null profile across all modems. Each row carries both its
                    // modem's OID and its own. Optional fields are copied only when non-null, so
                    // bean defaults remain otherwise.
                    Set gsmProfilesSet = gsmModem.getProfiles();
                    Iterator it = gsmProfilesSet.iterator();
                    while(it.hasNext()){
                        gsmProfile = (GSMProfile)it.next();
                        if (gsmProfile != null) {
                            gsmProfileTableBean = new CellularGSMProfileTableBean();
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

        List queryList = null;
        String cellIfStr = cellInterfaceUIBean.getPortLocation();

        CDMACellularModem cdmaCellModem = null;
        GSMCellularModem gsmCellModem = null;
        queryList = getAllModemInfoFromDB(cellIfStr);

        CellularModem cellularModem = null;

        // Each modem overwrites the same bean fields, so when several modems share the port
        // location the last one in query order wins.
        for (int i = 0; i < queryList.size(); i++) {

            cellularModem = (CellularModem) queryList.get(i);

            cdmaCellModem = new CDMACellularModem();
            gsmCellModem = new GSMCellularModem();

            String modemClassName = cellularModem.getClass().getName();

            // Only a modem whose exact class is CDMACellularModem takes this branch. Any other
            // class, including a subclass, goes to the else branch and is cast to
            // GSMCellularModem. The two new instances exist only to supply the class names.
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
                // PDP flags are set only for GSM, and the hardware version only for CDMA. Fields
                // from a previous caller or an earlier modem are not cleared.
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

            // The family is picked by substring, tested in the order CDMA, GSM, HSPA, LTE, and the
            // first match wins. A type containing none of these leaves the bean unchanged. HSPA
            // and LTE modems are read as GSMCellularModem, and only CDMA and HSPA copy the
            // hardware version.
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

        try {
            // This method uses the UIUtils service interface for its transaction, not the instance
            // field. Any exception rolls it back and is rethrown.
            UIUtils.sInterface.startTransaction();

            DialerInterface dialer = null;
            ChatScript chatScript = null;
            String chatScriptName = getChatScriptNameFromPortLocation(modemBean);

            List queryList = getChatScriptFromDB(chatScriptName);

            if (queryList != null) {
                // When several chat scripts match, the last one's OID is kept.
                for (int i = 0; i < queryList.size(); i++) {
                    chatScript = (ChatScript) queryList.get(i);
                    modemBean.setOid(chatScript.getOID());
                }
            }
            
            // The dialer's OID replaces whatever modem OID the bean carried.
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
     * Matches the cellular interface by the name from getCellInfName and keeps only the first
     * match. It then returns the first dialer, in query order, whose pool number equals any of
     * that interface's pool member numbers. Returns null when there is no matching interface, no
     * dialer config, or no matching pool.
     */
    private DialerInterface getDialerInterfaceFromCellIntf(String cellIfName) throws CPException {
        // Finds the dialer interface whose pool number is one of the cellular interface's dialer pool members.
        Set poolMemberConfig = null;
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
        
       // Without a matching interface or its dialer config the pool set stays null, and no dialer
       // can match.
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
                            // Member numbers are unboxed, so the comparison is numeric.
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

        return modemBean;

    }

    /**
     * To retrieve Dialer Interface OID
     */
    public ModemBean getDialerInterfaceOID(ModemBean modemBean) throws Exception {

        DialerInterface dialerInterface = null;
        List queryList = getDialerInterfaceFromDB();

        if (queryList != null) {
            for (int i = 0; i < queryList.size(); i++) {
                dialerInterface = (DialerInterface) queryList.get(i);
                    // Every dialer overwrites the modem OID, so the last one in query order wins.
                    modemBean.setModemOID(dialerInterface.getOID());
            }
        }
        
        return modemBean;

    }
    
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
            // An OID of 0 yields a blank new bean. Any other OID is looked up with the bean's port
            // location. No backup or probe defaults are filled here.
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
            throw null;
        }catch (Exception e) {
            cpLogger.error("ERROR: CellularModemService.getItem: " + e.getMessage(), e);
            throw null;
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
            // The map keys are "oid" and "portLoc". "portLoc" is read only when the OID is not 0.
            Integer oid = (Integer) id.get("oid");
           
            if (oid == null) {
                throw new CPException(featureLocale
                        .getI18NString("CELL_WAN_1_OID_IS"));
            }

            CellularInterfaceUIBean bean = null;
            // An OID of 0 means a new interface, so a blank bean is built and no backup lookup is
            // done.
            if (oid.intValue() == 0) {
                bean = getNewCellularInterfaceBean();
            } else {
               String portLoc = (String) id.get("portLoc");
               bean = getCellularInterfaceBean(oid, portLoc);

                // The routing name is the prefix plus the port location, for example "0/0/0"
                // becomes "Cellular0/0/0".
                String routeIntfName = "Cellular" + bean.getPortLocation();
                CellularInterface intf = getCellIntf(routeIntfName);

                if (null != intf) {
                    CellularDialerConfig dialer = intf.getDialerConfig();
                    if (null != dialer) {
                        Set poolMemberSet = dialer.getPoolMemberConfig();
                        if (poolMemberSet != null && !(poolMemberSet.isEmpty())) {
                            // Pool numbers are joined with commas in set iteration order, for
                            // example members 1 and 2 give "1,2".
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
                                // When a dialer serves these pools, the backup lookup uses the
                                // dialer's name instead of the cellular interface name.
                                DialerInterface dIntf = getMatchingDialerIntf(poolNumStr.toString());
                                if (dIntf != null) {
                                    routeIntfName = dIntf.getIntfName();
                                }
                            }
                        }
                    }

                    CPNetworkEntity cpdevice = UIUtils.getDevice();
                    BackupConfigUtil util = new BackupConfigUtil();
                    BackupConfigBean backupBean = util.findBackupConfig(cpdevice, routeIntfName);
                    // A found backup configuration marks the interface as backup, not primary, and
                    // clears DoNotConfigureNow.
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
               bean.setDefTimeout(5000);
               bean.setDefFreq(60);
            return bean;
        }
        catch (CPException e) {
            // CPException passes through unchanged. Anything else is logged and wrapped in a
            // RuntimeException.
            throw e;
        }
        catch (Exception e) {
            cpLogger.error("ERROR: CellularModemService.getItem: " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }


    private CellularInterfaceUIBean getNewCellularInterfaceBean()
        throws CPException {
        CellularInterfaceUIBean cellularInterfaceUIBean = 
            new CellularInterfaceUIBean();
        // A new bean has OID 0 and its CDMA activation fields cleared.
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
        CellularInterfaceUIBean cellularInterfaceUIBean = 
            new CellularInterfaceUIBean();
        
        // Every looked-up bean starts as the primary WAN interface. getItem switches it to backup
        // when a backup configuration exists.
        cellularInterfaceUIBean.setPrimaryWANInterface(true);

        CellularModem cellModem = getCellularModemFromDB(oid);

        if (cellModem != null) {
        	cellularInterfaceUIBean.setOid(cellModem.getOID());
            cellularInterfaceUIBean.setPortLocation(cellModem.getPortLocation());

            // The activation number, MDN, MSID and MSL exist only on CDMA modems, so GSM beans
            // leave them unset.
            if (cellModem instanceof CDMACellularModem) {
                CDMACellularModem cdmaCellModem = (CDMACellularModem) cellModem;
                
                cellularInterfaceUIBean.setActivationNumber(cdmaCellModem.getActivationNumber());
               
                cellularInterfaceUIBean.setMdn(cdmaCellModem.getMdn());
                
                cellularInterfaceUIBean.setMsid(cdmaCellModem.getMsid());
                
                cellularInterfaceUIBean.setMsl(cdmaCellModem.getMsl());

            } 
        }else {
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

}
