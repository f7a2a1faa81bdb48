package com.ellarex.ide;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Dialogs in the IDE that synchronize call back into the IDE must be derived from this
 * class.
 * <p>
 * The race condition that this class protects against is as follows: when driving
 * the Java GUI from the IDE, the Java GUI may expect call backs from components in the IDE.
 * If more than one modal GUI is driven concurrently, a deadlock ensues, since no IDE
 * component can respond to more than one modal dialog at a time. To prevent this, only
 * one modal GUI may be active at any one time. This prevents modal dialogs from being
 * nested or concurrent, which is not supported in the IDE.
 */
public class SynchronizedDialog extends Dialog implements Runnable
{
	/**
	 * Shared by every dialog of this class; it is set before the dialog is shown and cleared only
	 * in close(), so one open dialog blocks all others.
	 */
	protected static boolean	s_running = false;

	public static boolean	isRunning()
	{
		return s_running;
	}

	public SynchronizedDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		setName(title);
	}
	
	/**
	 * A call while another dialog is running does nothing; the host is told only of a dialog
	 * that runs, so begin and end notices stay balanced.
	 */
	public void	doDialog()
	{
		if (!s_running)
		{
			BeanManager.notifyCustomizerBegin();
			s_running = true;

			//special treatment for OSX: the dialog is shown through the platform's event loop
			if (OSXDetector.isOSXRunning()) {
				// On OSX the dialog is shown through RADPlatform.invokeLater rather than on a new
				// thread.
				RADPlatform.invokeLater(new MyOSXRunnable());
			}
			else {
				//on other platforms the modal dialog runs on its own thread
				Thread	t = new Thread(this);

				t.start();
			}
		}
	}

	public void close()
	{
		// The cast assumes the parent is a Frame, as the constructor requires; the parent is
		// disposed along with the dialog.
		Window parent = (Frame)getParent();
		
		super.dispose();
		if (parent != null)
			parent.dispose();
		
		// Cleared only after both windows are disposed, so no new dialog can start while these are
		// still being torn down.
		s_running = false;
		
		BeanManager.notifyCustomizerEnd();
	}
	
	/**
	 * Execute the dialog
	 */
	public void	run()
	{
		//if we're in non-OSX land, make us modal and run
		if (!OSXDetector.isOSXRunning()) {
			setModal(true);
		}
		else {
			//wait briefly on this thread before showing the dialog
			Object o = new Object();
			try {
				synchronized (o) {
					// The wait is bounded at 500 ms; an interrupt ends it early and the dialog is
					// shown anyway.
					o.wait(500);
				}
			} catch (InterruptedException e) {}
		}
		
		//and finally we execute the dialog.
		show();
		repaint();
	}
	
	/**
	 * A Runnable that shows the dialog modally when invoked through RADPlatform.
	 */
	class MyOSXRunnable implements Runnable {
		
		public void run() {
			setModal(true);
			show();
			repaint();	
		}
	}
}
