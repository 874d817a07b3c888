/*
 * Holds the stored settings of an extension line on top of Line: ring and line flags, a user id, a
 * display name, a line command, a set of Extension objects and one CPUserAccount. Every field
 * access goes through a read or write accessor. With no Hibernate FieldHandler installed, the
 * accessor uses the field directly; otherwise the handler supplies or replaces the value. Public
 * setters and the associate and dissociate methods first report each change to a helper, keyed by
 * an ATTRIBUTE ordinal, and only then store the value. The helper is built lazily by reflection on
 * first use and kept in a transient field.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implements Hibernate's FieldHandled so a FieldHandler can be installed through setFieldHandler;
 * until one is, every accessor below behaves like a plain field access.
 */
public class ExtensionLine extends Line implements FieldHandled {
	// Field accessors routed through the Hibernate field handler when one is installed
	public boolean $javassist_read_beepRing() {
		// The raw field is read first so the handler receives the current value as its default;
		// with no handler, that value is returned unchanged.
		boolean beepRing = this.beepRing;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return beepRing;
		}
		// The handler's result is returned but not written back, so the field can differ from what
		// callers see while a handler is installed.
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "beepRing", beepRing);
	}

	public void $javassist_write_beepRing(boolean beepRing) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.beepRing = beepRing;
			return;
		}
		// The handler receives both the old and the new value, and its return value, not the
		// argument, is what ends up in the field.
		this.beepRing = ((FieldHandled) this).getFieldHandler().writeBoolean(this, "beepRing", this.beepRing, beepRing);
	}

	public boolean $javassist_read_featureRing() {
		boolean featureRing = this.featureRing;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return featureRing;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "featureRing", featureRing);
	}

	public void $javassist_write_featureRing(boolean featureRing) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.featureRing = featureRing;
			return;
		}
		this.featureRing = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "featureRing", this.featureRing, featureRing);
	}

	public boolean $javassist_read_monitorLine() {
		boolean monitorLine = this.monitorLine;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return monitorLine;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "monitorLine", monitorLine);
	}

	public void $javassist_write_monitorLine(boolean monitorLine) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.monitorLine = monitorLine;
			return;
		}
		this.monitorLine = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "monitorLine", this.monitorLine, monitorLine);
	}

	public boolean $javassist_read_silentRing() {
		boolean silentRing = this.silentRing;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return silentRing;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "silentRing", silentRing);
	}

	public void $javassist_write_silentRing(boolean silentRing) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.silentRing = silentRing;
			return;
		}
		this.silentRing = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "silentRing", this.silentRing, silentRing);
	}

	public boolean $javassist_read_watchLine() {
		boolean watchLine = this.watchLine;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return watchLine;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "watchLine", watchLine);
	}

	public void $javassist_write_watchLine(boolean watchLine) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.watchLine = watchLine;
			return;
		}
		this.watchLine = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "watchLine", this.watchLine, watchLine);
	}

	public boolean $javassist_read_overlay() {
		boolean overlay = this.overlay;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return overlay;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "overlay", overlay);
	}

	public void $javassist_write_overlay(boolean overlay) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.overlay = overlay;
			return;
		}
		this.overlay = ((FieldHandled) this).getFieldHandler().writeBoolean(this, "overlay", this.overlay, overlay);
	}

	public boolean $javassist_read_callWaiting() {
		boolean callWaiting = this.callWaiting;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return callWaiting;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "callWaiting", callWaiting);
	}

	public void $javassist_write_callWaiting(boolean callWaiting) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.callWaiting = callWaiting;
			return;
		}
		this.callWaiting = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "callWaiting", this.callWaiting, callWaiting);
	}

	public String $javassist_read_userId() {
		String userId = this.userId;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return userId;
		}
		// The handler returns Object, so the cast fails with ClassCastException if a handler ever
		// supplies a non-String for this field.
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "userId", userId);
	}

	public void $javassist_write_userId(String userId) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.userId = userId;
			return;
		}
		this.userId = (String) ((FieldHandled) this).getFieldHandler().writeObject(this, "userId", this.userId, userId);
	}

	public String $javassist_read_displayName() {
		String displayName = this.displayName;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return displayName;
		}
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "displayName", displayName);
	}

	public void $javassist_write_displayName(String displayName) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.displayName = displayName;
			return;
		}
		this.displayName = (String) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "displayName", this.displayName, displayName);
	}

	public String $javassist_read_lineCommand() {
		String lineCommand = this.lineCommand;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return lineCommand;
		}
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "lineCommand", lineCommand);
	}

	public void $javassist_write_lineCommand(String lineCommand) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.lineCommand = lineCommand;
			return;
		}
		this.lineCommand = (String) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "lineCommand", this.lineCommand, lineCommand);
	}

	public boolean $javassist_read_normalRing() {
		boolean normalRing = this.normalRing;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return normalRing;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "normalRing", normalRing);
	}

	public void $javassist_write_normalRing(boolean normalRing) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.normalRing = normalRing;
			return;
		}
		this.normalRing = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "normalRing", this.normalRing, normalRing);
	}

	public boolean $javassist_read_xpansion() {
		boolean xpansion = this.xpansion;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return xpansion;
		}
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "xpansion", xpansion);
	}

	public void $javassist_write_xpansion(boolean xpansion) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.xpansion = xpansion;
			return;
		}
		this.xpansion = ((FieldHandled) this).getFieldHandler().writeBoolean(this, "xpansion", this.xpansion, xpansion);
	}

	public Set $javassist_read_extensions() {
		Set extensions = this.extensions;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return extensions;
		}
		// The set is raw and untyped; its elements are Extension objects only because
		// associateExtensions adds nothing else.
		return (Set) ((FieldHandled) this).getFieldHandler().readObject(this, "extensions", extensions);
	}

	public void $javassist_write_extensions(Set extensions) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.extensions = extensions;
			return;
		}
		this.extensions = (Set) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "extensions", this.extensions, extensions);
	}

	public CPUserAccount $javassist_read_userAccount() {
		CPUserAccount userAccount = this.userAccount;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return userAccount;
		}
		return (CPUserAccount) ((FieldHandled) this).getFieldHandler().readObject(this, "userAccount", userAccount);
	}

	public void $javassist_write_userAccount(CPUserAccount userAccount) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.userAccount = userAccount;
			return;
		}
		this.userAccount = (CPUserAccount) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "userAccount", this.userAccount, userAccount);
	}

	public CounterPointObjectHelper $javassist_read_ExtensionLineHelper() {
		// The helper field goes through the handler like any stored field, under the name
		// ExtensionLineHelper.
		CounterPointObjectHelper helper = ExtensionLineHelper;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return helper;
		}
		return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
				.readObject(this, "ExtensionLineHelper", helper);
	}

	public void $javassist_write_ExtensionLineHelper(CounterPointObjectHelper helper) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			ExtensionLineHelper = helper;
			return;
		}
		ExtensionLineHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "ExtensionLineHelper", ExtensionLineHelper, helper);
	}

	/**
	 * These strings equal the field names that the accessors pass to the FieldHandler, so renaming
	 * a field without changing its constant breaks the match.
	 */
	public static final String BEEPRING = "beepRing";
	public static final String FEATURERING = "featureRing";
	public static final String MONITORLINE = "monitorLine";
	public static final String SILENTRING = "silentRing";
	public static final String WATCHLINE = "watchLine";
	public static final String OVERLAY = "overlay";
	public static final String CALLWAITING = "callWaiting";
	public static final String USERID = "userId";
	public static final String DISPLAYNAME = "displayName";
	public static final String LINECOMMAND = "lineCommand";
	public static final String NORMALRING = "normalRing";
	public static final String XPANSION = "xpansion";
	public static final String EXTENSIONS = "extensions";
	public static final String USERACCOUNT = "userAccount";
	private boolean beepRing;
	private boolean featureRing;
	private boolean monitorLine;
	private boolean silentRing;
	private boolean watchLine;
	private boolean overlay;
	private boolean callWaiting;
	private String userId;
	private String displayName;
	private String lineCommand;
	private boolean normalRing;
	private boolean xpansion;
	/**
	 * Starts as an empty TreeSet in both constructors, so element comparison uses Extension's
	 * natural ordering.
	 */
	private Set extensions;
	private CPUserAccount userAccount;
	/**
	 * Transient, so it is null after Java deserialization; getHelper then rebuilds it on the next
	 * setter call.
	 */
	private transient CounterPointObjectHelper ExtensionLineHelper;
	/**
	 * Transient as well; a deserialized instance has no handler until one is installed again.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * The handler is still null here, so these writes are direct assignments, and no helper is
	 * created, so construction records no attribute changes. The beepRing, featureRing,
	 * monitorLine and overlay flags are not written and keep Java's default of false; the strings
	 * and userAccount start null.
	 */
	public ExtensionLine() {
		$javassist_write_silentRing(false);
		$javassist_write_watchLine(false);
		$javassist_write_callWaiting(false);
		$javassist_write_normalRing(false);
		$javassist_write_xpansion(false);
		$javassist_write_extensions(new TreeSet());
	}

	/**
	 * Same defaults as the no-argument constructor, after Line is initialised with the given
	 * number.
	 */
	public ExtensionLine(Integer number) {
		super(number);
		$javassist_write_silentRing(false);
		$javassist_write_watchLine(false);
		$javassist_write_callWaiting(false);
		$javassist_write_normalRing(false);
		$javassist_write_xpansion(false);
		$javassist_write_extensions(new TreeSet());
	}

	public boolean isBeepRing() {
		return $javassist_read_beepRing();
	}

	public void setBeepRing(boolean beepRing) {
		// The helper is told before the field is written, so if helper creation throws, the field
		// keeps its old value. BEEPRING.ordinal() is 1 because NUMBER comes first in ATTRIBUTE.
		getHelper().setAttribute(ATTRIBUTE.BEEPRING.ordinal(), beepRing);
		$javassist_write_beepRing(beepRing);
	}

	public boolean isFeatureRing() {
		return $javassist_read_featureRing();
	}

	public void setFeatureRing(boolean featureRing) {
		getHelper().setAttribute(ATTRIBUTE.FEATURERING.ordinal(), featureRing);
		$javassist_write_featureRing(featureRing);
	}

	public boolean isMonitorLine() {
		return $javassist_read_monitorLine();
	}

	public void setMonitorLine(boolean monitorLine) {
		getHelper().setAttribute(ATTRIBUTE.MONITORLINE.ordinal(), monitorLine);
		$javassist_write_monitorLine(monitorLine);
	}

	public boolean isSilentRing() {
		return $javassist_read_silentRing();
	}

	public void setSilentRing(boolean silentRing) {
		getHelper().setAttribute(ATTRIBUTE.SILENTRING.ordinal(), silentRing);
		$javassist_write_silentRing(silentRing);
	}

	public boolean isWatchLine() {
		return $javassist_read_watchLine();
	}

	public void setWatchLine(boolean watchLine) {
		getHelper().setAttribute(ATTRIBUTE.WATCHLINE.ordinal(), watchLine);
		$javassist_write_watchLine(watchLine);
	}

	public boolean isOverlay() {
		return $javassist_read_overlay();
	}

	public void setOverlay(boolean overlay) {
		getHelper().setAttribute(ATTRIBUTE.OVERLAY.ordinal(), overlay);
		$javassist_write_overlay(overlay);
	}

	public boolean isCallWaiting() {
		return $javassist_read_callWaiting();
	}

	public void setCallWaiting(boolean callWaiting) {
		getHelper().setAttribute(ATTRIBUTE.CALLWAITING.ordinal(), callWaiting);
		$javassist_write_callWaiting(callWaiting);
	}

	public String getUserId() {
		return $javassist_read_userId();
	}

	public void setUserId(String userId) {
		// No validation is done; null or empty ids are passed to the helper and stored as given.
		getHelper().setAttribute(ATTRIBUTE.USERID.ordinal(), userId);
		$javassist_write_userId(userId);
	}

	public String getDisplayName() {
		return $javassist_read_displayName();
	}

	public void setDisplayName(String displayName) {
		getHelper().setAttribute(ATTRIBUTE.DISPLAYNAME.ordinal(), displayName);
		$javassist_write_displayName(displayName);
	}

	public String getLineCommand() {
		return $javassist_read_lineCommand();
	}

	public void setLineCommand(String lineCommand) {
		getHelper().setAttribute(ATTRIBUTE.LINECOMMAND.ordinal(), lineCommand);
		$javassist_write_lineCommand(lineCommand);
	}

	public boolean isNormalRing() {
		return $javassist_read_normalRing();
	}

	public void setNormalRing(boolean normalRing) {
		getHelper().setAttribute(ATTRIBUTE.NORMALRING.ordinal(), normalRing);
		$javassist_write_normalRing(normalRing);
	}

	public boolean isXpansion() {
		return $javassist_read_xpansion();
	}

	public void setXpansion(boolean xpansion) {
		getHelper().setAttribute(ATTRIBUTE.XPANSION.ordinal(), xpansion);
		$javassist_write_xpansion(xpansion);
	}

	public Set getExtensions() {
		// With no handler installed, this returns the stored set itself, so adding to it directly
		// skips the helper notification that associateExtensions performs.
		return $javassist_read_extensions();
	}
 
	@SuppressWarnings("unchecked")
	public void associateExtensions(Extension extension) {
		// Recreates the set if a handler or a write left it null, so the contains call below
		// cannot hit a null set.
		if ($javassist_read_extensions() == null) {
			$javassist_write_extensions(new TreeSet());
		}
		// A null argument or an extension already present is ignored, so the helper is told only
		// about real additions. Presence is judged by TreeSet through compareTo, not equals.
		if (extension != null && !$javassist_read_extensions().contains(extension)) {
			getHelper().addToCollection(ATTRIBUTE.EXTENSIONS.ordinal(), extension);
			$javassist_read_extensions().add(extension);
		}
	}

	public void dissociateExtensions(Extension extension) {
		// With no set there is nothing to remove, and the helper is not consulted.
		if ($javassist_read_extensions() == null) {
			return;
		}
		// Only an extension actually found in the set is reported to the helper with
		// removeFromCollection and then removed.
		if (extension != null && $javassist_read_extensions().contains(extension)) {
			getHelper().removeFromCollection(ATTRIBUTE.EXTENSIONS.ordinal(), extension);
			$javassist_read_extensions().remove(extension);
		}
	}

	public CPUserAccount getUserAccount() {
		return $javassist_read_userAccount();
	}

	/**
	 * A single reference is reported with addToCollection. A null argument leaves the current
	 * account in place. A non-null one replaces it without a removeFromCollection call for the
	 * previous account.
	 */
	public void associateUserAccount(CPUserAccount userAccount) {
		if (userAccount != null) {
			getHelper().addToCollection(ATTRIBUTE.USERACCOUNT.ordinal(), userAccount);
			$javassist_write_userAccount(userAccount);
		}
	}

	public void dissociateUserAccount() {
		// The current account is handed to the helper before the field is cleared, so the helper
		// learns which account was removed; with no account the call does nothing.
		if ($javassist_read_userAccount() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.USERACCOUNT.ordinal(), $javassist_read_userAccount());
			$javassist_write_userAccount(null);
		}
	}

	/**
	 * Compares the flags and the three strings, with null equal only to null; extensions and
	 * userAccount are not compared.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExtensionLine rhs = (ExtensionLine) obj;
		if ($javassist_read_beepRing() != rhs.$javassist_read_beepRing())
			return false;
		if ($javassist_read_featureRing() != rhs.$javassist_read_featureRing())
			return false;
		if ($javassist_read_monitorLine() != rhs.$javassist_read_monitorLine())
			return false;
		if ($javassist_read_silentRing() != rhs.$javassist_read_silentRing())
			return false;
		if ($javassist_read_watchLine() != rhs.$javassist_read_watchLine())
			return false;
		if ($javassist_read_overlay() != rhs.$javassist_read_overlay())
			return false;
		if ($javassist_read_callWaiting() != rhs.$javassist_read_callWaiting())
			return false;
		if ($javassist_read_userId() == null) {
			if (rhs.$javassist_read_userId() != null)
				return false;
		} else if (!$javassist_read_userId().equals(rhs.$javassist_read_userId()))
			return false;
		if ($javassist_read_displayName() == null) {
			if (rhs.$javassist_read_displayName() != null)
				return false;
		} else if (!$javassist_read_displayName().equals(rhs.$javassist_read_displayName()))
			return false;
		if ($javassist_read_lineCommand() == null) {
			if (rhs.$javassist_read_lineCommand() != null)
				return false;
		} else if (!$javassist_read_lineCommand().equals(rhs.$javassist_read_lineCommand()))
			return false;
		if ($javassist_read_normalRing() != rhs.$javassist_read_normalRing())
			return false;
		if ($javassist_read_xpansion() != rhs.$javassist_read_xpansion())
			return false;
		// Line's own fields are not compared above, so they enter equality only through
		// super.hashCode() inside hashCode().
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

	/**
	 * Folds the fields into the result with a multiplier of 31, starting from Line's hash.
	 * Booleans add 1231 for true and 1237 for false, as Boolean.hashCode does, and null strings
	 * add 0. For example, with super.hashCode() equal to 0 and beepRing true, the first step gives
	 * 31*0+1231 = 1231.
	 */
	public int hashCode() {
		int PRIME = 31;
		int result = super.hashCode();
		result = 31 * result + ($javassist_read_beepRing() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_featureRing() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_monitorLine() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_silentRing() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_watchLine() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_overlay() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_callWaiting() ? 1231 : 1237);
		result = 31 * result + (($javassist_read_userId() == null) ? 0 : $javassist_read_userId().hashCode());
		result = 31 * result + (($javassist_read_displayName() == null) ? 0 : $javassist_read_displayName().hashCode());
		result = 31 * result + (($javassist_read_lineCommand() == null) ? 0 : $javassist_read_lineCommand().hashCode());
		result = 31 * result + ($javassist_read_normalRing() ? 1231 : 1237);
		result = 31 * result + ($javassist_read_xpansion() ? 1231 : 1237);
		return result;
	}

	/**
	 * Adds no clearing for this class's fields; the work is done by Line.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	// Lazily instantiates the helper class by name via reflection
	private CounterPointObjectHelper getHelper() {
		// The helper is created once per instance and cached, so later setter calls reuse the same
		// object.
		if ($javassist_read_ExtensionLineHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.ExtensionLineHelper";
			Object obj = null;
			try {
				// The named class must have a public constructor taking an ExtensionLine; this
				// instance is passed to it.
				obj = Class.forName(helperName).getConstructor(new Class[] { ExtensionLine.class }).newInstance(new Object[] { this });
			} catch (InstantiationException instantiationException) {
			} catch (IllegalAccessException illegalAccessException) {
			} catch (ClassNotFoundException classNotFoundException) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);
			// Stored through the write accessor, so an installed handler may substitute the helper
			// that is kept.
			$javassist_write_ExtensionLineHelper(((CounterPointObjectHelper) obj));
		}
		return $javassist_read_ExtensionLineHelper();
	}

	/**
	 * Hibernate installs the handler through setFieldHandler; while this returns null, every
	 * accessor reads and writes the fields directly.
	 */
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * The ordinals of these constants are the keys passed to the helper, so reordering or
	 * inserting constants shifts every key after that point. NUMBER has no setter in this class.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		NUMBER, BEEPRING, FEATURERING, MONITORLINE, SILENTRING, WATCHLINE, OVERLAY, CALLWAITING, USERID, DISPLAYNAME, LINECOMMAND, NORMALRING, XPANSION, EXTENSIONS, USERACCOUNT;

		/**
		 * Enum constants are single shared instances, so a handler set on one constant is seen by
		 * every user of that constant.
		 */
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}
}
