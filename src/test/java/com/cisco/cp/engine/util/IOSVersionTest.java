/*
 * Pins how IOSVersion orders IOS version strings. compareWith tells how the instance stands
 * against its argument: EARLIER, LATER or EQUAL. Versions order by major release, then the
 * maintenance number in parentheses, then the rebuild after the train. A version without
 * parentheses sorts before any standard one. isSupportedIOSVersion accepts or refuses whole
 * releases, and an unclosed parenthesis makes getInstance throw IllegalArgumentException.
 */
package com.cisco.cp.engine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IOSVersionTest {

	@Test
	public void ordersMajorThenMaintenanceThenTrain() {
		IOSVersion v = IOSVersion.getInstance("12.4(11)T");
		assertEquals(IOSVersion.LATER, v.compareWith("12.3(15)T"));
		assertEquals(IOSVersion.EARLIER, v.compareWith("12.4(15)T"));
		// Major, maintenance and train match. The argument's trailing rebuild number 2 makes it
		// later, so the instance is EARLIER.
		assertEquals(IOSVersion.EARLIER, v.compareWith("12.4(11)T2"));
		assertEquals(IOSVersion.EQUAL, v.compareWith("12.4(11)T"));
	}

	@Test
	public void rebuildLetterAndShadowSortAfterPlainRelease() {
		IOSVersion v = IOSVersion.getInstance("12.4(15)");
		assertEquals(IOSVersion.EARLIER, v.compareWith("12.4(15a)"));
		assertEquals(IOSVersion.EARLIER, v.compareWith("12.4(5.1.1)"));
	}

	@Test
	public void shadowReleasesCompareInterimAndColonFormDoesNotThrow() {
		assertEquals(IOSVersion.EARLIER, IOSVersion.getInstance("12.4(5.1.1)").compareWith("12.4(5.2.1)"));
		assertEquals(IOSVersion.LATER, IOSVersion.getInstance("12.4(5.2.1)").compareWith("12.4(5.1.1)"));
		// The colon form only has to parse and equal itself. No ordering between colon forms is
		// checked.
		assertEquals(IOSVersion.EQUAL, IOSVersion.getInstance("12.4(5:1)").compareWith("12.4(5:1)"));
	}

	@Test
	public void nonStandardVersionSortsBeforeStandard() {
		assertEquals(IOSVersion.EARLIER, IOSVersion.getInstance("4.0.14").compareWith("12.2(8)T"));
		// The order holds in both directions, so neither side's parse is the only one tested.
		assertEquals(IOSVersion.LATER, IOSVersion.getInstance("12.2(8)T").compareWith("4.0.14"));
	}

	@Test
	public void baseListSupportsReleasesFromTheBaseOfTheirTrain() {
		// The stand-in router's and switch's releases.
		assertTrue(IOSVersion.isSupportedIOSVersion("15.2(4)M3"));
		assertTrue(IOSVersion.isSupportedIOSVersion("12.2(55)SE9"));
		assertTrue(IOSVersion.isSupportedIOSVersion("12.4(15)T2"));
		// 12.4(11)T is refused while 12.4(15)T2 on the same train is accepted, so support depends
		// on more than the train.
		assertFalse(IOSVersion.isSupportedIOSVersion("12.4(11)T"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unbalancedParenthesisIsRejected() {
		IOSVersion.getInstance("12.4(15");
	}
}
