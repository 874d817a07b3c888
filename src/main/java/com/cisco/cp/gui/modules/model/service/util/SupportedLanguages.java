/*
 * Lists the languages an installer offers, in the order added, with a cap on how many may be
 * chosen. The cap defaults to 0 and is not compared with the list size here, and null languages
 * are skipped.
 */
package com.cisco.cp.gui.modules.model.service.util;

import java.util.ArrayList;
import java.util.List;

/**
 * To hold the supported languages information
 */
public class SupportedLanguages {
	private int maxSupportedLanguages;
	private List<LanguageInformation> languages = new ArrayList<LanguageInformation>();

	public void addLanguage(LanguageInformation language) {
		if(language != null) {
			languages.add(language);
		}
	}

	public List<LanguageInformation> getAllLanguages() {
		return languages;
	}
	public int getMaxSupportedLanguages() {
		return maxSupportedLanguages;
	}

	public void setMaxSupportedLanguages(int noOfSupportedLanguage) {
		this.maxSupportedLanguages = noOfSupportedLanguage;
	}

}
