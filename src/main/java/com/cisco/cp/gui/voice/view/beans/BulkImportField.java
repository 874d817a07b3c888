package com.cisco.cp.gui.voice.view.beans;

/**
 * One column of a bulk import version; the name is set from the column element.
 */
@SuppressWarnings("serial")
public class BulkImportField  {

	private String fieldName;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
