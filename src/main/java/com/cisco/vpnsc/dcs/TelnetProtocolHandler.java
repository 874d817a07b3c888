package com.cisco.vpnsc.dcs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Telnet option negotiation (RFC 854). Bytes read from the connection are handed to inputfeed();
 * negotiate() strips the IAC sequences from them, answers the server's requests through write(),
 * and returns the plain data. The terminal accepts the server's ECHO and SUPPRESS-GO-AHEAD, offers
 * its terminal type, and refuses every other option.
 */
public abstract class TelnetProtocolHandler {

    private static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250,
            SE = 240, EOR = 239;
    private static final int OPT_ECHO = 1, OPT_SGA = 3, OPT_TTYPE = 24;
    private static final int TTYPE_IS = 0, TTYPE_SEND = 1;
    private static final String TERMINAL_TYPE = "VT100";

    /** Parser states: plain data, after IAC, after IAC and a verb, inside SB, after IAC inside SB */
    private static final int STATE_DATA = 0, STATE_IAC = 1, STATE_OPT = 2, STATE_SB = 3, STATE_SB_IAC = 4;

    private byte[] input = new byte[0];
    private int inputPos = 0;
    private int state = STATE_DATA;
    private int verb = 0;
    private ByteArrayOutputStream subneg = new ByteArrayOutputStream();
    /** Options already answered, so that a repeated request is not answered again */
    private boolean[] doSent = new boolean[256], dontSent = new boolean[256];
    private boolean[] willSent = new boolean[256], wontSent = new boolean[256];

    /** Sends bytes to the connection. */
    protected abstract void write(byte[] b) throws IOException;

    /** Reads plain data from the connection. */
    protected abstract int read(byte[] b) throws IOException;

    /** Called on IAC EOR. */
    public abstract void notifyEndOfRecord();

    /** Forgets all input and option state, as for a new connection. */
    public void reset() {
        input = new byte[0];
        inputPos = 0;
        state = STATE_DATA;
        subneg.reset();
        doSent = new boolean[256];
        dontSent = new boolean[256];
        willSent = new boolean[256];
        wontSent = new boolean[256];
    }

    /** Queues len bytes of b, as read from the connection, for negotiate(). */
    public void inputfeed(byte[] b, int len) {
        byte[] rest = new byte[input.length - inputPos + len];
        System.arraycopy(input, inputPos, rest, 0, input.length - inputPos);
        System.arraycopy(b, 0, rest, input.length - inputPos, len);
        input = rest;
        inputPos = 0;
    }

    /**
     * Works through the queued input. Returns the number of data bytes put in buf (above 0), or -1
     * when the queued input is used up without data, so that more must be read.
     */
    public int negotiate(byte[] buf) throws IOException {
        int n = 0;
        while (inputPos < input.length && n < buf.length) {
            int c = input[inputPos++] & 0xff;
            switch (state) {
            case STATE_DATA:
                if (c == IAC) {
                    state = STATE_IAC;
                } else {
                    buf[n++] = (byte) c;
                }
                break;
            case STATE_IAC:
                state = STATE_DATA;
                if (c == IAC) {
                    buf[n++] = (byte) c;
                } else if (c == DO || c == DONT || c == WILL || c == WONT) {
                    verb = c;
                    state = STATE_OPT;
                } else if (c == SB) {
                    subneg.reset();
                    state = STATE_SB;
                } else if (c == EOR) {
                    notifyEndOfRecord();
                }
                break;
            case STATE_OPT:
                state = STATE_DATA;
                answer(verb, c);
                break;
            case STATE_SB:
                if (c == IAC) {
                    state = STATE_SB_IAC;
                } else {
                    subneg.write(c);
                }
                break;
            case STATE_SB_IAC:
                if (c == SE) {
                    state = STATE_DATA;
                    subnegotiation(subneg.toByteArray());
                } else {
                    subneg.write(c);
                    state = STATE_SB;
                }
                break;
            }
        }
        return (n > 0) ? n : -1;
    }

    private void answer(int request, int option) throws IOException {
        switch (request) {
        case WILL:
            if (option == OPT_ECHO || option == OPT_SGA) {
                send(doSent, dontSent, DO, option);
            } else {
                send(dontSent, doSent, DONT, option);
            }
            break;
        case WONT:
            send(dontSent, doSent, DONT, option);
            break;
        case DO:
            if (option == OPT_TTYPE) {
                send(willSent, wontSent, WILL, option);
            } else {
                send(wontSent, willSent, WONT, option);
            }
            break;
        case DONT:
            send(wontSent, willSent, WONT, option);
            break;
        }
    }

    private void send(boolean[] sent, boolean[] opposite, int reply, int option) throws IOException {
        if (!sent[option]) {
            sent[option] = true;
            opposite[option] = false;
            write(new byte[] {(byte) IAC, (byte) reply, (byte) option});
        }
    }

    private void subnegotiation(byte[] sb) throws IOException {
        if (sb.length >= 2 && (sb[0] & 0xff) == OPT_TTYPE && sb[1] == TTYPE_SEND) {
            byte[] type = TERMINAL_TYPE.getBytes("US-ASCII");
            byte[] reply = new byte[type.length + 6];
            reply[0] = (byte) IAC;
            reply[1] = (byte) SB;
            reply[2] = (byte) OPT_TTYPE;
            reply[3] = (byte) TTYPE_IS;
            System.arraycopy(type, 0, reply, 4, type.length);
            reply[reply.length - 2] = (byte) IAC;
            reply[reply.length - 1] = (byte) SE;
            write(reply);
        }
    }
}
