/*
 * Tests the target's list of embedded applications. Each application's name is checked with the
 * inherited name or namePattern rule, and its version is checked as well when a
 * SoftwareVersionElement child was attached. The element passes as soon as one application passes
 * both tests. The version child arrives here through setChild, which the base setParent calls.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPEmbeddedApp;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * This class represents the embedded application element of the feature extension point XML.
 * 
 */
class EmbeddedAppElement extends AbstractConditionElemObject {
    private static final CPLogger _cpLogger = new CPLogger(
            "com.cisco.cp.loader.ep.feature.EmbeddedAppElement");

    /**
     * Stays null unless a SoftwareVersionElement child is set, in which case only the name test
     * applies.
     */
    private SoftwareVersionElement appVersion = null;

    /**
     * Matches the embedded applications of the target by name and, if a version
     * child is set, by version. Returns true as soon as one application matches.
     * 
     * @param target
     * @return
     */
    public boolean evaluate(CPNetworkEntity target) {

        _cpLogger.debug("==> EmbeddedAppElement.evaluate ");
        List embAppList = (List) target.getAttribute(ExtensionElement.ATTR_EMBEDDED_APP);

        // A target with no embedded applications fails whatever toInclude says.
        if ((embAppList == null) || (embAppList.isEmpty())) {
            return false;
        }
        Iterator iter = embAppList.iterator();
        // With neither name nor namePattern set, result is never reset inside the loop; if the
        // first application fails the version test, result stays false for every later one and the
        // method returns false.
        boolean result = true;
        while (iter.hasNext()) {
            CPEmbeddedApp embApp = (CPEmbeddedApp) iter.next();
            String appName = embApp.getName();
            String appVersionValue = embApp.getVersion();

            _cpLogger.debug("== EmbeddedAppElement.evaluate : ApplicationName is " + appName
                    + " ApplicationVersionName is " + appVersionValue + " Name is " + name);
            if (name != null) {
                _cpLogger.debug("== EmbeddedAppElement.evaluate : calling evaluateByName");
                result = evaluateByName(appName);
                _cpLogger.debug("== EmbeddedAppElement.evaluate : result of calling evaluateByName is " + result);
            } else if (namePattern != null) {
                result = evaluateByNamePattern(appName);
            }

            if (result && appVersion != null) {
                result = appVersion.evaluateByVersionValue(appVersionValue);
            }

            // Stops at the first passing application; otherwise the last application's result is
            // returned.
            if (result) {
                break;
            }
        }

        return result;
    }

    public void setChild(ExtensionElement elem) {
        if (elem instanceof SoftwareVersionElement) {
            this.appVersion = (SoftwareVersionElement) elem;
        } else {
            _cpLogger.debug("The type of the child element is not compatible:" + elem.getClass());
        }
    }
}
