/*
 * Builds, once at class load, a catalogue of phone models from PhoneModels.xml and answers queries
 * about it. The static block records each parsed model's line count, indexes its SCCP and SIP
 * protocol entries, and splits models into those valid on any IOS version and those tied to minor
 * or major IOS versions. Models with a key-expansion module also yield derived names such as
 * "7960/14", whose line counts go into the same line table. Version queries start from the default
 * list and add qualifying versioned models; the SCCP and SIP queries then filter that result by
 * the device's CME version.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class PhoneModelInfoUtil {

	private static List<PhoneModelInfo> defaultPhoneInfoList = null;
	/**
	 * Entries that name a minor or major IOS version; consulted on every version query.
	 */
	private static List<PhoneModelInfo> versionedPhoneInfoList = null;
	/**
	 * Every known model name, including all derived module variants, whatever the IOS version.
	 */
	private static List<String> allPhoneModelsList = null;
	/**
	 * Names valid on any IOS version, with their module variants; version queries copy it, while
	 * its getter returns the shared list itself.
	 */
	private static List<String> defaultPhoneModelsList = null;
	/**
	 * Model name to line count as a string; module variants are added by getAddOnPhoneModelType,
	 * including during later version queries.
	 */
	private static Hashtable<String, String> phoneLinesTable = null; 
	/**
	 * Base model name to its SCCP protocol entry; a model with several SCCP entries keeps the last
	 * one.
	 */
	private static Hashtable<String, Protocol> sccpPhoneTable = null;
	private static Hashtable<String, Protocol> sipPhoneTable = null;
	
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine");	
	
	private static final String PHONE_MODELS_FILE = "PhoneModels.xml";
	private static final String SCCP_TYPE = "SCCP";
	private static final String SIP_TYPE = "SIP";
	
	static {

		 PhoneModelInfoParser parser = PhoneModelInfoParser.getInstance();
		 defaultPhoneInfoList = parser.getPhoneModelInfo(PHONE_MODELS_FILE);
		 
		 // These must exist before the loop because getAddOnPhoneModelsList, when given a null
		 // list, appends straight into the default and all-models lists.
		 versionedPhoneInfoList = new ArrayList<PhoneModelInfo>();
		 allPhoneModelsList = new ArrayList<String>();
		 defaultPhoneModelsList = new ArrayList<String>();
		 phoneLinesTable = new Hashtable<String, String>();
		 sccpPhoneTable = new Hashtable<String, Protocol>();
		 sipPhoneTable = new Hashtable<String, Protocol>();
		 
		 for (PhoneModelInfo phonemodelInfo : defaultPhoneInfoList) {

			 String phoneType = phonemodelInfo.getPhoneModel();
			 String phoneLines = phonemodelInfo.getNumberOfLines();
			 // An entry without a model name is logged and enters no list or table.
			 if (null == phoneType) {
				 cpLogger.error("PhoneModelInfoUtil: Phone Model is null");
			 }
			 else {
	 			 allPhoneModelsList.add(phoneType);
				 // A missing line count is stored as "1", so getNumberOfLines can parse a number
				 // for every listed base model.
				 phoneLinesTable.put(phoneType, (phoneLines == null ? "1" : phoneLines));
				 
				 // A missing or empty minor-version list together with no major version marks a
				 // model as valid on every IOS version.
				 if ((null == phonemodelInfo.getMinorIOSVersion() || phonemodelInfo.getMinorIOSVersion().isEmpty()) &&
					 (null == phonemodelInfo.getMajorIOSVersion()) ) {
					 	 
					 defaultPhoneModelsList.add(phoneType);
					 
					 // With a null list and a null IOS version, the variants go into both static
					 // lists and include the 15 and 16 module variants.
					 getAddOnPhoneModelsList(phonemodelInfo, null, null);
					 
				 }
				 else {
					 versionedPhoneInfoList.add(phonemodelInfo);
					 
					 List<String> addOnPhones = new ArrayList<String>();
					 // Variants of versioned models join only the all-models list here; version
					 // queries recompute them against the actual IOS version.
					 getAddOnPhoneModelsList(phonemodelInfo, addOnPhones, null);
					 allPhoneModelsList.addAll(addOnPhones);
				 }
				 // A model that lists both protocol types lands in both tables; any other type
				 // string is ignored.
				 if (null != phonemodelInfo.getProtocol()) {
					 List<Protocol> protocolList = phonemodelInfo.getProtocol();
					 for (Protocol protocol : protocolList) {
						 if (SCCP_TYPE.equals(protocol.getType())) {
							 sccpPhoneTable.put(phoneType, protocol);
						 }
						 else if (SIP_TYPE.equals(protocol.getType())) {
							 sipPhoneTable.put(phoneType, protocol);
						 }
					 }
				 }
			 } 
		 }
	}
	
	public static List<String> getAllPhoneModelsList() {
		return allPhoneModelsList;
	}
	
	public static List<String> getDefaultPhoneModelsList() {
		return defaultPhoneModelsList;
	}
	
	/**
	 * Unknown names fall back to 1; otherwise the stored count is parsed. Example: base "7960"
	 * with "2" lines and module "1" stores "7960/14" as "16", so this returns 16.
	 */
	public static final int getNumberOfLines (String phoneModel) {
		
		String noOfLines = phoneLinesTable.get(phoneModel);
		if (noOfLines == null) {
			return 1;
		}
		return Integer.parseInt(noOfLines);
	}
	
	
	/**
	 * Checks the all-models list, so a versioned model or a module variant counts as supported
	 * whatever the device's IOS version.
	 */
	public static final boolean isPhoneModelSupported(String phoneModel) {
		boolean supported = false;
		
		supported = allPhoneModelsList.contains(phoneModel);
		return supported;
	}
	
	/**
	 * Returns a fresh list on each call: defaults first, then versioned matches and their
	 * variants, sorted in natural String order, so callers can change it without touching the
	 * static lists.
	 */
	public static final List<String> getSupportedPhoneModelsForVersion(IOSVersion curVersion) {

		List<String> supportedModelsList = new ArrayList<String>();
		supportedModelsList.addAll(defaultPhoneModelsList);
		
		getVersionedPhoneModelsList(curVersion, supportedModelsList);
		
		Collections.sort(supportedModelsList);
	
		return supportedModelsList;
	}
	
	
	/**
	 * Appends each versioned model whose IOS requirement curVersion meets. A minor-version prefix
	 * match is tried first, and the major version is compared only when no prefix matches, so each
	 * entry is added at most once per call.
	 */
	private static void getVersionedPhoneModelsList(IOSVersion curVersion, List<String> supportedModelsList) {
		
		if (null != versionedPhoneInfoList && versionedPhoneInfoList.size() > 0) {
			
			String version = curVersion.getName();
			for (PhoneModelInfo modelInfo : versionedPhoneInfoList) {
				
				boolean isSupportedInMinorVersion = false;
				String model = modelInfo.getPhoneModel();
				List<String> iosMinorVersions = modelInfo.getMinorIOSVersion();
				if (null != iosMinorVersions && !iosMinorVersions.isEmpty()) {

					for (String iosVersion : iosMinorVersions) {
						// This is a prefix test on the version name: a trimmed entry "12.4(15)T"
						// matches "12.4(15)T5".
						if (version.startsWith(iosVersion.trim())) {
							supportedModelsList.add(model);
						
							getAddOnPhoneModelsList(modelInfo, supportedModelsList, version);
					
							isSupportedInMinorVersion = true;
							break;
						}
					}
				}
				// Under IOSVersion ordering, the model qualifies when curVersion sorts at or above
				// the named major version; an empty or missing major version never qualifies.
				if (!isSupportedInMinorVersion) {
					
					String iosMajorVersion = modelInfo.getMajorIOSVersion();
					if (null != iosMajorVersion && iosMajorVersion.length() > 0) {
						
						if (curVersion.compareWith(iosMajorVersion) >= 0) {
						
							supportedModelsList.add(model);
							
							getAddOnPhoneModelsList(modelInfo, supportedModelsList, version);
						}
					}
				}
			}
		}
	}	
	
	
	/**
	 * Does nothing for a model without a module value. With a null target list, the variants go
	 * straight into both static lists, which only static initialisation uses; otherwise they are
	 * appended to the caller's list.
	 */
	private static void getAddOnPhoneModelsList(PhoneModelInfo phonemodelInfo, List<String> addOnModulePhoneList, String currentIOS) {

		String model = phonemodelInfo.getPhoneModel();
		String basicPhoneLines = phonemodelInfo.getNumberOfLines();		
		String addOnModuleVal = phonemodelInfo.getAddOnModule();

		List<String> addOnPhones = new ArrayList<String>();
		
		if (addOnModuleVal != null) {
			
			if (addOnModulePhoneList == null) {
				addOnPhones = getAddOnPhoneModelType(model, basicPhoneLines, addOnModuleVal, currentIOS);
				defaultPhoneModelsList.addAll(addOnPhones);
				allPhoneModelsList.addAll(addOnPhones);
			}
			else {				
				addOnPhones = getAddOnPhoneModelType(model, basicPhoneLines, addOnModuleVal, currentIOS);
				addOnModulePhoneList.addAll(addOnPhones);
			}
		}
	}	
	
	/**
	 * Derives variant names by suffixing the base model and, as a side effect, records each
	 * variant's line count in phoneLinesTable. Only the exact bases 7960, 7961, 7970 and 7971 get
	 * the 14 variants; 7962, 7965 and 7975 get the 15 and 16 variants only while isSupportedIOS
	 * holds.
	 */
	private static List<String> getAddOnPhoneModelType(String phoneModel, String numPhoneLines, String addOnModuleVal, String currentIOSVer)
	{
		List<String> addOnPhoneModelList = new ArrayList<String>();
		String basicPhoneModel = phoneModel;
		
		// A missing numPhoneLines counts as 1. Otherwise it must be a numeric string, or
		// NumberFormatException is thrown.
		int numLines = Integer.parseInt(numPhoneLines == null ? "1" : numPhoneLines);
		boolean isSupportedIOS = true;
		String checkValue = "12.4(20)T";
	
		if (null != currentIOSVer && !currentIOSVer.equals("")) {
			// This uses IOSVersion ordering. Versions that sort below the
			// check value drop the 15 and 16 module variants.
			if (IOSVersion.getInstance(currentIOSVer).compareWith(checkValue) < 0) {
				isSupportedIOS = false;
			}
		}
		
		if (addOnModuleVal.equals("1"))
		{
			/*
			 * 1 KEM for 7960, 7961, 7970G, 7971G
			 */
			String addOnPhoneModel_7914   = basicPhoneModel + "/14";
			String addOnPhoneModel_7915_12_LINES = basicPhoneModel + "/15-12";
			String addOnPhoneModel_7916_12_LINES = basicPhoneModel + "/16-12";
			String addOnPhoneModel_7915_24_LINES = basicPhoneModel + "/15-24";
			String addOnPhoneModel_7916_24_LINES = basicPhoneModel + "/16-24";
			
			if ( basicPhoneModel.equals("7960") || basicPhoneModel.equals("7961") || basicPhoneModel.equals("7970") || basicPhoneModel.equals("7971"))
			{
				addOnPhoneModelList.add(addOnPhoneModel_7914);
			}
			if ((basicPhoneModel.equals("7962") || basicPhoneModel.equals("7965") || basicPhoneModel.equals("7975")) && isSupportedIOS)
			{
				addOnPhoneModelList.add(addOnPhoneModel_7915_12_LINES);
				addOnPhoneModelList.add(addOnPhoneModel_7915_24_LINES);
				addOnPhoneModelList.add(addOnPhoneModel_7916_12_LINES);
				addOnPhoneModelList.add(addOnPhoneModel_7916_24_LINES);
			
			}
  
			// Line counts add the module's lines to the base count. Example: base 7965 with 2
			// lines gives 14 for 15-12 and 16-12, and 26 for 15-24 and 16-24; base 7961 with 1
			// line gives 15 for 7961/14.
			int modPhoneLines 	   = numLines + 14;
			int modPhoneLines_12   = numLines + 12;
			int modPhoneLines_24   = numLines + 24;
			
			String addOnPhoneLines 	= String.valueOf(modPhoneLines);
			String addOnPhoneLines_12 = String.valueOf(modPhoneLines_12);
			String addOnPhoneLines_24 = String.valueOf(modPhoneLines_24);
	
			
			if (basicPhoneModel.equals("7960") || basicPhoneModel.equals("7961") || basicPhoneModel.equals("7970") || basicPhoneModel.equals("7971"))
			{
				phoneLinesTable.put(addOnPhoneModel_7914, addOnPhoneLines);
			}
			if ((basicPhoneModel.equals("7962") || basicPhoneModel.equals("7965")  || basicPhoneModel.equals("7975")) && isSupportedIOS)
			{
				phoneLinesTable.put(addOnPhoneModel_7915_12_LINES, addOnPhoneLines_12);
			    phoneLinesTable.put(addOnPhoneModel_7915_24_LINES, addOnPhoneLines_24);
			    phoneLinesTable.put(addOnPhoneModel_7916_12_LINES, addOnPhoneLines_12);
			    phoneLinesTable.put(addOnPhoneModel_7916_24_LINES, addOnPhoneLines_24);
			}
	   }
	   else if (addOnModuleVal.equals("2"))
	   {
		  
		  /*
		     * 1 KEM for 7960, 7961, 7970G, 7971G
		     */
			String addOnPhoneModel_7914   = basicPhoneModel + "/14";
			// Module value "2" repeats the single-module variants and then adds doubled "x2"
			// variants.
			String addOnPhoneModel_7915_12_LINES = basicPhoneModel + "/15-12";
			String addOnPhoneModel_7916_12_LINES = basicPhoneModel + "/16-12";
			String addOnPhoneModel_7915_24_LINES = basicPhoneModel + "/15-24";
			String addOnPhoneModel_7916_24_LINES = basicPhoneModel + "/16-24";
			
			if ( basicPhoneModel.equals("7960") || basicPhoneModel.equals("7961") || basicPhoneModel.equals("7970") || basicPhoneModel.equals("7971"))
			{
				addOnPhoneModelList.add(addOnPhoneModel_7914);
			}
			if ((basicPhoneModel.equals("7962") || basicPhoneModel.equals("7965") || basicPhoneModel.equals("7975")) && isSupportedIOS)
			{
				addOnPhoneModelList.add(addOnPhoneModel_7915_12_LINES);
				addOnPhoneModelList.add(addOnPhoneModel_7915_24_LINES);
				addOnPhoneModelList.add(addOnPhoneModel_7916_12_LINES);
				addOnPhoneModelList.add(addOnPhoneModel_7916_24_LINES);
						
			}
 

			int modPhoneLines 		= numLines + 14;
			int modPhoneLines_12 	= numLines + 12;
			int modPhoneLines_24 	= numLines + 24;
			
			String addOnPhoneLines 		= String.valueOf(modPhoneLines);
			String addOnPhoneLines_12 	= String.valueOf(modPhoneLines_12);
			String addOnPhoneLines_24 	= String.valueOf(modPhoneLines_24);
			
			  
			if (basicPhoneModel.equals("7960") || basicPhoneModel.equals("7961") || basicPhoneModel.equals("7970") || basicPhoneModel.equals("7971"))
			{
				phoneLinesTable.put(addOnPhoneModel_7914, addOnPhoneLines);
			}
			if ((basicPhoneModel.equals("7962") || basicPhoneModel.equals("7965") || basicPhoneModel.equals("7975")) && isSupportedIOS)
			{
				phoneLinesTable.put(addOnPhoneModel_7915_12_LINES, addOnPhoneLines_12);
			    phoneLinesTable.put(addOnPhoneModel_7915_24_LINES, addOnPhoneLines_24);
			    phoneLinesTable.put(addOnPhoneModel_7916_12_LINES, addOnPhoneLines_12);
			    phoneLinesTable.put(addOnPhoneModel_7916_24_LINES, addOnPhoneLines_24);
			
			}
			
			/*
			 * 2 KEMs for 7960, 7961, 7970G, 7971G
			 */
			String addOnPhoneModel_7914_2   = basicPhoneModel + "/14x2";
			String addOnPhoneModel_7915_12_LINES_2 = basicPhoneModel + "/15-12x2";
			String addOnPhoneModel_7916_12_LINES_2 = basicPhoneModel + "/16-12x2";
			String addOnPhoneModel_7915_24_LINES_2 = basicPhoneModel + "/15-24x2";
			String addOnPhoneModel_7916_24_LINES_2 = basicPhoneModel + "/16-24x2";
			
			if ( basicPhoneModel.equals("7960") || basicPhoneModel.equals("7961") || basicPhoneModel.equals("7970") || basicPhoneModel.equals("7971"))
			{
				addOnPhoneModelList.add(addOnPhoneModel_7914_2);
			}
			if ((basicPhoneModel.equals("7962") || basicPhoneModel.equals("7965") || basicPhoneModel.equals("7975")) && isSupportedIOS)
			{
				addOnPhoneModelList.add(addOnPhoneModel_7915_12_LINES_2);
				addOnPhoneModelList.add(addOnPhoneModel_7915_24_LINES_2);
				addOnPhoneModelList.add(addOnPhoneModel_7916_12_LINES_2);
				addOnPhoneModelList.add(addOnPhoneModel_7916_24_LINES_2);
						
			}
 

			// The doubled counts add 28 lines for 14x2 and 48 for 24x2, while 12x2 reuses the +24
			// value. Example: base 7961 with 1 line gives 29 for 7961/14x2; base 7965 with 2 lines
			// gives 26 for 15-12x2 and 50 for 15-24x2.
			int modPhoneLines_2 	= numLines + 28;
			int modPhoneLines_48 	= numLines + 48;
			
			String addOnPhoneLines_2 		= String.valueOf(modPhoneLines_2);
			String addOnPhoneLines_48 	= String.valueOf(modPhoneLines_48);
			
			  
			if (basicPhoneModel.equals("7960") || basicPhoneModel.equals("7961") || basicPhoneModel.equals("7970") || basicPhoneModel.equals("7971"))
			{
				phoneLinesTable.put(addOnPhoneModel_7914_2, addOnPhoneLines_2);
			}
			if ((basicPhoneModel.equals("7962") || basicPhoneModel.equals("7965") || basicPhoneModel.equals("7975")) && isSupportedIOS)
			{
				phoneLinesTable.put(addOnPhoneModel_7915_12_LINES_2, addOnPhoneLines_24);
			    phoneLinesTable.put(addOnPhoneModel_7915_24_LINES_2, addOnPhoneLines_48);
			    phoneLinesTable.put(addOnPhoneModel_7916_12_LINES_2, addOnPhoneLines_24);
			    phoneLinesTable.put(addOnPhoneModel_7916_24_LINES_2, addOnPhoneLines_48);
			
			}
			
	   }
	   
	   // Module values other than "1" or "2" return the empty list and store nothing.
	   return addOnPhoneModelList;
	}

	/**
	 * Keeps the device's version-supported models that work over SCCP, checking each name's base
	 * model. A base with an SCCP entry qualifies only when both CME versions are present and the
	 * device's is not lower. A base with no SCCP entry qualifies only when the SIP table is
	 * non-empty and also lacks it. An empty SCCP table gives an empty result.
	 */
	public static final List<String> getSCCPPhoneModels( CPCommonDevice device) {
		

		List<String> phoneModelsList = getSupportedPhoneModelsForVersion(IOSVersion.getInstance((String)device.getAttribute("_cpcid._ATTR_IOS_VERSION")));
		List<String> supportedModelsList = new ArrayList<String>();
		List<Protocol> protocol = new ArrayList<Protocol>();
		// This is read as a raw device attribute; when it is absent, no model with an SCCP entry
		// can qualify.
		String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
		if (null != sccpPhoneTable && sccpPhoneTable.size() > 0) {

			for (String phoneModel : phoneModelsList) {

				  if (null == phoneModel) {
					  continue;
				  }
				  // add-on variants ("7960/14") are looked up by their base model
				  String model = phoneModel;
				  if (model.indexOf("/") > -1) {
					  model = model.substring(0, model.indexOf("/"));
				  }
				  if (null != sccpPhoneTable.get(model)) {

					Protocol protocolObj = sccpPhoneTable.get(model);				  
					if (null != cmeVersion) {
						if (null != protocolObj.getCmeVersion()) {
							// String.compareTo compares character by character; for example, "8.0"
							// against "7.1" is positive at the first character, so the model is
							// kept.
							if (cmeVersion.compareTo(protocolObj.getCmeVersion()) >= 0) {
								supportedModelsList.add(phoneModel);
							}
						}
					}
				  }
				else {
					if (null != sipPhoneTable && sipPhoneTable.size() > 0 && null == sipPhoneTable.get(model)) {
						supportedModelsList.add(phoneModel);
					}
				}
			}
		}

		Collections.sort(supportedModelsList);
		
		return supportedModelsList;
	}

	/**
	 * Keeps version-supported models that have a SIP entry whose CME version the device meets,
	 * using the same String.compareTo test. Names are looked up whole, with no suffix stripping.
	 * Models without a SIP entry are excluded, and an empty SIP table gives an empty result.
	 */
	public static final List<String> getSIPPhoneModels( CPCommonDevice device) {

		List<String> phoneModelsList = getSupportedPhoneModelsForVersion(IOSVersion.getInstance((String)device.getAttribute("_cpcid._ATTR_IOS_VERSION")));
		List<String> supportedModelsList = new ArrayList<String>();
		List<Protocol> protocol = new ArrayList<Protocol>();
		String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
		if (null != sipPhoneTable && sipPhoneTable.size() > 0) {

			for (String phoneModel : phoneModelsList) {

				  if (null == phoneModel) {
					  continue;
				  }
				  
				  if (null != sipPhoneTable.get(phoneModel)) {

					Protocol protocolObj = sipPhoneTable.get(phoneModel);				  
					if (null != cmeVersion) {
						if (null != protocolObj.getCmeVersion()) {
							if (cmeVersion.compareTo(protocolObj.getCmeVersion()) >= 0) {
								supportedModelsList.add(phoneModel);
							}
						}
					}
				  }
			}
		}

		Collections.sort(supportedModelsList);
		
		return supportedModelsList;
	}
}
