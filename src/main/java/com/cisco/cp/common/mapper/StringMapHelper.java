/*
 * Extends MapHelper with String[]-only variants that log under their own tags. showStringMapData
 * lists each sorted key's array elements. setKeyValue hides the parent's static method with the
 * same in-place overwrite. Key2StringMap works like Key2Map except that a missing key gets a fresh
 * array for later calls.
 */
package com.cisco.cp.common.mapper;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class StringMapHelper extends MapHelper
{ 
/**
 * Every value must be a String[] or null; a null value is reported as having no parameters rather
 * than skipped silently.
 */
public static void showStringMapData ( Map map)
{  if ( map == null)
      { println ( "SMH_SSM: Unxepected null string hash map.");
	  	 return;
	  	 }
Set keys = map.keySet(); 
Object[] strArray = keys.toArray();
Arrays.sort(strArray);
StringBuffer outStr = new StringBuffer ();
outStr.append ( "\nLMH_SSM: -------------");
  for ( int index = 0; index < strArray.length; index++ )
  { String paramName = ( String) strArray[index];
    String[] params = ( String[]) map.get ( paramName );
    if ( params == null) { outStr.append ( "\nLMH_SSM: No parameters for: " + paramName);
    	                    continue;
    	                    }
    for ( int valueIndex=0; valueIndex < params.length; valueIndex++)
        outStr.append ( "\n\t" + paramName + "[" + valueIndex + "]: " + params[valueIndex]);
	} 
  println ( outStr.toString());
  
}


/**
 * Calls made through StringMapHelper pick this version; it behaves as MapHelper.setKeyValue apart
 * from the log tag.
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
	  outStr.append ( "\nLMH_SSM: " + keyValueCount + " of " + keyStr + " purged.");
	else
	outStr.append ( "\nLMH_SSM: " + keyValueCount + " of " + keyStr + " set to " +  newKeyValue);       
   println ( outStr.toString());
   if ( keyValueCount > 0) return true;
  return false;
} // setKeyValue

public static boolean Key2StringMap ( String srcString,
     Map destMap, String destKey,
     int destIndex)
                
{ if ( destMap == null || destKey == null) return false;
// A value stored under destKey that is not a String[] fails this cast.
String[] destArray = ( String[]) destMap.get ( destKey);
int destArraySize = 0;
if ( destArray != null)
   { destArraySize = destArray.length;
     if (destIndex > destArraySize || destArraySize == 0)
     { println ( "SMH_K2SM: Destination index " + destIndex + " exceeds size "  + destArraySize);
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

   println ( "SMH_K2SM: Can not find " + destKey + " in the destMap.");
   // register an empty one-slot array for the missing key
   destArray = new String[destArraySize+1];
   destMap.put ( destKey, destArray);
	    return false; 
	    } // Key2StringMap
	 
	 
	}
