package com.cisco.cp.dbutil;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;

/**
 * Holds the one Hibernate SessionFactory of the engine, built from hibernate.cfg.xml on the
 * class path. The database URL set there may be replaced by the system property
 * hibernate.connection.url (tests use an in-memory database this way).
 */
public class HibernateUtil {

	private static SessionFactory sessionFactory = null;

	/** Connection and dialect settings of hibernate.cfg.xml, without its mappings. */
	private static Properties settings = null;

	private HibernateUtil() {
	}

	private static Configuration configure() {
		Configuration cfg = new Configuration().configure();
		String url = System.getProperty(Environment.URL);
		if (url != null) {
			cfg.setProperty(Environment.URL, url);
		}
		return cfg;
	}

	/**
	 * Builds the SessionFactory on first use.
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			Configuration cfg = configure();
			settings = cfg.getProperties();
			sessionFactory = cfg.buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * The session bound to the current thread (current_session_context_class "thread"): it
	 * is closed when its transaction commits or rolls back.
	 */
	public static Session getCurrentSession() {
		return getSessionFactory().getCurrentSession();
	}

	/**
	 * A new session that the caller closes.
	 */
	public static Session getNewSession() {
		return getSessionFactory().openSession();
	}

	public static Session getSessionForMapper(String mappingHbm) {
		return getSessionForMapper(Collections.singletonList(mappingHbm));
	}

	/**
	 * Opens a session of a new SessionFactory that knows only the given mapping files (class
	 * path resources) and has the connection settings of hibernate.cfg.xml; the engine's own
	 * factory is not built. The caller closes the session and its factory.
	 */
	public static Session getSessionForMapper(List<String> mappingHbm) {
		Properties props;
		synchronized (HibernateUtil.class) {
			if (settings == null) {
				settings = configure().getProperties();
			}
			props = settings;
		}
		Properties copy = new Properties();
		copy.putAll(props);
		Configuration cfg = new Configuration().setProperties(copy);
		for (String hbm : mappingHbm) {
			cfg.addResource(hbm);
		}
		return cfg.buildSessionFactory().openSession();
	}
}
