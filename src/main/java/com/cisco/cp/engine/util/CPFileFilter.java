/*
 * Accepts only existing, non-directory files whose extension, taken after the last dot and
 * lowercased, equals the extension given to the constructor.
 */
package com.cisco.cp.engine.util;

import java.io.File;
import java.io.FileFilter;

public class CPFileFilter implements FileFilter {

	public CPFileFilter(String filterExtension){
		this.filterFileExtension = filterExtension;		
	}
	@Override
	public boolean accept(File file) {
		if ((null == file) || (!file.exists()) || (file.isDirectory())){
			 return false;
		}

	    String fileExtension = getExtension(file);
	      if (null != fileExtension && fileExtension.equals(filterFileExtension)) {
	          return true;
	      } 
	      return false;
	}
	
	private String getExtension(File file)
	{
		if ((null != file) && (!file.isDirectory())) {
			String filename = file.getName();
	      int i = filename.lastIndexOf('.');
	      // A dot at index 0 or at the end yields no extension, so ".cfg" and "run." never match.
	      // "Run.TXT" gives "txt", so an uppercase filter extension never matches.
	      if ((i > 0) && (i < (filename.length() - 1))) {
	        return filename.substring(i + 1).toLowerCase();
	      }
	    }
	    return null;
	}
	
	private String filterFileExtension = null;

}
