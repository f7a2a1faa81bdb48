/*
 * Drives each kind of property editor the way the host does, by setting a bean property from text
 * through its BeanManager and then reading the text back through a host variant. Each test builds
 * a design form with Host.form, adds beans to it with Host.add, and uses the helpers set, refused
 * and tags to check the accepted text, the read-back text, the generated Java source and the tag
 * list. The last test asks the Introspector for the editor classes that the package's BeanInfos
 * attach to Frame and to the BoxLayout wrapper.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.beans.editors.BoolEditor;
import com.ellarex.ide.beans.editors.BorderEditor;
import com.ellarex.ide.beans.editors.ConstraintsEditor;
import com.ellarex.ide.beans.editors.DefaultPropertyEditor;
import com.ellarex.ide.beans.editors.LayoutManagerEditor;
import com.ellarex.ide.beans.editors.MidpImage;
import com.ellarex.ide.beans.editors.StringEditor;
import com.ellarex.ide.beans.infos.BoxLayoutAxisEditor;
import com.ellarex.ide.java.IDEHost;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.MenuBar;
import java.awt.Panel;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * The text, tags and Java initialization string of each property editor, as a bean property of
 * its type meets it through the host.
 */
public class EditorRulesTest {

	/**
	 * Resolved against the working directory, so the image tests need these files at that relative
	 * path; a name with ".missing" added gives a file that does not exist, which the image editors
	 * refuse.
	 */
	static final String kImage = new File("002_ide/src/main/resources/button_16.GIF").getAbsolutePath();
	static final String kOtherImage = new File("002_ide/src/main/resources/JavaBean.gif").getAbsolutePath();

	/**
	 * Sets the property from text as the host does, and checks the text read back and the
	 * source generated for it.
	 */
	static void set(BeanManager manager, String property, String text, String readBack, String source) {
		// The assertion message carries the property and the text, so a failure names the pair
		// that was refused.
		assertTrue(property + " " + text, manager.setStringPropertyByName(property, text));
		// The read-back text can differ from the text set, as when "64x48" is read back as "64,
		// 48" or "FALSE" as "False".
		assertEquals(readBack, Host.text(manager, property));
		// The source comes from the editor that the manager holds for the property after the set,
		// so it reflects the value just stored.
		assertEquals(source, manager.getPropertyEditor(property).getJavaInitializationString());
	}

	/**
	 * The text is read before the attempt, so the second assertion proves that a refused set
	 * leaves the value unchanged.
	 */
	static void refused(BeanManager manager, String property, String text) {
		String before = Host.text(manager, property);
		assertFalse(property + " " + text, manager.setStringPropertyByName(property, text));
		assertEquals(before, Host.text(manager, property));
	}

	static String[] tags(BeanManager manager, String property) {
		return manager.getPropertyEditor(property).getTags();
	}

	@Test
	public void colourFontPointDimensionInsetsCursorLocaleAndString() throws Exception {
		// The true argument makes a Swing form; the button gets a handle of its own and is placed
		// inside the form, which is also its parent.
		BeanManager form = Host.form(true);
		JButton button = new JButton();
		BeanManager manager = Host.add(button, "button1", form, form);

		set(manager, "background", "red", "red", "java.awt.Color.red");
		// The set changes the button itself as well as the editor's text and source.
		assertEquals(Color.red, button.getBackground());
		set(manager, "background", "12, 34, 56", "12, 34, 56", "new java.awt.Color(12, 34, 56)");
		set(manager, "background", "control", "control", "java.awt.SystemColor.control");
		// Each colour component must fit the 0 to 255 range of java.awt.Color, so 300 is refused.
		refused(manager, "background", "1, 2, 300");
		assertEquals(13 + 26 + 1, tags(manager, "background").length);

		set(manager, "font", "Dialog-BOLD-14", "Dialog-BOLD-14", "new java.awt.Font(\"Dialog\", 1, 14)");
		refused(manager, "font", "Dialog-BOLD-huge");
		String[] fonts = tags(manager, "font");
		// The button's font tags end with "<inherit>", and the form's list has exactly one entry
		// fewer.
		assertEquals("<inherit>", fonts[fonts.length - 1]);
		String[] frameFonts = tags(form, "font");
		assertEquals(fonts.length - 1, frameFonts.length);

		set(manager, "location", "3, 4", "3, 4", "new java.awt.Point(3, 4)");
		// A location needs two integers, so a word in place of a number is refused.
		refused(manager, "location", "three, 4");
		set(manager, "size", "64x48", "64, 48", "new java.awt.Dimension(64, 48)");
		set(manager, "margin", "1, 2, 3, 4", "1, 2, 3, 4", "new java.awt.Insets(1, 2, 3, 4)");
		// cleared text keeps the insets
		set(manager, "margin", "", "1, 2, 3, 4", "new java.awt.Insets(1, 2, 3, 4)");
		// a size or location whose editor is of another kind takes the text through that editor
		PropertyEditor size = new DefaultPropertyEditor(new StringEditor(), "size", button);
		// Through a StringEditor the text is kept exactly as given; it is not parsed as a size.
		size.setAsText("wide");
		assertEquals("wide", size.getAsText());
		PropertyEditor location = new DefaultPropertyEditor(new StringEditor(), "location", button);
		location.setAsText("left");
		assertEquals("left", location.getAsText());

		set(manager, "cursor", "Hand", "Hand", "java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR)");
		// Only the cursor names the editor lists are accepted; "Hand" works, "Pointer" does not.
		refused(manager, "cursor", "Pointer");
		assertEquals(14, tags(manager, "cursor").length);

		set(manager, "locale", "FRANCE", "FRANCE", "java.util.Locale.FRANCE");
		// Only the names of the Locale constants are accepted, not a language code.
		refused(manager, "locale", "fr");

		set(manager, "text", "say \"hi\" \\ bye", "say \"hi\" \\ bye", "\"say \\\"hi\\\" \\\\ bye\"");
		// makeSourceString escapes quotes and backslashes into a Java literal, and
		// parseSourceString undoes this, so the round trip returns the text unchanged.
		assertEquals("say \"hi\" \\ bye", StringEditor.parseSourceString(StringEditor.makeSourceString("say \"hi\" \\ bye")));
	}

	@Test
	public void boolAndEnumEditors() throws Exception {
		BeanManager form = Host.form(true);
		JButton button = new JButton();
		BeanManager manager = Host.add(button, "button1", form, form);
		// Makes the button visible before the visible property is set to False.
		manager.setComponentVisible(true);

		assertArrayEquals(new String[] { "True", "False" }, tags(manager, "visible"));
		set(manager, "visible", "FALSE", "False", "false");
		// The property reads False, but the button on the form stays visible.
		assertTrue(button.isVisible());
		refused(manager, "visible", "yes");

		// A value of 0 for the options reads as NONE.
		assertEquals("NONE", Host.text(manager, "debugGraphicsOptions"));
		set(manager, "debugGraphicsOptions", "LOG + FLASH", "LOG + FLASH", "DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION");
		// Flag names are joined with "+", and an unknown name makes the whole text refused.
		refused(manager, "debugGraphicsOptions", "LOUD");
		PropertyEditor options = manager.getPropertyEditor("debugGraphicsOptions");
		// Setting 0 straight on the editor, bypassing the manager, also gives NONE.
		options.setValue(new Integer(0));
		assertEquals("NONE", options.getAsText());

		// The axis editor works on its own here, with no bean or manager.
		PropertyEditor axis = new BoxLayoutAxisEditor();
		axis.setValue(new Integer(1));
		assertEquals("Y_AXIS", axis.getAsText());
		try {
			// 5 is neither axis value, so setValue throws IllegalArgumentException; the catch
			// block shows that the editor still holds Y_AXIS.
			axis.setValue(new Integer(5));
			// This assertion is reached only if no exception was thrown, and it fails the test.
			assertTrue(false);
		} catch (IllegalArgumentException e) {
			assertEquals("BoxLayout.Y_AXIS", axis.getJavaInitializationString());
		}
	}

	@Test
	public void layoutManagersAndTheBoxLayoutAxis() throws Exception {
		BeanManager form = Host.form(true);
		JPanel panel = new JPanel();
		BeanManager manager = Host.add(panel, "panel1", form, form);

		// Checks how many layout choices the editor offers.
		assertEquals(8, tags(manager, "layout").length);
		set(manager, "layout", "GridLayout 2, 3, 4, 5", "GridLayout 2, 3, 4, 5", "new java.awt.GridLayout(2, 3, 4, 5)");
		set(manager, "layout", "FlowLayout", "FlowLayout 1, 5, 5", "new java.awt.FlowLayout(1, 5, 5)");
		// A layout name the editor does not know is refused.
		refused(manager, "layout", "SpiralLayout");
		set(manager, "layout", "BoxLayout", "BoxLayout panel1, 0", "new javax.swing.BoxLayout(panel1, 0)");
		// The BoxLayout text installs the package's wrapper class on the panel, not
		// javax.swing.BoxLayout itself.
		assertTrue(panel.getLayout() instanceof com.ellarex.ide.wrapper.BoxLayout);

		// The nested property list of the layout property is read into a new host variant, and
		// from it comes a BeanManager for the layout object.
		int out = IDEHost.newVariant();
		manager.getNthPropertyList(manager.findPropertyByName("layout"), out);
		BeanManager layout = (BeanManager)VariantConverter.getInspectable(out);
		assertArrayEquals(new String[] { "X_AXIS", "Y_AXIS" }, layout.getPropertyEditor("axis").getTags());
		// Setting the axis through the nested manager changes the panel's layout and records the
		// change under the nested list. The panel's layout text follows, changing from "panel1, 0"
		// to "panel1, 1".
		assertTrue(layout.setStringPropertyByName("axis", "Y_AXIS"));
		assertEquals(1, ((com.ellarex.ide.wrapper.BoxLayout)panel.getLayout()).getAxis());
		assertEquals("Y_AXIS", IDEHost.getLastChange(layout.getCOMPropertyList(), "axis"));
		assertEquals("BoxLayout panel1, 1", Host.text(manager, "layout"));

		set(manager, "layout", "<none>", "<none>", "null");
		assertNull(panel.getLayout());
	}

	@Test
	public void constraintsOfBorderCardAndGridBagLayouts() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		// The BorderLayout is set before the children are added, so both buttons get border
		// constraints.
		panel.setStringPropertyByName("layout", "BorderLayout");
		BeanManager north = Host.add(new JButton(), "b1", panel, form);
		BeanManager south = Host.add(new JButton(), "b2", panel, form);
		// The place names are offered in alphabetical order.
		assertArrayEquals(new String[] { "Center", "East", "North", "South", "West" }, tags(north, "constraints"));
		set(north, "constraints", "North", "North", "\"North\"");
		set(south, "constraints", "South", "South", "\"South\"");
		// taking a place another child holds swaps the two
		set(south, "constraints", "North", "North", "\"North\"");
		assertEquals("South", Host.text(north, "constraints"));
		// The swap is made on the layout itself, not only in the editor's text.
		assertEquals(BorderLayout.SOUTH, ((BorderLayout)((JPanel)panel.getObject()).getLayout()).getConstraints((JButton)north.getObject()));
		// a border layout child always has a place
		set(north, "constraints", "null", "South", "\"South\"");

		panel.setStringPropertyByName("layout", "CardLayout");
		// After switching to CardLayout, a child's card name starts out as its bean name.
		assertEquals("b1", Host.text(north, "constraints"));
		set(north, "constraints", "front", "front", "\"front\"");

		// With GridBagLayout, the text "1 2" sets the first two fields, and the rest keep their
		// values, as the read-back text of fourteen numbers shows.
		panel.setStringPropertyByName("layout", "GridBagLayout");
		set(north, "constraints", "1 2", "1 2 1 1 0.0 0.0 10 0 0 0 0 0 0 0",
			"makeGridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 10, 0, new java.awt.Insets(0, 0, 0, 0), 0, 0)");
		// The constraints editor held for the button returns the GridBagConstraints whose gridx
		// was just set to 1.
		assertEquals(1, ((GridBagConstraints)BeanManager.getContraintsEditor((JButton)north.getObject()).getValue()).gridx);
	}

	@Test
	public void everyBorderWrapperReadsBackItsOwnText() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager manager = Host.add(new JPanel(), "panel1", form, form);
		String[] borders = tags(manager, "border");
		// The last tag, "<default>", is left out of the loop because it clears the border rather
		// than naming a wrapper.
		assertEquals("<default>", borders[borders.length - 1]);
		for (int i = 0; i < borders.length - 1; i++) {
			// Each wrapper name is accepted alone. The full text it reads back starts with that
			// name and, when set again, gives the same text, and its source builds a javax.swing
			// class.
			assertTrue(borders[i], manager.setStringPropertyByName("border", borders[i]));
			String text = Host.text(manager, "border");
			assertTrue(text, text.startsWith(borders[i]));
			assertTrue(manager.setStringPropertyByName("border", text));
			assertEquals(text, Host.text(manager, "border"));
			assertTrue(manager.getPropertyEditor("border").getJavaInitializationString().startsWith("new javax.swing."));
		}
		set(manager, "border", "LineBorder blue;2;true", "LineBorder blue;2;true",
			"new javax.swing.border.LineBorder(java.awt.Color.blue, 2, true)");
		set(manager, "border", "MatteBorder 1;2;3;4;0, 128, 255", "MatteBorder 1;2;3;4;0, 128, 255",
			"new javax.swing.plaf.BorderUIResource.MatteBorderUIResource(1, 2, 3, 4, new java.awt.Color(0, 128, 255))");
		set(manager, "border", "<default>", "<default>", "null");
		// a divider inside a title is part of the title
		manager.setStringPropertyByName("border", "TitledBorder");
		// The default title is replaced with one that contains the ";" used to divide the parts of
		// a border's text.
		String titled = Host.text(manager, "border").replace("\"Border Title\"", "\"a;b\"");
		assertTrue(manager.setStringPropertyByName("border", titled));
		// The whole title survives, so the ";" inside quotes is not read as a divider.
		assertEquals("a;b", ((javax.swing.border.TitledBorder)((JPanel)manager.getObject()).getBorder()).getTitle());
		assertEquals(titled, Host.text(manager, "border"));

		// The static getAsText turns a plain Swing MatteBorder into text, and setting that text
		// names the colour "red".
		manager.setStringPropertyByName("border", BorderEditor.getAsText(new javax.swing.border.MatteBorder(1, 2, 3, 4, Color.red)));
		assertEquals("MatteBorder 1;2;3;4;red", Host.text(manager, "border"));
		// convertBorderToWrapper maps a Swing border to the package's own wrapper class.
		assertTrue(BorderEditor.convertBorderToWrapper(new javax.swing.border.SoftBevelBorder(0))
			instanceof com.ellarex.ide.wrapper.SoftBevelBorder);
	}

	@Test
	public void menuBarsOfAnAWTAndASwingForm() throws Exception {
		BeanManager awt = Host.form(false);
		MenuBar bar = new MenuBar();
		// Adding a MenuBar to an AWT form installs it as the frame's menu bar at once.
		Host.add(bar, "menus1", awt, awt);
		assertSame(bar, ((Frame)awt.getObject()).getMenuBar());
		assertArrayEquals(new String[] { "<none>", "menus1" }, tags(awt, "menuBar"));
		assertEquals("menus1", awt.getPropertyEditor("menuBar").getJavaInitializationString());
		// A name that no added bar has is refused.
		refused(awt, "menuBar", "menus2");
		set(awt, "menuBar", "<none>", "<none>", "null");
		// a bar handed to the editor reaches the frame
		MenuBar other = new MenuBar();
		Host.add(other, "menus2", awt, awt);
		assertSame(other, ((Frame)awt.getObject()).getMenuBar());
		// A bar object passed to setValue reaches the frame, as a name does.
		awt.getPropertyEditor("menuBar").setValue(bar);
		assertSame(bar, ((Frame)awt.getObject()).getMenuBar());

		BeanManager swing = Host.form(true);
		Host.add(new JMenuBar(), "bar1", swing, swing);
		// On a Swing form the property is named "JMenuBar" and its source is the bar's name.
		assertArrayEquals(new String[] { "<none>", "bar1" }, tags(swing, "JMenuBar"));
		set(swing, "JMenuBar", "bar1", "bar1", "bar1");
		refused(swing, "JMenuBar", "bar2");
		JMenuBar otherBar = new JMenuBar();
		Host.add(otherBar, "bar2", swing, swing);
		swing.getPropertyEditor("JMenuBar").setValue(otherBar);
		// The Swing form's object is a RADSwingEmbeddedFrame, whose getJMenuBar shows the bar
		// given to the editor.
		assertSame(otherBar, ((RADSwingEmbeddedFrame)swing.getObject()).getJMenuBar());
	}

	/**
	 * A bean with a MIDP image property.
	 */
	public static class MidpCanvas extends Panel {
		/**
		 * Its getter and setter form the "image" property that the MIDP image editor handles.
		 */
		MidpImage mImage;
		public MidpImage getImage() { return mImage; }
		public void setImage(MidpImage image) { mImage = image; }
	}

	@Test
	public void imageIconAndMidpImageEditors() throws Exception {
		BeanManager awt = Host.form(false);
		set(awt, "iconImage", kImage, kImage, "image0");
		refused(awt, "iconImage", kImage + ".missing");
		set(awt, "iconImage", "", "", "");

		BeanManager swing = Host.form(true);
		// In the icon texts below, a part before "::" becomes the ImageIcon's description. The
		// same file reuses image0, while a new file gets image1.
		BeanManager button = Host.add(new JButton(), "button1", swing, swing);
		set(button, "icon", "ok::" + kImage, "ok::" + kImage, "new javax.swing.ImageIcon(image0, \"ok\")");
		set(button, "pressedIcon", kOtherImage, kOtherImage, "new javax.swing.ImageIcon(image1)");
		set(button, "rolloverIcon", kImage, kImage, "new javax.swing.ImageIcon(image0)");
		refused(button, "icon", "missing.gif");

		// A MIDP image gets its own numbering, "midpimg0", separate from the AWT images.
		BeanManager canvas = Host.add(new MidpCanvas(), "canvas1", awt, awt);
		set(canvas, "image", kImage, kImage, "midpimg0");
		set(canvas, "image", "", "", "");
	}

	@Test
	public void theBeanInfosOfOurPackage() throws Exception {
		// the engine puts its BeanInfo package in front of the search path
		Class.forName(BeanManager.class.getName());
		BeanInfo frame = Introspector.getBeanInfo(Frame.class);
		// A Hashtable cannot hold null, so a property with no editor class is recorded as
		// Object.class.
		Hashtable editors = new Hashtable();
		PropertyDescriptor[] properties = frame.getPropertyDescriptors();
		for (int i = 0; i < properties.length; i++)
			editors.put(properties[i].getName(), properties[i].getPropertyEditorClass() == null ? Object.class : properties[i].getPropertyEditorClass());
		// Checks that these Frame properties are all found before their editors are looked up.
		assertTrue(editors.containsKey("resizable") && editors.containsKey("iconImage") && editors.containsKey("menuBar") && editors.containsKey("title"));
		assertSame(LayoutManagerEditor.class, editors.get("layout"));
		assertSame(BoolEditor.class, editors.get("visible"));
		assertSame(ConstraintsEditor.class, editors.get("constraints"));
		// The wrapper BoxLayout's first property descriptor carries the axis editor.
		assertSame(BoxLayoutAxisEditor.class,
			Introspector.getBeanInfo(com.ellarex.ide.wrapper.BoxLayout.class).getPropertyDescriptors()[0].getPropertyEditorClass());
	}
}
