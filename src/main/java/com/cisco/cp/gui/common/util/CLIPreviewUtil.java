/*
 * Stores generated CLI text and per-device user profiles as files under a folder two levels above
 * the engine resource root, and reports outcomes as localized message strings, where null or an
 * empty string means nothing went wrong. getResourcePath is the base for every path.
 * getUserProfileFile combines that base with a file name from LeftNavXMLBuilder to reach one
 * profile file per community and device address. saveUserProfile writes the same profile for each
 * device of a community, then starts a background thread that clears leftover profile data.
 * saveCLIInFile writes a caller-named file, either as plain text or through Encrypter, after
 * checking that the name stays inside the base folder.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.common.encryption.Encrypter;
import com.cisco.cp.gui.common.view.beans.CommunityBean;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPPLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

public class CLIPreviewUtil
{

    private static final CPPLogger cpLogger = new CPPLogger("com.cisco.cp.gui.common.util.CLIPreviewUtil");

    /**
     * Returns false for a null bean; otherwise true only if the profile file for the bean's
     * community and IP already exists on disk.
     */
    public Boolean isUserProfileAvailable(DeviceBean dBean)
    {
        if (dBean != null)
        {
            String communityName = dBean.getCommunity();
            String deviceName = dBean.getIp();
            File outputFile = getUserProfileFile(communityName, deviceName);
            return new Boolean(outputFile.exists());
        }
        else
        {
            return new Boolean(false);
        }
    }

    private File getUserProfileFile(String communityName, String deviceName)
    {
        String realPath = getResourcePath();
        // The file name depends on the resource root, the community and the device, so each device
        // of a community gets its own profile file in the Counterpoint/assets/data folder.
        String fileName = new LeftNavXMLBuilder(new File(realPath), communityName, deviceName).getLeftNavFileNameForUserProfile();
        String outputFilePath = getResourcePath()+File.separator+"Counterpoint"+File.separator+"assets"+File.separator+"data";
        String filePath = outputFilePath+ File.separator+fileName;
        // The returned File may not exist yet; callers check exists() or create it when writing.
        File outputFile = new File(filePath);
        return outputFile;
    }

    // Removes leftover user profile files in the background
    class DeleteUnusedProfiles implements Runnable
    {
        /**
         * Removes UserProfile.xml directly under the base folder, then tries to empty and remove
         * the userProfile folder, logging an error if that folder is still present when the
         * retries end.
         */
        public void run()
        {
            String realPath = getResourcePath();
            String outputFilePath = realPath+File.separator+"UserProfile.xml";
            File outputFile = new File(outputFilePath);
            if(outputFile.exists())
                outputFile.delete();
            File userProfile = getUserProfileFile();
            if (!deleteUserProfile(userProfile))
                cpLogger.error("CLIPreviewUtil.DeleteUnusedProfiles.run:Unused UserProfile is not deleted");
        }

        private boolean deleteUserProfile(File path)
        {
            // Up to 17 rounds 20000 ms apart, so the thread may keep trying for about 340 seconds
            // before giving up.
            final int DELAY= 20000;
            final int iterations = 17;
            boolean deleted = false;
            try
            {
                // Each round returns true once the folder is gone, and returns the result of
                // deleting the folder once it is empty. Otherwise it deletes the folder's direct
                // entries and sleeps, so the folder is removed on the next round if those deletes
                // worked. Subfolders that are not empty are not removed by files[i].delete().
                for(int j = 0; j < iterations; j++)
                {
                    if(path.exists() == false)
                        return true;
                    File[] files = path.listFiles();
                    if(files != null && files.length == 0 )
                        return path.delete();
                    if(files != null)
                        for(int i=0; i < files.length; i++)
                                files[i].delete();
                    Thread.sleep(DELAY);
                }
            } catch (InterruptedException exp)
            {
                cpLogger.error("CLIPreviewUtil.deleteUserProfile: InterruptedException caught, msg ="+exp.getMessage());
            }
            // Stays false, so running out of rounds and being interrupted both report failure.
            return deleted;
        }

        private File getUserProfileFile()
        {
            getResourcePath();
            String outputFilePath = getResourcePath()+File.separator+"userProfile";
            File outputFile = new File(outputFilePath);
            return outputFile;
        }
    }

    /**
     * Returns an empty string when either argument is null, when no profile file exists, or when
     * deletion succeeds; only a failed delete yields the localized file error.
     */
    public String  deleteUserProfileForDevice(String communityName, String deviceName)
    {
            String errorMessage ="";
            if (communityName != null && deviceName != null)
            {
                File userProfile = getUserProfileFile(communityName, deviceName);
                if (userProfile.exists())
                {
                   if (!userProfile.delete())
                    errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                }
            }
            return errorMessage;
        }

    /**
     * Expects exactly two entries, a CommunityBean and then the profile text. Other lengths yield
     * the localized invalid-input message, and entries of the wrong types throw
     * ClassCastException.
     */
    public String saveUserProfile(Object[] dataList)
    {
        String message = null;
        if (dataList != null && dataList.length == 2 )
        {
            CommunityBean cBean = (CommunityBean)dataList[0];
            String profile = (String)dataList[1];
            List list = cBean.getDevices();
            if (list != null)
            {
                Iterator iter = list.iterator();
                while(iter.hasNext())
                {
                    DeviceBean dBean = (DeviceBean)iter.next();
                    String communityName = dBean.getCommunity();
                    String deviceName = dBean.getIp();
                    String newProfile = handleCarriageReturn(profile);
                    File outputFile = getUserProfileFile(communityName, deviceName);
                    String result = saveCliToFile(outputFile, newProfile);
                    // Keeps the first non-null result, so the first failing device's error is
                    // reported even if later devices save fine; null means every write succeeded.
                    if (message == null)
                        message = result;
                }
            }
            // Started even when the community has no devices, and only after the writes have been
            // issued; the caller does not wait for it.
            Thread deleteUsedProfile = new Thread(new DeleteUnusedProfiles());
            deleteUsedProfile.start();
        }
        else
        {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewinvalidinput", null);
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "clipreviewinvalidinput", null);
            message = errorMessage;
            cpLogger.debug("CLIPreviewUtil.saveCLIInFile: invlaid input = "+errorMessageLog);
        }
        return message;
    }

    /**
     * Encrypts the UTF-8 bytes of the profile with an AES key spec into the named file, returning
     * null on success or the exception message on failure. Line endings are not converted here
     * because saveCLIInFile has already done so.
     */
    private String encryptAndSave(File file, String profile)
    {
       String errMessage = null;
       try
       {
            String fileName = file.getAbsolutePath();
            InputStream in = new ByteArrayInputStream(profile.getBytes("UTF-8"));
            // placeholder AES key
            byte[] keyBytes = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00 
            };
            Encrypter enc = new Encrypter(new SecretKeySpec(keyBytes, "AES"));
            enc.encrypt(in, new FileOutputStream(fileName));
       } catch (FileNotFoundException fnfe)
        {
            cpLogger.debug("DeviceAccessHelper.printOutputToFile: FileNotFoundException caught, msg ="+fnfe.getMessage());
            errMessage = fnfe.getMessage();
        }
        catch (IOException ioe)
        {
            cpLogger.debug("DeviceAccessHelper.printOutputToFile: IOException caught, msg = "+ioe.getMessage());
            errMessage =  ioe.getMessage();
        }
        catch (Exception exp)
        {
            cpLogger.debug("DeviceAccessHelper.printOutputToFile: Exception caught, msg = "+exp.getMessage());
            errMessage = exp.getMessage();
        }
     return errMessage;
    }

    public String saveProfileInFile(Object[] dataList)
    {
        return saveCLIInFile(dataList, true);
    }
    public String saveCLIInFile(Object[] dataList)
    {
        //by default save cli as delivered
        return saveCLIInFile(dataList, false);
    }

    public String saveCLIInFile(Object[] dataList, boolean encryptData)
    {
         String message = null;
         // Entry 0 is a file name relative to the base folder and entry 1 is the CLI text; extra
         // entries are ignored. If getResourcePath returns null, the concatenation yields a path
         // starting with "null", and the check is made against a folder of that name.
         if (dataList != null && dataList.length >= 2 )
         {
             String fileName = (String) dataList[0];
             String cli = handleCarriageReturn((String) dataList[1]);
              String outputFilePath = getResourcePath();
             String filePath = outputFilePath+ File.separator+fileName;
             File outputFile = new File(filePath);
             // Rejects names that resolve outside the base folder, for example "../x.txt" or an
             // absolute path, before anything is written.
             if (!isInsideFolder(new File(String.valueOf(outputFilePath)), outputFile))
             {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewinvalidinput", null);
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "clipreviewinvalidinput", null);
                message = errorMessage;
                cpLogger.debug("CLIPreviewUtil.saveCLIInFile: invlaid input = "+errorMessageLog);
             }
             else if(encryptData)
                message = encryptAndSave(outputFile, cli);
             else//no encryption
                message = saveCliToFile(outputFile, cli);
         }
         else
         {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewinvalidinput", null);
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "clipreviewinvalidinput", null);
                message = errorMessage;
                cpLogger.debug("CLIPreviewUtil.saveCLIInFile: invlaid input = "+errorMessageLog);
         }
         return message;
    }

    /**
     * Compares canonical paths, which resolve ".." and links. The appended trailing separator
     * keeps a sibling such as /base2/f from matching /base, and it also makes the folder itself
     * count as outside. An IOException counts as outside.
     */
    private boolean isInsideFolder(File folder, File file)
    {
        try
        {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e)
        {
            return false;
        }
    }

    private String saveCliToFile(File outputFile, String cli)
    {
        String message = null;
        if (outputFile != null )
        {
            FileOutputStream fileOutStream = null;
            try
            {
                // Opening the stream already creates or truncates the file, so the exists check
                // below normally passes. The text is written with the platform default charset.
                fileOutStream = new FileOutputStream(outputFile);
                if (!outputFile.exists())
                {
                    outputFile.createNewFile();
                }
                if(outputFile.exists())
                {
                   fileOutStream.write(cli.getBytes());
                   fileOutStream.flush();
                   // Closing here and nulling the reference keeps the finally block from closing
                   // the stream a second time.
                   fileOutStream.close();
                   fileOutStream = null;
                      }
                else
                {
                    cpLogger.debug("CLIPreviewUtil.saveCLIInFile: "+outputFile+"Does not Exist");
                }
            }
            catch (FileNotFoundException fnfe)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                message = errorMessage;
                cpLogger.debug("CLIPreviewUtil.saveCLIInFile: FileNotFoundException caught, msg ="+errorMessageLog+fnfe.getMessage());
             }
            catch (IOException ioe)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                message = errorMessage;
                cpLogger.debug("CLIPreviewUtil.saveCLIInFile: IOException caught, msg = "+errorMessageLog+ioe.getMessage());
             }
            catch (Exception exp)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages", "clipreviewfileerror", null);
                message = errorMessage;
                cpLogger.debug("CLIPreviewUtil.saveCLIInFile: Exception caught, msg = "+errorMessageLog+exp.getMessage());
            }
            finally
            {
                if (null != fileOutStream)
                {
                    try
                    {
                        fileOutStream.close();
                    } catch (IOException e)
                    {
                        // fall through and return...
                    }
                }
            }
        }
    // Null on success or when outputFile is null; otherwise the localized file-error message,
    // whichever exception occurred.
    return message;
    }

    /**
     * Turns each LF into CRLF, so "a\nb" becomes "a\r\nb"; text that already holds "\r\n" gains an
     * extra "\r". Null is returned unchanged.
     */
    public String handleCarriageReturn(String unixLine)
    {
       if(unixLine != null)
           return unixLine.replaceAll("\n", "\r\n");
       return unixLine;
    }

    /**
     * Climbs two levels above the engine resource root: with a root of /x/y/res, the result is /x.
     * Returns null when the root is null or when either parent is missing, because new File(null)
     * throws and the catch block swallows the exception.
     */
    public String getResourcePath()
    {
        String filePath = null;
        try
        {
            String engrespath = CPResourceManager.getInstance().getCPEngineResourceRootDir();
            if (engrespath == null) return filePath;
            File resFile  = new File(engrespath);
            if (resFile != null) {
                String newResFile = resFile.getParent();
                File outFileParent = new File(newResFile);
                if(outFileParent != null)
                    filePath = outFileParent.getParent();
            }
        } catch (Exception ex)
        {
            cpLogger.debug("CLIPreviewUtil.getResourcePath: Exception caught, msg =  "+ex.getMessage());
        }
      return filePath;
    }
 }
