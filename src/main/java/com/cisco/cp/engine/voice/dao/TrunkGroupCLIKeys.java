package com.cisco.cp.engine.voice.dao;

/**
 * This class holds the String constants (command names and attribute keys)
 * used to generate CLI for the following commands:
 * 1. trunk group
 * 2. trunk group hunt-scheme
 * 3. voice-port dial-plan-port-location
 * 4. voice-port trunk-group
 * 5. interface dial-plan-interface-location
 * 6. interface trunk-group
 */
public class TrunkGroupCLIKeys {
	// Voice root level commands
    public static final String TRUNK_GROUP_MODE_COMMAND = "trunk";
    public static final String TRUNK_GROUP_HUNT_SCHEME_SUB_COMMAND = "hunt-scheme";
    public static final String VOICE_PORT_MODE_COMMAND = "voice-port";
    public static final String VOICE_PORT_TRUNK_GROUP_SUB_COMMAND = "trunk-group";
    public static final String INTERFACE_MODE_COMMAND = "interface";
    public static final String INTERFACE_TRUNK_GROUP_SUB_COMMAND = "trunk-group";
    
    // Keys used in attribute dictionary definitions for CLIs that generate
    // trunk group configuration.
    public static final String TRUNK_GROUP_KEY = "group";
    public static final String TRUNK_GROUP_NAME_KEY = "trunkGroupName";
    public static final String TRUNK_GROUP_HUNT_SCHEME_KEY = "trunkGroupHuntScheme";
    
    public static final String VOICE_PORT_LOCATION_KEY = "voicePortLocation";
    /**
     * These name and preference keys have the same values as the trunk group name key. Each must
     * match the attribute name in its own CLI definition, so they are not interchangeable if one
     * is renamed.
     */
    public static final String VOICE_PORT_TRUNK_GROUP_NAME_KEY = "trunkGroupName";
    public static final String VOICE_PORT_TRUNK_GROUP_PREFERENCE_KEY = "trunkGroupPreference";
    
    public static final String INTERFACE_LOCATION_KEY = "interfacename";
    public static final String INTERFACE_TRUNK_GROUP_NAME_KEY = "trunkGroupName";
    public static final String INTERFACE_TRUNK_GROUP_PREFERENCE_KEY = "trunkGroupPreference";
}
