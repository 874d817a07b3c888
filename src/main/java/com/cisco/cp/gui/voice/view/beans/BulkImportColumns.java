/*
 * Built by adding BulkImportVersion objects one at a time; getVersionHash returns the live table.
 */
package com.cisco.cp.gui.voice.view.beans;

import java.util.Hashtable;
import java.util.Vector;

// Maps each bulk import version number to the names of its user data columns.
public class BulkImportColumns {

	private Hashtable versionHash = new Hashtable();
	
	public BulkImportColumns (){ 
		
	}

	public void addVersion(BulkImportVersion ver) {
	    
		// A null version or one with a null version number is skipped silently.
		if (ver != null && ver.getVersionNumber() != null) {
	    	
			Vector list = ver.getUserDataFields().getFields().getColumns();
			Vector colVec = new Vector();
			BulkImportField field = null;
			for (int x=0; x < list.size(); x++) {
				field = (BulkImportField)list.get(x);
				// Null fields and null names are dropped, so three fields with one unnamed give a
				// two-name column list.
				if (field != null && field.getFieldName() != null) {
					colVec.add(field.getFieldName());
				} 
			}
		
			// A repeated version number replaces the earlier entry.
			versionHash.put(ver.getVersionNumber(), colVec);
		}
	}
	
	public Hashtable getVersionHash() {return versionHash;}
	
}
