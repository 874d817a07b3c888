package com.cisco.cp.engine.voice.dao;

/**
 * Key class used to map the mailbox attributes with the device CLI keywords
 */
public interface MailBoxKeys {
     /* mailboxUserName key */
    public static final String USERID = "userID";

    /** UsernameCommand **/    
    public static final String USERNAME_CMD = "username";

    /* username attribute defined in the datamodel */
    public static final String USERNAME = "userName";
    
    /* mailboxExtensionNo key */
    public static final String MBEXTNNUMBER = "phoneNumber";

    /* extension attribute defined in the datamodel */
    public static final String PHONENUMBER_CMD = "phonenumber";
    /* extension attribute defined in the datamodel */
    public static final String PHONENUMBER = "phonenumber";

    /* e164Number Key */
    public static final String MBE164NNUMBER = "phoneNumberE164";
    
    /* E164Number attribute defined in the datamodel */
    public static final String PHONENUMBERE164 = "phonenumberE164";
    /* E164Number attribute defined in the datamodel */
    public static final String PHONENUMBERE164_CMD = "phonenumberE164";

    /** MailboxCommand **/
    public static final String MAILBOX_CMD = "voice mailbox owner";

    /** MailboxOwnerNameCommand **/
    public static final String MAILBOXOWNERNAME = "name";
    /* Description attribute defined in the datamodel */
    public static final String DESCRIPTION = "description";
    /** DescriptionCommand **/
    public static final String DESCRIPTION_CMD = "description";

    /** ExpiryTimeCommand **/
    public static final String EXPIRATIONTIME_CMD = "expiration time";
    /* mailboxExpiryTime key */
    public static final String EXPIRATIONTIME = "days";

    /** GreetingCommand **/
    public static final String GREETING_CMD = "greeting";

    /* MaximumMBSize Key */
    public static final String MAILBOXSIZE = "mboxSize"; 
    /* MailboxSizeCommand */
    public static final String MAILBOXSIZE_CMD = "mailboxsize";
    /* mailboxSize attribute defined in the datamodel */
    public static final String MBOXSIZE = "mailboxSize";
    /* mailboxSizeCommand */
    public static final String MBOXSIZE_CMD = "size";
    /* MessageSize Key */
    public static final String MESSAGESIZE = "msgSize";
    
    /** MessageSizeCommand **/
    public static final String MESSAGESIZE_CMD = "messagesize";

    /* zeroOutNumber Key */
    public static final String ZEROOUTNUMBER = "zerooutNumber";
    /* ZerooutNumber attribute defined in the VOSM */
    public static final String ZEROOUTNUMBER_CMD = "zerooutnumber";

    /* Property greetingType Alternate value */
    public static final String GREETINGTYPE_ALTERNATE_CMD = "alternate";

    /* Property greetingType Standard value */
    public static final String GREETINGTYPE_STANDARD_CMD = "standard";

     /** Command **/
    public static final String COMMAND = "service-module service-Engine ";

     /** sessionCommand **/
    public static final String SESSION_COMMAND = " session";
     /** clearSessionCommand **/
    public static final String SESSION_CLEAR_COMMAND =" session clear";

     /** usernamePromt **/
    public static final String USERNAME_PROMPT = "Username:";

   /** Password_Prompt **/
    public static final String PASSWORD_PROMPT = "Password:";

   /** CUE_NEWLINE_PATTEREN **/
    public static final String CUE_NEWLINE_PATTEREN = "\\n";

   /** commandRetry **/
    public static final int COMMAND_RETRY = 1;

    /** Enable_Command **/
    public static final String ENABLE_CMD = "enable";

    /** Create_Command **/
    public static final String CREATE_CMD = "create";
    
    /** Delete_Command **/
    public static final String DELETE_CMD = "delete";

    /** tutorial_Command **/
    public static final String TUTORIAL_CMD = "tutorial";

    /** pin_Command **/
    public static final String PIN_CMD = "pin";

    /** password_Command **/
    public static final String PASSWORD_CMD = "password" ;

    /** emptyPassword **/
    public static final String EMPTY_PASSWORD = "generate password empty";

    /** emptyPIN **/
    public static final String EMPTY_PIN = "generate pin empty";
    
    /** Full Name Firstname defined in VoiceMailBoxSubscriberFullName **/
    public static final String FULLNAME_FIRST = "fullname first";
    /** Full Name Lastname defined in VoiceMailBoxSubscriberFullName **/
    public static final String FULLNAME_LAST = "fullname last";
    /** Full Name Display Name defined in VoiceMailBoxSubscriberFullName **/
    public static final String FULLNAME_DISPLAY = "fullname display";
    
    /** Show Users command **/
    public static final String SHOW_USERS = "show users";
    
}
