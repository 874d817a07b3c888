package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * A license that expires within the number of days asked for.
 */
public class ExpiringLicense implements Serializable {
}
