package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * <p>
 * Change Manager object helper class for UplinkFast.
 * </p>
 * 
 */
public class UplinkFastHelper extends CounterPointObjectHelper
{
    /**
     * CP object for which this is the helper class.
     */
    private UplinkFast uplinkFast;
    /**
     * Bridge Object.
     */
    private BridgeCounterPointObject bridge;


    /**
     * Constructor. To be called from within the CP Object so that the 
     * helper class knows which object it is helping.
     * 
     * @param uplinkFast - The CounterPoint object.
     */
    public UplinkFastHelper(UplinkFast uplinkFast)
    {
	// The helper keeps the object it tracks. setAttribute reads the current values through it, so
	// callers must call setAttribute before they store the new value.
	this.uplinkFast = uplinkFast;
	// Changes are recorded in this bridge's changeset, which wraps the same UplinkFast object.
	bridge = new BridgeCounterPointObject(uplinkFast);
    }

    /**
     * Add a key/object to an attribute of type collection.
     * 
     * @param attrKey
     *            the attribute key
     * @param value
     *            the new object to be added
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) 
    {
	//Nothing to be implemented
    }

    /**
     * Merge a set of datamodel changesets to produce a set of resulting
     * datamodel changesets.
     * 
     * @param cpObject
     *            the datamodel object the changes belong to
     * @param changes
     *            changes collected during the most recent period
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) 
    {
	//Nothing to be implemented
    }

    /**
     * Compare two datamodel objects to see if they are equivalent.
     * 
     * @param cpObj1
     *            the first datamodel object for the comparison
     * @param cpObj2
     *            the second datamodel object for the comparison
     * @return always false, as the comparison is not implemented.
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) 
    {
	//Nothing to be implemented
	return false;
    }

    /**
     * Remove a key/object from an attribute of type collection.
     * 
     * @param attrKey
     *            the attribute key
     * @param value
     *            the object to be removed
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) 
    {
	//Nothing to be implemented

    }

    /**
     * Set the value of an attribute.
     * 
     * @param attrKey
     *            the attribute key
     * @param value
     *            value of an attribute
     */
    @Override
    public void setAttribute(int attrKey, Object value) 
    {
	Object newValue;
	Object oldValue;
	SimpleChangeset change;
	// Attribute keys are ATTRIBUTE ordinals, so reordering that enum changes which branch a key
	// selects. Any other key is ignored.
	if (UplinkFast.ATTRIBUTE.STATUS.ordinal() == attrKey) 
	{
	    newValue = value;
	    oldValue = uplinkFast.getStatus();
	    // An entry is added only when the value actually differs, so setting the current value
	    // again records nothing.
	    if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) 
	    {
		change = new SimpleChangeset(attrKey, oldValue, newValue);
		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
	    }
	}
	else if (UplinkFast.ATTRIBUTE.RATE.ordinal() == attrKey) 
	{
	    newValue = value;
	    // RATE follows the same rule as STATUS: the old value comes from getRate(), and an entry
	    // is added only on a difference.
	    oldValue = uplinkFast.getRate();
	    if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) 
	    {
		change = new SimpleChangeset(attrKey, oldValue, newValue);
		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
	    }
	}
    }
}
