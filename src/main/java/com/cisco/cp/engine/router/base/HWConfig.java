package com.cisco.cp.engine.router.base;

import com.cisco.cp.engine.router.dictionary.HWDevice;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.router.parser.InterfaceParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <code>HWConfig</code> contains hardware configuration for a device
 */
public class HWConfig extends HWCompConfig {
    
    public static final int INVALID_LOCATION = -1;
    public static final int DEFAULT_POSITION = -1;
    /**
     * An empty enumeration
     */
    private static final Enumeration EMPTY_ENUMERATION = new Vector().elements();
    /**
     * A Vector of the interface names for a given platform or router. Each
     * interface name contains the interface type and its location in the
     * platform/router.
     */
    private Vector _ifNames = null;
    /**
     * A Vector of the controller names for a given platform or router. Each
     * controller name contains the controller type and its location in the
     * platform/router.
     */
    private Vector _cNames = null;
    /**
     * AIMs are searched after the components for controller locations. In findHWIfTypeForCP an AIM
     * is selected by a position equal to the port.
     */
    public Vector _AIMs = new Vector();
    //Indicate the slot which placed mainboard, for distingush serval mainboards
    //in an enclosure, use negative value for disable it
    private int _mainboardSlot = -1;
    /**
    *the interface id of device under config
    */
    private IfID ifID = null;
    
    public Vector _PVDMInfo = new Vector();
    /**
     * Device capability/category
     */
    private int category = 0;
    
    /**
     * Get device capability category
     * 
     * @return
     */
    public int getCategory() {
        return category;
    }
    
    /**
     * Set device capability category
     * 
     * @param category
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * check if device is option variant
     * 
     * @return
     */
    public boolean isVariantDevice() {
        // Category 2 marks an option variant and 1 an unsupported device. The initial 0 is
        // neither.
        return (category == 2);
    }
    
    /**
     * Set device is option variant
     * 
     * @param isVariantDevice
     */
    public void setVariantDevice(boolean isVariantDevice) {
        if (isVariantDevice) {
            category = 2;
        } else if (category == 2) {
            category = 0;
        }
    }
    
    /**
     * check if device is unsupported device
     * 
     * @return
     */
    public boolean isUnsupportedDevice() {
        return (category == 1);
    }
    
    /**
     * Set device is unsupported
     * 
     * @param isUnsupportedDevice
     */
    public void setUnsupportedDevice(boolean isUnsupportedDevice) {
        if (isUnsupportedDevice) {
            category = 1;
        } else if (category == 1) {
            category = 0;
        }
    }
    
    /**
     * Constructor
     * @param model the hardware model
     */
    public HWConfig(String model ) {
        super( 0, model, 0 );
    }
    
    public int getMainboarSlot()
    {
        return _mainboardSlot;
    }
    
    public void setMainboardSlot(int slot)
    {
        _mainboardSlot = slot;
    }
    
    public IfID getIfID(){
        return this.ifID;
    }
    
    public void setIfID(IfID ifid){
        this.ifID = ifid;
    }
    
    
    /**
     * Set hardware interface names
     * @param ifNames a Vector of hardware interface names
     */
    void setIfNames( Vector ifNames ) {
        
        // Stores the given reference, so later changes to that Vector show up here.
        _ifNames = ifNames;
    }
    
    /**
     * Set hardware controller names
     * @param cNames a Vector of hardware controller names
     */
    void setCNames( Vector cNames ) {
        
        _cNames = cNames;
    }
    public Enumeration getCNames() {
        if(null == _cNames) {
            // Returns a shared empty enumeration when the names were never set, so callers need no
            // null check.
            return EMPTY_ENUMERATION;
        }
        return _cNames.elements();
    }
    
    /**
     * Returns the stored Vector itself, which is null if never set, unlike getIfNames. Changes
     * made through it change this config.
     */
    public Vector getIfNamesAsVector() {
        return _ifNames;
    }
    
    /**
     * Returns the stored Vector itself, which is null if never set, unlike getCNames.
     */
    public Vector getCNamesAsVector() {
        return _cNames;
    }
    
    /**
     * Get hardware interface names
     * @return an Enumeration of the hardware interface names
     */
    public Enumeration getIfNames() {
        // Returns a shared empty enumeration when the names were never set, so callers need no
        // null check.
        if(null == _ifNames) {
            return EMPTY_ENUMERATION;
        }
        return _ifNames.elements();
    }

    public boolean findController( String type, int slot, int mslot, int port ) {
        // Builds the exact controller name to look up: type, a space, then slot and mslot only
        // when non-negative, then port. ("DSL", 1, -1, 0) gives "DSL 1/0". A negative slot drops
        // mslot too, giving "DSL 0". The match is exact and case-sensitive.
        StringBuffer sb = new StringBuffer( type );
        sb.append( " " );
        if( slot >= 0 ) {
            sb.append( slot + "/" );
            if ( mslot >= 0 ) {
                sb.append( mslot + "/" );
            }
        }
        sb.append( port );
        String word = sb.toString();
        for( Enumeration e = getCNames(); e.hasMoreElements(); ) {
            String ifName = ( String )e.nextElement();
            if(0 == ifName.compareTo(word)){
                return true;
            }
        }
        return false;
    }
    
    public int getIndexInSlotISR( String word, int component, int port ) {
        int ret = 0;
        for( Enumeration e = getIfNames(); e.hasMoreElements(); ) {
            String ifName = ( String )e.nextElement();
            //parse the interface name -- should be very simple.
            Hashtable ifRes = InterfaceParser.parseInterface( ifName );
            
            int slot = -1;
            // Slot is taken only from names with three parts; shorter names keep slot -1 and match
            // only when component is -1. With component -1 the slot test passes for every such
            // name, so the position is counted over the whole device.
            if( -1 != component &&
                    ifRes.containsKey( "part2" ) ) {
                slot = Integer.valueOf((String)ifRes.get( "part0" )).intValue();
            }
            
            int port_num = -1;
            if( ifRes.containsKey( "part2" ) ) {
                port_num = Integer.valueOf((String)ifRes.get( "part2" )).intValue();
            } else {
                port_num = Integer.valueOf((String)ifRes.get( "part0" )).intValue();
            }
            
            // Only plain names of the requested type in the requested slot are counted; timeslot
            // and subinterface entries are left out.
            if( slot == component &&
                    0 == word.compareTo( (String)ifRes.get( "type" ) ) &&
                    !ifRes.containsKey( "timeslot" ) &&
                    !ifRes.containsKey( "subinterface" ) ) {
                // do not count the ATMs with DSL for ISR max port counts
                if( word.equalsIgnoreCase( "atm") && 
                        findController ( "DSL", component, -1, port_num ) ) {
                    continue;
                }
                // The result is the number of matching names before the requested port. For
                // "Serial 0/0/0", "Serial 0/0/1" and "Serial 0/0/2" with component 0 and port 2 it
                // is 2. If the port is not listed, it is the count of all matches.
                if( port == port_num ) {
                    break;
                }
                ret ++;
            }
        }
        return ret;
    }

    public int getIndexInSlot( String word, int component, int port ) {
        int ret = 0;
        for( Enumeration e = getIfNames(); e.hasMoreElements(); ) {
            String ifName = ( String )e.nextElement();
            //parse the interface name -- should be very simple.
            Hashtable ifRes = InterfaceParser.parseInterface( ifName );
            
            int slot = -1;
            // Two-part names like "Serial 1/3" give slot 1 and port 3. One-part names give the
            // port only and keep slot -1, so they match only when component is -1.
            if( -1 != component &&
                    ifRes.containsKey( "part1" ) ) {
                slot = Integer.valueOf((String)ifRes.get( "part0" )).intValue();
            }
            
            int port_num = -1;
            if( ifRes.containsKey( "part1" ) ) {
                port_num = Integer.valueOf((String)ifRes.get( "part1" )).intValue();
            } else {
                port_num = Integer.valueOf((String)ifRes.get( "part0" )).intValue();
            }
            
            // Same counting rules as getIndexInSlotISR, with the port taken from the second part
            // instead of the third.
            if( slot == component &&
                    0 == word.compareTo( (String)ifRes.get( "type" ) ) &&
                    !ifRes.containsKey( "timeslot" ) &&
                    !ifRes.containsKey( "subinterface" ) ) {
                // do not count the ATMs with DSL for ISR max port counts
                if( word.equalsIgnoreCase( "atm") && 
                        findController ( "DSL", component, -1, port_num ) ) {
                    continue;
                }
                if( port == port_num ) {
                    break;
                }
                ret ++;
            }
        }
        return ret;
    }
    /**
     * Controller locations of all components come first, then those of the AIMs. A component
     * returning null or an empty list adds nothing.
     */
    public Vector<String> getControllerLocations(){
        Vector ret = new Vector();
        if( null != _components ) {
            for( int i = 0; i < _components.size(); i++ ) {
                HWCompConfig comp = ( HWCompConfig )_components.elementAt( i );
                Vector controllerList = comp.findControllerLocations();
                if(null != controllerList && controllerList.size() > 0){
                  ret.addAll(controllerList);   
                }
            }
        }
        
        if( null != _AIMs ) {
            for( int i = 0; i < _AIMs.size(); i++ ) {
                HWCompConfig comp = ( HWCompConfig )_AIMs.elementAt( i );
                Vector controllerList = comp.findControllerLocations();
                if(null != controllerList && controllerList.size() > 0){
                  ret.addAll(controllerList);   
                }
            }
        }
        
        return ret;
    }
    
    /*
     * find out the index of controller type from this configuration
     */
    public int getControllerIndexInSlot( String word, int component, int port) {
        int ret = 0;
        for( Enumeration e = getCNames(); e.hasMoreElements(); ) {
            String cName = ( String )e.nextElement();
            StringTokenizer st = new StringTokenizer( cName, " /" );
            String type = st.nextToken();
            int slot = -1;
            int loc = -1;
            // After the type is read, the count of remaining numbers decides the fields. Three
            // numbers give slot from the first and location from the second, so "T1 0/1/2" gives
            // slot 0 and loc 1. Two numbers leave slot at -1 and take location from the first, so
            // "E1 1/0" gives loc 1.
            if( st.countTokens() == 3 ) {
                slot = Integer.valueOf( st.nextToken() ).intValue();
                loc = Integer.valueOf( st.nextToken() ).intValue();
            } else if( st.countTokens() == 2 ) {
                loc = Integer.valueOf( st.nextToken() ).intValue();
            } else { //we don't know how to parse the phrase
                // A name with one number, or more than three, is skipped and not counted.
                continue;
            }
            
            if( 0 == word.compareTo(type) &&
                slot == component ) {
                // Counting stops at the matching location, so the result is how many controllers
                // of the same type in the same slot come before it. If there is no match, it is
                // the count of all of them.
                if( port == loc ) {
                    break;
                } else {
                    ret ++;
                }
            }
        }
        return ret;
    }
    
    
    
    /*
     * find out the type of controller from this configuration
     *     phrase  - Controller Bus type
     *     component - Port Adapter or Network Module
     *     sub_component - Sub Port Adapter in a Port Adapter
     *     port - port number
     * Returns 2000 if we cannot find controller
     */
    public int findHWControllerTypeForCP(String phrase, int component, int sub_component,
            int port, int channel, int subIfID ) {
        int ret = 2000;
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice hwDev = (HWDevice)dict.getDevice(getKey());
        boolean withSubModule;
        // For unsupported devices the caller's sub_component decides the numbering scheme;
        // otherwise the dictionary flag "ifNumbering3" does. True selects lookup by component and
        // sub-component position.
        if(isUnsupportedDevice()){
            withSubModule = (sub_component != -1);
        } else {
            withSubModule = getFlag("ifNumbering3");
        }
        Stack start = new Stack();
        start.push(new Integer(-1));
        // In this branch the port itself is passed on, not a position counted from the names. If
        // no component or sub-component has the requested position, the method falls through and
        // returns 2000.
        if( withSubModule ) {
            // in the hierarchical structure, darn hard to keep track of relative locations.
            for(int i = 0; i < _components.size(); i ++ ) {
                HWCompConfig comp = (HWCompConfig)_components.elementAt(i);
                if( comp.getPos() == component ) {
                    if( sub_component < 0) {
                        return comp.findHWControllerTypeFromDictForCP(phrase, port, start, false, 
                                component, sub_component, channel, subIfID);
                    }
                    Vector sub_comps = comp._components;
                    for( int j = 0; j < sub_comps.size(); j++ ) {
                        HWCompConfig subComp = (HWCompConfig)sub_comps.elementAt(j);
                        if( subComp.getPos() == sub_component ) {
                            return subComp.findHWControllerTypeFromDictForCP(phrase, port, start, false, 
                                    component, sub_component, channel, subIfID);
                        }
                    }
                }
            }
        } else {
            //in here, we have the relative locations in the slot where our hardware are
            int index = getControllerIndexInSlot( phrase, component, port );
            Vector comps = null;
            // On mainboard-only devices, component -1 searches from this config itself. Any other
            // component is sought among the children of the first component, so at least one
            // component must exist.
            if( hwDev.isMainboardOnlyDevice() ) {
                //just use the hw dictionary tree
                if( component == -1 ) {
                    return findHWControllerTypeFromDict( phrase, index, start, true );
                }
                HWCompConfig mb = (HWCompConfig)_components.elementAt(0);
                comps = mb._components;
            } else {
                comps = _components;
            }
            //find out where the interface type is located in this tree
            for(int i = 0; i < comps.size(); i ++ ) {
                HWCompConfig comp = (HWCompConfig)comps.elementAt(i);
                if( comp.getPos() == component ) {
                    ret = comp.findHWControllerTypeFromDict(phrase, index, start, true);
                }
            }
        }
        return ret;
    }
    
    /*
     * find out the type of controller from this configuration
     * phrase - controller Bus Type
     * port - port number
     */
    public int findHWControllerType(String phrase, int port) {
        // With component -1 only controller names with exactly two numbers, which leave slot -1,
        // take part in the count.
        int index = getControllerIndexInSlot(phrase, -1, port );
        Stack start = new Stack();
        start.push( new Integer( -1 ) );
        return findHWControllerTypeFromDict(phrase, index, start, true);
    }
    /*
     * find out the type of controller from this configuration
     *     phrase  - Controller Bus type
     *     component - Port Adapter or Network Module
     *     sub_component - Sub Port Adapter in a Port Adapter
     *     port - port number
     * Returns 2000 if we cannot find controller
     */
    public int findHWControllerType(String phrase, int component, int sub_component, int port) {
        int ret = 2000;
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice hwDev = (HWDevice)dict.getDevice(getKey());
        boolean withSubModule;
        if(isUnsupportedDevice()){
            withSubModule = (sub_component != -1);
        } else {
            withSubModule = getFlag("ifNumbering3");
        }
        Stack start = new Stack();
        start.push(new Integer(-1));
        if( withSubModule ) {
            // in the hierarchical structure, darn hard to keep track of relative locations.
            for(int i = 0; i < _components.size(); i ++ ) {
                HWCompConfig comp = (HWCompConfig)_components.elementAt(i);
                if( comp.getPos() == component ) {
                    if( sub_component < 0) {
                        return comp.findHWControllerTypeFromDict(phrase, port, start, false);
                    }
                    Vector sub_comps = comp._components;
                    for( int j = 0; j < sub_comps.size(); j++ ) {
                        HWCompConfig subComp = (HWCompConfig)sub_comps.elementAt(j);
                        if( subComp.getPos() == sub_component ) {
                            return subComp.findHWControllerTypeFromDict(phrase, port, start, false);
                        }
                    }
                }
            }
        } else {
            //in here, we have the relative locations in the slot where our hardware are
            int index = getControllerIndexInSlot( phrase, component, port );
            Vector comps = null;
            if( hwDev.isMainboardOnlyDevice() ) {
                //just use the hw dictionary tree
                if( component == -1 ) {
                    return findHWControllerTypeFromDict( phrase, index, start, true );
                }
                HWCompConfig mb = (HWCompConfig)_components.elementAt(0);
                comps = mb._components;
            } else {
                comps = _components;
            }
            //find out where the interface type is located in this tree
            for(int i = 0; i < comps.size(); i ++ ) {
                HWCompConfig comp = (HWCompConfig)comps.elementAt(i);
                if( comp.getPos() == component ) {
                    ret = comp.findHWControllerTypeFromDict(phrase, index, start, true);
                }
            }
        }
        return ret;
    }
    /*
     * find out the type of interface from this configuration
     *     phrase  - Interface Bus type
     *     component - Port Adapter or Network Module
     *     sub_component - Sub Port Adapter in a Port Adapter
     *     port - port number
     * Returns 0 if we cannot find interface
     */
    public int findHWIfType(String phrase, int component, int sub_component, int port) {
        // A negative component returns 0 at once. The port-only overloads below handle lookups
        // without a slot.
        if( component < 0 ) {
            return 0;
        }
        
        int ret = 0;
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice hwDev = (HWDevice)dict.getDevice(getKey());
        
        //how do we determine if this device is ISR or not ISR
        boolean withSubModule;
        if(isUnsupportedDevice()){
            withSubModule = (sub_component != -1);
        } else {
            withSubModule = getFlag("ifNumbering3");
        }
        if( withSubModule ) {
            // in the hierarchical structure, darn hard to keep track of relative locations.
            Stack start = new Stack();
            start.push(new Integer(-1));
            for(int i = 0; i < _components.size(); i ++ ) {
                HWCompConfig comp = (HWCompConfig)_components.elementAt(i);
                if( comp.getPos() == component ) {
                    if( sub_component < 0) {
                        return comp.findHWIfTypeFromDict(phrase, port, start, false);
                    }
                    Vector sub_comps = comp._components;
                    for( int j = 0; j < sub_comps.size(); j++ ) {
                        HWCompConfig subComp = (HWCompConfig)sub_comps.elementAt(j);
                        if( subComp.getPos() == sub_component ) {
                            return subComp.findHWIfTypeFromDict(phrase, port, start, false);
                        }
                    }
                }
            }
        } else {
            //in here, we have the relative locations in the slot where our hardware are
            String deviceType = hwDev.getLabel();
            int pos = -1;
            int index;
            // A label containing "ISR44" selects three-part names, where the port is the last part
            // and the middle part plays no role in the position.
            if (deviceType.indexOf("ISR44") != -1){
                index = getIndexInSlotISR( phrase, component, port );
                if( 0 == component ) {
                    // For component 0 the chassis's own interfaces are counted first. pos counts
                    // only types whose phrase matches, ignoring case. Types the dictionary does
                    // not know are not counted.
                    for( int i = 0; i < _ifs.size(); i ++ ) {
                        int type = ((Integer)_ifs.elementAt(i)).intValue();
                        IfType ifType = dict.getif(type);
                        if (null != ifType){
                            if( ifType.getPhrase().equalsIgnoreCase( phrase )) {
                                pos ++;
                                if( pos == index ) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            }else{
                index = getIndexInSlot( phrase, component, port );
                if( 0 == component ) {
                    for( int i = 0; i < _ifs.size(); i ++ ) {
                        int type = ((Integer)_ifs.elementAt(i)).intValue();
                        IfType ifType = dict.getif(type);
                        if (null != ifType){
                            if( ifType.getPhrase().equalsIgnoreCase( phrase )) {
                                pos ++;
                                if( pos == index ) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            }
            Vector comps = null;
            if( hwDev.isMainboardOnlyDevice() ) {
                HWCompConfig mb = (HWCompConfig)_components.elementAt(0);
                if( 0 == component ) {
                    // pos carries on from the chassis loop, so mainboard interfaces are numbered
                    // after the chassis's own interfaces of the same phrase.
                    for( int i = 0; i < mb._ifs.size(); i ++ ) {
                        int type = ((Integer)mb._ifs.elementAt(i)).intValue();
                        IfType ifType = dict.getif(type);
                        if (null != ifType) {
                            if( ifType.getPhrase().equalsIgnoreCase( phrase )) {
                                pos ++;
                                if( pos == index ) {
                                    return type;
                                }
                            }
                        }
                    }
                }
                comps = mb._components;
            } else {
                comps = _components;
            }
            Stack start = new Stack();
            // The stack is seeded with the count already used by chassis and mainboard interfaces,
            // so the component search continues the same numbering. Example: index 3, with one
            // matching chassis interface and two on the mainboard, leaves pos at 2, so the next
            // matching interface in the component is number 3.
            start.push(new Integer( pos ) );
            //find out where the interface type is located in this tree
            for(int i = 0; i < comps.size(); i ++ ) {
                HWCompConfig comp = (HWCompConfig)comps.elementAt(i);
                if( comp.getPos() == component ) {
                    ret = comp.findHWIfTypeFromDict(phrase, index, start, true);
                }
            }
        }
        return ret;
    }
    /*
     * find out the type of interface from this configuration
     *     phrase  - Interface Bus type
     *     component - Port Adapter or Network Module
     *     sub_component - Sub Port Adapter in a Port Adapter
     *     port - port number
     * Returns 0 if we cannot find interface
     */
    public int findHWIfTypeForCP(String phrase, int component, int sub_component, int port, int channel, int subIfID) {
        // A negative component returns 0 at once. The port-only overload below handles lookups
        // without a slot.
        if( component < 0 ) {
            return 0;
        }
        int ret = 0;
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice hwDev = (HWDevice)dict.getDevice(getKey());
        
        //how do we determine if this device is ISR or not ISR
        boolean withSubModule;
        if(isUnsupportedDevice()){
            withSubModule = (sub_component != -1);
        } else {
            withSubModule = getFlag("ifNumbering3");
        }
        if( withSubModule ) {
            // in the hierarchical structure, darn hard to keep track of relative locations.
            Stack start = new Stack();
            start.push(new Integer(-1));
            for(int i = 0; i < _components.size(); i ++ ) {
            	
                HWCompConfig comp = (HWCompConfig)_components.elementAt(i);
                String temp = comp.getName();

                if( comp.getPos() == component ) {
                    // The name checks come before the sub_component test. Components named
                    // "EVM..." or "NM-HDA-4FXS..." therefore always use their own lookup, even
                    // when a sub_component is given.
                    if(temp!=null && temp.startsWith("EVM")){
                    	ret = comp.findHWIfTypeForEVM(phrase, port, start, false,
                                component, sub_component, channel, subIfID);
                    	return ret;
                    }                    
                    else if(temp!=null && temp.startsWith("NM-HDA-4FXS")) 
                    {
                    ret = comp.findHWIfTypeForNM4FXS(phrase, port, start, false,
                                component, sub_component, channel, subIfID);
                        return ret;
                    }
                    if( sub_component < 0) {
                        ret = comp.findHWIfTypeFromDictForCP(phrase, port, start, false,
                                component, sub_component, channel, subIfID);

                        // When the component itself has no match (0), the AIMs are tried. An AIM
                        // is picked by a position equal to the port, not the component, and an
                        // extra -1 is pushed onto the stack before its lookup.
                        if (ret==0){
                        	//if port adapter module is present 
                        	Vector sub_comps = this._AIMs;
                        	HWCompConfig subComp = null;
                        	start.push(-1);
                        	 for( int j = 0; j < sub_comps.size(); j++ ) {
                             	subComp = (HWCompConfig)sub_comps.elementAt(j);
                             	if( subComp.getPos() == port ) {
                             		//get interface type of PAM
                                    ret = subComp.findHWIfTypeForAIM(phrase, port, start, false,
                                            component, sub_component, channel, subIfID);
                                    return ret; 
                             	}
                             }
                        }
                        return ret;
                    }
                   
                    Vector sub_comps = comp._components;
                    HWCompConfig subComp = null;
                    for( int j = 0; j < sub_comps.size(); j++ ) {
                        subComp = (HWCompConfig)sub_comps.elementAt(j);
                        if( subComp.getPos() == sub_component ) {
                             
                            ret = subComp.findHWIfTypeFromDictForCP(phrase, port, start, false,
                                    component, sub_component, channel, subIfID);
                            return ret;
                        }
                    }
                }
            }
        } else {
            //in here, we have the relative locations in the slot where our hardware are
            String deviceType = hwDev.getLabel();
            int pos = -1;
            int index;
            if (deviceType.indexOf("ISR44") != -1){
                index = getIndexInSlotISR( phrase, component, port );
                if( 0 == component ) {
                    for( int i = 0; i < _ifs.size(); i ++ ) {
                        int type = ((Integer)_ifs.elementAt(i)).intValue();
                        IfType ifType = dict.getif(type);
                        if (null != ifType){
                            if( ifType.getPhrase().equalsIgnoreCase( phrase )) {
                                pos ++;
                                if( pos == index ) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            }else{
                index = getIndexInSlot( phrase, component, port );
                if( 0 == component ) {
                    for( int i = 0; i < _ifs.size(); i ++ ) {
                        int type = ((Integer)_ifs.elementAt(i)).intValue();
                        IfType ifType = dict.getif(type);
                        if (null != ifType){
                            if( ifType.getPhrase().equalsIgnoreCase( phrase )) {
                                pos ++;
                                if( pos == index ) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            }
            Vector comps = null;
            if( hwDev.isMainboardOnlyDevice() ) {
                HWCompConfig mb = (HWCompConfig)_components.elementAt(0);
                if( 0 == component ) {
                    for( int i = 0; i < mb._ifs.size(); i ++ ) {
                        int type = ((Integer)mb._ifs.elementAt(i)).intValue();
                        IfType ifType = dict.getif(type);
                        if (null != ifType) {
                            if( ifType.getPhrase().equalsIgnoreCase( phrase )) {
                                pos ++;
                                if( pos == index ) {
                                	// Of the returns in this method, only this one stores ifID;
                                	// other paths leave the previous value in place.
                                	ifID = new IfID(type,component,sub_component,port,channel, subIfID);
                                    return type;
                                }
                            }
                        }
                    }
                }
                comps = mb._components;
            } else {
                comps = _components;
            }
            
            Stack start = new Stack();
            // The stack starts at the count already used on the chassis and mainboard, so
            // numbering in the component continues from there.
            start.push(new Integer( pos ) );
            //find out where the interface type is located in this tree
            
            for(int i = 0; i < comps.size(); i ++ ) {
            	
                HWCompConfig comp = (HWCompConfig)comps.elementAt(i);

                if( comp.getPos() == component ) {
                	ret = comp.findHWIfTypeFromDictForCP(phrase, index, start, true,
                            component, sub_component, channel, subIfID);
                	
                }
                
            }
            
        }
        
        return ret;
    }
    /*
     * find out the type of interface from this configuration
     *     phrase - Interface Bus type
     */
    public int findHWIfType(String phrase, int port) {
        //because we do not have slot in this calling context, we have to update
        //the index structure we build for the interface names.
        // "port" will be indeed the relative position in the slot, and therefore
        // we will find out the location in the stack.
        int index = getIndexInSlot( phrase, -1, port );
        Stack start = new Stack();
        start.push( new Integer( -1 ) );
        return findHWIfTypeFromDict(phrase, index, start, true);
    }
    /*
     * find out the type of interface from this configuration
     *     phrase - Interface Bus type
     */
    public int findHWIfTypeForCP(String phrase, int port, int channel, int subIfID) {
        //because we do not have slot in this calling context, we have to update
        //the index structure we build for the interface names.
        // "port" will be indeed the relative position on the hardware.
        // and therefore we will find out the location in the stack.
        // if _ifNames info exist, then need to get its relative position
        // if it does not exist , need to asign same index value
        int index = port;
        if (_ifNames != null)
            index = getIndexInSlot( phrase, -1, port );
        Stack start = new Stack();
        start.push( new Integer( -1 ) );
         
        // Component and sub_component are -1 because this call has no slot.
        return findHWIfTypeFromDictForCP(phrase, index, start, true, -1 ,-1, channel, subIfID);
    }
    
    /*
     * get the list of HWCompConfig in which phrase+port is defined.
     * return the list of the hwcomps which carries the the interfaces.<br/>
     * @param int component - component index in switch.
     */
    public Vector getHardwares(int type, int component, int port) {
        Vector hw = new Vector();
        Stack start = new Stack();
        int pos = -1;
        int index;
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice hwDev = (HWDevice)dict.getDevice(getKey());
        IfType iftype = dict.getif(type);
        // A type unknown to the dictionary gives an empty Vector.
        if (null == iftype){
            return hw;
        }
        String word = iftype.getPhrase();
        Vector comps = null;
        // On mainboard-only devices the port is first matched as a plain position among the
        // mainboard's interfaces with this phrase. A hit returns the mainboard alone.
        if( hwDev.isMainboardOnlyDevice() ) {
            //we don't care about what the components are in case of mainboard-only device
            HWCompConfig mb = (HWCompConfig)_components.elementAt(0);							
            for( int i = 0; i < mb._ifs.size(); i ++ ) {
                    IfType mbIfType = dict.getif((Integer)mb._ifs.elementAt(i));
                    String phrase = (null == mbIfType) ? null : mbIfType.getPhrase();
                if( word.equalsIgnoreCase( phrase )) {
                    pos ++;
                    if( pos == port ) {
                            hw.addElement( mb );
                            return hw;
                        }
                    }
                }
            comps = mb._components;						
        } else {
            comps = _components;
        }
        //find out where the interface type is located in this tree
           index = getIndexInSlot( word, component, port );
           // The stack starts at the count already used on the mainboard, or at -1 when the
           // mainboard was not searched.
           start.push( new Integer( pos ) );
            for(int i = 0; i < comps.size(); i ++ ) {
                    HWCompConfig comp = (HWCompConfig)comps.elementAt(i);
                    // Component 0 matches every component. The search stops at the first one whose
                    // findHW returns true.
                    if( ( comp.getPos() == component || 0 == component ) && 
                                    comp.findHW( word, index, start, hw ) ) {
                            break;
                    }
            }
        return hw;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer( super.toString() );
        // Adds the mainboard slot and the AIM list after the text of the base config.
        sb.append( "mainboard=> "+this._mainboardSlot+"\n");
        sb.append("AIM=> "+_AIMs.toString()+"\n");
        return sb.toString();
    }
    /*
     * get the flag value from hardware dictionary
     */
    public boolean getFlag( String flag ) {
        HWDictionary dict = HWDictionary.GetInstance();
        HWDevice hwDev = (HWDevice)dict.getDevice(getKey());
        String val = hwDev.getAttr( flag );
        // Only the value "yes", in any case, counts as true. A missing or empty attribute gives
        // false.
        if( null != val && val.length() != 0 && val.equalsIgnoreCase("yes") )
            return true;
        return false;
    }
}
