/*
 * Bundles a bulk import result: a mailbox flag, the collection of BulkUserDataRecord entries and a
 * RollbackInfoBean. Unlike the beans above, it extends no base class and does not implement
 * Serializable.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;

import java.util.Collection;

public class BulkImportInfoBean {
	
	private boolean mailbox = false;
	/**
	 * Null until set, so a caller must check it before iterating.
	 */
	private Collection<BulkUserDataRecord> bulkImportRecordsList = null;
	private RollbackInfoBean rollbackInfoBean = null;

	public BulkImportInfoBean()
	{
	}
	
	public RollbackInfoBean getRollbackInfoBean()
	{
		return rollbackInfoBean;
	}
	
	public void setRollbackInfoBean(RollbackInfoBean rollbackInfoBean)
	{
		this.rollbackInfoBean = rollbackInfoBean;
	}
	
	public boolean isMailbox()
	{
		return mailbox;
	}
	
	public void setMailbox(boolean mailbox)
	{
		this.mailbox = mailbox;
	}

	public Collection<BulkUserDataRecord> getBulkImportRecordsList()
	{
		return bulkImportRecordsList;
	}
	
	public void setBulkImportRecordsList(Collection<BulkUserDataRecord> bulkImportRecordsList)
	{
		this.bulkImportRecordsList = bulkImportRecordsList;
	}
}
