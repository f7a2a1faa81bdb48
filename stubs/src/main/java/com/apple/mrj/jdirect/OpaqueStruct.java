// Stand-in for the old Mac Java runtime's OpaqueStruct: a native structure known by its pointer.
// Only the member the code calls.
package com.apple.mrj.jdirect;

public class OpaqueStruct
{
	protected int mPointer;

	public int getPointer()
	{
		return mPointer;
	}
}
