package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import javax.swing.JButton;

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
}
