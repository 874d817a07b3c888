/*
 * Shows the REP segments stored for a device as UI table beans and performs no writes. Rows are
 * read through the DAO or the service access interface with queries built from the device OID,
 * then copied field by field into RepSegmentTableBean objects made by getBean. getAllItems works
 * on the device captured at construction, while the segment lookups fetch the current device or
 * the selected module at call time. getItem resolves beans by OID keys from a map. Every create,
 * update and delete method returns null, so no commands reach the engine.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.monitor.datamodel.RepSegment;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.RepSegmentTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RepSegmentTableService implements UIServiceInterfaceEx {
    
    private static final CPLogger cpLogger = new CPLogger(
    "com.cisco.cp.gui.switching.model.service.RepSegmentTableService");
    
    /**
     * Set once in the constructor; getAllItems and getAllItemsFromEngine filter by this device
     * even if the UI's current device changes later, while the segment methods look up their
     * device at call time.
     */
    protected CPNetworkEntity device;
    private final ServiceAccessInterface sInterface;
    AbstractCommand[] commands=null;
    
    /**
     * Looks up the current device and the service access interface.
     */
    public RepSegmentTableService()
    {
        device=(CPNetworkEntity) UIUtils.getDevice();
        sInterface = UIUtils.getSALInf();
    }
    
    /**
     * This method returns a List of beans for all REP segments of the device.
     * 
     * Contract is from UIServiceInterfaceEx
     */

    public List getAllItems(List itms) throws Exception
    {
        // A null query result flows through unchanged, so callers get null rather than an empty
        // list when the engine returns nothing.
        List<RepSegment> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }
    
    /**
     * This method receives RepSegment objects retrieved from the Engine and
     * creates RepSegmentTableBean objects as the engine objects are not
     * serializable and cannot be sent to the rendering layer.
     */
    private List assembleUIBeansFromEngineModels(List<RepSegment> dataModelList)
    {
        List<RepSegmentTableBean> repSegmentBeans = new ArrayList<RepSegmentTableBean>();
        
        // A null input gives null, not the empty list built above; an empty input gives an empty
        // list.
        if (dataModelList == null)
            return null;
        
        for (Iterator it = dataModelList.iterator(); it.hasNext();)
        {
            Object element = it.next();
            // Elements are cast without a type check, so the query must return only RepSegment
            // rows.
            RepSegment repsegment = (RepSegment) element;
            RepSegmentTableBean uiBean = getBean();
            uiBean.setOid(repsegment.getOID());
            uiBean.setBridgeName(repsegment.getBridgeName());
            uiBean.setPortName(repsegment.getPortName());
            uiBean.setSegmentId(repsegment.getSegmentId());
            uiBean.setEdge(repsegment.getEdge());
            uiBean.setRole(repsegment.getRole());
            repSegmentBeans.add(uiBean);
        }
        
        return repSegmentBeans;
    }   
    
    /**
     * This method is used to get all RepSegment DataModel objects of the
     * device by querying the engine.
     */
    private List<RepSegment> getAllItemsFromEngine() throws DatabaseException
    {        
        // The query joins the entity's fully qualified class name with the device OID; for OID 42
        // it reads "from <class name> where device = 42".
        List queryResult = CounterPointDBDAO
        .executeQueryInCurrentSession("from " + RepSegment.class.getName()
                + " where device = " + device.getOID());
        
        if (queryResult != null) {
            return queryResult;
        } else {
            cpLogger
            .error("RepSegmentTableService.getAllItemsFromEngine ---> RepSegment DB query returns null");
            return null;
        }
    }
    
    public Object getItem(Map id) throws CPException
    {
        
        RepSegment repsegment = null;
        RepSegmentTableBean uiBean = null;
        // A null or empty map returns null. Only the keys are used, each cast to Integer as a
        // RepSegment OID; the map values are ignored.
        if (id != null && !id.isEmpty()) {
            Set entries = id.entrySet();
            Iterator entryIter = entries.iterator();
            while (entryIter.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIter.next();
                repsegment = (RepSegment) sInterface.findByIDandType((Integer) entry.getKey(), RepSegment.class.getName());
                // A new bean is made for each entry, so with several keys only the bean for the
                // last key is returned, and if that lookup finds nothing the bean comes back empty
                // rather than null.
                uiBean = getBean();
                if (repsegment != null) {
                    uiBean.setOid(repsegment.getOID());
                    uiBean.setBridgeName(repsegment.getBridgeName());
                    uiBean.setPortName(repsegment.getPortName());
                    uiBean.setSegmentId(repsegment.getSegmentId());
                    uiBean.setEdge(repsegment.getEdge());
                    uiBean.setRole(repsegment.getRole());
                }
            }
            
        }
        return uiBean;
    }
    
    /**
     * This is a method used to get all segment information from the database for
     * a particular segment id.
     * 
     * @param segmentId
     *            a segment id
     */
    public List getAllSegmentInformation(String segmentId) throws Exception 
    {                
        RepSegment repsegment = null;
        RepSegmentTableBean uiBean = null;
        List<RepSegmentTableBean> repSegmentBeans = new ArrayList<RepSegmentTableBean>();
        
        // This local variable shadows the field and is fetched at call time.
        CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();                
        
        List queryList = getAllSegmentInfoFromDB(segmentId, device);
        if (queryList != null)
        {
            for (int i = 0; i < queryList.size(); i++) {
                repsegment = (RepSegment) queryList.get(i);
                uiBean = getBean();
                // These beans carry only bridge, edge, role and port; OID and segment id stay
                // unset.
                uiBean.setBridgeName(repsegment.getBridgeName()); 
                uiBean.setEdge(repsegment.getEdge());
                uiBean.setRole(repsegment.getRole());
                uiBean.setPortName(repsegment.getPortName());
                repSegmentBeans.add(uiBean);
            }
        }
        return repSegmentBeans;
    }
    
    public List getAllSegmentInformationForModule(String segmentId) throws Exception 
    {                
        RepSegment repsegment = null;
        RepSegmentTableBean uiBean = null;
        List<RepSegmentTableBean> repSegmentBeans = new ArrayList<RepSegmentTableBean>();
        
        CPNetworkEntity device = (CPNetworkEntity) UIUtils.getSelectedModuleCPNE();  
        // With no selected module the result is an empty list, not null, and no query runs.
        if(device == null)
        	return new ArrayList<Object>();
        
        List queryList = getAllSegmentInfoFromDB(segmentId, device);
        if (queryList != null)
        {
            for (int i = 0; i < queryList.size(); i++) {
                repsegment = (RepSegment) queryList.get(i);
                uiBean = getBean();
                uiBean.setBridgeName(repsegment.getBridgeName()); 
                uiBean.setEdge(repsegment.getEdge());
                uiBean.setRole(repsegment.getRole());
                uiBean.setPortName(repsegment.getPortName());
                repSegmentBeans.add(uiBean);
            }
        }
        return repSegmentBeans;
    }
    
    private List getAllSegmentInfoFromDB(String segmentId, CPNetworkEntity device) throws CPException 
    {                
        int deviceId = device.getOID();            
        // parseInt throws NumberFormatException for a non-numeric id such as "abc"; "7" adds
        // "segmentid=7" to the query.
        int segId = Integer.parseInt(segmentId);
        
        // Unlike getAllItemsFromEngine, this goes through the service access interface. A null
        // result is treated by both callers as no rows.
        List segments = sInterface.Query("from " + RepSegment.class.getName() + " where device=" + deviceId + " and segmentid=" + segId);
        return segments;
    }    
    
    public AbstractCommand[] updateItem(Object itm) throws Exception
    {
        // Runs the device query and discards the rows; the method returns null, so no commands are
        // produced.
        getAllItemsFromEngine();
        return null;
    }
    
    /**
     * This and the remaining write methods return null without building commands, whatever the
     * input.
     */
    public AbstractCommand[] updateItem(Object itm, boolean isPreview)
    throws CPException {
        return null;
    }
    
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
    throws Exception
    {
        cpLogger.debug("RepSegmentTableService.updateItem:-> ");  
        
        return null;
    }
    
    public AbstractCommand[] deleteItem(Object itm) throws CPException
    {
        cpLogger.debug("RepSegmentTableService.deleteItem:-> ");
        return null;
    }
    
    public AbstractCommand[] createItem(Object itm) throws CPException
    {
        cpLogger.debug("RepSegmentTableService.createItem:-> ");
        
        return null;
        
    }
    
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("RepSegmentTableService.deleteItems:-> ");  
        
        return null;
    }
    
    /**
     * Protected factory, so a subclass can supply a bean subtype; every bean built in this class
     * comes from here.
     */
    protected RepSegmentTableBean getBean() {
        return new RepSegmentTableBean();
    }
}
