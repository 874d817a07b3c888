/*
 * Holds a single BulkImportFields reference with a getter and setter, and has no other logic.
 */
package com.cisco.cp.gui.voice.view.beans;

@SuppressWarnings("serial")
public class BulkImportUserDataFields  {
	
	private  BulkImportFields  fields;

    
    public  BulkImportFields  getFields() {
		return fields;
	}

	public  void setFields(BulkImportFields fields) {
		this.fields = fields;
	}	  
	
	
}
