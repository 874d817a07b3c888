package com.cisco.vpnsc.dcs;

/**
 * Fixed 80x24 terminal; width and height have no setters, so every caller sees these values.
 */
public class DumbTerminal implements TerminalInterface {


    /**
     * Dumb terminal params *
     */
    private int width = 80;
    private int height = 24;
    private boolean echo = false;


    /**
     * Dumb terminal methods.  Just return fixed values for all methods *
     */
    public String getTerminalType() {
        return "dumb";
    }

    /**
     * Always true, so callers take the fixed 80x24 size rather than waiting for a size.
     */
    public boolean isWindowSizeSet() {
        return true;
    }

    public int getWindowWidth() {
        return width;
    }

    public int getWindowHeight() {
        return height;
    }

    public void setLocalEcho(boolean echoVal) {
        this.echo = echoVal;
    }
}
