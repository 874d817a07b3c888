/*
 * Carries firmware wizard state: flash slots and their free space, flash directories, the chosen
 * directory and slot, a firmware file name, an int operation, a finish message and a list of
 * PhoneFirmwareWizardSummaryBean entries. It is filled by the nine-argument constructor or by
 * setters. Each list and the array are stored and returned by reference, and no field is checked
 * against another.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PhoneFirmwareWizardBean extends CPUIBean implements Serializable{
    private List<Integer> flashSlots;
    private List<Long> flashFreeSpace;
    /**
     * The getter returns this same array instance, so writing into the result changes this bean's
     * contents.
     */
    private Object[] flashDirectories;
    private String finishMsg;
    private String selectedFlashDir;
    /**
     * Primitive int, 0 by default. Nothing checks it against the values in flashSlots.
     */
    private int selectedFlashSlot;
    private String firmwareFileName;
    /**
     * Primitive int, 0 by default. This class assigns no meaning to its values.
     */
    private int operation;
    /**
     * Each element is a PhoneFirmwareWizardSummaryBean, which in turn holds
     * PhoneFirmwareFileInfoBean entries, giving a two-level structure of phone entries and their
     * files.
     */
    private List<PhoneFirmwareWizardSummaryBean> firmwareList;

    /**
     * Arguments map in order to slots, free space, directories, finish message, selected
     * directory, selected slot, file name, operation and firmware list. The second parameter's
     * type, java.util.List<Long>, is the same type as List<Long>.
     */
    public PhoneFirmwareWizardBean(List<Integer> flashSlots,
                                   java.util.List<Long> flashFreeSpace,
                                   Object[] flashDirectories,
                                   String finishMsg,
                                   String selectedFlashDir,
                                   int selectedFlashSlot,
                                   String firmwareFileName,
                                   int operation,
                                   List<PhoneFirmwareWizardSummaryBean> firmwareList) {
        this.flashSlots = flashSlots;
        this.flashFreeSpace = flashFreeSpace;
        this.flashDirectories = flashDirectories;
        this.finishMsg = finishMsg;
        this.selectedFlashDir = selectedFlashDir;
        this.selectedFlashSlot = selectedFlashSlot;
        this.firmwareFileName = firmwareFileName;
        this.operation = operation;
        this.firmwareList = firmwareList;
    }

    /**
     * All references stay null and both ints stay 0 until setters run.
     */
    public PhoneFirmwareWizardBean() {}

    public List<Integer> getFlashSlots() { return this.flashSlots; }
    public void setFlashSlots(List<Integer> data) { this.flashSlots = data; }

    public List<Long> getFlashFreeSpace() { return this.flashFreeSpace; }
    public void setFlashFreeSpace(List<Long> data) { this.flashFreeSpace = data; }

    public java.lang.Object[] getFlashDirectories() { return this.flashDirectories; }
    public void setFlashDirectories(Object[] data) { this.flashDirectories = data; }

    public String getFinishMsg() { return this.finishMsg; }
    public void setFinishMsg(String data) { this.finishMsg = data; }

    public String getSelectedFlashDir() { return this.selectedFlashDir; }
    public void setSelectedFlashDir(String data) { this.selectedFlashDir = data; }

    public int getSelectedFlashSlot() { return this.selectedFlashSlot; }
    public void setSelectedFlashSlot(int data) { this.selectedFlashSlot = data; }

    public String getFirmwareFileName() { return this.firmwareFileName; }
    public void setFirmwareFileName(String data) { this.firmwareFileName = data; }

    public int getOperation() { return this.operation; }
    public void setOperation(int data) { this.operation = data; }

    public List<PhoneFirmwareWizardSummaryBean> getFirmwareList() { return this.firmwareList; }
    public void setFirmwareList(List<PhoneFirmwareWizardSummaryBean> data) { this.firmwareList = data; }
}
