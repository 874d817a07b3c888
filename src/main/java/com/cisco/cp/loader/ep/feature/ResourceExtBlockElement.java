/*
 * One extension block pairs an optional conditions element with a resource element. Evaluating it
 * registers the resource on the target when there are no conditions or when they hold. Both parts
 * are filled through setChild while the tree is built.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;
import java.util.Map;

class ResourceExtBlockElement extends AbstractExtensionElementObject {
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.feature.ResourceBlockElement");
    
    private ConditionsElement conditionsElem;
    private ResourceElement resourceElem;

    @Override
    public void setChild(ExtensionElement elem) {
        //Check whether it's needed to separate the function into two. Currently ok
        if(elem == null) {
            return;
        }

        // A later conditions or resource child replaces the earlier one, so only the last of each
        // kind is kept.
        if(elem instanceof ConditionsElement) {
            conditionsElem = (ConditionsElement) elem;
        }
        else if(elem instanceof ResourceElement) {
            resourceElem = (ResourceElement) elem;
        }
        else {
            _cpLogger.debug("The input element object can't be set as the child for ExtBlockElement:" + elem.getClass());
        }
    }

    public void evaluate(CPNetworkEntity target) {
        printOut();
        // No conditions element means the resource applies unconditionally.
        if(conditionsElem == null) {
            //no block to evaluate, then go to the resourceElem and register the resource.
            resourceElem.registerResource(target);
        }
        else if(conditionsElem.evaluate(target)) {
            //Go to the resourceElem and register the resource.
            resourceElem.registerResource(target);
        }
    }

    /**
     * Collects the resource into the holder without checking any conditions.
     */
    public void collectSystemResource(Map<String, List<CPResourceEntity>> resourceHolder)
    {
        resourceElem.registerSystemResource(resourceHolder);
    }

    public void printOut() {
        _cpLogger.debug("inherited: " + children.size());
        _cpLogger.debug("Conditions elem:" + conditionsElem);
        _cpLogger.debug("ResourceElem:" + resourceElem);
    }
}
