package com.cisco.cp.frwk.common.dmchangeset;

import java.io.Serializable;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Class holds the back reference to the referrer object which is associating
 * with the CP Object. Also this class holds the changset if any between the
 * referrer object and the cp object
 * 
 *
 */
public class Association implements Serializable, FieldHandled {

	/** Referrer object Id */
	private int referrerOID;

	/** Referrer class name */
	private String referrerClassName;

	/**
	 * ChangeSet for the Class attributes of the referrer Class . When back
	 * refrence object associates itself with CP Object this list of changeset
	 * which is having effect on CP object would be send to the CP
	 */

	private Changeset[] changeset;

	/** Handler intercepting field reads and writes, if one is set */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * referrerOID starts at 0 and changeset at null until set.
	 */
	public Association() {
		this.referrerClassName = null;
	}

	/** 
	 * Returns the changeset
	 * 
	 * @return Changeset[], the changeset
	 */
	public Changeset[] getChangeset() {
		// Every accessor goes through the read/write helpers so that a set FieldHandler sees each
		// access. With no handler the field is used directly.
		return $javassist_read_changeset();
	}

	/**
	 * Sets the changeset
	 * 
	 * @param changeset
	 *            , set the new changeset.
	 */
	public void setChangeset(Changeset[] changeset) {
		$javassist_write_changeset(changeset);
	}

	/** 
	 * Gets the referrer Object ID
	 * @return int, referrer object ID 
	 */
	public int getReferrerOID() {
		return $javassist_read_referrerOID();
	}

	/**
	 * Sets the referrer Object ID
	 * 
	 * @param referrerOID
	 *            , set the referrer Object ID
	 */
	public void setReferrerOID(int referrerOID) {
		$javassist_write_referrerOID(referrerOID);
	}

	/**
	 * Gets the referrer Class Name
	 * 
	 * @return String, Refrence class name
	 */
	
	public String getReferrerClassName() {
		return $javassist_read_referrerClassName();
	}

	/** 
	 * Sets the referrer class name
	 * @param referrerClassName , referrer class name
	 */
	public void setReferrerClassName(String referrerClassName) {
		$javassist_write_referrerClassName(referrerClassName);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * The handler is transient, so it is not serialized. After deserialization it is null and the
	 * accessors use the fields directly.
	 */
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	/**
	 * With a handler, its returned value is used and the stored field is left unchanged on read.
	 */
	public int $javassist_read_referrerOID() {
		if (getFieldHandler() == null) {
			return referrerOID;
		}
		return getFieldHandler().readInt(this, "referrerOID", referrerOID);
	}

	/**
	 * With a handler, the field takes whatever writeInt returns, which may differ from the
	 * argument.
	 */
	public void $javassist_write_referrerOID(int referrerOID) {
		if (getFieldHandler() == null) {
			this.referrerOID = referrerOID;
			return;
		}
		this.referrerOID = getFieldHandler().writeInt(this, "referrerOID",
				this.referrerOID, referrerOID);
	}

	public String $javassist_read_referrerClassName() {
		if (getFieldHandler() == null) {
			return referrerClassName;
		}
		return (String) getFieldHandler().readObject(this,
				"referrerClassName", referrerClassName);
	}

	public void $javassist_write_referrerClassName(String referrerClassName) {
		if (getFieldHandler() == null) {
			this.referrerClassName = referrerClassName;
			return;
		}
		this.referrerClassName = (String) getFieldHandler().writeObject(this,
				"referrerClassName", this.referrerClassName, referrerClassName);
	}

	public Changeset[] $javassist_read_changeset() {
		if (getFieldHandler() == null) {
			return changeset;
		}
		return (Changeset[]) getFieldHandler().readObject(this, "changeset",
				changeset);
	}

	public void $javassist_write_changeset(Changeset[] changeset) {
		if (getFieldHandler() == null) {
			this.changeset = changeset;
			return;
		}
		this.changeset = (Changeset[]) getFieldHandler().writeObject(this,
				"changeset", this.changeset, changeset);
	}

}
