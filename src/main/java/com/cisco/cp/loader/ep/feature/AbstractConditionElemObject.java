/*
 * Provides the shared leaf-condition logic. setAttributes reads name, namePattern and toInclude
 * from the element's attribute map. evaluate looks up one attribute of the target entity, keyed by
 * whatever setTargetAttributeName stored, and tests it either by exact name or, when no name is
 * set, by regular expression. toInclude inverts the outcome, so the same element can express
 * either a match or an exclusion.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * This class represents the condition element of the feature extension point XML.
 * 
 */
abstract class AbstractConditionElemObject extends AbstractExtensionElementObject implements
        ConditionElement {
    private static final String ELEM_ATTR_NAME = "name";
    private static final String ELEM_ATTR_NAME_PATTERN = "namePattern";
    private static final String ELEM_ATTR_TO_INCLUDE = "toInclude";

    private String targetAttributeName;
    protected String name;
    protected String namePattern;
    /**
     * Defaults to true; setAttributes only ever switches it to false, and never back.
     */
    protected boolean toInclude = true;

    public boolean evaluate(CPNetworkEntity target) {
        boolean result = true;
        String targetAttributeValue = (String) target.getAttribute(targetAttributeName);
        // name takes precedence: when both name and namePattern are set, the pattern is ignored,
        // and with neither set the condition passes.
        if (name != null) {
            result = evaluateByName(targetAttributeValue);
        } else {
            if (namePattern != null) {
                result = evaluateByNamePattern(targetAttributeValue);
            }
        }

        return result;
    }

    /**
     * target attribute name is the attribute name of the target we need to compare.
     * 
     * @param targetAttribute
     */
    protected void setTargetAttributeName(String targetAttribute) {
        targetAttributeName = targetAttribute;
    }

    protected boolean evaluateByName(String targetAttributeValue) {
        if (name == null) {
            return toInclude;
        }
        // A target without the attribute yields toInclude, so it passes an include condition and
        // fails an exclude condition.
        if (targetAttributeValue == null) {
            return toInclude;
        }

        boolean result = name.equals(targetAttributeValue);
        // Example: name "A" with toInclude false gives false for value "A" and true for value "B".
        result = toInclude ? result : !result;
        return result;
    }

    protected boolean evaluateByNamePattern(String targetAttributeValue) {
        if (namePattern == null) {
            return toInclude;
        }
        if (targetAttributeValue == null) {
            return toInclude;
        }

        // The pattern is compiled on every call. find() succeeds on a match anywhere in the value,
        // not only on the whole string, so pattern "37" matches "3750".
        Pattern aPattern = Pattern.compile(namePattern);
        Matcher aMatcher = aPattern.matcher(targetAttributeValue);

        boolean result = aMatcher.find();
        result = toInclude ? result : !result;
        return result;
    }

    public void setAttributes(Map<String, String> attributes) {
        name = attributes.get(ELEM_ATTR_NAME);
        namePattern = attributes.get(ELEM_ATTR_NAME_PATTERN);
        String toIncludeValue = attributes.get(ELEM_ATTR_TO_INCLUDE);
        // Only the exact string "false" turns inclusion off; "FALSE", any other value, or an
        // absent attribute leaves toInclude unchanged.
        if ("false".equals(toIncludeValue)) {
            toInclude = false;
        }
    }
}
