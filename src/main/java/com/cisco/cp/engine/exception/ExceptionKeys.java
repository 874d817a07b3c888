/*
 * Collects string keys as public static final constants, grouped under comment headings by area:
 * commands and validation, persistence, device modules, business rules, out-of-band checks,
 * templates and more, plus a Hibernate FieldHandled hook. Each key is a compile-time constant, so
 * a class that references one copies its literal when it is compiled; changing a value means
 * recompiling those classes, and renaming a constant breaks them. At run time only the string
 * value exists, so names that share a value, such as MODULE_TRANSPORT_ERROR_MESSAGE and
 * ARGUS_TRANSPORT_ERROR_MESSAGE, cannot be told apart by equals or a map lookup. The only
 * per-instance state is one FieldHandler, written by setFieldHandler and read by getFieldHandler.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Instances carry nothing but the handler field at the end; the keys are static and are read as
 * ExceptionKeys.NAME without creating an object. Implementing FieldHandled gives code that works
 * with Hibernate's javassist field interception a place to attach and fetch a FieldHandler, and
 * the implicit public no-argument constructor lets any code create an instance.
 */
public class ExceptionKeys implements FieldHandled {

	/**
	 * The three command keys share the 'com' value prefix and differ only in the verb: creation,
	 * updation or deletion. The same create, update and delete split recurs for managed resources
	 * at MANAGEDRESOURCE_DB_CREATE_FAILED and its two neighbours.
	 */
	public static final String COMMAND_CREATION_FAILED        	= "comcreationfailed";
	public static final String COMMAND_UPDATION_FAILED 			= "comupdationfailed";
	public static final String COMMAND_DELETION_FAILED 			= "comdeletionfailed";
	/**
	 * VALIDATION_FAILURE ('validationerr') and ERROR_IN_VALIDATION ('cantvalidateduetoerror', a
	 * few lines down) are different strings, so a branch on one never sees the other; the same
	 * holds for FIELD_VALIDATION_ERROR versus FIELD_VALIDATION_FAILURE.
	 */
	public static final String VALIDATION_FAILURE				= "validationerr";
	public static final String NULL_OBJ							= "nullobj";
	/**
	 * DATAMODEL_OBJECT_NOT_EXISTS is a separate value, so equals on 'notexists' does not match it;
	 * an endsWith test on 'notexists' would match it, and would also match other keys such as
	 * PACKAGE_DIR_DOESNOT_EXISTS's 'packagedirdoesnotexists'.
	 */
	public static final String NOT_EXISTS                      	= "notexists";
	public static final String DATAMODEL_OBJECT_NOT_EXISTS		= "datamodelobjectnotexists";
	/**
	 * An opposite pair: the offline and online values differ only in their first word, and each is
	 * a full, distinct string.
	 */
	public static final String OFFLINE_REQUIRED_FOR_TRANSITION 	= "offlinerequiredfortransition";
	public static final String ONLINE_REQUIRED_FOR_TRANSITION  	= "onlinerequiredfortransition";
	/**
	 * Two device-presence keys: one for a device absent from the database and one whose value
	 * names a device-to-state cache. Here the value holds more detail than the constant name, so
	 * searching by value is what finds this key from a message text.
	 */
	public static final String DEVICE_NOT_PRESENT_IN_DATABASE 	= "deviceisnotpresentindatabase";
	public static final String DEVICE_ALREADY_PRESENT         	= "deviceisalreadypresentindevicetostatecache";
	/**
	 * The value speaks of an abstract command array while the name speaks of managed resources;
	 * code that references the constant is unaffected, but text searches must use the value.
	 */
	public static final String DEVICE_ID_NOT_SAME_IN_ALL_MANAGED_RESOURCES = "deviceidisnotsameinabstractcommandarray";
	/**
	 * The name reads MULL while the value ends in null; both stay exactly as written, since
	 * renaming the field breaks every class that refers to it and editing the value changes the
	 * key itself.
	 */
	public static final String WORKING_MEMORY_MULL            	= "workingmemnull";
	/**
	 * Rule-engine keys run from here through FRAMEWORK_COMPONENT_RULE_NOT_FOUND: input that is not
	 * an abstract command, failed rule package creation, a general engine failure, and framework
	 * rule files or a rule file URL not found.
	 */
	public static final String NOT_ABSTRACTCOMMAND_INSTANCE		= "notinstanceofabstractcommand";
	public static final String RULE_PACKAGE_CREATION_FAILED   	= "rulepackagecreationfailed";
	public static final String RULEENGINE_FAILED			    = "ruleenginefailed";
	public static final String NO_FRAMEWORK_RULEFILES_FOUND	    = "noframeworkrulefilesfound";
	/**
	 * The value contains 'fileurl' where the name says only RULE; NO_FRAMEWORK_RULEFILES_FOUND
	 * just above is a separate key with its own value.
	 */
	public static final String FRAMEWORK_COMPONENT_RULE_NOT_FOUND = "frameworkcomponentrulefileurlnotfound";
	public static final String ERROR_IN_VALIDATION              = "cantvalidateduetoerror";
	
	/**
	 * Field-level validation keys: an error and a failure variant with distinct values, then two
	 * keys for the validation XML file, one for a parse error and one for a missing file.
	 */
	public static final String FIELD_VALIDATION_ERROR			= "fieldvalidationerror";
	public static final String FIELD_VALIDATION_FAILURE			= "fieldvalidationfailure";
	public static final String ERROR_ON_PARSING_VALIDATION_XML_FILE	= "erroronparsingvalidationfile";
	public static final String VALIDATION_XML_FILE_NOT_FOUND    = "validationxmlfilenotfound";
	
	/**
	 * Eleven constraint keys follow, from NULL_CHECK to VALUE_CONSTANT; unlike almost every other
	 * value here they use underscores, except CARDINALITY, whose value is one plain word.
	 */
	public static final String NULL_CHECK						= "null_check";
	public static final String MIN_STRLEN						= "min_strlen";
	public static final String MAX_STRLEN						= "max_strlen";
	/**
	 * Length bounds have three keys (minimum, maximum, range) and numeric bounds likewise
	 * (VALIDATE_MIN, VALIDATE_MAX, VALUE_IN_RANGE); each of the six values is distinct.
	 */
	public static final String STRLEN_RANGE						= "strlen_range";
	public static final String REGEX_CHECK						= "regex_check";
	public static final String VALIDATE_MIN						= "validate_min";
	public static final String VALIDATE_MAX						= "validate_max";
	public static final String VALUE_IN_RANGE					= "value_in_range";
	/**
	 * Nothing in this class links these constraint keys to any checking code; they are plain
	 * strings, and the link exists only where other code compares or passes them.
	 */
	public static final String VALUE_IN_ENUM					= "value_in_enum";
	public static final String CARDINALITY                      = "cardinality";
	public static final String VALUE_CONSTANT                   = "value_constant";

    /**
     * Null-input keys run from here through MANAGEDRESOURCE_IS_READONLY; the values shorten
     * MANAGEDRESOURCE to 'mr', so MANAGEDRESOURCE_NULL is 'mrnull' and
     * MANAGEDRESOURCE_IN_ARRAY_NULL is 'mrinarraynull'.
     */
    public static final String COMMAND_NULL						        = "commandnull";
	public static final String MANAGEDRESOURCE_NULL						= "mrnull";
	/**
	 * Command input has three null cases with distinct keys: the whole array, one element inside
	 * it, and, through COMMND_LIST_NULL as the name stands, a list.
	 */
	public static final String COMMAND_ARRAY_NULL						= "commandarraynull";
	public static final String COMMAND_IN_ARRAY_NULL					= "commandinarraynull";
	public static final String MANAGEDRESOURCE_IN_ARRAY_NULL			= "mrinarraynull";
	public static final String COMMND_LIST_NULL							= "commandlistnull";
	public static final String MANAGEDRESOURCE_NOT_VALID				= "mrnotvalid";
	/**
	 * The value spells 'querry'; equals and map lookups match characters exactly, so that spelling
	 * is the key.
	 */
	public static final String NULL_INPUT_TO_QUERY_CP_OBJECT			= "nullinputtoquerrycpobject";
	public static final String DEVICE_NOT_SET_IN_MANAGEDRESOURCE		= "deviceisnotsetinmr";
	/**
	 * Opposite conditions with near-identical values, 'mroidnotnull' and 'mroidnull'; swapping the
	 * two would invert the meaning of any check that reports by key.
	 */
	public static final String MANAGEDRESOURCE_OID_NOT_NULL				= "mroidnotnull";
	public static final String MANAGEDRESOURCE_OID_NULL					= "mroidnull";
	/**
	 * The read-only key's value spells out 'managedresource' in full, unlike the 'mr' form used by
	 * its neighbours.
	 */
	public static final String MANAGEDRESOURCE_IS_READONLY				= "managedresourcereadonly";
	
	//DI
	public static final String DISSOCITAION_FAILED				    	= "disobjectfailed";
	public static final String DISSOCIATION_FAILED_DUE_TO	           	= "disobjectfaileddueto";
	/**
	 * The unexpected-exception variant extends the same stem, so
	 * 'disobjectfailedduetounexpectedexception' starts with both 'disobjectfailed' and
	 * 'disobjectfaileddueto'.
	 */
	public static final String DISSOCIATION_FAILED_DUE_TO_UNEXPECTED_EXCEPTION = "disobjectfailedduetounexpectedexception";
	/**
	 * DI_FAILED ('difailed') and DI_FAILED_DUE_TO_EXCEPTION further down
	 * ('difailedduetoexception') follow the same stem-plus-suffix pattern.
	 */
	public static final String DI_FAILED				    	   		= "difailed";
	/**
	 * The created-problem and referee-from-referrer keys shorten the dissociation wording to
	 * 'dis'; the second value is 'disrefreefromreferrerfailed'.
	 */
	public static final String DISSOCITAION_CREATED_PROBLEM			   	= "disobjectcreatedproblem";
	public static final String DISSOCITAION_REFEREE_FROM_REFERRER_FAILED_UNEXPECTED_ERROR	= "disrefreefromreferrerfailed";
	/**
	 * Two getter keys: one for a getter that could not be retrieved and one for a failed
	 * invocation of it.
	 */
	public static final String GETTER_NOT_RETRIEVED					 	= "gettercantretrieved";
	public static final String GETTER_INVOCATION_FAILED				 	= "getterinvocationfailed";
	/**
	 * Parse failures for two kinds of file, association and task; both values begin with 'di' like
	 * the rest of the group.
	 */
	public static final String ASSOCIATION_FILE_PARSE_FAILED			= "diassociationfileparsefailed";
	public static final String TASK_FILE_PARSE_FAILED            		= "ditaskfileparsefailed";
	public static final String DI_FAILED_DUE_TO_EXCEPTION            	= "difailedduetoexception";
	/**
	 * The value abbreviates reference and method as 'ref' and 'meth'.
	 */
	public static final String REFERENCE_UPDATE_METHOD_NOT_FOUND        = "refupdatemethnotfound";
	
	//Changeset errors
	public static final String CANT_MERGE_NULL_CPOBJ					= "cantmergenullcpoject";
	public static final String CANT_GENERATE_NULL_CHANGESET				= "cantgeneratenullchangeset";
	/**
	 * The name says REQUIRED but the value says 'expected'; text searches must use the value.
	 */
	public static final String COLLECTION_CHANGESET_REQUIRED			= "collectionchangesetexpected";
	
	/**
	 * A single general database key; DB_TRANSACTION_FAILED under the transport heading is a
	 * separate value.
	 */
	public static final String DB_OPERATION_FAILED = "dboperationfailed";
	
	/**
	 * CLI generation keys: CLI_GEN_FAILED_DUE_TO's value is CLI_GEN_FAILED's value plus 'dueto',
	 * the same pattern as the DI group, while the builder-creation key is unrelated text.
	 */
	public static final String CLI_GEN_FAILED = "clicomgenfailed";
	public static final String CLI_GEN_FAILED_DUE_TO = "clicomgenfaileddueto";
	public static final String CLIBUILDER_CREATION_FAILED				= "clibuildercreationfailed";
	
	//Device DAO
	public static final String DEVICE_DAO_NOT_FOUND						= "devicedaonotfound";
	/**
	 * This value has a capital C ('onlinetransitionfailedCommonmessage'); String.equals and
	 * HashMap lookups are case-sensitive, so a lookup that lowercases keys would not find it.
	 */
	public static final String ONLINE_TRANSITION_FAILED_COMMON_MESSAGE  = "onlinetransitionfailedCommonmessage";
	public static final String DEVICEDAO_XML_PARSE_FAILED        		= "devicedaoxmlparsefailed";
	public static final String TRANSITION_FAILED_WHILE_ACCESSING_DB        		= "transitionfailedaccessingdb";
	/**
	 * The last DAO key, distinct from the general DB_OPERATION_FAILED above.
	 */
	public static final String UNHANDLED_DAO_OPERATION        		= "unhandleddaooperation";
	
	//Tags
	public static final String NO_TAG_AVAILABLE = "notagavailable";
	public static final String BIND_TAG_OUT_OF_BOUND = "bindtagoutofbound";
	public static final String UNBIND_TAG_OUT_OF_BOUND = "unbindtagoutofbound";
	public static final String TAG_ALREADY_IN_USE = "tagalreadyinuse";
	public static final String TAG_NOT_IN_USE = "tagnotinuse";
	/**
	 * A separate key for an invalid maximum size of a new tag, distinct from the bound keys above.
	 */
	public static final String INVALID_NEW_TAG_MAX_SIZE = "invalidnewtagmaxsize";
	/**
	 * Two after-hours blocked-pattern tag keys, invalid and already in use, kept apart from the
	 * general TAG_ALREADY_IN_USE.
	 */
	public static final String AFTERHOURS_BLOCKED_PATTERN_TAG_INVALID = "afterhoursblockedpatterntaginvalid";
	public static final String AFTERHOURS_BLOCKED_PATTERN_TAG_ALREADY_IN_USE = "afterhoursblockedpatterntagalreadyinuse";
	/**
	 * Phone utility keys: a telephony system not found and three creation failures, for a phone,
	 * an extension and a hunt group.
	 */
	public static final String PHONE_UTIL_TELEPHONY_SYSTEM_NOT_FOUND = "phoneutiltelephonysystemnotfound";
	public static final String CANNOT_ADD_PHONE = "cannotaddphone";
	public static final String CANNOT_CREATE_EXTN = "cannotcreateextn";
	public static final String CANNOT_CREATE_HUNT_GROUP = "cannotcreatehuntgroup";
	
	//EFX Transport
	public static final String DA_COMMAND_FAILED_DUE_TO			        = "dacommandfaileddueto";
	/**
	 * The value is 'dbtransationfailed' and differs from DB_OPERATION_FAILED's
	 * 'dboperationfailed'; matching is exact, so each must be named separately.
	 */
	public static final String DB_TRANSACTION_FAILED                    = "dbtransationfailed";
	public static final String DEVICE_COMMUNICATION_FAILED              = "devicecommunicationfailed";
	/**
	 * The name says device, the value says router ('readfromrouterfailed').
	 */
	public static final String READ_FROM_DEVICE_FAILED                  = "readfromrouterfailed";
		
	//Managed Resource Business Logic
	public static final String DEVICE_NOT_SUPPORTED 					= "devicenotsupported";
	/**
	 * This value is camelCase ('transportCannotBeCreated') while its neighbours are all lowercase;
	 * lookups are case-sensitive.
	 */
	public static final String TRANSPORT_CANNOT_BE_CREATED 				= "transportCannotBeCreated";
	public static final String CONFIGURATION_FAILED						= "configurationfailed";
	
	// SRST feature
	public static final String SRST_CREATION_FAILED       				= "srstcreationfailed";
	//Hunt Group
	public static final String HUNTGROUP_LIST_GENERATION_FAILED			= "huntgrouplistgenerationfailed";
	/**
	 * These two share the SRST_ prefix with SRST_CREATION_FAILED even though they follow the Hunt
	 * Group heading and HUNTGROUP_LIST_GENERATION_FAILED.
	 */
	public static final String SRST_MAX_EPHONE_DN_ERROR    				= "srstmaxephonednerror";
	public static final String SRST_CALL_MANAGER_FALLBACK_DELETE_ERROR  = "srstcallmanagerfallbackdeleteerror";
	
	/**
	 * This and ARGUS_TRANSPORT_ERROR_MESSAGE three lines down hold the same value,
	 * 'moduletransporterrormessage'; at run time they are one key, and a switch listing both as
	 * case labels would not compile.
	 */
	public static final String MODULE_TRANSPORT_ERROR_MESSAGE			= "moduletransporterrormessage";
	/**
	 * Two modem configuration keys, GSM profile and CDMA modem, with distinct values; the GSM
	 * profile tag rules appear later at BUSINESS_RULE_GSM_PROFILE_TAG_IN_USE.
	 */
	public static final String GSM_PROFILE_CONFIG_FAILED				= "gsmprofileconfigfailed";
	public static final String CDMA_MODEM_CONFIG_FAILED				= "cdmamodemconfigfailed";
	/**
	 * Same string as MODULE_TRANSPORT_ERROR_MESSAGE; NCE_TRANSPORT_ERROR_MESSAGE further down is a
	 * different, coded value.
	 */
	public static final String ARGUS_TRANSPORT_ERROR_MESSAGE			= "moduletransporterrormessage";
	public static final String ENERGYWISE_NEIGHBOR_HOST_ERROR_MESSAGE			= "energywiseneighborhosterrormessage";
	
	/**
	 * DSP farm keys for a failed service disable and for profile limits on sessions and
	 * participants; the dspfarm and sdspfarm tag rules are separate keys in the business-rule
	 * block.
	 */
	public static final String DSP_FARM_SERVICE_DISABLE_ERROR_MESSAGE = "dspfarmservicedisableerrormessage";
	public static final String DSP_FARM_PROFILE_MAX_SESSIONS_ERROR_MESSAGE = "dspfarmprofilemaxsessionserrormessage";
	public static final String DSP_FARM_PROFILE_MAX_PARTICIPANTS_ERROR_MESSAGE = "dspfarmprofilemaxparticipantserrormessage";
	
	/**
	 * VOICE_TRANSLATION_RULE_TAG_ERROR is distinct from the business-rule tag keys for voice
	 * translation rules and from BUSINESS_RULE_VTR_TAGID_EXISTS.
	 */
	public static final String VOICE_TRANSLATION_RULE_TAG_ERROR = "voicetranslationruletagerror";
	public static final String DIALPLAN_PATTERN_CONFIG_FAILED = "dialplanpatternconfigfailed";
	/**
	 * Both license values are camelCase ('licenseAcceptanceFailed', 'licenseRetrievalFailed'), so
	 * case-sensitive matching must use that exact casing.
	 */
	public static final String LICENSE_ACCEPTANCE_FAILED  = "licenseAcceptanceFailed";
	public static final String LICENSE_RETRIEVAL_FAILED   = "licenseRetrievalFailed";
	
	//Command Line InterFace
	
	public static final String CLI_PARSING_FAILED			= "cliparsingfailed";
	public static final String CLI_PARSING_FAILED_DUE_TO	= "cliparsingfaileddueto";
	
	//Persistance
	public static final String DEVICE_PERSIST_FAILED = "devicepersistfailed";
	/**
	 * Both name and value spell QUERRY and 'querry'; matching is exact.
	 */
	public static final String DB_QUERRY_CP_OBJECT_FAILED = "querryofcpobjectfailed";
	/**
	 * Fetch-all has two keys, with and without criteria; both values start with
	 * 'fetchofallcpobjects', so a prefix test on that stem matches either.
	 */
	public static final String FETCH_OF_ALL_CP_OBJECTS_FAILED = "fetchofallcpobjectsfailed";
	public static final String FETCH_OF_ALL_CP_OBJECTS_WITH_CRITERIA_FAILED = "fetchofallcpobjectswithcriteriafailed";
	public static final String HQL_QUERY_FAILED = "hqlqueryfailed";
	/**
	 * Managed-resource database create, update and delete keys mirror the command trio at the top,
	 * with 'mrdb' in place of 'com'.
	 */
	public static final String MANAGEDRESOURCE_DB_CREATE_FAILED = "mrdbcreatefailed";
	public static final String MANAGEDRESOURCE_DB_UPDATE_FAILED = "mrdbupdatefailed";
	public static final String MANAGEDRESOURCE_DB_DELETE_FAILED = "mrdbdeletefailed";
	/**
	 * A not-in-database key for managed resources, separate from DEVICE_NOT_PRESENT_IN_DATABASE
	 * near the top.
	 */
	public static final String MANAGEDRESOURCE_NOT_EXIST_IN_DB	= "mrnotexistindb";
	/**
	 * Object-tracker keys split fetch failures by CP object type and by class type;
	 * OBJECT_PERSIST_FAILED is a general persist key between them.
	 */
	public static final String OBJECTTRACKER_PERSIST_FAILED     = "objtrackerpersistfailed";
	public static final String OBJECT_PERSIST_FAILED     		= "objpersistindbfailed";
	public static final String OBJECTTRACKER_FETCH_FAILED_FOR_CP_OBJECT_TYPE     = "objtrackerfetchfailedforcptype";
	public static final String OBJECTTRACKER_FETCH_FAILED_FOR_CLASS_TYPE     = "objtrackerfetchfailedforclasstype";
	public static final String FETCH_MANAGEDRESOURCE_FOR_OID_FAILED     = "mrfetchfailedforoid";
	/**
	 * Unlike its neighbours the name lacks FAILED, but the value ends in 'failed' like theirs.
	 */
	public static final String FETCH_MANAGEDRESOURCE_FOR_OID_AND_TYPE = "mrfetchfailedforoidandtype";
	public static final String FETCH_MANAGEDRESOURCE_WITH_INSTANCE_CRITERIA_FAILED = "mrfetchbyinstancecriteriafailed";
	
	//CUE ERROR MESSAGES
		public static final String CUE_NOT_AVAILABLE = "cuenotavailable";
		/**
		 * Named MODULE but valued 'cueisinofflineprompt'; ARGUS_IS_IN_OFFLINE_PROMPT holds
		 * 'moduleisinofflineprompt', so searching for the module text leads to the ARGUS constant,
		 * not this one.
		 */
		public static final String MODULE_IS_IN_OFFLINE_PROMPT = "cueisinofflineprompt";
		public static final String CUE_IS_IN_BOOTLOADER_PROMPT = "cueisinbootloaderprompt";
		/**
		 * The value ('cuesessionnotavailable') does not mention an interface; the _UI variant
		 * below uses 'cueinterfaceuierrormessage'. ARGUS and NCE have the same two-key pattern,
		 * and WAAS only the first.
		 */
		public static final String CUE_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE = "cuesessionnotavailable";
		public static final String CUE_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE_UI = "cueinterfaceuierrormessage";
		/**
		 * Loopback, enable-mode and reload keys for CUE; the loopback key recurs for ARGUS and
		 * NCE, with NCE's value carrying no code prefix.
		 */
		public static final String CUE_CONFIGURED_WITH_LOOPBACK_INTERFACE = "cueconfiguredwithloopbackinterface";
		public static final String CUE_ENABLE_MODE_ERROR_MESSAGE = "cueenablemodeerrormessage";
		public static final String CUE_RELOAD_MESSAGE = "cuereloadmessage";
		/**
		 * Named MODULE, valued with 'cue'; ARGUS_DEFAULT_IP_ADDRESS_ARE_EQUAL holds the 'module'
		 * form.
		 */
		public static final String MODULE_IP_DEFAULT_IP_ADDRESS_ARE_EQUAL = "cuedefaultipaddressareequal";
		/**
		 * Same value as ARGUS_LINE_NO_COULD_NOT_BE_FOUND, 'modulelinenocouldnotbefound';
		 * NCE_LINE_NO_COULD_NOT_BE_FOUND is a distinct coded value.
		 */
		public static final String MODULE_LINE_NO_COULD_NOT_BE_FOUND =     "modulelinenocouldnotbefound";
		
		public static final String CUE_VERSION_RETRIVE_FAILED = "cueversionretrivefailed";
		public static final String CUE_SERVICE_ENGINE_CONF_FAILED = "cueserviceengineconffailed";
		/**
		 * Three sleep-interrupted keys exist with three different values: this one, the
		 * MODULE_STATUS one on the next line, and NCE_STATIC_COMMAND_SLEEP_THREAD_INTERRUPTED
		 * later.
		 */
		public static final String STATUC_COMMAND_SLEEP_THREAD_INTERRUPTED = "statuccommandsleepthreadinterrupted";
	  public static final String MODULE_STATUS_COMMAND_SLEEP_THREAD_INTERRUPTED = "modulestatuscommandsleepthreadinterrupted";
		/**
		 * Service-engine configuration keys, one for the engine and one for its interface;
		 * SERVICE_ENGINE_INTF_IS_SHUTDOWN a few lines down is a third, separate key.
		 */
		public static final String SERVICE_ENGINE_IS_NOT_CONFIGURED = "serviceenginenotconfigured";
		public static final String SERVICE_ENGINE_INTERFACE_NOT_CONFIGURED  = "serviceengineinterfacenotconfigured";
		public static final String CUE_MODULE_ON_POST_INSTALL_PROMPT = "cuemoduleonpostinstallprompt";
		/**
		 * Differs from the key above only by the trailing '_8' in both name and value; code
		 * choosing between them must pick by that suffix.
		 */
		public static final String CUE_MODULE_ON_POST_INSTALL_PROMPT_8 = "cuemoduleonpostinstallprompt_8";
		public static final String SERVICE_ENGINE_INTF_IS_SHUTDOWN ="serviceengineintfisshutdown";
		/**
		 * IP checks start here: private-address clash, IP or unnumbered IP versus gateway,
		 * predefined subnet mask, overlap with another module, loopback, multicast, external
		 * subnet, and an address already assigned elsewhere.
		 */
		public static final String MODULE_IP_EQUALS_TO_PRIVATE_IP_ADDRESS = "cueipequalstoprivateipaddress";
		public static final String CUE_IP_AND_GATEWAY_ARE_DIFFERENT = "cueipandgatewayaredifferent";
		/**
		 * The unnumbered variant's value spells the comparison out
		 * ('cueipunnumberedipanddefaultgatewayipdiff'), unlike the shorter name.
		 */
		public static final String CUE_UNN_AND_GATEWAY_ARE_DIFFERENT = "cueipunnumberedipanddefaultgatewayipdiff";
		public static final String IP_EQUALS_TO_PREDEFINED_SUBNETMASK = "ipequalstopredefinedsubnetmask";
		/**
		 * Overlap and already-assigned are distinct keys;
		 * 'moduleipaddressoverlapswithanothermodule' and 'moduleipalreadyassignedtoanothermodule'
		 * share only their ends.
		 */
		public static final String MODULE_IP_ADDRESS_OVERLAPS_WITH_ANOTHER_MODULE = "moduleipaddressoverlapswithanothermodule";
		public static final String LOOPBACK_IPADDRESS = "loopbackipaddress";
		public static final String MULTICAST_IPADDRESS = "multicastipaddress";
		public static final String EXTERNAL_SUBNET_SAME_AS_INTERNAL_IP_ADDRESS = "externalsubnetsameasinternalipaddress";
		public static final String MODULE_IP_ALREADY_ASSIGNED_TO_ANOTHER_MODULE = "moduleipalreadyassignedtoanothermodule";
		
		/**
		 * Same value as ARGUS_STATUS_CMD_EXEC_FAILED, 'modulestatuscommandfailed'; the two names
		 * are one key at run time.
		 */
		public static final String MODULE_STATUS_CMD_EXEC_FAILED = "modulestatuscommandfailed";
		/**
		 * SRE keys separate an installation in progress from an uninstallation in progress, plus
		 * CUE on SRE not being supported.
		 */
		public static final String MODULE_IS_NOT_IN_STEADY_STATE = "moduleisnotinsteadystate";
		public static final String SRE_MODULE_APP_INSTALLATION_GOINGON = "sremoduleappinstallationgoingon";
		public static final String SRE_MODULE_APP_UNINSTALLATION_GOINGON = "sremoduleappuninstallationgoingon";
		public static final String CUE_ON_SRE_NOT_SUPPORTED = "cueonsrenotsupported";
		
		/**
		 * Module status keys through MODULE_STATUS_DETAILS_POST_INSTALL use camelCase values
		 * ('moduleShutdown', 'moduleStatusDetails...'), so case-sensitive matching must keep that
		 * casing.
		 */
		public static final String MODULE_SHUT = "moduleShutdown";
		public static final String MODULE_STATUS_DETAILS_SHUT = "moduleStatusDetailsShut";
		/**
		 * Named STAT_EMPTY but valued 'moduleStatusDetailsCmdFail'; the value, not the name, is
		 * the key.
		 */
		public static final String MODULE_STATUS_DETAILS_STAT_EMPTY = "moduleStatusDetailsCmdFail";
		public static final String MODULE_STATUS_DETAILS_FAILED = "moduleStatusDetailsFailed";
		public static final String MODULE_STATUS_DETAILS_RECOVERING = "moduleStatusDetailsRecover";
		public static final String MODULE_STATUS_DETAILS_NO_IP = "moduleStatusDetailsNoIP";
		public static final String MODULE_STATUS_DETAILS_INTF_SHUT = "moduleStatusDetailsIntfShut";
		public static final String MODULE_STATUS_DETAILS_UNNUM_SHUT = "moduleStatusDetailsUnnumberShut";
		/**
		 * The name is written RElOADING_OR_FAIL, as it stands, and the value is just
		 * 'moduleStatusDetailsReloading'.
		 */
		public static final String MODULE_STATUS_DETAILS_RElOADING_OR_FAIL = "moduleStatusDetailsReloading";
		public static final String MODULE_STATUS_DETAILS_SWITCH = "moduleStatusDetailsSwitch";
		public static final String MODULE_STATUS_DETAILS_OFFLINE = "moduleStatusDetailsOffline";
		public static final String MODULE_STATUS_DETAILS_POST_INSTALL = "moduleStatusDetailsPostInstall";
		
		/**
		 * Unsupported-software, voicemail-license, voicemail-disabled and call-agent keys;
		 * UN_SUPPORTED_CALL_AGENT after the blank line is separate from the
		 * installed-with-unsupported-call-agent key.
		 */
		public static final String UN_SUPPORTED_CUE_SOFTWARE = "unsupportedcuesoftware";
		public static final String UN_SUPPORTED_VOICEMAIL_LICENSE = "unsupportedvoicemaillicense";
		public static final String VOICEMAIL_DISABLED = "voicemaildisabled";
		public static final String MODULE_INSTALLED_WITH_UNSUPPORTED_CALL_AGENT = "moduleinstalledwithunsupportedcallagent";

		public static final String UN_SUPPORTED_CALL_AGENT = "unsupportedcallagent";
		/**
		 * Model retrieval keys for interface, router, CUE and post-install models; the router
		 * value reads 'routermodemodelretrivefailed'.
		 */
		public static final String INTERFACE_MODEL_RETRIVE_FAILED = "interfacemodelretrivefailed";
		public static final String ROUTER_MODEL_RETRIVE_FAILED = "routermodemodelretrivefailed";
		public static final String CUE_MODEL_MODEL_RETRIVE_FAILED = "cuemodelmodelretrivefailed";
		public static final String CUE_POST_INSTALL_MODEL_RETRIVE_FAILED = "cuepostinstallmodelretrivefailed";
		/**
		 * A general model-persist key; NCE_MODEL_PERSIST_EXCEPTION is its coded NCE counterpart.
		 */
		public static final String MODEL_PERSIST_EXCEPTION = "modelpersistexception";
		public static final String IP_NOT_ON_SAME_NW = "ipnotonsamenw";
		public static final String NO_VALID_INTERFACE_FOUND = "novalidinterfacefound";
		public static final String CUE_PREREQUSITE_CMD_EXEC_FAILED = "cueprerequsitecmdexecfailed";
		public static final String UNSUPPORTED_FREDDO_DEVICE = "unsupportedfreddodevice";
		/**
		 * Compare CUE_CALL_IN_NUMBER_RETRIEVE_FAIL later: 'cuecallinnumberretrievefailed' here
		 * versus 'cuecallinnumberretrievefail' there, two keys one suffix apart.
		 */
		public static final String CUE_CALL_IN_NUMBER_RETRIEVE_FAILED = "cuecallinnumberretrievefailed";
		public static final String CUE_APPLICATION_RETRIEVE_FAILED = "cueapplicationretrievefailed";
		public static final String CUE_EXECUTE_COMMAND_FAILED = "cueexecutecommandfailed";
		public static final String CUE_INTERFACE_CHECK_CMD_FAILED = "cueinterfacecheckcmdfailed";
		
		/**
		 * NTP status key; NCE_NTP_STATUS_COMMAND_FAILED is the coded NCE variant.
		 */
		public static final String NTP_STATUS_COMMAND_FAILED = "ntpstatuscommandfailed";
		
		public static final String CUE_RELOAD_COMMAND_FAILED = "cuereloadcommandfailed";
		/**
		 * SE and SEM data model keys use distinct prefixes; SEM has retrieve and delete variants,
		 * SE only retrieve.
		 */
		public static final String SE_DATAMODEL_RETRIVE_FAILED = "sedatamodelretrivefailed";
		
		public static final String SEM_DATAMODEL_RETRIVE_FAILED = "semdatamodelretrivefailed";
		public static final String SEM_DATAMODEL_DELETE_FAILED = "semdatamodeldeletefailed";
		// Ssh Host Connector related messages
		public static final String MODULE_RELOAD_MESSAGE = "modulereloadmessage";
		public static final String MODULE_RESET_MESSAGE = "moduleresetmessage";
		public static final String SERVICE_ENGINE_RFR_FAILED = "serviceenginerfrfailed";
		/**
		 * The value is 'couldnotreadinterfaceshoutput'; where the name says SHOW_INTERFACE_OUTPUT,
		 * the value must be matched as written.
		 */
		public static final String COULD_NOT_READ_SHOW_INTERFACE_OUTPUT = "couldnotreadinterfaceshoutput";	 
		
		//ARGUS ERROR MESSAGES
		public static final String ARGUS_IS_IN_OFFLINE_PROMPT = "moduleisinofflineprompt";
		public static final String ARGUS_IS_IN_BOOTLOADER_PROMPT = "moduleisinbootloaderprompt";
		/**
		 * Same two-key pattern as CUE, a session key and a UI key, here valued
		 * 'modulesessionnotavailable' and 'moduleinterfaceuierrormessage'.
		 */
		public static final String ARGUS_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE = "modulesessionnotavailable";
		public static final String ARGUS_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE_UI = "moduleinterfaceuierrormessage";
		public static final String ARGUS_CONFIGURED_WITH_LOOPBACK_INTERFACE = "moduleconfiguredwithloopbackinterface";
		public static final String ARGUS_ENABLE_MODE_ERROR_MESSAGE = "moduleenablemodeerrormessage";
		/**
		 * Valued 'argusmodulereloadmessage', so it differs from MODULE_RELOAD_MESSAGE's
		 * 'modulereloadmessage'.
		 */
		public static final String ARGUS_RELOAD_MESSAGE = "argusmodulereloadmessage";
		public static final String ARGUS_DEFAULT_IP_ADDRESS_ARE_EQUAL = "moduledefaultipaddressareequal";
		/**
		 * Same value as MODULE_LINE_NO_COULD_NOT_BE_FOUND; both names resolve to one string.
		 */
		public static final String ARGUS_LINE_NO_COULD_NOT_BE_FOUND =     "modulelinenocouldnotbefound";
		
		public static final String ARGUS_VERSION_RETRIVE_FAILED = "moduleversionretrivefailed";
		public static final String ARGUS_SERVICE_ENGINE_CONF_FAILED = "moduleserviceengineconffailed";
		public static final String ARGUS_SERVICE_ENGINE_IS_NOT_CONFIGURED = "moduleserviceenginenotconfigured";
		/**
		 * Valued 'modulemoduleonpostinstallprompt'; MODULE_IS_IN_POSTINSTALL_PROMPT later holds
		 * the different 'moduleisinpostinstallprompt'.
		 */
		public static final String ARGUS_MODULE_ON_POST_INSTALL_PROMPT = "modulemoduleonpostinstallprompt";
		public static final String ARGUS_SERVICE_ENGINE_INTF_IS_SHUTDOWN ="moduleserviceengineintfisshutdown";
		public static final String ARGUS_IP_EQUALS_TO_PRIVATE_IP_ADDRESS = "moduleipequalstoprivateipaddress";
		public static final String ARGUS_IP_AND_GATEWAY_ARE_DIFFERENT = "moduleipandgatewayaredifferent";
		/**
		 * The name says UNSUPPORTED_SSH_VERSION, the value 'modulessherrormessage';
		 * NCE_UNSUPPORTED_SSH_VERSION is the coded NCE counterpart.
		 */
		public static final String ARGUS_UNSUPPORTED_SSH_VERSION = "modulessherrormessage";
		public static final String ARGUS_UNN_AND_GATEWAY_ARE_DIFFERENT = "moduleipunnumberedipanddefaultgatewayipdiff";
		public static final String UN_SUPPORTED_ARGUS_SOFTWARE = "unsupportedmodulesoftware";
		/**
		 * Model retrieval pairs, a model key and a post-install key, for ARGUS, ISS and PANO; each
		 * of the six values is distinct.
		 */
		public static final String ARGUS_MODEL_MODEL_RETRIVE_FAILED = "argusmodelmodelretrivefailed";
		public static final String ARGUS_POST_INSTALL_MODEL_RETRIVE_FAILED = "arguspostinstallmodelretrivefailed";
		public static final String ISS_MODEL_MODEL_RETRIVE_FAILED = "issmodelmodelretrivefailed";
		public static final String ISS_POST_INSTALL_MODEL_RETRIVE_FAILED = "isspostinstallmodelretrivefailed";
		public static final String PANO_MODEL_MODEL_RETRIVE_FAILED = "panomodelmodelretrivefailed";
		public static final String PANO_POST_INSTALL_MODEL_RETRIVE_FAILED = "panopostinstallmodelretrivefailed";
		public static final String ARGUS_PREREQUSITE_CMD_EXEC_FAILED = "moduleprerequsitecmdexecfailed";
		public static final String ARGUS_EXECUTE_COMMAND_FAILED = "moduleexecutecommandfailed";
		/**
		 * Same string as MODULE_STATUS_CMD_EXEC_FAILED.
		 */
		public static final String ARGUS_STATUS_CMD_EXEC_FAILED = "modulestatuscommandfailed";
		public static final String ARGUS_INTERFACE_CHECK_CMD_FAILED = "moduleinterfacecheckcmdfailed";
		public static final String ARGUS_RELOAD_COMMAND_FAILED = "modulereloadcommandfailed";
		/**
		 * Availability and reload-refusal keys, paralleled by CUE_UNAVAILABLE with
		 * CUE_CANT_BE_RELOADED and by NCE_GUI_MODULE_NOT_AVAILABLE with NCE_GUI_CAN_NOT_RELOAD.
		 */
		public static final String ARGUS_UNAVAILABLE = "modulenotavailable";
		public static final String ARGUS_CANT_BE_RELOADED = "modulecantbereloaded";

		/**
		 * Hostname length, hostname and domain keys; CUE has the same three at
		 * CUE_HOSTNAME_INCORRECT_LENGTH and NCE has coded ones.
		 */
		public static final String ARGUS_HOSTNAME_INCORRECT_LENGTH = "modulehostnameincorrectlength";
		public static final String INVALID_HOSTNAME_ARGUS_HOSTNAME = "invalidhostnamemodulehostname";
		public static final String ARGUS_INVALID_DOMAIN_NAME = "moduleinvaliddomainname";  
		/**
		 * Same value as CUE_PRIMARY_NTP_SECONDARY_NTP_SAME, 'primaryntpsecondaryntpsame'; only the
		 * NCE variant differs, by its 'BLE_310_' prefix.
		 */
		public static final String ARGUS_PRIMARY_NTP_SECONDARY_NTP_SAME = "primaryntpsecondaryntpsame";  
		/**
		 * Distinct from BUSINESS_RULE_INTF_OVERLAPS, yet both values end in
		 * 'interfaceipoverlapswithinterface', so an endsWith test on that text matches either.
		 */
		public static final String SE_INTERFACE_IP_OVERLAPS_WITH_INTERFACE = "seinterfaceipoverlapswithinterface";
		/**
		 * Not ARGUS-named although it sits in this run; the value covers an IP equal to the
		 * network or broadcast address.
		 */
		public static final String IP_SHOULD_NOT_EQUALS_TO_NETADDRESS_BROADCAST_ADDRESS = "ipshouldnotequalstonetaddressbroadcastaddress";
		public static final String ARGUS_ALREADY_INITIALIZED = "modulealreadyinitialized";
		/**
		 * Two SNMP keys, an internal error and lack of support, both with 'argus' in the value.
		 */
		public static final String ARGUS_SNMP_INTERNAL_ERROR = "argussnmpinternalerror";
    public static final String ARGUS_SNMP_NOT_SUPPORTED = "argussnmpnotsupported";
		
		 
		//Business rules failed
		public static final String BUSINESS_RULE_FAILED              = "businessrulefailed";
		/**
		 * Park keys for cloning failure and slot number length; more call-park rules follow at
		 * BUSINESS_RULE_INVALID_CALLPARK_TYPE.
		 */
		public static final String PARK_CLONING_FAILED 				 = "parkcloningfailed";
		public static final String PARK_EXCEED_SLOT_NUMBER_LENGTH 	 = "parkexceedslotnumberlength";
		public static final String BUSINESS_RULE_FAILED_DUE_TO 		 = "businessrulefaileddueto";
		/**
		 * Business-logic instantiation error, valued 'erroroninstantiatingbusinesslogic'.
		 */
		public static final String BL_INSTANTIATION_ERROR 			 = "erroroninstantiatingbusinesslogic";
		public static final String TEMPLATE_ID_ALREADY_EXISTS 		 = "templateidalreadyexisting";
		/**
		 * Soft-key, flash and hlog keys: a feature not supported or not enabled, and flash or hlog
		 * keys in use by a template.
		 */
		public static final String SOFTKEYS_NOT_SUPPORTED 			 = "softkeysnotsupported";
        public static final String FLASH_NOT_ENABLED 			 = "flashnotenabled";
        public static final String HLOG_NOT_ENABLED 			 = "hlognotenabled";
		public static final String FLASH_KEY_IN_USE_BY_TEMPLATE 	= "flashkeyinuse";
		public static final String HLOG_KEY_IN_USE_BY_TEMPLATE 		= "hlogkeyinuse";
		/**
		 * Phone count, max DN reduction and telephony-not-configured keys; TELEPHONY_NOT_EXIST
		 * later is a different value.
		 */
		public static final String TOO_MANY_PHONES_EXIST 			= "toomanyphonesexist";
		public static final String CANNOT_REDUCE_MAX_DN 			= "cannotreducemaxdn";
		public static final String TELEPHONY_NOT_CONFIGURED 			= "telephonynotconfigured";
		/**
		 * Values here are 'uincastpagingextphonecount' and 'pagingextnumberassingtophonebutton';
		 * matching is character-exact, so these spellings are the keys.
		 */
		public static final String UNICAST_PAGING_EXTENSION_PHONE_COUNT 			= "uincastpagingextphonecount";
		public static final String PAGING_EXTENSION_NUMBER_ASSIGN_TO_PHONE_BUTTON 			= "pagingextnumberassingtophonebutton";
		/**
		 * Multicast paging IP keys: invalid, unsupported, then three uniqueness cases split by
		 * whether the clash involves a paging number, a paging group or both, and a clash with the
		 * MOH IP.
		 */
		public static final String UNIQUE_NUMBER_WITH_NO_MATHCING_LEADING_DIGITS = "uniquenumberwithnomatchingleadingdigits";
		public static final String INVALID_MULTICAST_PAGING_IP = "invalidmulticastpagingip";
		public static final String NOT_SUPPORTED_MULTICAST_PAGING_IP = "notsupportedmulticastpagingip";
		public static final String PAGING_NUMBER_UNIQUE_MULTICAST_IP = "pagingnumberuniquemulticastip";
		public static final String PAGING_GROUP_UNIQUE_MULTICAST_IP = "paginggroupuniquemulticastip";
		public static final String PAGING_NUMBER_AND_GROUP_UNIQUE_MULTICAST_IP = "pagingnumberandgroupuniquemulticastip";
		public static final String PAGING_IP_SAME_AS_MOH_IP = "pagingipsameasmohip";
		/**
		 * A paging member key, then pickup-group rules: unassociated extensions, leading digits,
		 * an existing number, a unique group and an empty group number.
		 */
		public static final String PAGING_MEMBER_OF_PAGING_GROUP = "pagingmemberofpaginggroup";
		/**
		 * The value is the shorter 'pickupgroupassociatedextension' and does not carry the NOT
		 * wording of the name.
		 */
		public static final String PICKUP_GROUP_EXTENSIONS_NOT_ASSOCIATED_TO_USER_AND_PHONE = "pickupgroupassociatedextension";
		public static final String PICKUP_GROUP_NUMBER_UNIQUE_LEADING_DIGITS = "pickupgroupnumberuniqueleadingdigits";
		public static final String PICKUP_GROUP_NUMBER_ALREADY_EXISTS = "pickupgroupnumberalreadyexists";
		public static final String UNIQUE_PICKUP_GROUP = "uniquepickupgroup";
		public static final String PICKUP_GROUP_EMPTY_GROUP_NUMBER = "pickupgroupemptygroupnumber";
		/**
		 * Night-service time ordering; CONFLICTING_NIGHT_SERVICE_SCHEDULES and
		 * INVALID_NIGHT_SERVICE_CODE are separate keys elsewhere.
		 */
		public static final String NIGHT_SERVICE_STOP_TIME_GREATER_THAN_START_TIME = "nightservicestoptimegreaterthanstarttime";
		/**
		 * Primary and secondary extension number keys; the secondary value reads
		 * 'businessrulesecextensionnvalidnumber'. Call-forward busy, all and no-answer follow as
		 * three parallel keys.
		 */
		public static final String INVALID_PRIMARY_EXTENSION_NUMBER = "businessrulepriextensioninvalidnumber";
		public static final String INVALID_SECONDARY_EXTENSION_NUMBER = "businessrulesecextensionnvalidnumber";
		public static final String INVALID_CALL_FORWARD_BUSY_NUMBER = "invalidcallforwardbusynumber";
		public static final String INVALID_CALL_FORWARD_ALL_NUMBER = "invalidcallforwardallnumber";
		public static final String INVALID_CALL_FORWARD_NO_ANSWER_NUMBER = "invalidcallforwardnoanswernumber";
		/**
		 * CME version, SCCP interface and duplicate-extension keys; the last covers duplicates
		 * across types.
		 */
		public static final String CME_VERSION_NOT_VALID_FOR_OCTO_LINE = "cmeversionnotvalidforoctoline";
		public static final String NO_MATCHING_INTERFACE_FOUND_FOR_SCCP = "nomatchinginterfacefoundforsccp";
		public static final String DUPLICATE_EXTENSION_ACROSS_TYPES = "duplicateextensionacrosstypes";
	    
		/**
		 * VOIP settings, none or incomplete; then call-park rules through
		 * BUSINESS_RULE_NUMBER_OF_SLOTS_RANGE.
		 */
		public static final String BUSINESS_RULE_NO_VOIP_SETTINGS = "businessrulenovoipsettings";
		public static final String BUSINESS_RULE_INCOMPLETE_VOIP_SETTINGS = "businessruleincompletevoipsettings";
		public static final String BUSINESS_RULE_INVALID_CALLPARK_TYPE = "businessruleinvalidcallparktype";
		/**
		 * Call-park checks: missing from-range, missing slot number, only the slot count may
		 * change, invalid update, start number present, and slot count range.
		 */
		public static final String BUSINESS_RULE_FROM_RANGE_NOT_DEFINED = "businessrulefromrangenotdefined";
		public static final String BUSINESS_RULE_PARK_SLOT_NUMBER_NOT_DEFINED = "businessruleparkslotnumbernotdefined";
		public static final String BUSINESS_RULE_ONLY_NO_OF_SLOTS_ALLOWED_TO_CHANGE = "businessruleonlynoofslotsallowedtochange";
		/**
		 * The value reads 'businessruleinvalidcallparkypdate'; lookups must use it as written.
		 */
		public static final String BUSINESS_RULE_INVALID_CALL_PARK_UPDATE = "businessruleinvalidcallparkypdate";
		public static final String BUSINESS_RULE_START_NUMBER_ALREADY_PRESENT = "businessrulestartnumberalreadypresent";
		public static final String BUSINESS_RULE_NUMBER_OF_SLOTS_RANGE = "businessrulenumberofslotsrange";
		/**
		 * Session-target and name keys: two session-target variants ('valuecannotbechanged' and
		 * 'cannotbechanged') plus one for the name.
		 */
		public static final String BUSINESS_RULE_SESSION_TARGET_VALUE_CANNOT_BE_CHANGED = "businessrulesessiontargetvaluecannotbechanged";
		public static final String BUSINESS_RULE_NAME_CANNOT_BE_CHANGED = "businessrulenamecannotbechanged";
		public static final String BUSINESS_RULE_SESSION_TARGET_CANNOT_BE_CHANGED = "businessrulesessiontargetcannotbechanged";
		/**
		 * Address checks for IP, hostname, and IP out of range; these values begin 'businessrules'
		 * with an s, unlike most business-rule values.
		 */
		public static final String BUSINESS_RULE_IP_NOT_VALID = "businessrulesipnotvalid";
		public static final String BUSINESS_RULE_HOST_NAME_NOT_VALID = "businessruleshostnamenotvalid";
		public static final String BUSINESS_RULE_IP_ADDRESS_OUT_OF_RANGE = "businessrulesipaddressoutofrange";
		/**
		 * VOIP rule keys: destination numbers, router not in gateway mode, invalid gateway, no
		 * CUCM, no associated dial peer, no dial peer with a tag, and a non-unique description.
		 */
		public static final String BUSINESS_RULE_VOIP_DESTINATION_NUMBERS_NOT_VALID = "businessrulevoipdestinationnumbersnotvalid";
		public static final String BUSINESS_RULE_VOIP_ROUTER_NOT_IN_GATEWAY_MODE = "businessrulevoiprouternotingatewaymode";
		public static final String BUSINESS_RULE_VOIP_INVALID_GATEWAY = "businessrulevoipinvalidgateway";
		public static final String BUSINESS_RULE_VOIP_NO_CUCM_CONFIGURED = "businessrulevoipnocucmconfigured";
		public static final String BUSINESS_RULE_VOIP_NO_ASSOCIATED_DIALPEER_FOUND = "businessrulevoipnoassociateddialpeerfound";
		public static final String BUSINESS_RULE_VOIP_NO_DIALPEER_WITH_TAG_FOUND = "businessrulevoipnodialpeerwithtagfound";
		public static final String BUSINESS_RULE_VOIP_DESCRIPTION_NOT_UNIQUE = "businessrulevoipdescriptionnotunique";
		/**
		 * Dial-plan rules run through BUSINESS_RULE_DIAL_PLAN_SETTINGS_CONFIG_FAILED; the names
		 * alternate DIALPLAN and DIAL_PLAN, while every value uses 'dialplan'.
		 */
		public static final String BUSINESS_RULE_DIALPLAN_DESCRIPTION_NOT_UNIQUE = "businessruledialplandescriptionnotunique";
		public static final String BUSINESS_RULE_DIALPLAN_NO_ENDPOINT_ASSOCIATED = "businessruledialplannoendpointassociated";
		public static final String BUSINESS_RULE_DIALPLAN_DESTINATION_NUMBERS_NOT_VALID = "businessruledialplandestinationnumbersnotvalid";
		public static final String BUSINESS_RULE_DIALPLAN_NO_DIALPEER_WITH_TAG_FOUND =  "businessruledialplannodialpeerwithtagfound";
		public static final String BUSINESS_RULE_DIALPLAN_NO_PROFILE_WITH_NAME_FOUND =  "businessruledialplannoprofilewithnamefound";
		/**
		 * Caller-ID rules: none for analog trunks, not supported, invalid translation, no
		 * associated rule, and no rule available.
		 */
		public static final String BUSINESS_RULE_DIALPLAN_NO_CALLER_ID_FOR_ANALOG_TRUNKS =  "businessruledialplannocalleridforanalogtrunks";
		public static final String BUSINESS_RULE_DIALPLAN_CALLER_ID_NOT_SUPPORTED =  "businessruledialplancalleridnotsupported";
		public static final String BUSINESS_RULE_DIALPLAN_CALLER_ID_INVALID_TRANSLATION =  "businessruledialplancalleridinvalidtranslation";
		public static final String BUSINESS_RULE_DIALPLAN_NO_CALLER_ID_ASSOCIATED_RULE_FOUND =  "businessruledialplannocalleridassociatedrulefound";
		public static final String BUSINESS_RULE_DIALPLAN_NO_RULE_AVAILABLE_FOR_CALLER_ID = "businessruledialplannoruleavailableforcallerid";
		/**
		 * Dial-plan settings keys for call blocking and configuration failure, separate from
		 * DIALPLAN_PATTERN_CONFIG_FAILED higher up.
		 */
		public static final String BUSINESS_RULE_DIAL_PLAN_SETTINGS_NO_RULE_AVAILABLE_FOR_CALL_BLOCKING = "businessruledialplansettingsnoruleavailableforcallblocking";
		public static final String BUSINESS_RULE_DIAL_PLAN_SETTINGS_CONFIG_FAILED = "businessruledialplansettingsconfigfailed";
		/**
		 * Pattern validation: invalid pattern, unmatched brackets, invalid extension pattern,
		 * length and wildcard mismatch, and wildcard count.
		 */
		public static final String INVALID_DIAL_PLAN_PATTERN = "invaliddialplanpattern";
		public static final String UNMATCHED_BRACKETS_IN_DIAL_PLAN_PATTERN = "unmatchedbracketsindialplanpattern";
		public static final String INVALID_EXTENSION_PATTERN = "invalidextensionpattern";
		public static final String EXT_PATTERN_LEN_MISMATCH = "extpatternlenmismatch";
		public static final String EXT_PATTERN_WILDCARDS_MISMATCH = "extpatternwildcardsmismatch";
		public static final String INVALID_NUM_OF_WILDCARDS_IN_DIAL_PLAN_PATTERN = "invalidnumofwildcardsindialplanpattern";
		/**
		 * Five PSTN access-digit collisions, each naming the other digit it equals: regular
		 * extension, paging extension, call parking extension, hunt group and CUE call-in.
		 */
		public static final String BUSINESS_RULE_PSTN_ACCESS_DIGIT_REGULAR_EXTENSION_DIGIT_SAME = "businessrulepstnaccessdigitregularextensiondigitsame";
		public static final String BUSINESS_RULE_PSTN_ACCESS_DIGIT_PAGING_EXTENSION_DIGIT_SAME = "businessrulepstnaccessdigitpagingextensiondigitsame";
		public static final String BUSINESS_RULE_PSTN_ACCESS_DIGIT_CALL_PARKING_EXTENSION_DIGIT_SAME = "businessrulepstnaccessdigitcallparkingextensiondigitsame";
		public static final String BUSINESS_RULE_PSTN_ACCESS_DIGIT_HUNT_GROUP_DIGIT_SAME = "businessrulepstnaccessdigithuntgroupdigitsame";
		public static final String BUSINESS_RULE_PSTN_ACCESS_DIGIT_CUE_CALL_IN_DIGIT_SAME = "businessrulepstnaccessdigitcuecallindigitsame";
		/**
		 * SRST rerouting keys: tag in use, invalid numbers, no free tag, no alias with a tag and
		 * no alias at all; the 50-tag key is a separate value.
		 */
		public static final String BUSINESS_RULE_SRST_REROUTING_TAG_IN_USE = "businessrulesrstreroutingtaginuse";
		public static final String BUSINESS_RULE_SRST_REROUTING_NUMBERS_NOT_VALID = "businessrulesrstreroutingnumbersnotvalid";
		public static final String BUSINESS_RULE_SRST_REROUTING_NO_FREE_TAG = "businessrulesrstreroutingnofreetag";
		public static final String BUSINESS_RULE_SRST_REROUTING_50_TAG_IN_USE = "businessrulesrstrerouting50taginuse";
		public static final String BUSINESS_RULE_SRST_REROUTING_NO_ALIAS_WITH_TAG_FOUND = "businessrulesrstreroutingnoaliaswithtagfound";
		public static final String BUSINESS_RULE_SRST_REROUTING_NO_ALIAS_FOUND = "businessrulesrstreroutingnoaliasfound";
		/**
		 * Directory entry position must be unique; then in-use / not-in-use tag pairs for
		 * extensions, phones and phone templates, each pair with distinct values.
		 */
		public static final String BUSINESS_RULE_DIRECTORY_ENTRY_UNIQUE_POSITION = "businessruledirectoryentryuniqueposition";
		public static final String BUSINESS_RULE_EXTENSION_TAG_IN_USE = "businessruleextensiontaginuse";
		public static final String BUSINESS_RULE_EXTENSION_TAG_NOT_IN_USE = "businessruleextensiontagnotinuse";
		public static final String BUSINESS_RULE_PHONE_TAG_IN_USE = "businessrulephonetaginuse";
		public static final String BUSINESS_RULE_PHONE_TAG_NOT_IN_USE = "businessrulephonetagnotinuse";
		public static final String BUSINESS_RULE_PHONE_TEMPLATE_TAG_IN_USE = "businessrulephonetemplatetaginuse";
		public static final String BUSINESS_RULE_PHONE_TEMPLATE_TAG_NOT_IN_USE = "businessrulephonetemplatetagnotinuse";
		/**
		 * The value is 'regularextenionuniquenumber'; lookups must use that spelling.
		 */
		public static final String REGULAR_EXTENSION_UNIQUE_NUMBER = "regularextenionuniquenumber" ;
		public static final String BUSINESS_RULE_PHONE_ASSOCIATED_TO_USER = "businessrulephoneassociatedtouser";
		
		/**
		 * User ID keys: invalid, matching the admin ID, web admin name in use, existing user ID,
		 * and a duplicate user ID with a mailbox.
		 */
		public static final String BUSINESS_RULE_INVALID_USERID = "businessruleinvaliduserid";
        public static final String USERID_ADMINID_MATCH = "useridadminidmatch";
        public static final String WEB_ADMIN_USERNAME_IN_USE = "webadminusernameinuse";
        public static final String BUSINESS_RULE_USERID_EXISTS = "businessruleuseridexists";
        public static final String BUSINESS_RULE_DUPLICATE_USERID_AVOID_MAILBOX = "businessruleduplicateuseridavoidmailbox";
		/**
		 * Phone-to-user restrictions: analog phones with intercom and single-line phones with WI.
		 */
		public static final String BUSINESS_RULE_CANNOT_SET_ANALOG_PHONE_TO_USER_WITH_INTERCOM = "businessrulecannotsetanalogphonetouserwithintercom";
		public static final String BUSINESS_RULE_CANNOT_SET_SINGLE_LINE_PHONE_TO_USER_WITH_WI = "businessrulecannotsetsinglelinephonetouserwithwi";
		/**
		 * Not-on-network keys split by value: 'businessrulecueipaddressnotonnw' for the plain name
		 * and 'businessrulemoduleipaddressnotonnw' for the ARGUS one;
		 * BUSINESS_RULE_NCE_IP_ADDRSS_NOT_ON_NW is coded.
		 */
		public static final String BUSINESS_RULE_INVALID_IPADDRESS = "businessruleinvalidipaddress";
		public static final String BUSINESS_RULE_IP_ADDRSS_NOT_ON_NW = "businessrulecueipaddressnotonnw";
		public static final String BUSINESS_RULE_ARGUS_IP_ADDRSS_NOT_ON_NW = "businessrulemoduleipaddressnotonnw";
		/**
		 * External IP versus module subnet and module IP versus external network are separate keys
		 * with different values.
		 */
		public static final String EXTERNAL_IP_SHOULD_NOT_EQUALS_TO_MODULES_IP_SUBNET = "externalipshouldnotequalstomodulesipsubnet";
		public static final String MODULE_IP_EXTERNAL_IP_SHOULD_NOT_BE_SAME_NET_WORK = "moduleipexternalipshouldnotbesamenetwork";
		public static final String BUSINESS_RULE_WHISPER_LEADING_DIGITS = "whisperleadingdigitmatches";
		/**
		 * CUE hostname, domain, admin user and password keys; the NCE block repeats them with BLE_
		 * codes. The first-octet key's value has no 'cue' in it.
		 */
		public static final String CUE_HOSTNAME_INCORRECT_LENGTH = "cuehostnameincorrectlength";
		public static final String INVALID_HOSTNAME_CUE_HOSTNAME = "invalidhostnamecuehostname";
		public static final String CUE_INVALID_DOMAIN_NAME = "cueinvaliddomainname";
		public static final String CUE_INVALID_ADMIN_USERNAME = "cueinvalidadminusername";
		public static final String CUE_IP_FIRST_OCTET_NVALID = "ipfirstoctetinvalid";
		public static final String CISCO_ASADMIN_USERNAME = "ciscoasadminusername";
		public static final String CISCO_ASADMIN_PASSWORD = "ciscoasadminpassword";
		public static final String CUE_ADMIN_USER_INCORRECT_PATTERN = "cueadminuserincorrectpattern";
		public static final String CUE_INVALID_ADMIN_PASSWORD = "cueinvalidadminpassword";
		public static final String CUE_PRIMARY_NTP_SECONDARY_NTP_SAME = "primaryntpsecondaryntpsame";
		/**
		 * Hardware conference and DSP farm profile keys; the value here reads
		 * 'hardwareconferencenotsupportediosvesion'.
		 */
		public static final String HARDWARE_CONFERENCE_UNSUPPORTED = "hardwareconferencenotsupportediosvesion";
		public static final String INVALID_CONFERENCE_DSPFARM_PROFILE = "invalidconferencedspfarmprofile";
		/**
		 * DSP resources and DSP farm tags: profile, sdspfarm and conference extension each have an
		 * in-use key.
		 */
		public static final String BUSINESS_RULE_DSP_RESOURCE_NOT_SUFFICIENT = "businessruledspresourcenotsufficient";
		public static final String BUSINESS_RULE_DSPFARM_PROFILE_TAG_IN_USE = "businessruledspfarmprofiletaginuse";
		public static final String BUSINESS_RULE_SDSPFARM_TAG_IN_USE = "businessrulesdspfarmtaginuse";
		public static final String BUSINESS_RULE_CONFERENCE_EXTENSION_TAG_IN_USE = "businessrulesdspfarmconferenceextensiontaginuse";
    
   
    	/**
    	 * Max session number, max sdspfarm units, meet-me leading digits and a non-unique DSP farm
    	 * profile name.
    	 */
    	public static final String BUSINESS_RULE_MAX_SESSION_INVALID_NUMBER = "businessrulemaxsessioninvalidnumber";
		public static final String BUSINESS_RULE_MAX_SDSPFARM_UNITS_USED = "businessrulemaxsdspfarmunitsused";
		public static final String BUSINESS_RULE_LEADING_DIGITS_MEETME_CONFERENCE = "businessruleleadingdigitsmeetme";
		public static final String DSP_FARM_PROFILE_NAME_NOT_UNIQUE = "dspfarmprofilenamenotunique";
		/**
		 * CUE user deletion and mailbox disassociation, then license capacity for users and for
		 * mailboxes.
		 */
		public static final String NOT_ABLE_TO_DELETE_USERS_ON_CUE = "businessrulenotabletodeleteuseroncue";
		public static final String NOT_ABLE_TO_DISSALOCATE_MAILBOX_FROM_USER = "businessrulenotabletodisassociatemailboxforuser";
	    public static final String BUSINESS_RULE_USERS_EXCEED_MAX_LICENCE_USERS = "businessruleusersexceedslicencecapacity";
	    public static final String BUSINESS_RULE_USERS_EXCEED_MAX_LICENCE_MAILBOXES = "businessrulemailboxesexceedslicencecapacity";
	    /**
	     * Night-service conflicts, pickup-group length per version, and two CME/SRST template
	     * deletion keys, for phones and for extensions.
	     */
	    public static final String CONFLICTING_NIGHT_SERVICE_SCHEDULES = "conflictingnightserviceschedules";
		public static final String PICKUP_GROUP_LENGTH_NOT_SUPPORTED_FOR_THIS_VERSION = "pickupgrouplengthnotsupportedforthisversion";
		public static final String BUSINESS_RULE_CMESRST_PHONE_TEMPLATE_DELETE = "businessrulecmesrstphonetemplatedelete";
		public static final String BUSINESS_RULE_CMESRST_EXTENSION_TEMPLATE_DELETE = "businessrulecmesrstextensiontemplatedelete";
		
		/**
		 * MWI keys: model retrieval (value 'mwimodelmodelretrivefailed'), CME options, DNS and TCP
		 * configuration, IP differing from the CUE IP, unsolicited on CUE and non-SIP ephones.
		 */
		public static final String MWI_MODEL_RETRIVE_FAILED = "mwimodelmodelretrivefailed";
		public static final String MWI_CME_UNSOLICITED_OPTION = "mwicmeunsolicitedoption";
		public static final String MWI_CME_CONFIGURED_WITH_DNS = "mwicmeconfiguredwithdns";
		public static final String MWI_CME_CONFIGURED_WITH_TCP = "mwicmeconfiguredwithtcp";
		public static final String MWI_IP_ADDRESS_DIFFERENT_FROM_CUE_IP = "mwiipaddressdifferentfromcueip";
		public static final String MWI_ON_CUE_CONFIGURED_WITH_UNSOLICITED = "mwioncueconfiguredwithunsolicited";
		public static final String MWI_ON_EPHONE_CONFIGURED_WITH_NON_SIP = "mwionephoneconfiguredwithnonsip";
		
		/**
		 * Hunt-group rules run to BUSINESS_RULE_HUNTGROUP_INVALID_TIMEOUT_VALUE; the first five
		 * values and several later ones drop 'huntgroup' and read only 'businessrule...'.
		 */
		public static final String BUSINESS_RULE_HUNTGROUP_INVALID_MAXIMUM_HOPS =  "businessruleinvalidmaximumhops";
		public static final String BUSINESS_RULE_HUNTGROUP_INVALID_ONHOOK =  "businessruleinvalidonhook";
		public static final String BUSINESS_RULE_HUNTGROUP_INVALID_PREFERENCE_RANGE =  "businessruleinvalidpreferencerange";
		public static final String BUSINESS_RULE_HUNTGROUP_INVALID_HOPS_NUMBER =  "businessruleinvalidhopsnumber";
		public static final String BUSINESS_RULE_HUNTGROUP_INVALID_MAXTIMEOUT = "businessruleinvalidmaxtimeout";
		public static final String BUSINESS_RULE_HUNTGROUP_COUNT_LIMIT_EXCEEDED = "businessrulehuntgrouplimitexceeded";
		/**
		 * Three leading-digit keys: the general one here and the HG and EXT variants below, each a
		 * distinct value.
		 */
		public static final String BUSINESS_RULE_HUNTGROUP_NUMBER_UNIQUE_LEADING_DIGITS = "businessrulehuntgroupnumberuniqueleadingdigits";
		public static final String BUSINESS_RULE_HUNTGROUP_CANNOT_UPDATE_LIST_MEMBER = "businessrulehuntgroupcannotupdatelistmember";
		public static final String BUSINESS_RULE_HUNTGROUP_DUPLICATE_EXTENSION_NUMBER_IN_LIST = "businessruleduplicateextnoinlist";
		/**
		 * Pilot-as-final and final-equals-pilot are separate keys; the first value reads
		 * 'businessrulefinalnumberconstarintviolated'.
		 */
		public static final String BUSINESS_RULE_HUNTGROUP_CANNOT_ASSIGN_PILOT_NUMBER_AS_FINAL_NUMBER = "businessrulefinalnumberconstarintviolated";
		public static final String BUSINESS_RULE_HUNTGROUP_FINAL_NUMBER_SAME_AS_PILOT_NUMBER = "businessrulesamefinalnumbersameaspilotnumber";
		public static final String BUSINESS_RULE_MATCHING_PRIMARY_SECONDARY_LEADING_DIGITS = "businessrulematchingprimarysecondaryleadingdigits";
		public static final String BUSINESS_RULE_HUNTGROUP_NUMBER_UNIQUE_LEADING_DIGITS_HG = "businessrulematchingleadingdigitshuntgroups";
		public static final String BUSINESS_RULE_HUNTGROUP_NUMBER_UNIQUE_LEADING_DIGITS_EXT = "businessrulematchingleadingdigitsextensions";
		public static final String BUSINESS_RULE_HUNTGROUP_TAG_IN_USE =  "businessrulehuntgrouptaginuse";
		/**
		 * BUSINESS_RULE_HUNTGROUP_PN_ASSIGNED_AS_FN_DELETE and _EDIT later take this value plus
		 * 'delete' or 'edit', so startsWith on this value matches all three.
		 */
		public static final String BUSINESS_RULE_HUNTGROUP_PN_ASSIGNED_AS_FN = "businessrulehuntgrouppnassignedasfn";
		/**
		 * Loop formation and chain extension each split into a create key and an edit key.
		 */
		public static final String BUSINESS_RULE_HUNTGROUP_FORMATION_OF_LOOP_CREATE = "businessrulehuntgroupformationofloopcreate";
		public static final String BUSINESS_RULE_HUNTGROUP_FORMATION_OF_LOOP_EDIT = "businessrulehuntgroupformationofloopedit";
		public static final String BUSINESS_RULE_HUNTGROUP_EXTENDING_CHAIN_CREATE = "businessrulehuntgroupextendingchaincreate";
		public static final String BUSINESS_RULE_HUNTGROUP_EXTENDING_CHAIN_EDIT = "businessrulehuntgroupextendingchainedit";
    /**
     * Timeout value rule, separate from BUSINESS_RULE_HUNTGROUP_INVALID_MAXTIMEOUT above.
     */
    public static final String BUSINESS_RULE_HUNTGROUP_INVALID_TIMEOUT_VALUE = "businessrulehuntgroupinvalidtimeoutvalue";
	
    /**
     * These two values equal BUSINESS_RULE_DIALPEER_TAG_IN_USE and
     * BUSINESS_RULE_DIALPEER_TAG_NOT_IN_USE further down; each pair is one key at run time.
     */
    public static final String BUSINESS_RULE_DIAL_PEER_TAG_IN_USE = "businessruledialpeertaginuse";
    public static final String BUSINESS_RULE_DIAL_PEER_TAG_NOT_IN_USE = "businessruledialpeertagnotinuse";
    
    /**
     * Voice translation rule tag keys: in use, max limit, not in use.
     */
    public static final String BUSINESS_RULE_VOICE_TRANSLATION_RULE_TAG_IN_USE = "businessrulevoicetranslationruletaginuse";
    public static final String BUSINESS_RULE_VOICE_TRANSLATION_RULE_MAX_LIMIT = "businessrulevoicetranslationrulemaxlimit";
    public static final String BUSINESS_RULE_VOICE_TRANSLATION_RULE_TAG_NOT_IN_USE = "businessrulevoicetranslationruletagnotinuse";
    
    /**
     * Call-in number rules through the credentials-null key: fetch errors, trigger limit, IP
     * update errors, conflicting dial peers and format.
     */
    public static final String BUSINESS_RULE_CUE_CALL_IN_NUMBER_ERROR_WHILE_FETCHING_CALL_IN_NUMBERS =  "businessrulecuecallinnumbererrorwhilefetchingcallinnumbers";
    public static final String BUSINESS_RULE_CUE_CALL_IN_NUMBER_EXCEEDS_MAX_TRIGGER_LIMIT = "businessrulecuecallinnumberexceedsmaxtriggerlimit";
    public static final String BUSINESS_RULE_TELEPHONY_SYSTEM_ERROR_WHILE_FETCHING_CALL_IN_NUMBERS =  "businessruletelephonysystemerrorwhilefetchingcallinnumbers";
    public static final String BUSINESS_RULE_CUE_IP_UPDATION_RULE_ERROR_WHILE_FETCHING_CALL_IN_NUMBERS  =  "businessrulecueipupdationruleerrorwhilefetchingcallinnumbers";
    public static final String BUSINESS_RULE_CUE_IP_UPDATION_RULE_ERROR_WHILE_FETCHING_DIAL_PEERS = "businessrulecueipupdationruleerrorwhilefetchingdialpeers";
    public static final String BUSINESS_RULE_CUE_IP_UPDATION_RULE_ERROR_WHILE_UPDATING_DIAL_PEERS = "businessrulecueipupdationruleerrorwhileupdatingdialpeers";
    /**
     * These two names say CUE_CALL_IN_NUMBER but their values start 'businessruletelephonysystem',
     * like BUSINESS_RULE_TELEPHONY_SYSTEM_ERROR_WHILE_FETCHING_CALL_IN_NUMBERS.
     */
    public static final String BUSINESS_RULE_CUE_CALL_IN_NUMBER_ERROR_WHILE_FETCHING_DIAL_PEERS = "businessruletelephonysystemerrorwhilefetchingdialpeers";
    public static final String BUSINESS_RULE_CUE_CALL_IN_NUMBER_ERROR_WHILE_FETCHING_TELEPHONY_SYSTEMS = "businessruletelephonysystemerrorwhilefetchingtelephonysystems";
    /**
     * The value reads 'businessrulecallinnumbererrorconflictingdialpeers', without 'cue'.
     */
    public static final String BUSINESS_RULE_CUE_CALL_IN_NUMBER_ERROR_CONFFLICTING_DIAL_PEERS = "businessrulecallinnumbererrorconflictingdialpeers";
    public static final String BUSINESS_RULE_CUE_CALL_IN_NUMBER_FORMAT_INVALID = "businessrulecuecallinnumberformatinvalid";
    public static final String BUSINESS_RULE_TELEPHONY_SYSTEM_TRANSPORT_CONFIG_CREDENTIALS_NULL = "businessruletelephonysystemtransportconfigcredentialsnull"; 
    
    /**
     * Dialer interface and dialer list tag pairs; each in-use value and its not-in-use partner
     * differ only by 'not'.
     */
    public static final String BUSINESS_RULE_DIALERINTF_TAG_IN_USE = "businessruledialerintftaginuse"; 
    public static final String BUSINESS_RULE_DIALERINTF_TAG_NOT_IN_USE = "businessruledialerintftagnotinuse"; 

    public static final String BUSINESS_RULE_DIALERLIST_TAG_IN_USE = "businessruledialerlisttaginuse"; 
    public static final String BUSINESS_RULE_DIALERLIST_TAG_NOT_IN_USE = "businessruledialerlisttagnotinuse"; 
   
    /**
     * GSM profile tag keys, one for a tag in use and one for full.
     */
    public static final String BUSINESS_RULE_GSM_PROFILE_TAG_IN_USE = "businessrulegsmprofiletaginuse";
    public static final String BUSINESS_RULE_GSM_PROFILE_TAG_FULL = "businessrulegsmprofiletagfull";
    
    /**
     * Route rules: inconsistent address and mask, invalid destination network, duplicate route.
     */
    public static final String BUSINESS_RULE_ROUTE_INCON_ADD_MASK = "businessrulerouteinconaddmask";
    public static final String BUSINESS_RULE_ROUTE_INVALID_DEST_NET = "businessrulerouteinvaliddestnet";
    public static final String BUSINESS_RULE_DUPLICATE_ROUTE = "businessruleduplicateroute";
    
    /**
     * Intercom keys through INTERCOM_NOT_ALLOWED_IN_ANALOG_PHONE; the extension-range key after
     * them differs from OOB_PRIMARY_EXTN_NUMBER_EXCEEDING_RANGE, whose value is
     * 'primaryextnnumberexceedingrange'.
     */
    public static final String NUMBER_CLI_MISSING_IN_INTERCOM = "numberclimissinginintercom";
    public static final String INTERCOM_NUMBER_MISSING = "intercomnumbermissing";
	public static final String NUMBER_CLI_SAME_FOR_TWO_OR_MORE_INTERCOM = "numberclisamefortwoormoreintercom";
	public static final String INTERCOM_OTHER_END_NOT_CONFIGURED = "intercomotherendnotconfigured";
	public static final String INTERCOM_TO_SELF_NOT_ALLOWED = "intercomtoselfnotallowed";
	public static final String INTERCOM_NOT_TWO_WAY = "intercomnottwoway";
	public static final String INTERCOM_USER_NOT_PRESENT = "intercomusernotpresent";
	public static final String INTERCOM_LABEL_EXCEEDING_LIMIT = "intercomlabelexceedinglimit";
	public static final String INTERCOM_CALLPARK_NOT_ALLOWED = "intercomcallparknotallowed";
	public static final String INTERCOM_NOT_ALLOWED_IN_ANALOG_PHONE = "intercomnotallowedinanalogphone";
	public static final String PRIMARY_EXTENSION_NUMBER_EXCEEDING_RANGE = "primaryextensionnumberexceedingrange";
	
	/**
	 * Paging constraints: paging extension with pickup group, intercom with call park, missing
	 * mandatory CLI and other violations.
	 */
	public static final String PAGING_EXTENSION_NUMBER_AND_PICKUP_GROUP_CANNOT_BE_TOGETHER = "pagingextensionnumberandpickupgroupcannotbetogether";
	public static final String OOB_INTERCOM_AND_CALLPARK_CANNOT_BE_TOGETHER = "oobintercomandcallparkcannotbetogether";
	public static final String MANDATORY_CLI_MISSING_IN_PAGING = "mandatoryclimissinginpaging";
	public static final String CONSTRAINTS_VIOLATED_IN_PAGING = "constraintsviolatedinpaging";
	
	
	/**
	 * User keys: ID length range, invalid ID, unsupported phone button option, and an invalid
	 * assigned extension.
	 */
	public static final String USERID_LENGTH_OUT_OF_RANGE = "useridlengthoutofrange";
	public static final String USER_INVALID_ID = "userinvalidid";
	public static final String USER_UNSUPPORTED_PHONE_BUTTON_OPTION = "userunsupportedphonebuttonoption";
	public static final String OOB_USER_ASSIGNED_EXTENSION_INVALID = "oobuserassignedextensioninvalid";
	
	/**
	 * Extension CLI and phone load keys: unrecognized load, unsupported phone type, invalid TFTP
	 * path, missing load files.
	 */
	public static final String NUMBER_CLI_MISSING_IN_EXTENSION = "numberclimissinginextension";
	public static final String UNRECOGNIZED_PHONE_LOAD = "unrecognizedphoneload";
	public static final String LOAD_PHONE_TYPE_NOT_SUPPORTED = "loadphonetypenotsupported";
	public static final String INVALID_TFTP_SERVER_FILEPATH = "invalidtftpserverfilepath";
	public static final String LOAD_FILES_NOT_AVAILABLE = "loadfilesnotavailable";
	
	/**
	 * OOB paging keys: unsupported multicast IP, missing group members, unneeded secondary number,
	 * non-dialable number, and two phone paging-DN cases.
	 */
	public static final String OOB_PAGING_UNSUPPORTED_MULTICAST_IP = "oobpagingunsupportedmulticastip";
	public static final String OOB_PAGING_GROUP_MEMBERS_MISSING = "oobpaginggroupmembersmissing";
	public static final String OOB_PAGING_SECONDARY_NUMBER_NOT_REQD =  "oobpagingsecondarynumbernotreqd";
	public static final String OOB_PAGING_NON_DIALABLE_NUMBER = "oobpagingnondialablenumber";
	public static final String OOB_PHONE_MISSING_PAGING_DN = "oobphonemissingpagingdn";
	public static final String OOB_ANALOG_PHONE_CANNOT_HAVE_PAGING_DN = "oobanalogphonecannothavepagingdn";
	
	/**
	 * These names share the OOB_ prefix but their values do not: the first four lack 'oob', and
	 * the last, named NON_DIALABLE, is valued 'oobhuntgroupinvalidfinalnumber'.
	 */
	public static final String OOB_HUNTGROUP_NUMBER_CLI_CONTAINS_ILLEGAL_ENTRY = "numberclicontainsillegalentryinhuntgroup";
	public static final String OOB_HUNTGROUP_MISSING_MANDATORY_CLI = "mandatoryclimissinginhuntgroup";
	public static final String OOB_HUNTGROUP_UNKNOWN_TYPE = "unsupportedhuntgouptype";
	public static final String OOB_HUNTGROUP_INVALID_NUMBER_IN_LIST = "invalidnumberinlistinhuntgroup";
	public static final String OOB_HUNTGROUP_INVALID_TIMEOUT = "oobhuntgroupinvalidtimeout";
	public static final String OOB_HUNTGROUP_NON_DIALABLE_NUMBER = "oobhuntgroupinvalidfinalnumber";
	
	/**
	 * CUE call-in number disabled and unsupported type are separate OOB keys.
	 */
	public static final String OOB_CUE_CALL_IN_NUMBER_DISABLED = "oobcuecallinnumberdisabled";
	
	public static final String OOB_CUE_CALL_IN_NUMBER_TYPE_NOT_SUPPORTED = "oobcuecallinnumbertypenotsupported";
	
	/**
	 * From here OOB_ names again carry values without 'oob': conference hardware CLI, SCCP,
	 * conference extensions and DSP farm configuration.
	 */
	public static final String OOB_CONFERENCE_HARDWARE_CLI_MISSING = "conferencehardwareclimissing";
	public static final String OOB_SCCP_CONFIGURATION_MISSING = "sccpconfigurationmissing";
	
	public static final String OOB_NO_CONFERENCE_EXTENSIONS_CONFIGURED = "noconferenceextensionsconfigured";
	public static final String OOB_NOT_ENOUGH_CONFIGURED_CONFERENCE_EXTENSIONS = "notenoughconferenceextensionsconfigured";
	
	public static final String OOB_SDSPFARM_CONFIGURATION_MISSING = "sdspfarmconfigurationmissing";
	public static final String OOB_DSPFARM_PROFILE_NOT_ENABLED = "dspfarmprofilenotenabled";
	public static final String OOB_MANDATORY_CODEC_NON_EXISTENT =  "mandatorycodecnonexistent";
	public static final String OOB_DSPFARM_PROFILE_NOT_ASSOCIATED = "dspfarmprofilenotassociated";
	
	/**
	 * Range keys for SNR, SNR CFNA, primary extension and ET call-forward numbers; the ET values
	 * say 'exceedslimit' while the names say EXCEEDING_RANGE.
	 */
	public static final String OOB_SNR_NUMBER_EXCEEDING_RANGE = "snrnumberexceedingrange";
	public static final String OOB_SNR_CFNA_NUMBER_EXCEEDING_RANGE = "snrcfnaexceedingrange";
	public static final String OOB_PRIMARY_EXTN_NUMBER_EXCEEDING_RANGE = "primaryextnnumberexceedingrange";
	public static final String OOB_ET_CFNA_NUMBER_EXCEEDING_RANGE = "etcfnanumberexceedslimit";
	public static final String OOB_ET_CFALL_NUMBER_EXCEEDING_RANGE = "etcfallnumberexceedslimit";
	public static final String OOB_ET_CFBUSY_NUMBER_EXCEEDING_RANGE = "etcfbusynumberexceedslimit";
	/**
	 * OOB length, COR permission and translation profile, alphanumeric numbers, and three
	 * call-park keys.
	 */
	public static final String OOB_CUE_CALL_IN_NUMBER_LENGTH_EXCEEDS =  "oobcuecallinnumberlengthexceeds";
	public static final String OOB_COR_INVALID_PERMISSION =  "oobcorinvalidpermission";
	public static final String OOB_COR_INVALID_TRANSLATION_PROFILE =  "oobcorinvalidtranslationprofile";
	public static final String OOB_NUMBER_CANT_BE_ALPHANUMERIC =  "oobnumbercantbealphanumeric";
	public static final String OOB_CALL_PARK_NAME_SHOULD_BE_PRESENT = "oobcallparknameshouldbepresent";
	public static final String OOB_CALL_PARK_NUMBER_CANT_BE_NULL = "oobcallparknumbercantbenull";
	public static final String OOB_CALL_PARK_IGNORED = "oobcallparkignored";
	/**
	 * Long names with short values, 'pickupgroupisnotenabledforthisextension' and
	 * 'nonuniqueleadingdigitsinpickupgroupnumber'; only the values reach run time.
	 */
	public static final String PICKUP_GROUP_IS_NOT_ENABLED_FOR_THIS_EXTENSION_BECAUSE_A_MINIMUM_OF_TWO_EXTENSIONS_SHOULD_BE_PRESENT_IN_A_PICKUP_GROUP = "pickupgroupisnotenabledforthisextension";
	public static final String THIS_PICKUP_GROUP_IS_IGNORED_AS_THE_LEADING_DIGITS_OF_THIS_PICKUP_GROUP_IS_NON_UNIQUE =  "nonuniqueleadingdigitsinpickupgroupnumber";
	public static final String PICKUP_GROUP_NMBER_CANNOT_BE_ALPHANUMERIC = "pickupgroupnumbercannotbealphanumeric";
	/**
	 * Template assignment, night-service code, regular extension numbers and inter-site VOIP
	 * session target.
	 */
	public static final String INVALID_TEMPLATE_ASSIGNMENT = "invalidtemplateassignment";
	public static final String INVALID_NIGHT_SERVICE_CODE = "invalidnightservicecode";
	public static final String INVALID_REGULAR_EXTENSION_PRIMARY_NUMBER =   "invalidregularextensionprimarynumber";
	public static final String INVALID_REGULAR_EXTENSION_SECONDARY_NUMBER =  "invalidregularextensionsecondarynumber";
	public static final String INVALID_INTERSITEVOIP_SESSION_TARGET =  "invalidintersitevoipsessiontarget";
	
	/**
	 * CME version and phone type keys; UNABLE_TO_DETECT_CME_VERSION differs from
	 * OOB_UNABLE_TO_DETECT_CME_ON_VOICE_IMAGE further down.
	 */
	public static final String UNSUPPORTED_CME_VERSION =  "unsupportedcmeversion";
	public static final String UNSUPPORTED_PHONE_TYPE =  "unsupportedphonetype";
	public static final String UNABLE_TO_DETECT_CME_VERSION = "unabletodetectcmeversion";
	
	
	/**
	 * Device-side conflicts and gaps: weekday and weekend config, night-service bell for call
	 * forward, incomplete call-in dial peer, and memory for voice features.
	 */
	public static final String OOB_WEEKDAY_CONFIG_EXISTS_ON_DEVICE = "weekdayconfigexists";
	public static final String OOB_WEEKEND_CONFIG_EXISTS_ON_DEVICE = "weekendconfigexists";
	public static final String OOB_NSBELL_CONFIG_DOESNOTEXIST_FOR_CALLFRWD = "nsbelldoesntexistforcallfrwd";
	public static final String OOB_CUE_CALL_IN_NUMBER_DIAL_PEER_INCOMPLETE = "oobcuecallinnumberdialpeerincomplete";
	public static final String OOB_MIN_MEM_NOT_AVAIL_FOR_VOICE_FEATURES = "oobminmemnotavailforvoicefeatures";
	
	
	public static final String OOB_UNABLE_TO_DETECT_CME_ON_VOICE_IMAGE = "oobunabletodetectcmeonvoiceimage";
	
	/**
	 * Cellular keys for an unsupported command and an unsupported modem;
	 * ERROR_IN_READING_CELLULAR_STATUS later is separate.
	 */
	public static final String OOB_CELLULAR_CMD_UNSUPPORTED = "oobcellularcmdunsupported";
	public static final String OOB_UNSUPPORTED_CELLULAR_MODEM = "oobunsupportedcellularmodem";
	
	public static final String OOB_REGULAR_EXTENSION_MWI_CONFIG_NOT_SUPPORTED = "oobregularextensionmwiconfignotsupported";
	
	/**
	 * Whisper keys: speed dial to self, invalid speed dial, non-dialable number, shared CLI
	 * number, speed dial not pointing back; then a CME/SRST mandatory CLI key.
	 */
	public static final String OOB_WHISPER_SDIAL_TO_SELF = "oobwhispersdialtoself";
	public static final String OOB_WHISPER_SDIAL_INVALID = "oobwhispersdialinvalid";
	public static final String OOB_WHISPER_NUM_NONDIALABLE = "oobwhispernumnondialable";
	public static final String OOB_NUMBER_CLI_SAME_FOR_TWO_OR_MORE_WIS = "oobnumberclisamefortwoormorewis";
	public static final String OOB_WHISPER_SDIAL_NOT_POINTING_BACK  = "oobwhispersdialnotpointingback";
	public static final String OOB_CMESRST_MANDATORY_CLI_NOT_EXISTING = "oobcmesrstmandatoryclinotexisting";
    /**
     * A generic GUI key and a community export key, then three keys whose values are plain words:
     * 'secure', 'nonsecure' and 'nodetails'.
     */
    public static final String GENERAL_UI_ERROR_MESSAGE = "genericguierror";
	public static final String CANNOT_EXPORT_COMMUNITY_UI_ERROR_MESSAGE = "communityexporterror";
	public static final String SECURE = "secure";
	public static final String NON_SECURE = "nonsecure";
	public static final String NO_DETAILS = "nodetails";
	
	/**
	 * Discovery keys; DISCOVER_SUCCESS is valued 'discoversucess', and each of the nine values is
	 * distinct.
	 */
	public static final String DISCOVERED = "discovered";
	public static final String DISCOVERED_WITH_ERRORS = "discovererror";
	public static final String DISCOVERED_WITH_WARNINGS = "discoverwarning";
	public static final String DISCOVER_FAIL = "discoverfailed";
	public static final String NOT_DISCOVERED = "notdiscovered";
	public static final String DISCOVER_SUCCESS = "discoversucess";
	public static final String DISCOVERING = "discovering";
	public static final String DISCOVERY_SCHEDULED = "discoveryscheduled";
	public static final String DISCOVERY_CANCELLED = "discoverycancelled";
    /**
     * Upload keys: missing telephony, generic error, invalid tar, timeout (valued
     * 'uploadfailtimeout') and tar extension; FTP_PORT_IN_USE follows.
     */
    public static final String UPLOAD_FAIL_TELEPHONY_NOT_EXISTING = "uploadfailtelephonynotexisting";
    public static final String FILE_UPLOAD_ERROR = "fileuploaderror";
    public static final String UPLOAD_FAIL_INVALID_TAR = "uploadfailinvalidtar";
    public static final String UPLOAD_FAIL_TIMED_OUT = "uploadfailtimeout";
    public static final String INVALID_TAR_EXTENSION = "invalidtarextension";
    public static final String FTP_PORT_IN_USE = "ftpportinuse";
    /**
     * Phone load keys: CME version, phone type info, flash space, phone load and its flash, and
     * telephony; TELEPHONY_NOT_EXIST differs from TELEPHONY_NOT_CONFIGURED.
     */
    public static final String CME_VERSION_NULL = "cmeversionnull";
    public static final String PHONE_TYPES_INFO_NOT_EXIST = "phonetypesinfonotexist";
    public static final String ERROR_IN_READING_FLASH_SPACE = "errorinreadingflashspace";
    public static final String PHONE_LOAD_NOT_EXIST = "phoneloadnotexist";
    public static final String PHONE_LOAD_FLASH_NOT_FOUND = "phoneloadflashnotfound";	
    public static final String TELEPHONY_NOT_EXIST = "telephonynotexist";
    /**
     * CUE call-in number operations: retrieve, fetching applications, mailbox defaults and locale
     * names, null input, then update, create, get item and delete.
     */
    public static final String CUE_CALL_IN_NUMBER_RETRIEVE_FAIL = "cuecallinnumberretrievefail";
    public static final String CUE_CALL_IN_NUMBER_COULD_NOT_RETRIEVE_CUE_APPLICATIONS = "cuecallinnumbercouldnotretrievecueapplications";
    public static final String CUE_CALL_IN_NUMBER_COULD_NOT_RETRIEVE_MAILBOX_DEFAULTS = "cuecallinnumbercouldnotretrievemailboxdefaults";
    public static final String CUE_CALL_IN_NUMBER_IS_NULL = "cuecallinnumberisnull";
    public static final String CUE_CALL_IN_NUMBER_COULD_NOT_RETRIEVE_LOCALE_NAMES = "cuecallinnumbercouldnotretrievelocalenames";
    public static final String CUE_CALL_IN_NUMBER_UPDATE_FAIL = "cuecallinnumberupdatefail";
    public static final String CUE_CALL_IN_NUMBER_CREATE_FAIL = "cuecallinnumbercreatefail";
    public static final String CUE_CALL_IN_NUMBER_GET_ITEM_FAIL = "cuecallinnumbergetitemfail";
    public static final String CUE_CALL_IN_NUMBER_DELETE_FAIL = "cuecallinnumberdeletefail"; 
    /**
     * After-hours CME version fetch, skipped phone resets, no phone to reset, and an invalid
     * device IP.
     */
    public static final String AFTERHOURS_CME_VERSION_FETCH_FAIL = "afterhourscmeversionfetchfail";
    public static final String RESET_PHONES_SKIPPED = "resetphonesskipped";
    public static final String NO_PHONE_FOUND_TO_PERFORM_RESET = "nophonefoundtoperformreset";
    public static final String NOT_VALID_DEVICE_IP = "notvaliddeviceip";
    /**
     * Same value as CUE_NOT_AVAILABLE, 'cuenotavailable'; the two are one key at run time.
     */
    public static final String CUE_UNAVAILABLE = "cuenotavailable";
    public static final String CUE_CANT_BE_RELOADED = "cuecantbereloaded";
    /**
     * Template null keys: softkey here and EXTENSION_TEMPLATE_IS_NULL below.
     */
    public static final String SOFTKEY_TEMPLATE_IS_NULL = "softkeytemplateisnull";
    /**
     * Regular extension association keys for pickup group and hunt group; the mailbox variant
     * follows the CLI preview and network priority keys.
     */
    public static final String REG_EXTN_ASSOCIATED_WITH_PICKUPGROUP =  "regextnassociatedwithpickupgroup";
    public static final String REG_EXTN_ASSOCIATED_WITH_HUNTGROUP =   "regextnassociatedwithhuntgroup";
    public static final String CLI_PREVIEW_FILE_ERROR =  "clipreviewfileerror";	
    public static final String CLI_PREVIEW_INVALID_INPUT = "clipreviewinvalidinput";
    public static final String NETWORK_PRIORITY_EXISTS = "networkpriorityexists";
    public static final String REG_EXTN_ASSOCIATED_WITH_MAILBOX = "regextnassociatedwithmailbox";
    /**
     * Mailbox deletion for a shared extension, then a cellular status read error.
     */
    public static final String SHARING_EXTN_MAILBOX_WILL_BE_DELETED =   "sharingextnmailboxwillbedeleted";
    public static final String ERROR_IN_READING_CELLULAR_STATUS =  "errorinreadingcellularstatus";
  
    public static final String EXTENSION_TEMPLATE_IS_NULL = "extensiontemplateisnull";
    
    /**
     * The value 'macaddressnotassociatedwithfxs' shortens the name's CANT_BE_ASSOCIATED.
     */
    public static final String MAC_ADDRESS_CANT_BE_ASSOCIATED_WITH_FXS = "macaddressnotassociatedwithfxs";
    
    /**
     * Template keys through TEMPLATE_DEVICE_RELOAD_FAILED: general and show-config errors, config
     * register, lost connection, failed module config and CLI, router errors and IP, empty config,
     * and merge, reload and rediscovery messages.
     */
    public static final String TEMPLATE_GENERAL_ERROR = "templategeneralerror";
    public static final String TEMPLATE_SHOW_CONFIG_ERROR = "templateshowconfigerror";
    public static final String TEMPLATE_UNSUPPORTED_CONFIG_REGISTER = "templateunsupportedconfigregister";
    public static final String TEMPLATE_LOST_ROUTER_CONNECTION = "templatelostrouterconnection";
    /**
     * TEMPLATE_MODULE_CONFIG_FAILED_IN ('templatemoduleconfigfailedin') and
     * TEMPLATE_MODULE_CONFIG_FAILED further down ('templatemoduleconfigfailed') differ only by the
     * trailing 'in'; the shorter is a prefix of the longer.
     */
    public static final String TEMPLATE_MODULE_CONFIG_FAILED_IN = "templatemoduleconfigfailedin";
    public static final String TEMPLATE_FAILED_CLI = "templatefailedcli";
    public static final String TEMPLATE_ROUTER_ERROR = "templateroutererror";
    /**
     * The value reads 'templaterouteripanavailable'.
     */
    public static final String TEMPLATE_ROUTER_IP_UNAVAILABLE = "templaterouteripanavailable";
    public static final String TEMPLATE_EMPTY_CONFIG = "templateemptyconfig";
    public static final String TEMPLATE_HOSTNAME = "templatehostname";
    public static final String TEMPLATE_STARTUP_CONFIG_MERGED = "templatestartupconfigmerged";
    public static final String TEMPLATE_RUNNING_CONFIG_MERGED = "templaterunningconfigmerged";
    public static final String TEMPLATE_NOTE = "templatenote";
    public static final String TEMPLATE_MODULE_CONFIG_MERGED = "templatemoduleconfigmerged";
    public static final String TEMPLATE_RELOADING = "templatereloading";
    public static final String TEMPLATE_RELOAD_ROUTER = "templatereloadrouter";
    /**
     * The value reads 'templateredisocverrouter'; matching must use these characters.
     */
    public static final String TEMPLATE_REDISCOVER_ROUTER = "templateredisocverrouter";
    public static final String TEMPLATE_ROUTER_CONFIG_FAILED = "templaterouterconfigfailed";
    public static final String TEMPLATE_MODULE_CONFIG_FAILED = "templatemoduleconfigfailed";
    public static final String TEMPLATE_ROUTER_NOT_REACHABLE = "templaterouternotreachable";
    /**
     * Three PART1/PART2 pairs, for unsupported, multiple and no-matching config; each pair's
     * values differ only in the final digit.
     */
    public static final String TEMPLATE_UNSUPPORTED_CONFIG_PART1 = "templateunsupportedconfigpart1";
    public static final String TEMPLATE_UNSUPPORTED_CONFIG_PART2 = "templateunsupportedconfigpart2";
    public static final String TEMPLATE_MULTIPLE_CONFIG_PART1 = "templatemultipleconfigpart1";
    public static final String TEMPLATE_MULTIPLE_CONFIG_PART2 = "templatemultipleconfigpart2";
    public static final String TEMPLATE_NO_MATCHING_CONFIG_PART1 = "templatenomatchingconfigpart1";
    public static final String TEMPLATE_NO_MATCHING_CONFIG_PART2 = "templatenomatchingconfigpart2";
    
    /**
     * WAAS login, connection and device reload keys for templates.
     */
    public static final String TEMPLATE_WAAS_LOGIN_FAILED = "templatewaasloginfailed";
    public static final String TEMPLATE_CONNECTION_ISSUE = "templateconnectionissue";
    public static final String TEMPLATE_DEVICE_RELOAD_FAILED = "templatedevicereloadfailed";
    
    /**
     * A mailbox number association key and three SNR keys.
     */
    public static final String NUMBER_ALREADY_ASSOCIATED_WITH_MAILBOX = "numberalreadyassociatedwithmailbox";
    public static final String CANNOT_HAVE_MORE_THAN_ONE_EXTN_WITH_SNR = "cannothavemorethanoneextnwithsnr";
    public static final String USER_ALREADY_HAS_EXTN_WITH_SNR = "useralreadyhasanextensionwithsnr";
    public static final String CANNOT_CONFIGURE_SNR = "cannotconfiguresnr";
    
    /**
     * Voice security audit keys: telephony not configured, audit failure, fix failure, and
     * translation rule failure, plain or for a business rule.
     */
    public static final String VOICE_SECURITY_AUDIT_TELEPHONY_NOT_CONFIGURED = "voicesecurityaudittelephonynotconfigured";
    public static final String VOICE_SECURITY_AUDIT_FAILED = "voicesecurityauditfailed";
   
    public static final String VOICE_SECURITY_AUDIT_FIX_OPERATION_FAILED = "voicesecurityauditfixoperationfailed";
    public static final String VOICE_SECURITY_AUDIT_TRANSLATION_RULE_FAILED = "voicesecurityaudittranslationrulefailed";
    public static final String VOICE_SECURITY_AUDIT_TRANSLATION_RULE_FAILED_FOR_BUSINESS_RULE = "voicesecurityaudittranslationrulefailedforbusinessrule";
    
    /**
     * Values here carry DAE_ codes 114, 116 and 117; NOT_ENOUGH_DSP uses DAE_115 and the NCE block
     * DAE_101 to DAE_113, so within this class each DAE_ number appears once.
     */
    public static final String DIAL_PEER_INVALID_DIAL_PATTERN =  "DAE_114_dialpeerinvaliddialpattern";
	public static final String DIAL_PEER_INVALID_INCOMING_CALLED_NUMBER =  "DAE_116_dialpeerinvalidincomingcallednumber";
    public static final String DIAL_PEER_INVALID_ANSWER_ADDRESS =  "DAE_117_dialpeerinvalidansweraddress";
    
    /**
     * SRST and gateway mode, IP or hostname, dial-peer tags and primary preference.
     */
    public static final String INVALID_MODE = "invalidmodeforsrst";
    public static final String INVALID_MODE_FOR_GATEWAY = "invalidmodeforgateway";
    public static final String INVALID_IPADD_OR_HOSTNAME = "invalidipaddressorhostname";
    /**
     * Equal to BUSINESS_RULE_DIAL_PEER_TAG_IN_USE and its not-in-use partner above; code comparing
     * strings treats each pair as one.
     */
    public static final String BUSINESS_RULE_DIALPEER_TAG_IN_USE = "businessruledialpeertaginuse";
    public static final String BUSINESS_RULE_DIALPEER_TAG_NOT_IN_USE = "businessruledialpeertagnotinuse";
    public static final String INVALID_PRIMARY_PREFERENCE = "invalidprimarypreference";
    /**
     * Gateway protocol conflict and an MGCP deletion that still shows active.
     */
    public static final String GATEWAY_HAS_BOTH_MGCP_AND_H323_OR_SIP_CONFIGURED = "gatewayhasbothmgcpandh323orsipconfigured";
    public static final String MGCP_DELETION_FAILED_AS_IT_IS_STILL_ACTIVE_EVEN_AFTER_DELETION = "mgcpdeletedfailedasitisstillactiveevenafterdeletion";
    /**
     * CUCM dial-peer checks: multiple peers, protocol, codec, session target and preference; then
     * protocol mismatches and preference sequence, each for secondary and tertiary against
     * primary.
     */
    public static final String MULTIPLE_DIAL_PEERS_FOR_CUCM = "multipledialpeersforcucm";
    public static final String INVALID_CUCM_DIAL_PEER_PROTOCOL_TYPE = "invalidcucmdialpeerprotocoltype";
    public static final String INVALID_CUCM_DIAL_PEER_CODEC_TYPE = "invalidcucmdialpeercodectype";
    public static final String INVALID_CUCM_DIAL_PEER_SESSION_TARGET = "invalidcucmdialpeersessiontarget";
    public static final String INVALID_CUCM_DIAL_PEER_PREFERENCE = "invalidcucmdialpeerpreference";
    public static final String MISMATCH_BETWEEN_PRIMARY_CUCM_AND_SECONDARY_CUCM_DIAL_PEER_PROTOCOL_TYPES = "mismatchbetweenprimarycucmandsecondarycucmdialpeerprotocoltypes";
    public static final String MISMATCH_BETWEEN_PRIMARY_CUCM_AND_TERTIARY_CUCM_DIAL_PEER_PROTOCOL_TYPES = "mismatchbetweenprimarycucmandtertiarycucmdialpeerprotocoltypes";
    public static final String PREFERENCES_OF_PRIMARY_AND_SECONDARY_CUCM_DIAL_PEERS_ARE_NOT_IN_SEQUENCE = "preferencesofprimaryandsecondarycucmdialpeersarenotinsequence";
    public static final String PREFERENCES_OF_PRIMARY_AND_TERTIARY_CUCM_DIAL_PEERS_ARE_NOT_IN_SEQUENCE = "preferencesofprimaryandtertiarycucmdialpeersarenotinsequence";
    /**
     * SRST and MGCP configuration keys: max ephones, max ephone DNs, mandatory CLI in three
     * contexts, system message length, MGCP version, missing dial peer and a range too large.
     */
    public static final String MAX_EPHONES_IS_MISSING_IN_SRST = "maxephonesismissinginsrst";
    public static final String MAX_EPHON_DN_IS_MISSING_IN_SRST = "maxephonednsismissinginsrst";
    public static final String MANDATORY_CLI_IS_MISSING_IN_SRST_CONFIG = "mandatorycliismissinginsrstconfig";
    public static final String SYSTEM_MESSAGE_EXCEEDS_MAX_ALLOWED_LENGTH_IN_SRST_CONFIG = "systemmessageexceedsmaxallowedlengthinsrstconfig";
    public static final String MANDATORY_CLI_IS_MISSING_IN_SRST_WITH_MGCP_CONFIG = "mandatorycliismissinginsrstwithmgcpconfig";
    public static final String MANDATORY_CLI_IS_MISSING_IN_MGCP_CONFIG = "mandatorycliismissinginmgcpconfig";
    public static final String UNSUPPORTED_MGCP_VERSION = "unsupportedmgcpversion";
    public static final String NO_DIAL_PEER_EXISTS_WITH_GIVEN_TAG = "nodialpeerexistswithgiventag";
	public static final String RANGE_TOO_LARGE_TO_CONFIGURE = "rangetoolargetoconfigure";   
	
	/**
	 * SCCP CCM group and CCM server tags, plus a conflicting dial peer.
	 */
	public static final String BUSINESS_RULE_SCCP_CCM_GROUP_TAG_IN_USE = "businessrulesccpccmgrouptaginuse";
	public static final String BUSINESS_RULE_CCM_SERVER_TAG_IN_USE = "businessruleccmservertaginuse";
	public static final String BUSINESS_RULE_CONFLICTING_DIAL_PEER_FOUND = "businessruleconflictingdialpeerfound";
	
	/**
	 * Analog phone OOB keys: port, MAC, STCAPP, SCCP and dial peer.
	 */
	public static final String OOB_ANALOG_PHONE_INVALID_PORT = "oobanalogphoneinvalidport";
	public static final String OOB_ANALOG_PHONE_INVALID_MAC_ADDRESS  = "oobanalogphoneinvalidmacaddress";
	public static final String OOB_ANALOG_PHONE_STCAPP_CONFIG_MISSING = "oobanalogphonestcappconfigmissing";
	public static final String OOB_ANALOG_PHONE_SCCP_CONFIG_MISSING = "oobanalogphonesccpconfigmissing";
	public static final String OOB_ANALOG_PHONE_DIAL_PEER_MISSING = "oobanalogphonedialpeermissing";
	
	/**
	 * The name drops ANALOG but the value keeps it ('oobanalogphonemissingmandatoryattribute').
	 */
	public static final String OOB_PHONE_MISSING_MANDATORY_ATTRIBUTE = "oobanalogphonemissingmandatoryattribute";
	/**
	 * Phone tag over max ephones, post-discovery error (value 'errordetected'), and existing
	 * default credentials.
	 */
	public static final String OOB_PHONE_TAG_EXCEEDS_MAX_EPHONES = "oobphonetagexceedsmaxephones";
	public static final String ERROR_DETECTED_AFTER_DISCOVERY = "errordetected";
	public static final String DEFAULT_CREDENTIAL_EXISTS = "defaultcredentialexists";
	
	/**
	 * Call park reserved-for and device-not-selected keys.
	 */
	public static final String OOB_RESERVED_FOR_NOT_SUPPORTED_FOR_CALL_PARK = "oobreservedfornotsupportedforcallpark";
	public static final String DEVICE_NOT_SELECTED = "devicenotselected";
	
	/**
	 * CUCM dial peer shutdown CLI, telephony on an unsupported model, and tag generator reset
	 * failure.
	 */
	public static final String MISSING_SHUTDOWN_CLI_IN_CUCM_DIAL_PEER = "missingshutdowncliincucmdialpeer";
	public static final String TELEPHONY_SERVICE_SHOULD_NOT_BE_THERE_ON_THIS_DEVICE_MODEL = "telephonyserviceshouldnotbethereonthisdevicemodel";
	public static final String RESET_OF_TAG_GENERATOR_FAILED = "resetoftaggeneratorfailed";
	/**
	 * Mailbox rules through the max mailbox size key: CUE presence, zero-out number, password and
	 * PIN, ranges, users, space, and size limits against box, system and license capacity.
	 */
	public static final String BUSINESS_RULE_MAILBOX_CUE_NOT_PRESENT = "businessrulemailboxcuenotpresent";
	public static final String BUSINESS_RULE_MAILBOX_INVALID_ZERO_OUT_NUMBER = "businessrulemailboxinvalidzerooutnumber";
	public static final String BUSINESS_RULE_MAILBOX_PASSWD_VALIDATION = "businessrulemailboxpasswdvalidation";
	public static final String BUSINESS_RULE_MAILBOX_PIN_VALIDATION = "businessrulemailboxpinvalidation";
	/**
	 * The password-length value ends 'validationlenght'; matching is exact.
	 */
	public static final String BUSINESS_RULE_MAILBOX_PASSWD_VALIDATION_LENGTH = "businessrulemailboxpasswdvalidationlenght";
	public static final String BUSINESS_RULE_MAILBOX_RANGE_VALIDATION = "businessrulemailboxrangevalidation";
	public static final String BUSINESS_RULE_MAILBOX_USER_NOT_PRESENT = "businessrulemailboxuseridnotpresent";
	public static final String BUSINESS_RULE_MAILBOX_SPACE_NOT_AVAILABLE = "businessrulemailboxspacenotavailable";
	public static final String BUSINESS_RULE_MAILBOX_INVALID_USERID = "businessrulemailboxinvaliduserid";
	/**
	 * These two values start 'businessruleregularextensionwithmailbox' rather than
	 * 'businessrulemailbox' like the rest of the mailbox group, and end in 'update' or 'delete'.
	 */
	public static final String BUSINESS_RULE_MAILBOX_CANNOT_UPDATE_REGULAREXTENSION = "businessruleregularextensionwithmailboxupdate";
	public static final String BUSINESS_RULE_MAILBOX_CANNOT_DELETE_REGULAREXTENSION = "businessruleregularextensionwithmailboxdelete";
	public static final String BUSINESS_RULE_MAILBOX_MAX_CALLER_MSGSIZE_GREATER_THAN_VMBOXSIZE = "businessrulemailboxmaxcallermsgsizegreaterthanvmboxsize";
	public static final String BUSINESS_RULE_MAILBOX_VMBOXSIZE_GREATER_THAN_SYSTEM_CAPACITY = "businessrulemailboxvmboxsizegreaterthansystemcapacity";
	public static final String BUSINESS_RULE_MAILBOX_SYSCAP_GREATER_THAN_LICENSECAP = "businessrulemailboxsyscapgreaterthanlicensecap";
	public static final String BUSINESS_RULE_MAILBOX_SYSCAP_GREATER_THAN_TOTAL_USED_MAILBOXSIZE = "businessrulemailboxsyscapgreaterthantotalusedmailboxsize";
	public static final String BUSINESS_RULE_MAILBOX_MAX_MAILBOX_SIZE_LESS_THAN_MAX_MAILBOXSIZE_MIN = "businessrulemailboxmaxmailboxsizelessthanmaxmailboxsizemin";
	/**
	 * Call park name length, then module retrieval: a CUE-specific key and a general one.
	 */
	public static final String BUSINESS_RULE_CALLPARK_NAME_LENGTH_RANGE = "businessrulecallparknamelengthrange";
	public static final String COULD_NOT_RETRIVE_CUE_MODULE =  "couldnotretrivecuemodule";
	public static final String COULD_NOT_RETRIVE_MODULE =  "couldnotretrivemodule";
	/**
	 * NCE keys carry coded prefixes: OOB_201 to OOB_219 here, DAE_101 to DAE_113, TRE_16, GUIE_101
	 * and GUIE_102, then BLE_301 to BLE_312; each number appears once within its prefix.
	 */
	public static final String UN_SUPPORTED_NCE_SOFTWARE = "OOB_201_unsupportedncesoftware";
	public static final String NCE_NOT_AVAILABLE = "OOB_202_ncenotavailable";
	public static final String NCE_IS_NOT_IN_STEADY_STATE = "OOB_203_nceisnotinsteadystate";
	public static final String NCE_IS_IN_OFFLINE_PROMPT = "OOB_204_nceisinofflineprompt";
	public static final String NCE_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE = "OOB_205_ncesessionnotavailable";
	public static final String NCE_ENABLE_MODE_ERROR_MESSAGE = "OOB_206_nceenablemodeerrormessage";
	public static final String NCE_IS_IN_BOOTLOADER_PROMPT = "OOB_207_nceisinbootloaderprompt";
	public static final String NCE_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE_UI = "OOB_208_nceinterfaceuierrormessage";
	public static final String NCE_RELOAD_MESSAGE = "OOB_209_ncereloadmessage";
	public static final String NCE_LINE_NO_COULD_NOT_BE_FOUND = "OOB_210_ncelinenocouldnotbefound";
	
	public static final String NCE_VERSION_RETRIVE_FAILED = "OOB_211_nceversionretrivefailed";
	public static final String NCE_SERVICE_ENGINE_CONF_FAILED = "OOB_212_nceserviceengineconffailed";
	/**
	 * Valued 'OOB_213_ncestaticcommandsleepthreadinterrupted'; equal to neither CUE
	 * sleep-interrupted key.
	 */
	public static final String NCE_STATIC_COMMAND_SLEEP_THREAD_INTERRUPTED = "OOB_213_ncestaticcommandsleepthreadinterrupted";
	public static final String NCE_SERVICE_ENGINE_IS_NOT_CONFIGURED = "OOB_214_nceserviceenginenotconfigured";
	public static final String NCE_MODULE_ON_POST_INSTALL_PROMPT = "OOB_215_ncemoduleonpostinstallprompt";
	public static final String NCE_SERVICE_ENGINE_INTF_IS_SHUTDOWN ="OOB_216_nceserviceengineintfisshutdown";
	public static final String NCE_IP_AND_GATEWAY_ARE_DIFFERENT = "OOB_217_nceipandgatewayaredifferent";
	public static final String NCE_UNSUPPORTED_SSH_VERSION = "OOB_218_ncessherrormessage";
	public static final String  NCE_UNN_AND_GATEWAY_ARE_DIFFERENT = "OOB_219_nceipunnumberedipanddefaultgatewayipdiff";
	
	/**
	 * DAE_ coded NCE keys for model and interface retrieval, persist, network, interface,
	 * commands, NTP, post-install and reload.
	 */
	public static final String NCE_INTERFACE_MODEL_RETRIVE_FAILED = "DAE_101_nceinterfacemodelretrivefailed";
	public static final String NCE_MODEL_MODEL_RETRIVE_FAILED = "DAE_102_ncemodelmodelretrivefailed";
	public static final String NCE_MODEL_PERSIST_EXCEPTION = "DAE_103_ncemodelpersistexception";
	public static final String NCE_IP_NOT_ON_SAME_NW = "DAE_104_nceipnotonsamenw";
	public static final String NCE_NO_VALID_INTERFACE_FOUND = "DAE_105_ncenovalidinterfacefound";
	public static final String NCE_PREREQUSITE_CMD_EXEC_FAILED = "DAE_106_nceprerequsitecmdexecfailed";
	public static final String NCE_EXECUTE_COMMAND_FAILED = "DAE_107_nceexecutecommandfailed";
	public static final String NCE_STATUS_CMD_EXEC_FAILED = "DAE_108_ncestatuscommandfailed";
	public static final String NCE_INTERFACE_CHECK_CMD_FAILED = "DAE_109_nceinterfacecheckcmdfailed";
	public static final String NCE_NTP_STATUS_COMMAND_FAILED = "DAE_110_ncentpstatuscommandfailed";
	public static final String NCE_POST_INSTALL_MODEL_RETRIVE_FAILED = "DAE_111_ncepostinstallmodelretrivefailed";
	public static final String NCE_RELOAD_COMMAND_FAILED = "DAE_112_ncereloadcommandfailed";
	public static final String COULD_NOT_RETRIVE_NCE_MODULE =  "DAE_113_couldnotretrivencemodule";
	/**
	 * Differs from the shared 'moduletransporterrormessage' by its 'TRE_16_' code and 'nce' text.
	 */
	public static final String NCE_TRANSPORT_ERROR_MESSAGE = "TRE_16_ncetransporterrormessage";
	/**
	 * GUIE_ coded availability and reload keys, paralleling ARGUS_UNAVAILABLE and
	 * ARGUS_CANT_BE_RELOADED.
	 */
	public static final String NCE_GUI_MODULE_NOT_AVAILABLE = "GUIE_101_ncenotavailable";
	public static final String NCE_GUI_CAN_NOT_RELOAD = "GUIE_102_ncecantbereloaded";
	
	/**
	 * The one NCE key in this stretch without a code prefix; its value is plain
	 * 'nceconfiguredwithloopbackinterface'.
	 */
	public static final String NCE_CONFIGURED_WITH_LOOPBACK_INTERFACE = "nceconfiguredwithloopbackinterface";
	/**
	 * BLE_ coded NCE keys for address, hostname, domain, admin and NTP rules; the last two cover
	 * an existing TPO ID and SCTP peer.
	 */
	public static final String  NCE_DEFAULT_IP_ADDRESS_ARE_EQUAL = "BLE_301_ncedefaultipaddressareequal";
	public static final String BUSINESS_RULE_NCE_IP_ADDRSS_NOT_ON_NW = "BLE_302_businessrulenceipaddressnotonnw";
	public static final String NCE_IP_EQUALS_TO_PRIVATE_IP_ADDRESS = "BLE_303_nceipequalstoprivateipaddress";
	public static final String NCE_HOSTNAME_INCORRECT_LENGTH = "BLE_304_ncehostnameincorrectlength";
	public static final String INVALID_HOSTNAME_NCE_HOSTNAME = "BLE_305_invalidhostnamencehostname";
	public static final String NCE_INVALID_DOMAIN_NAME = "BLE_306_nceinvaliddomainname";
	public static final String NCE_INVALID_ADMIN_USERNAME = "BLE_307_nceinvalidadminusername";
	public static final String NCE_ADMIN_USER_INCORRECT_PATTERN = "BLE_308_nceadminuserincorrectpattern";
	public static final String NCE_INVALID_ADMIN_PASSWORD = "BLE_309_nceinvalidadminpassword";
	/**
	 * Differs from the shared 'primaryntpsecondaryntpsame' only by the 'BLE_310_' prefix.
	 */
	public static final String NCE_PRIMARY_NTP_SECONDARY_NTP_SAME = "BLE_310_primaryntpsecondaryntpsame";
	public static final String  NCE_TPO_ID_EXISTS = "BLE_311_ncetpoidexists";
	public static final String  NCE_SCTP_PEER_EXISTS = "BLE_312_ncesctppeerexists";
	
	/**
	 * More hunt-group keys: duplicate and pilot numbers in lists, types and leading digits; values
	 * start 'oob' or 'businessrulehuntgroup'.
	 */
	public static final String OOB_VOICE_HUNTGROUP_DUPLICATE_NUMBER_IN_LIST  =   "oobvoicehuntgroupduplicatenumberinlist";
	/**
	 * The value reads 'oobhuntgroupmatchingprimarysecodnaryleadingdigits'.
	 */
	public static final String OOB_HUNTGROUP_MATCHING_PRIMARY_SECONDARY_LEADING_DIGITS = "oobhuntgroupmatchingprimarysecodnaryleadingdigits";
	public static final String OOB_HUNTGROUP_PILOT_NUMBER_IN_LIST =   "oobhuntgrouppilotnumberinlist";
	public static final String OOB_HUNTGROUP_TYPE_NOT_SUPPORTED =  "oobhuntgrouptypenotsupported";
    /**
     * Wrong member counts split by voice and ephone; the values end in 'voice' and 'ephone'.
     */
    public static final String BUSINESS_RULE_VOICE_HUNTGROUP_WRONG_NUMBER_OF_MEMBERS_IN_LIST = "businessrulehuntgroupwrongnumberofmembersinlistvoice";
	public static final String BUSINESS_RULE_EPHONE_HUNTGROUP_WRONG_NUMBER_OF_MEMBERS_IN_LIST = "businessrulehuntgroupwrongnumberofmembersinlistephone";
    public static final String  BUSINESS_RULE_HUNTGROUP_PILOT_NUMBER_IN_LIST = "businessrulehuntgrouppilotnumberinlist";
	public static final String  BUSINESS_RULE_HUNTGROUP_NON_EXTENSION_NUMBER_IN_LIST =  "businessrulehuntgroupnonextensionnumberinlist";
	/**
	 * These two extend BUSINESS_RULE_HUNTGROUP_PN_ASSIGNED_AS_FN's value with 'delete' and 'edit'.
	 */
	public static final String  BUSINESS_RULE_HUNTGROUP_PN_ASSIGNED_AS_FN_DELETE = "businessrulehuntgrouppnassignedasfndelete";
	public static final String  BUSINESS_RULE_HUNTGROUP_PN_ASSIGNED_AS_FN_EDIT =  "businessrulehuntgrouppnassignedasfnedit";
	/**
	 * Voice hunt-group pilot and final number keys; each value ends in 'voice'.
	 */
	public static final String  BUSINESS_RULE_HUNTGROUP_VOICE_INVALID_PILOT_NUMBER =  "businessrulehuntgroupinvalidpilotnumbervoice";
	public static final String  BUSINESS_RULE_VOICE_HUNTGROUP_INVALID_FINAL_NUMBER =  "businessrulehuntgroupinvalidfinalnumbervoice";
	public static final String  BUSINESS_RULE_VOICE_HUNTGROUP_WRONG_FINAL_NUMBER =  "businessrulehuntgroupwrongfinalnumbervoice";
	
	public static final String 	BUSINESS_RULE_VOICE_HUNTGROUP_INVALID_NUMBER_IN_LIST =  "businessrulehuntgroupinvalidnumberinlistvoice" ;
	/**
	 * BACD final number rule; the other BACD business-rule keys come later.
	 */
	public static final String BUSINESS_RULE_HUNTGROUP_BACD_FN_NOT_ALLOWED = "businessrulehuntgroupbacdfnnotallowed";
	
	/**
	 * ACL keys use camelCase values ('aclTagInUse', 'aclInvalidProtocol' and so on), so
	 * case-sensitive matching must keep that casing; the two BL_ IP keys share the style.
	 */
	public static final String ACL_BL_TAG_ALREADY_IN_USE = "aclTagInUse";
	public static final String ACL_BL_INVALID_PROTOCOL = "aclInvalidProtocol";
	public static final String ACL_BL_INVALID_DSCP_VALUE = "aclInvalidDscpValue";
	public static final String ACL_BL_INVALID_PRECEDENCE_VALUE = "aclInvalidPrecedenceValue";
	public static final String ACL_BL_INVALID_TOS_VALUE = "aclInvalidTOSValue";
	/**
	 * The log and log-input key is valued 'aclLogLogInputValidation'.
	 */
	public static final String ACL_BL_LOG_LOGINPUT_TRUE = "aclLogLogInputValidation";
	public static final String ACL_BL_INVALID_ICMP_PARAMETERS = "aclIcmpParametersInvalid";
	public static final String ACL_BL_INVALID_IGMP_PARAMETERS = "aclIgmpParametersInvalid";
	public static final String BL_INVALID_IP_ADDRESS = "invalidIPAddress";
	public static final String BL_INVALID_IP_MASK = "invalidIpMask";
	public static final String ACL_BL_INVALID_PORT = "aclInvalidPort";
	public static final String ACL_BL_INVALID_UPPER_PORT = "aclInvalidUpperPort";
	public static final String ACL_BL_INVALID_NAME = "aclInvalidName";
	public static final String ACL_BL_NAME_TYPE_MISMATCH = "aclNameTypeMismatch";
	
	/**
	 * Route-map entry name mismatch, camelCase like the ACL keys.
	 */
	public static final String ROUTEMAP_ENTRY_NAME_MISMATCH = "routeMapEntryNameMismatch";
	
	/**
	 * Transform set keys, all camelCase: empty name, invalid auth and encryption combination, and
	 * use by an IPsec profile or a crypto map.
	 */
	public static final String TRANSFORM_SET_NAME_EMPTY = "transformSetNameEmpty";
	public static final String TRANSFORM_SET_COMBINATION_INVALID = "transformSetAuthEncrCombinationInvalid";
	public static final String TRANSFORM_SET_USED_BY_IPSEC_PROFILE = "transformSetUsedByIpsecProfile";
	public static final String TRANSFORM_SET_USED_BY_CRYPTO_MAP = "transformSetUsedByCryptoMap";
	
	/**
	 * DAE_115 coded; the value mentions trunks and DSP resources.
	 */
	public static final String NOT_ENOUGH_DSP = "DAE_115_trunksnotenoughdspresources";
	
	/**
	 * Package and installer keys; the package file value reads 'packageiledoesnotexists'.
	 */
	public static final String PACKAGE_DIR_DOESNOT_EXISTS = "packagedirdoesnotexists";
	public static final String PACKAGE_FILE_DOESNOT_EXISTS = "packageiledoesnotexists";
	public static final String INSTALLER_LANGUAGE_FILES_NOT_AVAILABLE = "installerlanguagefilesnotavailable";
	/**
	 * CPM object and host IP read failures, host unreachable from the module, and install timeout.
	 */
	public static final String COULD_NOT_READ_CPM_OBJECT = "couldnotreadcpmobject";
	public static final String COULD_NOT_READ_HOST_IP = "couldnotreadhostipaddress";
	public static final String HOST_NOT_REACHABLE_FROM_MODULE = "hostnotreachablefrommodule";
	public static final String MODULE_APP_INSTALLATION_TIMED_OUT = "moduleappinstallationtimedout";
	
	//Error Handling Messages
	public static final String MODULE_COMMUNICATION_FAILED = "modulecommunicationfailed";
	public static final String MODULE_APP_INSTALL_FAILED = "moduleapplicationinstallationfailed";
	public static final String MODULE_APP_UNINSTALL_FAILED = "moduleapplicationuninstallationfailed";
	public static final String MODULE_RESET_FAILED = "moduleresetfailed";
	public static final String MODULE_LOGIN_FAILED = "moduleloginfailed";
	
	//For IPSla creation
	public static final String BUSINESS_RULE_TRACK_TAG_IN_USE = "businessruletrackobjecttaginuse";
	public static final String BUSINESS_RULE_TRACK_TAG_NOT_IN_USE = "businessruletrackobjecttagnotinuse";
	public static final String BUSINESS_RULE_IPSLA_TAG_IN_USE = "businessruleipslataginuse";
	public static final String  BUSINESS_RULE_IPSLA_TAG_NOT_IN_USE= "businessruleipslatagnotinuse";
	
	//For WI functionality
	public static final String BUSINESS_RULE_CANT_DEL_USER_MULTI_WI_ASSOCIATED = "businessrulecantdelusermultiwiassociated";
	public static final String CANNOT_DELETE_WI_ASSOC_MULTIPLE_WIS_ASSOC = "cannotdeletewiassocmultiplewisassoc";
	
	//For Community functionality
	public static final String CANNOT_CREATE_PROFILE_DEVICE_IN_SAME_VOICEMODE = "cannotcreateprofilesamevoicemode";
	public static final String CANNOT_CREATE_PROFILE_DEVICE_ALREADY_HAS_PROFILE = "cannotcreateprofilesincealreadyexists";
	public static final String CANNOT_ADD_DEVICE_TO_COMMUNITY = "devicesexceedcommunitymaxlimit";
	public static final String CANNOT_CHANGE_COMMUNITY_NAME = "cannotchangecommunityname";

	//Waas Module error  messages
	public static final String WAAS_UNSUPPORTED_VERSION = "waasunsupportedversion";
	public static final String WAAS_MODULE_RELOAD_MESSAGE = "waasmodulereloadmessage";
	public static final String WAAS_IP_AND_GATEWAY_ARE_DIFFERENT = "waasipandgatewayaredifferent";
	public static final String WAAS_UNN_AND_GATEWAY_ARE_DIFFERENT = "waasipunnumberedipanddefaultgatewayipdiff";
	public static final String WAAS_IP_UNNUMBERED_INTERFACE_NOT_AVAILABLE = "waassessionnotavailable";
	public static final String WAAS_INVALID_DNS = "waasinvaliddns";
	public static final String WAAS_INVALID_NTP = "waasinvalidntp";
	public static final String WAAS_INVALID_CM = "waasinvalidcm";
	public static final String WAAS_INVALID_GATEWAY = "waasinvalidgateway";
	public static final String WAAS_INVALID_INTERFACE_IP = "waasinvalidinterfaceip";
	public static final String WAAS_INVALID_IP_IN_WCCP_ROUTER_LIST = "waasinvalidipinwccprouterlist";
	
	/*
	 * Exceptions
	 */
	public static final String WAAS_GENERIC_ERROR = "waasgenericerror";
	public static final String WAAS_CME_ENABLE_FAILED = "waascmsenablefailed";
	
	
	/**
	 * Generic module interface shutdown and post-install prompt keys, distinct from the CUE, ARGUS
	 * and NCE forms.
	 */
	public static final String MODULE_INTERFACE_IS_SHUTDOWN = "moduleinterfaceisshutdown";
	public static final String MODULE_IS_IN_POSTINSTALL_PROMPT = "moduleisinpostinstallprompt";
	
	//For VTR tag ID error message
	public static final String BUSINESS_RULE_VTR_TAGID_EXISTS = "businessrulevtrtagidexists";
	
	//For RollBack
	public static final String ROLLBACK_NW_CONNECTIVITY_ISSUE = "rbnotsupportednwconnetivityissue";
	public static final String ROLLBACK_FLASH_NOT_AVAILABLE = "rbflashnotavailable";
	public static final String ROLLBACK_RUNNINGCONFIG_NOT_DETECTABLE = "rbrunningconfignotdetectable";
	public static final String ROLLBACK_FLASH_WITHOUT_ENOUGH_SPACE = "rbflashwithoutenoughspace";
	public static final String ROLLBACK_IOS_NOT_SUPPORT_RB = "rbiosnotsupportrollback";
	public static final String ROLLBACK_BACKUP_MODULE_CONFIG_FAILED = "rbbackupmoduleconfigfailed";
	public static final String ROLLBACK_BACKUP_IOS_FAILED = "rbbackupiosconfigfailed";
	public static final String ROLLBACK_FAILED_FOR_MODULE = "rbfailedformodule";
	/**
	 * Named IN_ROUTER but valued 'rbfailedfordevice'.
	 */
	public static final String ROLLBACK_FAILED_IN_ROUTER = "rbfailedfordevice";
	
	/**
	 * A camelCase workaround message key.
	 */
	public static final String SDM_APPLET_CRASH_WORKAROUND_MSG = "sdmAppletCrashMessage";
	
	//BACD
	public static final String BUSINESS_RULE_BACD_ERROR_QUEUE_HUNT_OPTION_MEU_NUMBER_CHANGE_NOT_ALLOWED = "businessrulebacderrorqueuehuntoptionmenunumberchangenotallowed";
	public static final String BUSINESS_RULE_BACD_ERROR_DIAL_PEER_IN_USE_IN_AA = "businessrulebacderrordialpeerinuseinaa";
	public static final String BUSINESS_RULE_BACD_ERROR_HUNT_GROUP_IN_USE_IN_AA = "businessrulebacderrorhuntgroupinuseinaa";
	public static final String BUSINESS_RULE_BACD_DUPLICATE_SERVICE_NAME = "businessrulebacdduplicateservicename";
	public static final String BUSINESS_RULE_BACD_ERROR_WHILE_FETCHING_AA = "businessrulebacderrorwhilefetchingaa";
	public static final String BUSINESS_RULE_BACD_ERROR_WHILE_FETCHING_QUEUE = "businessrulebacderrorwhilefetchingqueue";
  
  /**
   * GUI BACD keys: overriding a menu option, generic error, multiple queue or interactive
   * services, missing prompt or script.
   */
  public static final String GUI_BACD_ERROR_OVERRIDING_MENU_OPTION = "guibacderroroverridingmenuoption";
  public static final String GUI_BACD_GENERIC_ERROR = "guibacdgenericerror";
  public static final String GUI_BACD_MULTIPLE_QUEUE_SERVICE_ERROR = "guibacdmultiplequeueserviceerror";
  public static final String GUI_BACD_MULTIPLE_INTERACTIVE_SERVICE_ERROR = "guibacdmultipleinteractiveserviceerror";
  public static final String GUI_BACD_PROMPT_NOT_AVAILABLE_ERROR = "guibacdpromptnotavailableerror";
  public static final String GUI_BACD_SCRIPT_NOT_AVAILABLE_ERROR = "guibacdscriptnotavailableerror";
  
//EFX Language Install
	public static final String NOT_ENOUGH_SPACE_AVAILABLE_ON_FLASH = "notenoughspaceavailableonflash";
	public static final String FLASH_WITH_SLOT_NOT_FOUND = "filashwithslotnotfound";
	public static final String FILE_HAVE_WHITE_SPACE = "filehavewhitespace";
	public static final String INVALID_PROMPT_FILE = "invalidapromptfile";
	public static final String FILE_DOWLOAD_FAILED = "filedownloadfailed";
	/**
	 * Named SZIE, valued 'invalidfilesize'.
	 */
	public static final String INVALID_FILE_SZIE = "invalidfilesize";
	public static final String INVALID_BACD_FILE_EXTENSION = "invalidbacdfileextension";
  public static final String BACD_PROMPT_SCRIPT_FILE_UPLOAD_FAILED = "bacdpromptscriptfileuploadfailed";
	public static final String LANGUAGE_INSTALLATION_FAILED = "languageinstallfailed";
	/**
	 * Install failure has a plain key and a host-unreachable variant whose value extends
	 * 'languageinstallfailed', so a prefix test on the plain value matches both.
	 */
	public static final String LANGUAGE_INSTALLATION_FAILED_AS_HOST_NOT_REACHABLE = "languageinstallfailedashostisnotreachable";
	public static final String LANGUAGE_UN_INSTALLATION_FAILED = "languageuninstallfailed";
	
	//For VLAN element error message
	public static final String BUSINESS_RULE_MODIFICATION_PORT_IN_EC = "businessrulemodificationportinec";
	
  public static final String BUSINESS_RULE_ADMINISTRATIVE_PORT  = "businessruleadministrativeport";
    
    //For QOS 
	public static final String BUSINESS_RULE_QOSCLASS_ATTACHED  = "businessruleqosclassattached";    
	public static final String BUSINESS_RULE_QOSPOLICY_INTERFACES  = "businessruleqospolicyinterfaces";    
    public static final String BUSINESS_RULE_QOSPOLICY_EGRESS  = "businessruleqospolicyegress";    
    public static final String BUSINESS_RULE_QOSPOLICY_NAME  = "businessruleqospolicyname";    
	
    /**
     * REP and VLAN keys: port type, admin mode, port in EC, VLAN delete and create.
     */
    public static final String BUSINESS_RULE_REP_PORT_TYPE  = "businessrulerepporttype";    
    public static final String BUSINESS_RULE_REP_ADMIN_MODE  = "businessrulerepadminmode";    
    public static final String BUSINESS_RULE_REP_PORT_IN_EC  = "businessrulerepportinec";    
    public static final String BUSINESS_RULE_VLAN_DELETE  = "businessrulevlandelete";    
    public static final String BUSINESS_RULE_VLAN_CREATE  = "businessrulevlancreate";    
    
    public static final String BUSINESS_RULE_PORT_MODIFICATION_WANAPUM  = "businessruleportmodificationwanapum";    

    //For ETHERCHANNELPORT error messages
    public static final String BUSINESS_RULE_BACKPLANE_PORTS_ETHERCHANNEL  = "businessrulebackplaneportsetherchannel";  
    public static final String BUSINESS_RULE_MODE_ETHERCHANNEL  = "businessrulemodesetherchannel";  
    public static final String BUSINESS_RULE_STATIC_MAC_ETHERCHANNEL  = "businessrulestaticmacetherchannel";
    
    //For ETHERNETPORT error messages
    public static final String BUSINESS_RULE_PORTSECURITY_ETHPORT  = "businessruleportsecurityethport";      
    
    //For ETHERCHANNELPORT error messages
    public static final String BUSINESS_RULE_ETHERCHANNEL_LAYER3  = "businessruleetherchannellayer3";  
    public static final String BUSINESS_RULE_ETHERCHANNEL_PS  = "businessruleetherchannelps";  
    public static final String BUSINESS_RULE_ETHERCHANNEL_PROTOCOL  = "businessruleetherchannelprotocol";  
    public static final String BUSINESS_RULE_ETHERCHANNEL_PORT_TYPE  = "businessruleetherchannelporttype";
    public static final String BUSINESS_RULE_ETHERCHANNEL_LAYER3_ADMINMODE  = "businessruleetherchannellayer3adminmode";
    public static final String BUSINESS_RULE_ETHERCHANNEL_LAYER2_ADMINMODE  = "businessruleetherchannellayer2adminmode";
      
    public static final String BUSINESS_RULE_ETHERCHANNEL_REP = "businessruleetherchannelrep";    
    public static final String BUSINESS_RULE_VLAN_CONFIG= "businessrulevlanconfig";
    
    //For InterfaceVirtualPort IP address error messages
    public static final String BUSINESS_RULE_HYPIPADDRESS_OVERLAPS  = "businessrulehypipaddressoverlaps";
    public static final String BUSINESS_RULE_HYPDEFAULTGATEWAYIPADDRESS_OVERLAPS  = "businessrulehypdefaultgatewayipaddressoverlaps";
    public static final String BUSINESS_RULE_HYPIPADDRESS_OVERLAPS_SE_INTERFACE  = "businessrulehypipaddressoverlapsseinterface";
    public static final String BUSINESS_RULE_HYPDEFGATEWAYADDRESS_OVERLAPS_SE_INTERFACE  = "businessrulehypdefgatewayaddressoverlapsseinterface";
    public static final String BUSINESS_RULE_HYPIPDEFGATEWAYADDRESS_NOT_SAME  = "businessrulehypipdefgatewayaddressnotsame";
    public static final String BUSINESS_RULE_INTF_OVERLAPS = "businessruleinterfaceipoverlapswithinterface";
     
    //Connector Strings for Messages in Home UI.
	public static final String CONSOLE_PORT_CONNECTOR_STR1 = "devicewizardcpcStr1";
	public static final String CONSOLE_PORT_CONNECTOR_STR3 = "devicewizardcpcStr3";
	public static final String CONSOLE_PORT_CONNECTOR_STR4 = "devicewizardcpcStr4";
	public static final String CONSOLE_PORT_CONNECTOR_STR6 = "devicewizardcpcStr6";
	
	/**
	 * Connection failure keys: general communication, lost connectivity, unknown host,
	 * authentication and timeout.
	 */
	public static final String COMMUNICATION_FAILURE_MSG = "communicationfailure";
	public static final String CONNECTIVITY_LOST_FAILURE_MSG = "connectivitylost";
	public static final String HOST_UNKNOWN_FAILURE_MSG = "hostunknown"; 
	public static final String AUTHENTICATION_FAILURE_MSG = "authenticationfailure";
	public static final String CONNECTION_TIMEDOUT_FAILURE_MSG = "connectiontimedout";

	// Field handler set by Hibernate's javassist bytecode enhancement
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Returns the handler last passed to setFieldHandler on this instance, or null if none has
	 * been; the field belongs to each instance even though every key above is static.
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Stores the handler with no checks, replacing any earlier one; passing null clears it, after
	 * which getFieldHandler returns null.
	 */
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}
}
