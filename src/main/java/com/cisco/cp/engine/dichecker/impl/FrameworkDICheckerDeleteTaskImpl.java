package com.cisco.cp.engine.dichecker.impl;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.dichecker.iface.DICheckerTask;
import com.cisco.cp.engine.dichecker.util.DICustomQueryImpl;
import com.cisco.cp.engine.dichecker.util.DICustomQueryResultNode;
import com.cisco.cp.engine.dichecker.util.DIReferrerInfo;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataIntegrityException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ExceptionSupporter;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineFactory;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.InternalCommand;
import com.cisco.cp.logger.CPLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.drools.spi.ConsequenceException;

/**
 * This class implements the native Java based DI checker task for delete (DELETE) commands.
 *
 */
public final class FrameworkDICheckerDeleteTaskImpl implements DICheckerTask 
{
 
	private static final CPLogger _cpLogger = new CPLogger(FrameworkDICheckerDeleteTaskImpl.class.getName());
	
	private static FrameworkDICheckerDeleteTaskImpl instance = null;
	
	private FrameworkDICheckerDeleteTaskImpl()
	{
		;
	}
	
	/**
	 * Singleton Implementation. Single instance of this object is used by the framework.
	 * 
	 * @return com.cisco.cp.engine.dichecker.impl.FrameworkDICheckerDeleteTaskImpl.
	 */
	public static FrameworkDICheckerDeleteTaskImpl getInstance()
	{
		// Lazy singleton; the check is repeated inside the synchronized method so racing threads
		// create only one instance.
		if(FrameworkDICheckerDeleteTaskImpl.instance == null)
			return getInstanceSync();
		
		return FrameworkDICheckerDeleteTaskImpl.instance;
	}
	
	/**
	 * Singleton Implementation. This method is synchronized to create singleton instance of this class.
	 */
	private static synchronized FrameworkDICheckerDeleteTaskImpl getInstanceSync()
	{
		// Repeated under the lock because another thread may have created the instance after the
		// unsynchronized check.
		if(FrameworkDICheckerDeleteTaskImpl.instance == null)
		FrameworkDICheckerDeleteTaskImpl.instance = new FrameworkDICheckerDeleteTaskImpl();
			
		return FrameworkDICheckerDeleteTaskImpl.instance;
	}
	
	/**
	 * This method is used by the DI checker to perform integrity checks on DELETE commands.
	 * 
	 * @param frwkCommand
	 * @return boolean
	 */
	@Override
	public boolean performIntegrityCheckTask(AbstractCommand frwkCommand) throws DataIntegrityException
	{
		// Null commands, commands without a managed resource and non-DELETE operations have
		// nothing to disassociate, so they pass the check.
		if( (null == frwkCommand) || (frwkCommand.getManagedResource() == null) || (frwkCommand.getOperationType() != Command.OPERATION_TYPE.DELETE))
			return true;
		
		try
		{
			ManagedResource refereeInstance = frwkCommand.getManagedResource();

			/** disassociation algorithm:
			 * Query all referrer instances
			 * foreach(referrer)
			 * If referrer is an existent DB instance or
			 * referrer is an instance created by the current command set
			 * {
			 *     disassociate
			 * }
			 */

			DICustomQueryResultNode queryResultNode = null;

			//get all commands stored in the CP rule engine
			List<AbstractCommand> commandList = CPRuleEngineFactory.getCPRuleEngine().getAllCommands(refereeInstance.getDevice());;

			//query all referrer instances and check their states
			DICustomQueryImpl associationQuery = new DICustomQueryImpl();
			// Referrers are searched both in the database and in the commands pending for the same
			// device, so a referrer created earlier in the current command set is also found.
			Collection<DICustomQueryResultNode> queryResultNodeList = associationQuery.queryAllReferrerInstances(refereeInstance, commandList);

			//If the resultNodeList is empty, there is nothing to disassociate
			if((queryResultNodeList != null) && !queryResultNodeList.isEmpty())
			{
				Iterator<DICustomQueryResultNode> queryResultIter = queryResultNodeList.iterator();

				//disassociate
				while(queryResultIter.hasNext())
				{
					queryResultNode = queryResultIter.next();
					// Nodes whose disassociation produced no change are removed, so
					// assertAndModifyCommands only re-asserts referrers that were actually
					// modified.
					if(!performDisassociateOperation(refereeInstance,queryResultNode.getManagedResource(), queryResultNode.getReferrerInfo(), frwkCommand))
						queryResultIter.remove();
				}

				//assert those newly created instances and psuedo DB instances
				assertAndModifyCommands(queryResultNodeList, commandList, frwkCommand);
			}

			// The result is always true; a failed check is reported only by throwing
			// DataIntegrityException.
			return true;
		}
		catch(DataIntegrityException de)
		{
			// set the failed command to the outer-most DataIntegrityException and throw it if it is not already set
			if (de.getFailedCommand() == null)
			{
				// if this exception is triggered by internal command, set flag so parent DIChecker know
				// if this exception is triggered by a command with ExceptionSupporter, set flag similarly
				if (frwkCommand instanceof InternalCommand || frwkCommand.getExSupport() != null)
				{
					de.setTriggeredByInternalCommand(true);
				}
				// Only the innermost handler records the failed command; outer checkers rethrow
				// the exception unchanged so the original failing command is kept.
				de.setFailedCommand(frwkCommand);
			}
			throw de;
		} catch (CPException cpe) 
		{
			// create DI exception and set exception message, failed internal command if external command triggered this exception
			// do not set this if external command if internal command triggered this exception
			if (frwkCommand instanceof InternalCommand || frwkCommand.getExSupport() != null)
			{
				// For internal commands or commands carrying an ExceptionSupporter, the message
				// stays empty and no failed command is set; the flag lets the parent checker
				// report the failure against its own command.
				DataIntegrityException die = new DataIntegrityException("", cpe);
				die.setTriggeredByInternalCommand(true);
				throw die;
			}
			
			// For external commands the message names the exception's simple class name, and the
			// delete command is recorded as the failed one.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "difailedduetoexception", new Object[]{cpe.getClass().getSimpleName()});
			DataIntegrityException die = ExceptionHandlerUtil.createDIExceptionWithNestedErrorMessage(cpe, errorMessage);
			die.setFailedCommand(frwkCommand);
			throw die;
		} catch (Exception e) 
		{
			// create DI exception and set exception message, failed internal command if external command triggered this exception
			// do not set this if external command if internal command triggered this exception
			if (frwkCommand instanceof InternalCommand || frwkCommand.getExSupport() != null)
			{
				DataIntegrityException die = new DataIntegrityException("", e);
				die.setTriggeredByInternalCommand(true);
				throw die;
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "difailedduetoexception", new Object[]{e.getClass().getSimpleName()});
			DataIntegrityException die = new DataIntegrityException(errorMessage, e);
			die.setFailedCommand(frwkCommand);
			throw die;
		}
	}
	
	/**
	 * This method disassociates referee managed resource instance from its referrer managed resource instance.
	 */
	private boolean performDisassociateOperation(ManagedResource refereeInstance, ManagedResource referrerInstance,
			DIReferrerInfo referrerInfo, AbstractCommand command) throws DataIntegrityException
	{
		_cpLogger.debug("FrameworkDICheckerDeleteTaskImpl.performDisassociateOperation: trying to disassociate referee " 
				+ refereeInstance.getClass().getName() + ", " + refereeInstance.getOID() 
				+ " from referrer " + referrerInstance.getClass().getName() + ", " + referrerInstance.getOID());
		
		// The type is either "java.util.Set" (one-to-many) or a fully qualified class name that
		// must be loadable here.
		String referenceAttributeType = referrerInfo.getReferenceAttributeType();

		boolean disassociateResult = false;
		
		if(referenceAttributeType.equals("java.util.Set")){
			disassociateResult = this.performDisassociateOperationOnSet(refereeInstance, referrerInstance, referrerInfo, command);
		}
		else{
			Class referenceAttributeClass = null;
			
			try
			{
				referenceAttributeClass = Class.forName(referenceAttributeType);
			}
			catch(ClassNotFoundException cnfe)
			{
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "difailedduetoexception", new Object[]{cnfe.getClass().getSimpleName()});
				throw new DataIntegrityException(errorMessage, cnfe);
			}
			
			// If the referee is not an instance of the attribute's declared type, this reference
			// cannot point to it, so nothing is disassociated and false is returned.
			if(referenceAttributeClass != null && referenceAttributeClass.isInstance(refereeInstance)){
				disassociateResult = this.performDisassociateOperationOnOneToOne(refereeInstance, referrerInstance, referrerInfo, command);
			}
		}
		
		return disassociateResult;
	}
	
	/**
	 * This method disassociates referee managed resource instance from its parent managed resource instance. This method should be called
	 * if the referee-referrer relationship is one to one.
	 */
	private boolean performDisassociateOperationOnOneToOne(ManagedResource refereeInstance, ManagedResource referrerInstance,
			DIReferrerInfo referrerInfo, AbstractCommand command) throws DataIntegrityException
	{
		try {
			Class referrerClass = referrerInstance.getClass();

			// The one-to-one update method must take no arguments; it is invoked with null
			// arguments, which reflection treats as an empty argument list.
			Method referrerDisassociateMethod = referrerClass.getMethod(referrerInfo.getReferenceUpdateMethod());
			
			if(referrerDisassociateMethod == null)
				return false;

			Object[] methodArgs = null;
			
			return this.disassociate(refereeInstance, referrerInstance, referrerDisassociateMethod, methodArgs, command);
			
		} 
		catch (NoSuchMethodException nsme) 
		{
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "refupdatemethnotfound", new Object[]{referrerInfo.getReferenceUpdateMethod(),referrerInfo.getReferrerQualifiedName()});
			throw new DataIntegrityException(errorMessage, nsme);
		}
	}
	
	/**
	 * This method disassociates referee managed resource instance from its parent managed resource instance. This method should be called
	 * if the referee-referrer relationship is one to many (referrer managed resource is realizing the collection).
	 */
	private boolean performDisassociateOperationOnSet(ManagedResource refereeInstance, ManagedResource referrerInstance,
			DIReferrerInfo referrerInfo, AbstractCommand command) throws DataIntegrityException
	{
		
		try 
		{
			Class refereeClass = refereeInstance.getClass();
			Class referrerClass = referrerInstance.getClass();

			// getMethod matches exact parameter types, so the update method must declare the
			// referee's runtime class as its parameter; a supertype parameter gives
			// NoSuchMethodException.
			Method referrerDisassociateMethod = referrerClass.getMethod(referrerInfo.getReferenceUpdateMethod(), refereeClass);
			
			if(referrerDisassociateMethod == null)
				return false;

			Object[] methodArgs = new Object[1];
			methodArgs[0] = refereeInstance;

			return this.disassociate(refereeInstance, referrerInstance, referrerDisassociateMethod, methodArgs, command);
			
		} 
		catch (NoSuchMethodException nsme) 
		{
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "refupdatemethnotfound", new Object[]{referrerInfo.getReferenceUpdateMethod(),referrerInfo.getReferrerQualifiedName()});
			throw new DataIntegrityException(errorMessage, nsme);
		}
	}
	
	
	private boolean disassociate(ManagedResource refereeInstance, ManagedResource referrerInstance, 
			Method referrerDisassociateMethod, Object[] methodArgs, AbstractCommand command) throws DataIntegrityException
	{
		_cpLogger.debug("FrameworkDICheckerDeleteTaskImpl.disassociate: disassociating referee " 
				+ refereeInstance.getClass().getName() + ", " + refereeInstance.getOID() 
				+ " from referrer " + referrerInstance.getClass().getName() + ", " + referrerInstance.getOID());
		
		Changeset[] newChangeset = null;
		try
		{
			// The order matters: the existing changeset is saved and cleared first, so after the
			// call the referrer's changeset holds only the changes made by the disassociation.
			Changeset[] oldChangeset  = ChangesetUtil.getChangeset(referrerInstance);
			ChangesetUtil.clearChangeset(referrerInstance);
			referrerDisassociateMethod.invoke(referrerInstance, methodArgs);
			newChangeset = ChangesetUtil.getChangeset(referrerInstance);
			ChangesetUtil.clearChangeset(referrerInstance);

			// merge this side effect changeset with the changeset in the CP object and set appropriate target change
			BridgeCounterPointObject bridge = new BridgeCounterPointObject(referrerInstance);
			// The saved changeset is put back into the CP object so that the merge below combines
			// it with the side-effect changes.
			bridge.setChangeset(DatamodelHelperUtil.convertToChangeset(oldChangeset));
			newChangeset = ChangesetUtil.mergeSideEffectChanges(referrerInstance, newChangeset);

			// An empty merged changeset means the referrer did not change; returning false makes
			// the caller drop this node.
			if(newChangeset == null || newChangeset.length == 0)
				return false;

			//Add the association
			Association association = new Association();

			association.setChangeset(newChangeset);
			association.setReferrerOID(referrerInstance.getOID());
			association.setReferrerClassName(referrerInstance.getClass().getName());

			// The change is recorded on the referee, keyed by the referrer's OID and class name.
			ChangesetUtil.addAssociation(refereeInstance, association);

			return true;
			
		} 
		catch (Exception e)
		{
			CPException cpe = null;
			boolean isTriggeredByInternalCommand = false;
			if (command instanceof InternalCommand || command.getExSupport() != null)
			{
				isTriggeredByInternalCommand = true;
			}
			
			if(e instanceof CPException)
			{
				cpe = (CPException)e;
			}
			else if(e instanceof InvocationTargetException)
			{
				InvocationTargetException ite = (InvocationTargetException)e;

				// Reflection wraps exceptions thrown by the invoked method in
				// InvocationTargetException, so the CPException is taken from its target.
				if(ite.getTargetException() instanceof CPException)
				{
					cpe = (CPException)ite.getTargetException();
				}
			}
			else{
				// Any other exception is reported with the referee, referrer and exception class
				// names.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "disobjectfailedduetounexpectedexception", new Object[]{refereeInstance.getClass().getSimpleName(),referrerInstance.getClass().getSimpleName(), e.getClass().getSimpleName()});
				
				DataIntegrityException die = new DataIntegrityException(errorMessage, e);
				die.setTriggeredByInternalCommand(isTriggeredByInternalCommand);
				
				throw new DataIntegrityException(errorMessage, e);
			}

			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "disobjectfaileddueto", new Object[]{refereeInstance.getClass().getSimpleName(),referrerInstance.getClass().getSimpleName()});
			
			DataIntegrityException die = ExceptionHandlerUtil.createDIExceptionWithNestedErrorMessage(cpe, errorMessage);
			die.setTriggeredByInternalCommand(isTriggeredByInternalCommand);
			
			throw die;
		}
	}
	
	/**
	 * This method validates and modifies the commands for those instances on the query result node list
	 */
	private void assertAndModifyCommands(Collection<DICustomQueryResultNode> queryResultNodeList, List<AbstractCommand> commandList, AbstractCommand parentCommand) throws DataIntegrityException
	{
		// Keyed by OID, so a database referrer reached through several references is updated only
		// once.
		Map<Integer, AbstractCommand> dbCommandMap = new HashMap<Integer, AbstractCommand>();
		Map<Integer, AbstractCommand> newCommandMap = new HashMap<Integer, AbstractCommand>();
		// Keyed by command set index, so each pending command is re-asserted at most once.
		Map<Integer, AbstractCommand> modifiedCommandMap = new HashMap<Integer, AbstractCommand>();

		InternalCommand	tempCommand = null;

		ManagedResource managedResource = null;
		DICustomQueryResultNode queryResultNode = null;
		
		Iterator<DICustomQueryResultNode> queryResultIter = queryResultNodeList.iterator();

		while(queryResultIter.hasNext())
		{
			queryResultNode = queryResultIter.next();
			
			if(queryResultNode.getQueryDestination() == DICustomQueryResultNode.QueryDestination.DB)
			{
				managedResource = queryResultNode.getManagedResource();
				// Database referrers already marked deleted are skipped, since they need no
				// update.
				if(managedResource.getIsDeleted())
					continue;
				
				tempCommand = new InternalCommand();
				tempCommand.setManagedResource(managedResource);
				tempCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);

				// Duplicate nodes still update the database instance but are not asserted as new
				// commands again.
				if(!queryResultNode.isDuplicate())
					newCommandMap.put(managedResource.getOID(),(AbstractCommand)tempCommand);
					
				dbCommandMap.put(managedResource.getOID(), (AbstractCommand)tempCommand);
			}
			else
			{
				// The index refers to the same commandList passed to the query, so it must be
				// valid for that list.
				modifiedCommandMap.put(queryResultNode.getCommandSetIndex(),commandList.get(queryResultNode.getCommandSetIndex()) );
			}
		}

		try
		{
			if(!dbCommandMap.isEmpty())
			{
				Iterator<AbstractCommand> dbCommandIter = dbCommandMap.values().iterator();

				while(dbCommandIter.hasNext())
				{
					// Database referrers are persisted before any command is asserted to the rule
					// engine.
					CounterPointDBDAO.updateWithoutObjectTracking( dbCommandIter.next().getManagedResource());
				}
			}
			
			List<AbstractCommand> newOrModifiedCommandList = new ArrayList<AbstractCommand>();
			
			newOrModifiedCommandList.addAll(newCommandMap.values());
			newOrModifiedCommandList.addAll(modifiedCommandMap.values());
			
			AbstractCommand command = null;
			
			// One shared supporter, at processing layer 1 and linked to the delete command, is
			// attached to every new or modified command. Failures in them are then treated as
			// internal and attributed back to the delete.
			ExceptionSupporter exSupport = new ExceptionSupporter();
			exSupport.setParentCommand(parentCommand);
			exSupport.setCommandProcessingLayer(1);
			
			for( int i = 0; i < newOrModifiedCommandList.size(); i++ )
			{
				command = newOrModifiedCommandList.get(i);
				command.setExSupport(exSupport);
			}

			// The rule engine is called only when at least one command was collected.
			if(newOrModifiedCommandList.size() > 0)
				CPRuleEngineFactory.getCPRuleEngine().assertOrModifyCommands(newOrModifiedCommandList);
		} catch (Exception e) {
			CPException cpe = null;
			
			if(e instanceof ConsequenceException && e.getCause() instanceof CPException)
			{	
				cpe = (CPException)e.getCause();
			}
			else if(e instanceof CPException)
			{
				cpe = (CPException)e;
			}
			String refereeClassName = parentCommand.getManagedResource().getClass().getSimpleName();
			if (cpe == null)
			{
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "disrefreefromreferrerfailed", new Object[]{refereeClassName, e.getClass().getSimpleName()});
				throw new DataIntegrityException(errorMessage, e);
			}
			AbstractCommand failedCommand = cpe.getFailedCommand();
			// if the exception does not define what failed command is, the command that triggered
			// this exception must not have ExceptionSupporter defined.
			if (failedCommand == null)
			{
				// A failure without a failed command gets a localized message naming the deleted
				// class and the exception type.
				String diErrorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "disrefreefromreferrerfailed", new Object[]{refereeClassName, cpe.getClass().getSimpleName()});
				DataIntegrityException diException = ExceptionHandlerUtil.createDIExceptionWithNestedErrorMessage(cpe, diErrorMessage);
				diException.printStackTrace();
				throw diException;
			}
			else if (failedCommand instanceof InternalCommand || failedCommand.getExSupport() != null)
			{
				// A failure from an internal or supported command is rethrown with an empty
				// message and the internal flag, keeping the failed command for the outer handler.
				DataIntegrityException diException = new DataIntegrityException("", cpe);
				diException.setTriggeredByInternalCommand(true);
				diException.setFailedCommand(failedCommand);
				throw diException;
			}
			else
			{
				String diErrorMessage = ExceptionHandlerUtil.getL10NMessage("DI_ErrorMessages", "disrefreefromreferrerfailed", new Object[]{refereeClassName, cpe.getClass().getSimpleName()});
				DataIntegrityException diException = ExceptionHandlerUtil.createDIExceptionWithNestedErrorMessage(cpe, diErrorMessage);
				diException.setFailedCommand(failedCommand);
				throw diException;
			}
		}
	}
}
