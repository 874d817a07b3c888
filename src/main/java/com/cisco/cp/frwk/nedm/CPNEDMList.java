/*
 * A raw linked list with no added behaviour; its only constructor creates an empty list.
 */
package com.cisco.cp.frwk.nedm;

import java.util.LinkedList;

public class CPNEDMList extends LinkedList {
    

    private static final long serialVersionUID = 4249391426351263036L;

    /**
     * Constructs a new empty <tt>CPNEDMList</tt>. 
     */
    public CPNEDMList() {
        super();
    }

}
