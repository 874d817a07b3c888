package com.cisco.vpnsc.dcpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A named component holding property values, sub-components and callbacks
 * to be notified of changes.
 */
public class DCPComponent {
    /**
     * Name of the component
     */
    private String mName;
    /**
     * The properties that are defined inside this component.
     */
    private HashMap mPropValues;
    /**
     * The call backs to invoke when one of the properties is changed.
     */
    private Vector mCallbacks;

    private Map subComps;
    /**
     * Constructor to initialize the component.
     * @param componentPath the name of the component.
     * @param cb the initial callback to set.
     */
    public DCPComponent(String componentPath, DCPCallback cb) {
        mName = componentPath;
        mPropValues = new HashMap();
        mCallbacks = new Vector(2);
        // A null callback is not stored, so the list may start empty.
        if (cb != null) mCallbacks.addElement(cb);
        subComps = new TreeMap();
    }
    /**
     * Add a new callback to be triggered when a change is seen.
     * @param cb the callback to add.
     */
    public void addCallback(DCPCallback cb) {
        if (cb != null)  {
            // Removing first keeps each callback, compared by equals, in the list at most once.
            // Re-adding one moves it to the end.
            mCallbacks.removeElement(cb);
            mCallbacks.addElement(cb);
        }
    }
    /**
     * Remove a callback that is currently added.
     * @param cb callback to remove.
     */
    public void removeCallback(DCPCallback cb) {
        if (cb != null)
            mCallbacks.removeElement(cb);
    }
    /**
     * Get the list of Callbacks.
     * @return the callback list.
     */
    public Vector getCallbacks() {
        // This is the live list, so changes to it change which callbacks the component holds.
        return mCallbacks;
    }
    /**
     * Add a sub-component to this component.
     * @param compName name of the new sub-component
     * @param comp the sub-component to add
     */
    public void addSubComponent(String compName, DCPComponent comp) {
        // Replaces any sub-component already under this name. The TreeMap keeps names sorted.
        subComps.put(compName,comp);
    }
    /**
     * Adds a new property to this component.
     * @param property the name of the property.
     * @param value the value of the property
     */
    public void addProperty(String property,String value) {
        // Replaces any earlier value for the same property.
        mPropValues.put(property,value);
    }
    /**
     * Queries a value for the specified property.
     * @param property name of the property whose value is needed.
     * @return the value specifying the value of the property.
     * @throws NoSuchProperty if the property is not part of the component.
     */
    public String queryValue(String property) throws NoSuchProperty {
        String value = (String)mPropValues.get(property);
        // A property stored with a null value is reported the same as a missing one. The message
        // is "<component>.<property>".
        if (value == null) throw new NoSuchProperty(mName+"."+property);
        return value;
    }
    /**
     * Get all the properties of this component. This includes only the properties defined
     * in this component and not the ones defined in a sub-component.
     * @return all the properties defined in this component.
     */
    public Map getProperties() {
        if (mPropValues == null) return null;
        // A sorted copy, so changes to it do not reach this component.
        TreeMap tm = new TreeMap(mPropValues);
        return tm;
    }
    /**
     * Get all the properties for this component. This includes all the properties of this
     * component and all it's sub-components.
     * @return all the properties available for this component.
     */
    public Map getAllProperties() {
        TreeMap tm = null;
        if (mPropValues != null)
            tm= new TreeMap(mPropValues);
        else
            tm = new TreeMap();

        Iterator iter = subComps.keySet().iterator();
        while (iter.hasNext() == true) {
            String sc = (String)iter.next();
            DCPComponent dcpComp = (DCPComponent)subComps.get(sc);
            Map subProperties = dcpComp.getAllProperties();
            Iterator subIter = subProperties.keySet().iterator();
            while (subIter.hasNext() == true) {
                String pName = (String)subIter.next();
                // Each sub-component level adds its name as a prefix. For example, property "host"
                // in sub-component "dns" of sub-component "net" appears as "net.dns.host".
                tm.put(sc + "." + pName,subProperties.get(pName));
            }
        }
        return tm;
    }

}
