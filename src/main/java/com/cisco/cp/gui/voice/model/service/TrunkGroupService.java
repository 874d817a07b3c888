package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.TrunkGroupMemberInfo;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.DialPlanEndPointUIUtil;
import com.cisco.cp.gui.voice.view.beans.TrunkGroupBean;
import com.cisco.cp.gui.voice.view.beans.TrunkGroupMemberInfoBean;
import com.cisco.cp.gui.voice.view.beans.TrunkGroupTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrunkGroupService implements UIServiceInterfaceEx {

	
	private static final CPLogger CP_LOGGER = new CPLogger("com.cisco.cp.gui.voice.model.service.TrunkGroupService");
	
	/**
	 * A zero-length array has no elements to change, so one instance is returned to every caller
	 * needing no commands.
	 */
	private static final Command[] EMPTY_COMMAND = new Command[0];
	
	@Override
	public List getAllItems(List args) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupService.getAllItems:->");
		try
		{
			// The single TrunkGroupTableBean only selects this table. Its contents are not read,
			// and every trunk group of the current device is returned.
			if(args == null || args.size()!=1 || !(args.get(0) instanceof TrunkGroupTableBean))
			{
				CP_LOGGER.error("Invalid argument to getAllItems in TrunkGroupService");
				throw getGenericUIException(null);				
			}
            return getTrunkGroupTableBeans();
                                        
		}
		catch(CPException e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw e;
		}
		catch(Exception e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw getGenericUIException(e);
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupService.getAllItems:<-");
		}
	}

	@Override
	public Object getItem(Map id) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupService.getItem:->");
		try
		{
			Integer oid = (Integer)id.get("oid");
			// Oid 0 requests a blank bean for the create form, and negative values are rejected. A
			// non-Integer value under "oid" fails the cast and is wrapped as the generic error
			// below.
			if(oid==null || oid.intValue()<0)
			{
				CP_LOGGER.error("OID value is invalid in the map passed to getItem");
				throw getGenericUIException(null);				
			}
			else if(oid.intValue()==0)
			{
				return getNewTrunkGroupBean();
			}
			else
			{
				return getTrunkGroupBean(oid);
			}
		
		}
		catch(CPException e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw e;
		}
		catch(Exception e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw getGenericUIException(e);
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupService.getItem:<-");
		
		}
	}

	/**
	 * Creation goes through updateItem with an oid of 0 or below, so this returns no commands.
	 */
	@Override
	public AbstractCommand[] createItem(Object itm) throws Exception
	{
		return EMPTY_COMMAND;
		
	}

	@Override
	public AbstractCommand[] deleteItems(Object[] beans) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupService.deleteItems:<-");
		try
		{
			// A null array yields no commands, while deleteItem rejects a null item with an error.
			if(beans==null)
			{
				return EMPTY_COMMAND;
			}
			else
			{
				return deleteTrunkGroupTableBeans(beans);
			}
		}
		catch(CPException e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw e;
		}
		catch(Exception e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw getGenericUIException(e);
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupService.deleteItems:<-");
		}
		
	}

	@Override
	public AbstractCommand[] deleteItem(Object itm) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupService.deleteItem:->");
		try
		{
			if(itm==null || !(itm instanceof TrunkGroupTableBean))
			{
				CP_LOGGER.error("Invalid argument to deleteItem in TrunkGroupService");
				throw getGenericUIException(null);				
			}
			return deleteTrunkGroupTableBean ((TrunkGroupTableBean)itm);
		}
		catch(CPException e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw e;
		}
		catch(Exception e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw getGenericUIException(e);
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupService.deleteItem:<-");
		}
	}

	@Override
	public AbstractCommand[] updateItem(Object itm) throws Exception
	{
		CP_LOGGER.trace("TrunkGroupService.updateItem:->");
		try
		{
			if(itm==null || !(itm instanceof TrunkGroupBean))
			{
				CP_LOGGER.error("Invalid argument to updateItem in TrunkGroupService");
				throw getGenericUIException(null);	
                			
			}
			TrunkGroupBean trunkGroupBean = (TrunkGroupBean)itm;
			// An oid of 0 or below means the bean came from getNewTrunkGroupBean and is created;
			// any positive oid is edited in place.
			return trunkGroupBean.getOid() <= 0 ? createTrunkGroupBean(trunkGroupBean) : editTrunkGroupBean(trunkGroupBean);
		}
		catch(CPException e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw e;
		}
		catch(Exception e)
		{
			CP_LOGGER.error(e.getMessage(),e);
			throw getGenericUIException(e);
		}
		finally
		{
			CP_LOGGER.trace("TrunkGroupService.updateItem:<-");
		}
	}

	/**
	 * Only the single-argument updateItem builds commands.
	 */
	@Override
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return EMPTY_COMMAND;
	}
	
	/**
	 * Constructs the managed objects for their TrunkGroup table presentation.
	 * 
	 * @return The list of beans that represents the trunk groups.
	 * @throws CPException If it cannot get the trunk groups from the database.
	 */
	private List<TrunkGroupTableBean> getTrunkGroupTableBeans() throws CPException
	{
        CP_LOGGER.trace("TrunkGroupService.getTrunkGroupTableBeans:->");
		List<TrunkGroupTableBean> trunkGroupTableBeans = new ArrayList<TrunkGroupTableBean>();
		List trunkGroups = getTrunkGroupsFromDB(getDevice());
		CP_LOGGER.debug( (trunkGroups==null?0:trunkGroups.size()) + " trunk groups retrieved.");
		// A null or empty result gives an empty list rather than null.
		if(trunkGroups == null || trunkGroups.size()==0)
		{
			return trunkGroupTableBeans;
		}
		
		TrunkGroupTableBean trunkGroupTableBean = null;
		TrunkGroup trunkGroup = null;
		for(int i=0;i<trunkGroups.size();i++)
		{
			trunkGroupTableBean = new TrunkGroupTableBean();
			trunkGroup = (TrunkGroup)trunkGroups.get(i);
			trunkGroupTableBean.setOid(trunkGroup.getOID().intValue());
			trunkGroupTableBean.setName(DBUtil.deescapeDBString(trunkGroup.getLabel()));
			trunkGroupTableBean.setHuntScheme(trunkGroup.getHuntScheme());
			trunkGroupTableBean.setMemberTrunks(toTrunkGroupMemberString(getTrunkGroupMemberInfoBeans(trunkGroup.getTrunkGroupMemberInfos())));
			
			trunkGroupTableBeans.add(trunkGroupTableBean);
		}
		
        CP_LOGGER.trace("TrunkGroupService.getTrunkGroupTableBeans:<-");
		return trunkGroupTableBeans;
	}
	/**
	 * Constructs the managed object for it's presentation.
	 * @return empty TrunkGroupBean(trunk group ui managed model presentation)
	 * @throws CPException If the available trunk group members cannot be retrieved from the database.
	 */
	private TrunkGroupBean getNewTrunkGroupBean() throws CPException
	{
		CP_LOGGER.trace("TrunkGroupService.getNewTrunkGroupBean:->");
		CPNetworkEntity device = getDevice();
		TrunkGroupBean trunkGroupBean = new TrunkGroupBean();
		trunkGroupBean.setOid(0);
        // A new trunk group starts with no members, and every unassigned end point on the device
        // is offered as available.
        trunkGroupBean.setAssociatedTrunkGroupMemberInfos(new ArrayList<>());
        trunkGroupBean.setAvailableTrunkGroupMemberInfos(getAvailableTrunkGroupMemberInfoBeans(device));
		CP_LOGGER.trace("TrunkGroupService.getNewTrunkGroupBean:<-");
		return trunkGroupBean;
	}
	/**
	 * Constructs the managed object for it's TrunkGroup presentation.
	 * @param oid The object id of the trunk group.
	 * @return The trunk group ui managed model presentation(TrunkGroupBean).
	 * @throws CPException The requested trunk group does not exist in the database or problem with getting the device instance.
	 */
	private TrunkGroupBean getTrunkGroupBean(Integer oid) throws CPException
	{
		CP_LOGGER.trace("TrunkGroupService.getTrunkGroupBean:->");
		CPNetworkEntity device = getDevice();
		TrunkGroup trunkGroup = getTrunkGroupFromDB(oid);
		if(trunkGroup==null)
		{
			CP_LOGGER.error("Trunk group with oid " + oid + " does not exist!");
			throw getGenericUIException(null);
		}
		TrunkGroupBean trunkGroupBean = new TrunkGroupBean();
		trunkGroupBean.setOid(trunkGroup.getOID().intValue());
		trunkGroupBean.setName(DBUtil.deescapeDBString(trunkGroup.getLabel()));
		trunkGroupBean.setHuntScheme(trunkGroup.getHuntScheme());
		trunkGroupBean.setAssociatedTrunkGroupMemberInfos(getTrunkGroupMemberInfoBeans(trunkGroup.getTrunkGroupMemberInfos()));
		trunkGroupBean.setAvailableTrunkGroupMemberInfos(getAvailableTrunkGroupMemberInfoBeans(device));
		CP_LOGGER.trace("TrunkGroupService.getTrunkGroupBean:<-");
		
		return trunkGroupBean;
	}
	/**
	 * Creates the Command objects necessary for deleting the requested trunk groups from the device.
	 * @param deleteTrunkGroupTableBeans The array of TrunkGroupTableBeans that needs to be deleted.
	 * @return New Command's which builds proper request for trunk group managed object.
	 * @throws CPException If the requested trunk group does not exist or problem in getting the device instance
	 */
	private static AbstractCommand[] deleteTrunkGroupTableBeans(Object[] deleteTrunkGroupTableBeans) throws CPException
	{
        CP_LOGGER.trace("TrunkGroupService.deleteTrunkGroupTableBeans:->");
		if(deleteTrunkGroupTableBeans==null || deleteTrunkGroupTableBeans.length == 0)
		{
			return EMPTY_COMMAND;
		}
		CPNetworkEntity device = getDevice();
		List<Command> commands = new ArrayList<Command>();
		TrunkGroup trunkGroup = null;
		TrunkGroupTableBean trunkGroupTableBean = null;
		// Every element must be a TrunkGroupTableBean, or the cast fails. One trunk group missing
		// from the database throws before any command is returned, so no command is returned for
		// any of the others either.
		for(int i=0;i<deleteTrunkGroupTableBeans.length;i++)
		{
			trunkGroupTableBean = (TrunkGroupTableBean)deleteTrunkGroupTableBeans[i];
			trunkGroup = getTrunkGroupFromDB(trunkGroupTableBean.getOid());
			if(trunkGroup==null)
			{
				CP_LOGGER.error("Trunk group " + trunkGroupTableBean.getName() + " cannot be found.");
				throw getGenericUIException(null);
			}
			commands.add(getCommand(trunkGroup, Command.OPERATION_TYPE.DELETE,device));
		}
        CP_LOGGER.trace("TrunkGroupService.deleteTrunkGroupTableBeans:<-");
		return commands.toArray(new Command[commands.size()]);
	}
	/**
	 * Creates the Command object necessary for deleting the requested trunk group from the device.
	 * @param deleteTrunkGroupTableBean The TrunkGroupTableBean that needs to be deleted.
	 * @return New Command which builds proper request for trunk group managed object for deleting an item.
	 * @throws CPException If the requested trunk group does not exist, or problem in getting the device instance
	 */
	private static AbstractCommand[] deleteTrunkGroupTableBean(TrunkGroupTableBean deleteTrunkGroupTableBean) throws CPException
	{
		CP_LOGGER.trace("TrunkGroupService.deleteTrunkGroupTableBean:->");
		CPNetworkEntity device = getDevice();
		List<Command> commands = new ArrayList<Command>();
		TrunkGroup trunkGroup = getTrunkGroupFromDB(deleteTrunkGroupTableBean.getOid());
		if(trunkGroup==null)
		{
			CP_LOGGER.error("Trunk group " + deleteTrunkGroupTableBean.getName() + " cannot be found.");
			throw getGenericUIException(null);
		}
		commands.add(getCommand(trunkGroup, Command.OPERATION_TYPE.DELETE,device));
        CP_LOGGER.trace("TrunkGroupService.deleteTrunkGroupTableBean:<-");
		return commands.toArray(new Command[commands.size()]);
	}
	/**
	 * Creates the Command object necessary for creating the requested trunk group on the device.
	 * @param trunkGroupBean The TrunkGroupBean that needs to be created.
	 * @return New Command which builds proper request for trunk group managed object for creating an item.
	 * @throws CPException If a member trunk cannot be found in the database.
	 */
	private static AbstractCommand[] createTrunkGroupBean(TrunkGroupBean trunkGroupBean) throws CPException
	{
		CP_LOGGER.trace("TrunkGroupService.createTrunkGroupBean:->");
		CPNetworkEntity device = getDevice();
		TrunkGroup trunkGroup = new TrunkGroup();
		// Labels are escaped on write and de-escaped on read in getTrunkGroupBean and
		// getTrunkGroupTableBeans. Both sides must change together or stored names will not
		// round-trip.
		trunkGroup.setLabel(DBUtil.escapeStringForDB(trunkGroupBean.getName()));
		trunkGroup.setHuntScheme(trunkGroupBean.getHuntScheme());
		List trunkGroupMemberBeans = trunkGroupBean.getAssociatedTrunkGroupMemberInfos();
		int numOfTrunkGroupMemberBeans = trunkGroupMemberBeans == null ? 0 : trunkGroupMemberBeans.size();
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		for(int i=0;i<numOfTrunkGroupMemberBeans;i++)
		{
			trunkGroupMemberInfo = getTrunkGroupMemberInfo((TrunkGroupMemberInfoBean)trunkGroupMemberBeans.get(i));
			// Associated members each become a new member info linked to its dial plan end point.
			// The bean's oid is not used here.
			if(trunkGroupMemberInfo != null)
			{
				trunkGroup.associateTrunkGroupMemberInfos(trunkGroupMemberInfo);
			}
		}
		Command[] commands = new Command[1];
		commands[0] = getCommand(trunkGroup, Command.OPERATION_TYPE.CREATE,device);
		CP_LOGGER.trace("TrunkGroupService.createTrunkGroupBean:<-");
		return commands;
	}
	/**
	 * Creates the Command object necessary for editing the requested trunk group on the device.
	 * @param trunkGroupBean The TrunkGroupBean that needs to be edited on the device.
	 * @return New Command which builds proper request for trunk group managed object for editing an item,
	 * or null if nothing has changed.
	 * @throws CPException  If the requested trunk group does not exist, or problem in getting the device instance.
	 */
	private static AbstractCommand[] editTrunkGroupBean(TrunkGroupBean trunkGroupBean) throws CPException
	{
		CP_LOGGER.trace("TrunkGroupService.editTrunkGroupBean:->");
		CPNetworkEntity device = getDevice();
		boolean isChanged = false;
		TrunkGroup trunkGroup = getTrunkGroupFromDB(trunkGroupBean.getOid());
		if(trunkGroup==null)
		{
			CP_LOGGER.error("Trunk group " + trunkGroupBean.getName() + " cannot be found.");
			throw getGenericUIException(null);
		}
		// Null-safe comparison of the hunt scheme: a stored null against a bean null counts as
		// unchanged, while a stored value against a bean null counts as a change.
		if( (trunkGroup.getHuntScheme() != null && !trunkGroup.getHuntScheme().equals(trunkGroupBean.getHuntScheme())) || (trunkGroup.getHuntScheme() == null && trunkGroupBean.getHuntScheme() != null)) 
		{
			isChanged = true;
			trunkGroup.setHuntScheme(trunkGroupBean.getHuntScheme());
		}
		//update added
		isChanged = updateAddedTrunkGroupMemberInfos(trunkGroupBean.getAssociatedTrunkGroupMemberInfos(), trunkGroup) || isChanged;
		//update edited
		isChanged = updateEditedTrunkGroupMemberInfos(trunkGroupBean.getAssociatedTrunkGroupMemberInfos(), trunkGroup) || isChanged;
		//update removed
		isChanged = updateRemovedTrunkGroupMemberInfos(trunkGroupBean.getAvailableTrunkGroupMemberInfos(), trunkGroup) || isChanged;
		

		// Stays null when nothing differs, so callers get null rather than an empty array for an
		// unchanged trunk group.
		Command[] commands = null;
		if(isChanged) {
			commands = new Command[1];
			commands[0] = getCommand(trunkGroup, Command.OPERATION_TYPE.UPDATE,device);
		}
		return commands;
	}
	/**
	 * Helper for formating trunk group bean presentation
	 * @param memberInfoBeans List of beans for trunk group members
	 * @return string of all members concatenated
	 */
	private static String toTrunkGroupMemberString(List<TrunkGroupMemberInfoBean> memberInfoBeans) {
		// Returns null for no members, otherwise names joined by ", ". For example, members A, B
		// and C give "A, B, C".
		String memberNames = null;
		if(memberInfoBeans!=null && memberInfoBeans.size()>0) {
			TrunkGroupMemberInfoBean memberInfoBean = null;
			memberNames = "";
			for( int j = 0; j < memberInfoBeans.size(); j++ ) {
				memberInfoBean = memberInfoBeans.get(j);
				if(j == 0) {
					memberNames = memberInfoBean.getName();
				} else if(j == 1) {
					memberNames = memberNames + ", " + memberInfoBean.getName();
				} else {
					memberNames = memberNames + ", " + memberInfoBean.getName();
				}
			}
		}
		return memberNames;
	}
	/**
	 * Returns list of beans for trunk group members
	 * @param trunkGroupMemberInfos Set of Engine objects
	 * @return the list of beans for trunk group members
	 */
	private static List<TrunkGroupMemberInfoBean> getTrunkGroupMemberInfoBeans(Set trunkGroupMemberInfos) 
	{
		List<TrunkGroupMemberInfoBean> trunkGroupMemberInfoBeans = new ArrayList<TrunkGroupMemberInfoBean>();
		// A null or empty set gives an empty list rather than null.
		if(trunkGroupMemberInfos == null || trunkGroupMemberInfos.size()==0) {
			return trunkGroupMemberInfoBeans;
		}
		TrunkGroupMemberInfoBean trunkGroupMemberInfoBean = null;
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		DialPlanEndPoint trunkGroupMember = null;
		Iterator trunkGroupMemberInfoIter = trunkGroupMemberInfos.iterator();
		while(trunkGroupMemberInfoIter.hasNext())
		{
			trunkGroupMemberInfo = (TrunkGroupMemberInfo)trunkGroupMemberInfoIter.next();
			trunkGroupMemberInfoBean = new TrunkGroupMemberInfoBean();
			trunkGroupMemberInfoBean.setOid(trunkGroupMemberInfo.getOID().intValue());
			trunkGroupMemberInfoBean.setPreference(trunkGroupMemberInfo.getPreference());
			trunkGroupMember = trunkGroupMemberInfo.getDialPlanEndPoint();
			trunkGroupMemberInfoBean.setName(DialPlanEndPointUIUtil.getTrunkGroupDialPlanEndPointName(trunkGroupMember));
			trunkGroupMemberInfoBean.setType(DialPlanEndPointUIUtil.getDialPlanEndPointType(trunkGroupMember));
			// trunkGroupMemberOid holds the dial plan end point OID, while oid holds the member
			// info OID. The update methods use them for different lookups.
			trunkGroupMemberInfoBean.setTrunkGroupMemberOid(trunkGroupMember.getOID().intValue());
			trunkGroupMemberInfoBeans.add(trunkGroupMemberInfoBean);
		}
		return trunkGroupMemberInfoBeans;
	}
	/**
	 * Returns list of beans for available trunk group members
	 * @param device device object
	 * @return list of beans for available trunk group members
	 * @throws CPException If can't retrieve objects from DB
	 */
	private static List<TrunkGroupMemberInfoBean> getAvailableTrunkGroupMemberInfoBeans(CPNetworkEntity device) throws CPException 
	{
		List<TrunkGroupMemberInfoBean> trunkGroupMemberInfoBeans = new ArrayList<TrunkGroupMemberInfoBean>();		
		List dialPlanEndPoints = DialPlanEndPointUIUtil.getTrunkGroupDialPlanEndPointsFromDB(device);
		if(dialPlanEndPoints == null || dialPlanEndPoints.size()==0) {
			return trunkGroupMemberInfoBeans;
		}
		//lookup assigned members: every dial plan end point is checked against the members
		//of every trunk group, and only the unassigned ones are offered as available
		List trunkGroups = getTrunkGroupsFromDB(device);
		DialPlanEndPoint dialPlanEndPoint = null;
		TrunkGroup trunkGroup = null; 
		Iterator trunkGroupMemberInfoIter = null;
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		TrunkGroupMemberInfoBean trunkGroupMemberInfoBean = null;
		boolean dialPlanEndPointUsed = false;
		for(int i=0;i<dialPlanEndPoints.size();i++)
		{
			dialPlanEndPointUsed = false;				
			dialPlanEndPoint =  (DialPlanEndPoint)dialPlanEndPoints.get(i);
			// The outer loop stops at the first trunk group that holds the end point.
			for(int j=0;dialPlanEndPointUsed == false && j<trunkGroups.size();j++)
			{
				trunkGroup = (TrunkGroup)trunkGroups.get(j);
				if(trunkGroup.getTrunkGroupMemberInfos() == null) continue;
				if( trunkGroup.getTrunkGroupMemberInfos().size() == 0) continue;
				trunkGroupMemberInfoIter = trunkGroup.getTrunkGroupMemberInfos().iterator();
				while(trunkGroupMemberInfoIter.hasNext())
				{
					trunkGroupMemberInfo = (TrunkGroupMemberInfo)trunkGroupMemberInfoIter.next();
					if(trunkGroupMemberInfo.getDialPlanEndPoint().getOID().intValue() == dialPlanEndPoint.getOID().intValue()){
						dialPlanEndPointUsed = true;
						break;
					}
				} 
			}
			if(dialPlanEndPointUsed == false)
			{
				trunkGroupMemberInfoBean = new TrunkGroupMemberInfoBean();
				// Oid 0 marks these beans as not yet members; the update methods rely on that.
				trunkGroupMemberInfoBean.setOid(0);
				trunkGroupMemberInfoBean.setPreference(null);
                trunkGroupMemberInfoBean.setName(DialPlanEndPointUIUtil.getTrunkGroupDialPlanEndPointName(dialPlanEndPoint));
                trunkGroupMemberInfoBean.setType(DialPlanEndPointUIUtil.getDialPlanEndPointType(dialPlanEndPoint));
                trunkGroupMemberInfoBean.setTrunkGroupMemberOid(dialPlanEndPoint.getOID());
                trunkGroupMemberInfoBeans.add(trunkGroupMemberInfoBean);
			}
		}
		return trunkGroupMemberInfoBeans;
	}
	/**
	 * Returns the new TrunkGroupMemberInfo object created from the trunkGroupMemberInfoBean
	 * @param trunkGroupMemberInfoBean
	 * @return Object representing the request for adding the member to a trunk group object
	 * @throws CPException If the requested member trunk cannot be found in the database
	 */
	private static TrunkGroupMemberInfo getTrunkGroupMemberInfo(TrunkGroupMemberInfoBean trunkGroupMemberInfoBean) throws CPException  {
		DialPlanEndPoint dialPlanEndPoint = DialPlanEndPointUIUtil.getDialPlanEndPointFromDB(trunkGroupMemberInfoBean.getTrunkGroupMemberOid());
		// A missing end point aborts the whole create or edit with the generic error, so this
		// method never returns null.
		if(dialPlanEndPoint==null) {
			CP_LOGGER.error("Could not find trunk " + trunkGroupMemberInfoBean.getName());
			throw getGenericUIException(null);
		}
		TrunkGroupMemberInfo trunkGroupMemberInfo = new TrunkGroupMemberInfo();
		// Only a positive preference is copied. A null, 0 or negative value leaves the new member
		// info without a preference.
		if( trunkGroupMemberInfoBean.getPreference() != null && trunkGroupMemberInfoBean.getPreference().intValue() > 0 ) {
			trunkGroupMemberInfo.setPreference( trunkGroupMemberInfoBean.getPreference() );
		}
		trunkGroupMemberInfo.associateDialPlanEndPoint(dialPlanEndPoint);
		return trunkGroupMemberInfo;
	}
	/**
	 * Returns the TrunkGroupMemberInfo from TrunkGroup
	 * @param trunkGroupMemberInfoBean TrunkGroupMemberInfoBean object
	 * @param trunkGroup trunk group object
	 * @return the TrunkGroupMemberInfo from TrunkGroup, or null if the trunk group has no such member
	 * @throws CPException 
	 */
	private static TrunkGroupMemberInfo getTrunkGroupMemberInfo(TrunkGroupMemberInfoBean trunkGroupMemberInfoBean, TrunkGroup trunkGroup) throws CPException  {
		Set trunkGroupMemberInfos = trunkGroup.getTrunkGroupMemberInfos();
		if( trunkGroupMemberInfos == null || trunkGroupMemberInfos.size() == 0 ) return null;
		Iterator trunkGroupMemberInfoIter = trunkGroupMemberInfos.iterator();
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		while( trunkGroupMemberInfoIter.hasNext() ) {
			trunkGroupMemberInfo = (TrunkGroupMemberInfo)trunkGroupMemberInfoIter.next();
			// Members not yet saved have no OID and cannot match a bean oid, so they are skipped.
			if(trunkGroupMemberInfo.getOID() == null) continue;
			// Matching uses the member info OID, not the dial plan end point OID held in
			// trunkGroupMemberOid.
			if(trunkGroupMemberInfo.getOID().intValue() == trunkGroupMemberInfoBean.getOid()) {
				return trunkGroupMemberInfo;
			}
		}
		return null;
	}
	/**
	 * Update added members
	 * @param associatedTrunkGroupMemberInfoBeans List of the objects member infos
	 * @param trunkGroup 
	 * @return boolean value indicating if the trunkgroup object has been changed
	 * @throws CPException  
	 */
	private static  boolean updateAddedTrunkGroupMemberInfos( List associatedTrunkGroupMemberInfoBeans, TrunkGroup trunkGroup ) throws CPException
	{
		boolean isChanged = false;
		if( associatedTrunkGroupMemberInfoBeans == null || associatedTrunkGroupMemberInfoBeans.size() == 0 ) return false;
		TrunkGroupMemberInfoBean trunkGroupMemberInfoBean = null;
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		int numOfAssociatedMembers = associatedTrunkGroupMemberInfoBeans.size();
		for( int i=0; i < numOfAssociatedMembers; i++ ) {
			trunkGroupMemberInfoBean = (TrunkGroupMemberInfoBean)associatedTrunkGroupMemberInfoBeans.get(i);
			// An oid below 1 marks a member the user has just added; available beans are built
			// with oid 0. Only these get a new member info object.
			if( trunkGroupMemberInfoBean.getOid() < 1 ) {
				trunkGroupMemberInfo = getTrunkGroupMemberInfo(trunkGroupMemberInfoBean);
				if( trunkGroupMemberInfo != null ) {
					isChanged = true;
					trunkGroup.associateTrunkGroupMemberInfos(trunkGroupMemberInfo);		
				}
			}
		}
		return isChanged;
	}
	/**
	 * Updates the preferences of the existing members that were edited
	 * @param associatedTrunkGroupMemberInfoBeans List of the associated member infos
	 * @param trunkGroup 
	 * @return boolean value indicating if the trunkgroup object has been changed
	 * @throws CPException  
	 */	
	private static  boolean updateEditedTrunkGroupMemberInfos( List associatedTrunkGroupMemberInfoBeans, TrunkGroup trunkGroup ) throws CPException
	{
		boolean isChanged = false;
		if( associatedTrunkGroupMemberInfoBeans == null || associatedTrunkGroupMemberInfoBeans.size() == 0 ) return false;
		TrunkGroupMemberInfoBean trunkGroupMemberInfoBean = null;
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		int numOfAssociatedMembers = associatedTrunkGroupMemberInfoBeans.size();
		for( int i=0; i < numOfAssociatedMembers; i++ ) {
			trunkGroupMemberInfoBean = (TrunkGroupMemberInfoBean)associatedTrunkGroupMemberInfoBeans.get(i);
			// Beans with an oid of 1 or more stand for members already saved in the group. Beans
			// with an oid below 1 are new and are handled by updateAddedTrunkGroupMemberInfos.
			if( trunkGroupMemberInfoBean.getOid() >= 1 ) {
				trunkGroupMemberInfo = getTrunkGroupMemberInfo( trunkGroupMemberInfoBean, trunkGroup );
				if( trunkGroupMemberInfo != null ) {
					// A null preference and 0 both mean "no preference". For example, a stored
					// null against a bean 0 is no change, while a stored 3 against a bean null
					// sets the stored preference back to null.
					int oldPreference = trunkGroupMemberInfo.getPreference() == null ? 0 : trunkGroupMemberInfo.getPreference().intValue();  
					int newPreference = trunkGroupMemberInfoBean.getPreference() == null ? 0 : trunkGroupMemberInfoBean.getPreference().intValue();
					if( oldPreference != newPreference ) {
						isChanged = true;
						trunkGroupMemberInfo.setPreference( newPreference == 0 ? null :Integer.valueOf(newPreference));
					}
				}
			}
		}
		return isChanged;
	}
	/**
	 * Removes the members that are now listed as available from the trunk group
	 * @param availableDialPlanEndPointInfoBeans  List of available trunk group member infos
	 * @param trunkGroup 
	 * @return boolean value indicating if the trunkgroup object has been changed
	 * @throws CPException  
	 */
	private static  boolean updateRemovedTrunkGroupMemberInfos( List availableDialPlanEndPointInfoBeans, TrunkGroup trunkGroup ) throws CPException {
		boolean isChanged = false;
		if( availableDialPlanEndPointInfoBeans == null || availableDialPlanEndPointInfoBeans.size() == 0 ) return false;
			
		TrunkGroupMemberInfoBean trunkGroupMemberInfoBean = null;
		TrunkGroupMemberInfo trunkGroupMemberInfo = null;
		int numOfAvailableMembers = availableDialPlanEndPointInfoBeans.size();
		for( int i=0; i < numOfAvailableMembers; i++ ) {
			trunkGroupMemberInfoBean = (TrunkGroupMemberInfoBean)availableDialPlanEndPointInfoBeans.get(i);
			// An available bean with an oid of 1 or more is a saved member that the user moved
			// back to the available list, so it is dissociated from the group. Beans with oid 0
			// were never members and are ignored.
			if( trunkGroupMemberInfoBean.getOid() >= 1 ) {
				trunkGroupMemberInfo = getTrunkGroupMemberInfo( trunkGroupMemberInfoBean, trunkGroup );
				if( trunkGroupMemberInfo != null ) {
					isChanged = true;
					trunkGroup.dissociateTrunkGroupMemberInfos( trunkGroupMemberInfo );
				}
			}
		}
		return isChanged;			
	}
	
	
	/**
	 * Utility method to get the requested trunk groups from the device.
	 * @param device The CPNetworkEntity instance for a device.
	 * @return The List of requested trunk groups.
	 * @throws CPException If there is problem getting the trunk groups from the database.
	 */
	private static List getTrunkGroupsFromDB(CPNetworkEntity device) throws CPException
	{
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// Query by example: a trunk group with only its device set selects every trunk group of
		// that device.
		TrunkGroup trunkGroup = new TrunkGroup();
		trunkGroup.setDevice(device);
		return sal.getAllObjects(trunkGroup);
	}
	/**
	 * Utility method to get the requested trunk group from the database.
	 * @param oid The object id for the requested trunk group.
	 * @return The instance of the requested trunk group.
	 * @throws CPException If there is problem retrieving the trunk group from the database.
	 */
	private static TrunkGroup getTrunkGroupFromDB(int oid) throws CPException
	{
		
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// Returns null when no trunk group has this oid, and callers check for it.
		return (TrunkGroup)sal.findByIDandType(oid, TrunkGroup.class.getCanonicalName() );
	}
	
	
	/**
	 * Utility method to get the Command instance for executing the instance of the 
	 * devices managed resource data model object.
	 * 
	 * @param mrInstance Instance of the managed resource
	 * @param oprType One of create, update, delete enum value in SAL command interface
	 * @param device The device the managed resource belongs to
	 * @return The Command instance for executing the managed resource, or null if mrInstance or device is null
	 */
	private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE oprType, CPNetworkEntity device) throws CPException
	{
		// Returns null instead of a command when either argument is null.
		if(mrInstance==null || device == null)
		{
			return null;
		}
		
		// A device already set on the resource is kept, and only a missing one is filled in from
		// the session.
		if(mrInstance.getDevice()==null) {
			mrInstance.setDevice(device);
		}
		
		Command cmd = new Command();
        
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(oprType);
        
		return cmd;
	}

	
	/**
	 * Utility method for creating a CPException for the passed exception instance.
	 * @param exception The exception that triggered a CPException in the UI service.
	 * @return CPException for the provided exception
	 */
	private static CPException getGenericUIException(Exception exception)
	{
		// The message is looked up by bundle name and key, so every failure from this service
		// shows the same localized text. The cause is attached only when one is given.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages","genericguierror",null);
		return exception==null?new CPException(errorMessage):new CPException(errorMessage, exception);
	}
     
     /**
      * Returns the device currently associated with this session
      * @return the device currently associated with this session
      */
     private static CPNetworkEntity getDevice() {
          // The device comes from the UI session, so each call works on the device currently
          // selected there.
          return UIUtils.getDevice();
     }	
}
