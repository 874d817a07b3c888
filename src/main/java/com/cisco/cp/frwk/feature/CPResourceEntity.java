/*
 * Serializable description of a resource given by its URL, type and name.
 */
package com.cisco.cp.frwk.feature;

import java.io.Serializable;
import java.net.URL;

public interface CPResourceEntity extends Serializable {

    public URL getResourceURL();

    public String getResourceType();

    public String getResourceName();

}
