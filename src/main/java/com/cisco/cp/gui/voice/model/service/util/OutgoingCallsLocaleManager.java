/*
 * Turns a parsed locale file into a wizard bean of outgoing-call settings, exports the device's
 * current settings (or a one-row sample) to a file, and writes the wizard's results back to the
 * device's database. importFile treats the first parsed record as the parameter record and the
 * rest as dial plan records, gives each dial plan the device's supported outgoing end points, and
 * hands the bean to the progress notifier. applyRecords runs optional deletions, then the PSTN
 * access digit update, COR custom creation and dial plan creation, in that order. Each step
 * reports a message key to the notifier and a text line to the reporter that the constructor
 * stores.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.engine.voice.taggen.VoiceTranslationRuleTagGenerator;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.SALExceptionBuilder;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.CorService;
import com.cisco.cp.gui.voice.model.service.OutgoingDialPlanService;
import com.cisco.cp.gui.voice.model.service.OutgoingParameterService;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanEndPointUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.view.beans.CorCallTypeBean;
import com.cisco.cp.gui.voice.view.beans.DialPlanEndPointInfoBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleParameterBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleWizardBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean;
import com.cisco.cp.logger.CPLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances hold no database state of their own: each method fetches the device and the
 * ServiceAccessInterface singleton itself, and the only shared fields are the notifier and the
 * reporter.
 */
public class OutgoingCallsLocaleManager
{
    /**
     * Logger instance for logging.
     */
    private static final CPLogger LOGGER = new CPLogger("com.cisco.cp.gui.voice.model.service.OutgoingCallsLocaleManager");

    /**
     * Receives the wizard bean, one success or failure message key per step, and answers whether
     * an imported record passed import; importFile and applyRecords call it without a null check.
     */
    private OutgoingCallsLocaleProgressNotifier progressNotifier = null;
    /**
     * Collects the text report, one line per step in the form "step: SUCCESS" or "step: FAILURE -
     * detail", with one indented line per dial plan record.
     */
    private OutgoingCallsLocaleReporter reporter = null;

    private static final String SUCCESS_MESSAGE = "SUCCESS";
    private static final String FAILURE_MESSAGE = "FAILURE";
    /**
     * Printed in the report instead of a number when a dial plan's number length is negative.
     */
    private static final String VARIABLE_NUMBER_LENGTH_STRING = "Variable";

    /**
     * Constructor
     */
    public OutgoingCallsLocaleManager()
    {
    }

    /**
     * Constructor
     */
    public OutgoingCallsLocaleManager(OutgoingCallsLocaleProgressNotifier progNotifier, OutgoingCallsLocaleReporter reportGen)
    {
        // Both objects are required by importFile, applyRecords and the private step methods; the
        // no-argument constructor leaves them null, so only exportFile can run on such an
        // instance.
        progressNotifier = progNotifier;
        reporter = reportGen;
    }

    /**
     * Reads no configuration into the database: deleteExistingConfig is only copied into the bean
     * for applyRecords to act on later. When the parser returns null or no records, the bean still
     * goes to the notifier, with null parameter and dial plan values and CME mode left at its
     * default.
     */
    public void importFile(InputStream inputStream, boolean deleteExistingConfig) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.importFile: ->");

        // Parse file to parameter and dial plan beans
        OutgoingCallsLocaleParser parser = new OutgoingCallsLocaleParser();

        // Parse input stream to array list of records
        ArrayList records = parser.parseFile(inputStream);

        // Create wizard bean
        OutgoingCallsLocaleWizardBean wizardBean = new OutgoingCallsLocaleWizardBean();
        // The bean starts empty with oid 0, so an empty file produces a bean that has nothing to
        // apply.
        wizardBean.setOid(0);
        wizardBean.setParameterBean(null);
        wizardBean.setOutgoingDialPlans(null);
        wizardBean.setDeleteExistingConfig(deleteExistingConfig);

        // The first record is the parameter record, and any further records are dial plan records
        if (records != null && records.size() > 0)
        {
            // Get the device
            CPNetworkEntity device = getDevice();

            // Get COR mode
            UCFeaturesUtil.getInstance();
            UnifiedCommunicationsFeatures ucFeatures = UCFeaturesUtil.getUCFeaturesFromDB(device);
            // CME mode is on when either CME or CME-as-SRST is configured on the device; it
            // decides below whether imported call types are kept.
            boolean cmeMode = ucFeatures.isIsCUCMEConfigured() || ucFeatures.isIsCUCMEAsSRSTConfigured();
            wizardBean.setCmeMode(cmeMode);

            // Extract parameter bean (first element of array list)
            wizardBean.setParameterBean((OutgoingCallsLocaleParameterBean) records.remove(0));

            // Get the list of outgoing DialPlanEndPoint objects
            List dialPlanEndPoints = DialPlanEndPointUtil.getOutgoingDialPlanEndPointsFromDB(device);

            // Associate each outgoing dial plan bean with available dial plan end points
            OutgoingCallsLocaleDialPlanBean bean = null;
            // After remove(0), index 0 holds the first dial plan record; for example, a file of
            // three records yields one parameter bean and dial plans at indices 0 and 1. Every
            // remaining record is cast to OutgoingCallsLocaleDialPlanBean.
            for (int i = 0; i < records.size(); i++)
            {
                bean = (OutgoingCallsLocaleDialPlanBean) records.get(i);

                // If COR mode is not CME set call type to null
                if (!cmeMode)
                {
                    // Call types name COR customs; createCorCustoms skips null call types, so
                    // outside CME mode no COR custom is created for these records.
                    bean.setCallType(null);
                }

                // Each bean starts with no associated end points and gets its own freshly built
                // list of available ones, so no two beans share a list object that the wizard
                // could edit.
                bean.setAssociatedDialPlanEndPointInfos(new ArrayList());
                bean.setAvailableDialPlanEndPointInfos(getDialPlanEndPointInfoBeans(dialPlanEndPoints));
            }

            // Put outgoing dial plan records from the array list to wizard bean
            wizardBean.setOutgoingDialPlans(records);
        }

        // Send wizard bean with parameter and dial plan beans to wizard
        LOGGER.debug("OutgoingCallsLocaleManager.importFile: sending imported data.");
        // Sent exactly once per call, whether or not any record was parsed.
        progressNotifier.sendUIBean(wizardBean);

        LOGGER.debug("OutgoingCallsLocaleManager.importFile: <-");
    }

    /**
     * Returns the byte count reported by the parser. All reads and the file build run inside one
     * transaction that is stopped on success; any exception, including one from buildFile, rolls
     * it back, is logged and is rethrown.
     */
    public int exportFile(OutputStream outputStream, boolean isBlankTemplate) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.exportFile: ->");

        LOGGER.debug("Starting DB transaction.");
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();

        try
        {
            // Create parser
            OutgoingCallsLocaleParser parser = new OutgoingCallsLocaleParser();

            OutgoingParameterBean paramBean = null;

            // Outgoing dial plan list beans to export
            List outgoingDialPlanTableBeanList = null;

            // If full export - get parameter bean and dial plan beans from the database
            if (!isBlankTemplate)
            {
                paramBean = getOutgoingParameterBean();
                outgoingDialPlanTableBeanList = getOutgoingDialPlanTableBeanList();
            }
            else
            {
                // Export sample parameter and dial plan beans when exporting the blank template
                paramBean = new OutgoingParameterBean();
                // The blank template carries sample values instead of database contents: access
                // digit "9" and a single sample dial plan row with oid 0.
                paramBean.setPstnAccessDigit("9");

                outgoingDialPlanTableBeanList = new ArrayList();
                outgoingDialPlanTableBeanList.add(new OutgoingDialPlanTableBean(0, "Sample Dial Plan", "Sample-Local", "9", "011", "variable", null, null));
            }

            // Generate export file and return its length
            int fileLength = parser.buildFile(outputStream, paramBean, outgoingDialPlanTableBeanList);
            // The length is logged before the transaction is stopped, so a failure in
            // stopTransaction is not caught here and leaves no rollback call.
            LOGGER.info("Exported file length: " + fileLength);

            LOGGER.debug("Stopping DB transaction.");
            sal.stopTransaction();

            LOGGER.debug("OutgoingCallsLocaleManager.exportFile: <-");

            return fileLength;
        }
        catch(Exception e)
        {
            LOGGER.debug("Rolling back DB transaction.");
            sal.rollbackTransaction();
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    // Apply imported records to the database
    public void applyRecords(OutgoingCallsLocaleWizardBean wizardBean) throws Exception 
    { 
    	// Each step runs in its own transaction and is committed before the next one starts. A
    	// failing step rolls back only its own transaction and rethrows, so later steps do not run
    	// while earlier committed steps stay in the database. Deletions, when requested, go in the
    	// order dial plans, COR permissions, COR customs.
    	LOGGER.debug("OutgoingCallsLocaleManager.applyRecords: ->");

        // Get the device
        CPNetworkEntity device = getDevice();

        // Sal instance object.
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // If checkbox to delete existing config was checked
        if (wizardBean.isDeleteExistingConfig())
        {
            // Deletion runs only when the wizard's delete checkbox was set; otherwise the imported
            // items are added to the existing configuration.
            LOGGER.info("Deleting existing outgoing dial plan related config.");

            // Delete outgoing dial plans step in DB transaction
            LOGGER.debug("Starting DB transaction.");
            sal.startTransaction();

            try
            {
                LOGGER.info("Deleting all outgoing dial plans.");
                // Dial plans tied to BACD auto attendant services are left out of this deletion
                // (see removeBACDAssocDPs).
                deleteOutgoingDialPlans(device);

                LOGGER.debug("Stopping DB transaction.");
                sal.stopTransaction();
            }
            catch(Exception e)
            {
                LOGGER.debug("Rolling back DB transaction.");
                sal.rollbackTransaction();
                LOGGER.error(e.getMessage(), e);
                throw e;
            }

            // Delete COR permissions step in DB transaction
            LOGGER.debug("Starting DB transaction.");
            sal.startTransaction();

            try
            {
                LOGGER.info("Deleting all COR permissions.");
                deleteCorPermissions(device);

                LOGGER.debug("Stopping DB transaction.");
                sal.stopTransaction();
            }
            catch(Exception e)
            {
                LOGGER.debug("Rolling back DB transaction.");
                sal.rollbackTransaction();
                LOGGER.error(e.getMessage(), e);
                throw e;
            }

            // Delete COR customs step in DB transaction
            LOGGER.debug("Starting DB transaction.");
            sal.startTransaction();

            try
            {
                LOGGER.info("Deleting all COR customs.");
                deleteCorCustoms(device);

                LOGGER.debug("Stopping DB transaction.");
                sal.stopTransaction();
            }
            catch(Exception e)
            {
                LOGGER.debug("Rolling back DB transaction.");
                sal.rollbackTransaction();
                LOGGER.error(e.getMessage(), e);
                throw e;
            }
        }

        // Update parameter bean in DB transaction
        LOGGER.debug("Starting DB transaction.");
        sal.startTransaction();

        try
        {
            LOGGER.info("Updating PSTN access digit.");
            // An empty import leaves the parameter bean null, in which case this step fails, is
            // rolled back and stops applyRecords before any COR custom or dial plan is touched.
            updatePSTNAccessDigit(wizardBean.getParameterBean(), device);

            LOGGER.debug("Stopping DB transaction.");
            sal.stopTransaction();
        }
        catch(Exception e)
        {
            LOGGER.debug("Rolling back DB transaction.");
            sal.rollbackTransaction();
            LOGGER.error(e.getMessage(), e);
            throw e;
        }

        // Create COR customs step in DB transaction
        LOGGER.debug("Starting DB transaction.");
        sal.startTransaction();

        try
        {
            LOGGER.info("Configuring cor customs.");
            // Runs before the dial plan step, so each call type named by an imported dial plan has
            // a COR custom by the time the dial plans are created.
            createCorCustoms(wizardBean.getOutgoingDialPlans(), device);

            LOGGER.debug("Stopping DB transaction.");
            sal.stopTransaction();
        }
        catch(Exception e)
        {
            LOGGER.debug("Rolling back DB transaction.");
            sal.rollbackTransaction();
            LOGGER.error(e.getMessage(), e);
            throw e;
        }

        // Creation of outgoing dial plans step
        // Every outgoing dial plan is created in a separate DB transaction by createOutgoingDialPlans method.
        // If creation of one dial plan fails only its DB transaction is rolled back and the remaining dial plans are still tried.
        try 
        {
        	LOGGER.info("Configuring outgoing dial plans.");
        	// No transaction is opened here because createOutgoingDialPlans opens one per record
        	// and catches per-record failures itself; this catch only sees failures outside that
        	// per-record handling.
        	createOutgoingDialPlans(wizardBean.getOutgoingDialPlans(), device);
        }
        catch (Exception e) 
        {
        	LOGGER.error(e.getMessage(), e);
        	throw e;
        }

        LOGGER.debug("OutgoingCallsLocaleManager.applyRecords: <-");
    }

    // Get the OutgoingParameter bean with oid 0 from the service
    private OutgoingParameterBean getOutgoingParameterBean() throws Exception
    {
        // The service looks the item up from an argument map of the oid (0) and the bean's class
        // name.
        LOGGER.debug("OutgoingCallsLocaleManager.getOutgoingParameterBean:");

        Map argMap = new HashMap();
        argMap.put("oid", 0);
        argMap.put("class", OutgoingParameterBean.class.getName());

        return (OutgoingParameterBean)new OutgoingParameterService().getItem(argMap);
    }

    private List getOutgoingDialPlanTableBeanList() throws Exception
    {
        // The service takes a list holding one empty table bean as its argument and returns all
        // outgoing dial plans as table beans.
        LOGGER.debug("OutgoingCallsLocaleManager.getOutgoingDialPlanTableBeanList:");

        List argList = new ArrayList();
        argList.add(new OutgoingDialPlanTableBean());

        return (new OutgoingDialPlanService()).getAllItems(argList);
    }

    /**
     * Fetches every outgoing dial plan, drops those used by BACD auto attendant services and
     * deletes the rest in one deleteItems call. An empty or null result counts as success without
     * any delete. Any failure is reported to the notifier and the reporter and rethrown so
     * applyRecords rolls the transaction back.
     */
    private void deleteOutgoingDialPlans(CPNetworkEntity device) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.deleteOutgoingDialPlans:->");

        try
        {
            OutgoingDialPlanService service = new OutgoingDialPlanService();

            List args = new ArrayList();
            args.add(new OutgoingDialPlanTableBean());
            List outgoingDialPlans = service.getAllItems(args);

            if (outgoingDialPlans == null || outgoingDialPlans.size() == 0)
            {
                LOGGER.info("Deletion of 0 outgoing dial plans successful.");
                progressNotifier.sendSuccessMessage("messageDeleteOutgoingDialPlan");
                reporter.log("Delete outgoing dial plans: " + SUCCESS_MESSAGE);
                return;
            }
            // removing bacd associated DPs from the list
            removeBACDAssocDPs(outgoingDialPlans, device);
            LOGGER.info("Deleting " + outgoingDialPlans.size() + " outgoing dial plans.");
            service.deleteItems(outgoingDialPlans);
            LOGGER.info("Deletion of " + outgoingDialPlans.size() + " outgoing dial plans successful.");
            progressNotifier.sendSuccessMessage("messageDeleteOutgoingDialPlan");
            reporter.log("Delete outgoing dial plans: " + SUCCESS_MESSAGE);
        }
        catch(Exception e)
        {
            LOGGER.error("Deletion of outgoing dial plans failed.");
            LOGGER.error(e.getMessage(), e);
            progressNotifier.sendFailureMessage("messageDeleteOutgoingDialPlan");
            reporter.log("Delete outgoing dial plans: " + getErrorString(e));
            throw e;
        }
        finally
        {
            LOGGER.debug("OutgoingCallsLocaleManager.deleteOutgoingDialPlans:<-");
        }
    }

    /**
     * Collects the dial peer OIDs used by the device's BACD services and removes from dpList every
     * bean that owns at least one of them. For example, with BACD dial peers 5 and 9, a bean with
     * dial peer OIDs [3, 5] is removed and one with [4] stays for deletion. A bean with a null or
     * empty OID list is never removed.
     */
    private void removeBACDAssocDPs(List<OutgoingDialPlanTableBean> dpList, CPNetworkEntity device) throws  CPException
    {
        // get current list from database
        List<BACDAutoAttendantService> bacdAAList = findBacdAAServices(device);
        // A failed lookup in findBacdAAServices is logged there and rethrown, so no dial plan is
        // deleted without knowing which ones BACD services still use.
        if (bacdAAList == null || (bacdAAList != null && bacdAAList.isEmpty()))
        {
            return;
        }
        List<Integer> dpOIDList = new ArrayList<Integer>();
        for (BACDAutoAttendantService bacdAA : bacdAAList)
        {
            // The query already excludes services without a dial peer; this check keeps a null
            // dial peer from causing a NullPointerException if other results appear.
            if (bacdAA.getDialPeer() != null)
            {
                dpOIDList.add(Integer.valueOf(bacdAA.getDialPeer().getOID()));
            }
        }
        List<OutgoingDialPlanTableBean> bacdAssocDPList = new ArrayList<OutgoingDialPlanTableBean>();

        for (OutgoingDialPlanTableBean bean : dpList)
        {
            List<Integer> oidList = bean.getDialPeerOids();
            if (oidList != null && !oidList.isEmpty())
            {
                for (Integer oid : oidList)
                {

                    // contains compares Integer values with equals, so boxed OIDs match by value,
                    // not by identity.
                    if (dpOIDList.contains(oid))
                    {
                        bacdAssocDPList.add(bean);
                        break;
                    }
                }
            }
        }

        // Removal is deferred to a second loop because removing from dpList while the for-each
        // above iterates over it would throw ConcurrentModificationException.
        for (OutgoingDialPlanTableBean bean : bacdAssocDPList)
        {
            // List.remove(Object) removes the first element equal to the bean by the bean's equals
            // method.
            dpList.remove(bean);
        }
    }

    /**
     * Returns only services that are not marked deleted, belong to the given device and have a
     * dial peer. Errors are logged and rethrown.
     */
    private List<BACDAutoAttendantService> findBacdAAServices(CPNetworkEntity cpNetworkEntity) throws CPException
    {
        List<BACDAutoAttendantService> bacdAAList = null;
        try
        {
            // The query string is built from the entity's class name and the numeric device OID,
            // so only unsent-for-deletion services of this device are returned.
            bacdAAList = (List<BACDAutoAttendantService>) ServiceAccessInterface.getInstance().Query(
                                                                    "from " + BACDAutoAttendantService.class.getName() + " where " +
                                                                    "isDeleted=false and device=" + cpNetworkEntity.getOID()+" and dialPeer is not null");
        }
        catch (CPException ex)
        {
            LOGGER.error("error while fetching BACD Auto Attendant services", ex);
            throw ex;
        }
        return bacdAAList;
    }
    
    /**
     * Loads all COR permissions of the device and deletes them through one DELETE command per
     * permission, persisted together in a single call. No permissions counts as success. Failures
     * are reported under the message key and rethrown.
     */
    private void deleteCorPermissions(CPNetworkEntity device) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.deleteCorPermissions:->");

        try
        {
            List corPermissions = getCorPermissionsFromDB(device);

            if (corPermissions == null || corPermissions.size() == 0)
            {
                LOGGER.info("Deletion of 0 COR permissions successful.");
                progressNotifier.sendSuccessMessage("messageDeletePermission");
                reporter.log("Delete permissions: " + SUCCESS_MESSAGE);
                return;
            }

            LOGGER.info("Deleting " + corPermissions.size() + " COR permissions.");

            List<Command> commands = new ArrayList<Command>();
            for (int i = 0; i < corPermissions.size(); i++)
            {
                // getCommand also sets the device on any permission that lacks one before the
                // command is built.
                commands.add(getCommand((CorPermission)corPermissions.get(i), Command.OPERATION_TYPE.DELETE, device));
            }

            persistCommands(commands.toArray(new Command[commands.size()]));
            LOGGER.info("Deletion of " + corPermissions.size() + " COR permissions successful.");
            progressNotifier.sendSuccessMessage("messageDeletePermission");

            reporter.log("Delete permissions: " + SUCCESS_MESSAGE);
        }
        catch(Exception e)
        {
            LOGGER.error("Deletion of COR permissions failed.");
            LOGGER.error(e.getMessage(), e);
            progressNotifier.sendFailureMessage("messageDeletePermission");

            reporter.log("Delete permissions: " + getErrorString(e));
            throw e;
        }
        finally
        {
            LOGGER.debug("OutgoingCallsLocaleManager.deleteCorPermissions:<-");
        }
    }

    /**
     * Same pattern as deleteCorPermissions for COR customs, which the notifier and report present
     * as call types.
     */
    private void deleteCorCustoms(CPNetworkEntity device) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.deleteCorCustoms:->");

        try
        {
            List corCustoms = getCorCustomsFromDB(device);

            if (corCustoms == null || corCustoms.size() == 0)
            {
                LOGGER.info("Deletion of 0 COR customs successful.");
                progressNotifier.sendSuccessMessage("messageDeleteCallType");

                reporter.log("Delete call types: " + SUCCESS_MESSAGE);
                return;
            }

            LOGGER.info("Deleting " + corCustoms.size() + " COR customs.");

            List<Command> commands = new ArrayList<Command>();
            for (int i = 0; i < corCustoms.size(); i++)
            {
                commands.add(getCommand((CorCustom)corCustoms.get(i), Command.OPERATION_TYPE.DELETE, device));
            }

            persistCommands(commands.toArray(new Command[commands.size()]));
            LOGGER.info("Deletion of " + corCustoms.size() + " COR customs successful.");
            progressNotifier.sendSuccessMessage("messageDeleteCallType");

            reporter.log("Delete call types: " + SUCCESS_MESSAGE);
        }
        catch(Exception e)
        {
            LOGGER.error("Deletion of COR customs failed.");
            LOGGER.error(e.getMessage(), e);
            progressNotifier.sendFailureMessage("messageDeleteCallType");

            reporter.log("Delete call types: " + getErrorString(e));
            throw e;
        }
        finally
        {
            LOGGER.debug("OutgoingCallsLocaleManager.deleteCorCustoms:<-");
        }
    }

    /**
     * When the parameter bean has no access digit nothing is changed, yet success is still
     * reported. Without an existing PSTN_ACCESS_DIGIT_PROFILE a new profile and rule are created;
     * otherwise the profile's called translation rule is replaced. A digit that Integer cannot
     * parse throws NumberFormatException, which goes through the failure path and is rethrown.
     */
    private void updatePSTNAccessDigit(OutgoingParameterBean parameterBean, CPNetworkEntity device) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.updatePSTNAccessDigit:->");
        try
        {
            ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
            if (null != parameterBean.getPstnAccessDigit())
            {
                // The profile is looked up by its fixed name on this device; the same name is used
                // when creating it, so later imports find and update it.
                VoiceTranslationProfile profile = DialPlanUtil.getVoiceTranslationProfile("PSTN_ACCESS_DIGIT_PROFILE", device);
                if (profile == null)
                {
                    LOGGER.debug("Creating PSTN_ACCESS_DIGIT_PROFILE");
                    getPSTNAccessDigitProfile(device, new Integer(parameterBean.getPstnAccessDigit()));
                }
                else
                {
                    Command cmd = null;
                    Command[] commands;
                    List cmdArrayList = new ArrayList();
                    // The old rule's DELETE and the new rule's CREATE are persisted together in
                    // one call, before the profile is pointed at the new rule.
                    VoiceTranslationRule rule = profile.getCalledTranslationRule();
                    if (null != rule)
                    {
                        cmd = new Command();
                        cmd.setManagedResource(rule);
                        cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                        cmdArrayList.add(cmd);
                    }

                    VoiceTranslationRuleTagGenerator tagGen = VoiceTranslationRuleTagGenerator.getInstance(device);
                    rule = new VoiceTranslationRule();
                    rule.setTag(tagGen.getTag());
                    VoiceTranslationSubRule subRule = new VoiceTranslationSubRule();
                    subRule.setTag(1);
                    // The digit passes through Integer, so "9" gives the pattern "/^9/" and "09"
                    // also gives "/^9/". With the empty replacement "//", a called number that
                    // begins with 9 has that leading 9 replaced with nothing.
                    subRule.setMatchingPattern("/^" + new Integer(parameterBean.getPstnAccessDigit()) + "/");
                    subRule.setReplacementPattern("//");
                    rule.associateSubRules(subRule);
                    rule.setDevice(device);

                    cmd = new Command();
                    cmd.setManagedResource(rule);
                    cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmdArrayList.add(cmd);

                    // The new rule must be persisted before the profile is updated to reference
                    // it; the profile update is persisted in a second, separate call.
                    sal.persist((Command[])cmdArrayList.toArray(new Command[0]));
                    profile.dissociateCalledTranslationRule();
                    profile.associateCalledTranslationRule(rule);

                    cmd = new Command();
                    commands = new Command[1];
                    cmd.setManagedResource(profile);
                    cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                    commands[0] = cmd;

                    sal.persist(commands);
                }
            }

            progressNotifier.sendSuccessMessage("messageConfigurePSTNAccessDigit");
            reporter.log("Configure PSTN access digit: " + SUCCESS_MESSAGE);
        }
        catch(Exception e)
        {
            LOGGER.error("Update of parameter bean failed.");
            LOGGER.error(e.getMessage(), e);
            progressNotifier.sendFailureMessage("messageConfigurePSTNAccessDigit");
            reporter.log("Configure PSTN access digit: " + getErrorString(e));
            throw e;
        }
        finally
        {
            LOGGER.debug("OutgoingCallsLocaleManager.updatePSTNAccessDigit:<-");
        }
    }

    /**
     * Creates and persists a new translation rule that strips the access digit plus a profile
     * named PSTN_ACCESS_DIGIT_PROFILE that uses it as its called translation rule. The rule's
     * CREATE command comes first in the array so the rule exists when the profile that references
     * it is created.
     */
    private void getPSTNAccessDigitProfile(CPNetworkEntity device, Integer pstnAccessDigit) throws InvalidTagException, DatabaseException, CPException
    {
        // Create the pstn access digit profile.
        VoiceTranslationRuleTagGenerator tagGen = VoiceTranslationRuleTagGenerator.getInstance(device);
        // Create PSTN access digit translation rule first.
        VoiceTranslationRule rule = new VoiceTranslationRule();
        // The rule tag comes from the device's tag generator; the only sub-rule always uses tag 1.
        rule.setTag(tagGen.getTag());
        VoiceTranslationSubRule subRule = new VoiceTranslationSubRule();
        subRule.setTag(1);
        subRule.setMatchingPattern("/^" + pstnAccessDigit + "/");
        subRule.setReplacementPattern("//");
        rule.associateSubRules(subRule);
        // Now create PSTN_ACCESS_DIGIT_PROFILE.
        VoiceTranslationProfile profile = new VoiceTranslationProfile();
        profile.setName("PSTN_ACCESS_DIGIT_PROFILE");
        profile.associateCalledTranslationRule(rule);
        profile.setDevice(device);

        rule.setDevice(device);
        Command commands[] = new Command[2];
        Command cmd = new Command();
        cmd.setManagedResource(rule);
        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        commands[0] = cmd;
        cmd = new Command();
        cmd.setManagedResource(profile);
        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        commands[1] = cmd;

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.persist(commands);
    }

    /**
     * Creates one COR custom per distinct non-empty call type found in the dial plan beans,
     * skipping names that already exist on the device. For example, call types [Local, Local, "",
     * Intl] lead to one check each for Local and Intl. An empty or null list reports success
     * without touching the database. Failures are reported and rethrown.
     */
    private void createCorCustoms(List outgoingDialPlanBeans, CPNetworkEntity device) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.createCorCustoms:->");

        if (outgoingDialPlanBeans == null || outgoingDialPlanBeans.size() == 0)
        {
            LOGGER.info("Creation of 0 COR customs successful.");
            progressNotifier.sendSuccessMessage("messageConfigureCallType");
            reporter.log("Configure call types: " + SUCCESS_MESSAGE);
            return;
        }

        List<String> corCustomNames = new ArrayList<String>();
        String corCustomName = null;
        CorService corService = new CorService();

        try
        {
            for (int i = 0; i < outgoingDialPlanBeans.size(); i++)
            {
                corCustomName = ((OutgoingDialPlanBean)outgoingDialPlanBeans.get(i)).getCallType();

                if (corCustomName == null || "".equals(corCustomName))
                {
                    continue;
                }

                // The local name list removes duplicates within the file; the comparison uses
                // String.equals, so it is case-sensitive.
                if (!corCustomNames.contains(corCustomName))
                {
                    corCustomNames.add(corCustomName);

                    // Check if cor custom already exists
                    if (getCorCustomFromDB(device, corCustomName) == null)
                    {
                       LOGGER.info("Creating COR custom " + corCustomName);
                       corService.createItem(new CorCallTypeBean(0, corCustomName));
                    }
                }
            }

            LOGGER.info("Creation of COR customs was successful.");
            progressNotifier.sendSuccessMessage("messageConfigureCallType");

            reporter.log("Configure call types: " + SUCCESS_MESSAGE);
        }
        catch(Exception e)
        {
            LOGGER.error("Creation of COR customs failed");
            LOGGER.error(e.getMessage(), e);
            progressNotifier.sendFailureMessage("messageConfigureCallType");

            reporter.log("Configure call types: " + getErrorString(e));
            throw e;
        }
        finally
        {
            LOGGER.debug("OutgoingCallsLocaleManager.createCorCustoms:<-");
        }
    }

    /**
     * Creates each dial plan in its own transaction. Records the notifier marks as failed at
     * import are skipped and reported with their import result. A failing record is rolled back,
     * reported and skipped, and the loop continues, so this method does not throw for a single
     * failed record. The reporter gets one header line followed by one indented line per record.
     */
    private void createOutgoingDialPlans(List outgoingDialPlanBeans, CPNetworkEntity device) throws Exception
    {
        LOGGER.debug("OutgoingCallsLocaleManager.createOutgoingDialPlans:->");

        if (outgoingDialPlanBeans == null || outgoingDialPlanBeans.size() == 0)
        {
            LOGGER.info("Creation of 0 outgoing dial plan was successful.");
            progressNotifier.sendSuccessMessage("messageConfigureOutgoingDialPlan");
            reporter.log("Configure outgoing dial plans: " + SUCCESS_MESSAGE);

            return;
        }

        OutgoingDialPlanService outgoingDialPlanService = new OutgoingDialPlanService();
        reporter.log("Configure outgoing dial plans: ");

        OutgoingCallsLocaleDialPlanBean outgoingDialPlanBean = null;
        AbstractCommand[] cmds = null;
        String strDialPlanBean;

        // Initiate service access interface to be able to start and stop DB transactions
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

        // Each outgoing dial plan will be created in separate database transaction. If creation of dial plan fails only that one DB
        // transaction will be rolled back and next dial plan will be tried to create in its own DB transaction.
        for (int i = 0; i < outgoingDialPlanBeans.size(); i++)
        {
            try
            {
                outgoingDialPlanBean = (OutgoingCallsLocaleDialPlanBean)outgoingDialPlanBeans.get(i);

                // Skipped records never open a transaction, so there is nothing to roll back for
                // them.
                if (!progressNotifier.isRecordSuccess(outgoingDialPlanBean))
                {
                    LOGGER.info("Ignoring outgoing dial plan record " + outgoingDialPlanBean.getRecordNumber() + " because it was not imported successfully.");
                    progressNotifier.sendFailureMessage("messageConfigureOutgoingDialPlan");

                    reporter.log("    " + toStringOutgoingDialPlanBean(outgoingDialPlanBean) + " - " + outgoingDialPlanBean.getRecordResult());

                    continue;
                }

                LOGGER.debug("Starting DB transaction.");
                sal.startTransaction();

                // The dial plan is created through the service's updateItem call with the imported
                // bean as it stands.
                outgoingDialPlanService.updateItem(outgoingDialPlanBean, false);

                strDialPlanBean = toStringOutgoingDialPlanBean(outgoingDialPlanBean);
                LOGGER.info("Creation of outgoing dial plan " + strDialPlanBean + " was successful.");
                progressNotifier.sendSuccessMessage("messageConfigureOutgoingDialPlan");

                reporter.log("    " + strDialPlanBean + " - " + SUCCESS_MESSAGE);

                LOGGER.debug("Stopping DB transaction.");
                // The transaction is stopped only after the success lines are written; an
                // exception from stopTransaction lands in the catch below, which reports the
                // record as failed and rolls back.
                sal.stopTransaction();
            }
            catch(Exception e)
            {
                strDialPlanBean = toStringOutgoingDialPlanBean(outgoingDialPlanBean);
                LOGGER.error("Creation of outgoing dial plan " + strDialPlanBean + " failed.");
                LOGGER.error(e.getMessage(), e);
                progressNotifier.sendFailureMessage("messageConfigureOutgoingDialPlan");

                reporter.log("    " + strDialPlanBean + " - " + getErrorString(e));

                LOGGER.debug("Rolling back DB transaction.");
                sal.rollbackTransaction();
            }
        }

        LOGGER.debug("OutgoingCallsLocaleManager.createOutgoingDialPlans:<-");
    }

    /**
     * Joins the non-null fields into one report label. For example, record 3 with description
     * "Local", no call type, access digits "9", prefix "1" and length -1 gives "Record number 3,
     * Local, 9, 1, Variable". A null bean gives an empty string.
     */
    private static String toStringOutgoingDialPlanBean(OutgoingCallsLocaleDialPlanBean outgoingLocaleDialPlanBean)
    {
        String str = "";

        if (outgoingLocaleDialPlanBean == null)
        {
            return str;
        }

        str += "Record number " + outgoingLocaleDialPlanBean.getRecordNumber();

        if (outgoingLocaleDialPlanBean.getDescription() != null)
        {
            str += ", " + outgoingLocaleDialPlanBean.getDescription();
        }

        if (outgoingLocaleDialPlanBean.getCallType() != null)
        {
            str += ", " + outgoingLocaleDialPlanBean.getCallType();
        }

        if (outgoingLocaleDialPlanBean.getAccessDigits() != null)
        {
            str += ", " + outgoingLocaleDialPlanBean.getAccessDigits();
        }

        if (outgoingLocaleDialPlanBean.getNumberPrefix() != null)
        {
            str += ", " + outgoingLocaleDialPlanBean.getNumberPrefix();
        }

        // A negative number length stands for a variable-length number, so the word replaces the
        // number in the label.
        if (outgoingLocaleDialPlanBean.getNumberLength() < 0)
        {
            str += ", " +  VARIABLE_NUMBER_LENGTH_STRING;
        }
        else
        {
            str += ", " + outgoingLocaleDialPlanBean.getNumberLength();
        }

        return str;
    }

    /**
     * Starts with "FAILURE" and appends the most specific detail available. Field validation
     * errors are rendered from their field info; otherwise the message two causes deep is
     * preferred, then one cause deep, then the exception's own. For example, an exception wrapping
     * a cause that wraps one with message "duplicate name" gives "FAILURE - duplicate name"; with
     * no message anywhere the result is just "FAILURE".
     */
    private static String getErrorString(Exception e) throws Exception
    {
        String error = FAILURE_MESSAGE;

        if (e instanceof FieldValidationException)
        {
            FieldValidationException fve = (FieldValidationException) e;
            String validationError = SALExceptionBuilder.generateString(fve.getErrorFieldInfo());
            error += " - " + validationError;
        }
        else if (e != null && e.getCause() != null && e.getCause().getCause() != null && e.getCause().getCause().getMessage() != null)
        {
            error += " - " + e.getCause().getCause().getMessage();
        }
        else if (e != null && e.getCause() != null && e.getCause().getMessage() != null)
        {
            error += " - " + e.getCause().getMessage();
        }
        else if (e != null && e.getMessage() != null)
        {
            error += " - " + e.getMessage();
        }

        return error;
    }

    /**
     * Keeps only end points that DialPlanEndPointUtil reports as supported for outgoing dial plans
     * and turns each into a new, unsaved info bean. The result is never null: a null or empty
     * input gives an empty list.
     */
    private static List getDialPlanEndPointInfoBeans(List dialPlanEndPoints) throws CPException
    {
        List dialPlanEndPointInfoBeans = new ArrayList();

        if (dialPlanEndPoints == null || dialPlanEndPoints.size() == 0)
        {
            return dialPlanEndPointInfoBeans;
        }

        DialPlanEndPoint dialPlanEndPoint = null;
        DialPlanEndPointInfoBean dialPlanEndPointInfoBean = null;
        String endPointType = null;

        int numOfDialPlanEndPoints = dialPlanEndPoints.size();
        for (int i = 0; i < numOfDialPlanEndPoints; i++)
        {
            dialPlanEndPoint = (DialPlanEndPoint)dialPlanEndPoints.get(i);

            if (DialPlanEndPointUtil.isOutgoingDialPlanEndPointSupported(dialPlanEndPoint))
            {
                // DialPlanEndPointInfoBean only links an existing end point object with the outgoing dial plan
                dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();

                // OIDs of new child beans are set to zero
                dialPlanEndPointInfoBean = new DialPlanEndPointInfoBean();
                // Oid 0 marks a new child bean; only the end point's OID links it to the existing
                // end point object.
                dialPlanEndPointInfoBean.setOid(0);
                dialPlanEndPointInfoBean.setDialPlanEndPointOid(dialPlanEndPoint.getOID());

                endPointType = DialPlanEndPointUtil.getDialPlanEndPointType(dialPlanEndPoint);
                // The display name has the form "name (type)", for example "X (Y)" for an end
                // point named X of type Y.
                dialPlanEndPointInfoBean.setName(DialPlanEndPointUtil.getDialPlanEndPointName(dialPlanEndPoint) + " (" + endPointType + ")");
                dialPlanEndPointInfoBean.setType(endPointType);

                // Preference starts at 0
                dialPlanEndPointInfoBean.setPreference(0);

                dialPlanEndPointInfoBeans.add(dialPlanEndPointInfoBean);
            }
        }

        return dialPlanEndPointInfoBeans;
    }

    /**
     * Query by example: an otherwise empty CorPermission with only the device set selects all
     * permissions of that device.
     */
    private static List getCorPermissionsFromDB(CPNetworkEntity device) throws CPException
    {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorPermission corPermission = new CorPermission();
        corPermission.setDevice(device);
        return sal.getAllObjects(corPermission);
    }

    /**
     * Same query-by-example lookup for all COR customs of the device.
     */
    private static List getCorCustomsFromDB(CPNetworkEntity device) throws CPException
    {

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CorCustom corCustom = new CorCustom();
        corCustom.setDevice(device);
        return sal.getAllObjects(corCustom);
    }

    /**
     * Returns the first COR custom with the given name on the device, or null when none matches or
     * the result is null.
     */
    private static CorCustom getCorCustomFromDB(CPNetworkEntity device, String name) throws CPException
    {
        // Escape single quotes so the name cannot break out of the string literal
        String escapedName = name == null ? null : name.replace("'", "''");
        // The doubled quotes keep the name inside the quoted literal; for example it's becomes
        // it''s in the query.
        List queryResult = ServiceAccessInterface.getInstance().Query("FROM CorCustom" + " WHERE DEVICEID=" + device.getOID() + " AND " + "NAME='" + escapedName + "'");

        if (queryResult == null || queryResult.size() == 0)
        {
            return null;
        }
        else
        {
            return (CorCustom)queryResult.get(0);
        }
    }

    /**
     * Returns null when either argument is null. A resource that already has a device keeps it;
     * only a resource without one gets the given device.
     */
    private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, CPNetworkEntity device) 
    { 
        if (mrInstance == null || device == null) 
        { 
            return null; 
        }   

        if (mrInstance.getDevice() == null) 
        { 
            mrInstance.setDevice(device); 
        }   

        Command cmd = new Command(); 
        cmd.setManagedResource(mrInstance); 
        cmd.setOperationType(type); 

        return cmd; 
    } 

    /**
     * An empty or null array returns true without contacting the service; otherwise the result of
     * persist is returned.
     */
    private static boolean persistCommands(AbstractCommand[] commands) throws CPException
    {
        if (commands == null || commands.length == 0)
        {
            return true;
        }

        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        return sInterface.persist(commands);
    }

    /**
     * The device comes from UIUtils, so every step of one call works on the device that UIUtils
     * returns at that time.
     */
    private static CPNetworkEntity getDevice()
    {
        return UIUtils.getDevice();
    }
}
