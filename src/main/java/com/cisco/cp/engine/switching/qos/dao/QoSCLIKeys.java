/*
 * Holds the fixed strings used to build QoS class-map and policy-map configuration through the CLI
 * builder: command names, subcommand words, and the keys under which values are attached to a
 * command. A caller starts a CmdValues from a command-name constant and adds values keyed by these
 * strings. For fixed words the same constant is usually given as both key and value, as
 * QoSClassDAO does with match-any and ip. Every member is a static final String with a literal
 * value, so callers inline it at compile time and must be recompiled when one changes.
 */
package com.cisco.cp.engine.switching.qos.dao;

/*
 * Class is used to keep all a CLI key used for mapping the key with its values
 *
 */
public class QoSCLIKeys {

   // Main commands
   public static final String CLASSMAP_CMD = "class-map";
   public static final String POLICY_CMD = "policy-map";

   // Sub commands
   public static final String MATCH_SUBCMD = "match";
   /**
    * MATCH_ANY_SUBCMD serves as both key and value when a class-map is created or updated, while
    * delete pairs that key with the MATCH_ALL_SUBCMD value.
    */
   public static final String MATCH_ALL_SUBCMD = "match-all";
   public static final String MATCH_ANY_SUBCMD = "match-any";
   public static final String IP_SUBCMD = "ip";
   public static final String PRECEDENCE_SUBCMD = "precedence";
   public static final String DSCP_SUBCMD = "dscp";
   public static final String VLAN_SUBCMD = "vlan";
   public static final String COS_SUBCMD = "cos";
   public static final String SET_SUBCMD = "set";
   public static final String NAME_SUBCMD = "name";

   public static final String PRIORITY="priority";
   public static final String SHAPE="shape";
   public static final String AVERAGE="average";
   public static final String BANDWIDTH="bandwidth";
   public static final String REMAINING="remaining";
   public static final String PERCENT="percent";
   public static final String BANDWIDTH_KEY="bandwidthString";
   public static final String LIMIT_KEY="limit";
   public static final String QUE_LIMIT_KEY = "queLimitString";
   public static final String QUE_LIMIT_VALUE = "limitVal";
   public static final String QUE_LIMIT = "queue-limit";
   public static final String SHAPE_KEY="shapeavgString";
   public static final String QOS_GROUP_SUBCMD = "qos-group";
   public static final String ACCESS_GROUP_SUBCMD = "access-group";
   public static final String DESCRIPTION_SUBCMD = "description";
   public static final String CLASS_SUBCMD = "class";
   public static final String POLICE_SUBCMD="police";
   public static final String SET_PRE_SUBCMD = "set-prec-transmit";
   public static final String SET_DSCP_SUBCMD = "set-dscp-transmit";
   public static final String SET_COS_SUBCMD = "set-cos-transmit";
   public static final String SET_QOS_SUBCMD = "set-qos-transmit";
   public static final String TRANSMIT_SUBCMD = "transmit";
   public static final String DROP_SUBCMD = "drop";
   public static final String SERVICE_POLICY_SUBCMD = "service-policy";
   public static final String STR1_SUBCMD = "str1";
   public static final String STR2_SUBCMD = "str2";
   public static final String STR3_SUBCMD = "str3";
   public static final String STR4_SUBCMD = "str4";
   


   // Keys
   public static final String CLASSNAME_KEY         = "classname";
   public static final String POLICYNAME_KEY        = "policyMapTag";
   public static final String PRECEDENCE_KEY        = "precedenceval";
   public static final String DSCP_KEY              = "dcspval";
   public static final String VLAN_KEY              = "vlanval";
   public static final String ACCESS_KEY            = "accessval";
   public static final String DESCRIPTION_KEY       = "descriptionvalue";
   public static final String COS_KEY               = "cosvalue";
   public static final String QOS_GROUP_KEY         = "groupvalue";
    public static final String CONFORM_ACTION_KEY = "conform-action";
    public static final String EXCEED_ACTION_KEY = "exceed-action";
    public static final String VIOLATE_ACTION_KEY = "violate-action";
    public static final String ACTION_STRING_KEY = "action-string";

    public static final String CACTION_VALUE_KEY = "cactionvalue";
    public static final String EACTION_VALUE_KEY = "eactionvalue";
    public static final String VACTION_VALUE_KEY = "vactionvalue";

   public static final String CACTION_STRING = "caction-string";
   public static final String EACTION_STRING = "eaction-string";
   public static final String VACTION_STRING = "vaction-string";


   public static final String SERVICE_POLICY_KEY    = "srvpolicyname";
   public static final String SET_VAL_KEY    = "setval";
   public static final String STR1_KEY 				= "str1val";
	public static final String STR2_KEY    					= "str2val";
	public static final String STR3_KEY   					= "str3val";
	public static final String STR4_KEY   			= "str4val";
	
   
   //police parameters
   public static final String CIR_KEY                = "cir"; 
   public static final String PIR_KEY                = "pir";
   public static final String BC_KEY                = "bc";
   public static final String BE_KEY                = "be";


}
