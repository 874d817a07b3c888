package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The return-material-authorization (device replacement) job of a device.
 */
public class RMAJob implements Serializable {
}
