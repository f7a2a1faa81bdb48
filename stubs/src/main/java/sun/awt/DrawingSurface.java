// Stand-in for the old Mac Java runtime's sun.awt.DrawingSurface: the peer interface that hands out
// the native drawing surface of a component. Only the member the code calls. On Java 17 the sun.awt
// package belongs to the JDK, so this class is never loaded there.
package sun.awt;

public interface DrawingSurface
{
	public DrawingSurfaceInfo getDrawingSurfaceInfo();
}
