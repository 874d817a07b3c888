/*
 * Condition whose checked entity attribute is the device type.
 */
package com.cisco.cp.loader.ep.feature;

class SKUElement extends AbstractConditionElemObject{
    SKUElement() {
        super();
        setTargetAttributeName("_cpcd._ATTR_DEVICE_TYPE");
    }
}
