package com.ellarex.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import sun.awt.PhysicalDrawingSurface;

public class RADPlatform {

	/**
	 * Flag read elsewhere; this class does not read it.
	 */
	static boolean alwaysPropagateFrameSize = true;

	/**
	 * The rectangle and id are ignored; both overloads ask the owning form to repaint. Any
	 * failure, including a form that is not a RADEmbeddedFrame, is logged and swallowed.
	 */
	static void scheduleRepaint(Component c, Rectangle r, int id) {
		try {
			//	If we are in OS9 we have to schedule a repaint
			//	whenever something changes.
		Container frame = COMBeansSupport.findFormObject(c);
			if (frame != null) {
					((RADEmbeddedFrame)frame).scheduleOS9Repaint();
			}
		}
		catch (Throwable ex) {
			Debug.exception("scheduleRepaint fails", ex);
		}
	}

	static void scheduleRepaint(Component c) {
		try {
			//	If we are in OS9 we have to schedule a repaint
			//	whenever something changes.
			Container frame = COMBeansSupport.findFormObject(c);
			if (frame != null) {
				((RADEmbeddedFrame)frame).scheduleOS9Repaint();
			}
		}
		catch (Throwable ex) {
			Debug.exception("scheduleRepaint fails", ex);
		}
	}

	/**
	 * No native window handle here, so this always returns 0.
	 */
	public static int getNativeWindow(Component c) {
		return 0;
	}

	static int getDrawingComponent(PhysicalDrawingSurface drawingArea, String theIID)
		throws IllegalDrawingSurfaceException {
		// Always throws on this platform.
		throw new IllegalDrawingSurfaceException("not implemented for MacOS platform");
	}

	public static void setupLookAndFeel() {
		// Do nothing
	}

	/**
	 * There is no registry on this platform, so callers must handle null.
	 */
	static String[] getRegistrySubkeyNames(String baseKeyName, String path) {
		// Do nothing
		return null;
	}

	static String getRegistryStringKeyValue(String baseKeyName, String path, String key) {
		// Do nothing
		return null;
	}

	public static void invokeLater(Runnable runnable) {
		// Runs the runnable at once on the calling thread, with no deferral despite the name.
		runnable.run();
	}

}
