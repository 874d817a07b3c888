/*
 * For the user account carried by the command, rebuilds the CLI line command string on each
 * overlay or call-waiting line. The string is the line number, a one-letter ring or type code,
 * then the tags of the line's extensions separated by commas. Example: number 2, overlay, no
 * stored command, extension tags 10 and 11 gives "2o10,11", with tag order following the set's
 * iteration. An overlay or call-waiting line that already has a line command keeps it, unless an
 * earlier-tested flag such as beep ring is set.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ExtensionLineCreateUpdateRule extends BusinessLogicTask
{

    /**
     * Despite the name, its managed resource is cast to CPUserAccount.
     */
    private AbstractCommand extensionCommand = null;

    public ExtensionLineCreateUpdateRule (AbstractCommand extensionCommand) throws BusinessLogicException
    {
        this.extensionCommand = extensionCommand;
    }

    public ExtensionLineCreateUpdateRule (CPLogger logger) throws BusinessLogicException
    {
        super(logger);
    }

    public ExtensionLineCreateUpdateRule (CPLogger cpLogger,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine)
    {
        super(cpLogger, cmdList, cpRuleEngine);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
     */
    @Override
    protected void runBusinessLogic () throws CPException
    {
        createLineCommand();
    }

    private void createLineCommand() throws CPException
    {

            CPUserAccount userAccount = (CPUserAccount)extensionCommand.getManagedResource();
            Set lines = userAccount.getLines();
            if(lines != null && lines.size() > 0)
            {
                Iterator it = lines.iterator();
                while(it.hasNext()){
                    ExtensionLine extLine = (ExtensionLine)it.next();
                    // Lines of other types keep their line command as it is.
                    if (extLine.isOverlay() || extLine.isCallWaiting()) {
                        extLine.setLineCommand(getCLIRepresentationofLine(extLine));
                    }
                }
            }

    }

    /**
     * Flags are tested in a fixed order and the first true one picks the letter; ':' is used when
     * none is set.
     */
    private String getCLIRepresentationofLine(ExtensionLine line) {
        StringBuffer buf = new StringBuffer();
        buf.append(line.getNumber());
        if (line.isBeepRing()) {
            buf.append("b");
        } else if (line.isFeatureRing()) {
            buf.append("f");
        } else if (line.isSilentRing()) {
            buf.append("s");
        } else if (line.isMonitorLine()) {
            buf.append("m");
        } else if (line.isOverlay()) {
            if (line.getLineCommand() != null) {
                return line.getLineCommand();
            }
            buf.append("o");
        } else if (line.isCallWaiting()) {
            if (line.getLineCommand() != null) {
                return line.getLineCommand();
            }
            buf.append("c");
        } else if (line.isWatchLine()) {
            buf.append("w");
        } else if (line.isXpansion()) {
            buf.append("x");
        } else {
            buf.append(":");
        }
        boolean firstDn = true;
        Set extensions = line.getExtensions();
        if(extensions != null && extensions.size() > 0)
        {
            for (Object extnObj : extensions){
                if (firstDn == false) {
                    buf.append(",");
                }
                Extension extn = (Extension)extnObj;
                buf.append(extn.getTag());
                firstDn = false;
            }
            // The set is non-empty here, so the loop runs at least once and firstDn is always
            // false, returning the built string.
            return firstDn?"":buf.toString();
        }
        // With no extensions the result is null, which sets the line command to null in
        // createLineCommand.
        return null;
    }




}
