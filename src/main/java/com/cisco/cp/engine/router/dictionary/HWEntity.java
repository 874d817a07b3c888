package com.cisco.cp.engine.router.dictionary;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * CP Stateless Object for containing information about a hardware
 * module, as held in the hardware discovery dictionary.
 */
public class HWEntity {

    /**
     * Entity type codes stored in _type; the constructors accept any int, so these values are not
     * enforced.
     */
    public static final int ENTITY_TYPE_Device         = 0;
    public static final int ENTITY_TYPE_NM             = 1;
    public static final int ENTITY_TYPE_WIC            = 2;
    public static final int ENTITY_TYPE_VIC            = 3;

    protected String   _name;
    protected String   _label;
    protected int      _type;
    
    protected String   _partno;   // part number
    protected String   _family;
    
    protected Vector   _hwComponents;
    
    /**
     * Stays null until setExtras is called, and hasExtras guards every read against that.
     */
    protected Hashtable _extras = null;

    protected String _pid = null;

    protected String locale = "";
    
    // constructor
    HWEntity(int type, String name, String label, 
    		String partno, String family, String pid){
        _type          = type;
        _label         = label;
        _name          = name;
        _partno        = partno;
        _family        = family;
        _hwComponents  = new Vector();
        // Only this constructor sets the PID, so entities built with the four-argument constructor
        // return null from getPID.
        this._pid=pid;
    }
    
    /**
     * Leaves the part number and PID null and the extras unset.
     */
    HWEntity(int type, String name, String label, String family){
        _type          = type;
        _label         = label;
        _name          = name;
        _family        = family;
        this._partno   = null;
        _hwComponents  = new Vector();
    }

    /** get name */
    public String getName(){
        return _name;
    }

    /** get label */
    public String getLabel(){
        return _label;
    }

    /** get type */
    public int getType(){
        return _type;
    }

    /** get part number */
    public String getPartNo(){
        return _partno;
    }
    
    /** get family type */
    public String getFamily(){
        return _family;
    }
    
    /** get hw components */
    public Vector getHWComponents(){
        // Returns the live vector, so changes made by callers alter this entity.
        return _hwComponents;
    }

    /** add hw component */
    public void addHWComponent(HWComponent comp){
        _hwComponents.addElement(comp);
    }

    /** set hw components */
    public void setHWComponents(Vector comp) {
        // Appends to the components already held rather than replacing them. A null vector throws,
        // and an element that is not an HWComponent raises ClassCastException.
        Enumeration e = comp.elements();
        while ( e.hasMoreElements() ) {
            HWComponent  component = (HWComponent)e.nextElement();
            _hwComponents.addElement(component);
        }
    }

    /** get extras and test if extras > 0 */
    public boolean hasExtras(){
	return ((null != _extras) && (_extras.size() > 0));
    }
    /** set extra */
    void setExtras(Hashtable extras){
        _extras = extras;
    }
    
    /** returns the part number of the first extra whose key occurs in the given label */
    public String findPNFromExtra(String l_ios_hw_label){
	String l_pn = null;

	// Returns null when there are no extras, the label is null or empty, or no key matches.
	if ((hasExtras()) && (null != l_ios_hw_label) && (l_ios_hw_label.length()>0) ){
	    // A key matches when it occurs anywhere in the label. Hashtable gives no key order, so if
	    // several keys match, which part number comes back is not fixed.
	    Enumeration e = _extras.keys();
	    for (; e.hasMoreElements() ; ) {
		String entry = (String)e.nextElement();
		if (l_ios_hw_label.indexOf(entry) >= 0){
		    l_pn = (String)_extras.get(entry);
		    return l_pn;
		}
	    }
	}
	return l_pn;
    }


    /** reset name */
    public void setName(String name){
        _name = name;
    }

    /** reset label */
    public void setLabel(String label){
        _label = label;
    }

    public String getLocale(){
    	return locale;
    }
    
    public void setLocale(String locale){
    	this.locale=locale;
    }
    
    public String getPID(){
        return _pid;
    }
}
