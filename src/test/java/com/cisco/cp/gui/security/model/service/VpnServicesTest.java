package com.cisco.cp.gui.security.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.common.fdm.CPLicensePreFeatureDM;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.prefdm.CPSecurityPreFeatureDM;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributeUtil;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapAssociation;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GlobalLifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.StaticCryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.IsakmpPolicy;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.PreSharedKey;
import com.cisco.cp.engine.security.vpn.isakmp.util.IsakmpPolicyAvailableAlgorithmUtil;
import com.cisco.cp.engine.security.vpn.rsakeys.dao.RSAKeysReaderUtil;
import com.cisco.cp.engine.security.vpn.rsakeys.datamodel.RSAKeyConfig;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.util.CPUICommunityUtils;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.view.beans.ACEIPAddressBean;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.ExtendedACEBean;
import com.cisco.cp.gui.security.view.beans.GDOICryptoMapEntryBean;
import com.cisco.cp.gui.security.view.beans.GDOICryptoMapSetBean;
import com.cisco.cp.gui.security.view.beans.GroupMemberBean;
import com.cisco.cp.gui.security.view.beans.IPSecProfileBean;
import com.cisco.cp.gui.security.view.beans.InterfaceBean;
import com.cisco.cp.gui.security.view.beans.IsakmpPolicyUIBean;
import com.cisco.cp.gui.security.view.beans.KeyServerBean;
import com.cisco.cp.gui.security.view.beans.KeyServerGlobalBean;
import com.cisco.cp.gui.security.view.beans.RSAKeyConfigBean;
import com.cisco.cp.gui.security.view.beans.TransformSetBean;
import com.cisco.cp.gui.security.wireless.featureAvailability.WirelessFeatureAvailability;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The VPN jobs on the discovered stand-in router with its security licence active (c2911): ISAKMP
 * policies and pre-shared keys, IPsec transform sets, profiles and global lifetimes, crypto maps
 * (static, dynamic, manual, GDOI) and their interface binding, GET VPN key servers and group
 * members, RSA keys, the security capability discovery and feature availability. Each job runs as
 * the client runs it, through the gui service where there is one, else through the SAL, and is
 * checked on the router's running configuration and on what the services read back.
 */
public class VpnServicesTest {

	/**
	 * Created and discovered by setUp and stopped by tearDown; assertConfig and the tests read its
	 * running configuration.
	 */
	private static DiscoveredStandIn standIn;
	/**
	 * The single SAL instance; each job runs between its startTransaction and stopTransaction.
	 */
	private static final ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		// discover returns a state code. Any state between DISCOVERED and DISCOVERED_FAILED
		// inclusive lets the tests run, and the state goes into the failure message.
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_FAILED);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/**
	 * Sends one data-model object as a single Command of the given operation. It sets the device
	 * first and opens a transaction just for this call. The transaction is closed in finally even
	 * when persist throws, for example a BusinessLogicException from a rule. persist's boolean is
	 * returned.
	 */
	private static boolean persist(ManagedResource mr, Command.OPERATION_TYPE type) throws Exception {
		mr.setDevice(UIUtils.getDevice());
		Command c = new Command();
		c.setManagedResource(mr);
		c.setOperationType(type);
		sal.startTransaction();
		try {
			return sal.persist(new Command[] {c});
		} finally {
			sal.stopTransaction();
		}
	}

	private static void assertConfig(String regex) {
		String config = standIn.runningConfig();
		// Wraps the regex in (?s).* and .* so that it may match anywhere and across CRLF line
		// ends. The whole configuration is the failure message.
		assertTrue(config, config.matches("(?s).*" + regex + ".*"));
	}

	@Test
	public void isakmpPolicyCreatedWithNextPriorityAndListed() throws Exception {
		IsakmpPolicyService service = new IsakmpPolicyService();
		sal.startTransaction();
		// getItem with oid 0 returns a new policy bean whose priority the service fills in; the
		// test requires it to be positive and uses it to find the policy again.
		IsakmpPolicyUIBean bean = (IsakmpPolicyUIBean) service.getItem(Collections.singletonMap("oid", 0));
		sal.stopTransaction();
		int priority = bean.getPriority();
		assertTrue("priority " + priority, priority > 0);
		bean.setEncryption("AES 256 Bit");
		bean.setHash("SHA");
		bean.setAuth("Pre-Shared Key");
		bean.setDh("Group 5");
		bean.setLifetime(3600);
		// false keeps the Easy VPN server rule out of this save; the rejection test sets it to
		// true.
		bean.setTriggerEasyVPNServerBusinessLogic(false);
		sal.startTransaction();
		assertTrue(service.updateItem(bean));
		sal.stopTransaction();
		for (String line : new String[] {"encr aes 256", "authentication pre-share", "group 5", "lifetime 3600"}) {
			// Each line is searched inside this policy's block. ( [^\r]*\r\n)* skips the indented
			// lines before it, so the order inside the block is free.
			assertConfig("\r\ncrypto isakmp policy " + priority + "\r\n( [^\r]*\r\n)* " + line + "\r\n");
		}

		sal.startTransaction();
		List items = service.getAllItems(new ArrayList<Object>(Arrays.asList(new IsakmpPolicyUIBean())));
		sal.stopTransaction();
		IsakmpPolicyUIBean read = null;
		for (Object o : items) {
			if (((IsakmpPolicyUIBean) o).getPriority() == priority) read = (IsakmpPolicyUIBean) o;
		}
		assertNotNull(read);
		// The read-back bean carries the same display strings that were set, such as AES 256 Bit
		// and Group 5.
		assertEquals("AES 256 Bit", read.getEncryption());
		assertEquals("Group 5", read.getDh());
	}

	/** A DH group 5 policy keeps group 5 when the router's running configuration is read back into the model. */
	@Test
	public void isakmpPolicyGroup5KeptOnReRead() throws Exception {
		IsakmpPolicyService service = new IsakmpPolicyService();
		sal.startTransaction();
		IsakmpPolicyUIBean bean = (IsakmpPolicyUIBean) service.getItem(Collections.singletonMap("oid", 0));
		sal.stopTransaction();
		int priority = bean.getPriority();
		bean.setEncryption("AES 256 Bit");
		bean.setHash("SHA");
		bean.setAuth("Pre-Shared Key");
		bean.setDh("Group 5");
		bean.setLifetime(3600);
		bean.setTriggerEasyVPNServerBusinessLogic(false);
		sal.startTransaction();
		assertTrue(service.updateItem(bean));
		sal.stopTransaction();

		// Reads only IsakmpPolicy objects from the router's configuration back into the model, so
		// the getAllItems below sees the parsed value and not the one just written.
		new DeviceConfigReaderUtil().readDeviceConfig(UIUtils.getDevice(), Arrays.<Class>asList(IsakmpPolicy.class));
		sal.startTransaction();
		List items = service.getAllItems(new ArrayList<Object>(Arrays.asList(new IsakmpPolicyUIBean())));
		sal.stopTransaction();
		IsakmpPolicyUIBean read = null;
		for (Object o : items) {
			if (((IsakmpPolicyUIBean) o).getPriority() == priority) read = (IsakmpPolicyUIBean) o;
		}
		assertNotNull(read);
		assertEquals("Group 5", read.getDh());
	}

	/** A policy opened for editing shows its own lifetime, so saving another change keeps it. */
	@Test
	public void isakmpPolicyLifetimeKeptOnEdit() throws Exception {
		IsakmpPolicyService service = new IsakmpPolicyService();
		sal.startTransaction();
		IsakmpPolicyUIBean bean = (IsakmpPolicyUIBean) service.getItem(Collections.singletonMap("oid", 0));
		sal.stopTransaction();
		int priority = bean.getPriority();
		bean.setEncryption("AES 256 Bit");
		bean.setHash("SHA");
		bean.setAuth("Pre-Shared Key");
		bean.setDh("Group 5");
		bean.setLifetime(3600);
		bean.setTriggerEasyVPNServerBusinessLogic(false);
		sal.startTransaction();
		assertTrue(service.updateItem(bean));
		// Create, lookup and getItem share one transaction. oid stays 0 if no listed policy has
		// the priority.
		int oid = 0;
		for (Object o : service.getAllItems(new ArrayList<Object>(Arrays.asList(new IsakmpPolicyUIBean())))) {
			if (((IsakmpPolicyUIBean) o).getPriority() == priority) oid = ((IsakmpPolicyUIBean) o).getOid();
		}
		IsakmpPolicyUIBean edit = (IsakmpPolicyUIBean) service.getItem(Collections.singletonMap("oid", oid));
		sal.stopTransaction();
		assertEquals(3600, edit.getLifetime());
		// Hash md5 is the change; the check that lifetime 3600 is still on the router then shows
		// the reopened bean did not lose it.
		edit.setHash("MD5");
		edit.setTriggerEasyVPNServerBusinessLogic(false);
		sal.startTransaction();
		assertTrue(service.updateItem(edit));
		sal.stopTransaction();
		assertConfig("\r\ncrypto isakmp policy " + priority + "\r\n( [^\r]*\r\n)* hash md5\r\n");
		assertConfig("\r\ncrypto isakmp policy " + priority + "\r\n( [^\r]*\r\n)* lifetime 3600\r\n");
	}

	/** A policy meant for an Easy VPN server must use DH group 2; group 5 is rejected and nothing is sent. */
	@Test
	public void easyVpnServerPolicyWithGroup5Rejected() throws Exception {
		IsakmpPolicyUIBean bean = new IsakmpPolicyUIBean();
		// A fixed priority is used so the final check can look for its policy line. No other test
		// here uses 900.
		bean.setPriority(900);
		bean.setEncryption("AES 128 Bit");
		bean.setHash("SHA");
		bean.setAuth("Pre-Shared Key");
		bean.setDh("Group 5");
		bean.setLifetime(3600);
		bean.setTriggerEasyVPNServerBusinessLogic(true);
		sal.startTransaction();
		try {
			new IsakmpPolicyService().updateItem(bean);
			fail("group 5 accepted for an Easy VPN server policy");
		} catch (BusinessLogicException e) {
			// contains rather than equals, so the message may carry more text around this
			// sentence.
			assertTrue(e.getMessage(), e.getMessage().contains("The Diffie-Hellman group of the IKE policy is not supported by Easy VPN."));
		} finally {
			sal.stopTransaction();
		}
		String config = standIn.runningConfig();
		assertFalse(config, config.contains("crypto isakmp policy 900"));
	}

	@Test
	public void preSharedKeyForPeerAddress() throws Exception {
		PreSharedKey key = new PreSharedKey();
		key.setPeer("10.9.9.9");
		key.setNetMask("255.255.255.255");
		key.setSharedKey("placeholder-key");
		assertTrue(persist(key, Command.OPERATION_TYPE.CREATE));
		// Both the 0 type prefix and the mask are optional in the regex, because the router's line
		// may show them or leave them out.
		assertConfig("\r\ncrypto isakmp key (0 )?placeholder-key address 10.9.9.9( 255.255.255.255)?\r\n");
	}

	@Test
	public void transformSetAndIpsecProfileUsingIt() throws Exception {
		TransformSet ts = new TransformSet("TS-LAB");
		ts.setStrESPEncrType("esp-aes 256");
		ts.setStrESPAuthType("esp-sha-hmac");
		ts.setStrMode("tunnel");
		assertTrue(persist(ts, Command.OPERATION_TYPE.CREATE));
		// The expected line lists the authentication transform before the encryption one, the
		// reverse of the setter order.
		assertConfig("\r\ncrypto ipsec transform-set TS-LAB esp-sha-hmac esp-aes 256\r\n");

		IPSecProfile profile = new IPSecProfile("PROF-LAB");
		// The profile is linked to the TransformSet object and also given its name in the ordered
		// list. The expected block holds only the set transform-set line after the header.
		profile.associateTransformSetList(ts);
		profile.setOrderedTSList(new ArrayList<Object>(Arrays.asList("TS-LAB")));
		assertTrue(persist(profile, Command.OPERATION_TYPE.CREATE));
		assertConfig("\r\ncrypto ipsec profile PROF-LAB\r\n set transform-set TS-LAB\r\n");
	}

	/** ESP authentication without ESP encryption is no valid transform set: the combination rule rejects it. */
	@Test
	public void transformSetWithoutEncryptionRejected() throws Exception {
		TransformSet ts = new TransformSet("TS-BAD");
		// Only authentication and mode are set; there is no ESP encryption type.
		ts.setStrESPAuthType("esp-sha-hmac");
		ts.setStrMode("tunnel");
		try {
			persist(ts, Command.OPERATION_TYPE.CREATE);
			fail("transform set without encryption accepted");
		} catch (BusinessLogicException e) {
			// Only the transform set's name is checked in the rule's message.
			assertTrue(e.getMessage(), e.getMessage().contains("TS-BAD"));
		}
		String config = standIn.runningConfig();
		assertFalse(config, config.contains("transform-set TS-BAD"));
	}

	/** The router's global SA lifetime (read at discovery) changed from 3600 to 7200 seconds. */
	@Test
	public void globalSaLifetimeChanged() throws Exception {
		GlobalLifetimeCollection global = new GlobalLifetimeCollection();
		global.setDevice(UIUtils.getDevice());
		sal.startTransaction();
		// getAllObjects with a query object bound to the device returns the global lifetime
		// collection from discovery; exactly one is required.
		List found = sal.getAllObjects(global);
		assertEquals(1, found.size());
		global = (GlobalLifetimeCollection) found.get(0);
		assertEquals(3600, global.getGlobalLifetime().getLifeTimeSeconds().getValue());
		// The found object is changed and persisted as an UPDATE inside the same open transaction,
		// unlike persist, which opens its own.
		global.getGlobalLifetime().getLifeTimeSeconds().setValue(7200);
		Command c = new Command();
		c.setManagedResource(global);
		c.setOperationType(Command.OPERATION_TYPE.UPDATE);
		assertTrue(sal.persist(new Command[] {c}));
		sal.stopTransaction();
		assertConfig("\r\ncrypto ipsec security-association lifetime seconds 7200\r\n");
	}

	/** Creates transform set tsName and crypto map set name with entry 10 (acl, the peers, tsName) on the router. */
	private static ISAKMPCryptoMapSet createCryptoMap(String name, String tsName, String acl, Object... peers) throws Exception {
		// The transform set is persisted first, then the map set. Entry 10 points to its parent,
		// and the set holds both the entry and the transform set, so both sides of each link are
		// filled before persist. Peers keep the order given.
		TransformSet ts = new TransformSet(tsName);
		ts.setStrESPEncrType("esp-3des");
		ts.setStrESPAuthType("esp-md5-hmac");
		ts.setStrMode("tunnel");
		assertTrue(persist(ts, Command.OPERATION_TYPE.CREATE));
		ISAKMPCryptoMapSet set = new ISAKMPCryptoMapSet(name);
		StaticCryptoMapEntry entry = new StaticCryptoMapEntry(name, 10);
		entry.setCryptoACL(acl);
		entry.setPeerList(new ArrayList<Object>(Arrays.asList(peers)));
		entry.setOrderedTSList(new ArrayList<Object>(Arrays.asList(tsName)));
		entry.associateParent(set);
		set.associateCryptoMapEntries(entry);
		set.associateTransformSetList(ts);
		assertTrue(persist(set, Command.OPERATION_TYPE.CREATE));
		return set;
	}

	/**
	 * A static ISAKMP crypto map entry bound to an interface; the interface service lists the
	 * binding, and deleting the map set takes it off the interface (CryptoMapInterfaceDissociationRule).
	 */
	@Test
	public void isakmpCryptoMapBoundToInterfaceAndRemoved() throws Exception {
		// ACL 150 is only referred to by number: the map's match address line is checked, not the
		// ACL itself.
		ISAKMPCryptoMapSet set = createCryptoMap("CMAP-LAB", "TS-MAP", "150", "10.9.9.9");
		assertConfig("\r\ncrypto map CMAP-LAB 10 ipsec-isakmp\r\n( [^\r]*\r\n)* set transform-set TS-MAP\r\n");
		assertConfig("\r\ncrypto map CMAP-LAB 10 ipsec-isakmp\r\n( [^\r]*\r\n)* set peer 10.9.9.9\r\n");
		assertConfig("\r\ncrypto map CMAP-LAB 10 ipsec-isakmp\r\n( [^\r]*\r\n)* match address 150\r\n");

		sal.startTransaction();
		// The interface is found among the MainInterface objects read for the device, changed and
		// persisted as an UPDATE in the same transaction.
		MainInterface intf = mainInterface("GigabitEthernet0/1");
		intf.setCryptoMap("CMAP-LAB");
		Command bind = new Command();
		bind.setManagedResource(intf);
		bind.setOperationType(Command.OPERATION_TYPE.UPDATE);
		assertTrue(sal.persist(new Command[] {bind}));
		sal.stopTransaction();
		assertConfig("\r\ninterface GigabitEthernet0/1\r\n( [^\r]*\r\n)* crypto map CMAP-LAB\r\n");
		sal.startTransaction();
		List beans = new InterfaceService().getAllItems(new ArrayList<Object>(Arrays.asList(new InterfaceBean())));
		sal.stopTransaction();
		String bound = null;
		for (Object o : beans) {
			// bound stays null if GigabitEthernet0/1 is not listed, and the assert then fails.
			if ("GigabitEthernet0/1".equals(((InterfaceBean) o).getInterfaceName())) bound = ((InterfaceBean) o).getCryptoName();
		}
		assertEquals("CMAP-LAB", bound);

		sal.startTransaction();
		// The set is fetched again by OID and class name, so the DELETE works on the stored object
		// rather than on the one built before persist.
		set = (ISAKMPCryptoMapSet) sal.findByIDandType(set.getOID(), ISAKMPCryptoMapSet.class.getName());
		sal.stopTransaction();
		assertTrue(persist(set, Command.OPERATION_TYPE.DELETE));
		String config = standIn.runningConfig();
		// No crypto map CMAP-LAB text may remain; this covers the map's entry and the interface's
		// crypto map line alike.
		assertFalse(config, config.contains("crypto map CMAP-LAB"));
	}

	/** A peer taken off a static crypto map entry is removed from the router; the kept peer stays. */
	@Test
	public void cryptoMapPeerRemoved() throws Exception {
		ISAKMPCryptoMapSet set = createCryptoMap("CMAP-PEER", "TS-PEER", "151", "10.9.9.1", "10.9.9.2");
		sal.startTransaction();
		set = (ISAKMPCryptoMapSet) sal.findByIDandType(set.getOID(), ISAKMPCryptoMapSet.class.getName());
		((StaticCryptoMapEntry) set.getCryptoMapEntries().get(10)).setPeerList(new ArrayList<Object>(Arrays.asList("10.9.9.1")));
		sal.stopTransaction();
		// The UPDATE is sent after that transaction has closed, through persist's own transaction.
		assertTrue(persist(set, Command.OPERATION_TYPE.UPDATE));
		assertConfig("\r\ncrypto map CMAP-PEER 10 ipsec-isakmp\r\n( [^\r]*\r\n)* set peer 10.9.9.1\r\n");
		String config = standIn.runningConfig();
		assertFalse(config, config.contains("set peer 10.9.9.2"));
	}

	/** A key the key-server page asks for is missing, so it is made on the router and then listed there. */
	@Test
	public void rsaKeyGeneratedWhenMissing() throws Exception {
		KeyServerManager manager = new KeyServerManager();
		RSAKeyConfigBean bean = new RSAKeyConfigBean();
		bean.setName("LAB-KEY");
		bean.setModulus(1024);
		bean.setPurpose(0);
		sal.startTransaction();
		// Needs LAB-KEY to be absent on the router before the create.
		assertFalse(manager.isRSAKeyExists(bean));
		// createRSAKeyCmd returns a single command that is persisted directly.
		assertTrue(sal.persist(new AbstractCommand[] {manager.createRSAKeyCmd(bean)}));
		sal.stopTransaction();
		String keys = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(),
				"show crypto key mypubkey rsa");
		// The command output is parsed into a map keyed by key name; a missing LAB-KEY fails with
		// the raw output as the message.
		Map parsed = RSAKeysReaderUtil.parse(keys);
		RSAKeyConfig key = (RSAKeyConfig) parsed.get("LAB-KEY");
		assertNotNull(keys, key);
		// Nothing on the bean asks for export, so the key must come back not exportable.
		assertFalse(key.isExport());
	}

	/** A GET VPN group member group: its identity and key server reach the router, the service lists it and deletes it. */
	@Test
	public void getVpnGroupMemberCreatedListedAndDeleted() throws Exception {
		GroupMemberBean bean = new GroupMemberBean("GM-LAB");
		// Identity number and one key-server address are the only settings. The expected block
		// holds them in that order, right after the header.
		bean.setGroupvalue("1111");
		bean.setServerIPAddress(new ArrayList<String>(Arrays.asList("10.5.5.5")));
		GroupMemberService service = new GroupMemberService();
		sal.startTransaction();
		service.createItem(bean);
		sal.stopTransaction();
		assertConfig("\r\ncrypto gdoi group GM-LAB\r\n identity number 1111\r\n server address ipv4 10.5.5.5\r\n");
		sal.startTransaction();
		List items = service.getAllItems(new ArrayList<Object>(Arrays.asList(new GroupMemberBean())));
		sal.stopTransaction();
		GroupMemberBean read = null;
		for (Object o : items) {
			if ("GM-LAB".equals(((GroupMemberBean) o).getGroupName())) read = (GroupMemberBean) o;
		}
		assertNotNull(read);
		assertEquals("1111", read.getGroupvalue());
		// The server list must come back equal to the one given, as a one-element list.
		assertEquals(Arrays.asList("10.5.5.5"), read.getServerIPAddress());

		sal.startTransaction();
		// deleteItem gets the bean as the service listed it.
		service.deleteItem(read);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertFalse(config, config.contains("crypto gdoi group GM-LAB"));
	}

	/** The security capabilities found by the (pre-)discovery, licence first: the licensed feature, ISAKMP, GET VPN, object groups and the ISAKMP algorithms. */
	@Test
	public void securityCapabilitiesDiscovered() throws Exception {
		CPNetworkEntity device = UIUtils.getDevice();
		new CPLicensePreFeatureDM().preDiscovery(device);
		new CPSecurityPreFeatureDM().discoverFeature(device);
		// With the licence active the attribute is the string "true"; the capabilities below are
		// Boolean.TRUE.
		assertEquals("true", device.getAttribute("_cpcir._ATTR_securityfeature"));
		SecurityDiscoveryAttributes attrs = SecurityDiscoveryAttributeUtil.getSecurityAttributes(device);
		assertEquals(Boolean.TRUE, attrs.getAttribute(SecurityDiscoveryAttributes.ISAKMP));
		assertEquals(Boolean.TRUE, attrs.getAttribute(SecurityDiscoveryAttributes.GETVPN));
		assertEquals(Boolean.TRUE, attrs.getAttribute(SecurityDiscoveryAttributes.ACLOBJGROUP));
		assertTrue(new KeyServerManager().isGETVPNSupported());
		List encr = IsakmpPolicyAvailableAlgorithmUtil.getEncryptionAlgorithms(device);
		// containsAll lets the router offer more algorithms than the three checked.
		assertTrue(encr.toString(), encr.containsAll(Arrays.asList("DES", "3DES", "AES 256 Bit")));
		assertTrue(IsakmpPolicyAvailableAlgorithmUtil.getDHAlgorithms(device).contains("Group 5"));
	}

	/** A dynamic crypto map with a transform set, used by an ISAKMP map set through a dynamic association. */
	@Test
	public void dynamicCryptoMapUsedByIsakmpMapSet() throws Exception {
		TransformSet ts = new TransformSet("TS-DYN");
		ts.setStrESPEncrType("esp-aes 128");
		ts.setStrESPAuthType("esp-sha-hmac");
		ts.setStrMode("tunnel");
		assertTrue(persist(ts, Command.OPERATION_TYPE.CREATE));

		DynamicCryptoMapSet dyn = new DynamicCryptoMapSet("DYN-LAB");
		// Entry 10 carries only the transform set's name, with no ACL or peer.
		DynamicCryptoMapEntry entry = new DynamicCryptoMapEntry("DYN-LAB", 10);
		entry.setOrderedTSList(new ArrayList<Object>(Arrays.asList("TS-DYN")));
		entry.associateParent(dyn);
		dyn.associateCryptoMapEntries(entry);
		dyn.associateTransformSetList(ts);
		assertTrue(persist(dyn, Command.OPERATION_TYPE.CREATE));
		assertConfig("\r\ncrypto dynamic-map DYN-LAB 10\r\n set transform-set TS-DYN\r\n");

		ISAKMPCryptoMapSet set = new ISAKMPCryptoMapSet("CMAP-DYN");
		// The association is the map set's only entry, at sequence 65535, and names the dynamic
		// map. The router line carries that sequence and dynamic DYN-LAB.
		DynamicCryptoMapAssociation assoc = new DynamicCryptoMapAssociation("CMAP-DYN", 65535);
		assoc.setDynamicMap("DYN-LAB");
		assoc.associateParent(set);
		set.associateCryptoMapEntries(assoc);
		assertTrue(persist(set, Command.OPERATION_TYPE.CREATE));
		assertConfig("\r\ncrypto map CMAP-DYN 65535 ipsec-isakmp dynamic DYN-LAB\r\n");
	}

	/** The router's manual crypto map is read at discovery (this product writes none). */
	@Test
	public void manualCryptoMapRead() throws Exception {
		ManualCryptoMapSet query = new ManualCryptoMapSet();
		query.setDevice(UIUtils.getDevice());
		sal.startTransaction();
		List found = sal.getAllObjects(query);
		// Exactly one manual map set must be listed: the one discovery read.
		assertEquals(1, found.size());
		ManualCryptoMapSet set = (ManualCryptoMapSet) found.get(0);
		assertEquals("MAN-LAB", set.getName());
		// Entry 20 is fetched by sequence number inside the transaction; its ACL name is checked
		// after the transaction closes.
		ManualCryptoMapEntry entry = (ManualCryptoMapEntry) set.getCryptoMapEntries().get(20);
		sal.stopTransaction();
		assertNotNull(entry);
		assertEquals("160", entry.getCryptoACL());
	}

	/**
	 * A GET VPN group member crypto map through GDOICryptoMapService: the member group (named by
	 * the service), the gdoi map entry and its binding to an interface reach the router.
	 */
	@Test
	public void gdoiCryptoMapWithGroupMemberOnInterface() throws Exception {
		GroupMemberBean member = new GroupMemberBean();
		member.setGroupvalue("2222");
		// The member bean gets no group name; the checks below expect the service to name the
		// group CCP-GETVPNMEM.
		member.setServerIPAddress(new ArrayList<String>(Arrays.asList("10.6.6.6")));
		GDOICryptoMapEntryBean entry = new GDOICryptoMapEntryBean();
		entry.setSeqNo("1");
		entry.setGroupMemberBean(member);
		sal.startTransaction();
		InterfaceBean intf = null;
		List<String> names = new ArrayList<String>();
		// Names are collected only for the failure message, in case GigabitEthernet0/0 is not
		// listed.
		for (Object o : new InterfaceService().getAllItems(new ArrayList<Object>(Arrays.asList(new InterfaceBean())))) {
			names.add(((InterfaceBean) o).getInterfaceName());
			if ("GigabitEthernet0/0".equals(((InterfaceBean) o).getInterfaceName())) intf = (InterfaceBean) o;
		}
		sal.stopTransaction();
		assertNotNull(names.toString(), intf);
		// The listed interface bean is marked as having crypto before it is passed to the map as
		// an associated interface.
		intf.setIscryptopresent(true);
		GDOICryptoMapSetBean map = new GDOICryptoMapSetBean();
		map.setEntriesBeanList(new ArrayList<Object>(Arrays.asList(entry)));
		map.setAssociatedIntList(new ArrayList<Object>(Arrays.asList(intf)));
		sal.startTransaction();
		new GDOICryptoMapService().createItem(map);
		sal.stopTransaction();
		assertConfig("\r\ncrypto gdoi group CCP-GETVPNMEM\r\n identity number 2222\r\n server address ipv4 10.6.6.6\r\n");
		// [-0-9]* lets the map name carry digits and dashes after the group name.
		assertConfig("\r\ncrypto map CCP-GETVPNMEM[-0-9]* 1 gdoi\r\n set group CCP-GETVPNMEM\r\n");
		assertConfig("\r\ninterface GigabitEthernet0/0\r\n( [^\r]*\r\n)* crypto map CCP-GETVPNMEM");
	}

	/** Creates a GET VPN group member crypto map through GDOICryptoMapService and returns it as the service lists it. */
	private static GDOICryptoMapSetBean createGdoiMap(String group, String identity) throws Exception {
		// The map is created and listed in one transaction. Each listed set's first entry is
		// compared by group name, and an AssertionError holds the whole list when none matches.
		GroupMemberBean member = new GroupMemberBean(group);
		member.setGroupvalue(identity);
		member.setServerIPAddress(new ArrayList<String>(Arrays.asList("10.6.6.7")));
		GDOICryptoMapEntryBean entry = new GDOICryptoMapEntryBean();
		entry.setSeqNo("1");
		entry.setGroupMemberBean(member);
		GDOICryptoMapSetBean map = new GDOICryptoMapSetBean();
		map.setEntriesBeanList(new ArrayList<Object>(Arrays.asList(entry)));
		GDOICryptoMapService service = new GDOICryptoMapService();
		sal.startTransaction();
		service.createItem(map);
		List items = service.getAllItems(new ArrayList<Object>(Arrays.asList(new GDOICryptoMapSetBean())));
		sal.stopTransaction();
		for (Object o : items) {
			GDOICryptoMapEntryBean e = (GDOICryptoMapEntryBean) ((GDOICryptoMapSetBean) o).getEntriesBeanList().get(0);
			if (group.equals(e.getGroupName())) return (GDOICryptoMapSetBean) o;
		}
		throw new AssertionError(group + " not listed: " + items);
	}

	/** Deleting GDOI crypto maps reports success once the map is gone from the router. */
	@Test
	public void gdoiCryptoMapsDeleted() throws Exception {
		GDOICryptoMapSetBean map = createGdoiMap("GM-DEL", "2424");
		// The map name is taken from the listed bean, since the service chose it.
		assertConfig("\r\ncrypto map " + map.getMapName() + " 1 gdoi\r\n set group GM-DEL\r\n");
		sal.startTransaction();
		// deleteItems takes a list of maps and must return true.
		assertTrue(new GDOICryptoMapService().deleteItems(new ArrayList<Object>(Arrays.asList(map))));
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertFalse(config, config.contains("crypto map " + map.getMapName() + " 1 gdoi"));
	}

	/** An entry added to a GDOI crypto map after its existing entry is written to the router too. */
	@Test
	public void gdoiCryptoMapSecondEntryAdded() throws Exception {
		GDOICryptoMapSetBean map = createGdoiMap("GM-TWO", "2525");
		GDOICryptoMapEntryBean first = (GDOICryptoMapEntryBean) map.getEntriesBeanList().get(0);
		GDOICryptoMapEntryBean second = new GDOICryptoMapEntryBean();
		second.setSeqNo("2");
		// The second entry reuses the first entry's group member bean, so both entries are
		// expected to set group GM-TWO.
		second.setGroupMemberBean(first.getGroupMemberBean());
		map.getEntriesBeanList().add(second);
		sal.startTransaction();
		// The listed map with the added entry is saved. Entry 1 must still be on the router beside
		// entry 2.
		new GDOICryptoMapService().updateItem(map);
		sal.stopTransaction();
		assertConfig("\r\ncrypto map " + map.getMapName() + " 1 gdoi\r\n set group GM-TWO\r\n");
		assertConfig("\r\ncrypto map " + map.getMapName() + " 2 gdoi\r\n set group GM-TWO\r\n");
	}

	/**
	 * A GET VPN key server as the key-server page builds it (KeyServerManager): its interesting
	 * traffic ACL, transform set and IPsec profile are created with generated names, then the
	 * gdoi group with its local server.
	 */
	@Test
	public void getVpnKeyServerCreated() throws Exception {
		ACEIPAddressBean src = new ACEIPAddressBean();
		src.setStrAddress("10.1.0.0");
		src.setStrWildCardMask("0.0.255.255");
		ACEIPAddressBean dest = new ACEIPAddressBean();
		dest.setStrAddress("10.2.0.0");
		dest.setStrWildCardMask("0.0.255.255");
		ExtendedACEBean ace = new ExtendedACEBean();
		ace.setAceType(ExtendedACEBean.EXTENDED_ACE);
		ace.setStrProtocol("ip");
		ace.setBoolGrant(true);
		ace.setSourceAddress(src);
		ace.setDestinationAddress(dest);
		ACLBean traffic = new ACLBean();
		// The traffic ACL gets only its entry, with no type or name; the checks expect generated
		// names.
		traffic.getAces().add(ace);
		TransformSetBean tsBean = new TransformSetBean();
		tsBean.setEncrAlg("esp-aes 256");
		tsBean.setHashAlg("esp-sha-hmac");
		IPSecProfileBean profile = new IPSecProfileBean();
		profile.setTsBean(tsBean);
		profile.setSaLifeTime(3600);
		KeyServerBean ks = new KeyServerBean();
		ks.setGroupName("KS-LAB");
		ks.setGroupID("3333");
		ks.setRekeyTran("unicast");
		ks.setRekeyLifetime(86400);
		ks.setRekeyRetranInterval(10);
		ks.setRekeyRetranCount(2);
		ks.setRekeyRSAKey("LAB-KEY");
		ks.setSourceAddress("10.10.10.1");
		ks.setInterestingTraffic(traffic);
		ks.setKeyServerIPSecProfile(profile);
		sal.startTransaction();
		// The commands createKeyServer returns are persisted together in one call, in the same
		// transaction.
		AbstractCommand[] cmds = new KeyServerManager().createKeyServer(ks, false);
		assertTrue(sal.persist(cmds));
		sal.stopTransaction();
		String config = standIn.runningConfig();
		// \\S+ stands for the generated transform-set and profile names, which the test does not
		// know.
		assertTrue(config, config.matches("(?s).*\r\ncrypto ipsec transform-set \\S+ esp-sha-hmac esp-aes 256\r\n.*"));
		assertTrue(config, config.matches("(?s).*\r\ncrypto gdoi group KS-LAB\r\n identity number 3333\r\n server local\r\n.*"));
		// The two-space indented lines lie one level deeper than the group's own lines, inside the
		// server local part of the block.
		assertTrue(config, config.matches("(?s).*\r\ncrypto gdoi group KS-LAB\r\n( [^\r]*\r\n)*  address ipv4 10.10.10.1\r\n.*"));
		assertTrue(config, config.matches("(?s).*\r\ncrypto gdoi group KS-LAB\r\n( [^\r]*\r\n)*  rekey authentication mypubkey rsa LAB-KEY\r\n.*"));
		assertTrue(config, config.matches("(?s).*\r\ncrypto gdoi group KS-LAB\r\n( [^\r]*\r\n)*  sa ipsec 1\r\n   profile \\S+\r\n.*"));
	}

	/** The key-server page's global settings: the router's addressed interfaces as sources, and GET VPN support by IOS version and discovery. */
	@Test
	public void keyServerGlobalSettings() throws Exception {
		sal.startTransaction();
		// getAllItems is called with null here and must return exactly one bean.
		List items = new KeyServerGlobalService().getAllItems(null);
		sal.stopTransaction();
		assertEquals(1, items.size());
		KeyServerGlobalBean bean = (KeyServerGlobalBean) items.get(0);
		// Each source is listed as an address followed by the interface name in braces, so this
		// entry is GigabitEthernet0/0 with 10.10.10.1.
		assertTrue(bean.getSrcIntfs().toString(), bean.getSrcIntfs().contains("10.10.10.1 { GigabitEthernet0/0}"));
		assertTrue(bean.isIosimageVersionSupported());
		assertTrue(bean.isFailCloseSupported());
		assertTrue(bean.getIsgetvpnSupported());
		assertTrue(bean.isPlatformSupported());
	}

	/** Feature availability, as the navigation builder asks for it: the router has no wireless interface, so the wireless node is hidden. */
	@Test
	public void wirelessNodeHiddenOnWiredRouter() throws Exception {
		CPUICommunityUtils.processFeatureAvailability(DiscoveredStandIn.IP);
		Map features = UIUtils.getDevice().getFeatureAvailabilityMap();
		FeatureAvailabilityInfo wireless = (FeatureAvailabilityInfo) features.get(WirelessFeatureAvailability.WIRELESS_NODE);
		assertNotNull(features.toString(), wireless);
		// The wireless entry must be present and set to HIDE, not merely left out of the map.
		assertEquals(NODESTATE.HIDE, wireless.getNodevalue());
	}

	/**
	 * Finds a MainInterface by name among those the SAL reads for the device. It runs inside the
	 * caller's transaction and throws an AssertionError if no name matches.
	 */
	private static MainInterface mainInterface(String name) throws Exception {
		MainInterface query = new MainInterface();
		query.setDevice(UIUtils.getDevice());
		for (Object o : sal.getAllObjects(query)) {
			if (name.equals(((MainInterface) o).getIntfName())) return (MainInterface) o;
		}
		throw new AssertionError(name + " not read");
	}
}
