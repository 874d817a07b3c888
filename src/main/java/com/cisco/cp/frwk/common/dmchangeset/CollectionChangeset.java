package com.cisco.cp.frwk.common.dmchangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * 
 * Class encapsulates the <code>Changeset</code> for the collection based
 * attributes, to get exact nature of the operation
 * <code>CollectionChangeset</code> object overrides a added property
 * <code>operation</code> for it
 * 
 *
 */
public class CollectionChangeset<T> extends Changeset implements FieldHandled {

	/** Type of Operation which was performed on the collection attribute */
	private OPERATION operation;

	/** Handler intercepting field reads and writes, if one is set */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * operation is set directly. equals and hashCode are inherited from Changeset, so they ignore
	 * it: ADD and DELETE with the same attribute and values compare equal.
	 */
	public CollectionChangeset(int attrId, Object oldValue, Object newValue,
			OPERATION operation) {
		super(attrId, oldValue, newValue);
		this.operation = operation;
	}

	/**
	 * Sets the Operation
	 * 
	 * @param operation
	 *            , set the operation type.
	 */
	protected void setOperation(OPERATION operation) {
		$javassist_write_operation(operation);
	}

	/** 
	 * Get the operation Type
	 * @return, operation 
	 */
	public OPERATION getOperation() {
		return $javassist_read_operation();
	}

	/**
	 * Overrides the superclass accessor, so the inherited attrId, oldValue and newValue helpers
	 * also use this subclass's handler field.
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	public OPERATION $javassist_read_operation() {
		if (getFieldHandler() == null) {
			return operation;
		}
		return (OPERATION) getFieldHandler().readObject(this, "operation",
				operation);
	}

	public void $javassist_write_operation(OPERATION operation) {
		if (getFieldHandler() == null) {
			this.operation = operation;
			return;
		}
		this.operation = (OPERATION) getFieldHandler().writeObject(this,
				"operation", this.operation, operation);
	}

	/**
	 * Each enum constant holds its own transient handler, shared by every user of that constant.
	 */
	public static enum OPERATION implements FieldHandled {
		ADD, DELETE, UPDATE;

		/** Handler intercepting field reads and writes, if one is set */
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	};
}
