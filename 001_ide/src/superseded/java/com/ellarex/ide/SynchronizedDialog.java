/*
 * Shows one dialog at a time, guarded by the static s_running flag that every instance shares.
 * doDialog notifies BeanManager that a customizer has begun, sets the flag, and shows the dialog
 * through RADPlatform.invokeLater on OS X or through a new thread that calls run. close disposes
 * the dialog and its parent frame, clears the flag and sends the matching end notification.
 */
package com.ellarex.ide;

import java.awt.Dialog;
import java.awt.Frame;

public class SynchronizedDialog
    extends    Dialog
    implements Runnable
{
    protected static boolean s_running = false;
    public 	static boolean isRunning() { return s_running; }
    
    public SynchronizedDialog(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);

        setName(title);
    }

    public void doDialog()
    {
    	// Notifies customizer begin only for a dialog that runs; the matching end is sent from close.
        if (s_running == false)
        {
            BeanManager.notifyCustomizerBegin();
            s_running = true;
			if (OSXDetector.isOSXRunning()) {
				// show the modal dialog on the calling thread
				RADPlatform.invokeLater(new MyOSXRunnable());
			} else {
				new Thread(this).start();
			}
        }
        
    }

	class MyOSXRunnable implements Runnable {
		public void run() {
		setModal(true);
		show();
		repaint();
		};
	}

    public void close()
    {
    	Frame outerFrame = (Frame)getParent();
        super.dispose();
        if (outerFrame != null) {
	    	outerFrame.dispose();
	    }
        s_running = false;
        BeanManager.notifyCustomizerEnd();
    }

    public void run()
    {
		if (OSXDetector.isOSXRunning()) {
            Object lock = new Object();
            try {
                synchronized (lock) {
                    // On OS X this thread waits the full 500 ms before showing, since nothing
                    // notifies the lock, and it leaves modality unchanged.
                    lock.wait(500);
                }
            } catch (InterruptedException e) { // do nothing
            }
		} else {
			setModal(true);
		}
        show(); 
        repaint();
    }

}
