/*
 * Fixes EnumUserType's enum type to Command.OPERATION_TYPE by passing that enum's class to the
 * superclass constructor, so it can be built with no arguments, and stores a FieldHandler through
 * the accessor pair.
 */
package com.cisco.cp.engine.datamodel;

import com.cisco.cp.frwk.common.dmchangeset.EnumUserType;
import com.cisco.cp.frwk.common.salcmd.Command;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class OPERATION_TYPEUserType extends EnumUserType<Command.OPERATION_TYPE> implements FieldHandled {

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public OPERATION_TYPEUserType(){
		super(Command.OPERATION_TYPE.class);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}
}
