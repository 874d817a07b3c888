package com.cisco.cp.gui.routing.cellular.model.service;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.routing.cellular.taggen.DialerListTagGenerator;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerPoolMember;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerInterfaceTagGenerator;
import com.cisco.cp.engine.routing.interfaces.taggen.DialerPoolTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.logger.CPLogger;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The instance keeps state between calls in dIntfName and dialerGroupNo, so the order in which the
 * update methods run matters.
 */
public class CellularModemService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    /* logger for this class */
    private static final CPLogger cpLogger = new CPLogger(CellularModemService.class.getName());

    /* locale for the cellular and some GSM specific strings */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("3GCellularWANFeature");
    /**
     * This is the name of the dialer interface last created, updated or deleted by
     * updateDialerInterface, and is null before that.
     */
    public String dIntfName = null;
    /**
     * This is the group number of a dialer list created by updateDialerList. It stays null when an
     * existing list is updated.
     */
    private String dialerGroupNo = null;

    /**
     * This method updates the dialer list associated to the dialer profile configured on the interface
     * @param cellInterfaceUIBean
     * @param cpdevice
     * @return
     * @throws CPException
     */
    private Command updateDialerList(CellularInterfaceUIBean cellInterfaceUIBean,
                                     CPNetworkEntity cpdevice) throws CPException {

        // A null number means no list is recorded yet, so a new one is built below.
        String dialerListNumber = getDialerListNumber();
        DialerList dialerList = null;

        if (dialerListNumber != null) {
            List queryList = getDialerListFromDB(dialerListNumber);
            if (queryList != null) {
                // Only the last element of the query result is kept. An empty or null result
                // leaves dialerList null and a new list is created.
                for (int i = 0; i < queryList.size(); i++) {
                    dialerList = (DialerList)queryList.get(i);
                }
            }
        }
        if (dialerList == null) {
            dialerList = new DialerList();
            DialerListTagGenerator dialerListTagGen = DialerListTagGenerator.getInstance(cpdevice);
            // The tag is handed back at once and only its number is kept as the group number, for
            // example tag 7 gives group "7".
            int tag = dialerListTagGen.getTag();
            dialerListTagGen.releaseTag(tag);
            dialerList.setGroupNumber(Integer.toString(tag));
            dialerList.setProtocol("ip");
            dialerList.setAction("permit");
            dialerList.setDevice(cpdevice);

            Command cmdOne = new Command();
            cmdOne.setManagedResource(dialerList);
            cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
            // This is the only place dialerGroupNo is set, and only when a new list is created.
            // updateCellularInterface falls back on it when getDialerListNumber returns null, so
            // this method must run before updateCellularInterface.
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
        List modemLinesList = getModemLineFromDB(slotStr);
        String dialerScriptStr = null;
        ModemLine modemLine = null;
        // Only the first modem line is read. An empty list, or a null line, gives null.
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
        CellularModem cellularModem = null;
        GSMCellularModem gsmCellModem = null;
        // Returns 0 when no GSM or HSPA modem is found. If several match, the OID of the last one
        // wins.
        Integer gsmModemOID = 0;

        List queryList = getCellularModemFromDB(portLocation);

        for (int i = 0; i < queryList.size(); i++) {
            cellularModem = (CellularModem)queryList.get(i);
            String cellModemType = cellularModem.getHardwareName();
            // The match is on substrings of the hardware name, so any name containing "HSPA"
            // (including HSPA+R7) counts. Such modems are cast to GSMCellularModem.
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

        GSMCellularModem gsmCellModem = null;
        GSMProfile gsmProfile = null;
        String portLocation =
            parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());

        // Any failure here, including the empty-profile case above and a failed OID lookup, is
        // rethrown as the same localized CPException. A null modem returns null without an
        // exception.
        try {
            gsmCellModem = getGSMCellularModemFromDB(getGSMModemOID(portLocation));

            if (gsmCellModem != null) {
                if (gsmCellModem.getProfiles() != null && gsmCellModem.getProfiles().size() > 0) {
                    Set gsmProfilesSet = gsmCellModem.getProfiles();
                    Iterator it = gsmProfilesSet.iterator();
                    // Profile "1" is taken as soon as it is seen. Otherwise the last profile the
                    // set iterator returns is used, which depends on set order.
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
        String cellInterfaceName = cellInterfaceUIBean.getPrimaryInterface();
        CellularInterface cellIntf = null;
        List queryList = getCellularInterfaceFromDB(cellInterfaceUIBean.getPortLocation());
        if (queryList != null) {
            // A row matches on either the name from getCellInfName or the raw primary interface
            // name. If several rows match, the last one wins, and with no match cellIntf stays
            // null.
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
        // CHAP credentials are copied only for GSM or HSPA modems, and only when a profile exists.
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
                        // The pool member number is saved to the bean before the dialer config is
                        // dissociated below. updateDialerInterface reads it back from the bean as
                        // the dialer pool number. If there are several members, the last one
                        // iterated wins.
                        cellInterfaceUIBean.setDialerPoolMember(poolMember.getNumber());
                    }
                }

                cellIntf.dissociateDialerConfig();
            }
        }

        /* associate a new CellularDialerConfig carrying the dialer group */
        dialer= new CellularDialerConfig();
        // An existing dialer list number takes precedence. Otherwise the group created by
        // updateDialerList in this instance is used.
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
        // NAT value 2 is written when NAT is selected and 0 when it is not.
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
        boolean isDialerPresistent = cellInterfaceUIBean.isPerstentConnection();
        DialerInterface dialerInterface = null;
        DialerDialerConfig dialerConfig = null;
        String dialerString = null;
        boolean isExistsDialerIf = true;
        boolean isNewDialerIf = false;
        String cellIfName = cellInterfaceUIBean.getPrimaryInterface();

        dialerInterface = getDialerInterfaceFromCellIntf(cellIfName);
        String oldDialerString = cellInterfaceUIBean.getOldChatScriptName();
        int dialerPoolMember = cellInterfaceUIBean.getDialerPoolMember();

        // Existence is decided by looking up the dialer interface from the cellular interface
        // name.
        if (dialerInterface == null) {
            isExistsDialerIf = false;
        }
        // A persistent connection creates or updates a dialer interface. A non-persistent one
        // deletes an existing dialer interface, or returns null when there is none, so callers
        // must accept a null command.
        if (isDialerPresistent) {
            /* If dialer interface doesn't exist, create the dialer interface bean.  */
            if (!isExistsDialerIf) {
                dialerInterface = new DialerInterface();
                isNewDialerIf = true;
                DialerInterfaceTagGenerator dialerIfTagGen = DialerInterfaceTagGenerator.getInstance(cpdevice);
                // As with the dialer list, the tag is handed back right away. Its number is both
                // the unit in the interface ID and the name suffix, so tag 5 gives "Dialer5".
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

                // A new dialer interface always gets NAT value 2, whatever the bean's NAT choice.
                dialerInterface.setNat(2);
                dialerInterface.setIpcpDnsOption("request");
                IfIPAddress _ipAddr = new IfIPAddress();
                _ipAddr.setAddressType(3);
                dialerInterface.associateIpAddress(_ipAddr);
                dialerInterface.setIsSupported(getFeatureSupportedFlagsFromDict (dialerInterface));
            }
            // An existing dialer config is reused so its other settings are kept.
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
            // dIntfName is set on the create, update and delete paths. When null is returned, it
            // keeps its previous value.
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

            // When a dialer config exists, its pool member number is saved to the bean. If it has
            // no pool members, the existing config is kept as is.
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
                // Without a dialer config, a new one is created and associated before the timeout
                // is set.
                dialer = new CellularDialerConfig();
                cellIntf.associateDialerConfig(dialer);
            }
            // A null timeout throws NullPointerException and a non-numeric one throws
            // NumberFormatException; neither is a CPException. Surrounding spaces are allowed, so
            // " 30 " gives 30.
            int idleTimeOut = Integer.parseInt(cellInterfaceUIBean.getDialerIdleTimeout().trim());
            dialer.setIdleTimeout(idleTimeOut);
            String dialerString = cellInterfaceUIBean.getChatScriptName();
            String oldDialerString = cellInterfaceUIBean.getOldChatScriptName();
            // The same rule as for dialer interfaces applies: a new string is added, and the old
            // one is removed only when both are known and differ.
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
            // In the persistent case the IP address is dropped from the cellular interface, and
            // the dialer config carries only a pool member, with no idle timeout or dialer string.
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
            // The persistent branch gives the cellular interface a new pool member and stores its
            // number in the bean. updateDialerInterface uses that number as the pool number of the
            // dialer interface, so this method must run before it for the two to match.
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
        String slotStr = null;
        String devType = UIUtils.getDevice().getDeviceType();

        // For these device type prefixes containing "G", the modem line slot is fixed at "3"
        // rather than parsed from the interface name.
        if ((devType.startsWith("88") || devType.startsWith("C88") || devType.startsWith("C819") || devType.startsWith("C812")) && devType.contains("G")) {
            slotStr = "3";
        } else {
            slotStr = parseCellInterface(cellInterfaceUIBean.getPrimaryInterface());
        }
        List queryList = getModemLineFromDB(slotStr);
        ModemLine modemLine = null;
        boolean newModemLine = false;
        if (queryList != null) {
            // Only the last modem line returned is used. With none, a new line is created.
            for (int i = 0; i < queryList.size(); i++) {
                modemLine = (ModemLine)queryList.get(i);
            }
        }

        if (modemLine == null) {
            modemLine = new ModemLine();
            newModemLine = true;
        }

        // The slot is set only when known, so an existing line keeps its slot otherwise.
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
}
