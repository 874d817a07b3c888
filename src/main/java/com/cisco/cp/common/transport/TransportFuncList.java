/*
 * An untyped LinkedList given its own class name; it adds no behaviour of its own.
 */
package com.cisco.cp.common.transport;

import java.util.LinkedList;

public class TransportFuncList
    extends LinkedList
{
    private static final long serialVersionUID = 5351594029258094418L;

    public TransportFuncList()
    {
        super();
    }

}
