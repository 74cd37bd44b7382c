package alritec.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

import alritec.db.DBManager;

public class Authenticate 
{
	/**
	 * One DBManager is shared by all calls.
	 */
	static DBManager userDB = new DBManager();
	static Logger log = Logger.getLogger(Authenticate.class);
	
	public static boolean isValid(String user, String pswd) throws ClassNotFoundException, SQLException, NoSuchAlgorithmException
	{
		log.debug("isValid() with: " + user);
		boolean bValid = false;
		
		ResultSet rs = userDB.getUser(user);
		
		// Only the first matching row is checked. An unknown user gives false.
		if (rs.next() != false)
		{
			// found the user, now find the password
			log.debug("User : " + user + " found now check password");
			
			String resPswd = rs.getString("pswd");
			String salt = rs.getString("salt");
			bValid = comparePswd(pswd, resPswd, salt);
		}
		// Closing the statement also closes this result set.
		rs.getStatement().close();
		
		return bValid;
	}

	public static boolean createUser(String user, String pswd) throws ClassNotFoundException, SQLException, NoSuchAlgorithmException
	{
		log.debug("createUser() with: " + user);
		
		ResultSet rs = userDB.getUser(user);
		
		if (rs.next() != false)
		{
			log.debug("name already in use: " + rs.getString("user"));
			rs.getStatement().close();
			return false;
		}
		rs.getStatement().close();
		
		// generate the salt and add to the front of the pswd
		int salt = generateSalt();
		// The signed int salt is prepended as decimal text, e.g. salt -42 and "line" give
		// "-42line". The same decimal string is stored and prepended again in comparePswd.
		pswd = salt + pswd;
		// Uses the platform default charset, as comparePswd does, so both must run under the same
		// one.
		byte[] bytesPswd = pswd.getBytes();
		// hash the byte array
		byte[] hashPswd = hashPswd(bytesPswd);
		
		// The 32-byte digest is stored as a String decoded with the default charset. comparePswd
		// puts its digest through the same conversion.
		userDB.addUser(user, new String(hashPswd), Integer.toString(salt));
		
		return true;
	}
	
	// pass over user and passwords
	private static boolean comparePswd(String pswd, String resPswd, String salt) throws NoSuchAlgorithmException
	{	
		// set the pswd to be compared with the salt attached
		byte[] pswdToValidate = (salt + pswd).getBytes();
		// hash pswd to validate, converted through a String as it was when stored
		byte[] hash = new String(hashPswd(pswdToValidate)).getBytes();
		
		// retrieved password
		byte[] origPswd = resPswd.getBytes();

		log.debug("Orig pswd retrieved");
		// compare the two byte arrays
		return compareBytes(hash, origPswd);
	}
	
	// compare two byte arrays
	private static boolean compareBytes(byte[] pswd, byte[] resPswd)
	{
		// Starts non-zero when the lengths differ. The loop then ORs in every byte difference
		// without stopping early.
		int diff = pswd.length ^ resPswd.length;
		
		for(int i = 0; i < pswd.length && i < resPswd.length; i++) 
		    diff |= pswd[i] ^ resPswd[i];

		log.debug("compareBytes: " + (diff == 0));

		if (diff == 0)
			return true;
		else
			return false;
	}
	
	/*
	 * hashPswd
	 * hash the password with SHA-256. 
	 * pswd parameter a byte array.
	 * returns the hashed byte array
	 */
	private static byte[] hashPswd(byte[] pswd) throws NoSuchAlgorithmException
	{
		log.debug("pre hash pswd");
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] hash = digest.digest(pswd);
		log.debug("post hash pswd");
		
		return hash;
	}
	
	/*
	 * generateSalt
	 * random int salt from a SHA1PRNG SecureRandom
	 */
	private static int generateSalt() throws NoSuchAlgorithmException
	{
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		// Any int value, negative ones included.
		int salt = sr.nextInt();
		
		return salt;
	}
}
