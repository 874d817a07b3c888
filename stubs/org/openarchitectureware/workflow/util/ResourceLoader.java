/*
 * Stand-in for openArchitectureWare's org.openarchitectureware.workflow.util.ResourceLoader
 * (openArchitectureWare is not served by Maven Central): finds a resource by name.
 */
package org.openarchitectureware.workflow.util;

import java.net.URL;

public interface ResourceLoader {

	/** The resource's URL, or null when it is found neither on the class path nor as a file. */
	URL getResource(String path);
}
