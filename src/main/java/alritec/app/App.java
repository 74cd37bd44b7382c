/*
 * Seeds three user accounts, then runs the login flow and only opens a window with a background
 * image once the login reports success. main stores the frame in the static app before registering
 * it as the login's listener. actionPerformed reads the command from the event: VALID builds and
 * shows the window, INVALID disposes the frame.
 */
package alritec.app;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import alritec.util.Authenticate;
import alritec.util.ImageHandler;
import alritec.util.Validate;

public class App extends JFrame implements ActionListener
{
	static Logger log = Logger.getLogger(App.class);
	static App app;
	
	public App() throws HeadlessException 
	{
        setTitle("Authentication example");
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }
	
	private void initialise()
	{
		setTitle("Authentication Example");
		// Replaces the constructor's DISPOSE_ON_CLOSE, so closing the main window ends the
		// program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 3, Toolkit.getDefaultToolkit().getScreenSize().height / 3);
		JPanel backPanel = new JPanel();
		JLabel bgImage = new JLabel();
		ImageIcon bgIcon = new ImageIcon(ImageHandler.getTranslucentPanelImage("bgship.gif", "/alritec/gui", 1.0f));
		bgImage.setIcon(bgIcon);
    	backPanel.add(bgImage);
    	getContentPane().add(backPanel, BorderLayout.CENTER);
		
		pack();
		setVisible(true);
	}

	public static void main(String[] args) 
	{
		PropertyConfigurator.configure("log4j.properties");
		
		// create salted password for users
		try 
		{
			// createUser returns false when the name already exists, so a rerun logs and skips
			// existing users instead of failing.
			if (Authenticate.createUser("john", "l3tme1n") == false)
				log.info("user not added: john");
			if (Authenticate.createUser("fred", "bloggs") == false)
				log.info("user not added: fred");
			if (Authenticate.createUser("joe", "line") == false)
				log.info("user not added: joe");
		} 
		catch (ClassNotFoundException | NoSuchAlgorithmException | SQLException e1) 
		{
			log.debug("Exception calling Authenticate.createUser()");
			e1.printStackTrace();
		}
			
		//application
        app = new App();
        
        // show the login dialog; the app is told whether the login succeeded
        Validate login = new Validate();
        login.addActionListener(app);
        // The dialog is modal, so this call blocks until it is disposed.
        login.Login();
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
	    // The command is cut from paramString, e.g. "ACTION_PERFORMED,cmd=VALID,when=..." yields
	    // "VALID".
	    String cmd =  e.paramString().split("cmd=")[1].split(",")[0];
		
	    if (cmd.equals("VALID"))
	    {
	    	log.debug("App VALID");
	    	this.initialise();
	    }
	    else if (cmd.equals("INVALID"))
	    {
	    	log.debug("App INVALID - dispose of App");
	    	app.dispose();
	    }
	}
}
