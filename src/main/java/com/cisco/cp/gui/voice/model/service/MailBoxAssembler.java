package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.ExtensionUIUtil;
import com.cisco.cp.gui.voice.view.beans.ExtensionDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.MailBoxUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

/**
 * Assembler Class for assembling MailBoxUIBean from MailBox datamodel bean
 * and for assembling MailBox datamodel bean from MailBoxUIBean
 * @see MailBoxUIBean
 * @see MailBox
 */
public class MailBoxAssembler {

	/** cp logger*/
	private static final CPLogger cpLogger = new CPLogger(
										"com.cisco.cp.gui.voice.model.service.MailBoxAssembler");

	/**
	 * Assembles List ofr MailBoxUIBean for the List of CPUserAccounts
	 * @param cpuaList List of CPUserAccount for which MailBoxUIBean
	 * is to be assembled
	 * @param mbBeans List Of MailBoxUIBeans
	 * @throws DatabaseException
	 */
	public List assembleUIBean(List cpuaList, List mbBeans) throws DatabaseException{
		// A null list leaves mbBeans unchanged. Users without a mailbox add nothing, so the result
		// can be shorter than cpuaList. Beans are appended to mbBeans, which is not cleared first.
		if(cpuaList!=null){
			Iterator iter=cpuaList.iterator();
			CPUserAccount user=null;
			while(iter.hasNext())
			{
				user = (CPUserAccount)iter.next();
				if(user.getMailbox()!=null)
					mbBeans.add(assembleUIBean(user.getMailbox(),new MailBoxUIBean()));
			}
		}

		return mbBeans;
	}

	/**
	 * Assembles MailBoxUIBean for the specified MailBox Datamodel bean
	 * @param mb MailBox datamodel bean fro which MailBoxUIBean  is to be assembled
	 * @param mbBean empty UI bean to be assembled with the data
	 * @return fully assembled MailBoxUIBean
	 * @throws DatabaseException
	 */
	private MailBoxUIBean assembleUIBean(MailBox mb, MailBoxUIBean mbBean)throws DatabaseException{

		cpLogger.debug("=====Inside assembleUIBean =====");
		if(mb != null)
		{
			cpLogger.debug("Mailbox user is =====" + mb.getUserId());
			cpLogger.debug("Mailbox Extn is =====" + mb.getMbExtension());
			cpLogger.debug("Mailbox size is =====" + mb.getMailBoxSize());
			cpLogger.debug("Message size is =====" + mb.getMessageSize());
		}
		else{
			cpLogger.debug("===========MAILBOX Is null=============");
			return mbBean;
		}
		
		mbBean.setOid(mb.getOID());
		mbBean.setIsMailBoxPresent(true);
		mbBean.setUserId(mb.getUserId());
		mbBean.setOrigUserId(mb.getUserId());
		mbBean.setAssociatedExtension(assembleExtnDisplayUIBean(mb.getMbExtension()));

		// Only an enabled mailbox copies its own settings. A disabled one gets device defaults for
		// sizes, expiry and greeting, while OID, user and extension still come from the mailbox.
		// The enable flag is not copied in that branch.
		if(mb.isMailboxEnable()){
			mbBean.setPassword(mb.getPassword());
			mbBean.setPin(mb.getPin());
			mbBean.setDescription(mb.getDescription());
			mbBean.setZeroOutNumber(mb.getZeroOutNumber()!=null?mb.getZeroOutNumber().getNumber():null);
			mbBean.setExpirationTime(mb.getExpirationTime());
			mbBean.setMailboxSize(mb.getMailBoxSize());
			mbBean.setMessageSize(mb.getMessageSize());
			mbBean.setGreetingType(mb.getGreetingType());
			mbBean.setTutorialEnable(mb.isTutorialEnable());
			mbBean.setMailboxEnable(mb.isMailboxEnable());
			updateMailBoxSizeLabel(mbBean);
		}
		else
			populateMailBoxDefaults(mbBean);

		return mbBean;
	}

	/**
	 * Assembles ExtensionDisplayUIBean for the specified RegularExtension Datamdoel bean
	 * @param mbExtension RegularExtension Datamdoel bean
	 * to be used to assemble ExtensionDisplayUIBean
	 * @return fully assembled ExtensionDisplayUIBean
	 */
	private  ExtensionDisplayUIBean assembleExtnDisplayUIBean(RegularExtension mbExtension)
	{
		ExtensionUIAssembler extnUIAsmblr=new ExtensionUIAssembler();
		return extnUIAsmblr.assembleDisplayUIBean(mbExtension, new ExtensionDisplayUIBean());
	}

	/**
	 * Assembles MailBox Data model  bean for the specified MailBoxUIBean
	 * and MailBox Data model  bean
	 * @param mbBean MailBoxUIBean from which MailBox  Data model  bean is to be assembled
	 * @param mb MailBox  Data model  bean to be assembled with the data
	 * @return fully assembled MailBox data model  bean
	 * @throws DatabaseException 
	 * @throws DataAccessException 
	 * @throws ImproperInputException 
	 */
	public MailBox assembleDatamodelBean(MailBoxUIBean mbBean, MailBox mb) throws DatabaseException, ImproperInputException, DataAccessException{
		mb.setUserId(mbBean.getUserId());

		// A positive OID marks an existing record and is copied. Otherwise the model is only
		// flagged as updated.
		if(mbBean.getOid()>0)
			mb.setOID(mbBean.getOid());
		else
			mb.setIsUpdated(true);

		// A null password or description keeps the model's value. The pin is always overwritten,
		// even with null.
		String passwd=mbBean.getPassword();
		if(passwd!=null)
			mb.setPassword(passwd);

		String pin=mbBean.getPin();
		mb.setPin(pin);

		String descr=mbBean.getDescription();
		if(descr!=null)
			mb.setDescription(descr);

		// The association changes only when the extension looked up from the bean differs, by
		// equals, from the current one. The lookup runs once for the comparison and again for the
		// association.
		if(mb.getMbExtension()==null || !mb.getMbExtension().equals(getMbExtension(mbBean)))
			mb.associateMbExtension(getMbExtension(mbBean));

		String zeroOutNumber=mbBean.getZeroOutNumber();
		ExtensionNumber zeroOutNum = null;
		// A null zero-out number in the bean leaves the mailbox's existing zero-out number
		// untouched.
		if(zeroOutNumber != null)
		{
			zeroOutNum=new ExtensionNumber(mbBean.getZeroOutNumber(),0);
		}
		
		if(zeroOutNum != null){
			// An empty string clears the number, but only when the mailbox currently holds a
			// non-empty one. A non-empty string is associated only when there is no current
			// number, it is empty, or it differs. The net effect is that nothing is associated
			// unless the value changes.
			if(zeroOutNum.getNumber().equalsIgnoreCase("")){
				if(mb.getZeroOutNumber() != null && !mb.getZeroOutNumber().getNumber().equalsIgnoreCase(""))
					mb.associateZeroOutNumber(zeroOutNum);
			}
			else{
				if(mb.getZeroOutNumber() == null || mb.getZeroOutNumber().getNumber().equalsIgnoreCase("")){
					 mb.associateZeroOutNumber(zeroOutNum);
				}
				else if(!zeroOutNum.getNumber().equals(mb.getZeroOutNumber().getNumber()))
					mb.associateZeroOutNumber(zeroOutNum);
			}
		}

		mb.setExpirationTime(mbBean.getExpirationTime());
		mb.setMailBoxSize(mbBean.getMailboxSize());
		mb.setMessageSize(mbBean.getMessageSize());
		mb.setGreetingType(mbBean.getGreetingType());
		mb.setTutorialEnable(mbBean.getTutorialEnable());
		// Disabling looks up every user whose mailbox uses this extension, so the mailbox must
		// already have an extension here. The count includes this mailbox as currently stored.
		if(mbBean.getMailboxEnable()){
			mb.setMailboxEnable(mbBean.getMailboxEnable());
		}
		else{
			List userList=ServiceAccessInterface.getInstance().Query("from "+CPUserAccount.class.getName()+" as user where user.mailbox.mbExtension = "+mb.getMbExtension().getOID());
			if(userList.size() >1)
			{
				int count=0;
				for(int i=0;i<userList.size();i++)
				{
					CPUserAccount cpUser=(CPUserAccount) userList.get(i);
					if(cpUser.getMailbox().isMailboxEnable())
						count++;
				}
				// With more than one enabled mailbox on the extension, the mailbox's changeset is
				// cleared right after the flag is set. A failure there is logged and rethrown as
				// DataAccessException.
				if(count>1)
				{
					try {
						mb.setMailboxEnable(mbBean.getMailboxEnable());
						ChangesetUtil.clearChangeset(mb);
					} catch (ChangesetProcessException cpe) {
						cpLogger.error("Error while clearing Mailbox changeset ", cpe);
						throw new DataAccessException(cpe.getMessage(),cpe);
					}
				}
				else
					mb.setMailboxEnable(mbBean.getMailboxEnable());
			}
			else
				mb.setMailboxEnable(mbBean.getMailboxEnable());
		}



		return mb;
	}

	/**
	 * Returns RegularExtension Data model bean for the ID of extension from MailBoxUIBean
	 * @param mbBean MailBoxUIBean which has the extension ID to be used to fetch
	 * RegularExtension Data model bean
	 * @return fully assembled RegularExtension bean
	 * @throws DatabaseException 
	 * @throws ImproperInputException 
	 */
	private RegularExtension getMbExtension(MailBoxUIBean mbBean) throws DatabaseException, ImproperInputException{
		// The bean must carry an associated extension; its OID selects the RegularExtension.
		RegularExtension re=ExtensionUIUtil.findByIDandType(mbBean.getAssociatedExtension().getOid(),RegularExtension.class.getName());
		return re;
	}

	/**
	 * Assembles MailBoxUIBean for the specified CPUserAccount
	 * and MailBoxUIBean
	 * @param userAccount CPUserAccount from which MailBoxUIBean is to be assembled
	 * @param mbBean MailBoxUIBean to be assembled and to be returned
	 * @return fully assembles MailBoxUIBean
	 * @throws DatabaseException 
	 */
	public MailBoxUIBean assembleUIBean(CPUserAccount userAccount, MailBoxUIBean mbBean) throws DatabaseException{
		return assembleUIBean(userAccount.getMailbox(),mbBean);
	}

	/**
	 * Returns a MailBoxUIBean with default values
	 * @param uiBean fully populated userUIBean
	 * @return MailBoxUIBean
	 * @throws DatabaseException 
	 */
	public MailBoxUIBean getDefaultMailBoxUIBean(UserUIBean uiBean) throws DatabaseException{
		// The greeting is set here as well because populateMailBoxDefaults sets it only when a
		// defaults row exists for the device.
		MailBoxUIBean mbBean=new MailBoxUIBean();
		mbBean.setUserExtensions(uiBean.getUserExtensions());
		mbBean.setIsMailBoxPresent(false);
		populateMailBoxDefaults(mbBean);
		mbBean.setMailboxEnable(true);
		mbBean.setTutorialEnable(true);
		mbBean.setDescription("");
		mbBean.setPin("");
		mbBean.setGreetingType("standard");
		return mbBean;
	}

	/**
	 * Populate Mailbox default values in MailBoxUIBean
	 * @param mbBean
	 * @throws DatabaseException 
	 */
	public void populateMailBoxDefaults(MailBoxUIBean mbBean) throws DatabaseException{

		ServiceAccessInterface sai=UIUtils.getSALInf();
		// Only the first defaults row for the current device is used. With no row, the sizes,
		// expiry and available size stay unset.
		List mbDefaults = sai.Query("from " + MailboxDefaults.class.getName() + " where device = " + UIUtils.getDevice().getOID());
		if(mbDefaults.size()>0)
		{
			MailboxDefaults mbDef = (MailboxDefaults)mbDefaults.iterator().next();
			mbBean.setMailboxSize(mbDef.getMaxMailboxSize());
			mbBean.setMessageSize(mbDef.getMaxCallerMessageSize());
			mbBean.setExpirationTime(mbDef.getMessageExpiryTime());
			mbBean.setGreetingType("standard");
			
			//get the mailbox capacity in secs
			int capacity = (mbDef.getMailboxCapacity().intValue())*60;
			//get total used mailbox size in secs
			int totalusedSize = mbDef.getTotalUsedMailboxSize();
			//Calculate the available mailbox capacity and set in UI bean which is displayed in the GUI
			int availableSize = capacity - totalusedSize;
			// Capacity is stored in minutes and used size in seconds. For example, 60 min gives
			// 3600 s, and 3600 − 1000 used gives 2600. The result is not clamped, so it can be
			// negative.
			mbBean.setAvailableMBoxSize(availableSize);
		}
	}

	/**
	 * Updates MailBoxUIBean With mailboxSize label
	 * @param mbBean
	 * @throws DatabaseException 
	 */
	public void updateMailBoxSizeLabel(MailBoxUIBean mbBean) throws DatabaseException
	{
		// Unlike populateMailBoxDefaults, this sets only the available size and leaves the
		// mailbox's own sizes alone.
		ServiceAccessInterface sai=UIUtils.getSALInf();
		//get the available mailbox capacity
		List mbDefaults = sai.Query("from " + MailboxDefaults.class.getName() + " where device = " + UIUtils.getDevice().getOID());
		if(mbDefaults.size()>0)
		{
			MailboxDefaults mbDef = (MailboxDefaults)mbDefaults.iterator().next();
			
			//get the mailbox capacity in secs
			int capacity = (mbDef.getMailboxCapacity().intValue())*60;
			//get total used mailbox size in secs
			int totalusedSize = mbDef.getTotalUsedMailboxSize();
			//Calculate the available mailbox capacity and set in UI bean which is displayed in the GUI
			int availableSize = capacity - totalusedSize;
			mbBean.setAvailableMBoxSize(availableSize);
		}
	}
}
