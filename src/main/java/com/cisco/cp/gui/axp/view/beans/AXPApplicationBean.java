package com.cisco.cp.gui.axp.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;

public class AXPApplicationBean extends CPUIBean implements Serializable{
 public String applicationName;
 public String health;
 public boolean pkgLocalPC;
 public boolean pkgRemotePC;
 public boolean pkgModule;
 public String pkgDir;
 public String ftpIPAddress;
 public String ftpUserName;
 public String ftpPassword;
 public String cpu;
 public String memory;
 public String disk;
 public ArrayList bindinginterface;
 public String moduleName;
 public String slotnumber;
 public String uidnumber;
 /**
  * @return Returns the applicationName.
  */
 public String getApplicationName() {
  return applicationName;
 }
 /**
  * @param applicationName The applicationName to set.
  */
 public void setApplicationName(String applicationName) {
  this.applicationName = applicationName;
 }
 /**
  * @return Returns the cpu.
  */
 public String getCpu() {
  return cpu;
 }
 /**
  * @param cpu The cpu to set.
  */
 public void setCpu(String cpu) {
  this.cpu = cpu;
 }
 /**
  * @return Returns the disk.
  */
 public String getDisk() {
  return disk;
 }
 /**
  * @param disk The disk to set.
  */
 public void setDisk(String disk) {
  this.disk = disk;
 }
 /**
  * @return Returns the ftpIPAddress.
  */
 public String getFtpIPAddress() {
  return ftpIPAddress;
 }
 /**
  * @param ftpIPAddress The ftpIPAddress to set.
  */
 public void setFtpIPAddress(String ftpIPAddress) {
  this.ftpIPAddress = ftpIPAddress;
 }
 /**
  * @return Returns the ftpPassword.
  */
 public String getFtpPassword() {
  return ftpPassword;
 }
 /**
  * @param ftpPassword The ftpPassword to set.
  */
 public void setFtpPassword(String ftpPassword) {
  this.ftpPassword = ftpPassword;
 }
 /**
  * @return Returns the ftpUserName.
  */
 public String getFtpUserName() {
  return ftpUserName;
 }
 /**
  * @param ftpUserName The ftpUserName to set.
  */
 public void setFtpUserName(String ftpUserName) {
  this.ftpUserName = ftpUserName;
 }
 /**
  * @return Returns the health.
  */
 public String getHealth() {
  return health;
 }
 /**
  * @param health The health to set.
  */
 public void setHealth(String health) {
  this.health = health;
 }
 /**
  * @return Returns the memory.
  */
 public String getMemory() {
  return memory;
 }
 /**
  * @param memory The memory to set.
  */
 public void setMemory(String memory) {
  this.memory = memory;
 }
 /**
  * @return Returns the pkgDir.
  */
 public String getPkgDir() {
  return pkgDir;
 }
 /**
  * @param pkgDir The pkgDir to set.
  */
 public void setPkgDir(String pkgDir) {
  this.pkgDir = pkgDir;
 }
 /**
  * @return Returns the pkgLocalPC.
  */
 public boolean isPkgLocalPC() {
  return pkgLocalPC;
 }
 /**
  * @param pkgLocalPC The pkgLocalPC to set.
  */
 public void setPkgLocalPC(boolean pkgLocalPC) {
  this.pkgLocalPC = pkgLocalPC;
 }
 /**
  * @return Returns the pkgModule.
  */
 public boolean isPkgModule() {
  return pkgModule;
 }
 /**
  * @param pkgModule The pkgModule to set.
  */
 public void setPkgModule(boolean pkgModule) {
  this.pkgModule = pkgModule;
 }
 /**
  * @return Returns the pkgRemotePC.
  */
 public boolean isPkgRemotePC() {
  return pkgRemotePC;
 }
 /**
  * @param pkgRemotePC The pkgRemotePC to set.
  */
 public void setPkgRemotePC(boolean pkgRemotePC) {
  this.pkgRemotePC = pkgRemotePC;
 }
 /**
  * @return Returns the bindinginterface.
  */
 public ArrayList getBindinginterface() {
  return bindinginterface;
 }
 /**
  * @param bindinginterface The bindinginterface to set.
  */
 public void setBindinginterface(ArrayList bindinginterface) {
  this.bindinginterface = bindinginterface;
 }
 /**
  * @return Returns the moduleName.
  */
 public String getModuleName() {
  return moduleName;
 }
 /**
  * @param moduleName The moduleName to set.
  */
 public void setModuleName(String moduleName) {
  this.moduleName = moduleName;
 }
 /**
  * @return Returns the slotnumber.
  */
 public String getSlotnumber() {
  return slotnumber;
 }
 /**
  * @param slotnumber The slotnumber to set.
  */
 public void setSlotnumber(String slotnumber) {
  this.slotnumber = slotnumber;
 }
 /**
  * @return Returns the uidnumber.
  */
 public String getUidnumber() {
  return uidnumber;
 }
 /**
  * @param uidnumber The uidnumber to set.
  */
 public void setUidnumber(String uidnumber) {
  this.uidnumber = uidnumber;
 }

}
