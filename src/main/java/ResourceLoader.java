import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads records from /res/gamedata.c and images from container files. The sizes and arrays are
 * shared fields, so each load overwrites those of the previous one.
 */
public class ResourceLoader {
    // type of the current record
    byte recordType;
    
    // resource record sizes
    int width;
    int height;
    int depth;
    
    // use an 1D dynamic array for storage
    int values1D[];
    // 2D
    int values2D[][];
    // 3D
    int values3D[][][];
    
     private static byte[] imageBytes; // Java ME byte array
     private static InputStream resourceStream; //InputStream to resource file
     public int frameSizes[];     // sizes of the images in the image container
     
    // loads a record as a 1D array
    public void load1D(int recordNumber)
    {
        values1D = readData("/res/gamedata.c", recordNumber);
    }
    
    // loads a record as a 2D array
    public void load2D(int recordNumber)
    {
        int[] values = readData("/res/gamedata.c", recordNumber);
        // the 2D-array dynamically
        values2D = new int[width][height];
        
        for (int idx = 0; idx < values.length; idx++) {
            // Values are stored column by column. With height 3, flat index 7 goes to column 2,
            // row 1.
            int col = idx / height;
            int row = idx % height;
            values2D[col][row] = values[idx];
        }
    }
    
    // loads a record as a 3D array
    public void load3D(int recordNumber)
    {
        int[] values = readData("/res/gamedata.c", recordNumber);
        int idx = 0;
        values3D = new int[width][height][depth];
        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                for (int tile = 0; tile < depth; tile++) {
                    // The last index runs fastest. With height 2 and depth 3, flat index 10 lands
                    // at [1][1][1].
                    values3D[row][col][tile] = values[idx++];
                }
            }
        }
    }
    //--------------------------------------------------------------------------    
    /*  These methods load a record and return it as a 1D, 2D or 3D array.
        */
    //--------------------------------------------------------------------------
     
    // returns 1D structure
    public int[] getValues1D(int recordNumber)
    {
        load1D(recordNumber);
        return values1D;
    }
    
    // returns 2D structure
    public int[][] getValues2D(int recordNumber)
    {
        load2D(recordNumber);
        return values2D;
    }
    // returns 3D structure
    public int[][][] getValues3D(int recordNumber)
    {
        load3D(recordNumber);
        return values3D;
    }
    
    //--------------------------------------------------------------------------
    /*  Record format of the data file:
     * (byte) recordtype (1, 2 or 3)
     * that many little-endian 16-bit sizes (width, height, depth)
     * a little-endian 16-bit size of the record data
     * 
     * The record data consists of single bytes. The byte -128 starts a run:
     * type 2 is followed by a count and that many 16-bit values,
     * type 3 is followed by a count and one byte which is repeated.
     */
     
    /** 
     *  Reads a record and returns its values as a flat array.
     *
     *  @param resourceFileName the resource file
     *  @param recordNumber the record to read, starting at 1
     *  @return the values of the record, or null if it could not be read
     */
    public int[] readData(String resourceFileName, int recordNumber) {
		// Handle to the resource
	   	DataInputStream stream = new DataInputStream( getClass().getResourceAsStream(resourceFileName));

		try {
            int size = 0;
			// read the next record
			recordType = 0;
            int current;

            // read the record headers, skipping the data of the records before the wanted one
                   do {
                    // defaults to 1
                    width = 1;
                    height = 1;
                    depth = 1;

			  recordType = stream.readByte();
			  switch (recordType) {
			  case 1:
				 // The low byte is taken unsigned and the high byte is sign-extended. The bytes
				 // 0x34, 0x12 give 0x1234 = 4660.
				 width = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 size = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 break;
			  case 2:
				 width = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 height = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 size = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 
				 break;
				 case 3:				 			
				 width = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 height = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 depth = ((stream.readByte() & 0xff) | (stream.readByte() << 8));			
				 size = ((stream.readByte() & 0xff) | (stream.readByte() << 8));
				 break;
			 }
			 // Only the records before the wanted one have their data skipped. The wanted record's
			 // data stays in the stream for decoding below.
			 if (recordNumber != 1) {
				 stream.readFully(new byte[size]);
			 }	

                        // The counter runs down to 1, so record 3 reads two headers and skips
                        // their data before reading its own. A number below 1 never reaches 1 and
                        // reads until end of file, which returns null.
                        current = recordNumber;
                        recordNumber--;
                   } while (current != 1);

                    // prepare for flat array
                    int totalSize = width * height * depth;
                    // run-length decoding of the record data
                        int[] values = new int[totalSize];
                        // index counts decoded values, not bytes read. A run advances it by its
                        // whole length.
                        for (int index = 0; index < totalSize; index++) {
                          int word = stream.readByte();
                          // if the byte is -128 we are facing RLE encoding
                          if (word == -128) {
                            int runLength = 0;
                            int dataType = stream.readByte();
                            switch(dataType) {
                                case 0x02:
                                // read the run length
                                runLength = stream.readByte();
                                int i = 0;
                                // a run of 16-bit values
                                for (i = 1; i <= runLength; i++) {
                                    byte character = stream.readByte();
                                  // Each run value takes two bytes, low byte first.
                                  values[index] = (character & 0xff) | (stream.readByte() << 8);
                                  index++;

                                }// for
                                //undo the last index incrementation, the outer loop increments it
                                index--;
                                break;
                              case 0x03:
                                // one byte repeated
                                runLength = stream.readByte();
                                byte value = stream.readByte();
                                for (i = 1; i <= runLength; i++) {
                                  values[index] = value;
                                  index++;
                                }// for
                                // Leaves index on the last value written, because the outer loop
                                // increments it.
                                index--;
                                break;
                              default:
                                // After an unknown type nothing is written, so this value stays 0.
                                break;
                            }// switch                              
                          }// if
                            // Just a byte
                          else {
                              // Plain bytes are stored signed. -128 never appears here because it
                              // marks a run.
                              values[index] = word;
                          } 
                        }

                        return values;
        	// catch exceptions, but end up at the return statement
        } catch (EOFException eofe) {
        // catch exceptions, but end up at the return statement
		} catch (IOException ioe) {
		    // catch exceptions, but end up at the return statement
            ioe.printStackTrace();
		} finally {
            try {
                // Runs on every path, including after a successful return.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } // finally
            // Reached only after an exception. End of file is swallowed silently, while other read
            // errors are printed.
            return null;
	} // readData
    
    /**
     * Loads several images from one file. The file starts with the number of
     * images and their little-endian 16-bit sizes, followed by the images,
     * each of them followed by one extra byte.
     * 
     * @param images array where to store the images
     * @param imageContainerFile the file name
     * @param begin index of the first image to load
     * @param amount how many images to load
     */
    public void loadImages(Image[] images, String imageContainerFile, int begin, int amount)
    {
       try {
            // open as stream
            resourceStream = getClass().getResourceAsStream(imageContainerFile);
            // make a datastream
            DataInputStream  dataStream = new DataInputStream (resourceStream);
            // read the number of images
            int count = dataStream.readUnsignedByte();
            // fill size array
            frameSizes = new int[count];
            for (int index = 0; index < count; index++) {
                // Each size is two bytes, low byte first.
                frameSizes[index] = ((dataStream.readByte() & 0xff) | (dataStream.readByte() << 8));
            }

        // skip the images before the first wanted one
        for(int i = 0; i < begin; i++){
         // The +1 skips the extra byte that follows every image. They are read in full, since
         // a skip may move fewer bytes than asked.
         dataStream.readFully(new byte[frameSizes[i]+1]);
        }
        // amount is a count, not an index. Images begin to begin+amount-1 go into images[0] to
        // images[amount-1], so the array needs amount slots.
        for(int i = 0; i<(amount); i++ ){

        // now read the image files
        imageBytes = new byte[frameSizes[begin+i]];
        dataStream.readFully(imageBytes);
        images[i] = Image.createImage(imageBytes, 0, imageBytes.length);
        // ignore character
        dataStream.readByte();
        }

        } catch (Exception e) {
            //handle exception
            e.printStackTrace();
        } finally {
            try {
                resourceStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
         * Loads an image from one file
         * 
         * @param imageContainerFile Location from where to load the image
         * @param begin index of the image in the file
         * @param amount how many images to read; the first one is returned
         */
    public Image loadImage(String imageContainerFile, int begin, int amount)
    {
        // internally implemented by loadImages
        Image images[] = new Image[1];
        
        loadImages(images, imageContainerFile, begin, amount);
        // The array has one slot. With amount above 1, loadImages fails on the second slot, prints
        // the exception and still leaves the first image here.
        return images[0];

    }
}
