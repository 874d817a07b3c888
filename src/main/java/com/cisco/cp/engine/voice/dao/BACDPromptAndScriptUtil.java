package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.voice.datamodel.BACDPrompt;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.BACDScript;
import com.cisco.cp.engine.voice.datamodel.CPPromptsScripts;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
 * This class is used to handle the common functionalities among different DAOs for the BACD Prompt and Script configuration 
 * 
 */
public class BACDPromptAndScriptUtil {
	
	public final static CPLogger logger = new CPLogger(BACDPromptAndScriptUtil.class.getName());
	
	/**
	 * A line is treated as the free-space summary only when all three of these fragments appear in
	 * it.
	 */
	static String[] LEFS_FREE_SPACE_PATTERN = { "bytes used,",
            "available,",
            "total" };

	static String[] LEFS_FILE_SYS_PATTERN = { "CompactFlash",
		    "Name/status",
		    "[deleted]" };
	
	static String NEW_LINE_CHAR = "\n";
	
	/**
	 * Executes the show flash command on the device and parses the file information from its output
	 * 
	 * @param bacdPS - Instance of {@link BACDPromptsAndScripts} which has the device instance and where the parsed value will get stored
	 * @param showFlashCLI - Show flash command using which the file informations to be retrieved
	 * @param flashSlot - Flash slot of the device
	 * @param isReadFromCache - Flag indicates whether the file information needs to be retrieved from cache or fresh copy from the device
	 * @throws DataAccessException - Thrown while device communication issues occurs
	 */
	final protected void executeShowFlashAndProcessOutput(BACDPromptsAndScripts bacdPS, String showFlashCLI, String flashSlot,boolean isReadFromCache) throws DataAccessException {
		String showFlashOp = null;
		try{
			if(isReadFromCache){
				// The cached path may return output from an earlier run of the same CLI. The fresh
				// path always queries the device.
				showFlashOp = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) bacdPS.getDevice(), showFlashCLI);
			} else {
				showFlashOp = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) bacdPS.getDevice(), showFlashCLI);
			}
			
			logger.debug("Show flash output for the CLI : " + showFlashCLI + " ::\n" + showFlashOp);
			// The same output is scanned twice, once per extension: ".au" files become prompts and
			// ".tcl" files become scripts.
			parseFilesByExtension(bacdPS, showFlashOp, flashSlot, ".au");
			parseFilesByExtension(bacdPS, showFlashOp, flashSlot, ".tcl");
		} catch (TransportException te){
			// Transport failures reach callers only as DataAccessException, with the cause kept.
			throw new DataAccessException(te.getMessage(),te);
		}
	}
	
	public static String getDirectoryPath (){
		String path = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		// Two levels above the engine resource root. It is used as the FTP parent directory for
		// uploads.
		return path + File.separator + ".." + File.separator + ".." + File.separator + "localFTPHome" + File.separator;
	}
	
	
	/**
	 * Parses the files with the given extension from the show flash output and associates them as prompts or scripts
	 * 
	 * @param bacdPS, this is the BACDPromptsAndScripts object under processing
	 * @param flashOp, this is the actual output of the show flash command on the device
	 * @param flashSlot, this argument represents the flash slot of the device which can be null for the devices which does not support the same
	 * @param extension, the file extension to look for (".au" for prompts, anything else for scripts)
	 */
	private static void parseFilesByExtension(BACDPromptsAndScripts bacdPS,
			String flashOp, String flashSlot, String extension ) throws DataAccessException {
		
		// Null or blank output adds no prompts or scripts.
		if(flashOp != null && !flashOp.trim().equals("")){
			
			// Parse the show flash output where the format is as follows
			/*
			-#- --length-- -----date/time------ path
			 7      1338 Sep  9 2010 16:20:50 cue_appversion.cfg
			 6      2671 Sep  4 2010 16:48:44 cue-appversion.cfg
			 2       736 Aug 26 2010 22:22:33 new.au
			 3         0 Aug 24 2010 20:11:08 CUESLOGS.FLG
			 1         0 Mar 18 2002 00:50:04 CUETLOGS.FLG
			22        35 May  9 2010 15:32:28 sip280.loc
			21        20 May  9 2010 15:31:08 wwwrootl.htm
			45      1417 May  9 2010 15:24:20 share.tcl
			41       208 May  9 2010 15:24:02 sip280.tcl
			40       181 May  9 2010 15:22:42 logging_window.tcl
			39       585 May  9 2010 15:22:42 getconfig.tcl
			38       537 May  9 2010 15:22:42 custom_menu.tcl
			37      2715 May  9 2010 15:22:42 cli.tcl
			36      1008 May  9 2010 15:22:42 logging.tcl
			35      2542 May  9 2010 15:22:42 edit.tcl
			34      1018 May  9 2010 15:22:42 lcl_init.tcl
			33       190 May  9 2010 15:22:42 star_codes.tcl
			32       606 May  9 2010 15:22:42 vm_init.tcl
			31       500 May  9 2010 15:22:42 gather.tcl
			30      3360 May  9 2010 15:22:42 srvr_sel.tcl
			29      3151 May  9 2010 15:22:42 ivr_itut.tcl
			28      2147 May  9 2010 15:22:42 ivr_ukl.tcl
			27      6547 May  9 2010 15:22:42 ivr.tcl
				     
		    88644 bytes used, 91318460 available, 91407104 total
		    .....
		    */
			
			if(flashOp.indexOf("-#- --length-- -----date/time------ path") > -1){
			
			// Only output carrying the numbered "-#-" column header is read in this format. Any
			// other non-blank output goes to the LEFS-style parser in the else branch.
			StringTokenizer showFlashTocken = new StringTokenizer(flashOp,"\n");
			while (showFlashTocken.hasMoreTokens()){
				
				String aLine = showFlashTocken.nextToken();
				// Carriage returns are stripped so that CRLF output still passes the
				// endsWith(extension) test below.
				aLine = aLine.replaceAll("\\r", "");
				//Skip the BLANK line and the lines containing -#- and show flash in it.
				if(aLine == null || aLine.trim().equals("") || aLine.indexOf("-#-") > -1 || aLine.indexOf("show flash") > -1 || aLine.indexOf("bytes available") > -1){
					continue;
				}
				if(!aLine.endsWith(extension)){
					continue;
				}
				Calendar cal = Calendar.getInstance();
				
				//Other information which is a part of show flash output
				int month = -1;
				int date = -1;
				int year = -1;
				int hr = -1;
				int min = -1;
				int sec = -1;
				
				// Trimmed before tokenizing so that leading spaces cannot shift the token index.
				// For "27 6547 May 9 2010 15:22:42 ivr.tcl", index 1 is the size, 2 is the month,
				// 3 the day, 4 the year, 5 the time and 6 the path.
				aLine = aLine.trim();
				StringTokenizer aLineTocken = new StringTokenizer(aLine);
				int index = 0;
				Integer size = null;
				String name = "";
				String directory = null;
				while (aLineTocken.hasMoreTokens()){
					String tocken = aLineTocken.nextToken();
					tocken = tocken.trim();
					switch (index) {
						// A non-numeric size token throws NumberFormatException out of this
						// method.
						case 1: size = new Integer(tocken);break;
						case 2:
							int mCount=0;
							// The loop stops at the first entry whose short or full name matches,
							// ignoring case. The month is that index plus one, so the first entry
							// gives 1. If nothing matches, mCount ends at the array length.
							for(;mCount < BACDPromptsAndScriptsIF.MONTHS_3_CHAR.length; mCount++){
								tocken = tocken.toLowerCase();
								String aMonth_3_char = BACDPromptsAndScriptsIF.MONTHS_3_CHAR[mCount].toLowerCase();
								String aMonth = BACDPromptsAndScriptsIF.MONTHS[mCount].toLowerCase();
								if(aMonth_3_char.equals(tocken) || aMonth.equals(tocken)){
									break;
								}
							}
							month = mCount + 1;
							break;
						case 3: date = Integer.parseInt(tocken);break;
						case 4: year = Integer.parseInt(tocken);break;
						case 5:
							// The time must have three colon-separated parts. Fewer parts throw
							// ArrayIndexOutOfBoundsException.
							String[] time = tocken.split(":");
							hr = Integer.parseInt(time[0].trim());
							min = Integer.parseInt(time[1].trim());
							sec = Integer.parseInt(time[2].trim());
							break;
						case 6: 
							//check if the next parameter is a m number token or it is a path token
							//if next is a path then assign path else assign name 
							if (aLineTocken.hasMoreElements()){
								tocken = aLineTocken.nextToken();
							}
							// Everything before the last slash is the directory. With flashSlot
							// "1", "disco/femto.au" gives directory "flash1:disco/" and name
							// "femto.au". A bare name with a null slot gives "flash:".
							if(tocken.indexOf("/") > -1){
								int slashIndex = tocken.lastIndexOf("/");
								directory = tocken.substring(0, slashIndex);
								name = tocken.substring(1 + slashIndex);
							} else {
								directory = null;
								name = tocken;
							}
							if(directory == null){
								if(flashSlot == null){
									directory = "flash" + ":";
								}else {
									directory = "flash" + flashSlot + ":";
								}
							
							} else {
								if(flashSlot == null){
									directory = "flash" + ":" + directory + "/";
								}else {
									directory = "flash" + flashSlot + ":" + directory + "/";
								}
							}
							break;
					}
					index++;
				}
				
				CPPromptsScripts dataModel = null;
				if(".au".equals(extension)){
					dataModel = new BACDPrompt();
				} else {
					dataModel = new BACDScript();
				}
				dataModel.setName(name);
				dataModel.setDirectoryName(directory);
				//The Calendar month field is 0 based, from 0 (JANUARY) to 11 (DECEMBER)
				cal.set(year, month - 1, date, hr, min, sec);
				// The timestamp is stored as Date.toString() text in the JVM default time zone.
				dataModel.setLastModified(cal.getTime().toString());
				dataModel.setSize(size);
				
				if(".au".equals(extension)){
					bacdPS.associatePrompts((BACDPrompt) dataModel);
				} else {
					bacdPS.associateScripts((BACDScript) dataModel);
				}
				
				logger.debug("A BACD File information :: Name = " + dataModel.getName() + ", Directory Name = " + dataModel.getDirectoryName() + ", Size = " + dataModel.getSize() + ", Last Modified = " + dataModel.getLastModified());
				
				}
			} else {
			/*
			4621000 bytes used, 23255032 available, 27876032 total
			Contents of flash:/
			disco/			      6    FILE
			cue-2.6.0.1.pkg             12019712    FILE
			cue_appversion.cfg			253    FILE
			disco/cue-2.6.0.1.pkg       12019712    FILE
			disco/femto.au               5534    FILE
			disco/kalvana.au             7755    FILE
			disco/cue-2.6.0.1.pkg       12019712    FILE
			disco/CUESLOGS.FLG              0    FILE
			disco/CUETLOGS.FLG              0    FILE
			disco/cue_appversion.cfg			253    FILE
			disco/echo.au               9005    FILE
			disco/farewell.au          11561    FILE
			disco/femto.au               5534    FILE
			disco/idiot.au              12033    FILE
			disco/kalvana.au             7755    FILE
			disco/mad_sorcerer.au       11905    FILE
			disco/randomly.au           10082    FILE
			disco/silence.au              942    FILE
			disco/welcome.au           11217    FILE
			disco/zammer.au            14715    FILE
			disco/debug_log.log        22      FILE

			disco: directory full, subdirectory infos missing
			*/
			//Now parse the flash output line by line
			StringTokenizer tocken = new StringTokenizer(flashOp, NEW_LINE_CHAR);
			while (tocken.hasMoreElements()){
				
				String line = tocken.nextToken().trim();
				
				int cfIndex = line.indexOf(LEFS_FILE_SYS_PATTERN[0]);
				//Skip the lines like, if (LEFS_FREE_SPACE_PATTERN[0] || LEFS_FREE_SPACE_PATTERN[1] || LEFS_FREE_SPACE_PATTERN[2] || LEFS_FILE_SYS_PATTERN[0]|| LEFS_FILE_SYS_PATTERN[1]|| LEFS_FILE_SYS_PATTERN[2])"
				if((line.indexOf(LEFS_FREE_SPACE_PATTERN[0]) > -1 && line.indexOf(LEFS_FREE_SPACE_PATTERN[1]) > -1 && line.indexOf(LEFS_FREE_SPACE_PATTERN[2]) > -1)|| line.indexOf("show flash") > -1 || line.indexOf(LEFS_FILE_SYS_PATTERN[1]) > -1 || line.indexOf(LEFS_FILE_SYS_PATTERN[2]) > -1 || ! (line.endsWith(extension)) || (cfIndex > -1 && (line.endsWith(LEFS_FILE_SYS_PATTERN[0]) || (line.charAt(cfIndex + 12) != '/' && line.charAt(cfIndex + 12) != '.')))){
					continue;
				}
				
				Integer size = null;
				String fileName = "";
				String directory = null;
				
				// Each line is read in groups of three tokens. The first is discarded, the second
				// is the size and the third is the path. Fewer tokens make nextToken throw
				// NoSuchElementException.
				StringTokenizer sToken = new StringTokenizer(line.trim(), " ");
				while(sToken.hasMoreTokens()){
					sToken.nextToken();
					String sizeStr = sToken.nextToken();
					try{
						// A bad size is only logged, and the entry is still added with a null
						// size.
						size = Integer.parseInt(sizeStr);
					}catch(Exception e){
						logger.error(e.getMessage());
					}
					String name = sToken.nextToken();
					fileName = name;
					if(name.indexOf("/") > -1){
						fileName = name.substring(name.lastIndexOf("/") + 1);
						directory = name.substring(0,name.lastIndexOf("/"));
					}
					
					if(directory == null){
						if(flashSlot == null){
							directory = "flash" + ":";
						}else {
							directory = "flash" + flashSlot + ":";
						}
					
					} else {
						if(flashSlot == null){
							directory = "flash" + ":" + directory + "/";
						}else {
							directory = "flash" + flashSlot + ":" + directory + "/";
						}
					}
					CPPromptsScripts dataModel = null;
					if(".au".equals(extension)){
						dataModel = new BACDPrompt();
					} else {
						dataModel = new BACDScript();
					}
					// This format carries no date, so lastModified is left unset.
					dataModel.setName(fileName);
					dataModel.setDirectoryName(directory);
					dataModel.setSize(size);
					
					if(".au".equals(extension)){
						bacdPS.associatePrompts((BACDPrompt) dataModel);
					} else {
						bacdPS.associateScripts((BACDScript) dataModel);
					}
					
					logger.debug("A BACD File information :: Name = " + dataModel.getName() + ", Directory Name = " + dataModel.getDirectoryName() + ", Size = " + dataModel.getSize() + ", Last Modified = " + dataModel.getLastModified());
				}
			}
		}
	}
	}
	
}
