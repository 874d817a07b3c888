/*
 * Validates an EtherChannel change before it is applied, then records the channel's group number
 * on its member ports. runBusinessLogic takes the EtherChannel from the stored command and runs a
 * fixed series of checks; each check queries the device model through ServiceAccessInterface and
 * stops the run by throwing a BusinessLogicException through throwBLException or
 * createBusinessLogicException. getPortVlanList fills the shared newPortVlanList with the VLAN
 * settings of ports being added, and the admin-mode, duplex, native-VLAN and allowed-VLAN checks
 * then compare neighbouring entries of that list. changeGroupNumber runs last, so port group
 * numbers are written only once every earlier check has passed.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.macaddress.datamodel.StaticAddress;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.ModeLACP;
import com.cisco.cp.engine.switching.port.datamodel.ModeOn;
import com.cisco.cp.engine.switching.port.datamodel.ModePAgp;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.switching.port.datamodel.REPPort;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EtherChannelBusinessLogicTask extends BusinessLogicTask
{
    /**
     * The command under validation; runBusinessLogic reads its managed resource and operation
     * type, and every exception built here is tied to it.
     */
    private AbstractCommand etherChannelCmd = null;
    private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
    private String isDelnDevQuery = null;

    /**
     * Shared between methods: getPortVlanList appends to it, and the four list-based checks read
     * it, so it must be filled before they run.
     */
    List<PortVlanConfiguration> newPortVlanList = new ArrayList<PortVlanConfiguration>();

    /**
     * Stores the command that runBusinessLogic reads; the other constructors leave etherChannelCmd
     * at null and only pass their arguments to the superclass.
     */
    public EtherChannelBusinessLogicTask(final AbstractCommand ecCmd) throws BusinessLogicException
    {
        etherChannelCmd = ecCmd;
    }

    public EtherChannelBusinessLogicTask(final CPLogger logger) throws BusinessLogicException
    {
        super(logger);
    }
    public EtherChannelBusinessLogicTask(final CPLogger cpLog,
    		                             final List<AbstractCommand> cmdList, final CPRuleEngine cpRuleEngine)
    {
    	super(cpLog, cmdList, cpRuleEngine);
    }

    @Override
    protected void runBusinessLogic() throws CPException
    {
      // The managed resource is cast to EtherChannel with no type check, so the command must carry
      // an EtherChannel.
      if (logger.isDebugEnabled())
        logger.debug("runBusinessLogic: for " + etherChannelCmd.getManagedResource().getClass().getCanonicalName());
      EtherChannel ec = (EtherChannel)etherChannelCmd.getManagedResource();
      // Deleting membership from a layer 3 channel is rejected here, before the READING mode test,
      // so this check runs in every mode.
      if((etherChannelCmd.getOperationType() == Command.OPERATION_TYPE.DELETE)
              && (etherChannelCmd.getManagedResource() instanceof EtherChannel)){
          checkForLayerThreeEtherChannel(ec);
      }

        // The remaining checks and the group-number update are skipped when the device's CP mode
        // is READING.
        if (!CPSettings.getInstance().getCPMode(ec.getDevice()).equals(CPSettings.CPMODE.READING))
        {
            checkForInterfaceNameWanapum(ec);
            checkForPortSecurity(ec);
            checkForLayer(ec);
            // Must run before checkForAdminMode, checkForDuplex, checkForNativeVlan and
            // checkForAllowedVlan, which only read newPortVlanList; when there is no changeset the
            // list stays empty and those four checks do nothing.
            getPortVlanList(ec);
            checkForStaticMac(ec);
            checkForAdminMode(newPortVlanList);
            checkForStaticAccessVlan(ec);
            checkForDuplex(newPortVlanList);
            checkForNativeVlan(newPortVlanList);
            checkForAllowedVlan(newPortVlanList);
            // Runs only after every check has returned without throwing, so a rejected change
            // never alters stored group numbers.
            changeGroupNumber(ec);
        }

    }

    /**
     *This method checks atleast one port is tested for static vlan which belongs to same etherchannel is configured.
     * @param ec
     * @throws BusinessLogicException
     * @throws DatabaseException
     */
private void checkForStaticAccessVlan(EtherChannel ec) throws BusinessLogicException, DatabaseException
    {
	    // flag moves from 0 to 1 once the first access VLAN has been recorded; later ports are
	    // compared against that value.
	    int flag = 0 ;
	    String accessVlan = null;
	    Set portAssoc = ec.getPortAssociation();
		Iterator setPortAssoc = portAssoc.iterator();
		while(setPortAssoc.hasNext())
		{
			PortAssociation portAssociation = (PortAssociation)setPortAssoc.next();
            String interfaceName = portAssociation.getPort().getInterfaceName();

            int oid = portAssociation.getPort().getOID();
            int admMode = portAssociation.getPort().getAdministrativeMode();


            // Only ports with administrative mode 0 are compared, and only when the channel has
            // more than one member.
            if(admMode == 0 && portAssoc.size()> 1)
            {
                String newQuery = "from PortVlanConfiguration where port =" + oid;
                List<PortVlanConfiguration> pVlan = sInterface.Query(newQuery);
                Iterator iterVlan = pVlan.iterator();
                while(iterVlan.hasNext())
                {
                    PortVlanConfiguration pVlanConfig = (PortVlanConfiguration)iterVlan.next();
                     // The first matching configuration found sets accessVlan and leaves the inner
                     // loop at once, so that port is not compared with itself.
                     if (flag == 0) {

                          accessVlan = pVlanConfig.getAccessVlan();

                          flag ++;
                          break;
                    }
                    // For later ports only the first configuration is compared: a match leaves the
                    // loop, and a different value throws. For example, if the first port has
                    // access VLAN "10" and the next has "20", the rule businessrulevlanconfig is
                    // raised; while accessVlan is null, nothing is compared.
                    if (accessVlan != null) {
                        if (accessVlan.equals(pVlanConfig.getAccessVlan())) {
                            break;
                        } else
                            throwBLException("businessrulevlanconfig",null);
                    }
                }
            }
        }
    }

	/**
	 * This API is to check Static MAC if it Present on any of the Etherchannel Ports.If Static MAC configured,
	 * It need to be removed before adding to Etherchannel membership
	 * @param ec
     * @throws BusinessLogicException
	 * @throws DatabaseException
	 */
	private void checkForStaticMac(EtherChannel ec)throws BusinessLogicException, DatabaseException {

        Set portAssoc = ec.getPortAssociation();
        Iterator setPortAssoc = portAssoc.iterator();
        while (setPortAssoc.hasNext()) {
            PortAssociation portAssociation = (PortAssociation) setPortAssoc.next();
            String interfaceName = portAssociation.getPort().getInterfaceName();
            // Finds every static MAC entry whose output interface is this member port.
            String hqlQuery = "from StaticAddress where outputInterface = '" + interfaceName + "'";
            List<StaticAddress> staticMacPort = sInterface.Query(hqlQuery);
            Iterator iterStaticMac = staticMacPort.iterator();
            while (iterStaticMac.hasNext()) {
                StaticAddress stAdd = (StaticAddress) iterStaticMac.next();
                // Any static MAC entry on a member port rejects the change, and the message names
                // that interface.
                if (stAdd.getOutputInterface().equals(interfaceName)) {
                    throwBLException("businessrulestaticmacetherchannel",
                                     new Object[] { interfaceName });
                }
            }
        }
    }

    private void checkForInterfaceNameWanapum(EtherChannel ec) throws DatabaseException, BusinessLogicException
    {
        // The backplane description test applies only when DeviceTypeUtil.isSurge returns 0 for
        // the device.
        int deviceType = DeviceTypeUtil.isSurge(ec.getDevice());
        if(deviceType == 0){

            Set portAssoc = ec.getPortAssociation();
            Iterator setPortAssoc = portAssoc.iterator();
            while(setPortAssoc.hasNext())
            {
                PortAssociation portAssociation = (PortAssociation)setPortAssoc.next();
                String interfaceN = portAssociation.getPort().getInterfaceName();

                String descName = portAssociation.getPort().getDescription();
                if(descName != null){

                    // A port whose description is exactly this fixed text cannot join the channel;
                    // a port with a null description passes.
                    if(descName.equals("Member of internal backplane interface Port-channel48. Use caution while changing the configuration"))
                        throwBLException("businessrulebackplaneportsetherchannel",null);

                }

            }
        }
    }


    /**
     * This API is to check if EtherChannel with layer3 is having delete membership operation,
     * In that case business logic exception will come
     * @param ec
     * @throws BusinessLogicException
     */
    private void checkForLayerThreeEtherChannel(EtherChannel ec) throws BusinessLogicException{

        // Only channels whose layer value is 3 are rejected; runBusinessLogic calls this for
        // DELETE operations only.
        if(ec.getLayer() == 3){

            throwBLException("businessruleetherchannellayer3",null);
        }
    }

	/**
	 * This API is to check Port security if it is present on any of the Etherchannel Ports.If Port Security configured,
	 * It need to be removed before adding to Etherchannel membership
	 * @param ec
	 * @throws DatabaseException
	 */
	private void checkForPortSecurity(EtherChannel ec)throws  DatabaseException,
	                                                          BusinessLogicException
	{
        // Holds a filter on non-deleted rows of this device's OID; no query in this method uses
        // it.
        this.isDelnDevQuery = " where isDeleted=false and device="+ec.getDevice().getOID(); 
        Set portAssoc = ec.getPortAssociation();
        Iterator setPortAssoc = portAssoc.iterator();
        while(setPortAssoc.hasNext())
        {
            PortAssociation portAssociation = (PortAssociation)setPortAssoc.next();
    	    String hqlQuery1 = "from " + PortSecurity.class.getName() + " where port = " + portAssociation.getPort().getOID() + "and securitystatus=false";
            // A matching PortSecurity row for a member port rejects the change, naming that port.
            List<PortSecurity> listPortSec = sInterface.Query(hqlQuery1);
            if(listPortSec.size() > 0)
            {
                throwBLException("businessruleetherchannelps", new Object[]{portAssociation.getPort().getInterfaceName()});
            }

        }
        // Member ports must use compatible channel protocols and the same port type
        Set portAssoc1 = ec.getPortAssociation();
        Iterator setPortAssoc1 = portAssoc1.iterator();
        // type and mode are filled in the same loop but can differ in length, since a mode code is
        // added only for LACP, PAgP or On, and a port type only when the port is found.
        ArrayList<Integer> type = new ArrayList<Integer>();
        ArrayList<Integer> mode = new ArrayList<Integer>();
        while(setPortAssoc1.hasNext())
        {
            PortAssociation portAssociation = (PortAssociation)setPortAssoc1.next();

            int oid = portAssociation.getPort().getOID();

            // Reloads the member port, limited to non-deleted rows of the channel's device; a port
            // not found adds nothing to either list.
            String hqlQuery2 = "from " + Port.class.getName() + " where OID = " + oid + " and isDeleted=false and device=" + ec.getDevice().getOID();
                List<Port> listPort = sInterface.Query(hqlQuery2);
                int size = listPort.size();
                if(size > 0)
                {
                    Port port = listPort.get(0);
                Object elementMode = portAssociation.getMode();
                // Channel modes are coded as LACP = 0, PAgP = 1 and On = 2 for the neighbour
                // comparison below.
                if(elementMode instanceof ModeLACP)
                    mode.add(0);
                else if (elementMode instanceof ModePAgp)
                    mode.add(1);
                else if(elementMode instanceof ModeOn)
                    mode.add(2);

                    int porttype = port.getPortType();

                    type.add(porttype);
                }
            }
            int size=type.size();
           int modeSize = mode.size();
            // With zero or one mode code the loop bound is at most 0, so nothing is compared.
            if(modeSize!=1)
            {
                for(int i=0; i<(modeSize-1);i++)
                {
                    int mode1 = mode.get(i);
                    int mode2 = mode.get(i+1);
                    // Two neighbouring modes that are both negotiating protocols must match: for
                    // example LACP (0) next to PAgP (1) raises businessruleetherchannelprotocol.
                    if(mode2!=2 && mode1!=2 && mode1!=mode2)
                     {
                         throwBLException("businessruleetherchannelprotocol", null);
                     }
                    // On (2) next to LACP (0), in either order, raises
                    // businessrulemodesetherchannel; On next to PAgP passes both tests.
                    if((mode1==2 && mode2==0) || (mode1==0 && mode2==2))
                        {
                        throwBLException("businessrulemodesetherchannel", null);

                            }
                    }

                } // End modeSize
            // Comparing each neighbouring pair makes every port type in the list equal; for
            // example types [1, 1, 2] fail on the second pair.
            if(size != 1)
                {
                for(int i=0;i<(size-1);i++)
                    {
                    int porttype1 = type.get(i);
                    int porttype2 = type.get(i+1);
                    if(porttype1 != porttype2)
                    {
                        throwBLException("businessruleetherchannelporttype", null);
                    }

                }
                } // End if size not equla to 1

            }

    /**
     * This checks that for layer 3 all EtherChannel Ports have admin mode 3, and that for layer 2
     * no EtherChannel Port has admin mode 3.
     * It throws BusinessLogicException
     * @param ec Etherchannel reference
     * @throws DatabaseException
     */
    private void checkForLayer(EtherChannel ec) throws DatabaseException, BusinessLogicException
    {
        // Layer 3 needs every member at administrative mode 3; layer 2 forbids mode 3; any other
        // layer value skips both tests.
        int layer = ec.getLayer();
        if(layer == 3){
             Set portAssoc = ec.getPortAssociation();
             Iterator setPortAssoc = portAssoc.iterator();
             while(setPortAssoc.hasNext())
             {
                 PortAssociation portAssociation = (PortAssociation) setPortAssoc.next();
                 int oid = portAssociation.getPort().getOID();

                 // The query returns the port only when its administrative mode is not 3, so any
                 // row found means the port breaks the layer 3 rule.
                 String hqlQuery = "from " + Port.class.getName() + " where OID = " + oid + " and administrativeMode != 3 ";
                 List<Port> listPort = sInterface.Query(hqlQuery);

                 if (listPort.size() > 0) {
                     Port port = listPort.get(0);
                     String layerName = null;
                     // Mode 0 maps to "Static Access", 1 to "Trunk" and 2 to "Tunnel"; any other
                     // value leaves layerName null in the message.
                     if(port.getAdministrativeMode() == 0)
                         layerName = "Static Access";
                     else if(port.getAdministrativeMode() == 1)
                         layerName = "Trunk";
                     else if(port.getAdministrativeMode() == 2)
                         layerName = "Tunnel";

                     throwBLException("businessruleetherchannellayer3adminmode", new Object[]{portAssociation.getPort().getInterfaceName(),layerName});
                 }
             }
        }

        if(layer == 2){
             Set portAssoc = ec.getPortAssociation();
             Iterator setPortAssoc = portAssoc.iterator();
             while(setPortAssoc.hasNext())
             {
                 PortAssociation portAssociation = (PortAssociation) setPortAssoc.next();
                 int oid = portAssociation.getPort().getOID();

                 // Here a row means the port is at administrative mode 3, which a layer 2 channel
                 // does not allow.
                 String hqlQuery = "from " + Port.class.getName() + " where OID = " + oid + " and administrativeMode = 3 ";
                 List<Port> listPort = sInterface.Query(hqlQuery);

                 if (listPort.size() > 0) {
                    throwBLException("businessruleetherchannellayer2adminmode", new Object[]{portAssociation.getPort().getInterfaceName()});
                 }
             }
        }
    }

    /**
     * This API is to check REP if it is present on any of the Etherchannel Ports.If REP configured,
     * It need to be removed before adding to Etherchannel membership
     * @param ec
     * @throws DatabaseException
     */
    private void checkForREP(EtherChannel ec)throws  DatabaseException, BusinessLogicException{

        Set portAssoc = ec.getPortAssociation();
        Iterator setPortAssoc = portAssoc.iterator();
        while(setPortAssoc.hasNext())
        {
            PortAssociation portAssociation = (PortAssociation)setPortAssoc.next();
            String portName = portAssociation.getPort().getInterfaceName();
            if(portName!=null)
            {
                String hqlQuery = "from " + REPPort.class.getName() + " where isDeleted=false and device=" + ec.getDevice().getOID();
                List<REPPort> listREPPort = sInterface.Query(hqlQuery);
                if(listREPPort.size()!=0)
                {
                    Iterator itREPPort = listREPPort.iterator();
                    while(itREPPort.hasNext())
                    {
                         REPPort repPort = (REPPort)itREPPort.next();
                         String tempName = repPort.getRepPort().getInterfaceName();
                         if(portName.equals(tempName))
                         {
                             throwBLException("businessruleetherchannelrep", new Object[]{portAssociation.getPort().getInterfaceName()});
                         }

                    }
                }

            }
        }
    }

    private void getPortVlanList(EtherChannel ec)throws  DatabaseException,BusinessLogicException, CPException{
        String hqlQuery = "";
        List listPort = null;
        Iterator portIter = null;
        Object portVlan = null;
        PortVlanConfiguration portConf = null;
        Changeset change = null;
        Object[] listPortVlan = null;
        int portOID = 0;
        // Only changeset entries for the channel's port associations count, and only those with a
        // new value, so ports being added are collected and ports being removed are not.
        Changeset[] changes = ChangesetUtil.getChangeset(ec);
        if (changes == null || changes.length == 0)
            return;

        for (int i = 0; i < changes.length; i++)
        {
            change = changes[i];
            if (change.getAttrId() ==
                EtherChannel.ATTRIBUTE.PORTASSOCIATION.ordinal())
            {
            if (change.getNewValue() != null){
                portOID = ((PortAssociation)change.getNewValue()).getPort().getOID();
        // Joins Port and PortVlanConfiguration for the added port on this device, so each result
        // row is an Object array holding both entities.
        hqlQuery = "from " + Port.class.getName() + " as port, " +
                   PortVlanConfiguration.class.getName() + " as portvlan " +
                   "where isDeleted=false and deviceID = " +
                   ec.getDevice().getOID() + " and port.OID = " + portOID + " and portvlan.port=" +
                   portOID + "";

        listPort = sInterface.Query(hqlQuery);
        portIter = listPort.iterator();

        while (portIter.hasNext())
        {
                listPortVlan = (Object[])portIter.next();
          // Scans the row's columns and keeps the PortVlanConfiguration entity, ignoring the Port
          // entity.
          for (int j = 0; j < listPortVlan.length; j++)
        {
                portVlan = listPortVlan[j];
                if (portVlan instanceof PortVlanConfiguration)
                portConf = (PortVlanConfiguration)portVlan;
            }

      if (portConf != null)
                newPortVlanList.add(portConf);

            }

            }
        }
        }
    }
    /**
     * Neighbouring entries are compared, so a list of one entry passes, and the first mismatched
     * pair ends the scan and names both ports in a plain, non-localized message.
     */
    private void checkForAdminMode(List<PortVlanConfiguration> newPortVlanList) throws DatabaseException,BusinessLogicException, CPException
    {
        if(newPortVlanList.size() !=0 )
        {
        String errormsg = null;

                for(int i=0 ;i<newPortVlanList.size()-1 ;i++)
                {
                    String newInterfaceName = newPortVlanList.get(i).getPort().getInterfaceName();
                    int newAdminMode = newPortVlanList.get(i).getPort().getAdministrativeMode();

                    String newInterfaceName1 = newPortVlanList.get(i+1).getPort().getInterfaceName();
                    int newAdminMode1 = newPortVlanList.get(i+1).getPort().getAdministrativeMode();

                    // Equal administrative modes in each neighbouring pair mean all added ports
                    // share one mode; for example modes [1, 1, 0] fail on the second pair.
                    if(newAdminMode!=newAdminMode1)
                    {
                        errormsg = "Admin Mode for the port "+ newInterfaceName + "and" + newInterfaceName1 +" should be same";
                        break;
                    }


                }
        if(errormsg!=null)
        {
            throw createBusinessLogicException(errormsg, etherChannelCmd, null);
        }
    }
    }
    /**
     * Same neighbour scan as checkForAdminMode, applied to the port duplex value.
     */
    private void checkForDuplex(List<PortVlanConfiguration> newPortVlanList) throws DatabaseException,BusinessLogicException, CPException
    {
        if(newPortVlanList.size() !=0 )
        {
        String errormsg = null;

                for(int i=0 ;i<newPortVlanList.size()-1 ;i++)
                {
                    String newInterfaceName = newPortVlanList.get(i).getPort().getInterfaceName();
                    int newDuplex = newPortVlanList.get(i).getPort().getDuplex();

                    String newInterfaceName1 = newPortVlanList.get(i+1).getPort().getInterfaceName();
                    int newDuplex1 = newPortVlanList.get(i+1).getPort().getDuplex();

                    if(newDuplex!=newDuplex1)
                    {
                        errormsg = "Duplex Mode for the port "+ newInterfaceName + "and" + newInterfaceName1 +" should be same";
                        break;
                    }


                }
        if(errormsg!=null)
        {
            throw createBusinessLogicException(errormsg, etherChannelCmd, null);
        }
    }
    }

        /**
         * Compares the VLAN id of each added port's native VLAN with its neighbour's; for example
         * native VLANs 1 and 5 produce a message naming both ports and both ids.
         */
        private void checkForNativeVlan(List<PortVlanConfiguration> newPortVlanList) throws DatabaseException,BusinessLogicException, CPException
        {

           if(newPortVlanList.size() !=0 )
           {
           String errormsg = null;


           // getNativeVlan is called on every entry, so each configuration in the list needs a
           // native VLAN object.
           for(int i=0 ;i<newPortVlanList.size()-1 ;i++)
           {
               int newNativeVlan = newPortVlanList.get(i).getNativeVlan().getVlanId();
               String newPortName = newPortVlanList.get(i).getPort().getInterfaceName();

               int newNativeVlan1 = newPortVlanList.get(i+1).getNativeVlan().getVlanId();
               String newPortName1 = newPortVlanList.get(i+1).getPort().getInterfaceName();

               if(newNativeVlan != newNativeVlan1)
               {
                   errormsg = newPortName + " is with native Vlan: " + newNativeVlan + " and " + newPortName1+" is with nativeVlan: " + newNativeVlan1;
                   break;
               }

           }

           if(errormsg != null)
           {
              throw createBusinessLogicException(errormsg, etherChannelCmd, null);
           }
           }
           }

           /**
            * Compares trunk allowed-VLAN strings with equals, so the text must match exactly, not
            * just cover the same VLANs.
            */
           private void checkForAllowedVlan(List<PortVlanConfiguration> newPortVlanList) throws DatabaseException,BusinessLogicException, CPException
           {
               if(newPortVlanList.size() !=0 )
               {
               String errormsg = null;

               for(int i=0 ;i<newPortVlanList.size()-1 ;i++)
               {
                   String newTrunkVlan = newPortVlanList.get(i).getTrunkVlan();
                   String newPortName = newPortVlanList.get(i).getPort().getInterfaceName();

                   String newTrunkVlan1 = newPortVlanList.get(i+1).getTrunkVlan();
                   String newPortName1 = newPortVlanList.get(i+1).getPort().getInterfaceName();

                   // getTrunkVlan of the left entry is dereferenced, so each entry but the last
                   // needs a trunk VLAN string.
                   if(!newTrunkVlan.equals(newTrunkVlan1))
                   {
                       errormsg = newPortName + " is with trunk Allowed Vlan: " + newTrunkVlan + " and " + newPortName1+" is with trunk allowed Vlan: " + newTrunkVlan1;
                       break;
                   }

               }

               if(errormsg != null)
               {
                  throw createBusinessLogicException(errormsg, etherChannelCmd, null);
               }
               }
         }


        /**
         * Returns BusinessRule Exceptions with a formatted message
         * @param exceptionKey exception Key in properties file
         * @param values An array of Objects which will be used by message string to create the Final Message.
         * @throws BusinessLogicException
         */
         private void throwBLException(final String exceptionKey, final Object[ ] values)  throws BusinessLogicException
         {
             // Looks up the localized text for exceptionKey in the BusinessLogic_ErrorMessages
             // bundle, filling in values; the checks pass null when the message takes no
             // arguments.
             final String errorMessage = ExceptionHandlerUtil.getL10NMessage ("BusinessLogic_ErrorMessages", exceptionKey,
                                                                                 values);
             // The message is logged at error level before the throw, so every rejected rule is
             // also recorded in the log.
             logger.error(errorMessage);
             // Always throws, so no code after a call to this method in the checks runs once a
             // rule fails.
             throw createBusinessLogicException(errorMessage, this.etherChannelCmd, null);
         }
         // Changes the group number of ports when a port association is deleted or added
         private void changeGroupNumber(EtherChannel ec) throws DatabaseException,BusinessLogicException, CPException
         {
             // With no changeset, every current member port gets group number 0 and is saved, then
             // the method returns.
             Changeset[] changes = ChangesetUtil.getChangeset(ec);
             List<PortAssociation> oldPortAssList = new ArrayList<PortAssociation>();
             List<PortAssociation> newPortAssList = new ArrayList<PortAssociation>();
             List<Port> oldPorts = new ArrayList<Port>();
             if (changes == null || changes.length == 0)
             {
            	 Set portAss =ec.getPortAssociation();
            	 Iterator portAssIterator = portAss.iterator();
            	 while(portAssIterator.hasNext()){
            			 PortAssociation portass = (PortAssociation)portAssIterator.next();
            			 Port port = portass.getPort();
            			 port.setGroupNo(0);
            			 CounterPointDBDAO.updateWithoutObjectTracking(port);
            	 }
            	 return;
             }
             Changeset change = null;
             // For each port-association change, the old port's group is cleared before the new
             // port's group is set, so a port found on both sides ends with the channel's group
             // number.
             for (int i = 0; i<changes.length; i++)
             {
                change = changes[i];
                if (change.getAttrId() == EtherChannel.ATTRIBUTE.PORTASSOCIATION.ordinal())
                {
                    PortAssociation oldPortAssociation = (PortAssociation) change.getOldValue();
                    PortAssociation newPortAssociation = (PortAssociation) change.getNewValue();
                    if (null!=oldPortAssociation)
                    {
			 Port port = oldPortAssociation.getPort();
			 port.setGroupNo(0);
			 // Saves the port through CounterPointDBDAO.updateWithoutObjectTracking rather than
			 // through the command's change tracking.
			 CounterPointDBDAO.updateWithoutObjectTracking(port);
                     
                    }
                    if (null!=newPortAssociation)
                    {
			 Port port = newPortAssociation.getPort();
			 // Copies the channel's current group number onto the newly associated port; for
			 // example, a channel with group 5 gives each added port group number 5.
			 port.setGroupNo(ec.getGroupNo());
			 CounterPointDBDAO.updateWithoutObjectTracking(port);
                   
                    }
                }
    }
    }
}
