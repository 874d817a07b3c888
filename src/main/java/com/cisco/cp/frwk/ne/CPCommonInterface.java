/*
 * Endpoint subtype built from an interface type string; toString prints a label line, then the
 * inherited endpoint description.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonInterface extends CPCommonEndpoint 
{

    public CPCommonInterface(String newInterfaceType)
    {
        super(newInterfaceType);
    }


    public String toString() 
    {
        StringBuffer s = new StringBuffer();
        s.append("\n CPCommonInterface");
        s.append(super.toString());
        return s.toString();
    }

}
