/*
 * Turns the stored 802.1X port-security records of a device into table beans for the UI, lists ACL
 * names, reports whether the device's AAA setup has method lists of given types, and builds
 * command arrays for an edit. Reads run queries filtered by the device OID, and each
 * PortSecurity802 record is copied field by field into a new PortSecurity802TableBean made by
 * getBean. The edit path first collects the profile names and rules the chosen interfaces already
 * use. It then emits a CREATE for a PortSecurity802Switching carrying global settings, an UPDATE
 * for each matching PortSecurity802 record, and a CREATE for each collected profile that a
 * follow-up query finds on no record. The device field is shared state: several methods reassign
 * it from UIUtils, and later calls use whichever device was set last.
 */
package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.switching.datamodel.PortSecurity802Switching;
import com.cisco.cp.engine.switching.port.dao.PortSecurity802AAAUtil;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity802;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.PortSecurity802TableBean;
import com.cisco.cp.logger.CPLogger;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.base.SDMNetworkModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class PortSecurity802TableService implements UIServiceInterfaceEx
{
    private static final CPLogger cpLogger                  = new CPLogger
                                                                    ("com.cisco.cp.gui.switching.model.service.PortSecurity802TableService");
    /**
     * Set once at construction, then replaced by getAclList, getAclListForSwitchModule and
     * getRadiusHost; getAllItemsFromEngine and editPortSecurity802 read whatever device it holds
     * at call time.
     */
    protected CPNetworkEntity device                        = UIUtils.getDevice();
    private final ServiceAccessInterface sInterface         = UIUtils.getSALInf();
    /**
     * Shared zero-length result, so editPortSecurity802 hands back an array rather than null when
     * its command list is empty.
     */
    private static final Command[] EMPTY_COMMANDS           = new Command[0];
    private SDMStealth _sdm                                 = null;
    /**
     * Method-list type codes passed to getListsByType by dot1xAuthentication, dot1xAccounting and
     * webAuthentication.
     */
    public static final int ML_TYPE_AUTHEN_DOT1X            = 5;
    public static final int ML_TYPE_ACCOUNT_DOT1X           = 524288;
    public static final int ML_TYPE_AUTHOR_AUTH_PROXY       = 1024;
    AbstractCommand commands[]                              = null;
    public PortSecurity802TableService()
    {

    }

    /**
     * The argument is not read; all records for the current device are loaded and converted, and a
     * null query result gives null instead of an empty list.
     */
    public List getAllItems(List itms) throws Exception
    {
        List dataModelList = getAllItemsFromEngine();
        return assembleUIBeansFromEngineModels (dataModelList);
    }

    /**
     * Every conversion path gets its beans here, so a subclass can override this to supply its own
     * bean type.
     */
    protected PortSecurity802TableBean getBean ()
    {
        return new PortSecurity802TableBean();
    }
    /**
     * Each element is cast to PortSecurity802, so any other element type throws
     * ClassCastException, and each record's getPort must be non-null. A null list gives null; an
     * empty list gives an empty list.
     */
    private List assembleUIBeansFromEngineModels (List dataModelList)
    {
        List<PortSecurity802TableBean> securityBeans = new ArrayList<PortSecurity802TableBean>();

        if (dataModelList == null)
            return null;

        for (Iterator it = dataModelList.iterator(); it.hasNext();)
        {
            Object element = it.next();

            PortSecurity802 portSecurity802 = (PortSecurity802) element;

            PortSecurity802TableBean uiBean = getBean ();
            uiBean.setOid(portSecurity802.getOID());
            uiBean.setInterfaceName(portSecurity802.getPort().getInterfaceName());
            uiBean.setDescription(portSecurity802.getPort().getDescription());
            uiBean.setAuthenticationProfile(portSecurity802.getAuthenticationProfile());
            uiBean.setDeploymentMode(portSecurity802.getDeploymentMode());
            uiBean.setHostMode(portSecurity802.getHostMode());
            uiBean.setSecurityViolation(portSecurity802.getSecurityViolation());
            securityBeans.add(uiBean);
        }
        return securityBeans;
    }

    /**
     * Passes the raw query result through unchanged; if the query yields null, it logs an error
     * and returns null.
     */
    private List<Port> getAllItemsFromEngine() throws DatabaseException
    {
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from "+ PortSecurity802.class.getName()+ " where device = "+device.getOID());
        if (null != queryResult)
        {
            return queryResult;
        }
        cpLogger.error( "PortSecurity802TableService.getAllItemsFromEngine ---> PortSecurity802 DB query returns null" );
        return null;
    }
    /**
     * Reads the device from UIUtils each call instead of the device field, queries through
     * sInterface, and leaves oid and description unset on the beans. A null query result gives an
     * empty list, not null.
     */
    public List getPortSecurity802Bean () throws Exception
    {
        cpLogger.debug("CMEasSRSTUIService.getCMESRSTBean: getting UI Bean.");
        PortSecurity802TableBean uiBean = null;
        int deviceId  = UIUtils.getDevice().getOID();
        List<PortSecurity802TableBean>portSecurityBeans = new ArrayList<PortSecurity802TableBean>();
        List queryList = sInterface.Query("from " +PortSecurity802.class.getName() + " where device="+deviceId);
        if (queryList != null)
        {
            for (int i=0; i<queryList.size(); i++)
            {
                uiBean = getBean();
                PortSecurity802 portSecurity802 = (PortSecurity802)queryList.get(i);
                uiBean.setInterfaceName(portSecurity802.getPort().getInterfaceName());
                uiBean.setDeploymentMode(portSecurity802.getDeploymentMode());
                uiBean.setAuthenticationProfile(portSecurity802.getAuthenticationProfile());
                uiBean.setHostMode(portSecurity802.getHostMode());
                uiBean.setSecurityViolation(portSecurity802.getSecurityViolation());
                portSecurityBeans.add(uiBean);
            }
        }
        return portSecurityBeans;
    }

    /**
     * Replaces the device field with the current device before querying, so later calls that read
     * the field use this device too.
     */
    public List getAclList() throws Exception
    {
        device = UIUtils.getDevice();
        if(device != null)
        {
            return  getQueriedAclList(device);
        }
        cpLogger.error( "ACLService.getAllAcl---> ACL DB query returns null" );
        return null;
    }

    /**
     * Same as getAclList but for the selected module's entity; it also overwrites the device field
     * and returns null without logging when no module is selected.
     */
    public List getAclListForSwitchModule() throws Exception
    {
        device = UIUtils.getSelectedModuleCPNE();
        if(device != null)
        {
            return  getQueriedAclList(device);
        }
        return null;
    }

    /**
     * Queries through a new ServiceAccessInterface instead of the shared sInterface and returns
     * only the ACL names or numbers.
     */
    public List getQueriedAclList(CPNetworkEntity device) throws Exception
    {
        List dataModelList =
                new ServiceAccessInterface().Query("from  ACL  where device = "+device.getOID());

        if (null != dataModelList)
        {
            return getACLNames(dataModelList);
        }
        cpLogger.error( "ACLService.getAllAcl---> ACL DB query returns null" );
        return null;
    }

    /**
     * Keeps query order and skips any element that is not an ACL, so the list may be shorter than
     * the input.
     */
    private List getACLNames(List dataModelList)
    {
        List<String> summaryBeans = new ArrayList<String>();
        if (dataModelList == null)
            return null;
        for (Iterator it = dataModelList.iterator(); it.hasNext();)
        {
            Object element = it.next();
            // Defensive
            if (element instanceof ACL)
            {
                ACL acl = (ACL) element;
                summaryBeans.add(acl.getStrNameOrNumber());
            }
        }
        return summaryBeans;
    }


    /**
     * Keys must be Integer OIDs; the map's values are ignored. A new bean is made for each entry,
     * so with several keys only the last key's bean is returned. A key with no record yields an
     * empty bean, while a null or empty map yields null.
     */
    public Object getItem(Map id) throws Exception {

        PortSecurity802TableBean uiBean = null;

        if (null == id || true == id.isEmpty())
            return uiBean;
        Set entries = id.entrySet();
        Iterator entryIter = entries.iterator();
        while (entryIter.hasNext())
        {
            Map.Entry entry = (Map.Entry) entryIter.next();
            PortSecurity802 portSecurity802 = (PortSecurity802)sInterface.findByIDandType((Integer)entry.getKey(), PortSecurity802.class.getName());
            uiBean = this.getBean();
            if (null != portSecurity802)
            {
                uiBean.setOid(portSecurity802.getOID());
                uiBean.setInterfaceName(portSecurity802.getPort().getInterfaceName());
                uiBean.setDescription(portSecurity802.getPort().getDescription());
                uiBean.setAuthenticationProfile(portSecurity802.getAuthenticationProfile());
                uiBean.setDeploymentMode(portSecurity802.getDeploymentMode());
                uiBean.setHostMode(portSecurity802.getHostMode());
                uiBean.setSecurityViolation(portSecurity802.getSecurityViolation());
            }
        }
        return uiBean;
    }

    /**
     * The network-module table is keyed by the device's host IP; with no entry the vector stays
     * empty, so the result is false. Otherwise the result is true exactly when at least one
     * authentication list of type ML_TYPE_AUTHEN_DOT1X exists.
     */
    public Boolean dot1xAuthentication() throws Exception
    {
        boolean aaaFlag = true;
        Vector aaaDot1xAuthentication = new Vector();
        Hashtable deviceEntries = SDMStealth.getInstance().get_nw_entiries();
        String ipAddress = UIUtils.getDevice().getHostIPAddress();
        if (deviceEntries.containsKey(ipAddress))
        {
            aaaDot1xAuthentication =(((SDMNetworkModule)deviceEntries.get(ipAddress)).get_device().getAAA().getMethodLists().getListsByType(ML_TYPE_AUTHEN_DOT1X));
        }

        _sdm = SDMStealth.getInstance();
        if(aaaDot1xAuthentication.isEmpty())
            aaaFlag = false;
        else
            aaaFlag = true;

        return aaaFlag;
    }

    /**
     * Same lookup as dot1xAuthentication, but true only when an accounting list of type
     * ML_TYPE_ACCOUNT_DOT1X exists.
     */
    public Boolean dot1xAccounting() throws Exception
    {
        boolean aaaFlag = true;
        Vector aaaDot1xAccounting = new Vector();
        Hashtable deviceEntries = SDMStealth.getInstance().get_nw_entiries();
        String ipAddress = UIUtils.getDevice().getHostIPAddress();
        if (deviceEntries.containsKey(ipAddress))
        {
            aaaDot1xAccounting =(((SDMNetworkModule)deviceEntries.get(ipAddress)).get_device().getAAA().getMethodLists().getListsByType(ML_TYPE_ACCOUNT_DOT1X));
        }
        _sdm = SDMStealth.getInstance();
        if(aaaDot1xAccounting.isEmpty())
            aaaFlag = false;
        else
            aaaFlag = true;
        return aaaFlag;
    }

    /**
     * Same lookup as dot1xAuthentication, but true only when a list of type
     * ML_TYPE_AUTHOR_AUTH_PROXY exists.
     */
    public Boolean webAuthentication() throws Exception
    {
        boolean aaaFlag = true;
        Vector webAuthAuthentication = new Vector();
        Hashtable deviceEntries = SDMStealth.getInstance().get_nw_entiries();
        String ipAddress = UIUtils.getDevice().getHostIPAddress();
        if (deviceEntries.containsKey(ipAddress))
        {
            webAuthAuthentication =(((SDMNetworkModule)deviceEntries.get(ipAddress)).get_device().getAAA().getMethodLists().getListsByType(ML_TYPE_AUTHOR_AUTH_PROXY));
        }
        _sdm = SDMStealth.getInstance();
        if(webAuthAuthentication.isEmpty())
            aaaFlag = false;
        else
            aaaFlag = true;
        return aaaFlag;
    }

    public AbstractCommand[] updateItem(Object itm) throws Exception
    {
        cpLogger.debug("EtherChannelService.updateItem:-> ");
        // Any failure, including an argument that is not a PortSecurity802TableBean, is passed
        // on to the caller.
        try
        {
            PortSecurity802TableBean portSecurity802Bean = (PortSecurity802TableBean) itm;
            return editPortSecurity802 (portSecurity802Bean);
        }
        catch (Exception e){
            cpLogger.error("PortSecurity802TableService.updateItem ---> failed to build edit commands: " + e);
            throw e;
        }
    }

    /**
     * Command order is fixed: the global switching CREATE comes first, then one UPDATE per
     * port-security record, then a CREATE for each collected profile that no record references.
     * The device field must be non-null, because its OID is unboxed at the start.
     */
    public AbstractCommand[] editPortSecurity802 (PortSecurity802TableBean portSecurity802Bean) throws CPException
    {
        UIUtils.getSALInf();
        Iterator itr = null;
        String profileName = null;
        String rule = null;
        int deviceId = device.getOID().intValue();
        int sendGlobalCommand = 0;

        itr = portSecurity802Bean.getInterfaces().iterator();
        List<AbstractCommand> commands = new ArrayList ();
        List portList1 = new ArrayList();
        HashMap<String, String> profileList = new HashMap<String, String>();
        PortSecurity802Switching switching = new PortSecurity802Switching ();

        for(int i=0; i<portSecurity802Bean.getInterfaces().size(); i++)
        {
            // Each chosen interface's existing record is read before any change, so the profile
            // names in use before the edit are known.
            portList1 = getProfileName(portSecurity802Bean.getInterfaces().get(i).toString(),device);
            // A profile is recorded only when the interface maps to exactly one record that has a
            // profile name. If several interfaces share a name, the rule of the first one stays in
            // the map.
            if(portList1 != null && portList1.size() == 1)
            {
                PortSecurity802 portSec = (PortSecurity802) portList1.get(0);
                if(portSec.getProfileName() != null)
                {
                    if(!profileList.containsKey(portSec.getProfileName()))
                        profileList.put(portSec.getProfileName(), portSec.getRule());
                }
            }
        }

        // Global ACL delivery is requested for deployment mode 2, or for mode 3 when the policy is
        // not "NONE"; in mode 3, getPolicy must return non-null.
        if((portSecurity802Bean.getDeploymentMode() == 2) || ((portSecurity802Bean.getDeploymentMode() == 3) && (!portSecurity802Bean.getPolicy().equals("NONE"))))
        {
            switching.setDeliverAclGlobalCommand(true);
            sendGlobalCommand = 1;
        }
        // Only authentication profile 3 gets a new rule and profile name; for any other value rule
        // and profileName stay null, and those nulls are written to every updated record below.
        if(portSecurity802Bean.getAuthenticationProfile() == 3)
        {
            switching.setPolicy(portSecurity802Bean.getPolicy());
            List<PortSecurity802Switching> portList = getAllPortSecurity802FromDB(device);
            int ruleExists = 0;
            int ruleNo = 1;
            // Finds the lowest unused rule number among the device's stored rule values; for
            // example, with RULE_1 and RULE_2 stored it tries 1, then 2, then settles on RULE_3,
            // giving profile name PROFILEFORRULE_3.
            do{
                rule = "RULE_"+ ruleNo;
                if(portList != null && portList.contains(rule))
                {
                    ruleExists = 1;
                    ruleNo = ruleNo+1;
                }
                else
                    ruleExists = 0;
            }while(ruleExists == 1);
            switching.setRule(rule);
            profileName = "PROFILEFOR"+rule;
            switching.setProfileName(profileName);
        }
        switching.setRadiusHost(portSecurity802Bean.getRadiusHost());
        switching.setKey(portSecurity802Bean.getKey());
        switching.setDeliverDotxCommand(true);
        switching.setDevice(device);
        // getCommand gives null only for a null resource or device, so with the device checked
        // above this first entry is always a real command.
        commands.add(getCommand(switching, Command.OPERATION_TYPE.CREATE, device));

        while(itr.hasNext()){
            String interfaceName = itr.next().toString();
            // Matches non-deleted ports by exact interface name on this device in orderIndex
            // order; quoteLiteral keeps a quote in the name from ending the string literal.
            List portList = sInterface.Query("from " + Port.class.getName() + " where interfacename= '"+quoteLiteral(interfaceName)+"' and device = "+device.getOID()+ " and isdeleted = false order by orderIndex");
            if(portList != null)
            {
                for(int j=0;j<portList.size();j++)
                {
                    Port port = (Port)portList.get(j);
                    // The loop assumes this query returns a list, empty or not, for every port
                    // found.
                    List portSecurity802List = sInterface.Query("from " + PortSecurity802.class.getName() +" where port="+port.getOID());
                    for(int k=0; k<portSecurity802List.size(); k++)
                    {
                        PortSecurity802 portSecurity802 = (PortSecurity802) portSecurity802List.get(k);
                        // Every record on the port receives the same values from the bean plus the
                        // shared profile name and rule, so all chosen interfaces end up with
                        // identical settings.
                        portSecurity802.associatePort (port);
                        portSecurity802.setDeploymentMode(portSecurity802Bean.getDeploymentMode());
                        portSecurity802.setAuthenticationProfile(portSecurity802Bean.getAuthenticationProfile());
                        portSecurity802.setPolicy(portSecurity802Bean.getPolicy());
                        portSecurity802.setHostMode(portSecurity802Bean.getHostMode());
                        portSecurity802.setSecurityViolation(portSecurity802Bean.getSecurityViolation());
                        portSecurity802.setDefaultAccessVlan(portSecurity802Bean.getDefaultAccessVlan());
                        portSecurity802.setAuthFailVlan(portSecurity802Bean.getAuthFailVlan());
                        portSecurity802.setGuestVlan(portSecurity802Bean.getGuestVlan());
                        portSecurity802.setCriticalVlan(portSecurity802Bean.getCriticalVlan());
                        portSecurity802.setAuthWithWoL(portSecurity802Bean.getAuthWithWoL());
                        portSecurity802.setAuthWithWoLBoth(portSecurity802Bean.getAuthWithWoLBoth());
                        portSecurity802.setAuthWithWoLIn(portSecurity802Bean.getAuthWithWoLIn());
                        portSecurity802.setProfileName(profileName);
                        portSecurity802.setRule(rule);
                        portSecurity802.setDevice(device);
                        commands.add (getCommand(portSecurity802, Command.OPERATION_TYPE.UPDATE, device));
                    }
                }
            }
        }
        Set set = profileList.entrySet();
        Iterator i = set.iterator();
        while(i.hasNext())
        {
            Map.Entry profileEntry = (Map.Entry)i.next();
            List profileCount = new ArrayList();
            // The query runs before the commands are applied. A profile counts as orphaned when it
            // finds no record, and because getFallbackInterface returns an empty list when its
            // query throws, a failed query also emits the CREATE.
            profileCount = getFallbackInterface(profileEntry.getKey().toString(),device);
            PortSecurity802Switching switching1 = new PortSecurity802Switching();
            if(profileCount.size() == 0)
            {
                switching1.setProfileName(profileEntry.getKey().toString());
                switching1.setRule(profileEntry.getValue().toString());
                // Marks this switching command as a profile change for the profile and rule
                // collected before the edit.
                switching1.setChangeInAuthProfile(true);
                switching1.setDevice(device);
                commands.add(getCommand(switching1, Command.OPERATION_TYPE.CREATE, device));
            }
        }
        return (commands == null||commands.size() == 0) ?  EMPTY_COMMANDS : commands.toArray(new AbstractCommand[commands.size()]);
    }
    /**
     * Gives null when either argument is null. A device already set on the resource is kept; only
     * a missing one is filled in.
     */
    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity device) throws CPException
    {
        if((mrInstance == null) || (device == null))
            return null;
        if(mrInstance.getDevice() == null)
            mrInstance.setDevice(device);
        Command cmd = new Command ();
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType (type);
        return cmd;
    }

    // Doubles single quotes so a value can sit inside an HQL string literal
    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns 1 when the rule string is among the listed values, otherwise 0.
     */
    private int checkRule(List <PortSecurity802Switching> portList, String rule)
    {
        if(portList.contains(rule))
            return 1;
        return 0;
    }

    /**
     * The select clause yields only the rule column, one value per record on the device, and the
     * rule-numbering loop in editPortSecurity802 searches these values by string. A null result is
     * logged and returned as null.
     */
    private static List<PortSecurity802Switching> getAllPortSecurity802FromDB(CPNetworkEntity device) throws DatabaseException
    {
        String query = "select rule from "+ PortSecurity802.class.getName()+ " where device = "+device.getOID();
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        if (null != queryResult)
        {
            return queryResult;
        }
        cpLogger.error( "PortSecurity802TableService.getAllItemsFromEngine ---> Port DB query returns null" );
        return null;
    }

    /**
     * Goes on only when exactly one port has the name on the device, then returns all of that
     * port's port-security records, whatever their count. No port or several ports give null. If a
     * query throws, the stack trace is printed and whatever list was assigned last is returned.
     */
    private static List<PortSecurity802> getAuthenticationProfile(String interfaceName, CPNetworkEntity device) throws DatabaseException
    {
        String query = "from "+ Port.class.getName()+ " where device = "+device.getOID()+" and interfaceName = '"+quoteLiteral(interfaceName)+"'";
        List queryResult = new ArrayList();
        List queryResult1 = new ArrayList();
        try
        {
            queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
            if (null != queryResult && queryResult.size() == 1)
            {
                Port port = (Port) queryResult.get(0);
                String query1 = "from "+ PortSecurity802.class.getName()+ " where device = "+device.getOID()+" and port = "+port.getOID();
                queryResult1 = ServiceAccessInterface.getInstance().Query(query1);
                if (null != queryResult1 && queryResult1.size() == 1)
                {       return queryResult1;
                }
                return queryResult1;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryResult1;
    }

    /**
     * Same lookup as getAuthenticationProfile; editPortSecurity802 uses it to read each
     * interface's existing profile name and rule before the edit.
     */
    private static List<PortSecurity802> getProfileName(String interfaceName, CPNetworkEntity device) throws DatabaseException
    {
        String query = "from "+ Port.class.getName()+ " where device = "+device.getOID()+" and interfaceName = '"+quoteLiteral(interfaceName)+"'";
        List queryResult = new ArrayList();
        List queryResult1 = new ArrayList();
        try
        {
            queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
            if (null != queryResult && queryResult.size() == 1)
            {
                Port port = (Port) queryResult.get(0);
                String query1 = "from "+ PortSecurity802.class.getName()+ " where device = "+device.getOID()+" and port = "+port.getOID();
                queryResult1 = ServiceAccessInterface.getInstance().Query(query1);
                if (null != queryResult1 && queryResult1.size() == 1)
                {       return queryResult1;
                }
                return queryResult1;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryResult1;
    }

    /**
     * Returns every record on the device whose profile name equals the argument; if the query
     * throws, the stack trace is printed and the empty list set up front is returned.
     */
    private static List<PortSecurity802> getFallbackInterface(String profile, CPNetworkEntity device)
    {
        String query = "from "+ PortSecurity802.class.getName()+ " where device = "+device.getOID()+" and profileName = '"+quoteLiteral(profile)+"'";
        List queryResult = new ArrayList();
        try
        {
            queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryResult;
    }

    /**
     * Switches the device field to the selected module, then copies only the RADIUS host and key
     * from that module's AAA data into a new bean.
     */
    public PortSecurity802TableBean getRadiusHost() throws DataAccessException{
        device = UIUtils.getSelectedModuleCPNE();
        PortSecurity802Switching portSec = PortSecurity802AAAUtil.getAAAInfo(device);
        PortSecurity802TableBean portSecBean = new PortSecurity802TableBean();
        portSecBean.setRadiusHost(portSec.getRadiusHost());
        portSecBean.setKey(portSec.getKey());
        return portSecBean;
    }
    /**
     * Unlike the one-argument updateItem, builds no commands and always returns null; deleteItem,
     * createItem and deleteItems below do the same.
     */
    @Override
    public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception
    {
        cpLogger.debug("PortSecurity802TableService.updateItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] deleteItem(Object itm) throws CPException
    {
        cpLogger.debug("PortSecurity802TableService.deleteItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] createItem(Object itm) throws CPException
    {
        cpLogger.debug("PortSecurity802TableService.createItem:-> ");
        return null;
    }

    @Override
    public AbstractCommand[] deleteItems(Object[] items) throws Exception
    {
        cpLogger.debug("PortSecurity802TableService.deleteItems:-> ");
        return null;
    }
}
