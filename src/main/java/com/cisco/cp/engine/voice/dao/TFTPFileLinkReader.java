/*
 * Reads tftp-server file links from a device's parsed configuration and wraps each one in a CREATE
 * command bound to that device. getManagedResources stores the device on the instance before it
 * calls getTFTPFileLinks, which builds a PhoneLoadReaderUtil from that field, so the assignment
 * must come first.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.TFTPFileLink;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

/**
 * Class is used to read the device configuation and parse it into corresponding
 * datamodels.
 */
public class TFTPFileLinkReader implements DeviceReader {

    public static final CPLogger cpLogger = new CPLogger(
            TFTPFileLinkReader.class.getName());

    private CPNetworkEntity device = null;

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {

        device = deviceConfig.getDevice();

        /*
         * get the tftp Links for the device and wrap each of them in a
         * CREATE command.
         */

        TFTPFileLink[] tftpLinks = getTFTPFileLinks(deviceConfig
                .getConfigValues());

        // A null ConfigValues or an empty list yields zero links, so the result is then an empty
        // array, not null.
        Command[] cmdArray = new Command[tftpLinks.length];

        for (int i = 0; i < tftpLinks.length; i++) {
            cmdArray[i] = new Command();
            tftpLinks[i].setDevice(device);
            cmdArray[i].setManagedResource(tftpLinks[i]);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        return cmdArray;
    }

    private TFTPFileLink[] getTFTPFileLinks(ConfigValues configValues)
            throws DataAccessException {
        TFTPFileLink[] tftpLinkArray = new TFTPFileLink[] {};

        if (configValues == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("configValues is null.");
            }
            return tftpLinkArray;
        }
        PhoneLoadReaderUtil phoneLoadUtil = new PhoneLoadReaderUtil(device);
        List tftpList = phoneLoadUtil.readTFTPFileLinks(configValues);

        if (tftpList.size() == 0) {
            return tftpLinkArray;
        }
        TFTPFileLink[] tftpLinks;
        // toArray fills this list-sized typed array in place; a list element of any other type
        // would raise ArrayStoreException.
        tftpLinks = (TFTPFileLink[]) tftpList
                .toArray(new TFTPFileLink[tftpList.size()]);

        return tftpLinks;

    }

}
