package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A prompt or script file of the CUE module: name, directory, last modified time, size in KB (as text) and, for a prompt, its language.
 */
public class CPPromptAndScriptBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = null;
    private String directory = null;
    private String lastModified = null;
    private String size = null;
    private String language = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
