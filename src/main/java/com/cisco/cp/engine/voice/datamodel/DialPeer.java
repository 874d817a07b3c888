/*
 * Holds one dial peer's settings as a persistent resource whose getters, setters and constructor
 * reach each field only through a read and write accessor pair, and that pair defers to a
 * Hibernate FieldHandler once one is installed. Public setters first report the new value to a
 * lazily built helper, keyed by the ordinal of the matching ATTRIBUTE constant, and only then
 * store it. The associate and dissociate methods do the same for the linked profile, permission,
 * endpoint and codec objects through the helper's collection calls. The helper class is found by
 * name and built by reflection on first use. The constructor seeds defaults without touching the
 * helper, and equals and hashCode compare the scalar settings only.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

 /**
  * Implements FieldHandled so that Hibernate can install a FieldHandler through setFieldHandler;
  * until one is set, getFieldHandler returns null and every accessor pair reads and assigns the
  * field directly.
  */
 public  class DialPeer extends ManagedResource implements FieldHandled {
	/**
	 * Call-type codes for the type field; the constructor leaves type at 0, which matches none of
	 * these three, until setType is called.
	 */
	public static final int POTS = 1;
	public static final int VOIP = 2;
	public static final int INVALID = 3;
	/**
	 * Negative marker value of the kind forwardDigits holds; nothing in this class assigns it, so
	 * it reaches the field only when a caller passes it to setForwardDigits.
	 */
	public static final int FORWARD_DIGITS_ALL = -1;
	/**
	 * Protocol, codec and relay strings; CODEC_DEFAULT holds the same text as CODEC_G729R8, so
	 * comparing codecType against either gives the same result.
	 */
	public static final String PROTOCOL_H323 = "h323";
	public static final String PROTOCOL_SIP = "sipv2";
	public static final String CODEC_G711 = "g711ulaw";
	public static final String DTMF_RELAY_SIP_NOTIFY = "sip-notify";
	public static final String CODEC_G729R8 = "g729r8";
	public static final String CODEC_DEFAULT = "g729r8";
	/**
	 * Permission codes for permissionType; the constructor writes PERMISSION_BOTH, which is 0, so
	 * a new peer starts with the first of these four.
	 */
	public static final int PERMISSION_BOTH = 0;
	public static final int PERMISSION_NONE = 1;
	public static final int PERMISSION_ORIG = 2;
	public static final int PERMISSION_TERM = 3;
	/**
	 * Not applied by the constructor, so preference stays null on a new peer until setPreference
	 * is called.
	 */
	public static final int PREFERENCE_DEFAULT = 0;
        /**
         * Codes for tsProtocol; the constructor writes TS_PROTOCOL_SYSTEM, which is 0 and is
         * declared below with the signaling strings.
         */
        public static final int TS_PROTOCOL_UDP = 1;
        public static final int TS_PROTOCOL_TCP = 2;
	/**
	 * Text constants of the kind signalingForward holds; setSignalingForward stores any string
	 * without comparing it against them.
	 */
	public static final String SIGNALING_FORWARD_NONE = "none";
	public static final String SIGNALING_FORWARD_RAWMSG = "rawmsg";
	public static final String SIGNALING_FORWARD_UNCONDITIONAL = "unconditional";
	public static final String SIGNALING_FORWARD_CONDITIONAL = "conditional";
	public static final int TS_PROTOCOL_SYSTEM = 0;
        /**
         * Attribute name strings, each spelled exactly like the field it names and like the name
         * its accessor pair passes to the FieldHandler; renaming a field without changing its
         * string breaks that match.
         */
        public static final String TYPE = "type";
	public static final String TAG = "tag";
	public static final String DESCRIPTION = "description";
	public static final String PREFERENCE = "preference";
	public static final String INCOMINGCALLEDNUMBERPATTERN = "incomingCalledNumberPattern";
	public static final String DESTINATIONPATTERN = "destinationPattern";
	public static final String FORWARDDIGITS = "forwardDigits";
	public static final String SESSIONTARGET = "sessionTarget";
	public static final String SESSIONPROTOCOL = "sessionProtocol";
	public static final String DTMFRELAYTYPE = "dtmfRelayType";
	public static final String CODECTYPE = "codecType";
	public static final String EXTRACOMMANDS = "extraCommands";
	public static final String SHUTDOWN = "shutdown";
	public static final String SUPPORTED = "supported";
	public static final String VAD = "vad";
	public static final String PREFIX = "prefix";
	public static final String SERVICE = "service";
	public static final String DID = "did";
	public static final String PERMISSIONTYPE = "permissionType";
	public static final String ANSWERADDRESS = "answerAddress";
	public static final String DIGITSTRIP = "digitStrip";
	public static final String CONTROLINTERFACENAME = "controlInterfaceName";
	public static final String MEDIAINTERFACENAME = "mediaInterfaceName";
	public static final String SIPEARLYOFFERFORCED = "sipEarlyOfferForced";
	public static final String VOICECLASSCODECOFFERALL = "voiceClassCodecOfferAll";
	public static final String SUPPLEMENTRYSERVICE = "supplementryService";
	public static final String G729ANNEXBALL = "g729annexbAll";
	public static final String TSPROTOCOL = "tsProtocol";
	public static final String SIGNALINGFORWARD = "signalingForward";
	public static final String INCOMINGTRANSLATIONPROFILE = "incomingTranslationProfile";
	public static final String OUTGOINGTRANSLATIONPROFILE = "outgoingTranslationProfile";
	public static final String BLOCKINGTRANSLATIONPROFILE = "blockingTranslationProfile";
	public static final String OUTGOINGCORPERMISSION = "outgoingCorPermission";
	public static final String DIALPLANENDPOINT = "dialPlanEndPoint";
	public static final String VOICECLASSCODEC = "voiceClassCodec";
	public static final String INCOMINGCORPERMISSION = "incomingCorPermission";

        /**
         * One constant per persisted property, in the same order as the fields; setters pass the
         * constant's ordinal to the helper as the attribute index, so inserting, removing or
         * reordering constants shifts every index after the change point. There are 36 constants,
         * from TYPE at 0 to INCOMINGCORPERMISSION at 35.
         */
        public enum ATTRIBUTE implements FieldHandled {
	  TYPE,
	  TAG,
	  DESCRIPTION,
	  PREFERENCE,
	  INCOMINGCALLEDNUMBERPATTERN,
	  DESTINATIONPATTERN,
	  FORWARDDIGITS,
	  SESSIONTARGET,
	  SESSIONPROTOCOL,
	  DTMFRELAYTYPE,
	  CODECTYPE,
	  EXTRACOMMANDS,
	  SHUTDOWN,
	  SUPPORTED,
	  VAD,
	  PREFIX,
	  SERVICE,
	  DID,
	  PERMISSIONTYPE,
	  ANSWERADDRESS,
	  DIGITSTRIP,
	  CONTROLINTERFACENAME,
	  MEDIAINTERFACENAME,
	  SIPEARLYOFFERFORCED,
	  VOICECLASSCODECOFFERALL,
	  SUPPLEMENTRYSERVICE,
	  G729ANNEXBALL,
	  TSPROTOCOL,
	  SIGNALINGFORWARD,
	  INCOMINGTRANSLATIONPROFILE,
	  OUTGOINGTRANSLATIONPROFILE,
	  BLOCKINGTRANSLATIONPROFILE,
	  OUTGOINGCORPERMISSION,
	  DIALPLANENDPOINT,
	  VOICECLASSCODEC,
	  INCOMINGCORPERMISSION;

	  /**
	   * Each enum constant is a single instance shared across the program, so a handler set on a
	   * constant applies to every use of it.
	   */
	  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	  @Override
	  public FieldHandler getFieldHandler() { return $JAVASSIST_READ_WRITE_HANDLER; }

	  public void setFieldHandler(FieldHandler handler) { $JAVASSIST_READ_WRITE_HANDLER = handler; }
        };

    /**
     * Declared in the same order as ATTRIBUTE; primitive fields such as type start at 0 or false,
     * while wrapper, String and object fields start as null until written.
     */
    private int type;
    /**
     * Protected, so subclasses and classes in this package can touch the field directly, which
     * skips both the helper and any FieldHandler.
     */
    protected Integer tag;
    private String description;
    private Integer preference;
    private String incomingCalledNumberPattern;
    private String destinationPattern;
    private Integer forwardDigits;
    private String sessionTarget;
    private String sessionProtocol;
    private String dtmfRelayType;
    private String codecType;
    /**
     * Raw List; the constructor gives it an empty ArrayList, and with no FieldHandler installed
     * the setter stores the caller's own list object.
     */
    private List extraCommands;
    /**
     * Nullable wrapper with no constructor default, so getShutdown returns null on a new peer
     * rather than false.
     */
    private Boolean shutdown;
    private boolean supported;
    private boolean vad;
    private String prefix;
    private String service;
    /**
     * A Boolean wrapper, but the constructor writes false into it, so it is non-null on a new peer
     * unless later set to null; digitStrip below is seeded the same way with true.
     */
    private Boolean did;
    private int permissionType;
    private String answerAddress;
    private Boolean digitStrip;
    /**
     * Public, so code can assign it directly; such a write skips setAttribute and any
     * FieldHandler, though getControlInterfaceName still hands the field's current value to the
     * handler.
     */
    public String controlInterfaceName;
    public String mediaInterfaceName;
    private boolean sipEarlyOfferForced;
    private boolean voiceClassCodecOfferAll;
    private boolean supplementryService;
    private boolean g729annexbAll;
    private int tsProtocol;
    private String signalingForward;
    /**
     * Linked objects changed only through the associate and dissociate pairs, which also update
     * the helper's collections; equals and hashCode never look at these seven fields.
     */
    private VoiceTranslationProfile incomingTranslationProfile;
    private VoiceTranslationProfile outgoingTranslationProfile;
    private VoiceTranslationProfile blockingTranslationProfile;
    private CorPermission outgoingCorPermission;
    private DialPlanEndPoint dialPlanEndPoint;
    private VoiceClassCodec voiceClassCodec;
    private CorPermission incomingCorPermission;

    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper rebuilds
     * it on the next setter, associate or dissociate call. The capitalised name is also the key
     * its accessor pair passes to the FieldHandler.
     */
    private transient CounterPointObjectHelper DialPeerHelper;

    /*
     * interface method for type
     */
    public int getType() {
	// Reads through the accessor pair so an installed FieldHandler receives the stored value and
	// may return a different one.
	int retValue = $javassist_read_type();
	return retValue;
    }

    public void setType(int parameter1) {

        // The helper is told before the field is written; if building the helper throws, the write
        // below never runs and type keeps its old value.
        getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), parameter1);
        $javassist_write_type(parameter1);
    }

    /*
     * interface method for tag
     */
    public Integer getTag() {
	// Returns null on a new peer, because the constructor never writes tag.
	return $javassist_read_tag();
    }

    public void setTag(Integer parameter1) {

        // TAG is the second ATTRIBUTE constant, so the index passed here is 1.
        getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), parameter1);
        $javassist_write_tag(parameter1);
    }

    /*
     * interface method for description
     */
    public String getDescription() {
	return $javassist_read_description();
    }

    public void setDescription(String parameter1) {

        // DESCRIPTION has ordinal 2; null and empty strings are reported and stored as given, with
        // no check.
        getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), parameter1);
        $javassist_write_description(parameter1);
    }

    /*
     * interface method for preference
     */
    public Integer getPreference() {
	return $javassist_read_preference();
    }

    /**
     * A null argument is reported to the helper and stored as is; no step maps it to
     * PREFERENCE_DEFAULT.
     */
    public void setPreference(Integer parameter1) {

        getHelper().setAttribute(ATTRIBUTE.PREFERENCE.ordinal(), parameter1);
        $javassist_write_preference(parameter1);
    }

    /*
     * interface method for incomingCalledNumberPattern
     */
    public String getIncomingCalledNumberPattern() {
	return $javassist_read_incomingCalledNumberPattern();
    }

    public void setIncomingCalledNumberPattern(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.INCOMINGCALLEDNUMBERPATTERN.ordinal(), parameter1);
        $javassist_write_incomingCalledNumberPattern(parameter1);
    }

    /*
     * interface method for destinationPattern
     */
    public String getDestinationPattern() {
	return $javassist_read_destinationPattern();
    }

    public void setDestinationPattern(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.DESTINATIONPATTERN.ordinal(), parameter1);
        $javassist_write_destinationPattern(parameter1);
    }

    /*
     * interface method for forwardDigits
     */
    public Integer getForwardDigits() {
	return $javassist_read_forwardDigits();
    }

    /**
     * Any Integer, including null or a negative marker such as FORWARD_DIGITS_ALL, is reported at
     * index 6 and stored unchanged.
     */
    public void setForwardDigits(Integer parameter1) {

        getHelper().setAttribute(ATTRIBUTE.FORWARDDIGITS.ordinal(), parameter1);
        $javassist_write_forwardDigits(parameter1);
    }

    /*
     * interface method for sessionTarget
     */
    public String getSessionTarget() {
	return $javassist_read_sessionTarget();
    }

    public void setSessionTarget(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SESSIONTARGET.ordinal(), parameter1);
        $javassist_write_sessionTarget(parameter1);
    }

    /*
     * interface method for sessionProtocol
     */
    public String getSessionProtocol() {
	return $javassist_read_sessionProtocol();
    }

    /**
     * Accepts any string; PROTOCOL_H323 and PROTOCOL_SIP are values of the same kind, but nothing
     * here limits the argument to them.
     */
    public void setSessionProtocol(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SESSIONPROTOCOL.ordinal(), parameter1);
        $javassist_write_sessionProtocol(parameter1);
    }

    /*
     * interface method for dtmfRelayType
     */
    public String getDtmfRelayType() {
	return $javassist_read_dtmfRelayType();
    }

    /**
     * DTMF_RELAY_SIP_NOTIFY is one value of this kind; the setter stores whatever string it
     * receives, null included.
     */
    public void setDtmfRelayType(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.DTMFRELAYTYPE.ordinal(), parameter1);
        $javassist_write_dtmfRelayType(parameter1);
    }

    /*
     * interface method for codecType
     */
    public String getCodecType() {
	return $javassist_read_codecType();
    }

    /**
     * Nothing in this class applies CODEC_DEFAULT, so a new peer's codecType is null until this
     * setter runs.
     */
    public void setCodecType(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.CODECTYPE.ordinal(), parameter1);
        $javassist_write_codecType(parameter1);
    }

    /*
     * interface method for extraCommands
     */
    public List getExtraCommands() {
	return $javassist_read_extraCommands();
    }

    /**
     * Replaces the whole list; passing null makes later getExtraCommands calls return null instead
     * of the constructor's empty list.
     */
    public void setExtraCommands(List parameter1) {

        getHelper().setAttribute(ATTRIBUTE.EXTRACOMMANDS.ordinal(), parameter1);
        $javassist_write_extraCommands(parameter1);
    }

    /*
     * interface method for shutdown
     */
    public Boolean getShutdown() {
	return $javassist_read_shutdown();
    }

    /**
     * Boolean.TRUE, Boolean.FALSE and null are three distinct states here; equals treats two nulls
     * as equal but null against FALSE as different.
     */
    public void setShutdown(Boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SHUTDOWN.ordinal(), parameter1);
        $javassist_write_shutdown(parameter1);
    }

    /*
     * interface method for supported
     */
    public boolean isSupported() {
	// Primitive, so it cannot be null; a new peer reports true from the constructor default.
	boolean retValue = $javassist_read_supported();
	return retValue;
    }

    public void setSupported(boolean parameter1) {

        // SUPPORTED has ordinal 13, counting from TYPE at 0.
        getHelper().setAttribute(ATTRIBUTE.SUPPORTED.ordinal(), parameter1);
        $javassist_write_supported(parameter1);
    }

    /*
     * interface method for vad
     */
    public boolean isVad() {
	// Also true on a new peer, seeded by the constructor.
	boolean retValue = $javassist_read_vad();
	return retValue;
    }

    public void setVad(boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.VAD.ordinal(), parameter1);
        $javassist_write_vad(parameter1);
    }

    /*
     * interface method for prefix
     */
    public String getPrefix() {
	return $javassist_read_prefix();
    }

    public void setPrefix(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.PREFIX.ordinal(), parameter1);
        $javassist_write_prefix(parameter1);
    }

    /*
     * interface method for service
     */
    public String getService() {
	return $javassist_read_service();
    }

    public void setService(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SERVICE.ordinal(), parameter1);
        $javassist_write_service(parameter1);
    }

    /*
     * interface method for did
     */
    public Boolean getDid() {
	// Returns Boolean false on a new peer, seeded by the constructor, not null.
	return $javassist_read_did();
    }

    public void setDid(Boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.DID.ordinal(), parameter1);
        $javassist_write_did(parameter1);
    }

    /*
     * interface method for permissionType
     */
    public int getPermissionType() {
	// Returns 0, the PERMISSION_BOTH code, on a new peer.
	int retValue = $javassist_read_permissionType();
	return retValue;
    }

    /**
     * No range check: values outside the four PERMISSION codes are reported at index 18 and stored
     * unchanged.
     */
    public void setPermissionType(int parameter1) {

        getHelper().setAttribute(ATTRIBUTE.PERMISSIONTYPE.ordinal(), parameter1);
        $javassist_write_permissionType(parameter1);
    }

    /*
     * interface method for answerAddress
     */
    public String getAnswerAddress() {
	return $javassist_read_answerAddress();
    }

    public void setAnswerAddress(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.ANSWERADDRESS.ordinal(), parameter1);
        $javassist_write_answerAddress(parameter1);
    }

    /*
     * interface method for digitStrip
     */
    public Boolean getDigitStrip() {
	// Returns Boolean true on a new peer, seeded by the constructor.
	return $javassist_read_digitStrip();
    }

    public void setDigitStrip(Boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.DIGITSTRIP.ordinal(), parameter1);
        $javassist_write_digitStrip(parameter1);
    }

    /*
     * interface method for controlInterfaceName
     */
    public String getControlInterfaceName() {
	return $javassist_read_controlInterfaceName();
    }

    /**
     * The only path that both reports the change to the helper at index 21 and stores it, unlike a
     * direct write to the public field.
     */
    public void setControlInterfaceName(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.CONTROLINTERFACENAME.ordinal(), parameter1);
        $javassist_write_controlInterfaceName(parameter1);
    }

    /*
     * interface method for mediaInterfaceName
     */
    public String getMediaInterfaceName() {
	return $javassist_read_mediaInterfaceName();
    }

    /**
     * Same rule as the control interface name, at index 22: a direct write to the public field
     * skips the helper and the FieldHandler.
     */
    public void setMediaInterfaceName(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.MEDIAINTERFACENAME.ordinal(), parameter1);
        $javassist_write_mediaInterfaceName(parameter1);
    }

    /*
     * interface method for sipEarlyOfferForced
     */
    public boolean isSipEarlyOfferForced() {
	boolean retValue = $javassist_read_sipEarlyOfferForced();
	return retValue;
    }

    /**
     * SIPEARLYOFFERFORCED has ordinal 23; the constructor seeds false.
     */
    public void setSipEarlyOfferForced(boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SIPEARLYOFFERFORCED.ordinal(), parameter1);
        $javassist_write_sipEarlyOfferForced(parameter1);
    }

    /*
     * interface method for voiceClassCodecOfferAll
     */
    public boolean isVoiceClassCodecOfferAll() {
	boolean retValue = $javassist_read_voiceClassCodecOfferAll();
	return retValue;
    }

    public void setVoiceClassCodecOfferAll(boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.VOICECLASSCODECOFFERALL.ordinal(), parameter1);
        $javassist_write_voiceClassCodecOfferAll(parameter1);
    }

    /*
     * interface method for supplementryService
     */
    public boolean isSupplementryService() {
	boolean retValue = $javassist_read_supplementryService();
	return retValue;
    }

    public void setSupplementryService(boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SUPPLEMENTRYSERVICE.ordinal(), parameter1);
        $javassist_write_supplementryService(parameter1);
    }

    /*
     * interface method for g729annexbAll
     */
    public boolean isG729annexbAll() {
	boolean retValue = $javassist_read_g729annexbAll();
	return retValue;
    }

    /**
     * G729ANNEXBALL has ordinal 26; the constructor seeds false.
     */
    public void setG729annexbAll(boolean parameter1) {

        getHelper().setAttribute(ATTRIBUTE.G729ANNEXBALL.ordinal(), parameter1);
        $javassist_write_g729annexbAll(parameter1);
    }

    /*
     * interface method for tsProtocol
     */
    public int getTsProtocol() {
	// Returns 0, the TS_PROTOCOL_SYSTEM code, on a new peer.
	int retValue = $javassist_read_tsProtocol();
	return retValue;
    }

    /**
     * Any int is accepted and stored; values other than the three TS_PROTOCOL codes are not
     * rejected.
     */
    public void setTsProtocol(int parameter1) {

        getHelper().setAttribute(ATTRIBUTE.TSPROTOCOL.ordinal(), parameter1);
        $javassist_write_tsProtocol(parameter1);
    }

    /*
     * interface method for signalingForward
     */
    public String getSignalingForward() {
	return $javassist_read_signalingForward();
    }

    /**
     * SIGNALINGFORWARD has ordinal 28 and is the last setting that equals and hashCode look at.
     */
    public void setSignalingForward(String parameter1) {

        getHelper().setAttribute(ATTRIBUTE.SIGNALINGFORWARD.ordinal(), parameter1);
        $javassist_write_signalingForward(parameter1);
    }

    /*
     * interface method for incomingTranslationProfile
     */
    public VoiceTranslationProfile getIncomingTranslationProfile() {
	return $javassist_read_incomingTranslationProfile();
    }

    /**
     * A null argument is ignored: the helper is not called and the current profile stays.
     * Otherwise the object is added to the helper's collection at index 29 and stored. A profile
     * already held is overwritten in the field without a removeFromCollection call, so call the
     * dissociate method first to have the helper drop the old one.
     */
    public void associateIncomingTranslationProfile(VoiceTranslationProfile param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.INCOMINGTRANSLATIONPROFILE.ordinal(), param);
            $javassist_write_incomingTranslationProfile(param);
	}
    }

    /**
     * Does nothing when no profile is held. The current value is handed to removeFromCollection
     * before the field is cleared, because after the null write there would be nothing left to
     * remove; the field is read twice, each time through the handler.
     */
    public void dissociateIncomingTranslationProfile() {
	 	    if ($javassist_read_incomingTranslationProfile() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.INCOMINGTRANSLATIONPROFILE.ordinal(), $javassist_read_incomingTranslationProfile());
	 	    	$javassist_write_incomingTranslationProfile(null);
            }
    }

    /*
     * interface method for outgoingTranslationProfile
     */
    public VoiceTranslationProfile getOutgoingTranslationProfile() {
	return $javassist_read_outgoingTranslationProfile();
    }

    /**
     * Same rule as the incoming profile at index 30: null is ignored, and a held profile is
     * replaced without being removed from the helper.
     */
    public void associateOutgoingTranslationProfile(VoiceTranslationProfile param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.OUTGOINGTRANSLATIONPROFILE.ordinal(), param);
            $javassist_write_outgoingTranslationProfile(param);
	}
    }

    /**
     * Removal from the helper comes before clearing, so the helper still receives the object being
     * dropped.
     */
    public void dissociateOutgoingTranslationProfile() {
	 	    if ($javassist_read_outgoingTranslationProfile() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.OUTGOINGTRANSLATIONPROFILE.ordinal(), $javassist_read_outgoingTranslationProfile());
	 	    	$javassist_write_outgoingTranslationProfile(null);
            }
    }

    /*
     * interface method for blockingTranslationProfile
     */
    public VoiceTranslationProfile getBlockingTranslationProfile() {
	return $javassist_read_blockingTranslationProfile();
    }

    /**
     * Index 31; a null argument leaves both the helper and the field untouched.
     */
    public void associateBlockingTranslationProfile(VoiceTranslationProfile param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.BLOCKINGTRANSLATIONPROFILE.ordinal(), param);
            $javassist_write_blockingTranslationProfile(param);
	}
    }

    /**
     * No-op when nothing is held, so calling it twice in a row reaches the helper at most once.
     */
    public void dissociateBlockingTranslationProfile() {
	 	    if ($javassist_read_blockingTranslationProfile() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.BLOCKINGTRANSLATIONPROFILE.ordinal(), $javassist_read_blockingTranslationProfile());
	 	    	$javassist_write_blockingTranslationProfile(null);
            }
    }

    /*
     * interface method for outgoingCorPermission
     */
    public CorPermission getOutgoingCorPermission() {
	return $javassist_read_outgoingCorPermission();
    }

    /**
     * Index 32; the permission is added to the helper and then stored, and a previous one is
     * overwritten without removal.
     */
    public void associateOutgoingCorPermission(CorPermission param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal(), param);
            $javassist_write_outgoingCorPermission(param);
	}
    }

    /**
     * Hands the held permission to removeFromCollection and then writes null.
     */
    public void dissociateOutgoingCorPermission() {
	 	    if ($javassist_read_outgoingCorPermission() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal(), $javassist_read_outgoingCorPermission());
	 	    	$javassist_write_outgoingCorPermission(null);
            }
    }

    /*
     * interface method for dialPlanEndPoint
     */
    public DialPlanEndPoint getDialPlanEndPoint() {
	return $javassist_read_dialPlanEndPoint();
    }

    /**
     * Index 33; null is ignored rather than clearing the endpoint, so clearing goes through the
     * dissociate method.
     */
    public void associateDialPlanEndPoint(DialPlanEndPoint param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.DIALPLANENDPOINT.ordinal(), param);
            $javassist_write_dialPlanEndPoint(param);
	}
    }

    /**
     * The endpoint passed to the helper is the one read at that moment through the handler.
     */
    public void dissociateDialPlanEndPoint() {
	 	    if ($javassist_read_dialPlanEndPoint() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.DIALPLANENDPOINT.ordinal(), $javassist_read_dialPlanEndPoint());
	 	    	$javassist_write_dialPlanEndPoint(null);
            }
    }

    /*
     * interface method for voiceClassCodec
     */
    public VoiceClassCodec getVoiceClassCodec() {
	return $javassist_read_voiceClassCodec();
    }

    /**
     * Index 34; the codec is added to the helper and stored, and a null argument changes nothing.
     */
    public void associateVoiceClassCodec(VoiceClassCodec param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.VOICECLASSCODEC.ordinal(), param);
            $javassist_write_voiceClassCodec(param);
	}
    }

    /**
     * Clearing order matters here as in the other dissociate methods: remove from the helper
     * first, then write null.
     */
    public void dissociateVoiceClassCodec() {
	 	    if ($javassist_read_voiceClassCodec() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.VOICECLASSCODEC.ordinal(), $javassist_read_voiceClassCodec());
	 	    	$javassist_write_voiceClassCodec(null);
            }
    }

    /*
     * interface method for incomingCorPermission
     */
    public CorPermission getIncomingCorPermission() {
	return $javassist_read_incomingCorPermission();
    }

    /**
     * Index 35, the last ATTRIBUTE constant; null is ignored and a held permission is replaced
     * without removal.
     */
    public void associateIncomingCorPermission(CorPermission param) {

        if (param != null) {
            getHelper().addToCollection(ATTRIBUTE.INCOMINGCORPERMISSION.ordinal(), param);
            $javassist_write_incomingCorPermission(param);
	}
    }

    /**
     * After this call getIncomingCorPermission returns null, unless a FieldHandler substitutes
     * another value on read.
     */
    public void dissociateIncomingCorPermission() {
	 	    if ($javassist_read_incomingCorPermission() != null) {
	 	    	getHelper().removeFromCollection(ATTRIBUTE.INCOMINGCORPERMISSION.ordinal(), $javassist_read_incomingCorPermission());
	 	    	$javassist_write_incomingCorPermission(null);
            }
    }

    /**
     * Writes defaults through the accessor pairs rather than the setters, so the helper is not
     * built and no attribute change is reported for them; type, tag and every other field not
     * written here keep 0, false or null.
     */
    public  DialPeer() {
	// Gives getExtraCommands an empty list instead of null on a new peer.
	$javassist_write_extraCommands(new ArrayList());
	$javassist_write_supported(true);
        $javassist_write_vad(true);
        // new Boolean makes fresh wrapper objects, but Boolean.equals compares values, so they
        // still match Boolean.FALSE and Boolean.TRUE in equals.
        $javassist_write_did(new Boolean(false));
        $javassist_write_permissionType(PERMISSION_BOTH);
        $javassist_write_digitStrip(new Boolean(true));

	// With no FieldHandler set, these writes are plain assignments, and false and 0 already match
	// the field defaults.
	$javassist_write_sipEarlyOfferForced(false);
	$javassist_write_voiceClassCodecOfferAll(false);
	$javassist_write_supplementryService(false);
	$javassist_write_g729annexbAll(false);
        $javassist_write_tsProtocol(TS_PROTOCOL_SYSTEM);
    }

      /**
       * Compares the class, then each scalar setting in field order through its getter, returning
       * false at the first difference; a null matches only a null. Example: two peers alike in all
       * but description, one "a" and the other null, fail at the description check. The seven
       * linked objects are not compared.
       */
      @Override
      public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	// getClass rather than instanceof, so an instance of a subclass never equals a plain DialPeer
	// even with identical settings.
	if (getClass() != obj.getClass())
	    return false;
	final DialPeer rhs = (DialPeer) obj;
	// Primitive settings are compared with !=, while wrapper, String and List settings use the
	// null-safe pattern that follows.
	if ( this.getType() != rhs.getType() )
	    return false;
	if ( this.getTag() == null ) {
	    if ( rhs.getTag() != null )
		return false;
	} else if ( !this.getTag().equals(rhs.getTag()) )
	    return false;
	if ( this.getDescription() == null ) {
	    if ( rhs.getDescription() != null )
		return false;
	} else if ( !this.getDescription().equals(rhs.getDescription()) )
	    return false;
	if ( this.getPreference() == null ) {
	    if ( rhs.getPreference() != null )
		return false;
	} else if ( !this.getPreference().equals(rhs.getPreference()) )
	    return false;
	if ( this.getIncomingCalledNumberPattern() == null ) {
	    if ( rhs.getIncomingCalledNumberPattern() != null )
		return false;
	} else if ( !this.getIncomingCalledNumberPattern().equals(rhs.getIncomingCalledNumberPattern()) )
	    return false;
	if ( this.getDestinationPattern() == null ) {
	    if ( rhs.getDestinationPattern() != null )
		return false;
	} else if ( !this.getDestinationPattern().equals(rhs.getDestinationPattern()) )
	    return false;
	if ( this.getForwardDigits() == null ) {
	    if ( rhs.getForwardDigits() != null )
		return false;
	} else if ( !this.getForwardDigits().equals(rhs.getForwardDigits()) )
	    return false;
	if ( this.getSessionTarget() == null ) {
	    if ( rhs.getSessionTarget() != null )
		return false;
	} else if ( !this.getSessionTarget().equals(rhs.getSessionTarget()) )
	    return false;
	if ( this.getSessionProtocol() == null ) {
	    if ( rhs.getSessionProtocol() != null )
		return false;
	} else if ( !this.getSessionProtocol().equals(rhs.getSessionProtocol()) )
	    return false;
	if ( this.getDtmfRelayType() == null ) {
	    if ( rhs.getDtmfRelayType() != null )
		return false;
	} else if ( !this.getDtmfRelayType().equals(rhs.getDtmfRelayType()) )
	    return false;
	if ( this.getCodecType() == null ) {
	    if ( rhs.getCodecType() != null )
		return false;
	} else if ( !this.getCodecType().equals(rhs.getCodecType()) )
	    return false;
	// List.equals compares elements pairwise in order, so the same commands in a different order
	// make the peers unequal.
	if ( this.getExtraCommands() == null ) {
	    if ( rhs.getExtraCommands() != null )
		return false;
	} else if ( !this.getExtraCommands().equals(rhs.getExtraCommands()) )
	    return false;
	if ( this.getShutdown() == null ) {
	    if ( rhs.getShutdown() != null )
		return false;
	} else if ( !this.getShutdown().equals(rhs.getShutdown()) )
	    return false;
	// The primitive flags cannot be null, so a direct comparison is enough.
	if ( this.isSupported() != rhs.isSupported() )
	    return false;
	if ( this.isVad() != rhs.isVad() )
	    return false;
	if ( this.getPrefix() == null ) {
	    if ( rhs.getPrefix() != null )
		return false;
	} else if ( !this.getPrefix().equals(rhs.getPrefix()) )
	    return false;
	if ( this.getService() == null ) {
	    if ( rhs.getService() != null )
		return false;
	} else if ( !this.getService().equals(rhs.getService()) )
	    return false;
	if ( this.getDid() == null ) {
	    if ( rhs.getDid() != null )
		return false;
	} else if ( !this.getDid().equals(rhs.getDid()) )
	    return false;
	if ( this.getPermissionType() != rhs.getPermissionType() )
	    return false;
	if ( this.getAnswerAddress() == null ) {
	    if ( rhs.getAnswerAddress() != null )
		return false;
	} else if ( !this.getAnswerAddress().equals(rhs.getAnswerAddress()) )
	    return false;
	if ( this.getDigitStrip() == null ) {
	    if ( rhs.getDigitStrip() != null )
		return false;
	} else if ( !this.getDigitStrip().equals(rhs.getDigitStrip()) )
	    return false;
	if ( this.getControlInterfaceName() == null ) {
	    if ( rhs.getControlInterfaceName() != null )
		return false;
	} else if ( !this.getControlInterfaceName().equals(rhs.getControlInterfaceName()) )
	    return false;
	if ( this.getMediaInterfaceName() == null ) {
	    if ( rhs.getMediaInterfaceName() != null )
		return false;
	} else if ( !this.getMediaInterfaceName().equals(rhs.getMediaInterfaceName()) )
	    return false;
	if ( this.isSipEarlyOfferForced() != rhs.isSipEarlyOfferForced() )
	    return false;
	if ( this.isVoiceClassCodecOfferAll() != rhs.isVoiceClassCodecOfferAll() )
	    return false;
	if ( this.isSupplementryService() != rhs.isSupplementryService() )
	    return false;
	if ( this.isG729annexbAll() != rhs.isG729annexbAll() )
	    return false;
	if ( this.getTsProtocol() != rhs.getTsProtocol() )
	    return false;
	if ( this.getSignalingForward() == null ) {
	    if ( rhs.getSignalingForward() != null )
		return false;
	} else if ( !this.getSignalingForward().equals(rhs.getSignalingForward()) )
	    return false;

	// Returns true only if hashCode also matches; since hashCode starts from super.hashCode(), the
	// superclass's hash must agree too for two peers to be equal.
	return this.hashCode() == obj.hashCode();
    }
    @Override
    public int hashCode() {
	// Folds each scalar setting, in the same order as equals, into a running value as result = 31
	// * result + fieldHash, with int overflow wrapping silently. Nulls count as 0 and booleans as
	// 1231 or 1237, the values Boolean.hashCode uses. Example: if super.hashCode() were 0 and type
	// 2, the first step gives 31 * 0 + 2 = 2, and a null tag then gives 31 * 2 + 0 = 62.
	final int PRIME = 31;
	// Seeding with super.hashCode() ties the result to the superclass's own hash as well as to
	// these settings.
	int result = super.hashCode();
	result = PRIME * result + this.getType();
	result = PRIME * result + ((getTag() == null) ? 0 : getTag().hashCode());
	result = PRIME * result + ((getDescription() == null) ? 0 : getDescription().hashCode());
	result = PRIME * result + ((getPreference() == null) ? 0 : getPreference().hashCode());
	result = PRIME * result + ((getIncomingCalledNumberPattern() == null) ? 0 : getIncomingCalledNumberPattern().hashCode());
	result = PRIME * result + ((getDestinationPattern() == null) ? 0 : getDestinationPattern().hashCode());
	result = PRIME * result + ((getForwardDigits() == null) ? 0 : getForwardDigits().hashCode());
	result = PRIME * result + ((getSessionTarget() == null) ? 0 : getSessionTarget().hashCode());
	result = PRIME * result + ((getSessionProtocol() == null) ? 0 : getSessionProtocol().hashCode());
	result = PRIME * result + ((getDtmfRelayType() == null) ? 0 : getDtmfRelayType().hashCode());
	result = PRIME * result + ((getCodecType() == null) ? 0 : getCodecType().hashCode());
	// List.hashCode depends on element order and on each element's hash, so editing the list
	// changes the peer's hash; a peer held in a hash set or map needs removing before such a
	// change and re-adding after.
	result = PRIME * result + ((getExtraCommands() == null) ? 0 : getExtraCommands().hashCode());
	result = PRIME * result + ((getShutdown() == null) ? 0 : getShutdown().hashCode());
	// 1231 for true and 1237 for false, so flipping a flag changes this step's contribution by 6
	// before later steps multiply it.
	result = PRIME * result + (isSupported() ? 1231 : 1237);
	result = PRIME * result + (isVad() ? 1231 : 1237);
	result = PRIME * result + ((getPrefix() == null) ? 0 : getPrefix().hashCode());
	result = PRIME * result + ((getService() == null) ? 0 : getService().hashCode());
	result = PRIME * result + ((getDid() == null) ? 0 : getDid().hashCode());
	result = PRIME * result + this.getPermissionType();
	result = PRIME * result + ((getAnswerAddress() == null) ? 0 : getAnswerAddress().hashCode());
	result = PRIME * result + ((getDigitStrip() == null) ? 0 : getDigitStrip().hashCode());
	result = PRIME * result + ((getControlInterfaceName() == null) ? 0 : getControlInterfaceName().hashCode());
	result = PRIME * result + ((getMediaInterfaceName() == null) ? 0 : getMediaInterfaceName().hashCode());
	result = PRIME * result + (isSipEarlyOfferForced() ? 1231 : 1237);
	result = PRIME * result + (isVoiceClassCodecOfferAll() ? 1231 : 1237);
	result = PRIME * result + (isSupplementryService() ? 1231 : 1237);
	result = PRIME * result + (isG729annexbAll() ? 1231 : 1237);
	result = PRIME * result + this.getTsProtocol();
	result = PRIME * result + ((getSignalingForward() == null) ? 0 : getSignalingForward().hashCode());
	return result;
    }
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Builds the helper on first use and caches it through the accessor pair, so later calls
     * return the same object. It loads the class by its full name, looks up the constructor taking
     * one DialPeer, and passes this peer to it.
     */
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_DialPeerHelper() == null) {
            // The class is named by a string, so renaming or moving it breaks the lookup at run
            // time rather than at compile time.
            String helperName = "com.cisco.cp.engine.voice.datamodel.DialPeerHelper";
            Object obj = null;
            // Every caught failure leaves obj null, which the check below turns into an exception;
            // four of the handlers also print a stack trace.
            try {
                obj  = Class.forName(helperName).getConstructor(new Class[]{com.cisco.cp.engine.voice.datamodel.DialPeer.class}).newInstance(new Object[]{this});
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            };

            // Also true when obj is null, so any construction failure, or a class that is not a
            // CounterPointObjectHelper, ends in a RuntimeException naming the class, and the
            // setter that asked for the helper stores nothing.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);

            // Cached through the write accessor, so an installed FieldHandler also sees the helper
            // and decides what gets stored.
            $javassist_write_DialPeerHelper((CounterPointObjectHelper)obj);
        }
        return $javassist_read_DialPeerHelper();
    }



   /****************************************************************************************
   * Bare setters, getters...
   ****************************************************************************************/
private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
/**
 * Returns null until setFieldHandler is called; every read and write accessor below checks this to
 * choose between plain field access and handler calls.
 */
@Override
public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return $JAVASSIST_READ_WRITE_HANDLER; }
/**
 * Installing a handler switches every accessor to handler calls from the next access on; field
 * values already present stay in place and are passed to the handler as the current values.
 */
@Override
public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) { $JAVASSIST_READ_WRITE_HANDLER = handler; }
/**
 * Read pattern shared by all accessors: take the field value, return it as is when no handler is
 * set, otherwise give the handler this object, the field name and that value and return whatever
 * it answers.
 */
public int $javassist_read_type() {
	int retValue = this.type; if(getFieldHandler() == null) return retValue; return getFieldHandler().readInt(this,"type", retValue);}
/**
 * Write pattern shared by all accessors: with no handler the value is assigned; otherwise the
 * handler gets the old and new values and its return value is what gets stored, so it may differ
 * from the argument.
 */
public void $javassist_write_type(int value) {
	if(getFieldHandler() == null) {this.type = value; return;} this.type=
	getFieldHandler().writeInt(this,"type", this.type, value);}
/**
 * Object-typed fields use readObject and writeObject and cast the result back; a handler returning
 * another type would fail here with ClassCastException.
 */
public Integer $javassist_read_tag() {
	Integer retValue = this.tag; if(getFieldHandler() == null) return retValue; return (Integer)getFieldHandler().readObject(this,"tag", retValue);}
public void $javassist_write_tag(Integer value) {
	if(getFieldHandler() == null) {this.tag = value; return;} this.tag=
	(Integer)getFieldHandler().writeObject(this,"tag", this.tag, value);}
public String $javassist_read_description() {
	String retValue = this.description; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"description", retValue);}
public void $javassist_write_description(String value) {
	if(getFieldHandler() == null) {this.description = value; return;} this.description=
	(String)getFieldHandler().writeObject(this,"description", this.description, value);}
public Integer $javassist_read_preference() {
	Integer retValue = this.preference; if(getFieldHandler() == null) return retValue; return (Integer)getFieldHandler().readObject(this,"preference", retValue);}
public void $javassist_write_preference(Integer value) {
	if(getFieldHandler() == null) {this.preference = value; return;} this.preference=
	(Integer)getFieldHandler().writeObject(this,"preference", this.preference, value);}
public String $javassist_read_incomingCalledNumberPattern() {
	String retValue = this.incomingCalledNumberPattern; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"incomingCalledNumberPattern", retValue);}
public void $javassist_write_incomingCalledNumberPattern(String value) {
	if(getFieldHandler() == null) {this.incomingCalledNumberPattern = value; return;} this.incomingCalledNumberPattern=
	(String)getFieldHandler().writeObject(this,"incomingCalledNumberPattern", this.incomingCalledNumberPattern, value);}
public String $javassist_read_destinationPattern() {
	String retValue = this.destinationPattern; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"destinationPattern", retValue);}
public void $javassist_write_destinationPattern(String value) {
	if(getFieldHandler() == null) {this.destinationPattern = value; return;} this.destinationPattern=
	(String)getFieldHandler().writeObject(this,"destinationPattern", this.destinationPattern, value);}
public Integer $javassist_read_forwardDigits() {
	Integer retValue = this.forwardDigits; if(getFieldHandler() == null) return retValue; return (Integer)getFieldHandler().readObject(this,"forwardDigits", retValue);}
public void $javassist_write_forwardDigits(Integer value) {
	if(getFieldHandler() == null) {this.forwardDigits = value; return;} this.forwardDigits=
	(Integer)getFieldHandler().writeObject(this,"forwardDigits", this.forwardDigits, value);}
public String $javassist_read_sessionTarget() {
	String retValue = this.sessionTarget; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"sessionTarget", retValue);}
public void $javassist_write_sessionTarget(String value) {
	if(getFieldHandler() == null) {this.sessionTarget = value; return;} this.sessionTarget=
	(String)getFieldHandler().writeObject(this,"sessionTarget", this.sessionTarget, value);}
public String $javassist_read_sessionProtocol() {
	String retValue = this.sessionProtocol; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"sessionProtocol", retValue);}
public void $javassist_write_sessionProtocol(String value) {
	if(getFieldHandler() == null) {this.sessionProtocol = value; return;} this.sessionProtocol=
	(String)getFieldHandler().writeObject(this,"sessionProtocol", this.sessionProtocol, value);}
public String $javassist_read_dtmfRelayType() {
	String retValue = this.dtmfRelayType; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"dtmfRelayType", retValue);}
public void $javassist_write_dtmfRelayType(String value) {
	if(getFieldHandler() == null) {this.dtmfRelayType = value; return;} this.dtmfRelayType=
	(String)getFieldHandler().writeObject(this,"dtmfRelayType", this.dtmfRelayType, value);}
public String $javassist_read_codecType() {
	String retValue = this.codecType; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"codecType", retValue);}
public void $javassist_write_codecType(String value) {
	if(getFieldHandler() == null) {this.codecType = value; return;} this.codecType=
	(String)getFieldHandler().writeObject(this,"codecType", this.codecType, value);}
/**
 * The list goes through readObject, so with a handler installed the object returned need not be
 * the one stored.
 */
public List $javassist_read_extraCommands() {
	List retValue = this.extraCommands; if(getFieldHandler() == null) return retValue; return (List)getFieldHandler().readObject(this,"extraCommands", retValue);}
public void $javassist_write_extraCommands(List value) {
	if(getFieldHandler() == null) {this.extraCommands = value; return;} this.extraCommands=
	(List)getFieldHandler().writeObject(this,"extraCommands", this.extraCommands, value);}
public Boolean $javassist_read_shutdown() {
	Boolean retValue = this.shutdown; if(getFieldHandler() == null) return retValue; return (Boolean)getFieldHandler().readObject(this,"shutdown", retValue);}
public void $javassist_write_shutdown(Boolean value) {
	if(getFieldHandler() == null) {this.shutdown = value; return;} this.shutdown=
	(Boolean)getFieldHandler().writeObject(this,"shutdown", this.shutdown, value);}
/**
 * boolean fields use readBoolean and writeBoolean, so no boxing happens on this path.
 */
public boolean $javassist_read_supported() {
	boolean retValue = this.supported; if(getFieldHandler() == null) return retValue; return getFieldHandler().readBoolean(this,"supported", retValue);}
public void $javassist_write_supported(boolean value) {
	if(getFieldHandler() == null) {this.supported = value; return;} this.supported=
	getFieldHandler().writeBoolean(this,"supported", this.supported, value);}
public boolean $javassist_read_vad() {
	boolean retValue = this.vad; if(getFieldHandler() == null) return retValue; return getFieldHandler().readBoolean(this,"vad", retValue);}
public void $javassist_write_vad(boolean value) {
	if(getFieldHandler() == null) {this.vad = value; return;} this.vad=
	getFieldHandler().writeBoolean(this,"vad", this.vad, value);}
public String $javassist_read_prefix() {
	String retValue = this.prefix; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"prefix", retValue);}
public void $javassist_write_prefix(String value) {
	if(getFieldHandler() == null) {this.prefix = value; return;} this.prefix=
	(String)getFieldHandler().writeObject(this,"prefix", this.prefix, value);}
public String $javassist_read_service() {
	String retValue = this.service; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"service", retValue);}
public void $javassist_write_service(String value) {
	if(getFieldHandler() == null) {this.service = value; return;} this.service=
	(String)getFieldHandler().writeObject(this,"service", this.service, value);}
public Boolean $javassist_read_did() {
	Boolean retValue = this.did; if(getFieldHandler() == null) return retValue; return (Boolean)getFieldHandler().readObject(this,"did", retValue);}
public void $javassist_write_did(Boolean value) {
	if(getFieldHandler() == null) {this.did = value; return;} this.did=
	(Boolean)getFieldHandler().writeObject(this,"did", this.did, value);}
/**
 * int fields use readInt and writeInt, so the value never passes through an Integer.
 */
public int $javassist_read_permissionType() {
	int retValue = this.permissionType; if(getFieldHandler() == null) return retValue; return getFieldHandler().readInt(this,"permissionType", retValue);}
public void $javassist_write_permissionType(int value) {
	if(getFieldHandler() == null) {this.permissionType = value; return;} this.permissionType=
	getFieldHandler().writeInt(this,"permissionType", this.permissionType, value);}
public String $javassist_read_answerAddress() {
	String retValue = this.answerAddress; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"answerAddress", retValue);}
public void $javassist_write_answerAddress(String value) {
	if(getFieldHandler() == null) {this.answerAddress = value; return;} this.answerAddress=
	(String)getFieldHandler().writeObject(this,"answerAddress", this.answerAddress, value);}
public Boolean $javassist_read_digitStrip() {
	Boolean retValue = this.digitStrip; if(getFieldHandler() == null) return retValue; return (Boolean)getFieldHandler().readObject(this,"digitStrip", retValue);}
public void $javassist_write_digitStrip(Boolean value) {
	if(getFieldHandler() == null) {this.digitStrip = value; return;} this.digitStrip=
	(Boolean)getFieldHandler().writeObject(this,"digitStrip", this.digitStrip, value);}
/**
 * Reads the public field, so a value assigned to it directly is what the handler receives here.
 */
public String $javassist_read_controlInterfaceName() {
	String retValue = this.controlInterfaceName; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"controlInterfaceName", retValue);}
public void $javassist_write_controlInterfaceName(String value) {
	if(getFieldHandler() == null) {this.controlInterfaceName = value; return;} this.controlInterfaceName=
	(String)getFieldHandler().writeObject(this,"controlInterfaceName", this.controlInterfaceName, value);}
public String $javassist_read_mediaInterfaceName() {
	String retValue = this.mediaInterfaceName; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"mediaInterfaceName", retValue);}
public void $javassist_write_mediaInterfaceName(String value) {
	if(getFieldHandler() == null) {this.mediaInterfaceName = value; return;} this.mediaInterfaceName=
	(String)getFieldHandler().writeObject(this,"mediaInterfaceName", this.mediaInterfaceName, value);}
public boolean $javassist_read_sipEarlyOfferForced() {
	boolean retValue = this.sipEarlyOfferForced; if(getFieldHandler() == null) return retValue; return getFieldHandler().readBoolean(this,"sipEarlyOfferForced", retValue);}
public void $javassist_write_sipEarlyOfferForced(boolean value) {
	if(getFieldHandler() == null) {this.sipEarlyOfferForced = value; return;} this.sipEarlyOfferForced=
	getFieldHandler().writeBoolean(this,"sipEarlyOfferForced", this.sipEarlyOfferForced, value);}
public boolean $javassist_read_voiceClassCodecOfferAll() {
	boolean retValue = this.voiceClassCodecOfferAll; if(getFieldHandler() == null) return retValue; return getFieldHandler().readBoolean(this,"voiceClassCodecOfferAll", retValue);}
public void $javassist_write_voiceClassCodecOfferAll(boolean value) {
	if(getFieldHandler() == null) {this.voiceClassCodecOfferAll = value; return;} this.voiceClassCodecOfferAll=
	getFieldHandler().writeBoolean(this,"voiceClassCodecOfferAll", this.voiceClassCodecOfferAll, value);}
public boolean $javassist_read_supplementryService() {
	boolean retValue = this.supplementryService; if(getFieldHandler() == null) return retValue; return getFieldHandler().readBoolean(this,"supplementryService", retValue);}
public void $javassist_write_supplementryService(boolean value) {
	if(getFieldHandler() == null) {this.supplementryService = value; return;} this.supplementryService=
	getFieldHandler().writeBoolean(this,"supplementryService", this.supplementryService, value);}
public boolean $javassist_read_g729annexbAll() {
	boolean retValue = this.g729annexbAll; if(getFieldHandler() == null) return retValue; return getFieldHandler().readBoolean(this,"g729annexbAll", retValue);}
public void $javassist_write_g729annexbAll(boolean value) {
	if(getFieldHandler() == null) {this.g729annexbAll = value; return;} this.g729annexbAll=
	getFieldHandler().writeBoolean(this,"g729annexbAll", this.g729annexbAll, value);}
public int $javassist_read_tsProtocol() {
	int retValue = this.tsProtocol; if(getFieldHandler() == null) return retValue; return getFieldHandler().readInt(this,"tsProtocol", retValue);}
public void $javassist_write_tsProtocol(int value) {
	if(getFieldHandler() == null) {this.tsProtocol = value; return;} this.tsProtocol=
	getFieldHandler().writeInt(this,"tsProtocol", this.tsProtocol, value);}
public String $javassist_read_signalingForward() {
	String retValue = this.signalingForward; if(getFieldHandler() == null) return retValue; return (String)getFieldHandler().readObject(this,"signalingForward", retValue);}
public void $javassist_write_signalingForward(String value) {
	if(getFieldHandler() == null) {this.signalingForward = value; return;} this.signalingForward=
	(String)getFieldHandler().writeObject(this,"signalingForward", this.signalingForward, value);}
/**
 * Association fields go through readObject like any other object, so the handler can substitute a
 * different instance on read.
 */
public VoiceTranslationProfile $javassist_read_incomingTranslationProfile() {
	VoiceTranslationProfile retValue = this.incomingTranslationProfile; if(getFieldHandler() == null) return retValue; return (VoiceTranslationProfile)getFieldHandler().readObject(this,"incomingTranslationProfile", retValue);}
public void $javassist_write_incomingTranslationProfile(VoiceTranslationProfile value) {
	if(getFieldHandler() == null) {this.incomingTranslationProfile = value; return;} this.incomingTranslationProfile=
	(VoiceTranslationProfile)getFieldHandler().writeObject(this,"incomingTranslationProfile", this.incomingTranslationProfile, value);}
public VoiceTranslationProfile $javassist_read_outgoingTranslationProfile() {
	VoiceTranslationProfile retValue = this.outgoingTranslationProfile; if(getFieldHandler() == null) return retValue; return (VoiceTranslationProfile)getFieldHandler().readObject(this,"outgoingTranslationProfile", retValue);}
public void $javassist_write_outgoingTranslationProfile(VoiceTranslationProfile value) {
	if(getFieldHandler() == null) {this.outgoingTranslationProfile = value; return;} this.outgoingTranslationProfile=
	(VoiceTranslationProfile)getFieldHandler().writeObject(this,"outgoingTranslationProfile", this.outgoingTranslationProfile, value);}
public VoiceTranslationProfile $javassist_read_blockingTranslationProfile() {
	VoiceTranslationProfile retValue = this.blockingTranslationProfile; if(getFieldHandler() == null) return retValue; return (VoiceTranslationProfile)getFieldHandler().readObject(this,"blockingTranslationProfile", retValue);}
public void $javassist_write_blockingTranslationProfile(VoiceTranslationProfile value) {
	if(getFieldHandler() == null) {this.blockingTranslationProfile = value; return;} this.blockingTranslationProfile=
	(VoiceTranslationProfile)getFieldHandler().writeObject(this,"blockingTranslationProfile", this.blockingTranslationProfile, value);}
public CorPermission $javassist_read_outgoingCorPermission() {
	CorPermission retValue = this.outgoingCorPermission; if(getFieldHandler() == null) return retValue; return (CorPermission)getFieldHandler().readObject(this,"outgoingCorPermission", retValue);}
public void $javassist_write_outgoingCorPermission(CorPermission value) {
	if(getFieldHandler() == null) {this.outgoingCorPermission = value; return;} this.outgoingCorPermission=
	(CorPermission)getFieldHandler().writeObject(this,"outgoingCorPermission", this.outgoingCorPermission, value);}
public DialPlanEndPoint $javassist_read_dialPlanEndPoint() {
	DialPlanEndPoint retValue = this.dialPlanEndPoint; if(getFieldHandler() == null) return retValue; return (DialPlanEndPoint)getFieldHandler().readObject(this,"dialPlanEndPoint", retValue);}
public void $javassist_write_dialPlanEndPoint(DialPlanEndPoint value) {
	if(getFieldHandler() == null) {this.dialPlanEndPoint = value; return;} this.dialPlanEndPoint=
	(DialPlanEndPoint)getFieldHandler().writeObject(this,"dialPlanEndPoint", this.dialPlanEndPoint, value);}
public VoiceClassCodec $javassist_read_voiceClassCodec() {
	VoiceClassCodec retValue = this.voiceClassCodec; if(getFieldHandler() == null) return retValue; return (VoiceClassCodec)getFieldHandler().readObject(this,"voiceClassCodec", retValue);}
public void $javassist_write_voiceClassCodec(VoiceClassCodec value) {
	if(getFieldHandler() == null) {this.voiceClassCodec = value; return;} this.voiceClassCodec=
	(VoiceClassCodec)getFieldHandler().writeObject(this,"voiceClassCodec", this.voiceClassCodec, value);}
public CorPermission $javassist_read_incomingCorPermission() {
	CorPermission retValue = this.incomingCorPermission; if(getFieldHandler() == null) return retValue; return (CorPermission)getFieldHandler().readObject(this,"incomingCorPermission", retValue);}
public void $javassist_write_incomingCorPermission(CorPermission value) {
	if(getFieldHandler() == null) {this.incomingCorPermission = value; return;} this.incomingCorPermission=
	(CorPermission)getFieldHandler().writeObject(this,"incomingCorPermission", this.incomingCorPermission, value);}
/**
 * The helper's own accessors use the name DialPeerHelper, capital D included, as the key passed to
 * the handler.
 */
public CounterPointObjectHelper $javassist_read_DialPeerHelper() {
	CounterPointObjectHelper retValue = this.DialPeerHelper; if(getFieldHandler() == null) return retValue; return (CounterPointObjectHelper)getFieldHandler().readObject(this,"DialPeerHelper", retValue);}
/**
 * In this class it is called only from getHelper; with a handler set, the helper stored is
 * whatever the handler returns.
 */
public void $javassist_write_DialPeerHelper(CounterPointObjectHelper value) {
	if(getFieldHandler() == null) {this.DialPeerHelper = value; return;} this.DialPeerHelper=
	(CounterPointObjectHelper)getFieldHandler().writeObject(this,"DialPeerHelper", this.DialPeerHelper, value);}
}
