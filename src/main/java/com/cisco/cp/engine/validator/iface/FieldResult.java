package com.cisco.cp.engine.validator.iface;

import java.util.Hashtable;

/**
 * holds the result for one CP object attribute
 *
 */
public interface FieldResult {
    /**
     * @return field name (CP object attribute name)
     */
    public String get_field();
    /**
     * @return results for one attribute (as Hashtable with a key - criteria name and values -
        result for this criteria).
     */
    public Hashtable get_results();   
}
