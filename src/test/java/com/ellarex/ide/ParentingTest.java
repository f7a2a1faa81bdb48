package com.ellarex.ide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ellarex.ide.java.IDEHost;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

public class ParentingTest {

	@Test
	public void aMenuBarMovedToAnotherFrameGoesWithIt() throws Exception {
		BeanManager form = Host.form(true);
		JInternalFrame frame = new JInternalFrame();
		Host.add(frame, "frame1", form, form);
		JMenuBar bar = new JMenuBar();
		BeanManager barManager = Host.add(bar, "bar1", form, form);
		assertSame(bar, ((RADSwingEmbeddedFrame)form.getObject()).getJMenuBar());

		barManager.changeParent(form.getObject(), frame);

		assertNull(((RADSwingEmbeddedFrame)form.getObject()).getJMenuBar());
		assertSame(bar, frame.getJMenuBar());
	}

	@Test
	public void zOrderAfterTheLastChild() throws Exception {
		BeanManager form = Host.form(true);
		JButton a = new JButton();
		JButton b = new JButton();
		BeanManager aManager = Host.add(a, "a", form, form);
		Host.add(b, "b", form, form);

		aManager.setZOrder(b, BeanManager.opAfter);

		assertArrayEquals(new Component[] { b, a }, b.getParent().getComponents());
	}

	@Test
	public void boundsOfABeanWithoutSizeSendNoSize() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager bar = Host.add(new JMenuBar(), "bar1", form, form);

		bar.propagateBoundsChange(null, false, false);

		assertNull(IDEHost.getLastChange(bar.getCOMPropertyList(), "size"));
	}
}
