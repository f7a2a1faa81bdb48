package com.ellarex.ide.beans.editors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.IntrospectionManager;

import java.awt.Color;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditorRulesTest {

	@BeforeClass
	public static void searchPaths() throws Exception {
		// BeanManager puts our BeanInfo and editor packages in front of the search paths
		Class.forName(BeanManager.class.getName());
	}

	static PropertyEditor editorOf(Object bean, String property) throws Exception {
		IntrospectionManager im = IntrospectionManager.introspectClass(bean, false, null);
		PropertyDescriptor pd = im.getPropertyDescriptor(im.findProperty(property));
		if (pd.getPropertyEditorClass() != null)
			return (PropertyEditor)pd.getPropertyEditorClass().newInstance();
		return PropertyEditorManager.findEditor(pd.getPropertyType());
	}

	@Test
	public void stringEditorEscapesItsSourceAndReadsItBack() {
		StringEditor editor = new StringEditor();
		editor.setAsText("say \"hi\" \\ bye");
		String source = editor.getJavaInitializationString();
		assertEquals("\"say \\\"hi\\\" \\\\ bye\"", source);
		assertEquals("say \"hi\" \\ bye", StringEditor.parseSourceString(source));

		editor.setEmptyIsNull();
		editor.setAsText("");
		assertEquals("null", editor.getJavaInitializationString());
	}

	@Test
	public void boolEditorRefusesOtherTextAndKeepsARuntimeOnlyValueOffTheComponent() {
		BoolEditor bool = new BoolEditor();
		bool.setValue(Boolean.TRUE);
		DefaultPropertyEditor visible = new DefaultPropertyEditor(bool, "visible", new JButton());
		final boolean[] applied = { false };
		visible.addPropertyChangeListener(e -> applied[0] = true);

		assertArrayEquals(new String[] { "True", "False" }, visible.getTags());
		visible.setAsText("FALSE");
		assertEquals("False", visible.getAsText());
		assertEquals("false", visible.getJavaInitializationString());
		assertFalse(visible.isCurrentValueDefault());
		assertFalse(applied[0]);
		try {
			visible.setAsText("yes");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("False", visible.getAsText());
		}
	}

	@Test
	public void enumEditorsOfDebugGraphicsOptionsAndBoxLayoutAxis() throws Exception {
		PropertyEditor options = editorOf(new JButton(), "debugGraphicsOptions");
		options.setValue(new Integer(0));
		assertEquals("NONE", options.getAsText());
		assertEquals("DebugGraphics.NONE_OPTION", options.getJavaInitializationString());
		options.setAsText("LOG + FLASH");
		assertEquals(new Integer(3), options.getValue());
		assertEquals("DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION", options.getJavaInitializationString());

		PropertyDescriptor axis = Introspector.getBeanInfo(com.ellarex.ide.wrapper.BoxLayout.class).getPropertyDescriptors()[0];
		PropertyEditor axisEditor = (PropertyEditor)axis.getPropertyEditorClass().newInstance();
		assertArrayEquals(new String[] { "X_AXIS", "Y_AXIS" }, axisEditor.getTags());
		axisEditor.setAsText("Y_AXIS");
		assertEquals("BoxLayout.Y_AXIS", axisEditor.getJavaInitializationString());
		try {
			axisEditor.setValue(new Integer(5));
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Y_AXIS", axisEditor.getAsText());
		}
	}

	@Test
	public void borderInitStringCarriesItsColour() throws Exception {
		JPanel panel = new JPanel();
		PropertyEditor border = editorOf(panel, "border");
		((ParentRequirer)border).setParent(panel);
		border.setValue(null);
		border.setAsText("MatteBorder 1;2;3;4;0, 128, 255");
		assertEquals("new javax.swing.plaf.BorderUIResource.MatteBorderUIResource(1, 2, 3, 4, new java.awt.Color(0, 128, 255))",
			border.getJavaInitializationString());
	}

	@Test
	public void swingBordersKeepTheirKindAndColour() throws Exception {
		JPanel panel = new JPanel();
		PropertyEditor border = editorOf(panel, "border");
		((ParentRequirer)border).setParent(panel);
		border.setValue(null);

		border.setAsText(BorderEditor.getAsText(new javax.swing.border.MatteBorder(1, 2, 3, 4, Color.red)));
		assertEquals(Color.red, ((javax.swing.border.MatteBorder)border.getValue()).getMatteColor());
		assertTrue(BorderEditor.convertBorderToWrapper(new javax.swing.border.SoftBevelBorder(0))
			instanceof com.ellarex.ide.wrapper.SoftBevelBorder);
	}
}
