/*
 * Builds a time zone configuration from XML resources on the classpath using Commons Digester. The
 * constructor creates a digester from a rules resource, then parses the named XML file into a
 * ModulePostInstall. getAllContinents returns the continents collected during that parse. Either
 * public file name constant can be passed to the constructor.
 */
package com.cisco.cp.gui.video.model.service.util;

import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.logger.CPLogger;

import java.net.URL;
import java.util.Vector;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

public class ModuleTimeZoneDigesterImpl {

    private static final CPLogger cpLogger = 
        new CPLogger("com.cisco.cp.gui.video.model.service.util.ModuleTimeZoneDigesterImpl");
    private static final String RULES_FILE = 
        "ModulePostInstallTimeZoneRule.xml";
    public static final String MODULE_XML = 
        "module_post_install_time_zone.xml";
    public static final String VMSS_6_3_1 =
        "vmss_6_3_1_post_install_time_zone.xml";
    private ModulePostInstall postInstall;

    /**
     * Parsing happens only here. Any failure to load or parse is thrown to the caller.
     */
    public ModuleTimeZoneDigesterImpl(String fileName) throws Exception {

        //parse the XML
        Digester digester =
            DigesterLoader.createDigester(getResource(RULES_FILE));

        URL xmlFileUrl = null;
        xmlFileUrl = getResource(fileName);
        cpLogger.debug("Module Time zone configuration XML file name = " + xmlFileUrl);
        // The cast requires the rules file to produce a ModulePostInstall as the root object.
        postInstall = (ModulePostInstall)digester.parse(xmlFileUrl);
    }

    public Vector<Continent> getAllContinents() {

        Vector<Continent> continentList = postInstall.getAllContinents();
        cpLogger.debug("Continent Vector is = "+continentList);
        return continentList;
    }

    /**
     * Uses this class's own class loader; a name that is not found yields null.
     */
    private URL getResource(String fileName) {
        return ModuleTimeZoneDigesterImpl.class.getClassLoader().getResource(fileName);
    }


}
