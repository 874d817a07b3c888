/*
 * Long checks for Commons Validator rules: value bounds, a constant, membership in a list of
 * enumeration vars, and the length of a long[] property. Each method reads the Field's property
 * from the bean, treats an absent or empty value as passing, and compares it against the Field's
 * vars. Because values are parsed as long, numbers beyond the int range, such as 3000000000, are
 * accepted. Every caught exception is printed and also sent to the shared static logger before the
 * check reports failure.
 */
package com.cisco.cp.engine.validator.impl;

import com.cisco.cp.logger.CPLogger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.util.ValidatorUtils;

public class LongValidator
{
    /**
     * One logger is shared by all instances and receives each exception caught by the checks.
     */
    private static final CPLogger cpLogger = new CPLogger(LongValidator.class.getName());

    public boolean validate_min(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            // Non-numeric text, or a value outside the long range, throws and ends in a logged
            // failure.
            long value = Long.parseLong(val);
            long min = Long.parseLong(field.getVarValue("min"));
            return value >= min;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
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
            long value = Long.parseLong(val);
            long max = Long.parseLong(field.getVarValue("max"));
            return value <= max;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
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

            long value = Long.parseLong(val);
            // Here the lower bound is tested before the upper one. Either var may be null or "*"
            // to leave that side open; for example, min "0", max "*" and value 9 pass.
            String strVar = field.getVarValue("min");
            if (null != strVar && !strVar.equals("*"))
            {
                long min = Long.parseLong(strVar);
                if (value < min)
                    return false;
            }

            strVar = field.getVarValue("max");
            if (null == strVar || strVar.equals("*"))
                return true;
            long max = Long.parseLong(strVar);
            if (value <= max)
                return true;
            return false;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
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
            long value = Long.parseLong(val);
            // A missing "constant_val" var makes parseLong throw, so the check fails.
            long expected_value = Long.parseLong(field.getVarValue("constant_val"));
            return (value == expected_value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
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
            long value = Long.parseLong(val);
            // The count of enumeration vars is parsed as int, while each enum_valueN is parsed as
            // long.
            int enums = Integer.parseInt(field.getVarValue("number_of_enums"));
            long enum_value = 0;
            // The scan starts at enum_value1 and breaks at the first match, so match stays true
            // only when some listed value equals the property. With a count of 0 it stays false.
            for (int i = 1; i <= enums; i++)
            {
                enum_value = Long.parseLong(field.getVarValue("enum_value" + Integer.toString(i)));
                match = (value == enum_value);
                if (match)
                    break;
            }
            return match;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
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
            // The property must be a long[]. An int[] or Long[] throws ClassCastException at the
            // cast, and the check fails.
            Object obj = PropertyUtils.getProperty(bean, field.getProperty());
            if (null == obj)
                return true;
            long[] tmp;

            if (null == obj)
                return true;
            tmp = (long[]) obj;
            int size = tmp.length;
            // The array length must fall within "minlength" to "maxlength". For example, length 4
            // with minlength "2" and maxlength "3" fails at the upper test.
            String strVar = field.getVarValue("minlength");
            if (null != strVar && !strVar.equals("*"))
            {
                int min = Integer.parseInt(strVar);
                if (size < min)
                    return false;
            }
            strVar = field.getVarValue("maxlength");
            if (null == strVar || strVar.equals("*"))
                return true;
            int max = Integer.parseInt(strVar);
            if (size <= max)
                return true;
            return false;

        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
            return false;
        }

    }

}
