/*
 * Builds read-only views of a device's built-in default settings: default ACLs with their entries,
 * firewall policy text at three levels, IKE policies and transform sets parsed from a bundled
 * defaults resource, and a service-to-protocol table. Each device-dependent getter resolves the
 * current device through getSDMDevice, which looks it up by the host IP of the UI's device, and
 * then turns library model objects into view beans or CLI text. getACLDefaults stores the
 * collection it fetches in theACLCollection before calling getACLsByCategory, which reads that
 * field, so getACLsByCategory must not run first. getUsageStr caches the device's ACL usage table
 * on first use. The create, delete, update and lookup methods of the service interface return
 * null.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesACEBean;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesACLBean;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesIKEBean;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesServicesBean;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesTransformBean;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.commonutils.Log;
import com.cisco.xdm.data.Device;
import com.cisco.xdm.data.RSDMDefaults;
import com.cisco.xdm.data.acl.ACEInterface;
import com.cisco.xdm.data.acl.ACL;
import com.cisco.xdm.data.acl.ACLBase;
import com.cisco.xdm.data.acl.ACLCollection;
import com.cisco.xdm.data.acl.SortedACLVector;
import com.cisco.xdm.data.acl.StandardACE;
import com.cisco.xdm.data.base.DevInfoBase;
import com.cisco.xdm.data.base.XDMEditableVector;
import com.cisco.xdm.data.base.XDMException;
import com.cisco.xdm.data.c3pl.C3PL;
import com.cisco.xdm.data.c3pl.ClassMaps;
import com.cisco.xdm.data.c3pl.MatchProtocol;
import com.cisco.xdm.data.c3pl.PolicyMap;
import com.cisco.xdm.data.c3pl.PolicyMaps;
import com.cisco.xdm.data.c3pl.inspect.P2PInfos;
import com.cisco.xdm.data.c3pl.untyped.UntypedClassInPolicy;
import com.cisco.xdm.data.c3pl.untyped.UntypedClassMap;
import com.cisco.xdm.data.c3pl.untyped.UntypedPolicyMap;
import com.cisco.xdm.data.cbac.CBAC;
import com.cisco.xdm.data.cbac.CBACRule;
import com.cisco.xdm.data.cbac.appfw.AppFwPolicy;
import com.cisco.xdm.data.cbac.feed.FwDefaultPolicy;
import com.cisco.xdm.data.common.FWConfigTypeUtils;
import com.cisco.xdm.data.vpn.common.Type;
import com.cisco.xdm.data.vpn.ipsec.ESPEncrTransformType;
import com.cisco.xdm.data.vpn.ipsec.TransformSet;
import com.cisco.xdm.data.vpn.ipsec.TransformSetCollection;
import com.cisco.xdm.data.vpn.isakmp.AuthMethodType;
import com.cisco.xdm.data.vpn.isakmp.EncrAlgoType;
import com.cisco.xdm.data.vpn.isakmp.ISAKMPPolicy;
import com.cisco.xdm.data.vpn.isakmp.ISAKMPPolicyCollection;
import com.cisco.xdm.data.zoning.ZBFDefaultMaps;
import com.cisco.xdm.gui.fw.zbf.policy.SDMDefaultServices;
import com.cisco.xdm.util.Env;
import com.cisco.xdm.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class DefaultRulesService implements UIServiceInterfaceEx {

	// The CCPLogger used by this instance.
	private final CPPLogger cpLogger;

	/** The ACL category of the default rules. */
	private static final int m_aclType = 6;

	/** The theACLCollection attribute. */
	private ACLCollection theACLCollection = null;

	/** The ACL usage hashtable attribute. */
	private Hashtable m_htUsage = null;

	/**
	 * Classpath resource parsed by getDefaultIKE and getDefaultTSET; each call opens a fresh
	 * stream and closes it in a finally block.
	 */
	private static final String RSDM_DEFAULT_FILENAME = "/config_files/RSDM_Defaults.txt";

	public DefaultRulesService()
	{
		super();

		// Instantiating the CCPLogger.
		cpLogger = new CPPLogger(TemplateUtil.class.getName());
	}

	/**
	 * Produces one bean per ACL in the defaults collection, in the sorted order getACLsByCategory
	 * returns, and attaches a bean for each entry of that ACL. When RSDMDefaults yields no
	 * collection, the result is an empty list rather than null.
	 */
	public List<DefaultRulesACLBean> getACLDefaults() throws Exception {
		List<DefaultRulesACLBean> beanList = new ArrayList<DefaultRulesACLBean>();
		boolean readOnly = false;
		String nameNumber = null;
		String type = null;
		String description = null;

		// The collection is kept in a field because getACLsByCategory reads theACLCollection
		// directly instead of taking it as an argument.
		theACLCollection = getACLCollection();

		// An empty enumeration is the fallback, so with a null collection the loop below runs zero
		// times.
		Enumeration selectedAcls = new Vector().elements();
		if (theACLCollection != null) {
			selectedAcls = getACLsByCategory(m_aclType);
		}

		while (selectedAcls.hasMoreElements()) {
			ACL theACL = (ACL) selectedAcls.nextElement();
			DefaultRulesACLBean bean = new DefaultRulesACLBean();

			if (theACL.isReadOnly()) {
				readOnly = true;
			} else {
				readOnly = false;
			}
			// ACLs in the default category get a prefixed display name, so an ACL numbered 100 is
			// shown as CCP_DEFAULT_100; any other ACL keeps its own name or number.
			if (theACL.isBelongTo(m_aclType)) {
				String defName = "CCP_DEFAULT_"
						+ theACL.getNameOrNumber();
				nameNumber = defName;
				type = "";

			} else {
				nameNumber = theACL.getNameOrNumber();
				type = getUsageStr(theACL.getNameOrNumber());

			}

			// The bean's type comes only from getACLType: 0 maps to one localized string and any
			// other value to another, whatever the branch above assigned.
			type = ((theACL.getACLType() == 0) ? Env.getString(549) : Env.getString(550));

			description = theACL.getRemark();
			bean.setDescription(description);

			bean.setNameOrNumber(nameNumber);

			bean.setReadOnly(readOnly);
			bean.setType(type);

			// collect the ACEs of the ACL
			Enumeration acesEnumeration = theACL.getACEs();
			while (acesEnumeration.hasMoreElements()) {
				ACEInterface theACE = (ACEInterface) acesEnumeration
						.nextElement();
				DefaultRulesACEBean aceBean = populateACEBean(theACE);
				if (null != aceBean) {
					// The entry list is created only when the first entry bean arrives, so an ACL
					// without entries leaves the bean's list null rather than empty.
					if (null == bean.getAceList()) {
						bean.setAceList(new ArrayList<DefaultRulesACEBean>());

					}
					bean.getAceList().add(aceBean);
				}

			}
			beanList.add(bean);
		}

		return beanList;
	}

	/**
	 * Level 2 selects CCP_HIGH, level 1 CCP_MEDIUM, and every other value, including 0 and
	 * negatives, CCP_LOW.
	 */
	public String getDefaultFirewall(int policyLevel) throws Exception {
		String m_policy = null;
		Device sdmDevice = getSDMDevice();
		// The device is registered on P2PInfos before the branch below because populateZBFPolicy
		// calls P2PInfos.getP2PProtocols to choose between file variants.
		P2PInfos.setCurrentDevice(sdmDevice);
		if (policyLevel == 2)
			m_policy = "CCP_HIGH";
		else if (policyLevel == 1)
			m_policy = "CCP_MEDIUM";
		else
			m_policy = "CCP_LOW";

		String output = null;

		int fwCfgType = FWConfigTypeUtils.getFWCfgType(sdmDevice);
		// Zone-based devices get policy text read from bundled config files; all others get CLI
		// generated from the default CBAC model.
		if (fwCfgType == FWConfigTypeUtils.ZONE_FIREWALL) {
			output = populateZBFPolicy(m_policy);
		} else {

			output = populatePolicy(m_policy);
		}
		return output;

	}

	/**
	 * Parses the bundled defaults file with the device's parser, builds the ISAKMP policies from
	 * it and maps each to a bean of display labels. Because getIKEFromVPN marks every policy
	 * XDM_DEFAULT, each bean produced here comes out read-only with the default type label.
	 */
	public List<DefaultRulesIKEBean> getDefaultIKE() throws CliGPBException {

		List<DefaultRulesIKEBean> beanList = new ArrayList<DefaultRulesIKEBean>();
		Device sdmDevice = getSDMDevice();

		InputStream in = getClass().getResourceAsStream(RSDM_DEFAULT_FILENAME);
		DevInfoBase devInfoBase = sdmDevice.getDevInfoBase();
		ConfigParser confParser = null;
		ConfigValues confValues = null;

		// The parser is cached on DevInfoBase, so the first call builds one from the device's IOS
		// version and model and later calls, including getDefaultTSET, reuse it.
		if (devInfoBase.getParser() != null) {

			confParser = devInfoBase.getParser();

		} else {

			devInfoBase.setParser(new ConfigParser(sdmDevice.getDevInfoBase()
					.getIOSVersion(), sdmDevice.getDevInfoBase().getModel(),
					"/"));
			confParser = devInfoBase.getParser();
		}
		// The finally block closes the stream whether parsing succeeds or throws; a failure to
		// close is only logged, so the parse result or exception is still what the caller sees.
		try {
			confValues = confParser.getConfigValues(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					cpLogger.error(e.toString());
				}
			}
		}
		ISAKMPPolicyCollection policies = getIKEFromVPN(confValues);

		Enumeration ikepolicies = policies.elements();
		while (ikepolicies.hasMoreElements()) {

			ISAKMPPolicy policy = (ISAKMPPolicy) ikepolicies.nextElement();

			// Read-only holds when any one of the three conditions is true: the policy's own flag,
			// the default type, or RSA-encrypted-nonce authentication.
			boolean readOnly = policy.isReadOnly()
					|| (policy.getType() == Type.XDM_DEFAULT)
					|| (policy.getAuthMethod() == AuthMethodType.RSA_ENCR);
			String priority = Integer.toString(policy.getPriority());
			String type = "";
			if (policy.getType() == Type.XDM_DEFAULT) {

				type = Env.getString(20548);
			} else if (policy.getType() == Type.USER_DEFINED) {
				type = Env.getString(43112);

			} else {
				type = policy.getType().toString();

			}

			String encryption = policy.getEncrAlgorithm().getLabel();
			String hash = policy.getHashAlgorithm().getLabel();
			String dhGroup = policy.getDHGroup().getLabel();
			String auth = policy.getAuthMethod().getLabel();

			DefaultRulesIKEBean bean = new DefaultRulesIKEBean();
			bean.setReadOnly(readOnly);
			bean.setPriority(priority);
			bean.setEncryption(encryption);
			bean.setHash(hash);
			bean.setDhGroup(dhGroup);
			bean.setAuthentication(auth);
			bean.setType(type);

			beanList.add(bean);
		}

		return beanList;
	}

	/**
	 * Follows the same parse path as getDefaultIKE but builds transform-set beans. Components a
	 * set does not use become empty strings, and IP compression is shown as comp-lzs only when the
	 * set uses it.
	 */
	public List<DefaultRulesTransformBean> getDefaultTSET()
			throws CliGPBException {
		List<DefaultRulesTransformBean> beanList = new ArrayList<DefaultRulesTransformBean>();
		Device sdmDevice = getSDMDevice();

		InputStream in = getClass().getResourceAsStream(RSDM_DEFAULT_FILENAME);
		DevInfoBase devInfoBase = sdmDevice.getDevInfoBase();
		ConfigParser confParser = null;
		ConfigValues confValues = null;

		if (devInfoBase.getParser() != null) {

			confParser = devInfoBase.getParser();

		} else {

			devInfoBase.setParser(new ConfigParser(sdmDevice.getDevInfoBase()
					.getIOSVersion(), sdmDevice.getDevInfoBase().getModel(),
					"/"));
			confParser = devInfoBase.getParser();
		}
		try {
			confValues = confParser.getConfigValues(in);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					cpLogger.error(e.toString());
				}
			}
		}
		TransformSetCollection tf_coll = getTransformFromVPN(confValues);

		Enumeration tf_enum = tf_coll.elements();
		while (tf_enum.hasMoreElements()) {
			DefaultRulesTransformBean bean = new DefaultRulesTransformBean();

			TransformSet TFSet = (TransformSet) tf_enum.nextElement();
			String type = "";
			if (TFSet.getType() == Type.XDM_DEFAULT) {

				type = Env.getString(20548);
			} else if (TFSet.getType() == Type.USER_DEFINED) {
				type = Env.getString(43112);

			} else {
				type = TFSet.getType().toString();

			}
			boolean readOnly = TFSet.isReadOnly();
			String name = TFSet.getName();
			// Each transform part is optional, so every label is null-guarded; a set with only ESP
			// encryption shows empty mode, integrity and AH columns.
			String mode = (null != TFSet.getMode() ? TFSet.getMode().getLabel()
					: "");
			String espEncryption = (null != TFSet.getESPEncrTransform() ? TFSet
					.getESPEncrTransform().getLabel() : "");
			String espAuthentication = (null != TFSet.getESPAuthTransform() ? TFSet
					.getESPAuthTransform().getLabel()
					: "");
			String ahTransform = (null != TFSet.getAHTransform() ? TFSet
					.getAHTransform().getLabel() : "");

			String compression = TFSet.isIPCompressionUsed() ? "comp-lzs"
					: "";

			bean.setReadOnly(readOnly);
			bean.setName(name);
			bean.setMode(mode);
			bean.setEspEncryption(espEncryption);
			bean.setEspIntegrity(espAuthentication);
			bean.setAhIntegrity(ahTransform);

			bean.setIpCompression(compression);
			bean.setType(type);
			beanList.add(bean);

		}

		return beanList;
	}

	/**
	 * Returns one bean per key of the service mappings; the order follows the Properties table's
	 * enumeration, so it is not sorted and can differ from the file order.
	 */
	public List<DefaultRulesServicesBean> getDefaultServices() {

		List<DefaultRulesServicesBean> beanList = new ArrayList<DefaultRulesServicesBean>();
		Properties services = SDMDefaultServices.getInstance()
				.getServiceKeyMappings();

		Enumeration tf_enum = services.keys();
		while (tf_enum.hasMoreElements()) {
			String service = (String) tf_enum.nextElement();
			String protocol = (String) services.get(service);

			DefaultRulesServicesBean bean = new DefaultRulesServicesBean();
			bean.setService(service);
			bean.setProtocol(protocol);
			beanList.add(bean);

		}
		return beanList;

	}

	/**
	 *
	 * @param aclName
	 *            The name of the ACL.
	 * @return The Usage String
	 */
	private String getUsageStr(String aclName) {

		// The usage table is loaded once per service instance; later changes to the device's ACL
		// usage are not seen by this instance.
		if (m_htUsage == null) {
			Device sdmDevice = getSDMDevice();
			m_htUsage = sdmDevice.getAclUsage();
		}
		Object temp = m_htUsage.get(aclName);
		// An ACL without a usage entry gets an empty string instead of passing null to
		// Util.getACLUsageText.
		if (null == temp) {
			return "";
		}
		return Util.getACLUsageText(temp.toString());

	}

	/**
	 * Reports whether the device declares the appfwphaseII capability, the same flag
	 * isP2PSupported checks.
	 */
	public boolean isHTTPAppFWSupported() {
		Device sdmDevice = getSDMDevice();
		return (sdmDevice.getDevInfo().isSupported(
				"appfwphaseII"));

	}

	/**
	 * Resolves the device on every call from the UI device's host IP; nothing is cached here, so a
	 * different selected device is picked up immediately.
	 */
	private Device getSDMDevice() {
		return SDMStealth.getInstance().getDeviceFromIp(
				UIUtils.getDevice().getHostIPAddress());

	}

	/**
	 * Method to populate the Policy field.
	 * 
	 * @param policyName
	 *            The name of the selected policy.
	 * @throws CliGPBException
	 * @throws XDMException
	 * @return The CLI text of the policy.
	 */
	public String populatePolicy(String policyName)
			throws CliGPBException, XDMException {
		// The result always begins with the fixed line ip inspect log drop-pkt, followed by each
		// generated CLI line, each ended by a newline.
		String txtPolicy = "";

		Device sdmDevice = getSDMDevice();

		// The builder is given fixed version and model arguments rather than the device's values,
		// unlike the parser setup in getDefaultIKE.
		CliBuilder cli = new CliBuilder("12.2(13)T", "1841",
				"/");
		ConfigValues cv = new ConfigValues();

		sdmDevice.getCBAC();
		// The default CBAC rule is looked up by policy name; generateDelta against null writes its
		// full configuration into cv, and a missing rule adds nothing.
		CBAC cbac = FwDefaultPolicy.getCBACPolicy(null);
		CBACRule rule = cbac.findRuleByName(policyName);
		if (rule != null) {
			rule.generateDelta(null, cv, -1);
		}

		// An application firewall policy is added only when one exists for this name; its commands
		// go into the same cv, after the CBAC rule.
		AppFwPolicy appfwpolicy_preview = FwDefaultPolicy
				.getAppFwPolicy(policyName);

		if (null != appfwpolicy_preview) {
			appfwpolicy_preview.generateDelta(null, cv);
		}

		/* if device is P2P supported and the policy is high or med */
		if (isP2PSupported(sdmDevice)
				&& (policyName
						.equals("CCP_HIGH") || policyName
						.equals("CCP_MEDIUM"))) {

			// P2P class maps are built only on devices with both appfwphaseII and QoS support and
			// only for the high or medium levels; for CCP_HIGH the policy map is named
			// sdmappfwp2p_CCP_HIGH.
			String tmpPolicyName = "sdmappfwp2p_" + policyName;

			// add p2p
			C3PL c3pl = new C3PL(null);
			PolicyMaps pmaps = c3pl.getPolicyMaps();
			ClassMaps cmaps = c3pl.getClassMaps();

			PolicyMap pmap = new UntypedPolicyMap(tmpPolicyName);
			pmaps.put(pmap.getName(), pmap);

			XDMEditableVector classes = pmap.getClassesUnderPolicy();

			UntypedClassMap cmap = null;
			XDMEditableVector matches = null;
			UntypedClassInPolicy clsInPol = null;

			// Four class maps follow, one per peer-to-peer family; each is registered in cmaps and
			// referenced by name from the policy map, and the kazaa class matches two protocols.
			cmap = new UntypedClassMap("sdm_p2p_bittorrent");
			matches = cmap.getMatches();
			matches.addElement(new MatchProtocol(cmap, "bittorrent"));
			cmaps.put(cmap.getName(), cmap);

			clsInPol = new UntypedClassInPolicy(cmap.getName());
			// Drop is set only for CCP_HIGH, so the medium policy lists the same classes without
			// dropping them.
			clsInPol.setDrop(policyName.equals("CCP_HIGH"));
			classes.addElement(clsInPol);

			cmap = new UntypedClassMap("sdm_p2p_kazaa");
			matches = cmap.getMatches();
			matches.addElement(new MatchProtocol(cmap, "fasttrack"));
			matches.addElement(new MatchProtocol(cmap, "kazaa2"));
			cmaps.put(cmap.getName(), cmap);

			clsInPol = new UntypedClassInPolicy(cmap.getName());
			clsInPol.setDrop(policyName.equals("CCP_HIGH"));
			classes.addElement(clsInPol);

			cmap = new UntypedClassMap("sdm_p2p_gnutella");
			matches = cmap.getMatches();
			matches.addElement(new MatchProtocol(cmap, "gnutella"));
			cmaps.put(cmap.getName(), cmap);

			clsInPol = new UntypedClassInPolicy(cmap.getName());
			clsInPol.setDrop(policyName.equals("CCP_HIGH"));
			classes.addElement(clsInPol);

			cmap = new UntypedClassMap("sdm_p2p_edonkey");
			matches = cmap.getMatches();
			matches.addElement(new MatchProtocol(cmap, "edonkey"));
			cmaps.put(cmap.getName(), cmap);

			clsInPol = new UntypedClassInPolicy(cmap.getName());
			clsInPol.setDrop(policyName.equals("CCP_HIGH"));
			classes.addElement(clsInPol);

			// Diffing against a new, empty C3PL makes every map count as added, so the full
			// class-map and policy-map definitions are written into cv, class maps first.
			C3PL dummyc3pl = new C3PL(null);
			cmaps.generateDelta(dummyc3pl.getClassMaps(), cv);
			pmaps.generateDelta(dummyc3pl.getPolicyMaps(), cv);

		}

		txtPolicy = txtPolicy + "ip inspect log drop-pkt\n";
		Vector v = cli.getClis(cv);
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			txtPolicy = txtPolicy + (String) e.nextElement() + "\n";
		}

		return txtPolicy;

	}

	/**
	 * P2P support needs both the appfwphaseII capability and QoS support; either one alone returns
	 * false.
	 */
	private boolean isP2PSupported(Device dev) {
		return dev.getDevInfo().isSupported("appfwphaseII")
				&& dev.getDevInfo().isQoSSupported();
	}

	/**
	 * Method to populate the ZoneBasedPolicy Firewall Policy field.
	 * 
	 * @param m_policy
	 *            The name of the selected policy.
	 * @return The configuration text of the policy.
	 * @throws Exception
	 */
	public String populateZBFPolicy(String m_policy) throws Exception {

		// Picks a bundled config by case-insensitive name: high and medium each have a P2P and a
		// non-P2P file, chosen by whether P2PInfos reports any protocols, and any other name gets
		// the low file. The relative names resolve against ZBFDefaultMaps's package, and P2PInfos
		// must already hold the current device, as getDefaultFirewall arranges.
		InputStream cfgin = null;

		if (m_policy.equalsIgnoreCase("CCP_HIGH")) {
			if (P2PInfos.getP2PProtocols().size() > 0) {

				cfgin = ZBFDefaultMaps.class
						.getResourceAsStream("fw_default_high.cfg");
			} else {
				cfgin = ZBFDefaultMaps.class
						.getResourceAsStream("fw_default_high_nonp2p.cfg");

			}
		} else if (m_policy.equalsIgnoreCase("CCP_MEDIUM")) {
			if (P2PInfos.getP2PProtocols().size() > 0) {

				cfgin = ZBFDefaultMaps.class.getResourceAsStream("fw_default_medium.cfg");
			} else {
				cfgin = ZBFDefaultMaps.class
						.getResourceAsStream("fw_default_medium_nonp2p.cfg");

			}

		} else {

			cfgin = ZBFDefaultMaps.class.getResourceAsStream("fw_default_low.cfg");
		}

		return (convertStreamToString(cfgin));

	}

	/**
	 * Reads the stream line by line with the platform default charset and keeps every line not
	 * starting with an exclamation mark, each ended with a newline. The stream is closed only
	 * after a full read; an exception thrown while reading skips the close.
	 */
	private static String convertStreamToString(InputStream is) throws Exception {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {

			// Only a mark in the first column drops a line: "! note" is removed, while " ! note",
			// "a!b" and empty lines (indexOf returns -1) are kept.
			if (line.indexOf('!') != 0) {
				sb.append(line + "\n");
			}
		}

		is.close();

		return sb.toString();

	}

	/**
	 * A populate failure is logged and swallowed, so the caller gets whatever policies were added
	 * before the error, possibly none. Every remaining policy is then marked as a default, and
	 * those using DES encryption are removed.
	 */
	private ISAKMPPolicyCollection getIKEFromVPN(ConfigValues configValues) {

		ISAKMPPolicyCollection policyCollection = new ISAKMPPolicyCollection();

		try {
			policyCollection.populate(configValues, null);
		} catch (Exception ex) {
			Log.getLog().error("Error populating ISAKMP policies in VPNDefaults");
			Log.getLog().error(ex.getMessage());
		}

		Enumeration e = policyCollection.keys();

		while (e.hasMoreElements()) {
			ISAKMPPolicy policy = policyCollection.get(e
					.nextElement());
			policy.setType(Type.XDM_DEFAULT);
		}

		removePolicy(policyCollection, EncrAlgoType.DES);

		return policyCollection;
	}

	/**
	 * Removes every policy whose encryption algorithm is the same constant object as the one
	 * given, comparing by reference.
	 */
	private void removePolicy(ISAKMPPolicyCollection policyColl,
			EncrAlgoType encrAlgorithm) {
		Enumeration e = policyColl.keys();
		Object key;
		ISAKMPPolicy policy;

		while (e.hasMoreElements()) {
			key = e.nextElement();
			policy = policyColl.get(key);

			if (policy.getEncrAlgorithm() == encrAlgorithm) {
				policyColl.removePolicy(policy);
			}
		}
	}

	/**
	 * Mirrors getIKEFromVPN for transform sets: populate errors are logged and swallowed, every
	 * set is marked as a default, and sets using ESP_DES encryption are dropped.
	 */
	private TransformSetCollection getTransformFromVPN(
			ConfigValues configValues) {

		TransformSetCollection tsetCollection = new TransformSetCollection();

		try {
			tsetCollection.populate(configValues, null);
		} catch (Exception ex) {
			Log.getLog().error("Error populating Transform Sets in VPNDefaults");
			Log.getLog().error(ex.getMessage());
		}

		Enumeration e = tsetCollection.keys();

		while (e.hasMoreElements()) {
			TransformSet tset = tsetCollection.get(e
					.nextElement());
			tset.setType(Type.XDM_DEFAULT);
		}

		removeTSet(tsetCollection, ESPEncrTransformType.ESP_DES);

		return tsetCollection;

	}

	/**
	 * Removes every transform set whose ESP encryption transform is the given constant, compared
	 * by reference; sets with no ESP encryption have null there and are kept.
	 */
	private void removeTSet(TransformSetCollection tsetColl,
			ESPEncrTransformType encrTransformType) {

		Enumeration e = tsetColl.keys();
		Object key;
		TransformSet tSet;

		while (e.hasMoreElements()) {
			key = e.nextElement();
			tSet = tsetColl.get(key);

			if (tSet.getESPEncrTransform() == encrTransformType) {
				tsetColl.removeTransformSet(tSet);
			}
		}
	}

	/**
	 * Returns a sorted Enumeration of the ACLs in theACLCollection.
	 *
	 * @param aclType
	 *            Ignored; the filter is always set to all ACL types.
	 * @return Returns the filtered ACLs.
	 */
	public Enumeration getACLsByCategory(int aclType) {
		// Value 2 makes the filter condition below true for every ACL, so the whole collection is
		// copied and then sorted.
		aclType = 2;

		SortedACLVector filteredACLs = new SortedACLVector();
		Enumeration acls = theACLCollection.elements();
		ACLBase tempACL = null;
		while (acls.hasMoreElements()) {
			tempACL = (ACLBase) acls.nextElement();

			if (aclType == 2
					|| aclType == tempACL.getACLType()) {

				filteredACLs.addElement(tempACL);
			}
		}

		filteredACLs.sort();

		// Return an enumeration
		return filteredACLs.elements();
	}

	/**
	 * To create the ACE bean for the grid.
	 *
	 * @param theACE
	 *            ACE to be used to create the Bean
	 * @return ACEBean
	 */
	public DefaultRulesACEBean populateACEBean(ACEInterface theACE) {
		// Entry types 6 and 7 get one fixed action label and an empty log column; all other types
		// are treated as StandardACE to read the log flag, so any entry of another type must be a
		// StandardACE or the cast throws ClassCastException.
		if (theACE != null) {
			DefaultRulesACEBean bean = new DefaultRulesACEBean();
			int aceType = theACE.getACEType();
			String action = null;
			String log = null;
			String source = null;
			String destination = null;
			String service = null;
			String extParameters = null;
			String remarks = null;

			if ((aceType == 6)
					|| (aceType == 7)) {
				action = Env.getString(14);
				log = "";
			} else {
				if (theACE.getGrant()) {
					action = Env.getString(12);
				} else {
					action = Env.getString(13);
				}
				log = ((StandardACE) theACE).getLog() ? Env
						.getString(504)
						: "";
			}

			source = theACE.getSourceFormated();

			destination = theACE.getDestFormated();

			// Service, extended parameters and remark are fetched in separate try blocks, so a
			// failure in one leaves only that field unset and the bean is still returned.
			try {
				service = theACE.getService();
			} catch (Exception e) {
				cpLogger.error(e.toString());
			}

			try {
				extParameters = theACE.getExtParameters();
			} catch (Exception e) {
				cpLogger.error(e.toString());
			}
			try {
				remarks = theACE.getRemark();
			} catch (Exception e) {
				cpLogger.error(e.toString());
			}
			// Setting the Action Attribute.
			if (null != action) {
				// Only non-null values are copied, so a field whose getter failed or returned null
				// keeps the bean's own default.
				bean.setAction(action);
			}
			if (null != log) {
				bean.setLog(log);
			}
			if (null != source) {
				bean.setSource(source);
			}
			if (null != destination) {
				bean.setGridDestination(destination);
			}
			if (null != service) {
				bean.setService(service);
			}
			if (null != extParameters) {
				bean.setExtParameters(extParameters);
			}
			if (null != remarks) {
				bean.setRemarks(remarks);
			}
			return bean;

		} else {
			// A null entry yields null, which getACLDefaults skips instead of adding an empty
			// bean.
			return null;
		}
	}

	/**
	 * Fetches the default ACLs from the RSDMDefaults singleton; a null result is handled by
	 * getACLDefaults, which then returns an empty list.
	 */
	private ACLCollection getACLCollection() throws Exception {
		ACLCollection theRetrievedACLCollection = null;
		theRetrievedACLCollection = RSDMDefaults.getInstance().getACLDefaults();
		return theRetrievedACLCollection;

	}

	/**
	 * The create, delete, update and lookup operations of the interface all return null; this
	 * service only reads defaults, so callers must not expect commands or items from them.
	 */
	@Override
	public AbstractCommand[] createItem(Object itm) throws Exception {
		return null;
	}

	@Override
	public AbstractCommand[] deleteItem(Object itm) throws Exception {
		return null;
	}

	@Override
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		return null;
	}

	@Override
	public List getAllItems(List args) throws Exception {
		return null;
	}

	@Override
	public Object getItem(Map id) throws Exception {
		return null;
	}

	@Override
	public AbstractCommand[] updateItem(Object itm) throws Exception {
		return null;
	}

	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm,
			List changes) throws Exception {
		return null;
	}

}
