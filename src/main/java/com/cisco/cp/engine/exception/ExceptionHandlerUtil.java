/*
 * Builds user-facing and log error text for the engine from localized resource bundles and from
 * chains of exceptions and commands. load() registers the plug-in supplied *_ErrorMessages
 * property files with the CPLocaleManager singleton under keys taken from their file names, and
 * the static lookups read messages by those keys, turning lookup failures into the text "locale
 * problem" or into null. The remaining methods flatten nested FieldValidationException maps,
 * CPException cause chains and the parent-command chain held in ExceptionSupporter objects into
 * text separated by newline and tab, or wrap that text in DataIntegrityException, CPException or
 * BusinessLogicException. GUI messages walk a cause chain to a TransportException and swap known
 * English transport texts for localized ones.
 */
package com.cisco.cp.engine.exception;

import com.cisco.cp.common.locale.CPLocaleHelper;
import com.cisco.cp.common.locale.CPLocaleManager;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.InternalCommand;
import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.loader.ep.feature.SystemResourceExtensionHandler;
import com.cisco.cp.logger.CPLogger;

import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class ExceptionHandlerUtil implements FieldHandled {

	private static final CPLogger _cpLogger = new CPLogger(
			ExceptionHandlerUtil.class.getName());

	/*
	 * Name of the ErrorMessages resource files
	 */
	public static final String CP_ERROR_MSGS = "CP_Common_ErrorMessages";

	/**
	 * Each value must equal the key load() derives from a bundle file name, which is the name cut
	 * just after "_ErrorMessages", or lookups by that constant find nothing.
	 */
	public static final String VALIDATION_ERROR_MSGS = "Validation_ErrorMessages";

	public static final String DATA_INTEGRITY_ERROR_MSGS = "DI_ErrorMessages";

	public static final String DATA_MODEL_ERROR_MSGS = "Datamodel_ErrorMessages";
	public static final String BUSINESS_LOGIC_ERROR_MSGS = "BusinessLogic_ErrorMessages";
	
	public static final String DATA_ACCESS_LAYER_ERROR_MSGS = "DataAccess_ErrorMessages";

	public static final String TRANSPORT_LAYER_ERROR_MSGS = "Transport_ErrorMessages";
	
	public static final String OOB_ERROR_MSGS = "OOB_ErrorMessages";
	
	public static final String CP_GUI_MSGS = "CP_GUI_ErrorMessages";
	
	public static final String SECURITY_ERROR_MSGS = "Security_ErrorMessages";

	/*
	 * Other Constants
	 */
	private static final String NEW_LINE = "\n";
	private static final String TAB_SPACE = "\t";
	/**
	 * These texts are compared by exact string equality in getLocalizedTransportMessage, so they
	 * must match the TransportException message character for character.
	 */
	private static final String COMMUNICATION_FAILURE_MSG = "Communication to the device could not be established. Check if the device is reachable and HTTP/HTTPS is enabled";
	private static final String CONNECTIVITY_LOST = "Connectivity to the device is lost";
	private static final String UNKNOWN_HOST_MSG = "The host is unknown.";
	private static final String AUTHENTICATION_FAILURE_MSG = "Authentication failure. Check device credentials";
	private static final String TIMEOUT_MSG= "Connection request timed out";

	/**
	 * Kept only to satisfy FieldHandled; no field of this class is read or written through it.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * The locale is stored on the CPLocaleManager singleton, so the change is process-wide rather
	 * than tied to this instance.
	 */
	public static void setDefaultLocale(Locale locale) {
		CPLocaleManager.getInstance().setCPSystemLocale(locale);
	}
	
	public static Locale getDefaultLocale() {
		return CPLocaleManager.getInstance().getCPSystemLocale().getLocale();
	}

	/**
	 * Returns the last path segment of the resource name. Error message
	 * resource files are expected to follow the pattern
	 * <ResourceType>_ErrorMessages.properties, e.g. CP_Common_ErrorMessages.
	 */
	private String getNameFromResourceEntity(CPResourceEntity entity) {
		// Example: "a/b/CP_Common_ErrorMessages.properties" gives
		// "CP_Common_ErrorMessages.properties"; with no slash, lastIndexOf returns -1 and the
		// whole name is kept.
		String fullName = entity.getResourceName();

		return fullName.substring(fullName.lastIndexOf("/") + 1);
	}

	/**
	 * Loads the system wide error message resource bundles registered by the
	 * plug-ins and adds them to the locale manager. Returns false in a
	 * non-plug-in environment.
	 */
	public boolean load() {
		// SystemResourceExtensionHandler fills this map, grouping the resources it finds under
		// attribute keys.
		Map<String,List<CPResourceEntity>> map = new HashMap(); 
		try {
			SystemResourceExtensionHandler.loadSystemResources(map);
		} catch (NullPointerException e) {
			// Expected in a non-plug-in environment.
			_cpLogger.debug("<- ExceptionHandler.load failed. This is expected behavior in non-plug-in environment. Exception : " + e);
			// Nothing has been registered at this point, so bundle lookups by the error constants
			// find no bundle from this call.
			return false;
		}
		
		List<CPResourceEntity> list = map.get("ATTR_RESOURCE_BUNDLE_RESOURCES");
		Iterator<CPResourceEntity> iter = list.iterator();
		
		_cpLogger.debug("-> ExceptionHandler.load"); 
		while (iter.hasNext()) {
			CPResourceEntity entity = iter.next();
			String resourceName = getNameFromResourceEntity(entity);
			// Example: for "CP_Common_ErrorMessages.properties", indexOf gives 9 and 9 + 14 = 23,
			// so the key is "CP_Common_ErrorMessages", the same as CP_ERROR_MSGS. A name lacking
			// "_ErrorMessages" makes indexOf return -1, so the first 13 characters are taken, and
			// a name shorter than that throws.
			String resourceKey = resourceName
					.substring(0, resourceName.indexOf("_ErrorMessages") + 14);// "_ErrorMessages".length()
																	// ==14
			URL resourceURL = entity.getResourceURL();
			_cpLogger.debug("-> ExceptionHandler.load : resourceName: " + resourceName
					+ " resourceKey: " + resourceKey + " resourceURL: "
					+ resourceURL);
			// Entries without a URL are skipped without a log entry.
			if (resourceURL != null) {
				InputStream in = null;
				try {
					in = resourceURL.openStream();
					PropertyResourceBundle resourceBundle = new PropertyResourceBundle(
							in);
					CPLocaleManager.getInstance().addSystemResourceBundle(resourceKey, resourceBundle);
				} catch (Exception e) {
					// A bundle that cannot be opened or parsed is logged and skipped, and the loop
					// goes on with the next entry.
					_cpLogger.error("Error while loading resource bundle for URL : " + resourceURL
							+ " Exception :" + e);
				} finally {
					// The stream is closed in finally so it is released even when parsing fails.
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
							_cpLogger.error("Error while closing stream for URL : " + resourceURL
									+ " Exception :" + e);
						}
					}
				}
			}
		}
		
		_cpLogger.debug("<- ExceptionHandler.load bundleMap info :" + CPLocaleManager.getInstance().getAllSystemResourceBundles());
		
		return true;
	}

	/**
	 * Any exception from the lookup is replaced by the literal "locale problem", so callers never
	 * have to handle a lookup failure.
	 */
	public static String getLocalizedErrorMessage(String errorModule, String
			errorName, Object[] dynamicValues) { 
		
		String retStr = null;
		try {
			retStr = CPLocaleHelper.getL10NMessage(errorModule, errorName,
				dynamicValues); 
		} catch (Exception exp) {
			return "locale problem";
		}

		return retStr; 
	} 
	
	/**
	 * Passing a bare null as the only varargs value, as getLocalizedTransportMessage does, hands a
	 * null array through to the lookup.
	 */
	public static String getL10NMessage(String errorModule, String
			errorName, Object... dynamicValues) { 

		return getLocalizedErrorMessage(errorModule, errorName, dynamicValues);

	}  
	
	/**
	 * Same fallback as getLocalizedErrorMessage, but the text comes from the logging form of the
	 * message.
	 */
	public static String getLoggingMessage(String errorModule, String
			errorName, Object... dynamicValues) { 
		
		String retStr = null;
		try {
			retStr = CPLocaleHelper.getLoggingMessage(errorModule, errorName,
				dynamicValues); 
		} catch (Exception exp) {
			return "locale problem";
		}

		return retStr; 
		
	}  

	public String createCommandFailureErrorMessage(AbstractCommand
			abstractCommand) {
		String commandFailureErrorMessage = null;

		String resourceName = abstractCommand.getManagedResource()
				.getCLASS_NAME();

		// A missing CP_Common bundle makes the whole method return null rather than throw.
		ResourceBundle resourceBundle = getResourceBundle(CP_ERROR_MSGS);

		if (resourceBundle == null)
			return null;

		// getString throws when a key is absent instead of returning null, so the null check below
		// catches only operation types other than CREATE, UPDATE and DELETE.
		if (abstractCommand.getOperationType() == Command.OPERATION_TYPE.CREATE)
			commandFailureErrorMessage = resourceBundle
					.getString("comcreationfailed");
		else if (abstractCommand.getOperationType() == Command.OPERATION_TYPE.UPDATE)
			commandFailureErrorMessage = resourceBundle
					.getString("comupdationfailed");
		else if (abstractCommand.getOperationType() == Command.OPERATION_TYPE.DELETE)
			commandFailureErrorMessage = resourceBundle
					.getString("comdeletionfailed");

		if (commandFailureErrorMessage == null)
			return null;

		// Build the localized Error message with the class name as argument
		commandFailureErrorMessage = MessageFormat.format(
				commandFailureErrorMessage, resourceName);

		return commandFailureErrorMessage;
	}

	private static ResourceBundle getResourceBundle(String exceptionType) {
		ResourceBundle resourceBundle = null; 

		try {
			// Any lookup failure is logged and turned into a null return.
			resourceBundle = CPLocaleManager.getInstance().getSystemResourceBundle(exceptionType);
		} catch(Exception exp) {
			_cpLogger.error("-X ExceptionHandlerUtil.getResourceBundle.exp="+exp);
		}
		
		return resourceBundle;

	} 

	/**
	 * Starts the recursion with no visited objects and no class name, so field errors at the top
	 * level are labelled with a null class name.
	 */
	public static String createFieldValidationErrorMessage(FieldValidationException
			fve) {

		String createdErrorMessage = "";
		HashMap errorFieldInfo = fve.getErrorFieldInfo();

		ArrayList processedCPObjsList = new ArrayList();
		createdErrorMessage = createNestedFieldValidationErrorMessage(errorFieldInfo,
				createdErrorMessage, processedCPObjsList, null);

		return createdErrorMessage;

	}

	/**
	 * Returns createdErrorMessage with this map's text appended; a CounterPointObject key leads
	 * into its nested map, and any other key is a field whose value is a list of messages.
	 */
	private static String createNestedFieldValidationErrorMessage(HashMap errorFieldInfo,
			String createdErrorMessage,
			ArrayList processedCPObjsList,
			String classNameOfFailedObject) {
		
		Set keySet = errorFieldInfo.keySet();
		Iterator keys = keySet.iterator();

		while (keys.hasNext()) {

			Object validationFailedObject = keys.next();

			// Visited objects are tracked by equals across the whole recursion, so an object
			// reachable twice, or through a cycle, is reported once.
			if (processedCPObjsList.contains(validationFailedObject))
				continue;

			if (validationFailedObject instanceof CounterPointObject) {

				processedCPObjsList.add(validationFailedObject);

				HashMap mrMap = (HashMap) errorFieldInfo.get(validationFailedObject);

				// An object with an empty nested map adds no text and does not change the class
				// name.
				if (mrMap.size() == 0)
					continue;

				// This reassignment lasts for the rest of the loop, so field keys met later at
				// this level are labelled with this object's class name.
				classNameOfFailedObject = validationFailedObject
						.getClass().getSimpleName();
				
				createdErrorMessage = createNestedFieldValidationErrorMessage(
						mrMap, createdErrorMessage, processedCPObjsList, classNameOfFailedObject);

			} else {

				// Example: a Foo object mapping field "name" to ["too long", "empty"] adds the
				// localized header for Foo, then "\n\t * too long\n\t * empty\n\t".
				createdErrorMessage += getLocalizedErrorMessage(VALIDATION_ERROR_MSGS,
						"fieldvalidationerror", new Object[] { classNameOfFailedObject })
						+ NEW_LINE + TAB_SPACE;

				ArrayList<String> errorListOfField = (ArrayList) errorFieldInfo
						.get(validationFailedObject);

				for (String err : errorListOfField)
					createdErrorMessage += " * " + err + NEW_LINE + TAB_SPACE;

			}

		}

		return createdErrorMessage;

	}

	public static DataIntegrityException createDIExceptionWithNestedErrorMessage
		(CPException cpException, String diErrorMessage) {

		String createdErrorMessage = diErrorMessage;

		// For field validation failures the generated field text replaces diErrorMessage entirely.
		if ( cpException instanceof FieldValidationException ) {
			FieldValidationException fieldValidException = (FieldValidationException) cpException;
			createdErrorMessage = createFieldValidationErrorMessage(fieldValidException);
		} else {
			CPException processCPException = cpException;
			// Each pass rebuilds the text from diErrorMessage, so only the last CPException
			// reached is kept. Example: A("a") caused by B("b") caused by an IOException gives
			// diErrorMessage + "\n\tB: b", and the walk stops because IOException is not a
			// CPException.
			while (processCPException != null ) {
				createdErrorMessage = diErrorMessage + NEW_LINE + TAB_SPACE
				+ processCPException.getClass().getSimpleName()
				+ ": " + processCPException.getMessage();
				if ( (processCPException.getCause() != null ) &&
						(processCPException.getCause() instanceof CPException ) ){
					processCPException = (CPException) processCPException.getCause();
				} else {
					processCPException = null;
				}
			}
		}

		DataIntegrityException diException = new DataIntegrityException(
				createdErrorMessage, cpException);

		return diException;

	}

	/**
	 * If the failed command of the given exception carries an exception
	 * supporter and the exception is a FieldValidationException, returns a new
	 * CPException holding the field validation message; otherwise returns the
	 * given exception.
	 * @param cpe the exception to process
	 */ 
	public static CPException createRootExceptionWithNestedErrorMessage(
			CPException cpe) {

		CPException cpException = null;
		ExceptionSupporter exSupport = null;;
		ArrayList<String> errorList = new ArrayList<String>();
		int orginOfException= -1;

		AbstractCommand absCommand = cpe.getFailedCommand();

		// The assignment runs only when a command is present, because || short-circuits; without a
		// failed command or supporter, cpe is returned unchanged.
		if ( absCommand==null || 
				(exSupport = absCommand.getExSupport()) == null ) 
			return cpe;


		String errorMsgFromException = cpe.getMessage();

		if ( cpe instanceof FieldValidationException ) {

			FieldValidationException fieldValidException = (FieldValidationException) cpe;
			errorMsgFromException = createFieldValidationErrorMessage(fieldValidException);
			// The replacement exception is built from the message text alone.
			return new CPException( errorMsgFromException );
		}

		return cpe;

	}
	
	public static String createNestedErrorMessageFromCPException(
			CPException cpe) {

		ExceptionSupporter exSupport = null;;
		ArrayList<String> errorList = new ArrayList<String>();
		String errorMsgFromException = null;
		AbstractCommand absCommand = null;

		// The text starts with the localized message plus a newline, and a field validation
		// failure replaces it with the generated field text.
		errorMsgFromException = cpe.getLocalizedMessage()+NEW_LINE;

		if ( cpe instanceof FieldValidationException ) {

			FieldValidationException fieldValidException = (FieldValidationException) cpe;
			String fieldValidationMsg = createFieldValidationErrorMessage(fieldValidException);
			if ( fieldValidationMsg != null )
				errorMsgFromException = fieldValidationMsg;
		}

		absCommand = cpe.getFailedCommand();

		if ( absCommand==null || 
				(exSupport = absCommand.getExSupport()) == null ) 
			return errorMsgFromException;

		// This entry is the innermost error and ends up last in the output.
		errorList.add( errorMsgFromException );

		// Travel upwards through the parent commands and collect the
		// details of their exception supporters.
		while (absCommand != null ) {

			// The walk stops at the first command that carries no supporter, which may be the
			// failed command itself.
			exSupport = absCommand.getExSupport();

			if (exSupport == null)
				break;

			// For DI_LAYER the message names the parent command's resource class first, then this
			// command's resource class, both as simple class names of the resource objects.
			if (exSupport.getCommandProcessingLayer() == ExceptionSupporter.DI_LAYER) {

				String refererClassName = absCommand.getManagedResource().getClass()
				.getSimpleName();
				String refereeClassName = exSupport.getParentCommand()
				.getManagedResource().getClass().getSimpleName();
				String diErrorMessage = getLocalizedErrorMessage(DATA_INTEGRITY_ERROR_MSGS,
						"disobjectfaileddueto", new String[] {
						refereeClassName, refererClassName });

				errorList.add( diErrorMessage );

			} else if (exSupport.getCommandProcessingLayer() == ExceptionSupporter.BL_LAYER) {


				// For BL_LAYER the supporter's rule name fills the message; supporters of any
				// other layer add nothing, but the walk still moves to their parent.
				String blErrorMessage = getLocalizedErrorMessage(BUSINESS_LOGIC_ERROR_MSGS,
						"businessrulefailed", new String[] { exSupport
						.getRuleName() });
				errorList.add( blErrorMessage );

			} 

			// A null parent ends the walk.
			absCommand = exSupport.getParentCommand();

		}

		int size = errorList.size();
		String nestedErrorMessage = "";
		String tabAppender = "\t";
		// The list is read in reverse, so the outermost parent comes first. Example: [E, D, B]
		// gives "B\n\tD\n\tE\n\t".
		for( int i= size-1; i >=0; i-- ){
			nestedErrorMessage = nestedErrorMessage + 
			errorList.get(i) + NEW_LINE +
			TAB_SPACE;
			tabAppender += "\t";
		}

		return nestedErrorMessage;
	}

	public static BusinessLogicException createBusinessLogicException(String ruleName,
			String errorMessage, AbstractCommand command, Exception cause) {

		BusinessLogicException ble = null;
		boolean isTriggeredByInternalCommand = false;

		// The rule failure is only logged for commands that are neither
		// internal nor carry an exception supporter.
		if ( (command instanceof InternalCommand) || (command.getExSupport() != null) ) {
			isTriggeredByInternalCommand = true;
		} else {
			String ruleFailErrorMsg = getLocalizedErrorMessage(BUSINESS_LOGIC_ERROR_MSGS,
				"businessrulefailed", new String[] { ruleName });
			ruleFailErrorMsg += NEW_LINE + TAB_SPACE + errorMessage;
			_cpLogger.debug(ruleFailErrorMsg);
		}
		
		// The one-argument constructor is chosen when there is no cause.
		if (cause == null) {
			ble = new BusinessLogicException(errorMessage);
		} else {
			ble = new BusinessLogicException(errorMessage, cause);
		}
		
    	// Marks exceptions raised by internal commands, or by commands with a supporter, so that
    	// code handling them can tell them apart.
    	if (isTriggeredByInternalCommand)
    		ble.setTriggeredByInternalCommand(true);

		// The command is attached so that the create*WithNestedErrorMessage methods can later find
		// its supporter chain.
		ble.setFailedCommand(command);

		return ble;

	}
	public static String createExceptionMessage(Exception e){
		String errorMsg="";
		// Example: e caused by c1 caused by c2 caused by c3 gives "e, c1, c2, c3", with each
		// link's getMessage joined by ", ".
		if(( e != null ) && ( e.getCause() != null )&&( e.getCause().getCause() != null )){
			errorMsg=errorMsg+e.getMessage();
			while(( e != null ) && ( e.getCause() != null )&&
					( e.getCause().getCause() != null )){
				errorMsg=errorMsg+", "+e.getCause().getMessage();
				// Wrapping the grandchild makes it the wrapper's cause, so the next check looks
				// two links further on and the loop advances one link per pass.
				e = new Exception ( e.getCause().getCause());
            }
			errorMsg=errorMsg+", "+e.getCause().getMessage();
		}
		else if(( e != null ) && ( e.getCause() != null )){
			// Handles exactly two links, joining both messages with ", ".
			errorMsg=errorMsg+e.getMessage()+", "+e.getCause().getMessage();
		}
		else if(( e != null ) && ( e.getMessage() != null )){
			errorMsg = errorMsg +  e.getMessage() ;
		}
		else{
			// A null exception, or one with no cause and no message, gives null rather than an
			// empty string.
			errorMsg = null;
		}

		return errorMsg;
	}
	
	public static String createGUIExceptionMessage(Exception e){
		String errorMsg="";
		Throwable th = e;
		
		/*
		 * Walk the cause chain until a TransportException is found,
		 * aggregating the non-null messages on the way.
		 */
		
		while( th != null ) {
			// Messages are joined without separators and the walk stops at the first
			// TransportException. Example: "x" caused by "y" caused by a timeout
			// TransportException gives "xConnection request timed out", which matches no known
			// text and is returned raw.
			if ( th instanceof TransportException ) {
				errorMsg = errorMsg + th.getMessage();
				errorMsg = getLocalizedTransportMessage(errorMsg);
				break;
			} else if ( (th.getCause() != null ) &&
					 (th.getCause() instanceof TransportException )) {
				
				// When the cause is a TransportException with a null message, nothing is appended
				// here and the next pass appends that null as the text "null".
				if(th.getCause().getMessage() != null) {
					
					// The current exception's own message is not added in this branch, only the
					// transport message, so a lone transport text can still be localized.
					errorMsg = errorMsg +  th.getCause().getMessage();
					errorMsg = getLocalizedTransportMessage(errorMsg);
					break;
					
				}
			} else if(th.getMessage() != null) {
				errorMsg = errorMsg +  th.getMessage() ;
			} 
			
			th = th.getCause();
			
		}
		
		return errorMsg;
	}
	
	public static String createGUIException(Exception e) {
		String errorMsg = "";
		errorMsg = createGUIExceptionMessage(e);
		// Falls back to the generic GUI message only when the built text is null; an empty string
		// is returned as it is.
		if(errorMsg == null) {
			errorMsg =  getLocalizedErrorMessage(CP_GUI_MSGS, "genericguierror", null);
		}
		
		return errorMsg;
	}

	private static String getLocalizedTransportMessage(String msg){
		
		String message = msg;
		// The whole accumulated text must equal a known message, so text carrying any prefix goes
		// back unchanged.
		if (msg.equals(COMMUNICATION_FAILURE_MSG)) {
			message = getL10NMessage(TRANSPORT_LAYER_ERROR_MSGS,
					"communicationfailure", null);
		} else if (msg.equals(CONNECTIVITY_LOST)) {
			message = getL10NMessage(TRANSPORT_LAYER_ERROR_MSGS,
					"connectivitylost", null);
		} else if (msg.equals(UNKNOWN_HOST_MSG)) {
			message = getL10NMessage(TRANSPORT_LAYER_ERROR_MSGS, 
					"hostunknown",null);
		} else if (msg.equals(AUTHENTICATION_FAILURE_MSG)) {
			message = getL10NMessage(TRANSPORT_LAYER_ERROR_MSGS,
					"authenticationfailure", null);
		} else if (msg.equals(TIMEOUT_MSG)) {
			message = getL10NMessage(TRANSPORT_LAYER_ERROR_MSGS,
					"connectiontimedout", null);
		}
		return message;
		
	}
	
    /**
     * Only stores and returns the handler, because this class routes no field access through it.
     */
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.$JAVASSIST_READ_WRITE_HANDLER = handler;
    }
	
}
