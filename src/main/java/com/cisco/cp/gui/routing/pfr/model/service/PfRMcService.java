/*
 * Reads the stored PfR Mc and Br configuration of the current device into UI beans, and turns
 * edits made on those beans into queued Command objects. getMcGlobal and getInterface query the
 * ServiceAccessInterface for the device's non-deleted records; getInterface then overlays the
 * stored interface roles onto the device's interface names. The create, update and delete methods
 * write nothing themselves: they build or change config objects and hand them to updMcDB, addMcDB
 * or delMcDB. Those helpers stamp the current device on each object and append a CREATE, UPDATE or
 * DELETE Command to the caller's list, which the caller must then run. Interface roles and learn
 * types are stored as enum ordinals, so the order of the enum constants is part of the stored
 * data.
 */
package com.cisco.cp.gui.routing.pfr.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRBrConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcBrIfConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcGlobalConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcLearnListConfig;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRInterfaceBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRPolicyBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps no device of its own: every method asks UIUtils.getDevice() for the device at call time,
 * so results follow whichever device is current.
 */
public class PfRMcService {

    /**
     * Values of the VoIP learn-list entry written by fillLearnListData.
     */
    public static final String PFR_LEARN_LIST_VOIP_NAME = "VoIP";
    public static final String PFR_LEARN_LIST_VOIP_APPL = "rtp:audio";
    /**
     * createMc also uses this sequence to detect a VoIP policy: any policy bean with seq 100
     * causes the VoIP learn list to be added.
     */
    public static final int PFR_LEARN_LIST_VOIP_SEQ = 100;
    /**
     * fillMcData and fillBrData write the same address and key chain name to both the Mc and Br
     * objects, so the two sides match.
     */
    public static final String PFR_MC_BR_IPADDR = "10.255.1.1";
    public static final String PFR_MC_BR_KEYCHAIN = "PfR_DM";
    public static final String PFR_MC_BR_KEYSTRING = "PfR_DM";
    public static final String PFR_MC_MAP_NAME = "PfR_DM_MAP";
    /**
     * Default max range, written by createMc and restored by updateRangeToDefault.
     */
    public static final int PFR_MC_MAX_RANGE_DEF = 20;
    public static final int PFR_MC_LEARN_PFX_LEN_DEF = 24;

    /**
     * checkIntfRequirement rejects an interface list with fewer external interfaces than this.
     */
    private static final int PFR_MIN_EXTERNAL_INTF = 2;

    public static final CPLogger logger = new CPLogger(
            "com.cisco.cp.gui.routing.pfr.model.service.PfRMcService");

    /**
     * Ordinals are stored as ints in beans and in PfRMcBrIfConfig (NONE=0, EXT=1, INT=2), so
     * reordering the constants changes what stored values mean.
     */
    public enum pfrIntfTypes {
        PFR_IFTYPE_NONE, PFR_IFTYPE_EXT, PFR_IFTYPE_INT
    }

    /**
     * Stored as ordinals too; TT (ordinal 1) is the type that fillMcData and fillLearnListData
     * write.
     */
    public enum pfrLrnTypes {
        PFR_LEARN_TYPE_NONE, PFR_LEARN_TYPE_TT, PFR_LEARN_TYPE_TD
    }

    Command cmd = null;
    Command[] commands = null;

    /**
     * Both lists belong to the instance. Each call to getMcGlobal or getInterface starts its list
     * afresh, so a second call on the same instance returns only the current entries.
     */
    ArrayList<PfRMcBean> plist = new ArrayList<PfRMcBean>();
    ArrayList<PfRInterfaceBean> ifList = new ArrayList<PfRInterfaceBean>();

    /**
     * Get PfR Global CFG
     */

    public ArrayList getMcGlobal() {

        plist = new ArrayList<PfRMcBean>();
        try {

            ServiceAccessInterface sInterface = ServiceAccessInterface
                    .getInstance();
            PfRMcConfig mc = null;
            PfRBrConfig br = null;
            CPNetworkEntity dev = UIUtils.getDevice();
            PfRMcBean mcBean = new PfRMcBean();
            // When several rows match, only the first is used; the Br query below does the same.
            List tmpList = sInterface.Query("from "
                    + PfRMcConfig.class.getName() + " where device = "
                    + dev.getOID() + " and isDeleted = false");
            if (tmpList != null && tmpList.size() > 0) {
                mc = (PfRMcConfig) tmpList.get(0);
                if (mc != null) {
                    mcBean.setOid(mc.getOID());
                    if(mc.invalidConfigDetected)
                    	mcBean.setInvalidConfigDetected(true);
                    mcBean.setMaxRangeUtilPct(mc.getGlobalset().getMaxRange());
                    // The learn section is optional; without it the bean keeps its own default
                    // prefix length.
                    if (mc.getLearn() != null) {
                        mcBean.setLrnAggPfxLen(mc.getLearn().getPrefixLength());
                    }
                }
            }
            List brtmpList = sInterface.Query("from "
                    + PfRBrConfig.class.getName() + " where device = "
                    + dev.getOID() + " and isDeleted = false");
            if (brtmpList != null && brtmpList.size() > 0) {
                br = (PfRBrConfig) brtmpList.get(0);
            }
            
            /*
             * The configuration is flagged invalid when only one of Mc and Br
             * exists, or when either of them reports an invalid configuration.
             */
            if(mc == null && br!= null)
            	mcBean.setInvalidConfigDetected(true);
            
            else if(mc != null && br == null)
            	mcBean.setInvalidConfigDetected(true);
            
            else if(mc != null && mc.isInvalidConfigDetected())
            	mcBean.setInvalidConfigDetected(true);
            
            else if(br != null && br.isInvalidConfigDetected())
            	mcBean.setInvalidConfigDetected(true);
                
            // With neither record the list stays empty, which callers can read as not configured;
            // otherwise it holds exactly one bean. For example, Mc present and Br missing gives
            // one bean flagged invalid.
            if ((mc != null)||(br != null))
            plist.add(mcBean);

        } catch (Exception e) {
            // Any failure, including a query error, is logged at debug level and rethrown
            // unchecked with the original cause.
            logger.debug("Failed to retreive PfR Mc Object from the DB");
            throw new RuntimeException(e);
        }

        return plist;

    }

    /**
     * Get the interfaces available for PfR in the router
     */

    public ArrayList getInterface() {

        ifList = new ArrayList<PfRInterfaceBean>();
        try {

            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
            // Only a placeholder: it is replaced when a stored Mc is found and otherwise never
            // read.
            PfRMcConfig mc = new PfRMcConfig();
            CPNetworkEntity dev = UIUtils.getDevice();
            mc.setDevice(dev);
            PfRInterfaceBean intfBean = null;
            PfRInterfaceBean subIntfBean = null;

            List tmpList = null;
            List intfList = null;

            intfList = getAllInterfacesFromDB();

            MainInterface mainInterface = null;

            // Sub-interfaces are added before their main interface, in set iteration order, with
            // role NONE and whatever their address.
            for (int i = 0; i < intfList.size(); i++) {

                mainInterface = (MainInterface) intfList.get(i);
                // interface types 0 and 1003 are skipped
                if ((mainInterface.getIfID().getType() != 0)
                    &&(mainInterface.getIfID().getType() != 1003)) {

                    // check for Sub-interface non--loopback L3 interface
                    if ((mainInterface.getSubInterfaces() != null)
                            && (mainInterface.getSubInterfaces().size() > 0)) {
                        Set subInterfaces = mainInterface.getSubInterfaces();
                        SubInterface subInterface = null;
                        Iterator it = subInterfaces.iterator();

                        while (it.hasNext()) {
                            subInterface = (SubInterface) it.next();
                            subIntfBean = new PfRInterfaceBean();
                            subIntfBean.setName(subInterface.getIntfName());
                            subIntfBean.setIfType(pfrIntfTypes.PFR_IFTYPE_NONE.ordinal());
                            ifList.add(subIntfBean);
                        }
                    }

                    // checking main interfaces (address type 1 is accepted without an IP address)
                    if (mainInterface.getIpAddress() != null) {

                        IfIPAddress interfaceIPAddress = mainInterface.getIpAddress();
                        if ((interfaceIPAddress != null)
                                && ((interfaceIPAddress.getIpAddress() != null) || interfaceIPAddress.getAddressType() == 1)) {

                            logger.debug(mainInterface.getIntfName());
                            intfBean = new PfRInterfaceBean();
                            intfBean.setName(mainInterface.getIntfName());
                            intfBean.setIfType(pfrIntfTypes.PFR_IFTYPE_NONE.ordinal());

                            ifList.add(intfBean);

                        }
                    }
                }
            }

            // Second pass: the stored Br interfaces give each listed interface its saved role.
            // Stored entries whose name is no longer listed are dropped silently.
            tmpList = sInterface.Query("from "
                    + PfRMcConfig.class.getName() + " where device = "
                    + dev.getOID() + " and isDeleted = false");
            if (tmpList != null && tmpList.size() > 0) {
                mc = (PfRMcConfig) tmpList.get(0);

                if (mc != null) {

                    PfRMcBrConfig mcBr = mc.getBr();
                    Set intfSet = null;
                    if (mcBr != null)
                        intfSet = mcBr.getIfCfg();

                    if (intfSet != null) {

                        PfRMcBrIfConfig intf = null;
                        Iterator iter = intfSet.iterator();

                        while (iter.hasNext()) {
                            intf = (PfRMcBrIfConfig) iter.next();
                            // No break, so every bean with a matching name gets the type. Names
                            // compare case-insensitively: stored "ethernet0" EXT sets bean
                            // "Ethernet0" to ifType 1.
                            for (int i = 0; i < ifList.size(); i++) {
                                intfBean = ifList.get(i);
                                if (intfBean.getName().equalsIgnoreCase(
                                        intf.getIfName())) {
                                    intfBean.setIfType(intf.getIfType());
                                }
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            logger.debug("Failed to retreive PfR Mc Object from the DB");
            throw new RuntimeException(e);
        }

        return ifList;

    }

    /**
     * Get all the interfaces from the database
     *
     * @throws CPException
     */
    private List getAllInterfacesFromDB() throws CPException {

        ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
        // The query returns every non-deleted main interface of this device; sub-interfaces are
        // reached through getSubInterfaces.
        int deviceId = UIUtils.getDevice().getOID();

        List interfaceList = serviceInterface.Query("from " + MainInterface.class.getName() + " where device=" + deviceId + " and isDeleted=false");

        return interfaceList;
    }


    /**
     * Check all the interface requirement for PfR
     *
     * @param intfList
     */
    public boolean checkIntfRequirement(ArrayList intfList) {

        // Beans with any other ordinal, such as NONE, count toward neither total.
        int externalCount = 0;
        int internalCount = 0;

        for (int i = 0; i < intfList.size(); i++) {

            PfRInterfaceBean intfBean = (PfRInterfaceBean) intfList.get(i);

            // Reads the ifType field directly rather than through getIfType.
            if (intfBean.ifType == pfrIntfTypes.PFR_IFTYPE_EXT.ordinal()) {
                externalCount++;
            } else if (intfBean.ifType == pfrIntfTypes.PFR_IFTYPE_INT
                    .ordinal()) {
                internalCount++;
            }
        }

        // The list passes only with at least one internal and at least two external interfaces.
        // For example, EXT, EXT, INT gives true; EXT, INT, INT gives false (one external).
        if (internalCount == 0)
            return false;

        if (externalCount < PfRMcService.PFR_MIN_EXTERNAL_INTF)
            return false;

        return true;
    }

    /**
     * Update PfR Global Configuration
     *
     * @param mcList
     * @param commandArray
     * @throws CPException
     *
     */
    public void updateMcGlobal(ArrayList mcList, ArrayList<Command> commandArray)
            throws RuntimeException, CPException {

        // Here the service comes from UIUtils.getSALInf(), while the query methods use
        // ServiceAccessInterface.getInstance().
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        if (mcList != null) {
            for (int i = 0; i < mcList.size(); i++) {
                PfRMcBean mcBean = (PfRMcBean) mcList.get(i);
                // Each bean is fetched again by oid; a bean whose oid no longer resolves is
                // skipped silently, and each one found queues one UPDATE.
                PfRMcConfig mc = (PfRMcConfig) serviceInterface.findByIDandType(
                        mcBean.getOid(), PfRMcConfig.class.getName());
                if (mc != null) {

                	// modifying only editable values
                	// like max-range and aggregation-prefix-length
                	mc.getGlobalset().setMaxRange(mcBean.getMaxRangeUtilPct());
                	// The prefix length is written only when the stored Mc has a learn section, so
                	// the bean value is ignored otherwise.
                	if (mc.getLearn() != null) {
                	    mc.getLearn().setPrefixLength(mcBean.getLrnAggPfxLen());
                	}

                    // Nothing reaches the database yet; the change takes effect only when the
                    // caller runs the queued command.
                    updMcDB(mc, commandArray);

                }
            }
        }


    }

    /**
     * Update PfR Interface Configuration
     *
     * @param mcList
     * @param intfList
     * @param commandArray
     * @throws CPException
     *
     */
    public void updateInterface(ArrayList mcList, ArrayList intfList,
            ArrayList<Command> commandArray) throws RuntimeException,
            CPException {

        boolean flag = false;
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        // With either list empty, no command is queued. In particular, an empty interface list
        // does not clear the stored interfaces.
        if (mcList == null || mcList.size() == 0) {
            return;
        }
        if (intfList == null || intfList.size() == 0) {
            return;
        }

        PfRInterfaceBean intfBean = null;
        // Only the first bean is used; the list is expected to describe one Mc.
        PfRMcBean mcBean = (PfRMcBean) mcList.get(0);

        PfRMcConfig mc = (PfRMcConfig) serviceInterface.findByIDandType(
                mcBean.getOid(), PfRMcConfig.class.getName());
        if (mc == null)
            return;

        // The Br's interfaces are all dissociated, so the new interface set fully replaces the old
        // one on the stored Br (whose change set the writer reads); mc.getBr() must be non-null.
        PfRMcBrConfig newBr = mc.getBr();
        // A copy is iterated so the loop does not walk the set that dissociateIfCfg is called on.
        for (Object old : new ArrayList(newBr.getIfCfg())) {
            newBr.dissociateIfCfg((PfRMcBrIfConfig) old);
        }

        for (int i = 0; i < intfList.size(); i++) {
            intfBean = (PfRInterfaceBean) intfList.get(i);

            int ifType = intfBean.getIfType();

            // Only EXT and INT interfaces are stored, so setting an interface to NONE removes it
            // from the Br. This is the same filter fillIntf uses at creation.
            if ((ifType == pfrIntfTypes.PFR_IFTYPE_EXT.ordinal())
                    || (ifType == pfrIntfTypes.PFR_IFTYPE_INT.ordinal())) {

                PfRMcBrIfConfig mcBrIf = new PfRMcBrIfConfig();
                mcBrIf.setIfName(intfBean.getName());
                mcBrIf.setIfType(ifType);
                newBr.associateIfCfg(mcBrIf);
            }

        }

        // The same Br object is associated again before the whole Mc is queued as a single UPDATE.
        mc.associateBr(newBr);
        updMcDB(mc, commandArray);

    }

    /**
     * Create Master Controller Configuration
     * @param intfList
     * @param polList
     * @param commandArray
     * @throws CPException
     */
    public void createMc(ArrayList intfList, ArrayList polList,
            ArrayList<Command> commandArray) throws RuntimeException,
            CPException {
        boolean voip_pol = false;
        PfRPolicyBean polBean = null;

        // Null lists queue nothing; empty lists still create a configuration, though with no
        // interfaces.
        if (intfList == null || polList == null) {
            return;
        }

        // The search stops at the first policy with the VoIP sequence; any number of such policies
        // adds a single learn list.
        for (int i = 0; i < polList.size(); i++) {
            polBean = (PfRPolicyBean) polList.get(i);
            if (polBean.getSeq() == PFR_LEARN_LIST_VOIP_SEQ) {
                voip_pol = true;
                break;
            }
        }

        PfRMcConfig mc = new PfRMcConfig();
        PfRMcLearnConfig mcLrn = new PfRMcLearnConfig();
        PfRMcGlobalConfig mcGlb = new PfRMcGlobalConfig();
        PfRMcBrConfig mcBr = new PfRMcBrConfig();
        PfRBrConfig br = new PfRBrConfig();

        // The parts must be associated before fillMcData, which reaches them through the Mc
        // getters.
        mc.associateBr(mcBr);
        mc.associateGlobalset(mcGlb);
        mc.associateLearn(mcLrn);

        fillMcData(mc);
        fillIntf(mc, intfList);
        fillBrData(br);
        if (voip_pol) {
            PfRMcLearnListConfig lrnList = new PfRMcLearnListConfig();
            fillLearnListData(lrnList);
            mc.getLearn().associateLearnList(lrnList);
        }
        // Queues two CREATE commands, the Mc first and then the Br.
        addMcDB(mc, br, commandArray);

    }

    /**
     * Remove Master Controller Configuration
     * @param commandArray
     */
    public void deleteMc(ArrayList<Command> commandArray) {

        try {

            ServiceAccessInterface sInterface = ServiceAccessInterface
                    .getInstance();
            PfRMcConfig mc = null;
            PfRBrConfig br = null;
            CPNetworkEntity dev = UIUtils.getDevice();
            // Mc and Br are looked up separately, and whichever exists is deleted, so a
            // configuration where only one side is present is still removed.
            List tmpList = sInterface.Query("from "
                    + PfRMcConfig.class.getName() + " where device = "
                    + dev.getOID() + " and isDeleted = false");
            if (tmpList != null && tmpList.size() > 0) {
                mc = (PfRMcConfig) tmpList.get(0);

            }
            tmpList = sInterface.Query("from "
                    + PfRBrConfig.class.getName() + " where device = "
                    + dev.getOID() + " and isDeleted = false");
            if (tmpList != null && tmpList.size() > 0) {
                br = (PfRBrConfig) tmpList.get(0);
            }
            if ((mc != null)||(br != null))
                delMcDB(mc, br, commandArray);

        } catch (Exception e) {
            logger.debug("Failed to retreive PfR Mc Object from the DB");
            throw new RuntimeException(e);
        }

    }

    /**
     * Add Learn-List
     *
     * @throws CPException
     *
     */
    public void addLearnList(ArrayList<Command> commandArray)
            throws CPException {
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        CPNetworkEntity dev = UIUtils.getDevice();

        PfRMcConfig mc = null;
        // Does nothing when the device has no Mc record. Otherwise it appends a VoIP entry built
        // by fillLearnListData to the learn section and queues one UPDATE.
        List tmpList = sInterface.Query("from "
                + PfRMcConfig.class.getName() + " where device = "
                + dev.getOID() + " and isDeleted = false");
        if (tmpList != null && tmpList.size() > 0) {
            mc = (PfRMcConfig) tmpList.get(0);

            PfRMcLearnListConfig lrnList = new PfRMcLearnListConfig();
            fillLearnListData(lrnList);
            mc.getLearn().associateLearnList(lrnList);
            updMcDB(mc, commandArray);
        }
    }

    /**
     * remove Learn-List
     *
     * @throws CPException
     *
     */
    public void removeLearnList(ArrayList<Command> commandArray)
            throws CPException {

        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        CPNetworkEntity dev = UIUtils.getDevice();
        PfRMcConfig mc = null;
        List tmpList = sInterface.Query("from "
                + PfRMcConfig.class.getName() + " where device = "
                + dev.getOID() + " and isDeleted = false");
        if (tmpList != null && tmpList.size() > 0) {
            mc = (PfRMcConfig) tmpList.get(0);
            // Clears every learn-list entry, not only the VoIP one.
            mc.getLearn().getLearnList().clear();
            updMcDB(mc, commandArray);
        }
    }

    /**
     * Update PfR max-range to default
     *
     *
     * @throws CPException
     *
     */
    public void updateRangeToDefault(ArrayList<Command> commandArray) throws RuntimeException,
            CPException {

        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        CPNetworkEntity dev = UIUtils.getDevice();
        PfRMcConfig mc = null;
        List tmpList = sInterface.Query("from "
                + PfRMcConfig.class.getName() + " where device = "
                + dev.getOID() + " and isDeleted = false");
        if (tmpList != null && tmpList.size() > 0) {
            mc = (PfRMcConfig) tmpList.get(0);
            // A command is queued only when the value differs from the default: 30 becomes 20 with
            // one UPDATE, while 20 queues nothing.
            if(mc.getGlobalset().getMaxRange() != PFR_MC_MAX_RANGE_DEF){
        		mc.getGlobalset().setMaxRange(PFR_MC_MAX_RANGE_DEF);
        		updMcDB(mc, commandArray);
            }
        }
    }

    /**
     * helper Fill VoIP learn list data
     *
     * @throws CPException
     */

    public void fillLearnListData(PfRMcLearnListConfig lrnList)
            throws CPException {

        lrnList.setRefname(PFR_LEARN_LIST_VOIP_NAME);
        lrnList.setSequence(PFR_LEARN_LIST_VOIP_SEQ);
        lrnList.setApplication(PFR_LEARN_LIST_VOIP_APPL);
        // Learn type TT, stored as ordinal 1.
        lrnList.setLearnType(pfrLrnTypes.PFR_LEARN_TYPE_TT.ordinal());
    }

    /**
     * helper Fill Default MC data
     *
     * @throws CPException
     */

    private void fillMcData(PfRMcConfig mc) throws CPException {

        // Requires br, globalset and learn to be associated already, as createMc does before
        // calling this.
        mc.getBr().setIpAddress(PFR_MC_BR_IPADDR);
        mc.getBr().setKeyChainName(PFR_MC_BR_KEYCHAIN);
        mc.getGlobalset().setPolicyRules(PFR_MC_MAP_NAME);
        mc.getGlobalset().setMaxRange(PFR_MC_MAX_RANGE_DEF);
        mc.getLearn().setLearnType(pfrLrnTypes.PFR_LEARN_TYPE_TT.ordinal());
        mc.getLearn().setPrefixLength(PFR_MC_LEARN_PFX_LEN_DEF);

    }

    /**
     * Fill PfR BR interface list
     *
     * @throws CPException
     */
    private void fillIntf(PfRMcConfig mc, ArrayList intfList)
            throws CPException {
        for (int i = 0; i < intfList.size(); i++) {
            PfRInterfaceBean intfBean = (PfRInterfaceBean) intfList.get(i);
            int ifType = intfBean.getIfType();
            if ((ifType == pfrIntfTypes.PFR_IFTYPE_EXT.ordinal())
                    || (ifType == pfrIntfTypes.PFR_IFTYPE_INT.ordinal())) {
                PfRMcBrIfConfig mcBrIf = new PfRMcBrIfConfig();
                mcBrIf.setIfName(intfBean.getName());
                mcBrIf.setIfType(ifType);
                mc.getBr().associateIfCfg(mcBrIf);
            }
        }
    }

    /**
     * helper Fill default BR data
     *
     * @throws CPException
     */
    private void fillBrData(PfRBrConfig br) throws CPException {
        // The Br side points at the same address and key chain that fillMcData gives the Mc.
        br.setMcIPAddress(PFR_MC_BR_IPADDR);
        br.setKeyChainName(PFR_MC_BR_KEYCHAIN);
        br.setLocalIfName("Loopback100");
    }

    /**
     * helper Update db for MC Object
     *
     * @param mc
     * @param commandArray
     * @throws CPException
     */
    private void updMcDB(PfRMcConfig mc, ArrayList<Command> commandArray)
            throws CPException {
        CPNetworkEntity device = UIUtils.getDevice();
        // The device is set again on every update, so the command always targets the current
        // device.
        mc.setDevice(device);

        Command cmdMc = new Command();
        cmdMc.setManagedResource(mc);
        cmdMc.setOperationType(Command.OPERATION_TYPE.UPDATE);
        commandArray.add(cmdMc);
    }

    /**
     * helper add db for MC Object
     *
     * @param mc
     * @param br
     * @param commandArray
     * @throws CPException
     */
    private void addMcDB(PfRMcConfig mc, PfRBrConfig br, ArrayList<Command> commandArray)
            throws CPException {
        // Both new records get the same current device, tying the Mc and Br to one router.
        CPNetworkEntity device = UIUtils.getDevice();
        mc.setDevice(device);
        br.setDevice(device);

        Command cmdMc = new Command();
        cmdMc.setManagedResource(mc);
        cmdMc.setOperationType(Command.OPERATION_TYPE.CREATE);
        commandArray.add(cmdMc);

        Command cmdBr = new Command();
        cmdBr.setManagedResource(br);
        cmdBr.setOperationType(Command.OPERATION_TYPE.CREATE);
        commandArray.add(cmdBr);

    }

    /**
     * helper delete db for MC Object
     *
     * @param mc
     * @param br
     * @param commandArray
     * @throws CPException
     */
    private void delMcDB(PfRMcConfig mc, PfRBrConfig br, ArrayList<Command> commandArray)
            throws CPException {

        CPNetworkEntity device = UIUtils.getDevice();
        // A null Mc or Br gets no command; when both exist, the Mc DELETE is queued before the Br
        // DELETE.
        if (mc != null) {
            mc.setDevice(device);

            Command cmdMc = new Command();
            cmdMc.setManagedResource(mc);
            cmdMc.setOperationType(Command.OPERATION_TYPE.DELETE);
            commandArray.add(cmdMc);
        }
        if (br != null) {
            br.setDevice(device);

            Command cmdBr = new Command();
            cmdBr.setManagedResource(br);
            cmdBr.setOperationType(Command.OPERATION_TYPE.DELETE);
            commandArray.add(cmdBr);
        }
    }

}
