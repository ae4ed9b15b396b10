/*
 * Writes any object to a private file in the app's internal storage using Java serialization and
 * reads it back. Both methods print and swallow I/O errors instead of throwing, so a failed read
 * shows up only as a null result.
 */
package com.lorderel.api.data.JobPost.dataSet;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ArgumentSet {
    Context context;

    public ArgumentSet(Context context) {
        this.context = context;
    }

    /**
     * The object and everything it references must be Serializable, or the write fails silently;
     * MODE_PRIVATE replaces any existing file of that name.
     */
    public void writeObjectToFile(Object object, String fileName) {
        FileOutputStream fileOut = null;
        ObjectOutputStream objOut = null;
        try {
            fileOut = context.openFileOutput(fileName,Context.MODE_PRIVATE);
            objOut = new ObjectOutputStream(fileOut);

            objOut.writeObject(object);
            fileOut.getFD().sync();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    // do nothing

                }
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable or names a class not present; the caller
     * must cast the result.
     */
    public Object readObjectFromFile(String fileName) {
        Object result = null;
        ObjectInputStream in = null;
        FileInputStream fileIn = null;

        try {
            fileIn = context.getApplicationContext().openFileInput(fileName);
            in = new ObjectInputStream(fileIn);
            result = in.readObject();

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the object stream also closes the file stream beneath it, so the file
                // stream is closed directly only when the object stream was never created.
                if (in != null) {
                    in.close();
                } else if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                // do nothing
            }
        }

        return result;
    }
}
