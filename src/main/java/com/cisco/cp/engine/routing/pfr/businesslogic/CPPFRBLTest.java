/*
 * Test class holding one public int counter that starts at zero.
 */
package com.cisco.cp.engine.routing.pfr.businesslogic;

public class CPPFRBLTest {
    public int test = 0;

    CPPFRBLTest() {
    }
}
