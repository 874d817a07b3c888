/*
 * Records the changes made to a WhisperIntercomExtension as changesets, keyed by the ordinals of
 * the extension's ATTRIBUTE enum. The extension calls it before storing each new value, so
 * setAttribute can read the old value through the extension's getters and record old and new only
 * when they differ. addToCollection and removeFromCollection record ADD and DELETE entries for the
 * two linked numbers. Every change is added to the changeset of a BridgeCounterPointObject built
 * around the extension at construction. Keys other than the handled ones are ignored without
 * error.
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

public class WhisperIntercomExtensionHelper extends CounterPointObjectHelper implements FieldHandled{

	private WhisperIntercomExtension whisperIntercomExtension;
    /**
     * Built once in the constructor around the same extension; every recorded change goes into
     * this bridge's changeset.
     */
    private BridgeCounterPointObject bridge;

	/**
	 * Both fields are set through the write accessors, so an installed FieldHandler also sees
	 * these first writes.
	 */
	public WhisperIntercomExtensionHelper(WhisperIntercomExtension whisperIntercomExtension) {
		$javassist_write_whisperIntercomExtension(whisperIntercomExtension);
        $javassist_write_bridge(new BridgeCounterPointObject(whisperIntercomExtension));
	}

    /**
     * Only the two linked-number keys, 16 and 17, are handled; each records an ADD whose old value
     * is null and whose new value is the given number. Any other key records nothing.
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
        if (WhisperIntercomExtension.ATTRIBUTE.WHISPERINTEXTNUMBER.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
        else if (WhisperIntercomExtension.ATTRIBUTE.SPEEDDIALNUMBER.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} 
    }

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

	/**
	 * Mirrors addToCollection: for keys 16 and 17 it records a DELETE whose old value is the given
	 * number and whose new value is null; other keys record nothing.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (WhisperIntercomExtension.ATTRIBUTE.WHISPERINTEXTNUMBER.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
        else if (WhisperIntercomExtension.ATTRIBUTE.SPEEDDIALNUMBER.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} 
    }

	/**
	 * Handles keys 13 to 15 only. Each branch reads the current value from the extension, so it
	 * must run before the extension stores the new value, and records a SimpleChangeset only when
	 * DatamodelHelperUtil.isEquals reports the two values as different.
	 */
	public void setAttribute(int attrKey, Object value) {
        if (WhisperIntercomExtension.ATTRIBUTE.WHISPERINTERCOMLABEL.ordinal() == attrKey) {
            Object newWhisperIntercomLabel = value;
            Object oldWhisperIntercomLabel = $javassist_read_whisperIntercomExtension().getWhisperIntercomLabel();

            if (!DatamodelHelperUtil.isEquals(newWhisperIntercomLabel, oldWhisperIntercomLabel)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldWhisperIntercomLabel, newWhisperIntercomLabel);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (WhisperIntercomExtension.ATTRIBUTE.CALLERPHONEBUTTON.ordinal() == attrKey) {
            Object newCallerPhoneButton = value;
            // The getter's int is boxed to an Integer here, so it is compared with the boxed new
            // value as objects; for example, changing from 2 to 5 records old 2 and new 5.
            Object oldCallerPhoneButton = $javassist_read_whisperIntercomExtension().getCallerPhoneButton();

            if (!DatamodelHelperUtil.isEquals(newCallerPhoneButton, oldCallerPhoneButton)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCallerPhoneButton, newCallerPhoneButton);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
        else if (WhisperIntercomExtension.ATTRIBUTE.SPEEDDIAL.ordinal() == attrKey) {
            Object newSpeedDial = value;
            // The boolean is boxed the same way; setting true over true records nothing.
            Object oldSpeedDial = $javassist_read_whisperIntercomExtension().isSpeedDial();

            if (!DatamodelHelperUtil.isEquals(newSpeedDial, oldSpeedDial)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSpeedDial, newSpeedDial);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
	}

	private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		fieldHandler = handler;
	}

	/**
	 * Reads and writes of the extension and bridge fields follow the same rule: plain field access
	 * when no handler is installed, otherwise the handler's result.
	 */
	public WhisperIntercomExtension $javassist_read_whisperIntercomExtension() {
	    WhisperIntercomExtension result = this.whisperIntercomExtension;
	    if (this.getFieldHandler() == null)
	        return result;
	    return (WhisperIntercomExtension) this.getFieldHandler().readObject(this, "whisperIntercomExtension", result);
	}

	public void $javassist_write_whisperIntercomExtension(WhisperIntercomExtension whisperIntercomExtension) {
	    FieldHandler handler = this.getFieldHandler();
	    if (handler == null) {
	        this.whisperIntercomExtension = whisperIntercomExtension;
	        return;
	    }
	    this.whisperIntercomExtension = (WhisperIntercomExtension) handler.writeObject(this, "whisperIntercomExtension", this.whisperIntercomExtension, whisperIntercomExtension);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
	    BridgeCounterPointObject result = this.bridge;
	    if (this.getFieldHandler() == null)
	        return result;
	    return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", result);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
	    FieldHandler handler = this.getFieldHandler();
	    if (handler == null) {
	        this.bridge = bridge;
	        return;
	    }
	    this.bridge = (BridgeCounterPointObject) handler.writeObject(this, "bridge", this.bridge, bridge);
	}

}
