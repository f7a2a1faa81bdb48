/*
 * Edits MIDP image properties by keeping, per form, a shared list of registered images, each with
 * its path and a reference count. The static Hashtable maps the container that
 * COMBeansSupport.findFormObject returns for a component to a Vector of ImageInfo entries, and an
 * entry's position in that Vector is the number in its generated property name. setAsText resolves
 * a path through stringToImage, which reuses or registers an entry. setValue then counts the new
 * reference and releases the old one, dropping an entry when its count reaches zero. The static
 * getters let source generation list the shared properties and build one createImage line for
 * each.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.COMBeansSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
*	property editor for MIDP image properties.
*/
public class MidpImageEditor extends ImageEditorSupport {
	
	// value of image property if none is selected
	public static final String kNoneTag = "";
	
	/**
	 * Prefix of generated shared property names, so the entry at index 3 is named midpimg3.
	 */
	protected static final String kNamePrefix = "midpimg";
	
	// maps a form object to a table, which is a vector of shared property info
	// for that form
	protected static Hashtable sMidpFormTables = null;
	
	/**
	 * The shared map is created by the first editor, and each static method below checks it for
	 * null because it may be called before any editor exists.
	 */
	public MidpImageEditor() {
		if( sMidpFormTables == null )
			sMidpFormTables = new Hashtable();
	}
	
	/**
	 * returns the name of the shared image property that holds the current value,
	 * or kNoneTag if there is no value.
	 */
	public String getJavaInitializationString() {
		// An image not registered for the form gives index -1, which getNthSharedPropertyName
		// turns into kNoneTag.
		MidpImage aValue = (MidpImage) getValue();
		if( aValue != null )
			return getNthSharedPropertyName(mParent, findImageIndex(mParent, aValue.myImage) );
		else
			return kNoneTag;
	}
	
	/**
	 * returns the registered path of the current image, or kNoneTag.
	 */
	public String getAsText() {
		String result = null;
		MidpImage value = (MidpImage) getValue();
		if( value != null )
			result = imageToString(mParent, value.myImage);
		if( result == null )
			result = kNoneTag;
		return result;
	}
	
	public void setAsText(String inVal) throws IllegalArgumentException {
		// Null, empty or all-whitespace text clears the value. Any other text must resolve to an
		// image, or an IllegalArgumentException is thrown, either here or from stringToImage.
		if( inVal == null || inVal.trim().equals( "" ) || inVal.trim().length() == 0 )
			setValue(null);
		else {
			Image img = stringToImage(mParent, inVal);
			if( img == null )
				throw new IllegalArgumentException( "not an image file" );
			MidpImage aValue = new MidpImage( inVal );
			aValue.myImage = img;
			setValue( aValue );
		}
	}
	
	public void setValue(Object obj) {
		if( obj instanceof MidpImage ) {
			Image img = ((MidpImage) obj).myImage;
			String imgFilePath = imageToString( mParent, img );
			// Only images already in the form's table are accepted, as stringToImage leaves them.
			if( imgFilePath == null )
				throw new IllegalArgumentException("can't find image file path");
			// addRef runs before the old value is released. If the same image is set again while
			// its count is 1, releasing first would drop its entry, and addRef would then find
			// nothing to count.
			addRef(img);
		}
		// release() previous value
		Object curVal = getValue();
		if( curVal instanceof MidpImage )
			release(((MidpImage) curVal).myImage);
		super.setValue( obj );
	}
	
	/**
	 * Returns the native path of the current image only while that file still exists on disk, and
	 * null otherwise.
	 */
	public String getFilePath() {
		Image img = null;
		MidpImage aValue = (MidpImage) getValue();
		if( aValue != null )
			img = aValue.myImage;
		if( img != null ) {
			String nativeFilename = CWPathToNative( imageToString(mParent, img) );
			if( (new File(nativeFilename)).exists() )
				return nativeFilename;
		}
		return null;
	}
	
	/**
	 * has the user choose a PNG image file.
	 */
	public String chooseImageFile() {
		return nativeChooseImageFile( new String []{ "png" } );
	}
	
	public void addRef(Image imgRef) {
		addRef(mParent, imgRef);
	}
	
	/**
	 * An unregistered image gives index -1, so getNthImageInfo returns null and nothing is
	 * counted.
	 */
	public static void addRef(Component parent, Image imgRef) {	
		int imgRefIndex = findImageIndex(parent, imgRef);
		ImageInfo imgInfo = getNthImageInfo( parent, imgRefIndex );
		if( imgInfo != null )
			imgInfo.mRefCount++;
	}
	
	public void release(Image imgRef) {
		release(mParent, imgRef);
	}
	
	public static void release(Component parent, Image imgRef) {
		int imageRefIndex = findImageIndex(parent, imgRef);
		ImageInfo imgInfo = getNthImageInfo(parent, imageRefIndex);
		if( imgInfo != null ) {
			--(imgInfo.mRefCount);
			// At zero the entry is removed by index, and Vector.removeElementAt moves each later
			// entry down one place.
			if( imgInfo.mRefCount <= 0 ) {
				// remove the image from the table
				Container parentFormObj = COMBeansSupport.findFormObject(parent);
				Vector parentFormImgInfoTable =
						(Vector) sMidpFormTables.get( parentFormObj );
				parentFormImgInfoTable.removeElementAt( imageRefIndex );
			}
		}
	}
	
	/**
	 * Gives 0 when the map, the component or the form's table is missing.
	 */
	public static int getNumSharedProperties( Component parent ) {
		int retInt = 0; // number of shared properties generated by this class
		if( sMidpFormTables != null && parent != null ) {
			Container parentFormObj = COMBeansSupport.findFormObject(parent);
			Vector parentFormImgInfoTable =
					(Vector) sMidpFormTables.get( parentFormObj );
			if( parentFormImgInfoTable != null )
				retInt = parentFormImgInfoTable.size();
		}
		return retInt;
	}
	
	public static String getSharedPropertyTypeString() {
		return "javax.microedition.lcdui.Image";
	}
	
	public static String getNthSharedPropertyName( Component parent, int nthPropIndex ) {
		String retName = MidpImageEditor.kNoneTag;
		if( sMidpFormTables != null && parent != null && nthPropIndex >= 0 ) {
			Container parentFormObj = COMBeansSupport.findFormObject(parent);
			Vector parentFormImgInfoTable =
					(Vector) sMidpFormTables.get( parentFormObj );
			if( parentFormImgInfoTable != null && nthPropIndex >= 0 && nthPropIndex < parentFormImgInfoTable.size() )
				retName = kNamePrefix + nthPropIndex;
		}
		return retName;
	}
	
	protected static ImageInfo getNthImageInfo( Component parent, int nthShProp ) {
		ImageInfo retInfo = null;
		if( sMidpFormTables != null && parent != null ) {
			Container parentFormObj = COMBeansSupport.findFormObject(parent);
			Vector parentFormImgInfoTable =
					(Vector) sMidpFormTables.get( parentFormObj );
			if( parentFormImgInfoTable != null && nthShProp >= 0 && nthShProp < parentFormImgInfoTable.size() )
				retInfo = (ImageInfo) parentFormImgInfoTable.elementAt(nthShProp);
		}
		return retInfo;
	}	
	
	public static int findImageIndex( Component parent, Image img ) {
		int result = -1;
		if( sMidpFormTables != null && parent != null ) {
			Container parentFormObj = COMBeansSupport.findFormObject(parent);
			Vector parentFormImgInfoTable =
					(Vector) sMidpFormTables.get( parentFormObj );
			if( parentFormImgInfoTable != null ) {
				for( int i = 0; i < parentFormImgInfoTable.size(); i++ ) {
					ImageInfo imgInfo = (ImageInfo) parentFormImgInfoTable.elementAt(i);
					// Matching is by reference, so only the very Image object that was registered
					// is found.
					if( img == imgInfo.mImage ) {
						result = i;
						break;
					}
				}
			}
		}
		return result;
	}
	
	// can return -1
	public static int findImageStringIndex( Component parent, String imageString ) {
		int result = -1;
		if( sMidpFormTables != null && parent != null ) {
			Container parentFormObj = COMBeansSupport.findFormObject(parent);
			Vector parentFormImgInfoTable =
					(Vector) sMidpFormTables.get( parentFormObj );
			if( parentFormImgInfoTable != null ) {
				for( int i = 0; i < parentFormImgInfoTable.size(); i++ ) {
					// imageString must not be null once the table has entries, because equals is
					// called on it.
					if( imageString.equals( ((ImageInfo) parentFormImgInfoTable.elementAt(i)).mImageString ) ) {
						result = i;
						break;
					}
				}
			}
		}		
		return result;
	}
	
	public static String getNthSharedPropertyInstantiationString( Component parent, int nthIndex ) {
		ImageInfo imgInfo = getNthImageInfo(parent, nthIndex);
		String retVal = "null";
		String nativeFilePath = ImageEditorSupport.CWPathToNative(imageToString(parent, imgInfo.mImage), parent);
		if( parent != null && nativeFilePath != null ) {
			File inStreamFile = new File( nativeFilePath );
			if( inStreamFile.exists() ) {
				// With a relative path of res/a.png this yields the source
				// javax.microedition.lcdui.Image.createImage("/res/a.png"). A missing file leaves
				// the literal null.
				retVal = "javax.microedition.lcdui.Image.createImage(\"/" +
					getRelativePath(inStreamFile, parent) + "\")";
			}
		}
		return retVal;
	}
	
	/**
	 * Images need no extra initialization lines, so this count is 0 and the line getter below
	 * returns null.
	 */
	public static int getNumAddlInitsInNthSharedProperty( Component parent, int nthIndex ) {
		int retVal = 0;
		return retVal;
	}
	
	public static String getNthInitLineInMthSharedProperty( Component parent, int nthSharedProperty, int whichInit ) {
		return null;
	}
	
	/**
	 * returns the path registered for an image, or null if the image is not registered
	 */
	protected static String imageToString( Component parent, Image inImage ) {
		// A null image, or one not in the form's table, gives null.
		if( inImage == null ) return null;
		int imgInfoIndex = findImageIndex(parent, inImage);
		ImageInfo imgInfo = getNthImageInfo(parent, imgInfoIndex);
		if( imgInfo != null )
			return imgInfo.mImageString;
		return null;
	}
	
	/**
	 * returns the registered image for a path, or null if there is none
	 */
	protected static Image findImage( Component parent, String stringRef ) {
		if( stringRef == null || stringRef.equals("") )
			return null;
		int result = findImageStringIndex( parent, stringRef );
		ImageInfo imgInfo = getNthImageInfo( parent, result );
		if( imgInfo != null ) {
			return imgInfo.mImage;
		}
		return null;
	}
	
	protected Image stringToImage( Component parent, String stringRef ) {
		// The path is converted with nativeToCWPath before lookup, so entries keep that form, and
		// CWPathToNative converts it back for file checks.
		stringRef = nativeToCWPath(stringRef);
		Image result = findImage( parent, stringRef );
		if( result == null ) {
			String nativeFilePath = CWPathToNative(stringRef);
			Image imgResult = null;
			// Toolkit.getImage is only called for an existing file. A missing file leaves the
			// result null, and the exception below is thrown.
			if( (new File( nativeFilePath )).exists() )
				imgResult = Toolkit.getDefaultToolkit().getImage(nativeFilePath);
			if( imgResult == null )
				throw new IllegalArgumentException( nativeFilePath + " is not an image file" );
			// create table if we need to
			if( imgResult != null ) {
				Container parentFormObj = COMBeansSupport.findFormObject(parent);
				Vector parentFormImgInfoTable =
						(Vector) sMidpFormTables.get( parentFormObj );
				// The form's table is created for its first new image. Each new entry goes at the
				// end, so its index equals the table size before the add.
				if( parentFormImgInfoTable == null ) {
					parentFormImgInfoTable = new Vector();
					sMidpFormTables.put( parentFormObj, parentFormImgInfoTable );
				}
				parentFormImgInfoTable.addElement(new ImageInfo( imgResult, stringRef,
						mParent, mGenerateAppletOrBeanSource ) );
			}
			result = imgResult;
		}
		return result;
	}
}
