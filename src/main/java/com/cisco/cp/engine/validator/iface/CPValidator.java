package com.cisco.cp.engine.validator.iface;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.exception.ValidationException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngineTask;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.HashMap;

/**
 * Application interface to the Validator component
 *
 */
public interface CPValidator extends CPRuleEngineTask {

    /**
     * validate the ManagedResource of the given command.
     * 	
     * @param command command whose managed resource is being validated
     * @return ValidationResult the result of the validation.
     */
    public ValidationResult validate(AbstractCommand command) throws ValidationException;
    
    /**
     * Method to be used for State to execution when the validation has succeeded.
     * @param command Takes an AbstractCommand
     * @return HashMap Returns a HashMap containing the errors field information of every CounterPoint Object
     * @throws ValidationException Thrown if error occurs when a validation occurs.
     */
    
    public HashMap validateAndGetErrorFieldsInfo(AbstractCommand command) throws ValidationException;
    

    /**
     * Method to be used for State to execution when the validation has succeeded.
     * @param cpObjs Takes an array of CounterPointObjects
     * @return HashMap Returns a HashMap containing the errors field information of every CounterPoint Object
     * @throws ValidationException Thrown if error occurs when a validation occurs.
     */
    
    public HashMap validateAndGetErrorFieldsInfo(CounterPointObject[] cpObjs) throws ValidationException;
}
