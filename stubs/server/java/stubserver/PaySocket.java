package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the payment-confirmation socket (api.payserver.example, api2.service.example, api2.vipapp.example
 * port 10000). The app sends an order id as a Java-serialized String and shuts its output (net.SocketDataHelper,
 * scoket.PayClient); it reads one serialized String back and counts only "ok" as paid. This stand-in answers
 * "unpaid", always.
 */
class PaySocket implements Runnable {
    private final ServerSocket server;

    PaySocket(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(this, "pay-socket");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(10000);
                byte[] in = StubServer.readAll(s.getInputStream());
                String orderId = null;
                try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(in)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!String.class.getName().equals(desc.getName())) throw new InvalidClassException(desc.getName());
                        return super.resolveClass(desc);
                    }
                }) {
                    orderId = (String) ois.readObject();
                } catch (Exception ignore) {
                }
                System.out.println("pay socket: order " + orderId + " -> unpaid");
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                try (ObjectOutputStream oos = new ObjectOutputStream(bo)) {
                    oos.writeObject("unpaid");
                }
                s.getOutputStream().write(bo.toByteArray());
                s.getOutputStream().flush();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignore) {
        }
    }
}
