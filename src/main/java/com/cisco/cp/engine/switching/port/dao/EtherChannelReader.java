/*
 * Builds one CREATE command for each EtherChannel group found on a device. It first runs "show ip
 * interface brief" and maps each interface name to its fifth column. It then reads the device's
 * interface configuration and runs "show etherchannel summary". Each group line of that summary
 * becomes an EtherChannel with a group number, layer and status. Every configured interface whose
 * channel-group matches that group adds a PortAssociation holding the interface's state, the Port
 * rows loaded from the database under its short name, and a PAgP, LACP or On mode. Any failure
 * along the way reaches the caller of getManagedResources as a DataAccessException.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.LinkAggregation;
import com.cisco.cp.engine.switching.port.datamodel.ModeLACP;
import com.cisco.cp.engine.switching.port.datamodel.ModeOn;
import com.cisco.cp.engine.switching.port.datamodel.ModePAgp;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @see com.cisco.cp.engine.dao.DeviceReader
 */

public class EtherChannelReader implements DeviceReader
{

    /** Enable CP_LOGGER to capture all the trace messages */
    protected static final CPLogger CP_LOGGER = new CPLogger(EtherChannelReader.class.getName());

    /**
     * Status codes that processEtherchannelSummary stores on an EtherChannel, chosen from two
     * summary flags: a layer flag S or R and a state flag D or U. S with D gives 0.
     */
    public static final int LAYER2_DOWN = 0;

    /**
     * Code for an R layer flag with a D state flag.
     */
    public static final int LAYER3_DOWN = 1;

    /**
     * Code for an S layer flag with a U state flag.
     */
    public static final int LAYER2_UP = 2;

    /**
     * Code for an R layer flag with a U state flag. setPort also gives this value to every port
     * association whose interface state is not "up".
     */
    public static final int LAYER3_UP = 3;
    
    /**
     * PAgP priority given to a port when its interface configuration sets no pagp priority before
     * its channel-group line.
     */
    public static final int PAGP_PRIORITY = 128;
    
    /**
     * LACP priority, used the same way when no lacp priority comes before the channel-group line.
     */
    public static final int LACP_PRIORITY = 32768;
   
    /**
     * Its output supplies one line per EtherChannel group.
     */
    private static final String SHOW_ETHERCHANNEL_SUMMARY = "show etherchannel summary";

    /**
     * Its output supplies the interface state that ends up on each port association.
     */
    private static final String SHOW_INTERFACE_SUMMARY = "show ip interface brief";
    
    /**
     * A summary line that contains this text, and does not contain PORT, is read as a group line.
     */
    private static final String PORT_CHANNEL = "Po";
    
    /**
     * Lines that contain this text are skipped even when they also contain "Po", so a heading word
     * such as "Port-channel" does not start a group.
     */
    private static final String PORT = "Port";
    

    
    /**
     * Creates an instance of Command objects for a specified device
     *
     * @param deviceConfig -
     *            DeviceConfig wrapper object containing device and its
     *            configuration information.
     * @return Command[] - Array of managed objects created
     * @throws DataAccessException
     *             thrown in case of any Data Access error
     */
    public Command[] getManagedResources(final DeviceConfig deviceConfig) throws DataAccessException
    {
        CP_LOGGER.debug("EtherChannelReader.getManagedResources:->");
        /**
         * Check device config / device object / ConfigValues object is null
         */
        try
        {
            if ((deviceConfig == null) || (deviceConfig.getDevice() == null)
                    || (deviceConfig.getConfigValues() == null))
            {
                CP_LOGGER.error("Device config or device or config values is null");
                // The handler at the end of this method catches this plain Exception and wraps it,
                // so callers see a DataAccessException here too.
                throw new Exception("Device config or device or config values is null");
            }
            /**
             * Get the device object
             */
            CPNetworkEntity device = deviceConfig.getDevice();
            /**
             * Get the list of EtherChannel objects configured on the device
             */
            List<EtherChannel> etherchannels = getEtherChannels(deviceConfig.getConfigValues(), device);
            /**
             * Get the number of EtherChannel objects configured on the device
             */
            int numOfEtherchannels = (etherchannels == null) ? 0 : etherchannels.size();
            /**
             * Create an array of commands with size equal to the number of EtherChannel
             * objects configured on the device
             */
            Command[] cmd = new Command[numOfEtherchannels];
            /**
             * For each of the EtherChannel Object
             */
            for (int i = 0; i < numOfEtherchannels; i++)
            {
                // The array follows the list's order, so cmd[i] carries the i-th group in summary
                // order. An entry stays null only when the list holds a null.
                EtherChannel etherchannel = etherchannels.get(i);
                if (etherchannel != null)
                {
                    /**
                     * Associate the EtherChannel object with the device
                     */
                    etherchannel.setDevice(device);
                    /**
                     * Create a command for this EtherChannel object
                     */
                    cmd[i] = new Command();
                    // Each group is reported as a new resource. Nothing here compares it with what
                    // is already stored.
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(etherchannel);
                }
            }
            CP_LOGGER.debug("EtherChannelReader.getManagedResources:<-");
            /**
             * Return the array of commands
             */
            return cmd;
        }
        catch (Exception e)
        {
            // Transport errors, database errors and parse errors all end here, including a
            // non-numeric group number or priority thrown by Integer.parseInt.
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[]
                    { "etherchannel" });
            // The caught exception is kept as the cause. The message names only the feature
            // "etherchannel".
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Processes the information stored in the config values object and the
     * device's show command output and creates the list of EtherChannel
     * objects configured on the device
     *
     * @param configValues
     *            ConfigValues object containing the device configuration
     *            information
     * @param device
     *            CPNetworkEntity representing the device managed by CounterPoint
     * @return list of EtherChannel objects containing the device configuration information
     * @throws Exception
     *             thrown if there is any error processing the configuration
     */

    private List<EtherChannel> getEtherChannels(ConfigValues configValues,
            CPNetworkEntity device) throws Exception
    {
        String commandInterfaceState = EtherChannelReader.SHOW_INTERFACE_SUMMARY;

        // The state map is built before the summary is parsed because setPort needs each
        // interface's state when it creates a port association.
        String interfaceStateData = getCommandOutput(device, commandInterfaceState);
        HashMap<String,String> interfacelistState = processInterfaceStateData(interfaceStateData);
        
        // Selects every interface command in the configuration together with its mode
        // sub-commands. Each one is later offered to each group.
        ConfigValues portCmdValues = configValues.getCmds("interface",".*",".*",false);
        
        String cliCommand = EtherChannelReader.SHOW_ETHERCHANNEL_SUMMARY;
       
        String etherChannelStateResponse = getCommandOutput(device, cliCommand);
        
        // The result is an empty list when no summary line qualifies as a group line.
        List etherchannels = processEtherchannelSummary(etherChannelStateResponse,
                portCmdValues, device,interfacelistState);

        return etherchannels;
    }

    /**
     * All device access goes through this one overridable method. A TransportException becomes a
     * DataAccessException, and the device must be a CPCommonDevice for the cast to succeed.
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException
    {
        try
        {
            return CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device, cliCommand);
        }
        catch (TransportException te)
        {
            throw new DataAccessException(te.getMessage(), te);
        }
    }
    
    /**
     * Maps each interface name in the "show ip interface brief" output to the
     * value of its fifth column, starting at the header line.
     */
    private HashMap<String,String> processInterfaceStateData(String interfaceStateData){
        
        // l stays 0 when no line contains "Interface", and then every line is parsed.
        int l = 0;
        HashMap<String,String> interfaceStateMap = new HashMap<String,String>();
        // Only this exact run of newlines and carriage returns is removed. Any other carriage
        // return counts as whitespace in the split further down.
        interfaceStateData = interfaceStateData.replaceAll("\n\n\r\r\r", "");
        String allLines[] = interfaceStateData.split("\n");
        
        for(int i =0; i< allLines.length; i++)
        {
            String line = allLines[i];
            // The first line that contains "Interface" is taken as the header.
            int k = line.indexOf("Interface");
            if(k != -1){
               l = i;
               break;
            }
        }

        // The header line itself is parsed too, so its first word is mapped to its fifth word
        // alongside the real interfaces.
        for(int i =l; i< allLines.length; i++){

            String line = allLines[i];
            if(line != null){
               String data[] = line.split("\\s+");
               // Lines with fewer than five columns, such as blank lines, are skipped. Example:
               // "FastEthernet0/1 unassigned YES unset up up" splits into six words, so the map
               // gets FastEthernet0/1 -> up. If a name repeats, the value from its last line wins.
               if(data.length > 4){
               interfaceStateMap.put(data[0],data[4]);
               }
            }
        }
        return interfaceStateMap;
    }	
    

    /**
     * Walks one interface's sub-commands in order, so a pagp or lacp priority applies only to a
     * channel-group line that comes after it. A null entry ends the walk for this interface. A
     * priority value that is not a number makes Integer.parseInt throw.
     */
    private void processSubCommands(int group, ConfigValues modeConfigValues,EtherChannel etherchannel,String interfaceName,String portState,CPNetworkEntity device)throws DatabaseException
    {
        int priority=-1;
        int pagpPriority = EtherChannelReader.PAGP_PRIORITY;
        int lacpPriority = EtherChannelReader.LACP_PRIORITY;
        
        for (int i = 0; i < modeConfigValues.numCmds(); i++)
        {
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);

            if (subCmdValues == null)
            {
                if (CP_LOGGER.isDebugEnabled())
                {
                    CP_LOGGER.error("subCmdValues is null");
                }
                return;
            }
            // The pagp test stands outside the if/else chain below. Because the names differ, at
            // most one branch runs for each sub-command.
            if (subCmdValues.getCmdName().equals("pagp"))
            {
                priority = Integer.parseInt (subCmdValues.getValue("priority"));
                pagpPriority = priority ;
            }
            if (subCmdValues.getCmdName().equals("lacp"))
            {
                priority = Integer.parseInt (subCmdValues.getValue("priority"));
                lacpPriority = priority ;
            }
            else if (subCmdValues.getCmdName().equals("channel-group"))
            {                               
                // Passes on the group being built. setPort ignores the line unless its
                // channelgroup value equals that group.
                setPort(group,etherchannel,interfaceName,subCmdValues,pagpPriority, lacpPriority,portState,device); 
            }
        }
       }
    
    /**
     * Loads this device's Port rows whose interfaceName equals the short name, such as "Fa0/1".
     * The name goes into the HQL text after quoteLiteral has doubled its single quotes.
     */
    private List<Port> getAllPortsFromDB(String interfaceName,CPNetworkEntity device) throws DatabaseException
    {
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from "
                + Port.class.getName() + " where device = " + device.getOID() + " AND interfaceName = '" + quoteLiteral(interfaceName)  + "'");
        if (queryResult != null)    
            return queryResult;
        else {
            CP_LOGGER.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }
    }

    /**
     * Doubles each single quote so the value stays one string literal: O'x becomes O''x.
     */
    private static String quoteLiteral(String value)
    {
        return (value == null) ? null : value.replace("'", "''");
    }

    
    /**
     * Builds one PortAssociation for an interface in the given group and adds it to the
     * EtherChannel.
     */
    private void setPort(int group, EtherChannel etherchannel,String interfaceName,CmdValues cmdValues,int pagpPriority, int lacpPriority,
            String portState,CPNetworkEntity device) throws DatabaseException
    {
        int channelGroup = Integer.parseInt (cmdValues.getValue("channelgroup"));
        // The interface belongs to a different group, so nothing is added.
        if(channelGroup != group)
            return;
        

         PortAssociation portassociation = new PortAssociation();
        
        // An "up" interface gets status 0. "down", any other state and a name missing from the map
        // all give LAYER3_UP.
        if(portState != null && portState.equals("up"))
                portassociation.setStatus(0);
        else if(portState != null && portState.equals("down"))
                portassociation.setStatus(EtherChannelReader.LAYER3_UP);
        else
                portassociation.setStatus(EtherChannelReader.LAYER3_UP);
            
        // The query uses the short form, so FastEthernet0/1 is looked up as Fa0/1. Any other
        // prefix runs no query, and the association then holds no ports.
        if(interfaceName.startsWith("FastEthernet")){
                String interfaceShortName = interfaceName.replaceFirst("FastEthernet","Fa");
                List<Port> portList =  getAllPortsFromDB(interfaceShortName, device);
                Iterator it = portList.iterator();
                while(it.hasNext()){
                Port port = (Port) it.next();
                portassociation.associatePort(port);
                }
        }
        else if(interfaceName.startsWith("GigabitEthernet")){
            // GigabitEthernet0/2 becomes Gi0/2 in the same way.
            String interfaceShortName = interfaceName.replaceFirst("GigabitEthernet","Gi");
            List<Port> portList =  getAllPortsFromDB(interfaceShortName, device);
            Iterator it = portList.iterator();
            while(it.hasNext()){
            Port port = (Port) it.next();
            portassociation.associatePort(port);
            }
        }
        
        // modevalue picks the protocol and modeOption picks its variant. mode must not be null for
        // the equals calls below.
        String mode = cmdValues.getValue("modevalue");
        String modeOption = cmdValues.getValue("modeOption");
        
        LinkAggregation linkAggregation = null;
        // PAgP codes are auto 0, auto non-silent 1, desirable 2 and desirable non-silent 3, each
        // with pagpPriority. Any other modeOption leaves no mode.
        if((mode.equals("auto")) || (mode.equals("desirable")))
        {
          if(mode.equals("auto")){
              if(modeOption == null)
                 linkAggregation =  new ModePAgp(0, pagpPriority);
              else if(modeOption != null && modeOption.equals("non-silent"))
                 linkAggregation =  new ModePAgp(1, pagpPriority);
          }
          else if(mode.equals("desirable")){
              if(modeOption == null)
                  linkAggregation =  new ModePAgp(2, pagpPriority);
              else if(modeOption != null && modeOption.equals("non-silent"))
                  linkAggregation =  new ModePAgp(3, pagpPriority);
          }
        } 
        else if((mode.equals("active")) || (mode.equals("passive")))
        {
            // LACP codes are active 0 and passive 1, each with lacpPriority.
            if(mode.equals("active")){
                    linkAggregation = new ModeLACP(0, lacpPriority);
            }
            else if (mode.equals("passive")){
                linkAggregation = new ModeLACP(1, lacpPriority);
                }
        }
        else if (mode.equals("on")){
            linkAggregation = new ModeOn(true);
        }  
        
        // A mode that matches no branch leaves linkAggregation null, and the association is still
        // added.
        portassociation.associateMode(linkAggregation);
        etherchannel.associatePortAssociation(portassociation);
    }
    
    
    /**
     * Turns each group line of the summary into an EtherChannel and returns them in the order they
     * appear in the output.
     */
    private List<EtherChannel> processEtherchannelSummary(String etherchannelSummary, ConfigValues portCmdValues,
            CPNetworkEntity device, HashMap<String,String> interfacelistState) throws DatabaseException 

    {
        String allLines[] = etherchannelSummary.split("\n");
        List<EtherChannel> regetherchannelsMap = new ArrayList<EtherChannel>();
        EtherChannel etherchannel = null;
        // State and layer are declared outside the loop. A group line whose flags match none of
        // the four pairs therefore keeps the previous group's values, or -1 and 2 for the first
        // group.
        int etherChannelState = -1;
        int etherLayer = 2;
        String groupno = null;
        String etherChannelLayer = null;
        String portList = "";
        
        for (int i = 0; i < allLines.length; i++){
            String line = allLines[i];
            if (line != null)
            {
             
               int noOfEtherChannels = 0;
              
                    /**
                     * A line that mentions a port channel but is not a header
                     * line describes one EtherChannel group
                     */
                  if ((line.indexOf(EtherChannelReader.PORT) == -1 ) && (line.indexOf(EtherChannelReader.PORT_CHANNEL) != -1 ))
                   {
                         
                    // Example: "1 Po1(SU) LACP Gi0/1(P)" splits into 1, Po1(SU) and so on. The
                    // group number is the first word, so a group line must not start with
                    // whitespace.
                    etherchannel = new EtherChannel();
                    String portGroupLayer[] = line.split("\\s++");
                    groupno = portGroupLayer[0];
                    // flags in parentheses: first is the layer (S/R), second the state (D/U)
                    String statusLayer = portGroupLayer[1].substring((portGroupLayer[1].indexOf("(")+1), (portGroupLayer[1].indexOf("(")+2));
                    // For Po1(SU) the layer flag is the character after "(", which is S, and the
                    // state is everything from there up to ")", which is U. Together they give
                    // LAYER2_UP and layer 2.
                    String ststusEtherChannel = portGroupLayer[1].substring((portGroupLayer[1].indexOf("(")+2), (portGroupLayer[1].indexOf(")")));
                    
                     if(statusLayer.equals("S") && ststusEtherChannel.equals("D") ){
                         etherChannelState  = EtherChannelReader.LAYER2_DOWN;
                         etherLayer = 2;
                     } else if (statusLayer.equals("S") && ststusEtherChannel.equals("U") ){
                            etherChannelState = EtherChannelReader.LAYER2_UP;
                            etherLayer = 2;
                     } else if (statusLayer.equals("R") && ststusEtherChannel.equals("D") ){
                            etherChannelState = EtherChannelReader.LAYER3_DOWN;
                            etherLayer = 3;
                     } else if (statusLayer.equals("R") && ststusEtherChannel.equals("U") ){
                            etherChannelState = EtherChannelReader.LAYER3_UP;
                            etherLayer = 3;
                    }
                     
                    // Every configured interface is offered to every group, and setPort keeps only
                    // those whose channel-group matches, so the work grows with groups times
                    // interfaces.
                    int numCmds = (portCmdValues == null) ? 0 : portCmdValues.numCmds();
                    CmdValues cmdValues = null;   
                    for (int j = 0; j < numCmds; j++)
                    {
                       cmdValues = portCmdValues.getCmdValues(j);
                        
                        if (cmdValues != null)
                        {
                            String interfaceName = cmdValues.getValue("interfacename");
                            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                            // The state is looked up by the interface name as written in the
                            // configuration. A name missing from the map gives null, which setPort
                            // handles the same way as "down".
                            String portState = interfacelistState.get(interfaceName);
                              processSubCommands(Integer.parseInt(groupno),modeConfigValues, etherchannel, interfaceName,portState,device);
                        } 
                    }
                    etherchannel.setStatus(etherChannelState);
                    // groupno is parsed again here. A non-numeric first word throws either in the
                    // loop above or, when no interfaces are configured, at this line.
                    etherchannel.setGroupNo(Integer.parseInt(groupno));
                    etherchannel.setLayer(etherLayer);
                    regetherchannelsMap.add(etherchannel);
                     
                    }  
            }
        }
        
        return regetherchannelsMap;
    }
}
