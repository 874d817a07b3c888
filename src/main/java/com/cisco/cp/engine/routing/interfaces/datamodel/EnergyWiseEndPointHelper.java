/*
 * Records pending edits to an EnergyWiseEndPoint as changesets, without assigning any value on the
 * end point itself. Each call is keyed by the ordinal of an EnergyWiseEndPoint.ATTRIBUTE constant.
 * setAttribute reads the current value through the matching getter and, only when
 * DatamodelHelperUtil.isEquals reports a difference, appends a SimpleChangeset holding the old and
 * new values. addToCollection and removeFromCollection append ADD or DELETE CollectionChangesets,
 * but only for the SCHEDULE key. Every changeset goes into the changeset of the one bridge built
 * at construction, and keys that match no handled constant record nothing.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class EnergyWiseEndPointHelper extends CounterPointObjectHelper
{   
    /**
     * Supplies the current attribute values that setAttribute compares against; it is only read
     * here, never written.
     */
    private EnergyWiseEndPoint energyWiseEndPoint;
    
    /**
     * Created once per helper around the same end point, so every change recorded through this
     * helper lands in one shared changeset.
     */
    private BridgeCounterPointObject bridge;    
    public EnergyWiseEndPointHelper(EnergyWiseEndPoint energyWiseEndPoint)
    {
       this.energyWiseEndPoint = energyWiseEndPoint;
       bridge = new BridgeCounterPointObject(energyWiseEndPoint);
    }
    
     @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {  
        // The key must be an EnergyWiseEndPoint.ATTRIBUTE ordinal; any other key, including scalar
        // keys such as USAGE, falls through and records nothing.
        if(EnergyWiseEndPoint.ATTRIBUTE.SCHEDULE.ordinal() == attrKey)
        {
            // An ADD keeps the old slot null and puts the added object in the new slot; no
            // duplicate check is made here before the change is handed to addToChangeSet.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
    
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){}
    
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){return false;}
    
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        // As with adding, only the SCHEDULE key is handled, so removals on any other key are
        // ignored.
        if(EnergyWiseEndPoint.ATTRIBUTE.SCHEDULE.ordinal() == attrKey)
        {
            // A DELETE mirrors ADD: the removed object goes in the old slot and the new slot is
            // null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    
    @Override
    public void setAttribute(int attrKey, Object value)
    {
        // Each branch follows one pattern: read the old value through the getter for that key,
        // compare, and record a SimpleChangeset only on a difference. Because ordinals are
        // distinct, the order of the branches does not change which one runs. SCHEDULE has no
        // branch, so it can only be changed through addToCollection and removeFromCollection.
        if(EnergyWiseEndPoint.ATTRIBUTE.USAGE.ordinal() == attrKey)
        {
            // The value is not type-checked; whatever Object the caller passes is stored as the
            // new value in the changeset.
            Object newUsage = value;
            Object oldUsage = energyWiseEndPoint.getUsage();
            
            // Skipping equal values keeps no-op edits out of the changeset. For example, setting
            // USAGE to the value getUsage already returns adds nothing, while a different value
            // adds one SimpleChangeset(key, old, new).
            if(!DatamodelHelperUtil.isEquals(newUsage, oldUsage)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUsage, newUsage);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey)
        {
            Object newDescription = value;
            Object oldDescription = energyWiseEndPoint.getDescription();
            
            if(!DatamodelHelperUtil.isEquals(newDescription, oldDescription)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.EWNAME.ordinal() == attrKey)
        {
            Object newEWname = value;
            Object oldEWname = energyWiseEndPoint.getEWname();
            
            if(!DatamodelHelperUtil.isEquals(newEWname, oldEWname)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEWname, newEWname);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.EWIMPORTANCE.ordinal() == attrKey)
        {
            Object newEWimportance = value;
            Object oldEWimportance = energyWiseEndPoint.getEWimportance();
            
            if(!DatamodelHelperUtil.isEquals(newEWimportance, oldEWimportance)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEWimportance, newEWimportance);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.EWROLE.ordinal() == attrKey)
        {
            Object newEWrole = value;
            Object oldEWrole = energyWiseEndPoint.getEWrole();
            
            if(!DatamodelHelperUtil.isEquals(newEWrole, oldEWrole)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEWrole, newEWrole);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.EWKEYWORDS.ordinal() == attrKey)
        {
            Object newEWkeywords = value;
            Object oldEWkeywords = energyWiseEndPoint.getEWkeywords();
            
            if(!DatamodelHelperUtil.isEquals(newEWkeywords, oldEWkeywords)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEWkeywords, newEWkeywords);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.LEVEL.ordinal() == attrKey)
        {
            Object newLevel = value;
            Object oldLevel = energyWiseEndPoint.getLevel();
            
            if(!DatamodelHelperUtil.isEquals(newLevel, oldLevel)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLevel, newLevel);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.EXISTINGSCHEDULESCONFIGS.ordinal() == attrKey)
        {
            Object newExistingSchedulesConfigs = value;
            Object oldExistingSchedulesConfigs = energyWiseEndPoint.getExistingSchedulesConfigs();
            
            if(!DatamodelHelperUtil.isEquals(newExistingSchedulesConfigs, oldExistingSchedulesConfigs)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldExistingSchedulesConfigs, newExistingSchedulesConfigs);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.LOCATION.ordinal() == attrKey)
        {
            Object newLocation = value;
            Object oldLocation = energyWiseEndPoint.getLocation();
            
            if(!DatamodelHelperUtil.isEquals(newLocation, oldLocation)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLocation, newLocation);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.ACTIVITYCHECK.ordinal() == attrKey)
        {
            Object newActivitycheck = value;
            // The boolean getters (isActivitycheck, isAllowset, isIosSupported) are autoboxed to
            // Boolean here so they can be compared with the Object value and stored in the
            // changeset.
            Object oldActivitycheck = energyWiseEndPoint.isActivitycheck();
            
            if(!DatamodelHelperUtil.isEquals(newActivitycheck, oldActivitycheck)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldActivitycheck, newActivitycheck);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.ALLOWSET.ordinal() == attrKey)
        {
            Object newAllowset = value;
            Object oldAllowset = energyWiseEndPoint.isAllowset();
            
            if(!DatamodelHelperUtil.isEquals(newAllowset, oldAllowset)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAllowset, newAllowset);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.VERSIONIOS.ordinal() == attrKey)
        {
            Object newVersionIos = value;
            Object oldVersionIos = energyWiseEndPoint.getVersionIos();
            
            if(!DatamodelHelperUtil.isEquals(newVersionIos, oldVersionIos)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVersionIos, newVersionIos);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.VERSIONEW.ordinal() == attrKey)
        {
            Object newVersionEw = value;
            Object oldVersionEw = energyWiseEndPoint.getVersionEw();
            
            if(!DatamodelHelperUtil.isEquals(newVersionEw, oldVersionEw)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldVersionEw, newVersionEw);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if(EnergyWiseEndPoint.ATTRIBUTE.IOSSUPPORTED.ordinal() == attrKey)
        {
            Object newIosSupported = value;
            Object oldIosSupported = energyWiseEndPoint.isIosSupported();
            
            if(!DatamodelHelperUtil.isEquals(newIosSupported, oldIosSupported)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIosSupported, newIosSupported);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
