/*
 * Routes client data requests (fill, get, create, update, delete, preview) to back-end UI services
 * found through UIServiceLocator, inside a service-access transaction. The data operations follow
 * the same order: startTransaction on the ServiceAccessInterface, look up both the plain and the
 * Ex service for the bean, set up the JTA UserTransaction, call the service, check that the
 * UserTransaction is not marked for rollback, then stopTransaction (previews roll back instead).
 * An Ex service returns AbstractCommand arrays that are persisted or previewed through
 * ServiceAccessInterface, while a plain service does the work itself and reports success as a
 * boolean or by returning. Failures in these operations are logged, rolled back and rethrown as a
 * RuntimeException with a localized message, or as a MessageException carrying field-validation
 * XML.
 */
package com.cisco.cp.gui.common.model.assembler;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.model.service.UIServiceLocator;
import com.cisco.cp.gui.common.util.SALExceptionBuilder;
import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

public class ControllerAssembler {

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.common.model.assembler.ControllerAssember");
	/**
	 * Each operation brackets its work with this object's startTransaction and then either
	 * stopTransaction or rollbackTransaction. Commands from Ex services are persisted through its
	 * persist method.
	 */
	private ServiceAccessInterface sai = null;

	{
		// Instance initializers run before the constructor body, so sai is already set when the
		// constructor calls setUserContext.
		this.sai = ServiceAccessInterface.getInstance();
	}

	/**
	 * setTransactionTimeout takes seconds, so 20 * 60 gives 1200 seconds.
	 */
	private static final int USR_CTX_TIMEOUT = 20 * 60; // 20 minutes

	/**
	 * Looked up once per instance by setUserContext and then reused. While it is null,
	 * checkForUserContext does nothing.
	 */
	private UserTransaction utx = null;

	/**
	 * A failed lookup here is only logged, so construction still succeeds. Each operation calls
	 * setUserContext again, which retries while utx is still null.
	 */
	public ControllerAssembler() {
		try {
			setUserContext();
		} catch (Exception exp) {
			cpLogger.error(exp);
		}
	}

	/**
	 * Looks up the user transaction and sets its timeout to 20 minutes.
	 * 
	 * @throws Exception
	 */
	private void setUserContext() throws Exception {
		// The early return keeps one UserTransaction per instance, so the JNDI lookup and timeout
		// call happen only on the first successful call.
		if (this.utx != null)
			return; // user transaction is set already

		cpLogger.debug("===> In setUserContext\n ");
		InitialContext ctx = new InitialContext();
		// Standard JNDI name for the container's UserTransaction. A naming failure propagates to
		// the caller as an exception.
		this.utx = (UserTransaction) ctx.lookup("java:comp/UserTransaction");
		if (null != utx) {
			utx.setTransactionTimeout(USR_CTX_TIMEOUT);
		}

	}

	/**
	 * Throws an exception if the user transaction is marked for rollback.
	 * 
	 * @throws Exception
	 */

	private void checkForUserContext() throws Exception {

		cpLogger.debug("===> In checkForUserContext\n ");

		// Only the marked-rollback status triggers the exception; a null utx or any other status
		// passes. In most callers the CPCommonException lands in their CPCommonException catch,
		// which rolls back and reports the text built by createGUIException.
		if ((this.utx != null) && (this.utx.getStatus() == Status.STATUS_MARKED_ROLLBACK)) {
			cpLogger.debug("===> Even after waiting for 20 minutes its getting STATUS_MARKED_ROLLBACK \n ");
			throw new CPCommonException("Unexpected Data Service timeout occurs. Please restart the application.");
		}

	}

	// --------------------------------------------------------------------------
	// filling data
	// --------------------------------------------------------------------------
	public Collection fill(List fillArgs) {
		// Stays null when fillArgs is null or empty, so such a call starts and stops a transaction
		// and returns null.
		List results = null;
		try {
			// Started before the argument check, so even an empty request is bracketed by a start
			// and a stop.
			this.sai.startTransaction();
			if (fillArgs != null && !fillArgs.isEmpty()) {

				// The first argument only chooses the service; the whole list, this element
				// included, is then passed to getAllItems.
				Object bean = fillArgs.get(0);
				UIServiceInterface service = null;
				UIServiceInterfaceEx serviceEx = null;

				// Both lookups are tried and their failures only logged, because a bean's service
				// may implement just one of the two interfaces. When both are found, the Ex
				// service is used.
				try {
					service = UIServiceLocator.getInstance().lookupService(bean);
				} catch (Exception e) {
					// this method will not work for the services implementing UIServiceInterfaceEx
					cpLogger.debug("UIServiceInterface is not supported");
				}
				try {
					serviceEx = UIServiceLocator.getInstance().lookupServiceEx(bean);
				} catch (Exception e) {
					cpLogger.debug("UIServiceInterfaceEx is not supported");
				}
				// This RuntimeException is caught by the generic catch below, which rolls back and
				// rethrows the same localized generic message.
				if (service == null && null == serviceEx) {
					cpLogger.error("ControllerAssember.fill: Cannot find service class... ");
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
							"genericguierror", null);
					throw new RuntimeException(errorMessage);
				}
				setUserContext();
				// Logs the plain service, which is null when only the Ex service was found.
				cpLogger.debug("===> In fill using service class: " + service);
				if (null != serviceEx) {
					results = serviceEx.getAllItems(fillArgs);
				} else {
					results = service.getAllItems(fillArgs);
				}

				// Checked after the service call and before stopTransaction, so a transaction the
				// call left marked for rollback is rolled back instead of stopped.
				checkForUserContext();

			}

			this.sai.stopTransaction();
			return results;
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage()); // failed to deal with this error condition
																			// so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			// The message is built from the exception itself, so the client sees the specific CP
			// error text rather than the generic one.
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			// Any other failure, including the no-service RuntimeException and cast errors, ends
			// with the generic localized message. The cause appears only in the log.
			cpLogger.error("ERROR filling data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}
	}

	// --------------------- getItem operation -------------------------------
	public Object getItem(Map identity) {
		try {
			this.sai.startTransaction();
			// The service class name must be under the "className" key. A missing key leaves
			// className null for the lookups, and a non-String value fails the cast and reaches
			// the generic catch.
			String className = (String) identity.get("className");

			Object objRetObj = null;
			UIServiceInterface service = null;
			UIServiceInterfaceEx serviceEx = null;

			try {
				// Unlike the other operations, the lookup here is by class name rather than by a
				// bean.
				service = UIServiceLocator.getInstance().lookupService(className);
			} catch (Exception e) {
				// this method will not work for the services implementing UIServiceInterfaceEx
				cpLogger.debug("UIServiceInterface is not supported");
			}
			try {
				serviceEx = UIServiceLocator.getInstance().lookupServiceEx(className);
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterfaceEx is not supported");
			}
			// The RuntimeException thrown next is caught by the generic catch below, so the caller
			// gets the generic localized message.
			if (service == null && null == serviceEx) {
				cpLogger.error("ControllerAssember.getItem: Cannot find service class... ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
						"genericguierror", null);
				this.sai.rollbackTransaction();
				throw new RuntimeException(errorMessage);
			}
			cpLogger.debug("===> In getItem using service class: " + service);
			setUserContext();
			if (null != serviceEx) {
				// The whole identity map, className included, is handed on to the service.
				objRetObj = serviceEx.getItem(identity);
			} else {
				objRetObj = service.getItem(identity);
			}
			checkForUserContext();
			cpLogger.debug("===> In getItem return for the service class: " + service);
			this.sai.stopTransaction();
			return objRetObj;
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage()); // failed to deal with this error condition
																			// so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			cpLogger.error("ERROR getting data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}
	}

	// --------------------- create operation ------------------------------------
	public void createItem(Object item) {
		try {
			this.sai.startTransaction();
			// A non-CPUIBean item fails this cast with ClassCastException, which the generic catch
			// reports as the generic error.
			CPUIBean bean = (CPUIBean) item;
			UIServiceInterface service = null;
			UIServiceInterfaceEx serviceEx = null;

			try {
				service = UIServiceLocator.getInstance().lookupService(item);
			} catch (Exception e) {
				// this will be not work for the service suporting UIServiceInterfaceEx
				cpLogger.debug("UIServiceInterface is not supported");
			}
			try {
				serviceEx = UIServiceLocator.getInstance().lookupServiceEx(item);
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterfaceEx is not supported");
			}
			if (service == null && null == serviceEx) {
				cpLogger.error("ControllerAssember.createItem: Cannot find service class... ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
						"genericguierror", null);
				this.sai.rollbackTransaction();
				throw new RuntimeException(errorMessage);
			}
			cpLogger.debug("===> In createItem using service class: " + service);
			setUserContext();
			boolean success = false;
			if (null != serviceEx) {
				// The Ex service only builds commands; nothing reaches the back end until
				// sai.persist runs them, and persist's boolean becomes the result.
				AbstractCommand[] cmds = serviceEx.createItem(item);
				if (null != cmds) {
					success = sai.persist(cmds);
				} else {
					success = true;// nothing to persist when the back end returns null
				}

			} else {
				// Any result of the plain createItem is not used, so only an exception marks a
				// failure on this path.
				service.createItem(item);
				success = true;
			}
			checkForUserContext();

			// Checked before stopTransaction: a false result from persist or from the service is
			// reported as a failure, and the catch below rolls back.
			if (!success) {
				// Handled by whichever catch below matches its type; in each case the transaction
				// is rolled back before an exception leaves the method.
				throw new CPException("ERROR: Create failed!");
			}
			this.sai.stopTransaction();
		} catch (FieldValidationException vExcep) {
			// Field validation errors are turned into XML by SALExceptionBuilder and sent as a
			// Flex MessageException, so the client gets per-field details instead of the generic
			// message.
			String errXML = null;
			try {
				errXML = SALExceptionBuilder.generateXML(vExcep.getErrorFieldInfo());
			} catch (Exception any) {
				cpLogger.error("ERROR validating data... " + any.toString());
				cpLogger.error(any.getStackTrace());
				String msg = ExceptionHandlerUtil.createGUIException(any);

				this.sai.rollbackTransaction();
				throw new RuntimeException(msg);
			}

			this.sai.rollbackTransaction();
			throw new MessageException(errXML);
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage()); // failed to deal with this error condition
																			// so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			cpLogger.error("ERROR creating data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}

	}

	// --------------------- update operation --------------------------------------
	public void updateItem(Object newVersion, Object prevVersion, List changes) {
		try {
			this.sai.startTransaction();
			UIServiceInterface service = null;
			UIServiceInterfaceEx serviceEx = null;

			try {
				// newVersion alone chooses the service; prevVersion and changes are used only by
				// the Ex service.
				service = UIServiceLocator.getInstance().lookupService(newVersion);
			} catch (Exception e) {
				// this method will not work for the services implementing UIServiceInterfaceEx
				cpLogger.debug("UIServiceInterface is not supported");
			}
			try {
				serviceEx = UIServiceLocator.getInstance().lookupServiceEx(newVersion);
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterfaceEx is not supported");
			}
			if (service == null && null == serviceEx) {
				cpLogger.error("ControllerAssember.updateItem: Cannot find service class... ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
						"genericguierror", null);
				this.sai.rollbackTransaction();
				throw new RuntimeException(errorMessage);
			}
			cpLogger.debug("===> In updateItem using service class: " + service);
			setUserContext();
			boolean success = false;
			if (null != serviceEx) {
				// The Ex service sees both versions and the change list. A null command array
				// means nothing to persist and counts as success.
				AbstractCommand[] cmds = serviceEx.updateItem(newVersion, prevVersion, changes);
				if (null != cmds) {
					success = sai.persist(cmds);
				} else {
					success = true;
				}
			} else {
				// The plain service receives only newVersion, and its boolean result decides
				// success.
				success = service.updateItem(newVersion);
			}
			checkForUserContext();

			if (!success) {
				throw new CPException("ERROR: Update failed!");
			}
			this.sai.stopTransaction();
		} catch (FieldValidationException vExcep) {
			String errXML = null;
			try {
				errXML = SALExceptionBuilder.generateXML(vExcep.getErrorFieldInfo());
			} catch (Exception any) {
				cpLogger.error("ERROR validating data while updating... " + any.toString());
				String msg = ExceptionHandlerUtil.createGUIException(any);

				this.sai.rollbackTransaction();
				throw new RuntimeException(msg);
			}

			this.sai.rollbackTransaction();
			throw new MessageException(errXML);
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage()); // failed to deal with this error condition
																			// so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			cpLogger.error("ERROR updating data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}

		// Runs only when the try completed, because every catch throws. newVersion, prevVersion
		// and changes must be non-null here, or this log line throws NullPointerException after
		// stopTransaction has already run.
		cpLogger.debug("===> In updateItem: return new:" + newVersion.toString() + ", old:" + prevVersion.toString()
				+ ", changes:" + changes.toString());

	} // updateItem()

	/**
	 * Any exception from the service is logged and rethrown. Callers read a null result as
	 * "nothing to persist" and count it as success. getDeleteCommands and getUpdateCommands
	 * behave the same way; getCreateCommands swallows the exception and returns null instead.
	 */
	public AbstractCommand[] getDeleteAllCommands(CPUIBean[] items, UIServiceInterfaceEx service) throws Exception {
		cpLogger.debug("<-- getDeleteAllCommands");
		try {
			AbstractCommand[] cmds = service.deleteItems(items);
			cpLogger.debug("--> getDeleteAllCommands");
			return cmds;
		} catch (Exception e) {
			// Logged with the stack trace and rethrown unchanged, so the calling operation's
			// catches decide the rollback and the message.
			cpLogger.error(e.getMessage(), e);
			cpLogger.debug("--> deleteItems");
			throw e;
		}
	}

	public AbstractCommand[] getDeleteCommands(CPUIBean item, UIServiceInterfaceEx service) throws Exception {
		cpLogger.debug("<-- getDeleteCommands");
		try {
			AbstractCommand[] cmds = service.deleteItem(item);
			cpLogger.debug("--> getDeleteCommands");
			return cmds;
		} catch (Exception e) {
			// Rethrown unchanged, so in deleteItem a failure to build commands reaches its catches
			// and rolls the transaction back.
			cpLogger.error(e.getMessage(), e);
			cpLogger.debug("--> deleteItemEx");
			throw e;
		}
	}

	public AbstractCommand[] getCreateCommands(CPUIBean item, UIServiceInterfaceEx service) throws Exception {
		cpLogger.debug("<-- getCreateCommands");
		try {
			AbstractCommand[] cmds = service.createItem(item);
			cpLogger.debug("--> getCreateCommands");
			return cmds;
		} catch (Exception e) {
			// Unlike the delete and update helpers, the failure ends here. The resulting null
			// makes previewEx report nothing to preview and return null.
			cpLogger.error(e.getMessage(), e);
		}
		cpLogger.debug("--> getCreateCommands");
		return null;
	}

	/**
	 * As in the delete command helpers, a failure here is rethrown. The single-argument updateItem
	 * then rolls back and reports the generic error instead of treating the failure as success.
	 */
	public AbstractCommand[] getUpdateCommands(CPUIBean item, UIServiceInterfaceEx service) throws Exception {
		cpLogger.debug("<-- getUpdateCommands");
		try {
			// The Ex service's single-argument updateItem gets only the bean, with no previous
			// version or change list.
			AbstractCommand[] cmds = service.updateItem(item);
			cpLogger.debug("--> getUpdateCommands");
			return cmds;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			cpLogger.debug("--> getUpdateCommands");
			throw e;
		}
	}

	// --------------------- remove operation --------------------------------------
	public void deleteItem(Object item) {
		try {
			this.sai.startTransaction();
			CPUIBean bean = null;
			// A non-CPUIBean item fails this cast, and the generic catch reports it.
			bean = (CPUIBean) item;

			UIServiceInterface service = null;
			UIServiceInterfaceEx serviceEx = null;

			try {
				service = UIServiceLocator.getInstance().lookupService(bean);
			} catch (Exception e) {
				// this method will not work for the services implementing UIServiceInterfaceEx
				cpLogger.debug("UIServiceInterface is not supported");
			}
			try {
				serviceEx = UIServiceLocator.getInstance().lookupServiceEx(bean);
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterfaceEx is not supported");
			}

			if (service == null && null == serviceEx) {
				cpLogger.error("ControllerAssember.deleteItem: Cannot find service class... ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
						"genericguierror", null);
				this.sai.rollbackTransaction();
				throw new RuntimeException(errorMessage);
			}
			cpLogger.debug("===> In deleteItem using service class: " + service);
			setUserContext();
			boolean success = false;
			if (null != serviceEx) {
				// getDeleteCommands logs and rethrows any service failure, so a failure to build
				// the commands reaches the catches below.
				AbstractCommand[] cmds = getDeleteCommands(bean, serviceEx);
				if (null != cmds) {
					success = sai.persist(cmds);
				} else {
					success = true;
				}
			} else {
				// The plain deleteItem receives the original object, and its boolean decides
				// success.
				success = service.deleteItem(item);
			}
			checkForUserContext();

			if (!success) {
				// The message carries the bean's oid, so the failure names the item.
				throw new CPException("Cannot Delete Item:" + bean.getOid());
			}
			this.sai.stopTransaction();
			// Logged only after stopTransaction has returned.
			cpLogger.debug("===> In deleteItem: return " + item.toString());
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage()); // failed to deal with this error condition
																			// so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			cpLogger.error("ERROR deleting data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}

	}

	// --------------------- remove operation --------------------------------------
	public void deleteItems(List items) {
		try {
			this.sai.startTransaction();
			CPUIBean bean = null;
			ExtendedUIServiceInterface service = null;
			UIServiceInterfaceEx serviceEx = null;
			// An empty list leaves bean null, so no lookup happens and the no-service check fails
			// the call with the generic error. A null list throws NullPointerException into the
			// generic catch.
			if (!items.isEmpty()) {
				// Only the first element picks the service, so every item is sent to the service
				// for that element's type.
				bean = (CPUIBean) items.get(0);
			}
			if (bean != null) {
				try {
					// If the located service is not an ExtendedUIServiceInterface, the cast fails,
					// the catch logs it, and service stays null. Such beans can then be
					// bulk-deleted only through an Ex service.
					service = (ExtendedUIServiceInterface) UIServiceLocator.getInstance().lookupService(bean);
				} catch (Exception e) {
					cpLogger.debug("ExtendedUIServiceInterface is not supported");
				}
				try {
					serviceEx = UIServiceLocator.getInstance().lookupServiceEx(bean);
				} catch (Exception e) {
					cpLogger.debug("UIServiceInterfaceEx is not supported");
				}
			}

			if (service == null && serviceEx == null) {
				cpLogger.error("ControllerAssember.deleteItems: Cannot find service class... ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
						"genericguierror", null);
				this.sai.rollbackTransaction();
				throw new RuntimeException(errorMessage);
			}
			cpLogger.debug("===> ControllerAssember.deleteItems : In deleteItems using service class: " + service);
			setUserContext();
			boolean success = false;
			if (null != serviceEx) {
				// The list is copied into a CPUIBean array. An element of another type makes
				// toArray throw ArrayStoreException, which the generic catch reports.
				AbstractCommand[] cmds = getDeleteAllCommands(
						(CPUIBean[]) items.toArray(new CPUIBean[items.size()]), serviceEx);
				if (null != cmds) {
					success = sai.persist(cmds);
				} else {
					success = true;
				}
			} else {
				// The extended service takes the raw list and returns whether the bulk delete
				// worked.
				success = service.deleteItems(items);
			}
			checkForUserContext();

			if (!success) {
				cpLogger.error("X<=== ControllerAssember.deleteItems : Cannot Delete Items:" + items.toString());
				throw new CPException("Cannot Delete Items:" + items.toString());
			}
			this.sai.stopTransaction();
			cpLogger.debug("<=== ControllerAssember.deleteItems : return " + items.toString());
		} catch (CPCommonException e) {
			cpLogger.debug("ControllerAssember.deleteItems : ERROR: CPCommonException: " + e.getMessage()); // failed to
																											// deal
																											// with
																											// this
																											// error
																											// condition
																											// so
																											// rollback
																											// and
																											// re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			cpLogger.error("ControllerAssember.deleteItems : ERROR deleting data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}

	}

	private CPUIBean[] getUIBeans(CommandBean[] commands) {
		// Keeps the order and length of commands, so beans[i] belongs to commands[i]. A null entry
		// makes getBeanObj throw NullPointerException.
		CPUIBean[] beans = new CPUIBean[commands.length];
		for (int i = 0; i < commands.length; i++) {
			beans[i] = commands[i].getBeanObj();
		}
		return beans;
	}

	/**
	 * Builds commands through the Ex service and passes them to ServiceAccessInterface.preview
	 * without starting or ending a transaction; preview() does that around this call. Any
	 * exception is logged and turned into null, including an empty commands array failing at
	 * commands[0].
	 */
	public Object previewEx(CommandBean[] commands, UIServiceInterfaceEx service) {
		try {
			if (null == service) {
				return null;
			}
			List<AbstractCommand> cmdArray = new ArrayList();
			AbstractCommand[] cmds = null;
			// operation types: 1 = create, 2 = update, 3 = delete
			if (commands.length > 1 && commands[0].getOperationType() == 3) {
				// If there is more than one command and the first is a delete, every command's
				// bean goes into one bulk delete, whatever the later types are. For example,
				// [delete, delete, update] gives one deleteItems call with three beans.
				cmds = getDeleteAllCommands(getUIBeans(commands), service);
			} else {
				// Otherwise only the first command is used and any others are ignored, so a lone
				// delete goes through deleteItem rather than the bulk call.
				CommandBean cmdBean = commands[0];
				switch (cmdBean.getOperationType()) {
				case 1:
					cmds = getCreateCommands(cmdBean.getBeanObj(), service);
					break;
				case 2:
					cmds = getUpdateCommands(cmdBean.getBeanObj(), service);
					break;
				case 3:
					cmds = getDeleteCommands(cmdBean.getBeanObj(), service);
					break;
				// An unknown operation type leaves cmds null, which ends in the null no-commands
				// result below.
				default:
					break;
				}
			}
			// Copying into a list and back to an array keeps the same commands in the same order.
			// A zero-length array from the service also ends as null.
			if (null != cmds) {
				for (int j = 0; j < cmds.length; j++) {
					cmdArray.add(cmds[j]);
				}
			}
			if (cmdArray.size() <= 0) {
				cpLogger.info("No commands to preview");
				return null;
			} else {
				// Called through ServiceAccessInterface.getInstance() rather than the sai field.
				return ServiceAccessInterface.getInstance()
						.preview(cmdArray.toArray(new AbstractCommand[cmdArray.size()]));
			}
		} catch (Exception e) {
			cpLogger.error(e);
			return null;
		}
	}

	/**
	 * Previews the given commands without persisting anything.
	 * 
	 * @param commands the commands to preview
	 * @return the preview result, or null if there is nothing to preview
	 */

	public Object preview(CommandBean[] commands) {

		// The Ex path is tried first. A null or empty commands array, or a bean with no Ex
		// service, falls through to the UIPreviewServiceInterface path below.
		if (null != commands && commands.length > 0) {
			UIServiceInterfaceEx service = null;
			try {
				service = UIServiceLocator.getInstance().lookupServiceEx(commands[0].getBeanObj());
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterfaceEx is not supported");
			}
			// Once an Ex service is found, its result is returned even when null, and the second
			// path is not tried.
			if (null != service) {
				try {
					this.sai.startTransaction();
					setUserContext();
					Object obj = previewEx(commands, service);
					checkForUserContext();
					// Rolled back even on success, so the preview leaves nothing behind.
					this.sai.rollbackTransaction();
					return obj;

				} catch (Exception e) {
					this.sai.rollbackTransaction();
					// Here the cause is wrapped whole, not turned into a localized message as in
					// the second path.
					throw new RuntimeException(e);
				}
			}
		}
		Object retValue = null;
		try {
			this.sai.startTransaction();
			CPUIBean bean = null;
			UIPreviewServiceInterface service = null;
			if (null != commands && commands.length > 0) {
				bean = commands[0].getBeanObj();
			}
			if (bean != null) {
				// This lookup is not guarded, so a lookup failure goes straight to the generic
				// catch. A service that is not a UIPreviewServiceInterface just leaves service
				// null.
				Object uiService = UIServiceLocator.getInstance().lookupService(bean);
				if (uiService instanceof UIPreviewServiceInterface) {
					service = (UIPreviewServiceInterface) uiService;
				}
			}

			// With no preview-capable service the result stays null, and the transaction is still
			// rolled back below.
			if (service != null) {
				cpLogger.debug("===> In preview using service class: " + service);
				setUserContext();

				// The plain preview service receives the CommandBean array itself and builds its
				// own preview.
				retValue = service.preview(commands);

				checkForUserContext();
			}

			// a preview must not persist any data, so always roll back
			this.sai.rollbackTransaction();

			cpLogger.debug("===> In preview: return " + retValue);
			return retValue;
		} catch (FieldValidationException vExcep) {
			String errXML = null;
			try {
				errXML = SALExceptionBuilder.generateXML(vExcep.getErrorFieldInfo());
			} catch (Exception any) {
				cpLogger.error("ERROR validating data while preview... " + any.toString());
				String msg = ExceptionHandlerUtil.createGUIException(any);

				this.sai.rollbackTransaction();
				throw new RuntimeException(msg);
			}

			this.sai.rollbackTransaction();
			throw new MessageException(errXML);
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage());
			// failed to deal with this error condition so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		}

		catch (Exception any) {
			cpLogger.error("ERROR: " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}
	}

	/**
	 * Same flow as the three-argument updateItem, but the Ex service is reached through
	 * getUpdateCommands with only the bean, and the plain service gets the bean alone.
	 */
	public void updateItem(Object bean) {

		try {
			this.sai.startTransaction();
			UIServiceInterface service = null;
			UIServiceInterfaceEx serviceEx = null;
			try {
				service = UIServiceLocator.getInstance().lookupService(bean);
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterface is not supported");
			}
			try {
				serviceEx = UIServiceLocator.getInstance().lookupServiceEx(bean);
			} catch (Exception e) {
				cpLogger.debug("UIServiceInterfaceEx is not supported");
			}
			if (service == null && null == serviceEx) {
				cpLogger.error("ControllerAssember.updateItem: Cannot find service class... ");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
						"genericguierror", null);
				this.sai.rollbackTransaction();
				throw new RuntimeException(errorMessage);
			}
			cpLogger.debug("===> In updateItem using service class: " + service);
			setUserContext();
			boolean success = false;
			if (null != serviceEx) {
				// A non-CPUIBean argument fails this cast with ClassCastException, and the generic
				// catch reports it.
				AbstractCommand[] cmds = getUpdateCommands((CPUIBean) bean, serviceEx);
				if (null != cmds) {
					success = sai.persist(cmds);
				} else {
					success = true;
				}
			} else {
				// The plain service's boolean result decides success, as in the three-argument
				// form.
				success = service.updateItem(bean);
			}
			checkForUserContext();

			if (!success) {
				throw new CPException("ERROR: Update failed!");
			}
			this.sai.stopTransaction();
		} catch (FieldValidationException vExcep) {
			String errXML = null;
			try {
				errXML = SALExceptionBuilder.generateXML(vExcep.getErrorFieldInfo());
			} catch (Exception any) {
				cpLogger.error("ERROR validating data while updating... " + any.toString());
				String msg = ExceptionHandlerUtil.createGUIException(any);

				this.sai.rollbackTransaction();
				throw new RuntimeException(msg);
			}

			this.sai.rollbackTransaction();
			throw new MessageException(errXML);
		} catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: " + e.getMessage()); // failed to deal with this error condition
																			// so rollback and re-throw
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);

			this.sai.rollbackTransaction();
			throw new RuntimeException(msg);
		} catch (Exception any) {
			cpLogger.error("ERROR updating data... " + any.toString());
			cpLogger.error(any.getStackTrace());
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
					"genericguierror", null);

			this.sai.rollbackTransaction();
			throw new RuntimeException(errorMessage);
		}

		// Reached only when no catch ran, since each one throws. It runs after stopTransaction.
		cpLogger.debug("===> In updateItem: return new:" + bean.toString());

	}

}
