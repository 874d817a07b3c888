/*
 * Holds the form state for one SRST reroute entry: a number range, an extension string, a type
 * code from the constants below, and a chosen index into a list of prepopulated ranges. It also
 * holds counts of allowed and remaining aliases. Every value is set and read through plain
 * accessors with no checks.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class  SRSTReroutingBean extends CPUIBean implements Serializable {
   
   /**
    * A fixed serialVersionUID keeps the serialized form's version the same across compiles, so
    * saved instances can still be read after unrelated changes.
    */
   private static final long serialVersionUID = 11123454315L;
   /**
    * INVALID is 0, which is also the int default, so a new bean reports rerouteNumberRangeType as
    * INVALID until a type is set.
    */
   public static final int INVALID = 0;
   public static final int SINGLE_NUMBER_TYPE = 1;
   public static final int NUMBER_RANGE_TYPE = 2;
   public static final int PATTERN_TYPE = 3;
   
   protected RangeBean rerouteNumberRange; 
   protected String extensionNumberString;
   protected int rerouteNumberRangeType;
   /**
    * This index is stored apart from prepopulatedRerouteNumberRanges, and nothing here checks that
    * it falls within that list's bounds.
    */
   protected int prepopulatedRerouteNumberRangeIndex;
   protected List prepopulatedRerouteNumberRanges;
   /**
    * The two alias counts are set independently; nothing here keeps the remaining count at or
    * below the allowed count.
    */
   protected int numberOfAllowedAlias;
   protected int numberOfRemainingAlias;

      
   public  SRSTReroutingBean () {}
   
   public RangeBean  getRerouteNumberRange () {
       return rerouteNumberRange;
   }
   
   public void setRerouteNumberRange (RangeBean l) {
       rerouteNumberRange = l;
   }
     
   public String  getExtensionNumberString () {
       return extensionNumberString;
   }
   
   public void setExtensionNumberString (String n) {
       this.extensionNumberString = n;       
   }
   
   
   public int getPrepopulatedRerouteNumberRangeIndex() {
      return prepopulatedRerouteNumberRangeIndex;
   }
   
   public void setPrepopulatedRerouteNumberRangeIndex (int i) {
      prepopulatedRerouteNumberRangeIndex = i;
       
   }
   
   public int getRerouteNumberRangeType () {
      return rerouteNumberRangeType;
   }
   
   /**
    * Accepts any int, not only the four type constants above.
    */
   public void  setRerouteNumberRangeType(int  i ) {
      rerouteNumberRangeType = i;
   }
   
   public List getPrepopulatedRerouteNumberRanges() {
       return prepopulatedRerouteNumberRanges;
   }

   public void setPrepopulatedRerouteNumberRanges(List l) {
       prepopulatedRerouteNumberRanges =l;
   }
  
   public int getNumberOfAllowedAlias() {
       return numberOfAllowedAlias;
   }
   
   public void setNumberOfAllowedAlias(int i) {
       numberOfAllowedAlias = i;
   }
   public int getNumberOfRemainingAlias() {
       return numberOfRemainingAlias;
   }
   public void setNumberOfRemainingAlias(int i) {
       numberOfRemainingAlias = i;
   }
           

}
