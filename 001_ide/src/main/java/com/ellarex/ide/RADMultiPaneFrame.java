/*
 * Declares the container operations of a frame built from a content pane and a desktop pane, so
 * callers can reach them through one type; RADEmbeddedFrame forwards most of them to a helper.
 */
package com.ellarex.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ContainerListener;

import javax.swing.JDesktopPane;

public interface RADMultiPaneFrame
{
	public Container getContentPane();

	public JDesktopPane getDesktopPane();

	public void addContainerListener(ContainerListener l);

	public void removeContainerListener(ContainerListener l);

	public void reshape(int x, int y, int w, int h);

	/**
	 * Declared public here, so an implementing Container subclass must widen Container's protected
	 * addImpl to public.
	 */
	public void addImpl(Component comp, Object constraints, int index);

	public void remove(int index);

	public void remove(Component comp);

	public void removeAll();

	public int countComponents();

	public Component[] getComponents();

	public Component getComponent(int index);

	public Component locate(int x, int y);

	public LayoutManager getLayout();

	public void setLayout(LayoutManager mgr);

	public void paintComponents(Graphics g);
}
