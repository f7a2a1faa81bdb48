/*
 * Each test builds a form with Host.form, adds beans to it with Host.add and sets their properties
 * from text. It then reads back what BeanManager reports for generated source: type and
 * constructor strings, setter lines, pre-, post-setter and post-parenting lines, event sets, the
 * form's shared properties and image paths. The helpers setters and sourceGenIndex walk the
 * source-gen property list by index, the same way a host reads it. Host.form(true) gives a form
 * whose source uses getContentPane(), so it is the one used with Swing beans. Host.form(false) is
 * used with AWT checkboxes.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.MouseListener;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.SimpleBeanInfo;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import org.junit.Test;

/**
 * Source generation, event sets, shared properties and image properties.
 */
public class SourceGenTest {

	/**
	 * The path is resolved against the working directory, so the image is found only when the
	 * tests run from the folder that holds 002_ide. The shared-image assertions expect that same
	 * relative part back as a resource path.
	 */
	static final String kImage = new File("002_ide/src/main/resources/button_16.GIF").getAbsolutePath();

	/**
	 * The generated setter lines of the bean, each as setter(value).
	 */
	static Vector setters(BeanManager manager) {
		// Joins each setter name with its value string, so the text "Press" becomes
		// setText("Press"). The order of the list is the manager's source-gen order.
		Vector lines = new Vector();
		for (int i = 0; i < manager.getNumSourceGenProperties(); i++)
			lines.addElement(manager.getNthSourceGenSetterString(i, false) + "(" + manager.getNthSourceGenValueInitString(i, false) + ")");
		return lines;
	}

	/**
	 * Linear search that returns the first property whose setter name matches exactly.
	 */
	static int sourceGenIndex(BeanManager manager, String setter) {
		for (int i = 0; i < manager.getNumSourceGenProperties(); i++) {
			if (manager.getNthSourceGenSetterString(i, false).equals(setter))
				return i;
		}
		// No source-gen property has that setter.
		return -1;
	}

	@Test
	public void generatedSourceOfABeanAndItsForm() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager button = Host.add(new JButton(), "button1", form, form);
		button.setStringPropertyByName("text", "Press");
		button.setStringPropertyByName("location", "10, 20");
		button.setStringPropertyByName("size", "80, 25");

		assertEquals("javax.swing.JButton", button.getSourceGenTypeString());
		assertEquals("new javax.swing.JButton()", button.getObjectInitializationString());
		Vector lines = setters(button);
		assertTrue(lines.toString(), lines.contains("setText(\"Press\")"));
		assertTrue(lines.contains("setLocation(new java.awt.Point(10, 20))"));
		assertTrue(lines.contains("setSize(new java.awt.Dimension(80, 25))"));
		assertTrue(lines.contains("setVisible(true)"));
		// An unset null background is expected to produce no setter line at all.
		assertFalse(lines.contains("setBackground(null)"));
		int text = sourceGenIndex(button, "setText");
		assertEquals("java.lang.String", button.getNthSourceGenValueTypeString(text));
		// Not deferred by default; StartFolderTest shows text becoming deferred once a property
		// list names it.
		assertFalse(button.isPropertyDeferred(text));
		assertEquals("add", button.getAddString());
		assertEquals(0, button.getNumPostParentingLines());
		assertEquals(0, button.getNumPreSetterLines(text));
		assertFalse(button.isInstantiatedAtInitialization());
		assertTrue(button.generatesSource());

		assertTrue(setters(form).contains("getContentPane().setLayout(null)"));
		// The form's setSize is deferred, unlike the button's plain setters.
		assertTrue(form.isPropertyDeferred(sourceGenIndex(form, "setSize")));

		JTabbedPane tabs = new JTabbedPane();
		// A page added to a tabbed pane gets a post-parenting line that titles the newly added
		// tab. The line uses getTabCount() - 1, so it must run right after the add: after the
		// first page is added the count is 1 and the index is 0.
		BeanManager page = Host.add(new JPanel(), "page1", Host.add(tabs, "tabs1", form, form), form);
		assertEquals(1, page.getNumPostParentingLines());
		assertEquals("tabs1.setTitleAt(tabs1.getTabCount() - 1, \"page1\")", page.getNthPostParentingLine(0));
	}

	/**
	 * A design-time component that writes its own source.
	 */
	public static class RuntimePart extends PropertiesTest.PartPanel implements DesignTimeComponent2 {
		public String getRumtimeClassName() { return "demo.Part"; }
		public String getInstantiationString() { return "new demo.Part(1)"; }
		public boolean instantiateAtInitialization() { return true; }
		public boolean componentNeedsRuntimeParent() { return false; }
		public String getParentingString() { return "addPart"; }
		public boolean generatesSource() { return false; }
		public int getNumPostParentingLines() { return 1; }
		public String getNthPostParentingLine(int line) { return "part.ready()"; }
		public int getNumPreSetterLinesForProperty(String name) { return 1; }
		public String getNthPreSetterLineForProperty(int line, String name) { return "before(" + name + ")"; }
		public int getNumPostSetterLinesForProperty(String name) { return 2; }
		public String getNthPostSetterLineForProperty(int line, String name) { return "after" + line + "(" + name + ")"; }
		/**
		 * Wraps whatever text the manager passes, so a null layout comes back as part(null).
		 */
		public String getPropertyInitializationString(String name, String text) { return "part(" + text + ")"; }
	}

	@Test
	public void aDesignTimeComponentWritesItsOwnSource() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager part = Host.add(new RuntimePart(), "part1", form, form);

		assertEquals("demo.Part", part.getSourceGenTypeString());
		assertEquals("new demo.Part(1)", part.getObjectInitializationString());
		// The value string comes from getPropertyInitializationString, not from a property editor.
		assertTrue(setters(part).contains("setlayout(part(null))"));
		int layout = sourceGenIndex(part, "setlayout");
		assertEquals(1, part.getNumPreSetterLines(layout));
		assertEquals("before(layout)", part.getNthPreSetterLine(layout, 0));
		assertEquals(2, part.getNumPostSetterLines(layout));
		assertEquals("after1(layout)", part.getNthPostSetterLine(layout, 1));
		assertEquals("addPart", part.getAddString());
		assertEquals("part.ready()", part.getNthPostParentingLine(0));
		assertTrue(part.isInstantiatedAtInitialization());
		assertFalse(part.generatesSource());
		// Expected false together with componentNeedsRuntimeParent returning false.
		assertFalse(part.isParentable());
	}

	/**
	 * A bean whose BeanInfo names its change events the default.
	 */
	public static class Dial extends Canvas {
		public void addChangeListener(ChangeListener l) {}
		public void removeChangeListener(ChangeListener l) {}
	}

	/**
	 * java.beans.Introspector finds this class by the BeanInfo suffix added to Dial's name.
	 */
	public static class DialBeanInfo extends SimpleBeanInfo {
		public EventSetDescriptor[] getEventSetDescriptors() {
			try {
				// The mouse set is listed first and the change set second, so the default index
				// below picks the second one.
				return new EventSetDescriptor[] {
					new EventSetDescriptor(Dial.class, "mouse", MouseListener.class, "mouseClicked"),
					new EventSetDescriptor(Dial.class, "change", ChangeListener.class, "stateChanged") };
			} catch (IntrospectionException e) {
				// A null descriptor array tells the Introspector to fall back to reflection.
				return null;
			}
		}

		/**
		 * Index 1 is the change set, which is not the first one listed.
		 */
		public int getDefaultEventIndex() { return 1; }
	}

	@Test
	public void eventSetsAndTheDefaultOne() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager button = Host.add(new JButton(), "button1", form, form);
		int action = button.getDefaultEventSetIndex();
		assertEquals("action", button.getNthEventSetName(action));
		assertEquals("addActionListener", button.getNthEventSetAddListenerString(action));
		assertEquals("java.awt.event.ActionListener", button.getNthEventSetListenerTypeString(action));
		assertEquals(1, button.getNumEventsInNthSet(action));
		assertEquals("actionPerformed", button.getNthEventNameInMthSet(0, action));
		assertEquals("java.awt.event.ActionEvent", button.getNthEventArgTypeInMthSet(0, action));
		// One past the last set gives an empty name and a count of -1 rather than throwing.
		assertEquals("", button.getNthEventSetName(button.getNumEventSets()));
		assertEquals(-1, button.getNumEventsInNthSet(button.getNumEventSets()));

		BeanManager dial = Host.add(new Dial(), "dial1", form, form);
		assertEquals("change", dial.getNthEventSetName(dial.getDefaultEventSetIndex()));
		BeanManager check = Host.add(new JCheckBox(), "check1", form, form);
		assertEquals("action", check.getNthEventSetName(check.getDefaultEventSetIndex()));
		// A JMenuBar is expected to have no default event set.
		assertEquals(-1, Host.add(new JMenuBar(), "bar1", form, form).getDefaultEventSetIndex());
	}

	@Test
	public void aSelectedButtonStaysSelectedInItsGroup() throws Exception {
		BeanManager form = Host.form(false);
		BeanManager box = Host.add(new Checkbox("a", true), "box1", form, form);
		box.setStringPropertyByName("checkboxGroup", "g1");
		// State text comes back capitalised, and the checkbox stays selected after joining the
		// group.
		assertEquals("True", Host.text(box, "state"));
		// a checkbox made in a group of its own joins the form's
		BeanManager plain = Host.add(new Checkbox("p", new CheckboxGroup(), false), "box2", form, form);
		assertTrue(plain.setStringPropertyByName("checkboxGroup", "g1"));
		assertEquals("g1", Host.text(plain, "checkboxGroup"));

		form = Host.form(true);
		JRadioButton radio = new JRadioButton("r", true);
		BeanManager button = Host.add(radio, "radio1", form, form);
		button.setStringPropertyByName("buttonGroup", "g2");
		// Assigning the same group twice must not clear the button's selection.
		button.setStringPropertyByName("buttonGroup", "g2");
		assertEquals("True", Host.text(button, "selected"));
		assertTrue(radio.isSelected());
	}

	@Test
	public void sharedGroupsAndImagesOfAForm() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager first = Host.add(new JRadioButton("a", true), "radio1", form, form);
		BeanManager second = Host.add(new JRadioButton("b"), "radio2", form, form);
		first.setStringPropertyByName("buttonGroup", "g");
		second.setStringPropertyByName("buttonGroup", "g");
		// The group's variable name is "bg" plus the group name, so "g" gives "bgg". AWT groups
		// below use "cbg", so "g1" gives "cbgg1".
		assertEquals("bgg", first.getPropertyEditor("buttonGroup").getJavaInitializationString());
		Host.add(new JButton(), "button1", form, form).setStringPropertyByName("icon", kImage);

		// One button group and one image, in that order.
		assertEquals(2, form.getNumSharedProps());
		assertEquals("javax.swing.ButtonGroup", form.getNthSharedPropertyTypeString(0));
		assertEquals("bgg", form.getNthSharedPropertyNameString(0));
		assertEquals("new javax.swing.ButtonGroup()", form.getNthSharedPropertyInstantiationString(0));
		assertEquals(2, form.getNumAddlInitsForNthSharedProp(0));
		// The two add lines can come in either order, so both are joined and searched.
		String lines = form.getNthInitLineForMthSharedProperty(0, 0) + " " + form.getNthInitLineForMthSharedProperty(1, 0);
		assertTrue(lines, lines.indexOf("bgg.add(radio1)") >= 0 && lines.indexOf("bgg.add(radio2)") >= 0);
		assertEquals("java.awt.Image", form.getNthSharedPropertyTypeString(1));
		assertEquals("image0", form.getNthSharedPropertyNameString(1));
		assertEquals("java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource(\"/002_ide/src/main/resources/button_16.GIF\"))",
			form.getNthSharedPropertyInstantiationString(1));
		assertEquals(0, form.getNumAddlInitsForNthSharedProp(1));
		// Past the last shared property, null is returned.
		assertNull(form.getNthSharedPropertyTypeString(2));

		// a button on a panel that no frame holds keeps its group with that panel
		JPanel loose = new JPanel();
		JRadioButton outside = new JRadioButton("c");
		loose.add(outside);
		// The button's panel is not on the form, so it becomes the form object that keeps the
		// group.
		assertTrue(Host.bean(outside, form).setStringPropertyByName("buttonGroup", "g3"));
		assertSame(loose, COMBeansSupport.findFormObject(outside));

		// a bean that leaves its form lets go of the form's groups
		second.removeVisibleObject(form, false);
		assertEquals(1, form.getNumAddlInitsForNthSharedProp(0));

		BeanManager awt = Host.form(false);
		Host.add(new Checkbox("c"), "box1", awt, awt).setStringPropertyByName("checkboxGroup", "g1");
		// A MIDP image becomes its own kind of shared property, named midpimg0 and built with
		// createImage from the resource path.
		Host.add(new EditorRulesTest.MidpCanvas(), "canvas1", awt, awt).setStringPropertyByName("image", kImage);
		assertEquals(2, awt.getNumSharedProps());
		assertEquals("java.awt.CheckboxGroup", awt.getNthSharedPropertyTypeString(0));
		assertEquals("cbgg1", awt.getNthSharedPropertyNameString(0));
		assertEquals("new java.awt.CheckboxGroup()", awt.getNthSharedPropertyInstantiationString(0));
		assertEquals("javax.microedition.lcdui.Image", awt.getNthSharedPropertyTypeString(1));
		assertEquals("midpimg0", awt.getNthSharedPropertyNameString(1));
		assertEquals("javax.microedition.lcdui.Image.createImage(\"/002_ide/src/main/resources/button_16.GIF\")",
			awt.getNthSharedPropertyInstantiationString(1));
	}

	@Test
	public void imagePropertiesAndTheirFiles() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager button = Host.add(new JButton(), "button1", form, form);
		int images = button.getNumImageProps();
		// JButton's Icon-typed properties.
		assertEquals(7, images);
		button.setStringPropertyByName("rolloverIcon", kImage);

		int found = 0;
		// Only rolloverIcon was set, so exactly one index is expected to hold a path; which index
		// that is, is not assumed.
		for (int i = 0; i < images; i++) {
			String path = button.getNthImagePath(i);
			if (path != null) {
				assertEquals(kImage, path);
				found++;
			}
		}
		assertEquals(1, found);
		// An index past the end gives null.
		assertNull(button.getNthImagePath(images));
	}
}
