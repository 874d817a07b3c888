/*
 * Command type that adds nothing to the base class's state.
 */
package com.cisco.cp.frwk.common.salcmd;

public class InternalCommand extends AbstractCommand {

}
