/*
 * A linked list of CPCommonState entries, each recording one allowed transition as previous state
 * (from) and current state (to). add skips pairs already present, and contains scans the list from
 * the start.
 */
package com.cisco.cp.common.state;

import java.util.LinkedList;

public class CPCommonStateList extends LinkedList {

	private String _name = null;

	public CPCommonStateList() {
	}

	public CPCommonStateList(String name) {
		_name = name;
	}

	public boolean contains(int fromState, int toState) {

		int size = size();

		for (int index = 0; index < size; index++) {

			CPCommonState cpneState = (CPCommonState)get(index);

			// The target comes first, then the source, matching add, which stores toState as
			// current and fromState as previous.
			if (cpneState.equals(toState, fromState))
				return true;
		}

		return false;
	}

	public boolean contains(CPCommonState cpneState) {
		return contains(cpneState.getPrevState(), cpneState.getState());
	}

	public void add(int fromState, int toState) {

        CPCommonState cpneState = new CPCommonState(toState, fromState);

		if (!(contains(cpneState)))
			add(cpneState);
	}
}
