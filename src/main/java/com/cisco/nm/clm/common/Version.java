package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The version of the license manager server.
 */
public class Version implements Serializable {
}
