package com.ellarex.ide.wrapper;

import java.awt.Component;

import javax.swing.border.Border;

/** Extends a javax.swing.border.CompoundBorder with setters and a component.
*/
public class CompoundBorder extends javax.swing.border.CompoundBorder implements BorderWrapper {

	Component	mComponent = null;

	/** Copies the borders of a javax.swing.border.CompoundBorder into this one.
	*/
	public CompoundBorder(javax.swing.border.CompoundBorder original) {
		// Shares the original's inner and outer borders rather than copying them.
		this( original.getOutsideBorder(), original.getInsideBorder() );
	}
	
	public CompoundBorder() {
		super();
	}
	
	public CompoundBorder( Border outsideBorder, Border insideBorder ) {
		super(outsideBorder, insideBorder);
	}
	
	public void setOutsideBorder( Border b ) {
 		// The setters assign the protected fields directly, as the Swing class offers no setters
 		// of its own.
 		outsideBorder = b;
 	}
 	
 	public void setInsideBorder( Border b ) {
 		insideBorder = b;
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
