package com.cisco.cp.frwk.util.str;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A static class for string utilities.
 * This class includes some additional methods for passed string arrays.
 */
public abstract class StrLib {

	/**
	 * Returns true if both of the Strings point to null or they are equal.
	 * @param str1 
	 * @param str2
	 * @return boolean - the result.
	 */
	public static boolean equals(String str1, String str2) {
		// Null equals only null. Otherwise String.equals decides, and it returns false for a null
		// str2.
		if (str1 == null)
			return (str2 == null);

		return str1.equals(str2);
	}

    /**
     * <p>Case in-sensitive find of the index of a String 
     * (<code>searchStr</code>) within another String (<code>str</code>).</p>
     *
     * <p>Locates the first occurrence of the <code>searchStr</code> String 
     * within <code>str</code>, after that position 
     * (<code>startIdx</code>).  <code>null</code> String input returns
     * <code>-1</code>.</p>
     *
     * <pre>
     * StrLib.indexOfIgnoreCase(null, *, *)          = -1
     * StrLib.indexOfIgnoreCase(*, null, *)          = -1
     * StrLib.indexOfIgnoreCase("", "", 0)           = 0
     * StrLib.indexOfIgnoreCase("aabaabaa", "A", 0)  = 0
     * StrLib.indexOfIgnoreCase("aabaabaa", "B", 0)  = 2
     * StrLib.indexOfIgnoreCase("aabaabaa", "AB", 0) = 1
     * StrLib.indexOfIgnoreCase("aabaabaa", "B", 3)  = 5
     * StrLib.indexOfIgnoreCase("aabaabaa", "B", 9)  = -1
     * StrLib.indexOfIgnoreCase("aabaabaa", "B", -1) = 2
     * StrLib.indexOfIgnoreCase("aabaabaa", "", 2)   = 2
     * StrLib.indexOfIgnoreCase("abc", "", 9)        = -1
     * </pre>
     *
     * @param str  the String to check, may be null
     * @param searchStr  the String to find, may be null
     * @param startIdx  the start index to search from
     * @return the first index of the search String,
     *  -1 if no match or <code>null</code> string input
     */
    public static int indexOfIgnoreCase(String str, String searchStr, 
        int startIdx) {
        if (str == null || searchStr == null) {
            return -1;
        }

        int str_len = str.length();
        int srch_str_len = searchStr.length();
        // A start at or past the end finds nothing. The one exception is an empty search in an
        // empty string at 0, which the documented examples require.
        if (startIdx >= str_len) {
            if (str_len == 0 && startIdx == 0 && srch_str_len == 0) {
                return 0;
            } 
            return -1;
        } else if (startIdx < 0) {
            startIdx = 0;
        }

        // An empty search string matches at the start after clamping, e.g. ("aabaabaa", "", -1)
        // gives 0.
        if (srch_str_len == 0) {
            return startIdx;
        }

        // end_point is the last offset where the search string still fits: length 8 with "AB"
        // gives 6. A search longer than str makes it negative, and the scan returns -1 at once.
        int end_point = (str_len - srch_str_len);
        int offset = startIdx;
        char char1 = 0;
        char char2 = 0;

        // Each pass scans for the first search character, then checks the rest. On a mismatch it
        // moves one past that candidate and rescans.
        search_for:
        while (true) {
            /* set up for next pass, find the first character in the search string */
            char2 = Character.toLowerCase(searchStr.charAt(0));
            while (offset <= end_point) {
                char1 = Character.toLowerCase(str.charAt(offset));
                if (char1 == char2) { // Found first character, now look at the rest
                    break;
                }
                offset++;
            }

            if (offset > end_point) {
                return -1;
            }

            // Search for the rest of the search string in the SeachIN string
            int first = offset + 1;
            // This compares str[offset+1 .. offset+len-1] against searchStr[1 ..]. For "AB" at
            // offset 1, first=2 and last=3, so only str[2] is checked against 'b'. Keeping offset
            // <= end_point keeps these indexes in range.
            int last = first + srch_str_len - 1;
            int rem_chars = 1;

            while (first < last) {
                // Case folding is per char through Character.toLowerCase, so a match always covers
                // exactly srch_str_len chars.
                char1 = Character.toLowerCase(str.charAt(first)); // compare ignoring case
                char2 = Character.toLowerCase(searchStr.charAt(rem_chars));
                if (char1 != char2) {
                    /* Nope keep looking */
                    offset++;
                    continue search_for;
                }
                /* on to the next char */
                first++;
                rem_chars++;
            }

            /* Now we fell through the whole string to the end search string */
            return offset;
        }
    } 

    /**
     * <p>Case in-sensitive find of the index of a String 
     * (<code>searchStr</code>) within another String (<code>str</code>).</p>
     *
     * This is a convenience method the invokes the indexOfIgnoreCase()
     * method with a startIdx of 0.
     *
     * @param str  the String to check, may be null
     * @param searchStr  the String to find, may be null
     * @return the first index of the search String,
     *  -1 if no match or <code>null</code> string input
     */
    public static int indexOfIgnoreCase(String str, String searchStr) {
        return indexOfIgnoreCase(str, searchStr, 0);
    }

    /**
     * <p>Case in-sensitive find of the last index of a String 
     * (<code>searchStr</code>) within another String (<code>str</code>).</p>
     *
     * <p>Locates the last occurrence of the <code>searchStr</code> String 
     * within <code>str</code>.  <code>null</code> String input returns
     * <code>-1</code>.</p>
     * 
     * This is a convenience method the invokes the lastIndexOfIgnoreCase()
     * method with a startIdx of the length of <code>str</code>.
     * 
     * <pre>
     * StrLib.lastIndexOfIgnoreCase(null, *)          = -1
     * StrLib.lastIndexOfIgnoreCase(*, null)          = -1
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "A")  = 7
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "B")  = 5
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "AB") = 4
     * </pre>
     *
     * @param str  the String to check, may be null
     * @param searchStr  the String to find, may be null
     * @return the last index of the search String,
     *  -1 if no match or <code>null</code> string input
     */
    public static int lastIndexOfIgnoreCase(String str, String searchStr) {
        // Passing the full length is fine because the start is clamped below to the last place the
        // search string can begin.
        return lastIndexOfIgnoreCase(str, searchStr, str == null ? 0 : str.length());
    }

    /**
     * <p>Case in-sensitive find of the last index of a String 
     * (<code>searchStr</code>) within another String (<code>str</code>).</p>
     *
     * <p>Locates the last occurrence of the <code>searchStr</code> String 
     * within <code>str</code>, starting at the position 
     * (<code>startSpot</code>) and searching backwards.  <code>null</code> String input returns
     * <code>-1</code>.  A negative <code>startSpot</code> returns 
     * <code>-1</code>.</p>
     *
     * <pre>
     * StrLib.lastIndexOfIgnoreCase(null, *, *)          = -1
     * StrLib.lastIndexOfIgnoreCase(*, null, *)          = -1
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "A", 0)  = 0
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "B", 9)  = 5
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "B", 3)  = 2
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "B", 0)  = -1
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "AB", 2) = 1
     * StrLib.lastIndexOfIgnoreCase("aabaabaa", "B", -1) = -1
     * </pre>
     *
     * @param str  the String to check, may be null
     * @param searchStr  the String to find, may be null
     * @param startSpot  the start index to search backwards from
     * @return the last index of the search String,
     *  -1 if no match or <code>null</code> string input
     */
    public static int lastIndexOfIgnoreCase(String str, String searchStr, 
        int startSpot) {
        if (str == null || searchStr == null) {
            return -1;
        }

        // A negative start finds nothing, even for an empty search string.
        if (startSpot < 0) {
            return -1;
        }
        int str_len = str.length();
        int srch_len = searchStr.length();
        // find_point is the last possible match start. An empty search string therefore returns
        // str_len, and a search longer than str returns -1 through the offset < bot test.
        int find_point = str_len-srch_len;
        if (startSpot > find_point) {
            startSpot = find_point;
        }
        if (srch_len == 0) {
            return startSpot;
        }
        int val_index = srch_len - 1;
        char char1 = 0;
        char char2 = 0;
        int bot = srch_len-1;
        // offset indexes the candidate's last char. For "AB" from startSpot 2: bot=1, so offset=3.
        int offset = startSpot+bot;

        search_for:
        while (true) {
            /* set up for next pass, find the last character in the search string */
            char2 = Character.toLowerCase(searchStr.charAt(val_index));
            // Keeping offset >= bot keeps the candidate start, offset - bot, at or above 0.
            while (offset >= bot) {
                char1 = Character.toLowerCase(str.charAt(offset));
                if (char1 == char2) {    /* Found last character, now look at the rest */
                    break;
                }
                offset--;
            }

            if (offset < bot) {
                return -1;
            }

            // Search for the rest of the search string in the SeachIN string
            int last = (offset - 1);
            // This checks str[offset-1] down to str[offset-len+1] against the search chars before
            // the last one. With ("aabaabaa", "AB", 2), 'b' is found at offset 2, str[1] matches
            // 'a', and first+1 = 1 is returned.
            int first = (last - (srch_len - 1));
            int rem_chars = val_index - 1;

            while (first < last) {
                char1 = Character.toLowerCase(str.charAt(last));    // compare ignoring case
                char2 = Character.toLowerCase(searchStr.charAt(rem_chars));
                if (char1 != char2) {
                    /* Nope keep looking */
                    offset--;
                    continue search_for;
                }
                /* on to the next char */
                last--;
                rem_chars--;
            }

            /* Now we fell through the whole string to the start of the search string */
            return (first+1);
        }
    }

    /**
     * <p>Checks if the String contains at the starting index 
     * the String passed in case in-sensitivly.</p>
     *
     * <p>Compares the case in-sensitive string starting at <code>startSpot</code> of
     * <code>str</code> to the String <code>checkStr</code>.  
     * <code>null</code> for either String returns <code>false</code>.</p>
     *
     * <pre>
     * StrLib.startsWithIgnoreCase(null, *, 0)          = false
     * StrLib.startsWithIgnoreCase(*, null, 0)          = false
     * StrLib.startsWithIgnoreCase("", "", 0)           = true
     * StrLib.startsWithIgnoreCase("", "", 1)           = false
     * StrLib.startsWithIgnoreCase("aaa", "", 0)        = true
     * StrLib.startsWithIgnoreCase("aaa", "", 1)        = true
     * StrLib.startsWithIgnoreCase("aabaabaa", "A", 0)  = true
     * StrLib.startsWithIgnoreCase("aabaabaa", "B", 0)  = false
     * StrLib.startsWithIgnoreCase("aabaabaa", "AB", 0) = false
     * StrLib.startsWithIgnoreCase("aabaabaa", "AB", 2) = false
     * StrLib.startsWithIgnoreCase("aabaabaa", "aaBa", 3) = true
     * </pre>
     *
     * @param str  the String to check, may be null
     * @param checkStr the String to check, may be null
     * @param startSpot  the start index to start matching at
     * @return <code>true</code> if the String starts with the 
     *  case insensitive String passed in, <code>false</code> if
     *  the match was unsuccessful or <code>null</code> string input
     */
    public static boolean startsWithIgnoreCase(String str, String checkStr, 
        int startSpot) {
        if (str == null || checkStr == null) {
            return false;
        }

        int len1 = str.length();
        int len2 = checkStr.length();
        // The candidate must lie inside str. This makes ("", "", 1) false but ("aaa", "", 3) true.
        if (startSpot < 0 || (startSpot+len2) > len1) {
            return false;
        }

        int other_index = 0;
        // The pre-decrement runs exactly len2 comparisons, so an empty checkStr matches.
        while (--len2 >= 0)  {
            char char1 = Character.toLowerCase(str.charAt(startSpot++));
            char char2 = Character.toLowerCase(checkStr.charAt(other_index++));
            if (char1 != char2) {
                return false;
            }
        }

        return true;
    }

    /**
     * This is a convenience method the invokes the startsWithIgnoreCase()
     * method with a startSpot of 0.
     *
     * @param str  the String to check, may be null
     * @param checkStr the String to check, may be null
     * @return <code>true</code> if the String starts with the 
     *  case insensitive String passed in, <code>false</code> if
     *   the match was unsuccessful or <code>null</code> string input
     */
    public static boolean startsWithIgnoreCase(String str, String checkStr) {
        return startsWithIgnoreCase(str, checkStr, 0);
    }

    /**
     * <p>Returns true if a given string (<code>str</code>)
     * ends with the <code>posEndsWith</code> String, ignoring case.</p>
     *
     * <pre>
     * StrLib.endsWithIgnoreCase(null, *)          = false
     * StrLib.endsWithIgnoreCase(*, null)          = false
     * StrLib.endsWithIgnoreCase("", "")           = true
     * StrLib.endsWithIgnoreCase("str", "")        = true
     * StrLib.endsWithIgnoreCase("aaa", "ab")       = false
     * StrLib.endsWithIgnoreCase("aabaabaa", "aa")  = true
     * StrLib.endsWithIgnoreCase("aabaabaa", "ba")  = false
     * StrLib.endsWithIgnoreCase("aabaabaa", "baa") = true
     * </pre>
     *
     * @param str The String to check
     * @param posEndsWith the string to check if it ends the str
     * @return true if the string ends with posEndsWith
     */
    public static boolean endsWithIgnoreCase(String str, String posEndsWith) {
        if (str == null || posEndsWith == null) {
            return false;
        }

        // If posEndsWith is longer than str, the start is negative and the result is false.
        return startsWithIgnoreCase(str, posEndsWith, (str.length()-posEndsWith.length()));
    }

    /**
     * Replace information in the string
     * @param str - the String to operate on
     * @param src - the substring to replace
     * @param target - the substring to replace the source with
     * @return the new String with the replacement string in it.
     */
    public static String replaceString(String str, String src, String target) {

        // Null or empty input, an empty src, or src equal to target all return str itself
        // unchanged.
        if (str == null || src == null || target == null)
            return str;

        if (str.equals("") || src.equals(""))
            return str;

        if (src.equals(target))
            return str;

        // find the exact number of src's
        List srcIndex = new ArrayList();
        int strLen = str.length();
        int srcLen = src.length();

        int i=0;
        while (true)
        {
            // Matches are case-sensitive and non-overlapping, left to right. Each search resumes
            // after the previous hit, so "aaaa" with "aa" hits 0 and 2.
            i = str.indexOf(src,i);

            if (i<0)
                break;

            srcIndex.add(new Integer(i));

            i+=srcLen;
        }

        int srcHit = srcIndex.size();

        if (srcHit == 0)
            return str;

        // get the new target len
        int tarLen = target.length();
        // This is the exact output length: "a-b-c" replacing "-" with "--" gives 5 + 2*(2-1) = 7.
        int newLen = strLen + srcHit * (tarLen - srcLen);

        // unleash replace
        char[] result = new char[newLen];
        Iterator iter = srcIndex.iterator();

        i=0;
        int j=0;//index of the result
        int k=0;//index of the str
        while(iter.hasNext())
        {
            //copy str to result before next src
            int nextStop = ((Integer)iter.next()).intValue();

            // k walks str and j walks result. The text before each hit is copied, then k skips src
            // while target is written at j.
            for (;k<nextStop;k++,j++)
            {
                result[j] = str.charAt(k);
            }

            //put target
            k += srcLen;
            for (i=0;i<tarLen;i++,j++)
            {
                result[j] = target.charAt(i);
            }
        }

        //copy the last
        while (k<strLen)
        {
            result[j] = str.charAt(k);
            k++;
            j++;
        }

        return new String(result);
    }


	/**
	 * Replace the string in the string array.
	 * @param str - the String[] to operate on
	 * @param src - the substring to replace
	 * @param target - the substring to replace the source with
	 * @return the new String[] with the replacement string in it.
	 */
	public static String[] replaceStringArray(String[] str, 
        String src, String target) {
	    if (str == null || src == null || target == null)
		    return str;

		if (str.length <= 0)
			return str;

		if (src.equals("") || src.equals(target))
			return str;
  		
		// The passed array is changed in place and returned. Null elements stay null because
		// replaceString returns a null str as is.
		for (int i=0; i<str.length; i++)
			str[i] = replaceString(str[i], src, target);  		
			
		return str;
	}

	/**
	 * Get the substring from the given start Index.
	 * @param str - the String to operate on
	 * @param beginIndex - where to start
	 * @return the resulting String.
	 */
	public static String substring(String str, int beginIndex) {
		// Null or "" is returned before any bounds check, whatever beginIndex is.
		if (str == null || str.equals(""))
			return str;		
			
		return substring(str, beginIndex, str.length());			
	}

    /**
     * Get the substring from the given start and end Index.
     * @param str - the String to operate on
     * @param beginIndex - where to start
     * @param endIndex - where to end.
     * @return the resulting String.
     * @exception StringIndexOutOfBoundsException if the start or end is not within
     *          the string.
     */
    public static String substring(String str, int beginIndex, int endIndex)
        throws StringIndexOutOfBoundsException {

        // Null or "" is returned as is, so ("", 5, 9) returns "" rather than throwing.
        if (str == null || str.equals(""))
            return str;

        int strLen = str.length();

        // check boundary
        if (beginIndex < 0) {
            throw new StringIndexOutOfBoundsException(beginIndex);
        }
        if (endIndex > strLen) {
            throw new StringIndexOutOfBoundsException(endIndex);
        }
        // A negative endIndex is caught here, since beginIndex is already known to be at least 0.
        if (beginIndex > endIndex) {
            throw new StringIndexOutOfBoundsException(endIndex - beginIndex);
        }

        // check whether we can return the same String.
        if (beginIndex == 0 && endIndex == strLen) {
            return str;
        }

        return new String(str.toCharArray(), beginIndex, endIndex - beginIndex);
    }

	/**
	 * get the substring from the given string.
	 * @param str - the String to operate on.
	 * @param start - where to start, this String, if found, will NOT be included in the
	 * result String.
	 * @param end - where to end, this String, if found, will NOT be include in the result
	 * String
	 * @return the resulting String.
	 */
	public static String substring(String str, String start, String end) {
		if (str == null || str.equals(""))
			return str;

		// When neither marker is given, the result is "".
		if ( (start == null || start.equals(""))
				&& (end == null || end.equals("")))
			return "";

		int strLen = str.length();

		// retrieve the start first
		int startIndex = (start == null) ? -1 : str.indexOf(start);
		int startLen = (start == null) ? 0 : start.length();
		int endIndex = -1;
		if (end == null || end.equals("")) {
			// run to end...
			endIndex = strLen;
		} else {
			// check the end string
			if (startIndex == -1) {
				endIndex = str.indexOf(end);
			} else {
				// The end marker is searched only after the start marker, so ("key=val;x", "=",
				// ";") finds ';' at 7.
				endIndex = str.indexOf(end, startIndex + startLen);
			}
		}
		if (startIndex >= 0) {
			if (endIndex >= 0) {
				// Text between the markers: 7 - (3 + 1) = 3 chars from 4, giving "val". With no
				// end marker after the start, the rest of str is returned.
				int cpLen = endIndex - (startIndex + startLen);
				return new String(str.toCharArray(), startIndex + startLen, cpLen);
			} else {
				int cpLen = strLen - (startIndex + startLen);
				return new String(str.toCharArray(), startIndex + startLen, cpLen);
			}
		} else {
			// Without a start marker, the result is the text before the end marker. When neither
			// marker is found, it is "".
			if (endIndex >= 0) {
				return new String(str.toCharArray(), 0, endIndex);
			} else {
				return "";	// we have failed getting anything.
			}
		}
	}
}
