/*
 * Holds an extension's intercom settings (mute, label, auto-answer, caller button, barge-in) and
 * links to a caller and an intercom ExtensionNumber, on top of the base Extension. Each public
 * setter and each associate/dissociate call first passes the new value to a
 * CounterPointObjectHelper, created on first use. The helper records a change entry keyed by an
 * ATTRIBUTE ordinal, and only then is the value stored. Every field read and write goes through a
 * pair of accessor methods. These use the Hibernate FieldHandler when one has been set and the
 * plain field otherwise. Equality and hashing combine the five scalar settings with the base-class
 * result.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
public class IntercomExtension extends Extension implements FieldHandled {

	public static final String MUTE = "mute";
	public static final String INTERCOMLABEL = "intercomLabel";
	public static final String AUTO_ANSWER = "auto_answer";
	public static final String CALLERPHONEBUTTON = "callerPhoneButton";
	public static final String BARGE_IN = "barge_in";
	public static final String CALLEREXTENSIONNUMBER = "callerExtensionNumber";
	public static final String INTERCOMEXTENSIONNUMBER = "intercomExtensionNumber";

	/**
	 * ATTRIBUTE ordinals are the integer keys passed to the helper and stored in changesets.
	 * Inserting or reordering constants therefore changes every key from that point on; MUTE, for
	 * example, is currently ordinal 13.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		TAG, DESCRIPTION, LINEMODE, EXTENSIONTYPE, SHARED, DISPLAYNAME, USERNAME, NOREG, NOREGTYPE, RESTART, TYPE, LINES, EXTENSIONTEMPLATE, MUTE, INTERCOMLABEL, AUTO_ANSWER, CALLERPHONEBUTTON, BARGE_IN, CALLEREXTENSIONNUMBER, INTERCOMEXTENSIONNUMBER;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	};

	private boolean mute;
	private String intercomLabel;
	private boolean auto_answer;
	private int callerPhoneButton;
	private boolean barge_in;
	private ExtensionNumber callerExtensionNumber;
	private ExtensionNumber intercomExtensionNumber;
	/**
	 * Set through setFieldHandler; while it is null, every accessor below reads and writes the
	 * plain fields directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Defaults are written through the raw write accessors rather than the setters. Constructing
	 * an object therefore records no change entries and does not create the helper. Mute and
	 * auto-answer start true and barge-in starts false.
	 */
	public IntercomExtension() {
		super();
		$javassist_write_mute(true);
		$javassist_write_auto_answer(true);
		$javassist_write_barge_in(false);
	}

	/** Constructor
	 * @param intercomButtonNum required phone button for intercom feature
	 */
	public IntercomExtension(int intercomButtonNum) {
		super();
		$javassist_write_mute(true);
		$javassist_write_auto_answer(true);
		$javassist_write_barge_in(false);
		$javassist_write_callerPhoneButton(intercomButtonNum);
	}

	public boolean isMute() {
		return $javassist_read_mute();
	}

	/**
	 * The helper is called before the field is written because it reads the current value through
	 * isMute() as the old side of the change. Swapping these two lines would make old and new
	 * equal, so nothing would be recorded. Every setter below keeps the same order.
	 */
	public void setMute(boolean mute) {
		getHelper().setAttribute(ATTRIBUTE.MUTE.ordinal(), mute);
		$javassist_write_mute(mute);
	}

	public String getIntercomLabel() {
		return $javassist_read_intercomLabel();
	}

	public void setIntercomLabel(final String intercomLabel) {
		getHelper().setAttribute(ATTRIBUTE.INTERCOMLABEL.ordinal(), intercomLabel);
		$javassist_write_intercomLabel(intercomLabel);
	}

	public boolean isAuto_answer() {
		return $javassist_read_auto_answer();
	}

	public void setAuto_answer(boolean auto_answer) {
		getHelper().setAttribute(ATTRIBUTE.AUTO_ANSWER.ordinal(), auto_answer);
		$javassist_write_auto_answer(auto_answer);
	}

	public int getCallerPhoneButton() {
		return $javassist_read_callerPhoneButton();
	}

	public void setCallerPhoneButton(int callerPhoneButton) {
		getHelper().setAttribute(ATTRIBUTE.CALLERPHONEBUTTON.ordinal(), callerPhoneButton);
		$javassist_write_callerPhoneButton(callerPhoneButton);
	}

	public boolean isBarge_in() {
		return $javassist_read_barge_in();
	}

	public void setBarge_in(boolean barge_in) {
		getHelper().setAttribute(ATTRIBUTE.BARGE_IN.ordinal(), barge_in);
		$javassist_write_barge_in(barge_in);
	}

	public ExtensionNumber getCallerExtensionNumber() {
		return $javassist_read_callerExtensionNumber();
	}

	/**
	 * A null argument is ignored entirely. Otherwise an ADD collection change is recorded and the
	 * stored reference is replaced by the new number.
	 */
	public void associateCallerExtensionNumber(ExtensionNumber callerExtensionNumber) {
		if (null != callerExtensionNumber) {
			getHelper().addToCollection(ATTRIBUTE.CALLEREXTENSIONNUMBER.ordinal(), callerExtensionNumber);
			$javassist_write_callerExtensionNumber(callerExtensionNumber);
		}
	}

	/**
	 * Does nothing when no caller number is linked. Otherwise it records a DELETE carrying the
	 * current number, which is why the read happens before the field is cleared to null.
	 */
	public void dissociateCallerExtensionNumber() {
		if (null != $javassist_read_callerExtensionNumber()) {
			getHelper().removeFromCollection(ATTRIBUTE.CALLEREXTENSIONNUMBER.ordinal(),
					$javassist_read_callerExtensionNumber());
			$javassist_write_callerExtensionNumber(null);
		}
	}

	public ExtensionNumber getIntercomExtensionNumber() {
		return $javassist_read_intercomExtensionNumber();
	}

	public void associateIntercomExtensionNumber(ExtensionNumber intercomExtensionNumber) {
		if (null != intercomExtensionNumber) {
			getHelper().addToCollection(ATTRIBUTE.INTERCOMEXTENSIONNUMBER.ordinal(), intercomExtensionNumber);
			$javassist_write_intercomExtensionNumber(intercomExtensionNumber);
		}
	}

	/**
	 * Same pattern as dissociateCallerExtensionNumber, for the intercom number's key and field.
	 */
	public void dissociateIntercomExtensionNumber() {
		if (null != $javassist_read_intercomExtensionNumber()) {
			getHelper().removeFromCollection(ATTRIBUTE.INTERCOMEXTENSIONNUMBER.ordinal(),
					$javassist_read_intercomExtensionNumber());
			$javassist_write_intercomExtensionNumber(null);
		}
	}

	/**
	 * Compares the five scalar settings one by one, the label null-safely, and then defers to
	 * Extension.equals. The linked extension numbers take no part. Because getClass() is used
	 * rather than instanceof, an instance of a subclass never equals a plain IntercomExtension.
	 */
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (getClass() != obj.getClass())
			return false;

		final IntercomExtension rhs = (IntercomExtension) obj;

		if ($javassist_read_mute() != rhs.$javassist_read_mute()) {
			return false;
		}
		if ($javassist_read_intercomLabel() == null) {
			if (rhs.$javassist_read_intercomLabel() != null) {
				return false;
			}
		}
		else if (!$javassist_read_intercomLabel().equals(rhs.$javassist_read_intercomLabel())) {
			return false;
		}
		if ($javassist_read_auto_answer() != rhs.$javassist_read_auto_answer()) {
			return false;
		}
		if ($javassist_read_callerPhoneButton() != rhs.$javassist_read_callerPhoneButton()) {
			return false;
		}
		if ($javassist_read_barge_in() != rhs.$javassist_read_barge_in()) {
			return false;
		}

		// The final comparison delegates to super.equals(), so base-class state also decides
		// equality.
		return super.equals(obj);
	}

	/**
	 * Uses the same five settings as equals, seeded with the base hash, so equal objects hash
	 * alike; booleans map to 1231/1237 as Boolean.hashCode does. Example: base hash 0, mute true,
	 * label null, auto-answer true, button 2, barge-in false gives 1231, 38161, 1184222, 36710884
	 * and finally 1138038641.
	 */
	public int hashCode() {

		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ($javassist_read_mute() ? 1231 : 1237);
		result = PRIME * result
				+ (($javassist_read_intercomLabel() == null) ? 0 : $javassist_read_intercomLabel().hashCode());
		result = PRIME * result + ($javassist_read_auto_answer() ? 1231 : 1237);
		result = PRIME * result + $javassist_read_callerPhoneButton();
		result = PRIME * result + ($javassist_read_barge_in() ? 1231 : 1237);

		return result;
	}

	/**
	 * After clearing this object's own changeset, wraps each linked extension number in a new
	 * BridgeCounterPointObject and clears that changeset too. Null links are skipped.
	 */
	protected void clearAllChangeset() {

		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
		if (null != getCallerExtensionNumber()) {
			bridge = new BridgeCounterPointObject(getCallerExtensionNumber());
			bridge.clearAllChangeset();
		}
		if (null != getIntercomExtensionNumber()) {
			bridge = new BridgeCounterPointObject(getIntercomExtensionNumber());
			bridge.clearAllChangeset();
		}

	}

	/**
	 * Builds the helper on first use by loading IntercomExtensionHelper by name and calling its
	 * IntercomExtension constructor with this object. The result is cached in a transient field,
	 * so it is built again on first use after deserialization.
	 */
	private CounterPointObjectHelper getHelper() {

		if ($javassist_read_IntercomExtensionHelper() == null) {
			final String helperName = "com.cisco.cp.engine.voice.datamodel.IntercomExtensionHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(IntercomExtension.class).newInstance(this);
			}
			catch (InstantiationException e) {
			}
			catch (IllegalAccessException e) {
			}
			catch (ClassNotFoundException e) {
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (SecurityException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Any reflection failure leaves obj null, and null fails the instanceof test. Every
			// failure path therefore ends in this RuntimeException instead of returning a null
			// helper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			$javassist_write_IntercomExtensionHelper((CounterPointObjectHelper) obj);

		}
		return $javassist_read_IntercomExtensionHelper();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors go through the Hibernate field handler when one is set.

	public boolean $javassist_read_mute() {
		// The current field value is passed to the handler as its default, and the handler's
		// return value becomes the result. The other read accessors below follow the same pattern.
		boolean mute = this.mute;
		if (getFieldHandler() == null) {
			return mute;
		}
		return getFieldHandler().readBoolean(this, "mute", mute);
	}

	public void $javassist_write_mute(boolean mute) {
		if (getFieldHandler() == null) {
			this.mute = mute;
			return;
		}
		// The field takes whatever the handler returns, which may differ from the argument; the
		// handler also receives the old field value. The other write accessors follow the same
		// pattern.
		this.mute = getFieldHandler().writeBoolean(this, "mute", this.mute, mute);
	}

	public String $javassist_read_intercomLabel() {
		String intercomLabel = this.intercomLabel;
		if (getFieldHandler() == null) {
			return intercomLabel;
		}
		return (String) getFieldHandler().readObject(this, "intercomLabel", intercomLabel);
	}

	public void $javassist_write_intercomLabel(String intercomLabel) {
		if (getFieldHandler() == null) {
			this.intercomLabel = intercomLabel;
			return;
		}
		this.intercomLabel = (String) getFieldHandler()
				.writeObject(this, "intercomLabel", this.intercomLabel, intercomLabel);
	}

	public boolean $javassist_read_auto_answer() {
		boolean auto_answer = this.auto_answer;
		if (getFieldHandler() == null) {
			return auto_answer;
		}
		return getFieldHandler().readBoolean(this, "auto_answer", auto_answer);
	}

	public void $javassist_write_auto_answer(boolean auto_answer) {
		if (getFieldHandler() == null) {
			this.auto_answer = auto_answer;
			return;
		}
		this.auto_answer = getFieldHandler().writeBoolean(this, "auto_answer", this.auto_answer, auto_answer);
	}

	public int $javassist_read_callerPhoneButton() {
		int callerPhoneButton = this.callerPhoneButton;
		if (getFieldHandler() == null) {
			return callerPhoneButton;
		}
		return getFieldHandler().readInt(this, "callerPhoneButton", callerPhoneButton);
	}

	public void $javassist_write_callerPhoneButton(int callerPhoneButton) {
		if (getFieldHandler() == null) {
			this.callerPhoneButton = callerPhoneButton;
			return;
		}
		this.callerPhoneButton = getFieldHandler()
				.writeInt(this, "callerPhoneButton", this.callerPhoneButton, callerPhoneButton);
	}

	public boolean $javassist_read_barge_in() {
		boolean barge_in = this.barge_in;
		if (getFieldHandler() == null) {
			return barge_in;
		}
		return getFieldHandler().readBoolean(this, "barge_in", barge_in);
	}

	public void $javassist_write_barge_in(boolean barge_in) {
		if (getFieldHandler() == null) {
			this.barge_in = barge_in;
			return;
		}
		this.barge_in = getFieldHandler().writeBoolean(this, "barge_in", this.barge_in, barge_in);
	}

	public ExtensionNumber $javassist_read_callerExtensionNumber() {
		ExtensionNumber callerExtensionNumber = this.callerExtensionNumber;
		if (getFieldHandler() == null) {
			return callerExtensionNumber;
		}
		return (ExtensionNumber) getFieldHandler()
				.readObject(this, "callerExtensionNumber", callerExtensionNumber);
	}

	public void $javassist_write_callerExtensionNumber(ExtensionNumber callerExtensionNumber) {
		if (getFieldHandler() == null) {
			this.callerExtensionNumber = callerExtensionNumber;
			return;
		}
		this.callerExtensionNumber = (ExtensionNumber) getFieldHandler()
				.writeObject(this, "callerExtensionNumber", this.callerExtensionNumber, callerExtensionNumber);
	}

	public ExtensionNumber $javassist_read_intercomExtensionNumber() {
		ExtensionNumber intercomExtensionNumber = this.intercomExtensionNumber;
		if (getFieldHandler() == null) {
			return intercomExtensionNumber;
		}
		return (ExtensionNumber) getFieldHandler()
				.readObject(this, "intercomExtensionNumber", intercomExtensionNumber);
	}

	public void $javassist_write_intercomExtensionNumber(ExtensionNumber intercomExtensionNumber) {
		if (getFieldHandler() == null) {
			this.intercomExtensionNumber = intercomExtensionNumber;
			return;
		}
		this.intercomExtensionNumber = (ExtensionNumber) getFieldHandler()
				.writeObject(this, "intercomExtensionNumber", this.intercomExtensionNumber, intercomExtensionNumber);
	}

	/**
	 * Cached helper, read and written only through the accessors below. Being transient, it is
	 * left out of serialization, and getHelper recreates it whenever it reads null.
	 */
	private transient CounterPointObjectHelper IntercomExtensionHelper;

	public CounterPointObjectHelper $javassist_read_IntercomExtensionHelper() {

		CounterPointObjectHelper helper = IntercomExtensionHelper;
		if (getFieldHandler() == null) {
			return helper;
		}
		return (CounterPointObjectHelper) getFieldHandler()
				.readObject(this, "IntercomExtensionHelper", helper);
	}

	public void $javassist_write_IntercomExtensionHelper(CounterPointObjectHelper value) {

		if (getFieldHandler() == null) {
			IntercomExtensionHelper = value;
			return;
		}
		IntercomExtensionHelper = (CounterPointObjectHelper) getFieldHandler()
				.writeObject(this, "IntercomExtensionHelper", IntercomExtensionHelper, value);
	}
}
