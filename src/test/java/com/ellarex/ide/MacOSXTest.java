/*
 * Runs two bean-editor tests with Mac OS X detection forced on, so the property editors chosen are
 * the ones used on that platform. Setup starts the host, loads COMBeansSupport, and then sets the
 * detector's cached flag and result before any test builds a manager. Teardown turns the result
 * back off.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs as they run on Mac OS X, where int and boolean properties get the engine's own editors.
 */
public class MacOSXTest {

	@Before
	public void onMacOSX() throws Exception {
		IDEHost.start();
		// the engine itself starts as elsewhere, so that it writes no look and feel file here
		Class.forName(COMBeansSupport.class.getName());
		// Setting m_cached as well as m_result marks the detector's answer as already known.
		// Teardown resets only m_result, so m_cached stays true afterward.
		OSXDetector.m_cached = true;
		OSXDetector.m_result = true;
	}

	@After
	public void offMacOSX() {
		OSXDetector.m_result = false;
	}

	@Test
	public void intEditorOffersTheNamedConstantsOfItsProperty() {
		JLabel label = new JLabel();
		BeanManager manager = new BeanManager(label, 4);
		manager.checkLegalPropertyIndex(0);
		PropertyEditor alignment = BeanManager.getObjectPropertyEditor(label, "horizontalAlignment");

		// The int editor's tags are the SwingConstants names valid for horizontalAlignment, in
		// this order. Setting "CENTER" as text writes the constant into the label, and the
		// initialization string is the fully qualified constant.
		assertArrayEquals(new String[] { "LEFT", "CENTER", "RIGHT", "LEADING", "TRAILING" }, alignment.getTags());
		alignment.setAsText("CENTER");
		assertEquals(SwingConstants.CENTER, label.getHorizontalAlignment());
		assertEquals("javax.swing.SwingConstants.CENTER", alignment.getJavaInitializationString());
	}

	@Test
	public void booleansGetTheBoolEditor() throws Exception {
		BeanManager form = Host.form(true);
		JLabel label = new JLabel();
		BeanManager manager = Host.add(label, "label1", form, form);
		// The boolean editor shows capitalised tags. It still accepts lower-case "false" as text
		// and emits the Java literal false.
		assertArrayEquals(new String[] { "True", "False" }, manager.getPropertyEditor("enabled").getTags());
		assertTrue(manager.setStringPropertyByName("enabled", "false"));
		assertFalse(label.isEnabled());
		assertEquals("false", manager.getPropertyEditor("enabled").getJavaInitializationString());
	}
}
