/*
 * Turns attribute updates for a UnifiedCommunicationsFeatures object into recorded changes instead
 * of applying them. The constructor stores the wrapped object and builds a
 * BridgeCounterPointObject around it. setAttribute maps an int key to one attribute, reads that
 * attribute's current value from the wrapped object, and appends an old/new SimpleChangeset to the
 * bridge's changeset only when the two differ. All field access goes through the $javassist
 * accessors, which route through a FieldHandler when one is installed. The collection and merge
 * overrides do nothing.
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

public class UnifiedCommunicationsFeaturesHelper extends CounterPointObjectHelper implements FieldHandled {
	
	/**
	 * Supplies the current values that setAttribute compares against; this helper never writes to
	 * it.
	 */
	private UnifiedCommunicationsFeatures unifiedCommunicationsFeatures;
	/**
	 * Holds the changeset that setAttribute appends to.
	 */
	private BridgeCounterPointObject bridge;

	public UnifiedCommunicationsFeaturesHelper(UnifiedCommunicationsFeatures unifiedCommunicationsFeatures) {
		super();

		// The wrapped object is stored before the bridge is created, and the bridge wraps the same
		// constructor argument.
		this.$javassist_write_unifiedCommunicationsFeatures(unifiedCommunicationsFeatures);
		this.$javassist_write_bridge(new BridgeCounterPointObject(unifiedCommunicationsFeatures));
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Always returns false, so no pair of objects, not even one instance with itself, compares
		// equal here.
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are matched against ATTRIBUTE ordinals in an if/else chain, so at most one branch
		// runs and a key that matches no listed constant has no effect. Because matching uses
		// ordinal(), reordering the ATTRIBUTE constants changes which int each attribute expects.
		if(UnifiedCommunicationsFeatures.ATTRIBUTE.CONFIGUREDFEATURES.ordinal() == attrKey) {
			Object newConfiguredFeatures = value;
			// Unlike the other branches, the old value comes from getConfiguredFeatures rather
			// than a boolean getter, so equality here depends on how isEquals treats that getter's
			// type.
			Object oldConfiguredFeatures = this.$javassist_read_unifiedCommunicationsFeatures().getConfiguredFeatures();
			if(!DatamodelHelperUtil.isEquals(newConfiguredFeatures,oldConfiguredFeatures))
			{
				// Arguments are the key, then the old value, then the new value; every branch
				// below uses the same order.
				SimpleChangeset change = new SimpleChangeset(attrKey,oldConfiguredFeatures,newConfiguredFeatures);
				// The bridge is read through its accessor on each change, so an installed
				// FieldHandler can supply the bridge that receives it.
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCMESUPPORTED.ordinal() == attrKey) {
			Object newIsCmeSupported = value;
			// The boolean getter result is autoboxed to Object before the comparison. For example,
			// a current true with a value of Boolean.FALSE adds a changeset of (key, true, false),
			// while Boolean.TRUE adds nothing.
			Object oldIsCmeSupported = this.$javassist_read_unifiedCommunicationsFeatures().isIsCmeSupported();
			if(!DatamodelHelperUtil.isEquals(newIsCmeSupported,oldIsCmeSupported))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsCmeSupported,newIsCmeSupported);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISMGCPSUPPORTED.ordinal() == attrKey) {
			Object newIsMgcpSupported = value;
			Object oldIsMgcpSupported = this.$javassist_read_unifiedCommunicationsFeatures().isIsMgcpSupported();
			if(!DatamodelHelperUtil.isEquals(newIsMgcpSupported,oldIsMgcpSupported))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsMgcpSupported,newIsMgcpSupported);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUBECONFIGURED.ordinal() == attrKey) {
			Object newIsCUBEConfigured = value;
			Object oldIsCUBEConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsCUBEConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsCUBEConfigured,oldIsCUBEConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsCUBEConfigured,newIsCUBEConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMECONFIGURED.ordinal() == attrKey) {
			Object newIsCUCMEConfigured = value;
			Object oldIsCUCMEConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsCUCMEConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsCUCMEConfigured,oldIsCUCMEConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsCUCMEConfigured,newIsCUCMEConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISSRSTCONFIGURED.ordinal() == attrKey) {
			Object newIsSRSTConfigured = value;
			Object oldIsSRSTConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsSRSTConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsSRSTConfigured,oldIsSRSTConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsSRSTConfigured,newIsSRSTConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISTDMGATEWAYCONFIGURED.ordinal() == attrKey) {
			Object newIsTDMGateWayConfigured = value;
			Object oldIsTDMGateWayConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsTDMGateWayConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsTDMGateWayConfigured,oldIsTDMGateWayConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsTDMGateWayConfigured,newIsTDMGateWayConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMEASSRSTCONFIGURED.ordinal() == attrKey) {
			Object newIsCUCMEAsSRSTConfigured = value;
			// This attribute has its own key and getter, separate from ISCUCMECONFIGURED and
			// ISSRSTCONFIGURED, so each of the three is recorded on its own.
			Object oldIsCUCMEAsSRSTConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsCUCMEAsSRSTConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsCUCMEAsSRSTConfigured,oldIsCUCMEAsSRSTConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsCUCMEAsSRSTConfigured,newIsCUCMEAsSRSTConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISMEDIARESOURCECONFIGURED.ordinal() == attrKey) {
			Object newIsMediaResourceConfigured = value;
			Object oldIsMediaResourceConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsMediaResourceConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsMediaResourceConfigured,oldIsMediaResourceConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsMediaResourceConfigured,newIsMediaResourceConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISTRUNKSHWPRESENT.ordinal() == attrKey) {
			Object newIsTrunksHWPresent = value;
			Object oldIsTrunksHWPresent = this.$javassist_read_unifiedCommunicationsFeatures().isIsTrunksHWPresent();
			if(!DatamodelHelperUtil.isEquals(newIsTrunksHWPresent,oldIsTrunksHWPresent))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsTrunksHWPresent,newIsTrunksHWPresent);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISPVDMHWPRESENT.ordinal() == attrKey) {
			Object newIsPVDMHWPresent = value;
			Object oldIsPVDMHWPresent = this.$javassist_read_unifiedCommunicationsFeatures().isIsPVDMHWPresent();
			if(!DatamodelHelperUtil.isEquals(newIsPVDMHWPresent,oldIsPVDMHWPresent))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsPVDMHWPresent,newIsPVDMHWPresent);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISTELEPHONYSERVICECONFIGURED.ordinal() == attrKey) {
			Object newIsTelephonyServiceConfigured = value;
			Object oldIsTelephonyServiceConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsTelephonyServiceConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsTelephonyServiceConfigured,oldIsTelephonyServiceConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsTelephonyServiceConfigured,newIsTelephonyServiceConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISVOICEREGISTERGLOBALCONFIGURED.ordinal() == attrKey) {
			Object newIsVoiceRegisterGlobalConfigured = value;
			Object oldIsVoiceRegisterGlobalConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsVoiceRegisterGlobalConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsVoiceRegisterGlobalConfigured,oldIsVoiceRegisterGlobalConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsVoiceRegisterGlobalConfigured,newIsVoiceRegisterGlobalConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if(UnifiedCommunicationsFeatures.ATTRIBUTE.ISCALLMANAGERFALLBACKCONFIGURED.ordinal() == attrKey) {
			Object newIsCallManagerFallBackConfigured = value;
			// Last branch of the chain. An attribute added to ATTRIBUTE without a branch here will
			// have its updates silently dropped.
			Object oldIsCallManagerFallBackConfigured = this.$javassist_read_unifiedCommunicationsFeatures().isIsCallManagerFallBackConfigured();
			if(!DatamodelHelperUtil.isEquals(newIsCallManagerFallBackConfigured,oldIsCallManagerFallBackConfigured))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey,oldIsCallManagerFallBackConfigured,newIsCallManagerFallBackConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}		
	}
	/**
	 * Transient, so it is not serialized; while it is null, every accessor reads and writes the
	 * plain fields directly.
	 */
	private transient FieldHandler fieldHandler;

	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		// Installing a handler changes how all later reads and writes through the $javassist
		// accessors behave, including those made by setAttribute.
		fieldHandler = handler;
	}
	public UnifiedCommunicationsFeatures $javassist_read_unifiedCommunicationsFeatures() {
		// With no handler the field is returned unchanged; otherwise readObject receives the
		// current value, and its return value is what setAttribute compares against.
		UnifiedCommunicationsFeatures unifiedCommunicationsFeatures = this.unifiedCommunicationsFeatures;	if (this.getFieldHandler() == null) return unifiedCommunicationsFeatures; return (UnifiedCommunicationsFeatures)this.getFieldHandler().readObject(this, "unifiedCommunicationsFeatures", unifiedCommunicationsFeatures); }

	public void $javassist_write_unifiedCommunicationsFeatures(UnifiedCommunicationsFeatures unifiedCommunicationsFeatures) {
		// With a handler, the field is set to whatever writeObject returns when given the old and
		// new values, which may differ from the argument.
		if (getFieldHandler() == null) this.unifiedCommunicationsFeatures = unifiedCommunicationsFeatures;
		else this.unifiedCommunicationsFeatures = (UnifiedCommunicationsFeatures)this.getFieldHandler().writeObject(this, "unifiedCommunicationsFeatures", this.unifiedCommunicationsFeatures, unifiedCommunicationsFeatures); }


  public BridgeCounterPointObject $javassist_read_bridge() {
    // Same read pattern as above; with a handler, the returned bridge, and so the changeset that
    // receives changes, is the handler's choice.
    BridgeCounterPointObject bridge = this.bridge;	if (this.getFieldHandler() == null) return bridge; return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", bridge); }

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		// With a handler, the stored bridge is the result of writeObject, not necessarily the
		// argument passed in.
		if (getFieldHandler() == null) this.bridge = bridge;
		else this.bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", this.bridge, bridge); }

}
