/*
 * Maps DirectoryEntryBean UI beans to DirectoryEntry data model objects of the current device and
 * sends them through the service access interface as create, update or delete commands. Each
 * mutating method takes a preview flag: when it is true the command array goes to preview and that
 * result is returned; otherwise it goes to persist. Updates and deletes first load the stored
 * entry by oid and throw a localized CPException when it is missing. Beans whose oid is zero or
 * less are skipped without error. preview() sends several command beans to a batch delete and a
 * single one to create, update or delete according to its operation type.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.DirectoryEntry;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.DirectoryEntryBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DirectoryEntryService class.
 * A class implements the ExtendedUIServiceInterface used to create, retrieve,
 * delete and update DirectoryEntryBeans
 *
 */
public class DirectoryEntryService implements ExtendedUIServiceInterface ,UIPreviewServiceInterface {
	/**
	 * Fetched when the service is constructed and used for every query, lookup, preview and
	 * persist of this instance.
	 */
	private ServiceAccessInterface sInterface = UIUtils.getSALInf();
	private static final CPLogger cpLogger =	new CPLogger("com.cisco.cp.gui.voice.model.service.DirectoryEntryService");
	/**
	 * Zero-length array passed to toArray only to fix the element type; toArray then allocates a
	 * Command array of the right size.
	 */
	private static final Command[] EMPTY_COMMANDS = new Command[]{};

	/**
	 * Persists without preview and returns Boolean true whatever createItem produced, even null
	 * for a non-DirectoryEntryBean argument. Exceptions from persist still propagate.
	 */
	public Object createItem(Object itm) throws CPException {
		createItem(itm, false);
		return true;
	}


	public Object createItem(Object itm, boolean isPreview) throws CPException {
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> DirectoryEntryService.createItem");
		}
		// Anything other than a DirectoryEntryBean, including null, falls through to the final
		// return of null.
		if(itm instanceof DirectoryEntryBean) {
			DirectoryEntryBean dEBean = (DirectoryEntryBean)itm;
			// Position, name and number come from the bean. The device is always the one UIUtils
			// reports as current, never a value taken from the bean.
			DirectoryEntry dE = new DirectoryEntry();
			dE.setPosition(dEBean.getPosition());
			dE.setName(dEBean.getName());
			dE.setNumber(dEBean.getNumber());
			dE.setDevice(UIUtils.getDevice());
			if(cpLogger.isDebugEnabled()) {
				cpLogger.debug("- DirectoryEntryService.createItem:Creating commands");
			}
			Command dECmd = new Command();
			dECmd.setManagedResource(dE);
			dECmd.setOperationType(Command.OPERATION_TYPE.CREATE);
			Command[] commands = new Command[1];
			commands[0] = dECmd;
			if(isPreview) {
				return sInterface.preview(commands);
			} else {
				// The persist result is discarded. The returned bean is built from dE after
				// persist, so it carries whatever oid dE holds at that point.
				sInterface.persist(commands);
				dEBean = assembleDirectoryEntryBean(dE);
				if(cpLogger.isDebugEnabled()) {
					cpLogger.debug("<- DirectoryEntryService.createItem:Returning " + dEBean.toString());
				}
				return assembleDirectoryEntryBean(dE);
			}
		}
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- DirectoryEntryService.createItem:Returning Null");
		}
		return null;
	}
	
	/**
	 * Returns true whenever deleteItem does not throw. This includes the case where nothing was
	 * deleted because the argument was not a DirectoryEntryBean or its oid was not positive.
	 */
	public boolean deleteItem(Object itm) throws CPException {
		deleteItem(itm, false);
		return true;
	}

	public Object deleteItem(Object itm, boolean isPreview) throws CPException {
		boolean retValue = false;
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> DirectoryEntryService.deleteItem");
		}
		if(itm instanceof DirectoryEntryBean) {
			DirectoryEntryBean dEBean = (DirectoryEntryBean)itm;
			// An oid of zero or less is treated as not stored: no lookup is made and false is
			// returned.
			if(dEBean.getOid() > 0) {
				if(cpLogger.isDebugEnabled()) {
					cpLogger.debug("- DirectoryEntryService.deleteItem: Querying for the DirectoryEntry with oid " + dEBean.getOid());
				}
				DirectoryEntry dE = (DirectoryEntry)sInterface.findByIDandType(dEBean.getOid(),DirectoryEntry.class.getName());
				if(null != dE) {
					Command dECmd = new Command();
					dECmd.setManagedResource(dE);
					dECmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					if(cpLogger.isDebugEnabled()) {
						cpLogger.debug("- DirectoryEntryService.deleteItem: Deleting DirectoryEntry with oid " + dE.getOID());
					}
					if (isPreview){
						return sInterface.preview(new Command[]{dECmd});
					} else {
						sInterface.persist(new Command[]{dECmd});
						retValue = true;
					}
				} else {
					cpLogger.error("- DirectoryEntryService.deleteItem: Could not find DirectoryEntry with oid " + dEBean.getOid());
					// The localized message receives the type name, the field name and the oid as
					// its three arguments.
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists", new Object[]{"DirectoryEntry", "oid", dEBean.getOid()});
					throw new CPException(errorMessage);
				}
			}
		}
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- DirectoryEntryService.deleteItem: Returning " + retValue);
		}
		return retValue;
	}

	public List getAllItems(List args) throws CPException {
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> DirectoryEntryService.getAllItems");
		}
		List<DirectoryEntryBean> directoryEntries = new ArrayList<DirectoryEntryBean>();
		// The query string embeds the current device's OID, so only entries of that device come
		// back. A null result yields an empty list.
		List tmpList = sInterface.Query("select de from " + DirectoryEntry.class.getName() + " as de where de.device = " + UIUtils.getDevice().getOID());
		if(null != tmpList) {
			DirectoryEntry dE = null;
			DirectoryEntryBean dEBean = null;
			for(Object obj:tmpList) {
				dE = (DirectoryEntry)obj;
				// Null rows are skipped, so the returned list can be shorter than the query
				// result.
				if(null != dE) {
					dEBean = assembleDirectoryEntryBean(dE);
					if(cpLogger.isDebugEnabled()) {
						cpLogger.debug("- DirectoryEntryService.getAllItems: Adding " + dEBean.toString());
					}
					directoryEntries.add(dEBean);
				}
			}
		}	
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- DirectoryEntryService.getAllItems: Returning " + directoryEntries.size() + " DirectoryEntryBean");
		}
		return directoryEntries;
	}
	
	/**
	 * Copies oid, position, number and name but not the device. A null entry gives a null bean.
	 */
	private DirectoryEntryBean assembleDirectoryEntryBean(DirectoryEntry dE) {
		DirectoryEntryBean dEBean = null;
		if(dE != null) {
			dEBean = new DirectoryEntryBean();
			dEBean.setOid(dE.getOID());
			dEBean.setPosition(dE.getPosition());
			dEBean.setNumber(dE.getNumber());
			dEBean.setName(dE.getName());
		}
		return dEBean;
	}

	
	
	public Object getItem(Map id) throws CPException {
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> DirectoryEntryService.getItem");
		}
		DirectoryEntryBean dEBean = null;
		
		if(null != id) {
			// Only the key "oid" is read, and its value must be an Integer or the cast throws. A
			// null map, a missing key or an unknown oid all return null.
			if(id.containsKey("oid")) {
				Integer oid = (Integer)id.get("oid");
				DirectoryEntry dE = (DirectoryEntry)sInterface.findByIDandType(oid, DirectoryEntry.class.getName());
				if(null != dE) {
					dEBean = assembleDirectoryEntryBean(dE);
				}
			}
		}
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- DirectoryEntryService.getItem: Returning " + dEBean);
		}
		return dEBean;
	}
	
	/**
	 * Returns true whenever the update does not throw, including when the argument was ignored.
	 */
	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm, false);
		return true;
	}

	public Object updateItem(Object itm, boolean isPreview) throws CPException {
		boolean retValue = false;
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> DirectoryEntryService.updateItem");
		}
		if(itm instanceof DirectoryEntryBean) {
			DirectoryEntryBean dEBean = (DirectoryEntryBean)itm;
			if(dEBean.getOid() > 0) {
				if(cpLogger.isDebugEnabled()) {
					cpLogger.debug("- DirectoryEntryService.updateItem: Querying for the DirectoryEntry with oid " + dEBean.getOid());
				}
				DirectoryEntry dE = (DirectoryEntry)sInterface.findByIDandType(dEBean.getOid(), DirectoryEntry.class.getName());
				if(null != dE) {
					// Only name and number are copied from the bean; the stored entry keeps its
					// position and device.
					dE.setName(dEBean.getName());
					dE.setNumber(dEBean.getNumber());
					Command dECmd = new Command();
					dECmd.setManagedResource(dE);
					dECmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					if(cpLogger.isDebugEnabled()) {
						cpLogger.debug("- DirectoryEntryService.updateItem: Updating DirectoryEntry with oid " + dE.getOID());
					}
					if(isPreview) {
						return sInterface.preview(new Command[]{dECmd});
					}else {
						// Unlike the create and delete paths, the non-preview path here returns
						// the persist result directly.
						return sInterface.persist(new Command[]{dECmd});
					}
				} else {
					cpLogger.error("- DirectoryEntryService.updateItem: Could not find DirectoryEntry with oid " + dEBean.getOid());
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists", new Object[]{"DirectoryEntry", "oid", dEBean.getOid()});
					throw new CPException(errorMessage);
				}
			}
		}
		if(cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- DirectoryEntryService.updateItem: Returning " + retValue);
		}
		return retValue;
	}

	/**
	 * The old/new/changes form of update is not supported: it logs an error and returns false
	 * without sending any command.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		cpLogger.error("- DirectoryEntryService.updateItem: Not supported method.");
		return false;
	}
	
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		if(null != commands) {
			// Several command beans are treated as one batch delete. Only operation type 3 entries
			// are kept, and if none remain, null is returned. Example: types {3, 1, 3} preview the
			// deletion of the two type-3 beans together and drop the create.
			if(commands.length > 1) {
				List objects = new ArrayList();
				for(CommandBean command:commands) {
					if(null != command) {
						int opType = command.getOperationType();
						// operation type 3 is delete
						if(opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if(!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else if(commands.length == 1) {
				// A single command bean with a non-null bean object is dispatched by its operation
				// type. Any other type, a null entry or an empty array yields null.
				for(CommandBean command:commands) {
					if(null != command) {
						if(null != command.getBeanObj()) {
							int opType = command.getOperationType();
							// operation types: 1 create, 2 update, 3 delete
							if(opType == 1) {
								return createItem(command.getBeanObj(), true);
							} else if(opType == 2) {
								return updateItem(command.getBeanObj(), true);
							} else if(opType == 3) {
								return deleteItem(command.getBeanObj(), true);
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns true whenever deleteItems does not throw.
	 */
	@Override
	public boolean deleteItems(List itemList) throws Exception {
		deleteItems(itemList, false);
		return true;
	}
	
	public Object deleteItems(List itemList, boolean isPreview) throws Exception {
		List<Command> commands = new ArrayList<Command>();
		Command dECmd = null;
		// Every entry is looked up before any command is sent, so a single unknown oid throws and
		// nothing is previewed or persisted. Items that are not DirectoryEntryBeans, or whose oid
		// is not positive, are skipped.
		for(Object itm:itemList) {
			if(itm instanceof DirectoryEntryBean) {
				DirectoryEntryBean dEBean = (DirectoryEntryBean)itm;
				if(dEBean.getOid() > 0) {
					if(cpLogger.isDebugEnabled()) {
						cpLogger.debug("- DirectoryEntryService.deleteItem: Querying for the DirectoryEntry with oid " + dEBean.getOid());
					}
					DirectoryEntry dE = (DirectoryEntry)sInterface.findByIDandType(dEBean.getOid(),DirectoryEntry.class.getName());
					if(null != dE) {
						dECmd = new Command();
						dECmd.setManagedResource(dE);
						dECmd.setOperationType(Command.OPERATION_TYPE.DELETE);
						commands.add(dECmd);
						if(cpLogger.isDebugEnabled()) {
							cpLogger.debug("- DirectoryEntryService.deleteItem: Deleting DirectoryEntry with oid " + dE.getOID());
						}
					} else {
						cpLogger.error("- DirectoryEntryService.deleteItem: Could not find DirectoryEntry with oid " + dEBean.getOid());
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "datamodelobjectnotexists", new Object[]{"DirectoryEntry", "oid", dEBean.getOid()});
						throw new CPException(errorMessage);
					}
				}
			}
		}
		if (isPreview){
			return sInterface.preview(commands.toArray(EMPTY_COMMANDS));
		}
		// If every item was skipped, an empty command array is still passed to persist or preview.
		return sInterface.persist(commands.toArray(EMPTY_COMMANDS));
	}

}
