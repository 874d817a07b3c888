package com.cisco.cp.engine.security.util;

import java.util.StringTokenizer;

/**
 * IPv4 address kept in three views that must stay in step: four octets, a signed int and an
 * unsigned long. _isNull marks an empty address, whose views are all zero.
 */
public class IPAddress implements Cloneable
{

  public static final String WILD_ANY_STR  = "0.0.0.0";
  public static final IPAddress WILD_ANY = new IPAddress(WILD_ANY_STR);
  public static final String ALL_1S_STR    = "255.255.255.255";
  public static final IPAddress ALL_1S = new IPAddress(ALL_1S_STR);
  public static final String LOOP_BACK_START_STR = "127.0.0.0";
  public static final IPAddress LOOP_BACK_START = new IPAddress(LOOP_BACK_START_STR);
  public static final String LOOP_BACK_END_STR = "127.255.255.255";
  public static final IPAddress LOOP_BACK_END = new IPAddress(LOOP_BACK_END_STR);
  public static final String CLASS_A_START_STR = "1.0.0.0";
  public static final IPAddress CLASS_A_START = new IPAddress(CLASS_A_START_STR);
  public static final String CLASS_B_START_STR = "128.0.0.0";
  public static final IPAddress CLASS_B_START = new IPAddress(CLASS_B_START_STR);
  public static final String CLASS_C_START_STR = "192.0.0.0";
  public static final IPAddress CLASS_C_START = new IPAddress(CLASS_C_START_STR);
  public static final String CLASS_C_END_STR = "223.255.255.255";
  public static final IPAddress CLASS_C_END = new IPAddress(CLASS_C_END_STR);

  private static final String _errorStr = "Cannot construct IP address from string ";

  private int[] bytes = new int[4];
  private int intValue; // can also be negative number ( 128.x.x.x )
  private long unsignedIntValue; // for doing math
  private boolean _isNull = false;

  public IPAddress(IPAddress addr, Netmask mask) throws NumberFormatException {
    bytes[0] = addr.getByte(0) & mask.getByte(0);
    bytes[1] = addr.getByte(1) & mask.getByte(1);
    bytes[2] = addr.getByte(2) & mask.getByte(2);
    bytes[3] = addr.getByte(3) & mask.getByte(3);
    
    // An octet of 128 or more shifted by 24 lands in the sign bit, so intValue is negative for
    // such addresses.
    intValue = (bytes[0]<<24) + (bytes[1]<<16) + (bytes[2]<<8) + bytes[3];
    unsignedIntValue = (((long)bytes[0])<<24) + (((long)bytes[1])<<16) + (((long)bytes[2])<<8) 
			+ ((long)bytes[3]);
  }
  
  public IPAddress(String s) throws NumberFormatException {
    if (! isLegalIPAddress(s))
      throw new NumberFormatException(_errorStr + s);
    // isLegalIPAddress trims before checking, so leading and trailing spaces are accepted and
    // removed here.
    s = s.trim();
    if ( s == null || s.equals("") ) {
      _isNull = true;
      return;
    }
    if (s.equals(WILD_ANY_STR) || s.equals("0")) {
      intValue = 0;
      unsignedIntValue=(long)0;
      return;
    }
    StringTokenizer st = new StringTokenizer(s, ".");
    for (int i = 0; i < 4; ++i) {
      if (! st.hasMoreTokens())
	throw new NumberFormatException(_errorStr + s);
      int value = Integer.parseInt(st.nextToken(), 10);
      if (value < 0 || value > 255)
	throw new NumberFormatException(_errorStr + s);
      bytes[i] = value;
    } // for
    
    intValue = (bytes[0]<<24) + (bytes[1]<<16) + (bytes[2]<<8) + bytes[3];
    unsignedIntValue = (((long)bytes[0])<<24) + (((long)bytes[1])<<16) + (((long)bytes[2])<<8) 
			+ ((long)bytes[3]);
    if (unsignedIntValue < 0L && st.hasMoreTokens())
      throw new NumberFormatException(_errorStr + s);
    
  } // IPAddress

  public IPAddress(int b0, int b1, int b2, int b3) throws NumberFormatException {
    if (b0 < 0 || b0 > 255 ||
	b1 < 0 || b1 > 255 ||
	b2 < 0 || b2 > 255 ||
	b3 < 0 || b3 > 255)
      throw new NumberFormatException(_errorStr + b0 + "." + b1 + "." + b2 + "." + b3);
    bytes[0] = b0;
    bytes[1] = b1;
    bytes[2] = b2;
    bytes[3] = b3;
    intValue = (bytes[0]<<24) + (bytes[1]<<16) + (bytes[2]<<8) + bytes[3];
    unsignedIntValue = (((long)bytes[0])<<24) + (((long)bytes[1])<<16) + (((long)bytes[2])<<8) 
			+ ((long)bytes[3]);
  } // IPAddress

  /**
   * The unsigned shift brings the upper octets down without sign extension, e.g. -1 becomes
   * 255.255.255.255.
   */
  public IPAddress(int iip) {
    intValue = iip;
    bytes[3] = iip&0xFF; // lowest byte
    iip = iip >>> 8;  // shifts the next byte down
    bytes[2] = iip&0xFF;
    iip = iip>>>8;
    bytes[1] = iip&0xFF;
    iip = iip>>>8;
    bytes[0] = iip&0xFF;
    unsignedIntValue = (((long)bytes[0])<<24) + (((long)bytes[1])<<16) + (((long)bytes[2])<<8) 
			+ ((long)bytes[3]);
  }

  public IPAddress() {
    _isNull = true;
  }

		public Object clone()
		{
			try
				{
					IPAddress newObj = (IPAddress)super.clone();
					// A new octet array keeps setByte on the copy from changing the original.
					newObj.bytes = new int[4];
					newObj.bytes[0] = bytes[0];
					newObj.bytes[1] = bytes[1];
					newObj.bytes[2] = bytes[2];
					newObj.bytes[3] = bytes[3];
					return newObj;
				}
			catch(CloneNotSupportedException e)
				{
					// If cloning is refused, the same instance is returned, not a copy.
					return this;
				}
			
		}


  public String toString() {
    String s;
      s = String.valueOf(bytes[0]) + "." +
    	        String.valueOf(bytes[1]) + "." +
    	        String.valueOf(bytes[2]) + "." +
    	        String.valueOf(bytes[3]);
    return s;
  } // toString

  /**
   * pos 0 is the leftmost octet; only 0..3 are valid array indexes.
   */
  public int getByte(int pos) {
    return bytes[pos];
  } // getByte

  public boolean isNull() {
    return _isNull;
  } // isNull

  public void setNull() {
    bytes[0] = 0;
    bytes[1] = 0;
    bytes[2] = 0;
    bytes[3] = 0;
    intValue = 0;
    unsignedIntValue=(long)0;
    _isNull = true;
  } // setNull

  public void setByte(int pos, int value)
  throws NumberFormatException
  {
    // Only the value range is checked; pos outside 0..3 throws ArrayIndexOutOfBoundsException.
    if (value < 0 || value > 255)
      throw new NumberFormatException("Cannot set ip address with " + value + " at position " + pos);
    bytes[pos] = value;
    // Both derived values are recomputed so they match the changed octet.
    intValue = (bytes[0]<<24) + (bytes[1]<<16) + (bytes[2]<<8) + bytes[3];
    unsignedIntValue = (((long)bytes[0])<<24) + (((long)bytes[1])<<16) + (((long)bytes[2])<<8) 
			+ ((long)bytes[3]);

  } // setByte

  public IPAddress getBeginningAddress(Netmask b) {

    IPAddress returnAddress;
    int ip = intValue;
    int nm = b.getIntValue();
    int bip = (ip & nm);
	if(bip == ip) 
	{
		// Returns this instance, not a copy, when the address is already the network address.
		returnAddress = this;
	} 
	else 
	{
		returnAddress = new IPAddress(bip);
    }

	return returnAddress;
  }
 
  // Computes the beginning host Address to use as the start of a Range in a subnet
  public IPAddress getBeginningHostAddress(Netmask b) {
	 IPAddress returnAddress;

	 // A host mask (/32) yields this address itself
	if(b.equals(Netmask.HOST_MASK))
	{
		returnAddress = this;
	}
	else
	{
		IPAddress ip = getBeginningAddress(b);
		returnAddress = new IPAddress(ip.getIntValue() + 1);
	}
	return returnAddress;
  }

  public IPAddress getFinalAddress(Netmask b) {

    IPAddress returnAddress;
    int ip = intValue;
    int nm = b.getIntValue();
	
    returnAddress = new IPAddress((ip | ~nm));

	
    return returnAddress;
  }
  
	// Computes the values to use as the end of a Range in a subnet
  public IPAddress getFinalHostAddress(Netmask b) {
	 IPAddress returnAddress;

	 // A host mask (/32) yields this address itself
	if(b.equals(Netmask.HOST_MASK))
	{
		returnAddress = this;
	}
	else
	{
		IPAddress ip = getFinalAddress(b);
		returnAddress = new IPAddress(ip.getIntValue() - 1);
	}
	return returnAddress;
  }
  
  public long getRangeCount(IPAddress endIp) {
  		return endIp.unsignedIntValue-this.unsignedIntValue + 1;
  }

  public boolean equals(String val) {
     return toString().equals(val);
  } // equals

  public boolean equals(IPAddress ip) {
    if (ip==null)
      return false;
    if (_isNull && ip.isNull())
      return true;
    return (unsignedIntValue==ip.unsignedIntValue);
  } // equals

  public boolean equals(Object o) {
    if (! (o instanceof IPAddress))
      return false;
    return equals((IPAddress)o);
  } // equals
  
  public int hashCode() {
		// Matches equals because the octets, and so the string, follow from the unsigned value.
		return toString().hashCode();
	} // hashCode

  public boolean greaterThanOrEqual(IPAddress ip) {
    return (unsignedIntValue >= ip.unsignedIntValue);
  }
  
  public boolean greaterThan(IPAddress ip) {
    return (unsignedIntValue > ip.unsignedIntValue);
  }
  
  public boolean lessThan(IPAddress ip) {
    return (unsignedIntValue < ip.unsignedIntValue);
  }

  public boolean lessThanOrEqual(IPAddress ip) {
    return (unsignedIntValue <= ip.unsignedIntValue);
  }

  public int getIntValue() {
    // Negative when the first octet is 128 or more; use getUnsignedIntValue for comparisons and
    // arithmetic.
    return intValue;
  }
  
  // this one is best for doing math
  public long getUnsignedIntValue() {
    return unsignedIntValue; 
  }

  // Counts the number of '.' in the string using indexOf.
  // The count is capped at 4 so the caller can check whether it is exactly 3.
  private static int findIPDots(String s)
  {
	int i = 0;
	int j = 0;
	int length = s.length();
	String dot = ".";
	
	do
	{
		j = s.indexOf(dot, j);
		i++;
	}while ((++j >= 1) && (j <= length) && (i < 5));
	i--;
	return i;
  }

 
  // return true iff s (after trimming) is "0", or four dot separated
  // decimal values each between 0 and 255.
  public static boolean isLegalIPAddress(String s) {
	int i, value;
    if (s == null)
      return false;
    s = s.trim();
    if (s.equals(""))
      return false;
    if (s.equals(WILD_ANY_STR) || s.equals("0"))
    {
      return true;
    }
	// Rejects strings like "1.2.3.4." that StringTokenizer would still split into four tokens.
	if(findIPDots(s) != 3)
	{
		return false;
	}
    StringTokenizer st = new StringTokenizer(s, ".");
    if (st.countTokens() != 4) 
    {
		return false;
    }
    for (i = 0; i < 4; ++i) 
    {
      try 
      {
		value = Integer.parseInt(st.nextToken(), 10);
      }
      catch (NumberFormatException e) 
      {
		return false;
      }
      if (value < 0 || value > 255)
      {
		return false;
      }
    } 
    return true;
  } // isLegalIPAddress
  
  // create a legal IP Address object from a string
  // will return null if bad string
  public static IPAddress makeLegalIPAddress(String s) {
	  int i, value;
	   // Returns null instead of throwing NumberFormatException.
	   if (!isLegalIPAddress(s)) return null;
	   s = s.trim();
	    if ( s == null || s.equals("") ) {
	      return null;
	    }
	    if (s.equals(WILD_ANY_STR) || s.equals("0")) {
	      return new IPAddress(WILD_ANY_STR);
	    }
	    // all below here should be valid address
	    StringTokenizer st = new StringTokenizer(s, ".");
		for (i = 0; i < 4; ++i) {
			if (!st.hasMoreTokens())
				return null;
			try {

				value = Integer.parseInt(st.nextToken(), 10);
			} catch (NumberFormatException e) {
				return null;
			}

			if (value < 0 || value > 255)
				return null;
		}
		IPAddress ip = new IPAddress(s);
		return ip;
  } // makeLegalIPAddress

	public static IPAddress makeHiAddrInRange(IPAddress addr, Netmask mask) throws NumberFormatException 
	{
	    int[] b = {0,0,0,0};

		b[0] = addr.getByte(0) | (mask.getByte(0) ^ 0xFF);
		b[1] = addr.getByte(1) | (mask.getByte(1) ^ 0xFF);
		b[2] = addr.getByte(2) | (mask.getByte(2) ^ 0xFF);
		b[3] = addr.getByte(3) | (mask.getByte(3) ^ 0xFF);
		
		return new IPAddress(b[0], b[1], b[2], b[3]);
	}
	

  // returns true if this address is a private (nonroutable) address
  // check in the 10/8, 172.16/12, and 192.168/16 range
       
  public boolean isPrivateAddr() 
  {
		// The range bounds are inclusive and are rebuilt on every call.
		IPAddress startClassAPri = new IPAddress("10.0.0.0");
		IPAddress endClassAPri = new IPAddress("10.255.255.255");

		IPAddress startClassBPri = new IPAddress("172.16.0.0");
		IPAddress endClassBPri = new IPAddress("172.31.255.255");

		IPAddress startClassCPri = new IPAddress("192.168.0.0");
		IPAddress endClassCPri = new IPAddress("192.168.255.255");

		if((greaterThanOrEqual(startClassAPri) && lessThanOrEqual(endClassAPri)) || 
			(greaterThanOrEqual(startClassBPri) && lessThanOrEqual(endClassBPri)) ||
			(greaterThanOrEqual(startClassCPri) && lessThanOrEqual(endClassCPri)))
		{
			return true;
		}
		return false;
	} // isPrivateAddr


   public boolean isValidHost()
   {
		  if(equals(WILD_ANY) || equals(ALL_1S))
			{
				return false;
			}
			if(!isClassA() && !isClassB() && !isClassC())
			{
				return false;
			}
			if(isLoopbackAddr())
			{
				return false;
			}
			if(isAddrStartWith255())
			{
				return false;
			}
		  return true;

   }
   
   public IPAddress getSubnet(Netmask mask)
   {
		// Always a new object, unlike getBeginningAddress.
		return new IPAddress(this,mask);
	}


   public IPAddress getBroadcastAddr(Netmask mask)
   {
		Netmask reverseMask = mask.reverseMask();
		int reverseMaskInt = reverseMask.getIntValue(); 
		// Same result as getFinalAddress, computed through the reversed mask.
		return new IPAddress(intValue | reverseMaskInt);
   }

   public boolean isClassA()
   {
		// The class A range includes the loopback block 127/8.
		return((greaterThanOrEqual(CLASS_A_START)) && (lessThan(CLASS_B_START)));
   }
   
   public boolean isClassB()
   {
		return((greaterThanOrEqual(CLASS_B_START)) && (lessThan(CLASS_C_START)));
   }

   public boolean isClassC()
   {
		return((greaterThanOrEqual(CLASS_C_START)) && (lessThanOrEqual(CLASS_C_END)));
   }

   public boolean isLoopbackAddr()
   {
		return ((greaterThanOrEqual(LOOP_BACK_START)) && (lessThanOrEqual(LOOP_BACK_END)));
   }

	public boolean isAddrStartWith255()
	{
		IPAddress addrStartWith255 = new IPAddress("255.0.0.0");
		if(greaterThanOrEqual(addrStartWith255))
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the network address is the subnet zero ip address or not.
	 * If null is supplied for the 'mask' then its a false.
	 * Also if the 'mask' is shorter than or equal to the class based net mask
	 * then also its a false. Masks of /31 and /32 are never treated as
	 * subnet zero.
	 * @param mask Mask for the network using which the checking has to be done
	 * @return boolean about its subnetzero address value
	 */
	public boolean isSubnetZeroAddress(Netmask mask)
	{
		if(mask == null)
		{
			return false;
		}
		Netmask classBasedMask = 
		    Netmask.getClassBasedMaskFromIP(this);
		// Addresses outside classes A to C get the /32 host mask, so they always return false
		// here.
		if(mask.getMaskLength() <= classBasedMask.getMaskLength())
		{
			return false;
		}
		IPAddress classBasedSubnet = getSubnet(classBasedMask);
		IPAddress givenSubnet = getSubnet(mask);
		
		if(mask.getMaskLength() < 31 && classBasedSubnet.equals(givenSubnet))
		{
			return true;
		}
		return false;
	}
	/**
	 * Verifies if the address passed in falls in the range between the two (network and 
	 * broadcast) computed from the IP address and mask parameters passed in
	 * @param ntwk The ip part of the network address in CIDR notation
	 * @param mask The mask part of the network address
	 * @param addr The address to be verified
	 * @return true if the address falls between the two range of addresses derived
	 *  from the IP address and netmask values passed in, false otherwise 
	 */  
	public static boolean verifyAddress(IPAddress ntwk, Netmask mask, IPAddress addr)
	{
		if((ntwk == null) || (mask == null) || (addr == null))
		{
			return false;
		}
		IPAddress networkBeginAddr = ntwk.getSubnet(mask);
		IPAddress networkEndAddr = ntwk.getBroadcastAddr(mask);
		// Both ends are inclusive, so the network and broadcast addresses count as inside.
		if(addr.greaterThanOrEqual(networkBeginAddr) && addr.lessThanOrEqual(networkEndAddr))
		{
			return true;
		}
		return false;
	}

	/**
	 * Verifies if there is an overlap between the two network addresses
	 * passed in
	 * @param ntwk1 The ip part of the first network address in CIDR notation
	 * @param mask1 The mask part of the first network address
	 * @param ntwk2 The ip part of the second network address in CIDR notation
	 * @param mask2 The mask part of the second network address
	 * @return true if the network address ranges overlap, false otherwise 
	 */  
	public static boolean verifyNetwork(IPAddress ntwk1, Netmask mask1, IPAddress ntwk2, Netmask mask2)
	{
		if((ntwk1 == null) || (mask1 == null) || (ntwk2 == null) || (mask2 == null) )
		{
			return false;
		}
		IPAddress ntwk1BeginAddr = ntwk1.getSubnet(mask1);
		IPAddress ntwk1EndAddr = ntwk1.getBroadcastAddr(mask1);
		IPAddress ntwk2BeginAddr = ntwk2.getSubnet(mask2);
		IPAddress ntwk2EndAddr = ntwk2.getBroadcastAddr(mask2);
		// Interval overlap test: ranges that share one address or nest inside each other both
		// return true.
		if(!ntwk1EndAddr.lessThan(ntwk2BeginAddr) && !ntwk2EndAddr.lessThan(ntwk1BeginAddr))
		{
			return true;
		}
		return false;
	}
	
} // IPAddress
