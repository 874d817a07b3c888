/*
 * Holds four strings, login, passwd, ipAddr and enablePasswd, each null until set. Each getter and
 * setter goes through a read or write method that calls the installed FieldHandler, passing the
 * field name as a string. When no handler is set, these methods fall back to plain field access.
 */
package com.cisco.cp.engine.datamodel;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class DeviceCredentials implements FieldHandled {
	
	/**
	 * Field initializers run before any handler can be installed, so these nulls are assigned
	 * directly.
	 */
	private String login = null;
	private String passwd = null;
	private String ipAddr = null;
	private String enablePasswd = null;
	/**
	 * Stays null until setFieldHandler is called, and while it is null every accessor reads and
	 * writes the four fields directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	/**
	 * @return Returns the ipAddr.
	 */
	public String getIpAddr() {
		return $javassist_read_ipAddr();
	}
	/**
	 * @param ipAddr The ipAddr to set.
	 */
	public void setIpAddr(String ipAddr) {
		$javassist_write_ipAddr(ipAddr);
	}
	/**
	 * @return Returns the login.
	 */
	public String getLogin() {
		return $javassist_read_login();
	}
	/**
	 * @param login The login to set.
	 */
	public void setLogin(String login) {
		$javassist_write_login(login);
	}
	/**
	 * @return Returns the passwd.
	 */
	public String getPasswd() {
		return $javassist_read_passwd();
	}
	/**
	 * @param passwd The passwd to set.
	 */
	public void setPasswd(String passwd) {
		$javassist_write_passwd(passwd);
	}
	/**
	 * @return Returns the enablePasswd.
	 */
	public String getEnablePasswd() {
		return $javassist_read_enablePasswd();
	}
	/**
	 * @param enablePasswd The enablePasswd to set.
	 */
	public void setEnablePasswd(String enablePasswd) {
		$javassist_write_enablePasswd(enablePasswd);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field access goes through the handler when one is installed (lazy loading)
	public String $javassist_read_login() {
		String login = this.login;
		if (getFieldHandler() == null) {
			return login;
		}
		// With a handler installed, the caller gets the handler's return value, which need not
		// match the stored field.
		return (String) getFieldHandler().readObject(this, "login", login);
	}

	public void $javassist_write_login(String login) {
		if (getFieldHandler() == null) {
			this.login = login;
			return;
		}
		// The handler sees the old and new values, and its return is what gets stored; the other
		// three write methods follow the same pattern.
		this.login = (String) getFieldHandler().writeObject(this, "login", this.login, login);
	}

	public String $javassist_read_passwd() {
		String passwd = this.passwd;
		if (getFieldHandler() == null) {
			return passwd;
		}
		return (String) getFieldHandler().readObject(this, "passwd", passwd);
	}

	public void $javassist_write_passwd(String passwd) {
		if (getFieldHandler() == null) {
			this.passwd = passwd;
			return;
		}
		this.passwd = (String) getFieldHandler().writeObject(this, "passwd", this.passwd, passwd);
	}

	public String $javassist_read_ipAddr() {
		String ipAddr = this.ipAddr;
		if (getFieldHandler() == null) {
			return ipAddr;
		}
		return (String) getFieldHandler().readObject(this, "ipAddr", ipAddr);
	}

	public void $javassist_write_ipAddr(String ipAddr) {
		if (getFieldHandler() == null) {
			this.ipAddr = ipAddr;
			return;
		}
		this.ipAddr = (String) getFieldHandler().writeObject(this, "ipAddr", this.ipAddr, ipAddr);
	}

	public String $javassist_read_enablePasswd() {
		String enablePasswd = this.enablePasswd;
		if (getFieldHandler() == null) {
			return enablePasswd;
		}
		return (String) getFieldHandler().readObject(this, "enablePasswd", enablePasswd);
	}

	public void $javassist_write_enablePasswd(String enablePasswd) {
		if (getFieldHandler() == null) {
			this.enablePasswd = enablePasswd;
			return;
		}
		this.enablePasswd = (String) getFieldHandler().writeObject(this, "enablePasswd", this.enablePasswd, enablePasswd);
	}

}
