package com.ellarex.ide.wrapper;

import java.awt.Color;
import java.awt.Component;

/** Extends a javax.swing.border.LineBorder with setters and a component.
*/
public class LineBorder extends javax.swing.border.LineBorder implements BorderWrapper {

	Component	mComponent = null;

	/** Copies the color and thickness of a javax.swing.border.LineBorder into this one.
	*/
	public LineBorder(javax.swing.border.LineBorder original) {
		// Only color and thickness are copied, so a rounded original comes out square;
		// LineBorder13 gives access to rounding.
		super(original.getLineColor(), original.getThickness());
	}
	
	public LineBorder( Color color ) {
		super(color);
	}
	
	public LineBorder(Color color, int thickness) {
		super(color, thickness);
	}
	
	public void setLineColor( Color color ) {
		lineColor = color;
	}
	
	public void setThickness( int thickness ) {
		// The field is written directly and no range check is made on the thickness.
		this.thickness = thickness;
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
