/*
 * Installs a license from XML supplied in a wizard bean and reports the outcome back as a new
 * status bean. installLicense wraps the XML in a fixed header and footer, writes it to a temp file
 * next to the engine's "classes" directory, and installs it on the router or on a module. It then
 * runs the raw command output through parseLicenseinstallOutput and parseEulaAcceptedOutput to set
 * status, reason, EULA state and reboot flags. On success it may also run the boot command and
 * records the new license. getLicenseInfo and writeRunningConfig are separate entry points that
 * delegate to LicenseBeanAssembler and LicenseInstallUtil.
 */
package com.cisco.cp.gui.cplicense.model.service;

import com.cisco.cp.engine.license.dao.LicenseInstallUtil;
import com.cisco.cp.engine.license.dao.LicenseUtil;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.cplicense.model.assembler.LicenseBeanAssembler;
import com.cisco.cp.gui.cplicense.view.beans.CPWizInstallStatusBean;
import com.cisco.cp.gui.cplicense.view.beans.CPWizLicenseInfo;
import com.cisco.cp.loader.system.CPResourceManager;

import java.io.File;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;

/**
 * CPLicense Wizard Service
 * 
 */
public class LicenseWizService {

	
	private static final String LICENSE_TEMP_DIR = "/licensetemp";
	
	private static final String LICENSE_FILE_NAME = "tempLicense.lic";
	
	/**
	 * The XML declaration and opening root element; installLicense puts the bean's XML between
	 * this and LICENSE_FILE_FOOTER, so the bean must hold only the inner elements.
	 */
	private static final String LICENSE_FILE_HEADER = "<?xml version=" + "\"1.0\"" + " encoding=" + "\"UTF-8\"" + "?>" +  "<CISCO_WT_ARTIFACTS" + " version=" + "\"1.0\"" + ">";
	
	private static final String LICENSE_FILE_FOOTER = "</CISCO_WT_ARTIFACTS>";
	
	public int testIndex = 0;

	/**
	 * Gets the license names and serial numbers.
	 * 
	 * @return CPWizLicenseInfo
	 */
	public CPWizLicenseInfo getLicenseInfo()
	{
		// Starts empty; the assembler fills in the license names and serial numbers.
		CPWizLicenseInfo info = new CPWizLicenseInfo();

		LicenseBeanAssembler.getLicensenamesandSerialnos(info);

		return info;
	}
	
	
	
	/**
	 * Install the License of given XML String.
	 * 
	 * @param bean the install status bean
	 * 
	 * @return CPInstallStatus view.
	 * 
	 * @throws Exception
	 */
	public CPWizInstallStatusBean installLicense(CPWizInstallStatusBean bean)throws Exception {

		//////////////////////////////////////////
		//Create Temp Folder for License File 
		//Install the license in CP Device
		//////////////////////////////////////////
		
		//CP Engine resource root directory
		String filePath = CPResourceManager.getInstance()
				.getCPEngineResourceRootDir();
		
		// Keeps everything before "classes", e.g. "/opt/app/WEB-INF/classes/res" gives
		// "/opt/app/WEB-INF/". If the path has no "classes", indexOf returns -1 and substring
		// throws.
		String dirPath = filePath.substring(0, filePath.indexOf("classes"));
		
		File file = new File(dirPath + LICENSE_TEMP_DIR);

		if(!file.exists())
			createLicenseTempDir(file);
		
		File licenseFile = new File(dirPath + LICENSE_TEMP_DIR + "/" + LICENSE_FILE_NAME);

		if(file.exists()) {
			file.delete();
		}

		/////////////////////////////////////
		//Write xml data to License File
		/////////////////////////////////////
		
		String content = LICENSE_FILE_HEADER + bean.getXmlString() + LICENSE_FILE_FOOTER;
		// Overwrites any earlier temp license using the platform default charset.
		FileUtils.writeStringToFile(licenseFile, content);
		
		// The install utilities take the directory and the file name as separate arguments, so
		// only the parent path is kept here.
		String licfilepath = licenseFile.getParent();
		
		//////////////////////////////////////////////
		//Check if EULA is needed for License Install 
		//////////////////////////////////////////////
		boolean iseulaneeded = false;
		
		// Only state 2 asks for the EULA flow. State 1 and any other value leave it false.
		if(bean.getEulaState() == 2)
			iseulaneeded = true;
		
		if(bean.getEulaState() == 1)
			iseulaneeded = false; 
		
		////////////////////////////
		//Call License Install
		////////////////////////////
		HashMap licenseOutputMap = null;
		String moduleIntfName = LicenseBeanAssembler.getDeviceIntfName(bean.getSerialNumber());  
		
		// A null interface name means the serial number belongs to no module, so the license goes
		// to the router itself.
		if(moduleIntfName == null) {
			
			licenseOutputMap = LicenseInstallUtil.installLicenseinRouter(licfilepath,LICENSE_FILE_NAME,UIUtils.getDevice(),iseulaneeded);
		}
		
		else {
			
			licenseOutputMap = LicenseInstallUtil.installLicenseinModule(moduleIntfName, licfilepath,LICENSE_FILE_NAME,UIUtils.getDevice(),iseulaneeded);
			
		}
		
		///////////////////////////////////
		//Update the Output to View Bean
		//////////////////////////////////
		CPWizInstallStatusBean returnBean = new CPWizInstallStatusBean();
		// The status is not copied from the input; only the parse step below sets it on this fresh
		// bean.
		returnBean.setFeatureName(bean.getFeatureName());
		returnBean.setXmlString(bean.getXmlString());
		returnBean.setLicenseType(bean.getLicenseType());
		returnBean.setSerialNumber(bean.getSerialNumber());
		returnBean.setLicenseCount(bean.getLicenseCount());
		returnBean.setLicexpiryDays(bean.getLicexpiryDays());		
		
		parseLicenseinstallOutput(licenseOutputMap,returnBean, bean.getEulaState());
		
		//////////////////////////////////////
		//Check if install was successfull
		//and update LicenseInfo Object. 
		//////////////////////////////////////
		if(returnBean.getStatus().equalsIgnoreCase("Installed")) {
			
			//Check if boot cmd is required to activate the feature
			boolean islicensebootneeded = LicenseBeanAssembler.isLicenseBootCmdNeeded(bean.getFeatureName());
			
		     // The boot command is applied to the evaluation name set on the shared host, and the
		     // caller is told a write to startup is still required.
		     if(islicensebootneeded) {
		    	LicenseHost lichost =  LicenseBeanAssembler.getLicenseHost();
		    	lichost.setEvalLicname(bean.getFeatureName());
		    	LicenseInstallUtil.installEvaluationLicense(lichost,false);
		    	returnBean.setWriteToStartupRequired(true);
		    }
		    	 		
			// Runs only after a status of "Installed" (any case), so failed or EULA-pending
			// installs leave the license info unchanged.
			LicenseBeanAssembler.CreateNewLicenseInfo(returnBean);
			
		}
		
		return returnBean;
		
	}
	
	/**
	 * Parse the License install Output
	 * Check failure,reboot etc and 
	 * the status in the Launch bean
	 * accordingly
	 * @param licOutputmap
	 * @param statusbean
	 * @param eulaState
	 */
	private void parseLicenseinstallOutput(HashMap licOutputmap,CPWizInstallStatusBean statusbean,int eulaState) {

		String licensebootCmdOutput = null;
		String eulaAcceptedOutput = null;

		// Either output may be absent, in which case it stays null; later checks all test for null
		// and blank text.
		if (licOutputmap.containsKey(LicenseInstallUtil.LICENSE_BOOT_CMD)) {
			licensebootCmdOutput = (String) licOutputmap.get(LicenseInstallUtil.LICENSE_BOOT_CMD);
		}

		if(licOutputmap.containsKey(LicenseInstallUtil.LICENSE_EULA_ACTION_YES)) {
			eulaAcceptedOutput = (String) licOutputmap.get(LicenseInstallUtil.LICENSE_EULA_ACTION_YES);
		}

		// In state 2 the boot command output is checked first for EULA text that the user must
		// still accept.
		if (eulaState == 2) {

			if (licensebootCmdOutput != null
					&& licensebootCmdOutput.trim().length() > 0) {
				// The marker has two spaces between words and must match exactly. Output with only
				// "yes/no" is passed on whole as the EULA string.
				if (licensebootCmdOutput
						.contains("PLEASE  READ THE  FOLLOWING TERMS  CAREFULLY")
						|| licensebootCmdOutput.contains("yes/no")) {
					
					//EULA to be displayed.
					
					if (licensebootCmdOutput
							.contains("PLEASE  READ THE  FOLLOWING TERMS  CAREFULLY")) {
						
						// The text is cut from the marker up to, but not including, "ACCEPT?". For
						// example, "...PLEASE  READ THE  FOLLOWING TERMS  CAREFULLY ... ACCEPT?
						// [yes/no]" keeps only the terms.
						int startindex = licensebootCmdOutput
								.indexOf("PLEASE  READ THE  FOLLOWING TERMS  CAREFULLY");

						int endindex = licensebootCmdOutput.length();

						if (licensebootCmdOutput.contains("ACCEPT?")) {
							endindex = licensebootCmdOutput.indexOf("ACCEPT?");
						}

						licensebootCmdOutput = licensebootCmdOutput.substring(
								startindex, endindex);

					}
												
					statusbean.setEulaString(licensebootCmdOutput);
					statusbean.setEulaState(3);
					// The early return skips the feature check and the failure fallback, so the
					// status stays as it was and the wizard can show the EULA.
					return;
				} else {
					
					parseEulaAcceptedOutput(licensebootCmdOutput, eulaAcceptedOutput, statusbean);               
				}
			} else {

				parseEulaAcceptedOutput(licensebootCmdOutput, eulaAcceptedOutput, statusbean);
				
			}
		}
			
		// State 1 means no EULA prompt is expected, so only the success or failure text is
		// checked.
		if (eulaState == 1) {
			parseEulaAcceptedOutput(licensebootCmdOutput, eulaAcceptedOutput, statusbean);
		}
		
		//check if show lic has the feature enabled
		if(licOutputmap.containsKey(LicenseInstallUtil.SH_LIC_FEATURE)) {
			String shlicoutput = (String)licOutputmap.get(LicenseInstallUtil.SH_LIC_FEATURE);

			if (shlicoutput != null && shlicoutput.trim().length() > 0) {

				HashMap licfeaturemap = LicenseUtil.parselicensefeature(shlicoutput);

				if (licfeaturemap.containsKey(statusbean.getFeatureName())) {
					String output = (String) licfeaturemap.get(statusbean.getFeatureName());
					// The feature counts as enabled only when the parsed value is "yes", ignoring
					// case.
					if (output.equalsIgnoreCase("yes")) {
						statusbean.setFeatureEnabled(true);
					}
				}

			}	
			
		}
		
			
		// Blank status after the steps above means no success, failure or skip text was found, so
		// the generic failure path runs.
		if(statusbean.getStatus().trim().length() <= 0 ) {
			setLicInstallFailStatus(licOutputmap, statusbean);
		}
	}
	
	/**
	 * Set the program status to not installed
	 * if license install fails
	 * @param licOutputmap
	 * @param statusbean
	 */
	private void setLicInstallFailStatus(HashMap licOutputmap,
			CPWizInstallStatusBean statusbean) {

		if (licOutputmap
				.containsKey(LicenseInstallUtil.LICENSE_INSTALL_ERROR)) {
			statusbean
					.setReason((String) licOutputmap
							.get(LicenseInstallUtil.LICENSE_INSTALL_ERROR));
		} else {
			// Used when the output map has no install error entry.
			statusbean.setReason("Install failed");
		}

		statusbean.setStatus("Not Installed");
		statusbean.setEulaState(4);

	}
	
	/**
	 * Parse the EULA accepted Output
	 * @param licbootCmdOutput
	 * @param eulaAcceptedOutput
	 * @param statusbean
	 */
	private void parseEulaAcceptedOutput(String licbootCmdOutput,
			String eulaAcceptedOutput, CPWizInstallStatusBean statusbean) {

		String licOutput = null;

		if (licbootCmdOutput != null
				&& licbootCmdOutput.trim().length() > 0
				&& licbootCmdOutput
						.contains("licenses were successfully installed")) {
			licOutput = licbootCmdOutput;
		}

		if (eulaAcceptedOutput != null
				&& eulaAcceptedOutput.trim().length() > 0
				&& eulaAcceptedOutput
						.contains("licenses were successfully installed")) {
			// Checked after the boot output, so when both contain the success phrase the
			// EULA-accepted output wins.
			licOutput = eulaAcceptedOutput;
		}
		if(licOutput != null && licOutput.trim().length() > 0) {
			
			// "Successful" and "Failed" are matched case-sensitively and in this order, so text
			// containing both counts as installed.
			if(licOutput.contains("Successful")) {
			
				statusbean.setStatus("Installed");
			   	statusbean.setEulaState(4);
			}		
			else if(licOutput.contains("Failed")) {
				
				statusbean.setStatus("Failed");
				statusbean.setEulaState(4);
			
				String failureReason = null;
				StringTokenizer token = new StringTokenizer(licOutput.trim(),"\n");
		    	
		    	while(token.hasMoreTokens()) {
				
		    		// Each line is examined, and a later matching line replaces the reason taken
		    		// from an earlier one.
		    		String nextToken = token.nextToken();
		    		
		    		//check if execution has Error
		    		if(nextToken.toUpperCase().contains("ERROR")) {
		    			// Takes the segment after the first colon piece that holds "ERROR". For
		    			// example, "% Error: invalid signature" gives "invalid signature". A line
		    			// ending in the error word adds nothing.
		    			String[] result = nextToken.split(":");
					
		    			for(int i=0;i<result.length;i++) {
		    				if(result[i].toUpperCase().contains("ERROR")) {
		    					if((i+1<result.length)) {
		    						failureReason = result[i+1].trim();
		    						break;
		    					}
		    				}
		    			}  
                    
		    		}

		    		//no error reported, take the reason of the failed line
		    		if(!licOutput.toUpperCase().contains("ERROR") && nextToken.toUpperCase().contains("FAILED:")) {
		    			// Used only when no line anywhere mentions an error. For example, "Install
		    			// failed: bad serial" gives "bad serial".
		    			String[] result = nextToken.split(":");
					
		    			for(int i=0;i<result.length;i++) {
		    				if(result[i].toUpperCase().contains("FAILED")) {
		    					if((i+1<result.length)) {
		    						failureReason = result[i+1].trim();
		    						break;
		    					}
		    				}
		    			}  
                    
		    		}
		    	}
			
		    	// Stays null when no line had a usable colon-separated reason.
		    	statusbean.setReason(failureReason);
			}
			else if(licOutput.toUpperCase().contains("SKIPPED")) {
           
				statusbean.setStatus("Failed");
				statusbean.setEulaState(4);
			
				String failureReason = null;
				StringTokenizer token = new StringTokenizer(licOutput.trim(),"\n");
		    	
		    	while(token.hasMoreTokens()) {
				
		    		String nextToken = token.nextToken();
		    		
		    		//check if execution was skipped
		    		if(nextToken.toUpperCase().contains("SKIPPED")) {
		    			// Same colon split as above, keyed on "SKIPPED" in any case, unlike the
		    			// case-sensitive checks above.
		    			String[] result = nextToken.split(":");
					
		    			for(int i=0;i<result.length;i++) {
		    				if(result[i].toUpperCase().contains("SKIPPED")) {
		    					if((i+1<result.length)) {
		    						failureReason = result[i+1].trim();
		    						break;
		    					}
		    				}
		    			}  
                    
		    		}
		    	}
			
		    	statusbean.setReason(failureReason);
				
			}
			
			// Checked whatever the status branch, so even a failed or skipped result can flag a
			// reboot.
			if (licOutput.contains("reboot") || licOutput.contains("next reload")) {
				statusbean.setRebootRequired(true);
			}
			
		}
	}

    /**
     * create Temp directory for license install
     * @param file
     * @throws Exception
     */
	private void createLicenseTempDir(File file) throws Exception 
	{
		// Creates any missing parent directories too, and throws if the path exists as a regular
		// file or cannot be created.
		FileUtils.forceMkdir(file);
	}
	
	/**
	 * Write Running Config
	 */
	public void writeRunningConfig() {
		
		// Not called by installLicense; it is the separate step for results marked as needing a
		// write to startup.
		LicenseHost lichost = LicenseBeanAssembler.getLicenseHost();
		
		//Write to Startup
		LicenseInstallUtil.configureWriteCmd(lichost);
				
	}
	
}
