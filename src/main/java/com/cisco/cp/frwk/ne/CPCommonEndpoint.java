/*
 * Models an endpoint as a network entity whose fields all live in the inherited attribute map,
 * read and written through addAttribute and getAttribute under the prefixed keys below. Getters
 * cast stored values back to their types. setEndpointPosition records a relative position and
 * derives a slash-separated absolute path from the parent entity, so the parent must be attached
 * and positioned first for the path to nest. toString prints the listed keys before the inherited
 * text.
 */
package com.cisco.cp.frwk.ne;

/**
 * Class represents a CPCommonEndpoint.
 *
 */
public class CPCommonEndpoint extends CPNetworkEntity {
    
    //special prefix used as part of attribute name to avoid attribute name
    //overriding of some subclass that also has the same name
    private static final String _ATTRIBUTE_PREFIX = "_cpce._ATTR";
    
    public static final String _ATTR_ENDPOINT_TYPE = _ATTRIBUTE_PREFIX + "_ENDPOINT_TYPE";    
    
    public static final String _ATTR_ENDPOINT_LOCATION = _ATTRIBUTE_PREFIX + "_ENDPOINT_LOCATION";    
    
    public static final String _ATTR_ENDPOINT_LABEL = _ATTRIBUTE_PREFIX + "_ENDPOINT_LABEL";    
    
    public static final String _ATTR_ENDPOINT_RELATIVE_POSITION = 
                               _ATTRIBUTE_PREFIX + "_ENDPOINT_RELATIVE_POSITION";
    
    public static final String _ATTR_ENDPOINT_ABSOLUTE_POSITION = 
                               _ATTRIBUTE_PREFIX + "_ENDPOINT_ABSOLUTE_POSITION";
    
    public static final String _ENDPOINT_POSITION_SEPARATOR = "/";
    public static final String _DEFAULT_ENDPOINT_POSITION = "0";
    
    public static final String _ATTR_ENDPOINT_HARDWAREMODEL = 
        _ATTRIBUTE_PREFIX + "_ENDPOINT_HARDWAREMODEL";
    /**
     * Keys printed by toString, in this order; a new attribute key is printed only if it is added
     * here.
     */
    private static final String[] _attributes = 
        {_ATTR_ENDPOINT_TYPE, _ATTR_ENDPOINT_LOCATION,  _ATTR_ENDPOINT_LABEL,
        _ATTR_ENDPOINT_RELATIVE_POSITION, _ATTR_ENDPOINT_ABSOLUTE_POSITION,
        _ATTR_ENDPOINT_HARDWAREMODEL};
                                        
    /**
     * The type is copied into a new String, so a null argument throws NullPointerException here.
     */
    public CPCommonEndpoint(String newEndpointType) {
        //set primary key into NE
        this.addAttribute(_ATTR_ENDPOINT_TYPE, new String(newEndpointType));
    }
    
    /**
     * Leaves the type unset, so getEndpointType returns null and the result of setEndpointPosition
     * would start with the text null.
     */
    public CPCommonEndpoint() {
    }    

    public String getEndpointType() {
        return (String)this.getAttribute(_ATTR_ENDPOINT_TYPE);
    }
    
    public String getEndpointLocation() {
        return (String)this.getAttribute(_ATTR_ENDPOINT_LOCATION);
    }
    
    public String getEndpointLabel() {
        return (String)this.getAttribute(_ATTR_ENDPOINT_LABEL);
    }
        
    /**
     * Null until a position is set; the cast fails with ClassCastException if something other than
     * an Integer was stored under this key.
     */
    public Integer getEndpointRelativePosition() {
        return (Integer)this.getAttribute(_ATTR_ENDPOINT_RELATIVE_POSITION);
    }
    
    public String getEndpointAbsolutePosition() {
        return (String)this.getAttribute(_ATTR_ENDPOINT_ABSOLUTE_POSITION);
    }    
    
    public String getEndpointHardwareModel(){
    	return (String) this.getAttribute(_ATTR_ENDPOINT_HARDWAREMODEL);
    }
             
    /**
     * Stores the relative position, builds the absolute one from the parent and returns the type
     * joined to it; for example type port, a parent device at 0/1 and relative 2 give absolute
     * 0/1/2 and return port0/1/2.
     */
    public String setEndpointPosition(int relativePosition) {
        
        //set relative position
        Integer attrRelativePosition = new Integer(relativePosition);
        this.addAttribute(_ATTR_ENDPOINT_RELATIVE_POSITION, attrRelativePosition);        
        
        //calculate absolute position and set this attribute               
        String attrAbsolutePosition = null;
        String parentAbsolutePosition = null;
        //get parent, and expect it to be a managed device
        CPNetworkEntity parentNE = this.getParentNE();
                
        // Without a parent the absolute position is just the number, for example 3.
        if (null == parentNE) {
            //I am the top NE; return only the relative position
            attrAbsolutePosition = attrRelativePosition.toString();
        } else if (parentNE instanceof CPCommonDevice) {
            CPCommonDevice parentDevice = (CPCommonDevice)parentNE;            
            parentAbsolutePosition = parentDevice.getDeviceAbsolutePosition();            
            
            // A parent device with no position yet counts as 0, so relative 2 gives 0/2.
            if (null == parentAbsolutePosition) {
                parentAbsolutePosition = CPCommonDevice._DEFAULT_DEVICE_POSITION; 
            }
                
            // for slot 2, this should be 0/2 
            attrAbsolutePosition = parentAbsolutePosition +
                                   _ENDPOINT_POSITION_SEPARATOR + attrRelativePosition;            
        } else if (parentNE instanceof CPCommonEndpoint) {
            // Nested endpoints chain positions, for example a parent endpoint at 0/1 and relative
            // 4 give 0/1/4.
            CPCommonEndpoint parentEndpoint = (CPCommonEndpoint)parentNE;            
            parentAbsolutePosition = parentEndpoint.getEndpointAbsolutePosition();            
            
            if (null == parentAbsolutePosition) {
                parentAbsolutePosition = _DEFAULT_ENDPOINT_POSITION; 
            }
             
            // for position 2, this should be 0/2 
            attrAbsolutePosition = parentAbsolutePosition +
                                   _ENDPOINT_POSITION_SEPARATOR + attrRelativePosition;                   
        } else { //I suppose to be a non device NE
            // Any other parent type is treated as sitting at 0.
            parentAbsolutePosition = _DEFAULT_ENDPOINT_POSITION;
            //for slot 2, this should be 0/2               
            attrAbsolutePosition = parentAbsolutePosition +
                                   _ENDPOINT_POSITION_SEPARATOR + attrRelativePosition;
        }        
        
        // The path uses the parent's position at call time, so set the parent's position before
        // the child's.
        this.addAttribute(_ATTR_ENDPOINT_ABSOLUTE_POSITION, attrAbsolutePosition);        

        //return type followed by absolute position
        return this.getEndpointType() + attrAbsolutePosition; 
    }    
    
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        //append all attribute(s) value in the list
        for (int i = 0; i < _attributes.length; i++) {
            String attributeKey = _attributes[i];
            // Each key is printed even when unset, as key=null.
            stringBuffer.append("\n " + attributeKey + "=" + 
                                                            this.getAttribute(attributeKey)); 
        }
        
        // Inherited attributes follow this class's own lines.
        stringBuffer.append(super.toString()) ;

        return stringBuffer.toString();        
    }
}
