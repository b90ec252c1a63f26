/*
 * Sends one string over a SocketChannel and reads one string back, using end of stream to mark
 * where each message ends. sendData writes the bytes from SerializationHelper.toBytes and then
 * half-closes its output. receiveData collects bytes until the peer does the same. It then passes
 * them to readString, which deserializes with an ObjectInputStream that resolves no class other
 * than String.
 */
package com.mivetro.scoket;

import com.mivetro.net.SerializationHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class PayClient {

    public static void sendData(SocketChannel channel, String o) throws IOException {
        byte[] obj = SerializationHelper.toBytes(o);
        ByteBuffer buffer = ByteBuffer.wrap(obj);
        channel.write(buffer);
        // Half-closing output makes the peer's read return -1, which ends its read loop. This
        // channel can still read the reply afterwards.
        channel.socket().shutdownOutput();
    }

    public static String receiveData(SocketChannel channel) throws IOException {

        String rs = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int count = 0;
            ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
            byte[] rss = null;
            while (rss == null || rss.length == 0) {
                System.out.println("WAITING--------");
                // This loop ends only when read returns -1. With the data checks below, the outer
                // loop body runs once: it either yields a non-empty array or throws.
                while ((count = channel.read(buffer)) >= 0) {
                    // flip sets the limit to the bytes just read, so get copies exactly count
                    // bytes. clear then resets the buffer for the next read.
                    buffer.flip();
                    rss = new byte[count];
                    buffer.get(rss);
                    baos.write(rss);
                    buffer.clear();

                }
                rss = baos.toByteArray();
                if (rss.length == 0) throw new IOException("connection closed without data");
            }
            // A stream holding any object other than a String fails here with
            // InvalidClassException, which is an IOException.
            Object obj = readString(rss);
            rs = (String) obj;
        } finally {
            try {
                baos.close();
            } catch (Exception e) {
            }
        }
        return rs;
    }

    private static Object readString(byte[] data) throws IOException {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Only a descriptor named java.lang.String resolves. Any other class name is
                // rejected before it is loaded.
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "unexpected class");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("proxy", "unexpected class");
            }
        };
        try {
            return ois.readObject();
        } catch (ClassNotFoundException e) {
            // Wrapping keeps the method's failures to IOException only.
            throw new IOException(e);
        } finally {
            ois.close();
        }
    }


}
