/*
 * Keeps the extension block children in the order setChild receives them. For each target it runs
 * every block against one shared MappingsElement collector and then has that collector register
 * the combined mappings for the target. A block merges its mappings only when its conditions pass
 * or when it has no conditions.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class represents the extension blocks element of the feature extension point xml.
 * 
 */
class FeatureExtBlocksElement extends AbstractExtensionElementObject {
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.loader.ep.feature.FeatureExtBlocksElement");

    private List<FeatureExtBlockElement> extBlockElems = new ArrayList<FeatureExtBlockElement>();

    public void setChild(ExtensionElement elem) {
        // A null child is dropped silently, unlike other unsupported types, which are logged.
        if (elem == null) {
            return;
        }

        if (elem instanceof FeatureExtBlockElement) {
            this.extBlockElems.add((FeatureExtBlockElement) elem);
        } else {
            _cpLogger
                    .debug("The input element object can't be set as the child for ExtBlocksElement:"
                            + elem.getClass());
        }
    }

    public void evaluate(CPNetworkEntity target) {
        // A fresh collector is created for each evaluation.
        MappingsElement mappingsCollector = new MappingsElement();

        Iterator<FeatureExtBlockElement> iter = extBlockElems.iterator();
        while (iter.hasNext()) {
            FeatureExtBlockElement elem = iter.next();
            // Blocks run in insertion order and all consolidate into the same collector, so the
            // registered result reflects every block whose conditions passed.
            elem.evaluate(target, mappingsCollector);
        }

        // register the collected mappings for the target
        mappingsCollector.registerFeatureMappings(target);
    }
}
