package com.cisco.vpnsc.common;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Base of the type-safe enumerations: each constant is a public static field of its subclass,
 * with an int value and a name. A constant built without a name takes the name of its field.
 * The static lookups search the constants of the subclass given to them.
 */
public abstract class EnumeratedType implements Serializable {

    private final int value;
    private String name;

    protected EnumeratedType(int value) {
        this(value, null);
    }

    protected EnumeratedType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() {
        return value;
    }

    public Integer getIntegerValue() {
        return Integer.valueOf(value);
    }

    public String toString() {
        if (name == null) {
            Class c = getClass();
            Field[] fields = c.getFields();
            for (int i = 0; i < fields.length; i++) {
                if (getConstant(fields[i], c) == this) {
                    name = fields[i].getName();
                    break;
                }
            }
        }
        return name;
    }

    /** The constant of type c with that name, or null. */
    public static EnumeratedType getByString(Class c, String name) {
        List constants = getConstants(c);
        for (int i = 0; i < constants.size(); i++) {
            EnumeratedType e = (EnumeratedType) constants.get(i);
            if (e.toString() != null && e.toString().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of type c with that value, or null. */
    public static EnumeratedType getByValue(Class c, Integer value) {
        if (value == null) {
            return null;
        }
        List constants = getConstants(c);
        for (int i = 0; i < constants.size(); i++) {
            EnumeratedType e = (EnumeratedType) constants.get(i);
            if (e.value == value.intValue()) {
                return e;
            }
        }
        return null;
    }

    /** Names of the constants of type c with values from 0 to below max, in order of value. */
    public static String[] getStringList(Class c, int max) {
        TreeMap byValue = new TreeMap();
        List constants = getConstants(c);
        for (int i = 0; i < constants.size(); i++) {
            EnumeratedType e = (EnumeratedType) constants.get(i);
            if (e.value >= 0 && e.value < max) {
                byValue.put(Integer.valueOf(e.value), e.toString());
            }
        }
        return (String[]) byValue.values().toArray(new String[byValue.size()]);
    }

    private static List getConstants(Class c) {
        List constants = new ArrayList();
        Field[] fields = c.getFields();
        for (int i = 0; i < fields.length; i++) {
            Object constant = getConstant(fields[i], c);
            if (constant != null) {
                constants.add(constant);
            }
        }
        return constants;
    }

    private static Object getConstant(Field f, Class c) {
        if (!Modifier.isStatic(f.getModifiers()) || !c.isAssignableFrom(f.getType())) {
            return null;
        }
        try {
            return f.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
