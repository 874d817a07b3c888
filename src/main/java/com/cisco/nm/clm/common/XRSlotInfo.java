package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The slot placement of a licensed feature.
 */
public class XRSlotInfo implements Serializable {
}
