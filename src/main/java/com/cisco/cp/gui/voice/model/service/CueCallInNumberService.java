/*
 * Backs a UI list and edit page for the current device's call-in number records: it reads records
 * through the service access interface, converts each into a UI bean, and turns beans back into
 * data-model records wrapped in create, update or delete commands. Each public operation calls a
 * private overload with an isPreview flag; when the flag is set, the same command array goes to
 * preview instead of persist and the preview result is returned. Locale names are translated
 * between display names and device names through two lazily built maps held on the instance.
 * getItem fills the form defaults before overlaying an existing record. Exceptions other than
 * CPException are logged and rethrown as CPException carrying a localized message.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.CueCallInNumberUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CueCallInNumberService
    implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

  /**
   * The logger.
   */
  private static final CPLogger cpLogger = new CPLogger(CueCallInNumberService.class.getName());

  /**
   * Locale used when a locale is null.
   */
  private static final String CUE_LOCALE_SYSTEM_DEFAULT = "systemDefault";
  /**
   * Application names withheld from the choices built in updateBeanWithApplicationList; matching
   * is exact and case-sensitive.
   */
  private static final String[] restrictedApplications =
      new String[] { "ciscomwiapplication", "msgnotification" };

  /**
   * GUI locale name to IOS locale name mapping table
   */
  private Map<String, String> iosLocaleTable = null;
  /**
   * Keyed by IOS locale name with GUI display names as values; iosLocaleTable must hold the exact
   * inverse. A GUI name missing from iosLocaleTable is saved as it is.
   */
  private Map<String, String> guiLocaleTable = null;

  /**
   * Zero-length array passed to toArray only to fix the element type; toArray allocates a
   * correctly sized array when the list is not empty.
   */
  private static final Command[] EMPTY_COMMANDS = {};

  /**
   * The Feature's Localization Module
   */
  private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceCueCallInNumber");

  public CueCallInNumberService() {
    super();
  }

  /**
   * Ignores its argument and returns one bean for each stored record of the current device that is
   * neither deleted nor out-of-band disabled. A null query result gives an empty list, and null
   * rows are skipped.
   */
  @Override
  public List getAllItems(List itms) throws CPException {

    List<CueCallInNumberUIBean> plist = new ArrayList<CueCallInNumberUIBean>();
    try {
      ServiceAccessInterface sIface = UIUtils.getSALInf();
      CPNetworkEntity device = UIUtils.getDevice();

      List triggerList = sIface.Query("from " + CueCallInNumber.class.getName() + " where device = "
          + device.getOID() + " and isDeleted = false" + " and outOfBandDisabled = false");

      CueCallInNumber trigger = null;

      if (triggerList != null) {
        for (int x = 0; x < triggerList.size(); x++) {
          trigger = (CueCallInNumber) triggerList.get(x);
          if (trigger != null) {
            CueCallInNumberUIBean bean = new CueCallInNumberUIBean();
            assembleUIBean(trigger, bean);
            plist.add(bean);
          }
        }
      }
    } catch (CPException ex) {
      cpLogger.error("Error while retrieving Cue Call in Numbers." + ex);
      throw ex;
    } catch (Exception ex) {
      cpLogger.error("Error while retrieving Cue Call in Numbers." + ex);
      String errorMessage = ExceptionHandlerUtil.getL10NMessage(
          "CP_GUI_ErrorMessages", "cuecallinnumberretrievefail",
          new Object[] { ex });
      throw new CPException(errorMessage);
    }
    return plist;
  }

  /**
   * Returns the argument itself, since the persisting path writes the stored values back into that
   * same bean object.
   */
  @Override
  public CueCallInNumberUIBean createItem(Object itm) throws CPException {
    createItem(itm, false);
    return (CueCallInNumberUIBean) itm;
  }

  /**
   * Builds a new record from the bean and binds it to the current device, then issues a single
   * CREATE command. Returns null when the argument is not a call-in number bean.
   */
  private Object createItem(Object itm, boolean isPreview) throws CPException {
    if (cpLogger.isDebugEnabled()) {
      cpLogger.debug("-> CueCallInNumberService.createItem");
    }
    try {
      if (itm instanceof CueCallInNumberUIBean) {
        CueCallInNumberUIBean bean = (CueCallInNumberUIBean) itm;
        CueCallInNumber trigger = new CueCallInNumber();
        assembleDataModel(trigger, bean);
        CPNetworkEntity device = UIUtils.getDevice();
        trigger.setDevice(device);
        // Set after assembleDataModel, so it overrides the bean's dialPeerRequired, which
        // setBeanDefaultValues initialises to false; every newly created record therefore requires
        // a dial peer.
        trigger.setDialPeerRequired(true);

        Command cmd = new Command();
        cmd.setManagedResource(trigger);
        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        Command[] commands = new Command[1];
        commands[0] = cmd;

        ServiceAccessInterface sIface = UIUtils.getSALInf();
        if (isPreview) {
          return sIface.preview(commands);
        } else {
          sIface.persist(commands);
          // Refreshing the bean from the record after persist gives the caller whatever OID and
          // completion status the record holds once stored.
          assembleUIBean(trigger, bean);
          if (cpLogger.isDebugEnabled()) {
            cpLogger.debug("<- CueCallInNumberService.createItem:Returning " + bean.toString());
          }
          return bean;
        }
      }
    } catch (CPException ex) {
      cpLogger.error("Error while creating  Cue Call-in number " + ex);
      throw ex;
    } catch (Exception ex) {
      cpLogger.error("Error while creating  Cue Call-in number " + ex);
      String errorMessage = ExceptionHandlerUtil
          .getL10NMessage("CP_GUI_ErrorMessages",
              "cuecallinnumbercreatefail", new Object[] { ex });
      throw new CPException(errorMessage);
    }
    if (cpLogger.isDebugEnabled()) {
      cpLogger.debug("<- DirectoryEntryService.createItem:Returning Null");
    }
    return null;
  }

  /**
   * Copies a record into a bean, translating the locale to its display name and turning isComplete
   * into one of two localized status strings. Form-only fields such as the application and locale
   * choice lists are left untouched, so getItem can fill them first.
   */
  private void assembleUIBean(CueCallInNumber trigger, CueCallInNumberUIBean bean) {
    bean.setOid(trigger.getOID());
    bean.setCallInNumber(trigger.getCallInNumber());
    bean.setApplicationName(trigger.getApplicationName());
    bean.setLocale(convertLocaleNameToGUIFormat(trigger.getLocale()));
    bean.setMaxSessions(trigger.getMaxSessions());
    String completeStr = featureLocale.getI18NString("CCN_1_COMPLETE");
    String incompleteStr = featureLocale.getI18NString("CCN_2_INCOMPLETE");
    bean.setStatus(trigger.isComplete() ? completeStr : incompleteStr);

  }

  /**
   * Looks up the display name for a device locale name. An unknown name is returned unchanged and
   * null becomes systemDefault; for example "en_US" gives "English (United States)", while "fr_FR"
   * stays "fr_FR".
   */
  String convertLocaleNameToGUIFormat(String iosLocale) {
    String guiLocale = null;

    Map<String, String> localeTable = readGUILocaleNames();
    if ((!localeTable.isEmpty()) && (iosLocale != null)) {
      guiLocale = localeTable.get(iosLocale);
    }
    if (guiLocale == null) {
      if (iosLocale != null) {
        guiLocale = iosLocale;
      } else {
        guiLocale = CUE_LOCALE_SYSTEM_DEFAULT;
      }
    }
    return guiLocale;
  }

  /**
   * Collects the names of the device's non-deleted applications, dropping null names and
   * restricted ones, in query order, as the choices offered on the form.
   */
  private void updateBeanWithApplicationList(CueCallInNumberUIBean bean) throws CPException {
    try {
      ServiceAccessInterface sIface = UIUtils.getSALInf();
      CPNetworkEntity device = UIUtils.getDevice();

      List applicationList = sIface.Query(
          "from " + CueApplication.class.getName() + " where device = " + device.getOID()
              + " and isDeleted = false");

      List<String> applNameList = new ArrayList<String>();
      if (applicationList != null) {
        for (int x = 0; x < applicationList.size(); x++) {
          CueApplication application = (CueApplication) applicationList.get(x);

          if (application != null) {
            String applName = application.getName();
            if ((applName != null) && (!isRestrictedApplication(applName))) {
              applNameList.add(applName);
            }
          }
        }
      }
      bean.setCueApplicationNames(applNameList);
    } catch (CPException ex) {
      cpLogger.error("Error while retrieving Cue Application List " + ex);
      throw ex;
    } catch (Exception ex) {
      cpLogger.error("Error while retrieving Cue Application List " + ex);
      String errorMessage = ExceptionHandlerUtil
          .getL10NMessage("CP_GUI_ErrorMessages",
              "cuecallinnumbercouldnotretrievecueapplications",
              new Object[] { ex });
      throw new CPException(errorMessage);
    }
  }

  /**
   * Linear scan over restrictedApplications; applName must not be null, which the caller checks
   * before calling.
   */
  private boolean isRestrictedApplication(String applName) {
    boolean retVal = false;
    for (int i = 0; i < restrictedApplications.length; i++) {
      if (applName.equals(restrictedApplications[i])) {
        retVal = true;
        break;
      }
    }
    return retVal;
  }

  /**
   * Uses the licensed maximum ports from the first MailboxDefaults row of the device as the upper
   * bound for sessions. When no row exists, the bean's limit is left as it was.
   */
  private void updateBeanWithMaxSessionsLimit(CueCallInNumberUIBean bean) throws CPException {
    try {
	ServiceAccessInterface sIface = UIUtils.getSALInf();
	CPNetworkEntity device = UIUtils.getDevice();

	List mailboxDefaultsList = sIface.Query("from " + MailboxDefaults.class.getName()
	                + " where device = " + device.getOID() + " and isDeleted = false");

	if (mailboxDefaultsList != null && mailboxDefaultsList.size() > 0) {
	  MailboxDefaults mailboxDefaults = (MailboxDefaults) mailboxDefaultsList.get(0);
	  if (mailboxDefaults != null) {
	    bean.setMaxSessionsLimit(mailboxDefaults.getLicenseCueMaxPorts());
	  }
	}
    } catch (CPException ex) {
      cpLogger.error("Error while fetching MailboxDefaults " + ex);
      throw ex;
    } catch (Exception ex) {
      cpLogger.error("Error while fetching MailboxDefaults " + ex);
      String errorMessage = ExceptionHandlerUtil
          .getL10NMessage("CP_GUI_ErrorMessages",
              "cuecallinnumbercouldnotretrievemailboxdefaults",
              new Object[] { ex });
      throw new CPException(errorMessage);
    }
  }

  /**
   * Offers the display names from the GUI locale map, in HashMap iteration order, as the locale
   * choices.
   */
  private void updateBeanWithLocaleList(CueCallInNumberUIBean bean) throws CPException {
    try {
      Map<String, String> localeTable = readGUILocaleNames();
      List<String> localeList = new ArrayList<String>();
      if (localeTable != null) {
        Iterator it = localeTable.values().iterator();
        while (it.hasNext()) {
          localeList.add((String) it.next());
        }
      }
      bean.setCueLocales(localeList);
    } catch (Exception ex) {
      cpLogger.error("Error while retrieving Locale Names" + ex);
      String errorMessage = ExceptionHandlerUtil
          .getL10NMessage("CP_GUI_ErrorMessages",
              "cuecallinnumbercouldnotretrievelocalenames",
              new Object[] { ex });
      throw new CPException(errorMessage);
    }
  }

  /**
   * Order matters: the session limit must be fetched before maxSessions is copied from it, so a
   * new entry starts at the licensed maximum. For example, if the license allows 8 ports,
   * maxSessions starts at 8. Locale starts as systemDefault.
   */
  private void setBeanDefaultValues(CueCallInNumberUIBean bean) throws CPException {
    updateBeanWithApplicationList(bean);
    updateBeanWithLocaleList(bean);
    bean.setLocale(CUE_LOCALE_SYSTEM_DEFAULT);
    bean.setDialPeerRequired(false);
    updateBeanWithMaxSessionsLimit(bean);
    bean.setMaxSessions(bean.getMaxSessionsLimit());
  }

  /**
   * Builds the map once per service instance and reuses it afterwards; it currently holds the
   * single pair "en_US" to "English (United States)". An empty map would make both converters pass
   * every name through unchanged.
   */
  private Map<String, String> readGUILocaleNames() {
    if (guiLocaleTable == null) {
      guiLocaleTable = new HashMap<String, String>();
      guiLocaleTable.put("en_US", "English (United States)");
    }
    return guiLocaleTable;
  }

  /**
   * Built lazily like readGUILocaleNames and holding the reversed pair, so
   * convertLocaleNameToIOSFormat can map display names back.
   */
  private Map<String, String> readIOSLocaleNames() {
    if (iosLocaleTable == null) {
      iosLocaleTable = new HashMap<String, String>();
      iosLocaleTable.put("English (United States)", "en_US");
    }
    return iosLocaleTable;
  }

  /**
   * Returns true whenever the update path throws no exception, whether or not a record with the
   * bean's OID was found.
   */
  @Override
  public boolean updateItem(Object itm) throws CPException {
    updateItem(itm, false);
    return true;
  }

  /**
   * Loads the stored record by the bean's OID, overwrites its editable fields from the bean, and
   * issues one UPDATE command. When no record matches, nothing is sent and false is returned; in
   * preview mode the preview result is returned instead. A non-bean argument fails the cast and is
   * reported as cuecallinnumberupdatefail.
   */
  private Object updateItem(Object itm, boolean isPreview) throws CPException {
    boolean flag = false;
    CueCallInNumberUIBean bean = null;
    try {
      bean = ((CueCallInNumberUIBean) itm);
      if (bean != null) {
        CueCallInNumber trigger = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();

        trigger = (CueCallInNumber) sIface.findByIDandType(bean.getOid(),
            CueCallInNumber.class.getName());

        if (trigger != null) {
          assembleDataModel(trigger, bean);

          Command cmd = new Command();
          cmd.setManagedResource(trigger);
          cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

          AbstractCommand[] commands = new Command[1];
          commands[0] = cmd;
          if (isPreview) {
            return sIface.preview(commands);
          } else {
            sIface.persist(commands);
            flag = true;
          }
        }
      }
    } catch (CPException ex) {
      cpLogger.error("Error while updating Cue Call-in Number " + ex);
      throw ex;
    } catch (Exception ex) {
      cpLogger.error("Error while updating Cue Call-in Number " + ex);
      String errorMessage = ExceptionHandlerUtil.getL10NMessage(
          "CP_GUI_ErrorMessages", "cuecallinnumberupdatefail",
          new Object[] { ex });
      throw new CPException(errorMessage);
    }

    return flag;
  }

  /**
   * Returns true whenever the delete path throws no exception, including when nothing was deleted.
   */
  @Override
  public boolean deleteItem(Object itm) throws CPException {
    deleteItem(itm, false);
    return true;
  }

  /**
   * Deletes only beans with a positive OID. A non-bean argument, or an OID of 0 or less, returns
   * false without touching storage. An OID with no matching record raises the common
   * datamodelobjectnotexists error, which the first catch rethrows as it is.
   */
  private Object deleteItem(Object itm, boolean isPreview) throws CPException {
    boolean retValue = false;
    if (cpLogger.isDebugEnabled()) {
      cpLogger.debug("-> CueCallInNumberService.deleteItem");
    }

    try {
      if (itm instanceof CueCallInNumberUIBean) {
        CueCallInNumberUIBean bean = (CueCallInNumberUIBean) itm;

        if (bean.getOid() > 0) {
          if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug("- CueCallInNumberService.deleteItem: Querying for the CueCallInNumber with oid "
                    + bean.getOid());
          }
          ServiceAccessInterface sIface = UIUtils.getSALInf();
          CueCallInNumber trigger = (CueCallInNumber) sIface.findByIDandType(bean.getOid(),
              CueCallInNumber.class.getName());

          if (null == trigger) {
            cpLogger
                .error("- CueCallInNumberService.deleteItem: Could not find CueCallInNumber with oid "
                    + bean.getOid());
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
                "datamodelobjectnotexists", new Object[] { "CueCallInNumber", "oid",
                    bean.getOid() });

            throw new CPException(errorMessage);
          }

          Command cmd = new Command();
          cmd.setManagedResource(trigger);
          cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
          if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug("- CueCallInNumberService.deleteItem: Deleting CueCallInNumber with oid "
                    + trigger.getOID());
          }
          if (isPreview) {
            return sIface.preview(new Command[] { cmd });
          } else {
            sIface.persist(new Command[] { cmd });
            retValue = true;

          }

        }
      }

    } catch (CPException ex) {
      cpLogger.error("Error while deleting Cue Call-in Number " + ex);
      throw ex;
    } catch (Exception ex) {
      cpLogger.error("Error while deleting Cue Call-in Number " + ex);
      String errorMessage = ExceptionHandlerUtil.getL10NMessage(
          "CP_GUI_ErrorMessages", "cuecallinnumberdeletefail",
          new Object[] { ex });
      throw new CPException(errorMessage);
    }
    if (cpLogger.isDebugEnabled()) {
      cpLogger.debug("<- CueCallInNumberService.deleteItem: Returning " + retValue);
    }
    return retValue;
  }

  /**
   * The change-list form of update does nothing here and returns false.
   */
  @Override
  public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
    return false;
  }

  /**
   * Copies the editable fields from the bean into the record, converting the display locale back
   * to the device name. OID, device and completion state are left alone, so the same method serves
   * both create and update.
   */
  private void assembleDataModel(CueCallInNumber trigger, CueCallInNumberUIBean bean) {
    trigger.setCallInNumber(bean.getCallInNumber());
    trigger.setApplicationName(bean.getApplicationName());
    trigger.setLocale(convertLocaleNameToIOSFormat(bean.getLocale()));
    trigger.setMaxSessions(bean.getMaxSessions());
    trigger.setDialPeerRequired(bean.getDialPeerRequired());
  }

  /**
   * Maps a GUI display name to the IOS locale name, e.g. "English (United States)" becomes
   * "en_US". As in the reverse conversion, an unmapped name is kept as it is, and a null name
   * becomes "systemDefault".
   */
  String convertLocaleNameToIOSFormat(String guiLocale) {
    String iosLocale = null;

    Map<String, String> localeTable = readIOSLocaleNames();
    if ((!localeTable.isEmpty()) && (guiLocale != null)) {
      iosLocale = localeTable.get(guiLocale);
    }
    if (iosLocale == null) {
      iosLocale = (guiLocale != null) ? guiLocale : CUE_LOCALE_SYSTEM_DEFAULT;
    }
    return iosLocale;
  }

  /**
   * Returns null for a null or empty key map. Otherwise it returns a bean filled with defaults;
   * when the "oid" entry is above zero, the stored record is loaded and overlays those defaults. A
   * missing "oid" key or a non-Integer value fails inside the try and is wrapped as
   * cuecallinnumbergetitemfail.
   */
  @Override
  public Object getItem(Map id) throws CPException {
    Object value = null;

    if (id != null && !id.isEmpty()) {
      CueCallInNumberUIBean bean;

      try {
        bean = new CueCallInNumberUIBean();
        Integer oid = (Integer) id.get("oid");
        // Defaults come first, so assembleUIBean can overwrite locale and maxSessions while the
        // application and locale choice lists set here remain.
        setBeanDefaultValues(bean);
        if (oid.intValue() > 0) {
          ServiceAccessInterface sIface = UIUtils.getSALInf();
          CueCallInNumber trigger = (CueCallInNumber) sIface.findByIDandType(oid,
              CueCallInNumber.class.getName());

          if (trigger == null) {
            cpLogger.error("CUE Call In Number cannot be null. oid - " + oid);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                "CP_GUI_ErrorMessages", "cuecallinnumberisnull",
                new Object[] { oid });
            throw new CPException(errorMessage);
          }
          assembleUIBean(trigger, bean);
        }
      } catch (CPException ex) {
        cpLogger.error("Error while getting  Cue Call-in Number " + ex);
        throw ex;
      } catch (Exception ex) {
        cpLogger.error("Error while getting Cue Call-in Number " + ex);
        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
            "CP_GUI_ErrorMessages",
            "cuecallinnumbergetitemfail", new Object[] { ex });
        throw new CPException(errorMessage);
      }
      value = bean;
      return value;
    }
    return value;
  }

  /**
   * With more than one command, only delete operations (type 3) are gathered and previewed as one
   * batch, and other types are ignored; if none are deletes, null is returned. A single command
   * with a bean is dispatched by type to the matching private method with isPreview true. A null
   * or empty array, null entries, or unknown types give null.
   */
  @Override
  public Object preview(CommandBean[] commands) throws Exception {
    // Operation types: 1 = create, 2 = update, 3 = delete
    if (null != commands) {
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
        for (CommandBean command : commands) {
          if (null != command) {
            if (null != command.getBeanObj()) {
              int opType = command.getOperationType();
              if (opType == 1) {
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
    }

    return null;
  }

  /**
   * Returns true whenever no exception is thrown; the persist result from the private overload is
   * discarded.
   */
  @Override
  public boolean deleteItems(List itemList) throws Exception {
    deleteItems(itemList, false);
    return true;
  }

  /**
   * Looks up each bean with a positive OID and collects one DELETE command per bean, then sends
   * them all in a single persist or preview call. Any OID without a record throws before anything
   * is sent, and unlike the single delete, exceptions here are not wrapped. For example, OIDs 5, 0
   * and 7 yield two commands, for 5 and 7.
   */
  private Object deleteItems(List itemList, boolean isPreview) throws Exception {
    if (itemList == null) {
      return false;
    }
    if (!itemList.isEmpty()) {

      Iterator itemIter = itemList.iterator();
      List<Command> commands = new ArrayList<Command>();
      ServiceAccessInterface sIface = UIUtils.getSALInf();

      while (itemIter.hasNext()) {
        CueCallInNumberUIBean uiBean = (CueCallInNumberUIBean) itemIter.next();
        if (uiBean.getOid() > 0) {
          if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug("- CueCallInNumberService.deleteItems: Querying for the CueCallInNumber with oid "
                    + uiBean.getOid());
          }
          CueCallInNumber trigger = (CueCallInNumber) sIface.findByIDandType(uiBean.getOid(),
              CueCallInNumber.class.getName());

          if (null != trigger) {
            Command cmd = new Command();
            cmd.setManagedResource(trigger);
            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            if (cpLogger.isDebugEnabled()) {
              cpLogger
                  .debug("- CueCallInNumberService.deleteItems: Deleting CueCallInNumber with oid "
                      + trigger.getOID());
            }
            commands.add(cmd);
          } else {
            cpLogger
                .error("- CueCallInNumberService.deleteItems: Could not find CueCallInNumber with oid "
                    + uiBean.getOid());
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
                "datamodelobjectnotexists", new Object[] { "CueCallInNumber", "oid",
                    uiBean.getOid() });
            throw new CPException(errorMessage);
          }
        }
      }
      if (!commands.isEmpty()) {
        if (isPreview) {
          return sIface.preview(commands.toArray(EMPTY_COMMANDS));
        } else {
          // On this path the persist result itself is returned rather than true.
          return sIface.persist(commands.toArray(EMPTY_COMMANDS));

        }
      }
    }
    // Reached when the list is empty or every OID was 0 or less: preview has nothing to show, and
    // the non-preview call counts as done.
    if (isPreview) {
      return null;
    } else {
      return true;
    }
  }

}
