/*
 * Describes one interactive command exchange: the command to send, a wait time, a delay, and an
 * ordered list of expected-reply and response pairs with retry counts. Each setReplyPair call
 * appends both a pair and its response to cliToExecuted, so the two lists match index for index
 * while nothing else changes cliToExecuted. Getters return the internal lists themselves, so
 * changes made through them change this object.
 */
package com.cisco.cp.common.transport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractiveCommandValues implements Serializable {
    private String command;

    private int maxWaitingTime;

    private ArrayList<CommandReplyPair> expectPairList;

    private long delay;

    private List<String> commandToExecuted;

    private List<String> cliToExecuted;

    /**
     * Shared by every instance through getPrompts; writing an element changes the prompts all
     * instances report.
     */
    public static final String[] MODULE_PROMPTS = { ">", "#" };

    private boolean isReadResponseRequired = true;

    /**
     * Static and not final, so one assignment changes it for every instance.
     */
    public static boolean MODULE_CONNECTION_CHECK_REQUIRED = true;

    public boolean isReadResponseRequired() {
        return isReadResponseRequired;
    }

    public void setReadResponseRequired( boolean isReadResponseRequired ) {
        this.isReadResponseRequired = isReadResponseRequired;
    }

    public InteractiveCommandValues() {
        expectPairList = new ArrayList<CommandReplyPair>();
        commandToExecuted = new ArrayList<String>();
        cliToExecuted = new ArrayList<String>();
    }

    public void setCommand( String command ) {
        this.command = command;
    }

    /**
     * Stays 0 until set; no unit or range is checked here.
     */
    public int getMaxWaitingTime() {
        return maxWaitingTime;
    }

    public void setMaxWaitingTime( int maxWaitingTime ) {
        this.maxWaitingTime = maxWaitingTime;
    }

    /**
     * The reply array is stored as given, and retry is kept without any range check.
     */
    public void setReplyPair( String[] reply, String respond, int retry ) {
        CommandReplyPair command = new CommandReplyPair( reply, respond, retry );
        expectPairList.add( command );
        this.cliToExecuted.add( respond );
    }

    public ArrayList getExpectPairList() {
        return expectPairList;
    }

    /**
     * Not a static nested class, so each pair holds a reference to the InteractiveCommandValues
     * that made it, and serializing a pair serializes that owner too.
     */
    public class CommandReplyPair implements Serializable {
        String[] reply;

        String respond;

        int retry;

        CommandReplyPair(String[] reply, String respond, int retry) {
            this.reply = reply;
            this.respond = respond;
            this.retry = retry;
        }

        public String[] getReply() {
            return reply;
        }

        public String getRespond() {
            return respond;
        }

        public int getRetry() {
            return retry;
        }
    }

    /**
     * @return the delay
     */
    public long getDelay() {
        return delay;
    }

    /**
     * @param delay the delay to set
     */
    public void setDelay( long delay ) {
        this.delay = delay;
    }

    /**
     * @return the command
     */
    public String getCommand() {
        return command;
    }

    /**
     * @return the commandToExecuted
     */
    public List<String> getCommandToExecuted() {
        return commandToExecuted;
    }

    /**
     * @return cliToExecuted commands after respond
     */
    public List<String> getCliToExecuted() {
        return cliToExecuted;
    }
    
    /**
     * Appends after the commands already held instead of replacing them; a null list throws
     * NullPointerException at the loop.
     */
    public void setCommandToExecuted( List<String> commands ) {
        for ( String command : commands ) {
            this.commandToExecuted.add( command );
        }
    }

    public void setCommandToExecuted( String command ) {
        this.commandToExecuted.add( command );
    }

    public String[] getPrompts() {
        return MODULE_PROMPTS;
    }
    
    /**
     * Only the session command is shown; the wait time, delay, pairs and lists are left out.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "Interactive Command Object :: Session Command = " + this.command );

        return buffer.toString();
    }
}
