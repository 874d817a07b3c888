/*
 * Raw LinkedList subclass that adds no members, so its elements are untyped Objects.
 */
package com.cisco.cp.common.frwk;

import java.util.LinkedList;

public class CPFrwkList extends LinkedList {
}
