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

/**
 * Keeps the current value in mColor, where null means no colour, and creates at most one panel, on
 * the first call to getCustomEditor.
 */
public class ColorEditor implements PropertyEditor
{
	
	/**
	 * Parallel to mColorValues: the name at index i belongs to the colour at index i, so both
	 * arrays must keep the same order and length.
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
	
	/**
	 * Parallel to mSystemColorValues in the same way; these names start at index 13 in the tags
	 * and in the chooser.
	 */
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

	/**
	 * Offset of the first system colour in the combined index layout: 13.
	 */
	private static final int mFirstSystemColorIndex = mColorNames.length;
	private static final String mCustomTag = "custom";
	public static final String kNoneTag = "<none>";
	/**
	 * Index 39, just past the last system colour; it is the chooser's "custom" item and also what
	 * colorToTagIndex returns when no name matches.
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
						
		tags[i] = kNoneTag;
					
		return tags;

	}

	private String getTagValue(int i) {
		String tagValue = null;
		// Only indices 0–38 map to a name; the last slot and anything out of range give null.
		if(i >= 0 && i < mColorNames.length + mSystemColorNames.length) {
			if(i < mFirstSystemColorIndex)
				tagValue = mColorNames[i];
			else
				tagValue = mSystemColorNames[i - mFirstSystemColorIndex];
		}
		return tagValue;
	}

	public String[] getTagValues()
	{
		String[] tagValues = new String[mColorNames.length + mSystemColorNames.length + 1];
		for(int i = 0; i < tagValues.length; i++)
			tagValues[i] = getTagValue(i);

		return tagValues;
	}
	
	/**
	 * s must not be null. System names are searched first; null is returned when no name matches.
	 */
	public static Color getNamedColor(String s) {
		Color color = null;
		String name = s.trim();

		for(int i = 0; i < mSystemColorNames.length && color == null; i++) {
			if(name.equalsIgnoreCase(mSystemColorNames[i]))
				color = mSystemColorValues[i];
		}

		for(int j = 0; j < mColorNames.length && color == null; j++) {
			if(name.equalsIgnoreCase(mColorNames[j]))
				color = mColorValues[j];
		}

		return color;
	}

	public static Color stringToColor(String s)
		throws IllegalArgumentException
	{
		Color color = null;
		if( (color = getNamedColor(s)) != null)
			return color;

		// Without two commas the text is not treated as a triple and the method falls through to
		// black, so "purple" or "12,34" both give Color.black.
		int firstComma = s.indexOf(',');
		int secondComma = s.indexOf(',', firstComma + 1);
		if(firstComma >= 0 && secondComma >= 0) {
			// A leading comma such as ",1,2" leaves an empty red part, so it is rejected here
			// instead of reaching parseInt.
			if(firstComma <= 0 || secondComma <= 0)
				throw new IllegalArgumentException(s);
			// NumberFormatException is an IllegalArgumentException, so a non-numeric part or extra
			// commas ("1,2,3,4" leaves "3,4" for blue) surface as the declared exception. Example:
			// "255, 128, 0" gives Color(255, 128, 0).
			int red = Integer.parseInt(s.substring(0, firstComma).trim());
			int green = Integer.parseInt(s.substring(firstComma + 1, secondComma).trim());
			int blue = Integer.parseInt(s.substring(secondComma + 1).trim());
			if(red < 0 || red >= 256 || green < 0 || green >= 256 || blue < 0 || blue >= 256)
				throw new IllegalArgumentException(s);
			return new Color(red, green, blue);
		} else {
			return Color.black;
		}
	}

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
		try {
			if(s != null && !s.equals(kNoneTag))
				changeColor(stringToColor(s), true, true);
			else
				changeColor(null, false, false);
		}
		catch(Exception exception) {
			BeanManager.TRACE("ColorEditor.setAsText: " + exception.toString());
			// Any failure, including a number out of 0–255, is logged and rethrown carrying the
			// original text.
			throw new IllegalArgumentException(s);
		}
	}
	
	/**
	 * SystemColors are looked up only among system values and other colours only among standard
	 * ones, by equalColors. Example: new Color(255, 0, 0) matches Color.red and gives 10; new
	 * Color(1, 2, 3) gives 39.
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
	 * Returns "null" for null, a name when one matches, "r, g, b" for an unnamed plain colour, and
	 * "" for a SystemColor with no matching entry.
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
			boolean named = false;
			for(int j = 0; j < mColorValues.length; j++) {
				if(equalColors(color, mColorValues[j])) {
					s = mColorNames[j];
					named = true;
					break;
				}
			}
			if(!named)
				s = colorToNumericalString(color);
		}
		return s;
	}
	

	public static String colorToNumericalString(Color color) {
		if(color == null)
			return "";
		else
			return color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
	}

	public String getJavaInitializationString()
	{
		return getJavaInitializationString(mColor);
	}

	/**
	 * Example: Color.red gives "java.awt.Color.red", SystemColor.menu gives
	 * "java.awt.SystemColor.menu", and new Color(10, 20, 30) gives "new java.awt.Color(10, 20,
	 * 30)". A leading digit is how the numeric form is told apart from a name. An empty
	 * colorToString result leaves the source as "".
	 */
	public static String getJavaInitializationString(Color color)
	{
		String source = "";
		if(color == null)
			source = "null";
		else {
			String s = colorToString(color);
			if(s.length() > 0)
				if(Character.isDigit(s.charAt(0)))
					source = "new java.awt.Color(" + s + ")";
				else
				if(color instanceof SystemColor)
					source = "java.awt.SystemColor." + s;
				else
					source = "java.awt.Color." + s;
		}
		return source;
	}	
	
	/**
	 * Two SystemColors are compared by their string forms, not by RGB. Otherwise colours match by
	 * identity or by equal getRGB, alpha included, and two nulls count as equal.
	 */
	private static boolean equalColors(Color color, Color other) {
		if(color instanceof SystemColor && other instanceof SystemColor)
			return color.toString().equals(other.toString());
		return color == other || color != null && other != null && color.getRGB() == other.getRGB();
	}	

	/**
	 * Sets the value and syncs the panel. updateFields rewrites the RGB text fields and
	 * updateChooser reselects the chooser. mColor is assigned first because setText fires the fields' text listeners,
	 * which read the editor's value. Since each field then already matches its component, the
	 * listener changes nothing and no loop starts.
	 */
	private void changeColor(Color color, boolean updateFields, boolean updateChooser) {
		Color oldColor = mColor;
		mColor = color;
		if(mColor != null && updateFields) {
			if(mColorEditorPanel != null) {
				mColorEditorPanel.redTextField.setText(String.valueOf(mColor.getRed()));
				mColorEditorPanel.greenTextField.setText(String.valueOf(mColor.getGreen()));
				mColorEditorPanel.blueTextField.setText(String.valueOf(mColor.getBlue()));
			}
		}
		// Skipped when the colour did not change, so the chooser keeps the user's current
		// selection.
		if(mColor != null && updateChooser && mColorEditorPanel != null && !equalColors(oldColor, mColor))
			mColorEditorPanel.colorChooser.select(colorToTagIndex(mColor));
		// The sample is repainted only for a non-null value, so clearing the value keeps the last
		// colour shown.
		if(mColor != null && (updateFields || updateChooser) && mColorEditorPanel != null) {
			mColorEditorPanel.sample.setBackground(mColor);
			mColorEditorPanel.sample.repaint();
		}
		
		// With null old and new values PropertyChangeSupport does not skip the event as unchanged,
		// so listeners hear every call, even when the colour is the same.
		mSupport.firePropertyChange("", null, null);
	}
	
	public Object getValue() {
		return mColor;
	}

	/**
	 * False tells the host not to call paintValue, which is why it can stay empty.
	 */
	public boolean isPaintable()
	{
		return false;
	}

	public void paintValue(Graphics graphics, Rectangle rectangle)
	{
	}

	/**
	 * For a numeric colour this gives "r, g, b", which setAsText parses back to the same RGB.
	 */
	public String getAsText() {
		if(mColor == null)
			return kNoneTag;
		else
			return colorToString(mColor);
	}

	public void setValue(Object obj)
	{
		// A non-Color argument fails at the cast with ClassCastException.
		if(obj != null)
			changeColor((Color)obj, true, true);
		else
			changeColor(null, false, false);
	}

	/**
	 * Later calls re-sync the existing panel, because clearing the value does not touch the panel.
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

	/**
	 * Lays out the sample canvas, the RGB fields and the chooser for one editor. It reads and
	 * writes that editor's mColor directly and calls its changeColor.
	 */
	static class ColorEditorPanel extends Panel
	{

		public ColorEditorPanel(ColorEditor owner, ColorEditor editor) {
			sample = new Canvas();
			colorChooser = new Choice();
			redTextField = new TextField();
			greenTextField = new TextField();
			blueTextField = new TextField();
			this.owner = owner;
			mEditor = editor;
			Color color = (Color)mEditor.getValue();
			// With a null layout both subpanels stay where setLocation and setSize put them;
			// preferredSize is sized to cover them.
			setLayout(null);
			Panel samplePanel = new Panel();
			sample.setLocation(6, 10);
			sample.setBackground(color);
			samplePanel.setSize(66, 77);
			samplePanel.setBackground(Color.black);
			// The 4-pixel CardLayout gaps leave a black frame around the sample canvas, which
			// fills the rest of the panel.
			samplePanel.setLayout(new CardLayout(4, 4));
			samplePanel.add(sample, "");
			add(samplePanel);
			Panel fieldsPanel = new Panel();
			fieldsPanel.setLocation(85, 5);
			fieldsPanel.setSize(228, 92);
			fieldsPanel.setLayout(new GridLayout(4, 2, 0, 0));
			Label redLabel = new Label();
			redLabel.setText("Red");
			fieldsPanel.add(redLabel);
			redTextField.setText(mEditor.mColor != null ? String.valueOf(mEditor.mColor.getRed()) : "0");
			fieldsPanel.add(redTextField);
			Label greenLabel = new Label();
			greenLabel.setText("Green");
			fieldsPanel.add(greenLabel);
			greenTextField.setText(mEditor.mColor != null ? String.valueOf(mEditor.mColor.getGreen()) : "0");
			fieldsPanel.add(greenTextField);
			Label blueLabel = new Label();
			blueLabel.setText("Blue");
			fieldsPanel.add(blueLabel);
			blueTextField.setText(mEditor.mColor != null ? String.valueOf(mEditor.mColor.getBlue()) : "0");
			fieldsPanel.add(blueTextField);
			Label chooserLabel = new Label();
			chooserLabel.setText("Predefined Colors");
			// Chooser items are added in tag order so a chooser index is also an index into the
			// name arrays, and "custom" ends up at mCustomIndex.
			for(int i = 0; i < mColorNames.length; i++)
				colorChooser.addItem(mColorNames[i]);

			for(int i = 0; i < mSystemColorNames.length; i++)
				colorChooser.addItem(mSystemColorNames[i]);

			colorChooser.addItem(mCustomTag);
			colorChooser.select(ColorEditor.colorToTagIndex(color));
			fieldsPanel.add(chooserLabel);
			fieldsPanel.add(colorChooser);
			add(fieldsPanel);
			// Listeners are added only after the fields' text and the chooser selection are set,
			// so building the panel does not call changeColor.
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

		/**
		 * If the editor's value is null, the fields get "0", the sample's background is set to
		 * null and the chooser selects "custom".
		 */
		public void reInitFields()
		{
			redTextField.setText(mEditor.mColor != null ? String.valueOf(mEditor.mColor.getRed()) : "0");
			greenTextField.setText(mEditor.mColor != null ? String.valueOf(mEditor.mColor.getGreen()) : "0");
			blueTextField.setText(mEditor.mColor != null ? String.valueOf(mEditor.mColor.getBlue()) : "0");
			Color color = (Color)mEditor.getValue();
			sample.setBackground(color);
			colorChooser.select(ColorEditor.colorToTagIndex(color));
		}

		public Dimension preferredSize()
		{
			// 316 × 102 covers the fields panel at x 85 + 228 = 313 and y 5 + 92 = 97.
			return new Dimension(316, 102);
		}

		/**
		 * Returns -1 for anything that is not an integer in 0–255. parseInt does not trim, so
		 * "256", "" and " 5" all give -1.
		 */
		int checkValue(String s) {
			int value = -1;
			try {
				value = Integer.parseInt(s);
				if(value < 0 || value > 255)
					value = -1;
			}
			catch(NumberFormatException numberformatexception) { }
			return value;
		}

		/**
		 * Writes mColor directly, so no property change is fired and the panel is not refreshed.
		 */
		private void assureNonNullColor()
		{
			if(mEditor.getValue() == null)
				mEditor.mColor = Color.black;
		}

		/**
		 * Returns -1 for an id other than kRed, kGreen or kBlue.
		 */
		private int getColorComponent(int component, Color color)
		{
			int value = -1;
			switch(component) {
			case kRed:
				value = color.getRed();
				break;
	
			case kGreen:
				value = color.getGreen();
				break;
	
			case kBlue:
				value = color.getBlue();
				break;
	
			default:
				value = -1;
				break;
			}
			return value;
		}

		/**
		 * The result is a new opaque colour that keeps the other two channels of color.
		 */
		private Color setColorComponent(int component, Color color, int value)
		{
			Color newColor = null;
			switch(component) {
			case kRed:
				newColor = new Color(value, color.getGreen(), color.getBlue());
				break;

			case kGreen:
				newColor = new Color(color.getRed(), value, color.getBlue());
				break;

			case kBlue:
				newColor = new Color(color.getRed(), color.getGreen(), value);
				break;

			default:
				newColor = null;
				break;
			}
			return newColor;
		}

		private void textValueChanged(TextField textfield, int component)
		{
			int value = checkValue(textfield.getText());
			// Text that is partial or out of range is ignored while typing. For example, going
			// from "25" to "256" keeps the value at 25 until focus is lost.
			if(value >= 0) {
			
				assureNonNullColor();
				
				Color color = (Color)mEditor.getValue();
				
				// This check ends the echo: when changeColor or reInitFields rewrites a field with
				// the value it already holds, nothing changes.
				if(getColorComponent(component, color) != value) {

					Color newColor = setColorComponent(component, color, value);

					// The fields are not rewritten so the user's typing is left alone, but the
					// chooser moves, usually to "custom". Example: (10, 20, 30) with red typed as
					// 200 becomes (200, 20, 30).
					mEditor.changeColor(newColor, false, true);
				
				}
			
			}
		}

		public void textFieldFocusLost(TextField textfield, int component)
		{
			// Clears the selection left by textFieldFocusGained.
			textfield.select(0, 0);
			int value = checkValue(textfield.getText());
			// Invalid text such as "300" is replaced by the channel's current value, so the field
			// never stays out of step after focus leaves.
			if(value < 0) {
				assureNonNullColor();
				textfield.setText(String.valueOf(getColorComponent(component, (Color)mEditor.getValue())));
			}
		}

		public void redTextFieldTextValueChanged(TextEvent textevent)
		{
			textValueChanged(redTextField, kRed);
		}

		public void redTextFieldFocusLost(FocusEvent focusevent)
		{
			textFieldFocusLost(redTextField, kRed);
		}

		public void greenTextFieldTextValueChanged(TextEvent textevent)
		{
			textValueChanged(greenTextField, kGreen);
		}

		public void greenTextFieldFocusLost(FocusEvent focusevent)
		{
			textFieldFocusLost(greenTextField, kGreen);
		}

		public void blueTextFieldTextValueChanged(TextEvent textevent)
		{
			textValueChanged(blueTextField, kBlue);
		}

		public void blueTextFieldFocusLost(FocusEvent focusevent)
		{
			textFieldFocusLost(blueTextField, kBlue);
		}

		public void colorChooserItemStateChanged(ItemEvent itemevent)
		{
			int index = colorChooser.getSelectedIndex();
			// Picking "custom" keeps the current value; only a named entry sets a colour.
			if(index != mCustomIndex) {
				Color color = null;
				if(index < mFirstSystemColorIndex)
					color = mColorValues[index];
				else
					color = mSystemColorValues[index - mFirstSystemColorIndex];
				// The fields are rewritten to the chosen colour, but the chooser is not reselected
				// because the user just set it.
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
			// Temporary focus changes, such as switching windows, are ignored so the field's
			// selection is not reset.
			if(focusevent.isTemporary())
				return;
			Component component = focusevent.getComponent();
			// Selecting all the text lets new typing replace the old number.
			if(component instanceof TextComponent)
				((TextComponent)component).selectAll();
		}
	}

}
