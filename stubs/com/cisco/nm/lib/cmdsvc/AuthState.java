package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.dice.daa.DAA;
import com.cisco.nm.dice.daa.DAAType;
import com.cisco.nm.dice.daa.DAAUsageState;
import com.cisco.nm.lib.cmdsvc.common.LogWrapper;

import java.io.IOException;

/**
 * Stand-in for the command-service library (its core is not in the repository): the states of the
 * AuthStateMachine. Connected reads the device output up to a user name prompt (AskUser), a
 * password prompt (AskPass) or the device prompt; at the device prompt a login is a Success, and a
 * credential command (enable, blade session) is checked by Verify. Each attempt may see each
 * credential prompt at most once per allowed attempt before the run is Failed.
 */
public abstract class AuthState {

    protected LogWrapper log;
    private final String name;

    protected AuthState(String name) {
        this.name = name;
    }

    abstract AuthState process(AuthData data) throws CmdSvcException, AuthException;

    public String toString() {
        return name;
    }

    public static final AuthState Connected = new AuthState("Connected") {
        AuthState process(AuthData data) throws CmdSvcException {
            Session session = data._session;
            Platform platform = data._targetPlatform;
            try {
                if (data._cmdPending) {
                    data._cmdPending = false;
                    session.rawWrite(data._cmd + session.NL);
                }
                StringBuffer acc = new StringBuffer();
                while (true) {
                    acc.append(session.read());
                    String out = Session.rtrim(acc.toString());
                    if (endsWithAny(out, platform._userPrompts))
                        return AskUser;
                    if (endsWithAny(out, platform._passPrompts))
                        return AskPass;
                    if (Session.isPromptLike(Session.lastLine(out)) && (data._cmd == null || !out.endsWith(data._cmd)))
                        break;
                }
                if (data._cmd == null) {
                    session.setPrompt(Session.lastLine(acc.toString()));
                    return Success;
                }
                return Verify;
            } catch (IOException e) {
                // a device that hangs up after refused credentials
                if (devAskedForCred(data) && !(e instanceof java.net.SocketTimeoutException))
                    return fail(data);
                throw new CmdSvcException(e);
            }
        }
    };

    public static final AuthState AskUser = new AuthState("AskUser") {
        AuthState process(AuthData data) throws CmdSvcException {
            if (data._userPrompts++ >= data._maxAttempts)
                return fail(data);
            return answer(data, DAAType.PRIMARY_USERNAME);
        }
    };

    public static final AuthState AskPass = new AuthState("AskPass") {
        AuthState process(AuthData data) throws CmdSvcException {
            if (data._passPrompts++ >= data._maxAttempts)
                return fail(data);
            return answer(data, data._isEnable ? DAAType.ENABLE_PASSWORD : DAAType.PRIMARY_PASSWORD);
        }
    };

    public static final AuthState Verify = new AuthStateVerify("Verify");

    public static final AuthState Success = new AuthState("Success") {
        AuthState process(AuthData data) {
            setDAAState(data, DAAUsageState.SUCCEEDED);
            return this;
        }
    };

    public static final AuthState Failed = new AuthState("Failed") {
        AuthState process(AuthData data) {
            return this;
        }
    };

    private static boolean endsWithAny(String out, String[] prompts) {
        for (int i = 0; prompts != null && i < prompts.length; i++)
            if (out.endsWith(Session.rtrim(prompts[i])))
                return true;
        return false;
    }

    AuthState fail(AuthData data) {
        setDAAState(data, DAAUsageState.FAILED);
        return Failed;
    }

    private static AuthState answer(AuthData data, DAAType type) throws CmdSvcException {
        DAA daa = data._repository == null ? null : data._repository.getAttr(data._id, type);
        String value = daa == null || daa.getValue() == null ? "" : daa.getValue();
        try {
            data._session.rawWrite(value + data._session.NL);
        } catch (IOException e) {
            throw new CmdSvcException(e);
        }
        return Connected;
    }

    /** marks the credentials of this run with the state */
    void setDAAState(AuthData data, DAAUsageState state) {
        if (data._repository == null)
            return;
        DAAType[] types = data._isEnable ? new DAAType[] { DAAType.ENABLE_PASSWORD }
            : new DAAType[] { DAAType.PRIMARY_USERNAME, DAAType.PRIMARY_PASSWORD };
        for (int i = 0; i < types.length; i++) {
            DAA daa = data._repository.getAttr(data._id, types[i]);
            if (daa != null)
                daa.setUsageState(state);
        }
    }

    /** true if the device asked for a user name or password during this run */
    boolean devAskedForCred(AuthData data) {
        return data._states.contains(AskUser) || data._states.contains(AskPass);
    }

    /** counts a failed attempt; true once no attempt is left, else the command is sent again */
    boolean incrementTriesExceeded(AuthData data) {
        if (++data._tries >= data._maxAttempts)
            return true;
        data._cmdPending = data._cmd != null;
        return false;
    }
}
