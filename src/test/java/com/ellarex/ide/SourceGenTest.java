package com.ellarex.ide;

import static org.junit.Assert.assertEquals;

import com.ellarex.ide.java.IDEHost;

import javax.swing.JCheckBox;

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
}
