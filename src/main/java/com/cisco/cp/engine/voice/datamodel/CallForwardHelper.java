/*
 * Turns changes to one CallForward into changeset entries. The CallForward calls setAttribute,
 * addToCollection or removeFromCollection with an ATTRIBUTE ordinal before it updates its own
 * field. Each call appends a SimpleChangeset or CollectionChangeset to the changeset of a
 * BridgeCounterPointObject built around that CallForward. Scalar changes are compared against the
 * value the CallForward still holds and dropped when equal, while adds and deletes for the three
 * ExtensionNumber keys are logged unconditionally.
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

public class CallForwardHelper extends CounterPointObjectHelper implements FieldHandled {
	
	

	/**
	 * Owning object whose getters supply the old values in setAttribute.
	 */
	private CallForward callForward;
	

/**
 * Wraps callForward; every entry this helper records goes into the bridge's changeset.
 */
private  BridgeCounterPointObject bridge;
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	/**
	 * Built reflectively by CallForward.getHelper with the owning object; the bridge is built from
	 * the same argument.
	 */
	public CallForwardHelper(CallForward cforward){
		
		super();
		
		$javassist_write_callForward(cforward);
		$javassist_write_bridge(new BridgeCounterPointObject(cforward));
		
	}
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
		// Keys 3, 4 and 5 each log an ADD with no old value and the given number as the new value;
		// any other key is ignored.
		if (CallForward.ATTRIBUTE.BUSYNUMBER.ordinal() == attrKey) {
			
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			
			
    	}else 	if (CallForward.ATTRIBUTE.NOANSWERNUMBER.ordinal() == attrKey) {
    		
    		CollectionChangeset change = new CollectionChangeset(
    				attrKey, null, value, CollectionChangeset.OPERATION.ADD);
    		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		
    	}else 	if (CallForward.ATTRIBUTE.FWDALLNUMBER.ordinal() == attrKey) {
    		
    		CollectionChangeset change = new CollectionChangeset(
    				attrKey, null, value, CollectionChangeset.OPERATION.ADD);
    		DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
    		
    	}

	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
		// Mirror of addToCollection: a DELETE with the removed number as the old value and null as
		// the new value, for keys 3 to 5 only.
		if (CallForward.ATTRIBUTE.BUSYNUMBER.ordinal() == attrKey) {
				
			
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			
		}else 	if (CallForward.ATTRIBUTE.NOANSWERNUMBER.ordinal() == attrKey) {
			
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			
		}else 	if (CallForward.ATTRIBUTE.FWDALLNUMBER.ordinal() == attrKey) {
			
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			
		}

	}

	/**
	 * Values arrive before the CallForward stores them, so the getter still returns the old value;
	 * primitives are boxed, and an entry is recorded only when DatamodelHelperUtil.isEquals
	 * reports a difference. setNoForwardLocalCalls(true) on a false flag records key 2, old false,
	 * new true; setting true again records nothing. Keys 3 to 5 are ignored here.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {

		if (CallForward.ATTRIBUTE.NOANSTIMEOUT.ordinal() == attrKey) {
			Object newNoAnsTimeout = value;
			Object oldNoAnsTimeout=$javassist_read_callForward().getNoAnsTimeout();
			
			if(!DatamodelHelperUtil.isEquals(newNoAnsTimeout, oldNoAnsTimeout)){
				
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldNoAnsTimeout, newNoAnsTimeout);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		
		}else if (CallForward.ATTRIBUTE.MAXLENGTH.ordinal() == attrKey) {
			Object newMaxLength = value;
			Object oldMaxLength=$javassist_read_callForward().getMaxLength();
			
			if(!DatamodelHelperUtil.isEquals(newMaxLength, oldMaxLength)){
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldMaxLength, newMaxLength);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
	
		}else 	if (CallForward.ATTRIBUTE.NOFORWARDLOCALCALLS.ordinal() == attrKey) {
			Object newNoForwardLocalCalls = value;
			Object oldNoForwardLocalCalls=$javassist_read_callForward().isNoForwardLocalCalls();
			
			if(!DatamodelHelperUtil.isEquals(newNoForwardLocalCalls, oldNoForwardLocalCalls)){
				
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldNoForwardLocalCalls, newNoForwardLocalCalls);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}

	
		}
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}
	
	/**
	 * FieldHandler-aware accessors for the two fields, following the same read/write pattern as in
	 * CallForward.
	 */
	public CallForward $javassist_read_callForward() {
		  CallForward current = this.callForward;
		  if (getFieldHandler() != null) {
		    current = (CallForward)getFieldHandler().readObject(this, "callForward", current);
		  }
		  return current;
		}

		public void $javassist_write_callForward(CallForward callForward) {
		  if (getFieldHandler() != null) {
		    this.callForward = ((CallForward)getFieldHandler().writeObject(this, "callForward", this.callForward, callForward));
		  } else {
		    this.callForward = callForward;
		  }
		}

		public BridgeCounterPointObject $javassist_read_bridge() {
		  BridgeCounterPointObject current = this.bridge;
		  if (getFieldHandler() != null) {
		    current = (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", current);
		  }
		  return current;
		}

		public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		  if (getFieldHandler() != null) {
		    this.bridge = ((BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, bridge));
		  } else 
		    this.bridge = bridge;
		  
		}
		



}
