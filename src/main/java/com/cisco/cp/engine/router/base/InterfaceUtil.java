/*
 * Builds the interface, controller and voice-port IfID entries of an HWConfig from a router's
 * running configuration, and answers a few port and feature queries by sending commands to the
 * device. populateInterfaceViaHWConfig fetches the show-run text and rewrites object-group member
 * lines with marker prefixes. It then parses the text into ConfigValues and caches them on the
 * router, and fills voice ports, then controllers, then interfaces. When a parsed name gives an
 * IfID of type 0 and the hardware category is nonzero, the type is resolved from the HWDictionary
 * or by probing the device with CLI commands and matching substrings of the output. Resolved IfIDs
 * are appended to hwConfig._ifIDs. Only static members are used, and the private constructor
 * blocks instances.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.router.parser.InterfaceParser;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.ipce.ui.CLIConversionService;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class InterfaceUtil
{
    // logger
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.router.base.InterfaceUtil");
   
    // default IOS version
    private static final String _DEFAULT_IOS_VERSION = "12.1(2)T";    
    
    //string "interface" through out
    private static final String _INTERFACE = "interface";
    
    //string "interfacename" as the attribute name
    private static final String _INTERFACE_NAME = "interfacename";
    
    //string "voice-port" through out
    private static final String _VOICE_PORT = "voice-port";
    
    //string "voicePortLocation" as the attribute name
    private static final String _VOICE_PORT_LOCATION = "voicePortLocation";
    
    private static final String _CONTROLLER = "controller";

    private static final String _CONTROLLER_LOCATION = "controllerLocation";

    private InterfaceUtil() {
    }
    
    
    /**
     * Public mutable lookup filled by getEVMLocation; keys are location suffixes and values are
     * the matching short locations, e.g. "/0/9" maps to "/1".
     */
    public static Map<String,String> _evmLocations = new HashMap<String,String>();
    

    
    //Initialize the map with static Data
      private static void initializeEVMLocations()
      {
    	// Two banks of four keys, /0/8 to /0/11 and /0/16 to /0/19, each map to /0 through /3 by
    	// offset within the bank. Putting the same pairs again on later calls leaves the contents
    	// unchanged.
    	_evmLocations.put("/0/8","/0");
    	_evmLocations.put("/0/9","/1");
    	_evmLocations.put("/0/10","/2");
    	_evmLocations.put("/0/11","/3");
    	
    	_evmLocations.put("/0/16","/0");
    	_evmLocations.put("/0/17","/1");
    	_evmLocations.put("/0/18","/2");
    	_evmLocations.put("/0/19","/3");
      }
      
      
      
      //get EVM location for an input like /0/8, null if not found
      public static String getEVMLocation(String key)
      {
    	// The map is filled on every lookup, so callers need no separate init step;
    	// getEVMLocation("/0/17") returns "/1" and "/0/12" returns null.
    	initializeEVMLocations();
    	String value = null;
    	// A null key short-circuits to null without a map lookup.
    	if(null!=key)
    		value = _evmLocations.get(key);
    	return value;
      }
    
    // populate interface if IDs
    private static void populateInterfaceIfID(CPCommonIOSRouter cpRouter, HWConfig hwConfig, ConfigValues configValues)
    {
        try
        {
            // Parsed interface commands keyed by interfacename with pattern ".*"; a null result
            // skips both loops below and leaves an empty name list.
            ConfigValues ifCVs = configValues.getCmds(_INTERFACE, _INTERFACE_NAME, ".*", false);
            Vector ifNames = new Vector();
            if (null != ifCVs)
            {
                for (int i = 0;i < ifCVs.numCmds();i++)
                {
                    CmdValues cmd = ifCVs.getCmdValues(i);
                    String str = cmd.getValue(_INTERFACE_NAME);
                    if (null != str && str.length() > 0)
                    {
                        ifNames.addElement(str);
                    }
                }
            }
            // Names are stored before any type resolution, so HWConfig gets every non-empty name
            // even if probing later throws.
            hwConfig.setIfNames(ifNames);    
            List ifidList = new ArrayList();
            IfID lastIfId = null;
            if (null != ifCVs)
            {//get the IfID object from interfacename
                for (int i = 0;i < ifCVs.numCmds();i++)
                {
                    CmdValues cmd = ifCVs.getCmdValues(i);
                    String str = cmd.getValue(_INTERFACE_NAME);
                    // Type 0 means the name did not map to a known type; resolution is attempted
                    // only when the hardware category is nonzero.
                    IfID ifID = IfID.getIfIDForCP(str, hwConfig);
                    if(ifID.getType()==0 && hwConfig.getCategory()!=0)
                    {
                        int type = 0;
                        // A first interface, or one in a different slot or module slot, is typed
                        // from its name alone; otherwise the previous IfID is passed so a matching
                        // phrase reuses its type, e.g. a second port in the same slot after the
                        // first avoids another device query.
                        if (lastIfId == null || lastIfId.getModuleSlot() != ifID.getModuleSlot() || lastIfId.getSlot() != ifID.getSlot())
                        {
                            type = findInterfaceType(str, cpRouter, hwConfig.getKey());
                        }
                        else
                        {
                            type = findInterfaceType(lastIfId, str, cpRouter, hwConfig.getKey());
                        }
                        // A type of 0 keeps the unresolved IfID and adds nothing; a resolved one
                        // is rebuilt with the same slot, module slot, port, channel and
                        // subinterface and appended only if no equal IfID is present.
                        if (type != 0)
                        {
                            ifID = new IfID(type, 
                                ifID.getSlot(), 
                                ifID.getModuleSlot(), 
                                ifID.getPort(),
                                ifID.getChannel(),
                                ifID.getSubIfID());
                            if (!hwConfig._ifIDs.contains(ifID))
                            hwConfig._ifIDs.add(ifID);
                        }
                    }
                    // Updated whether or not the type was resolved, so the next name is always
                    // compared with this one.
                    lastIfId = ifID;
                    ifidList.add(ifID);
                    _cpLogger.debug(ifID.toString());
                }
            }
        }
        catch (Exception exp)
        {
            // Any exception ends the loop and is only logged; IfIDs added before it stay in
            // hwConfig.
            _cpLogger.debug(exp);
        }
    }
    
    private static void populateControllerIfID(
        HWConfig hwconfig,
        ConfigValues config)
    {
        try
        {
            // Controllers are read by controllerType; entries lacking a type or a location are
            // dropped, and each kept one becomes "type location", e.g. "T1 0/0".
            ConfigValues cCVs = config.getCmds("controller", "controllerType", ".*", false);
            Vector cNames = new Vector();
            if(cCVs != null)
            {
                CmdValues cmd;
                String str;
                String loc;
                for(int i = 0; i < cCVs.numCmds(); i++)
                {
                    cmd = cCVs.getCmdValues(i);
                    str = cmd.getValue("controllerType");
                    loc = cmd.getValue(_CONTROLLER_LOCATION);
                    if(str != null && str.length() > 0 && loc != null && loc.length() > 0)
                        cNames.addElement(new String(str + " " + loc));
                }

            }
            hwconfig.setCNames(cNames);
            Vector<String> day0Controller = new Vector<String>();
            // The hardware's own controller locations; when null, no hardware controllers are
            // added and no configured controller is skipped.
            day0Controller = hwconfig.getControllerLocations();
            List<String> locations = null;
            if(null != day0Controller)
            {
                locations = new ArrayList<String>(day0Controller.size());

                  for(Iterator i = day0Controller.iterator(); i.hasNext();)
                    locations.add((String)i.next());

            }
            if(null != locations)
            {
                for(int i = 0; i < locations.size(); i++)
                {
                    // The controllers the hardware holds; controllers at those locations are
                    // skipped when adding the configured ones below.
                    IfID ifID =IfID.getControllerIfIDForCP("controller" + locations.get(i), hwconfig);
                    // Added without a contains check, unlike the interface and voice-port paths.
                    hwconfig._ifIDs.add(ifID);
                    _cpLogger.debug(ifID.toString() + "\n");
                }
 
            }
            // Configured controllers are considered only for a nonzero hardware category.
            if (hwconfig.getCategory()!=0)
            {
                for (java.util.Iterator iter = cNames.iterator(); iter.hasNext();)
                {
                    String cName = (String) iter.next();
                    
                    StringTokenizer st = new StringTokenizer(cName);
                    
                    // Names split on whitespace; fewer than two tokens means no location, so the
                    // entry is ignored.
                    if(st.countTokens() < 2)
                        continue;
                    st.nextToken();//Remove  type 
                    String location = st.nextToken();
                                        
                    // The location token must equal a hardware location exactly; "T1 0/0" is
                    // skipped when "0/0" is in the list.
                    if(day0Controller != null && day0Controller.contains(location))
                        continue;
                    IfID ifID = IfID.getControllerIfIDForCP(cName, hwconfig);
                    
                    hwconfig._ifIDs.add(ifID);
                    
                }
            }
        }
        catch(Exception e)
        {
	     // Failures are printed to standard error and logged; IfIDs added before the failure
	     // remain.
	     e.printStackTrace();
            _cpLogger.debug(e);
        }
    }


    // populate voice-port if IDs
    private static void populateVoicePortIfID(CPCommonIOSRouter cpRouter, HWConfig hwConfig, ConfigValues configValues)
    {
        try
        {
            // Voice ports are read by voicePortLocation, and the name passed to getIfIDForCP is
            // "voice-port" joined to the location with no separator.
            ConfigValues ifCVs = configValues.getCmds(_VOICE_PORT, _VOICE_PORT_LOCATION, ".*", false);
            IfID lastIfId = null;
            List ifidList = new ArrayList();
            if (null != ifCVs)
            {
                for (int i = 0;i < ifCVs.numCmds();i++)
                {
                    CmdValues cmd = ifCVs.getCmdValues(i);
	                String str = cmd.getValue(_VOICE_PORT_LOCATION);
                    IfID ifID = IfID.getIfIDForCP(_VOICE_PORT+str, hwConfig);
                    if (ifID.getType()==0 && hwConfig.getCategory()!=0)
                    {
                        int type = 0;
                        // Ports in the same slot and module slot as the previous one reuse its
                        // type without probing; if that type is 0, nothing is added for this port
                        // either.
                        if (lastIfId == null || lastIfId.getModuleSlot() != ifID.getModuleSlot() || lastIfId.getSlot() != ifID.getSlot())
                        {
                            type = findVoicePortType(str, cpRouter);
                        }
                        else
                        {
                            type = lastIfId.getType();
                        }
                        if (type != 0)
                        {
                            ifID = new IfID(type, 
                                ifID.getSlot(), 
                                ifID.getModuleSlot(), 
                                ifID.getPort(),
                                ifID.getChannel(),
                                ifID.getSubIfID());
                            if (!hwConfig._ifIDs.contains(ifID))
                            hwConfig._ifIDs.add(ifID);
                        }
                    }
                    lastIfId = ifID;
                    
                    HWDictionary hwDictionary = HWDictionary.GetInstance();
                    // The dictionary lookup serves only the debug log of the type name; an
                    // exception here ends the loop through the catch below.
                    IfType ifType = hwDictionary.getif(ifID.getType());
                    _cpLogger.debug(ifType.getName());
                    
                    ifidList.add(ifID);
                    _cpLogger.debug(ifID.toString());
                    
                }
            }
        }
        catch (Exception exp)
        {
            _cpLogger.debug(exp);
        }
    }

    /**
     * Returns false only when the device type or the fetched show-run output is null; any
     * exception during parsing or population is logged and true is still returned.
     */
    public static boolean populateInterfaceViaHWConfig(CPCommonIOSRouter cpRouter, HWConfig hwConfig, String showRunOutput)
    {
        _cpLogger.debug("-> populateInterfaceViaHWConfig");
        String deviceType = cpRouter.getDeviceType();
        if (null == deviceType)
        {
            _cpLogger.debug("-X populateInterfaceViaHWConfig.deviceType=null");
            return false;
        }                        
        // get IOS version
        String iosVersion = cpRouter.getIOSVersion();
        try
        {
            // The showRunOutput argument is replaced by output fetched with DiscoveryUtil's
            // show-run command, so the caller's value is not used.
            showRunOutput = CPDeviceHelper.getInstance().getCLICommandOutput(cpRouter, DiscoveryUtil.getShowRunCmd(cpRouter));
            if (null == showRunOutput)
            {
                _cpLogger.debug("-X populateInterfaceViaHWConfig.showRunOutput=null");
                return false;
            }
            // The parser is chosen from the router's version and device type.
            CLIConversionService cliConversionService = new CLIConversionService(iosVersion, deviceType);
            ConfigParser parser = cliConversionService.getDefaultConfigParser(deviceType);

            // prefix object-group members before parsing
            String newCliResponse = getUpdatedRunningConfig(showRunOutput);

            // String.getBytes() encodes with the platform default charset.
            ConfigValues configValues = parser.getConfigValues(new ByteArrayInputStream(newCliResponse.getBytes()));
            // The parsed values are cached under "CmdParserHandle" before population starts, so
            // they stay cached even if population fails.
            cpRouter.addTempCache("CmdParserHandle", configValues);
            // Order is voice ports, controllers, interfaces; each step catches its own exceptions,
            // so a failure in one does not stop the next.
            populateVoicePortIfID(cpRouter, hwConfig, configValues);
            populateControllerIfID(hwConfig, configValues);

            populateInterfaceIfID(cpRouter, hwConfig, configValues);
        }
        catch (Exception exp)
        {
            _cpLogger.debug("-X populateInterfaceViaHWConfig.exp=" + exp);
            
        }
        _cpLogger.debug("-. populateInterfaceViaHWConfig.hwConfig=" + hwConfig.toString());
        _cpLogger.debug("<- populateInterfaceViaHWConfig");
        return true;
    }

    /**
     * True only when the location's module is an EVM-named entity and the port's embedded
     * component is named EM-4BRI-NT/TE (case-insensitive).
     */
    public static boolean isPortInEM_4BRI(CPNetworkEntity cpNE, String location)
    {
        boolean retVal = false;
        if(null!=location)
        {
            String portLocation = null;
            String moduleLocation = null;
            
            // The port is the text after the last slash and the module the text before the first:
            // "1/0/9" gives port "9" and module "1", later "0/1".
            int portIndex = location.lastIndexOf("/");
            if(portIndex != -1){
                portLocation = location.substring(portIndex+1);
                moduleLocation = location.substring(0,location.indexOf("/"));
            }    
            
            // A non-numeric port leaves -1, which makes the result false.
            int portNumber = -1;
            if(null!=portLocation)
            {
                try
                {
                    portNumber = Integer.parseInt(portLocation);
                }
                catch(Exception e)
                {
                    _cpLogger.debug("-X isPortInEM_4BRI.e =" + e);
                }
            }
            
            if(null!=moduleLocation)
                moduleLocation = "0/"+moduleLocation;
            
            CPNetworkEntity module = cpNE.getEmbeddedNE(moduleLocation);
            
            if(null!=module && -1!=portNumber)
            {
                String displayName = module.getDisplayName();
                if(displayName.startsWith("EVM"))
                {
                    // Ports 8 to 15 give index 1 and 16 to 23 give index 2, shifted to component 0
                    // or 1; e.g. port 17 gives 17/8 = 2, so attribute suffix 1 is checked, while
                    // ports 0 to 7 never match.
                    int emIndex = (portNumber/8);
                    if(1==emIndex || 2==emIndex)
                    {
                        emIndex = emIndex -1 ;
                        String emName = (String)module.getAttribute("ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_NAME_"+emIndex);
                        if("EM-4BRI-NT/TE".equalsIgnoreCase(emName))
                            retVal = true;
                    }
                }
            }
        }
        return retVal;
    }
    
    
    
    /**
     * Same parsing and checks as isPortInEM_4BRI, but returns the component index 0 or 1 on a
     * match and -1 otherwise; a non-numeric port is ignored silently.
     */
    public static int getEMslotofVoiceport(CPNetworkEntity cpNE, String location)
    {
        int retVal = -1 ;
        if(null!=location)
        {
            
            String portLocation = null;
            String moduleLocation = null;
            
            int portIndex = location.lastIndexOf("/");
            if(portIndex != -1)
            {
                portLocation = location.substring(portIndex+1);
                moduleLocation = location.substring(0,location.indexOf("/"));
            }    
            
            int portNumber = -1;
            if(null!=portLocation)
            {
                try
                {
                    portNumber = Integer.parseInt(portLocation);
                }
                catch(Exception e)
                {}
            }
            
            if(null!=moduleLocation)
                moduleLocation = "0/"+moduleLocation;
            
            CPNetworkEntity module = cpNE.getEmbeddedNE(moduleLocation);
            
            if(null!=module && -1!=portNumber)
            {
                String displayName = module.getDisplayName();
                if(displayName.startsWith("EVM"))
                {
                    int emIndex = (portNumber/8);
                    if(1==emIndex || 2==emIndex)
                    {
                        emIndex = emIndex -1 ;
                        String emName = (String)module.getAttribute("ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_NAME_"+emIndex);
                        if("EM-4BRI-NT/TE".equalsIgnoreCase(emName))
                            retVal = emIndex;
                    }
                }
            }
        }
        return retVal;
    }
    
    /**
     * Finds each object-group block in the original text and rewrites it inside the copy that is
     * returned.
     */
    private static String getUpdatedRunningConfig(
            String runConfig) {
        _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig start");
        int networkFirstIndex = 0;
        int networkLastIndex = 0;
        int serviceFirstIndex = 0;
        int serviceLastIndex = 0;
        String newRunConfig = runConfig;
        String objGrp = null;

        // --update for network object groups in cli ---//
        while (networkFirstIndex != -1) {
            // Each search starts at the previous block's "!", so blocks are visited in order and
            // none twice; a block with no later "!" makes substring throw, which the caller's
            // catch logs.
            networkFirstIndex = runConfig.indexOf("object-group network",
                    networkLastIndex);

            if (networkFirstIndex == -1)
                break;
            networkLastIndex = runConfig.indexOf("!", networkFirstIndex);
            // The block runs from its header up to, but not including, the closing "!", so the "!"
            // survives the replacement.
            objGrp = runConfig.substring(networkFirstIndex, networkLastIndex);

            newRunConfig = updateRunningConfigForObjectGroups(objGrp,
                    newRunConfig);
            _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig Network"
                    + newRunConfig);
        }

        // --update for service object groups in cli ---//
        while (serviceFirstIndex != -1) {
            serviceFirstIndex = runConfig.indexOf("object-group service",
                    serviceLastIndex);

            if (serviceFirstIndex == -1)
                break;
            serviceLastIndex = runConfig.indexOf("!", serviceFirstIndex);
            objGrp = runConfig.substring(serviceFirstIndex, serviceLastIndex);

            newRunConfig = updateRunningConfigForObjectGroups(objGrp,
                    newRunConfig);
            _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig Service"
                    + newRunConfig);
        }

        _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig end");
        return newRunConfig;

    }

    /**
     * Rewrites one object-group block by prefixing member lines and swaps it into the config text.
     */
    private static String updateRunningConfigForObjectGroups(String objGrp,
            String newRunConfig) {
        _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig start");
        Character c = null;

        String[] trimObjGrp = null;

        String[] oldObjGrp = null;
        String[] newClis = null;
        String newTrimObjGrp = null;
        String newObjGrp = null;
        String temp = null;
        String groupName = null;
        String updatedObj = null;

        StringBuffer sb = null;

        String seperator = "\n";

        // Lines are split on newlines, empty tokens dropped; each is trimmed, so a line of only
        // spaces becomes empty and charAt(0) throws.
        StringTokenizer st = new StringTokenizer(objGrp, "\n");
        int noOfTokens = st.countTokens();

        trimObjGrp = new String[noOfTokens];
        oldObjGrp = new String[noOfTokens];

        for (int i = 0; i < noOfTokens; i++) {
            trimObjGrp[i] = (st.nextElement()).toString().trim();

            String cli = trimObjGrp[i];
            newClis = cli.split(" ");

            groupName = trimObjGrp[0];

            c = trimObjGrp[i].charAt(0);
            if (Character.isDigit(c.charValue()) && newClis.length != 1) {

                oldObjGrp[i] = trimObjGrp[i];
                newTrimObjGrp = "cp_aclobjgrp_network " + trimObjGrp[i];

                trimObjGrp[i] = newTrimObjGrp;
            } else if (newClis.length == 1) {
                oldObjGrp[i] = trimObjGrp[i];
                newTrimObjGrp = "cp_aclobjgrp_service " + trimObjGrp[i];

                trimObjGrp[i] = newTrimObjGrp;
            }
        }

        // Rebuilt as the header followed by each member line indented by one space, then trimmed
        // and ended with a newline.
        sb = new StringBuffer();
        sb.append(groupName);
        if (noOfTokens > 1) {
            for (int j = 1; j < noOfTokens; j++) {
                sb.append(seperator);
                sb.append(" " + trimObjGrp[j]);
            }
        }

        updatedObj = (sb.toString()).trim();
        updatedObj = updatedObj + "\n";
        // String.replace swaps every literal occurrence of the old block text, not only the first.
        temp = newRunConfig.replace(objGrp, updatedObj);
        newRunConfig = temp;

        _cpLogger.debug("DeviceConfigReaderUtil.getUpdatedRunningConfig end");
        return newRunConfig;
    }            
    
    /** Find the interface type without a previous IfID */
    private static int findInterfaceType(String ifName, CPCommonIOSRouter cpRouter, String model)
    {
        // A null previous IfID disables reuse and goes straight to the dictionary.
        return findInterfaceType(null, ifName, cpRouter, model);
    }
    
    /** For multi interfaces, use last IfID to improve performance */ 
    private static int findInterfaceType(IfID lastIfid, String ifName, CPCommonIOSRouter cpRouter, String model)
    {
        String phrase = (String) InterfaceParser.parseInterface(ifName).get("type");
        // Reuse needs a previous IfID with a slot or module slot other than -1 whose name yields
        // the same type phrase.
        if (lastIfid != null && (lastIfid.getModuleSlot() != -1 || lastIfid.getSlot() != -1))
        {
            String previousIntfPhrase = (String) InterfaceParser.parseInterface(lastIfid.toString()).get("type");
            if (phrase.equals(previousIntfPhrase))
            {
                return lastIfid.getType();
            }
        }
        HWDictionary dict = HWDictionary.GetInstance();
        Hashtable allIntfs = dict.getifs();
        Vector validTypes = new Vector();
        IfType ifType;
        // Dictionary types whose phrase matches ignoring case are collected, stopping at two,
        // since only zero, one or several matters.
        for (Iterator it = allIntfs.values().iterator(); it.hasNext();)
        {
            ifType = (IfType) it.next();
            if (ifType.getPhrase().equalsIgnoreCase(phrase))
                validTypes.add(new Integer(ifType.getType()));
            if (validTypes.size() > 1)
                break;
        }
        // No match gives 0 and a single match is returned directly; device probing below runs only
        // when the phrase is ambiguous.
        if (validTypes.size() == 0)
            return 0;
        else
            if (validTypes.size() == 1)
                return ((Integer) validTypes.get(0)).intValue();
        // rule out GE or FE
        if (phrase.equalsIgnoreCase("GigabitEthernet"))
        {
            
            // A supported service-module session help answer gives 8; otherwise a switch port
            // gives 6 and any other interface 4.
            String[] cli = {"service-module "+ifName+" session ?"};
            Map output =  CPDeviceHelper.getInstance().getCLICommandRawOutput(cpRouter, cli, true);
            if(isExecCLISupported(cli[0], output))
                return 8;
            if (isSwitchPort(ifName, cpRouter))
                return 6;
            else
                return 4;
        }
        else if(phrase.equalsIgnoreCase("FastEthernet"))
        {
            // FastEthernet gives 5 for a switch port and 1 otherwise.
            if (isSwitchPort(ifName, cpRouter))
                return 5;
            else
                return 1;
        }
        else if(phrase.equalsIgnoreCase("Ethernet"))
        {
            // model is the HWConfig key; a key containing "VDSL" in any case fixes Ethernet at
            // 539, as it fixes atm at 538 below, before any probing.
            if (model.toUpperCase().indexOf("VDSL") != -1)
                return 539;
            return 2;
        }
        else if (phrase.equalsIgnoreCase("Serial"))
        {
            return getSerialIntfType(ifName, cpRouter);
        }
        else if (phrase.equalsIgnoreCase("atm"))
        {
            if (model.toUpperCase().indexOf("VDSL") != -1)
                return 538;
            return getAtmIntfType(ifName, cpRouter);
        }
        else if (phrase.equalsIgnoreCase("bri"))
        {
            
            return getBRIIntfType(ifName, cpRouter);
        }
        return 0;
    }

    private static int getAtmIntfType(String ifName, CPCommonIOSRouter cpRouter)
    {
        // Enters the interface, asks for dsl operating-mode help, then exits; both the support
        // check and the substring tests read the response stored under the interface command key.
        String intfCLI = "interface " + ifName;
        String[] clis = {intfCLI,
                "dsl operating-mode ?",
                "exit"
        };
        Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput(cpRouter, clis, true);
        if (!isExecCLISupported(intfCLI, responses))
        {
            return 0;
        }
        String respStr = (String)responses.get(intfCLI);
        if (respStr == null)
            return 0;
        // Checked in order, so text with both "GSHDSL" and "adsl2" gives 504; "annexb-ur2" gives
        // 532, "adsl2" 503, anything else 0.
        if (respStr.toUpperCase().indexOf("GSHDSL") != -1)
            return 504;
        if (respStr.toLowerCase().indexOf("annexb-ur2") != -1)
            return 532;
        if (respStr.toLowerCase().indexOf("adsl2") != -1)
        {
            return 503;
        }
        return 0;
    }

    private static int getBRIIntfType(String ifName, CPCommonIOSRouter cpRouter)
    {
        String intfCLI = "show interfaces " + ifName + " | include Hardware";
        String[] clis = {intfCLI};
        Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput(cpRouter, clis, true);
        if (!isExecCLISupported(intfCLI, responses))
            return 0;
        String respStr = (String)responses.get(intfCLI);
        if (respStr == null)
            return 0;
        // An "S/T interface" hardware line gives 505; any other accepted response gives 506.
        if (respStr.indexOf("S/T interface") != -1)
            return 505;
        return 506;
    }

    private static int getSerialIntfType(String ifName, CPCommonIOSRouter cpRouter)
    {
        String intfCLI = "show interfaces " + ifName + " | include Hardware";
        String[] clis = {intfCLI};
        Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput(cpRouter, clis, true);
        if (!isExecCLISupported(intfCLI, responses))
            return 0;
        String respStr = (String)responses.get(intfCLI);
        if (respStr == null)
            return 0;
        // "T1 CSU/DSU" is checked first and gives 502; otherwise output ending in "serial" in any
        // case gives 501, else 0.
        if (respStr.indexOf("T1 CSU/DSU") != -1)
            return 502;
        if (respStr.trim().toLowerCase().endsWith("serial"))
            return 501;
            
        return 0;
    }
    
    private static boolean isExecCLISupported(String cli, Map responses)
    {
        // A null or empty map means the command produced nothing, so it counts as unsupported.
        if (responses == null || responses.size() == 0)
        {
            return false;
        }
        String cliResponse = (String) responses.get(cli);
        // Error text is matched in upper case, so "Invalid input" and "% Unrecognized command"
        // both fail.
        if (cliResponse == null || cliResponse.toUpperCase().indexOf("INVALID INPUT") != -1
                || cliResponse.toUpperCase().indexOf("UNRECOGNIZED COMMAND") != -1)
        {
            return false;
        }
        // A help query containing "?" that returns only whitespace also counts as unsupported,
        // e.g. "telephony-service ?" answered with "".
        if(cli.indexOf("?")!=-1 && cliResponse.trim().length()==0)
        {
            return false;
        }
        return true;
    }
    
    private static boolean isSwitchPort(String intfName, CPCommonIOSRouter cpRouter)
    {
        String switchportCLI = "show interfaces " + intfName + " switchport";
        String[] clis = {switchportCLI};
        Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput(cpRouter, clis, true);
        if (!isExecCLISupported(switchportCLI, responses))
        {
            return false;
        }
        String respStr = (String)responses.get(switchportCLI);
        // True for any accepted response unless it contains "not a switchable port".
        if (respStr == null || respStr.indexOf("not a switchable port") != -1) 
            return false;
        return true;
    }
    
    /** find the type of voice port : DID/E&M/FXS/FXO/bri-voice 
     * input: <location> of the voice port
     *        <cpRouter> for running command on router. 
     *            */
    private static int findVoicePortType( String location , CPCommonIOSRouter cpRouter)
    {
        // The first match wins in the order DID 1504, E&M 1505, FXS 1501, FXO 1502, bri-voice 545;
        // no match or no usable response gives 0.
        String intfCLI = "sh voice port "+ location + " | include Type of VoicePort";
        String[] clis = {
                intfCLI,
        };
        Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput(cpRouter, clis, true);
        if (!isExecCLISupported(intfCLI, responses)) //Is sh voice port cli command supported
        {
            return 0; //not supported, return non sense value
        }
        String respStr = (String)responses.get(intfCLI);
        if (respStr == null)
            return 0; // not supported, return non sense value
        if (respStr.indexOf("DID") != -1)
            return 1504;
        if (respStr.indexOf("E&M") != -1)
            return 1505;
        if (respStr.indexOf("FXS") != -1)
            return 1501;
        if (respStr.indexOf("FXO") != -1)
            return 1502;
        if (respStr.indexOf("bri-voice") != -1)
            return 545;
        return 0; //can not be determined, return non sense value
    }
    
    public static boolean supported(CPNetworkEntity cpne, String hwType)
    {        
        // A null hwType throws on equals, and cpne must be a CPCommonIOSRouter or the cast throws.
        if (hwType.equals("_HWTYPE_SRST_ROUTER"))
        {
            String cli = "telephony-service ?";
            String[] clis = {
                    cli,
            };
            Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput((CPCommonIOSRouter) cpne, clis, false);
            // True when the device accepts the telephony-service help query.
            return isExecCLISupported(cli, responses);
        }
        else if (hwType.equals("_HW_NOT_PFR_SUPPORTED"))
        {
            String cli = "show oer ?";
            String[] clis = {
                    cli,
            };
            Map responses =  CPDeviceHelper.getInstance().getCLICommandRawOutput((CPCommonIOSRouter) cpne, clis, true);
            // Inverted: true when the device rejects the "show oer ?" query.
            return !isExecCLISupported(cli, responses);
        }
        // Any other hardware type returns false without querying the device.
        return false;
    }
}
