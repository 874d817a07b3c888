/*
 * Loads and saves the single after-hours configuration of the device currently selected in the UI.
 * It converts between the AfterHours data model and AfterHoursBean through AfterHoursUIAssembler.
 * getItem reads the stored record, or a fresh one bound to the device, and fills a bean. The
 * public updateItem(Object) and preview both go through the private updateItem(Object, boolean),
 * which copies the bean into the model and wraps it in one Command sent to the service access
 * layer to persist or to preview. The remaining create, delete and list members only log and
 * return their argument, false or null.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursBean;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class AfterHoursService implements ExtendedUIServiceInterface,
        UIPreviewServiceInterface {

    protected final static CPLogger cpLogger = new CPLogger(
            AfterHoursService.class.getName());

    private AfterHoursUIAssembler uiAssembler = new AfterHoursUIAssembler();

    /**
     * Queries by the current device's OID and returns the first matching row, or null when the
     * query gives null or an empty list; further rows are ignored.
     */
    protected AfterHours getAfterHoursDataModel() throws CPException {
        AfterHours afterHours = null;

        final ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        final CPNetworkEntity device = UIUtils.getDevice();

        final List ahList = serviceInterface
                .Query("from AfterHours where device = "
                        + device.getOID());

        if (ahList == null || ahList.isEmpty()) {
            // nothing stored yet; null is returned
        } else {
            afterHours = (AfterHours) ahList.get(0);
        }
        return afterHours;
    }

    /**
     * The id map is not consulted; the result always reflects the current device. When nothing is
     * stored, an unsaved AfterHours bound to the device is assembled so the form still gets a
     * bean. A CPException is logged and rethrown.
     */
    @Override
    public Object getItem(final Map id) throws CPException {

        final AfterHoursBean uiBean = new AfterHoursBean();
        try {
            AfterHours ah = getAfterHoursDataModel();
            if (ah == null) {
                ah = new AfterHours();
                CPNetworkEntity device = UIUtils.getDevice();
                ah.setDevice(device);
            }

            uiAssembler.assembleAfterHoursUIBean(ah, uiBean);
            return uiBean;
        } catch (CPException ex) {
            cpLogger.error("EXCEPTION in AFterHoursService getItem - ERROR =="
                    + ex.getMessage());
            throw ex;
        }

    }

    /**
     * Nothing is stored; the argument is handed back unchanged.
     */
    @Override
    public Object createItem(final Object itm) throws CPException {

        cpLogger.debug("inside AfterHoursService - createItem==");

        return itm;
    }

    @Override
    public boolean deleteItem(final Object itm) throws ImproperInputException,
            DatabaseException, CPException {

        cpLogger.debug("inside AFterHoursService deleteItem ==");

        return false;
    }

    @Override
    public boolean deleteItems(List itemList) throws Exception {
        cpLogger.debug("inside AfterHoursService deleteItems ==");
        return false;
    }

    @Override
    public List getAllItems(List args) throws DatabaseException {

        cpLogger.debug("inside AFterHoursService getAllItems ==");

        return null;
    }

    /**
     * Returns true whenever the private overload completes; a failure surfaces only as a thrown
     * CPException.
     */
    @Override
    public boolean updateItem(final Object itm) throws ImproperInputException,
            DatabaseException, CPException {
        updateItem(itm, false);
        return true;
    }

    /**
     * Returns the persist or preview result, or null when itm is null, in which case nothing is
     * sent. A non-null itm must be an AfterHoursBean or the cast throws ClassCastException.
     */
    private Object updateItem(final Object itm, boolean isPreview)
            throws CPException {

        final AfterHoursBean uiBean = (AfterHoursBean) itm;
        Object value = null;
        // UPDATE by default; switched to CREATE below when the device has no stored record.
        Command.OPERATION_TYPE opType = Command.OPERATION_TYPE.UPDATE;
        if (uiBean != null) {
            try {
                AfterHours ah = getAfterHoursDataModel();
                /* No after-hours configuration exists yet for the device */
                if (ah == null) {
                    ah = new AfterHours();

                    final CPNetworkEntity device = UIUtils.getDevice();

                    ah.setDevice(device);
                    opType = Command.OPERATION_TYPE.CREATE;
                }
                // Copies the bean's fields onto the model, which in the create case already
                // carries the device.
                uiAssembler.assembleAfterHoursDataModel(uiBean, ah);
                final ServiceAccessInterface serviceInterface = UIUtils
                        .getSALInf();
                Command op = new Command();
                op.setManagedResource(ah);
                op.setOperationType(opType);

                // Preview and persist receive the same one-command array; only persist is expected
                // to store it.
                if (isPreview) {
                    value = serviceInterface.preview(new Command[]{op});
                } else {
                    value = serviceInterface.persist(new Command[]{op});
                }

            } catch (final CPException ex) {
                cpLogger.error("EXCEPTION in AFterHoursService updateItem - ERROR =="
                        + ex.getMessage());
                throw ex;
            }
        }
        return value;
    }

    @Override
    public boolean updateItem(final Object newItm, final Object oldItm,
                              final List changes) throws RuntimeException, CPException {

        cpLogger.debug("inside AFterHoursService updateItem(Object newItm, Object oldItm, List changes)  ==");

        return false;
    }

    /**
     * Acts only when exactly one command is given, it is non-null, carries a bean and has
     * operation type 2; the preview result is then returned. Any other input yields null.
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception {
        if(null != commands && commands.length <= 1 && commands.length == 1) {
            for (CommandBean command : commands) {
                if(null != command && null != command.getBeanObj()) {
                    int opType = command.getOperationType();
                    // 2 is the update operation
                    if (opType == 2) {
                        return updateItem(command.getBeanObj(), true);
                    }
                }
            }
        }
        return null;
    }

}
