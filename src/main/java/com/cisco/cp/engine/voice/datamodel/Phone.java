/*
 * Models a voice phone as a managed resource made of scalar settings plus links to a user account,
 * a template, a paging extension and two sets: SIP permissions and speed dials. Each field is read
 * and written only through a pair of accessors that call a Hibernate FieldHandler when one is
 * installed and touch the field directly when none is. Public setters first pass the new value to
 * a helper object, keyed by the ordinal of the nested ATTRIBUTE enum, and then store it.
 * Association methods do the same with addToCollection and removeFromCollection. The helper is
 * created by reflection on first use and cached in a transient field. equals and hashCode cover
 * the scalar fields only, and clearAllChangeset extends the superclass clear to every element of
 * the two sets.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Represents a Phone resource associated with a CPUserAccount.
 * 
 * The registration state of the phone is held in registrationState. Possible
 * values are defined by one of the four integer constants: REGISTERED,
 * UNREGISTERED, DECEASED, and UNKNOWN.
 * 
 * Field access goes through the javassist read/write methods, which defer to
 * the FieldHandler when one is set.
 */
public class Phone extends ManagedResource implements FieldHandled
{
    /**
     * These values go into registrationState, which is an Integer and can therefore also be null;
     * equals treats null as its own value and hashCode adds 0 for it.
     */
    public static final int REGISTERED = 1;
    public static final int UNREGISTERED = 2;
    public static final int DECEASED = 3;
    public static final int UNKNOWN = 4;

    // codec types
    public static final int G711    = 0;
    public static final int G729    = 1;
    public static final String ANALOG = "Analog";
    public static final int G722    = 2;
    public static final int ILBC    = 3;
    /**
     * DEFAULT_CODEC is an alias for G711, which is 0, the same literal the no-argument constructor
     * writes into codecType.
     */
    public static final int DEFAULT_CODEC = G711;
    /**
     * Negative, so it cannot collide with the codec numbers 0 to 3 defined above.
     */
    public static final int UNKNOWN_CODEC = -2;

    // auto-line
    public static final int AUTO_LINE_DISABLED = -1;
    /**
     * AUTO_LINE_DISABLED (-1) is the only negative value; the no-argument constructor picks
     * AUTO_LINE_ENABLED (0).
     */
    public static final int AUTO_LINE_ENABLED = 0;
    public static final int AUTO_LINE_INCOMING = 1;
    public static final int AUTO_LINE_OTHER = 2;

    // phone types
    public static final int SIP_TYPE = 1;
    /**
     * SCCP_TYPE is 0, so a freshly constructed Phone is SCCP, which is also the value an unset int
     * field would hold.
     */
    public static final int SCCP_TYPE = 0;

    // Attributes
    public static final String PHONEMODEL = "phoneModel";
    /**
     * Like PHONEMODEL above, these strings equal the private field names; the setters do not use
     * them and pass ATTRIBUTE ordinals to the helper instead.
     */
    public static final String NUMBEROFLINES = "numberOfLines";
    public static final String REGISTRATIONSTATE = "registrationState";
    public static final String TAG = "tag";
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "password";
    public static final String PINNUMBER = "pinNumber";
    public static final String UNICAST = "unicast";
    public static final String CODECTYPE = "codecType";
    public static final String MTP = "mtp";
    public static final String MULTICASTMOH = "multicastMOH";
    public static final String DSPFARMASSIST = "dspFarmAssist";
    public static final String AFTERHOURSEXEMPT = "afterHoursExempt";
    public static final String AUTOREGISTERED = "autoRegistered";
    public static final String PAGINGCONFIGURED = "pagingConfigured";
    public static final String RESET = "reset";
    public static final String RESTART = "restart";
    public static final String VIDEO = "video";
    public static final String AUTOLINE = "autoLine";
    public static final String TRANSFERPATTERNBLOCKED = "transferpatternBlocked";
    public static final String TYPE = "type";

    // Relationships
    public static final String MACADDRESS = "macAddress";
    public static final String USERACCOUNT = "userAccount";
    public static final String TEMPLATE = "template";
    public static final String CORPERMISSIONFORSIP = "corPermissionForSIP";
    public static final String PAGINGEXTENSION = "pagingExtension";
    public static final String NIGHTSERVICEPHONE = "NightServicePhone";
    public static final String SPEEDDIALS = "speedDials";



    /**
     * Compared first in equals and folded in first by hashCode. Changing it on a Phone stored in a
     * hash-based collection leaves the entry under its old hash.
     */
    private String macAddress;


    /** The model of the phone. */
    private String phoneModel;


    /** The number of lines of this phone. */
    private int numberOfLines;


    /** Registration state of the phone: REGISTERED, UNREGISTERED, DECEASED or UNKNOWN. */
    private Integer registrationState;


    /**
     * Protected, unlike the other fields, but still accessed here only through the handler-aware
     * accessors; null is accepted.
     */
    protected Integer tag;


    /**
     * May be null; equals treats two null user names as equal and hashCode adds 0 for null.
     */
    private String userName;


    /**
     * Stored as given and included in both equals and hashCode like the other scalar fields.
     */
    private String password;


    /**
     * PIN number for this phone.
     */
	private String pinNumber;

	/**
     * Denotes whether this IP phone does a unicast or multicast for the first
     * MOH.
     */
	private boolean unicast;


    /**
     * Codec used for this IP phone.
     */
	private int codecType;
	
	
    /**
     * The no-argument constructor sets it to false; hashCode folds it in with the 1231/1237
     * boolean scheme.
     */
    private boolean transferpatternBlocked;

	/**
     * Determines if the phone requires an MTP (Software or Hardware) resource
     * for DTMF support.
     */
	private boolean mtp;

	/**
     * Controls whether or not the first MOH path is multicast or Unicast.
     */
	private boolean multicastMOH;

	/**
     * Determines if the phone uses DSP Farm Assist.
     */
	private boolean dspFarmAssist;

	/**
     * Indicates that this phone is exempt from after hours.
     */
	private boolean afterHoursExempt;

	/**
     * Used on SIP phones to determine if they should be auto registered.
     */
	private boolean autoRegistered;

	/**
     * Indicates that the user requires paging on their phone.
     */	
	private boolean pagingConfigured;

	/**
     * Indicates that this phone should be reset.
     */	
	private boolean reset;

	/**
     * Indicates that this phone should be restarted.
     */	
	private boolean restart;
	
	/**
	 * Denotes whether this IP phone can render the video stream associated
	 * with a call.
	 */
	private boolean video;
	
	/** Indicates what type of controls, if any, are enabled for the SIP
     *  autoLine feature.
         */
    private int autoLine;

    /** Indicates if this phone is SCCP or SIP.
         */
    private int type;

	/** User account associated with the Phone.
	 */
	private CPUserAccount userAccount;

    /**
     * Single-valued link set by associateTemplate and cleared by dissociateTemplate; equals and
     * hashCode ignore it.
     */
    private PhoneTemplate template;

    /**
     * Raw Set that the no-argument constructor fills with a TreeSet, so its elements need a
     * natural ordering, and membership is decided by compareTo rather than equals.
     */
    private Set corPermissionForSIP;

    /**
     * Default paging extension of this phone.
     */
    private PagingExtension pagingExtension;

    /**
     * Speed dials of this phone.
     */
    private Set speedDials;

    /**
     * Writes defaults through the write accessors rather than the setters, so the helper is
     * neither created nor notified here. multicastMOH and dspFarmAssist start true, codecType is 0
     * (G711), autoLine is 0 and type is 0; flags not written here, such as unicast, keep Java's
     * false.
     */
    public Phone()
    {
        $javassist_write_codecType(0);
        $javassist_write_mtp(false);
        $javassist_write_multicastMOH(true);
        $javassist_write_dspFarmAssist(true);
        $javassist_write_afterHoursExempt(false);
        $javassist_write_autoRegistered(false);
        $javassist_write_pagingConfigured(false);
        $javassist_write_reset(false);
        $javassist_write_restart(false);
        $javassist_write_video(false);
        $javassist_write_autoLine(Phone.AUTO_LINE_ENABLED);
        $javassist_write_transferpatternBlocked(false);
        $javassist_write_type(Phone.SCCP_TYPE);
        // Only this set is created up front; speedDials stays null until the first
        // associateSpeedDials call.
        $javassist_write_corPermissionForSIP(new TreeSet()); 
    }

    /**
     * Create new Phone.
     * 
     * @param macAddress
     *            the macAddress of the phone
     */
    public Phone(String macAddress)
    {
        // this() runs first so the defaults are in place, then the address is written directly,
        // without the setAttribute call that setMacAddress would make.
        this();
        $javassist_write_macAddress(macAddress);
    }

    /**
     * @return Returns the macAddress.
     */
    public String getMacAddress()
    {
        // Goes through the read accessor, so when a handler is installed the returned value is
        // whatever the handler supplies rather than necessarily the stored field.
        return $javassist_read_macAddress();
    }

    /**
     * @param macAddress
     *            The macAddress to set.
     */
    public void setMacAddress(String macAddress)
    {
        // Reports the new value to the helper under ordinal 0 (MACADDRESS) before storing it, so
        // during that call the field still holds the old value. The first setter call on a phone
        // also creates the helper by reflection, and it throws a RuntimeException if that fails.
        getHelper().setAttribute(ATTRIBUTE.MACADDRESS.ordinal(), macAddress);
        $javassist_write_macAddress(macAddress);
    }

    /**
     * @return Returns the phoneModel.
	 */
    public String getPhoneModel()
    {
        return $javassist_read_phoneModel();
    }

    /**
     * @param phoneModel
     */
    public void setPhoneModel(String phoneModel)
    {
        getHelper().setAttribute(ATTRIBUTE.PHONEMODEL.ordinal(), phoneModel);
        $javassist_write_phoneModel(phoneModel);
    }

    /**
     * @return Returns the numberOfLines.
     */
    public int getNumberOfLines() {
        return $javassist_read_numberOfLines();
    }

    /**
     * @param numberOfLines
     *            The numberOfLines to set.
     */
    public void setNumberOfLines(int numberOfLines) {
        // Same notify-then-store order as the other setters, using ordinal 2 (NUMBEROFLINES); no
        // lower or upper bound is checked.
        getHelper().setAttribute(ATTRIBUTE.NUMBEROFLINES.ordinal(), numberOfLines);
        $javassist_write_numberOfLines(numberOfLines);
    }

    /**
     * @return Returns the registrationState.
     */
    public Integer getRegistrationState()
    {
        return $javassist_read_registrationState();
    }

    /**
     * @param registrationState
     *            The registrationState to set.
     */
    public void setRegistrationState(Integer registrationState)
    {
        // A null Integer is passed on as it is; no check restricts the value to the four
        // registration constants.
        getHelper().setAttribute(ATTRIBUTE.REGISTRATIONSTATE.ordinal(), registrationState);
        $javassist_write_registrationState(registrationState);
    }

    /**
     * @return Returns the tag.
     */
    public Integer getTag()
    {
        return $javassist_read_tag();
    }

    /**
     * @param tag
     *            The tag to set.
     */
    public void setTag(Integer tag)
    {
        // Ordinal 4 (TAG) identifies this attribute to the helper.
        getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
        $javassist_write_tag(tag);
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName()
    {
        return $javassist_read_userName();
    }

    /**
     * @param userName
     *            The userName to set.
     */
    public void setUserName(String userName)
    {
        getHelper().setAttribute(ATTRIBUTE.USERNAME.ordinal(), userName);
        $javassist_write_userName(userName);
    }

    /**
     * @return Returns the password.
     */
    public String getPassword()
    {
        return $javassist_read_password();
    }

    /**
     * @param password
     *            The password to set.
     */
    public void setPassword(String password)
    {
        getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password);
        $javassist_write_password(password);
    }
    /**
     * @return Returns the pinNumber.
     */
    public String getPinNumber()
    {
        return $javassist_read_pinNumber();
    }

    /**
     * @param pinNumber The pinNumber to set.
     */
    public void setPinNumber(String pinNumber)
    {
    	getHelper().setAttribute(ATTRIBUTE.PINNUMBER.ordinal(), pinNumber);
        $javassist_write_pinNumber(pinNumber);
    }

    /**
     * @return Returns the unicast.
     */
    public boolean isUnicast()
    {
        return $javassist_read_unicast();
    }

    /**
     * @param unicast The unicast to set.
     */
    public void setUnicast(boolean unicast)
    {
    	// unicast is never written by the constructor, so until this is called it is false.
    	getHelper().setAttribute(ATTRIBUTE.UNICAST.ordinal(), unicast);
        $javassist_write_unicast(unicast);
    }

    /**
     * @return Returns codecType.
     */
    public int getCodecType()
    {
        return $javassist_read_codecType();
    }

    /**
     * Set the codec type, e.g. G711, G729, G722 or ILBC.
     * @param codecType The Codec type.
     */
    public void setCodecType(int codecType)
    {
        // No range check: any int, including UNKNOWN_CODEC (-2), is reported and stored.
        getHelper().setAttribute(ATTRIBUTE.CODECTYPE.ordinal(), codecType);
        $javassist_write_codecType(codecType);
    }

    /**
     * @return Returns the mtp.
     */
    public boolean isMtp()
    {
        return $javassist_read_mtp();
    }

    /**
     * @param mtp The mtp to set.
     */
    public void setMtp(boolean mtp)
    {
    	getHelper().setAttribute(ATTRIBUTE.MTP.ordinal(), mtp);
        $javassist_write_mtp(mtp);
    }

    /**
     * @return Returns the multicastMOH.
     */
    public boolean isMulticastMOH()
    {
        return $javassist_read_multicastMOH();
    }

    /**
     * @param multicastMOH The multicastMOH to set.
     */
    public void setMulticastMOH(boolean multicastMOH)
{
    	// The constructor defaults this to true, so calling with false is the way to switch the
    	// first MOH path away from multicast.
    	getHelper().setAttribute(ATTRIBUTE.MULTICASTMOH.ordinal(), multicastMOH);
        $javassist_write_multicastMOH(multicastMOH);
    }

    /**
     * @return Returns the dspFarmAssist.
     */
    public boolean isDspFarmAssist()
    {
        return $javassist_read_dspFarmAssist();
    }

    /**
     * @param dspFarmAssist The dspFarmAssist to set.
     */
    public void setDspFarmAssist(boolean dspFarmAssist)
    {
    	// Also defaults to true from the constructor.
    	getHelper().setAttribute(ATTRIBUTE.DSPFARMASSIST.ordinal(), dspFarmAssist);
        $javassist_write_dspFarmAssist(dspFarmAssist);
    }

    /**
     * @return Returns the afterHoursExempt.
     */
    public boolean isAfterHoursExempt()
    {
        return $javassist_read_afterHoursExempt();
    }

    /**
     * @param afterHoursExempt The afterHoursExempt to set.
     */
    public void setAfterHoursExempt(boolean afterHoursExempt)
    {
    	getHelper().setAttribute(ATTRIBUTE.AFTERHOURSEXEMPT.ordinal(), afterHoursExempt);
        $javassist_write_afterHoursExempt(afterHoursExempt);
    }

    /**
     * @return Returns the autoRegistered.
     */
    public boolean isAutoRegistered()
    {
        return $javassist_read_autoRegistered();
    }

    /**
     * @param autoRegistered The autoRegistered to set.
     */
    public void setAutoRegistered(boolean autoRegistered)
    {
    	getHelper().setAttribute(ATTRIBUTE.AUTOREGISTERED.ordinal(), autoRegistered);
        $javassist_write_autoRegistered(autoRegistered);
    }

    /**
     * @return Returns the pagingConfigured.
     */
    public boolean isPagingConfigured()
    {
        return $javassist_read_pagingConfigured();
    }

    /**
     * @param pagingConfigured The pagingConfigured to set.
     */
    public void setPagingConfigured(boolean pagingConfigured)
    {
    	getHelper().setAttribute(ATTRIBUTE.PAGINGCONFIGURED.ordinal(), pagingConfigured);
        $javassist_write_pagingConfigured(pagingConfigured);
    }

    /**
     * @return Returns the reset.
     */
    public boolean isReset()
    {
        return $javassist_read_reset();
    }

    /**
     * @param reset
     *            The reset to set.
     */
    public void setReset(boolean reset)
    {
    	// Only records the flag and reports it; nothing in this class acts on it.
    	getHelper().setAttribute(ATTRIBUTE.RESET.ordinal(), reset);
        $javassist_write_reset(reset);
    }
    
    /**
     * @return Returns the restart.
     */
    public boolean isRestart()
    {
        return $javassist_read_restart();
    }

    /**
     * @param restart
     *            The restart to set.
     */
    public void setRestart(boolean restart)
    {
    	getHelper().setAttribute(ATTRIBUTE.RESTART.ordinal(), restart);
        $javassist_write_restart(restart);
    }

    
    /**
     * @return Returns the video.
     */
    public boolean isVideo()
    {
        return $javassist_read_video();
    }

    /**
     * @param video
     *            The video to set.
     */
    public void setVideo(boolean video)
    {
    	getHelper().setAttribute(ATTRIBUTE.VIDEO.ordinal(), video);
        $javassist_write_video(video);
    }

    /**
     * @return Returns the autoLine.
     */
    public int getAutoLine()
    {
        return $javassist_read_autoLine();
    }

    /**
     * @param autoLine
     *            The autoLine to set.
     */
    public void setAutoLine(int autoLine)
    {
    	// Any int is accepted; the named auto-line values run from -1 to 2.
    	getHelper().setAttribute(ATTRIBUTE.AUTOLINE.ordinal(), autoLine);
        $javassist_write_autoLine(autoLine);
    }
    
    /**
     * @return Returns the transferpatternBlocked.
     */
    public boolean isTransferpatternBlocked()
    {
        return $javassist_read_transferpatternBlocked();
    }

    /**
     * @param transferpatternBlocked
     *            The transferpatternBlocked to set.
     */
    public void setTransferpatternBlocked(boolean transferpatternBlocked)
    {
    	getHelper().setAttribute(ATTRIBUTE.TRANSFERPATTERNBLOCKED.ordinal(), transferpatternBlocked);
        $javassist_write_transferpatternBlocked(transferpatternBlocked);
    }
    
    /**
     * @return Returns the type.
     */
    public int getType()
    {
        return $javassist_read_type();
    }

    /**
     * @param type
     *            The type to set.
     */
    public void setType(int type)
    {
        // Not checked against SIP_TYPE (1) or SCCP_TYPE (0).
        getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), type);
        $javassist_write_type(type);
    }
    
    /**
     * @return  Returns the userAccount.
     */
    public CPUserAccount getUserAccount()
    {
        return $javassist_read_userAccount();
    }

    /**
     * A null account is ignored entirely. Otherwise the helper's addToCollection receives the
     * account before the field is overwritten, and an account already held is replaced without a
     * removeFromCollection call for it.
     */
    public void associateUserAccount(CPUserAccount userAccount)
    {
        if (userAccount != null) {
            getHelper().addToCollection(ATTRIBUTE.USERACCOUNT.ordinal(), userAccount);
            $javassist_write_userAccount(userAccount);
        }
    }

    public void dissociateUserAccount()
    {
        // Does nothing when no account is held; otherwise the held account is passed to
        // removeFromCollection before the field is set to null, so the helper sees the account
        // being removed.
        if ($javassist_read_userAccount() != null) {
            getHelper().removeFromCollection(ATTRIBUTE.USERACCOUNT.ordinal(), $javassist_read_userAccount());
            $javassist_write_userAccount(null);
        }
    }

    /**
     * @return Returns the template.
     */
     public PhoneTemplate getTemplate()
     {
         return $javassist_read_template();
     }

     public void associateTemplate(PhoneTemplate template)
     {
         // Null is ignored; the helper is told about the template before the field is replaced,
         // and any previous template is overwritten without a removal call.
         if (template != null) {
             getHelper().addToCollection(ATTRIBUTE.TEMPLATE.ordinal(), template);
             $javassist_write_template(template);
         }
     }

     public void dissociateTemplate()
     {
         // Does nothing when no template is linked; otherwise the current template is removed via
         // the helper, then the field is cleared.
         if ($javassist_read_template() != null) {
             getHelper().removeFromCollection(ATTRIBUTE.TEMPLATE.ordinal(), $javassist_read_template());
             $javassist_write_template(null);
         }
     }


    /**
     * @return Returns the corPermissionForSIP.
     */
    public Set getCorPermissionForSIP()
    {
        return $javassist_read_corPermissionForSIP();
    }

    public void associateCorPermissionForSIP(CorPermissionForSIP corPermissionForSIP)
    {
		// A null set, for example after an explicit write of null, is replaced by a new TreeSet so
		// the add below has somewhere to go; this happens even when the argument is null.
		if ($javassist_read_corPermissionForSIP() == null)
		    $javassist_write_corPermissionForSIP(new TreeSet());
		// Null and already-present elements are skipped before the helper is called, so
		// addToCollection runs once per distinct element. For example, associating the same
		// permission twice leaves one element in the set and makes one helper call.
		if ((corPermissionForSIP != null) &&
			!$javassist_read_corPermissionForSIP().contains(corPermissionForSIP)) {
		    getHelper().addToCollection(ATTRIBUTE.CORPERMISSIONFORSIP.ordinal(), corPermissionForSIP);
		    // Adds to whatever set the read accessor returns, which is the field's own instance
		    // when no handler is installed.
		    $javassist_read_corPermissionForSIP().add(corPermissionForSIP);
		}
    }

    public void dissociateCorPermissionForSIP(CorPermissionForSIP corPermissionForSIP)
    {
		// All three conditions must hold. A null set, a null argument or an element not in the set
		// changes nothing, and the helper is not called.
		if (($javassist_read_corPermissionForSIP() != null) &&
	    	(corPermissionForSIP != null) &&
	    	$javassist_read_corPermissionForSIP().contains(corPermissionForSIP)) {
		    getHelper().removeFromCollection(ATTRIBUTE.CORPERMISSIONFORSIP.ordinal(), corPermissionForSIP);
		    $javassist_read_corPermissionForSIP().remove(corPermissionForSIP);
		}
    }

    /**
     * @return Returns the pagingExtension.
     */
    public PagingExtension getPagingExtension()
    {
        return $javassist_read_pagingExtension();
    }

    public void associatePagingExtension(PagingExtension pagingExtension)
    {
        // Null is ignored; otherwise the helper is notified first and any previous extension is
        // overwritten.
        if (pagingExtension != null) {
             getHelper().addToCollection(ATTRIBUTE.PAGINGEXTENSION.ordinal(), pagingExtension);
             $javassist_write_pagingExtension(pagingExtension);
        }
    }

    public void dissociatePagingExtension()
    {
        // Removes the current extension via the helper before clearing the field; does nothing if
        // none is linked.
        if ($javassist_read_pagingExtension() != null) {
            getHelper().removeFromCollection(ATTRIBUTE.PAGINGEXTENSION.ordinal(), $javassist_read_pagingExtension());
            $javassist_write_pagingExtension(null);
        }
    }

    /**
     * @return Returns the speedDials.
     */
    public Set getSpeedDials()
    {
        return $javassist_read_speedDials();
    }

    public void associateSpeedDials(SpeedDial speedDial)
    {
		// speedDials starts null, so the first association creates the TreeSet; SpeedDial elements
		// therefore need a natural ordering.
		if ($javassist_read_speedDials() == null) {
		    $javassist_write_speedDials(new TreeSet());
		}
		// Same duplicate and null filtering as associateCorPermissionForSIP, so the helper sees
		// each distinct speed dial once.
		if ((speedDial != null) &&
			!$javassist_read_speedDials().contains(speedDial)) {
		    getHelper().addToCollection(ATTRIBUTE.SPEEDDIALS.ordinal(), speedDial);
		    $javassist_read_speedDials().add(speedDial);
		}
    }

    public void dissociateSpeedDials(SpeedDial speedDial)
    {
		// Requires an existing set, a non-null argument and membership, in that order, so the
		// contains call never runs on a null set.
		if (($javassist_read_speedDials() != null) &&
	    	(speedDial != null) &&
	    	$javassist_read_speedDials().contains(speedDial)) {
		    getHelper().removeFromCollection(ATTRIBUTE.SPEEDDIALS.ordinal(), speedDial);
		    $javassist_read_speedDials().remove(speedDial);
		}
    }

    /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
	public boolean equals(Object obj)
	{

		// Checks identity, null and exact runtime class first, so a subclass instance never equals
		// a plain Phone. It then compares the scalar fields in order, null-safe for the
		// object-typed ones. userAccount, template, pagingExtension and both sets are not
		// compared.
		if (this == obj)
		    return true;
		if (obj == null)
		    return false;
		if (getClass() != obj.getClass())
		    return false;
		final Phone rhs = (Phone) obj;
		
		if ($javassist_read_macAddress() == null)
		{
		    if (rhs.$javassist_read_macAddress() != null)
	 		    return false;
		}
		else
		{
	 	    if (!$javassist_read_macAddress().equals(rhs.$javassist_read_macAddress()))
				return false;
		}
		
 		if ($javassist_read_phoneModel() == null)
 		{
 		    if (rhs.$javassist_read_phoneModel() != null)
 				return false;
 		}
		else
		{
 		    if (!$javassist_read_phoneModel().equals(rhs.$javassist_read_phoneModel()))
 				return false;
		}
		
		if ($javassist_read_numberOfLines() != rhs.$javassist_read_numberOfLines())
		    return false;
		if ($javassist_read_registrationState() == null)
 		{
 		    if (rhs.$javassist_read_registrationState() != null)
 				return false;
 		}
		else
		{
 		    if (!$javassist_read_registrationState().equals(rhs.$javassist_read_registrationState()))
 				return false;
		}
		if ($javassist_read_tag() == null)
 		{
		    if (rhs.$javassist_read_tag() != null)
				return false;
		    }
		else
		{
			if (!$javassist_read_tag().equals(rhs.$javassist_read_tag()))
				return false;
		}

		if ($javassist_read_userName() == null)
		{
            if (rhs.$javassist_read_userName() != null)
			    return false;
		}
		else
		{
	 		if (!$javassist_read_userName().equals(rhs.$javassist_read_userName()))
		    	return false;
		}
		
		if ($javassist_read_password() == null)
		{
	 	    if (rhs.$javassist_read_password() != null)
				return false;
		}
		else
		{
	 		if (!$javassist_read_password().equals(rhs.$javassist_read_password()))
		    	return false;
		}

		if ($javassist_read_pinNumber() == null) 
		{
	 	    if (rhs.$javassist_read_pinNumber() != null)
				return false;
		}
		else
		{
	 		if (!$javassist_read_pinNumber().equals(rhs.$javassist_read_pinNumber()))
		    	return false;
		}

		if ($javassist_read_unicast() != rhs.$javassist_read_unicast())
		    return false;
		if ($javassist_read_codecType() != rhs.$javassist_read_codecType())
		    return false; 
		if ($javassist_read_mtp() != rhs.$javassist_read_mtp())
		    return false;
		if ($javassist_read_multicastMOH() != rhs.$javassist_read_multicastMOH())
		    return false;
		if ($javassist_read_dspFarmAssist() != rhs.$javassist_read_dspFarmAssist())
	    	return false;
		if ($javassist_read_afterHoursExempt() != rhs.$javassist_read_afterHoursExempt())
		    return false;
		if ($javassist_read_autoRegistered() != rhs.$javassist_read_autoRegistered())
		    return false;
		if ($javassist_read_pagingConfigured() != rhs.$javassist_read_pagingConfigured())
		    return false;
		if ($javassist_read_reset() != rhs.$javassist_read_reset())
		    return false;
		if ($javassist_read_restart() != rhs.$javassist_read_restart())
		    return false;
		if ($javassist_read_video() != rhs.$javassist_read_video())
	    	return false;
		
		if ($javassist_read_autoLine() != rhs.$javassist_read_autoLine())
		    return false;
		if ($javassist_read_transferpatternBlocked() != rhs.$javassist_read_transferpatternBlocked())
	    	return false;
		if ($javassist_read_type() != rhs.$javassist_read_type())
		    return false;
	
		// hashCode starts from super.hashCode(), so this last check also makes equality depend on
		// the superclass hash. Two phones whose fields all match here are still unequal if that
		// part differs.
		if (hashCode() != obj.hashCode()) 
			return false;
	
		return true;
    }

    /**
     * Folds the same fields that equals compares using the usual multiplier of 31, starting from
     * super.hashCode(). Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does,
     * and null objects add 0. For example, with a superclass hash of 1 and a null macAddress, the
     * first step gives 31*1+0 = 31. int overflow simply wraps.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + (($javassist_read_macAddress() == null) ? 0 : $javassist_read_macAddress().hashCode()); 
		result = PRIME * result + (($javassist_read_phoneModel() == null) ? 0 : $javassist_read_phoneModel().hashCode());
		result = PRIME * result + $javassist_read_numberOfLines();
		result = PRIME * result + (($javassist_read_registrationState() == null) ? 0 : $javassist_read_registrationState().hashCode());
		result = PRIME * result + (($javassist_read_tag() == null) ? 0 : $javassist_read_tag().hashCode());
		result = PRIME * result + (($javassist_read_userName() == null) ? 0 : $javassist_read_userName().hashCode());
		result = PRIME * result + (($javassist_read_password() == null) ? 0 : $javassist_read_password().hashCode());
        result = PRIME * result + (($javassist_read_pinNumber() == null) ? 0 : $javassist_read_pinNumber().hashCode());
		result = PRIME * result + ($javassist_read_unicast() ? 1231 : 1237);
		result = PRIME * result + $javassist_read_codecType();
		result = PRIME * result + ($javassist_read_mtp() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_multicastMOH() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_dspFarmAssist() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_afterHoursExempt() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_autoRegistered() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_pagingConfigured() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_reset() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_restart() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_video() ? 1231 : 1237);
		
		result = (PRIME * result) + $javassist_read_autoLine();
	    result = (PRIME * result) + ($javassist_read_transferpatternBlocked() ? 1231 : 1237);
		result = PRIME * result + $javassist_read_type();

		return result;
    }
    
    /**
     *  Override does a deep clear - clears changes in this object, and all the
     *   children it is holding on to.
     */
    protected void clearAllChangeset()
    {
        // The superclass clears this object's own change set first. Then each CounterPointObject
        // found in corPermissionForSIP and speedDials is wrapped in a BridgeCounterPointObject and
        // cleared, and elements of any other type are skipped. The single-valued links
        // userAccount, template and pagingExtension are not cleared here.
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
        if (getCorPermissionForSIP() != null) {
            for (Object cpObj : getCorPermissionForSIP()) {
                if (cpObj instanceof CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }

        // speedDials may still be null if nothing was ever associated, hence this guard.
        if (getSpeedDials() != null) {
            for (Object cpObj : getSpeedDials()) {
                if (cpObj instanceof CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }
    }

    
    /**
     * Each constant's ordinal is the index that the setters and association methods pass to the
     * helper. Reordering or inserting constants therefore changes those indices: a new constant
     * placed before TYPE would move TYPE from 21 to 22. The enum also holds a handler field, and
     * since enum constants are singletons, a handler set on one constant is shared by every user
     * of that constant.
     */
    public enum ATTRIBUTE implements FieldHandled { 
    // Super Class Attributes
    MACADDRESS, 
    PHONEMODEL, 
    NUMBEROFLINES,
    REGISTRATIONSTATE,
    TAG, 
    // Enums for attributes
    USERNAME,
    PASSWORD, 
    PINNUMBER, 
    UNICAST,
    CODECTYPE,
    MTP, 
    MULTICASTMOH,
    DSPFARMASSIST,
    AFTERHOURSEXEMPT,
    AUTOREGISTERED,
    PAGINGCONFIGURED,
    RESET,
    RESTART,
    VIDEO,
    AUTOLINE,
    TRANSFERPATTERNBLOCKED,
    TYPE,
    USERACCOUNT,
    TEMPLATE,
    CORPERMISSIONFORSIP,
    PAGINGEXTENSION,
    NIGHTSERVICEPHONE,
    SPEEDDIALS;

        /**
         * Transient, so it is skipped by Java serialization; it starts null.
         */
        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
        }
    
    /**
     * Transient, so it is not carried through Java serialization and is rebuilt by getHelper on
     * next use. It is read and written through the same handler-aware accessors as the data
     * fields.
     */
    private transient CounterPointObjectHelper PhoneHelper;

    /**
     * Every setter and association method calls this, so the helper must be constructible before
     * any of them is used.
     */
    private CounterPointObjectHelper getHelper() {
        // Creates the helper only when none is cached, so the reflective lookup happens at most
        // once per successful creation.
        if ($javassist_read_PhoneHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.PhoneHelper";
            Object obj = null;
            try {
                // Looks up the class by its fully qualified name and calls its public constructor
                // that takes a single Phone, passing this phone.
                obj = Class.forName(helperName).getConstructor(new Class[] { Phone.class})
                        .newInstance(this);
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
            }
            // Every caught failure leaves obj null, so this check turns any of them, as well as a
            // class of the wrong type, into a RuntimeException. Nothing is cached in that case, so
            // the next call tries again.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Cached through the write accessor, so an installed handler sees and may replace the
            // stored helper.
            $javassist_write_PhoneHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_PhoneHelper();
    }
        
    /**
     * Null until setFieldHandler is called. Every accessor below checks it on each call, so
     * installing or removing a handler takes effect at once.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * Copies the field, then either returns it or lets the handler substitute a value, passing the
     * field name as the key. The handler's result is returned but never stored back into the
     * field.
     */
    public String $javassist_read_macAddress() {
        String macAddress = this.macAddress;
        if (getFieldHandler() == null) {
            return macAddress;
        }
        // The cast assumes the handler returns a String for this key; any other type throws a
        // ClassCastException here.
        return (String) getFieldHandler().readObject(this, "macAddress", macAddress);
    }

    /**
     * Without a handler the value is stored directly. With one, the handler receives the old and
     * new values, and whatever it returns is what gets stored.
     */
    public void $javassist_write_macAddress(String macAddress) {
        if (getFieldHandler() == null) {
            this.macAddress = macAddress;
            return;
        }
        this.macAddress = (String) getFieldHandler().writeObject(this, "macAddress", this.macAddress, macAddress);
    }

    public String $javassist_read_phoneModel() {
        String phoneModel = this.phoneModel;
        if (getFieldHandler() == null) {
            return phoneModel;
        }
        return (String) getFieldHandler().readObject(this, "phoneModel", phoneModel);
    }

    public void $javassist_write_phoneModel(String phoneModel) {
        if (getFieldHandler() == null) {
            this.phoneModel = phoneModel;
            return;
        }
        this.phoneModel = (String) getFieldHandler().writeObject(this, "phoneModel", this.phoneModel, phoneModel);
    }

    /**
     * Primitive fields use readInt/writeInt or readBoolean/writeBoolean, so no boxing occurs on
     * these paths.
     */
    public int $javassist_read_numberOfLines() {
        int numberOfLines = this.numberOfLines;
        if (getFieldHandler() == null) {
            return numberOfLines;
        }
        return getFieldHandler().readInt(this, "numberOfLines", numberOfLines);
    }

    public void $javassist_write_numberOfLines(int numberOfLines) {
        if (getFieldHandler() == null) {
            this.numberOfLines = numberOfLines;
            return;
        }
        this.numberOfLines = getFieldHandler().writeInt(this, "numberOfLines", this.numberOfLines, numberOfLines);
    }

    public Integer $javassist_read_registrationState() {
        Integer registrationState = this.registrationState;
        if (getFieldHandler() == null) {
            return registrationState;
        }
        // Each accessor passes the exact field name as its key, here registrationState. Renaming a
        // field without updating its string would leave the handler keyed by the old name.
        return (Integer) getFieldHandler().readObject(this, "registrationState", registrationState);
    }

    public void $javassist_write_registrationState(Integer registrationState) {
        if (getFieldHandler() == null) {
            this.registrationState = registrationState;
            return;
        }
        this.registrationState = (Integer) getFieldHandler()
                .writeObject(this, "registrationState", this.registrationState, registrationState);
    }

    public Integer $javassist_read_tag() {
        Integer tag = this.tag;
        if (getFieldHandler() == null) {
            return tag;
        }
        return (Integer) getFieldHandler().readObject(this, "tag", tag);
    }

    public void $javassist_write_tag(Integer tag) {
        if (getFieldHandler() == null) {
            this.tag = tag;
            return;
        }
        this.tag = (Integer) getFieldHandler().writeObject(this, "tag", this.tag, tag);
    }

    public String $javassist_read_userName() {
        String userName = this.userName;
        if (getFieldHandler() == null) {
            return userName;
        }
        return (String) getFieldHandler().readObject(this, "userName", userName);
    }

    public void $javassist_write_userName(String userName) {
        if (getFieldHandler() == null) {
            this.userName = userName;
            return;
        }
        this.userName = (String) getFieldHandler().writeObject(this, "userName", this.userName, userName);
    }

    public String $javassist_read_password() {
        String password = this.password;
        if (getFieldHandler() == null) {
            return password;
        }
        return (String) getFieldHandler().readObject(this, "password", password);
    }

    public void $javassist_write_password(String password) {
        if (getFieldHandler() == null) {
            this.password = password;
            return;
        }
        this.password = (String) getFieldHandler().writeObject(this, "password", this.password, password);
    }

    public String $javassist_read_pinNumber() {
        String pinNumber = this.pinNumber;
        if (getFieldHandler() == null) {
            return pinNumber;
        }
        return (String) getFieldHandler().readObject(this, "pinNumber", pinNumber);
    }

    public void $javassist_write_pinNumber(String pinNumber) {
        if (getFieldHandler() == null) {
            this.pinNumber = pinNumber;
            return;
        }
        this.pinNumber = (String) getFieldHandler().writeObject(this, "pinNumber", this.pinNumber, pinNumber);
    }

    /**
     * Same pattern for a boolean; with no handler the raw field value, false by default, is
     * returned.
     */
    public boolean $javassist_read_unicast() {
        boolean unicast = this.unicast;
        if (getFieldHandler() == null) {
            return unicast;
        }
        return getFieldHandler().readBoolean(this, "unicast", unicast);
    }

    public void $javassist_write_unicast(boolean unicast) {
        if (getFieldHandler() == null) {
            this.unicast = unicast;
            return;
        }
        this.unicast = getFieldHandler().writeBoolean(this, "unicast", this.unicast, unicast);
    }

    public int $javassist_read_codecType() {
        int codecType = this.codecType;
        if (getFieldHandler() == null) {
            return codecType;
        }
        return getFieldHandler().readInt(this, "codecType", codecType);
    }

    public void $javassist_write_codecType(int codecType) {
        if (getFieldHandler() == null) {
            this.codecType = codecType;
            return;
        }
        this.codecType = getFieldHandler().writeInt(this, "codecType", this.codecType, codecType);
    }

    public boolean $javassist_read_mtp() {
        boolean mtp = this.mtp;
        if (getFieldHandler() == null) {
            return mtp;
        }
        return getFieldHandler().readBoolean(this, "mtp", mtp);
    }

    public void $javassist_write_mtp(boolean mtp) {
        if (getFieldHandler() == null) {
            this.mtp = mtp;
            return;
        }
        this.mtp = getFieldHandler().writeBoolean(this, "mtp", this.mtp, mtp);
    }

    public boolean $javassist_read_multicastMOH() {
        boolean multicastMOH = this.multicastMOH;
        if (getFieldHandler() == null) {
            return multicastMOH;
        }
        return getFieldHandler().readBoolean(this, "multicastMOH", multicastMOH);
    }

    public void $javassist_write_multicastMOH(boolean multicastMOH) {
        if (getFieldHandler() == null) {
            this.multicastMOH = multicastMOH;
            return;
        }
        this.multicastMOH = getFieldHandler().writeBoolean(this, "multicastMOH", this.multicastMOH, multicastMOH);
    }

    public boolean $javassist_read_dspFarmAssist() {
        boolean dspFarmAssist = this.dspFarmAssist;
        if (getFieldHandler() == null) {
            return dspFarmAssist;
        }
        return getFieldHandler().readBoolean(this, "dspFarmAssist", dspFarmAssist);
    }

    public void $javassist_write_dspFarmAssist(boolean dspFarmAssist) {
        if (getFieldHandler() == null) {
            this.dspFarmAssist = dspFarmAssist;
            return;
        }
        this.dspFarmAssist = getFieldHandler().writeBoolean(this, "dspFarmAssist", this.dspFarmAssist, dspFarmAssist);
    }

    public boolean $javassist_read_afterHoursExempt() {
        boolean afterHoursExempt = this.afterHoursExempt;
        if (getFieldHandler() == null) {
            return afterHoursExempt;
        }
        return getFieldHandler().readBoolean(this, "afterHoursExempt", afterHoursExempt);
    }

    public void $javassist_write_afterHoursExempt(boolean afterHoursExempt) {
        if (getFieldHandler() == null) {
            this.afterHoursExempt = afterHoursExempt;
            return;
        }
        this.afterHoursExempt = getFieldHandler()
                .writeBoolean(this, "afterHoursExempt", this.afterHoursExempt, afterHoursExempt);
    }

    public boolean $javassist_read_autoRegistered() {
        boolean autoRegistered = this.autoRegistered;
        if (getFieldHandler() == null) {
            return autoRegistered;
        }
        return getFieldHandler().readBoolean(this, "autoRegistered", autoRegistered);
    }

    public void $javassist_write_autoRegistered(boolean autoRegistered) {
        if (getFieldHandler() == null) {
            this.autoRegistered = autoRegistered;
            return;
        }
        this.autoRegistered = getFieldHandler()
                .writeBoolean(this, "autoRegistered", this.autoRegistered, autoRegistered);
    }

    public boolean $javassist_read_pagingConfigured() {
        boolean pagingConfigured = this.pagingConfigured;
        if (getFieldHandler() == null) {
            return pagingConfigured;
        }
        return getFieldHandler().readBoolean(this, "pagingConfigured", pagingConfigured);
    }

    public void $javassist_write_pagingConfigured(boolean pagingConfigured) {
        if (getFieldHandler() == null) {
            this.pagingConfigured = pagingConfigured;
            return;
        }
        this.pagingConfigured = getFieldHandler()
                .writeBoolean(this, "pagingConfigured", this.pagingConfigured, pagingConfigured);
    }

    public boolean $javassist_read_reset() {
        boolean reset = this.reset;
        if (getFieldHandler() == null) {
            return reset;
        }
        return getFieldHandler().readBoolean(this, "reset", reset);
    }

    public void $javassist_write_reset(boolean reset) {
        if (getFieldHandler() == null) {
            this.reset = reset;
            return;
        }
        this.reset = getFieldHandler().writeBoolean(this, "reset", this.reset, reset);
    }

    public boolean $javassist_read_restart() {
        boolean restart = this.restart;
        if (getFieldHandler() == null) {
            return restart;
        }
        return getFieldHandler().readBoolean(this, "restart", restart);
    }

    public void $javassist_write_restart(boolean restart) {
        if (getFieldHandler() == null) {
            this.restart = restart;
            return;
        }
        this.restart = getFieldHandler().writeBoolean(this, "restart", this.restart, restart);
    }

    public boolean $javassist_read_video() {
        boolean video = this.video;
        if (getFieldHandler() == null) {
            return video;
        }
        return getFieldHandler().readBoolean(this, "video", video);
    }

    public void $javassist_write_video(boolean video) {
        if (getFieldHandler() == null) {
            this.video = video;
            return;
        }
        this.video = getFieldHandler().writeBoolean(this, "video", this.video, video);
    }

    public int $javassist_read_autoLine() {
        int autoLine = this.autoLine;
        if (getFieldHandler() == null) {
            return autoLine;
        }
        return getFieldHandler().readInt(this, "autoLine", autoLine);
    }

    public void $javassist_write_autoLine(int autoLine) {
        if (getFieldHandler() == null) {
            this.autoLine = autoLine;
            return;
        }
        this.autoLine = getFieldHandler().writeInt(this, "autoLine", this.autoLine, autoLine);
    }

    public boolean $javassist_read_transferpatternBlocked() {
        boolean transferpatternBlocked = this.transferpatternBlocked;
        if (getFieldHandler() == null) {
            return transferpatternBlocked;
        }
        return getFieldHandler().readBoolean(this, "transferpatternBlocked", transferpatternBlocked);
    }

    public void $javassist_write_transferpatternBlocked(boolean transferpatternBlocked) {
        if (getFieldHandler() == null) {
            this.transferpatternBlocked = transferpatternBlocked;
            return;
        }
        this.transferpatternBlocked = getFieldHandler()
                .writeBoolean(this, "transferpatternBlocked", this.transferpatternBlocked, transferpatternBlocked);
    }

    public int $javassist_read_type() {
        int type = this.type;
        if (getFieldHandler() == null) {
            return type;
        }
        return getFieldHandler().readInt(this, "type", type);
    }

    public void $javassist_write_type(int type) {
        if (getFieldHandler() == null) {
            this.type = type;
            return;
        }
        this.type = getFieldHandler().writeInt(this, "type", this.type, type);
    }

    /**
     * Backs getUserAccount and both user-account association methods, so a handler can supply the
     * linked account lazily.
     */
    public CPUserAccount $javassist_read_userAccount() {
        CPUserAccount userAccount = this.userAccount;
        if (getFieldHandler() == null) {
            return userAccount;
        }
        return (CPUserAccount) getFieldHandler().readObject(this, "userAccount", userAccount);
    }

    public void $javassist_write_userAccount(CPUserAccount userAccount) {
        if (getFieldHandler() == null) {
            this.userAccount = userAccount;
            return;
        }
        this.userAccount = (CPUserAccount) getFieldHandler()
                .writeObject(this, "userAccount", this.userAccount, userAccount);
    }

    public PhoneTemplate $javassist_read_template() {
        PhoneTemplate template = this.template;
        if (getFieldHandler() == null) {
            return template;
        }
        return (PhoneTemplate) getFieldHandler().readObject(this, "template", template);
    }

    public void $javassist_write_template(PhoneTemplate template) {
        if (getFieldHandler() == null) {
            this.template = template;
            return;
        }
        this.template = (PhoneTemplate) getFieldHandler().writeObject(this, "template", this.template, template);
    }

    /**
     * Without a handler this returns the field's own set, which the association methods then
     * change in place.
     */
    public Set $javassist_read_corPermissionForSIP() {
        Set corPermissionForSIP = this.corPermissionForSIP;
        if (getFieldHandler() == null) {
            return corPermissionForSIP;
        }
        return (Set) getFieldHandler().readObject(this, "corPermissionForSIP", corPermissionForSIP);
    }

    public void $javassist_write_corPermissionForSIP(Set corPermissionForSIP) {
        if (getFieldHandler() == null) {
            this.corPermissionForSIP = corPermissionForSIP;
            return;
        }
        this.corPermissionForSIP = (Set) getFieldHandler()
                .writeObject(this, "corPermissionForSIP", this.corPermissionForSIP, corPermissionForSIP);
    }

    public PagingExtension $javassist_read_pagingExtension() {
        PagingExtension pagingExtension = this.pagingExtension;
        if (getFieldHandler() == null) {
            return pagingExtension;
        }
        return (PagingExtension) getFieldHandler().readObject(this, "pagingExtension", pagingExtension);
    }

    public void $javassist_write_pagingExtension(PagingExtension pagingExtension) {
        if (getFieldHandler() == null) {
            this.pagingExtension = pagingExtension;
            return;
        }
        this.pagingExtension = (PagingExtension) getFieldHandler()
                .writeObject(this, "pagingExtension", this.pagingExtension, pagingExtension);
    }

    /**
     * Returns null until associateSpeedDials first runs, unless a handler supplies a value.
     */
    public Set $javassist_read_speedDials() {
        Set speedDials = this.speedDials;
        if (getFieldHandler() == null) {
            return speedDials;
        }
        return (Set) getFieldHandler().readObject(this, "speedDials", speedDials);
    }

    public void $javassist_write_speedDials(Set speedDials) {
        if (getFieldHandler() == null) {
            this.speedDials = speedDials;
            return;
        }
        this.speedDials = (Set) getFieldHandler().writeObject(this, "speedDials", this.speedDials, speedDials);
    }

    /**
     * Uses the key PhoneHelper, the field's own name, like the other accessors; getHelper relies
     * on a null result here to know it must create the helper.
     */
    public CounterPointObjectHelper $javassist_read_PhoneHelper() {
        CounterPointObjectHelper helper = this.PhoneHelper;
        if (getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "PhoneHelper", helper);
    }

    /**
     * When a handler is installed, the helper that ends up stored is whatever the handler returns,
     * and getHelper reads it back through the accessor above.
     */
    public void $javassist_write_PhoneHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            this.PhoneHelper = helper;
            return;
        }
        this.PhoneHelper = (CounterPointObjectHelper) getFieldHandler()
                .writeObject(this, "PhoneHelper", this.PhoneHelper, helper);
    }

}
