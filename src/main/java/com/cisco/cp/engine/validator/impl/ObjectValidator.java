/*
 * Generic object checks: whether a property has a value, size bounds on Collection, Map,
 * Dictionary and object-array properties, and uniqueness of a property value. The size checks
 * share one convention: a missing "max"/"min" var, or "*", leaves that bound open. Uniqueness runs
 * in two stages. First comes a database query built from the bean's class, its OID and its device.
 * Then comes a scan of the command list held statically by CPValidatorImpl, looking for another
 * managed resource of the same class with an equal value. Both stages read values through a local
 * helper that follows dotted property paths.
 */
package com.cisco.cp.engine.validator.impl;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.Collection;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.util.ValidatorUtils;

public class ObjectValidator
{
    private static final CPLogger cpLogger = new CPLogger(ObjectValidator.class.getName());

    /**
     * The check passes only when the Field is non-null and the property's string value is
     * non-null. An empty string still passes, because only null is tested.
     */
    public boolean validate_is_null(Object bean, Field field)
    {
        try
        {
            boolean ret = (null != field && null != (ValidatorUtils.getValueAsString(bean, field.getProperty())) ? true
                            : false);
            return (null != field && null != (ValidatorUtils.getValueAsString(bean, field.getProperty())) ? true
                            : false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            cpLogger.error("Error Message", e);
            return false;
        }
    }

    public boolean check_collection_cardinality(Object bean, Field field)
    {
        try
        {
            Object obj = PropertyUtils.getProperty(bean, field.getProperty());
            if(null == obj)
            	return true;
            int size = 0;
            // Only Collection and Map values are sized. Any other non-null property type, such as
            // an array, passes unchecked.
            if (obj instanceof Collection)
                size = ((Collection) obj).size();
            else if (obj instanceof Map)
                size = ((Map) obj).size();
            else
                return true;

            // For example, a list of 3 with max "2" fails; the same list with max "*" and min "1"
            // passes.
            String var = field.getVarValue("max");
            if (null != var && !"*".equals(var))
            {
                int max = Integer.parseInt(var);
                if (size > max)
                    return false;
            }
            var = field.getVarValue("min");
            if (null == var || "*".equals(var))
                return true;

            int min = Integer.parseInt(var);
            if (size >= min)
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

    public boolean check_dictionary_cardinality(Object bean, Field field)
    {
        try
        {
            // The cast requires a Dictionary such as Hashtable. A property of any other type
            // throws here, and the check fails.
            Dictionary obj = (Dictionary) PropertyUtils.getProperty(bean, field.getProperty());
            if(null == obj)
            	return true;
            int size = obj.size();

            String var = field.getVarValue("max");
            if (null != var && !"*".equals(var))
            {
                int max = Integer.parseInt(var);
                if (size > max)
                    return false;
            }
            var = field.getVarValue("min");
            if (null == var || "*".equals(var))
                return true;

            int min = Integer.parseInt(var);
            if (size >= min)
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
     * Validate array's cardinality.
     */
    public boolean validate_array_cardinality(Object bean, Field field)
    {
        try
        {
            Object obj = PropertyUtils.getProperty(bean, field.getProperty());
            if(null == obj)
            	return true;
            // Only reference arrays cast to Object[]. A primitive array such as int[] throws here,
            // and the check fails.
            Object[] tmp = (Object[]) obj;
            int size = tmp.length;

            String var = field.getVarValue("max");
            if (null != var && !"*".equals(var))
            {
                int max = Integer.parseInt(var);
                if (size > max)
                    return false;
            }
            var = field.getVarValue("min");
            if (null == var || "*".equals(var))
                return true;

            int min = Integer.parseInt(var);
            if (size >= min)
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
     * The database stage runs first and always stores the property value as a var on the Field.
     * The in-memory stage runs only if the database finds no match.
     */
    public boolean validate_unique(Object bean, Field field)
    {
        /* First, check db record */
        if (!validate_unique_in_db(bean, field))
            return false;
        /* Second, search the in-mem command sets */
        if (!validate_unique_in_cmd_sets(bean, field))
            return false;
        return true;
    }

    /**
     * Compares the bean with the managed resource of every command returned by
     * CPValidatorImpl.get_commands(). Only resources whose class is exactly the bean's class are
     * compared, so an instance of a subclass never conflicts.
     */
    private static boolean validate_unique_in_cmd_sets(Object bean, Field field)
    {
        Iterator<AbstractCommand> itor = java.util.Arrays.asList(CPValidatorImpl.get_commands()).iterator();
        while (itor.hasNext())
        {
            AbstractCommand cmd = itor.next();
            CounterPointObject cp = cmd.getManagedResource();
            String property = field.getProperty();
            if (!bean.getClass().equals(cp.getClass()))
                continue;
            // This relies on the bean's equals: a resource equal to the bean is treated as the
            // bean itself and never reported as a duplicate.
            if (bean.equals(cp)) // skip the bean itself
                continue;

            String beanValue = getValueAsString(bean, property);
            String cpValue = getValueAsString(cp, property);
            // A null bean value never conflicts. A failure in the helper also returns null, so it
            // counts as unique.
            if (null != beanValue && beanValue.equals(cpValue))
            {
                // Records the duplicated value as a String var named after the property, then
                // reports failure.
                field.addVar(field.getProperty(), beanValue, "String");
                return false;
            }
        }
        return true;
    }

    private static boolean validate_unique_in_db(Object bean, Field field)
    {
        try
        {
            String type = null;
            // The type of the declared Java field decides whether the value is quoted in the
            // query. When no such field is found, the bean property's type is used instead.
            java.lang.reflect.Field fld = getField(bean.getClass(), field);
            if (null != fld)
                type = fld.getType().getCanonicalName();
            else
                type = getPropertyTypeName(bean, field.getProperty());

            String val = getValueAsString(bean, field.getProperty());
            // The value is recorded as a var before querying, so it is present whether or not a
            // duplicate is found.
            field.addVar(field.getProperty(), val, "String");

            // The bean must be a CounterPointObject, or the cast throws and the check fails. A
            // saved bean's own OID is excluded so that it does not count as its own duplicate; a
            // bean with a null OID adds no exclusion.
            Integer oid = ((CounterPointObject) bean).getOID();
            String oidHQL = "";
            if (null != oid)
                oidHQL = " OID != " + oid.toString() + " and ";

            String deviceHQL = "";
            // For a ManagedResource whose device has an OID, the search is limited to rows with
            // the same DEVICEID, so equal values on different devices do not conflict.
            if (bean instanceof ManagedResource && null != ((ManagedResource) bean).getDevice())
            {
                Integer deviceOID = ((ManagedResource) bean).getDevice().getOID();
                if (null != deviceOID)
                {
                    deviceHQL = " DEVICEID = " + deviceOID + " and ";
                }
            }

            CounterPointDBDAO daoObj = new CounterPointDBDAO();

            String hqlQuery = null;
            // For example, class a.Foo with OID 7, property "name" and value O'Neil gives "from
            // a.Foo where  OID != 7 and name = 'O''Neil'". A non-string value such as 42 is placed
            // unquoted: "name = 42".
            if (null != type && ("String".equals(type) || "java.lang.String".equals(type)))
                // quotes are doubled so the value stays inside the string literal
                hqlQuery = "from " + bean.getClass().getCanonicalName() + " where " + oidHQL + deviceHQL
                                + field.getProperty() + " = '" + (null == val ? null : val.replace("'", "''")) + "'";
            else
                hqlQuery = "from " + bean.getClass().getCanonicalName() + " where " + oidHQL + deviceHQL
                                + field.getProperty() + " = " + val;

            // Any returned row means another record already holds the value; a null or empty list
            // means the value is unique.
            List list = CounterPointDBDAO.executeQueryInCurrentSession(hqlQuery);
            if (null == list || 0 == list.size())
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
     * Resolves dotted paths one segment at a time. For example, "device.name" reads getDevice()
     * and then getName(), and a null at any step yields null. A path without a dot goes straight
     * to ValidatorUtils.getValueAsString.
     */
    private static String getValueAsString(Object bean, String property)
    {
        try
        {
            if (-1 == property.indexOf('.'))
                return ValidatorUtils.getValueAsString(bean, property);
            StringTokenizer tk = new StringTokenizer(property, ".");
            Object obj = bean;
            while (tk.hasMoreTokens())
            {
                String token = tk.nextToken();
                obj = PropertyUtils.getProperty(obj, token);
                if (null == obj)
                    return null;
            }
            // Empty String arrays and empty collections map to "", and non-empty ones to their
            // toString() text.
            if (obj instanceof String[])
                return (((String[]) obj).length > 0 ? obj.toString() : "");
            if (obj instanceof Collection)
                return (((Collection) obj).isEmpty() ? "" : obj.toString());
            return obj.toString();
        }
        catch (Exception e)
        {
            // Any failure while walking the path is printed and logged, and then yields null.
            e.printStackTrace();
            cpLogger.error("Error Message", e);
            return null;
        }
    }

    /**
     * Returns the canonical type name of the bean property, or null when the type is unknown or
     * the lookup throws.
     */
    private static String getPropertyTypeName(Object bean, String property)
    {
        try
        {
            Class cls = PropertyUtils.getPropertyType(bean, property);
            return (null == cls ? null : cls.getCanonicalName());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Looks up a field declared under the property's name, climbing to the superclass on each
     * NoSuchFieldException. If the field is missing from CounterPointObject itself, the climb ends
     * with null, so fields declared in CounterPointObject are found but those above it are not.
     */
    private static java.lang.reflect.Field getField(Class beanClass, Field field)
    {
        java.lang.reflect.Field fld = null;
        try
        {
            fld = beanClass.getDeclaredField(field.getProperty());
        }
        catch (SecurityException e)
        {
            cpLogger.error("Error Message", e);
            return null;
        }
        catch (NoSuchFieldException e)
        {
            // Bottom-up search
            if (beanClass.getName().equals(CounterPointObject.class.getName()))
            {
                cpLogger.error("Error Message", e);
                return null;
            }
            fld = getField(beanClass.getSuperclass(), field);
        }
        return fld;
    }

}
