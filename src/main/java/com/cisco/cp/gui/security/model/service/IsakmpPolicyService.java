/*
 * Converts ISAKMP policy records held through ServiceAccessInterface into IsakmpPolicyUIBean
 * objects for the UI, and turns edited beans back into records. Reads either query all policies
 * for the current device or fetch one by oid, then copy fields across, with SecurityAlgorithmUtil
 * translating algorithm values to and from strings. Writes take one of two routes: updateItem and
 * deleteItem persist a one-command batch at once, while getUpdatedItem and getUpdatedItemList
 * return unpersisted Command objects for the caller to batch. An oid of 0 marks a policy that does
 * not yet exist, both when a template is fetched and when it is saved.
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.IsakmpPolicy;
import com.cisco.cp.engine.security.vpn.isakmp.util.IsakmpPolicyAvailableAlgorithmUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.security.model.service.util.SecurityAlgorithmUtil;
import com.cisco.cp.gui.security.view.beans.IsakmpPolicyUIBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class IsakmpPolicyService implements UIServiceInterface{

	/**
	 * Returns null; new policies are created by passing a bean with oid 0 to updateItem or
	 * getUpdatedItem.
	 */
	public Object createItem(Object itm) throws Exception {
		return null;
	}

	/**
	 * Looks the record up by oid and IsakmpPolicy's canonical class name; callers treat a null
	 * result as no such policy.
	 */
	private static IsakmpPolicy getIsakmpPolicyFromDB(CPNetworkEntity device, int oid) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		return (IsakmpPolicy)sal.findByIDandType(oid, IsakmpPolicy.class.getCanonicalName());
	}
	/**
	 * Returns false without persisting when the oid matches no policy; otherwise the result is
	 * whatever persist reports for the DELETE command.
	 */
	private static boolean deleteIsakmpPolicyBean(int oid) throws CPException{
		CPNetworkEntity device = getDevice();
		IsakmpPolicy policy =  getIsakmpPolicyFromDB(device, oid);
		if (policy == null) return false;
		return persistManagedResource(policy, Command.OPERATION_TYPE.DELETE, device);
	}
	/**
	 * Null or any other bean type is rejected with CPException. Other exceptions are rewrapped as
	 * CPException carrying only the message, so callers see just CPException.
	 */
	public boolean deleteItem(Object itm) throws Exception {
		try {			
			if ( (itm == null) || !(itm instanceof IsakmpPolicyUIBean)) {
				throw new CPException("Invalid object to deleteItem "+itm);
			}
			IsakmpPolicyUIBean bean = (IsakmpPolicyUIBean) itm;
			return deleteIsakmpPolicyBean(bean.getOid());
		}
		catch(CPException err_cpe) {
			throw err_cpe;
		}
		catch(Exception err) {
			throw new CPException(err.getMessage());
		}		
	}

	/**
	 * The first argument only has to be an IsakmpPolicyUIBean; its contents are not read, and the
	 * list always comes from the current device's policies.
	 */
	public List getAllItems(List args) throws Exception {
		try {		
			if ( (args == null) || (args.size()==0) || !(args.get(0) instanceof IsakmpPolicyUIBean)) {
				throw new CPException("Invalid argument to getAllItems in IsakmpPolicyService");
			}
			return getIsakmpPolicyUIBeans();
		}
		catch(CPException err_cpe) {
			throw err_cpe;
		}
		catch(Exception err) {
			throw new CPException(err.getMessage());
		}
	}

	/**
	 * The "oid" entry must be an Integer; a wrong type fails the cast and is rewrapped as
	 * CPException. Oid 0 yields a template for a new policy; any other oid yields the loaded bean,
	 * or null when no record matches.
	 */
	public Object getItem(Map id) throws Exception {
		try {
			Integer oid = (Integer) id.get("oid");
			if (oid == null) {
				throw new CPException("OID is null in the map passed to getItem");
			}			
			if (oid.intValue()==0) 
				return get_new_isakmp_policy();
			return get_isakmp_policy(oid.intValue());
		}
		catch(CPException err_cpe) {
			throw err_cpe;
		}
		catch(Exception err) {
			throw new CPException(err.getMessage());
		}
	}

	/**
	 * Builds a new record from the bean's strings and persists a CREATE at once. Unlike
	 * copy_from_UI_bean, it also copies the Easy VPN server trigger flag; the field mapping must
	 * stay in step with createIsakmpPolicyCmd.
	 */
	private boolean createIsakmpPolicy(IsakmpPolicyUIBean bean) throws CPException{		
		CPNetworkEntity device = getDevice();		
		IsakmpPolicy policy = new IsakmpPolicy();
		policy.setPriority(bean.getPriority());
		policy.setLifeTime(bean.getLifetime());
		policy.setTriggerEasyVPNServerBusinessLogic(bean.getTriggerEasyVPNServerBusinessLogic());
		policy.setHashAlgoType(SecurityAlgorithmUtil.get_hash_method_from_string(bean.getHash()));
		policy.setAuthMethodType(SecurityAlgorithmUtil.get_auth_method_from_string(bean.getAuth()));
		policy.setEncrAlgoType(SecurityAlgorithmUtil.get_encr_method_from_string(bean.getEncryption()));
		policy.setDhGroupType(SecurityAlgorithmUtil.get_dh_group_from_string(bean.getDh()));
		return persistManagedResource(policy, Command.OPERATION_TYPE.CREATE, device);
	}

	/**
	 * Returns false without persisting if either argument is null. A device already set on the
	 * resource is kept, and the passed one is used only when none is set. The single command goes
	 * in a one-element array, and the result is persist's return value.
	 */
	private static boolean persistManagedResource(ManagedResource mrInstance, 
			Command.OPERATION_TYPE type, CPNetworkEntity device) throws CPException{
		if(mrInstance == null || device == null){
			return false;
		}
		if(mrInstance.getDevice() == null){
			mrInstance.setDevice(device);
		}
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);		
		cmdOne.setOperationType(type);
		Command[] commands = new Command[1];
		commands[0] = cmdOne;
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		return sInterface.persist(commands);
	}

	/**
	 * Prepares a command exactly as persistManagedResource does but returns it unpersisted (null
	 * on null input), so that several can be sent together.
	 */
	private static Command getCommand(ManagedResource mrInstance, 
			Command.OPERATION_TYPE type, CPNetworkEntity device) throws CPException{
		if(mrInstance == null || device == null){
			return null;
		}
		if(mrInstance.getDevice() == null){
			mrInstance.setDevice(device);
		}
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);		
		cmdOne.setOperationType(type);
		return cmdOne;
	}

	/**
	 * Same field mapping as createIsakmpPolicy, but returns a CREATE command instead of persisting
	 * it.
	 */
	private Command createIsakmpPolicyCmd(IsakmpPolicyUIBean bean) throws CPException{		
		CPNetworkEntity device = getDevice();		
		IsakmpPolicy policy = new IsakmpPolicy();
		policy.setPriority(bean.getPriority());
		policy.setLifeTime(bean.getLifetime());
		policy.setTriggerEasyVPNServerBusinessLogic(bean.getTriggerEasyVPNServerBusinessLogic());
		policy.setHashAlgoType(SecurityAlgorithmUtil.get_hash_method_from_string(bean.getHash()));
		policy.setAuthMethodType(SecurityAlgorithmUtil.get_auth_method_from_string(bean.getAuth()));
		policy.setEncrAlgoType(SecurityAlgorithmUtil.get_encr_method_from_string(bean.getEncryption()));
		policy.setDhGroupType(SecurityAlgorithmUtil.get_dh_group_from_string(bean.getDh()));
		return getCommand(policy, Command.OPERATION_TYPE.CREATE, device);
	}

	/**
	 * Returns null for oid below 1, for an unknown oid, or when nothing changed;
	 * getUpdatedItemList drops nulls. The loaded record is changed in place before the UPDATE
	 * command wraps it.
	 */
	private Command editIsakmpPolicyCmd(IsakmpPolicyUIBean bean) throws CPException{
		if (bean.getOid() < 1) 
			return null;
		CPNetworkEntity device = getDevice();
		IsakmpPolicy policy = getIsakmpPolicyFromDB(device, bean.getOid());
		if (null== policy) 
			return null;
		if (!has_policy_changed(policy, bean)) 
			return null;
		copy_from_UI_bean(policy, bean);
		return getCommand(policy, Command.OPERATION_TYPE.UPDATE, device);	
	}
	
	/**
	 * A non-bean, including null, fails the instanceof test and raises CPException. Oid 0 gives a
	 * CREATE command; a negative oid reaches the edit path and yields null.
	 */
	public Command getUpdatedItem(Object itm) throws Exception{
		try {
			if (!(itm instanceof IsakmpPolicyUIBean)) {
				throw new CPException("Invalid object to updateItem "+itm);
			}
			IsakmpPolicyUIBean bean = (IsakmpPolicyUIBean) itm;
			if (bean.getOid() == 0) 
				return createIsakmpPolicyCmd(bean);
			return editIsakmpPolicyCmd(bean);
		}
		catch(CPException err_cpe) {
			throw err_cpe;
		}
		catch(Exception err) {
			throw new CPException(err.getMessage());
		}
	}

	/**
	 * Keeps input order and skips null commands. Example: three beans where the second is
	 * unchanged give a two-element array holding the first and third commands. The first exception
	 * aborts the whole list.
	 */
	public AbstractCommand[] getUpdatedItemList(ArrayList itmList) throws Exception{			
		ArrayList cmds = new ArrayList();
		for(int i=0; i<itmList.size(); i++) {
			Command cmd = getUpdatedItem(itmList.get(i));
			if (cmd !=null) {
				cmds.add(cmd);
			}
		}
		// Sized to the kept commands, so the array has no null slots.
		AbstractCommand[] newCommands = new AbstractCommand[cmds.size()];
		for(int i=0; i<cmds.size(); i++) {
			newCommands[i] = (AbstractCommand)cmds.get(i);
		}
		return newCommands;		
	}

	
	/**
	 * True if any of six fields differs: priority, encryption, hash, lifetime, auth method or DH
	 * group, with bean strings converted before comparison.
	 */
	private boolean has_policy_changed(IsakmpPolicy policy, IsakmpPolicyUIBean bean) {
		return (	(policy.getPriority() != bean.getPriority()) ||
				(policy.getEncrAlgoType() != SecurityAlgorithmUtil.get_encr_method_from_string(bean.getEncryption())) ||
				(policy.getHashAlgoType() != SecurityAlgorithmUtil.get_hash_method_from_string(bean.getHash())) ||
				(policy.getLifeTime() != bean.getLifetime()) ||
				(policy.getAuthMethodType() != SecurityAlgorithmUtil.get_auth_method_from_string(bean.getAuth())) ||
				(policy.getDhGroupType() != SecurityAlgorithmUtil.get_dh_group_from_string(bean.getDh())) 
			);
	}

	/**
	 * Writes the same six fields that has_policy_changed compares; the two methods must be changed
	 * together.
	 */
	private void copy_from_UI_bean(IsakmpPolicy policy, IsakmpPolicyUIBean bean) {
		policy.setPriority(bean.getPriority());
		policy.setEncrAlgoType(SecurityAlgorithmUtil.get_encr_method_from_string(bean.getEncryption()));
		policy.setHashAlgoType(SecurityAlgorithmUtil.get_hash_method_from_string(bean.getHash()));
		policy.setLifeTime(bean.getLifetime());
		policy.setAuthMethodType(SecurityAlgorithmUtil.get_auth_method_from_string(bean.getAuth()));
		policy.setDhGroupType(SecurityAlgorithmUtil.get_dh_group_from_string(bean.getDh()));
	}
	
	/**
	 * False for oid below 1 or an unknown oid. An unchanged policy returns true without
	 * persisting, so no change counts as success; otherwise an UPDATE is persisted.
	 */
	private boolean editIsakmpPolicy(IsakmpPolicyUIBean bean) throws CPException {
		if (bean.getOid() < 1) 
			return false;
		CPNetworkEntity device = getDevice();
		IsakmpPolicy policy = getIsakmpPolicyFromDB(device, bean.getOid());
		if (null== policy) 
			return false;
		if (!has_policy_changed(policy, bean)) 
			return true;
		copy_from_UI_bean(policy, bean);
		return persistManagedResource(policy, Command.OPERATION_TYPE.UPDATE, device);		
	}

	public boolean updateItem(Object itm) throws Exception {
		try {
			if (!(itm instanceof IsakmpPolicyUIBean)) {
				throw new CPException("Invalid object to updateItem "+itm);
			}
			IsakmpPolicyUIBean bean = (IsakmpPolicyUIBean) itm;
			if (bean.getOid() == 0) 
				return createIsakmpPolicy(bean);
			return editIsakmpPolicy(bean);
		}
		catch(CPException err_cpe) {
			throw err_cpe;
		}
		catch(Exception err) {
			throw new CPException(err.getMessage());
		}
	}

	/**
	 * Returns false; changes are applied through the single-argument updateItem.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes)throws Exception {		
		return false;
	}
	/**
	 * Returns an empty list when the device has no policies. These beans do not get the
	 * available-algorithm lists that get_isakmp_policy adds.
	 */
	private List getIsakmpPolicyUIBeans() throws CPException{
		List<CPUIBean> beans = new ArrayList<>();
		List listOfPolicies = getIsakmpPoliciesFromDB(getDevice());
		if ((listOfPolicies == null) || (listOfPolicies.size() == 0)) {
			return beans;
		}
		IsakmpPolicyUIBean bean = null;
		IsakmpPolicy policy = null;
		for(int i=0; i<listOfPolicies.size(); i++) {
			policy = (IsakmpPolicy) listOfPolicies.get(i);
			bean = new IsakmpPolicyUIBean();
			copy_object_to_bean(policy, bean);			
			beans.add(bean);
		}
		return beans;
	}
	/**
	 * An empty IsakmpPolicy carrying only the device serves as the query example for
	 * getAllObjects.
	 */
	private static List getIsakmpPoliciesFromDB(CPNetworkEntity device) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		IsakmpPolicy policy = new IsakmpPolicy();
		policy.setDevice(device);
		return sal.getAllObjects(policy);
	}
	private static CPNetworkEntity getDevice() {
		return UIUtils.getDevice();
	}
	/**
	 * Oid 0 makes the update paths create this policy. Priority comes from getNextPriority and may
	 * be -1.
	 */
	private IsakmpPolicyUIBean get_new_isakmp_policy() {
		getDevice();
		IsakmpPolicyUIBean bean = new IsakmpPolicyUIBean();		
		bean.setOid(0);
		bean.setPriority(getNextPriority());
		copy_avail_alg_info(bean);
		return bean;
	}
	// Lowest free priority in 1..9999, -1 if none is free or lookup fails
	private int getNextPriority() {
		try {
			List listOfPolicies = getIsakmpPoliciesFromDB(getDevice());
			if ((listOfPolicies == null) || (listOfPolicies.size() == 0)) {
				return 1;
			}			
			// Keyed by priority, so duplicate priorities collapse to one entry.
			Hashtable table = new Hashtable();
			IsakmpPolicy policy = null;
			for(int i=0; i<listOfPolicies.size(); i++) {
				policy = (IsakmpPolicy) listOfPolicies.get(i);
				table.put(new Integer(policy.getPriority()), new Integer(policy.getPriority()));				
			}
			// Scans upward from 1 for the first unused value. Example: existing priorities 1, 2, 4
			// give 3, and priorities 1, 2, 3 give 4.
			for(int i=1; i<10000; i++) {
				if (null == table.get(new Integer(i)))
					return i;
			}
			return -1;		
		}catch(Exception filler) {filler.printStackTrace(); return -1;}
	}
	
	/**
	 * Same lookup as getIsakmpPolicyFromDB.
	 */
	private IsakmpPolicy get_isakmp_policy_from_db(CPNetworkEntity device, int oid) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		return (IsakmpPolicy) sal.findByIDandType(oid, IsakmpPolicy.class.getCanonicalName());
	}
	/**
	 * Returns null when the oid matches no record, and getItem passes that null on.
	 */
	private IsakmpPolicyUIBean get_isakmp_policy(int oid) throws CPException {
		CPNetworkEntity device = getDevice();
		IsakmpPolicy policy = get_isakmp_policy_from_db(device, oid);
		if (null== policy) 
			return null;
		IsakmpPolicyUIBean bean = new IsakmpPolicyUIBean();		
		copy_object_to_bean(policy, bean);
		copy_avail_alg_info(bean);
		return bean;		
	}
	
	/**
	 * The auth and hash lists are fetched without the device, while DH and encryption depend on
	 * it. Any failure is printed and swallowed, so lists set before the failing call stay and
	 * later ones stay unset.
	 */
	private void copy_avail_alg_info(IsakmpPolicyUIBean bean) {
		try {
			bean.setAvailableAuth(IsakmpPolicyAvailableAlgorithmUtil.getAuthAlgorithms());
			bean.setAvailableDh(IsakmpPolicyAvailableAlgorithmUtil.getDHAlgorithms(getDevice()));
			bean.setAvailableEncryption(IsakmpPolicyAvailableAlgorithmUtil.getEncryptionAlgorithms(getDevice()));
			bean.setAvailableHash(IsakmpPolicyAvailableAlgorithmUtil.getHashAlgorithms());
		}catch(Exception filler) {filler.printStackTrace(); }
	}
	/**
	 * Reverse of copy_from_UI_bean: algorithm values become display strings, and the oid is copied
	 * so that a later save edits this record.
	 */
	private void copy_object_to_bean(IsakmpPolicy policy, IsakmpPolicyUIBean bean) {
		bean.setOid(policy.getOID());
		bean.setPriority(policy.getPriority());
		bean.setLifetime(policy.getLifeTime());
		bean.setEncryption(SecurityAlgorithmUtil.get_encr_method_string(policy.getEncrAlgoType()));
		bean.setHash(SecurityAlgorithmUtil.get_hash_method_string(policy.getHashAlgoType()));
		bean.setDh(SecurityAlgorithmUtil.get_dh_group_string(policy.getDhGroupType()));
		bean.setAuth(SecurityAlgorithmUtil.get_auth_method_string(policy.getAuthMethodType()));
	}
	/**
	 * Returns a new empty list.
	 */
	private List getIsakmpAlgorithmsBeans() throws CPException{
		List<CPUIBean> beans = new ArrayList<>();
		return beans;
	}

}
