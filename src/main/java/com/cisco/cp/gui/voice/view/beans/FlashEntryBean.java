/*
 * Models one node in a tree of storage entries, each marked by the DIRECTORY, FILE or FLASHCARD
 * constant, and holds its display text, flags and child list. addFlashEntry builds the tree by
 * adding a child and setting the child's parent link. getFlashEntry finds a direct child by path.
 * setSize and setAvailableSize turn digit strings into comma-grouped text. The static validators
 * check names against a set of allowed characters.
 */
package com.cisco.cp.gui.voice.view.beans;

import java.util.ArrayList;
import java.util.List;

public class FlashEntryBean {
    
    /**
     * Stays null until addFlashEntry or setFlashEntries supplies a list. removeFlashEntry and
     * getFlashEntry use it without a null check.
     */
    private List<FlashEntryBean> flashEntries = null;
    public String lastUpdated = null;
    private String timeModified = "";
    private boolean status = false;
    /**
     * Left at 0 by the constructor, which is the DIRECTORY value.
     */
    private int FlashEntryType;
    private String name = "";
    private String path = "";
    private String size;
    private String availableSize;
    private boolean LEFS = false;
    /**
     * Set only through setParent, which addFlashEntry calls on each child. It stays null for an
     * entry that was never added to a parent.
     */
    private FlashEntryBean parentObject = null;
    private boolean bSubDirExist;
    private boolean bootImage;
    private String filePath = "";
    
   public static final int DIRECTORY = 0;
   public static final int  FILE     = 1;
   public static final int  FLASHCARD = 2;
   public static final String VALID_CHARS_FOR_DOSFS = "$\'-_@#~`!():+,;=[].abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public FlashEntryBean() {
    }
    
    public void setTimeModified(String aTimeModified) {
        this.timeModified = aTimeModified;
    }
    
    public String getTimeModified() {
        return timeModified;
    }
    
    public void setName(String aName) {
        this.name = aName;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setPath(String aPath){
        this.path = aPath;
    }
    
    public String getPath(){
        return this.path;
    }
    
    public void setFilePath(String aPath){
        this.filePath = aPath;
    }
    
    public String getFilePath(){
        return this.filePath;
    }
    
    /**
     * Groups digits in threes from the right. Input that already has a comma is only trimmed.
     */
    public void setSize(String aStr) {
        String tSize = aStr.trim();
        if(tSize.indexOf(",",0) == -1)
         {
            int tLen = tSize.length();
            // A three-character value needs no separator, so it is stored exactly as passed,
            // without the trim.
            if(tLen != 3){
                String tFormatSize = "";
                tLen = tSize.length();
                // For 1234567 the passes give ",567", then ",234,567", and the one-digit remainder
                // gives "1,234,567".
                while(tLen > 0){
                    if((tLen/3) < 1){
                        tFormatSize =  tSize.substring(0,tLen) + tFormatSize;
                        break;
                    }else{
                        tFormatSize = "," + tSize.substring(tLen-3,tLen) + tFormatSize;
                    }
                    tLen = tLen-3;
                }
                this.size = tFormatSize;
            }else{
                this.size = aStr;
            }
         }else{
               this.size = tSize;
         }

          // A length divisible by three leaves a leading comma: 123456 becomes ",123,456" and is
          // cut here to "123,456". An empty string passes through unchanged.
          if(size.indexOf(',') == 0){
             size = size.substring(1);
         }   
    }
    
    public String getSize() {
        return size;
    }
    
    /**
     * Uses the same grouping as setSize, but only for six or more characters (tLen/3 > 1). A
     * shorter value such as 12345 is stored as passed, and existing commas are not checked.
     */
    public void setAvailableSize(String aStr){
        String tSize = aStr.trim();
        int tLen = tSize.length();
        if((tLen/3) > 1){
            String tFormatSize = "";
            tLen = tSize.length();
            while(tLen > 0){
                if((tLen/3) < 1){
                    tFormatSize = tSize.substring(0,tLen) + tFormatSize;
                    break;
                }else{
                    tFormatSize = "," + tSize.substring(tLen-3,tLen) + tFormatSize;
                }
                tLen = tLen-3;
            }
            if(tFormatSize.indexOf(',') == 0){
                tFormatSize = tFormatSize.substring(1);
            }
            this.availableSize = tFormatSize;
        }else{
            this.availableSize = aStr;
        }
    }

    public String getAvailableSize(){
        return this.availableSize;
    }
    
    public void setFlashEntries(List<FlashEntryBean> aObjects) {
        this.flashEntries = aObjects;
    }
    
    public List<FlashEntryBean> getFlashEntries() {
        return this.flashEntries;
    }

    public void setFlashEntryType(int aType) {
        FlashEntryType = aType;
    }
    
    public int getFlashEntryType() {
        return FlashEntryType;
    }

    public void setSubDirExist(boolean aSubDirExist) {
        this.bSubDirExist = aSubDirExist;
    }
    /**
     * Returns the flag written by setStatus.
     */
    public boolean getReadOnly() {
        return status;
    }
    
    public void setStatus(boolean aStatus) {
        status = aStatus;
    }
    
    public boolean getSubDirExist() {
        return bSubDirExist;
    }

    
    /**
     * Returns false if any character is outside VALID_CHARS_FOR_DOSFS, or if the name ends in
     * "...". An empty name returns true.
     */
    public static boolean isValidFileName(String aFileName) {

        char ch;
        for(int i = 0; i < aFileName.length(); i++){
            ch =  aFileName.charAt(i);
            if(FlashEntryBean.VALID_CHARS_FOR_DOSFS.indexOf(ch) == -1){
                return false;
            }
        }
        if(aFileName.endsWith("...")){
            return false;
        }

        return true;
    }
    
    public void addFlashEntry(FlashEntryBean aFlashEntry) {
       if (flashEntries == null) {
          flashEntries = new ArrayList<FlashEntryBean>();
       }
	
       flashEntries.add(aFlashEntry);
       aFlashEntry.setParent(this);
     }
     
     /**
      * Leaves the removed entry's parent reference unchanged. The child list must already exist.
      */
     public void removeFlashEntry(FlashEntryBean aFlashEntry) {
        flashEntries.remove(aFlashEntry);
     }
     
     /**
      * Searches direct children only and returns the first whose path equals aPath.
      */
     public FlashEntryBean getFlashEntry(String aPath) {
          FlashEntryBean aObj = null;
          for (int i=0;i < flashEntries.size();i++){
              aObj = flashEntries.get(i);
               if(aPath.equals(aObj.getPath())){
                   return aObj;
               }
           }
          /*return null if no entry matches the path*/
          return null;
      }
     
     public FlashEntryBean getParent() {
       return parentObject;
     }
     
     public void setParent(FlashEntryBean aObj) {
        parentObject = aObj;
     }
    
     /**
      * Returns the text before the first slash, so "dev:/a/b" gives "dev:". A path with no slash
      * makes substring throw.
      */
     public String getDeviceName(){
         return path.substring(0,path.indexOf('/'));
     }
     
     /**
      * Runs the same character check as isValidFileName, without the rule on trailing dots.
      */
     public static boolean isValidString(String value) {
         
         char ch;
         for(int i = 0; i < value.length(); i++){
             ch =  value.charAt(i);
             if(FlashEntryBean.VALID_CHARS_FOR_DOSFS.indexOf(ch) == -1){
                 return false;
             }
         }
         return true;
     }
     
     public void setBootImage(boolean bootImage) {
        this.bootImage = bootImage;
    }
    
    public boolean getBootImage() {
        return bootImage;
    }

    public boolean isLEFS() {
        return LEFS;
    }

    public void setLEFS(boolean LEFS) {
        this.LEFS = LEFS;
    }

}
