package com.cisco.ipce.common.transport;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.ipce.common.transport.util.GeneralUtil;

/**
 * Class that stands for running result of <code>Command</code>
 * on device.
 * This class has two field, status and output message.
 * The status indicates how the command was executed.
 * possible values are:
 * <pre>
 *  COMPLETED_WITHOUT_MESSAGES    (0)
 *  COMPLETED_WITH_MESSAGES       (1)
 *  NOT_EXECUTE_YET               (2)
 *  UNKNOWN                       (3)
 * </pre>
 */
public class AppliedResult {

    // Constants to describe the status of command output results
    // Command completed without message
    public static final int COMPLETED_WITHOUT_MESSAGES = 0;
    // Command completed with message
    public static final int COMPLETED_WITH_MESSAGES = 1;
    // Command not yet executed
    public static final int NOT_EXECUTE_YET = 2;
    // Status is unknown as of now
    public static final int UNKNOWN = 3;

    // String names for types.  Used for debugging and I/O
    private static final String STR_TYPES[] = {
        "COMPLETED_WITHOUT_MESSAGES",
        "COMPLETED_WITH_MESSAGES",
        "NOT_EXECUTE_YET",
        "UNKNOWN"
    };

    // Status of output.
    private int status = UNKNOWN;
    // Messages produced from output resulting from applying a command
    // Includes the prompts returned from device
    private String output = null;

    /**
     * Constructor.  If <b>outputStr</b> is null/empty then the resulting
     * Output object behaves as if no messages were returned.
     * @param outputStr The output resulting from applying a command
     */
    public AppliedResult(String outputStr) {
        // Status is worked out only here. Null or empty output gives COMPLETED_WITHOUT_MESSAGES;
        // anything else gives COMPLETED_WITH_MESSAGES.
        if (GeneralUtil.isNullOrEmpty(outputStr))
            status = COMPLETED_WITHOUT_MESSAGES;
        else
            status = COMPLETED_WITH_MESSAGES;
        output = outputStr;
    }

    /**
     * Get the running status.
     * @return The current running status.  Values are:
     * <pre>
     *  COMPLETED_WITHOUT_MESSAGES    (0)
     *  COMPLETED_WITH_MESSAGES       (1)
     *  NOT_EXECUTE_YET               (2)
     *  UNKNOWN                       (3)
     * </pre>
     */
    public int getStatus() {
        return status;
    }

    /**
     * Set the running status
     * @param status The status running result
     */
    void setStatus(int status) {
        // Package-private and unchecked. toString indexes STR_TYPES by status, so values outside
        // 0..3 make toString throw ArrayIndexOutOfBoundsException.
        this.status = status;
    }

    /**
     * Retrieve the output (including prompts) from running command
     * @return The output from running the command, or null/empty
     * if no messages were returned from device
     */
    public String getOutput() {
        return output;
    }

    /**
     * Set output after the <code>Command</code> sent to device.
     * The status value is left unchanged.
     * @param output the output from the sent <code>Command</code>
     */
    void setOutput(String output) {
        // Replacing the output does not update status, so for example empty output can sit
        // alongside COMPLETED_WITH_MESSAGES.
        this.output = output;
    }

    public String toString() {
        StringBuffer _strbuf = new StringBuffer();
        // STR_TYPES[i] must name the constant whose value is i, so the array order must follow the
        // constants 0..3.
        _strbuf.append("Status=").append(STR_TYPES[status]);
        _strbuf.append(", Output=[");
        // Output is passed through CPSecureEncode.getFilterEncodedStr rather than appended raw.
        _strbuf.append(CPSecureEncode.getFilterEncodedStr(output));
        _strbuf.append("]");
        return _strbuf.toString();
    }
}
