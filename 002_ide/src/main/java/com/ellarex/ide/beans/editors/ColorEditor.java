package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;

import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class ColorEditor implements PropertyEditor
{
	
	/**
	 * Parallel to mColorValues: the name at index i describes the color at index i. The same
	 * pairing holds for the system arrays.
	 */
	private static final String mColorNames[] = {
		"black",
		"blue",
		"cyan",
		"darkGray",
		"gray",
		"green",
		"lightGray",
		"magenta",
		"orange",
		"pink",
		"red",
		"white",
		"yellow"
	};
	
	private static final Color mColorValues[] = {
		Color.black,
		Color.blue,
		Color.cyan,
		Color.darkGray,
		Color.gray,
		Color.green,
		Color.lightGray,
		Color.magenta,
		Color.orange,
		Color.pink,
		Color.red,
		Color.white,
		Color.yellow
	};
	
	private static final String mSystemColorNames[] = {
		"activeCaption",
		"activeCaptionBorder",
		"activeCaptionText",
		"control",
		"controlDkShadow",
		"controlHighlight",
		"controlLtHighlight",
		"controlShadow",
		"controlText",
		"desktop",
		"inactiveCaption",
		"inactiveCaptionBorder",
		"inactiveCaptionText",
		"info",
		"infoText",
		"menu",
		"menuText",
		"scrollbar",
		"text",
		"textHighlight",
		"textHighlightText",
		"textInactiveText",
		"textText",
		"window",
		"windowBorder",
		"windowText"	
	};
	

	private static final Color mSystemColorValues[] = {
		SystemColor.activeCaption,
		SystemColor.activeCaptionBorder,
		SystemColor.activeCaptionText,
		SystemColor.control,
		SystemColor.controlDkShadow,
		SystemColor.controlHighlight,
		SystemColor.controlLtHighlight,
		SystemColor.controlShadow,
		SystemColor.controlText,
		SystemColor.desktop,
		SystemColor.inactiveCaption,
		SystemColor.inactiveCaptionBorder,
		SystemColor.inactiveCaptionText,
		SystemColor.info,
		SystemColor.infoText,
		SystemColor.menu,
		SystemColor.menuText,
		SystemColor.scrollbar,
		SystemColor.text,
		SystemColor.textHighlight,
		SystemColor.textHighlightText,
		SystemColor.textInactiveText,
		SystemColor.textText,
		SystemColor.window,
		SystemColor.windowBorder,
		SystemColor.windowText
	};

	private static final int mFirstSystemColorIndex = mColorNames.length;
	private static final String mCustomTag = "custom";
	public static final String kNoneTag = "<none>";
	/**
	 * Chooser and tag layout: plain colors 0..12, system colors 13..38 (13 + 26), and the custom
	 * entry at 39.
	 */
	private static final int mCustomIndex = mColorNames.length + mSystemColorNames.length;
	private Color mColor;
	private ColorEditorPanel mColorEditorPanel = null;
	private PropertyChangeSupport mSupport = new PropertyChangeSupport(this);

	public String[] getTags()
	{
		
		String[] tags = new String[mColorNames.length + mSystemColorNames.length + 1];
		
		int i = 0;
		
		for ( int j = 0; j < mColorNames.length; j++, i++ )
			tags[i] = mColorNames[j];			
		
		for ( int j = 0; j < mSystemColorNames.length; j++, i++ )
			tags[i] = mSystemColorNames[j];	
						
		// The final slot holds kNoneTag, while the chooser has the custom entry at this index.
		tags[i] = kNoneTag;
					
		return tags;

	}

	private String getTagValue(int i) {
		String s = null;
		if(i >= 0 && i < mColorNames.length + mSystemColorNames.length) {
			if(i < mFirstSystemColorIndex)
				s = mColorNames[i];
			else
				s = mSystemColorNames[i - mFirstSystemColorIndex];
		}
		return s;
	}

	public String[] getTagValues()
	{
		// The last element stays null because getTagValue returns null past the named colors.
		String[] as = new String[mColorNames.length + mSystemColorNames.length + 1];
		for(int i = 0; i < as.length; i++)
			as[i] = getTagValue(i);

		return as;
	}
	
	/**
	 * Trims the name and matches it ignoring case, checking system names first. Returns null when
	 * nothing matches; a null argument throws.
	 */
	public static Color getNamedColor(String s) {
		Color color = null;
		String s1 = s.trim();

		for(int i = 0; i < mSystemColorNames.length && color == null; i++) {
			if(s1.equalsIgnoreCase(mSystemColorNames[i]))
				color = mSystemColorValues[i];
		}

		for(int j = 0; j < mColorNames.length && color == null; j++) {
			if(s1.equalsIgnoreCase(mColorNames[j]))
				color = mColorValues[j];
		}

		return color;
	}

	/**
	 * Accepts a color name or "r, g, b", e.g. "12, 34, 56" gives Color(12, 34, 56). Text that is
	 * not a name and has fewer than two commas yields black rather than an error.
	 */
	public static Color stringToColor(String s)
		throws IllegalArgumentException
	{
		Color color = null;
		if( (color = getNamedColor(s)) != null)
			return color;

		int i = s.indexOf(',');
		int j = s.indexOf(',', i + 1);
		if(i >= 0 && j >= 0) {
			// A leading comma leaves the red part empty and is rejected.
			if(i <= 0 || j <= 0)
				throw new IllegalArgumentException(s);
			int k = Integer.parseInt(s.substring(0, i).trim());
			int l = Integer.parseInt(s.substring(i + 1, j).trim());
			// A third comma stays in this part, e.g. "1, 2, 3, 4", so parseInt throws
			// NumberFormatException, a subclass of IllegalArgumentException.
			int i1 = Integer.parseInt(s.substring(j + 1).trim());
			if(k < 0 || k >= 256 || l < 0 || l >= 256 || i1 < 0 || i1 >= 256)
				throw new IllegalArgumentException(s);
			return new Color(k, l, i1);
		} else {
			return Color.black;
		}
	}

	/**
	 * kNoneTag maps to black's RGB.
	 */
	public static int stringToRGB(String s)
		throws IllegalArgumentException
	{
		int rgb  = Color.black.getRGB();
		if(!s.equals(kNoneTag)) {
			Color color;
			if((color = stringToColor(s)) != null)
				rgb = color.getRGB();
		}
		return rgb;
	}

	public void setAsText(String s)
		throws IllegalArgumentException
	{
		// Null or kNoneTag clears the value. Any parse failure is traced and rethrown as
		// IllegalArgumentException carrying the input text.
		try {
			if(s != null && !s.equals(kNoneTag))
				changeColor(stringToColor(s), true, true);
			else
				changeColor(null, false, false);
		}
		catch(Exception exception) {
			BeanManager.TRACE("ColorEditor.setAsText: " + exception.toString());
			throw new IllegalArgumentException(s);
		}
	}
	
	/**
	 * A SystemColor is matched only against system entries and a plain Color only against plain
	 * ones. For example, new Color(255, 0, 0) gives 10 ("red"). Null or unmatched colors give
	 * mCustomIndex.
	 */
	public static int colorToTagIndex(Color color)
	{
		int index = mCustomIndex;
		if(color != null) {

			if(color instanceof SystemColor) {
				for(int i = 0; i < mSystemColorValues.length; i++) {
					if(equalColors(color, mSystemColorValues[i])) {
						index = mFirstSystemColorIndex + i;
						break;
					}
				}
			}
			else {
				for(int i = 0; i < mColorValues.length; i++) {
					if(equalColors(color, mColorValues[i])) {
						index = i;
						break;
					}
				}
			}
			
		}
		return index;
	}
	
	/**
	 * Null gives "null", not kNoneTag. An unlisted SystemColor gives "". An unnamed plain color
	 * gives "r, g, b".
	 */
	public static String colorToString(Color color) {
		String s = "";
		if(color == null) {
			s = "null";
			return s;
		}
		if(color instanceof SystemColor) {
			for(int i = 0; i < mSystemColorValues.length; i++) {
				if(equalColors(color, mSystemColorValues[i])) {
					s = mSystemColorNames[i];
					break;
				}
			}
		} else {
			boolean flag = false;
			for(int j = 0; j < mColorValues.length; j++) {
				if(equalColors(color, mColorValues[j])) {
					s = mColorNames[j];
					flag = true;
					break;
				}
			}
			if(!flag)
				s = colorToNumericalString(color);
		}
		return s;
	}
	

	public static String colorToNumericalString(Color color) {
		if(color == null)
			return "";
		else
			return (new StringBuffer()).append(color.getRed()).append(", ").append(color.getGreen()).append(", ").append(color.getBlue()).toString();
	}

	public String getJavaInitializationString()
	{
		return getJavaInitializationString(mColor);
	}

	public static String getJavaInitializationString(Color color)
	{
		String s1 = "";
		if(color == null)
			s1 = "null";
		else {
			String s = colorToString(color);
			// A leading digit marks the numeric form, e.g. "255, 200, 0" becomes "new
			// java.awt.Color(255, 200, 0)". An empty name yields "".
			if(s.length() > 0)
				if(Character.isDigit(s.charAt(0)))
					s1 = (new StringBuffer()).append("new java.awt.Color(").append(s).append(")").toString();
				else
				if(color instanceof SystemColor)
					s1 = (new StringBuffer()).append("java.awt.SystemColor.").append(s).toString();
				else
					s1 = (new StringBuffer()).append("java.awt.Color.").append(s).toString();
		}
		return s1;
	}	
	
	/**
	 * Two SystemColors are compared by toString() rather than by RGB, since several system entries
	 * may share an RGB value. Otherwise colors match by identity or RGB; null equals only null.
	 */
	private static boolean equalColors(Color color, Color color1) {
		if(color instanceof SystemColor && color1 instanceof SystemColor)
			return color.toString().equals(color1.toString());
		return color == color1 || color != null && color1 != null && color.getRGB() == color1.getRGB();
	}	

	/**
	 * Sets the value and syncs the panel. flag rewrites the RGB text fields and flag1 reselects
	 * the chooser. mColor is assigned first because setText fires the fields' text listeners,
	 * which read the editor's value. Since each field then already matches its component, the
	 * listener changes nothing and no loop starts.
	 */
	private void changeColor(Color color, boolean flag, boolean flag1) {
		Color color1 = mColor;
		mColor = color;
		if(mColor != null && flag) {
			if(mColorEditorPanel != null) {
				mColorEditorPanel.redTextField.setText(String.valueOf(mColor.getRed()));
				mColorEditorPanel.greenTextField.setText(String.valueOf(mColor.getGreen()));
				mColorEditorPanel.blueTextField.setText(String.valueOf(mColor.getBlue()));
			}
		}
		if(mColor != null && flag1 && mColorEditorPanel != null && !equalColors(color1, mColor))
			mColorEditorPanel.colorChooser.select(colorToTagIndex(mColor));
		if(mColor != null && (flag || flag1) && mColorEditorPanel != null) {
			mColorEditorPanel.sample.setBackground(mColor);
			mColorEditorPanel.sample.repaint();
		}
		
		// Old and new values are both null, so PropertyChangeSupport always fires this event, even
		// when the color is unchanged.
		mSupport.firePropertyChange("", null, null);
	}
	
	public Object getValue() {
		return mColor;
	}

	public boolean isPaintable()
	{
		return false;
	}

	public void paintValue(Graphics graphics, Rectangle rectangle)
	{
	}

	public String getAsText() {
		if(mColor == null)
			return kNoneTag;
		else
			return colorToString(mColor);
	}

	public void setValue(Object obj)
	{
		if(obj != null)
			changeColor((Color)obj, true, true);
		else
			changeColor(null, false, false);
	}

	/**
	 * The panel is built once and reused; later calls refresh it from the current value.
	 */
	public Component getCustomEditor() {
		if(mColorEditorPanel == null)
			mColorEditorPanel = new ColorEditorPanel(this, this);
		else
			mColorEditorPanel.reInitFields();
		return mColorEditorPanel;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) { mSupport.addPropertyChangeListener(propertychangelistener); }

	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) { mSupport.removePropertyChangeListener(propertychangelistener); }

	static class ColorEditorPanel extends Panel
	{

		public ColorEditorPanel(ColorEditor colorEditor1, ColorEditor colorEditor2) {
			sample = new Canvas();
			colorChooser = new Choice();
			redTextField = new TextField();
			greenTextField = new TextField();
			blueTextField = new TextField();
			mEditor = null;
			owner = colorEditor1;
			mEditor = colorEditor2;
			Color color = (Color)mEditor.getValue();
			setLayout(null);
			Panel panel = new Panel();
			sample.setLocation(6, 10);
			sample.setBackground(color);
			panel.setSize(66, 77);
			panel.setBackground(Color.black);
			// The 4-pixel CardLayout gaps leave a black frame around the sample canvas.
			panel.setLayout(new CardLayout(4, 4));
			panel.add(sample, "");
			add(panel);
			Panel panel1 = new Panel();
			panel1.setLocation(85, 5);
			panel1.setSize(228, 92);
			panel1.setLayout(new GridLayout(4, 2, 0, 0));
			Label label1 = new Label();
			label1.setText("Red");
			panel1.add(label1);
			// A null value shows 0 in each field.
			String s = mEditor.mColor != null ? String.valueOf(mEditor.mColor.getRed()) : "0";
			redTextField.setText(s);
			panel1.add(redTextField);
			Label label2 = new Label();
			label2.setText("Green");
			panel1.add(label2);
			String s1 = mEditor.mColor != null ? String.valueOf(mEditor.mColor.getGreen()) : "0";
			greenTextField.setText(s1);
			panel1.add(greenTextField);
			Label label3 = new Label();
			label3.setText("Blue");
			panel1.add(label3);
			String s2 = mEditor.mColor != null ? String.valueOf(mEditor.mColor.getBlue()) : "0";
			blueTextField.setText(s2);
			panel1.add(blueTextField);
			Label label = new Label();
			label.setText("Predefined Colors");
			// Items must follow the tag index layout, because indexes are translated with
			// mFirstSystemColorIndex and mCustomIndex.
			for(int i = 0; i < mColorNames.length; i++)
				colorChooser.addItem(mColorNames[i]);

			for(int i1 = 0; i1 < mSystemColorNames.length; i1++)
				colorChooser.addItem(mSystemColorNames[i1]);

			colorChooser.addItem(mCustomTag);
			colorChooser.select(ColorEditor.colorToTagIndex(color));
			panel1.add(label);
			panel1.add(colorChooser);
			add(panel1);
			redTextField.addTextListener(new TextListener() {

				public void textValueChanged(TextEvent textevent)
				{
					redTextFieldTextValueChanged(textevent);
				}

			}
);
			redTextField.addFocusListener(new FocusAdapter() {

				public void focusLost(FocusEvent focusevent)
				{
					redTextFieldFocusLost(focusevent);
				}

				public void focusGained(FocusEvent focusevent)
				{
					textFieldFocusGained(focusevent);
				}

			}
);
			greenTextField.addTextListener(new TextListener() {

				public void textValueChanged(TextEvent textevent)
				{
					greenTextFieldTextValueChanged(textevent);
				}

			}
);
			greenTextField.addFocusListener(new FocusAdapter() {

				public void focusLost(FocusEvent focusevent)
				{
					greenTextFieldFocusLost(focusevent);
				}

				public void focusGained(FocusEvent focusevent)
				{
					textFieldFocusGained(focusevent);
				}

			}
);
			blueTextField.addTextListener(new TextListener() {

				public void textValueChanged(TextEvent textevent)
				{
					blueTextFieldTextValueChanged(textevent);
				}

			}
);
			blueTextField.addFocusListener(new FocusAdapter() {

				public void focusLost(FocusEvent focusevent)
				{
					blueTextFieldFocusLost(focusevent);
				}

				public void focusGained(FocusEvent focusevent)
				{
					textFieldFocusGained(focusevent);
				}

			}
);
			colorChooser.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent itemevent)
				{
					colorChooserItemStateChanged(itemevent);
				}

			}
);
		}

		public void reInitFields()
		{
			String s = mEditor.mColor != null ? String.valueOf(mEditor.mColor.getRed()) : "0";
			redTextField.setText(s);
			String s1 = mEditor.mColor != null ? String.valueOf(mEditor.mColor.getGreen()) : "0";
			greenTextField.setText(s1);
			String s2 = mEditor.mColor != null ? String.valueOf(mEditor.mColor.getBlue()) : "0";
			blueTextField.setText(s2);
			Color color = (Color)mEditor.getValue();
			sample.setBackground(color);
			colorChooser.select(ColorEditor.colorToTagIndex(color));
		}

		public Dimension preferredSize()
		{
			// Fixed to fit the absolute layout: the right panel ends at x 85 + 228 and y 5 + 92.
			return new Dimension(316, 102);
		}

		/**
		 * Returns -1 for non-numbers or values outside 0..255, e.g. "256". parseInt does not trim,
		 * so " 12" is also -1.
		 */
		int checkValue(String s) {
			int i = -1;
			try {
				i = Integer.parseInt(s);
				if(i < 0 || i > 255)
					i = -1;
			}
			catch(NumberFormatException numberformatexception) { }
			return i;
		}

		/**
		 * Writes mColor directly, so no event is fired and the panel is not updated.
		 */
		private void assureNonNullColor()
		{
			if(mEditor.getValue() == null)
				mEditor.mColor = Color.black;
		}

		/**
		 * 0, 1 and 2 select red, green and blue, matching kRed, kGreen and kBlue; any other index
		 * gives -1.
		 */
		private int getColorComponent(int i, Color color)
		{
			int j = -1;
			switch(i) {
			case 0:
				j = color.getRed();
				break;
	
			case 1:
				j = color.getGreen();
				break;
	
			case 2:
				j = color.getBlue();
				break;
	
			default:
				j = -1;
				break;
			}
			return j;
		}

		/**
		 * Returns a new Color with one component replaced; an unknown index gives null.
		 */
		private Color setColorComponent(int i, Color color, int j)
		{
			Object obj = null;
			switch(i) {
			case 0:
				obj = new Color(j, color.getGreen(), color.getBlue());
				break;

			case 1:
				obj = new Color(color.getRed(), j, color.getBlue());
				break;

			case 2:
				obj = new Color(color.getRed(), color.getGreen(), j);
				break;

			default:
				obj = null;
				break;
			}
			return ((Color) (obj));
		}

		private void textValueChanged(TextField textfield, int i)
		{
			// Invalid or partial input is ignored while typing; the field is corrected on focus
			// loss.
			int j = checkValue(textfield.getText());
			if(j >= 0) {
			
				assureNonNullColor();
				
				Color color = (Color)mEditor.getValue();
				
				// Skips the update when the component already has this value. This also absorbs
				// the echo when changeColor writes the fields.
				if(getColorComponent(i, color) != j) {

					Color color1 = setColorComponent(i, color, j);

					// Passes false for the fields so the one being typed into is not rewritten,
					// and true so the chooser follows the new color.
					mEditor.changeColor(color1, false, true);
				
				}
			
			}
		}

		public void textFieldFocusLost(TextField textfield, int i)
		{
			// Clears the selection, then restores the field from the current value if its text is
			// invalid.
			textfield.select(0, 0);
			int j = checkValue(textfield.getText());
			if(j < 0) {
				assureNonNullColor();
				textfield.setText(String.valueOf(getColorComponent(i, (Color)mEditor.getValue())));
			}
		}

		public void redTextFieldTextValueChanged(TextEvent textevent)
		{
			textValueChanged(redTextField, 0);
		}

		public void redTextFieldFocusLost(FocusEvent focusevent)
		{
			textFieldFocusLost(redTextField, 0);
		}

		public void greenTextFieldTextValueChanged(TextEvent textevent)
		{
			textValueChanged(greenTextField, 1);
		}

		public void greenTextFieldFocusLost(FocusEvent focusevent)
		{
			textFieldFocusLost(greenTextField, 1);
		}

		public void blueTextFieldTextValueChanged(TextEvent textevent)
		{
			textValueChanged(blueTextField, 2);
		}

		public void blueTextFieldFocusLost(FocusEvent focusevent)
		{
			textFieldFocusLost(blueTextField, 2);
		}

		public void colorChooserItemStateChanged(ItemEvent itemevent)
		{
			int i = colorChooser.getSelectedIndex();
			// Choosing the custom entry leaves the color unchanged.
			if(i != mCustomIndex) {
				Color color = null;
				if(i < mFirstSystemColorIndex)
					color = mColorValues[i];
				else
					color = mSystemColorValues[i - mFirstSystemColorIndex];
				// Rewrites the fields but not the chooser, which already shows this choice.
				mEditor.changeColor(color, true, false);
			}
		}
		
		private Canvas sample;
		private Choice colorChooser;
		private TextField redTextField;
		private TextField greenTextField;
		private TextField blueTextField;
		private ColorEditor mEditor;
		private final ColorEditor owner;
		private static final int kRed = 0;
		private static final int kGreen = 1;
		private static final int kBlue = 2;

		public void textFieldFocusGained(FocusEvent focusevent) {
			// Temporary focus changes, such as switching windows, do not reselect the text.
			if(focusevent.isTemporary())
				return;
			Component component = focusevent.getComponent();
			if(component instanceof TextComponent)
				((TextComponent)component).selectAll();
		}
	}

}
