/*
 * Builds VLAN QoS class records from the device's policy-map configuration. getManagedResources
 * drives vlanqosClass, which walks each policy map through processSubCommands and then
 * processSubCommandsClass for each class. A class yields a record only when it holds a
 * service-policy command and a stored QoS class with the same name and a non-empty VLAN value
 * exists for the device; that record is linked to the named child policy. Each record is wrapped
 * in a CREATE command, and database lookups go through ServiceAccessInterface queries keyed by the
 * device OID and a quote-escaped name.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.switching.qos.datamodel.QosPolicy;
import com.cisco.cp.engine.switching.qos.datamodel.VlanQoSClass;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VlanQosClassReader implements DeviceReader{

    /** creates a CPLogger instance for VlanQosClassReader */
    protected static final CPLogger CP_LOGGER = new CPLogger(VlanQosClassReader.class.getName());
    private boolean isvlan = false;
    
    @Override
    @SuppressWarnings("unchecked")
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        
        CP_LOGGER.debug("VlanQosClassReader.getManagedResources:->");
        
        try
        {
            // Missing input is raised as a plain Exception so the generic handler below turns it
            // into a localized DataAccessException.
            if (deviceConfig == null || deviceConfig.getDevice() == null
                    || deviceConfig.getConfigValues() == null)
            {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            
            CPNetworkEntity device = deviceConfig.getDevice();
            
            List<VlanQoSClass> vlanclasses = vlanqosClass (deviceConfig.getConfigValues(),device); 
            
            int numOfclasses = (vlanclasses == null ? 0 : vlanclasses.size());
            
            // vlanqosClass drops null entries, so every slot of this array is filled and its
            // length equals the number of records found.
            Command[] cmd = new Command[numOfclasses];
            for (int i = 0; i < numOfclasses; i++){
                
            VlanQoSClass vlanqosClass = vlanclasses.get(i);
           
                if (vlanqosClass != null)
                {
                    
                    vlanqosClass.setDevice(device);
                    
                    cmd[i] = new Command();                    
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(vlanqosClass);
                }
            }
            
            CP_LOGGER.debug("VlanQosClassReader.getManagedResources:<-");
            return cmd;
        }
        catch (DataAccessException e)
        {
            CP_LOGGER.error(e.getMessage(),e);
            throw e;
        }
        catch (Exception e)
        {
            // Any other failure, such as a query error, is logged and rewrapped with the localized
            // cliparsingfailed message, keeping the cause.
            CP_LOGGER.error(e.getMessage(),e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","cliparsingfailed", new Object[]{"VlanQosClass"}); 
            
            throw new DataAccessException(errorMessage, e);
        }
    }

    @SuppressWarnings("unchecked")
    public QoSClass getVlanQoSClass( CPNetworkEntity device, String classname) 
    throws DatabaseException{
    
    // Matches only non-deleted classes of this device that carry a VLAN value; if several rows
    // match, the first one returned is used.
    String query = "from " + QoSClass.class.getName() +" where " 
    +"device = "+ device.getOID()+ " AND "
    +"name = '" + escapeQuotes(classname) + "' and " 
     +"vlanval != null and vlanval != '' and " 
    +"isDeleted = false";
    
    ServiceAccessInterface serviceAccIntef = ServiceAccessInterface.getInstance();
    List queryResult = serviceAccIntef.Query(query);
    
    QoSClass qosClass = null;
    // Returns null for no match, and callers treat that as "not a VLAN class".
    if(queryResult != null && queryResult.size() > 0)
    { 
        qosClass = (QoSClass)queryResult.get(0); 
    }
        
        return qosClass;
    }
    
@SuppressWarnings("unchecked")
public QosPolicy getChildPolicy( CPNetworkEntity device, String policyName)
throws DatabaseException{
    
    // Looks up the nested policy by name on the same device; null is returned when no non-deleted
    // policy matches.
    String query2 = "from " + QosPolicy.class.getName()+" where "
    +"device = "+ device.getOID()+ " AND "
    +"policyName = '" + escapeQuotes(policyName) + "' and " 
    +"isDeleted = false";
    
    ServiceAccessInterface serviceAccIntef = ServiceAccessInterface.getInstance();
    
    List queryResult = serviceAccIntef.Query(query2);
    QosPolicy qosPolicy = null;
   
    if(queryResult != null && queryResult.size() > 0)
  { 
      qosPolicy = (QosPolicy)queryResult.get(0);
     
  }
    
    return qosPolicy;
}

    
 @SuppressWarnings("unchecked")
private List<VlanQoSClass> vlanqosClass(ConfigValues configValues,CPNetworkEntity device) 
throws Exception{
    

    List <VlanQoSClass> VlanqosClassPolicy = new ArrayList<VlanQoSClass> ();
    List <VlanQoSClass> vlanqosClass = new ArrayList<VlanQoSClass>();
    CmdValues cmdValues = null;
    VlanQoSClass vlanClass = null;
    
    // The ".*" patterns select every policy-map command in the configuration, so all policy maps
    // are scanned.
    ConfigValues qosCmdValues = configValues.getCmds("policy-map", ".*" ,
                                                              ".*",false);
    int numCmds = (qosCmdValues == null ? 0 : qosCmdValues.numCmds());
    
    for (int i = 0; i < numCmds; i++)
    {
        cmdValues = qosCmdValues.getCmdValues(i);
       if (cmdValues != null)
        {
           String policyName = cmdValues.getValue("policyMapTag");
           ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
           
           // Results from all policy maps are flattened into one list; the local list is replaced
           // on each pass, and only its non-null items are copied.
           vlanqosClass = processSubCommands(modeConfigValues, device, policyName);
         
           if(vlanqosClass != null && vlanqosClass.size() !=0)
           {
               
                for (Iterator iterator = vlanqosClass.iterator(); iterator.hasNext();)
                {
                    vlanClass = (VlanQoSClass)iterator.next();
                    if(vlanClass != null )
                    {
                        VlanqosClassPolicy.add(vlanClass);   
                    }
                }
           }
       }
    }
    
    
    return VlanqosClassPolicy;

      
}

 @SuppressWarnings("unchecked")
private List<VlanQoSClass> processSubCommands(ConfigValues modeConfigValues, 
                                        CPNetworkEntity device,
                                        String policyName)
throws Exception
{
    
    int commands = 0;
    
    List <VlanQoSClass> vlanClasses = new ArrayList<VlanQoSClass>();
    if((modeConfigValues != null))
    {   
        commands = modeConfigValues.numCmds();
    }
   // The description is read but not passed to the record; processSubCommandsClass takes its
   // description from the stored class instead.
   String description = "";
   String className = "";
    for(int i = 0; i < commands ; i ++)
    {
        VlanQoSClass vlanQosClass = null;
        CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
        
        if(subCmdValues.getCmdName().equals("description")) 
        {
            description = subCmdValues.getValue("descriptionvalue");
        }
        else if(subCmdValues.getCmdName().equals("class"))
        {
               className = subCmdValues.getValue("classname"); 

               // Returns null when the class has no usable service-policy line, and such classes
               // are skipped below.
               vlanQosClass = processSubCommandsClass(subCmdValues.getModeCmdsValues(),device,
                                       description,className, policyName);
        
        }
        
        // vlanQosClass is reset for each line, so a description line or a skipped class adds
        // nothing.
        if(vlanQosClass != null)
        {
            vlanClasses.add(vlanQosClass);
        }
    }  
    
    return vlanClasses;
}

@SuppressWarnings("unchecked")
private VlanQoSClass processSubCommandsClass( ConfigValues configValues,
        CPNetworkEntity device,
        String description,
        String className, String policyName)
throws Exception {

    VlanQoSClass vlanQosClass = null;
    String childPolicyName = "";
    int commands = 0;
    if(configValues != null)
    {   
        commands = configValues.numCmds();
    }

for(int i = 0; i < commands ; i ++)
{
    CmdValues subCmdValues = configValues.getCmdValues(i);
    
   // With several service-policy lines under one class, each one that finds a stored class
   // replaces the earlier record, so the last such line wins.
   if(subCmdValues.getCmdName().equals("service-policy"))
   {
       childPolicyName = subCmdValues.getValue("srvpolicyname");
       
       // The child policy may be null if it is not stored yet; the record is still built and
       // linked to null.
       QosPolicy qosPolicy = getChildPolicy(device,childPolicyName);
       QoSClass qosclass = getVlanQoSClass(device,className);
       
       // The record exists only if the class is stored with a VLAN value; otherwise this line
       // leaves any earlier record unchanged.
       if(qosclass != null )
       {
           vlanQosClass = new VlanQoSClass();
           vlanQosClass.setDescription(qosclass.getDescription());
           vlanQosClass.setName(className);
           vlanQosClass.associateQosPolicy(qosPolicy);
           vlanQosClass.setVlanval(qosclass.getVlanval());
           vlanQosClass.setPolicyName(policyName);
           
       }
   }
}

// Null means the class had no service-policy line or no matching stored VLAN class.
return vlanQosClass;

}

/** Doubles single quotes so the value stays inside the quoted query literal. */
private static String escapeQuotes(String value) {
    // For example a'b becomes a''b, so the value stays inside one quoted literal in the query.
    return value == null ? null : value.replace("'", "''");
}
    
}
