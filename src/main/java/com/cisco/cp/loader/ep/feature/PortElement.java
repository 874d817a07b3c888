package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PortElement extends AbstractConditionElemObject {
    public PortElement() {
    }

    /**
     * name takes priority over namePattern. With neither set, the result is true whatever the
     * ports are.
     */
    @Override
    public boolean evaluate(CPNetworkEntity target) {
        boolean result = true;
        List ports = CPNEHelper.getAllInterface(target,null);

        if(name != null) {
            result = evaluateByName(ports);
        }
        else if(namePattern != null) {
            result = evaluateByNamePattern(ports);
        }

        //Currently shouldn't be both empty.
        return result;
    }

    /**
     * Returns true as soon as one port's endpoint type equals name (toInclude) or differs from it
     * (exclude). For example, excluding "A" over ports typed A and B gives true at B. An empty
     * port list gives true, and a null list gives toInclude.
     */
    private boolean evaluateByName(List ports) {
        if(name == null) {
            //This can't be happened, because it's filtered at evaluate method level.
            return toInclude ? true: false;
        }
        if(ports == null) {
            return toInclude ? true: false;
        }
        Iterator iter = ports.iterator();
        boolean result = true;

        while(iter.hasNext()) {
            CPNetworkEntity aPort = (CPNetworkEntity)iter.next();
            String portType = (String)aPort.getAttribute("_cpce._ATTR_ENDPOINT_TYPE");
            result = name.equals(portType);
            /*
             * Check whether the caller needs to check whether the portType is included
             * or not included in the collection defined in extension elements.
             */
            result = toInclude ? result : !result;
            if(result) {
                break;
            }
        }
        return result;
    }

    /**
     * Same scheme as evaluateByName, but uses find(), so the pattern may match anywhere in the
     * endpoint type. Unlike evaluateByName, an empty port list gives false.
     */
    private boolean evaluateByNamePattern(List ports) {
        if(namePattern == null) {
            //This can't be happened, because it's filtered at evaluate method level.
            return toInclude ? true: false;
        }
        if(ports == null) {
            return toInclude ? true: false;
        }
        Iterator iter = ports.iterator();
        boolean result = false;

        while(iter.hasNext()) {
            CPNetworkEntity aPort = (CPNetworkEntity)iter.next();
            String portType = (String)aPort.getAttribute("_cpce._ATTR_ENDPOINT_TYPE");
            Pattern aPattern = Pattern.compile(namePattern);
            Matcher aMatcher = portType == null ? null : aPattern.matcher(portType);
            /*
             * rationale of the loop
             * For inclusion scenario, once one is found, then break
             */
            result = aMatcher != null && aMatcher.find();
            result = toInclude ? result: !result;
            if(result) {
                break;
            }
        }
        return result;
    }
}
