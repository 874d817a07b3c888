/*
 * Maps a version string and device type to a serialized CmdSet grammar file and reads it back. The
 * public getCmdSet overloads get a version-mapping properties table in one of three ways: a cached
 * static copy, a file under goPath, or a stream. They pass it to the package-level overload, which
 * asks findMatchingKey for a file base name and reads goPath + name + ".ser". findMatchingKey
 * first tries an exact version-device key, then a version alias, then the min/max range held in
 * the table's first entry. It then retries a device key for the mapped version. Each scan of the
 * table calls keys() before walking it with nextElement and hasMoreElements.
 */
package com.cisco.nm.xms.cliparser;

import gnu.regexp.RE;
import gnu.regexp.REException;

import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  This class takes ios version and device type as input and maps it to the
 *  matching stored Grammar object. Each Grammar object corresponds to
 *  different ios version and device type.
 *
 */

public class GrammarLocator
{

   /**
    * Synchronized, so the shared static table is loaded at most once by concurrent callers and two
    * callers of this method never walk it at the same time. A failed load leaves _versionMappings
    * null, so the next call tries again. The file name has no path prefix here and goPath is
    * empty.
    */
   public static synchronized CmdSet getCmdSet(String iosVersion, String deviceType)
   throws CliGPBException
   {
      
      Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                "Original: version=" + iosVersion + " device =" + deviceType,
                4);
      if ((_versionMappings == null))
      {
          try
          {
             String propFileName = "versionmapping.properties";
             _versionMappings = new MyProperties( propFileName);
          }
          catch (Exception e)
          {
          Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
             "Cannot load IOS version mapping file.\nOriginal Exception :" + e,
                   4);
          throw new  CliGPBException("Cannot load IOS version mapping file.\nOriginal Exception :" + e, e);
          }
      }
      return getCmdSet(iosVersion, deviceType, "", _versionMappings);
  }
   /**
    * Reads a fresh mapping table from goPath + "versionmapping.properties" on every call, with
    * nothing cached. goPath is prepended verbatim, so it must carry its own trailing separator,
    * e.g. "grammars/".
    */
   public static CmdSet getCmdSet(String iosVersion, String deviceType, 
                                  String goPath)
   throws  CliGPBException
   {
      Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                "Original: version=" + iosVersion + " device =" + deviceType,
                1);
      try
      {
         String propFileName = goPath + "versionmapping.properties";
         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                   "propFileName:" + propFileName, 
                   1); 
         return getCmdSet(iosVersion, deviceType, goPath, new MyProperties(propFileName));
      }
      catch (CliGPBException clie)
      {
         // A CliGPBException from the lookup is rethrown as is, so the generic handler below does
         // not wrap it a second time.
         throw clie;
      }
      catch (Exception e)
      {
          Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                 "Cannot load IOS version mapping file.\nOriginal Exception :" + e,
                  4);
          throw new  CliGPBException("Cannot load IOS version mapping file.\nOriginal Exception :" + e, e);
      }
   }

   /**
    * Works like the goPath overload, but the table comes from a caller-supplied stream; goPath
    * still prefixes the .ser file name.
    */
   public static CmdSet getCmdSet(String iosVersion, 
                                  String deviceType,
                                  String goPath,
                                  InputStream propFileStream)
   throws  CliGPBException
   {
      Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                "Original: version=" + iosVersion + " device =" + deviceType,
                1);
      try
      {
         return getCmdSet(iosVersion, deviceType, goPath, new MyProperties(propFileStream));
      }
      catch (CliGPBException clie)
      {
         throw clie;
      }
      catch (Exception e)
      {
          Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                 "Cannot load IOS version mapping file.\nOriginal Exception :" + e,
                  4);
          throw new  CliGPBException("Cannot load IOS version mapping file.\nOriginal Exception :" + e, e);
      }
   }

   /**
    * Turns the located key into the file goPath + key + ".ser", so goPath "g/" and key
    * "12.0(5)-72xx" read "g/12.0(5)-72xx.ser". An REException from a device pattern becomes a
    * CliGPBException.
    */
   static CmdSet getCmdSet(String iosVersion, 
                           String deviceType, 
                           String goPath,
                           MyProperties versionMappings)
   throws  CliGPBException
   {
      Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                "Original: version=" + iosVersion + " device =" + deviceType,
                1);
      GrammarEntry grammarEntry = new GrammarEntry(iosVersion, deviceType);
      try
      {
         String grammarObjectKey = findMatchingKey( grammarEntry, versionMappings);
         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                    "Grammar Object File=" + grammarObjectKey,
                    1);
         return getCmdSet( goPath + grammarObjectKey + "." + "ser");
      }
      catch (REException e)
      {
        throw new CliGPBException("Badly formatted device type in the version mapping file.\n" +
                                  "Original Exception :" + e, e);         
      }
   }

   /**
    * Any failure is wrapped in a CliGPBException that carries the file name, including a stored
    * object that is not a CmdSet (ClassCastException).
    */
   public static CmdSet getCmdSet(String fileName)
   throws CliGPBException
   {
      try
      {
         return (CmdSet) Util.readStoredObject(fileName);
      }
      catch (Exception e)
      {
         throw new CliGPBException("Exception in reading grammar file " +
                                    fileName + "\nOriginal Exception :" + e, e);
      }
   }

   /**
    * Returns the value of the first plain-version key (one without '-') that
    * entry.compareIosVersion reports as 0, or null if none does. Version-device keys are ignored
    * here. Each plain key must parse as an IosVersion.
    */
   static String getMappedVersionEntry( GrammarEntry entry, MyProperties versionMappings)
   {
      versionMappings.keys();
      // the first entry holds the min/max versions and is skipped
      versionMappings.nextElement();
      String key;
      while (versionMappings.hasMoreElements())
      {
         key = versionMappings.nextElement();
         if (key.indexOf("-") == -1)
         {
            IosVersion iosVersion = new IosVersion(key);
            if (entry.compareIosVersion( iosVersion) == 0)
            {
               return versionMappings.getProperty(key);            
            }            
         }
      }
      return null;
   }

   /**
    * The returned string is a file base name without the .ser suffix; getCmdSet adds it.
    */
   static String findMatchingKey(GrammarEntry entry, MyProperties versionMappings)
   throws REException, CliGPBException
   {
      String value;
      entry.getKey();
      String versionStr = entry.getVersionStr();
      // First try: a key built from the exact version string, so an entry for that precise release
      // wins over any alias or range.
      value = matchCompleteEntry(versionStr, entry.getDeviceType(), versionMappings);
      if (value != null)
         return value;
      String mappedVersion = getMappedVersionEntry(entry, versionMappings);
      if (mappedVersion == null)
      {
         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                    versionStr + " doesn't exist", 
                    2); 
         versionMappings.keys();
         String minmax = versionMappings.getProperty( versionMappings.nextElement());
         // The first entry's value is "min,max" with either side optional, and returnDelims is
         // true, so commas arrive as tokens. "12.0(5),12.2(8)" gives both bounds, ",12.2(8)" gives
         // only max, and "12.0(5)" or "12.0(5)," gives only min.
         StringTokenizer st = new StringTokenizer(minmax, ",", true);
         String token = st.hasMoreTokens() ? st.nextToken() : null;
         String minVersionStr = null, maxVersionStr = null;
         if (token != null)
         {
            if (!token.equals(","))
            {
               minVersionStr = token.trim();
               token = st.hasMoreTokens() ? st.nextToken() : null;
               if (token != null)
               {
                  // This second read steps past the comma token to the max value.
                  token = st.hasMoreTokens() ? st.nextToken() : null;
               }
            }
            else  // token.equals(",")
            {
               token = st.hasMoreTokens() ? st.nextToken() : null;
            }
            if (token != null)
            {
               maxVersionStr = token.trim();
            }           
         }
         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                    "minVersionStr: " + minVersionStr + " maxVerStr: " +
                    maxVersionStr,
                    1); 
         IosVersion minVersion = null;
         if (minVersionStr != null)
         {
             minVersion = new IosVersion( minVersionStr);            
         }
         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                    "minVersion: " + minVersion,
                    1); 
         IosVersion maxVersion = null;
         if (maxVersionStr != null)
         {
             maxVersion = new IosVersion( maxVersionStr);            
         }
         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                    "maxVersion: " + maxVersion,
                    1); 

         // curVersion needs the '.', '(' and ')' layout that IosVersion parses, or its constructor
         // throws.
         IosVersion curVersion = new IosVersion( versionStr);    

         Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                    "curVersion: " + curVersion,
                    1); 

         // Versions at or above max map to max, and those from min up to max map to min. Anything
         // below min, or any version when both bounds are missing, is rejected. With min 12.0(5)
         // and max 12.2(8): 12.3(1) maps to 12.2(8), 12.1(3) maps to 12.0(5), and 11.3(2) throws.
         if ((maxVersion != null) && (curVersion.compareTo(maxVersion) >= 0))
         {
            mappedVersion = maxVersionStr;
         }
         else if ((minVersion != null) && (curVersion.compareTo(minVersion) >= 0))
         {
            mappedVersion = minVersionStr;
         }
         else
         {
            Vector v = new Vector();
            v.addElement(versionStr);                   
            throw new CliGPBException( Util.createString("IOS version %s is not supported. Please contact Cisco TAC.", v));
         }
      }
      else if (mappedVersion.indexOf(",") != -1)
      {
           // An alias value containing a comma falls back to the caller's own version string for
           // the device lookup below.
           mappedVersion = versionStr;        
      }
                          
      Debug.log("com.cisco.nm.xms.cliparser.GrammarLocator",
                 "new mapped version =" + mappedVersion,
                 1);
      
      // Second device lookup, now with the mapped version. When no version-device key fits, the
      // mapped version itself becomes the file name.
      value = matchCompleteEntry(mappedVersion, entry.getDeviceType(), versionMappings);               
      if (value != null)
         return value;
      return mappedVersion;
   }
   
   /**
    * Keys look like "version-pattern". The version must equal mappedVersion exactly, and the
    * pattern's first character must equal the device type's first character, so an empty device
    * type matches no key. Each 'x' becomes a regex '.'. Wildcards count as 4 minus the index of the first
    * 'x': "72xx" counts 2 and "7200" counts 0. The lowest count wins, and on a tie the first key
    * seen is kept. Starting at 4 means a pattern whose first 'x' is at index 0 is never chosen.
    */
   static String matchCompleteEntry(String mappedVersion, String deviceType, MyProperties versionMappings)
    throws REException
   {
     versionMappings.keys();
     String key;
      
     String matchedKey = null;
     int numWilds = 4;
     int curWilds = 0;
     while (versionMappings.hasMoreElements())
     {
        key = versionMappings.nextElement();
        int index = key.indexOf("-");
        if (index != -1)
        {
           String version = key.substring(0, index);
           if (version.equals(mappedVersion))
           {
             if (deviceType.startsWith(String.valueOf(key.charAt(index + 1))))
             {
                String deviceTypeStr = key.substring(index + 1);
                String deviceTypeStrFixed = deviceTypeStr.replace('x', '.');
                index = deviceTypeStr.indexOf('x');
                if (index == -1)
                   curWilds = 0;
                else
                   curWilds = 4 - index;
                // The pattern comes straight from the key text, so a pattern gnu.regexp cannot
                // compile raises REException, which getCmdSet reports as a badly formatted device
                // type. isMatch needs the whole device type to match: "72.." accepts "7206" but
                // not "72060".
                RE regExp = new RE(deviceTypeStrFixed);
                if (regExp.isMatch(deviceType))
                {
                  if (curWilds < numWilds)
                  {
                    matchedKey = key;
                    numWilds = curWilds;
                  }                  
                }                  
             }
           }
        }
     }
     return matchedKey;
   }


   /**
    * Cache used only by the two-argument getCmdSet; the other overloads build their own table on
    * each call.
    */
   static MyProperties _versionMappings = null;
}
