/*
 * Backs the port-VLAN table. It reads every non-deleted port and VLAN of the current device and
 * builds one row bean for each port-to-VLAN association, plus a bare row for each routed port. It
 * also turns an edited row back into update commands. The row's VLAN OID and native VLAN send each
 * edit down one of three paths: a routed-port update, an in-place rewrite of the port's
 * configuration in its current VLAN, or a move of that configuration to another VLAN. Each path
 * builds UPDATE commands for the port and the affected VLANs, then either previews them through
 * the service access interface and merges the preview results, or persists them in a fixed order.
 * Bulk edits run the same paths for each row and merge their previews.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.FastEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.GigEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.SmartPortRole;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.switching.view.beans.PortVlanTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements both the table service and the preview service, so one updateItem body serves commit
 * (isPreview false) and preview (isPreview true).
 */
public class PortVlanService implements UIServiceInterface, UIPreviewServiceInterface {
    
    private static final CPLogger cpLogger =
        new CPLogger(VlanSummaryTableService.class.getName());
    // get this device
    protected CPNetworkEntity device = UIUtils.getDevice();
    /**
     * Service access layer used for lookups by OID, HQL queries, previews, persists and rollback;
     * it is fetched once per service instance.
     */
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
    AbstractCommand[] commands = null;
    
    private static final Command[] EMPTY_COMMAND = null;
    /**
     * Administrative mode value treated as a routed port: such ports get an extra row without VLAN
     * data, are selected by getAllRoutedPortsFromEngine, and are not re-attached to a VLAN by
     * updatePortConfiguration.
     */
    private static final int ROUTED_PORT=3;
    
    /**
     * Display labels that isSmartPort returns, one for each role name it recognises.
     */
    private static final String DESKTOP_ROLE="Desktop";
    private static final String ACCESSPOINT_ROLE="AccessPoint";
    private static final String ROUTER_ROLE="Router";
    private static final String SWITCH_ROLE="Switch";
    private static final String DIAGNOSTICS_ROLE= "Diagnostics";
    private static final String SUBSTATION_IED_ROLE="Substation IED";
    private static final String SUBSTATION_SWITCH_ROLE="Substation Switch";
    private static final String SUBSTATION_ROUTER_ROLE="Substation Router";
    private static final String SUBSTATION_ACCESS_POINT_ROLE="Substation AccessPoint";
    private static final String SUBSTATION_HMI_ROLE="Substation HMI"; 
    
    /**
     * Method getAllItems
     *
     * @param itms
     *
     * @return
     */
    @Override
    public List getAllItems(List itms) throws Exception {
        // The itms argument is ignored; rows come from the device's VLANs joined to its ports, and
        // a null VLAN query result gives a null list.
        List dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }
    
    /**
     * Factory for row beans, so a subclass can supply its own bean type; every row gets a fresh
     * instance.
     */
    protected PortVlanTableBean getBean() {
        return new PortVlanTableBean();
    }
    
    /**
     * Builds rows in port order. For each port it scans every VLAN's port-VLAN configurations, and
     * each configuration whose port has the same interface name yields a row. A port linked to two
     * VLANs therefore yields two rows, and the work grows as the number of ports times all
     * configurations.
     */
    private List assembleUIBeansFromEngineModels(List dataModelList) throws Exception {
        
        PortVlanTableBean uiBean = null;
        List<PortVlanTableBean> summaryBeans = new ArrayList<PortVlanTableBean>();
        
        // Missing VLAN data produces no table at all, not an empty one.
        if (dataModelList==null) {
            return null;
        }
        //This will return all port objects
        List portList=getAllPortsFromEngine();
        
        Iterator portIt=portList.iterator();
        while(portIt.hasNext()) {      
            Port port=(Port)portIt.next();
            Iterator it = dataModelList.iterator();
            while (it.hasNext()) {
                VLANSettings vlan = (VLANSettings)it.next();
                Set vlanSet = vlan.getPortVlanConfigurations();
                int vlanOid=vlan.getOID();
                // The VLAN's own id is shown as the row's native VLAN, so a row's native VLAN
                // names the VLAN that holds the configuration; updateItem compares against it to
                // detect a move.
                int nativeVlan=vlan.getVlanId();
                Iterator vlanIter = vlanSet.iterator();
                while (vlanIter.hasNext()) {
                    PortVlanConfiguration portVlanConf = (PortVlanConfiguration)vlanIter.next();
                    // Rows are matched on the interface name string of the port.
                    if(port.getInterfaceName().equals(portVlanConf.getPort().getInterfaceName())) {
                        uiBean = getBean();
                        uiBean.setInterfaceName(portVlanConf.getPort().getInterfaceName());
                        uiBean.setOperMode(portVlanConf.getOperatingMode());
                        uiBean.setAdmMode(portVlanConf.getPort().getAdministrativeMode());
                        uiBean.setAdmEnc(portVlanConf.getAdmEncapsulation());
                        uiBean.setOperEnc(portVlanConf.getOperEncapsulation());
                        uiBean.setAccessVlan(portVlanConf.getAccessVlan());
                        uiBean.setTrunkVlan(portVlanConf.getTrunkVlan());
                        uiBean.setPortType(portVlanConf.getPort().portType);
                        uiBean.setNativeVlan(nativeVlan);
                        // The VLAN column depends on the administrative mode: modes 0 and 2 show
                        // the access VLAN, mode 1 shows the trunk VLAN, and any other mode leaves
                        // the column unset.
                        if(portVlanConf.getPort().getAdministrativeMode()==0) {
                            uiBean.setVlans(portVlanConf.getAccessVlan());
                        } else if(portVlanConf.getPort().getAdministrativeMode()==1)
                        {
                            uiBean.setVlans(portVlanConf.getTrunkVlan());
                        } else if(portVlanConf.getPort().getAdministrativeMode()==2)
                        {
                            uiBean.setVlans(portVlanConf.getAccessVlan());
                        }
                        // The row carries both the configuration OID and its VLAN's OID.
                        // updateItem uses the VLAN OID to choose the edit path, and
                        // updatePortConfiguration uses the configuration OID to find the entry to
                        // replace.
                        uiBean.setOid(portVlanConf.getOID());
                        uiBean.setGroupNo(portVlanConf.getPort().getGroupNo());
                        uiBean.setVlanOid(vlanOid);                    
                        summaryBeans.add(uiBean);
                    }
                }                
            }
            
            // Routed ports get an extra row that sets only name, mode and type and sets no VLAN
            // OID, so editing it leads to the routed-port path in updateItem.
            if(port.getAdministrativeMode()==ROUTED_PORT) {
                PortVlanTableBean portBean = getBean();
                portBean.setInterfaceName(port.getInterfaceName());
                portBean.setAdmMode(port.getAdministrativeMode());
                portBean.setPortType(port.getPortType());
                summaryBeans.add(portBean);
            }            
        }
        return summaryBeans;
    }
    
    /**
     * Get the complete list of vlans for this device
     *
     * @return
     *
     * @throws DatabaseException
     */
    private List<VLANSettings> getAllItemsFromEngine() throws DatabaseException {
        List<VLANSettings> result = null;
        // The device OID is concatenated into the HQL; a null query result is logged and handed
        // back as null.
        String query = "from  VLANSettings where isDeleted=false and deviceID = "+
                    device.getOID()+ " ";
        List queryResult = null;
        
        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        
        if (queryResult != null) {
            result = queryResult;
        } else {
            cpLogger.error("PortVlanSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
        }
        return result;
    }
    
    /**
     * Get the complete list of routed ports for this device
     *
     * @return
     *
     * @throws DatabaseException
     */
    private List<Port> getAllRoutedPortsFromEngine() throws DatabaseException {
        List<Port> result = null;
        
        // Selects only the ports of this device whose administrative mode equals ROUTED_PORT.
        String query = "from  Port where isDeleted=false and deviceID = " +
            device.getOID() + " and administrativemode= "+ROUTED_PORT;
        List queryResult = null;
        
        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        
        if (queryResult != null) {
            result = queryResult;
        } else {
            cpLogger.error(
            "PortVlanSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
        }
        return result;
    }
    
    
    private List<Port> getAllPortsFromEngine() throws DatabaseException {
        List<Port> result = null;
        
        // Ordering by orderIndex fixes the row order of the table; the query result is passed back
        // unchecked.
        String query = "from  Port where isDeleted=false and deviceID = "+
                    device.getOID()+ " " + "order by orderIndex";
        
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        result = queryResult;
        return result;
    }
    
    
    @Override
    public boolean updateItem(Object itm) throws Exception {
        // Only a Boolean.FALSE result counts as failure. True, null or any non-Boolean result,
        // such as a preview, is reported as true; for example, a null item gives null here and so
        // true.
        Object result = updateItem(itm, false);
        
        return !Boolean.FALSE.equals(result);
    }
    
    /**
     * Method updateItem
     *
     * @param itm
     * @param isPreview
     *
     * @return
     *
     * @throws Exception
     */
    public Object updateItem(Object itm, boolean isPreview) throws Exception {
        List tempList=new ArrayList();
        PortVlanTableBean bean=null;
        boolean isMultipleEdit=false;
        // Null input returns null at once, before any lookup or rollback.
        if (null == itm) {
            cpLogger.debug("PortVlanSummaryTableService.updateItem: Received null object.");
            return null;
        }
        if (itm != null && itm instanceof PortVlanTableBean) {
            bean=(PortVlanTableBean)itm;
            
        }
        // No multiple-edit list means a single-row edit on this bean. With a list, each entry is
        // edited and the outer bean's own fields are not used.
        if((bean.getMultipleEditList())==null) {
            isMultipleEdit=false;
             try {
            // A VLAN OID of 0 marks a routed-port row.
            if ((bean.getVlanOid())==0) {
                //Routed port update
                Object obj=updateRoutedPort(bean,isPreview,isMultipleEdit);
                // A null result from any path is turned into false.
                if(null!=obj) {
                    return obj;
                }else {
                    return false;
                }
            } else {
                
                // The row's current VLAN is reloaded by OID; if it is not found, nothing changes
                // and the method ends with true.
                VLANSettings module = (VLANSettings)sInterface.findByIDandType(bean.getVlanOid(), VLANSettings.class.getName());
                VLANSettings newModule=null;
                if (module!= null) {
                    // If the loaded VLAN's id equals the row's native VLAN, the configuration is
                    // rewritten in place; a different id means a move. For example, a row from
                    // VLAN 10 edited to native VLAN 20 goes to updateNativeVlanForPort.
                    if(module.getVlanId()==bean.getNativeVlan()) {
                        //if nativevlan selected in ui and vlan id matches
                        Object obj=updatePortConfiguration(module,bean,isPreview,isMultipleEdit);
                        if(null!=obj) {
                            return obj;
                        }else {
                            return false;
                        }
                    } else {
                        Object obj=updateNativeVlanForPort(module,bean,isPreview,isMultipleEdit);
                        if(null!=obj) {
                            return obj;
                        }else {
                            return false;
                        }
                    }
                }
            }
        }
        
        catch (CPException e) {
            // A CPException passes through without a rollback; any other exception rolls the
            // transaction back before it is rethrown.
            throw e;
        }
        
        catch (Exception e) {
            sInterface.rollbackTransaction();
            throw e;
        }
}else {
    isMultipleEdit=true;
    // Entries are handled in list order. A null result from any entry returns false at once, even
    // though earlier entries may already have been persisted when not previewing.
    for(int i=0;i<bean.getMultipleEditList().size();i++) {
        
        PortVlanTableBean multipleBean=(PortVlanTableBean)bean.getMultipleEditList().get(i);
        try {
            if ((multipleBean.getVlanOid())==0) {
                //Routed port update
                Object obj=updateRoutedPort(multipleBean,isPreview,isMultipleEdit);
                if(null!=obj) {
                    tempList.add(obj);
                }else {
                    return false;
                }
            } else {
                
                // Same routing as the single-row path, but each result is collected in tempList
                // instead of being returned.
                VLANSettings module = (VLANSettings)sInterface.findByIDandType(
                        multipleBean.getVlanOid(), VLANSettings.class.getName());
                VLANSettings newModule=null;
                if (module!= null) {
                    if(module.getVlanId()==multipleBean.getNativeVlan()) {
                        //if nativevlan selected in ui and vlan id matches
                        Object obj=updatePortConfiguration(module,multipleBean,isPreview,isMultipleEdit);
                        if(null!=obj) {
                            tempList.add(obj);
                        }else {
                            return false;
                        }
                    } else {
                        Object obj=updateNativeVlanForPort(module,multipleBean,isPreview,isMultipleEdit);
                        if(null!=obj) {
                            tempList.add(obj);
                        }else {
                            return false;
                        }
                    }
                }
            }
        }
        
        catch (CPException e) {
            throw e;
        }
        
        catch (Exception e) {
            // Rollback covers the whole transaction, including work already done for earlier
            // entries in this loop.
            sInterface.rollbackTransaction();
            throw e;
        }
        
    }
    // In preview mode the collected results are merged one after another. With previews A, B and
    // C, the first pass combines A and B, and the next pass combines that result with C.
    if(isPreview) {
        PreviewResult pResult=null;
        for(int i=0;i<tempList.size();i++) {
            PreviewResult firstPreview=(PreviewResult)tempList.get(i);
            if(i==0) {
                // Advancing i here lets the first pass use two entries; the loop's own increment
                // then moves on to the third.
                i++;
                PreviewResult secondPreview=(PreviewResult)tempList.get(i);
                pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                            firstPreview, secondPreview
                        });                    
            }else {
                pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                            pResult, firstPreview
                        });
            }
        }
        return pResult;
    }
}
// Reached by non-preview bulk edits and by single edits whose VLAN was not found.
return true;    

}

/**
 * Method setFastModeAndType
 *
 * @param port
 * @param bean
 *
 */
private void setFastModeAndType(FastEthernetPort port, PortVlanTableBean bean) {
    // The administrative mode is always copied, but the port type only when it differs.
    port.setAdministrativeMode(bean.getAdmMode());
    if(port.getPortType()!=bean.getPortType()) {
        port.setPortType(bean.getPortType());
    }
}

/**
 * Method setGigModeAndType
 *
 * @param port
 * @param bean
 *
 */
private static void setGigModeAndType(GigEthernetPort port, PortVlanTableBean bean) {
    // Same rule as setFastModeAndType, applied to a gigabit port.
    port.setAdministrativeMode(bean.getAdmMode());
    if(port.getPortType()!=bean.getPortType()) {
        port.setPortType(bean.getPortType());
    }
}

/**
 * Escapes single quotes for use inside a quoted HQL literal.
 */
private static String escapeQuotes(String value) {
    // Doubling each single quote keeps a value such as Gi1/0/1'a inside its literal as Gi1/0/1''a;
    // null stays null.
    return value == null ? null : value.replace("'", "''");
}

/**
 * Method updateRoutedPort
 *
 * @param bean
 * @param isPreview
 * @param isMultipleEdit
 *
 * @return
 */
private Object updateRoutedPort(PortVlanTableBean bean,boolean isPreview,boolean isMultipleEdit) throws CPException, Exception{
    Command cmdns=null;
    Command portCmds=null;
    List<Command> cmdList=new ArrayList<Command>();
    List<Command> portcmdlist=new ArrayList<Command>();
    PreviewResult result = null;
    // Looks up the VLAN whose id is the row's native VLAN and the port by interface name, both
    // limited to this device. The interface name is quote-escaped; the numbers are concatenated as
    // they are.
    List<VLANSettings> moduleList=sInterface.Query(" from VLANSettings where vlanId="+bean.getNativeVlan()+ "and isDeleted=false and deviceID ="+device.getOID());
    List<Port> portList=sInterface.Query(" from Port where interfacename ='"+escapeQuotes(bean.getInterfaceName())+ "' and isDeleted=false and deviceID ="+device.getOID());
    // When a VLAN matches, the port gets a fresh configuration built from the row and is attached
    // to that VLAN; the port's mode and type are copied from the row.
    if(moduleList!=null && !moduleList.isEmpty()) {
            VLANSettings vlan = moduleList.get(0);
            PortVlanConfiguration pconf=new PortVlanConfiguration();
            pconf.setOperatingMode(bean.getOperMode());
            pconf.setAdmEncapsulation(bean.getAdmEnc());
            pconf.setOperEncapsulation(bean.getOperEnc());
            pconf.setAccessVlan(bean.getAccessVlan());
            pconf.setTrunkVlan(bean.getTrunkVlan());
            // Takes the first port row for the interface name, so this branch expects the port
            // query to match.
            Port portModel = portList.get(0);
            portModel.setAdministrativeMode(bean.getAdmMode());
            portModel.setPortType(bean.getPortType());
            // The new configuration is linked to both the port and the VLAN before the commands
            // are built, so the VLAN's UPDATE carries the new association.
            pconf.associatePort(portModel);
            vlan.associatePortVlanConfigurations(pconf);
            cmdns = new Command();
            cmdns.setManagedResource(vlan);
            cmdns.setOperationType(Command.OPERATION_TYPE.UPDATE);
            portCmds = new Command();
            portCmds.setManagedResource(portModel);
            portCmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
            if (null != portCmds) {
                portcmdlist.add(portCmds);
            }
            if (null != cmdns) {
                cmdList.add(cmdns);
            }
            // Preview runs the port batch and the VLAN batch separately and merges them port
            // first; nothing is persisted.
            if(isPreview) {
                PreviewResult pResult=null;
                PreviewResult portUpdPreResult=null;
                PreviewResult addUpdPreResult=null;
                if(portcmdlist.size()>0 && cmdList.size()>0) {
                    portUpdPreResult=
                            sInterface.preview(portcmdlist.toArray(new Command[0]));
                    addUpdPreResult=
                            sInterface.preview(cmdList.toArray(new Command[0]));
                    pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                                portUpdPreResult, addUpdPreResult
                            });
                }
                return pResult;
            }
            
            // Both commands are always built on this branch, so the port update is persisted
            // before the VLAN update and true is returned in either edit mode.
            if(!isMultipleEdit) {
                
                if (null != cmdns && null != portCmds) {
                    sInterface.persist(portcmdlist.toArray(new Command[0]));
                    sInterface.persist(cmdList.toArray(new Command[0]));
                    return true;
                } else if (null != portCmds) {
                    return sInterface.persist(portcmdlist.toArray(new Command[0]));
                } else if (null != cmdns) {
                    return sInterface.persist(cmdList.toArray(new Command[0]));
                }
                
            }else {
                if (null != cmdns && null != portCmds) {
                    sInterface.persist(portcmdlist.toArray(new Command[0]));
                    sInterface.persist(cmdList.toArray(new Command[0]));
                    return true;
                } else if (null != portCmds) {
                    sInterface.persist(portcmdlist.toArray(new Command[0]));
                    return true;
                } else if (null != cmdns) {
                    sInterface.persist(cmdList.toArray(new Command[0]));
                    return true;
                }
                
            }
        
    }else {
        // No matching VLAN but a known port: only the port's mode and type are updated, and no
        // configuration is created.
        if(moduleList.isEmpty() && ! portList.isEmpty()) {
            Port portModel = portList.get(0);
            portModel.setAdministrativeMode(bean.getAdmMode());
            portModel.setPortType(bean.getPortType());
            portCmds = new Command();
            portCmds.setManagedResource(portModel);
            portCmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
            if (null != portCmds) {
                portcmdlist.add(portCmds);
            }
            if(isPreview) {
                PreviewResult pResult=null;
                PreviewResult portUpdPreResult=null;
                if(portcmdlist.size()>0) {
                    portUpdPreResult =
                            sInterface.preview(portcmdlist.toArray(new Command[0]));
                    // The single port preview still goes through combineResults, like the two-part
                    // case.
                    pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                                portUpdPreResult
                            });
                }
                return pResult;
            }
            
            // A single edit returns the persist result itself; a bulk edit discards it and returns
            // true.
            if(!isMultipleEdit) {
                if (null != portCmds) {
                    return sInterface.persist(portcmdlist.toArray(new Command[0]));
                }
            }else {
                if(null != portCmds) {
                    sInterface.persist(portcmdlist.toArray(new Command[0]));
                    return true;
                    
                }
            }
        }
    }
    // Reached when neither branch built a command, for example when the VLAN and the port both
    // fail to match.
    return true;
}

/**
 * Method updatePortConfiguration
 *
 * @param module
 * @param bean
 * @param isPreview
 * @param isMultipleEdit
 *
 * @return
 */
private Object updatePortConfiguration(VLANSettings module,
        PortVlanTableBean bean,
        boolean isPreview,
        boolean isMultipleEdit) throws CPException,
    Exception {
    Command cmdns=null;
    Command vlanCmdns=null;
    Command delCmds=null;
    Command portCmds=null;
    
    List<Command> vlancmdList=new ArrayList<Command>();
    List<Command> delcmdList=new ArrayList<Command>();
    List<Command> portcmdlist=new ArrayList<Command>();
    
    PortVlanConfiguration portVlanConf=null;
    // Searches the current VLAN for the configuration whose OID equals the row's OID.
    Set portVlanSet = module.getPortVlanConfigurations();
    Iterator portVlanIter = portVlanSet.iterator();
    
    while (portVlanIter.hasNext()) {
        portVlanConf = (PortVlanConfiguration)portVlanIter.next();
        if (portVlanConf.getOID().intValue() == bean.getOid()) {
            // The old configuration is detached from its VLAN, and the UPDATE on that VLAN, held
            // in delCmds, records the removal.
            module.dissociatePortVlanConfigurations(portVlanConf);
            delCmds = new Command();
            delCmds.setManagedResource(module);
            delCmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
            //add a new pvc
            List<VLANSettings> moduleList=sInterface.Query(" from VLANSettings where vlanId="+bean.getNativeVlan()+ "and isDeleted=false and deviceID ="+device.getOID());
            List<Port> portList=sInterface.Query(" from Port where interfacename ='"+escapeQuotes(bean.getInterfaceName())+ "' and isDeleted=false and deviceID ="+device.getOID()+ " order by orderIndex");
            // If no VLAN matches, the scan moves on to the remaining configurations without
            // building a port command.
            if(moduleList.isEmpty()) {
                continue;
            }else {
                VLANSettings vlanModel=moduleList.get(0);
                PortVlanConfiguration pconf = new PortVlanConfiguration();
                pconf.setOperatingMode(bean.getOperMode());
                pconf.setAdmEncapsulation(bean.getAdmEnc());
                pconf.setOperEncapsulation(bean.getOperEnc());
                pconf.setAccessVlan(bean.getAccessVlan());
                pconf.setTrunkVlan(bean.getTrunkVlan());
                Port portModel=portList.get(0);
                portModel.setAdministrativeMode(bean.getAdmMode());
                portModel.setPortType(bean.getPortType());
                pconf.associatePort(portModel);
                // Routed ports are not re-attached: the old configuration is removed, only the
                // port is updated, and vlanCmdns stays null.
                if(bean.getAdmMode()!=ROUTED_PORT) {
                    vlanModel.associatePortVlanConfigurations(pconf);
                    vlanCmdns = new Command();
                    vlanCmdns.setManagedResource(vlanModel);
                    vlanCmdns.setOperationType(Command.OPERATION_TYPE.UPDATE);
                }
                portCmds = new Command();
                portCmds.setManagedResource(portModel);
                portCmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
            }
            // Only the first matching configuration is replaced.
            break;
        }
        
    }
    
    
    
    if(null!=vlanCmdns) {
        vlancmdList.add(vlanCmdns);
    }
    // The removal and port commands are queued only as a pair; if no configuration matched, both
    // lists stay empty.
    if (null != delCmds && null != portCmds) {
        delcmdList.add(delCmds); portcmdlist.add(portCmds);
    }
    
    if (isPreview) {
        PreviewResult pResult=null;
        PreviewResult portUpdPreResult=null;
        PreviewResult addUpdPreResult=null;
        PreviewResult delPreResult=null;
        // Preview merges port, removal and re-attachment when all three exist, or removal and port
        // for a routed port; if nothing matched, it returns null.
        if(null != portCmds && null != delCmds && null != vlanCmdns) {
            portUpdPreResult =
                    sInterface.preview(portcmdlist.toArray(new Command[0]));
            delPreResult = sInterface.preview(delcmdList.toArray(new Command[0]));
            addUpdPreResult =
                    sInterface.preview(vlancmdList.toArray(new Command[0]));
            pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                        portUpdPreResult, delPreResult, addUpdPreResult
                    });
        } else if(null != portCmds && null != delCmds) {
            portUpdPreResult =
                    sInterface.preview(portcmdlist.toArray(new Command[0]));
            delPreResult = sInterface.preview(delcmdList.toArray(new Command[0]));
            pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                        delPreResult, portUpdPreResult
                    });
            
        }
        return pResult;
    }
    
    // Persist order depends on the case: port, then removal, then VLAN when re-attaching; removal
    // before port when not. Both edit modes behave alike and return true, as does the case with no
    // match.
    if(!isMultipleEdit) {
        
        if(null != portCmds && null != delCmds && null!= vlanCmdns) {
            sInterface.persist(portcmdlist.toArray(new Command[0]));
            sInterface.persist(delcmdList.toArray(new Command[0]));
            sInterface.persist(vlancmdList.toArray(new Command[0]));
            
            return true;
        } else if(null != portCmds && null != delCmds) {
            sInterface.persist(delcmdList.toArray(new Command[0]));
            sInterface.persist(portcmdlist.toArray(new Command[0]));
            return true;
        }
    }else {
        if(null != portCmds && null != delCmds && null!= vlanCmdns) {
            sInterface.persist(portcmdlist.toArray(new Command[0]));
            sInterface.persist(delcmdList.toArray(new Command[0]));
            sInterface.persist(vlancmdList.toArray(new Command[0]));
            return true;
        } else if(null != portCmds && null != delCmds) {
            sInterface.persist(delcmdList.toArray(new Command[0]));
            sInterface.persist(portcmdlist.toArray(new Command[0]));
            return true;
        }
    }
    return true;
}

/**
 * Method updateNativeVlanForPort
 *
 * @param module
 * @param bean
 * @param isPreview
 * @param isMultipleEdit
 *
 * @return
 * @throws com.cisco.cp.engine.exception.CPException
 *
 */
private Object updateNativeVlanForPort(VLANSettings module,PortVlanTableBean bean,boolean isPreview,boolean isMultipleEdit) throws CPException {
    Command cmdns=null;
    Command delCmds=null;
    Command portCmds=null;
    List<Command> cmdList=new ArrayList<Command>();
    List<Command> portcmdList=new ArrayList<Command>();
    List<Command> delcmdList=new ArrayList<Command>();
    
    Port port=null;
    PortVlanConfiguration portVlanConf=null;
    PortVlanConfiguration newPvc=null;
    VLANSettings newModule=null;
    // Finds the port's configuration in its current VLAN by interface name, keeps that port,
    // detaches the configuration and queues an UPDATE on the old VLAN in cmdns.
    Set portVlanSet = module.getPortVlanConfigurations();
    Iterator portVlanIter = portVlanSet.iterator();
    
    while (portVlanIter.hasNext()) {
        portVlanConf = (PortVlanConfiguration)portVlanIter.next();
        if(portVlanConf!=null) {
            if (portVlanConf.getPort().getInterfaceName().equals(bean.getInterfaceName())) {
                port = portVlanConf.getPort();
                module.dissociatePortVlanConfigurations(portVlanConf);
                cmdns = new Command();
                cmdns.setManagedResource(module);
                cmdns.setOperationType(Command.OPERATION_TYPE.UPDATE);
                break;
            }
        }
    }
    
    // The new VLAN is the first one whose id equals the row's native VLAN; the port found above is
    // expected to be set here.
    List<VLANSettings> moduleList=sInterface.Query(" from VLANSettings where vlanId="+bean.getNativeVlan()+ "and isDeleted=false and deviceID ="+device.getOID());
    if(moduleList!=null) {
        newModule=moduleList.get(0);
        // Mode and type are written only when they differ from the row.
        if(port.getAdministrativeMode()!=bean.getAdmMode()) {
            port.setAdministrativeMode(bean.getAdmMode());
        }
        if(port.getPortType()!=bean.getPortType()) {
            port.setPortType(bean.getPortType());
        }
        // A fresh configuration built from the row is attached to the port and to the new VLAN, so
        // the move is a removal from one VLAN plus an addition to another.
        newPvc=new PortVlanConfiguration();
        newPvc.associatePort(port);
        newPvc.setOperatingMode(bean.getOperMode());
        newPvc.setAccessVlan(bean.getAccessVlan());
        newPvc.setAdmEncapsulation(bean.getAdmEnc());
        newPvc.setOperEncapsulation(bean.getOperEnc());
        newPvc.setTrunkVlan(bean.getTrunkVlan());
        newModule.associatePortVlanConfigurations(newPvc);
        portCmds = new Command();
        portCmds.setManagedResource(port);
        portCmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
        // In this method delCmds holds the UPDATE of the new VLAN, not a removal.
        delCmds = new Command();
        delCmds.setManagedResource(newModule);
        delCmds.setOperationType(Command.OPERATION_TYPE.UPDATE);
    }
    
    if(null!=portCmds) {
        portcmdList.add(portCmds);
    }
    
    // Each command goes into its own list, so preview and persist can treat the port, the old VLAN
    // and the new VLAN as separate batches.
    if(null!=cmdns && delCmds==null) {
        cmdList.add(cmdns);
    } else if(null !=delCmds && null != cmdns) {
        delcmdList.add(delCmds);
        cmdList.add(cmdns);
    } else if(null !=delCmds) {
        delcmdList.add(delCmds);
    }
    
    if(isPreview) {
        PreviewResult pResult=null;
        PreviewResult portUpdPreResult=null;
        PreviewResult addUpdPreResult=null;
        PreviewResult delPreResult=null;
        // A full move previews the port, the old VLAN and then the new VLAN, and merges the three.
        // Otherwise a single batch is previewed, preferring the port, then the old VLAN, then the
        // new VLAN.
        if(null!=cmdns && null !=delCmds && null != portCmds) {
            portUpdPreResult=
                    sInterface.preview(portcmdList.toArray(new Command[0]));
            addUpdPreResult=sInterface.preview(cmdList.toArray(new Command[0]));
            delPreResult=sInterface.preview(delcmdList.toArray(new Command[0]));
            pResult=PreviewResultUtil.combineResults(new PreviewResult[] {
                        portUpdPreResult, addUpdPreResult, delPreResult
                    });
        } else if(null !=portCmds) {
            pResult = sInterface.preview(portcmdList.toArray(new Command[0]));
        }else if(null !=cmdns) {
            pResult = sInterface.preview(cmdList.toArray(new Command[0]));
        }else if(null !=delCmds) {
            pResult = sInterface.preview(delcmdList.toArray(new Command[0]));
        }
        return pResult;
    }
    
    // Persist uses the same order as preview. A single edit returns the persist result when only
    // one batch exists; a bulk edit returns true in every case.
    if(!isMultipleEdit) {        
        if(null!=cmdns && null !=delCmds && null != portCmds) {
            sInterface.persist(portcmdList.toArray(new Command[0]));
            sInterface.persist(cmdList.toArray(new Command[0]));
            sInterface.persist(delcmdList.toArray(new Command[0]));
            return true;
        } else if(null !=portCmds) {
            return sInterface.persist(portcmdList.toArray(new Command[0]));
        }else if(null !=cmdns) {
            return sInterface.persist(cmdList.toArray(new Command[0]));
        }else if(null !=delCmds) {
            return sInterface.persist(delcmdList.toArray(new Command[0]));
        }
        } else {
            if(null!=cmdns && null !=delCmds && null != portCmds) {
                sInterface.persist(portcmdList.toArray(new Command[0]));
                sInterface.persist(cmdList.toArray(new Command[0]));
                sInterface.persist(delcmdList.toArray(new Command[0]));
                return true;
            } else if(null !=portCmds) {
                sInterface.persist(portcmdList.toArray(new Command[0]));
                return true;
            }else if(null !=cmdns) {
                sInterface.persist(cmdList.toArray(new Command[0]));
                return true;
            }else if(null !=delCmds) {
                sInterface.persist(delcmdList.toArray(new Command[0]));
                return true;
            }
        }
        return true;
    }
    
    /**
     * Gets a bean holding the list of vlan ids of this device.
     *
     * @param id
     *
     * @return an object which represents a row in tablemodel
     *
     * @throws Exception
     */
    @Override
    public Object getItem(Map id) throws Exception {
        PortVlanTableBean uiBean = null;
        
        // A null or empty key map yields null; otherwise the keys' contents are not read.
        if (id == null || id.isEmpty()) {
            return uiBean;
        }
        
        List queryResult = null;
        uiBean = getBean();
        List vlanList=new ArrayList();
        // Collects the id of every non-deleted VLAN on the device as a string for the native VLAN
        // choice list; for example, VLANs 1 and 20 give ["1", "20"].
        String query = "from  VLANSettings where isDeleted=false and deviceID = "+
                    device.getOID()+ " ";
        
        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        
        //get the vlan id list
        if (queryResult != null) {
            Iterator vlanIt = queryResult.iterator();
            while (vlanIt.hasNext()) {
                VLANSettings vlanObj = (VLANSettings)vlanIt.next();
                vlanList.add(Integer.toString(vlanObj.getVlanId()));
            }   
            // If the query returns null, the bean is still returned, without a list set.
            uiBean.setNativeVlanList(vlanList);
        }
        
        return uiBean;
    }
    
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes)
    throws Exception {
        // Only logs and reports failure with false.
        cpLogger.debug("VlanSummaryTableService.updateItem:-> ");
        return false;
    }
    
    @Override
    public boolean deleteItem(Object itm) throws CPException {
        // Only logs and reports failure with false; nothing is deleted.
        cpLogger.debug("VlanSummaryTableService.deleteItem:-> ");
        return false;
    }
    
    @Override
    public Object createItem(Object itm) throws Exception {
        // Only logs and returns null; nothing is created.
        cpLogger.debug("VlanSummaryTableService.createItem:-> ");
        return null;
    }
    
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        // Only logs and returns null.
        cpLogger.debug("VlanSummaryTableService.deleteItems:-> ");
        return null;
    }
    
    /**
     * Method getCommand
     *
     * @param vlan
     * @param oper_type
     * @param device
     *
     * @return
     *
     */
    public Command getCommand(VLANSettings vlan, Command.OPERATION_TYPE oper_type,
            CPNetworkEntity device) {
        // The device is set on the passed VLAN object itself before it is wrapped, so the caller's
        // VLAN is changed.
        vlan.setDevice(device);
        Command vlanCmd = new Command();
        vlanCmd.setManagedResource(vlan);
        vlanCmd.setOperationType(oper_type);
        return vlanCmd;
    }
    
    private Command setCommandManagedResource(
            ManagedResource mrInstance, Command.OPERATION_TYPE type) {
        Command cmd = new Command();
        // Like getCommand, but it takes any managed resource and uses this service's device.
        mrInstance.setDevice(device);
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);
        return cmd;
    }

    /**
     * Method preview
     *
     * @param commands
     *
     * @return
     *
     * @throws Exception
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception{
        // Only a single non-null command with a non-null bean and operation type 2 is previewed,
        // through updateItem in preview mode. A null array, an empty array, more than one command
        // or any other type gives null.
        if (null == commands) {
            return null;
        }
        if (commands.length > 1) {
            return null;
        }
        if (commands.length == 1) {
            CommandBean command = commands[0];
            if (null == command || null == command.getBeanObj()) {
                return null;
            }
            int opType = command.getOperationType();
            if (opType == 2) {
                return updateItem(command.getBeanObj(), true);
            }
            
        }
        return null;       
    }
    
    public String isSmartPort(String interfaceName) throws CPException, Exception{
        
        String value=null;
        String smartPort=null;
        
        CPNetworkEntity cpne = UIUtils.getDevice();
        // When a module is selected, the lookup is skipped and an empty string is returned.
        if(!("".equals(UIUtils.getSelectedModule()))) {
            return "";
        }
        // The HQL joins smart port roles with ports and keeps the roles of this device whose port
        // set contains a port with the given interface name; the name is quote-escaped.
        List<SmartPortRole> moduleList=sInterface.Query("select smart from SmartPortRole as smart, Port as p where smart.isDeleted=false and smart.device = " + cpne.getOID() + " and p.interfaceName='"+escapeQuotes(interfaceName)+"' and p in elements(smart.port)");
        if (!(moduleList.isEmpty())) {
            // Only the first matching role is used. Its name is mapped to one of the display
            // labels, and an unknown name or no role at all gives null.
            SmartPortRole smart = moduleList.get(0);
            value= smart.getName();
            if(value.equals("cisco-desktop")) {
                smartPort=DESKTOP_ROLE;
            } else if(value.equals("cisco-wireless")) {
                smartPort=ACCESSPOINT_ROLE;
            } else if(value.equals("cisco-router")) {
                smartPort=ROUTER_ROLE;
            } else if(value.equals("cisco-switch")) {
                smartPort=SWITCH_ROLE;
            } else if(value.equals("cisco-sniffer")) {
                smartPort=DIAGNOSTICS_ROLE;
            } else if(value.equals("cisco-cg-ied")) {
                smartPort=SUBSTATION_IED_ROLE;
            } else if(value.equals("cisco-cg-switch")) {
                smartPort=SUBSTATION_SWITCH_ROLE;
            } else if(value.equals("cisco-cg-router")) {
                smartPort=SUBSTATION_ROUTER_ROLE;
            } else if(value.equals("cisco-cg-wireless")) {
                smartPort=SUBSTATION_ACCESS_POINT_ROLE;
            } else if(value.equals("cisco-cg-hmi")) {
                smartPort=SUBSTATION_HMI_ROLE;
            }      
        }
        return smartPort;
    }
}
