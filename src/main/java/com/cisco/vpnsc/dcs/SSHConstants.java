/*
 * Gathers the codes and strings an SSH 1.5 client uses: version banner parts, error codes, cipher
 * and authentication numbers with name tables, message type bytes and protocol flag bits. Classes
 * that implement or reference the interface share these values. The message classes take their
 * packet type bytes from here, and error codes such as the compression-level one are passed into
 * ProtocolProviderException.
 */
package com.cisco.vpnsc.dcs;

/**
 * This interface declares all the constants used in a SSH session.
 */
public interface SSHConstants{

    /* Flags for SSH protocol */
    public static final String SSHV1 = "SSH-1.5-SRI-1.0\n";
    /**
     * The banner in SSHV1 is this prefix, major 1, a dot, minor 5, a dash and the implementation
     * string with its trailing newline.
     */
    public static final String SSH_VERSION_PREFIX = "SSH-";
    public static final int  SSH_PROTOCOL_MAJOR_VER = 1;
    public static final int  SSH_PROTOCOL_MINOR_VER = 5;
    public static final String  SSH_IMPL_VERSION = "SRI-1.0\n";

    /* Errors */
    public static final int SSH_BASE_ERROR = 12000;
    /**
     * Codes count up from the 12000 base, so this family spans 12001 to 12015.
     */
    public static final int SSH_ERROR_IMPLEMENTATION_ERROR = 12001;
    public static final int SSH_ERROR_INCOMPATIBLE_VERSION = 12002;
    public static final int SSH_ERROR_UKNOWN_PACKET_FORMAT = 12003;
    public static final int SSH_ERROR_CRC_CHECK_FAILED = 12004;
    public static final int SSH_ERROR_DECRYPTION_FAILED = 12005;
    public static final int SSH_ERROR_ENCRYPTION_FAILED = 12006;
    public static final int SSH_ERROR_INVALID_COMRESSION_LEVEL = 12007;
    public static final int SSH_ERROR_CIPHER_NOT_SUPPORTED = 12008;
    public static final int SSH_ERROR_KNOWNHOSTS_FILE_NOT_FOUND = 12009;
    public static final int SSH_ERROR_READING_KNOWNHOSTS_FILE = 12010;
    public static final int SSH_ERROR_KEY_EXCHANGE_FAILED = 12011;
    public static final int SSH_ERROR_AUTHENTICATION_FAILED = 12012;
    public static final int SSH_ERROR_EXEC_SHELL_REQUEST_DENIED = 12013;
    public static final int SSH_ERROR_PEER_CLOSED_CONNECTION = 12014;
    public static final int SSH_ERROR_INVALID_HOST_KEY = 12015;
    
    /* ciphers */
    public static final int KNOWN_CIPHER_COUNT = 8;
    /**
     * Values 0 to 7 double as indexes into knownCiphers, whose eight names match
     * KNOWN_CIPHER_COUNT.
     */
    public static final int SSH_CIPHER_NONE = 0;    /* no encryption */
    public static final int SSH_CIPHER_IDEA = 1;
    public static final int SSH_CIPHER_DES = 2;
    public static final int SSH_CIPHER_3DES = 3;
    public static final int SSH_CIPHER_TSS = 4;
    public static final int SSH_CIPHER_RC4 = 5;
    public static final int SSH_CIPHER_BLOWFISH = 6;
    public static final int SSH_CIPHER_3DES_DES = 7;
    /**
     * 8 is also SSH_CIPHER_BLOWFISH_CBC, so the two cannot both be case labels in one switch.
     */
    public static final int SSH_CIPHER_RESERVED = 8;
    public static final String knownCiphers[] = {"NONE","IDEA","DES","DES3",
                    "TSS","RC4","BLOWFISH","3DES->DES"};
    /**
     * Values 8 to 11 have no knownCiphers entry; using one as an index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int SSH_CIPHER_BLOWFISH_CBC = 8;
    public static final int SSH_CIPHER_3DES_CBC = 9;
    public static final int SSH_CIPHER_ARCFOUR = 10;
    public static final int SSH_CIPHER_CAST128_CBC = 11;

    /* authentication methods */
    public static final int KNOWN_AUTHENTICATION_METHOD_COUNT = 4;
    /**
     * Methods are numbered from 1 and index knownAuthenticationMethods directly, so its slot 0 is
     * RESERVED and it holds five entries for a count of 4.
     */
    public static final int SSH_AUTH_RHOSTS = 1;
    public static final int SSH_AUTH_RSA = 2;
    public static final int SSH_AUTH_PASSWORD = 3;
    public static final int SSH_AUTH_RHOSTS_RSA = 4;
    public static final String knownAuthenticationMethods[] = {"RESERVED",
                    "RHOSTS","RSA","PASSWORD","RHOSTS_RSA"};
   

    /* message types */
    public static final byte SSH_MSG_NONE = 0;
    /**
     * Message type bytes; SSH_CMSG_SESSION_KEY and SSH_CMSG_REQUEST_COMPRESSION are the packet
     * types that the two client message classes set.
     */
    public static final byte SSH_MSG_DISCONNECT = 1;
    public static final byte SSH_SMSG_PUBLIC_KEY = 2;
    public static final byte SSH_CMSG_SESSION_KEY = 3;
    public static final byte SSH_CMSG_USER = 4;
    public static final byte SSH_CMSG_AUTH_RHOSTS = 5;
    public static final byte SSH_CMSG_AUTH_RSA = 6;
    public static final byte SSH_SMSG_AUTH_RSA_CHALLENGE = 7;
    public static final byte SSH_CMSG_AUTH_RSA_RESPONSE = 8;
    public static final byte SSH_CMSG_AUTH_PASSWORD = 9;
    public static final byte SSH_CMSG_REQUEST_PTY = 10;
    public static final byte SSH_CMSG_WINDOW_SIZE = 11;
    public static final byte SSH_CMSG_EXEC_SHELL = 12;
    public static final byte SSH_CMSG_EXEC_CMD = 13;
    public static final byte SSH_SMSG_SUCCESS = 14;
    public static final byte SSH_SMSG_FAILURE = 15;
    public static final byte SSH_CMSG_STDIN_DATA = 16;
    public static final byte SSH_SMSG_STDOUT_DATA = 17;
    public static final byte SSH_SMSG_STDERR_DATA = 18;
    public static final byte SSH_CMSG_EOF = 19;
    public static final byte SSH_SMSG_EXITSTATUS = 20;
    public static final byte SSH_CMSG_CHANNEL_OPEN_CONFIRMATION = 21;
    public static final byte SSH_MSG_CHANNEL_OPEN_FAILURE = 22;
    public static final byte SSH_MSG_CHANNEL_DATA = 23;
    public static final byte SSH_MSG_CHANNEL_CLOSE = 24;
    public static final byte SSH_MSG_CHANNEL_CLOSE_CONFIRMATION = 25;
    public static final byte SSH_CMSG_UNIX_DOMAIN_X11_FORWARDING = 26;
    public static final byte SSH_SMSG_X11_OPEN = 27;
    public static final byte SSH_CMSG_PORT_FORWARD_REQUEST = 28;
    public static final byte SSH_MSG_PORT_OPEN = 29;
    public static final byte SSH_CMSG_AGENT_REQUEST_FORWARDING = 30;
    public static final byte SSH_SMSG_AGENT_OPEN = 31;
    public static final byte SSH_MSG_IGNORE = 32;
    public static final byte SSH_CMSG_EXIT_CONFIRMATION = 33;
    public static final byte SSH_CMSG_X11_REQUEST_FORWARDING = 34;
    public static final byte SSH_CMSG_AUTH_RHOSTS_RSA = 35;
    public static final byte SSH_MSG_DEBUG = 36;
    public static final byte SSH_CMSG_REQUEST_COMPRESSION = 37;
    
    /* SSH protocol flags */
    public static final int SSH_PROTOFLAG_SCREEN_NUMBER = 0x00000001;
    /**
     * Flags are single bits to be combined with OR: setting both gives 0x00000003.
     */
    public static final int SSH_PROTOFLAG_HOST_IN_FWD_OPEN = 0x00000002;

}//interface
