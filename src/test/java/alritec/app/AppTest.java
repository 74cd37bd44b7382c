/*
 * Runs App.main on a thread of its own, waits for the modal Login dialog to show, and gathers
 * every component in the dialog's tree into one list that the helpers search by exact class,
 * button text or error-label text. Each test then types and clicks on the Swing event thread
 * through invokeAndWait, so its assertions run only after the click has been handled. After each
 * test every window is disposed, so the next test starts with none showing.
 */
package alritec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import alritec.gui.LoginDialog;

/*
 * Starts the program as its users do and drives the Login dialog by its own components.
 * Needs a display.
 */

public class AppTest
{
	LoginDialog dialog;
	/**
	 * Filled once per test by collect; JUnit 4 makes a new instance for each test, so the list and
	 * the dialog field start empty.
	 */
	List<Component> components = new ArrayList<>();

	@After
	public void closeWindows() throws Exception
	{
		// Waits until the event thread has disposed every window, so a dialog left by this test
		// cannot be taken for the next test's dialog.
		SwingUtilities.invokeAndWait(() -> 
		{
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	@Test
	public void emptyPasswordShowsTheError() throws Exception
	{
		start();
		logIn("john", "");
		
		assertEquals(Color.RED, error().getForeground());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndClearsIt() throws Exception
	{
		start();
		// Checked before any login, so the red seen afterwards comes from the failed attempt.
		assertNotEquals(Color.RED, error().getForeground());
		logIn("john", "wrong");
		
		assertEquals(Color.RED, error().getForeground());
		// The password field is emptied after the refused try, while the name is left as typed.
		assertEquals(0, find(JPasswordField.class).getPassword().length);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void rightPasswordOpensTheMainWindow() throws Exception
	{
		start();
		logIn("john", "l3tme1n");
		
		assertTrue(App.app.isShowing());
		assertEquals("Authentication Example", App.app.getTitle());
		// Not displayable means the dialog was disposed, not only hidden.
		assertFalse(dialog.isDisplayable());
	}

	@Test
	public void cancelClosesEverything() throws Exception
	{
		start();
		SwingUtilities.invokeAndWait(() -> button("Cancel").doClick());
		
		assertFalse(dialog.isDisplayable());
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing());
	}

	// the dialog is modal: App.main returns only when it closes; wait up to 10 s for it to show
	private void start() throws Exception
	{
		new Thread(() -> App.main(new String[0])).start();
		// Stops as soon as a showing LoginDialog is found; otherwise dialog stays null and the
		// assertion below fails.
		for (int i = 0; dialog == null && i < 200; i++)
		{
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof LoginDialog && w.isShowing())
					dialog = (LoginDialog) w;
		}
		assertNotNull("no Login dialog shown", dialog);
		// Collected once; components added to the dialog later would not be in the list.
		collect(dialog);
	}

	private void logIn(String user, String pswd) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> 
		{
			find(JTextField.class).setText(user);
			find(JPasswordField.class).setText(pswd);
			button("OK").doClick();
		});
	}

	private void collect(Container c)
	{
		for (Component child : c.getComponents())
		{
			components.add(child);
			if (child instanceof Container)
				collect((Container) child);
		}
	}

	// the component of exactly this class (a JPasswordField is a JTextField too)
	private <T extends Component> T find(Class<T> type)
	{
		// get() throws NoSuchElementException when no component has this class.
		return type.cast(components.stream().filter(c -> c.getClass() == type).findFirst().get());
	}

	private AbstractButton button(String text)
	{
		// Takes the first button with exactly this text and throws when there is none.
		return (AbstractButton) components.stream().filter(c -> c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text)).findFirst().get();
	}

	private JLabel error()
	{
		// Found by its text whether it is visible or not, so the tests read its colour.
		return (JLabel) components.stream().filter(c -> c instanceof JLabel && ((JLabel) c).getText().equals("Username or password is not valid.")).findFirst().get();
	}
}
