/*
 * Prepares the inputs of an openArchitectureWare XMI reader before its configuration is checked.
 * checkConfiguration first calls getEi2dXML, which lists every *ei2d file under the chosen feature
 * directories, runs merge.xsl over that list into a temp file, lowercases three tag names there,
 * and wraps the result in a fixed ei2d root element in ei2d.xml, which becomes the model file.
 * setMetaModelFile separately rewrites three strings in ei2d.ecore in place before passing the
 * path to the superclass. All paths are relative to the working directory.
 */
package oaw;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.emf.common.util.URI;
import org.openarchitectureware.emf.XmiReader;
import org.openarchitectureware.workflow.issues.Issues;
import org.openarchitectureware.workflow.util.ResourceLoaderFactory;

public class MyXmiReader extends XmiReader {

	
	static final String LIST_OF_MID_FILES = "src//model//MIDFilesList.xml";
	static final String EI2D_ECORE_FILE = "src//metamodel//ei2d.ecore";
	static final String XSLT_MERGE_FILE = "src//model//merge.xsl";
	static final String MERGED_EI2D_FILE = "src//model//mergedEi2d.xml";
	static final String TEMP_MERGED_EI2D_FILE = "src//model//ei2dTemp.xml";
	static final String MERGED_XML_FILE = "src//model//ei2d.xml";
	public static final String MODEL_DIRECTORY = "src//model";
	
	/**
	 * In each capitalized/lowercase pair, the first value is the search pattern and the second is
	 * its replacement.
	 */
	public static final String CONFIG_ATTRIBUTE_TYPE_C = "ConfigAttributeType";
	public static final String CONFIG_ATTRIBUTE_TYPE_c = "configAttributeType";
	
	/**
	 * searchAndReplace compiles this value as a regex, so its dot matches any character.
	 */
	public static final String  JAVA_ECORE = "java.ecore";
	public static final String  JAVA_ECORE_URI = "http://www.vendor.example/gmi/ei2d/java";
	
	public static final String  DATABASE_ECORE = "database.ecore";
	public static final String  DATABASE_ECORE_URI = "http://www.vendor.example/gmi/ei2d/database";
	
	public static final String mAP_KEY_COLUMN = "mapKeyColumn";
	public static final String MAP_KEY_COLUMN = "MapKeyColumn";
	
	public static final String LIST_INDEX_COLUMN = "ListIndexColumn";
	public static final String lIST_INDEX_COLUMN = "listIndexColumn";
	
	public static final String NOT_NULL = "NotNull";
	public static final String nOT_NULL = "notNull";
	
	
	private static int bufferSize = 4096;
	
	
	
	/**
	 * Holds comma-separated feature directory names, or "All" in any case; getXMLListOfMIDFiles
	 * reads it.
	 */
	private String feature ="";

	/**
	 * @return the feature
	 */
	public String getFeature() {
		return feature;
	}

	/**
	 * @param feature the feature to set
	 */
	public void setFeature(String feature) {
		this.feature = feature;
	}

	/**
	 * Because searchAndReplace re-reads the file whenever the previous output is empty, an empty
	 * final result means none of the three patterns occurs in ei2d.ecore. In that case the file is
	 * left alone; otherwise the rewritten text overwrites it. The metaModelFile argument is passed
	 * to the superclass in both cases and is not the file being edited.
	 */
	public void setMetaModelFile(String metaModelFile) {
		String output = searchAndReplace(EI2D_ECORE_FILE,CONFIG_ATTRIBUTE_TYPE_C,CONFIG_ATTRIBUTE_TYPE_c,null);
		output = searchAndReplace(EI2D_ECORE_FILE,JAVA_ECORE,JAVA_ECORE_URI,output);
		
		output = searchAndReplace(EI2D_ECORE_FILE,DATABASE_ECORE,DATABASE_ECORE_URI,output);
				
		
		try{
			if(null == output || output.length() == 0){
				System.out.println("==============ei2d.ecore is UPTO date============");
				super.setMetaModelFile(metaModelFile);
				return;
			}
			System.out.println("==============Modifying ei2d.ecore============");
			writeToAFile(EI2D_ECORE_FILE,output);
		}catch(Exception e){
			System.out.println("Exception occured while search and replace");
			e.printStackTrace();
		}
		super.setMetaModelFile(metaModelFile);
		System.out.println("==============Completed modifying ei2d.ecore============");
	}
	
	/**
	 * Each line gets "\n" appended, whatever the original line ending was. Read errors, including
	 * a missing file, are printed and not thrown, so the caller gets a partial or empty buffer.
	 */
	public StringBuffer fromFile(String fileName) throws IOException{
		StringBuffer sb = new StringBuffer();
		FileInputStream fin = null;
		try{
			fin =  new FileInputStream(fileName);
			BufferedReader br = new BufferedReader( new InputStreamReader(fin));
			
			String str;
			while ((str = br.readLine()) != null)   {
			  sb.append(str);
			  sb.append("\n");
			}
			fin.close();
			br.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(null != fin){
				try{
					fin.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		return sb; 
	}
	
	/**
	 * The path part of the resource URL is URL-decoded, so escapes such as %20 become plain
	 * characters in the File path.
	 */
	public File getFile(String fileName){
		URL url = ResourceLoaderFactory.createResourceLoader().getResource(fileName);
		File f = new File(URI.decode(url.getFile()));
		return f;
	}
	
	
	/**
	 * Works on outPut when it is non-empty, else on the file's contents. If the pattern is found,
	 * every match is replaced; if not, a non-null outPut passes through unchanged, and otherwise
	 * "" is returned (also after an exception). Example: with outPut null and no match, the result
	 * is "", so the next chained call reads the file again.
	 */
	public String searchAndReplace(String fileName, String src, String destn, String outPut){
		Pattern pattern =Pattern.compile(src);
		String output = "";
		try{
			Matcher matcher;
			if(null != outPut && outPut.length() != 0){
				matcher = pattern.matcher(outPut);
			}else {
				matcher = pattern.matcher(fromFile(fileName));
			}
			if (matcher.find()) {
				output = matcher.replaceAll(destn);
			} else if (null != outPut) {
				// keep earlier replacements when this pattern has nothing to replace
				output = outPut;
			}
		}catch(Exception e){
			System.out.println("Exception occured while search and replace");
			e.printStackTrace();
		}
		return output;
	}
	
	/**
	 * Merging runs first so that the model file already points at the freshly written ei2d.xml
	 * when the superclass checks it.
	 */
	public void checkConfiguration(Issues issues) {
		getEi2dXML();
		super.checkConfiguration(issues);
	}
	
	/**
	 * IOExceptions from either step are only printed, and setModelFile runs regardless of whether
	 * this run rewrote ei2d.xml.
	 */
	public void getEi2dXML(){
		
		System.out.println("==============Merging MID files============");
		try{
			getXMLListOfMIDFiles();
			mergeMIDFiles();
		}catch(FileNotFoundException e){
			System.out.println("Exception occured while merging ei2d files");
			e.printStackTrace();
		}catch(IOException e){
			System.out.println("Exception occured while merging ei2d files");
			e.printStackTrace();
		}
		setModelFile(MERGED_XML_FILE);
	}
	
	private void deleteFiles()
	{
		File temp = new File(MyXmiReader.TEMP_MERGED_EI2D_FILE);
		File MIDFileList = new File(MyXmiReader.LIST_OF_MID_FILES);
		temp.deleteOnExit();
		MIDFileList.deleteOnExit();
	}

	
	/**
	 * Order: transform the file list into the temp file, lowercase three tag names in it, then
	 * wrap it as ei2d.xml. A failed transform is thrown as an IOException, and the later steps
	 * are skipped.
	 */
	private void mergeMIDFiles() throws IOException {

		File xmlFile = new File(MyXmiReader.LIST_OF_MID_FILES);
		File xsltFile = new File(XSLT_MERGE_FILE);
		File mergedEi2d = new File(TEMP_MERGED_EI2D_FILE);
		TransformerFactory transFact;
		Transformer trans;
		Source xmlSource= new StreamSource(xmlFile);
		Source xsltSource= new StreamSource(xsltFile);
		Result result = new StreamResult(mergedEi2d.getPath());
		transFact = TransformerFactory.newInstance();
		try {
			trans = transFact.newTransformer(xsltSource);
			trans.transform(xmlSource, result);
		} catch (TransformerConfigurationException e1) {
			throw new IOException(e1);
		} catch (TransformerException e) {
			throw new IOException(e);
		}
		// If none of the three tag names occurs, output is "" and writeToAFile writes nothing,
		// leaving the transform output as it was.
		String output = searchAndReplace(TEMP_MERGED_EI2D_FILE, MAP_KEY_COLUMN,mAP_KEY_COLUMN, null);
		output = searchAndReplace(TEMP_MERGED_EI2D_FILE, LIST_INDEX_COLUMN,lIST_INDEX_COLUMN, output);
		output = searchAndReplace(TEMP_MERGED_EI2D_FILE, NOT_NULL,nOT_NULL, output);
		writeToAFile(MyXmiReader.TEMP_MERGED_EI2D_FILE,output);
		File mergedEi2dFile = new File(MERGED_XML_FILE);
		mergedEi2dFile.createNewFile();
		File temp = new File(MyXmiReader.TEMP_MERGED_EI2D_FILE);
		copyFile(temp,mergedEi2dFile);
		System.out.println("==============Completed Merging MID files============");

	}
	
	/**
	 * Null or empty input is a no-op, which is how callers skip writing when nothing was replaced;
	 * write errors are printed, not thrown.
	 */
	private void writeToAFile(String fileName ,  String input ) {
		
		if(null != input && input.length() > 0){
			BufferedWriter out = null;
			try{
				out = new BufferedWriter(new FileWriter(fileName));
				out.write(input);
				out.close();
			}catch(Exception e){
				System.out.println("Exception occured while writing merged ei2d to a file as the given file is not there");
				e.printStackTrace();
			}finally{
				if(null != out){
					try{
						out.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	
	/**
	 * Writes the list of MID files of the selected features as XML
	 * @throws IOException
	 */
	private File getXMLListOfMIDFiles() throws IOException {
		
		File MIDFilesList = new File(MyXmiReader.LIST_OF_MID_FILES);
		BufferedWriter out = new BufferedWriter(new FileWriter(MIDFilesList));
		try {
		out.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
		out.write("\n<mergeData rootStart=\"\">");
		out.write("\n\t<fileList>");
	
		// A value containing a comma is split into directory names, for example "core,db" scans
		// src/model/core and src/model/db. Names whose directory does not exist are skipped
		// silently.
		if (!this.getFeature().equalsIgnoreCase("All") && this.getFeature().contains(",")){
			
			StringTokenizer st = new StringTokenizer(this.getFeature(),",");
			while(st.hasMoreElements()){
				String featureName = st.nextToken();
				File model = new File(MyXmiReader.MODEL_DIRECTORY + "/" + featureName+"//");
				if (model.isDirectory()) {
					flatten(model, out);
				}
			}
		}else if(this.getFeature().equalsIgnoreCase("All")){
			File model = new File(MyXmiReader.MODEL_DIRECTORY);
			if (model.isDirectory()) {
				flatten(model, out);
			}
		}else{
			// An empty feature gives "src//model///", which File normalizes to the model directory
			// itself, so every feature is listed.
			File model = new File(MyXmiReader.MODEL_DIRECTORY + "/" + this.getFeature()+"//");
			if (model.isDirectory()) {
				flatten(model, out);
			}
		}
	
		out.write("\n\t</fileList>");
		out.write("\n</mergeData>");
		} finally {
			out.close();
		}
		return MIDFilesList;
	}
	
	 /**
	  * Writes a fileItem for each file whose name ends in "ei2d", in listFiles order, and recurses
	  * into subdirectories. It throws if the argument is not an existing directory.
	  */
	 public void flatten(File directory, BufferedWriter out) throws IOException {
	
		 if (directory == null || !directory.exists() || !directory.isDirectory()) {
			 throw new IOException("The source directory is null or does not exist.");
		 }
	  
		 File[] subitems = directory.listFiles();
		 for (File aFile : subitems) {
			 if (aFile.isDirectory()) {
				 flatten(aFile, out); //are recursively call itself
			 } else {
				 Stack s = new Stack();
	
				 if (aFile.isFile()) {
					 File temp = aFile;
	
					 // Climbs to the first ancestor named "model", pushing each directory passed
					 // on the way; popping then yields them top-down. Example:
					 // src/model/core/sub/A.ei2d pushes sub and core, giving "core/sub/A.ei2d".
					 while ((null!= temp.getParentFile())&&  (temp.getParentFile().isDirectory()) && !temp.getName().equals("model")) {
						 temp = temp.getParentFile();
						 if(!temp.getName().equals("model")){
							s.push(temp.getName());
						 } 
					 }
				}
		 		String filePath="";
		 		while(!s.empty()){
		 			filePath += s.pop()+"/";
		 		}
			 		filePath += aFile.getName();
		 		
			 	if(aFile.getName().endsWith("ei2d")){
			 		out.write("\n\t<fileItem>"+filePath+"</fileItem>");
			 	}
			}
		 }
	 }
	
	
	/**
	 * Writes a UTF-8 declaration, the Ei2dLibType root with its namespaces and an opening
	 * managedResourceDef. It then copies the temp file's raw bytes and closes both elements, so
	 * the merged content nests inside managedResourceDef.
	 */
	private void copyFile(File srcFile,File destFile)  
			throws IOException{
		InputStream in = new FileInputStream(srcFile);
		try {
		OutputStream out = new FileOutputStream(destFile);
		try {
		
		
		String xmlTag = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		byte [] xmlTagByte = xmlTag.getBytes(); 
		out.write(xmlTagByte);
		
		String rootStart = "\n<ei2d:Ei2dLibType package=\"\" version=\"\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \nxmlns:ei2d=\"http://www.vendor.example/gmi/ei2d\"\nxmlns:java=\"http://www.vendor.example/gmi/ei2d/java\"\nxmlns:datbase=\"http://www.vendor.example/gmi/ei2d/database\">\n";
		byte [] rootStartByte = rootStart.getBytes(); 
		
		String mrDef = "<ei2d:managedResourceDef>\n";
		byte [] mrDefByte = mrDef.getBytes(); 
		
		String endTag = "\n</ei2d:managedResourceDef>\n</ei2d:Ei2dLibType>";
		byte [] endTagByte = endTag.getBytes(); 
		
		
		out.write(rootStartByte);
		out.write(mrDefByte);
		byte[] buf = new byte[bufferSize];
		int bytesRead;
		while((bytesRead = in.read(buf)) > 0){
			out.write(buf,0,bytesRead);

		}
		
		out.write(endTagByte);
		out.flush();
		} finally {
			out.close();
		}
		} finally {
			in.close();
		}
	}
}
