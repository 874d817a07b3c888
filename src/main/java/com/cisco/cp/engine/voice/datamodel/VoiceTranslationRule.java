/*
 * Models a voice translation rule with an Integer tag, a list of extra commands, a supported flag
 * and a set of sub-rule objects, and records the changes made through its setters as changesets.
 * Each setter first passes the new value to a helper, which compares it with the current value,
 * and only then stores it. associateSubRules and dissociateSubRules do the same for set
 * membership. Every field is read and written through a paired accessor that uses the installed
 * Hibernate FieldHandler when one is set and the plain field otherwise. Equality and hashing cover
 * tag, extraCommands, supported and the inherited hash, but not subRules.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceTranslationRule extends ManagedResource implements FieldHandled {

	/**
	 * The ordinals of these constants are the attribute keys that the helper stores in changesets:
	 * TAG 0, EXTRACOMMANDS 1, SUPPORTED 2, SUBRULES 3. Reordering or inserting constants changes
	 * those keys.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		TAG, EXTRACOMMANDS, SUPPORTED, SUBRULES;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	};

	/**
	 * These strings equal the field names, which are also the names the accessors pass to the
	 * field handler.
	 */
	public static final String TAG = "tag";
	public static final String EXTRACOMMANDS = "extraCommands";
	public static final String SUPPORTED = "supported";
	public static final String SUBRULES = "subRules";

	private Integer tag;
	private List extraCommands;
	private boolean supported;

	private Set subRules;
	/**
	 * Transient, so it is skipped by Java serialization and comes back null afterwards; getHelper
	 * recreates it on the next setter call.
	 */
	private transient CounterPointObjectHelper VoiceTranslationRuleHelper;
	private transient FieldHandler fieldHandler;

	/**
	 * The defaults are written straight through the write accessors rather than the setters, so
	 * building a rule records no changeset and does not load the helper.
	 */
	public VoiceTranslationRule() {
		this.$javassist_write_extraCommands(new ArrayList());
		this.$javassist_write_supported(true);
	}

	public Integer getTag() {
		return this.$javassist_read_tag();
	}

	public void setTag(Integer tag) {
		// The helper must run before the write: it reads the current tag as the old value, and
		// writing first would make old equal new, so no change would be recorded.
		this.getHelper().setAttribute(VoiceTranslationRule.ATTRIBUTE.TAG.ordinal(), tag);
		this.$javassist_write_tag(tag);
	}

	/**
	 * Acts as getter for private variable called "extraCommands"
	 * 
	 * @return - Returns a value of type java.util.List
	 * 
	 */
	public List getExtraCommands() {
		return this.$javassist_read_extraCommands();
	}

	/**
	 * UseCase Scenario - Useful to setup the extraCommands field of
	 * VoiceTranslationRule entity.
	 * 
	 */
	public void setExtraCommands(List extraCommands) {
		this.getHelper().setAttribute(VoiceTranslationRule.ATTRIBUTE.EXTRACOMMANDS.ordinal(), extraCommands);
		this.$javassist_write_extraCommands(extraCommands);
	}

	/**
	 * Acts as getter for private variable called "supported"
	 * 
	 * @return - Returns a value of type boolean
	 * 
	 */
	public boolean isSupported() {
		return this.$javassist_read_supported();
	}

	/**
	 * UseCase Scenario - Useful to setup the supported field of
	 * VoiceTranslationRule entity.
	 * 
	 */
	public void setSupported(boolean supported) {
		this.getHelper().setAttribute(VoiceTranslationRule.ATTRIBUTE.SUPPORTED.ordinal(), supported);
		this.$javassist_write_supported(supported);
	}

	/**
	 * Acts as getter for private variable called "subRules"
	 * 
	 * @return - Returns a value of type java.util.Set
	 * 
	 */
	public Set getSubRules() {
		return this.$javassist_read_subRules();
	}

	/**
	 * A null argument only makes sure the set exists. A sub-rule already in the set returns early,
	 * so no second ADD change is recorded. Otherwise the ADD change is recorded before the element
	 * is added.
	 */
	public void associateSubRules(VoiceTranslationSubRule voiceTranslationSubRule) {
		if (this.$javassist_read_subRules() == null) {
			// TreeSet orders its elements and finds duplicates by their natural ordering, so
			// sub-rules must be mutually Comparable or contains/add throw ClassCastException.
			this.$javassist_write_subRules(new TreeSet());
		}

		if (voiceTranslationSubRule != null) {
			if (!this.$javassist_read_subRules().contains(voiceTranslationSubRule)) {
				this.getHelper().addToCollection(VoiceTranslationRule.ATTRIBUTE.SUBRULES.ordinal(), voiceTranslationSubRule);
			} else {
				return;
			}

			this.$javassist_read_subRules().add(voiceTranslationSubRule);
		}
	}

	/**
	 * Nothing happens when the set is null, the argument is null, or the sub-rule is not a member.
	 * A DELETE change is recorded only for an actual removal, and before the removal.
	 */
	public void dissociateSubRules(VoiceTranslationSubRule voiceTranslationSubRule) {
		if (this.$javassist_read_subRules() != null && voiceTranslationSubRule != null) {
			if (this.$javassist_read_subRules().contains(voiceTranslationSubRule)) {
				this.getHelper().removeFromCollection(VoiceTranslationRule.ATTRIBUTE.SUBRULES.ordinal(), voiceTranslationSubRule);
			} else {
				return;
			}

			this.$javassist_read_subRules().remove(voiceTranslationSubRule);
		}
	}

	/**
	 * This implementation compares the values of maintained fields for
	 * equality. This method is not recommended by hibernate in the case where
	 * business keys are not clearly identified and hence this implementation
	 * should be used only as a last resort. Specific use-case based
	 * implementation may need to override this method to provide match on the
	 * best possible criteria.
	 * 
	 */
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		final VoiceTranslationRule rhs = (VoiceTranslationRule) obj;

		// Fields are compared null-safely: two null tags match, but null against non-null does
		// not.
		if (this.$javassist_read_tag() == null) {
			if (rhs.$javassist_read_tag() != null) {
				return false;
			}
		} else if (!this.$javassist_read_tag().equals(rhs.$javassist_read_tag())) {
			return false;
		}

		if (this.$javassist_read_extraCommands() == null) {
			if (rhs.$javassist_read_extraCommands() != null) {
				return false;
			}
		} else if (!this.$javassist_read_extraCommands().equals(rhs.$javassist_read_extraCommands())) {
			return false;
		}

		if (this.$javassist_read_supported() != rhs.$javassist_read_supported()) {
			return false;
		}

		// The final hash comparison also brings in the inherited hashCode, so rules with equal
		// tag, commands and flag can still differ through superclass state.
		return this.hashCode() == obj.hashCode();
	}

	/**
	 * HashCode is informed by the business keys.
	 * 
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Example: with inherited hash h, a null tag, an empty extraCommands list (hash 1) and
		// supported true, the result is 31*(31*(31*h+0)+1)+1231. The values 1231 and 1237 match
		// Boolean.hashCode.
		int result = super.hashCode();
		result = PRIME * result + ((this.$javassist_read_tag() == null) ? 0 : this.$javassist_read_tag().hashCode());
		result = PRIME * result + ((this.$javassist_read_extraCommands() == null) ? 0 : this.$javassist_read_extraCommands().hashCode());
		result = PRIME * result + ((this.$javassist_read_supported()) ? 1231 : 1237);
		return result;
	}

	/**
	 * Recursively resets the changesets for self and also descendents
	 */
	protected void clearAllChangeset() {
		// After clearing its own changeset, each sub-rule that is an object of the helper's type
		// is wrapped in a fresh bridge and cleared. Other entries are skipped.
		super.clearAllChangeset();
		CounterPointObject cpObj = null;
		BridgeCounterPointObject bridge = null;
		if (this.getSubRules() != null) {
			for (Object obj : this.getSubRules()) {
				if (obj instanceof CounterPointObject) {
					cpObj = (CounterPointObject) obj;
					if (cpObj != null) {
						bridge = new BridgeCounterPointObject(cpObj);
						bridge.clearAllChangeset();
					}
				}
			}
		}
	}

	/**
	 * Returns the associated CounterPoint object helper. If the helper is not
	 * set already, then it tries to load the object helper class and returns it
	 * 
	 */
	private CounterPointObjectHelper getHelper() {
		// The helper class is loaded by name and built through its constructor that takes this
		// rule. The result is cached in the transient field, so the lookup runs only while that
		// field is null.
		if(this.$javassist_read_VoiceTranslationRuleHelper() == null){
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceTranslationRuleHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(VoiceTranslationRule.class).newInstance(this);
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
			
			// Any of the caught exceptions leaves obj null, so every failure to build the helper
			// ends in this RuntimeException.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_VoiceTranslationRuleHelper((CounterPointObjectHelper) obj);
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return this.$javassist_read_VoiceTranslationRuleHelper();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * Without a field handler the raw field is returned. With one, the handler receives the field
	 * name and raw value, and its return value becomes the result.
	 */
	public Integer $javassist_read_tag() {
		Integer value = this.tag;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (Integer) this.getFieldHandler().readObject(this, "tag", value);
	}

	/**
	 * With a handler installed, the value stored is whatever writeObject returns, given the field
	 * name, the old value and the new value.
	 */
	public void $javassist_write_tag(Integer value) {
		if (this.getFieldHandler() == null) {
			this.tag = value;
			return;
		}
		tag = (Integer) this.getFieldHandler().writeObject(this, "tag", tag, value);
	}

	public List $javassist_read_extraCommands() {
		List value = this.extraCommands;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (List) this.getFieldHandler().readObject(this, "extraCommands", value);
	}

	public void $javassist_write_extraCommands(List value) {
		if (this.getFieldHandler() == null) {
			this.extraCommands = value;
			return;
		}
		extraCommands = (List) this.getFieldHandler().writeObject(this, "extraCommands", extraCommands, value);
	}

	/**
	 * The boolean pair uses readBoolean and writeBoolean, so the flag is passed to the handler
	 * without boxing.
	 */
	public boolean $javassist_read_supported() {
		boolean value = this.supported;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return this.getFieldHandler().readBoolean(this, "supported", value);
	}

	public void $javassist_write_supported(boolean value) {
		if (this.getFieldHandler() == null) {
			this.supported = value;
			return;
		}
		supported = this.getFieldHandler().writeBoolean(this, "supported", supported, value);
	}

	public Set $javassist_read_subRules() {
		Set value = this.subRules;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (Set) this.getFieldHandler().readObject(this, "subRules", value);
	}

	public void $javassist_write_subRules(Set value) {
		if (this.getFieldHandler() == null) {
			this.subRules = value;
			return;
		}
		subRules = (Set) this.getFieldHandler().writeObject(this, "subRules", subRules, value);
	}

	public CounterPointObjectHelper $javassist_read_VoiceTranslationRuleHelper() {
		CounterPointObjectHelper value = this.VoiceTranslationRuleHelper;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "VoiceTranslationRuleHelper", value);
	}

	public void $javassist_write_VoiceTranslationRuleHelper(CounterPointObjectHelper value) {
		if (this.getFieldHandler() == null) {
			this.VoiceTranslationRuleHelper = value;
			return;
		}
		VoiceTranslationRuleHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "VoiceTranslationRuleHelper", VoiceTranslationRuleHelper, value);
	}
}
