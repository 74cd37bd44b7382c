package alritec.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/*
 * Objects:
 * 
 * Login - main entry panel to validate user
 * EventListenerList - event listeners for action events
 * JLabel lblUser - label for user
 * JLabel lblPswd - label for password
 * JLabel lblError - label to show if invalid credentials entered
 * 
 * JButton btnOK - button to select OK
 * JButton btnCancel - button to cancel the login panel
 * 
 * JTextField txtUser - user entry text field 
 * JPasswordField pswd - password entry field
 * 
 * 
 * credentials fired for actionPerformed to handle
 * must match credentials in database.
 */

public class Login implements ActionListener 
{
	JPanel panelLogin;
	
	EventListenerList listeners;
	JLabel lblUser;
	JLabel lblPswd;
	JLabel lblError;
	
	JButton btnOK;
	JButton btnCancel;
	
	JTextField txtUser;
	JPasswordField pswd;
	
	public Login()
	{
		listeners = new EventListenerList();
		intialise();
	}
	
	private void intialise()
	{
		panelLogin = new JPanel();
		
		// use a plain font for labels 
		Font fontLabel = new Font("Calibri", Font.PLAIN, 12);
		
		lblUser = new JLabel("Username: ");
		lblPswd = new JLabel("Password: ");
		
		// The message is set now but hidden by its colour, so pack() reserves its row and the
		// panel keeps its size when invalidEntry() turns it red.
		lblError = new JLabel("Username or password is not valid.");
		// set error text color the same as the panel background for now
		lblError.setForeground(panelLogin.getBackground());
		
		lblUser.setFont(fontLabel);
		lblPswd.setFont(fontLabel);
		
		btnOK = new JButton("OK");
		btnCancel = new JButton("Cancel");
		
		btnOK.setFont(fontLabel);
		btnCancel.setFont(fontLabel);
		
		txtUser = new JTextField();
		pswd = new JPasswordField();
		
		// Rows: 0 header, 1 error message, 2 user name, 3 password, 4 separator, 5 OK and Cancel.
		// One GridBagConstraints is reused, so fill, gridwidth and insets carry over to the next
		// add unless set again.
		GridBagLayout gbLayout = new GridBagLayout();
	    GridBagConstraints gbc = new GridBagConstraints();
	    
	    panelLogin.setLayout(gbLayout);
	    
	    gbc.fill = GridBagConstraints.NONE;
	    gbc.gridx = 1;
	    gbc.gridy = 5;
	    gbc.insets = new Insets(6, 10, 17, 10);
	    panelLogin.add(btnOK, gbc);
	    gbc.gridx = 2;
	    gbc.gridy = 5;
	    gbc.insets = new Insets(6, 10, 17, 20);
	    panelLogin.add(btnCancel, gbc);
	    
	    gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets(6, 20, 0, 10);
        panelLogin.add(lblUser, gbc);
        
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.insets = new Insets(6, 20, 0, 10);
        panelLogin.add(lblPswd, gbc);
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.insets = new Insets(6, 10, 0, 20);
        gbc.gridwidth = 2;
        panelLogin.add(txtUser, gbc);
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.insets = new Insets(6, 10, 0, 20);
        gbc.gridwidth = 2;
        panelLogin.add(pswd, gbc); 
        
        
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 4;
        gbc.insets = new Insets(17, 1, 10, 1);
        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        sep.setForeground(Color.DARK_GRAY);
        panelLogin.add(sep, gbc);
        
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 4;
        gbc.insets = new Insets(0, 0, 0, 0);
        lblError.setFont(fontLabel);
        panelLogin.add(lblError, gbc);
        
    	gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.insets = new Insets(17, 20, 10, 20);
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.gridwidth = 3;
	    JLabel labelHeader = new JLabel("Please enter your username and password");
	    labelHeader.setFont(fontLabel);
	    panelLogin.add(labelHeader, gbc);
	    
	    // The button action commands default to their text, so the "OK" and "Cancel" checks below
	    // depend on these labels.
	    btnOK.addActionListener(this);
	    btnCancel.addActionListener(this);
	}
	
	public JPanel getPanelLogin()
	{
		return panelLogin;
	}
	
	public JTextField getTxtUser()
	{
		return txtUser;
	}

	public JPasswordField getPswd()
	{
		return pswd;
	}
	
	// registers the action listener
	public void addActionListener(ActionListener listener)
	{
		listeners.add(ActionListener.class, listener);
	}

	// notifies listeners
	protected void fireActionPerformed(String id) 
	{
		EventListener[] list = listeners.getListeners(ActionListener.class);
		ActionEvent e = null;
		
		for(int i = 0; i < list.length; i++) 
		{
			if (e == null)
			{
				// The event is built only when at least one listener exists, and the same instance
				// goes to every listener with this Login as source.
				e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, id);
			}
				
			((ActionListener)list[i]).actionPerformed(e);
		}
	}
	// action listener to decide which button was pressed
	public void actionPerformed(ActionEvent event) 
	{
		// Commands are the button texts, plus those LoginDialog sends because it registers this
		// panel as its listener. YES and EXIT match no branch and are ignored.
		if (event.getActionCommand().equals("OK")) 
		{
			char[] charPswd = pswd.getPassword();

			// if both the user name and password is not empty then fire the event
			// to tell listeners the OK button was pressed, else show the error message
			if ((txtUser.getText().length() > 0) && (charPswd.length > 0))
			{
				// Only the command is passed on. Listeners read the entered values through
				// getTxtUser() and getPswd().
				fireActionPerformed(event.getActionCommand());
			}
			else
			{
				invalidEntry();
			}
		} 
		else if (event.getActionCommand().equals("Cancel")) 
		{
			fireActionPerformed(event.getActionCommand());
		}
		else if (event.paramString().split("cmd=")[1].split(",")[0].equals("NOTAUTH"))
		{
			invalidEntry();
		}	
	}
	
	// shows an error message and clears the password field
	private void invalidEntry()
	{
		lblError.setText("Username or password is not valid.");
		lblError.setForeground(Color.RED);
		// Only the password is cleared, and the user name stays for the next try.
		pswd.setText(null);
		panelLogin.validate();
		panelLogin.repaint();
	}
}
