/*
 * Parses an XML association document with Commons Digester into a map from referrer class name to
 * the referrer descriptions listed in it. parse registers rules so that each
 * association/referee/referrer element becomes a DIReferrerInfo, filled from its name attribute,
 * the text of its child elements and the type attribute of referenceAttribute. When the element
 * ends, the object is handed to add on the DIAssociationMap pushed as the root, and parse returns
 * the map that add has built.
 */
package com.cisco.cp.engine.dichecker.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * This class is used for parsing the DI connection between the referee object and referrer object which is defined in XML
 */
public class DIAssociationProcessor {

    /**
     * Any failure during parsing is printed to standard error and rethrown wrapped in a
     * RuntimeException, so callers get an unchecked exception rather than IOException or
     * SAXException. Referee elements create no object of their own, so the referrers under every
     * referee in one document end up in the same map.
     */
    public static Map<String, List<DIReferrerInfo>> parse(final InputStream associationInputStream) throws Exception {
        Digester digester = new Digester();
        DIAssociationMap diAssociationMap = new DIAssociationMap();
        // The root must be pushed before parsing, because addSetNext calls add on the object below
        // each new DIReferrerInfo on the stack, and parse returns this root.
        digester.push(diAssociationMap);
        digester.addObjectCreate("association/referee/referrer", DIReferrerInfo.class);
        digester.addSetProperties("association/referee/referrer", "name", "referrerQualifiedName");
        digester.addCallMethod("association/referee/referrer/referenceAttribute", "setReferenceAttributeName", 0);
        digester.addSetProperties("association/referee/referrer/referenceAttribute", "type", "referenceAttributeType");
        digester.addCallMethod("association/referee/referrer/referenceUpdateMethod", "setReferenceUpdateMethod", 0);
        digester.addCallMethod("association/referee/referrer/referenceGetMethod", "setReferenceGetMethod", 0);
        digester.addCallMethod("association/referee/referrer/queryPrefix1", "setQueryPrefix1", 0);
        digester.addCallMethod("association/referee/referrer/queryPrefix2", "setQueryPrefix2", 0);
        digester.addSetNext("association/referee/referrer", "add");
        try {
            diAssociationMap = (DIAssociationMap) digester.parse(associationInputStream);
        } catch (IOException e) {
            System.err.println("ERROR: reading input file: " + e.getMessage());
            throw new RuntimeException(e);
        } catch (SAXException e) {
            System.err.println("ERROR: Parsing error: " + e.getMessage());
            throw new RuntimeException(e);
        } catch (Exception e) {
            System.err.println("ERROR: " + e.getMessage());
            throw new RuntimeException(e);
        }

        return diAssociationMap.getReferrerInfoMap();
    }

    public static class DIAssociationMap {

        private Map<String, List<DIReferrerInfo>> referrerInfoMap = null;

        public DIAssociationMap() {
            this.referrerInfoMap = new HashMap<String, List<DIReferrerInfo>>();
        }

        public Map<String, List<DIReferrerInfo>> getReferrerInfoMap() {
            return this.referrerInfoMap;
        }

        /**
         * Called once per referrer, keyed by its qualified name. A second referrer with the same
         * name is appended to the existing list, so two entries named a.B give one key holding a
         * two-element list.
         */
        public void add(final Object object) {
            if (!(object instanceof DIReferrerInfo)) {
                throw new RuntimeException("ERROR: Invalid object type " + object.getClass().getName() + " being added as referrer");
            }

            DIReferrerInfo diReferrerInfo = (DIReferrerInfo) object;
            List<DIReferrerInfo> diReferrerInfoList = this.referrerInfoMap.get(diReferrerInfo.getReferrerQualifiedName());
            if (diReferrerInfoList == null) {
                diReferrerInfoList = new ArrayList<DIReferrerInfo>();
            }
            diReferrerInfoList.add(diReferrerInfo);
            this.referrerInfoMap.put(diReferrerInfo.getReferrerQualifiedName(), diReferrerInfoList);
        }
    }
}
