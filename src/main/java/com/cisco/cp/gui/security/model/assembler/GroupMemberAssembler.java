package com.cisco.cp.gui.security.model.assembler;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.view.beans.GroupMemberBean;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

public class GroupMemberAssembler {

/**
 * Created on the first getInstance call. The private constructor leaves getInstance as the only
 * way to get an instance.
 */
static GroupMemberAssembler grpMemAssembler = null;
private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.security.model.assembler.GroupMemberAssembler");

private GroupMemberAssembler(){
	
}

public static GroupMemberAssembler getInstance(){
	
	if(null == grpMemAssembler){
		grpMemAssembler = new GroupMemberAssembler();
	}	
	return grpMemAssembler;
}

/**
 * API used to assemble  GroupMemberBean List from the GroupMember List 
 * 
 * 
 * @param grpMemBeanList
 * @param grpMemList
 */

public void assembleGroupMemberBeanList(List<GroupMemberBean> grpMemBeanList, List grpMemList){
	
	GroupMemberBean _bean = null;
	 Iterator _regIte = grpMemList.iterator();
	 GroupMember grpMem = null;
	 
	 while(_regIte.hasNext()){
		// Every element must be a GroupMember, or the cast throws. New beans are appended, and
		// existing entries are kept.
		grpMem = (GroupMember)_regIte.next();
		_bean = new GroupMemberBean();
		assembleGroupMemberBean(_bean, grpMem);
		grpMemBeanList.add(_bean);
	 }
	 	  
}
	

/**
 * API used to assemble GroupMemberBean  from the GroupMember Object  
 * 
 * 
 * @param _bean
 * @param grpMem
 */

public void assembleGroupMemberBean(GroupMemberBean _bean,GroupMember grpMem){
	
	cpLogger.debug("assembleGroupMemberBean  " + grpMem.getGroupName());
	_bean.setGroupName(grpMem.getGroupName());
	_bean.setGroupvalue(grpMem.getGroupID());
	_bean.setServerIPAddress(grpMem.getServerAddressList());
	// Requires getServerAddressList to return a non-null list, or size() throws.
	cpLogger.debug("assembleGroupMemberBean  getServerAddressList " + grpMem.getServerAddressList().size());
	_bean.setOid(grpMem.getOID());
	
}

/**
 *API used to assemble GroupMember from the GroupMemberBean Object 
 * 
 * 
 * @param grpMem
 * @param _bean
 */

public void assembleGroupMember(GroupMember grpMem , GroupMemberBean _bean){
	
	cpLogger.debug("_bean.getGroupName()   " + _bean.getGroupName());
	// A null or empty bean name leaves the name already on grpMem unchanged.
	if (_bean.getGroupName()!=null && _bean.getGroupName().length()>0){
		grpMem.setGroupName(_bean.getGroupName());
	}
	
	grpMem.setGroupID(_bean.getGroupvalue());
	grpMem.setServerAddressList(_bean.getServerIPAddress());
	// The OID is copied only when it is positive, so a zero or negative bean OID keeps grpMem's
	// own OID.
	if(_bean.getOid() > 0) 
		grpMem.setOID(_bean.getOid());
}


/**
 * Initially the group name pattern will be "CCP-GETVPNMEM" .
 * During checking the availability by calling getAllObjects() ,if that group name is already used then 
 * the pattern gets a suffix "-1", "-2", ...
 * Eg : "CCP-GETVPNMEM-1" will be the group name when the group name "CCP-GETVPNMEM" is used already.
 * 
 * return the available group name  
 * 
 */
public static String getAvailableGroupMemberName(){
	String groupNamePattern 	= 	"CCP-GETVPNMEM";
	String groupName 			= 	"CCP-GETVPNMEM";
	
	GroupMember	grpMem			 = 	new GroupMember();
	grpMem.setDevice(UIUtils.getDevice());

	boolean isNameUsed 			= 	false;
	List grpMemList 			= 	null ;
	
	ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();	

	// Get the list of group members currently configured
	try{    
		grpMemList = serviceInterface.getAllObjects(grpMem);	
	}
	catch(Exception e){
		e.printStackTrace();	
		// If the lookup fails, the base name is returned without any check for duplicates.
		return groupNamePattern;	
	}	
	if(grpMemList == null)
		return groupName;

	// Is the group name pattern in use? 
	isNameUsed = isGroupNameUsed(grpMemList , groupName );
	if(isNameUsed == false)
		return groupName;

	// pattern is in use. Generate a new pattern.
	for(int i = 1; isNameUsed == true; ){
		if(isGroupNameUsed(grpMemList , groupName ))
		{
			isNameUsed = true;
			groupName = groupNamePattern +"-"+ i;
			i++;
		}
		else{
			isNameUsed = false;
		}
	}
	cpLogger.debug("Generated Group Member name  is   " + groupName);
	return groupName;
}
/**
 * Method to search for a name in the list of existing GroupMember names.  
 * 
 * 
 * @param list
 * @param groupName
 * @return true if the name is already used
 */
private static boolean isGroupNameUsed(List list, String groupName){	
	Iterator itr = list.iterator();
	while(itr.hasNext()){
		GroupMember gdoi = (GroupMember) itr.next();			
		// Expects every member to have a non-null group name. The comparison is exact and
		// case-sensitive.
		if(gdoi.getGroupName().equals(groupName))
			return true;		
	}	
	return false;
}


}
