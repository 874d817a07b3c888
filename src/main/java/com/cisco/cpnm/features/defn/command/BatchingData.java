/*
 * Marker type that adds no members beyond those inherited from NEAware.
 */
package com.cisco.cpnm.features.defn.command;

import com.cisco.cpnm.frmwrk.net.ne.NEAware;

public interface BatchingData extends NEAware {

}
