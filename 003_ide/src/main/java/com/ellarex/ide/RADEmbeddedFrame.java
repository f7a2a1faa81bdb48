/*
 * Provides a design-surface frame whose content lives in a nested InsidePanel, which hands its
 * children, layout and listeners to a RADMultiPaneFrameImp. Once the constructor has stored
 * m_panel, the frame sends its add, remove, layout, size and component queries to the panel, so
 * callers see the panel's contents and size rather than the frame's own. The panel paints a dot
 * grid by tiling a cached image that setUpGridBuffer builds. Background, foreground, layout and
 * resize changes discard that image. Repaints are posted to the event thread and followed by a
 * native notification, and a helper thread can repeat them every half second.
 */
package com.ellarex.ide;

import com.ellarex.ide.java.IDEEmbeddedFrame;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;

public class RADEmbeddedFrame extends IDEEmbeddedFrame
{
	/**
	 * Only reported by isResizable; setResizable here stores the flag and does nothing else.
	 */
	boolean mResizable = true;
	
	/**
	 * Grid pitch in pixels; values from 1 to 256 work, since 0 makes setUpGridBuffer divide by
	 * zero and anything above 256 gives an empty tile.
	 */
	int mGridSizeX = 10, mGridSizeY = 10;
	boolean mShowGrid = true;
	/**
	 * Position recorded by setLocation and handed out by getLocation as this same object; it never
	 * moves the frame.
	 */
	Point mLocation = new Point(0, 0);

	// foreign form object hosting this frame, if any
	public Object mForeignFormObject = null;
	

	/**
	 * Top inset of the most recently constructed frame, shared by all instances; it is 0 until the
	 * first constructor has run addNotify.
	 */
	public static int getTopInsets() {
		return m_topInsets;
	}

	
	/**
	 * Schedule events are consumed here and never reach super. A refresh runs only while the
	 * counter has not passed the event's id, so an event stamped 5 is dropped once the counter
	 * reaches 6.
	 */
	protected void processEvent(AWTEvent event) {
		if (event instanceof ScheduleRepaintEvent) {
			if (m_scheduleRepaintNumber <= ((ScheduleRepaintEvent)event).getScheduleID()) {
				Debug.log("SwingUtilities.invokeLater(new Runnable");
				sendRefresh();
			}
			return;
		}
		super.processEvent(event);
	}

	/**
	 * Only the posting is synchronized. The Runnable runs later on the event thread and, in that
	 * order, repaints the panel, flushes the toolkit and notifies the native side.
	 */
	public synchronized void sendRefresh()
	{
        SwingUtilities.invokeLater(new Runnable() {
		    public void run()
		    {
		    	// real update got here now - in GUI thread
				if (m_panel != null) m_panel.repaint();
				Toolkit.getDefaultToolkit().sync();
				Debug.log("callNativeUpdate");
				callNativeUpdate();
		    }
        });
	}

	public void scheduleRepaint() {
		scheduleRepaint(3);
	}
	

	/**
	 * Refreshes once now and, for n above 1, starts a ScheduleThread that refreshes n+1 more times
	 * at 500 ms intervals. The no-argument form (n = 3) thus gives one immediate and four delayed
	 * refreshes over about two seconds.
	 */
	public void scheduleRepaint(int n)
	{
		m_scheduleRepaintNumber++;

        sendRefresh();
        
		if (n > 1) {
			new ScheduleThread(this, n).start();
		}
	}

	public void callNativeUpdate() {
		MacNatives.receivedRADFrameEvent(super.mHWnd);
	}


	/**
	 * Holds a target rectangle so superreshape can be run later as a Runnable; superreshape
	 * ignores the x and y it is given.
	 */
	class MyResizer implements Runnable {
		int _x, _y, _width, _height;
		public MyResizer(int x, int y, int width, int height) {
			_x = x;
			_y = y;
			_width = width;
			_height = height;
		}
		
		public void run()
		{
			superreshape(_x,_y,_width,_height);
		}
	}
	
	/**
	 * x and y are ignored: the frame itself is placed at (1-width, 1-height), for example (-349,
	 * -249) for 350x250, while the panel gets the full size. The grid tile is dropped so the next
	 * paint rebuilds it, and any failure is swallowed without logging.
	 */
	public void superreshape(int x, int y, int width, int height)
	{
		try {
			gridBuffer = null;
		    super.reshape(-width + 1, -height + 1, width, height);
		    if (m_panel != null)
	    		m_panel.reshape(0, 0, width, height);
		} catch (Throwable ex) {
		}
	}

	/**
	 * Returns the container that really holds added components: the panel once it is set, else the
	 * frame itself.
	 */
	public Container getRealParent() {
		if (m_panel != null) return m_panel;
		else return this;
	}
	
	InsidePanel m_panel = null;

	// event to implement event sheduler
	static class ScheduleRepaintEvent extends AWTEvent {
		/**
		 * processEvent recognises these events by their class, not by this id.
		 */
		public static final int SCHEDULE_REPAINT_EVENT = 2332;
		private final RADEmbeddedFrame m_f;
		public long m_id;
		public long getScheduleID() { return m_id; }
		/**
		 * The id is compared against m_scheduleRepaintNumber in processEvent.
		 */
		ScheduleRepaintEvent(RADEmbeddedFrame f, Object source, long id) { super(source, SCHEDULE_REPAINT_EVENT); m_f = f; m_id = id; } 
	}

	// thread to implement event sheduler
	static class ScheduleThread extends Thread {
		ScheduleThread(RADEmbeddedFrame f, int n) { m_f = f; m_n = n; }
		public void run() {
			while (m_n-- >= 0) {
		    	// A fresh monitor that nobody notifies, so the wait only serves as a 500 ms pause.
		    	Object monitor = new Object(); 
				try {
					synchronized (monitor) {
						monitor.wait(500);
					}
					// Bumping the counter first makes any pending ScheduleRepaintEvent with a
					// lower id stale.
					m_f.m_scheduleRepaintNumber++;
					m_f.sendRefresh();
				} catch (Throwable ex) {
					Debug.exception(ex.toString(), ex);
				}
			}
		}
		private RADEmbeddedFrame m_f;
		protected int m_n;
	}

	// scheduled repaint number 
	long m_scheduleRepaintNumber = 0;

	public RADEmbeddedFrame(int frameType)
	{
		super(frameType);
		
		setResizable(false);
		InsidePanel panel = new InsidePanel(this, 22);
		// m_panel is still null here, so addImpl falls through to the real container and the panel
		// becomes a true child of the frame. Assigning m_panel earlier would route the panel into
		// itself.
		add(panel);
		// InsidePanel.reshape pins the panel to x 0 and its own top inset of 22, whatever point is
		// passed.
		panel.setLocation(new Point(0, RADEmbeddedFrame.getTopInsets()));
		panel.setSize(350, 250);
		try {
			// Creates the native peer so that getInsets returns real values and createImage can
			// produce the grid tile.
			addNotify();
		}
		catch (Throwable ex) {
			Debug.exception(ex.toString(), ex);
		}
		// Overwrites the value shared by all frames; frames built later read it through
		// getTopInsets.
		m_topInsets = getInsets().top;
		m_panel = panel;
	}

	
	static public class InsidePanel extends Panel
	{
		private final RADEmbeddedFrame frame;
		private RADMultiPaneFrameImp mMultiPaneImp;
		/**
		 * False while the helper is being built, so components added to this panel during that
		 * time become its direct children.
		 */
		private boolean panesAdded;
		protected int m_topInsets = 0;

		
		InsidePanel(RADEmbeddedFrame parent, int topInsets)
		{
			super();
			frame = parent;
			panesAdded = false;
			m_topInsets = topInsets;
			// mMultiPaneImp is still null at this point, so this sets the panel's own layout to
			// null (absolute positioning).
			setLayout(null);
			mMultiPaneImp = new RADMultiPaneFrameImp(this, new Point(0, 0));
			panesAdded = true;
			getContentPane().setBackground(null);
		}
		
		public Container getContentPane()
		{
			if (mMultiPaneImp != null) {
				return mMultiPaneImp.getContentPane();
			}
			return null;
		}

		public JDesktopPane getDesktopPane()
		{
			if (mMultiPaneImp != null) {
				return mMultiPaneImp.getDesktopPane();
			}
			return null;
		}


		/**
		 * x and y are ignored, so the panel always sits at (0, m_topInsets). The helper gets the
		 * height less that inset, for example 250 - 22 = 228.
		 */
		public void reshape(int x, int y, int width, int height)
		{
			super.reshape(0, m_topInsets, width, height);
			if (mMultiPaneImp != null) {
				mMultiPaneImp.reshape(0, 0, width, height - m_topInsets);
			}
		}

		public void addContainerListener(ContainerListener l)
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.addContainerListener(l);
			}
			else {
				super.addContainerListener(l);
			}
		}


		public void removeContainerListener(ContainerListener l)
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.removeContainerListener(l);
			}
			else {
				super.removeContainerListener(l);
			}
		}

		public void addImpl(Component comp, Object constraints, int index)
		{
			if (mMultiPaneImp != null && panesAdded) {
				mMultiPaneImp.addImpl(comp, constraints, index);
			}
			else {
				super.addImpl(comp, constraints, index);
			}
		}


		public void remove(int index)
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.remove(index);
			}
			else {
				super.remove(index);
			}
		}

		public void remove(Component comp)
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.remove(comp);
			}
			else {
				super.remove(comp);
			}
		}

		public void removeAll()
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.removeAll();
			}
			else {
				super.removeAll();
			}
		}

		public int countComponents()
		{
			if (mMultiPaneImp != null) {
				return mMultiPaneImp.countComponents();
			}
			else {
				return super.countComponents();
			}
		}

		public Component[] getComponents()
		{
			if (mMultiPaneImp != null) {
				return mMultiPaneImp.getComponents();
			}
			else {
				return super.getComponents();
			}
		}

		public Component getComponent(int n)
		{
			// Java's own AWT code also asks the panel for its real children (the two panes) by
			// z-order index, even while the merged list is empty; past its end they answer.
			if (mMultiPaneImp != null && n < mMultiPaneImp.countComponents()) {
				return mMultiPaneImp.getComponent(n);
			}
			else {
				return super.getComponent(n);
			}
		}

		public Component locate(int x,int y)
		{
			if (mMultiPaneImp != null) {
				return mMultiPaneImp.locate(x, y);
			}
			else {
				return super.locate(x, y);
			}
		}

		public LayoutManager getLayout()
		{
			if (mMultiPaneImp != null) {
				return mMultiPaneImp.getLayout();
			}
			else {
				return super.getLayout();
			}
		}

		public void setLayout(LayoutManager mgr)
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.setLayout(mgr);
			}
			else {
				super.setLayout(mgr);
			}
		}

		public void paintComponents(Graphics g)
		{
			if (mMultiPaneImp != null) {
				mMultiPaneImp.paintComponents(g);
			}
			else {
				super.paintComponents(g);
			}
		}

		/**
		 * Entry point that the frame's addImpl uses to reach this panel's addImpl.
		 */
		public void addImplPublic(Component comp, Object constraints, int index) {
			addImpl(comp, constraints, index);
		}

		/**
		 * Builds the tile lazily, then either tiles it across the clip or, with no grid, fills the
		 * background. Child components are painted last, over either.
		 */
		public void paint(Graphics g) {
			if (frame.gridBuffer == null) {
				frame.setUpGridBuffer();
			}
			Rectangle clipBounds = g.getClipBounds();
			if (frame.isGridSupported() && frame.mShowGrid) {
				// Paint the grid
				if (clipBounds == null) {
					clipBounds = getBounds();
				}
				else {
					// Snaps the clip origin down to a tile boundary so tiles line up with those
					// drawn earlier, and widens the clip by as much. For example, x 137 with bWidth
					// 250 becomes 0 and the width grows by 137. The buffer needs at least one grid
					// cell, or bWidth is 0 and this divides by zero.
					clipBounds.width += clipBounds.x % frame.bWidth;
					clipBounds.height += clipBounds.y % frame.bHeight;
					clipBounds.x = (clipBounds.x / frame.bWidth) * frame.bWidth;
					clipBounds.y = (clipBounds.y / frame.bHeight) * frame.bHeight;
				}
				// The bounds are inclusive, so one extra tile is drawn past each clip edge and
				// partly covered tiles at the right and bottom are filled.
				for (int i = clipBounds.x; i <= clipBounds.x + clipBounds.width;
						i += frame.bWidth) {
					for (int j = clipBounds.y; j <= clipBounds.y + clipBounds.height;
							j += frame.bHeight) {
						g.drawImage(frame.gridBuffer, i, j, this);
					}
				}
			}
			else {
				// Paint the background
				g.setColor(getBackground());
				g.fillRect(0, 0, getSize().width, getSize().height);
				g.setColor(frame.getGridColor());
			}

			paintComponents(g);
		}

	}

	/**
	 * Cached grid tile, null whenever it must be rebuilt. bWidth and bHeight hold its size, which
	 * is a whole number of grid cells.
	 */
	private Image gridBuffer = null;
	int bWidth, bHeight;


	public void removeNotify()
	{
		super.removeNotify();
		update(getGraphics());
	}


	/**
	 * Every bounds change that AWT routes through reshape, including move and setBounds, ends up
	 * in superreshape.
	 */
	public void reshape(int x, int y, int width, int height)
	{
		superreshape(x,y,width,height); 
	}

	/**
	 * Keeps the frame's own origin but reports the panel's size.
	 */
	public Rectangle bounds()
	{
		Rectangle r = super.bounds();
		return new Rectangle(r.x, r.y, getWidth(), getHeight());
	}


	/**
	 * Reports the panel's size, not the frame's, once the panel exists.
	 */
	public int getWidth()
	{
		if (m_panel != null)
			return m_panel.getWidth();
		else
			return super.getWidth();
	}

	public int getHeight()
	{
		if (m_panel != null)
			return m_panel.getHeight();
		else
			return super.getHeight();
	}


	public boolean isResizable()
	{
		return mResizable;
	}
		
	public synchronized void setResizable(boolean resizable)
	{
		mResizable = resizable;
	}


	/**
	 * The size is kept; the coordinates are then dropped by superreshape.
	 */
	public void move(int x, int y)
	{
		setBounds(x, y, getWidth(), getHeight());
	}


	public Dimension size()
	{
		return new Dimension(getWidth(), getHeight());
	}

	/**
	 * Only records the point; the frame stays where superreshape put it.
	 */
	public void setLocation(Point p)
	{
		if (mLocation != null) {
			mLocation.setLocation(p);
		}
	}

	public void setLocation(int x, int y)
	{
		if (mLocation != null) {
			mLocation.setLocation(x, y);
		}
	}

	/**
	 * Returns the stored Point itself, so a caller that changes it also changes the frame's
	 * recorded location.
	 */
	public Point getLocation()
	{
		return mLocation;
	}

	public Insets getInsets() {
		return super.getInsets();
	}
	
	public Insets getFrameInsets()
	{
		return getInsets();
	}
	
	
	public void setGridSize(int gridSizeX, int gridSizeY)
	{
		mGridSizeX = gridSizeX;
		mGridSizeY = gridSizeY;
		setUpGridBuffer();
	}


	/**
	 * A grid is drawn only when the panel's helper reports no layout manager, that is, absolute
	 * positioning.
	 */
	public boolean isGridSupported()
	{
		return getLayout() == null;
	}


	/**
	 * Repaints only when the setting actually changes.
	 */
	public void showGrid(boolean showGrid)
	{
		boolean oldShowGrid = mShowGrid;
		mShowGrid = showGrid;
		if (mShowGrid != oldShowGrid) {
			repaint();
			if (m_panel != null) m_panel.repaint();
			scheduleRepaint(4);
		}
	}
	
	public void setUpGridBuffer()
	{
		// Builds the largest tile of whole cells that fits in 256 pixels: grid 10 gives 25 cells
		// and a 250x250 tile, and grid 30 gives 8 cells and 240. A dot goes at every multiple of
		// the grid size; the one at 250 falls outside the tile and is supplied by the neighbouring
		// tile's dot at 0.
		final int MAX_BUFFER_SIZE = 256;
		int hDots = MAX_BUFFER_SIZE / mGridSizeX;
		int vDots = MAX_BUFFER_SIZE / mGridSizeY;
		bWidth = hDots * mGridSizeX;
		bHeight = vDots * mGridSizeY;
		gridBuffer = createImage(bWidth, bHeight);
		Graphics g = gridBuffer.getGraphics();

		// Paint the background
		g.setColor(getBackground());
		g.fillRect(0, 0, bWidth, bHeight);
		
		// Paint the grid
		g.setColor(getGridColor());
		for (int x = 0; x <= bWidth; x += mGridSizeX) {
			for (int y = 0; y <= bHeight; y += mGridSizeY) {
				g.drawLine(x, y, x, y);
			}
		}
		g.dispose();
	}


	public void setBackground(Color c)
	{
		// The tile bakes in the background and grid colour, so it is dropped here and rebuilt on
		// the next paint.
		gridBuffer = null;
		super.setBackground(c);
        if (m_panel != null) m_panel.setBackground(c);
        repaint();
        if (m_panel != null) m_panel.repaint();
        scheduleRepaint();
	}


	public void setForeground(Color c)
	{
		gridBuffer = null;
		super.setForeground(c);
		if (m_panel != null) m_panel.setForeground(c);
        scheduleRepaint();
	}


	public void setLayout(LayoutManager manager)
	{
		// Grid support depends on the layout, so the tile is dropped and several refreshes are
		// scheduled.
		gridBuffer = null;
		if (m_panel != null)
	        m_panel.setLayout(manager);
		else
			super.setLayout(manager);
		repaint();
		if (m_panel != null) m_panel.repaint();
		scheduleRepaint(4);
	}


	protected void addImpl(Component comp, Object constraints, int index)
	{
		if (m_panel != null)
			m_panel.addImplPublic(comp, constraints, index);
		else
			super.addImpl(comp, constraints, index);
	}

	public void remove(int index)
	{
		if (m_panel != null)
			m_panel.remove(index);
		else
			super.remove(index);
	}

	public void remove(Component comp)
	{
		if (m_panel != null)
			m_panel.remove(comp);
		else
			super.remove(comp);
	}

	public void removeAll()
	{
		if (m_panel != null)
			m_panel.removeAll();
		else
			super.removeAll();
	}

	public LayoutManager getLayout()
	{
		if (m_panel != null)
			return m_panel.getLayout();
		else
			return super.getLayout();
	}


	/**
	 * Picks black on backgrounds whose HSB brightness is above 0.6 and white otherwise. White
	 * (255,255,255) has brightness 1.0 and gets black, gray (80,80,80) has about 0.31 and gets
	 * white, and a null background gives black.
	 */
	private Color getGridColor()
	{
		Color c = getBackground();
		Color retVal = Color.black;
		if (c != null) {
			float[] hsv = Color.RGBtoHSB(c.getRed(), c.getGreen(),
				c.getBlue(), null);
			if (hsv[2] > 0.6) {
				retVal = Color.black;
			}
			else {
				retVal = Color.white;
			}
		}
		return retVal;
	}

	/**
	 * The counter is static, so locking any frame stops every frame from painting until the count
	 * returns to 0. Lock and unlock calls must be paired, and the final unlock repaints only the
	 * frame it was called on.
	 */
	private static int sUpdateLockedCount = 0;
	public void lockUpdate() {
		sUpdateLockedCount++;
	}
	
	public void unlockUpdate() {
		sUpdateLockedCount--;
		if (sUpdateLockedCount == 0) repaint();
	}

	public void invalidate() {
		super.invalidate();
		if (m_panel != null) m_panel.invalidate();
	}

	/**
	 * Validates only the panel; supervalidate validates the frame itself.
	 */
	public void validate() {
		if (m_panel != null) m_panel.validate();
		else
			super.validate();
	}

   public void supervalidate() {
		super.validate();
	}

	public void setFont(Font font) {		
		if (m_panel != null) m_panel.setFont(font);
		else
			super.setFont(font);
	}

	public java.awt.Dimension preferredSize()
	{
		if (m_panel != null)
			return m_panel.preferredSize();
		else
			return super.preferredSize();
	}


	public int countComponents()
	{
		if (m_panel != null)
			return m_panel.countComponents();
		else
			return super.countComponents();
	}

	public Component getComponent(int index)
	{
		if (m_panel != null)
			return m_panel.getComponent(index);
		else
			return super.getComponent(index);
	}

	public Component[] getComponents()
	{
		if (m_panel != null)
			return m_panel.getComponents();
		else		
			return super.getComponents();
	}

	/**
	 * Skipped while the frame is not showing or while any frame holds an update lock.
	 */
	public void paint(Graphics g)
	{
		if (isShowing() && sUpdateLockedCount <= 0) {
			super.paint(g);
		}
	}

	private static int m_topInsets = 0;
	
	
	public void setForeignFormObject(Object o) {
		mForeignFormObject = o;
	}

	public Object getForeignFormObject() {
		return mForeignFormObject;
	}

	/**
	 * False when no form object is set, since instanceof is false for null.
	 */
	public boolean isDesignTimeFormObject() {
		return mForeignFormObject instanceof DesignTimeFormObject2;
	}
}
