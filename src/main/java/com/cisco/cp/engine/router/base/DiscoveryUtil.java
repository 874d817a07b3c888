/*
 * Discovers a router's hardware layout from CLI output and caches the results for later discovery
 * steps. getHWConfig drives the flow: getVersionInfo runs "show version" to learn the hardware
 * model, getDiagInfo runs "show diag" to list slot contents, and discoverHWConfig matches both
 * against HWDictionary to build an HWConfig tree of modules, AIMs, WICs, controllers and interface
 * types. Each result is stored in the CPNEDSJob under an _ATTR key, so repeat calls within one job
 * reuse it instead of re-running commands. Separate helpers push a finished config into a network
 * entity's caches and classify vty line transport settings from running-config text.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.router.dictionary.HWComponent;
import com.cisco.cp.engine.router.dictionary.HWDevice;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.HWEntity;
import com.cisco.cp.engine.router.parser.DiagInfo;
import com.cisco.cp.engine.router.parser.PVDMInfo;
import com.cisco.cp.engine.router.parser.ShowCmdParser;
import com.cisco.cp.engine.router.parser.VersionInfo;
import com.cisco.cp.engine.router.parser.WicInfo;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.logger.CPLogger;
import com.cisco.ipce.ui.CLIConversionService;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static-only helper; the private constructor keeps it from being instantiated.
 */
public class DiscoveryUtil
{
   
    private static final CPLogger _cpLogger = new CPLogger(DiscoveryUtil.class.getName());

    /**
     * Command strings sent through CPSNEDMHelper; their output is handed to ShowCmdParser.
     */
    public static final String _CLI_SHOW_VERSION = "show version";
    public static final String _CLI_SHOW_DIAG = "show diag";
    public static final String _CLI_SHOW_RUN = "show run";

    /**
     * Keys under which results are cached in the job's data map; each getter checks its key first
     * and stores only non-null results.
     */
    public static final String _ATTR_VERSION_INFO = "DiscoveryUtil._ATTR_VERSION_INFO";
    public static final String _ATTR_DIAG_INFO = "DiscoveryUtil._ATTR_DIAG_INFO";
    public static final String _ATTR_HW_CONFIG = "DiscoveryUtil._ATTR_HW_CONFIG";
    public static final String _ATTR_HW_NAME = "DiscoveryUtil._ATTR_HW_NAME"; 
    /**
     * Holds the show diag array from the most recent discoverHWConfig call and is read by
     * getProductID; being static, it is shared by every job and thread in the process, so it
     * reflects whichever discovery ran last.
     */
    public static DiagInfo[] diagData = null;

    private DiscoveryUtil() { 
    }

    /**
     * Returns the parsed show version for this job, running the command only when nothing is
     * cached. A null parse result is not stored, so the next call runs the command again.
     * TransportException is rethrown so callers can tell a connection failure apart from an
     * unparsable response, which is logged and turned into null.
     */
    public static VersionInfo getVersionInfo(CPNEDSJob job) throws TransportException 
    {
		VersionInfo versionInfo = null;
        Object versionObj = job.getData(_ATTR_VERSION_INFO);
        if (null != versionObj) {
            return (VersionInfo)versionObj;
        } 

        try
        {
            String response = 
                    CPSNEDMHelper.getInstance().getCLICommandOutput(job, _CLI_SHOW_VERSION);
            _cpLogger.debug("###CCP DiscoveryUtil.getVersionInfo version \n = " + response);
            versionInfo = ShowCmdParser.parseShowVersion(new java.io.StringReader(response));
            _cpLogger.debug("###CCP DiscoveryUtil.getVersionInfo versionInfo  = " + versionInfo);

            if (null != versionInfo) {
                job.setData(_ATTR_VERSION_INFO, versionInfo);
            }           
            
            return versionInfo;
        } 
        catch (TransportException trExp)
        {
            _cpLogger.error("DiscoveryUtil.getVersionInfo.exp = " + trExp);
            throw trExp; //This needs to be re-thrown for caller!
        }
        catch (java.lang.Exception exp)
        {           
            _cpLogger.error("DiscoveryUtil.getVersionInfo.exp = ", exp);
            return null;
        }
    }

    /**
     * Same caching pattern as getVersionInfo, applied to show diag. The returned array is the very
     * object held in the job, so changes made to its entries (discoverHWConfig and getNM rewrite
     * partNumber) are seen by later callers in the same job.
     */
    public static DiagInfo[] getDiagInfo(CPNEDSJob job) throws TransportException
    {
        DiagInfo[] diagInfo = null;
        Object diagObj = job.getData(_ATTR_DIAG_INFO);
        if (null != diagObj) {
             _cpLogger.debug("###CCP DiscoveryUtil diag Info found in job");
            return (DiagInfo[])diagObj;
        }

        try
        {
            String response = 
                    CPSNEDMHelper.getInstance().getCLICommandOutput(job, _CLI_SHOW_DIAG);
            _cpLogger.debug("###CCP DiscoveryUtil diag response is \n " + response);
            diagInfo = ShowCmdParser.parseShowDiag(new java.io.StringReader(response));
            // The per-entry loop runs only when debug logging is on, so the strings are not built
            // otherwise.
            if(_cpLogger.isDebugEnabled() && diagInfo != null)
            {
                for(int i =0; i<diagInfo.length; i++)
                    _cpLogger.debug("###CCP DiscoveryUtil diagInfo  " + diagInfo[i]);
                                 
            }
            
            if (null != diagInfo) {
                job.setData(_ATTR_DIAG_INFO, diagInfo);
            }           
            return diagInfo;
        } 
        catch (TransportException trExp)
        {
            _cpLogger.error("DiscoveryUtil.getDiagInfo.exp = " + trExp);
            throw trExp; //This needs to be re-thrown for caller!
        }
        catch (java.lang.Exception exp)
        {           
            _cpLogger.error("DiscoveryUtil.getDiagInfo.exp = ", exp);
            return null;
        }
    }

    /**
     *@param job for caching this information.
     */    
    public static HWConfig getHWConfig(CPNEDSJob job) throws TransportException {
        // Both lookups run before the HWConfig cache check, so they happen on every call; they
        // avoid CLI traffic only when their own results were cached earlier.
        VersionInfo versionInfo = getVersionInfo(job);

        String deviceType = null;
        if (null != versionInfo) {
            // deviceType stays null when show version could not be parsed, and discoverHWConfig
            // then receives a null model.
            deviceType = versionInfo._hardware;
        } 

        DiagInfo[] shDiagData = getDiagInfo(job);

        HWConfig hwConfig = null;
        Object hwConfigObj = job.getData(_ATTR_HW_CONFIG);
        if (null != hwConfigObj) {
            return (HWConfig)hwConfigObj;
        } 
        
        try {
		    hwConfig = 
			    discoverHWConfig(shDiagData, deviceType);
            // The hardware name is cached separately under _ATTR_HW_NAME, and only when it is
            // non-null.
            if (null != hwConfig) {
                job.setData(_ATTR_HW_CONFIG, hwConfig);
                if(hwConfig.getName() != null)
                   job.setData(_ATTR_HW_NAME, hwConfig.getName());
            }
            return hwConfig;
        } 
        catch (java.lang.Exception exp) {
            _cpLogger.error("DiscoveryUtil.getHWConfig.exp = ", exp);
            return null;
        }
    }
    
    /**
     * Unlike getHWConfig, swallows every exception, including TransportException, so a connection
     * failure and an unknown model both yield null.
     */
    public static String getHWName(CPNEDSJob job) {
        HWConfig hwConfig = null;
        
        try {
    	    hwConfig = getHWConfig(job);
        } catch (Exception e) {
            _cpLogger.error("exp on getHWNAME()" + e);
        }
        
        if(null == hwConfig)
            return null;
        
        return hwConfig.getName();
    }

    /**
     * Builds the HWConfig tree by joining the dictionary entry for model with show diag slots.
     * Returns null when the model is unknown, or when the device has network-module positions but
     * no diag data is available; a device with neither a mainboard nor type -1 components is
     * answered from the dictionary alone.
     */
    private static HWConfig discoverHWConfig(DiagInfo[] shDiagData,
          String model) throws IOException
    {
        diagData = shDiagData; //save for the product id function
        HWConfig config = null;
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice dev = (HWDevice) dict.getDevice(model);
        if (null == dev)
           return null;
        config = new HWConfig(model);
        config.setCategory(dev.getCategory());
        Vector comps = dev.getHWComponents();

        // numNMs counts the network-module positions the device defines: one for a dictionary
        // mainboard plus the count of each type -1 component. It later acts as a threshold, since
        // a numbered slot at or above it is first tried as an AIM.
        boolean needShowDiag = false;
        String mainboardPN = null;
        int mainboardSlot = -1;
        int numNMs = 0;
        
        if(dev.getMainboard() != null)
        {
            mainboardPN = dev.getMainboard();
            // getMainboardSlot is parsed as an integer; a non-numeric value throws
            // NumberFormatException here.
            mainboardSlot = Integer.valueOf(dev.getMainboardSlot()).intValue();
            needShowDiag = true;
            numNMs++;
        }

        // -1 means no mainboard, so no diag slot number can match it below.
        config.setMainboardSlot(mainboardSlot);
        
        for (int i=0; i<comps.size(); i++) 
        {
           HWComponent c = (HWComponent) comps.elementAt(i);
           if (-1 == c.getType())//Only need network modules
           { 
               numNMs = numNMs + c.getCount();
               needShowDiag = true; 
           }
        }
        
        // Fixed on-board components from the dictionary are turned into controller and interface
        // entries before any slot data is read.
        buildElements(comps, config);
               
        if (! needShowDiag) //Don't need shdiag to find something else.
        { 
            return config;
        }

        if(shDiagData == null)
            return null; 

        if (null != shDiagData) { 
            for (int i=0; i<shDiagData.length; i++) 
            {
                // The first whitespace token of slotNo decides the path: one of the four AIM-style
                // names, or else a slot number parsed with Integer.parseInt.
                StringTokenizer st = 
                    new StringTokenizer(shDiagData[i].slotNo);
                String token = st.nextToken();
                if (token.equalsIgnoreCase("AIM") 
                    || token.equalsIgnoreCase("ISM")
                    || token.equalsIgnoreCase("AIM2-CUE-K9")
                    || token.equalsIgnoreCase("AIM2-APPRE-104-K9"))
                {
                   // getAIMSlot returns -1 when no later token is numeric, and such an entry is
                   // skipped entirely.
                   int aimSlot = getAIMSlot(st);
                   if (aimSlot >= 0) 
                   { 
                      //quick call uses Product ID/part
                      HWEntity aimEntity = getNM(dict, shDiagData[i]);
                      if (null !=aimEntity)
                      {
                          // The AIM is recorded by product ID when the dictionary entry has one,
                          // otherwise by part number, with count 1 and its parsed slot.
                          String pn;
                          if(aimEntity.getPID() != null)
                              pn = aimEntity.getPID();
                          else
                              pn = aimEntity.getPartNo();
                          HWCompConfig aim = new HWCompConfig(
                                1, pn, aimSlot);
                          buildElements(aimEntity.getHWComponents(), aim);

                          config._AIMs.addElement(aim);
                      }
                   }
                }
                else  
                {
                    int slot = Integer.parseInt(token);
                    String pn = null;
                    
                    // The mainboard's diag entry takes its part number from the dictionary, and
                    // that value is written back into the cached diag entry.
                    if (slot == mainboardSlot)//the mainboard.
                    {
                        pn = mainboardPN;
                        shDiagData[i].partNumber = pn;
                    } else  
                    {
                        // For other slots the reported product ID is preferred; otherwise the part
                        // number is trimmed to its first two dash fields by getMajorPartNum.
                        if(shDiagData[i].productID != null)
                            pn = shDiagData[i].productID;
                        else
                            pn = getMajorPartNum(shDiagData[i].partNumber);
                    }
                    
                    // Example: with a mainboard and one type -1 component of count 2, numNMs is 3,
                    // so a diag entry in slot 3 is looked up as a module; if found it is added to
                    // _AIMs under that slot and the loop moves on without WIC or PVDM handling.
                    if(slot >= numNMs) //check this may be an AIM in slot lower.
                     {
                        HWEntity vpn = getNM(dict, shDiagData[i]);
                        if(null != vpn)
                        {
                            if(vpn.getPID() != null)
                                config._AIMs.addElement(new HWCompConfig(1, vpn.getPID(), slot));
                            else
                                config._AIMs.addElement(new HWCompConfig(1, vpn.getPartNo(), slot));
                            continue;
                        }                        
                    }
	            
                    HWEntity nmEntity = getNM(dict, shDiagData[i]);
                    if(nmEntity != null)
                    {
                        if(nmEntity.getPID() != null)
                            pn = nmEntity.getPID();
                        else
                            pn = nmEntity.getPartNo();
                    }
                    // Entries with extras may resolve a more specific part number from the slot's
                    // text; the entity is then re-read for that number, and if that lookup fails
                    // nmEntity becomes null, so no sub-elements are built and WIC presence falls
                    // back to the diag data.
                    if (null != nmEntity && nmEntity.hasExtras()) 
                    {
                        String newPn = nmEntity.findPNFromExtra(
                            shDiagData[i].slotText.toString());
                        if (null != newPn) 
                        { 
                            pn = newPn;
                            nmEntity = dict.getNM(pn);
                        }
                    }
	             
                    HWCompConfig nm = 
                      new HWCompConfig(1, pn, slot);
                    if (null != nmEntity) 
                    {
                        buildElements(nmEntity.getHWComponents(), nm);
                    }
                    config._components.addElement(nm);                    

                    // A known module accepts WICs only if its dictionary components include type
                    // -2 or -3; for an unknown module, any WICs listed in show diag are taken.
                    boolean hasWIC = false;                    
                    if (null != nmEntity) 
                    {
                        Vector subComps = nmEntity.getHWComponents();
                        if (null != subComps) 
                        {
	                 for (int ii=0; ii<subComps.size(); ii++) 
                            {
		              HWComponent c = (HWComponent) subComps.elementAt(ii);
		              if ((-2 == c.getType()) ||
			          (-3 == c.getType())) 
                              { 
			          hasWIC = true;
			          break;
                              }
	                    }
                        }
                    } 
                    else 
                    {
                        hasWIC = (shDiagData[i].wics != null && shDiagData[i].wics.length > 0);
                    }
                
                    WicInfo[] wics = shDiagData[i].wics;
                    if ((null != wics) && hasWIC) 
                    {
                        for (int j=0; j<wics.length; j++) 
                        {
                            // Each card is looked up in order: WIC by product ID, WIC by major
                            // part number, VIC by product ID, VIC by major part number. The first
                            // hit wins, and wicPN becomes the product ID only when that ID was the
                            // key that matched.
                            int wicSlot = Integer.parseInt(wics[j].slotNo);
                            String wicPN = getMajorPartNum(wics[j].partNumber);
                            HWEntity wicEntity = null;
                            if (wics[j].productID != null) {
                                wicEntity = dict.getWIC(wics[j].productID);
                                if (wicEntity != null)
                                    wicPN = wics[j].productID;
                            }      
                            if(wicEntity == null)
                                wicEntity = dict.getWIC(wicPN);
                            
                            if(wicEntity == null)
                            {
                                if (wics[j].productID != null) {    
                                    wicEntity = dict.getVIC(wics[j].productID);
                                    if (wicEntity != null)
                                        wicPN = wics[j].productID;
                                }
                                if (wicEntity == null)   
                                    wicEntity = dict.getVIC(wicPN);
                            }

                            // After an extras match only the WIC table is searched again, so the
                            // entity is null when the refined number is not a WIC entry.
                            if (null != wicEntity && wicEntity.hasExtras()) 
                            {
                                String newPn = wicEntity.findPNFromExtra(wics[j].slotText.toString());
                                if (null != newPn) 
                                { 
                                    wicPN = newPn;
                                    wicEntity = dict.getWIC(wicPN);
                                }
                            }
                            
                            // An unrecognised card is still recorded, with type 2 and the trimmed
                            // part number, but without sub-elements.
                            HWCompConfig wic = null;
                            if (wicEntity != null)
                                wic = new HWCompConfig(wicEntity.getType(), wicPN, wicSlot);
                            else
                                wic = new HWCompConfig(2, wicPN, wicSlot);
                            if (null != wicEntity) 
                            {
                                buildElements(wicEntity.getHWComponents(), wic);
                            }

                            nm._components.addElement(wic);
                        }
                    }
                
                    // PVDM entries from every numbered slot handled here are collected flat on the
                    // top-level config, not on the module.
                    PVDMInfo[] pvdmInfo = shDiagData[i].pvdmInfo;
                    if(null != pvdmInfo)
                    {
                        for(int j = 0; j<pvdmInfo.length; j++)
                        config._PVDMInfo.add(pvdmInfo[j]);
                    }
                } 
            }  
        } 
        return config;
    }    

    /**
     * Finds the dictionary module for a diag entry by trying keys in order: product ID, then the
     * major top-assembly part number (or the major part number if there is none), then the major
     * part number. Returns null if none match.
     */
    private static HWEntity getNM(HWDictionary dict, DiagInfo di)
    { 
        String pn = null;
        if(di.productID != null)
            pn = di.productID; //prefer.
        HWEntity entity = null;
        if(null != pn)
            entity = dict.getNM(pn);
        if(null == entity){
            if (di.topAssyPartNumber != null)
                pn = getMajorPartNum(di.topAssyPartNumber);
            else
                pn = getMajorPartNum(di.partNumber); 
            if(null != pn)
                entity = dict.getNM(pn);
            // If the second key failed, the plain major part number is retried, which differs only
            // when a top-assembly number exists; if the second key matched and a top-assembly
            // number exists, the entry's partNumber is replaced with it, changing the job's cached
            // diag data.
            if(null == entity)
            {
                pn = getMajorPartNum(di.partNumber);
                if(pn != null)
                    entity = dict.getNM(pn);
            } else if (di.topAssyPartNumber != null)
                di.partNumber = di.topAssyPartNumber; //change the show diag for other one
        }        
        return entity;
    }
    
    /**
     * Expands dictionary components into flat lists: types of 2000 and above are controllers, 0 to
     * 1999 are interface types, and negative types are ignored. Each type is added once per unit
     * of its count; for example, type 2005 with count 2 appends 2005 twice to _controllers. A null
     * vector adds nothing.
     */
    private static void buildElements(Vector comps, HWCompConfig config)
    {
        //now we know the controllers.
        if(null == comps) return;
        for (int i=0; i<comps.size(); i++) 
        {
            HWComponent c = (HWComponent) comps.elementAt(i);
            if (c.getType() >= 2000)
            {
                // Add number controllers == count.
                for (int j=0; j<c.getCount(); j++)             
                   config._controllers.addElement(new Integer(c.getType()));
            } else {
                if (c.getType() >= 0) //So not to include unknown.
                {
                    for (int j=0; j<c.getCount(); j++)             
                        config._ifs.addElement(new Integer(c.getType()));
                }
            }
        }
        return;
    }
    
    /**
     * Keeps a part number up to its second dash, so "73-1234-05" becomes "73-1234"; with fewer
     * than two dashes, as in "ABC-1" or "ABC", the input is returned unchanged, and null stays
     * null.
     */
    private static String getMajorPartNum(String partNum)
    {
	    if(partNum != null) {
		    int i = partNum.indexOf("-");
		    i = partNum.indexOf("-", i+1);
		    if( -1 == i) //no second so leave it alone
			    return partNum;
		    return partNum.substring(0, i);
	    }	    
	    return null;
    }

    /**
     * Scans the remaining slotNo tokens and returns the first that parses as an integer; for
     * example, tokens "slot" and "1" give 1. Returns -1 when none parse, which the caller treats
     * as no AIM.
     */
    private static int getAIMSlot(StringTokenizer st)
    {
        while (st.hasMoreElements()) 
        {
            String token = st.nextToken();
            try
            { 
                return Integer.parseInt(token);
            }
            catch (java.lang.NumberFormatException e)
            {
               _cpLogger.debug("DiscoveryUtil.getAIMSlot NumberFormatException : This is harmless.");
            }
        }
        return -1;
    }

    /**
     * Pushes one component subtree into the entity's caches: its child components go to
     * ComponentDiscovery and its _ifIDs list to InterfaceDiscovery. A null entity or config is
     * only logged.
     */
    public static void cacheHWCompConfig(CPNetworkEntity cpne, HWCompConfig hwCompConfig)
    {
        _cpLogger.debug("-> cacheHWCompConfig");

        if (null != cpne && null != hwCompConfig)
        {
            List components = hwCompConfig._components;
            if (null == components) {
                _cpLogger.debug("-. setComponents.components=null");
            } else {
                ComponentDiscovery.doComponentsCaching(cpne, components);
            }
            
            List interfaces = hwCompConfig._ifIDs;
            if (null == interfaces) {
                _cpLogger.debug("-. setInterfaces.interfaces=null");
            } else {
                InterfaceDiscovery.doInterfacesCaching(cpne, interfaces);
            }

            _cpLogger.debug("<- cacheHWCompConfig");
        } else {
            _cpLogger.debug("-X cacheHWCompConfig.error=unexpected null");
        }
    }    

    /**
     * Like cacheHWCompConfig, but the component list merges module entries followed by AIM entries
     * into a new list, so the config's own vectors are not modified.
     */
    public static void cacheHWConfig(CPNetworkEntity cpne, HWConfig hwConfig)
    {
        _cpLogger.debug("-> cacheHWConfig");

        if (null != cpne && null != hwConfig)
        {            
            //components is comprised of "components" plus "AIMs"
            List components = new ArrayList();
            if (null != hwConfig._components) {
                components.addAll(hwConfig._components);
            }
            if (null != hwConfig._AIMs) {
                components.addAll(hwConfig._AIMs);
            }
            if (null == components) {
                _cpLogger.debug("-. setComponents.components=null");
            } else {
                ComponentDiscovery.doComponentsCaching(cpne, components);
            }
            
            List interfaces = hwConfig._ifIDs;
            if (null == interfaces) {
                _cpLogger.debug("-. setInterfaces.interfaces=null");
            } else {
                InterfaceDiscovery.doInterfacesCaching(cpne, interfaces);
            }

            _cpLogger.debug("<- cacheHWConfig");
        } else {
            _cpLogger.debug("-X cacheHWConfig.error=unexpected null");
        }
    }    

    /**
     * For the four listed SRST models, replaces the top-level components, controllers and
     * interface types with those of the first component at position 0, and copies interface and
     * controller names when that component is itself an HWConfig. The returned string is always
     * deviceType (null if deviceType is null), so the real effect is the change to hwConfig.
     */
    public static String processHWConfigForSteelers(
	    String deviceType, HWConfig hwConfig)
    {
        if ((null == deviceType)) {
            return null;
        }
        if ((null == hwConfig)) {
            return deviceType;
        }
        String retValue = deviceType;
	    
        if (deviceType.equalsIgnoreCase("SRST881") ||
	        deviceType.equalsIgnoreCase("SRST888") || 
	        deviceType.equalsIgnoreCase("SRST886") ||
	        deviceType.equalsIgnoreCase("SRST887")) {
            HWCompConfig motherboard = null;
            if (null != hwConfig._components)
            { 
                for(int i = 0 ; i<hwConfig._components.size(); i++) 
                {
                    motherboard = (HWCompConfig) hwConfig._components.elementAt(i);
                    // motherboard is reset after each non-matching entry so that it is null after
                    // the loop when no component sits at position 0.
                    if(motherboard.getPos()==0)
                        break;
                    motherboard = null;
                }
                if(motherboard != null)
                {
		            // These assignments make hwConfig share the motherboard's vectors rather than
		            // copies of them.
		            hwConfig._components = motherboard._components;
                    hwConfig._controllers = motherboard._controllers;
                    hwConfig._ifs = motherboard._ifs;
                    if(motherboard instanceof HWConfig)
                    {
                        // Interface and controller names are read through enumerations into new
                        // Vectors before being set on hwConfig.
                        Enumeration e = ((HWConfig)motherboard).getIfNames();
                        Vector ifNames = new Vector();
                        while(e.hasMoreElements())
                        {
                            ifNames.add(e.nextElement());
                        }
                        hwConfig.setIfNames(ifNames);
                        Enumeration en = ((HWConfig)motherboard).getCNames();
                        Vector controllerNames = new Vector();

                        while(en.hasMoreElements())
                        {
                            controllerNames.add(en.nextElement());
                        }
                        hwConfig.setCNames(controllerNames);
                        return retValue;
                    }
                    
                }
            }
        }
        
        return retValue;
    }

    /**
     * Delegates to CPDeviceHelper, which picks the command for the given device.
     */
    public static String getShowRunCmd(CPCommonDevice device)
    {
        return CPDeviceHelper.getShowRunCmd(device);
    }

    /**
     * Returns the product ID of the last entry in the saved diag array, which may be null even
     * when earlier entries had one; it is also null if no discovery has run.
     */
    public static String getProductID()
    {
        String productID = null;
        if(null != diagData) 
        {
            for(int i=0; i<diagData.length; i++)
            {
                productID = diagData[i].productID;
            }
        }
        return productID;
    }

	/*
   * Determine the transport type under line vty configuration.
   * The information is obtained from show running-config as, there is no dictionary
   * having this information.
   */
	public static void cacheVTYDetails(CPCommonIOSRouter cpRouter, String showRunOutput) throws Exception{
		/*
			line vty 0 4
			 password cisco
			 login
			 privilege level 15 
			 transport input ssh telnet 	<<< if input type is only ssh, show incomplete configuration
			line vty 5 12
			 password cisco
			 login
			 privilege level 15
			 transport input all			/ if input type is all, show complete configuration
			line vty 13 15
			 password cisco
			 login
			 privilege level 15
			 transport input ssh telnet
			line vty 16 24
			 password cisco
			 login 
			 privilege level 15
		*/
		String deviceType = cpRouter.getDeviceType();
		// Version and device type choose the CLI parser used to read the vty blocks.
		String iosVersion = cpRouter.getIOSVersion();
		CLIConversionService cliConversionService = new CLIConversionService(iosVersion, deviceType);
		ConfigParser parser = cliConversionService.getDefaultConfigParser(deviceType);
		int networkFirstIndex = 0;
		int networkLastIndex = 0;
		String objGrp = null;

		// Each pass appends to objGrp, so every "line vty" block, up to its next "!", is
		// parsed. showRunOutput must hold at least one such block closed by "!", or the substring
		// or getBytes call throws.
		while(networkFirstIndex != -1) {
			networkFirstIndex = showRunOutput.indexOf("line vty", networkLastIndex);
			if(networkFirstIndex == -1) {
				break;
			}
			networkLastIndex = showRunOutput.indexOf("!", networkFirstIndex);
			String section = showRunOutput.substring(networkFirstIndex, networkLastIndex);
			objGrp = (objGrp == null) ? section : objGrp + "\n" + section;
			_cpLogger.debug("line vty configuration : "+ objGrp);
		}
		// All collected blocks are parsed as one configuration; the loop below looks inside each
		// line command's mode sub-commands for ones named transport.
		ConfigValues configValues = parser.getConfigValues(new ByteArrayInputStream(objGrp.getBytes()));
		boolean isIncompleteConfiguration = false;

		CPDeviceHelper.Vty_Line_Transport_Types transportType = CPDeviceHelper.Vty_Line_Transport_Types.NO_TRANSPORT_CONFIG;

		// A transport sub-command whose inputType has neither "all" nor both "telnet" and "ssh"
		// marks the whole config incomplete and stops both loops; for example "ssh" alone gives
		// INCOMPLETE, while "ssh telnet" or "all" does not. Blocks without transport, or with no
		// inputType value, leave it complete.
		for (int i=0; i<configValues.numCmds(); i++){
			CmdValues cmd = configValues.getCmdValues(i);

			if (cmd != null){
				String cmdName = cmd.getCmdName();

				if (cmdName != null && cmdName.contains("line")){

					ConfigValues subConfigVal = cmd.getModeCmdsValues();
					for (int j = 0; j<subConfigVal.numCmds(); j++){

						CmdValues subCmd = subConfigVal.getCmdValues(j);
						if(subCmd != null){

							String subCmdName = subCmd.getCmdName();

							if (subCmdName != null && subCmdName.contains("transport")){

								String inputType = subCmd.getValue("inputType");

								if(inputType != null && !inputType.contains("all") && !(inputType.contains("telnet") && inputType.contains("ssh")))
								{
									isIncompleteConfiguration = true;
									break;
								}
							}
						}   
					}
				}
			}

			if(isIncompleteConfiguration)
				break;
		}

		// The NO_TRANSPORT_CONFIG start value is always replaced here, so only COMPLETE or
		// INCOMPLETE is stored.
		if(isIncompleteConfiguration)
		{
			transportType = CPDeviceHelper.Vty_Line_Transport_Types.INCOMPLETE;
		}       
		else
		{
			transportType = CPDeviceHelper.Vty_Line_Transport_Types.COMPLETE;
		}
		
		// The result goes into the router's temporary cache under "LineVtyConfig".
		cpRouter.addTempCache("LineVtyConfig", transportType);
		
	}
	
}
