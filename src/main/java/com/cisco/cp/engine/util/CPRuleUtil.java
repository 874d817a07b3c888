package com.cisco.cp.engine.util;

import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.drools.compiler.PackageBuilder;

/**
 * Utility class that provides methods to load rules either from precompiled(byte code) form or 
 * DRL form into the CP Rule Engine.
 *
 */
public final class CPRuleUtil 
{
	// Logger
	private static final CPLogger _cpLogger = new CPLogger(CPRuleUtil.class.getName());
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and collects the URLs 
	 * of the precompiled (byte code) rule files found there.
	 * Note that the given paths can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirsPathList Valid list of paths of precompiled rule files and directories containing such rule files.
	 *          NOTE: This method only gets the URLs that refer to the rule files. It is NOT checked if the URLs point to a valid 
	 *          rule file at this point.
	 * @return list of URLs of the precompiled rule files
	 * @throws CPRuleEngineException
	 */
	public static List<URL> getPackageURLListFromCompiledRuleFiles(List<String> filesAndRootDirsPathList) 
		throws CPRuleEngineException {
		return (CPRuleUtil.getPackageURLListFromCompiledRuleFiles(
				filesAndRootDirsPathList.toArray(new String[filesAndRootDirsPathList.size()])));
	}
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and collects the URLs 
	 * of the precompiled (byte code) rule files found there.
	 * Note that the given paths can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirsPaths Valid array of paths of precompiled rule files and directories containing such rule files.
	 *          NOTE: This method only gets the URLs that refer to the rule files. It is NOT checked if the URLs point to a valid 
	 *          rule file at this point.
	 * @return list of URLs of the precompiled rule files
	 * @throws CPRuleEngineException
	 */
	public static List<URL> getPackageURLListFromCompiledRuleFiles(String[] filesAndRootDirsPaths) 
			throws CPRuleEngineException {
		return (CPRuleUtil.getPackageURLList(filesAndRootDirsPaths, new CPRuleFileHelper(CPRuleFileHelper.RuleFileType.COMPILED_RULE_FILE)));
	}
	
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and collects the URLs 
	 * of the precompiled (byte code) rule files found there.
	 * Note that the given files can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirs valid array of precompiled rule files and directories containing such rule files.
	 * @return list of URLs of the precompiled rule files
	 * @throws CPRuleEngineException
	 */
	public static List<URL> getPackageURLListFromCompiledRuleFiles(File[] filesAndRootDirs) throws CPRuleEngineException {
		return (CPRuleUtil.getPackageURLList(filesAndRootDirs, new CPRuleFileHelper(CPRuleFileHelper.RuleFileType.COMPILED_RULE_FILE)));
	}
	
	/**
	 * Method that creates Rule packages from the given input streams. This assumes that 
	 * each given input stream has precompiled rules in byte code form.
	 * @param inputStreams
	 * @return list of Rule packages, one for each input stream
	 * @throws CPRuleEngineException
	 */
	public static List<org.drools.rule.Package> getPackageListFromCompiledRuleFileInputStreams(List<InputStream> inputStreams) 
			throws CPRuleEngineException 
	{
		if (inputStreams == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"nullobj",
					new Object[]{"input streams"});
			throw new CPRuleEngineException(errorMessage);
		}
		
		List<org.drools.rule.Package> rulePackages = new ArrayList<org.drools.rule.Package>(inputStreams.size());
		for (int index=0; index<inputStreams.size(); index++) {
			rulePackages.add(CPRuleUtil.getPackageFromCompiledRuleFileInputStream(inputStreams.get(index)));
		}
		return rulePackages;
	}
	
	/**
	 * Method that creates Rule packages from the given input stream. Assumes that there is ONLY ONE rule package defined in the input stream, 
	 * and that the passed content is a byte code form Rule package (org.drools.rule.package). 
	 * Other methods of this class provide means to get a list of rule packages from rule
	 * files that are in byte code (or drl form).
	 * @param inputStream valid InputStream (java.io)
	 * @return the Rule package read from the stream
	 * @throws CPRuleEngineException
	 */
	public static org.drools.rule.Package getPackageFromCompiledRuleFileInputStream(InputStream inputStream) 
		throws CPRuleEngineException 
	{
		//Throw exception here if input is null
		if (inputStream == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"nullobj",
					new Object[]{"input stream"});
			throw new CPRuleEngineException(errorMessage);
		}
		
		ObjectInputStream ruleObjectInputStream = null;
		org.drools.rule.Package rulePackage = new org.drools.rule.Package();
		try {
			ruleObjectInputStream = new ObjectInputStream(inputStream);
			// Load the given rule file as a compiled form.
			rulePackage.readExternal(ruleObjectInputStream);

			//ensure that the rule data is valid
			rulePackage.checkValidity();
			
			ruleObjectInputStream.close();
			ruleObjectInputStream = null;

		} catch (Exception rulePackageException) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"rulepackagecreationfailed", null) ;
			throw new CPRuleEngineException(errorMessage, rulePackageException);
		} finally {
            if (rulePackage != null && rulePackage.getErrorSummary() != null && !rulePackage.getErrorSummary().equals("")) {
                _cpLogger.error("RULE FILE ERRORS: " + rulePackage.getErrorSummary());
            }
			try {
				if (ruleObjectInputStream != null) {
					ruleObjectInputStream.close();
				}
			} catch (Exception exception) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"rulepackagecreationfailed", null);
				throw new CPRuleEngineException(errorMessage, exception);
			}
		}
		return rulePackage;
	}
	
	/**
	 * Method that fetches the rules defined in the given precompiled (byte code) rule files 
	 * and creates Rule packages (org.drools.rule.Package) from them.
	 * @param filesAndRootDirsURLList Valid list of URLs of precompiled rule files.
	 *          A valid location would be:
	 *          file:///C:/rootdir/someslashtedobject1/rulefile.dat
	 *          jar:file:///C:/build/somedir/mytest.jar!/net/rule/rulefile.dat
	 * @return list of Rule packages read from the given URLs
	 * @throws CPRuleEngineException
	 */
	public static List<org.drools.rule.Package> getPackageListFromCompiledRuleFileURLs(List<URL> filesAndRootDirsURLList) 
				throws CPRuleEngineException {
		return (CPRuleUtil.getPackageListViaURLs(filesAndRootDirsURLList, new CPRuleFileHelper(CPRuleFileHelper.RuleFileType.COMPILED_RULE_FILE)));
	}
	
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and fetches the rules 
	 * defined in these file(s) (in their precompiled/byte-code form) and creates Rule packages (org.drools.rule.Package) from them.
	 * Note that the given paths can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirsPathList Valid list of paths of precompiled rule files and directories containing such rule files, in their
	 * 			precompiled (byte code) form.
	 *          A valid location would be:
	 *          C:/rootdir/someslashtedobject1/rulefiles      (if "rulefiles" is a directory containing rule files or
	 *          											   if "rulefiles" is a rule file itself)
	 * @return list of precompiled byte code Rule packages
	 * @throws CPRuleEngineException
	 */
	public static List<org.drools.rule.Package> getPackageListFromCompiledRuleFiles(List<String> filesAndRootDirsPathList) 
		throws CPRuleEngineException {
		return (CPRuleUtil.getPackageListFromCompiledRuleFiles(
				filesAndRootDirsPathList.toArray(new String[filesAndRootDirsPathList.size()])));
	}
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and fetches the rules 
	 * defined in these file(s) (in their precompiled/byte-code form) and creates Rule packages (org.drools.rule.Package) from them.
	 * Note that the given paths can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirsPaths valid array of paths of precompiled rule files and directories containing such rule files, in their
	 * 			precompiled (byte code) form.
	 *          A valid location would be:
	 *          C:/rootdir/someslashtedobject1/rulefiles      (if "rulefiles" is a directory containing rule files or
	 *          											   if "rulefiles" is a rule file itself)
	 * @return list of precompiled byte code Rule packages
	 * @throws CPRuleEngineException
	 */
	public static List<org.drools.rule.Package> getPackageListFromCompiledRuleFiles(String[] filesAndRootDirsPaths) 
			throws CPRuleEngineException {
		return (CPRuleUtil.getPackageList(filesAndRootDirsPaths, new CPRuleFileHelper(CPRuleFileHelper.RuleFileType.COMPILED_RULE_FILE)));
	}
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and fetches the rules 
	 * defined in these file(s) (in ASCII Drools Rule Language form, with extensions .drl) and creates Rule packages 
	 * (org.drools.rule.Package) from them.
	 * Note that the given paths can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirsPathList valid list of paths of rule files (in ASCII DRL form) and directories containing such rule files.
	 *          A valid location would be:
	 *          C:/rootdir/someslashtedobject1/rulefiles      (if "rulefiles" is a directory containing rule files or
	 *          											   if "rulefiles" is a rule file itself)
	 * @return list of Rule packages (one for each rule file)
	 * @throws CPRuleEngineException
	 */
	public static List<org.drools.rule.Package> getPackageListFromDRLFiles(List<String> filesAndRootDirsPathList) 
		throws CPRuleEngineException {
		return (CPRuleUtil.getPackageListFromDRLFiles(
				filesAndRootDirsPathList.toArray(new String[filesAndRootDirsPathList.size()])));
	}
	
	/**
	 * Method that traverses the directory tree rooted at the given rule file(s) location and fetches the rules 
	 * defined in these file(s) (in ASCII Drools Rule Language form, with extensions .drl) and creates Rule packages 
	 * (org.drools.rule.Package) from them.
	 * Note that the given paths can refer to mix of rule files and directories containing rule files.
	 * @param filesAndRootDirsPaths valid array of paths of rule files (in ASCII DRL form) and directories containing such rule files.
	 *          A valid location would be:
	 *          C:/rootdir/someslashtedobject1/rulefiles      (if "rulefiles" is a directory containing rule files or
	 *          											   if "rulefiles" is a rule file itself)
	 * @return list of Rule packages (one for each rule file)
	 * @throws CPRuleEngineException
	 */
	public static List<org.drools.rule.Package> getPackageListFromDRLFiles(String[] filesAndRootDirsPaths) 
			throws CPRuleEngineException {
		return (CPRuleUtil.getPackageList(filesAndRootDirsPaths, new CPRuleFileHelper(CPRuleFileHelper.RuleFileType.DRL_RULE_FILE)));
	}

	/**
	 * Method that returns a list of URLs for the rule files found under the given paths
	 * @param filePaths paths of files and directories to search for rule files
	 * @param fileHelper CPRuleFileHelper object used to determine if a file is a rule file
	 * @return a list of URLs for files that are rule files
	 * @throws CPRuleEngineException
	 */
	private static List<URL> getPackageURLList(String[] filePaths, CPRuleFileHelper fileHelper) throws CPRuleEngineException {
		File file = null;
		List<URL> packageURLList = new ArrayList<URL>();
		for (int index=0; index<filePaths.length; index++) {
			file = new File(filePaths[index]);
			CPRuleUtil.getPackageURLListHelper(file, fileHelper, packageURLList);
		}
		return packageURLList;
	}

	
	/**
	 * Method that returns a list of URLs for the rule files found under the given files
	 * @param filePaths files and directories to search for rule files
	 * @param fileHelper CPRuleFileHelper object used to determine if a file is a rule file
	 * @return a list of URLs for files that are rule files. 
	 * @throws CPRuleEngineException
	 */
	private static List<URL> getPackageURLList(File[] filePaths, CPRuleFileHelper fileHelper) throws CPRuleEngineException {
		List<URL> packageURLList = new ArrayList<URL>();
		for (int index=0; index<filePaths.length; index++) {
			CPRuleUtil.getPackageURLListHelper(filePaths[index], fileHelper, packageURLList);
		}
		return packageURLList;
	}

	/**
	 * This method adds the passed file to the packageURL list if the passed file is a rule file. If the passed file
	 * is a folder, then this method is recursively called for each file in the folder.
	 * @param file
	 * @param fileHelper
	 * @param packageURLList
	 * @throws CPRuleEngineException
	 */
	private static void getPackageURLListHelper(File file, CPRuleFileHelper fileHelper,
			List<URL> packageURLList) throws CPRuleEngineException {
		if (file == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"nullobj",
					new Object[]{"File"});
			throw new CPRuleEngineException(errorMessage);
		}
		if (!file.exists()) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"notexists",
					new Object[]{file.getAbsolutePath()});
			throw new CPRuleEngineException(errorMessage);
		}
		try {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int index=0; index<files.length; index++) {
					CPRuleUtil.getPackageURLListHelper(files[index], fileHelper, packageURLList);
				}
			} else if (fileHelper.isRuleFileType(file)) {
				packageURLList.add(file.toURI().toURL());
			}
		} catch (CPRuleEngineException ruleEngineExcpt) {
			throw ruleEngineExcpt;
		} catch (Exception exception) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"notexists",
					new Object[]{file.getAbsolutePath()});
			throw new CPRuleEngineException(errorMessage, exception);
		}
	}

	
	/**
	 * This method traverses rule file URLs list and recursively accumulates the rule packages parsed from the same
	 * into a rule package list. 
	 * @param rulePathList
	 * @param fileHelper
	 * @return list of Rule packages
	 * @throws CPRuleEngineException
	 */
	private static List<org.drools.rule.Package> getPackageList(List<URL> rulePathList, CPRuleFileHelper fileHelper) throws CPRuleEngineException {
		try {
			File file = null;
			List<org.drools.rule.Package> packageList = new ArrayList<org.drools.rule.Package>();
			for (int index=0; index<rulePathList.size(); index++) {
				// Get the URL and check if its a file or a directory
				URL fileURL = rulePathList.get(index);
				file = new File(fileURL.toURI());
				CPRuleUtil.getPackageListHelper(file, fileHelper, packageList);
			}
			return packageList;
		} catch (CPRuleEngineException ruleEngineExcpt) {
			throw ruleEngineExcpt;
		} catch (Exception exception) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"rulepackagecreationfailed", null) ;
			throw new CPRuleEngineException(errorMessage, exception);
		}
	}

	/**
	 * This method reads a rule package from each of the given rule file URLs and accumulates them
	 * into a rule package list. 
	 * @param rulePathList
	 * @param fileHelper
	 * @return list of Rule packages
	 * @throws CPRuleEngineException
	 */
	private static List<org.drools.rule.Package> getPackageListViaURLs(List<URL> rulePathList, CPRuleFileHelper fileHelper) throws CPRuleEngineException {
		try {
			List<org.drools.rule.Package> packageList = new ArrayList<org.drools.rule.Package>();
			
			for (int index=0; index<rulePathList.size(); index++) {
				_cpLogger.debug("CPRuleUtil : getPackageList : URL for index : " + index + " is " + rulePathList.get(index));
			}

			for (int index=0; index<rulePathList.size(); index++) {
				
				_cpLogger.debug("CPRuleUtil : getPackageList : URL is : " + rulePathList.get(index));

				CPRuleUtil.getPackageListHelperViaURL(rulePathList.get(index), fileHelper, packageList);
			}
			return packageList;
		} catch (CPRuleEngineException ruleEngineExcpt) {
			throw ruleEngineExcpt;
		} catch (Exception exception) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"rulepackagecreationfailed", null) ;
			throw new CPRuleEngineException(errorMessage, exception);
		}
	}

	/**
	 * This method traverses rule file paths and recursively accumulates the rule packages parsed from the same
	 * into a rule package list. 
	 * @param filePaths
	 * @param fileHelper
	 * @return list of Rule packages
	 * @throws CPRuleEngineException
	 */
	private static List<org.drools.rule.Package> getPackageList(String[] filePaths, CPRuleFileHelper fileHelper) throws CPRuleEngineException {
		File file = null;
		List<org.drools.rule.Package> packageList = new ArrayList<org.drools.rule.Package>();
		for (int index=0; index<filePaths.length; index++) {
			// Get the file and check if its a file or a directory
			file = new File(filePaths[index]);
			CPRuleUtil.getPackageListHelper(file, fileHelper,
					packageList);
		}
		return packageList;
	}
	
	private static void getPackageListHelperViaURL(
			URL fileURL, CPRuleFileHelper fileHelper,
			List<org.drools.rule.Package> packageList
			) throws CPRuleEngineException {

		if (fileURL == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"nullobj",
					new Object[]{"URL"});
			throw new CPRuleEngineException(errorMessage);
		}

		// Read the rule package from the stream underlying the URL.
		org.drools.rule.Package rulePackage = 
			fileHelper.getRulePackageFromURL(fileURL);
		if (rulePackage != null) {
			packageList.add(rulePackage);
		}
	}

	/**
	 * This method adds the passed file to the package list if the passed file
	 * is a rule file. If the passed file is a folder, then this method is 
	 * recursively called for each file in the folder.
	 * @param file
	 * @param fileHelper
	 * @param packageList
	 * @throws CPRuleEngineException
	 */
	private static void getPackageListHelper(File file, 
			CPRuleFileHelper fileHelper,
			List<org.drools.rule.Package> packageList) 
			throws CPRuleEngineException {
		if (file == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"nullobj",
					new Object[]{"File"});
			throw new CPRuleEngineException(errorMessage);
		}
		if (!file.exists()) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"CP_Common_ErrorMessages",
					"notexists",
					new Object[]{file.getAbsolutePath()});
			throw new CPRuleEngineException(errorMessage);
		}
		
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"notexists",
						new Object[]{file.getAbsolutePath()});
				throw new CPRuleEngineException(errorMessage);
			}
			for (int index=0; index<files.length; index++) {
				CPRuleUtil.getPackageListHelper(files[index], fileHelper, packageList);
			}
		} else {
			org.drools.rule.Package rulePackage = fileHelper.getRulePackage(file);
			if (rulePackage != null) {
				packageList.add(rulePackage);
			}
		}
	}
	
	
	/**
	 * This is helper class for this utility class which implements the behaviors 
	 * specific to handling different types of rule files. The type of rule file is 
	 * set when an instance of this class is created.
	 */
	private static final class CPRuleFileHelper {
		/**
		 * Possible Rule File types
		 */
		enum RuleFileType {
			COMPILED_RULE_FILE,
			DRL_RULE_FILE;
		};

		// constants
		private static final String DRL_FILE_EXTENSION = "drl";
		private static final String COMPILED_RULE_FILE_EXTENSION = "dat";
		
		// Member attributes
		private final RuleFileType ruleFileType;
		private final FileFilter ruleFileFilter;
		
		CPRuleFileHelper(RuleFileType fileType) {
			this.ruleFileType = fileType;
			this.ruleFileFilter = 
				(ruleFileType == RuleFileType.COMPILED_RULE_FILE) ? 
				new CPFileFilter(COMPILED_RULE_FILE_EXTENSION) : 
				new CPFileFilter(DRL_FILE_EXTENSION);
		}
		
		
		RuleFileType getRuleFileType() {
			return (ruleFileType);
		}
		
		FileFilter getRuleFileFilter() {
			return (ruleFileFilter);
		}
		
		/**
		 * Is the given file a rule file?
		 * @param file
		 * @return true if the file is accepted by the rule file filter
		 */
		boolean isRuleFileType(File file) throws CPRuleEngineException {
			if (file == null) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"nullobj",
						new Object[]{"File"});
				throw new CPRuleEngineException(errorMessage);
			}
			if (!file.exists()) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"notexists",
						new Object[]{file.getAbsolutePath()});
				throw new CPRuleEngineException(errorMessage);
			}
			return (ruleFileFilter.accept(file));
		}
		
		/**
		 * This given URL is accessed and the underlying bytes are accessed for 
		 * the InputStream of that URL. The input stream is converted into a
		 * Rule package and returned.
		 * @param ruleFileURL
		 * @return the Rule package read from the URL
		 * @throws CPRuleEngineException
		 */
		org.drools.rule.Package getRulePackageFromURL(URL ruleFileURL)
				throws CPRuleEngineException 
		{
			if (ruleFileURL == null) {
				CPRuleUtil._cpLogger.error("Rule file url is null. ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"nullobj",
						new Object[]{"URL"});
				throw new CPRuleEngineException(errorMessage);
			}

			// Input streams
			java.io.InputStream ruleInputStream = null;
			ObjectInputStream ruleObjectInputStream = null;
			Reader ruleFileReader = null;
			org.drools.rule.Package rulePackage = null;
			try {
				rulePackage = new org.drools.rule.Package();
				if (ruleFileType == RuleFileType.COMPILED_RULE_FILE) {
					ruleInputStream = ruleFileURL.openStream();
					
					if (ruleInputStream == null) {
						CPRuleUtil._cpLogger.error("Rule inputstream from URL is null. "+ruleFileURL.getPath());
						String errorMessage = ExceptionHandlerUtil.getL10NMessage(
								"CP_Common_ErrorMessages",
								"nullobj",
								new Object[]{"Rule InputStream from URL"});
						throw new CPRuleEngineException(errorMessage);
					}
					ruleObjectInputStream = new ObjectInputStream(
							ruleInputStream);
					if (ruleObjectInputStream == null) {
						CPRuleUtil._cpLogger.error("Rule object inputstream from URL is null. "+ruleFileURL.getPath());
						String errorMessage = ExceptionHandlerUtil.getL10NMessage(
								"CP_Common_ErrorMessages",
								"nullobj",
								new Object[]{"Rule ObjectInputStream from URL"});
						throw new CPRuleEngineException(errorMessage);
					}
					// Load the given rule file as a compiled form.
					rulePackage.readExternal(ruleObjectInputStream);
				} else {
					CPRuleUtil._cpLogger
							.error("Reading DRL file to load rules is not supported.");
					String errorMessage = ExceptionHandlerUtil
							.getL10NMessage(
									"CP_Common_ErrorMessages",
									"nullobj",
									new Object[] { "Reading DRL file to load rules is not supported." });
					throw new CPRuleEngineException(errorMessage);
				}
				//ensure that the rule data is valid
				rulePackage.checkValidity();
			} catch (Exception rulePackageException) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"rulepackagecreationfailed", null) ;
				throw new CPRuleEngineException(errorMessage, rulePackageException);
			} finally {
	            if (rulePackage != null && rulePackage.getErrorSummary() != null && !rulePackage.getErrorSummary().equals("")) {
	                _cpLogger.error("RULE FILE ERRORS: " + rulePackage.getErrorSummary());
	            }
				try {
					if (ruleObjectInputStream != null) {
						ruleObjectInputStream.close();
					}
					if (ruleInputStream != null) {
						ruleInputStream.close();
					}
					if (ruleFileReader != null) {
						ruleFileReader.close();
					}
				} catch (Exception exception) {
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"CP_Common_ErrorMessages",
							"rulepackagecreationfailed", null);
					throw new CPRuleEngineException(errorMessage, exception);
				}
			}
			return rulePackage;
		}

		
		/**
		 * Given a file containing rules, make a Rule package from the rules.
		 * @param ruleFile
		 * @return the Rule package, or null if the file is not of this helper's rule file type
		 * @throws CPRuleEngineException
		 */
		org.drools.rule.Package getRulePackage(File ruleFile) throws CPRuleEngineException {
			if (ruleFile == null) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"nullobj",
						new Object[]{"File"});
				throw new CPRuleEngineException(errorMessage);
			}
			if (!ruleFile.exists()) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"notexists",
						new Object[]{ruleFile.getAbsolutePath()});
				throw new CPRuleEngineException(errorMessage);
			}
			if (!ruleFileFilter.accept(ruleFile)) {
				return null;
			}
			// Input streams
			java.io.FileInputStream ruleFileInputStream = null;
			ObjectInputStream ruleObjectInputStream = null;
			Reader ruleFileReader = null;
			org.drools.rule.Package rulePackage = null;
			try {
				rulePackage = new org.drools.rule.Package();
				if (ruleFileType == RuleFileType.COMPILED_RULE_FILE) {
					ruleFileInputStream = new FileInputStream(
							ruleFile);
					ruleObjectInputStream = new ObjectInputStream(
							ruleFileInputStream);
					// Load the given rule file as a compiled form.
					rulePackage.readExternal(ruleObjectInputStream);
				} else {
					ruleFileReader = new FileReader(ruleFile);
					PackageBuilder rulePackageBuilder = new PackageBuilder();
					rulePackageBuilder.addPackageFromDrl(ruleFileReader);
					rulePackage = rulePackageBuilder.getPackage();
				}

				//ensure that the rule data is valid
				rulePackage.checkValidity();
			} catch (Exception rulePackageException) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"CP_Common_ErrorMessages",
						"rulepackagecreationfailed", null) ;
				throw new CPRuleEngineException(errorMessage, rulePackageException);
			} finally {
	            if (rulePackage != null && rulePackage.getErrorSummary() != null && !rulePackage.getErrorSummary().equals("")) {
	                _cpLogger.error("RULE FILE ERRORS: " + rulePackage.getErrorSummary());
	            }
				try {
					if (ruleObjectInputStream != null) {
						ruleObjectInputStream.close();
					}
					if (ruleFileInputStream != null) {
						ruleFileInputStream.close();
					}
					if (ruleFileReader != null) {
						ruleFileReader.close();
					}
				} catch (Exception exception) {
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"CP_Common_ErrorMessages",
							"rulepackagecreationfailed", null);
					throw new CPRuleEngineException(errorMessage, exception);
				}
			}
			return rulePackage;
		}
	}
}
