package com.ellarex.ide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class PropertiesTest {

	@BeforeClass
	public static void startHost() {
		IDEHost.start();
	}

	@Test
	public void aPropertySetFromAVariantIsReadBackAndTheHostIsTold() {
		JButton button = new JButton();
		BeanManager manager = new BeanManager(button, 7);
		manager.checkLegalPropertyIndex(0);

		int in = IDEHost.newVariant();
		VariantConverter.storeParm(in, "Press");
		assertTrue(manager.setByName("text", in));
		assertEquals("Press", button.getText());
		assertEquals("Press", IDEHost.getLastChange(7, "text"));

		int out = IDEHost.newVariant();
		assertTrue(manager.getByName("text", out));
		assertEquals("Press", IDEHost.getVariant(out));
	}

	/**
	 * A bean that takes part in its own design: it shows its layout only, and takes FlowLayout
	 * alone of the standard layouts.
	 */
	public static class PartPanel extends JPanel implements DesignTimeFormObject2 {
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
		public boolean supportsStandardLayout(Class layout) { return layout == FlowLayout.class; }
		public void setOriginalSize(Dimension size) { mOriginalSize = size; }
	}

	@Test
	public void layoutTagsOfADesignTimeBeanAreTheLayoutsItTakes() {
		BeanManager manager = new BeanManager(new PartPanel(), 8);
		manager.checkLegalPropertyIndex(0);
		EnumerationDescriptor[] tags = manager.getEnumerationByPropertyIndex(manager.findPropertyByName("layout"));
		assertEquals(2, tags.length);
		assertEquals("FlowLayout", tags[0].getTag());
		assertEquals("<none>", tags[1].getTag());
	}
}
