package alritec.util;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

/* This class assists with encoding and decoding image files to and from a byte array.  
 */ 

public class ImageHandler
{
	/*
	 * This encodes the image file as a Base64 byte array of its PNG form.  This can then
	 * be decoded to recreate the image.
	 * @param String - image file name.  If this is null or empty then null is returned.
	 * @return byte[] - encoded image
	 */
	static public byte[] encodeImage(String filename) throws IOException
	{
		if (filename == null)
			return null;
		
		if (filename.isEmpty())
			return null;
		
		// create a file and a buffered image object
		File fileImage = new File(filename);
		// The file must be in a format an installed ImageIO reader accepts.
		BufferedImage img = ImageIO.read(fileImage);
		
		// create a byte array ouput stream
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		// Re-encodes as PNG whatever the source format. Base64 then grows the size by 4/3, e.g.
		// 3000 PNG bytes become 4000.
		ImageIO.write(img, "png", byteArrayOutputStream);
		byteArrayOutputStream.flush();
		// convert the byte array output stream to a Base64 encoded byte array
		byte[] encodedImage = Base64.encodeBase64(byteArrayOutputStream.toByteArray());
		byteArrayOutputStream.close();
		
		return encodedImage;
	}
	
	/*
	 * This encodes a buffered image as a Base64 byte array of its PNG form.  This can then
	 * be decoded to recreate the image.
	 * @param BufferedImage - image no checks made
	 * @return byte[] - encoded image
	 */
	static public byte[] encodeImage(BufferedImage bImage) throws IOException
	{
		// create a byte array ouput stream
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		ImageIO.write(bImage, "png", byteArrayOutputStream);
		byteArrayOutputStream.flush();
		// convert the byte array output stream to a Base64 encoded byte array
		byte[] encodedImage = Base64.encodeBase64(byteArrayOutputStream.toByteArray());
		byteArrayOutputStream.close();
		
		return encodedImage;
	}

	/*
	 * This decodes a Base64 encoded image.
	 * @param byte[] - Image coded as a byte array
	 * @return BufferedImage - The image coded in the byte array as BufferedImage
	 */
	static public BufferedImage decodeImage(byte[] encodedImage) throws IOException
	{
		// create a byte array input stream
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decodeBase64(encodedImage));
		// create a buffer image from the byte array
		BufferedImage image = ImageIO.read(byteArrayInputStream);
		byteArrayInputStream.close();
		
		return image;
	}
	
	/*
	 * getFile 
	 * this extracts a file object from the supplied file location string.  If the string is null or empty
	 * null is returned.  This method does not validate that the file exists.
	 * @param fileLocation - a string field containing a file location such as C:\assets\picture.jpg
	 * @return - null if fileLocation is null or empty, otherwise a file object is returned.  A valid file may not exist for this location.
	 * 
	 */
	static public File getFile(String fileLocation)
	{
		// Both null and empty map to null, while a blank string still gives a File.
		if (fileLocation == null)
			return null;
		
		if (fileLocation.isEmpty())
			return null;
		else
			return new File(fileLocation);
	}
	
	/*
	 * getImageFromFile
	 * retrieves a buffered image from the supplied file object.  This method does not validate that the file exists. 
	 * @param file - file object from which a buffered image can be created
	 * @return - BufferedImage created from the supplied file object.
	 * 
	 */
	static public BufferedImage getImageFromFile(File file) throws IOException
	{
		return ImageIO.read(file);	
	}
	
	/*
	 * getTranslucentPanelImage
	 * loads the image resource and draws it with the given transparency
	 */
	static public BufferedImage getTranslucentPanelImage(String filename, String path, float transparancy)
	{
		// load an image to draw
		ResourceWrapper iconResourceWrapper = new ResourceWrapper(filename, path);
		// The resource is looked up on the classpath through this class and must exist there to be
		// loaded.
		URL url = ImageHandler.class.getResource(iconResourceWrapper.getAbsoluteName());
		BufferedImage loaded = null;
		
		try 
		{
			loaded = ImageIO.read(url);
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}

		// The new image starts fully transparent, and the premultiplied ARGB type keeps the alpha
		// drawn below.
		BufferedImage translucentImage = new BufferedImage(loaded.getWidth(), loaded.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = translucentImage.createGraphics();
		
		// transparancy is the alpha factor from 0.0 to 1.0, and AlphaComposite rejects values
		// outside that range. At 0.5 an opaque pixel comes out about half opaque, while App passes
		// 1.0 for an unchanged copy.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparancy));
		g2d.drawImage(loaded, null, 0, 0);
		// Releases the graphics context once drawing is done.
		g2d.dispose();
		
		return translucentImage;
	}
	
}
