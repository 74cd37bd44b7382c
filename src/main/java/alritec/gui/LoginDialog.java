package alritec.gui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

import alritec.app.App;

/*
 * Opens a Swing modal dialog holding the login panel and passes its events
 * on to the registered listeners.
 * 
 * - OK is forwarded as YES, Cancel and closing the window as EXIT
 * - NOTVALID from a listener is passed to the login panel as NOTAUTH
 */

public class LoginDialog extends JDialog implements ActionListener
{
	static Logger log = Logger.getLogger(App.class);
	
	Login login;
	EventListenerList listeners;

	public LoginDialog() 
	{
		listeners = new EventListenerList();
		
		setTitle("Login");
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 3, Toolkit.getDefaultToolkit().getScreenSize().height / 3);
		// Modal, so setVisible(true) blocks the caller until dispose().
		setModal(true);
		
		// instantiate the login panel
		login = new Login();
		// Events flow both ways: OK and Cancel come in from the panel, and NOTAUTH goes back out
		// to it.
		addActionListener(login);
		add(login.getPanelLogin());
		JPanel jp = (JPanel) this.getContentPane();
		jp.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		pack();
		
		login.addActionListener(this);
		
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				// Closing the window is handled the same as Cancel.
				fireActionPerformed("EXIT");
				dispose();
			}
		});
	}
	
	public String getUserID()
	{
		return login.getTxtUser().getText();
	}
	
	public String getPswd()
	{
		return new String(login.getPswd().getPassword());
	}

	// action listener to decide which button was pressed
	@Override
	public void actionPerformed(ActionEvent event) 
	{
		log.debug("LoginDialog actionPerformed: " + event.getActionCommand());
		
		if (event.getActionCommand().equals("OK")) 
		{
			// Every listener receives YES, including the Login panel, which ignores it.
			fireActionPerformed("YES");
		} 
		else if (event.getActionCommand().equals("Cancel")) 
		{
			// send exit message and close
			fireActionPerformed("EXIT");
			this.dispose();
		}
		else if (event.paramString().split("cmd=")[1].split(",")[0].equals("NOTVALID"))
		{
			// NOTVALID from Validate is relayed as NOTAUTH. Validate also receives NOTAUTH and
			// ignores it.
			fireActionPerformed("NOTAUTH");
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
