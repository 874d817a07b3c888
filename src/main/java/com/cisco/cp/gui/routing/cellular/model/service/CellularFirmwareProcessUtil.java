package com.cisco.cp.gui.routing.cellular.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularFirmware;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.Modem;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.List;

/**
 * Utility class, invoked by CellularFirmwareUploadService, to process the firmware update.
 */
public class CellularFirmwareProcessUtil {

    public static final CPLogger cpLogger =
        new CPLogger(CellularFirmwareProcessUtil.class.getName());
    public static final String CDMA = "CDMA";
    public static final String GSM = "GSM";
    public static final String HSPA = "HSPA";
    private static final String CELLULAR_FIRMWARE_DESTINATION =
        "cellular-firmware-feed";
    /**
     * Created once when the class loads, so every message from this class carries the same client
     * id. Each message still gets its own message id.
     */
    private static final String clientId = UUIDUtils.createUUID(false);
    /**
     * Looked up once when the class loads, so a message broker must already exist by then.
     */
    private static final MessageBroker broker =
        MessageBroker.getMessageBroker(null);

    private ServiceAccessInterface serviceInterface;

    public CellularFirmwareProcessUtil() {

        serviceInterface = ServiceAccessInterface.getInstance();
    }

    /**
     * Persists a firmware upgrade request for the modem at the given port location.
     * @param portLocation
     * @return always null
     * @throws CPException
     */
    public Object process(String portLocation) throws CPException {

        CPNetworkEntity cpdevice = UIUtils.getDevice();
        CellularFirmware cellularFirmware = null;

        // The modem type comes from the database record for this port. It is null if that query
        // failed or found no modem, and the request then ends with an error to the client feed.
        String modemType = getCellularModemType(portLocation);
        String slotNumber = getSlotNumber(portLocation);
        if (modemType == null) {
            String message = "No modem type found for port location " + portLocation;
            createAndSendMessage(message);
            throw new CPException(message);
        }

        // cellularFirmware is always null at this point, so each call creates a new firmware
        // record.
        if (cellularFirmware == null) {
            cellularFirmware = new CellularFirmware();
        }
        // For "0/1/0" this stores slot 1. A non-numeric slot throws NumberFormatException here,
        // before the try block, so no message is sent to the client feed.
        cellularFirmware.setSlotStr(Integer.parseInt(slotNumber));
        cellularFirmware.setModemType(modemType);
        cellularFirmware.setUpgradeFirmware(true);
        cellularFirmware.setDevice(cpdevice);
        Command cmdOne = new Command();
        cmdOne.setManagedResource(cellularFirmware);
        cmdOne.setOperationType(Command.OPERATION_TYPE.CREATE);
        Command commands[] = { cmdOne };
        // Both failure paths log the error, push it to the client feed and rethrow it as a
        // CPException that carries only the message, not the original cause.
        try {
            serviceInterface.persist(commands);
        } catch (CPException e) {
            cpLogger.error("ERROR: CellularFirmwareProcessUtil.process: " +
                           e.getMessage(), e);
            createAndSendMessage(e.getMessage());
            throw new CPException(e.getMessage());
        } catch (Exception exp) {
            cpLogger.error("ERROR: CellularFirmwareProcessUtil.process: " +
                           exp.getMessage(), exp);
            createAndSendMessage(exp.getMessage());
            throw new CPException(exp.getMessage());
        }
        return null;
    }


    /**
     * @param portLocation
     * @return modemtype
     * @throws CPException
     * Note: Since the cellular modem type and slot number needs to be send
     * this method is used for extracting the correct modem type from DB
     */
    private String getCellularModemType(String portLocation) throws CPException {

        String modemType = null;
        try {
            CellularModem cellularModem = null;
            CDMACellularModem cdmaCellModem = new CDMACellularModem();
            GSMCellularModem gsmCellModem = new GSMCellularModem();

            // If several modems match the port, only the last one returned is used.
            List queryList = getAllModemInfoFromDB(portLocation);
            for (int i = 0; i < queryList.size(); i++) {
                cellularModem = (CellularModem)queryList.get(i);
            }
            if (cellularModem == null) {
                throw new CPException("No modem found for port location " + portLocation);
            }
            String modemClassName = cellularModem.getClass().getName();


            // This compares exact class names, so any class other than CDMACellularModem,
            // including a subclass of it, takes the GSM branch and its cast.
            if (modemClassName.equals(cdmaCellModem.getClass().getName())) {
                cdmaCellModem = (CDMACellularModem)cellularModem;
                modemType = cdmaCellModem.getCellModemType();
            } else {
                gsmCellModem = (GSMCellularModem)cellularModem;
                modemType = gsmCellModem.getCellModemType();
                //HSPA modems are treated as GSM
                if (modemType.equals(HSPA)) {
                    modemType = GSM;
                }
            }
        } catch (CPException e) {
            cpLogger.error("ERROR: CellularFirmwareProcessUtil.process: " +
                           e.getMessage(), e);
        }
        return modemType;
    }

    /**
    * Returns the slot part of the port location.
    * @param portLocation
    * @return slot number
    */
    private String getSlotNumber(String portLocation) {
        String slotNumber = null;

        // Split with limit 3, "0/1/0" gives ["0", "1", "0"] and the slot is "1". A one-character
        // location is used as the slot itself. Any longer location must contain a "/".
        if (portLocation.length() > 1) {
            String params[] = portLocation.split("/", 3);
            slotNumber = params[1];
        } else {
            slotNumber = portLocation;
        }
        return slotNumber;
    }

    /**
     * @param portLocation
     * @return list of Modem Info from DB
     * @throws CPException
     */
    private List getAllModemInfoFromDB(String portLocation) throws CPException {
        int deviceId = UIUtils.getDevice().getOID();
        List<Modem> modems =
            serviceInterface.Query("from " + Modem.class.getName() +
                                   " where device=" + deviceId +
                                   " and isDeleted=false" +
                                   " and portLocation=" + "'" +
                                   String.valueOf(portLocation).replace("'", "''") +
                                   "'");
        return modems;
    }

    /**
     * Pushes plain text to the cellular-firmware-feed destination. The body is either an error
     * message or "UPLOAD_COMPLETE".
     */
    public static void createAndSendMessage(String errorMsg) {

        AsyncMessage message = new AsyncMessage();
        message.setDestination(CELLULAR_FIRMWARE_DESTINATION);
        message.setClientId(clientId);
        message.setMessageId(UUIDUtils.createUUID(false));
        message.setBody(errorMsg);
        broker.routeMessageToService(message, null);

    }

}
