/*
 * Negotiates telnet options over the buffered streams of a TelnetSocket and reads and writes line
 * text on it. The constructor runs initialize, which offers NAWS and SGA and calls parse after
 * each offer to answer whatever option requests the peer has already sent. Every readByte calls
 * parse first, so IAC sequences at the head of the input are consumed and answered before a data
 * byte is returned. Output goes either as raw flushed bytes through writeBytes or as text through
 * one lazily built BufferedWriter.
 */
package com.cisco.nm.lib.expect;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 *   This class is responsible for negotiating telnet options and
 *   reading/writing to/from the telnet connection.
 */
public class TelnetProtocol {
    protected TelnetProtocol() {
    }

    /**
     * If negotiation fails, the socket is flagged through notReady rather than by an exception, so
     * callers must check isReady.
     */
    public TelnetProtocol(TelnetSocket ts) {
	setTelnetSocket(ts);
	if (! initialize()) {
	    ts.notReady();      // mark this socket as not useable
	}
    }

    protected void setTelnetSocket(TelnetSocket socket) {
	_telnetSocket = socket;
    }

    protected TelnetSocket telnetSocket() {
	return _telnetSocket;
    }


    /** send IAC <command> <opt> */
    protected void sendOpt(byte command, byte opt) throws IOException {
	// The shared SEND_OPT array is overwritten on every call, so only its first byte, 255 (IAC),
	// stays fixed.
	SEND_OPT[1] = command;
	SEND_OPT[2] = opt;
	writeBytes(SEND_OPT);
    }
    /** send IAC WILL <opt> */
    protected void willOpt(byte opt) throws IOException {
	sendOpt(WILL, opt);
    }
    /** send IAC WONT <opt> */
    protected void wontOpt(byte opt) throws IOException {
	sendOpt(WONT, opt);
    }
    /** send IAC DO <opt> */
    protected void doOpt(byte opt) throws IOException {
	sendOpt(DO, opt);
    }
    /** send IAC DONT <opt> */
    protected void dontOpt(byte opt) throws IOException {
	sendOpt(DONT, opt);
    }

    protected void iacOpt(byte opt) throws IOException {
	byte SEND_IAC_OPT[] = { (byte)IAC, opt };
	writeBytes(SEND_IAC_OPT);
    }
    /**
     * Only opens a subnegotiation; the caller must send the payload and the closing IAC SE, as
     * parse does with SB_NAWS.
     */
    protected void iacSbOpt(byte opt) throws IOException {
	byte SEND_IAC_SB_OPT[] = { (byte)IAC, SB, opt };
	writeBytes(SEND_IAC_SB_OPT);
    }

    /**
     * Writes straight to the socket stream and flushes, bypassing any text still buffered in
     * writer().
     */
    public void writeBytes(byte toWrite[]) throws IOException {
	telnetSocket().output().write(toWrite, 0, toWrite.length);
	telnetSocket().output().flush();
    }

    /**
     *    parse telnet commands
     *
     *    return false if disasterous error happened so socket should be closed
     */
    protected boolean parse() throws IOException {
	// code assumes that doOpt, willOpt, etc. may throw IOException
	BufferedInputStream is = telnetSocket().input();
	int  aByte = 0;
	int  command = 0;
	int  option = 0;

	// Loops while bytes are waiting, answering one telnet command per pass; it never blocks when
	// nothing is available.
	while (true) {
	    if (available() == 0)
		return true;    // done unless no console then possible disconnect

	    // need at least one byte to look at
	    is.mark(1);
	    // The mark set just before this read lets a non-IAC byte be pushed back for the caller.
	    if ((aByte = is.read()) == -1)
		return false;

	    // return if it's not a possible telnet command starting sequence
	    if ((aByte & 0x0ff) != IAC) {
		// A plain data byte is left in the stream for readByte or readText.
		is.reset();
		return true;
	    }

	    // we now know it's start of telnet command sequence. read the command
	    if ((command = is.read()) == -1)
		return false;

	    // The int from read() is cast to byte so it matches the signed constants, e.g. 251 becomes
	    // -5, which is WILL.
	    switch((byte)command) {
	    case IP:
		return false;   // hopefully caller is smart enough to close socket

	    case WILL:

		if ((option = is.read()) == -1)
		    return false;

		// The peer may do anything except echo; everything it offers is accepted with DO, while
		// ECHO gets DONT.
		if (option == ECHO)                 // refuse remote echo
		    dontOpt((byte)option);
		else
		    doOpt((byte)option);
		break;

	    case WONT:

		if ((option = is.read()) == -1)
		    return false;

		dontOpt((byte)option);
		break;

	    case DO:

		if ((option = is.read()) == -1)
		    return false;

		// Of the peer's DO requests only SGA and NAWS are agreed to; NAWS is answered with IAC SB
		// NAWS, four payload bytes and IAC SE (255, 240).
		if (option == TELOPT_SGA)
		    willOpt((byte)option);
		else if (option == NAWS) {
		    iacSbOpt(NAWS);
		    writeBytes(SB_NAWS);
		}
		else
		    wontOpt((byte)option);
		break;

	    case DONT:

		if ((option = is.read()) == -1)
		    return false;
		else
		    wontOpt((byte)option);

		break;

	    // Two IAC bytes in a row stand for a data byte 255, so the stream is rewound to the mark.
	    case (byte)IAC: 	// quoted IAC
		is.reset();
		return true;

	    // Any other command is dropped after its command byte is read, and parsing stops.
	    default:    // just return
		return true;
	    }

	    if (is.available() == 0)
		return true;
	}
    }

    /**
     *    initialize and negotiate telnet protocol.
     */
    public synchronized boolean initialize() {

	// Any IOException or other exception during negotiation is turned into false.
	try {
	    willOpt(NAWS);
	    if (! parse())
		return false;
	    doOpt(TELOPT_SGA);
	    if (! parse())
		return false;
	    willOpt(TELOPT_SGA);
	    if (! parse())
		return false;
	    return true;
	}
	catch (Exception x) {
	    return false;
	}
    }

    public void dontEcho() throws IOException {
	dontOpt(ECHO);
	// The result of parse is ignored here, so a failure at this point is not reported.
	parse();
    }

    private int available() throws IOException {
	return telnetSocket().input().available();
    }

    public byte readByte() throws IOException {
	parse();

	// This read blocks until data arrives or the socket read timeout fires; end of stream becomes
	// an IOException.
	int anInt = telnetSocket().input().read();
	if (anInt == -1) {
	    throw new IOException();
	}
	return (byte)anInt;
    }

    /**
     *    pull out text one line at a time since CLI is line buffered
     *
     *    returns "" if a 0xff byte is read
     */
    public synchronized String readText() throws IOException {
	int aByte = 0;

	_stringBuffer.setLength(0);
	// readByte returns a signed byte, so a data byte 0xff compares as -1, which ends the loop and
	// yields "". A partial line is returned as soon as no more input is waiting.
	while ((aByte = readByte()) != '\n' && aByte != -1) {
	    _stringBuffer.append((char)aByte);
	    if (available() == 0)
		return _stringBuffer.toString();
	}

	if (aByte == -1)
	    return "";
	else {
	    _stringBuffer.append("\r\n");
	    return _stringBuffer.toString();
	}
    }

    public BufferedWriter writer() {
	// Built once and reused, using the platform default charset.
	if (_writer == null)
	    _writer = new BufferedWriter(new OutputStreamWriter((telnetSocket().output())));

	return _writer;
    }

    public void write(String s) throws IOException {
	// The text is not flushed here; it reaches the socket only on a later flush, such as the one
	// in writeString.
	writer().write(s, 0, s.length());
    }

    public void writeString(String s) throws IOException {
	writer().write(s, 0, s.length());
	writer().flush();
    }

    public void close() throws IOException {
	telnetSocket().close();
    }

    protected byte[] SEND_OPT = { (byte)255, (byte)0, (byte)0 };
    protected byte[] SB_NAWS = { (byte)254, (byte)254, (byte)254, (byte)254, (byte)255, (byte)240 };

    private TelnetSocket _telnetSocket = null;
    private BufferedWriter _writer = null;
    private StringBuffer _stringBuffer = new StringBuffer();
    
    protected final static int IAC = 255;
    public final static byte DONT = -2;
    public final static byte DO = -3;
    public final static byte WONT = -4;
    public final static byte WILL = -5;
    public final static byte SB = -6;
    public final static byte GA = -7;
    public final static byte EL = -8;
    public final static byte EC = -9;
    public final static byte AYT = -10;
    public final static byte AO = -11;
    public final static byte IP = -12;
    public final static byte BRK = -13;
    public final static byte DM = -14;
    public final static byte NOP = -15;
    public final static byte SE = -16;
    public final static byte EOR = -17;

    public static final byte ECHO = 1;
    public static final byte TELOPT_SGA = 3;
    public static final byte STATUS = 5;
    public static final byte TIMING_MARK = 6;
    public static final byte TERMINAL_TYPE = 24;
    public static final byte NAWS = 31;
    public static final byte TERMINAL_SPEED = 32;
    public static final byte TOGGLE_FLOW_CONTROL = 33;
    public static final byte LINEMODE = 34;
    public static final byte ENVIRON = 36;

    public String codeStr(int b) {
	// Masking maps signed command constants to wire values, e.g. WILL -5 & 0xff is 251, which
	// gives "WILL(251)"; an unknown code returns only its number.
	b = b & 0xff;
	String s = null;
	switch (b) {
	case IAC: s="IAC"; break;
	case DONT & 0xff: s="DONT"; break;
	case DO & 0xff: s="DO"; break;
	case WONT & 0xff: s="WONT"; break;
	case WILL & 0xff: s="WILL"; break;
	case SB & 0xff: s="SB"; break;
	case GA & 0xff: s="GA"; break;
	case EL & 0xff: s="EL"; break;
	case EC & 0xff: s="EC"; break;
	case AYT & 0xff: s="AYT"; break;
	case AO & 0xff: s="AO"; break;
	case IP & 0xff: s="IP"; break;
	case BRK & 0xff: s="BRK"; break;
	case DM & 0xff: s="DM"; break;
	case NOP & 0xff: s="NOP"; break;
	case SE & 0xff: s="SE"; break;
	case EOR & 0xff: s="EOR"; break;
	case ECHO: s="ECHO"; break;
	case TELOPT_SGA: s="TELOPT_SGA"; break;
	case STATUS: s="STATUS"; break;
	case TIMING_MARK: s="TIMING_MARK"; break;
	case TERMINAL_TYPE: s="TERMINAL_TYPE"; break;
	case NAWS: s="NAWS"; break;
	case TERMINAL_SPEED: s="TERMINAL_SPEED"; break;
	case TOGGLE_FLOW_CONTROL: s="TOGGLE_FLOW_CONTROL"; break;
	case LINEMODE: s="LINEMODE"; break;
	case ENVIRON: s="ENVIRON"; break;
	default: return Integer.toString(b);
	}
	return s + "(" + b + ")";
    }

    //------------------------------------------------------
    private static final boolean DEBUG = false;
    public static void main(String args[]) {
	System.out.println("TelnetProtocol.start");
	System.out.println("TelnetProtocol.end");
    }
}
