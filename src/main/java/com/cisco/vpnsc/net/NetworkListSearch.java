/*
 * Finds the longest-prefix match for an address among networks held as IPv4Address objects. The
 * list comes from strings, either in the list constructor or from the keys of the map given to
 * search, which replaces it. searchClosestMatch sorts it longest prefix first and returns the
 * first entry whose network equals the client's network under that entry's prefix; the class also
 * serves as the comparator for that sort.
 */
package com.cisco.vpnsc.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class NetworkListSearch implements Comparator
{

  private ArrayList list;

  /**
   * Leaves list null; sort builds an instance this way only to use it as its comparator.
   */
  public NetworkListSearch(int i)
  {
  }

  public NetworkListSearch(ArrayList networkList)
  {
    list = new ArrayList();
    if (networkList != null)
    {
      for (int i = 0; i < networkList.size(); i++)
      {
        list.add((new IPv4Address((String) networkList.get(i))));
      }
    }
  }

  /**
   * Orders by prefix descending, so /24 sorts before /16; equal prefixes compare as 0, and the
   * stable Collections.sort keeps their earlier order.
   */
  public int compare(Object o1, Object o2)
  {
    IPv4Address ip1 = (IPv4Address) o1;
    IPv4Address ip2 = (IPv4Address) o2;
    int prefix1 = ip1.getPrefix();
    int prefix2 = ip2.getPrefix();
    if (prefix1 > prefix2)
      return -1;
    else if (prefix1 < prefix2)
      return 1;
    else
      return 0;
  }
  
  public boolean equals(Object x)
  {
    return true;
  }

  public void sort()
  {
    Comparator comp = new NetworkListSearch(0);
    Collections.sort(list, comp);
  }
  
  public void dumpList()
  {
    if(list != null)
    {
      System.out.println("===== NetworkList =====");
      IPv4Address ip;
      for(int i=0;i<list.size();i++)
      {
        ip = (IPv4Address)list.get(i);
        System.out.println("Element at "+i+", ip="+ip);
      }
    }
    else
    {
      System.out.println("NetworkList if null.");
    }
  }
  
  /**
   * Re-sorts on each call, so the first network match is the most specific; returns null when
   * nothing matches or the list is empty.
   */
  public IPv4Address searchClosestMatch(String ip)
  {
    IPv4Address candidate;
    IPv4Address testIp;
    
    sort(); // sort by prefix length in descending order
    for(int i=0;i<list.size();i++)
    {
      candidate = (IPv4Address)list.get(i);
      testIp = new IPv4Address(ip, candidate.getPrefix());
      if(candidate.getNetwork() == testIp.getNetwork())
      {
        return candidate;
      }
    }
    return null; 
  }
  
  public String search(HashMap map, String clientIP)
  {
    if(map == null)
    {
      return null;
    }
    
    if(clientIP == null)
    {
      return null;
    }
    
    // Only the map's keys are used, each parsed as an IPv4Address; the match is returned through
    // its toString, or null.
    list = new ArrayList();
    String s;
    Set set = map.keySet();
    Iterator iterator = set.iterator();
    while(iterator.hasNext()) 
    {
      s = (String)iterator.next();
      list.add(new IPv4Address(s));
    }
    
    IPv4Address response = searchClosestMatch(clientIP);
    
    if(response != null)
    {
      return response.toString();
    }
    else
    {
      return null;
    }
    

  }
  
}
