/*
 * Lets an object hold and return a CPNetworkEntity.
 */
package com.cisco.cp.frwk.ne;

public interface CPNEAware
{
    public void setNE(CPNetworkEntity ne);
    public CPNetworkEntity getNE();
}
