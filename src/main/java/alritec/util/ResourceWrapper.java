package alritec.util;

/*
 * Names a resource file in a classpath folder, as Class.getResource takes it.
 */

public class ResourceWrapper
{
	String filename;
	String path;

	public ResourceWrapper(String filename, String path)
	{
		this.filename = filename;
		this.path = path;
	}
	
	// e.g. "bgship.gif" in "/alritec/gui" gives "/alritec/gui/bgship.gif"
	public String getAbsoluteName()
	{
		// No slash is checked or trimmed, so a path ending in "/" gives "//".
		return path + "/" + filename;
	}
}
