/*
 * Holds the command names and value keys that the port policy reader and writer share, both to
 * read parsed interface service-policy lines and to build them back into CLI.
 */
package com.cisco.cp.engine.switching.qos.dao;

public class PortPolicyCLIKeys
{
    // ConfigValue keys
    public  static final String INTERFACE_CMD = "interface";
    public static final String SERVICE_POLICY_SUB_CMD = "service-policy";
    public static final String SERVICE_POLICY_INPUT_CMD = "input";
    public static final String SERVICE_POLICY_OUTPUT_CMD = "output";

    //Text Values
    public static final String INTERFACE_NAME_KEY = "interfacename";
    public static final String INPUT_POLICY_NAME_KEY = "inputPolicyName";
    public static final String OUTPUT_POLICY_NAME_KEY = "outputPolicyName";
}
