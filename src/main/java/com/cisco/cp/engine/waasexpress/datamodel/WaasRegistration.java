/*
 * Holds one registration record for a managed resource: HTTPS, licensing, certificate, logging,
 * registration status and user and AAA list settings, as plain fields. Each setter first passes
 * the new value to a per-instance helper, keyed by the ordinal of the matching ATTRIBUTE constant,
 * and only then stores it in the field; getters just return the field. The helper is created
 * lazily by reflection on the first setter call and cached for later calls. equals and hashCode
 * cover every field, and hashCode also folds in the superclass hash.
 */
package com.cisco.cp.engine.waasexpress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class WaasRegistration extends ManagedResource {

/**
 * Each string constant spells the name of a field exactly, and the constants run in the same order
 * as the ATTRIBUTE enum and the field declarations below.
 */
public static final String ISHTTPSENABLED = "isHTTPSEnabled";
public static final String LICENSEEULATEXT = "licenseEULAText";
public static final String EVALUATIONLICENSE = "evaluationLicense";
public static final String WCMCERTIFICATE = "wcmcertificate";
public static final String CATRUSTPOINTLIST = "catrustpointlist";
public static final String CATRUSTPOINTNAME = "catrustpointname";
public static final String LOGGINGBUFFERENABLED = "loggingBufferEnabled";
public static final String WCMIPADDRESS = "wcmIPaddress";
public static final String REGISTRATIONSTATUS = "registrationStatus";
public static final String REGFAILUREREASON = "regFailureReason";
public static final String REGISTERWAASEXP = "registerWaasExp";
public static final String CHECKSHOWLOGGING = "checkShowLogging";
public static final String LICENSESTATUS = "licenseStatus";
public static final String LOGTIME = "logTime";
public static final String LICENSETYPE = "licenseType";
public static final String CHECKSTATUS = "checkStatus";
public static final String DOMAINNAME = "domainName";
public static final String CREATESELFSIGNED = "createSelfSigned";
public static final String MODIFYSELFSIGNED = "modifySelfSigned";
public static final String CREATENEWCERTIFICATE = "createNewCertificate";
public static final String SELECTEDAUTHENTICATION = "selectedAuthentication";
public static final String SELECTEDAUTHORIZATION = "selectedAuthorization";
public static final String KEYSIZE = "keySize";
public static final String USERNAME = "userName";
public static final String PASSWORD = "password";
public static final String ACCESSNUMBER = "accessNumber";
public static final String HOSTNAME = "hostName";
public static final String DIGITALCERTIFICATES = "digitalCertificates";
public static final String SELFSIGNEDCOUNT = "selfSignedCount";
public static final String AUTHENTICATIONLIST = "authenticationList";
public static final String AUTHORIZATIONLIST = "authorizationList";
public static final String USERLIST = "userList";
/**
 * Setters send the ordinal of these constants to the helper, so ISHTTPSENABLED is 0,
 * LICENSEEULATEXT is 1 and USERLIST is 31. Inserting, removing or reordering a constant shifts
 * every later index the helper receives, so the order must stay in step with the helper. The
 * trailing comma before the closing brace is legal Java.
 */
public enum ATTRIBUTE {
        ISHTTPSENABLED, LICENSEEULATEXT, EVALUATIONLICENSE, WCMCERTIFICATE, CATRUSTPOINTLIST, CATRUSTPOINTNAME, LOGGINGBUFFERENABLED, WCMIPADDRESS, REGISTRATIONSTATUS, REGFAILUREREASON, REGISTERWAASEXP, CHECKSHOWLOGGING, LICENSESTATUS, LOGTIME, LICENSETYPE, CHECKSTATUS, DOMAINNAME, CREATESELFSIGNED, MODIFYSELFSIGNED, CREATENEWCERTIFICATE, SELECTEDAUTHENTICATION, SELECTEDAUTHORIZATION, KEYSIZE, USERNAME, PASSWORD, ACCESSNUMBER, HOSTNAME, DIGITALCERTIFICATES, SELFSIGNEDCOUNT, AUTHENTICATIONLIST, AUTHORIZATIONLIST, USERLIST,}
    /**
     * Boolean fields start false and String fields start null until a setter runs; equals and
     * hashCode treat a null String as its own value.
     */
    private boolean isHTTPSEnabled;
    /**
     * List fields start as empty lists, not null, so a fresh instance hashes each of them as 1
     * rather than 0. A setter can still store null, which hashes as 0 and equals only another
     * null.
     */
    private List licenseEULAText = new ArrayList();
    private boolean evaluationLicense;
    private List wcmcertificate = new ArrayList();
    private List catrustpointlist = new ArrayList();
    private String catrustpointname;
    private boolean loggingBufferEnabled;
    private String wcmIPaddress;
    private String registrationStatus;
    private String regFailureReason;
    private boolean registerWaasExp;
    private boolean checkShowLogging;
    private String licenseStatus;
    private String logTime;
    private String licenseType;
    private boolean checkStatus;
    private String domainName;
    private String createSelfSigned;
    private String modifySelfSigned;
    private boolean createNewCertificate;
    private String selectedAuthentication;
    private String selectedAuthorization;
    private String keySize;
    private String userName;
    private String password;
    private String accessNumber;
    private String hostName;
    /**
     * These lists are declared as ArrayList, unlike the List fields above, so their getters and
     * setters take and return ArrayList.
     */
    private ArrayList digitalCertificates = new ArrayList();
    /**
     * Plain int counter with no range check; the setter stores any value, negative ones included.
     */
    private int selfSignedCount;
    private ArrayList authenticationList = new ArrayList();
    private ArrayList authorizationList = new ArrayList();
    private ArrayList userList = new ArrayList();

    /**
     * Cached helper that every setter reports to. It stays null until the first setter call, and
     * because it is transient, Java serialization skips it, so getHelper rebuilds it on the next
     * setter call.
     */
    private transient CounterPointObjectHelper WaasRegistrationHelper;

  /**
   * The doubled "Is" comes from adding the boolean getter prefix to a field already named
   * isHTTPSEnabled.
   */
  public boolean isIsHTTPSEnabled () {
        return isHTTPSEnabled;
        }

  /**
   * The helper is called before the field is assigned, so if getHelper throws because the helper
   * class cannot be loaded, the field keeps its old value. Every setter in this class follows the
   * same order.
   */
  public void setIsHTTPSEnabled (boolean isHTTPSEnabled) {
        getHelper().setAttribute(ATTRIBUTE.ISHTTPSENABLED.ordinal(), isHTTPSEnabled);
        this.isHTTPSEnabled = isHTTPSEnabled;
        }

  /**
   * Returns the stored list itself, not a copy. Changes made through it reach the field directly
   * and are never reported to the helper; only setLicenseEULAText reports a change.
   */
  public List getLicenseEULAText () {
        return licenseEULAText;
        }

  /**
   * Stores the caller's list reference as given, null included, so later changes the caller makes
   * to that list also change this object's state.
   */
  public void setLicenseEULAText (List licenseEULAText) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEEULATEXT.ordinal(), licenseEULAText);
        this.licenseEULAText = licenseEULAText;
        }

  public boolean isEvaluationLicense () {
        return evaluationLicense;
        }

  public void setEvaluationLicense (boolean evaluationLicense) {
        getHelper().setAttribute(ATTRIBUTE.EVALUATIONLICENSE.ordinal(), evaluationLicense);
        this.evaluationLicense = evaluationLicense;
        }

  /**
   * Like the other List getters, this hands out the live list, so edits through it skip the
   * helper.
   */
  public List getWcmcertificate () {
        return wcmcertificate;
        }

  public void setWcmcertificate (List wcmcertificate) {
        getHelper().setAttribute(ATTRIBUTE.WCMCERTIFICATE.ordinal(), wcmcertificate);
        this.wcmcertificate = wcmcertificate;
        }

  public List getCatrustpointlist () {
        return catrustpointlist;
        }

  public void setCatrustpointlist (List catrustpointlist) {
        getHelper().setAttribute(ATTRIBUTE.CATRUSTPOINTLIST.ordinal(), catrustpointlist);
        this.catrustpointlist = catrustpointlist;
        }

  public String getCatrustpointname () {
        return catrustpointname;
        }

  public void setCatrustpointname (String catrustpointname) {
        getHelper().setAttribute(ATTRIBUTE.CATRUSTPOINTNAME.ordinal(), catrustpointname);
        this.catrustpointname = catrustpointname;
        }

  public boolean isLoggingBufferEnabled () {
        return loggingBufferEnabled;
        }

  public void setLoggingBufferEnabled (boolean loggingBufferEnabled) {
        getHelper().setAttribute(ATTRIBUTE.LOGGINGBUFFERENABLED.ordinal(), loggingBufferEnabled);
        this.loggingBufferEnabled = loggingBufferEnabled;
        }

  public String getWcmIPaddress () {
        return wcmIPaddress;
        }

  public void setWcmIPaddress (String wcmIPaddress) {
        getHelper().setAttribute(ATTRIBUTE.WCMIPADDRESS.ordinal(), wcmIPaddress);
        this.wcmIPaddress = wcmIPaddress;
        }

  public String getRegistrationStatus () {
        return registrationStatus;
        }

  public void setRegistrationStatus (String registrationStatus) {
        getHelper().setAttribute(ATTRIBUTE.REGISTRATIONSTATUS.ordinal(), registrationStatus);
        this.registrationStatus = registrationStatus;
        }

  public String getRegFailureReason () {
        return regFailureReason;
        }

  public void setRegFailureReason (String regFailureReason) {
        getHelper().setAttribute(ATTRIBUTE.REGFAILUREREASON.ordinal(), regFailureReason);
        this.regFailureReason = regFailureReason;
        }

  public boolean isRegisterWaasExp () {
        return registerWaasExp;
        }

  public void setRegisterWaasExp (boolean registerWaasExp) {
        getHelper().setAttribute(ATTRIBUTE.REGISTERWAASEXP.ordinal(), registerWaasExp);
        this.registerWaasExp = registerWaasExp;
        }

  public boolean isCheckShowLogging () {
        return checkShowLogging;
        }

  public void setCheckShowLogging (boolean checkShowLogging) {
        getHelper().setAttribute(ATTRIBUTE.CHECKSHOWLOGGING.ordinal(), checkShowLogging);
        this.checkShowLogging = checkShowLogging;
        }

  public String getLicenseStatus () {
        return licenseStatus;
        }

  public void setLicenseStatus (String licenseStatus) {
        getHelper().setAttribute(ATTRIBUTE.LICENSESTATUS.ordinal(), licenseStatus);
        this.licenseStatus = licenseStatus;
        }

  public String getLogTime () {
        return logTime;
        }

  public void setLogTime (String logTime) {
        getHelper().setAttribute(ATTRIBUTE.LOGTIME.ordinal(), logTime);
        this.logTime = logTime;
        }

  public String getLicenseType () {
        return licenseType;
        }

  public void setLicenseType (String licenseType) {
        getHelper().setAttribute(ATTRIBUTE.LICENSETYPE.ordinal(), licenseType);
        this.licenseType = licenseType;
        }

  public boolean isCheckStatus () {
        return checkStatus;
        }

  public void setCheckStatus (boolean checkStatus) {
        getHelper().setAttribute(ATTRIBUTE.CHECKSTATUS.ordinal(), checkStatus);
        this.checkStatus = checkStatus;
        }

  public String getDomainName () {
        return domainName;
        }

  public void setDomainName (String domainName) {
        getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
        this.domainName = domainName;
        }

  public String getCreateSelfSigned () {
        return createSelfSigned;
        }

  public void setCreateSelfSigned (String createSelfSigned) {
        getHelper().setAttribute(ATTRIBUTE.CREATESELFSIGNED.ordinal(), createSelfSigned);
        this.createSelfSigned = createSelfSigned;
        }

  public String getModifySelfSigned () {
        return modifySelfSigned;
        }

  public void setModifySelfSigned (String modifySelfSigned) {
        getHelper().setAttribute(ATTRIBUTE.MODIFYSELFSIGNED.ordinal(), modifySelfSigned);
        this.modifySelfSigned = modifySelfSigned;
        }

  public boolean isCreateNewCertificate () {
        return createNewCertificate;
        }

  public void setCreateNewCertificate (boolean createNewCertificate) {
        getHelper().setAttribute(ATTRIBUTE.CREATENEWCERTIFICATE.ordinal(), createNewCertificate);
        this.createNewCertificate = createNewCertificate;
        }

  public String getSelectedAuthentication () {
        return selectedAuthentication;
        }

  public void setSelectedAuthentication (String selectedAuthentication) {
        getHelper().setAttribute(ATTRIBUTE.SELECTEDAUTHENTICATION.ordinal(), selectedAuthentication);
        this.selectedAuthentication = selectedAuthentication;
        }

  public String getSelectedAuthorization () {
        return selectedAuthorization;
        }

  public void setSelectedAuthorization (String selectedAuthorization) {
        getHelper().setAttribute(ATTRIBUTE.SELECTEDAUTHORIZATION.ordinal(), selectedAuthorization);
        this.selectedAuthorization = selectedAuthorization;
        }

  public String getKeySize () {
        return keySize;
        }

  public void setKeySize (String keySize) {
        getHelper().setAttribute(ATTRIBUTE.KEYSIZE.ordinal(), keySize);
        this.keySize = keySize;
        }

  public String getUserName () {
        return userName;
        }

  public void setUserName (String userName) {
        getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), userName);
        this.userName = userName;
        }

  /**
   * Returns the stored String as held in the field; no transformation happens on the way in or
   * out.
   */
  public String getPassword () {
        return password;
        }

  public void setPassword (String password) {
        getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password);
        this.password = password;
        }

  public String getAccessNumber () {
        return accessNumber;
        }

  public void setAccessNumber (String accessNumber) {
        getHelper().setAttribute(ATTRIBUTE.ACCESSNUMBER.ordinal(), accessNumber);
        this.accessNumber = accessNumber;
        }

  public String getHostName () {
        return hostName;
        }

  public void setHostName (String hostName) {
        getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
        this.hostName = hostName;
        }

  /**
   * Returns the stored ArrayList itself; adding or removing certificates through it changes equals
   * and hashCode results without any helper call.
   */
  public ArrayList getDigitalCertificates () {
        return digitalCertificates;
        }

  /**
   * Accepts any ArrayList, null included, and stores that same reference after the helper has been
   * told.
   */
  public void setDigitalCertificates (ArrayList digitalCertificates) {
        getHelper().setAttribute(ATTRIBUTE.DIGITALCERTIFICATES.ordinal(), digitalCertificates);
        this.digitalCertificates = digitalCertificates;
        }

  public int getSelfSignedCount () {
        return selfSignedCount;
        }

  /**
   * The int is passed straight to the helper along with its ordinal, 28, before the field is
   * updated.
   */
  public void setSelfSignedCount (int selfSignedCount) {
        getHelper().setAttribute(ATTRIBUTE.SELFSIGNEDCOUNT.ordinal(), selfSignedCount);
        this.selfSignedCount = selfSignedCount;
        }

  public ArrayList getAuthenticationList () {
        return authenticationList;
        }

  public void setAuthenticationList (ArrayList authenticationList) {
        getHelper().setAttribute(ATTRIBUTE.AUTHENTICATIONLIST.ordinal(), authenticationList);
        this.authenticationList = authenticationList;
        }

  public ArrayList getAuthorizationList () {
        return authorizationList;
        }

  public void setAuthorizationList (ArrayList authorizationList) {
        getHelper().setAttribute(ATTRIBUTE.AUTHORIZATIONLIST.ordinal(), authorizationList);
        this.authorizationList = authorizationList;
        }

  public ArrayList getUserList () {
        return userList;
        }

  public void setUserList (ArrayList userList) {
        getHelper().setAttribute(ATTRIBUTE.USERLIST.ordinal(), userList);
        this.userList = userList;
        }

/**
 * Two objects are equal only when every field matches and, as a last step, their hash codes match
 * too. Because hashCode includes super.hashCode(), superclass state also takes part in the result.
 */
@Override
  public boolean equals (Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass never equals a plain
        // WaasRegistration, even with identical fields.
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail here, because the class check above has already passed.
        WaasRegistration rhs = (WaasRegistration) obj;
// Primitive fields are compared with !=; reference fields use the null-aware pattern below, where
// null matches only null.
if ( isHTTPSEnabled != rhs.isHTTPSEnabled ) {
            return false;
            }
// Lists are compared with List.equals, which checks size and then each element in order. So [a, b]
// and [b, a] differ, and an empty list does not equal null.
if (licenseEULAText == null) {
            if (rhs.licenseEULAText != null)
                return false;
            }
        else if ( !licenseEULAText.equals(rhs.licenseEULAText) ) {
            return false;
            }
if ( evaluationLicense != rhs.evaluationLicense ) {
            return false;
            }
if (wcmcertificate == null) {
            if (rhs.wcmcertificate != null)
                return false;
            }
        else if ( !wcmcertificate.equals(rhs.wcmcertificate) ) {
            return false;
            }
if (catrustpointlist == null) {
            if (rhs.catrustpointlist != null)
                return false;
            }
        else if ( !catrustpointlist.equals(rhs.catrustpointlist) ) {
            return false;
            }
if (catrustpointname == null) {
            if (rhs.catrustpointname != null)
                return false;
            }
        else if ( !catrustpointname.equals(rhs.catrustpointname) ) {
            return false;
            }
if ( loggingBufferEnabled != rhs.loggingBufferEnabled ) {
            return false;
            }
if (wcmIPaddress == null) {
            if (rhs.wcmIPaddress != null)
                return false;
            }
        else if ( !wcmIPaddress.equals(rhs.wcmIPaddress) ) {
            return false;
            }
if (registrationStatus == null) {
            if (rhs.registrationStatus != null)
                return false;
            }
        else if ( !registrationStatus.equals(rhs.registrationStatus) ) {
            return false;
            }
if (regFailureReason == null) {
            if (rhs.regFailureReason != null)
                return false;
            }
        else if ( !regFailureReason.equals(rhs.regFailureReason) ) {
            return false;
            }
if ( registerWaasExp != rhs.registerWaasExp ) {
            return false;
            }
if ( checkShowLogging != rhs.checkShowLogging ) {
            return false;
            }
if (licenseStatus == null) {
            if (rhs.licenseStatus != null)
                return false;
            }
        else if ( !licenseStatus.equals(rhs.licenseStatus) ) {
            return false;
            }
if (logTime == null) {
            if (rhs.logTime != null)
                return false;
            }
        else if ( !logTime.equals(rhs.logTime) ) {
            return false;
            }
if (licenseType == null) {
            if (rhs.licenseType != null)
                return false;
            }
        else if ( !licenseType.equals(rhs.licenseType) ) {
            return false;
            }
if ( checkStatus != rhs.checkStatus ) {
            return false;
            }
if (domainName == null) {
            if (rhs.domainName != null)
                return false;
            }
        else if ( !domainName.equals(rhs.domainName) ) {
            return false;
            }
if (createSelfSigned == null) {
            if (rhs.createSelfSigned != null)
                return false;
            }
        else if ( !createSelfSigned.equals(rhs.createSelfSigned) ) {
            return false;
            }
if (modifySelfSigned == null) {
            if (rhs.modifySelfSigned != null)
                return false;
            }
        else if ( !modifySelfSigned.equals(rhs.modifySelfSigned) ) {
            return false;
            }
if ( createNewCertificate != rhs.createNewCertificate ) {
            return false;
            }
if (selectedAuthentication == null) {
            if (rhs.selectedAuthentication != null)
                return false;
            }
        else if ( !selectedAuthentication.equals(rhs.selectedAuthentication) ) {
            return false;
            }
if (selectedAuthorization == null) {
            if (rhs.selectedAuthorization != null)
                return false;
            }
        else if ( !selectedAuthorization.equals(rhs.selectedAuthorization) ) {
            return false;
            }
if (keySize == null) {
            if (rhs.keySize != null)
                return false;
            }
        else if ( !keySize.equals(rhs.keySize) ) {
            return false;
            }
if (userName == null) {
            if (rhs.userName != null)
                return false;
            }
        else if ( !userName.equals(rhs.userName) ) {
            return false;
            }
// The password String takes part in equality like any other field.
if (password == null) {
            if (rhs.password != null)
                return false;
            }
        else if ( !password.equals(rhs.password) ) {
            return false;
            }
if (accessNumber == null) {
            if (rhs.accessNumber != null)
                return false;
            }
        else if ( !accessNumber.equals(rhs.accessNumber) ) {
            return false;
            }
if (hostName == null) {
            if (rhs.hostName != null)
                return false;
            }
        else if ( !hostName.equals(rhs.hostName) ) {
            return false;
            }
// ArrayList fields use the same null-aware List.equals comparison as the List fields above.
if (digitalCertificates == null) {
            if (rhs.digitalCertificates != null)
                return false;
            }
        else if ( !digitalCertificates.equals(rhs.digitalCertificates) ) {
            return false;
            }
if ( selfSignedCount != rhs.selfSignedCount ) {
            return false;
            }
if (authenticationList == null) {
            if (rhs.authenticationList != null)
                return false;
            }
        else if ( !authenticationList.equals(rhs.authenticationList) ) {
            return false;
            }
if (authorizationList == null) {
            if (rhs.authorizationList != null)
                return false;
            }
        else if ( !authorizationList.equals(rhs.authorizationList) ) {
            return false;
            }
if (userList == null) {
            if (rhs.userList != null)
                return false;
            }
        else if ( !userList.equals(rhs.userList) ) {
            return false;
            }
// Reached only when all fields match. This final hash comparison mostly adds the superclass hash,
// which the field checks above do not cover.
return (hashCode() == obj.hashCode());
    }

/**
 * Uses the usual multiply-by-31 chaining, with one step per field in declaration order. Changing
 * that order changes every hash, though equal objects still hash alike.
 */
@Override
  public int hashCode () {
        final int PRIME = 31;
        // Starting from the superclass hash ties the result to whatever state ManagedResource
        // hashes, so two instances with the same fields can still hash differently.
        int result = super.hashCode();
// 1231 and 1237 are the values Boolean.hashCode returns for true and false. If super.hashCode()
// were 0 and isHTTPSEnabled were true, result would be 31 * 0 + 1231 = 1231 here.
result = PRIME * result + (  isHTTPSEnabled ? 1231 : 1237 );
// Continuing that example with an empty licenseEULAText, whose List.hashCode is 1, gives 31 * 1231
// + 1 = 38162. A null list would add 0 instead, giving 38161. Later steps overflow int and wrap
// silently, which is fine for a hash.
result = PRIME * result + ( licenseEULAText == null ? 0 : licenseEULAText.hashCode());
result = PRIME * result + (  evaluationLicense ? 1231 : 1237 );
result = PRIME * result + ( wcmcertificate == null ? 0 : wcmcertificate.hashCode());
result = PRIME * result + ( catrustpointlist == null ? 0 : catrustpointlist.hashCode());
result = PRIME * result + ( catrustpointname == null ? 0 : catrustpointname.hashCode());
result = PRIME * result + (  loggingBufferEnabled ? 1231 : 1237 );
result = PRIME * result + ( wcmIPaddress == null ? 0 : wcmIPaddress.hashCode());
result = PRIME * result + ( registrationStatus == null ? 0 : registrationStatus.hashCode());
result = PRIME * result + ( regFailureReason == null ? 0 : regFailureReason.hashCode());
result = PRIME * result + (  registerWaasExp ? 1231 : 1237 );
result = PRIME * result + (  checkShowLogging ? 1231 : 1237 );
result = PRIME * result + ( licenseStatus == null ? 0 : licenseStatus.hashCode());
result = PRIME * result + ( logTime == null ? 0 : logTime.hashCode());
result = PRIME * result + ( licenseType == null ? 0 : licenseType.hashCode());
result = PRIME * result + (  checkStatus ? 1231 : 1237 );
result = PRIME * result + ( domainName == null ? 0 : domainName.hashCode());
result = PRIME * result + ( createSelfSigned == null ? 0 : createSelfSigned.hashCode());
result = PRIME * result + ( modifySelfSigned == null ? 0 : modifySelfSigned.hashCode());
result = PRIME * result + (  createNewCertificate ? 1231 : 1237 );
result = PRIME * result + ( selectedAuthentication == null ? 0 : selectedAuthentication.hashCode());
result = PRIME * result + ( selectedAuthorization == null ? 0 : selectedAuthorization.hashCode());
result = PRIME * result + ( keySize == null ? 0 : keySize.hashCode());
result = PRIME * result + ( userName == null ? 0 : userName.hashCode());
result = PRIME * result + ( password == null ? 0 : password.hashCode());
result = PRIME * result + ( accessNumber == null ? 0 : accessNumber.hashCode());
result = PRIME * result + ( hostName == null ? 0 : hostName.hashCode());
result = PRIME * result + ( digitalCertificates == null ? 0 : digitalCertificates.hashCode());
// The int field is added as is, so a count of 3 adds 3 at this step.
result = PRIME * result + selfSignedCount;
result = PRIME * result + ( authenticationList == null ? 0 : authenticationList.hashCode());
result = PRIME * result + ( authorizationList == null ? 0 : authorizationList.hashCode());
result = PRIME * result + ( userList == null ? 0 : userList.hashCode());
        // Any change to any field changes this value. Instances kept in hash-based collections
        // should therefore not be changed while they are stored there.
        return result;
        }

  /**
   * Clearing the change set is left entirely to the superclass.
   */
  @Override
  protected void clearAllChangeset () {
        BridgeCounterPointObject bridge = null;

        // The superclass clears its own change record; no field of this class is reset here.
        super.clearAllChangeset();
        }

  /**
   * Lazily builds the helper on the first call and returns the cached one on later calls. There is
   * no synchronization, so concurrent first calls may each build a helper, and the last assignment
   * wins.
   */
  private CounterPointObjectHelper getHelper () {

        // Only the first call, or the first call after the field was left null, pays for the
        // reflective lookup below.
        if (WaasRegistrationHelper == null) {
            // The helper class is looked up by its fully qualified name at run time, so renaming
            // or moving that class without updating this string makes every setter throw.
            String helperName = "com.cisco.cp.engine.waasexpress.datamodel.WaasRegistrationHelper";
            Object obj = null;
            try {
                // The constructor is looked up by its single parameter type, WaasRegistration, so
                // the helper must declare a public constructor that takes exactly this type.
                @SuppressWarnings("unchecked")
                    Class[] types = new Class[1];
                types[0] = WaasRegistration.class;

                Class helperClass = null;
                Constructor helperConstr = null;
                // Class.forName loads and initializes the named class, using the class loader that
                // loaded this class.
                helperClass = Class.forName(helperName) ;
                // getConstructor finds only public constructors. If none matches,
                // NoSuchMethodException is caught below and obj stays null.
                helperConstr = helperClass.getConstructor(types) ;
                @SuppressWarnings("unchecked")
                    Object[] args = new Object[1];
                args[0] = this ;
                // Passes this object to the helper, so the helper is bound to this one instance,
                // not shared between instances.
                obj = helperConstr.newInstance(args) ;
                } catch (InstantiationException e1) {
                    } catch (IllegalAccessException e1) {
                        } catch (ClassNotFoundException e1) {
                            } catch (IllegalArgumentException e1) {
                                // Instantiation, access and class-not-found failures are caught
                                // above without output. This and the later catch blocks print a
                                // stack trace. In every caught case obj is still null, so the
                                // check below throws.
                                e1.printStackTrace();
                                } catch (SecurityException e1) {
                                    e1.printStackTrace();
                                    } catch (InvocationTargetException e1) {
                                        // Wraps any exception thrown inside the helper's
                                        // constructor; obj was never assigned, so the lookup ends
                                        // in the RuntimeException below.
                                        e1.printStackTrace();
                                        } catch (NoSuchMethodException e1) {
                                            e1.printStackTrace();
                                            }
            // Whatever failed above, only an object that is a CounterPointObjectHelper is cached.
            // Anything else, null included, ends in a RuntimeException that names the helper
            // class.
            if (obj instanceof CounterPointObjectHelper)
                WaasRegistrationHelper = (CounterPointObjectHelper) obj;
            else
                throw new RuntimeException("Could not find class " + helperName);
            }
        // Non-null once the first call succeeds, so setters can call setAttribute on the result
        // without a null check.
        return WaasRegistrationHelper;
        }
}
