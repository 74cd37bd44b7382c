/*
 * Tests ImageHandler on images it makes itself: a classpath GIF drawn with partial opacity, and a
 * BMP written to a JUnit temporary folder that is read back from file, encoded to Base64 PNG by
 * path and by image, and decoded again. Blank or null names must give null. The folder is deleted
 * after each test.
 */
package alritec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageHandlerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void classpathImageIsDrawnWithTheTransparency()
	{
		BufferedImage img = ImageHandler.getTranslucentPanelImage("bgship.gif", "/alritec/gui", 0.5f);
		
		assertEquals(400, img.getWidth());
		assertEquals(300, img.getHeight());
		// Alpha is the top byte of the ARGB value; 0.5 of 255 is 127.5, and the delta of 1 accepts
		// 127 to 129.
		assertEquals(128, img.getRGB(10, 10) >>> 24, 1);
	}

	@Test
	public void imageFileAndImageDecodeToTheSamePixels() throws Exception
	{
		BufferedImage original = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
		// One coloured pixel among black ones shows whether both position and colour survive.
		original.setRGB(2, 1, 0x123456);
		String name = new File(folder.getRoot(), "img.bmp").getPath();
		ImageIO.write(original, "bmp", new File(name));
		BufferedImage fromFile = ImageHandler.getImageFromFile(ImageHandler.getFile(name));
		
		// Encoding by path and by image must decode to the same pixels.
		for (byte[] encoded : new byte[][] { ImageHandler.encodeImage(name), ImageHandler.encodeImage(original) })
		{
			// Base64 of the PNG signature
			assertTrue(new String(encoded).startsWith("iVBORw0KGgo"));
			BufferedImage decoded = ImageHandler.decodeImage(encoded);
			assertEquals(5, decoded.getWidth());
			assertEquals(3, decoded.getHeight());
			assertEquals(original.getRGB(2, 1), decoded.getRGB(2, 1));
			assertEquals(fromFile.getRGB(2, 1), decoded.getRGB(2, 1));
		}
	}

	@Test
	public void noNameGivesNull() throws Exception
	{
		assertNull(ImageHandler.encodeImage(""));
		assertNull(ImageHandler.encodeImage((String) null));
		assertNull(ImageHandler.getFile(""));
	}
}
