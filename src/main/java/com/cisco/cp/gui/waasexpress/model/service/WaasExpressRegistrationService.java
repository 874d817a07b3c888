/*
 * Serves the WAAS Express registration screen. getItem fills a WaasExpRegHttpsBean from the
 * device's WaasRegistration objects, and in one mode also from the WCM certificate, PKI
 * trustpoints, local users and AAA method lists. updateItem and preview copy the bean back onto
 * the stored registration and wrap it, plus an optional ACL change, in UPDATE commands. Those
 * commands go to the service access layer either to be persisted or only previewed. The
 * registration is looked up by the OID held in the bean, which getItem sets, so a bean must carry
 * that OID before it is updated.
 */
package com.cisco.cp.gui.waasexpress.model.service;

import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.waasexpress.dao.WaasExpressRegistrationUtil;
import com.cisco.cp.engine.waasexpress.datamodel.WaasRegistration;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.waasexpress.view.beans.WaasExpRegHttpsBean;
import com.cisco.cp.logger.CPLogger;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.Device;
import com.cisco.xdm.data.aaa.AAA;
import com.cisco.xdm.data.aaa.MethList;
import com.cisco.xdm.data.systemproperties.User;
import com.cisco.xdm.data.systemproperties.Users;
import com.cisco.xdm.data.vpn.pki.PKI;
import com.cisco.xdm.data.vpn.pki.Trustpoint;
import com.cisco.xdm.data.vpn.pki.TrustpointCollection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Service implementation for WAAS Express registration management operations. It reads and updates
 * {@link WaasRegistration} instances.
 *
 */
public class WaasExpressRegistrationService implements UIServiceInterface, UIPreviewServiceInterface {
    /**
     * Both handles are read from UIUtils once per service instance. Several methods below call
     * UIUtils.getDevice() or UIUtils.getSALInf() again instead, while the module query, the
     * offline check, the OID lookup and the logging check use these copies.
     */
    private final CPNetworkEntity device = UIUtils.getDevice();
    private final ServiceAccessInterface sInterface = UIUtils.getSALInf();

    /**
     * These status strings are compared against WaasRegistration.getLicenseStatus() in getItem;
     * the two public ones are reachable from other classes.
     */
    private final String LICENSE_EXPIRED = "EXPIRED";
    private final String LICENSE_NOTINSTALLED = "NOTINSTALLED";
    private final String LICENSE_INSTALLED = "INSTALLED";
    public static final String LICENSE_PERMANENT_INSTALLED = "PERMANENT";
    public static final String LICENSE_EVALUATION_INSTALLED = "EVALUATION";

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.security.model.service.GroupMemberManager");

    @Override
    public Object createItem(final Object itm) throws Exception {
        return null;
    }

    @Override
    public boolean deleteItem(final Object itm) throws Exception {
        return false;
    }

    @Override
    public List getAllItems(final List args) throws Exception {
        return null;
    }

    /**
     * The map key decides the mode, checked in this order: oid, then wcm, then status or
     * statusBean. A map with none of these keys returns null, as does the oid mode when the device
     * has no registration.
     */
    @Override
    public Object getItem(final Map id) throws Exception {
        cpLogger.debug("waasexpress - getWaasExpressvalues to service");
        WaasExpRegHttpsBean httpsbean = null;
        if (id.get("oid") != null) {
            WaasRegistration waasReg = new WaasRegistration();
            waasReg.setDevice(UIUtils.getDevice());
            String licenseStatus = null;
            final List waasObjList = UIUtils.getSALInf().getAllObjects(waasReg);
            final Iterator _regIte = waasObjList.iterator();
            while (_regIte.hasNext()) {
                // A fresh bean is made for each registration, so with several registrations only
                // the last one's values are returned.
                waasReg = (WaasRegistration) _regIte.next();
                httpsbean = new WaasExpRegHttpsBean();
                httpsbean.setOid(waasReg.getOID());

                // The refresh is skipped in offline mode, leaving the object's stored values as
                // they are.
                if (!sInterface.isApplicationInOfflineMode()) {
                    ServiceAccessInterface.getInstance().refreshManagedResource(waasReg);
                }
                final List licenselist = waasReg.getLicenseEULAText();
                final Iterator iterator = licenselist.iterator();
                // Each EULA entry is passed to setLicenseAgreement in list order; the bean ends up
                // with whatever that setter keeps after the last call.
                while (iterator.hasNext()) {
                    final String LicString = (String) iterator.next();
                    httpsbean.setLicenseAgreement(LicString);
                }
                licenseStatus = waasReg.getLicenseStatus();
                // INSTALLED, PERMANENT and EVALUATION enable the license, and NOTINSTALLED
                // disables it. EXPIRED or a null status marks the evaluation expired, and any
                // other string only sets the license type. For example, EXPIRED sets type EXPIRED
                // and the expired flag but leaves licenseEnabled untouched.
                if (licenseStatus != null) {
                    httpsbean.setLicenseType(licenseStatus);
                    if (licenseStatus.equals(LICENSE_INSTALLED) || licenseStatus.equals(LICENSE_PERMANENT_INSTALLED)
                            || licenseStatus.equals(LICENSE_EVALUATION_INSTALLED)) {
                        httpsbean.setLicenseEnabled(true);
                    } else if (licenseStatus.equals(LICENSE_NOTINSTALLED)) {
                        httpsbean.setLicenseEnabled(false);
                    } else if (licenseStatus.equals(LICENSE_EXPIRED)) {
                        httpsbean.setEvaluationExpired(true);
                    }
                } else {
                    httpsbean.setEvaluationExpired(true);
                }
                List<WAASModule> waasModuleList = null;
                try {
                    // Only this device's modules that are not flagged deleted are counted. A
                    // DatabaseException is logged and leaves the list null, which the next step
                    // reports as no module available.
                    waasModuleList = ServiceAccessInterface.getInstance().Query(
                            "from " + WAASModule.class.getName() + " where device=" + this.device.getOID()
                            + " and isDeleted=false");
                } catch (final DatabaseException e) {
                    cpLogger.error("Error while getting WAAS modules from DB:" + e);
                }

                httpsbean.setWaasModuleavailable(waasModuleList != null && !waasModuleList.isEmpty());

            }
        } else if (id.get("wcm") != null) {
            int selfSignedCount = 0;
            String licenseStatus = null;
            // In this mode the caller's bean, carrying the WCM address, is filled in place and
            // returned.
            httpsbean = (WaasExpRegHttpsBean) id.get("wcm");

            // get WCM certificate
            final String certificate = WaasExpressRegistrationUtil.getWCMCertificate(httpsbean.getWcmIPAddress());
            // CRLF line endings in the fetched certificate become LF.
            httpsbean.setwcmCertificate(certificate.replace("\r\n", "\n"));

            // get trustpoint names
            final Device device = SDMStealth.getInstance().getDeviceFromIp(UIUtils.getDevice().getHostIPAddress());
            try {
                final PKI tpPKI = device.getCrypto().getPKI();
                // refreshTrustPoints runs only after the device info base has a parser; when none
                // is set, the shared SDMStealth parser is installed first.
                if (device.getDevInfoBase().getParser() != null) {
                    tpPKI.refreshTrustPoints();
                } else {
                    device.getDevInfoBase().setParser(SDMStealth.getInstance().getParser());
                    tpPKI.refreshTrustPoints();
                }
                final TrustpointCollection tpCollection = tpPKI.getTrustpoints();
                final Enumeration tpKeys = tpCollection.keys();
                Trustpoint tpDetails = null;
                final ArrayList trustpointNames = new ArrayList();
                while (tpKeys.hasMoreElements()) {
                    final String key = (String) tpKeys.nextElement();
                    tpDetails = tpCollection.get(key);
                    // Trustpoints whose name contains WCM-Certificate are left out of the
                    // selectable list but are still counted when self-signed. For example, A
                    // (self-signed), B and WCM-Certificate1 (self-signed) give names [A, B] and a
                    // count of 2.
                    if (tpDetails.getName().indexOf("WCM-Certificate", 0) < 0) {
                        trustpointNames.add(tpDetails.getName());
                    }
                    if (tpDetails.getRSAKey() != null) {
                    	if (tpDetails.getRSAKey().indexOf("self-signed") >= 0) {
						selfSignedCount++;
					}
                    }
                }
                httpsbean.setDigitalCertificates(trustpointNames);
                httpsbean.setSelfSignedCount(selfSignedCount);
            } catch (final Exception e) {
                cpLogger.error("Error while getting trustpoint:" + e);
            }

            final Users userlist = device.getSystemProp().getUsers();
            final ArrayList privilegedUsers = new ArrayList();
            final Enumeration e = userlist.elements();
            while (e.hasMoreElements()) {
                final User user = (User) e.nextElement();
                // Only users with privilege 15 and a null or empty view name are offered.
                if (user.getPrivilege() == 15) {
                    if (user.getViewName() == null || user.getViewName().length() == 0) {
                        privilegedUsers.add(user.getName());
                    }
                }
            }
            httpsbean.setUserList(privilegedUsers);

            final AAA aaa = device.getAAA();
            final ArrayList authenticationList = new ArrayList();
            // Method lists of type 2 fill the authentication choices and those of type 512 the
            // authorization choices, in the order the vector holds them.
            final Vector authenticationCollection = aaa.getMethodLists().getListsByType(2);
            final Enumeration e1 = authenticationCollection.elements();
            while (e1.hasMoreElements()) {
                final MethList ml = (MethList) e1.nextElement();
                authenticationList.add(ml.getName());
            }
            httpsbean.setAuthenticationList(authenticationList);
            final ArrayList authorizationList = new ArrayList();
            final Vector autorizationCollection = aaa.getMethodLists().getListsByType(512);
            final Enumeration e2 = autorizationCollection.elements();
            while (e2.hasMoreElements()) {
                final MethList ml = (MethList) e2.nextElement();
                authorizationList.add(ml.getName());
            }
            httpsbean.setAuthorizationList(authorizationList);

            // Stored registration values are applied last and override what was gathered above. A
            // non-empty stored certificate list replaces the trustpoint names and self-signed
            // count, and the stored WCM address replaces the one the caller passed in, even when
            // it is null.
            WaasRegistration waasReg = new WaasRegistration();
            waasReg.setDevice(UIUtils.getDevice());
            final List waasObjList = UIUtils.getSALInf().getAllObjects(waasReg);
            final Iterator _regIte = waasObjList.iterator();
            while (_regIte.hasNext()) {
                waasReg = (WaasRegistration) _regIte.next();

                if (!sInterface.isApplicationInOfflineMode()) {
                    ServiceAccessInterface.getInstance().refreshManagedResource(waasReg);
                }
                waasReg.setRegisterWaasExp(httpsbean.isEnableRegister());

                licenseStatus = waasReg.getLicenseStatus();
                if (licenseStatus != null) {
                    httpsbean.setLicenseType(licenseStatus);
                    if (licenseStatus.equals(LICENSE_INSTALLED) || licenseStatus.equals(LICENSE_PERMANENT_INSTALLED)
                            || licenseStatus.equals(LICENSE_EVALUATION_INSTALLED)) {
                        httpsbean.setLicenseEnabled(true);
                    } else if (licenseStatus.equals(LICENSE_NOTINSTALLED)) {
                        httpsbean.setLicenseEnabled(false);
                    } else if (licenseStatus.equals(LICENSE_EXPIRED)) {
                        httpsbean.setEvaluationExpired(true);
                    }
                } else {
                    httpsbean.setEvaluationExpired(true);
                }
                if (waasReg.getDomainName() != null) {
                    httpsbean.setDomainName(waasReg.getDomainName());
                }
                // for already certificate has been created
                if (waasReg.getDigitalCertificates() != null && waasReg.getDigitalCertificates().size() > 0) {
                    httpsbean.setDigitalCertificates(waasReg.getDigitalCertificates());
                    httpsbean.setSelfSignedCount(waasReg.getSelfSignedCount());
                }
                if (waasReg.getAccessNumber() != null) {
                    httpsbean.setAccessNumber(waasReg.getAccessNumber());
                }
                httpsbean.setWcmIPAddress(waasReg.getWcmIPaddress());
                httpsbean.setEnableHttps(waasReg.isIsHTTPSEnabled());
                httpsbean.setLogMessage(waasReg.getRegistrationStatus());
                httpsbean.setFailureReason(waasReg.getRegFailureReason());
                httpsbean.setOid(waasReg.getOID());
            }
        } else if (id.get("status") != null || id.get("statusBean") != null) {
            // A passed statusBean is refreshed in place; otherwise a new bean is built. Status and
            // failure reason overwrite the bean only when the registration holds non-null values,
            // so earlier ones survive otherwise.
            if (id.get("statusBean") != null) {
                httpsbean = (WaasExpRegHttpsBean) id.get("statusBean");
            } else {
                httpsbean = new WaasExpRegHttpsBean();
            }
            WaasRegistration waasReg = new WaasRegistration();
            waasReg.setDevice(UIUtils.getDevice());
            final List waasObjList = UIUtils.getSALInf().getAllObjects(waasReg);
            final Iterator _regIte = waasObjList.iterator();
            while (_regIte.hasNext()) {
                waasReg = (WaasRegistration) _regIte.next();
                if (!sInterface.isApplicationInOfflineMode()) {
                    ServiceAccessInterface.getInstance().refreshManagedResource(waasReg);
                }
                if (waasReg.getRegistrationStatus() != null) {
                    httpsbean.setLogMessage(waasReg.getRegistrationStatus());
                }
                if (waasReg.getRegFailureReason() != null) {
                    httpsbean.setFailureReason(waasReg.getRegFailureReason());
                }
            }
        }
        return httpsbean;
    }

    @Override
    public boolean updateItem(final Object itm) throws Exception {
        // Runs the non-preview path, so the commands are persisted. The persist result is dropped,
        // and true is returned unless an exception is thrown.
        updateItem(itm, false);
        return true;
    }

    @Override
    public boolean updateItem(final Object newItm, final Object oldItm, final List changes) throws Exception {
        return false;
    }

    @Override
    public Object preview(final CommandBean[] commands) throws Exception {
        // Exactly one command is handled; a null, empty or longer array returns null.
        if (null == commands || commands.length > 1) {
            return null;
        } else if (commands.length == 1) {

            for (final CommandBean command : commands) {
                if (null == command || null == command.getBeanObj()) {
                    continue;
                }

                final int opType = command.getOperationType();

                // Operation type 2 runs the update in preview mode. Type 3, any other type, or a
                // command without a bean object returns null.
                if (opType == 2) {
                    return updateItem(command.getBeanObj(), true);
                } else if (opType == 3) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Copies the bean onto the registration found by its OID and builds one UPDATE command for it,
     * plus a second for the access list when one matches. It then either previews or persists
     * them.
     */
    private Object updateItem(final Object itm, final boolean isPreview) throws Exception {
        final WaasExpRegHttpsBean httpsbean = (WaasExpRegHttpsBean) itm;
        WaasRegistration waasreg = null;

        final List wcmCertList = new ArrayList();
        if (httpsbean != null) {
            // The registration is re-read by OID, so fields the bean does not set keep their
            // stored values.
            waasreg = (WaasRegistration) sInterface.findByIDandType(httpsbean.getOid(),
                    WaasRegistration.class.getName());
            waasreg.setIsHTTPSEnabled(httpsbean.isEnableHttps());
            waasreg.setEvaluationLicense(httpsbean.isLicenseEnabled());

            waasreg.setCreateNewCertificate(httpsbean.getCreateCertificate());
            // With certificate text present, a free CA trustpoint name is picked from the
            // registration's existing list, and the stored name stays if none is returned. The
            // text is then sent as a one-element list.
            if (httpsbean.getwcmCertificate() != null && httpsbean.getwcmCertificate().length() > 0) {
                final String WcmCertName = WaasExpressRegistrationUtil.getAvailableWCMCertName(waasreg.getCatrustpointlist());
                if(WcmCertName != null){
                    waasreg.setCatrustpointname(WcmCertName);
                }
                wcmCertList.add(httpsbean.getwcmCertificate());
                waasreg.setWcmcertificate(wcmCertList);
            }
            if (httpsbean.getDomainName() != null) {
                waasreg.setDomainName(httpsbean.getDomainName());
            }
            // A certificate name means modify when the bean lists at least one certificate and the
            // self-signed count is above zero, otherwise create. For example, one listed
            // certificate with a count of 0 leads to create.
            if (httpsbean.getCertificateName() != null) {
                if (httpsbean.getDigitalCertificates() != null && httpsbean.getDigitalCertificates().size() > 0 
                		&& httpsbean.getSelfSignedCount() > 0) {
                    waasreg.setModifySelfSigned(httpsbean.getCertificateName());
                } else {
                    waasreg.setCreateSelfSigned(httpsbean.getCertificateName());
                }
            }
            if (httpsbean.getKeySize() != null) {
                waasreg.setKeySize(httpsbean.getKeySize());
            }
            // Registering also records whether logging is enabled on the device. It takes the WCM
            // address only when it is non-blank, so a blank field keeps the stored one.
            if (httpsbean.isEnableRegister()) {

                final boolean isloggingenabled = WaasExpressRegistrationUtil.isLoggingEnabled(device);
                waasreg.setLoggingBufferEnabled(isloggingenabled);
                if (httpsbean.getWcmIPAddress() != null && httpsbean.getWcmIPAddress().trim().length() > 0) {
                    waasreg.setWcmIPaddress(httpsbean.getWcmIPAddress());
                }
                waasreg.setRegisterWaasExp(httpsbean.isEnableRegister());
            }
            // Registering, or asking for a log status, clears the stored status and failure reason
            // before the command is built.
            if (httpsbean.isEnableRegister() || httpsbean.getLogMsgStatus()) {
                waasreg.setRegistrationStatus(null);
                waasreg.setRegFailureReason(null);
            }
            // The show-logging check is always requested, and the credentials and selected AAA
            // lists are copied even when null.
            waasreg.setCheckShowLogging(true);
            waasreg.setUserName(httpsbean.getUserName());
            waasreg.setPassword(httpsbean.getPassword());
            waasreg.setSelectedAuthentication(httpsbean.getSelectedAuthentication());
            waasreg.setSelectedAuthorization(httpsbean.getSelectedAuthorization());
        }

        AbstractCommand[] cmds = null;
        final AbstractCommand cmd = getCommandManagedResource(waasreg, Command.OPERATION_TYPE.UPDATE);
        // When the access list number names an existing list, the ACL update runs as a second
        // command after the registration update.
        final ACL acl = httpsbean.getAccessNumber() != null
                ? getACL(httpsbean.getAccessNumber(), httpsbean.getWcmIPAddress()) : null;
        if (acl != null) {
            cmds = new AbstractCommand[2];
            final AbstractCommand aclCmd = getCommandManagedResource(acl, Command.OPERATION_TYPE.UPDATE);
            cmds[0] = cmd;
            cmds[1] = aclCmd;
        } else {
            cmds = new AbstractCommand[1];
            cmds[0] = cmd;
        }
        // Preview returns the preview result only when the bean has preview enabled, else null;
        // the normal path returns whatever persist returns.
        if (isPreview) {
            if (httpsbean.isEnablePreview()) {
                return previewWaasExpRegItems(cmds);
            }
        } else {
            return persistWaasExpRegItems(cmds);
        }
        return null;
    }

    /**
     * Sets the current device on the resource before wrapping it, so the command targets that
     * device whatever device the resource held before.
     */
    private AbstractCommand getCommandManagedResource(final ManagedResource mrInstance,
            final Command.OPERATION_TYPE type) throws Exception {
        final Command cmdOne = new Command();
        mrInstance.setDevice(UIUtils.getDevice());
        cmdOne.setManagedResource(mrInstance);
        cmdOne.setOperationType(type);

        return cmdOne;
    }

    /**
     * Finds the first ACL whose name or number equals aclName and puts a permit, non-logging host
     * entry for source at index 0 so it is matched first. It returns that ACL, or null when no
     * list matches or none exist.
     */
    private ACL getACL(final String aclName, final String source) throws Exception {
        final ACL aclObj = new ACL();
        ACL colACL = new ACL();
        List acesList = new ArrayList();
        final List aclList = UIUtils.getSALInf().getAllObjects(aclObj);
        for (int i = 0; aclList != null && i < aclList.size(); i++) {
            colACL = (ACL) aclList.get(i);
            if (colACL.getStrNameOrNumber().equals(aclName)) {
                acesList = colACL.getAces();
                final StandardACE ace = new StandardACE();
                final ACEIPAddress aceIP = new ACEIPAddress();
                aceIP.setBAny(false);
                aceIP.setBHost(true);
                aceIP.setHost(source);
                ace.setBGrant(true);
                ace.setBLog(false);
                ace.associateSourceAddress(aceIP);
                ace.associateParent(colACL);
                colACL.getAces().add(0, ace);
                return colACL;
            }
        }
        return null;
    }

    /**
     * This helper and the one below hand the same command array to the SAL's persist and preview
     * respectively, and each returns the SAL's result unchanged.
     */
    private Object persistWaasExpRegItems(final AbstractCommand... commands) throws Exception {
        return UIUtils.getSALInf().persist(commands);
    }

    private Object previewWaasExpRegItems(final AbstractCommand... commands) throws Exception {
        return UIUtils.getSALInf().preview(commands);
    }
}
