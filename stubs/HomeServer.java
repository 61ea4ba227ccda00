// Stand-in for the PC server that the phone logs in to; the real server is not part of this
// project. Run as: java stubs/HomeServer.java PORT PASSWORD DIR
// It listens on loopback, checks the login (10) and sends DIR/start; a link (60) gets the file
// named by its last path segment, a submitted form (71) gets DIR/<tag> where that file exists.
// A file whose first line is "images" goes as 40, "values" as 61, anything else as a window (50).
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class HomeServer {
	public static void main(String[] args) throws IOException {
		String password = args[1];
		Path dir = Path.of(args[2]);
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress())) {
			System.out.println("Listening on " + server.getLocalSocketAddress());
			while (true) {
				try (Socket socket = server.accept()) {
					serve(socket, password, dir);
				} catch (EOFException ex) {
					System.out.println("Connection ended");
				}
			}
		}
	}

	static void serve(Socket socket, String password, Path dir) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		while (true) {
			byte type = in.readByte();
			byte[] data = new byte[in.readInt()];
			in.readFully(data);
			String[] fields = new String(data, StandardCharsets.UTF_8).split("\n", -1);
			System.out.println("Frame " + type + ": " + String.join(" | ", fields));
			if (type == 10) {
				if (!fields[0].equals(password)) {
					System.out.println("Wrong password: closing");
					return;
				}
				send(out, dir.resolve("start"));
			} else if (type == 60) {
				send(out, dir.resolve(fields[0].substring(fields[0].lastIndexOf('/') + 1)));
			} else if (type == 71) {
				send(out, dir.resolve(fields[0]));
			}
		}
	}

	static void send(DataOutputStream out, Path file) throws IOException {
		if (!Files.isRegularFile(file)) {
			System.out.println("No file " + file);
			return;
		}
		byte[] data = Files.readAllBytes(file);
		String text = new String(data, StandardCharsets.UTF_8);
		int type = text.startsWith("images\n") ? 40 : text.startsWith("values\n") ? 61 : 50;
		out.writeByte(type);
		out.writeInt(data.length);
		out.write(data);
		out.flush();
		System.out.println("Sent " + file + " as " + type);
	}
}
