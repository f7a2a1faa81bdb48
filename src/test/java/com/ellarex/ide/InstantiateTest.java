/*
 * Loads beans through COMBeansSupport.instantiate. One test compiles a bean class into a temporary
 * folder that only a SimpleClassLoader over that folder can load, and then reads a resource beside
 * the class. The other test checks the message left by a name that does not load. It also checks
 * that storing a bean in a host variant gives a primary BeanManager the first time and a separate,
 * non-primary manager the second time.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstantiateTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * Creates missing parent folders so that a package path can be written straight away.
	 */
	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@Test
	public void aBeanThatOnlyASimpleClassLoaderOnAFolderCanLoad() throws Exception {
		File dir = mFolder.newFolder("beans");
		File src = new File(dir, "demo/FolderBean.java");
		write(src, "package demo; public class FolderBean extends java.awt.Canvas {}");
		write(new File(dir, "demo/greeting.txt"), "hello");
		// The system Java compiler exists only on a JDK, and run returns 0 when the source
		// compiles.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), src.getPath()));

		// The loader is not kept by the test, yet instantiate loads the class through a
		// SimpleClassLoader.
		new SimpleClassLoader(dir.getPath());
		Object bean = COMBeansSupport.instantiate(null, "demo.FolderBean");

		assertEquals("demo.FolderBean", bean.getClass().getName());
		assertTrue(bean.getClass().getClassLoader() instanceof SimpleClassLoader);
		URL greeting = bean.getClass().getResource("greeting.txt");
		// Resources of such a class are served under a URL protocol of the loader's own, and
		// reading the stream returns the file's text.
		assertEquals("simpleresource", greeting.getProtocol());
		assertEquals("hello", new BufferedReader(new InputStreamReader(greeting.openStream())).readLine());
	}

	@Test
	public void aBadNameLeavesItsMessageAndABeanGoesToTheHostWithItsManager() throws Exception {
		IDEHost.start();
		new SimpleClassLoader(mFolder.newFolder("empty").getPath());
		assertNull(COMBeansSupport.instantiate(null, "demo.NoSuchBean"));
		// A failed load returns null and leaves a message naming the class.
		assertTrue(COMBeansSupport.getLastInstantiateExceptionMessage().indexOf("NoSuchBean") >= 0);

		Object bean = COMBeansSupport.instantiate(null, "javax.swing.JButton");
		// A successful load resets the message to empty.
		assertEquals("", COMBeansSupport.getLastInstantiateExceptionMessage());
		int variant = IDEHost.newVariant();
		VariantConverter.storeParm(variant, bean);
		BeanManager first = (BeanManager)VariantConverter.getInspectable(variant);
		assertSame(bean, first.getObject());
		assertSame(first, BeanManager.sBeanManagerCompMapping.getPrimaryBeanManager(bean));

		VariantConverter.storeParm(variant, bean);
		// Storing the same bean a second time yields a different manager, which is not the primary
		// one, for the same object.
		BeanManager clone = (BeanManager)VariantConverter.getInspectable(variant);
		assertNotSame(first, clone);
		assertSame(bean, clone.getObject());
		assertFalse(BeanManager.sBeanManagerCompMapping.isPrimaryBeanManager(clone));
		assertSame(bean, VariantConverter.getObjectParm(variant));
	}
}
