package com.ellarex.ide.beans.editors;

import java.awt.Image;

/**
 * Wraps an image together with the name of the file from which it was
 * created.
 *
 */
 

public class MidpImage 
{
	/**
	 * Name the image was loaded from; also the text the editor shows.
	 */
	public String mFileName;
	public Image myImage;


	public MidpImage( String aFileName )
	{
		mFileName = aFileName;
	}
	
}
