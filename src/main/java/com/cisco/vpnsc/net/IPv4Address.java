package com.cisco.vpnsc.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * An IPv4 address together with its network mask and CIDR prefix.
 */
public class IPv4Address {
	// Network Masks
	public static final int CLASS_A_MASK = 0xff000000;
	public static final int CLASS_B_MASK = 0xffff0000;
	public static final int CLASS_C_MASK = 0xffffff00;

	// Classless InterDomain Routing (CIDR) masks
	public static final int CIDR_PREFIX_A = 8;
	public static final int CIDR_PREFIX_B = 16;
	public static final int CIDR_PREFIX_C = 24;

	private static final String DOT = ".";

	public static final int LOOPBACK_NET = 0x7f000000; // 127.0.0.0

	// Integer value of the address given in the constructor
	private int address = 0;
	// Network mask taken from the constructor or derived from the prefix
	private int mask = 0;
	// 	CIDR style prefix determined from the network mask
	private int prefix = 0;

	/**
	 * Constructs an IPv4Address from the given address and network mask.
	 * @param address - IPv4 address as 4 bytes, least significant octet first
	 * @param mask - network mask as 4 bytes, least significant octet first
	 * 
	 * @throws IllegalArgumentException
	 *    If address is not 4 bytes.
	 */
	public IPv4Address( byte[] address, byte[] mask) {

		// The mask array must also have at least four elements, because it is read at indexes 0 to
		// 3.
		if ( address.length != 4 ) {
			throw new IllegalArgumentException(
				"address.length != 4");
		}

		for ( int ii = 3; ii >= 0; ii-- ) {
			if (address[ii] > 255) {
				throw new IllegalArgumentException(
					"invalid address value");
			}
			// & 0xff drops sign extension. Without it, byte -1 would become 0xffffffff and
			// overwrite the higher octets. Index 0 is the lowest octet, so {3,2,1,10} is 10.1.2.3.
			this.address |= ((address[ii] & 0xff) << (8 * ii));
			this.mask |= ((mask[ii] & 0xff) << (8 * ii));
		}
		this.prefix = getCIDRPrefix(this.mask);
	}

	/**
	 * Constructs an IPv4Address from the given integer values of addr and mask.
	 * 
	 * @param addr - IPv4 address (unsigned)
	 * @param msk - network mask (bits turned on represent the network)
	 */
	public IPv4Address( int addr, int msk) {

		this.address = addr;
		this.mask = msk;
		// The prefix is derived from the leading one bits of msk only.
		this.prefix = getCIDRPrefix(mask);
	}

	/**
	 * Constructs an IPv4Address from the dotted-quad representation of 
	 * addr and mask.  Note that the 'mask' must be a network mask, not 
	 * the CIDR prefix, i.e. 255.255.255.0 for aaa.bbb.ccc.0/24.
	 * 
	 * @param addr - IPv4 address (dotted-quad)
	 * @param msk - network mask (dotted-quad)
	 */
	public IPv4Address( String addr, String msk ) {

		this.address = toInt(addr);
		this.mask = toInt(msk);
		prefix = getCIDRPrefix(mask);
	}
	/**
	 * Constructs an IPv4Address from the given address and network prefix.
	 * @param bytes - IPv4 address as 4 bytes, least significant octet first
	 * @param  prefix - CIDR notation network mask (e.g. 24 in aaa.bbb.ccc.0/24)
	 * 
	 * @throws IllegalArgumentException
	 *    If bytes is not 4 bytes or the prefix is not in the range 0-32 
	 *    inclusive.
	 */

	public IPv4Address( byte[] bytes, int prefix) {
		if ( bytes == null ) {
			throw new NullPointerException();
		}

		if ( bytes.length != 4 ) {
			throw new IllegalArgumentException(
				"bytes.length != 4");
		}

		if ( prefix < 0 || prefix > 32 ) {
			throw new IllegalArgumentException(
				prefix+"");
		}

		for ( int ii = 3; ii >= 0; ii--) {
			// As in the mask constructor, & 0xff keeps a negative byte from setting bits above its
			// octet.
			address |= ((bytes[ii] & 0xff) << (8 * ii));
		}
		this.prefix = prefix;
		this.mask = getMask(prefix);
	}

	/**
	 * Constructs an IPv4Address from the given string representation 
	 * of an address and a network prefix (CIDR notation).
	 * 
	 * @param addr - IPv4 address in dotted-quad notation.
	 * @param prefix - CIDR notation network mask (e.g. 24 in aaa.bbb.ccc.0/24)
	 * 
	 * @throws IllegalArgumentException if the prefix is not in the range 0-32 inclusive.
	 */
	public IPv4Address( String addr, int prefix) {

		if ( prefix < 0 || prefix > 32 ) {
			throw new IllegalArgumentException(prefix+"");
		}

		this.address = toInt(addr);
		this.prefix = prefix;
		mask = getMask(prefix);
	}

	/**
	 * Constructs an IPv4Address from the given string representation 
	 * of an address and either a dotted-quad network mask or the CIDR 
	 * notation network prefix.
	 * 
	 * @param addr - IPv4 address, optionally with network mask 
	 *   (e.g. aaa.bbb.ccc.0/24 or aaa.bbb.ccc.0/255.255.255.0).
	 */
	public IPv4Address( String addr ) {

		// Only a slash after the first character splits the string. A leading slash falls through
		// to whole-string parsing, which rejects it.
		if (addr.indexOf('/') > 0){
			int index = addr.indexOf('/');
			String adr = addr.substring(0, index);
			String msk = addr.substring(index + 1);

			// A dot after the slash selects dotted-quad mask form. Otherwise the text must be a
			// decimal prefix, and non-numeric text throws NumberFormatException.
			if (msk.indexOf('.') > 0) {
				// Dotted-quad mask format: 255.255.255.0
				this.address = toInt(adr);
				this.mask = toInt(msk);
				this.prefix = getCIDRPrefix(mask);
			}
			else {
				// CIDR format
				this.address = toInt(adr);
				int pre = Integer.parseInt(msk);
				if ( pre < 0 || pre > 32 ) {
					throw new IllegalArgumentException(pre+"");
				}
				this.prefix = pre;
				this.mask = getMask(prefix);
			}
		}
		else {
			// Without a slash the address is a single host: prefix 32, mask 0xffffffff.
			this.address = toInt(addr);
			this.prefix = 32;
			this.mask = getMask(prefix);
		}
	}
	/**
	 * Returns the IPv4 network broadcast address.
	 *
	 * @return	the network broadcast address.
	 */
	public int getBroadcast() {
		return (address | ~getMask());
	}

	/**
	 * Returns the IPv4 host address.
	 *
	 * @return	the host address.
	 */
	public int getHost() {
		return (address & ~mask);
	}

	/**
	 * Returns the IPv4 host address.
	 *
	 * @return	the host address.
	 */
	public String getHostString() {
		return (toIPv4String(address & ~mask));
	}

	/**
	 * Returns the IPv4 address in dotted-quad format.
	 *
	 * @return	the address.
	 */
	public String getAddrString() {
		return(toIPv4String(address));
	}

	/**
	 * Returns the network mask -- bits turned on represent the 
	 * network address.
	 *
	 * @return	the network mask.
	 */
	public int getMask() {
		return mask;
	}

	/**
	 * Returns the network mask in dotted-quad format -- bits turned 
	 * on represent the network address.
	 *
	 * @return	the network mask.
	 */
	public String getMaskString() {
		return(toIPv4String(mask));
	}

	/**
	 * Returns the IPv4 network number.
	 *
	 * @return	the network number.
	 */
	public int getNetwork() {
		return (address & mask);
	}

	/**
	 * Returns the network mask in CIDR notation network prefix.
	 *
	 * @return	the network prefix.
	 */
	public int getPrefix() {
		return prefix;
	}

	/**
	 * Returns the network wildcard mask, i.e. ~(mask)
	 * as a String.
	 *
	 * @return	the wildcard mask.
	 */
	public String getWildcard() {
		// The wildcard is the inverted mask: a /24 mask gives 0.0.0.255.
		return(toIPv4String(~mask));
	}

	/**
	 * Returns the true if this object is deeply equal to the input object.
	 * 
	 * @param obj Object to compare this object to.
	 */
	public boolean equals( Object obj ) {
		// A null argument is never equal.
		if ( obj == null ) {
			return false;
		}

		boolean result;

		if ( this == obj ) {
			result = true;
		}
		else
		if ( obj instanceof byte[] ) {
			result = true;
			byte[] bytes = (byte[]) obj;
			byte[] ipbytes = this.toBytes();
			try {
				for ( int ii = 0; ii < 4; ii++) {
					if (ipbytes[ii] != bytes[ii]) {
						result = false;
						break;
					}
				}
			}
			catch (Exception ex) {
				result = false;
			}
		}
		else
		if ( obj instanceof Integer ) {
			result = address == ((Integer) obj).intValue();
		}
		else
		if ( obj instanceof IPv4Address ) {
			result = address == ((IPv4Address) obj).toInt();
		}
		else
		if ( obj instanceof String ) {
			result = this.toString().equals((String) obj);
		}
		else {
			result = false;
		}

		return result;
	}

	/**
	 * Returns a hash code based on the address, consistent with equals.
	 */
	public int hashCode() {
		return address;
	}

	/**
	 * Returns true if the address in this object is one of 
	 * the ranges reserved for private networks:
	 * <code><pre>
	 *   range:  10.0.0.0/8
	 *   mask:   ff.0.0.0
	 *   start:  0xa000000
	 *   end:    0xaffffff
	 *
	 *   range:  172.16.0.0/12
	 *   mask:   ff.f0.0.0
	 *   start:  0xac100000
	 *   end:    0xac1fffff
	 *
	 *   range:  192.168.0.0/16
	 *   mask:   ff.ff.0.0
	 *   start:  0xc0a80000
	 *   end:    0xc0a8ffff
	 * </pre></code>
	 *
	 * @return true if address in this object is a private address.
	 */
	public boolean isPrivate() {
		boolean result = false;
		// These are signed int comparisons. Each range keeps the same sign at both ends: 172.16/12
		// and 192.168/16 are negative ints, and start <= end still holds within each range.
		if ((address >= 0x0a000000) && (address <= 0x0affffff)) {
			result = true;
		}
		else
		if ((address >= 0xac100000) && (address <= 0xac1fffff)) {
			result = true;
		}
		else
		if ((address >= 0xc0a80000) && (address <= 0xc0a8ffff)) {
			result = true;
		}

		return result;
	}

	/**
	 * Returns true if the address in this object represents a
	 * network address, i.e. host bits are 0 and mask is < 0xffffffff.
	 * 
	 * @return true if this object represents a network.
	 */
	public boolean isNetwork() {
		return ((getHost() == 0) && (this.mask != -1));
	}

	/**
	 * Returns this object as a byte array.
	 * 
	 * @return This object as a 4-byte array, least significant octet first.
	 */
	public byte[] toBytes() {
		byte[] ip = new byte[4];

		for ( int ii = 0; ii < 4; ii++) {
			ip[ii] = (byte) ((address >> (8 * ii)) & 0xff);
		}

		return ip;
	}

	/**
	 * Returns an integer representation of this object.
	 * 
	 * @return Integer representation of this object.
	 */
	public int toInt() {
		return address;
	}

	/**
	 * Returns an InetAddress representation of this object.
	 * 
	 * @return InetAddress representation of this object.
	 */
	public InetAddress toInetAddress()
		throws UnknownHostException {
		String cidr = this.toString();
		// toString always contains "/", so the substring is a bare dotted quad. getByName on an
		// address literal does no name lookup.
		return InetAddress.getByName(cidr.substring(0,cidr.indexOf("/")));
	}

	/**
	 * Returns a string representation of this address.
	 *
	 * @return  a string representation of this address.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		for ( int ii = 3; ii >= 0; ii-- ) {
			// The value is masked after shifting so the top octet prints as 0 to 255 despite the
			// int's sign. 0xc0a80001 prints as 192.168.0.1.
			sb.append((address >> (8 * ii)) & 0xff);
			if ( ii > 0 ) {
				sb.append(DOT);
			}
		}
		sb.append("/");
		sb.append(prefix);

		return sb.toString();
	}

	/**
	 * Returns the IPv4Address representation of the string in the format 
	 * a.b.c.d/e, where a-d represent the network octets and e represents 
	 * the network prefix.
	 *
	 * @param  addr  string address representation.
	 * @return the parsed address.
	 * @exception  IllegalArgumentException  if the string is invalid.
	 * @exception  NullPointerException if the string is null
	 */
	public static IPv4Address fromString(String addr) {
		String sep = "/";
		int index = addr.indexOf(sep);
		// Unlike the single-string constructor, this method requires a prefix. A non-numeric
		// prefix throws NumberFormatException, which is itself an IllegalArgumentException.
		if (index == -1) {
			throw new IllegalArgumentException(addr);
		}
		String address = addr.substring(0, index);
		String pre = addr.substring(index + 1, addr.length());
		int prefix = new Integer(pre).intValue();
		return new IPv4Address(address, prefix);
	}

	/**
	 * Dumps this IPv4Address to stdout.
	 */
	public void dump() {
		System.out.println();
		System.out.println(toString()+":");
		System.out.println(" address: "+toIPv4String(toInt()));
		System.out.println(" prefix:  "+getPrefix());
		System.out.println(" mask:    "+toIPv4String(getMask()));
		System.out.println(" host:    "+toIPv4String(getHost()));
		System.out.println(" network: "+toIPv4String(getNetwork()));
		System.out.println(" bcast:   "+toIPv4String(getBroadcast()));
	}


	/**
	 * Returns the network mask for the given CIDR notation prefix.
	 *
	 * @return	the network mask.
	 */
	private static int getMask(int prefix) {
		int mask = 0;

		// Bits are shifted in one at a time because Java int shifts use only the low five bits of
		// the count, so -1 << 32 stays -1. Prefix 24 gives 0xffffff00, and prefix 0 gives 0.
		for (int ii = 0; ii < 32; ii++) {
			mask <<= 1;
			if (ii < prefix) {
				mask |= 1;
			}
		}

		return mask;
	}

	/**
	 * Returns the dotted-quad string representation of the given 
	 * integer address.
	 *
	 * @param  addr  IPv4 address as integer.
	 * @return the address as a dotted-quad.
	 */
	public static String toIPv4String(int addr) {

		StringBuffer sb = new StringBuffer(16);

		for (int ii = 3; ii >= 0; ii--) {
			sb.append(0xFF & (addr >> (8 * ii)));
			if (ii > 0) {
				sb.append(DOT);
			}
		}
		return sb.toString();

	}

	/**
	 * Returns the integer representation of the string in the format 
	 * a.b.c.d, where a-d represent the network octets.
	 *
	 * @param  adr  string address representation.
	 * @return the address as an integer.
	 * @exception  IllegalArgumentException  if the string is invalid.
	 * @exception  NullPointerException if the string is null
	 */
	private static int toInt(String adr) {
		if ( adr == null ) {
			throw new NullPointerException();
		}

		StringTokenizer st = new StringTokenizer(adr, DOT);

		// Exactly four non-empty tokens are required. StringTokenizer drops empty tokens, so
		// repeated dots do not add to the count.
		if ( st.countTokens() != 4 ) {
			throw new IllegalArgumentException();
		}

		int id;
		int addr = 0;
		try {
			for (int ii = 3; ii >= 0; ii--) {
				id = Integer.parseInt(st.nextToken());
				if ( (id > 255) || (id < 0) ) {
					throw new IllegalArgumentException(
						"invalid IP address string: "+adr);
				}
				addr |= ((id & 0xff) << (8 * ii));
			}
		}
		catch (NumberFormatException x) {
			// A non-numeric octet is reported as IllegalArgumentException carrying the whole input
			// string.
			throw new IllegalArgumentException(adr);
		}
		return addr;
	}

	/**
	 * Based on the given network mask, this function will determine 
	 * the network prefix in CIDR (e.g. /x) notation by counting the 
	 * leading bits that are turned on.
	 * 
	 * @param mask network mask
	 * @return CIDR notation prefix.
	 */
	private static int getCIDRPrefix(int mask) {

		int prefix = 0;
		int bitmask = 0x80000000;
		while ( (mask & bitmask) != 0 ) {
			prefix++;
			bitmask >>>= 1;
		}

		return prefix;
	}

	/**
	 * Returns the number of trailing bits turned off in the given 
	 * network mask.
	 *
	 * @return	the number of trailing zero bits.
	 */
	private static int getCIDRSuffix(int mask) {
		int suffix = 0;
		while (suffix < 32 && ((1<<suffix) & mask) == 0 ) {
			suffix++;
		}
		return suffix;
	}
}
