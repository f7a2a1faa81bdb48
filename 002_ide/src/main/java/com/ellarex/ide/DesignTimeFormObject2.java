package com.ellarex.ide;

import java.awt.Dimension;

/**
 * A design-time object that is a whole form, hosted in a RADEmbeddedFrame.
 */
public interface DesignTimeFormObject2 extends DesignTimeObject2 {
	/**
	 * Only form objects receive a size; a plain DesignTimeObject2 has no such call.
	 */
	public void setOriginalSize( Dimension size );
}
