/*
 * Static helpers for scanning, splitting, joining and formatting strings, numbers and arrays. They
 * are stateless and independent of one another; the only shared data are the character constants
 * and the digit table, and the only order among calls is delegation between overloads. The parse
 * helpers return a caller-supplied default instead of throwing on bad input. The hex helpers build
 * on each other: toHex(String) goes through toHex(byte[]), which calls toHex(int), which calls
 * getHexDigit. quoted uses escaped to render a string or char as a Java-style literal.
 */
package com.cisco.cmdsvcx.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtils {
    private static final char    SPACE                      = ' ';
    private static final char    TAB                        = '\t';
    private static final char    LF                         = '\n';
    /**
     * Lowercase digits for radix up to 36; toUnsignedString indexes it with a bit mask.
     */
    private static final char[]  digits = {
        '0' , '1' , '2' , '3' , '4' , '5' ,
        '6' , '7' , '8' , '9' , 'a' , 'b' ,
        'c' , 'd' , 'e' , 'f' , 'g' , 'h' ,
        'i' , 'j' , 'k' , 'l' , 'm' , 'n' ,
        'o' , 'p' , 'q' , 'r' , 's' , 't' ,
        'u' , 'v' , 'w' , 'x' , 'y' , 'z'
    };

    public static final int indexOfWhitespace(String s) {
        return(indexOfWhitespace(s, 0));
    }

    /**
     * Only space, tab and newline count as whitespace here, not carriage return or form feed; an
     * index at or past the end yields -1.
     */
    public static final int indexOfWhitespace(String s, int index) {
        int length = s.length();
        for (; index < length; index++) {
            char c = s.charAt(index);
            if (c == SPACE || c == TAB || c == LF) return(index);
        }
        return(-1);
    }

    public static final int indexOfNonWhitespace(String s) {
        return(indexOfNonWhitespace(s, 0));
    }

    public static final int indexOfNonWhitespace(String s, int index) {
        int length = s.length();
        for (; index < length; index++) {
            char c = s.charAt(index);
            if (c != SPACE && c != TAB && c != LF) return(index);
        }
        return(-1);
    }

    /**
     * Emits digits of radix 2^shift from the low end, treating i as unsigned, so shift 4 on 255
     * gives "ff" and on -1 gives "ffffffff". The 32-char buffer fits the longest case, shift 1.
     */
    public static String toUnsignedString(int i, int shift) {
      char[] buf = new char[32];
      int charPos = 32;
      int radix = 1 << shift;
      int mask = radix - 1;
      do {
        buf[--charPos] = digits[i & mask];
        i >>>= shift;
      } while (i != 0);
      return new String(buf, charPos, (32 - charPos));
    }

    /**
     * Expects at least one element; the last one is appended outside the loop so no delimiter
     * trails it.
     */
    public static String join(String delimiter, String[] strings) {
        StringBuffer sb = new StringBuffer();
        for(int ii=0; ii<strings.length-1; ii++) {
            sb.append(strings[ii]);
            sb.append(delimiter);
        }
        sb.append(strings[strings.length - 1]);
        return(sb.toString());
    }

    public static String bin(int c) {
    	return(Integer.toBinaryString(c));
    }

    public static String oct(int c) {
        return(Integer.toOctalString(c));
    }

    public static String hex(int c) {
        return(Integer.toHexString(c));
    }

    public static String replace(String target, String older, String newer) {
        return substitute(target, older, newer);
    }
    
    /**
     * Rescanning from just after the inserted text keeps a replacement that contains older from
     * being matched again, so replacing "a" with "aa" in "aa" gives "aaaa".
     */
    public static String substitute(String str, String older, String newer) {
      int from = 0;
      while (str.indexOf(older, from) >=0) {
        int offset = str.indexOf(older, from);
        str = new String(str.substring(0, offset) + newer + str.substring(offset + older.length(), str.length()));
        from = offset + newer.length();
      }
      return(str);
    }

    /**
     * Picks the largest decimal unit not exceeding n and divides as a double, so 1500 gives "1.5
     * Kb/s" and 500 gives "500.0 b/s".
     */
    public static String convertNumToBPS(long n) {
      double num = (double)n;
      String units = null;
      int factor = 1;
      if (n < 1000) {
        units = " b/s";
      }
      else {
        if (n < 1000000) {
            factor = 1000;
            units = " Kb/s";
        }
        else {
          if (n < 1000000000) {
            factor = 1000000;
            units = " Mb/s";
          } 
          else {
            factor = 1000000000;
            units = " Gb/s";
          }
        }
      }
      num = num / (double)factor;
      return(new String(num + units));
    }

    /**
     * Unlike its neighbours this is an instance method, so it needs a StringUtils object.
     */
    public String reverse(String s) {
        int length = s.length();
        StringBuffer reverse = new StringBuffer(length);
        for (int ii = length - 1; ii >= 0; ii--)
            reverse.append(s.charAt(ii));
        return(reverse.toString());
    }

    public static int getCharCount(String s, char c) {
        int count = 0;
        int index = 0;
        // Advancing one past each hit lets the next indexOf find the following occurrence.
        while(index != -1) {
            index = s.indexOf(c, index);
            if (index != -1) {
                count ++;
                index ++;
            }
        }
        return(count);
    }

    /**
     * Only the low four bits of c matter, so 26 gives "a".
     */
    public static String getHexDigit(int c) {
        String s = null;
        switch (c & 0xF) {
            case 0:
                s = "0";
                break;
            case 1:
                s = "1";
                break;
            case 2:
                s = "2";
                break;
            case 3:
                s = "3";
                break;
            case 4:
                s = "4";
                break;
            case 5:
                s = "5";
                break;
            case 6:
                s = "6";
                break;
            case 7:
                s = "7";
                break;
            case 8:
                s = "8";
                break;
            case 9:
                s = "9";
                break;
            case 10:
                s = "a";
                break;
            case 11:
                s = "b";
                break;
            case 12:
                s = "c";
                break;
            case 13:
                s = "d";
                break;
            case 14:
                s = "e";
                break;
            case 15:
                s = "f";
                break;
            }
        return(s);
    }

    /**
     * Returns two lowercase digits for 0..255, zero-padded: 5 gives "05", 171 gives "ab".
     */
    public static String toHex(int c) {
        if (c < 0)
            throw new IllegalArgumentException("Invalid character: " + c);
        if (c < 10)
            return("0" + c);
        return(getHexDigit(c >> 4) + getHexDigit(c & 0xF));
    }

    public static String toHex(String s) {
        // Bytes come from the platform default charset.
        return(toHex(s.getBytes()));
    }

    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int ii=0; ii<bytes.length; ii++)
            sb.append(toHex(bytes[ii] & 0xFF));
        return(sb.toString());
    }

    public static String toString(String[] array) {
        StringBuffer sb = new StringBuffer();
        try {
            int num = array.length;
            for (int ii=0; ii<num; ii++) {
                sb.append(array[ii]);
                sb.append(" ");
            }
        }
        catch (NullPointerException x) {}
        // Trimming drops the trailing separator space.
        return(sb.toString().trim());
    }

    /**
     * A null input yields null; tokens are split on StringTokenizer's default whitespace set.
     */
    public static String[] split(String s) {
        String[] array = null;
        if (s != null) {
            StringTokenizer st = new StringTokenizer(s);
            array = new String[st.countTokens()];
            int ii = 0;
            while (st.hasMoreTokens())
                array[ii++] = st.nextToken();
        }
        return(array);
    }

    /**
     * Leading and interior empty pieces are kept but a trailing one is dropped, so "a,,b," with
     * "," gives {"a", "", "b"}.
     */
    public static final String[] split(String s, String delimiter) {
        if (s == null)
            return(null);

        Vector splits = new Vector();
        int index = -1;
        while ((index = s.indexOf(delimiter)) >= 0) {
            splits.addElement(s.substring(0, index));
            s = s.substring(index + delimiter.length(), s.length());
        }
        if (s.length() > 0)
            splits.addElement(s);

        String[] strings = new String[splits.size()];
        splits.copyInto(strings);
        return(strings);
    }

    public static Vector splitToVector(String s, char delim) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(s, new Character(delim).toString());
        while (st.hasMoreTokens()) v.addElement(st.nextToken());
        return(v);
    }

    /**
     * Empty fields are skipped: "a::b" with ":" first adds "a" and moves i to 2, then finds the
     * next ":" at i and steps over it, leaving "b".
     */
    public static Vector splitToVector(String s, String delim) {
        int i = 0;
        int j = 0;
        Vector v = new Vector();

        while ((j = s.indexOf(delim, i)) >= 0) {
            if (j > i) {
                v.addElement(s.substring(i, j));
                i = j + delim.length();
            }
            if (j == i) i += delim.length();
        }
        if (i < s.length()) v.addElement(s.substring(i));
        return(v);
    }

    public static String join(Vector v, char delim) {
        // A single element is returned as is without a delimiter, so it must be a String; an empty
        // vector falls through to an empty range and gives "".
        if (v.size() == 1) return((String) v.elementAt(0));
        return(join(v, 0, v.size()-1, delim));
    }

    public static String join(Vector v, String delim) {
        if (v.size() == 1) return((String) v.elementAt(0));
        return(join(v, 0, v.size()-1, delim));
    }

    /**
     * first and last are inclusive indices, and the delimiter goes only between elements.
     */
    public static String join(Vector v, int first, int last, char delim) {
        StringBuffer str = new StringBuffer();
        for (int i = first; i <= last; i++) {
            str.append(v.elementAt(i));
            if (i < last) str.append(delim);
        }
        return(str.toString());
    }

    public static String join(Vector v, int first, int last, String delim) {
        StringBuffer str = new StringBuffer();
        for (int i = first; i <= last; i++) {
            str.append(v.elementAt(i));
            if (i < last) str.append(delim);
        }
        return(str.toString());
    }

    public static String getPackageName(Object o) {
        String name = o.getClass().getName();
        // Drops the simple class name after the last dot.
        return(name.substring(0, name.lastIndexOf('.')));
    }

    public static String arrayToString(int[] array) {
        // An empty array gives "" rather than "{}"; otherwise {1,2,3} gives "{1,2,3}".
        if (array.length == 0) return("");
        String s = new String("{");
        for (int i=0; i<array.length; i++) {
            if (i == 0) s += array[i];
            else s += "," + array[i];
        }
        return(s + "}");
    }

    public static String intArrayToHexString(int[] ints) {
        if (ints.length == 0) return("");
        StringBuffer sb=new StringBuffer(ints.length*2);
        for (int i=0; i<ints.length; i++) {
   	  	   // Only the low byte of each int is used, so 300 becomes 44 and prints as "2c".
   	  	   int j=ints[i]&0xFF;
           sb.append(Character.forDigit(j/16, 16));
	       sb.append(Character.forDigit(j%16, 16));
	    }
	    return sb.toString();
    }

    public static String intArrayToCharString(int[] ints) {
        if (ints.length == 0) return("");
        char[] str = new char[ints.length];
        for (int i=0; i<ints.length; i++) 
            str[i]=(char)ints[i];
	    return(new String(str));
    }
    
    /**
     * Each character becomes a dot plus its decimal code, so "AB" gives ".65.66".
     */
    public static String asciiStringToOid(String str) {
      int len = str.length();
      StringBuffer sb = new StringBuffer(len << 1);
      for (int i=0; i<len; i++) {
        sb.append("." + (int)str.charAt(i));
      }
      return (sb.toString());
    }

    public static boolean getBoolean(String s) {
        return(getBoolean(s, false));
    }

    /**
     * Only a case-insensitive "true" yields true; any other non-null text yields false regardless
     * of the default, which is returned only when s is null.
     */
    public static boolean getBoolean(String s, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            String str = s.toLowerCase();
            if (str.equals("true")) value = true;
            else value = false;
        }
        catch (Exception x) {}
        return(value);
    }

    public static double getDouble(String s) {
        return(getDouble(s, 0));
    }

    public static double getDouble(String s, double defaultValue) {
        double value = defaultValue;
        // A null string makes the Double constructor throw NullPointerException, caught below so
        // the default stands.
        try { value = (new Double(s)).doubleValue(); }
        catch (NumberFormatException x) {}
        catch (NullPointerException x) {}
        return(value);
    }

    public static int getInt(String s) {
        return(getInt(s, 0));
    }

    public static int getInt(String s, int defaultValue) {
        int value = defaultValue;
        // parseInt also throws NumberFormatException for null, so null returns the default.
        try { value = Integer.parseInt(s); }
        catch (NumberFormatException x) {}
        return(value);
    }

    public static long getLong(String s) {
        return(getLong(s, 0L));
    }

    public static long getLong(String s, long defaultValue) {
        long value = defaultValue;
        try { value = Long.parseLong(s); }
        catch (NumberFormatException x) {}
        return(value);
    }

    /**
     * Every key must be a String; keys containing s anywhere are returned in the table's
     * enumeration order.
     */
    public static String[] getKeysWithString(Hashtable hash, String s) {
        Vector keys = new Vector();
        Enumeration enumeration = hash.keys();
        while (enumeration != null && enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            if (key.indexOf(s) >= 0) keys.addElement(key);
        }
        String[] array = new String[keys.size()];
        keys.copyInto(array);
        return(array);
    }

    public static String quoted(String s) {
        // A null string gives the bare word null with no quotes.
        if (s == null) return("null");
        StringBuffer sb = new StringBuffer();
        sb.append("\"");
        int n = s.length();
        for (int i = 0; i < n; i++) sb.append(escaped(s.charAt(i)));
        sb.append("\"");
        return(sb.toString());
    }
    
    public static String quoted(char c) {
        StringBuffer sb = new StringBuffer();
        sb.append("'");
        switch (c) {
        // Inside single quotes a double quote needs no escape, while a single quote does.
        case '"':
            sb.append("\"");
            break;
        case '\'':
            sb.append("\\'");
            break;
        default:
            sb.append(escaped(c));
            break;
        }
        sb.append("'");
        return(sb.toString());
    }
    
    private static String escaped(char c) {
        StringBuffer sb = new StringBuffer();
        switch (c) {
        case '\b':
            sb.append("\\b");
            break;
        case '\t':
            sb.append("\\t");
            break;
        case '\n':
            sb.append("\\n");
            break;
        case '\f':
            sb.append("\\f");
            break;
        case '\r':
            sb.append("\\r");
            break;
        case '"':
            sb.append("\\\"");
            break;
        case '\\':
            sb.append("\\\\");
            break;
        default:
            if (c < 0x20 || ((0x7f <= c) && (c <= 0xa0)) || (0xff <= c))
            {                
                sb.append("\\u");
                // OR-ing in 0x10000 forces five hex digits so substring(1, 5) keeps four
                // zero-padded ones, e.g. 0x7f gives "007f".
                sb.append(Integer.toHexString((c & 0xffff) | 0x10000).substring(1, 5));
            } else sb.append(c);
          break;
        }
        return(sb.toString());
    }
    
    /**
     * A count of zero or less gives an empty string.
     */
    public static String chrrep(char c, int n) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++)
          sb.append(c);
        return(sb.toString());
    }
}
