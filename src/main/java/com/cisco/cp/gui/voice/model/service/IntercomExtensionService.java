/*
 * Backs the intercom screens by turning the wizard's configuration bean into data-model objects
 * and sending them through the service access layer as batches of create, update and delete
 * commands, which are either persisted or only previewed. Regular and whisper intercoms are
 * handled side by side: a regular one always pairs two intercom extensions with call flags, while
 * a whisper one pairs whisper extensions whose second user may be absent. Each public create,
 * update and delete method delegates to a private twin with a preview flag, and preview() routes
 * command beans to those same twins, so a preview builds the same batches as the real change.
 * getAllItems and getItem work the other way, reading stored intercoms into summary and
 * configuration beans for display and editing. The device and service interface are fetched from
 * UIUtils on each call, and the commands field holds the batch being built by the create, update
 * and single-delete paths.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.Intercom;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.Line;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercom;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.engine.voice.util.PhoneModelUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.IntercomConfigurationInfoBean;
import com.cisco.cp.gui.voice.view.beans.IntercomSummaryBean;
import com.cisco.cp.gui.voice.view.beans.IntercomUserInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every operation on a stored intercom tries the regular Intercom type first and falls back to the
 * WhisperIntercom type with the same oid.
 */
public class IntercomExtensionService implements ExtendedUIServiceInterface,
                                               UIPreviewServiceInterface{
	
	boolean isWhisperIntercom = false;
	
	/**
	 * Batch under construction; create, update and the single delete assign a fresh array before
	 * each send, so a value left from an earlier call is not read back.
	 */
	private AbstractCommand[] commands = null;
   
   private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.IntercomExtensionService");
   /**
    * Longest generated label kept whole; a longer one is cut to LABELLIMIT - 5 characters and
    * given a three-dot suffix.
    */
   private static final int LABELLIMIT = 24;
   /**
    * A stored primary number of this length or more is replaced by the default base when an
    * intercom number is derived from it.
    */
   private static final int EXTENSION_MAX_LENGTH = 12;

   /**
    * Non-preview entry point: persists the intercom and returns the bean, or null when the item is
    * null or a user account cannot be found.
    */
   public Object createItem(Object itm) throws Exception {

      return createItem(itm, false);
   }

   /** 
    * Here we call the SAL Layer to persist the Intercom Extension object.
    * 
    * This common method is called from UI as well as from Preview code.
    * @param isPreview boolean to indicate if call is from Preview or UI.
    * @return the configuration bean, the preview result, or null on failure
    * @throws Exception
    */
   private Object createItem(Object itm,
                           boolean isPreview) throws Exception {
	   
	   // A null item sends nothing and signals failure to the caller.
	   if(itm == null) return null;
      
      ServiceAccessInterface sIface = UIUtils.getSALInf();
		PreviewResult result = null;
      CPNetworkEntity device = UIUtils.getDevice();

      // The item must be an IntercomConfigurationInfoBean; any other type fails here with
      // ClassCastException.
      IntercomConfigurationInfoBean intercomConfigInfo = (IntercomConfigurationInfoBean)itm;      
      IntercomUserInfoBean intercomUser1InfoBean = intercomConfigInfo.getUser1IntercomUserInfoBean();
      IntercomUserInfoBean intercomUser2InfoBean = intercomConfigInfo.getUser2IntercomUserInfoBean();

      
   	//Disambiguation in case of Intercom & Whisper Intercom
   	if(!intercomConfigInfo.isWhisperSelected()){
   		   		
        //This function checks for uniqueness of receiver and caller Extension
   		//corresponding to user phone, and get an unique value for both the extension numbers
         String user1ExtnStr = checkAndGetUniqueExtensionNumber(intercomUser1InfoBean, null);
         // User 1's number is passed as the value to avoid, because it is not stored yet and the
         // database queries inside the helper could not see that clash on their own.
         String user2ExtnStr = checkAndGetUniqueExtensionNumber(intercomUser2InfoBean, user1ExtnStr);
         
			// The numbers cross over: user 1 calls with its own number and reaches user 2's
			// number, and user 2 does the mirror image, so the four objects carry the same two
			// strings in opposite roles.
			ExtensionNumber user1CallerExtensionNumber =new ExtensionNumber(user1ExtnStr,
					5);
			ExtensionNumber user1ReceiverExtensionNumber = new ExtensionNumber(user2ExtnStr,
					5);
			ExtensionNumber user2CallerExtensionNumber = new ExtensionNumber(user2ExtnStr,
					5);
			ExtensionNumber user2ReceiverExtensionNumber = new ExtensionNumber(user1ExtnStr,
					5);
         
         /*Create two intercom extensions for each of the users selected in the wizard now*/
			IntercomExtension user1IntercomExtension = createIntercomExtension(intercomConfigInfo
					.isUser1Mute(), intercomConfigInfo.isUser1AutoAnswer(), intercomConfigInfo
					.isUser1BargeIn(), intercomConfigInfo.getUser1IntercomLabel(),
					intercomUser1InfoBean, intercomUser2InfoBean.getUserName(),
					user1CallerExtensionNumber, user1ReceiverExtensionNumber, device);

			IntercomExtension user2IntercomExtension = createIntercomExtension(intercomConfigInfo
					.isUser2Mute(), intercomConfigInfo.isUser2AutoAnswer(), intercomConfigInfo
					.isUser2BargeIn(), intercomConfigInfo.getUser2IntercomLabel(),
					intercomUser2InfoBean, intercomUser1InfoBean.getUserName(),
					user2CallerExtensionNumber, user2ReceiverExtensionNumber, device);
         
         //Get the user accounts
         CPUserAccount cpUserOne = (CPUserAccount)sIface.findByIDandType(intercomUser1InfoBean.getOid(),
                                                                         CPUserAccount.class.getName());
         
         CPUserAccount cpUserTwo = (CPUserAccount)sIface.findByIDandType(intercomUser2InfoBean.getOid(),
                                                                         CPUserAccount.class.getName());
         

			// First batch creates only the two intercom extensions; it is sent before the user
			// accounts and the Intercom are built, so the second batch can refer to extensions
			// that already went through.
			commands = new Command[2];
			Command command = new Command();
			command.setManagedResource(user1IntercomExtension);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands[0] = command;

			command = new Command();
			command.setManagedResource(user2IntercomExtension);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands[1] = command;

			// In preview nothing is persisted; this first result is kept so it can be merged with
			// the second batch's result.
			if (isPreview) {

				result = sIface.preview(commands);

			} else {

				sIface.persist(commands);

			}
         
         // Second batch: slots 0 and 1 update the two user accounts with their new lines, and slot
         // 2 creates the Intercom that ties both extensions together. A missing account returns
         // null after the first batch has already been previewed or persisted.
         commands = new Command[3];
         //for cpuserOne line.


			if (cpUserOne == null)
				return null;

			// A new line on the caller's chosen button carries the intercom extension; associating
			// it with the account is what places the intercom on that button.
			ExtensionLine extnLine = createExtensionLine(user1IntercomExtension
					.getCallerPhoneButton());
         extnLine.associateExtensions(user1IntercomExtension);
			cpUserOne.associateLines(extnLine);
         setPhoneRestartStatus(intercomConfigInfo, cpUserOne);
         
         command = new Command();
			command.setManagedResource(cpUserOne);
			command.setOperationType(Command.OPERATION_TYPE.UPDATE);
			commands[0] = command;

			//for cpuser two line.

			if (cpUserTwo == null)
				return null;

			extnLine = createExtensionLine(user2IntercomExtension
					.getCallerPhoneButton());
         extnLine.associateExtensions(user2IntercomExtension);
			cpUserTwo.associateLines(extnLine);
         setPhoneRestartStatus(intercomConfigInfo, cpUserTwo);
         
         command = new Command();
         command.setManagedResource(cpUserTwo);
			command.setOperationType(Command.OPERATION_TYPE.UPDATE);
			commands[1] = command;
         
         //Associate in the Intercom Object
         Intercom intercom = new Intercom();
         intercom.setDevice(device);
         
         intercom.associateUser1IntercomExtension(user1IntercomExtension);
         intercom.associateUser2IntercomExtension(user2IntercomExtension);
         
         
			command = new Command();
			command.setManagedResource(intercom);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands[2] = command;

			// Preview returns the merged results of both batches; the persist path falls through
			// and returns the bean.
			if (isPreview) {
				PreviewResult pResult = sIface.preview(commands);
				result = PreviewResultUtil.combineResults(new PreviewResult[] { result,
						pResult });
				return result;
			} else {
				sIface.persist(commands);
			}

		}else{
   	//Code for Whisper Intercom Configuration
			int count = 0;
			// openEnded marks a whisper intercom without a second user; count is the next free
			// slot in the second batch.
			boolean openEnded = false;
			String user2Name = null,user2ExtnStr = null;
			CPUserAccount cpUserTwo = null;

			//Both extension numbers must not already be in use on the device
			String user1ExtnStr = getUniqueExtensionNumber(intercomUser1InfoBean.getExtensionNumber());
			// Without a second user the user-2 number stays null, and the ExtensionNumber objects
			// built from it carry a null number, which the open-ended test below depends on.
			if(intercomUser2InfoBean != null) 
		       user2ExtnStr = getUniqueExtensionNumber(intercomUser2InfoBean.getExtensionNumber());

			// Whisper numbers are the users' own typed numbers, only checked for clashes and not
			// derived as the regular intercom numbers are.
			ExtensionNumber user1CallerExtensionNumber =new ExtensionNumber(user1ExtnStr,
					7);
			ExtensionNumber user1ReceiverExtensionNumber = new ExtensionNumber(user2ExtnStr,
					7);
			ExtensionNumber user2CallerExtensionNumber = new ExtensionNumber(user2ExtnStr,
					7);
			ExtensionNumber user2ReceiverExtensionNumber = new ExtensionNumber(user1ExtnStr,
					7);

			WhisperIntercomExtension user1IntercomExtension = null;
			WhisperIntercomExtension user2IntercomExtension = null;
			
			//User 2 May be empty(Open Ended)
			if(intercomUser2InfoBean != null){
				user2Name = intercomUser2InfoBean.getUserName();
			
				user2IntercomExtension = createWhisperIntercomExtension(intercomConfigInfo.isUser2SpeedDial(),
						intercomConfigInfo.getUser2IntercomLabel(), intercomUser2InfoBean, 
						intercomUser1InfoBean.getUserName(), user2CallerExtensionNumber,
						user2ReceiverExtensionNumber, device);

				cpUserTwo = (CPUserAccount)sIface.findByIDandType(intercomUser2InfoBean.getOid(),
										CPUserAccount.class.getName());
			}else{
				user2Name = null;
				user2IntercomExtension = null;
			}
			
			
			// With no user 2, user2Name is null, so user 1's generated label falls back to user
			// 1's own extension number unless a label was typed.
			user1IntercomExtension = createWhisperIntercomExtension(intercomConfigInfo.isUser1SpeedDial(),
					intercomConfigInfo.getUser1IntercomLabel(), intercomUser1InfoBean, 
					user2Name, user1CallerExtensionNumber,
					user1ReceiverExtensionNumber, device);
			
			//Get the user account
			CPUserAccount cpUserOne = (CPUserAccount)sIface.findByIDandType(intercomUser1InfoBean.getOid(),
										CPUserAccount.class.getName());
			
			// Both crossed numbers being null means no second user. Example: no user-2 bean leaves
			// user2ExtnStr null, so user 1's receiver number and user 2's caller number are null
			// and the first batch holds one create.
			if ((user1ReceiverExtensionNumber.getNumber() == null) && 
					(user2CallerExtensionNumber.getNumber() == null)){
				openEnded = true;
				
				commands = new Command[1];
				
				Command command = new Command();
				command.setManagedResource(user1IntercomExtension);
				command.setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[0] = command;
				
			}else{
				// Two-sided whisper intercom: both extensions are created in the first batch.
				commands = new Command[2];
				
				Command command = new Command();
				command.setManagedResource(user1IntercomExtension);
				command.setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[0] = command;
				
				command = new Command();
				command.setManagedResource(user2IntercomExtension);
				command.setOperationType(Command.OPERATION_TYPE.CREATE);
				commands[1] = command;
				
			}
			
			if (isPreview) {
				result = sIface.preview(commands);

			} else {
				sIface.persist(commands);
			}
			
			// The second batch holds one account update per present user plus the WhisperIntercom
			// create: three slots with a second user account, two without.
			if(cpUserTwo!=null)
                commands = new Command[3];
			else if(cpUserTwo ==null)
                commands = new Command[2];
			
			
			// A missing account for user 1 returns null after the first batch has already been
			// sent.
			if (cpUserOne == null)
				return null;

			ExtensionLine extnLine = createExtensionLine(user1IntercomExtension
					.getCallerPhoneButton());
			extnLine.associateExtensions(user1IntercomExtension);
			cpUserOne.associateLines(extnLine);
			setPhoneRestartStatus(intercomConfigInfo, cpUserOne);
			
			Command command = new Command();
			command.setManagedResource(cpUserOne);
			command.setOperationType(Command.OPERATION_TYPE.UPDATE);
			// count is still 0, so user 1's account always takes slot 0.
			commands[count] = command;

			//for cpuser two line.

			if (cpUserTwo != null){
				// User 2's account, when found, takes slot 1 and pushes the WhisperIntercom create
				// to slot 2.
				count++;
				
				extnLine = createExtensionLine(user2IntercomExtension
						.getCallerPhoneButton());
				extnLine.associateExtensions(user2IntercomExtension);
				cpUserTwo.associateLines(extnLine);
				setPhoneRestartStatus(intercomConfigInfo, cpUserTwo);
				
				command = new Command();
				command.setManagedResource(cpUserTwo);
				command.setOperationType(Command.OPERATION_TYPE.UPDATE);
				commands[count] = command;

			}
	        
	        // After this increment count is 1 without user 2 and 2 with user 2, which is the last
	        // slot of the array sized above.
	        count++;
	        
	        //Associate in the whisper Intercom Object
	        WhisperIntercom whisperInt = new WhisperIntercom();
	        whisperInt.setDevice(device);
	        
	        whisperInt.associateUser1WhisperExtension(user1IntercomExtension);
	        
	        // An open-ended whisper intercom is linked to user 1's extension only.
	        if (!openEnded)
	        	whisperInt.associateUser2WhisperExtension(user2IntercomExtension);
	        
	        
			command = new Command();
			command.setManagedResource(whisperInt);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands[count] = command;

			// Preview merges both batch results; persisting falls through to return the bean.
			if (isPreview) {
				PreviewResult pResult = sIface.preview(commands);
				result = PreviewResultUtil.combineResults(new PreviewResult[] { result,
						pResult });
				return result;
			} else {
				sIface.persist(commands);
			}
   	}

      // Returning the bean tells createItem(Object) that both batches were persisted.
      return intercomConfigInfo;
   }
   
   /**
    * New lines are created with beep-ring off; the number is the phone button the extension will
    * occupy.
    */
   private ExtensionLine createExtensionLine(int number){
		ExtensionLine line = new ExtensionLine();
		line.setNumber(number);
		line.setBeepRing(false);
		return line;

	}
   
   /**
    * Sets restart to the bean's flag, true when the configuration asks for a phone restart and
    * false otherwise, overwriting any earlier value on the account.
    */
   private void setPhoneRestartStatus(IntercomConfigurationInfoBean intercomConfigInfo,
		   								CPUserAccount cpUserAcc){
	   if (intercomConfigInfo.isPhoneRestartRequired()) 
		   cpUserAcc.setRestart(true);
	  else
	      cpUserAcc.setRestart(false);
   }

   /**
    * Checks that the given number is not used by a regular, SIP, secondary,
    * paging or whisper intercom extension on the device.
    * 	
    * @param extnNumStr extension number to check
    * @return the given number if it is not in use
    * @throws CPException if the number is already in use
    */
   private String getUniqueExtensionNumber(String extnNumStr) throws CPException {

		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity dev = UIUtils.getDevice();
		String errorMessage;
		// The escaped value is used only inside quoted string literals; the whisper check below
		// compares a numeric column and uses the parsed long instead.
		String queryNumStr = escapeQueryLiteral(extnNumStr);
		// Each check runs one device-scoped query over non-deleted rows and throws on the first
		// match, in this order: type 0 primary numbers, type 1 primary numbers, secondary numbers,
		// paging numbers, then whisper numbers.
		java.util.List extnList = sIface.Query("from " +RegularExtension.class.getName()
				+ " re " + "where re.device = "
				+ dev.getOID() + " and re.isDeleted != 1"
				+ " and re.primaryExtensionNumber.number = '"
				+ queryNumStr + "'" + "and re.type = " + 0);

		if (extnList.size() > 0) {
			errorMessage = "Intercom Extension Number in use by another Extension, Enter a new value";
			throw new CPException(errorMessage);
		}

		java.util.List sipExtnList = sIface
				.Query("from " +RegularExtension.class.getName()
						+ " re " + "where re.device = "
						+ dev.getOID() + " and re.isDeleted != 1"
						+ " and re.primaryExtensionNumber.number = '"
						+ queryNumStr + "'" + "and re.type = "
						+ 1);

		if (sipExtnList.size() > 0) {
			errorMessage = "Intercom Extension Number in use by another Extension, Enter a new value";
			throw new CPException(errorMessage);
		}

		java.util.List extnList1 = sIface.Query("from " +RegularExtension.class.getName()
				+ " re " + "where re.device = "
				+ dev.getOID() + " and re.isDeleted != 1"
				+ " and re.secondaryExtensionNumber.number = '"
				+ queryNumStr + "'");

		if (extnList1.size() > 0) {
			errorMessage = "Intercom Extension Number in use by another Extension, Enter a new value";
			throw new CPException(errorMessage);
		}
		

		// Check uniqueness with paging Group extension.
	    List extnList2 =sIface.Query("from "+ PagingExtension.class.getName() +" pe "+
	            	   "where pe.device = "+ dev.getOID() + " and pe.isDeleted != 1"+
	                   " and pe.pagingExtensionNumber.number = '"+ 
	                   queryNumStr+"'");	        
	
		if (extnList2.size() > 0) {
		    errorMessage ="Intercom Extension Number in use by another Extension, " +
	          		      "Enter a new value";
			throw new CPException(errorMessage);
		}
		
		
		// Check uniqueness of Whisper Intercom Extension.
	    long extNum = Long.parseLong(extnNumStr);
	    // The number is matched on either side of a live whisper intercom. A non-numeric input
	    // makes Long.parseLong throw NumberFormatException here, after the string-based checks
	    // have passed.
	    List extnList3 =
	    		sIface.Query("from "+ WhisperIntercom.class.getName() +" as wi where wi.isDeleted=false and wi.device=" + dev.getOID() + 
	    		  " and (wi.user1WhisperExtension.whisperIntExtNumber =" + extNum + " or wi.user2WhisperExtension.whisperIntExtNumber =" + extNum + ")");

		if (extnList3.size() > 0) {
		    errorMessage ="Intercom Extension Number in use by another Extension, " +
	          		      "Enter a new value";
			throw new CPException(errorMessage);
		}
		
       // The input is returned unchanged; the method validates rather than derives.
       return extnNumStr;
	}

   /** Escapes single quotes so the value can be placed inside a quoted query literal. */
   private String escapeQueryLiteral(String value){
	   // Doubling each single quote keeps it literal inside a quoted query value; null passes
	   // through as null.
	   if(value == null) return null;
	   return value.replace("'", "''");
   }
   
   /**
    * Derives a fresh intercom number as "A" followed by a numeric base, stepping until no regular,
    * secondary, intercom or paging extension on the device uses the candidate and it differs from
    * receiverExtension.
    */
   private String checkAndGetUniqueExtensionNumber(IntercomUserInfoBean intercomUserInfoBean, String receiverExtension) throws Exception{

       String defaultNumberStr = "5678";
       String primaryNumber = intercomUserInfoBean.getExtensionNumber();
       // A missing, over-long or non-numeric primary number falls back to the default base.
       if (primaryNumber == null || primaryNumber.length() >= EXTENSION_MAX_LENGTH) {
       	primaryNumber = defaultNumberStr;
       }else{
       	try{
       		//Check if there is valid Numeric Extension configured
       		Long.parseLong(primaryNumber);
       	}catch(NumberFormatException nfe){
       		
       		primaryNumber = defaultNumberStr;
       	}
       }

       // The base is the primary number, a zero, then the chosen button. Example: primary "1001"
       // with button 3 gives 100103; a null primary with button 2 gives 567802.
       defaultNumberStr = primaryNumber + "0" +  intercomUserInfoBean.getSelectedButton() ;

       long extnNumInt = Long.parseLong(defaultNumberStr);

       ServiceAccessInterface sIface = UIUtils.getSALInf();
       CPNetworkEntity dev = UIUtils.getDevice();
       // A null extnNumStr marks the first pass, which tries the base itself before any step is
       // added.
       String extnNumStr = null;
       java.util.List extnList = null;
       java.util.List sipExtnList = null;
       int counter = 1;

       // Loops until a free candidate is found; there is no upper bound, so every clash costs
       // another round of queries.
       while(true){
          extnList = null;
          sipExtnList = null;
           if (extnNumStr == null){
               extnNumStr = "A"+extnNumInt;
           }else{
               // The step grows by ten each round. Example: from base 100103 the candidates are
               // A100103, A100123, A100153, A100193, because the added amounts are 20, 30 and 40.
               extnNumInt = extnNumInt + (counter + 1) * 10;
               extnNumStr = "A"+extnNumInt;
               counter++;
           }


			// Skipping the number already given to the other user still advances the step on the
			// next pass.
			if (receiverExtension != null && extnNumStr.equals(receiverExtension)) {
				continue;
			}

			// Both lists are reset at the top of each pass, so every candidate is queried afresh.
			if (extnList == null) {
				extnList = sIface.Query("from "
						+ RegularExtension.class.getName() + " re "
						+ "where re.device = " + dev.getOID()
						+ " and re.isDeleted != 1"
						+ " and re.primaryExtensionNumber.number = '"
						+ extnNumStr + "'" + " and re.type = " + 0);
			}

			// The candidate is returned once the regular, secondary and intercom checks find no match
			if (sipExtnList == null) {
				sipExtnList = sIface.Query("from " + RegularExtension.class.getName()
						+ " re " + "where re.device = " + dev.getOID()
						+ " and re.isDeleted != 1"
						+ " and re.primaryExtensionNumber.number = '"
						+ extnNumStr + "'" + " and re.type = "
						+ 1);

				// Later checks run only when both primary-number queries are empty; any non-empty
				// list ends the pass and the next candidate is tried.
				if ((sipExtnList != null) && (sipExtnList.size() == 0)
						&& (extnList != null) && (extnList.size() == 0)) {
					extnList = sIface.Query("from " + RegularExtension.class.getName()  
							+ " re " + "where re.device = " + dev.getOID()
							+ " and re.isDeleted != 1"
							+ " and re.secondaryExtensionNumber.number = '"
							+ extnNumStr + "'");

					if ((extnList != null) && (extnList.size() == 0)) {
						extnList = sIface.Query("from " + IntercomExtension.class.getName()
								+ " ie " + "where ie.device = " + dev.getOID()
								+ " and ie.isDeleted != 1"
								+ " and ie.callerExtensionNumber.number = '"
								+ extnNumStr + "'");

						if ((extnList != null) && (extnList.size() == 0)) {
							extnList = sIface
									.Query("from " + IntercomExtension.class.getName() + " ie "
											+ "where ie.device = " + dev.getOID()
											+ " and ie.isDeleted != 1"
											+ " and ie.intercomExtensionNumber.number = '"
											+ extnNumStr + "'");

							if ((extnList != null) && (extnList.size() == 0)) {
								extnList = sIface.Query("from " + PagingExtension.class.getName()
										+ " pe " + "where pe.device = " + dev.getOID()
										+ " and pe.isDeleted != 1"
										+ " and pe.pagingExtensionNumber.number = '"
										+ extnNumStr + "'");
								// All six queries came back empty, so the candidate is free on
								// this device.
								if ((extnList != null) && (extnList.size() == 0))
									return extnNumStr;
							}
						}
					}
				}
			}

       }

   }

   
   
   /**
    * Builds, without persisting, a regular intercom extension: its own caller number, the
    * partner's number as the intercom number, the chosen button and the mute, auto-answer and
    * barge-in flags.
    */
   private IntercomExtension createIntercomExtension(boolean mute, boolean auto_answer,  
		   boolean barge_in, String intercomLabel,IntercomUserInfoBean intercomUserInfoBean, 
		   String userName, ExtensionNumber callerExtnNumber, ExtensionNumber receiverExtnNumber,
		   CPNetworkEntity device) throws Exception {
		   IntercomExtension intercomExtension = new IntercomExtension();
		   
		   intercomExtension.setDevice(device);
		   intercomExtension.setLineMode(1);
		   intercomExtension.associateCallerExtensionNumber(callerExtnNumber);
		   intercomExtension.associateIntercomExtensionNumber(receiverExtnNumber);
		   
		   
		   intercomExtension.setCallerPhoneButton(intercomUserInfoBean.getSelectedButton());
		   intercomExtension.setAuto_answer(auto_answer);
		   intercomExtension.setMute(mute);
		   intercomExtension.setBarge_in(barge_in);   
         
         intercomExtension.setDescription(createIntercomDescription());
         // A typed label wins; a blank or missing one becomes "Intercom " plus the partner's user
         // name, or null when that name is null.
         if(null != intercomLabel && intercomLabel.trim().length() != 0)
            intercomExtension.setIntercomLabel(intercomLabel);
         else
            intercomExtension.setIntercomLabel(createIntercomLabel(userName));
		   
		   return intercomExtension;
		}
   
   /**
    * Builds, without persisting, a whisper extension whose whisper number is the user's own and
    * whose speed-dial number is the partner's; the speed-dial link is skipped when the partner
    * number is null, as in the open-ended case.
    */
   private WhisperIntercomExtension createWhisperIntercomExtension(boolean speedDial, String label,IntercomUserInfoBean intercomUserInfoBean, 
		   String userName, ExtensionNumber callerExtnNumber, ExtensionNumber receiverExtnNumber,
		   CPNetworkEntity device) throws Exception {
		   WhisperIntercomExtension whisperExtension = new WhisperIntercomExtension();
		   
		   whisperExtension.setDevice(device);
		   whisperExtension.setLineMode(1);
		   whisperExtension.setSpeedDial(speedDial);
		   whisperExtension.associateWhisperIntExtNumber(callerExtnNumber);
		   if(receiverExtnNumber.getNumber() != null)
		      whisperExtension.associateSpeedDialNumber(receiverExtnNumber);
		   whisperExtension.setCallerPhoneButton(intercomUserInfoBean.getSelectedButton());
		   
		   whisperExtension.setDescription("Whisper Int.");
		   // For a blank label, speed dial with a known partner gives "WhisperInt " plus the
		   // partner's name; otherwise the label is the user's own extension number.
		   if(null == label || label.trim().length() == 0)
            if(speedDial && userName != null)
            	label = createWhisperIntercomLabel(userName);
            else
               label = intercomUserInfoBean.getExtensionNumber();  
		   whisperExtension.setWhisperIntercomLabel(label);
		   
		   return whisperExtension;
		}

   /**
    * Example: a 20-character name gives a 31-character label, which exceeds 24 and becomes its
    * first 19 characters plus "...", 22 in all.
    */
   private String createWhisperIntercomLabel(String userName){

		if(userName == null) return null;

	   String label = null;

	   label = "WhisperInt " + userName;

	   if(label.length() > LABELLIMIT) {

		   label = label.substring(0, LABELLIMIT - 5);
		   label = label + "...";

		}

      return label;
   }

   
   /**
    * Same truncation with the "Intercom " prefix: a 15-character name yields exactly 24 characters
    * and stays whole, while a 16-character name is cut to 19 characters plus "...".
    */
   private String createIntercomLabel(String userName){

		if(userName == null) return null;

      String label = null;

      label = "Intercom " + userName;

      if(label.length() > LABELLIMIT) {

		   label = label.substring(0, LABELLIMIT - 5);
		   label = label + "...";

		}

      return label;
   }
   
   private String createIntercomDescription(){
      String description = null;

      description = "Intercom";
      
      return description;
   }

   /**
    * Lists summary beans for the device's live regular intercoms and then its live whisper
    * intercoms; an entry is dropped when a side's line has no account or its phone is missing or
    * analog. Returns null when no device is selected.
    */
   public List getAllItems(List args) throws Exception{
	  List<IntercomSummaryBean> plist = new ArrayList<IntercomSummaryBean>();
	  try
		{
		   ServiceAccessInterface sIface = UIUtils.getSALInf();
		   CPNetworkEntity   dev = UIUtils.getDevice();

 		   boolean isValidIntercom = true;
		   boolean isValidWhisper = true;
		   
         if (dev == null) {
            return null;
         }
         // '1' is a char, and string concatenation writes it as the digit 1 in the query text.
         java.util.List tmpList = sIface
                .Query("from " + Intercom.class.getName() + " where device = "
                        + dev.getOID() + " and isDeleted != " + '1');
         
		   Intercom        intercom     = null;

         if (tmpList!=null){

            for (int x = 0; x < tmpList.size(); x++)
            {
            	// Validity is reset for each intercom so a rejected entry does not affect the next
            	// one.
            	isValidIntercom = true;
			    intercom = (Intercom)tmpList.get(x);
            if (intercom!=null)
            {
                  IntercomSummaryBean     bean =   new IntercomSummaryBean();
            	  bean.setOid(intercom.getOID());

				  IntercomExtension user1Extension = intercom.getUser1IntercomExtension();
				  IntercomExtension user2Extension = intercom.getUser2IntercomExtension();


				  //Associated Intercom Extension
				  if (user1Extension == null || user2Extension == null)
					  continue;

				  // Regular intercoms need both extensions; an entry missing a side or with no
				  // line on user 1 is skipped without a summary.
				  Set<ExtensionLine> lines = user1Extension.getLines(); 

				  if(lines == null || lines.size() <= 0)
				     continue;

				  Iterator it = lines.iterator();
				  
				  // Only the first line of the extension is read; the summary shows that line's
				  // button, model and account.
				  if(it.hasNext()) {

					 ExtensionLine extnLine 	= (ExtensionLine)it.next();
                     
                     CPUserAccount userAcc = extnLine.getUserAccount();
                     
                     if(userAcc == null)
                        isValidIntercom = false;
                     else
                     {   
                     	Phone phone = userAcc.getPhone();
                     	if(phone != null && !PhoneModelUtil.isAnalogPhone(phone))
                     		{
	                     	   bean.setUser1DisplayName(createUserDisplayName(userAcc));
                             bean.setUser1PhoneButton(extnLine.getNumber().toString());
	                     	   bean.setUser1PhoneType(phone.getPhoneModel());
	                     	   bean.setIntercomType("Regular Intercom");
                     		}
                     	else
                     		isValidIntercom = false;
                     }
				  }
                  // User 2 is read only when user 1 passed, and the bean is added only when both
                  // sides pass.
                  if(isValidIntercom){
					  lines = user2Extension.getLines(); 

					  if(lines == null || lines.size() <= 0)
					     continue;

					  it = lines.iterator();


					  if(it.hasNext()) {
						 ExtensionLine extnLine = (ExtensionLine)it.next();
                         
                         CPUserAccount userAcc = extnLine.getUserAccount();
                         
                         if(userAcc == null)
                            isValidIntercom = false;
                         else
                         {
                        	 Phone phone = userAcc.getPhone();
                        	 if(phone != null && !PhoneModelUtil.isAnalogPhone(phone))
                              {
		                     	   bean.setUser2DisplayName(createUserDisplayName(userAcc));
                                 bean.setUser2PhoneButton(extnLine.getNumber().toString());
		                     	   bean.setUser2PhoneType(phone.getPhoneModel());
                              }
                         		else
                         			isValidIntercom = false;
                         }
					  }
                      if(isValidIntercom)
					     plist.add(bean);
                  }
            }
         }
        }
		// Fetching Whisper Intercom Objects from DB
		   
        java.util.List tmpList1 = sIface
		   .Query("from " + WhisperIntercom.class.getName() + " where device = "
		            + dev.getOID() + " and isDeleted != " + '1');

		   WhisperIntercom        whisperIntercom     = null;

		  // Whisper intercoms tolerate a missing extension on either side; a side that is present
		  // but has no line skips the entry, and an invalid user 1 skips it before user 2 is read.
		  if (tmpList1!=null){	   
			for (int x = 0; x < tmpList1.size(); x++)
			{
					isValidWhisper  = true;
				   whisperIntercom = (WhisperIntercom)tmpList1.get(x);
				   if (whisperIntercom!=null)
				   {
                     IntercomSummaryBean     bean =   new IntercomSummaryBean();
					 bean.setOid(whisperIntercom.getOID());
					 
					 WhisperIntercomExtension user1Extension = whisperIntercom.getUser1WhisperExtension();
					 WhisperIntercomExtension user2Extension = whisperIntercom.getUser2WhisperExtension();

					 
					 Set<ExtensionLine> lines = null; 
					 Iterator it = null;

					 if(user1Extension!=null)
					 {
						 lines = user1Extension.getLines(); 
						 
						 if(lines == null || lines.size() <= 0)
							continue;
					
						it = lines.iterator(); 
						
						if(it.hasNext()) {
						 ExtensionLine extnLine = (ExtensionLine)it.next();
                   CPUserAccount userAcc = extnLine.getUserAccount();
                   
                   if(userAcc == null)
                      isValidWhisper = false;
                   else
                   {   
                   	Phone phone = userAcc.getPhone();
                   	if(phone != null && !PhoneModelUtil.isAnalogPhone(phone))
		                     	{
		                     	   bean.setUser1DisplayName(createUserDisplayName(userAcc));
                             bean.setUser1PhoneButton(extnLine.getNumber().toString());
                     		    bean.setUser1PhoneType(phone.getPhoneModel());
		                     	   bean.setIntercomType("Whisper Intercom");
		                     	}
                   			else
                   				isValidWhisper = false;
                  }
						}
						
						if(!isValidWhisper)	continue;
					 }

				
					 if(user2Extension!=null)
					 {
						  lines = user2Extension.getLines(); 
						
						  if(lines == null || lines.size() <= 0)
							continue;
						
						  it = lines.iterator(); 
						
						  if(it.hasNext()) {
							 ExtensionLine extnLine = (ExtensionLine)it.next();
                             
                             CPUserAccount userAcc = extnLine.getUserAccount();
                             
                             if(userAcc == null)
                                isValidWhisper = false;
                             else
                             {   
                            	 Phone phone = userAcc.getPhone();
                            	 if(phone != null && !PhoneModelUtil.isAnalogPhone(phone))
                                  {
		                     	    bean.setUser2DisplayName(createUserDisplayName(userAcc));
                                    bean.setUser2PhoneButton(extnLine.getNumber().toString());
		                     	    bean.setUser2PhoneType(phone.getPhoneModel());
                                  }
                            		else
                            			isValidWhisper = false;
                             		}
							  }
						}
                     
                     // An open-ended whisper intercom is added with only user 1's fields filled.
                     if(isValidWhisper)
					    plist.add(bean);
					}
			}
		}
				
   		}catch(Exception ex)
   		{
            // The stack trace is always printed, the logger records the error only when debug is
            // enabled, and the exception is rethrown to the caller.
            ex.printStackTrace();
   			if(cpLogger.isDebugEnabled())
   				cpLogger.error("Error while processing Intercom objects to create Intercom Summary", ex);
   			throw ex;
   		}
   		return plist;
   }

   
   
   /**
    * Expects an Integer under the key "oid": -1 asks for a blank bean for the add wizard, and any
    * other value loads that stored intercom for editing. An empty map or a missing key gives null.
    */
   public Object getItem(Map id) throws Exception{
      Object value =null;

      if (id == null || id.isEmpty()) {
         return value;
      }

      if (!id.containsKey("oid")) {
         return value;
      }

      // A value that is not an Integer fails here with ClassCastException.
      Integer oid = (Integer)id.get("oid");
      
      IntercomConfigurationInfoBean intercomConfigInfoBean = null;
      
      if(oid.intValue() == -1 )
         intercomConfigInfoBean = createNewIntercomConfigurationInfoBean();
      else
         intercomConfigInfoBean = createEditIntercomConfigurationInfoBean(oid);
      
      return intercomConfigInfoBean;
   }
   
   /**
    * Prepares the add wizard: flag defaults plus the list of users who can take part, each with
    * the phone buttons still free on their phone.
    */
   private IntercomConfigurationInfoBean createNewIntercomConfigurationInfoBean() throws Exception{
      CPNetworkEntity          device  =  UIUtils.getDevice();

      ServiceAccessInterface sIface = UIUtils.getSALInf();
      
      IntercomConfigurationInfoBean intercomConfigInfoBean = new IntercomConfigurationInfoBean();

      List<IntercomUserInfoBean> userInfoBeanList = new ArrayList<IntercomUserInfoBean>();
      List buttonList = null;

      intercomConfigInfoBean.setCmeVersion(getCMEVersion(device));

      intercomConfigInfoBean.setOid(-1);
      // Whisper-capable devices default both users to speed dial; other devices default both sides
      // to mute and auto-answer.
      if(isCMEVersionSupportsWhisperIntercom(device)){
         intercomConfigInfoBean.setUser1SpeedDial(true);
         intercomConfigInfoBean.setUser2SpeedDial(true);
      }
      else{
         intercomConfigInfoBean.setUser1Mute(true);
         intercomConfigInfoBean.setUser1AutoAnswer(true);
         intercomConfigInfoBean.setUser2Mute(true);
         intercomConfigInfoBean.setUser2AutoAnswer(true);
      }
      
      java.util.List usersList = sIface.Query("from "
               + CPUserAccount.class.getName() + " where device = "
               + device.getOID() + " and isDeleted != 1");
      
      if (usersList != null) {

         CPUserAccount cpUserAccount = null;
         userInfoBeanList =  new ArrayList<IntercomUserInfoBean>();
         // A blank first entry with a single empty button lets the UI start with no user selected.
         userInfoBeanList.add(createDummyIntercomConfigurationInfoBean());
         
         for (int i = 0; i < usersList.size(); i++) {
            cpUserAccount = (CPUserAccount) usersList.get(i);
            
            // Only users with a phone of type 0 that is not analog are offered.
            if(cpUserAccount.getPhone() != null && cpUserAccount.getPhone().getType() == 0 && !PhoneModelUtil.isAnalogPhone(cpUserAccount.getPhone())){
            IntercomUserInfoBean intercomUserInfoBean = new IntercomUserInfoBean();
            
            intercomUserInfoBean.setOid(cpUserAccount.getOID());
            // With a blank user id the phone's MAC address is shown instead of the composed
            // display name; a null user id leaves both names unset.
            if(null != cpUserAccount.getUserId()){
               if(cpUserAccount.getUserId().trim().length() > 0){
                  intercomUserInfoBean.setUserName(cpUserAccount.getUserId());
                  intercomUserInfoBean.setDisplayName(createUserDisplayName(cpUserAccount));
               }
               else{
                  intercomUserInfoBean.setUserName(cpUserAccount.getUserId());
                  intercomUserInfoBean.setDisplayName(cpUserAccount.getPhone().getMacAddress());
               }
            }
            intercomUserInfoBean.setPhoneType(cpUserAccount.getPhone().getPhoneModel());
            
            int buttonCount = PhoneModelUtil.getNumberOfLines(cpUserAccount
                     .getPhone());
         
            buttonList = new ArrayList();

            // A button count of 0 is treated as six buttons; exactly one marks the user as
            // single-line, which keeps the user off the whisper list below.
            if (buttonCount < 2) {
               if (buttonCount == 0)
                  buttonCount = 6;
               else
                  intercomUserInfoBean.setUserSingleLine(true);
            }
         
            // The leading empty entry lets the button drop-down start unselected.
            buttonList.add("");
         
            for (int j = 1; j <= buttonCount; j++)
               buttonList.add(j + "");
         
            /* Now remove the one's already used */
         
            Set<Line> buttonLines = cpUserAccount.getLines();
            // Removes each button already taken by one of the user's lines. Example: four buttons
            // with lines on 1 and 2 leave ["", "3", "4"].
            Iterator<Line> iter = buttonLines.iterator();
            
            while (iter.hasNext()) {
               ExtensionNumber primaryExtensionNumber = null;
               ExtensionLine line = (ExtensionLine) iter.next();
              
               Set<Extension> extensions = line.getExtensions();                     
               Iterator<Extension> iter1 = extensions.iterator();
               // The extension number comes from the first regular extension with a primary number
               // on each line; later lines overwrite earlier ones, so the value is from the last
               // such line iterated.
               while(iter1.hasNext()){
                  Extension extn = iter1.next();
                  if(!(extn instanceof RegularExtension)) continue;
                  primaryExtensionNumber = ((RegularExtension) extn).getPrimaryExtensionNumber();
                  if( primaryExtensionNumber != null){
                     intercomUserInfoBean.setExtensionNumber(primaryExtensionNumber.getNumber());
                     break;
                  }
               }
               buttonList.remove(line.getNumber() + "");
            }
         
            intercomUserInfoBean.setButtonList(buttonList);
            userInfoBeanList.add(intercomUserInfoBean);
         }
         }
      }
      List<IntercomUserInfoBean> tempList = new ArrayList<IntercomUserInfoBean>();
      intercomConfigInfoBean.setIntercomUserInfoBeanList(userInfoBeanList);

      // The whisper user list is the same list minus single-line users.
      for(int i=0; i<userInfoBeanList.size(); i++){
         IntercomUserInfoBean usrInfBean = userInfoBeanList.get(i);
         if(!usrInfBean.isUserSingleLine()){
            tempList.add(usrInfBean);
         }
      }

      intercomConfigInfoBean.setIntercomWIUserList(tempList);
      return intercomConfigInfoBean;
   }
   
   /**
    * When no regular intercom has this oid and the device supports whisper intercom, the whisper
    * intercom with that oid is read instead; if that is also missing, null is returned.
    */
   private IntercomConfigurationInfoBean createEditIntercomConfigurationInfoBean(int oid) throws Exception{
      
	   List<IntercomUserInfoBean> user1InfoBeanList = new ArrayList<IntercomUserInfoBean>();
	   List<IntercomUserInfoBean> user2InfoBeanList = new ArrayList<IntercomUserInfoBean>();
	   
	   IntercomConfigurationInfoBean intercomConfigBean = null;
	   CPNetworkEntity device =	UIUtils.getDevice();
      ServiceAccessInterface sIface = UIUtils.getSALInf();
      Intercom intercom = (Intercom)sIface.findByIDandType(oid, Intercom.class.getName());
      
      if(intercom==null && isCMEVersionSupportsWhisperIntercom(device)){
			WhisperIntercom whisper = (WhisperIntercom)sIface.findByIDandType(oid,
					WhisperIntercom.class.getName());
			
			if(whisper != null){

				WhisperIntercomExtension user1IntercomExtension = whisper.getUser1WhisperExtension();
				WhisperIntercomExtension user2IntercomExtension = whisper.getUser2WhisperExtension();
				
				intercomConfigBean = new IntercomConfigurationInfoBean();
				intercomConfigBean.setCmeVersion(getCMEVersion(device));
				intercomConfigBean.setWhisperSelected(true);
				intercomConfigBean.setOid(oid);
		
				intercomConfigBean.setUser1SpeedDial(user1IntercomExtension.isSpeedDial());
				intercomConfigBean.setUser1IntercomLabel(user1IntercomExtension.getWhisperIntercomLabel());

				IntercomUserInfoBean intercomUserInfoBean = null;
			
				//USER1 Intercom Info
			CPUserAccount cpUserAcc = getUserAccountForIntercomExtension(null, user1IntercomExtension);
			// Without an account on user 1's line the bean keeps only the version, whisper flag,
			// oid, speed-dial flag and label.
			if(cpUserAcc != null){
				intercomUserInfoBean = createIntercomUserInfoBean(cpUserAcc, null, user1IntercomExtension);
				intercomConfigBean.setUser1IntercomUserInfoBean(intercomUserInfoBean);
				user1InfoBeanList.add(intercomUserInfoBean);
            
				// The info bean built above carries no extension number, so the whisper number is
				// copied in from the extension.
				intercomConfigBean.getUser1IntercomUserInfoBean().setExtensionNumber(
								user1IntercomExtension.getWhisperIntExtNumber().getNumber());
			
				intercomConfigBean.setIntercomUser1InfoBeanList(user1InfoBeanList);
		
				//USER2 Intercom Info		
				if(user2IntercomExtension != null){
					cpUserAcc = getUserAccountForIntercomExtension(null, user2IntercomExtension);
					intercomUserInfoBean = createIntercomUserInfoBean(cpUserAcc, null, user2IntercomExtension);
					intercomConfigBean.setUser2IntercomUserInfoBean(intercomUserInfoBean);

					intercomConfigBean.setUser2SpeedDial(user2IntercomExtension.isSpeedDial());
					intercomConfigBean.setUser2IntercomLabel(user2IntercomExtension.getWhisperIntercomLabel());
					
					intercomConfigBean.getUser2IntercomUserInfoBean().setExtensionNumber(user2IntercomExtension.
								getWhisperIntExtNumber().getNumber());
              
					user2InfoBeanList.add(intercomUserInfoBean);
					intercomConfigBean.setIntercomUser2InfoBeanList(user2InfoBeanList);
				}
				else{
					// Open-ended: user 2 is cleared and the full list of candidate users is built
					// so a second user can be chosen while editing.
					intercomUserInfoBean = null;
					intercomConfigBean.setUser2IntercomUserInfoBean(null);
					intercomConfigBean.setUser2SpeedDial(false);
					intercomConfigBean.setUser2IntercomLabel("");

					List<IntercomUserInfoBean> userInfoBeanList = new ArrayList<IntercomUserInfoBean>();
					List buttonList = null;
          			
					userInfoBeanList.add(createDummyIntercomConfigurationInfoBean());
					java.util.List usersList = sIface.Query("from "
						+ CPUserAccount.class.getName() + " where device = "
						+ device.getOID()+" and isDeleted != 1");
      
					if (usersList != null) {

						CPUserAccount cpUserAccount = null;
						userInfoBeanList =  new ArrayList<IntercomUserInfoBean>();
						userInfoBeanList.add(createDummyIntercomConfigurationInfoBean());
         
						for (int i = 0; i < usersList.size(); i++) {
							cpUserAccount = (CPUserAccount) usersList.get(i);
        
							// Any user with a non-analog phone qualifies here; the phone type is
							// not checked.
							if(cpUserAccount.getPhone() != null && !PhoneModelUtil.isAnalogPhone(cpUserAccount.getPhone())){
								intercomUserInfoBean = new IntercomUserInfoBean();
	         
                     intercomUserInfoBean.setOid(cpUserAccount.getOID());
                     if(null != cpUserAccount.getUserId()){
                        if(cpUserAccount.getUserId().trim().length() > 0){
                           intercomUserInfoBean.setUserName(cpUserAccount.getUserId());
                           intercomUserInfoBean.setDisplayName(createUserDisplayName(cpUserAccount));
                        }
                        else{
                           intercomUserInfoBean.setUserName(cpUserAccount.getUserId());
                           intercomUserInfoBean.setDisplayName(cpUserAccount.getPhone().getMacAddress());
                        }
                     }
                     intercomUserInfoBean.setPhoneType(cpUserAccount.getPhone().getPhoneModel());
         
                     int buttonCount = PhoneModelUtil.getNumberOfLines(cpUserAccount
                              .getPhone());
                  
                     buttonList = new ArrayList();
         
                     // Same button rules as the add wizard: 0 means six buttons and 1 marks a
                     // single-line user.
                     if (buttonCount < 2) {
                        if (buttonCount == 0)
                           buttonCount = 6;
                        else
                           intercomUserInfoBean.setUserSingleLine(true);
                     }
                  
                     buttonList.add("");
                  
                     for (int j = 1; j <= buttonCount; j++)
                        buttonList.add(j + "");
                  
                     /* Now remove the one's already used */
         
                     Set<Line> buttonLines = cpUserAccount.getLines();
                     Iterator<Line> iter = buttonLines.iterator();
            
                     // Drops buttons already used by the user's lines and keeps the extension
                     // number of the last line that has a regular primary number.
                     while (iter.hasNext()) {
                     	ExtensionNumber primaryExtensionNumber = null;
                     	ExtensionLine line = (ExtensionLine) iter.next();
              
                     	Set<Extension> extensions = line.getExtensions();                     
                     	Iterator<Extension> iter1 = extensions.iterator();
                     	while(iter1.hasNext()){
                     		Extension extn = iter1.next();
                     		if(!(extn instanceof RegularExtension)) continue;
                     		primaryExtensionNumber = ((RegularExtension) extn).getPrimaryExtensionNumber();
                     		if( primaryExtensionNumber != null){
                     			intercomUserInfoBean.setExtensionNumber(primaryExtensionNumber.getNumber());
                     			break;
                     		}
                     	}
                     	buttonList.remove(line.getNumber() + "");
                     }
         
                     intercomUserInfoBean.setButtonList(buttonList);
									userInfoBeanList.add(intercomUserInfoBean);
								}
	         }
							}
                                                    
					List<IntercomUserInfoBean> tempList = new ArrayList<IntercomUserInfoBean>();
                         
					intercomConfigBean.setIntercomUserInfoBeanList(userInfoBeanList);

					// Single-line users are left out of the whisper user list.
					for(int i=0; i<userInfoBeanList.size(); i++){
						IntercomUserInfoBean usrInfBean = userInfoBeanList.get(i);
						if(!usrInfBean.isUserSingleLine()){
							tempList.add(usrInfBean);
						}
					}

					intercomConfigBean.setIntercomWIUserList(tempList);
             }
             }
            }
		}else{
      // Regular intercom: copies both users' call flags and labels, then builds each user's info
      // bean from the account on that extension's first line.
      IntercomExtension user1IntercomExtension = intercom.getUser1IntercomExtension();
	  IntercomExtension user2IntercomExtension = intercom.getUser2IntercomExtension();
      
         intercomConfigBean = new IntercomConfigurationInfoBean();
	  intercomConfigBean.setOid(oid);
         intercomConfigBean.setCmeVersion(getCMEVersion(UIUtils.getDevice()));

         intercomConfigBean.setUser1AutoAnswer(user1IntercomExtension.isAuto_answer());
         intercomConfigBean.setUser1Mute(user1IntercomExtension.isMute());
         intercomConfigBean.setUser1BargeIn(user1IntercomExtension.isBarge_in());
         intercomConfigBean.setUser1IntercomLabel(user1IntercomExtension.getIntercomLabel());

         intercomConfigBean.setUser2AutoAnswer(user2IntercomExtension.isAuto_answer());
         intercomConfigBean.setUser2Mute(user2IntercomExtension.isMute());
         intercomConfigBean.setUser2BargeIn(user2IntercomExtension.isBarge_in());
         intercomConfigBean.setUser2IntercomLabel(user2IntercomExtension.getIntercomLabel());

         IntercomUserInfoBean intercomUserInfoBean = null;
         
         //USER1 Intercom Info
         CPUserAccount cpUserAcc = getUserAccountForIntercomExtension(user1IntercomExtension,null);
         intercomUserInfoBean = createIntercomUserInfoBean(cpUserAcc, user1IntercomExtension,null);
         intercomConfigBean.setUser1IntercomUserInfoBean(intercomUserInfoBean);    
         user1InfoBeanList.add(intercomUserInfoBean);

         //USER2 Intercom Info
         cpUserAcc = getUserAccountForIntercomExtension(user2IntercomExtension,null);
         intercomUserInfoBean = createIntercomUserInfoBean(cpUserAcc, user2IntercomExtension,null);
         intercomConfigBean.setUser2IntercomUserInfoBean(intercomUserInfoBean);
         user2InfoBeanList.add(intercomUserInfoBean);
      
         intercomConfigBean.setIntercomUser1InfoBeanList(user1InfoBeanList);
         intercomConfigBean.setIntercomUser2InfoBeanList(user2InfoBeanList);
      }
      
      return intercomConfigBean;
   }
   
   /**
    * Returns the account of the first line of whichever extension is given, the regular one taking
    * priority; null when that extension has no lines.
    */
   private CPUserAccount getUserAccountForIntercomExtension(IntercomExtension intercomExtension, 
                                                            WhisperIntercomExtension whisperExtension){

      CPUserAccount cpUserAcc = null;

      Set<Line> buttonLines = null;

      if(intercomExtension != null)
         buttonLines = intercomExtension.getLines();
      else if(whisperExtension != null)
         buttonLines = whisperExtension.getLines();

      Iterator<Line> iter = buttonLines.iterator();
      
      if(iter.hasNext()) {
        ExtensionLine line = (ExtensionLine)iter.next();
        cpUserAcc = line.getUserAccount();
      }

      return cpUserAcc;
   }
   
   /**
    * Placeholder entry with an empty display name, phone type and a single empty button.
    */
   private IntercomUserInfoBean createDummyIntercomConfigurationInfoBean(){
      ArrayList<String> dummyButtonnList = new ArrayList<String>();
      dummyButtonnList.add("");
      
      IntercomUserInfoBean userInfoBean = new IntercomUserInfoBean();
      userInfoBean.setPhoneType("");
      userInfoBean.setButtonList(dummyButtonnList);
      userInfoBean.setDisplayName("");

      return userInfoBean;
   }
   
   /**
    * Example with MAC "mac" and user id "u": names A and B give "mac(u)( A B )", only A gives
    * "mac(u)( A )", only B gives "mac(u)( B )", and neither gives "mac(u)".
    */
   private String createUserDisplayName(CPUserAccount cpUserAcc){
     String displayName = cpUserAcc.getUserId();
     String firstName = cpUserAcc.getFirstName();
     String lastName =  cpUserAcc.getLastName();
     
	// The MAC address is taken from the user's phone
    displayName = cpUserAcc.getPhone().getMacAddress() 
                     	+ "(" + displayName + ")";

	if(firstName != null && !firstName.trim().equals("")) {

		displayName = displayName + "( " +
		cpUserAcc.getFirstName();

	   if(lastName == null || lastName.trim().equals(""))

			displayName = displayName + " )";

	}

	if(lastName != null && !lastName.trim().equals("")) {

		if(firstName == null || firstName.trim().equals(""))

			displayName = displayName + "(";

		displayName = displayName
				+ " " + cpUserAcc.
				getLastName() + " )";

	}
     
    return displayName;
   }

   /**
    * Builds the edit view of one side: account identity, selected button and the buttons that side
    * may move to.
    */
   private IntercomUserInfoBean createIntercomUserInfoBean(CPUserAccount cpUserAcc , 
         IntercomExtension intercomExtension, WhisperIntercomExtension whisperExtension){
      IntercomUserInfoBean intercomUserInfoBean = new IntercomUserInfoBean();
      
      intercomUserInfoBean.setOid(cpUserAcc.getOID());
      if(null != cpUserAcc.getUserId()){
         if(cpUserAcc.getUserId().trim().length() > 0){
            intercomUserInfoBean.setUserName(cpUserAcc.getUserId());
            intercomUserInfoBean.setDisplayName(createUserDisplayName(cpUserAcc));
         }
         else{
            intercomUserInfoBean.setUserName(cpUserAcc.getUserId());
            intercomUserInfoBean.setDisplayName(cpUserAcc.getPhone().getMacAddress());
         }
      }
      
      if(intercomExtension != null) 
    	  intercomUserInfoBean.setSelectedButton(intercomExtension.getCallerPhoneButton());
      else if(whisperExtension != null) 
         intercomUserInfoBean.setSelectedButton(whisperExtension.getCallerPhoneButton());
      
      // Unlike the add lists there is no leading empty entry; the count defaults to six only when
      // the account has no phone.
      ArrayList<String> buttonList = new ArrayList<String>();
      int buttonCount = 6;
      if(cpUserAcc.getPhone()!= null)
         buttonCount = PhoneModelUtil.getNumberOfLines(cpUserAcc.getPhone());

      for (int i = 1; i <= buttonCount; i++) {
         buttonList.add(i + "");
      }

      /* Now remove the one's already used */
      Set<ExtensionLine>intercomLines = null;
      if(intercomExtension != null) 
         intercomLines = intercomExtension.getLines();
      else if(whisperExtension != null) 
         intercomLines = whisperExtension.getLines();
      
      Iterator<ExtensionLine> iter = intercomLines.iterator();

      // The first line of the extension overrides the caller button read above as the selected
      // button.
      if(iter.hasNext()) {
         ExtensionLine line = iter.next();
         intercomUserInfoBean.setSelectedButton(line.getNumber());
       }
      
      // Moves the selected button to the front and then drops every other button the account
      // already uses. Example: four buttons, intercom on 3, account lines on 1 and 3: [1,2,3,4]
      // becomes [3,1,2,4], then [3,2,4].
      buttonList.remove(intercomUserInfoBean.getSelectedButton()+ "");
      buttonList.add(0,intercomUserInfoBean.getSelectedButton()+ "" );

      Set<ExtensionLine> buttonLines = cpUserAcc.getLines();
      iter = buttonLines.iterator();

      while (iter.hasNext()) {
         ExtensionLine line = iter.next();
         if(line.getNumber().intValue() != intercomUserInfoBean.getSelectedButton()){
            buttonList.remove(line.getNumber().toString());
         }
      }
      
      intercomUserInfoBean.setButtonList(buttonList);
      intercomUserInfoBean.setButtonList(buttonList);
      
      intercomUserInfoBean.setPhoneType(cpUserAcc.getPhone().getPhoneModel());
      
      return intercomUserInfoBean;
   }

   /**
    * Returns false when the private update returns null, which happens for a null item or a
    * missing user account.
    */
   public boolean updateItem(Object itm) throws Exception {
	   
	   if(updateItem(itm, false) == null) {
	      return false;
	   }
	   
	   return true;

   }

   /**
    * Here we call the SAL Layer to persist the Intercom Extension object.
    * 
    * This common method is called from UI as well as from Preview code.
    * @param isPreview boolean to indicate if call is from Preview or UI.
    * @return true or the preview result on success, null on failure
    * @throws Exception
    */
   private Object updateItem(Object itm, boolean isPreview) throws Exception {
	   
	   if(itm == null) return null;

      IntercomConfigurationInfoBean intercomConfigInfo = (IntercomConfigurationInfoBean)itm;
      IntercomUserInfoBean intercomUser1InfoBean = intercomConfigInfo.getUser1IntercomUserInfoBean();
      IntercomUserInfoBean intercomUser2InfoBean = intercomConfigInfo.getUser2IntercomUserInfoBean();

      ServiceAccessInterface sIface = UIUtils.getSALInf();
      // Regular intercoms are looked up first; when none matches, the whisper branch further down
      // handles the oid.
      Intercom intercom = (Intercom)sIface.findByIDandType(intercomConfigInfo.getOid(), Intercom.class.getName());

	List<AbstractCommand> cmdList = null;

	if(intercom != null){
       	cmdList = new ArrayList<AbstractCommand>();
       	String label = null;
        boolean isUser1LabelChanged = false, isUser2LabelChanged = false;
       

   		 IntercomExtension user1IntercomExtension = intercom.getUser1IntercomExtension();
         IntercomExtension user2IntercomExtension = intercom.getUser2IntercomExtension();

         user1IntercomExtension.setAuto_answer(intercomConfigInfo.isUser1AutoAnswer());
         user1IntercomExtension.setMute(intercomConfigInfo.isUser1Mute());
		  user1IntercomExtension.setBarge_in(intercomConfigInfo.isUser1BargeIn());
        // getLabelString turns a blank label into "", so clearing the field stores an empty label
        // rather than a generated one; a change from the stored label marks the account for
        // update.
        label = getLabelString(intercomConfigInfo.getUser1IntercomLabel());
        if(!label.equals(user1IntercomExtension.getIntercomLabel()))
        	isUser1LabelChanged = true;
        user1IntercomExtension.setIntercomLabel(label);

         user2IntercomExtension.setAuto_answer(intercomConfigInfo.isUser2AutoAnswer());
         user2IntercomExtension.setMute(intercomConfigInfo.isUser2Mute());
		 user2IntercomExtension.setBarge_in(intercomConfigInfo.isUser2BargeIn());
        label = getLabelString(intercomConfigInfo.getUser2IntercomLabel());
        if(!label.equals(user2IntercomExtension.getIntercomLabel()))
        	isUser2LabelChanged = true;
        user2IntercomExtension.setIntercomLabel(label);

	   CPUserAccount cpUser1 = null;
	   boolean isUser1ButtonModified = false;
	   CPUserAccount cpUser2 = null;
	   boolean isUser2ButtonModified = false;

	   cpUser1 = (CPUserAccount)sIface.findByIDandType(intercomUser1InfoBean.getOid(), 
			   CPUserAccount.class.getName());

	   // A missing account for user 1 returns null before any command is sent.
	   if(cpUser1 == null)
		   return null;

	   Set lines = user1IntercomExtension.getLines();
	   Iterator<Line> iter = lines.iterator();
	   ExtensionLine line = null;

	   // Moves the extension to the newly chosen button: the first line on another button is
	   // detached from extension and account, and a fresh line on the selected button replaces it.
	   // At most one line moves per call.
	   while(iter.hasNext()) {

		   line = (ExtensionLine)iter.next();

		   if(line.getNumber().intValue() != intercomUser1InfoBean.getSelectedButton()){
		   isUser1ButtonModified = true;
		   user1IntercomExtension.dissociateLines(line);
			cpUser1.dissociateLines(line);
			line = createExtensionLine(intercomUser1InfoBean.getSelectedButton());
			user1IntercomExtension.setCallerPhoneButton(intercomUser1InfoBean.getSelectedButton());
		    line.associateExtensions(user1IntercomExtension);
			cpUser1.associateLines(line);
			break;
		   }
	   }
	   
	   
	   cpUser2 = (CPUserAccount)sIface.findByIDandType(intercomUser2InfoBean.getOid(), 
			   CPUserAccount.class.getName());

	   // A missing account for user 2 also returns null before anything is sent, although user 1's
	   // objects were already changed in memory.
	   if(cpUser2 == null)
		   return null;

	   lines = user2IntercomExtension.getLines();
	   iter = lines.iterator();

	   while(iter.hasNext()) {

		   line = (ExtensionLine)iter.next();

		   if(line.getNumber().intValue() != intercomUser2InfoBean.getSelectedButton()){
			isUser2ButtonModified = true;
			user2IntercomExtension.dissociateLines(line);
			cpUser2.dissociateLines(line);
			line = createExtensionLine(intercomUser2InfoBean.getSelectedButton());
			user2IntercomExtension.setCallerPhoneButton(intercomUser2InfoBean.getSelectedButton());
		    line.associateExtensions(user2IntercomExtension);
			cpUser2.associateLines(line);
			break;
		   }
	   }

        // Both extensions are always updated; an account is updated only when its button or label
        // changed, carrying the bean's restart flag.
        Command command = new Command();
		command.setManagedResource(user1IntercomExtension);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);

		cmdList.add(command);

       command = new Command();
		command.setManagedResource(user2IntercomExtension);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
        cmdList.add(command);
       
       if(isUser1ButtonModified || isUser1LabelChanged){
           command = new Command();
           if (intercomConfigInfo.isPhoneRestartRequired())
         		cpUser1.setRestart(true);
        else
     		   cpUser1.setRestart(false);
           
     		command.setManagedResource(cpUser1);
     		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
           cmdList.add(command);
       }
       
       if(isUser2ButtonModified || isUser2LabelChanged){
           command = new Command();
           if (intercomConfigInfo.isPhoneRestartRequired())
         		cpUser2.setRestart(true);
        else
     		   cpUser2.setRestart(false);
           
     		command.setManagedResource(cpUser2);
     		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
           cmdList.add(command);
       }
       // Both extensions are linked again and the Intercom update goes last in the same batch,
       // after the extension and account commands.
       intercom.associateUser1IntercomExtension(user1IntercomExtension);
       intercom.associateUser2IntercomExtension(user2IntercomExtension);
       
		command = new Command();
		command.setManagedResource(intercom);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
       cmdList.add(command);

       // The service interface takes an array, so the collected commands are copied into the
       // commands field.
       commands = new Command[cmdList.size()];
       commands = cmdList.toArray(commands);

		if (isPreview) {
			return sIface.preview(commands);
		}
		
		sIface.persist(commands);
		// true tells the public updateItem that the change was persisted.
		return true;
	}
	//code for Whisper Intercom
	PreviewResult result = null;
	cmdList = new ArrayList<AbstractCommand>();
	WhisperIntercom whisper =
		(WhisperIntercom)sIface.findByIDandType(intercomConfigInfo.getOid(),
			WhisperIntercom.class.getName());

	if(whisper != null){
		boolean openEnded = false;
		WhisperIntercomExtension user1IntercomExtension = whisper.getUser1WhisperExtension();
		WhisperIntercomExtension user2IntercomExtension = whisper.getUser2WhisperExtension();

		// User 2 may keep speed dial only while user 1 has it; otherwise user 2's speed dial is
		// switched off.
		user1IntercomExtension.setSpeedDial(intercomConfigInfo.isUser1SpeedDial());
		if(user2IntercomExtension!=null)
		{
			if(user1IntercomExtension.isSpeedDial())	user2IntercomExtension.setSpeedDial(intercomConfigInfo.isUser2SpeedDial());
			else										user2IntercomExtension.setSpeedDial(false);
		}
		
		// User 1's whisper number is replaced with the number now in the bean, and the same number
		// becomes user 2's speed-dial target.
		user1IntercomExtension.dissociateWhisperIntExtNumber(); 
	    ExtensionNumber user1CallerExtensionNumber =new ExtensionNumber(intercomUser1InfoBean.getExtensionNumber(),
															7);
	    //User 2 speed dials the extension number of user 1
	    ExtensionNumber user2SpeedDialNumber =new ExtensionNumber(intercomUser1InfoBean.getExtensionNumber(),
															7);
	    user1IntercomExtension.associateWhisperIntExtNumber(user1CallerExtensionNumber);
	    
	    CPUserAccount cpUser1 = null;
		boolean isUser1ButtonModified = false;
		boolean isOpenEdit=false;
		CPUserAccount cpUser2 = null;
		boolean isUser2ButtonModified = false;
		boolean isClosedEdit=false;
		boolean isUser1LabelChanged = false, isUser2LabelChanged = false;
		String label = null;
		
		cpUser1 = (CPUserAccount)sIface.findByIDandType(intercomUser1InfoBean.getOid(), 
				   CPUserAccount.class.getName());
		
		if(intercomUser2InfoBean != null){
		   cpUser2 = (CPUserAccount)sIface.findByIDandType(intercomUser2InfoBean.getOid(), 
				   CPUserAccount.class.getName());
		}
		// With user 1 on speed dial and a second user chosen, the pair is two-sided: a missing
		// user 2 extension is created (open edit) or an existing one gets its number replaced.
		// Otherwise the intercom becomes open-ended and any existing user 2 extension is removed
		// (closed edit).
		if(user1IntercomExtension.isSpeedDial() && intercomUser2InfoBean != null){
			if(user2IntercomExtension == null){
				isOpenEdit=true;
				isUser2ButtonModified = true;
				
				ExtensionNumber user2CallerExtensionNumber =new ExtensionNumber(intercomUser2InfoBean.getExtensionNumber(),
															7);
				ExtensionNumber user2ReceiverExtensionNumber =new ExtensionNumber(intercomUser1InfoBean.getExtensionNumber(),
															7);
				user2IntercomExtension = createWhisperIntercomExtension(intercomConfigInfo.isUser2SpeedDial(),
						intercomConfigInfo.getUser2IntercomLabel(), intercomUser2InfoBean, 
						intercomUser1InfoBean.getUserName(), user2CallerExtensionNumber,
						user2ReceiverExtensionNumber, UIUtils.getDevice());
				user2IntercomExtension.setSpeedDial(intercomConfigInfo.isUser2SpeedDial());
				
				// User 1 now speed-dials the new partner's number.
				ExtensionNumber user1SpeedDialExtnNum =new ExtensionNumber(intercomUser2InfoBean.getExtensionNumber(),
						7);
				user1IntercomExtension.dissociateSpeedDialNumber();
				user1IntercomExtension.associateSpeedDialNumber(user1SpeedDialExtnNum);
			}else{
				user2IntercomExtension.dissociateWhisperIntExtNumber();		
				
				ExtensionNumber user2CallerExtensionNumber =new ExtensionNumber(intercomUser2InfoBean.getExtensionNumber(),
				        													7);
				ExtensionNumber user1SpeedDialExtnNum =new ExtensionNumber(intercomUser2InfoBean.getExtensionNumber(),
				        													7);
				user2IntercomExtension.associateWhisperIntExtNumber(user2CallerExtensionNumber);
				user1IntercomExtension.dissociateSpeedDialNumber();
				user1IntercomExtension.associateSpeedDialNumber(user1SpeedDialExtnNum);
				
		        label = getLabelString(intercomConfigInfo.getUser2IntercomLabel());
		        if(!label.equals(user2IntercomExtension.getWhisperIntercomLabel()))
		        	isUser2LabelChanged = true;
		        user2IntercomExtension.setWhisperIntercomLabel(label);
			}
			
			// User 2 speed-dials user 1's number when its speed dial is on and loses the
			// speed-dial number when it is off; the restart flag set here may be overwritten when
			// user 2's account is updated below.
			if(user2IntercomExtension.isSpeedDial()){
				user2IntercomExtension.dissociateSpeedDialNumber();
				user2IntercomExtension.associateSpeedDialNumber(user2SpeedDialNumber);
				cpUser2.setRestart(false);
			}
			else{
				user2IntercomExtension.dissociateSpeedDialNumber();
				cpUser2.setRestart(false);
			}
			    
			label = getLabelString(intercomConfigInfo.getUser1IntercomLabel());
	        if(!label.equals(user1IntercomExtension.getWhisperIntercomLabel()))
	        	isUser1LabelChanged = true;
	        user1IntercomExtension.setWhisperIntercomLabel(label);
		}
		
		else{
			// Open-ended path: user 1's speed-dial number is removed and user 2's account is
			// dropped, so no line move or account update happens for user 2.
			cpUser2 = null;
			openEnded=true;
			user1IntercomExtension.dissociateSpeedDialNumber();
			
			label = getLabelString(intercomConfigInfo.getUser1IntercomLabel());
	        if(!label.equals(user1IntercomExtension.getWhisperIntercomLabel()))
	        	isUser1LabelChanged = true;
	        user1IntercomExtension.setWhisperIntercomLabel(label);
	        
	        // An existing user 2 extension is deleted below in its own batch.
	        if(user2IntercomExtension != null)
		          isClosedEdit = true;
		}
		
		// A missing account for user 1 returns null before the main batch is sent.
		if(cpUser1 == null)
		   return null;
		
		Set lines = user1IntercomExtension.getLines();
		Iterator<Line> iter = lines.iterator();
		ExtensionLine line = null;

		// Same single-line button move as for regular intercoms.
		while(iter.hasNext()) {

		line = (ExtensionLine)iter.next();

		if(line.getNumber().intValue() != intercomUser1InfoBean.getSelectedButton()){
			isUser1ButtonModified = true;
			user1IntercomExtension.dissociateLines(line);
			cpUser1.dissociateLines(line);
			line = createExtensionLine(intercomUser1InfoBean.getSelectedButton());
			user1IntercomExtension.setCallerPhoneButton(intercomUser1InfoBean.getSelectedButton());
		    line.associateExtensions(user1IntercomExtension);
			cpUser1.associateLines(line);
			break;
		}
		}
		
		if(cpUser2 != null){
		   
		   
		   lines = user2IntercomExtension.getLines();
		   iter = lines.iterator();
		
		   while(iter.hasNext()) {
		
			line = (ExtensionLine)iter.next();
			
			if(line.getNumber().intValue() != intercomUser2InfoBean.getSelectedButton()){
			isUser2ButtonModified = true;
			user2IntercomExtension.dissociateLines(line);
			cpUser2.dissociateLines(line);
			line = createExtensionLine(intercomUser2InfoBean.getSelectedButton());
			user2IntercomExtension.setCallerPhoneButton(intercomUser2InfoBean.getSelectedButton());
			line.associateExtensions(user2IntercomExtension);
			cpUser2.associateLines(line);
			break;
			}
		   }
		}
		
		Command command = new Command();
		// Closed edit sends a separate delete batch for user 2's extension before the main batch,
		// with the restart flag set on that extension.
		if(isClosedEdit){
		   	
		    user2IntercomExtension.setRestart(intercomConfigInfo.isPhoneRestartRequired());
		   	commands = new Command[1];
			command = new Command();
			command.setManagedResource(user2IntercomExtension);
			command.setOperationType(Command.OPERATION_TYPE.DELETE);
			commands[0] = command;

			if (isPreview) {
				result = sIface.preview(commands);

			} else {
				sIface.persist(commands);
			}
		   
		   
		}
		
		// Open edit creates user 2's extension in its own batch first, so the main batch can
		// attach its line and link it to the whisper intercom.
		if(isOpenEdit){
			commands = new Command[1];
			command = new Command();
			command.setManagedResource(user2IntercomExtension);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands[0] = command;
			
			if (isPreview) {
				result = sIface.preview(commands);

			} else {
				sIface.persist(commands);
			}
		}
		
		command = new Command();
		command.setManagedResource(user1IntercomExtension);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		cmdList.add(command);
		
		// User 2's extension is updated in the main batch only when it existed before and still
		// remains.
		if(!openEnded && !isOpenEdit && !isClosedEdit){
		       command = new Command();
				command.setManagedResource(user2IntercomExtension);
				command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		       cmdList.add(command);
		}
				

		if(isUser1ButtonModified || isUser1LabelChanged){
		    command = new Command();
		    if (intercomConfigInfo.isPhoneRestartRequired())
		  		cpUser1.setRestart(true);
		 else
		    	cpUser1.setRestart(false);
		    
		    command.setManagedResource(cpUser1);
		    command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		    cmdList.add(command);
		}
	    
	    if(isUser2ButtonModified || isUser2LabelChanged){
	    	
	    	// A newly created user 2 extension gets its line here, on its caller button, before
	    	// the account update.
	    	if(isOpenEdit){
		    	ExtensionLine extnLine = createExtensionLine(user2IntercomExtension.getCallerPhoneButton());
				extnLine.associateExtensions(user2IntercomExtension);
				cpUser2.associateLines(extnLine);
			    setPhoneRestartStatus(intercomConfigInfo, cpUser2);
	    	}
		    
	    	command = new Command();
		    if (intercomConfigInfo.isPhoneRestartRequired())
		  		cpUser2.setRestart(true);
		 else
		    	cpUser2.setRestart(false);
		    
		    command.setManagedResource(cpUser2);
		    command.setOperationType(Command.OPERATION_TYPE.UPDATE);
		    cmdList.add(command);
	    }
	    
	    // Closed edit unlinks user 2 from the whisper intercom; otherwise user 2's extension,
	    // which is null when open-ended, is linked again.
	    whisper.associateUser1WhisperExtension(user1IntercomExtension);
	    if(isClosedEdit)
	    	whisper.dissociateUser2WhisperExtension();
	    else
	    	whisper.associateUser2WhisperExtension(user2IntercomExtension);
		command = new Command();
		command.setManagedResource(whisper);
		command.setOperationType(Command.OPERATION_TYPE.UPDATE);
	    cmdList.add(command);

	    commands = new Command[cmdList.size()];
	    commands = cmdList.toArray(commands);

		// Preview merges the earlier single-extension batch result, null when there was none, with
		// the main batch result.
		if (isPreview) {
			PreviewResult pResult = sIface.preview(commands);
			result = PreviewResultUtil.combineResults(new PreviewResult[] { result,
					pResult });
			return result;	
		}
		
		sIface.persist(commands);
		
	}
	

      return true;

   }

   public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {

      return false;
   }

   /**
    * Returns false for a null list or when the private variant returns null.
    */
   public boolean deleteItems(List itemList) throws Exception {
      
		if(itemList ==null)
			return false;
		
		if(deleteItems(itemList, false) == null) {
		  return false;
		}
		return true;

   }
   
   /**
    * Deletes several intercoms in one transaction and one command batch; preview runs the batch
    * and then rolls the transaction back so nothing stays changed.
    */
   private Object deleteItems(List itemList, boolean isPreview) throws CPException {

	   ServiceAccessInterface sIface = UIUtils.getSALInf();
	   try {
		   sIface.startTransaction();
		   // Each item must be an IntercomSummaryBean.
		   int size = itemList.size();
		   List<AbstractCommand> commandList = new ArrayList<AbstractCommand>();

		   for (int i = 0; i < size; i++) {
			   IntercomSummaryBean intercomSummarynfo = (IntercomSummaryBean) itemList
			   							.get(i);
			   Intercom intercom = (Intercom) sIface
			   						.findByIDandType(intercomSummarynfo.getOid(),
			   								Intercom.class.getName());

			   if (intercom == null) {
				   boolean isShared = false;
				   boolean isOpen = false;

       		WhisperIntercom whisperIntercom = (WhisperIntercom)sIface.
       							findByIDandType(intercomSummarynfo.getOid(),
                               		WhisperIntercom.class.getName());
       		
				WhisperIntercomExtension user1WhisperExtension =
					whisperIntercom.getUser1WhisperExtension();
				
				WhisperIntercomExtension user2WhisperExtension = null;
				
				// Counts live whisper intercoms that use user 1's extension on either side; more
				// than one means the extension is shared, and the whole deletion is refused with a
				// localized message before anything is sent.
				java.util.List queryList1 = sIface.Query("from "
	                    + WhisperIntercom.class.getName() + " as wi where "
	                    + "wi.isDeleted=false and wi.device="
	                    + user1WhisperExtension.getDevice().getOID() 
	                    + " and (wi.user1WhisperExtension=" 
	                    + user1WhisperExtension.getOID() 
	                    + " or wi.user2WhisperExtension=" 
	                    + user1WhisperExtension.getOID() + ")");
				
			   	if(queryList1.size() > 1){
			   		isOpen = true;
			   		String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "cannotdeletewiassocmultiplewisassoc",
                              new Object[]{user1WhisperExtension.getTag()});
					throw new CPException(errorMessage);
			   	}
				
				// User 1 is unlinked from the whisper intercom being deleted, and user 2 is
				// considered only when user 1 has speed dial.
				whisperIntercom.dissociateUser1WhisperExtension();
				if(user1WhisperExtension.isSpeedDial())
					user2WhisperExtension = whisperIntercom.getUser2WhisperExtension();
				 
				if(user2WhisperExtension !=null){
			         // A user 2 extension also used by another whisper intercom is unlinked and
			         // kept; only an unshared one is deleted.
			         java.util.List queryList2 = sIface.Query("from "
			                     + WhisperIntercom.class.getName() + " as wi where "
			                     + "wi.isDeleted=false and wi.device="
			                     + user2WhisperExtension.getDevice().getOID() 
			                     + " and (wi.user1WhisperExtension=" 
			                     + user2WhisperExtension.getOID() 
			                     + " or wi.user2WhisperExtension=" 
			                     + user2WhisperExtension.getOID() + ")");
			            cpLogger.info("-----List queryList-----"+queryList2);
			        	if(queryList2.size() > 1){
			        		whisperIntercom.dissociateUser2WhisperExtension();
			        		
			        		isShared = true;
			        	}
				}				
			                
				// For each whisper item: delete the WhisperIntercom, then user 1's extension, then
				// user 2's unless it is shared, each extension carrying the summary's restart
				// flag.
				Command command = new Command();
				command.setManagedResource(whisperIntercom);
				command.setOperationType(Command.OPERATION_TYPE.DELETE);
				commandList.add(command);
	            	   
			   	if(!isOpen){
		            command = new Command();
		            user1WhisperExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		            command.setManagedResource(user1WhisperExtension);
			    	command.setOperationType(Command.OPERATION_TYPE.DELETE);
			    	commandList.add(command);
			   	}
			   	else if(user2WhisperExtension != null){
		            command = new Command();
		            user1WhisperExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		            command.setManagedResource(user2WhisperExtension);
			    	command.setOperationType(Command.OPERATION_TYPE.DELETE);
			    	commandList.add(command);
			   	}

			   	if(user2WhisperExtension != null && !isShared){
		            command = new Command();
		            user2WhisperExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		            command.setManagedResource(user2WhisperExtension);
			    	command.setOperationType(Command.OPERATION_TYPE.DELETE);
			    	commandList.add(command);
			   	}
			} else {
				// Regular intercom: delete the Intercom and both its extensions, each extension
				// carrying the summary's restart flag.
				IntercomExtension user1IntercomExtension = intercom.getUser1IntercomExtension();
				IntercomExtension user2IntercomExtension = intercom.getUser2IntercomExtension();								               
    		
				Command command = new Command();
				command.setManagedResource(intercom);
				command.setOperationType(Command.OPERATION_TYPE.DELETE);
				commandList.add(command);
				
		         command = new Command();
		         user1IntercomExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		         command.setManagedResource(user1IntercomExtension);
				 command.setOperationType(Command.OPERATION_TYPE.DELETE);
				 commandList.add(command);
				 
		         command = new Command();
		         user2IntercomExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		         command.setManagedResource(user2IntercomExtension);
		    	 command.setOperationType(Command.OPERATION_TYPE.DELETE);
		    	 commandList.add(command);
		    	 

			}

		}

		// Commands from all items go out together in one call.
		AbstractCommand[] commands = new AbstractCommand[commandList.size()];
		commandList.toArray(commands);
		if (isPreview) {
		  PreviewResult previewResult = sIface.preview(commands);
		  sIface.rollbackTransaction();
		  return previewResult;
		}
		
		sIface.persist(commands);
		
		sIface.stopTransaction();
	   } catch(CPException e) {
		   // A CPException or RuntimeException from the loop or the send rolls the transaction
		   // back and is rethrown.
		   sIface.rollbackTransaction();
		   throw e;
		   } catch(RuntimeException e) {
		   sIface.rollbackTransaction();
		   throw e;
		   }
      
		return true;

   }

   /**
    * Returns false only for a null item; other failures surface as exceptions.
    */
   public boolean deleteItem(Object itm) throws Exception {
      if(deleteItem(itm, false) == null) {
         return false;
      }
      return true;
   }
   

   /**
    * Here we call the SAL Layer to persist the Intercom Extension object to be deleted.
    * 
    * For Intercom and Whisper Intercom delete the associated Intercom or
    * Whisper Intercom Extensions.
    * 
    * This common method is called from UI as well as from Preview code.
    * @param isPreview boolean to indicate if call is from Preview or UI.
    * @return true or the preview result on success, null for a null item
    * @throws Exception
    */
   private Object deleteItem(Object itm, boolean isPreview) throws Exception {
      if(itm == null) return null;

	  ServiceAccessInterface sIface = UIUtils.getSALInf();
	  try {
		  sIface.startTransaction();
		  IntercomSummaryBean intercomSummarynfo = (IntercomSummaryBean)itm;
		  Intercom intercom = (Intercom)sIface.findByIDandType(intercomSummarynfo.getOid(), Intercom.class.getName());

		  if(intercom == null){

			  // count records how many slots the command array was given and decides which
			  // extension fills slot 1.
			  int count = 0;

			  boolean isShared = false;
			  boolean isOpen = false;


			  /*Whisper Intercom */
			  WhisperIntercom whisperIntercom = (WhisperIntercom)sIface.
			  findByIDandType(intercomSummarynfo.getOid(),
			  WhisperIntercom.class.getName());

			  WhisperIntercomExtension user1WhisperExtension =
			  whisperIntercom.getUser1WhisperExtension();

				WhisperIntercomExtension user2WhisperExtension = null;
				
				java.util.List queryList1 = sIface.Query("from "
	                    + WhisperIntercom.class.getName() + " as wi where "
	                    + "wi.isDeleted=false and wi.device="
	                    + user1WhisperExtension.getDevice().getOID() 
	                    + " and (wi.user1WhisperExtension=" 
	                    + user1WhisperExtension.getOID() 
	                    + " or wi.user2WhisperExtension=" 
	                    + user1WhisperExtension.getOID() + ")");
				
			   	// Here a shared user 1 extension is not an error when user 2 is present: it is
			   	// kept, and only user 2's extension is deleted.
			   	if(queryList1.size() > 1){
			   		isOpen = true;
			   	}
				
				whisperIntercom.dissociateUser1WhisperExtension();
				
				if(user1WhisperExtension.isSpeedDial())
					user2WhisperExtension = whisperIntercom.getUser2WhisperExtension();
				
				if(user2WhisperExtension !=null){
			         java.util.List queryList2 = sIface.Query("from "
			                     + WhisperIntercom.class.getName() + " as wi where "
			                     + "wi.isDeleted=false and wi.device="
			                     + user2WhisperExtension.getDevice().getOID() 
			                     + " and (wi.user1WhisperExtension=" 
			                     + user2WhisperExtension.getOID() 
			                     + " or wi.user2WhisperExtension=" 
			                     + user2WhisperExtension.getOID() + ")");
			            cpLogger.info("-----List queryList-----"+queryList2);
			        	// Array size by case: an unshared user 2 gives 3 slots, or 2 when user 1
			        	// is shared; a shared user 2 is unlinked and gives 2, or 1 when user 1 is
			        	// shared; no user 2 gives 2, and a shared user 1 then throws.
			        	if(queryList2.size() <= 1){
						  if(isOpen){
						  	commands = new Command[2];
						  	count = 2;
						  }
						  else{
							commands = new Command[3];
							count = 3;
						  }
			        	}
			        	else{
			        		whisperIntercom.dissociateUser2WhisperExtension();
			        		if(isOpen){
			        			commands = new Command[1];
			        			count = 1;
			        		}
			        		else{
							  commands = new Command[2];
							  count = 2;
			        		}
							isShared = true;
			        	}
				}
				else{
					if(isOpen){
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "cannotdeletewiassocmultiplewisassoc",
                              new Object[]{user1WhisperExtension.getTag()});
						throw new CPException(errorMessage);
					}
					
					  commands = new Command[2];
					  count = 2;
					
				}
				

			   // Slot 0 always deletes the WhisperIntercom.
			   Command command = new Command();
			   command.setManagedResource(whisperIntercom);
			   command.setOperationType(Command.OPERATION_TYPE.DELETE);
			   commands[0] = command;

			   // Example: user 1 shared and user 2 unshared gives count 2 with isOpen, so slot 1
			   // deletes user 2's extension; with neither shared, slot 1 deletes user 1's
			   // extension and slot 2 user 2's.
			   if(count > 1 && !isOpen){
		            command = new Command();
		            user1WhisperExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		            command.setManagedResource(user1WhisperExtension);
				    command.setOperationType(Command.OPERATION_TYPE.DELETE);
				    commands[1] = command;
			   }
			   else if(user2WhisperExtension != null && !isShared){
		            command = new Command();
		            user2WhisperExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		            command.setManagedResource(user2WhisperExtension);
				    command.setOperationType(Command.OPERATION_TYPE.DELETE);
				    commands[1] = command;
			   }

			   if(user2WhisperExtension != null && !isShared && !isOpen){
		            command = new Command();
		            user2WhisperExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
		            command.setManagedResource(user2WhisperExtension);
				    command.setOperationType(Command.OPERATION_TYPE.DELETE);
				    commands[2] = command;
			   }

			   // Preview runs the batch and then rolls the transaction back; otherwise the batch
			   // is persisted and the transaction stopped.
			   if(isPreview){
				   PreviewResult previewResult = sIface.preview(commands);
				   sIface.rollbackTransaction();
				   return previewResult;
			   }else{
				   sIface.persist(commands);
				   sIface.stopTransaction();
			   }
		   }
		   else{
			   //Intercom Configuration
			   IntercomExtension user1IntercomExtension = intercom.getUser1IntercomExtension();
			   IntercomExtension user2IntercomExtension = intercom.getUser2IntercomExtension();
               
			   // Regular intercom: the Intercom and both extensions are deleted in that order.
			   commands = new Command[3];

               Command command = new Command();
               command.setManagedResource(intercom);
			   command.setOperationType(Command.OPERATION_TYPE.DELETE);
			   commands[0] = command;

               command = new Command();
               user1IntercomExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
               command.setManagedResource(user1IntercomExtension);
			   command.setOperationType(Command.OPERATION_TYPE.DELETE);
			   commands[1] = command;

               command = new Command();
               user2IntercomExtension.setRestart(intercomSummarynfo.isPhoneRestartRequired());
               command.setManagedResource(user2IntercomExtension);
			   command.setOperationType(Command.OPERATION_TYPE.DELETE);
			   commands[2] = command;

			   if(isPreview){
				   PreviewResult previewResult = sIface.preview(commands);
				   sIface.rollbackTransaction();
				   return previewResult;
			   }else{
				   sIface.persist(commands);
				   sIface.stopTransaction();
			   }
		   }
	  } catch(Exception e) {
		  // Any exception rolls back the transaction before it is rethrown.
		  sIface.rollbackTransaction();
		  throw e;
	  }
      return true;

   }
   
   /**
    * Maps null or whitespace-only labels to ""; other labels are returned untrimmed.
    */
   private String getLabelString(String label){
	   if(label == null || label.trim().length() <= 0)
		   label = "";
	   
	   return label;
   }
   
   /**
    * Get CME Version
    * @param device the device to read the version from
    * @return String Device Version
    */
   private String getCMEVersion(CPNetworkEntity device){
		// Returns the device attribute as is; a missing value is logged and returned as null.
		String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
		
		if(cmeVersion == null){
			cpLogger.error("Error while retrieving CME Version");
		}
		
		return cmeVersion;
	}
   
   /**
    * Parses the number before the first dot; 7 needs a single digit after the dot of at least 1,
    * and anything above 7 qualifies. Example: "7.1" and "8.0" pass, "7.0" and "6.5" fail, and
    * "7.10" passes on its "1".
    */
   private boolean isCMEVersionSupportsWhisperIntercom(CPNetworkEntity device){
	String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");   
	
	// A missing or empty version counts as unsupported and is logged.
	if(cmeVersion == null || cmeVersion.length() == 0){
		cpLogger.error("Error while retrieving CME Version");
		return false;
	}
	
	int dotIndex = cmeVersion.indexOf(".");
	int cmeMainVersion, cmeSubVersion;
	boolean isSupportEd = false;
	
	// A value without a dot makes substring throw, and non-digits make parseInt throw
	// NumberFormatException.
	cmeMainVersion = Integer.parseInt(cmeVersion.substring(0, dotIndex));
	
	if(cmeMainVersion == 7){
	   dotIndex++;
		// The post-increment is read before it takes effect, so the substring is exactly the one
		// character after the dot.
		cmeSubVersion = Integer.parseInt(cmeVersion.substring(dotIndex++,dotIndex));
		if(cmeSubVersion>=1){
			isSupportEd = true;
	   }
	}
	else if(cmeMainVersion>7)
		isSupportEd = true;
	
		return isSupportEd;
	}

	/**
	 * Routes preview requests by operation code: with several command beans, the bean objects of
	 * code 3 go to the batch delete; with one, code 1 previews a create, 2 an update and 3 a
	 * delete. Other codes and empty input give null.
	 */
	public Object preview(CommandBean[] commands) throws Exception {
		if (null == commands)
			return null;
		if (commands.length > 1) {
			List objects = new ArrayList();
			for (CommandBean command : commands) {
				if (null != command) {
					int opType = command.getOperationType();
					switch (opType) {
					case 3:
						objects.add(command.getBeanObj());
						break;
					}
				}
			}
			// Several commands without any code 3 fall through to null.
			if (!objects.isEmpty())
				return deleteItems(objects, true);
		} else if (commands.length == 1) {
			for (CommandBean command : commands) {
				if (null != command && null != command.getBeanObj()) {
					int opType = command.getOperationType();
					switch (opType) {
					case 1:
						return createItem(command.getBeanObj(), true);
					case 2:
						return updateItem(command.getBeanObj(), true);
					case 3:
						return deleteItem(command.getBeanObj(), true);
					}
				}
			}
		}
		return null;
	}

}
