/*
 * Records start and end number changes of one NumberRange as SimpleChangeset entries on a
 * BridgeCounterPointObject built around that range. NumberRange calls setAttribute with an
 * attribute ordinal and the new value before it stores that value, so the range's getters still
 * return the old value when read here. The range and bridge are set once in the constructor. All
 * access to them goes through read and write methods that defer to a Hibernate FieldHandler when
 * one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * persistent helper class for number range object
 */

public class NumberRangeHelper extends CounterPointObjectHelper implements
		FieldHandled {

	/**
	 * The range whose changes are recorded; its getters supply the old values.
	 */
	private NumberRange	numberRange;
	/**
	 * Holds the changeset that setAttribute appends to.
	 */
	private BridgeCounterPointObject	bridge;

        private transient FieldHandler fieldHandler;

	public NumberRangeHelper(NumberRange numberRange) {
		this.$javassist_write_numberRange(numberRange);
		// Created from the constructor argument, so the bridge wraps the same range this helper
		// tracks.
		this.$javassist_write_bridge(new BridgeCounterPointObject(numberRange));
	

	}
	public void addToCollection(int attr, CounterPointObject obj)
	{
		
	}
	public void removeFromCollection(int attr, CounterPointObject obj)
	{
		
	}
	public void setAttribute(int attr, Object key)
	{
		// Keys are matched against ATTRIBUTE ordinals; an attr matching neither constant is
		// ignored.
		if (NumberRange.ATTRIBUTE.STARTNUMBER.ordinal() == attr)
		{
			Object		newValue = key;
			Object		oldValue = this.$javassist_read_numberRange().getStartNumber();
			
			// A change is recorded only when DatamodelHelperUtil.isEquals reports that old and new
			// differ. For example, moving the start number from "1000" to "2000" records
			// SimpleChangeset(0, "1000", "2000").
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset			change = new SimpleChangeset(attr, oldValue, newValue);
				
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}
		else
		if (NumberRange.ATTRIBUTE.ENDNUMBER.ordinal() == attr)
		{
			Object		newValue = key;
			// Same steps for the end number, recorded with key 1.
			Object		oldValue = this.$javassist_read_numberRange().getEndNumber();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset			change = new SimpleChangeset(attr, oldValue, newValue);
				
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		}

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


        public NumberRange $javassist_read_numberRange() {
                 NumberRange result = numberRange;
                 if (this.getFieldHandler() == null) {
                         return result;
                 }
                 // A set handler's readObject result takes the place of the stored range.
                 return (NumberRange)this.getFieldHandler().readObject(this, "numberRange", result);
         }

        public void $javassist_write_numberRange( NumberRange value) {
                 if (this.getFieldHandler() == null) {
                         numberRange = value;
                         return;
                 }
         // The handler gets the old and new range, and the field keeps what it returns.
         numberRange = (NumberRange)this.getFieldHandler().writeObject(this, "numberRange", numberRange, value);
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
