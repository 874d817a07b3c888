/*
 * Collects an installer's required package files. addPackageFile skips null but keeps duplicates,
 * and getAllPackageFile returns the live list, not a copy.
 */
package com.cisco.cp.gui.modules.model.service.util;

import java.util.ArrayList;
import java.util.List;

/**
 * To hold the mandatory files  
 */
public class MandatoryFiles {
	private List<PackageFile> packageFiles = new ArrayList<PackageFile>();
	
	public void addPackageFile(PackageFile pkgFileName) {
		if(pkgFileName != null) {
			packageFiles.add(pkgFileName);
		}
	}

	public List<PackageFile> getAllPackageFile() {
		return packageFiles;
	}
}
