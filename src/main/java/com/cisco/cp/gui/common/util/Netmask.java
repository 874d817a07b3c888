package com.cisco.cp.gui.common.util;

/**
 * Extend the IPAddress class to model hosts, netmasks, and wildcard masks. Provide
 * methods specific to masks, like getting the mask length, reversing the mask
 * compared to network or wildcard mask representations, testing for legal netmask strings,
 * building a netmask from an IP address. The IPAddress class provides many of the methods we need.
 */


public class Netmask extends IPAddress {

    public static final String HOST_MASK_STR = "255.255.255.255";
    public static final String CLASS_A_MASK = "255.0.0.0";
    public static final String CLASS_B_MASK = "255.255.0.0";
    public static final String CLASS_C_MASK = "255.255.255.0";
    /**
     * All 32 bits set, which is -1 as an int.
     */
    public static final int HOST_MASK_INT = 255<<24 | 255<<16 | 255<<8 | 255;
    public static final Netmask HOST_MASK = new Netmask(HOST_MASK_STR);

    public static final String WILD_MASK_STR = "0.0.0.0";
    public static final int WILD_MASK_INT = 0;
    public static final Netmask WILD_MASK = new Netmask(WILD_MASK_STR);

    public Netmask(String s) throws NumberFormatException {
        super(s);
    }

    public Netmask(int b0, int b1, int b2, int b3) {
        super(b0, b1, b2, b3);
    }
    
    public Netmask(IPAddress mask) {
        // A null mask gives 0.0.0.0.
        this(mask != null ? mask.getByte(0) : 0, mask != null ? mask.getByte(1) : 0, mask != null ? mask.getByte(2) : 0, mask != null ? mask.getByte(3) : 0);
    }
    
    public Netmask() {
        super();
    }
    
    public Netmask(int maskInt) {
        super(maskInt);
        
    }

    public boolean isHost() {
        return getIntValue() == HOST_MASK_INT;
    }

    public boolean isWildAny() {
        return getIntValue() == WILD_MASK_INT;
    }

    public boolean equals(Netmask ip) {
        return super.equals(ip);
    }

    public boolean isMoreSpecificThan(Netmask mask) {
        return this.greaterThan(mask);
    }

    public boolean isMoreGeneralThan(Netmask mask) {
        return this.lessThan(mask);
    }

    /**
     * Returns the number of bits of this netmask that are used to match.
     * Must be contiguous. A host mask is 32 bits wide.
     * @return The number of valid mask bits, or -1 if the mask contains invalid data.
     */
    public int getMaskLength() {
	// Returns -1 for a zero or non-contiguous mask.
	if (! isLegalNetmask(this)) {
	    return -1;
	}
	int length = 32;
	int tmp = this.getIntValue();
	if (tmp == 0) {             // wild any
	    return length = 0;
	}
	for ( ; (tmp % 2) == 0; tmp >>= 1) {
	    length --;
	}
	return length;
    }

    /**
     * Verify that the given string represents a legal netmask.
     * @param s The possible netmask string.
     * @return True if the mask is a legal netmask.
     */
    public static boolean isLegalNetmask(String s) {
        if (!isLegalIPAddress(s)) {
            return false;
        }
        // Any parse failure counts as illegal.
        try {
                Netmask mask = new Netmask(s);
                return isLegalNetmask(mask.getIntValue());
        }
        catch (NumberFormatException ex) {
            return false;
        }
        catch (IllegalArgumentException exa) {
            return false;
        }
        catch (Exception exb) {
            return false;
        }
    }

    public static boolean isLegalNetmask(Netmask nm) {
	return isLegalNetmask(nm.getIntValue());
    }

    /**
     * Checks to see if the netmask is valid, i.e. it is a contiguous
     * set of bits (e.g., 11111111.11111111.11111111.11110000). Netmask of
     * 0 is illegal as well.
     * @param maskInt the netmask, as an int.
     * @return True if this is a valid netmask.
     */
    public static boolean isLegalNetmask(int maskInt) {
        // Scans from the top bit; a one after any zero makes the mask illegal. Zero is rejected,
        // and all ones is legal.
        int LMB = 0x80000000;	// Left most bit
        if (maskInt == 0)	// Catch wildcard case
            return false;
	boolean foundzero = false;
	for (int i = 0; i < 32; i++) {
	    if ((maskInt & LMB) == 0)
		foundzero = true;
	    else if (foundzero)
		return false;
	    maskInt <<= 1;
	}
	return true;
    }

    /**
     * Checks only that the string is a legal address, not the bit pattern.
     */
    public static boolean isLegalWildcardNetmask(String s) {
	return isLegalIPAddress(s);
    }

    /**
     * Checks to see if the wildcard mask is valid, i.e. it is a contiguous
     * set of bits, but in the reverse direction as a netmask (e.g., 0.0.0.255).
     * A zero mask (0.0.0.0) is valid.
     * @param s the wildcard mask string.
     * @return True if this is a valid wildcard netmask.
     */
    public static boolean isValidWildcardNetmask(String s) {
	if (! isLegalIPAddress(s)) {
	    return false;
	}
	return isValidWildcardNetmask((new IPAddress(s)).getIntValue());
    }

    public static boolean isValidWildcardNetmask(Netmask nm) {
	return isValidWildcardNetmask(nm.getIntValue());
    }

    public static boolean isValidWildcardNetmask(int maskInt) {
        int RMB = 0x00000001;	// Right most bit
	boolean foundzero = false;
	for (int i = 0; i < 32; i++) {
	    if ((maskInt & RMB) == 0)
		foundzero = true;
	    else if (foundzero)
		return false;
	    maskInt >>= 1;
	}
	return true;
    }    

    /**
     * This method converts the string value of the mask bit length
     * to the IP representation of the mask.
     * @param lengthString The string representation of the integer bit length of the mask
     * @return the string IP representation of the mask
     */
    public static String lengthToString(String lengthString) {
        String retVal;
        int length = 0;
        try {
            // Non-numeric input returns "".
            length = Integer.parseInt(lengthString);
        } catch (Exception ex) {
            return "";
        }
        retVal = lengthToString(length);
        return retVal;
    }

    /**
     * This method converts the integer value of the mask bit length
     * to the IP representation of the mask.
     * @param length The integer bit length of the mask
     * @return the string IP representation of the mask
     */
    public static String lengthToString(int length) {
        String mask = "";	
        int working = length / 8;
        int remainder;
        for (int i=0;i<working; i++) {
            mask = mask.concat ("255.");
        }
        remainder = length % 8;
        if (remainder > 0) {
            working++;
            switch (remainder) {
                case 1:
                    mask = mask.concat ("128.");
                    break;
                case 2:
                    mask = mask.concat ("192.");
                    break;
                case 3:
                    mask = mask.concat ("224.");
                    break;
                case 4:
                    mask = mask.concat ("240.");
                    break;
                case 5:
                    mask = mask.concat ("248.");
                    break;
                case 6:
                    mask = mask.concat ("252.");
                    break;
                case 7:
                    mask = mask.concat ("254.");
                    break;
            }
        }
        int j;
        for (j = working; j < 4; j++) {
            mask = mask.concat("0.");
        }
        // Drops the trailing dot.
        return mask.substring(0,mask.length()-1);
    }

    public Netmask reverseMask() {
        int orig = getIntValue();
        return new Netmask(~orig);        
    }

    /**
     * This function determines the mask for the specified IP address based
     * on the class of the given IP address.
     *
     * @param addr The IPAddress to use
     * @return the class based mask for the given IPAddress, or the host mask
     *         if no class applies
     */
    public static Netmask getClassBasedMaskFromIP (IPAddress addr) {
	// Creates new instances on every call. A null or classless address gets the host mask.
	Netmask maskClassA = new Netmask(CLASS_A_MASK);
	Netmask maskClassB = new Netmask(CLASS_B_MASK);
	Netmask maskClassC = new Netmask(CLASS_C_MASK);
        //Check for valid (non-null) IP address
        if (addr != null) {            
		if (addr.isClassA()) {
		    return maskClassA;
		}    
		else if (addr.isClassB()) {
		    return maskClassB;
		}
		else if (addr.isClassC()) {
		    return maskClassC;
		}
	}	
	
	return new Netmask(HOST_MASK_STR);
    }
    /**
     * Rejects only /32 and /31; every other value, including zero, passes.
     */
    public boolean isLegalHostMask() {
        Netmask mask31 = new Netmask("255.255.255.254");
        if(this.equals(HOST_MASK))
            return false;
        if(this.equals(mask31))
            return false;
        else
            return true;
    }
    
    /**
     * Rejects only /32.
     */
    public boolean isLegalHostMaskIf31BitMaskAllowed() {
        new Netmask("255.255.255.254");
        if(this.equals(HOST_MASK))
            return false;
        else
            return true;
    }
}
