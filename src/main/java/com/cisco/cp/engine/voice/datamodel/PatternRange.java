/*
 * Holds a single pattern string on top of Range and logs changes to it in a changeset. setPattern
 * first passes the new value to a helper, which is found by reflection and created on first use,
 * and then stores the value. The constructors write the field directly and log nothing. Field
 * access goes through accessors that defer to a Hibernate FieldHandler when one is set, and the
 * class also exposes length limits and two fixed pattern strings as public constants.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This class implements a pattern range
 *
 * <!-- begin-model-doc -->
 *
 *  PatternRange - Pattern range. This is the model implementation.
 *
 *  Attributes:
 *   pattern - String - the pattern of the range
 *
 * <!-- end-model-doc -->
 */

public class PatternRange extends Range implements FieldHandled {
    public static final String DISALLOWED_CLI_DELIMINATOR = "/";
    public static final String DIAL_PLAN_ANY_MATCH_PATTERN = "^.*";
	public static final int TRANSLATION_RULE_PATTERN_MIN_LENGTH = 0;
	public static final int TRANSLATION_RULE_PATTERN_MAX_LENGTH = 64;
	public static final int DIAL_PEER_NUMBER_PATTERN_MIN_LENGTH = 0;
	public static final int DIAL_PEER_NUMBER_PATTERN_MAX_LENGTH = 32;
    public static final int DIAL_PLAN_INPUT_PATTERN_MIN_LENGTH = 0;
    public static final int DIAL_PLAN_INPUT_PATTERN_MAX_LENGTH = 32;
    public static final int DIAL_PLAN_TRANSLATE_PATTERN_MIN_LENGTH = 0;
    public static final int DIAL_PLAN_TRANSLATE_PATTERN_MAX_LENGTH = 64;

	// This attribute map field names to the attribute names in the schema definition
    public static final String PATTERN = "pattern";
    private String pattern;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * With a single constant, PATTERN.ordinal() is 0, the only key this class passes to its
     * helper.
     */
    public enum ATTRIBUTE implements FieldHandled {
        PATTERN;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    /**
     * Default constructor.
     */
    public PatternRange() {
    }

    /**
     * Full constructor.
     *
     * @param pattern the pattern of the range
     */
    public PatternRange(final String pattern) {
        // This writes through the accessor, not setPattern, so a pattern given at construction
        // creates no changeset entry and does not build the helper.
        $javassist_write_pattern(pattern);
    }

    /**
     * Access method for the pattern.
     *
     * @return   the current value of the pattern
     */
    public String getPattern() {
        return $javassist_read_pattern();
    }

    /**
     * Setter method for the pattern.
     *
     * @param pattern the new value for the pattern
     */
    public void setPattern(final String pattern) {
        // The helper is called before the write so that it can still see the previous pattern.
        getHelper().setAttribute(ATTRIBUTE.PATTERN.ordinal(), pattern);
        $javassist_write_pattern(pattern);
    }

    @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// objects of different classes are considered unequal
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final PatternRange other = (PatternRange) obj;
		// Patterns are compared null-safely: two null patterns match, while a null and a non-null
		// pattern do not.
		if (this.$javassist_read_pattern() == null) {
			if (other.$javassist_read_pattern() != null) {
				return false;
			}
		} else if (!this.$javassist_read_pattern().equals(other.$javassist_read_pattern())) {
			return false;
		}
		// Equal patterns are not enough, because the hash codes must also match. Since hashCode()
		// starts from super.hashCode(), any inherited state that changes that hash makes the
		// objects unequal.
		return this.hashCode() == obj.hashCode();
	}

    @Override
	public int hashCode() {
		int prime = 31;
		// The pattern is folded into the inherited hash as 31 * result + h. For example, with an
		// inherited hash of 7 and a null pattern, the result is 217.
		int result = super.hashCode();
		result = prime * result
				+ ((this.$javassist_read_pattern() == null) ? 0 : this.$javassist_read_pattern().hashCode());
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// This class holds no linked objects, so clearing stops at the inherited changeset.
		super.clearAllChangeset();
	}

	/**
	 * Because this field is transient, the helper is not serialized and is rebuilt by getHelper()
	 * on first use after deserialization.
	 */
	private transient CounterPointObjectHelper PatternRangeHelper;

    /** Initialization of CounterPointObjectHelper */
    private CounterPointObjectHelper getHelper() {
        // This looks up PatternRangeHelper by name in this package and calls its public
        // constructor that takes a PatternRange, passing this object.
        if ($javassist_read_PatternRangeHelper() == null) {
            // State helper class with the functionality for merging of changesets at
            // objects of PatternRange type
            String helperName = PatternRange.class.getPackage().getName()
                        + ".PatternRangeHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(new Class[]{PatternRange.class})
                         .newInstance(new Object[]{this});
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
            // Every exception path leaves obj null, so a failure always ends here with a
            // RuntimeException instead of a null helper.
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_PatternRangeHelper((CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return $javassist_read_PatternRangeHelper();
    }

    @Override
    public FieldHandler getFieldHandler() {
        // The handler is null until setFieldHandler is called; while it is null, the accessors
        // below use the plain fields.
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(final FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field accessors below go through the field handler once one is set.

    public String $javassist_read_pattern() {
        // When a handler is present, it is given the stored value and its return value becomes the
        // result.
        String value = this.pattern;
        if (getFieldHandler() == null) {
            return value;
        }
        return (String) getFieldHandler().readObject(this, "pattern", value);
    }

    public void $javassist_write_pattern(final String pattern) {
        if (getFieldHandler() == null) {
            this.pattern = pattern;
            return;
        }
        // The stored pattern is whatever writeObject returns from the old and new values.
        this.pattern = (String) getFieldHandler()
                .writeObject(this, "pattern", this.pattern, pattern);
    }

    public CounterPointObjectHelper $javassist_read_PatternRangeHelper() {
        // The helper reference is itself routed through the handler under the name
        // "PatternRangeHelper", so a handler's return value decides what getHelper() sees.
        CounterPointObjectHelper value = PatternRangeHelper;
        if (getFieldHandler() == null) {
            return value;
        }
        return (CounterPointObjectHelper) getFieldHandler()
                .readObject(this, "PatternRangeHelper", value);
    }

    public void $javassist_write_PatternRangeHelper(final CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            PatternRangeHelper = helper;
            return;
        }
        PatternRangeHelper = (CounterPointObjectHelper) getFieldHandler()
                .writeObject(this, "PatternRangeHelper", PatternRangeHelper, helper);
    }
}
