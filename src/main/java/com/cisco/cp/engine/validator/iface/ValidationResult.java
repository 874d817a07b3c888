package com.cisco.cp.engine.validator.iface;

import com.cisco.cp.engine.datamodel.CounterPointObject;

import java.util.Hashtable;

/**
 * container for validation results for one ME object
 *
 */
public interface ValidationResult {
    /**
     * to access CP object
     * @return CP object
     */
    public CounterPointObject get_dm();
    /**
     * returns the set of attribute level validation results for the CP object. Attrubuute
     * level results are FieldResult as Hashtable objects (see below).
	 * Attributes are specified by their names (key)
     * @return Hashtable of FieldResult for each attribute of the CP object
     */
    public Hashtable get_attribute_val_results ();

    /**
     * returns the set of validation results for contained objects (if any). 
	 * Results are ValidationResult as Hashtable objects with a key - attribute
	 * name of the object in the parent class.
     * @return  Hashtable of ValidationResult
     */
    public Hashtable get_nested_obj_val_results ();
   
    /**
     * sets ME object
     * @param dm - ME object
     */
    public void set_dm (CounterPointObject dm);

    
    /**
     * associate the FieldResult with a Field name
     * @param field - field name
     * @param val_res - result
     */
    public void add__attribute_val_results (String field, FieldResult val_res);

    /**
     * associate the ValidationResult with a field name which identifies the
	 * attribute of the parent class
     * @param field - field name
     * @param val_res - result
     */
    public void add_nested_obj_val_results (String field, ValidationResult val_res);
}
