/*
 * Condition that holds when at least one of its child conditions holds against a network entity;
 * children arrive through setChild and are tried in the order they were added.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class OrConditionElement extends AbstractExtensionElementObject implements ConditionElement{
    private static final CPLogger _cpLogger = new CPLogger(OrConditionElement.class.getName());

    private List<ConditionElement>  conditionElements = new ArrayList<ConditionElement> ();

    public OrConditionElement() {
    }

    @Override
    public boolean evaluate(CPNetworkEntity target) {
        // Stops at the first child that returns true, so later children are not evaluated.
        Iterator<ConditionElement> iter = conditionElements.iterator();
        while(iter.hasNext()) {
            ConditionElement elem = iter.next();
            if(elem.evaluate(target)) {
                return true;
            }
        }
        //no chidren or every child return false.
        return false;
    }

    @Override
    public void setChild(ExtensionElement elem) {
        // Children that are not conditions are logged and dropped, so they never affect the
        // result.
        if(elem instanceof ConditionElement) {
            conditionElements.add((ConditionElement)elem);
        }
        else {
            _cpLogger.debug("The type of the child element is not compatible:" + elem.getClass());
        }
    }
}
