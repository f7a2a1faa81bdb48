package com.ellarex.ide.wrapper;

/** Wraps a javax.swing.border.SoftBevelBorder.
	this class simply provides forwarding methods to its field mTrueBorder.
*/
public class SoftBevelBorder extends BevelBorder implements BorderWrapper {

	/** Wraps the given javax.swing.border.SoftBevelBorder.
		note that mTrueBorder is a reference to the original border, not an object clone
	*/
	public SoftBevelBorder( javax.swing.border.SoftBevelBorder trueBorder ) {
		// The implicit super() runs first and loads BevelBorder's class, and the assignment below
		// replaces that reference.
		mTrueBorder = trueBorder;
	}
	
	static Class softBevelBorderClass;
	
	protected SoftBevelBorder() {
		// This hides BevelBorder's cache so that instantiate builds a SoftBevelBorder.
		mTrueClass = (softBevelBorderClass != null) ?
			softBevelBorderClass :
			(softBevelBorderClass = loadClass("javax.swing.border.SoftBevelBorder"));
	}
	
	public SoftBevelBorder( int bevelType ) throws Exception {
		this();
		instantiate(bevelType);
	}
	
	static Class loadClass(String s) {
	  	try {
		    return Class.forName(s);
		}
		catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
     }
}
