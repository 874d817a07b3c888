package com.cisco.cp.engine.security.util;

/**
 * A mask stored as an IPAddress. The constructors do not check that the one bits are contiguous;
 * isLegalNetmask does.
 */
public class Netmask extends IPAddress {

    public static final String HOST_MASK_STR = "255.255.255.255";
    public static final String CLASS_A_MASK = "255.0.0.0";
    public static final String CLASS_B_MASK = "255.255.0.0";
    public static final String CLASS_C_MASK = "255.255.255.0";
    // 0xFFFFFFFF is stored as the negative int -1
    public static final int HOST_MASK_INT = 0xFFFFFFFF;
    public static final Netmask HOST_MASK = new Netmask(HOST_MASK_STR);
   

    public static final String WILD_MASK_STR = "0.0.0.0";
    public final static int WILD_MASK_INT = 0x00000000;
    public static final Netmask WILD_MASK = new Netmask(WILD_MASK_STR);
    


    public Netmask(String s) throws NumberFormatException {
	super(s);
	
    } // Netmask

    public Netmask(int b0, int b1, int b2, int b3) {
	super(b0, b1, b2, b3);
    } // Netmask

	public Netmask(IPAddress mask)
	{
        this(mask != null ? mask.getByte(0) : 0,
             mask != null ? mask.getByte(1) : 0,
             mask != null ? mask.getByte(2) : 0,
             mask != null ? mask.getByte(3) : 0);
	}

    /**
     * The implicit super() marks this mask as null.
     */
    public Netmask() {

    } // Netmask

    
    public Netmask(int maskInt) {
        super(maskInt);
    }
    
    public boolean isHost() {
        return (this.getIntValue() == HOST_MASK_INT);
    } // isHost

    public boolean isWildAny() {
        return (this.getIntValue() == 0); // "0" = WILD_ANY
    } // isWild


    public boolean equals(Netmask ip) {
        return super.equals(ip);
    }

    public boolean isMoreSpecificThan(Netmask mask) {
        return (this.greaterThan(mask));
    }

    public boolean isMoreGeneralThan(Netmask mask) {
        return (this.lessThan(mask));
    }

    /**
     * Return back the mask length.  Returns -
     * 1 if the mask is an illegal mask.  Returns 0 if the mask is 0.0.0.0
     * 
     * @return the mask length
     */
    public int getMaskLength() {
        int length = 32;
        if(this.getIntValue() != 0 && !isLegalNetmask(this)) {
            return -1; //* int that represents illegal mask
        }
        int tmp = this.getIntValue();
        if (tmp == 0) {
            return 0;
        }
        while (tmp %  2 == 0) {
            length--;
            tmp = tmp >> 1;
        }
        return length;
    }

    /**
     * Returns true if this netmask is a legal netmask - all network bits come 1st.
     *
     * @param s Netmask String
     * @return is this netmask legal
     */
    public static boolean isLegalNetmask(String s) {

        if(!IPAddress.isLegalIPAddress(s)) {
            return false;
        }

        try {
            Netmask mask = new Netmask(s);
            // Parsing through Netmask also rejects the "0" shorthand, because 0 fails the
            // contiguity check.
            return isLegalNetmask(mask.getIntValue());
        } catch (Exception e) {
            return false;
        }

    }

     /**
     * Returns true if this netmask is a legal netmask.
     *
     * @param nm Netmask to be tested
     * @return is this netmask legal
     */
    public static boolean isLegalNetmask(Netmask nm) {
        return isLegalNetmask(nm.getIntValue());
    }

    /**
     * Returns true if this netmask is a legal netmask.
     *
     * @param maskInt Netmask to be tested
     * @return is this netmask legal
     */
    public static boolean isLegalNetmask(int maskInt) {
        if (maskInt == 0)
            return false; // invalid as an example of Netmask 0.0.0.0

        // Ones must come first from the left; once a zero bit is seen
        // all following bits must be zero
        int LMB = 0x80000000; // left most bit of int
        boolean foundzero = false;
        for (int i = 0; i < 32; ++i) {
            if ((maskInt & LMB) == 0) {
                foundzero = true;
            } else if (foundzero) {
                return false;
            }
            // The left shift moves the next bit into the tested top position.
            maskInt = maskInt << 1;
        }

        return true;

    }

    /**
     * Returns true if this wildcard mask is legal - any dotted quad IP address
     * is accepted, so there can be holes in the mask.
     *
     * @param s WildCard mask String
     * @return is this wildcard mask legal
     */
    public static boolean isLegalWildcardNetmask(String s) {

        if(!IPAddress.isLegalIPAddress(s)) {
            return false;
        }
        return true;
    }
    
     /**
     * Returns true if this netmask is a valid wildcard mask - all one bits come
     * last from the right.
     *
     * @param s WildCard mask String
     * @return is this wildcard mask valid
     */
    public static boolean isValidWildcardNetmask(String s) {

        if(!IPAddress.isLegalIPAddress(s)) {
            return false;
        }
        
        return isValidWildcardNetmask( (new IPAddress(s)).getIntValue() );
    }

     /**
     * Returns true if this netmask is a valid wildcard mask.
     *
     * @param nm Netmask to be tested
     * @return is this wildcard mask valid
     */
    public static boolean isValidWildcardNetmask(Netmask nm) {
        return isValidWildcardNetmask(nm.getIntValue());
    }

    /**
     * Returns true if this netmask is a valid wildcard mask.
     *
     * @param maskInt Netmask to be tested
     * @return is this wildcard mask valid
     */
    public static boolean isValidWildcardNetmask(int maskInt) {

        // Ones must come first from the right; once a zero bit is seen
        // all following bits must be zero
        int RMB = 0x00000001; // right most bit of int
        boolean foundzero = false;
        for (int i = 0; i < 32; ++i) {
            if ((maskInt & RMB) == 0) {
                foundzero = true;
            } else if (foundzero) {
                return false;
            }
            // The arithmetic shift copies the sign bit down, so an all-ones value never shows a
            // zero and passes.
            maskInt = maskInt >> 1;
        }

        return true;

    }

    /**
     * Convert a prefix length String to a netmask (dotted quads string).
     *
     * @param lengthString   Netmask Prefix length.
     * @return Converted Netmask (dotted quads string), or "" if the length is not a number.
     */
    public static String lengthToString(String lengthString) {
        int length = 0;
        try {
            length = Integer.parseInt(lengthString);
        }
        catch(Exception ex) {
            // A non-numeric length gives "" instead of an exception.
            return "";
        }
        return lengthToString(length);
    }


   /**
     * Convert a prefix length to a netmask (dotted quads String).
     *
     * @param length   Netmask Prefix length.
     * @return Converted Netmask in dotted quad String format
     */
    public static String lengthToString(int length) {
        String mask = "";
        int working = length/8;
        for(int i=0; i<working; i++) {
            mask = mask.concat("255.");
        }

        int remainder = length % 8;
        if (remainder > 0) {
            working++;
            switch (remainder) {
                case 1: mask = mask.concat("128.");
                        break;
                case 2: mask = mask.concat("192.");
                        break;
                case 3: mask = mask.concat("224.");
                        break;
                case 4: mask = mask.concat("240.");
                        break;
                case 5: mask = mask.concat("248.");
                        break;
                case 6: mask = mask.concat("252.");
                        break;
                case 7: mask = mask.concat("254.");
                        break;
            }
        }
        while(working < 4) {
            mask = mask.concat("0.");
            ++working;
        }

        // Drops the trailing dot left by the last part.
        return mask.substring(0,mask.length()-1);
    }
    
    /**
     * Returns the reversed bit wise equivalent mask for this rule
     * The Routine converts a mask 255.255.0.0 to 0.0.255.255
     * @return Reversed mask object
     */
    public Netmask reverseMask()
    {
        int orig = getIntValue();
        orig = ~(orig);
        return new Netmask(orig);    
    }
    
    /**
     * This method converts an IPAddres to an class based netMask  
     * like  
     * for class A : 255.0.0.0
     * for Class B : 255.255.0.0
     * for class C : 255.255.255.0
     * and 255.255.255.255 otherwise
     * @param addr IP Address whose mask has to be computed.
     * @return Returns a class based mask 
     */
    public static  Netmask getClassBasedMaskFromIP(IPAddress addr)
    {
		// Fresh instances are made on every call, so callers may change the result.
		Netmask maskClassA = new Netmask(CLASS_A_MASK);
		Netmask maskClassB = new Netmask(CLASS_B_MASK);
		Netmask maskClassC = new Netmask(CLASS_C_MASK);
		if(addr != null)
		{
			if(addr.isClassA())
			{
				return maskClassA;
			}
			else if(addr.isClassB())
			{
				return maskClassB;
			}
			else if(addr.isClassC())
			{
				return maskClassC;
			}
		}
		// A null address, or one outside classes A to C, gets the /32 host mask.
		return new Netmask(HOST_MASK_STR);
    }
    /**
     * Returns false only for /32 and /31; any other value, including non-contiguous masks, returns
     * true.
     */
    public boolean isLegalHostMask()
   {
		Netmask mask = new Netmask("255.255.255.254");
		if(equals(HOST_MASK) || equals(mask))
		{
			return false;
		}
		return true;

   }
   /**
    * Returns false only for /32; /31 is accepted.
    */
   public boolean isLegalHostMaskIf31BitMaskAllowed()
   {
		Netmask mask = new Netmask("255.255.255.254");
		if(equals(HOST_MASK))
		{
			return false;
		}
		return true;

   }
  
}
