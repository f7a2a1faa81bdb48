// Stand-in for the old Mac Java runtime's sun.awt.DrawingSurfaceInfo: a lockable handle on a
// component's native drawing surface. Only the members the code calls.
package sun.awt;

public interface DrawingSurfaceInfo
{
	public int lock();

	public void unlock();

	public PhysicalDrawingSurface getSurface();
}
