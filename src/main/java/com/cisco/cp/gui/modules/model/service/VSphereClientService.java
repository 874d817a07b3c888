/*
 * Finds and starts the VpxClient.exe program on Windows. installedVsphereClient takes a launcher
 * path or, when given null, reads one from the registry with the reg query command. A non-blank
 * path is passed to launchVsphereClient, which searches that directory tree for the executable and
 * runs it. Failures are logged or turned into an empty or null result rather than thrown.
 */
package com.cisco.cp.gui.modules.model.service;

import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;

public class VSphereClientService {
	private final String VSHPEREEXE = "VpxClient.exe";
	private final String TREE_NAME = "HKLM"; 
	private final String NODE_PATH = "\\Software\\VMware, Inc.\\VMware Virtual Infrastructure Client";
	private final String key = "LauncherPath";
	private final String FILE_EXT = "exe";
	
	/**
	 * Registry key that readRegistry queries, built from the hive abbreviation and the node path
	 * above.
	 */
	private String location=TREE_NAME+NODE_PATH;
	private String launcherPath = null;
	static final CPPLogger logger = new CPPLogger("com.cisco.cp.gui.common.model.service.VSphereClientService");
	public VSphereClientService() {
		
		
	}
	// start vsphere application
	public Object installedVsphereClient(String launcherPath)
	{
		// Returns the path it used when that path is non-blank, whatever the launch outcome; a
		// blank or empty registry result returns null and starts nothing.
		if (launcherPath == null) {
			launcherPath = this.readRegistry();
		}
		if (launcherPath != null && launcherPath.trim().length()>0) {
			this.launchVsphereClient(launcherPath);
			return launcherPath;
		}else {
			return null;
		}
		
	}
	// read the vsphere installation location from registry
	public String readRegistry() {
		
       
		StringBuffer strBuffer = new StringBuffer();
        String line = null;
        String output = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec
                ("reg query \""+location+"\" /v " + key);
            BufferedReader b = new BufferedReader(new InputStreamReader( process.getInputStream()));
            for(line = b.readLine(); line != null; line = b.readLine()) {
            // Lines are joined with spaces, so the value returned is whatever follows the last tab
            // in the whole output, or the whole output if there is no tab.
            strBuffer.append(line + " ");
            }
             process.waitFor();
             if(strBuffer.length()>0){
             output = strBuffer.toString();
             }
             process.destroy();
            // If the command printed nothing, output is still null here, the split throws, and the
            // catch returns an empty string.
            String[] parsed = output.split("\t");          
            return parsed[parsed.length-1];
        } catch (Exception e) {
            return  "";
        } finally {
            // On every path, including after an exception, the finally block closes all three
            // process streams and destroys the process.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }
    }

	public void launchVsphereClient(String path) {
		// Backslashes become "//" before the path is used as the search root.
		String tempPath=path.replace("\\", "//");
		if (tempPath != null && tempPath.trim().length()>=0) {
			logger.debug("VSphereClientSevice :: Location of Vpshere"+tempPath);
			
			File file=null;
			File root = new File(tempPath.trim());
			try{
			String[] extensions =new String[]{ FILE_EXT };
			boolean recursive=true;
			// Searches recursively under the root for files ending in "exe". The first file named
			// VSHPEREEXE that the iterator yields is the one run.
			Collection files = FileUtils.listFiles(root, extensions, recursive);
			Iterator iterator=files.iterator();
			while(iterator.hasNext()){
			   File candidate=(File)iterator.next();
			   if(VSHPEREEXE.equals(candidate.getName())){
			   file=candidate;
			   logger.debug("VSphereClientSevice :: File Name = "+file.getName());
			   logger.debug("VSphereClientSevice :: File Path = "+file.getAbsolutePath());
			   break;
			   }
			}	
			// If no VpxClient.exe was found, file is still null here; the exception from getPath
			// is caught below, so nothing runs.
			String filePath = file.getPath();
				// runPath, with doubled backslashes, is used only in log messages; the unaltered
				// filePath is what gets run.
				String runPath=filePath.replace("\\", "\\\\");
				logger.debug("VSphereClientSevice :: Vsphere Execution "+runPath);
			
				// The path is passed as one argument, so spaces in it are kept. Any exception here
				// is only logged.
				Runtime.getRuntime().exec(new String[]{ filePath });
				logger.debug("VSphereClientSevice :: Executed "+runPath);
			} catch (Exception e) {
				logger.debug("VSphereClientSevice :: Exception"+e);
			}	

		}
		
	}
	
	
}
