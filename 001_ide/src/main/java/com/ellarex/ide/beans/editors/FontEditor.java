/*
 * Edits a java.awt.Font property in two forms: as text like name-STYLE-size, and as an AWT panel
 * with three choice lists for name, style and size. setValue and setAsText both end in changeFont,
 * which stores the font, moves each list to match it, lays the panel out again and notifies
 * listeners. A choice made in a list arrives through action, which builds a new font from the
 * three selections and also goes through changeFont. The font-name list is computed once and kept
 * in a static field that every instance shares. Static helpers do the text and source conversions,
 * so other code can use them without an editor.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Vector;

public class FontEditor extends Panel implements PropertyEditor {

	private Font			mFont;
	private Choice 			nameChooser, styleChooser, sizeChooser;
	private boolean			mIsFrame = false;

	/**
	 * Font names left out of the name list, matched ignoring case.
	 */
	private final static String[] mDeprFontList = { "TimesRoman", "Helvetica", "Courier", "ZapfDingbats" };	
	/**
	 * Indexed by AWT style value (PLAIN 0, BOLD 1, ITALIC 2, BOLD plus ITALIC 3), so getStyleVal
	 * and parseStyle convert between name and value by index alone.
	 */
	private final static String[] mStyleVals	= { "PLAIN", "BOLD", "ITALIC", "BOLDITALIC" };
	private final static int DEFAULT_SIZE 		= 12;
	private static String[] mFontList			= null;			// init lazily 

	private String[] mStyleNames = new String[] { "Plain", "Bold", "Italic", "Bold-Italic" };
	private int[] mStyles = new int[] { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.ITALIC+Font.BOLD };		
	private int[] mPointSizes = new int[] { 7,8,10,12,14,18,24,36,48,72 };

	private static final String kNoneTag		= "<inherit>";		// tag for "no font set"
	/**
	 * Appended to each font name in getTags, giving for example "Serif-PLAIN-12", which
	 * stringToFont reads back as plain 12-point Serif.
	 */
	private static final String mDefaultTagSuffix = "-"+mStyleVals[0]+"-"+DEFAULT_SIZE;

//	Event support
	
	private PropertyChangeSupport support;

	public FontEditor()
	{
        support = new PropertyChangeSupport(this);

		setLayout(null);
		
		// Only the first instance fills the list; later instances reuse the same array, so chooser
		// indexes match mFontList in every editor.
		if (mFontList == null) {
			mFontList = getFontList();
		}
		
		nameChooser = new Choice();
		for (int i = 0; i < mFontList.length; i++) {
			nameChooser.addItem(mFontList[i]);
		}
		add(nameChooser);
		// Bounds are absolute because the layout is null; the 340 by 40 size set below matches
		// preferredSize.
		nameChooser.setBounds(20,5,100,30);
		styleChooser = new Choice();
		for (int i = 0; i < mStyleNames.length; i++) {
			styleChooser.addItem(mStyleNames[i]);
		}
		add(styleChooser);
		styleChooser.setBounds(135,5,100,30);
		sizeChooser = new Choice();
		for (int i = 0; i < mPointSizes.length; i++) {
			sizeChooser.addItem(String.valueOf(mPointSizes[i]));
		}
		add(sizeChooser);
		sizeChooser.setBounds(250,5,70,30);
		resize(340,40);
	}

	//--------------------------------------------------------------------------
	// Static accessor functions
	//--------------------------------------------------------------------------
	
	public static String[] getFontList()
	{
		// The toolkit's names are filtered through deprecatedFont, keeping their order.
		String[] allFonts = Toolkit.getDefaultToolkit().getFontList();
		Vector safeFonts = new Vector( allFonts.length);
		
		for (int i = 0; i < allFonts.length; i++) {
			if (! deprecatedFont(allFonts[i]) ) {
				safeFonts.addElement(allFonts[i]);
			}
		}
		
		String[] retval = new String[ safeFonts.size() ];
		safeFonts.copyInto(retval);
		return retval;
	}

	public static boolean deprecatedFont(String fontname)
	{
		boolean retval = false;		
		for (int i = 0; i < mDeprFontList.length; i++) {
			if (fontname.equalsIgnoreCase(mDeprFontList[i])) {
				retval = true;
				break;
			}
		}
		return retval;
	}
		
	public Dimension preferredSize() 
	{ 
		return new Dimension(340,40); 
	}

	//--------------------------------------------------------------------------
	// PropertyEditor
	//--------------------------------------------------------------------------
	
	public void setValue(Object value)
	{
		// A null value is accepted; the select methods then return early and leave each list where
		// it was.
		mFont = (Font) value;
		changeFont(mFont);
	}

	private void selectFontName()
	{
		if (mFont == null) return;
		
		for (int i = 0; i < mFontList.length; i++) {
			if (mFontList[i].equals(mFont.getName())) {
				nameChooser.select(i);
				break;
			}
		}
	}

	private void selectFontStyle()
	{
		if (mFont == null) return;

		for (int i = 0; i < mStyleNames.length; i++) {
			if (mFont.getStyle() == mStyles[i]) {
				styleChooser.select(i);
				break;
			}
		}
	}

	private void selectFontSize()
	{
		if (mFont == null) return;

		for (int i = 0; i < mPointSizes.length; i++) {
			// Picks the first listed size that is not smaller than the font's size, so 11 selects
			// 12; a font above 72 points leaves the list unchanged.
			if (mFont.getSize() <= mPointSizes[i]) {
				sizeChooser.select(i);
				break;
			}
		}
	}

	private void changeFont(Font newfont)
	{
		mFont = newfont;
		selectFontName();
		selectFontStyle();
		selectFontSize();
		Component parent = getParent();
		if (parent != null) {
			parent.invalidate();
			parent.layout();
		}
		invalidate();
		layout();
		repaint();
		// PropertyChangeSupport fires when both values are null, so every change notifies
		// listeners, with an empty property name.
		support.firePropertyChange("", null, null);
	}
	
	public Object getValue()
	{
		return mFont;
	}

	public static String getJavaInitializationString(Font f)
	{
		if (f == null) {
			return "null";
		} else {
			// The style is written as its int value, so bold 14-point Serif gives new
			// java.awt.Font("Serif", 1, 14).
			return "new java.awt.Font(\"" + f.getName() + "\", " + f.getStyle() + ", " + f.getSize() + ")";
		}
	}
	
	public String getJavaInitializationString()
	{
		return getJavaInitializationString(mFont);
	}

	public boolean action(Event evt, Object arg) 
	{
		// Any list change rebuilds the font from the current selections of all three lists.
		String	name	= nameChooser.getSelectedItem();
		int		style	= mStyles[styleChooser.getSelectedIndex()];
		int		size	= mPointSizes[sizeChooser.getSelectedIndex()];
		try {
			changeFont(new Font(name, style, size));
		} catch (Exception e) {
			System.err.println("Couldn't create font " + name + "-" + mStyleNames[style] + "-" + size);
		}		
		// Returning false leaves the event unhandled in the old AWT event model, so it passes on
		// to the parent.
		return false;
	}	
		
	public boolean isPaintable() 
	{ 
		return true; 
	}
	
	public void paintValue(Graphics gfx, Rectangle box)
	{
		Font curFont = gfx.getFont();
		gfx.setFont(mFont);
		FontMetrics fm = gfx.getFontMetrics();
		int textX = (box.height - fm.getAscent())/2;
		gfx.setFont(curFont);
	}

    //-------------------------------------------------------------------
    // Custom FontEditor methods
	//-------------------------------------------------------------------

	public static String[] getStyleVals()
	{
		return mStyleVals;
	}

	public static String getStyleVal(Font f)
	{
		if (f != null) {
			int styleVal = f.getStyle();
			// Style values past the four known ones give "".
			if (styleVal < mStyleVals.length) {
				return mStyleVals[styleVal];
			}
		}
		return "";
	}

	public static String getAsText(Font f)
	{
		if (f == null) {
			return kNoneTag; 
		} else {
			// For example "Serif-BOLD-14"; a null font gives the inherit tag.
			return f.getName() + "-" + getStyleVal(f) + "-" + f.getSize();
		}
	}
    
	public String getAsText()
	{
		return getAsText(mFont);
	}

	public static Font stringToFont(String s) throws IllegalArgumentException
	{
		Font newFont = null;
		if (s == null
			|| s.trim().equalsIgnoreCase(kNoneTag)
			|| s.trim().length() == 0) {
			return null;
		}

		// The name runs to the first hyphen, the size follows the last hyphen and the style sits
		// between them, so "Serif-BOLD-14" gives Serif, 1, 14. Text with fewer than two hyphens
		// gives null, as blank text and the inherit tag do.
		int firstOff = s.indexOf('-');
		int lastOff = s.lastIndexOf('-');
		
		if (firstOff == -1 || firstOff == lastOff) return null;
		
		String name = s.substring(0, firstOff).trim();
		String style = s.substring(firstOff+1, lastOff).trim();
		String size = s.substring(lastOff+1, s.length()).trim();
		// A non-numeric size throws NumberFormatException, which is a kind of
		// IllegalArgumentException.
		int sizeVal = Integer.parseInt(size);
		int styleVal = parseStyle(style);
		newFont = new Font(name, styleVal, sizeVal);
		
		return newFont;
	}
		
	public void setAsText(String text) throws IllegalArgumentException
	{
		changeFont(stringToFont(text));
	}
	
	public static int parseStyle(String inStyle)
	{
		int i = 0;
		for (; i < mStyleVals.length; i++) {
			if (inStyle.equalsIgnoreCase(mStyleVals[i])) {
				break;
			}
		}
		if (i >= mStyleVals.length) {
			// Unknown style names fall back to PLAIN; known names are matched ignoring case.
			return Font.PLAIN;
		} else {
			return i;
		}
	}
	
	public String[] getTags()
	{
		// One tag per font plus a trailing inherit tag, except for frames, which
		// DefaultPropertyEditor marks through setIsFrame. Five fonts give six tags, or five tags
		// for a frame.
		int N = (mIsFrame ? mFontList.length : mFontList.length+1);
		String[]	tags = new String[N];
		
		for (int i = 0; i < mFontList.length; i++) {
			tags[i] = mFontList[i] + mDefaultTagSuffix;
		}
		if (! mIsFrame) {
			tags[tags.length - 1] = kNoneTag;
		}
		
		return tags;
	}

	public void setIsFrame()
	{
		mIsFrame = true;
	}
	
	public Component getCustomEditor()
	{	
		return this;
	}
	
	public boolean supportsCustomEditor()
	{
		return true;
	}

//	Event handlers
	
 	public void addPropertyChangeListener(PropertyChangeListener listener)
 	{
		support.addPropertyChangeListener(listener);
 	}
 	
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}

}
