// Stand-in for the old Mac Java runtime's sun.awt.MacDrawingSurface: the Mac surface, which knows
// its native window. Only the member the code calls.
package sun.awt;

public interface MacDrawingSurface extends PhysicalDrawingSurface
{
	public int getWindow();
}
