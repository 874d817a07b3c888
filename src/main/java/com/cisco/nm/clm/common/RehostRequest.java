package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * A request to move licenses from one device to another.
 */
public class RehostRequest implements Serializable {
}
