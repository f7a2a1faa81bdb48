/*
 * Exercises the design form that a RADFrame creates. Its window is AWT or Swing. On the Swing
 * form, the tests paint the grid into an image and check the pixels. A form can be made of a
 * foreign design-time class. A Swing form places beans in its content or desktop pane, and a
 * scheduled repaint reaches the host. The update lock changes how painting queries the frame, the
 * form finds the deepest bean at a point, and the native window and drawing-surface calls fail on
 * this JDK. Most tests start from Host.form and reach the RADFrame or the embedded frame through
 * the host or the form's object.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ellarex.ide.java.IDEHost;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.Test;

/**
 * The design form: its windows, grid, panes, refresh and update lock, hit-testing, and the native
 * window it cannot have here.
 */
public class FormTest {

	static RADFrame radFrame(BeanManager form) {
		// The host's form object is looked up by the form manager's property list.
		return (RADFrame)IDEHost.nativeFindFormObject(form.getCOMPropertyList());
	}

	static int pixel(RADEmbeddedFrame frame, int x, int y) {
		// The embedded panel is painted into a 50 by 50 image with a clip that covers the whole
		// image, and one pixel is read back.
		BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, 50, 50);
		frame.m_panel.paint(g);
		return image.getRGB(x, y);
	}

	@Test
	public void designFormsOfBothKindsAndTheirGrid() throws Exception {
		RADFrame awt = new RADFrame();
		// Handle 11 with false builds an AWT form, which supports the grid too.
		awt.createWindow(11, false);
		assertFalse(awt.getEmbeddedContainer() instanceof RADSwingEmbeddedFrame);
		assertTrue(awt.isGridSupported());
		awt.closeWindow();
		// Closing the window leaves the embedded container no longer displayable.
		assertFalse(awt.getEmbeddedContainer().isDisplayable());

		BeanManager form = Host.form(true);
		RADFrame swing = radFrame(form);
		RADEmbeddedFrame frame = (RADEmbeddedFrame)form.getObject();
		assertTrue(frame instanceof RADSwingEmbeddedFrame);
		// With a 5 by 5 grid, the grid point at (5, 5) is painted black, and (6, 6), between
		// points, keeps the background colour.
		swing.setGridSize(5, 5);
		int background = frame.getBackground().getRGB();
		assertEquals(Color.black.getRGB(), pixel(frame, 5, 5));
		assertEquals(background, pixel(frame, 6, 6));
		// a clip that starts just before a tile's edge gets the next tile too
		BufferedImage image = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setClip(250, 0, 10, 10);
		frame.m_panel.paint(g);
		assertEquals(background, image.getRGB(256, 6));
		// With the grid hidden, the same grid point shows the background.
		swing.showGrid(false);
		assertEquals(background, pixel(frame, 5, 5));

		form.setStringPropertyByName("layout", "FlowLayout");
		// After the form's layout is set to FlowLayout, the grid is no longer supported.
		assertFalse(swing.isGridSupported());
	}

	@Test
	public void aFormOfAForeignDesignTimeClass() {
		RADFrame part = new RADFrame();
		part.createWindow(12, true);
		// The frame is registered under its handle before the BeanManager is made with that
		// handle.
		IDEHost.putObject(12, part);
		BeanManager form = new BeanManager(part, 12);
		// The foreign class name and the size of 640 by 480 go to componentCreated, and the
		// foreign object receives them.
		form.componentCreated(false, false, PropertiesTest.PartPanel.class.getName(), 640, 480);

		RADEmbeddedFrame frame = (RADEmbeddedFrame)form.getObject();
		PropertiesTest.PartPanel foreign = (PropertiesTest.PartPanel)frame.getForeignFormObject();
		assertTrue(frame.isDesignTimeFormObject());
		assertEquals(new Dimension(640, 480), foreign.mOriginalSize);
		assertSame(form, foreign.mContext);
		// the foreign class shows its layout alone, and the form its location and size
		assertEquals(3, form.getPropertyCount());
		// Layout is the foreign class's only property, at index 0, and "background" is absent, so
		// the search gives -1.
		assertEquals(0, form.findPropertyByName("layout"));
		assertEquals(-1, form.findPropertyByName("background"));
	}

	@Test
	public void internalFramesAndPlaceholdersGoToTheDesktopPane() throws Exception {
		BeanManager form = Host.form(true);
		JButton button = new JButton();
		JInternalFrame internal = new JInternalFrame();
		Host.add(button, "button1", form, form);
		Host.add(internal, "internal1", form, form);
		// A Timer is not a component, so it is shown on the form through a BeanPlaceholder.
		BeanManager timer = Host.add(new Timer(1000, null), "timer1", form, form);

		RADEmbeddedFrame frame = (RADEmbeddedFrame)form.getObject();
		assertSame(frame.m_panel.getContentPane(), button.getParent());
		assertSame(frame.m_panel.getDesktopPane(), internal.getParent());
		assertTrue(timer.getVisualObject() instanceof BeanPlaceholder);
		assertSame(frame.m_panel.getDesktopPane(), timer.getVisualObject().getParent());
		// getComponents lists all three beans in the order they were added, although they sit in
		// two different panes.
		assertArrayEquals(new Component[] { button, internal, timer.getVisualObject() }, frame.getComponents());
	}

	@Test
	public void aScheduledRepaintReachesTheHostAndTheLockHoldsPainting() throws Exception {
		BeanManager form = Host.form(true);
		RADEmbeddedFrame frame = (RADEmbeddedFrame)form.getObject();
		// The count is taken first, so the later check proves that this repaint raised it.
		int before = IDEHost.getRefreshCount(form.getCOMPropertyList());
		frame.scheduleRepaint(1);
		// An empty task run with invokeAndWait waits until the event queue has handled the events
		// posted before it.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		assertTrue(IDEHost.getRefreshCount(form.getCOMPropertyList()) > before);

		final int[] showing = { 0 };
		// isShowing is overridden to count its calls, so the test can see how painting uses it
		// with and without the lock.
		RADEmbeddedFrame counted = new RADEmbeddedFrame(13) {
			public boolean isShowing() {
				showing[0]++;
				return true;
			}
		};
		Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
		counted.lockUpdate();
		// The count is reset after lockUpdate, so only the calls made by paint are counted.
		showing[0] = 0;
		counted.paint(g);
		assertEquals(1, showing[0]);
		counted.unlockUpdate();
		showing[0] = 0;
		counted.paint(g);
		assertEquals(2, showing[0]);
	}

	@Test
	public void theDeepestBeanAtAPoint() throws Exception {
		BeanManager form = Host.form(true);
		form.setStringPropertyByName("size", "400, 300");
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		panel.setStringPropertyByName("location", "50, 50");
		panel.setStringPropertyByName("size", "100, 100");
		BeanManager button = Host.add(new JButton(), "button1", panel, form);
		button.setStringPropertyByName("location", "10, 10");
		button.setStringPropertyByName("size", "30, 30");
		// getDeepestComponentAt takes frame coordinates, so the y offset of the panel inside the
		// frame is added.
		int top = ((RADEmbeddedFrame)form.getObject()).m_panel.getY();

		// The point (65, top + 65) is 15 into the panel, which starts at 50, and inside the
		// button's span of 10 to 40, so the button is found. The point (55, top + 55) is 5 into
		// the panel, before the button starts, so the panel is found. The point (5, 5) lies
		// outside the panel, so the form itself is found.
		assertEquals(button.getCOMPropertyList(), form.getDeepestComponentAt(65, top + 65));
		assertEquals(panel.getCOMPropertyList(), form.getDeepestComponentAt(55, top + 55));
		assertEquals(form.getCOMPropertyList(), form.getDeepestComponentAt(5, top + 5));
	}

	@Test
	public void nativeWindowAndDrawingSurfaceEndInTheHandlingOfAJDKWithoutThem() throws Exception {
		Component frame = (Component)Host.form(true).getObject();
		// For a component the drawing-surface info is null. Each other call throws, so reaching
		// fail() ends the test.
		assertNull(COMBeansSupport.getDrawingSurfaceInfo(frame));
		try {
			COMBeansSupport.getDrawingSurfaceInfo("not a component");
			fail();
		} catch (IllegalDrawingSurfaceException e) {}
		try {
			COMBeansSupport.releaseDrawingSurface(null);
			fail();
		} catch (IllegalDrawingSurfaceException e) {}
		try {
			COMBeansSupport.getDrawingSurfaceComponent(null, "HWND");
			fail();
		} catch (IllegalDrawingSurfaceException e) {}
		try {
			// Getting the native window ends in a LinkageError on this JDK.
			RADPlatform.getNativeWindow(frame);
			fail();
		} catch (LinkageError e) {}
	}
}
