/*
 * Turns a frame backed by a native window into a design surface whose visible content lives in an
 * inner panel. Once the constructor stores that panel, child management, layout, font, size and
 * validation calls on the frame are forwarded to it. The panel paints through an off-screen
 * buffer, tiling an image of grid dots under the children when the layout is null and the grid is
 * shown. Colour, layout and size changes drop the cached grid image so the next paint rebuilds it,
 * and native repaints are coalesced through custom events carrying an increasing counter.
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

import javax.swing.SwingUtilities;

public class RADEmbeddedFrame extends IDEEmbeddedFrame {

	// ---------------------------------------------------------------------------------
	// 	Members & Constants
	// ---------------------------------------------------------------------------------
	boolean		mResizable			= true;
	int	mGridSizeX = 10;
	int	mGridSizeY = 10;
	boolean		mShowGrid = true;
	Point		mLocation = new Point( 0, 0 );
	public Object mForeignFormObject = null;
		
	private Image		mOffscreenBuffer = null;
	private Image		gridBuffer		= null;
	int	bWidth, bHeight; // buffer dimension

	// top inset of the frame, measured once the peer has been created
	private static int m_topInsets = 0;
	public static int getTopInsets() { return m_topInsets; }

	// for use with scheduleRepaint() and native events
	long m_scheduleRepaintNumber = 0;

	protected void processEvent(AWTEvent event) {
		if (event instanceof ScheduleRepaintEvent) {
			// Example: three quick scheduleRepaint calls post ids 1, 2 and 3 and leave the counter
			// at 3; events 1 and 2 fail 3 <= id and are dropped, and only event 3 queues the work.
			if (m_scheduleRepaintNumber <= ((ScheduleRepaintEvent)event).getScheduleID()) {
				// only the most recently scheduled repaint is carried out
				
				SwingUtilities.invokeLater(
				    new Runnable() {
							public void run() { 
								// The repaint is deferred to the event dispatch thread, and the
								// toolkit is synced so pending drawing is flushed before the
								// native window is told to update.
								m_panel.repaint();
								Toolkit.getDefaultToolkit().sync();
								// repaint the content of the Native Window now
								callNativeUpdate();
							} 
				    }
				);			
			}
		} else 
			super.processEvent(event);
	}

	public void scheduleRepaint() {
		// Incremented before posting, so each event carries a number one higher than any posted
		// earlier.
		m_scheduleRepaintNumber++;
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
			new ScheduleRepaintEvent(this, m_scheduleRepaintNumber)
		);
	}

	public void callNativeUpdate() {
			MacNatives.receivedRADFrameEvent(super.mHWnd);
	}

        /**
         * The custom id is only used to build the event; processEvent recognises it by its type.
         */
        static class ScheduleRepaintEvent extends AWTEvent {
                public static final int SCHEDULE_REPAINT_EVENT = 2332;

                public long m_id;
                public long getScheduleID() { return m_id; }

                ScheduleRepaintEvent(Object target, long id) {
                        super(target, SCHEDULE_REPAINT_EVENT);
                        m_id = id;
                }
        }

        /**
         * Inner class, so its paint reads the frame's grid fields, buffers and grid colour
         * directly.
         */
        public class InsidePanel extends Panel {

        	protected int m_topInsets;

                InsidePanel(int insets) {
                        m_topInsets = insets;
                }

				/**
				 * x and y are ignored: the panel always sits at 0 and its own top inset, which the
				 * frame's constructor passes in as 22, so only the size changes.
				 */
				public void reshape(int x, int y, int width, int height) {
					super.reshape(0, m_topInsets, width, height);
				}
				
                public void addImplPublic(Component comp, Object constraints, int index) {
                        addImpl(comp, constraints, index);
                }

			    public void paint(Graphics g) {
	
			        // create / re-created offline gridBuffer and off-screen buffer
			        if (gridBuffer == null) setUpGridBuffer();
			        // The off-screen buffer is created at the panel's current size and kept until
			        // the frame's invalidate clears it, so a new size is picked up only after
			        // invalidation.
			        if (mOffscreenBuffer == null)
			            mOffscreenBuffer = createImage(getSize().width, getSize().height);
	
			        Graphics gBuffer = mOffscreenBuffer.getGraphics();
	
					// Grab clipping area
					Rectangle area = g.getClipBounds();
	
			        // isGridSupported asks the frame, whose getLayout returns this panel's layout,
			        // so the grid is drawn only while the panel has a null layout and mShowGrid is
			        // set.
			        if (isGridSupported() && mShowGrid) {
						if (area == null) {
							area = getBounds();
						} else {
							// Snap the clip origin down to a tile boundary so tiles line up with
							// the grid, widening it by as much; with bWidth 250, x 260 becomes 250.
							area.width += area.x % bWidth;
							area.height += area.y % bHeight;
							area.x = (area.x / bWidth) * bWidth;
							area.y = (area.y / bHeight) * bHeight;
						}
						// tile the grid buffer over the whole clipping area
						for (int i = area.x; i <= (area.x + area.width); i += bWidth) {
				        	// Inclusive bounds draw one tile past the area edge on each axis, so
				        	// tiles cover an area whose size is not a multiple of the tile size.
				        	for (int j = area.y; j <= (area.y + area.height); j+= bHeight) {
				                // draw grid on offscreen buffer
				                gBuffer.drawImage(gridBuffer, i, j, this);
						}
						}
					}
			        else
			        {
			        	// Without a grid the buffer is cleared to the panel background before the
			        	// children are drawn on top.
			        	gBuffer.setColor(getBackground());
			        	gBuffer.fillRect( 0, 0, getSize().width, getSize().height );
			        	gBuffer.setColor(getGridColor());
			        }
	
                            // Children draw into the buffer rather than the screen; the whole
                            // buffer is then copied in one step, offset by the panel's insets.
                            super.paint(gBuffer);
							// Copy entire offscreen buffer to the screen
							g.drawImage(mOffscreenBuffer, getInsets().left, getInsets().top, this);
			        gBuffer.dispose();
			    }
		}
	
	public Container getRealParent() {
	    if (m_panel != null) return m_panel;
	    else return this;
	}
		
		InsidePanel m_panel = null;

	public RADEmbeddedFrame(int width) {
		super( width );
		setResizable( false );
		// The panel is added while m_panel is still null, so addImpl puts it on the frame itself
		// instead of forwarding it to the panel.
		InsidePanel panel = new InsidePanel(22);
		add(panel);
		// m_topInsets here is the static value left by the previously constructed frame, and 0 for
		// the first one.
		panel.setLocation(new Point(0,m_topInsets));
		panel.setSize(350,250);
		try {
			// Creates the peer so getInsets returns real values; a failure is logged and
			// construction continues.
			addNotify();
		} catch (Throwable e) {
			Debug.exception(e.toString(), e);
		}
		m_topInsets = getInsets().top;
		// Set last: from here on the overridden container methods, every add overload included
		// through addImpl, forward to the panel.
		m_panel = panel;
	}
	
	
	protected void addImpl(Component comp, Object constraints, int index) {
		if (m_panel != null) m_panel.addImplPublic(comp, constraints, index);
		else super.addImpl(comp, constraints, index);
	}

	public void remove(int index) {
		if (m_panel != null) m_panel.remove(index);
		else super.remove(index);
	}

	public void remove(Component component) {
		if (m_panel != null) m_panel.remove(component);
		else super.remove(component);
	}

	public void removeAll() {
		if (m_panel != null) m_panel.removeAll();
		else super.removeAll();
	}

	public LayoutManager getLayout() {
		if (m_panel != null) return m_panel.getLayout();
		else return super.getLayout();
	}

	public void setBackground(Color bg) {
		// Dropping the grid image makes the next paint rebuild it in the new colours; then frame
		// and panel are repainted and a native update is scheduled.
		gridBuffer = null;
		super.setBackground(bg);
		if (m_panel != null) m_panel.setBackground(bg);
		repaint();
		if (m_panel != null) m_panel.repaint();
		scheduleRepaint();
	}

	public void setForeground(Color fg) {
		gridBuffer = null;
		super.setForeground(fg);
		if (m_panel != null) m_panel.setForeground(fg);
		scheduleRepaint();
	}

	public void setLayout(LayoutManager lm) {
		gridBuffer = null;
		if (m_panel != null) m_panel.setLayout(lm);
		else super.setLayout(lm);
		repaint();
		if (m_panel != null) m_panel.repaint();
		scheduleRepaint();
	}

	public void invalidate() {
		super.invalidate();
		// Clearing the off-screen buffer makes the panel's next paint allocate one at the new
		// size.
		mOffscreenBuffer = null;
		if (m_panel != null) m_panel.invalidate();
	}
	
		public void superreshape(int x, int y, int width, int height) {
			try {
				gridBuffer = null;
				// x and y are not used: the frame is placed at 10000, 10000, with the top inset
				// added to the height so the panel, which starts below the inset, still gets the
				// full requested height.
				super.reshape(10000, 10000, width, height + getTopInsets());
				if (m_panel != null) m_panel.reshape(0, 0, width, height);
			} catch (Throwable t) {
			}
		}
	
	public void validate() {
		// Validation is deferred to the event dispatch thread and then runs on the inner panel, or
		// on the frame while no panel is set.
		SwingUtilities.invokeLater(
		    new Runnable() {
					public void run() { 
						if (m_panel != null) m_panel.validate();
						else supervalidate();
					} 
		    }
		);			
	}

		public void supervalidate() {
			super.validate();
		}

	public void setFont(Font f) {
		if (m_panel != null) m_panel.setFont(f);
		else super.setFont(f);
	}

	public Dimension preferredSize() {
		if (m_panel != null) return m_panel.preferredSize();
		else return super.preferredSize();
	}

	public int countComponents() {
		if (m_panel != null) return m_panel.countComponents();
		else return super.countComponents();
	}

	public Component getComponent(int i) {
		if (m_panel != null) return m_panel.getComponent(i);
		else return super.getComponent(i);
	}

	public Component [] getComponents() {
		if (m_panel != null) return m_panel.getComponents();
		else return super.getComponents();
	}

	class MyResizer implements Runnable {
		int _x;
		int _y;
		int _width;
		int _height;
		public MyResizer(int x, int y, int width, int height) {
			_x = x;
			_y = y;
			_width = width;
			_height = height;
		}
		public void run() {
			superreshape(_x, _y, _width, _height);
		}
	}

	public void reshape(int x, int y, int width, int height) {
		// Resizing is queued to the event dispatch thread through MyResizer, so sizes read right
		// after this call are still the old ones.
		SwingUtilities.invokeLater(new MyResizer(x, y, width, height));			
	}

	public Rectangle bounds() {
		Rectangle r = super.bounds();
		return new Rectangle(r.x, r.y, getWidth(), getHeight());
	}

	public int getWidth() {
		if (m_panel != null) return m_panel.getWidth();
		else return super.getWidth();
	}

	public int getHeight() {
		if (m_panel != null) return m_panel.getHeight();
		else return super.getHeight();
	}

	
	// ---------------------------------------------------------------------------------
	// 	isResizable
	// ---------------------------------------------------------------------------------
	public boolean isResizable() {
		return mResizable;
	}

	// ---------------------------------------------------------------------------------
	// 	setResizable
	// ---------------------------------------------------------------------------------
	public synchronized void setResizable( boolean arg ) {
		mResizable = arg;
	}

	// ---------------------------------------------------------------------------------
	// 	move
	// ---------------------------------------------------------------------------------
	public void move(int x, int y) {
		// setBounds goes through the overridden reshape, so this too is queued to the event
		// dispatch thread.
		this.setBounds( x, y, getWidth(), getHeight() );		
	}

	// ---------------------------------------------------------------------------------
	// 	size
	// ---------------------------------------------------------------------------------
	public Dimension size() {
		return new Dimension( getWidth(), getHeight() );
	}

	// ---------------------------------------------------------------------------------
	// 	setLocation
	// ---------------------------------------------------------------------------------
	public void setLocation( Point inLocation ) {
		// Only records the point without moving the component; getLocation returns this same Point
		// instance, so callers that change it change the stored location.
		if ( mLocation != null )
			mLocation.setLocation( inLocation );
	}

	public void setLocation( int inX, int inY ) {
		if ( mLocation != null )
			mLocation.setLocation( inX, inY );
	}

	// ---------------------------------------------------------------------------------
	// 	getLocation
	// ---------------------------------------------------------------------------------
	public Point getLocation() {
		return mLocation;
	}

	// ---------------------------------------------------------------------------------
	// 	getInsets
	// ---------------------------------------------------------------------------------
	public Insets getInsets() {
		return super.getInsets();
	}

	// ---------------------------------------------------------------------------------
	// 	setGridSize
	// ---------------------------------------------------------------------------------
	public void setGridSize(int x, int y) {
		mGridSizeX = x;
		mGridSizeY = y;

		// The grid image is rebuilt at once; a grid size of zero throws ArithmeticException in the
		// division there.
		setUpGridBuffer();
	}

	// ---------------------------------------------------------------------------------
	// 	isGridSupported
	// ---------------------------------------------------------------------------------
	public boolean isGridSupported()
		{ return getLayout() == null;   }	// allow Grid only for Container with null Layout


	// ---------------------------------------------------------------------------------
	// 	showGrid
	// ---------------------------------------------------------------------------------
	public void showGrid( boolean onOff )
	{
         boolean oldState = mShowGrid;
         mShowGrid = onOff;
         if( onOff != oldState ) {
         	repaint();
			if (m_panel != null) m_panel.repaint();
		}
	}

    public void setUpGridBuffer() {
        // The tile is the largest multiple of the grid size not above 256: with size 10, gridWidth
        // is 25 and bWidth 250; with 7, 36 and 252.
        int gridWidth = 256/mGridSizeX;
        int gridHeight= 256/mGridSizeY;

        // draw background for grid in the offline buffer
        bWidth = mGridSizeX*gridWidth;
        bHeight= mGridSizeY*gridHeight;

        gridBuffer = createImage( bWidth, bHeight );
        Graphics buffer2 = gridBuffer.getGraphics();

        buffer2.setColor( getBackground() );
        buffer2.fillRect( 0, 0, bWidth, bHeight );

        buffer2.setColor(getGridColor());
        // Each grid intersection is one pixel, drawn as a zero-length line in the contrast colour.
        for ( int i=0; i<=bWidth; i += mGridSizeX) {
            for ( int j=0; j<=bHeight; j += mGridSizeY ) {
                buffer2.drawLine( i, j, i, j );
            }
        }

        buffer2.dispose();
    }
    
    public void paint( Graphics g ) {
		// paint only while showing and not locked by lockUpdate()
		if ((isShowing()) && (sUpdateLockedCount <= 0)) super.paint(g);
	}

	public void removeNotify() {
		super.removeNotify();
		update(getGraphics());
	}

	private Color getGridColor() {
		Color bkgd = getBackground();
		if (bkgd == null) return Color.black;
		// Picks the colour by HSB brightness: a background of 200, 200, 200 has brightness about
		// 0.78 and gets black; 100, 100, 100 gives about 0.39 and gets white.
		float[] hsbvals = java.awt.Color.RGBtoHSB(bkgd.getRed(),bkgd.getGreen(), bkgd.getBlue(),null);
		if (hsbvals[2] > 0.6)
			return Color.black;
		else return Color.white;
	}

	/**
	 * Static, so a lock taken through any frame suppresses painting in all of them; calls nest,
	 * and each lockUpdate needs a matching unlockUpdate before the repaint at zero.
	 */
	private static int sUpdateLockedCount = 0;
	
	public void lockUpdate() {
		sUpdateLockedCount++;
	}

	public void unlockUpdate() {
		sUpdateLockedCount--;
		if (sUpdateLockedCount == 0) repaint();
	}

	
	public boolean isDesignTimeFormObject() {
		return mForeignFormObject instanceof DesignTimeFormObject2;
	}

	// ---------------------------------------------------------------------------------
	// 	getForeignFormObject
	// ---------------------------------------------------------------------------------
	public Object getForeignFormObject()
		{ return mForeignFormObject; }

	// ---------------------------------------------------------------------------------
	// 	setForeignFormObject
	// ---------------------------------------------------------------------------------
	public void setForeignFormObject( Object o )
		{ mForeignFormObject = o; }

}
