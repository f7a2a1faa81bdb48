package com.ellarex.ide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaletteTest {

	@Test
	public void iconPixelsOfAnAWTBeanAndOfABeanWithoutIcon() {
		int[] small = COMBeansSupport.getIconPixels("java.awt.Button", true);
		int[] large = COMBeansSupport.getIconPixels("java.awt.Button", false);
		assertEquals(16 * 16, small.length);
		assertEquals(32 * 32, large.length);
		assertEquals(0xffffffff, small[0]);

		assertEquals(16 * 16, COMBeansSupport.getIconPixels("javax.swing.Timer", true).length);
		assertEquals(32 * 32, COMBeansSupport.getIconPixels("javax.swing.Timer", false).length);
	}
}
