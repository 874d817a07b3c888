package com.cisco.cp.engine.validator.impl;

import com.cisco.cp.logger.CPLogger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;

public class StringValidator
{
    private static final CPLogger cpLogger = new CPLogger(StringValidator.class.getName());

    /**
     * Checks if the field's length is less than or equal to the maximum. An
     * empty field passes. This validation uses maxlength.
     */
    public boolean validate_max_strlen(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            return (GenericValidator.maxLength(val, Integer.parseInt(field.getVarValue("maxlength"))));

        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
            return false;
        }
    }

    /**
     * Checks if the field's length is greater than or equal to the minimum. An
     * empty field passes. This validation uses minlength.
     */
    public boolean validate_min_strlen(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            return (GenericValidator.minLength(val, Integer.parseInt(field.getVarValue("minlength"))));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
            return false;
        }
    }

    /**
     * Checks if the field's length is between minimum and maximum. An empty
     * field passes. This validation uses "minlength" and "maxlength".
     */
    public boolean validate_strlen_in_range(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            int length = val.length();

            String strVar = field.getVarValue("minlength");
            if (null != strVar && !strVar.equals("*"))
            {
                int min = Integer.parseInt(strVar);
                if (length < min)
                    return false;
            }

            strVar = field.getVarValue("maxlength");
            if (null == strVar || strVar.equals("*"))
                return true;
            int max = Integer.parseInt(strVar);
            if (length <= max)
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

    /**
     * Checks if the field matches the regular expression. An empty field
     * passes. This validation uses regex.
     */
    public boolean validate_regex(Object bean, Field field)
    {
        try
        {
            // do conversion
            String val = ValidatorUtils.getValueAsString(bean, field.getProperty());
            if (null == val || "".equals(val))
                return true;
            return GenericValidator.matchRegexp(val, field.getVarValue("regex"));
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
            Object obj = PropertyUtils.getProperty(bean, field.getProperty());
            if (null == obj)
                return true;
            String[] tmp;
            tmp = (String[]) obj;
            if (null == tmp)
                return true;
            int size = tmp.length;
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
