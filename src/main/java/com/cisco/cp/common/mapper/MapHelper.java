/*
 * Static helpers that read and rewrite entries of raw Maps whose values are Strings, String
 * arrays, LinkedLists or nested Maps, logging through println. getKeyCount, getKeyObj and
 * getKeyValue share one view of a value by type, in which a lone String or Map is one item at
 * index 0. getMapDetails walks that view over sorted keys, recursing into nested maps, and
 * showMapData frames the result. setKeyValue and Key2Map write in place into the String[] already
 * stored under a key and never add keys.
 */
package com.cisco.cp.common.mapper;

import com.cisco.cp.logger.CPLogger;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public class MapHelper 
 { private static final boolean _doDebug = false;    //TRACE flag
   private static final CPLogger _cpLogger = new CPLogger ( "com.cisco.cp.common.mapper.MapHelper");

    /**
     * Sends text to the class logger's debug method; every helper here logs through it.
     */
    public static void println ( String outStr)
    { _cpLogger.debug ( outStr);
     return;
     } 
   
	/**
	 * Overwrites each slot of the String[] stored under keyStr with newKeyValue, changing the
	 * array the map already holds. The value must be a String[] or the cast fails; a null value or
	 * empty array leaves the count at zero and returns false. Passing null blanks the slots, which
	 * the log reports as purged; {"a": ["x","y"]} with "b" logs 2 of a set to b and returns true.
	 */
	public static boolean setKeyValue ( Map map, 
				                 String keyStr,
				                 String newKeyValue
				               )
    { if ( map.isEmpty() || keyStr == null) return false;
      StringBuffer outStr = new StringBuffer ();
      Set keys = map.keySet(); 
      Object[] strArray = keys.toArray();
             
      int keyValueCount = 0;
      // Each key must be a String for the cast; since map keys are unique, at most one entry
      // matches.
      for ( int index = 0; index < strArray.length; index++ )
      { String paramName = ( String) strArray[index];
       if ( !keyStr.equals ( paramName)) continue;
    		   
    	// String key found 
       String[] params = ( String[]) map.get ( paramName );
       if ( params == null) continue;
       for ( int valueIndex=0; valueIndex < params.length; valueIndex++)
    		   { String paramValue = params [valueIndex];
    		     params [valueIndex] = newKeyValue;
    		     outStr.append ( "\n\t" + paramName + "[" 
    		                     + valueIndex + "]=" + paramValue + 
    		                     " <- replaced with (" + newKeyValue + ")");
    		     keyValueCount++;
    		     }
    	} 
    	 
   	if ( newKeyValue == null)
   	  outStr.append ( "\nMH_SKV: " + keyValueCount + " of " + keyStr + " purged.");
   	else
      outStr.append ( "\nMH_SKV: " + keyValueCount + " of " + keyStr + " set to " +  newKeyValue);       
       println ( outStr.toString());
       if ( keyValueCount > 0) return true;
      return false;
    } // setKeyValue

	
	/**
	 * Writes srcString into one slot of the existing String[] under destKey and never creates the
	 * array. Valid indexes run from 0 to the array length: for a length-3 array, index 2 writes
	 * slot 2, index 3 writes slot 0, and index 4 fails. An empty array, an absent key or a null
	 * value logs and returns false.
	 */
	public static boolean Key2Map ( String srcString,
            Map destMap, String destKey,
            int destIndex)
		                      
	{ if ( destMap == null || destKey == null) return false;
	  String[] destArray = ( String[]) destMap.get ( destKey);
	  int destArraySize = 0;
	  if ( destArray != null)
	      { destArraySize = destArray.length;
	        if (destIndex > destArraySize || destArraySize == 0)
	        { println ( "MH_K2M: Destination index " + destIndex + " exceeds size "  + destArraySize);
		      return false;
		      }
	    
 		  if ( destIndex < destArraySize)
            destArray [destIndex] = srcString;
		  else
		  { // index equal to the size wraps to the first slot
		    destArray[0] = srcString;
		      }
		  return true;
		  }
	  
      println ( "MH_K2M: Can not find " + destKey + " in the destMap.");
	   return false; 
	   } // Key2Map

	
	
	/**
	 * Counts items by value type: 1 for a String or nested Map, the length for a String[], the
	 * size for a LinkedList, and 0 for a missing key or any other type. getMapDetails uses this
	 * count as the index bound for getKeyObj and getKeyValue.
	 */
	public static int getKeyCount ( Map map, String keyStr)
	 { if ( map.isEmpty() || keyStr == null) return 0;
	   
	   Object keyObj = map.get ( keyStr);
       if ( keyObj == null ) return 0;
       if ( keyObj instanceof  String) return 1;
        if ( keyObj instanceof  String[]) 
       { String[] sourceArray = (String[]) keyObj;
		 if ( sourceArray == null  ) return 0;
	     int sourceArraySize = sourceArray.length;
         return sourceArraySize;
        } 
       
       if ( keyObj instanceof  LinkedList) 
       { LinkedList sourceList = ( LinkedList)  keyObj;
	     if ( sourceList == null  ) return 0;
	     int sourceListSize = sourceList.size();
         return sourceListSize;
        } 
        
 	   if ( keyObj instanceof  Map) return 1;
	   return 0;
	 	   
	   } // getKeyCount
	/**
	 * Returns the raw item at sourceIndex: an element of a String[] or LinkedList below its
	 * length, else null. Any other type, such as a String or Map, is one item reachable only at
	 * index 0.
	 */
	public static Object getKeyObj ( Map map, 
            String keyStr, int sourceIndex)
	{ if ( map.isEmpty() || keyStr == null) return null;
	  Object keyObj = map.get ( keyStr);
      if ( keyObj == null ) return null;
      if ( keyObj instanceof  String[]) 
      { String[] sourceArray = (String[]) keyObj;
		if ( sourceArray == null  ) return null;
	    int sourceArraySize = sourceArray.length;
	    if ( sourceArraySize <= sourceIndex  ) return null;
        return sourceArray[sourceIndex];
         } 
       if ( keyObj instanceof  LinkedList) 
       { LinkedList sourceList = ( LinkedList)  keyObj;
	     if ( sourceList == null  ) return null;
	     int sourceListSize = sourceList.size();
	     if ( sourceListSize <= sourceIndex  ) return null;
         return sourceList.get ( sourceIndex);
         } 
        
       if ( sourceIndex == 0) return keyObj;
	   return null; // e.g. sourceIndex!=0 
	} // getKeyObj
	
	/**
	 * Like getKeyObj but yields only Strings; a non-String list element, a Map or an out-of-range
	 * index gives null.
	 */
	public static String getKeyValue ( Map map, 
            String keyStr, int sourceIndex)
	{ if ( map.isEmpty() || keyStr == null) return null;
	  
	  Object keyObj = map.get ( keyStr);
      if ( keyObj == null ) return null;
      if ( keyObj instanceof  String ) 
      { if ( sourceIndex==0 ) return ( String) keyObj;
        return null; // illegal indexing 
        }
      if ( keyObj instanceof  String[]) 
      { String[] sourceArray = (String[]) keyObj;
		if ( sourceArray == null  ) return null;
	    int sourceArraySize = sourceArray.length;
	    if ( sourceArraySize <= sourceIndex  ) return null;
        return sourceArray[sourceIndex];
         } 
       if ( keyObj instanceof  LinkedList) 
       { LinkedList sourceList = ( LinkedList)  keyObj;
	     if ( sourceList == null  ) return null;
	     int sourceListSize = sourceList.size();
	     if ( sourceListSize <= sourceIndex  ) return null;
	     Object srcObj =  sourceList.get ( sourceIndex);
	     if ( srcObj instanceof  String) return ( String) srcObj;
         } 
       
	   return null; // unsupported value type or index
	} // getKeyValue

	/**
	 * Dumps keys in sorted order, so they must be mutually comparable Strings. Each line's prefix
	 * joins the caller's prefix and the key's position. A nested Map is dumped by calling this
	 * method again with that prefix, so with "___" a map under the first key gets lines prefixed
	 * "\t\t___0.0.". Ends with counts of items shown and keys with no countable value.
	 */
	public static StringBuffer getMapDetails ( Map map, String dumpPrefix)
	{ if ( map == null) return null;
	Set keys = map.keySet(); 
	Object[] strArray = keys.toArray();
	Arrays.sort(strArray);
	int notFoundCount = 0;
	int shownCount = 0;
	  StringBuffer outStr = new StringBuffer ();        
	  for ( int index = 0; index < strArray.length; index++ )
	  { String prefixIndex = "\t" + dumpPrefix + index + ".";
       String paramName = ( String) strArray[index];
       int keyCount = getKeyCount ( map, paramName);
       if ( keyCount == 0) {
    	                     notFoundCount++;
    	                      outStr.append ( "\n" + prefixIndex + paramName + "=<null>");
    	                    }
       else{
          int valueIndex = 0;
          for ( ; valueIndex < keyCount; valueIndex++)
   	         { shownCount++;
   	           Object keyObj = getKeyObj ( map, paramName, valueIndex);
   	           if ( keyObj instanceof Map)
   	             {  outStr.append ( "\n" + prefixIndex + paramName + "=<a map>");
   	           	         // nested maps are dumped recursively
   	           	         outStr.append ( getMapDetails ( ( Map) keyObj, prefixIndex));
   	                    continue;
   	           	}
                         
          outStr.append ( "\n" + prefixIndex + valueIndex + "." + paramName + "[" 
	                       + valueIndex + "]: " + getKeyValue ( map, paramName, valueIndex));
         }
         }
       }
	  outStr.append ( "\n" + 
	    dumpPrefix + ": shown=" + shownCount + 
	    ", notFound=" + notFoundCount);
      return outStr;
      } // getMapDetails
	
   public static void showMapData ( Map map)
   {  if ( map == null)
       { println ( "MH_SMD: Unxepected null map.");
	  	 return;
	  	 }
   StringBuffer outStr = new StringBuffer ();      
   outStr.append ( "\nMH_SMD: -------------");
   outStr.append ( getMapDetails ( map, "___" ));
   outStr. append ( "\nMH_SMD: -------------");
   println ( outStr.toString());
	  } // showMapData
     
   } // MapHelper
