package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.PatternRange;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SRSTRerouting;
import com.cisco.cp.engine.voice.taggen.CallManagerFallbackAliasTagGenerator;
import com.cisco.cp.engine.voice.util.RangeUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the call-manager-fallback alias tags of an SRSTRerouting in step with its matching number.
 * It uses one tag per sub-range from RangeUtil.divideRange, or tag 50 alone when the only
 * sub-range is the pattern ".*". Tags come from the device's CallManagerFallbackAliasTagGenerator.
 */
public class SRSTReroutingTagGenerationRule extends BusinessLogicTask {

    private static final CPLogger CP_LOGGER =
            new CPLogger("com.cisco.cp.engine.voice.businesslogic.SRSTReroutingTagGenerationRule");
    /**
     * runBusinessLogic needs this set, and only the single-command constructor sets it.
     */
    private AbstractCommand command = null;

    /**
     * This is the constructor for SRSTReroutingTagGenerationRule
     *
     * @param cmd This is the command that will be processed by SRSTReroutingTagGenerationRule
     * @throws BusinessLogicException If failed to initialize
     */
    public SRSTReroutingTagGenerationRule(AbstractCommand cmd)
            throws BusinessLogicException {
        command = cmd;
    }

    /**
     * This is the constructor for SRSTReroutingTagGenerationRule
     *
     * @param logger the logger
     * @throws BusinessLogicException If failed to initialize
     */
    public SRSTReroutingTagGenerationRule(CPLogger logger) throws BusinessLogicException {
        super(logger);
    }

    /**
     * Constructor
     *
     * @param cpLogger       The Logger
     * @param cmdList        list of command that needs to processed.
     * @param cpRuleEngine   The CP Engine.
     */
    public SRSTReroutingTagGenerationRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /**
     * Run the business logic task
     *
     * @throws CPException
     */
    @Override
    protected void runBusinessLogic()
            throws CPException {
        //check the operation type (create / delete / update)
        if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
            assignSRSTReroutingTags();
        } else if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
            releaseSRSTReroutingTags();
        } else if (command.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
            // Any other operation type leaves the tags untouched.
            updateSRSTReroutingTags();
        }
    }

    /**
     * If the resource already has tags, they are only bound where the generator does not yet hold
     * them, and the tag list is not rewritten. Otherwise tags are allocated and stored. All checks
     * run before any tag is bound or generated, so a rejected create leaves the generator as it
     * was.
     */
    private void assignSRSTReroutingTags()
            throws CPException {

        /*
         * STEP 1  Find Matching Numbers to determine the size of tags to get
         */
        SRSTRerouting srstRerouting = ((SRSTRerouting) command.getManagedResource());
        CallManagerFallbackAliasTagGenerator tagGen =
                CallManagerFallbackAliasTagGenerator.getInstance(srstRerouting.getDevice());

        List tags = srstRerouting.getTags();
        Integer tag = null;

        if (tags != null && tags.size() > 0) {
            //tags are already set, this is upgrade, use these tags
            //just bind the tag to this device for future tag generations
            for (int i = 0; i < tags.size(); i++) {
                tag = (Integer) tags.get(i);
                // Tags the generator already reports as allocated are skipped without error,
                // whoever holds them.
                if (!tagGen.isNumberAllocated(tag)) {
                    CP_LOGGER.debug("Binding alias tag " + tag + " for device " + srstRerouting.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                    tagGen.bind(tag);
                }
            }
        } else {

            List<Range> ranges = RangeUtil.divideRange(srstRerouting.getMatchingNumber());

            // A matching number that divides into no sub-ranges cannot be tagged, so creation
            // fails.
            if (ranges == null || ranges.size() <= 0) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnumbersnotvalid",
                        new Object[]{"Creation", "SRST Rerouting"});
                throw createBusinessLogicException(errorMessage, command, null);
            }

            /*
             * Sufficient free tags available?
             */
            if (tagGen.getNumberOfAvailableTags() < ranges.size()) {
                // This check also applies to the ".*" case, so even binding tag 50 needs at least
                // one free tag. Example: 3 sub-ranges with 2 free tags fails here.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnofreetag",
                        new Object[]{"Creation", "SRST Rerouting"});
                throw createBusinessLogicException(errorMessage, command, null);
            }


            //get new tag(s) for each range and associate it with srst rerouting
            tags = new ArrayList<Integer>();
            //If single ranges exists, and it indicates everything , then use tag 50
            if (ranges.size() == 1 && ranges.get(0) instanceof PatternRange &&
                    ".*".equals(((PatternRange) ranges.get(0)).getPattern())) {
                // Tag 50 is never shared: if the device's generator already holds it, creation
                // fails instead of reusing it.
                if (tagGen.isNumberAllocated(50)) {
                    //this tag is already in use
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "businessrulesrstrerouting50taginuse",
                            new Object[]{"Creation", "SRST Rerouting"});
                    throw createBusinessLogicException(errorMessage, command, null);
                }
                //allocate tag as 50
                tagGen.bind(50);
                tags.add(Integer.valueOf(50));
            } else {
                for (int i = 0; i < ranges.size(); i++) {
                    // One generated tag per sub-range, so the list length equals ranges.size().
                    tag = tagGen.getTag();
                    CP_LOGGER.debug("Assigning call-manager-fallback alias tag " + tag + " for device " + srstRerouting.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                    tags.add(tag);
                }
            }

            srstRerouting.setTags(tags);
        }
    }

    /**
     * Releases every stored tag. Each must still be allocated; the first one that is not aborts
     * with an error, after the tags before it in the list were already released. Null or empty
     * tags release nothing and raise no error.
     */
    private void releaseSRSTReroutingTags() throws CPException {
        SRSTRerouting srstRerouting = ((SRSTRerouting) command.getManagedResource());
        CallManagerFallbackAliasTagGenerator tagGen =
                CallManagerFallbackAliasTagGenerator.getInstance(srstRerouting.getDevice());

        List tags = srstRerouting.getTags();
        Integer tag = null;

        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tag = (Integer) tags.get(i);
                if (!tagGen.isNumberAllocated(tag)) {
                    //if tag is really assigned, should be "else" part must be executed
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnoaliaswithtagfound",
                            new Object[]{"Deletion", "SRST Rerouting", tag});
                    throw createBusinessLogicException(errorMessage, command, null);

                } else {
                    CP_LOGGER.debug("Releasing SRSTRerouting alias tag " + tag + " for device " + srstRerouting.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                    // The tag list on the resource is left as it is.
                    tagGen.releaseTag(tag);
                }
            }
        }
    }

    /*
     * This method need to update tags
     * basically it should,
     * 1. divide range into several subranges using RangeUtil
     * 2. get number of existing tags from SRST Rerouting
     * 3. get allocate new tags, release old tags if necessary
     *
     */
    private void updateSRSTReroutingTags() throws CPException {
        /*
         * STEP 1  Find Matching Numbers to determine the size of tags to get
         */
        SRSTRerouting srstRerouting = ((SRSTRerouting) command.getManagedResource());
        CallManagerFallbackAliasTagGenerator tagGen =
                CallManagerFallbackAliasTagGenerator.getInstance(srstRerouting.getDevice());

        List oldTags = srstRerouting.getTags();
        // Changes go to this copy, so oldTags.size(), used as a loop bound below, stays fixed
        // while tags are added or removed.
        List newTags = oldTags == null ? new ArrayList() : new ArrayList(oldTags);
        Integer tag = null;

        // Update never allocates from scratch; without stored tags it fails.
        if (oldTags == null || oldTags.size() == 0) {
            //this is set in legacy migration, SRSTRerouting objects should be updated.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnoaliasfound",
                    new Object[]{"Update", "SRST Rerouting"});
            throw createBusinessLogicException(errorMessage, command, null);
        } else {
            // The sub-range count decides the result. ".*" alone switches to tag 50, more ranges
            // than tags adds tags, and fewer ranges releases tags from the front. Equal counts
            // leave the tags unchanged.
            List<Range> ranges = RangeUtil.divideRange(srstRerouting.getMatchingNumber());
            if (ranges == null || ranges.size() <= 0) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnumbersnotvalid",
                        new Object[]{"Update", "SRST Rerouting"});
                throw createBusinessLogicException(errorMessage, command, null);
            }

            //If single ranges exists, and it indicates everything , then use tag 50
            if (ranges.size() == 1 && ranges.get(0) instanceof PatternRange &&
                    ".*".equals(((PatternRange) ranges.get(0)).getPattern())) {

                //are there any old tags ???
                boolean isMaxAliasTagOld = (oldTags != null && oldTags.contains(new Integer(50)));
                // Tag 50 already held by this object is kept without the in-use check.
                if (!isMaxAliasTagOld) {
                    if (tagGen.isNumberAllocated(50)) {
                        //this tag is already in use
                        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                "BusinessLogic_ErrorMessages", "businessrulesrstrerouting50taginuse",
                                new Object[]{"Update", "SRST Rerouting"});
                        throw createBusinessLogicException(errorMessage, command, null);
                    }
                }

                // The result is exactly [50]; every other old tag is released below.
                ArrayList tags = new ArrayList();
                if (!isMaxAliasTagOld) {
                    tagGen.bind(50);
                }
                tags.add(Integer.valueOf(50));
                srstRerouting.setTags(tags);

                //delete all old tags
                for (int i = 0; i < oldTags.size(); i++) {
                    // 50 is skipped because the new list still uses it.
                    if (((Integer) oldTags.get(i)).intValue() != 50) {
                        tagGen.releaseTag((Integer) oldTags.get(i));
                    }
                }
                // Skips the count-based adjustment below.
                return;
            }

            /*
            * if number of new tags, i.e. number of subranges after split is more than
            * number of exiting tags, then pick some more tags
            */
            if (ranges.size() - oldTags.size() > 0) {
                /*
                 * Sufficient free tags available?
                 */
                if (tagGen.getNumberOfAvailableTags() < ranges.size() - oldTags.size()) {
                    // Only the shortfall must be free. Example: 5 sub-ranges and 3 stored tags
                    // need 2 free tags.
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnofreetag",
                            new Object[]{"Update", "SRST Rerouting"});
                    throw createBusinessLogicException(errorMessage, command, null);
                }

                /*
                * Allocate the required amount tags to matching number
                */
                for (int i = 0; i < ranges.size() - oldTags.size(); i++) {
                    // New tags are appended, so stored tags keep their positions.
                    tag = tagGen.getTag();

                    CP_LOGGER.debug("Assigning call-manager-fallback alias tag " + tag + " for device " + srstRerouting.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                    newTags.add(tag);
                }

                srstRerouting.setTags(newTags);

            } else if (ranges.size() - oldTags.size() < 0) {
                /*
                 * if number of existing tags is more than number of split ranges, then
                 * release some tags. try release firstones
                 */
                for (int i = 0; i < oldTags.size() - ranges.size(); i++) {
                    // This always takes the head: each pass removes it, so the next stored tag
                    // moves up. Example: [7, 8, 9] with one sub-range releases 7 and 8 and keeps
                    // [9].
                    tag = (Integer) newTags.get(0);
                    if (!tagGen.isNumberAllocated(tag)) {
                        //if tag is really assigned, should be "else" part must be executed
                        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                "BusinessLogic_ErrorMessages", "businessrulesrstreroutingnoaliaswithtagfound",
                                new Object[]{"Update", "SRST Rerouting", tag});
                        throw createBusinessLogicException(errorMessage, command, null);

                    } else {
                        CP_LOGGER.debug("Releasing SRSTRerouting alias tag " + tag + " for device " + srstRerouting.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
                        tagGen.releaseTag(tag);
                        // tag is an Integer, so this calls List.remove(Object) and removes by
                        // value, not by index.
                        newTags.remove(tag);
                    }
                }
                srstRerouting.setTags(newTags);
            }
        }
    }
}
