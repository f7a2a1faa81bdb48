/*
 * Exercises a BeanManager's property list: finding properties by name and index, their editors,
 * tags and values, and setting them from variants or text. It also covers what is dropped when a
 * getter or editor fails, property-bag round trips, and sub-properties that write back through
 * their parent property. Names and captions are checked too, as are beans that implement
 * DesignTimeFormObject2 and so receive the manager as their design-time context. Values flow in
 * through variants and bags from IDEHost, and each accepted change is recorded for reading back
 * through getLastChange.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * Inspecting and setting a bean's properties, property bags, sub-properties, names and captions,
 * and the design-time context.
 */
public class PropertiesTest {

	@Test
	public void inspectABeansProperties() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager button = Host.add(new JButton("Go"), "button1", form, form);

		assertTrue(button.getPropertyCount() > 20);
		// findPropertyByName returns an index into the manager's list. getByPropertyIndex writes
		// the value into the given variant and returns the property's name.
		int text = button.findPropertyByName("text");
		int out = IDEHost.newVariant();
		assertEquals("text", button.getByPropertyIndex(text, out));
		assertEquals("Go", IDEHost.getVariant(out));
		// The button's list is expected to leave out the name property.
		assertEquals(-1, button.findPropertyByName("name"));

		int background = button.findPropertyByName("background");
		// The editor is reported in its Class toString form, hence the leading "class ".
		assertEquals("class com.ellarex.ide.beans.editors.ColorEditor", button.getClassNameByPropertyIndex(background));
		assertTrue(form.getClassNameByPropertyIndex(form.findPropertyByName("font")).endsWith("FontEditor_Frame"));
		assertTrue(button.isNthPropertyColor(background));
		assertFalse(button.isNthPropertyColor(text));
		assertTrue(button.hasCustomEditor(background));
		assertFalse(button.hasCustomEditor(text));
		// The colour tags start with black, whose value is its own name, and end with an entry
		// whose value is null. A text property gives no tag list at all.
		EnumerationDescriptor[] colours = button.getEnumerationByPropertyIndex(background);
		assertEquals("black", colours[0].getTag());
		assertEquals("black", colours[0].getValue());
		assertNull(colours[colours.length - 1].getValue());
		assertNull(button.getEnumerationByPropertyIndex(text));
		assertEquals("JButton", button.getDisplayString());
		assertEquals("javax.swing.JButton", button.getObjectClassName());
	}

	/**
	 * A bean with a property whose getter fails and one that no editor takes.
	 */
	public static class FlakyPanel extends JPanel {
		/**
		 * Both properties have setters, so they are read-write. One getter throws and the Runnable
		 * type has no editor, and the test expects each to be dropped while ordinary properties
		 * such as background stay.
		 */
		public String getBroken() { throw new IllegalStateException("broken"); }
		public void setBroken(String s) {}
		public Runnable getTask() { return null; }
		public void setTask(Runnable r) {}
	}

	@Test
	public void propertiesWhoseGetterOrEditorFailsAreDropped() {
		BeanManager manager = new BeanManager(new FlakyPanel(), 9);
		manager.checkLegalPropertyIndex(0);
		assertEquals(-1, manager.findPropertyByName("broken"));
		assertEquals(-1, manager.findPropertyByName("task"));
		assertTrue(manager.findPropertyByName("background") >= 0);
	}

	@Test
	public void aPropertyDroppedForOneBeanLeavesAnothersInPlace() throws Exception {
		BeanManager form = Host.form(false);
		BeanManager panel = Host.add(new Panel(), "panel1", form, form);
		TextField a = new TextField("typed");
		// The TextField's manager is built by hand so that putInside runs before its properties
		// are first read. AWT's getLocale throws IllegalComponentStateException for a component
		// with no locale and no parent, which the parented field avoids.
		BeanManager manager = new BeanManager(a, Host.sNextHandle++);
		IDEHost.putObject(manager.getCOMPropertyList(), IDEHost.nativeFindFormObject(form.getCOMPropertyList()));
		manager.setName("text1");
		manager.putInside(panel.getObject(), panel);
		assertTrue(manager.findPropertyByName("locale") >= 0);
		int count = manager.getPropertyCount();

		// The second TextField is never parented and is expected to lack locale. The first manager
		// keeps its count, its text and its ability to move.
		assertEquals(-1, Host.bean(new TextField(), form).findPropertyByName("locale"));

		assertEquals(count, manager.getPropertyCount());
		assertEquals("typed", Host.text(manager, "text"));
		manager.moveComponent(Host.variant("7, 9"));
		assertEquals(new Point(7, 9), a.getLocation());
	}

	@Test
	public void setAPropertyFromAVariantOrText() throws Exception {
		BeanManager form = Host.form(true);
		JButton button = new JButton();
		BeanManager manager = Host.add(button, "button1", form, form);
		int handle = manager.getCOMPropertyList();

		// A variant set updates the button, is recorded as the last text change and reads back as
		// text. setByPropertyIndex does the same through the index.
		assertTrue(manager.setByName("text", Host.variant("Press")));
		assertEquals("Press", button.getText());
		assertEquals("Press", IDEHost.getLastChange(handle, "text"));
		assertEquals("Press", Host.text(manager, "text"));
		assertTrue(manager.setByPropertyIndex(manager.findPropertyByName("text"), Host.variant("Push")));
		assertEquals("Push", button.getText());

		// Point properties take "x, y" text and are recorded in that same form.
		assertTrue(manager.setStringPropertyByName("location", "10, 20"));
		assertEquals(new Point(10, 20), button.getLocation());
		assertEquals("10, 20", IDEHost.getLastChange(handle, "location"));

		String gap = Host.text(manager, "iconTextGap");
		// Text that does not parse as an int returns false and leaves the old value in place; an
		// unknown property name also returns false.
		assertFalse(manager.setStringPropertyByName("iconTextGap", "wide"));
		assertEquals(gap, Host.text(manager, "iconTextGap"));
		assertFalse(manager.setStringPropertyByName("noSuchProperty", "1"));
		// a value the bean's setter refuses
		String alignment = Host.text(manager, "horizontalAlignment");
		// AbstractButton throws IllegalArgumentException for a key outside its SwingConstants set,
		// so the value is left unchanged.
		assertFalse(manager.setStringPropertyByName("horizontalAlignment", "99"));
		assertEquals(alignment, Host.text(manager, "horizontalAlignment"));

		BeanManager tabs = Host.add(new JTabbedPane(), "tabs1", form, form);
		// An empty JTabbedPane rejects index 3, because setSelectedIndex throws
		// IndexOutOfBoundsException for an index outside its tabs.
		assertFalse(tabs.setStringPropertyByName("selectedIndex", "3"));
	}

	@Test
	public void propertyBagsRoundTripNonDefaultProperties() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager manager = Host.add(new JButton(), "button1", form, form);
		manager.setStringPropertyByName("text", "Press");
		int bag = IDEHost.newBag();
		manager.writeToPropertyBag(bag, IDEHost.newVariant());
		Hashtable values = IDEHost.getBag(bag);
		// The bag holds text, which was changed, and layout, but not toolTipText, which stayed at
		// its default.
		assertEquals("Press", values.get("text"));
		assertTrue(values.containsKey("layout"));
		assertFalse(values.containsKey("toolTipText"));

		JButton copy = new JButton();
		// A second button that reads the same bag takes on the text; each bag and variant handle
		// comes fresh from IDEHost.
		Host.add(copy, "button2", form, form).initializeFromPropertyBag(bag, IDEHost.newVariant());
		assertEquals("Press", copy.getText());

		Inspectable[] from = { new InspectableFont(new Font("Dialog", Font.BOLD, 14)), new InspectablePoint(new Point(1, 2)),
			new InspectableInsets(new Insets(1, 2, 3, 4)), new InspectableDimension(new Dimension(5, 6)) };
		Inspectable[] to = { new InspectableFont(new Font("Serif", Font.PLAIN, 9)), new InspectablePoint(new Point()),
			new InspectableInsets(new Insets(0, 0, 0, 0)), new InspectableDimension(new Dimension()) };
		// Each wrapper writes to a fresh bag, and a wrapper holding other values reads it back, so
		// equal objects show that every field survived.
		for (int i = 0; i < from.length; i++) {
			bag = IDEHost.newBag();
			from[i].writeToPropertyBag(bag, IDEHost.newVariant());
			to[i].initializeFromPropertyBag(bag, IDEHost.newVariant());
			assertEquals(from[i].getObject(), to[i].getObject());
		}
	}

	@Test
	public void subPropertiesUpdateTheBeanThroughTheirParentProperty() throws Exception {
		BeanManager form = Host.form(true);
		JButton button = new JButton();
		BeanManager manager = Host.add(button, "button1", form, form);
		int handle = manager.getCOMPropertyList();
		int out = IDEHost.newVariant();

		// getNthPropertyList puts the property's own inspectable into the variant. Setting its
		// size writes a new font to the button, and the recorded font string ends with that size.
		manager.getNthPropertyList(manager.findPropertyByName("font"), out);
		Inspectable font = VariantConverter.getInspectable(out);
		assertTrue(font instanceof InspectableFont);
		assertTrue(font.setStringPropertyByName("size", "20"));
		assertEquals(20, button.getFont().getSize());
		assertTrue(IDEHost.getLastChange(handle, "font").endsWith("-20"));

		manager.getNthPropertyList(manager.findPropertyByName("location"), out);
		assertTrue(VariantConverter.getInspectable(out).setByName("x", Host.variant(new Integer(7))));
		assertEquals(7, button.getX());

		// A margin changed through its sub-property is kept in the bag and appears in the
		// generated setters as a new Insets starting with 9.
		manager.getNthPropertyList(manager.findPropertyByName("margin"), out);
		assertTrue(VariantConverter.getInspectable(out).setStringPropertyByName("top", "9"));
		assertEquals(9, button.getMargin().top);
		int bag = IDEHost.newBag();
		manager.writeToPropertyBag(bag, IDEHost.newVariant());
		assertTrue(IDEHost.getBag(bag).containsKey("margin"));
		assertTrue(SourceGenTest.setters(manager).toString().contains("setMargin(new java.awt.Insets(9, "));

		manager.getNthPropertyList(manager.findPropertyByName("size"), out);
		Inspectable size = VariantConverter.getInspectable(out);
		// Size exposes two sub-properties. Setting width resizes the button and records a string
		// starting "70, ", while an unknown sub-property returns false.
		assertEquals(2, size.getPropertyCount());
		assertTrue(size.setStringPropertyByName("width", "70"));
		assertEquals(70, button.getWidth());
		assertTrue(IDEHost.getLastChange(handle, "size").startsWith("70, "));
		assertFalse(size.setStringPropertyByName("depth", "1"));
	}

	/**
	 * A bean with a name property that is no Component.
	 */
	public static class NamedThing {
		/**
		 * Backs a name property on a bean that is not a Component, so setName has to go through
		 * this class's own setter.
		 */
		String mName;
		public String getName() { return mName; }
		public void setName(String name) { mName = name; }
	}

	@Test
	public void namesAndCaptions() throws Exception {
		BeanManager form = Host.form(true);
		JButton button = new JButton();
		BeanManager manager = Host.bean(button, form);
		manager.setName("ok1");
		// setInitialCaption puts the kInitialCaption placeholder on the button before it is
		// parented. After putInside and showing the button, the caption becomes the bean name.
		manager.setInitialCaption();
		assertEquals(BeanManager.kInitialCaption, button.getText());
		manager.putInside(form.getObject(), form);
		manager.setComponentVisible(true);
		assertEquals("ok1", button.getText());
		// setCaption changes only the text, and the bean name stays ok1.
		manager.setCaption("Go");
		assertEquals("Go", button.getText());
		assertEquals("ok1", manager.getName());

		JTabbedPane tabs = new JTabbedPane();
		BeanManager tabsManager = Host.add(tabs, "tabs1", form, form);
		BeanManager page = Host.add(new JPanel(), "page1", tabsManager, form);
		// A tab page's title follows its bean name, so renaming the page renames its tab.
		assertEquals("page1", tabs.getTitleAt(0));
		page.setName("page2");
		assertEquals("page2", tabs.getTitleAt(0));

		NamedThing thing = new NamedThing();
		BeanManager thingManager = Host.bean(thing, form);
		thingManager.setName("thing1");
		assertEquals("thing1", thing.getName());
		assertEquals("thing1", thingManager.getName());
	}

	/**
	 * A bean that takes part in its own design: it shows its layout only, and takes FlowLayout
	 * alone of the standard layouts.
	 */
	public static class PartPanel extends JPanel implements DesignTimeFormObject2 {
		/**
		 * Holds the context the manager passes in, so the test can compare it and query through
		 * it.
		 */
		DesignTimeContext2 mContext;
		Dimension mOriginalSize;

		public void setDesignTimeContext(DesignTimeContext2 context) { mContext = context; }
		public String[] getDisplayablePropertyNames() { return new String[] { "layout" }; }
		public String getPropertySetterString(String name) { return "set" + name; }
		public String getPropertyInitializationString(String name, String text) { return text; }
		public boolean propertyMustBeSet(String name) { return false; }
		public boolean propertyMustNotBeSet(String name) { return false; }
		public int getNumPreSetterLinesForProperty(String name) { return 0; }
		public String getNthPreSetterLineForProperty(int line, String name) { return null; }
		public int getNumPostSetterLinesForProperty(String name) { return 0; }
		public String getNthPostSetterLineForProperty(int line, String name) { return null; }
		public boolean canContain(DesignTimeObject2 child) { return true; }
		public void add(DesignTimeObject2 child, int index) {}
		public void remove(DesignTimeObject2 child) {}
		/**
		 * Only FlowLayout is accepted, which narrows the layout tags the manager offers.
		 */
		public boolean supportsStandardLayout(Class layout) { return layout == FlowLayout.class; }
		public void setOriginalSize(Dimension size) { mOriginalSize = size; }
	}

	@Test
	public void aDesignTimeBeanHasItsManagerForContextAndTheLayoutsItTakes() {
		PartPanel part = new PartPanel();
		BeanManager manager = new BeanManager(part, 8);
		manager.checkLegalPropertyIndex(0);

		// Building the manager and checking index 0 is enough for it to pass itself in as the
		// context.
		assertSame(manager, part.mContext);
		assertNotNull(part.mContext.getPropertyEditor("layout"));
		assertEquals("layout", part.mContext.getPropertyDescriptor("layout").getName());
		EnumerationDescriptor[] tags = manager.getEnumerationByPropertyIndex(manager.findPropertyByName("layout"));
		assertEquals(2, tags.length);
		assertEquals("FlowLayout", tags[0].getTag());
		assertEquals("<none>", tags[1].getTag());

		// The test expects null from both registry queries.
		assertNull(part.mContext.getRegistrySubkeyNames("HKEY_LOCAL_MACHINE", "Software"));
		assertNull(part.mContext.getRegistryStringKeyValue("HKEY_LOCAL_MACHINE", "Software", "Path"));
	}
}
