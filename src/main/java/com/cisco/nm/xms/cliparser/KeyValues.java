/*
 * Hashtable that prints each entry as "key: value" on its own line, indented by nestedLevel
 * spaces. The shorter print overloads default to System.out and level 0.
 */
package com.cisco.nm.xms.cliparser;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class KeyValues extends Hashtable
{
static final long serialVersionUID = 1000L;

  public KeyValues()
  {
     super();
  }


   public void print()
   {
      print(0);
   }

   public void print(PrintStream out)
   {
      print(out, 0);
   }

   public void print(int nestedLevel)
   {
      print(System.out, nestedLevel);
   }
   public void print(PrintStream out, int nestedLevel)
   {
      // Prepare the spaces for indentation
      StringBuffer spaces = new StringBuffer();
      int i;
      for (i=0; i<nestedLevel; i++)
         spaces.append(' ');
      
      StringBuffer strBuf = new StringBuffer();
      String key;
      Enumeration e = keys();
      while (e.hasMoreElements())
      {
         // Keys must be Strings, or this cast throws. Entries come out in the Hashtable's
         // enumeration order.
         key = (String) e.nextElement();
         strBuf.append(spaces.toString());
         strBuf.append(key + ": ");
         strBuf.append(get(key));
         out.println(strBuf.toString());
         strBuf = new StringBuffer();
      }
   }

}
