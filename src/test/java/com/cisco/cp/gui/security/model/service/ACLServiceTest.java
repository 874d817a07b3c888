package com.cisco.cp.gui.security.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.view.beans.ACEIPAddressBean;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.ExtendedACEBean;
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
 * extended ranges is rejected with its message.
 */
public class ACLServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	private static ACLBean extendedAcl(String number) {
		ACEIPAddressBean src = new ACEIPAddressBean();
		src.setStrAddress("10.1.1.0");
		src.setStrWildCardMask("0.0.0.255");
		ACEIPAddressBean dest = new ACEIPAddressBean();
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
		acl.getAces().add(ace);
		return acl;
	}

	@Test
	public void createExtendedAclWithOneEntry() throws Exception {
		ACLService service = new ACLService();
		assertNotNull(service.updateItem(extendedAcl("150"), false));

		String running = CPDeviceHelper.getInstance().getCLICommandOutput(UIUtils.getDevice(), "show running-config");
		assertTrue(running, running.contains("access-list 150 permit ip 10.1.1.0 0.0.0.255 any"));

		List<Object> args = new ArrayList<Object>(Arrays.asList(new ACLBean()));
		ACLBean read = null;
		for (Object o : service.getAllItems(args)) {
			if ("150".equals(((ACLBean) o).getNameornumber())) read = (ACLBean) o;
		}
		assertNotNull(read);
		assertEquals("Extended IP", read.getAclType());
		assertEquals(1, read.getAces().size());
		ExtendedACEBean ace = (ExtendedACEBean) read.getAces().get(0);
		assertTrue(ace.isBoolGrant());
		assertEquals("10.1.1.0", ace.getSourceAddress().getStrAddress());
		assertTrue(ace.getDestinationAddress().isBoolAny());
	}

	/** 99 is a standard ACL number: the create rule rejects it for an extended ACL, and nothing is sent. */
	@Test
	public void extendedAclWithStandardNumberRejected() throws Exception {
		try {
			new ACLService().updateItem(extendedAcl("99"), false);
			fail("ACL 99 accepted as extended");
		} catch (BusinessLogicException e) {
			assertEquals("The access list name 99 is not valid.", e.getMessage());
		}
		String running = CPDeviceHelper.getInstance().getCLICommandOutput(UIUtils.getDevice(), "show running-config");
		assertFalse(running, running.contains("access-list 99 "));
	}
}
