/*
 * Integer checks for Commons Validator rules. Each method reads the bean property named by the
 * Field, parses it as an int and compares it with bounds or constants that the Field supplies as
 * vars, such as "min", "max", "constant_val" or "maxlength". An absent or empty value passes every
 * scalar check. Any parse, cast or lookup failure is caught and reported as a failed check rather
 * than thrown. The methods keep no state, so one instance can serve any number of calls.
 */
package com.cisco.cp.engine.validator.impl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.util.ValidatorUtils;

public class IntValidator
{
    public boolean validate_min(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            // The value must fit in an int: "3000000000" throws NumberFormatException, and the
            // check fails.
            int value = Integer.parseInt(val);
            // A missing "min" var makes parseInt throw, so the check fails rather than passes.
            int min = Integer.parseInt(field.getVarValue("min"));
            return value >= min;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean validate_max(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            int value = Integer.parseInt(val);
            int max = Integer.parseInt(field.getVarValue("max"));
            return value <= max;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public boolean validate_in_range(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            int value = Integer.parseInt(val);

            // The upper bound is tested first. A null var or "*" leaves that side open: with max
            // "100" and min "*", value 150 returns false here, while value 50 returns true at the
            // min lookup below.
            String strVal = field.getVarValue("max");
            if (null != strVal && !"*".equals(strVal))
            {
                int max = Integer.parseInt(strVal);
                if (value > max)
                    return false;
            }

            strVal = field.getVarValue("min");
            if (null == strVal || "*".equals(strVal))
                return true;

            int min = Integer.parseInt(strVal);
            if (value >= min)
                return true;
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public boolean validate_if_field_constant(Object bean, Field field) {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            int value = Integer.parseInt(val);
            // A missing "constant_val" var throws in parseInt, so the check fails.
            int expected_value = Integer.parseInt(field.getVarValue("constant_val"));
            return (value == expected_value);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Validate that an referenced field is in enum.
     * e.g.: Validate MIN/MAX value of state is in name enum/value enum
     */
    public boolean validate_if_field_in_enum(Object bean, Field field)
    {
        boolean match = false;
        try
        {
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            int value = Integer.parseInt(val);
            // "number_of_enums" gives how many vars, enum_value1 to enum_valueN, to try. A zero or
            // negative count skips the loop and returns false.
            int enums = Integer.parseInt(field.getVarValue("number_of_enums"));
            int enum_value = 0;
            // The loop stops at the first hit. With count 3, value 5 and enum_value2 "5",
            // enum_value3 is never read, so a missing later var only fails values that matched
            // none of the earlier entries.
            for (int i = 1; i <= enums; i++)
            {
                enum_value = Integer.parseInt(field.getVarValue("enum_value" + Integer.toString(i)));
                match = (value == enum_value);
                if (match)
                    break;
            }
            return match;

        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Validate array's cardinality.
     */
    public boolean validate_array_cardinality(Object bean, Field field)
    {
        try
        {
            // The property is read as a raw object, not a string, because it must be an int[]. Any
            // other type fails the cast below, and the check returns false.
            Object obj = PropertyUtils.getProperty(bean, field.getProperty());
            if (null == obj)
                return true;
            int[] tmp;
            tmp = (int[]) obj;
            if (null == tmp)
                return true;
            int size = tmp.length;
            // The array length is bounded by "maxlength" and "minlength", with the same "*"
            // wildcard. For example, length 0 with minlength "1" fails.
            String strLen = field.getVarValue("maxlength");
            if (null != strLen && !"*".equals(strLen))
            {
                int max = Integer.parseInt(strLen);
                if (size > max)
                    return false;
            }

            strLen = field.getVarValue("minlength");
            if (null == strLen || "*".equals(strLen))
                return true;
            int min = Integer.parseInt(strLen);
            if (size >= min)
                return true;
            return false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

}
