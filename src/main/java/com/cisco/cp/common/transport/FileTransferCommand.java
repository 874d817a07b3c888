package com.cisco.cp.common.transport;

import com.cisco.cp.common.secure.CPSecureEncode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * FileTransferCommand holds the settings for a file transfer to or from a device.
 */
public class FileTransferCommand {

    /**
     * Device type codes for the deviceType field. toString prints only DEVICE_CME as "CME"; every
     * other value prints as "CUE".
     */
    public static final int DEVICE_CME = 1;
    public static final int DEVICE_MODULE = 2;
    public static final String DEFAULT_USERNAME_PASSWORD = "ciscocp";
    /**
     * The password of the local FTP server, drawn once a run, so that no password written in the
     * source opens it.
     */
    public static final String DEFAULT_PASSWORD = Long.toHexString(new SecureRandom().nextLong())
            + Long.toHexString(new SecureRandom().nextLong());
    /**
     * 2 * 1048576 = 2,097,152 bytes. This one constant sets the default for both maxUploadRate and
     * maxDownloadRate, so changing it changes both.
     */
    public static final int MAX_UPLOAD_DOWNLOAD_RATE_ANY_USER = 2 * 1048576/* Bytes = 2 MBPS */;
    private boolean isUpload = false;
    private boolean isArchive = false;
    private String parentDirectory;
    private String fileName;
    private String driveName = "flash:/";
    private String deviceDirectory;
    private int deviceType = DEVICE_CME;
    /**
     * The credentials start at their defaults, and their setters fall back to them on null or
     * "", so getUserName and getPassword never return null.
     */
    private String userName = DEFAULT_USERNAME_PASSWORD;
    private String password = DEFAULT_PASSWORD;
    private int maxUploadRate = MAX_UPLOAD_DOWNLOAD_RATE_ANY_USER;
    private int maxDownloadRate = MAX_UPLOAD_DOWNLOAD_RATE_ANY_USER;
    /**
     * Stays null until setInteractiveCommand is first called.
     */
    private List<InteractiveCommandValues> invCommands = null;

    /**
     * @return the deviceType
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * @param deviceType the deviceType to set
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the driveName
     */
    public String getDriveName() {
        return driveName;
    }

    /**
     * @param driveName the driveName to set
     */
    public void setDriveName(String driveName) {
        this.driveName = driveName;
    }

    /**
     * @return the isArchive
     */
    public boolean isArchive() {
        return isArchive;
    }

    /**
     * @param isArchive the isArchive to set
     */
    public void setArchive(boolean isArchive) {
        this.isArchive = isArchive;
    }

    /**
     * @return the isUpload
     */
    public boolean isUpload() {
        return isUpload;
    }

    /**
     * @param isUpload the isUpload to set
     */
    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    /**
     * @return the parentDirectory
     */
    public String getParentDirectory() {
        return parentDirectory;
    }

    /**
     * @param parentDirectory the parentDirectory to set
     */
    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        // Null or "" restores DEFAULT_PASSWORD instead of clearing the password, so an
        // empty password cannot be stored.
        if (password == null || password.equals("")) {
            this.password = DEFAULT_PASSWORD;
        } else {
            this.password = password;
        }
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        // Same fallback as setPassword: null or "" restores the default user name.
        if (userName == null || userName.equals("")) {
            this.userName = DEFAULT_USERNAME_PASSWORD;
        } else {
            this.userName = userName;
        }
    }

    /**
     * get a string representation of this object
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(FileTransferCommand.class.getName() + " [");
        // Any deviceType other than DEVICE_CME prints as "CUE", including DEVICE_MODULE and
        // unknown codes.
        if (this.deviceType == FileTransferCommand.DEVICE_CME) {
            buffer.append("Device Type = CME");
        } else {
            buffer.append("Device Type = CUE");
        }
        buffer.append(", Is Upload = " + this.isUpload);
        buffer.append(", Home Directory = " + this.parentDirectory);
        buffer.append(", File Name = " + this.fileName);
        buffer.append(", Is Archive = " + this.isArchive);
        buffer.append(", username = " + this.userName);
        // The password goes through CPSecureEncode.getMustEncodedStr, so the raw value is never
        // appended to this text.
        buffer.append(", password = " + CPSecureEncode.getMustEncodedStr(this.password) + "]");

        return buffer.toString();
    }

    /**
     * @return the deviceDirectory
     */
    public String getDeviceDirectory() {
        return deviceDirectory;
    }

    /**
     * @param deviceDirectory the deviceDirectory to set
     */
    public void setDeviceDirectory(String deviceDirectory) {
        this.deviceDirectory = deviceDirectory;
    }

    /**
     * Despite its name this appends rather than replaces. The list is created on the first call
     * and keeps insertion order; null entries are accepted.
     */
    public void setInteractiveCommand(InteractiveCommandValues invCommand) {
        if (invCommands == null) {
            invCommands = new ArrayList<InteractiveCommandValues>();
        }
        invCommands.add(invCommand);
    }

    /**
     * Returns a new array in insertion order, or an empty array if setInteractiveCommand was
     * never called.
     */
    public InteractiveCommandValues[] getInteractiveCommand() {
        if (invCommands == null) {
            return new InteractiveCommandValues[0];
        }
        return invCommands.toArray(new InteractiveCommandValues[0]);
    }

    /**
     * @return the maxUploadRate
     */
    public int getMaxUploadRate() {
        return maxUploadRate;
    }

    /**
     * @param maxUploadRate the maxUploadRate to set
     */
    public void setMaxUploadRate(int maxUploadRate) {
        this.maxUploadRate = maxUploadRate;
    }

    /**
     * @return the maxDownloadRate
     */
    public int getMaxDownloadRate() {
        return maxDownloadRate;
    }

    /**
     * @param maxDownloadRate the maxDownloadRate to set
     */
    public void setMaxDownloadRate(int maxDownloadRate) {
        this.maxDownloadRate = maxDownloadRate;
    }
}    /* end of class FileTransferCommand */
