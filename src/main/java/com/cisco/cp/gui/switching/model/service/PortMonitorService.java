/*
 * Builds read-only port monitor beans for the device captured at construction, or for the current
 * device when refreshTable runs. Rows come either from an HQL query on non-deleted PortMonitor
 * records or from PortMonitorReader.getAllPorts. Both sources go through the same assembly step,
 * which copies interface name, operational status, speed, duplex, auto-MDIX and description. For
 * interfaces whose names start with "Gi", the Auto-MDIX supported flag also depends on a media
 * type read from the Port and GigEthernetPort tables. getItem and every mutating method return
 * null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.dao.PortMonitorReader;
import com.cisco.cp.engine.switching.port.datamodel.GigEthernetPort;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortMonitor;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortMonitorBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the port monitor entries of the current device from the engine DB
 * and turns them into UI beans.
 */
public class PortMonitorService implements UIServiceInterfaceEx {

    private static final CPLogger cpLogger = new CPLogger(
            PortMonitorService.class.getName());

    private final CPNetworkEntity device = UIUtils.getDevice();

    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
    
    /**
     * Interface-name prefix that triggers the media-type lookup during assembly.
     */
    public static final String gigabitEthernetShortName = "Gi";

    /** Array of SAL commands which will be returned to UI controller */
    AbstractCommand[] commands = null;


    @Override
    public List getAllItems(List itms) throws Exception {
        List<PortMonitor> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    private List assembleUIBeansFromEngineModels(List<PortMonitor> dataModelList)
            throws Exception {

        List<PortMonitorBean> summaryBeans = new ArrayList<PortMonitorBean>();
        PortMonitorBean uiBean = null;
        PortMonitor portMonitor = null;

        // A null source list gives null, not an empty list.
        if (dataModelList == null) {
            return null;
        }

        Iterator it = dataModelList.iterator();

        while (it.hasNext()) {
            Object element = it.next();
            // Every element is cast to PortMonitor without a type check.
            portMonitor = (PortMonitor) element;
            uiBean = new PortMonitorBean();

            uiBean.setInterfaceName(portMonitor.getInterfaceName());
            uiBean.setOperStatus(portMonitor.getOperStatus());
            uiBean.setOperSpeed(portMonitor.getOperSpeed());
            uiBean.setOperDuplex(portMonitor.getOperDuplex());
            uiBean.setOperAutoMDIX(portMonitor.getOperAutoMDIX());
            uiBean.setDescription(portMonitor.getDescription());
            // Example: "Gi1/1" with a stored media type of 2 gets supported=false whatever the
            // stored flag says; with media type 1 it keeps the stored flag.
            if (uiBean.getInterfaceName().startsWith(gigabitEthernetShortName)) {
                int mediaType = getMediatype(uiBean.getInterfaceName());
                // Auto-MDIX is only supported for media type 1
                if (mediaType != 1) {
                    uiBean.setOperAutoMDIXSupported(false);
                } else {
                    uiBean.setOperAutoMDIXSupported(portMonitor
                            .isOperAutoMDIXSupported());
                }
            } else {
                // Names without the "Gi" prefix always keep the stored supported flag.
                uiBean
                        .setOperAutoMDIXSupported(portMonitor
                                .isOperAutoMDIXSupported());
            }
            summaryBeans.add(uiBean);
        }
        return summaryBeans;
    }
    
    private int getMediatype( String interfaceName) throws DatabaseException {
        int mediaType = 0;
        UIUtils.getSALInf();
        CPNetworkEntity currentDevice = UIUtils.getDevice();
        // find interfaceOID from interfaceName from the DB.

        List<GigEthernetPort> queryResult = null;
        // Single quotes in the interface name are doubled so the name stays inside the HQL string
        // literal.
        List<Port> queryPort = (List<Port>) ServiceAccessInterface.getInstance().Query(
                "from Port where deviceid = " + currentDevice.getOID()
                        + " and interfaceName = '" + interfaceName.replace("'", "''")
                        + "'" + " and isDeleted = false ");
        if (queryPort != null) {
            // Each matching Port OID triggers a GigEthernetPort query, and each query replaces
            // queryResult, so only the last port's result is kept.
            for (int i = 0; i < queryPort.size(); i++) {
                int gigabitOID = queryPort.get(i).getOID();
                queryResult = (List<GigEthernetPort>) ServiceAccessInterface.getInstance().Query(
                        "from GigEthernetPort where OID = " + gigabitOID);
            }
        }
        // Returns the media type of the first entry in that last result, or 0 when no port or
        // GigEthernetPort row was found.
        if (queryResult != null)
            for (int i = 0; i < queryResult.size(); i++) {
                mediaType = queryResult.get(i).getMediaType();

                return mediaType;
            }

        return mediaType;

    }
    

    private List<PortMonitor> getAllItemsFromEngine() throws DatabaseException {
        // The query is built from the PortMonitor class name and the device OID and excludes
        // soft-deleted rows.
        List<PortMonitor> queryResult = (List<PortMonitor>) CounterPointDBDAO.executeQueryInCurrentSession("from " + PortMonitor.class.getName() + " where device = "
                        + device.getOID() + " and isDeleted = false "); 

        if (queryResult != null) { 
            return queryResult;
        } else {
            // A null query result is logged and passed on as null, so getAllItems also returns
            // null.
            cpLogger
                    .error("PortMonitorService.getAllItemsFromEngine ---> PortMonitor DB query returns null");
            return null;
        }
    }

    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception {
        // Returns no commands; the data is display-only.
        return null;
    }

    @Override
    public Object getItem(Map id) throws Exception {
        // As there is no single Item to be returned for the Bean
        // returning null.
        return null;
    }

    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
            throws Exception {

        cpLogger.debug("PortMonitor.updateItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] deleteItem(Object itm) throws CPException {

        cpLogger.debug("PortMonitor.deleteItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] createItem(Object itm) throws CPException {

        cpLogger.debug("PortMonitor.createItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {

        cpLogger.debug("PortMonitor.deleteItems:-> ");
        return null;
    }
    
    public  List<PortMonitorBean> refreshTable() throws Exception
    {
        // Reads through PortMonitorReader with the device fetched at call time rather than the
        // stored field, then applies the same bean assembly as getAllItems.
        List<PortMonitor> portMonitorList = PortMonitorReader.getAllPorts(UIUtils.getDevice());
        return assembleUIBeansFromEngineModels(portMonitorList);
    }
    
}
