package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.dao.ModuleApplicationUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.CPUIDeviceUtils;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.FlashEntryBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;
import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides the services needed to create, delete and modify file manager
 * entries.  It manages operations such as copy, cut, paste, delete, rename, and create.
 */

public class FlashManagementService implements UIServiceInterfaceEx
{
    
    private static final CPLogger cpLogger = new CPPLogger(FlashManagementService.class.getName());
    
    public static final String regex = "(?mid)^( *!* *)hostname [\\p{Print}]+";
    /**
     * device is static and shared by every instance. initFileList, readFiles, deliverCommands,
     * removeFTPPassiveMode and isUploadingIosImage reassign it, and the static size, space and
     * create helpers act on whichever device was set last.
     */
    public static CPCommonDevice device = UIUtils.getDevice();
    public static CPDeviceHelper helper = CPDeviceHelper.getInstance();
    
            
    List<FlashEntryBean> flashObjList = new java.util.ArrayList<FlashEntryBean>();
    private Vector deviceList = new Vector();
    
    /** filePath for IOS Images*/
    private String imageDirWithFlashForDwLoad = "";
    /** IOS image to be uploaded*/
    private String imageToBeUploaded = "";
    /** Password of the local FTP server for the current download*/
    private String ftpPassword = "";
    
    public static final String CURRENT_FILES_XML = "SDM_CurrentFiles.xml";
    /**
     * Selectors accepted by readFiles for the kind of file systems to list.
     */
    public static final int FLASH_DEVICES_EXCPETTOKEN = 0;
    public static final int USBFLASH_DEVICES = 1;
    public static final int USBTOKEN_DEVICES = 2;
    public static final int USBDEVICE = 3;
    public static final int COPY_TIMEOUT = 6000;
    public static final String COPY_COMMAND = "copy";
    public static final String RENAME_COMMAND = "rename";
    public static final String NO_BOOT_SYSTEM_COMMAND= "no boot system";
    public static final String BOOT_SYSTEM_COMMAND = "boot system";
    public static final String FORMAT_COMMAND = "format";
    public static final String ERASE_COMMAND = "erase";
    public static final String DELETE_COMMAND = "delete /force /recursive";
    public static final String SQUEEZE_COMMAND = "squeeze";
    public static final String MAKE_FOLDER_COMMAND = "mkdir";
    public static final String SHOW_FILE_COMMAND = "show file information ";
    public static final String RENAME_REPLY_DESTINATION = "destination filename";
    public static final String DIR_COMMAND = "dir";
    public static final String COPY_REPLY_DESTINATION = "Destination filename";
    public static final String COPY_REPLY_OVERWRITE = "Do you want to over write";
    public static final String SQUEEZE_TAKE_WHILE ="Squeeze operation may take a while";
    public static final String COPY_REPLY_LEFS = "before copying";
    public static final String CREATE_REPLY = "Create directory filename";
    public static final String FORMAT_REPLY = "confirm";
    public static final String REPLY_NEWLINE = "\n";
    public static final String LINE_SEPARATOR = "\n";
    public static final String REPLY_Y = "y";
    public static final String REPLY_N = "n\n";
    public static final int COMMAND_TIMER = 30;
    public static final String FTP_JVM_BIND_EXCEPTION = "java.net.BindException: Address already in use: JVM_Bind";
    /**
     * File-count limits used by maxFilesLimitReached: 32 for the c83 and 17xx-on-12.2(13)T case,
     * 64 for other 12.2 releases, 256 otherwise.
     */
    public static final int MAX_SIZE_C83 = 32;
    public static final int MAX_SIZE_122 = 64;
    public static final int MAX_SIZE_GENERAL = 256;
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("Utilities");  // Class specific locale.
    private static String errorMsg = featureLocale.getI18NString("UTIL_1_AN_ERROR_HAS");
    
    public FlashManagementService()
    {
        
    }
    
    /**
     * These interface operations return null. Entries are changed through the named methods of
     * this class instead.
     */
    public AbstractCommand[] createItem(Object itm) throws Exception {
        return null;
    }
    
    public AbstractCommand[] deleteItem(Object itm) throws Exception {
        return null;
    }
    
    public AbstractCommand[] deleteItems(Object[] items) throws Exception {
        return null;
    }
    
    /**
     * Type 0 selects flash file systems other than USB tokens.
     */
    public List getAllItems(List args) throws Exception {
        // Lists the flash devices except tokens
        return initFileList(0);
    }
    
    public Object getItem(Map id) throws Exception {
        return null;
    }
    
    public AbstractCommand[] updateItem(Object itm) throws Exception {
        return null;
    }
    
    public AbstractCommand[] updateItem(Object newItm, Object oldItm,
                                        List changes) throws Exception {
        return null;
    }
    
    /**
     * This method is mainly used to push the InteractiveConfiglet
     * @param copyCli String
     * @throws CPException
     */
    private void pushInteractiveConfigletForCopy(String copyCli)throws CPException
    {
        // The first reply pair answers any "?" confirmation with an empty reply. The "#" exec
        // prompt marks the end of the copy.
        final String[] DOWNLOAD_CONFIRM = {"?"};
        final String[] IOS_PROMPT = {"#"};
        final int DOWLOAD_WAIT_TIME = 1200;
        final int CMD_RETRAY = 1;
        
        
        
        CPNetworkEntity dev = UIUtils.getDevice();
        InteractiveCommandValues invCommand = new InteractiveCommandValues();
        
        //Set the wait time
        invCommand.setMaxWaitingTime(DOWLOAD_WAIT_TIME);
        //Set the download cli
        invCommand.setCommand(copyCli);
        //Answer any confirmation prompt with an empty reply
        invCommand.setReplyPair(DOWNLOAD_CONFIRM, "" , 2);
        //IF Prompt is received then the download is completed
        invCommand.setReplyPair(IOS_PROMPT, "" , 1);
        
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(dev);
        // Set it
        devConf.setInteractiveCommand(invCommand);
        
        TransportResult[] transportResult = CPTransportUtil.pushConfigToDevice
                (dev, new DeviceConfiglet[] { devConf });
        // A missing result, a non-zero result code or an error output without a completed copy
        // is reported to the caller.
        if(transportResult == null || transportResult.length == 0 || transportResult[0] == null
                || transportResult[0].getResultCode() != 0)
        {
            throw new CPException(errorMsg);
        }
        InteractiveCommandResults[] invResult = transportResult[0].getInteractiveCommandResult();
        if(invResult != null && invResult.length > 0 && invResult[0] != null
                && invResult[0].getRawCommandOutput() != null)
        {
            String output = invResult[0].getRawCommandOutput().toLowerCase();
            if(output.contains("error") && !output.contains("bytes copied in"))
            {
                throw new CPException(errorMsg);
            }
        }
        cpLogger.debug("TransportResult obtained is : " + transportResult.toString());
    }
    
    /**
     * Copies the flash image to tftp.
     *
     * @param   tftpIpAddress ip of the tftp to be used as destination.
     * @throws  CPException if the copy operation fails.
     */
    public void copyFlashToTftp(String tftpIpAddress)
    throws CPException
    {
        cpLogger.debug("Inside  copyFlashToTftp");
        // Called for its side effect of setting imageDirWithFlashForDwLoad, which the copy command
        // below needs. The returned name is not used.
        getIosImageName();
        String cli = "copy " + imageDirWithFlashForDwLoad + " tftp://" + tftpIpAddress;
        pushInteractiveConfigletForCopy(cli);
    }
    
    /**
     * Copies running config to tftp.
     *
     * @param   tftpIpAddress ip of the tftp to be used as destination.
     * @throws  CPException if the copy operation fails.
     */
    public void copyRunningConfigToTftp(String tftpIpAddress)
    throws CPException
    {
        cpLogger.debug("Inside  copyRunningConfigToTftp");
        // The destination file is named after the selected device, as RunningConfig_<device>.
        String cli ="copy running-config tftp://" + tftpIpAddress + "/RunningConfig_" +
                UIUtils.getSelectedDevice();
        pushInteractiveConfigletForCopy(cli);
    }
    
    /**
     * This method is intended to get IOS image name
     * @return imageName String
     * @throws CPException, CPTransportException
     */
    public String getIosImageName()
    throws CPException, CPTransportException
    {
        cpLogger.debug("Inside getIosImageName ");
        String imageName = "";
        String response = "";
        try
        {
            response = CPDeviceHelper.getInstance().
                    getCLICommandOutput(UIUtils.getDevice(), "sh version | include image");
        }
        catch(TransportException te)
        {
            throw new CPTransportException(te.getMessage(), te);
        }
        if(response == null || "".equals(response) || response.trim().equals(""))
        {
            cpLogger.debug("the sh version | include image - output is " + response);
            return imageName;
        }
        
        cpLogger.debug("the sh version | include image - output is " + response);
        String result = response.trim();
        
        
        // Expects output such as: System image file is "flash:dir/image.bin". Dropping the prefix
        // and quotes leaves "flash:dir/image.bin". That value is kept in
        // imageDirWithFlashForDwLoad, which copyFlashToTftp and downloadImage use as the copy
        // source.
        imageDirWithFlashForDwLoad = result.replaceAll("System image file is ", "").replaceAll("\"","");
        
        // The name is taken between the last '/' and the closing quote, giving "image.bin" in the
        // example above. Without any '/', it is taken after the last ':' instead, so
        // "flash:image.bin" also gives "image.bin".
        if(result.lastIndexOf("/") > -1)
        {
            int startIndex = result.lastIndexOf("/") + 1;
            int endIndex = result.lastIndexOf("\"");
            imageName = result.substring(startIndex,endIndex);
        }
        else if(result.lastIndexOf(":") > -1 && result.indexOf("/") == -1)
        {
            int startIndex = result.lastIndexOf(":") + 1;
            int endIndex = result.lastIndexOf("\"");
            imageName = result.substring(startIndex,endIndex);
        }
        
        cpLogger.debug("the sh flash | include image  - extraceted Image name is " + imageName);
        return imageName;
    }
    
    /**
     * This method is intended to download files from the router flash
     * @param imageName String
     * @throws CPException
     */
    public void downloadIosImageFromFlash(String imageName) 
            throws CPException
    {
        
        cpLogger.debug("Entered downloadIosImageFromFlash with name " + imageName);
        if(null == imageName)
        {
            cpLogger.debug("Invalid IOS Image Name " + imageName);
            throw new CPException("Invalid IOS Image Name " + imageName);
        }
        
        // The per-device download directory is created if absent, or else emptied. This leaves
        // only the newly downloaded image in it.
        String dwldPath = getDirectoryPath();
        cpLogger.debug("Download Path is " + dwldPath);
        File dwldDir = new File(dwldPath);
        // Create if necesssary
        if(!dwldDir.exists())
        {
            if(!dwldDir.mkdir())
            {
                throw new CPException("Failed to create download directory " + dwldDir.getName());
            }
        }
        else
        {
            recrsivlyDeleteDirectory(dwldDir);
        }
        
        cpLogger.debug("Download dir is " + dwldDir.toString());
        
        FileTransferCommand ftpCommand = new FileTransferCommand();
        ftpCommand.setDeviceType(1);
        ftpCommand.setUpload(false);
        ftpCommand.setArchive(false);
        ftpCommand.setParentDirectory(dwldPath);
        ftpCommand.setFileName(imageName);
        
        // Set the user name and password
        ftpCommand.setUserName("ciscocp");
        ftpPassword = newFtpPassword();
        ftpCommand.setPassword(ftpPassword);
        
        // Start the ftp service
        startFTPService(ftpCommand);
        
        // The FTP server is stopped in the finally block, so it does not keep running after a
        // failed download.
        try
        {
            // Download the image using the ip addressees one by one
            downloadImage(imageName);
        }
        catch(CPException exception)
        {
            throw exception;
        }
        finally
        {
            cpLogger.debug(" Stopping FTP service ");
            CPProtocolHelper.stopFTPServer();
        }
        
    }
    
    /**
     * Intended to download the image using the local ip addressee one by one
     * @param imageName String
     * @throws CPException
     */
    private void downloadImage(String imageName) 
            throws CPException
    {
        
        final String[] DOWNLOAD_CONFIRM = {"?"};
        final String[] IOS_PROMPT = {"#"};
        final int DOWLOAD_WAIT_TIME = 1200;
        final int CMD_RETRAY = 1;
        
        UIUtils.getSelectedDevice();
        CPNetworkEntity dev = UIUtils.getDevice();
        
        // Take the flash directory with imagename
        String dirWithImageName = imageDirWithFlashForDwLoad.split(":")[1];
        if(dirWithImageName.indexOf("/") == -1)
        {
            dirWithImageName = "/" + dirWithImageName;
        }
        
        cpLogger.debug(" Image name with dir on flash is " + dirWithImageName);
        // dir is only logged. For a root-level image it is the empty string.
        String dir = dirWithImageName.substring(0,dirWithImageName.lastIndexOf("/"));
        cpLogger.debug(" Image name with dir on flash is " + dir);
        
        // Get the list of the ip address of the local address
        List<String> ipAddressList = null;
        ipAddressList = getAllIPAddress();
        
        String ip = null;
        Iterator<String> ipAddressItr = ipAddressList.iterator();
        
        // Try to download using all the ip addressees iin sequence
        while(ipAddressItr.hasNext())
        {
            ip =  ipAddressItr.next();
            cpLogger.debug("Trying to download the file " + imageName
                    + " using the ip address = " + ip);
            //Before downloading the img first create the dir if it doesn't exit.
            File destDir = new File(getDirectoryPath());
            if(!destDir.exists())
            {
                cpLogger.debug("Destination directory " + destDir.getAbsolutePath()
                + " does not exists. Creating the same = " + destDir.mkdirs());
            }

            String downloadCLI = "copy " + imageDirWithFlashForDwLoad + " ftp://"
                    + "ciscocp" + ":" + ftpPassword + "@"
                    + ip + "/" + imageName;
            cpLogger.debug("The download cli is " + downloadCLI.replace(ftpPassword, "****"));
            InteractiveCommandValues invCommand = new InteractiveCommandValues();
            
            //Set the wait time
            invCommand.setMaxWaitingTime(DOWLOAD_WAIT_TIME);
            //Set the download cli
            invCommand.setCommand(downloadCLI);
            //Answer any confirmation prompt with an empty reply
            invCommand.setReplyPair(DOWNLOAD_CONFIRM, "" , 2);
            //IF Prompt is received then the download is completed
            invCommand.setReplyPair(IOS_PROMPT, "" , 1);
            
            InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(dev);
            
            // Set it
            devConf.setInteractiveCommand(invCommand);
            
            TransportResult[] results = CPTransportUtil.pushConfigToDevice
                    (dev, new DeviceConfiglet[] { devConf });
            
            // Check whether any errors haave occured or not
            if(results != null && results.length > 0 && results[0] != null)
            {
                InteractiveCommandResults[] invResult = results[0].getInteractiveCommandResult();
                if(invResult != null && invResult.length > 0 && invResult[0] != null)
                {
                    String result = invResult[0].getRawCommandOutput();
                    if(result != null && !result.trim().equals(""))
                    {
                        // On an error without a completed copy try the next address
                        if(result.toLowerCase().contains("error")
                                && !result.toLowerCase().contains("bytes copied in"))
                        {
                            continue;
                        }
                        else
                        {
                            cpLogger.debug("The download cli is successfully pushed to the device ");
                            return;
                        }
                    }
                    else
                    {
                        String errorMessage = ExceptionHandlerUtil.getL10NMessage
                                ("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{imageName});
                        throw new CPException(errorMessage);
                    }
                }
                else
                {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage
                            ("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{imageName});
                    throw new CPException(errorMessage);
                }
            }
            else
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage
                        ("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{imageName});
                throw new CPException(errorMessage);
            }
        }
        
        // Reached only when every address produced an error output.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage
                ("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{imageName});
        throw new CPException(errorMessage);
    }
    
    /**
     * Intended to return all the local host's ip address
     * @throws DataAccessException
     * @return List<string>
     */
    public static List<String> getAllIPAddress()
            throws DataAccessException
    {
        InetAddress[] hostIPAddresses = null;
        String ip = null;
        try
        {
            // Resolves this host's own name to all of its addresses. These are the candidates the
            // device can use to reach the local FTP server. Blank addresses are dropped, and an
            // empty list is reported as an error instead of being returned.
            hostIPAddresses = InetAddress.getAllByName
                    (java.net.InetAddress.getLocalHost().getHostName());
        }
        catch(UnknownHostException e)
        {
            String message = ExceptionHandlerUtil.getL10NMessage
                    ("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
            throw new DataAccessException(message);
        }
        
        if(hostIPAddresses == null || hostIPAddresses.length == 0)
        {
            String message = ExceptionHandlerUtil.getL10NMessage
                    ("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
            throw new DataAccessException(message);
        }
        
        List<String>  ipAddressList = new ArrayList<String>();
        
        for(InetAddress iAddress : hostIPAddresses)
        {
            ip = iAddress.getHostAddress();
            cpLogger.debug("Adding ip address " + ip + " to the ip address list");
            if(ip != null && !ip.trim().equals(""))
            {
                ipAddressList.add(ip);
            }
        }
        
        if(ipAddressList.isEmpty())
        {
            String message = ExceptionHandlerUtil.getL10NMessage
                    ("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
            throw new DataAccessException(message);
        }
        return ipAddressList;
    }
    
    /**
     * This method is intended to start  FTP server from the CP API call
     * @param   ftpCommand   which contains the attributes like username ,password etc.
     * @throws  CPException
     */
    private void startFTPService(FileTransferCommand ftpCommand)
    throws CPException
    {
        cpLogger.debug("Entered  startFTPService() ");
        try
        {
            CPProtocolHelper.startFTPServer(ftpCommand);
        }
        catch(TransportException tException)
        {
            cpLogger.fatal("Could not start FTP Server.", tException);
            // A bind failure is recognised by matching the transport message text. It is then
            // reported as the localized port-in-use message, and any other start failure is
            // rethrown with its original message.
            if(tException.getMessage().indexOf
                    (FTP_JVM_BIND_EXCEPTION) > -1 )
            {
                String ftpPortMessage = ExceptionHandlerUtil.getL10NMessage
                        ("CP_GUI_ErrorMessages", "ftpportinuse", null);
                throw new CPTransportException(ftpPortMessage);
            }
            else
            {
                throw new CPException(tException.getMessage(), tException);
            }
        }
        cpLogger.debug("Successfully  started FTPService ");
    }
    
    /**
     * Returns a random password for one run of the local FTP server.
     * @return String
     */
    static String newFtpPassword()
    {
        SecureRandom random = new SecureRandom();
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }
    
    /**
     * Intended to return the download path where files gets down loaded
     * To classify the files on a per device basis, images get downloaded
     * in the directory backUpIosImages_<device> beside the resource root
     * @return Path where downloads are placed
     */
    private String getDirectoryPath()
    throws CPException
    {
        
        CPResourceManager rsrcMgr = CPResourceManager.getInstance();
        // Get the root directory
        String path = rsrcMgr.getCPEngineResourceRootDir();
        // The path lies two levels above the engine resource root. For a root R and selected
        // device D it is "R/../../backUpIosImages_D/", with a trailing separator.
        return path + File.separator + ".." + File.separator + ".." + File.separator + "backUpIosImages_" +
                UIUtils.getSelectedDevice() + File.separator;
    }
    
    /**
     * recursively delete any file or directory if it exists on the spcifed dir
     * @param delDir the directory whose contents are to be deleted
     */
    private void recrsivlyDeleteDirectory(File delDir)
    {
        // Removes only the contents of delDir, not delDir itself. Subdirectories are emptied first
        // because File.delete fails on a non-empty directory. Each delete result is only logged.
        File[] files = delDir.listFiles();
        for(File ff : files)
        {
            // if its dir recursively delete the contents
            if(ff.isDirectory())
            {
                recrsivlyDeleteDirectory(ff);
            }
            
            cpLogger.debug("Deleting file = " + ff.getAbsolutePath()
                    + " : Result is = " + ff.delete());
        }
    }
    
    /**
     * Reads the file entries of the selected device.
     * @param type int kind of devices to read
     * @return the flash entries
     * @throws CPException
     */
    public List<FlashEntryBean> initFileList(int type)
    throws CPException
    {
        
        // Get Refreshed devices
        device = UIUtils.getDevice();
        // readFiles adds each file system to this list
        flashObjList = new java.util.ArrayList<FlashEntryBean>();
        flashObjList = readFiles(device, type);
        return flashObjList;
    }
    
    public List<FlashEntryBean> readFiles(CPCommonDevice deviceObj,int devicesType)
    throws CPException
    {
        device = deviceObj;
        if(device == null)
        {
            return null;
        }
        // devicesType follows FLASH_DEVICES_EXCPETTOKEN, USBFLASH_DEVICES, USBTOKEN_DEVICES and
        // USBDEVICE, values 0 to 3. Any other value keeps the deviceList from the previous call.
        if(devicesType == 0)
            deviceList = FlashManagementUtil.getFlashDevicesExceptToken(device);
        else if(devicesType == 1)
            deviceList = FlashManagementUtil.getUSBFlashList(device);
        else if(devicesType == 2)
            deviceList = FlashManagementUtil.getUSBTokenList(device);
        else if(devicesType == 3)
            deviceList = FlashManagementUtil.getUSBDeviceList(device);
        if(null==deviceList)
        {
            return null;
        }
        // A file system missing from the "rename ?" list is marked LEFS. That flag later selects
        // erase instead of format and adds the squeeze after deletes.
        HashMap<String, Boolean> DOSFSMap = getDOSFSMap();
        for(int i=0;i<deviceList.size();i++)
        {
            FlashEntryBean tObj = new FlashEntryBean();
            // Each top-level file system becomes an entry of type 2, and its contents are read
            // recursively. The path is the bare file system name, for example "flash:".
            tObj.setLEFS(DOSFSMap.get(deviceList.elementAt(i))==null);
            tObj.setName((String)deviceList.elementAt(i));
            tObj.setFlashEntryType(2);
            tObj.setPath((String)deviceList.elementAt(i));
            tObj.setFlashEntries(readFilesRecursively((String)deviceList.elementAt(i),tObj));
            flashObjList.add(tObj);
        }
        
        return flashObjList;
        
    }
    
    /**
     * Returns the file systems listed by "rename ?"; the ones missing are LEFS.
     * @return map keyed by file system name
     */
    private HashMap<String, Boolean> getDOSFSMap()
    throws CPTransportException
    {
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        String strDevicesOutput="";
        try
        {
            // "rename ?" lists the file systems that support rename, one per line. Only the first
            // word of each line is used, as a key. The values are always true, and only the
            // presence of a key matters.
            strDevicesOutput = helper.getCLICommandFreshOutput(device, RENAME_COMMAND + " " + "?");
            strDevicesOutput = strDevicesOutput.trim();
        }
        catch(TransportException te)
        {
            throw new CPTransportException(te.getMessage(), te);
        }
        
        StringTokenizer lines = new StringTokenizer
                (strDevicesOutput, "\r\n");
        
        while(lines.hasMoreTokens())
        {
            StringTokenizer words = new StringTokenizer(lines.nextToken());
            map.put(words.nextToken(), true);
        }
        
        return map;
    }
    
    public List<FlashEntryBean> readFilesRecursively(String sFilePath,FlashEntryBean aObj)
    throws CPTransportException
    {
        List<FlashEntryBean> tFlashObjList = new java.util.ArrayList<FlashEntryBean>();
        String strDevicesOutput="";
        try
        {
            strDevicesOutput = helper.getCLICommandFreshOutput(device, "dir "+ sFilePath);
            if(strDevicesOutput==null || strDevicesOutput.equals(""))
            {
                return tFlashObjList;
            }
        }
        catch(TransportException te)
        {
            cpLogger.error(te.getMessage(),te);
            throw new CPTransportException(te.getMessage(), te);
        }
        strDevicesOutput = strDevicesOutput.trim();
        cpLogger.debug("dir "+ sFilePath+" command output" + strDevicesOutput);
        StringTokenizer tDirOutPutLines = new StringTokenizer
                (strDevicesOutput, "\n");
        while(tDirOutPutLines.hasMoreTokens())
        {
            String Test = tDirOutPutLines.nextToken();
            cpLogger.debug(Test);
            if(Test.contains("total") && aObj.getFlashEntryType() == 2)
            {
                StringTokenizer tSummary = new StringTokenizer(Test);
                if(tSummary.countTokens() == 6)
                {
                    readFlashSizeFromDirOutput(aObj, tSummary);
                }
            }
            // Any line containing "total" is not listed as an entry. This includes the summary
            // line, read above for a file system root, and an entry whose name contains that word.
            if(!Test.contains("total"))
            {
                StringTokenizer tDirItems = new StringTokenizer(Test);
                boolean isNineTokens = false;
                boolean isLEFS= false;
                
                // A dir entry line splits into 9 tokens (index, permissions, size, month, day,
                // year, time, one extra field, name) or 8 (the same without the extra field). A
                // 6-token line is treated as the LEFS layout, with no parsed date and two fields
                // between size and name. Every other token count is ignored.
                isNineTokens = (tDirItems.countTokens() == 9);
                isLEFS = (tDirItems.countTokens() == 6);
                if(isNineTokens || isLEFS || tDirItems.countTokens() == 8)
                {
                    tDirItems.nextToken();
                    FlashEntryBean tFlashItem = new FlashEntryBean();
                    //Get the type of item info of the flash object -like directory,file
                    String sFlashItemInfo = tDirItems.nextToken();
                    // A leading 'd' in the permission field marks a directory. It also flags the
                    // parent as having subdirectories, and only such entries are listed
                    // recursively below.
                    if(sFlashItemInfo.charAt(0)=='d')
                    {
                        tFlashItem.setFlashEntryType(0);
                        tFlashItem.setSubDirExist(true);
                        aObj.setSubDirExist(true);
                    }
                    else
                        tFlashItem.setFlashEntryType(1);
                    //Get the size of the flash
                    String flashSize= tDirItems.nextToken();
                    cpLogger.debug("#####the size of the the flash #######" + flashSize);
                    
                    if (sFlashItemInfo.charAt(0) == 'd') {
                        tFlashItem.setSize("");
                    }
                    else
                        tFlashItem.setSize(flashSize);
                    
                    DateFormat format = new SimpleDateFormat("dd MMM yy HH:mm:ss", Locale.ENGLISH);
                    // Get the last time modified
                    try
                    {
                        
                        if(!isLEFS)
                        {
                            String strDate=null;
                            String month = tDirItems.nextToken();
                            String day = tDirItems.nextToken();
                            String year = tDirItems.nextToken();
                            String strTime = tDirItems.nextToken();
                            // Reorders the dir fields to match the parse pattern. For example "Mar
                            // 1 2002 00:04:12" becomes "1 Mar 2002 00:04:12", which is shown as
                            // "03/01/02 00:04:12". A parse failure is only logged and leaves the
                            // time unset.
                            String strDate1 = day+" "+month+" "+year+" "+strTime;
                            Date date = format.parse(strDate1);
                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.ENGLISH);
                            strDate = formatter.format(date);
                            cpLogger.debug("#####The time modified is ######" + strTime);
                            tFlashItem.setTimeModified(strDate + ' ' + strTime);
                            
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        cpLogger.debug("readFilesRecursively --> " + e.toString());
                    }
                    //Get the name of the file
                    //With nine tokens one more token precedes the name
                    if(isNineTokens)
                        tDirItems.nextToken();
                    if(isLEFS)
                    {
                        tDirItems.nextToken();
                        tDirItems.nextToken();
                    }
                    
                    String strFlashName = tDirItems.nextToken();
                    cpLogger.debug("the Name of the the flash Object" + strFlashName);
                    tFlashItem.setName(strFlashName);
                    // Builds the device path by appending to the parent's path. For example
                    // "flash:" plus "dir1" gives "flash:/dir1". filePath is the part after the
                    // first '/', here "dir1", and for "flash:/dir1/a.bin" it is "dir1/a.bin".
                    // setFileStatus compares that value with the system image name.
                    tFlashItem.setPath(sFilePath + '/' + tFlashItem.getName());
                    String filepath = tFlashItem.getPath();
                    if(filepath.indexOf("/") != -1) {
                        String strfilepath = filepath.substring((filepath.indexOf("/")+1),filepath.length());
                        tFlashItem.setFilePath(strfilepath);
                    }
                    
                    tFlashItem.setParent(aObj);
                    if(tFlashItem.getFlashEntryType() == 1)
                    {
                        setFileStatus(tFlashItem);
                    }
                    if(tFlashItem.getSubDirExist())
                    {
                        tFlashItem.setFlashEntries(readFilesRecursively(tFlashItem.getPath(),tFlashItem));
                    }
                    tFlashObjList.add(tFlashItem);
                }
                if(tDirItems.countTokens()==6)
                {
                    if(aObj.getFlashEntryType() == 2)
                    {
                        readFlashSizeFromDirOutput(aObj,tDirItems);
                    }
                    
                }
            }
        }
        return tFlashObjList;
    }
    
    /** This method is intended for  paste operation
     * @param copyFlashEntryList ArrayList
     * @param destEntry FlashEntryBean
     * @param LEFS boolean
     * @throws CPException
     * @throws Exception
     * @return List<FlashEntryBean>
     */
    public List<FlashEntryBean> paste(ArrayList<FlashEntryBean> copyFlashEntryList, FlashEntryBean destEntry,boolean LEFS) throws CPException, Exception {
        
        String destPath = destEntry.getPath();
        ArrayList<FlashEntryBean> newEntries = new ArrayList<FlashEntryBean>();
        String cmdCopy = "";
        for(int i=0;i<copyFlashEntryList.size();i++)
        {
            cmdCopy = COPY_COMMAND + " " +copyFlashEntryList.get(i).getPath() + " " + destPath;
            Calendar tempCal = null;
            try
            {
                // Router time is read before the copy and becomes the new entry's modified time.
                // If it cannot be read, the copy still runs but the entry is left out of the
                // returned list.
                tempCal = FlashManagementUtil.getDateTime(device);
            }
            catch(Exception e)
            {
                cpLogger.debug("paste --> " + e.toString());
                e.printStackTrace();
            }
            boolean overwrite = false;
            // The overwrite reply is armed only when the destination's known children already hold
            // an entry with the same name. This matches the prompt the device shows in that case.
            for(int j = 0; j < destEntry.getFlashEntries().size(); j++)
            {
                if(destEntry.getFlashEntries().get(j).getName().equals(copyFlashEntryList.get(i).getName()))
                {
                    overwrite = true;
                    break;
                }
            }
            if(sendCopyCommand(cmdCopy,overwrite,LEFS))
            {
                FlashEntryBean tNewObj = new FlashEntryBean();
                Date tDate = null;
                SimpleDateFormat tDateFormat = null;
                tNewObj.setName(copyFlashEntryList.get(i).getName());
                tNewObj.setPath(destPath + "/" + tNewObj.getName());
                if(tNewObj.getPath().indexOf("/") != -1) {
                    String strfilepath = tNewObj.getPath().substring((tNewObj.getPath().indexOf("/")+1),tNewObj.getPath().length());
                    tNewObj.setFilePath(strfilepath);
                    setFileStatus(tNewObj);
                }
                tNewObj.setSize(copyFlashEntryList.get(i).getSize());
                if (tempCal == null)
                {
                    cpLogger.error("paste()--> tempCal is null");
                }
                else
                {
                    tDate = tempCal.getTime();
                    tDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                    tNewObj.setTimeModified(tDateFormat.format(tDate));
                    tNewObj.setFlashEntryType(copyFlashEntryList.get(i).getFlashEntryType());
                    newEntries.add(tNewObj);
                }
            }
            else
            {
                // The first failed item stops the paste. Items copied before it remain on the
                // device but are not returned.
                throw new CPException("An error has occured while pasting the file(s). Please restart CiscoCP and try again.");
            }
        }
        return newEntries;
    }
    
    /**
     * This method is intended to push the interactive Configlet and to send the copy command
     * @param command String
     * @param overwrite boolean
     * @param LEFS boolean
     * @return whether the copy operation is successful or not
     * @throws CPException
     */
    private boolean sendCopyCommand(String command, boolean overwrite,boolean LEFS) throws CPException {
        InteractiveCommandValues intCommand = new InteractiveCommandValues();
        //Set the wait time
        intCommand.setMaxWaitingTime(COPY_TIMEOUT);
        //set the command
        intCommand.setCommand(command);
        //capture the reply of the DeviceConfiglet
        intCommand.setReplyPair(new String[]{COPY_REPLY_DESTINATION},REPLY_NEWLINE,1);
        //if the user is shown with the prompt then capture the reply
        if(overwrite)
            intCommand.setReplyPair(new String[]{COPY_REPLY_OVERWRITE},REPLY_Y,1);
        // On LEFS the "before copying" prompt is answered "n".
        if(LEFS)
            intCommand.setReplyPair(new String[]{COPY_REPLY_LEFS},REPLY_N,1);
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(device);
        devConf.setInteractiveCommand(intCommand);
        boolean OKOutput = false;
        TransportResult[] result =CPTransportUtil.pushConfigToDevice
                (device, new DeviceConfiglet[] { devConf });
        
        // Returns false unless the result code is 0 and the output is non-empty. parseResult
        // raises an exception instead of returning false on an error output.
        if(result != null && result.length>0)
        {
            TransportResult res = result[0];
            if (res.getResultCode() == 0)
            {
                InteractiveCommandResults[] icresult = res.getInteractiveCommandResult();
                if (icresult != null && icresult.length > 0)
                {
                    InteractiveCommandResults icr = icresult[0];
                    if (icr != null)
                    {
                        String commandOutput = icr.getRawCommandOutput();
                        if (commandOutput != null && !commandOutput.trim().equals(""))
                        {
                            OKOutput = parseResult(commandOutput);
                        }
                    }
                }
            }
        }
        return OKOutput;
    }
    
    /**
     * This method is intended to set the boot file on the router
     * @param path String
     * @throws CPException
     */
    public void setBootFile(String path)
    throws CPException
    {
        // All existing boot system entries are removed first, so the given path becomes the only
        // one. The same array is reused for the second command.
        String[] configCommands = new String[] {NO_BOOT_SYSTEM_COMMAND};
        TransportResult transportResult =
                CPDeviceHelper.getInstance().
                sendCLIConfigCommands(device, configCommands);
        if(transportResult == null || transportResult.getResultCode() != 0)
        {
            throw new CPException(errorMsg);
        }
        
        // Setting boot system path on the router
        String addCommand = BOOT_SYSTEM_COMMAND + " " + path;
        configCommands[0] = addCommand;
        transportResult =
                CPDeviceHelper.getInstance().
                sendCLIConfigCommands(device, configCommands);
        if(transportResult == null || transportResult.getResultCode() != 0)
        {
            throw new CPException(errorMsg);
        }
    }
    
    /**
     * This method is intended to check the available size against the destination to which we want to
     * add bytes
     * @param sizeToAdd long
     * @param destnLocation String
     * @throws Exception
     * @return true if available size >= size to add
     * false if available size < size to add
     */
    public boolean isSpaceAvailable(long sizeToAdd, String destnLocation)
    throws Exception
    {
        cpLogger.debug("entered == isSpaceAvailable=== with sizeToAdd is " + sizeToAdd + " and destnLocation is " + destnLocation);
        long routerFreeSpace;
        if(device == null)
        {
            cpLogger.error("Device cannot be null");
            throw new CPException(errorMsg);
        }
        routerFreeSpace = getRouterFreeSpace(destnLocation);
        // Free space equal to the requested size counts as available.
        if(routerFreeSpace<sizeToAdd)
        {
            return false;
        }
        return true;
    }
    
    /**
     * This method is intended to check the available size against the destination to which we want to
     * add bytes
     * @param sizeToAdd long
     * @param destBean FlashEntryBean
     * @return true if available size >= size to add
     * false if available size < size to add
     * @throws Exception
     */
    public boolean isSpaceAvailable(long sizeToAdd, FlashEntryBean destBean)
    throws Exception
    {
        long routerFreeSpace;
        if(device == null)
        {
            cpLogger.error("Device cannot be null");
            throw new CPException(errorMsg);
        }
        
        routerFreeSpace = getRouterFreeSpace(destBean.getPath());
        if(routerFreeSpace<sizeToAdd)
            return false;
        
        return true;
    }
    
    /**
     * This method is used to query the router for the free space on the specified drive.
     *
     * @param   location    drive to use in "/" format (i.e, "nvram:", "flash:")
     * @return  free bytes available on the specified drive
     * @throws  Exception
     * @see              #getRouterTotalSpace
     */
    public static long getRouterFreeSpace(String location) throws Exception {
        String freeSpaceErrorMsg = featureLocale.getI18NString
                ("UTIL_2_UNABLE_TO_DETERMINE");
        
        // Use the dir command on the file system to get the available bytes on
        // drive
        String rsps = FlashManagementUtil.sendCommandToRouter
                 (device, DIR_COMMAND + " " + location);
        
        
        // Format each line of the response for the "bytes free" line
        StringTokenizer st = new StringTokenizer(rsps, LINE_SEPARATOR);
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            
            // Find the "bytes free"
            int end = s.toLowerCase().indexOf("bytes free");
            if (end > 0) {
                // Move back until you find a digit
                while (end > 0 && !Character.isDigit(s.charAt(end-1))) {
                    end--;
                }
                
                // Move back until you find the first non digit
                int beg = end - 1;
                while (beg > 0 && Character.isDigit(s.charAt(beg-1))) {
                    beg--;
                }
                
                // we found it?
                if (beg > 0) {
                    // get the substring including the available bytes number.
                    return Long.parseLong(s.substring(beg, end).trim());
                }
            }
        } // while (st.hasMoreTokens())
        
        throw new Exception(freeSpaceErrorMsg);
    }
    
    /**
     * This method is used to query the router for the total space on the specified drive.
     *
     * @param   location    drive to use in "/" format (i.e, "nvram:", "flash:")
     * @return  total bytes on the specified drive
     * @throws  Exception
     * @see              #getRouterFreeSpace
     */
    public static long getRouterTotalSpace(String location) throws Exception {
        String freeSpaceErrorMsg = featureLocale.getI18NString
                ("UTIL_2_UNABLE_TO_DETERMINE");
        
        // Use the dir command on the file system to get the total bytes on
        // drive
        String rsps = FlashManagementUtil.sendCommandToRouter
                ( device, DIR_COMMAND + " " + location);
        // Format each line of the response for the "bytes total" line
        StringTokenizer st = new StringTokenizer(rsps, LINE_SEPARATOR);
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            
            // Find the "bytes total"
            int end = s.toLowerCase().indexOf("bytes total");
            if (end > 0) {
                // Move back until you find a digit
                while (end > 0 && !Character.isDigit(s.charAt(end-1))) {
                    end--;
                }
                
                // Move back until you find the first non digit
                int beg = end - 1;
                while (beg > 0 && Character.isDigit(s.charAt(beg-1))) {
                    beg--;
                }
                
                // we found it?
                if (beg >= 0) {
                    // get the substring including the total bytes number.
                    return Long.parseLong(s.substring(beg, end));
                }
            }
        }
        
        throw new Exception(freeSpaceErrorMsg);
    }
    
    /**
     * This method is intended to format the space as we require in the Free and total space
     * @param location String
     * @return String
     * @throws Exception
     */
    public static String getFormattedRouterFreeSpace(String location)throws Exception {
        // Use the dir command on the file system to get the available bytes on
        // drive
        String rsps = FlashManagementUtil.sendCommandToRouter
                (device, DIR_COMMAND + " " + location);
        
        
        // Format each line of the response for the "bytes free" line
        String   availableSize = "";
        String totalSize = "";
        
        // Both sizes are recomputed for every line of the dir output, so the returned "free/total"
        // pair comes from the last line read.
        StringTokenizer st = new StringTokenizer(rsps, LINE_SEPARATOR);
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            
            // Find the "bytes total"
            int end = s.toLowerCase().indexOf("bytes total");
            String aStr = "";
            if (end > 0) {
                // Move back until you find a digit
                while (end > 0 && !Character.isDigit(s.charAt(end-1))) {
                    end--;
                }
                
                // Move back until you find the first non digit
                int beg = end - 1;
                while (beg > 0 && Character.isDigit(s.charAt(beg-1))) {
                    beg--;
                }
                
                // we found it?
                if (beg >= 0) {
                    // get the substring including the available bytes number.
                    aStr =  s.substring(beg, end);
                }
            }
            totalSize = formatSpace(aStr);
            
            // Find the "bytes free"
            end = s.toLowerCase().indexOf("bytes free");
            if (end > 0) {
                // Move back until you find a digit
                while (end > 0 && !Character.isDigit(s.charAt(end-1))) {
                    end--;
                }
                
                // Move back until you find the first non digit
                int beg = end - 1;
                while (beg > 0 && Character.isDigit(s.charAt(beg-1))) {
                    beg--;
                }
                
                // we found it?
                if (beg > 0) {
                    // get the substring including the available bytes number.
                    aStr=  s.substring(beg, end);
                }
            }
            availableSize = formatSpace(aStr);
        }
        return availableSize + "/" + totalSize;
    }
    
    /**
     * This method is used to query the display format of the free space bytes.
     * E.g. 57233408  = 57,233,408
     *      457453344 = 457,453,344
     * @param   aStr String
     * @return   formatted String
     */
    private static String formatSpace(String aStr)
    {
        // Inserts thousands separators from the right. For "1234567": tLen 7 gives ",567", tLen 4
        // gives ",234,567", and tLen 1 prepends "1", giving "1,234,567". For "123456" the loop
        // ends with ",123,456" and the leading comma is stripped below, giving "123,456". Input
        // that already holds a comma is only trimmed, an exactly three-character value is returned
        // as passed in, and "" yields "".
        String size="";
        String tSize = aStr.trim();
        String tFormatSize = "";
        if(tSize.indexOf(",",0) == -1 )
        {
            int tLen = tSize.length();
            if(tLen!=3)
            {
                tLen = tSize.length();
                tFormatSize="";
                while(tLen>0)
                {
                    if((tLen/3)>=1){
                        tFormatSize = ","+tSize.substring(tLen-3, tLen)+tFormatSize;
                        tLen=tLen-3;
                    } else {
                        tFormatSize = tSize.substring(0, tLen)+tFormatSize;
                        break;
                    }
                }
                size =  tFormatSize;
            }
            else
                size =  aStr;
        }
        else
            size = tSize;
        // Six, nine or any other multiple-of-three digit count leaves a leading comma, which is
        // removed here.
        if(size.indexOf(',')==0)
            size = size.substring(1);
        return size;
    }
    
    /**
     * This method tells whether the file limit is reached for the specified device.
     * Returns true if the number of files plus toAdd is greater than the limit for the device, else false.
     * @param location String
     * @param toAdd int
     * @throws CPException
     */
    public static boolean maxFilesLimitReached(String location,int toAdd) throws CPException {
        
        if (device instanceof com.cisco.cp.frwk.ne.CPCommonIOSDevice) {
            String iosVersion = ((com.cisco.cp.frwk.ne.CPCommonIOSDevice) device).getIOSVersion();
            String routerModel = device.getDisplayName();
            boolean maxReached = false;
            try {
                // Example: 30 files on a c83 model plus 3 to add gives 33, which exceeds 32, so
                // the limit is reached. An error while counting files is only logged and reports
                // the limit as not reached. Non-IOS devices raise an exception instead.
                if ((routerModel.startsWith("c83")) || ((routerModel.startsWith("17")) && (iosVersion.startsWith("12.2(13)T")))) {
                    if(FlashManagementUtil.getTotalFilesOnRouter(device,location) + toAdd > MAX_SIZE_C83)
                        maxReached = true;
                } else if (iosVersion.indexOf("12.2") != -1) {
                    if(FlashManagementUtil.getTotalFilesOnRouter(device,location) + toAdd > MAX_SIZE_122)
                        maxReached = true;
                } else {
                    if(FlashManagementUtil.getTotalFilesOnRouter(device,location) + toAdd > MAX_SIZE_GENERAL)
                        maxReached = true;
                }
            } catch (Exception e) {
                cpLogger.debug("FileManager.maxFilesLimitReached() : exception occurred while calling getTotalFilesOnRouter() ---> " + e);
                e.printStackTrace();
            }
            return maxReached;
        } else {
            String msg = featureLocale.getI18NString
                    ("UTIL_3_UNABLE_TO_DETERMINE");
            throw new CPException(msg);
        }
    }
    
    public void uploadIosImage(String name, String abPath, boolean overwrite, boolean incompatible, boolean lefs, String remoteTftp)
    throws CPException
    {
        cpLogger.debug("The name of the File is " + name + "File Abpath is " + abPath);
        // The name is kept for uploadIosImageFromTftp and setNewImageOnReload. Both use it as the
        // image file name, so this method must run before a reload with the new image.
        imageToBeUploaded = name;
        // A non-empty remoteTftp copies the file straight from that TFTP server. Otherwise the
        // file is served from this host over FTP.
        if(!"".equals(remoteTftp) && null != remoteTftp)
        {
            uploadIosImageFromTftp(name, abPath, overwrite, incompatible, remoteTftp);
        }
        else
        {
            uploadIosImageFromPC(name, abPath, overwrite, incompatible, remoteTftp);
        }
        
    }
    
    public void uploadIosImageFromPC(String name, String abPath, boolean overwrite, boolean incompatible, String remoteTftp) throws CPException
    {
        cpLogger.debug(" Inside uploadIosImageFromPC ");
        FileTransferCommand command =new FileTransferCommand();
        command.setDeviceType(1);
        command.setUpload(true);
        command.setArchive(false);
        // Set the default user name and a one-time password
        command.setUserName("ciscocp");
        command.setPassword(newFtpPassword());
        String filePath = FlashManagementUtil.getFilePath(name);
        File file = new File(filePath);
        String fileName = file.getName();
        while (true) {
            if (file.exists()) {
                break;
            }
            cpLogger.error("File not properly stored on host server");
            throw new CPException(featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING"));
        }
        cpLogger.debug("Copying the image from === PC .Image is " + name + " destination dir is " + file.getPath());
        command.setParentDirectory(file.getParent());
        command.setFileName(fileName);

        // Initialize the FTP server which is intended to upload the file
        initializeFTPServer(command);

        // Get the IP address to which the copy command has to be targetted.
        List<String> ipAddressList = null;
        ipAddressList = ModuleApplicationUtil.getAllIPAddress();

        cpLogger.debug("All available IP address from the host = " + ipAddressList);
        int ipAddressListSize = ipAddressList.size();
        int currentIPAddressIndexInList = 1;
        boolean exitLoop = false;

        String copyCli = "";
        for(String ip : ipAddressList)
        {
            // remoteTftp is always empty when reached from uploadIosImage, so the FTP command is
            // built for every address.
            if (remoteTftp == null || remoteTftp.length() == 0) {

                copyCli  = "copy ftp://" + command.getUserName() + ":" + command.getPassword() + "@" +
                    ip + "/" + command.getFileName() + " " + abPath;
            }
            cpLogger.debug("Copy command: " + copyCli.replace(command.getPassword(), "****"));
            try
            {
                // The finally block stops the FTP server and deletes the uploaded temp file once
                // the copy succeeds or the last address has been tried. Earlier addresses leave
                // both in place for the next attempt.
                exitLoop = deliverCommands(true, copyCli, incompatible, overwrite);
            }
            finally
            {
                if(exitLoop || currentIPAddressIndexInList == ipAddressListSize)
                {
                    // done so stop ftp server
                    CPProtocolHelper.stopFTPServer();
                    // Delete the file so that space is free in the temp folder
                    if(file.exists())
                    {
                        file.delete();
                        cpLogger.debug("===deleted the file === " + fileName);
                    }
                }
            }
            if (exitLoop)
            {
                break;
            }
            currentIPAddressIndexInList ++;
        }
        // Reached with exitLoop false only when no address produced output showing the copy had
        // started or finished.
        if(!exitLoop)
        {
            String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
            throw new CPTransportException(message);
        }
    }
    
    private void uploadIosImageFromTftp(String name, String abPath, boolean overwrite, boolean incompatible, String remoteTftp)
            throws CPException, CPTransportException
    {
        cpLogger.debug(" Inside uploadIosImageFromTftp ");
        
        boolean exitLoop = false;
        String copyCli  = "copy tftp://" + remoteTftp + "/" + imageToBeUploaded + " " + abPath;
        exitLoop = deliverCommands(false, copyCli, incompatible, overwrite);

        if(!exitLoop)
        {
            String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
            throw new CPTransportException(message);
        }
    }
    
    private void initializeFTPServer(FileTransferCommand command) throws CPTransportException {
        // Start the FTP server thread
        try
        {
            //Lets try to stop FTP server here if its already running
            CPProtocolHelper.stopFTPServer();
            CPProtocolHelper.startFTPServer(command);
            cpLogger.debug("FTP Server started successfully");
        }
        catch(TransportException ex)
        {
            cpLogger.fatal("Could not start FTP Server.", ex);
            if(ex.getMessage().indexOf(FTP_JVM_BIND_EXCEPTION) > -1 )
            {
                String ftpPortMessage = ExceptionHandlerUtil.getL10NMessage
                        ("CP_GUI_ErrorMessages", "ftpportinuse", null);
                throw new CPTransportException(ftpPortMessage);
            }
            else
            {
                String message = "Error in uploading file to router.";
                throw new CPTransportException(message);
            }
        }
        // Stop the FTP PASSIVE mode on the device if it works
        try
        {
            // If "no ip ftp passive" cannot be pushed, the FTP server is stopped before reporting.
            // A connection-refused cause anywhere in the chain gets its own message, and a chain
            // without any message gets another.
            removeFTPPassiveMode();
        }
        catch(CPTransportException cpe)
        {
            cpLogger.fatal("Unable to remove FTP passive mode.", cpe);
            // Stop the ftp server
            CPProtocolHelper.stopFTPServer();
            // Now extract the error message and return
            Throwable th = cpe;
            // Walks the cause chain and keeps the last non-null message seen. For example, a
            // wrapper whose cause reads "Connection refused" is reported with the localized
            // unable-to-apply text.
            String routerErrorMessage = cpe.getMessage();
            while (th.getCause() != null) {
                th = th.getCause();
                
                if (th==null)
                    break;
                
                if (th.getMessage()!=null)
                    routerErrorMessage = th.getMessage();
                if(routerErrorMessage!=null && (routerErrorMessage.indexOf("ConnectException")!=-1 || routerErrorMessage.indexOf("refused")!=-1)){
                    String msg = featureLocale.getI18NString("UTIL_4_UNABLE_TO_APPLY");
                    throw new CPTransportException(msg);
                }
            }

            if (routerErrorMessage==null) {
                String msg = featureLocale.getI18NString("UTIL_5_THE_ROUTER_IS");
                throw new CPTransportException(msg);
            }

            String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
            throw new CPTransportException(message);
        }

    }

    private boolean deliverCommands(boolean isFTP, String copyCli, boolean incompatible, boolean overwrite)
            throws CPTransportException {
        cpLogger.debug(" Inside deliverCommands ");

        InteractiveCommandValues intCommand = new InteractiveCommandValues();

        //Set the wait time
        intCommand.setMaxWaitingTime(COPY_TIMEOUT);
        //set the command
        intCommand.setCommand(copyCli);
        //capture the reply of the DeviceConfiglet
        intCommand.setReplyPair(new String[]{COPY_REPLY_DESTINATION}, "\n", 1);
        //if the user is shown with the prompt then capture the reply
        if (incompatible) {
            // incompatible answers "no" to the abort-copy confirmation, so the device continues
            // copying an image it considers incompatible. overwrite answers "y" to the overwrite
            // prompt.
            intCommand.setReplyPair(new String[]{"Abort Copy? [confirm"}, "no", 1);
        }
        if (overwrite) {
            intCommand.setReplyPair(new String[]{COPY_REPLY_OVERWRITE}, "y", 1);
        }
        device = UIUtils.getDevice();

        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(device);
        devConf.setInteractiveCommand(intCommand);
        try {
            TransportResult[] result =CPTransportUtil.pushConfigToDevice
                    (device, new DeviceConfiglet[] { devConf });

            if (result == null || result.length<=0)
            {
                return false;
            }

            TransportResult res = result[0];
            if(res.getResultCode() != 0)
            {
                return false;
            }

            InteractiveCommandResults[] icresult = res.getInteractiveCommandResult();
            if (icresult == null || icresult.length <= 0)
            {
                return false;
            }
            InteractiveCommandResults icr = icresult[0];
            if (icr == null)
            {
                return false;
            }
            String commandOutput = icr.getRawCommandOutput();

            if (commandOutput!=null && commandOutput.indexOf("Not enough space")!=-1) {
                String msg = featureLocale.getI18NString("UTIL_7_UNABLE_TO_UPLOAD");
                throw new CPTransportException(msg);
            }

            // Success is judged from the device text alone. An output containing "Loading" or
            // "copied" counts as a started or completed copy. "Not enough space" raises the
            // upload-space error before this check.
            if (commandOutput != null && (commandOutput.indexOf("Loading")!=-1 || commandOutput.indexOf("copied")!=-1)) {
                cpLogger.debug("commandOutput is " + commandOutput);
                return true;
            } else {
                return false;
            }
        }
        catch(CPTransportException cpe)
        {
            cpLogger.fatal("Error in apply IOS config: ", cpe);

            // Stop the ftp server
            if(isFTP) {
                CPProtocolHelper.stopFTPServer();
            }
            //Parse out the message as if the connection refuse then message differs a lot
            Throwable th = cpe;
            String routerErrorMessage = cpe.getMessage();
            while (th.getCause() != null) {
                th = th.getCause();

                if (th==null)
                    break;
                if (th.getMessage()!=null)
                    routerErrorMessage = th.getMessage();
                if(routerErrorMessage!=null && (routerErrorMessage.indexOf("ConnectException")!=-1 || routerErrorMessage.indexOf("refused")!=-1)){
                    String msg = featureLocale.getI18NString("UTIL_4_UNABLE_TO_APPLY");
                    throw new CPTransportException(msg);
                }

            }

            if (routerErrorMessage==null) {
                String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
                throw new CPTransportException(message);
            } else {
                throw new CPTransportException(routerErrorMessage);
            }
        }
        catch(Exception ex)
        {
            cpLogger.fatal("Failed to copy config file to device flash: ", ex);
            // done so stop ftp server
            if(isFTP) {
                CPProtocolHelper.stopFTPServer();
            }
            String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
            throw new CPTransportException(message);
        }
    }

    /**
     * This method takes in the name of the File to be copied to the flash ,absoute flash of the device
     * @param name:   String
     * @param abPath: String
     * @param overwrite boolean
     * @param incompatible boolean
     * @param LEFS boolean
     * @throws Exception
     * @return the uploaded file entry
     */
    public FlashEntryBean upload(String name, String abPath,boolean overwrite, boolean incompatible, boolean LEFS) throws java.lang.Exception {
        // This is the absolute path without the file name.
        String filePath = FlashManagementUtil.getFilePath(name);
        File file = new File(filePath);
        while (true) {
            if (file.exists()) {
                break;
            }
            cpLogger.error("File not properly stored on host server");
            throw new CPException(featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING"));
        }
        FileTransferCommand command ;
        FlashEntryBean loadedFile = null;
        
        List<String> ipAddressList = null;
        ipAddressList = ModuleApplicationUtil.getAllIPAddress();
        cpLogger.debug("All available IP address from the host = " + ipAddressList);
        String fileName = file.getName();
        command=new FileTransferCommand();
        command.setDeviceType(1);
        command.setUpload(true);
        command.setArchive(false);
        command.setParentDirectory(file.getParent());
        command.setFileName(fileName);
        
        // Set the default user name and a one-time password
        command.setUserName("ciscocp");
        command.setPassword(newFtpPassword());
        
        // Start the FTP server thread
        try
        {
            //Lets try to stop FTP server here if its already running
            CPProtocolHelper.stopFTPServer();
            CPProtocolHelper.startFTPServer(command);
            cpLogger.debug("FTP Server started successfully");
        }
        catch(TransportException ex)
        {
            cpLogger.fatal("Could not start FTP Server.", ex);
            if(ex.getMessage().indexOf(FTP_JVM_BIND_EXCEPTION) > -1 )
            {
                String ftpPortMessage = ExceptionHandlerUtil.getL10NMessage
                        ("CP_GUI_ErrorMessages", "ftpportinuse", null);
                throw new CPTransportException(ftpPortMessage);
            }
            else
            {
                String message = "Error in uploading file to router.";
                throw new CPTransportException(message);
            }
        }
        
        // Stop the FTP PASSIVE mode on the device if it works
        try
        {
            removeFTPPassiveMode();
        }
        catch(CPTransportException cpe)
        {
            cpLogger.fatal("Unable to remove FTP passive mode.", cpe);
            // Stop the ftp server
            CPProtocolHelper.stopFTPServer();
            // Now extract the error message and return
            Throwable th = cpe;
            String routerErrorMessage = cpe.getMessage();
            while (th.getCause() != null) {
                th = th.getCause();
                
                if (th==null)
                    break;
                
                if (th.getMessage()!=null)
                    routerErrorMessage = th.getMessage();
                if(routerErrorMessage!=null && (routerErrorMessage.indexOf("ConnectException")!=-1 || routerErrorMessage.indexOf("refused")!=-1)){
                    String msg = featureLocale.getI18NString("UTIL_4_UNABLE_TO_APPLY");
                    throw new CPTransportException(msg);
                }
            }
            
            if (routerErrorMessage==null) {
                String msg = featureLocale.getI18NString("UTIL_5_THE_ROUTER_IS");
                throw new CPTransportException(msg);
            }
            
            String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
            throw new CPTransportException(message);
        }
        int ipAddressListSize = ipAddressList.size();
        int currentIPAddressIndexInList = 1;
        boolean exitLoop = false;
        //Start the file copy operation
        String coyCli = "copy";
        
        //need to extract command output to confirm that image was uploaded
        String commandStart = coyCli + " " + "ftp://" + command.getUserName() + ":" + command.getPassword() + "@";
        String commandEnd  = "/" + command.getFileName() + " " + abPath;
        String copyCommand;
        for(String ip : ipAddressList)
        {
            
            copyCommand = commandStart + ip + commandEnd;
            
            cpLogger.debug("Copy command: " + copyCommand.replace(command.getPassword(), "****"));
            
            InteractiveCommandValues intCommand = new InteractiveCommandValues();
            
            //Set the wait time
            intCommand.setMaxWaitingTime(COPY_TIMEOUT);
            //set the command
            intCommand.setCommand(copyCommand);
            //capture the reply of the DeviceConfiglet
            intCommand.setReplyPair(new String[]{COPY_REPLY_DESTINATION},"\n",1);
            //if the user is shown with the prompt then capture the reply
            if(incompatible)
                intCommand.setReplyPair(new String[]{"Abort Copy? [confirm"},"no",1);
            if(overwrite)
                intCommand.setReplyPair(new String[]{COPY_REPLY_OVERWRITE},REPLY_Y,1);
            // On LEFS the "before copying" prompt is answered "n".
            if(LEFS)
                intCommand.setReplyPair(new String[]{COPY_REPLY_LEFS},REPLY_N,1);
            InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(device);
            devConf.setInteractiveCommand(intCommand);
            try
            {
                TransportResult[] result =CPTransportUtil.pushConfigToDevice
                        (device, new DeviceConfiglet[] { devConf });
                
                if (result != null && result.length > 0)
                {
                    TransportResult res = result[0];
                    if (res.getResultCode() == 0)
                    {
                        InteractiveCommandResults[] icresult = res.getInteractiveCommandResult();
                        if (icresult != null && icresult.length > 0)
                        {
                            InteractiveCommandResults icr = icresult[0];
                            if (icr != null)
                            {
                                String commandOutput = icr.getRawCommandOutput();
                                
                                if (commandOutput!=null && commandOutput.indexOf("Not enough space")!=-1) {
                                    String msg = featureLocale.getI18NString("UTIL_7_UNABLE_TO_UPLOAD");
                                    throw new CPTransportException(msg);
                                }
                                
                                if (commandOutput != null && (commandOutput.indexOf("Loading")!=-1 || commandOutput.indexOf("copied")!=-1))
                                {
                                    
                                    exitLoop = true;
                                }
                            }
                        }
                    }
                }
                
            }
            catch(CPTransportException cpe)
            {
                cpLogger.fatal("Error in apply IOS config: ", cpe);
                // Stop the ftp server
                CPProtocolHelper.stopFTPServer();
                
                //Parse out the message as if the connection refuse then message differs a lot
                Throwable th = cpe;
                String routerErrorMessage = cpe.getMessage();
                while (th.getCause() != null) {
                    th = th.getCause();
                    
                    if (th==null)
                        break;
                    if (th.getMessage()!=null)
                        routerErrorMessage = th.getMessage();
                    if(routerErrorMessage!=null && (routerErrorMessage.indexOf("ConnectException")!=-1 || routerErrorMessage.indexOf("refused")!=-1)){
                        String msg = featureLocale.getI18NString("UTIL_4_UNABLE_TO_APPLY");
                        throw new CPTransportException(msg);
                    }
                    // A peer-closed connection is reported with the localized no-VTY message,
                    // apart from other transport failures.
                    if(routerErrorMessage!=null && routerErrorMessage.indexOf("Peer closed connection")!=-1){
                        String msg = featureLocale.getI18NString("UTIL_41_NO_VTY");
                        throw new CPTransportException(msg);
                    }
                }
                
                if (routerErrorMessage==null) {
                    String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
                    throw new CPTransportException(message);
                } else {
                    throw new CPTransportException(routerErrorMessage);
                }
            }
            catch(Exception ex)
            {
                cpLogger.fatal("Failed to copy config file to device flash: ", ex);
                // done so stop ftp server
                CPProtocolHelper.stopFTPServer();
                String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
                throw new CPTransportException(message);
            }
            finally
            {
                // After success or the last address, the FTP server is stopped and the temp file
                // deleted. The uploaded entry is built first, while the local file's length can
                // still be read. If the file is already gone, loadedFile stays null.
                if(exitLoop || currentIPAddressIndexInList == ipAddressListSize)
                {
                    // done so stop ftp server
                    CPProtocolHelper.stopFTPServer();
                    // Delete the file so that space is free in the temp folder
                    if(file.exists())
                    {
                        loadedFile = FlashManagementUtil.copyFile(device, abPath,fileName,file.length());
                        file.delete();
                    }
                }
            }
            if (exitLoop) {
                break;
            }
            currentIPAddressIndexInList ++;
        }
        
        // Reached with exitLoop false only when no address produced output showing the copy had
        // started or finished.
        if(!exitLoop)
        {
            String message = featureLocale.getI18NString("UTIL_6_ERROR_IN_UPLOADING");
            throw new CPTransportException(message);
        }
        
        return loadedFile;
    }
    
    /**
     * This API will set the boot system flash command to the new image
     * @throws CPTransportException
     */
    private void setNewImageOnReload()
    throws CPTransportException
    {
        cpLogger.debug("Inside  setNewImageOnReload");
        InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
        InteractiveCommandValues commands = new InteractiveCommandValues();
        InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
        invCommands[0] = commands;
        
        commands.setCommand("conf t");
        // Sends "boot system flash:<imageToBeUploaded>" from configuration mode and then "end".
        // This assumes the uploaded image sits at the root of flash.
        commands.setReplyPair(new String[]{")#"}, "boot system flash:" + imageToBeUploaded, 1);
        commands.setReplyPair(new String[] {")#"}, "end", 1);
        deviceConfiguration.setInteractiveCommand(commands);
        TransportResult result = CPDeviceHelper.getInstance()
                .sendCLIInteractiveConfigCommands(device, invCommands, true);
        cpLogger.debug("TransportResult obtained form pushing boot system flash:"
                + imageToBeUploaded + " is : " + result);

    }
    
    /**
     * This method sets the new boot image and reloads the selected device
     * @throws CPException
     * @throws CPTransportException
     */
    public void reloadDeviceWriteMemAndMarkNotDiscovered()
    throws CPException, CPTransportException
    {
        // Reload the device, looked up by its address
        String ipAddress = UIUtils.getSelectedDevice();
        TemplateUtil tmpUtil = new TemplateUtil();
        // The boot image is set before the reload so the device comes up on the newly uploaded
        // image.
        setNewImageOnReload();
        cpLogger.debug("===== RELOADING THE DEVICE ============");
        tmpUtil.reloadDevice(CPUIDeviceUtils.getDeviceByIP(ipAddress),true);
    }
    
    /**
     * This method is used to extract the CW FAMILY to which the file belongs to
     *
     * @param in inputStream of the file whose CW_FAMILY has to be extracted
     * @return String CW_FAMILY
     * @throws FileNotFoundException ,IOException
     */
    public static String extractCW_FAMILY(InputStream in) throws java.io.FileNotFoundException, java.io.IOException {
        String result = null;
        String _family = "";
        BufferedReader br=null;
        try {
            br = new BufferedReader( new InputStreamReader(in));
            String fLine = br.readLine();
            String temp = null;
            while(fLine!=null){
                // The block may span several lines. Lines are appended without separators until
                // "CW_END" appears. The family is the text between the first two '$' after
                // "CW_FAMILY", so "...CW_FAMILY$fam$..." gives "fam". A file without "CW_BEGIN"
                // yields "".
                if(fLine.indexOf("CW_BEGIN")!=-1){
                    StringBuffer strbuf = new StringBuffer();
                    strbuf.append(fLine.substring(fLine.indexOf("CW_BEGIN")));
                    temp = strbuf.toString();
                    while(fLine!=null && temp.indexOf("CW_END")==-1) {
                        fLine = br.readLine();
                        strbuf.append(fLine);
                        temp = strbuf.toString();
                    }
                    result = temp;
                    int _familyIndex = result.indexOf("CW_FAMILY");
                    _family = result.substring(_familyIndex+1);
                    _familyIndex = _family.indexOf('$');
                    _family = _family.substring(_familyIndex+1,_family.indexOf('$',_familyIndex+1));
                    return _family;
                } else {
                    fLine = br.readLine();
                }
            }
            return _family;
        } catch(java.io.FileNotFoundException fnfex){
            fnfex.printStackTrace();
            throw fnfex;
        } catch(Exception e) {
            cpLogger.debug("extractCW_FAMILY --> " + e.toString());
            e.printStackTrace();
            return _family;
        } finally
        {
            // Closes both the reader and the caller's stream, so the stream passed in cannot be
            // reused.
            br.close();
            in.close();
        }
    }
    
    /**
     * This  method is intended to remove the ftp passive mode on the device if set to reduce the possibility of timeout.
     * @throws CPTransportException
     */
    private void removeFTPPassiveMode()
    throws CPTransportException
    {
        String commands[] = { "no ip ftp passive" };
        device = UIUtils.getDevice();
        
        // Sending cli command to device
        CLIDeviceConfiglet devConf = new CLIDeviceConfiglet(device,commands);
        TransportResult[] transportResult = CPTransportUtil.pushConfigToDevice
                (device, new DeviceConfiglet[] { devConf });
        cpLogger.debug("TransportResult obtained form pushing no ip ftp passive command: " + transportResult);
    }
    
    public List<FlashEntryBean> move(ArrayList<FlashEntryBean> copyFlashEntryList,FlashEntryBean destEntry,boolean LEFS) throws  Exception ,CPException{
        
        // Sources are deleted only after paste returns, and paste throws on the first failed copy.
        // So a failed copy never leaves a source deleted.
        List<FlashEntryBean> copiedFiles= paste(copyFlashEntryList, destEntry,LEFS);
        
        for(int i=0;i<copyFlashEntryList.size();i++){
            deleteFileOrFolder(copyFlashEntryList.get(i),LEFS);
            
        }
        
        return copiedFiles;
    }
    
    public void deleteList(ArrayList<FlashEntryBean> delArrayList,boolean LEFS) throws CPException {
        // Stops at the first entry that fails to delete. Earlier entries stay deleted.
        for(int i=0;i<delArrayList.size();i++)
            deleteFileOrFolder(delArrayList.get(i),LEFS);
    }
    
    public void deleteFileOrFolder(FlashEntryBean bean, boolean LEFS)throws CPException {
        String cmdDel = DELETE_COMMAND + " " + bean.getPath();
        // The squeeze target is the drive prefix of the path, so "flash:/dir/a.bin" gives
        // "flash:". On LEFS the squeeze follows a successful delete so the space can be reused,
        // and a failed squeeze is only logged.
        String cmdSqueeze = SQUEEZE_COMMAND + " " + getRootDrive(bean);
        if(sendDeleteCommand(cmdDel))
        {
            if(LEFS)
                if(!sendSqueezeCommand(cmdSqueeze))
                    cpLogger.debug("Squeeze command failed to be delivered on LEFS following delete.");
        }
        else
        {
            String msg = featureLocale.getI18NString
                    ("UTIL_8_AN_ERROR_OCCURED");
            throw new CPException(msg);
        }
    }
    
    private String getRootDrive(FlashEntryBean bean) {
        // Everything up to and including the first ':'. A path without ':' gives "".
        return bean.getPath().substring(0, bean.getPath().indexOf(":") + 1);
    }
    
    public void format(String strDevice,boolean LEFS)throws CPException {
        String cmdFormat = "";
        // Non-LEFS file systems are formatted, and LEFS ones are erased. The command's
        // confirmation prompt is answered with a newline.
        if(!LEFS)
            cmdFormat = FORMAT_COMMAND + " " + strDevice;
        else
            cmdFormat = ERASE_COMMAND + " " + strDevice;
        if(!sendFormatCommand(cmdFormat,LEFS))
        {
            String msg = featureLocale.getI18NStringWithArgs
                    ("UTIL_9_AN_ERROR_OCCURED",
                     featureLocale.getI18NArgs1(strDevice));
            throw new CPException(msg);
        }
    }
    
    /** This method tells whether the image being uploaded is IOS image
     *
     * @param name filepath of the image
     * @throws java.io.FileNotFoundException
     * @throws CPException
     * @throws java.io.IOException
     * @return true if the image is IOS image
     *          otherwise false
     */
    public boolean isUploadingIosImage(String name) throws FileNotFoundException, CPException, IOException
    {
        // This is the absolute path without the file name.
        String filePath = FlashManagementUtil.getFilePath(name);
        
        device = UIUtils.getDevice();
        
        // If some how you get the null then throw exception
        if(device == null)
        {
            cpLogger.error("Device cannot be null");
            throw new CPException(errorMsg);
        }
        
        // If some how you get the null then throw exception
        if(filePath == null)
        {
            cpLogger.error("Filepath is null");
            throw new CPException(errorMsg);
        }
        
        
        File file = new File(filePath);
        String CW_FAMILY = null;
        InputStream inStream = null;
        inStream = new FileInputStream(file);
        try {
            CW_FAMILY = FlashManagementUtil.extractCW_FAMILY(inStream);
        }
        catch(Exception e)
        {
            cpLogger.debug("extractCW_FAMILY --> " + e.toString());
            e.printStackTrace();
        }
        
        // The file counts as an uploadable image only when a non-empty CW_FAMILY value was read.
        // Extraction errors are only logged and so yield false.
        if(CW_FAMILY == null || CW_FAMILY.equals(""))
        {
            return false;
        }
        return true;
    }
    
    /**
     * This method tells whether the image being uploaded is compatible or not with the device.
     *
     * @param name String
     * @throws java.io.IOException
     * @return Whether the image is compatible or not
     */
    public boolean isUploadingIosImageCompatible(String name) throws IOException {
        
        String filePath = FlashManagementUtil.getFilePath(name);
        String deviceKey = (String)device.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
        String familyNames = "";
        if(HWDictionary.GetInstance().getDevice(deviceKey)!=null){
            familyNames = HWDictionary.GetInstance().getDevice(deviceKey).getFamily();
        }
        String CW_FAMILY = null;
        File file = new File(filePath);
        InputStream inStream = null;
        inStream = new FileInputStream(file);
        CW_FAMILY = FlashManagementUtil.extractCW_FAMILY(inStream);
        // Compatible means the device type's family list contains the file's family as a
        // substring.
        return (familyNames.indexOf(CW_FAMILY)>-1);
    }
    
    /**
     * This method is intended to return whether file is IOS Image or not
     * @param absPath String
     * @throws CPException
     * @return boolean
     */
    public boolean isIosImage(String absPath) throws CPException {
        String cmd = SHOW_FILE_COMMAND + " " + absPath;
        String reply = FlashManagementUtil.sendCommandToRouter(device, cmd);
        // The device decides: the file is an image only if "show file information" reports "type
        // is image".
        if(reply.indexOf("type is image")>-1)
            return true;
        return false;
    }
    
    /**
     * This method is intended to rename the folder and change its abspath
     * @param srcFlashEntry FlashEntryBean
     * @param strOnlyPath String
     * @param destName String
     * @throws CPException
     * @throws Exception
     * @return the renamed entry
     */
    public FlashEntryBean rename(FlashEntryBean srcFlashEntry, String strOnlyPath, String destName) throws CPException, Exception{
        // Renames to strOnlyPath/destName. This can also move the entry to another directory.
        String cmdRename = RENAME_COMMAND+ " " + srcFlashEntry.getPath() + " " + strOnlyPath +"/" + destName;
        Calendar tempCal = null;
        try
        {
            tempCal = FlashManagementUtil.getDateTime(device);
        }
        catch(Exception e)
        {
            cpLogger.debug("rename --> " + e.toString());
            e.printStackTrace();
        }
        if(sendRenameCommand(cmdRename))
        {
            Date tDate = null;
            SimpleDateFormat tDateFormat = null;
            
            //Change the node name on the UI
            srcFlashEntry.setName(destName);
            srcFlashEntry.setPath(strOnlyPath + "/" + destName);
            if (tempCal == null)
            {
                cpLogger.error("rename --> tempCal is null.");
            }
            else
            {
                tDate = tempCal.getTime();
                tDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                srcFlashEntry.setTimeModified(tDateFormat.format(tDate));
                if(srcFlashEntry.getPath().indexOf("/") != -1) {
                    String strfilepath = srcFlashEntry.getPath().substring((srcFlashEntry.getPath().indexOf("/")+1),srcFlashEntry.getPath().length());
                    srcFlashEntry.setFilePath(strfilepath);
                    setFileStatus(srcFlashEntry);
                }
            }
        }
        else
        {
            String msg = featureLocale.getI18NString("UTIL_8_AN_ERROR_OCCURED");
            throw new CPException(msg);
            
        }
        return srcFlashEntry;
    }
    
    private boolean sendFormatCommand(String command, boolean LEFS)throws CPException {
        boolean result = false;
        String execCommandOutput = null;
        InteractiveCommandValues intCommand = new InteractiveCommandValues();
        // Set the max waiting time
        intCommand.setMaxWaitingTime(COMMAND_TIMER);
        // Set the command
        intCommand.setCommand(command);
        // Set the confirm message and also set the reply for that confirmation
        intCommand.setReplyPair(new String[]{FORMAT_REPLY},REPLY_NEWLINE,2);
        
        InteractiveCommandValues[] interactiveCommandsList = new InteractiveCommandValues[1];
        interactiveCommandsList[0] = intCommand;
        
        TransportResult transportResult = CPDeviceHelper.getInstance().
                sendCLIInteractiveConfigCommands(device, interactiveCommandsList, true);
        
        // For LEFS the result description is checked, not the raw command output.
        if(!LEFS) {
            if(transportResult != null && transportResult.getResultCode() == 0) {
                InteractiveCommandResults[] invResult =
                        transportResult.getInteractiveCommandResult();
                if(invResult != null && invResult.length >0 && invResult[0] != null)
                {
                    execCommandOutput = invResult[0].getRawCommandOutput();
                    if(execCommandOutput != null && !execCommandOutput.trim().equals(""))
                    {
                        result = parseResult(execCommandOutput);
                    }
                }
            }
        }
        else
        {
            result = parseResult(transportResult.getResultDescription());
        }
        return result;
    }
    
    private boolean sendDeleteCommand(String command) throws CPException {
        boolean result = false;
        String execCommandOutput = null;
        InteractiveCommandValues intCommand = new InteractiveCommandValues();
        // Set the max waiting time
        intCommand.setMaxWaitingTime(COMMAND_TIMER);
        // Set the command
        intCommand.setCommand(command);
        
        InteractiveCommandValues[] interactiveCommandsList = new InteractiveCommandValues[1];
        interactiveCommandsList[0] = intCommand;
        TransportResult transportResult = CPDeviceHelper.getInstance().
                sendCLIInteractiveConfigCommands(device, interactiveCommandsList, true);
        
        // Code 0 with empty output leaves result false, and the caller turns that into an error.
        if(transportResult != null && transportResult.getResultCode() == 0) {
            InteractiveCommandResults[] invResult = transportResult.getInteractiveCommandResult();
            if(invResult != null && invResult.length >0 && invResult[0] != null)
            {
                execCommandOutput = invResult[0].getRawCommandOutput();
                if(execCommandOutput != null && !execCommandOutput.trim().equals(""))
                {
                    result = parseResult(execCommandOutput);
                }
            }
        }
        
        // Result code 1 is raised with the transport description. A peer-closed connection is
        // replaced by the localized no-VTY message.
        if (transportResult != null && transportResult.getResultCode() == 1) {
            String retString = transportResult.getResultDescription();
            if (retString.indexOf("Peer closed connection")!=-1) {
                retString = featureLocale.getI18NString("UTIL_41_NO_VTY");
            }
            throw new CPException(retString);
        }
        return result;
    }
    
    private boolean sendSqueezeCommand(String command) throws CPException {
        boolean result = false;
        String execCommandOutput = null;
        InteractiveCommandValues intCommand = new InteractiveCommandValues();
        // Set the max waiting time
        intCommand.setMaxWaitingTime(COMMAND_TIMER);
        // Set the command
        intCommand.setCommand(command);
        // The squeeze warning is answered with a newline so the operation proceeds.
        intCommand.setReplyPair(new String[]{SQUEEZE_TAKE_WHILE},REPLY_NEWLINE,1);
        InteractiveCommandValues[] interactiveCommandsList = new InteractiveCommandValues[1];
        interactiveCommandsList[0] = intCommand;
        TransportResult transportResult = CPDeviceHelper.getInstance().
                sendCLIInteractiveConfigCommands(device, interactiveCommandsList, true);
        
        if(transportResult != null && transportResult.getResultCode() == 0) {
            InteractiveCommandResults[] invResult = transportResult.getInteractiveCommandResult();
            if(invResult != null && invResult.length >0 && invResult[0] != null)
            {
                execCommandOutput = invResult[0].getRawCommandOutput();
                if(execCommandOutput != null && !execCommandOutput.trim().equals(""))
                {
                    result = parseResult(execCommandOutput);
                }
            }
        }
        return result;
    }
    
    private boolean sendRenameCommand(String command)throws CPException {
        boolean result = false;
        String execCommandOutput = null;
        InteractiveCommandValues intCommand = new InteractiveCommandValues();
        // Set the max waiting time
        intCommand.setMaxWaitingTime(COMMAND_TIMER);
        // Set the command
        intCommand.setCommand(command);
        // Set the confirm message and also set the reply for that confirmation
        intCommand.setReplyPair(new String[]{RENAME_REPLY_DESTINATION},REPLY_NEWLINE,1);
        
        InteractiveCommandValues[] interactiveCommandsList = new InteractiveCommandValues[1];
        interactiveCommandsList[0] = intCommand;
        TransportResult transportResult = CPDeviceHelper.getInstance().
                sendCLIInteractiveConfigCommands(device, interactiveCommandsList, true);
        
        if(transportResult != null && transportResult.getResultCode() == 0) {
            InteractiveCommandResults[] invResult = transportResult.getInteractiveCommandResult();
            if(invResult != null && invResult.length >0 && invResult[0] != null)
            {
                execCommandOutput = invResult[0].getRawCommandOutput();
                if(execCommandOutput != null && !execCommandOutput.trim().equals(""))
                {
                    result = parseResult(execCommandOutput);
                }
            }
        }
        
        return result;
    }
    
    public FlashEntryBean createFolder(String path,String folderName) throws Exception {
        String cmdDir = MAKE_FOLDER_COMMAND + " " + path + "/" + folderName;
        Calendar tempCal = null;
        try
        {
            tempCal = FlashManagementUtil.getDateTime(device);
        }
        catch(Exception e)
        {
            cpLogger.debug("createFolder --> " + e.toString());
            e.printStackTrace();
        }
        if(sendCreateCommand(cmdDir))
        {
            Date tDate = null;
            SimpleDateFormat tDateFormat = null;
            FlashEntryBean tNewDirObj = new FlashEntryBean();
            tNewDirObj.setName(folderName);
            tNewDirObj.setPath(path + "/" + folderName);
            tNewDirObj.setSize("");
            // Type, children list and time are filled only when router time could be read. Without
            // it, the returned folder entry has only its name, path and empty size.
            if (tempCal == null)
            {
                cpLogger.error("createFolder --> tempCal is null.");
            }
            else
            {
                tDate = tempCal.getTime();
                tDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                tNewDirObj.setFlashEntryType(0);
                tNewDirObj.setFlashEntries(new ArrayList<FlashEntryBean>());
                tNewDirObj.setTimeModified(tDateFormat.format(tDate));
            }
            return tNewDirObj;
        }
        else
        {
            String msg = "An error occured while creating the folder. Please re-discover and try again.";
            throw new CPException(msg);
            
        }
        
    }
    
    public static boolean sendCreateCommand(String command) throws Exception{
        boolean result = false;
        String execCommandOutput = null;
        InteractiveCommandValues intCommand = new InteractiveCommandValues();
        // Set the max waiting time
        intCommand.setMaxWaitingTime(COMMAND_TIMER);
        // Set the command
        intCommand.setCommand(command);
        // Set the confirm message and also set the reply for that confirmation
        intCommand.setReplyPair(new String[]{"Create directory filename"},REPLY_NEWLINE,1);
        
        InteractiveCommandValues[] interactiveCommandsList = new InteractiveCommandValues[1];
        interactiveCommandsList[0] = intCommand;
        TransportResult transportResult = CPDeviceHelper.getInstance().
                sendCLIInteractiveConfigCommands(device, interactiveCommandsList, true);
        
        // A non-zero result code is raised with the transport throwable's message instead of
        // returning false.
        if(transportResult != null && transportResult.getResultCode() == 0) {
            InteractiveCommandResults[] invResult = transportResult.getInteractiveCommandResult();
            if(invResult != null && invResult.length >0 && invResult[0] != null)
            {
                execCommandOutput = invResult[0].getRawCommandOutput();
                if(execCommandOutput != null && !execCommandOutput.trim().equals(""))
                {
                    result = parseResult(execCommandOutput);
                }
            }
            
        } else {
            throw new CPTransportException(transportResult.getThrowable().getMessage());
        }
        
        return result;
    }
    
    private static boolean parseResult(String execCommandOutput) throws CPException
    {
        // Never returns false. Empty output, or output containing "error" in any case, throws.
        // Callers that treat false as failure only get it from their own earlier checks.
        if(execCommandOutput == null || execCommandOutput.length() == 0) {
            throw new CPException(errorMsg);
        }
        if (execCommandOutput.toLowerCase().indexOf("error")!=-1) {
            throw new CPException(errorMsg);
        }
        return true;
    }
    
    /**
     * This method takes in the FlashEntryBean object with the remaining tokens of a dir output line and
     * extracts the flash size and the available size out of it
     * @param aFlashObj The FlashEntryBean which needs to be populated with the flash size and Available size
     * @param aMemString StringTokenizer
     */
    public void readFlashSizeFromDirOutput(FlashEntryBean aFlashObj, StringTokenizer aMemString)
    {
        // Expects the remaining tokens of a summary such as "32768000 bytes total (1234 bytes
        // free)". Size becomes "32768000". The next two tokens are skipped, and "(1234" loses its
        // first character to give an available size of "1234".
        String tFlashSize = aMemString.nextToken();
        aFlashObj.setSize(tFlashSize);
        aMemString.nextToken();
        aMemString.nextToken();
        String tFlashAvailable = aMemString.nextToken();
        tFlashAvailable = tFlashAvailable.substring(1);
        aFlashObj.setAvailableSize(tFlashAvailable);
    }
    
    /**
     * Marks the entry as boot image if it is the boot image of the device.
     * @param aObj node to check
     */
    public void setFileStatus(FlashEntryBean aObj) {
        
        String imageName = (String)device.getAttribute("_cpcid._ATTR_SYSTEM_IMAGE");
        String bootLocation = (String)device.getAttribute("_cpcid._ATTR_BOOT_LOCATION");
        
        // No entry is marked when the boot location is unknown or is a TFTP server.
        if(bootLocation == null || bootLocation.length() == 0)
            return;
        if(bootLocation.startsWith("tftp"))
            return;
        // Example: boot location "flash:", entry path "flash:/image.bin", filePath "image.bin" and
        // system image "image.bin". The entry is marked as the boot image. Both comparisons ignore
        // case.
        if((imageName != null) && (imageName.length() != 0)
        && (aObj.getPath().toLowerCase().startsWith(bootLocation.toLowerCase()))
        && (imageName.equalsIgnoreCase(aObj.getFilePath()))) {
            aObj.setBootImage(true);
        }
    }
    
    
    
    
    
}
