/*
 * Collects the outcome of validating one CounterPointObject: per-attribute FieldResult entries and
 * nested ValidationResult entries, each table keyed by field name. Both tables are created on the
 * first add, so their getters return null until something is added. Hashtable rejects null keys
 * and values, so adding with a null field or result throws NullPointerException.
 */
package com.cisco.cp.engine.validator.impl;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.validator.iface.FieldResult;
import com.cisco.cp.engine.validator.iface.ValidationResult;

import java.util.Hashtable;

/**
 * Implementation class of object validation result
 *
 */
public final class ValidationResultImpl implements ValidationResult
{
    private CounterPointObject _dm = null;
    /* Each element of _attrib_results is indexed by field */
    private Hashtable _attrib_results = null;
    /**
     * Holds the results for objects referenced by this one, keyed by the referencing field.
     */
    private Hashtable _nested_obj_results = null;

    // force to use factory method
    ValidationResultImpl()
    {
    }

    public CounterPointObject get_dm()
    {
        return _dm;
    }

    public void set_dm(CounterPointObject dm)
    {
        this._dm = dm;
    }

    public Hashtable get_attribute_val_results()
    {
        return _attrib_results;
    }

    public void add__attribute_val_results(String field, FieldResult result)
    {
        if (null == _attrib_results)
            _attrib_results = new Hashtable();
        // A second result for the same field replaces the first.
        _attrib_results.put(field, result);
    }

    public void add_nested_obj_val_results(String field, ValidationResult result)
    {
        if (null == _nested_obj_results)
            _nested_obj_results = new Hashtable();
        _nested_obj_results.put(field, result);
    }

    public Hashtable get_nested_obj_val_results()
    {
        return _nested_obj_results;
    }
}
