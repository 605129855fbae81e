/*
 * Copies a list deeply by serializing it into an in-memory byte array and then deserializing those
 * bytes into a new object graph.
 */
package app.profile.callmap.full;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DeepCopyUtils {
    /**
     * Copies the list through Java serialization; returns an empty list on failure.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // Every element must be Serializable; otherwise this throws, the stack trace is
            // printed, and an empty ArrayList is returned.
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream inStream = new ObjectInputStream(byteIn);
            // A null src is written and read back as null, so null is returned.
            return (List<E>) inStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
