/*
 * Converts any object to bytes with Java's built-in serialization and back, holding the whole
 * stream in memory. Both methods wrap I/O and class-lookup failures in a RuntimeException, so
 * callers have no checked exceptions to handle.
 */
package com.mivetro.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationHelper {
	public static byte[] toBytes(Object object) {
		byte[] bytes = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			bytes = baos.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			try {
				// Close errors are swallowed, including the NullPointerException thrown when the
				// stream was never created, so they never replace the result or the original
				// exception.
				oos.close();
			} catch (Exception e) {
			}
		}
		return bytes;
	}

	public static Object toObject(byte[] bytes) {
		Object object = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(bais);
			object = ois.readObject();
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e.getMessage(), e);
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
		}
		return object;
	}
}
