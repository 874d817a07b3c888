package com.cisco.nm.xms.cliparser.util;

/**
 * In-place sorting of Comparable arrays.
 */
public class Sort
{
    /**
     * Ascending insertion sort; an element moves before another only when compareTo is negative,
     * so elements that compare as not smaller keep their order.
     */
    public static void insertionSort(Comparable[] a)
    {
        for (int i = 1; i < a.length; i++)
        {
            Comparable tmp = a[i];
            int j = i;
            while (j > 0 && tmp.compareTo(a[j - 1]) < 0)
            {
                a[j] = a[j - 1];
                j--;
            }
            a[j] = tmp;
        }
    }
}
