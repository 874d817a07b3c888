package com.cisco.vpnsc.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * String utility functions.
 */
public class StringUtils {

    /**
     * One lock shared by every call, so stack traces are rendered one at a time across all
     * threads.
     */
    private static Object _lock = new Object();
    
    /**
     * Only reachable from inside the class or by reflection. It prints a warning but still
     * completes.
     */
    private StringUtils() {
        System.err.println("Illegal instantiation of " + getClass().getName() + "()");
    }    

    /**
     * Converts a throwable's stack trace to a string
     * using PrintWriter/StringWriter.
     * 
     * @return the stack trace as a string
     */
    public static String getStackTraceAsString(Throwable t) {
        StringWriter writer = new StringWriter(2048);
        PrintWriter out     = new PrintWriter(writer);
        
        // It's unspecified if printStackTrace(PrintWriter) is thread-safe
        // This means multithreaded code may produce interleaved output.
        synchronized(_lock) {
            t.printStackTrace(out);
        }        
        
        out.close();
        return writer.toString();
    }
    
    /**
     * Converts a string to a list, based on tokens.
     * @param inString string to tokenize
     * @param delimiter token delimeter
     */
    public static List stringToList(String inString, String delimiter) {
        // Null input gives an empty list. The delimiter is a set of characters, and adjacent
        // delimiters give no empty tokens, so "1,,2" with "," gives ["1", "2"].
        List theList = new ArrayList();
        
        if (inString != null) {
            StringTokenizer tokenizer = new StringTokenizer(inString, delimiter);
            
            while (tokenizer.hasMoreTokens()) {
                theList.add(tokenizer.nextToken());
            }
            return theList;
        }
       
        return theList;
    }
    
    /**
     * Converts a merged string to an array of strings.
     * @param inString string to tokenize
     * @param delimiter token delimeter
     */
    public static String[] stringToStringArray(String inString, String delimiter) {
        // Null input returns null here, unlike stringToList, which returns an empty list. An empty
        // string gives a zero-length array.
        String[] theArray = null;
        
        if (inString != null) {
            StringTokenizer tokenizer = new StringTokenizer(inString, delimiter);
            
            // countTokens sizes the array exactly before any token is consumed.
            int count = tokenizer.countTokens();
            theArray = new String[count];
            int index = 0;
            
            while (tokenizer.hasMoreTokens()) {
                theArray[index++] = tokenizer.nextToken();
            }
            return theArray;
        }
       
        return theArray;
    }
    
    /**
     * Converts a merged string to an array of integers.
     * @param inString string to tokenize
     * @param delimiter token delimeter
     */
    public static int[] stringToIntArray(String inString, String delimiter) {
        // Null input gives an empty array. Tokens are not trimmed, so "1, 2" with "," throws
        // NumberFormatException on " 2". "1, 2" with ", " works.
        List theList = StringUtils.stringToList(inString, delimiter);
        int[] theArray = new int[theList.size()];
        
        for (int i = 0; i < theList.size(); i++) {
            theArray[i] = Integer.parseInt((String) theList.get(i));
        }
        
        return theArray;
    }

    /**
     * Converts a merged string to an array of longs.
     * @param inString string to tokenize
     * @param delimiter token delimeter
     */
    public static long[] stringToLongArray(String inString, String delimiter) {
        // Same rules as stringToIntArray: null gives an empty array, and untrimmed tokens such as
        // " 2" throw NumberFormatException.
        List theList = StringUtils.stringToList(inString, delimiter);
        long[] theArray = new long[theList.size()];
        
        for (int i = 0; i < theList.size(); i++) {
            theArray[i] = Long.parseLong((String) theList.get(i));
        }
        
        return theArray;
    }

    /**
     * Convert an int array into a string, where array values are separated
     * by a specified delimiter.
     * 
     * @param inArray Int array to convert.
     * @param delimiter Delimiter to separate the array values.
     */
    public static String intArrayToString(int[] inArray, String delimiter) {
        // Null input gives "". The delimiter goes only between elements, so {1, 2, 3} with ","
        // gives "1,2,3".
        StringBuffer returnValue = new StringBuffer();
        if (inArray != null) {
            for (int i=0; i<inArray.length; i++) {
                returnValue.append(inArray[i]);
                
                // Don't add the last delimiter
                if (i < inArray.length - 1) {
                    returnValue.append(delimiter);
                }
            }
        }
        
        return returnValue.toString();
    }
    
    /**
     * Converts an an object array into a string where array values (which must implement toString())
     * are separated by a specified delimiter.
     */
    public static String arrayToString(Object[] inArray, String delimiter) {
        StringBuffer returnValue = new StringBuffer();
        
        if(inArray != null) {
            for (int i = 0; i < inArray.length; i++) {
                // A null element is written as "null".
                returnValue.append(inArray[i]);
                
                // Don't add the last delimiter
                if (i < inArray.length - 1) {
                    returnValue.append(delimiter);
                }
            }
        }
        
        return returnValue.toString();
    } 
    
    /**
     * Converts a list to a string.
     * @param inList list of strings
     * @param delimiter string delimiter
     * @return the list represented as a string.
     */
    public static String listToString(List inList, String delimiter) {
        StringBuffer returnValue = new StringBuffer();
        if (inList != null) {
            int elements = inList.size();
            for (int i=0; i<elements; i++) {
                // A null element is written as "null", and a null list gives "".
                returnValue.append(inList.get(i));
                
                // Don't add the last delimiter
                if (i < elements - 1) {
                    returnValue.append(delimiter);
                }
            }
        }
        
        return returnValue.toString();
    }

    /**
     * Determines if the phrase contains the specific word.
     * @param phrase the phrase (e.g., "The quick brown fox jumped")
     * @param word the word (e.g., "fox") we want to find in the phrase
     * @return true if the word is found in the phrase, false otherwise
     */
    public static boolean hasWord(String phrase, String word) {
        // A null word becomes the string "null", but a null phrase throws NullPointerException.
        // Matching is exact and case-sensitive on whitespace-separated tokens, so "fox," does not
        // match "fox".
        word = ("" + word).trim();
        StringTokenizer st = new StringTokenizer(phrase.trim(), " \t\r\n");
        while (st.hasMoreTokens()) {
            String w = st.nextToken().trim();
            if (w.equals(word)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Break a string into parts, such that each part of the string is
     * no longer than a given length (width).
     * The algorithm tries to find the longest possible part of string (one line)
     * that contains whole words only (no more than <code>maxWidth</code> long).  To accomplish this 
     * task, it finds the last white space at or before the maximum length 
     * (<code>maxWidth</code>) value. If a white space is not found this way, the 
     * word is broken at the maximum length.
     * @param str the string to break up
     * @param maxWidth the max number of characters per line
     * @return the trimmed, non-empty lines; a single trimmed line if the
     * string length equals <code>maxWidth</code>
     */
    public static String[] textWrap(String str, int maxWidth) {
        int totalLength = str.length();
        // A string exactly maxWidth long is returned whole as one trimmed line. For example,
        // "abc defghi" with width 10 stays "abc defghi". This result is not filtered, so a blank
        // input returns one empty string.
        if (totalLength == maxWidth) {
            return new String[] { str.trim() };
        } 
        
        List subStrings = new ArrayList();
        
        int frontPtr = 0;
        StringBuffer sbText = new StringBuffer(str);
        String subString;
        
        
        while (frontPtr < totalLength) {
            // A line covers frontPtr..endPtr inclusive, which is maxWidth characters. For example,
            // frontPtr 0 and maxWidth 10 give endPtr 9.
            int endPtr = frontPtr + maxWidth - 1; // we do not want to exceed this point
            
            // When the character just past the window is a space, the window ends on a word
            // boundary and is taken whole. Otherwise the code scans left for a space.
            if (endPtr + 1 < totalLength) {
                // check the spaces
                if (endPtr+1 < totalLength && sbText.charAt(endPtr+1)==' ') {
                    // good to go
                    subString = sbText.substring(frontPtr, endPtr+1).trim();
                    if (subString.length() > 0) {
                        subStrings.add(subString);
                    }
                    // move the frontPtr
                    frontPtr = endPtr + 2;
                    // need to move frontPtr to the next word
                    while (frontPtr < totalLength && sbText.charAt(frontPtr)==' ') {
                        // Skipping a run of spaces keeps the next line from starting inside the
                        // gap.
                        frontPtr++;
                    }
                } else {
                    // need to scan left from endPtr
                    // we have at least one word
                    int tempEndPtr = endPtr;
                    // The scan stops above frontPtr, so a space at frontPtr itself is never used
                    // as a break.
                    while (tempEndPtr > frontPtr) {
                        if (sbText.charAt(tempEndPtr) == ' ') {
                            // The space at tempEndPtr is excluded and dropped.
                            subString = sbText.substring(frontPtr, tempEndPtr).trim();
                            if (subString.length() > 0) {
                                subStrings.add(subString);
                            }
                            // move the frontPtr
                            frontPtr = tempEndPtr + 1;
                            break;
                        }
                        tempEndPtr--;
                    }
                    // After a successful break, frontPtr is tempEndPtr + 1, so this holds only
                    // when no space was found. The word is then cut at exactly maxWidth
                    // characters: "abcdefghijkl" with width 10 gives "abcdefghij", "kl".
                    if (tempEndPtr == frontPtr) {
                        // could not manage to find word or whitespace so 
                        // resort to an arbitrary breakup
                        subStrings.add(sbText.substring(frontPtr, endPtr + 1).trim());
                        frontPtr = endPtr + 1;
                    }
                }
            } else {
                // the last part
                subString = sbText.substring(frontPtr).trim();
                // The remainder is at most maxWidth characters here, so it fits on one line.
                if (subString.length() > 0) {
                    subStrings.add(subString);
                }
                break;
            }
        }
        
        return (String[]) subStrings.toArray(new String[0]);
    }
    
    /**
     * Escapes quotes in a string in preparation for using that string as a
     * literal in a sql query.
     * 
     * @param possibleSqlLiteral string that may be used as a literal in a query
     * @return escaped string.
     */
    public static String escapeSqlLiteral(String possibleSqlLiteral) {
        // Single quotes are doubled, so it's becomes it''s. A null argument throws
        // NullPointerException.
        return possibleSqlLiteral.replaceAll("'", "''");
    }

    /**
     * Test cases.
     */
    public static class Test {
        /**
         * Prints the results for manual inspection and makes no assertions.
         */
        public static void main(String[] args) {
            System.out.println("Test textWrap:");
            printTestWrapResult("abc", 10);
            printTestWrapResult("abc ", 10);
            printTestWrapResult("abc  ", 10);
            printTestWrapResult("abc      ", 10);
            printTestWrapResult("abc       ", 10);
            printTestWrapResult("abc        ", 10);
            
            printTestWrapResult(" abc", 10);
            printTestWrapResult("  abc", 10);
            printTestWrapResult("      abc", 10);
            printTestWrapResult("       abc", 10);
            printTestWrapResult("        abc", 10);
            
            printTestWrapResult("abcdefghi ", 10);
            printTestWrapResult("abcdefghij", 10);
            printTestWrapResult("abcdefghijk", 10);
            printTestWrapResult("abcdefghijkl", 10);
            printTestWrapResult("abcdefghi j", 10);
            printTestWrapResult("abcdefghi  j", 10);
            printTestWrapResult("abcdefghi   j", 10);
            printTestWrapResult("abcdefghi   j ", 10);
            printTestWrapResult("abcdefghij k", 10);
            printTestWrapResult("abcdefghij  k", 10);
            printTestWrapResult("abcdefghij   k", 10);
            printTestWrapResult("abcdefghij   k ", 10);

            printTestWrapResult(" abc defg ", 10);
            printTestWrapResult(" abc defgh", 10);
            printTestWrapResult(" abc defgh ", 10);
            printTestWrapResult(" abc defghi ", 10);
            printTestWrapResult(" abc defghij", 10);
            
            String tough = "this is a fine example of a run on sentence that has a the word serendipity, which is longer than the window width and also just keeps running on and on and on and on and on.";
            printTestWrapResult(tough, 10);
            
        }
            
        static void printTestWrapResult(String str, int maxWidth) {
            System.out.println("\t textWrap(\"" + str + "\", " + maxWidth + ") = ");
            String[] lines = StringUtils.textWrap(str, maxWidth);
            for (int i = 0; i < lines.length; i++) {
                System.out.println("\t\t '" + lines[i]+ "'");
            }
        }
    }

}
