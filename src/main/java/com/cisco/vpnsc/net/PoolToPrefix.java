package com.cisco.vpnsc.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Splits an address range into CIDR prefixes. An instance holds an address in bitset and a prefix
 * length in bits. A no-arg instance also serves as the comparator that sorts the result.
 */
public class PoolToPrefix implements Comparator {
    /**
     * d_mask[i] is 1 << i, so index 31 is the top bit of the first octet.
     */
    public static int [] d_mask = {
             0x00000001,    0x00000002,    0x00000004,    0x00000008,
             0x00000010,    0x00000020,    0x00000040,    0x00000080,
             0x00000100,    0x00000200,    0x00000400,    0x00000800,
             0x00001000,    0x00002000,    0x00004000,    0x00008000,
             0x00010000,    0x00020000,    0x00040000,    0x00080000,
             0x00100000,    0x00200000,    0x00400000,    0x00800000,
             0x01000000,    0x02000000,    0x04000000,    0x08000000,
             0x10000000,    0x20000000,    0x40000000,    0x80000000
    };

    // member data
    public int bitset;
    public static final String DOT = ".";
    /**
     * Prefix length from 0 to 32. It defaults to 0 and decides which bits toInt masks.
     */
    public int bits;

    // constructor
    public PoolToPrefix() {
        bitset = 0;
    }

    // constructor
    public PoolToPrefix(int bitset) {
        this.bitset = bitset;
    }

    // constructor
    public PoolToPrefix(IPv4Address addr) {
        bitset  = addr.toInt();
    }

    public static int compareUnsignedInt (int int1, int int2)
    {
        // compare the int one by one and note than INT_MIN > INT_MAX
        for (int ii = 31; ii >= 0; ii--) {
            // take one bit at a time
            boolean b1 = ((d_mask[ii] & int1) == d_mask[ii]);
            boolean b2 = ((d_mask[ii] & int2) == d_mask[ii]);

            // compare to one
            if (b1 != b2) {
                if (b1) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
        // reach to here means the two int equate
        return 0;
    }

    // methods
    public int compare(Object o1, Object o2) {
        // Throws ClassCastException unless both objects are IPv4Address.
        IPv4Address ip1 = (IPv4Address)o1;
        IPv4Address ip2 = (IPv4Address)o2;
        int addr1 = ip1.toInt();
        int addr2 = ip2.toInt();
        if (compareUnsignedInt(addr1, addr2) < 0) {
            return -1;
        } else if (compareUnsignedInt(addr1, addr2) > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        IPv4Address ip = (IPv4Address)obj;
        int addr2 = ip.toInt();
        return (bitset == addr2);
    }

    public void setBit(int i)
    {
        // Bit positions count from the top: setBit(0) sets 0x80000000 and setBit(31) sets 0x1. An
        // i outside 0..31 throws ArrayIndexOutOfBoundsException.
        bitset |= d_mask[31 - i];
    }

    public void clearBit(int i)
    {
        bitset &= ~d_mask[31 - i];
    }

    public boolean getBit(int i)
    {
        return ((bitset & d_mask[31 - i]) != 0x00000000);
    }

    private int getBitSet()
    {
        return bitset;
    }

    private void setBitSet(PoolToPrefix ip)
    {
        bitset = ip.bitset;
    }

    private int toInt(int type)
    {
        int retInt = bitset;
        if (type == 1)
        {
            for (int ii = 31 - bits; ii >= 0; ii--)
            {
                retInt &= ~d_mask[ii];
            }
            return retInt;
        }
        else if (type == 2)
        {
            for (int ii = 31 - bits; ii >= 0; ii--)
            {
                retInt |= d_mask[ii];
            }
            return retInt;
        }
        else
        {
            return retInt;
        }
    }

    /**
     * Masks with this.bits, not nr. nr only becomes the result's length, so the receiver's bits
     * must be set first.
     */
    private PoolToPrefix getNetworkAddress(int nr)
    {
        // return a new network address
        PoolToPrefix retip = new PoolToPrefix(toInt(1));
        retip.bits = nr;
        return retip;
    }

    public PoolToPrefix getBroadcastAddress(int nr)
    {
        // return a new broadcast address
        PoolToPrefix retip = new PoolToPrefix(toInt(2));
        retip.bits = nr;
        return retip;
    }

    private static int getCommonNrOfBits(PoolToPrefix ip1, PoolToPrefix ip2)
    {
        // find the first differing bit from the top
        for (int ii = 31; ii >= 0; ii--)
        {
            // take one bit at a time
            boolean b1 = ((ip1.bitset & d_mask[ii]) != 0x00000000);
            boolean b2 = ((ip2.bitset & d_mask[ii]) != 0x00000000);
            if (b1 != b2)
            {
                return 31 - ii;
            }
        }
        // reach to here means the two ip equate
        return 32;
    }

    /**
     * min comes from the first argument and max from the second, so the first is the low end of
     * the pool. Returns IPv4Address prefixes sorted by the comparator.
     */
    public static ArrayList getPrefixList(IPv4Address ipv4_1, IPv4Address ipv4_2)
    {
        PoolToPrefix ip1 = new PoolToPrefix(ipv4_1);
        PoolToPrefix ip2 = new PoolToPrefix(ipv4_2);
        int min = ip1.toInt(0);
        int max = ip2.toInt(0);

        // initiate compartor
        PoolToPrefix comparator = new PoolToPrefix();

        // find the common part of these two ip addresses
        // they are only used to get prefix size
        ArrayList retList = new ArrayList();
        ArrayList list = new ArrayList();
        int nr = getCommonNrOfBits(ip1, ip2);
        // These must be set before getNetworkAddress and getBroadcastAddress, which mask with the
        // receiver's bits.
        ip1.bits = nr;
        ip2.bits = nr;

        // get the ip out and reserve it
        PoolToPrefix netip = ip1.getNetworkAddress(nr);
        PoolToPrefix broip = ip1.getBroadcastAddress(nr);
        netip.bits = nr;
        broip.bits = nr;
        list.add(netip);

        // get the adjusted range
        if ((min>>1) ==(netip.bitset>>1))
        {
            min = min&(~1);
        }
        if ((max>>1) ==(broip.bitset>>1))
        {
            max = max|1;
        }

        // enter the loop
        while (list.size() > 0)
        {
            // Removing at ii and then incrementing skips the shifted element. The outer while
            // picks it up on the next pass and ends once every candidate has been emitted or
            // dropped.
            for (int ii = 0; ii < list.size(); ii++)
            {
                // check if the ip overlaps the range
                PoolToPrefix ip = (PoolToPrefix)list.get(ii);
                list.remove(ii);
                if (compareUnsignedInt(max, ip.toInt(1)) >=0 && compareUnsignedInt(min, ip.toInt(2)) <=0)
                {
                    // A prefix wholly inside the range is emitted in its "a.b.c.d/n" form.
                    if (compareUnsignedInt(min,ip.toInt(1)) <=0 && compareUnsignedInt(max, ip.toInt(2)) >=0)
                    {
                        retList.add(new IPv4Address(ip.toString()));
                        continue;
                    }
                    else
                    {
                        // create two new ip's out of this
                        int local_nr = ip.bits;

                        PoolToPrefix local_ip1 = new PoolToPrefix(ip.getBitSet());
                        PoolToPrefix local_ip2 = new PoolToPrefix(ip.getBitSet());
                        local_ip1.clearBit(local_nr);
                        local_ip2.setBit(local_nr);
                        local_nr ++;
                        local_ip1.bits = local_nr;
                        local_ip2.bits = local_nr;

                        // check to see if the prefix can be created
                        if (local_nr <= 32)
                        {
                            list.add(local_ip1);
                            list.add(local_ip2);
                        }
                    }
                }
            }

        }

        // sorting retList
        Collections.sort(retList, comparator);
        return retList;
    }

    public static String printString(int bitset, int bits)
    {
        // print out and seperate to four bytes
        StringBuffer retBuf = new StringBuffer();

        for (int ii = 3; ii >= 0; ii--)
        {
            // convert to int
            int nc = (( bitset >> (ii << 3)) & 0x000000FF);
            retBuf.append(nc);

            // append dot on the rest
            if (ii > 0)
            {
                retBuf.append(DOT);
            }
        }
        retBuf.append("/");
        retBuf.append(bits);

        return retBuf.toString();
    }

    public static String printBitSet(int bitset)
    {
        // print out and separate to four bytes
        StringBuffer retBuf = new StringBuffer();

        // Dots go before bits 23, 15 and 7, giving four groups of eight binary digits.
        for (int ii = 31; ii >= 0; ii--)
        {
            // separate by dot to four bytes
            if (ii == 7 || ii == 15 || ii == 23)
            {
                retBuf.append(DOT);
            }

            // get the bit
            if ((bitset & d_mask[ ii ]) != 0x00000000)
            {
                retBuf.append("1");
            }
            else
            {
                retBuf.append("0");
            }
        }
        return retBuf.toString();
    }

    public String toString() {
        StringBuffer retBuf = new StringBuffer();
        retBuf.append(printString(getBitSet(), this.bits));
        return retBuf.toString();
    }
}
