/*
 * Provides file and transfer helpers for phone firmware: recursive listing of a working directory
 * that skips .TMP and .TBD files, deleting or emptying it, packing files into a tar, expanding zip
 * and tar archives in place, and uploading an archive to a device flash drive over FTP. extract
 * walks the directory and hands each archive to unZip or unTar. These two call each other for
 * archives found inside archives, check every entry path with resolveEntry, and delete each
 * archive once it is expanded. Entry names are joined to the destination by plain string
 * concatenation, so the destination should end in a separator. The logger is the only shared
 * state.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.FTPDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.xeustechnologies.jtar.TarEntry;
import org.xeustechnologies.jtar.TarInputStream;
import org.xeustechnologies.jtar.TarOutputStream;

/**
 * 
 * File name    : PhoneFirmwareServiceUtil.java
 * Description  : Utility class for PhoneFirmware
 */
public class PhoneFirmwareServiceUtil {

    /**
     * Used only by unTar, to report a failed read of the next entry, and by ftp, for slot
     * selection, transfer failures and the FTP server stop.
     */
    private static final CPLogger cpLogger = new CPLogger(PhoneFirmwareServiceUtil.class.getName());

    public static List<String> getFileListing(String directory) {
        return getFileListing(new File(directory));
    }
    
    /**
     * Returns bare file names with no directory part, so two files with the same name in different
     * subdirectories both appear under that one name.
     */
    public static List<String> getFileListing(File directory) {
        List<File> fileList = getAllFilesAndDirs(directory);
        List<String> fileNameList = new ArrayList<String>();
        
        for (File file : fileList) {
            if (file.isFile()) {
                String fileName = file.toString();
                // Keeps the text after the last separator, e.g. "/fw/a/x.bin" becomes "x.bin".
                fileNameList.add(fileName.substring(fileName.lastIndexOf(File.separator) + 1, fileName.length()));
            }
        }
        
        return fileNameList;
    }
    
    public static List<String> getRelativeFileListing(String directory) {
        return getRelativeFileListing(new File(directory));
    }
    
    /**
     * Returns paths relative to directory; the prefix length is valid because listFiles builds
     * each child path from its parent's path.
     */
    public static List<String> getRelativeFileListing(File directory) {
        // For "/fw" the length is 3 + 1 = 4, so "/fw/a/x.bin" becomes "a/x.bin".
        int length = directory.toString().length() + 1; // 1 for eliminating "/"
        List<File> fileList = getAllFilesAndDirs(directory);
        List<String> fileNameList = new ArrayList<String>();
        
        for (File file : fileList) {
            if (file.isFile()) {
                String fileName = file.toString();
                fileNameList.add(fileName.substring(length, fileName.length()));
            }
        }
        
        return fileNameList;
    }
    
    public static List<File> getAllFilesAndDirs(String directory) {
        return getAllFilesAndDirs(new File(directory));
    }

    /**
     * Returns every filtered file and subdirectory below directory, but not directory itself; the
     * order is depth-first, as the directory is read.
     */
    public static List<File> getAllFilesAndDirs(File directory) {
        List<File> fileList = getFilesAndDirs(directory);
        if (fileList != null) {
            // The root was added first by getFilesAndDirs, so this removes exactly that first
            // element.
            fileList.remove(directory);  // remove the directory
        }
        
        return fileList;
    }
    
    /**
     * The list holds directory first, then each child; subdirectories are expanded recursively in
     * place. Directories are always kept, and only files are filtered. The suffix test is
     * case-sensitive, so ".tmp" is not filtered.
     */
    private static List<File> getFilesAndDirs(File directory) {
        List<File> fileList = new ArrayList<File>();
        fileList.add(directory);
        
        // our directory may not necessarily be a directory
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    fileList.addAll(getFilesAndDirs(file));
                    
                } else if (!(file.toString().endsWith(".TMP") || file.toString().endsWith(".TBD"))) { 
                    // filter TMP and TBD files
                    fileList.add(file);
                }
            }
        }
        
        return fileList;
    }
    
    /**
     * Never returns false; any failure comes back as an exception from FileUtils instead.
     */
    public static boolean deleteDirectory(File directory) throws IOException {
        FileUtils.deleteDirectory(directory);
        
        return true;
    }

    public static boolean deleteDirectory(String directory) throws IOException {
        return deleteDirectory(new File(directory));
    }
    
    public static boolean cleanDirectory(String directory) throws IOException {
        return cleanDirectory(new File(directory));        
    }
    
    /**
     * Removes everything inside directory but keeps directory itself; as with deleteDirectory, the
     * result is always true.
     */
    public static boolean cleanDirectory(File directory) throws IOException {
        FileUtils.cleanDirectory(directory);
        
        return true;
    }

    /**
     * Each entry is named by cutting destDirectory's length off the file's absolute path. This
     * assumes every file lies under destDirectory; e.g. destDirectory "/tmp/fw" and file
     * "/tmp/fw/a/b.bin" give "/a/b.bin". Directories in fileList get an entry with no data, and
     * files are streamed in 2048-byte chunks.
     */
    public static boolean tar(String destDirectory, String tarFile, List<File> fileList) throws IOException {
        TarOutputStream outputStream = new TarOutputStream(new BufferedOutputStream(new FileOutputStream(tarFile)));

        try {
        for (File file : fileList) {
            outputStream.putNextEntry(new TarEntry(file, file.getAbsolutePath().substring(destDirectory.length(), file.getAbsolutePath().length()))); 
            if (file.isFile()) {
                BufferedInputStream origin = new BufferedInputStream(new FileInputStream(file));
                try {
                byte data[] = new byte[2048];
                int count;
    
                while ((count = origin.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                
                outputStream.flush();
                } finally {
                origin.close();
                }
            }
        }
    
        // This close flushes the tar trailer; closeQuietly in the finally block only ensures the
        // stream is released on an exception.
        outputStream.close();
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
        
        return true;
    }
    
    /**
     * Returns the grandparent of the engine resource root, e.g. "/opt/app/engine/res" gives
     * "/opt/app"; the result is null when the resource root is unknown.
     */
    public static String getResourcePath() {
    	String filePath = null;
    	String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
     	if (engrespath != null) {
			File resFile = new File(engrespath);
			if(resFile != null){
				String newResFile = resFile.getParent();
				File outFileParent = new File(newResFile);
				if(outFileParent != null){
					filePath = outFileParent.getParent();
				}	
			}
			return filePath;
			
		}
    	return filePath;
    }
    
    /**
     * The listing is taken once before extraction starts, so archives that appear during the loop
     * are not seen here. Nested archives are instead expanded by the recursion in unZip and unTar.
     * The match on ".zip" and ".tar" ignores case.
     */
    public static void extract(String destination) throws IOException {
        List<File> fileList = PhoneFirmwareServiceUtil.getAllFilesAndDirs(destination);

        for (File file : fileList) {
            if (file.isFile()) {
            	String fileNameLower = file.getName().toLowerCase();
            	if (fileNameLower.endsWith(".zip")) {
                    unZip(file, destination);
        		} else if (fileNameLower.endsWith(".tar")) {
                    unTar(file, destination);
        		}
            }
        }
    }
    
    /**
     * Writes each entry to destination plus its name after resolveEntry accepts it. Directories
     * use mkdir, not mkdirs, so a directory entry's parent must already exist. Files are copied
     * from the current entry until the stream reports its end. Archives found inside are expanded
     * recursively. The tar file is deleted once the stream is closed.
     */
    public static void unTar(File tarFile, String destination) throws IOException {
        TarInputStream tin = new TarInputStream(new BufferedInputStream(new FileInputStream(tarFile)));
        try {
        TarEntry tarEntry = tin.getNextEntry();
        String entryName = null;
        
        while (tarEntry != null) {
            entryName = tarEntry.getName();
            File destPath = resolveEntry(destination, entryName);
            if (tarEntry.isDirectory()) {
                destPath.mkdir();
                System.err.println("TAR: Extracted directory: " + destination + entryName);
            } else {
                BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(destPath));
                try {
                byte data[] = new byte[2048];
                int count;

                while ((count = tin.read(data)) != -1) {
                    dest.write(data, 0, count);
                }
                } finally {
                dest.close();
                }
                System.err.println("TAR: Extracted file: " + destination + entryName);
            }
           
            // An inner archive is expanded next to where it was written: for destination "C:\fw\"
            // and entry "sub/inner.tar" the new destination is "C:\fw\" + "sub" + "\".
            if (entryName.toLowerCase().endsWith(".tar")) {
                File newFile = new File(destination + entryName);
                
                String newDestination = null;
                if (entryName.contains("/")) {
                	newDestination = destination + entryName.substring(0, entryName.lastIndexOf("/")) + "\\";
                } else {
                	newDestination = destination;	
                }
                
                PhoneFirmwareServiceUtil.unTar(newFile, newDestination);
            } else if (entryName.toLowerCase().endsWith(".zip")) {
            	String newDestination = null;
                if (entryName.contains("/")) {
                	newDestination = destination + entryName.substring(0, entryName.lastIndexOf("/")) + "\\";
                } else {
                	newDestination = destination;	
                }
            	PhoneFirmwareServiceUtil.unZip(destPath, newDestination);
            }
            
            // A failure while reading the next header is logged and ends the loop, so entries
            // after it are skipped but the ones already written are kept.
            try {
                tarEntry = tin.getNextEntry();
            } catch (Exception ex) { 
                cpLogger.error("Expected error due to problem with tar API", ex); 
                break;
            }
        }

        } finally {
        tin.close();
        }
        tin = null;
        // The boolean result is ignored, so a failed delete leaves the archive in place without
        // any error.
        tarFile.delete();
    }
    
    @SuppressWarnings("unchecked")
	public static void unZip(File file, String destination) throws IOException {
    	String entryName = null;
    	ZipFile zipFile = new ZipFile(file, ZipFile.OPEN_READ);
        try {
        Enumeration entries = zipFile.entries();
        
        while(entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)entries.nextElement();
            
            entryName = entry.getName();
            File destPath = resolveEntry(destination, entryName);
            if (entry.isDirectory()) {
                System.err.println("ZIP: Extracted directory: " + destination + entryName);
                destPath.mkdir();
                // A directory entry has no data to copy, so the rest of the loop body is skipped.
                continue;
            } else {
                System.err.println("ZIP: Extracted file: " + destination + entryName);
            }
            
            InputStream is = zipFile.getInputStream(entry);
            try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destPath));
            try {
            IOUtils.copy(is, bos);
            } finally {
            bos.close();
            }
            } finally {
            is.close();
            }
            
            if (entryName.toLowerCase().endsWith(".zip")) {
            	String newDestination = null;
                if (entryName.contains("/")) {
                	newDestination = destination + entryName.substring(0, entryName.lastIndexOf("/")) + "\\";
                } else {
                	newDestination = destination;	
                }
            	PhoneFirmwareServiceUtil.unZip(destPath, newDestination);
            } else if (entryName.toLowerCase().endsWith(".tar")) {
                File newFile = new File(destination + entryName);   
                String newDestination = null;
                if (entryName.contains("/")) {
                	newDestination = destination + entryName.substring(0, entryName.lastIndexOf("/")) + "\\";
                } else {
                	newDestination = destination;	
                }
                PhoneFirmwareServiceUtil.unTar(newFile, newDestination);
            }
        }
        
        } finally {
        zipFile.close();
        }
        file.delete();
    }
    
    /**
     * Builds the output File for an entry and rejects any whose canonical path leaves the
     * destination. For example, destination "/fw/" and entry "../etc/x" resolve to "/etc/x", which
     * does not start with "/fw/", so an IOException is thrown. The trailing separator is added to
     * the prefix only when destination itself ends with one.
     */
    private static File resolveEntry(String destination, String entryName) throws IOException {
        File destPath = new File(destination + entryName);
        String baseDir = new File(destination).getCanonicalPath();
        String base = baseDir;
        if ((destination.endsWith("/") || destination.endsWith("\\")) && !base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = destPath.getCanonicalPath();
        // Either the entry is the destination itself, or its path starts with the destination
        // prefix.
        if (!target.equals(baseDir) && !target.startsWith(base)) {
            throw new IOException("Archive entry is outside of the target directory: " + entryName);
        }
        return destPath;
    }
    
    /**
     * Performs the necessary steps to FTP archive file to router flash
     * @param bean The PhoneFirmwareWizardBean to retrieve selected flash slot number, flash directory and firmware file name
     * @param firmwareDirectory Firmware archive directory
     * @param tarFile File to be uploaded
     * @return Transport result
     * @throws CPException
     */
    public static TransportResult[] ftp(PhoneFirmwareWizardBean bean, String firmwareDirectory, String tarFile) throws CPException {
		// A slot value of 0 selects the plain "flash:" drive; any other value is put into the
		// drive name.
		int flashSlotNumber = bean.getSelectedFlashSlot();
    	String fileName = bean.getFirmwareFileName();

    	CPNetworkEntity dev = UIUtils.getDevice();
    	
    	/* Create a FTP device configlet */
		FTPDeviceConfiglet ftpConf = new FTPDeviceConfiglet(dev);
		// One upload command of the archive tarFile from firmwareDirectory; the device's FTP
		// client fetches it into the chosen flash drive.
		FileTransferCommand command = new FileTransferCommand();
		command.setDeviceType(1);
		command.setUpload(true); 
    	command.setArchive(true);
		command.setParentDirectory(firmwareDirectory);
		command.setFileName(tarFile);
		if (flashSlotNumber == 0) {
			command.setDriveName("flash:" + bean.getSelectedFlashDir());
			cpLogger.debug("FlashSlot selected to upload phone firmware: " + "flash" + ":/");
		} else {
			// For slot 2 and directory "phones/" the drive name becomes "flash2:phones/".
			command.setDriveName("flash" + flashSlotNumber + ":" + bean.getSelectedFlashDir());
			cpLogger.debug("FlashSlot selected to upload phone firmware: " + "flash" + flashSlotNumber + ":/");
		}
		ftpConf.addFTPCommand(command);

		/* Get the Device configurations */
		DeviceConfiglet[] conf = new DeviceConfiglet[1];
		conf[0] = ftpConf;
		
		TransportResult[] result = null;
		/* 
		 * Push the configuration to Device
		 */
		try {
			// Sends the single FTP configlet to the device and returns one TransportResult per
			// configlet.
			result = CPTransportUtil.pushConfigToDevice(dev, conf);
		} catch (CPException ex) {
		    cpLogger.error("FTP operation failed.", ex);
		    
		    // Map known causes to localized error messages
		    if (ex.getCause() != null && ex.getCause().getMessage() != null) {
		        String message = ex.getCause().getMessage();
		        String errorMessage = null;
		        // Only these two cause messages are turned into localized CPExceptions. Any other
		        // failure is rethrown unchanged, with its original cause.
		        if (message.contains("not a valid archive file")) {
		            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "invalidtarextension", new String[] {fileName});
		            throw new CPException(errorMessage);
		        } else if (message.contains("Address already in use")) {
		            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "ftpportinuse", null);
		            throw new CPException(errorMessage);
		        }
		    }
		    throw ex;
		    
		} finally {
		    // Runs on success and on every failure, so the FTP server started for the transfer is
		    // stopped before ftp returns or throws.
		    CPProtocolHelper.stopFTPServer();
	        cpLogger.debug("FTP server is stopped successfully.");
		}
		return result;
	}    
    
    /**
     * Check whether fileName is a loadname or not, by checking extension.
     * Only the sbin, loads, zup, sbn, bin and sb2 files are loadnames.
     * 
     * @param fileName The file name with full path.
     * @return true if fileName is a loadname and false in other cases.
     */
    public static boolean isLoadFile(String fileName) {
    	// The match ignores case, so "SIP.LOADS" counts as a load file. A null fileName fails here
    	// with a NullPointerException.
    	fileName = fileName.toLowerCase();
		if (!fileName.endsWith(".sbin")
				&& !fileName.endsWith(".loads")
				&& !fileName.endsWith(".zup")
				&& !fileName.endsWith(".sbn")
				&& !fileName.endsWith(".bin")
                && !fileName.endsWith(".sb2")) {
			return false;
		}
		else {
			return true;
		}
    }
    
    /**
     * Get the name without extension of file denoted by filename.
     * 
     * @param fileName The name of a file to be processed.
     * @return The name of the file without the extension. If filename does not
     *         have any of the loadname extensions it is returned as is.
     */    
    public static String getLoadNameWithoutExtension(String fileName) {
    // The extension test uses a lower-cased copy, while the returned substring keeps the caller's
    // case, e.g. "SIP42.9-4-2.LOADS" gives "SIP42.9-4-2".
    String tempFileName = fileName.toLowerCase();
		if ((!tempFileName.endsWith(".sbin"))
				&& (!tempFileName.endsWith(".loads"))
				&& (!tempFileName.endsWith(".zup"))
				&& (!tempFileName.endsWith(".sbn"))
            	&& (!tempFileName.endsWith(".bin"))
                && (!tempFileName.endsWith(".sb2"))) {
			return fileName;
		}
		// Only the last extension is removed, so "a.tar.bin" becomes "a.tar".
		return fileName.substring(0, fileName.lastIndexOf("."));
	}
}
