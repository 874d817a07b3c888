/*
 * Models one node in a tree of router hardware: a device, network module, WIC or VIC (type 0 to
 * 3), identified by a dictionary key and a slot position, holding child components, interface type
 * codes and controller type codes. Names and labels come from the singleton HWDictionary, looking
 * the key up in the table chosen by the type. The recursive search methods walk the tree
 * depth-first and thread a running match counter through a shared Stack: each node pops the
 * counter, bumps it for every interface or controller whose dictionary phrase matches, and pushes
 * it back before descending so its children continue the count. The CP, EVM, AIM and NM4FXS
 * variants also record an IfID on the node where the match was found, and toString prints those
 * records along with the child tree.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.engine.router.dictionary.ControllerType;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.HWEntity;
import com.cisco.cp.engine.router.dictionary.IfType;

import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

/**
 * A class that represent the HW Component Config details 
 */
public class HWCompConfig implements Serializable
{
    /**
     * Child components, each another HWCompConfig; searches visit them depth-first in list order,
     * so an earlier child wins when two could match.
     */
    public Vector _components = new Vector();
    /**
     * Interface type codes stored as Integer and resolved through HWDictionary.getif; list order
     * decides which matching entry is counted first.
     */
    public Vector _ifs = new Vector();
    /**
     * Controller type codes stored as Integer and resolved through HWDictionary.getController.
     */
    public Vector _controllers = new Vector();
    /**
     * IfID records appended by the CP, EVM, AIM and NM4FXS lookups on a match; entries accumulate
     * across calls.
     */
    public Vector _ifIDs = new Vector();
    /**
     * Selects the dictionary table: 0 device, 1 network module, 2 WIC, 3 VIC, as the switches in
     * getLabel, getName and toString read it.
     */
    private int  _type;
    private String _key;
    /**
     * Slot position under the parent; the EVM and NM4FXS lookups match it against a computed slot
     * index, and findControllerLocations uses it as a path segment.
     */
    private int _pos;

    public HWCompConfig(int type, String  key, int pos){
        _key = key;
        _pos = pos;
        _type = type;
    }

    /**
     * Leaves the key null and the type 0, so getName and getLabel ask the device table for a null
     * key.
     */
    public HWCompConfig(){
        _key = null;
        _pos = 0;
        _type = 0;
    }

    public int getType() { return(_type); }
    public String getKey() { return(_key); }
    public int getPos() { return(_pos); }

    public String getLabel()
    {
        HWDictionary dict;
        String        label;
        HWEntity      entity = null;
        dict = HWDictionary.GetInstance();
        label = null;
        switch(_type) {
            // Any type outside 0 to 3 leaves entity null, and so does a lookup that returns null;
            // either way the label is null.
            case 0: entity = dict.getDevice(_key);
                                      break;
            case 1: entity = dict.getNM(_key);
                                      break;
            case 2: entity = dict.getWIC(_key);
                                      break;
            case 3: entity = dict.getVIC(_key);
                                      break;
        }
        if(null != entity) label = entity.getLabel();
        return(label);
    }

    public String getName()
    {
        HWDictionary dict;
        String        name;
        HWEntity      entity = null;

        dict = HWDictionary.GetInstance();
        name = null;
        switch(_type) {
            // Same table choice as getLabel, reading the entity's name instead of its label.
            case 0: entity = dict.getDevice(_key);
                                      break;
            case 1: entity = dict.getNM(_key);
                                      break;
            case 2: entity = dict.getWIC(_key);
                                      break;
            case 3: entity = dict.getVIC(_key);
                                      break;
        }
        if(null != entity) name = entity.getName();
        return(name);
    }

    /**
     * Returns the controller type that is the port-th controller, counted across the tree, whose
     * dictionary phrase equals phrase ignoring case, or 2000 when none matches or start is null or
     * empty. The counter popped from start is the number of matches already seen; with counter 0
     * and port 2, the second matching controller is returned.
     */
    protected int findHWControllerTypeFromDict(String phrase,
            int port,
            Stack start,
            boolean recursive)
    {
        int            ret;
        int            type;
        int            pos;
        HWCompConfig comp;
        HWDictionary   dict;
        ControllerType      ifType;

        ret = 2000;
        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();

        // Check if the node if port match. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
        for(int i = 0; i < _controllers.size(); i++) {
            type = ((Integer)_controllers.elementAt(i)).intValue();
            ifType = dict.getController(type);
            // Because && short-circuits, ++pos runs only after the phrase matches, so non-matching
            // controllers do not advance the count.
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase) &&
                    ++pos == port) {
                return type;
            }
        }
        if(recursive) {
            // Pushing the updated count lets the child pop it and keep numbering where this node
            // stopped; a child that finds nothing pushes its own count back for the next sibling.
            start.push(new Integer(pos));
            for(int i = 0; i < _components.size(); i++) {
                comp = (HWCompConfig)_components.elementAt(i);
                ret = comp.findHWControllerTypeFromDict(phrase, port, start, recursive);
                // 2000 is the not-found value here, so the first child subtree that finds a match
                // ends the search.
                if(2000 != ret) return(ret);
            }
        }
        return(ret);
    }

    /**
     * Same walk as the controller search but over _ifs via HWDictionary.getif, with 0 as the
     * not-found result.
     */
    protected int findHWIfTypeFromDict(String phrase,
            int port,
            Stack start,
            boolean recursive)
    {
        int            ret;
        int            type;
        int            pos;
        HWCompConfig  comp;
        HWDictionary   dict;
        IfType       ifType;

        ret = 0;
        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();

        // Check if the node if port match. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
        for(int i = 0; i < _ifs.size(); i++) {
            type = ((Integer)_ifs.elementAt(i)).intValue();
            ifType = dict.getif(type);
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase) &&
                    ++pos == port) {
                return(type);
            }
        }
        if(recursive) {
            start.push(new Integer(pos));
            for(int i = 0; i < _components.size(); i++) {
                comp = (HWCompConfig)_components.elementAt(i);
                ret = comp.findHWIfTypeFromDict(phrase, port, start, recursive);
                // Stops at the first child subtree that returns a non-zero type.
                if(0 != ret) return(ret);
            }
        }
        return(ret);
    }

    /**
     * Returns the locations of the controllers in this component and its sub-components
     */
    protected Vector findControllerLocations(){
        Vector ret = new Vector();
        if(null != this._controllers){
            for(int i = 0 ; i < _controllers.size(); i++){
                // Own controllers are named by list index under this node's position; pos 1 with
                // two controllers gives 1/0 and 1/1.
                ret.add(_pos+"/"+i);
            }
        }
        if(null != this._components){
            for(int i = 0; i < _components.size(); i++) {
                HWCompConfig comp = (HWCompConfig)_components.elementAt(i);
                Vector controllerList = comp.findControllerLocations();
                if(null != controllerList && controllerList.size() > 0){
                    for(int j = 0; j < controllerList.size();j++){
                        String location = (String)controllerList.elementAt(j);
                        // Child locations get this node's position prefixed, so index 0 of a child
                        // at pos 0 under pos 1 reads 1/0/0.
                        ret.add(_pos+"/"+location);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Same counting walk as findHWIfTypeFromDict, but on a match it also appends to _ifIDs of the
     * node owning the interface an IfID built from the found type and the caller's component,
     * sub_component, port, channel and subIfID, which pass unchanged to every child.
     */
    protected int findHWIfTypeFromDictForCP(String phrase,
            int port,
            Stack start,
            boolean recursive,
            int component,
            int sub_component,
            int channel,
            int subIfID)
    {
        int            ret;
        int            type;
        int            pos;
        HWCompConfig  comp;
        HWDictionary   dict;
        IfType       ifType;
	IfID	       ifID;
        ret = 0;

        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();

        // Check if the node if port match. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
        for(int i = 0; i < _ifs.size(); i++) {
            type = ((Integer)_ifs.elementAt(i)).intValue();
            ifType = dict.getif(type);
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase) &&
                    ++pos == port) {
	        ifID = new IfID(type, component, sub_component, port, channel, subIfID);
	        _ifIDs.add(ifID);
                return(type);
            }
        }
        if(recursive) {
            start.push(new Integer(pos));
            for(int i = 0; i < _components.size(); i++) {
                comp = (HWCompConfig)_components.elementAt(i);
                ret = comp.findHWIfTypeFromDictForCP(phrase, port, start, 
					recursive, component, sub_component, channel, subIfID);
                if(0 != ret) return(ret);
            }
        } 
        return(ret);
    }

    /**
     * Controller counterpart of findHWIfTypeFromDictForCP, returning 2000 when nothing matches;
     * the IfID goes into the owning node's _ifIDs as well.
     */
    protected int findHWControllerTypeFromDictForCP(String phrase,
            int port,
            Stack start,
            boolean recursive,
            int component,
            int sub_component,
            int channel,
            int subIfID)
    {
        int            ret;
        int            type;
        int            pos;
        HWCompConfig comp;
        HWDictionary   dict;
        ControllerType      ifType;
	IfID	       ifID;

        ret = 2000;
        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();

        // Check if the node if port match. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
        for(int i = 0; i < _controllers.size(); i++) {
            type = ((Integer)_controllers.elementAt(i)).intValue();
            ifType = dict.getController(type);
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase) &&
                    ++pos == port) {
	        ifID = new IfID(type, component, sub_component, port, channel, subIfID);
	        _ifIDs.add(ifID);
                return type;
            }
        }
        if(recursive) {
            start.push(new Integer(pos));
            for(int i = 0; i < _components.size(); i++) {
                comp = (HWCompConfig)_components.elementAt(i);
                ret = comp.findHWControllerTypeFromDictForCP(phrase, port, start,
					recursive, component, sub_component, channel, subIfID);
                if(2000 != ret) return(ret);
            }
        }
        return(ret);
    }
    /**
     * Resolves an interface for ports grouped eight per component: port/8 picks the group and
     * port%8 the match number inside it. Group 0 is this node; group g above 0 is the child whose
     * pos is g-1. Only that one component is scanned, recursive is not consulted, and the popped
     * counter is not pushed back.
     */
    protected int findHWIfTypeForEVM(String phrase, int port, Stack start, boolean recursive, 
	int component, int sub_component, int channel, int subIfID){
        int 	       ret;
        int            type;
        int            pos;
        HWDictionary   dict;
        IfType       ifType;
	IfID	       ifID;
	int 		j;
	int 		portposition;
	HWCompConfig  _localComponent;

        ret = 0;
        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();
	// For port 11, j is 1, so the child at pos 0 is searched with portposition 3.
	j = port/8;
	portposition = port%8;
	_localComponent = null;
	if(j != 0) {
	    j--;
	    for(int i = 0; i < _components.size(); i++) {
		_localComponent = (HWCompConfig)_components.elementAt(i);
		if(_localComponent != null && _localComponent.getPos() == j) {
			break;
		}
		_localComponent = null;
	    }
	} else {
	    _localComponent = this;
	}
	// Returns 0 when no child has the wanted position.
	if(_localComponent == null) return(ret);

        // Check if the node if port match. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
	for(int i = 0; i < _localComponent._ifs.size(); i++) {
            type = ((Integer)_localComponent._ifs.elementAt(i)).intValue();
            ifType = dict.getif(type);
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase) &&
                    ++pos == portposition) {
	        ifID = new IfID(type, component, sub_component, port, channel, subIfID);
                // The IfID is stored on the selected component, which may be a child rather than
                // this node.
                _localComponent._ifIDs.add(ifID);
                return(type);
            }
        }
	return(ret);
    }


    /**
     * Ignores port when matching and takes this node's first matching interface; start is only
     * checked for being non-empty and is left unchanged, while the IfID still records the caller's
     * port.
     */
    protected int findHWIfTypeForAIM(String phrase, int port, Stack start, boolean recursive, 
	int component, int sub_component, int channel, int subIfID){
        int 	       ret;
        int            type;
        HWDictionary   dict;
        IfType       ifType;
	IfID	       ifID;

        ret = 0;
        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        // Take the first interface of this component whose phrase matches
	for(int i = 0; i < _ifs.size(); i++) {
            type = ((Integer)_ifs.elementAt(i)).intValue();
            ifType = dict.getif(type);
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase)) {
	        ifID = new IfID(type, component, sub_component, port, channel, subIfID);
                _ifIDs.add(ifID);
                return(type);
            }
        }
	return(ret);
    }

    /**
     * Maps ports on a four-port layout: ports 0 to 3 are on this node with their own number as
     * match position, ports 4 to 13 go to the child at pos 0 with position port-4, and ports 14
     * and up go to the child at pos 1 with position port-14.
     */
    protected int findHWIfTypeForNM4FXS(String phrase, int port, Stack start, 
	boolean recursive, int component, int sub_component, int channel, int subIfID){
        int 	       ret;
        int            type;
        int            pos;
        HWDictionary   dict;
        IfType       ifType;
	IfID	       ifID;
	int 		j;
	int 		portstart_module2 = 14;
	int 		portposition;
	HWCompConfig  _localComponent;

        ret = 0;
        if(null == start || start.empty()) return(ret);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();

        // Check if the node if port match. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
	j = port/4;
	portposition = port%4;
	_localComponent = null;
	if(j != 0) {
	    // For port 6, j is 1, so the child at pos 0 is searched with portposition 2; for port 15,
	    // the child at pos 1 with portposition 1.
	    if(port < portstart_module2) {
		j = 0;
		portposition = port - 4;
	    } else if(port >= portstart_module2) {
		j = 1;
		portposition = port - portstart_module2;
	    }
	    for(int i = 0; i < _components.size(); i++) {
		_localComponent = (HWCompConfig)_components.elementAt(i);
		if(_localComponent != null && _localComponent.getPos() == j) {
			break;
		}
		_localComponent = null;
	    }
	} else {
	    _localComponent = this;
	}
	// Returns 0 when no child sits at the computed position.
	if(_localComponent == null) return(ret);

	for(int i = 0; i < _localComponent._ifs.size(); i++) {
            type = ((Integer)_localComponent._ifs.elementAt(i)).intValue();
            ifType = dict.getif(type);
            if(null != ifType &&
                    ifType.getPhrase().equalsIgnoreCase(phrase) &&
                    ++pos == portposition) {
	        ifID = new IfID(type, component, sub_component, port, channel, subIfID);
                _localComponent._ifIDs.add(ifID);
                return(type);
            }
        }
	return(ret);
    }

    /**
     * Builds the path to the node owning the port-th interface whose phrase equals word: the owner
     * adds itself to hw, then each ancestor adds itself as the recursion unwinds, so hw runs from
     * the owner up to the node first called. Unlike the other searches it always descends into
     * children.
     */
    protected boolean findHW(String word, int port, Stack start, Vector hw)
    {
        String         phrase;
        boolean        ret;
        int            pos;
        HWCompConfig  comp;
        HWDictionary   dict;

        if(null == start || start.empty() || null == hw) return(false);

        dict = HWDictionary.GetInstance();
        pos = ((Integer)start.pop()).intValue();

        // Check if the node the port matches. The port is passed in to the recursive
        // methods branch down the whole tree to make sure the current node used
        // as starting node is the one we really want
        //
        for(int i = 0; i < _ifs.size(); i++) {
            IfType ifType = dict.getif(((Integer)_ifs.elementAt(i)).intValue());
            phrase = (null == ifType) ? null : ifType.getPhrase();
            // A null phrase from an unknown type compares unequal, so such entries neither match
            // nor advance the count.
            if(word.equalsIgnoreCase(phrase) && ++pos == port) {
                hw.addElement(this);
                return(true);
            }
        }
        ret = false;
        start.push(new Integer(pos));
        for(int i = 0; i < _components.size(); i++) {
            comp = (HWCompConfig)_components.elementAt(i);
            if(comp.findHW(word, port, start, hw)) {
                // Added after the child has added itself, which keeps the owner-to-root order;
                // break stops at the first matching child subtree.
                hw.addElement(this);
                ret = true;
                break;
            }
        }
        return(ret);
    }

    /**
     * Types outside 0 to 3 print as null; children print through Vector.toString, which calls this
     * method on each child, so the whole subtree appears nested.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        String type = null;
        switch(_type)
        {
            case 0: type = "Device";
                    break;
            case 1:   type = "Network Module";
                    break;
            case 2: type = "WIC";
                    break;
            case 3: type = "VIC";
                    break;
        }
        sb.append("\nHWComponent=> type: "+type);
        sb.append("\tkey: "+_key);
        sb.append("\tname: "+getName());
        sb.append("\tpos: "+_pos);
        sb.append("\tlabel: "+getLabel());
        if(_ifs.size() > 0)
            sb.append("\tinterfaces: "+_ifs.toString());

        if (_ifIDs.size() > 0) {
          IfID ifID1 = (IfID)_ifIDs.get(0);
          HWDictionary  hwDictionary = HWDictionary.GetInstance();
          hwDictionary.getif(ifID1.getType());
          // Lists the IfID records collected by the lookup methods.
          sb.append("\n\tinterfaces: "+_ifIDs.toString());
	  sb.append("\n");
        }
        if(_components != null && _components.size() >0){
            sb.append("\n"+_components.toString()+"\n");
	}
        return sb.toString();
    }
}
