/*
 * Adds default Swing-like colours and a stored menu bar to the embedded design frame.
 */
package com.ellarex.ide;

import java.awt.Color;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class RADSwingEmbeddedFrame extends RADEmbeddedFrame {
    
	JMenuBar mJMenuBar = null;
    

    public RADSwingEmbeddedFrame(int inNativeHWnd) {
		super( inNativeHWnd );
		// Runs after the base constructor has built the inner panel, so the colours set here reach
		// that panel too, and each setter schedules a native repaint.
		initColors();
    }

	public void initColors() {
		// On OS X the background comes from a fresh JPanel's default, elsewhere from the look and
		// feel's control colour.
		if ( OSXDetector.isOSXRunning() ) {
			JPanel p = new JPanel();
			setBackground( p.getBackground() );
		}
		else {
	        setBackground( UIManager.getColor( "control" ) );
		}

		setForeground( Color.black );
	}
    

	// ---------------------------------------------------------------------------------
	// 	setJMenuBar
	// ---------------------------------------------------------------------------------
	public void setJMenuBar( JMenuBar menuBar )
	{
		// Only stored and returned; nothing here attaches it to the frame.
		mJMenuBar = menuBar;
	}



	// ---------------------------------------------------------------------------------
	// 	getJMenuBar
	// ---------------------------------------------------------------------------------
	public JMenuBar getJMenuBar()
	{
		return mJMenuBar;
	}
    

}
