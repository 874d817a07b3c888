/*
 * Holds the state of one cellular modem of this kind on top of CellularModem: string and boolean
 * attributes plus a set of radio-info children. Each setter first reports the new value to a
 * helper object, keyed by an ATTRIBUTE ordinal, and only then stores it in its field. The
 * radio-info set changes only through associateRadioInfos and dissociateRadioInfos, which report
 * to the same helper through addToCollection and removeFromCollection. The helper is built by
 * reflection on first use and cached. equals and hashCode cover the scalar fields, and
 * clearAllChangeset resets the parent and then every child radio info.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class CDMACellularModem extends CellularModem {

	/**
	 * Each name constant holds the exact name of the field it matches, for example MDN is "mdn"
	 * and RADIOINFOS is "radioInfos", so renaming a field without its constant breaks that match.
	 */
	public static final String ACTIVATIONDATE = "activationDate";
	public static final String MDN = "mdn";
	public static final String MSID = "msid";
	public static final String ESN = "esn";
	public static final String PRL = "prl";
	public static final String NID = "nid";
	public static final String SID = "sid";
	public static final String MODEMACTIVATED = "modemActivated";
	public static final String ECIO = "ecio";
	public static final String TOTALCALLDURATION = "totalCallDuration";
	public static final String MSL = "msl";
	public static final String ACTIVATIONNUMBER = "activationNumber";
	public static final String OMADMACTIVATION = "omadmActivation";
	public static final String UPDATEPRL = "updatePRL";
	public static final String NIALERT = "niAlert";
	public static final String DMLASTSESSIONTYPE = "dmLastSessionType";
	public static final String DMLASTSESSIONRESULT = "dmLastSessionResult";
	public static final String DMSESSIONSTATE = "dmSessionState";
	public static final String DMLASTSESSIONUPDATED = "dmLastSessionUpdated";
	public static final String NIASTATE = "niaState";
	public static final String NISESSIONTYPE = "niSessionType";
	public static final String DENYNIALERT = "denyNIAlert";
	public static final String RADIOINFOS = "radioInfos";
	private String activationDate;
	private String mdn;
	private String msid;
	private String esn;
	private String prl;
	private String nid;
	private String sid;
	private String modemActivated;
	private String ecio;
	private String totalCallDuration;
	private String msl;
	private String activationNumber;
	private boolean omadmActivation;
	private boolean updatePRL;
	private boolean niAlert;
	private String dmLastSessionType;
	private String dmLastSessionResult;
	private String dmSessionState;
	private String dmLastSessionUpdated;
	private String niaState;
	private String niSessionType;
	private boolean denyNIAlert;

	/**
	 * Stays null until the first associateRadioInfos call. Because it is a TreeSet with natural
	 * ordering, elements must be mutually comparable, and contains, add and remove decide
	 * duplicates by compareTo rather than equals.
	 */
	private Set radioInfos;

	/**
	 * Only the ordinals are used here, as the attribute index passed to the helper. The first 18
	 * constants mirror the parent's attributes, so ACTIVATIONDATE has ordinal 18, MDN 19 and
	 * RADIOINFOS 40. Inserting or reordering a constant shifts the index sent for every constant
	 * after it.
	 */
	public enum ATTRIBUTE {

		// from parent class
		MODEMTYPE, ASSOCIATEDINTERFACETYPE, PORTLOCATION, HARDWARENAME, SUPPORTEDIOS, SUPPORTEDDEVICE, CURRENTCALLSTATUS, FIRMWAREVERSION,
		CURRENTSERVICESTATUS, CURRENTROAMING, HARDWAREVERSION, MODEMTEMPERATURE, SUPPORTEDMODEM, CURRENTRSSI, CELLMODEMTYPE, MODEMNUMBER,
		SERVICEPROVIDER, ROUTERTYPE,
		// specific to itself
		ACTIVATIONDATE, MDN, MSID, ESN, PRL, NID, SID, MODEMACTIVATED, ECIO, TOTALCALLDURATION, MSL, ACTIVATIONNUMBER, OMADMACTIVATION,
		UPDATEPRL, NIALERT, DMLASTSESSIONTYPE, DMLASTSESSIONRESULT, DMSESSIONSTATE, DMLASTSESSIONUPDATED, NIASTATE, NISESSIONTYPE,
		DENYNIALERT, RADIOINFOS
	}

	/**
	 * Transient, so it is left out of Java serialization; after deserialization it is null and
	 * getHelper builds a new one on the next setter call.
	 */
	private transient CounterPointObjectHelper CDMACellularModemHelper;

	/**
	 * @return the activationDate
	 */
	public String getActivationDate() {
		return activationDate;
	}

	/**
	 * @param activationDate
	 *            the activationDate to set
	 */
	public void setActivationDate(String activationDate) {
		// The helper is called before the field is assigned. If getHelper throws because the
		// helper cannot be built, the field keeps its old value. Every setter below follows the
		// same order.
		this.getHelper().setAttribute(ATTRIBUTE.ACTIVATIONDATE.ordinal(), activationDate);
		this.activationDate = activationDate;
	}

	/**
	 * @return the mdn
	 */
	public String getMdn() {
		return mdn;
	}

	/**
	 * @param mdn
	 *            the mdn to set
	 */
	public void setMdn(String mdn) {
		this.getHelper().setAttribute(ATTRIBUTE.MDN.ordinal(), mdn);
		this.mdn = mdn;
	}

	/**
	 * @return the msid
	 */
	public String getMsid() {
		return msid;
	}

	/**
	 * @param msid
	 *            the msid to set
	 */
	public void setMsid(String msid) {
		this.getHelper().setAttribute(ATTRIBUTE.MSID.ordinal(), msid);
		this.msid = msid;
	}

	/**
	 * @return the esn
	 */
	public String getEsn() {
		return esn;
	}

	/**
	 * @param esn
	 *            the esn to set
	 */
	public void setEsn(String esn) {
		this.getHelper().setAttribute(ATTRIBUTE.ESN.ordinal(), esn);
		this.esn = esn;
	}

	/**
	 * @return the prl
	 */
	public String getPrl() {
		return prl;
	}

	/**
	 * @param prl
	 *            the prl to set
	 */
	public void setPrl(String prl) {
		this.getHelper().setAttribute(ATTRIBUTE.PRL.ordinal(), prl);
		this.prl = prl;
	}

	/**
	 * @return the nid
	 */
	public String getNid() {
		return nid;
	}

	/**
	 * @param nid
	 *            the nid to set
	 */
	public void setNid(String nid) {
		this.getHelper().setAttribute(ATTRIBUTE.NID.ordinal(), nid);
		this.nid = nid;
	}

	/**
	 * @return the sid
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * @param sid
	 *            the sid to set
	 */
	public void setSid(String sid) {
		this.getHelper().setAttribute(ATTRIBUTE.SID.ordinal(), sid);
		this.sid = sid;
	}

	/**
	 * @return the modemActivated
	 */
	public String getModemActivated() {
		return modemActivated;
	}

	/**
	 * @param modemActivated
	 *            the modemActivated to set
	 */
	public void setModemActivated(String modemActivated) {
		this.getHelper().setAttribute(ATTRIBUTE.MODEMACTIVATED.ordinal(), modemActivated);
		this.modemActivated = modemActivated;
	}

	/**
	 * @return the ecio
	 */
	public String getEcio() {
		return ecio;
	}

	/**
	 * @param ecio
	 *            the ecio to set
	 */
	public void setEcio(String ecio) {
		this.getHelper().setAttribute(ATTRIBUTE.ECIO.ordinal(), ecio);
		this.ecio = ecio;
	}

	/**
	 * @return the totalCallDuration
	 */
	public String getTotalCallDuration() {
		return totalCallDuration;
	}

	/**
	 * @param totalCallDuration
	 *            the totalCallDuration to set
	 */
	public void setTotalCallDuration(String totalCallDuration) {
		this.getHelper().setAttribute(ATTRIBUTE.TOTALCALLDURATION.ordinal(), totalCallDuration);
		this.totalCallDuration = totalCallDuration;
	}

	/**
	 * @return the msl
	 */
	public String getMsl() {
		return msl;
	}

	/**
	 * @param msl
	 *            the msl to set
	 */
	public void setMsl(String msl) {
		this.getHelper().setAttribute(ATTRIBUTE.MSL.ordinal(), msl);
		this.msl = msl;
	}

	/**
	 * @return the activationNumber
	 */
	public String getActivationNumber() {
		return activationNumber;
	}

	/**
	 * @param activationNumber
	 *            the activationNumber to set
	 */
	public void setActivationNumber(String activationNumber) {
		this.getHelper().setAttribute(ATTRIBUTE.ACTIVATIONNUMBER.ordinal(), activationNumber);
		this.activationNumber = activationNumber;
	}

	/**
	 * @return the omadmActivation
	 */
	public boolean isOmadmActivation() {
		return omadmActivation;
	}

	/**
	 * @param omadmActivation
	 *            the omadmActivation to set
	 */
	public void setOmadmActivation(boolean omadmActivation) {
		// The boolean setters follow the same pattern, passing the primitive value under the
		// ordinal of their own constant.
		this.getHelper().setAttribute(ATTRIBUTE.OMADMACTIVATION.ordinal(), omadmActivation);
		this.omadmActivation = omadmActivation;
	}

	/**
	 * @return the updatePRL
	 */
	public boolean isUpdatePRL() {
		return updatePRL;
	}

	/**
	 * @param updatePRL
	 *            the updatePRL to set
	 */
	public void setUpdatePRL(boolean updatePRL) {
		this.getHelper().setAttribute(ATTRIBUTE.UPDATEPRL.ordinal(), updatePRL);
		this.updatePRL = updatePRL;
	}

	/**
	 * @return the niAlert
	 */
	public boolean isNiAlert() {
		return niAlert;
	}

	/**
	 * @param niAlert
	 *            the niAlert to set
	 */
	public void setNiAlert(boolean niAlert) {
		this.getHelper().setAttribute(ATTRIBUTE.NIALERT.ordinal(), niAlert);
		this.niAlert = niAlert;
	}

	/**
	 * @return the dmLastSessionType
	 */
	public String getDmLastSessionType() {
		return dmLastSessionType;
	}

	/**
	 * @param dmLastSessionType
	 *            the dmLastSessionType to set
	 */
	public void setDmLastSessionType(String dmLastSessionType) {
		this.getHelper().setAttribute(ATTRIBUTE.DMLASTSESSIONTYPE.ordinal(), dmLastSessionType);
		this.dmLastSessionType = dmLastSessionType;
	}

	/**
	 * @return the dmLastSessionResult
	 */
	public String getDmLastSessionResult() {
		return dmLastSessionResult;
	}

	/**
	 * @param dmLastSessionResult
	 *            the dmLastSessionResult to set
	 */
	public void setDmLastSessionResult(String dmLastSessionResult) {
		this.getHelper().setAttribute(ATTRIBUTE.DMLASTSESSIONRESULT.ordinal(), dmLastSessionResult);
		this.dmLastSessionResult = dmLastSessionResult;
	}

	/**
	 * @return the dmSessionState
	 */
	public String getDmSessionState() {
		return dmSessionState;
	}

	/**
	 * @param dmSessionState
	 *            the dmSessionState to set
	 */
	public void setDmSessionState(String dmSessionState) {
		this.getHelper().setAttribute(ATTRIBUTE.DMSESSIONSTATE.ordinal(), dmSessionState);
		this.dmSessionState = dmSessionState;
	}

	/**
	 * @return the dmLastSessionUpdated
	 */
	public String getDmLastSessionUpdated() {
		return dmLastSessionUpdated;
	}

	/**
	 * @param dmLastSessionUpdated
	 *            the dmLastSessionUpdated to set
	 */
	public void setDmLastSessionUpdated(String dmLastSessionUpdated) {
		this.getHelper().setAttribute(ATTRIBUTE.DMLASTSESSIONUPDATED.ordinal(), dmLastSessionUpdated);
		this.dmLastSessionUpdated = dmLastSessionUpdated;
	}

	/**
	 * @return the niaState
	 */
	public String getNiaState() {
		return niaState;
	}

	/**
	 * @param niaState
	 *            the niaState to set
	 */
	public void setNiaState(String niaState) {
		this.getHelper().setAttribute(ATTRIBUTE.NIASTATE.ordinal(), niaState);
		this.niaState = niaState;
	}

	/**
	 * @return the niSessionType
	 */
	public String getNiSessionType() {
		return niSessionType;
	}

	/**
	 * @param niSessionType
	 *            the niSessionType to set
	 */
	public void setNiSessionType(String niSessionType) {
		this.getHelper().setAttribute(ATTRIBUTE.NISESSIONTYPE.ordinal(), niSessionType);
		this.niSessionType = niSessionType;
	}

	/**
	 * @return the denyNIAlert
	 */
	public boolean isDenyNIAlert() {
		return denyNIAlert;
	}

	/**
	 * @param denyNIAlert
	 *            the denyNIAlert to set
	 */
	public void setDenyNIAlert(boolean denyNIAlert) {
		this.getHelper().setAttribute(ATTRIBUTE.DENYNIALERT.ordinal(), denyNIAlert);
		this.denyNIAlert = denyNIAlert;
	}

	/**
	 * @return Set of RadioInfos
	 */
	public Set getRadioInfos() {
		// Returns the live set, not a copy, and null if nothing was ever associated. Adding to or
		// removing from it directly changes the modem without the helper being told.
		return radioInfos;
	}

	/**
	 * Creates the set even when the argument is null, so after associateRadioInfos(null)
	 * getRadioInfos returns an empty set instead of null. An element already present by compareTo
	 * is ignored, and the helper is not called for it.
	 */
	public void associateRadioInfos(CDMARadioInfo cDMARadioInfo) {
		if (this.radioInfos == null) {
			this.radioInfos = new TreeSet();
		}

		if (cDMARadioInfo != null && this.radioInfos.contains(cDMARadioInfo) == false) {
			// The helper hears of the addition first, so if getHelper throws, the local set is
			// left unchanged.
			this.getHelper().addToCollection(ATTRIBUTE.RADIOINFOS.ordinal(), cDMARadioInfo);
			this.radioInfos.add(cDMARadioInfo);
		}
	}

	/**
	 * Does nothing if the set was never created, the argument is null, or the element is not
	 * present by compareTo. Otherwise the helper is told first and the element is then removed
	 * locally.
	 */
	public void dissociateRadioInfos(CDMARadioInfo cDMARadioInfo) {
		if (this.radioInfos != null && cDMARadioInfo != null && this.radioInfos.contains(cDMARadioInfo)) {
			this.getHelper().removeFromCollection(ATTRIBUTE.RADIOINFOS.ordinal(), cDMARadioInfo);
			this.radioInfos.remove(cDMARadioInfo);
		}
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals an instance of
	 * this class. It compares every scalar field declared here but not radioInfos. Parent state
	 * only enters through the final hash check.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CDMACellularModem rhs = (CDMACellularModem) obj;
		// Each string pair counts as equal when both are null or equal by String.equals. One null
		// and one non-null makes the objects unequal.
		if (this.activationDate == null) {
			if (rhs.activationDate != null) {
				return false;
			}
		} else if (!this.activationDate.equals(rhs.activationDate)) {
			return false;
		}
		if (this.mdn == null) {
			if (rhs.mdn != null) {
				return false;
			}
		} else if (!this.mdn.equals(rhs.mdn)) {
			return false;
		}
		if (this.msid == null) {
			if (rhs.msid != null) {
				return false;
			}
		} else if (!this.msid.equals(rhs.msid)) {
			return false;
		}
		if (this.esn == null) {
			if (rhs.esn != null) {
				return false;
			}
		} else if (!this.esn.equals(rhs.esn)) {
			return false;
		}
		if (this.prl == null) {
			if (rhs.prl != null) {
				return false;
			}
		} else if (!this.prl.equals(rhs.prl)) {
			return false;
		}
		if (this.nid == null) {
			if (rhs.nid != null) {
				return false;
			}
		} else if (!this.nid.equals(rhs.nid)) {
			return false;
		}
		if (this.sid == null) {
			if (rhs.sid != null) {
				return false;
			}
		} else if (!this.sid.equals(rhs.sid)) {
			return false;
		}
		if (this.modemActivated == null) {
			if (rhs.modemActivated != null) {
				return false;
			}
		} else if (!this.modemActivated.equals(rhs.modemActivated)) {
			return false;
		}
		if (this.ecio == null) {
			if (rhs.ecio != null) {
				return false;
			}
		} else if (!this.ecio.equals(rhs.ecio)) {
			return false;
		}
		if (this.totalCallDuration == null) {
			if (rhs.totalCallDuration != null) {
				return false;
			}
		} else if (!this.totalCallDuration.equals(rhs.totalCallDuration)) {
			return false;
		}
		if (this.msl == null) {
			if (rhs.msl != null) {
				return false;
			}
		} else if (!this.msl.equals(rhs.msl)) {
			return false;
		}
		if (this.activationNumber == null) {
			if (rhs.activationNumber != null) {
				return false;
			}
		} else if (!this.activationNumber.equals(rhs.activationNumber)) {
			return false;
		}
		if (this.omadmActivation != rhs.omadmActivation) {
			return false;
		}
		if (this.updatePRL != rhs.updatePRL) {
			return false;
		}
		if (this.niAlert != rhs.niAlert) {
			return false;
		}
		if (this.dmLastSessionType == null) {
			if (rhs.dmLastSessionType != null) {
				return false;
			}
		} else if (!this.dmLastSessionType.equals(rhs.dmLastSessionType)) {
			return false;
		}
		if (this.dmLastSessionResult == null) {
			if (rhs.dmLastSessionResult != null) {
				return false;
			}
		} else if (!this.dmLastSessionResult.equals(rhs.dmLastSessionResult)) {
			return false;
		}
		if (this.dmSessionState == null) {
			if (rhs.dmSessionState != null) {
				return false;
			}
		} else if (!this.dmSessionState.equals(rhs.dmSessionState)) {
			return false;
		}
		if (this.dmLastSessionUpdated == null) {
			if (rhs.dmLastSessionUpdated != null) {
				return false;
			}
		} else if (!this.dmLastSessionUpdated.equals(rhs.dmLastSessionUpdated)) {
			return false;
		}
		if (this.niaState == null) {
			if (rhs.niaState != null) {
				return false;
			}
		} else if (!this.niaState.equals(rhs.niaState)) {
			return false;
		}
		if (this.niSessionType == null) {
			if (rhs.niSessionType != null) {
				return false;
			}
		} else if (!this.niSessionType.equals(rhs.niSessionType)) {
			return false;
		}
		if (this.denyNIAlert != rhs.denyNIAlert) {
			return false;
		}
		// By this point every own field matches, so their hash contributions are equal too. This
		// check can therefore only fail when super.hashCode() differs, which is how the parent's
		// attributes influence equality.
		if (hashCode() != obj.hashCode()) {
			return false;
		}
		return true;
	}

	/**
	 * Starts from the parent's hash and folds in each scalar field with multiplier 31, in the same
	 * order equals checks them. For example, a running value r followed by activationDate "a"
	 * becomes 31 * r + 97, and a null field gives 31 * r. radioInfos is left out, so associating
	 * or dissociating radio infos never changes the hash, while any setter call can change it.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((this.activationDate == null) ? 0 : this.activationDate.hashCode());
		result = PRIME * result + ((this.mdn == null) ? 0 : this.mdn.hashCode());
		result = PRIME * result + ((this.msid == null) ? 0 : this.msid.hashCode());
		result = PRIME * result + ((this.esn == null) ? 0 : this.esn.hashCode());
		result = PRIME * result + ((this.prl == null) ? 0 : this.prl.hashCode());
		result = PRIME * result + ((this.nid == null) ? 0 : this.nid.hashCode());
		result = PRIME * result + ((this.sid == null) ? 0 : this.sid.hashCode());
		result = PRIME * result + ((this.modemActivated == null) ? 0 : this.modemActivated.hashCode());
		result = PRIME * result + ((this.ecio == null) ? 0 : this.ecio.hashCode());
		result = PRIME * result + ((this.totalCallDuration == null) ? 0 : this.totalCallDuration.hashCode());
		result = PRIME * result + ((this.msl == null) ? 0 : this.msl.hashCode());
		result = PRIME * result + ((this.activationNumber == null) ? 0 : this.activationNumber.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false, so each flag
		// adds a fixed, distinct term.
		result = PRIME * result + (this.omadmActivation ? 1231 : 1237);
		result = PRIME * result + (this.updatePRL ? 1231 : 1237);
		result = PRIME * result + (this.niAlert ? 1231 : 1237);
		result = PRIME * result + ((this.dmLastSessionType == null) ? 0 : this.dmLastSessionType.hashCode());
		result = PRIME * result + ((this.dmLastSessionResult == null) ? 0 : this.dmLastSessionResult.hashCode());
		result = PRIME * result + ((this.dmSessionState == null) ? 0 : this.dmSessionState.hashCode());
		result = PRIME * result + ((this.dmLastSessionUpdated == null) ? 0 : this.dmLastSessionUpdated.hashCode());
		result = PRIME * result + ((this.niaState == null) ? 0 : this.niaState.hashCode());
		result = PRIME * result + ((this.niSessionType == null) ? 0 : this.niSessionType.hashCode());
		result = PRIME * result + (this.denyNIAlert ? 1231 : 1237);
		return result;
	}

	/**
	 * Clears the parent's changes first, then each child radio info. Elements that are not
	 * CounterPointObjects are skipped, and nothing happens to children when the set is null.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if (this.getRadioInfos() != null) {
			for (Object cpObj : this.getRadioInfos()) {
				if (cpObj instanceof CounterPointObject) {
					if (cpObj != null) {
						// A new BridgeCounterPointObject wraps each child and is used only to call
						// clearAllChangeset on it. The variable is simply reused across
						// iterations.
						bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
	}

	/**
	 * Builds the helper on first call and returns the cached instance afterwards. Every setter and
	 * both collection methods go through here, so a failure surfaces at the first modification of
	 * the modem, not at construction.
	 */
	private CounterPointObjectHelper getHelper() {
		if (this.CDMACellularModemHelper == null) {
			// This must match the helper's fully qualified class name exactly. Moving or renaming
			// that class is not caught at compile time and fails on the first setter call.
			String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModemHelper";
			Object obj = null;

			try {
				// getConstructor only finds a public constructor whose single parameter is exactly
				// CDMACellularModem. The modem passes itself, so the helper is tied to this one
				// instance.
				obj = Class.forName(helperName).getConstructor(CDMACellularModem.class).newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				// The first three failures are swallowed silently and the last four print a stack
				// trace. In every case obj stays null and the check below throws.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// A null obj fails instanceof, so this one test covers both a failed reflective call
			// and a class that loaded but is not a CounterPointObjectHelper, turning either into a
			// RuntimeException that names the class.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.CDMACellularModemHelper = (CounterPointObjectHelper) obj;
		}
		return this.CDMACellularModemHelper;
	}

}
