/*
 * Parses a dot-separated string of integers and orders instances by comparing those integers
 * position by position. If one list is a prefix of the other, the shorter list sorts first. The
 * integer array is parsed lazily and cached, and equals and hashCode use the trimmed string
 * instead. So "3000.0" and "3000.00" compare as 0 but are not equal.
 */
package com.cisco.cpnm.frmwrk.gen.util;

import java.util.StringTokenizer;

/**
 * This class implements compareTo interface for multi-decimal numbers like 3000
 * 3000.1 3000.0.1 Each set of decimal number is separated by '.'
 *
 */
public class MultiDecimalNumber implements Comparable {
    private String weightValue;

    private int[] numberSet = null;

    protected int hashCode = -1;

    public MultiDecimalNumber(String s) {
        weightValue = (s == null) ? "" : s.trim();
    }

    private int[] getNumberSet() {
        if (numberSet == null) {
            // StringTokenizer skips empty tokens, so "3000..1" parses as [3000, 1], and null or ""
            // gives an empty array. A non-numeric part throws NumberFormatException on the first
            // comparison.
            StringTokenizer token = new StringTokenizer(weightValue, ".");
            numberSet = new int[token.countTokens()];
            int i = 0;
            while (token.hasMoreTokens()) {
                numberSet[i] = Integer.parseInt(token.nextToken());
                i++;
            }
        }
        return numberSet;
    }

    public int compareTo(Object obj) {
        MultiDecimalNumber target = (MultiDecimalNumber) obj;

        int sourceSet[] = getNumberSet();
        int targetSet[] = target.getNumberSet();

        int sourceLength = sourceSet.length;
        int targetLength = targetSet.length;
        int min = Math.min(sourceLength, targetLength);
        int i = 0;
        int ret = 0;

        // Example: "3000.1" against "3000.0.1" returns 1 - 0 = 1 at the second part. "3000"
        // against "3000.1" matches on every shared part and falls through to return 1 - 2 = -1.
        for (i = 0; i < min; i++) {
            ret = sourceSet[i] - targetSet[i];
            if (ret != 0) {
                return ret;
            }
        }
        return sourceLength - targetLength;
    }

    public boolean equals(Object obj) {
        try {
            return weightValue.equals(((MultiDecimalNumber) obj).weightValue);
        } catch (Exception tmpEx) {
            return false;
        }
    }

    public int hashCode() {
        return weightValue.hashCode();
    }
}
