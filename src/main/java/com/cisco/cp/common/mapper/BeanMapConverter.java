/*
 * Copies values between string-keyed maps and beans, and between maps, by joining the inherited
 * map accessors with BeanHelper's reflective setters and getters. Map-to-bean methods read one
 * value with getKeyValue and hand it to the setter named by the destination tag. The array forms
 * first call the init method with the element count and then set each index in turn. Bean-to-map
 * and the check-driven copy store strings through Key2ListMap, so the destination values are
 * lists. The remaining methods copy map entries chosen by key text, by a column of a mapping table
 * or by a true/on check, and most log the destination map afterwards.
 */
package com.cisco.cp.common.mapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BeanMapConverter extends ListMapHelper {
    /**
     * Empty or null keys are rejected before any lookup; srcIndex picks which stored value of the
     * key is used, and the result is whatever setFieldViaAttrTVPair reports.
     */
    public static boolean HashMap2BeanString(Map srcMap, String srcKey, int srcIndex,
            String destPackage, String destClass, String destKey, Object destInstance) {
        if ((srcKey == null) || (srcKey.length() == 0)) {
            println("HM2BS: Unexpected null source key found.");
            return false;
        }
        if ((destKey == null) || (destKey.length() == 0)) {
            println("HM2BS: Unexpected null destination key found.");
            return false;
        }
        String srcString = getKeyValue(srcMap, srcKey, srcIndex);
        return BeanHelper.setFieldViaAttrTVPair(destPackage, destClass, destKey, srcString, destInstance);
    }

    /**
     * For a key with three values this calls initX(3), then setX(0, v0), setX(1, v1) and setX(2,
     * v2) on the bean named by destKey.
     */
    public static boolean HashMap2BeanStringArray(Map srcMap, String srcKey, String destPackage,
            String destClass, String destKey, Object destInstance) {
        if ((srcKey == null) || (srcKey.length() == 0)) {
            println("HM2BSA: Unexpected null source key found.");
            return false;
        }
        if ((destKey == null) || (destKey.length() == 0)) {
            println("HM2BSA: Unexpected null destination key found.");
            return false;
        }
        int index, keyCount = getKeyCount(srcMap, srcKey);
        if (keyCount == 0) {
            return false;
        }
        // The init call's result and each indexed setter's result are ignored, so the method
        // returns true whenever the key has at least one value, even if the bean lacks those
        // methods.
        BeanHelper.initFieldViaAttrTSPair(destPackage, destClass, destKey, new Integer(keyCount), destInstance);
        for (index = 0; index < keyCount; index++) {
            String srcString = getKeyValue(srcMap, srcKey, index);
            BeanHelper.setFieldViaAttrTVPairWithIndex(destPackage, destClass, destKey, new Integer(index), srcString, destInstance);
        }
        return true;
    }

    /**
     * Same steps and checks as HashMap2BeanString, with its own log tag.
     */
    public static boolean Map2BeanString(Map srcMap, String srcKey, int srcIndex,
            String destPackage, String destClass, String destKey, Object destInstance) {
        if ((srcKey == null) || (srcKey.length() == 0)) {
            println("M2BS: Unexpected null source key found.");
            return false;
        }
        if ((destKey == null) || (destKey.length() == 0)) {
            println("M2BS: Unexpected null destination key found.");
            return false;
        }
        String srcString = getKeyValue(srcMap, srcKey, srcIndex);
        return BeanHelper.setFieldViaAttrTVPair(destPackage, destClass, destKey, srcString, destInstance);
    }

    /**
     * Same steps and result rules as HashMap2BeanStringArray, with its own log tag.
     */
    public static boolean Map2BeanStringArray(Map srcMap, String srcKey, String destPackage,
            String destClass, String destKey, Object destInstance) {
        if ((srcKey == null) || (srcKey.length() == 0)) {
            println("M2BSA: Unexpected null source key found.");
            return false;
        }
        if ((destKey == null) || (destKey.length() == 0)) {
            println("M2BSA: Unexpected null destination key found.");
            return false;
        }
        int index, keyCount = getKeyCount(srcMap, srcKey);
        if (keyCount == 0) {
            return false;
        }
        BeanHelper.initFieldViaAttrTSPair(destPackage, destClass, destKey, new Integer(keyCount), destInstance);
        for (index = 0; index < keyCount; index++) {
            String srcString = getKeyValue(srcMap, srcKey, index);
            BeanHelper.setFieldViaAttrTVPairWithIndex(destPackage, destClass, destKey, new Integer(index), srcString, destInstance);
        }
        return true;
    }

    /**
     * Sets the bean field only when the check key's first value is exactly "true" or "on"; case
     * matters, so "TRUE" or "yes" leaves the bean untouched and returns false.
     */
    public static boolean Map2BeanStringWithChecks(Map srcMap, String srcKey, int srcIndex,
            String destPackage, String destClass, String destKey, Object destInstance, String checkKey) {
        if ((destKey == null) || (destKey.length() == 0)) {
            println("M2BSWC: Unexpected null destination key found.");
            return false;
        }
        if ((checkKey == null) || (checkKey.length() == 0)) {
            println("M2BSWC: Unexpected null check key found.");
            return false;
        }
        String checkStr = getKeyValue(srcMap, checkKey, 0);
        println("M2BSWC: " + checkKey + "=" + checkStr);
        if ((checkStr == null) || (checkStr.length() == 0) || ((!"true".equals(checkStr)) && (!"on".equals(checkStr)))) {
            return false;
        }
        // srcKey is not checked for null or empty here, unlike in the other map-to-bean methods.
        String srcString = getKeyValue(srcMap, srcKey, srcIndex);
        return BeanHelper.setFieldViaAttrTVPair(destPackage, destClass, destKey, srcString, destInstance);
    }

    /**
     * Reads a String through the bean's getter and stores it at destIndex of the list under
     * destKey.
     */
    public static boolean Bean2HashMapString(String srcPackage, String srcClass, String srcKey,
            Object srcInstance, HashMap destMap, String destKey, int destIndex) {
        if ((srcKey == null) || (srcKey.length() == 0)) {
            println("B2HMS: Unexpected null source key found.");
            return false;
        }
        if ((destKey == null) || (destKey.length() == 0)) {
            println("B2HMS: Unexpected null destination key found.");
            return false;
        }
        String srcString = BeanHelper.getFieldViaAttrTag(srcPackage, srcClass, srcKey, srcInstance);
        // A getter failure gives null, and that null is still written into the destination list,
        // so a true result does not mean a value was read.
        return ListMapHelper.Key2ListMap(srcString, destMap, destKey, destIndex);
    }

    /**
     * Copies the first value of each key into destMap through Key2Map at index 0; keys with no
     * value are skipped, and every key must be a String or the cast fails.
     */
    public static boolean HashMap2Map(Map srcHashMap, Map destMap) {
        if ((srcHashMap == null) || (destMap == null)) {
            return false;
        }
        Set keys = srcHashMap.keySet();
        Object[] keyArray = keys.toArray();
        int arraySize = keyArray.length;
        for (int index = 0; index < arraySize; index++) {
            String srcKey = (String) keyArray[index];
            String srcString = getKeyValue(srcHashMap, srcKey, 0);
            if (srcString != null) {
                MapHelper.Key2Map(srcString, destMap, srcKey, 0);
            }
        }
        MapHelper.showMapData(destMap);
        return true;
    }

    /**
     * Wraps each key's first value in a one-element String array and puts it under the same key,
     * replacing any existing entry in destMap.
     */
    public static boolean BeanMap2StringArrayMap(Map srcHashMap, Map destMap) {
        if ((srcHashMap == null) || (destMap == null)) {
            return false;
        }
        Set keys = srcHashMap.keySet();
        Object[] keyArray = keys.toArray();
        int arraySize = keyArray.length;
        for (int index = 0; index < arraySize; index++) {
            String srcKey = (String) keyArray[index];
            String srcString = getKeyValue(srcHashMap, srcKey, 0);
            if (srcString != null) {
                String[] newStrArray = new String[1];
                newStrArray[0] = srcString;
                destMap.put(srcKey, newStrArray);
            }
        }
        return true;
    }

    /**
     * Keys are matched by containing prefixStr anywhere, not only at the start: prefix "ab_"
     * selects both "ab_name" and "x_ab_name", and an empty prefix selects every key.
     */
    public static boolean Map2HashMapWithPrefix(Map srcMap, Map destHashMap, String prefixStr) {
        if ((srcMap == null) || (destHashMap == null) || (prefixStr == null)) {
            return false;
        }
        Set keys = srcMap.keySet();
        Object[] keyArray = keys.toArray();
        int arraySize = keyArray.length;
        int index, copyCount = 0;
        String dataKey;
        Object dataObj;
        for (index = 0; index < arraySize; index++) {
            dataKey = (String) keyArray[index];
            if (dataKey.indexOf(prefixStr) >= 0) {
                dataObj = srcMap.get(dataKey);
                // The source value object itself is put, not a copy, so later changes to a shared
                // list show in both maps.
                destHashMap.put(dataKey, dataObj);
                copyCount++;
            }
        }
        ListMapHelper.showListMapData(destHashMap);
        println("M2HMWP: " + copyCount + " attributes copied.");
        return true;
    }

    /**
     * Each row of dataMapping names a key in column dataIndex; rows with a null key, and keys that
     * are absent or null in srcMap, are skipped, and every row must have at least dataIndex + 1
     * columns.
     */
    public static boolean Map2HashMapWithDataMapping(Map srcMap, Map destHashMap,
            String[][] dataMapping, int dataIndex) {
        if ((srcMap == null) || (destHashMap == null) || (dataMapping == null)) {
            return false;
        }
        int index, arraySize = dataMapping.length;
        int copyCount = 0;
        String dataKey;
        Object dataObj;
        for (index = 0; index < arraySize; index++) {
            dataKey = dataMapping[index][dataIndex];
            if (dataKey != null) {
                dataObj = srcMap.get(dataKey);
                if (dataObj != null) {
                    destHashMap.put(dataKey, dataObj);
                    copyCount++;
                }
            }
        }
        ListMapHelper.showListMapData(destHashMap);
        println("M2HMWDM: " + copyCount + " attributes copied.");
        return true;
    }

    public static boolean Map2HashMapWithPrefixDataMapping(Map srcMap, Map destHashMap,
            String prefixStr, String[][] dataMapping, int dataIndex) {
        if ((srcMap == null) || (destHashMap == null) || (dataMapping == null)) {
            return false;
        }
        int index, arraySize = dataMapping.length;
        int copyCount = 0;
        String dataKey;
        Object dataObj;
        for (index = 0; index < arraySize; index++) {
            // String concatenation turns a null prefix or a null entry into the text "null" inside
            // the key, so the null test below always passes.
            dataKey = prefixStr + dataMapping[index][dataIndex];
            if (dataKey != null) {
                dataObj = srcMap.get(dataKey);
                if (dataObj != null) {
                    destHashMap.put(dataKey, dataObj);
                    copyCount++;
                }
            }
        }
        ListMapHelper.showListMapData(destHashMap);
        println("M2HMWDM: " + copyCount + " attributes copied.");
        return true;
    }

    /**
     * Each row pairs a check key (column checkIndex) with a data key (column dataIndex); the data
     * key's first value is copied only when the check key's first value is "true" or "on".
     */
    public static boolean Map2HashMapWithChecks(Map srcMap, HashMap destHashMap,
            String[][] checkMapping, int checkIndex, int dataIndex) {
        if ((srcMap == null) || (destHashMap == null) || (checkMapping == null)) {
            return false;
        }
        int index, arraySize = checkMapping.length;
        int copyCount = 0;
        String checkKey, dataKey;
        Object checkObj, dataObj;
        for (index = 0; index < arraySize; index++) {
            checkKey = checkMapping[index][checkIndex];
            if (checkKey != null) {
                dataKey = checkMapping[index][dataIndex];
                if (dataKey != null) {
                    // The value is cast to String, so the check key must hold strings.
                    checkObj = getKeyValue(srcMap, checkKey, 0);
                    if (checkObj != null) {
                        String checkStr = (String) checkObj;
                        if ((checkStr.length() != 0)
                                && (("true".equals(checkStr)) || ("on".equals(checkStr)))) {
                            dataObj = getKeyValue(srcMap, dataKey, 0);
                            // Example: row {"optIn", "email"} with checkIndex 0 and dataIndex 1,
                            // srcMap optIn = ["on"] and no email entry, yields destHashMap email =
                            // [""].
                            String dataStr = "";
                            if (dataObj != null) { // default to empty String.
                                dataStr = (String) dataObj;
                            }
                            // Index 0 replaces the first element if the key already has a list,
                            // otherwise starts a new list.
                            ListMapHelper.Key2ListMap(dataStr, destHashMap, dataKey, 0);
                            copyCount++;
                        }
                    }
                }
            }
        }
        ListMapHelper.showListMapData(destHashMap);
        println("M2HMWC: " + copyCount + " attributes copied.");
        return true;
    }
}
