/*
 * Describes one default access list and holds its entries in aceList, a list of
 * DefaultRulesACEBean rows. The setter stores the caller's list reference itself, so later changes
 * to that list show through the bean.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * A default access list: name or number, type, description, whether it is read-only, and its entries.
 */
public class DefaultRulesACLBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nameOrNumber = null;
    private String type = null;
    private String description = null;
    /**
     * readOnly is false until set, so a bean built without it does not read as read-only.
     */
    private boolean readOnly;
    /**
     * aceList starts as null, not empty, so callers must check for null before iterating the
     * entries of a list that never had them set.
     */
    private List<DefaultRulesACEBean> aceList = null;

    public String getNameOrNumber() {
        return nameOrNumber;
    }

    public void setNameOrNumber(String nameOrNumber) {
        this.nameOrNumber = nameOrNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public List<DefaultRulesACEBean> getAceList() {
        return aceList;
    }

    public void setAceList(List<DefaultRulesACEBean> aceList) {
        this.aceList = aceList;
    }
}
