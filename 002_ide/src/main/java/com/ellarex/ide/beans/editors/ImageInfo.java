/*
 * Holds one image together with its string form, an owning component, an applet-or-bean flag and a
 * reference count that starts at zero.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Component;
import java.awt.Image;

class ImageInfo
{
	public Image		mImage;
	public String		mImageString;
	public Component	mParent;
	public boolean		mForAppletOrBean;
	
	int					mRefCount = 0;

	public ImageInfo(Image image, String imageString, Component parent, boolean forAppletOrBean)
	{
		mImage = image;
		mImageString = imageString;
		mParent = parent;
		mForAppletOrBean = forAppletOrBean;
	}
}
