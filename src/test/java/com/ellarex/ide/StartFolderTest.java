/*
 * Writes three property lists into a temporary folder, makes that folder the working directory and
 * forces Mac OS X detection to answer true. Only then does it load COMBeansSupport, so that the
 * class's setup reads these lists. A static initializer runs once per class loader, so the setup
 * takes effect only if no earlier test in the same JVM has loaded COMBeansSupport. The tests then
 * check excluded and deferred properties, an int property set from a number, and the look and feel
 * read from a config file.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The engine started on Mac OS X in a folder of its own, with its own property lists.
 */
public class StartFolderTest {

	@ClassRule
	public static TemporaryFolder sFolder = new TemporaryFolder();

	static File write(String name, String text) throws Exception {
		File f = new File(sFolder.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	@BeforeClass
	public static void startOnMacOSXInAFolderOfItsOwn() throws Exception {
		IDEHost.start();
		// As the data shows, each line gives a class, a count and that many property names; lines
		// starting with // are comments.
		write("ExcludedProps.dat", "// left out of the inspector\njavax.swing.JButton 1 toolTipText\n");
		write("DeferredProps.dat", "// shown last, in this order\njavax.swing.AbstractButton 2 text mnemonic\n");
		write("NamedPropValues.dat", "// for another Java only\njavax.swing.AbstractButton.horizontalAlignment 1 javax.swing.SwingConstants.LEFT#1.1\n");
		System.setProperty("user.dir", sFolder.getRoot().getPath());
		// Both fields are set, so detection returns the cached true without checking the real
		// system.
		OSXDetector.m_cached = true;
		OSXDetector.m_result = true;
		// Forces the static setup after the files and user.dir are in place.
		Class.forName(COMBeansSupport.class.getName());
	}

	@Test
	public void excludedAndDeferredProperties() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager button = Host.add(new JButton(), "button1", form, form);
		int count = button.getPropertyCount();

		// An excluded property is not found at all.
		assertEquals(-1, button.findPropertyByName("toolTipText"));
		// Deferred properties move to the end in the listed order: text is second to last and
		// mnemonic is last.
		assertEquals(count - 2, button.findPropertyByName("text"));
		assertEquals(count - 1, button.findPropertyByName("mnemonic"));
		button.setStringPropertyByName("text", "Press");
		int text = -1;
		for (int i = 0; i < button.getNumSourceGenProperties(); i++) {
			if (button.getNthSourceGenSetterString(i, false).equals("setText"))
				text = i;
		}
		assertTrue(button.isPropertyDeferred(text));
	}

	@Test
	public void anIntWhoseNamedConstantsAreAllForAnotherJavaTakesNumbers() throws Exception {
		BeanManager form = Host.form(true);
		JButton b = new JButton();
		BeanManager button = Host.add(b, "button1", form, form);
		// The only named value in NamedPropValues.dat is marked for another Java, so the text is
		// expected to be taken as a plain number.
		assertTrue(button.setStringPropertyByName("horizontalAlignment", "2"));
		assertEquals(2, b.getHorizontalAlignment());
	}

	@Test
	public void lookAndFeelFromTheConfigFile() throws Exception {
		File config = new File(sFolder.getRoot(), "MacOSXRadLookAndFeelConfig.txt");
		// The test never writes this file, so engine setup is expected to create it.
		assertTrue(config.exists());
		assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());

		write(config.getName(), "# ours\nUIManager.setLookAndFeel(\"javax.swing.plaf.nimbus.NimbusLookAndFeel\");\n");
		// Rereads the rewritten file and applies the look and feel it names.
		RADPlatform.setupLookAndFeel();
		assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
	}
}
