package com.cisco.cp.loader.ep;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.eclipse.core.runtime.spi.RegistryStrategy;

import com.cisco.cp.logger.CPLogger;

/**
 * CPExtensionRegistry serves the Eclipse extension registry to the plug-in loaders when no OSGi
 * runtime hosts them. It creates a plain (non-OSGi) registry, contributes every
 * plugins/&lt;plug-in id&gt;/plugin.xml found on the class path under that id, and makes it the
 * default registry, so that Platform.getExtensionRegistry() returns it. An OSGi runtime that
 * already serves a registry is left as it is.
 */
public class CPExtensionRegistry {
	private static final CPLogger _cpLogger =
		new CPLogger("com.cisco.cp.loader.ep.CPExtensionRegistry");

	private static final String PLUGINS_DIR = "plugins";

	private static final Object _masterToken = new Object();

	/**
	 * Returns the extension registry, creating and filling it on first use.
	 */
	public static synchronized IExtensionRegistry getRegistry() throws Exception {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry != null)
			return registry;
		final IExtensionRegistry created =
			RegistryFactory.createRegistry(new RegistryStrategy(null, null), _masterToken, null);
		for (String pluginId : findPluginIds()) {
			InputStream in = CPExtensionRegistry.class.getClassLoader()
				.getResourceAsStream(PLUGINS_DIR + "/" + pluginId + "/plugin.xml");
			try {
				created.addContribution(in, ContributorFactorySimple.createContributor(pluginId),
					false, pluginId, null, _masterToken);
			} finally {
				in.close();
			}
			_cpLogger.debug("-. contributed " + pluginId);
		}
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			public IExtensionRegistry getRegistry() {
				return created;
			}
		});
		return created;
	}

	/**
	 * The plug-in ids: the names of the folders under plugins/ that hold a plugin.xml, in each
	 * class-path folder or jar.
	 */
	private static TreeSet<String> findPluginIds() throws Exception {
		TreeSet<String> ids = new TreeSet<String>();
		Enumeration<URL> roots = CPExtensionRegistry.class.getClassLoader().getResources(PLUGINS_DIR);
		while (roots.hasMoreElements()) {
			URL root = roots.nextElement();
			if ("file".equals(root.getProtocol())) {
				File[] dirs = new File(root.toURI()).listFiles();
				for (int i = 0; dirs != null && i < dirs.length; i++) {
					if (new File(dirs[i], "plugin.xml").isFile())
						ids.add(dirs[i].getName());
				}
			} else if ("jar".equals(root.getProtocol())) {
				Enumeration<JarEntry> entries =
					((JarURLConnection) root.openConnection()).getJarFile().entries();
				while (entries.hasMoreElements()) {
					String[] parts = entries.nextElement().getName().split("/");
					if (parts.length == 3 && parts[0].equals(PLUGINS_DIR) && parts[2].equals("plugin.xml"))
						ids.add(parts[1]);
				}
			}
		}
		return ids;
	}
}
