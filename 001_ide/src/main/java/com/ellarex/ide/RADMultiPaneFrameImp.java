/*
 * Presents two overlaid Swing panes, both placed at one origin inside a given parent container, as
 * a single container. A null-layout JPanel holds ordinary children, while JInternalFrame and
 * BeanPlaceholder children go to a JDesktopPane in its default layer. Index-based calls treat
 * content-pane children as coming first, followed by the desktop's default-layer children. The
 * combined list is cached in componentArray, which the nested pane classes share; each remove
 * path, including the panes' own remove overrides, clears it so the next getComponents call
 * rebuilds it.
 */
package com.ellarex.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ContainerListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class RADMultiPaneFrameImp implements RADMultiPaneFrame {
	private Container		mRADParent;		// The RADEmbeddedFrame/RADCanvas that holds us.
	private ContentPane		mContentPane;	// The ContentPane.
	private DesktopPane		mDesktopPane;	// The DesktopPane.
	static int DEFAULT_LAYER = JLayeredPane.DEFAULT_LAYER;
	/**
	 * Cached combined child list; null means it is stale and getComponents rebuilds it on demand,
	 * while countComponents returns its length whenever it is set.
	 */
	Component[] componentArray=null;
	/**
	 * Shared origin of both panes; reshape places them here and ignores its own x and y arguments.
	 */
	private Point mLocation;

	public RADMultiPaneFrameImp(Container radParent, Point loc) {
		mRADParent = radParent;
		mContentPane = new ContentPane(this);
		mContentPane.setLocation(loc);
		mRADParent.add(mContentPane);
		mDesktopPane = new DesktopPane(this);
		mDesktopPane.setLocation(loc);
		mRADParent.add(mDesktopPane);
		mLocation = loc;
	}
	
	public Container getRADParent() {
		return mRADParent;
	}

	public Container getContentPane() {
		return mContentPane;
	}
	
	public JDesktopPane getDesktopPane() {
		return mDesktopPane;
	}

	// ----------------------------------------------------------------
	// Custom methods.
	// ----------------------------------------------------------------
	
	public void reshape(int x, int y, int width, int height) {
		// Size the ContentPane.
		if (getContentPane() != null) {
			Container parent = getRADParent();
			Insets insets = new Insets(0, 0, 0, 0);
			if (parent instanceof RADEmbeddedFrame) {
				insets = ((RADEmbeddedFrame)parent).getFrameInsets();
			}
			// Both sizes shrink by the origin, and the content pane also shrinks by the frame
			// insets when the parent is a RADEmbeddedFrame: with origin (10, 20), width 300,
			// height 200 and right and bottom insets of 4, it gets 286 by 176 at (10, 20).
			getContentPane().reshape(mLocation.x, mLocation.y, width - mLocation.x - insets.right, height - mLocation.y - insets.bottom);
		}
								
		// Size the DesktopPane.
		if (getDesktopPane() != null) {
			// No insets are subtracted here, so in the example above the desktop pane is 290 by
			// 180.
			getDesktopPane().reshape(mLocation.x, mLocation.y, width - mLocation.x, height - mLocation.y);
		}
	}
	
	public void addContainerListener(ContainerListener l) {
		getContentPane().addContainerListener(l);
		getDesktopPane().addContainerListener(l);
	}
	
	public void removeContainerListener(ContainerListener l) {
		getContentPane().removeContainerListener(l);
		getDesktopPane().removeContainerListener(l);
	}

	public void addImpl(Component comp, Object constraints, int index) {
		// Routing is by runtime type only; constraints reach only content-pane children, and
		// desktop children always go into the default layer at the given index.
		if (comp instanceof JInternalFrame || comp instanceof BeanPlaceholder) {
			getDesktopPane().add(comp, JLayeredPane.DEFAULT_LAYER, index);
		}
		else {
			getContentPane().add(comp, constraints, index);
		}
		componentArray = null;
	}

	public void remove(int index) {
		boolean removedOne = false;
		int numContentPaneItems = getContentPane().getComponentCount();
		// Indexes run through the content pane first: with 2 content children, index 1 removes
		// from the content pane and index 3 removes desktop child 1, while an out-of-range index
		// removes nothing and keeps the cache.
		if (index >= 0 && index < numContentPaneItems) {
			getContentPane().remove(index);
			removedOne = true;
		}
		else if (index >= 0 && index < countComponents()) {
			getDesktopPane().remove(index - numContentPaneItems);
			removedOne = true;
		}
		if (removedOne) {
			componentArray = null;
		}
	}

	public void remove(Component comp) {
		boolean removedOne = false;
		// Only direct children of either pane are removed; any other component is ignored and the
		// cache is kept.
		Container parent = comp.getParent();
		if (parent==getContentPane()) {
			getContentPane().remove(comp);
			removedOne = true;
		}
		else if (parent==getDesktopPane()) {
			getDesktopPane().remove(comp);
			removedOne = true;
		}
		if (removedOne) {
			componentArray = null;
		}
	}

	public void removeAll() {
		getContentPane().removeAll();
		getDesktopPane().removeAll();
		componentArray = null;
	}

	public int countComponents() {
		if (componentArray != null) {
			return componentArray.length;
		}
		else {
			return getContentPane().getComponentCount() + getDesktopPane().getComponentCountInLayer(DEFAULT_LAYER);
		}
	}

	public Component[] getComponents() {
		if (componentArray == null) {
			// Sized from countComponents before copying: with 2 content children and 3
			// default-layer desktop children, the array has 5 slots and the desktop children fill
			// indexes 2 to 4. The cached array itself is returned.
			componentArray = new Component[countComponents()];
			Component[] array = getContentPane().getComponents();
			if (array.length > 0) {
				System.arraycopy(array, 0, componentArray, 0, array.length);
			}
			int count = array.length;
			array = getDesktopPane().getComponentsInLayer(DEFAULT_LAYER);
			if (array.length > 0) {
				System.arraycopy(array, 0, componentArray, count, array.length);
			}
		}
		return componentArray;
	}

	public Component getComponent(int index) {
		Component[] comps = getComponents();
	
		if ((index >= 0) && (index < comps.length)) {
			return comps[index];
		}

		throw new ArrayIndexOutOfBoundsException(
			"No such child: " + index);
	}

	public Component locate(int x, int y) {
		// The desktop pane answers first, and the content pane is asked only when the desktop pane
		// reports itself as the hit, so internal frames take precedence at a shared point.
		Component comp = getDesktopPane().getComponentAt(x, y);
		if (comp == getDesktopPane()) {
			comp = getContentPane().getComponentAt(x, y);
		}
		return comp;
	}

	public LayoutManager getLayout() {
		if (getContentPane() != null) {
			return getContentPane().getLayout();
		}
		return null;
	}

	public void setLayout(LayoutManager layout) {
		if (getContentPane() != null) {
			getContentPane().setLayout(layout);
		}
	}
	
	public void paintComponents(Graphics g) {
		getContentPane().paintComponents(g);
		getDesktopPane().paintComponents(g);
	}


	// =================================================================
	// ContentPane
	//	The content pane for the above frame/canvas.
	// =================================================================

	static public class ContentPane extends JPanel {
		private final RADMultiPaneFrameImp outer;
		
		public ContentPane(RADMultiPaneFrameImp outer) {
			this.outer = outer;
			// With a null background the pane takes its parent's background, and the null layout
			// leaves child bounds exactly as callers set them.
			setBackground(null);
			super.setLayout(null);
		}
	
		public void remove(int index) {
			super.remove(index);
			// Removals made directly on the pane also clear the owner's cached list.
			outer.componentArray = null;
		}
		
		public void remove(Component comp) {
			super.remove(comp);
			outer.componentArray = null;
		}
		public void removeAll() {
			super.removeAll();
			outer.componentArray = null;
		}
	}


	// =================================================================
	// DesktopPane
	//	The desktop pane for the above frame/canvas.
	// =================================================================

	static public class DesktopPane extends JDesktopPane {
		private final RADMultiPaneFrameImp outer;
		public DesktopPane(RADMultiPaneFrameImp outer) {
			this.outer = outer;
			setBackground(null);
		}

		public Component locate(int x, int y) {
			// Works in this pane's coordinates and returns null outside its bounds. Otherwise it
			// returns the first default-layer child, in getComponentsInLayer order, whose bounds
			// hold the point; a child at (50, 40) is tested at (x - 50, y - 40). If none matches,
			// it returns the pane itself.
			if (!contains(x, y)) {
				return null;
			}
			Component[] components=this.getComponentsInLayer(JLayeredPane.DEFAULT_LAYER);
			int count=this.getComponentCountInLayer(JLayeredPane.DEFAULT_LAYER);
			for (int i=0;i<count;i++)
				{
				Component component=components[i];
				if (component!=null)
					{
					Point location=component.getLocation();
					if (component.contains(x-location.x,y-location.y))
						{
						return component;
						}
					}
				}
			return this;
		}
		public void remove(int index) {
			super.remove(index);
			outer.componentArray = null;
		}
		
		public void remove(Component comp) {
			super.remove(comp);
			outer.componentArray = null;
		}
		
		public void removeAll() {
			super.removeAll();
			outer.componentArray = null;
		}
		
	}
}
