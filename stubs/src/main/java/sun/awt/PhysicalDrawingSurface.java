// Stand-in for the old Mac Java runtime's sun.awt.PhysicalDrawingSurface: the platform surface
// behind a DrawingSurfaceInfo. The code only passes it on.
package sun.awt;

public interface PhysicalDrawingSurface
{
}
