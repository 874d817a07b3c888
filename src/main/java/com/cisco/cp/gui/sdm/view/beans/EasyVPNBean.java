package com.cisco.cp.gui.sdm.view.beans;

import java.util.Collection;

/**
 * Holds Easy VPN settings. The setters store values as given, with no checks, and the getters
 * return them unchanged.
 */
public class EasyVPNBean {

	/**
	 * The fields are package-private, so classes in this package can read or write them without
	 * the accessors.
	 */
	String _name;
	/**
	 * Collections are kept by reference, so changes the caller makes later show through the
	 * getters.
	 */
	Collection _servers;
	/**
	 * _mode, _server_assign_ip and _status are false until set; the String and Collection fields
	 * are null.
	 */
	boolean _mode;
	
	boolean _server_assign_ip;
	String _authentication;
	// Preshare key
	String _group_key;
	String _new_key;
	
	//Xauth 
	String _xauth_method;
	String _use_basic_http_auth;
	String _xauth_username;
	/**
	 * Stored and returned as a plain String, the same way as the other fields.
	 */
	String _xauth_password;
	
	// Interfaces
	Collection _inside_interface;
	Collection _outside_interface;
	
	String _tunnel_activation;
	String _activation_traffic_acl;
	String _extension_traffic_acl;
	Collection _extension_subnets;
	boolean _status;
	

	/**
	 * @return Returns the activation_traffic_acl.
	 */
	public String get_activation_traffic_acl() {
		return _activation_traffic_acl;
	}
	/**
	 * @param activation_traffic_acl The activation_traffic_acl to set.
	 */
	public void set_activation_traffic_acl(String activation_traffic_acl) {
		this._activation_traffic_acl = activation_traffic_acl;
	}
	/**
	 * @return Returns the authentication.
	 */
	public String get_authentication() {
		return _authentication;
	}
	/**
	 * @param authentication The authentication to set.
	 */
	public void set_authentication(String authentication) {
		this._authentication = authentication;
	}
	/**
	 * @return Returns the extension_subnets.
	 */
	public Collection get_extension_subnets() {
		return _extension_subnets;
	}
	/**
	 * @param extension_subnets The extension_subnets to set.
	 */
	public void set_extension_subnets(Collection extension_subnets) {
		this._extension_subnets = extension_subnets;
	}
	/**
	 * @return Returns the extension_traffic_acl.
	 */
	public String get_extension_traffic_acl() {
		return _extension_traffic_acl;
	}
	/**
	 * @param extension_traffic_acl The extension_traffic_acl to set.
	 */
	public void set_extension_traffic_acl(String extension_traffic_acl) {
		this._extension_traffic_acl = extension_traffic_acl;
	}
	/**
	 * @return Returns the group_key.
	 */
	public String get_group_key() {
		return _group_key;
	}
	/**
	 * @param group_key The group_key to set.
	 */
	public void set_group_key(String group_key) {
		this._group_key = group_key;
	}
	/**
	 * @return Returns the inside_interface.
	 */
	public Collection get_inside_interface() {
		return _inside_interface;
	}
	/**
	 * @param inside_interface The inside_interface to set.
	 */
	public void set_inside_interface(Collection inside_interface) {
		this._inside_interface = inside_interface;
	}
	/**
	 * @return Returns the mode.
	 */
	public boolean is_mode() {
		return _mode;
	}
	/**
	 * @param mode The mode to set.
	 */
	public void set_mode(boolean mode) {
		this._mode = mode;
	}
	/**
	 * @return Returns the name.
	 */
	public String get_name() {
		return _name;
	}
	/**
	 * @param name The name to set.
	 */
	public void set_name(String name) {
		this._name = name;
	}
	/**
	 * @return Returns the new_key.
	 */
	public String get_new_key() {
		return _new_key;
	}
	/**
	 * @param new_key The new_key to set.
	 */
	public void set_new_key(String new_key) {
		this._new_key = new_key;
	}
	/**
	 * @return Returns the outside_interface.
	 */
	public Collection get_outside_interface() {
		return _outside_interface;
	}
	/**
	 * @param outside_interface The outside_interface to set.
	 */
	public void set_outside_interface(Collection outside_interface) {
		this._outside_interface = outside_interface;
	}
	/**
	 * @return Returns the server_assign_ip.
	 */
	public boolean is_server_assign_ip() {
		return _server_assign_ip;
	}
	/**
	 * @param server_assign_ip The server_assign_ip to set.
	 */
	public void set_server_assign_ip(boolean server_assign_ip) {
		this._server_assign_ip = server_assign_ip;
	}
	/**
	 * @return Returns the servers.
	 */
	public Collection get_servers() {
		return _servers;
	}
	/**
	 * @param servers The servers to set.
	 */
	public void set_servers(Collection servers) {
		this._servers = servers;
	}
	/**
	 * @return Returns the status.
	 */
	public boolean is_status() {
		return _status;
	}
	/**
	 * @param status The status to set.
	 */
	public void set_status(boolean status) {
		this._status = status;
	}
	/**
	 * @return Returns the tunnel_activation.
	 */
	public String get_tunnel_activation() {
		return _tunnel_activation;
	}
	/**
	 * @param tunnel_activation The tunnel_activation to set.
	 */
	public void set_tunnel_activation(String tunnel_activation) {
		this._tunnel_activation = tunnel_activation;
	}
	/**
	 * @return Returns the use_basic_http_auth.
	 */
	public String get_use_basic_http_auth() {
		return _use_basic_http_auth;
	}
	/**
	 * @param use_basic_http_auth The use_basic_http_auth to set.
	 */
	public void set_use_basic_http_auth(String use_basic_http_auth) {
		this._use_basic_http_auth = use_basic_http_auth;
	}
	/**
	 * @return Returns the xauth_method.
	 */
	public String get_xauth_method() {
		return _xauth_method;
	}
	/**
	 * @param xauth_method The xauth_method to set.
	 */
	public void set_xauth_method(String xauth_method) {
		this._xauth_method = xauth_method;
	}
	/**
	 * @return Returns the xauth_password.
	 */
	public String get_xauth_password() {
		return _xauth_password;
	}
	/**
	 * @param xauth_password The xauth_password to set.
	 */
	public void set_xauth_password(String xauth_password) {
		this._xauth_password = xauth_password;
	}
	/**
	 * @return Returns the xauth_username.
	 */
	public String get_xauth_username() {
		return _xauth_username;
	}
	/**
	 * @param xauth_username The xauth_username to set.
	 */
	public void set_xauth_username(String xauth_username) {
		this._xauth_username = xauth_username;
	}

	
	
	
}
