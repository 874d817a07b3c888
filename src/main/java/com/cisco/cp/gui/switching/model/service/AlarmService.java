/*
 * Moves one device's alarm settings between engine data-model objects and the AlarmBean the view
 * uses. Reads query the service access interface for Alarm records whose device matches the device
 * captured at construction. getAllItems turns each returned element into its own bean according to
 * its concrete type, while getItem flattens the last Alarm in the result into a single bean.
 * updateItem copies a bean back onto that same last Alarm, adding, updating or removing each of
 * four port pinouts by the bean's enable flags, and returns one UPDATE command instead of saving
 * anything itself. The create, delete and change-list update entry points only log and return
 * null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.alarm.datamodel.Alarm;
import com.cisco.cp.engine.switching.alarm.datamodel.PortPinout;
import com.cisco.cp.engine.switching.alarm.datamodel.PowerSupply;
import com.cisco.cp.engine.switching.alarm.datamodel.PriTempAlarm;
import com.cisco.cp.engine.switching.alarm.datamodel.SecTempAlarm;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AlarmBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements the UI service contract for the alarm page; every read and update is scoped to the
 * single device held in the device field.
 */
public class AlarmService implements UIServiceInterfaceEx {
    private static final CPLogger cpLogger = new CPLogger(AlarmService.class.getName());

    /**
     * Set once from UIUtils in the constructor; every query filters on its OID, and updateItem
     * assigns it back onto the alarm before wrapping it in a command.
     */
    protected CPNetworkEntity device = null;

    /**
     * Source of every query below; final, so the service keeps the access interface it was built
     * with.
     */
    private final ServiceAccessInterface sInterface;

    AbstractCommand[] commands = null;

    /**
     * Both values are read from UIUtils at construction, so a later change of selection in UIUtils
     * is not seen by the queries of an existing instance.
     */
    public AlarmService() {
        device = UIUtils.getDevice();
        sInterface = UIUtils.getSALInf();

    }

    /**
     * The itms argument is not read; the result is one bean per recognised query element, or null
     * when the query itself returned null.
     */
    public List getAllItems(List itms) throws Exception {
        List<Alarm> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    /**
     * All beans in this class are created through this hook, so a subclass can override it to
     * supply its own AlarmBean subtype.
     */
    protected AlarmBean getBean() {
        return new AlarmBean();
    }

    /**
     * Maps each element by its runtime type into a fresh bean; elements of any other type are
     * skipped, a null input gives null, and an empty input gives an empty list.
     */
    private List assembleUIBeansFromEngineModels(List<Alarm> dataModelList) {
        List<AlarmBean> summaryBeans = new ArrayList<AlarmBean>();
        if (dataModelList == null) {
            return null;
        }
        for (Iterator it = dataModelList.iterator(); it.hasNext();) {
            Object element = it.next();

            // The contact number picks which numbered slot group of the bean is filled, e.g. a
            // PortPinout with contact number 3 sets OID, contact number, description, trigger and
            // severity through the _3 setters. A contact number outside 1 to 4 still adds a bean,
            // but with no field set, not even the OID.
            if (element instanceof PortPinout) {
                PortPinout portPinout = (PortPinout) element;
                AlarmBean uiBean = getBean();
                if (portPinout.getContactNumber() == 1) {
                    uiBean.setOid(portPinout.getOID());
                    uiBean.setContactNumber_1(portPinout.getContactNumber());
                    uiBean.setDescription_1(portPinout.getDescription());
                    uiBean.setTriggerType_1(portPinout.getTriggerGroupType());
                    uiBean.setSeverityType_1(portPinout.getSeverityGroupType());
                }

                else if (portPinout.getContactNumber() == 2) {
                    uiBean.setOid(portPinout.getOID());
                    uiBean.setContactNumber_2(portPinout.getContactNumber());
                    uiBean.setDescription_2(portPinout.getDescription());
                    uiBean.setTriggerType_2(portPinout.getTriggerGroupType());
                    uiBean.setSeverityType_2(portPinout.getSeverityGroupType());
                }

                else if (portPinout.getContactNumber() == 3) {
                    uiBean.setOid(portPinout.getOID());
                    uiBean.setContactNumber_3(portPinout.getContactNumber());
                    uiBean.setDescription_3(portPinout.getDescription());
                    uiBean.setTriggerType_3(portPinout.getTriggerGroupType());
                    uiBean.setSeverityType_3(portPinout.getSeverityGroupType());
                }

                else if (portPinout.getContactNumber() == 4) {
                    uiBean.setOid(portPinout.getOID());
                    uiBean.setContactNumber_4(portPinout.getContactNumber());
                    uiBean.setDescription_4(portPinout.getDescription());
                    uiBean.setTriggerType_4(portPinout.getTriggerGroupType());
                    uiBean.setSeverityType_4(portPinout.getSeverityGroupType());
                }
                summaryBeans.add(uiBean);
            } else if (element instanceof PowerSupply) {
                PowerSupply powerSupply = (PowerSupply) element;
                AlarmBean uiBean = getBean();
                uiBean.setOid(powerSupply.getOID());
                uiBean.setPowerSupplyEnabled(powerSupply.isEnablePowerSupply());
                summaryBeans.add(uiBean);
            }

            else if (element instanceof PriTempAlarm) {
                PriTempAlarm priTempAlarm = (PriTempAlarm) element;
                AlarmBean uiBean = getBean();
                uiBean.setOid(priTempAlarm.getOID());
                uiBean.setPrimaryLowThreshold(priTempAlarm.getLowThreshold());
                uiBean.setPrimaryHighThreshold(priTempAlarm.getHighThreshold());
                summaryBeans.add(uiBean);
            }

            else if (element instanceof SecTempAlarm) {
                SecTempAlarm secTempAlarm = (SecTempAlarm) element;
                AlarmBean uiBean = getBean();
                uiBean.setOid(secTempAlarm.getOID());
                uiBean.setSecondaryLowThreshold(secTempAlarm.getLowThreshold());
                uiBean.setSecondaryHighThreshold(secTempAlarm.getHighThreshold());
                uiBean.setSecTempEnabled(secTempAlarm.isEnableSecTemp());
                summaryBeans.add(uiBean);

            }

        }
        return summaryBeans;
    }

    /**
     * The query string is built from Alarm's class name and the device OID, and the raw result
     * list is returned without checking element types, so callers get whatever types the engine
     * returns. A null result is logged and passed on as null.
     */
    private List<Alarm> getAllItemsFromEngine() throws DatabaseException {
        List queryResult = sInterface.Query("from " + Alarm.class.getName() + " where device = " + device.getOID());
        if (queryResult != null) {
            return queryResult;
        } else {
            cpLogger.error("AlarmService.getAllItemsFromEngine ---> Alarm DB query returns null");
        }
        return null;
    }

    /**
     * The id map is not read; the alarm is found from the service's device alone. Returns null
     * when the query gives null or no rows. The primary temperature, secondary temperature and
     * power supply of the found alarm must be non-null, since they are dereferenced without
     * checks.
     */
    public Object getItem(Map id) throws CPException {
        AlarmBean alarmUIBean = null;
        List coll = sInterface.Query("from " + Alarm.class.getName() + " where device = " + device.getOID());

        if (coll != null && coll.size() > 0) {
            // The last row is taken when several match, e.g. with three rows the element at index
            // 2 is used; the row is cast to Alarm.
            Alarm alarm = (Alarm) coll.get((coll.size() - 1));

            if (alarm != null) {

                alarmUIBean = getBean();
                alarmUIBean.setOid(alarm.getOID());
                alarmUIBean.setPrimaryHighThreshold(alarm.getPrimaryTemp().getHighThreshold());
                alarmUIBean.setSecondaryHighThreshold(alarm.getSecondaryTemp().getHighThreshold());

                alarmUIBean.setPrimaryLowThreshold(alarm.getPrimaryTemp().getLowThreshold());
                alarmUIBean.setSecondaryLowThreshold(alarm.getSecondaryTemp().getLowThreshold());

                alarmUIBean.setSecTempEnabled(alarm.getSecondaryTemp().isEnableSecTemp());
                alarmUIBean.setPowerSupplyEnabled(alarm.getPowerSupply().isEnablePowerSupply());

                // Each port pinout is optional; when one is absent, the bean's fields for that
                // slot keep whatever getBean gave them.
                if (alarm.getPortPinout_1() != null) {
                    alarmUIBean.setDescription_1(alarm.getPortPinout_1().getDescription());
                    alarmUIBean.setTriggerType_1(alarm.getPortPinout_1().getTriggerGroupType());
                    alarmUIBean.setSeverityType_1(alarm.getPortPinout_1().getSeverityGroupType());
                    alarmUIBean.setContactNumber_1(alarm.getPortPinout_1().getContactNumber());

                }

                if (alarm.getPortPinout_2() != null) {
                    alarmUIBean.setDescription_2(alarm.getPortPinout_2().getDescription());
                    alarmUIBean.setTriggerType_2(alarm.getPortPinout_2().getTriggerGroupType());
                    alarmUIBean.setSeverityType_2(alarm.getPortPinout_2().getSeverityGroupType());
                    alarmUIBean.setContactNumber_2(alarm.getPortPinout_2().getContactNumber());

                }

                if (alarm.getPortPinout_3() != null) {
                    alarmUIBean.setDescription_3(alarm.getPortPinout_3().getDescription());
                    alarmUIBean.setTriggerType_3(alarm.getPortPinout_3().getTriggerGroupType());
                    alarmUIBean.setSeverityType_3(alarm.getPortPinout_3().getSeverityGroupType());
                    alarmUIBean.setContactNumber_3(alarm.getPortPinout_3().getContactNumber());

                }

                if (alarm.getPortPinout_4() != null) {
                    alarmUIBean.setDescription_4(alarm.getPortPinout_4().getDescription());
                    alarmUIBean.setTriggerType_4(alarm.getPortPinout_4().getTriggerGroupType());
                    alarmUIBean.setSeverityType_4(alarm.getPortPinout_4().getSeverityGroupType());
                    alarmUIBean.setContactNumber_4(alarm.getPortPinout_4().getContactNumber());
                }
            }
        }
        return alarmUIBean;
    }

    /**
     * Non-preview form; delegates with isPreview set to false.
     */
    public AbstractCommand[] updateItem(Object item) throws Exception {
        return updateItem(item, false);

    }

    /**
     * Writes the bean onto the device's current Alarm and returns a one-element UPDATE command
     * array. Returns null when the item is null or the query gives no rows. The isPreview flag is
     * not read here.
     */
    public AbstractCommand[] updateItem(Object item, boolean isPreview) throws CPException {
        Command[] command = null;
        Command cmdAlarm = null;
        List coll = null;
        AlarmBean uiBean = (AlarmBean) item;
        PortPinout portPinout = null;

        if (uiBean != null) {

            // A bean whose OID is zero or negative is rejected with a NullPointerException before
            // any query runs.
            if (uiBean.getOid() <= 0) {
                throw new NullPointerException("In updateItem: AlarmUIBean cannot be null.");
            }

            if (uiBean == null)
                throw new NullPointerException("AlarmBean cannot be null.");

            else {
                // The alarm is chosen by device, as in getItem; the bean's OID takes part only in
                // the check above and in the error message below.
                coll = sInterface.Query("from " + Alarm.class.getName() + " where device = " + device.getOID());
                if (coll != null && coll.size() > 0) {
                    // Same last-row rule as getItem, so an update edits the alarm that getItem
                    // displayed.
                    Alarm alarm = (Alarm) coll.get((coll.size() - 1)); // get last element
                    if (alarm != null) {
                        cmdAlarm = new Command();
                        command = new Command[1];

                        // The scalar settings are copied unconditionally; the enable flags are
                        // read straight from the bean's fields rather than through getters.
                        alarm.getPowerSupply().setEnablePowerSupply(uiBean.enablePowerSupply);
                        alarm.getPrimaryTemp().setHighThreshold(uiBean.getPrimaryHighThreshold());
                        alarm.getSecondaryTemp().setHighThreshold(uiBean.getSecondaryHighThreshold());
                        alarm.getPrimaryTemp().setLowThreshold(uiBean.getPrimaryLowThreshold());
                        alarm.getSecondaryTemp().setLowThreshold(uiBean.getSecondaryLowThreshold());
                        alarm.getSecondaryTemp().setEnableSecTemp(uiBean.enableSecTemp);
                        // Each port slot follows the same four cases: enabled with an existing
                        // pinout updates it in place; enabled with none builds and associates a
                        // new one; disabled with an existing one dissociates it; disabled with
                        // none changes nothing. E.g. enable_Port_1 true and getPortPinout_1 null
                        // takes the associate path.
                        if (uiBean.enable_Port_1) {
                            if (alarm.getPortPinout_1() != null) {

                                alarm.getPortPinout_1().setContactNumber(uiBean.getContactNumber_1());
                                alarm.getPortPinout_1().setDescription(uiBean.getDescription_1());
                                alarm.getPortPinout_1().setTriggerGroupType(uiBean.getTriggerType_1());
                                alarm.getPortPinout_1().setSeverityGroupType(uiBean.getSeverityType_1());
                            }
                            else {
                                // The new pinout gets contact number, description, trigger and
                                // severity from the bean but no OID here.
                                portPinout = new PortPinout();
                                portPinout.setContactNumber(uiBean.getContactNumber_1());
                                portPinout.setDescription(uiBean.getDescription_1());
                                portPinout.setTriggerGroupType(uiBean.getTriggerType_1());
                                portPinout.setSeverityGroupType(uiBean.getSeverityType_1());
                                alarm.associatePortPinout_1(portPinout);
                            }

                        }

                        else if (uiBean.enable_Port_1 == false && alarm.getPortPinout_1() != null) {
                            alarm.dissociatePortPinout_1();
                        }

                        if (uiBean.enable_Port_2) {
                            if (alarm.getPortPinout_2() != null) {
                                alarm.getPortPinout_2().setContactNumber(uiBean.getContactNumber_2());
                                alarm.getPortPinout_2().setDescription(uiBean.getDescription_2());
                                alarm.getPortPinout_2().setTriggerGroupType(uiBean.getTriggerType_2());
                                alarm.getPortPinout_2().setSeverityGroupType(uiBean.getSeverityType_2());
                            }
                            else {
                                portPinout = new PortPinout();
                                portPinout.setContactNumber(uiBean.getContactNumber_2());
                                portPinout.setDescription(uiBean.getDescription_2());
                                portPinout.setTriggerGroupType(uiBean.getTriggerType_2());
                                portPinout.setSeverityGroupType(uiBean.getSeverityType_2());

                                alarm.associatePortPinout_2(portPinout);

                            }

                        }

                        else if (uiBean.enable_Port_2 == false && alarm.getPortPinout_2() != null) {

                            alarm.dissociatePortPinout_2();
                        }

                        if (uiBean.enable_Port_3) {
                            if (alarm.getPortPinout_3() != null) {
                                alarm.getPortPinout_3().setContactNumber(uiBean.getContactNumber_3());
                                alarm.getPortPinout_3().setDescription(uiBean.getDescription_3());
                                alarm.getPortPinout_3().setTriggerGroupType(uiBean.getTriggerType_3());
                                alarm.getPortPinout_3().setSeverityGroupType(uiBean.getSeverityType_3());
                            }

                            else {
                                portPinout = new PortPinout();
                                portPinout.setContactNumber(uiBean.getContactNumber_3());
                                portPinout.setDescription(uiBean.getDescription_3());
                                portPinout.setTriggerGroupType(uiBean.getTriggerType_3());
                                portPinout.setSeverityGroupType(uiBean.getSeverityType_3());

                                alarm.associatePortPinout_3(portPinout);
                            }

                        }

                        else if (uiBean.enable_Port_3 == false && alarm.getPortPinout_3() != null) {
                            alarm.dissociatePortPinout_3();
                        }

                        if (uiBean.enable_Port_4) {
                            if (alarm.getPortPinout_4() != null) {
                                alarm.getPortPinout_4().setContactNumber(uiBean.getContactNumber_4());
                                alarm.getPortPinout_4().setDescription(uiBean.getDescription_4());
                                alarm.getPortPinout_4().setTriggerGroupType(uiBean.getTriggerType_4());
                                alarm.getPortPinout_4().setSeverityGroupType(uiBean.getSeverityType_4());
                            }

                            else {
                                portPinout = new PortPinout();
                                portPinout.setContactNumber(uiBean.getContactNumber_4());
                                portPinout.setDescription(uiBean.getDescription_4());
                                portPinout.setTriggerGroupType(uiBean.getTriggerType_4());
                                portPinout.setSeverityGroupType(uiBean.getSeverityType_4());

                                alarm.associatePortPinout_4(portPinout);
                            }
                        }
                        else if (uiBean.enable_Port_4 == false && alarm.getPortPinout_4() != null) {
                            alarm.dissociatePortPinout_4();
                        }

                        // The alarm is tied to this service's device before it is handed to the
                        // command.
                        alarm.setDevice(device);

                        // The command only carries the modified alarm and the UPDATE type; nothing
                        // in this method saves it, so the change takes effect when the caller
                        // executes the returned command.
                        cmdAlarm.setManagedResource(alarm);
                        cmdAlarm.setOperationType(Command.OPERATION_TYPE.UPDATE);

                        command[0] = cmdAlarm;

                        return command;
                    } else {
                        // Reached when the matching row is itself a null element; the message
                        // quotes the bean's OID even though the lookup was by device.
                        throw new NullPointerException("No Alarm exists corresponding to the oid: " + uiBean.getOid());
                    }
                }
            }
        }
        return null;
    }

    /**
     * The change-list update, delete, create and bulk delete entry points perform no work; each
     * logs a debug line and returns null, so callers get no commands.
     */
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {

        cpLogger.debug("PowerManagementService.updateItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("PowerManagementService.deleteItem:-> ");
        return null;
    }

    public AbstractCommand[] createItem(Object itm) throws CPException {
        cpLogger.debug("PowerManagementService.createItem:-> ");
        return null;
    }

    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("PowerManagementService.deleteItems:-> ");
        return null;
    }

    /**
     * True only when the entity is a CPCommonWICModule instance; a null entity gives false, since
     * instanceof is false for null.
     */
    private boolean isSwitchingModule(CPNetworkEntity deviceInfo) {
        if (deviceInfo instanceof CPCommonWICModule) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the device UIUtils reports now, not the device captured in the field at construction.
     */
    public boolean getSelectedDevice() {
        return isSwitchingModule(UIUtils.getDevice());
    }

    /**
     * Same test applied to the module currently selected in UIUtils rather than to the device.
     */
    public boolean getSelectedDeviceForModule() {
        return isSwitchingModule(UIUtils.getSelectedModuleCPNE());
    }

}
