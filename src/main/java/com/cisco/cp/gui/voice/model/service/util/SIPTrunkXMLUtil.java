package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.logger.CPLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the SIP trunk service provider templates from the class path.
 * SIPTrunkServiceProviders.xml lists, per router mode (CME or CUBE), the providers
 * and the template file of each:
 * <pre>
 * &lt;service-providers&gt;
 *   &lt;router-mode name="CME"&gt;
 *     &lt;service-provider name="..." config-file="..."/&gt;
 *   &lt;/router-mode&gt;
 * &lt;/service-providers&gt;
 * </pre>
 * A template file holds the CLI lines to add, grouped by the section the SIP trunk
 * writer knows (VOIP_PARAMETERS, VOIP_SIP_PARAMETERS, SIP_UA_PARAMETERS,
 * DIAL_PEER_PARAMETERS):
 * <pre>
 * &lt;sip-trunk-template&gt;
 *   &lt;section name="VOIP_PARAMETERS"&gt;&lt;cli&gt;allow-connections sip to sip&lt;/cli&gt;&lt;/section&gt;
 * &lt;/sip-trunk-template&gt;
 * </pre>
 */
public class SIPTrunkXMLUtil {

    private static final CPLogger CP_LOGGER = new CPLogger(SIPTrunkXMLUtil.class.getName());

    private static final String SERVICE_PROVIDERS_FILE = "SIPTrunkServiceProviders.xml";

    private static SIPTrunkXMLUtil instance = null;

    private SIPTrunkXMLUtil() {
    }

    public static synchronized SIPTrunkXMLUtil getInstance() {
        if (instance == null) {
            instance = new SIPTrunkXMLUtil();
        }
        return instance;
    }

    /**
     * @param routerMode CME or CUBE
     * @return the provider names listed for the router mode, in file order
     */
    public List<String> getServiceProviderList(String routerMode) throws Exception {
        List<String> list = new ArrayList<String>();
        NodeList providers = getProviders(routerMode);
        for (int i = 0; providers != null && i < providers.getLength(); i++) {
            list.add(((Element) providers.item(i)).getAttribute("name"));
        }
        return list;
    }

    /**
     * @return the template file of the provider in the router mode, or null when not listed
     */
    public String getConfigFile(String routerMode, String serviceProvider) throws Exception {
        NodeList providers = getProviders(routerMode);
        for (int i = 0; providers != null && i < providers.getLength(); i++) {
            Element provider = (Element) providers.item(i);
            if (provider.getAttribute("name").equals(serviceProvider)) {
                return provider.getAttribute("config-file");
            }
        }
        return null;
    }

    /**
     * @param configFile template file name on the class path
     * @return section name to its CLI lines; empty when there is no template
     */
    public Map<String, List<String>> populateConfigForSelectedSP(String configFile) throws Exception {
        Map<String, List<String>> map = new HashMap<String, List<String>>();
        Document doc = configFile == null ? null : parse(configFile);
        if (doc == null) {
            return map;
        }
        NodeList sections = doc.getElementsByTagName("section");
        for (int i = 0; i < sections.getLength(); i++) {
            Element section = (Element) sections.item(i);
            List<String> cliList = new ArrayList<String>();
            NodeList clis = section.getElementsByTagName("cli");
            for (int j = 0; j < clis.getLength(); j++) {
                cliList.add(clis.item(j).getTextContent().trim());
            }
            map.put(section.getAttribute("name"), cliList);
        }
        return map;
    }

    private NodeList getProviders(String routerMode) throws Exception {
        Document doc = parse(SERVICE_PROVIDERS_FILE);
        if (doc == null) {
            return null;
        }
        NodeList modes = doc.getElementsByTagName("router-mode");
        for (int i = 0; i < modes.getLength(); i++) {
            Element mode = (Element) modes.item(i);
            if (mode.getAttribute("name").equalsIgnoreCase(routerMode)) {
                return mode.getElementsByTagName("service-provider");
            }
        }
        return null;
    }

    private Document parse(String fileName) throws Exception {
        InputStream in = SIPTrunkXMLUtil.class.getClassLoader().getResourceAsStream(fileName);
        if (in == null) {
            CP_LOGGER.error("SIP trunk template file not found: " + fileName);
            return null;
        }
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }
}
