package com.cisco.cp.gui.security.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.common.fdm.CPLicensePreFeatureDM;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.prefdm.CPSecurityPreFeatureDM;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributeUtil;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributes;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.view.beans.ACEIPAddressBean;
import com.cisco.cp.gui.security.view.beans.ACEPortBean;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.ACLMacAddressBean;
import com.cisco.cp.gui.security.view.beans.ExtUDPACEBean;
import com.cisco.cp.gui.security.view.beans.ExtendedACEBean;
import com.cisco.cp.gui.security.view.beans.HostIPAddressBean;
import com.cisco.cp.gui.security.view.beans.MACExtendedBean;
import com.cisco.cp.gui.security.view.beans.NetworkAddressBean;
import com.cisco.cp.gui.security.view.beans.NetworkObjectGroupBean;
import com.cisco.cp.gui.security.view.beans.NetworkObjectGroupTableBean;
import com.cisco.cp.gui.security.view.beans.ServiceObjectGroupBean;
import com.cisco.cp.gui.security.view.beans.ServicePortBean;
import com.cisco.cp.gui.security.view.beans.StandardACEBean;
import com.cisco.cp.gui.security.view.beans.TCPServiceBean;
import com.cisco.cp.gui.security.view.beans.timeBean;
import com.cisco.cp.gui.security.view.beans.trangeBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An extended ACL with one entry created through ACLService on the discovered stand-in router:
 * the rule engine checks and allocates its number, the ACL writer sends the CLI, and the ACL is
 * read back from the router's running config and through getAllItems. A number outside the
 * extended ranges is rejected with its message. MAC ACLs, time ranges (with their status) and
 * network and service object groups go through their services the same way. The router (c2911nosec)
 * lacks the security licence, which ACLs do not need.
 */
public class ACLServiceTest {

	/**
	 * Set once by setUp and stopped by tearDown; tests read the router's configuration from it
	 * through runningConfig.
	 */
	private static DiscoveredStandIn standIn;
	/**
	 * The single SAL instance; most tests bracket their service calls between its startTransaction
	 * and stopTransaction.
	 */
	private static final ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once before any test, so every test works on this already discovered router.
		standIn = DiscoveredStandIn.discovered("c2911nosec");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Stops the router after the last test of the class.
		standIn.stop();
	}

	private static ACLBean extendedAcl(String number) {
		ACEIPAddressBean src = new ACEIPAddressBean();
		src.setStrAddress("10.1.1.0");
		src.setStrWildCardMask("0.0.0.255");
		ACEIPAddressBean dest = new ACEIPAddressBean();
		// boolAny on the destination stands for any, so no address or mask is set on it.
		dest.setBoolAny(true);
		ExtendedACEBean ace = new ExtendedACEBean();
		ace.setAceType(ExtendedACEBean.EXTENDED_ACE);
		ace.setStrProtocol("ip");
		ace.setBoolGrant(true);
		ace.setSourceAddress(src);
		ace.setDestinationAddress(dest);
		ACLBean acl = new ACLBean();
		acl.setAclType("Extended IP");
		acl.setNameornumber(number);
		// The entry goes into the list returned by getAces, which is the list the service later
		// reads.
		acl.getAces().add(ace);
		return acl;
	}

	@Test
	public void createExtendedAclWithOneEntry() throws Exception {
		ACLService service = new ACLService();
		// Only a non-null result is required from updateItem; no transaction is opened around this
		// call.
		assertNotNull(service.updateItem(extendedAcl("150"), false));

		String running = CPDeviceHelper.getInstance().getCLICommandOutput(UIUtils.getDevice(), "show running-config");
		// The ACL must appear as one line: permit because boolGrant is true, the source address
		// and wildcard, then any.
		assertTrue(running, running.contains("access-list 150 permit ip 10.1.1.0 0.0.0.255 any"));

		// getAllItems takes a list holding an empty ACLBean. The result is scanned for number 150,
		// and the last match wins.
		List<Object> args = new ArrayList<Object>(Arrays.asList(new ACLBean()));
		ACLBean read = null;
		for (Object o : service.getAllItems(args)) {
			if ("150".equals(((ACLBean) o).getNameornumber())) read = (ACLBean) o;
		}
		assertNotNull(read);
		assertEquals("Extended IP", read.getAclType());
		assertEquals(1, read.getAces().size());
		// The read-back entry is cast to ExtendedACEBean, so another entry type for an extended
		// ACL fails here with a ClassCastException.
		ExtendedACEBean ace = (ExtendedACEBean) read.getAces().get(0);
		assertTrue(ace.isBoolGrant());
		assertEquals("10.1.1.0", ace.getSourceAddress().getStrAddress());
		assertTrue(ace.getDestinationAddress().isBoolAny());
	}

	/** A UDP entry with only a destination port (source port -1, no operator) is created and reaches the router. */
	@Test
	public void udpEntryWithDestinationPortOnly() throws Exception {
		// Starts from ACL 160 to reuse its addresses, then replaces its only entry with a UDP one.
		ACLBean acl = extendedAcl("160");
		ExtendedACEBean ip = (ExtendedACEBean) acl.getAces().get(0);
		ExtUDPACEBean ace = new ExtUDPACEBean();
		ace.setAceType(ExtUDPACEBean.EXT_UDP_ACE);
		ace.setStrProtocol("udp");
		ace.setBoolGrant(true);
		ace.setSourceAddress(ip.getSourceAddress());
		ace.setDestinationAddress(ip.getDestinationAddress());
		ACEPortBean srcPort = new ACEPortBean();
		// Source port -1 with no operator must leave the source port out of the line: the regex
		// allows nothing between the wildcard and any.
		srcPort.setPort(-1);
		ACEPortBean destPort = new ACEPortBean();
		destPort.setPort(53);
		destPort.setStrOperator("eq");
		ace.setSourcePort(srcPort);
		ace.setDestPort(destPort);
		acl.getAces().set(0, ace);
		assertNotNull(new ACLService().updateItem(acl, false));
		String config = standIn.runningConfig();
		// The router may show the port by number or by keyword, so the regex accepts either. (?s)
		// lets .* run across the CRLF line ends.
		assertTrue(config, config.matches("(?s).*\r\naccess-list 160 permit udp 10.1.1.0 0.0.0.255 any eq (53|domain)\r\n.*"));
	}

	/** 99 is a standard ACL number: the create rule rejects it for an extended ACL, and nothing is sent. */
	@Test
	public void extendedAclWithStandardNumberRejected() throws Exception {
		try {
			// The rule throws BusinessLogicException from updateItem; the check below then shows
			// that no access-list 99 line reached the router.
			new ACLService().updateItem(extendedAcl("99"), false);
			fail("ACL 99 accepted as extended");
		} catch (BusinessLogicException e) {
			assertEquals("The access list name 99 is not valid.", e.getMessage());
		}
		String running = CPDeviceHelper.getInstance().getCLICommandOutput(UIUtils.getDevice(), "show running-config");
		// The trailing space limits the check to ACL 99 itself, so a line for ACL 990 would not
		// count.
		assertFalse(running, running.contains("access-list 99 "));
	}

	/** A standard ACL created through the service, then edited: its entry is replaced on the router. */
	@Test
	public void standardAclCreatedAndEdited() throws Exception {
		ACLService service = new ACLService();
		// The create runs in its own transaction, which is closed before the configuration is
		// read, so the line is expected once stopTransaction returns.
		sal.startTransaction();
		service.updateItem(standardAcl(0, "10.2.2.0"), false);
		sal.stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("\r\naccess-list 10 permit 10.2.2.0 0.0.0.255\r\n"));

		sal.startTransaction();
		// oid stays 0 if no ACL 10 is listed, which the next assert catches. A positive oid makes
		// updateItem edit the existing ACL instead of creating one.
		int oid = 0;
		for (Object o : service.getAllItems(new ArrayList<Object>(Arrays.asList(new ACLBean())))) {
			if ("10".equals(((ACLBean) o).getNameornumber())) oid = ((ACLBean) o).getOid();
		}
		assertTrue(oid > 0);
		// Same number and oid with a new network: the old entry must be gone, not merely joined by
		// the new one.
		service.updateItem(standardAcl(oid, "10.3.3.0"), false);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\naccess-list 10 permit 10.3.3.0 0.0.0.255\r\n"));
		assertFalse(config, config.contains("access-list 10 permit 10.2.2.0"));
	}

	/**
	 * Builds standard ACL 10 with one permit entry for the network with wildcard 0.0.0.255. With
	 * oid 0 the bean is a new ACL; with a listed oid it is an edit of the router's ACL 10. Only a
	 * source is set.
	 */
	private static ACLBean standardAcl(int oid, String network) {
		ACEIPAddressBean src = new ACEIPAddressBean();
		src.setStrAddress(network);
		src.setStrWildCardMask("0.0.0.255");
		StandardACEBean ace = new StandardACEBean();
		ace.setBoolGrant(true);
		ace.setSourceAddress(src);
		ACLBean acl = new ACLBean();
		acl.setOid(oid);
		acl.setAclType("Standard IP");
		acl.setNameornumber("10");
		acl.getAces().add(ace);
		return acl;
	}

	/** A MAC extended ACL created through the service reaches the router, then is deleted through it. */
	@Test
	public void macAclCreatedAndDeleted() throws Exception {
		ACLMacAddressBean src = new ACLMacAddressBean();
		// boolHost with the MAC address gives permit host 0011.2233.4455, and boolAny on the
		// destination gives any.
		src.setBoolHost(true);
		src.setHost("0011.2233.4455");
		ACLMacAddressBean dest = new ACLMacAddressBean();
		dest.setBoolAny(true);
		MACExtendedBean ace = new MACExtendedBean();
		ace.setAceType(MACExtendedBean.MAC_EXTENDED);
		ace.setBoolGrant(true);
		ace.setMACsourceAddress(src);
		ace.setMACdestAddress(dest);
		ACLBean acl = new ACLBean();
		acl.setAclType("MAC Extended");
		acl.setNameornumber("MAC-LAB");
		acl.getAces().add(ace);
		ACLService service = new ACLService();
		sal.startTransaction();
		service.updateItem(acl, false);
		sal.stopTransaction();
		// The expected text has the entry right after the header, indented by one space.
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("\r\nmac access-list extended MAC-LAB\r\n permit host 0011.2233.4455 any\r\n"));

		sal.startTransaction();
		ACLBean read = null;
		for (Object o : service.getAllItems(new ArrayList<Object>(Arrays.asList(new ACLBean())))) {
			if ("MAC-LAB".equals(((ACLBean) o).getNameornumber())) read = (ACLBean) o;
		}
		assertNotNull(read);
		assertEquals("MAC Extended", read.getAclType());
		// deleteItem gets the bean exactly as getAllItems listed it, in the same transaction as
		// the lookup.
		service.deleteItem(read, false);
		sal.stopTransaction();
		assertFalse(standIn.runningConfig(), standIn.runningConfig().contains("mac access-list extended MAC-LAB"));
	}

	/** A periodic time range created through TimeRangeService; refreshStatus reads its status from the router. */
	@Test
	public void timeRangeCreatedAndStatusRefreshed() throws Exception {
		trangeBean entry = new trangeBean();
		// Frequency 0 with 0:00 to 23:59 is expected to give the periodic daily line checked
		// below. The start hour "0" must come back unchanged.
		entry.setFrequency(0);
		entry.setStarthour("0");
		entry.setStartminute("00");
		entry.setEndhour("23");
		entry.setEndminute("59");
		timeBean range = new timeBean();
		range.setName("TR-LAB");
		range.getTimerangeentry().add(entry);
		TimeRangeService service = new TimeRangeService();
		sal.startTransaction();
		service.updateItem(range, false);
		sal.stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("\r\ntime-range TR-LAB\r\n periodic daily 0:00 to 23:59\r\n"));

		timeBean read = null;
		// refreshStatus is called without a transaction and returns time-range beans with their
		// status read from the router.
		for (Object o : service.refreshStatus()) {
			if ("TR-LAB".equals(((timeBean) o).getName())) read = (timeBean) o;
		}
		assertNotNull(read);
		// The range ends at 23:59, so during that minute in UTC the test expects inactive; at any
		// other time it expects active.
		boolean lastMinute = java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour() == 23
				&& java.time.LocalTime.now(java.time.ZoneOffset.UTC).getMinute() == 59;
		assertEquals(lastMinute ? "inactive" : "active", read.getStatus());
		assertEquals("0", read.getTimerangeentry().get(0).getStarthour());
		// The ACL page offers the router's time ranges by name.
		sal.startTransaction();
		// getAllTimeRanges returns a raw list, and only the name is checked in it.
		List names = new ACLService().getAllTimeRanges();
		sal.stopTransaction();
		assertTrue(String.valueOf(names), names.contains("TR-LAB"));
	}

	/** A network object group (host and network members) created through its service and listed back. */
	@Test
	public void networkObjectGroupCreatedAndListed() throws Exception {
		HostIPAddressBean host = new HostIPAddressBean();
		host.setStrIPAddress("10.1.1.5");
		NetworkAddressBean net = new NetworkAddressBean();
		net.setStrIPAddress("10.2.0.0");
		net.setStrNetMask("255.255.0.0");
		NetworkObjectGroupBean group = new NetworkObjectGroupBean();
		group.setGroupName("NOG-LAB");
		// Members are given as Object lists: one host, and one network with a mask.
		group.setHostIPAddress(new ArrayList<Object>(Arrays.asList(host)));
		group.setNwAddress(new ArrayList<Object>(Arrays.asList(net)));
		NetworkObjectGroupService service = new NetworkObjectGroupService();
		sal.startTransaction();
		service.updateItem(group, false);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\nobject-group network NOG-LAB\r\n"));
		// ( [^\r]*\r\n)* skips any member lines before the wanted one, so the order of members
		// inside the group does not matter.
		assertTrue(config, config.matches("(?s).*\r\nobject-group network NOG-LAB\r\n( [^\r]*\r\n)* host 10.1.1.5\r\n.*"));
		assertTrue(config, config.matches("(?s).*\r\nobject-group network NOG-LAB\r\n( [^\r]*\r\n)* 10.2.0.0 255.255.0.0\r\n.*"));

		sal.startTransaction();
		List items = service.getAllItems(new ArrayList<Object>(Arrays.asList(new NetworkObjectGroupTableBean())));
		sal.stopTransaction();
		NetworkObjectGroupTableBean read = null;
		for (Object o : items) {
			if ("NOG-LAB".equals(((NetworkObjectGroupTableBean) o).getGroupName())) read = (NetworkObjectGroupTableBean) o;
		}
		assertNotNull(items.toString(), read);
		// The listed group must report ACL object groups as supported, on a router without the
		// security licence.
		assertTrue(read.isAclObjectGroupSupported());
	}

	/** A service object group with a TCP destination port created through its service. */
	@Test
	public void serviceObjectGroupCreated() throws Exception {
		ServicePortBean port = new ServicePortBean();
		port.setStrOperator("eq");
		port.setPortNumber("443");
		TCPServiceBean tcp = new TCPServiceBean();
		tcp.setDestPort(port);
		ServiceObjectGroupBean group = new ServiceObjectGroupBean();
		group.setGroupName("SOG-LAB");
		// One TCP service with a destination eq 443 and no source port is expected to give the
		// single line tcp eq 443.
		group.setTcpServices(new ArrayList<Object>(Arrays.asList(tcp)));
		sal.startTransaction();
		new ServiceObjectGroupService().updateItem(group, false);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.matches("(?s).*\r\nobject-group service SOG-LAB\r\n tcp eq 443\r\n.*"));
	}

	/** A group nesting another is accepted; nesting the outer group back into the inner one is rejected by ACLNetworkObjGrpRule. */
	@Test
	public void circularNetworkObjectGroupNestingRejected() throws Exception {
		HostIPAddressBean host = new HostIPAddressBean();
		host.setStrIPAddress("10.3.3.3");
		NetworkObjectGroupBean inner = new NetworkObjectGroupBean();
		inner.setGroupName("NOG-IN");
		inner.setHostIPAddress(new ArrayList<Object>(Arrays.asList(host)));
		NetworkObjectGroupBean outer = new NetworkObjectGroupBean();
		outer.setGroupName("NOG-OUT");
		// Nested groups are named by string. NOG-IN has to exist on the router first, so inner is
		// persisted in an earlier transaction.
		outer.setNwGroupObject(new ArrayList<Object>(Arrays.asList("NOG-IN")));
		NetworkObjectGroupService service = new NetworkObjectGroupService();
		sal.startTransaction();
		service.updateItem(inner, false);
		sal.stopTransaction();
		sal.startTransaction();
		service.updateItem(outer, false);
		sal.stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("\r\nobject-group network NOG-OUT\r\n group-object NOG-IN\r\n"));

		sal.startTransaction();
		try {
			int oid = 0;
			for (Object o : service.getAllItems(new ArrayList<Object>(Arrays.asList(new NetworkObjectGroupTableBean())))) {
				// NOG-IN's oid comes from the listing so that the edit below targets the existing
				// group; it stays 0 if the group is not listed.
				if ("NOG-IN".equals(((NetworkObjectGroupTableBean) o).getGroupName())) oid = ((NetworkObjectGroupTableBean) o).getOid();
			}
			NetworkObjectGroupBean edit = new NetworkObjectGroupBean();
			edit.setOid(oid);
			edit.setGroupName("NOG-IN");
			edit.setNwGroupObject(new ArrayList<Object>(Arrays.asList("NOG-OUT")));
			// NOG-OUT is given both in the group's nested members and in addedMembers.
			edit.setAddedMembers(new ArrayList<Object>(Arrays.asList("NOG-OUT")));
			service.updateItem(edit, false);
			fail("circular nesting accepted");
		} catch (BusinessLogicException e) {
			// Only the start of the message is checked, so the rest of the text may vary.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Circular nesting of object groups"));
		} finally {
			// Closes the transaction whether updateItem throws or fail raises an AssertionError.
			sal.stopTransaction();
		}
		// The rejected edit must leave no group-object NOG-OUT line on the router.
		assertFalse(standIn.runningConfig(), standIn.runningConfig().contains(" group-object NOG-OUT"));
	}

	/**
	 * This router's security licence (securityk9) is not enabled: the security pre-discovery, run
	 * after the licence pre-discovery as a full feature discovery runs them, turns the security
	 * feature off although the router answers the crypto commands.
	 */
	@Test
	public void securityFeatureOffWithoutLicence() throws Exception {
		CPNetworkEntity device = UIUtils.getDevice();
		new CPLicensePreFeatureDM().preDiscovery(device);
		new CPSecurityPreFeatureDM().discoverFeature(device);
		// The security feature attribute is the string "false". The ISAKMP capability is
		// Boolean.TRUE, so the capability is still recorded while the feature is off.
		assertEquals("false", device.getAttribute("_cpcir._ATTR_securityfeature"));
		assertEquals(Boolean.TRUE, SecurityDiscoveryAttributeUtil.getSecurityAttributes(device).getAttribute(SecurityDiscoveryAttributes.ISAKMP));
	}
}
