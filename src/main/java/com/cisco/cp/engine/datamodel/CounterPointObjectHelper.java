/*
 * Abstract base for per-type helpers that compare two CounterPointObjects, merge a Changeset array
 * into one, and add, remove or set attributes identified by integer id.
 * DatamodelHelperUtil.getHelper creates the concrete subclass by name. It also keeps a
 * FieldHandler.
 */
package com.cisco.cp.engine.datamodel;

import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public abstract class CounterPointObjectHelper implements FieldHandled
{
  private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

  /**
   * Takes two arguments, so it overloads rather than overrides Object.equals.
   */
  public abstract boolean equals(CounterPointObject cpo, CounterPointObject cpo2);
  
    public abstract void mergeChangeset(CounterPointObject cpo, Changeset[] changes);
	
	public abstract void addToCollection(int attrId, CounterPointObject cpo);
	
	public abstract void removeFromCollection(int attrId, CounterPointObject cpo);
	
	public abstract void setAttribute(int attrId, Object attrValue);

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}
}
