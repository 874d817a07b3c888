/*
 * Points Hibernate at an in-memory HSQLDB database, makes Lab the active community and stores one
 * router before the tests. The tests store and delete community members, rebuild a removed
 * community from stored members with the restore thread, and take a CallHome through create,
 * update and soft delete inside transactions. They also switch the application's offline flag by
 * storing a DemoMode row. All tests share the one database, director and router, so their data
 * must not clash.
 */
package com.cisco.cp.engine.sal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.common.datamodel.CallHome;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.engine.service.CPEngineDBRestoreThread;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.DemoMode;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Devices, community members and data models stored and queried through the service access
 * layer on the in-memory database, with every shipped mapping loaded.
 */
public class ServiceAccessInterfaceDBTest {

	private static ServiceAccessInterface sal;
	private static CPCommonIOSRouter router;

	@BeforeClass
	public static void setUp() throws Exception {
		// Set before ServiceAccessInterface is first obtained. The named in-memory database lasts
		// while the JVM runs, so tests see each other's rows.
		System.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:saltest");
		sal = ServiceAccessInterface.getInstance();
		CPCommunityDirector director = CPCommunityDirector.getInstance();
		director.addCommunity("Lab");
		director.setActiveCommunity(director.getCommunity("Lab"));
		router = new CPCommonIOSRouter("router", "127.0.0.1");
		// The router is stored once here, and dataModelRoundTripWithObjectTracking hangs its
		// CallHome on it.
		sal.persistDevice(router, Command.OPERATION_TYPE.CREATE);
	}

	/**
	 * Wraps a CallHome in a command and runs the matching DAO call inside a transaction. Any type
	 * other than CREATE or UPDATE goes to markAsDeleted, so the row stays with its deleted flag
	 * set.
	 */
	private static void run(Command.OPERATION_TYPE type, CallHome callHome) throws Exception {
		Command command = new Command();
		command.setManagedResource(callHome);
		command.setOperationType(type);
		sal.startTransaction();
		if (type == Command.OPERATION_TYPE.CREATE) {
			CounterPointDBDAO.create(command);
		} else if (type == Command.OPERATION_TYPE.UPDATE) {
			CounterPointDBDAO.update(command);
		} else {
			CounterPointDBDAO.markAsDeleted(command);
		}
		sal.stopTransaction();
	}

	/**
	 * Maps members to their host IPs so membership can be checked with contains.
	 */
	private static List<String> addresses(List<CPCommunityMember> members) {
		List<String> result = new java.util.ArrayList<String>();
		for (CPCommunityMember m : members) {
			result.add(m.getHostIPAddress());
		}
		return result;
	}

	@Test
	public void communityMemberAndDeviceAreStored() throws Exception {
		CPCommunityMember member = new CPCommunityMember("Lab", "127.0.0.2");
		sal.persistDevice(member, Command.OPERATION_TYPE.CREATE);
		assertTrue(addresses(sal.getAllCommunityMembers()).contains("127.0.0.2"));
		assertFalse(sal.getAllDevices().isEmpty());
		// Deleting through persistDevice must drop the member from getAllCommunityMembers.
		sal.persistDevice(member, Command.OPERATION_TYPE.DELETE);
		assertFalse(addresses(sal.getAllCommunityMembers()).contains("127.0.0.2"));
	}

	@Test
	public void storedMembersAreRestoredIntoTheirCommunity() throws Exception {
		sal.persistDevice(new CPCommunityMember("Field", "127.0.0.9"), Command.OPERATION_TYPE.CREATE);
		// Removing the community from the director leaves the stored member. The restore thread
		// must rebuild Field from the database.
		CPCommunityDirector.getInstance().removeCommunity("Field");

		// run is called directly rather than through start, so the restore finishes on this thread
		// before the assertion.
		new CPEngineDBRestoreThread().run();
		assertEquals("127.0.0.9", CPCommunityDirector.getInstance().getCommunity("Field")
				.getMemberByIPAddress("127.0.0.9").getHostIPAddress());
	}

	@Test
	public void dataModelRoundTripWithObjectTracking() throws Exception {
		CallHome callHome = new CallHome();
		callHome.setDevice(router);
		// The apostrophe must survive storage and the round trip unchanged.
		callHome.setEmail("o'brien@example.com");
		run(Command.OPERATION_TYPE.CREATE, callHome);
		// Creating through the DAO also writes exactly one ObjectTracker row for the resource's
		// OID.
		assertEquals(1, sal.Query("from ObjectTracker as ot where ot.managedResourceOID = " + callHome.getOID()).size());

		callHome.setProfile("p1");
		run(Command.OPERATION_TYPE.UPDATE, callHome);
		// isDeleted = false keeps only live rows, and the device OID keeps only this test's
		// router.
		List found = sal.Query("from CallHome where profile = 'p1' and isDeleted = false and device.OID=" + router.getOID());
		assertEquals("o'brien@example.com", ((CallHome) found.get(0)).getEmail());

		run(Command.OPERATION_TYPE.DELETE, callHome);
		// After the soft delete, no live CallHome with profile p1 remains.
		assertTrue(sal.Query("from CallHome where isDeleted = false and profile = 'p1'").isEmpty());
	}

	@Test
	public void demoModeFlagIsReadFromItsMapping() throws Exception {
		DemoMode demo = new DemoMode();
		demo.setHostName("CISCO-887-1");
		demo.setCommunityName("Lab");
		demo.setOfflineMode(true);
		sal.startTransaction();
		// DemoMode is stored without object tracking. isApplicationInOfflineMode must follow the
		// stored flag, first true, then false after the update.
		CounterPointDBDAO.createWithoutObjectTracking(demo);
		sal.stopTransaction();
		assertTrue(ServiceAccessInterface.isApplicationInOfflineMode());

		demo.setOfflineMode(false);
		sal.startTransaction();
		CounterPointDBDAO.updateWithoutObjectTracking(demo);
		sal.stopTransaction();
		assertFalse(ServiceAccessInterface.isApplicationInOfflineMode());
	}
}
