/*
 * Combines child conditions with a logical AND. setChild keeps the children in the order it
 * receives them, and evaluate stops at the first child that returns false.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class represents the logical AND element of the feature extension point XML.
 * 
 */
class AndConditionElement extends AbstractExtensionElementObject implements ConditionElement {
    private List<ConditionElement> conditionElements = new ArrayList<ConditionElement>();
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.loader.ep.feature.AndConditionElement");

    public AndConditionElement() {
    }

    public boolean evaluate(CPNetworkEntity target) {
        Iterator<ConditionElement> iter = conditionElements.iterator();
        while (iter.hasNext()) {
            ConditionElement elem = iter.next();
            // Short-circuits, so children after a failing one are not evaluated; an AND with no
            // children returns true.
            if (!elem.evaluate(target)) {
                return false;
            }
        }
        return true;
    }

    public void setChild(ExtensionElement elem) {
        // Children that are not conditions are only logged at debug level and never take part in
        // evaluate.
        if (elem instanceof ConditionElement) {
            conditionElements.add((ConditionElement) elem);
        } else {
            _cpLogger.debug("The type of the child element is not compatible:" + elem.getClass());
        }
    }
}
