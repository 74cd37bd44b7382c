package alritec.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/*
 * The user database: a SQLite file in the working directory, kept between starts.
 * Each row holds a user name, the hash of salt + password and the salt.
 * The connection is opened on first use and the table created when it is missing.
 */

public class DBManager
{
	static Logger log = Logger.getLogger(DBManager.class);
	
	static final String DB_URL = "jdbc:sqlite:users.db";
	
	Connection conn;

	private Connection getConnection() throws ClassNotFoundException, SQLException
	{
		// Opened once and kept in this DBManager; every later call reuses the same connection and
		// does not check the table again.
		if (conn == null)
		{
			// Loads the SQLite driver so that DriverManager can serve the jdbc:sqlite URL.
			Class.forName("org.sqlite.JDBC");
			conn = DriverManager.getConnection(DB_URL);
			// IF NOT EXISTS keeps users from earlier starts. The user name is the primary key, so
			// a second row with the same name is refused.
			conn.createStatement().executeUpdate("CREATE TABLE IF NOT EXISTS users (user TEXT PRIMARY KEY, pswd TEXT NOT NULL, salt TEXT NOT NULL)");
			log.debug("user database open: " + DB_URL);
		}
		
		return conn;
	}

	// the row of the user, or no row; the caller closes its statement
	public ResultSet getUser(String user) throws ClassNotFoundException, SQLException
	{
		PreparedStatement ps = getConnection().prepareStatement("SELECT user, pswd, salt FROM users WHERE user = ?");
		ps.setString(1, user);
		
		return ps.executeQuery();
	}

	// stores the user with the hashed password and its salt
	public void addUser(String user, String pswd, String salt) throws ClassNotFoundException, SQLException
	{
		try (PreparedStatement ps = getConnection().prepareStatement("INSERT INTO users (user, pswd, salt) VALUES (?, ?, ?)"))
		{
			ps.setString(1, user);
			ps.setString(2, pswd);
			ps.setString(3, salt);
			ps.executeUpdate();
		}
		// Reached only when the insert succeeded. A name already present throws before this.
		log.debug("user added: " + user);
	}
}
