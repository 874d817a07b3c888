/*
 * Tracks changes to a BACDAgentReportConfig. It keeps the config it was created for and a
 * BridgeCounterPointObject wrapping that config, and setAttribute turns each differing attribute
 * update into a SimpleChangeset added to the bridge's changeset. The config's setters call
 * setAttribute before they store the new value, so the getter read here still returns the old
 * value. Both fields go through read and write accessors that defer to a FieldHandler when one is
 * installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BACDAgentReportConfigHelper extends CounterPointObjectHelper implements FieldHandled {

    private BACDAgentReportConfig bACDAgentReportConfig;
    private BridgeCounterPointObject bridge;
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * The config's getHelper calls this reflectively, passing the config itself; setAttribute
     * appends to the changeset of the bridge built here.
     */
    public BACDAgentReportConfigHelper(BACDAgentReportConfig bindingObject) {
        super();
        this.$javassist_write_bACDAgentReportConfig(bindingObject);
        this.$javassist_write_bridge(new BridgeCounterPointObject(bindingObject));
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {}

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {}

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {}

    @Override
    public void setAttribute(int attrKey, Object value) {
        // The branch is chosen by comparing attrKey with each ATTRIBUTE ordinal, and a key that
        // matches none is ignored. For example, with the prefix currently "a", setAttribute(0,
        // "b") adds SimpleChangeset(0, "a", "b"), while setting "a" again records nothing.
        if (BACDAgentReportConfig.ATTRIBUTE.REPORTURLPREFIX.ordinal() == attrKey) {
            final Object newReportUrlPrefix = value;
            // The old value is read through the public getter, so it passes through the config's
            // field handler if one is set.
            final Object oldReportUrlPrefix = this.$javassist_read_bACDAgentReportConfig().getReportUrlPrefix();

            // A change is recorded only when DatamodelHelperUtil.isEquals reports the values as
            // different; the entry is built from the key, the old value and the new value, in that
            // order.
            if (!DatamodelHelperUtil.isEquals(newReportUrlPrefix, oldReportUrlPrefix)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldReportUrlPrefix, newReportUrlPrefix);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        } else if (BACDAgentReportConfig.ATTRIBUTE.REPORTFILENAMESUFFIXMINVALUE.ordinal() == attrKey) {
            final Object newReportFileNameSuffixMinValue = value;
            final Object oldReportFileNameSuffixMinValue = this.$javassist_read_bACDAgentReportConfig()
                    .getReportFileNameSuffixMinValue();

            // These are the same compare-then-record steps as the URL prefix branch, applied to
            // the minimum suffix; the config's constructor default of 0 never passes through here.
            if (!DatamodelHelperUtil.isEquals(newReportFileNameSuffixMinValue, oldReportFileNameSuffixMinValue)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldReportFileNameSuffixMinValue,
                        newReportFileNameSuffixMinValue);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        } else if (BACDAgentReportConfig.ATTRIBUTE.REPORTFILENAMESUFFIXMAXVALUE.ordinal() == attrKey) {
            final Object newReportFileNameSuffixMaxValue = value;
            final Object oldReportFileNameSuffixMaxValue = this.$javassist_read_bACDAgentReportConfig()
                    .getReportFileNameSuffixMaxValue();

            if (!DatamodelHelperUtil.isEquals(newReportFileNameSuffixMaxValue, oldReportFileNameSuffixMaxValue)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldReportFileNameSuffixMaxValue,
                        newReportFileNameSuffixMaxValue);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        } else if (BACDAgentReportConfig.ATTRIBUTE.REPORTCOLLECTIONINTERVAL.ordinal() == attrKey) {
            final Object newReportCollectionInterval = value;
            final Object oldReportCollectionInterval = this.$javassist_read_bACDAgentReportConfig()
                    .getReportCollectionInterval();

            if (!DatamodelHelperUtil.isEquals(newReportCollectionInterval, oldReportCollectionInterval)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldReportCollectionInterval,
                        newReportCollectionInterval);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        } else if (BACDAgentReportConfig.ATTRIBUTE.REPORTCOLLECTIONLOCATION.ordinal() == attrKey) {
            final Object newReportCollectionLocation = value;
            final Object oldReportCollectionLocation = this.$javassist_read_bACDAgentReportConfig()
                    .getReportCollectionLocation();

            if (!DatamodelHelperUtil.isEquals(newReportCollectionLocation, oldReportCollectionLocation)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldReportCollectionLocation,
                        newReportCollectionLocation);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * Both helper fields follow the config's accessor pattern: callers get the raw field unless a
     * handler is installed, and then they get whatever the handler returns.
     */
    public BACDAgentReportConfig $javassist_read_bACDAgentReportConfig() {
        BACDAgentReportConfig bACDAgentReportConfig = this.bACDAgentReportConfig;
        if (getFieldHandler() == null) {
            return bACDAgentReportConfig;
        }
        return (BACDAgentReportConfig) (getFieldHandler().readObject(this, "bACDAgentReportConfig", bACDAgentReportConfig));
    }

    public void $javassist_write_bACDAgentReportConfig(BACDAgentReportConfig newValue) {
        if (getFieldHandler() == null) {
            this.bACDAgentReportConfig = newValue;
            return;
        }
        this.bACDAgentReportConfig = (BACDAgentReportConfig) (getFieldHandler().writeObject(this,
                "bACDAgentReportConfig", this.bACDAgentReportConfig, newValue));
    }

    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) (getFieldHandler().readObject(this, "bridge", bridge));
    }

    /**
     * Written once by the constructor; the bridge read back here supplies the changeset for every
     * recorded attribute change.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject newValue) {
        if (getFieldHandler() == null) {
            this.bridge = newValue;
            return;
        }
        this.bridge = (BridgeCounterPointObject) (getFieldHandler().writeObject(this, "bridge", this.bridge, newValue));
    }

}
