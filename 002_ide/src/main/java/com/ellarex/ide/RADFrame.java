/*
 * Wraps one embedded design frame behind the RADContainer interface, building it around a native
 * window handle and passing grid requests on to it. createWindow must run first: it picks the
 * Swing-capable subclass or the plain frame by the isSwing flag and gives it a null layout, which
 * is what lets the frame report grid support. Every later call goes through the single
 * mEmbeddedFrame field.
 */
package com.ellarex.ide;

import java.awt.Component;

public class RADFrame implements RADContainer {
	public RADEmbeddedFrame mEmbeddedFrame;


	// ---------------------------------------------------------------------------------
	// 	RADFrame
	// ---------------------------------------------------------------------------------
	public RADFrame() {};


	// ---------------------------------------------------------------------------------
	// 	createWindow
	// ---------------------------------------------------------------------------------
	public void createWindow( int nativeHWnd, boolean isSwing ) {

		// Any failure while building the frame is only logged, so mEmbeddedFrame keeps its earlier
		// value, which is null if no window was created before.
		try {
			if ( isSwing ) {
				// The native handle is handed on to the frame constructor.
				mEmbeddedFrame = new RADSwingEmbeddedFrame( nativeHWnd );
			}
			else {
				mEmbeddedFrame = new RADEmbeddedFrame( nativeHWnd );
			}	
			mEmbeddedFrame.setLayout( null );
		}
		catch ( Throwable e ) {
			Debug.exception( "createWindow", e );
		}
	}


	// ---------------------------------------------------------------------------------
	// 	closeWindow
	// ---------------------------------------------------------------------------------
	public void closeWindow() {
		if ( mEmbeddedFrame != null ) {
			// The field is not cleared, so later grid calls still reach the disposed frame.
			mEmbeddedFrame.dispose();
		}
	}


	// ---------------------------------------------------------------------------------
	// 	getEmbeddedContainer
	// ---------------------------------------------------------------------------------
	public Component getEmbeddedContainer() {
	    return mEmbeddedFrame;
	}


	// ---------------------------------------------------------------------------------
	// 	setGridSize
	// ---------------------------------------------------------------------------------
	public void setGridSize( int x, int y ) {
		// Needs a prior successful createWindow; while mEmbeddedFrame is still null this and the
		// other grid calls throw NullPointerException.
		mEmbeddedFrame.setGridSize( x, y );
	}


	// ---------------------------------------------------------------------------------
	// 	isGridSupported
	// ---------------------------------------------------------------------------------
	public boolean isGridSupported() {
		return mEmbeddedFrame.isGridSupported();
	}


	// ---------------------------------------------------------------------------------
	// 	showGrid
	// ---------------------------------------------------------------------------------
	public void showGrid( boolean onOff ) {
		mEmbeddedFrame.showGrid( onOff );
	}
}
