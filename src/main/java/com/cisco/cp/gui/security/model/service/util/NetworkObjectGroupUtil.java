/*
 * Turns the selected device's network and service object groups into table beans, and checks group
 * names and port ranges. Each call fetches the groups fresh through ServiceAccessInterface, using
 * an empty group object that carries the device from UIUtils as the query. Only constants are held
 * between calls. Name checks cross types: a network group name is compared with service group
 * names, and a service group name with network group names. Port ranges are checked after
 * resolving port names through the PortMap table chosen by a service type code.
 */
package com.cisco.cp.gui.security.model.service.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.engine.security.acl.datamodel.ServiceObjectGroup;
import com.cisco.cp.engine.security.acl.util.PortMap;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.view.beans.NetworkObjectGroupTableBean;
import com.cisco.cp.gui.security.view.beans.ServiceObjectGroupTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * this class provides the network and service object group related utility methods
 * This is a stateless object
 */

public class NetworkObjectGroupUtil {



    /// Class Fields ///////////////////////////////////////////////////////////
    private static final CPLogger cpLogger =
    new CPLogger("com.cisco.cp.gui.voice.model.service.util.NetworkObjectGroupUtil");

    // The various type of port setting for the enclosing service group
    private static final int TCP_PORT       = 0;
    /**
     * Together with TCP_PORT, these are the only servType codes compareProtocolRange maps to a
     * PortMap table.
     */
    private static final int UDP_PORT       = 1;
    private static final int TCP_UDP_PORT   = 2;

    /// Constructors ///////////////////////////////////////////////////////////
    /**
     * constructor
     */

    public NetworkObjectGroupUtil() {
    }

    /// Class Methods //////////////////////////////////////////////////////////

    public List getAllNetworkObjectGroupTableBeans() throws Exception {

        // The catch rethrows the same CPException, so the outcome matches calling
        // getAllNWGroupTableBeans directly.
        try {
            return getAllNWGroupTableBeans();
        } catch (CPException e) {
            throw e;
        }
    }

    /**
     * this method returns all the NetworkObjectGroupTableBeans
     * @return List
     * @throws CPException
     */
    private List getAllNWGroupTableBeans() throws CPException {

        List networkobjectGroupBeans = new ArrayList();
        List queryList = getAllNetworkObjectGroupsFromDB();
        // A null or empty query result gives an empty list, never null.
        if (queryList!=null && queryList.size()!=0){
            NetworkObjectGroup ng = null;
            NetworkObjectGroupTableBean nwgBean = null;
            int noOfNetObjGroups = queryList.size();
            for(int i=0; i<noOfNetObjGroups; i++) {
                ng = (NetworkObjectGroup)queryList.get(i);
                nwgBean = new NetworkObjectGroupTableBean();
                // Each bean gets only the OID, name and description, in query order.
                nwgBean.setOid(ng.getOID());
                nwgBean.setGroupName(ng.getGroupName());
                nwgBean.setDescription(ng.getDescription());
                networkobjectGroupBeans.add(nwgBean);
            }

            return networkobjectGroupBeans;
        } else
            return networkobjectGroupBeans;
    }

    /**
     * this method returns all the ServiceObjectGroupTableBeans
     * @return List
     * @throws CPException
     */
    public List getAllServiceObjectGroupTableBeans() throws CPException {

        // Mirrors the network version: each service group becomes one bean with OID, name and
        // description, and a null or empty result gives an empty list.
        List networkobjectGroupBeans = new ArrayList();
        List queryList = getAllServiceObjectGroupsFromDB();
        if (queryList!=null && queryList.size()!=0){
            ServiceObjectGroup ng = null;
            ServiceObjectGroupTableBean nwgBean = null;
            int noOfNetObjGroups = queryList.size();
            for(int i=0; i<noOfNetObjGroups; i++) {
                ng = (ServiceObjectGroup)queryList.get(i);
                nwgBean = new ServiceObjectGroupTableBean();
                nwgBean.setOid(ng.getOID());
                nwgBean.setGroupName(ng.getGroupName());
                nwgBean.setDescription(ng.getDescription());
                networkobjectGroupBeans.add(nwgBean);
            }
            return networkobjectGroupBeans;
        } else
            return networkobjectGroupBeans;
    }

    /**
     * validates a network object group name
     * @return boolean
     */
    public boolean validateNetworkObjectGroupName(String objGroupName)
    throws CPException {

        boolean validGroupName = true;

        // The name is compared only with service object group names, so it is rejected exactly
        // when a service group already uses it.
        List serviceGroupQueryList = getAllServiceObjectGroupsFromDB();

        ServiceObjectGroup sg = null;
        // The loop does not stop at a match; any match leaves the result false. The comparison is
        // exact and case-sensitive.
        for(int i=0; i<serviceGroupQueryList.size(); i++) {
            sg = (ServiceObjectGroup)serviceGroupQueryList.get(i);
            if(objGroupName.equals(sg.getGroupName()))
                validGroupName = false;
        }

        return validGroupName;
    }

    /**
     * validates a service object group name
     * @return boolean
     */
    public boolean validateServiceObjectGroupName(String objGroupName)
    throws CPException {

        boolean validGroupName = true;

        // The service group name is compared only with network object group names, mirroring the
        // check above.
        List nwGroupQueryList = getAllNetworkObjectGroupsFromDB();
        NetworkObjectGroup nG = null;
        for(int i=0; i<nwGroupQueryList.size(); i++) {
            nG = (NetworkObjectGroup)nwGroupQueryList.get(i);
            if(objGroupName.equals(nG.getGroupName()))
                validGroupName = false;
        }

        return validGroupName;
    }

    /**
     * this method is used to compare upper and lower port and ensures that
     * upper port is greater than lower port.
     */

    public boolean compareProtocolRange(String lowerPort, 
                                        String upperPort, 
                                        int servType) {
    
        // port stays null when servType is none of the three codes, and that null table is then
        // passed to findValueByKey.
        PortMap.PortMapEntry port[] = null;
        int lowerPortInt = -1;
        int higherPortInt = -1;
        boolean validRange = true;
  
        if (servType == TCP_PORT )
            port = PortMap.tcpPortTable;
        else if(servType == UDP_PORT )
            port = PortMap.udpPortTable;
        else if(servType == TCP_UDP_PORT )
            port = PortMap.tcpudpPortTable;
  
        // Numeric text is used as-is; anything else is looked up as a port name in the selected
        // table. For example, "20" and "21" parse directly, giving a valid range.
        try {
            lowerPortInt = Integer.parseInt(lowerPort);
        } catch (NumberFormatException e) {
            lowerPortInt = PortMap.findValueByKey(lowerPort, port);
        }
  
        try {
            higherPortInt = Integer.parseInt(upperPort);
        } catch (NumberFormatException e) {
            higherPortInt = PortMap.findValueByKey(upperPort, port);
        }
        // Equal ports are invalid: lower "80" and upper "80" give false, so the range must
        // strictly increase.
        if( higherPortInt <= lowerPortInt)
            validRange = false;
        
        return validRange;
    }
  
    /**
     * returns all the network object groups form the db
     * @return List
     * @throws CPException
     */
    private List getAllNetworkObjectGroupsFromDB() throws CPException {
        // Each call runs a new query with a template holding only the device; nothing is cached.
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        NetworkObjectGroup nG = new NetworkObjectGroup();
        nG.setDevice(getDevice());
        return sal.getAllObjects(nG);
    }

    /**
     * returns all the service object groups form the db
     * @return List
     * @throws CPException
     */
    private List getAllServiceObjectGroupsFromDB() throws CPException {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        ServiceObjectGroup sG = new ServiceObjectGroup();
        sG.setDevice(getDevice());
        return sal.getAllObjects(sG);
    }

    /**
     * returns the device selected in the target
     * @return CPNetworkEntity
     */
    private static CPNetworkEntity getDevice() {
        // The device is read from UIUtils on every call, so results follow whichever device is
        // currently selected.
        return UIUtils.getDevice();
    }

}
