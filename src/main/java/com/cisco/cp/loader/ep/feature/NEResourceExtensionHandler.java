/*
 * Attaches resource entries to a network entity according to plugin contributions to a resource
 * extension point. process reads the entity's pluggability identifier. On the first request for
 * that identifier on this handler, it scans every extension and keeps those whose extensionBlocks
 * element carries the same identifier. Each kept configuration tree is turned into element objects
 * through the shared builder. The resulting map of extension key to ResourceExtBlocksElement is
 * stored in the per-instance repository, and each entry then evaluates its blocks against the
 * target, which registers resources on it. Element references to other extensions are resolved
 * through the registry and memoised in cachedReferenceExtensions.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.feature.CPResourceEntity;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPEmbeddedApp;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class NEResourceExtensionHandler {
    /**
     * Only extensions contributed to this point are scanned; if the registry lacks the point,
     * processExtensions returns null and nothing is cached.
     */
    private static final String RESOURCE_EXTENSION_POINT_ID = "com.cisco.cpp.loader.ep.feature.resources";

    // Attributes
    private static final String NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE = "ATTR_PLUGGABILITY_IDENTIFIER";

    /**
     * Name of the top-level element that roots each contribution; getBaseElement takes the first
     * one found, and the builder maps the same name to a ResourceExtBlocksElement.
     */
    private static final String BASE_ELEMENT_NAME = "extensionBlocks";

    /**
     * Attribute on the extensionBlocks element that must equal the target's pluggability
     * identifier exactly, by case-sensitive String.equals, for the extension to apply.
     */
    private static final String EXTENSION_BLOCKS_PLUGGABILITY_IDENTIFIER_ATTRIBUTE  = "nePluggabilityIdentifier";

    /**
     * When any element carries this attribute, handleElementTree replaces that element with the
     * same-named top-level element of the extension it names.
     */
    private static final String REFERENCE_EXTENSION_ID_ATTRIBUTE = "referenceExtensionID";

    private static final CPLogger _cpLogger = new CPLogger(NEResourceExtensionHandler.class.getName());

    /**
     * Per handler instance: loadResourceForDevice builds a fresh handler on each call, so this
     * repository and the reference cache start empty every time.
     */
    private ResourceExtensionsRepository repository = new ResourceExtensionsRepository();

    /**
     * Shared by all extensions this handler processes; its plugin ID and its last built
     * extensionBlocks object are state, so processExtensions sets the ID right before building and
     * reads the structure right after.
     */
    private ResourceExtensionObjectBuilder builder = new ResourceExtensionObjectBuilder();

    /**
     * Keyed by referenced extension ID and element name. A found extension without the wanted
     * element is stored as null, which reads back as a miss and is looked up again.
     */
    private Map<String, IConfigurationElement> cachedReferenceExtensions = new HashMap<String, IConfigurationElement>();

    /**
     * featureIdentifier is not null here because process returns early without one; a missing
     * attribute yields null and therefore false.
     */
    private boolean isPluggabilityIDMatched(IConfigurationElement baseElement, String featureIdentifier) {
        String pluggabilityIdentifierAttrValue = baseElement.getAttribute(EXTENSION_BLOCKS_PLUGGABILITY_IDENTIFIER_ATTRIBUTE);
        boolean result = false;
        if(featureIdentifier.equals(pluggabilityIdentifierAttrValue)) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the first top-level configuration element whose name matches, or null when none
     * does; nested elements are not searched.
     */
    private IConfigurationElement getBaseElement(IExtension extension, String baseElementName) {
        IConfigurationElement result = null;
        IConfigurationElement[] elements = extension.getConfigurationElements();
        for(int i = 0; i < elements.length; i++) {
            IConfigurationElement elem = elements[i];
            String name = elem.getName();
            if(name.equals(baseElementName)) {
                result = elem;
                break;
            }
        }
        return result;
    }

    /**
     * Example: ID x.y and element name extensionBlock give the key x.y#extensionBlock. An unknown
     * extension returns null without caching, so each later lookup asks the registry again.
     */
    private IConfigurationElement getBaseElementFromReferenceExtension(String extensionID, String baseElementName) {
        String cacheKey = extensionID + "#" + baseElementName;
        IConfigurationElement baseElement = cachedReferenceExtensions.get(cacheKey);
        if (baseElement != null) {
            return baseElement;
        }
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtension referenceExtension = registry.getExtension(extensionID);
        if(referenceExtension == null) {
            _cpLogger.debug(
                "NEResourceExtensionHandler : getBaseElementFromReferenceExtension : No extension definition found for:" +
                extensionID);
            return null;
        }
        baseElement = getBaseElement(referenceExtension, baseElementName);
        cachedReferenceExtensions.put(cacheKey, baseElement);
        return baseElement;
    }

    /**
     * Converts a configuration subtree into element objects under parentObject, depth first and in
     * child order.
     */
    private void handleElementTree(IConfigurationElement element, ExtensionElement parentObject) {
        //Step 1, append the element node
        String[] attrNames = element.getAttributeNames();

        Map<String, String> attrMap = new HashMap<String, String>();
        for(int i = 0; i < attrNames.length; i++) {
            String attrName = attrNames[i];
            String attrValue = element.getAttribute(attrName);

            //TODO, there is potential bug here later on.
            //We may perform overwritting without the warning mechanism.
            attrMap.put(attrName, attrValue);
        }

        // A reference element contributes nothing of its own: its other attributes and children
        // are skipped, and the referenced element is built under the same parent, taking the
        // referring element's place in the tree.
        String referenceExtensionID = attrMap.get(REFERENCE_EXTENSION_ID_ATTRIBUTE);
        if(referenceExtensionID != null) {
            IConfigurationElement refElement =
                getBaseElementFromReferenceExtension(referenceExtensionID, element.getName());
            // An unresolved reference drops the element and its whole subtree; only a missing
            // extension is logged.
            if(refElement != null) {
                handleElementTree(refElement, parentObject);
            }
        }
        else {
            // The builder returns null for names it does not know; the children are still visited
            // and receive null as their parent.
            ExtensionElement elemObject = builder.createElementObject(element, attrMap, parentObject);
            //Step 2. check its children
            IConfigurationElement[] children = element.getChildren();
            if(children.length == 0) {
                return;
            }

            for(int i = 0; i < children.length; i++) {
                IConfigurationElement child = children[i];
                handleElementTree(child, elemObject);
            }
        }
    }

    /**
     * Runs every collected extension's blocks against the target; the map is a HashMap, so the
     * order across extensions is not the order in which they were found.
     */
    private void evaluate(CPNetworkEntity target, Map<String, ResourceExtBlocksElement> extBlocksElems) {
        //Currently iterating the map and call evaluate must work even some keys are not valid.
        //TODO, maybe we have to remove those invalid keys from the map.

        if(extBlocksElems == null || extBlocksElems.isEmpty()) {
            _cpLogger.debug("No resource extension defined for:" + target.getAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE));
            return;
        }

        Iterator<ResourceExtBlocksElement> iter = extBlocksElems.values().iterator();
        while(iter.hasNext()) {
            ResourceExtBlocksElement extBlocksElem = iter.next();
            extBlocksElem.evaluate(target);
        }
    }

    /**
     * Repeat calls with the same identifier on one handler reuse the cached map and only rerun
     * evaluation, so resources are registered again on each call.
     */
    public void process(CPNetworkEntity target) {
        //Step 1. find out the plugin feature identifier from target
        String nePluggabilityIdentifier = (String) target.getAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE);
        if(nePluggabilityIdentifier == null) {
            _cpLogger.debug("Error: the pluggability identifier not found from the target.");
            return;
        }

        //Step 2. check whether there is cached object for the feature identifier
        Map<String, ResourceExtBlocksElement> valueMap = repository.getRecords(nePluggabilityIdentifier);
        // A null lookup means the identifier was never processed or the extension point was absent
        // last time, and both cases trigger a fresh scan; an empty map is cached and not
        // rescanned.
        if(valueMap == null) {
            //process the resource extension point to get the resultant record object
            valueMap = processExtensions(nePluggabilityIdentifier);
        }

        //Step 3. evaluate the target object
        evaluate(target, valueMap);
    }

    /**
     * Builds the map for one identifier and caches it even when no extension matched, so the
     * registry is scanned at most once per identifier while the extension point exists.
     */
    private Map<String, ResourceExtBlocksElement> processExtensions(String nePluggabilityIdentifier) {
        //Step 1. get the extension point object.
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        IExtensionPoint extensionPoint = registry.getExtensionPoint(RESOURCE_EXTENSION_POINT_ID);

        if(extensionPoint == null) {
            _cpLogger.debug(
                    "The resource extension point ID not found in the registry:" + RESOURCE_EXTENSION_POINT_ID);
            return null;
        }

        //Step 2. find out the extension elements which matches the pluggability identifier.
        Map<String, ResourceExtBlocksElement> valueMap = new HashMap<String, ResourceExtBlocksElement>();
        IExtension[] extensions = extensionPoint.getExtensions();
        for(int i = 0; i < extensions.length; i++) {
            IExtension extension = extensions[i];
            IConfigurationElement baseElement = getBaseElement(extension, BASE_ELEMENT_NAME);

            if(baseElement == null) {
                _cpLogger.debug(
                        "The extension:" + extension.getExtensionPointUniqueIdentifier() + " is not well-formed.");
            }
            else if(isPluggabilityIDMatched(baseElement, nePluggabilityIdentifier)) {
                //populate the matched extension element into the container.

                String pluginID = extension.getNamespaceIdentifier();
                // Set before building so that each ResourceElement created for this extension
                // records this namespace, including elements pulled in through a reference.
                builder.setPluginID(pluginID);
                // A null parent makes the object built here the root of the new structure.
                handleElementTree(baseElement, null);

                // Reads the extensionBlocks object most recently recorded by the builder, the one
                // created while building the base element above.
                ResourceExtBlocksElement extBlocksElem = builder.getElementObjectStructure();
                // Extensions without an ID get a per-extension key, so none replaces another.
                String extensionKey = extension.getUniqueIdentifier();
                // Example: an unnamed extension from plugin plugin.a at index 3 gets the key
                // plugin.a#3.
                if(extensionKey == null)
                    extensionKey = pluginID + "#" + i;
                valueMap.put(extensionKey, extBlocksElem);
            }
        }

        //Step 3. Push the result to the repository. Currently put always.
        repository.putRecords(nePluggabilityIdentifier, valueMap);

        return valueMap;
    }

    //Internal used class

    //TODO, may not be thread-safe.
    static class ResourceExtensionsRepository {
        /**
         * Maps a pluggability identifier to the extension-key map built for it; processExtensions
         * stores only maps it has just created.
         */
        private Map<String, Map<String, ResourceExtBlocksElement>> repository = new HashMap<String, Map<String, ResourceExtBlocksElement>>();

        private ResourceExtensionsRepository() {

        }

        /**
         * First write wins: an existing entry is kept and the new records are discarded.
         */
        private void putRecords(String pluggabilityID, Map<String, ResourceExtBlocksElement> records) {
            if(repository.containsKey(pluggabilityID)) {
                //The caller guarantee the mapping is non-existing, we won't overwrite it for safety and correctness for now.
                return;
            }

            repository.put(pluggabilityID, records);
        }

        private Map<String, ResourceExtBlocksElement> getRecords(String pluggabilityID) {
            return repository.get(pluggabilityID);
        }
    }

    /**
     * Builds a throwaway handler and runs sampleTest, so nothing cached survives the call.
     */
    public static void loadResourceForDevice(CPNetworkEntity cpNE) {
        NEResourceExtensionHandler handler = new NEResourceExtensionHandler();
        handler.sampleTest(cpNE);
    }

    /**
     * Tags the entity with a fixed pluggability identifier before process, so process has one to
     * look up; any exception, including one from the attribute dump, is logged by its message
     * only.
     */
    public void sampleTest(CPNetworkEntity cpNE) {
        try {
            cpNE.addAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE, "com.cisco.cp.engine.voice");

            process(cpNE);
            dumpCPNEAttributes(cpNE);
        }
        catch(Exception e) {
            _cpLogger.debug("NEResourceExtensionHandler : sampleTest : " + e.getMessage());
        }
    }

    /**
     * Seeds device type, software version, module and embedded app attributes that conditions may
     * read, then runs the same process and dump as sampleTest.
     */
    public void forUnitTest(CPNetworkEntity cpNE) {
        try {
            cpNE.addAttribute("_cpcid._ATTR_IOS_VERSION", "12.2");
            cpNE.addAttribute("_cpcd._ATTR_DEVICE_TYPE", "1821_32T");
            cpNE.addAttribute("MODULE", "1821_32T");

            cpNE.addAttribute(NE_PLUGGABILITY_IDENTIFIER_ATTRIBUTE,
                    "com.cisco.cp.engine.voice");

            Map featureMap = new HashMap();

            CPEmbeddedApp embApp = new CPEmbeddedApp("CME" , "4.5");
            List embApps = new ArrayList();
            embApps.add(embApp);
            cpNE.addAttribute("_cpcd._ATTR_EMBEDDED_APP", embApps);

            _cpLogger.debug("Begining the process");
            CPCommonModule module = new CPCommonModule("CUE");
            module.addAttribute("_cpcm._ATTR_FRU","CUE");
            module.addAttribute("_cpcid._ATTR_IOS_VERSION","12.2");
            module.setParentNE(cpNE);

            process(cpNE);
            dumpCPNEAttributes(cpNE);
        }
        catch(Exception e) {
            _cpLogger.debug("NEResourceExtensionHandler : forUnitTest : " + e.getMessage());
        }
    }

    /**
     * Logs selected attributes and the rule-engine resource URLs for inspection after processing.
     */
    private void dumpCPNEAttributes(CPNetworkEntity ne) {
        _cpLogger.debug("_cpcd._ATTR_DEVICE_TYPE " + ne.getAttribute("_cpcd._ATTR_DEVICE_TYPE"));
        _cpLogger.debug("_cpcid._ATTR_IOS_VERSION " + ne.getAttribute("_cpcid._ATTR_IOS_VERSION"));
        _cpLogger.debug("EmbeddedApp: " + ne.getAttribute("_cpcd._ATTR_EMBEDDED_APP"));
        _cpLogger.debug("ATTR_ENGINE_FEATURE_MAP " + ne.getTempCache("ATTR_ENGINE_FEATURE_MAP"));
        _cpLogger.debug("ATTR_UI_FEATURE_MAP " + ne.getAttribute("ATTR_UI_FEATURE_MAP"));

        // ResourceElement names resource lists ATTR_<type>_RESOURCES, so this is the list for type
        // RULE_ENGINE.
        List<CPResourceEntity> resources = (List<CPResourceEntity>) ne.getAttribute("ATTR_RULE_ENGINE_RESOURCES");
        _cpLogger.debug("RULE_ENGINE Resource" + resources);
        Iterator<CPResourceEntity> iter = resources.iterator();
        while(iter.hasNext()) {
            CPResourceEntity rEntity = iter.next();
            URL url = rEntity.getResourceURL();
            // Entries without a URL are logged and skipped, so the remaining entries still get
            // printed.
            if (url == null) {
                _cpLogger.debug("URL is null for:" + rEntity);
                continue;
            }
            _cpLogger.debug("++++++++++++++ URL:" + url);
        }
    }
}
