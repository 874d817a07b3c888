/*
 * Works on maps whose values are LinkedLists of strings, so one key can carry several values. It
 * can log such a map, overwrite every value stored under one key, fetch a key's list, write a
 * string at a list position and flatten each list to its first element. The cross-file helpers in
 * BeanMapConverter write through Key2ListMap and log through showListMapData.
 */
package com.cisco.cp.common.mapper;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ListMapHelper extends MapHelper {
    /**
     * Wraps the inherited map details between separator lines and sends them to the log as one
     * message.
     */
    public static void showListMapData(Map map) {
        if (map == null) {
            println("SLMD: Unxepected null map.");
            return;
        }
        StringBuffer outStr = new StringBuffer();
        outStr.append("\nLMH_SLMD: -------------");
        outStr.append(getMapDetails(map, "___"));
        outStr.append("\nLMH_SLMD: -------------");
        println(outStr.toString());
    }

    /**
     * map must be non-null, since isEmpty is called first; the value under keyStr must be a
     * LinkedList or the cast fails.
     */
    public static boolean setKeyValue(Map map, String keyStr, String newKeyValue) {
        int keyValueCount = 0;
        if ((map.isEmpty()) || (keyStr == null)) {
            return false;
        }
        StringBuffer outStr = new StringBuffer();
        Set keys = map.keySet();
        Object[] strArray = keys.toArray();
        // Every key is compared, so a key that matches is handled even though the map is scanned
        // in full.
        for (int index = 0; index < strArray.length; index++) {
            String paramName = (String) strArray[index];
            if (keyStr.equals(paramName)) {
                List params = (LinkedList) map.get(paramName);
                if (params != null) {
                    int listSize = params.size();
                    for (int valueIndex = 0; valueIndex < listSize; valueIndex++) {
                        String paramValue = (String) params.get(valueIndex);
                        // Every element is overwritten and the list keeps its size; with
                        // newKeyValue null, a list of two becomes [null, null].
                        params.set(valueIndex, newKeyValue);
                        outStr.append("\n\t" + paramName + "[" + valueIndex + "]=" + paramValue
                                + " <- replaced with (" + newKeyValue + ")");
                        keyValueCount++;
                    }
                }
            }
        }
        if (newKeyValue == null) {
            outStr.append("\nLMH_SKV: " + keyValueCount + " of " + keyStr + " purged.");
        } else {
            outStr.append("\nLMH_SKV: " + keyValueCount + " of " + keyStr + " set to " + newKeyValue);
        }
        println(outStr.toString());
        // True only when at least one element was replaced; a missing key or an empty list gives
        // false.
        if (keyValueCount > 0) {  // something has been updated
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the stored list itself, not a copy, or null when either argument is null, the key is
     * absent or the list is empty.
     */
    public static LinkedList GetListFromListMap(Map srcMap, String srcString) {
        if ((srcString == null) || (srcMap == null)) {
            return null;
        }
        Object srcListObj = srcMap.get(srcString);
        if (srcListObj == null) {
            return null;
        }
        LinkedList srcList = (LinkedList) srcListObj;
        int listSize = srcList.size();
        if (listSize == 0) {
            return null;
        }
        return srcList;
    }

    /**
     * With list ["a", "b"], index 1 replaces "b", while index 5 appends at position 2, not 5; a
     * missing or null list is created and stored first.
     */
    public static boolean Key2ListMap(String srcString, Map destMap, String destKey, int destIndex) {
        if ((destMap == null) || (destKey == null)) {
            return false;
        }
        LinkedList destList = (LinkedList) destMap.get(destKey);
        int destListSize = 0;
        if (destList != null) {
            destListSize = destList.size();
        } else {    // First time this key is used.
            destList = new LinkedList();
            destMap.put(destKey, destList);
        }
        // A negative index takes the replace branch, where LinkedList.set throws
        // IndexOutOfBoundsException.
        if (destIndex < destListSize) { // replace existing
            destList.set(destIndex, srcString);
        } else {    // add one
            destList.add(srcString);
        }
        return true;
    }

    /**
     * Puts each list's first element under the same key in destMap; null values are skipped, and
     * an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public static boolean ListMap2HashMap(Map srcMap, Map destMap) {
        if ((srcMap == null) || (destMap == null)) {
            return false;
        }
        Set keys = srcMap.keySet();
        Object[] strArray = keys.toArray();
        int arraySize = strArray.length;
        for (int index = 0; index < arraySize; index++) {
            Object paramName = strArray[index];
            List params = (LinkedList) srcMap.get(paramName);
            if (params != null) {
                Object srcObj = params.get(0);
                destMap.put(paramName, srcObj);
            }
        }
        return true;
    }
}
