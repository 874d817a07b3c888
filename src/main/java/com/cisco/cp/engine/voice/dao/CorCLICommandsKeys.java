package com.cisco.cp.engine.voice.dao;

/**
 * This interface contains the CLI command keys for COR configuration.
 *
 */
public interface CorCLICommandsKeys {

    /**
     * COR_NAME_KEY and COR_LIST_MEMBER_NAME_KEY share the value key corName.
     */
    String DIAL_PEER_MODE_COMMAND = "dial-peer";
    String COR_CUSTOM_NAME_SUBCOMMAND = "name";
    String COR_LIST_MEMBER_SUBCOMMAND = "member";
    
    // CORKEY
    String COR_KEY = "cor";
    // CORCUSTOMKEY
    String COR_CUSTOM_KEY = "custom";
    // CORCUSTOMNAME KEY
     String COR_NAME_KEY = "corName";
     // CORLIST KEY
     String COR_LIST_KEY = "list";
     //CORLISTNAME KEY
     String COR_LIST_NAME_KEY = "corListName";
     //CORLISTMEMBER KEY
     String COR_LIST_MEMBER_NAME_KEY = "corName";
}
