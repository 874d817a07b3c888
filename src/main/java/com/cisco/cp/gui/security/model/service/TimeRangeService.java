package com.cisco.cp.gui.security.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.dao.TimeRangeReader;
import com.cisco.cp.engine.security.acl.datamodel.TimeRange;
import com.cisco.cp.engine.security.acl.datamodel.TimeRangeEntry;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.security.view.beans.timeBean;
import com.cisco.cp.gui.security.view.beans.trangeBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeRangeService  implements ExtendedUIServiceInterface, UIPreviewServiceInterface{
	private static final Command[] EMPTY_COMMANDS = {};
	/**
	 * Both values are read once when the service is created. Methods using the device field keep
	 * that device, while refreshStatus reads the current one on each call.
	 */
	private ServiceAccessInterface sInterface =UIUtils.getSALInf();
	protected CPNetworkEntity device = UIUtils.getDevice();
	private static final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.gui.voice.model.service.ACLService");

	
	/** Respond to the request from the UI to get all time range objects of the device
	* @param args - List whose first element must be a timeBean
	* @return a list containing timeBean objects
	*/
	public List getAllItems(List args) throws Exception {
		
		cpLogger.debug("TimeRangeservice.getAllItems: " + args);
	
		try {
			// The list must be non-empty and start with a timeBean. The bean is only checked and
			// does not filter the result.
			if((args == null)||(args.size() == 0)){
				throw new CPException("Invalid arguments to getAllItems");
			}
			else{
				if(args != null){
					if(!(args.get(0) instanceof timeBean)){
						throw new CPException("Invalid arguments to getAllItems");
					}
				}
			}
			List queryList = getAllTimeRangeFromDB();
			return getAlltimeBeans(queryList);
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: TimeRangeService.getAllItems: " +
			e.getMessage(),e);
			throw new RuntimeException(e);
		}
	}


	/** Respond to the request from the UI to get a particular time range
	 * @param id - A map filled with the primary key ("oid") to lookup
	 * @return a new, empty timeBean
	 */
	public Object getItem(Map id) throws CPException {
		cpLogger.info("Inside TimeRangeService.getItem(Map id)"+id);
	
		try {
			Integer oid = (Integer) id.get("oid");
		
			if (oid == null) {
				throw new CPException("OID is null in the map passed to getItem");
			}
			return gettimeBean(oid);
		
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: ACLService.getItem: " + e.getMessage(),e);
			throw new RuntimeException(e);
		}

	}

	protected timeBean getBean() {
		return new timeBean();
	}
	/**
	 * Converts TimeRange objects into timeBeans. Time ranges without an
	 * entry collection are skipped.
	 * 
	 * @param queryList - list of TimeRange objects
	 */
	
	private List getAlltimeBeans(List queryList) throws CPException {
		List tBeans = new ArrayList();
		
		if(queryList == null || queryList.size()==0){
			return tBeans;
		}
		TimeRange timerange = null;
		timeBean tBean = null;
		
		int noOftrange = queryList.size();
		
		
		for (int j = 0; j < noOftrange; j++) {
			timerange = (TimeRange) queryList.get(j);

			tBean = getBean();
			tBean.setOid(timerange.getOID());
			tBean.setName(timerange.getName());
			tBean.setStatus(timerange.getStatus());
			if(timerange.getTimeRangeEntry() !=null){
				Iterator it = timerange.getTimeRangeEntry().iterator();
				
				while(it.hasNext()){
					trangeBean timerangeBean = new trangeBean();
					TimeRangeEntry tentry = (TimeRangeEntry)it.next();
					timerangeBean.setFrequency(tentry.getFrequency());
					timerangeBean.setStarthour(tentry.getStarthour());
					timerangeBean.setEndhour(tentry.getEndhour());
					timerangeBean.setStartminute(tentry.getStartminute());
					timerangeBean.setEndminute(tentry.getEndminute());
					timerangeBean.setDay1(tentry.getDay1());
					timerangeBean.setDay2(tentry.getDay2());
					timerangeBean.setDay3(tentry.getDay3());
					timerangeBean.setDay4(tentry.getDay4());
					timerangeBean.setDay5(tentry.getDay5());
					timerangeBean.setDay6(tentry.getDay6());
					timerangeBean.setStartday(tentry.getStartday());
					timerangeBean.setEndday(tentry.getEndday());
					timerangeBean.setStartdate(tentry.getStartdate());
					timerangeBean.setEnddate(tentry.getEnddate());
					timerangeBean.setStartmonth(tentry.getStartmonth());
					timerangeBean.setEndmonth(tentry.getEndmonth());
					timerangeBean.setStartyear(tentry.getStartyear());
					timerangeBean.setEndyear(tentry.getEndyear());
					tBean.getTimerangeentry().add(timerangeBean);
				}
				// Only ranges with a non-null entry collection reach the result. For example,
				// three ranges where one has null entries give two beans.
				tBeans.add(tBean);
			}
		}
		return tBeans;
	}
	
	/**
	 * The oid is not used, so callers always get a new empty bean.
	 */
	private timeBean gettimeBean(Integer oid) throws CPException {
		
		timeBean tBean = getBean();
				
		return tBean;
	}
	
	private TimeRange getTimeRangeFromDB(Integer oid) throws CPException {
		return (TimeRange)sInterface.findByIDandType(
				oid,TimeRange.class.getCanonicalName());
	}
	
	private List getAllTimeRangeFromDB()throws CPException {
		// Only the device is set on this instance before it is passed to getAllObjects.
		TimeRange trange = new TimeRange();
		trange.setDevice(device);
		return sInterface.getAllObjects(trange);
	}

	/** Respond to the request from the UI to create a time range
	 * @param itm - DataObject to be inserted
	 * @return the passed object unchanged
	 */
	public Object createItem(Object itm) throws CPException {
		cpLogger
		.info("Inside TimeRangeService.createItem(Object itm)");
	
		return itm;
	}
	
	public Object createItem(Object itm, boolean isPreview) throws CPException {
		cpLogger
				.info("Inside TimeRangeService.createItem(Object itm)");
		
		return itm;
	}

	/** Respond to the request from the UI to update a time range object
	 * @param itm Object to be updated
	 * @return always true
	 */
	public boolean updateItem(Object itm) throws CPException {
		// The result of the persist call is discarded, so this returns true whenever no exception
		// is thrown.
		updateItem(itm, false);
		return true;
	}
	
	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		cpLogger
		.info("Inside TimeRangeService.updateItem(Object itm)");
		
		try {
		
			if (!(itm instanceof timeBean))
				throw new CPException("ERROR: Invalid object to updateItem "
						+ itm);
			
			timeBean tBean =(timeBean)itm;
		
			// An oid below 1 marks a bean that has never been stored, such as 0 on a new bean.
			// That path creates the range; any other oid edits the stored one.
			if (tBean.getOid() < 1) {
				return createTimeRange(tBean, isPreview); 
								
			} else{
				return editTimeRange(tBean, isPreview);
			}
				
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: TimeRangeService.updateItem: " +
			e.getMessage(),e);
			throw new RuntimeException(e);
		}
		
	}

	/** Creates a new time range from the given bean
	 * @param tBean bean holding the time range data
	 * @param isPreview whether only to preview the commands
	 * @return the result of the preview or persist call
	 */
	public Object createTimeRange(timeBean tBean, boolean isPreview) throws CPException {
		TimeRange trange = null;		
		if (tBean.getName() != null) {
			trange = new TimeRange();
			
			trange.setName(tBean.getName());
			assembletimeBean(tBean,trange);
			
		}
		
		if (trange == null) {
			throw new CPException("Time range name is not set");
		}
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		com.cisco.cp.frwk.common.salcmd.Command[] commands = new com.cisco.cp.frwk.common.salcmd.Command[1];
		trange.setDevice(device);
		Command cmdTimerange = new Command();
		cmdTimerange.setManagedResource(trange);
		cmdTimerange.setOperationType(Command.OPERATION_TYPE.CREATE);
		commands[0] = cmdTimerange;
		
		if (isPreview) {
			return serviceInterface.preview(commands);
		} else {
			return serviceInterface.persist(commands);
		}
		
	}
	
	/** Replaces the entries of an existing time range with those of the bean
	 * @param tBean bean holding the time range data
	 * @param isPreview whether only to preview the commands
	 * @return the result of the preview or persist call
	 */
	public Object editTimeRange(timeBean tBean, boolean isPreview) throws CPException {
		//For Editing an existing time range
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		TimeRange trange = (TimeRange)serviceInterface.findByIDandType(tBean.getOid(), TimeRange.class.getName());
		if(trange==null) { 
			// This is not a CPException, so updateItem logs it and wraps it in a RuntimeException
			// rather than passing it on unchanged.
			throw new NullPointerException("No TimeRange exists corresponding to the oid: "+tBean.getOid()); 
		}
		if ((trange.getTimeRangeEntry() !=null)){
			// The iterator is fetched again after every dissociation instead of advancing the old
			// one, so the loop never continues over a collection it has just changed. It stops
			// only when a fresh iterator finds the entry collection empty.
			for (Iterator it = trange.getTimeRangeEntry().iterator(); it.hasNext(); it = trange.getTimeRangeEntry().iterator()){
				TimeRangeEntry tRangeEntry = (TimeRangeEntry)it.next();
				trange.dissociateTimeRangeEntry(tRangeEntry);
			}
		
			// Entries from the bean are applied only when the stored range has an entry
			// collection. If it is null, the update is sent with whatever entries the range
			// already has.
			assembletimeBean(tBean,trange);
		}
		
		trange.setDevice(device);
		com.cisco.cp.frwk.common.salcmd.Command[] commands = new com.cisco.cp.frwk.common.salcmd.Command[1];
		Command cmdTimerange = new Command();
		cmdTimerange.setManagedResource(trange);
		cmdTimerange.setOperationType(Command.OPERATION_TYPE.UPDATE);
		commands[0] = cmdTimerange;
		
		if (isPreview) {
			return serviceInterface.preview(commands);
		} else {
			return serviceInterface.persist(commands);
		}
	}
	private void assembletimeBean(timeBean tBean, TimeRange trange) {
		TimeRangeEntry  tentry;
	
		tBean.getTimerangeentry().size();
		Iterator it = tBean.getTimerangeentry().iterator();
		while(it.hasNext()){
			trangeBean timerangeBean = (trangeBean)it.next();
			// A new TimeRangeEntry is built for every bean row, so existing entries are never
			// reused. On edit, the old entries are removed first, so the rows replace them instead
			// of being added to them.
			tentry = new TimeRangeEntry();
			tentry.setFrequency(timerangeBean.getFrequency());
			tentry.setDay1(timerangeBean.getDay1());
			tentry.setStarthour(timerangeBean.getStarthour());
			tentry.setEndhour(timerangeBean.getEndhour());
			tentry.setStartminute(timerangeBean.getStartminute());
			tentry.setEndminute(timerangeBean.getEndminute());
			tentry.setDay2(timerangeBean.getDay2());
			tentry.setDay3(timerangeBean.getDay3());
			tentry.setDay4(timerangeBean.getDay4());
			tentry.setDay5(timerangeBean.getDay5());
			tentry.setDay6(timerangeBean.getDay6());
			tentry.setStartday(timerangeBean.getStartday());
			tentry.setEndday(timerangeBean.getEndday());
			tentry.setStartdate(timerangeBean.getStartdate());
			tentry.setEnddate(timerangeBean.getEnddate());
			tentry.setStartmonth(timerangeBean.getStartmonth());
			tentry.setEndmonth(timerangeBean.getEndmonth());
			tentry.setStartyear(timerangeBean.getStartyear());
			tentry.setEndyear(timerangeBean.getEndyear());
			
		
			trange.associateTimeRangeEntry(tentry);
		}
	}


	/** Not supported for time ranges
	 * @param newItm New version of object to be updated
	 * @param oldItm Old version of object to be updated
	 * @param changes properties to be updated
	 * @return always false
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes)
	throws CPException {
		cpLogger
		.info("Inside TimeRangeService.updateItem(Object newItm, Object oldItm, List changes)");
	
		return false;
	}
	

	/** Respond to the request from the UI to delete a time range
	 * @param itm - the timeBean identifying the time range to delete
	 * 
	 * @return always true
	 */
	public boolean deleteItem(Object itm) throws CPException {
		// The preview or persist result is discarded, so this returns true whenever no exception
		// is thrown.
		deleteItem(itm, false);
		return true;
	}

	
	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		cpLogger
				.info("Inside TimeRangeService.deleteItem(Object itm)");
		boolean flag = true;
		try {
			if (!(itm instanceof timeBean))
				throw new CPException("ERROR: Invalid object to deleteItem "
						+ itm);
			timeBean tBean = (timeBean) itm;
			if (tBean != null) 
			{
				TimeRange trange = getTimeRangeFromDB(tBean.getOid());
				// When no stored range matches the oid, nothing is sent and the method returns
				// true.
				if (trange != null) {
					Command netCommand = new Command();
					netCommand.setManagedResource(trange);
					netCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
					if (isPreview) {
						return sInterface.preview(new Command[]{netCommand});
					} else {
						return sInterface.persist(new Command[]{netCommand});
					}
				}
			}
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			cpLogger.error("ERROR: TimeRangeService.deleteItem: "
					+ e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return flag;
	}


	/** Respond to the request from the UI to delete multiple time ranges
	 * @param itemList - A list of timeBeans identifying the time ranges to delete
	 * 
	 * @return always true
	 */
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}

	
	public Object deleteItems(List itemList, boolean isPreview) throws CPException {
		if (itemList == null) {
			return false;
		}
		cpLogger.debug("inside deleteItems.");
		// A null list returns false and an empty list returns null. Null beans and oids with no
		// stored range are skipped, so the call can still be made with an empty array.
		if (!itemList.isEmpty()) {
			List<Command> commands = new ArrayList<Command>();
			Iterator itemIter = itemList.iterator();
			while (itemIter.hasNext()) {
				timeBean tBean = (timeBean) itemIter.next();
				if (tBean != null) {
					
					TimeRange trange = getTimeRangeFromDB(tBean.getOid());
					
					if (trange != null) {
						Command timerangeCommand = new Command();
						timerangeCommand.setManagedResource(trange);
						timerangeCommand.setOperationType(Command.OPERATION_TYPE.DELETE);
						commands.add(timerangeCommand);
					}
				}
				
			}
			if (isPreview) {
				// A zero-length array makes toArray allocate a new Command[] of the right size.
				// The shared constant is never written into, so it can be reused.
				return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
			} else {
				return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
			}
		}
		return null;
	}

	/**
	 * Private method to preview or persist a single managed resource
	 * with the given operation type.
	 */
	private Object persistManagedResource(ManagedResource mrInstance,
			Command.OPERATION_TYPE type, boolean isPreview) throws CPException {
		Command cmdOne = new Command();
		cmdOne.setManagedResource(mrInstance);
		cmdOne.setOperationType(type);
		Command[] commands = new Command[1];
		commands[0] = cmdOne;
		
		if (isPreview) {
			return sInterface.preview(commands);
		} else {
			return sInterface.persist(commands);
		}
	}

	public Object preview(CommandBean[] commands) throws Exception {
		// operation types: 1 = create, 2 = update, 3 = delete
		if (null != commands) {

			// With several commands, only deletes (type 3) are previewed, together in one batch.
			// Creates and updates in the same batch are ignored, and a batch with no deletes
			// returns null.
			if (commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command : commands) {

					if (null != command) {
						int opType = command.getOperationType();
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else if (commands.length == 1) {
				// now we are sure that there is only one command to be handled
				for (CommandBean command : commands) {
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						if (opType == 1) {
							// createItem returns the bean unchanged, so a create preview shows no
							// commands. Real creation goes through updateItem with an oid below 1.
							return createItem(command.getBeanObj(), true);
						} else if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						} else if (opType == 3) {
							return deleteItem(command.getBeanObj(), true);
						}
					}
				}
			}

		}

		return null;
	}
	
	public List refreshStatusForCpne(CPNetworkEntity cpne) throws Exception{
		
			ServiceAccessInterface newSAL = ServiceAccessInterface.getInstance();
			newSAL.startTransaction();
			try {
			// Only ranges of the given device that are not marked deleted are read.
			List<TimeRange> queryList = newSAL.Query("from TimeRange where isDeleted=false" + " and device = " + cpne.getOID());
			
			List tBeans = new ArrayList();
			if(queryList == null || queryList.size()==0){
				return tBeans;
			}else{
				LinkedHashMap<String,TimeRange> timerangeList = new LinkedHashMap<String,TimeRange>();
				int length = queryList.size();
				
				
				TimeRange timerange = null;
				for(int i=0; i<length;i++){
					timerange = queryList.get(i);
					// Keying by name keeps the query order. If two ranges share a name, the later
					// one replaces the earlier value but keeps the earlier one's position.
					timerangeList.put(timerange.getName(), timerange);
				}
				
			// This must run before the conversion below, because getAlltimeBeans copies
			// getStatus() from each TimeRange at that moment.
			TimeRangeReader.getTimeRangeStatus(timerangeList,cpne);
			List<TimeRange> trangeList = new ArrayList(timerangeList.values());
			tBeans=getAlltimeBeans(trangeList);
			
			}
		return tBeans;
			} finally {
				newSAL.stopTransaction();
			}
	}
public List refreshStatus() throws Exception{
		
			
		return refreshStatusForCpne(UIUtils.getDevice());
	}
}
