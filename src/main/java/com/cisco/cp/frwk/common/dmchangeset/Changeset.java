package com.cisco.cp.frwk.common.dmchangeset;

import java.io.Serializable;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Holds the changes which is going to occur due to change in a field of an
 * object.
 */
public abstract class Changeset implements Serializable, FieldHandled {

	/** Attribute id of the field */
	private int attrId;
	/** Old value of the field. */
	private Object oldValue;
	/** New Value of the field */
	private Object newValue;

	/** Handler intercepting field reads and writes, if one is set */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Fields are assigned directly, bypassing the write helpers.
	 */
	public Changeset(int attrId, Object oldValue, Object newValue) {
		this.attrId = attrId;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	/**
	 * Gets the attribute ID for the attribute for which change has occurred
	 * 
	 * @return int representing attribute ID
	 */
	public int getAttrId() {
		return $javassist_read_attrId();
	}

	/**
	 * getNewValue() : To get the new Value of the field
	 * 
	 * @return Object Object holding the new value of the field
	 */
	public Object getNewValue() {
		return $javassist_read_newValue();
	}

	/**
	 * Old value of the object
	 * 
	 * @return Object Object holding Old value of the field
	 */
	public Object getOldValue() {
		return $javassist_read_oldValue();
	}

	/**
	 * Sets the attribute ID for field which has changed
	 * 
	 * @param attrId
	 *            , set the attribute ID.
	 */
	protected void setAttrId(int attrId) {
		$javassist_write_attrId(attrId);
	}

	/**
	 * Sets the new value
	 * 
	 * @param newValue
	 *            , set the new value.
	 */
	protected void setNewValue(Object newValue) {
		$javassist_write_newValue(newValue);
	}

	/** 
	 * Sets the old value
	 * @param oldValue, set the old value
	 */
	protected void setOldValue(Object oldValue) {
		$javassist_write_oldValue(oldValue);
	}

	/**
	 * Uses the same three fields as equals, so equal changesets hash alike. For attrId 1 with both
	 * values null: 31*1+1=32, 31*32=992, 31*992=30752.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + $javassist_read_attrId();
		result = PRIME * result
				+ (($javassist_read_newValue() == null) ? 0 : $javassist_read_newValue().hashCode());
		result = PRIME * result
				+ (($javassist_read_oldValue() == null) ? 0 : $javassist_read_oldValue().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact class, so instances of different subclasses never compare equal even
		// with the same values.
		if (getClass() != obj.getClass())
			return false;
		final Changeset other = (Changeset) obj;
		if ($javassist_read_attrId() != other.$javassist_read_attrId())
			return false;
		if ($javassist_read_newValue() == null) {
			if (other.$javassist_read_newValue() != null)
				return false;
		} else if (!$javassist_read_newValue().equals(other.$javassist_read_newValue()))
			return false;
		if ($javassist_read_oldValue() == null) {
			if (other.$javassist_read_oldValue() != null)
				return false;
		} else if (!$javassist_read_oldValue().equals(other.$javassist_read_oldValue()))
			return false;
		return true;
	}

	/**
	 * Method checks if the new Changeset is reverse of the existing changset
	 * ,this is possible in case of collection based changeset where old value
	 * and new value are the same and representing the same entity. Ex: adding a
	 * link, later removing that link.
	 * 
	 * @param obj
	 * @return true if the the new Changeset is reverse of the existing changset
	 */
	public boolean isReverseChange(Changeset obj) {
		// An instance is never its own reverse.
		if (this == obj)
			return false;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Changeset other = obj;
		if ($javassist_read_attrId() != other.$javassist_read_attrId())
			return false;
		// A reverse has the same class and attribute with the values swapped: this.new matches
		// other.old and this.old matches other.new. For example (5, null, L) and (5, L, null).
		// Identity is tried before equals.
		if ($javassist_read_newValue() == null) {
			if (other.$javassist_read_oldValue() != null)
				return false;
		} else if ($javassist_read_newValue() != other.$javassist_read_oldValue()
				&& !$javassist_read_newValue().equals(other.$javassist_read_oldValue()))
			return false;
		if ($javassist_read_oldValue() == null) {
			if (other.$javassist_read_newValue() != null)
				return false;
		} else if ($javassist_read_oldValue() != other.$javassist_read_newValue()
				&& !$javassist_read_oldValue().equals(other.$javassist_read_newValue()))
			return false;
		return true;
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	public int $javassist_read_attrId() {
		if (getFieldHandler() == null) {
			return attrId;
		}
		return getFieldHandler().readInt(this, "attrId", attrId);
	}

	public void $javassist_write_attrId(int attrId) {
		if (getFieldHandler() == null) {
			this.attrId = attrId;
			return;
		}
		this.attrId = getFieldHandler().writeInt(this, "attrId", this.attrId,
				attrId);
	}

	public Object $javassist_read_oldValue() {
		if (getFieldHandler() == null) {
			return oldValue;
		}
		return getFieldHandler().readObject(this, "oldValue", oldValue);
	}

	public void $javassist_write_oldValue(Object oldValue) {
		if (getFieldHandler() == null) {
			this.oldValue = oldValue;
			return;
		}
		this.oldValue = getFieldHandler().writeObject(this, "oldValue",
				this.oldValue, oldValue);
	}

	public Object $javassist_read_newValue() {
		if (getFieldHandler() == null) {
			return newValue;
		}
		return getFieldHandler().readObject(this, "newValue", newValue);
	}

	public void $javassist_write_newValue(Object newValue) {
		if (getFieldHandler() == null) {
			this.newValue = newValue;
			return;
		}
		this.newValue = getFieldHandler().writeObject(this, "newValue",
				this.newValue, newValue);
	}

}
