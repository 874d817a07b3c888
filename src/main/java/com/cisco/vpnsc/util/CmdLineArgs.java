package com.cisco.vpnsc.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** This class allows for easy command-line argument handling, allowing you to
 * parse command lines that are free form or of the -arg -arg val format (these
 * latter can handle multivalue) or a mix. 
 * 
 */

public class CmdLineArgs {
    
    /**
     * Maps each name to "" for a flag with no value, to a String for one value, or to a Vector for
     * two or more.
     */
    private Hashtable m_argsTable;

    /** Make a new CmdLineArgs with the specified args */

    public CmdLineArgs(String args[]) {
	m_argsTable = new Hashtable();

	String  nextArg = null;
	String  nextVal = null;
	Vector nextVec = null;
	
	int     numNextVal = 0;    // for figuring out collection vs. singular
                                   // if 0 -> no value
				   // if 1 -> singular value
                                   // if >1 -> multi value

	// loop through args
	for (int i=0; i < args.length; i++) {
	    // if we see a dash, then its a new argument. the next arg will be
	    // the value. first, take the last arg if we need to and stick it into the table.
	    
	    if(args[i].startsWith("-")) {
		// The previous name and its values are stored before the new name starts; free-form values
		// before the first name are dropped. A name repeated later overwrites the earlier entry.
		if (nextArg != null) {
		    updateTable(nextArg,numNextVal,nextVal,nextVec);
		}
		nextArg = null; nextVal = null; nextVec = null;
		numNextVal = 0;  // reinit
				    
		// new arg
		nextArg = args[i].substring(1);
	    }
	    // not new arg. value of some kind. 
	    else {
		// Example: "-f a b -v" gives f -> Vector[a,b] and v -> "".
		numNextVal++;
		if (numNextVal > 1) {
		    // On the second value the first one, still held in nextVal, moves into the Vector
		    // along with the current one.
		    if (numNextVal == 2) {
			// value count is two. lets setup the vector
			nextVec = new Vector();
			nextVec.addElement(nextVal);
			nextVec.addElement(args[i]);
		    }
		    else {
			nextVec.addElement(args[i]);
		    }
		}
		nextVal = args[i];
	    }
	}
	
	// final arg, if any
	updateTable(nextArg,numNextVal,nextVal,nextVec);
    }

    /** Updates the table with the given name, value, and value collection */

    private void updateTable(String nextArg, int numNextVal, String nextVal, Vector nextVec) {
	if (nextArg != null) {
		if (numNextVal == 1) {
		    m_argsTable.put(nextArg,nextVal);
		}
		else if (numNextVal == 0) {
		    m_argsTable.put(nextArg, "");
		}
		else if (numNextVal > 1) {
		    m_argsTable.put(nextArg, nextVec);		    
		}
	    }
    }

    /** Returns an Enumeration of all the argument names in this command line */
    
    public Enumeration getArgNames() {
	return m_argsTable.keys();
    }

    /** Returns the string value for this argument name in this command line.
     * Returns null if there is no value for this arg name.
     */

    public String getArgValue(String key) {
	Object obj = m_argsTable.get(key);
	
	if (obj != null) {
	    if (obj instanceof String) {
		return (String)obj;
	    }
	    else if (obj instanceof Vector) {
		Vector v = (Vector)obj;
		
		// For several values only the first is returned.
		if (v.size() > 0) {
		    return (String)v.elementAt(0);
		}
		else {
		    return null;
		}
	    }
	    else {
		return null;
	    }
	}
	else {
	    return null;
	}
    }

    /** Returns the string value array for this argument name in this command line.
     * Returns null if there is no value for this arg name.
     */

    public String[] getArgValues(String key) {
	Object obj = m_argsTable.get(key);
	
	if (obj != null) {
	    if (obj instanceof String) {
		// A single value or a bare flag ("") comes back as a one-element array.
		return new String[] { (String)obj };
	    }
	    else if (obj instanceof Vector) {
		Vector v = (Vector)obj;
		String[] ret = new String[v.size()];
		
		v.copyInto(ret);

		return ret;
	    }
	    else {
		return null;
	    }
	}
	else {
	    return null;
	}
    }

    /** If you want to get the value of an argument as an Object so you
     * can determine what type it is, use this
     */

    public Object getArgValueAsObject(String key) {
	return m_argsTable.get(key);
    }

    /** Test for CmdLineArgs class */ 
    
    static public void main(String[] args) {
	CmdLineArgs cla = new CmdLineArgs(args);
	Enumeration enu = cla.getArgNames();
	String s;
	String nextArg;
	String[] sar;
	
	while (enu.hasMoreElements()) {
	    nextArg = (String)enu.nextElement();
	    s = cla.getArgValue(nextArg);

	    System.out.println(nextArg + " -> " + s);

	    System.out.println(nextArg + " -> ");
	    sar = cla.getArgValues(nextArg);
	    for (int i=0; i < sar.length; i++) {
		System.out.println("\t" + (i+1) + ") "+ sar[i]);
	    }
	}
    }
}
