package com.cisco.nm.clm.common;

import java.io.Serializable;

/** This is a class that contains information about the IDs.
* If error occured during a particular command, user can get detailed
* information about the error from an instance of this class.
*/
public class IDStatus extends Status implements Serializable
{
    private IDStatusItem[] m_item_list;

    /** Get the list of IDStatusItem objects associated with this. */
    public IDStatusItem[] getIDStatusItems()
    {
        return m_item_list;
    }

    /** Set the list of IDStatusItem objects associated with this. */
    public void setIDStatusItems(IDStatusItem[] item_list)
    {
        m_item_list = item_list;
    }

    /** Return the items of this joined with "; ", or null if there are none.
    */
    @Override
    public String toString()
    {
        // Returns null both for a null list and for an empty array, because the loop never runs.
        // Items "a" and "b" give "a; b". A null element throws NullPointerException.
        String tmpStr = null;
        if (null == m_item_list)
        {
            return null;
        }
        for (int i=0; i< m_item_list.length; i++)
        {
           if (tmpStr == null)
           {
               tmpStr = m_item_list[i].toString();
           }
           else
           {
               tmpStr = tmpStr +"; "+ m_item_list[i].toString();
           }
        }
        return tmpStr;
    }

}
