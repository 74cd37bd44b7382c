package alritec.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

import alritec.gui.LoginDialog;

/* 
 * This class will show the Login screen and check status of the authentication panel
 * 
 * Listeners can add this as an action listener.  This will be informed if the
 * user successfully logs in or not.  
 * 
 * Action commands are either:
 * VALID    if loging credentials check out - listeners can act upon this to perform next activity
 * NOTVALID if the credentials do not match - the user can try again
 * INVALID  if logging has been exited without completing authentication
 */

public class Validate implements ActionListener
{
	
	EventListenerList listeners;
	LoginDialog loginDialog;

	public Validate()
	{
		listeners = new EventListenerList();
		loginDialog = new LoginDialog();
	}

	public void Login()
	{
		// Both registrations must come before setVisible(true), since the modal dialog blocks here
		// until it closes.
		loginDialog.addActionListener(this);
		// Every result also goes to the dialog, which acts only on NOTVALID.
		addActionListener(loginDialog);
		loginDialog.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		String cmd =  e.paramString().split("cmd=")[1].split(",")[0];	
			
	    if (cmd.equals("YES"))
	    {
	    	// check that the usrname and password are received OK
	    	try 
	    	{
				// Events here come from the LoginDialog this object registers with, hence the
				// casts.
				if (Authenticate.isValid(((LoginDialog) e.getSource()).getUserID(), ((LoginDialog) e.getSource()).getPswd()))
				{
					// Fired before the dialog is disposed, so listeners start their next step
					// while it is still open.
					fireActionPerformed("VALID");
					((LoginDialog) e.getSource()).dispose();
				}
				else
				{
					fireActionPerformed("NOTVALID"); // i.e. try again
				}
			} catch (ClassNotFoundException | NoSuchAlgorithmException | SQLException e1) 
			{
				// A database or hashing failure ends the login as INVALID, the same as cancelling.
				fireActionPerformed("INVALID");
				e1.printStackTrace();
			}
	    } 
	    else if (cmd.equals("EXIT"))
	    {
	    	System.out.println("Validate actionPerformed EXIT");
	    	// Cancel and closing the window both arrive here as EXIT.
	    	fireActionPerformed("INVALID");
	    }
	}

	// registers the action listener
	public void addActionListener(ActionListener listener)
	{
		listeners.add(ActionListener.class, listener);
	}

	// notifies listeners
	protected void fireActionPerformed(String cmd) 
	{
		EventListener[] list = listeners.getListeners(ActionListener.class);
		ActionEvent e = null;
	
		for(int i = 0; i < list.length; i++) 
		{
			if (e == null)
			{
				e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, cmd);
			}
				
			((ActionListener)list[i]).actionPerformed(e);
		}
	}
}
