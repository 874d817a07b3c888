/*
 * Acts as the root of a condition tree. It keeps its child conditions in the order setChild
 * receives them and passes only when every child passes, stopping at the first failure, the same
 * rule AndConditionElement applies.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class represents the "conditions" element of the feature extension point XML.
 * This class is not thread-safe. 
 * 
 */
class ConditionsElement extends AbstractExtensionElementObject implements ConditionElement {
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.loader.ep.feature.ConditionElement");

    private List<ConditionElement> conditionElements = new ArrayList<ConditionElement>();

    public boolean evaluate(CPNetworkEntity target) {
        Iterator<ConditionElement> iter = conditionElements.iterator();
        // Starting at true means a conditions element with no children always passes.
        boolean result = true;
        while (iter.hasNext()) {
            ConditionElement elem = iter.next();
            if (!elem.evaluate(target)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void setChild(ExtensionElement elem) {
        // Non-condition children are logged at debug level and discarded, so they never affect
        // evaluate.
        if (elem instanceof ConditionElement) {
            conditionElements.add((ConditionElement) elem);
        } else {
            _cpLogger.debug("The type of the child element is not compatible:" + elem.getClass());
        }
    }
}
