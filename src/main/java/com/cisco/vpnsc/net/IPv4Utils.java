/*
 * Static helpers for IPv4 addresses held as 32-bit Java ints, with the first octet in the top
 * byte. Dotted text can carry a slash followed by a prefix length or a dotted mask. It is first
 * checked by isValidIpAddress, then parsed with toInt and getMask. The network, host and broadcast
 * predicates build on that check and compare the address against its mask bits. Formatting methods
 * turn an int back into dotted decimal, binary or hex text, and toBytes and toInt(byte[]) convert
 * to and from big-endian byte arrays; no state is kept, so calls may come in any order.
 */
package com.cisco.vpnsc.net;

import java.util.StringTokenizer;

public class IPv4Utils
{

  public static final String DOT = ".";

  /**
   * Equals 0x7F000000; isValidHostAddress compares it with the address masked by CLASS_A_MASK, so
   * only the top octet matters.
   */
  public static final int LOOPBACK_NET = 2130706432;

  /**
   * 0xFF000000, the top eight bits set; CLASS_B_MASK and CLASS_C_MASK are 0xFFFF0000 and
   * 0xFFFFFF00 in the same way.
   */
  public static final int CLASS_A_MASK = -16777216;

  public static final int CLASS_B_MASK = -65536;

  public static final int CLASS_C_MASK = -256;

  /**
   * The bounds below are signed int forms of the ranges; from 172.16 on the top bit is set, so
   * those bounds are negative, but each range lies wholly on one side of zero, so plain signed
   * comparison still orders it correctly.
   */
  public static boolean isPrivate(int address)
  {
    boolean result = false;

    // 10.0.0.0 - 10.255.255.255 / 8
    if (address >= 167772160 && address <= 184549375)
      result = true;
    // 172.16.0.0 - 172.31.255.255 / 12
    else if (address >= -1408237568 && address <= -1407188993)
      result = true;
    // 192.168.0.0 - 192.168.255.255 / 16
    else if (address >= -1062731776 && address <= -1062666241)
      result = true;

    return result;
  }

  public static boolean isNetwork(int address, int mask)
  {
    // True when the address has no host bit set; an all-ones mask never counts.
    return (address & ~mask) == 0 && mask != -1;
  }

  /**
   * Prints the address's own toString, then each getter result rendered through toIPv4String, one
   * per line, to standard output.
   */
  public static void dump(IPv4Address address)
  {
    System.out.println(address.toString() + ":");
    System.out.println(" address: " + toIPv4String(address.toInt()));
    System.out.println(" prefix:  " + address.getPrefix());
    System.out.println(" mask:    " + toIPv4String(address.getMask()));
    System.out.println(" host:    " + toIPv4String(address.getHost()));
    System.out.println(" network: " + toIPv4String(address.getNetwork()));
    System.out.println(" bcast:   " + toIPv4String(address.getBroadcast()));
  }

  /**
   * Produces the dotted string for the address.
   *
   * @param address
   *          the address.
   * @return the dotted IPv4 string.
   */
  public static String toIPv4String(int address)
  {
    StringBuffer sb = new StringBuffer(16);

    for (int ii = 3; ii >= 0; --ii)
    {
      sb.append(0xff & (address >> (8 * ii)));
      if (ii > 0)
        sb.append(DOT);
    }

    return sb.toString();
  }

  /**
   * Produces the dotted binary string for the address.
   *
   * @param address
   *          the address.
   * @return the dotted binary string.
   */
  public static String toDottedBinary(int address)
  {
    StringBuffer sb = new StringBuffer(16);

    int bitmask = 0x01;

    for (int ii = 31; ii >= 0; --ii)
    {
      // Shifting right by ii brings bit ii to position 0 and the 1 mask isolates it; dots follow
      // bits 24, 16 and 8, so 0xFF000000 gives the 35 characters
      // 11111111.00000000.00000000.00000000 and the buffer grows past its initial size.
      sb.append(((bitmask & (address >> ii)) > 0) ? "1" : "0");
      if (ii % 8 == 0 && ii > 0)
        sb.append(DOT);
    }

    return sb.toString();
  }

  /**
   * Produces the dotted hex string for the address.
   *
   * @param address
   *          the address.
   * @return the dotted hex string.
   */
  public static String toDottedHex(int address)
  {
    StringBuffer sb = new StringBuffer(16);

    int value = 0;
    for (int ii = 24; ii >= 0; ii -= 8)
    {
      value = 0xff & (address >> ii); // convert to a positive Java int

      if (value < 16)
        sb.append("0");
      sb.append(Integer.toHexString(value));

      if (ii > 0)
        sb.append(DOT);
    }

    return sb.toString();
  }

  /**
   * Produces the hex string for the address.
   *
   * @param address
   *          the address.
   * @return the hex string.
   */
  public static String toHex(int address)
  {
    StringBuffer sb = new StringBuffer(8);

    int value = 0;
    for (int ii = 24; ii >= 0; ii -= 8)
    {
      value = 0xff & (address >> ii); // convert to a positive Java int

      if (value < 16)
        sb.append("0");
      sb.append(Integer.toHexString(value));
    }

    return sb.toString();
  }

  /**
   * Converts a dotted string to a Java int.
   *
   * @param s
   *          the string to convert.
   * @return the int value of the dotted string.
   */
  public static int toInt(String s)
  {
    StringTokenizer st = new StringTokenizer(s, DOT);

    // StringTokenizer skips empty tokens, so only non-empty dot-separated parts are counted;
    // anything other than four is rejected.
    if (st.countTokens() != 4)
      throw new IllegalArgumentException(s);

    int address = 0;
    try
    {
      // The first token lands in the top byte (shift 24) and the last in the low byte; a parse
      // failure is rethrown as IllegalArgumentException carrying the whole string.
      for (int i = 3; i >= 0; --i)
      {
        int id = Integer.parseInt(st.nextToken());
        if (id > 255)
          throw new IllegalArgumentException("invalid address value");

        address |= ((id & 0xff) << (8 * i));
      }
    } catch (NumberFormatException x)
    {
      throw new IllegalArgumentException(s);
    }

    return address;
  }

  /**
   * Converts a big endian byte array to a Java int.
   *
   * @param bytes
   *          the byte array to convert. length should be 4.
   * @return the int value of the byte array.
   */
  public static int toInt(byte[] bytes)
  {
    if (bytes.length != 4)
      throw new IllegalArgumentException(new String(bytes));

    int addr = 0;

    // Each byte is sign-extended when promoted to int, so every shifted value is masked back to
    // its own byte: 0xC0 in bytes[2] becomes 0xFFFFC000 after shifting and 0xC000 after masking.
    addr = bytes[3] & 0xFF;
    addr |= ((bytes[2] << 8) & 0xFF00);
    addr |= ((bytes[1] << 16) & 0xFF0000);
    addr |= ((bytes[0] << 24) & 0xFF000000);

    return addr;
  }

  /**
   * Converts a Java int to a byte array.
   *
   * @param address
   *          the address to convert.
   * @return the big endian byte array.
   */
  public static byte[] toBytes(int address)
  {
    byte[] bytes = new byte[4];

    // Inverse of toInt(byte[]): >>> avoids sign fill and the byte cast keeps the low eight bits,
    // so octets above 127 are stored as negative bytes.
    bytes[0] = (byte) ((address >>> 24) & 0xFF);
    bytes[1] = (byte) ((address >>> 16) & 0xFF);
    bytes[2] = (byte) ((address >>> 8) & 0xFF);
    bytes[3] = (byte) (address & 0xFF);

    return bytes;
  }

  /**
   * Accepts a.b.c.d, a.b.c.d/prefix with prefix 0 to 32, or a.b.c.d/w.x.y.z with each part 0 to
   * 255; a dotted mask is range-checked per part only. Null returns false, and every parse failure
   * is caught and returns false rather than throwing.
   */
  public static boolean isValidIpAddress(String address)
  {
    if (address == null)
      return false;

    // A slash at index 0 falls to the plain branch, where the first token contains the slash and
    // fails to parse.
    if (address.indexOf('/') > 0)
    {
      // ip/mask
      int index = address.indexOf('/');
      String addr = address.substring(0, index);
      String mask = address.substring(index + 1);

      // A dot after the first character marks a dotted mask; otherwise the text after the slash
      // must parse as a prefix length.
      if (mask.indexOf(DOT) > 0)
      {
        // dotted mask
        StringTokenizer st = new StringTokenizer(addr, DOT);

        if (st.countTokens() != 4)
          return false;

        for (int i = 3; i >= 0; --i)
        {
          try
          {
            int id = Integer.parseInt(st.nextToken());
            if (id > 255 || id < 0)
              return false;
          } catch (NumberFormatException x)
          {
            return false;
          }
        }

        st = new StringTokenizer(mask, DOT);

        if (st.countTokens() != 4)
          return false;

        for (int i = 3; i >= 0; --i)
        {
          try
          {
            int id = Integer.parseInt(st.nextToken());
            if (id > 255 || id < 0)
              return false;
          } catch (NumberFormatException x)
          {
            return false;
          }
        }

        return true;
      } else
      {
        // bit mask
        try
        {
          int prefix = Integer.parseInt(mask);
          if (prefix < 0 || prefix > 32)
            return false;
        } catch (NumberFormatException x)
        {
          return false;
        }

        StringTokenizer st = new StringTokenizer(addr, DOT);

        if (st.countTokens() != 4)
          return false;

        for (int i = 3; i >= 0; --i)
        {
          try
          {
            int id = Integer.parseInt(st.nextToken());
            if (id > 255 || id < 0)
              return false;
          } catch (NumberFormatException x)
          {
            return false;
          }
        }

        return true;
      }
    } else
    {
      StringTokenizer st = new StringTokenizer(address, DOT);

      if (st.countTokens() != 4)
        return false;

      for (int i = 3; i >= 0; --i)
      {
        try
        {
          int id = Integer.parseInt(st.nextToken());
          if (id > 255 || id < 0)
            return false;
        } catch (NumberFormatException x)
        {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Same checks as isValidIpAddress, except that text without a slash past index 0 falls through
   * to false.
   */
  public static boolean isValidIpAddressWithMask(String address)
  {
    if (address == null)
      return false;

    if (address.indexOf('/') > 0)
    {
      // ip/mask
      int index = address.indexOf('/');
      String addr = address.substring(0, index);
      String mask = address.substring(index + 1);

      if (mask.indexOf(DOT) > 0)
      {
        // dotted mask
        StringTokenizer st = new StringTokenizer(addr, DOT);

        if (st.countTokens() != 4)
          return false;

        for (int i = 3; i >= 0; --i)
        {
          try
          {
            int id = Integer.parseInt(st.nextToken());
            if (id > 255 || id < 0)
              return false;
          } catch (NumberFormatException x)
          {
            return false;
          }
        }

        st = new StringTokenizer(mask, DOT);

        if (st.countTokens() != 4)
          return false;

        for (int i = 3; i >= 0; --i)
        {
          try
          {
            int id = Integer.parseInt(st.nextToken());
            if (id > 255 || id < 0)
              return false;
          } catch (NumberFormatException x)
          {
            return false;
          }
        }

        return true;
      } else
      {
        // bit mask
        try
        {
          int prefix = Integer.parseInt(mask);
          if (prefix < 0 || prefix > 32)
            return false;

          StringTokenizer st = new StringTokenizer(addr, DOT);

          if (st.countTokens() != 4)
            return false;

          for (int i = 3; i >= 0; --i)
          {
            int id = Integer.parseInt(st.nextToken());
            if (id > 255 || id < 0)
              return false;
          }

          return true;

        } catch (NumberFormatException x)
        {
          return false;
        }
      }
    }

    return false;
  }

  /**
   * True only for a bare a.b.c.d whose four parts are 0 to 255; any slash past index 0 rejects it.
   */
  public static boolean isValidIpAddressWithoutMask(String address)
  {
    if (address == null)
      return false;

    if (address.indexOf('/') > 0)
      return false;

    StringTokenizer st = new StringTokenizer(address, DOT);

    if (st.countTokens() != 4)
      return false;

    for (int i = 3; i >= 0; --i)
    {
      try
      {
        int id = Integer.parseInt(st.nextToken());
        if (id > 255 || id < 0)
          return false;
      } catch (NumberFormatException x)
      {
        return false;
      }
    }

    return true;
  }

  public static boolean isValidNetworkAddress(String address)
  {
    int ad = 0;
    int ma = 0;

    if (address == null)
      return false;
    else if (!isValidIpAddress(address))
      return false;
    else if (address.indexOf('/') > 0)
    {
      // ip/mask
      int index = address.indexOf('/');
      String addr = address.substring(0, index);
      String mask = address.substring(index + 1);

      if (mask.indexOf(DOT) > 0)
      {
        ad = IPv4Utils.toInt(addr);
        ma = IPv4Utils.toInt(mask);
      } else
      {
        try
        {
          int prefix = Integer.parseInt(mask);
          ad = IPv4Utils.toInt(addr);
          ma = IPv4Utils.getMask(prefix);
        } catch (NumberFormatException x)
        {
          return false;
        }
      }
    }

    // Without a slash ad and ma are still 0, so this test is what rejects mask-less input.
    if (ma == -1 || address.indexOf('/') <= 0)
      return false;

    if ((ad & ~(ma)) == 0)
      return true;
    else
      return false;
  }

  public static boolean isValidHostAddress(String address)
  {
    if (address == null)
      return false;

    int ad = 0;
    int ma = 0;

    if (!isValidIpAddress(address))
      return false;
    else if (address.indexOf('/') > 0)
    {
      // ip/mask
      int index = address.indexOf('/');
      String addr = address.substring(0, index);
      String mask = address.substring(index + 1);

      if (mask.indexOf(DOT) > 0)
      {
        ad = IPv4Utils.toInt(addr);
        ma = IPv4Utils.toInt(mask);
      } else
      {
        try
        {
          int prefix = Integer.parseInt(mask);
          ad = IPv4Utils.toInt(addr);
          ma = IPv4Utils.getMask(prefix);
        } catch (NumberFormatException x)
        {
          return false;
        }
      }

      if (IPv4Utils.getCIDRPrefix(ma) == 32)
        return true;
      else if (IPv4Utils.getCIDRPrefix(ma) == 31)
        return true;
    }

    // Mask-less input also reaches here; both predicates below need a mask, so a bare valid
    // address counts as a host.
    if (!isValidIpAddress(address))
      return false;
    else if (isValidNetworkAddress(address) || isValidBroadcastAddress(address))
      return false;
    else
      return true;
  }

  public static boolean isValidBroadcastAddress(String address)
  {
    int ad = 0;
    int ma = 0;

    if (address == null)
      return false;
    else if (!isValidIpAddress(address))
      return false;

    // ip/mask
    if (address.indexOf('/') > 0)
    {
      int index = address.indexOf('/');
      String addr = address.substring(0, index);
      String mask = address.substring(index + 1);

      if (mask.indexOf(DOT) > 0)
      {
        ad = IPv4Utils.toInt(addr);
        ma = IPv4Utils.toInt(mask);
      } else
      {
        try
        {
          int prefix = Integer.parseInt(mask);
          ad = IPv4Utils.toInt(addr);
          ma = IPv4Utils.getMask(prefix);
        } catch (NumberFormatException x)
        {
          return false;
        }
      }

      if ((ad | ~(ma)) == ad)
        return true;
      else
        return false;
    }

    return false;
  }

  /**
   * Rejects when getNetwork is 0 or equals the mask, when getHost is 0 or equals the inverted
   * mask, or when the top octet of toInt() equals that of LOOPBACK_NET.
   */
  public static boolean isValidHostAddress(IPv4Address address)
  {
    int mask = address.getMask();
    int network = address.getNetwork();
    int host = address.getHost();

    return network != 0 && network != mask && host != 0 && host != (~mask)
        && (address.toInt() & CLASS_A_MASK) != LOOPBACK_NET;
  }

  public static String toWildcard(String address)
  {
    int bits = 0;
    int one = 0x80000000;

    if (address.indexOf('/') > 0)
    {
      int index = address.indexOf('/');

      try
      {
        int count = Integer.parseInt(address.substring(index + 1));
        for (int ii = count; ii < 32; ++ii)
        {
          bits <<= 1;
          bits |= 1;
        }
      } catch (NumberFormatException x)
      {
        return "";
      }
    } else
    {
      int addr = toInt(address);

      while ((addr & one) != 0)
      {
        bits |= one;
        one >>>= 1;
      }
      bits ^= 0xFFFFFFFF;
    }

    return toIPv4String(bits);
  }

  /**
   * Equal only when both getMask and getNetwork results match, so the same network under different
   * masks is unequal.
   */
  public static boolean isSubnetEqual(IPv4Address address1, IPv4Address address2)
  {
    if (address1.getMask() == address2.getMask()
        && address1.getNetwork() == address2.getNetwork())
      return true;
    else
      return false;
  }

  /**
   * The int is sign-extended to long, so an address with the top bit set keeps ones in bits 32 to
   * 63, which the negative long constants include. Leading bits 0 give 0xFF000000, 10 give
   * 0xFFFF0000, 110 give 0xFFFFFF00, 1110 give 0xF0000000 and 1111 give 0.
   */
  public static int getClassMask(int address)
  {
    if ((address & ~0x7fffffffL) == 0L)
    {
      return -16777216;
    }
    if ((address & ~0x3fffffffL) == -2147483648L)
    {
      return -65536;
    }
    if ((address & ~0x1fffffffL) == -1073741824L)
    {
      return -256;
    }
    if ((address & ~0xfffffffL) == -536870912L)
    {
      return -268435456;
    } else
    {
      return 0;
    }

  }

  /**
   * Shifts left 32 times, setting the new low bit during the first prefix rounds, so prefix
   * leading ones remain: 24 gives 0xFFFFFF00, 0 gives 0, and 32 or more gives -1.
   */
  private static int getMask(int prefix)
  {
    int mask = 0;
    for (int ii = 0; ii < 32; ++ii)
    {
      mask <<= 1;
      if (ii < prefix)
      {
        mask |= 1;
      }
    }

    return mask;
  }

  public static String getNetworkAddress(String address)
  {
    int ad = 0;
    int ma = 0;

    try
    {
      if (isValidIpAddress(address))
      {
        if (address.indexOf('/') > 0)
        {
          // ip/mask
          int index = address.indexOf('/');
          String addr = address.substring(0, index);
          String mask = address.substring(index + 1);

          if (mask.indexOf(DOT) > 0)
          {
            ad = IPv4Utils.toInt(addr);
            ma = IPv4Utils.toInt(mask);

          } else
          {
            int prefix = Integer.parseInt(mask);
            ad = IPv4Utils.toInt(addr);
            ma = IPv4Utils.getMask(prefix);
          }

          // network address in CIDR prefix notation
          return (toIPv4String(ad & ma) + "/" + getCIDRPrefix(ma));
        } else
        {
          throw new IllegalArgumentException("mask missing in " + address);
        }
      } else
      {
        throw new IllegalArgumentException("invalid ip address");
      }
    } catch (NumberFormatException x)
    {
      throw new IllegalArgumentException(address);
    }
  }

  public static boolean isSubnetEqual(String address1, String address2)
  {
    int ad1 = 0;
    int ma1 = 0;
    int ad2 = 0;
    int ma2 = 0;

    try
    {
      if (isValidIpAddress(address1))
      {
        if (!isValidIpAddress(address2))
          throw new IllegalArgumentException("invalid ip address: " + address2);

        if (address1.indexOf('/') > 0)
        {
          // ip/mask
          int index = address1.indexOf('/');
          String addr1 = address1.substring(0, index);
          String mask1 = address1.substring(index + 1);

          if (mask1.indexOf(DOT) > 0)
          {
            ad1 = IPv4Utils.toInt(addr1);
            ma1 = IPv4Utils.toInt(mask1);

          } else
          {
            int prefix = Integer.parseInt(mask1);
            ad1 = IPv4Utils.toInt(addr1);
            ma1 = IPv4Utils.getMask(prefix);
          }
        } else
        {
          throw new IllegalArgumentException("mask missing in " + address1);
        }
      } else
      {
        throw new IllegalArgumentException("invalid ip address: " + address1);
      }

      if (isValidIpAddress(address2))
      {
        if (address2.indexOf('/') > 0)
        {
          // ip/mask
          int index = address2.indexOf('/');
          String addr2 = address2.substring(0, index);
          String mask2 = address2.substring(index + 1);

          if (mask2.indexOf(DOT) > 0)
          {
            ad2 = IPv4Utils.toInt(addr2);
            ma2 = IPv4Utils.toInt(mask2);

          } else
          {
            int prefix = Integer.parseInt(mask2);
            ad2 = IPv4Utils.toInt(addr2);
            ma2 = IPv4Utils.getMask(prefix);
          }
        } else
        {
          throw new IllegalArgumentException("mask missing in " + address2);
        }
      } else
      {
        throw new IllegalArgumentException("invalid ip address: " + address2);
      }
    } catch (NumberFormatException x)
    {
      throw new IllegalArgumentException(address1 + " or " + address2);
    }

    if (ma1 == ma2 && ((ad1 & ma1) == (ad2 & ma2)))
      return true;
    else
      return false;

  }

  /**
   * Accepts the address with or without a mask, and only the address part decides the result;
   * invalid text, including null, returns false.
   */
  public static boolean isValidMulticastAddress(String address)
  {
    int ad = 0;
    int ma = 0;
    int lowRange, highRange;

    try
    {
      if (isValidIpAddress(address))
      {
        if (address.indexOf('/') > 0)
        {
          // ip/mask
          int index = address.indexOf('/');
          String addr = address.substring(0, index);
          String mask = address.substring(index + 1);

          if (mask.indexOf(DOT) > 0)
          {
            ad = IPv4Utils.toInt(addr);
            ma = IPv4Utils.toInt(mask);

          } else
          {
            int prefix = Integer.parseInt(mask);
            ad = IPv4Utils.toInt(addr);
            ma = IPv4Utils.getMask(prefix);
          }
        } else
        {
          ad = IPv4Utils.toInt(address);
        }
      } else
      {
        return false;
      }

    } catch (NumberFormatException x)
    {
      return false;
    }
    lowRange = IPv4Utils.toInt("224.0.0.0");
    highRange = IPv4Utils.toInt("239.255.255.255");
    if (ad >= lowRange && ad <= highRange)
      return true;

    lowRange = IPv4Utils.toInt("232.0.0.0");
    highRange = IPv4Utils.toInt("232.255.255.255");
    if (ad >= lowRange && ad <= highRange)
      return true;

    return false;
  }

  private static int getCIDRPrefix(int mask)
  {
    int bitmask = 0x80000000;
    int prefix = 0;

    while ((mask & bitmask) != 0)
    {
      prefix++;
      bitmask >>>= 1;
    }

    return prefix;
  }

  // Checks whether network2 lies within the network implied by the
  // trailing zero bits of network1.
  // network1 and network2 are strings i.e. 1.2.3.4 5.6.7.8
  public static boolean isSuperNet(String network1, String network2)
      throws IllegalArgumentException
  {
    boolean result = false;

    if (!isValidIpAddress(network1))
      throw new IllegalArgumentException("invalid ip address: " + network1);

    if (!isValidIpAddress(network2))
      throw new IllegalArgumentException("invalid ip address: " + network2);

    // Masking with 0xFFFFFFFFL widens each address to an unsigned value, so the comparison below
    // is unsigned.
    long ntwkInt1 = toInt(network1) & 0xFFFFFFFFL;
    long ntwkInt2 = toInt(network2) & 0xFFFFFFFFL;
    long sbnetMask;
    sbnetMask = 0x1L;
    long overFlow = 0x100000000L;

    while (((ntwkInt1 & sbnetMask) == 0x0L) && (sbnetMask < overFlow))
    {
      sbnetMask <<= 1;
    }

    if (sbnetMask != 0x0L)
    {
      long subNwxor = ntwkInt1 ^ ntwkInt2;

      if (subNwxor < sbnetMask)
      {
        result = true;
      }
    }
    return result;
  }
}
