/*
 * Holds the string constants shared by the PfR writers and readers when they build or parse
 * commands through the cliparser classes. Lowercase hyphenated values match CLI keywords and serve
 * as command names or as keyword values. Values starting with "PfR" are keys under which variable
 * parameters are stored in CmdValues. PfRBrDAO, for example, stores the local interface name under
 * LOCAL_INTERFACE, and PfRBrUtil reads it back with the same key. A key changed here must
 * therefore stay consistent for both the writing and the reading code. POLICY_RULES_NAME and
 * POLNAME hold the same value, so they name the same parameter.
 */
package com.cisco.cp.engine.routing.pfr.dao;

/**
 * Every constant comes from one comma-separated declaration, and fields in an interface are
 * implicitly public, static and final. The embedded comments only group the constants; they do not
 * start new declarations.
 */
public interface PfRCLIKeys {
    /** Keychain specific */
    public  static final String
       KEY_CHAIN = "key-chain",
       KEY = "key",
       CHAIN = "chain",
       KEY_STRING = "key-string",

       KEYCHAINNAME = "PfRKeyChainStr",
       KEYCHAINID = "PfRKeyChainKeyId",
       KEYCHAINKEYSTR = "PfRKeyChainKeyStr",
    /** PFR Commands and Attributes */
       OER = "oer",
       SHUTDOWN = "shutdown",
       RESOLVE = "resolve",
       POLICY_RULES = "policy-rules",
       LEARN = "learn",
       AGGREGATION_TYPE = "aggregation-type",
       THROUGHPUT = "throughput",
       PERIODIC_INTERVAL = "periodic-interval",
       MONITOR_PERIOD = "monitor-period",
       PERIODIC_VAL = "PfRLrnPeriodic",
       MONITOR_VAL =  "PfRLrnMonitor",
       LIST = "list",
       SEQ = "seq",
       REFNAME  = "refname",
       TRAFFIC_CLASS = "traffic-class",
       APPLICATION = "application",
       NBAR = "nbar",
       BORDER = "border",
       INTERFACE = "interface",
       LOCAL = "local",
       MASTER = "master",
       OER_MAP = "oer-map",
       MATCH = "match",
       SET = "set",
       SEQUENCE =  "PfRMapSeq",
       POLNAME = "PfRMapName",
       DELAY = "delay",
       UNREACHABLE = "unreachable",
       UNREACH_VAL_ABS = "unreach_abs",
       UNREACH_VAL_REL = "unreach_rel",
       MOS = "mos",
       MODE = "mode",
       MONITOR = "monitor", 
       MOD_MON_VAL = "modMonValue", 
       FAST = "fast",
       BOTH = "both",
       ROUTE = "route",
       CONTROL = "control",
       OBSERVE = "observe",
       SELECT_EXIT = "select-exit",
       SEL_EXIT_VAL = "PfRMapModSelectExit",
       ABSOLUTE = "absolute",
       RELATIVE = "relative",
       THRESHOLD = "threshold",
       PERCENT = "percent",
       RANGE = "range",
       PRIORITY = "priority",
       VARIANCE = "variance",
       JITTER = "jitter",
       DEL_VAL_ABS = "PfRMapDelayAbs",
       DEL_VAL_REL = "PfRMapDelayRel",
       MOS_VAL_THR = "PfRMapMosThr",
       MOS_VAL_PCT = "PfRMapMosPercent",
       ACT_PRB_TGT_IP =  "PfRMapProbeTgtIpaddr",
       ACT_PRB_TGT_PORT =  "PfRMapProbeTgtPort", 
       ACT_PRB_TGT_CODEC =  "PfRMapProbeCodec",
       PROBE = "probe",
       FREQUENCY = "frequency",
       ACTIVEPROBE = "active-probe",  
       TGT_PORT = "target-port",
       CODEC = "codec",
       PRB_FREQ =  "PfRMapProbeFreq",
       RESOLVE_NAME =  "PfRMapPriName",
       RESOLVE_PRI =  "PfRMapPriVal",
       RESOLVE_VAR =  "PfRMapPriVar",
       MATCH_LRN_LIST_NAME = "PfRMapLrnListName",
       MODE_ROUTE_VAL = "PfRMapModRoute",
       LOCAL_INTERFACE = "PfRBRLocalIntfName",
       MC_IPADDR = "PfRBRMCIpaddr",
       BR_KEYCHAIN = "PfRBRMCKeyChainName",
    
       POLICY_RULES_NAME =  "PfRMapName",
       MAX_RANGE = "max-range-utilization",
       MAX_RANGE_PCT = "PfRMaxRangePct",
       MC_BR_IP = "PfRMCBRIpaddr",
       MC_BR_KEY_CHAIN =  "PfRMCBRKeyChainName",
       MC_BR_IF_NAME = "PfRMCBRIntfName",
       MC_BR_IF_TYPE = "PfRMCBRIntfType",
       EXTERNAL = "external", 
       INTERNAL = "internal", 
    // Learn mode
       LEARN_AGG_PFX_LEN = "PfRLrnAggPfxLen",
       PREFIX_LENGTH = "prefix-length",
       LEARN_LIST_SEQ = "PfRLrnListSeq",
       LEARN_LIST_NAME = "PfRLrnListName",
       LEARN_LIST_NBAR_APPL_NAME = "PfRLrnListTCNbarName",
       
    /** IP specific  */
       IP = "ip",
       CEF = "cef",
       ADDRESS = "address",
    //      Interface Specific 
       INTERFACENAME = "interfacename",
       INTERFACEIP = "interfaceIP",
       INTERFACESUBNET = "interfaceSubnet";

    }
