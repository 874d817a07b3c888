/*
 * Hands DAO classes a Hibernate Session taken from HibernateUtil.
 */
package com.cisco.cp.engine.dao;

import com.cisco.cp.dbutil.HibernateUtil;

import org.hibernate.Session;

public class BaseHibernateDAO {

	public Session getSession() {

		return HibernateUtil.getNewSession();
	}
}
