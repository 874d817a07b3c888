/*
 * Serves UI requests for the modules of the current device: listing them, looking one up by slot,
 * and writing an edited bean back as an update or as a preview. Beans are built from the data
 * model, and copied back into it, through the shared AXPServiceUtil helper. All reads and writes
 * go through the static service access interface. An update persists one UPDATE command for the
 * record; if that succeeds and the bean asks for a reload, a second command marks the matching
 * module for reload. The reload flag is then cleared, and the record is flagged deleted directly
 * through the DAO.
 */
package com.cisco.cp.gui.axp.model.service;

import com.cisco.cp.engine.axp.datamodel.AXP;
import com.cisco.cp.engine.common.datamodel.AXPModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.axp.view.beans.AXPBean;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AXPService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
    /**
     * Captured once, when the service is constructed; getAllItems uses this stored value, while
     * getAXPBeanFromSlotNumber fetches the device again before it queries.
     */
    private CPNetworkEntity device = UIUtils.getDevice();
    /**
     * Static, so every instance shares one interface, obtained when the class is first loaded.
     */
    private static ServiceAccessInterface sInterface = UIUtils.getSALInf();
    private final CPLogger logger =
            new CPLogger("com.cisco.cp.gui.axp.model.service.AXPService");
    AXPServiceUtil axpserviceutil = new AXPServiceUtil();


    public AXPService() {
    }

    public boolean deleteItems(List itemList) throws Exception {
        return false;
    }

    public Object createItem(Object itm) throws Exception {
        return null;
    }

    public boolean deleteItem(Object itm) throws Exception {
        return false;
    }

    /**
     * The args list is ignored. Returns an empty list when there is no device or no records;
     * otherwise the helper refreshes each record and converts only the ones not flagged deleted. A
     * refresh failure propagates to the caller.
     */
    public List getAllItems(List args) throws Exception {
        List<AXPBean> axpBeanList = new ArrayList<AXPBean>();
        if (device == null) {
            logger.error("Device is null.");
            return axpBeanList;
        }
        // A record carrying only the device is the lookup object handed to getAllObjects.
        AXP axp = new AXP();
        axp.setDevice(device);
        List axpList = sInterface.getAllObjects(axp);
        if (axpList != null && axpList.size() > 0) {
            axpserviceutil.assemebleAXPBeanList(axpBeanList, axpList);
        }
        return axpBeanList;
    }

    /**
     * Returns at most one bean, and an empty list for a null slot. The device is not null-checked
     * here.
     */
    public List getAXPBeanFromSlotNumber(String slotNumber) throws Exception {
        List beanList = new ArrayList();
        if (slotNumber == null) {
            return beanList;
        }
        device = UIUtils.getDevice();

        // Quotes are doubled so the slot number stays inside the string literal
        String query = "from " + AXP.class.getName() + " where device = " + device.getOID() +
                " and SLOTNUMBER = '" + slotNumber.replace("'", "''") + "' and isDeleted = false";
        // Only the first matching record is converted, even if several rows match.
        List<AXP> axpList = sInterface.Query(query);

        if (axpList != null && axpList.size() > 0) {
            AXP axp = axpList.get(0);
            AXPBean axpBean = new AXPBean();
            axpserviceutil.assemebleAXPBean(axpBean, axp);
            beanList.add(axpBean);
        }
        return beanList;
    }

    public Object getItem(Map id) throws Exception {
        return null;
    }

    /**
     * The private update's result is dropped, so this returns true whenever no exception is
     * thrown, even for a null bean or an unknown OID.
     */
    public boolean updateItem(Object itm) throws Exception {
        updateItem(itm, false);
        return true;
    }

    /**
     * Returns null for a null bean or an unknown OID. In preview mode it returns the preview
     * result or null; otherwise it returns the persist result. The item must be an AXPBean or the
     * cast fails.
     */
    private Object updateItem(Object itm, boolean isPreview) throws CPException {
        if (itm == null) {
            logger.error("Bean is null. Update cannot proceed.");
            return null;
        }
        AXPBean axpBean = (AXPBean) itm;
        AXP axp =
                (AXP) sInterface.findByIDandType(axpBean.getOid(),
                                                 AXP.class.getName());
        if (axp == null) {
            logger.error("Invalid MR OID.");
            return null;
        }
        // Bean fields are copied onto the loaded record before the command is built, so the
        // command carries the edited values; package checks in the helper can throw CPException
        // here.
        axpserviceutil.assemebleAXP(axp, axpBean);
        Command command = null;
        List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
        command = new Command();
        command.setManagedResource(axp);
        command.setOperationType(Command.OPERATION_TYPE.UPDATE);
        internalCmds.add(command);
        Command[] commands = internalCmds.toArray(new Command[0]);
        Boolean isPersisted = false;
        if (isPreview) {
            // Preview runs only when the application is unchanged and no license status check is
            // requested; otherwise null is returned and nothing is persisted.
            if (!axpBean.isAppChanged && !axpBean.chkLicStatus) {
                return sInterface.preview(commands);
            } else {
                return null;
            }
        } else {
            try {
                isPersisted = sInterface.persist(commands);
            } catch (Exception any) {
                logger.error("Error Updating axp module" + any.toString());
                any.printStackTrace();
                // Only the original message survives the wrap; the cause is logged and printed
                // first.
                throw new CPException(any.getMessage());
            }
        }
        // The list is emptied so the reload command is submitted alone, without resending the
        // record update.
        internalCmds.clear();
        Command moduleReloadCmd = null;
        // The reload runs only when the first persist returned true and the bean requests it.
        if (isPersisted && axpBean.isReloadNeeded()) {
            AXPModule axpModule = getAXPModule(axp.getModuleName(),axp.getSlotNumber());
            if (axpModule == null) {
                logger.error("AXP module not found. Reload cannot proceed.");
                // Still returns the first persist's true result, although no reload took place.
                return isPersisted;
            }
            moduleReloadCmd = new Command();
            axpModule.setPerformReload(true);
            axpModule.setSaveConfig(true);
            axpModule.setStatusDetails(ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                                                                  "modulereloadmessage",
                                                                                  new String[] { axp.getModuleName() }));
            // The module is recorded offline and not steady, with the localized reload message as
            // its status details, before the reload command is persisted.
            axpModule.setCurrentStatusCode(4);
            axpModule.setSteadyState(false);
            axpModule.setOnline(false);
            moduleReloadCmd.setManagedResource(axpModule);
            moduleReloadCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            internalCmds.add(moduleReloadCmd);

            commands = internalCmds.toArray(new Command[0]);
            try {
                isPersisted = sInterface.persist(commands);
            } catch (Exception any) {
                logger.error("Error Updating axp module" + any.toString());
                any.printStackTrace();
                throw new CPException(any.getMessage());
            }

            // After the reload has been requested, clear the reload flag
            axpModule.setPerformReload(false);
            // Written straight through the DAO rather than as a command.
            CounterPointDBDAO.updateWithoutObjectTracking(axpModule);
            // Once flagged, the record is skipped by the listing, which drops deleted records, and
            // by the slot query, which filters on isDeleted = false.
            axp.setIsDeleted(true);
            CounterPointDBDAO.updateWithoutObjectTracking(axp);
           
        }
        return isPersisted;
    }

    public boolean updateItem(Object newItm, Object oldItm,
                              List changes) throws Exception {
        return false;
    }


    /**
     * A failure to refresh the module is only logged, but the later record refresh rethrows. The
     * service engine is written inside a transaction between the two. The record is refreshed with
     * the rediscover flag set only when the module is online.
     */
    private void rediscoverModule(AXP axp) throws CPException {
        AXPModule axpModule =
            getAXPModule(axp.getModuleName(), axp.getSlotNumber());
        try {
            sInterface.refreshManagedResource(axpModule);
        } catch (CPException e) {
            logger.fatal("Error in refreshing AXPModule Datamodel: ", e);
        }

        sInterface.startTransaction();
        CounterPointDBDAO.updateWithoutObjectTracking(axpModule.getServiceEngine());
        sInterface.stopTransaction();
        if (axpModule.isOnline()) {
            axp.setAxpRediscover(true);
            try {
                sInterface.refreshManagedResource(axp);
                } catch (CPException e) {
                logger.fatal("Error in refreshing WASSModuleSetup Datamodel: ",
                             e);
                throw e;
            }
        } else {
            logger.debug("AXP module is not online.");
        }
    }

    /**
     * Loads every module of the current device and returns the first whose service engine name and
     * slot number equal the arguments. It returns null when none match or when the lookup throws
     * ImproperInputException, which is printed and swallowed.
     */
    private AXPModule getAXPModule(String moduleDisplayName, String slotNumber) throws DataAccessException {
        AXPModule axpModule = new AXPModule();
        axpModule.setDevice(UIUtils.getDevice());
        List<AXPModule> axpModuleList = null;
        try {
            axpModuleList = ServiceAccessInterface.getInstance().getAllObjects(axpModule);
        } catch (ImproperInputException e) {
            e.printStackTrace();
        }
        if(axpModuleList!= null && !axpModuleList.isEmpty()) {
            for(AXPModule axpMod :axpModuleList) {
                ServiceEngine sEngine = axpMod.getServiceEngine();
                // Both arguments must be non-null, because equals is called on them.
                if(moduleDisplayName.equals(sEngine.getServiceEngineName()) && (slotNumber.equals(sEngine.getSlotNumber())))
                    return axpMod;
            }
        }
        return null;
    }

    /**
     * Only single-command arrays are previewed; two or more give null. Operation type 2 runs the
     * preview update, and types 1, 3 and any other value give null. Null commands, or commands
     * without a bean, are skipped.
     */
    public Object preview(CommandBean[] commands) throws Exception {
        if (null != commands) {
            if(commands.length > 1) return null;
            for (CommandBean command : commands) {
                if (null != command && null != command.getBeanObj()) {
                    int opType = command.getOperationType();
                    if (opType == 1) {
                        return null;
                    } else if (opType == 2) {
                        return updateItem(command.getBeanObj(), true);
                    } else if (opType == 3) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
