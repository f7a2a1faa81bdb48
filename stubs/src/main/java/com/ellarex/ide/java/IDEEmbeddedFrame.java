// Stand-in for the host's frame embedded in a native window: a plain java.awt.Frame that keeps the
// handle of the host's native window it stands in.
package com.ellarex.ide.java;

import java.awt.Frame;

public class IDEEmbeddedFrame extends Frame
{
	protected int mHWnd;

	public IDEEmbeddedFrame(int nativeHandle)
	{
		mHWnd = nativeHandle;
	}
}
