/*
 * Wraps one CounterPointObject and makes its protected changeset and association methods public by
 * passing each call to the wrapped object. Every delegate reaches the wrapped object through the
 * cpObject read method. An installed FieldHandler can therefore supply or replace it; with no
 * handler, the stored reference is used as is.
 */
package com.cisco.cp.engine.datamodel;

import com.cisco.cp.frwk.common.dmchangeset.Association;

import java.util.Hashtable;
import java.util.Set;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BridgeCounterPointObject<T extends CounterPointObject> implements FieldHandled {
	
	private CounterPointObject cpObject;
	
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	/**
	 * A null argument is stored without complaint, and every later delegate call then fails with
	 * NullPointerException.
	 */
	public BridgeCounterPointObject(CounterPointObject cpObj){
		$javassist_write_cpObject(cpObj);
	}
	
	public Hashtable getChangeset(){
		return $javassist_read_cpObject().getChangeset();
	}
	
	public void clearAllChangeset(){
		$javassist_read_cpObject().clearAllChangeset();
	}
	
	
	public void setChangeset(Hashtable changeset){
		$javassist_read_cpObject().setChangeset(changeset);
	}
	
	
	public void addAssociation(Association assoc){
		$javassist_read_cpObject().addAssociation(assoc);
	}
		
	public void removeAssociation(Association assoc){
		$javassist_read_cpObject().removeAssociation(assoc);
	}
	
	
	/**
	 * Calls getAssociation, which creates and stores an empty set when none exists, so with no
	 * handler on either object this never returns null.
	 */
	public Set<Association> getAssociations(){
		return $javassist_read_cpObject().getAssociation();
	}
		
	public void clearAssociation(){
		$javassist_read_cpObject().clearAssociation();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field access goes through the handler when one is installed (lazy loading)
	public CounterPointObject $javassist_read_cpObject() {
		CounterPointObject cpObject = this.cpObject;
		if (getFieldHandler() == null) {
			return cpObject;
		}
		return (CounterPointObject) getFieldHandler().readObject(this, "cpObject", cpObject);
	}

	public void $javassist_write_cpObject(CounterPointObject cpObject) {
		if (getFieldHandler() == null) {
			this.cpObject = cpObject;
			return;
		}
		this.cpObject = (CounterPointObject) getFieldHandler().writeObject(this, "cpObject", this.cpObject, cpObject);
	}
}
