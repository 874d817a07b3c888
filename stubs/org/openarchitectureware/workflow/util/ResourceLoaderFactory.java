/*
 * Stand-in for openArchitectureWare's org.openarchitectureware.workflow.util.ResourceLoaderFactory
 * (openArchitectureWare is not served by Maven Central). The loader it makes looks a name up on the
 * thread's class path first, then as a file relative to the working directory.
 */
package org.openarchitectureware.workflow.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class ResourceLoaderFactory {

	public static ResourceLoader createResourceLoader() {
		return new ResourceLoader() {
			public URL getResource(String path) {
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				if (loader == null) {
					loader = ResourceLoaderFactory.class.getClassLoader();
				}
				URL url = loader.getResource(path);
				if (url != null) {
					return url;
				}
				File file = new File(path);
				if (!file.exists()) {
					return null;
				}
				try {
					return file.toURI().toURL();
				} catch (MalformedURLException e) {
					return null;
				}
			}
		};
	}
}
