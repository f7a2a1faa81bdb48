/*
 * Drives BeanManager through form trees built with the Host helpers. It checks which containers
 * accept which children and how special containers place them: split panes, scroll panes, internal
 * frames, tabbed panes and menu bars. It also checks stored border placements, visibility,
 * detaching and disconnecting, moving, resizing and position strings, z-order, bounds reporting,
 * and the layout constraints generated for each parent layout. Each test starts from a fresh form
 * and adds children with a name, parent and form. It then asserts both on the Swing or AWT objects
 * and on the changes IDEHost records.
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

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextArea;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.junit.Test;

/**
 * Parenting, moving, resizing and z-order, and layout constraints.
 */
public class ParentingTest {

	@Test
	public void whatMayHoldWhat() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		BeanManager internal = Host.add(new JInternalFrame(), "internal1", form, form);
		BeanManager button = Host.add(new JButton(), "button1", panel, form);
		BeanManager bar = Host.add(new JMenuBar(), "bar1", internal, form);

		assertTrue(form.canContain(new JButton()));
		assertTrue(panel.canContain(new JButton()));
		// A label is not a container, so it refuses children.
		assertFalse(Host.add(new JLabel(), "label1", form, form).canContain(new JButton()));
		// Menu bars and popup menus cannot go into a plain panel, while an internal frame can take
		// a menu bar.
		assertFalse(panel.canContain(new JMenuBar()));
		assertFalse(panel.canContain(new JPopupMenu()));
		assertTrue(internal.canContain(new JMenuBar()));

		// isValidChild limits a menu bar's children to menus.
		assertTrue(bar.isValidChild(new JMenu()));
		assertFalse(bar.isValidChild(new JButton()));
		assertTrue(panel.isValidChild(new JButton()));

		assertTrue(button.isParentable());
		// An AWT MenuItem made with Host.bean, without being added anywhere, still counts as
		// parentable. The menu bar and the form do not.
		assertTrue(Host.bean(new MenuItem(), form).isParentable());
		assertFalse(bar.isParentable());
		assertFalse(form.isParentable());
	}

	@Test
	public void splitScrollAndRootPanesAndFullContainers() throws Exception {
		BeanManager form = Host.form(true);
		JSplitPane split = new JSplitPane();
		BeanManager splitManager = Host.add(split, "split1", form, form);
		// The first child of a split pane becomes its left component and the second its right.
		// Each gets the matching JSplitPane constant as its constraints string.
		BeanManager left = Host.add(new JButton(), "left1", splitManager, form);
		BeanManager right = Host.add(new JButton(), "right1", splitManager, form);
		assertSame(left.getObject(), split.getLeftComponent());
		assertSame(right.getObject(), split.getRightComponent());
		assertEquals("javax.swing.JSplitPane.LEFT", left.getLayoutConstraintsStr());
		assertEquals("javax.swing.JSplitPane.RIGHT", right.getLayoutConstraintsStr());
		// A third child finds both sides taken, so adding it must throw FullContainerException.
		try {
			Host.add(new JButton(), "third1", splitManager, form);
			fail();
		} catch (FullContainerException e) {}

		JScrollPane scroll = new JScrollPane();
		BeanManager scrollManager = Host.add(scroll, "scroll1", form, form);
		// The scroll pane's single child becomes the viewport's view, and a second child is
		// refused with the same exception.
		BeanManager view = Host.add(new JPanel(), "view1", scrollManager, form);
		assertSame(view.getObject(), scroll.getViewport().getView());
		try {
			Host.add(new JButton(), "second1", scrollManager, form);
			fail();
		} catch (FullContainerException e) {}

		JInternalFrame internal = new JInternalFrame();
		BeanManager internalManager = Host.add(internal, "internal1", form, form);
		BeanManager inside = Host.add(new JButton(), "inside1", internalManager, form);
		// A child of an internal frame is parented to the frame's content pane, not to the frame
		// itself.
		assertSame(internal.getContentPane(), inside.getVisualObject().getParent());
	}

	@Test
	public void panesThatKeepTheirOwnLayout() throws Exception {
		BeanManager form = Host.form(true);
		ScrollPane scroll = new ScrollPane();
		BeanManager scrollManager = Host.add(scroll, "scroll1", form, form);
		// An AWT ScrollPane still lists properties, and its child goes straight into it.
		assertTrue(scrollManager.getPropertyCount() > 0);
		BeanManager area = Host.add(new TextArea(), "area1", scrollManager, form);
		assertSame(scroll, area.getVisualObject().getParent());

		JTabbedPane tabs = new JTabbedPane();
		BeanManager tabsManager = Host.add(tabs, "tabs1", form, form);
		// The tab pane gets a size before its pages are added, so that validate gives the selected
		// page a positive width and height.
		tabsManager.setStringPropertyByName("size", "200, 100");
		Host.add(new JPanel(), "page1", tabsManager, form);
		Host.add(new JPanel(), "page2", tabsManager, form);
		tabs.validate();
		assertTrue(tabs.getSelectedComponent().getWidth() > 0);
		assertTrue(tabs.getSelectedComponent().getHeight() > 0);
		// The tab pane's generated source is expected to have no setLayout index (-1), and its
		// setSelectedIndex setter is expected to be deferred.
		assertEquals(-1, SourceGenTest.sourceGenIndex(tabsManager, "setLayout"));
		assertTrue(tabsManager.isPropertyDeferred(SourceGenTest.sourceGenIndex(tabsManager, "setSelectedIndex")));
	}

	@Test
	public void aStoredBorderPlacementIsReadOnce() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		// The layout is switched to BorderLayout before the placement is stored, so the region
		// "East" can apply when b1 is added.
		panel.setStringPropertyByName("layout", "BorderLayout");
		IDEHost.putPlacement(panel.getCOMPropertyList(), "b1", "East");

		BeanManager button = Host.add(new JButton(), "b1", panel, form);

		assertEquals("East", Host.text(button, "constraints"));
		assertEquals(BorderLayout.EAST, ((BorderLayout)((JPanel)panel.getObject()).getLayout()).getConstraints(button.getVisualObject()));
		// Adding b1 consumes the stored placement, so a second read returns null.
		assertNull(IDEHost.nativeGetAndClearPlacement(panel.getCOMPropertyList(), "b1"));
	}

	@Test
	public void removeHideShowAndDisconnect() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		JButton button = new JButton();
		BeanManager manager = Host.add(button, "button1", panel, form);

		manager.setComponentVisible(true);
		assertTrue(button.isVisible());
		manager.hideObject();
		assertFalse(button.isVisible());

		// Storing the button in a variant and reading it back gives a second manager, clone, for
		// the same button. Disconnecting clone clears only its own object: the first manager can
		// still set text, and the change is still recorded.
		int variant = IDEHost.newVariant();
		VariantConverter.storeParm(variant, button);
		BeanManager clone = (BeanManager)VariantConverter.getInspectable(variant);
		clone.disconnectBean();
		assertNull(clone.getObject());
		assertTrue(manager.setStringPropertyByName("text", "still"));
		assertEquals("still", IDEHost.getLastChange(manager.getCOMPropertyList(), "text"));

		// removeVisibleObject detaches the button from the panel. disconnectBean then resets the
		// property list handle to 0 and clears the parent.
		manager.removeVisibleObject(panel, true);
		assertNull(button.getParent());
		manager.disconnectBean();
		assertEquals(0, manager.getCOMPropertyList());
		assertNull(manager.getParent());
	}

	@Test
	public void aMenuBarMovedToAnotherFrameGoesWithIt() throws Exception {
		BeanManager form = Host.form(true);
		JInternalFrame frame = new JInternalFrame();
		Host.add(frame, "frame1", form, form);
		JMenuBar bar = new JMenuBar();
		BeanManager barManager = Host.add(bar, "bar1", form, form);
		// A menu bar added to the form is installed as the form frame's JMenuBar.
		assertSame(bar, ((RADSwingEmbeddedFrame)form.getObject()).getJMenuBar());

		// changeParent takes the old parent, then the new one. Moving the bar clears it from the
		// form frame and installs it on the internal frame.
		barManager.changeParent(form.getObject(), frame);

		assertNull(((RADSwingEmbeddedFrame)form.getObject()).getJMenuBar());
		assertSame(bar, frame.getJMenuBar());
	}

	@Test
	public void moveResizeAndPlace() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		panel.setStringPropertyByName("location", "50, 40");
		panel.setStringPropertyByName("size", "200, 100");
		JButton button = new JButton();
		BeanManager manager = Host.add(button, "button1", panel, form);

		// Position and size go in as "x, y" and "width, height" variants.
		manager.moveComponent(Host.variant("5, 6"));
		manager.resizeComponent(Host.variant("40, 30"));
		assertEquals(new Rectangle(5, 6, 40, 30), manager.getBounds());
		manager.setPosition(Host.variant("7, 8"), Host.variant("20, 10"), 0, 0);
		assertEquals(new Rectangle(7, 8, 20, 10), button.getBounds());
		// A 0 position variant leaves the location alone and only the size changes, so 7, 8 stays
		// and the width becomes 30.
		manager.setPosition(0, Host.variant("30, 10"), 0, 0);
		assertEquals(new Rectangle(7, 8, 30, 10), button.getBounds());
		// in the coordinates of the form's frame, as the host hit-tests it
		int top = ((RADEmbeddedFrame)form.getObject()).m_panel.getY();
		// Worked example: the panel sits at 50, 40 and the button at 7, 8 inside it, giving 57,
		// 48. The y value then adds the offset of the frame's inner panel.
		assertEquals(new Rectangle(57, 48 + top, 30, 10), manager.getAbsoluteBounds());
		// For a plain panel child, the string is only normalised to "x, y" with a space.
		assertEquals("7, 8", manager.fudgeLocalPositionString("7,8", true));

		manager.setToPreferredSize();
		assertEquals(button.getPreferredSize(), button.getSize());
		BeanManager canvas = Host.add(new Canvas(), "canvas1", panel, form);
		canvas.setToPreferredSize();
		assertEquals(new Dimension(144, 69), canvas.getVisualObject().getSize());

		JInternalFrame internal = new JInternalFrame();
		BeanManager internalManager = Host.add(internal, "internal1", form, form);
		BeanManager inside = Host.add(new JButton(), "inside1", internalManager, form);
		Point root = internal.getRootPane().getLocation();
		// Inside an internal frame, a true flag adds the root pane's offset to a local position
		// and false subtracts it, so the two calls undo each other.
		assertEquals((10 + root.x) + ", " + (10 + root.y), inside.fudgeLocalPositionString("10, 10", true));
		assertEquals("10, 10", inside.fudgeLocalPositionString((10 + root.x) + ", " + (10 + root.y), false));

		assertTrue(manager.getResizability());
		// A Timer is not a Component, and the test expects neither the Timer nor the form to be
		// resizable.
		assertFalse(Host.add(new Timer(10, null), "timer1", form, form).getResizability());
		assertFalse(form.getResizability());
	}

	@Test
	public void zOrder() throws Exception {
		BeanManager form = Host.form(true);
		JButton a = new JButton();
		JButton b = new JButton();
		JButton c = new JButton();
		BeanManager aManager = Host.add(a, "a", form, form);
		BeanManager bManager = Host.add(b, "b", form, form);
		Host.add(c, "c", form, form);
		// Children follow add order, so a's successor is b and b's successor is c.
		assertEquals("b", aManager.getZOrderSuccessorName());
		assertEquals("c", bManager.getZOrderSuccessorName());

		// Worked example: moving a after c gives b, c, a, and moving it before b restores a, b, c.
		// A null target with opBefore sends a to the end again (b, c, a), where it has no
		// successor.
		aManager.setZOrder(c, BeanManager.opAfter);
		assertArrayEquals(new Component[] { b, c, a }, b.getParent().getComponents());
		aManager.setZOrder(b, BeanManager.opBefore);
		assertArrayEquals(new Component[] { a, b, c }, b.getParent().getComponents());
		aManager.setZOrder(null, BeanManager.opBefore);
		assertArrayEquals(new Component[] { b, c, a }, b.getParent().getComponents());
		assertNull(aManager.getZOrderSuccessorName());
	}

	@Test
	public void boundsOfABeanWithoutSizeSendNoSize() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager bar = Host.add(new JMenuBar(), "bar1", form, form);

		// With a null rectangle, propagating a menu bar's bounds records no size change.
		bar.propagateBoundsChange(null, false, false);

		assertNull(IDEHost.getLastChange(bar.getCOMPropertyList(), "size"));
	}

	@Test
	public void switchingToBorderLayoutPlacesChildrenByTheirNamesRank() throws Exception {
		BeanManager form = Host.form(true);
		JPanel panel = new JPanel();
		BeanManager panelManager = Host.add(panel, "panel1", form, form);
		BeanManager[] children = { Host.add(new JLabel(), "lblInfo", panelManager, form),
			Host.add(new JButton(), "btnOk", panelManager, form), Host.add(new JButton(), "txtName", panelManager, form) };

		// Switching to BorderLayout gives each existing child a region by its name rather than by
		// add order. The expected mapping is lblInfo to East, btnOk to Center and txtName to
		// North, both as recorded and as applied to the layout.
		panelManager.setStringPropertyByName("layout", "BorderLayout");

		String[] regions = { "East", "Center", "North" };
		for (int i = 0; i < children.length; i++) {
			assertEquals(regions[i], IDEHost.getLastChange(children[i].getCOMPropertyList(), "constraints"));
			assertEquals(regions[i], ((BorderLayout)panel.getLayout()).getConstraints(children[i].getVisualObject()));
		}
	}

	@Test
	public void layoutConstraintsFollowTheParentsLayout() throws Exception {
		BeanManager form = Host.form(true);
		BeanManager panel = Host.add(new JPanel(), "panel1", form, form);
		BeanManager button = Host.add(new JButton(), "b1", panel, form);
		// Under the panel's default layout no constraints are needed, and the string is the
		// literal null.
		assertFalse(button.needsConstraints());
		assertEquals("null", button.getLayoutConstraintsStr());

		panel.setStringPropertyByName("layout", "BorderLayout");
		assertTrue(button.needsConstraints());
		// Under BorderLayout the default region is emitted as a quoted Java string literal.
		assertEquals("\"Center\"", button.getLayoutConstraintsStr());
		assertFalse(form.needsGridBagHelper());

		panel.setStringPropertyByName("layout", "GridBagLayout");
		// Under GridBagLayout the constraints become a call to makeGridBagConstraints. The form
		// reports that it needs that helper, and the child does not.
		assertTrue(button.getLayoutConstraintsStr().startsWith("makeGridBagConstraints("));
		assertTrue(form.needsGridBagHelper());
		assertFalse(button.needsGridBagHelper());

		BeanManager bar = Host.add(new JMenuBar(), "bar1", form, form);
		BeanManager menu = Host.add(new JMenu(), "menu1", bar, form);
		// A menu inside a menu bar takes no layout constraints.
		assertFalse(menu.needsConstraints());
	}
}
