/*
 * Lists extensions for a phone template. Equality and hash both come only from the inherited oid,
 * so tag, line mode and primary extension number are ignored when these beans are matched in lists
 * or sets.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * An extension offered or chosen for a phone template. Beans of the same extension (oid) are equal.
 */
public class TemplateExtensionInfoBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * tag is an Integer and may be null, unlike lineMode, an int that reads 0 until set.
     */
    private Integer tag = null;
    private int lineMode;
    private String primaryExtensionNumber = null;

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public int getLineMode() {
        return lineMode;
    }

    public void setLineMode(int lineMode) {
        this.lineMode = lineMode;
    }

    public String getPrimaryExtensionNumber() {
        return primaryExtensionNumber;
    }

    public void setPrimaryExtensionNumber(String primaryExtensionNumber) {
        this.primaryExtensionNumber = primaryExtensionNumber;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TemplateExtensionInfoBean && oid == ((TemplateExtensionInfoBean) obj).getOid();
    }

    @Override
    public int hashCode() {
        return oid;
    }
}
