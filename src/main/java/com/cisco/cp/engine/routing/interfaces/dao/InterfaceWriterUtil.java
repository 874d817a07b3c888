/*
 * Turns interface data-model objects into trees of CLI commands for adding, removing or changing
 * an interface and its subinterfaces. The three public entry points take an interface and a
 * ConfigValues. Each builds one or more "interface" commands, and each of those commands carries a
 * mode block of subcommands made by small per-attribute generators. Every generator takes an
 * action: 1 writes the command and 2 writes its removal ("no") form. Most blocks are appended to
 * the caller's ConfigValues. Some blocks go in at index 0, because they must run ahead of
 * everything already queued. The class holds no fields, so the only shared state is the
 * ConfigValues passed down through each call.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.engine.routing.interfaces.datamodel.MainInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.engine.util.cliparser.ParserUtils;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Routing MainInterface Writer Util
 */
public class InterfaceWriterUtil
{
  /**
   * Removes a whole interface. For a MainInterface, each SubInterface in its set is removed first,
   * and then the interface itself, each through generateDeleteDelta. As a result, the children's
   * "no interface" commands are queued before the parent's. Entries of the set that are not
   * SubInterface instances are skipped. A null interface writes nothing.
   */
  public static void generateDeleteForMainInterface(InterfaceBase intf, ConfigValues values)
  {
    if(intf == null)
    {
      return;
    }
    if(intf instanceof MainInterface)
    {
      Set subifs = ((MainInterface)intf).getSubInterfaces();
      for (Object obj : subifs)
      {
        if(obj instanceof SubInterface)
        {
          generateDeleteDelta((SubInterface)obj, values);
        }
      }
    }
    generateDeleteDelta(intf, values);
  }

  /**
   * Queues a fresh configuration in this order: a bare interface entry, then "default interface
   * NAME", then the full add block from generateAddDelta, then one add block for each
   * subinterface. A null interface writes nothing.
   */
  public static void generateAddMainInterface(InterfaceBase intf, ConfigValues values)
  {
    if(intf == null)
    {
      return;
    }
    CmdValues cmd = generateInterfaceCmd(intf.getIfID());
    // The empty ConfigValues gives this first interface command a mode block with no subcommands.
    // It is therefore queued as a bare entry ahead of the reset command.
    cmd.setModeCmdsValues(new ConfigValues());
    values.addCmdValues(cmd);
   // reset the interface to its default configuration first
   CmdValues defCli = new CmdValues("default");
   defCli.addValue("interface","interface");
   // NAME is built by the same InterfaceCommonUtils call that generateInterfaceCmd uses, so the
   // reset targets exactly the interface entered just above.
   defCli.addValue("NAME",InterfaceCommonUtils.getInterfaceNameForCmd(intf.getIfID()));
   values.addCmdValues(defCli);
    // The add block must follow the reset; placed before it, the reset would clear the settings
    // that the block writes.
    generateAddDelta(intf, values);
    if(intf instanceof MainInterface)
    {
      Set subifs = ((MainInterface)intf).getSubInterfaces();
      // A null or empty subinterface set ends the method here, so only the parent's blocks are
      // written.
      if(subifs==null||subifs.size()<=0)
      {
        return;
      }
      for (Object obj : subifs)
      {
        if(obj instanceof SubInterface)
        {
          generateAddDelta((SubInterface)obj, values);
        }
      }
    }
  }

  /**
   * Writes the changes recorded for an interface. generateModifyDelta writes the interface's own
   * changed attributes and collects SUBINTERFACES changesets into subIfChanges instead of writing
   * them. For a MainInterface, each collected change is then dispatched by its operation: ADD
   * writes a full add block, DELETE a removal, UPDATE a modify block for that subinterface.
   * Operations other than these three write nothing. The parent's commands are queued before any
   * subinterface's. ChangesetProcessException from the changeset lookups is passed up.
   */
  public static void generateModifyMainInterface(InterfaceBase intf, ConfigValues values) throws ChangesetProcessException
  {
    if(intf == null)
    {
      return;
    }
    // Filled as an out-parameter by generateModifyDelta; it starts empty, so an interface without
    // subinterface changes skips the loop below.
    Vector<CollectionChangeset> subIfChanges = new Vector<CollectionChangeset>();

    generateModifyDelta(intf, values, subIfChanges);

    // For any InterfaceBase that is not a MainInterface, the gathered list is not used and only
    // the interface's own block is written.
    if (!(intf instanceof MainInterface))
    {
      return;
    }
    for (CollectionChangeset change : subIfChanges)
    {
      if (change.getOperation() == CollectionChangeset.OPERATION.ADD)
      {
        generateAddDelta((SubInterface)change.getNewValue(), values);
      }
      else if (change.getOperation() == CollectionChangeset.OPERATION.DELETE)
      {
        generateDeleteDelta((SubInterface)change.getNewValue(), values);
      }
      else if (change.getOperation() == CollectionChangeset.OPERATION.UPDATE)
      {
        generateModifyDelta((SubInterface)change.getNewValue(), values);
      }
    }
  }

  /**
   * Builds two interface commands for the same ID. firstCmd carries the commands to run before
   * removal, and cmd is turned into "no interface". Example: an interface that is up and has IPS
   * in set to "x" produces a block holding "shutdown" and the removal of "ip ips x in", followed
   * by the removal of the interface.
   */
  private static void generateDeleteDelta(InterfaceBase intf, ConfigValues values)
  {
    CmdValues cmd = generateInterfaceCmd(intf.getIfID());
    CmdValues firstCmd;
    firstCmd = generateInterfaceCmd(intf.getIfID());
    ConfigValues firstCfg = new ConfigValues();
    // A shutdown command is added only when the interface is not already shut, so an interface
    // that is already down adds nothing at this step.
    if(!intf.isShutdown())
    {
      CmdValues subcmd = new CmdValues("shutdown");
      firstCfg.addCmdValues(subcmd);
    }
    // Only a non-null, non-empty name leads to a removal. The name is kept in the command, so the
    // removal refers to the same value that is configured.
    if(intf.getIpIpsIn() != null && !intf.getIpIpsIn().equals(""))
    {
        // Write the command to delete the Incoming IPS
         CmdValues subcmd = new CmdValues("ip");
         subcmd.addValue("ips", "ips");
         subcmd.addValue("dir", "in");
         subcmd.addValue("name", intf.getIpIpsIn());
         subcmd.setAction(2);
         firstCfg.addCmdValues(subcmd);
    }
   if(intf.getIpIpsOut() != null && !intf.getIpIpsOut().equals(""))
   {
        // Write the command to delete the Outgoing IPS
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("ips", "ips");
        subcmd.addValue("dir", "out");
        subcmd.addValue("name",intf.getIpIpsOut());
        subcmd.setAction(2);
        firstCfg.addCmdValues(subcmd);
   }
   // A non-empty outside EzVPN name is removed through the same generator the add path uses, here
   // with action 2.
   if ( intf.getIpEzVPNOut().length() > 0 )
   {
     createOutsideEzVPNRemoteCmd( intf.getIpEzVPNOut(), firstCfg, 2 );
   }
    // Example: for "Vlan10", indexOf returns 0, so the pre-removal block is dropped even when
    // firstCfg holds commands. For any other name the block is written only when it is non-empty,
    // which avoids queuing an interface entry with nothing under it.
    if(intf.getIntfName().indexOf("Vlan")== -1 && !(firstCfg.isEmpty()))
    {
      firstCmd.setModeCmdsValues(firstCfg);
      values.addCmdValues(firstCmd);
    }
    // Appended after the pre-removal block, so the interface is entered and cleaned before the
    // command that removes it.
    cmd.setAction(2);
    values.addCmdValues(cmd);
  }

  /**
   * Builds the full configuration of one interface. subcfg collects the commands that go under the
   * interface entry, which is appended to values at the end. zeroIndexSubcfg collects the inside
   * EzVPN commands that must be inserted at index 0. Integer attributes use -1 for unset, strings
   * use null or empty, and nat and bridge group use 0. Some toggles are written only when off
   * (CDP, proxy ARP, redirects, unreachables, route cache, CEF, RIP split horizon). Others are
   * written only when on (directed broadcast, mask reply, flow cache, MOP).
   */
  private static void generateAddDelta(InterfaceBase intf, ConfigValues values)
  {
    CmdValues cmd = generateInterfaceCmd(intf.getIfID());
    ConfigValues subcfg = new ConfigValues();
    ConfigValues zeroIndexSubcfg = new ConfigValues();
    if(intf.getDescription()!=null &&  intf.getDescription().length()>0)
    {
      generateDescription(intf.getDescription(), subcfg, 1);
    }
    // -1 marks an unset value here and for the integer attributes below. The generators also turn
    // -1 into a removal, so the two checks agree.
    if(intf.getDnvpnBandwidth() != -1)
    {
      generateDMVPNBandwidth(intf.getDnvpnBandwidth(), subcfg, 1);
    }
    if( intf.isNhrpSvrOnly())
    {
      generateNHRPSvrOnly(true, subcfg, 1);

    }
    if( intf.isNhrpRegNoQ())
    {
      generateNhrpRegNoQ(true, subcfg, 1);

    }
    if(intf.getDelay() != -1)
    {
      generateDMVPNDelay(intf.getDelay(), subcfg, 1);
    }
    if( intf.getNhrpHoldTime() != -1)
    {
      generateNhrpHoldTime(intf.getNhrpHoldTime(), subcfg, 1);

    }
    if(intf.getNhrpID() != -1)
    {
      generateNhrpID(intf.getNhrpID(), subcfg, 1);

    }
    // The trim check skips an authentication string made only of spaces, which matches the rule
    // that generateNhrpAuth applies itself.
    if( intf.getNhrpAuth() != null && intf.getNhrpAuth().trim().length() != 0)
    {
      generateNhrpAuth(intf.getNhrpAuth(), subcfg, 1);

    }
    if(intf.getOspfNetworkType() != null && intf.getOspfNetworkType().trim().length() != 0)
    {
      generateOspfNetworkType(intf.getOspfNetworkType(), subcfg, 1);

    }
    if( intf.getOspfPriority() != -1)
    {
      generateOspfPriority(intf.getOspfPriority(), subcfg, 1);

    }
    // The dead and hello intervals both receive getOspfDeadMux. When that value is not -1, each
    // generator first queues a removal of "ip ospf dead-interval" and then its own command.
    if(intf.getOspfDeadInt() != -1)
    {
      generateOspfDeadInt(intf.getOspfDeadInt(), intf.getOspfDeadMux(), subcfg, 1);

    }
    if( intf.getOspfHelloInt() != -1)
    {
      generateOspfHelloInt(intf.getOspfHelloInt(), intf.getOspfDeadMux(), subcfg, 1);

    }
    if(intf.getMtu() != -1)
    {
      generateMtu(intf.getMtu(), subcfg, 1);

    }
    if(intf.getRipRcvVersion() != -1)
    {
      generateRipRcvVersion(intf.getRipRcvVersion(), subcfg, 1);

    }
    // The ID's string form is compared with "null0" ignoring case, so "Null0" is skipped as well.
    // Every other interface gets an explicit "shutdown" or "no shutdown".
    if(!intf.getIfID().toString().equalsIgnoreCase("null0"))// skipped for null0
    generateShut(intf.isShutdown(), subcfg, 1);
    if(intf.getIpAddress() != null)
    {
      // Each element returned by IfIPAddressUtil is cast to CmdValues and appended in its order. A
      // null or empty Vector adds nothing.
      Vector addrCmds = IfIPAddressUtil.generateIPAddress(intf.getIpAddress(),1);
      if(null!=addrCmds&&addrCmds.size()>0)
      {
        for (int i= 0; i < addrCmds.size();i++)
        {
          subcfg.addCmdValues((CmdValues)addrCmds.elementAt(i));
        }
      }
    }
    // Only a disabled CDP is written, and it is written in the removal form.
    if( !intf.isCdp())
    {
      generateCdp(intf.isCdp(), subcfg, 2);

    }
    // Each getIsSupported entry used below must equal 1 for its toggle to be written. Proxy ARP is
    // written only when it is off, with action 2, so the generator produces its removal form.
    if(intf.getIsSupported()[8] == 1 && intf.isIpProxyArp() != true)
    {
      generateIpProxyArp(intf.isIpProxyArp(), subcfg, 2);

    }
    // Directed broadcast is written only when it is on. Its ACL is added to the command only when
    // the ACL is non-empty.
    if( intf.getIsSupported()[9] == 1 && intf.isIpDirectedBCast())
    {
      generateIpDirectedBCast(intf.isIpDirectedBCast(), intf.getIpDirectedBCastAcl(), subcfg, 1);

    }
    // Redirects are written only when off. The generator turns a false value into the removal form
    // even when the action is 1.
    if(intf.getIsSupported()[7] == 1 && intf.isIpRedirects() != true)
    {
      generateIpRedirects(intf.isIpRedirects(), subcfg, 1);

    }
    // Unreachables follow the same rule as redirects: they are written only when off, and they
    // come out as a removal.
    if( intf.getIsSupported()[10] == 1 && intf.isIpUnreachables() != true)
    {
      generateIpUnreachables(intf.isIpUnreachables(), subcfg, 1);

    }
    // Mask reply and route-cache flow are the reverse case: each is written only when on, and it
    // is then written as an add.
    if(intf.getIsSupported()[11] == 1 && intf.isIpMaskReply())
    {
      generateIpMaskReply(intf.isIpMaskReply(), subcfg, 1);

    }
    if(intf.getIsSupported()[12] == 1 && intf.isIpRouteCacheFlow())
    {
      generateIpRouteCacheFlow(intf.isIpRouteCacheFlow(), subcfg, 1);

    }
    // Route cache has no getIsSupported check. It is written only when off, and then as its
    // removal.
    if(intf.isIpRouteCache()!= true)
    {
      generateIpRouteCache(intf.isIpRouteCache(), subcfg, 1);

    }
    // CEF is gated by the same getIsSupported entry as route-cache flow, entry 12.
    if( intf.getIsSupported()[12] == 1 && intf.isIpRouteCacheCef() != true)
    {
      generateIpRouteCacheCef(intf.isIpRouteCacheCef(), subcfg, 1);

    }
    if( intf.getIsSupported()[6] == 1 && intf.isMop())
    {
      generateMop(intf.isMop(), subcfg, 1);

    }
    if(intf.getTcpsize() != -1)
    {
      generateTcpsize(intf.getTcpsize(), subcfg, 1);

    }
    if( intf.getZoneName() != null && intf.getZoneName().length()>0)
    {
      generateZoneName(intf.getZoneName(), subcfg, 1);

    }
    if( intf.getCryptoMap() != null && intf.getCryptoMap().length()>0)
    {
      generateCrypto(intf.getCryptoMap(), subcfg, 1);
    }
    // A non-empty outside EzVPN name goes into the main block. Unlike the inside names, it never
    // goes into the index-0 block on this path.
    if( intf.getIpEzVPNOut() != null && intf.getIpEzVPNOut().length()>0)
    {
      createOutsideEzVPNRemoteCmd(intf.getIpEzVPNOut(), subcfg, 1);
    }
    // Each inside EzVPN name is cast to String and looked up in values through ParserUtils. When
    // the lookup returns a position other than -1, the command goes into the block inserted at
    // index 0. When it returns -1, the command goes into the main block.
    if( intf.getIpEzVPNIn()!=null && !intf.getIpEzVPNIn().isEmpty())
    {
       for(int count=0; count<intf.getIpEzVPNIn().size(); count++ )
       {
         String name = (String)intf.getIpEzVPNIn().get(count);
         int pos = ParserUtils.getInterfaceCmdPosition(values,name,0,true);
         if(pos!=-1)
          createInsideEzVPNRemoteCmd( name, zeroIndexSubcfg, 1 );
         else
           createInsideEzVPNRemoteCmd( name, subcfg, 1 );
       }
    }
    // Any non-zero nat is written. generateNat maps 1 to inside and every other value to outside,
    // so 2 gives "ip nat outside".
    if(intf.getNat() != 0)
    {
      generateNat(intf.getNat(), subcfg, 1);
    }
    if( intf.getIpAccessGroupIn() != null && intf.getIpAccessGroupIn().length()>0)
    {
      generateIpAccessGroupIn(intf.getIpAccessGroupIn(), subcfg, 1);
    }
    if( intf.getIpAccessGroupOut() != null && intf.getIpAccessGroupOut().length()>0)
    {
      generateIpAccessGroupOut(intf.getIpAccessGroupOut(), subcfg, 1);
    }
    if( intf.getIpInspectIn() != null && intf.getIpInspectIn().length()>0)
    {
      generateIpInspectIn(intf.getIpInspectIn(), subcfg, 1);
    }
    if( intf.getIpInspectOut() != null && intf.getIpInspectOut().length()>0)
    {
      generateIpInspectOut(intf.getIpInspectOut(), subcfg, 1);
    }
    if( intf.getIpIpsIn() != null && intf.getIpIpsIn().length()>0)
    {
      generateIpIpsIn(intf.getIpIpsIn(), subcfg, 1);
    }
    if( intf.getIpIpsOut() != null && intf.getIpIpsOut().length()>0)
    {
      generateIpIpsOut(intf.getIpIpsOut(), subcfg, 1);
    }
    if( intf.isVirtualReassembly())
    {
      generateVirtualReassembly(intf.isVirtualReassembly(), subcfg, 1);
    }
    // The unicast RPF ACL comes from the interface. generateIpUnicastRPF calls length() on it when
    // adding, so it is expected to be non-null here.
    if( intf.isIpUnicastRPF())
    {
      generateIpUnicastRPF( intf.isIpUnicastRPF(), intf.getIpUnicastRPFAcl(), subcfg, 1 );
    }
      if(intf.getDdnsMethod()!=null && intf.getDdnsMethod().length()>0)
      {
        generateDDNSMethodCommand(intf.getDdnsMethod(),subcfg,1);
      }
      if(intf.getDdnsHostName() !=null && intf.getDdnsHostName().length()>0)
      {
        generateDDNSHostnameCommand(intf.getDdnsHostName(),subcfg,1);
      }
      // The result decides the DHCP DNS update command: 1 adds it, 2 removes it, and -1 writes
      // nothing. With isModify false, isDDNSDHCPCmdRequired never looks up changesets. The result
      // then depends only on the DDNS flag, the address type and the method.
      if(!intf.isDdnsReadOnly())
      {
        int ret = -1;
        try
        {
          ret = isDDNSDHCPCmdRequired(intf, false);
        } catch (ChangesetProcessException e)
        {
          //can not reach here.
        }
        if(ret == 1)
          generateDDNSDHCPCommand(1, subcfg);
        else if(ret == 2)
          generateDDNSDHCPCommand(2, subcfg);
      }
      // Only a positive track object number is written. On this add path, the generator also
      // queues "shutdown" and then "no shutdown" after the track command.
      if(intf.getIpDHCPTrackObjNo()>0)
      {
        generateIpDHCPTrackObjNo(intf.getIpDHCPTrackObjNo(),subcfg,1);
      }
   // Each helper address is cast to String and written in list order. The NHRP NHS list below
   // follows the same pattern.
   if(intf.getHelperAddress()!=null)
   {
      for( int i= 0; i < intf.getHelperAddress().size();i++ )
      {
         String addr = (String) intf.getHelperAddress().get(i);
         generateHelperAddress(addr, subcfg, 1);
      }
   }
   if(intf.getNhrpNHS()!=null)
   {
      for( int i= 0; i < intf.getNhrpNHS().size();i++ )
      {
        String addr = (String) intf.getNhrpNHS().get(i);
         generateNhrpNHS(addr, subcfg, 1);

      }
   }
    // The EIGRP split-horizon and next-hop-self lists hold Integer values. Each value becomes the
    // ASNumber of its own command.
    if(intf.getEigrpSplitHorizon()!=null)
   {
      for( int i= 0; i < intf.getEigrpSplitHorizon().size();i++ )
      {
         Integer eigrp = (Integer)intf.getEigrpSplitHorizon().get(i);
         generateEigrpSplitHorizon( eigrp, subcfg, 1 );
       }
   }
   if(intf.getEigrpNHSelf()!=null)
   {
      for( int i= 0; i < intf.getEigrpNHSelf().size();i++ )
      {
          Integer eigrp = (Integer)intf.getEigrpNHSelf().get(i);
          generateNHSelf( eigrp, subcfg, 1 );
      }
   }
  // Only a disabled RIP split horizon is written, as "no ip split-horizon".
  if(intf.isRipSplitHorizon()!=true)
  {
      generateRipSplitHorizon( intf.isRipSplitHorizon(), subcfg, 2 );
  }
  // The IDS monitoring command is built from the interface's mode and ACL number by
  // generateIDSMonitoring.
  if(intf.isIdsMonitoring())
  {
      generateIDSMonitoring(intf,subcfg,1);
  }
  if( intf.isFairQueue())
  {
      generateFairQueue( intf.isFairQueue(),subcfg,1);
  }
  if( intf.isNbarEnabled())
  {
      generateNbarEnabled(intf.isNbarEnabled(),subcfg,1);
  }
  if(intf.isFlowIn())
  {
      generateFlowIn( intf.isFlowIn(),subcfg,1);
  }
  if(intf.isFlowOut())
  {
      generateFlowOut( intf.isFlowOut(),subcfg,1);
  }
  if(intf.getServicePolicyOUT()!=null && intf.getServicePolicyOUT().trim().length()>0)
  {
      generateServicePolicyOut( intf.getServicePolicyOUT(),subcfg,1);
  }
  if(intf.getServicePolicyIN()!=null && intf.getServicePolicyIN().trim().length()>0)
  {
      generateServicePolicyIN( intf.getServicePolicyIN(),subcfg,1);
  }
  // Bridge group 0 means none, so only a non-zero group is written.
  if(intf.getBridgeGroup()!=0)
  {
    generateBridgeGroup( intf.getBridgeGroup(), subcfg, 1);
  }
  if(intf.getAdmission()!=null && intf.getAdmission().length()>0)
  {
    generateNAC(  intf.getAdmission(), subcfg, 1 );
  }
  // The index-0 block is inserted ahead of everything already in values. That includes the bare
  // entry and the default command that generateAddMainInterface queued. Each block repeats the
  // interface command so that it stands on its own.
  if(zeroIndexSubcfg.numCmds() > 0)
  {
    CmdValues zeroIcmd = generateInterfaceCmd(intf.getIfID());
    zeroIcmd.setModeCmdsValues(zeroIndexSubcfg);
    values.insertCmdValues(zeroIcmd,0);
  }

   // Example: for null0 with nothing configured, no shutdown command is made and subcfg stays
   // empty, so no interface block is appended. For any other interface, the shutdown command alone
   // is enough to write the block.
   if(subcfg.numCmds() > 0){
     cmd.setModeCmdsValues(subcfg);
   }
    subcfg = cmd.getModeCmdsValues();
    if (subcfg != null && subcfg.numCmds() > 0)
    {
      values.addCmdValues(cmd);
    }
  }

  /**
   * Passes null for subIfChanges, so SUBINTERFACES changesets are skipped. This form is used to
   * write the changes of a subinterface itself.
   */
  private static void generateModifyDelta(InterfaceBase intf, ConfigValues values) throws ChangesetProcessException
  {
      generateModifyDelta(intf, values, null);
  }

  /**
   * Walks the changesets of the interface and matches each one to a branch by its attribute
   * ordinal. Commands go into three buffers: subcfg is appended at the end, zeroIndexSubcfg is
   * inserted at index 0, and hpsubcfg holds removals that must run first. Most scalar branches
   * read the current value from intf. The string and list branches compare the old and new values
   * from the changeset. The DDNS DHCP command and IDS monitoring are written after the loop,
   * because they depend on several attributes.
   */
  private static void generateModifyDelta(InterfaceBase intf, ConfigValues values,
                                          Vector<CollectionChangeset> subIfChanges) throws ChangesetProcessException
  {
    CmdValues cmd = generateInterfaceCmd(intf.getIfID());
    // Stays -1 until a branch writes to hpsubcfg. Each branch that writes there sets it to 0
    // first.
    int hpcmdPos = -1;
    ConfigValues hpsubcfg = new ConfigValues();// high priority sub confg
    ConfigValues subcfg = new ConfigValues();
    ConfigValues zeroIndexSubcfg = new ConfigValues();

    Changeset[] changes = ChangesetUtil.getChangeset(intf);
    // IPUNICASTRPF and IPUNICASTRPFACL map to the same command. This flag lets only the first of
    // the two changesets write it, so when both change a single command is queued.
    boolean generateIpUnicastRPF = true;
   // Ids Monitoring commands
    boolean generateIdsMonitor = false;//to generate/remove monitoring command
    // Set only from an IDSMONITORING changeset. When only the mode or the ACL number changed, it
    // stays false.
    boolean oldIsIDSMonitoring = false;
    // Keeps "" when no MONITORINGMODE changeset is present.
    String oldIDSMonitoringMode = "";
    for (Changeset change : changes)
    {
      // The SUBINTERFACES ordinal comes from MainInterface's enum, while every other branch uses
      // InterfaceBase's enum.
      if (change.getAttrId() == MainInterface.ATTRIBUTE.SUBINTERFACES.ordinal()) {
        if(subIfChanges != null)
        {
            subIfChanges.add((CollectionChangeset)change);//handled by the calling routines
        }
      }
      else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.DESCRIPTION.ordinal())
      {
        generateDescription(intf.getDescription(), subcfg, 1);
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.DNVPNBANDWIDTH.ordinal())
      {
        generateDMVPNBandwidth(intf.getDnvpnBandwidth(), subcfg, 1);
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.NHRPSVRONLY.ordinal())
      {
        generateNHRPSvrOnly(intf.isNhrpSvrOnly(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.NHRPREGNOQ.ordinal())
      {
        generateNhrpRegNoQ(intf.isNhrpRegNoQ(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.DELAY.ordinal())
      {
        generateDMVPNDelay(intf.getDelay(), subcfg, 1);
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.NHRPHOLDTIME.ordinal())
      {
        generateNhrpHoldTime(intf.getNhrpHoldTime(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.NHRPID.ordinal())
      {
        generateNhrpID(intf.getNhrpID(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.NHRPAUTH.ordinal())
      {
        generateNhrpAuth(intf.getNhrpAuth(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.OSPFNETWORKTYPE.ordinal())
      {
        generateOspfNetworkType(intf.getOspfNetworkType(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.OSPFPRIORITY.ordinal())
      {
        generateOspfPriority(intf.getOspfPriority(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.OSPFDEADINT.ordinal())
      {
        generateOspfDeadInt(intf.getOspfDeadInt(), intf.getOspfDeadMux(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.OSPFHELLOINT.ordinal())
      {
        generateOspfHelloInt(intf.getOspfHelloInt(), intf.getOspfDeadMux(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.MTU.ordinal())
      {
        generateMtu(intf.getMtu(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.RIPRCVVERSION.ordinal())
      {
        generateRipRcvVersion(intf.getRipRcvVersion(), subcfg, 1);

      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.SHUTDOWN.ordinal())
      {
        if(!intf.getIfID().toString().equalsIgnoreCase("null0")) //null0 cannot be changed
        generateShut(intf.isShutdown(), subcfg, 1);
      }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPADDRESS.ordinal())
     {
       // The IP address commands are worked out by IfIPAddressUtil from the new and old values
       // carried in the changeset, not from intf.
       Vector addrCmds = IfIPAddressUtil.generateModifyIPAddress((IfIPAddress) change.getNewValue(),((IfIPAddress)change.getOldValue()) );
       if(null!=addrCmds&&addrCmds.size()>0)
       {
        for (int i= 0; i < addrCmds.size();i++)
        {
          subcfg.addCmdValues((CmdValues)addrCmds.elementAt(i));
        }
       }
     }

    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.CDP.ordinal())
      {
        // Uses action 1, so an enabled CDP writes "cdp enable" and a disabled one writes its
        // removal. The add path writes only the disabled case.
        generateCdp(intf.isCdp(), subcfg, 1);
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPPROXYARP.ordinal())
      {
        // Same getIsSupported gating as the add path, but both states are written here, because
        // the generator picks the form from the current value.
        if(intf.getIsSupported()[8] == 1 )
        {
          generateIpProxyArp(intf.isIpProxyArp(), subcfg, 1);
        }

      }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPDIRECTEDBCAST.ordinal() ||
        change.getAttrId() == InterfaceBase.ATTRIBUTE.IPDIRECTEDBCASTACL.ordinal())
      {
        // A change to either the flag or the ACL rebuilds the whole command from the current flag
        // and ACL together.
        if(intf.getIsSupported()[9] == 1)
        {
        generateIpDirectedBCast(intf.isIpDirectedBCast(),
                                intf.getIpDirectedBCastAcl(),subcfg,
                                1);
        }
      }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPREDIRECTS.ordinal())
     {
       if(intf.getIsSupported()[7] == 1)
       {
         generateIpRedirects(intf.isIpRedirects(),subcfg,1);
       }
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPUNREACHABLES.ordinal())
     {
       if(intf.getIsSupported()[10] == 1 )
       {
         generateIpUnreachables(intf.isIpUnreachables(),subcfg,1);
       }
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPMASKREPLY.ordinal())
     {
       if(intf.getIsSupported()[11] == 1 )
       {
         generateIpMaskReply(intf.isIpMaskReply(),subcfg,1);
       }
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPROUTECACHEFLOW.ordinal())
     {
       if (intf.getIsSupported()[12] == 1 )
       {
         generateIpRouteCacheFlow(intf.isIpRouteCacheFlow(),subcfg,1);
       }
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPROUTECACHE.ordinal())
     {
       // Route cache has no getIsSupported check here either. The generator writes the add or the
       // removal from the current value.
       generateIpRouteCache(intf.isIpRouteCache(),subcfg,1);
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPROUTECACHECEF.ordinal())
     {
       if(intf.getIsSupported()[12] == 1)
        {
           generateIpRouteCacheCef(intf.isIpRouteCacheCef(),subcfg,1);
         }
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.MOP.ordinal())
      {
        // MOP is written from its current value in both states. TCP size below is written the same
        // way, and -1 gives a removal.
        generateMop(intf.isMop(),subcfg,1);
      }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.TCPSIZE.ordinal())
      {
        generateTcpsize(intf.getTcpsize(),subcfg,1);
      }
      else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.ZONENAME.ordinal())
      {
        //remove old zone , add the new zone
        String oldValue = (String)change.getOldValue();
        // The old zone is removed first and then the new zone is added. generateZoneName writes
        // nothing for null or empty, so a first assignment only adds and clearing the zone only
        // removes.
        String newValue = (String)change.getNewValue();
        generateZoneName(oldValue,subcfg,2);
        generateZoneName(newValue,subcfg,1);
      }
      else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.CRYPTOMAP.ordinal())
      {
        String oldCmap = (String)change.getOldValue();//may be null
        String newCmap = (String)change.getNewValue();
        // A non-empty new crypto map replaces the old one. When the new value is cleared, the old
        // map is removed by name.
        if(newCmap != null && newCmap.length()>0)
        {
          generateCrypto(newCmap,subcfg,1);
        }
        else if(oldCmap != null && oldCmap.length()>0)
        {
       	  generateCrypto(oldCmap,subcfg,2);
        }
      }
    else if(change.getAttrId()== InterfaceBase.ATTRIBUTE.IPEZVPNOUT.ordinal())
      {
        // A new outside EzVPN name is added in the main block. Clearing it puts the removal of the
        // old name into the index-0 block, ahead of everything already queued.
        String ezvpnName = (String)change.getNewValue();
        if(ezvpnName != null && ezvpnName.length()>0)
        {
          createOutsideEzVPNRemoteCmd( ezvpnName, subcfg, 1 );
        }
        else
        {
           ezvpnName = (String)change.getOldValue();
           if(ezvpnName != null && ezvpnName.length()>0)
            createOutsideEzVPNRemoteCmd( ezvpnName, zeroIndexSubcfg, 2);
        }
      }
      else if (change.getAttrId() == InterfaceBase.ATTRIBUTE.IPEZVPNIN.ordinal())
      {
       // Diffs two lists of names. Example: old [a, b] and new [b, c] removes a and adds c, while
       // b is left untouched. Each added name takes the same index-0-or-main choice as on the add
       // path.
       List oldList = (List)change.getOldValue();
       List newList = (List)change.getNewValue();
       for (int i = 0; i < oldList.size(); i++)
       {
          String oldName = (String)oldList.get(i);
          if(!newList.contains(oldName))
          {
             createInsideEzVPNRemoteCmd( oldName, subcfg, 2 );
           }
       }
      for (int i = 0; i < newList.size(); i++)
        {
            String newName = (String)newList.get(i);
            if(!oldList.contains(newName))
            {
              int pos = ParserUtils.getInterfaceCmdPosition(values,newName,0,true);
              if(pos!=-1)
                createInsideEzVPNRemoteCmd( newName, zeroIndexSubcfg, 1 );
              else
                createInsideEzVPNRemoteCmd( newName, subcfg, 1 );
            }
        }
     }

    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.NAT.ordinal())
      {
        // Example: nat changing from 1 to 0 removes "ip nat inside". Any non-zero current value is
        // written as an add from intf.
        if(intf.getNat()==0)
        {
          int oldValue = ((Integer)change.getOldValue()).intValue();
          if(oldValue!=0)
            generateNat(oldValue, subcfg, 2);

        }
        else
        {
          generateNat(intf.getNat(),subcfg,1);
        }
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPACCESSGROUPIN.ordinal())
      {
        // A non-empty new value is written, which replaces the old one. When the new value is
        // cleared, the old list is removed by name: "101" changing to "" removes access-group
        // "101" in. The inspect and IPS branches below apply the same rule.
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();

        if(newValue!=null && newValue.length()>0)
          generateIpAccessGroupIn(newValue, subcfg, 1);
        else if(oldValue!=null && oldValue.length()>0)
          generateIpAccessGroupIn(oldValue, subcfg, 2);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPACCESSGROUPOUT.ordinal())
      {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(newValue!=null && newValue.length()>0)
          generateIpAccessGroupOut(newValue, subcfg, 1);
        else if(oldValue!=null && oldValue.length()>0)
          generateIpAccessGroupOut(oldValue, subcfg, 2);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPINSPECTIN.ordinal())
      {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(newValue!=null && newValue.length()>0)
          generateIpInspectIn(newValue, subcfg, 1);
        else if(oldValue!=null && oldValue.length()>0)
          generateIpInspectIn(oldValue, subcfg, 2);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPINSPECTOUT.ordinal())
      {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(newValue!=null && newValue.length()>0)
          generateIpInspectOut(newValue, subcfg, 1);
        else if(oldValue!=null && oldValue.length()>0)
            generateIpInspectOut(oldValue, subcfg, 2);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPIPSIN.ordinal())
      {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(newValue!=null && newValue.length()>0)
          generateIpIpsIn(newValue, subcfg, 1);
        else if(oldValue!=null && oldValue.length()>0)
          generateIpIpsIn(oldValue, subcfg, 2);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPIPSOUT.ordinal())
      {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(newValue!=null && newValue.length()>0)
          generateIpIpsOut(newValue, subcfg, 1);
        else if(oldValue!=null && oldValue.length()>0)
        generateIpIpsOut(oldValue, subcfg, 2);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.VIRTUALREASSEMBLY.ordinal())
      {
          // Virtual reassembly is written from its current value: true adds it and false removes
          // it.
          generateVirtualReassembly(intf.isVirtualReassembly(), subcfg, 1);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPUNICASTRPF.ordinal()
                || change.getAttrId() == InterfaceBase.ATTRIBUTE.IPUNICASTRPFACL.ordinal())
      {
          // On the first change of either uRPF attribute, a disabled uRPF queues its removal in
          // the high-priority block. An enabled one queues its add with the current ACL in the
          // main block.
          if( generateIpUnicastRPF )
          {
              if( !intf.isIpUnicastRPF() )
              {
                  hpcmdPos = 0;
                  // The ACL is passed as null. The generator reads the ACL only when adding, so
                  // the removal path never reads it.
                  generateIpUnicastRPF( intf.isIpUnicastRPF(), null, hpsubcfg, 2 );

              }
              else
                 generateIpUnicastRPF( intf.isIpUnicastRPF(), intf.getIpUnicastRPFAcl(), subcfg, 1 );
          }
          // Cleared after the first matching changeset, whether or not a command was written. Any
          // later changeset of either attribute is then ignored.
          generateIpUnicastRPF = false;
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.DDNSMETHOD.ordinal() )
      {
        // When both values are non-empty, the old method is removed and then the new one is added,
        // in that order. The hostname branch below does the same.
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(oldValue != null &&oldValue.length() > 0)
          generateDDNSMethodCommand(oldValue,subcfg,2);
        if(newValue != null && newValue.length() > 0)
          generateDDNSMethodCommand(newValue,subcfg,1);
      }
      else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.IPDHCPTRACKOBJNO.ordinal() )
      {
    	  // A non-positive track number queues the removal in the high-priority block, using the
    	  // current value. A positive number adds the track command, followed by the shutdown and
    	  // no-shutdown pair.
    	  if(intf.getIpDHCPTrackObjNo() <= 0)
    	  {
          	hpcmdPos = 0;
            generateIpDHCPTrackObjNo(intf.getIpDHCPTrackObjNo(),hpsubcfg,2);
          }
          else
            generateIpDHCPTrackObjNo(intf.getIpDHCPTrackObjNo(),subcfg,1);
      }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.DDNSHOSTNAME.ordinal() )
     {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(oldValue !=null && oldValue.length() > 0)
          generateDDNSHostnameCommand(oldValue,subcfg,2);
        if(newValue !=null &&  newValue.length() > 0)
          generateDDNSHostnameCommand(newValue,subcfg,1);
      }

     //helper address and NHRP NHS
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.HELPERADDRESS.ordinal() || change.getAttrId() == InterfaceBase.ATTRIBUTE.NHRPNHS.ordinal())
     {
        // One branch serves both helper addresses and NHRP NHS, and the attribute ID picks the
        // generator. Example: old [a, b] and new [b, c] removes a and adds c. Removals are queued
        // before adds.
        List oldList = (List)change.getOldValue();
        List newList = (List)change.getNewValue();
        for (int i = 0; i < oldList.size(); i++)
        {
           String old = (String)oldList.get(i);
           if(!newList.contains(old))
           {
             if(change.getAttrId() == InterfaceBase.ATTRIBUTE.HELPERADDRESS.ordinal())
                generateHelperAddress(old, subcfg, 2);
             else
                generateNhrpNHS(old, subcfg, 2);
           }
        }
        for (int i = 0; i < newList.size(); i++)
        {
           String newIP = (String)newList.get(i);
           if(!oldList.contains(newIP))
           {
              if(change.getAttrId() == InterfaceBase.ATTRIBUTE.HELPERADDRESS.ordinal())
                 generateHelperAddress(newIP,subcfg,1);
              else
                 generateNhrpNHS(newIP, subcfg, 1);
           }
        }
    }
    //EIGRP stuff
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.EIGRPSPLITHORIZON.ordinal() || change.getAttrId() == InterfaceBase.ATTRIBUTE.EIGRPNHSELF.ordinal())
     {
        // The same list diff is applied to EIGRP AS numbers. contains compares the Integer values
        // with equals, so equal numbers match even when the objects differ.
        List oldList = (List)change.getOldValue();
        List newList = (List)change.getNewValue();

        for (int i = 0; i < oldList.size(); i++)
        {
           Integer old = (Integer)oldList.get(i);
           if(!newList.contains(old))
           {
              if(change.getAttrId() == InterfaceBase.ATTRIBUTE.EIGRPSPLITHORIZON.ordinal())
                  generateEigrpSplitHorizon( old, subcfg, 2 );
              else if (change.getAttrId() == InterfaceBase.ATTRIBUTE.EIGRPNHSELF.ordinal())
                  generateNHSelf( old, subcfg, 2 );
           }
        }
         for (int i = 0; i < newList.size(); i++)
        {
           Integer newVal = (Integer)newList.get(i);
           if(!oldList.contains(newVal))
           {
              if(change.getAttrId() == InterfaceBase.ATTRIBUTE.EIGRPSPLITHORIZON.ordinal())
                 generateEigrpSplitHorizon( newVal, subcfg, 1 );
              else if (change.getAttrId() == InterfaceBase.ATTRIBUTE.EIGRPNHSELF.ordinal())
                 generateNHSelf( newVal, subcfg, 1 );
           }
         }
     }
     else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.RIPSPLITHORIZON.ordinal())
     {
         // Uses action 1, so true writes "ip split-horizon" and false writes its removal.
         generateRipSplitHorizon( intf.isRipSplitHorizon(), subcfg, 1 );
     }//Ids Monitoring changes
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IDSMONITORING.ordinal())
      {
          //Set Old Value of IDSMonitoring attribute
          generateIdsMonitor = true;
          // Only the flag and the old value are recorded here. The IDS command itself is built
          // once, after the loop.
          oldIsIDSMonitoring = ((Boolean)change.getOldValue()).booleanValue();
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.MONITORINGMODE.ordinal())
      {
          //Set Old Value of IDSMonitoringMode
          generateIdsMonitor = true;
          oldIDSMonitoringMode = (String)change.getOldValue();
          // A null old mode is stored as "", so the equals check after the loop always has a
          // non-null receiver.
          if(oldIDSMonitoringMode==null)
             oldIDSMonitoringMode = "";
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPSMODULEACLNO.ordinal())
      {
          // A change of the ACL number only raises the flag, and the add after the loop picks up
          // the new number.
          generateIdsMonitor = true;
      }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.FAIRQUEUE.ordinal() )
    {
        generateFairQueue( intf.isFairQueue(), subcfg, 1 );
    }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.NBARENABLED.ordinal() )
    {
        generateNbarEnabled( intf.isNbarEnabled(), subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.WCCPREDIRECT61IN.ordinal() )
    {
        // The four WCCP redirect branches read the current values from intf. In each generator, 0
        // gives a removal and any other value gives an add.
        generateWccpRedirect61In( intf.getWccpRedirect61In(), subcfg, 1 );
    }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.WCCPREDIRECT61OUT.ordinal() )
    {
        generateWccpRedirect61Out( intf.getWccpRedirect61Out(), subcfg, 1 );
    }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.WCCPREDIRECT62IN.ordinal() )
    {
        generateWccpRedirect62In( intf.getWccpRedirect62In(), subcfg, 1 );
    }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.WCCPREDIRECT62OUT.ordinal() )
    {
        generateWccpRedirect62Out( intf.getWccpRedirect62Out(), subcfg, 1 );
    }
    else if(change.getAttrId() == InterfaceBase.ATTRIBUTE.WCCPREDIRECTON.ordinal() )
    {
        // When exclude is cleared (value 0), the removal takes the old value from the changeset,
        // so the generator can pick the direction that was set.
        if(intf.getWccpRedirectOn()==0)
        {
            generateWccpRedirectOn( (Integer)change.getOldValue(), subcfg, 2 );
        }
        else
        {
            generateWccpRedirectOn( intf.getWccpRedirectOn(), subcfg, 1 );
        }
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.FLOWIN.ordinal() )
    {
        generateFlowIn( intf.isFlowIn(), subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.FLOWOUT.ordinal() )
    {
        generateFlowOut( intf.isFlowOut(), subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.SERVICEPOLICYOUT.ordinal() )
    {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        // Service policies are replaced by removing the old name and then adding the new one. The
        // output branch checks only for empty strings, while the input branch below trims the
        // value first.
        if(oldValue != null && oldValue.length() > 0)
          generateServicePolicyOut( oldValue, subcfg, 2 );
        if(newValue != null && newValue.length() > 0)
          generateServicePolicyOut( newValue, subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.SERVICEPOLICYIN.ordinal() )
    {
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(oldValue != null && oldValue.trim().length() > 0)
          generateServicePolicyIN( oldValue, subcfg, 2 );
        if(newValue != null && newValue.trim().length() > 0)
          generateServicePolicyIN( newValue, subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.BRIDGEGROUP.ordinal() )
    {
        // The Integer values are unboxed. An old group above 0 is removed, and a new group above 0
        // is added.
        int oldValue = (Integer)change.getOldValue();
        int newValue = (Integer)change.getNewValue();
        if(oldValue > 0)
          generateBridgeGroup( oldValue, subcfg, 2 );
        if(newValue > 0)
         generateBridgeGroup( newValue, subcfg, 1 );

    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.ADMISSION.ordinal() )
    {
        // Admission follows the same remove-old-then-add-new rule, with trimmed emptiness checks.
        String oldValue = (String)change.getOldValue();
        String newValue = (String)change.getNewValue();
        if(oldValue != null && oldValue.trim().length() > 0)
          generateNAC( oldValue, subcfg, 2 );
        if(newValue!=null && newValue.trim().length() > 0)
          generateNAC( newValue, subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.M_NHOLDPERIOD.ordinal() )
    {
        // The four eou timeout branches each write the current value from intf.
        generateM_nHoldPeriod( intf.getM_nHoldPeriod(), subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.M_NREVALIDATE.ordinal() )
    {
        generateM_nRevalidate( intf.getM_nRevalidate(), subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.M_NRETRANSMIT.ordinal() )
    {
        generateM_nRetransmit( intf.getM_nRetransmit(), subcfg, 1 );
    }
    else if( change.getAttrId() == InterfaceBase.ATTRIBUTE.M_NSTATUSQUERY.ordinal() )
    {
        generateM_nStatusQuery( intf.getM_nStatusQuery(), subcfg, 1 );
    }
    }
    //when the ip ddns method remove, need to remove the ip dhcp client update dns server none
    //at the end of processing, makesure the ipaddress and dns method has been processed
    if(!intf.isDdnsReadOnly())
    {
      // Runs after the loop so the result sees the final address and method. With isModify true,
      // this call looks up the IPADDRESS changeset and may throw ChangesetProcessException.
      int ret = isDDNSDHCPCmdRequired(intf, true);
      if(ret == 1)
        generateDDNSDHCPCommand(1, subcfg);
      else if(ret == 2)
        generateDDNSDHCPCommand(2, subcfg);
    }
    // Generate Ids Monitoring Command if any of its parameters changed
    if(generateIdsMonitor)
    {
        // Example: monitoring was on and is now off, so the removal goes into the index-0 block
        // and no add follows. When the mode changes while monitoring stays on, the old command is
        // removed and the new one is added.
        if(oldIsIDSMonitoring == true && (intf.isIdsMonitoring()==false || oldIDSMonitoringMode.equals(intf.getMonitoringMode())== false) )
        {
           generateIDSMonitoring( intf, zeroIndexSubcfg, 2 );
        }
        // Put new attributes
        if( intf.isIdsMonitoring() == true )
        {
           // The add is written whenever monitoring is now on, whichever of the three attributes
           // raised the flag.
           generateIDSMonitoring( intf, subcfg, 1 );
        }
    }
    if( zeroIndexSubcfg.numCmds() > 0 )
    {
        // Inserted at index 0 before the high-priority block. Because that block is also inserted
        // at index 0, the final order is the high-priority block, then this block, then the
        // earlier contents of values, then the main block at the end.
        CmdValues zeroIcmd = generateInterfaceCmd(intf.getIfID());
        zeroIcmd.setModeCmdsValues(zeroIndexSubcfg);
        values.insertCmdValues(zeroIcmd,0);
    }
    // high priority commands
    if( hpsubcfg.numCmds() > 0)
    {
      if(hpcmdPos >= 0)
      {
        CmdValues hpcmd = generateInterfaceCmd(intf.getIfID());
        hpcmd.setModeCmdsValues(hpsubcfg);
        values.insertCmdValues(hpcmd,hpcmdPos);
      }
      else
      {
        // Copies the high-priority commands to the front of subcfg in their original order. This
        // runs only while hpcmdPos is -1, and the branches above set it to 0 whenever they write
        // to hpsubcfg.
        for(int index =0; index< hpsubcfg.numCmds();index++)
        {
          subcfg.insertCmdValues(hpsubcfg.getCmdValues(index),index);
        }
      }
    }
    if( subcfg.numCmds() > 0 )
    {
        cmd.setModeCmdsValues(subcfg);
    }
    // The interface command is appended only when it carries mode commands, so an interface with
    // no effective changes queues nothing.
    subcfg = cmd.getModeCmdsValues();
    if (subcfg != null && subcfg.numCmds() > 0)
    {
        values.addCmdValues(cmd);
    }
  }

  /**
   * Every block in this class starts with this command, so blocks for the same ID name the
   * interface the same way.
   */
  public static CmdValues generateInterfaceCmd(InterfaceID ifID)
  {
    CmdValues cmd = new CmdValues("interface");
    cmd.addValue("interfacename", InterfaceCommonUtils.getInterfaceNameForCmd(ifID));
    return cmd;
  }

  /**
   * The method name is the only value in the command. The action passed in selects between the add
   * and the removal.
   */
  private static void generateDDNSMethodCommand(String value, ConfigValues cv, int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ddns","ddns");
    subcmd.addValue("update","update");
    subcmd.addValue("methodName", value);
    subcmd.setAction(action);
    cv.addCmdValues(subcmd);
  }

  /**
   * Writes the fixed keyword "hostname" followed by the name under hostnm.
   */
  private static void generateDDNSHostnameCommand(String value, ConfigValues cv, int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ddns","ddns");
    subcmd.addValue("update","update");
    subcmd.addValue("hostname","hostname");
    subcmd.addValue("hostnm",value);
    subcmd.setAction(action);
    cv.addCmdValues(subcmd);
  }

  /**
   * The server mode is fixed to "none". Action 1 writes the command and action 2 removes it, as
   * chosen by isDDNSDHCPCmdRequired's result.
   */
  private static void generateDDNSDHCPCommand(int action, ConfigValues values)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("dhcp", "dhcp");
    subcmd.addValue("client", "client");
    subcmd.addValue("update", "update");
    subcmd.addValue("dns", "dns");
    subcmd.addValue("server", "server");
    subcmd.addValue("mode", "none");
    subcmd.setAction(action);
    values.addCmdValues(subcmd);
  }

  /**
   * The action is passed straight through, and the caller's choice of cfg decides which block the
   * command lands in.
   */
  private static void createOutsideEzVPNRemoteCmd( String ezVPNName, ConfigValues cfg, int action )
  {
    // crypto ipsec client ezvpn svr_name outside
    CmdValues subcmd = new CmdValues("crypto");
    subcmd.addValue("ipsec", "ipsec");
    subcmd.addValue("client", "client");
    subcmd.addValue("ezvpn", "ezvpn");
    subcmd.addValue("dir", "outside");
    subcmd.addValue("name", ezVPNName);
    subcmd.setAction(action);
    cfg.addCmdValues(subcmd);
  }

  /**
   * The inside form takes the same values as the outside one: the name and direction, with the
   * action passed through unchanged.
   */
  private static void createInsideEzVPNRemoteCmd( String name, ConfigValues cfg, int action )
  {
    //  crypto ipsec client ezvpn svr_name inside
    CmdValues subcmd = new CmdValues("crypto");
    subcmd.addValue("ipsec", "ipsec");
    subcmd.addValue("client", "client");
    subcmd.addValue("ezvpn", "ezvpn");
    subcmd.addValue("name", name);
    subcmd.addValue("dir", "inside");
    subcmd.setAction( action );
    cfg.addCmdValues( subcmd );
  }

  /**
   * An empty description or action 2 gives a removal without a label. Example: "" produces "no
   * description", while "uplink" is stored under briLabel.
   */
  private static void generateDescription(String desc, ConfigValues values, int action)
  {
    CmdValues subcmd = new CmdValues("description");
    if (desc.length() == 0 || action == 2)
      subcmd.setAction(2);
    else {
      subcmd.addValue("briLabel", desc);
    }
    values.addCmdValues(subcmd);
  }
  
  /**
   * A bandwidth of -1 or action 2 gives a removal. Any other value is written as its decimal
   * string.
   */
  private static void generateDMVPNBandwidth(int bandwidth,ConfigValues values, int action)
  {
    CmdValues subcmd = new CmdValues("bandwidth");
    if ( (-1 == bandwidth) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("bandwidth", Integer.toString(bandwidth));
    }
    values.addCmdValues(subcmd);

  }
  /**
   * Takes no value: true with an action other than 2 writes the command, and anything else writes
   * its removal. generateNhrpRegNoQ below works the same way.
   */
  private static void generateNHRPSvrOnly(boolean nhrpSvrOnly, ConfigValues values, int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nhrp", "nhrp");
    subcmd.addValue("server-only","server-only");
    if ( (false == nhrpSvrOnly) || (action == 2))
      subcmd.setAction(2);
    values.addCmdValues(subcmd);

  }
  private static void generateNhrpRegNoQ(boolean nhrpRegNoQ, ConfigValues values, int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nhrp", "nhrp");
    subcmd.addValue("registration", "registration");
    subcmd.addValue("no-unique","no-unique");
    if ( (false == nhrpRegNoQ) || (action == 2))
      subcmd.setAction(2);
    values.addCmdValues(subcmd);

  }
  /**
   * A delay of -1 or action 2 gives a removal, and otherwise the delay is written under iDelay.
   */
  private static void generateDMVPNDelay(int delay,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("delay");
    if ( (-1 == delay) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("iDelay", Integer.toString(delay));
    }
    values.addCmdValues(subcmd);

  }

  /**
   * The holdtime keyword is always present. The number is added only for a write, and -1 gives a
   * removal.
   */
  private static void generateNhrpHoldTime(int nhrpHoldTime,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nhrp", "nhrp");
    subcmd.addValue("holdtime", "holdtime");
    if ( (-1 == nhrpHoldTime) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("holdTime",
          Integer.toString(nhrpHoldTime));
    }
    values.addCmdValues(subcmd);

  }

  /**
   * Takes a long, so the int value from the interface is widened. -1 still means unset.
   */
  private static void generateNhrpID(long nhrpID,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nhrp", "nhrp");
    subcmd.addValue("network-id", "network-id");
    if ( (-1 == nhrpID) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("networkID", Long.toString(nhrpID));
    }
    values.addCmdValues(subcmd);

  }

     // if nhrpAuth is empty or just spaces, remove the command.
  private static void generateNhrpAuth(String nhrpAuth,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nhrp", "nhrp");
    subcmd.addValue("authentication", "authentication");
    if ( (0 == nhrpAuth.trim().length()) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("NHRPAuth", nhrpAuth);
    }
    values.addCmdValues(subcmd);

  }

  /**
   * A network type made only of spaces counts as empty and gives a removal.
   */
  private static void generateOspfNetworkType(String ospfNetworkType,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ospf", "ospf");
    subcmd.addValue("network", "network");
    if ( (0 == ospfNetworkType.trim().length()) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("networkType", ospfNetworkType);
    }
    values.addCmdValues(subcmd);

  }

   /**
    * A priority of -1 or action 2 gives a removal. Otherwise the number is stored under the key
    * TunnelKey.
    */
   private static void generateOspfPriority(int ospfPriority,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ospf", "ospf");
    subcmd.addValue("priority", "priority");
    if ( (-1 == ospfPriority) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("TunnelKey", Integer.toString(ospfPriority));
    }
    values.addCmdValues(subcmd);

  }

  /**
   * Example: a dead interval of 40 with a dead multiplier other than -1 queues "no ip ospf
   * dead-interval" and then the command with 40. With a multiplier of -1, only the command with 40
   * is queued.
   */
  private static void generateOspfDeadInt(int ospfDeadInt, int ospfDeadMux,
                                          ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ospf", "ospf");
    subcmd.addValue("dead-interval", "dead-interval");
    if ( (-1 == ospfDeadInt) || (action == 2))
      subcmd.setAction(2);
    else {
      if(-1 != ospfDeadMux)
      {
        CmdValues cv = generateNoOSPFFastHello();
        values.addCmdValues(cv);
      }
      subcmd.addValue("deadInt", Integer.toString(ospfDeadInt));
    }
    values.addCmdValues(subcmd);

  }

  /**
   * Same shape as the dead interval. A multiplier other than -1 queues the dead-interval removal
   * before the hello command.
   */
  private static void generateOspfHelloInt(int ospfHelloInt, int ospfDeadMux,
                                           ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ospf", "ospf");
    subcmd.addValue("hello-interval", "hello-interval");
    if ( (-1 == ospfHelloInt) || (action == 2))
      subcmd.setAction(2);
    else {
      if(-1 != ospfDeadMux)
      {
        CmdValues cv = generateNoOSPFFastHello();
        values.addCmdValues(cv);
      }
      subcmd.addValue("helloInt", Integer.toString(ospfHelloInt));
    }
    values.addCmdValues(subcmd);

  }

  /**
   * An MTU of -1 or action 2 gives a removal, and otherwise the size is written under SIZE.
   */
  private static void generateMtu(int mtu,ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("mtu" , "mtu");
    if ( (-1 == mtu) || (action == 2))
      subcmd.setAction(2);
    else {
      subcmd.addValue("SIZE", String.valueOf(mtu));
    }
    values.addCmdValues(subcmd);

  }

  /**
   * Only versions 1 and 2 are written. Example: 3 or -1 gives a removal of "ip rip receive
   * version", as does action 2.
   */
  private static void generateRipRcvVersion( int ripRcvVersion, ConfigValues values, int action )
  {
    CmdValues subcmd = new CmdValues( "ip" );
    subcmd.addValue( "rip", "rip" );
    subcmd.addValue( "receive", "receive" );
    subcmd.addValue("version", "version" );

    if( ( 1 == ripRcvVersion || 2 == ripRcvVersion ) && (action != 2) )
        subcmd.addValue("ripVer", Integer.toString(ripRcvVersion));
    else
        subcmd.setAction( 2 );

    values.addCmdValues(subcmd);
  }

  /**
   * true writes "shutdown" and false writes "no shutdown". Action 2 always gives "no shutdown".
   */
  private static void generateShut(boolean shutdown , ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("shutdown");
    if ( (false == shutdown) || (action == 2))
      subcmd.setAction(2);
    values.addCmdValues(subcmd);
  }

  private static void generateCdp(boolean cdp, ConfigValues values,int action)
  {
    // emits the "no" form when disabled or when removing.
    CmdValues subCmd = new CmdValues("cdp");
    subCmd.addValue("enable", "enable");
    if ( (false == cdp) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  /**
   * Uses the same pattern as the other flag generators: false or action 2 gives the removal form.
   */
  private static void generateIpProxyArp(boolean ipProxyArp, ConfigValues values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("proxy-arp", "proxy-arp");
    if ( (false == ipProxyArp) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  /**
   * The ACL is read only when adding, so it must be non-null in that case. An empty ACL writes the
   * bare command.
   */
  private static void generateIpDirectedBCast(boolean ipDirectedBCast, String
                                              ipDirectedBCastAcl, ConfigValues
                                              values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("directed-broadcast",
                    "directed-broadcast");
    if ( (true == ipDirectedBCast) && (action != 2)) {
      if (ipDirectedBCastAcl.length() > 0) {
        subCmd.addValue("acl", ipDirectedBCastAcl);
      }
    }else
      subCmd.setAction(2);

    values.addCmdValues(subCmd);
  }

  /**
   * Redirects use the flag pattern: false or action 2 gives a removal.
   */
  private static void generateIpRedirects(boolean ipRedirects, ConfigValues
                                          values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("redirects", "redirects");
    if ( (false == ipRedirects) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  /**
   * Unreachables use the same flag pattern as redirects.
   */
  private static void generateIpUnreachables(boolean ipUnreachables, ConfigValues
                                             values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("unreachables", "unreachables");
    if ( (false == ipUnreachables) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  /**
   * "true != ipMaskReply" holds exactly when the flag is false, so this is the same flag pattern.
   */
  private static void generateIpMaskReply(boolean ipMaskReply, ConfigValues values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("mask-reply", "mask-reply");
    if ( (true != ipMaskReply) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);

  }

  /**
   * All three route-cache generators start with "ip route-cache". This one adds "flow", CEF adds
   * "cef", and the plain one adds nothing.
   */
  private static void generateIpRouteCacheFlow(boolean ipRouteCacheFlow, ConfigValues
                                               values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("route-cache",
                    "route-cache");
    subCmd.addValue("flow", "flow");
    if ( (false == ipRouteCacheFlow) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  private static void generateIpRouteCache(boolean ipRouteCache, ConfigValues
                                               values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("route-cache",
                    "route-cache");
    if ( (false == ipRouteCache) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  private static void generateIpRouteCacheCef(boolean ipRouteCacheCef, ConfigValues
                                              values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("route-cache",
                    "route-cache");
    subCmd.addValue("cef", "cef");
    if ( (false == ipRouteCacheCef) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  /**
   * MOP uses the flag pattern under the "mop" command: false or action 2 gives a removal.
   */
  private static void generateMop(boolean mop, ConfigValues values,int action)
  {
    CmdValues subCmd = new CmdValues("mop");
    subCmd.addValue("enabled", "enabled");
    if ( (true != mop) || (action == 2))
      subCmd.setAction(2);
    values.addCmdValues(subCmd);
  }

  /**
   * A TCP size of -1 or action 2 gives a removal. Otherwise the size is written under TCPSIZE.
   */
  private static void generateTcpsize(int tcpsize, ConfigValues values,int action)
  {
    CmdValues subCmd = new CmdValues("ip");
    subCmd.addValue("tcp", "tcp");
    subCmd.addValue("adjust-mss",
                    "adjust-mss");

    if ( (-1 == tcpsize) || (action == 2))
      subCmd.setAction(2);
    else {
      subCmd.addValue("TCPSIZE",String.valueOf(tcpsize));
    }
    values.addCmdValues(subCmd);
  }

  /**
   * Writes nothing for a null or empty zone, which lets callers pass an unset old or new value.
   * The action is passed through.
   */
  private static void generateZoneName(String zoneName,ConfigValues values,int action)
  {
    if(zoneName!=null && zoneName.length()>0)
    {
      CmdValues subcmd = new CmdValues("zone-member");
      subcmd.addValue("security", "security");
      subcmd.addValue("zonename",zoneName);
      subcmd.setAction(action);
      values.addCmdValues(subcmd);
    }
  }

  /**
   * A non-empty name is written with the action given. An empty name with action 2 writes a bare
   * "no crypto map", and with any other action nothing is written.
   */
  static void generateCrypto(String crypto,ConfigValues values,int action)
  {
     CmdValues subcmd = new CmdValues("crypto");
     subcmd.addValue("map","map");
     subcmd.setAction(action);
     if( crypto != null && crypto.length()>0 )
     {
         subcmd.addValue("name",crypto);
     }
     else if(  2 != action )
     {
      return;
     }
     values.addCmdValues(subcmd);
  }

  /**
   * Example: 1 gives "ip nat inside" and 2 gives "ip nat outside". The action is applied as given,
   * so the same direction mapping also holds for a removal.
   */
  private static void generateNat(int nat, ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nat","nat");
    if(nat == 1)
       subcmd.addValue("dir", "inside");

    else
       subcmd.addValue("dir", "outside");
    //to set no command or default command
    subcmd.setAction(action);
    values.addCmdValues(subcmd);
  }


  /**
   * The list name is kept even on removal, so the removal refers to the specific list. The
   * outbound, inspect and IPS generators below follow the same pattern.
   */
  private static void generateIpAccessGroupIn(String ipAccessGroupIn, ConfigValues
                                              values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("access-group","access-group");
    subcmd.addValue("dir", "in");
    subcmd.setAction(action);
    subcmd.addValue("name",ipAccessGroupIn);
    values.addCmdValues(subcmd);
  }

  private static void generateIpAccessGroupOut(String ipAccessGroupOut, ConfigValues
                                               values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("access-group","access-group");
    subcmd.addValue("dir", "out");
    subcmd.setAction(action);
    subcmd.addValue("name",ipAccessGroupOut);
    values.addCmdValues(subcmd);
  }

  private static void generateIpInspectIn(String ipInspectIn, ConfigValues
                                          values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("inspect","inspect");
    subcmd.addValue("dir", "in");
    subcmd.setAction(action);
    subcmd.addValue("name",ipInspectIn);
    values.addCmdValues(subcmd);
  }

  private static void generateIpInspectOut(String ipInspectOut, ConfigValues
                                           values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("inspect","inspect");
    subcmd.addValue("dir", "out");
    subcmd.setAction(action);
    subcmd.addValue("name",ipInspectOut);
    values.addCmdValues(subcmd);
  }

  private static void generateIpIpsIn(String ipIpsIn, ConfigValues
                                      values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ips","ips");
    subcmd.addValue("dir", "in");
    subcmd.setAction(action);
    subcmd.addValue("name",ipIpsIn);
    values.addCmdValues(subcmd);
  }

  private static void generateIpIpsOut(String ipIpsOut, ConfigValues
                                       values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("ips","ips");
    subcmd.addValue("dir", "out");
    subcmd.setAction(action);
    subcmd.addValue("name",ipIpsOut);
    values.addCmdValues(subcmd);
  }

  /**
   * Uses the flag pattern: false or action 2 gives a removal.
   */
  private static void generateVirtualReassembly(boolean vfr, ConfigValues
                                                values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("virtual-reassembly", "virtual-reassembly");
    if((false == vfr) || (action == 2))
      subcmd.setAction(2);
    values.addCmdValues(subcmd);
  }

  /**
   * Adding writes "reverse-path", plus the ACL when it is non-empty, so the ACL must be non-null
   * in that case. The removal omits both.
   */
  private static void generateIpUnicastRPF(boolean ipUnicastRPF, String
                                           ipUnicastRPFAcl, ConfigValues
                                           values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("verify","verify");
    subcmd.addValue("unicast","unicast");
    if( ipUnicastRPF && (action != 2) )
    {
      subcmd.addValue("reverse-path", "reverse-path");
      if(ipUnicastRPFAcl.length() > 0)
      {
        subcmd.addValue("acl", ipUnicastRPFAcl);
      }
      values.addCmdValues(subcmd);
    }
    else
    {
      subcmd.setAction(2);
      values.addCmdValues(subcmd);
    }
  }

  /**
   * The admission name is kept in the command, so a removal names the rule being dropped. The
   * action is passed through.
   */
  private static void generateNAC(String admission, ConfigValues
                                  values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("admission","admission");
    subcmd.addValue("AdName",admission);
    subcmd.setAction(action);
    values.addCmdValues(subcmd);
  }
  /**
   * The group number is kept in the command, and the action is passed through.
   */
  private static void generateBridgeGroup( int bridgeGrp, ConfigValues
                                           values, int action )
  {
    CmdValues subcmd = new CmdValues( "bridge-group" );
    subcmd.addValue( "NUMBER", String.valueOf(bridgeGrp) );
    subcmd.setAction(action);

    values.addCmdValues(subcmd);
  }

 /**
  * The input and output service-policy generators differ only in their direction keyword. Each
  * keeps the policy name so a removal refers to the same policy.
  */
 private static void generateServicePolicyIN(String servicePolicyIN, ConfigValues
                                             values,int action)
  {
    CmdValues subcmd = new CmdValues("service-policy");
    subcmd.addValue("input","input");
    subcmd.addValue("policyName",servicePolicyIN);
    subcmd.setAction(action);
    values.addCmdValues(subcmd);
  }
  private static void generateServicePolicyOut(String servicePolicyOut, ConfigValues
                                               values,int action)
  {
    CmdValues subcmd = new CmdValues("service-policy");
    subcmd.addValue("output","output");
    subcmd.addValue("policyName",servicePolicyOut);
    subcmd.setAction(action);
    values.addCmdValues(subcmd);
  }
  /**
   * Uses the flag pattern: false or action 2 gives a removal. Flow egress below works the same
   * way.
   */
  private static void generateFlowIn(boolean flowIn, ConfigValues
                                     values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("flow","flow");
    subcmd.addValue("ingress","ingress");
    if((false == flowIn) || (action == 2))
      subcmd.setAction(2);
    values.addCmdValues(subcmd);
  }
  private static void generateFlowOut(boolean flowOut, ConfigValues
                                      values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("flow","flow");
    subcmd.addValue("egress","egress");
    if((false == flowOut) || (action == 2))
      subcmd.setAction(2);
    values.addCmdValues(subcmd);
  }
  /**
   * A value of 0 or action 2 gives a removal. Any other value is written with action 1, whatever
   * action was passed in. The other three WCCP generators follow the same rule.
   */
  private static void generateWccpRedirect61In(int wccpRedirect61In, ConfigValues
                                             values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("wccp","wccp");
    subcmd.addValue("mode","61");
    subcmd.addValue("redirect","redirect");
    subcmd.addValue("direction","in");
    if((wccpRedirect61In == 0) || (action == 2))
      subcmd.setAction(2);
    else
        subcmd.setAction(1);
    values.addCmdValues(subcmd);
  }
  private static void generateWccpRedirect61Out(int wccpRedirect61Out, ConfigValues
                                             values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("wccp","wccp");
    subcmd.addValue("mode","61");
    subcmd.addValue("redirect","redirect");
    subcmd.addValue("direction","out");
    if((wccpRedirect61Out == 0) || (action == 2))
      subcmd.setAction(2);
    else
        subcmd.setAction(1);
    values.addCmdValues(subcmd);
  }
  private static void generateWccpRedirect62In(int wccpRedirect62In, ConfigValues
                                             values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("wccp","wccp");
    subcmd.addValue("mode","62");
    subcmd.addValue("redirect","redirect");
    subcmd.addValue("direction","in");
    if((wccpRedirect62In == 0) || (action == 2))
      subcmd.setAction(2);
    else
        subcmd.setAction(1);
    values.addCmdValues(subcmd);
  }
  private static void generateWccpRedirect62Out(int wccpRedirect62Out, ConfigValues
                                             values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("wccp","wccp");
    subcmd.addValue("mode","62");
    subcmd.addValue("redirect","redirect");
    subcmd.addValue("direction","out");
    if((wccpRedirect62Out == 0) || (action == 2))
      subcmd.setAction(2);
    else
        subcmd.setAction(1);
    values.addCmdValues(subcmd);
  }
  /**
   * Example: 1 adds direction in and 2 adds direction out. 0 gives a removal with no direction.
   * Any other non-zero value writes the command with no direction.
   */
  private static void generateWccpRedirectOn(int wccpRedirectOn, ConfigValues
                                             values, int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("wccp", "wccp");
    subcmd.addValue("redirect", "redirect");
    subcmd.addValue("exclude", "exclude");
    if (wccpRedirectOn == 1) {
      subcmd.addValue("direction", "in");
    }
    else if (wccpRedirectOn == 2) {
      subcmd.addValue("direction", "out");
    }
    if ( (wccpRedirectOn == 0) || (action == 2))
      subcmd.setAction(2);
    else
      subcmd.setAction(1);
    values.addCmdValues(subcmd);
  }

  /**
   * Written as an add when fair-queue is on and the action is not 2. Otherwise it is a removal.
   */
  private static void generateFairQueue(boolean fairQueue , ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("fair-queue");
   if((false == fairQueue) || (action == 2))
   {
    subcmd.setAction(2);
   }
    values.addCmdValues(subcmd);
  }

  /**
   * The action is set explicitly in both cases: 1 when enabled and not removing, and 2 otherwise.
   */
  private static void generateNbarEnabled(boolean nbarEnabled , ConfigValues values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("nbar","nbar");
    subcmd.addValue("protocol-discovery","protocol-discovery");
    if((true == nbarEnabled) && (action !=2))
    {
      subcmd.setAction(1);
    }
    else
    {
      subcmd.setAction(2);
    }
    values.addCmdValues(subcmd);
  }

  /**
   * The action that takes effect is the caller's, because it is applied last.
   */
  private static void generateHelperAddress(String addr,ConfigValues values,int action)
   {
       CmdValues helperSubcmd = new CmdValues("ip");
       helperSubcmd.addValue("helper-address", "helper-address" );
       helperSubcmd.addValue("helperAddress", addr);
       helperSubcmd.setAction(1);
       helperSubcmd.setAction(action);
       values.addCmdValues(helperSubcmd);
   }

   /**
    * The NHS address is kept in the command, so removing one entry leaves the others in place.
    */
   private static void generateNhrpNHS(String addr,ConfigValues values,int action)
   {
       CmdValues nhscmd = new CmdValues("ip");
       nhscmd.addValue("nhrp", "nhrp" );
       nhscmd.addValue("nhs", "nhs" );
       nhscmd.addValue("NHS", addr);
       nhscmd.setAction(action);
       values.addCmdValues(nhscmd);
   }
  /**
   * The AS number is written through toString, so obj must be non-null. generateNHSelf below works
   * the same way.
   */
  private static void generateEigrpSplitHorizon( Integer obj, ConfigValues values, int action )
  {
      CmdValues nhscmd = new CmdValues("ip");
      nhscmd.addValue("split-horizon", "split-horizon");
      nhscmd.addValue("eigrp", "eigrp");
      nhscmd.addValue("ASNumber", obj.toString());
      nhscmd.setAction(action);
      values.addCmdValues(nhscmd);
  }
  private static void generateNHSelf( Integer obj, ConfigValues values, int action )
  {
      CmdValues nhscmd = new CmdValues("ip");
      nhscmd.addValue("next-hop-self", "next-hop-self");
      nhscmd.addValue("eigrp", "eigrp");
      nhscmd.addValue("ASNumber", obj.toString());
      nhscmd.setAction(action);
      values.addCmdValues(nhscmd);
  }
  /**
   * Example: false gives action 2. true with action 1 gives action 1. Any action of 2 gives 2.
   */
  private static void generateRipSplitHorizon( boolean ripSplitHorizon, ConfigValues
                                               values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("split-horizon", "split-horizon");
    subcmd.setAction(((false == ripSplitHorizon) || (action == 2)) ? 2 : action);
    values.addCmdValues(subcmd);
  }

  /**
   * When adding, the track command is followed by "shutdown" and then "no shutdown". A removal
   * queues only the track command.
   */
  private static void generateIpDHCPTrackObjNo(int ipDHCPTrackObjNo, ConfigValues
                                               values,int action)
  {
    CmdValues subcmd = new CmdValues("ip");
    subcmd.addValue("dhcp","dhcp");
    subcmd.addValue("client", "client");
    subcmd.addValue("route", "route");
    subcmd.addValue("track", "track");
    subcmd.setAction(action);
    subcmd.addValue("dhcpTrackObjectNo",String.valueOf(ipDHCPTrackObjNo));
    values.addCmdValues(subcmd);
    if(action !=2)
    {
      generateShutNoShutCmds(values);
    }
  }

  /**
   * "shutdown" comes first, so the interface ends up enabled; in the reverse order it would be
   * left shut down.
   */
  private static void generateShutNoShutCmds(ConfigValues cv)
  {
      CmdValues cmd = new CmdValues("shutdown");
      cmd.setAction(1);
      cv.addCmdValues(cmd);
      cmd = new CmdValues("shutdown");
      cmd.setAction(2);
      cv.addCmdValues(cmd);
  }
   /**
    * The mode is added only when not removing and the mode is non-empty, and the ACL number only
    * when it is non-zero. A removal writes just "ids-service-module monitoring", with action 2.
    */
   private static void generateIDSMonitoring(InterfaceBase intf, ConfigValues values,int action)
    {
        CmdValues subcmd = new CmdValues("ids-service-module");
        subcmd.addValue("monitoring","monitoring");
        if(action !=2 && ! intf.getMonitoringMode().equalsIgnoreCase(""))
        {
           subcmd.addValue("mode",intf.getMonitoringMode());
           if(intf.getIpsModuleAclNo()!=0)
           {
              subcmd.addValue("access-list","access-list");
              subcmd.addValue("ACLNumber", intf.getIpsModuleAclNo()+"");
           }
       }
        subcmd.setAction(action);
        values.addCmdValues(subcmd);
    }

   /**
    * Writes the value under HoldPeriod. setAction is never called, so the command keeps the action
    * CmdValues starts with, and the three generators below behave the same way.
    */
   private static void generateM_nHoldPeriod( int m_nHoldPeriod, ConfigValues values, int action )
  {
    CmdValues subcmd = new CmdValues("eou");
    subcmd.addValue("timeout", "timeout");
    subcmd.addValue("hold-period", "hold-period");
    subcmd.addValue("HoldPeriod", Integer.toString(m_nHoldPeriod));
    values.addCmdValues(subcmd);
  }

   private static void generateM_nRevalidate( int m_nRevalidate, ConfigValues values, int action )
  {
    CmdValues subcmd = new CmdValues("eou");
    subcmd.addValue("timeout", "timeout");
    subcmd.addValue("revalidation", "revalidation");
    subcmd.addValue("Revalidation", Integer.toString(m_nRevalidate));
    values.addCmdValues(subcmd);
  }

   private static void generateM_nRetransmit( int m_nRetransmit, ConfigValues values, int action )
  {
    CmdValues subcmd = new CmdValues("eou");
    subcmd.addValue("timeout", "timeout");
    subcmd.addValue("retransmit", "retransmit");
    subcmd.addValue("Retransmit", Integer.toString(m_nRetransmit));
    values.addCmdValues(subcmd);
  }

   private static void generateM_nStatusQuery( int m_nStatusQuery, ConfigValues values, int action )
  {
    CmdValues subcmd = new CmdValues("eou");
    subcmd.addValue("timeout", "timeout");
    subcmd.addValue("status-query", "status-query");
    subcmd.addValue("StatusQuery", Integer.toString(m_nStatusQuery));
    values.addCmdValues(subcmd);
  }

    /**
     * Builds "ip ospf dead-interval" in its removal form with no value. The OSPF interval
     * generators queue it before their own command.
     */
    private static CmdValues generateNoOSPFFastHello()
    {
      CmdValues cmd = new CmdValues("ip");
      cmd.addValue("ospf", "ospf");
      cmd.addValue("dead-interval", "dead-interval");
      cmd.setAction(2);
      return cmd;
    }

  // returns 1 to add, 2 to remove the dhcp client dns update command, -1 if nothing is needed
  public static int isDDNSDHCPCmdRequired(InterfaceBase intf, boolean isModify) throws ChangesetProcessException
  {
    if(intf.isDdnsDHCPCmdReqd())
    {
       if(intf.getIpAddress() == null)
          return 2;
       if(intf.getIpAddress().getAddressType() == 1)
       //ip dhcp client update dns server none
       {
         if(intf.getDdnsMethod()!=null && intf.getDdnsMethod().length()>0)
           return 1;
         else
           return 2;
       }
       else if(intf.getIpAddress().getAddressType() != 1)
       //no ip dhcp client update dns server none
       {
         return 2;
       }
    }
    else
    {
      if(intf.getDdnsMethod() != null && intf.getDdnsMethod().length()>0)
      {
         if(isModify)
         {
          // Uses the first IPADDRESS changeset found. Without one, both values stay null and the
          // method returns -1.
          IfIPAddress backupIpAddr = null, _ipAddr = null;
          Changeset[] changes = ChangesetUtil.getChangeset(intf);
          for (Changeset change : changes)
          {
            if(change.getAttrId() == InterfaceBase.ATTRIBUTE.IPADDRESS.ordinal()){
            backupIpAddr = (IfIPAddress)change.getOldValue();
            _ipAddr = (IfIPAddress) change.getNewValue();
            break;
          }
          }//for
          if(backupIpAddr !=null  && _ipAddr != null)
          {
             // Example: an address type changing from 2 to 1 returns 1, and one changing from 1 to
             // 2 returns 2. When both sides are 1, or both are other than 1, the method returns
             // -1.
             if(_ipAddr.getAddressType() == 1 && backupIpAddr.getAddressType() != 1)
             //add ip dhcp client update method
               return 1;
             else if(backupIpAddr.getAddressType() == 1 && _ipAddr.getAddressType() != 1)
             //remove: no ip dhcp client update dns server
               return 2;

          }
       }
      }
    }
    // Also reached when the flag is clear and the method is empty, and on every non-modify call
    // where the flag is clear.
    return -1;
  }
}
