/*
 * Edits one GridBagConstraints value held by a ConstraintsEditor through a fixed AWT form of text
 * fields and checkboxes. The constructor reads the editor's current value once, fills every
 * control from it, and only then registers listeners. Each listener makes the same round trip:
 * fetch the value with getData, change one field, and hand it back with setData, so the editor,
 * not the panel, owns the constraints state. Text is parsed on every keystroke. Text that does not
 * parse is ignored, while out-of-range numbers for grid and weight fields are replaced by the
 * stored value with a beep. The nine anchor boxes share one CheckboxGroup and are mapped to and
 * from anchor constants by reference.
 */
package com.ellarex.ide.beans.editors;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Places its single child panel at a fixed position with no layout manager, so the constructor
 * must set this panel's size explicitly.
 */
public
class GridBagConstraintsPanel extends Panel{
	/**
	 * Holds all five settings groups. It is sized to 450 by 350 and placed at the origin, so it
	 * fills this panel.
	 */
	Panel panelOuter = new Panel();
	Panel panelGridSettings = new Panel();
	Label labelGridx = new Label();
	TextField textFieldGridx = new TextField();
	Label labelGridy = new Label();
	TextField textFieldGridy = new TextField();
	Label labelGridwidth = new Label();
	TextField textFieldGridwidth = new TextField();
	Label labelGridheight = new Label();
	TextField textFieldGridheight = new TextField();
	Panel panelWeightPadSettings = new Panel();
	Label labelWeightx = new Label();
	TextField textFieldWeightx = new TextField();
	Label labelWeighty = new Label();
	TextField textFieldWeighty = new TextField();
	Label labelPadx = new Label();
	TextField textFieldPadx = new TextField();
	Label labelPady = new Label();
	TextField textFieldPady = new TextField();
	Panel panelFill = new Panel();
	Checkbox checkboxFillV = new Checkbox();
	Checkbox checkboxFillH = new Checkbox();
	Panel panelAnchorOuter = new Panel();
	Label labelAnchor = new Label();
	Panel panelAnchorInner = new Panel();
	Checkbox checkboxNW = new Checkbox();
	Checkbox checkboxN = new Checkbox();
	Checkbox checkboxNE = new Checkbox();
	Checkbox checkboxW = new Checkbox();
	Checkbox checkboxC = new Checkbox();
	Checkbox checkboxE = new Checkbox();
	Checkbox checkboxSW = new Checkbox();
	Checkbox checkboxS = new Checkbox();
	Checkbox checkboxSE = new Checkbox();
	Panel panelInsets = new Panel();
	Label labelInsetsTop = new Label();
	TextField textFieldInsetsTop = new TextField();
	Label labelInsetsRight = new Label();
	TextField textFieldInsetsRight = new TextField();
	Label labelInsetsLeft = new Label();
	TextField textFieldInsetsLeft = new TextField();
	Label labelInsetsBottom = new Label();
	TextField textFieldInsetsBottom = new TextField();
	
	// The ConstraintsEditor that this panel is backing
	ConstraintsEditor	mEditor;
	
	/**
	 * Builds the form from the editor's current constraints. Every control is filled before any
	 * listener is added, so the initial setText and setState calls cannot echo back through the
	 * handlers into the editor. The editor must already hold a GridBagConstraints with non-null
	 * insets, since getData casts its value and the inset fields read data.insets directly.
	 */
	public
	GridBagConstraintsPanel(ConstraintsEditor pEditor){
		mEditor = pEditor;
		
		// Read once for the initial display only. Each handler calls getData again rather than
		// reusing this local.
		GridBagConstraints data = getData();
		
		panelOuter.setSize(new Dimension(450,350));
		panelOuter.setVisible(true);
		// The flow layout centres the groups and wraps them with 35 pixel horizontal and 15 pixel
		// vertical gaps inside the 450 by 350 area.
		panelOuter.setLayout(new FlowLayout(FlowLayout.CENTER,35,15));
		panelOuter.setLocation(new Point(0,0));
		panelOuter.add(panelGridSettings);
		panelOuter.add(panelWeightPadSettings);
		panelOuter.add(panelFill);
		panelOuter.add(panelAnchorOuter);
		panelOuter.add(panelInsets);
		panelGridSettings.setVisible(true);
		// Four rows by two columns pair each label with the field added right after it.
		panelGridSettings.setLayout(new GridLayout(4,2,0,0));
		panelGridSettings.add(labelGridx);
		panelGridSettings.add(textFieldGridx);
		panelGridSettings.add(labelGridy);
		panelGridSettings.add(textFieldGridy);
		panelGridSettings.add(labelGridwidth);
		panelGridSettings.add(textFieldGridwidth);
		panelGridSettings.add(labelGridheight);
		panelGridSettings.add(textFieldGridheight);
		labelGridx.setVisible(true);
		labelGridx.setText("grid X");
		textFieldGridx.setVisible(true);
		textFieldGridx.setText(String.valueOf(data.gridx));
		labelGridy.setVisible(true);
		labelGridy.setText("grid Y");
		textFieldGridy.setVisible(true);
		textFieldGridy.setText(String.valueOf(data.gridy));
		labelGridwidth.setVisible(true);
		labelGridwidth.setText("grid Width");
		textFieldGridwidth.setVisible(true);
		textFieldGridwidth.setText(String.valueOf(data.gridwidth));
		labelGridheight.setVisible(true);
		labelGridheight.setText("grid Height");
		textFieldGridheight.setVisible(true);
		textFieldGridheight.setText(String.valueOf(data.gridheight));
		panelWeightPadSettings.setVisible(true);
		// When the row count is non-zero, GridLayout derives the column count from the number of
		// components. These eight components therefore form four rows of two, whatever column
		// count is passed.
		panelWeightPadSettings.setLayout(new GridLayout(4,4,5,0));
		panelWeightPadSettings.add(labelWeightx);
		panelWeightPadSettings.add(textFieldWeightx);
		panelWeightPadSettings.add(labelWeighty);
		panelWeightPadSettings.add(textFieldWeighty);
		panelWeightPadSettings.add(labelPadx);
		panelWeightPadSettings.add(textFieldPadx);
		panelWeightPadSettings.add(labelPady);
		panelWeightPadSettings.add(textFieldPady);
		labelWeightx.setVisible(true);
		labelWeightx.setText("weight X");
		textFieldWeightx.setVisible(true);
		textFieldWeightx.setText(String.valueOf(data.weightx));
		labelWeighty.setVisible(true);
		labelWeighty.setText("weight Y");
		textFieldWeighty.setVisible(true);
		textFieldWeighty.setText(String.valueOf(data.weighty));
		labelPadx.setVisible(true);
		labelPadx.setText("internal Pad X");
		textFieldPadx.setVisible(true);
		textFieldPadx.setText(String.valueOf(data.ipadx));
		labelPady.setVisible(true);
		labelPady.setText("internal Pad Y");
		textFieldPady.setVisible(true);
		textFieldPady.setText(String.valueOf(data.ipady));
		panelFill.setVisible(true);
		panelFill.add(checkboxFillV);
		panelFill.add(checkboxFillH);
		checkboxFillV.setVisible(true);
		checkboxFillV.setLabel("Fill VERTICAL");
		// Fill is shown as two independent boxes: BOTH ticks both, VERTICAL or HORIZONTAL ticks
		// one, and NONE ticks neither.
		checkboxFillV.setState(data.fill == GridBagConstraints.VERTICAL || data.fill == GridBagConstraints.BOTH);
		checkboxFillH.setVisible(true);
		checkboxFillH.setLabel("Fill HORIZONTAL");
		checkboxFillH.setState(data.fill == GridBagConstraints.HORIZONTAL || data.fill == GridBagConstraints.BOTH);
		panelAnchorOuter.setVisible(true);
		panelAnchorOuter.setLayout(new BorderLayout(5,5));
		panelAnchorOuter.add(labelAnchor, BorderLayout.NORTH);
		panelAnchorOuter.add(panelAnchorInner, BorderLayout.CENTER);
		labelAnchor.setVisible(true);
		labelAnchor.setText("Anchor");
		labelAnchor.setAlignment(Label.CENTER);
		labelAnchor.setFont(new Font("Dialog", Font.BOLD, 14));
		panelAnchorInner.setVisible(true);
		// The boxes are added row by row from NORTHWEST to SOUTHEAST, so each box sits at the grid
		// position its label names.
		panelAnchorInner.setLayout(new GridLayout(3,3,0,0));
		panelAnchorInner.add(checkboxNW);
		panelAnchorInner.add(checkboxN);
		panelAnchorInner.add(checkboxNE);
		panelAnchorInner.add(checkboxW);
		panelAnchorInner.add(checkboxC);
		panelAnchorInner.add(checkboxE);
		panelAnchorInner.add(checkboxSW);
		panelAnchorInner.add(checkboxS);
		panelAnchorInner.add(checkboxSE);
		checkboxNW.setVisible(true);
		checkboxNW.setLabel("NORTHWEST");
		checkboxN.setVisible(true);
		checkboxN.setLabel("NORTH");
		checkboxNE.setVisible(true);
		checkboxNE.setLabel("NORTHEAST");
		checkboxW.setVisible(true);
		checkboxW.setLabel("WEST");
		checkboxC.setVisible(true);
		checkboxC.setLabel("CENTER");
		checkboxE.setVisible(true);
		checkboxE.setLabel("EAST");
		checkboxSW.setVisible(true);
		checkboxSW.setLabel("SOUTHWEST");
		checkboxS.setVisible(true);
		checkboxS.setLabel("SOUTH");
		checkboxSE.setVisible(true);
		checkboxSE.setLabel("SOUTHEAST");
		// Sharing one group makes the nine boxes act as radio buttons, so at most one anchor is
		// shown as chosen.
		CheckboxGroup cbgGroup = new CheckboxGroup();
		checkboxNW.setCheckboxGroup(cbgGroup);
		checkboxN.setCheckboxGroup(cbgGroup);
		checkboxNE.setCheckboxGroup(cbgGroup);
		checkboxW.setCheckboxGroup(cbgGroup);
		checkboxC.setCheckboxGroup(cbgGroup);
		checkboxE.setCheckboxGroup(cbgGroup);
		checkboxSW.setCheckboxGroup(cbgGroup);
		checkboxS.setCheckboxGroup(cbgGroup);
		checkboxSE.setCheckboxGroup(cbgGroup);
		// For an anchor outside the nine compass constants the lookup yields null, and
		// CheckboxGroup treats null as deselecting every box.
		cbgGroup.setSelectedCheckbox(anchorValue2checkbox(data.anchor));
		panelInsets.setVisible(true);
		// Two rows of four put Top and Right on the first row and Left and Bottom on the second,
		// following add order.
		panelInsets.setLayout(new GridLayout(2,4,5,0));
		panelInsets.add(labelInsetsTop);
		panelInsets.add(textFieldInsetsTop);
		panelInsets.add(labelInsetsRight);
		panelInsets.add(textFieldInsetsRight);
		panelInsets.add(labelInsetsLeft);
		panelInsets.add(textFieldInsetsLeft);
		panelInsets.add(labelInsetsBottom);
		panelInsets.add(textFieldInsetsBottom);
		labelInsetsTop.setVisible(true);
		labelInsetsTop.setText("Insets Top");
		textFieldInsetsTop.setVisible(true);
		textFieldInsetsTop.setText(String.valueOf(data.insets.top));
		labelInsetsRight.setVisible(true);
		labelInsetsRight.setText("Insets Right");
		textFieldInsetsRight.setVisible(true);
		textFieldInsetsRight.setText(String.valueOf(data.insets.right));
		labelInsetsLeft.setVisible(true);
		labelInsetsLeft.setText("Insets Left");
		textFieldInsetsLeft.setVisible(true);
		textFieldInsetsLeft.setText(String.valueOf(data.insets.left));
		labelInsetsBottom.setVisible(true);
		labelInsetsBottom.setText("Insets Bottom");
		textFieldInsetsBottom.setVisible(true);
		textFieldInsetsBottom.setText(String.valueOf(data.insets.bottom));
		
		//set the 'Panel' as the contents of the component
		setLocation(new Point(0,0));
		// Without a layout manager, panelOuter keeps the location and size set above. Copying its
		// size here makes this panel wrap it exactly.
		setLayout(null);
		setSize((panelOuter.getSize()));
		add(panelOuter);

		// Every text field gets the same pair of listeners: a text listener routed to that field's
		// own handler, and a focus listener routed to the shared selection handlers.
		textFieldGridx.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldGridxTextValueChanged(event);
				}
			}
		);
		textFieldGridx.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldGridy.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldGridyTextValueChanged(event);
				}
			}
		);
		textFieldGridy.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldGridwidth.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldGridwidthTextValueChanged(event);
				}
			}
		);
		textFieldGridwidth.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldGridheight.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldGridheightTextValueChanged(event);
				}
			}
		);
		textFieldGridheight.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldWeightx.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldWeightxTextValueChanged(event);
				}
			}
		);
		textFieldWeightx.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldWeighty.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldWeightyTextValueChanged(event);
				}
			}
		);
		textFieldWeighty.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldPadx.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldPadxTextValueChanged(event);
				}
			}
		);
		textFieldPadx.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldPady.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldPadyTextValueChanged(event);
				}
			}
		);
		textFieldPady.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		// Each fill box has its own handler, because turning one axis on or off must combine with
		// the other axis already stored.
		checkboxFillV.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxFillVItemStateChanged(event);
				}
			}
		);
		checkboxFillH.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxFillHItemStateChanged(event);
				}
			}
		);
		// All nine anchor boxes share one handler, which tells them apart by the event source.
		checkboxNW.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxN.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxNE.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxW.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxC.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxE.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxSW.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxS.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		checkboxSE.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					checkboxAnchorItemStateChanged(event);
				}
			}
		);
		textFieldInsetsTop.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldInsetsTopTextValueChanged(event);
				}
			}
		);
		textFieldInsetsTop.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldInsetsRight.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldInsetsRightTextValueChanged(event);
				}
			}
		);
		textFieldInsetsRight.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldInsetsLeft.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldInsetsLeftTextValueChanged(event);
				}
			}
		);
		textFieldInsetsLeft.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		textFieldInsetsBottom.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent event) {
					textFieldInsetsBottomTextValueChanged(event);
				}
			}
		);
		textFieldInsetsBottom.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent event) {
				textFieldFocusLost(event);
			}
			public void focusGained(FocusEvent event) {
				textFieldFocusGained(event);
			}
		});
		}
	
	// Helpers to read and write the value of the backing editor
	GridBagConstraints getData()	{
		// Returns the object the editor holds, cast to GridBagConstraints. Handlers mutate this
		// object and pass it to setData, so each change reaches the editor through
		// setGridBagConstraintsValue.
		return (GridBagConstraints)mEditor.getValue();
	}

	void setData(GridBagConstraints c)	{
		// Every accepted edit ends here, with exactly one constraint field changed per call.
		mEditor.setGridBagConstraintsValue(c);
	}

	/**
	 * Maps an anchor constant to the box that shows it. Values other than the nine compass
	 * constants match no case and return null.
	 */
	Checkbox anchorValue2checkbox(int value)	{
		Checkbox retVal = null;
		switch(value)	{
			case GridBagConstraints.CENTER:
				retVal = checkboxC;break;
			case GridBagConstraints.NORTH:
				retVal = checkboxN;break;
			case GridBagConstraints.NORTHEAST:
				retVal = checkboxNE;break;
			case GridBagConstraints.EAST:
				retVal = checkboxE;break;
			case GridBagConstraints.SOUTHEAST:
				retVal = checkboxSE;break;
			case GridBagConstraints.SOUTH:
				retVal = checkboxS;break;
			case GridBagConstraints.SOUTHWEST:
				retVal = checkboxSW;break;
			case GridBagConstraints.WEST:
				retVal = checkboxW;break;
			case GridBagConstraints.NORTHWEST:
				retVal = checkboxNW;break;
		}
		return retVal;
	}
	
	/**
	 * The reverse of anchorValue2checkbox, comparing by reference. A checkbox that is not one of
	 * the nine anchor boxes yields -1.
	 */
	int checkbox2anchorValue(Checkbox c)	{
		int retVal = -1;
		if(c == checkboxNW)
			retVal = GridBagConstraints.NORTHWEST;
		else if(c == checkboxN)
			retVal = GridBagConstraints.NORTH;
		else if(c == checkboxNE)
			retVal = GridBagConstraints.NORTHEAST;
		else if(c == checkboxW)
			retVal = GridBagConstraints.WEST;
		else if(c == checkboxC)
			retVal = GridBagConstraints.CENTER;
		else if(c == checkboxE)
			retVal = GridBagConstraints.EAST;
		else if(c == checkboxSW)
			retVal = GridBagConstraints.SOUTHWEST;
		else if(c == checkboxS)
			retVal = GridBagConstraints.SOUTH;
		else if(c == checkboxSE)
			retVal = GridBagConstraints.SOUTHEAST;
		return retVal;
	}
	
	/**
	 * Runs on every text change. Partial input such as an empty field or a lone minus sign fails
	 * to parse and is silently skipped, so the stored gridx stays as it was until the text becomes
	 * a number. Because the catch takes any Exception, anything thrown inside setData is dropped
	 * the same way.
	 */
	public void
	textFieldGridxTextValueChanged(TextEvent e) {
		//filter out non-sensical values
		GridBagConstraints data = getData();
		try	{
			int value = Integer.parseInt(textFieldGridx.getText());
			// Accepts RELATIVE, which is -1, or any value of zero or more. For example, 3 is
			// stored, while -3 is rejected.
			if(value == GridBagConstraints.RELATIVE || value >= 0)
				{
				data.gridx = value;
				setData(data);
				}
			else	{
				// Rejected input is overwritten with the stored value, so an out-of-range number
				// does not stay in the field, and the beep signals the rejection.
				textFieldGridx.setText(String.valueOf(data.gridx));
				Toolkit.getDefaultToolkit().beep();
			}
		}catch(Exception ex)	{}
	}
	
	/**
	 * Applies the gridx rule to gridy: RELATIVE or a non-negative value is stored, other numbers
	 * restore the old text with a beep, and unparseable text is ignored.
	 */
	public void
	textFieldGridyTextValueChanged(TextEvent e) {
		//filter out non-sensical values
		GridBagConstraints data = getData();
		try	{
			int value = Integer.parseInt(textFieldGridy.getText());
			if(value == GridBagConstraints.RELATIVE || value >= 0)
				{
				data.gridy = value;
				setData(data);
				}
			else	{
				textFieldGridy.setText(String.valueOf(data.gridy));
				Toolkit.getDefaultToolkit().beep();
			}
		}catch(Exception ex)	{}
	}
	
	/**
	 * Width also allows REMAINDER, so -1, 0 and any positive count are stored, while numbers below
	 * -1 are rejected. For instance, -2 restores the previous width and beeps.
	 */
	public void
	textFieldGridwidthTextValueChanged(TextEvent e){
		//filter out non-sensical values
		GridBagConstraints data = getData();
		try	{
			int value = Integer.parseInt(textFieldGridwidth.getText());
			if(value == GridBagConstraints.RELATIVE || value == GridBagConstraints.REMAINDER || value >= 0)
				{
				data.gridwidth = value;
				setData(data);
				}
			else	{
				textFieldGridwidth.setText(String.valueOf(data.gridwidth));
				Toolkit.getDefaultToolkit().beep();
			}
		}catch(Exception ex)	{}
	}
	
	/**
	 * Height follows the width rule exactly, storing into gridheight.
	 */
	public void
	textFieldGridheightTextValueChanged(TextEvent e){
		//filter out non-sensical values
		GridBagConstraints data = getData();
		try	{
			int value = Integer.parseInt(textFieldGridheight.getText());
			if(value == GridBagConstraints.RELATIVE || value == GridBagConstraints.REMAINDER || value >= 0)
				{
				data.gridheight = value;
				setData(data);
				}
			else	{
				textFieldGridheight.setText(String.valueOf(data.gridheight));
				Toolkit.getDefaultToolkit().beep();
			}
		}catch(Exception ex)	{}
	}
	
	/**
	 * Double.valueOf accepts forms such as 0.5 or 1e2, and the negated test stores any value that
	 * is not below zero. Entering -0.1 restores the previous weight and beeps, while text that
	 * does not parse is skipped without feedback.
	 */
	public void
	textFieldWeightxTextValueChanged(TextEvent e) {
		//filter out non-sensical values
		GridBagConstraints data = getData();
		try	{
			double value = Double.valueOf(textFieldWeightx.getText()).doubleValue();
			if(!(value < 0.0))
				{
				data.weightx = value;
				setData(data);
				}
			else	{
				textFieldWeightx.setText(String.valueOf(data.weightx));
				Toolkit.getDefaultToolkit().beep();
			}
		}catch(Exception ex)	{}
	}
	
	/**
	 * Handles weighty the same way as weightx: negative numbers are rejected with a beep, and zero
	 * or above is stored.
	 */
	public void
	textFieldWeightyTextValueChanged(TextEvent e) {
		//filter out non-sensical values
		GridBagConstraints data = getData();
		try	{
			double value = Double.valueOf(textFieldWeighty.getText()).doubleValue();
			if(!(value < 0.0))
				{
				data.weighty = value;
				setData(data);
				}
			else	{
				textFieldWeighty.setText(String.valueOf(data.weighty));
				Toolkit.getDefaultToolkit().beep();
			}
		}catch(Exception ex)	{}
	}
	
	/**
	 * Internal padding has no range check. Any text that parses as an int, negative included, is
	 * stored in ipadx, and anything else is ignored.
	 */
	public void
	textFieldPadxTextValueChanged(TextEvent e){
		GridBagConstraints data = getData();
		try	{
			data.ipadx = Integer.parseInt(textFieldPadx.getText());
			setData(data);
		}catch(Exception ex)	{}
	}
	
	/**
	 * Same handling as ipadx, applied to ipady.
	 */
	public void
	textFieldPadyTextValueChanged(TextEvent e){
		GridBagConstraints data = getData();
		try	{
			data.ipady = Integer.parseInt(textFieldPady.getText());
			setData(data);
		}catch(Exception ex)	{}
	}
	
	/**
	 * Treats fill as two independent axes and toggles only the vertical one, keeping whatever
	 * horizontal part is already stored. Checking moves NONE to VERTICAL and HORIZONTAL to BOTH.
	 * Unchecking moves BOTH to HORIZONTAL and VERTICAL to NONE. Any other stored value is left
	 * unchanged, yet setData is still called.
	 */
	public void
	checkboxFillVItemStateChanged(ItemEvent e) {
		GridBagConstraints data = getData();
		if(checkboxFillV.getState())	{
			if(data.fill == GridBagConstraints.NONE)
				data.fill = GridBagConstraints.VERTICAL;
			else if(data.fill == GridBagConstraints.HORIZONTAL)
				data.fill = GridBagConstraints.BOTH;
		}
		else	{
			if(data.fill == GridBagConstraints.BOTH)
				data.fill = GridBagConstraints.HORIZONTAL;
			else if(data.fill == GridBagConstraints.VERTICAL)
				data.fill = GridBagConstraints.NONE;
		}
		setData(data);
	}
	
	/**
	 * Mirrors the vertical handler for the horizontal axis. For example, with fill VERTICAL,
	 * checking this box stores BOTH, and unchecking it again restores VERTICAL.
	 */
	public void
	checkboxFillHItemStateChanged(ItemEvent e){
		GridBagConstraints data = getData();
		if(checkboxFillH.getState())	{
			if(data.fill == GridBagConstraints.NONE)
				data.fill = GridBagConstraints.HORIZONTAL;
			else if(data.fill == GridBagConstraints.VERTICAL)
				data.fill = GridBagConstraints.BOTH;
		}
		else	{
			if(data.fill == GridBagConstraints.BOTH)
				data.fill = GridBagConstraints.VERTICAL;
			else if(data.fill == GridBagConstraints.HORIZONTAL)
				data.fill = GridBagConstraints.NONE;
		}
		setData(data);
	}
	
	/**
	 * The anchor is taken from which box raised the event, not from whether it became selected or
	 * deselected. The shared CheckboxGroup keeps the boxes exclusive, which is what keeps the
	 * stored value in line with what is shown.
	 */
	public void
	checkboxAnchorItemStateChanged(ItemEvent e) {
		GridBagConstraints data = getData();
		data.anchor = checkbox2anchorValue((Checkbox)e.getSource());
		setData(data);
	}
	
	/**
	 * Inset edits accept any parseable int with no range check. The value is written straight into
	 * the insets object of the fetched constraints, which is then handed back.
	 */
	public void textFieldInsetsTopTextValueChanged(TextEvent e) {
		GridBagConstraints data = getData();
		try	{
			data.insets.top = Integer.parseInt(textFieldInsetsTop.getText());
			setData(data);
		}catch(Exception ex)	{}
	}
	
	/**
	 * Same handling as the top inset, applied to the right inset.
	 */
	public void textFieldInsetsRightTextValueChanged(TextEvent e) {
		GridBagConstraints data = getData();
		try	{
			data.insets.right = Integer.parseInt(textFieldInsetsRight.getText());
			setData(data);
		}catch(Exception ex)	{}
	}
	
	/**
	 * Same handling as the top inset, applied to the left inset.
	 */
	public void textFieldInsetsLeftTextValueChanged(TextEvent e){
		GridBagConstraints data = getData();
		try	{
			data.insets.left = Integer.parseInt(textFieldInsetsLeft.getText());
			setData(data);
		}catch(Exception ex)	{}
	}
	
	/**
	 * Same handling as the top inset, applied to the bottom inset.
	 */
	public void textFieldInsetsBottomTextValueChanged(TextEvent e) {
		GridBagConstraints data = getData();
		try	{
			data.insets.bottom = Integer.parseInt(textFieldInsetsBottom.getText());
			setData(data);
		}catch(Exception ex)	{}
	}
	
	/**
	 * Shared by every text field through its focus listener. A temporary loss, such as when the
	 * window is deactivated, is ignored so the selection survives. A permanent loss collapses the
	 * selection to the start of the text.
	 */
	public void textFieldFocusLost(FocusEvent e) {
		//clear the selection when the field loses focus
		if(!e.isTemporary())	{
			Component c = e.getComponent();

			if (c instanceof TextComponent) {
			    ((TextComponent)c).select(0, 0);
			}
		}			
	}
	/**
	 * Selecting all the text on a permanent focus gain means the next keystroke replaces the whole
	 * value. Together with per-keystroke validation, this lets a number be retyped without
	 * clearing the field first.
	 */
	public void textFieldFocusGained(FocusEvent e) {
		//automatically highlight all the text when selected
		if(!e.isTemporary())	{
			Component c = e.getComponent();
			if (c instanceof TextComponent) {
			    ((TextComponent)c).selectAll();
			}
		}			
	}

}
