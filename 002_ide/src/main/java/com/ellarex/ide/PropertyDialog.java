/*
 * A modal dialog that shows a PropertyEditor's custom editor with OK and Cancel buttons. The
 * constructor saves the editor's starting value and listens for its change events, keeping only
 * the latest. OK forwards that event to the BeanManager, while Cancel or closing the window puts
 * the saved value back into the editor. Each of these ends in cleanup, which hands the editor's
 * change events over to the BeanManager. With no layout manager, doLayout sizes and places
 * everything by hand.
 */
package com.ellarex.ide;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class PropertyDialog extends SynchronizedDialog implements PropertyChangeListener
{
	private Button mOKButton;
	private Button mCancelButton;
	private Component mBody;
	private final static int vPad = 5;
	private final static int hPad = 4;
	
	Object mCurrentValue;
	PropertyEditor mPropEditor;
	
	private BeanManager mBeanManager = null;
	/**
	 * Holds the most recent editor event; if it is still null when OK is pressed, nothing is sent
	 * to the BeanManager.
	 */
	private PropertyChangeEvent mEvent = null;
	
	boolean mCancelled = false;
	boolean mOKed      = false;

	/**
	 * A static flag shared by all instances, set in the constructor and cleared in cleanup.
	 */
	public static boolean dialogShowing = false;
	
	public PropertyDialog(	Frame parent,
							PropertyEditor pe,
							Dimension ScreenSize,
							String inTitle,
							BeanManager inBeanManager )
	{
		super(parent, inTitle, true);
		dialogShowing = true;
		setResizable( false );
	
		mBeanManager = inBeanManager;
		
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				// After OK or Cancel this does nothing, so the value is not restored again and
				// cleanup does not run twice.
				if( !mCancelled && !mOKed )
				{
					mPropEditor.setValue( mCurrentValue );
					cleanup();
				}
			}
		} );
		setLayout(null);

		mPropEditor = pe;
		mPropEditor.addPropertyChangeListener( this );
		// store current value.
		mCurrentValue = mPropEditor.getValue();
		mBody = mPropEditor.getCustomEditor();
		add( mBody );

		mOKButton = new Button("OK");
		mOKButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed (ActionEvent e)
				{
					mOKed = true;
					if( mEvent != null )
					{
						mBeanManager.propertyChange( mEvent );
					}
					cleanup();
				}
			}
		);
		add(mOKButton);

		mCancelButton = new Button("Cancel");
		mCancelButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					mCancelled = true;
					mPropEditor.setValue( mCurrentValue );
					cleanup();
				}
			}
		);
		add(mCancelButton);
		
		// Example: on a 1024x768 screen, a 300x200 dialog is placed at (362, 189): centred across,
		// a third of the spare height down.
		if( !OSXDetector.isOSXRunning() )
		{
			Debug.log( "packing the propertyeditor" );
			pack();
			setLocation( ((ScreenSize.width - getSize().width) / 2),
				     	 ((ScreenSize.height - getSize().height) / 3) );
		}
	}
	
	public void cleanup()
	{
		close();
		remove( mBody );
		dialogShowing=false;
		mPropEditor.removePropertyChangeListener( this );
		mPropEditor.addPropertyChangeListener( mBeanManager );
	}
	
	public void doLayout()
	{
		Insets insets = this.getInsets();
		Dimension bodyDim = mBody.getPreferredSize();
		Dimension OkDim = mOKButton.getPreferredSize();
		Dimension canDim = mCancelButton.getPreferredSize();
		// The width is the body plus insets and padding on both sides, and the button row adds its
		// height below. Example: insets 4, body 200x100 and OK 40x20 give 216x138.
		int dx = insets.left + hPad * 2 + insets.right + bodyDim.width;
		int dy = insets.top + vPad * 2 + insets.bottom + bodyDim.height + OkDim.height;
		mBody.setBounds( insets.left+ hPad, insets.top + vPad, bodyDim.width, bodyDim.height );
		// Aligns OK's right edge with the body's; in the example, x = 216-40-4-4 = 168.
		mOKButton.setBounds(dx-OkDim.width-insets.right-hPad, 
							insets.top + vPad + bodyDim.height, OkDim.width, OkDim.height);
		
		mCancelButton.setBounds(dx-OkDim.width-insets.right-hPad-canDim.width-hPad, 
							insets.top + vPad + bodyDim.height, canDim.width, canDim.height);
		
		setSize(dx,dy);
	}
	
	public void propertyChange(PropertyChangeEvent e)
	{
		// Each event overwrites the last, so OK sends only the final change.
		mEvent = e;
	}

}
