/*
 * Implements the DeviceWriter contract for the VoIP gateway without producing configuration:
 * generateConfiguration only logs a debug trace and returns null, so callers receive no
 * configlets.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

public class VoIPGatewayDAO implements DeviceWriter {
    private static final CPLogger CP_LOGGER = new CPLogger(VoIPGatewayDAO.class.getName());

    public VoIPGatewayDAO() {
    }

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        CP_LOGGER.debug("VoIPGatewayDAO.generateConfiguration");
        return null;
    }
}
