package com.cisco.nm.lib.cmdsvc;

import com.cisco.nm.dice.daa.DAARepositoryIf;

import java.util.Stack;

/**
 * Stand-in for the command-service library (its core is not in the repository): the input and
 * working state of one run of the AuthStateMachine: a login (no command), or a command that asks
 * for credentials such as "enable" (_isEnable) or a session into a blade.
 */
public class AuthData {
    Session _session;
    /** the states passed through, last on top */
    Stack _states = new Stack();
    AuthState _initState = AuthState.Connected;
    Platform _initialPlatform;
    Platform _targetPlatform;
    boolean _isEnable;
    int _privLevel;

    String _id;
    DAARepositoryIf _repository;
    int _maxAttempts;
    /** the command to (re)send at the start of an attempt, or null for a login */
    String _cmd;
    boolean _cmdPending;
    int _tries = 0;
    int _userPrompts = 0;
    int _passPrompts = 0;

    AuthData(Session session, String id, DAARepositoryIf repository, int maxAttempts, String cmd,
             boolean isEnable, int privLevel, Platform initialPlatform, Platform targetPlatform) {
        _session = session;
        _id = id;
        _repository = repository;
        _maxAttempts = maxAttempts;
        _cmd = cmd;
        _cmdPending = cmd != null;
        _isEnable = isEnable;
        _privLevel = privLevel;
        _initialPlatform = initialPlatform;
        _targetPlatform = targetPlatform;
    }

    public String toString() {
        return "AuthData[id=" + _id + ", cmd=" + _cmd + ", enable=" + _isEnable + ", privLevel=" + _privLevel
            + ", initial=" + _initialPlatform + ", target=" + _targetPlatform + "]";
    }
}
