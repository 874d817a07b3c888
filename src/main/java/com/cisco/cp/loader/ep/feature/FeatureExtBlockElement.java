package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

/**
 * 
 * This class represents the extension block element of the feature extension point XML.
 * 
 */
class FeatureExtBlockElement extends AbstractExtensionElementObject {
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.loader.ep.feature.FeatureExtBlockElement");

    private ConditionsElement conditionsElem;
    private MappingsElement mappingsElem;

    /**
     * A null child is ignored. A second conditions or mappings child replaces the first.
     */
    public void setChild(ExtensionElement elem) {
        if (elem == null) {
            return;
        }

        if (elem instanceof ConditionsElement) {
            this.conditionsElem = (ConditionsElement) elem;
        } else if (elem instanceof MappingsElement) {
            this.mappingsElem = (MappingsElement) elem;
        } else {
            _cpLogger
                    .debug("The input element object can't be set as the child for ExtBlockElement:"
                            + elem.getClass());
        }
    }

    /**
     * Evaluate the conditionsElem, and then consolidate the settings into mappingsCollector.
     * If there is no conditionsElem, directly consolidate the settings. Thus it is
     * possible for us to consolidate into it step by step.
     * 
     * @param target
     * @param mappingsCollector
     */
    public void evaluate(CPNetworkEntity target, MappingsElement mappingsCollector) {
        // The child state is logged at debug level on every evaluation.
        printOut();
        // A block without conditions always contributes its mappings. A mappings child must have
        // been set, or this dereferences null.
        if (conditionsElem == null || conditionsElem.evaluate(target)) {
            mappingsElem.consolidateSettings(mappingsCollector);
        }
    }

    /**
     * Logs the child elements for debugging.
     */
    public void printOut() {
        // Children are stored in typed fields rather than the inherited list, so this always logs
        // 0.
        _cpLogger.debug("inherited: " + children.size());
        _cpLogger.debug("Conditions elem:" + conditionsElem);
        _cpLogger.debug("MappingsElem:" + mappingsElem);
    }

    /**
     * Builds a block with empty children and logs them. Nothing is evaluated.
     */
    public static void main(String[] argc) {
        FeatureExtBlockElement extBlockElem = new FeatureExtBlockElement();
        MappingsElement mappings = new MappingsElement();
        ConditionsElement condi = new ConditionsElement();
        mappings.setParent(extBlockElem);
        condi.setParent(extBlockElem);
        extBlockElem.printOut();
    }
}
