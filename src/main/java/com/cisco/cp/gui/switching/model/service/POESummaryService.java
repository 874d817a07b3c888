/*
 * Lists the device's PoE port entries as PoeSummaryTableBean rows and turns edited rows into SAL
 * UPDATE commands. getAllItems runs an HQL query for the non-deleted POE rows of the device OID
 * captured at construction and copies each row's power fields onto a bean. updateItem handles
 * either one bean or a bean whose multiple-POE list holds several rows, looks each row up by OID
 * and returns the commands to the caller instead of persisting them. The create, delete and
 * three-argument update methods return null.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.poe.datamodel.POE;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PoeSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class POESummaryService implements UIServiceInterfaceEx {

    protected CPNetworkEntity device = UIUtils.getDevice();

    private static final CPLogger cpLogger = new CPLogger(POESummaryService.class
            .getName());

    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

   
    /**
     * Instance state shared across calls: each updateItem call replaces it, and the array returned
     * is this same field.
     */
    AbstractCommand[] commands = null;
    
    /**
     * The two values isSurge can return.
     */
    public static final int SURGE = 0;
	public static final int WANAPUM = 5;

    @Override
    public List getAllItems(List itms) throws Exception {
        List<POE> dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels(dataModelList);
    }

    private List assembleUIBeansFromEngineModels(List<POE> dataModelList) {
      
        List<PoeSummaryTableBean> summaryBeans = new ArrayList<PoeSummaryTableBean>();

        // A null query result is passed on as null; elements that are not POE are skipped.
        if (dataModelList == null) {
            return null;
        }
        Iterator it = dataModelList.iterator();

        while (it.hasNext()) {
            Object element = it.next();
            if (element instanceof POE) {
                POE policy = (POE) element;
                PoeSummaryTableBean uiBean = getBean();
              
                uiBean.setPriority(policy.getPriority());
                uiBean.setInterfaceName(policy.getInterfaceName());
                uiBean.setMode(policy.getMode());
                uiBean.setDevicePower(policy.getDevicePower());
                uiBean.setPoweredDevice(policy.getPowerDevice());
                uiBean.setMaxPower(policy.getMaxPower());
                uiBean.setExMaxPower(policy.getExtendedMaxPower());
               // The OID is copied only when non-null, so otherwise the bean keeps its default.
               if(policy.getOID() != null)
                uiBean.setOid(policy.getOID());
              
               summaryBeans.add(uiBean);
            

            }

        }
        return summaryBeans;
    }

    private List<POE> getAllItemsFromEngine() throws DatabaseException {
    	// The device OID is concatenated into the HQL text, and soft-deleted rows are excluded.
    	String query = "from  POE where isDeleted=false and deviceID = "+device.getOID()+" ";
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        return queryResult;
    }

    @Override
    public Object getItem(Map id) throws Exception {
        // As there is no single Item to be returned for the Bean
        // returning null.
    	cpLogger.debug("POESummaryService.getItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] updateItem(Object itm) throws Exception {
    	cpLogger.debug("POESummaryService.updateItem:-> ");
        PoeSummaryTableBean bean = null;
       
        boolean isMultipleEdit = false;
        if (itm != null && (itm instanceof PoeSummaryTableBean)) {
        	bean = (PoeSummaryTableBean)itm;
        }     
      
        // A null multiple-POE list means a single-row edit; otherwise every row in that list is
        // edited and the outer bean's own fields are not used.
        if(bean.getMultiplePoeList() == null)
        {
        	isMultipleEdit = false;
        	// Reset first so that, when no record has the bean's OID, the method returns null.
        	commands = null;
        	 try
             {
              POE module = null;
              module = (POE) sInterface.findByIDandType(bean.getOid(), POE.class.getName());
              // Seven bean fields are copied onto the stored record, which goes into a one-element
              // UPDATE array.
              if (module != null) {
            	  
                  module.setInterfaceName(bean.getInterfaceName());
                  module.setMode(bean.getMode());
                  module.setPowerDevice(bean.getPoweredDevice());
                  module.setDevicePower(bean.getDevicePower()); 
                  module.setMaxPower(bean.getMaxPower());
                  module.setPriority(bean.getPriority());
                  module.setExtendedMaxPower(bean.getExMaxPower());
                  Command poeCmd = new Command();
                  poeCmd.setManagedResource(module);
                  poeCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                  commands = new Command[1];
                  commands[0] = poeCmd;

              }

          } catch (CPException e) {
              throw e;
          } catch (Exception e) {
              throw e;
          }

       
        }
        else
        {
        	isMultipleEdit = true;
        	// The array is sized to the list, so a row whose OID has no stored record leaves a
        	// null slot at its index.
        	commands = new Command[bean.getMultiplePoeList().size()];
        	try
            {
        		for(int i =0;i < bean.getMultiplePoeList().size();i++)
        		{
        			 PoeSummaryTableBean _bean = (PoeSummaryTableBean)bean.getMultiplePoeList().get(i);

        			POE module = null;
                    module = (POE) sInterface.findByIDandType(_bean.getOid(), POE.class.getName());
                    if (module != null) {
                    
                        // Copies the same fields as the single-row path except extended max power.
                        module.setInterfaceName(_bean.getInterfaceName());
                        module.setMode(_bean.getMode());
                        module.setPowerDevice(_bean.getPoweredDevice());
                        module.setDevicePower(_bean.getDevicePower()); 
                        module.setMaxPower(_bean.getMaxPower());
                        module.setPriority(_bean.getPriority());                      
                        Command poeCmd = new Command();
                        poeCmd.setManagedResource(module);
                        poeCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);                   
                        commands[i] = poeCmd;

                    }
        			
        		}

             } catch (CPException e) {
                 throw e;
             } catch (Exception e) {
                 throw e;
             }
        }

      
        // The commands are only built here; applying them is up to the caller.
        return  commands;
    }

    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
            throws Exception {
    	cpLogger.debug("POESummaryService.updateItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] deleteItem(Object itm) throws CPException {
        cpLogger.debug("PortQosPolicyService.deleteItem:-> ");
        // Like createItem, deleteItems and the three-argument updateItem, this returns null and
        // builds no commands.
        return null;
    }
    
    @Override
    public AbstractCommand[] createItem(Object itm) throws CPException {
        cpLogger.debug("PortQosPolicyService.createItem:-> ");        
        return null;
    }
    
    @Override
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        cpLogger.debug("PortQosPolicyService.deleteItems:-> ");        
        return null;
    }

    protected PoeSummaryTableBean getBean() {
        return new PoeSummaryTableBean();  
    } 
    
    public int isSurge()
	{
		// Uses the currently selected module rather than the device field: a CPCommonWICModule
		// gives WANAPUM (5), anything else, including null, gives SURGE (0).
		CPNetworkEntity device = UIUtils.getSelectedModuleCPNE();

		int switchType = SURGE;

		if (device instanceof CPCommonWICModule) {

			switchType = WANAPUM;
		}
		return switchType;

	}
   

}
