/*
 * Holds a voice translation profile: a name, a list of extra commands, a supported flag and one
 * reference for each of four translation rules (calling, called, redirect-target,
 * redirect-called). Each setter and each associate/dissociate method first reports the change to a
 * helper built on demand, keyed by the ordinal of an ATTRIBUTE constant, and only then stores the
 * new value, so the helper can still read the old value through the getters. Every field read and
 * write passes through a $javassist_read_/$javassist_write_ pair that uses the installed
 * FieldHandler when one is set and the plain field otherwise. equals and hashCode cover name,
 * extraCommands and supported plus the superclass hash.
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

public class VoiceTranslationProfile extends ManagedResource implements FieldHandled {

	public static final int VOICE_TRANSLATION_PROFILE_NAME_MAX_LENGTH = 31;

	/**
	 * Property names that match the field names used as string keys in the FieldHandler readObject
	 * and writeObject calls below.
	 */
	public static final String NAME = "name";

	public static final String EXTRACOMMANDS = "extraCommands";

	public static final String SUPPORTED = "supported";

	public static final String CALLINGTRANSLATIONRULE = "callingTranslationRule";

	public static final String CALLEDTRANSLATIONRULE = "calledTranslationRule";

	public static final String REDIRECTTARGETTRANSLATIONRULE = "redirectTargetTranslationRule";

	public static final String REDIRECTCALLEDTRANSLATIONRULE = "redirectCalledTranslationRule";

	/**
	 * Ordinals serve as the integer attribute ids passed to the helper and stored in changesets,
	 * so inserting or reordering constants changes the ids that VoiceTranslationProfileHelper
	 * matches on.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		NAME,
		EXTRACOMMANDS,
		SUPPORTED,
		CALLINGTRANSLATIONRULE,
		CALLEDTRANSLATIONRULE,
		REDIRECTTARGETTRANSLATIONRULE,
		REDIRECTCALLEDTRANSLATIONRULE;

		/**
		 * Enum constants are singletons, so this handler is shared by every user of a given
		 * constant.
		 */
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}

		public void setFieldHandler(FieldHandler fieldHandler) {
			this.fieldHandler = fieldHandler;
		}
	}


	private String name;

	/**
	 * Raw List held by reference; the setter stores the caller's list object itself.
	 */
	private List extraCommands;

	/**
	 * Both constructors start this at true.
	 */
	private boolean supported;

	/**
	 * A single rule reference, although its changes are recorded as collection add and delete
	 * entries.
	 */
	private VoiceTranslationRule callingTranslationRule;

	private VoiceTranslationRule calledTranslationRule;

	private VoiceTranslationRule redirectTargetTranslationRule;

	private VoiceTranslationRule redirectCalledTranslationRule;

	/**
	 * Transient and null until the first getHelper call creates it.
	 */
	private transient CounterPointObjectHelper VoiceTranslationProfileHelper;

	/**
	 * Defaults are written straight through the accessors without touching the helper, so building
	 * a profile records no changeset entries.
	 */
	public VoiceTranslationProfile() {
		super();
		$javassist_write_extraCommands(new ArrayList());
		$javassist_write_supported(true);
	}

	/**
	 * Same defaults as the no-arg constructor, plus the name, again without recording a change.
	 */
	public VoiceTranslationProfile(String name) {
		super();
		$javassist_write_extraCommands(new ArrayList());
		$javassist_write_supported(true);
		$javassist_write_name(name);
	}

	public String getName() {
		return $javassist_read_name();

	}

	/**
	 * The order matters: the helper compares the new value with getName(), which must still return
	 * the old one. Example: name "A", setName("B") records a SimpleChangeset from "A" to "B";
	 * calling setName("B") again records nothing.
	 */
	public void setName(String name) {
		getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), name);
		$javassist_write_name(name);
	}

	public List getExtraCommands() {
		return $javassist_read_extraCommands();

	}

	/**
	 * Same record-then-store order as setName, with the list as the compared value.
	 */
	public void setExtraCommands(List extraCommands) {
		getHelper().setAttribute(ATTRIBUTE.EXTRACOMMANDS.ordinal(), extraCommands);
		$javassist_write_extraCommands(extraCommands);
	}

	public boolean isSupported() {
		return $javassist_read_supported();

	}

	/**
	 * The boolean is boxed to a Boolean on its way into setAttribute, which compares it with the
	 * boxed result of isSupported().
	 */
	public void setSupported(boolean supported) {
		getHelper().setAttribute(ATTRIBUTE.SUPPORTED.ordinal(), supported);
		$javassist_write_supported(supported);
	}

	public VoiceTranslationRule getCallingTranslationRule() {
		return $javassist_read_callingTranslationRule();

	}

	/**
	 * A null argument is ignored and nothing is recorded. Otherwise an ADD entry is recorded, and
	 * then the field is overwritten; a rule that was already set is replaced without a DELETE
	 * entry for it.
	 */
	public void associateCallingTranslationRule(VoiceTranslationRule callingTranslationRule) {
		if (callingTranslationRule != null) {
			getHelper().addToCollection(ATTRIBUTE.CALLINGTRANSLATIONRULE.ordinal(), callingTranslationRule);
			$javassist_write_callingTranslationRule(callingTranslationRule);
		}

	}

	/**
	 * Does nothing when no rule is set. Otherwise it records a DELETE entry for the current rule
	 * before clearing the field, because the entry needs the rule that is being removed.
	 */
	public void dissociateCallingTranslationRule() {
		if ($javassist_read_callingTranslationRule() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CALLINGTRANSLATIONRULE.ordinal(), $javassist_read_callingTranslationRule());
			$javassist_write_callingTranslationRule(null);
		}
	}

	public VoiceTranslationRule getCalledTranslationRule() {
		return $javassist_read_calledTranslationRule();

	}

	/**
	 * Same null check and add-then-store order as associateCallingTranslationRule, under the
	 * CALLEDTRANSLATIONRULE id.
	 */
	public void associateCalledTranslationRule(VoiceTranslationRule calledTranslationRule) {
		if (calledTranslationRule != null) {
			getHelper().addToCollection(ATTRIBUTE.CALLEDTRANSLATIONRULE.ordinal(), calledTranslationRule);
			$javassist_write_calledTranslationRule(calledTranslationRule);
		}
	}

	/**
	 * Mirrors dissociateCallingTranslationRule for the called rule.
	 */
	public void dissociateCalledTranslationRule() {
		if ($javassist_read_calledTranslationRule() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CALLEDTRANSLATIONRULE.ordinal(), $javassist_read_calledTranslationRule());
			$javassist_write_calledTranslationRule(null);
		}
	}

	public VoiceTranslationRule getRedirectTargetTranslationRule() {
		return $javassist_read_redirectTargetTranslationRule();

	}

	/**
	 * Same pattern, under the REDIRECTTARGETTRANSLATIONRULE id.
	 */
	public void associateRedirectTargetTranslationRule(VoiceTranslationRule redirectTargetTranslationRule) {
		if (redirectTargetTranslationRule != null) {
			getHelper().addToCollection(ATTRIBUTE.REDIRECTTARGETTRANSLATIONRULE.ordinal(), redirectTargetTranslationRule);
			$javassist_write_redirectTargetTranslationRule(redirectTargetTranslationRule);
		}
	}

	public void dissociateRedirectTargetTranslationRule() {
		if ($javassist_read_redirectTargetTranslationRule() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.REDIRECTTARGETTRANSLATIONRULE.ordinal(), $javassist_read_redirectTargetTranslationRule());
			$javassist_write_redirectTargetTranslationRule(null);
		}
	}

	public VoiceTranslationRule getRedirectCalledTranslationRule() {
		return $javassist_read_redirectCalledTranslationRule();

	}

	/**
	 * Same pattern, under the REDIRECTCALLEDTRANSLATIONRULE id.
	 */
	public void associateRedirectCalledTranslationRule(VoiceTranslationRule redirectCalledTranslationRule) {
		if (redirectCalledTranslationRule != null) {
			getHelper().addToCollection(ATTRIBUTE.REDIRECTCALLEDTRANSLATIONRULE.ordinal(), redirectCalledTranslationRule);
			$javassist_write_redirectCalledTranslationRule(redirectCalledTranslationRule);
		}
	}

	public void dissociateRedirectCalledTranslationRule() {
		if ($javassist_read_redirectCalledTranslationRule() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.REDIRECTCALLEDTRANSLATIONRULE.ordinal(), $javassist_read_redirectCalledTranslationRule());
			$javassist_write_redirectCalledTranslationRule(null);
		}
	}

	/**
	 * Requires the exact same runtime class, then compares name and extraCommands null-safely and
	 * supported directly; the four translation rules are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final VoiceTranslationProfile rhs = (VoiceTranslationProfile) obj;
		if ($javassist_read_name() == null) {
			if (rhs.$javassist_read_name() != null)
				return false;
		} else if (!$javassist_read_name().equals(rhs.$javassist_read_name()))
			return false;
		if ($javassist_read_extraCommands() == null) {
			if (rhs.$javassist_read_extraCommands() != null)
				return false;
		} else if (!$javassist_read_extraCommands().equals(rhs.$javassist_read_extraCommands()))
			return false;
		if ($javassist_read_supported() != rhs.$javassist_read_supported())
			return false;
		// Because hashCode folds in super.hashCode(), objects with equal fields still differ here
		// when their superclass hashes differ.
		return hashCode() == obj.hashCode();
	}

	/**
	 * Example with super.hashCode() = 0, name null, an empty extraCommands list (hash 1) and
	 * supported true: 31*0+0 = 0, 31*0+1 = 1, 31*1+1231 = 1262.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_name() == null) ? 0 : $javassist_read_name().hashCode());
		result = PRIME * result + (($javassist_read_extraCommands() == null) ? 0 : $javassist_read_extraCommands().hashCode());
		result = PRIME * result + ($javassist_read_supported() ? 1231 : 1237);
		return result;
	}

	/**
	 * All clearing is done by the superclass.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Creates the helper once by loading its class by name and calling the constructor that takes
	 * a VoiceTranslationProfile; later calls return the cached instance.
	 */
	private CounterPointObjectHelper getHelper() {
		if ($javassist_read_VoiceTranslationProfileHelper() == null) {
			// The helper is created reflectively from its class name
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfileHelper";
			Object obj = null;
			try {
				// Passing this lets the helper read current values through the getters and wrap
				// this profile in its bridge.
				obj = Class.forName(helperName).getConstructor(new Class[] { VoiceTranslationProfile.class }).newInstance(new Object[] { this });
			} catch (InstantiationException ie) {
			} catch (IllegalAccessException iae) {
			} catch (ClassNotFoundException cnf) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// If any reflective step failed, obj is still null, so this check fails for a missing
			// or broken class and for a wrong type alike, and the RuntimeException below is
			// thrown.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_VoiceTranslationProfileHelper((CounterPointObjectHelper) obj);
			} else {
				throw (new RuntimeException("Could not find class " + helperName));
			}
		}
		return $javassist_read_VoiceTranslationProfileHelper();
	}

	/**
	 * While this returns null, every accessor below reads and writes its field directly.
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	private transient FieldHandler fieldHandler;

	public String $javassist_read_name() {
		// The current field value goes to the handler, and the handler's return value is what
		// callers see.
		return getFieldHandler() == null ? this.name : (String) getFieldHandler().readObject(this, "name", this.name);
	}

	public void $javassist_write_name(String name) {
		// What gets stored is the handler's return value, not necessarily the argument.
		if (getFieldHandler() == null) this.name = name; else this.name = (String) getFieldHandler().writeObject(this, "name", this.name, name);
	}

	public List $javassist_read_extraCommands() {
		return getFieldHandler() == null ? this.extraCommands : (List) getFieldHandler().readObject(this, "extraCommands", this.extraCommands);
	}

	public void $javassist_write_extraCommands(List extraCommands) {
		if (getFieldHandler() == null) this.extraCommands = extraCommands; else this.extraCommands = (List) getFieldHandler().writeObject(this, "extraCommands", this.extraCommands, extraCommands);
	}

	public boolean $javassist_read_supported() {
		// The boolean field uses readBoolean so no boxing takes place.
		return getFieldHandler() == null ? this.supported : getFieldHandler().readBoolean(this, "supported", this.supported);
	}

	public void $javassist_write_supported(boolean supported) {
		// Like the object writers, stores whatever writeBoolean returns.
		if (getFieldHandler() == null) this.supported = supported; else this.supported = getFieldHandler().writeBoolean(this, "supported", this.supported, supported);
	}

	public VoiceTranslationRule $javassist_read_callingTranslationRule() {
		return getFieldHandler() == null ? this.callingTranslationRule : (VoiceTranslationRule) getFieldHandler().readObject(this, "callingTranslationRule", this.callingTranslationRule);
	}

	public void $javassist_write_callingTranslationRule(VoiceTranslationRule callingTranslationRule) {
		if (getFieldHandler() == null) this.callingTranslationRule = callingTranslationRule; else this.callingTranslationRule = (VoiceTranslationRule) getFieldHandler().writeObject(this, "callingTranslationRule", this.callingTranslationRule, callingTranslationRule);
	}

	public VoiceTranslationRule $javassist_read_calledTranslationRule() {
		return getFieldHandler() == null ? this.calledTranslationRule : (VoiceTranslationRule) getFieldHandler().readObject(this, "calledTranslationRule", this.calledTranslationRule);
	}

	public void $javassist_write_calledTranslationRule(VoiceTranslationRule calledTranslationRule) {
		if (getFieldHandler() == null) this.calledTranslationRule = calledTranslationRule; else this.calledTranslationRule = (VoiceTranslationRule) getFieldHandler().writeObject(this, "calledTranslationRule", this.calledTranslationRule, calledTranslationRule);
	}

	public VoiceTranslationRule $javassist_read_redirectTargetTranslationRule() {
		return getFieldHandler() == null ? this.redirectTargetTranslationRule : (VoiceTranslationRule) getFieldHandler().readObject(this, "redirectTargetTranslationRule", this.redirectTargetTranslationRule);
	}

	public void $javassist_write_redirectTargetTranslationRule(VoiceTranslationRule redirectTargetTranslationRule) {
		if (getFieldHandler() == null) this.redirectTargetTranslationRule = redirectTargetTranslationRule; else this.redirectTargetTranslationRule = (VoiceTranslationRule) getFieldHandler().writeObject(this, "redirectTargetTranslationRule", this.redirectTargetTranslationRule, redirectTargetTranslationRule);
	}

	public VoiceTranslationRule $javassist_read_redirectCalledTranslationRule() {
		return getFieldHandler() == null ? this.redirectCalledTranslationRule : (VoiceTranslationRule) getFieldHandler().readObject(this, "redirectCalledTranslationRule", this.redirectCalledTranslationRule);
	}

	public void $javassist_write_redirectCalledTranslationRule(VoiceTranslationRule redirectCalledTranslationRule) {
		if (getFieldHandler() == null) this.redirectCalledTranslationRule = redirectCalledTranslationRule; else this.redirectCalledTranslationRule = (VoiceTranslationRule) getFieldHandler().writeObject(this, "redirectCalledTranslationRule", this.redirectCalledTranslationRule, redirectCalledTranslationRule);
	}

	public CounterPointObjectHelper $javassist_read_VoiceTranslationProfileHelper() {
		// Reads the cached helper, so getHelper's null check also goes through the handler.
		return getFieldHandler() == null ? this.VoiceTranslationProfileHelper : (CounterPointObjectHelper) getFieldHandler().readObject(this, "VoiceTranslationProfileHelper", this.VoiceTranslationProfileHelper);
	}

	public void $javassist_write_VoiceTranslationProfileHelper(CounterPointObjectHelper VoiceTranslationProfileHelper) {
		// getHelper writes the newly built helper through here, so a handler also sees that write.
		if (getFieldHandler() == null) this.VoiceTranslationProfileHelper = VoiceTranslationProfileHelper; else this.VoiceTranslationProfileHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "VoiceTranslationProfileHelper", this.VoiceTranslationProfileHelper, VoiceTranslationProfileHelper);
	}

}
