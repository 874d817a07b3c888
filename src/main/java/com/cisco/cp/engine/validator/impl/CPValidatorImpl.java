package com.cisco.cp.engine.validator.impl;

import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ValidationException;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineFactory;
import com.cisco.cp.engine.util.CPRuleUtil;
import com.cisco.cp.engine.validator.iface.CPValidator;
import com.cisco.cp.engine.validator.iface.ValidationResult;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorResources;
import org.apache.commons.validator.ValidatorResult;
import org.apache.commons.validator.ValidatorResults;
import org.xml.sax.SAXException;

/**
 * 
 * CPValidator implementation.
 *
 */
	
public final class CPValidatorImpl implements CPValidator {

    private static final String ruleFile = "rule/com.cisco.cp.engine.validator.ValidatorTaskRule.dat";

    /**
     * This field is static, so it is shared by every instance. The validate methods fill it for
     * the duration of a validation, and get_commands() exposes it.
     */
    private static AbstractCommand[] _commands  = null;
    public static final CPLogger cpLogger = new CPLogger(
    "com.cisco.cp.engine.validator.impl.CPValidatorImpl");    
    
        /**
         * This holds the toString() keys of objects already visited in the current run. It stops
         * an object reachable along several paths, or through a cycle of nested objects, from
         * being validated twice.
         */
        private Hashtable<String, String> _validatedObjects = null;

        /**
         * Set by fillErrorFieldsInfo whenever a field fails. Only the single-command
         * validateAndGetErrorFieldsInfo resets it.
         */
        private boolean failuresPresent= false;

                
        public CPValidatorImpl() {
        }
    
        /**
            * {@inheritDoc}
         */
        public synchronized List<org.drools.rule.Package> getRulePackages() throws CPRuleEngineException {
            List<org.drools.rule.Package> pkgs =  new ArrayList<org.drools.rule.Package>();
    
            try {
                // There is no leading slash, so the rule file resolves relative to this class's
                // package.
                InputStream ruleFileInputStream = getClass().getResourceAsStream(ruleFile);
                if (ruleFileInputStream == null) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages","frameworkcomponentrulefileurlnotfound",new Object[]{ "framework validator component", "could not get input stream" });
                    throw new CPRuleEngineException(errorMessage);
                } else {
                        pkgs.add(CPRuleUtil.getPackageFromCompiledRuleFileInputStream(ruleFileInputStream)); 
                }
    
            } catch (CPRuleEngineException e) {
                throw e;
            }
     
            return pkgs;
        } 
    

        
        /**
        * reset list of already validated objects
        */
        private void init_validated_objects() {
            // Clearing reuses the existing table, so each run starts with no visited objects.
            if (null != _validatedObjects) {
                _validatedObjects.clear();
            } else {
                _validatedObjects = new Hashtable<String,String>();
            }
        }
        
        /**
            * appends CP object to the list of alredy validated objects 
            * @param obj validated
        */
        private void put_validated_object (String obj) {
            // If the table has not been created yet, the object is not recorded.
            if (null != _validatedObjects) {
                _validatedObjects.put(obj, obj);
            }
        }
        
        /** 
            * checks if CP object is already validated.
            * @param obj checking CP object
            * @return true if yes
        */
        private boolean is_validated_object (String obj) {  
            // Requires init_validated_objects() to have run at least once on this instance, since
            // the table is dereferenced directly.
            return (null != _validatedObjects.get(obj));
        }
        
        /**
            * validate given CounterPoint Managed Resource object and own attributes and
            * all nested objects.
            * @param command - command whose resource object is being validated
            * @return ValidationResult the result of the validation 
            * @throws ValidationException if validation failed for any reason
        */
        public ValidationResult validate (com.cisco.cp.frwk.common.salcmd.AbstractCommand command) throws ValidationException {
            init_validated_objects();
            ValidationResult result = null;
            try {
                 // A null command, a command without a resource, or a DELETE yields a null result
                 // with no validation. The finally block still clears _commands.
                 if (command == null || command.getManagedResource() == null ||
                     command.getOperationType().equals(Command.OPERATION_TYPE.DELETE))
                 {
                     return result;
                 }
                 // All commands for the same device are made available through _commands while
                 // validating, not just this one.
                 List<AbstractCommand> commandList = CPRuleEngineFactory.getCPRuleEngine().getAllCommands(command.getManagedResource().getDevice());
                 _commands = commandList.toArray(new AbstractCommand[commandList.size()]);
                 result = validate(command.getManagedResource());                    
            } catch (Exception cpre) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","cantvalidateduetoerror", new String []{command.getManagedResource().getClass().getSimpleName(), cpre.getClass().getSimpleName()});
	            throw new ValidationException(errorMessage, cpre);
        } finally {
            // This clears the shared command array on every exit path, including the early return
            // and exceptions.
            _commands = null;
        }
  
        return result;
        }

        /**
            * validate given CounterPoint object and all own attributes and
            * all nested objects.
            * @param obj - object being validated
            * @return ValidationResult
            * @throws ValidationException
        */
     public ValidationResult validate (CounterPointObject obj) 
        throws ValidationException {
        // Identity is toString(), so two distinct objects with equal strings count as one and the
        // second is skipped. Null means the object was already seen, and callers must skip it.
        if (is_validated_object (obj.toString())) {
            return null;
        }
        put_validated_object(obj.toString());
        
        // Own attributes are validated first, then nested results are added into the same result
        // object.
        ValidationResult r = CPValidatorImpl.validate_object (obj);
        validate_nested_object (obj, r);
        return r;
    }
    
    /**
        * validate all nested objects for the given object
        * @param obj parent object
        * @param results results for the parent object to add the results for the nested one
        * @throws ValidationException
        */
    private void validate_nested_object (CounterPointObject obj, ValidationResult results) throws ValidationException {	
        Field[] fields = null;
	    try {
	    // getDeclaredFields() returns only fields declared on the object's own class, not
	    // inherited ones.
	    fields = obj.getClass().getDeclaredFields();
        if (null != fields) {
            for(int i = 0; i < fields.length; i++) {
                String fieldName = fields[i].getName();
                // ignore constant attributes for ENUM
                int fieldModifier = fields[i].getModifiers();
                // Final, enum-constant and transient fields are never descended into.
                if (Modifier.isFinal (fieldModifier)
                    || fields[i].isEnumConstant()
					|| Modifier.isTransient (fieldModifier)
                    ) {
                    continue;
                }
                // The value is read through the bean getter for the field name. A field without a
                // matching getter makes PropertyUtils throw, which ends up as a
                // ValidationException.
                Object cpobject = PropertyUtils.getProperty(obj, fieldName);
                // Nested ManagedResource objects are not descended into, only plain
                // CounterPointObject values.
                if ((null != cpobject) && (cpobject instanceof CounterPointObject) &&
                    !(cpobject instanceof ManagedResource)) {
                    ValidationResult result = validate((CounterPointObject)cpobject);
                    if (null != result) {
                        results.add_nested_obj_val_results(fieldName, result);
					}
                }
            }		
        }
	    } catch (ValidationException ve) {
		// This is rethrown as is, so a nested failure is not wrapped a second time.
		throw ve;
		} catch (Exception e) {
		    String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","cantvalidateduetoerror", new String []{obj.getClass().getSimpleName(), e.getClass().getSimpleName()});
	        throw new ValidationException(errorMessage,e);
		}
    }

    /**
        * validates own attribiutes of the CounterPoint object. Nested objects
        * are not included
        * @param obj CounterPoint object being validated
        * @return ValidationResult the results of the validation (all errors and warns
                  for own attributes of the given object)
        * @throws ValidationException
        */
     private static synchronized ValidationResult validate_object (CounterPointObject obj) 
                            throws ValidationException {
        try {
            //get object canonical name("com.cisco.cp.engine.datamodel.Device")
            String class_name = obj.getClass().getCanonicalName();

            //build path to the validation xml of the object's class
            final String xml_file = "xml/validation/" + class_name.substring(class_name.lastIndexOf('.') + 1) + ".xml";          
            InputStream xmlStream = obj.getClass().getResourceAsStream(xml_file);
            ValidatorResources xmlfile;
            try {
                xmlfile = new ValidatorResources(xmlStream);
            } finally {
                if (xmlStream != null) {
                    xmlStream.close();
                }
            }

            // The form is looked up by the full canonical class name, so the XML must define its
            // form under that name.
            Validator validator = new Validator(xmlfile, class_name);
            // perform validation
            validator.setParameter("java.lang.Object", obj);
	    
            // Passing results are included here as well, so each field records every action with
            // its own valid flag.
            ValidatorResults results = validator.validate();
            //build and return results
            return build_results (obj, results);
	    }
        catch (Exception e) {
            cpLogger.error("Error Message", e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","cantvalidateduetoerror",
                                            new String[]{obj.getClass().getSimpleName(), e.getClass().getSimpleName()});
           throw new ValidationException(errorMessage, e); 
        }

	}
	
     /**
        * @param bean object that has been validated
        * @param results Apache validation results for the object
        * @return ValidationResult the same results for object in internal idiom
        */
     private static ValidationResult build_results (CounterPointObject bean, ValidatorResults results) {
        ValidationResultImpl rslt = new ValidationResultImpl();
        rslt.set_dm (bean);
        // iterate though fields in results
        Iterator propertyNames = results.getPropertyNames().iterator();
        while(propertyNames.hasNext()) {
                String propertyName = (String)propertyNames.next();
                FieldResultImpl fld_r = new FieldResultImpl();
                fld_r.set_field (propertyName);
		ValidatorResult result = results.getValidatorResult(propertyName);
                Iterator actions = result.getActions();
                while (actions.hasNext()) {
			String str = (String) actions.next();
                        fld_r.add_result (str, result.isValid(str));
                }
		    
                rslt.add__attribute_val_results (propertyName, fld_r);
        }
        return rslt;
	}
 
        // gives access to the commands currently being validated

	static AbstractCommand[] get_commands() {
            // Package-private, so only code in this package can read the commands.
            return _commands;
        }
        
        /**
         * Sets the commands available while validating.
         * 
         * @param commands
         */
        public static void set_commands (AbstractCommand[] commands) {
            // This replaces the array for every instance, since the field is static.
            _commands = commands;
        }

        public HashMap validateAndGetErrorFieldsInfo(AbstractCommand[] commands) throws ValidationException {
            init_validated_objects();
            // Unlike validate(command), this does not clear _commands when it finishes.
            _commands = commands;
        	HashMap errorFieldsInfos = new HashMap();	
        	for (AbstractCommand cmd : commands) {
        	    if (!cmd.getOperationType().equals(Command.OPERATION_TYPE.DELETE)) {
        		    validateCPObject(cmd.getManagedResource(),errorFieldsInfos);
        	    }
        	}
    	
        	// Every validated object adds an entry even when it has no failures, so an empty map
        	// only means no object was validated.
        	if (errorFieldsInfos.size() == 0) {
        	    return null;
        	}
    	
        	return errorFieldsInfos;
        }
        public HashMap validateAndGetErrorFieldsInfo (AbstractCommand command) throws ValidationException {
        init_validated_objects();
        // Reset here so the null-or-map decision below reflects only this call.
        failuresPresent = false;
        try {
             if (command != null && command.getManagedResource() != null) {
                 List<AbstractCommand> commandList = CPRuleEngineFactory.getCPRuleEngine().getAllCommands(command.getManagedResource().getDevice());
                 _commands = commandList.toArray(new AbstractCommand[commandList.size()]);
             }
        } catch (Exception cpre) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","cantvalidateduetoerror", new String []{command.getManagedResource().getClass().getSimpleName(), cpre.getClass().getSimpleName()});
            throw new ValidationException(errorMessage, cpre);
        }
        
        HashMap errorFieldsInfos = new HashMap();	
        if (command != null && command.getManagedResource() != null &&
            !command.getOperationType().equals(Command.OPERATION_TYPE.DELETE)) {
        validateCPObject(command.getManagedResource(),errorFieldsInfos);
        }
	
         // This decides by the flag, not by map size, because error-free objects still get entries
         // in the map.
         if( !failuresPresent ){
    	     return null;
         }
         return errorFieldsInfos;        	
	
        }
         
//        validate the ME(Managed Element) object attributes and store the error fields info into the hash map called errorFieldsInfos
        public HashMap validateAndGetErrorFieldsInfo(CounterPointObject[] objs) throws ValidationException {
            init_validated_objects();
        	
            HashMap errorFieldsInfos = new HashMap();
        	
        	for(CounterPointObject cpObj:objs){
        		validateCPObject(cpObj,errorFieldsInfos);
        	}
        	
        	if (errorFieldsInfos.size() == 0) {
        	    return null;
        	}
        	
        	return errorFieldsInfos;
        }
        
        // workhorse
        private HashMap validateCPObject(CounterPointObject obj,HashMap errorFieldsInfo) throws ValidationException{

        // Skipped objects add nothing to the map, and callers ignore the return value.
        if (is_validated_object (obj.toString())) {
            return null;
        }
        put_validated_object(obj.toString());
        ValidatorResults results = null;
        
        // The validation XML is read and parsed again on every call.
        ValidatorResources xmlFile = getValidatorResources(obj);
        
        String class_name = obj.getClass().getCanonicalName();
        Validator validator = new Validator(xmlFile, class_name);
        // perform validation
        validator.setParameter("java.lang.Object", obj);
        
        // set the flag validate onlyErrors. if set to true , no results are collected
        // for results going OK. (errors are returned for all validators that failed)
        validator.setOnlyReturnErrors(true);
        
        try {
           results = validator.validate(); 
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","cantvalidateduetoerror",
                    new String[]{obj.getClass().getSimpleName(), e.getClass().getSimpleName()});
            throw new ValidationException(errorMessage, e); 
        }
    		
        fillErrorFieldsInfo(obj,results,errorFieldsInfo);
               
        return errorFieldsInfo;	
        }        
//      called by validateCPObject(). Fills the <code>errorFieldInfo</code> parameter with the 
//      the CounterPointManagedElement object as key and parameter name,failure types as HashMap of ArrayList
//      <code>errorFieldsInfo</code> is <br>
// 		<code>
//  		errorFieldsInfos<i>(ManagedElement Object as Key)</i> ---> HashMap fieldInfoMap<i>(field,failure list as key-values)</i>
//      </code>
    
    private void fillErrorFieldsInfo(CounterPointObject bean, ValidatorResults results, HashMap errorFieldsInfo) throws ValidationException{
    HashMap internalFieldMap = new HashMap();
    Iterator propertyNames = results.getPropertyNames().iterator();
    while(propertyNames.hasNext()) {
       // Every property present is a failure, because only-errors mode is set.
       failuresPresent = true;
       String propertyName = (String)propertyNames.next();
       ArrayList failureList = new ArrayList();
       internalFieldMap.put(propertyName, failureList);    
       ValidatorResult result = results.getValidatorResult(propertyName);
       org.apache.commons.validator.Field fld = result.getField();
       Iterator actions = result.getActions(); 
       while( actions.hasNext() ){
    	   // The action name is the rule name, and it is also used as the message key.
    	   String ruleName = actions.next().toString();
    	   String errorMessage = createFieldErrorMessage(ruleName,propertyName,fld);  
    	   failureList.add(errorMessage);
       }   
}
    // The bean itself is the key, so lookups depend on its equals and hashCode.
    errorFieldsInfo.put(bean,internalFieldMap);
    // Nested objects go into this object's field map, keyed by the nested object next to the
    // property-name keys, so the result forms a tree rather than a flat map.
    processNestedCPObjects(bean,internalFieldMap);
}
    /* 
     * Process all nested CounterPoint objects except managed resources. This collects the FieldsInfo 
     * for nested objects recursively until all nested objects are processed.
     */ 
    private void processNestedCPObjects(CounterPointObject obj,HashMap errorFieldsInfo) throws ValidationException {
Field[] fields = null;
        try {
            fields = obj.getClass().getDeclaredFields();
            if (null != fields) {
                for(int i = 0; i < fields.length; i++) {
                    String fieldName = fields[i].getName();
                    // ignore constant attributes for ENUM
                    int fieldModifier = fields[i].getModifiers();
                    if (Modifier.isFinal (fieldModifier)
                        || fields[i].isEnumConstant()						
                        || Modifier.isTransient (fieldModifier)
                        ) {
                        continue;
                    }
                    Object cpobject = PropertyUtils.getProperty(obj, fieldName);
                    if ((null != cpobject) && (cpobject instanceof CounterPointObject) &&
                        !(cpobject instanceof ManagedResource)) {
                    	// Recursion ends because objects already visited are skipped by
                    	// validateCPObject.
                    	validateCPObject((CounterPointObject)cpobject, errorFieldsInfo);
                    }
                }       
            }
        } catch (Exception e) {
        	// ValidationException passes through unwrapped, so nested messages are kept as they
        	// are.
        	if( e instanceof ValidationException){
        	    throw (ValidationException)e;
        	}
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","cantvalidateduetoerror",
                    new String[]{obj.getClass().getSimpleName(), e.getClass().getSimpleName()});
            throw new ValidationException(errorMessage,e);
        }   	
    }
  
    /*
     * Loads the validation resources configured for the object's class.
     */

    private synchronized ValidatorResources getValidatorResources(CounterPointObject obj) throws ValidationException {
     ValidatorResources xmlfile = null;
     String xml_file = null;
     
     try {
      //get object canonical name("com.cisco.cp.engine.datamodel.Device")
      String class_name = obj.getClass().getCanonicalName();
      //build path to the validation xml of the object's class
      xml_file = "xml/validation/" + class_name.substring(class_name.lastIndexOf('.') + 1) + ".xml";          
      InputStream xmlStream = obj.getClass().getResourceAsStream(xml_file);
      try {
          xmlfile = new ValidatorResources(xmlStream);
      } finally {
          if (xmlStream != null) {
              xmlStream.close();
          }
      }
      return xmlfile;
     } catch (IOException ioe) {
      String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","validationxmlfilenotfound",new String[]{xml_file}); 
        throw new ValidationException(errorMessage, ioe);
     } catch (SAXException saxe) {
      String errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages","erroronparsingvalidationfile",new String[]{xml_file});
      throw new ValidationException(errorMessage,saxe);
     }

    }
    /*
     * Builds the localized error message for a failed validation rule of a field.
     */
    
    private String createFieldErrorMessage(String ruleName,String propertyName,org.apache.commons.validator.Field fld){
     String errorMessage = null;
      // validate_unique messages also receive the field variable whose name equals the property
      // name.
      if(ruleName.equals("validate_unique")){
       errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",ruleName,new Object[]{propertyName,fld.getVarValue(propertyName)});
       return errorMessage;
      }
     // Every other rule's message gets only the property name, looked up under the rule name.
     errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",ruleName,new Object[]{propertyName});
     return errorMessage;  
    }
 }
