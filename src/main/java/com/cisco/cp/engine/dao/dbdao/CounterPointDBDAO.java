package com.cisco.cp.engine.dao.dbdao;

import com.cisco.cp.dbutil.HibernateUtil;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.ObjectTracker;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Restrictions;

/**
 * Provides CounterPoint specific methods for data access.
 */
public class CounterPointDBDAO {
	/**
	 * Logger for this class.
	 */
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO");
	
	/**
	 * Set once by init under the class lock and then reused.
	 */
	private static CPPMonitor _databaseMonitor = null;
	/** 
	 * This method Initializes monitor for cisco performance utility which is used
	 * for performance monitoring.
	 */
	public static synchronized void init() {
		//if monitor is already initialized then return.
		if (null != _databaseMonitor) {
			// init runs on every getCurrentSession call, so repeated calls must stay cheap and
			// leave the watches unchanged.
			return;
		}
		
		//initialize monitor.
		_databaseMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Database Performance");
		
		//add watch for various methods.
		_databaseMonitor.addWatch("CounterPointDBDAO.evict");
		_databaseMonitor.addWatch("CounterPointDBDAO.create");
		_databaseMonitor.addWatch("CounterPointDBDAO.update");
		_databaseMonitor.addWatch("CounterPointDBDAO.markAsDeleted");
		_databaseMonitor.addWatch("CounterPointDBDAO.createWithoutObjectTracking");
		_databaseMonitor.addWatch("CounterPointDBDAO.updateWithoutObjectTracking");
		_databaseMonitor.addWatch("CounterPointDBDAO.deleteWithoutObjectTracking");
		_databaseMonitor.addWatch("CounterPointDBDAO.getObjectTracker");
		_databaseMonitor.addWatch("CounterPointDBDAO.executeQueryInCurrentSession");
		_databaseMonitor.addWatch("CounterPointDBDAO.executeSQLString");		
		_databaseMonitor.addWatch("CounterPointDBDAO.executeQueryInNewSession");		
		_databaseMonitor.addWatch("CounterPointDBDAO.flushDB");		
	}
	
	/**
	 * Returns the current session.
	 * 
	 * @return Current Hibernate session.
	 */
	public synchronized static Session getCurrentSession() {
		// Every session lookup through this class makes sure the monitor exists first.
		init();
		return HibernateUtil.getCurrentSession();
	}

	/**
	 * This method gets CounterPointobject from database. This methos is good for
	 * writing custom DAO methods which returns Counterpoint object.
	 * 
	 * @param obj - Hibernate persistent object to be re-acquired.
	 * @return reference to hibernate proxy object over which actial operation(like uddation)
	 */
	public static synchronized Object reAcquire(CounterPointObject obj) {
		// This returns null when no row has that class and OID, and it also returns soft-deleted
		// rows, unlike findById.
		return getCurrentSession().get(obj.getClass().getName(),obj.getOID());
	}

	/**
	 * evict this persistent object from session cache
	 * This method evicts persistent object from current session cache.
	 * @param obj - Hibernate persistent object to be evicted.
	 */
	public synchronized static void evict(CounterPointObject obj) {
		//start monitor
		_cpLogger.start("CounterPointDBDAO.evict");
		
		//return without any operation if object passed is null.
		if (null == obj) {
			// A null object is logged and ignored rather than thrown. The monitor is aborted so
			// its start is closed.
			_cpLogger.error("CounterPointDBDAO:evict : CounterPointObject is null.");
			_cpLogger.abort("CounterPointDBDAO.evict");
			return;
		}

		//get current session and evict object.
		Session session = getCurrentSession();
		// Only objects attached to this session are evicted; transient or detached ones are
		// skipped.
		if (session.contains(obj)) {
			getCurrentSession().evict(obj);
		}
		//stop monitor
		_cpLogger.stop("CounterPointDBDAO.evict");
		
	}

	/**
	 * Persist the given transient instance.<br>
	 * This method is used to persist an object in database and also 
	 * tracks.
	 *
	 * @param absCmd Instance to create.
	 * @throws DatabaseException - Throws database exception if transaction fails.
	 * @throws ImproperInputException
	 */
	public synchronized static void create(AbstractCommand absCmd) throws ImproperInputException, DatabaseException {
		// Flushes at the end, so database errors surface inside this call as DatabaseException.
		createWithFlush(absCmd, true);
	}

	/**
	 * This method does same as create the only difference is it does not flush the
	 * transaction.
	 * @param absCmd 
	 * @throws ImproperInputException
	 * @throws DatabaseException
	 */
	public static void createInSession(AbstractCommand absCmd) throws ImproperInputException, DatabaseException {
		// Not synchronized itself, but createWithFlush holds the class lock for the whole create.
		createWithFlush(absCmd, false);
	}
	
	/**
	 * Persist the given transient instance.<br>
	 * This method is used to persist an object in database and also 
	 * tracks.
	 *
	 * @param absCmd Instance to create.
	 * @param flush if true, it will flush the session.
	 * @throws DatabaseException - Throws database exception if transaction fails.
	 * @throws ImproperInputException
	 */	
	private synchronized static void createWithFlush(AbstractCommand absCmd, boolean flush) throws ImproperInputException, DatabaseException {
		_cpLogger.start("CounterPointDBDAO.create");
		String errorMessage 	= null;
		String errorMessageLog 	= null;
		Session session;
	

		// A resource that already has an OID is taken to exist already and is rejected before any
		// session work. The monitor is aborted so every start is matched by an abort or a stop.
		if (absCmd.getManagedResource().getOID() != null) {
			errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("Validation_ErrorMessages",
									"mroidnotnull", new String[] {absCmd.getManagedResource().getClass().getSimpleName(), absCmd.getManagedResource().getOID().toString()});
			errorMessageLog	= ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages",
									"mroidnotnull", new String[] {absCmd.getManagedResource().getClass().getSimpleName(), absCmd.getManagedResource().getOID().toString()});
			_cpLogger.error("CounterPointDBDAO : create : error msg :" + errorMessageLog);
			_cpLogger.abort("CounterPointDBDAO.create");
			throw new ImproperInputException(errorMessage);
		}
		
		try {
			session = getCurrentSession();
			// A missing current session is reported as a failed create, and the monitor is aborted
			// before throwing.
			if (session == null) {
				_cpLogger.error("CounterPointDBDAO : create : current session is null.");
				errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
										"mrdbcreatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
				_cpLogger.abort("CounterPointDBDAO.create");
				throw new DatabaseException(errorMessage);
			}
			// Saving first matters because Hibernate's save() assigns the generated identifier to
			// the object, and the tracker lookups below query by that OID.
			session.save(absCmd.getManagedResource());
			
			/**
			 * Avoid object tracking when CPMODE is READING.
			 * 
			 */
			CPNetworkEntity device = absCmd.getManagedResource().getDevice();
			// A null device or READING mode skips tracking entirely. The null check also protects
			// getObjectTrackerForCommand, which dereferences the device.
			if (device != null && CPSettings.getInstance().getCPMode(device) != CPSettings.CPMODE.READING)
				handleCreateCommandObjectTracking(absCmd);
			
			// With flush false, the insert and tracker rows may stay pending until the caller
			// flushes or the transaction commits.
			if (flush) {
				session.flush();
			}
		} catch (HibernateException he) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"mrdbcreatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages",
									"mrdbcreatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			_cpLogger.error("CounterPointDBDAO : create : error msg :" + errorMessageLog + " error : ", he);
			_cpLogger.abort("CounterPointDBDAO.create");
			throw new DatabaseException(errorMessage, he);
		} catch(Exception e) {
			_cpLogger.error("CounterPointDBDAO : create : error msg :", e);
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"mrdbcreatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			_cpLogger.abort("CounterPointDBDAO.create");
			throw new DatabaseException(errorMessage, e);
		} 
		_cpLogger.stop("CounterPointDBDAO.create");
	}
	
	
	/**
	 * This method does update in database.
	 * @param absCmd - Managed resource instance in command to be merged into the database.
	 * @return the merged object.
	 * @throws ImproperInputException
	 * @throws DatabaseException
	 */
	public synchronized static CounterPointObject update(AbstractCommand absCmd) throws ImproperInputException, DatabaseException {
		_cpLogger.start("CounterPointDBDAO.update");
		
		String errorMessage 	= null;
		String errorMessageLog 	= null;

		CounterPointObject cpObject = null;
		try {
			
			//validate given comamnd.
			validateCommandObjectExistsInDatabase(absCmd);

			// merge() returns the session's persistent copy; that copy, not the object in the
			// command, is returned and later flushed. Later changes to the command's object are
			// not written.
			cpObject = (CounterPointObject)getCurrentSession().merge(absCmd.getManagedResource());

			/**
			 * Avoid object tracking when CPMode is READING.
			 * 
			 */
			CPNetworkEntity device = absCmd.getManagedResource().getDevice();
			if (device != null && CPSettings.getInstance().getCPMode(device) != CPSettings.CPMODE.READING)
				handleUpdateCommandObjectTracking(absCmd);
			
			
			// The flush writes both the merged resource and any new tracker record.
			getCurrentSession().flush();

		} catch (HibernateException he) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"mrdbupdatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName(), absCmd.getManagedResource().getOID().toString()});
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages",
									"mrdbupdatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName(),absCmd.getManagedResource().getOID().toString()});
			_cpLogger.error("CounterPointDBDAO : update : error msg :" + errorMessageLog + " error : ", he);
			_cpLogger.abort("CounterPointDBDAO.update");
			throw new DatabaseException(errorMessage, he);
		} catch(Exception e) {
			if (e instanceof ImproperInputException) {
				_cpLogger.abort("CounterPointDBDAO.update");
				throw (ImproperInputException) e;
			}
			if (e instanceof DatabaseException) {
				_cpLogger.abort("CounterPointDBDAO.update");
				throw (DatabaseException) e;
			}
			_cpLogger.error("CounterPointDBDAO : update : error msg :", e);
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"mrdbupdatefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName(), absCmd.getManagedResource().getOID().toString()});
			_cpLogger.abort("CounterPointDBDAO.update");
			throw new DatabaseException(errorMessage, e);
		} 
		_cpLogger.stop("CounterPointDBDAO.update");
		
		return cpObject;
	}

	/**
	 * This method marks instance passed in parameter as deleted.
	 * @param absCmd - Managed resource instance in command to be marked as deleted. from database.
	 * @throws ImproperInputException
	 * @throws DatabaseException
	 */
	public synchronized static void markAsDeleted(AbstractCommand absCmd) throws ImproperInputException, DatabaseException {
		_cpLogger.start("CounterPointDBDAO.markAsDeleted");
		String errorMessage 	= null;
		String errorMessageLog 	= null;
		Session session;

		try {
			
			//validate command.
			validateCommandObjectExistsInDatabase(absCmd);
			
			//merge the object in session.
			session = getCurrentSession();
			// This is a soft delete: the row stays, and findById and findByIdAndType then treat it
			// as absent. The flag is set on the caller's object too, so the merged copy carries
			// it.
			absCmd.getManagedResource().setIsDeleted(true);
			session.merge(absCmd.getManagedResource());

			/**
			 * Avoid object tracking when CPMode is READING.
			 */
			if (absCmd.getManagedResource().getDevice() != null && CPSettings.getInstance().getCPMode(
					absCmd.getManagedResource().getDevice()) != CPSettings.CPMODE.READING)
				handleDeleteCommandObjectTracking(absCmd);

			// The flush writes the soft-delete flag together with the tracker change.
			getCurrentSession().flush();

		} catch (HibernateException he) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"mrdbdeletefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName(),absCmd.getManagedResource().getOID().toString()});
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages",
									"mrdbdeletefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName(),absCmd.getManagedResource().getOID().toString()});
			_cpLogger.error("CounterPointDBDAO : markAsDeleted : error msg :" + errorMessageLog + " error : ", he);
			_cpLogger.abort("CounterPointDBDAO.markAsDeleted");
			throw new DatabaseException(errorMessage, he);
		} catch(Exception e) {
			if (e instanceof ImproperInputException) {
				_cpLogger.abort("CounterPointDBDAO.markAsDeleted");
				throw (ImproperInputException) e;
			}
			if (e instanceof DatabaseException) {
				_cpLogger.abort("CounterPointDBDAO.markAsDeleted");
				throw (DatabaseException) e;
			}
			_cpLogger.error("CounterPointDBDAO : markAsDeleted : error msg :", e);
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"mrdbdeletefailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName(), absCmd.getManagedResource().getOID().toString()});
			_cpLogger.abort("CounterPointDBDAO.markAsDeleted");
			throw new DatabaseException(errorMessage, e);
		} 
		_cpLogger.stop("CounterPointDBDAO.markAsDeleted");
	}

	/**
	 * This method does basic create of given object in database. It does not write anything to object tracker.
	 *
	 * @param obj - Object to be persisted to database. 
	 * @throws DatabaseException
	 */
	public synchronized static void createWithoutObjectTracking(Object obj) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.createWithoutObjectTracking");
		String errorMessage 	= null;
        
		try {
			// save the given data to session.
			getCurrentSession().save(obj);
		} catch (Exception e) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
										"objpersistindbfailed", new String[] {"Creating",obj.getClass().getSimpleName()});
			_cpLogger.abort("CounterPointDBDAO.createWithoutObjectTracking");
			throw new DatabaseException(errorMessage);
		}
		_cpLogger.stop("CounterPointDBDAO.createWithoutObjectTracking");
	}	


	/**
	 * This method merges given object in current session. This does not do any tracking.
	 * @param obj - Object to be merged in current session.
	 * @throws DatabaseException
	 */
	public synchronized static void updateWithoutObjectTracking(Object obj) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.updateWithoutObjectTracking");
		String errorMessage 	= null;

		try {
			// merge data to session.
			getCurrentSession().merge(obj);
		} catch (Exception e) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
										"objpersistindbfailed", new String[] {"Updating",obj.getClass().getSimpleName()});
			_cpLogger.abort("CounterPointDBDAO.updateWithoutObjectTracking");
			throw new DatabaseException(errorMessage);
		}
		_cpLogger.stop("CounterPointDBDAO.updateWithoutObjectTracking");
	}
	
	
	/**
	 * This mehtod delets given object from database.
	 * @param obj - OBject to be deleted from database.
	 * @throws DatabaseException
	 */
	public synchronized static void deleteWithoutObjectTracking(Object obj) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.deleteWithoutObjectTracking");
		String errorMessage 	= null;
		String errorMessageLog 	= null;
		
		try {
			// delete object from db.
			getCurrentSession().delete(obj);
		} catch (Exception e) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
										"objpersistindbfailed", new String[] {"Deleting",obj.getClass().getSimpleName()});
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages",
										"objpersistindbfailed", new String[] {"Deleting",obj.getClass().getSimpleName()});
			_cpLogger.error("CounterPointDBDAO : deleteWithoutObjectTracking : error msg :" + errorMessageLog + " error : ", e);
			_cpLogger.abort("CounterPointDBDAO.deleteWithoutObjectTracking");
			throw new DatabaseException(errorMessage);
		}
		_cpLogger.stop("CounterPointDBDAO.deleteWithoutObjectTracking");
	}	
	
	/**
	 * This method validates the command, that it must contain
	 * reference to correct object instance, which exists in database.
	 * For this the OID attribute must contain valid OID. 
	 * 
	 * @param absCmd Command whose managed resource must have a valid
	 * OID and must exist (not deleted) in database.
	 * @throws ImproperInputException
	 * @throws DatabaseException 
	 */
	private static void validateCommandObjectExistsInDatabase(AbstractCommand absCmd) throws ImproperInputException, DatabaseException {
		String errorMessage = null;
		String errorMessageLog = null;

		//if command is null.
		if (absCmd == null) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
									"commandnull", null);
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages",
									"commandnull", null);
			_cpLogger.error("CounterPointDBDAO : validateCommandObjectExistsInDatabase : error msg :" + errorMessageLog);
			throw new ImproperInputException(errorMessage);
		}
		//Managed Resource inside command is null.
		if (absCmd.getManagedResource() == null) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
									"mrnull", null);
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages",
									"mrnull", null);
			_cpLogger.error("CounterPointDBDAO : validateCommandObjectExistsInDatabase : error msg :" + errorMessageLog);
			throw new ImproperInputException(errorMessage);
		}

		//Managed Resource OID is null.
		if (absCmd.getManagedResource().getOID() == null) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("Validation_ErrorMessages",
									"mroidnull", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("Validation_ErrorMessages",
									"mroidnull", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			_cpLogger.error("CounterPointDBDAO : validateCommandObjectExistsInDatabase : error msg :" + errorMessageLog);
			throw new ImproperInputException(errorMessage);
		}
        
		ManagedResource cpObject = findById(absCmd.getManagedResource());
		if (cpObject == null) {
			errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
										"mrnotexistindb", new String[] {absCmd.getManagedResource().getClass().getSimpleName(),absCmd.getManagedResource().getOID().toString()});
			errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages",
										"mrnotexistindb", new String[] {absCmd.getManagedResource().getClass().getSimpleName(),absCmd.getManagedResource().getOID().toString()});
			_cpLogger.error("CounterPointDBDAO : validateCommandObjectExistsInDatabase : error msg :" + errorMessageLog);
			throw new DatabaseException(errorMessage);
		}
	}	
	
	/**
	 * This method does following things-
	 * Checks for a 'DELETE' object tracker record for the managed resource in the command.
	 * If found, it deletes that record and persists the command to object tracker
	 * with operation type 'UPDATE'. Otherwise it persists the command to object tracker as is.
	 * 
	 * @param absCmd
	 *            The command object.
	 * @throws DatabaseException
	 *             -Database exception.
	 */
	private static void handleCreateCommandObjectTracking(AbstractCommand absCmd) throws DatabaseException {

		try {
			// Commands that are not a Command are persisted without any tracker record. The check
			// also keeps the cast in getObjectTrackerForCommand valid.
			if (absCmd instanceof Command) {
				// check if any command object of type delete exists
				List resultSet = getObjectTrackerForType(Command.OPERATION_TYPE.DELETE, absCmd.getManagedResource());
				// A DELETE tracker record with the same class name and OID is replaced by a single
				// UPDATE record, so the database holds one pending change rather than a delete
				// followed by a create. Only the first matching record is removed.
				if (resultSet.size() > 0) {
					//command object is of type delete
					Object result = resultSet.iterator().next();
					deleteWithoutObjectTracking(result);
					//store the given command with operation type update.
					((Command)absCmd).setOperationType(Command.OPERATION_TYPE.UPDATE);
					// The new record is saved in the same session as the resource, so both are
					// written by the same flush.
					getCurrentSession().save(getObjectTrackerForCommand(absCmd));
				} else {
					//get the command object corresponding to the given command and persist the same to database.
					getCurrentSession().save(getObjectTrackerForCommand(absCmd));
				}
			}
		} catch (DatabaseException dbe) {
			// A DatabaseException is logged and passed on unchanged; other failures are wrapped
			// below.
			_cpLogger.error("CounterPointDBDAO : handleCreateCommandObjectTracking : error : ", dbe);
			throw dbe;
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"objtrackerpersistfailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("DataAccess_ErrorMessages",
					"objtrackerpersistfailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			_cpLogger.error("CounterPointDBDAO : handleCreateCommandObjectTracking : error " + errorMessageLog , e);
			throw new DatabaseException(errorMessage);
		}
	}
	
	/**
	 * This method does following things-
	 * Checks if there exists a command object corresponding to
	 * given command. If it exists then it does nothing else it
	 * persists the command to object tracker.
	 * @param absCmd - Absctract command object to be written to object tracker.
	 * @throws DatabaseException
	 */
	private static void handleUpdateCommandObjectTracking(AbstractCommand absCmd) throws DatabaseException {
		try {
			if (absCmd instanceof Command) {
				//get the corresponding object tracker for object from database.
				List objTrackerList = getObjectTracker(absCmd.getManagedResource());
				// Any existing record suppresses a new one, whatever its type. A resource that was
				// created and then updated keeps its CREATE record, and a DELETE record is not
				// turned back into UPDATE.
				if (objTrackerList.size() == 0) {
					//If object tracker does not exists then create a record in object tracker.
					getCurrentSession().save(getObjectTrackerForCommand(absCmd));
				}
			}
		} catch (DatabaseException dbe) {
			// Passed on without logging, unlike the create and delete handlers.
			throw dbe;
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"objtrackerpersistfailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			throw new DatabaseException(errorMessage);
		}
	}
	
	/**
	 * This method handles object tracking for delete command. If an object tracker
	 * record with operation create exists for the instance, that record and the
	 * tracked object are deleted; if it has operation update, it is changed to delete.
	 * If no record exists, a delete record is written.
	 * @param absCmd - Abstract command to be written to object tracker.
	 * @throws DatabaseException
	 */
	private static void handleDeleteCommandObjectTracking(AbstractCommand absCmd) throws DatabaseException {
		try {
			if (absCmd instanceof Command) {
				// get corresponding object tracker for MR in command.
				List objTrackerList = getObjectTracker(absCmd.getManagedResource());
				if (objTrackerList.size() > 0) {
					//tracker exists for the desired managed resource object.
					ObjectTracker tracker = (ObjectTracker) objTrackerList.iterator().next();
					Session sess = getCurrentSession();
					CounterPointObject cpObject = null;
					// A CREATE record means the resource was added since it was last tracked, so
					// the record and the tracked resource are both removed and nothing stays
					// pending. An UPDATE record becomes DELETE. An existing DELETE record is left
					// unchanged.
					if (tracker.getOperationType() == Command.OPERATION_TYPE.CREATE) {
						//If opearion type of tracker is create we need to delete it as new object has been deleted.
						cpObject = tracker.getManagedResource();
						sess.delete(tracker);
						if (cpObject != null) {
							sess.delete(cpObject);
						}
					} else if (tracker.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
						//If operation type is update then make it to delete.
						tracker.setOperationType(Command.OPERATION_TYPE.DELETE);
						sess.update(tracker);
					}
					// Only this branch flushes here; the branch that saves a new DELETE record
					// relies on the flush in markAsDeleted.
					sess.flush();
				}else {
					//No tracker exists, so record the delete operation.
					absCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					getCurrentSession().save(getObjectTrackerForCommand(absCmd));
				}
			}
		} catch (DatabaseException dbe) {
			_cpLogger.error("Error in handleDeleteCommandObjectTracking ", dbe);
			throw dbe;
		} catch (Exception e) {
			_cpLogger.error("Error in handleDeleteCommandObjectTracking ", e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"objtrackerpersistfailed", new String[] {absCmd.getManagedResource().getClass().getSimpleName()});
			throw new DatabaseException(errorMessage);
		}
	}
	
	/**
	 * this method gets object stored in object trackert for given managed porperty.
	 * @param cpObject - Managed resource whose tracker object is to be searched in database.
	 * @return List of records whose managed resource is same as given parameter.
	 * @throws DatabaseException
	 */
	private static List getObjectTracker(ManagedResource cpObject) throws DatabaseException {

		try {
			// Tracker records are matched by the resource's fully qualified class name plus its
			// OID; both must match.
			Query query = getCurrentSession().createQuery("from ObjectTracker as ot where  ot.managedResourceClassName=:cpObjectName" +
											" and ot.managedResourceOID=:cpObjectID");
		        query.setParameter("cpObjectID", cpObject.getOID());
            query.setParameter("cpObjectName", cpObject.getClass().getName());
		        
			return query.list();
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"objtrackerfetchfailedforcptype",new String[] {cpObject.getClass().getName(),cpObject.getOID().toString()});
			throw new DatabaseException(errorMessage);
		}
	
	}

	/**
	 * This method searches object in object tracker which has operation type
	 * as given and is for given managed resource.
	 * @param opType - Operation type of object in object tracker to be searched.
	 * @param cpObject - Managed resource which is to be searched in object tracker.
	 * @return List of records whose operation type and managed resource
	 * are same as given.
	 * @throws DatabaseException
	 */
	private static List getObjectTrackerForType(Command.OPERATION_TYPE opType, ManagedResource cpObject) throws DatabaseException {

		try {
			Query query = getCurrentSession().createQuery("from ObjectTracker as ot where ot.operationType=:opType " +
											" and ot.managedResourceClassName=:cpObjectName and ot.managedResourceOID=:cpObjectID");
		        query.setParameter("opType", opType);
		        query.setParameter("cpObjectID", cpObject.getOID());
		        query.setParameter("cpObjectName", cpObject.getClass().getName());
			return query.list();
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"objtrackerfetchfailedforcptype",new String[] {cpObject.getClass().getName(),cpObject.getOID().toString()});
			throw new DatabaseException(errorMessage);
		}
	}

	/**
	 * This method returns all object tracker which are of given type and for given device.
	 * @param cpClass - 
	 * @param device
	 * @return
	 * @throws DatabaseException
	 */
	public synchronized static List getObjectTracker(Class cpClass, CPNetworkEntity device) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.getObjectTracker");
		

		try {
			Query query = getCurrentSession().createQuery("from ObjectTracker as ot where ot.managedResourceClassName=:cpObjectName" +
					 " and ot.deviceOID=:deviceOID");
			query.setParameter("cpObjectName", cpClass.getName());
			// A null device fails inside the try and is reported as a DatabaseException.
			query.setParameter("deviceOID", device.getOID());
			List list =  query.list(); 
			_cpLogger.stop("CounterPointDBDAO.getObjectTracker");
			return list;
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"objtrackerfetchfailedforclasstype",new String[] {cpClass.getName()});
			_cpLogger.abort("CounterPointDBDAO.getObjectTracker");
			throw new DatabaseException(errorMessage);
		}
	}

	/**
	 * This method finds the object which has the same oid as give object id.
	 * @param instance Managed resource whose OID is to be matched.
	 * @return CounterPointObject counter point object with OID as among the parameter.
	 * @throws DatabaseException data base exception
	 * 
	 */
	public synchronized static ManagedResource findById(ManagedResource instance)
		throws DatabaseException {
		try {
			// This reads the session straight from HibernateUtil, so it does not go through init.
			ManagedResource cpObject = (ManagedResource)HibernateUtil
				.getCurrentSession().get(
					instance.getClass().getName(), instance.getOID());
			//if object exists in database, but its delete flag is set to true then we return null.
			if (cpObject != null && cpObject.getIsDeleted()) {
				cpObject = null;
			}
			return cpObject;

		} catch (Exception e) {
			String errorMessage =
				ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"mrfetchfailedforoid",
					new String[] {
						instance.getClass().getName(),
						instance.getOID().toString()});
			throw new DatabaseException(errorMessage, e);
		}
	}

	/**
	 * This method returns hibernate object for given id and type. The type
	 * is a string which specifies class name of hibernate object.
	 * @param oID - OID of object to be searched. 
	 * @param type - Hibernate object type. e.g CPSWithDevice.
	 * @return CounterPointObject - Hibernate persistent object.
	 * @throws DatabaseException
	 */
	public synchronized static ManagedResource findByIdAndType(int oID, String type)
	throws DatabaseException {
		try {
			// type is placed into the HQL text, so it must be an entity name Hibernate has mapped.
			// An unknown name fails here and is reported as DatabaseException.
			Query query = HibernateUtil.getCurrentSession().createQuery(
				"from " + type + " as mname where mname.OID=:oid");
			query.setParameter("oid", new Integer(oID));
			List list = query.list();
			CounterPointObject cpObject = null;
			Iterator iterator = list.iterator();
			// Returns the first result that is a non-deleted ManagedResource. Other results are
			// skipped, and an empty list gives null.
			while (iterator.hasNext()) {
				Object o = iterator.next();
				cpObject = (CounterPointObject)o;
				//check that it is managed resource.
				if (cpObject instanceof ManagedResource) {
					//check that it is not deleted.
					if(!((ManagedResource)o).getIsDeleted()) {
						return (ManagedResource)cpObject;
					}
				}
			}
			return (ManagedResource)null;
		} catch (Exception e) {
			String errorMessage =
				ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"mrfetchfailedforoidandtype",
					new String[] { "" + oID, type });
			throw new DatabaseException(errorMessage, e);
		}
	}
    
  /**
   * Same as findByIdAndType, but also returns managed resources marked as deleted.
   */
  public synchronized static ManagedResource findAllByIdAndType(int oID, String type)
  throws DatabaseException {
      try {
          Query query = HibernateUtil.getCurrentSession().createQuery(
                  "from " + type + " as mname where mname.OID=:oid");
          query.setParameter("oid", new Integer(oID));
          List list = query.list();
          CounterPointObject cpObject = null;
          Iterator iterator = list.iterator();
          while (iterator.hasNext()) {
              Object o = iterator.next();
              cpObject = (CounterPointObject)o;
              //check that it is managed resource.
              if (cpObject instanceof ManagedResource) {
                  // Unlike findByIdAndType, the first ManagedResource is returned even when it is
                  // marked deleted.
                  return (ManagedResource)cpObject;
              }
          }
          return (ManagedResource)null;
      } catch (Exception e) {
          String errorMessage =
              ExceptionHandlerUtil.getL10NMessage(
                              "DataAccess_ErrorMessages",
                              "mrfetchfailedforoidandtype",
                              new String[] { "" + oID, type });
          throw new DatabaseException(errorMessage, e);
      }
  }


	/**
	 * this method is used to get all records matching a given instance.
	 * @param instance
	 * @return
	 * @throws DatabaseException
	 */
	public synchronized static List findByExample(ManagedResource instance) throws DatabaseException {
		try {
			Criteria crit = HibernateUtil.getCurrentSession().createCriteria(instance.getClass()).add(
				Example.create(instance).excludeProperty("changeset").excludeProperty("association"));
			// Deleted rows are never returned. If the example itself has the flag set, this
			// contradicts the example's own condition and the list is empty.
			crit.add(Restrictions.eq("isDeleted", false));
			if(instance.getDevice() != null) {
				// Without a device the match spans all devices.
				crit.add(Restrictions.eq("device.OID", instance.getDevice().getOID()));
			}
			return crit.list();
		} catch(Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",	
					"mrfetchbyinstancecriteriafailed", new String[]{instance.getClass().getSimpleName()});
			throw new DatabaseException(errorMessage, e);
		}
	}	
	
	/**
	 * this method is used to get all records matching a given classname.
	 * @param cpObject
	 * @throws DatabaseException 
	 */
	public synchronized static List getAllObjects(ManagedResource cpObject) throws DatabaseException{
		try {
			Criteria crit = HibernateUtil.getCurrentSession().createCriteria(cpObject.getClass().getName());
			// Deleted rows are excluded, and the device restricts the result only when it is set.
			crit.add(Restrictions.eq("isDeleted", false));
			if(cpObject.getDevice() != null) {
				crit.add(Restrictions.eq("device.OID", cpObject.getDevice().getOID()));
			}
			
			return crit.list();
		} catch(Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",	
					"mrfetchbyinstancecriteriafailed", new String[]{cpObject.getClass().getSimpleName()});
			throw new DatabaseException(errorMessage, e);
		}
	}

	/**
	 * Executes an HQL statement in the same transaction and session in which
	 * the current thread is involved.
	 * This method returns a list object.
	 * @param hql - HQL string.
	 * @return List object.
	 * @throws DatabaseException
	 */
	public synchronized static List executeQueryInCurrentSession(String hql) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.executeQueryInCurrentSession");
		
		try {
			List list = getCurrentSession().createQuery(hql).list();
			_cpLogger.stop("CounterPointDBDAO.executeQueryInCurrentSession");
			return list;
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",	
					"hqlqueryfailed", new String[]{hql});
			_cpLogger.abort("CounterPointDBDAO.executeQueryInCurrentSession");
			// Only this query method also logs the failure before throwing.
			_cpLogger.error(errorMessage, e);
			throw new DatabaseException(errorMessage, e);
		}
	}

	/**
	 * This method executes and hql statement in current session.
	 * @param hql - Hibernate string.
	 * @throws DatabaseException - Throws database exception if execution fails.
	 */
	public synchronized static void executeStatementInCurrentSession(String hql) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.executeStatementInCurrentSession");
		
		try {
			// This returns nothing; the number of affected rows from executeUpdate is discarded.
			getCurrentSession().createQuery(hql).executeUpdate();
			_cpLogger.stop("CounterPointDBDAO.executeStatementInCurrentSession");
			return;
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",	
					"hqlqueryfailed", new String[]{hql});
			_cpLogger.abort("CounterPointDBDAO.executeStatementInCurrentSession");
			throw new DatabaseException(errorMessage, e);
		}		
	}
	
	/**
	 * this method accepts a sql string, executes it in the current session and returns the result list.
	 * @param sql Native SQL perform on current session.
	 * @return List list of object.
	 * @throws DatabaseException
	 */
	public synchronized static List executeSQLString(String sql) throws DatabaseException {
		_cpLogger.start("CounterPointDBDAO.executeSQLString");
		
		try {
			// Hibernate returns one Object[] per row for several columns, or a single value per
			// row for one column.
			List list = getCurrentSession().createSQLQuery(sql).list();
			_cpLogger.stop("CounterPointDBDAO.executeSQLString");
			return list;
		} catch (Exception e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",	
					"hqlqueryfailed", new String[]{sql});
			_cpLogger.abort("CounterPointDBDAO.executeSQLString");
			throw new DatabaseException(errorMessage, e);
		}
	}	
	
	/**
	 * This method returns command object based on command stored in it.
	 * @param cmd - For which corresponding command object needs to be saved.
	 * @return ObjectTracker - Object which can be used to save command to database.
	 */
	private static ObjectTracker getObjectTrackerForCommand(AbstractCommand cmd) {

		ObjectTracker obj = new ObjectTracker();
		obj.setOperationType(((Command)cmd).getOperationType());
		obj.setManagedResource(cmd.getManagedResource());

		// The device must be non-null. create, update and markAsDeleted check this before
		// tracking.
		obj.setDeviceOID(cmd.getManagedResource().getDevice().getOID());
		return obj;
	}
	
	/**
	 * This method flushes the current session of hibernate to database.
	 * 
	 */
	public synchronized static void flushDB() {
		//start monitor
		_cpLogger.start("CounterPointDBDAO.flushDB");
		//flush session to database.
		getCurrentSession().flush();
		//stop monitor.
		_cpLogger.stop("CounterPointDBDAO.flushDB");
	}
	
	/**
	 * This method initializes lazy objects this method forces hibernate to
	 *  load it from database
	 * 
	 * @param obj - Lazy initialization object of hibernate.
	 */
	public static void initializeLazyObject(Object obj) {
		// The session that loaded the object must still be open, or initialization fails.
		Hibernate.initialize(obj);
	}
	
	/**
	 * This method creats sesion for a particular mapper file name
	 * (e.g. "CPSWithExternalObject.hbm.xml")
	 * 
	 * @param mappingHbm - String containing name of mapping file for which to initialize session.
	 * @return Session - Session with given mapping file mapping added to it.
	 */
	public static Session getSessionForMapper(String mappingHbm) {
		// This session is separate from the current-thread session that the other methods here
		// use.
		return HibernateUtil.getSessionForMapper(mappingHbm);
	}
	
	/**
	 * This method creats session for a particular list of mapper files
	 * (e.g. "CPSWithExternalObject.hbm.xml")
	 * 
	 * @param mappingHbm - List of Strings containing name of mapping file for which to initialize session.
	 * @return Session - Session with given mapping file mapping added to it.
	 */
	public static Session getSessionForMapper(List<String> mappingHbm) {
		return HibernateUtil.getSessionForMapper(mappingHbm);
	}
}
