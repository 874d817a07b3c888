package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * Feature information of a SAN-OS/DC-OS platform.
 */
public class SANOSDCOSFeatureInfo implements Serializable {
}
