package com.ellarex.ide.wrapper;

import java.awt.Color;
import java.awt.Component;

/** Extends a javax.swing.border.EtchedBorder with setters and a component.
*/
public class EtchedBorder extends javax.swing.border.EtchedBorder implements BorderWrapper {

	Component	mComponent = null;

	/** Copies the etch type of a javax.swing.border.EtchedBorder into this one.
	*/
	public EtchedBorder(javax.swing.border.EtchedBorder original) {
		super(original.getEtchType());
	}
	
	public EtchedBorder() {
		super();
	}
	
	public EtchedBorder(int etchType, Color highlight, Color shadow) {
		super( etchType, highlight, shadow );
 	}
 	
 	public void setEtchType( int e ) {
 		etchType = e;
 	}
 	
 	public void setHighlightColor( Color h ) {
 		highlight = h;
 	}
 	
 	/**
 	 * A missing highlight is taken from the component's brighter background and cached, and white
 	 * is used when no component is set.
 	 */
 	public Color getHighlightColor() {
 		// falls back to the component's background
 		if( highlight != null )
 			return highlight;
 		else if( mComponent != null )
 			return (highlight = mComponent.getBackground().brighter());
 		else
 			return Color.white;
 	}
 	
 	public void setShadowColor( Color s ) {
 		shadow = s;
 	}
 	
 	/**
 	 * A missing shadow is taken from the component's darker background and cached, and black is
 	 * used when no component is set.
 	 */
 	public Color getShadowColor() {
 		if( shadow != null )
 			return shadow;
 		else if( mComponent != null )
 			return (shadow = mComponent.getBackground().darker());
 		else
 			return Color.black;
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
