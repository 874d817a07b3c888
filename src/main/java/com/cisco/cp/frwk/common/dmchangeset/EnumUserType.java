/*
 * Maps an enum to a single VARCHAR column by the constant's name, with SQL NULL both ways for a
 * null value. A subclass supplies the enum class.
 */
package com.cisco.cp.frwk.common.dmchangeset;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * Hibernate type that stores a Java enum constant by its name in a VARCHAR column.
 * A subclass names the enum class in its no-argument constructor.
 */
public class EnumUserType<E extends Enum<E>> implements UserType {

	private static final int[] SQL_TYPES = { Types.VARCHAR };

	private final Class<E> clazz;

	protected EnumUserType(Class<E> c) {
		this.clazz = c;
	}

	public int[] sqlTypes() {
		return SQL_TYPES;
	}

	public Class returnedClass() {
		return clazz;
	}

	public Object nullSafeGet(ResultSet resultSet, String[] names, Object owner) throws HibernateException, SQLException {
		String name = resultSet.getString(names[0]);
		// wasNull is read right after getString, as JDBC requires. A NULL column gives a null
		// property.
		if (resultSet.wasNull() || name == null) {
			return null;
		}
		// A stored name that matches no constant makes Enum.valueOf throw an
		// IllegalArgumentException.
		return Enum.valueOf(clazz, name);
	}

	public void nullSafeSet(PreparedStatement preparedStatement, Object value, int index) throws HibernateException, SQLException {
		if (value == null) {
			preparedStatement.setNull(index, Types.VARCHAR);
		} else {
			preparedStatement.setString(index, ((Enum) value).name());
		}
	}

	/**
	 * Enum constants are immutable single instances, so the copy, cache and merge methods below
	 * hand back the same object.
	 */
	public Object deepCopy(Object value) throws HibernateException {
		return value;
	}

	public boolean isMutable() {
		return false;
	}

	public Serializable disassemble(Object value) throws HibernateException {
		return (Serializable) value;
	}

	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached;
	}

	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return original;
	}

	public int hashCode(Object x) throws HibernateException {
		return x.hashCode();
	}

	/**
	 * Identity is enough here, since each constant exists once.
	 */
	public boolean equals(Object x, Object y) throws HibernateException {
		return x == y;
	}
}
