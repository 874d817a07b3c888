/*
 * Records attribute changes for an MWIServer as changeset entries. The constructor stores the
 * server and wraps it in a BridgeCounterPointObject, whose changeset collects those entries.
 * setAttribute matches an attribute id against the ordinals of MWIServer.ATTRIBUTE and reads the
 * current value through the server's getter. It adds an old/new SimpleChangeset only when the two
 * values differ. Both fields are read and written through accessor pairs that defer to an optional
 * FieldHandler, which can intercept each read and replace each written value.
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

/**
 * Implements FieldHandled so that an external FieldHandler can be attached through
 * setFieldHandler; each accessor below checks for that handler on every call.
 */
public class MWIServerHelper extends CounterPointObjectHelper implements FieldHandled {

    /**
     * Source of the current ("old") values compared in setAttribute; it is read only through
     * $javassist_read_mWIServer.
     */
    private MWIServer mWIServer;
    /**
     * Holds the changeset that setAttribute appends to; it is built around the same MWIServer in
     * the constructor.
     */
    private BridgeCounterPointObject bridge;
    /**
     * Transient, so Java serialization does not carry the handler; a deserialized instance has
     * null here, and its accessors fall back to plain field access.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * mWIServer is written before bridge, both through the write accessors; the bridge is built
     * from the constructor argument itself, not from a read-back of the field.
     */
    public MWIServerHelper(MWIServer mWIServer) {
    	$javassist_write_mWIServer(mWIServer);
    	$javassist_write_bridge(new BridgeCounterPointObject(mWIServer));
    }

    // Field accessors route through the field handler when one is attached
    public MWIServer    $javassist_read_mWIServer() {
        // The raw field value is read first and passed to the handler, which decides what the
        // caller finally sees.
        MWIServer mWIServer = this.mWIServer;
        if (getFieldHandler() == null) {
            return mWIServer;
        }
        // The handler's return value replaces the stored value for this read only; the field
        // itself is left unchanged.
        return (MWIServer)getFieldHandler().readObject(this, "mWIServer", mWIServer);
    }
    public void    $javassist_write_mWIServer( MWIServer  mWIServer  ) {
        if (getFieldHandler() == null) {
            this.mWIServer=mWIServer;
            return;
        }
        // The handler receives both the current and the proposed value, and its return value is
        // what gets stored, so it may keep, alter or refuse the write.
        this.mWIServer=(MWIServer)getFieldHandler().writeObject(this, "mWIServer", this.mWIServer, mWIServer);
    }

    public BridgeCounterPointObject    $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (getFieldHandler() == null) {
            return bridge;
        }
        // Same pattern as the mWIServer reader: the field value is read first, then the handler's
        // result is returned for this read.
        return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", bridge);
    }
    public void    $javassist_write_bridge( BridgeCounterPointObject  bridge  ) {
        if (getFieldHandler() == null) {
            this.bridge=bridge;
            return;
        }
        // As with mWIServer, the stored bridge is whatever the handler returns, which need not be
        // the argument.
        this.bridge=(BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge);
    }

    /**
    Method from CounterPointObjectHelper
    */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    /**
    Method from CounterPointObjectHelper
    */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    /**
    Method from CounterPointObjectHelper
    */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /**
    Method from CounterPointObjectHelper
    */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    /**
    Method from CounterPointObjectHelper
    */
    public void setAttribute(int attrId, Object value) {

		// Each branch compares attrId with one enum ordinal; an attrId that matches none of them
		// leaves the changeset untouched. Ordinals follow declaration order in
		// MWIServer.ATTRIBUTE, so reordering that enum changes which id selects which branch.
		if( MWIServer.ATTRIBUTE.CUECONFIGURED.ordinal() == attrId ){
	        // value set interception code for 'CueConfigured'
			Object newCueConfigured = value;
			// The old value comes from the live MWIServer getter, so the comparison is against the
			// server's current state, not against earlier entries in the changeset.
			Object oldCueConfigured = this.$javassist_read_mWIServer().isCueConfigured();
			// Equal values produce no entry, so setting an attribute to its current value adds
			// nothing here.
			if (!DatamodelHelperUtil.isEquals(newCueConfigured, oldCueConfigured)) {
				// Entries store attrId, then the old value, then the new value; this method itself
				// does not write value onto the MWIServer.
				SimpleChangeset change = new SimpleChangeset(attrId, oldCueConfigured, newCueConfigured);
				// The bridge is read through its accessor on each call, so a bridge substituted by
				// a handler is the one that receives the entry.
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.CMECONFIGURED.ordinal() == attrId ){
	        // value set interception code for 'Cme Configured'
			Object newCmeConfigured = value;
			// Same compare-and-record step as CueConfigured, applied to the Cme Configured flag.
			Object oldCmeConfigured = this.$javassist_read_mWIServer().isCmeConfigured();
			if (!DatamodelHelperUtil.isEquals(newCmeConfigured, oldCmeConfigured)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldCmeConfigured, newCmeConfigured);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.EXPIRESTIMER.ordinal() == attrId ){
	        // value set interception code for 'Expires Timer'
			Object newExpiresTimer = value;
			// Example: if getExpiresTimer() returns 1800 and value is 3600, the change (attrId,
			// 1800, 3600) is recorded; if value is 1800, nothing is added.
			Object oldExpiresTimer = this.$javassist_read_mWIServer().getExpiresTimer();
			if (!DatamodelHelperUtil.isEquals(newExpiresTimer, oldExpiresTimer)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldExpiresTimer, newExpiresTimer);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.TRANSPORT.ordinal() == attrId ){
	        // value set interception code for 'Transport'
			Object newTransport = value;
			Object oldTransport = this.$javassist_read_mWIServer().getTransport();
			if (!DatamodelHelperUtil.isEquals(newTransport, oldTransport)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldTransport, newTransport);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.PORT.ordinal() == attrId ){
	        // value set interception code for 'MWI Port'
			Object newPort = value;
			// value arrives untyped, and no cast or range check is done, so whatever Object the
			// caller passes is recorded as the new port.
			Object oldPort = this.$javassist_read_mWIServer().getPort();
			if (!DatamodelHelperUtil.isEquals(newPort, oldPort)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldPort, newPort);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.CUENOTIFICATIONTYPE.ordinal() == attrId ){
	        // value set interception code for 'CUE MWI Notification Type'
			Object newCueNotificationType = value;
			Object oldCueNotificationType = this.$javassist_read_mWIServer().getCueNotificationType();
			if (!DatamodelHelperUtil.isEquals(newCueNotificationType, oldCueNotificationType)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldCueNotificationType, newCueNotificationType);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.CONFIGUREEPHONEDN.ordinal() == attrId ){
	        // value set interception code for 'Configure Ephone DN'
			Object newConfigureEphoneDN = value;
			Object oldConfigureEphoneDN = this.$javassist_read_mWIServer().isConfigureEphoneDN();
			if (!DatamodelHelperUtil.isEquals(newConfigureEphoneDN, oldConfigureEphoneDN)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldConfigureEphoneDN, newConfigureEphoneDN);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.SERVERIPADDRESS.ordinal() == attrId ){
            // value set interception code for 'Server IP Address'
			Object newServerIPAddress = value;
			// The server IP address follows the same rule: it is recorded only when isEquals
			// reports a difference from getServerIPAddress().
			Object oldServerIPAddress = this.$javassist_read_mWIServer().getServerIPAddress();
			if (!DatamodelHelperUtil.isEquals(newServerIPAddress, oldServerIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldServerIPAddress, newServerIPAddress);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.CMEUNSOLICITED.ordinal() == attrId ){
            // value set interception code for 'Cme Unsolicited'
			Object newCmeUnsolicited = value;
			Object oldCmeUnsolicited = this.$javassist_read_mWIServer().isCmeUnsolicited();
			if (!DatamodelHelperUtil.isEquals(newCmeUnsolicited, oldCmeUnsolicited)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldCmeUnsolicited, newCmeUnsolicited);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.DEFAULTGATEWAY.ordinal() == attrId ){
			// value set interception code for 'Default Gateway'
			Object newDefaultGateway = value;
			Object oldDefaultGateway = this.$javassist_read_mWIServer().getDefaultGateway();
			if (!DatamodelHelperUtil.isEquals(newDefaultGateway, oldDefaultGateway)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldDefaultGateway, newDefaultGateway);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.ALLOWMWICONFIGURATION.ordinal() == attrId ){
	        // value set interception code for 'ALLOW_MWI_CONFIGURATION'
			Object newAllowMWIConfiguration = value;
			// ALLOW_MWI_CONFIGURATION, CONFIGURE_MWI and DELETE_MWI below each record their own
			// flag independently; nothing here ties one to another.
			Object oldAllowMWIConfiguration = this.$javassist_read_mWIServer().isAllowMWIConfiguration();
			if (!DatamodelHelperUtil.isEquals(newAllowMWIConfiguration, oldAllowMWIConfiguration)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldAllowMWIConfiguration, newAllowMWIConfiguration);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.SERVERPREFIX.ordinal() == attrId ){
	        // value set interception code for 'SERVER_PREFIX'
			Object newServerPrefix = value;
			Object oldServerPrefix = this.$javassist_read_mWIServer().getServerPrefix();
			if (!DatamodelHelperUtil.isEquals(newServerPrefix, oldServerPrefix)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldServerPrefix, newServerPrefix);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.CONFIGUREMWI.ordinal() == attrId ){
	        // value set interception code for 'CONFIGURE_MWI'
			Object newConfigureMWI = value;
			Object oldConfigureMWI = this.$javassist_read_mWIServer().isConfigureMWI();
			if (!DatamodelHelperUtil.isEquals(newConfigureMWI, oldConfigureMWI)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldConfigureMWI, newConfigureMWI);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}


		else if( MWIServer.ATTRIBUTE.DELETEMWI.ordinal() == attrId ){
	        // value set interception code for 'DELETE_MWI'
			Object newDeleteMWI = value;
			// This is the last branch; its change, like the others, goes into the same bridge
			// changeset.
			Object oldDeleteMWI = this.$javassist_read_mWIServer().isDeleteMWI();
			if (!DatamodelHelperUtil.isEquals(newDeleteMWI, oldDeleteMWI)) {
				SimpleChangeset change = new SimpleChangeset(attrId, oldDeleteMWI, newDeleteMWI);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}

    }

    /**
    Method from FieldHandled
    */
    @Override
    public FieldHandler getFieldHandler() {
        // Returns null until setFieldHandler is called, and in that case every accessor uses
        // direct field access.
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    /**
    Method from FieldHandled
    */
    @Override
    public void setFieldHandler(FieldHandler handler) {
        // A newly attached handler takes effect on the next accessor call; values already in the
        // fields are not passed through it when it is attached.
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

}
