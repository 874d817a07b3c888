/*
 * Holds one dial-plan pattern: tag, pattern, extLength, extPattern, noReg and an optional
 * TelephonySystem link. Each setter and both telephony link methods call a helper first, while the
 * field still holds its old value. The helper is built lazily by reflection. Equality and hashing
 * use the five scalar fields and the superclass hash; the telephony link takes no part in either.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DialPlanPattern extends CounterPointObject {
    /**
     * Integer rather than int, so tag and extLength may be null; equals treats null as matching
     * only null, and hashCode maps it to 0.
     */
    private Integer tag;
    public static final String TAG = "tag";

    private String pattern;
    public static final String PATTERN = "pattern";

    private Integer extLength;
    public static final String EXTLENGTH = "extLength";

    private String extPattern;
    public static final String EXTPATTERN = "extPattern";

    private boolean noReg;
    public static final String NOREG = "noReg";

    private TelephonySystem telephony;
    public static final String TELEPHONY = "telephony";

    /**
     * Transient, so it is dropped on serialization and recreated by getHelper on the next mutating
     * call.
     */
    private transient CounterPointObjectHelper DialPlanPatternHelper;

    /**
     * Attribute ids are these ordinals, TAG 0 through TELEPHONY 5. TELEPHONY goes to
     * addToCollection and removeFromCollection rather than setAttribute.
     */
    public enum ATTRIBUTE {
        TAG, PATTERN, EXTLENGTH, EXTPATTERN, NOREG, TELEPHONY
    }

    public DialPlanPattern() {
        super();
        this.noReg = false;
    }

    /**
     * @param pattern
     * @param extLength
     */
    public DialPlanPattern(String pattern, Integer extLength) {
        // Sets pattern and extLength directly, so neither reaches the helper as a change; tag and
        // extPattern stay null.
        super();
        this.noReg = false;
        this.pattern = pattern;
        this.extLength = extLength;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        // The helper is called first so it sees the old tag; every setter below keeps the same
        // order.
        this.getHelper().setAttribute(DialPlanPattern.ATTRIBUTE.TAG.ordinal(), tag);
        this.tag = tag;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.getHelper().setAttribute(DialPlanPattern.ATTRIBUTE.PATTERN.ordinal(), pattern);
        this.pattern = pattern;
    }

    public Integer getExtLength() {
        return extLength;
    }

    public void setExtLength(Integer extLength) {
        this.getHelper().setAttribute(DialPlanPattern.ATTRIBUTE.EXTLENGTH.ordinal(), extLength);
        this.extLength = extLength;
    }

    public String getExtPattern() {
        return extPattern;
    }

    public void setExtPattern(String extPattern) {
        this.getHelper().setAttribute(DialPlanPattern.ATTRIBUTE.EXTPATTERN.ordinal(), extPattern);
        this.extPattern = extPattern;
    }

    public boolean isNoReg() {
        return noReg;
    }

    public void setNoReg(boolean noReg) {
        // noReg is autoboxed to Boolean to fit the Object parameter.
        this.getHelper().setAttribute(DialPlanPattern.ATTRIBUTE.NOREG.ordinal(), noReg);
        this.noReg = noReg;
    }

    public TelephonySystem getTelephony() {
        return telephony;
    }

    /**
     * A null argument is ignored, so it neither records anything nor clears an existing link. A
     * non-null one overwrites the field without calling removeFromCollection for the previous
     * telephony.
     */
    public void associateTelephony(TelephonySystem telephony) {
        if (telephony != null) {
            this.getHelper().addToCollection(DialPlanPattern.ATTRIBUTE.TELEPHONY.ordinal(), telephony);
            this.telephony = telephony;
        }
    }

    /**
     * Does nothing when no telephony is linked; otherwise it reports removal of the current one
     * before clearing the field.
     */
    public void dissociateTelephony() {
        if (this.telephony != null) {
            this.getHelper().removeFromCollection(DialPlanPattern.ATTRIBUTE.TELEPHONY.ordinal(), this.telephony);
            this.telephony = null;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final DialPlanPattern rhs = (DialPlanPattern) obj;

        if (this.tag == null) {
            if (rhs.tag != null) {
                return false;
            }
        } else if (!this.tag.equals(rhs.tag)) {
            return false;
        }

        if (this.pattern == null) {
            if (rhs.pattern != null) {
                return false;
            }
        } else if (!this.pattern.equals(rhs.pattern)) {
            return false;
        }

        if (this.extLength == null) {
            if (rhs.extLength != null) {
                return false;
            }
        } else if (!this.extLength.equals(rhs.extLength)) {
            return false;
        }

        if (this.extPattern == null) {
            if (rhs.extPattern != null) {
                return false;
            }
        } else if (!this.extPattern.equals(rhs.extPattern)) {
            return false;
        }

        if (this.noReg != rhs.noReg) {
            return false;
        }

        // All five fields match at this point; the hash check adds super.hashCode(), so objects
        // whose superclass hashes differ still compare unequal.
        return hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((tag == null) ? 0 : tag.hashCode());
        result = PRIME * result + ((pattern == null) ? 0 : pattern.hashCode());
        result = PRIME * result + ((extLength == null) ? 0 : extLength.hashCode());
        result = PRIME * result + ((extPattern == null) ? 0 : extPattern.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = PRIME * result + (noReg ? 1231 : 1237);
        return result;
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject e = null;
        super.clearAllChangeset();
    }

    /** 
     * Lazily creates the change-tracking helper by reflection.
     */
    private CounterPointObjectHelper getHelper() {
        String helperName = "com.cisco.cp.engine.voice.datamodel.DialPlanPatternHelper";

        if (DialPlanPatternHelper == null) {
            Object obj = null;
            try {
                // Requires DialPlanPatternHelper to have a public constructor taking exactly a
                // DialPlanPattern.
                obj = Class.forName(helperName).getConstructor(DialPlanPattern.class).newInstance(this);
            } catch (InstantiationException exception) {
            } catch (IllegalAccessException exception) {
            } catch (ClassNotFoundException exception) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // obj is still null whenever an exception was caught above, so every reflection
            // failure ends in this RuntimeException.
            if (obj instanceof CounterPointObjectHelper) {
                DialPlanPatternHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return DialPlanPatternHelper;
    }
}
