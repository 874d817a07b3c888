/*
 * Holds five report settings (a URL prefix, minimum and maximum file-name suffix values, a
 * collection interval and a collection location) as a managed resource whose field access a
 * Hibernate FieldHandler can intercept. Each public setter first passes the new value to a lazily
 * built helper, which compares it with the current value and records a change. Only after that
 * does the setter store the value through a write accessor. Getters, equals and hashCode go
 * through the matching read accessors, which consult the installed handler when there is one. The
 * ATTRIBUTE enum supplies the integer keys the helper uses to tell the attributes apart.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
public class BACDAgentReportConfig extends ManagedResource implements FieldHandled {

    /**
     * Each constant equals the name of the field it labels, which is also the string the accessors
     * below pass to the field handler.
     */
    public static final String REPORTURLPREFIX = "reportUrlPrefix";
    public static final String REPORTFILENAMESUFFIXMINVALUE = "reportFileNameSuffixMinValue";
    public static final String REPORTFILENAMESUFFIXMAXVALUE = "reportFileNameSuffixMaxValue";
    public static final String REPORTCOLLECTIONINTERVAL = "reportCollectionInterval";
    public static final String REPORTCOLLECTIONLOCATION = "reportCollectionLocation";

    public BACDAgentReportConfig() {
        super();
        // This calls the write accessor, not the setter, so the default of 0 is stored without
        // building the helper or recording a change.
        this.$javassist_write_reportFileNameSuffixMinValue(new Integer(0));// Defaults to 0.
    }

    private String reportUrlPrefix;
    private Integer reportFileNameSuffixMinValue;
    private Integer reportFileNameSuffixMaxValue;
    private Integer reportCollectionInterval;
    private String reportCollectionLocation;
    /**
     * The change-tracking helper bound to this instance; getHelper builds it on first use and then
     * reuses it, and transient keeps it out of serialization.
     */
    private transient CounterPointObjectHelper BACDAgentReportConfigHelper;
    /**
     * The hook set through setFieldHandler; while it is null, every accessor reads and writes the
     * plain field.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public String getReportUrlPrefix() {
        return this.$javassist_read_reportUrlPrefix();
    }

    public void setReportUrlPrefix(String reportUrlPrefix) {
        // The helper must run before the write below, because it reads the current value through
        // the getter as the old value; if the two lines were swapped, it would compare the new
        // value with itself and never record a change.
        this.getHelper().setAttribute(ATTRIBUTE.REPORTURLPREFIX.ordinal(), reportUrlPrefix);
        this.$javassist_write_reportUrlPrefix(reportUrlPrefix);
    }

    public Integer getReportFileNameSuffixMinValue() {
        return this.$javassist_read_reportFileNameSuffixMinValue();
    }

    /**
     * Follows the same order as setReportUrlPrefix; a null argument is stored as null and is
     * recorded as a change only if the helper's equality check finds it differs from the current
     * value.
     */
    public void setReportFileNameSuffixMinValue(Integer reportFileNameSuffixMinValue) {
        this.getHelper().setAttribute(ATTRIBUTE.REPORTFILENAMESUFFIXMINVALUE.ordinal(), reportFileNameSuffixMinValue);
        this.$javassist_write_reportFileNameSuffixMinValue(reportFileNameSuffixMinValue);
    }

    public Integer getReportFileNameSuffixMaxValue() {
        return this.$javassist_read_reportFileNameSuffixMaxValue();
    }

    public void setReportFileNameSuffixMaxValue(Integer reportFileNameSuffixMaxValue) {
        this.getHelper().setAttribute(ATTRIBUTE.REPORTFILENAMESUFFIXMAXVALUE.ordinal(), reportFileNameSuffixMaxValue);
        this.$javassist_write_reportFileNameSuffixMaxValue(reportFileNameSuffixMaxValue);
    }

    public Integer getReportCollectionInterval() {
        return this.$javassist_read_reportCollectionInterval();
    }

    public void setReportCollectionInterval(Integer reportCollectionInterval) {
        this.getHelper().setAttribute(ATTRIBUTE.REPORTCOLLECTIONINTERVAL.ordinal(), reportCollectionInterval);
        this.$javassist_write_reportCollectionInterval(reportCollectionInterval);
    }

    public String getReportCollectionLocation() {
        return this.$javassist_read_reportCollectionLocation();
    }

    public void setReportCollectionLocation(String reportCollectionLocation) {
        this.getHelper().setAttribute(ATTRIBUTE.REPORTCOLLECTIONLOCATION.ordinal(), reportCollectionLocation);
        this.$javassist_write_reportCollectionLocation(reportCollectionLocation);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class comparison means a subclass instance never equals an instance of this
        // class, even when all fields match.
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        // The class check above guarantees this cast succeeds.
        final BACDAgentReportConfig rhs = (BACDAgentReportConfig) obj;

        // Each field is compared null-safely: two nulls match, a null against a value does not,
        // and otherwise String or Integer equals decides; the first mismatch returns false.
        if (this.$javassist_read_reportUrlPrefix() == null) {
            if (rhs.$javassist_read_reportUrlPrefix() != null) {
                return false;
            }
        } else if (!this.$javassist_read_reportUrlPrefix().equals(rhs.$javassist_read_reportUrlPrefix())) {
            return false;
        }

        if (this.$javassist_read_reportFileNameSuffixMinValue() == null) {
            if (rhs.$javassist_read_reportFileNameSuffixMinValue() != null) {
                return false;
            }
        } else if (!this.$javassist_read_reportFileNameSuffixMinValue()
                .equals(rhs.$javassist_read_reportFileNameSuffixMinValue())) {
            return false;
        }

        if (this.$javassist_read_reportFileNameSuffixMaxValue() == null) {
            if (rhs.$javassist_read_reportFileNameSuffixMaxValue() != null) {
                return false;
            }
        } else if (!this.$javassist_read_reportFileNameSuffixMaxValue()
                .equals(rhs.$javassist_read_reportFileNameSuffixMaxValue())) {
            return false;
        }

        if (this.$javassist_read_reportCollectionInterval() == null) {
            if (rhs.$javassist_read_reportCollectionInterval() != null) {
                return false;
            }
        } else if (!this.$javassist_read_reportCollectionInterval().equals(rhs.$javassist_read_reportCollectionInterval())) {
            return false;
        }

        if (this.$javassist_read_reportCollectionLocation() == null) {
            if (rhs.$javassist_read_reportCollectionLocation() != null) {
                return false;
            }
        } else if (!this.$javassist_read_reportCollectionLocation().equals(rhs.$javassist_read_reportCollectionLocation())) {
            return false;
        }

        // ManagedResource keeps Object.equals, so past the five fields only the same instance is
        // equal.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the inherited hash and folds in each field with the multiply-by-31 step,
        // counting null as 0. With all five fields null, the result is the inherited hash times
        // 31^5 = 28629151, wrapping on int overflow.
        int result = super.hashCode();

        result = PRIME * result
                + ((this.$javassist_read_reportUrlPrefix() == null) ? 0 : this.$javassist_read_reportUrlPrefix().hashCode());
        result = PRIME
                * result
                + ((this.$javassist_read_reportFileNameSuffixMinValue() == null) ? 0 : this.$javassist_read_reportFileNameSuffixMinValue()
                        .hashCode());
        result = PRIME
                * result
                + ((this.$javassist_read_reportFileNameSuffixMaxValue() == null) ? 0 : this.$javassist_read_reportFileNameSuffixMaxValue()
                        .hashCode());
        result = PRIME
                * result
                + ((this.$javassist_read_reportCollectionInterval() == null) ? 0 : this.$javassist_read_reportCollectionInterval().hashCode());
        result = PRIME
                * result
                + ((this.$javassist_read_reportCollectionLocation() == null) ? 0 : this.$javassist_read_reportCollectionLocation().hashCode());

        return result;
    }

    //clearAllChangeset - no member variable here is a CounterPointObject, so only the inherited
    //change sets are cleared.
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * Builds the helper by class name through reflection, passing this instance to its
     * one-argument constructor, and caches the result so later calls reuse it. After Java
     * deserialization the transient field is null again, so a new helper is built.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.$javassist_read_BACDAgentReportConfigHelper() == null) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.BACDAgentReportConfigHelper";
            Object obj = null;

            try {
                obj = Class.forName(helperName).getConstructor(new Class[] { BACDAgentReportConfig.class })
                        .newInstance(new Object[] { this });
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

            // Any exception caught above leaves obj null, and null fails instanceof, so each such
            // failure ends here as a RuntimeException; the same check also rejects a class that is
            // not a CounterPointObjectHelper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // The helper is stored through the write accessor, so an installed handler decides
            // what is actually kept.
            this.$javassist_write_BACDAgentReportConfigHelper((CounterPointObjectHelper) obj);
        }

        return this.$javassist_read_BACDAgentReportConfigHelper();
    }

    @Override
    public FieldHandler getFieldHandler() {
        // This is the FieldHandled contract from Hibernate's bytecode support; the handler
        // returned here is the one every accessor below consults.
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * Ordinals 0 to 4 are the attribute keys passed to the helper and carried in recorded changes,
     * so reordering or inserting constants changes the key each attribute gets.
     */
    public enum ATTRIBUTE implements FieldHandled {
        REPORTURLPREFIX, //
        REPORTFILENAMESUFFIXMINVALUE, //
        REPORTFILENAMESUFFIXMAXVALUE, //
        REPORTCOLLECTIONINTERVAL, //
        REPORTCOLLECTIONLOCATION;

        /**
         * Each enum constant is a single shared instance, so a handler set on a constant applies
         * to every user of that constant.
         */
        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    };

    /**
     * Reads the raw field first; with a handler installed, the handler receives that value and its
     * return value is what callers see, so it can substitute a different value.
     */
    public String $javassist_read_reportUrlPrefix() {
        String reportUrlPrefix = this.reportUrlPrefix;
        if (getFieldHandler() == null) {
            return reportUrlPrefix;
        }
        return (String) (getFieldHandler().readObject(this, "reportUrlPrefix", reportUrlPrefix));
    }

    /**
     * With a handler installed, the handler receives the current and new values, and whatever it
     * returns is stored, which need not be newValue.
     */
    public void $javassist_write_reportUrlPrefix(String newValue) {
        if (getFieldHandler() == null) {
            this.reportUrlPrefix = newValue;
            return;
        }
        this.reportUrlPrefix = (String) (getFieldHandler().writeObject(this, "reportUrlPrefix", this.reportUrlPrefix, newValue));
    }

    public Integer $javassist_read_reportFileNameSuffixMinValue() {
        Integer reportFileNameSuffixMinValue = this.reportFileNameSuffixMinValue;
        if (getFieldHandler() == null) {
            return reportFileNameSuffixMinValue;
        }
        return (Integer) (getFieldHandler()
                .readObject(this, "reportFileNameSuffixMinValue", reportFileNameSuffixMinValue));
    }

    /**
     * The constructor also calls this directly to store the default of 0.
     */
    public void $javassist_write_reportFileNameSuffixMinValue(Integer newValue) {
        if (getFieldHandler() == null) {
            this.reportFileNameSuffixMinValue = newValue;
            return;
        }
        this.reportFileNameSuffixMinValue = (Integer) (getFieldHandler().writeObject(this,
                                                                                     "reportFileNameSuffixMinValue",
                                                                                     this.reportFileNameSuffixMinValue,
                                                                                     newValue));
    }

    public Integer $javassist_read_reportFileNameSuffixMaxValue() {
        Integer reportFileNameSuffixMaxValue = this.reportFileNameSuffixMaxValue;
        if (getFieldHandler() == null) {
            return reportFileNameSuffixMaxValue;
        }
        return (Integer) (getFieldHandler()
                .readObject(this, "reportFileNameSuffixMaxValue", reportFileNameSuffixMaxValue));
    }

    public void $javassist_write_reportFileNameSuffixMaxValue(Integer newValue) {
        if (getFieldHandler() == null) {
            this.reportFileNameSuffixMaxValue = newValue;
            return;
        }
        this.reportFileNameSuffixMaxValue = (Integer) (getFieldHandler().writeObject(this,
                                                                                     "reportFileNameSuffixMaxValue",
                                                                                     this.reportFileNameSuffixMaxValue,
                                                                                     newValue));
    }

    public Integer $javassist_read_reportCollectionInterval() {
        Integer reportCollectionInterval = this.reportCollectionInterval;
        if (getFieldHandler() == null) {
            return reportCollectionInterval;
        }
        return (Integer) (getFieldHandler().readObject(this, "reportCollectionInterval", reportCollectionInterval));
    }

    public void $javassist_write_reportCollectionInterval(Integer newValue) {
        if (getFieldHandler() == null) {
            this.reportCollectionInterval = newValue;
            return;
        }
        this.reportCollectionInterval = (Integer) (getFieldHandler().writeObject(this,
                                                                                 "reportCollectionInterval",
                                                                                 this.reportCollectionInterval,
                                                                                 newValue));
    }

    public String $javassist_read_reportCollectionLocation() {
        String reportCollectionLocation = this.reportCollectionLocation;
        if (getFieldHandler() == null) {
            return reportCollectionLocation;
        }
        return (String) (getFieldHandler().readObject(this, "reportCollectionLocation", reportCollectionLocation));
    }

    public void $javassist_write_reportCollectionLocation(String newValue) {
        if (getFieldHandler() == null) {
            this.reportCollectionLocation = newValue;
            return;
        }
        this.reportCollectionLocation = (String) (getFieldHandler().writeObject(this,
                                                                                "reportCollectionLocation",
                                                                                this.reportCollectionLocation,
                                                                                newValue));
    }

    /**
     * The helper field follows the same pattern; getHelper reads through here, so a handler that
     * returns null makes getHelper build a new helper.
     */
    public CounterPointObjectHelper $javassist_read_BACDAgentReportConfigHelper() {
        CounterPointObjectHelper helper = this.BACDAgentReportConfigHelper;
        if (getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) (getFieldHandler().readObject(this,
                                                                        "BACDAgentReportConfigHelper",
                                                                        helper));
    }

    public void $javassist_write_BACDAgentReportConfigHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            this.BACDAgentReportConfigHelper = helper;
            return;
        }
        this.BACDAgentReportConfigHelper = (CounterPointObjectHelper) (getFieldHandler().writeObject(this,
                                                                                                     "BACDAgentReportConfigHelper",
                                                                                                     this.BACDAgentReportConfigHelper,
                                                                                                     helper));
    }
}
