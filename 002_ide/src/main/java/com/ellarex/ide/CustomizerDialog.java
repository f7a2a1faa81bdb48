package com.ellarex.ide;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;

/**
 * Shows a bean's Customizer with a Done button. The customizer's property changes go straight to
 * the bean manager while the dialog is up; Done and the close box end the dialog.
 */
public class CustomizerDialog extends SynchronizedDialog
{
	private Customizer mCustomizer;
	private BeanManager mBeanManager;

	public CustomizerDialog(	Frame parent,
								Customizer customizer,
								Dimension ScreenSize,
								String inTitle,
								BeanManager inBeanManager )
	{
		super(parent, inTitle, true);
		mCustomizer = customizer;
		mBeanManager = inBeanManager;

		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				close();
			}
		} );

		setLayout( new BorderLayout() );
		// The cast requires the Customizer to be a Component, as JavaBeans customizers are.
		add( (Component)mCustomizer, BorderLayout.CENTER );

		Button done = new Button( "Done" );
		done.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				close();
			}
		} );
		Panel buttons = new Panel( new FlowLayout( FlowLayout.RIGHT ) );
		buttons.add( done );
		add( buttons, BorderLayout.SOUTH );

		// placed as PropertyDialog places itself
		if( !OSXDetector.isOSXRunning() )
		{
			pack();
			// Centered across and a third of the way down, e.g. a 400x300 dialog on a 1024x768
			// screen lands at (312,156).
			setLocation( ((ScreenSize.width - getSize().width) / 2),
				     	 ((ScreenSize.height - getSize().height) / 3) );
		}
	}

	public void close()
	{
		// Removed before disposal so later changes from the customizer no longer reach the bean
		// manager.
		mCustomizer.removePropertyChangeListener( mBeanManager );
		super.close();
	}
}
