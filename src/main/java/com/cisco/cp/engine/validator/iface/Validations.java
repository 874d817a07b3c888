package com.cisco.cp.engine.validator.iface;

/**
 * list of all possible validations 
 *
 */
public interface Validations {

    /**
     * no errors found
     */
    public static final int VALIDATION_SUCCESS = 0;
    
    /**
     * errors found
     */
    public static final int VALIDATION_FAILED = 1 ;
    
    /**
     * measuments validators below
     * checks maximum value of the numeric field
     */
    public static final int MAX = 0;
    
    /**
     * checks minimum value of the value
     */
    public static final int MIN = 1;
    
    /**
     * checks whether value in the range
     */
    public static final int IN_RANGE = 2;
    
    /**
     * check for string to match reg. expression
     */
    public static final int STRING_REGEX = 3;
    
    /**
     * checks that value is constant for the ME object
     */
    public static final int IS_CONSTANT = 4;
    
    /**
     * checks that value is a member of enum
     */
    public static final int IN_ENUM = 5;
    
    /**
     * checks if the field is null
     */
    public static final int OBJECT_NULL = 6;
    
    


}
