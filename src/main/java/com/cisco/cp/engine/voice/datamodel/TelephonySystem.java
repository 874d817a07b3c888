/*
 * Holds the stored settings of one telephony system: capacity limits, date and time formats,
 * network addresses, timeouts, phone service URLs, credentials and two sets of dial patterns. Each
 * public setter first reports the new value to a helper, keyed by the ordinal of an ATTRIBUTE
 * constant, and then stores the value through the matching $javassist_write_ accessor; getters
 * read through the matching $javassist_read_ accessor. Each accessor hands the access to a
 * Hibernate javassist FieldHandler when one is set and otherwise uses the field directly. The
 * three password properties are stored encrypted and decrypted on read. equals and hashCode work
 * on the decrypted passwords. The helper is built by reflection the first time a setter or pattern
 * method needs it.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.frwk.common.encryption.EncryptionUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * The persistence object for a TelephonySystem
 */

public class TelephonySystem extends ManagedResource implements FieldHandled
{

    /**
     * Both constructors store this as the default time format. TWENTY_FOUR_HR_CLOCK is the other
     * value defined here, but setTimeFormat accepts any string, so neither value is enforced.
     */
    public static final String TWELVE_HR_CLOCK = "12";
    public static final String TWENTY_FOUR_HR_CLOCK = "24";
    /**
     * Index 0, "mm-dd-yy", is the dateFormat that both constructors store. setDateFormat never
     * checks its argument against this array.
     */
    public static final String[] DATE_FORMATS = new String[] { "mm-dd-yy", "dd-mm-yy", "yy-dd-mm", "yy-mm-dd" };

    /**
     * Both constructors derive the default maxRedirect from this limit: 20 / 4 in integer division
     * gives 5.
     */
    public static final int MAX_REDIRECT_UPPER_LIMIT = 20;
    /**
     * Both constructors first write this value into voicemailNumber. The one-argument constructor
     * then replaces it with its argument.
     */
    public static final String INVALID_EXTENSION = "INVALIDEXTN";
    /**
     * This is the default for two fields: mohPort (boxed as an Integer) and the primitive
     * portNumber. A new object therefore reports 2000 for both.
     */
    public static final int DEFAULT_SOURCE_IP_PORT = 2000;
    public static final int MAX_SDSPFARM_UNITS = 5;
    public static final String[] DIR_NAMING_SCHEMA = new String[] { "first-name-first", "last-name-first" };
    /**
     * Together with the two constants below, this supplies the constructor defaults for
     * timeoutBusy, timeoutInterdigit and timeoutRinging: 10, 10 and 180.
     */
    public static final int DEFAULT_BUSY_TIMEOUT = 10;
    public static final int DEFAULT_INTERDIGIT_TIMEOUT = 10;
    public static final int DEFAULT_RINGING_TIMEOUT = 180;

    /**
     * These are the codes for supportedEndPoints, and both constructors start at SCCP_ENDPOINTS
     * (0). setSupportedEndPoints stores any int, so 0, 1 and 2 are a convention the callers keep,
     * not a range this class checks.
     */
    public static final int SCCP_ENDPOINTS = 0;
    public static final int SIP_ENDPOINTS = 1;
    public static final int SCCPSIP_ENDPOINTS = 2;

    public static final String FLASH_COLON = "flash:";
    public static final String CNF_FILE_PER_PHONE_TYPE = "perphonetype";
    public static final String CNF_FILE_PER_PHONE = "perphone";

    /**
     * Numbers the tracked attributes. Every setter passes CONSTANT.ordinal() to the helper, so a
     * constant's position is its attribute number: MAXPHONES is 0, ENABLEFLASH is 2, and
     * DIALPLANPATTERNLIST is 55. Inserting, removing or reordering constants shifts the number of
     * every constant after the change. It therefore changes what the helper receives for those
     * attributes.
     */
    public enum ATTRIBUTE implements FieldHandled
    {
        MAXPHONES,
        MAXEXTENSIONS,
        ENABLEFLASH,
        ENABLEHLOG,
        RESET,
        RESTART,
        DATEFORMAT,
        TIMEFORMAT,
        SOURCEIPADDRESS,
        AUTOREGEPHONE,
        CNFCREATION,
        MOHMULTICASTIP,
        MOHPORT,
        MAXREDIRECT,
        VOICEMAILNUMBER,
        PREFERENCEORDER,
        NOREG,
        NOREGTYPE,
        PORTNUMBER,
        SECONDARYIP,
        REHOMETIMER,
        MATCHTYPE,
        SDSPFARMUNITS,
        TIMEZONEID,
        WEBADMINUSERNAME,
        WEBADMINPASSWORD,
        SECONDARYDIALTONE,
        SYSTEMMESSAGE,
        DIRNAMINGSCHEMA,
        MOH,
        DEFAULTPIN,
        PINOVERRIDE,
        WEBCUSTUSERNAME,
        WEBCUSTPASSWORD,
        TIMEOUTINTERDIGIT,
        TIMEOUTBUSY,
        TIMEOUTRINGING,
        AUTHENTICATIONURL,
        DIRECTORIESURL,
        INFORMATIONURL,
        MESSAGESURL,
        PROXYSERVERURL,
        SERVICESURL,
        IDLEURL,
        IDLEURLTIMEOUT,
        AUTHUSERNAME,
        AUTHPASSWORD,
        SERVICEURLNAME,
        LICENSERESPONSE,
        DEVICELICENSECHECK,
        SUPPORTEDENDPOINTS,
        TFTPPATH,
        CNFFILELOCATION,
        DUMMYCHANGE,
        TRANSFERPATTERNLIST,
        DIALPLANPATTERNLIST;

        /**
         * An enum constant is a single shared instance, so a handler set on one constant is seen
         * by every piece of code that uses that constant. It is not per TelephonySystem object.
         * Being transient, the field is left out of Java serialization.
         */
        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        /**
         * Plain storage with no side effects, so this handler is never consulted by any code shown
         * here.
         */
        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    };
    /**
     * Each string here equals the field name used in the field-handler calls, e.g. "maxPhones".
     * Inside this class an unqualified MAXPHONES means this String, while the enum value must be
     * written ATTRIBUTE.MAXPHONES.
     */
    public static final String MAXPHONES = "maxPhones";
    public static final String MAXEXTENSIONS = "maxExtensions";
    public static final String ENABLEFLASH = "enableFlash";
    public static final String ENABLEHLOG = "enableHlog";
    public static final String RESET = "reset";
    public static final String RESTART = "restart";
    public static final String DATEFORMAT = "dateFormat";
    public static final String TIMEFORMAT = "timeFormat";
    public static final String SOURCEIPADDRESS = "sourceIPAddress";
    public static final String AUTOREGEPHONE = "autoRegEphone";
    public static final String CNFCREATION = "cnfCreation";
    public static final String MOHMULTICASTIP = "mohMulticastIP";
    public static final String MOHPORT = "mohPort";
    public static final String MAXREDIRECT = "maxRedirect";
    public static final String VOICEMAILNUMBER = "voicemailNumber";
    public static final String PREFERENCEORDER = "preferenceOrder";
    public static final String NOREG = "noReg";
    public static final String NOREGTYPE = "noRegType";
    public static final String PORTNUMBER = "portNumber";
    public static final String SECONDARYIP = "secondaryIP";
    public static final String REHOMETIMER = "rehomeTimer";
    public static final String MATCHTYPE = "matchType";
    public static final String SDSPFARMUNITS = "sdspfarmUnits";
    public static final String TIMEZONEID = "timezoneID";
    public static final String WEBADMINUSERNAME = "webAdminUserName";
    public static final String WEBADMINPASSWORD = "webAdminPassword";
    public static final String SECONDARYDIALTONE = "secondaryDialtone";
    public static final String SYSTEMMESSAGE = "systemMessage";
    public static final String DIRNAMINGSCHEMA = "dirNamingSchema";
    public static final String MOH = "moh";
    public static final String DEFAULTPIN = "defaultPin";
    public static final String PINOVERRIDE = "pinOverride";
    public static final String WEBCUSTUSERNAME = "webCustUserName";
    public static final String WEBCUSTPASSWORD = "webCustPassword";
    public static final String TIMEOUTINTERDIGIT = "timeoutInterdigit";
    public static final String TIMEOUTBUSY = "timeoutBusy";
    public static final String TIMEOUTRINGING = "timeoutRinging";
    public static final String AUTHENTICATIONURL = "authenticationURL";
    public static final String DIRECTORIESURL = "directoriesURL";
    public static final String INFORMATIONURL = "informationURL";
    public static final String MESSAGESURL = "messagesURL";
    public static final String PROXYSERVERURL = "proxyServerURL";
    public static final String SERVICESURL = "servicesURL";
    public static final String IDLEURL = "idleURL";
    public static final String IDLEURLTIMEOUT = "idleURLTimeout";
    public static final String AUTHUSERNAME = "authUserName";
    public static final String AUTHPASSWORD = "authPassword";
    public static final String SERVICEURLNAME = "serviceURLName";
    public static final String LICENSERESPONSE = "licenseResponse";
    public static final String DEVICELICENSECHECK = "deviceLicenseCheck";
    public static final String SUPPORTEDENDPOINTS = "supportedEndPoints";
    public static final String TFTPPATH = "tftpPath";
    public static final String CNFFILELOCATION = "cnfFileLocation";
    public static final String DUMMYCHANGE = "dummyChange";
    public static final String TRANSFERPATTERNLIST = "transferPatternList";
    /**
     * The accessors below spell their field names as literals rather than using these constants.
     * Renaming a field therefore means updating its constant and its accessor literals separately.
     */
    public static final String DIALPLANPATTERNLIST = "dialPlanPatternList";

    // maxPhones: max phones known by system.
    private int maxPhones;

    // maxExtensions: max extensions known by system.
    private int maxExtensions;

    // enableFlash: enable flash.
    private boolean enableFlash;

    // enableHlog: enable HLOG during dialing.
    private boolean enableHlog;

    // request devices to reset.
    private boolean reset;

    // request devices to restart.
    private boolean restart;

    // date format
    private String dateFormat;

    // time format
    private String timeFormat;

    // source ip address
    private String sourceIPAddress;

    // auto register phone
    private boolean autoRegEphone;

    // cnf creation
    private boolean cnfCreation;

    // moh multicast ip
    private String mohMulticastIP;

    // moh port
    private Integer mohPort;

    // max redirect
    private Integer maxRedirect;

    // voicemail number.
    private String voicemailNumber;

    // preference order.
    private int preferenceOrder;

    // no reg
    private boolean noReg;

    // no reg type.
    private String noRegType;

    // port number
    private int portNumber;

    // secondary ip
    private String secondaryIP;

    // rehome timer
    private int rehomeTimer;

    // match type.
    private String matchType;

    // sdspfarm units.
    private int sdspfarmUnits;

    // timezone id
    private String timezoneID;

    // web admin username
    private String webAdminUserName;

    // web admin password
    private String webAdminPassword;

    // secondary dialtone
    private Integer secondaryDialtone;

    // system message
    private String systemMessage;

    // directory naming schema
    private String dirNamingSchema;

    // moh
    private String moh;

    // default pin
    private String defaultPin;

    // pin override
    private boolean pinOverride;

    // web custom utils username.
    private String webCustUserName;

    // web custom utils password
    private String webCustPassword;

    // device timeout interdigit.
    private int timeoutInterdigit;

    // device timeout busy.
    private int timeoutBusy;

    // device timeout ringing.
    private int timeoutRinging;

    // authentication url
    private String authenticationURL;

    // directories urls.
    private String directoriesURL;

    // information url
    private String informationURL;

    // messages url
    private String messagesURL;

    // proxy server url
    private String proxyServerURL;

    // services url
    private String servicesURL;

    // idle url
    private String idleURL;

    // idle url timeout
    private int idleURLTimeout;

    // authentication username for the urls.
    private String authUserName;

    // authentication password for the urls.
    private String authPassword;

    // service url name.
    private String serviceURLName;

    // to hold the license response value
    public String licenseResponse;

    // to hold device license check up value. enable/disable
    public boolean deviceLicenseCheck;

    // to hold supported endpoints value
    public int supportedEndPoints;

    // tftp path
    private String tftpPath;

    // cnf file location
    private String cnfFileLocation;

    // dummy change flag
    private boolean dummyChange;

    // transfer pattern list
    private Set transferPatternList;

    // dial plan pattern list
    private Set dialPlanPatternList;

    // helper tracking attribute changes
    private transient CounterPointObjectHelper TelephonySystemHelper;

    // field handler
    private transient FieldHandler fieldHandler;

    /**
     * Sets the defaults through the write accessors rather than the setters, so none of these
     * values reaches the helper. Fields not written here keep Java's defaults: maxPhones,
     * maxExtensions and idleURLTimeout are 0, dummyChange is false, and the other String and
     * Integer fields, both pattern sets and the helper are null. While getFieldHandler() returns
     * null, each write assigns the field directly.
     */
    public TelephonySystem() {
        super();
        $javassist_write_enableFlash(false);
        $javassist_write_enableHlog(false);
        $javassist_write_reset(false);
        $javassist_write_restart(false);
        // new String makes a separate object holding the same characters as DATE_FORMATS[0].
        // equals and hashCode compare the text, so this has no effect on them.
        $javassist_write_dateFormat(new String(DATE_FORMATS[0]));
        $javassist_write_timeFormat(new String(TWELVE_HR_CLOCK));
        $javassist_write_autoRegEphone(true);
        $javassist_write_cnfCreation(false);
        // mohPort is an Integer, so the default is boxed here. It stays equal by value to any
        // other Integer holding 2000.
        $javassist_write_mohPort(new Integer(DEFAULT_SOURCE_IP_PORT));
        $javassist_write_maxRedirect(new Integer(MAX_REDIRECT_UPPER_LIMIT / 4));
        $javassist_write_voicemailNumber(new String(INVALID_EXTENSION));
        $javassist_write_preferenceOrder(0);
        $javassist_write_noReg(false);
        $javassist_write_portNumber(DEFAULT_SOURCE_IP_PORT);
        $javassist_write_rehomeTimer(0);
        $javassist_write_sdspfarmUnits(0);
        $javassist_write_dirNamingSchema(new String(DIR_NAMING_SCHEMA[0]));
        $javassist_write_pinOverride(false);
        $javassist_write_timeoutInterdigit(DEFAULT_INTERDIGIT_TIMEOUT);
        $javassist_write_timeoutBusy(DEFAULT_BUSY_TIMEOUT);
        $javassist_write_timeoutRinging(DEFAULT_RINGING_TIMEOUT);
        // licenseResponse, deviceLicenseCheck and supportedEndPoints are public fields. They are
        // still initialised through their accessors so that a handler, if present, sees the
        // writes.
        $javassist_write_licenseResponse(new String("no"));
        $javassist_write_deviceLicenseCheck(false);
        $javassist_write_supportedEndPoints(SCCP_ENDPOINTS);
    }

    /**
     * Writes the same defaults as the no-argument constructor and then, as its last step, replaces
     * voicemailNumber with the argument. The INVALID_EXTENSION value written earlier therefore
     * never survives, even when the argument is null.
     */
    public TelephonySystem(String voiceMailNumber) {
        super();
        $javassist_write_enableFlash(false);
        $javassist_write_enableHlog(false);
        $javassist_write_reset(false);
        $javassist_write_restart(false);
        $javassist_write_dateFormat(new String(DATE_FORMATS[0]));
        $javassist_write_timeFormat(new String(TWELVE_HR_CLOCK));
        $javassist_write_autoRegEphone(true);
        $javassist_write_cnfCreation(false);
        $javassist_write_mohPort(new Integer(DEFAULT_SOURCE_IP_PORT));
        $javassist_write_maxRedirect(new Integer(MAX_REDIRECT_UPPER_LIMIT / 4));
        $javassist_write_voicemailNumber(new String(INVALID_EXTENSION));
        $javassist_write_preferenceOrder(0);
        $javassist_write_noReg(false);
        $javassist_write_portNumber(DEFAULT_SOURCE_IP_PORT);
        $javassist_write_rehomeTimer(0);
        $javassist_write_sdspfarmUnits(0);
        $javassist_write_dirNamingSchema(new String(DIR_NAMING_SCHEMA[0]));
        $javassist_write_pinOverride(false);
        $javassist_write_timeoutInterdigit(DEFAULT_INTERDIGIT_TIMEOUT);
        $javassist_write_timeoutBusy(DEFAULT_BUSY_TIMEOUT);
        $javassist_write_timeoutRinging(DEFAULT_RINGING_TIMEOUT);
        $javassist_write_licenseResponse(new String("no"));
        $javassist_write_deviceLicenseCheck(false);
        $javassist_write_supportedEndPoints(SCCP_ENDPOINTS);
        // This runs after every other default, and like them it goes through the write accessor.
        // The helper therefore never records the constructor's voicemail number as a change.
        $javassist_write_voicemailNumber(voiceMailNumber);
    }

    /**
     * Neither constructor writes maxPhones, so a new object returns 0 until setMaxPhones is called
     * or the handler supplies a value.
     */
    public int getMaxPhones() {
        return $javassist_read_maxPhones();
    }

    /**
     * Every setter keeps this order: first the helper is told, then the value is stored. If the
     * helper class cannot be created, getHelper throws a RuntimeException before the write, so the
     * field keeps its old value.
     */
    public void setMaxPhones(int maxPhones) {
        getHelper().setAttribute(ATTRIBUTE.MAXPHONES.ordinal(), maxPhones);
        $javassist_write_maxPhones(maxPhones);
    }

    public int getMaxExtensions() {
        return $javassist_read_maxExtensions();
    }

    /**
     * Tracked under attribute number 1. Any int is stored, including negatives, because no bounds
     * check is made.
     */
    public void setMaxExtensions(int maxExtensions) {
        getHelper().setAttribute(ATTRIBUTE.MAXEXTENSIONS.ordinal(), maxExtensions);
        $javassist_write_maxExtensions(maxExtensions);
    }

    public boolean isEnableFlash() {
        return $javassist_read_enableFlash();
    }

    /**
     * Tracked under attribute number 2. Both constructors start this flag at false.
     */
    public void setEnableFlash(boolean enableFlash) {
        getHelper().setAttribute(ATTRIBUTE.ENABLEFLASH.ordinal(), enableFlash);
        $javassist_write_enableFlash(enableFlash);
    }

    public boolean isEnableHlog() {
        return $javassist_read_enableHlog();
    }

    /**
     * Tracked under attribute number 3, with a constructor default of false.
     */
    public void setEnableHlog(boolean enableHlog) {
        getHelper().setAttribute(ATTRIBUTE.ENABLEHLOG.ordinal(), enableHlog);
        $javassist_write_enableHlog(enableHlog);
    }

    public boolean isReset() {
        return $javassist_read_reset();
    }

    /**
     * Tracked under attribute number 4. The flag stays as set until a later setReset call changes
     * it, since nothing in this class clears it.
     */
    public void setReset(boolean reset) {
        getHelper().setAttribute(ATTRIBUTE.RESET.ordinal(), reset);
        $javassist_write_reset(reset);
    }

    public boolean isRestart() {
        return $javassist_read_restart();
    }

    /**
     * Tracked under attribute number 5, defaulting to false, and kept like setReset with nothing
     * here clearing it.
     */
    public void setRestart(boolean restart) {
        getHelper().setAttribute(ATTRIBUTE.RESTART.ordinal(), restart);
        $javassist_write_restart(restart);
    }

    public String getDateFormat() {
        return $javassist_read_dateFormat();
    }

    /**
     * Stores any string, null included. The four DATE_FORMATS values are only the default source,
     * not a checked list. equals and hashCode treat null as a value of its own, so two objects
     * with null formats can still be equal.
     */
    public void setDateFormat(String dateFormat) {
        getHelper().setAttribute(ATTRIBUTE.DATEFORMAT.ordinal(), dateFormat);
        $javassist_write_dateFormat(dateFormat);
    }

    public String getTimeFormat() {
        return $javassist_read_timeFormat();
    }

    /**
     * Accepts any string. TWELVE_HR_CLOCK ("12") is the constructor default and
     * TWENTY_FOUR_HR_CLOCK ("24") is the other defined value, but neither is enforced.
     */
    public void setTimeFormat(String timeFormat) {
        getHelper().setAttribute(ATTRIBUTE.TIMEFORMAT.ordinal(), timeFormat);
        $javassist_write_timeFormat(timeFormat);
    }

    public String getSourceIPAddress() {
        return $javassist_read_sourceIPAddress();
    }

    /**
     * The address is stored exactly as given, with no parsing. It is null on a new object until
     * first set.
     */
    public void setSourceIPAddress(String sourceIPAddress) {
        getHelper().setAttribute(ATTRIBUTE.SOURCEIPADDRESS.ordinal(), sourceIPAddress);
        $javassist_write_sourceIPAddress(sourceIPAddress);
    }

    public boolean isAutoRegEphone() {
        return $javassist_read_autoRegEphone();
    }

    /**
     * This is the only boolean property whose constructor default is true. A fresh object
     * therefore reports true until this setter is called with false.
     */
    public void setAutoRegEphone(boolean autoRegEphone) {
        getHelper().setAttribute(ATTRIBUTE.AUTOREGEPHONE.ordinal(), autoRegEphone);
        $javassist_write_autoRegEphone(autoRegEphone);
    }

    public boolean isCnfCreation() {
        return $javassist_read_cnfCreation();
    }

    /**
     * Tracked under attribute number 10, with a constructor default of false.
     */
    public void setCnfCreation(boolean cnfCreation) {
        getHelper().setAttribute(ATTRIBUTE.CNFCREATION.ordinal(), cnfCreation);
        $javassist_write_cnfCreation(cnfCreation);
    }

    public String getMohMulticastIP() {
        return $javassist_read_mohMulticastIP();
    }

    /**
     * No default is set, so this is null until assigned. The string is not validated as a
     * multicast address here.
     */
    public void setMohMulticastIP(String mohMulticastIP) {
        getHelper().setAttribute(ATTRIBUTE.MOHMULTICASTIP.ordinal(), mohMulticastIP);
        $javassist_write_mohMulticastIP(mohMulticastIP);
    }

    public Integer getMohPort() {
        return $javassist_read_mohPort();
    }

    /**
     * Being an Integer, null can be stored and is handled null-safely by equals and hashCode. The
     * constructor default is 2000, shared with portNumber.
     */
    public void setMohPort(Integer mohPort) {
        getHelper().setAttribute(ATTRIBUTE.MOHPORT.ordinal(), mohPort);
        $javassist_write_mohPort(mohPort);
    }

    public Integer getMaxRedirect() {
        return $javassist_read_maxRedirect();
    }

    /**
     * The default is 5 (20 / 4). MAX_REDIRECT_UPPER_LIMIT is not applied here, so a value such as
     * 30 or null is stored as given.
     */
    public void setMaxRedirect(Integer maxRedirect) {
        getHelper().setAttribute(ATTRIBUTE.MAXREDIRECT.ordinal(), maxRedirect);
        $javassist_write_maxRedirect(maxRedirect);
    }

    /**
     * On an object built with no arguments this returns INVALID_EXTENSION until the setter runs.
     * On an object built with one argument it returns that argument.
     */
    public String getVoicemailNumber() {
        return $javassist_read_voicemailNumber();
    }

    public void setVoicemailNumber(String voicemailNumber) {
        getHelper().setAttribute(ATTRIBUTE.VOICEMAILNUMBER.ordinal(), voicemailNumber);
        $javassist_write_voicemailNumber(voicemailNumber);
    }

    public int getPreferenceOrder() {
        return $javassist_read_preferenceOrder();
    }

    /**
     * Starts at 0 from both constructors. The int is stored without any range check.
     */
    public void setPreferenceOrder(int preferenceOrder) {
        getHelper().setAttribute(ATTRIBUTE.PREFERENCEORDER.ordinal(), preferenceOrder);
        $javassist_write_preferenceOrder(preferenceOrder);
    }

    public boolean isNoReg() {
        return $javassist_read_noReg();
    }

    /**
     * Tracked under attribute number 16, with a constructor default of false.
     */
    public void setNoReg(boolean noReg) {
        getHelper().setAttribute(ATTRIBUTE.NOREG.ordinal(), noReg);
        $javassist_write_noReg(noReg);
    }

    public String getNoRegType() {
        return $javassist_read_noRegType();
    }

    /**
     * No default is set, so this is null until assigned. It is stored independently of the noReg
     * flag, and nothing here makes one depend on the other.
     */
    public void setNoRegType(String noRegType) {
        getHelper().setAttribute(ATTRIBUTE.NOREGTYPE.ordinal(), noRegType);
        $javassist_write_noRegType(noRegType);
    }

    public int getPortNumber() {
        return $javassist_read_portNumber();
    }

    /**
     * This primitive field shares the 2000 default with mohPort. No port-range check is made, so 0
     * or 70000 would be stored unchanged.
     */
    public void setPortNumber(int portNumber) {
        getHelper().setAttribute(ATTRIBUTE.PORTNUMBER.ordinal(), portNumber);
        $javassist_write_portNumber(portNumber);
    }

    public String getSecondaryIP() {
        return $javassist_read_secondaryIP();
    }

    /**
     * Null until assigned, and stored without any address validation.
     */
    public void setSecondaryIP(String secondaryIP) {
        getHelper().setAttribute(ATTRIBUTE.SECONDARYIP.ordinal(), secondaryIP);
        $javassist_write_secondaryIP(secondaryIP);
    }

    public int getRehomeTimer() {
        return $javassist_read_rehomeTimer();
    }

    /**
     * Starts at 0 from both constructors, and any int is accepted.
     */
    public void setRehomeTimer(int rehomeTimer) {
        getHelper().setAttribute(ATTRIBUTE.REHOMETIMER.ordinal(), rehomeTimer);
        $javassist_write_rehomeTimer(rehomeTimer);
    }

    public String getMatchType() {
        return $javassist_read_matchType();
    }

    /**
     * Null until assigned. Any string is stored as given.
     */
    public void setMatchType(String matchType) {
        getHelper().setAttribute(ATTRIBUTE.MATCHTYPE.ordinal(), matchType);
        $javassist_write_matchType(matchType);
    }

    public int getSdspfarmUnits() {
        return $javassist_read_sdspfarmUnits();
    }

    /**
     * Starts at 0. MAX_SDSPFARM_UNITS (5) is not consulted by this setter, so any int is stored.
     */
    public void setSdspfarmUnits(int sdspfarmUnits) {
        getHelper().setAttribute(ATTRIBUTE.SDSPFARMUNITS.ordinal(), sdspfarmUnits);
        $javassist_write_sdspfarmUnits(sdspfarmUnits);
    }

    public String getTimezoneID() {
        return $javassist_read_timezoneID();
    }

    /**
     * Null until assigned. The identifier is kept as a plain string and is not resolved to a time
     * zone here.
     */
    public void setTimezoneID(String timezoneID) {
        getHelper().setAttribute(ATTRIBUTE.TIMEZONEID.ordinal(), timezoneID);
        $javassist_write_timezoneID(timezoneID);
    }

    public String getWebAdminUserName() {
        return $javassist_read_webAdminUserName();
    }

    /**
     * The user name is stored as plain text. Only the matching password setter encrypts.
     */
    public void setWebAdminUserName(String webAdminUserName) {
        getHelper().setAttribute(ATTRIBUTE.WEBADMINUSERNAME.ordinal(), webAdminUserName);
        $javassist_write_webAdminUserName(webAdminUserName);
    }

    /**
     * Decrypts on every call, so the field and $javassist_read_webAdminPassword hold only the
     * encrypted text. equals and hashCode call this getter, so each comparison or hash decrypts
     * the value again. What decrypt returns for the null of a new object is decided by
     * EncryptionUtil.
     */
    public String getWebAdminPassword() {
        return EncryptionUtil.decrypt($javassist_read_webAdminPassword());
    }

    /**
     * The helper is given the caller's plain text first. The parameter is then reassigned to its
     * encrypted form, which is the only form the field holds. Writing through
     * $javassist_write_webAdminPassword directly would store the text without encryption.
     */
    public void setWebAdminPassword(String webAdminPassword) {
        getHelper().setAttribute(ATTRIBUTE.WEBADMINPASSWORD.ordinal(), webAdminPassword);
        webAdminPassword = EncryptionUtil.encrypt(webAdminPassword);
        $javassist_write_webAdminPassword(webAdminPassword);
    }

    public Integer getSecondaryDialtone() {
        return $javassist_read_secondaryDialtone();
    }

    /**
     * Unlike mohPort and maxRedirect, this Integer gets no constructor default, so it stays null
     * until set.
     */
    public void setSecondaryDialtone(Integer secondaryDialtone) {
        getHelper().setAttribute(ATTRIBUTE.SECONDARYDIALTONE.ordinal(), secondaryDialtone);
        $javassist_write_secondaryDialtone(secondaryDialtone);
    }

    public String getSystemMessage() {
        return $javassist_read_systemMessage();
    }

    /**
     * Null until assigned. The message text is stored as given.
     */
    public void setSystemMessage(String systemMessage) {
        getHelper().setAttribute(ATTRIBUTE.SYSTEMMESSAGE.ordinal(), systemMessage);
        $javassist_write_systemMessage(systemMessage);
    }

    public String getDirNamingSchema() {
        return $javassist_read_dirNamingSchema();
    }

    /**
     * The default is DIR_NAMING_SCHEMA[0], "first-name-first". Any other string, null included, is
     * stored without checking against the array.
     */
    public void setDirNamingSchema(String dirNamingSchema) {
        getHelper().setAttribute(ATTRIBUTE.DIRNAMINGSCHEMA.ordinal(), dirNamingSchema);
        $javassist_write_dirNamingSchema(dirNamingSchema);
    }

    public String getMoh() {
        return $javassist_read_moh();
    }

    /**
     * Null until assigned, and kept as a plain string.
     */
    public void setMoh(String moh) {
        getHelper().setAttribute(ATTRIBUTE.MOH.ordinal(), moh);
        $javassist_write_moh(moh);
    }

    public String getDefaultPin() {
        return $javassist_read_defaultPin();
    }

    /**
     * The PIN is stored as plain text, unlike the three password properties, and it is compared
     * and hashed as stored.
     */
    public void setDefaultPin(String defaultPin) {
        getHelper().setAttribute(ATTRIBUTE.DEFAULTPIN.ordinal(), defaultPin);
        $javassist_write_defaultPin(defaultPin);
    }

    public boolean isPinOverride() {
        return $javassist_read_pinOverride();
    }

    /**
     * Tracked under attribute number 31, with a constructor default of false.
     */
    public void setPinOverride(boolean pinOverride) {
        getHelper().setAttribute(ATTRIBUTE.PINOVERRIDE.ordinal(), pinOverride);
        $javassist_write_pinOverride(pinOverride);
    }

    public String getWebCustUserName() {
        return $javassist_read_webCustUserName();
    }

    /**
     * Stored as plain text, like the web admin user name.
     */
    public void setWebCustUserName(String webCustUserName) {
        getHelper().setAttribute(ATTRIBUTE.WEBCUSTUSERNAME.ordinal(), webCustUserName);
        $javassist_write_webCustUserName(webCustUserName);
    }

    /**
     * Decrypts the stored text on every call, in the same way as getWebAdminPassword. equals and
     * hashCode use this getter, not the raw field.
     */
    public String getWebCustPassword() {
        return EncryptionUtil.decrypt($javassist_read_webCustPassword());
    }

    /**
     * The helper receives the plain value before encryption, and the field only ever receives the
     * encrypted result. The order of the three statements therefore decides which form each party
     * sees.
     */
    public void setWebCustPassword(String webCustPassword) {
        getHelper().setAttribute(ATTRIBUTE.WEBCUSTPASSWORD.ordinal(), webCustPassword);
        webCustPassword = EncryptionUtil.encrypt(webCustPassword);
        $javassist_write_webCustPassword(webCustPassword);
    }

    public int getTimeoutInterdigit() {
        return $javassist_read_timeoutInterdigit();
    }

    /**
     * The default is DEFAULT_INTERDIGIT_TIMEOUT (10). No range check is made.
     */
    public void setTimeoutInterdigit(int timeoutInterdigit) {
        getHelper().setAttribute(ATTRIBUTE.TIMEOUTINTERDIGIT.ordinal(), timeoutInterdigit);
        $javassist_write_timeoutInterdigit(timeoutInterdigit);
    }

    public int getTimeoutBusy() {
        return $javassist_read_timeoutBusy();
    }

    /**
     * The default is DEFAULT_BUSY_TIMEOUT (10), and any int is accepted.
     */
    public void setTimeoutBusy(int timeoutBusy) {
        getHelper().setAttribute(ATTRIBUTE.TIMEOUTBUSY.ordinal(), timeoutBusy);
        $javassist_write_timeoutBusy(timeoutBusy);
    }

    public int getTimeoutRinging() {
        return $javassist_read_timeoutRinging();
    }

    /**
     * The default is DEFAULT_RINGING_TIMEOUT (180), and any int is accepted.
     */
    public void setTimeoutRinging(int timeoutRinging) {
        getHelper().setAttribute(ATTRIBUTE.TIMEOUTRINGING.ordinal(), timeoutRinging);
        $javassist_write_timeoutRinging(timeoutRinging);
    }

    public String getAuthenticationURL() {
        return $javassist_read_authenticationURL();
    }

    /**
     * This setter and the URL setters that follow store their strings unparsed and unvalidated.
     * Every URL field starts null.
     */
    public void setAuthenticationURL(String authenticationURL) {
        getHelper().setAttribute(ATTRIBUTE.AUTHENTICATIONURL.ordinal(), authenticationURL);
        $javassist_write_authenticationURL(authenticationURL);
    }

    public String getDirectoriesURL() {
        return $javassist_read_directoriesURL();
    }

    /**
     * Tracked under attribute number 38, and null until assigned.
     */
    public void setDirectoriesURL(String directoriesURL) {
        getHelper().setAttribute(ATTRIBUTE.DIRECTORIESURL.ordinal(), directoriesURL);
        $javassist_write_directoriesURL(directoriesURL);
    }

    public String getInformationURL() {
        return $javassist_read_informationURL();
    }

    /**
     * Tracked under attribute number 39, and null until assigned.
     */
    public void setInformationURL(String informationURL) {
        getHelper().setAttribute(ATTRIBUTE.INFORMATIONURL.ordinal(), informationURL);
        $javassist_write_informationURL(informationURL);
    }

    public String getMessagesURL() {
        return $javassist_read_messagesURL();
    }

    /**
     * Tracked under attribute number 40, and null until assigned.
     */
    public void setMessagesURL(String messagesURL) {
        getHelper().setAttribute(ATTRIBUTE.MESSAGESURL.ordinal(), messagesURL);
        $javassist_write_messagesURL(messagesURL);
    }

    public String getProxyServerURL() {
        return $javassist_read_proxyServerURL();
    }

    /**
     * Tracked under attribute number 41, and null until assigned.
     */
    public void setProxyServerURL(String proxyServerURL) {
        getHelper().setAttribute(ATTRIBUTE.PROXYSERVERURL.ordinal(), proxyServerURL);
        $javassist_write_proxyServerURL(proxyServerURL);
    }

    public String getServicesURL() {
        return $javassist_read_servicesURL();
    }

    /**
     * Tracked under attribute number 42, and null until assigned.
     */
    public void setServicesURL(String servicesURL) {
        getHelper().setAttribute(ATTRIBUTE.SERVICESURL.ordinal(), servicesURL);
        $javassist_write_servicesURL(servicesURL);
    }

    public String getIdleURL() {
        return $javassist_read_idleURL();
    }

    /**
     * Tracked under attribute number 43. It is stored separately from idleURLTimeout, and no link
     * between the two is enforced.
     */
    public void setIdleURL(String idleURL) {
        getHelper().setAttribute(ATTRIBUTE.IDLEURL.ordinal(), idleURL);
        $javassist_write_idleURL(idleURL);
    }

    public int getIdleURLTimeout() {
        return $javassist_read_idleURLTimeout();
    }

    /**
     * Neither constructor sets this field, so it starts at 0.
     */
    public void setIdleURLTimeout(int idleURLTimeout) {
        getHelper().setAttribute(ATTRIBUTE.IDLEURLTIMEOUT.ordinal(), idleURLTimeout);
        $javassist_write_idleURLTimeout(idleURLTimeout);
    }

    public String getAuthUserName() {
        return $javassist_read_authUserName();
    }

    /**
     * The user name for the URL authentication is stored as plain text.
     */
    public void setAuthUserName(String authUserName) {
        getHelper().setAttribute(ATTRIBUTE.AUTHUSERNAME.ordinal(), authUserName);
        $javassist_write_authUserName(authUserName);
    }

    /**
     * Returns the decrypted form. This value, not the stored ciphertext, is what equals and
     * hashCode compare.
     */
    public String getAuthPassword() {
        return EncryptionUtil.decrypt($javassist_read_authPassword());
    }

    /**
     * Follows the same plain-to-helper, encrypted-to-field order as the other two password
     * setters.
     */
    public void setAuthPassword(String authPassword) {
        getHelper().setAttribute(ATTRIBUTE.AUTHPASSWORD.ordinal(), authPassword);
        authPassword = EncryptionUtil.encrypt(authPassword);
        $javassist_write_authPassword(authPassword);
    }

    public String getServiceURLName() {
        return $javassist_read_serviceURLName();
    }

    /**
     * Null until assigned, and stored as given.
     */
    public void setServiceURLName(String serviceURLName) {
        getHelper().setAttribute(ATTRIBUTE.SERVICEURLNAME.ordinal(), serviceURLName);
        $javassist_write_serviceURLName(serviceURLName);
    }

    /**
     * Starts as "no" from both constructors.
     */
    public String getLicenseResponse() {
        return $javassist_read_licenseResponse();
    }

    /**
     * The field is public, so code can also assign it directly. A direct assignment skips both the
     * helper and any field handler, whereas this setter goes through both.
     */
    public void setLicenseResponse(String licenseResponse) {
        getHelper().setAttribute(ATTRIBUTE.LICENSERESPONSE.ordinal(), licenseResponse);
        $javassist_write_licenseResponse(licenseResponse);
    }

    /**
     * Reads through the handler when one is set, so it can differ from a direct read of the public
     * field.
     */
    public boolean isDeviceLicenseCheck() {
        return $javassist_read_deviceLicenseCheck();
    }

    /**
     * Tracked under attribute number 49, with a default of false. The field is public, and direct
     * writes bypass this tracking.
     */
    public void setDeviceLicenseCheck(boolean deviceLicenseCheck) {
        getHelper().setAttribute(ATTRIBUTE.DEVICELICENSECHECK.ordinal(), deviceLicenseCheck);
        $javassist_write_deviceLicenseCheck(deviceLicenseCheck);
    }

    /**
     * Returns one of the SCCP_ENDPOINTS, SIP_ENDPOINTS or SCCPSIP_ENDPOINTS codes only if callers
     * kept to them. The default is 0.
     */
    public int getSupportedEndPoints() {
        return $javassist_read_supportedEndPoints();
    }

    /**
     * Tracked under attribute number 50. Any int is stored, so values outside 0 to 2 are kept as
     * given.
     */
    public void setSupportedEndPoints(int supportedEndPoints) {
        getHelper().setAttribute(ATTRIBUTE.SUPPORTEDENDPOINTS.ordinal(), supportedEndPoints);
        $javassist_write_supportedEndPoints(supportedEndPoints);
    }

    public String getTftpPath() {
        return $javassist_read_tftpPath();
    }

    /**
     * Null until assigned, and stored as given.
     */
    public void setTftpPath(String tftpPath) {
        getHelper().setAttribute(ATTRIBUTE.TFTPPATH.ordinal(), tftpPath);
        $javassist_write_tftpPath(tftpPath);
    }

    public String getCnfFileLocation() {
        return $javassist_read_cnfFileLocation();
    }

    /**
     * Null until assigned. Nothing here checks the value against CNF_FILE_PER_PHONE or
     * CNF_FILE_PER_PHONE_TYPE.
     */
    public void setCnfFileLocation(String cnfFileLocation) {
        getHelper().setAttribute(ATTRIBUTE.CNFFILELOCATION.ordinal(), cnfFileLocation);
        $javassist_write_cnfFileLocation(cnfFileLocation);
    }

    public boolean isDummyChange() {
        return $javassist_read_dummyChange();
    }

    /**
     * Defaults to false through the field's Java default, not the constructors. Like the other
     * booleans, it takes part in equals and hashCode.
     */
    public void setDummyChange(boolean dummyChange) {
        getHelper().setAttribute(ATTRIBUTE.DUMMYCHANGE.ordinal(), dummyChange);
        $javassist_write_dummyChange(dummyChange);
    }

    /**
     * Returns the live set, or null if no pattern has ever been associated. Adding to or removing
     * from the returned set directly changes the state without telling the helper, unlike
     * associate and dissociate.
     */
    public Set getTransferPatternList() {
        return $javassist_read_transferPatternList();
    }

    /**
     * Creates the set on first use, then adds the pattern only if it is non-null and not already
     * present. A null pattern still causes an empty set to be created. Re-adding a present pattern
     * tells the helper nothing.
     */
    public void associateTransferPatternList(TransferPattern aPattern) {
        if ($javassist_read_transferPatternList() == null) {
            // A TreeSet orders its elements by their natural ordering, so every TransferPattern
            // added must be Comparable. contains and add then find elements by compareTo, not by
            // equals.
            $javassist_write_transferPatternList(new TreeSet());
        }
        if ((aPattern != null) && !($javassist_read_transferPatternList().contains(aPattern))) {
            // The helper hears of the addition before the set changes. If getHelper throws, the
            // pattern is therefore not added.
            getHelper().addToCollection(ATTRIBUTE.TRANSFERPATTERNLIST.ordinal(), aPattern);
            $javassist_read_transferPatternList().add(aPattern);
        }
    }

    /**
     * This does nothing when the set was never created, when the pattern is null, or when the
     * pattern is absent. Only an actual removal is reported to the helper.
     */
    public void dissociateTransferPatternList(TransferPattern aPattern) {
        if (($javassist_read_transferPatternList() != null) && (aPattern != null)) {
            if ($javassist_read_transferPatternList().contains(aPattern)) {
                // Reported to the helper before the removal, in the same order as in the associate
                // method.
                getHelper().removeFromCollection(ATTRIBUTE.TRANSFERPATTERNLIST.ordinal(), aPattern);
                $javassist_read_transferPatternList().remove(aPattern);
            }
        }
    }

    /**
     * Returns the live set, or null until the first associateDialPlanPatternList call. Direct
     * changes to it bypass the helper.
     */
    public Set getDialPlanPatternList() {
        return $javassist_read_dialPlanPatternList();
    }

    /**
     * Mirrors associateTransferPatternList for dial-plan patterns. It creates the TreeSet lazily,
     * ignores null, and skips patterns already present.
     */
    public void associateDialPlanPatternList(DialPlanPattern aPattern) {
        if ($javassist_read_dialPlanPatternList() == null) {
            // As with the transfer set, a TreeSet requires Comparable elements, and it tests
            // membership with compareTo.
            $javassist_write_dialPlanPatternList(new TreeSet());
        }
        if ((aPattern != null) && !($javassist_read_dialPlanPatternList().contains(aPattern))) {
            // Notified before the set is modified, so a helper failure leaves the set unchanged.
            getHelper().addToCollection(ATTRIBUTE.DIALPLANPATTERNLIST.ordinal(), aPattern);
            $javassist_read_dialPlanPatternList().add(aPattern);
        }
    }

    /**
     * A no-op for a missing set, a null argument or an absent pattern. Otherwise the helper is
     * notified first and then the pattern is removed.
     */
    public void dissociateDialPlanPatternList(DialPlanPattern aPattern) {
        if (($javassist_read_dialPlanPatternList() != null) && (aPattern != null)) {
            if ($javassist_read_dialPlanPatternList().contains(aPattern)) {
                getHelper().removeFromCollection(ATTRIBUTE.DIALPLANPATTERNLIST.ordinal(), aPattern);
                $javassist_read_dialPlanPatternList().remove(aPattern);
            }
        }
    }

    /**
     * Checks each scalar property in turn and returns false at the first difference, then also
     * requires equal hash codes. Primitives are compared with ==, objects with a null-safe equals,
     * and the three passwords after decryption. Two different ciphertexts of the same password
     * therefore still match. Neither pattern set is compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // getClass() is used rather than instanceof. An instance of any subclass therefore never
        // equals a plain TelephonySystem, and a plain one never equals a subclass instance.
        if (getClass() != obj.getClass()) return false;

        // Reads on rhs go through rhs's own field handler. A handler-backed object is thus
        // compared on the values its handler returns, not on its raw fields.
        TelephonySystem rhs = (TelephonySystem) obj;

        if ($javassist_read_maxPhones() != rhs.$javassist_read_maxPhones()) {
            return false;
        }
        if ($javassist_read_maxExtensions() != rhs.$javassist_read_maxExtensions()) {
            return false;
        }
        if ($javassist_read_enableFlash() != rhs.$javassist_read_enableFlash()) {
            return false;
        }
        if ($javassist_read_enableHlog() != rhs.$javassist_read_enableHlog()) {
            return false;
        }
        if ($javassist_read_reset() != rhs.$javassist_read_reset()) {
            return false;
        }
        if ($javassist_read_restart() != rhs.$javassist_read_restart()) {
            return false;
        }
        // From here on, each object field uses the same pattern: null on this side matches only
        // null on the other, otherwise String or Integer equals decides. So mohPort 2000 equals
        // another Integer 2000 even if the two are different objects.
        if ($javassist_read_dateFormat() == null) {
            if (rhs.$javassist_read_dateFormat() != null) {
                return false;
            }
        } else if (!$javassist_read_dateFormat().equals(rhs.$javassist_read_dateFormat())) return false;
        if ($javassist_read_timeFormat() == null) {
            if (rhs.$javassist_read_timeFormat() != null) {
                return false;
            }
        } else if (!$javassist_read_timeFormat().equals(rhs.$javassist_read_timeFormat())) return false;
        if ($javassist_read_sourceIPAddress() == null) {
            if (rhs.$javassist_read_sourceIPAddress() != null) {
                return false;
            }
        } else if (!$javassist_read_sourceIPAddress().equals(rhs.$javassist_read_sourceIPAddress())) return false;
        if ($javassist_read_autoRegEphone() != rhs.$javassist_read_autoRegEphone()) {
            return false;
        }
        if ($javassist_read_cnfCreation() != rhs.$javassist_read_cnfCreation()) {
            return false;
        }
        if ($javassist_read_mohMulticastIP() == null) {
            if (rhs.$javassist_read_mohMulticastIP() != null) {
                return false;
            }
        } else if (!$javassist_read_mohMulticastIP().equals(rhs.$javassist_read_mohMulticastIP())) return false;
        if ($javassist_read_mohPort() == null) {
            if (rhs.$javassist_read_mohPort() != null) {
                return false;
            }
        } else if (!$javassist_read_mohPort().equals(rhs.$javassist_read_mohPort())) return false;
        if ($javassist_read_maxRedirect() == null) {
            if (rhs.$javassist_read_maxRedirect() != null) {
                return false;
            }
        } else if (!$javassist_read_maxRedirect().equals(rhs.$javassist_read_maxRedirect())) return false;
        if ($javassist_read_voicemailNumber() == null) {
            if (rhs.$javassist_read_voicemailNumber() != null) {
                return false;
            }
        } else if (!$javassist_read_voicemailNumber().equals(rhs.$javassist_read_voicemailNumber())) return false;
        if ($javassist_read_preferenceOrder() != rhs.$javassist_read_preferenceOrder()) {
            return false;
        }
        if ($javassist_read_noReg() != rhs.$javassist_read_noReg()) {
            return false;
        }
        if ($javassist_read_noRegType() == null) {
            if (rhs.$javassist_read_noRegType() != null) {
                return false;
            }
        } else if (!$javassist_read_noRegType().equals(rhs.$javassist_read_noRegType())) return false;
        if ($javassist_read_portNumber() != rhs.$javassist_read_portNumber()) {
            return false;
        }
        if ($javassist_read_secondaryIP() == null) {
            if (rhs.$javassist_read_secondaryIP() != null) {
                return false;
            }
        } else if (!$javassist_read_secondaryIP().equals(rhs.$javassist_read_secondaryIP())) return false;
        if ($javassist_read_rehomeTimer() != rhs.$javassist_read_rehomeTimer()) {
            return false;
        }
        if ($javassist_read_matchType() == null) {
            if (rhs.$javassist_read_matchType() != null) {
                return false;
            }
        } else if (!$javassist_read_matchType().equals(rhs.$javassist_read_matchType())) return false;
        if ($javassist_read_sdspfarmUnits() != rhs.$javassist_read_sdspfarmUnits()) {
            return false;
        }
        if ($javassist_read_timezoneID() == null) {
            if (rhs.$javassist_read_timezoneID() != null) {
                return false;
            }
        } else if (!$javassist_read_timezoneID().equals(rhs.$javassist_read_timezoneID())) return false;
        if ($javassist_read_webAdminUserName() == null) {
            if (rhs.$javassist_read_webAdminUserName() != null) {
                return false;
            }
        } else if (!$javassist_read_webAdminUserName().equals(rhs.$javassist_read_webAdminUserName())) return false;
        // Uses the getter rather than the read accessor, so plain text is compared. Each side's
        // password may be decrypted up to twice in this block.
        if (getWebAdminPassword() == null) {
            if (rhs.getWebAdminPassword() != null) {
                return false;
            }
        } else if (!getWebAdminPassword().equals(rhs.getWebAdminPassword())) return false;
        if ($javassist_read_secondaryDialtone() == null) {
            if (rhs.$javassist_read_secondaryDialtone() != null) {
                return false;
            }
        } else if (!$javassist_read_secondaryDialtone().equals(rhs.$javassist_read_secondaryDialtone())) return false;
        if ($javassist_read_systemMessage() == null) {
            if (rhs.$javassist_read_systemMessage() != null) {
                return false;
            }
        } else if (!$javassist_read_systemMessage().equals(rhs.$javassist_read_systemMessage())) return false;
        if ($javassist_read_dirNamingSchema() == null) {
            if (rhs.$javassist_read_dirNamingSchema() != null) {
                return false;
            }
        } else if (!$javassist_read_dirNamingSchema().equals(rhs.$javassist_read_dirNamingSchema())) return false;
        if ($javassist_read_moh() == null) {
            if (rhs.$javassist_read_moh() != null) {
                return false;
            }
        } else if (!$javassist_read_moh().equals(rhs.$javassist_read_moh())) return false;
        if ($javassist_read_defaultPin() == null) {
            if (rhs.$javassist_read_defaultPin() != null) {
                return false;
            }
        } else if (!$javassist_read_defaultPin().equals(rhs.$javassist_read_defaultPin())) return false;
        if ($javassist_read_pinOverride() != rhs.$javassist_read_pinOverride()) {
            return false;
        }
        if ($javassist_read_webCustUserName() == null) {
            if (rhs.$javassist_read_webCustUserName() != null) {
                return false;
            }
        } else if (!$javassist_read_webCustUserName().equals(rhs.$javassist_read_webCustUserName())) return false;
        // The same decrypt-then-compare step is used for the web customisation password.
        if (getWebCustPassword() == null) {
            if (rhs.getWebCustPassword() != null) {
                return false;
            }
        } else if (!getWebCustPassword().equals(rhs.getWebCustPassword())) return false;
        if ($javassist_read_timeoutInterdigit() != rhs.$javassist_read_timeoutInterdigit()) {
            return false;
        }
        if ($javassist_read_timeoutBusy() != rhs.$javassist_read_timeoutBusy()) {
            return false;
        }
        if ($javassist_read_timeoutRinging() != rhs.$javassist_read_timeoutRinging()) {
            return false;
        }
        if ($javassist_read_authenticationURL() == null) {
            if (rhs.$javassist_read_authenticationURL() != null) {
                return false;
            }
        } else if (!$javassist_read_authenticationURL().equals(rhs.$javassist_read_authenticationURL())) return false;
        if ($javassist_read_directoriesURL() == null) {
            if (rhs.$javassist_read_directoriesURL() != null) {
                return false;
            }
        } else if (!$javassist_read_directoriesURL().equals(rhs.$javassist_read_directoriesURL())) return false;
        if ($javassist_read_informationURL() == null) {
            if (rhs.$javassist_read_informationURL() != null) {
                return false;
            }
        } else if (!$javassist_read_informationURL().equals(rhs.$javassist_read_informationURL())) return false;
        if ($javassist_read_messagesURL() == null) {
            if (rhs.$javassist_read_messagesURL() != null) {
                return false;
            }
        } else if (!$javassist_read_messagesURL().equals(rhs.$javassist_read_messagesURL())) return false;
        if ($javassist_read_proxyServerURL() == null) {
            if (rhs.$javassist_read_proxyServerURL() != null) {
                return false;
            }
        } else if (!$javassist_read_proxyServerURL().equals(rhs.$javassist_read_proxyServerURL())) return false;
        if ($javassist_read_servicesURL() == null) {
            if (rhs.$javassist_read_servicesURL() != null) {
                return false;
            }
        } else if (!$javassist_read_servicesURL().equals(rhs.$javassist_read_servicesURL())) return false;
        if ($javassist_read_idleURL() == null) {
            if (rhs.$javassist_read_idleURL() != null) {
                return false;
            }
        } else if (!$javassist_read_idleURL().equals(rhs.$javassist_read_idleURL())) return false;
        if ($javassist_read_idleURLTimeout() != rhs.$javassist_read_idleURLTimeout()) {
            return false;
        }
        if ($javassist_read_authUserName() == null) {
            if (rhs.$javassist_read_authUserName() != null) {
                return false;
            }
        } else if (!$javassist_read_authUserName().equals(rhs.$javassist_read_authUserName())) return false;
        // The URL authentication password is also compared in its decrypted form.
        if (getAuthPassword() == null) {
            if (rhs.getAuthPassword() != null) {
                return false;
            }
        } else if (!getAuthPassword().equals(rhs.getAuthPassword())) return false;
        if ($javassist_read_serviceURLName() == null) {
            if (rhs.$javassist_read_serviceURLName() != null) {
                return false;
            }
        } else if (!$javassist_read_serviceURLName().equals(rhs.$javassist_read_serviceURLName())) return false;
        if ($javassist_read_licenseResponse() == null) {
            if (rhs.$javassist_read_licenseResponse() != null) {
                return false;
            }
        } else if (!$javassist_read_licenseResponse().equals(rhs.$javassist_read_licenseResponse())) return false;
        if ($javassist_read_deviceLicenseCheck() != rhs.$javassist_read_deviceLicenseCheck()) {
            return false;
        }
        if ($javassist_read_supportedEndPoints() != rhs.$javassist_read_supportedEndPoints()) {
            return false;
        }
        if ($javassist_read_tftpPath() == null) {
            if (rhs.$javassist_read_tftpPath() != null) {
                return false;
            }
        } else if (!$javassist_read_tftpPath().equals(rhs.$javassist_read_tftpPath())) return false;

        // The last object field checked. It is followed by the dummyChange flag, the final field
        // compared here.
        if ($javassist_read_cnfFileLocation() == null) {
            if (rhs.$javassist_read_cnfFileLocation() != null) {
                return false;
            }
        } else if (!$javassist_read_cnfFileLocation().equals(rhs.$javassist_read_cnfFileLocation())) return false;

        if ($javassist_read_dummyChange() != rhs.$javassist_read_dummyChange()) {
            return false;
        }

        // Every field also hashed by hashCode already matches at this point. The comparison can
        // therefore fail only when super.hashCode() differs between the two objects.
        return (hashCode() == obj.hashCode()) ? true : false;
    }

    /**
     * Starts from super.hashCode() and folds in every field that equals checks, using result = 31
     * * result + term. int overflow wraps silently, which is harmless here. For example, with
     * super.hashCode() = 1 and maxPhones = 2, the first step gives 31 * 1 + 2 = 33. Booleans add
     * 1231 for true and 1237 for false, and null fields add 0.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();

        result = PRIME * result + $javassist_read_maxPhones();
        result = PRIME * result + $javassist_read_maxExtensions();
        // 1231 and 1237 follow Boolean.hashCode. With result = 33 and enableFlash = false, this
        // step gives 31 * 33 + 1237 = 2260.
        result = PRIME * result + ($javassist_read_enableFlash() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_enableHlog() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_reset() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_restart() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_dateFormat() == null) ? 0 : $javassist_read_dateFormat().hashCode());
        result = PRIME * result + (($javassist_read_timeFormat() == null) ? 0 : $javassist_read_timeFormat().hashCode());
        result = PRIME * result + (($javassist_read_sourceIPAddress() == null) ? 0 : $javassist_read_sourceIPAddress().hashCode());
        result = PRIME * result + ($javassist_read_autoRegEphone() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_cnfCreation() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_mohMulticastIP() == null) ? 0 : $javassist_read_mohMulticastIP().hashCode());
        result = PRIME * result + (($javassist_read_mohPort() == null) ? 0 : $javassist_read_mohPort().hashCode());
        result = PRIME * result + (($javassist_read_maxRedirect() == null) ? 0 : $javassist_read_maxRedirect().hashCode());
        result = PRIME * result + (($javassist_read_voicemailNumber() == null) ? 0 : $javassist_read_voicemailNumber().hashCode());
        result = PRIME * result + $javassist_read_preferenceOrder();
        result = PRIME * result + ($javassist_read_noReg() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_noRegType() == null) ? 0 : $javassist_read_noRegType().hashCode());
        result = PRIME * result + $javassist_read_portNumber();
        result = PRIME * result + (($javassist_read_secondaryIP() == null) ? 0 : $javassist_read_secondaryIP().hashCode());
        result = PRIME * result + $javassist_read_rehomeTimer();
        result = PRIME * result + (($javassist_read_matchType() == null) ? 0 : $javassist_read_matchType().hashCode());
        result = PRIME * result + $javassist_read_sdspfarmUnits();
        result = PRIME * result + (($javassist_read_timezoneID() == null) ? 0 : $javassist_read_timezoneID().hashCode());
        result = PRIME * result + (($javassist_read_webAdminUserName() == null) ? 0 : $javassist_read_webAdminUserName().hashCode());
        // Hashes the decrypted password, matching what equals compares. Two objects whose stored
        // ciphertexts differ for the same password therefore still hash alike.
        result = PRIME * result + ((getWebAdminPassword() == null) ? 0 : getWebAdminPassword().hashCode());
        result = PRIME * result + (($javassist_read_secondaryDialtone() == null) ? 0 : $javassist_read_secondaryDialtone().hashCode());
        result = PRIME * result + (($javassist_read_systemMessage() == null) ? 0 : $javassist_read_systemMessage().hashCode());
        result = PRIME * result + (($javassist_read_dirNamingSchema() == null) ? 0 : $javassist_read_dirNamingSchema().hashCode());
        result = PRIME * result + (($javassist_read_moh() == null) ? 0 : $javassist_read_moh().hashCode());
        result = PRIME * result + (($javassist_read_defaultPin() == null) ? 0 : $javassist_read_defaultPin().hashCode());
        result = PRIME * result + ($javassist_read_pinOverride() ? 1231 : 1237);
        result = PRIME * result + (($javassist_read_webCustUserName() == null) ? 0 : $javassist_read_webCustUserName().hashCode());
        result = PRIME * result + ((getWebCustPassword() == null) ? 0 : getWebCustPassword().hashCode());
        result = PRIME * result + $javassist_read_timeoutInterdigit();
        result = PRIME * result + $javassist_read_timeoutBusy();
        result = PRIME * result + $javassist_read_timeoutRinging();
        result = PRIME * result + (($javassist_read_authenticationURL() == null) ? 0 : $javassist_read_authenticationURL().hashCode());
        result = PRIME * result + (($javassist_read_directoriesURL() == null) ? 0 : $javassist_read_directoriesURL().hashCode());
        result = PRIME * result + (($javassist_read_informationURL() == null) ? 0 : $javassist_read_informationURL().hashCode());
        result = PRIME * result + (($javassist_read_messagesURL() == null) ? 0 : $javassist_read_messagesURL().hashCode());
        result = PRIME * result + (($javassist_read_proxyServerURL() == null) ? 0 : $javassist_read_proxyServerURL().hashCode());
        result = PRIME * result + (($javassist_read_servicesURL() == null) ? 0 : $javassist_read_servicesURL().hashCode());
        result = PRIME * result + (($javassist_read_idleURL() == null) ? 0 : $javassist_read_idleURL().hashCode());
        result = PRIME * result + $javassist_read_idleURLTimeout();
        result = PRIME * result + (($javassist_read_authUserName() == null) ? 0 : $javassist_read_authUserName().hashCode());
        result = PRIME * result + ((getAuthPassword() == null) ? 0 : getAuthPassword().hashCode());
        result = PRIME * result + (($javassist_read_serviceURLName() == null) ? 0 : $javassist_read_serviceURLName().hashCode());
        result = PRIME * result + (($javassist_read_licenseResponse() == null) ? 0 : $javassist_read_licenseResponse().hashCode());
        result = PRIME * result + ($javassist_read_deviceLicenseCheck() ? 1231 : 1237);
        result = PRIME * result + $javassist_read_supportedEndPoints();
        result = PRIME * result + (($javassist_read_tftpPath() == null) ? 0 : $javassist_read_tftpPath().hashCode());
        result = PRIME * result + (($javassist_read_cnfFileLocation() == null) ? 0 : $javassist_read_cnfFileLocation().hashCode());
        // Neither pattern set is hashed. Associating or dissociating patterns leaves the hash
        // unchanged, so it cannot disturb the object's position in a hash-based collection.
        result = PRIME * result + ($javassist_read_dummyChange() ? 1231 : 1237);

        return result;
    }

    /**
     * Clear all changes
     */
    protected void clearAllChangeset() {
        // A single bridge variable is reused for each element. Each bridge is discarded once its
        // clearAllChangeset call returns.
        BridgeCounterPointObject bridge = null;
        // Clear all changes of CounterPointObject.
        super.clearAllChangeset();

        // After the inherited changes are cleared, each member of both pattern sets is cleared
        // too. Null elements and elements that are not CounterPointObject instances are skipped. A
        // set that was never created is skipped entirely.
        if (getTransferPatternList() != null) {
            for (Object cpObj: getTransferPatternList()) {
                if ((cpObj != null) && (cpObj instanceof CounterPointObject)) {
                    // Each element is wrapped in a new bridge, and the bridge's clearAllChangeset
                    // is called, so the element itself is reached only through the bridge.
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }

        // Treated in the same way as the transfer set, and always cleared after it.
        if (getDialPlanPatternList() != null) {
            for (Object cpObj: getDialPlanPatternList()) {
                if ((cpObj != null) && (cpObj instanceof CounterPointObject)) {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
    }

    // Returns a reference to the Helper object.
    private CounterPointObjectHelper getHelper() {
        // Builds the helper on first use by loading the named class and calling its constructor
        // that takes a TelephonySystem, passing this object. The result is cached through the
        // write accessor. Because the field is transient, the helper is rebuilt on first use after
        // deserialization.
        if ($javassist_read_TelephonySystemHelper() == null) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.TelephonySystemHelper";
            Object initObj = null;
            try {
                // The constructor receives this object while a setter or pattern method is still
                // running. It is therefore created before the pending value is stored.
                initObj = Class.forName(helperName).getConstructor(new Class[] { TelephonySystem.class }).newInstance(
                        new Object[] { this });
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                // Some exceptions print a stack trace and others are dropped without output. In
                // all of them initObj stays null, so the check below turns every failure into the
                // same RuntimeException.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // This also throws if the loaded class builds an object that is not a
            // CounterPointObjectHelper. The message names the class in either case.
            if (!(initObj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Stored through the write accessor, so a field handler, if present, sees the helper
            // being set. Later calls then take the cached branch.
            $javassist_write_TelephonySystemHelper((CounterPointObjectHelper) initObj);
        }
        return $javassist_read_TelephonySystemHelper();
    }

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    /**
     * Once a non-null handler is set, every read and write accessor below routes through it,
     * including the helper cache. Setting it back to null restores plain field access.
     */
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    /**
     * Each read accessor follows this pattern. With no handler it returns the field. With a
     * handler it returns whatever readInt yields, given this object, the field's name and the
     * field's current value.
     */
    public int $javassist_read_maxPhones() {
        int result = this.maxPhones;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "maxPhones", result);
    }

    /**
     * Each write accessor follows this pattern. With a handler, the value actually stored is
     * whatever the handler's write call returns, given the old and new values, so it need not
     * equal newValue.
     */
    public void $javassist_write_maxPhones(int newValue) {
        this.maxPhones = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this, "maxPhones",
                this.maxPhones, newValue);
    }

    public int $javassist_read_maxExtensions() {
        int result = this.maxExtensions;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "maxExtensions", result);
    }

    public void $javassist_write_maxExtensions(int newValue) {
        this.maxExtensions = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this, "maxExtensions",
                this.maxExtensions, newValue);
    }

    /**
     * Boolean fields use readBoolean and writeBoolean in the same way. Object fields use
     * readObject and writeObject and cast the result back to the field's type.
     */
    public boolean $javassist_read_enableFlash() {
        boolean result = this.enableFlash;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "enableFlash", result);
    }

    public void $javassist_write_enableFlash(boolean newValue) {
        this.enableFlash = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "enableFlash",
                this.enableFlash, newValue);
    }

    public boolean $javassist_read_enableHlog() {
        boolean result = this.enableHlog;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "enableHlog", result);
    }

    public void $javassist_write_enableHlog(boolean newValue) {
        this.enableHlog = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "enableHlog",
                this.enableHlog, newValue);
    }

    public boolean $javassist_read_reset() {
        boolean result = this.reset;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "reset", result);
    }

    public void $javassist_write_reset(boolean newValue) {
        this.reset = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "reset",
                this.reset, newValue);
    }

    public boolean $javassist_read_restart() {
        boolean result = this.restart;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "restart", result);
    }

    public void $javassist_write_restart(boolean newValue) {
        this.restart = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "restart",
                this.restart, newValue);
    }

    public String $javassist_read_dateFormat() {
        String result = this.dateFormat;
        // A handler returning something other than a String here would cause a ClassCastException
        // at this cast.
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "dateFormat", result);
    }

    public void $javassist_write_dateFormat(String newValue) {
        this.dateFormat = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "dateFormat", this.dateFormat, newValue);
    }

    public String $javassist_read_timeFormat() {
        String result = this.timeFormat;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "timeFormat", result);
    }

    public void $javassist_write_timeFormat(String newValue) {
        this.timeFormat = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "timeFormat", this.timeFormat, newValue);
    }

    public String $javassist_read_sourceIPAddress() {
        String result = this.sourceIPAddress;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "sourceIPAddress",
                result);
    }

    public void $javassist_write_sourceIPAddress(String newValue) {
        this.sourceIPAddress = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "sourceIPAddress", this.sourceIPAddress, newValue);
    }

    public boolean $javassist_read_autoRegEphone() {
        boolean result = this.autoRegEphone;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "autoRegEphone", result);
    }

    public void $javassist_write_autoRegEphone(boolean newValue) {
        this.autoRegEphone = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this,
                "autoRegEphone", this.autoRegEphone, newValue);
    }

    public boolean $javassist_read_cnfCreation() {
        boolean result = this.cnfCreation;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "cnfCreation", result);
    }

    public void $javassist_write_cnfCreation(boolean newValue) {
        this.cnfCreation = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "cnfCreation",
                this.cnfCreation, newValue);
    }

    public String $javassist_read_mohMulticastIP() {
        String result = this.mohMulticastIP;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "mohMulticastIP",
                result);
    }

    public void $javassist_write_mohMulticastIP(String newValue) {
        this.mohMulticastIP = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "mohMulticastIP", this.mohMulticastIP, newValue);
    }

    public Integer $javassist_read_mohPort() {
        Integer result = this.mohPort;
        return (getFieldHandler() == null) ? result : (Integer) getFieldHandler().readObject(this, "mohPort", result);
    }

    public void $javassist_write_mohPort(Integer newValue) {
        // For Integer fields the handler's result is cast back to Integer, so any value the
        // handler returns must be an Integer or null.
        this.mohPort = (getFieldHandler() == null) ? newValue : (Integer) getFieldHandler().writeObject(this,
                "mohPort", this.mohPort, newValue);
    }

    public Integer $javassist_read_maxRedirect() {
        Integer result = this.maxRedirect;
        return (getFieldHandler() == null) ? result : (Integer) getFieldHandler().readObject(this, "maxRedirect",
                result);
    }

    public void $javassist_write_maxRedirect(Integer newValue) {
        this.maxRedirect = (getFieldHandler() == null) ? newValue : (Integer) getFieldHandler().writeObject(this,
                "maxRedirect", this.maxRedirect, newValue);
    }

    /**
     * Returns the raw stored value, which may be INVALID_EXTENSION. No translation is applied in
     * this class.
     */
    public String $javassist_read_voicemailNumber() {
        String result = this.voicemailNumber;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "voicemailNumber",
                result);
    }

    public void $javassist_write_voicemailNumber(String newValue) {
        this.voicemailNumber = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "voicemailNumber", this.voicemailNumber, newValue);
    }

    public int $javassist_read_preferenceOrder() {
        int result = this.preferenceOrder;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "preferenceOrder", result);
    }

    public void $javassist_write_preferenceOrder(int newValue) {
        this.preferenceOrder = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this,
                "preferenceOrder", this.preferenceOrder, newValue);
    }

    public boolean $javassist_read_noReg() {
        boolean result = this.noReg;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "noReg", result);
    }

    public void $javassist_write_noReg(boolean newValue) {
        this.noReg = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "noReg",
                this.noReg, newValue);
    }

    public String $javassist_read_noRegType() {
        String result = this.noRegType;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "noRegType", result);
    }

    public void $javassist_write_noRegType(String newValue) {
        this.noRegType = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "noRegType", this.noRegType, newValue);
    }

    public int $javassist_read_portNumber() {
        int result = this.portNumber;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "portNumber", result);
    }

    public void $javassist_write_portNumber(int newValue) {
        this.portNumber = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this, "portNumber",
                this.portNumber, newValue);
    }

    public String $javassist_read_secondaryIP() {
        String result = this.secondaryIP;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "secondaryIP",
                result);
    }

    public void $javassist_write_secondaryIP(String newValue) {
        this.secondaryIP = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "secondaryIP", this.secondaryIP, newValue);
    }

    public int $javassist_read_rehomeTimer() {
        int result = this.rehomeTimer;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "rehomeTimer", result);
    }

    public void $javassist_write_rehomeTimer(int newValue) {
        this.rehomeTimer = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this, "rehomeTimer",
                this.rehomeTimer, newValue);
    }

    public String $javassist_read_matchType() {
        String result = this.matchType;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "matchType", result);
    }

    public void $javassist_write_matchType(String newValue) {
        this.matchType = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "matchType", this.matchType, newValue);
    }

    public int $javassist_read_sdspfarmUnits() {
        int result = this.sdspfarmUnits;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "sdspfarmUnits", result);
    }

    public void $javassist_write_sdspfarmUnits(int newValue) {
        this.sdspfarmUnits = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this,
                "sdspfarmUnits", this.sdspfarmUnits, newValue);
    }

    public String $javassist_read_timezoneID() {
        String result = this.timezoneID;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "timezoneID", result);
    }

    public void $javassist_write_timezoneID(String newValue) {
        this.timezoneID = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "timezoneID", this.timezoneID, newValue);
    }

    public String $javassist_read_webAdminUserName() {
        String result = this.webAdminUserName;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "webAdminUserName",
                result);
    }

    public void $javassist_write_webAdminUserName(String newValue) {
        this.webAdminUserName = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "webAdminUserName", this.webAdminUserName, newValue);
    }

    /**
     * Returns the encrypted text exactly as stored. Callers wanting the plain password must use
     * getWebAdminPassword.
     */
    public String $javassist_read_webAdminPassword() {
        String result = this.webAdminPassword;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "webAdminPassword",
                result);
    }

    /**
     * Stores its argument unchanged. Only setWebAdminPassword encrypts before calling this.
     */
    public void $javassist_write_webAdminPassword(String newValue) {
        this.webAdminPassword = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "webAdminPassword", this.webAdminPassword, newValue);
    }

    public Integer $javassist_read_secondaryDialtone() {
        Integer result = this.secondaryDialtone;
        return (getFieldHandler() == null) ? result : (Integer) getFieldHandler().readObject(this, "secondaryDialtone",
                result);
    }

    public void $javassist_write_secondaryDialtone(Integer newValue) {
        this.secondaryDialtone = (getFieldHandler() == null) ? newValue : (Integer) getFieldHandler().writeObject(
                this, "secondaryDialtone", this.secondaryDialtone, newValue);
    }

    public String $javassist_read_systemMessage() {
        String result = this.systemMessage;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "systemMessage",
                result);
    }

    public void $javassist_write_systemMessage(String newValue) {
        this.systemMessage = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "systemMessage", this.systemMessage, newValue);
    }

    public String $javassist_read_dirNamingSchema() {
        String result = this.dirNamingSchema;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "dirNamingSchema",
                result);
    }

    public void $javassist_write_dirNamingSchema(String newValue) {
        this.dirNamingSchema = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "dirNamingSchema", this.dirNamingSchema, newValue);
    }

    public String $javassist_read_moh() {
        String result = this.moh;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "moh", result);
    }

    public void $javassist_write_moh(String newValue) {
        this.moh = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this, "moh",
                this.moh, newValue);
    }

    public String $javassist_read_defaultPin() {
        String result = this.defaultPin;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "defaultPin", result);
    }

    public void $javassist_write_defaultPin(String newValue) {
        this.defaultPin = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "defaultPin", this.defaultPin, newValue);
    }

    public boolean $javassist_read_pinOverride() {
        boolean result = this.pinOverride;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "pinOverride", result);
    }

    public void $javassist_write_pinOverride(boolean newValue) {
        this.pinOverride = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "pinOverride",
                this.pinOverride, newValue);
    }

    public String $javassist_read_webCustUserName() {
        String result = this.webCustUserName;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "webCustUserName",
                result);
    }

    public void $javassist_write_webCustUserName(String newValue) {
        this.webCustUserName = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "webCustUserName", this.webCustUserName, newValue);
    }

    /**
     * This returns ciphertext. getWebCustPassword is the decrypting counterpart.
     */
    public String $javassist_read_webCustPassword() {
        String result = this.webCustPassword;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "webCustPassword",
                result);
    }

    /**
     * Stores the value without encryption. Encryption happens only in setWebCustPassword.
     */
    public void $javassist_write_webCustPassword(String newValue) {
        this.webCustPassword = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "webCustPassword", this.webCustPassword, newValue);
    }

    public int $javassist_read_timeoutInterdigit() {
        int result = this.timeoutInterdigit;
        return (getFieldHandler() == null) ? result
                : getFieldHandler().readInt(this, "timeoutInterdigit", result);
    }

    public void $javassist_write_timeoutInterdigit(int newValue) {
        this.timeoutInterdigit = (getFieldHandler() == null) ? newValue
                : getFieldHandler().writeInt(this, "timeoutInterdigit", this.timeoutInterdigit, newValue);
    }

    public int $javassist_read_timeoutBusy() {
        int result = this.timeoutBusy;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "timeoutBusy", result);
    }

    public void $javassist_write_timeoutBusy(int newValue) {
        this.timeoutBusy = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this, "timeoutBusy",
                this.timeoutBusy, newValue);
    }

    public int $javassist_read_timeoutRinging() {
        int result = this.timeoutRinging;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "timeoutRinging", result);
    }

    public void $javassist_write_timeoutRinging(int newValue) {
        this.timeoutRinging = (getFieldHandler() == null) ? newValue
                : getFieldHandler().writeInt(this, "timeoutRinging", this.timeoutRinging, newValue);
    }

    public String $javassist_read_authenticationURL() {
        String result = this.authenticationURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "authenticationURL",
                result);
    }

    public void $javassist_write_authenticationURL(String newValue) {
        this.authenticationURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "authenticationURL", this.authenticationURL, newValue);
    }

    public String $javassist_read_directoriesURL() {
        String result = this.directoriesURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "directoriesURL",
                result);
    }

    public void $javassist_write_directoriesURL(String newValue) {
        this.directoriesURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "directoriesURL", this.directoriesURL, newValue);
    }

    public String $javassist_read_informationURL() {
        String result = this.informationURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "informationURL",
                result);
    }

    public void $javassist_write_informationURL(String newValue) {
        this.informationURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "informationURL", this.informationURL, newValue);
    }

    public String $javassist_read_messagesURL() {
        String result = this.messagesURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "messagesURL",
                result);
    }

    public void $javassist_write_messagesURL(String newValue) {
        this.messagesURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "messagesURL", this.messagesURL, newValue);
    }

    public String $javassist_read_proxyServerURL() {
        String result = this.proxyServerURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "proxyServerURL",
                result);
    }

    public void $javassist_write_proxyServerURL(String newValue) {
        this.proxyServerURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "proxyServerURL", this.proxyServerURL, newValue);
    }

    public String $javassist_read_servicesURL() {
        String result = this.servicesURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "servicesURL",
                result);
    }

    public void $javassist_write_servicesURL(String newValue) {
        this.servicesURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "servicesURL", this.servicesURL, newValue);
    }

    public String $javassist_read_idleURL() {
        String result = this.idleURL;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "idleURL", result);
    }

    public void $javassist_write_idleURL(String newValue) {
        this.idleURL = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this, "idleURL",
                this.idleURL, newValue);
    }

    public int $javassist_read_idleURLTimeout() {
        int result = this.idleURLTimeout;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "idleURLTimeout", result);
    }

    public void $javassist_write_idleURLTimeout(int newValue) {
        this.idleURLTimeout = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this,
                "idleURLTimeout", this.idleURLTimeout, newValue);
    }

    public String $javassist_read_authUserName() {
        String result = this.authUserName;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "authUserName",
                result);
    }

    public void $javassist_write_authUserName(String newValue) {
        this.authUserName = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "authUserName", this.authUserName, newValue);
    }

    /**
     * Returns the encrypted form, as with the other password read accessors.
     */
    public String $javassist_read_authPassword() {
        String result = this.authPassword;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "authPassword",
                result);
    }

    /**
     * Stores whatever it is given. setAuthPassword passes the encrypted value.
     */
    public void $javassist_write_authPassword(String newValue) {
        this.authPassword = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "authPassword", this.authPassword, newValue);
    }

    public String $javassist_read_serviceURLName() {
        String result = this.serviceURLName;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "serviceURLName",
                result);
    }

    public void $javassist_write_serviceURLName(String newValue) {
        this.serviceURLName = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "serviceURLName", this.serviceURLName, newValue);
    }

    /**
     * Both this accessor and setLicenseResponse reach the public field, while a direct assignment
     * to the field skips the handler.
     */
    public String $javassist_read_licenseResponse() {
        String result = this.licenseResponse;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "licenseResponse",
                result);
    }

    public void $javassist_write_licenseResponse(String newValue) {
        this.licenseResponse = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "licenseResponse", this.licenseResponse, newValue);
    }

    /**
     * Reads the public deviceLicenseCheck field through the handler, when one is present.
     */
    public boolean $javassist_read_deviceLicenseCheck() {
        boolean result = this.deviceLicenseCheck;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "deviceLicenseCheck",
                result);
    }

    public void $javassist_write_deviceLicenseCheck(boolean newValue) {
        this.deviceLicenseCheck = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this,
                "deviceLicenseCheck", this.deviceLicenseCheck, newValue);
    }

    /**
     * Returns the handler's value when present, so it may differ from a direct read of the public
     * field.
     */
    public int $javassist_read_supportedEndPoints() {
        int result = this.supportedEndPoints;
        return (getFieldHandler() == null) ? result : getFieldHandler().readInt(this, "supportedEndPoints", result);
    }

    public void $javassist_write_supportedEndPoints(int newValue) {
        this.supportedEndPoints = (getFieldHandler() == null) ? newValue : getFieldHandler().writeInt(this,
                "supportedEndPoints", this.supportedEndPoints, newValue);
    }

    public String $javassist_read_tftpPath() {
        String result = this.tftpPath;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "tftpPath", result);
    }

    public void $javassist_write_tftpPath(String newValue) {
        this.tftpPath = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "tftpPath", this.tftpPath, newValue);
    }

    public String $javassist_read_cnfFileLocation() {
        String result = this.cnfFileLocation;
        return (getFieldHandler() == null) ? result : (String) getFieldHandler().readObject(this, "cnfFileLocation",
                result);
    }

    public void $javassist_write_cnfFileLocation(String newValue) {
        this.cnfFileLocation = (getFieldHandler() == null) ? newValue : (String) getFieldHandler().writeObject(this,
                "cnfFileLocation", this.cnfFileLocation, newValue);
    }

    public boolean $javassist_read_dummyChange() {
        boolean result = this.dummyChange;
        return (getFieldHandler() == null) ? result : getFieldHandler().readBoolean(this, "dummyChange", result);
    }

    public void $javassist_write_dummyChange(boolean newValue) {
        this.dummyChange = (getFieldHandler() == null) ? newValue : getFieldHandler().writeBoolean(this, "dummyChange",
                this.dummyChange, newValue);
    }

    /**
     * Returns the set itself, not a copy. The associate and dissociate methods mutate the returned
     * object in place.
     */
    public Set $javassist_read_transferPatternList() {
        Set result = this.transferPatternList;
        return (getFieldHandler() == null) ? result : (Set) getFieldHandler().readObject(this, "transferPatternList",
                result);
    }

    /**
     * Called only when the set is first created, and it replaces the whole reference. Changes to
     * the set's contents never pass through here.
     */
    public void $javassist_write_transferPatternList(Set newValue) {
        this.transferPatternList = (getFieldHandler() == null) ? newValue : (Set) getFieldHandler().writeObject(this,
                "transferPatternList", this.transferPatternList, newValue);
    }

    /**
     * Like the transfer accessor, this returns the live set, so in-place changes are never seen by
     * the write accessor.
     */
    public Set $javassist_read_dialPlanPatternList() {
        Set result = this.dialPlanPatternList;
        return (getFieldHandler() == null) ? result : (Set) getFieldHandler().readObject(this, "dialPlanPatternList",
                result);
    }

    public void $javassist_write_dialPlanPatternList(Set newValue) {
        this.dialPlanPatternList = (getFieldHandler() == null) ? newValue : (Set) getFieldHandler().writeObject(this,
                "dialPlanPatternList", this.dialPlanPatternList, newValue);
    }

    /**
     * getHelper calls this on every setter and pattern change, so with a handler present each of
     * those calls consults the handler before any value is stored.
     */
    public CounterPointObjectHelper $javassist_read_TelephonySystemHelper() {
        CounterPointObjectHelper result = this.TelephonySystemHelper;
        return (getFieldHandler() == null) ? result : (CounterPointObjectHelper) getFieldHandler().readObject(this,
                "TelephonySystemHelper", result);
    }

    /**
     * Written once per object lifetime by getHelper, and again after deserialization because the
     * field is transient.
     */
    public void $javassist_write_TelephonySystemHelper(CounterPointObjectHelper newValue) {
        this.TelephonySystemHelper = (getFieldHandler() == null) ? newValue
                : (CounterPointObjectHelper) getFieldHandler().writeObject(this, "TelephonySystemHelper",
                        this.TelephonySystemHelper, newValue);
    }
}
