/*
 * Holds the GSM-specific state of a cellular modem as bean fields. Every setter first reports the
 * new value to a lazily created helper, keyed by the ordinal of the matching ATTRIBUTE constant,
 * and only then stores it in the field. Profiles and the SIM card are linked through associate and
 * dissociate methods, which report additions and removals to the same helper. equals and hashCode
 * cover the scalar and slot-array fields, and clearAllChangeset cascades the superclass reset to
 * each linked profile and the SIM card. The helper is located by class name through reflection on
 * first use.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * Java bean for modem specific information.
 *<p>
 *This bean holds information pertaining to GSM Modem<br>
 *Following is the list for attributes:<br>
 *    {@link #getImsi()}, {@link #getImei()}, {@link #getFsn()}, {@link #getModemStatus()},
 *	{@link #getServiceError()}, {@link #getPacketService()}, {@link #getPacketSession()}, {@link #getNetworkSelectionMode()},
 *<br> {@link #getCountry()}, {@link #getNetwork()}, {@link #getMcc()}, {@link #getMnc()}, {@link #getPlmnSelection()},
 *<br> {@link #getRegisteredPlmn()}, {@link #getChv()}, {@link #getSimStatus()}, {@link #getAuthenticationType()},
 *<br> {@link #getCurrentStatus()}, {@link #getApn()}, {@link #getCurrentBand()}, {@link #getSimUserOpRequired()},
 *<br> {@link #getNoOfRetriesRemaining()}, {@link #getIccid()}, {@link #getMsisdn()}, {@link #getCurrentService()},
 *<br> {@link #getCurrentRoamingStatus()}, {@link #getLac()}, {@link #getRac()}, {@link #getCellID()},
 *<br> {@link #getPrimaryScramblingCode()}, {@link #getActiveSIM()}, {@link #getSimSlots()}
 *
 */ 

public class GSMCellularModem extends CellularModem {
	public static final int PROFILE_TAG_LIMIT = 16;
	/**
	 * String keys spelled exactly like the matching field names, including the case, as in
	 * "cellID" for the cellID field.
	 */
	public static final String IMSI = "imsi";
	public static final String IMEI = "imei";
	public static final String FSN = "fsn";
	public static final String MODEMSTATUS = "modemStatus";
	public static final String SERVICEERROR = "serviceError";
	public static final String PACKETSERVICE = "packetService";
	public static final String PACKETSESSION = "packetSession";
	public static final String NETWORKSELECTIONMODE = "networkSelectionMode";
	public static final String COUNTRY = "country";
	public static final String NETWORK = "network";
	public static final String MCC = "mcc";
	public static final String MNC = "mnc";
	public static final String PLMNSELECTION = "plmnSelection";
	public static final String REGISTEREDPLMN = "registeredPlmn";
	public static final String CHV = "chv";
	public static final String SIMSTATUS = "simStatus";
	public static final String AUTHENTICATIONTYPE = "authenticationType";
	public static final String CURRENTSTATUS = "currentStatus";
	public static final String APN = "apn";
	public static final String CURRENTBAND = "currentBand";
	public static final String SIMUSEROPREQUIRED = "simUserOpRequired";
	public static final String NOOFRETRIESREMAINING = "noOfRetriesRemaining";
	public static final String ICCID = "iccid";
	public static final String MSISDN = "msisdn";
	public static final String CURRENTSERVICE = "currentService";
	public static final String CURRENTROAMINGSTATUS = "currentRoamingStatus";
	public static final String LAC = "lac";
	public static final String RAC = "rac";
	public static final String CELLID = "cellID";
	public static final String PRIMARYSCRAMBLINGCODE = "primaryScramblingCode";
	public static final String PDPSUPPORTED = "pdpSupported";
	public static final String ACTIVESIM = "activeSIM";
	public static final String SIMSLOTS = "simSlots";
	public static final String PDPNEWSUPPORTED = "pdpNewSupported";
	public static final String PROFILES = "profiles";
	public static final String SIMCARD = "simCard";

	/**
	 * Only the ordinal of each constant is passed to the helper, so the declaration order is part
	 * of the contract. MODEMTYPE is ordinal 0 and ROUTERTYPE is 17, which makes IMSI 18 and
	 * SIMCARD the last. Inserting or reordering a constant shifts the ordinal of every constant
	 * after it.
	 */
	public enum ATTRIBUTE {
		MODEMTYPE,
		ASSOCIATEDINTERFACETYPE,
		PORTLOCATION,
		HARDWARENAME,
		SUPPORTEDIOS,
		SUPPORTEDDEVICE,
		CURRENTCALLSTATUS,
		FIRMWAREVERSION,
		CURRENTSERVICESTATUS,
		CURRENTROAMING,
		HARDWAREVERSION,
		MODEMTEMPERATURE,
		SUPPORTEDMODEM,
		CURRENTRSSI,
		CELLMODEMTYPE,
		MODEMNUMBER,
		SERVICEPROVIDER,
		ROUTERTYPE,
	/**
	 * IMSI
	 */
		IMSI,
	/**
	 * IMEI
	 */
		IMEI,
	/**
	 * Modem FSN
	 */
		FSN,
	/**
	 * Modem Status
	 */
		MODEMSTATUS,
	/**
	 * Service Error
	 */
		SERVICEERROR,
	/**
	 * Packet Service
	 */
		PACKETSERVICE,
	/**
	 * Packet Session
	 */
		PACKETSESSION,
	/**
	 * Network Selection Mode
	 */
		NETWORKSELECTIONMODE,
	/**
	 * Country
	 */
		COUNTRY,
	/**
	 * Network
	 */
		NETWORK,
	/**
	 * MCC
	 */
		MCC,
	/**
	 * MNC
	 */
		MNC,
	/**
	 * PLMN Selection
	 */
		PLMNSELECTION,
	/**
	 * Registered PLMN
	 */
		REGISTEREDPLMN,
	/**
	 * CHV
	 */
		CHV,
	/**
	 * SIM Status
	 */
		SIMSTATUS,
	/**
	 * Authentication Type
	 */
		AUTHENTICATIONTYPE,
	/**
	 * Current Status
	 */
		CURRENTSTATUS,
	/**
	 * APN
	 */
		APN,
	/**
	 * Current Band
	 */
		CURRENTBAND,
	/**
	 * SIM User Operation Required
	 */
		SIMUSEROPREQUIRED,
	/**
	 * Number of Retries Remaining
	 */
		NOOFRETRIESREMAINING,
	/**
	 * ICCID
	 */
		ICCID,
	/**
	 * MSISDN
	 */
		MSISDN,
	/**
	 * Service Status
	 */
		CURRENTSERVICE,
	/**
	 * Current Roaming Status
	 */
		CURRENTROAMINGSTATUS,
	/**
	 * LAC
	 */
		LAC,
	/**
	 * RAC
	 */
		RAC,
	/**
	 * Cell ID
	 */
		CELLID,
	/**
	 * Primary Scrambling Code
	 */
		PRIMARYSCRAMBLINGCODE,
	/**
	 * PDP Supported
	 */
		PDPSUPPORTED,
	/**
	 * Active SIM
	 */
		ACTIVESIM,
	/**
	 * SIM Slots
	 */
		SIMSLOTS,
	/**
	 * PDP New Supported
	 */
		PDPNEWSUPPORTED,
	/**
	 * PROFILES
	 */
		PROFILES,
	/**
	 * SIMCARD
	 */
		SIMCARD
	};

	/**
	 * Each field mirrors the ATTRIBUTE constant of the same name, and the setters keep the field
	 * and the helper's copy in step. Assigning a field directly skips the helper.
	 */
	private String imsi;
	private String imei;
	private String fsn;
	private String modemStatus;
	private String serviceError;
	private String packetService;
	private String packetSession;
	private String networkSelectionMode;
	private String country;
	private String network;
	private String mcc;
	private String mnc;
	private String plmnSelection;
	private String registeredPlmn;
	private String chv;
	private String simStatus;
	private String authenticationType;
	private String currentStatus;
	private String apn;
	private String currentBand;
	private String simUserOpRequired;
	private String noOfRetriesRemaining;
	private String iccid;
	private String msisdn;
	private String currentService;
	private String currentRoamingStatus;
	private String lac;
	private String rac;
	private String cellID;
	private String primaryScramblingCode;
	/**
	 * Primitive flag, so it defaults to false. equals and hashCode compare it by value.
	 */
	private boolean pdpSupported;
	private String activeSIM;
	/**
	 * Starts as an empty array, so getSimSlots returns non-null until setSimSlots is given null.
	 * An empty array and null are not interchangeable here: Arrays.hashCode gives 1 for the empty
	 * array and hashCode uses 0 for null.
	 */
	private String[] simSlots = new String[0];
	private boolean pdpNewSupported;
	/**
	 * Raw set that stays null until the first associateProfiles call. From then on it is a
	 * TreeSet.
	 */
	private Set profiles;
	/**
	 * Single linked SIM card, or null. It is replaced by associateSimCard and cleared by
	 * dissociateSimCard.
	 */
	private SimCardInfo simCard;

	/**
	 * Transient, so it is not serialized. After deserialization it is null, and getHelper
	 * recreates it on the next setter or association call.
	 */
	private transient CounterPointObjectHelper GSMCellularModemHelper;

	public String getImsi() {
		return imsi;
	}

	/**
	 * The helper is told first, under ordinal 18, and the field is assigned afterwards. If
	 * getHelper throws because the helper class cannot be built, the field keeps its old value.
	 * Every setter below follows this same helper-then-field order.
	 */
	public void setImsi(String imsi) {
		getHelper().setAttribute(ATTRIBUTE.IMSI.ordinal(),imsi);
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		getHelper().setAttribute(ATTRIBUTE.IMEI.ordinal(),imei);
		this.imei = imei;
	}

	public String getFsn() {
		return fsn;
	}

	public void setFsn(String fsn) {
		getHelper().setAttribute(ATTRIBUTE.FSN.ordinal(),fsn);
		this.fsn = fsn;
	}

	public String getModemStatus() {
		return modemStatus;
	}

	public void setModemStatus(String modemStatus) {
		getHelper().setAttribute(ATTRIBUTE.MODEMSTATUS.ordinal(),modemStatus);
		this.modemStatus = modemStatus;
	}

	public String getServiceError() {
		return serviceError;
	}

	public void setServiceError(String serviceError) {
		getHelper().setAttribute(ATTRIBUTE.SERVICEERROR.ordinal(),serviceError);
		this.serviceError = serviceError;
	}

	public String getPacketService() {
		return packetService;
	}

	public void setPacketService(String packetService) {
		getHelper().setAttribute(ATTRIBUTE.PACKETSERVICE.ordinal(),packetService);
		this.packetService = packetService;
	}

	public String getPacketSession() {
		return packetSession;
	}

	public void setPacketSession(String packetSession) {
		getHelper().setAttribute(ATTRIBUTE.PACKETSESSION.ordinal(),packetSession);
		this.packetSession = packetSession;
	}

	public String getNetworkSelectionMode() {
		return networkSelectionMode;
	}

	public void setNetworkSelectionMode(String networkSelectionMode) {
		getHelper().setAttribute(ATTRIBUTE.NETWORKSELECTIONMODE.ordinal(),networkSelectionMode);
		this.networkSelectionMode = networkSelectionMode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		getHelper().setAttribute(ATTRIBUTE.COUNTRY.ordinal(),country);
		this.country = country;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		getHelper().setAttribute(ATTRIBUTE.NETWORK.ordinal(),network);
		this.network = network;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		getHelper().setAttribute(ATTRIBUTE.MCC.ordinal(),mcc);
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		getHelper().setAttribute(ATTRIBUTE.MNC.ordinal(),mnc);
		this.mnc = mnc;
	}

	public String getPlmnSelection() {
		return plmnSelection;
	}

	public void setPlmnSelection(String plmnSelection) {
		getHelper().setAttribute(ATTRIBUTE.PLMNSELECTION.ordinal(),plmnSelection);
		this.plmnSelection = plmnSelection;
	}

	public String getRegisteredPlmn() {
		return registeredPlmn;
	}

	public void setRegisteredPlmn(String registeredPlmn) {
		getHelper().setAttribute(ATTRIBUTE.REGISTEREDPLMN.ordinal(),registeredPlmn);
		this.registeredPlmn = registeredPlmn;
	}

	public String getChv() {
		return chv;
	}

	public void setChv(String chv) {
		getHelper().setAttribute(ATTRIBUTE.CHV.ordinal(),chv);
		this.chv = chv;
	}

	public String getSimStatus() {
		return simStatus;
	}

	public void setSimStatus(String simStatus) {
		getHelper().setAttribute(ATTRIBUTE.SIMSTATUS.ordinal(),simStatus);
		this.simStatus = simStatus;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		getHelper().setAttribute(ATTRIBUTE.AUTHENTICATIONTYPE.ordinal(),authenticationType);
		this.authenticationType = authenticationType;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		getHelper().setAttribute(ATTRIBUTE.CURRENTSTATUS.ordinal(),currentStatus);
		this.currentStatus = currentStatus;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		getHelper().setAttribute(ATTRIBUTE.APN.ordinal(),apn);
		this.apn = apn;
	}

	public String getCurrentBand() {
		return currentBand;
	}

	public void setCurrentBand(String currentBand) {
		getHelper().setAttribute(ATTRIBUTE.CURRENTBAND.ordinal(),currentBand);
		this.currentBand = currentBand;
	}

	public String getSimUserOpRequired() {
		return simUserOpRequired;
	}

	public void setSimUserOpRequired(String simUserOpRequired) {
		getHelper().setAttribute(ATTRIBUTE.SIMUSEROPREQUIRED.ordinal(),simUserOpRequired);
		this.simUserOpRequired = simUserOpRequired;
	}

	public String getNoOfRetriesRemaining() {
		return noOfRetriesRemaining;
	}

	public void setNoOfRetriesRemaining(String noOfRetriesRemaining) {
		getHelper().setAttribute(ATTRIBUTE.NOOFRETRIESREMAINING.ordinal(),noOfRetriesRemaining);
		this.noOfRetriesRemaining = noOfRetriesRemaining;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		getHelper().setAttribute(ATTRIBUTE.ICCID.ordinal(),iccid);
		this.iccid = iccid;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		getHelper().setAttribute(ATTRIBUTE.MSISDN.ordinal(),msisdn);
		this.msisdn = msisdn;
	}

	public String getCurrentService() {
		return currentService;
	}

	public void setCurrentService(String currentService) {
		getHelper().setAttribute(ATTRIBUTE.CURRENTSERVICE.ordinal(),currentService);
		this.currentService = currentService;
	}

	public String getCurrentRoamingStatus() {
		return currentRoamingStatus;
	}

	public void setCurrentRoamingStatus(String currentRoamingStatus) {
		getHelper().setAttribute(ATTRIBUTE.CURRENTROAMINGSTATUS.ordinal(),currentRoamingStatus);
		this.currentRoamingStatus = currentRoamingStatus;
	}

	public String getLac() {
		return lac;
	}

	public void setLac(String lac) {
		getHelper().setAttribute(ATTRIBUTE.LAC.ordinal(),lac);
		this.lac = lac;
	}

	public String getRac() {
		return rac;
	}

	public void setRac(String rac) {
		getHelper().setAttribute(ATTRIBUTE.RAC.ordinal(),rac);
		this.rac = rac;
	}

	public String getCellID() {
		return cellID;
	}

	public void setCellID(String cellID) {
		getHelper().setAttribute(ATTRIBUTE.CELLID.ordinal(),cellID);
		this.cellID = cellID;
	}

	public String getPrimaryScramblingCode() {
		return primaryScramblingCode;
	}

	public void setPrimaryScramblingCode(String primaryScramblingCode) {
		getHelper().setAttribute(ATTRIBUTE.PRIMARYSCRAMBLINGCODE.ordinal(),primaryScramblingCode);
		this.primaryScramblingCode = primaryScramblingCode;
	}

	public boolean isPdpSupported() {
		return pdpSupported;
	}

	/**
	 * The primitive value is handed to the helper in the same way as the string attributes, under
	 * the PDPSUPPORTED ordinal.
	 */
	public void setPdpSupported(boolean pdpSupported) {
		getHelper().setAttribute(ATTRIBUTE.PDPSUPPORTED.ordinal(),pdpSupported);
		this.pdpSupported = pdpSupported;
	}

	public String getActiveSIM() {
		return activeSIM;
	}

	public void setActiveSIM(String activeSIM) {
		getHelper().setAttribute(ATTRIBUTE.ACTIVESIM.ordinal(),activeSIM);
		this.activeSIM = activeSIM;
	}

	/**
	 * Returns the stored array itself, so element writes by a caller change this object without
	 * passing through the helper.
	 */
	public String[] getSimSlots() {
		return simSlots;
	}

	/**
	 * Stores the array reference as given, null included. The helper receives that same reference.
	 * Later edits to the caller's array are therefore seen here but are not reported again.
	 */
	public void setSimSlots(String[] simSlots) {
		getHelper().setAttribute(ATTRIBUTE.SIMSLOTS.ordinal(),simSlots);
		this.simSlots = simSlots;
	}

	public boolean isPdpNewSupported() {
		return pdpNewSupported;
	}

	public void setPdpNewSupported(boolean pdpNewSupported) {
		getHelper().setAttribute(ATTRIBUTE.PDPNEWSUPPORTED.ordinal(),pdpNewSupported);
		this.pdpNewSupported = pdpNewSupported;
	}

	/**
	 * Null until a profile has been associated. Callers must check for null before iterating.
	 */
	public Set getProfiles() {
		return profiles;
	}

	/**
	 * Creates the TreeSet even when the argument is null, so after a null call getProfiles returns
	 * an empty set rather than null.
	 */
	public void associateProfiles(GSMProfile gsmProfile) {
		if (profiles == null) {
			profiles = new TreeSet();
		}
		// A TreeSet without a comparator uses natural ordering, so contains and add decide
		// duplicates by compareTo. A profile that is already present is neither re-added nor
		// re-reported to the helper.
		if (gsmProfile != null && !profiles.contains(gsmProfile)) {
			getHelper().addToCollection(ATTRIBUTE.PROFILES.ordinal(),gsmProfile);
			profiles.add(gsmProfile);
		}
	}

	/**
	 * Does nothing when no set exists yet, when the argument is null, or when the profile is
	 * absent. Only an actual removal is reported to the helper.
	 */
	public void dissociateProfiles(GSMProfile gsmProfile) {
		if (profiles != null && gsmProfile != null) {
			if (profiles.contains(gsmProfile)) {
				// The helper is informed before the local set changes, mirroring the order used in
				// associateProfiles.
				getHelper().removeFromCollection(ATTRIBUTE.PROFILES.ordinal(),gsmProfile);
				profiles.remove(gsmProfile);
			}
		}
	}

	public SimCardInfo getSimCard() {
		return simCard;
	}

	/**
	 * A null argument leaves the current card in place. A non-null card is reported as added and
	 * then becomes the current card. The previous card is not reported as removed here, so to
	 * report its removal, call dissociateSimCard before this.
	 */
	public void associateSimCard(SimCardInfo simCardInfo) {
		if (simCardInfo != null) {
			getHelper().addToCollection(ATTRIBUTE.SIMCARD.ordinal(),simCardInfo);
			this.simCard = simCardInfo;
		}
	}

	/**
	 * Reports the removal of the current card and then clears the field. Calling it again with no
	 * card present does nothing.
	 */
	public void dissociateSimCard() {
		if (simCard != null) {
			getHelper().removeFromCollection(ATTRIBUTE.SIMCARD.ordinal(),simCard);
			simCard = null;
		}
	}

	/** 
	 * compare to objects for equality
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj){
		// Compares the GSM fields one by one and returns at the first mismatch. The profiles and
		// simCard links are not part of the comparison.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class, so an instance of a subclass is never equal to a
		// plain GSMCellularModem.
		if (getClass() != obj.getClass())
			return false;
		// Each string pair below is compared null-safely: two nulls match, and a null never
		// matches a non-null value.
		GSMCellularModem rhs = (GSMCellularModem) obj;
		if (this.imsi == null) {
			if (rhs.imsi != null)
				return false;
		} else if (!this.imsi.equals(rhs.imsi))
			return false;
		if (this.imei == null) {
			if (rhs.imei != null)
				return false;
		} else if (!this.imei.equals(rhs.imei))
			return false;
		if (this.fsn == null) {
			if (rhs.fsn != null)
				return false;
		} else if (!this.fsn.equals(rhs.fsn))
			return false;
		if (this.modemStatus == null) {
			if (rhs.modemStatus != null)
				return false;
		} else if (!this.modemStatus.equals(rhs.modemStatus))
			return false;
		if (this.serviceError == null) {
			if (rhs.serviceError != null)
				return false;
		} else if (!this.serviceError.equals(rhs.serviceError))
			return false;
		if (this.packetService == null) {
			if (rhs.packetService != null)
				return false;
		} else if (!this.packetService.equals(rhs.packetService))
			return false;
		if (this.packetSession == null) {
			if (rhs.packetSession != null)
				return false;
		} else if (!this.packetSession.equals(rhs.packetSession))
			return false;
		if (this.networkSelectionMode == null) {
			if (rhs.networkSelectionMode != null)
				return false;
		} else if (!this.networkSelectionMode.equals(rhs.networkSelectionMode))
			return false;
		if (this.country == null) {
			if (rhs.country != null)
				return false;
		} else if (!this.country.equals(rhs.country))
			return false;
		if (this.network == null) {
			if (rhs.network != null)
				return false;
		} else if (!this.network.equals(rhs.network))
			return false;
		if (this.mcc == null) {
			if (rhs.mcc != null)
				return false;
		} else if (!this.mcc.equals(rhs.mcc))
			return false;
		if (this.mnc == null) {
			if (rhs.mnc != null)
				return false;
		} else if (!this.mnc.equals(rhs.mnc))
			return false;
		if (this.plmnSelection == null) {
			if (rhs.plmnSelection != null)
				return false;
		} else if (!this.plmnSelection.equals(rhs.plmnSelection))
			return false;
		if (this.registeredPlmn == null) {
			if (rhs.registeredPlmn != null)
				return false;
		} else if (!this.registeredPlmn.equals(rhs.registeredPlmn))
			return false;
		if (this.chv == null) {
			if (rhs.chv != null)
				return false;
		} else if (!this.chv.equals(rhs.chv))
			return false;
		if (this.simStatus == null) {
			if (rhs.simStatus != null)
				return false;
		} else if (!this.simStatus.equals(rhs.simStatus))
			return false;
		if (this.authenticationType == null) {
			if (rhs.authenticationType != null)
				return false;
		} else if (!this.authenticationType.equals(rhs.authenticationType))
			return false;
		if (this.currentStatus == null) {
			if (rhs.currentStatus != null)
				return false;
		} else if (!this.currentStatus.equals(rhs.currentStatus))
			return false;
		if (this.apn == null) {
			if (rhs.apn != null)
				return false;
		} else if (!this.apn.equals(rhs.apn))
			return false;
		if (this.currentBand == null) {
			if (rhs.currentBand != null)
				return false;
		} else if (!this.currentBand.equals(rhs.currentBand))
			return false;
		if (this.simUserOpRequired == null) {
			if (rhs.simUserOpRequired != null)
				return false;
		} else if (!this.simUserOpRequired.equals(rhs.simUserOpRequired))
			return false;
		if (this.noOfRetriesRemaining == null) {
			if (rhs.noOfRetriesRemaining != null)
				return false;
		} else if (!this.noOfRetriesRemaining.equals(rhs.noOfRetriesRemaining))
			return false;
		if (this.iccid == null) {
			if (rhs.iccid != null)
				return false;
		} else if (!this.iccid.equals(rhs.iccid))
			return false;
		if (this.msisdn == null) {
			if (rhs.msisdn != null)
				return false;
		} else if (!this.msisdn.equals(rhs.msisdn))
			return false;
		if (this.currentService == null) {
			if (rhs.currentService != null)
				return false;
		} else if (!this.currentService.equals(rhs.currentService))
			return false;
		if (this.currentRoamingStatus == null) {
			if (rhs.currentRoamingStatus != null)
				return false;
		} else if (!this.currentRoamingStatus.equals(rhs.currentRoamingStatus))
			return false;
		if (this.lac == null) {
			if (rhs.lac != null)
				return false;
		} else if (!this.lac.equals(rhs.lac))
			return false;
		if (this.rac == null) {
			if (rhs.rac != null)
				return false;
		} else if (!this.rac.equals(rhs.rac))
			return false;
		if (this.cellID == null) {
			if (rhs.cellID != null)
				return false;
		} else if (!this.cellID.equals(rhs.cellID))
			return false;
		if (this.primaryScramblingCode == null) {
			if (rhs.primaryScramblingCode != null)
				return false;
		} else if (!this.primaryScramblingCode.equals(rhs.primaryScramblingCode))
			return false;
		// Primitive booleans are compared directly.
		if (this.pdpSupported != rhs.pdpSupported)
			return false;
		if (this.activeSIM == null) {
			if (rhs.activeSIM != null)
				return false;
		} else if (!this.activeSIM.equals(rhs.activeSIM))
			return false;
		// Arrays do not override equals, so the slot arrays are compared element by element.
		if (this.simSlots == null) {
			// Covers the case where this array is null. When this array is non-null, Arrays.equals
			// returns false for a null rhs array, so an empty array and null stay unequal.
			if (rhs.simSlots != null)
				return false;
		} else if (!Arrays.equals(this.simSlots, rhs.simSlots))
			return false;
		if (this.pdpNewSupported != rhs.pdpNewSupported)
			return false;
		// hashCode starts from super.hashCode(), so this final check also ties equality to
		// whatever state the superclass hashes. Two modems with identical GSM fields but different
		// superclass hashes compare unequal.
		if (this.hashCode() != obj.hashCode())
			return false;
		// Reached only when every field check and the hash check have matched.
		return true;
	}

	/** 
	 * Calcueate hash code for object
	 * @return
	 */
	public int hashCode() {
		// Uses the 31-multiplier chain: each step multiplies the running value by 31 and adds one
		// field's hash, so the field order affects the result. A null string contributes 0.
		final int PRIME = 31;
		// Seeding from the superclass hash folds the inherited attributes into this value. equals
		// depends on that through its final hash comparison.
		int result = super.hashCode();
		result = PRIME * result + ((this.imsi == null) ? 0 : this.imsi.hashCode());
		result = PRIME * result + ((this.imei == null) ? 0 : this.imei.hashCode());
		result = PRIME * result + ((this.fsn == null) ? 0 : this.fsn.hashCode());
		result = PRIME * result + ((this.modemStatus == null) ? 0 : this.modemStatus.hashCode());
		result = PRIME * result + ((this.serviceError == null) ? 0 : this.serviceError.hashCode());
		result = PRIME * result + ((this.packetService == null) ? 0 : this.packetService.hashCode());
		result = PRIME * result + ((this.packetSession == null) ? 0 : this.packetSession.hashCode());
		result = PRIME * result + ((this.networkSelectionMode == null) ? 0 : this.networkSelectionMode.hashCode());
		result = PRIME * result + ((this.country == null) ? 0 : this.country.hashCode());
		result = PRIME * result + ((this.network == null) ? 0 : this.network.hashCode());
		result = PRIME * result + ((this.mcc == null) ? 0 : this.mcc.hashCode());
		result = PRIME * result + ((this.mnc == null) ? 0 : this.mnc.hashCode());
		result = PRIME * result + ((this.plmnSelection == null) ? 0 : this.plmnSelection.hashCode());
		result = PRIME * result + ((this.registeredPlmn == null) ? 0 : this.registeredPlmn.hashCode());
		result = PRIME * result + ((this.chv == null) ? 0 : this.chv.hashCode());
		result = PRIME * result + ((this.simStatus == null) ? 0 : this.simStatus.hashCode());
		result = PRIME * result + ((this.authenticationType == null) ? 0 : this.authenticationType.hashCode());
		result = PRIME * result + ((this.currentStatus == null) ? 0 : this.currentStatus.hashCode());
		result = PRIME * result + ((this.apn == null) ? 0 : this.apn.hashCode());
		result = PRIME * result + ((this.currentBand == null) ? 0 : this.currentBand.hashCode());
		result = PRIME * result + ((this.simUserOpRequired == null) ? 0 : this.simUserOpRequired.hashCode());
		// Split across two lines only for length; it is the same null-safe step as its neighbours.
		result = PRIME * result + ((this.noOfRetriesRemaining == null) ? 0
				: this.noOfRetriesRemaining.hashCode());
		result = PRIME * result + ((this.iccid == null) ? 0 : this.iccid.hashCode());
		result = PRIME * result + ((this.msisdn == null) ? 0 : this.msisdn.hashCode());
		result = PRIME * result + ((this.currentService == null) ? 0 : this.currentService.hashCode());
		result = PRIME * result + ((this.currentRoamingStatus == null) ? 0 : this.currentRoamingStatus.hashCode());
		result = PRIME * result + ((this.lac == null) ? 0 : this.lac.hashCode());
		result = PRIME * result + ((this.rac == null) ? 0 : this.rac.hashCode());
		result = PRIME * result + ((this.cellID == null) ? 0 : this.cellID.hashCode());
		result = PRIME * result + ((this.primaryScramblingCode == null) ? 0 : this.primaryScramblingCode.hashCode());
		// Adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses. Flipping
		// only this flag therefore changes the final hash.
		result = PRIME * result + (this.pdpSupported ? 1231 : 1237);
		result = PRIME * result + ((this.activeSIM == null) ? 0 : this.activeSIM.hashCode());
		// This hashes the array contents, which matches the element comparison in equals().
		result = PRIME * result + ((this.simSlots == null) ? 0 : Arrays.hashCode(this.simSlots));
		// Same boolean encoding as pdpSupported. It is the last step, so here the flag's
		// contribution is added without any further multiplication.
		result = PRIME * result + (this.pdpNewSupported ? 1231 : 1237);
		// Integer overflow in the chain simply wraps around, as int arithmetic does in Java.
		return result;
	}

	/**
	 * Clears the inherited changeset first, then each linked child's own. Each child is wrapped in
	 * a fresh BridgeCounterPointObject because the reset is reached through that wrapper.
	 */
	protected void clearAllChangeset(){
		super.clearAllChangeset();
		BridgeCounterPointObject bridge = null;
		// Iterates only when profiles have been associated. A modem that never had a profile skips
		// the loop.
		if (getProfiles() != null) {
			for (final Object cpObj : getProfiles()) {
				// Entries that are not CounterPointObject instances are skipped. Null entries are
				// skipped too, since instanceof is false for null.
				if (cpObj instanceof CounterPointObject && cpObj != null) {
					bridge = new BridgeCounterPointObject((CounterPointObject)cpObj);
					bridge.clearAllChangeset();
				}
			}
		}
		// The SIM card is reset through its own bridge only when one is linked.
		if (simCard != null) {
			bridge = new BridgeCounterPointObject(simCard);
			bridge.clearAllChangeset();
		}
	}

	/**
	 * Lazily builds the helper by loading the named class and calling its constructor that takes a
	 * GSMCellularModem, passing this modem. Once built, the instance is cached in the transient
	 * field and returned on later calls.
	 */
	private CounterPointObjectHelper getHelper() {
		if (GSMCellularModemHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModemHelper";
			Object obj = null;
			try {
				// Constructor lookup requires a public constructor with exactly one
				// GSMCellularModem parameter. Each reflective failure below is caught and leaves
				// obj null.
				obj = Class.forName(helperName).getConstructor(
				new Class[]{GSMCellularModem.class}).newInstance(
				new Object[]{this});
			} catch (InstantiationException x) {
			} catch (IllegalAccessException x) {
			} catch (ClassNotFoundException x) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Turns every failure into one RuntimeException naming the class, whether it came from
			// a caught exception that left obj null or from a class that does not implement
			// CounterPointObjectHelper. Each setter and association call reaches this, so they all
			// fail the same way when the helper cannot be built.
			if (! (obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			// The field is set only after the type check, so a failed attempt leaves it null and
			// the next call tries to build the helper again.
			GSMCellularModemHelper = (CounterPointObjectHelper)obj;
		}
		// Returns the cached helper. Every setter and association method goes through this single
		// instance.
		return GSMCellularModemHelper;
	}


}
