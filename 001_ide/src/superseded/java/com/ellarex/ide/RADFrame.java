/*
 * Creates and drives the embedded design frame for the given handle, choosing the Swing variant
 * when the form uses absolute layout and forcing a null layout so that the grid is supported.
 */
package com.ellarex.ide;

import java.awt.Component;

public class RADFrame implements RADContainer
{
	public RADEmbeddedFrame mEmbeddedFrame;

	public void createWindow(int nProcID, boolean bHasAbsoluteLayout)
	{
		try
		{
			if (bHasAbsoluteLayout)
				mEmbeddedFrame = new RADSwingEmbeddedFrame(nProcID);
			else
				mEmbeddedFrame = new RADEmbeddedFrame(nProcID);
			mEmbeddedFrame.setLayout(null);
		} catch (Throwable t)
		{
			// The grid methods below need a frame created here; on failure the field keeps its
			// earlier value.
			Debug.exception("createWindow", t);
		}

	}

	public void closeWindow()
	{
		if (mEmbeddedFrame != null)
			mEmbeddedFrame.dispose();
	}

	public Component getEmbeddedContainer()
	{
		return mEmbeddedFrame;
	}
	public void setGridSize(int x, int y)
	{
		mEmbeddedFrame.setGridSize(x, y);
	}
	public boolean isGridSupported()
	{
		return mEmbeddedFrame.isGridSupported();
	}
	public void showGrid(boolean b)
	{
		mEmbeddedFrame.showGrid(b);
	}
}
