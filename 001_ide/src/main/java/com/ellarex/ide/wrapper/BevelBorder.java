package com.ellarex.ide.wrapper;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.lang.reflect.Constructor;

import javax.swing.border.Border;

/** Wraps a javax.swing.border.BevelBorder.
	this class simply provides forwarding methods to its field mTrueBorder.
*/
public class BevelBorder implements Border, BorderWrapper {

	/**
	 * Either wraps the given border or is built reflectively from mTrueClass; the forwarding
	 * methods need it to be non-null.
	 */
	protected javax.swing.border.BevelBorder mTrueBorder = null;
	// the actual class that will be instantiated by instantiate()
	protected Class mTrueClass;

	private final static Class[] sArgTypes = new Class[] { int.class };

	Component	mComponent = null;

	/** Wraps the given javax.swing.border.BevelBorder.
		note that mTrueBorder is a reference to the original border, not an object clone
	*/
	public BevelBorder( javax.swing.border.BevelBorder trueBorder ) {
		this.mTrueBorder = trueBorder;
	}
	
	// sets the class to instantiate
	protected BevelBorder() {
		mTrueClass = javax.swing.border.BevelBorder.class;
	}
	
	/**
	 * Each call replaces the wrapped border with a new one, so setBevelType keeps no other state
	 * from the old border.
	 */
	protected void instantiate( int bevelType ) throws Exception {
		// find the constructor taking the bevel type
		Constructor ctor = mTrueClass.getConstructor( sArgTypes );
		// then invoke that constructor on the args
		mTrueBorder = (javax.swing.border.BevelBorder)
			ctor.newInstance( new Object[]{ new Integer( bevelType ) } );
	}
	
	public BevelBorder( int bevelType ) throws Exception {
		this();
		instantiate(bevelType);
	}
	
	public void setBevelType(int bevelType) throws Exception {
		instantiate(bevelType);
	}
	
	public int getBevelType() {
		return mTrueBorder.getBevelType();
	}
	
	public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) {
		mTrueBorder.paintBorder( c, g, x, y, width, height );
	}
	
	public Insets getBorderInsets( Component c ) {
		return mTrueBorder.getBorderInsets(c);
	}
	
	public boolean isBorderOpaque() {
		return mTrueBorder.isBorderOpaque();
	}
	
	/**
	 * Sets the component of this border
	 * 
	 */
	public void setComponent(Component c) {
		mComponent = c;
	}
	
	/**
	 * Returns the component of this border
	 * 
	 */
     public Component getComponent() {
              return mComponent;
     }
}
