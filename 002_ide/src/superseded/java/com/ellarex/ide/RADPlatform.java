/*
 * Gathers platform hooks for the design tools on the Mac: repaint and event-queue helpers, native
 * window lookup through the internal drawing-surface classes, fixed answers for calls with no Mac
 * counterpart, and Swing look and feel setup driven by a text file. All members are static, and
 * the only field is one flag.
 */
package com.ellarex.ide;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.swing.UIManager;

import sun.awt.DrawingSurface;
import sun.awt.MacDrawingSurface;
import sun.awt.PhysicalDrawingSurface;

public class RADPlatform {

	static boolean alwaysPropagateFrameSize = true;

	static void scheduleRepaint(Component c, Rectangle r, int id) {
		// The rectangle and id are ignored; the whole component is repainted.
		c.repaint();
	}

    public static int getNativeWindow(Component component) {
        int hwnd = 0;
        try {
		    // Walks the peer to its Mac drawing surface; if any cast or call fails, the error is
		    // logged and 0 is returned.
		    MacDrawingSurface surf = (MacDrawingSurface)(((DrawingSurface)component.getPeer()).getDrawingSurfaceInfo().getSurface());
		    hwnd = surf.getWindow();
        }
        catch (Throwable t) {
            Debug.exception("getNativeWindow crashed", t);
        }
        return hwnd;
	}

    static int getDrawingComponent(PhysicalDrawingSurface sunDSinfo, String platform) throws IllegalDrawingSurfaceException {
		// Always throws, so callers must handle the exception on this platform.
		throw new IllegalDrawingSurfaceException("not implemented for MacOS platform");
	}


	/* Registry Methods */

	static String [] getRegistrySubkeyNames(String key, String flavor) {
		// There is no registry here, so both lookups return null and callers must accept that.
		return null;
	}

	static String getRegistryStringKeyValue(String subkey, String flavor, String key) {
		return null;
	}

	public static void invokeLater(Runnable l) {
		Toolkit.getDefaultToolkit().getSystemEventQueue();
		// Runs the task later on the event dispatch thread.
		EventQueue.invokeLater(l);
	}
	
	public static void setupLookAndFeel() {
	    try {
            File lafConfig = new File("CodeWarrior Plugins/Support/MacOSXRadLookAndFeelConfig.txt");
            // An existing file wins; otherwise a default is applied and the file is written for
            // later runs.
            if (lafConfig.exists()) {

                FileInputStream fileIn = new FileInputStream(lafConfig);
                BufferedReader fileReader = new BufferedReader(new InputStreamReader(fileIn));
                // closed also when a named look and feel fails to load
                try {
                    for (String s = fileReader.readLine(); s != null; s = fileReader.readLine()) {
                        // read the Look and Feel code
                        s = s.trim();
                        // Only lines of the form UIManager.setLookAndFeel("..."); count, so lines
                        // starting with '#' are skipped; each match is applied in turn, so the
                        // last one wins.
                        if (s.startsWith("UIManager.setLookAndFeel(")) {
          	                // The class name starts after the opening quote and ends three
          	                // characters before the end, dropping the closing quote, bracket and
          	                // semicolon: UIManager.setLookAndFeel("a.B"); gives a.B.
          	                String lookAndFeelClassName = s.substring("UIManager.setLookAndFeel(\"".length(),s.length()-3);
                            Debug.log("loadgin look and feel : "+lookAndFeelClassName);
                            UIManager.setLookAndFeel(lookAndFeelClassName);
                        }
                    }
                } finally {
                    fileReader.close();
                    fileIn.close();
                }
                
            } else {
                // set up a default Look and Feel
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

                // create the config file
                lafConfig.createNewFile();
                // The default look and feel is already active, so a failure while creating or
                // writing the file still leaves it in place.
                FileOutputStream fileOut = new FileOutputStream(lafConfig);
                PrintStream portOut = new PrintStream(fileOut);
                portOut.println("# This is a configuration file for the CodeWarrior(tm) Java RAD tools.");
                portOut.println("# This file describes which look and feel the RAD tools will use.");
                portOut.println("# Because of a problem with the MacOSX look and feel on MacOS 10.0.4 and");
                portOut.println("# 10.1, we had to disable the native look and feel and use Metal instead.");
                portOut.println("#");
                portOut.println("UIManager.setLookAndFeel(\"javax.swing.plaf.metal.MetalLookAndFeel\");");
                portOut.println("#");
                portOut.println("# If you feel like trying the native look and feel for swing components,");
                portOut.println("# just change");
                portOut.println("# UIManager.setLookAndFeel(\"javax.swing.plaf.metal.MetalLookAndFeel\");");
                portOut.println("# to");
                portOut.println("# UIManager.setLookAndFeel(\"com.apple.mrj.swing.MacLookAndFeel\");");
                portOut.println("#");
                portOut.println("# All other lines in this file should be commented out using '#'.");
                
                portOut.close();
                fileOut.close();
            }
        } catch (Throwable t) {
            // Any failure is only logged and the default look and feel stays in place.
            Debug.exception("hum..",t);
		}
	}

}
