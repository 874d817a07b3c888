/*
 * Pairs a NoTranslationRange with a BridgeCounterPointObject built around it, acting as that
 * range's CounterPointObjectHelper. The constructor sets both references once through the
 * handler-aware write methods, and later access goes through the matching read methods. Each read
 * and write method checks the transient FieldHandler. While it is null, the plain field is used.
 * Otherwise the handler's readObject or writeObject gets the field name and values, and its result
 * is what is returned or stored.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * persistent helper class for no translation range object
 */

public class NoTranslationRangeHelper extends CounterPointObjectHelper implements
		FieldHandled {

	/**
	 * The range this helper was created for, set only in the constructor.
	 */
	private NoTranslationRange	noTranslationRange;
	/**
	 * Bridge around the same range, created in the constructor.
	 */
	private BridgeCounterPointObject	bridge;

        /**
         * Transient, so it is not serialized and is null after deserialization until
         * setFieldHandler is called; while null, the accessors use the fields directly.
         */
        private transient FieldHandler fieldHandler;


	public NoTranslationRangeHelper(NoTranslationRange noTranslationRange) {
		this.$javassist_write_noTranslationRange(noTranslationRange);
		// Built from the argument itself, so with no handler intervening the bridge and the stored
		// range refer to the same object.
		this.$javassist_write_bridge(new BridgeCounterPointObject(noTranslationRange));
	

	}
	public void addToCollection(int attr, CounterPointObject obj)
	{
		
	}
	public void removeFromCollection(int attr, CounterPointObject obj)
	{
		
	}
	public void setAttribute(int attr, Object key)
	{
	

	}
	public void mergeChangeset(CounterPointObject obj, Changeset[] changeset)
	{
		
		
	}
	public boolean equals(CounterPointObject obj1, CounterPointObject obj2)
	{
		return false;
	}


    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }


        public NoTranslationRange $javassist_read_noTranslationRange() {
                 NoTranslationRange result = noTranslationRange;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 // The handler receives this object, the field name and the raw field value, and
                 // whatever it returns replaces that value.
                 return (NoTranslationRange)this.getFieldHandler().readObject(this, "noTranslationRange", result);
         }

        public void $javassist_write_noTranslationRange( NoTranslationRange value) {
                 if (this.getFieldHandler() == null) {
                         noTranslationRange = value;
                         return;
                 }
         // The handler is given both the current and the new value, and the field takes whatever
         // it returns, which need not be value.
         noTranslationRange = (NoTranslationRange)this.getFieldHandler().writeObject(this, "noTranslationRange", noTranslationRange, value);
         }

	    public BridgeCounterPointObject $javassist_read_bridge() {
	             BridgeCounterPointObject result = bridge;
	             if (this.getFieldHandler() == null) {
	                     return result;
	             }
	             return (BridgeCounterPointObject)this.getFieldHandler().readObject(this, "bridge", result);
	     }

	    public void $javassist_write_bridge( BridgeCounterPointObject value) {
	             if (this.getFieldHandler() == null) {
	                     bridge = value;
	                     return;
	             }
	     bridge = (BridgeCounterPointObject)this.getFieldHandler().writeObject(this, "bridge", bridge, value);
	     }
}
