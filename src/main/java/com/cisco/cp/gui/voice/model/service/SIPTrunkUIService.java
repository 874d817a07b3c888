/*
 * Bridges the SIP trunk configuration screens and the service access layer (SAL). It reads
 * SIPTrunk records for the current device and turns them into SIPTrunkUIBean objects carrying
 * registrar, credential, service-provider, router-mode and summary data. It also turns edited
 * beans into delete and update commands that the SAL either previews or persists. Reads go through
 * getDataModel, which queries non-deleted rows for the device returned by UIUtils.getDevice(), and
 * populateServiceProvider, which takes the provider name from dial peer descriptions. Command
 * lists come from SIPTrunkUtil, and preview dispatches a single CommandBean to the create, update
 * or delete path by its operation type.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.SIPCredentialDetails;
import com.cisco.cp.engine.voice.datamodel.SIPRegistrarDetails;
import com.cisco.cp.engine.voice.datamodel.SIPTrunk;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.SIPTrunkUtil;
import com.cisco.cp.gui.voice.model.service.util.SIPTrunkXMLUtil;
import com.cisco.cp.gui.voice.view.beans.SIPCredentialUIBean;
import com.cisco.cp.gui.voice.view.beans.SIPRegistrarUIBean;
import com.cisco.cp.gui.voice.view.beans.SIPTrunkUIBean;
import com.cisco.cp.gui.voice.view.beans.SIPTrunkUISummaryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * SIP Trunk service class.
 * 
 * Service class for SIP Trunk, the management layer between UI and SAL.
 * 
 */
public class SIPTrunkUIService implements UIServiceInterface, UIPreviewServiceInterface, ExtendedUIServiceInterface {

    protected static final CPLogger CP_LOGGER = new CPLogger(SIPTrunkUIService.class.getName());

    /**
     * Supplies the translated summary labels below; as a static field it is created once when the
     * class loads.
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("SIPTrunkFeature");

    private static final String SIP_TRUNK_DATAMODEL = "SIPTrunk";

    private static final String ROUTER_MODE_DATAMODEL = "RouterMode";

    /**
     * Passed to readFromDevice in refreshDataModels as the thread group count for the device read.
     */
    private final int SIPTRUNK_THREAD_GROUP_COUNT = 3;

    /**
     * Summary row labels, each resolved once during class initialisation, so they reflect the
     * locale in effect at that moment.
     */
    private static String _SP_NAME = featureLocale.getI18NString("CPGUI_SIPTrunk_1_CONFIGURED_SIP");

    private static String _PRIMARY_SERVER = featureLocale.getI18NString("CPGUI_SIPTrunk_2_PRIMARY_SERVER");

    private static String _REGISTRAR = featureLocale.getI18NString("CPGUI_SIPTrunk_3_REGISTRAR");

    private static String _OUTBOUND_PROXY = featureLocale.getI18NString("CPGUI_SIPTrunk_4_OUTBOUND_PROXY");

    private static String _SIP_DOMAIN_NAME = featureLocale.getI18NString("CPGUI_SIPTrunk_5_SIP_DOMAIN");

    private static String _MAX_CALLS_ALLOWED = featureLocale.getI18NString("CPGUI_SIPTrunk_6_MAXIMUM_NUMBER");

    private static String _DNS_SERVER = featureLocale.getI18NString("CPGUI_SIPTrunk_7_DNS_SERVER");
    
    /**
     * Compared with String.equals, so case-sensitive, against the bean's selected provider in
     * setSummaryBean to choose which summary rows appear under CUBE mode.
     */
    private static String _VERIZON = "Verizon";
    
    private static String _ATT = "ATT";
    
    
    /**
     * Assigned by the delete methods; deleteItems(Object[]) returns the array it last stores here.
     */
    AbstractCommand [] commands = null;

    /**
     * The delete and update methods declare local lists named cmdList that shadow this field, so
     * those methods never read or change it.
     */
    List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
    
    private static final String DIAL_PEER_DATAMODEL = "DialPeer";
    /**
     * Used as the toArray type argument; because its length is zero, toArray allocates a new array
     * of the right size and this shared constant is never written.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];
    
    @Override
    public AbstractCommand[] createItem(Object itm) throws Exception {
        return null;
    }

    /**
     * preview sends operation type 1 here and gets false back as its result.
     */
    public boolean createItem(Object itm, boolean preview) throws Exception {
        return false;
    }

    /**
     * Runs the non-preview delete and reports true even when the inner call returned null because
     * of a null item or a missing trunk row; exceptions still propagate.
     */
    @Override
    public boolean deleteItem(Object itm) throws Exception {
        deleteItem(itm, false);
        return true;
    }

    /**
     * Builds one ordered command list and sends it in a single preview or persist call, returning
     * that call's result. The list holds SIPTrunkUtil's dependent delete commands first, then the
     * DELETE for the trunk, then an UPDATE for the VoIP parameters when one is needed. Returns
     * null for a null item or when no trunk row exists.
     */
    public Object deleteItem(Object itm, boolean isPreview) throws Exception {
        List<Command> cmdList = new ArrayList<Command>();

        CP_LOGGER.debug(" .-> SIPTrunkUIService.deleteItem");
        
        try {
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            if (null == itm) {
                return null;
            }

            SIPTrunkUIBean bean = (SIPTrunkUIBean) itm;
            // Only the first row is used; getDataModel normally yields at most one trunk per
            // device.
            List list = getDataModel(SIP_TRUNK_DATAMODEL);
            if (null == list || list.size() <= 0) {
                return null;
            }
            
            SIPTrunk sipTrunkObject = (SIPTrunk) list.get(0);
            cmdList = SIPTrunkUtil.getInstance().getDeleteCommands(sipTrunkObject);
            // The returned object replaces sipTrunkObject, so the DELETE command below is built
            // from the trunk as updated for the bean's router mode and the stored provider.
            sipTrunkObject = SIPTrunkUtil.getInstance().updateCLIMap(sipTrunkObject, bean.getRouterMode(), 
                    sipTrunkObject.getSelectedServiceProvider());
            
            cmdList.add(SIPTrunkUtil.getInstance().getCommand(sipTrunkObject, Command.OPERATION_TYPE.DELETE));
            
            // A null result means no VoIP parameter change, and then no UPDATE command is added.
            VoIPParameters parameter = SIPTrunkUtil.getInstance().deleteVoIPParameter(sipTrunkObject, bean);
            if (null != parameter) {
                cmdList.add(SIPTrunkUtil.getInstance().getCommand(parameter, Command.OPERATION_TYPE.UPDATE));
            }
            
            commands = new AbstractCommand[cmdList.size()];
            
            // Preview returns the SAL preview result without changing the device; otherwise the
            // same commands are persisted.
            if (isPreview) {
                return sIface.preview(cmdList.toArray(EMPTY_COMMANDS));                
            }
            return sIface.persist(cmdList.toArray(EMPTY_COMMANDS));

        } catch (CPException e) {
            CP_LOGGER.error("X .<- SIPTrunkUIService.deleteItem" + e);
            throw e;
        } catch (Exception e) {
            throw (UISALUtil.getGenericUIException(e));
        }        
    }

    /**
     * Only the first element is deleted and any further elements are ignored; an empty or null
     * list deletes nothing, yet true is still returned.
     */
    @Override
    public boolean deleteItems(List itemList) throws Exception {
        if (itemList != null && itemList.size() > 0) {
            deleteItem(itemList.get(0), false);
        }
        return true;
    }

    public Object deleteItems(List itemList, boolean isPreview) throws Exception {
        return false;
    }

    /**
     * Produces the same command list as deleteItem(Object, boolean) but returns it instead of
     * sending it to the SAL. Only items[0] is read; an empty array throws
     * ArrayIndexOutOfBoundsException, which the generic catch wraps.
     */
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        List<Command> cmdList = new ArrayList<Command>();
        CP_LOGGER.debug(" .-> SIPTrunkUIService.deleteItem");
        
        try {
            if (null == items) {
                return null;
            }
            
            SIPTrunkUIBean bean = (SIPTrunkUIBean) items[0];
            List list = getDataModel(SIP_TRUNK_DATAMODEL);
            if (null == list || list.size() <= 0) {
                return null;
            }
            SIPTrunk sipTrunkObject = (SIPTrunk) list.get(0);

            cmdList = SIPTrunkUtil.getInstance().getDeleteCommands(sipTrunkObject);
            sipTrunkObject = SIPTrunkUtil.getInstance().updateCLIMap(sipTrunkObject, bean.getRouterMode(), 
                    sipTrunkObject.getSelectedServiceProvider());
            
            cmdList.add(SIPTrunkUtil.getInstance().getCommand(sipTrunkObject, Command.OPERATION_TYPE.DELETE));
            
            VoIPParameters parameter = SIPTrunkUtil.getInstance().deleteVoIPParameter(sipTrunkObject, bean);
            if (null != parameter) {
                cmdList.add(SIPTrunkUtil.getInstance().getCommand(parameter, Command.OPERATION_TYPE.UPDATE));
            }
            commands = new AbstractCommand[cmdList.size()];
            for (int index = 0; index < cmdList.size(); index++ ) {
                commands[index] = cmdList.get(index);
            }
            
        } catch (CPException e) {
            CP_LOGGER.error("X .<- SIPTrunkUIService.deleteItem" + e);
            throw e;
        } catch (Exception e) {
            throw (UISALUtil.getGenericUIException(e));
        }
        CP_LOGGER.debug(" .<- SIPTrunkUIService.deleteItem");
        // The returned array is a fresh copy of the final command list in the same order
        // deleteItem would send it.
        commands = cmdList.toArray(new AbstractCommand[0]);
        return commands;
    }

    @Override
    public List getAllItems(List args) throws Exception {
        CP_LOGGER.debug(".->SIPTrunkUIService.getAllItems");
        List<SIPTrunkUIBean> beans = new ArrayList<SIPTrunkUIBean>();
        List dataModelList = null;
        SIPTrunkUIBean bean = null;
        SIPTrunk sipTrunk = null;

        try {
            // to retrieve single dataModel from the list received 
            dataModelList = getDataModel(SIP_TRUNK_DATAMODEL);
            
            if (null != dataModelList && dataModelList.size() > 0) {
                sipTrunk = (SIPTrunk) dataModelList.get(0);
                populateServiceProvider(sipTrunk);
            }
            
            bean = generateSIPUIBean(sipTrunk);
            bean = populateSPListFromTemplate(sipTrunk, bean);
            
            // Hands SIPTrunkUtil the trunk and the completed bean only after the router mode and
            // provider list are set.
            SIPTrunkUtil.getInstance().setSIPValuesInCache(sipTrunk);
            SIPTrunkUtil.getInstance().setSIPTrunkBeanValues(bean);
            
            // Attaches the summary rows to the bean before it is returned.
            setSummaryBean(bean);
            beans.add(bean);
            
        } catch (CPException e) {
            CP_LOGGER.error("X .<- SIPTrunkUIService.getAllItems" + e);
            throw e;
        } catch (Exception e) {
            throw (UISALUtil.getGenericUIException(e));
        }
        CP_LOGGER.debug(".<-SIPTrunkUIService.getAllItems");
        return beans;
    }

    @Override
    public Object getItem(Map id) throws Exception {
        Object value = null;
        SIPTrunk sipTrunk = null;
        SIPTrunkUIBean bean = new SIPTrunkUIBean();
        List<SIPTrunkUIBean> beans = new ArrayList<SIPTrunkUIBean>();
        List<SIPCredentialUIBean> credential = new ArrayList<SIPCredentialUIBean>();
        List<SIPRegistrarUIBean> registrar = new ArrayList<SIPRegistrarUIBean>();
        
        CP_LOGGER.debug(" .-> SIUPTrunkUIService.getItem");
        try {
            if (id == null || id.isEmpty()) {
                return value;
            }
            
            Integer oid = (Integer) id.get("oid");
            String selectedSP = (String) id.get("selectedSP");
            // String.valueOf turns a missing selectedSP into the text "null", so the equals call
            // below cannot throw on a null key value.
            String spValue = String.valueOf(selectedSP);

            List list = getDataModel(SIP_TRUNK_DATAMODEL);
            if (null != list) {
                for (Object entry : list) {
                    SIPTrunk candidate = (SIPTrunk) entry;
                    // The first row whose stored provider column equals the request wins. Unlike
                    // getAllItems, no dial-peer lookup runs here, so the raw stored value is
                    // compared.
                    if (null != candidate && spValue.equals(candidate.getSelectedServiceProvider())) {
                        sipTrunk = candidate;
                        break;
                    }
                }
            }
            if (null != sipTrunk) {
                bean = generateSIPUIBean(sipTrunk);
            } else { 
                // No matching row: a blank SIPTrunk supplies the default retry, timer and
                // remote-party values, while the bean takes the requested oid and provider and
                // starts with empty registrar and credential lists.
                sipTrunk = new SIPTrunk();
                bean.setOid(oid);
                bean.setRegistrarDetails(registrar);
                bean.setCredentialDetails(credential);
                bean.setSelectedServiceProvider(selectedSP);
                // SIP trunk feature defaults
                bean.setRemotePartyId(sipTrunk.isRemotePartyId());
                bean.setRetryInvite(sipTrunk.getRetryInvite());
                bean.setRetryOptions(sipTrunk.getRetryOptions()); 
                bean.setRetryRegister(sipTrunk.getRetryRegister());
                bean.setRetryBye(sipTrunk.getRetryBye());
                bean.setRetryCancel(sipTrunk.getRetryCancel()); 
                bean.setRetryInfo(sipTrunk.getRetryInfo());
                bean.setRetryKeepalive(sipTrunk.getRetryKeepalive());
                bean.setRetryNotify(sipTrunk.getRetryNotify()); 
                bean.setRetryPrack(sipTrunk.getRetryPrack());
                bean.setRetryRefer(sipTrunk.getRetryRefer());
                bean.setRetrySubscribe(sipTrunk.getRetrySubscribe()); 
                bean.setRetryUpdate(sipTrunk.getRetryUpdate());
                bean.setTimersConnect(sipTrunk.getTimersConnect());
                
                // Called only on this new-trunk path; beans built from an existing row skip it.
                SIPTrunkUtil.getInstance().setSIPTrunkBeanValues(bean);
            }

            // Both paths get the router mode and provider list for the device.
            bean = populateSPListFromTemplate(sipTrunk, bean);
            beans.add(bean);

            CP_LOGGER.debug(" .<- SIUPTrunkUIService.getItem");
            return beans;
            
        } catch (CPException e) {
            CP_LOGGER.error("X .<- SIPTrunkUIService.getItem" + e);
            throw e;
        } catch (Exception e) {
            throw (UISALUtil.getGenericUIException(e));
        }
    }

    @Override
    public boolean updateItem(Object itm) throws Exception {
        updateItem(itm, false);
        return true;
    }

    public Object updateItem(Object itm, boolean isPreview) throws Exception {
        // Compares the stored provider with the bean's provider. When they match, update commands
        // are built against the stored trunk, so the existing configuration is edited in place.
        // Otherwise a blank SIPTrunk is used, so choosing another provider, for example stored ""
        // and bean "Foo", rebuilds the trunk from scratch. Delete commands always come from the
        // stored trunk, and dataModelInDB tells SIPTrunkUtil whether a row exists.
        CP_LOGGER.debug(" .-> SIPTrunkUIService.updateItem");
        List<Command> cmdList = new ArrayList<Command>();
        List<Command> deleteCmdList = new ArrayList<Command>();
        boolean dataModelInDB = false;
        ServiceAccessInterface sIface = null;
        PreviewResult result = null;
        SIPTrunkUIBean bean = null;
        
        try {
            if (null == itm) {
                return null;
            }
            sIface = UIUtils.getSALInf();
            SIPTrunk sipTrunkObject = null;

            bean = (SIPTrunkUIBean) itm;
            List list = getDataModel(SIP_TRUNK_DATAMODEL);
            if (null != list && list.size() != 0) {
                sipTrunkObject = (SIPTrunk) list.get(0);
                dataModelInDB = true;
            }  else {
                sipTrunkObject = new SIPTrunk();
                // The empty provider keeps the equals call below from running on a null value when
                // no row exists.
                sipTrunkObject.setSelectedServiceProvider("");
            }
            
            SIPTrunk newsipTrunkObject = new SIPTrunk();
            newsipTrunkObject.setSelectedServiceProvider("");         
            // A null provider on the bean makes equals false, so the blank object is used.
            if (sipTrunkObject.getSelectedServiceProvider().equals(bean.getSelectedServiceProvider())) {
                newsipTrunkObject = sipTrunkObject;
            }
            // This runs after the comparison above, so the comparison uses the stored column
            // value. populateServiceProvider then overwrites the provider with the dial-peer
            // value, and because newsipTrunkObject may be the same object, the update commands can
            // see that value too.
            SIPTrunkUtil.getInstance().setSIPValuesInCache(sipTrunkObject);            
            populateServiceProvider(sipTrunkObject);    
            
            deleteCmdList = SIPTrunkUtil.getInstance().getDeleteCommands(sipTrunkObject, bean, dataModelInDB);
            cmdList = SIPTrunkUtil.getInstance().getUpdateCommands(newsipTrunkObject, bean, dataModelInDB);
            
            // Deletes go in their own SAL call before the updates, so the device drops old
            // settings before new ones are applied. In preview mode, result starts as null and is
            // combined in turn with each preview result.
            if (deleteCmdList != null && deleteCmdList.size() > 0) {
                if (isPreview) {
                    PreviewResult pResult = sIface.preview(deleteCmdList.toArray(EMPTY_COMMANDS));
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    sIface.persist(deleteCmdList.toArray(EMPTY_COMMANDS));
                }
            }
            if (isPreview) {
                PreviewResult pResult = sIface.preview(cmdList.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                // Updates are persisted in a second call, after any delete commands have been
                // persisted.
                sIface.persist(cmdList.toArray(EMPTY_COMMANDS));
            }
        } catch (CPException e) {
            CP_LOGGER.error("X .<- SIPTrunkUIService.updateItem" + e);
            throw e;
        } catch (Exception e) {
            throw (UISALUtil.getGenericUIException(e));
        }
        
        CP_LOGGER.debug(" .<- SIPTrunkUIService.updateItem");
        // Preview mode returns the combined PreviewResult; otherwise the caller's bean is
        // returned.
        if (isPreview) { return result; }
        return bean;        
   }

    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        return false;
    }

    /**
     * getDataModel - queries the datamodel and returns a list. Normally this
     * list contains only one element.
     * 
     * @param dataModel -
     *            The datamodel string
     * @return List - List of one or more datamodel values
     */
    protected static List getDataModel(String dataModel) throws CPException {
        CP_LOGGER.debug(".-> SIPTrunkUIService.getDataModel");
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CPNetworkEntity cpne = UIUtils.getDevice();
        String query = "FROM " + dataModel + " WHERE " + "DEVICEID=" + cpne.getOID() + " AND " + "ISDELETED != 1";

        return sal.Query(query);
    }

    /**
     * generateSIPUIBean - Generates SIPTrunkUIBean from SIPTrunk
     * 
     * @param sipTrunk Datamodel values for SIP End point device
     * @return SIPTrunkUIBean - returns SIPTrunkUIBean type of Object
     */
    private static SIPTrunkUIBean generateSIPUIBean(SIPTrunk sipTrunk) throws Exception {
        CP_LOGGER.debug(".->SIPTrunkUIService.generateSIPUIBean");
        SIPTrunkUIBean bean = new SIPTrunkUIBean();
        if (null == sipTrunk) {
            bean.setSelectedServiceProvider("-- Generic --");
            CP_LOGGER.debug(".<- SIPTrunkUIService.generateSIPUIBean");
            return bean;
        }
        
        bean.setOid(sipTrunk.getOID());
        bean.setSipServer(sipTrunk.getSipServer());
        bean.setDnsServerAddress(sipTrunk.getDnsServerAddress());
        
        // SIP trunk feature values  
        bean.setRetryInvite(sipTrunk.getRetryInvite());
        bean.setRetryOptions(sipTrunk.getRetryOptions());
        bean.setRetryRegister(sipTrunk.getRetryRegister());
        bean.setRetryBye(sipTrunk.getRetryBye());
        bean.setRetryNotify(sipTrunk.getRetryNotify());
        bean.setRetryCancel(sipTrunk.getRetryCancel());
        bean.setRetryRefer(sipTrunk.getRetryRefer());
        bean.setRetryInfo(sipTrunk.getRetryInfo());
        bean.setRetryKeepalive(sipTrunk.getRetryKeepalive());
        bean.setRetryPrack(sipTrunk.getRetryPrack());
        bean.setRetrySubscribe(sipTrunk.getRetrySubscribe());
        bean.setRetryUpdate(sipTrunk.getRetryUpdate());
        
        bean.setRemotePartyId(sipTrunk.isRemotePartyId());
        bean.setTimersConnect(sipTrunk.getTimersConnect());
        bean.setTotalCallsAllowed(sipTrunk.getTotalCallsAllowed());
        bean.setNpaNxxNumber(sipTrunk.getNpaNxxNumber());
        bean.setHostRegistrar(sipTrunk.isHostRegistrar());
        bean.setDomainName(sipTrunk.getDomainName());
        bean.setOutboundServer(sipTrunk.getOutboundServer());
        
        if (null != sipTrunk.getSelectedServiceProvider() && !"".equals(sipTrunk.getSelectedServiceProvider())) {
            bean.setSelectedServiceProvider(sipTrunk.getSelectedServiceProvider());
        } else {
            bean.setSelectedServiceProvider("-- Generic --");
        }
        
        SIPTrunkUIService.generateSIPCredentialBean(sipTrunk, bean);
        SIPTrunkUIService.generateSIPRegistrarBean(sipTrunk, bean);
        
        CP_LOGGER.debug(".<- SIPTrunkUIService.generateSIPUIBean");
        return bean;
    }

    /**
     * generateSIPRegistrarBean - Generates SIPRegistrarUIBean form SIPTrunk and
     * adds to SIPTrunkUIBean
     * 
     * @param sipTrunk - Datamodel values for SIP End point device
     * @param bean Add attribute values for SIP Endpoint UIBean
     * @return SIPTrunkUIBean - SIPTrunkUIBean Object
     */
    private static SIPTrunkUIBean generateSIPRegistrarBean(SIPTrunk sipTrunk, SIPTrunkUIBean bean) 
    throws Exception {
        CP_LOGGER.debug(".->SIPTrunkUIService.generateSIPRegistrarBean");
        List<SIPRegistrarUIBean> beans = new ArrayList<SIPRegistrarUIBean>();
        Set<SIPRegistrarDetails> set = sipTrunk.getRegistrarDetailsSet();
        if (null != set && set.size() != 0) {
            Iterator<SIPRegistrarDetails> itr = set.iterator();
            while (itr.hasNext()) {
                SIPRegistrarUIBean registrarBean = new SIPRegistrarUIBean();
                SIPRegistrarDetails details = itr.next();
                if (null == details) {
                    return bean;
                }
                registrarBean.setOid(details.getOID());
                registrarBean.setAuthUserName(details.getAuthUserName());
                registrarBean.setAuthPassword(details.getAuthPassword());
                registrarBean.setAuthenticationRealm(details.getAuthenticationRealm());
                registrarBean.setRegistrar(details.getRegistrar());
                beans.add(registrarBean);
            }
            bean.setRegistrarDetails(beans);
            CP_LOGGER.debug(".<-SIPTrunkUIService.generateSIPRegistrarBean");
        } else {
            return bean;
        }
        return bean;
    }

    /**
     * generateSIPCredentialBean -  Generates SIPCredentialUIBean form SIPTrunk 
     * and adds to SIPTrunkUIBean
     * 
     * @param sipTrunk - Datamodel values for SIP End point device
     * @param bean Add attribute values for SIP Endpoint UIBean
     * @return SIPTrunkUIBean - SIPTrunkUIBean Object
     */
    private static SIPTrunkUIBean generateSIPCredentialBean(SIPTrunk sipTrunk, 
            SIPTrunkUIBean bean) throws Exception {
        CP_LOGGER.debug(".-> SIPTrunkUIService.generateSIPCredentialBean");
        List<SIPCredentialUIBean> beans = new ArrayList<SIPCredentialUIBean>();
        Set<SIPCredentialDetails> set = sipTrunk.getCredentialDetailsSet();
        if (null != set && set.size() != 0) {
            Iterator<SIPCredentialDetails> itr = set.iterator();
            while (itr.hasNext()) {
                SIPCredentialUIBean credentialBean = new SIPCredentialUIBean();
                SIPCredentialDetails details = itr.next();
                if (null == details) {
                    return bean;
                }
                credentialBean.setOid(details.getOID());
                credentialBean.setCredentialUsername(details.getCredentialUsername());
                credentialBean.setCredentialPassword(details.getCredentialPassword());
                credentialBean.setCredentialRealm(details.getCredentialRealm());
                beans.add(credentialBean);
            }
            bean.setCredentialDetails(beans);
            CP_LOGGER.debug(".<-SIPTrunkUIService.generateSIPCredentialBean");
        } else {
            return bean;
        }
        return bean;
    }

    /**
     * Chooses the router mode from whether UC feature 1 is configured on the device. If it is not,
     * the bean gets the CME provider list and mode "CME". If it is, the bean gets the CUBE list,
     * mode "CUBE" and voiceModeCUBE true. The two checks are separate calls, and "-- Generic --"
     * is inserted at index 0 so it always heads the list.
     */
    private static SIPTrunkUIBean populateSPListFromTemplate(SIPTrunk sipTrunk, SIPTrunkUIBean bean) throws Exception {
        CP_LOGGER.debug(" .-> SIPTrunkUIService.populateSPListFromTemplate");
        List<String> spList = new ArrayList<String>();
        if (!UCFeaturesUtil.getInstance().isUCFeatureConfigured(1, UIUtils.getDevice())) {
            spList = SIPTrunkXMLUtil.getInstance().getServiceProviderList("CME");
            bean.setRouterMode("CME");
        } 
        if (UCFeaturesUtil.getInstance().isUCFeatureConfigured(1, UIUtils.getDevice())) {
            spList = SIPTrunkXMLUtil.getInstance().getServiceProviderList("CUBE");
            bean.setRouterMode("CUBE");
            bean.setVoiceModeCUBE(true);
        }
        spList.add(0, "-- Generic --");
        bean.setServiceProviderList(spList);
        CP_LOGGER.debug(" <- .SIPTrunkUIService.populateSPListFromTemplate");
        return bean;
    }

    /**
     * Reloads the device configuration through the SAL so later getDataModel queries see current
     * data.
     */
    public void refreshDataModels() throws Exception {
        CP_LOGGER.debug(".-> SIPTrunkUIService.refreshDataModels");
        ServiceAccessInterface.getInstance().readFromDevice(UIUtils.getDevice(), SIPTRUNK_THREAD_GROUP_COUNT);
        CP_LOGGER.debug(".<- SIPTrunkUIService.refreshDataModels");
    }
    
    /**
     * 
     * Gets the service provider from the description field of the dial peer command;
     * if no such dial peer exists, the service provider is set to an empty string
     * @param sipTrunk
     * @throws Exception
     */
    private void populateServiceProvider(SIPTrunk sipTrunk) throws Exception {
        String query = "";
        String serviceProvider = "";

        CP_LOGGER.debug(".-> SIPTrunkUIService.populateServiceProvider ");
        if (null == sipTrunk) {
            return;
        }
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CPNetworkEntity cpne = UIUtils.getDevice();
        query = "FROM " + DIAL_PEER_DATAMODEL + " WHERE " + "DEVICEID=" + cpne.getOID()
                + " AND " + "TYPE = 2" + " AND " + "DESCRIPTION != null "
                + " AND " + "ISDELETED != 1";
        List list = sal.Query(query);

        if (list != null && list.size() != 0) {
            DialPeer dialPeer = null;
            Iterator<DialPeer> itr = list.iterator();
            while (itr.hasNext()) {
                dialPeer = itr.next();
                if (null != dialPeer.getDescription()) {
                    String description = dialPeer.getDescription();
                    int firstIndex = -1;
                    int lastIndex = -1;
                    firstIndex = description.indexOf("-");
                    lastIndex = description.lastIndexOf("-");
                    
                    if ((firstIndex != -1) && (lastIndex != -1) && firstIndex != lastIndex) {
                        // The service provider is the text between the first and last hyphen,
                        // then trimmed. For "x -
                        // Foo - y" the hyphens are at 2 and 8, substring(3, 8) is " Foo ", and the
                        // result is "Foo". A description needs two distinct hyphens to be used at
                        // all.
                        description = description.substring(firstIndex + 1, lastIndex);
                        serviceProvider = description.trim();
                    }
                }                
            }
            // Both exits store the provider, so a stale stored value never survives; with no
            // matching dial peers it becomes "".
            sipTrunk.setSelectedServiceProvider(serviceProvider);
            CP_LOGGER.debug(".<- SIPTrunkUIService.populateServiceProvider ");
            return;
        }
        sipTrunk.setSelectedServiceProvider(serviceProvider);
    }
 
    /**
     * setSummaryBean - Sets the summaryList attribute to SIPTrunkUIBean
     * 
     * @param bean - SIPTrunkUIBean Object 
     */
    private void setSummaryBean(SIPTrunkUIBean bean) throws Exception {
        List<SIPTrunkUISummaryBean> list = new ArrayList<SIPTrunkUISummaryBean>();
        
        if (null == bean) {
            bean.setSummaryList(list);
        }

        SIPTrunkUISummaryBean summaryBean = new SIPTrunkUISummaryBean();
        summaryBean.setName(_SP_NAME);
        summaryBean.setValue(bean.getSelectedServiceProvider());
        list.add(summaryBean);
        
        summaryBean = new SIPTrunkUISummaryBean();
        summaryBean.setName(_PRIMARY_SERVER);
        summaryBean.setValue(bean.getSipServer());
        list.add(summaryBean);
        
        // getSelectedServiceProvider is never null on beans from generateSIPUIBean, so the equals
        // calls below do not throw on those beans.
        if (bean.isVoiceModeCUBE()) {
            if (bean.getSelectedServiceProvider().equals(_VERIZON)) {
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_SIP_DOMAIN_NAME);
                summaryBean.setValue(bean.getDomainName());
                list.add(summaryBean);
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_DNS_SERVER);
                summaryBean.setValue(bean.getDnsServerAddress());
                list.add(summaryBean);
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_MAX_CALLS_ALLOWED);
                summaryBean.setValue(String.valueOf(bean.getTotalCallsAllowed()));
                list.add(summaryBean);
                bean.setSummaryList(list);
                
            } else if (bean.getSelectedServiceProvider().equals(_ATT)) {
                bean.setSummaryList(list);
            } else {
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_REGISTRAR);
                List<SIPRegistrarUIBean> registrarList = bean.getRegistrarDetails();
                if (null != registrarList && registrarList.size() > 0) {
                    // Only the first registrar appears in the summary, even when several are
                    // configured.
                    SIPRegistrarUIBean rBean = registrarList.get(0);
                    summaryBean.setValue(rBean.getRegistrar());
                    list.add(summaryBean);
                }
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_OUTBOUND_PROXY);
                summaryBean.setValue(bean.getOutboundServer());
                list.add(summaryBean);
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_SIP_DOMAIN_NAME);
                summaryBean.setValue(bean.getDomainName());
                list.add(summaryBean);
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_DNS_SERVER);
                summaryBean.setValue(bean.getDnsServerAddress());
                list.add(summaryBean);
                summaryBean = new SIPTrunkUISummaryBean();
                summaryBean.setName(_MAX_CALLS_ALLOWED);
                summaryBean.setValue(String.valueOf(bean.getTotalCallsAllowed()));
                list.add(summaryBean);
                bean.setSummaryList(list);
            } 
        } else {
            // Non-CUBE mode shows the same rows as the CUBE generic branch, whatever the provider.
            summaryBean = new SIPTrunkUISummaryBean();
            summaryBean.setName(_REGISTRAR);
            List<SIPRegistrarUIBean> registrarList = bean.getRegistrarDetails();
            if (null != registrarList && registrarList.size() > 0) {
                SIPRegistrarUIBean rBean = registrarList.get(0);
                summaryBean.setValue(rBean.getRegistrar());
                list.add(summaryBean);
            }
            summaryBean = new SIPTrunkUISummaryBean();
            summaryBean.setName(_OUTBOUND_PROXY);
            summaryBean.setValue(bean.getOutboundServer());
            list.add(summaryBean);
            summaryBean = new SIPTrunkUISummaryBean();
            summaryBean.setName(_SIP_DOMAIN_NAME);
            summaryBean.setValue(bean.getDomainName());
            list.add(summaryBean);
            summaryBean = new SIPTrunkUISummaryBean();
            summaryBean.setName(_DNS_SERVER);
            summaryBean.setValue(bean.getDnsServerAddress());
            list.add(summaryBean);
            summaryBean = new SIPTrunkUISummaryBean();
            summaryBean.setName(_MAX_CALLS_ALLOWED);
            summaryBean.setValue(String.valueOf(bean.getTotalCallsAllowed()));
            list.add(summaryBean);
            bean.setSummaryList(list);
        }
    } 
    
    @Override
    public Object preview(CommandBean[] commands) throws Exception {
        if ((null == commands) || (commands.length != 1)) {
            return null;
        }

        for (CommandBean command : commands) {
            if ((null != command) && (null != command.getBeanObj())) {
                // Get operation and invoke the corresponding method
                int opType = command.getOperationType();
                if (opType == 1) {
                    return createItem(command.getBeanObj(), true);
                } else if (opType == 2) {
                    return updateItem(command.getBeanObj(), true);
                } else if (opType == 3) {
                    return deleteItem(command.getBeanObj(), true);
                }
            }
        }
        return null;
    }  
}
