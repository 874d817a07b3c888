/*
 * Builds a list of CPTimezoneMappingInfo objects from an XML resource on the classpath using
 * Commons Digester. The parser pushes itself as the root object. For each TIME_ZONE under
 * TIME_ZONE_LIST it creates a mapping object, copies the element's attributes onto it and calls
 * its setters with each child element's body text. It then passes the object to
 * addCPTimezoneMappingInfo, which appends it to this instance's list. IO and SAX failures are
 * logged as fatal and rethrown unchecked, and an opened stream is closed in every case.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * <code>CPTimezoneMappingParser</code> contains the implementation to parse
 * a time zone XML resource to build <code>CPTimezoneMappingInfo</code> objects.
 */
public class CPTimezoneMappingParser {

    /**
     * Accumulates across calls: parsing twice on the same instance appends a second set of
     * entries. The method also returns this field itself, so callers share it with the parser.
     */
    private List<CPTimezoneMappingInfo> cpTimezoneMappingInfoList = new ArrayList<CPTimezoneMappingInfo>();

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.engine.voice.util.CPTimezoneMappingParser");

    /**
     * Invoked by Digester through the addSetNext rule, which names this method as a string;
     * renaming it requires changing that rule too.
     */
    public void addCPTimezoneMappingInfo(CPTimezoneMappingInfo cpTimezoneMappingInfo) {
        this.cpTimezoneMappingInfoList.add(cpTimezoneMappingInfo);
    }
    
    /**
     * Digester parser to parse the time zone XML resource to build TimeZone objects
     * which contain information on how to map CCME/CUE time zones to
     * PC time zones.
     * @param filename Name of the XML resource containing the time zone info
     */
    public List<CPTimezoneMappingInfo> getCPTimezoneMappingInfoList(String filename) {
        Digester digester = new Digester();
        // The parser must be on the stack before parsing so that it sits beneath each created
        // TIME_ZONE object and receives the addSetNext call.
        digester.push(this);

        digester.addObjectCreate("TIME_ZONE_LIST/TIME_ZONE", CPTimezoneMappingInfo.class);
        // Copies any XML attributes of TIME_ZONE onto same-named bean properties, so values can
        // come from attributes as well as from child elements.
        digester.addSetProperties("TIME_ZONE_LIST/TIME_ZONE");
        digester.addSetNext("TIME_ZONE_LIST/TIME_ZONE", "addCPTimezoneMappingInfo");

        // A parameter count of 0 makes the element's body text the single argument to the setter.
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/ZONE_NAME", "setZoneName", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/PC_ZONE_NAME", "setPcZoneName", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/CCME_TIME", "setCcmeTime", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/CCME_TIME_ID", "setCcmeTimeID", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/CUE_TIME", "setCueTime", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/DST_START", "setDstStartTime", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/DST_END", "setDstEndTime", 0);
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/GMT_OFFSET", "setGmtOffset", 0);
        // The type array tells Digester to convert the body text before the call, e.g. "330"
        // becomes Integer 330.
        digester.addCallMethod("TIME_ZONE_LIST/TIME_ZONE/GMT_OFFSET_MIN", "setGmtOffsetMin", 0,
                new String[] { "java.lang.Integer" });

        InputStream xmlStream = null;

        try {
            // The name is resolved by the class loader, so it is a classpath resource path, not a
            // file system path.
            xmlStream = this.getClass().getClassLoader().getResourceAsStream(filename);
            digester.parse(xmlStream);
        } catch (IOException e) {
            cpLogger.fatal("IO Exception occured while parsing the file " + filename, e);
            throw new RuntimeException(e);
        } catch (SAXException e) {
            cpLogger.fatal("SAX Exception occured while parsing the file " + filename, e);
            throw new RuntimeException(e);
        } finally {
            // Needed because the resource lookup can yield null, and a failed parse can leave the
            // stream unassigned.
            if (xmlStream != null) {
                try {
                    xmlStream.close();
                } catch (IOException e) {
                    cpLogger.fatal("Exception occured while closing the input stream of file "
                            + filename, e);
                }
            }
        }

        return cpTimezoneMappingInfoList;
    }
}
