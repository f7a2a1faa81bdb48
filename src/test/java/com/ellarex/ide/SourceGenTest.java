package com.ellarex.ide;

import static org.junit.Assert.assertEquals;

import com.ellarex.ide.java.IDEHost;

import java.awt.Checkbox;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.BeforeClass;
import org.junit.Test;

public class SourceGenTest {

	@BeforeClass
	public static void startHost() {
		IDEHost.start();
	}

	@Test
	public void defaultEventSetOfABeanWithoutOneComesFromDefaultEvents() {
		BeanManager manager = new BeanManager(new JCheckBox(), 3);
		manager.checkLegalPropertyIndex(0);
		assertEquals("action", manager.getNthEventSetName(manager.getDefaultEventSetIndex()));
	}

	@Test
	public void aSelectedButtonStaysSelectedInItsGroup() throws Exception {
		BeanManager form = Host.form(false);
		BeanManager box = Host.add(new Checkbox("a", true), "box1", form, form);
		box.setStringPropertyByName("checkboxGroup", "g1");
		assertEquals("True", Host.text(box, "state"));

		form = Host.form(true);
		JRadioButton radio = new JRadioButton("r", true);
		BeanManager button = Host.add(radio, "radio1", form, form);
		button.setStringPropertyByName("buttonGroup", "g2");
		button.setStringPropertyByName("buttonGroup", "g2");
		assertEquals("True", Host.text(button, "selected"));
		assertEquals(true, radio.isSelected());
	}
}
