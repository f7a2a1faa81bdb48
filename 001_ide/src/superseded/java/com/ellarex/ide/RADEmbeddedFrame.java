/*
 * Wraps a native window handle as an AWT frame for a form designer, routing child-component
 * operations to a RADMultiPaneFrameImp that holds the content and desktop panes. Painting is
 * double-buffered: a tile of grid dots is built for the current background and spacing, stamped
 * across the clip area when the layout is null and the grid is on, then lightweight children are
 * drawn over it and the buffer is copied to the screen. A count shared by all frames can suspend
 * painting. Repaints requested by unlocking or by toggling the grid are posted as a custom event
 * that processEvent hands to MacNatives.
 */
package com.ellarex.ide;

import com.ellarex.ide.java.IDEEmbeddedFrame;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ContainerListener;
import java.awt.peer.LightweightPeer;

import javax.swing.JDesktopPane;

public class RADEmbeddedFrame extends IDEEmbeddedFrame implements RADMultiPaneFrame
{
	public Container getRealParent()
	{
		return this;
	}
	
	public void setBackground(Color c) 
	{
		// Dropping the tile makes the next paint rebuild it with the new background and a matching
		// dot colour.
		gridBuffer = null;
		super.setBackground(c);
	}

	boolean mResizable = true;
	int	mGridSizeX = 10;
	int	mGridSizeY = 10;
	boolean mShowGrid = true;
	Point mLocation = new Point(0, 0);
	public Object mForeignFormObject = null;
	
	public RADEmbeddedFrame(int hWnd)
	{
		super(hWnd);
		try
		{
			// Creates the peer before the helper exists; a failure is logged and construction goes
			// on.
			addNotify();
		}
		catch (Throwable t)
		{
			Debug.exception(t.toString(), t);
		}

		mMultiPaneImp = new RADMultiPaneFrameImp(this, new Point(0,0));
		
		// Until this is set, addImpl sends components to the frame itself, as during the
		// superclass constructor while the helper is still null.
		panesAdded = true;
	}
	
	public Container getContentPane() { return ((mMultiPaneImp!=null) ? mMultiPaneImp.getContentPane() : null); }

	public JDesktopPane getDesktopPane() { return ((mMultiPaneImp!=null) ? mMultiPaneImp.getDesktopPane() : null); }

	public void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);
		if (mMultiPaneImp!=null) mMultiPaneImp.reshape(x, y, w, h);
	}

	public void addContainerListener(ContainerListener l) {
		if (mMultiPaneImp!=null) mMultiPaneImp.addContainerListener(l);
	}

	public void removeContainerListener(ContainerListener l) {
		if (mMultiPaneImp!=null) mMultiPaneImp.removeContainerListener(l);
	}

	public void addImpl(Component comp, Object constraints, int index) {
		if (mMultiPaneImp!=null && panesAdded)
			mMultiPaneImp.addImpl(comp, constraints, index);
		else
			super.addImpl(comp, constraints, index);
	}

	public void remove(int index) {
		if (mMultiPaneImp!=null) mMultiPaneImp.remove(index);
	}

	public void remove(Component comp) {
		if (mMultiPaneImp!=null) mMultiPaneImp.remove(comp);
	}

	public void removeAll() {
		if (mMultiPaneImp!=null) mMultiPaneImp.removeAll();
	}

	public int countComponents() {
		return ((mMultiPaneImp!=null) ? mMultiPaneImp.countComponents() : 0);
	}

	public Component[] getComponents() {
		return ((mMultiPaneImp!=null) ? mMultiPaneImp.getComponents() : new Component[0]);
	}

	public Component getComponent(int index) {
		return ((mMultiPaneImp!=null) ? mMultiPaneImp.getComponent(index) : null);
	}

	public Component locate(int x, int y) {
		return ((mMultiPaneImp!=null) ? mMultiPaneImp.locate(x, y) : null);
	}

	public LayoutManager getLayout() {
		// Uses the frame's own layout only while the helper is null; afterwards isGridSupported
		// depends on the helper's layout.
		return ((mMultiPaneImp!=null) ? mMultiPaneImp.getLayout() : super.getLayout());
	}

	public void setLayout(LayoutManager mgr) {
		if (mMultiPaneImp!=null) mMultiPaneImp.setLayout(mgr);
		else									 super.setLayout(mgr);
	}

	public void paintComponents(Graphics g) {
		if (mMultiPaneImp!=null) mMultiPaneImp.paintComponents(g);
	}
	public boolean isResizable()
	{
		return mResizable; 
	}
	synchronized public void setResizable(boolean s)
	{
		mResizable = s;
	}
	public void setLocation(Point p) {
		if (mLocation != null)
			mLocation.setLocation(p);
	}
	public void setLocation(int x, int y) {
		if (mLocation != null)
			mLocation.setLocation(x, y);
	}
	/**
	 * Position is kept only in mLocation, and the same Point is returned, so a caller that changes
	 * it moves the stored location.
	 */
	public Point getLocation() {
		return mLocation;
	}
	public void setGridSize(int x, int y)
	{
		mGridSizeX = x;
		mGridSizeY = y;
		setUpGridBuffer();
	}

	public boolean isGridSupported() {
		return (this.getLayout() == null);
	}

	public void showGrid(boolean show)
	{
		boolean oldShow = mShowGrid;
		mShowGrid = show;
		if (mShowGrid != oldShow)
			scheduleOS9Repaint();
	}
	
	private RADMultiPaneFrameImp mMultiPaneImp;
	private boolean panesAdded;
	public Insets getFrameInsets() { return getInsets(); }

	private Image mOffscreenBuffer = null; 
	private Image gridBuffer = null;
	int bWidth, bHeight;
	private static int sUpdateLockedCount = 0;
	
	public void setUpGridBuffer()
	{
		// Tile size is the largest multiple of the spacing not above 256, e.g. spacing 10 gives 25
		// cells and a 250-pixel tile; spacing must be positive or this divides by zero.
		int nx = 256 / mGridSizeX;
		int ny = 256 / mGridSizeY;
		bWidth = nx * mGridSizeX;
		bHeight = ny * mGridSizeY;
		
		gridBuffer = createImage(bWidth, bHeight); 
		Graphics g = gridBuffer.getGraphics();
		g.setColor(getBackground());
		g.fillRect(0, 0, bWidth, bHeight);
		g.setColor(getGridColor());
		for (int i = 0; i <= bWidth; i += mGridSizeX)
		{
			for (int j = 0; j <= bHeight; j+= mGridSizeY)
			{
				// A zero-length line marks one pixel at each grid point.
				g.drawLine(i, j, i, j);
			}
		}
		g.dispose();
	}
	
	public void invalidate()
	{
		super.invalidate();
		// Forces paint to allocate a new buffer at the current size.
		mOffscreenBuffer = null;
	}
	
	public void update(Graphics g)
	{
		paint(g);
	}
	public void paint(Graphics gg)
	{
		if (gridBuffer == null)
			setUpGridBuffer();
		// The lock count is static, so nothing is drawn while any frame holds an update lock.
		if (isShowing() && sUpdateLockedCount <= 0)
		{
			if (mOffscreenBuffer == null)
				mOffscreenBuffer = createImage(getSize().width, getSize().height);
			
			Graphics g = mOffscreenBuffer.getGraphics();
	
			Rectangle clipRect = gg.getClipBounds();
			if (isGridSupported() && mShowGrid)
			{
				if (clipRect == null)
					clipRect = getBounds();
				else {
					// Rounds the clip origin down to a tile boundary so tiles line up with the
					// grid, widening it by as much, e.g. x=263 with 250-wide tiles becomes 250.
					clipRect.width += clipRect.x % bWidth;
					clipRect.height += clipRect.y % bHeight;
					clipRect.x = ((clipRect.x/bWidth)*bWidth);
					clipRect.y = ((clipRect.y/bHeight)*bHeight);
				}

				// Stamps whole tiles from the rounded origin until the clip end is covered, e.g.
				// x=250 and width=30 draws one tile at 250 because the next one at 500 lies past
				// 280.
				for (int i = clipRect.x; i <= (clipRect.x + clipRect.width); i += bWidth)
				{
					for (int j = clipRect.y; j <= (clipRect.y + clipRect.height); j+= bHeight)
					{
						g.drawImage(gridBuffer, i, j, this);
					}
				}	
			}	
			else
			{
				g.clearRect(0, 0, getSize().width, getSize().height);
			}
			
			try {
				superpaint(g);
			}
			catch (Throwable t) {}
			gg.drawImage(mOffscreenBuffer, getInsets().left, getInsets().top, this);
			
			g.dispose();
		}		
	}
	
	public void superpaint(Graphics g)
	{
		if (!super.isShowing()) return;
		int nChildren = this.getComponentCount();
		g.getClipRect();

		// paint them back to front
		for(int i = nChildren-1; i >= 0; i--)
		{
			try {
				final Component comp = getComponent(i);
				if (comp != null)
				{
					// Heavyweight children are skipped here. Each lightweight one gets a Graphics
					// translated and clipped to its bounds, which is disposed even if its paint
					// throws.
					if (comp.getPeer() instanceof LightweightPeer)
					{
						Rectangle bounds = comp.getBounds();
						Graphics ng = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
						ng.setFont(comp.getFont());

						try {
							comp.paint(ng);
						} finally {
							ng.dispose();
						}
					} // if lightweight
				}
			} catch (Throwable t) {}
		}
	}
	public void dispose()
	{
		disposed = true;
		
		super.dispose();		
	}
	boolean disposed = false;
	public void removeNotify()
	{
		super.removeNotify();
		// The dispose flag keeps this extra paint pass to peer removals that happen without
		// dispose.
		if (!disposed)
			update(getGraphics());
	}
	private Color getGridColor()
	{
		Color bgColor = getBackground();
		if (bgColor == null) return Color.black;
		float[] hsb = Color.RGBtoHSB(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(),
							 null);
		// Picks the dot colour by background brightness, e.g. white (1.0) gives black dots and
		// dark gray 64,64,64 (about 0.25) gives white.
		return (hsb[2] > 0.6) ? Color.black : Color.white;
	}
	
	public void lockUpdate()
	{
		// Calls nest: painting resumes, and a repaint is posted, only once every lock has been
		// matched by an unlock.
		sUpdateLockedCount++;
	}
	
	public void unlockUpdate()
	{
		sUpdateLockedCount--;
		if (sUpdateLockedCount == 0)
			scheduleOS9Repaint();
	}
	
	public boolean isDesignTimeFormObject() { return mForeignFormObject instanceof DesignTimeFormObject2; }
	
	// asynchronously repaint by posting an event to the system queue
	void scheduleOS9Repaint() {
		Toolkit.getDefaultToolkit().getSystemEventQueue().
			postEvent(new RADFrameEvent(this, this));
	}
	
	private void fireRADFrameEvent()
	{
	}
	
	protected void processEvent(AWTEvent e)
	{
		// Posted RADFrameEvents arrive here on the event dispatch thread, so the native repaint
		// notice runs there, not in the code that asked for it.
		if (e instanceof RADFrameEvent)
			MacNatives.receivedRADFrameEvent(this.mHWnd);		
		else
			super.processEvent(e);
	}
	
	public Object getForeignFormObject() {
		return mForeignFormObject;
	}
	
	public void setForeignFormObject(Object o) {
		mForeignFormObject = o;
	}
	
	static class RADFrameEvent extends AWTEvent
	{
		private final RADEmbeddedFrame frame;
		/**
		 * The id lies above AWTEvent.RESERVED_ID_MAX, so AWT treats it as an application event and
		 * delivers it to processEvent.
		 */
		public static final int RAD_FRAME_EVENT = 2332;
		RADFrameEvent(RADEmbeddedFrame frame, Object source)
		{
			super(source, RAD_FRAME_EVENT);
			this.frame = frame;
		}
	}
}
