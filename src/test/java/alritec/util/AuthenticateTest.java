package alritec.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AuthenticateTest
{
	// names unique to the run, so that the user database left by an earlier run does not matter
	String user = "test" + System.nanoTime();

	@Test
	public void createdUserIsValidOnlyWithItsFirstPassword() throws Exception
	{
		assertTrue(Authenticate.createUser(user, "s3cret"));
		assertTrue(Authenticate.isValid(user, "s3cret"));
		assertFalse(Authenticate.isValid(user, "s3cre"));
		
		// the name is in use now: not created again, the first password still holds
		assertFalse(Authenticate.createUser(user, "other"));
		assertTrue(Authenticate.isValid(user, "s3cret"));
		assertFalse(Authenticate.isValid(user, "other"));
	}

	@Test
	public void unknownNameIsNotValid() throws Exception
	{
		// JUnit makes a new instance for each test, so this name differs from the one created in
		// the other test and was never stored.
		assertFalse(Authenticate.isValid(user, "s3cret"));
	}
}
