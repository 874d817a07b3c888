/*
 * Defines integer codes for interface kinds, grouped into numeric bands, and a holder that pairs
 * one code with a name, a file name, a phrase, a support flag and an attribute table. The
 * predicates at the bottom classify an instance only by where its code falls among those bands, so
 * a new constant's value decides how it is classified. Instances can only be built from this
 * package, since both constructors are package-private.
 */
package com.cisco.cp.engine.router.dictionary;

import java.util.Hashtable;

/**
 * List of interface type in the system
 */
public final class IfType {

    /**
     * Zero lies outside every range tested below, so each classification predicate returns false
     * for UNSUPPORTED.
     */
    public static final int UNSUPPORTED = 0;
    
    /**
     * Codes 1 to 9 fall in the 1..499 band, so isLANIf and isPhysicalIf are both true for them.
     */
    public static final int FASTETHERNET = 1;
    public static final int ETHERNET = 2;
    public static final int ETHERNET_10_100 = 3;
    public static final int GIGABIT_ETHERNET = 4;
    public static final int ETHERNET_SWITCH_PORT = 5;
    public static final int GIGABIT_ETHERNET_SWITCH_PORT = 6;
    public static final int DOT11RADIO = 7;
    public static final int SWITCH_MODULE_INTERFACE = 8;
    public static final int WLAN_AP = 9;
    
    /**
     * Codes from 501 upward fall in 499..999, making isWANIf and isPhysicalIf true; the numbering
     * has gaps, for example from 508 to 532.
     */
    public static final int SERIAL = 501;
    public static final int SERIAL_CSUDSU = 502;
    public static final int ADSL = 503;
    public static final int SHDSL = 504;
    public static final int ISDN_BRI_ST = 505;
    public static final int ISDN_BRI_U = 506;
    public static final int SERIAL_A_S = 507;
    public static final int SERIAL_CSUDSU_56K = 508;
    public static final int ADSL_ISDN = 532;
    public static final int IDS_SENSOR = 533;
    public static final int SERVICE_ENGINE = 534;
    public static final int TRANSPORT_OPT_SERVICE_ENGINE = 535;
    public static final int VDSL_ANNEXB_ATM = 536;
    public static final int VDSL_ANNEXB_ETHERNET = 537;
    public static final int VDSL_ANNEXA_ATM = 538;
    public static final int VDSL_ANNEXA_ETHERNET = 539;
    public static final int CELLULAR = 540;
    public static final int CABLE_MODEM = 541;
    public static final int INTEGRATED_SERVICE_ENGINE = 542;
    public static final int VOICE_BRI = 545;
    public static final int WLAN_GIGABIT_ETHERNET_SWITCH_PORT = 548;
    
    /**
     * Codes 1001 to 1011 satisfy isLogicalIf only, because isPhysicalIf stops at 999.
     */
    public static final int DIALER = 1001;
    public static final int TUNNEL = 1002;
    public static final int LOOPBACK = 1003;
    public static final int VIRTUAL_ACCESS = 1004;
    public static final int VIRTUAL_TEMPLATE = 1005;
    public static final int NULL = 1006;
    public static final int VLAN = 1007; 
    public static final int DSLCONTROLLER_ATM = 1008;
    public static final int ASYNC = 1009;
    public static final int BVI = 1010;
    public static final int SHDSLCONTROLLER_ATM = 1011;

    /**
     * Voice codes satisfy isVoiceIf and, because 1001..1999 contains them, isLogicalIf too; for
     * example, FXS 1501 passes both. The value 1503 is not defined.
     */
    public static final int FXS = 1501;
    public static final int FXO = 1502;
    public static final int FXS_DID = 1504;
    public static final int E_AND_M = 1505;
    

    private int _type;
    private String _name;
    /**
     * Holds the constructor's label argument, which getFilename returns.
     */
    private String _filename;
    private String _phrase;
    
    /**
     * These keep their defaults of false and null when the four-argument constructor is used.
     */
    private boolean _isSupport = false;
    private Hashtable _attrs = null;

    // constructor
    IfType(int type, String name,  String label, String phrase){
        // Callers of getAttrs must handle null for objects built this way, since _attrs is never
        // set here.
        _type      = type;
        _name      = name;
        _filename  = label;
        _phrase    = phrase;
    }

    // constructor
    IfType(int type, String name,  String label, String phrase, 
            boolean isSupport, Hashtable attrs){
        _type      = type;
        _name      = name;
        _filename  = label;
        _phrase    = phrase;
        _isSupport = isSupport;
        _attrs     = attrs;
    }

    // accessor
    public int getType(){
        return _type;
    }

    public String getName(){
        return _name;
    }

    public String getFilename(){
        return _filename;
    }

    public String getPhrase(){
        return _phrase;
    }

    public boolean isSupport(){
        return _isSupport;
    }
    
    public Hashtable getAttrs(){
        return _attrs;
    }

    /** Logical interface type test */    
    public boolean isLogicalIf(){
        // Both bounds are inclusive; for example, TUNNEL 1002 and E_AND_M 1505 both return true.
        if ( this._type >= 1001 && this._type <= 1999 )
            return true;
        return false;
    }
    
    /** Physical interface type test */
    public boolean isPhysicalIf(){
        if ( this._type >= 1 && this._type <= 999 )
            return true;
        return false;
    }
    
    /** LAN interface type test */
    public boolean isLANIf(){
        if ( this._type >= 1 && this._type <= 499 )
            return true;
        return false;
    }
    /** WAN interface type test */
    public boolean isWANIf(){
        // The lower bound 499 is inclusive, so a code of 499 would count as both LAN and WAN;
        // every defined WAN code starts at 501.
        if ( this._type >= 499 && this._type <= 999 )
            return true;
        return false;
    }
    /** Voice interface type test */
    public boolean isVoiceIf(){
        if ( this._type >= 1501 && this._type <= 1999 )
            return true;
        return false;
    }
}
