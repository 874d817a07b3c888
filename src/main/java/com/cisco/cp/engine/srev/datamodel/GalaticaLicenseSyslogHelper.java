package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The helper class for GalaticaLicenseSyslog object
 *
 */
public class GalaticaLicenseSyslogHelper extends CounterPointObjectHelper {
    
    /**
     * The data object whose current attribute values are read when a new value is compared.
     */
    private GalaticaLicenseSyslog galaticaLicenseSyslog;
    /**
     * Holds the changeset that setAttribute appends to. It is built over the same object as the
     * field above, so recorded changes belong to that object.
     */
    private BridgeCounterPointObject bridge;
    
    public GalaticaLicenseSyslogHelper(GalaticaLicenseSyslog galaticaLicenseSyslog) {
        this.galaticaLicenseSyslog = galaticaLicenseSyslog;
        bridge = new BridgeCounterPointObject(galaticaLicenseSyslog);
    }
    

    /**
     * Use this method to add an item to a CounterPointObjectCollection.
     * Does nothing for this object.
     *
     * @param attrKey - The enum int item key.
     * @param value   - The item to be added.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {}

    /**
     * Use this method to merge the changeset in the CounterPointObjectCollection.
     * Does nothing for this object.
     *
     * @param cpObject - The object to merge the changes into.
     * @param changes  - The attribute changes to merge in.
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {}

    /**
     * Use this method to compare two objects. Always returns false.
     *
     * @param cpObj1 - The first object to compare.
     * @param cpObj2 - The second object to compare.
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        // Returns false even when both arguments are the same instance.
        return false;
    }
    
    /**
     * Use this method to remove an item from a CounterPointObjectCollection.
     * Does nothing for this object.
     *
     * @param attrKey - The enum int item key.
     * @param value   - The item to be removed.
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {}

    /**
     * Use this method to set an attribute's data on the CounterPointObject.
     * If the values are equal, no modification will be done.
     *
     * @param attrKey - The enum int attribute key.
     * @param value   - The attribute value to set.
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // This method never writes to the object itself. It only appends an old-to-new change to
        // the bridge changeset. A key that matches none of the listed attributes is ignored.
        if(GalaticaLicenseSyslog.ATTRIBUTE.SYSLOGSERVERIP.ordinal() == attrKey){
             Object newSyslogServerIP = value;
            // Get the old object.
            Object oldSyslogServerIP = galaticaLicenseSyslog.getSyslogServerIP();

            // Setting a value equal to the current one records nothing, so repeated sets of the
            // same value leave the changeset unchanged.
            if (!DatamodelHelperUtil.isEquals(newSyslogServerIP, oldSyslogServerIP)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSyslogServerIP, newSyslogServerIP);
                // The change is recorded here and not applied. The getters above keep returning
                // the old value.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GalaticaLicenseSyslog.ATTRIBUTE.LICFEATURENAME.ordinal() == attrKey){
            Object newLicFeatureName = value;
            // Get the old object.
            Object oldLicFeatureName = galaticaLicenseSyslog.getLicFeatureName();

            if (!DatamodelHelperUtil.isEquals(newLicFeatureName, oldLicFeatureName)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicFeatureName, newLicFeatureName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GalaticaLicenseSyslog.ATTRIBUTE.LIECENSESTATUS.ordinal() == attrKey){
            Object newLiecenseStatus = value;
            // Get the old object.
            Object oldLiecenseStatus = galaticaLicenseSyslog.getLiecenseStatus();

            if (!DatamodelHelperUtil.isEquals(newLiecenseStatus, oldLiecenseStatus)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLiecenseStatus, newLiecenseStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GalaticaLicenseSyslog.ATTRIBUTE.EULACONTENT.ordinal() == attrKey){
            Object newEulaContent = value;
            // Get the old object.
            Object oldEulaContent = galaticaLicenseSyslog.getEulaContent();

            if (!DatamodelHelperUtil.isEquals(newEulaContent, oldEulaContent)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEulaContent, newEulaContent);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GalaticaLicenseSyslog.ATTRIBUTE.ENABLEEVALUATIONLIC.ordinal() == attrKey){
            Object newEnableEvaluationLic = value;
            // Get the old object.
            Object oldEnableEvaluationLic = galaticaLicenseSyslog.isEnableEvaluationLic();

            if (!DatamodelHelperUtil.isEquals(newEnableEvaluationLic, oldEnableEvaluationLic)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableEvaluationLic, newEnableEvaluationLic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(GalaticaLicenseSyslog.ATTRIBUTE.CHKLICENSESTATUS.ordinal() == attrKey){
            Object newChkLicenseStatus = value;
            // Get the old object.
            Object oldChkLicenseStatus = galaticaLicenseSyslog.getChkLicenseStatus();
            if (!DatamodelHelperUtil.isEquals(newChkLicenseStatus, oldChkLicenseStatus)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldChkLicenseStatus, newChkLicenseStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(GalaticaLicenseSyslog.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey){
            Object newModuleIntfName = value;
            // Get the old object.
            Object oldModuleIntfName = galaticaLicenseSyslog.getModuleIntfName();

            if (!DatamodelHelperUtil.isEquals(newModuleIntfName, oldModuleIntfName)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleIntfName, newModuleIntfName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
