package com.ellarex.ide.wrapper;

import java.awt.Component;
import java.awt.Insets;

/** Extends a javax.swing.border.EmptyBorder with insets accessors and a component.
*/
public class EmptyBorder extends javax.swing.border.EmptyBorder implements BorderWrapper {

	Component	mComponent = null;

	/** Copies the insets of a javax.swing.border.EmptyBorder into this one.
	*/
	public EmptyBorder( javax.swing.border.EmptyBorder original ) {
		// Passing null works because EmptyBorder's insets do not depend on the component.
		super( original.getBorderInsets(null) );
	}
	
	public EmptyBorder( Insets insets ) {
		super(insets);
	}
	
	public void setBorderInsets( Insets bi ) {
		top = bi.top;
  		left = bi.left;
  		bottom = bi.bottom;
  		right = bi.right;
  	}

	/**
	 * Returns a new Insets each call, so changing it does not alter the border.
	 */
	public Insets getBorderInsets() {
		return new Insets( top, left,
			bottom, right );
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
