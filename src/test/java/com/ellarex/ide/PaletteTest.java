/*
 * Checks the static queries in COMBeansSupport. These cover the default palette class lists and
 * the icon file names derived from them, icon pixels taken from a BeanInfo or from the default
 * icons, container and menu classification, class lookup and serialization, and Java version
 * parsing and checks. Two nested bean classes and their BeanInfo classes supply the non-default
 * cases. The JUnit TemporaryFolder rule gives the system-properties log a file that is deleted
 * after each test.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.ObjectOutputStream;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The palette lists and icons, the class queries and the version checks.
 */
public class PaletteTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void paletteListsAndTheirIconNames() {
		String[] awt = COMBeansSupport.getDefaultBeanClasses();
		String[] swing = COMBeansSupport.getDefaultSwingBeanClasses();
		assertEquals("java.awt.Button", awt[0]);
		// The Swing icon name list runs parallel to the Swing class list, with one entry per
		// class.
		assertEquals(swing.length, COMBeansSupport.getSwingIconNames(true).length);

		// Icon names follow the small flag: true gives the 16-pixel file and false the 32-pixel
		// one. CheckboxMenuItem shares the menu item icon and RADFrame gets the frame icon. A
		// class with no icon of its own, such as Timer, falls back to the generic bean images, and
		// the Swing lookup returns null for an AWT class.
		assertEquals("button_16.GIF", COMBeansSupport.getAWTIconName("java.awt.Button", true));
		assertEquals("menuitem_32.GIF", COMBeansSupport.getAWTIconName("java.awt.CheckboxMenuItem", false));
		assertEquals("frame_16.GIF", COMBeansSupport.getAWTIconName("com.ellarex.ide.RADFrame", true));
		assertEquals("JavaBean.gif", COMBeansSupport.getAWTIconName("javax.swing.Timer", true));
		assertEquals("LargeJavaBean.gif", COMBeansSupport.getAWTIconName("javax.swing.Timer", false));
		assertEquals("JButtonColor32.gif", COMBeansSupport.getSwingIconName("javax.swing.JButton", false));
		assertEquals("JComponentColor16.gif", COMBeansSupport.getSwingIconName("javax.swing.JOptionPane", true));
		assertNull(COMBeansSupport.getSwingIconName("java.awt.Button", true));

		// Each default AWT class must have both icon sizes on the classpath, or getSystemResource
		// returns null.
		for (int i = 0; i < awt.length; i++) {
			assertNotNull(ClassLoader.getSystemResource(COMBeansSupport.getAWTIconName(awt[i], true)));
			assertNotNull(ClassLoader.getSystemResource(COMBeansSupport.getAWTIconName(awt[i], false)));
		}
	}

	@Test
	public void unwantedSwingNamesAreFilteredButJInternalFrame() {
		// JInternalFrame is kept in the Swing palette, while frames, menu items, menus and root
		// panes are filtered out.
		assertTrue(COMBeansSupport.validSwingComponent("javax.swing.JButton"));
		assertTrue(COMBeansSupport.validSwingComponent("javax.swing.JInternalFrame"));
		assertFalse(COMBeansSupport.validSwingComponent("javax.swing.JFrame"));
		assertFalse(COMBeansSupport.validSwingComponent("javax.swing.JMenuItem"));
		assertFalse(COMBeansSupport.validSwingComponent("javax.swing.JMenu"));
		assertFalse(COMBeansSupport.validSwingComponent("javax.swing.JRootPane"));
	}

	/**
	 * A bean whose BeanInfo gives icons, a red 16 by 16 and a blue 32 by 32, and a container
	 * delegate.
	 */
	public static class IconBean extends java.awt.Canvas {}

	/**
	 * java.beans.Introspector finds this class by appending BeanInfo to the bean's full class
	 * name, so PaletteTest$IconBean leads to PaletteTest$IconBeanBeanInfo. The class is public so
	 * the Introspector can instantiate it.
	 */
	public static class IconBeanBeanInfo extends SimpleBeanInfo {
		public BeanDescriptor getBeanDescriptor() {
			BeanDescriptor descriptor = new BeanDescriptor(IconBean.class);
			// IconBean is a plain Canvas, yet this descriptor value makes isContainer report it as
			// a container.
			descriptor.setValue("containerDelegate", "getContentPane");
			return descriptor;
		}

		public Image getIcon(int kind) {
			// Any icon kind other than ICON_COLOR_16x16, mono kinds included, gets the 32 by 32
			// image.
			boolean small = kind == BeanInfo.ICON_COLOR_16x16;
			BufferedImage icon = new BufferedImage(small ? 16 : 32, small ? 16 : 32, BufferedImage.TYPE_INT_ARGB);
			Graphics g = icon.getGraphics();
			g.setColor(small ? Color.red : Color.blue);
			// A 32 by 32 fill covers the whole image at either size, because drawing past the 16
			// by 16 edge is clipped. So the first pixel is red for the small icon and blue for the
			// large one.
			g.fillRect(0, 0, 32, 32);
			return icon;
		}
	}

	/**
	 * A container whose BeanInfo says it takes no children.
	 */
	public static class SealedPanel extends java.awt.Panel {}

	/**
	 * Setting the isContainer attribute to false outweighs the Panel ancestry, so isContainer
	 * reports false for SealedPanel.
	 */
	public static class SealedPanelBeanInfo extends SimpleBeanInfo {
		public BeanDescriptor getBeanDescriptor() {
			BeanDescriptor descriptor = new BeanDescriptor(SealedPanel.class);
			descriptor.setValue("isContainer", Boolean.FALSE);
			return descriptor;
		}
	}

	@Test
	public void iconPixelsFromTheBeanInfoOrTheDefaultIcons() {
		// Pixel arrays hold one ARGB int per pixel, so a 16 by 16 icon gives 256 entries and a 32
		// by 32 icon gives 1024.
		int[] small = COMBeansSupport.getIconPixels(IconBean.class.getName(), true);
		assertEquals(16 * 16, small.length);
		assertEquals(Color.red.getRGB(), small[0]);
		assertEquals(Color.blue.getRGB(), COMBeansSupport.getIconPixels(IconBean.class.getName(), false)[0]);

		small = COMBeansSupport.getIconPixels("java.awt.Button", true);
		assertEquals(16 * 16, small.length);
		// The default Button icon's first pixel is opaque white. An unknown class gives null
		// rather than an empty array.
		assertEquals(0xffffffff, small[0]);
		assertEquals(32 * 32, COMBeansSupport.getIconPixels("java.awt.Button", false).length);
		assertEquals(16 * 16, COMBeansSupport.getIconPixels("javax.swing.Timer", true).length);
		assertEquals(32 * 32, COMBeansSupport.getIconPixels("javax.swing.Timer", false).length);

		assertNull(COMBeansSupport.getIconPixels("no.such.Bean", true));
	}

	@Test
	public void classQueries() throws Exception {
		assertTrue(COMBeansSupport.isContainer("java.awt.Panel"));
		assertTrue(COMBeansSupport.isContainer("java.awt.MenuBar"));
		assertTrue(COMBeansSupport.isContainer("javax.swing.JFrame"));
		assertFalse(COMBeansSupport.isContainer("java.awt.Button"));
		assertFalse(COMBeansSupport.isContainer("java.awt.MenuItem"));
		assertFalse(COMBeansSupport.isContainer("javax.swing.JComponent"));
		assertFalse(COMBeansSupport.isContainer("javax.swing.JButton"));
		assertFalse(COMBeansSupport.isContainer("javax.swing.JLabel"));
		assertTrue(COMBeansSupport.isContainer("javax.swing.JScrollPane"));
		assertTrue(COMBeansSupport.isContainer("javax.swing.JPanel"));
		assertTrue(COMBeansSupport.isContainer(IconBean.class.getName()));
		assertFalse(COMBeansSupport.isContainer(SealedPanel.class.getName()));
		assertFalse(COMBeansSupport.isContainer("no.such.Bean"));

		assertTrue(COMBeansSupport.isMenuClass(javax.swing.JMenuItem.class));
		assertTrue(COMBeansSupport.isMenuClass(javax.swing.JSeparator.class));
		assertFalse(COMBeansSupport.isMenuClass(JButton.class));
		assertTrue(COMBeansSupport.isTopLevelMenuClass(java.awt.PopupMenu.class));
		assertFalse(COMBeansSupport.isTopLevelMenuClass(javax.swing.JMenu.class));

		assertTrue(COMBeansSupport.classForNameExists("java.awt.Button"));
		assertFalse(COMBeansSupport.classForNameExists("no.such.Bean"));
		// The superclass name comes first and the candidate subclass second, so the reversed pair
		// is false.
		assertTrue(COMBeansSupport.isSubclassOf("java.awt.Component", "javax.swing.JButton"));
		assertFalse(COMBeansSupport.isSubclassOf("javax.swing.JButton", "java.awt.Component"));

		assertTrue(COMBeansSupport.isSerializable(new JButton()));
		assertTrue(COMBeansSupport.isSerializable(new RADFrame()));
		assertFalse(COMBeansSupport.isSerializable(new Object()));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new java.awt.Point(3, 4));
		// Closing the stream flushes its buffered block data, so toByteArray holds the whole
		// serialized Point. streamInObject then reads it back as an equal object.
		out.close();
		assertEquals(new java.awt.Point(3, 4), COMBeansSupport.streamInObject(bytes.toByteArray()));
	}

	@Test
	public void versionChecks() throws Exception {
		String running = COMBeansSupport.getJavaVersion();
		assertEquals(System.getProperty("java.version"), running);

		// "1.3.1+" parses to major 1, minor 3 and micro 1, with both the micro flag and the plus
		// flag set; "1.2" sets neither flag.
		VersionInfo v = COMBeansSupport.parseVersionString("1.3.1+");
		assertEquals(1, v.majorVer);
		assertEquals(3, v.minorVer);
		assertEquals(1, v.microVer);
		assertTrue(v.hasMicro);
		assertTrue(v.plus);
		v = COMBeansSupport.parseVersionString("1.2");
		assertFalse(v.hasMicro || v.plus);

		// A trailing plus means that version or later. "1.1.6+" is satisfied, and so is the exact
		// running version. "1.2" without a plus, "99+" and the running major.minor with micro 999
		// and a plus are all refused; for a running version a.b.c, that last case asks for
		// a.b.999+.
		assertTrue(COMBeansSupport.isAllowableVersion("1.1.6+"));
		assertTrue(COMBeansSupport.isAllowableVersion(running));
		assertFalse(COMBeansSupport.isAllowableVersion("1.2"));
		assertFalse(COMBeansSupport.isAllowableVersion("99+"));
		assertFalse(COMBeansSupport.isAllowableVersion(running.substring(0, running.lastIndexOf('.')) + ".999+"));

		// neither a 1.1 nor a 1.2 JVM, so no security manager is installed
		assertEquals(-1, COMBeansSupport.getJDKVersion());
		assertNull(System.getSecurityManager());

		// logSysProps writes "key: value" lines to the given path, with user.dir first.
		File log = mFolder.newFile("sysprops.txt");
		COMBeansSupport.logSysProps(log.getPath());
		BufferedReader in = new BufferedReader(new FileReader(log));
		assertEquals("user.dir: " + System.getProperty("user.dir"), in.readLine());
		in.close();
	}
}
