/*
 * Gathers Mac OS specific hooks for the RAD tools: repaint requests, event-thread dispatch, native
 * window lookup and Swing look-and-feel selection. The registry lookups are stubbed to return null
 * and getDrawingComponent always throws, so callers must handle those results. setupLookAndFeel
 * keeps its choice in a text file in the user directory and creates that file with a Metal default
 * on first use.
 */
package com.ellarex.ide;

import com.apple.mrj.internal.awt.frames.VFramePeer;
import com.apple.mrj.jdirect.OpaqueStruct;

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
	
	/**
	 * Ignores the rectangle and the count and repaints the whole component.
	 */
	static void scheduleRepaint(Component component, Rectangle r, int i) {
		component.repaint();
	}
	
	static void scheduleRepaint(Component component) {
		component.repaint();
	}
	
	/**
	 * Reads the window handle from the peer's drawing surface. If any step of that cast chain
	 * throws, it uses the frame peer's window pointer instead, and that fallback can itself throw
	 * if the peer is not a VFramePeer.
	 */
	public static int getNativeWindow(Component component){
	    int window;
		try {
			window = ((MacDrawingSurface)((DrawingSurface)component.getPeer()).getDrawingSurfaceInfo().getSurface()).getWindow();
		}
		catch (Throwable ex) {
			Debug.exception("getNativeWindow crashed", ex);
			// fall back to the frame peer's native window pointer
			VFramePeer framePeer =((VFramePeer)component.getPeer()); 
            OpaqueStruct windowPtr = (OpaqueStruct) framePeer.getWindowPtrOpaque();
            window = windowPtr.getPointer();
			Debug.exception("new window is :"+window, ex);
		}
		return window;
	}
	
	static int getDrawingComponent(PhysicalDrawingSurface radframe, String forClass) throws IllegalDrawingSurfaceException {
		throw new IllegalDrawingSurfaceException("not implemented for MacOS platform");
	}
	
	static String [] getRegistrySubkeyNames(String rootKey, String keyName) {
		return null;
	}
	
	static String getRegistryStringKeyValue(String rootKey, String keyName, String valueName) {
		return null;
	}
	
	public static void invokeLater(Runnable runnable) {
		Toolkit.getDefaultToolkit().getSystemEventQueue();
	    EventQueue.invokeLater(runnable);
	}
	
	public static void setupLookAndFeel() {
		try {
			// Each line of the form UIManager.setLookAndFeel("name"); is applied in file order, so
			// the last valid one wins. Lines starting with # never match.
			File f = new File(COMBeansSupport.userDir + "MacOSXRadLookAndFeelConfig.txt");
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				// closed also when a named look and feel fails to load
				try {
					for (String line = br.readLine(); line != null; line = br.readLine()) {
						String trimmed = line.trim();
						if (trimmed.startsWith("UIManager.setLookAndFeel(")) {
							// Index 26 skips the 25-character prefix and the opening quote, and
							// the end index drops the closing quote, parenthesis and semicolon.
							// For the default line this yields
							// javax.swing.plaf.metal.MetalLookAndFeel, while a line without that
							// exact ending loses other characters.
							String lookAndFeel = trimmed.substring(26, trimmed.length() - 3);
							Debug.log("loadgin look and feel : " + lookAndFeel);
							UIManager.setLookAndFeel(lookAndFeel);
						}
					}
				} finally {
					br.close();
					fis.close();
				}
			} else {
				// Default is Metal
				UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				f.createNewFile();
				FileOutputStream fos = new FileOutputStream(f);
				PrintStream ps = new PrintStream(fos);
				ps.println("# This is a configuration file for the CodeWarrior(tm) Java RAD tools.");
				ps.println("# This file describes which look and feel the RAD tools will use.");
				ps.println("# Because of a problem with the MacOSX look and feel on MacOS 10.0.4 and");
				ps.println("# 10.1, we had to disable the native look and feel and use Metal instead.");
				ps.println("#");
				ps.println("UIManager.setLookAndFeel(\"javax.swing.plaf.metal.MetalLookAndFeel\");");
				ps.println("#");
				ps.println("# If you feel like trying the native look and feel for swing components,");
				ps.println("# just change");
				ps.println("# UIManager.setLookAndFeel(\"javax.swing.plaf.metal.MetalLookAndFeel\");");
				ps.println("# to");
				ps.println("# UIManager.setLookAndFeel(\"com.apple.mrj.swing.MacLookAndFeel\");");
				ps.println("#");
				ps.println("# All other lines in this file should be commented out using '#'.");
				ps.close();
				fos.close();
			}
		} catch (Throwable tw) {
			Debug.exception("hum..", tw);
		}
	}

}
