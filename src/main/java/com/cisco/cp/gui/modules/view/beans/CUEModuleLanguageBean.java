/*
 * Holds one language entry of the module as five string properties, all null until set, with no
 * parsing or checks.
 */
package com.cisco.cp.gui.modules.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A language of the CUE module application: id, code, name, SKU and its installer file name.
 */
public class CUEModuleLanguageBean extends CPUIBean implements Serializable {

    /**
     * Because the bean is Serializable, a fixed version id keeps serialized instances readable
     * across builds while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id = null;
    private String code = null;
    private String name = null;
    private String sku = null;
    private String languageFileName = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Only the file name is stored; this class adds no path and checks nothing about the file.
     */
    public String getLanguageFileName() {
        return languageFileName;
    }

    public void setLanguageFileName(String languageFileName) {
        this.languageFileName = languageFileName;
    }
}
