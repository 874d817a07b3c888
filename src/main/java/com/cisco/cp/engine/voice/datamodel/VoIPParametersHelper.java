/*
 * Records edits to a VoIPParameters object as changesets instead of applying them. setAttribute
 * compares each proposed scalar value with the object's current one and records an old/new
 * SimpleChangeset only when they differ. addToCollection and removeFromCollection record ADD and
 * DELETE CollectionChangesets for the SIPPARAMETERS collection. Every record lands in the
 * changeset of a BridgeCounterPointObject built around the same VoIPParameters in the constructor.
 * All reads and writes of the two fields go through accessor methods that defer to a Hibernate
 * FieldHandler when one is set.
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
 * A helper class for {@link VoIPParameters} instances. It records the updates
 * on the attributes of VoIPParameters as changesets.
 */
public class VoIPParametersHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * The object being tracked; setAttribute reads its getters for the "old" side of each
     * comparison but never calls its setters, so it stays unchanged here.
     */
    private VoIPParameters voIPParameters;
    /**
     * Owner of the changeset that every method here appends to; set once in the constructor and
     * never replaced in the shown code.
     */
    private BridgeCounterPointObject bridge;
    /**
     * Transient, so it is not serialized with the helper; while it is null the accessor methods
     * below read and assign the fields directly.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    
    /**
     * Both fields are set through the write accessors, so they go straight to the fields unless a
     * handler is already present. The bridge is built from the constructor argument, so it wraps
     * the same object the helper tracks.
     */
    public VoIPParametersHelper(VoIPParameters voIPParameters) {
      $javassist_write_voIPParameters(voIPParameters);
      $javassist_write_bridge(new BridgeCounterPointObject(voIPParameters));
    }
    
    /**
     * Only the SIPPARAMETERS key is recorded; any other key returns without recording anything.
     * The changeset has no old value and the added element as its new value, and nothing here
     * checks whether the element is already in the collection.
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
    	if (VoIPParameters.ATTRIBUTE.SIPPARAMETERS.ordinal() == attrKey) {
          CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }    
    
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    	
    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    	return false;
    }    
    
    /**
     * Mirror of addToCollection: the removed element is the old value and the new value is null,
     * with operation DELETE. Keys other than SIPPARAMETERS are ignored, and nothing here checks
     * that the element is actually present.
     */
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    	if (VoIPParameters.ATTRIBUTE.SIPPARAMETERS.ordinal() == attrKey) {
		  CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
		  DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }    
    
	/**
	 * Records a change of the indicated attribute value if it differs from the current one.
	 * @param attrKey the attribute's key
	 * @param value the attribute's value
	 */
    public void setAttribute(int attrKey, Object value) {
      // Each branch matches attrKey against an ATTRIBUTE ordinal, reads the current value through
      // the matching getter, and records a SimpleChangeset(attrKey, old, new) only when
      // DatamodelHelperUtil.isEquals says the values differ. For example, if isAllowSipToSip() is
      // true, passing Boolean.TRUE records nothing, while Boolean.FALSE records old true and new
      // false. The value is not type-checked against the attribute, and a key that matches no
      // branch, SIPPARAMETERS included, records nothing.
      if (VoIPParameters.ATTRIBUTE.ALLOWSIPTOSIP.ordinal() == attrKey) {
        Object newAllowSipToSip = value;
        // The current value is read through the accessor so an installed field handler can step
        // in. It is held as Object so it can be passed to isEquals and SimpleChangeset whatever
        // the getter's return type.
        Object oldAllowSipToSip = $javassist_read_voIPParameters().isAllowSipToSip();
        if (!DatamodelHelperUtil.isEquals(newAllowSipToSip, oldAllowSipToSip)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldAllowSipToSip, newAllowSipToSip);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ALLOWSIPTOH323.ordinal() == attrKey) {
        Object newAllowSipToH323 = value;
        Object oldAllowSipToH323 = $javassist_read_voIPParameters().isAllowSipToH323();
        if (!DatamodelHelperUtil.isEquals(newAllowSipToH323, oldAllowSipToH323)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldAllowSipToH323, newAllowSipToH323);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ALLOWH323TOSIP.ordinal() == attrKey) {
        Object newAllowH323ToSip = value;
        Object oldAllowH323ToSip = $javassist_read_voIPParameters().isAllowH323ToSip();
        if (!DatamodelHelperUtil.isEquals(newAllowH323ToSip, oldAllowH323ToSip)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldAllowH323ToSip, newAllowH323ToSip);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ALLOWH323TOH323.ordinal() == attrKey) {
        Object newAllowH323ToH323 = value;
        Object oldAllowH323ToH323 = $javassist_read_voIPParameters().isAllowH323ToH323();
        if (!DatamodelHelperUtil.isEquals(newAllowH323ToH323, oldAllowH323ToH323)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldAllowH323ToH323, newAllowH323ToH323);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLEH45012.ordinal() == attrKey) {
        Object newEnableH45012 = value;
        Object oldEnableH45012 = $javassist_read_voIPParameters().isEnableH45012();
        if (!DatamodelHelperUtil.isEquals(newEnableH45012, oldEnableH45012)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableH45012, newEnableH45012);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLEH4502.ordinal() == attrKey) {
        Object newEnableH4502 = value;
        Object oldEnableH4502 = $javassist_read_voIPParameters().isEnableH4502();
        if (!DatamodelHelperUtil.isEquals(newEnableH4502, oldEnableH4502)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableH4502, newEnableH4502);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLEH4503.ordinal() == attrKey) {
        Object newEnableH4503 = value;
        Object oldEnableH4503 = $javassist_read_voIPParameters().isEnableH4503();
        if (!DatamodelHelperUtil.isEquals(newEnableH4503, oldEnableH4503)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableH4503, newEnableH4503);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLEH4507.ordinal() == attrKey) {
        Object newEnableH4507 = value;
        Object oldEnableH4507 = $javassist_read_voIPParameters().isEnableH4507();
        if (!DatamodelHelperUtil.isEquals(newEnableH4507, oldEnableH4507)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableH4507, newEnableH4507);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLESIPREFER.ordinal() == attrKey) {
        Object newEnableSipRefer = value;
        Object oldEnableSipRefer = $javassist_read_voIPParameters().isEnableSipRefer();
        if (!DatamodelHelperUtil.isEquals(newEnableSipRefer, oldEnableSipRefer)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableSipRefer, newEnableSipRefer);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLESIPMOVEDTEMPORARILY.ordinal() == attrKey) {
        Object newEnableSipMovedTemporarily = value;
        Object oldEnableSipMovedTemporarily = $javassist_read_voIPParameters().isEnableSipMovedTemporarily();
        if (!DatamodelHelperUtil.isEquals(newEnableSipMovedTemporarily, oldEnableSipMovedTemporarily)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableSipMovedTemporarily, newEnableSipMovedTemporarily);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLEADDRESSHIDING.ordinal() == attrKey) {
        Object newEnableAddressHiding = value;
        Object oldEnableAddressHiding = $javassist_read_voIPParameters().isEnableAddressHiding();
        if (!DatamodelHelperUtil.isEquals(newEnableAddressHiding, oldEnableAddressHiding)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableAddressHiding, newEnableAddressHiding);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.MEDIAFLOW.ordinal() == attrKey) {
        Object newMediaFlow = value;
        Object oldMediaFlow = $javassist_read_voIPParameters().getMediaFlow();
        if (!DatamodelHelperUtil.isEquals(newMediaFlow, oldMediaFlow)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldMediaFlow, newMediaFlow);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.SIGNALINGFORWARD.ordinal() == attrKey) {
        Object newSignalingForward = value;
        Object oldSignalingForward = $javassist_read_voIPParameters().getSignalingForward();
        if (!DatamodelHelperUtil.isEquals(newSignalingForward, oldSignalingForward)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldSignalingForward, newSignalingForward);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.ENABLERTPSSRCMULTIPLEX.ordinal() == attrKey) {
        Object newEnableRtpSsrcMultiplex = value;
        Object oldEnableRtpSsrcMultiplex = $javassist_read_voIPParameters().isEnableRtpSsrcMultiplex();
        if (!DatamodelHelperUtil.isEquals(newEnableRtpSsrcMultiplex, oldEnableRtpSsrcMultiplex)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableRtpSsrcMultiplex, newEnableRtpSsrcMultiplex);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.REDIRECTIPTOIP.ordinal() == attrKey) {
        Object newRedirectIpToIp = value;
        Object oldRedirectIpToIp = $javassist_read_voIPParameters().isRedirectIpToIp();
        if (!DatamodelHelperUtil.isEquals(newRedirectIpToIp, oldRedirectIpToIp)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldRedirectIpToIp, newRedirectIpToIp);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.PASSH225CONNECTPASSTHRU.ordinal() == attrKey) {
        Object newPassH225ConnectPassthru = value;
        Object oldPassH225ConnectPassthru = $javassist_read_voIPParameters().isPassH225ConnectPassthru();
        if (!DatamodelHelperUtil.isEquals(newPassH225ConnectPassthru, oldPassH225ConnectPassthru)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldPassH225ConnectPassthru, newPassH225ConnectPassthru);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.VIDEOCALLCONNECTIONS.ordinal() == attrKey) {
        Object newVideoCallConnections = value;
        Object oldVideoCallConnections = $javassist_read_voIPParameters().isVideoCallConnections();
        if (!DatamodelHelperUtil.isEquals(newVideoCallConnections, oldVideoCallConnections)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldVideoCallConnections, newVideoCallConnections);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
      else if (VoIPParameters.ATTRIBUTE.PASSH225IDPASSTHRU.ordinal() == attrKey) {
        Object newPassH225IDPassthru = value;
        Object oldPassH225IDPassthru = $javassist_read_voIPParameters().isPassH225IDPassthru();
        if (!DatamodelHelperUtil.isEquals(newPassH225IDPassthru, oldPassH225IDPassthru)) {
          SimpleChangeset change = new SimpleChangeset(attrKey, oldPassH225IDPassthru, newPassH225IDPassthru);
          DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
      }
    }

    /**
     * Part of the FieldHandled contract; a null result tells every accessor below to bypass the
     * handler.
     */
    public FieldHandler getFieldHandler() {
      return $JAVASSIST_READ_WRITE_HANDLER;
    }

    /**
     * Installing a non-null handler reroutes every later read and write of voIPParameters and
     * bridge through it. Passing null restores direct field access.
     */
    public void setFieldHandler(FieldHandler handler) {
      $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * Copies the field into a local, then returns it as is when no handler is set. Otherwise it
     * passes the stored value and the field name "voIPParameters" to readObject and returns
     * whatever the handler gives back, which may differ from the stored field.
     */
    public VoIPParameters $javassist_read_voIPParameters() {
      VoIPParameters voIPParameters = this.voIPParameters;
      // The handler is looked up again on each call rather than cached, so a handler set after
      // construction takes effect on the next access.
      if (((FieldHandled) this).getFieldHandler() == null) {
        return voIPParameters;
      }
      return (VoIPParameters) ((FieldHandled) this).getFieldHandler()
          .readObject(this, "voIPParameters", voIPParameters);
    }

    /**
     * With no handler the argument is stored directly. With one, the field takes the result of
     * writeObject, which is given the name, the current value and the proposed value, so the
     * stored value can differ from the argument.
     */
    public void $javassist_write_voIPParameters(VoIPParameters voIPParameters) {
      if (((FieldHandled) this).getFieldHandler() == null) {
        this.voIPParameters = voIPParameters;
        return;
      }
      this.voIPParameters = (VoIPParameters) ((FieldHandled) this).getFieldHandler()
          .writeObject(this, "voIPParameters", this.voIPParameters, voIPParameters);
    }

    /**
     * Same pattern as the voIPParameters reader, under the field name "bridge". Every changeset
     * append in this class goes through this call, so the handler sees each one.
     */
    public BridgeCounterPointObject $javassist_read_bridge() {
      BridgeCounterPointObject bridge = this.bridge;
      if (((FieldHandled) this).getFieldHandler() == null) {
        return bridge;
      }
      return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
    }

    /**
     * Same pattern as the voIPParameters writer; the constructor's call is the only place the
     * shown code sets the bridge.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
      if (((FieldHandled) this).getFieldHandler() == null) {
        this.bridge = bridge;
        return;
      }
      this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler()
          .writeObject(this, "bridge", this.bridge, bridge);
    }
}
