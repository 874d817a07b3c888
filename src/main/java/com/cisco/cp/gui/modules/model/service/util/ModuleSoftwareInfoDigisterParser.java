/*
 * Builds a Module tree from an XML file on the classpath, using Digester rules from a rule file
 * looked up the same way. Each getModule call parses again and replaces the cached module.
 */
package com.cisco.cp.gui.modules.model.service.util;

import java.net.URL;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

public class ModuleSoftwareInfoDigisterParser {

    private static final String DIG_RULE_FILE = "ModuleSoftwareInformationDigesterRule.xml";
    private String moduleXMLFile;
    private Module module;

    public ModuleSoftwareInfoDigisterParser(String fileName) {
		this.moduleXMLFile = fileName;
	}

    public Module getModule() throws Exception{
		Digester digester = DigesterLoader.createDigester(getResource(DIG_RULE_FILE));
		// The rules must make a Module the root object, or this cast throws ClassCastException.
		module = (Module) digester.parse(getResource(moduleXMLFile));
		return module;
	}

	private URL getResource(String fileName) {
		return ModuleSoftwareInfoDigisterParser.class.getClassLoader()
				.getResource(fileName);
	}

}
