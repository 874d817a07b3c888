/*
 * Describes one language option of an installer as plain strings: a code, an id, a name, a file
 * name and a sku. Setters store values as given, so any field may be null or empty.
 */
package com.cisco.cp.gui.modules.model.service.util;

/**
 * To hold language information 
 */
public class LanguageInformation {
 private String code;
 private String id;
 private String name;
 private String fileName;
 private String sku;
 
public String getCode() {
    return code;
}
public void setCode(String code) {
    this.code = code;
}
public String getId() {
    return id;
}
public void setId(String skuId) {
    this.id = skuId;
}
public String getName() {
    return name;
}
public void setName(String lName) {
    this.name = lName;
}
public String getFileName() {
    return fileName;
}
public void setFileName(String fName) {
    this.fileName = fName;
}
public String getSku() {
    return sku;
}
public void setSku(String skuName) {
    this.sku = skuName;
}
}
