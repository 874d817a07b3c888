/*
 * Root of one extension's structure: an ordered list of extension blocks, each of which can be
 * evaluated against a network entity or asked for its system resources.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ResourceExtBlocksElement extends AbstractExtensionElementObject {
    private static final CPLogger _cpLogger = new CPLogger(ResourceExtBlocksElement.class.getName());

    /**
     * Kept in the order setChild receives the blocks, and evaluated in that order.
     */
    private List<ResourceExtBlockElement> extBlockElems = new ArrayList<ResourceExtBlockElement>();

    @Override
    public void setChild(ExtensionElement elem) {
        // Null children are ignored; anything other than an extension block is logged and ignored.
        if(elem == null) {
            return;
        }
        if(elem instanceof ResourceExtBlockElement) {
            extBlockElems.add((ResourceExtBlockElement)elem);
        }
        else {
            _cpLogger.debug(
                    "The input element object can't be set as the child for ExtBlocksElement:" + elem.getClass());
        }
    }

    public void evaluate(CPNetworkEntity target) {
        Iterator<ResourceExtBlockElement> iter = extBlockElems.iterator();
        while(iter.hasNext()) {
            ResourceExtBlockElement elem = iter.next();
            elem.evaluate(target);
        }
    }

    public void collectSystemResource(Map<String, List<CPResourceEntity>> resourceHolder)
    {
        Iterator<ResourceExtBlockElement> iter = extBlockElems.iterator();
        while(iter.hasNext()) {
            ResourceExtBlockElement elem = iter.next();
            elem.collectSystemResource(resourceHolder);
        }
    }
}
