/*
 * Builds, without persisting, the command that creates, updates or deletes the night service
 * extension tied to one regular extension, and fills UI beans from stored records. The create,
 * update and delete methods store the command they build in the cmd and commands fields and return
 * cmd. No method here calls persist, so the returned command is left to the caller. Because cmd is
 * a field, a call that builds nothing returns whatever cmd already held, or null on a fresh
 * instance. Reads go through getnsExtension, which finds a record by its regular extension's id;
 * they map pickup type 2 to CALLFORWARD and any other type to CALLPICKUP.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.NightServiceExtensionBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtensionSummaryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class NightServiceExtensionUtil {
    private static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.gui.voice.model.service.NightServiceExtensionUtil");
    /**
     * Shared by all three command-building methods and returned by them; it is not reset at the
     * start of a call.
     */
    AbstractCommand cmd = null;
    AbstractCommand [] commands;
    /**
     * Bean values for the pickup choice: CALLFORWARD corresponds to stored pickup type 2, and
     * create and update store any other non-null value as type 1.
     */
    public static final String CALLFORWARD="callForward";
    public static final String CALLPICKUP="callPickUp";

    public NightServiceExtensionUtil() {
        commands=null;
    }
/**
 * Method createNightServiceExtension
 * @param regBean
 * @param re
 * @return AbstractCommand
 * @throws Exception
 */
    public AbstractCommand createNightServiceExtension(RegularExtBean regBean, RegularExtension re) throws Exception {
        NightServiceExtensionBean nseBean = null;
        try{
            nseBean = regBean.getNsExtensionBean();
            // No command is built when the bean is missing or its night service bell is off.
            if (nseBean != null && nseBean.getNightServiceBell()){
                ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

                CPNetworkEntity[] devices = new CPNetworkEntity[1];
                devices[0] = UIUtils.getDevice();

                NightServiceExtension nse = new NightServiceExtension();
                nse.setDevice(devices[0]);
                
                // The regular extension comes from the caller rather than from a lookup by number.
                nse.associateNightServiceExtension(re);
                // A null pickup type sets no type. CALLFORWARD with a non-empty number sets type 2
                // and a new forward number, while CALLFORWARD with a null or empty number sets
                // nothing. Any other value sets type 1.
                if (nseBean.getPickUpType() != null){
                    if(nseBean.getPickUpType().equals(NightServiceExtensionUtil.CALLFORWARD)){
                        String exNumber = nseBean.getCallForwardNightService();
                        if (exNumber != null && !exNumber.isEmpty()){
                            nse.setPickupType(2);
                            ExtensionNumber ex = new ExtensionNumber();
                            ex.setNumber(exNumber);
                            nse.associateCallForwardNumber(ex);
                        }
                    }
                    else{
                        nse.setPickupType(1);
                    }
                }
                Command cmdNse = new Command();
                cmdNse.setManagedResource(nse);
                cmdNse.setOperationType(Command.OPERATION_TYPE.CREATE);

                commands = new Command[1];
                commands[0] = cmdNse;
                // Kept in cmd so it is the value returned below.
                cmd = cmdNse;
            }
        }
        catch(Exception any){
            cpLogger.error("Error creating NightServiceExtension:"+any.toString());
            any.printStackTrace();
            throw new RuntimeException("Error creating NightServiceExtension....");
        }
        return cmd;
    }

/**
 * Method deleteNightServiceExtension
 * @param regBean
 * @return AbstractCommand
 * @throws Exception
 */
    public AbstractCommand deleteNightServiceExtension(RegularExtensionSummaryBean regBean) throws Exception{
        NightServiceExtension nse = null;
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

        try{
            // The summary bean's oid is the regular extension's oid, which getnsExtension matches
            // against the record's extension id.
            nse = getnsExtension(regBean.getOid());
                // With no record for that extension, no DELETE is built.
                if (nse != null){
                    Command cmdnse = new Command();
                    cmdnse.setManagedResource(nse);
                    cmdnse.setOperationType(Command.OPERATION_TYPE.DELETE);

                    commands=new Command[1];
                    commands[0]=cmdnse;
                    cmd = cmdnse;
                }
        }
        catch(Exception any){
            cpLogger.error("Error deleting NightServiceExtension:"+any.toString());
            any.printStackTrace();
            throw new RuntimeException("Error deleting NightServiceExtension....");
        }
        return cmd;
    }

    /**
     * Method getAllNightServiceExtension
     * @param list A list of regular extension summary beans to fill with night service data
     * @throws Exception
     */
    public void getAllNightServiceExtension(List list) throws Exception {
        NightServiceExtension nse = null;
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

        // Loads every regular extension referenced by a night service extension in one query, with
        // no device condition.
        List regExtList = sInterface.Query("select re from NightServiceExtension as nse, RegularExtension re where nse.nightServiceExtension is not null and nse.nightServiceExtension=re");
        // Collecting the OIDs first means getnsExtension runs only for beans whose extension has a
        // record; contains on this list is a linear scan.
        ArrayList<Integer> nightServiceRegExtOIDs = new ArrayList<Integer>();
        for (Object obj : regExtList) {
            nightServiceRegExtOIDs.add(((RegularExtension) obj).getOID());
        }
        // A null list leaves nothing to fill, though the query above has still run.
        if (list!=null){
            for (int x=0;x<list.size();x++){
                RegularExtensionSummaryBean re = (RegularExtensionSummaryBean)list.get(x);
                if (nightServiceRegExtOIDs.contains(new Integer(re.getOid()))) {
                    nse = getnsExtension(re.getOid());
                    if (nse!=null){
                        NightServiceExtensionBean bean = new NightServiceExtensionBean();
                        if (nse.getNightServiceExtension() != null) {
                            bean.setNightServiceExtension(nse.getNightServiceExtension().getPrimaryExtensionNumber().getNumber());
                        }
                        // With type 2 but no forward number, the bean gets neither a forward
                        // number nor a pickup type.
                        if(nse.getPickupType() == 2){
                            if (nse.getCallForwardNumber() != null
                            && nse.getCallForwardNumber().getNumber() != null) {
                                bean.setCallForwardNightService(nse.getCallForwardNumber().getNumber());
                                bean.setPickUpType(NightServiceExtensionUtil.CALLFORWARD);
                            }
                        }
                        else{
                            bean.setPickUpType(NightServiceExtensionUtil.CALLPICKUP);
                        }
                        bean.oid = nse.getOID();
                        // The summary beans are changed in place; nothing is returned.
                        re.setNsExtensionBean(bean);
                    }
                }
            }
        }
    }

/**
 * Method updateNightServiceExtension
 * @param regBean
 * @param re
 * @return AbstractCommand
 * @throws Exception
 */
    public AbstractCommand updateNightServiceExtension(RegularExtBean regBean, RegularExtension re) throws Exception{
        boolean flag=true;
        NightServiceExtensionBean bean = null;
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        NightServiceExtension nse = null;
        try{
            bean = regBean.getNsExtensionBean();
            if (bean != null){
                // An oid greater than 1 is taken as a stored record to update or delete; 1 or less
                // goes to the create branch below.
                if (bean.getOid()>1){
                    //get Night Service Extension corresponding to regular extension
                    nse = getnsExtension(regBean.getOid());

                    // The record was found by the regular extension's oid from regBean, not by the
                    // night service bean's oid; with no record found, nothing is built.
                    if (nse != null){
                        //if night service bell is disabled then delete night service extension
                        if(!bean.getNightServiceBell()){
                            cmd = new Command();
                            cmd.setManagedResource(nse);
                            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                            commands=new Command[1];
                            commands[0]=cmd;
                        }
                        //update night service extension
                        else{
                            //if call forward is selected then set pick up type to call forward
                            if (bean.getPickUpType() != null && bean.getPickUpType().equals(NightServiceExtensionUtil.CALLFORWARD)){
                                String exNumber = bean.getCallForwardNightService();
                                if (exNumber != null){
                                    ExtensionNumber ex = new ExtensionNumber();
                                    ex.setNumber(exNumber);
                                    nse.setPickupType(2);

                                    if (nse.getCallForwardNumber() == null){
                                        if (bean.getCallForwardNightService() != null){
                                            nse.associateCallForwardNumber(ex);
                                        }
                                    }
                                    else if(!nse.getCallForwardNumber().getNumber().equals(bean.getCallForwardNightService())){
                                            nse.dissociateCallForwardNumber();
                                            nse.associateCallForwardNumber(ex);
                                        }
                                    }
                                }
                            //call pick up is selected so set pick up type to call pick up
                            else{
                                // Any choice other than CALLFORWARD, including none, stores type 1
                                // and drops the forward number.
                                nse.setPickupType(1);
                                nse.dissociateCallForwardNumber();
                            }

                            // An UPDATE is built for both the forward and the pickup branch, even
                            // when nothing changed.
                            cmd = new Command();
                            cmd.setManagedResource(nse);
                            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

                            commands = new Command[1];
                            commands[0] = cmd;
                        }
                    }
                }
                else{
                    // This is the same bean as above, so the create path mirrors
                    // createNightServiceExtension, using the regular extension passed in.
                    NightServiceExtensionBean nseBean = regBean.getNsExtensionBean();
                    // With the bell off and no stored record, no command is built.
                    if (nseBean.getNightServiceBell()){
                        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

                        CPNetworkEntity[] devices = new CPNetworkEntity[1];
                        devices[0] = UIUtils.getDevice();

                        NightServiceExtension nsExt = new NightServiceExtension();
                        nsExt.setDevice(devices[0]);
                        nsExt.associateNightServiceExtension(re);
                        if (nseBean.getPickUpType() != null){
                            if(nseBean.getPickUpType().equals(NightServiceExtensionUtil.CALLFORWARD)){
                                String exNumber = nseBean.getCallForwardNightService();
                                if (exNumber != null && !exNumber.isEmpty()){
                                    nsExt.setPickupType(2);
                                    ExtensionNumber ex = new ExtensionNumber();
                                    ex.setNumber(exNumber);
                                    nsExt.associateCallForwardNumber(ex);
                                }
                            }
                            else{
                                nsExt.setPickupType(1);
                            }
                        }
                        Command cmdNse = new Command();
                        cmdNse.setManagedResource(nsExt);
                        cmdNse.setOperationType(Command.OPERATION_TYPE.CREATE);

                        commands = new Command[1];
                        commands[0] = cmdNse;
                        cmd = cmdNse;
                    }
                }
            }
        }
        catch(Exception any){
            flag = false;
            cpLogger.error("Error updating NightServiceExtension:"+any.toString());
            any.printStackTrace();
            // The cause is not chained and flag is not returned, so callers see only this
            // RuntimeException.
            throw new RuntimeException("Error updating NightServiceExtension....");
        }
        return cmd;
    }

/**
 * Method updateItem
 * @param newItm
 * @param oldItm
 * @param changes
 * @return boolean Returns when an item is modified on the UI
 * @throws Exception
 */
    public boolean updateItem(Object newItm,Object oldItm, List changes) throws Exception {
        // Always reports false and changes nothing.
        return false;
    }

/**
 * Method getNightServiceExtension
 * @param regBean
 * @return RegularExtBean
 * @throws Exception
 */
    public RegularExtBean getNightServiceExtension(RegularExtBean regBean) throws Exception {
        cpLogger.debug("NightServiceDailyService: into getItem");
        NightServiceExtension nse=null;

        // Uses regBean's oid as the regular extension id; the mapping below matches
        // getAllNightServiceExtension.
        nse = getnsExtension(regBean.getOid());

        if (nse != null){
            NightServiceExtensionBean bean = new NightServiceExtensionBean();

            if (nse.getNightServiceExtension() != null) {
                bean.setNightServiceExtension(nse.getNightServiceExtension().getPrimaryExtensionNumber().getNumber());
            }

            if(nse.getPickupType() == 2){

                if (nse.getCallForwardNumber() != null
                && nse.getCallForwardNumber().getNumber() != null) {
                    bean.setCallForwardNightService(nse.getCallForwardNumber().getNumber());
                    bean.setPickUpType(NightServiceExtensionUtil.CALLFORWARD);
                }
            }
            else{
                bean.setPickUpType(NightServiceExtensionUtil.CALLPICKUP);
            }

            bean.oid = nse.getOID();
            regBean.setNsExtensionBean(bean);
        }
        cpLogger.debug("NightServiceDailyService: exit getItem");
        // The same bean is returned, with its night service bean set only when a record was found.
        return regBean;
    }

    /**
     * Queries DB to get night Service extension
     * @param OID - regular extension's OID
     * @return Night service extension of the regular extension, or null
     * @throws Exception
     */
	private NightServiceExtension getnsExtension (Integer OID) throws Exception {
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        // If several records point at the extension, only the first returned by the query is used.
        List list = sInterface.Query("from NightServiceExtension as nse "
				+ "where nse.nightServiceExtension.id = " + OID);
        if (list != null && list.size()>0){
        	NightServiceExtension nse = (NightServiceExtension)list.get(0);
			return nse;
        }
		return null;
    }
}
