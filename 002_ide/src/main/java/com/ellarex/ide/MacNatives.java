/*
 * Declares one native static method taking an integer event code.
 */
package com.ellarex.ide;

public class MacNatives {

    public static native void receivedRADFrameEvent( int inEvent );
}
