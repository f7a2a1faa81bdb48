/*
 * Edits an Image property as the text that the inherited imageToString gives for the editor's
 * parent, and keeps reference counts on the images it holds. Every value change, whether from
 * setAsText or set directly, passes through setValue. setValue adds a reference to the new image,
 * releases the old one and only then stores the value.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Image;
import java.io.File;

public class ImageEditor extends ImageEditorSupport
{

//------------------------------------------------------------------------------
// PropertyEditor protocol
//------------------------------------------------------------------------------

	public String getJavaInitializationString()
	{
		Image img = (Image) getValue();
		// The source string is the name returned for the image's index among the parent's images.
		int imageIndex = findImageIndex(mParent, img);
		return getNthSharedPropertyName(mParent, imageIndex);
	}

	public String getAsText()
	{
		String retval = imageToString(mParent, (Image) getValue());
		if (retval == null) retval = "";
		return retval;
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		debugString("setAsText: " + text);
		// Blank text clears the value; text that does not resolve to an image throws instead of
		// storing null.
		if (text == null
			|| text.trim().equals("")
			|| text.trim().length() == 0 )
		{
			setValue(null);
		} else {
			Image img = stringToImage(mParent, text);
			if (img == null) {
				throw new IllegalArgumentException("not an image file");
			}
			setValue(img);
		}
	}
	
	//
	// setValue(): this stores cur imageValue.  Track reference counts
	//

	public void setValue(Object newVal)
	{
		
		if (newVal instanceof Image) {	// complain early if we're going to die
			Image newImg = (Image) newVal;
			String name = imageToString(mParent, newImg);
			// This throws before any count changes, so a rejected image leaves both the stored
			// value and the counts as they were.
			if ( name == null) {
				throw new IllegalArgumentException("can't find image file path");
			}
			addRef(newImg);
		}
		// The new image is counted before the old one is released, so setting the same image again
		// adds one reference and then releases one.
		Object oldVal = getValue();
		if (oldVal instanceof Image) {
			release((Image) oldVal);
		}
		
		super.setValue(newVal);
	}
	
	//-------------------------------------------------------------------
	// utility methods
	//-------------------------------------------------------------------
	
	// Returns the native path of the current image file, or null if the
	// file does not exist.

	public String getFilePath()
	{
		Image img = (Image) this.getValue();
		if (img == null) return null;
		
		String path = imageToString(mParent, img);
		// The inherited path form is converted to a native path before the file's existence is
		// checked.
		path = CWPathToNative(path);
		File f = new File(path);
		if (!f.exists()) {
			return null;
		} else {
			return path;
		}
	}

}
