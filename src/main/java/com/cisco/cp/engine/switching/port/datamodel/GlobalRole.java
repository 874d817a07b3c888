package com.cisco.cp.engine.switching.port.datamodel;

/**
 * A global Smart Port macro applied to the whole switch (for example "cisco-cg-global"). It is
 * identified by its name only and has no attributes beyond those of SmartPortRole.
 */
public class GlobalRole extends SmartPortRole {

    public GlobalRole() {
        super();
    }
}
