package com.ellarex.ide;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class RADSwingEmbeddedFrame extends RADEmbeddedFrame {
	JMenuBar mJMenuBar = null;

/**
 * Creates a frame
 * @param type the frame type
 */
public RADSwingEmbeddedFrame(int type) {
	super(type);
	initColors();
}

// -----------------------------------------------------------------------
// Init method.
// -----------------------------------------------------------------------


/**
 * Initialize the colors used by the various RAD components. 
 */
public void initColors() {
	// On OS X the background comes from a fresh JPanel; elsewhere it uses the UI manager's
	// "control" color.
	if (OSXDetector.isOSXRunning()) {
		this.setBackground((new JPanel().getBackground()));
	}
	else {
		this.setBackground(UIManager.getColor("control"));
	}
	setForeground(Color.black);			
}

/** public version of the JMenuBar */
public void setJMenuBar(JMenuBar jMenuBar) {
	mJMenuBar = jMenuBar;
}

/** 
* public access to the JMenuBar.
*/
public JMenuBar getJMenuBar() {
	return mJMenuBar;
}


}
