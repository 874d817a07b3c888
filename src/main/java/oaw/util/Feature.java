/*
 * Finds a named .ei2d data model file anywhere below src/model and reports the directories between
 * src/model and that file. getFeatureName joins them with "/", and getFeatureDirName delegates to
 * it; getFeaturePathName joins them with ".". Both searches recurse over the tree and append to a
 * shared StringBuffer, which stays empty when no file matches.
 */
package oaw.util;

import java.io.File;
import java.util.Stack;

public class Feature {
	
	public static final String MODEL_DIRECTORY = "src//model";

	public static String getFeatureDirName(String datamodelName) {
		return getFeatureName(datamodelName);
	}

	/**
	 * Returns the "/"-separated directory path below the model directory
	 * that holds the data model file.
	 */
	public static String getFeatureName(String datamodelName) {
		// When src/model is not a directory, this message text is returned in place of a path.
		File model = new File(MODEL_DIRECTORY);
		if (!model.isDirectory())
			return "Model is not a dir";
		StringBuffer filePathStr= new StringBuffer();
		flatten(model,datamodelName,filePathStr);
		return filePathStr.toString();
	}

	/**
	 * Example: for datamodelName "Order" and src/model/core/sub/Order.ei2d, the climb pushes sub
	 * then core. Popping appends "core/sub/", and removing the trailing "/" gives "core/sub". A
	 * file directly in src/model yields "".
	 */
	private static void flatten(File model,String datamodelName, StringBuffer filePath) {

		File[] subitems = model.listFiles();
		for (File aFile : subitems) {
			if (aFile.isDirectory()) {
				flatten(aFile,datamodelName, filePath); //are recursively call itself
			} else {
				if((aFile.getName().endsWith("ei2d")) && (aFile.getName().equals(datamodelName+".ei2d"))) {
					Stack s = new Stack();
					final String MODEL ="model";
					if (aFile.isFile()) {
						File temp = aFile;
						while ((null!= temp.getParentFile())&&  (temp.getParentFile().isDirectory()) && !temp.getName().equals(MODEL)) {
							temp = temp.getParentFile();
							if(!temp.getName().equals(MODEL)){
								s.push(temp.getName());
							}
						}
					}
					while(!s.empty()){
						filePath.append(s.pop()+"/");
					}
					if(filePath.toString().endsWith("/")){
						filePath.deleteCharAt(filePath.length()-1);
					}
					
				}

			}
		}
		
	}

	/**
	 * Returns the "."-separated directory path below the model directory
	 * that holds the data model file.
	 */
	public static String getFeaturePathName(String datamodelName) {
		File model = new File(MODEL_DIRECTORY);
		if (!model.isDirectory())
			return "Model is not a dir";
		StringBuffer filePathStr= new StringBuffer();
		flattenFeatureNamePath(model,datamodelName,filePathStr);
		return filePathStr.toString();
	}

	/**
	 * Same walk as flatten, but the names are joined with ".", so the example above gives
	 * "core.sub".
	 */
	private static void flattenFeatureNamePath(File model,String datamodelName, StringBuffer filePath) {

		File[] subitems = model.listFiles();
		for (File aFile : subitems) {
			if (aFile.isDirectory()) {
				flattenFeatureNamePath(aFile,datamodelName, filePath); //are recursively call itself
			} else {
				if((aFile.getName().endsWith("ei2d")) && (aFile.getName().equals(datamodelName+".ei2d"))) {
					Stack s = new Stack();
					final String MODEL ="model";
					if (aFile.isFile()) {
						File temp = aFile;
						while ((null!= temp.getParentFile())&&  (temp.getParentFile().isDirectory()) && !temp.getName().equals(MODEL)) {
							temp = temp.getParentFile();
							if(!temp.getName().equals(MODEL)){
								s.push(temp.getName());
							}
						}
					}
					while(!s.empty()){
						filePath.append(s.pop()+".");
					}
					if(filePath.toString().endsWith(".")){
						filePath.deleteCharAt(filePath.length()-1);
					}
					
				}

			}
		}
		
	}

}
