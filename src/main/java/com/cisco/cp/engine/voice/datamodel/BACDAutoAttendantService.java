/*
 * Holds the settings of an auto-attendant service as a managed resource in which every field
 * access goes through a pair of read and write accessors that defer to an optional Hibernate
 * FieldHandler. Each public setter first reports the new value to a helper object, keyed by the
 * ordinal of the matching ATTRIBUTE constant, and only then stores it through the write accessor.
 * Getters go through the read accessor. The helper is built lazily by reflection the first time a
 * setter or dial peer method needs it, and it is cached in a transient field. The dial peer is
 * tracked as a collection member through the helper rather than as a plain attribute, and equals
 * and hashCode cover the nineteen scalar settings but not the dial peer.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BACDAutoAttendantService extends ManagedResource implements
		FieldHandled {

	/**
	 * Each constant equals the name of one field below and the name string that field's accessors
	 * pass to the FieldHandler, so renaming a field means keeping the field, its constant and its
	 * accessor strings in step.
	 */
	public static final String AASERVICENAME = "aaServiceName";

	public static final String HANDOFFSTRING = "handoffString";

	public static final String QUEUESERVICENAME = "queueServiceName";

	public static final String DROPTHRUMODE = "dropThruMode";

	public static final String PILOTNUMBER = "pilotNumber";

	public static final String DROPTHRUOPTIONMENUNUMBER = "dropThruOptionMenuNumber";

	public static final String WELCOMEPROMPTFILENAME = "welcomePromptFileName";

	public static final String DROPTHRUPROMPTFILENAME = "dropThruPromptFileName";

	public static final String CALLRETRYTIMER = "callRetryTimer";

	public static final String MAXTIMECALLRETRYTIMER = "maxTimeCallRetryTimer";

	public static final String ALTERNATEDESTINATIONVM = "alternateDestinationVM";

	public static final String ALTERNATEDESTINATIONNUMBER = "alternateDestinationNumber";

	public static final String ALTERNATEDESTINATIONRETRYCOUNT = "alternateDestinationRetryCount";

	public static final String NUMOFHUNTGROUPS = "numOfHuntGroups";

	public static final String DIALBYEXTNMENUNUM = "dialByExtnMenuNum";

	public static final String LANGUAGEPACKLOCATIONURL = "languagePackLocationUrl";

	public static final String LANGUAGEPACKLANGUAGECODE = "languagePackLanguageCode";

	public static final String LANGUAGEPACKINDEXNUM = "languagePackIndexNum";

	public static final String SCRIPTLOCATION = "scriptLocation";

	public static final String DIALPEER = "dialPeer";

	/**
	 * Each constant's ordinal is the attribute index that the setters and the dial peer methods
	 * hand to the helper, so inserting or reordering constants shifts the index every caller
	 * sends. Each enum constant is a single shared instance, so a FieldHandler set on one constant
	 * is seen by every user of that constant.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		/**
		 * For example, AASERVICENAME has ordinal 0 and DIALPEER, the twentieth constant, has
		 * ordinal 19; the order follows the string constants above.
		 */
		AASERVICENAME, HANDOFFSTRING, QUEUESERVICENAME, DROPTHRUMODE, PILOTNUMBER, DROPTHRUOPTIONMENUNUMBER, WELCOMEPROMPTFILENAME, DROPTHRUPROMPTFILENAME, CALLRETRYTIMER, MAXTIMECALLRETRYTIMER, ALTERNATEDESTINATIONVM, ALTERNATEDESTINATIONNUMBER, ALTERNATEDESTINATIONRETRYCOUNT, NUMOFHUNTGROUPS, DIALBYEXTNMENUNUM, LANGUAGEPACKLOCATIONURL, LANGUAGEPACKLANGUAGECODE, LANGUAGEPACKINDEXNUM, SCRIPTLOCATION, DIALPEER;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {

			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {

			this.fieldHandler = handler;
		}
	}

	private String aaServiceName;

	private String handoffString;

	private String queueServiceName;

	private boolean dropThruMode;

	private String pilotNumber;

	private Integer dropThruOptionMenuNumber;

	private String welcomePromptFileName;

	private String dropThruPromptFileName;

	private Integer callRetryTimer;

	private Integer maxTimeCallRetryTimer;

	/**
	 * Defaults to true in both constructors, while dropThruMode defaults to false.
	 */
	private boolean alternateDestinationVM;

	private String alternateDestinationNumber;

	private Integer alternateDestinationRetryCount;

	private Integer numOfHuntGroups;

	private Integer dialByExtnMenuNum;

	private String languagePackLocationUrl;

	private String languagePackLanguageCode;

	/**
	 * Unlike the Integer settings this one is a primitive, so it is never null; it starts at 0,
	 * equals compares it with != and hashCode adds it directly.
	 */
	private int languagePackIndexNum;

	private String scriptLocation;

	/**
	 * Within this class it is set and cleared by associateDialPeer and dissociateDialPeer, and it
	 * is left out of equals and hashCode.
	 */
	private DialPeer dialPeer;

	/**
	 * Cache for the helper that getHelper creates on first use; being transient, it is skipped by
	 * Java serialization, and getHelper rebuilds it whenever it reads as null.
	 */
	private transient CounterPointObjectHelper BACDAutoAttendantServiceHelper;

	/**
	 * Sets the defaults through the write accessors rather than by plain assignment, but without
	 * calling getHelper, so no helper is created and no attribute change is reported for the
	 * defaults.
	 */
	public BACDAutoAttendantService() {

		$javassist_write_dropThruMode(false);
		$javassist_write_alternateDestinationVM(true);
		// new String yields a distinct String instance; equals and hashCode compare strings by
		// value, so it still matches any other "en".
		$javassist_write_languagePackLanguageCode(new String("en"));
		$javassist_write_languagePackIndexNum(0);
	}

	/**
	 * Applies the same four defaults as the no-argument constructor, then the two given values.
	 * Like the defaults, these bypass the helper, and null arguments are stored as given.
	 */
	public BACDAutoAttendantService(String aaServiceName, String scriptLocation) {

		$javassist_write_dropThruMode(false);
		$javassist_write_alternateDestinationVM(true);
		$javassist_write_languagePackLanguageCode(new String("en"));
		$javassist_write_languagePackIndexNum(0);
		$javassist_write_aaServiceName(aaServiceName);
		$javassist_write_scriptLocation(scriptLocation);
	}

	public String getAaServiceName() {

		return $javassist_read_aaServiceName();
	}

	/**
	 * Every setter keeps this order: the helper is told of the new value under the attribute's
	 * ordinal, then the field is written. If the helper cannot be built, getHelper throws before
	 * the write, so the object keeps its old value.
	 */
	public void setAaServiceName(String aaServiceName) {

		getHelper().setAttribute(ATTRIBUTE.AASERVICENAME.ordinal(),
				aaServiceName);
		$javassist_write_aaServiceName(aaServiceName);
	}

	public String getHandoffString() {

		return $javassist_read_handoffString();
	}

	public void setHandoffString(String handoffString) {

		getHelper()
				.setAttribute(ATTRIBUTE.HANDOFFSTRING.ordinal(), handoffString);
		$javassist_write_handoffString(handoffString);
	}

	public String getQueueServiceName() {

		return $javassist_read_queueServiceName();
	}

	public void setQueueServiceName(String queueServiceName) {

		getHelper().setAttribute(ATTRIBUTE.QUEUESERVICENAME.ordinal(),
				queueServiceName);
		$javassist_write_queueServiceName(queueServiceName);
	}

	public boolean isDropThruMode() {

		return $javassist_read_dropThruMode();
	}

	public void setDropThruMode(boolean dropThruMode) {

		getHelper().setAttribute(ATTRIBUTE.DROPTHRUMODE.ordinal(), dropThruMode);
		$javassist_write_dropThruMode(dropThruMode);
	}

	public String getPilotNumber() {

		return $javassist_read_pilotNumber();
	}

	public void setPilotNumber(String pilotNumber) {

		getHelper().setAttribute(ATTRIBUTE.PILOTNUMBER.ordinal(), pilotNumber);
		$javassist_write_pilotNumber(pilotNumber);
	}

	public Integer getDropThruOptionMenuNumber() {

		return $javassist_read_dropThruOptionMenuNumber();
	}

	public void setDropThruOptionMenuNumber(Integer dropThruOptionMenuNumber) {

		getHelper().setAttribute(ATTRIBUTE.DROPTHRUOPTIONMENUNUMBER.ordinal(),
				dropThruOptionMenuNumber);
		$javassist_write_dropThruOptionMenuNumber(dropThruOptionMenuNumber);
	}

	public String getWelcomePromptFileName() {

		return $javassist_read_welcomePromptFileName();
	}

	public void setWelcomePromptFileName(String welcomePromptFileName) {

		getHelper().setAttribute(ATTRIBUTE.WELCOMEPROMPTFILENAME.ordinal(),
				welcomePromptFileName);
		$javassist_write_welcomePromptFileName(welcomePromptFileName);
	}

	public String getDropThruPromptFileName() {

		return $javassist_read_dropThruPromptFileName();
	}

	public void setDropThruPromptFileName(String dropThruPromptFileName) {

		getHelper().setAttribute(ATTRIBUTE.DROPTHRUPROMPTFILENAME.ordinal(),
				dropThruPromptFileName);
		$javassist_write_dropThruPromptFileName(dropThruPromptFileName);
	}

	public Integer getCallRetryTimer() {

		return $javassist_read_callRetryTimer();
	}

	public void setCallRetryTimer(Integer callRetryTimer) {

		getHelper().setAttribute(ATTRIBUTE.CALLRETRYTIMER.ordinal(),
				callRetryTimer);
		$javassist_write_callRetryTimer(callRetryTimer);
	}

	public Integer getMaxTimeCallRetryTimer() {

		return $javassist_read_maxTimeCallRetryTimer();
	}

	public void setMaxTimeCallRetryTimer(Integer maxTimeCallRetryTimer) {

		getHelper().setAttribute(ATTRIBUTE.MAXTIMECALLRETRYTIMER.ordinal(),
				maxTimeCallRetryTimer);
		$javassist_write_maxTimeCallRetryTimer(maxTimeCallRetryTimer);
	}

	public boolean isAlternateDestinationVM() {

		return $javassist_read_alternateDestinationVM();
	}

	public void setAlternateDestinationVM(boolean alternateDestinationVM) {

		getHelper().setAttribute(ATTRIBUTE.ALTERNATEDESTINATIONVM.ordinal(),
				alternateDestinationVM);
		$javassist_write_alternateDestinationVM(alternateDestinationVM);
	}

	public String getAlternateDestinationNumber() {

		return $javassist_read_alternateDestinationNumber();
	}

	public void setAlternateDestinationNumber(String alternateDestinationNumber) {

		getHelper().setAttribute(
				ATTRIBUTE.ALTERNATEDESTINATIONNUMBER.ordinal(),
				alternateDestinationNumber);
		$javassist_write_alternateDestinationNumber(alternateDestinationNumber);
	}

	public Integer getAlternateDestinationRetryCount() {

		return $javassist_read_alternateDestinationRetryCount();
	}

	public void setAlternateDestinationRetryCount(
			Integer alternateDestinationRetryCount) {

		getHelper().setAttribute(
				ATTRIBUTE.ALTERNATEDESTINATIONRETRYCOUNT.ordinal(),
				alternateDestinationRetryCount);
		$javassist_write_alternateDestinationRetryCount(alternateDestinationRetryCount);
	}

	public Integer getNumOfHuntGroups() {

		return $javassist_read_numOfHuntGroups();
	}

	public void setNumOfHuntGroups(Integer numOfHuntGroups) {

		getHelper().setAttribute(ATTRIBUTE.NUMOFHUNTGROUPS.ordinal(),
				numOfHuntGroups);
		$javassist_write_numOfHuntGroups(numOfHuntGroups);
	}

	public Integer getDialByExtnMenuNum() {

		return $javassist_read_dialByExtnMenuNum();
	}

	public void setDialByExtnMenuNum(Integer dialByExtnMenuNum) {

		getHelper().setAttribute(ATTRIBUTE.DIALBYEXTNMENUNUM.ordinal(),
				dialByExtnMenuNum);
		$javassist_write_dialByExtnMenuNum(dialByExtnMenuNum);
	}

	public String getLanguagePackLocationUrl() {

		return $javassist_read_languagePackLocationUrl();
	}

	public void setLanguagePackLocationUrl(String languagePackLocationUrl) {

		getHelper().setAttribute(ATTRIBUTE.LANGUAGEPACKLOCATIONURL.ordinal(),
				languagePackLocationUrl);
		$javassist_write_languagePackLocationUrl(languagePackLocationUrl);
	}

	public String getLanguagePackLanguageCode() {

		return $javassist_read_languagePackLanguageCode();
	}

	public void setLanguagePackLanguageCode(String languagePackLanguageCode) {

		getHelper().setAttribute(ATTRIBUTE.LANGUAGEPACKLANGUAGECODE.ordinal(),
				languagePackLanguageCode);
		$javassist_write_languagePackLanguageCode(languagePackLanguageCode);
	}

	public int getLanguagePackIndexNum() {

		return $javassist_read_languagePackIndexNum();
	}

	public void setLanguagePackIndexNum(int languagePackIndexNum) {

		getHelper().setAttribute(ATTRIBUTE.LANGUAGEPACKINDEXNUM.ordinal(),
				languagePackIndexNum);
		$javassist_write_languagePackIndexNum(languagePackIndexNum);
	}

	public String getScriptLocation() {

		return $javassist_read_scriptLocation();
	}

	public void setScriptLocation(String scriptLocation) {

		getHelper().setAttribute(ATTRIBUTE.SCRIPTLOCATION.ordinal(),
				scriptLocation);
		$javassist_write_scriptLocation(scriptLocation);
	}

	/**
	 * Returns the peer through the read accessor, so a set FieldHandler may substitute the value;
	 * null when no peer is associated.
	 */
	public DialPeer getDialPeer() {

		return $javassist_read_dialPeer();
	}

	/**
	 * A null argument is ignored and does not clear the peer; dissociateDialPeer does the
	 * clearing. Otherwise the peer is added to the helper's DIALPEER collection first and then
	 * stored, replacing any peer already held in the field.
	 */
	public void associateDialPeer(DialPeer dialPeer) {

		if (dialPeer != null) {

			getHelper().addToCollection(ATTRIBUTE.DIALPEER.ordinal(), dialPeer);
			$javassist_write_dialPeer(dialPeer);
		}
	}

	/**
	 * Does nothing when no peer is held. Otherwise the current peer goes to the helper's
	 * removeFromCollection before the field is nulled, so the helper receives the peer that was
	 * associated rather than null.
	 */
	public void dissociateDialPeer() {

		if ($javassist_read_dialPeer() != null) {

			getHelper().removeFromCollection(ATTRIBUTE.DIALPEER.ordinal(),
					$javassist_read_dialPeer());
			$javassist_write_dialPeer(null);
		}
	}

	/**
	 * Two objects are equal only if they have exactly the same runtime class, all nineteen
	 * settings match, and their hash codes agree. The dial peer is not compared. Fields are read
	 * through the accessors on both sides, so each object's FieldHandler, if one is set, takes
	 * part.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (obj == null)
			return false;

		// getClass is used rather than instanceof, so a subclass instance never equals a plain
		// instance, which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;

		final BACDAutoAttendantService rhs = (BACDAutoAttendantService) obj;

		// Null-safe pattern for each object field: a null on this side matches only a null on the
		// other; otherwise String or Integer equals decides, so Integer values compare by value,
		// not identity.
		if (this.$javassist_read_aaServiceName() == null) {

			if (rhs.$javassist_read_aaServiceName() != null)
				return false;
		} else if (!this.$javassist_read_aaServiceName().equals(rhs.$javassist_read_aaServiceName()))
			return false;

		if (this.$javassist_read_handoffString() == null) {

			if (rhs.$javassist_read_handoffString() != null)
				return false;
		} else if (!this.$javassist_read_handoffString().equals(rhs.$javassist_read_handoffString()))
			return false;

		if (this.$javassist_read_queueServiceName() == null) {

			if (rhs.$javassist_read_queueServiceName() != null)
				return false;
		} else if (!this.$javassist_read_queueServiceName().equals(
				rhs.$javassist_read_queueServiceName()))
			return false;

		// Primitive booleans and the int index are compared directly with != because they can
		// never be null.
		if (this.$javassist_read_dropThruMode() != rhs.$javassist_read_dropThruMode())
			return false;

		if (this.$javassist_read_pilotNumber() == null) {

			if (rhs.$javassist_read_pilotNumber() != null)
				return false;
		} else if (!this.$javassist_read_pilotNumber().equals(rhs.$javassist_read_pilotNumber()))
			return false;

		if (this.$javassist_read_dropThruOptionMenuNumber() == null) {

			if (rhs.$javassist_read_dropThruOptionMenuNumber() != null)
				return false;
		} else if (!this.$javassist_read_dropThruOptionMenuNumber().equals(
				rhs.$javassist_read_dropThruOptionMenuNumber()))
			return false;

		if (this.$javassist_read_welcomePromptFileName() == null) {

			if (rhs.$javassist_read_welcomePromptFileName() != null)
				return false;
		} else if (!this.$javassist_read_welcomePromptFileName().equals(
				rhs.$javassist_read_welcomePromptFileName()))
			return false;

		if (this.$javassist_read_dropThruPromptFileName() == null) {

			if (rhs.$javassist_read_dropThruPromptFileName() != null)
				return false;
		} else if (!this.$javassist_read_dropThruPromptFileName().equals(
				rhs.$javassist_read_dropThruPromptFileName()))
			return false;

		if (this.$javassist_read_callRetryTimer() == null) {

			if (rhs.$javassist_read_callRetryTimer() != null)
				return false;
		} else if (!this.$javassist_read_callRetryTimer().equals(rhs.$javassist_read_callRetryTimer()))
			return false;

		if (this.$javassist_read_maxTimeCallRetryTimer() == null) {

			if (rhs.$javassist_read_maxTimeCallRetryTimer() != null)
				return false;
		} else if (!this.$javassist_read_maxTimeCallRetryTimer().equals(
				rhs.$javassist_read_maxTimeCallRetryTimer()))
			return false;

		if (this.$javassist_read_alternateDestinationVM() != rhs
				.$javassist_read_alternateDestinationVM())
			return false;

		if (this.$javassist_read_alternateDestinationNumber() == null) {

			if (rhs.$javassist_read_alternateDestinationNumber() != null)
				return false;
		} else if (!this.$javassist_read_alternateDestinationNumber().equals(
				rhs.$javassist_read_alternateDestinationNumber()))
			return false;

		if (this.$javassist_read_alternateDestinationRetryCount() == null) {

			if (rhs.$javassist_read_alternateDestinationRetryCount() != null)
				return false;
		} else if (!this.$javassist_read_alternateDestinationRetryCount().equals(
				rhs.$javassist_read_alternateDestinationRetryCount()))
			return false;

		if (this.$javassist_read_numOfHuntGroups() == null) {

			if (rhs.$javassist_read_numOfHuntGroups() != null)
				return false;
		} else if (!this.$javassist_read_numOfHuntGroups().equals(rhs.$javassist_read_numOfHuntGroups()))
			return false;

		if (this.$javassist_read_dialByExtnMenuNum() == null) {

			if (rhs.$javassist_read_dialByExtnMenuNum() != null)
				return false;
		} else if (!this.$javassist_read_dialByExtnMenuNum().equals(
				rhs.$javassist_read_dialByExtnMenuNum()))
			return false;

		if (this.$javassist_read_languagePackLocationUrl() == null) {

			if (rhs.$javassist_read_languagePackLocationUrl() != null)
				return false;
		} else if (!this.$javassist_read_languagePackLocationUrl().equals(
				rhs.$javassist_read_languagePackLocationUrl()))
			return false;

		if (this.$javassist_read_languagePackLanguageCode() == null) {

			if (rhs.$javassist_read_languagePackLanguageCode() != null)
				return false;
		} else if (!this.$javassist_read_languagePackLanguageCode().equals(
				rhs.$javassist_read_languagePackLanguageCode()))
			return false;

		if (this.$javassist_read_languagePackIndexNum() != rhs.$javassist_read_languagePackIndexNum())
			return false;

		if (this.$javassist_read_scriptLocation() == null) {

			if (rhs.$javassist_read_scriptLocation() != null)
				return false;
		} else if (!this.$javassist_read_scriptLocation().equals(rhs.$javassist_read_scriptLocation()))
			return false;

		// hashCode starts from super.hashCode(), so this last check also requires the superclass
		// part of the hash to agree, which the field comparisons above do not cover.
		if (this.hashCode() != obj.hashCode())
			return false;

		return true;
	}

	/**
	 * Folds super.hashCode() and the same nineteen settings as equals with the usual
	 * multiply-by-31 pattern. A null object adds 0, a boolean adds 1231 for true and 1237 for
	 * false, and the int index is added as it is. Overflow wraps silently under int arithmetic.
	 */
	@Override
	public int hashCode() {

		final int PRIME = 31;
		int result = super.hashCode();

		// For example, if super.hashCode() is 1 and aaServiceName is null, this step leaves result
		// at 31 * 1 + 0 = 31.
		result = PRIME
				* result
				+ (($javassist_read_aaServiceName() == null) ? 0 : $javassist_read_aaServiceName()
						.hashCode());
		result = PRIME
				* result
				+ (($javassist_read_handoffString() == null) ? 0 : $javassist_read_handoffString()
						.hashCode());
		result = PRIME
				* result
				+ (($javassist_read_queueServiceName() == null) ? 0
						: $javassist_read_queueServiceName().hashCode());
		// Starting from a running value of 31, true would give 31 * 31 + 1231 = 2192 and false 31
		// * 31 + 1237 = 2198.
		result = PRIME * result + ($javassist_read_dropThruMode() ? 1231 : 1237);
		result = PRIME
				* result
				+ (($javassist_read_pilotNumber() == null) ? 0 : $javassist_read_pilotNumber()
						.hashCode());
		result = PRIME
				* result
				+ (($javassist_read_dropThruOptionMenuNumber() == null) ? 0
						: $javassist_read_dropThruOptionMenuNumber().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_welcomePromptFileName() == null) ? 0
						: $javassist_read_welcomePromptFileName().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_dropThruPromptFileName() == null) ? 0
						: $javassist_read_dropThruPromptFileName().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_callRetryTimer() == null) ? 0 : $javassist_read_callRetryTimer()
						.hashCode());
		result = PRIME
				* result
				+ (($javassist_read_maxTimeCallRetryTimer() == null) ? 0
						: $javassist_read_maxTimeCallRetryTimer().hashCode());
		result = PRIME * result + ($javassist_read_alternateDestinationVM() ? 1231 : 1237);
		result = PRIME
				* result
				+ (($javassist_read_alternateDestinationNumber() == null) ? 0
						: $javassist_read_alternateDestinationNumber().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_alternateDestinationRetryCount() == null) ? 0
						: $javassist_read_alternateDestinationRetryCount().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_numOfHuntGroups() == null) ? 0 : $javassist_read_numOfHuntGroups()
						.hashCode());
		result = PRIME
				* result
				+ (($javassist_read_dialByExtnMenuNum() == null) ? 0
						: $javassist_read_dialByExtnMenuNum().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_languagePackLocationUrl() == null) ? 0
						: $javassist_read_languagePackLocationUrl().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_languagePackLanguageCode() == null) ? 0
						: $javassist_read_languagePackLanguageCode().hashCode());
		// The index is added with no conversion, so index 0 contributes nothing beyond the
		// multiplication.
		result = PRIME * result + ($javassist_read_languagePackIndexNum());
		result = PRIME
				* result
				+ (($javassist_read_scriptLocation() == null) ? 0 : $javassist_read_scriptLocation()
						.hashCode());

		return result;
	}

	/**
	 * Clearing is done wholly by the superclass call; this override adds no state of its own to
	 * clear.
	 */
	@Override
	protected void clearAllChangeset() {

		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
	}

	/**
	 * Returns the cached helper, creating it on the first call. The helper class is loaded by its
	 * fully qualified name and built through its public constructor that takes this object, so
	 * that class must be loadable and have exactly that constructor. Any reflection failure leaves
	 * obj null.
	 */
	private CounterPointObjectHelper getHelper() {

		if ($javassist_read_BACDAutoAttendantServiceHelper() == null) {

			String helperName = "com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantServiceHelper";

			Object obj = null;

			try {

				// getConstructor with a one-element parameter array selects the one-argument
				// constructor, and newInstance passes this object to it, so each service gets its
				// own helper instance.
				obj = (Class
						.forName(helperName)
						.getConstructor(
								new Class[] { BACDAutoAttendantService.class })
						.newInstance(new Object[] { this }));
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

			// instanceof is false for null, so this single test turns both a failed construction
			// and an object of the wrong type into a RuntimeException that names the class.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);

			// Stored through the write accessor, so a FieldHandler, when one is set, sees the
			// helper being cached and may replace it.
			$javassist_write_BACDAutoAttendantServiceHelper((CounterPointObjectHelper) obj);
		}

		return $javassist_read_BACDAutoAttendantServiceHelper();
	}

	/**
	 * Handler consulted by every $javassist accessor in this class. While it is null, the
	 * accessors read and write the fields directly. Being transient, it is not carried through
	 * Java serialization.
	 */
	private transient FieldHandler fieldHandler;

	/**
	 * Together with setFieldHandler this implements FieldHandled; whoever calls setFieldHandler
	 * decides whether the accessors below pass through a handler.
	 */
	public FieldHandler getFieldHandler() {

		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {

		this.fieldHandler = handler;
	}

	/**
	 * Read pattern used for every field below: the raw field value is taken first. If a handler is
	 * set, that value goes to readObject with the field's name, and whatever the handler returns
	 * is given to the caller. A read never changes the field itself.
	 */
	public java.lang.String $javassist_read_aaServiceName() {

		java.lang.String tmp = this.aaServiceName;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		// readObject returns Object, so this cast throws ClassCastException if a handler returns a
		// value of another type.
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"aaServiceName", tmp);
	}

	/**
	 * Write pattern used for every field below: without a handler the value is stored as given.
	 * With a handler, writeObject receives the field name, the current value and the new value,
	 * and the field is set to what it returns, which may differ from the argument.
	 */
	public void $javassist_write_aaServiceName(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.aaServiceName = tmp;
			return;
		}
		this.aaServiceName = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "aaServiceName", this.aaServiceName, tmp);
	}

	public java.lang.String $javassist_read_handoffString() {

		java.lang.String tmp = this.handoffString;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"handoffString", tmp);
	}

	public void $javassist_write_handoffString(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.handoffString = tmp;
			return;
		}
		this.handoffString = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "handoffString", this.handoffString, tmp);
	}

	public java.lang.String $javassist_read_queueServiceName() {

		java.lang.String tmp = this.queueServiceName;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"queueServiceName", tmp);
	}

	public void $javassist_write_queueServiceName(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.queueServiceName = tmp;
			return;
		}
		this.queueServiceName = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "queueServiceName", this.queueServiceName,
						tmp);
	}

	public boolean $javassist_read_dropThruMode() {

		boolean tmp = this.dropThruMode;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		// Boolean fields use the handler's typed readBoolean and writeBoolean instead of
		// readObject, so no boxing or cast is involved.
		return this.getFieldHandler().readBoolean(this,
				"dropThruMode", tmp);
	}

	public void $javassist_write_dropThruMode(boolean tmp) {

		if (this.getFieldHandler() == null) {

			this.dropThruMode = tmp;
			return;
		}
		this.dropThruMode = this.getFieldHandler().writeBoolean(this,
				"dropThruMode", this.dropThruMode, tmp);
	}

	public java.lang.String $javassist_read_pilotNumber() {

		java.lang.String tmp = this.pilotNumber;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"pilotNumber", tmp);
	}

	public void $javassist_write_pilotNumber(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.pilotNumber = tmp;
			return;
		}
		this.pilotNumber = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "pilotNumber", this.pilotNumber, tmp);
	}

	public java.lang.Integer $javassist_read_dropThruOptionMenuNumber() {

		java.lang.Integer tmp = this.dropThruOptionMenuNumber;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.Integer) this.getFieldHandler().readObject(this,
				"dropThruOptionMenuNumber", tmp);
	}

	public void $javassist_write_dropThruOptionMenuNumber(java.lang.Integer tmp) {

		if (this.getFieldHandler() == null) {

			this.dropThruOptionMenuNumber = tmp;
			return;
		}
		this.dropThruOptionMenuNumber = (java.lang.Integer) this
				.getFieldHandler().writeObject(this,
						"dropThruOptionMenuNumber",
						this.dropThruOptionMenuNumber, tmp);
	}

	public java.lang.String $javassist_read_welcomePromptFileName() {

		java.lang.String tmp = this.welcomePromptFileName;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"welcomePromptFileName", tmp);
	}

	public void $javassist_write_welcomePromptFileName(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.welcomePromptFileName = tmp;
			return;
		}
		this.welcomePromptFileName = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "welcomePromptFileName",
						this.welcomePromptFileName, tmp);
	}

	public java.lang.String $javassist_read_dropThruPromptFileName() {

		java.lang.String tmp = this.dropThruPromptFileName;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"dropThruPromptFileName", tmp);
	}

	public void $javassist_write_dropThruPromptFileName(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.dropThruPromptFileName = tmp;
			return;
		}
		this.dropThruPromptFileName = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "dropThruPromptFileName",
						this.dropThruPromptFileName, tmp);
	}

	public java.lang.Integer $javassist_read_callRetryTimer() {

		java.lang.Integer tmp = this.callRetryTimer;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.Integer) this.getFieldHandler().readObject(this,
				"callRetryTimer", tmp);
	}

	public void $javassist_write_callRetryTimer(java.lang.Integer tmp) {

		if (this.getFieldHandler() == null) {

			this.callRetryTimer = tmp;
			return;
		}
		this.callRetryTimer = (java.lang.Integer) this.getFieldHandler()
				.writeObject(this, "callRetryTimer", this.callRetryTimer, tmp);
	}

	public java.lang.Integer $javassist_read_maxTimeCallRetryTimer() {

		java.lang.Integer tmp = this.maxTimeCallRetryTimer;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.Integer) this.getFieldHandler().readObject(this,
				"maxTimeCallRetryTimer", tmp);
	}

	public void $javassist_write_maxTimeCallRetryTimer(java.lang.Integer tmp) {

		if (this.getFieldHandler() == null) {

			this.maxTimeCallRetryTimer = tmp;
			return;
		}
		this.maxTimeCallRetryTimer = (java.lang.Integer) this.getFieldHandler()
				.writeObject(this, "maxTimeCallRetryTimer",
						this.maxTimeCallRetryTimer, tmp);
	}

	public boolean $javassist_read_alternateDestinationVM() {

		boolean tmp = this.alternateDestinationVM;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return this.getFieldHandler().readBoolean(this,
				"alternateDestinationVM", tmp);
	}

	public void $javassist_write_alternateDestinationVM(boolean tmp) {

		if (this.getFieldHandler() == null) {

			this.alternateDestinationVM = tmp;
			return;
		}
		this.alternateDestinationVM = this.getFieldHandler().writeBoolean(this,
				"alternateDestinationVM", this.alternateDestinationVM, tmp);
	}

	public java.lang.String $javassist_read_alternateDestinationNumber() {

		java.lang.String tmp = this.alternateDestinationNumber;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"alternateDestinationNumber", tmp);
	}

	public void $javassist_write_alternateDestinationNumber(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.alternateDestinationNumber = tmp;
			return;
		}
		this.alternateDestinationNumber = (java.lang.String) this
				.getFieldHandler().writeObject(this,
						"alternateDestinationNumber",
						this.alternateDestinationNumber, tmp);
	}

	public java.lang.Integer $javassist_read_alternateDestinationRetryCount() {

		java.lang.Integer tmp = this.alternateDestinationRetryCount;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.Integer) this.getFieldHandler().readObject(this,
				"alternateDestinationRetryCount", tmp);
	}

	public void $javassist_write_alternateDestinationRetryCount(java.lang.Integer tmp) {

		if (this.getFieldHandler() == null) {

			this.alternateDestinationRetryCount = tmp;
			return;
		}
		this.alternateDestinationRetryCount = (java.lang.Integer) this
				.getFieldHandler().writeObject(this,
						"alternateDestinationRetryCount",
						this.alternateDestinationRetryCount, tmp);
	}

	public java.lang.Integer $javassist_read_numOfHuntGroups() {

		java.lang.Integer tmp = this.numOfHuntGroups;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.Integer) this.getFieldHandler().readObject(this,
				"numOfHuntGroups", tmp);
	}

	public void $javassist_write_numOfHuntGroups(java.lang.Integer tmp) {

		if (this.getFieldHandler() == null) {

			this.numOfHuntGroups = tmp;
			return;
		}
		this.numOfHuntGroups = (java.lang.Integer) this.getFieldHandler()
				.writeObject(this, "numOfHuntGroups", this.numOfHuntGroups,
						tmp);
	}

	public java.lang.Integer $javassist_read_dialByExtnMenuNum() {

		java.lang.Integer tmp = this.dialByExtnMenuNum;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.Integer) this.getFieldHandler().readObject(this,
				"dialByExtnMenuNum", tmp);
	}

	public void $javassist_write_dialByExtnMenuNum(java.lang.Integer tmp) {

		if (this.getFieldHandler() == null) {

			this.dialByExtnMenuNum = tmp;
			return;
		}
		this.dialByExtnMenuNum = (java.lang.Integer) this.getFieldHandler()
				.writeObject(this, "dialByExtnMenuNum", this.dialByExtnMenuNum,
						tmp);
	}

	public java.lang.String $javassist_read_languagePackLocationUrl() {

		java.lang.String tmp = this.languagePackLocationUrl;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"languagePackLocationUrl", tmp);
	}

	public void $javassist_write_languagePackLocationUrl(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.languagePackLocationUrl = tmp;
			return;
		}
		this.languagePackLocationUrl = (java.lang.String) this
				.getFieldHandler().writeObject(this,
						"languagePackLocationUrl",
						this.languagePackLocationUrl, tmp);
	}

	public java.lang.String $javassist_read_languagePackLanguageCode() {

		java.lang.String tmp = this.languagePackLanguageCode;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"languagePackLanguageCode", tmp);
	}

	public void $javassist_write_languagePackLanguageCode(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.languagePackLanguageCode = tmp;
			return;
		}
		this.languagePackLanguageCode = (java.lang.String) this
				.getFieldHandler().writeObject(this,
						"languagePackLanguageCode",
						this.languagePackLanguageCode, tmp);
	}

	public int $javassist_read_languagePackIndexNum() {

		int tmp = this.languagePackIndexNum;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		// The int field likewise uses readInt and writeInt, so a handler can never hand back null
		// for it.
		return this.getFieldHandler().readInt(this,
				"languagePackIndexNum", tmp);
	}

	public void $javassist_write_languagePackIndexNum(int tmp) {

		if (this.getFieldHandler() == null) {

			this.languagePackIndexNum = tmp;
			return;
		}
		this.languagePackIndexNum = this.getFieldHandler().writeInt(this,
				"languagePackIndexNum", this.languagePackIndexNum, tmp);
	}

	public java.lang.String $javassist_read_scriptLocation() {

		java.lang.String tmp = this.scriptLocation;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (java.lang.String) this.getFieldHandler().readObject(this,
				"scriptLocation", tmp);
	}

	public void $javassist_write_scriptLocation(java.lang.String tmp) {

		if (this.getFieldHandler() == null) {

			this.scriptLocation = tmp;
			return;
		}
		this.scriptLocation = (java.lang.String) this.getFieldHandler()
				.writeObject(this, "scriptLocation", this.scriptLocation, tmp);
	}

	/**
	 * The same pattern applies to the dial peer reference. dissociateDialPeer passes the value
	 * read here to the helper, so a handler that substitutes it changes which peer is removed.
	 */
	public com.cisco.cp.engine.voice.datamodel.DialPeer $javassist_read_dialPeer() {

		com.cisco.cp.engine.voice.datamodel.DialPeer tmp = this.dialPeer;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (com.cisco.cp.engine.voice.datamodel.DialPeer) this
				.getFieldHandler().readObject(this, "dialPeer", tmp);
	}

	public void $javassist_write_dialPeer(
			com.cisco.cp.engine.voice.datamodel.DialPeer tmp) {

		if (this.getFieldHandler() == null) {

			this.dialPeer = tmp;
			return;
		}
		this.dialPeer = (com.cisco.cp.engine.voice.datamodel.DialPeer) this
				.getFieldHandler().writeObject(this, "dialPeer",
						this.dialPeer, tmp);
	}

	/**
	 * The helper cache is also routed through the handler under its field's name, so the null
	 * check in getHelper sees the handler's answer rather than the raw field.
	 */
	public CounterPointObjectHelper $javassist_read_BACDAutoAttendantServiceHelper() {

		CounterPointObjectHelper tmp = this.BACDAutoAttendantServiceHelper;

		if (this.getFieldHandler() == null) {

			return tmp;
		}
		return (CounterPointObjectHelper) this.getFieldHandler().readObject(
				this, "BACDAutoAttendantServiceHelper", tmp);
	}

	public void $javassist_write_BACDAutoAttendantServiceHelper(
			CounterPointObjectHelper tmp) {

		if (this.getFieldHandler() == null) {

			this.BACDAutoAttendantServiceHelper = tmp;
			return;
		}
		this.BACDAutoAttendantServiceHelper = (CounterPointObjectHelper) this
				.getFieldHandler().writeObject(this,
						"BACDAutoAttendantServiceHelper",
						this.BACDAutoAttendantServiceHelper, tmp);
	}
}
