/*
 * Sends and receives a single String over a SocketChannel, one message per direction. The sender
 * serializes the string and then shuts down its output. The receiver reads until end of stream and
 * then deserializes. readString accepts only String in the stream and rejects any other class with
 * an InvalidClassException, which is wrapped in a RuntimeException.
 */
package com.mivetro.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketDataHelper {
	public static String receiveData(SocketChannel channel) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] recvByte = null;
			ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
			// keep reading until the peer shuts down its output; fail if nothing was received
			while (recvByte == null || recvByte.length == 0) {
				System.out.println("WAITING--------");
				// Reads in chunks of up to 1024 bytes until read returns -1. For example, a
				// 2500-byte message might arrive as 1024, 1024 and 452 bytes, then -1, leaving
				// 2500 bytes in baos.
				int total = channel.read(buffer);
				while (total >= 0) {
					((Buffer) buffer).flip();
					// Flip set the limit to the bytes just read, so get copies exactly total of
					// them. The clear below lets the next read start at position 0.
					recvByte = new byte[total];
					buffer.get(recvByte);
					baos.write(recvByte);
					((Buffer) buffer).clear();
					total = channel.read(buffer);
				}
				recvByte = baos.toByteArray();
				if (recvByte.length == 0) {
					throw new EOFException("Connection closed before any data was received");
				}
			}
			return readString(recvByte);
		} finally {
			try {
				baos.close();
			} catch (Exception e) {
			}
		}
	}

	private static String readString(byte[] bytes) {
		Object object = null;
		ObjectInputStream ois = null;
		try {
			// Every class descriptor is checked before it is loaded, so only a String can come
			// back and the cast at the end holds.
			ois = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!String.class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Unexpected class in stream");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("Unexpected proxy class in stream");
				}
			};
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
		return (String) object;
	}

	public static void sendData(SocketChannel channel, String data) throws IOException {
		ByteBuffer buffer = ByteBuffer.wrap(SerializationHelper.toBytes(data));
		channel.write(buffer);
		// Shutting down output makes the peer's read return -1, which ends its receive loop; this
		// side can no longer send on the channel.
		channel.socket().shutdownOutput();
	}
}
