package com.cisco.cp.engine.validator.impl;

import com.cisco.cp.engine.validator.iface.FieldResult;

import java.util.Hashtable;

/**
 * Implementation class of field validation result
 *
 */
public final class FieldResultImpl implements FieldResult
{
    private String _field = null;
    /* Each element of _results is indexed by test name */
    private Hashtable _results = null;

    // force to use factory method
    FieldResultImpl()
    {
    }

    public String get_field()
    {
        return _field;
    }

    void set_field(String field)
    {
        this._field = field;
    }

    public Hashtable get_results()
    {
        return _results;
    }

    void add_result(String test, boolean result)
    {
        if (null == _results)
            _results = new Hashtable();
        _results.put(test, result);

    }

}
