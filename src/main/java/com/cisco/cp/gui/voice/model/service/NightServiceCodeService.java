/*
 * Connects the UI's night service code beans to NightServiceCode records of the device returned by
 * UIUtils.getDevice(), all through ServiceAccessInterface. Reads run a query that skips rows whose
 * isDeleted is 1 and copy each record's code and OID into a new bean. Writes wrap one record per
 * item in a Command marked CREATE, UPDATE or DELETE, then either persist it or, in preview mode,
 * return the preview result instead. The public one-argument methods call the private two-argument
 * versions with preview off, and preview(CommandBean[]) calls them with preview on.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.NightServiceCode;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.NightServiceCodeBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NightServiceCodeService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    /**
     * getItem compares isDeleted against this value, while getAllItems writes the same 1 directly
     * into its query text.
     */
    private static final int TRUE = 1;

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.NightServiceCodeService");

	AbstractCommand cmd = null;
	/**
	 * Set by createItem, deleteItem and deleteItems to the command array they build; each call
	 * replaces the previous array, so an instance keeps only the last batch.
	 */
	AbstractCommand[] commands = null;

	public NightServiceCodeService() {

	}

    public Object createItem(Object itm) throws CPException {
    	return createItem(itm, false);
    }

    /**
     * Returns false only when the private deleteItem yields null, which with preview off happens
     * only for a null bean; a bean whose OID matches no record is still returned, so the result is
     * true.
     */
    public boolean deleteItem(Object itm) throws Exception {
    	 if (null == deleteItem(itm, false)) {
             return false;
         }
         return true;
    }

	/**
	 * False for a null or empty list; true otherwise, including when none of the beans resolved to
	 * a stored record and nothing was deleted.
	 */
	public boolean deleteItems(List itemList) throws Exception {
		 if (null == deleteItems(itemList, false)) {
	            return false;
	        }
	        return true;
	}

    /**
     * Builds one bean per non-null row for the current device, in query order; a null or empty
     * query result gives an empty list, never null.
     */
    public List getAllItems(List args) throws CPException {
    	//Return a list. Each item is an NightServiceCodeBean.
    	List<NightServiceCodeBean> plist = new ArrayList<NightServiceCodeBean>();
    	CPNetworkEntity dev = (CPNetworkEntity)UIUtils.getDevice();
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        List tmpList = sInterface.Query("from "+NightServiceCode.class.getName()+" where isDeleted!=1 and device = "+dev.getOID());
        NightServiceCode nsc = null;
        NightServiceCodeBean bean =null;
        //tmpList contains a list of NightServiceCode objects
        if(tmpList != null){
	        for (int x = 0; x < tmpList.size(); x++) {
	        	nsc = (NightServiceCode)tmpList.get(x);
	        	if(nsc != null){
	        		bean = new NightServiceCodeBean();
	        		bean.setNightServiceCode(nsc.getCode());
	        		// The OID is kept on the bean so later update and delete calls can fetch the
	        		// same record again with findByIDandType.
	        		bean.oid = nsc.getOID();
	        		plist.add(bean);
	        	}
	        }
        }

        return plist;
    }

    /**
     * The private updateItem returns true on every non-preview path, so this returns true whenever
     * no exception is thrown.
     */
    public boolean updateItem(Object itm) throws CPException {
    	 if (null == updateItem(itm, false)) {
             return false;
         }
         return true;
    }

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws CPException {
		//Not Implemented.
		return false;
	}

    /**
     * Creates a record bound to the current device with night service type 4 and sends it as a
     * single CREATE command; preview mode returns the preview result, otherwise the input bean
     * comes back. A null itm throws NullPointerException at the code check.
     */
    private Object createItem(Object itm, boolean isPreview) throws CPException {
    	NightServiceCodeBean nsBean = null;
		nsBean = (NightServiceCodeBean)itm;
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        CPNetworkEntity[] devices = new CPNetworkEntity[1];
        devices[0] = UIUtils.getDevice();

        NightServiceCode nsc = new NightServiceCode();
        nsc.setDevice(devices[0]);
        nsc.setNightServiceType(4);
        // A null or empty code skips setCode entirely, so nothing is copied onto the new record.
        if(nsBean.getNightServiceCode() != null && (!"".equals(nsBean.getNightServiceCode()))){
        	System.out.println("night srvc code ........"+nsBean.getNightServiceCode());
        	nsc.setCode(nsBean.getNightServiceCode());
        }

        Command cmdNsc = new Command();
        cmdNsc.setManagedResource(nsc);
        cmdNsc.setOperationType(Command.OPERATION_TYPE.CREATE);
        commands = new Command[1];
        commands[0] = cmdNsc;
        if (isPreview) {
            return sIface.preview(commands);
        } else {
            sIface.persist(commands);
        }
        return nsBean;
    }

    /**
     * Looks the record up by the bean's OID. When the bean is null or no record matches, nothing
     * is sent and the bean (or null) is returned.
     */
    private Object deleteItem(Object itm, boolean isPreview)
    		throws Exception {
    	NightServiceCodeBean nsUIBean = null;
    	nsUIBean = (NightServiceCodeBean)itm;
        if(nsUIBean != null){
	        NightServiceCode nsc = null;
	        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
	        nsc = (NightServiceCode)sInterface.findByIDandType(nsUIBean.getOid(),NightServiceCode.class.getName());
	        if(nsc != null){
	        	Command cmdNsc = new Command();
	        	cmdNsc.setManagedResource(nsc);
	        	cmdNsc.setOperationType(Command.OPERATION_TYPE.DELETE);
	        	commands = new Command[1];
	        	commands[0] = cmdNsc;

	        	if (isPreview) {
		            return sInterface.preview(commands);
		        } else {
		            sInterface.persist(commands);
		        }
	        }
        }
    	return nsUIBean;
    }

    /**
     * Builds one DELETE command per bean whose OID still resolves to a record and sends them all
     * as one array. Null or empty input returns null. If no bean resolves, nothing is sent and the
     * list is returned unchanged. A non-bean element throws ClassCastException.
     */
    private Object deleteItems(List itemList, boolean isPreview) throws Exception {
    	if (itemList == null) {
    		return null;
    	}

    	cpLogger.debug("inside deleteItems.");
    	if (!itemList.isEmpty()) {
    		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    		List<Command> cmdList = new ArrayList<Command>();
    		Iterator itemIter = itemList.iterator();
    		while (itemIter.hasNext()) {
    			NightServiceCodeBean uiBean = (NightServiceCodeBean) itemIter.next();
    			if (uiBean != null) {
    				NightServiceCode nsc = (NightServiceCode)sInterface.findByIDandType(uiBean.getOid(),NightServiceCode.class.getName());
    				if (nsc != null) {
    					Command cmdNsc = new Command();
    					cmdNsc.setManagedResource(nsc);
    					cmdNsc.setOperationType(Command.OPERATION_TYPE.DELETE);
    					cmdList.add(cmdNsc);
    				}
    			}
    		}
    		if (cmdList.isEmpty()) {
    			return itemList;
    		}
    		commands = cmdList.toArray(new Command[cmdList.size()]);
    		if (isPreview) {
    			return sInterface.preview(commands);
    		}
    		sInterface.persist(commands);
    		return itemList;
    	}
    	return null;
    }

    /**
     * Updates the code of a night service entry.
     *
     * @param itm
     * @param isPreview
     * @return
     * @throws CPException
     */
    private Object updateItem(Object itm, boolean isPreview)
                                  throws CPException{
        cpLogger.debug("NightServiceDailyCodeService: into updateItems");
        NightServiceCodeBean bean = null;

        bean = (NightServiceCodeBean) itm;
        if (bean != null) {
        	NightServiceCode nsc = null;
            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

            nsc = (NightServiceCode) sInterface.findByIDandType(bean.getOid(),
                                                                                   NightServiceCode.class.getName());

            if (nsc != null) {
                // The bean's code is copied as it stands, so a null or empty code is written to
                // the record, whereas createItem skips empty codes.
                nsc.setCode(bean.getNightServiceCode());

                Command cmd = new Command();
                cmd.setManagedResource(nsc);
                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                Command[] commands = new Command[1];
                commands[0] = cmd;

                if (isPreview) {
                    return sInterface.preview(commands);
                }

                sInterface.persist(commands);
            }
        }
        cpLogger.debug("NightServiceCode: exit updateItems");
        // Reached after a persisted update and also when the bean is null or its OID matches no
        // record; all three cases return true.
        return true;
    }

    /**
     * Reads the "oid" entry as an Integer. A missing key throws NullPointerException at intValue,
     * -1 returns null, and otherwise the first matching bean or null is returned.
     */
    public Object getItem(Map id) throws CPException {
    	cpLogger.debug("NightServiceCode: into getItem");
        List<NightServiceCodeBean> plist = new ArrayList<NightServiceCodeBean>();

        CPNetworkEntity dev = (CPNetworkEntity)UIUtils.getDevice();

        if(id == null)
            return null;

        Integer oid = (Integer)id.get("oid");
        if(oid.intValue() == -1)
            return null;

        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

        List tmpList = sInterface.Query("from "+NightServiceCode.class.getName()+" where isDeleted!="+TRUE+
                             " and device = "+dev.getOID()+
                              " and oid="+oid);

        NightServiceCode nsc = null;
        NightServiceCodeBean bean =null;
        //tmpList contains a list of NightServiceCode objects
        if(tmpList != null){
	        for (int x = 0; x < tmpList.size(); x++) {
	        	nsc = (NightServiceCode)tmpList.get(x);
	        	if(nsc != null){
	        		bean = new NightServiceCodeBean();
	        		bean.setNightServiceCode(nsc.getCode());
	        		bean.oid = nsc.getOID();
	        		plist.add(bean);
	        	}
	        }
        }

        cpLogger.debug("NightServiceCodeService: exit getItem");
        return (!plist.isEmpty()?plist.get(0):null);
    }
    /**
     * With more than one command, only opType 3 entries are collected and previewed together as
     * one delete batch; other types are ignored. With exactly one command, opType 1, 2 and 3 go to
     * createItem, updateItem and deleteItem in preview mode. For example, types 3, 1, 3 preview a
     * delete of the two type-3 beans. Null, empty or unmatched input returns null.
     */
    public Object preview(CommandBean[] commands) throws Exception {
        if (null != commands) {
	        if (commands.length > 1) {
	            List objects = new ArrayList();
	            for (CommandBean command : commands) {
	                if (null != command) {
	                    int opType = command.getOperationType();
	                    if (opType == 3) {
	                        objects.add(command.getBeanObj());
	                    }
	                }
	            }
	
	            if (!objects.isEmpty()) {
	                return this.deleteItems(objects, true);
	            }
	        } else if (commands.length == 1) {
	            for (CommandBean command : commands) {
	                if (null != command && null != command.getBeanObj()) {
	                    int opType = command.getOperationType();
	                    if (opType == 1) {
	                        return this.createItem(command.getBeanObj(), true);
	                    } else if (opType == 2) {
	                        return this.updateItem(command.getBeanObj(), true);
	                    } else if (opType == 3) {
	                        return this.deleteItem(command.getBeanObj(), true);
	                    }
	                }
	            }
	        }
        }
        return null;
    }
}
