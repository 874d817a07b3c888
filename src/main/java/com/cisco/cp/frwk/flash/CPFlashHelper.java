package com.cisco.cp.frwk.flash;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * CPFlashHelper is the internal implementation of "check flash space" and
 * "check flash availablity" checks. All sordid details are hidden within this
 * class.
 * 
 */
public class CPFlashHelper {

    private static final CPPLogger cpLogger = new CPPLogger(CPFlashHelper.class
            .getName());

    private static final String NEW_LINE_CHAR = "\n";
    private static final char COMMA_CHAR = ',';
    private CPCommonDevice device = null;
    private CPDeviceHelper helper = null;
    /**
     * Flash commands are listed in the array.
     */
    private static final String[] SH_FLASH = {"show flash:" , "dir /recursive"};
    /**
     * The following are output informations from flash command to be used for
     * flash parsing.
     */
    private static final String[] FREE_SPACE_PATTERN = {"bytes available",
            "bytes used"};
    private static final String[] LEFS_FREE_SPACE_PATTERN = { "bytes used,",
            "available,", "total" };
    private static final String[] LEFS_FILE_SYS_PATTERN = { "CompactFlash",
            "Name/status", "[deleted]" };
    private static final String[] FILE_LIST_HEADER = {"-#-", "term len 0"};
    
    private static final String DIR_CMD_PATTERN = "Directory of flash:/";
    private static final String DIR_CMD_OUTPUT_PARSE_ERROR = "%Error parsing";
    
    // Header line that identifies a DOSFS flash listing.
    private static final String DOSFS_ID_STR = "-#- --length-- -----date/time------ path";
    private static final String COLON_STRING = ":";

    /**
     * The entity is cast to CPCommonDevice, so any other CPNetworkEntity type throws
     * ClassCastException.
     */
    public CPFlashHelper(CPNetworkEntity device) {
        this.device = (CPCommonDevice) device;
        helper = CPDeviceHelper.getInstance();
    }
 
    /**
     * Get all the files.
     * 
     * @param checkCacheBeforeReachingDevice
     *            check cache to get file details before flash command is sent to
     *            device.
     * @return the List of all the files available in device flash.
     * @throws TransportException
     */
    public List<String> getAllFiles(boolean checkCacheBeforeReachingDevice)
            throws TransportException {
        // An empty list is returned when the device gives no output.
        List<String> fileList = new ArrayList<String>();
        String cmdOutput = null;
        
        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(SH_FLASH[0]);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, SH_FLASH[0]);
        }
        
        if (cmdOutput != null && !cmdOutput.equals("")) {
        	
        	cmdOutput = cmdOutput.trim();
        	
        	cpLogger.debug(SH_FLASH[0]+" command output"+cmdOutput);
        	
        	// Passing true keeps only the file name from each line.
        	fileList = getAllFileList(cmdOutput,true);
        	
        	// Only a DOSFS listing, recognised by its column header, is checked for directory
        	// entries. The recursive listing is then always fetched fresh from the device.
        	if(cmdOutput.indexOf(DOSFS_ID_STR) > -1){
				
        		cmdOutput = helper.getCLICommandFreshOutput(device, SH_FLASH[1]);
        		
        		// If the output contains the parse-error text, it is ignored and the list stays as
        		// show flash gave it.
        		if (cmdOutput != null && cmdOutput.indexOf(DIR_CMD_OUTPUT_PARSE_ERROR) < 0) {
        			StringTokenizer tocken = new StringTokenizer(cmdOutput,
        					NEW_LINE_CHAR);
        			
        			String line = null;
        			
        			while (tocken.hasMoreElements()) {
        				line = tocken.nextToken().trim();
        				
        				// "dir /recursive" prints one header per directory, such as "Directory of
        				// flash:/logs/". Stripping the prefix and the trailing slash leaves
        				// "logs", which is removed because show flash lists directories alongside
        				// files. The root header leaves an empty string and is skipped. remove
        				// takes out only the first equal entry.
        				if(line.indexOf(DIR_CMD_PATTERN) > -1 && line.endsWith("/")){
        					
        					line = line.replaceAll(DIR_CMD_PATTERN, "");
        					
        					if(!line.equals("")){
        						line = line.substring(0, line.lastIndexOf("/"));
            					fileList.remove(line);
        					}
        					
        				}
        			}
        		}
			}
        	
            cpLogger.debug("Flash file list of Device = "
                    + device.getHostIPAddress() + " :: " + fileList);
            
            return fileList;
            
        } else {
            /*
             * error case. trace. Don't log it.
             */
            return fileList;
        }
    }

    /**
     * Get all flash files available in the given flash card.
     * 
     * @param flashSlot
     *            flash card slot number i.e. 0 for internal flash, 1 for flash
     *            #1 etc.
     * @param checkCacheBeforeReachingDevice
     *            check cache to get file details before flash command is send to
     *            device.
     * @return The List of all the files available in flash card.
     * @throws TransportException
     */
    public List<String> getAllFiles(int flashSlot,
            boolean checkCacheBeforeReachingDevice) throws TransportException {
        ArrayList<String> fileList = new ArrayList<String>();
        if(flashSlot < 0){
        	return fileList;
        }
        
        String flashCmd = null;
        if (flashSlot == 0) {
            flashCmd = SH_FLASH[0];
        } else {
            // Slot 0 uses plain "show flash:" and slot 2 gives "show flash2:". Negative slots have
            // already returned an empty list.
            flashCmd = "show flash" + flashSlot + ":";
        }
        cpLogger.debug("Flash command :: " + flashCmd);

        String cmdOutput = null;
        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(flashCmd);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, flashCmd);
        }
        
        // Output carrying the CLI's "Invalid input detected" message is treated like no output and
        // gives an empty list.
        if (cmdOutput != null && !cmdOutput.equals("") && 
        		cmdOutput.indexOf("Invalid input detected") == -1) {
        	
        	cmdOutput = cmdOutput.trim();
        	
        	cpLogger.debug(flashCmd+" command output"+cmdOutput);
        	
        	boolean isFlashDOSFS = false;
        	
        	if(cmdOutput.indexOf(DOSFS_ID_STR) > -1){
        		isFlashDOSFS = true;
			}
        	
            StringTokenizer tocken = new StringTokenizer(cmdOutput,
                    NEW_LINE_CHAR);
            String line;
            boolean isLineContainsFileName = false;
            while (tocken.hasMoreElements()) {
                line = tocken.nextToken();
                line = line.trim();
                
                if(line.equals("")){
                	continue;
                }
                
                if(isFlashDOSFS){
                	
                	// In a DOSFS listing every non-blank line is a file except these: the summary
                	// with both byte counts, the "-#-" column header, a "term len 0" echo and the
                	// echo of the command itself.
                	if ( (line.indexOf(FREE_SPACE_PATTERN[0]) > -1 && line
                            .indexOf(FREE_SPACE_PATTERN[1]) > -1)
                            || line.startsWith(FILE_LIST_HEADER[0])
                            || line.indexOf(FILE_LIST_HEADER[1]) > -1
                            || line.indexOf(flashCmd) > -1) {
                        // do nothing
                    } else {
                    	isLineContainsFileName = true;
                    }
                	
                } else {
                	int cfIndex = line.indexOf(LEFS_FILE_SYS_PATTERN[0]);
                    // In other listings these lines are skipped: the summary with used, available
                    // and total, the command echo, the "Name/status" header and "[deleted]"
                    // entries.
                    if ((line.indexOf(LEFS_FREE_SPACE_PATTERN[0]) > -1
                                    && line.indexOf(LEFS_FREE_SPACE_PATTERN[1]) > -1 && line
                                    .indexOf(LEFS_FREE_SPACE_PATTERN[2]) > -1)
                            || line.indexOf(flashCmd) > -1
                            || line.indexOf(LEFS_FILE_SYS_PATTERN[1]) > -1
                            || line.indexOf(LEFS_FILE_SYS_PATTERN[2]) > -1) {
                        // Line doesn't contains file name.
                        // Do nothing
                    } else if (cfIndex > -1
                            && (line.endsWith(LEFS_FILE_SYS_PATTERN[0]) || (line
                                    .charAt(cfIndex + 12) != '/' && line
                                    .charAt(cfIndex + 12) != '.'))) {
                        // Line doesn't contains file name.
                        // Do nothing
                    } else {
                    	isLineContainsFileName = true;
                    }
                }
                
                if(isLineContainsFileName){
                	// The last space-separated token is kept as the file name. The line must
                	// contain a space: with none, lastIndexOf gives -1 and substring throws.
                	line = line.substring(line.lastIndexOf(" ")).trim();
                	fileList.add(line);
                	// Rest for next line parsing.
                	isLineContainsFileName = false;
                }
            }
            
            if(isFlashDOSFS){
            	
            	// Slot 0 gives "dir /recursive flash:" and slot 3 gives "dir /recursive flash3:".
            	String dirRecursiveCmd = "dir /recursive flash";
        		
        		if(flashSlot == 0){
        			dirRecursiveCmd = dirRecursiveCmd + COLON_STRING;
        		} else {
        			dirRecursiveCmd = dirRecursiveCmd + flashSlot + COLON_STRING;
         		}
        		
        		if (checkCacheBeforeReachingDevice) {
                    cmdOutput = checkAndGetFromCacheBeforeTryingDevice(dirRecursiveCmd);
                } else {
                    cmdOutput = helper.getCLICommandFreshOutput(device, dirRecursiveCmd);
                }

        		if (cmdOutput == null || cmdOutput.trim().equals("")) {
                    return fileList;
                }
        		
                tocken = new StringTokenizer(cmdOutput,
                        NEW_LINE_CHAR);
                
                // Slot 0 gives "Directory of flash:/" and slot 2 gives "Directory of flash2:/".
                // replaceAll treats the string as a regex, and it contains no special characters.
                String multiFlashDirCommand = "Directory of flash";
            	if(flashSlot == 0){
            		multiFlashDirCommand = multiFlashDirCommand + COLON_STRING + "/";
            	} else {
            		multiFlashDirCommand = multiFlashDirCommand + flashSlot + COLON_STRING + "/";            		
            	}
                
            	while (tocken.hasMoreElements()) {
    				line = tocken.nextToken().trim();
    				
    				// A header such as "Directory of flash1:/logs/" leaves "logs", which is
    				// dropped from the file list. The root header leaves an empty string and is
    				// skipped.
    				if(line.indexOf(multiFlashDirCommand) > -1 && line.endsWith("/")){
    					
    					line = line.replaceAll(multiFlashDirCommand, "");
    					
    					if(!line.equals("")){
    						line = line.substring(0, line.lastIndexOf("/"));
        					fileList.remove(line);
    					}
    					
    				}
    			}
            }
            
            cpLogger.debug("Flash file list of Device = "
                    + device.getHostIPAddress() + " :: " + fileList);
            
            return fileList;
            
        } else {
            /*
             * error case. trace. Don't log it.
             */
            return fileList;
        }
    }

    /**
     * Get the list of all files available in all the flash cards of a device.
     * 
     * @param checkCacheBeforeReachingDevice
     *            true to check the cache before reaching the device.
     * @return the HashMap of files available in each flash card & slot key value
     *         of the hash map determines slot.
     * @throws TransportException
     */
    public HashMap<Integer, List<String>> getAllFilesOnFlashCards(
            boolean checkCacheBeforeReachingDevice) throws TransportException {
        
        List<String> fileList = new ArrayList<String>();
        HashMap<Integer, List<String>> flashCardsSlotAndFilesHMap 
        		= new HashMap<Integer, List<String>>();
        
                
        HashMap<Integer, Long> flashCardsSlotAndFreeSpaceHMap 
        			= getConnectedFlashCardsSlotAndFreeSpace(checkCacheBeforeReachingDevice);
        
        if (flashCardsSlotAndFreeSpaceHMap != null
                && !flashCardsSlotAndFreeSpaceHMap.isEmpty()) {
            Set<Integer> flashSlots = flashCardsSlotAndFreeSpaceHMap.keySet();
            
            // One show command is sent per slot. Only slots that "show file systems" reported with
            // a numeric free size are listed.
            for (Integer slot : flashSlots) {
                fileList = getAllFiles(slot.intValue(), checkCacheBeforeReachingDevice);                
                flashCardsSlotAndFilesHMap.put(slot, fileList);
            }            
            return flashCardsSlotAndFilesHMap;
            
        } else {
            /*
             * error case. trace. Don't log it.
             */
            return flashCardsSlotAndFilesHMap;
        }
    }

    /**
     * Get the free space information in the given device.
     * 
     * @param checkCacheBeforeReachingDevice
     *            check the cache before reaching device
     * @return the free space in internal flash of the device
     * @throws TransportException
     */
    public long getFreeSpace(boolean checkCacheBeforeReachingDevice)
            throws TransportException {
        String cmdOutput = null;
        
        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(SH_FLASH[0]);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, SH_FLASH[0]);
        }
        
        // -1 means the free space could not be read. This covers no output, no summary line, or a
        // number that did not parse.
        long freeSpace = -1;
        if (cmdOutput != null) {

            int index = cmdOutput.indexOf(FREE_SPACE_PATTERN[0]);
            if (index != -1) {
                // Everything before "bytes available" is trimmed and only its last line is parsed,
                // so the number must start that line. For example, "4096 bytes available (8192
                // bytes used)" gives 4096. If the summary is the first line there is no newline
                // before it, and -1 is returned.
                String flashOutput = cmdOutput.substring(0, index).trim();
                int lastIndex = flashOutput.lastIndexOf(NEW_LINE_CHAR);
                if (lastIndex != -1) {
                    try {
                        freeSpace = Long.parseLong(flashOutput.substring(
                                lastIndex + 1).trim());
                    } catch (NumberFormatException ex) {
                        cpLogger
                                .error("CPFlashHelper.getFreeSpace() :: "
                                        + ex.toString());
                        return freeSpace;
                    }
                }
            } else {
                index = cmdOutput.indexOf(LEFS_FREE_SPACE_PATTERN[1]);
                if (index != -1) {
                    // The free figure runs from the first comma in the whole output up to
                    // "available,". For example, "1000 bytes used, 2000 available, 3000 total"
                    // gives "2000". A comma earlier in the output moves the start, the parse
                    // fails, and -1 is returned.
                    String freeSpaceString = cmdOutput.substring(
                            cmdOutput.indexOf(COMMA_CHAR) + 1, index).trim();
                    try {
                        freeSpace = Long.parseLong(freeSpaceString);
                    } catch (NumberFormatException ex) {
                        cpLogger
                                .error("CPFlashHelper.getFreeSpace() :: "
                                        + ex.toString());
                        return freeSpace;
                    }
                }
            }
            
            cpLogger.debug("Free space available in = "
                    + device.getHostIPAddress() + " :: " + freeSpace);
            
            return freeSpace;
            
        } else {
            cpLogger.error("CPFlashHelper.getFreeSpace() :: cmdOutput is null");
            return freeSpace;
        }
    }

    /**
     * Get the free space information in the given device for given flash card
     * slot.
     * 
     * @param flashSlot
     *            0 for internal flash #1, 1 for flash card #1, 2 for flash card
     *            #2 etc.
     * @param checkCacheBeforeReachingDevice
     *            check the cache before reaching device
     * @return the free space available in the device for the slot.
     * @throws TransportException
     */
    public long getFreeSpace(int flashSlot,
            boolean checkCacheBeforeReachingDevice) throws TransportException {
        // Negative slots return -1 without contacting the device.
        if(flashSlot < 0){
        	return -1;
        }
        String flashCmd = null;
        
        if (flashSlot == 0) {
            flashCmd = SH_FLASH[0];
        } else {
            flashCmd = "show flash" + flashSlot + ":";
        }
        cpLogger.debug("Flash command :: " + flashCmd);

        String cmdOutput = null;
        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(flashCmd);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, flashCmd);
        }
                
        long freeSpace = -1;
        if (cmdOutput != null) {

            int index = cmdOutput.indexOf(FREE_SPACE_PATTERN[0]);
            if (index != -1) {
                // Only the last line before "bytes available" is parsed, so the count must start
                // that line. A summary on the first line gives -1.
                String flashOutput = cmdOutput.substring(0, index).trim();
                int lastIndex = flashOutput.lastIndexOf(NEW_LINE_CHAR);
                if (lastIndex != -1) {
                    try {
                        freeSpace = Long.parseLong(flashOutput.substring(
                                lastIndex + 1).trim());
                    } catch (NumberFormatException ex) {
                        cpLogger.error("CPFlashHelper.getFreeSpace() :: "
                                + ex.toString());
                        return freeSpace;
                    }
                }
            } else {
                index = cmdOutput.indexOf(LEFS_FREE_SPACE_PATTERN[1]);
                if (index != -1) {
                    // The free figure runs from the first comma of the whole output up to
                    // "available,", as in getFreeSpace(boolean).
                    String freeSpaceString = cmdOutput.substring(
                            cmdOutput.indexOf(COMMA_CHAR) + 1, index)
                            .trim();
                    try {
                        freeSpace = Long.parseLong(freeSpaceString);
                    } catch (NumberFormatException ex) {
                        cpLogger.error("CPFlashHelper.getFreeSpace() :: "
                                + ex.toString());
                        return freeSpace;
                    }
                }
            }

            cpLogger.debug("Free space available in = "
                    + device.getHostIPAddress() + " :: " + freeSpace);

            return freeSpace;
        } else {
            cpLogger.error("CPFlashHelper.getFreeSpace() :: cmdOutput is null");
            return freeSpace;
        }
    }

    /**
     * Get the list of all the connected flash cards slot number (flash: -> 0, flash1: -> 1) and free space
     * available in each flash card for the device.
     * 
     * @param checkCacheBeforeReachingDevice
     *            - true if cache to be checked for response before reaching the
     *            device.
     * @return the HashMap containing flash number and available free space in
     *         it. Empty if the device returned no output.
     * @throws TransportException
     */
    public HashMap<Integer, Long> getConnectedFlashCardsSlotAndFreeSpace(
            boolean checkCacheBeforeReachingDevice) throws TransportException {
        String cmdOutput = null;
        String cli = "show file systems | include flash";
        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(cli);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, cli);
        }
        
        if (cmdOutput != null && cmdOutput.length() != 0) {

            return parseFileSystemsCommandOutput(cmdOutput);

        } else {
            /*
             * error case. trace. Don't log it.
             */
            return new HashMap<Integer, Long>();
        }

    }

    /**
     * Builds a map from slot to free bytes. Blank output gives an empty map.
     */
    private HashMap<Integer, Long> parseFileSystemsCommandOutput(
            String cmdOutput) {

        cpLogger.debug("Flash output: " + cmdOutput);
        HashMap<Integer, Long> flashSlotWithFreeSpaceHMap = new HashMap<Integer, Long>();
        if (cmdOutput != null
                && cmdOutput.trim().length() != 0) {
            StringTokenizer cmdTocken = new StringTokenizer(cmdOutput, "\n");

            while (cmdTocken.hasMoreElements()) {
                String aLine = cmdTocken.nextToken();
                // The "| include flash" filter also lets USB file systems through. They are
                // skipped so that only flash slots get a key.
                if (aLine.contains("usbflash")) {
                    // no need to consider usb as flash
                    continue;
                }

                // The "*" marker is removed so it is not counted as a column.
                if (aLine.contains("*")) {
                    aLine = aLine.replace("*", "");
                    aLine = aLine.trim();
                }
                StringTokenizer lineTocken = new StringTokenizer(aLine);

                long freeSpace = -1;
                int flashSlot = -1;
                // Columns are read by position: the second is parsed as free bytes and the fifth
                // as the prefix. A line with fewer than five columns throws
                // NoSuchElementException. A non-numeric second column throws
                // NumberFormatException. Neither is caught here.
                lineTocken.nextToken();
                String size = lineTocken.nextToken();
                if (size.contains("-")) {
                    // size not reported
                    continue;
                }
                size = size.trim();
                freeSpace = Long.parseLong(size);
                lineTocken.nextToken();
                lineTocken.nextToken();
                String slot = lineTocken.nextToken();
                if (slot.contains("flash0:")
                		|| slot.contains("flash:")) {
                    flashSlot = 0;
                } else {
                    // Index 5 is the character after "flash", so "flash2:" gives slot 2. Only one
                    // digit is read, so "flash12:" would give 1.
                    slot = slot.substring(5, 6);// single digit after "flash"
                    try {
                        flashSlot = Integer.parseInt(slot);
                    } catch (NumberFormatException ex) {
                        // No slot digit after the first five characters; the line is skipped.
                        continue;
                    }
                }
                cpLogger.debug("Flash Slot = " + flashSlot
                        + " :: Free space available = " + freeSpace);

                if (flashSlot > -1 && freeSpace > -1) {
                    // A slot that appears twice keeps the value from the later line.
                    flashSlotWithFreeSpaceHMap.put(flashSlot, freeSpace);
                }
            }
            return flashSlotWithFreeSpaceHMap;
        } else {
            cpLogger.debug("Flash output is null. Sending emoty map.");
            return flashSlotWithFreeSpaceHMap;
        }
    }

    /**
     * Check whether the given file is available in device's given flash.
     * 
     * @param fileName
     *            the file name to be searched.
     * @param device
     *            the device on which the file search will happen.
     * @param flashSlot
     *            the device specific flash slot.
     * @param checkCacheBeforeReachingDevice
     *            true if the cache should be checked for get response before
     *            reaching device.
     * @return true if the file is available in the flash slot of the device,
     *         false otherwise.
     * @throws TransportException
     */
    public boolean isFileAvailableInFlash(String fileName,
            CPCommonDevice device, int flashSlot,
            boolean checkCacheBeforeReachingDevice) throws TransportException {
        cpLogger.debug("File to be search in flash: " + fileName);

        // A null or empty name, or a null device, returns false before any command is sent.
        if (fileName == null || fileName.equals("") || device == null) {
            return false;
        }

        String flashCmd = null;
        if (flashSlot == 0) {
            flashCmd = SH_FLASH[0];
        } else {
            flashCmd = "show flash" + flashSlot + ":";
        }

        cpLogger.debug("Flash command: " + flashCmd);

        String shFlashOutput = null;
        if (checkCacheBeforeReachingDevice) {
            shFlashOutput = helper.getCLICommandOutput(device, flashCmd);
        } else {
            shFlashOutput = helper.getCLICommandFreshOutput(device, flashCmd);
        }

        cpLogger.debug("Flash output: " + shFlashOutput);

        if (shFlashOutput != null && !shFlashOutput.equals("") &&
        		shFlashOutput.indexOf("Invalid input detected") == -1) {

            StringTokenizer tocken = new StringTokenizer(shFlashOutput,
                    NEW_LINE_CHAR);

            while (tocken.hasMoreTokens()) {
                String line = tocken.nextToken();
                // Carriage returns are stripped so that CRLF lines can still end with the name.
                line = line.replace("\r", "");
                line = line.replace("\n", "");
                int index = line.lastIndexOf(fileName);
                if (index != -1) {
                    // A line matches only when the name ends it as a whole name, preceded by
                    // whitespace or '/', or starting the line.
                    if ((index + fileName.length()) == line.length()
                            && (index == 0
                                    || Character.isWhitespace(line.charAt(index - 1))
                                    || line.charAt(index - 1) == '/')) {
                        cpLogger.debug("File found in flash.");
                        return true;
                    }
                }
            }
        }
        return false;
    }

   
    
    /**
     * Get list of all files from given flash that matches the specified pattern.
     * 
     * @param slot
     *            the slot of the flash in which the files to be searched
     * @param pattern
     *            the pattern with which the file names to be matched
     * @return list of files in string format
     */
    public List<String> getFilesByExtension(int slot, String pattern,
            boolean checkCacheBeforeReachingDevice) throws TransportException {
        String showFlashCLI = null;
        // Zero and negative slots both use the internal flash command.
        if (slot<=0) {
            showFlashCLI = SH_FLASH[0];
        } else {
            showFlashCLI = "show flash" + slot + ":";
        }
        // The pattern goes into the device's include filter, so only matching lines come back.
        showFlashCLI = showFlashCLI + " | include "
                + pattern;
        cpLogger.debug("Flash command :: " + showFlashCLI);

        ArrayList<String> fileList = new ArrayList<String>();

        String cmdOutput = null;
        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(showFlashCLI);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, showFlashCLI);
        }

        if (cmdOutput != null && !cmdOutput.equals("")) {

            cmdOutput = cmdOutput.trim();
            
            // Passing false keeps whole lines rather than cutting them down to the file name.
            return getAllFileList(cmdOutput,false);

        } else {
            /*
             * error case. trace. Don't log it.
             */
            return fileList;
        }
    }
    
    /**
     * Shared parser for show flash output. When isIncludeFileNameAlone is true, only the last
     * token of each file line is kept; when false, the whole line is kept. The command echo is
     * matched against "show flash:" only.
     */
    private List<String> getAllFileList(String cmdOutput,
			boolean isIncludeFileNameAlone){
    	
    	ArrayList<String> fileList = new ArrayList<String>();
    	
    	StringTokenizer tocken = new StringTokenizer(cmdOutput,
                NEW_LINE_CHAR);

        String line;
        boolean isLineContainsFileName = false;
        boolean isFlashDOSFS = false;
    	
    	if(cmdOutput.indexOf(DOSFS_ID_STR) > -1){
    		isFlashDOSFS = true;
    	}
        
        while (tocken.hasMoreElements()) {
            line = tocken.nextToken();
            line = line.trim();
            
            if(line.equals("")){
            	continue;
            }
            
            if(isFlashDOSFS){
            	
            	if ( (line.indexOf(FREE_SPACE_PATTERN[0]) > -1 && line
                        .indexOf(FREE_SPACE_PATTERN[1]) > -1)
                        || line.startsWith(FILE_LIST_HEADER[0])
                        || line.indexOf(FILE_LIST_HEADER[1]) > -1
                        || line.indexOf(SH_FLASH[0]) > -1) {
                    // do nothing
                } else {
                	isLineContainsFileName = true;
                }
            	
            } else {
            	int cfIndex = line.indexOf(LEFS_FILE_SYS_PATTERN[0]);
                if ((line.indexOf(LEFS_FREE_SPACE_PATTERN[0]) > -1
                                && line.indexOf(LEFS_FREE_SPACE_PATTERN[1]) > -1 && line
                                .indexOf(LEFS_FREE_SPACE_PATTERN[2]) > -1)
                        || line.indexOf(SH_FLASH[0]) > -1
                        || line.indexOf(LEFS_FILE_SYS_PATTERN[1]) > -1
                        || line.indexOf(LEFS_FILE_SYS_PATTERN[2]) > -1) {
                    // Line doesn't contains file name.
                    // Do nothing
                } else if (cfIndex > -1
                        && (line.endsWith(LEFS_FILE_SYS_PATTERN[0]) || (line
                                .charAt(cfIndex + 12) != '/' && line
                                .charAt(cfIndex + 12) != '.'))) {
                    // Line doesn't contains file name.
                    // Do nothing
                } else {
                	isLineContainsFileName = true;
                }
            }
            
            if(isLineContainsFileName){
            	
            	if(isIncludeFileNameAlone){
            		// The file name is the last space-separated token. A line with no space makes
            		// substring throw.
            		line = line.substring(line.lastIndexOf(" ")).trim();	
            	}
            	
            	fileList.add(line);
            	
            	// Rest for next line parsing.
            	isLineContainsFileName = false;
            }
        }
        return fileList;
    }
    
    /**
     * Callers come through here when a cached response may be used. Otherwise they call
     * getCLICommandFreshOutput directly.
     */
    private String checkAndGetFromCacheBeforeTryingDevice(String cli)
            throws TransportException {

        String response = helper.getCLICommandOutput(device, cli);
        return response;
    }
    
    
    /**
     * Get the list of all the directories of all the flashcards for a device
     * 
     * @param checkCacheBeforeReachingDevice
     *            - true if cache to be checked for response before reaching the
     *            device.
     * @return the HashMap containing flash number and available directories in
     *         it. ket is 0 for internal flash
     * @throws TransportException
     */
    public HashMap<Integer, List<String>> getAllDirectories(
            boolean checkCacheBeforeReachingDevice) throws TransportException {

        String cmdOutput = null;
        String command = "dir /recursive all-filesystems";
        
        HashMap<Integer, List<String>> directoryHMap = new HashMap<Integer, List<String>>();

        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(command);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, command);
        }

        if (cmdOutput != null && !cmdOutput.equals("")) {

            // Lines are split on "\r\n" only. Output that uses a bare "\n" stays a single element.
            String[] strArray = cmdOutput.split("\r\n");
            String currentSlot = null;
            List<String> dirList = null;
            if (strArray != null) {
                
                String dir = null;
                
                // This matches a '/' followed by any character other than '*'. A bare root header
                // ending in ":/" does not match, so "/" is added to each list separately.
                final Pattern excludeDirPattern = Pattern.compile("[/][^*]");
                for (String str : strArray) {
                	
                	// Only "Directory of ..." header lines whose first colon comes after "flash"
                	// are used. File lines and USB headers are ignored.
                	if(str.startsWith("D") && str.indexOf("flash") != -1 && str
                			.indexOf("flash")  < str.indexOf(COLON_STRING)
                			&& str.indexOf("usbflash") == -1){
                	
                		if (currentSlot == null) {
                			
                			// The slot is the character before the first colon. "flash:" gives
                			// 'h', which is stored as slot 0, and "flash2:" gives '2'. Only
                			// single-digit slots are told apart.
                			currentSlot = str.substring(str
                					.indexOf(COLON_STRING) - 1,
                					str.indexOf(COLON_STRING));
                			
                			dirList = new ArrayList<>();
                			
                		} else if (currentSlot.equals(str.substring(
                				str.indexOf(COLON_STRING) - 1,
                				str.indexOf(COLON_STRING)))) {
                			
                			if(excludeDirPattern.matcher(str).find()){
                				
    							dir = str
    									.substring(
    											str.indexOf(COLON_STRING) + 1)
    									.trim();
    							if (!dirList.contains(dir)) {
    								dirList.add(dir);
    							}
                			}
                			
                		} else {
                			
                			// Before switching to the next slot, the finished list gets the root
                			// and is stored under its slot key.
                			if (!dirList.contains("/")) {
								dirList.add("/");
							}
                			
                			if(currentSlot.equals("h")){
                				directoryHMap.put(0, dirList);
                			} else {
                				directoryHMap.put(Integer.parseInt(currentSlot), dirList);
                			}
                			
                			currentSlot = str.substring(str
                					.indexOf(COLON_STRING) - 1,
                					str.indexOf(COLON_STRING));
                			
                			dirList = new ArrayList<>();
                			
                			if(excludeDirPattern.matcher(str).find()){
                				
                				dir = str
                						.substring(str.indexOf(COLON_STRING) + 1)
                						.trim();
                				if (!dirList.contains(dir)) {
                					dirList.add(dir);
                				}
                			}
                		}
                	}
                }
            }
            // The last slot has no following header to trigger storing it, so it is stored here.
            if (currentSlot != null) {
				if (!dirList.contains("/")) {
					dirList.add("/");
				}
				if(currentSlot.equals("h")){
    				directoryHMap.put(0, dirList);
    			} else {
    				directoryHMap.put(Integer.parseInt(currentSlot), dirList);
    			}
			}
            return directoryHMap;

        } else {
            /*
             * error case. trace. Don't log it.
             */
            return directoryHMap;
        }

    }
    
    
    /**
     * Get the list of all the directories of specified flashcards for a device
     * 
     * @param flashSlot
     *            0 for internal flash, otherwise the flash card slot number.
     * @param checkCacheBeforeReachingDevice
     *            - true if cache to be checked for response before reaching the
     *            device.
     * @return the List of directories available in the flash card, always
     *         including "/"
     * @throws TransportException
     */
    public List<String> getDirectories(int flashSlot,
            boolean checkCacheBeforeReachingDevice) throws TransportException {

        String cmdOutput = null;
        String command = null;
        
        List<String> dirList = new ArrayList<String>();
            	
        if (flashSlot == 0) {
            command = "dir /recursive flash:";
        } else {
            command = "dir /recursive flash" + flashSlot + ":";
        }

        if (checkCacheBeforeReachingDevice) {
            cmdOutput = checkAndGetFromCacheBeforeTryingDevice(command);
        } else {
            cmdOutput = helper.getCLICommandFreshOutput(device, command);
        }

        if (cmdOutput != null && !cmdOutput.equals("")) {

            String[] strArray = cmdOutput.split("\r\n");
            if (strArray != null) {

                String dir = null;

                final Pattern excludeDirPattern = Pattern.compile("[/][^*]");
                for (String str : strArray) {
                	
                	// Any line with a '/' followed by a character other than '*' is taken, and the
                	// text after its first colon becomes the entry. For example, "Directory of
                	// flash:/logs/" gives "/logs/". With no colon, indexOf returns -1 and the
                	// whole line is used.
                	if (excludeDirPattern.matcher(str).find()) {
                		
                		dir = str
                				.substring(str.indexOf(COLON_STRING) + 1)
                				.trim();
                		
                		if (!dirList.contains(dir)) {
                			dirList.add(dir);
                		}
                	}
                }
            }
            
        	// The root is always present, even when no line matched.
        	if (!dirList.contains("/")) {
        		dirList.add("/");
        	}
        	
            return dirList;

        } else {
            /*
             * error case. trace. Don't log it.
             */
            return dirList;
        }

    }
}
