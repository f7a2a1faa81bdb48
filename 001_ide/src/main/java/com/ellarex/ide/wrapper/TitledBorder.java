package com.ellarex.ide.wrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.border.Border;

/** Extends a javax.swing.border.TitledBorder with a component.
*/
public class TitledBorder extends javax.swing.border.TitledBorder implements BorderWrapper {

	Component	mComponent = null;

	/** Copies the contents of a javax.swing.border.TitledBorder into this one.
	*/
	public TitledBorder(javax.swing.border.TitledBorder original) {
		// The original's inner border is shared and the other title settings are copied.
		super(original.getBorder(), original.getTitle(), original.getTitleJustification(),
			original.getTitlePosition(), original.getTitleFont(), original.getTitleColor() );
	}
	
	public TitledBorder(String title) {
		super(title);
	}
	
	public TitledBorder(Border border, String title,
						int titleJustification, int titlePosition, Font titleFont, Color titleColor) {
		super(border, title, titleJustification, titlePosition, titleFont, titleColor);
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
