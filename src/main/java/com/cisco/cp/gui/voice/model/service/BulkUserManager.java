/*
 * Bulk user import: records are parsed from an input stream and handed to a progress notifier, and
 * each record is later applied to the device on its own. Applying a record builds a user account,
 * phone, extension and line, plus a mailbox if the record asks for one, then persists them as
 * three create commands in one call. Every non-null record ends with its status set, an entry in
 * the import report and a success or failure notification. Records already marked failed, or
 * beyond the SCCP or SIP license count the caller passes in, are reported without touching the
 * device.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.voice.dao.PhoneUtil;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.SALExceptionBuilder;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.BulkUserDataRecord;
import com.cisco.cp.gui.voice.view.beans.MailboxDefaultsBean;
import com.cisco.cp.logger.CPLogger;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BulkUserManager
{
  /**
   * Locale for the bulk user import
   */
  private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceBulkUser");
  private static final CPLogger cpLogger = new CPLogger(
      "com.cisco.cp.gui.voice.model.service.BulkUserManager");

  public static final String DUAL = "DUAL";
  public static final String SINGLE = "SINGLE";
  public static final String NO = "NO";
  
  /**
   * Both license messages are looked up once, when the class loads. They are appended after the
   * failure marker in a record's status.
   */
  private static final String SCCP_PHONE_LICENSE_EXCEEDED = featureLocale
      .getI18NString("BULK_34_PHONE_LICENSE_EXCEEDED");

  private static final String SIP_PHONE_LICENSE_EXCEEDED = featureLocale
      .getI18NString("BULK_37_PHONE_LICENSE_EXCEEDED");

  /**
   * The reporter and the notifier both receive the outcome of every non-null record passed to
   * applyRecord.
   */
  private BulkImportReport bulkReporter;
  private ProgressNotifier progressNotifier;
  
  /**
   * The line number is always hard-coded now to 1 which is the index of
   * the first line. 
   */  
  private final int LINE_NUMBER = 1;

  
  /**
   * Only stores the two collaborators; nothing is read or opened here.
   */
  public BulkUserManager(BulkImportReport reporter, ProgressNotifier progressMonitor)
      throws FileNotFoundException
  {
    progressNotifier = progressMonitor;
    bulkReporter = reporter;
  }

  /**
   * Parses the records from the stream and hands them to the GUI
   */
  public void importFile(InputStream stream) throws Exception
  {
    BulkUserParser parser = new BulkUserParser(stream);
    // Stays null when the parser yields no records, so notifyGUI can receive null rather than an
    // empty list.
    ArrayList records = null;
    
    if (parser.getRecords() != null)
    {
      records = parser.getRecords();
    }      

    progressNotifier.notifyGUI(records);
  }
  
  /**
   * Cases are checked in order: a null record is only logged, with no report; a status already
   * containing the failure marker is reported as is. Any protocol other than exactly "SIP", null
   * included, needs an SCCP license, and "SIP" needs a SIP license. For example, protocol null
   * with sccpLicenseCount 0 fails with the SCCP message even if sipLicenseCount is 5. The counts
   * are only read, never decremented here.
   */
  public void applyRecord(BulkUserDataRecord record, int sccpLicenseCount, 
      int sipLicenseCount) throws Exception
  {
    if (record == null)
    {
      cpLogger.info("An empty record");
    }
    else if (record.getRecordStatus() != null
        && record.getRecordStatus().indexOf(BulkUserParser.FAILURE) != -1)
    {
      bulkReporter.addReportFailureRecord(record);
      progressNotifier.notifyFailure(record);
    }
    else if (sccpLicenseCount <= 0 && 
      (record.getProtocol() == null || 
      (record.getProtocol() != null && !"SIP".equals(record.getProtocol()))))
    {
      record.setRecordStatus(BulkUserParser.FAILURE 
          + " - " + SCCP_PHONE_LICENSE_EXCEEDED);
      bulkReporter.addReportFailureRecord(record);
      progressNotifier.notifyFailure(record);
    }
    else if (sipLicenseCount <= 0 && 
      (record.getProtocol() != null && "SIP".equals(record.getProtocol())))
    {
      record.setRecordStatus(BulkUserParser.FAILURE 
          + " - " + SIP_PHONE_LICENSE_EXCEEDED);
      bulkReporter.addReportFailureRecord(record);
      progressNotifier.notifyFailure(record);
    }
    else
    {
      cpLogger.info("Processing a valid and non-empty record: " + 
          record.getRecordNumber());

      try
      {
        CPCommonDevice dev = UIUtils.getDevice();

        // The user account is built first, and this also turns an empty extension label into null.
        // createRegularExtension then reads that label for the display name.
        CPUserAccount user = createUserAccount(dev, record);

        Phone phone = createPhone(dev, record);

        user.associatePhone(phone);

        RegularExtension extension = createRegularExtension(dev, record);

        ExtensionLine extnLine = createExtensionLine(dev, record);

        // Set line to be 1
        extnLine.setNumber(this.LINE_NUMBER);

        extnLine.associateExtensions(extension);

        user.associateLines(extnLine);

         //set the mailbox information
          if(record.isMailbox()) {
              // A mailbox is built only when the record asks for one. Size, expiry and message
              // size come from the first entry the defaults service returns; if it returns none,
              // those fields are left unset.
              MailBox mailbox = new MailBox();
              mailbox.setMailboxEnable(true);
              mailbox.setUserId(user.getUserId());
              mailbox.setIsUpdated(true);

              //Set these attributes from the MailBoxDefaultsBean
              MailboxDefaultsService service = new MailboxDefaultsService();
              List defaults = service.getAllItems(null);
              if(null != defaults && defaults.size() > 0) {
                  MailboxDefaultsBean mboxDef = (MailboxDefaultsBean)defaults.get(0);
                  if(null != mboxDef) {
                  mailbox.setMailBoxSize(new Integer(mboxDef.getVoiceMailboxSize()));
                  mailbox.setExpirationTime(new Integer(mboxDef.getVoiceMailMesExpire()));
                  mailbox.setMessageSize(new Integer(mboxDef.getMaxCallerMesSize()));
                  }

              }
             mailbox.associateMbExtension(extension);
             user.associateMailbox(mailbox);
          }

        // Index 0 is the extension, 1 the phone and 2 the user. The line and mailbox are not given
        // commands of their own; they reach persistence only through their associations with the
        // user and the extension.
        Command[] cmds = getCommands(3);
        cmds[0].setManagedResource(extension);
        cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        cmds[2].setManagedResource(user);
        cmds[2].setOperationType(Command.OPERATION_TYPE.CREATE);
        cmds[1].setManagedResource(phone);
        cmds[1].setOperationType(Command.OPERATION_TYPE.CREATE);
        UIUtils.getSALInf().persist(cmds);

        // Report success     
        record.setRecordStatus(BulkUserParser.SUCCESS);
        bulkReporter.addReportSuccessRecord(record);
        progressNotifier.notifySuccess(record);

      }
      catch (Exception any)
      {
        // The status text after the failure marker is chosen in this order: field validation
        // details; the message of the cause's cause; the cause's message; the exception's own
        // message. For example, a wrapper around a wrapper around a CLI error shows the CLI
        // error's message. If none of these exists, the status is the bare failure marker.
        cpLogger.info("Error during apply, CLI error: " + any.toString());
        cpLogger.error(any.getStackTrace());
        // Report to the user
        // Set the status
        record.setRecordStatus(BulkUserParser.FAILURE);
        if (any instanceof FieldValidationException)
        {
          FieldValidationException fve = (FieldValidationException) any;
          String validationError = SALExceptionBuilder.generateString(fve
              .getErrorFieldInfo());
          record.appendRecordStatus(" - " + validationError);
        }
        else if (any.getCause() != null && any.getCause().getCause() != null
            && any.getCause().getCause().getMessage() != null)
        {
          record.appendRecordStatus(" - " + any.getCause().getCause().getMessage());
        }
        else if (any.getCause() != null && any.getCause().getMessage() != null)
        {
          record.appendRecordStatus(" - " + any.getCause().getMessage());
        }
        else if (any.getMessage() != null)
        {
          record.appendRecordStatus(" - " + any.getMessage());
        }

        // Add the report
        bulkReporter.addReportFailureRecord(record);
        progressNotifier.notifyFailure(record);
      }
    }
    
  }
  
  private Phone createPhone(CPNetworkEntity dev, BulkUserDataRecord record)
      throws CPException
  {
    Phone p = null;

    // "ATA" and "Analog" must match exactly, case included, to build an analog phone. Any other
    // type, null included, becomes a plain phone.
    if ("ATA".equals(record.getPhoneType())
        || "Analog".equals(record.getPhoneType()))
    {
      // Create the phone
      p = new AnalogPhone();
      p.setMacAddress(record.getMacAddress());

      // Set the FXS port of the phone
      PhoneUtil pu = new PhoneUtil(dev);
      VoicePort fxsPort = pu.findFXSPort(record.getMacAddress());
      // An analog phone needs an FXS port found by its MAC address. With no port, the
      // ImproperInputException is caught in applyRecord and the record is reported as a failure.
      if (fxsPort == null)
      {
        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
            "CP_GUI_ErrorMessages", "macaddressnotassociatedwithfxs", null);
        throw new ImproperInputException(errorMessage);
      }
      else
      {
        ((AnalogPhone) p).setFxsPort(fxsPort.getLocation());
        // Set the model
        p.setPhoneModel(record.getPhoneType());
      }
    }
    else
    {
      // Create the phone
      p = new Phone();
      // Set the type
      p.setType(getType(record.getProtocol()));
      p.setMacAddress(record.getMacAddress());
      // Set the model
      p.setPhoneModel(record.getPhoneType());
    }
    // Set the device
    p.setDevice(dev);
    return p;
  }

  // 0 = SCCP, 1 = SIP
  private int getType(String protocol)
  {
    // Only the exact string "SIP" yields 1. Null, "sip" or any other value yields 0, SCCP.
    int type = 0;
    if (null != protocol && "SIP".equals(protocol))
    {
      type = 1;
    }
    return type;
  }

  private CPUserAccount createUserAccount(CPNetworkEntity dev,
      BulkUserDataRecord record)
  {
    if (record.getExtensionLabel() != null
        && record.getExtensionLabel().equals(""))
    {
      record.setExtensionLabel(null);
    }
    // The display name joins first and last names with a space only when the first name is
    // non-empty. For example, "Ann" and "Lee" give "Ann Lee", "" and "Lee" give "Lee", and null
    // and null give "".
    String name = "";
    if (record.getFirstName() != null)
    {
      name = record.getFirstName();
    }
    if (record.getFirstName() != null && !record.getFirstName().equals("")
        && record.getLastName() != null)
    {
      name = name + " " + record.getLastName();
    }
    else if (record.getLastName() != null)
    {
      name = name + record.getLastName();
    }
    CPUserAccount cp = new CPUserAccount(record.getUserId(), record
        .getFirstName(), record.getLastName(), name);

    cp.setPassword(record.getPassword());

    // Set the device
    cp.setDevice(dev);
    return cp;
  }

  private ExtensionLine createExtensionLine(CPNetworkEntity dev,
      BulkUserDataRecord record)
  {
    ExtensionLine line = new ExtensionLine();
    // Every line gets index 1 and normal ring; the record is not read.
    line.setNumber(this.LINE_NUMBER);
    line.setNormalRing(true);
    return line;
  }

  private RegularExtension createRegularExtension(CPNetworkEntity dev,
      BulkUserDataRecord record)
  {
    RegularExtension re = new RegularExtension();

    // Set the protocol type
    re.setType(getType(record.getProtocol()));

    // The primary number and every forwarding number below use the fixed line index 1.
    ExtensionNumber primNum = new ExtensionNumber(record
        .getPrimaryExtension(), this.LINE_NUMBER);

    ExtensionNumber secNum = null;

    ExtensionNumber busyNumber = null;

    ExtensionNumber noAnswerNumber = null;

    re.associatePrimaryExtensionNumber(primNum);

    // Secondary number only for SCCP
    if (record.getSecondaryExtension() != null
        && !record.getSecondaryExtension().equals("")
        && re.getType() == 0)
    {
      secNum = new ExtensionNumber(record.getSecondaryExtension(),
          this.LINE_NUMBER);

      re.associateSecondaryExtensionNumber(secNum);
    }

    // Set the call forward
    CallForward cf = new CallForward();

    if (record.getCallForwardingBusy() != null
        && !record.getCallForwardingBusy().equals(""))
    {
      busyNumber = new ExtensionNumber(record.getCallForwardingBusy(),
          this.LINE_NUMBER);

      cf.associateBusyNumber(busyNumber);
    }

    if (record.getCallForwardNoAnswer() != null
        && !record.getCallForwardNoAnswer().equals(""))
    {
      noAnswerNumber = new ExtensionNumber(record.getCallForwardNoAnswer(),
          this.LINE_NUMBER);

      cf.associateNoAnswerNumber(noAnswerNumber);
    }

    if (record.getCallForwardNoAnswerTimeout() != null
        && !record.getCallForwardNoAnswerTimeout().equals(""))
    {
      // A timeout that is not a plain integer makes new Integer throw NumberFormatException.
      // applyRecord catches it and reports the record as a failure with that exception's message.
      cf.setNoAnsTimeout(new Integer(record.getCallForwardNoAnswerTimeout()));
    }

    re.associateCallForward(cf);

    // Set the line mode: 2 = dual, 1 = single, 3 = octo
    if (record.getLineMode() != null
        && record.getLineMode().equalsIgnoreCase("dual"))
    {
      re.setLineMode(2);
    }
    else if (record.getLineMode() != null
        && record.getLineMode().equalsIgnoreCase("single"))
    {
      re.setLineMode(1);
    }
    else if (record.getLineMode() != null
        && record.getLineMode().equalsIgnoreCase("octo"))
    {
      re.setLineMode(3);
    }

    // Set the label
    re.setDisplayName(record.getExtensionLabel());

    // Set the device
    re.setDevice(dev);
    return re;
  }

  private Command[] getCommands(int size)
  {
    // Each slot gets a fresh Command, so the caller can index any position without null checks.
    Command[] commands = new Command[size];
    for (int i = 0; i < size; i++)
    {
      commands[i] = new Command();
    }

    return commands;
  }
  
  /**
   * Inner interface to notify events for progress of the bulk import tool
   */
  public interface ProgressNotifier
  {
    /**
     * Called once for each record that applyRecord builds and persists without error.
     */
    public void notifySuccess(BulkUserDataRecord record);

    /**
     * Receives the parsed record list from importFile, possibly null.
     */
    public void notifyGUI(ArrayList records);

    /**
     * Called for each non-null record that is already failed, over a license limit, or throws
     * while being built or persisted.
     */
    public void notifyFailure(BulkUserDataRecord record);
  }

}
