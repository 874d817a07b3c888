/*
 * Records edits to an Extension as changeset entries on a BridgeCounterPointObject built around
 * that same extension. setAttribute compares each incoming value with the extension's current one
 * and logs a SimpleChangeset only when they differ; addToCollection and removeFromCollection log
 * CollectionChangeset ADD or DELETE entries for the lines and extension template keys. Keys
 * outside the handled ones are silently ignored. Both fields are read and written only through
 * accessor methods that defer to a Hibernate FieldHandler once one is installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class ExtensionHelper extends CounterPointObjectHelper implements FieldHandled {

	/**
	 * The extension whose current attribute values serve as the "old" side of every
	 * SimpleChangeset.
	 */
	private Extension extension;

	/**
	 * Owns the changeset that every recorded change is appended to; created once in the
	 * constructor and never replaced afterwards in this class.
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Transient, so it is not serialized; while it is null the accessors below read and write the
	 * fields directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * The extension is stored first, then a bridge is built from the same argument, so the helper
	 * and its bridge always start out describing one object.
	 */
	public ExtensionHelper(Extension extension) {
		$javassist_write_extension(extension);
		BridgeCounterPointObject bridge = new BridgeCounterPointObject(extension);
		$javassist_write_bridge(bridge);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
		// Keys are compared against enum ordinals, so attrKey must come from Extension.ATTRIBUTE;
		// any other number falls through and records nothing.
		if (Extension.ATTRIBUTE.LINES.ordinal() == attrKey) {
			// The cast requires value to be an ExtensionLine under this key; the two initialize
			// calls force the line's lazy extensions and user account to load before it is held in
			// the changeset.
			Hibernate.initialize(((ExtensionLine) value).getExtensions());
			Hibernate.initialize(((ExtensionLine) value).getUserAccount());
			// For an add, the old side is null and the new side is the added value.
			CollectionChangeset change =
				new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (Extension.ATTRIBUTE.EXTENSIONTEMPLATE.ordinal() == attrKey) {
			CollectionChangeset change =
				new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * Changesets handed to this helper are ignored, so merging leaves cpObject unchanged.
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		// Just do nothing
	}

	/**
	 * Always returns false, so any two objects compared through this helper are treated as
	 * different.
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (Extension.ATTRIBUTE.LINES.ordinal() == attrKey) {
			Hibernate.initialize(((ExtensionLine) value).getExtensions());
			Hibernate.initialize(((ExtensionLine) value).getUserAccount());
			// For a removal, the roles flip: the removed value is the old side and the new side is
			// null.
			CollectionChangeset change =
				new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (Extension.ATTRIBUTE.EXTENSIONTEMPLATE.ordinal() == attrKey) {
			CollectionChangeset change =
				new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * Must be called while the extension still holds its previous value: if it already holds the
	 * new one, the comparison below finds them equal and nothing is logged. For example, changing
	 * TAG from "a" to "b" logs SimpleChangeset(TAG ordinal, "a", "b"), while setting "a" again
	 * logs nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		if (Extension.ATTRIBUTE.TAG.ordinal() == attrKey) {
			Object newTag = value;
			Object oldTag = $javassist_read_extension().getTag();
			// Equality is delegated to DatamodelHelperUtil.isEquals so unchanged values, including
			// repeated calls with the same value, add no entry.
			if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTag, newTag);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
			Object newDescription = value;
			Object oldDescription = $javassist_read_extension().getDescription();
			if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.LINEMODE.ordinal() == attrKey) {
			Object newLineMode = value;
			Object oldLineMode = $javassist_read_extension().getLineMode();
			if (!DatamodelHelperUtil.isEquals(newLineMode, oldLineMode)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLineMode, newLineMode);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.EXTENSIONTYPE.ordinal() == attrKey) {
			// change logging is through bridge obj...
			Object newExtensionType = value;
			// Same pattern as the other branches; the value itself is not written to the extension
			// here, only logged.
			Object oldExtensionType = $javassist_read_extension().getExtensionType();
			if (!DatamodelHelperUtil.isEquals(newExtensionType, oldExtensionType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldExtensionType, newExtensionType);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.SHARED.ordinal() == attrKey) {
			Object newShared = value;
			// Boolean getters such as isShared are autoboxed to Object so they can be compared and
			// stored like the other values.
			Object oldShared = $javassist_read_extension().isShared();
			if (!DatamodelHelperUtil.isEquals(newShared, oldShared)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldShared, newShared);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.DISPLAYNAME.ordinal() == attrKey) {
			Object newDisplayName = value;
			Object oldDisplayName = $javassist_read_extension().getDisplayName();
			if (!DatamodelHelperUtil.isEquals(newDisplayName, oldDisplayName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDisplayName, newDisplayName);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.USERNAME.ordinal() == attrKey) {
			Object newUserName = value;
			Object oldUserName = $javassist_read_extension().getUserName();
			if (!DatamodelHelperUtil.isEquals(newUserName, oldUserName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldUserName, newUserName);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.NOREG.ordinal() == attrKey) {
			Object newNoReg = value;
			Object oldNoReg = $javassist_read_extension().isNoReg();
			if (!DatamodelHelperUtil.isEquals(newNoReg, oldNoReg)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNoReg, newNoReg);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.NOREGTYPE.ordinal() == attrKey) {
			Object newNoRegType = value;
			Object oldNoRegType = $javassist_read_extension().getNoRegType();
			if (!DatamodelHelperUtil.isEquals(newNoRegType, oldNoRegType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldNoRegType, newNoRegType);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.RESTART.ordinal() == attrKey) {
			Object newRestart = value;
			Object oldRestart = $javassist_read_extension().isRestart();
			if (!DatamodelHelperUtil.isEquals(newRestart, oldRestart)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldRestart, newRestart);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (Extension.ATTRIBUTE.TYPE.ordinal() == attrKey) {
			// Last handled key; any attrKey not matched above produces no changeset entry and no
			// error.
			Object newType = value;
			Object oldType = $javassist_read_extension().getType();
			if (!DatamodelHelperUtil.isEquals(newType, oldType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldType, newType);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}

	/** implements getFieldHandler from FieldHandled */
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/** implements setFieldHandler from FieldHandled */
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors route through the field handler when one is set
	public Extension $javassist_read_extension() {
		Extension extension = this.extension;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return extension;
		}
		// When a handler is set, its readObject result is what callers see, not necessarily the
		// raw field value.
		return (Extension) ((FieldHandled) this).getFieldHandler().readObject(this, "extension", extension);
	}

	public void $javassist_write_extension(Extension extension) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.extension = extension;
			return;
		}
		// The handler receives both the current and the incoming value, and whatever it returns is
		// what ends up stored in the field.
		this.extension = (Extension) ((FieldHandled) this).getFieldHandler()
			.writeObject(this, "extension", this.extension, extension);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return bridge;
		}
		return (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler().readObject(this, "bridge", bridge);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.bridge = bridge;
			return;
		}
		// Like the extension writer, the stored bridge is the handler's return value rather than
		// the argument itself.
		this.bridge = (BridgeCounterPointObject) ((FieldHandled) this).getFieldHandler()
			.writeObject(this, "bridge", this.bridge, bridge);
	}

}
