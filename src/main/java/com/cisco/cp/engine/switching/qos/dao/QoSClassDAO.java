/*
 * Turns a QoSClass data-model object into device CLI for a class-map, and turns transport failures
 * into device error messages. generateConfiguration picks a CLI builder for the device and
 * dispatches on the operation type to create, update or delete. Each of these builds a
 * ConfigValues tree of CmdValues and converts it to CLI strings with that builder. When the device
 * is a WIC module, the first configlet is then rewritten as session commands. update reads the
 * object's changeset and shares match-type state with setMatchTypeValue through instance fields.
 * handleError extracts the response text from a transport exception's cause.
 */
package com.cisco.cp.engine.switching.qos.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Acts both as the writer that generates class-map configlets and as the handler for their
 * transport errors.
 */
public class QoSClassDAO implements DeviceWriter, DAOErrorHandler {
   private static final int DELETE_DELAY = 550;
 
   /**
    * ZERO through SEVEN are the match-type codes the branches in create and update test: 0 ip
    * dscp, 1 ip precedence, 2 to 4 access group, 5 cos, 6 vlan and 7 qos-group.
    */
   private int ZERO = 0;
   private int ONE  = 1;
   private int TWO  = 2;
   private int THREE = 3;
   private int FOUR = 4;
   private int FIVE = 5;
   private int SIX  = 6;
   private int SEVEN=7;
   /**
    * ACL_VAL is -1, which matches none of the codes above. oldMatch and newMatch start at it, so
    * -1 after the changeset loop means no match type was recorded.
    */
   private int ACL_VAL=-1;

   /**
    * Set at the start of each generateConfiguration call for the target device; create, update and
    * delete all read it, so they depend on that call having set it.
    */
   private CliBuilder _cliBuilder = null;
   
   /**
    * These six fields carry results from update's changeset loop, through setMatchTypeValue, to
    * the match commands built after the loop. update resets all of them at its start, so values
    * from a previous update do not carry over.
    */
   private String oldMatchValue =  "";
   private String newMatchValue =  "";
   boolean isTypechanged=false;
   boolean ismatchvalueChanged=false;
   int oldMatch = ACL_VAL;
   int newMatch = ACL_VAL;

   private static final CPLogger CP_LOGGER = new CPLogger(QoSClassDAO.class.getName());
 
   /** 
	* generates config for dm
	*
	* @param command generation command object
	*
	*/

  @Override
  public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
    CPNetworkEntity device = command.getManagedResource().
    getDevice();

    _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
    // Turns batching config mode off for the device before any commands are generated; the cast
    // requires the managed device to be a CPCommonDevice.
    CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, false);
    ConfigValues config = new ConfigValues();

    // Create and update fill only the first slot. Delete replaces the array with its own
    // one-element array, and an operation type not listed returns both slots null.
    DeviceConfiglet[] configlets = new DeviceConfiglet[2];
    QoSClass qosClass = (QoSClass) command.getManagedResource();

    switch (command.getOperationType()) {

      case CREATE:
        configlets[0] = create(qosClass, device);
        break;

      case DELETE:
        configlets = delete(qosClass, device);
        break;

      case UPDATE:
        configlets[0] = update(qosClass, device); 
        break;

      default:
        break;
    }

    // Only the first configlet is rewritten for a WIC module: its CLI commands, the module and its
    // root entity go to SwitchingModuleReader.createSessionCommands, whose result replaces it.
    if (configlets[0] != null && device instanceof CPCommonWICModule) {
      configlets[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)
              device, device.getRootNE(), configlets[0].getCLICommands());
    }

    return configlets;
  }

  /**
   * Builds one match-any class-map under the class name, whose mode commands hold an optional
   * description and one match line chosen by matchType, then converts the tree to CLI strings.
   * Every command here uses action 1.
   */
  private DeviceConfiglet create(QoSClass qosClass, CPNetworkEntity device)
  throws DataAccessException {
    ConfigValues cv = new ConfigValues();
    String className = qosClass.getName();
    String description = qosClass.getDescription();
    int matchType = qosClass.getMatchType();
   
    CmdValues cmd1 = new CmdValues(QoSCLIKeys.CLASSMAP_CMD);
    cmd1.addValue(QoSCLIKeys.MATCH_ANY_SUBCMD, QoSCLIKeys.MATCH_ANY_SUBCMD);
    cmd1.addValue(QoSCLIKeys.CLASSNAME_KEY, className);
    cmd1.setAction(1);
    cv.addCmdValues(cmd1);
   
    ConfigValues cv1 = new ConfigValues();
    // Commands added to cv1 are attached as the class-map command's mode commands rather than
    // placed at the top level of cv.
    cmd1.setModeCmdsValues(cv1);

    if (description != null && !description.equals("")) {
      CmdValues cmd1a = new CmdValues(QoSCLIKeys.DESCRIPTION_SUBCMD);
      cmd1a.addValue(QoSCLIKeys.DESCRIPTION_KEY, description);
      cmd1a.setAction(1);
      cv1.addCmdValues(cmd1a);
    }

    CmdValues cmd2 = new CmdValues(QoSCLIKeys.MATCH_SUBCMD);

    if (matchType == ZERO) {
      // create match ip dscp value
      cmd2.addValue(QoSCLIKeys.IP_SUBCMD, QoSCLIKeys.IP_SUBCMD);
      cmd2.addValue(QoSCLIKeys.DSCP_SUBCMD, QoSCLIKeys.DSCP_SUBCMD);
      cmd2.addValue(QoSCLIKeys.DSCP_KEY, qosClass.getDscpValue());
    } else if (matchType == ONE) {
      // create match ip precendence value
      cmd2.addValue(QoSCLIKeys.IP_SUBCMD, QoSCLIKeys.IP_SUBCMD);
      cmd2.addValue(QoSCLIKeys.PRECEDENCE_SUBCMD, QoSCLIKeys.PRECEDENCE_SUBCMD);
      cmd2.addValue(QoSCLIKeys.PRECEDENCE_KEY, qosClass.getIpPrecedence());
    } else if (matchType == TWO || matchType == THREE || matchType == FOUR) {
    	// create match access value; non-numeric ACL values are matched by name
        try {
            cmd2.addValue(QoSCLIKeys.ACCESS_GROUP_SUBCMD,QoSCLIKeys.ACCESS_GROUP_SUBCMD);
            // The parse result is discarded; it only tests whether the ACL value is numeric, and
            // access-group is added before the test either way. A null value also fails parseInt.
            // For example, "101" adds access-group and the value, while "VOICE" adds access-group,
            // name and then the value.
            Integer.parseInt(qosClass.getAclValue());
        } catch (NumberFormatException ex) {
            cmd2.addValue(QoSCLIKeys.NAME_SUBCMD,QoSCLIKeys.NAME_SUBCMD);

        }
        
        cmd2.addValue(QoSCLIKeys.ACCESS_KEY, qosClass.getAclValue());
    } else if (matchType == SIX) {
      // create match vlan value
      cmd2.addValue(QoSCLIKeys.VLAN_SUBCMD, QoSCLIKeys.VLAN_SUBCMD);
      cmd2.addValue(QoSCLIKeys.VLAN_KEY, qosClass.getVlanval());
    } else if (matchType == FIVE) {
      // create match vlan 8q value
      cmd2.addValue(QoSCLIKeys.COS_SUBCMD, QoSCLIKeys.COS_SUBCMD);
      cmd2.addValue(QoSCLIKeys.COS_KEY, qosClass.getVlan8q());
    } else if (matchType == SEVEN) {
        // create match qos-group value
        cmd2.addValue(QoSCLIKeys.QOS_GROUP_SUBCMD, QoSCLIKeys.QOS_GROUP_SUBCMD);
        cmd2.addValue(QoSCLIKeys.QOS_GROUP_KEY, qosClass.getQosGroupValue());
      }

    // A matchType outside 0 to 7 leaves cmd2 without match values, and it is still added with
    // action 1.
    cmd2.setAction(1);
    cv1.addCmdValues(cmd2);

    Vector clis = null;
    try {
      clis = _cliBuilder.getClis(cv);
    } catch (CliGPBException e) {
      String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]
                                                                {"QoSClass","Creation"});
      throw new CommandGenerationException(errorMessage, e);
    }

    String[] commands = (String[]) clis.toArray(new String[0]);
    return new CLIDeviceConfiglet(device, commands);
  }

   /** 
    * update configuration
    *
    * @param qosClass qos obj
    * @param device network entity information
    *
    */

   private DeviceConfiglet update(QoSClass qosClass,
		   						  CPNetworkEntity device)
  throws DataAccessException {
	   // The class-map command below uses action 3 rather than create's 1. Its mode commands
	   // collect only what the changeset touched.
	   ConfigValues cv = new ConfigValues();
	   oldMatchValue = "";
	   newMatchValue = "";
	   isTypechanged = false;
	   ismatchvalueChanged = false;
	   oldMatch = ACL_VAL;
	   newMatch = ACL_VAL;
	   Changeset[] changes = null;
	   try {
	      changes = ChangesetUtil.getChangeset(qosClass);
	   } catch (ChangesetProcessException e) {
	      String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfaileddueto",new Object[]
                                                                     {"qoSClass","updation",e.getMessage()});
	      throw new CommandGenerationException(errorMessage, e);
	   }

	   String className = qosClass.getName();
	   int matchType = qosClass.getMatchType();

	   CmdValues cmd1 = new CmdValues(QoSCLIKeys.CLASSMAP_CMD);
	   cmd1.addValue(QoSCLIKeys.MATCH_ANY_SUBCMD, QoSCLIKeys.MATCH_ANY_SUBCMD);
	   cmd1.addValue(QoSCLIKeys.CLASSNAME_KEY, className);
	   cmd1.setAction(3);
	   cv.addCmdValues(cmd1);
   

	   ConfigValues cv1 = new ConfigValues();
	   cmd1.setModeCmdsValues(cv1);

	   // Each change is routed by its attribute ordinal. A MATCHTYPE change records the old and
	   // new type codes. A match-value change goes to setMatchTypeValue with the code its value
	   // belongs to. ACLVALUE passes the class's current matchType, because codes 2 to 4 all use
	   // the ACL value.
	   for (Changeset change : changes) {

		   if (QoSClass.ATTRIBUTE.DESCRIPTION.ordinal() == change.getAttrId()) {
			   String description = qosClass.getDescription();
			   // A description cleared to null or empty removes the old description.
			   if (description != null && !description.equals("")) {
				   CmdValues cmd1a = new CmdValues(QoSCLIKeys.DESCRIPTION_SUBCMD);
				   cmd1a.addValue(QoSCLIKeys.DESCRIPTION_KEY, description);
				   cmd1a.setAction(1);
				   cv1.addCmdValues(cmd1a);
			   } else if (change.getOldValue() != null && !change.getOldValue().toString().equals("")) {
				   CmdValues cmd1b = new CmdValues(QoSCLIKeys.DESCRIPTION_SUBCMD);
				   cmd1b.addValue(QoSCLIKeys.DESCRIPTION_KEY, change.getOldValue().toString());
				   cmd1b.setAction(2);
				   cv1.addCmdValues(cmd1b);
			   }
		   }
		   if (QoSClass.ATTRIBUTE.MATCHTYPE.ordinal() == change.getAttrId()) {
			   isTypechanged=true;
			   // Both values are parsed as integer type codes. A later match-value change with
			   // both old and new set overwrites oldMatch again, so the code used for the removal
			   // depends on the order of the changes.
			   oldMatch =  Integer.parseInt( change.getOldValue().toString());
			   newMatch =  Integer.parseInt( change.getNewValue().toString());

		   }

		   if (QoSClass.ATTRIBUTE.DSCPVALUE.ordinal() == change.getAttrId()) {
			   setMatchTypeValue(change,ZERO);
		   }
		   if (QoSClass.ATTRIBUTE.IPPRECEDENCE.ordinal() == change.getAttrId()) {
			   setMatchTypeValue(change,ONE);
		   }
		   if (QoSClass.ATTRIBUTE.VLANVAL.ordinal() == change.getAttrId()) {
			   ismatchvalueChanged=true;
			   setMatchTypeValue(change,SIX);
		   }
		   if (QoSClass.ATTRIBUTE.ACLVALUE.ordinal() == change.getAttrId()) {
			   setMatchTypeValue(change,matchType);
		   }
		   if (QoSClass.ATTRIBUTE.VLAN8Q.ordinal() == change.getAttrId()) {
			   setMatchTypeValue(change,FIVE);
		   }
		   if (QoSClass.ATTRIBUTE.QOSGROUPVALUE.ordinal() == change.getAttrId()) {
			   setMatchTypeValue(change,SEVEN);
		   }

	   }

	   // Runs only when a type or a match value changed. The current match is queued with action
	   // 1, then the old match with action 2, both inside the class-map. Example: type 0 to 6,
	   // DSCP "5" to null and VLAN null to "10" gives oldMatch 0 and oldMatchValue "5". cmd2 then
	   // matches vlan with the class's vlan value, and cmd3 matches ip dscp 5.
	   if(ismatchvalueChanged ||  isTypechanged) {
		   // adding new  match value
		   CmdValues cmd2 = new CmdValues(QoSCLIKeys.MATCH_SUBCMD);


		   // As in create, the new match line is built from the class's current values rather than
		   // from newMatchValue.
		   if (matchType == ZERO) {

			   // create match ip dscp value
			   cmd2.addValue(QoSCLIKeys.IP_SUBCMD, QoSCLIKeys.IP_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.DSCP_SUBCMD, QoSCLIKeys.DSCP_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.DSCP_KEY, qosClass.getDscpValue());
		   } else if (matchType == ONE) {
			   // create match ip precendence value
			   cmd2.addValue(QoSCLIKeys.IP_SUBCMD, QoSCLIKeys.IP_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.PRECEDENCE_SUBCMD, QoSCLIKeys.PRECEDENCE_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.PRECEDENCE_KEY, qosClass.getIpPrecedence());
		   } else if (matchType == TWO || matchType == THREE || matchType == FOUR) {
			   // create match access value
			   try {
				   cmd2.addValue(QoSCLIKeys.ACCESS_GROUP_SUBCMD,QoSCLIKeys.ACCESS_GROUP_SUBCMD);
				   Integer.parseInt(qosClass.getAclValue());
			   } catch (NumberFormatException ex) {
				   cmd2.addValue(QoSCLIKeys.NAME_SUBCMD,QoSCLIKeys.NAME_SUBCMD);

			   }

			   cmd2.addValue(QoSCLIKeys.ACCESS_KEY, qosClass.getAclValue());
		   } else if (matchType == SIX) {
			   // create match vlan value
			   cmd2.addValue(QoSCLIKeys.VLAN_SUBCMD, QoSCLIKeys.VLAN_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.VLAN_KEY, qosClass.getVlanval());
		   } else if (matchType == FIVE) {
			   // create match vlan 8q value
			   cmd2.addValue(QoSCLIKeys.COS_SUBCMD, QoSCLIKeys.COS_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.COS_KEY, qosClass.getVlan8q());
		   } else if (matchType == SEVEN) {
			   // create match qos-group value
			   cmd2.addValue(QoSCLIKeys.QOS_GROUP_SUBCMD, QoSCLIKeys.QOS_GROUP_SUBCMD);
			   cmd2.addValue(QoSCLIKeys.QOS_GROUP_KEY, qosClass.getQosGroupValue());
		   }
		   cmd2.setAction(1);
		   cv1.addCmdValues(cmd2);

		   // deleting old match value
		   CmdValues cmd3 = new CmdValues(QoSCLIKeys.MATCH_SUBCMD);
		   // These branches mirror cmd2 but take their type and value from oldMatch and
		   // oldMatchValue, as captured from the changeset.
		   if (oldMatch == ZERO) {

			   // create match ip dscp value
			   cmd3.addValue(QoSCLIKeys.IP_SUBCMD, QoSCLIKeys.IP_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.DSCP_SUBCMD, QoSCLIKeys.DSCP_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.DSCP_KEY, oldMatchValue);
		   } else if (oldMatch == ONE) {
			   // create match ip precendence value
			   cmd3.addValue(QoSCLIKeys.IP_SUBCMD, QoSCLIKeys.IP_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.PRECEDENCE_SUBCMD, QoSCLIKeys.PRECEDENCE_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.PRECEDENCE_KEY, oldMatchValue);
		   } else if (oldMatch == TWO || oldMatch == THREE || oldMatch == FOUR) {
			   // create match access value
			   try {
				   cmd3.addValue(QoSCLIKeys.ACCESS_GROUP_SUBCMD,QoSCLIKeys.ACCESS_GROUP_SUBCMD);
				   // Same numeric test as for the new match, applied to the old ACL value so that
				   // a named list is given with name.
				   Integer.parseInt(oldMatchValue);
			   } catch (NumberFormatException ex) {
				   cmd3.addValue(QoSCLIKeys.NAME_SUBCMD,QoSCLIKeys.NAME_SUBCMD);

			   }

			   cmd3.addValue(QoSCLIKeys.ACCESS_KEY, oldMatchValue);
		   } else if (oldMatch == SIX) {
			   // create match vlan value
			   cmd3.addValue(QoSCLIKeys.VLAN_SUBCMD, QoSCLIKeys.VLAN_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.VLAN_KEY, oldMatchValue);
		   } else if (oldMatch == FIVE) {
			   // create match vlan 8q value
			   cmd3.addValue(QoSCLIKeys.COS_SUBCMD, QoSCLIKeys.COS_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.COS_KEY, oldMatchValue);
		   } else if (oldMatch == SEVEN) {
			   // create match qos-group value
			   cmd3.addValue(QoSCLIKeys.QOS_GROUP_SUBCMD, QoSCLIKeys.QOS_GROUP_SUBCMD);
			   cmd3.addValue(QoSCLIKeys.QOS_GROUP_KEY, oldMatchValue);
		   }

		   cmd3.setAction(2);
		   cv1.addCmdValues(cmd3);
	   }


	   Vector clis = null;
	   try {
		   clis = _cliBuilder.getClis(cv);
	   } catch (CliGPBException e) {
		   String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]
                                                                     {"QoSClass","Updation"});
		   throw new CommandGenerationException(errorMessage, e);
	   }

	   String[] commands = (String[]) clis.toArray(new String[0]);
	   return new CLIDeviceConfiglet(device, commands);
   }

 
  /**
   * Marks a match-value change and copies values depending on which sides of the change are set.
   * Only new sets newMatchValue; only old sets oldMatchValue. Both set fill both values and also
   * set oldMatch and newMatch to the given code. Example: a DSCP change "10" to "20" with value 0
   * gives oldMatchValue "10", newMatchValue "20" and oldMatch 0. A change with both sides null
   * only sets the flag.
   */
  private void setMatchTypeValue(Changeset change,int value) {
	  ismatchvalueChanged=true;
	  if (change.getNewValue()!=null && change.getOldValue()==null) {
		  newMatchValue =  change.getNewValue().toString();
	  }
	  if (change.getNewValue()==null && change.getOldValue()!=null) {
		  oldMatchValue =  change.getOldValue().toString();
	  }
	  if (change.getNewValue()!=null && change.getOldValue()!=null) {
		  oldMatchValue =  change.getOldValue().toString();
		  newMatchValue =  change.getNewValue().toString();
		  oldMatch=value;
		  newMatch=value;
	  }
  }

  /** 
   * delete configuration
   *
   * @param qosClass class qos obj
   *
   */
  
  private DeviceConfiglet[] delete(QoSClass qosClass, CPNetworkEntity device)
          throws DataAccessException {
    
	  CP_LOGGER.trace("QoSClassDAO.delete:->");
    try {
      ConfigValues cv = new ConfigValues();
      // Removal needs only the class-map command with the class name and action 2; no mode
      // commands are attached.
      CmdValues cmd1 = new CmdValues(QoSCLIKeys.CLASSMAP_CMD);
      cmd1.addValue(QoSCLIKeys.MATCH_ANY_SUBCMD, QoSCLIKeys.MATCH_ALL_SUBCMD);
      cmd1.addValue(QoSCLIKeys.CLASSNAME_KEY, qosClass.getName());
      cmd1.setAction(2);
      cv.addCmdValues(cmd1);
      
      Vector clis = null;
      try {
        clis = _cliBuilder.getClis(cv);
      } catch (CliGPBException e) {
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]
                                                                  {"QoSClass","Deletion"});
        throw new CommandGenerationException(errorMessage, e);
      }
      
      String[] commands = (String[]) clis.toArray(new String[0]);
      CLIDeviceConfiglet cliConfig = new CLIDeviceConfiglet(device, commands);
      DeviceConfiglet[] config = new DeviceConfiglet[1];
      config[0] = cliConfig;
      return config;
    } catch(Exception e) {
    	CP_LOGGER.error(e.getMessage(), e);
    	String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]{"QoSClass","deletion"});
    	throw new DataAccessException(errorMessage, e);
    } finally {
    	CP_LOGGER.trace("QoSClassDAO.delete:<-");
    }
  }

  /**
	* returns supported datamodel class
	*/

   public Class getSupportedDatamodel() {
      // generateConfiguration casts each managed resource to this type, so commands routed here
      // must carry a QoSClass.
      return QoSClass.class;
   }
   
   /**
    * Handles the device specific errors
    *
    * @param daoErrorInfo the Transport error details
    * @throws DataAccessException with device specific errors
    */
   
   @Override
   public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException{
      CPTransportException cpte = daoErrorInfo.getCpTransportException();
      Throwable cause = cpte.getCause();
      // Whenever the transport exception has a cause, this method throws a new
      // CPTransportException with the extracted text; false is returned only when there is no
      // cause.
      if(cause != null){
         String causeStr = cause.toString();
         // When the cause text holds "resp=[", the message runs from after it to one character
         // before the end; otherwise the whole cause text is used.
         // For example, "x resp=[% Invalid input]" yields "% Invalid input".
         int strBegin = causeStr.indexOf("resp=[");
         int len = causeStr.length();
         // The length check keeps the substring's start at or before its end. A cause ending in
         // "resp=[" fails it and is used whole, while one ending in "resp=[]" passes and yields an
         // empty message.
         String errorMsg = (strBegin >= 0 && len - 1 >= strBegin + 6)
               ? causeStr.substring(strBegin+6,len-1) : causeStr;
         throw new CPTransportException(errorMsg);
      }
      return false;
   }
}
