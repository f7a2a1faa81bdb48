package com.ellarex.ide.wrapper;

import java.awt.Color;

/** Extends LineBorder with access to rounded corners.
*/
public class LineBorder13 extends LineBorder {

	/** Copies the color and thickness of a javax.swing.border.LineBorder into this one.
	*/
	public LineBorder13(javax.swing.border.LineBorder original) {
		super(original.getLineColor(), original.getThickness() );
	}
	public LineBorder13( Color color ) {
		super(color);
	}
	public LineBorder13(Color color, int thickness) {
		super(color, thickness);
	}
	
	public LineBorder13(Color color, int thickness, boolean roundedCorners) {
		super(color, thickness);
		// Set after the super call because the two-argument constructor leaves corners square.
		this.roundedCorners = roundedCorners;
 	}
 	
 	public void setRoundedCorners( boolean roundedCorners ) {
 		this.roundedCorners = roundedCorners;
 	}
 	
 	public boolean getRoundedCorners() {
 		return roundedCorners;
 	}
}
