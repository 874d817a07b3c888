package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.dice.daa.DAA;
import com.cisco.nm.dice.daa.DAARepositoryIf;
import com.cisco.nm.dice.daa.DAAType;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Stack;

/**
 * Stand-in for the command-service library (its core is not in the repository): runs commands on
 * one device over telnet (port 23) or SSH2 (port 22). connect logs in with the credentials stored
 * for the device id in the DAA repository, enables when an enable password is stored and turns
 * paging off. The transport timeout bounds the wait for each piece of output; deliver allows each
 * command the longer of it and the deliver timeout.
 */
public class CmdSvc {
    private static final int MAX_ATTEMPTS = 3;

    private final Protocol protocol;
    private final InetAddress ip;
    private final Platform platform;
    private DAARepositoryIf repository;
    private Session session;
    private long transportTimeout = 30000;
    private long deliverTimeout = 10000;
    private final Stack submodePrompts = new Stack();

    CmdSvc(Protocol protocol, InetAddress ip, Platform platform) {
        this.protocol = protocol;
        this.ip = ip;
        this.platform = platform;
    }

    /** true if this build can use SSH (the SSH library is present) */
    public static boolean isK9() {
        try {
            Class.forName("ch.ethz.ssh2.Connection");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void setDAARepository(DAARepositoryIf repository) {
        this.repository = repository;
    }

    public void connect(String id) throws CmdSvcException, AuthException {
        try {
            if (protocol == Protocol.TELNET)
                session = Session.telnet(ip, protocol.port, (int) transportTimeout);
            else if (protocol == Protocol.SSH2)
                session = Session.ssh2(ip, protocol.port, value(id, DAAType.PRIMARY_USERNAME),
                    value(id, DAAType.PRIMARY_PASSWORD), (int) transportTimeout);
            else
                throw new CmdSvcException("Protocol " + protocol + " is not supported");
            AuthStateMachine.instance().cycle(new AuthData(session, id, repository, MAX_ATTEMPTS, null,
                false, 0, platform, platform));
            String enablePassword = value(id, DAAType.ENABLE_PASSWORD);
            if (platform.getPrivLevel(session) < 15 && enablePassword != null && enablePassword.length() > 0
                && !platform.enable(session, 15, id, repository, MAX_ATTEMPTS))
                throw new AuthException("Failed credentials: Unable to enter enabled mode on " + platform);
            platform.setTerm(session);
        } catch (IOException e) {
            drop();
            throw new CmdSvcException(e);
        } catch (CmdSvcException e) {
            drop();
            throw e;
        } catch (AuthException e) {
            drop();
            throw e;
        }
    }

    private String value(String id, DAAType type) {
        DAA daa = repository == null ? null : repository.getAttr(id, type);
        return daa == null ? null : daa.getValue();
    }

    private Session session() throws CmdSvcException {
        if (session == null)
            throw new CmdSvcException("Not connected");
        return session;
    }

    public Response send(String cmd) throws CmdSvcException {
        return send(cmd, null);
    }

    /** sends the command, answering the prompts it raises through the handler */
    public Response send(String cmd, PromptHandler handler) throws CmdSvcException {
        try {
            return session().send(cmd, handler, (int) transportTimeout);
        } catch (IOException e) {
            throw new CmdSvcException(e);
        }
    }

    /** sends the commands one after another */
    public Response[] quickSend(CliCmd[] cmds) throws CmdSvcException {
        Response[] r = new Response[cmds.length];
        for (int i = 0; i < cmds.length; i++)
            r[i] = send(cmds[i].getCmd());
        return r;
    }

    /** sends each element line by line; one response per element, its lines' outputs joined */
    public Response[] deliver(String[] cmds) throws CmdSvcException {
        int t = (int) Math.max(transportTimeout, deliverTimeout);
        Response[] r = new Response[cmds.length];
        try {
            for (int i = 0; i < cmds.length; i++) {
                StringBuffer out = new StringBuffer();
                String[] lines = cmds[i] == null ? new String[0] : cmds[i].split("\n");
                for (int j = 0; j < lines.length; j++)
                    out.append(session().send(lines[j], null, t).data);
                r[i] = new Response(cmds[i], out.toString());
            }
        } catch (IOException e) {
            throw new CmdSvcException(e);
        }
        return r;
    }

    /** sends a command that enters a submode (such as "config t") and takes its prompt */
    public void enterSubmode(String cmd) throws CmdSvcException {
        Session s = session();
        String before = s._prompt;
        send(cmd);
        s.tune();
        if (s._prompt == null || s._prompt.equals(before)) {
            s.setPrompt(before);
            throw new CmdSvcException("Command '" + cmd + "' did not enter a submode");
        }
        submodePrompts.push(before);
    }

    /** leaves the last submode entered, unless the commands sent in it already left it (their own "exit" or "end") */
    public void exitSubmode() throws CmdSvcException {
        if (submodePrompts.isEmpty())
            throw new CmdSvcException("Not in a submode");
        String before = (String) submodePrompts.pop();
        session().tune();
        String now = session()._prompt;
        if (now == null || !mode(now).equals(mode(before)))
            send("exit");
        session().setPrompt(before);
    }

    /** the mode part of a prompt: "(config)#" of "R1(config)#", "#" of "R1#" */
    private static String mode(String prompt) {
        return prompt.indexOf('(') < 0 ? prompt.substring(prompt.length() - 1) : prompt.substring(prompt.indexOf('('));
    }

    public long getTransportTimeout() {
        return transportTimeout;
    }

    public void setTransportTimeout(long timeout) {
        transportTimeout = timeout;
        if (session != null)
            session.setTimeout((int) timeout);
    }

    public long getDeliverTimeout() {
        return deliverTimeout;
    }

    public void setDeliverTimeout(long timeout) {
        deliverTimeout = timeout;
    }

    /** logs out and closes the connection */
    public void close() throws CmdSvcException {
        if (session == null)
            return;
        try {
            session.rawWrite("exit" + session.NL);
        } catch (IOException e) {
            throw new CmdSvcException(e);
        } finally {
            drop();
        }
    }

    private void drop() {
        if (session != null) {
            session.close();
            session = null;
        }
    }
}
