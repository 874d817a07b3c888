/*
 * Builds device configuration commands for group-member crypto maps: it lists stored maps as
 * beans, and creates, edits and deletes them. Create and edit pass a form bean to the assembler,
 * which fills the crypto map model and returns its companion ACLs and group member. Each object is
 * then wrapped in a Command for create, update or delete, and the commands come back as an ordered
 * array for the caller to persist; only the delete path persists on its own. Interface commands
 * must be built before generateACLPT, because that method reads the interface names
 * getCryptoUpdatedInterfaceCmds records in cryptoIntList. After create and edit, pass-through text
 * is refreshed in the device temp cache under "gm_pt".
 */
package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.vpn.getvpn.datamodel.GroupMember;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.AbstractCryptoMapSet;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapEntry;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSet;
import com.cisco.cp.engine.security.vpn.isakmp.datamodel.PreSharedKey;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.model.assembler.GDOICryptoMapAssembler;
import com.cisco.cp.gui.security.view.beans.ACLBean;
import com.cisco.cp.gui.security.view.beans.GDOICryptoMapSetBean;
import com.cisco.cp.gui.security.view.beans.InterfaceBean;
import com.cisco.cp.gui.security.view.beans.PreSharedKeyBean;
import com.cisco.cp.logger.CPLogger;
import com.cisco.xdm.SDMStealth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.hibernate.Hibernate;

/**
 * Each instance holds its own assembler and cryptoIntList, so a create or edit and the
 * generateACLPT call that follows it must run on the same instance.
 */
public class GDOICryptoMapManager 
{
	private static final int CREATE = 0;
	private static final int EDIT = 1;
	/**
	 * Captured once when the manager is built. getAllGDOICryptoMap treats null as no device being
	 * set, while the delete, update and persist paths use it without a check.
	 */
	private ServiceAccessInterface serAccInterface = UIUtils.getSALInf();

	private static CPNetworkEntity device = UIUtils.getDevice();
	
	private static final CPLogger cpLogger = new CPLogger( "com.cisco.cp.gui.security.model.service.GDOICryptoMapManager" );
	static GDOICryptoMapManager gdoiCryptoMgr = null;
	/**
	 * One assembler per manager. updateItem reads its change flags (isCryptoACLChanged,
	 * isNewCryptoACL and the fail-close pair) right after assembleCryptoMap, so that call must
	 * come first.
	 */
	GDOICryptoMapAssembler gdoiCryptoAssembler = new GDOICryptoMapAssembler();
	/**
	 * Holds the names of interfaces that getCryptoUpdatedInterfaceCmds gave the crypto map;
	 * generateACLPT only touches ACLs of interfaces listed here. Names are added but never removed
	 * in this class, so they gather for the life of the manager.
	 */
	private List cryptoIntList = new ArrayList(); 

	/**
	 * Queries with a blank GDOICryptoMapSet stamped with the current device, which serves as the
	 * type and device filter; the assembler then fills the bean list. Returns an empty list, not
	 * null, when no service is available.
	 */
	public List getAllGDOICryptoMap() throws Exception 
	{
		cpLogger.debug("getAllGDOICryptoMap()");
		List gdoiCryptoMapBeanList = new ArrayList();
		if (null == serAccInterface) 
		{
			cpLogger.debug("No Device set.");
			return gdoiCryptoMapBeanList;
		}
		cpLogger.debug( "GDOI CryptoMap Query from the device "
				+ UIUtils.getDevice().getHostIPAddress() );

		GDOICryptoMapSet gdoiCryptoMap = new GDOICryptoMapSet();
		gdoiCryptoMap.setDevice( UIUtils.getDevice() );

		List gdoiCryptoMapList = serAccInterface.getAllObjects( gdoiCryptoMap );
		gdoiCryptoAssembler.assembleCryptoMapBeanList( gdoiCryptoMapBeanList, gdoiCryptoMapList );

		return gdoiCryptoMapBeanList;
	}

	public Object deleteGDOICryptoMap(List itemList) throws Exception 
	{
		return deleteGDOICryptoMap(itemList, false);
	}

	/**
	 * A null list gives Boolean false and an empty one gives true. Outside preview, each item is
	 * persisted by its own call, so an exception partway through leaves the earlier deletes
	 * applied. In preview, the per-item PreviewResults are merged into one; if none came back,
	 * true is returned.
	 */
	private Object deleteGDOICryptoMap(List itemList, boolean isPreview) throws Exception 
	{
		if (itemList == null)
		{
			return false;
		}
		List<PreviewResult> results = new ArrayList<PreviewResult>();
		Object result = null;
		if (!itemList.isEmpty()) 
		{
			Iterator itemIter = itemList.iterator();
			while (itemIter.hasNext()) 
			{
				result = deleteGDOICryptoMap(itemIter.next(), isPreview);
				if (isPreview && null != result && result instanceof PreviewResult) 
				{
					results.add((PreviewResult) result);
				}

			}
		}
		if (isPreview && !results.isEmpty()) 
		{
			return PreviewResultUtil.combineResults(results.toArray(new PreviewResult[0]));
		}
		return true;
	}

	/**
	 * The item must be a GDOICryptoMapSetBean. The stored set is reloaded by its oid, and a single
	 * DELETE command is either previewed, or persisted at once and returned.
	 */
	private Object deleteGDOICryptoMap(Object itm, boolean isPreview) throws Exception 
	{
		
		GDOICryptoMapSetBean bean = (GDOICryptoMapSetBean) itm;
		GDOICryptoMapSet gdoiCryptoMap = (GDOICryptoMapSet) serAccInterface.findByIDandType( bean.getOid(),
				GDOICryptoMapSet.class.getName() );
		AbstractCommand cmd = getCommandManagedResource(gdoiCryptoMap, Command.OPERATION_TYPE.DELETE);
		if (isPreview) 
		{
			return previewGrpMemItems(cmd);
		}
		persistGrpMemItems(cmd);
		return cmd;

	}

	public Object deleteGDOICryptoMap(Object itm) throws Exception 
	{
		return deleteGDOICryptoMap(itm, false);
	}

	/**
	 * Builds the command array only; nothing is persisted here, so the caller must pass the result
	 * on.
	 */
	public AbstractCommand[] createGDOICryptoMap(Object gdoiCryptoBean) throws Exception 
	{
		return createGroupMember(gdoiCryptoBean, false);
		
	}

	/**
	 * Names the new map, lets the assembler fill it and return its companion objects, turns each
	 * object into a command, then orders the commands with persistGrpMem.
	 */
	private AbstractCommand[] createGroupMember(Object itm, boolean isPreview ) throws Exception 
	{
		List associatedInterfaceList = new ArrayList();
		List objList = null;
		
		cpLogger.debug("********************** Create group member ******************************************");
		
		GDOICryptoMapSetBean bean = (GDOICryptoMapSetBean) itm;
		// The name is chosen before assembly so that the entries and the interfaces all refer to
		// the same free name.
		GDOICryptoMapSet gdoiCryptoMap = new GDOICryptoMapSet( getAvailableGDOICryptoMapName() );
		// The assembler returns the fail-close ACL at index 0, the group member at 1 and the
		// crypto ACL at 2. Either ACL may be null, and a null ACL gets no command.
		objList = gdoiCryptoAssembler.assembleCryptoMap(gdoiCryptoMap, bean);
		Map map = gdoiCryptoMap.getCryptoMapEntries();
		
		GDOICryptoMapEntry cmapEntry = null;
		for (Iterator it = map.values().iterator(); it.hasNext();) 
		{
			 cmapEntry = (GDOICryptoMapEntry) it.next();
		}

		// ISAKMP Policy
		AbstractCommand[] isakmpCommands;
		IsakmpPolicyService isakmpService = new IsakmpPolicyService();
		isakmpCommands = null;
		// Policies and keys are optional. Their arrays stay null when the bean holds none, and
		// persistGrpMem skips null arrays.
		if (bean.getIsakmpPolicyCol() != null && bean.getIsakmpPolicyCol().size() > 0) 
		{
			isakmpCommands = isakmpService.getUpdatedItemList(bean.getIsakmpPolicyCol());
			cpLogger.debug("******************  isakmpCommands size ************** "+ isakmpCommands.length);
		}
		
		// Pre Share Keys
		AbstractCommand[] presharedCmd;
		
		presharedCmd = null;
		if (bean.getPresharedKeyList() != null && bean.getPresharedKeyList().size() > 0) 
		{
			// getPresharedCmds takes an ArrayList, so the bean's key list must be one at run time.
			presharedCmd = getPresharedCmds(bean.getPresharedKeyList());
			cpLogger.debug("Pre shared list generated is   "+ bean.getPresharedKeyList().size());
		}
		
		//ACL
		AbstractCommand cryptoACLCmd = null;
		AbstractCommand failCloseACLCmd = null;
		ACL failCloseACL = (ACL) objList.get(0);
		GroupMember gm = (GroupMember) objList.get(1);
		ACL cryptoACL = (ACL) objList.get(2);

		if( cryptoACL != null )
		{
			cryptoACLCmd = getCommandManagedResource(cryptoACL, Command.OPERATION_TYPE.CREATE);
		}
		
		if( failCloseACL != null )
		{
			failCloseACLCmd = getCommandManagedResource(failCloseACL, Command.OPERATION_TYPE.CREATE);
		}
		
		AbstractCommand grpMemCmd = getCommandManagedResource(gm, Command.OPERATION_TYPE.CREATE);
		AbstractCommand gdoiMapCmd = getCommandManagedResource(gdoiCryptoMap, Command.OPERATION_TYPE.CREATE);
		AbstractCommand[] newCommands = null;
		AbstractCommand[] interfaceCmd = null;

		associatedInterfaceList = bean.getAssociatedIntList();
		if( associatedInterfaceList != null && associatedInterfaceList.size() > 0 )
		{
			// Must run before generateACLPT below: it records in cryptoIntList the interfaces that
			// receive this map, and generateACLPT selects on that list.
			interfaceCmd = getCryptoUpdatedInterfaceCmds(associatedInterfaceList,gdoiCryptoMap.getName(),false);
		}

		if( interfaceCmd != null )
			cpLogger.debug("No of interface cmd generated is   "+ interfaceCmd.length);

		AbstractCommand[] aclPTCmds = generateACLPT();
		// Resulting order: ACL pass-through updates, ISAKMP policies, pre-shared keys, group
		// member, crypto map, crypto ACL, fail-close ACL, then interfaces. Null single commands
		// are dropped.
		newCommands = persistGrpMem( isakmpCommands, presharedCmd, interfaceCmd, aclPTCmds, grpMemCmd,gdoiMapCmd, cryptoACLCmd, failCloseACLCmd);
		
		//Save in cache
		String ipAddr = UIUtils.getDeviceByIP ().getHostIPAddress();
		try
		{
			// The old entry is removed before new text is stored, so a blank result leaves no
			// stale entry. If fetching throws, the old entry stays and the error is only logged;
			// the commands are still returned.
			String ptCommands = SDMStealth.getInstance().getGroupMemberPT(ipAddr);
			UIUtils.getDevice().getTempCacheMap().remove ("gm_pt");
			if(ptCommands != null && ptCommands.length() > 0 )
			{			
				UIUtils.getDevice().addTempCache("gm_pt",ptCommands);
			}
		}
		catch(Exception e)
		{
			cpLogger.debug("createGroupMember() - Exception in Pass through "+e.getMessage());
		}
		return newCommands;
	}
	

	
	//Generate ACL PT for Group Member 
	public AbstractCommand[] generateACLPT() throws Exception
	{
		//Get all interfaces
		InterfaceBase intf = new MainInterface();
		// For each interface that has an IP address, is named in cryptoIntList and has a non-empty
		// outbound inspection setting, finds the ACL named by its inbound access group. That ACL
		// is rewritten to begin with any-to-any permit rules for UDP port 848 and ESP, followed by
		// its former rules. Returns one UPDATE per rewritten ACL, or an empty array when nothing
		// matches.
		intf.setDevice( UIUtils.getDevice() );
		List intList = UIUtils.getSALInf().getAllObjects( intf );

		//Get all IP ACLs
		ACL aclObj = new ACL();
		intf.setDevice( UIUtils.getDevice() );
		aclObj.setDevice( UIUtils.getDevice() );
		List aclList = UIUtils.getSALInf().getAllObjects( aclObj );
		
		Vector cmds = new Vector();
		  
		//Iterate to generate the command.....
		Iterator intIter = intList.iterator();
		InterfaceBase intBase = null;
		while(intIter.hasNext())
		{
			intBase = (InterfaceBase)intIter.next();
			if( intBase.getIpAddress() != null && cryptoIntList.contains(intBase.getIntfName() ) && intBase.getIpInspectOut() != null && intBase.getIpInspectOut().length() > 0 )
			{
				//value of acl to check
				String acl  = intBase.getIpAccessGroupIn();
				if( acl != null && acl.length() > 0 )
				{
					// Only the first ACL whose name or number equals the group name is used; the
					// break below ends the search.
					for( int i=0;aclList!=null && i<aclList.size(); i++)
					{
						ACL colACL  = (ACL)aclList.get(i);
						if( acl.equals(colACL.getStrNameOrNumber()) )
						{
							// cloneACL keeps a copy of the existing rules, filled through an
							// ACLBean, because all of colACL's own rules are removed further down.
							ACL cloneACL = new ACL(colACL.getStrNameOrNumber(),colACL.getAclType());
							
							cpLogger.debug("generateACLPT - Clone ACL"+cloneACL);
							cpLogger.debug("generateACLPT - Col ACL"+colACL);
							
							ACLBean ptAclBean = new ACLBean();
							gdoiCryptoAssembler.assembleACLBean(ptAclBean,colACL);
							gdoiCryptoAssembler.assembleACL(cloneACL,ptAclBean,true,false);
							
							// Forces the lazily loaded ACE collection of colACL to load, so the
							// additions and removals below work on its real contents.
							Hibernate.initialize( colACL.getAces() );

							//Add rules
							ExtendedACE ace = new ExtUdpACE(2, "udp");
							ACEIPAddress src =new ACEIPAddress();
							src.setBAny(true);
							ACEIPAddress dest= new ACEIPAddress();
							dest.setBAny(true);

							ace.setStrProtocol("udp");
							ace.setBGrant(true);
					 		ace.associateDestAddress(dest);
					 		ace.associateSourceAddress(src);
							ACEPort srcPort = new ACEPort();
							srcPort.setPortType(1);
							srcPort.setStrOperator("eq");
							srcPort.setPort(848);
							ACEPort destPort = new ACEPort();
							destPort.setPortType(1);
							destPort.setStrOperator("eq");
							destPort.setPort( 848 );
							ExtUdpACE udpACE = (ExtUdpACE)ace;
							udpACE.associateDestPort( destPort );
							udpACE.associateSourcePort( srcPort );
							udpACE.associateParent(colACL);
							colACL.associateAces( udpACE );
							
							
					 		// Any-to-any ESP rule with no ports.
					 		ExtendedACE espACE = new ExtendedACE(1, "esp");
							src =new ACEIPAddress();
							src.setBAny(true);
							dest= new ACEIPAddress();
							dest.setBAny(true);

							espACE.setStrProtocol("esp");
							espACE.setBGrant(true);
					 		espACE.associateDestAddress(dest);
					 		espACE.associateSourceAddress(src);
							espACE.associateParent(colACL);
							colACL.associateAces(espACE);

							// Removes index 0 until the list is empty, which relies on
							// dissociateAces shrinking getAces. This also drops the two rules just
							// added, so they are added again next.
							while( colACL!=null&&colACL.getAces().size()>0 )
							{
								colACL.dissociateAces( (StandardACE)colACL.getAces().get(0) );
							}	
							// Final order, for example for an ACL holding r1 and r2: UDP 848, ESP,
							// then the copies of r1 and r2, four rules in all.
							udpACE.associateParent(colACL);
							colACL.associateAces( udpACE );
							espACE.associateParent(colACL);
							colACL.associateAces(espACE);
							for( int k=0; cloneACL!=null && k<cloneACL.getAces().size(); k++ )
							{
								StandardACE cloneACE = (StandardACE)cloneACL.getAces().get( k );
								cloneACE.associateParent(colACL);
								colACL.associateAces( cloneACE );
							}
							colACL.setCategories( 1 );
							
				            // The existing ACL object is updated in place, under its original
				            // name.
				            AbstractCommand cmd = getCommandManagedResource(colACL, Command.OPERATION_TYPE.UPDATE);
				            cmds.add( cmd );
							break;
						}
					}
				}
			}	
		}	
				 
		AbstractCommand[] aclCommands = new AbstractCommand[cmds.size()];
		for( int i=0;i<cmds.size();i++ )
		{
			aclCommands[i] = (AbstractCommand)cmds.get( i );
		}
		return aclCommands;
	}

	/**
	 * With deleteFlag false, a bean marked as having crypto gets cryptoName set and its name
	 * recorded in cryptoIntList. An unmarked bean loses the map only if it currently carries
	 * cryptoName. With deleteFlag true, the map is cleared only where it equals cryptoName. An
	 * UPDATE is emitted for every InterfaceBean, changed or not.
	 */
	public AbstractCommand[] getCryptoUpdatedInterfaceCmds(List interfaceList,String cryptoName, boolean deleteFlag)
	{
		InterfaceBase intBase = null;
		InterfaceBean intBean = null;
		AbstractCommand cmd = null;
		// Sized to the whole list; items that are not InterfaceBean leave trailing null slots. A
		// failed lookup is thrown on to the caller.
		AbstractCommand[] newCommands =  new AbstractCommand[interfaceList.size()] ;
		int cmdSize = 0;
		cpLogger.debug("interfaceList size   "+interfaceList.size());
		for (Object obj : interfaceList) 
		{
			if (obj instanceof InterfaceBean) 
			{
				intBean = (InterfaceBean)obj;
				try 
				{
					intBase = (InterfaceBase)UIUtils.getSALInf().findByIDandType(intBean.getOid(),InterfaceBase.class.getName() );
					if( !deleteFlag )
					{
						cpLogger.debug("intBean name for crypto   "+intBean.getInterfaceName());
						if( intBean.isIscryptopresent() )//Apply crypto map
						{
							intBase.setCryptoMap(cryptoName);
							cryptoIntList.add(intBase.getIntfName());
							cpLogger.debug("Crypto added for interface   "+intBase.getIntfName());
						}
						else
						if( intBase.getCryptoMap() != null && intBase.getCryptoMap().length() > 0 && intBase.getCryptoMap().equals(cryptoName) ) //Remove crypto map
						{
							intBase.setCryptoMap(null);
							cpLogger.debug("Crypto removed for interface in non deleted flag  "+intBase.getIntfName());
						}
					}
					else
					if( deleteFlag && (  intBase.getCryptoMap()!= null && intBase.getCryptoMap().length()>0 &&intBase.getCryptoMap().equals(cryptoName)))
					{	
						intBase.setCryptoMap(null);
						cpLogger.debug("Crypto removed for interface   "+intBase.getIntfName());
					}
					
					cmd = getCommandManagedResource(intBase, Command.OPERATION_TYPE.UPDATE);
					newCommands[cmdSize] = cmd;
					cmdSize++;
				}
				catch (ImproperInputException e) 
				{
					// The method declares no checked exceptions, so every failure is wrapped in a
					// RuntimeException.
					throw new RuntimeException(e);
				} 
				catch (DatabaseException e)
				{
					throw new RuntimeException(e);
				}
				catch (Exception e) 
				{
					throw new RuntimeException(e);
				}
			}
		}
		return newCommands;
	}
	
	/**
	 * Only concatenates; it persists nothing. Order: cmdACLPT, cmdIsakmp, cmdPreshared, non-null
	 * varargs, then cmdInterface. Null arrays are skipped, but null slots inside the arrays are
	 * copied as they are. Example: one PT command, null ISAKMP, two keys, varargs (gm, map, null)
	 * and one interface give [pt, key1, key2, gm, map, intf].
	 */
	private AbstractCommand[] persistGrpMem(AbstractCommand[] cmdIsakmp, AbstractCommand[] cmdPreshared,AbstractCommand[] cmdInterface, AbstractCommand[] cmdACLPT, AbstractCommand... commands) throws Exception 
	{
		ArrayList list = new ArrayList();


		if( cmdACLPT != null )
		{
			for (int i = 0; i < cmdACLPT.length; i++) 
			{
				list.add(cmdACLPT[i]);	
			}
		}
		
		if( cmdIsakmp != null )
		{
			for (int i = 0; i < cmdIsakmp.length; i++) 
			{
				list.add(cmdIsakmp[i]);	
			}
		}
		if( cmdPreshared!=null )
		{
			for (int i = 0; i < cmdPreshared.length; i++) 
			{
				list.add(cmdPreshared[i]);
			}
		}
		for (int i = 0; i < commands.length; i++) 
		{
			if (commands[i] != null) 
			{
				list.add(commands[i]);
			}
		}
		if( cmdInterface!=null )
		{
			for( int i=0; i<cmdInterface.length; i++)
			{
				list.add(cmdInterface[i]);
			}
		}
		
		AbstractCommand[] newCommands = new AbstractCommand[list.size()];
		for (int i = 0; i < list.size(); i++) 
		{
			newCommands[i] = (AbstractCommand) list.get(i);
		}
		return newCommands;
	}


	/**
	 * True only when oid, identity type, peer, net mask and shared key all match; this is used to
	 * skip updates for unchanged keys. key1's peer, net mask and shared key are called with
	 * equals, so they must not be null.
	 */
	private boolean isPreShareEqual(PreSharedKey key1, PreSharedKeyBean key2)
	{
		if(key1.getOID().intValue() != key2.getOid())
			return false;
		if(key1.getIdentityType() !=  key2.getIdentityType())
			return false;
		if (!key1.getPeer().equals( key2.getPeer()))
			return false;
		if( !key1.getNetMask().equals(key2.getNetMask()))
			return false;
		if( !key1.getSharedKey().equals(key2.getSharedKey()))
			return false;
			
		return true;
	}
	/**
	 * An oid of 0 means a new key and yields CREATE. A positive oid yields UPDATE only if the
	 * stored key differs, and a negative oid is ignored. Returns null for a null or empty list,
	 * but an empty array when every key is unchanged.
	 */
	private AbstractCommand[] getPresharedCmds( ArrayList presharedKeyCol)throws Exception
	{
		if( presharedKeyCol == null || presharedKeyCol.size() == 0)
			return null;
		
		ArrayList arrCmds = new ArrayList();

		PreSharedKeyBean bean;
		for( int i=0; presharedKeyCol!=null && i<presharedKeyCol.size(); i++)
		{
			bean = (PreSharedKeyBean)presharedKeyCol.get(i);
			cpLogger.debug("getPresharedCmds() OID,Peer,Mask"+bean.getOid()+","+bean.getPeer()+" "+bean.getNetMask());
			if( bean.getOid() == 0 )
			{
				AbstractCommand preshare = createIsakmpPreSharedCmd( bean );
				arrCmds.add( preshare );
			}
			else if( bean.getOid()>0 )
			{
				AbstractCommand preshare = editIsakmpPresharedCmd( bean );
				if( preshare != null )
					arrCmds.add( preshare );
			}
		}
		AbstractCommand[] cmds=new AbstractCommand[arrCmds.size()];
		for( int j=0;j<arrCmds.size(); j++ )
		{
			cmds[j] = (AbstractCommand)arrCmds.get( j );
		}
		
		return cmds;
	}

	private AbstractCommand createIsakmpPreSharedCmd(PreSharedKeyBean bean) throws Exception
	{
		UIUtils.getDevice();
		// A fresh key with no oid; getCommandManagedResource stamps the current device on it.
		PreSharedKey presharedKey = new PreSharedKey();

		presharedKey.setIdentityType( bean.getIdentityType() );
		presharedKey.setPeer( bean.getPeer() );
		presharedKey.setNetMask( bean.getNetMask() );
		presharedKey.setSharedKey( bean.getSharedKey() );

		return getCommandManagedResource(presharedKey, Command.OPERATION_TYPE.CREATE);
	}

	/**
	 * Returns null when the oid is below 1, when no stored key has that oid, or when nothing
	 * changed. Otherwise the loaded key is changed in place and wrapped in UPDATE.
	 */
	private AbstractCommand editIsakmpPresharedCmd(PreSharedKeyBean bean) throws Exception
	{
		if( bean.getOid() < 1 )
			return null;

		UIUtils.getDevice();
		PreSharedKey presharedKey = (PreSharedKey)UIUtils.getSALInf().findByIDandType( bean.getOid(), PreSharedKey.class.getName());   
		
		if( null == presharedKey )
			return null;
		
		if( isPreShareEqual( presharedKey, bean) )
			return null;
		
		presharedKey.setIdentityType( bean.getIdentityType() );
		presharedKey.setPeer( bean.getPeer() );
		presharedKey.setNetMask( bean.getNetMask() );
		presharedKey.setSharedKey( bean.getSharedKey() );

		return getCommandManagedResource(presharedKey, Command.OPERATION_TYPE.UPDATE);
	}

	/**
	 * Copies the commands, null entries included, into a fresh array. It then persists them
	 * through the shared service from UIUtils rather than the field, and returns that array.
	 */
	public Object persistGrpMemItems1(AbstractCommand... commands) throws Exception 
	{
		ArrayList list = new ArrayList();

		for (int i = 0; i < commands.length; i++) 
		{
			list.add(commands[i]);
		}

		AbstractCommand[] newCommands = new AbstractCommand[list.size()];
		for (int i = 0; i < list.size(); i++) 
		{
			newCommands[i] = (AbstractCommand) list.get(i);
		}
		UIUtils.getSALInf().persist(newCommands);
		return newCommands;
	}


	/**
	 * The map must hold an Integer under "oid". A missing key gives null, while an oid with no
	 * stored set throws CPException.
	 */
	public GDOICryptoMapSetBean getItem(Map oidKey) throws Exception 
	{
		GDOICryptoMapSetBean bean = null;
		GDOICryptoMapSet gdoiCryptoMap = null;
		if (!oidKey.containsKey("oid")) 
		{
			cpLogger.debug("oid is empty!!");
			return null;
		}

		int oid = ((Integer) oidKey.get("oid")).intValue();

		gdoiCryptoMap = ((GDOICryptoMapSet) UIUtils.getSALInf()
			.findByIDandType(oid, GDOICryptoMapSet.class.getName()));

		if (gdoiCryptoMap != null) 
		{
			bean = new GDOICryptoMapSetBean();
			gdoiCryptoAssembler.assembleCryptoMapBean(bean, gdoiCryptoMap);
		}
		else
		{
			throw new CPException( "GDOICryptoMap with oid " + oid + " does not exist!" );
		}

		return bean;
	}

	public AbstractCommand[] updateItem(Object itm) throws Exception 
	{
		return updateItem(itm, false);
	}

	
	/**
	 * Expects a bean with a positive oid. The assembler applies the bean to the stored set and
	 * returns the fail-close ACL, group member, crypto ACL and crypto map entry at indices 0 to 3.
	 */
	private AbstractCommand[] updateItem( Object itm, boolean isPreview ) throws Exception
	{
		GDOICryptoMapSetBean bean = (GDOICryptoMapSetBean)itm;
		List associatedInterfaceList = new ArrayList();
		
		List objList = null;
		GDOICryptoMapSet gdoiCryptoMap = null;
		boolean deleteFlag = false;
		
		if( bean!=null && bean.getOid()>0 )
		{
			gdoiCryptoMap = (GDOICryptoMapSet)serAccInterface.findByIDandType( bean.getOid(),GDOICryptoMapSet.class.getName() );
			objList = gdoiCryptoAssembler.assembleCryptoMap( gdoiCryptoMap, bean );
		}
		ACL failCloseACL = (ACL) objList.get(0);
		GroupMember gm = (GroupMember) objList.get(1);
		ACL cryptoACL = (ACL) objList.get(2);
		GDOICryptoMapEntry cmapEntry=(GDOICryptoMapEntry) objList.get(3);

		AbstractCommand cryptoACLCmd,failCloseACLCmd;
		cryptoACLCmd = null;
		
		// For the crypto ACL, no rules left gives DELETE; otherwise UPDATE when the assembler
		// reports a change, else CREATE when it reports a new ACL. If none applies, no command is
		// made. The fail-close ACL below follows the same ladder.
		if( cryptoACL != null )
		{
			if( cryptoACL.getAces() == null || cryptoACL.getAces().size() == 0 )
			{
				cryptoACLCmd = getCommandManagedResource(cryptoACL, Command.OPERATION_TYPE.DELETE);
			}
			else
			if( gdoiCryptoAssembler.isCryptoACLChanged() && cryptoACL.getAces().size()>0)
			{
				cryptoACLCmd = getCommandManagedResource(cryptoACL, Command.OPERATION_TYPE.UPDATE);
			}
			else if( gdoiCryptoAssembler.isNewCryptoACL() && cryptoACL.getAces().size()>0 )
			{
				cpLogger.debug("**************NEW NEW NEW NEW CRYPTO acl is created******************");
				cryptoACLCmd = getCommandManagedResource(cryptoACL, Command.OPERATION_TYPE.CREATE);
			}
		}

		failCloseACLCmd = null;
		if( failCloseACL != null )
		{
			if( failCloseACL.getAces() == null || failCloseACL.getAces().size() == 0 )
			{
				failCloseACLCmd = getCommandManagedResource(failCloseACL, Command.OPERATION_TYPE.DELETE);
			}
			else
			if( gdoiCryptoAssembler.isFailCloseACLChanged() && failCloseACL.getAces().size()>0 )
			{
				failCloseACLCmd = getCommandManagedResource(failCloseACL, Command.OPERATION_TYPE.UPDATE);
			}
			else if( gdoiCryptoAssembler.isNewFailCloseACL() && failCloseACL.getAces().size()>0 )
			{
				failCloseACLCmd = getCommandManagedResource(failCloseACL, Command.OPERATION_TYPE.CREATE);
			}
		}
	
		AbstractCommand grpMemCmd = null;
		AbstractCommand gdoiMapCmd = null;
		// A null group member means the bean no longer asks for one. The member named in the entry
		// is looked up and deleted, and deleteFlag switches to the removal path below.
		if( gm != null )
		{
			grpMemCmd = getCommandManagedResource(gm, Command.OPERATION_TYPE.UPDATE);
			gdoiMapCmd = getCommandManagedResource(gdoiCryptoMap, Command.OPERATION_TYPE.UPDATE);
		}
		else
		{
			deleteFlag = true;
			gm = gdoiCryptoAssembler.getGrpMem( cmapEntry.getGroupMemberName() );// called from edit

			if( gm != null )
				grpMemCmd = getCommandManagedResource(gm, Command.OPERATION_TYPE.DELETE);
		}

		AbstractCommand[] newCommands = null;
		AbstractCommand[] interfaceCmd = null;
		associatedInterfaceList = bean.getAssociatedIntList();

		// If the set has more than one entry, or another crypto map set shares its name, the map
		// stays and only the interfaces and member change. If it has exactly one entry and no
		// namesake, the map is deleted along with the member. ACL commands are part of neither
		// result, and newCommands stays null if neither case holds.
		if( deleteFlag )
		{
			boolean isOtherCmapEntryPresent = isCmapEntryAssociationPresent( gdoiCryptoMap.getName() );
			
			if( gdoiCryptoMap != null && gdoiCryptoMap.getCryptoMapEntries()!=null && 
				  ( gdoiCryptoMap.getCryptoMapEntries().size() > 1 || isOtherCmapEntryPresent ) )
			{
				if( associatedInterfaceList != null && associatedInterfaceList.size() > 0 )
					interfaceCmd = getCryptoUpdatedInterfaceCmds(associatedInterfaceList,gdoiCryptoMap.getName(),deleteFlag);

				newCommands = persistGrpMem(null,null, interfaceCmd, null, grpMemCmd );
			}
			else
			if( gdoiCryptoMap != null && gdoiCryptoMap!=null && gdoiCryptoMap.getCryptoMapEntries()!=null && 
				gdoiCryptoMap.getCryptoMapEntries().size()==1 && !isOtherCmapEntryPresent )
			{
				gdoiMapCmd = getCommandManagedResource(gdoiCryptoMap, Command.OPERATION_TYPE.DELETE);
				newCommands = persistGrpMem(null,null, null, null, grpMemCmd,gdoiMapCmd );
			}
		}
		else
		{
			// Interface commands come before generateACLPT so that cryptoIntList is filled first.
			if( associatedInterfaceList != null && associatedInterfaceList.size() > 0 )
				interfaceCmd = getCryptoUpdatedInterfaceCmds(associatedInterfaceList,gdoiCryptoMap.getName(),deleteFlag);

			cpLogger.debug("Update item with no delete flag");

		}	

		//Delete the temp cache
		UIUtils.getDevice().getTempCacheMap().remove ("gm_pt");
		
		if( !deleteFlag )
		{
			AbstractCommand[] aclPTCmds = generateACLPT();
			// Order: ACL pass-through, crypto ACL, fail-close ACL, group member, crypto map, then
			// interfaces. ISAKMP policies and pre-shared keys are not handled on edit.
			newCommands = persistGrpMem(null,null,interfaceCmd, aclPTCmds,cryptoACLCmd, failCloseACLCmd, grpMemCmd,gdoiMapCmd);
		
			//Save in cache
			String ipAddr = UIUtils.getDeviceByIP ().getHostIPAddress();
			try
			{
				String ptCommands = SDMStealth.getInstance().getGroupMemberPT(ipAddr);
				if(ptCommands != null && ptCommands.length() > 0 )
				{			
					UIUtils.getDevice().addTempCache("gm_pt",ptCommands);
				}
			}
			catch(Exception e)
			{
				cpLogger.debug("createGroupMember() - Exception in Pass through "+e.getMessage());
			}
		}
		return newCommands;
	}

	
	/**
	 * Counts crypto map sets of any kind on the device whose name equals cryptoName, and returns
	 * true when there are two or more, meaning the named set is not the only one. For names [A, A,
	 * B] and cryptoName A, the count is 2 and the result true. A failed query or a null name gives
	 * false.
	 */
	private boolean isCmapEntryAssociationPresent( String cryptoName )
	{
		AbstractCryptoMapSet cmapSet = new AbstractCryptoMapSet();
		List cmapList = new ArrayList();
		cmapSet.setDevice( UIUtils.getDevice() );
		
		try
		{
			cmapList = UIUtils.getSALInf().getAllObjects( cmapSet );
		}
		catch(Exception e)
		{
			cmapList = null;
		}

		if( cmapList == null | cryptoName == null )
			return false;
			
		int i=0,count=0;
		
		for (Iterator iter = cmapList.iterator(); iter.hasNext();) 
		{
			Object obj = iter.next();
			if( !(obj instanceof AbstractCryptoMapSet))
				continue;
			
			AbstractCryptoMapSet cmapSet1 = (AbstractCryptoMapSet)cmapList.get(i++);
			if( cmapSet1.getName().equals( cryptoName ) )
			{
				count++;
			}
		}
		
		if( count <= 1 )
		{
			return false;
		}
		else
		if( count >= 2 )
		{
			return true;
		}

		return false;
	}
	

	/**
	 * Sets the current device on the resource itself, then wraps the resource with the operation
	 * type. Nothing is sent or stored until the command is persisted or previewed.
	 */
	private AbstractCommand getCommandManagedResource(
		ManagedResource mrInstance, Command.OPERATION_TYPE type)
	throws Exception 
	{
		Command cmdOne = new Command();
		mrInstance.setDevice(UIUtils.getDevice());
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		cpLogger.debug("cmdOne in getCommandManagedResource  "+ cmdOne.toString());
		return cmdOne;
	}

	/**
	 * This helper and previewGrpMemItems use the field captured at construction, unlike
	 * persistGrpMemItems1.
	 */
	private void persistGrpMemItems(AbstractCommand... commands) throws Exception 
	{
		serAccInterface.persist(commands);
	}

	private Object previewGrpMemItems(AbstractCommand... commands)throws Exception 
	{
		return serAccInterface.preview(commands);
	}

	/**
	 * Returns the base pattern if it is free, otherwise the first unused name among base-1, base-2
	 * and so on. If the base and base-1 are taken, the first pass finds the base used and tries
	 * base-1, the second finds that used and tries base-2, and the third finds it free and returns
	 * it. A failed or null query returns the base unchecked.
	 */
	private static String getAvailableGDOICryptoMapName()
	{
		String gdoiMapNamePattern = "CCP-GETVPNMEM";
		String gdoiMapName = "CCP-GETVPNMEM";
		GDOICryptoMapSet gdoiCryptoMap = new GDOICryptoMapSet();
		gdoiCryptoMap.setDevice( UIUtils.getDevice() );
		boolean isNameUsed = false;
		List gdoiMapList = null;

		ServiceAccessInterface serviceInterface = ServiceAccessInterface
			.getInstance();
		try 
		{
			gdoiMapList = serviceInterface.getAllObjects( gdoiCryptoMap );
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return gdoiMapNamePattern;
		}

		if( gdoiMapList == null )
			return gdoiMapName;

		isNameUsed = isGroupNameUsed( gdoiMapList, gdoiMapName );
		if( isNameUsed == false )
		{
			return gdoiMapName;
		}
		
		int i = 1;
		while( isNameUsed)
		{
			if( isGroupNameUsed( gdoiMapList, gdoiMapName ) == false )
			{
				isNameUsed = false;
			}
			else
			{
				isNameUsed = true;
				gdoiMapName = gdoiMapNamePattern + "-" + i;
				i++;
			}
		}
		
		cpLogger.debug("Generated Crypto map  is   "+gdoiMapName);
		return gdoiMapName;
	}

	/**
	 * Exact, case-sensitive match against each set's name; every list element must be a
	 * GDOICryptoMapSet.
	 */
	private static boolean isGroupNameUsed( List list, String gdoiMapName )
	{
		Iterator itr = list.iterator();
		while( itr.hasNext() )
		{
			GDOICryptoMapSet gdoi = (GDOICryptoMapSet) itr.next();
			if(gdoi.getName().equals(gdoiMapName))
				return true;
		}

		return false;
	}

	
	/**
	 * Compares names or numbers as strings. acl1 must be non-null, and a null acl2 gives false.
	 */
	private boolean isSameACLName(ACL acl1,ACL acl2)
	{
		if( null == acl2 )
			return false;
		
		if( acl1.getStrNameOrNumber().equals(acl2.getStrNameOrNumber()))
			return true;

		return false;
	}



	/**
	 * True when any entry of the map names grpMem's group as its group member; entries with no
	 * group member name are passed over.
	 */
	private boolean isGrpMemUsed(GDOICryptoMapSet gdoiCryptoMap,GroupMember grpMem)
	{
		Object obj;
		GDOICryptoMapEntry cmapEntry = null;
		boolean isUsed = false;

		for (Iterator it = gdoiCryptoMap.getCryptoMapEntries().values().iterator(); it.hasNext();) 
		{
			obj = it.next();
			if( obj instanceof GDOICryptoMapEntry )
				cmapEntry = (GDOICryptoMapEntry) obj;

			if ( cmapEntry.getGroupMemberName() != null && 
				grpMem.getGroupName().equals( cmapEntry.getGroupMemberName() ) )
				isUsed = true;
		}

		return isUsed;
	}
}
