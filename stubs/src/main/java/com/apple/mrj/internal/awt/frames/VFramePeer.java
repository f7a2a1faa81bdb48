// Stand-in for the old Mac Java runtime's frame peer, which hands out its native window pointer.
// Only the member the code calls.
package com.apple.mrj.internal.awt.frames;

public interface VFramePeer
{
	public Object getWindowPtrOpaque();
}
