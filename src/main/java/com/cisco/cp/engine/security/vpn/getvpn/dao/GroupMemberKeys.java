/*
 * String keys for reading group member crypto configuration. The key server reader uses CRYPTO
 * from this set to select the top-level crypto commands.
 */
package com.cisco.cp.engine.security.vpn.getvpn.dao;

/**
 * Fields declared in an interface are implicitly static and final, so these are constants reached
 * as GroupMemberKeys.NAME.
 */
public interface GroupMemberKeys {
	public  final String CRYPTO="crypto";
	public  final String GDOI="gdoi";
	public  final String GROUP="group";
	public  final String IDENTITY="identity";
	public  final String ADDRESS="address";
	public  final String IPV4="ipv4";
	public  final String GROUP_NAME="group_name";
	public  final String ID_NUMBER="id_number";
	public  final String ID_ADDR="id_addr";
	public  final String NUMBER="number";
	public  final String SERVER="server";
	public  final String KEYSERVER_ADDR="keyserver_Address";
	public  final String MAP="map";
	public  final String CRYPTOMAP_NAME="gdoiCryptoName";
	public  final String SEQ_NUMBER="seq_number";
	public  final String SET="set";
	public  final String FAIL_CLOSE="fail-close";
	
	}
