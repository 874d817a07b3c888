/*
 * Records pending edits to a BACDAutoAttendantService as a list of change entries instead of
 * applying them to the service. The constructor pairs the service with a BridgeCounterPointObject,
 * and that bridge owns the changeset that every later call appends to. setAttribute compares each
 * incoming value with the service's current value and records a SimpleChangeset only when they
 * differ. addToCollection and removeFromCollection record CollectionChangeset ADD or DELETE
 * entries. Both reference fields are read and written through the $javassist accessor methods,
 * which defer to a Hibernate FieldHandler once setFieldHandler has installed one.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Acts as the change recorder for one service instance and also implements FieldHandled, so an
 * installed FieldHandler can intercept reads and writes of its two reference fields.
 */
public class BACDAutoAttendantServiceHelper extends CounterPointObjectHelper implements FieldHandled {
    /**
     * Supplies the old values for comparisons; no shown method here changes the service's
     * attributes, so the old value stays the same until other code updates the service.
     */
    private BACDAutoAttendantService bACDAutoAttendantService;
    /**
     * Holds the changeset that every recorded entry is appended to; it is created once per helper
     * in the constructor.
     */
    private BridgeCounterPointObject bridge;


    /**
     * The service is stored before the bridge is built around it; with no handler installed, both
     * writes go straight to the fields.
     */
    public BACDAutoAttendantServiceHelper(BACDAutoAttendantService bACDAutoAttendantService) {
        this.$javassist_write_bACDAutoAttendantService(bACDAutoAttendantService);
        // The bridge wraps the same service passed in, so every change recorded through this
        // helper ends up in a changeset tied to that service.
        this.$javassist_write_bridge(new BridgeCounterPointObject(bACDAutoAttendantService));
    }
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the DIALPEER key is handled; any other key returns without recording anything. This
        // method does not check for duplicates, so adding the same value twice passes two ADD
        // entries to addToChangeSet.
        if(BACDAutoAttendantService.ATTRIBUTE.DIALPEER.ordinal() == attrKey){
            // An ADD entry has no old value (null) and the added object as its new value;
            // removeFromCollection uses the mirror layout.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);         
        }
    }


    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }


    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }


    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if(BACDAutoAttendantService.ATTRIBUTE.DIALPEER.ordinal() == attrKey){
            // A DELETE entry carries the removed object as its old value and null as its new
            // value, the reverse of the ADD entry above.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);         
        }
    }


    @Override
    public void setAttribute(int attrKey, Object value) {
        // Each branch compares attrKey with an ATTRIBUTE constant's ordinal, so callers must pass
        // ordinal() values, and reordering the enum changes which integer reaches which branch. A
        // key that matches no branch, DIALPEER included, records nothing.
        if(BACDAutoAttendantService.ATTRIBUTE.AASERVICENAME.ordinal() == attrKey){
            Object newAaServiceName = value;
            // The old value comes from the service's getter at call time. Because setAttribute
            // never writes to the service, setting the name from "A" to "B" and then to "C"
            // records ("A","B") and then ("A","C"), not ("B","C").
            Object oldAaServiceName = this.$javassist_read_bACDAutoAttendantService().getAaServiceName();
        
            // A change is recorded only when DatamodelHelperUtil.isEquals reports a difference.
            // Setting a value to what the service already holds adds no entry.
            if(!DatamodelHelperUtil.isEquals(newAaServiceName, oldAaServiceName)){
                // The entry keeps the attribute key with the old and new values, in that order,
                // matching the constructor's (key, old, new) parameters.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAaServiceName, newAaServiceName);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.HANDOFFSTRING.ordinal() == attrKey){
            Object newHandoffString = value;
            Object oldHandoffString = this.$javassist_read_bACDAutoAttendantService().getHandoffString();
        
            if(!DatamodelHelperUtil.isEquals(newHandoffString, oldHandoffString)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHandoffString, newHandoffString);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.QUEUESERVICENAME.ordinal() == attrKey){
            Object newQueueServiceName = value;
            Object oldQueueServiceName = this.$javassist_read_bACDAutoAttendantService().getQueueServiceName();
        
            if(!DatamodelHelperUtil.isEquals(newQueueServiceName, oldQueueServiceName)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQueueServiceName, newQueueServiceName);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.DROPTHRUMODE.ordinal() == attrKey){
            Object newDropThruMode = value;
            // The value from isDropThruMode is held as an Object so it can be passed to isEquals
            // with the incoming value; a primitive result would be autoboxed here.
            Object oldDropThruMode = this.$javassist_read_bACDAutoAttendantService().isDropThruMode();
        
            if(!DatamodelHelperUtil.isEquals(newDropThruMode, oldDropThruMode)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDropThruMode, newDropThruMode);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.PILOTNUMBER.ordinal() == attrKey){
            Object newPilotNumber = value;
            Object oldPilotNumber = this.$javassist_read_bACDAutoAttendantService().getPilotNumber();
        
            if(!DatamodelHelperUtil.isEquals(newPilotNumber, oldPilotNumber)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPilotNumber, newPilotNumber);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.DROPTHRUOPTIONMENUNUMBER.ordinal() == attrKey){
            Object newDropThruOptionMenuNumber = value;
            Object oldDropThruOptionMenuNumber = this.$javassist_read_bACDAutoAttendantService().getDropThruOptionMenuNumber();
        
            if(!DatamodelHelperUtil.isEquals(newDropThruOptionMenuNumber, oldDropThruOptionMenuNumber)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDropThruOptionMenuNumber, newDropThruOptionMenuNumber);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.WELCOMEPROMPTFILENAME.ordinal() == attrKey){
            Object newWelcomePromptFileName = value;
            Object oldWelcomePromptFileName = this.$javassist_read_bACDAutoAttendantService().getWelcomePromptFileName();
        
            if(!DatamodelHelperUtil.isEquals(newWelcomePromptFileName, oldWelcomePromptFileName)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldWelcomePromptFileName, newWelcomePromptFileName);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.DROPTHRUPROMPTFILENAME.ordinal() == attrKey){
            Object newDropThruPromptFileName = value;
            Object oldDropThruPromptFileName = this.$javassist_read_bACDAutoAttendantService().getDropThruPromptFileName();
        
            if(!DatamodelHelperUtil.isEquals(newDropThruPromptFileName, oldDropThruPromptFileName)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDropThruPromptFileName, newDropThruPromptFileName);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.CALLRETRYTIMER.ordinal() == attrKey){
            // The timer values follow the same rule as the other branches: whatever type the
            // getter returns is compared as an Object with the value the caller passed.
            Object newCallRetryTimer = value;
            Object oldCallRetryTimer = this.$javassist_read_bACDAutoAttendantService().getCallRetryTimer();
        
            if(!DatamodelHelperUtil.isEquals(newCallRetryTimer, oldCallRetryTimer)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCallRetryTimer, newCallRetryTimer);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.MAXTIMECALLRETRYTIMER.ordinal() == attrKey){
            Object newMaxTimeCallRetryTimer = value;
            Object oldMaxTimeCallRetryTimer = this.$javassist_read_bACDAutoAttendantService().getMaxTimeCallRetryTimer();
        
            if(!DatamodelHelperUtil.isEquals(newMaxTimeCallRetryTimer, oldMaxTimeCallRetryTimer)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxTimeCallRetryTimer, newMaxTimeCallRetryTimer);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.ALTERNATEDESTINATIONVM.ordinal() == attrKey){
            Object newAlternateDestinationVM = value;
            // Like the drop-thru flag, this uses the is-prefixed getter, and its result is
            // compared with the raw incoming value.
            Object oldAlternateDestinationVM = this.$javassist_read_bACDAutoAttendantService().isAlternateDestinationVM();
        
            if(!DatamodelHelperUtil.isEquals(newAlternateDestinationVM, oldAlternateDestinationVM)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAlternateDestinationVM, newAlternateDestinationVM);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.ALTERNATEDESTINATIONNUMBER.ordinal() == attrKey){
            Object newAlternateDestinationNumber = value;
            Object oldAlternateDestinationNumber = this.$javassist_read_bACDAutoAttendantService().getAlternateDestinationNumber();
        
            if(!DatamodelHelperUtil.isEquals(newAlternateDestinationNumber, oldAlternateDestinationNumber)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAlternateDestinationNumber, newAlternateDestinationNumber);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.ALTERNATEDESTINATIONRETRYCOUNT.ordinal() == attrKey){
            Object newAlternateDestinationRetryCount = value;
            Object oldAlternateDestinationRetryCount = this.$javassist_read_bACDAutoAttendantService().getAlternateDestinationRetryCount();
        
            if(!DatamodelHelperUtil.isEquals(newAlternateDestinationRetryCount, oldAlternateDestinationRetryCount)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAlternateDestinationRetryCount, newAlternateDestinationRetryCount);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.NUMOFHUNTGROUPS.ordinal() == attrKey){
            // Numeric attributes such as this count get no range check here; any value that
            // isEquals reports as different is recorded as given.
            Object newNumOfHuntGroups = value;
            Object oldNumOfHuntGroups = this.$javassist_read_bACDAutoAttendantService().getNumOfHuntGroups();
        
            if(!DatamodelHelperUtil.isEquals(newNumOfHuntGroups, oldNumOfHuntGroups)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNumOfHuntGroups, newNumOfHuntGroups);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.DIALBYEXTNMENUNUM.ordinal() == attrKey){
            Object newDialByExtnMenuNum = value;
            Object oldDialByExtnMenuNum = this.$javassist_read_bACDAutoAttendantService().getDialByExtnMenuNum();
        
            if(!DatamodelHelperUtil.isEquals(newDialByExtnMenuNum, oldDialByExtnMenuNum)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDialByExtnMenuNum, newDialByExtnMenuNum);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.LANGUAGEPACKLOCATIONURL.ordinal() == attrKey){
            Object newLanguagePackLocationUrl = value;
            Object oldLanguagePackLocationUrl = this.$javassist_read_bACDAutoAttendantService().getLanguagePackLocationUrl();
        
            if(!DatamodelHelperUtil.isEquals(newLanguagePackLocationUrl, oldLanguagePackLocationUrl)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLanguagePackLocationUrl, newLanguagePackLocationUrl);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.LANGUAGEPACKLANGUAGECODE.ordinal() == attrKey){
            Object newLanguagePackLanguageCode = value;
            Object oldLanguagePackLanguageCode = this.$javassist_read_bACDAutoAttendantService().getLanguagePackLanguageCode();
        
            if(!DatamodelHelperUtil.isEquals(newLanguagePackLanguageCode, oldLanguagePackLanguageCode)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLanguagePackLanguageCode, newLanguagePackLanguageCode);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
        else if(BACDAutoAttendantService.ATTRIBUTE.LANGUAGEPACKINDEXNUM.ordinal() == attrKey){
            Object newLanguagePackIndexNum = value;
            Object oldLanguagePackIndexNum = this.$javassist_read_bACDAutoAttendantService().getLanguagePackIndexNum();
        
            if(!DatamodelHelperUtil.isEquals(newLanguagePackIndexNum, oldLanguagePackIndexNum)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLanguagePackIndexNum, newLanguagePackIndexNum);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }else if(BACDAutoAttendantService.ATTRIBUTE.SCRIPTLOCATION.ordinal() == attrKey){
            // SCRIPTLOCATION is the last branch, so a key past it in the chain falls out of the
            // method with no entry recorded.
            Object newScriptLocation = value;
            Object oldScriptLocation = this.$javassist_read_bACDAutoAttendantService().getScriptLocation();
        
            if(!DatamodelHelperUtil.isEquals(newScriptLocation, oldScriptLocation)){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldScriptLocation, newScriptLocation);
                DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
            }
        }
    }


    // Field reads and writes go through the field handler when one is installed
    public BACDAutoAttendantService $javassist_read_bACDAutoAttendantService() {
        // The field is read before the handler check so the handler receives the stored value as
        // the current one.
        BACDAutoAttendantService bACDAutoAttendantService = this.bACDAutoAttendantService;
        // With no handler installed, the stored field is returned directly, which is the state
        // right after construction.
        if (((FieldHandled) this).getFieldHandler() == null) return bACDAutoAttendantService;

        // The handler's result is returned in place of the stored field, so an installed handler
        // decides which service the comparisons in setAttribute use.
        return (BACDAutoAttendantService) ((FieldHandled) this).getFieldHandler().readObject(this, "bACDAutoAttendantService", bACDAutoAttendantService);
    }
    public void $javassist_write_bACDAutoAttendantService(BACDAutoAttendantService bACDAutoAttendantService) {
        // Without a handler, the write is a plain assignment and returns at once.
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.bACDAutoAttendantService = bACDAutoAttendantService;
            return ;
        }

        // The field takes whatever the handler returns, given both the previous and the proposed
        // value, so the stored service may differ from the argument.
        this.bACDAutoAttendantService = (BACDAutoAttendantService) ((FieldHandled) this).getFieldHandler().writeObject(this, "bACDAutoAttendantService", this.bACDAutoAttendantService, bACDAutoAttendantService);
        return ;
    }


    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        // Every recording method reaches the changeset through this read, so an installed handler
        // also controls which bridge receives entries.
        if (((FieldHandled) this).getFieldHandler() == null) return bridge;

        // As with the service read, the handler gets the stored bridge and may return another one.
        return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
    }
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            // This plain assignment is the path the constructor takes when no handler has been set
            // yet.
            this.bridge = bridge;
            return ;
        }

        // The handler's return value, not the argument directly, becomes the stored bridge.
        this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
        return ;
    }


    @Override
    public FieldHandler getFieldHandler() {
        // Returns null until setFieldHandler is called, which is what sends the accessor methods
        // down their direct-field paths.
        return this.fieldHandler;
    }


    @Override
    public void setFieldHandler(FieldHandler handler) {
        // Installing a handler affects every later read and write of both fields through the
        // accessor methods.
        this.fieldHandler = handler;
    }


    /**
     * Being transient, the handler is not serialized; after deserialization it is null again, and
     * field access falls back to direct reads and writes.
     */
    private transient FieldHandler fieldHandler;

}
