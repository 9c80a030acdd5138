// STAND-IN for the vendor's servers, which can't be had here: one small HTTPS server on
// 127.0.0.1:443 for the hosts of stubs/hosts. It serves the time page (today's date from this
// machine's clock), the activation answer (always a refusal: it stands in for a licence server)
// and, under /UPGRADE/ and /DOWNLOADS/, the files of the folder given when it starts.
// On its first start it makes stubs/store.p12 (password changeit), its key and the clients' trust store.
// Start from the project root: java stubs/StubServer.java FOLDER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer
{
	public static void main(String[] args) throws Exception
	{
		char[] password = "changeit".toCharArray();
		File store = new File("stubs/store.p12");
		if (!store.exists())
		{
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(), "-storepass", "changeit",
					"-alias", "vendor", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=vendor.example",
					"-ext", "SAN=dns:vendor.example,dns:www.vendor.example,dns:activation.vendor.example").inheritIO().start().waitFor();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(store, password), password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/time.aspx", e -> send(e, ("<html>DDD" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "DDD</html>").getBytes()));
		server.createContext("/activation.aspx", e -> send(e, "9999/9999".getBytes()));
		HttpHandler files = e ->
		{
			File file = new File(args[0], new File(e.getRequestURI().getPath()).getName());
			if (file.isFile()) send(e, Files.readAllBytes(file.toPath()));
			else
			{
				e.sendResponseHeaders(404, -1);
				e.close();
			}
		};
		server.createContext("/UPGRADE/", files);
		server.createContext("/DOWNLOADS/", files);
		server.start();
		System.out.println("Stand-in server ready on 127.0.0.1:443, files from " + args[0]);
	}

	static void send(HttpExchange _exchange, byte[] _body) throws IOException
	{
		_exchange.sendResponseHeaders(200, _body.length);
		try (OutputStream out = _exchange.getResponseBody())
		{
			out.write(_body);
		}
	}
}
