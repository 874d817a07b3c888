package com.cisco.cpnm.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up user-visible text. The keys are the English texts themselves: a key found in the
 * optional bundle com.cisco.cpnm.i18n.Resources (for the default locale) gives its translation,
 * any other key is its own text.
 */
public class ResourceBundleHandler {

	private static ResourceBundleHandler instance = null;

	private ResourceBundle bundle = null;

	private ResourceBundleHandler() {
		try {
			bundle = ResourceBundle.getBundle("com.cisco.cpnm.i18n.Resources");
		} catch (MissingResourceException e) {
			bundle = null;
		}
	}

	public static synchronized ResourceBundleHandler getInstance() {
		if (instance == null)
			instance = new ResourceBundleHandler();
		return instance;
	}

	public String getString(String key) {
		if (bundle != null && bundle.containsKey(key))
			return bundle.getString(key);
		return key;
	}

	/**
	 * Looks up the template, then fills its {0}, {1} ... with the arguments.
	 */
	public String getCompoundString(String template, Object[] args) {
		return MessageFormat.format(getString(template), args);
	}
}
