package com.ellarex.ide;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.net.URL;

/**
 * The lightweight component that stands on the form for a bean that is not itself shown there (a
 * bean that is no Component, a JPopupMenu or a JMenuBar). It shows the bean's small icon, or the
 * default bean icon, and its location is the bean's location property.
 */
public class BeanPlaceholder extends Component
{
	static final int kSize = 32;
	static final int kIconSize = 16;

	private Image mIcon = null;

	public BeanPlaceholder(Object bean, BeanManager manager)
	{
		try {
			BeanInfo info = Introspector.getBeanInfo(bean.getClass());
			mIcon = info.getIcon(BeanInfo.ICON_COLOR_16x16);
		} catch (Exception e) {
			Debug.exception("BeanPlaceholder: " + e);
		}
		if (mIcon == null) {
			// Loaded through the system class loader; if the resource is missing the placeholder
			// draws nothing.
			URL url = ClassLoader.getSystemResource("JavaBean.gif");
			if (url != null)
				mIcon = Toolkit.getDefaultToolkit().getImage(url);
		}
		setSize(kSize, kSize);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(kSize, kSize);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (mIcon != null)
			g.drawImage(mIcon, (d.width - kIconSize) / 2, (d.height - kIconSize) / 2, kIconSize, kIconSize, this);
	}
}
