/*
 * Changeset built from an attribute id and its old and new values, which are passed unchanged to
 * Changeset.
 */
package com.cisco.cp.frwk.common.dmchangeset;

public class SimpleChangeset extends Changeset {

    public SimpleChangeset(int attrId, Object oldValue, Object newValue) {
        super(attrId, oldValue, newValue);
    }

}
