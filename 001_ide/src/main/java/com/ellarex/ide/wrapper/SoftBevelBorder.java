package com.ellarex.ide.wrapper;

/** Wraps a javax.swing.border.SoftBevelBorder.
	this class simply provides forwarding methods to its field mTrueBorder.
*/
public class SoftBevelBorder extends BevelBorder implements BorderWrapper {

	/** Wraps the given javax.swing.border.SoftBevelBorder.
		note that mTrueBorder is a reference to the original border, not an object clone
	*/
	public SoftBevelBorder( javax.swing.border.SoftBevelBorder trueBorder ) {
		// The implicit super() runs first and sets BevelBorder's class, which goes unused here,
		// as the given border is wrapped as it is.
		mTrueBorder = trueBorder;
	}
	
	protected SoftBevelBorder() {
		// Replaces the class set by BevelBorder so that instantiate builds a SoftBevelBorder.
		mTrueClass = javax.swing.border.SoftBevelBorder.class;
	}
	
	public SoftBevelBorder( int bevelType ) throws Exception {
		this();
		instantiate(bevelType);
	}
}
