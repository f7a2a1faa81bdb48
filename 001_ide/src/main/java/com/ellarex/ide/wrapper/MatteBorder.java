package com.ellarex.ide.wrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

/** Extends a javax.swing.border.MatteBorder with setters and a component.
*/
public class MatteBorder extends javax.swing.border.MatteBorder implements BorderWrapper {

	Component	mComponent = null;

	/** Copies the insets and color of a javax.swing.border.MatteBorder into this one.
	*/
	public MatteBorder(javax.swing.border.MatteBorder original) {
		this( original.getBorderInsets(null), original.getMatteColor() );
	}
	
	public MatteBorder( Insets insets, Color matteColor ) {
		super( insets.top, insets.left, insets.bottom, insets.right, matteColor );
 	}
 	
 	public MatteBorder( int top, int left, int bottom, int right, Color matteColor ) {
 		super( top, left, bottom, right, matteColor );
 	}
 	
 	/**
 	 * The insets are copied by value, so later changes to bi have no effect.
 	 */
 	public void setBorderInsets( Insets bi ) {
		top = bi.top;
  		left = bi.left;
  		bottom = bi.bottom;
  		right = bi.right;
  	}
  	
  	public Insets getBorderInsets() {
  		return new Insets( top, left,
  			bottom, right );
  	}
  	
 	public void setMatteColor( Color c ) {
 		color = c;
 	}
 	
 	public Color getMatteColor() {
 		return color;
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
