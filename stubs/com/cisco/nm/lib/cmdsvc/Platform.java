package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.dice.daa.DAARepositoryIf;

import java.io.IOException;
import java.util.Vector;

/**
 * Stand-in for the command-service library (its core is not in the repository): the kind of
 * device a session talks to (IOS, Linux; subclasses such as CatOSPlatform register themselves):
 * its login prompts, how to raise and lower the privilege, how to set up the terminal, and a
 * command whose answer identifies it.
 */
public class Platform {

    private static final Vector platforms = new Vector();

    public static final Platform IOS = new Platform("IOS", new String[] { "Username: ", "login: " },
        new String[] { "Password: " }, new String[] { "show version | include IOS", "IOS" },
        "enable", "disable", "terminal length 0", 1);

    public static final Platform LINUX = new Platform("Linux", new String[] { "login: " },
        new String[] { "Password: ", "password: " }, new String[] { "uname -s", "Linux" },
        "su", "exit", null, 0);

    protected String[] _userPrompts;
    protected String[] _passPrompts;

    private final String name;
    private String[] uniqueCmdResponse;
    private String enableCmd;
    private String disableCmd;
    private String termCmd;
    private int userLevel;

    protected Platform(String name) {
        this.name = name;
    }

    private Platform(String name, String[] userPrompts, String[] passPrompts, String[] uniqueCmdResponse,
                     String enableCmd, String disableCmd, String termCmd, int userLevel) {
        this(name);
        _userPrompts = userPrompts;
        _passPrompts = passPrompts;
        this.uniqueCmdResponse = uniqueCmdResponse;
        this.enableCmd = enableCmd;
        this.disableCmd = disableCmd;
        this.termCmd = termCmd;
        this.userLevel = userLevel;
        register(this);
    }

    protected static void register(Platform p) {
        platforms.add(p);
    }

    /** the registered platform the session is on, or null */
    public static Platform discover(Session session) throws IOException, CmdSvcException {
        for (int i = 0; i < platforms.size(); i++) {
            Platform p = (Platform) platforms.get(i);
            if (p.isCurrentPlatform(session))
                return p;
        }
        return null;
    }

    /** opens a session from the current device into another (a blade) with cmd */
    public boolean bladeSession(Session session, String cmd, String id, DAARepositoryIf repository,
                                int maxAttempts, Platform initialPlatform) throws IOException, CmdSvcException {
        return defaultBladeSession(session, cmd, id, repository, maxAttempts, initialPlatform, this);
    }

    /** raises the privilege to privLevel, giving the enable password when asked */
    public boolean enable(Session session, int privLevel, String id, DAARepositoryIf repository, int maxAttempts)
        throws IOException, CmdSvcException {
        String cmd = privLevel == 15 || !"enable".equals(enableCmd) ? enableCmd : enableCmd + " " + privLevel;
        return defaultEnable(session, cmd, privLevel, id, repository, maxAttempts, this);
    }

    public void disable(Session session, int previousLevel) throws CmdSvcException {
        try {
            session.write(disableCmd + session.NL);
        } catch (IOException e) {
            throw new CmdSvcException(e);
        }
        session.tune();
    }

    /** 15 at a privileged prompt (ending in '#'), else the user level */
    public int getPrivLevel(Session session) throws IOException, CmdSvcException {
        if (session._prompt != null && session._prompt.endsWith("#"))
            return 15;
        return userLevel;
    }

    /** turns paging off */
    public void setTerm(Session session) throws IOException, CmdSvcException {
        if (termCmd != null)
            session.send(termCmd);
    }

    /** terminal settings once privileged; none needed here */
    public void setTermEnable(Session session) throws IOException, CmdSvcException {
    }

    public boolean isCurrentPlatform(Session session) throws IOException, CmdSvcException {
        return testUniqueCmdResponse(session, uniqueCmdResponse);
    }

    public String toString() {
        return name;
    }

    protected static boolean defaultBladeSession(Session session, String cmd, String id,
                                                 DAARepositoryIf repository, int maxAttempts,
                                                 Platform initialPlatform, Platform targetPlatform)
        throws IOException, CmdSvcException {
        return runAuth(new AuthData(session, id, repository, maxAttempts, cmd, false, 0,
            initialPlatform, targetPlatform));
    }

    protected static boolean defaultEnable(Session session, String cmd, int privLevel, String id,
                                           DAARepositoryIf repository, int maxAttempts, Platform platform)
        throws IOException, CmdSvcException {
        return runAuth(new AuthData(session, id, repository, maxAttempts, cmd, true, privLevel,
            platform, platform));
    }

    private static boolean runAuth(AuthData data) throws CmdSvcException {
        try {
            return AuthStateMachine.instance().cycle(data);
        } catch (AuthException e) {
            return false;
        }
    }

    /** sends cmdResponse[0] and tells whether its output holds cmdResponse[1] */
    protected static boolean testUniqueCmdResponse(Session session, String[] cmdResponse)
        throws IOException, CmdSvcException {
        Response r = session.send(cmdResponse[0]);
        return r.data != null && r.data.indexOf(cmdResponse[1]) != -1;
    }
}
