/*
 * Names one file an installer needs, with a flag for whether it counts as a package file; the flag
 * stays false until setPackageFile(true).
 */
package com.cisco.cp.gui.modules.model.service.util;

/**
 * To hold the package file information 
 */
public class PackageFile {
	private String name;
	private boolean packageFile;
	
	
	public String getName() {
		return name;
	}
	public void setName(String pkgName) {
		this.name = pkgName;
	}
	public boolean isPackageFile() {
		return packageFile;
	}
	public void setPackageFile(boolean pkgFile) {
		this.packageFile = pkgFile;
	}
}
