/*
 * Answers questions about a command-syntax XML document by running XPath expressions (Jaxen over
 * JDOM) against its root element. The document is parsed into a static field shared by all
 * instances, either from a classpath resource named by a DCPLib property or from a given file;
 * once one is loaded, later constructors keep it. Interface names come from CmdName elements whose
 * name attribute starts with "Interface", with that prefix stripped. Encapsulation lists are found
 * by walking ParentCommands upward from an encapsulation command until an Interface command
 * matches the given name, then narrowed by fixed allow lists per interface group. Sub-interface
 * helpers split names such as Serial3/0/0:1.1 by character position only.
 */
package com.cisco.vpnsc.provUtil;

import com.cisco.vpnsc.dcpl.DCPLib;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Every query method ends in getObjects, so each call re-evaluates XPath against the shared
 * document; nothing is cached between calls except the document itself.
 */
public class AttrQuery {
    /**
     * Loads the document from the property-named resource only when no document is loaded yet; a
     * failure surfaces as the IOException thrown by setService.
     */
    public AttrQuery() throws Exception {
        if (serviceDoc == null) {
            setService();
        }
    }

    /**
     * Parses serviceFile only when no document is loaded yet; if another constructor already
     * loaded one, serviceFile is ignored and the existing document is queried.
     */
    public AttrQuery(String serviceFile) throws Exception {
        if (serviceDoc == null) {
            setService(serviceFile);
        }
    }

    /**
     * Collects the name attribute of each CmdName under the Root command's SubCommands, keeps
     * those starting with "Interface" and not ending in "Other", strips the prefix and sorts.
     * Example: "InterfaceSerial" gives "Serial", while "InterfaceOther" is dropped.
     */
    public List getInterfaceNames() throws Exception {
        String  XpathString  = interfaceExpression;
        List   listElem  = getObjects(XpathString);
        List   intfList = new LinkedList();

        if (listElem != null) {
            Iterator subCommandsIter = listElem.iterator();
            while (subCommandsIter.hasNext()) {
                Element subCommandsElem = (Element) subCommandsIter.next();
                Attribute nameAttr = subCommandsElem.getAttribute("name");
                if (nameAttr.getValue().startsWith(interfacePrefix) &&
                    (!(nameAttr.getValue().endsWith("Other")))) {
                    intfList.add(nameAttr.getValue().substring(interfacePrefix.length()));
                }
            }
        }
        // Natural String order is case-sensitive, so names starting with an uppercase letter sort
        // before those starting with a lowercase one.
        Collections.sort(intfList);
        return (intfList);
    }

    /**
     * Starts from the sorted list; for policy types other than 1 and 3 it removes entries equal,
     * ignoring case, to an entry of interfaceL3VPNNoCEExclusionMap, so "Cable" or "CABLE" is
     * dropped and the rest keep their order.
     */
    public List getInterfaceNames(int policyType) throws Exception {
        List intfList = getInterfaceNames();

        // Policy types 1 and 3 keep every interface; other types drop the excluded ones.
        if (policyType == 1 || policyType == 3) return intfList;

        for (int i = 0; i < intfList.size(); ++i) {
            boolean hit = false;
            for (int j = 0; !hit && j < interfaceL3VPNNoCEExclusionMap.length; ++j) {
                if (((String)intfList.get(i)).toUpperCase().equals(interfaceL3VPNNoCEExclusionMap[j].toUpperCase())) {
                    hit = true;
                    // remove(i--) moves the index back so that the element shifted into slot i is
                    // checked on the next pass; setting hit ends the inner loop because slot i now
                    // holds a different name.
                    intfList.remove(i--);
                }
            }
        }
        
        return (intfList);
    }

    /**
     * Same sorted list as getInterfaceNames with GE-WAN entries removed, compared ignoring case;
     * removal uses the same step-back so no neighbour is skipped.
     */
    public List getL2VPNInterfaceNames() throws Exception {
        List intfList = getInterfaceNames();

        for (int i = 0; i < intfList.size(); ++i) {
            boolean hit = false;
            for (int j = 0; !hit && j < interfaceL2VPNExclusionMap.length; ++j) {
                if (((String)intfList.get(i)).toUpperCase().equals(interfaceL2VPNExclusionMap[j].toUpperCase())) {
                    hit = true;
                    intfList.remove(i--);
                }
            }
        }
        
        return (intfList);
    }

    /**
     * Works in two phases. Each row of interfaceEncapExpression is tried in order, asking
     * encapByInterfaceNameCheck whether that command sits under an Interface command matching
     * intfName; the first row that matches supplies the XPath for its encapsulationType values.
     * Every value is passed through mapInterfaceEncapName, and a frame-relay value also adds one
     * entry per sub-type. When no row matches, an empty list is returned.
     */
    public List getAllEncapByInterfaceName(String intfName) throws Exception {
        String XpathString = null;

        for (int i = 0; XpathString == null &&
                 i < interfaceEncapExpression.length; i++) {
            // The recursive search keeps its state in instance fields, so both must be reset
            // before each candidate command; otherwise a hit or a depth count from the previous
            // row would carry over.
            searchFound = false;
            searchDepth = 0;
            if (encapByInterfaceNameCheck(intfName,
                                          interfaceSearchExpression.replaceFirst("%s",
                interfaceEncapExpression[i][0]))) {
                XpathString = interfaceEncapExpression[i][1];
            }
        }
        List encapByIntfList = new LinkedList();
        if (XpathString != null) {
            List listAttr = getObjects(XpathString);
            if (listAttr != null) {
                Iterator encapByIntfIter = listAttr.iterator();
                while (encapByIntfIter.hasNext()) {
                    Attribute nameAttr = (Attribute) encapByIntfIter.next();
                    // Example: "frame-relay" is mapped to "FRAME_RELAY"; a value without a table
                    // entry, such as "dot1Q", is only uppercased to "DOT1Q".
                    encapByIntfList.add(mapInterfaceEncapName(nameAttr.
                        getValue()));
                    String XpathString2 = null;
                    // Only frame-relay has a row here, and its sub-type query always reads the
                    // Encapsulation command regardless of which row matched above. A sub-type
                    // value v adds "frame-relay-v", which the name map turns into FRAME_RELAY_IETF
                    // when v is "ietf".
                    for (int k = 0; XpathString2 == null && k < interfaceEncapSubTypeExpression.length; k++) {
                        if (nameAttr.getValue().equals(interfaceEncapSubTypeExpression[k][0])) {
                            XpathString2 = interfaceEncapSubTypeExpression[k][1];
                            List listAttr2 = getObjects(XpathString2);
                            if (listAttr2 != null) {
                                Iterator encapSubTypeByIntfIter = listAttr2.iterator();
                                while (encapSubTypeByIntfIter.hasNext()) {
                                    Attribute nameAttr2 = (Attribute) encapSubTypeByIntfIter.next();
                                    StringBuffer combinedName = new StringBuffer();
                                    combinedName.append(nameAttr.getValue()).append("-").append(nameAttr2.getValue());
                                    encapByIntfList.add(mapInterfaceEncapName(combinedName.toString()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return (encapByIntfList);
    }

    /**
     * Starts from every encapsulation of the interface and narrows it. Interfaces in the ATM group
     * keep only AAL5SNAP, and interfaces whose type is exactly ETHERNET keep only DEFAULT and
     * DOT1Q. Any interface in the Ethernet group then has "DEFAULT" appended unconditionally. All
     * comparisons ignore case, so the mapped "DOT1Q" matches "dot1q".
     */
    public List getEncapByInterfaceName(String intfName) throws Exception {
        List encapByIntfList = getAllEncapByInterfaceName(intfName);

        //If it is an ATM interface, filter the encaplulation list
        if (isATMTypeInterface(intfName)) {
            // Keep-only filter: an entry found in the allow list stays; any other entry is removed
            // and the index stepped back so the next entry isn't skipped.
            for (int i = 0; i < encapByIntfList.size(); ++i) {
                boolean hit = false;
                for (int j = 0; !hit && j < interfaceATMTypeEncapMPLSMap.length; ++j) {
                    if (((String)encapByIntfList.get(i)).toUpperCase().equals(interfaceATMTypeEncapMPLSMap[j].
                        toUpperCase())) {
                        hit = true;
                    }
                }
                if (!hit) {
                    encapByIntfList.remove(i--);
                }
            }
        }

        //If it is an Ethernet interface, filter the encaplulation list
        if (isEthernetInterface(intfName)) {
            for (int i = 0; i < encapByIntfList.size(); ++i) {
                boolean hit = false;
                for (int j = 0; !hit && j < interfaceEthernetEncapMPLSMap.length; ++j) {
                    if (((String) encapByIntfList.get(i)).toUpperCase().equals(interfaceEthernetEncapMPLSMap[j].
                        toUpperCase())) {
                        hit = true;
                    }
                }
                if (!hit) {
                    encapByIntfList.remove(i--);
                }
            }
        }

        //Add a DEFAULT encap name for Ethernet-type interfaces
        if (isEthernetTypeInterface(intfName)) {
            encapByIntfList.add("DEFAULT");
        }
        
        return (encapByIntfList);
    }

    /**
     * Ethernet-group interfaces keep DEFAULT and DOT1Q, get "DEFAULT" appended and return at once;
     * otherwise Frame-Relay-group interfaces keep FRAME_RELAY and FRAME_RELAY_IETF. Interfaces in
     * neither group get the full list unfiltered. Because the Ethernet test runs first, an
     * interface in both groups gets only the Ethernet filtering.
     */
    public List getEncapByL2VPNInterfaceName(String intfName) throws Exception {
        List encapByIntfList = getAllEncapByInterfaceName(intfName);

        // If it is an Ethernet interface, choose the encaplulation type.
        if (isEthernetTypeInterface(intfName)) {
            for (int i = 0; i < encapByIntfList.size(); ++i) {
                boolean hit = false;
                for (int j = 0; !hit && j < interfaceEthernetTypeEncapL2VPNMap.length; ++j) {
                    if (((String)encapByIntfList.get(i)).toUpperCase().equals(interfaceEthernetTypeEncapL2VPNMap[j].
                        toUpperCase())) {
                        hit = true;
                    }
                }
                if (!hit) {
                    encapByIntfList.remove(i--);
                }
            }

            //Add a DEFAULT encap name for Ethernet-type interfaces
            encapByIntfList.add("DEFAULT");
            return (encapByIntfList);
        } 

        if (isFrameRelayTypeInterface(intfName)) {
            for (int i = 0; i < encapByIntfList.size(); ++i) {
                boolean hit = false;
                for (int j = 0; !hit && j < interfaceFrameRelayTypeEncapL2VPNMap.length; ++j) {
                    if (((String) encapByIntfList.get(i)).toUpperCase().equals(interfaceFrameRelayTypeEncapL2VPNMap[j]
                        .toUpperCase())) {
                        hit = true;
                    }
                }
                if (!hit) {
                    encapByIntfList.remove(i--);
                }
            }

            return (encapByIntfList);
        }

        return (encapByIntfList);
    }

	/**
	 * Narrows the L2VPN list further by side. ATM-group interfaces keep the PE entries (AAL5,
	 * AAL0) or the CE entries (AAL5SNAP, AAL5MUX, AAL5NLPID, AAL2); Ethernet-group interfaces keep
	 * default and dot1q on either side, so the appended DEFAULT survives. Interfaces in neither
	 * group are returned as the one-argument overload built them.
	 */
	public List getEncapByL2VPNInterfaceName(String intfName, boolean isPE) throws Exception {
    	List encapByIntfList = getEncapByL2VPNInterfaceName(intfName);

        // If it is an ATM interface, choose the encaplulation type.
        String[] encapMap = null;
        // The ATM test comes first, so an interface found in both the ATM and the Ethernet group
        // is filtered with the ATM map.
        if (isATMTypeInterface(intfName)) {
            if (isPE) {
                encapMap = interfaceATMTypeEncapPEL2VPNMap;
            
            } else {
                encapMap = interfaceATMTypeEncapCEL2VPNMap;
            }
        } else if (isEthernetTypeInterface(intfName)) {
            if (isPE) {
                encapMap = interfaceEthernetTypeEncapPEL2VPNMap;
            
            } else {
                encapMap = interfaceEthernetTypeEncapCEL2VPNMap;
            }
        }

        if (encapMap != null) {
            for (int i = 0; i < encapByIntfList.size(); ++i) {
                boolean hit = false;
                for (int j = 0; !hit && j < encapMap.length; ++j) {
                    if (((String)encapByIntfList.get(i)).toUpperCase().equals(encapMap[j].toUpperCase())) {
                        hit = true;
                    }
                }
                if (!hit) {
                    encapByIntfList.remove(i--);
                }
            }

            return (encapByIntfList);
        } 

        return (encapByIntfList);        
    } 

    /**
     * Finds the first row of interfaceEncapParamExpression whose key equals encapName ignoring
     * case, runs its XPath and collects the values of the attributes named name, lowRange and
     * maxRange. Example: "FRAME_RELAY" matches the frame_relay row and reads the ArgumentInt
     * attributes under FrameRelayDlci. An unknown name gives an empty list; intfName plays no part
     * in the result.
     */
    public List getEncapParams(String intfName, String encapName) throws
        Exception {
        String XpathString = null;

        encapName = encapName.toUpperCase();

        for (int i = 0; XpathString == null && i < interfaceEncapParamExpression.length; i++) {
            String encapKey = interfaceEncapParamExpression[i][0].toUpperCase();
            if (encapName.equals(encapKey)) {
                XpathString = interfaceEncapParamExpression[i][1];
            }
        }
        List encapParamList = new LinkedList();
        if (XpathString != null) {
            List listAttr = getObjects(XpathString);
            if (listAttr != null) {
                Iterator encapParamIter = listAttr.iterator();
                while (encapParamIter.hasNext()) {
                    Attribute nameAttr = (Attribute) encapParamIter.next();
                    // The row's XPath ends in "@*" and selects every attribute, so this filter
                    // decides which values reach the caller; they are kept in the order the XPath
                    // engine returns them.
                    if (nameAttr.getName().equals("name") ||
                        nameAttr.getName().equals("lowRange") ||
                        nameAttr.getName().equals("maxRange")) {
                        encapParamList.add(nameAttr.getValue());
                    }
                }
            }
        }
        return (encapParamList);
    }

    /**
     * Delegates unchanged to getEncapParams; no MPLS-specific filtering is applied here.
     */
    public List getMPLSEncapParams(String intfName, String encapName) throws
        Exception {
        List encapParamList = null;

        encapParamList = getEncapParams(intfName, encapName);
        
        return (encapParamList);
    }

    /**
     * Picks the first row whose key is a case-insensitive prefix of group and returns the
     * Interface-prefixed parent command names of that row's command, prefix stripped and in
     * document order, not sorted. An unknown group gives an empty list.
     */
    public List getInterfaceByGroup(String group) throws Exception {
        String XpathString = null;

        group = group.toUpperCase();

        for (int i = 0; XpathString == null &&
                 i < interfaceByGroupExpression.length; i++) {
            String groupKey = interfaceByGroupExpression[i][0].toUpperCase();
            // A prefix test, so any group string beginning with a key selects that row, e.g.
            // "ATM-PVC" selects the ATM row.
            if (group.startsWith(groupKey)) {
                XpathString = interfaceByGroupExpression[i][1];
            }
        }
        List intfList = new LinkedList();
        if (XpathString != null) {
            List listAttr = getObjects(XpathString);
            if (listAttr != null) {
                Iterator intfIter = listAttr.iterator();
                while (intfIter.hasNext()) {
                    Attribute nameAttr = (Attribute) intfIter.next();
                    if (nameAttr.getValue().startsWith(interfacePrefix) &&
                        (!(nameAttr.getValue().endsWith("Other")))) {
                        intfList.add(nameAttr.getValue().substring(interfacePrefix.length()));
                    }
                }
            }
        }
        return (intfList);
    }

    /**
     * Group list with GE-WAN entries removed ignoring case; the step-back on removal keeps
     * neighbouring entries from being skipped.
     */
    public List getL2VPNInterfaceByGroup(String group) throws Exception {
        List intfList = getInterfaceByGroup(group);

        for (int i = 0; i < intfList.size(); ++i) {
            boolean hit = false;
            for (int j = 0; !hit && j < interfaceL2VPNExclusionMap.length; ++j) {
                if (((String)intfList.get(i)).toUpperCase().equals(interfaceL2VPNExclusionMap[j].toUpperCase())) {
                    hit = true;
                    intfList.remove(i--);
                }
            }
        }
        
        return (intfList);
    }

    /**
     * Returns the type of the first table row whose key is a case-insensitive prefix of intfName,
     * e.g. "GigabitEthernet0/1" gives GIGABIT_ETHERNET and "Vlan10" gives VLAN; a name matching no
     * row gives "UNKNOWN". Only the fixed table is consulted, not the document.
     */
    public String getInterfaceTypeByInterfaceName(String intfName) throws
        Exception {
        String intfType = null;

        intfName = intfName.toUpperCase();

        for (int i = 0; intfType == null &&
                 i < interfaceTypeByInterfaceNameExpression.length; i++) {
            String intfKey = interfaceTypeByInterfaceNameExpression[i][0].
                toUpperCase();
            if (intfName.startsWith(intfKey)) {
                intfType = interfaceTypeByInterfaceNameExpression[i][1];
            }
        }
        if (intfType == null) {
            intfType = "UNKNOWN";
        }
        return (intfType);
    }

    /**
     * Returns the index of the sub-interface delimiter in the interface name concerned
     * Supports both channelized and non-channelized interface name formats
     *
     * Returns -1 if the interface name has no sub-interface part
     */
    public static int indexSubInterface( String intfName ) throws Exception {
    	 int i, res = -1;
    	 
    	 /*
    	  * check whether the interface name is channelized
    	  * - search for the last occurrence of ':' and see if it
    	  *   appears in the interface name
    	  */
    	 int jc = intfName.lastIndexOf(':');
    	 // Example: for "Serial3/0/0:1.1" the last ':' is at 11 and the suffix ":1.1" has its '.'
    	 // at 2, so 11 + 2 = 13, the index of the '.' in the full name. "Serial3/0/0:1" has no '.'
    	 // after the colon and gives -1.
    	 if( jc >= 0 ) { /* channelized interface */
    	 	 /* name must be of the pattern Serial3/0/0:1.1 */
    	 	 String subIntPart = intfName.substring(jc);
    	 	 i = subIntPart.lastIndexOf('.');
    	 	 // i must exceed 0 because position 0 of the suffix is the ':' itself; a '/' after the
    	 	 // '.' means the dot is not a sub-interface separator.
    	 	 if( i > 0 && subIntPart.lastIndexOf('/') < i )
    	 	 	res = jc + i;
    	 }
    	 else { /* non-channelized interface */
    	 	 /* name must be of the pattern Serial3/0/0.1 */
    	 	 i = intfName.lastIndexOf('.');
    	 	 // Example: "Serial3/0/0.1" has its last '.' at 11 and its last '/' at 9, so 11 is
    	 	 // returned; "Serial3/0/0" has no '.' and gives -1.
    	 	 if( i >= 0 && intfName.lastIndexOf('/') < i )
    	 	 	res = i;
    	 }
    	 
    	 return res;
    }
    
    /**
     * Cuts the name at the sub-interface delimiter, e.g. "Serial3/0/0:1.1" gives "Serial3/0/0:1"
     * and "Serial3/0/0.1" gives "Serial3/0/0"; names without a sub-interface part come back
     * unchanged.
     */
    public String getPhysicalInterfaceName(String intfName) throws Exception {
    	  String phyName = null;
    	
        // handle both channelized and non-channelized s/p/i.v format
    	  int i = indexSubInterface( intfName );
        		
        if( i >= 0 ) {
            phyName = intfName.substring(0, i);
        	}
        else {
            phyName = intfName;
        	}
        return (phyName);
    }

    //Appends subIntfNumber only when the name has no sub-interface part yet.
    public String getSubInterfaceName(String intfName, String subIntfNumber) throws Exception {
    	  // handle both channelized and non-channelized s/p/i.v format
    	  int i = indexSubInterface( intfName );
    	  String subName = null;
    	 
        // Example: ("Serial3/0/0", "5") gives "Serial3/0/0.5", while ("Serial3/0/0.1", "5") comes
        // back as "Serial3/0/0.1" and subIntfNumber is ignored.
        if( i >= 0 ) {
            subName = intfName;
        	}
        else {
            subName = intfName + "." + subIntfNumber;
        	}

        return subName;
    }


    /**
     * Same prefix and "Other" filtering and sorting as getInterfaceNames, but over the parent
     * commands of the IPUnnumbered command, so only interfaces that accept that command are
     * listed.
     */
    public List getIPunnumberedInterfaceNames() throws Exception {

        String XpathString = interfaceIPUnnumberedExpression;
        List   listElem = getObjects(XpathString);
        List   intfList = new LinkedList();

        if (listElem != null) {
            Iterator subCommandsIter = listElem.iterator();
            while (subCommandsIter.hasNext()) {
                Element subCommandsElem = (Element) subCommandsIter.next();
                Attribute nameAttr = subCommandsElem.getAttribute("name");

                if (nameAttr.getValue().startsWith(interfacePrefix) &&
                    (!(nameAttr.getValue().endsWith("Other")))) {
                    intfList.add(nameAttr.getValue().substring(interfacePrefix.length()));
                }
            }
        }
        Collections.sort(intfList);
        return (intfList);
    }



    /**
     * Reads the first node the expression selects as an Attribute; returns 0 when nothing matches,
     * so a missing attribute and a stored zero look the same to the caller. JDOM's getIntValue
     * throws when the value isn't an integer.
     */
    public int getAttrValueInt(String exprString) throws Exception {
        Attribute serviceAttr = (Attribute) getObject(exprString);
        return ((serviceAttr != null) ? serviceAttr.getIntValue() : 0);
    }

    /**
     * Same lookup as getAttrValueInt, parsed as a long; 0 when nothing matches.
     */
    public long getAttrValueLong(String exprString) throws Exception {
        Attribute serviceAttr = (Attribute) getObject(exprString);
        return ((serviceAttr != null) ? serviceAttr.getLongValue() : 0);
    }

    /**
     * Same lookup returning the raw text; null, not an empty string, when nothing matches.
     */
    public String getAttrValueString(String exprString) throws Exception {
        Attribute serviceAttr = (Attribute) getObject(exprString);
        return ((serviceAttr != null) ? serviceAttr.getValue() : null);
    }

    /**
     * First node of the result in the order the XPath engine returns, or null for an empty result.
     */
    public Object getObject(String exprString) throws Exception {
        List objectList = getObjects(exprString);

        return ((objectList != null && objectList.size() > 0) ?
                objectList.get(0) : null);
    }

    public List getObjects(String exprString) throws Exception {
        XPath expr = new JDOMXPath(exprString);
        Element root = serviceDoc.getRootElement();

        List objectList = expr.selectNodes(root);
        return (objectList);
    }

    /**
     * Static, so one parsed document serves every instance; both setService variants overwrite it.
     */
    static private Document serviceDoc = null;

    /**
     * Search state for encapByInterfaceNameCheck, held per instance; getAllEncapByInterfaceName
     * resets both before each search.
     */
    private int searchDepth;
    private boolean searchFound;

    /**
     * Joined with IOS_SYNTAX_FILE_PROPERTY to form the property key
     * "Provisioning.NOM.iosSyntaxFile".
     */
    final static private String DPCL_COMP_NAME =
        "Provisioning.NOM";
    final static private String IOS_SYNTAX_FILE_PROPERTY =
        ".iosSyntaxFile";
    /**
     * Stripped from command names to get interface names, e.g. "InterfaceATM" gives "ATM".
     */
    final static private String interfacePrefix = "Interface";

    final static private String[] interfaceL2VPNExclusionMap = new String[] {
                                                   "GE-WAN",
    };

    //interfaces dropped by getInterfaceNames(int) for policy types other than 1 and 3
    final static private String[] interfaceL3VPNNoCEExclusionMap = new String[] {
                                                   "Cable",
    };
    
    /**
     * Rows are tried in order: the first column names a command whose parents are searched for a
     * matching interface, the second selects that command's encapsulation values. The tunnel row
     * reads the keyword after "tunnel mode" rather than an encapsulationType selector.
     */
    final static private String[][] interfaceEncapExpression = new String[][] {
        {"EthernetEncapsulation", "Cmd[@name=\"EthernetEncapsulation\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\"]/@value"},
        {"Encapsulation",
         "Cmd[@name=\"Encapsulation\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\"]/@value"},
        {"EncapsulationPPP",
         "Cmd[@name=\"EncapsulationPPP\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\"]/@value"},
        {"PVCEncapsulation",
         "Cmd[@name=\"PVCEncapsulation\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\"]/@value"},
        {"TunnelEncapsulation", "Cmd[@name=\"TunnelEncapsulation\"]/Syntax/Keyword[@value=\"tunnel\"]/Keyword[@value=\"mode\"]/Keyword/@value"}
    };

    /**
     * Maps an encapsulation value to the XPath of its sub-type values; each sub-type is appended
     * to the value with a '-'.
     */
    final static private String[][] interfaceEncapSubTypeExpression = new String[][] {
        {"frame-relay", "Cmd[@name=\"Encapsulation\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\" and @value=\"frame-relay\"]/KeywordSelective[@name=\"frame-relaySubType\"]/@value"}
    };

    /**
     * Compared ignoring case; values without a row are returned uppercased as they are.
     */
    final static private String[][] interfaceEncapNameMap = new String[][] {
        {"frame-relay", "FRAME_RELAY"},
        {"frame-relay-ietf",  "FRAME_RELAY_IETF"}
    };

    /**
     * Allow lists are compared ignoring case against names already mapped and uppercased, so
     * "dot1q" matches "DOT1Q".
     */
    final static private String[] interfaceEthernetEncapMPLSMap = new String[] {"default", "dot1q"};
    final static private String[] interfaceATMTypeEncapMPLSMap = new String[] {"AAL5SNAP"};    

    final static private String[] interfaceATMTypeEncapCEL2VPNMap = new String[] {"AAL5SNAP", "AAL5MUX", "AAL5NLPID", "AAL2"};
    final static private String[] interfaceATMTypeEncapPEL2VPNMap = new String[] {"AAL5", "AAL0"};
    final static private String[] interfaceEthernetTypeEncapL2VPNMap = new String[] {"default", "dot1q"};
    final static private String[] interfaceEthernetTypeEncapPEL2VPNMap = new String[] {"default", "dot1q"};
    final static private String[] interfaceEthernetTypeEncapCEL2VPNMap = new String[] {"default", "dot1q"};
    final static private String[] interfaceFrameRelayTypeEncapL2VPNMap = new String[] {"frame_relay", "frame_relay_ietf"};
    final static private String[] interfaceFrameRelayTypeEncapMPLSMap = new String[] {"frame_relay", "frame_relay_ietf"};

    /**
     * Keys are matched ignoring case by getEncapParams; all ATM adaptation keys share the same PVC
     * query.
     */
    final static private String[][] interfaceEncapParamExpression = new String[][] {
        {"dot1Q", "Cmd[@name=\"EthernetEncapsulation\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\" and @value=\"dot1Q\"]/ArgumentInt/@*"},
        {"isl", "Cmd[@name=\"EthernetEncapsulation\"]/Syntax/Keyword[@value=\"encapsulation\"]/KeywordSelective[@name=\"encapsulationType\" and @value=\"isl\"]/ArgumentInt/@*"},
        {"frame_relay", "Cmd[@name=\"FrameRelayDlci\"]/Syntax/Keyword[@value=\"frame-relay\"]/Keyword[@value=\"interface-dlci\"]/ArgumentInt/@*"},
        {"frame_relay_ietf", "Cmd[@name=\"FrameRelayDlciIetf\"]/Syntax/Keyword[@value=\"frame-relay\"]/Keyword[@value=\"interface-dlci\"]/ArgumentInt/@*"},
        {"aal0", "Cmd[@name=\"PVC\"]/Syntax/Keyword[@value=\"pvc\"]/ArgumentString/@*"},
        {"aal2", "Cmd[@name=\"PVC\"]/Syntax/Keyword[@value=\"pvc\"]/ArgumentString/@*"},
        {"aal5", "Cmd[@name=\"PVC\"]/Syntax/Keyword[@value=\"pvc\"]/ArgumentString/@*"},
        {"aal5snap", "Cmd[@name=\"PVC\"]/Syntax/Keyword[@value=\"pvc\"]/ArgumentString/@*"},
        {"aal5mux", "Cmd[@name=\"PVC\"]/Syntax/Keyword[@value=\"pvc\"]/ArgumentString/@*"},
        {"aal5nlpid", "Cmd[@name=\"PVC\"]/Syntax/Keyword[@value=\"pvc\"]/ArgumentString/@*"},
        {"gre", "Cmd[@name=\"TunnelSourceAddress\"]/Syntax/Keyword[@value=\"tunnel\"]/Keyword[@value=\"source\"]/ArgumentIPAddress/@*"}
    };

    /**
     * Relative to the root element; selects each CmdName element, whose name attribute is then
     * read.
     */
    final static private String interfaceExpression =
        "Cmd[@name=\"Root\"]/SubCommands/CmdName";

    /**
     * Keys are tested as prefixes of the requested group; each XPath returns the name attributes
     * of the parent commands of the group's defining command.
     */
    final static private String[][] interfaceByGroupExpression = new String[][] {
        {"Ethernet", "Cmd[@name=\"EthernetEncapsulation\"]/ParentCommands/CmdName/@name"},
        {"Frame-Relay", "Cmd[@name=\"Encapsulation\"]/ParentCommands/CmdName/@name"},
        {"ATM", "Cmd[@name=\"PVC\"]/ParentCommands/CmdName/@name"}
    };

    /**
     * Checked in this order with a case-insensitive prefix test; the first key that prefixes the
     * interface name decides its type.
     */
    final static private String[][] interfaceTypeByInterfaceNameExpression = new String[][] {
        {"Loopback", "LOOPBACK"},
        {"Port-Channel", "PORT_CHANNEL"},
        {"Ethernet", "ETHERNET"},
        {"FastEthernet", "FAST_ETHERNET"},
        {"GigabitEthernet", "GIGABIT_ETHERNET"},
        {"GE-WAN", "GIGABIT_ETHERNET_WAN"},
        {"VLAN", "VLAN"},
        {"Serial", "SERIAL"},
        {"Fddi", "FDDI"},
        {"ATM", "ATM"},
        {"POS", "POS"},
        {"Hssi", "HSSI"},
        {"Cable", "CABLE"},
        {"Switch", "SWITCH"},
        {"Tunnel", "TUNNEL"},
        {"Multilink", "MULTILINK"},
        {"Bri", "BRI"},
    };

    /**
     * The %s placeholder is replaced with a command name to list that command's parents.
     */
    final static private String interfaceSearchExpression =
        "Cmd[@name=\"%s\"]/ParentCommands/CmdName";

    /**
     * Lists the parent commands of IPUnnumbered as CmdName elements.
     */
    final static private String interfaceIPUnnumberedExpression =
        "Cmd[@name=\"IPUnnumbered\"]/ParentCommands/CmdName";

    /**
     * Resolves the resource path from the property and opens it with getResourceAsStream of the
     * named class, so a path without a leading '/' is read relative to that class's package. Any
     * exception while finding the class or parsing is rethrown as IOException whose message
     * carries the path.
     */
    private void setService() throws Exception {
        String xmlServiceFile = DCPLib.getProperty(DPCL_COMP_NAME + IOS_SYNTAX_FILE_PROPERTY);
        SAXBuilder builder = new SAXBuilder();
		String resourcepath = xmlServiceFile;

        try {
            Class klass = Class.forName(
					"com.cisco.vpnsc.prov.common.parser.INOMNetwork");
            serviceDoc = builder.build(klass.getResourceAsStream(resourcepath));
        } catch (Exception expt) {
            throw new IOException("Can't get service file name for " +
                                  resourcepath + " due to " + expt);
        }
    }

    /**
     * SAXBuilder.build(String) treats the argument as a system identifier; on failure the
     * IOException message carries only the file name.
     */
    private void setService(String dataFile) throws Exception {
        SAXBuilder builder = new SAXBuilder();
        try {
            serviceDoc = builder.build(dataFile);
        } catch (Exception expt) {
            throw new IOException("Can't read file " + dataFile);
        }
    }

    /**
     * Example: "Frame-Relay-IETF" is uppercased, matches the second row and gives
     * "FRAME_RELAY_IETF"; "isl" matches nothing and gives "ISL".
     */
    private String mapInterfaceEncapName(String encapName) throws Exception {
        String name = encapName.toUpperCase();
        String mapName = null;

        for (int i = 0; mapName == null && i < interfaceEncapNameMap.length; ++i) {
            String encapKey = interfaceEncapNameMap[i][0].toUpperCase();
            if (name.equals(encapKey)) {
                mapName = interfaceEncapNameMap[i][1].toUpperCase();
            }
        }

        if (mapName == null) {
            mapName = name;
        }

        return (mapName);
    }

    /**
     * Depth-first walk up ParentCommands. A parent starting with "Interface" ends its branch, and
     * sets searchFound when its stripped name, ignoring case, is a prefix of intfName: for
     * "Serial3/0/0", InterfaceSerial matches. Any other parent is searched recursively.
     * searchDepth is never decremented, so it counts recursive calls across the whole walk and
     * stops further calls once past 10; the result travels back through searchFound.
     */
    private boolean encapByInterfaceNameCheck(String intfName, String XpathString) throws Exception {
        if (!(searchDepth > 10) && !searchFound) {
            List listElem = getObjects(XpathString);
            List list = new LinkedList();

            if (listElem != null) {
                Iterator subCommandsIter = listElem.iterator();
                while (subCommandsIter.hasNext() && !searchFound) {
                    boolean stopRecursive = false;
                    Element subCommandsElem = (Element) subCommandsIter.next();
                    Attribute nameAttr = subCommandsElem.getAttribute("name");
                    String encapKey = nameAttr.getValue();
                    if (encapKey.startsWith(interfacePrefix)) {
                        if (intfName.toUpperCase().startsWith(encapKey.substring(interfacePrefix.length()).toUpperCase())) {
                            searchFound = true;
                        }
                        stopRecursive = true;
                    }
                    if (!stopRecursive) {
                        searchDepth = searchDepth + 1;
                        encapByInterfaceNameCheck(intfName, interfaceSearchExpression.replaceFirst("%s", encapKey));
                    }
                }
            }
        }

        return (searchFound);
    }

    /**
     * True when intfName starts, ignoring case, with the name of any interface having the
     * EthernetEncapsulation command; each call runs a fresh XPath query.
     */
    private boolean isEthernetTypeInterface(String intfName) throws
        Exception {
        boolean hit = false;

        intfName = intfName.toUpperCase();

        List intfList = getInterfaceByGroup("Ethernet");

        for (int i = 0; !hit && i < intfList.size(); ++i) {
            String intfKey = ((String) intfList.get(i)).toUpperCase();
            if (intfName.startsWith(intfKey)) {
                hit = true;
            }
        }

        return (hit);
    }
    
	//Checks whether the interface type is plain ETHERNET.
	private boolean isEthernetInterface(String intfName) throws Exception {
        String intfType = getInterfaceTypeByInterfaceName(intfName);

        // Only the exact type ETHERNET counts; FAST_ETHERNET and GIGABIT_ETHERNET give false.
        if (intfType.equals("ETHERNET")) {
            return (true);
        }

        return (false);
    }


    /**
     * Same prefix test as isEthernetTypeInterface, against interfaces that have the PVC command.
     */
    private boolean isATMTypeInterface(String intfName) throws Exception {
        boolean hit = false;

        intfName = intfName.toUpperCase();

        List intfList = getInterfaceByGroup("ATM");

        for (int i = 0; !hit && i < intfList.size(); ++i) {
            String intfKey = ((String) intfList.get(i)).toUpperCase();
            if (intfName.startsWith(intfKey)) {
                hit = true;
            }
        }

        return (hit);
    }

    /**
     * Same prefix test against interfaces that have the Encapsulation command.
     */
    private boolean isFrameRelayTypeInterface(String intfName) throws Exception {
        boolean hit = false;

        intfName = intfName.toUpperCase();

        List intfList = getInterfaceByGroup("Frame-Relay");

        for (int i = 0; !hit && i < intfList.size(); ++i) {
            String intfKey = ((String) intfList.get(i)).toUpperCase();
            if (intfName.startsWith(intfKey)) {
                hit = true;
            }
        }

        return (hit);
    }

    /**
     * True only when the prefix table gives BRI, i.e. the name starts with "Bri" ignoring case.
     */
    private boolean isBriInterface(String intfName) throws Exception {
        String intfType = getInterfaceTypeByInterfaceName(intfName);

        if (intfType.equals("BRI")) {
            return (true);
        }

        return (false);
    }

}
