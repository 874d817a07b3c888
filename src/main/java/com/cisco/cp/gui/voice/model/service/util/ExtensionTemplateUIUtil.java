/*
 * Converts between the extension template edit bean and the stored ExtensionTemplate domain object
 * through three public entry points: building a new template from a bean, applying a bean's edits
 * to a stored template, and filling a bean from a stored template. The create and update paths
 * walk the same field groups: pickup group, description, alert mode, flags, call forwarding,
 * translation profiles and rules, and COR permissions. Create only sets what the bean supplies,
 * while update also clears what the bean leaves blank. Translation profiles, translation rules and
 * COR permissions are resolved by query against the device returned by UIUtils.getDevice(). Each
 * create or update builds one short-lived instance of this class, so its COR permission cache
 * serves only the incoming and outgoing lookups of that one call.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.ExtensionTemplateBean;
import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides helper methods for providing native Device Object Members
 * in Extension Template
 */
public class ExtensionTemplateUIUtil {
    private CPNetworkEntity device = null;
    /**
     * Cache of the current device's COR permissions keyed by name, filled by the first
     * getCorUserPermission call on this instance and not refreshed afterwards; null means it has
     * not been loaded yet.
     */
    private HashMap<String, CorPermission> corPermissonHMap = null;
    private static final CPLogger cpLogger =
        new CPLogger(ExtensionTemplateUIUtil.class.getName());
    /**
     * Held as text, matching the string form in which the bean carries the no-answer timeout.
     */
    static final String DEFAULT_NO_ANS_TIMEOUT = "10";


   /**
     * Create Extension Template
     *
     * @param bean Extension Template Bean*
     * @throws Exception exception
     * @return ExtensionTemplate
     */
    public static ExtensionTemplate createExtensionTemplate(
        ExtensionTemplateBean bean) throws Exception {

        // Create new Extention Template
        ExtensionTemplate extnTemplate =
            new ExtensionTemplate(Integer.valueOf(bean.getTemplateId()));

        // Assemble Extension Template object from bean values
        assembleExtensionTemplateBean(extnTemplate, bean);

        // Nothing in this method stores the template, and only fields the bean supplies are set,
        // so every other field keeps the value the ExtensionTemplate constructor gave it.
        return extnTemplate;
    }


    /**
     * Update Extension Template
     *
     * @param bean Extension Template Bean
     * @throws Exception exception
     * @return ExtensionTemplate
     */
    public static ExtensionTemplate updateExtensionTemplate(ExtensionTemplateBean bean)
                                                            throws Exception {
        // A null bean yields null rather than an exception, which is the same result as an OID
        // that matches no stored template.
        if(null == bean) {
            return null;
        }
        ExtensionTemplate template = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();

        // Find the extension template using its ID and Type
        template =
            (ExtensionTemplate) sIface.findByIDandType(bean.getOid(),
                                                       ExtensionTemplate.class.getName());

        // Edits are applied in place to the loaded object; when the OID matches nothing, the bean
        // is ignored and null is returned.
        if (template != null) {
            updateExtensionTemplateBean(template, bean);
        }
        return template;
    }

    /**
     * Gets the Extension Template
     *
     * @param id ID of the Extension Template to fetch
     * @throws Exception exception
     * @return ExtensionTemplateBean
     */
    public static ExtensionTemplateBean getExtensionTemplate(Integer id) throws
                                                                         Exception {
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        ExtensionTemplateBean bean = new ExtensionTemplateBean();

        // id must not be null, because the intValue() calls below would throw NullPointerException
        // on a null Integer.
        Integer oid = id;

        // Only -1 is copied into the bean's OID; other non-positive ids such as 0 return a bean
        // that keeps its default OID.
        if(oid.intValue() == -1) {
            bean.setOid(-1);
        }

        // Ids of zero or less never reach the lookup and yield a bean with no template data filled
        // in.
        if (oid.intValue() <= 0) {
            return bean;
        }

        ExtensionTemplate extnTemplate =
            (ExtensionTemplate) sIface.findByIDandType(oid,
                                                       ExtensionTemplate.class.getName());
        // A positive id with no stored template raises a CPException carrying the localized
        // extensiontemplateisnull message from the CP_GUI_ErrorMessages bundle.
        if (extnTemplate == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error while retrieving extension template.");
            }

            String errorMessage =
                ExceptionHandlerUtil.getLocalizedErrorMessage("CP_GUI_ErrorMessages",
                                                              "extensiontemplateisnull",
                                                              null);

            throw new CPException(errorMessage);
        }


        // Populate bean
        bean.setOid(extnTemplate.getOID());
        bean.setTemplateId(extnTemplate.getTemplateId());
        // A null pickup group becomes an empty string, so the bean never holds null for this
        // field.
        bean.setPickupGroupNumber((extnTemplate.getPickupGrpNumber() != null) ?
                                  extnTemplate.getPickupGrpNumber() : "");


        // *********************************
        // Call Forwarding
        // *********************************
        CallForward callForward = extnTemplate.getCallForward();
        // Without a call forward, the three forwarding fields keep the bean's defaults; with one,
        // a missing busy or no-answer number becomes an empty string.
        if (callForward != null) {
            bean.setCallFwdBusyExt(((callForward.getBusyNumber() != null) ?
                                    callForward.getBusyNumber().getNumber() : ""));

            bean.setCallFwdNoAnsTimeout(String.valueOf(callForward.getNoAnsTimeout()));
            bean.setCallFwdNoAnsExt(((callForward.getNoAnswerNumber() != null) ?
                                     callForward.getNoAnswerNumber().getNumber() :
                                     ""));
        }
        // Only the OID, template id, pickup group and call forwarding fields are copied into the
        // bean; description, alert mode, flags, translations and permissions are not read here.
        return bean;
    }

    /**
     * Assembles Extension Template object from
     * values from the associated bean
     *
     * @param extnTemplate extnTemplate
     * @param extnTemplateBean extnTemplateBean
     * @throws Exception exception
     */
    private static void assembleExtensionTemplateBean(ExtensionTemplate extnTemplate,
                                                      ExtensionTemplateBean extnTemplateBean) throws
                                                                                             Exception {
        ExtensionNumber extNum = null;

        // "None" is the bean's marker for no selection in the alert mode and translation choices;
        // it is compared case-sensitively, so "none" would be handled as a real value.
        String none = "None";
        // One instance per call, so its COR permission cache serves both the incoming and outgoing
        // permission lookups below and is discarded when the call ends.
        ExtensionTemplateUIUtil extnTempUIUtil = new ExtensionTemplateUIUtil();

        // Text made only of spaces passes the isEmpty check and is stored trimmed, that is, as an
        // empty string; the description below is handled the same way.
        if (extnTemplateBean.getPickupGroupNumber() != null && !extnTemplateBean.getPickupGroupNumber().isEmpty()) {
            extnTemplate.setPickupGrpNumber(extnTemplateBean.getPickupGroupNumber().trim());
        }

        if (extnTemplateBean.getDescription() != null && !extnTemplateBean.getDescription().isEmpty()) {
            extnTemplate.setDescription(extnTemplateBean.getDescription().trim());
        }

        // The hold timeout depends on the alert mode: it is applied only when an alert mode is
        // chosen and the timeout is positive.
        if (extnTemplateBean.getAlertMode() != null && !extnTemplateBean.getAlertMode().equals(none)) {
            extnTemplate.setAlertMode(extnTemplateBean.getAlertMode().trim());
            if(extnTemplateBean.getHoldTomeout() > 0) {
                extnTemplate.setHoldTimeout(
                    extnTemplateBean.getHoldTomeout());
            }

        }

        // A zero or negative channel leaves the new template's default in place.
        if (extnTemplateBean.getHuntStopChannel() > 0) {
            extnTemplate.setHuntstopChannel(
                extnTemplateBean.getHuntStopChannel());
        }

          // These three flags are only ever switched on here; a false in the bean leaves whatever
          // value the new template starts with.
          if (extnTemplateBean.isBlockCallerId()) {
            extnTemplate.setBlockCalledID(extnTemplateBean.isBlockCallerId());
        }

          if (extnTemplateBean.isMessageWaiting()) {
            extnTemplate.setMessageWaiting(extnTemplateBean.isMessageWaiting());
        }

          if (extnTemplateBean.isStatusWatch()) {
            extnTemplate.setStatusWatch(extnTemplateBean.isStatusWatch());
          }

        // *********************************
        // Call Forwarding
        // *********************************
        // Create a call forward only if at least one of its fields has a value
        boolean rentainCallForward = (extnTemplateBean.getCallFwdBusyExt() != null &&
                                      extnTemplateBean.getCallFwdBusyExt().trim().length() >
                                      0) ||
                                     (extnTemplateBean.getCallFwdNoAnsExt() != null &&
                                      extnTemplateBean.getCallFwdNoAnsExt().trim().length() >
                                      0) ||
                                      (extnTemplateBean.getCallFwdNoAnsTimeout() != null &&
                                      extnTemplateBean.getCallFwdNoAnsTimeout().trim().length() >
                                      0) ||
                                     (extnTemplateBean.getForAllCalls() != null &&
                                     extnTemplateBean.getForAllCalls().trim().length() > 0)||
                                     (extnTemplateBean.getCallFwdMaxLen() != null &&
                                      extnTemplateBean.getCallFwdMaxLen().trim().length() > 0);
        // Each forwarding number below is trimmed, upper-cased and wrapped in its own
        // ExtensionNumber, so " 2001a " is stored as "2001A".
        if (rentainCallForward) {
            CallForward callForward = new CallForward();
            extnTemplate.associateCallForward(callForward);

            if (extnTemplateBean.getCallFwdBusyExt() != null &&
                extnTemplateBean.getCallFwdBusyExt().trim().length() > 0) {
                extNum = new ExtensionNumber();
                extNum.setNumber(extnTemplateBean.getCallFwdBusyExt().trim().toUpperCase());
                callForward.associateBusyNumber(extNum);
             }

            if(extnTemplateBean.getForAllCalls() != null &&
               extnTemplateBean.getForAllCalls().trim().length() > 0) {
               extNum = new ExtensionNumber();
               extNum.setNumber(extnTemplateBean.getForAllCalls().trim().toUpperCase());
               callForward.associateFwdAllNumber(extNum);
             }

            if((extnTemplateBean.getCallFwdNoAnsExt() != null &&
                extnTemplateBean.getCallFwdNoAnsExt().trim().length() > 0)) {
                extNum = new ExtensionNumber();
                extNum.setNumber(extnTemplateBean.getCallFwdNoAnsExt().trim().toUpperCase());
                callForward.associateNoAnswerNumber(extNum);
            }

            // The maximum length is tested after trimming but stored exactly as typed, including
            // any surrounding spaces.
            if(extnTemplateBean.getCallFwdMaxLen() != null &&
               extnTemplateBean.getCallFwdMaxLen().trim().length() > 0)
                callForward.setMaxLength(extnTemplateBean.getCallFwdMaxLen());

            // Unlike the update path, this sets the timeout even when no no-answer number was
            // given. Text such as "ten" or "1.5" is logged and stored as 0 instead of throwing,
            // while " 15 " parses to 15.
            if((extnTemplateBean.getCallFwdNoAnsTimeout() != null &&
                extnTemplateBean.getCallFwdNoAnsTimeout().trim().length() > 0)) {
            	try {
                    callForward.setNoAnsTimeout(Integer.parseInt(
                        extnTemplateBean.getCallFwdNoAnsTimeout().trim()));
				} catch (NumberFormatException exp) {
					cpLogger.debug("No Answer Time out number format exception, resetting to 0");
					callForward.setNoAnsTimeout(0);
				}
            }
        }

        // Translation profiles are looked up by name on the current device. The object created on
        // the next line is replaced by the lookup result, which is null when no profile matches.
        if(extnTemplateBean.getTranslationincoming() != null &&
            !extnTemplateBean.getTranslationincoming().equals(none)) {
            VoiceTranslationProfile translationProfile=  new VoiceTranslationProfile();
            String traslationProfile= extnTemplateBean.getTranslationincoming();
            translationProfile=extnTempUIUtil.getTranslationProfile(traslationProfile);
            extnTemplate.associateTpIncoming(translationProfile);
        }
        if(extnTemplateBean.getTranslationoutgoing() != null &&
            !extnTemplateBean.getTranslationoutgoing().equals(none)) {
            VoiceTranslationProfile translationProfile=  new VoiceTranslationProfile();
            String traslationProfile= extnTemplateBean.getTranslationoutgoing();
            translationProfile=extnTempUIUtil.getTranslationProfile(traslationProfile);
            extnTemplate.associateTpOutgoing(translationProfile);
        }
        // Translation rules are looked up by their numeric tag, so the calling and called values
        // must be whole-number text (see getTranslationRule).
        if(extnTemplateBean.getTranslatecalling() != null &&
            !extnTemplateBean.getTranslatecalling().equals(none)) {
            VoiceTranslationRule translationRule= new VoiceTranslationRule();
            String traslationRule= extnTemplateBean.getTranslatecalling();
            translationRule=extnTempUIUtil.getTranslationRule(traslationRule);
            extnTemplate.associateTrIncoming(translationRule);
        }
        if(extnTemplateBean.getTranslatecalled() != null &&
            !extnTemplateBean.getTranslatecalled().equals(none)) {
            VoiceTranslationRule translationRule= new VoiceTranslationRule();
            String traslationRule= extnTemplateBean.getTranslatecalled();
            translationRule=extnTempUIUtil.getTranslationRule(traslationRule);
            extnTemplate.associateTrOutgoing(translationRule);
        }

        // Maps each position in the bean's permission name list to its name, so that the index
        // fields below can be turned back into names; for example, ["local", "intl"] gives 0 ->
        // local and 1 -> intl.
        HashMap<Integer,String> permissionNameAndIndexHMap= new HashMap<Integer,String>(5);
        List<String>  corPermissionNameList= extnTemplateBean.getPermissions();
        if(corPermissionNameList!= null){
        int premisisonIndex=0;
        for (String permissionName : corPermissionNameList) {
            permissionNameAndIndexHMap.put(premisisonIndex++,permissionName);
         }
        }

        // An index that is missing from the map, or a name that is not defined on the device,
        // yields null, and the permission is then left unset.
        if(extnTemplateBean.getIncomingPermissionIndex() != null){
            CorPermission newCorUserPermission= extnTempUIUtil.getCorUserPermission(permissionNameAndIndexHMap
                .get(extnTemplateBean.getIncomingPermissionIndex()));
            if(newCorUserPermission != null)
                extnTemplate.associateIncomingCORPermission(newCorUserPermission);
        }

        if(extnTemplateBean.getOutgoingPermissionIndex() != null){
            CorPermission newCorUserPermission= extnTempUIUtil.getCorUserPermission(permissionNameAndIndexHMap
                .get(extnTemplateBean.getOutgoingPermissionIndex()));
            if(newCorUserPermission != null)
                extnTemplate.associateOutgoingCORPermission(newCorUserPermission);
        }

    }

    /**
     * Looks up a COR permission of the current device by its name,
     * loading and caching all of the device's permissions on first use.
     *
     * @param corListName name of the COR permission
     * @return the matching permission, or null if none
     * @throws DataAccessException
     */
    private CorPermission getCorUserPermission(String corListName) throws
        DataAccessException {

        // The query runs at most once per instance. An empty or null result still leaves a
        // non-null empty map, so later lookups simply miss instead of querying again.
        if (corPermissonHMap == null) {
            corPermissonHMap = new HashMap<String, CorPermission>(5);
            // Find all calling rule list belonging to this device
            List<CorPermission> corList =
                (List<CorPermission>)UIUtils.getSALInf().Query("from " +
                                                               CorPermission.class.getName() +
                                                               " where isDeleted=false and device=" +
                                                               UIUtils.getDevice().getOID());

            // If the resultSet is empty, stop processing
            if (corList != null && !corList.isEmpty()) {
                // Names are the keys, so if two permissions share a name, the one later in the
                // result replaces the earlier one.
                for (CorPermission obj : corList) {
                    corPermissonHMap.put(obj.getName(), obj);
                }
            }
        }
        // A null name returns null unless some permission itself has a null name, because HashMap
        // accepts a null key.
        return corPermissonHMap.get(corListName);
    }

    /**
     * Updates Extension Template object
     * with values from the associated bean
     *
     * @param extnTemplate extnTemplate
     * @param extnTemplateBean extnTemplateBean
     * @throws Exception exception
     */
    private static void updateExtensionTemplateBean(ExtensionTemplate extnTemplate,
                                                    ExtensionTemplateBean extnTemplateBean) throws
                                                                                           Exception {
        String extNum = "";
        String translateProfile = "";
        String translateRule = "";
        // The same case-sensitive no-selection marker as in assembleExtensionTemplateBean.
        String none = "None";
        ExtensionNumber extNumObj = null;
        VoiceTranslationRule translationRule = null;
        VoiceTranslationProfile translationProfile = null;
        ExtensionTemplateUIUtil extnTempUIUtil= new ExtensionTemplateUIUtil();

        // Unlike assembleExtensionTemplateBean, a null or empty bean value clears the stored
        // pickup group here, and the description below is cleared the same way.
        if (extnTemplateBean.getPickupGroupNumber() != null && !extnTemplateBean.getPickupGroupNumber().isEmpty()) {
            extnTemplate.setPickupGrpNumber(extnTemplateBean.getPickupGroupNumber().trim());
        }else{
            extnTemplate.setPickupGrpNumber(null);
        }
        if (extnTemplateBean.getDescription() != null && !extnTemplateBean.getDescription().isEmpty())
        {
            extnTemplate.setDescription(extnTemplateBean.getDescription().trim());
        } else {
            extnTemplate.setDescription(null);
        }

        // Choosing "None" clears the alert mode but keeps any earlier hold timeout, because the
        // timeout is only written when the bean's value is positive.
        if (extnTemplateBean.getAlertMode() != null &&
             !extnTemplateBean.getAlertMode().equals(none))
        {
            extnTemplate.setAlertMode(extnTemplateBean.getAlertMode().trim());
            if(extnTemplateBean.getHoldTomeout() > 0) {
                extnTemplate.setHoldTimeout(
                    extnTemplateBean.getHoldTomeout());
            }
        } else {
            extnTemplate.setAlertMode(null);
        }
        // The hunt stop channel is never cleared here; a zero or negative value keeps the stored
        // channel.
        if (extnTemplateBean.getHuntStopChannel() > 0) {
            extnTemplate.setHuntstopChannel(
                extnTemplateBean.getHuntStopChannel());
         }
        // Flags are copied in both directions here, so a false in the bean turns the stored flag
        // off.
        extnTemplate.setBlockCalledID(extnTemplateBean.isBlockCallerId());
        extnTemplate.setMessageWaiting(extnTemplateBean.isMessageWaiting());
        extnTemplate.setStatusWatch(extnTemplateBean.isStatusWatch());

        // The stored profile name is compared with the bean value ignoring case: stored "Inbound"
        // and bean "inbound" leave the link alone, while bean "None" drops the link and adds
        // nothing. A null bean value leaves the link unchanged.
        translateProfile =(extnTemplate.getTpIncoming() == null)? "":extnTemplate.getTpIncoming().getName();
        if (extnTemplateBean.getTranslationincoming() != null &&
            !translateProfile.equalsIgnoreCase(
                extnTemplateBean.getTranslationincoming())) {
          extnTemplate.dissociateTpIncoming();
            if(!extnTemplateBean.getTranslationincoming().equals(none)){
            translationProfile = new VoiceTranslationProfile();
            translationProfile = extnTempUIUtil.getTranslationProfile(extnTemplateBean.getTranslationincoming());
            extnTemplate.associateTpIncoming(translationProfile);
        }
     }

        // The same comparison and replacement rule applies to the outgoing profile.
        translateProfile =(extnTemplate.getTpOutgoing() == null)? "":extnTemplate.getTpOutgoing().getName();
        if (extnTemplateBean.getTranslationoutgoing() != null &&
            !translateProfile.equalsIgnoreCase(
                extnTemplateBean.getTranslationoutgoing())) {
          extnTemplate.dissociateTpOutgoing();
            if(!extnTemplateBean.getTranslationoutgoing().equals(none)){
            translationProfile = new VoiceTranslationProfile();
            translationProfile = extnTempUIUtil.getTranslationProfile(extnTemplateBean.getTranslationoutgoing());
            extnTemplate.associateTpOutgoing(translationProfile);
        }
      }

        // Rules are matched on the text form of their tag, so tag 5 equals a bean value of "5"; a
        // differing value drops the link and, unless it is "None", links the rule found by a fresh
        // tag lookup.
        translateRule =(extnTemplate.getTrIncoming()==null)? "":extnTemplate.getTrIncoming().getTag().toString();
        if (extnTemplateBean.getTranslatecalling() != null &&
            !translateRule.equalsIgnoreCase(
                extnTemplateBean.getTranslatecalling())) {
          extnTemplate.dissociateTrIncoming();
          if(!extnTemplateBean.getTranslatecalling().equals(none)){
            translationRule = new VoiceTranslationRule();
            translationRule = extnTempUIUtil.getTranslationRule(extnTemplateBean.getTranslatecalling());
            extnTemplate.associateTrIncoming(translationRule);
           }
       }

        translateRule =(extnTemplate.getTrOutgoing() == null)? "":extnTemplate.getTrOutgoing().getTag().toString();
        if (extnTemplateBean.getTranslatecalled() != null &&
            !translateRule.equalsIgnoreCase(
                extnTemplateBean.getTranslatecalled())) {
          extnTemplate.dissociateTrOutgoing();
            if(!extnTemplateBean.getTranslatecalled().equals(none)){
            translationRule = new VoiceTranslationRule();
            translationRule = extnTempUIUtil.getTranslationRule(extnTemplateBean.getTranslatecalled());
            extnTemplate.associateTrOutgoing(translationRule);
        }
      }



        // The flag is true only when all five forwarding fields are present and blank; if any
        // field is null, it stays false and the call forward is kept or created.
        boolean rentainCallForward;

        // Drop the call forward when all of its fields are blank
        rentainCallForward = extnTemplateBean.getCallFwdBusyExt() != null &&
                             extnTemplateBean.getCallFwdBusyExt().trim().length() ==
                             0 && extnTemplateBean.getCallFwdNoAnsExt() != null &&
                             extnTemplateBean.getCallFwdNoAnsExt().trim().length() ==
                             0 && extnTemplateBean.getCallFwdNoAnsTimeout() != null &&
                             extnTemplateBean.getCallFwdNoAnsTimeout().trim().length() ==
                             0 && extnTemplateBean.getForAllCalls() != null &&
                             extnTemplateBean.getForAllCalls().trim().length() ==
                             0 && extnTemplateBean.getCallFwdMaxLen() != null &&
                             extnTemplateBean.getCallFwdMaxLen().trim().length() ==
                             0;
        if (rentainCallForward) {
            extnTemplate.dissociateCallForward();
        } else {
            // An existing call forward is edited in place; a new one is created only when the
            // template had none.
            CallForward callForward = extnTemplate.getCallForward();
            if(callForward == null) {
                callForward = new CallForward();
                extnTemplate.associateCallForward(callForward);
            }


            // Each number follows the same pattern: compare the stored text with the trimmed bean
            // value ignoring case, and on a difference drop the old number and add a new
            // upper-cased one if the bean value is not blank. For example, stored "ABC" with bean
            // " abc " changes nothing, bean "" removes the number, and a null bean value keeps it.
            extNum = (callForward.getBusyNumber()==null)? "":callForward.getBusyNumber().getNumber();
            if (extnTemplateBean.getCallFwdBusyExt() != null &&
                !extNum.equalsIgnoreCase(extnTemplateBean.getCallFwdBusyExt().trim())) {
                callForward.dissociateBusyNumber();
                if (extnTemplateBean.getCallFwdBusyExt().trim().length() > 0) {
                    extNumObj = new ExtensionNumber();
                    extNumObj.setNumber(extnTemplateBean.getCallFwdBusyExt().trim().toUpperCase());
                    callForward.associateBusyNumber(extNumObj);
            }


            }
            extNum = (callForward.getFwdAllNumber()==null)? "":callForward.getFwdAllNumber().getNumber();
            if (extnTemplateBean.getForAllCalls() !=null &&
                !extNum.equalsIgnoreCase(extnTemplateBean.getForAllCalls().trim())) {
                callForward.dissociateFwdAllNumber();
                if(extnTemplateBean.getForAllCalls().trim().length() > 0){
                extNumObj = new ExtensionNumber();
                extNumObj.setNumber(extnTemplateBean.getForAllCalls().trim().toUpperCase());
                callForward.associateFwdAllNumber(extNumObj);
                }
            }

            extNum = callForward.getNoAnswerNumber()==null? "": callForward.getNoAnswerNumber().getNumber();
            if (extnTemplateBean.getCallFwdNoAnsExt() != null &&
                !extNum.equalsIgnoreCase(extnTemplateBean.getCallFwdNoAnsExt().
                                        trim())) {
                callForward.dissociateNoAnswerNumber();
                if(extnTemplateBean.getCallFwdNoAnsExt().trim().length() > 0) {
                extNumObj= new ExtensionNumber();
                extNumObj.setNumber(extnTemplateBean.getCallFwdNoAnsExt().trim().toUpperCase());
                callForward.associateNoAnswerNumber(extNumObj);

            }
            }

            // A null value keeps the stored maximum length, a blank value clears it to null, and
            // anything else is stored untrimmed.
            if(extnTemplateBean.getCallFwdMaxLen() != null){
                if (extnTemplateBean.getCallFwdMaxLen().trim().length() > 0)
                    callForward.setMaxLength(extnTemplateBean.getCallFwdMaxLen());
                else
                    callForward.setMaxLength(null);
            }


            // This runs after the no-answer number has been settled above, so a number added in
            // this call lets the timeout be written. With no no-answer number, or with blank text,
            // the stored timeout is kept; unparseable text such as "abc" with a number set stores
            // 0.
            try{
            if(extnTemplateBean.getCallFwdNoAnsTimeout() != null &&
               extnTemplateBean.getCallFwdNoAnsTimeout().trim().length() > 0) {
                // The timeout only applies when a no answer number is set
                if (callForward.getNoAnswerNumber() != null)
                     callForward.setNoAnsTimeout(Integer.parseInt(extnTemplateBean.getCallFwdNoAnsTimeout().trim()));
            }
           }catch(NumberFormatException exp){
           cpLogger.debug("No Answer Time out number format exception resetting to 0");
           callForward.setNoAnsTimeout(0);
           }

        }

        // The same position-to-name map as in assembleExtensionTemplateBean.
        HashMap<Integer,String> permissionNameAndIndexHMap= new HashMap<Integer,String>(5);
        List<String>  corPermissionNameList= extnTemplateBean.getPermissions();
        if(corPermissionNameList!= null){
        int premisisonIndex=0;
        for (String permissionName : corPermissionNameList) {
            permissionNameAndIndexHMap.put(premisisonIndex++,permissionName);
         }
        }

        // A null index, an index beyond the list or an unknown name gives a null new permission.
        // Nothing changes when the old and new permissions share a name; a stored permission with
        // no new one is removed; in every other case the new value is associated.
        CorPermission oldInCorUserPermission= extnTemplate.getIncomingCORPermission();
        CorPermission newInCorUserPermission= extnTempUIUtil.getCorUserPermission(permissionNameAndIndexHMap
           .get(extnTemplateBean.getIncomingPermissionIndex()));
       if (oldInCorUserPermission == null || newInCorUserPermission == null ||
           !oldInCorUserPermission.getName().equals(newInCorUserPermission.getName())){
         if(oldInCorUserPermission != null && newInCorUserPermission == null) {
           extnTemplate.dissociateIncomingCORPermission();
         } else {
            extnTemplate.associateIncomingCORPermission(newInCorUserPermission);
         }
       }

        // The same decision is made for the outgoing permission.
        CorPermission oldOutCorUserPermission= extnTemplate.getOutgoingCORPermission();
        CorPermission newOutCorUserPermission= extnTempUIUtil.getCorUserPermission(permissionNameAndIndexHMap.get(extnTemplateBean.getOutgoingPermissionIndex()));
        if (oldOutCorUserPermission == null || newOutCorUserPermission == null ||
            !oldOutCorUserPermission.getName().equals(newOutCorUserPermission.getName())){
          if(oldOutCorUserPermission != null && newOutCorUserPermission == null) {
          extnTemplate.dissociateOutgoingCORPermission ();
          } else {
            extnTemplate.associateOutgoingCORPermission (newOutCorUserPermission);
          }
        }

    }

    /**
     * Finds the current device's non-deleted translation rule whose tag equals the given text read
     * as a number, returning the first match or null.
     */
    private VoiceTranslationRule getTranslationRule(
        String traslationTag) throws DatabaseException {
         // Long.valueOf runs before any query, after trimming surrounding spaces, so text that is
         // not a whole number, such as "5a", throws an unchecked NumberFormatException out of this
         // method, and neither caller here catches it.
         final CPNetworkEntity device = UIUtils.getDevice();
         // The tag is read as a number so it stays a numeric literal
         String query = "from " + VoiceTranslationRule.class.getName() +
         " where device = " + device.getOID() +
         " and tag = " + (traslationTag == null ? null : Long.valueOf(traslationTag.trim())) +
         " and isdeleted = false ";
         List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        if (queryResult.size() == 0) {
            traslationTag = Integer.toString(1);
        }

         queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
         Iterator  it = queryResult.iterator();
         // Only the first row is used; any further matches are ignored.
         if(it.hasNext()){
        return (VoiceTranslationRule)it.next();
         }else{
        return null;
    }
    }

    /**
     * Finds the current device's non-deleted translation profile with exactly the given name,
     * returning the first match or null.
     */
    private VoiceTranslationProfile getTranslationProfile(
        String traslationProfile) throws DatabaseException {
         // For example, a name such as A'B appears in the query as 'A''B'.
         final CPNetworkEntity device = UIUtils.getDevice();
         // Quotes in the name are doubled so they stay inside the string literal
         String query = "from " + VoiceTranslationProfile.class.getName() +
         " where device = " + device.getOID() +
         " and name = '" + (traslationProfile == null ? null : traslationProfile.replace("'", "''")) +"'"+
         " and isdeleted = false ";
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        if (queryResult.size() == 0) {
            traslationProfile = Integer.toString(1);
        }
         queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
         Iterator  it = queryResult.iterator();
         if(it.hasNext()){
         return (VoiceTranslationProfile)it.next();
        }else{
        return null;
        }
    }
}
